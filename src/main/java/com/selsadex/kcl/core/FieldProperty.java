package com.selsadex.kcl.core;

/**
 * 字段属性
 */
final class FieldProperty {
	/**
	 * 字段名
	 */
	final String name;
	/**
	 * 字段类型
	 */
	final int type;

	/**
	 * Name and type code are fixed at construction and never checked.
	 */
	public FieldProperty(String name, int type) {
		super();
		this.name = name;
		this.type = type;
	}

}
