// Stand-in for the host application's API: menus and the host's WorldWindow.
package com.belteza.api;

import gov.nasa.worldwind.WorldWindow;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Map;

public class Api {

	/** The service property that the host looks up to put a tool into a menu. */
	public static final String MENU = "menu";

	public static Dictionary<String, Object> addMenuComponent(String menu, boolean flag) {
		return new Hashtable<>(Map.of(MENU, menu, "flag", flag));
	}

	/** The stand-in host has none. */
	public static WorldWindow getWorldWindow() {
		return null;
	}
}
