// Stand-in for the host application's API: texts from a plug-in's language files.
package com.belteza.api;

import java.util.ResourceBundle;

public class Language {

	/** Read through the calling plug-in's class loader: the host can't see a bundle's resources. */
	public static String getTranslatedText(String file, String key) {
		ClassLoader loader = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
				.getCallerClass().getClassLoader();
		return ResourceBundle.getBundle(file, java.util.Locale.getDefault(), loader).getString(key);
	}
}
