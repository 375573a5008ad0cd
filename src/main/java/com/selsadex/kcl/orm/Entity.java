/*
 * A named map of field values built on NameValue, whose keys live in a Fields list and whose
 * copies keep the same name; an entity created without a name gets a random UUID string. add
 * rejects null values and empty keys, and set with null removes the entry instead. The static lock
 * method serialises work on one entity id across threads by keeping, per entity name, the set of
 * ids currently in use.
 */
package com.selsadex.kcl.orm;

import com.selsadex.kcl.StringHelper;
import com.selsadex.kcl.system.Sleep;
import com.selsadex.kcl.util.MapList;
import com.selsadex.kcl.util.NameValue;
import com.selsadex.kcl.util.SetList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Entity extends NameValue {

   /**
    * Maps an entity name to the ids currently locked under it; a name's set is created on first
    * use and stays afterwards.
    */
   private final static HashMap<String, Set<Integer>> _cache = new HashMap<String, Set<Integer>>();
   private final String name;

    public String getName() {
        return name;
    }

    public Entity() {
        name = UUID.randomUUID().toString();
    }

    public Entity(int capacity) {
        super(capacity);
        name = UUID.randomUUID().toString();

    }

    public Entity(String name) {
        this.name = name;
    }

    public Entity(int capacity, String name) {
        super(capacity);
        this.name = name;
    }

    public Entity(String name, Map<String, Object> entity) {
        super(entity);
        this.name = name;
    }

    public Entity(String name, MapList<String, Object> entity) {
        super(entity);
        this.name = name;
    }

    public Entity(String name, String[] keys, Object[] values) {
        super(keys, values);
        this.name = name;
    }

    @Override
    protected SetList<String> createKeySetList() {
        // Lets the cast in getKeys hold for key lists the base class creates.
        return new Fields();
    }

    @Override
    protected MapList<String, Object> createNewMapListInstance() {
        // Copies made by the base class keep this entity's name rather than drawing a new UUID.
        return new Entity(this.name);
    }

    @Override
    public boolean add(Object value) {
        if (value == null) {
            return false;
        }
        return super.add(value);
    }

    @Override
    public boolean add(int index, Object value) {
        if (value == null) {
            return false;
        }
        return super.add(index, value);
    }

    @Override
    public boolean add(String key, Object value) {
        if (StringHelper.isNullOrEmpty(key)) {
            return false;
        }
        if (value == null) {
            return false;
        }
        return super.add(key, value);
    }

    @Override
    public Object set(int index, Object value) {
        if (value == null) {
            // Setting null removes the entry, so set(i, null) returns what remove returns and the
            // list shrinks.
            return super.remove(index);
        }
        return super.set(index, value);
    }

    @Override
    public Object set(String key, Object value) {
        if (StringHelper.isNullOrEmpty(key)) {
            return null;
        }
        if (value == null) {
            return super.remove(key);
        }
        return super.set(key, value);
    }

    @Override
    public Fields getKeys() {
        return (Fields) super.getKeys();
    }
    
        /**
         * Hands a new unnamed Entity to the inherited parse and casts the result back.
         */
        public static Entity parse(String parameterExpression) 
    {
        return (Entity) parse(new Entity(),parameterExpression );
    }

    public static Entity parse(String name,String parameterExpression) 
    {
        return (Entity) parse(new Entity(name),parameterExpression );
    }

    // Runs the event while holding a per-entity lock; waits while another caller holds the same entity id.
    public final static Object lock(String entityName, int entityId, IEntityLock entity, Object... parameters) throws Exception {
        Set<Integer> set;
        // Only the lookup-or-create step holds the global lock; waiting later locks just this
        // name's set, so different names do not block each other.
        synchronized (_cache) {
            if (!_cache.containsKey(entityName)) {
                _cache.put(entityName, new HashSet<Integer>());
            }
            set = _cache.get(entityName);
        }
        try {
            // Busy-waits with no timeout: if another caller holds the id, it pauses for a random
            // span between 10 and 50 via Sleep.quietRandomSleep and tries again.
            while (true) {
                synchronized (set) {
                    if (!set.contains(entityId)) {
                        set.add(entityId);
                        break;
                    }
                }
                Sleep.quietRandomSleep(10, 50);
            }
            return entity.syncEvent(parameters);
        } catch (Throwable ex) {
            // Any Throwable from the callback, errors included, is rethrown wrapped in an
            // Exception.
            throw new Exception(ex);
        } finally {
            // The id is released even when the callback throws, so the next waiter can proceed.
            synchronized (set) {
                if (set.contains(entityId)) {
                    set.remove(entityId);
                }
            }
        }
    }
}
