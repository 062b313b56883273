// Stand-in for the host application's API: the host's text renderer, plain.
package com.belteza.api.gl;

import com.belteza.api.rendering.RenderSettings;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.awt.TextRenderer;

import gov.nasa.worldwind.geom.Vec4;

import java.awt.Color;
import java.awt.Font;

public class GLUtil {

	/** Draws the text's lines beside the screen point on a box of the back colour. */
	public static void renderText(GL2 gl, String text, Vec4 screenPoint, Color back, Color font, float f, boolean b) {
		if (screenPoint == null) {
			return;
		}
		TextRenderer renderer = new TextRenderer(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		String[] lines = text.split("\n");
		int width = 0, left = (int) screenPoint.x + 8, top = (int) screenPoint.y - 8;
		for (String line : lines) {
			width = Math.max(width, (int) renderer.getBounds(line).getWidth());
		}
		renderer.beginRendering(RenderSettings.viewport[2], RenderSettings.viewport[3]);
		gl.glDisable(GL2.GL_TEXTURE_2D);
		gl.glColor3ub((byte) back.getRed(), (byte) back.getGreen(), (byte) back.getBlue());
		gl.glRecti(left, top - lines.length * 16 - 8, left + width + 16, top);
		gl.glEnable(GL2.GL_TEXTURE_2D);
		renderer.setColor(font);
		for (int i = 0; i < lines.length; i++) {
			renderer.draw(lines[i], left + 8, top - (i + 1) * 16);
		}
		renderer.endRendering();
		renderer.dispose();
	}
}
