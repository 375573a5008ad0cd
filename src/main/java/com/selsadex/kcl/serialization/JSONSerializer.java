/*
 * Turns map lists into JSON text and parses JSON text back into NameValue arrays. Writing recurses
 * between serializeArray and serializeObject and picks a literal form from each value's type.
 * Names and strings are escaped by JSONSlasher, and other objects are written as hex of their Java
 * serialization. Reading first runs unslashes over the whole text, then parses it by recursive
 * descent over one StringReader: readArray and readObject take the first non-blank char from
 * skipBlank and hand it to readValue, which consumes the rest of that value. Escaped quotes and
 * backslashes stay as placeholders until a name or string has been read, so every parse step
 * expects text that went through unslashes.
 */
package com.selsadex.kcl.serialization;

import com.selsadex.kcl.Convert;
import com.selsadex.kcl.Identify;
import com.selsadex.kcl.StringHelper;
import com.selsadex.kcl.util.IMapList;
import com.selsadex.kcl.util.NameValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * JSONSerializer
 *
 *
 */
final class JSONSerializer implements ISerializer {

    @Override
    public String serialize(IMapList<String, Object> obj) {
        return serializeObject(obj);
    }

    @Override
    public String serialize(IMapList<String, Object>[] obj) {
        return serializeArray(obj);
    }

    /**
     * Null, blank or malformed text throws SerializationException, so the result is never null.
     */
    @Override
    public NameValue[] deserialize(String str) {
        return deserializeJson(str);
    }

