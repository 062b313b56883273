/*
 * Draws faint full-screen crosshair lines through the cursor's projected screen point while a
 * static visibility flag is set. render projects the cursor and maps it to normalized device
 * coordinates. It then swaps in identity projection and modelview matrices so those coordinates
 * can be drawn directly, and calls drawLines. The flag is shared by all instances and is switched
 * from outside through setVisible, independently of the layer's enabled state.
 */
package com.belteza.cursorlocation;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.belteza.api.Api;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.rendering.BeltezaRenderLayer;
import com.belteza.api.ui.helpers.LocationHelper;

import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Vec4;
import gov.nasa.worldwind.render.DrawContext;

public class CursorLocationLayer extends BeltezaRenderLayer {

	private static boolean visible = false;

	public CursorLocationLayer() {
		super(4, true, false);
	}

	@Override
	public void render(DrawContext dc) {
		// WorldWind entry point: unpacks the draw context into the GL, eye point and picking flag,
		// then reuses the other overload.
		this.render(dc.getGL().getGL2(), dc.getView().getEyePoint(), dc.isPickingMode());
	}

	public static void setVisible(boolean value) {
		visible = value;
	}

	@Override
	public void render(GL2 gl, Vec4 eyePoint, boolean picking) {

		// Unlike the text layer, this check ignores both isEnabled and the picking flag.
		if (visible) {

			try {

				// A null projection skips the drawing but still runs the state reset in finally.
				Vec4 screenPoint = LocationHelper.project(LocationHelper.getCursorPositionAsVector());
				if (screenPoint != null) {

					// Convert screen coordinates to normalized device coordinates.
					double xPos = ((2 * screenPoint.x / RenderSettings.viewport[2]) - 1);
					// viewport[2] and viewport[3] are used as width and height; for example, x 480
					// in a 1280-wide viewport gives 2*480/1280 - 1 = -0.25.
					double yPos = ((2 * screenPoint.y / RenderSettings.viewport[3]) - 1);

					// Disable depth.
					gl.glDepthMask(false);
					gl.glDisable(GL.GL_DEPTH_TEST);

					// Set the projection matrix.
					gl.glMatrixMode(GL2.GL_PROJECTION);
					gl.glPushMatrix();
					gl.glLoadIdentity();
					gl.glMatrixMode(GL2.GL_MODELVIEW);
					gl.glPushMatrix();
					// With both matrices at identity, vertex x and y are read as normalized device
					// coordinates, so -1 to 1 spans the whole viewport.
					gl.glLoadIdentity();

					drawLines(gl, xPos, yPos);

					// Restore matrix.
					gl.glPopMatrix();
					gl.glMatrixMode(GL2.GL_PROJECTION);
					gl.glPopMatrix();

					gl.glMatrixMode(GL2.GL_MODELVIEW);
				}

			} finally {

				// Restore orig color settings.
				gl.glColor4f(1, 1, 1, 1);
				// Runs even when projection throws or returns null, leaving colour white, depth
				// writes and depth testing on, and stencil off.
				gl.glDepthMask(true);
				gl.glDisable(GL.GL_STENCIL_TEST);
				gl.glEnable(GL.GL_DEPTH_TEST);
			}
		}
	}

	private static void drawAxis(GL2 gl) {

		Vec4 cursorPoint = LocationHelper.getCursorPositionAsVector();
		Position cursorPosition = LocationHelper.getCursorPosition();

		Vec4 northing = Api.getWorldWindow().getModel().getGlobe().computeNorthPointingTangentAtLocation(
				cursorPosition.latitude, cursorPosition.longitude);
		Vec4 up = Api.getWorldWindow().getModel().getGlobe().computeSurfaceNormalAtPoint(cursorPoint);
		Vec4 easting = northing.cross3(up);

		northing = northing.normalize3().multiply3(20000000);
		up = up.normalize3().multiply3(20000000);
		easting = easting.normalize3().multiply3(20000000);
		Vec4 offset = cursorPoint.subtract3(Api.getWorldWindow().getView().getEyePoint());

		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glTranslated(offset.x, offset.y, offset.z);

		gl.glLineWidth(1.25f);
		gl.glBegin(GL2.GL_LINES);

		gl.glColor4f(1, 0, 0, 1.0f);
		gl.glVertex3d(0f, 0f, 0f);
		gl.glVertex3d(up.x, up.y, up.z);
		gl.glVertex3d(0f, 0f, 0f);
		gl.glVertex3d(-up.x, -up.y, -up.z);

		gl.glColor4f(0, 1, 0, 1.0f);
		gl.glVertex3d(0f, 0f, 0f);
		gl.glVertex3d(easting.x, easting.y, easting.z);
		gl.glVertex3d(0f, 0f, 0f);
		gl.glVertex3d(-easting.x, -easting.y, -easting.z);

		gl.glColor4f(0, 0, 1, 1.0f);
		gl.glVertex3d(0f, 0f, 0f);
		gl.glVertex3d(northing.x, northing.y, northing.z);
		gl.glVertex3d(0f, 0f, 0f);
		gl.glVertex3d(-northing.x, -northing.y, -northing.z);

		gl.glEnd();
		gl.glPopMatrix();
	}

	private static void drawLines(GL2 gl, double xPos, double yPos) {

		gl.glLineWidth(0.25f);
		gl.glColor4f(1, 1, 1, 0.25f);

		gl.glBegin(GL2.GL_LINES);

		gl.glVertex3d(-1.0, yPos, -1.0);
		// Each line stops 0.01 short of the cursor on both sides, leaving a gap; in a 1280-wide
		// viewport that gap is 0.01 * 640 = 6.4 pixels per side.
		gl.glVertex3d(xPos - 0.01, yPos, -1.0);
		gl.glVertex3d(xPos + 0.01, yPos, -1.0);
		gl.glVertex3d(1.0, yPos, -1.0);

		gl.glColor4f(1, 1, 1, 0.25f);

		gl.glVertex3d(xPos, -1.0, -1.0);
		gl.glVertex3d(xPos, yPos - 0.01, -1.0);
		gl.glVertex3d(xPos, yPos + 0.01, -1.0);
		gl.glVertex3d(xPos, 1.0, -1.0);

		gl.glColor4f(1, 1, 1, 0.25f);

		gl.glEnd();
	}
}
