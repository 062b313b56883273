// Stand-in for the host application's API: the display unit and the label colours.
package com.belteza.api;

import com.belteza.api.ui.helpers.LocationHelper;

import gov.nasa.worldwind.geom.Vec4;

import java.awt.Color;

public class SystemSettings {

	public static double metresPerDisplayUnit = 1;

	/** The point's height above the globe, in display units. */
	public static double getElevation(Vec4 point) {
		return convertMeasurement(LocationHelper.globe.computePositionFromPoint(point).elevation, true);
	}

	public static double convertMeasurement(double value, boolean toDisplayUnit) {
		return toDisplayUnit ? value / metresPerDisplayUnit : value * metresPerDisplayUnit;
	}

	public static Color getBackColor() {
		return Color.DARK_GRAY;
	}

	public static Color getFontColour() {
		return Color.WHITE;
	}
}