    /*
     * 还原反斜杠转义，转义的双引号暂用占位符代替，读取字符串值后再还原
     */
    private static String unslashes(String str) {
        // Each escape is decoded once, left to right. Escaped quotes and backslashes become
        // placeholders, which readValue turns back after a string ends, so neither can close a
        // string or join with what follows. Input that already holds a placeholder text also
        // comes back as that char.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            int e = str.charAt(i) == '\\' && i + 1 < str.length() ? "\"\\/tnrbf".indexOf(str.charAt(i + 1)) : -1;
            if (e >= 0) {
                sb.append(new String[] { "[!{%x22}#]", "[!{%x5c}#]", "/", "\t", "\n", "\r", "\b", "\f" }[e]);
                // Skips the escaped char so it is not copied a second time. Backslashes pair up
                // left to right, so in three backslashes followed by 'n' the first two form one
                // pair and the third escapes the 'n'.
                i++;
            } else {
                sb.append(str.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * 序列化数组
     *
     * @param list
     * @return json
     */
    private static String serializeArray(IMapList<String, Object>[] list) {
        // Null and empty arrays both give "[]", never null.
        if (list == null || list.length == 0) {
            return "[]";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < list.length; i++) {
            // Elements are joined with ", "; a null or empty element is written as "{}".
            if (i != 0) {
                sb.append(", ");
            }

            sb.append(serializeObject(list[i]));
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * 序列化对象
     *
     * @param obj
     * @return json
     */
    private static String serializeObject(IMapList<String, Object> obj) {
        // Null and empty maps both give "{}", never null.
        if (obj == null || obj.size() == 0) {
            return "{}";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // The first matching check below decides the value's form, so their order matters.
        // NameValue[] is tested before NameValue, and String before the boolean and number checks,
        // so a String is always written quoted whatever it contains.
        for (String name : obj) {
            sb.append("\"" + JSONSlasher.slashesJson(name) + "\" : ");

            Object value = obj.get(name);
            if (value == null) {
                sb.append("null");
            }

            else if (value instanceof NameValue[]) {
                // NameValue arrays and NameValue values go back through the same two methods, so
                // nesting recurses to any depth.
                sb.append(serializeArray((NameValue[]) value));
            }

            else if (value instanceof NameValue) {
                sb.append(serializeObject((NameValue) value));
            }

            else if (value instanceof String) {
                sb.append('"' + JSONSlasher.slashesJson(value.toString()) + '"');
            }

            else if (Identify.isBoolean(value)) {
                sb.append(Convert.toBoolean(value) ? "true" : "false");
            }

            else if (Identify.isNumber(value)) {
                // Numbers are written unquoted in their toString form.
                sb.append(value);
            }

            else {
                // Any other object becomes a quoted hex string of its Java serialization. Reading
                // it back yields that hex text as a String, not the object.
                sb.append('"' + objectToString(value) + '"');
            }

            sb.append(", ");
        }
        // size is nonzero here, so this drops the ", " left after the last pair.
        sb.delete(sb.length() - 2, sb.length());
        sb.append("}");

        return sb.toString();
    }

    /**
     * 将JSON字符串反系列化为名值对
     *
     * @param str
     * @return list name value
     */
    private static NameValue[] deserializeJson(String str) {
        if (str == null) {
            throw new SerializationException("The json text wants to deserialize can not be null.");
        }

        // After trimming, the first char is above ' ', which the assert below relies on.
        String codes = str.trim();
        if (codes.isEmpty()) {
            throw new SerializationException("The json text wants to deserialize can not be blank.");
        }

        // Escapes are decoded once over the whole text before parsing, so names and strings alike
        // arrive with placeholders where escaped quotes and backslashes stood.
        StringReader rd = new StringReader(unslashes(codes));

        NameValue[] obj = null;

        int c = skipBlank(rd);
        assert c != -1;

        // Only an array or an object may be at the top level. An object is wrapped as a
        // one-element array so both shapes return NameValue[]. Nothing after the closing bracket
        // is read.
        if (c == '[') {
            obj = readArray(rd);
        } else if (c == '{') {
            obj = new NameValue[] { readObject(rd) };
        } else {
            throw new SerializationException("Only array or object can be a json.");
        }

        return obj;
    }

    /**
     * 读取一个json数组
     *
     * @param rd
     * @return name value
     */
    private static NameValue[] readArray(StringReader rd) {
        List<NameValue> nvs = new ArrayList<>();

        // Elements are read until ']', and commas are skipped wherever they occur, so "[1,,2]" and
        // "[1 2]" both give two elements.
        for (;;) {
            int c = skipBlank(rd);

            if (c == -1) {
                throw new SerializationException("Expect a pair of ']'.");
            }

            if (c == ']') {
                return nvs.toArray(new NameValue[nvs.size()]);
            }

            if (c == ',') {
                continue;
            }

            // readValue receives the element's first char already consumed and reads the rest of
            // the value.
            Object obj = readValue(rd, c);

            // Objects are kept as they are. Any other value, including null, a scalar or a nested
            // NameValue[], is wrapped in a new NameValue through its one-argument add.
            if (obj instanceof NameValue) {
                nvs.add((NameValue) obj);
            } else {
                NameValue nv = new NameValue();
                nv.add(obj);
                nvs.add(nv);
            }
        }
    }

    /**
     * 读取一个json对象
     *
     * @param rd
     * @return name value
     */
    protected static NameValue readObject(StringReader rd) {
        // Pairs are read until '}', with commas skipped as in readArray. A key must start with a
        // double quote.
        try {
            NameValue nv = new NameValue();

            int c = -1;
            int n = -1;
            for (;;) {
                c = skipBlank(rd);

                if (c == -1) {
                    throw new SerializationException("Expect a pair of '}'.");
                }

                if (c == '}') {
                    return nv;
                }

                if (c == ',') {
                    continue;
                }

                if (c != '"') {
                    throw new SerializationException("Expect symbol of '\"'.");
                }

                StringBuilder name = new StringBuilder();
                // The name is read raw up to the next '"'. No escape handling is needed here,
                // since unslashes already replaced escaped quotes with placeholder text. Blanks
                // may sit between the closing quote and ':'.
                for (;;) {
                    n = rd.read();

                    if (n == -1) {
                        throw new SerializationException("Expect pair of '\"'.");
                    }

                    if (n == '"') {
                        n = skipBlank(rd);

                        if (n == -1) {
                            throw new SerializationException("Expect symbol of ':'.");
                        }

                        if (n != ':') {
                            throw new SerializationException("Expect symbol of ':'.");
                        }

                        break;
                    }

                    name.append((char) n);
                }

                // The value's first char is taken after skipping blanks, as readValue expects.
                n = skipBlank(rd);

                if (n == -1) {
                    throw new SerializationException("Expect symbol of '}'.");
                }

                Object value = readValue(rd, n);
                // Placeholders in the name become the quote and backslash they stood for again;
                // readValue does the same for string values.
                nv.add(name.toString().replace("[!{%x22}#]", "\"").replace("[!{%x5c}#]", "\\"), value);
            }

        } catch (IOException e) {
            throw new SerializationException("Error on reading json string.", e);
        }
    }

    /**
     * 读取一个值，返回的值可能是null true false string number array object
     *
     * @param rd
     * @param c
     * @return value
     */
    private static Object readValue(StringReader rd, int c) {
        try {
            Object value = null;

            // The leading 'n' is already consumed, so the next three chars are compared with
            // "ull".
            if (c == 'n') {
                char[] buf = new char[3];
                rd.read(buf);
                String s = String.valueOf(buf);

                if ("ull".equals(s)) {
                    value = null;
                }
            }

            else if (c == '-' || (c >= '0' && c <= '9')) {
                StringBuilder number = new StringBuilder();
                // A mark is set before each char, so the reset after the loop puts back the char
                // that ended the number for the caller. Example: "-1.5e3}" collects "-1.5e3" and
                // leaves '}' unread.
                do {
                    rd.mark(Integer.MAX_VALUE);
                    number.append((char) c);
                    c = rd.read();
                } while (c == '+' || c == '-' || c == 'e' || c == 'E' || c == '.' || (c >= '0' && c <= '9'));
                rd.reset();

                String num = number.toString();
                // The text is tried as a double, then as an int, then as a long, and the first
                // check that accepts it sets the value's type.
                if (Identify.isDouble(num)) {
                    value = Convert.toDouble(num);
                } else if (Identify.isInteger(num)) {
                    value = Convert.toInteger(num);
                } else if (Identify.isLong(num)) {
                    value = Convert.toLong(num);
                } else {
                    throw new SerializationException("Unidentified number.");
                }
            }

            else if (c == 't' || c == 'f') {
                // After 't' or 'f', three more chars are read. "rue" gives true, and "als" needs
                // one more 'e' to give false; anything else throws.
                char[] buf = new char[3];
                rd.read(buf);
                String s = String.valueOf(buf);

                if ("rue".equals(s)) {
                    value = true;
                } else if ("als".equals(s)) {
                    c = rd.read();
                    if (c == 'e') {
                        value = false;
                    } else {
                        throw new SerializationException("Unidentified boolean.");
                    }
                } else {
                    throw new SerializationException("Unidentified boolean.");
                }
            }

            else if (c == '\'' || c == '"') {
                // p is the opening quote, so a string may open with a single or a double quote and
                // ends only at the same kind. v holds the previous char, so a quote right after a
                // backslash is kept together with that backslash. Example: 'a\'b' reads as a\'b.
                // Escaped double quotes and backslashes never reach this loop as such, because
                // unslashes replaced them with placeholders.
                int p = c;
                StringBuilder str = new StringBuilder();
                int v = -1;
                for (;;) {
                    v = c;
                    c = rd.read();

                    if (c == -1) {
                        throw new SerializationException("Expect pair of '\"'.");
                    }

                    if (c == p && v != '\\') {
                        break;
                    }

                    str.append((char) c);
                }

                // Unicode escapes are decoded before the placeholders are restored.
                value = StringHelper.unescapeUnicodeString(str.toString()).replace("[!{%x22}#]", "\"")
                        .replace("[!{%x5c}#]", "\\");
            }

            else if (c == '[') {
                // A nested array comes back as NameValue[] and a nested object as NameValue.
                value = readArray(rd);
            }

            else if (c == '{') {
                value = readObject(rd);
            }

            else {
                throw new SerializationException("Unidentified value.");
            }

            return value;

        } catch (IOException e) {
            throw new SerializationException("Error on reading json string.", e);
        }
    }

    /**
     * 标准对象转字符串
     *
     * @param obj
     * @return string
     */
    private static String objectToString(Object obj) {
        // Each byte becomes two lowercase hex digits, with a negative byte formatted as its
        // unsigned value, so -84 becomes "ac". An object that cannot be serialized makes
        // writeObject throw, and this is rethrown as SerializationException.
        StringBuilder sb = new StringBuilder();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);

            byte[] results = baos.toByteArray();
            for (byte b : results) {
                sb.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            throw new SerializationException("Can not serialize object '" + obj.getClass().getName() + "'.", e);
        }
        return sb.toString();
    }

    /**
     * 跳过空格
     *
     * @param rd
     * @return int
     */
    private static int skipBlank(StringReader rd) {
        // Returns and consumes the first char above ' ', or -1 at the end; control chars count as
        // blank. Unlike the XML reader's version, this one does not put the char back, which is
        // why readValue takes it as a parameter.
        try {
            int c = -1;

            do {
                c = rd.read();

                if (c > ' ') {
                    return c;
                }
            } while (c != -1);

            return -1;

        } catch (IOException e) {
            return -1;
        }
    }
}
