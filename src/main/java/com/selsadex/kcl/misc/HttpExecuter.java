/*
 * Sends a single HTTP GET or POST with java.net.HttpURLConnection and reads the reply. All request
 * work happens in the constructor: it opens the connection, applies the method, timeouts and
 * headers, connects, and writes any POST body, so everything must be supplied up front. After
 * construction, the response code, message, header fields and body are read from that same
 * connection. The static get and post helpers each build one instance and return its body through
 * readTextContent, sending string bodies as UTF-8 bytes.
 */
package com.selsadex.kcl.misc;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class HttpExecuter {
	/**
	 * Timeouts are in milliseconds, as HttpURLConnection expects, so 15 * 1000 is 15 seconds.
	 * Every shorter constructor passes this value for both the connect and the read timeout.
	 */
	public static final int DEFAULT_TIMEOUT = 15 * 1000;
	/**
	 * Method codes: the constructor treats any value other than GET_METHOD as POST.
	 */
	public static final int GET_METHOD = 0;
	public static final int LONG_TIMEOUT = 30 * 1000;
	public static final int NORMAL_TIMEOUT = 15 * 1000;
	public static final int POST_METHOD = 1;
	public static final int SHORT_TIMEOUT = 5 * 1000;

	public static String get(String url) throws IOException {
		return new HttpExecuter(url, GET_METHOD).readTextContent();
	}

	public static String get(String url, Map<String, String> headers) throws IOException {
		return new HttpExecuter(url, GET_METHOD, null, headers).readTextContent();
	}

	public static String get(String url, int connectTimeout, int readTimeout, Map<String, String> headers)
			throws IOException {
		return new HttpExecuter(url, GET_METHOD, null, connectTimeout, readTimeout, headers).readTextContent();
	}

	public static String post(String url) throws IOException {
		return new HttpExecuter(url, POST_METHOD).readTextContent();
	}

	public static String post(String url, byte[] data) throws IOException {
		return new HttpExecuter(url, POST_METHOD, data).readTextContent();
	}

	public static String post(String url, String text) throws IOException {
		return new HttpExecuter(url, POST_METHOD, text.getBytes(StandardCharsets.UTF_8)).readTextContent();
	}

	public static String post(String url, byte[] data, Map<String, String> headers) throws IOException {
		return new HttpExecuter(url, POST_METHOD, data, headers).readTextContent();
	}

	public static String post(String url, String data, Map<String, String> headers) throws IOException {
		return new HttpExecuter(url, POST_METHOD, data.getBytes(StandardCharsets.UTF_8), headers).readTextContent();
	}

	public static String post(String url, byte[] data, int connectTimeout, int readTimeout,
			Map<String, String> headers) throws IOException {
		return new HttpExecuter(url, POST_METHOD, data, connectTimeout, readTimeout, headers).readTextContent();
	}

	public static String post(String url, String data, int connectTimeout, int readTimeout, Map<String, String> headers)
			throws IOException {
		return new HttpExecuter(url, POST_METHOD, data.getBytes(StandardCharsets.UTF_8), connectTimeout, readTimeout, headers)
				.readTextContent();
	}

	private final HttpURLConnection connection;

	public HttpExecuter(String url, int method) throws IOException {
		this(url, method, null, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT, null);
	}

	public HttpExecuter(String url, int method, byte[] data) throws IOException {
		this(url, method, data, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT, null);
	}

	public HttpExecuter(String url, int method, byte[] data, Map<String, String> headers) throws IOException {
		this(url, method, data, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT, headers);
	}

	/**
	 * Any method code except GET_METHOD sets the verb to POST, but a body is written only when the
	 * code equals POST_METHOD and data is non-null, so a POST with null data goes out with no
	 * body. Header keys are applied in the map's iteration order with setRequestProperty, which
	 * replaces any earlier value for the same key.
	 */
	public HttpExecuter(String url, int method, byte[] data, int connectTimeout, int readTimeout,
			Map<String, String> headers) throws IOException {
		URL urlObject = new URL(url);
		connection = (HttpURLConnection) urlObject.openConnection();
		if (method == POST_METHOD && data != null) {
			connection.setDoOutput(true);
			connection.setUseCaches(false);
		}
		connection.setDoInput(true);
		connection.setRequestMethod(method == GET_METHOD ? "GET" : "POST");
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		if (headers != null) {
			Set<String> headerKeys = headers.keySet();
			for (String headerKey : headerKeys) {
				String headerValue = headers.get(headerKey);
				connection.setRequestProperty(headerKey, headerValue);
			}
		}
		// Connecting here fixes the request. HttpURLConnection rejects setRequestProperty once it
		// is connected, so no header can be added after the instance exists.
		connection.connect();

		if (method == POST_METHOD && data != null) {
			OutputStream os = connection.getOutputStream();
			os.write(data);
			os.flush();
			os.close();
		}
	}

	public int getResponseCode() throws IOException {
		return connection.getResponseCode();
	}

	public String getResponseMessage() throws IOException {
		return connection.getResponseMessage();
	}

	public String readHeader(String key) {
		return connection.getHeaderField(key);
	}

	/**
	 * Copies the raw body bytes into the caller's stream in 1024-byte chunks and returns that same
	 * stream, left open. Unlike readTextContent, it does not undo gzip. getInputStream throws
	 * IOException for error status codes such as 404.
	 */
	public OutputStream readContent(OutputStream outputStream) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
		byte[] buffer = new byte[1024];

		int len;
		try {
			while ((len = bis.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
		} finally {
			bis.close();
		}
		return outputStream;
	}

	public String readTextContent() throws IOException {
		InputStream is = connection.getInputStream();
		// Only a Content-Encoding of gzip, in any letter case, is unwrapped. The text is then
		// always decoded as UTF-8, whatever charset the response declares.
		if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
			is = new GZIPInputStream(is);
		}

		InputStreamReader rd = new InputStreamReader(is, "UTF-8");
		StringBuilder sb = new StringBuilder();

		BufferedReader br = new BufferedReader(rd);

		char[] buffer = new char[1024];
		int len;
		// Reads chars as they come, so line breaks are kept as sent.
		try {
			while ((len = br.read(buffer)) != -1) {
				sb.append(buffer, 0, len);
			}
		} finally {
			br.close();
		}
		return sb.toString();
	}
}
