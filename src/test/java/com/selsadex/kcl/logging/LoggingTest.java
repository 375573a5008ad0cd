package com.selsadex.kcl.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void defaultLoggerWritesLevelsTagsAndDumpsToConsole() {
        ILogger logger = LoggerContext.getDefault();
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            logger.setLevel(ILogger.INFO);
            logger.setSkipTags(new String[] { "quiet" });
            logger.debug("dropped");
            logger.info("net", new int[] { 1, 2 });
            logger.warnFormat("%d items", 5);
            logger.error("quiet", "skipped");
            logger.dump(new RuntimeException("outer", new IllegalStateException("inner")), false);
        } finally {
            logger.setLevel(ILogger.ALL);
            logger.setSkipTags(null);
            System.setOut(out);
        }
        String text = buffer.toString();
        assertFalse(text.contains("dropped"));
        assertFalse(text.contains("skipped"));
        assertTrue(text, text.matches("(?s).*INFORMATION net \\[LoggingTest.java, \\d+\\] \\[[^:]+: com.selsadex.kcl.logging.LoggingTest\\]"
                + ".\\[defaultLoggerWritesLevelsTagsAndDumpsToConsole\\]\\R\\[1, 2\\].*"));
        assertTrue(text.contains("WARNING  [") && text.contains("5 items"));
        assertTrue(text, text.contains("Exception: java.lang.RuntimeException" + System.lineSeparator() + "Message: outer"
                + System.lineSeparator() + "Caused by: " + System.lineSeparator() + "Exception: java.lang.IllegalStateException"));
    }

    @Test
    public void fileAppenderAppendsAndNeverTruncates() throws Exception {
        String path = new File(folder.getRoot(), "app.log").getPath();
        new Logger(AppenderFactory.createFileAppender(path)).info("first");
        new Logger(AppenderFactory.createFileAppender(path)).info("second");
        String text = new String(Files.readAllBytes(new File(path).toPath()));
        assertTrue(text.indexOf("first") > 0 && text.indexOf("second") > text.indexOf("first"));
        assertTrue(text.contains("first\r\n"));
    }

    @Test
    public void rollingFileAppenderOpensNextVolumeAtItsSize() throws Exception {
        String base = new File(folder.getRoot(), "roll").getPath();
        IAppender appender = AppenderFactory.createRollingFileAppender(base, 10, false);
        appender.println("12345678");
        appender.print("abc");
        appender.println("xy");
        appender.flush();
        assertEquals("12345678\r\n", read(base + "(0).log"));
        assertEquals("abcxy\r\n", read(base + "(1).log"));

        IAppender dated = AppenderFactory.createRollingFileAppender(base, true);
        dated.println("today");
        dated.flush();
        String day = com.selsadex.kcl.DateTime.now().toString("yyyyMMdd");
        assertEquals("today\r\n", read(base + "-" + day + "-0.log"));
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }
}
