/*
 * Writes map lists as tagged text wrapped in <xml>...</xml> and reads such text back into
 * NameValue arrays. Each entry becomes an element named by its key, holding <NULL>, nested
 * elements, a CDATA section, or bare text for booleans and numbers; array items are written back
 * to back with no wrapper. Reading strips the wrapper and runs readValue over one StringReader.
 * readValue recurses into child elements and returns with the reader just before the enclosing
 * closing tag, so the caller can skip that tag by its length. Values come back as null, String, or
 * NameValue[] of one-entry NameValues.
 */
package com.selsadex.kcl.serialization;

import com.selsadex.kcl.Convert;
import com.selsadex.kcl.Identify;
import com.selsadex.kcl.StringHelper;
import com.selsadex.kcl.core.BaseFormatter;
import com.selsadex.kcl.util.IMapList;
import com.selsadex.kcl.util.NameValue;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * XMLSerializer
 *
 *
 */
class XMLSerializer implements ISerializer {

    /**
     * puzzle
     */
    private static BaseFormatter puzzle = new BaseFormatter();

    @Override
    public String serialize(IMapList<String, Object> obj) {
        // A null or empty map gives "<xml></xml>".
        return "<xml>" + serializeObject(obj) + "</xml>";
    }

    @Override
    public String serialize(IMapList<String, Object>[] obj) {
        return "<xml>" + serializeArray(obj) + "</xml>";
    }

    @Override
    public NameValue[] deserialize(String str) {
        if (str == null) {
            throw new SerializationException("The text wants to deserialize can not be null.");
        }

        String xml = str.trim();
        if (xml.isEmpty()) {
            throw new SerializationException("The text wants to deserialize can not be blank.");
        }

        // After trimming, the text must start with <xml> and end with </xml>; only the text
        // between the two is parsed.
        if (!"<xml>".equals(StringHelper.left(xml, 5)) || !"</xml>".equals(StringHelper.right(xml, 6))) {
            throw new SerializationException("The text wants to deserialize is not valid.");
        }

        StringReader rd = new StringReader(xml.substring(5, xml.length() - 6));

        // Text written by serialize starts with an element, for which readValue yields
        // NameValue[].
        return (NameValue[]) readValue(rd);
    }

