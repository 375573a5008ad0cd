package com.selsadex.kcl.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DefenderTest {
    private static final String PAGE = "<p>Hi</p><SCRIPT type=\"x\">alert('a')</script >!";

    @Test
    public void xssDefenderStripsByMode() {
        assertEquals("<p>Hi</p><SCRIPT type=\"x\"></script >!", XSSDefender.stripJavaScriptStatementsOnly(PAGE));
        assertEquals("<p>Hi</p>alert('a')!", XSSDefender.stripJavaScriptTagsOnly(PAGE));
        assertEquals("<p>Hi</p>!", XSSDefender.stripAllScripts(PAGE));
        assertEquals("Hialert('a')!", XSSDefender.stripAllTags(PAGE));
        assertEquals("a<b>c", XSSDefender.stripAllScripts("a<script>1</script><b><script>\n2</script>c"));
    }

    @Test
    public void sqliDefenderCleansText() {
        assertEquals("a", SQLiDefender.trimString("  a "));
        assertEquals("ab", SQLiDefender.stripLineBreak("a\n  b"));
        assertEquals("ab", SQLiDefender.stripUnprintableChars("a\u0001\u0085b"));
        assertEquals("it\\'s \\\"x\\\"", SQLiDefender.escapeSpecialChars("it's \"x\""));
    }
}
