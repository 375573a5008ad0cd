package com.selsadex.kcl;

import java.lang.reflect.Field;

/**
 * Base of the utility classes. The static block runs once, when the first subclass is initialized,
 * and tries to load kcljni.
 */
public class StaticClass {
  static {
    try {
      String currentPath = System.getProperty("user.dir");
      String sys = System.getProperty("os.name").toLowerCase();
      if (sys.contains("linux")) {
        System.err.println("Could not found native library for operation system: 'linux'.");
      } else if (sys.contains("mac")) {
        System.setProperty("java.library.path", currentPath + "/native/bin/Mac/x86_64");
      } else if (sys.contains("windows")) {
        System.setProperty("java.library.path", currentPath + "/native/bin/Windows/x86");
      } else {
        System.err.println("Could not found native library for operation system: '" + sys + "'.");
      }

      // Clear the cached search paths so the new java.library.path is used.
      Field fieldSysPath = ClassLoader.class.getDeclaredField("sys_paths");
      fieldSysPath.setAccessible(true);
      fieldSysPath.set(null, null);

      System.loadLibrary("kcljni");

    } catch (Throwable e) {
      System.err.println("Could not found native library for kcl.");
    }

  }

  protected StaticClass() {

    // Subclass constructors call this implicitly, so no instance can be created.
    throw new RuntimeException("Unable to initialize static class.");

  }
}
