package com.selsadex.kcl.document;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Properties read from key=value text in UTF-8; a null stream fails with IOException.
 */
public class PropertiesDocument implements IPropertiesDocument {
	private final Properties properties = new Properties();

	public PropertiesDocument(final InputStream stream) throws IOException {
		if (stream == null) {
			throw new IOException("No properties stream.");
		}
		try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			properties.load(reader);
		}
	}

	public void setProperty(final String name, final String value) {
		properties.setProperty(name, value);
	}

	public String getProperty(final String name) {
		return properties.getProperty(name);
	}

	public String getProperty(final String name, final String defaultValue) {
		return properties.getProperty(name, defaultValue);
	}
}
