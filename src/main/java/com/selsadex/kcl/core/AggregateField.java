/*
 * Immutable pair of a field name and an integer mode, visible only within this package.
 */
package com.selsadex.kcl.core;

/**
 * <p>聚合字段</p>
 */
final class AggregateField {
	final String field;
	final int mode;
	public AggregateField(String field, int mode) {
		super();
		this.field = field;
		this.mode = mode;
	}
	
}
