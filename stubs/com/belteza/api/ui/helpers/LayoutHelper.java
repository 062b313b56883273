// Stand-in for the host application's API: the names of the host's menus.
package com.belteza.api.ui.helpers;

public class LayoutHelper {

	public static final String MENU_OVERLAYS = "Overlays";
}
