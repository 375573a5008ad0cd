/*
 * Exercises the system helpers against real files in a JUnit temporary folder and against the
 * running JVM. The file test builds a small tree and then copies, moves and deletes it; each later
 * step depends on files made earlier, so the order of calls matters. Other tests load
 * TypeNameGetter through an isolated class loader from a folder whose name contains a space, drive
 * TextPrinter and TextReader, and check SystemInfo, ReflectionUtil, ArrayUtils and Sleep.
 */
package com.selsadex.kcl.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selsadex.kcl.StaticClass;
import com.selsadex.kcl.StringHelper;
import com.selsadex.kcl.util.NameValue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SystemTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileSystemHandlesFilesAndDirectories() throws Exception {
        String root = folder.getRoot().getPath();
        String src = root + File.separator + "src";
        String file = src + File.separator + "sub" + File.separator + "a.txt";
        // The sub directory does not exist yet, so writeTextFile is expected to create the missing
        // parents. readTextFile returns lines joined by \n with a trailing newline, so the CRLF
        // input comes back as "one\ntwo\n".
        assertTrue(FileSystem.writeTextFile(file, "one\r\ntwo"));
        assertEquals("one\ntwo\n", FileSystem.readTextFile(file));
        assertTrue(FileSystem.writeBinaryFile(src + File.separator + "b.bin", new byte[] { 1, 2 }));
        assertArrayEquals(new byte[] { 1, 2 }, FileSystem.readBinaryFile(src + File.separator + "b.bin"));
        assertEquals("a.txt", FileSystem.getFileNameFromPath(file));
        assertTrue(FileSystem.findFile(file));
        assertTrue(FileSystem.createFile(src, "c.txt"));
        // src now holds sub, b.bin and c.txt, so getFiles counts the subdirectory as an entry.
        assertEquals(3, FileSystem.getFiles(src).length);

        String copy = root + File.separator + "copy";
        assertTrue(FileSystem.copyDirectory(src, copy));
        assertEquals("one\ntwo\n", FileSystem.readTextFile(copy + File.separator + "sub" + File.separator + "a.txt"));
        // Copying leaves the source in place.
        assertTrue(FileSystem.findFile(src + File.separator + "b.bin"));
        // A second copy onto an existing target fails, and copying a file as if it were a
        // directory also fails.
        assertFalse(FileSystem.copyDirectory(src, copy));
        assertFalse(FileSystem.copyDirectory(file, root + File.separator + "x"));

        String moved = root + File.separator + "moved";
        assertTrue(FileSystem.moveDirectory(copy, moved));
        assertFalse(FileSystem.findDirectory(copy));
        assertTrue(FileSystem.findFile(moved + File.separator + "c.txt"));
        // After the move the source is gone, so moving it again returns false.
        assertFalse(FileSystem.moveDirectory(copy, moved));

        assertTrue(FileSystem.copyFile(file, root + File.separator + "d.txt"));
        // copyFile refuses to overwrite an existing destination.
        assertFalse(FileSystem.copyFile(file, root + File.separator + "d.txt"));
        assertTrue(FileSystem.moveFile(root + File.separator + "d.txt", root + File.separator + "e.txt"));
        assertTrue(FileSystem.deleteFile(root + File.separator + "e.txt"));
        // deleteDirectory returns false for a non-empty directory and true for the empty one
        // created next.
        assertFalse(FileSystem.deleteDirectory(moved));
        assertTrue(FileSystem.createDirectory(root + File.separator + "empty"));
        assertTrue(FileSystem.deleteDirectory(root + File.separator + "empty"));
    }

    @Test
    public void servletClassesAreFoundUnderAFolderWithASpace() throws Exception {
        // root.toURI() encodes the space as %20 in the loader's URL, and the lookup is expected to
        // find the class anyway.
        File root = folder.newFolder("web app");
        // Copies the class files of TypeNameGetter and its companions into the folder, keeping the
        // package layout.
        for (Class<?> type : new Class<?>[] { TypeNameGetter.class, FileSystem.class, StringHelper.class, StaticClass.class }) {
            File file = new File(root, type.getName().replace('.', '/') + ".class");
            file.getParentFile().mkdirs();
            Files.copy(type.getResourceAsStream(type.getSimpleName() + ".class"), file.toPath());
        }
        // A null parent loader makes these classes come only from the folder, never from the test
        // classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { root.toURI().toURL() }, null)) {
            // Reflection is needed because the loaded class is distinct from the TypeNameGetter
            // that this test sees.
            Object getter = loader.loadClass(TypeNameGetter.class.getName()).getConstructor(int.class).newInstance(TypeNameGetter.SERVLET_CLASS);
            Object names = getter.getClass().getMethod("getTypeName", String.class).invoke(getter, "TypeNameGetter");
            assertEquals("[com.selsadex.kcl.system.TypeNameGetter]", String.valueOf(names));
        }
    }

    @Test
    public void textPrinterAndReader() throws Exception {
        TextPrinter printer = new TextPrinter();
        printer.println("a");
        printer.println(12);
        printer.printf("%s-%d", "x", 1);
        // back(2) drops the last two characters, so "x-1" becomes "x".
        printer.back(2);
        String sep = System.lineSeparator();
        assertEquals("a" + sep + "12" + sep + "x", printer.toString());
        printer.println();
        String path = folder.getRoot().getPath() + File.separator + "p.txt";
        printer.save(path);
        // readTextFile turns line ends into \n, so the saved file compares equal whatever
        // separator the printer used.
        assertEquals("a\n12\nx\n", FileSystem.readTextFile(path));
        TextReader reader = new TextReader("hi");
        assertEquals('h', reader.read());
    }

    @Test
    public void systemInfoReflectionTypesArraysAndSleep() throws Exception {
        // The flags are combined with bitwise OR. Only the java and operating-system sections are
        // requested, so no network entry appears, while runtimeDirectory is present anyway.
        NameValue info = SystemInfo.getSystemInfo(SystemInfo.JAVA | SystemInfo.OS);
        assertEquals(System.getProperty("java.version"), info.getNameValue("java").get("version"));
        assertEquals(System.getProperty("os.name"), info.getNameValue("operationSystem").get("name"));
        assertFalse(info.containsKey("network"));
        assertEquals(System.getProperty("user.dir"), info.get("runtimeDirectory"));

        assertEquals(String.class, ReflectionUtil.getClass("java.lang.String"));
        assertNull(ReflectionUtil.getClass("no.Such"));
        // For a String argument the result is java.lang, the package of the argument's class.
        assertEquals("java.lang", ReflectionUtil.getPackageName("x"));
        assertEquals("NameValue", ReflectionUtil.getSimpleClassName(new NameValue()));
        assertEquals("hashMap", ReflectionUtil.getFieldRecursion(NameValue.class, "hashMap").getName());
        // getFieldRecursion finds hashMap, but getField returns null for the same name.
        assertNull(ReflectionUtil.getField(NameValue.class, "hashMap"));

        TypeNameGetter getter = new TypeNameGetter(TypeNameGetter.JAVA_CLASS);
        assertTrue(getter.getTypeName("FileSystem").contains("com.selsadex.kcl.system.FileSystem"));
        // Simple names are resolved against the classpath, library classes included, and the
        // result is a collection of full names.
        assertTrue(getter.getTypeName("Test").contains("org.junit.Test"));
        // A name that already contains a dot is returned as given.
        assertEquals("[a.B]", getter.getTypeName("a.B").toString());
        assertNull(getter.getTypeName("NoSuchTypeAnywhere"));

        assertArrayEquals(new String[] { "a", "b", "c" }, ArrayUtils.append(new String[] { "a" }, "b", "c"));
        assertArrayEquals(new String[] { "b", "a" }, ArrayUtils.prepend(new String[] { "a" }, "b"));
        assertArrayEquals(new Integer[] { 1, 2, 3 }, ArrayUtils.combine(new Integer[] { 1 }, new Integer[] { 2, 3 }));
        // Each digit character maps to its numeric value, '1' to 1 and '2' to 2.
        assertEquals("[1, 2]", Arrays.toString(ArrayUtils.charArrayToIntArray("12".toCharArray())));

        long start = System.nanoTime();
        Sleep.quietRandomSleep(20, 30);
        long elapsed = (System.nanoTime() - start) / 1000000;
        // The sleep lasts 20 to 30 ms. The lower bound of 19 allows for truncation in the
        // nanosecond-to-millisecond division, and 1000 is a loose upper limit.
        assertTrue(elapsed >= 19 && elapsed < 1000);
    }
}
