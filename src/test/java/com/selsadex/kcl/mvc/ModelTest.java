package com.selsadex.kcl.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.selsadex.kcl.util.MapList;
import com.selsadex.kcl.util.NameValue;

import org.junit.Test;

public class ModelTest {
    @Test
    public void modelReadsFilteredAndTypedValues() {
        Model model = Model.parse("n => 5; big => 50; name =>  Tom<script>alert(1)</script> ");
        assertEquals("Tom", model.getString("name"));
        assertEquals("fallback<b>", model.getString("none", "fallback<b>"));
        assertEquals(5, model.getRange("n", 1, 10));
        assertEquals(0, model.getRange("big", 1, 10));
        assertEquals(3, model.getRange("big", 1, 10, 3));
        Model multi = new Model(new String[] { "text" }, new Object[] { "a\n b\u0007" });
        assertEquals("ab", multi.getString("text"));
    }

    @Test
    public void modelNestsAndBuildsFromRows() {
        Model inner = new Model();
        inner.add("k", "v");
        Model outer = new Model();
        outer.add("inner", inner);
        assertSame(inner, outer.getModel("inner"));
        assertEquals(null, outer.getModel("none"));
        assertEquals("v", ((Model) outer.clone()).getModel("inner").getString("k"));

        @SuppressWarnings("unchecked")
        MapList<String, Object>[] rows = new MapList[] { NameValue.parse("id => a; value => 1"),
                NameValue.parse("id => ; value => 2"), NameValue.parse("id => b; value => 3") };
        Model byId = new Model(rows, "id", "value");
        assertEquals("a => 1; b => 3", byId.toString());
    }
}
