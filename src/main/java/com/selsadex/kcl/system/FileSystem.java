/*
 * Static path and file helpers for the local file system. The separator, working folder and
 * class-loader root are read once at class load, and getRealPath and getServletPath build on them.
 * The file and folder operations catch their own exceptions and report success as a boolean.
 * copyDirectory recurses through getFiles, createDirectory and copyFile, while the two read
 * methods let IOException through to the caller.
 */
package com.selsadex.kcl.system;

import com.selsadex.kcl.StaticClass;
import com.selsadex.kcl.StringHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FileSystem extends StaticClass
{
	private static final String separator;
	/**
	 * Copied from user.dir at class load, so later changes to that property are not seen here.
	 */
	private static final String userPath;
	private static final String classPath;

	static
	{
		separator = File.separator;
		userPath = System.getProperty("user.dir");
		// This is read once at class load, from the root of this class loader, with escapes such as
		// %20 decoded. A loader with no root folder, as from a packaged jar, gives the empty string.
		URL root = FileSystem.class.getClassLoader().getResource("");
		classPath = root == null ? StringHelper.empty() : URI.create(root.toString()).getPath();
	}

	public static String getSeparator()
	{
		return separator;
	}

	public static String getUserPath()
	{
		return userPath;
	}

	public static String getClassPath()
	{
		return classPath;
	}

	/**
	 * Removes every "WEB-INF/classes/" from the class path, so "/srv/app/WEB-INF/classes/" gives
	 * "/srv/app/"; a class path without it gives the empty string.
	 */
	public static String getServletPath()
	{
		String path = getClassPath();

		if(path.contains("WEB-INF/classes/"))
			return path.replace("WEB-INF/classes/", "");
		else
			return StringHelper.empty();
	}

	/**
	 * Placeholders are replaced in the order userpath, classpath, servletpath; e.g.
	 * "%classpath%conf/a.xml" becomes the class path followed by "conf/a.xml".
	 */
	public static String getRealPath(String formatPath)
	{
		// Each path is put in as literal text, so a $ or backslash in it stays as it is.
		return formatPath
			.replace("%userpath%", getUserPath())
				.replace("%classpath%", getClassPath())
					.replace("%servletpath%", getServletPath());
	}

	/**
	 * Splits only on the platform separator, so where that is "/" the path "a/b/c.txt" gives
	 * "c.txt", and a name with no separator comes back whole.
	 */
	public static String getFileNameFromPath(String fullpath)
	{
		int index = fullpath.lastIndexOf(separator);

		if(index != -1)
		{
			return fullpath.substring(index + 1);
		}
		else
		{
			return fullpath;
		}
	}

	/**
	 * With no separator the result is the empty string; otherwise it is everything before the last
	 * separator, without it, e.g. "a/b/c.txt" gives "a/b".
	 */
	public static String getDirectoryFromPath(String fullpath)
	{
		int index = fullpath.lastIndexOf(separator);

		if(index == -1)
			return "";
		else
			return fullpath.substring(0, index);
	}

	public static boolean createFile(String folderName, String fileName)
	{
		boolean result = false;

		try
		{
			File directory = new File(folderName);

			if(!directory.exists()) directory.mkdirs();

			File file = new File(directory.getAbsolutePath() + separator + fileName);

			// An existing entry of that name counts as success, so calling this twice returns true
			// both times.
			if (!file.exists())
				result = file.createNewFile();
			else
				result = true;
		}
		catch(IOException e)
		{
			result = false;
		}

		return result;
	}

	public static boolean findFile(String pathname)
	{
		boolean result = false;

		try
		{
			File file = new File(pathname);

			if(file.exists() && file.isFile())
				result = true;
		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}

	public static boolean deleteFile(String pathname)
	{
		boolean result = false;

		try
		{
			File file = new File(pathname);

			if(file.exists() && file.isFile())
				if (file.delete())
					result = true;
		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}

	public static boolean copyFile(String source, String destination)
	{
		boolean result = false;

		try
		{
			File file = new File(source);

			if(file.exists() && file.isFile())
			{
				// Files.copy is called without options, so an existing destination makes it throw
				// and the method return false.
				Files.copy(file.toPath(), new File(destination).toPath());
				result = true;
			}
		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}

	public static boolean moveFile(String source, String destination)
	{
		boolean result = false;

		try
		{
			File file = new File(source);

			if(file.exists() && file.isFile())
				result = file.renameTo(new File(destination));
		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}

	public static boolean createDirectory(String pathname)
	{
		boolean result = false;

		try
		{
			File file = new File(pathname);

			// Any existing entry at the path, file or folder, counts as success; otherwise mkdirs
			// also makes the missing parents.
			if(file.exists() || file.isDirectory())
				result = true;
			else
				result = file.mkdirs();
		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}

	public static boolean findDirectory(String pathname)
	{
		boolean result = false;

		try
		{
			File file = new File(pathname);

			if(file.exists() && file.isDirectory())
				result = true;
		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}

	public static boolean deleteDirectory(String pathname)
	{
		boolean result = false;

		try
		{
			File file = new File(pathname);

			// File.delete removes only empty folders, so a folder that still has entries gives
			// false.
			if(file.exists() && file.isDirectory())
				if(file.delete())
					result = true;
		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}

	public static boolean copyDirectory(String source, String destination)
	{
		boolean result = false;
		try
		{
			File file = new File(source);
			// Each entry is copied as copyFile does, so an existing destination file gives false.
			if(file.exists() && file.isDirectory() && createDirectory(destination))
			{
				// result starts true and any failed child turns it false, but copying still goes
				// on with the remaining entries.
				result = true;
				for(File f : getFiles(source))
				{
					String target = destination + separator + f.getName();
					if(!(f.isDirectory() ? copyDirectory(f.getPath(), target) : copyFile(f.getPath(), target)))
						result = false;
				}
			}
		}
		catch (Exception e)
		{
			result = false;
		}
		return result;
	}

	public static boolean moveDirectory(String source, String destination)
	{
		boolean result = false;
		try
		{
			File file = new File(source);
			if(file.exists() && file.isDirectory())
				result = file.renameTo(new File(destination));
		}
		catch (Exception e)
		{
			result = false;
		}
		return result;
	}

	/**
	 * 列出指定路径下的文件和文件夹
	 * @param pathname
	 * @return
	 */
	public static File[] getFiles(String pathname)
	{
		File[] files;
		List<File> listFiles = new ArrayList<File>();

		try
		{
			File file = new File(pathname);

			// A missing path or a plain file gives an empty array; only direct entries are listed,
			// not their contents.
			if(file.exists() && file.isDirectory())
			{
				if(file.listFiles()==null)
					return new File[]{};

				for(File f:file.listFiles())
				{
					listFiles.add(f);
				}
			}

			files = listFiles.toArray(new File[listFiles.size()]);
		}
		catch (Exception e)
		{
			files = listFiles.toArray(new File[listFiles.size()]);
		}

		return files;
	}

	/**
	 * 读取文本文件 每行末尾都追加换行符
	 * @param filePath
	 * @return
	 * @throws IOException
	 */
	public static String readTextFile(String filePath) throws IOException
	{
		StringBuilder buff = new StringBuilder();
		FileInputStream inputStream = new FileInputStream(new File(filePath));
		InputStreamReader streamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(streamReader);
		String line;
		
		try
		{
			// Every line gets "\n", the last one too, and "\r\n" endings come out as "\n", so
			// "a\r\nb" reads as "a\nb\n"; bytes are decoded with the platform default charset.
			while ((line = bufferedReader.readLine()) != null)
			{
				buff.append(line).append("\n");
			}
		}
		finally
		{
			// Closing the reader also closes the file stream under it, after a failed read too.
			streamReader.close();
		}

		return buff.toString();
	}

	public static byte[] readBinaryFile(String filePath) throws IOException
	{
		FileInputStream inputStream = new FileInputStream(new File(filePath));
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte [] buffer = new byte[1024];
		int i = 0;

		try
		{
			// Reads in 1024-byte chunks and writes only the i bytes that each read returned.
			while((i = inputStream.read(buffer)) != -1)
				outputStream.write(buffer, 0, i);
		}
		finally
		{
			inputStream.close();
		}

		byte[] result = outputStream.toByteArray();

		outputStream.close();

		return result;
	}

	public static boolean writeTextFile(String filePath, String buffer)
	{
		// The text is encoded with the platform default charset.
		return writeBinaryFile(filePath, buffer.getBytes());
	}

	public static boolean writeBinaryFile(String filepath, byte[] data)
	{
		boolean result = false;

		try
		{
			File dir = new File(getDirectoryFromPath(filepath));

			if(!dir.exists())
				dir.mkdirs();

			File file = new File(filepath);

			if(!file.exists())
				file.createNewFile();

			// Opening the stream this way empties any existing file, so the data replaces its
			// content rather than extending it.
			FileOutputStream fos = new FileOutputStream(file);

			try
			{
				fos.write(data);
			}
			finally
			{
				fos.close();
			}

			result = true;
		}
		catch (IOException e)
		{
			result = false;
		}

		return result;
	}
}
