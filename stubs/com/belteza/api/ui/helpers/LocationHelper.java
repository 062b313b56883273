// Stand-in for the host application's API: the cursor, the view centre and screen projection.
package com.belteza.api.ui.helpers;

import com.belteza.api.rendering.RenderSettings;

import gov.nasa.worldwind.geom.*;
import gov.nasa.worldwind.globes.*;
import gov.nasa.worldwind.terrain.ZeroElevationModel;

public class LocationHelper {

	public static final Globe globe = new EllipsoidalGlobe(Earth.WGS84_EQUATORIAL_RADIUS,
			Earth.WGS84_POLAR_RADIUS, Earth.WGS84_ES, new ZeroElevationModel());
	public static Position cursorPosition;
	public static Position centerPosition;

	public static Position getCursorPosition() {
		return cursorPosition;
	}

	public static Vec4 getCursorPositionAsVector() {
		return globe.computePointFromPosition(cursorPosition);
	}

	public static Position getCenterPosition() {
		return centerPosition;
	}

	/** The point's screen position, origin bottom-left; null when the point is behind the eye. */
	public static Vec4 project(Vec4 point) {
		RenderSettings.Camera camera = RenderSettings.camera;
		int[] viewport = RenderSettings.viewport;
		Vec4 clip = point.transformBy4(Matrix.fromPerspective(Angle.fromDegrees(45), viewport[2], viewport[3], 1, 1e8)
				.multiply(Matrix.fromViewLookAt(camera.eye, camera.center, camera.getRotateUpVector())));
		if (clip.w <= 0) {
			return null;
		}
		return new Vec4(viewport[0] + viewport[2] * (clip.x / clip.w + 1) / 2,
				viewport[1] + viewport[3] * (clip.y / clip.w + 1) / 2);
	}
}
