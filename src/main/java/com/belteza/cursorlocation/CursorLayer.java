/*
 * Draws a text label next to the cursor on each non-picking frame while the layer is enabled. The
 * label gives the cursor's converted X/Y/Z, the view ray's angle and the eye-to-cursor distance.
 * Results are kept in static fields shared by all instances, so when there is no center position
 * the last label is redrawn unchanged.
 */
package com.belteza.cursorlocation;

import com.jogamp.opengl.GL2;
import com.belteza.api.Language;
import com.belteza.api.SystemSettings;
import com.belteza.api.coordinates.SystemCoordinates;
import com.belteza.api.gl.GLUtil;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.rendering.BeltezaRenderLayer;
import com.belteza.api.ui.helpers.LocationHelper;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Vec4;

import java.text.DecimalFormat;

public class CursorLayer extends BeltezaRenderLayer {

	private static Vec4 eyePosition;
	private static Vec4 targetPosition;
	/**
	 * Keeps up to four decimals, so 12.345678 formats as 12.3457; af keeps one, so 33.33 formats
	 * as 33.3.
	 */
	private static final DecimalFormat df = new DecimalFormat("#.####");
	private static final DecimalFormat af = new DecimalFormat("#.#");
	private static Angle elevationAngle;
	private static Vec4 vector;
	private static double angle;
	private static String text = "";

	public CursorLayer() {
		super(4, true, false);
		setName(Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "cursor_location"));
	}

	@Override
	public void render(GL2 gl, Vec4 eyePoint, boolean picking) {

		if (isEnabled() && !picking) {

			// Depth testing and depth writes are turned off so terrain never hides the label; both
			// are restored at the end of the method.
			gl.glDisable(GL2.GL_DEPTH_TEST);
			gl.glDepthMask(false);

			targetPosition = LocationHelper.getCursorPositionAsVector();
			eyePosition = RenderSettings.camera.eye;

			vector = targetPosition.subtract3(eyePosition);
			elevationAngle = RenderSettings.camera.getRotateUpVector().angleBetween3(vector);
			// Complement of the angle between the camera's rotate-up vector and the eye-to-cursor
			// ray, so an angle of 120 degrees gives -30.
			angle = (90.0 - elevationAngle.degrees);

			if (LocationHelper.getCenterPosition() != null) {

				Vec4 pos = LocationHelper.getCursorPositionAsVector();
				double[] result = SystemCoordinates.convertValues(pos);

				// Outside ECEF only the height is replaced, by an elevation sampled at the cursor;
				// in ECEF all three components go through the unit conversion.
				if (!SystemCoordinates.isECEF()) {
					result[2] = SystemSettings.getElevation(pos);
				} else {
					result[0] = SystemSettings.convertMeasurement(result[0], true);
					result[1] = SystemSettings.convertMeasurement(result[1], true);
					result[2] = SystemSettings.convertMeasurement(result[2], true);
				}

				String distance = df.format(
						SystemSettings.convertMeasurement(targetPosition.distanceTo3(eyePosition), true));

				text = "X: " + df.format(result[0]) + "\n" +
						"Y: " + df.format(result[1]) + "\n" +
						"Z: " + df.format(result[2]) + "\n" +
						Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "angle") + ": " + af.format(angle) + "\n\n" +
						Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "distance") + ": " + distance;
			}

			GLUtil.renderText(gl, text, LocationHelper.project(LocationHelper.getCursorPositionAsVector()),
					SystemSettings.getBackColor(), SystemSettings.getFontColour(), Float.MAX_VALUE, true);

			gl.glEnable(GL2.GL_DEPTH_TEST);
			gl.glDepthMask(true);
		}
	}
}
