package com.selsadex.kcl.security;

/**
 * XSSDefender
 *
 *
 */
public final class XSSDefender extends AbstractXSSDefender {

    /**
     * 移除所有java script语句（仅保留script标签）
     *
     * @param string
     * @return string
     */
    public static final String stripJavaScriptStatementsOnly(String string) {
        // The four methods differ only in the mode passed to stripXSS, 0 to 3, one per method.
        // Keep these numbers matched with the modes stripXSS handles.
        return stripXSS(string, 0);
    }

    /**
     * 只移除java script标签（仅保留java script语句）
     *
     * @param string
     * @return string
     */
    public static final String stripJavaScriptTagsOnly(String string) {
        return stripXSS(string, 1);
    }

    /**
     * 移除所有java script
     *
     * @param string
     * @return string
     */
    public static final String stripAllScripts(String string) {
        return stripXSS(string, 2);
    }

    /**
     * 移除所有tags
     *
     * @param string
     * @return string
     */
    public static final String stripAllTags(String string) {
        return stripXSS(string, 3);
    }
}
