package com.selsadex.kcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class StringsAndValuesTest {
    @Test
    public void stringHelperCutsEscapesAndRenames() {
        String raw = "a\"b\\c\nd";
        String slashed = StringHelper.slashes(raw, "\"");
        assertEquals("a\\\"b\\\\c\\nd", slashed);
        assertEquals(raw, StringHelper.unslashes(slashed, "\""));
        assertEquals("thisNews", StringHelper.hump("this_news", false));
        assertEquals("ThisNews", StringHelper.hump("this_news", true));
        assertEquals("this_news", StringHelper.underline("thisNews"));
        assertEquals("a b c", StringHelper.inline("a\n  b\r\nc", " "));
        assertEquals("hel...", StringHelper.omit("hello", 3));
        assertEquals("he", StringHelper.left("hello", 2));
        assertEquals("lo", StringHelper.right("hello", 2));
        assertEquals("ell", StringHelper.middle("hello", 1, 3));
        assertEquals("llo", StringHelper.skip("hello", 2));
        assertEquals("hel", StringHelper.crop("hello", 2));
        assertEquals("world", StringHelper.skip("helloworld", "hello"));
        assertEquals("hello", StringHelper.crop("helloworld", "world"));
        assertEquals("", StringHelper.skip("hi", 5));
        assertEquals(4, StringHelper.find("a,b,c", ",", 2));
        assertEquals("   ", StringHelper.blank(3));
        assertEquals("中A", StringHelper.unescapeUnicodeString("\\u4e2d\\u0041"));
        assertTrue(StringHelper.isNullOrEmpty(null));
        assertTrue(StringHelper.isNotNullOrEmpty("x"));
    }

    @Test
    public void convertAndIdentifyTellTypesApart() {
        assertEquals(12, Convert.toInteger("12"));
        assertEquals(0, Convert.toInteger(null));
        assertEquals('A', Convert.toChar("65"));
        assertEquals(1.5, Convert.toDouble("1.5"), 0);
        assertTrue(Convert.toBoolean("true"));
        assertEquals("", Convert.toString(null));
        assertTrue(Identify.isBoolean("false"));
        assertFalse(Identify.isBoolean("TRUE"));
        assertTrue(Identify.isInteger("42"));
        assertFalse(Identify.isInteger(null));
        assertTrue(Identify.isLong("9999999999"));
        assertFalse(Identify.isDouble("3"));
        assertTrue(Identify.isDouble("3.0"));
        assertTrue(Identify.isNumber("3"));
        assertFalse(Identify.isNumber("x"));
        assertTrue(Identify.isDigital("0123"));
        assertFalse(Identify.isDigital(""));
        assertTrue(Identify.isAlpha("abC"));
        assertTrue(Identify.isIdentifier("_a1"));
        assertFalse(Identify.isIdentifier("1a"));
        assertFalse(Identify.isIdentifier("a$"));
        assertTrue(Identify.isPrimitive(1));
        assertFalse(Identify.isPrimitive("1"));
        assertTrue(Identify.isArray(new int[0]));
    }

    @Test
    public void dateTimeFormatsReadsAndParses() throws Exception {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        DateTime time = new DateTime(86400 * 3 + 3600 * 5 + 60 * 7 + 9, utc);
        assertEquals("1970-01-04 05:07:09", time.toString("yyyy-MM-dd HH:mm:ss"));
        assertEquals(1970, time.getYear());
        assertEquals(1, time.getMonth());
        assertEquals(4, time.getDay());
        assertEquals(5, time.getHour());
        assertEquals(4, time.getLastHour());
        assertEquals(6, time.getNextHour());
        assertEquals(7, time.getMinute());
        assertEquals(9, time.getSecond());
        assertEquals(Calendar.SUNDAY, time.getWeek());
        assertEquals(0, new DateTime(0, utc).getLastHour() - 23);
        DateTime zero = DateTime.zero(utc);
        assertEquals("00:00:00", zero.toString("HH:mm:ss"));
        assertEquals(DateTime.now(utc).toShortDateString(), zero.toShortDateString());
        DateTime parsed = DateTime.prase("yyyy-MM-dd HH:mm:ss", "2020-02-03 04:05:06");
        assertEquals("2020-02-03 04:05:06", parsed.toString("yyyy-MM-dd HH:mm:ss"));
        assertEquals(parsed.toUnixTime() * 1000L, parsed.toUnixTimeInMillis());
    }

    @Test
    public void decimalConvertsRadixes() {
        assertEquals("101", Decimal.toBinary(5));
        assertEquals(5, Decimal.fromBinary("101"));
        assertEquals("17", Decimal.toOctal(15));
        assertEquals(15, Decimal.fromOctal("17"));
        assertEquals("ff", Decimal.toHexadecimal(255));
        assertEquals(255, Decimal.fromHexadecimal("ff"));
        assertEquals("00101", Decimal.toCustomRadix(5, Decimal.RADIX2, 5));
        assertEquals("-FF", Decimal.toCustomRadix(-255, Decimal.RADIX16_BIG));
        assertEquals(-255, Decimal.fromCustomRadix("-FF", Decimal.RADIX16_BIG));
        assertEquals("ba", Decimal.toCustomRadix(26, Decimal.RADIX26_LITTLE));
        assertEquals(26, Decimal.fromCustomRadix("ba", Decimal.RADIX26_LITTLE));
    }

    @Test(expected = RuntimeException.class)
    public void decimalRefusesATableWithoutDigits() {
        Decimal.toCustomRadix(1, "-0");
    }

    @Test
    public void unslashesUndoesEachEscapeOfSlashesOnce() {
        for (String raw : new String[] { "C:\\tmp\\it's", "a\\\\nb\\", "\t\r\n\b\f\\'\\\\" }) {
            assertEquals(raw, StringHelper.unslashes(StringHelper.slashes(raw, "'"), "'"));
        }
        assertEquals("\\q", StringHelper.unslashes("\\q", "'"));
    }

    @Test
    public void middleStopsAtTheEndAndFindReportsAMiss() {
        assertEquals("lo", StringHelper.middle("hello", 3, 4));
        assertEquals("llo", StringHelper.middle("hello", 2, 5));
        assertEquals(-1, StringHelper.find("a,b", ",", 2));
    }

    @Test
    public void customRadixPutsTheSignBeforeThePadding() {
        assertEquals("-00101", Decimal.toCustomRadix(-5, Decimal.RADIX2, 5));
        for (long value : new long[] { -5, -255, -1, 5 }) {
            assertEquals(value, Decimal.fromCustomRadix(Decimal.toCustomRadix(value, Decimal.RADIX16_BIG, 6), Decimal.RADIX16_BIG));
        }
        assertEquals(9007199254740993L, Decimal.fromCustomRadix("20000000000001", Decimal.RADIX16_BIG));
    }

    @Test
    public void constantsAndVersion() {
        assertEquals("2.0.4.432", KCLInformation.getVersion());
        assertEquals(3600, Const.Time.SECONDS_PER_HOUR);
        assertEquals(Math.PI, Const.Math.PI, 0);
        assertTrue("abc".matches(RegExp.LOWER_ALPHA));
        assertFalse("abc".matches(RegExp.UPPER_ALPHA));
        assertTrue("_a1".matches(RegExp.JAVA_IDENTIFIER));
    }
}
