package com.selsadex.kcl.security;

import com.selsadex.kcl.Convert;
import com.selsadex.kcl.StaticClass;
import com.selsadex.kcl.StringHelper;

/**
 * SQLiDefender
 *
 *
 */
public final class SQLiDefender extends StaticClass {

    /**
     * trim string
     *
     * @param string
     * @return string
     */
    public static final String trimString(String string) {
        return Convert.toString(string).trim();
    }

    /**
     * strip line break
     *
     * @param string
     * @return string
     */
    public static final String stripLineBreak(String string) {
        return StringHelper.inline(string, StringHelper.empty());
    }

    /**
     * strip unprintable characters
     *
     * @param str
     * @return string
     */
    public static final String stripUnprintableChars(String str) {
        // Keeps only chars above 31, outside 127–160 and outside 55296–63743. That last range
        // covers surrogates, so characters beyond the 16-bit range are dropped too. A null
        // argument throws.
        char[] src = str.toCharArray();
        StringBuilder result = new StringBuilder(src.length);
        for (int j = 0; j < src.length; j++) {
            if ((src[j] > 31)
                    && ((src[j] < 127) || (src[j] > 160))
                    && ((src[j] < 55296) || (src[j] > 63743))) {
                result.append(src[j]);
            }
        }

        return result.toString();
    }

    /**
     * escape special chars
     *
     * @param str
     * @return string
     */
    public static final String escapeSpecialChars(String str) {
        // Only double and single quotes are passed as the characters to escape.
        return StringHelper.slashes(str, "\"'");
    }
}
