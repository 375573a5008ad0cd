/*
 * Integer codes shared by the ORM classes: field types, AND/OR logic, sort orders, aggregates, and
 * the comparison operators that Condition assigns from name prefixes.
 */
package com.selsadex.kcl.orm;

/**
 * Constants for field types, logic, sort orders, aggregates and selection operators.
 * 
 */
public final class OrmConst {

    public static final int FT_INTEGER = 0, FT_DECIMAL = 1, FT_STRING = 2, FT_BINARY = 3;
    public static final int SL_AND = 0, SL_OR = 1;
    public static final int SOT_ASCENDING = 0, SOT_DESCENDING = 1;
    public static final int AG_NONE = 0, AG_SUM = 1, AG_AVERAGE = 2, AG_COUNT = 3, AG_MAXIMUM = 4, AG_MINIMUM = 5, AG_VARIANCE = 6, AG_STDEV = 7;
    /**
     * SO_ operator codes run from 0 to 12; the SCT_ pair declared among them is a separate code
     * for Condition.conditionType and reuses 0 and 1.
     */
    public static final int SO_EQUALS = 0;
    public static final int SCT_SINGLE_LOGIC = 0;
    public static final int SCT_COMPOUND_LOGIC = 1;
    public static final int SO_NOTEQUALS = 1;
    public static final int SO_GREATERTHAN = 2;
    public static final int SO_GREATERTHANOREQUALS = 3;
    public static final int SO_LESSTHAN = 4;
    public static final int SO_LESSTHANOREQUALS = 5;
    public static final int SO_BEGINSWITH = 6;
    public static final int SO_ENDSWITH = 7;
    public static final int SO_CONTAINS = 8;
    public static final int SO_ISNULL = 9;
    public static final int SO_ISNOTNULL = 10;
    public static final int SO_IN = 11;
    public static final int SO_NOTIN = 12;
}
