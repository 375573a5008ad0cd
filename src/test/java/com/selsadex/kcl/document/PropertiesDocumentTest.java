package com.selsadex.kcl.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PropertiesDocumentTest {
    @Test
    public void readsKeyValueText() throws IOException {
        String text = "# comment\nRequestUrl=file:///android_asset/index.html\nQuitTip = 再按一次退出\n";
        IPropertiesDocument document = new PropertiesDocument(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        assertEquals("file:///android_asset/index.html", document.getProperty("RequestUrl"));
        assertEquals("再按一次退出", document.getProperty("QuitTip", "x"));
        assertEquals("x", document.getProperty("Missing", "x"));
        assertNull(document.getProperty("Missing"));
        document.setProperty("Missing", "y");
        assertEquals("y", document.getProperty("Missing"));
    }

    @Test(expected = IOException.class)
    public void missingStreamFails() throws IOException {
        new PropertiesDocument(null);
    }
}
