/*
 * Checks the ordered, map-like NameValue and the deduplicating Names list, plus their core
 * counterparts BaseNameValue, BaseNames and ConcurrentSetList. The expectations show that
 * insertion order is kept, repeated keys or elements are refused, and the "name => value; ..." and
 * comma-separated text forms both parse and print.
 */
package com.selsadex.kcl.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsadex.kcl.core.BaseNameValue;
import com.selsadex.kcl.core.BaseNames;
import com.selsadex.kcl.core.ConcurrentSetList;

import org.junit.Test;

public class CollectionsTest {
    @Test
    public void nameValueParsesReadsTypedAndPrints() {
        // The second b and the item with no arrow are dropped, leaving three entries, and the
        // first b value is kept.
        NameValue nv = NameValue.parse("b => 2; a => x; flag => true; b => 3; broken");
        assertEquals(3, nv.size());
        assertEquals(2, nv.getInteger("b"));
        // "x" cannot be read as an integer, so the default 7 is returned.
        assertEquals(7, nv.getInteger("a", 7));
        assertTrue(nv.getBoolean("flag"));
        assertEquals("x", nv.getString("a"));
        assertEquals("d", nv.getString("missing", "d"));
        nv.sort();
        assertEquals("a => x; b => 2; flag => true", nv.toString());
        nv.reverse();
        // Values come back as stored, here as parsed strings, in reversed order.
        assertArrayEquals(new Object[] { "true", "2", "x" }, nv.getArray());
        NameValue outer = new NameValue();
        outer.add("inner", NameValue.parse("k => v"));
        // A nested record prints inside parentheses.
        assertEquals("inner => (k => v)", outer.toString());
        assertTrue(outer.valueIsNameValue("inner"));
    }

    @Test
    public void mapListKeepsOrderAndRefusesRepeatedKeys() {
        NameValue nv = new NameValue(new String[] { "x", "y" }, new Object[] { 1, 2 });
        // add refuses a key that already exists, while the indexed add inserts a new key at that
        // position.
        assertFalse(nv.add("x", 9));
        assertTrue(nv.add(0, "w", 0));
        assertEquals(0, nv.get(0));
        assertEquals(2, nv.remove("y"));
        // set on a missing key appends it and returns null as the previous value.
        assertEquals(null, nv.set("z", 3));
        assertEquals("w => 0; x => 1; z => 3", nv.toString());
        NameValue copy = (NameValue) nv.clone();
        copy.remove(0);
        // The clone is independent: removing from the copy leaves three entries in the original.
        assertEquals(3, nv.size());
        assertEquals("w, x, z", nv.getKeys().toString());
    }

    @Test
    public void namesAndSetListParseSortAndDeduplicate() {
        Names names = Names.parse("c, a b, c,, d");
        // Spaces inside an item are removed and empty items skipped, so "a b" becomes "ab", and
        // the repeated c is kept once.
        assertEquals("c, ab, d", names.toString());
        names.sort();
        assertEquals("ab, c, d", names.toString());
        assertFalse(names.add("c"));
        assertTrue(names.remove("c"));
        assertFalse(names.contains("c"));
        assertArrayEquals(new String[] { "ab", "d" }, names.getArray());
        assertEquals(null, Names.parse(null));
    }

    @Test
    public void coreParseStrings() {
        // "b" with no arrow becomes a key mapped to itself and the lone arrow adds nothing;
        // NameValue.parse instead drops an item that has no arrow.
        BaseNameValue nv = BaseNameValue.parseString("a=>1; b; =>");
        assertEquals("1", nv.get("a"));
        assertEquals("b", nv.get("b"));
        BaseNames names = BaseNames.parseString("a, b,a");
        // BaseNames trims the items and prints them without spaces.
        assertEquals("a,b", names.toString());
        assertEquals("a => 1", NameValue.parse("=>; a => 1").toString());
    }

    @Test
    public void setListsKeepEachElementOnce() {
        Names names = Names.parse("a, b");
        // Setting an index to a value present elsewhere in the list is refused, so the list is
        // unchanged.
        names.set(1, "a");
        assertEquals("a, b", names.toString());
        BaseNames base = new BaseNames(new String[] { "a", "b", "a" });
        assertEquals("a,b", base.toString());
        base.set(1, "a");
        base.remove("a");
        assertEquals("b", base.toString());
        // The anonymous subclass supplies array creation and a new-instance hook and stubs out the
        // indexed add, so the checks run the base class's add, set and remove.
        ConcurrentSetList<String> concurrent = new ConcurrentSetList<String>() {
            public boolean add(int index, String e) { return false; }
            protected ConcurrentSetList<String> creatNewSetListInstance() { return null; }
            protected String[] createElementArray(int size) { return new String[size]; }
        };
        concurrent.add("a");
        concurrent.add("b");
        concurrent.set(1, "a");
        concurrent.remove("a");
        // set(1, "a") is refused as a duplicate, so removing a leaves only b.
        assertArrayEquals(new String[] { "b" }, concurrent.getArray());
    }
}
