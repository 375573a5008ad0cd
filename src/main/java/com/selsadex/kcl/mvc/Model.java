/*
 * A name-value model whose string reads are filtered and whose integer reads can be bounded.
 * Values live in the inherited NameValue store. getString sends each stored value through a chain
 * of XSSDefender and SQLiDefender calls. getRange and the deprecated getInteger overloads replace
 * out-of-range values with the default.
 */
package com.selsadex.kcl.mvc;

import com.selsadex.kcl.Convert;
import com.selsadex.kcl.StringHelper;
import com.selsadex.kcl.security.SQLiDefender;
import com.selsadex.kcl.security.XSSDefender;
import com.selsadex.kcl.util.MapList;
import com.selsadex.kcl.util.NameValue;

public class Model extends NameValue implements IModel {
	public Model() {
	}

	public Model(MapList<String, Object> parameters) {
		super(parameters);
	}

	public Model(String[] key, Object[] element) {
		super(key, element);
	}

	/**
	 * Builds a lookup from row maps: each row's value under key becomes an entry name, and its
	 * value under value becomes the entry. Rows whose key value is null or converts to an empty
	 * string are skipped, and a null array leaves the model empty.
	 */
	public Model(MapList<String, Object>[] data, String key, String value) {
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				MapList<String, Object> item = data[i];
				if (item.get(key) != null && !item.get(key).toString().isEmpty()) {
					this.add(item.get(key).toString(), item.get(value));
				}
			}
		}
	}

	@Override
	public IModel clone() {
		return new Model((NameValue) super.clone());
	}

	@Override
	public IModel getModel(String keyName) {
		return getModel(keyName, null);
	}

	@Override
	public IModel getModel(String keyName, IModel defaultValue) {
		return (IModel) getObject(keyName, defaultValue);
	}

	@Override
	public int getRange(String keyName, int minValue, int maxValue) {
		return getRange(keyName, minValue, maxValue, 0);
	}

	@Override
	public int getRange(String keyName, int minValue, int maxValue, int defaultValue) {
		// Bounds are inclusive, and an out-of-range value falls back to defaultValue, which is not
		// itself checked. With 1..10 and default 5, a stored 12 gives 5 and a stored 10 gives 10.
		int result = getInteger(keyName, defaultValue);
		if (result > maxValue || result < minValue) {
			result = defaultValue;
		}

		return result;
	}

	@Deprecated
	@Override
	public int getInteger(String keyName, int minValue, int maxValue) {
		return getInteger(keyName, minValue, maxValue, 0);
	}

	@Deprecated
	@Override
	public int getInteger(String keyName, int minValue, int maxValue, int defaultValue) {
		int result = getInteger(keyName, defaultValue);
		if (result > maxValue || result < minValue) {
			result = defaultValue;
		}

		return result;
	}

	@Override
	public String getString(String name) {
		return getString(name, StringHelper.empty());
	}

	@Override
	public String getString(String name, Object defaultValue) {
		String result;
		// A missing key or null value returns the converted default without the filters. Only
		// stored values go through them, XSSDefender first and trimString last.
		if (!this.containsKey(name) || this.get(name) == null) {
			result = Convert.toString(defaultValue);
		} else {
			result = Convert.toString(this.get(name));
			result = SQLiDefender.trimString(
					SQLiDefender.stripUnprintableChars(SQLiDefender.stripLineBreak(XSSDefender.stripAllScripts(result))));
		}

		return result;
	}

	public static Model parse(String keyValueExpression) {
		return (Model) parse(new Model(), keyValueExpression);
	}
}
