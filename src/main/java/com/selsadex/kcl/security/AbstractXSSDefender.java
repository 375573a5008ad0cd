package com.selsadex.kcl.security;

import com.selsadex.kcl.StaticClass;

import java.util.regex.Pattern;

/**
 * AbstractXSSDefender
 *
 *
 */
public abstract class AbstractXSSDefender extends StaticClass {

    private static final Pattern SCRIPT_ELEMENT = Pattern.compile("(<script\\b[^>]*>).*?(</script\\s*>)",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final Pattern SCRIPT_TAG = Pattern.compile("</?script\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    private static final Pattern ANY_TAG = Pattern.compile("<[^>]*>");

    /**
     * strip xss by mode: 0 script statements, 1 script tags, 2 whole script elements, 3 all tags
     *
     * @param string
     * @param mode
     * @return string
     */
    protected static final String stripXSS(String string, int mode) {
        if (string == null) {
            return null;
        }

        switch (mode) {
        case 0:
            return SCRIPT_ELEMENT.matcher(string).replaceAll("$1$2");
        case 1:
            return SCRIPT_TAG.matcher(string).replaceAll("");
        case 2:
            return SCRIPT_ELEMENT.matcher(string).replaceAll("");
        default:
            return ANY_TAG.matcher(string).replaceAll("");
        }
    }
}
