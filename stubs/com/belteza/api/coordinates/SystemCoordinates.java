// Stand-in for the host application's API: the coordinate system that values are shown in.
package com.belteza.api.coordinates;

import com.belteza.api.ui.helpers.LocationHelper;

import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Vec4;

public class SystemCoordinates {

	public static boolean ecef;

	public static boolean isECEF() {
		return ecef;
	}

	/** In ECEF the point's x, y, z; otherwise its longitude, latitude and height. */
	public static double[] convertValues(Vec4 point) {
		if (ecef) {
			// WorldWind's z points to 0N 0E, its x to 0N 90E and its y to the North Pole.
			return new double[] { point.z, point.x, point.y };
		}
		Position position = LocationHelper.globe.computePositionFromPoint(point);
		return new double[] { position.longitude.degrees, position.latitude.degrees, position.elevation };
	}
}
