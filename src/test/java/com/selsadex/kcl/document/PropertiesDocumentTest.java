package com.selsadex.kcl.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesDocumentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsKeyValueText() throws IOException {
        String text = "# comment\nRequestUrl=file:///android_asset/index.html\nQuitTip = 再按一次退出\n";
        File file = folder.newFile("shell-config");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        IPropertiesDocument document;
        try (InputStream stream = new FileInputStream(file)) {
            document = new PropertiesDocument(stream);
        }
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
