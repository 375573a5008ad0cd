/*
 * Checks the JSON and XML serializers that SerializerFactory returns by format name, by
 * serializing NameValue records and reading them back. The JSON tests expect values to come back
 * with their Java types (Integer, Double, Long, Boolean, null, nested records and record arrays),
 * and expect re-serializing to reproduce the first text exactly. The XML tests expect each
 * top-level element to become its own one-entry NameValue, with scalar text returned as String and
 * nested elements as NameValue arrays. Malformed text and unserializable values are expected to
 * raise SerializationException, and JSONSlasher escaping is checked directly.
 */
package com.selsadex.kcl.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selsadex.kcl.util.NameValue;

import org.junit.Test;

public class SerializationTest {
    /**
     * Builds one record that covers every value kind the JSON writer must handle: a string with
     * quotes, slash and backslash, an int, a double, a long beyond int range, a boolean, null, a
     * nested record and an array of records.
     */
    private static NameValue sample() {
        NameValue inner = new NameValue();
        inner.add("k", "v");
        NameValue nv = new NameValue();
        nv.add("text", "say \"hi\" / \\ ok");
        nv.add("count", 3);
        nv.add("ratio", 1.5);
        nv.add("big", 9999999999L);
        nv.add("flag", true);
        nv.add("none", null);
        nv.add("inner", inner);
        nv.add("list", new NameValue[] { NameValue.parse("a => 1"), NameValue.parse("b => 2") });
        return nv;
    }

    @Test
    public void jsonRoundTripsOneAndMany() {
        ISerializer json = SerializerFactory.create("JSON");
        String text = json.serialize(sample());
        // deserialize always yields an array, so a single top-level object comes back as element
        // 0.
        NameValue back = json.deserialize(text)[0];
        assertEquals("say \"hi\" / \\ ok", back.get("text"));
        assertEquals(3, back.get("count"));
        assertEquals(1.5, back.get("ratio"));
        assertEquals(9999999999L, back.get("big"));
        assertEquals(true, back.get("flag"));
        assertNull(back.get("none"));
        assertEquals("v", back.getNameValue("inner").get("k"));
        assertEquals("2", back.getNameValues("list")[1].get("b"));
        // Exact text equality shows that key order and number formatting survive the round trip.
        assertEquals(text, json.serialize(back));

        NameValue[] many = json.deserialize(json.serialize(new NameValue[] { NameValue.parse("a => 1"), new NameValue() }));
        assertEquals(2, many.length);
        assertEquals("1", many[0].get("a"));
        assertEquals(0, many[1].size());
        assertEquals("[]", json.serialize(new NameValue[0]));
        assertEquals("x", json.deserialize("{'k' : 'x'}".replace('\'', '"'))[0].get("k"));
        // Each element of a top-level array becomes its own record, and a bare number is wrapped
        // so that position 0 of record 1 holds 2.
        assertEquals(2, json.deserialize("[1, 2]")[1].get(0));
        assertEquals("中", json.deserialize("{\"k\":\"\\u4e2d\"}")[0].get("k"));
        // The exponent form is read as the Double 1500.0, not as an integer.
        assertEquals(1500.0, json.deserialize("{\"n\": 1.5E3}")[0].get("n"));
    }

    @Test
    public void jsonDecodesEachEscapeOnce() {
        ISerializer json = SerializerFactory.create("JSON");
        NameValue nv = new NameValue();
        nv.add("lines", "a\nb\tc\r\b\f");
        nv.add("dir", "C:\\dir\\");
        // The value holds a literal backslash followed by n, and another followed by u0041, so it
        // must come back unchanged rather than being decoded as escapes.
        nv.add("slashN", "x\\ny\\u0041");
        NameValue back = json.deserialize(json.serialize(nv))[0];
        assertEquals("a\nb\tc\r\b\f", back.get("lines"));
        assertEquals("C:\\dir\\", back.get("dir"));
        assertEquals("x\\ny\\u0041", back.get("slashN"));
        // The doubled backslash in the key decodes to a single one, and the value's \n and \"
        // decode to a newline and quotes, each decoded exactly once.
        assertEquals("1\n\"2\"", json.deserialize("{\"a\\\\b\": \"1\\n\\\"2\\\"\"}")[0].get("a\\b"));
    }

