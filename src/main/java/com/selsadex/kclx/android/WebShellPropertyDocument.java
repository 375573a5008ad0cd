/*
 * Loads the shell-config asset once, at class load time, into a shared PropertiesDocument. Lookups
 * return the default if loading failed or the key is absent.
 */
package com.selsadex.kclx.android;

import android.util.Log;

import com.selsadex.kcl.StringHelper;
import com.selsadex.kcl.document.PropertiesDocument;

import java.io.IOException;
import java.io.InputStream;

/**
 * load properties from config file
 * 
 */
public class WebShellPropertyDocument {
	private static PropertiesDocument propertiesDocument = null;
	static {
		// load shell config file
		try {
			// A path starting with a slash is resolved from the class loader's root rather than
			// this class's package.
			InputStream stream = WebShellPropertyDocument.class
					.getResourceAsStream("/assets/shell-config");
			propertiesDocument = new PropertiesDocument(stream);
		} catch (IOException e) {
			Log.d("KCLX_ANDROID", "Could not open config file.", e);
		}
	}
	
	/**
	 * Uses StringHelper.empty() as the default.
	 */
	public final static String getValue(String key) {
		return propertiesDocument == null ? StringHelper.empty()
				: propertiesDocument.getProperty(key, StringHelper.empty());
	}
	
	public final static String getValue(String key, String def) {
		return propertiesDocument == null ? def
				: propertiesDocument.getProperty(key, def);
	}
}
