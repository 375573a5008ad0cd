/*
 * A Names list of field names that refuses null or empty names: add returns false and set returns
 * null without changing the list. Copies and parse results are Fields, so callers can cast them.
 */
package com.selsadex.kcl.orm;

import com.selsadex.kcl.StringHelper;
import com.selsadex.kcl.util.Names;
import com.selsadex.kcl.util.SetList;

import java.util.Set;

public final class Fields extends Names {

    public Fields() {
        super();
    }

    public Fields(int capacity) {
        super(capacity);
    }

    public Fields(Set<String> keys) {
        super(keys);
    }

    public Fields(SetList<String> keys) {
        super(keys);
    }

    public Fields(String[] keys) {
        super(keys);
    }

    /**
     * Copies made by the base class are Fields too, so they keep the empty-name check.
     */
    @Override
    protected SetList<String> creatNewSetListInstance() {
        return new Fields();
    }

    @Override
    public boolean add(String key) {
        if (StringHelper.isNotNullOrEmpty(key)) {
            return super.add(key);
        }
        return false;

    }

    @Override
    public boolean add(int index, String key) {
        if (StringHelper.isNotNullOrEmpty(key)) {
            return super.add(index, key);
        }
        return false;
    }

    @Override
    public String set(int index, String key) {
        if (StringHelper.isNotNullOrEmpty(key)) {
            return super.set(index, key);
        }
        return null;
    }
    
        public static Fields parse(String parameterExpression) 
    {
        return (Fields) parse(new Fields(),parameterExpression );
    }
}