    @Test
    public void xmlReadsBackANullValue() {
        ISerializer xml = SerializerFactory.create("XML");
        NameValue nv = new NameValue();
        // XML must keep a key whose value is null and read it back as present with a null value.
        nv.add("n", null);
        nv.add("k", "v");
        NameValue[] back = xml.deserialize(xml.serialize(nv));
        assertEquals(2, back.length);
        assertTrue(back[0].containsKey("n"));
        assertNull(back[0].get("n"));
        assertEquals("v", back[1].get("k"));
    }

    @Test
    public void xmlSkipsBlanksBetweenElementsAndKeepsACdataEnd() {
        ISerializer xml = SerializerFactory.create("XML");
        // Whitespace-only text between elements is expected to be ignored, so exactly the a and b
        // entries appear, with b holding the nested c.
        NameValue[] back = xml.deserialize("<xml>\n  <a>1</a>\n  <b>\n    <c>2</c>\n  </b>\n</xml>");
        assertEquals("1", back[0].get("a"));
        assertEquals("2", ((NameValue[]) back[1].get("b"))[0].get("c"));
        NameValue nv = new NameValue();
        // "]]>" would end a CDATA section early, so both this value and the k entry after it must
        // still come back intact.
        nv.add("s", "x]]>y");
        nv.add("k", "v");
        back = xml.deserialize(xml.serialize(nv));
        assertEquals("x]]>y", back[0].get("s"));
        assertEquals("v", back[1].get("k"));
    }

    @Test
    public void xmlRoundTripsOneAndMany() {
        ISerializer xml = SerializerFactory.create("XML");
        NameValue nv = new NameValue();
        nv.add("name", "a <b> & c");
        nv.add("count", 3);
        nv.add("inner", NameValue.parse("k => v"));
        String text = xml.serialize(nv);
        // Strings are wrapped in CDATA and numbers are written bare, all under an xml root
        // element.
        assertEquals("<xml><name><![CDATA[a <b> & c]]></name><count>3</count><inner><k><![CDATA[v]]></k></inner></xml>", text);
        NameValue[] back = xml.deserialize(text);
        // Three top-level children give three one-entry records, and count returns as the String
        // "3" because XML keeps no type.
        assertEquals(3, back.length);
        assertEquals("a <b> & c", back[0].get("name"));
        assertEquals("3", back[1].get("count"));
        assertEquals("v", ((NameValue[]) back[2].get("inner"))[0].get("k"));

        NameValue[] many = xml.deserialize(xml.serialize(new NameValue[] { NameValue.parse("a => 1"), NameValue.parse("b => 2") }));
        assertEquals("2", many[1].get("b"));
        // An unknown format name yields null rather than an exception.
        assertNull(SerializerFactory.create("YAML"));
    }

    @Test
    public void malformedTextGivesSerializationException() {
        ISerializer json = SerializerFactory.create("JSON");
        ISerializer xml = SerializerFactory.create("XML");
        // Covers null, blank text, a bare number, a missing colon, an unclosed object, an unclosed
        // array, a misspelled literal, an unknown value character and an unquoted key.
        String[] badJson = { null, "  ", "12", "{\"a\" 1}", "{\"a\": 1", "[1, 2", "{\"a\": tru}", "{\"a\": ?}", "{a: 1}" };
        for (String text : badJson) {
            try {
                json.deserialize(text);
                fail("accepted " + text);
            } catch (SerializationException expected) {
            }
        }
        // The last input is a lone element with no xml root element.
        for (String text : new String[] { null, "", "<a>1</a>" }) {
            try {
                xml.deserialize(text);
                fail("accepted " + text);
            } catch (SerializationException expected) {
            }
        }
        try {
            NameValue nv = new NameValue();
            nv.add("o", new Object());
            json.serialize(nv);
            fail();
        } catch (SerializationException expected) {
            // Serializing a plain Object fails, and the failure carries
            // java.io.NotSerializableException as its cause.
            assertEquals(java.io.NotSerializableException.class, expected.getCause().getClass());
        }
    }

    @Test
    public void jsonSlasherEscapesAndRestores() {
        String raw = "a/\"b\"\n";
        // The forward slash is escaped along with the quotes and the newline, and unslashesJson
        // restores the original.
        assertEquals("a\\/\\\"b\\\"\\n", JSONSlasher.slashesJson(raw));
        assertEquals(raw, JSONSlasher.unslashesJson(JSONSlasher.slashesJson(raw)));
    }
}
