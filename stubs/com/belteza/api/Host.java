// Stand-in for the host application: starts the plug-in in Felix, clicks its Overlays entry, draws a frame.
package com.belteza.api;

import com.belteza.api.coordinates.SystemCoordinates;
import com.belteza.api.data.ToolInterface;
import com.belteza.api.rendering.BeltezaRenderLayer;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.ui.helpers.LayoutHelper;
import com.belteza.api.ui.helpers.LocationHelper;
import com.jogamp.opengl.*;
import com.jogamp.opengl.util.awt.AWTGLReadBufferUtil;

import gov.nasa.worldwind.geom.Position;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;

import javax.imageio.ImageIO;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class Host {

	/** Arguments: bundle jar, view centre lat lon, cursor lat lon elevation, and optionally ecef. */
	public static void main(String[] args) throws Exception {
		String api = "com.belteza.api", ww = "gov.nasa.worldwind";
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				"org.osgi.framework.storage", "target/felix-cache", "org.osgi.framework.storage.clean", "onFirstInit",
				"org.osgi.framework.system.packages.extra", String.join(",", api, api + ".coordinates", api + ".data",
						api + ".gl", api + ".rendering", api + ".ui.helpers", "com.jogamp.opengl",
						String.join(";", ww, ww + ".geom", ww + ".globes", ww + ".render", "version=2.2.0"))));
		framework.start();
		BundleContext context = framework.getBundleContext();
		context.installBundle(new File(args[0]).toURI().toString()).start();
		for (ServiceReference<ToolInterface> reference : context.getServiceReferences(ToolInterface.class,
				"(" + Api.MENU + "=" + LayoutHelper.MENU_OVERLAYS + ")")) {
			ToolInterface tool = context.getService(reference);
			System.out.println(LayoutHelper.MENU_OVERLAYS + " > " + tool.getToolName());
			tool.setActive(!tool.getActive());
			System.out.println(tool.getToolName() + (tool.getActive() ? " is on" : " is off"));
		}

		double[] values = Arrays.stream(args, 1, 6).mapToDouble(Double::parseDouble).toArray();
		LocationHelper.centerPosition = Position.fromDegrees(values[0], values[1], 0);
		LocationHelper.cursorPosition = Position.fromDegrees(values[2], values[3], values[4]);
		RenderSettings.camera = new RenderSettings.Camera(LocationHelper.globe.computePointFromPosition(
				Position.fromDegrees(values[0] - 0.1, values[1], 10000)),
				LocationHelper.globe.computePointFromPosition(LocationHelper.centerPosition));
		SystemCoordinates.ecef = args.length > 6 && args[6].equals("ecef");

		File frame = new File("target/frame.png");
		ImageIO.write(drawFrame(RenderSettings.layers), "png", frame);
		System.out.println("Frame written to " + frame);
		framework.stop();
		framework.waitForStop(0);
	}

	/** Draws one frame of the layers, as the host's renderer does. */
	public static BufferedImage drawFrame(List<BeltezaRenderLayer> layers) {
		GLProfile profile = GLProfile.get(GLProfile.GL2);
		GLAutoDrawable drawable = GLDrawableFactory.getFactory(profile).createOffscreenAutoDrawable(null,
				new GLCapabilities(profile), null, RenderSettings.viewport[2], RenderSettings.viewport[3]);
		BufferedImage[] image = new BufferedImage[1];
		drawable.display();
		drawable.invoke(true, glDrawable -> {
			GL2 gl = glDrawable.getGL().getGL2();
			gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
			gl.glEnable(GL.GL_BLEND);
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
			for (BeltezaRenderLayer layer : layers) {
				layer.render(gl, RenderSettings.camera.eye, false);
			}
			image[0] = new AWTGLReadBufferUtil(profile, false).readPixelsToBufferedImage(gl, true);
			return true;
		});
		drawable.destroy();
		return image[0];
	}
}
