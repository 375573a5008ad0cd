/*
 * Maps simple class names to the fully qualified names found on a class path, so that a bare name
 * can be resolved. The constructor scans once, walking folders recursively and reading jar
 * entries, and fills namingCache through setNamingMap. getTypeName only reads that cache, so
 * classes added after construction are not seen.
 */
package com.selsadex.kcl.system;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class TypeNameGetter
{
	/**
	 * java类型（类所在路径为环境变量classpath中的全部路径）
	 */
	public static final int JAVA_CLASS = 0x00;
	/**
	 * 项目类型（类所在路径为环境变量classpath中的第一个路径）
	 */
	public static final int PROJECT_CLASS = 0x01;
	/**
	 * javaweb后台类型（类所在路径为servlet上下文路径）
	 */
	public static final int SERVLET_CLASS = 0x02;
	/**
	 * class后缀
	 */
	private static final String CLASS_SUFFIX = ".class";
	/**
	 * 包分割符号
	 */
	private static final String PACKAGE_SEPARATOR = ".";
	/**
	 * 操作系统的classpath变量分隔符
	 */
	private static final String CLASSPATH_SEPARATOR = System.getProperty("path.separator");
	/**
	 * java jar包内的目录分隔符
	 */
	private static final String JAR_DIR_SEPARATOR = "/";
	/**
	 * 是否包含java类
	 */
	private final boolean includeJDK;
	/**
	 * 简称缓存
	 */
	private final HashMap<String, HashSet<String>> namingCache;
	/**
	 * jre的classpath
	 */
	private String[] jdkJars;

	{
		includeJDK = false;
		namingCache = new HashMap<String, HashSet<String>>();
		jdkJars = new String[]
			{
				"lib/rt.jar",
				"lib/jsse.jar",
				"lib/jce.jar",
				"lib/charsets.jar",
				"lib/ext/dnsns.jar",
				"lib/ext/localedata.jar",
				"lib/ext/sunjce_provider.jar",
				"lib/ext/sunmscapi.jar",
				"lib/ext/sunpkcs11.jar"
			};
	}

	/**
	 * SERVLET_CLASS scans the class-loader root from FileSystem, JAVA_CLASS every java.class.path
	 * entry and PROJECT_CLASS only the first; any other value scans nothing and leaves the cache
	 * empty.
	 */
	public TypeNameGetter(int pathSettings)
	{
		if(pathSettings==SERVLET_CLASS)
		{
			setClassPath(FileSystem.getClassPath());
		}
		else
		{
			String[] classPathArray = System.getProperty("java.class.path").split(CLASSPATH_SEPARATOR);

			if(pathSettings==JAVA_CLASS)
				setClassPath(classPathArray);
			else if(pathSettings==PROJECT_CLASS)
				setClassPath(classPathArray[0]);
		}
	}

	/**
	 * 设置map关联
	 * @param simpleName
	 * @param fullName
	 */
	private void setNamingMap(String simpleName, String fullName)
	{
		// One simple name can map to several full names, e.g. "List" to both "java.util.List" and
		// "java.awt.List" when both are scanned; the set drops duplicates that come from repeated
		// entries.
		HashSet<String> value = namingCache.get(simpleName);

		if(value == null)
		{
			value = new HashSet<String>();
			namingCache.put(simpleName, value);
		}

		if(!value.contains(fullName))
			value.add(fullName);
	}

	/**
	 * 设置文件夹内类型名称
	 * @param classDir
	 * @param path
	 */
	private void setDirClasses(File classDir,String path)
	{
		File[] files = classDir.listFiles();
		String className;

		for(File file : files)
		{
			if(file.isDirectory())
			{
				// The prefix grows with each folder, so com/x/Foo.class under the root becomes
				// "com.x.Foo" keyed by "Foo"; a class in the root folder keeps its bare name.
				setDirClasses(file, path + file.getName() + PACKAGE_SEPARATOR);
			}
			else
			{
				if(file.getName().endsWith(CLASS_SUFFIX))
				{
					className = file.getName().substring(0,file.getName().length() - CLASS_SUFFIX.length());

					if(!"".equals(path))
						setNamingMap(className, path + className);
					else
						setNamingMap(className, className);
				}
			}
		}
	}

	/**
	 * 设置jar包内类型名称
	 * @param jarFile
	 */
	private void setJarClasses(File jarFile)
	{
		JarFile jf = null;

		try
		{
			// A file that cannot be opened as a jar throws IOException, which is caught, so that
			// file adds nothing.
			jf = new JarFile(jarFile);

			Enumeration<JarEntry> es = jf.entries();

			while (es.hasMoreElements()) {
				JarEntry entry = es.nextElement();

				if (!entry.isDirectory())
				{
					String fullName = entry.getName();

					if (fullName.endsWith(CLASS_SUFFIX))
					{
						// An entry "com/x/Foo.class" gives the simple name "Foo" and the full name
						// "com.x.Foo"; nested classes keep their "$" in both names.
						fullName = fullName.substring(0, fullName.length() - CLASS_SUFFIX.length());

						int index = fullName.lastIndexOf(JAR_DIR_SEPARATOR);

						if (index != -1)
						{
							String simpleName = fullName.substring(index + 1, fullName.length());
							fullName = fullName.replace(JAR_DIR_SEPARATOR, PACKAGE_SEPARATOR);
							setNamingMap(simpleName, fullName);
						}
						else
						{
							// 默认包内的类
							String simpleName = fullName;
							setNamingMap(simpleName, fullName);
						}
					}
				}
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			if(jf!=null)
			{
				try{jf.close();}catch(IOException ie){}
			}
		}
	}

	/**
	 * 设置类全路径
	 * @param classPathArray
	 */
	private void setClassPath(String... classPathArray)
	{
		for (String onePath : classPathArray)
		{
			File file = new File(onePath);

			// Missing entries are skipped, and any existing entry that is not a folder is treated
			// as a jar.
			if (file.exists())
			{
				if (file.isDirectory())
				{
					setDirClasses(file,"");
				}
				else
				{
					setJarClasses(file);
				}
			}
		}
	}

	// 通过简称找全称
	public HashSet<String> getTypeName(String className)
	{
		HashSet<String> set;

		// A name containing a dot is taken as already full and returned alone, without checking
		// the cache; an unknown simple name gives null. Otherwise the returned set is the cached
		// set itself.
		if (className.indexOf(PACKAGE_SEPARATOR) != -1)
		{
			HashSet<String> result = new HashSet<String>();

			result.add(className);
			set = result;
		}
		else
		{
			set = namingCache.get(className);
		}

		return set;
	}
}
