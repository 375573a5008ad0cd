/*
 * Declares a string-keyed model of object values that can be cloned, return nested models by key,
 * and read integers limited to an inclusive range with a fallback default.
 */
package com.selsadex.kcl.mvc;

import com.selsadex.kcl.util.IMapList;
import com.selsadex.kcl.util.IValuable;

public interface IModel extends IMapList<String, Object>, IValuable<String> {
	IModel clone();

	@Deprecated
	int getInteger(String keyName, int minValue, int maxValue);

	@Deprecated
	int getInteger(String keyName, int minValue, int maxValue, int defaultValue);

	IModel getModel(String keyName);

	IModel getModel(String keyName, IModel defaultValue);

	int getRange(String keyName, int minValue, int maxValue);

	int getRange(String keyName, int minValue, int maxValue, int defaultValue);
}
