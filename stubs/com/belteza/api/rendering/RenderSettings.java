// Stand-in for the host application's API: the host's render layers, camera and viewport.
package com.belteza.api.rendering;

import com.belteza.api.ui.helpers.LocationHelper;

import gov.nasa.worldwind.geom.Vec4;

import java.util.ArrayList;
import java.util.List;

public class RenderSettings {

	public static final List<BeltezaRenderLayer> layers = new ArrayList<>();
	public static Camera camera;
	/** x, y, width and height in pixels. */
	public static int[] viewport = { 0, 0, 800, 600 };

	public static void addRenderLayer(BeltezaRenderLayer layer) {
		layers.add(layer);
	}

	public static void removeRenderLayer(BeltezaRenderLayer layer) {
		layers.remove(layer);
	}

	public static class Camera {

		public final Vec4 eye, center;

		public Camera(Vec4 eye, Vec4 center) {
			this.eye = eye;
			this.center = center;
		}

		/** The globe's surface normal at the point looked at. */
		public Vec4 getRotateUpVector() {
			return LocationHelper.globe.computeSurfaceNormalAtPoint(center);
		}
	}
}
