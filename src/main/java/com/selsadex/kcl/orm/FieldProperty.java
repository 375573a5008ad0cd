/*
 * Pairs a field name with an int type code, both fixed at construction.
 */
package com.selsadex.kcl.orm;

public final class FieldProperty {

    final int type;
    final String name;

    public FieldProperty(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