    /**
     * 略过空白
     *
     * @param rd
     * @return int
     */
    private static int skipBlank(StringReader rd) {
        // Returns the first char above ' ' without consuming it, or -1 when only blanks remain.
        try {
            int c = -1;

            do {
                // Marked before each char, so the reset leaves only the first non-blank unread.
                rd.mark(2);
                c = rd.read();

                if (c > ' ') {
                    rd.reset();
                    return c;
                }

            } while (c != -1);

            return c;

        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * 序列化数组
     *
     * @param list
     * @return string
     */
    private static String serializeArray(IMapList<String, Object>[] list) {
        // Items are joined with no separator or wrapper element, so reading merges them into one
        // flat list of sibling elements.
        if (list == null || list.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (IMapList<String, Object> obj : list) {
            sb.append(serializeObject(obj));
        }

        return sb.toString();
    }

    /**
     * 序列化对象
     *
     * @param obj
     * @return string
     */
    private static String serializeObject(IMapList<String, Object> obj) {
        if (obj == null || obj.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String name : obj) {
            // Names are written as tag names without escaping.
            sb.append("<" + name + ">");

            Object value = obj.get(name);
            if (value == null) {
                // Null becomes <NULL> inside the element, which readValue checks for first.
                sb.append("<NULL>");
            }

            else if (value instanceof NameValue[]) {
                sb.append(serializeArray((NameValue[]) value));
            }

            else if (value instanceof NameValue) {
                sb.append(serializeObject((NameValue) value));
            }

            else if (value instanceof String) {
                // A "]]>" inside the text is split across two CDATA sections so it cannot end the
                // section early. Example: a]]>b is written as <![CDATA[a]]]]><![CDATA[>b]]>, and
                // readValue joins a]] and >b back together.
                sb.append("<![CDATA[" + value.toString().replace("]]>", "]]]]><![CDATA[>") + "]]>");
            }

            else if (Identify.isBoolean(value)) {
                // Booleans and numbers are written as bare text, so they read back as String.
                sb.append(Convert.toBoolean(value) ? "true" : "false");
            }

            else if (Identify.isNumber(value)) {
                sb.append(value);
            }

            else {
                sb.append("<![CDATA[" + value.toString().replace("]]>", "]]]]><![CDATA[>") + "]]>");
            }

            sb.append("</" + name + ">");
        }

        return sb.toString();
    }

    /**
     * 读取一个xml值
     *
     * @param reader
     * @return value
     */
    private static Object readValue(StringReader reader) {
        try {
            // Leading blanks are passed over, and the first non-blank char stays unread.
            skipBlank(reader);

            // The writer gives a null value as "<NULL>" with no closing tag.
            reader.mark(6);
            char[] nullTag = new char[6];
            if (reader.read(nullTag) == 6 && "<NULL>".equals(String.valueOf(nullTag))) {
                return null;
            }
            // Not <NULL>: go back so the same chars can be read again as a two-char lookahead.
            reader.reset();

            // StringReader sets no real mark limit, so later resets to this mark still work after
            // far more than two chars.
            reader.mark(2);

            int currentChar = reader.read();
            int nextChar = reader.read();

            // "<!" opens a CDATA section, read until a '>' that completes "]]>".
            if (currentChar == '<' && nextChar == '!') {
                StringBuilder sb = new StringBuilder();
                do {
                    currentChar = reader.read();
                    if (currentChar == -1) {
                        break;
                    }

                    sb.append((char) currentChar);
                } while (currentChar != '>' || !sb.substring(sb.length() - 3, sb.length()).equals("]]>"));

                // 未闭合的CDATA按普通文本读取
                if (currentChar != -1) {
                    // "<!" is already consumed, so sb starts with "[CDATA[" (7 chars). Example:
                    // "<![CDATA[ab]]>" returns "ab". A "]]>" in a value is written across two
                    // sections, so a section right after this one is read on and joined.
                    String text = sb.substring(7, sb.length() - 3);
                    reader.mark(2);
                    if (reader.read() == '<' && reader.read() == '!') {
                        reader.reset();
                        return text + readValue(reader);
                    }
                    reader.reset();
                    return text;
                }
            }

            // A closing tag right away means empty content; the reset leaves it unread for the
            // caller to skip.
            if (currentChar == '<' && nextChar == '/') {
                reader.reset();
                return StringHelper.empty();
            }

            // Any other '<' opens one or more sibling elements, each of which becomes its own
            // one-entry NameValue in the returned list.
            if (currentChar == '<') {
                int index = 0;
                List<NameValue> nv = new ArrayList<NameValue>();

                while (true) {
                    StringBuilder sb = new StringBuilder();

                    skipBlank(reader);

                    // For the first element, nextChar already holds the first char of the name.
                    // For each later sibling, the '<' is consumed and the name's first char is
                    // read here.
                    if (index == 0) {
                        sb.append((char) nextChar);
                    } else {
                        reader.read();
                        sb.append((char) reader.read());
                    }

                    index++;

                    while (true) {
                        currentChar = reader.read();
                        if (currentChar == '>') {
                            String tagName = sb.toString();

                            NameValue tagValue = new NameValue();
                            // The content is read recursively, leaving the reader just before this
                            // element's closing tag.
                            tagValue.add(tagName, readValue(reader));
                            nv.add(tagValue);

                            // Skips the closing tag by length: '<', '/', the name and '>' take
                            // name length + 3 chars, so </ab> takes 5. The tag's text is not
                            // compared with the name.
                            reader.skip(tagName.length() + 3);

                            skipBlank(reader);
                            reader.mark(Integer.MAX_VALUE);
                            // After an element, "</" (the parent's closing tag) or the end of
                            // input ends the list, and the reset puts those chars back. Otherwise
                            // the next sibling is read.
                            if (reader.read() == '<' && reader.read() == '/' || reader.read() == -1) {
                                reader.reset();
                                return nv.toArray(new NameValue[nv.size()]);
                            }
                            reader.reset();
                            break;
                        }

                        sb.append((char) currentChar);
                    }
                }
            }

            StringBuffer sb = new StringBuffer();
            // Plain text: go back to before currentChar and read up to the next '<' or end of
            // input. Example: "5</n>" gives "5".
            reader.reset();
            reader.mark(Integer.MAX_VALUE);

            for (;;) {
                currentChar = reader.read();

                if (currentChar == '<' || currentChar == -1) {
                    reader.reset();
                    // Reset plus a skip of the text length leaves the '<' unread for the caller's
                    // closing-tag skip.
                    reader.skip(sb.length());
                    break;
                }

                sb.append((char) currentChar);
            }
            return sb.toString();

        } catch (IOException e) {
            throw new SerializationException("Error on reading xml string.", e);
        }
    }

}
