/*
 * Ordered dictionary of named objects whose generated keys are random UUID strings and whose key
 * set is a BaseNames; it can also be built from "name=>value;..." text.
 */
package com.selsadex.kcl.core;

import com.selsadex.kcl.StringHelper;

import java.util.UUID;

public class BaseNameValue extends MapList<String, Object> {

	public BaseNameValue() {
		super();
	}

	public BaseNameValue(MapList<String, Object> mapList) {
		super(mapList);
	}

	public BaseNameValue(String[] keys, Object[] elements) {
		super(keys, elements);
	}

	@Override
	protected String createNewKey() {
		return UUID.randomUUID().toString();
	}

	@Override
	protected Object[] createElementArray(int size) {
		return new Object[size];
	}

	@Override
	protected SetList<String> createKeySetList() {
		return new BaseNames();
	}

	@Override
	protected MapList<String, Object> createNewMapListInstance() {
		return new BaseNameValue();
	}

	@Override
	public BaseNames getKeys() {
		// The cast holds because createKeySetList returns a BaseNames.
		return (BaseNames)super.getKeys();
	}
	

	public static BaseNameValue parseString(String keysAndelements) {
		BaseNameValue result = new BaseNameValue();
		if(!StringHelper.isNullOrEmpty(keysAndelements)){
			String[] nameValues = keysAndelements.split(";");
			for (String nameValue : nameValues) {
				// "a=>1; b" maps a to "1" and b to "b", since a segment with no value reuses its
				// name; a repeated name keeps its first value, and a lone "=>" splits to an empty
				// array and is skipped.
				String[] nv = nameValue.trim().split("=>");
				if (nv.length > 0)
					result.add(nv[0].trim(), nv.length > 1 ? nv[1].trim() : nv[0].trim());
			}	
		}
		return result;
	}
}
