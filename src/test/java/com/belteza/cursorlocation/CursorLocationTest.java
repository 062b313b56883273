/*
 * Tests start the plug-in's Activator against a mocked BundleContext, capture the ToolInterface it
 * registers, and check what its two render layers draw through Host.drawFrame. Host.drawFrame
 * renders into an offscreen frame of RenderSettings.viewport, 800x600, that is read back with y
 * from the top. The layers, positions, camera and settings are static and shared, so start clears
 * the layer list and resets the cursor, centre and camera before each test.
 */
package com.belteza.cursorlocation;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.belteza.api.*;
import com.belteza.api.coordinates.SystemCoordinates;
import com.belteza.api.data.ToolInterface;
import com.belteza.api.gl.GLUtil;
import com.belteza.api.rendering.*;
import com.belteza.api.ui.helpers.*;
import com.jogamp.opengl.GL2;

import gov.nasa.worldwind.geom.*;
import gov.nasa.worldwind.render.DrawContext;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.*;
import org.mockito.*;
import org.osgi.framework.BundleContext;

public class CursorLocationTest {

	/**
	 * Activator.start adds its layers to this shared static list, so it keeps them from every
	 * earlier start unless cleared.
	 */
	private final List<BeltezaRenderLayer> layers = RenderSettings.layers;
	private ToolInterface tool;
	private boolean depthTest;

	@Before
	public void start() throws Exception {
		// Without this clear, layers from earlier tests would remain and the size check of 2 would
		// fail.
		layers.clear();
		BundleContext context = mock(BundleContext.class);
		new Activator().start(context);
		// Captures the tool handed to registerService; the properties must equal the Overlays menu
		// entry, and the Hashtable equality compares contents.
		ArgumentCaptor<ToolInterface> registered = ArgumentCaptor.forClass(ToolInterface.class);
		verify(context).registerService(eq(ToolInterface.class), registered.capture(),
				eq(Api.addMenuComponent(LayoutHelper.MENU_OVERLAYS, false)));
		tool = registered.getValue();
		tool.setActive(true);
		// The cursor is at the view's centre, so it is drawn at the middle of the 800x600 frame.
		LocationHelper.centerPosition = LocationHelper.cursorPosition = Position.fromDegrees(45, 7, 0);
		RenderSettings.camera = new RenderSettings.Camera(
				LocationHelper.globe.computePointFromPosition(Position.fromDegrees(44.9, 7, 10000)),
				LocationHelper.getCursorPositionAsVector());
	}

	@Test
	public void startAddsBothLayersAndRegistersTheOverlaysToggle() {
		// The other tests rely on this order: index 0 is the label and index 1 is the crosshair.
		assertTrue(layers.get(0) instanceof CursorLayer && layers.get(1) instanceof CursorLocationLayer);
		assertEquals(2, layers.size());
		assertEquals("Cursor Location", tool.getToolName());
		assertTrue(tool.isToggle() && !tool.isExclusive());
		assertEquals(16, tool.getIcon().getIconWidth());
	}

	@Test
	public void clickSwitchesLabelAndCrosshairTogether() {
		assertTrue(tool.getActive());
		BufferedImage frame = Host.drawFrame(layers);
		// (100,300) and (400,100) lie on the crosshair's arms; (420,320) lies in the label box,
		// which starts 8 pixels right of and below the centre.
		assertTrue(lit(frame, 100, 300) && lit(frame, 400, 100) && lit(frame, 420, 320));

		tool.setActive(false);
		assertFalse(tool.getActive());
		// Deactivating hides both layers, so the whole frame is dark.
		assertTrue(empty(Host.drawFrame(layers)));
	}

	@Test
	public void labelShowsTheCursorAngleAndDistance() {
		// At 1000 metres per display unit, every value in the label is in kilometres.
		SystemSettings.metresPerDisplayUnit = 1000;
		LocationHelper.centerPosition = LocationHelper.cursorPosition = Position.fromDegrees(0, 0, 250);
		Vec4 cursor = LocationHelper.getCursorPositionAsVector();
		// Up at 0N 0E is WorldWind's z; the eye is 3 km east and 4 km up: 5 km, 90 - acos(-4/5) degrees.
		RenderSettings.camera = new RenderSettings.Camera(cursor.add3(new Vec4(3000, 0, 4000)), cursor);
		List<BeltezaRenderLayer> label = List.of(layers.get(0));
		// The mocked renderText draws nothing but records each text it is given.
		try (MockedStatic<GLUtil> glUtil = mockStatic(GLUtil.class)) {
			Host.drawFrame(label);
			SystemCoordinates.ecef = true;
			Host.drawFrame(label);
			LocationHelper.centerPosition = null;
			LocationHelper.cursorPosition = Position.fromDegrees(1, 1, 0);
			Host.drawFrame(label);
			// This fourth frame renders the label with picking set to true; the times(3) check
			// below means that frame adds no text.
			Host.drawFrame(List.of(new BeltezaRenderLayer(0, true, true) {
				@Override
				public void render(GL2 gl, Vec4 eyePoint, boolean picking) {
					layers.get(0).render(gl, eyePoint, true);
				}
			}));
			ArgumentCaptor<String> texts = ArgumentCaptor.forClass(String.class);
			glUtil.verify(() -> GLUtil.renderText(any(), texts.capture(), any(), any(), any(), anyFloat(),
					anyBoolean()), times(3));
			// In kilometres: Z is the elevation; in ECEF x is the equatorial radius plus 250 m.
			String ecef = "X: 6378.387\nY: 0\nZ: 0\nAngle: -53.1\n\nDistance: 5";
			assertEquals(List.of("X: 0\nY: 0\nZ: 0.25\nAngle: -53.1\n\nDistance: 5", ecef, ecef),
					texts.getAllValues());
		}
	}

	@Test
	public void crosshairThroughWorldWindAndNothingBehindTheEye() {
		// A deep-stubbed DrawContext sends the crosshair through WorldWind's render(dc) path, with
		// the real GL and the eye point.
		List<BeltezaRenderLayer> crosshair = List.of(new BeltezaRenderLayer(0, true, true) {
			@Override
			public void render(GL2 gl, Vec4 eyePoint, boolean picking) {
				DrawContext dc = mock(DrawContext.class, RETURNS_DEEP_STUBS);
				when(dc.getGL()).thenReturn(gl);
				when(dc.getView().getEyePoint()).thenReturn(eyePoint);
				layers.get(1).render(dc);
				// Records the depth test state as the crosshair layer leaves it; the assertion
				// expects it to be enabled.
				depthTest = gl.glIsEnabled(GL2.GL_DEPTH_TEST);
			}
		});
		BufferedImage frame = Host.drawFrame(crosshair);
		assertTrue(lit(frame, 100, 300) && lit(frame, 400, 100) && depthTest);
		// The centre pixel stays dark, so the crosshair leaves a gap there, and with the label
		// absent its box area is dark too.
		assertFalse(lit(frame, 400, 300) || lit(frame, 420, 320));

		// 44N is about a degree south of the eye at 44.9N, which looks north toward 45N, so the
		// cursor lies behind the eye; depthTest is reset so the check sees this frame's value.
		LocationHelper.cursorPosition = Position.fromDegrees(44, 7, 0);
		depthTest = false;
		assertTrue(empty(Host.drawFrame(crosshair)) && depthTest);
		assertTrue(empty(Host.drawFrame(layers)));
	}

	/** Whether a pixel by the point, y from the top, is drawn. */
	private static boolean lit(BufferedImage frame, int x, int y) {
		// ORs the 2x2 block whose bottom-right pixel is (x, y) and masks off alpha, so any
		// non-black pixel counts; x and y must be at least 1.
		return ((frame.getRGB(x - 1, y - 1) | frame.getRGB(x, y - 1) | frame.getRGB(x - 1, y)
				| frame.getRGB(x, y)) & 0xffffff) != 0;
	}

	private static boolean empty(BufferedImage frame) {
		// Stepping by 2 from 1, with lit covering x-1 and y-1, tests every pixel of the even-sized
		// 800x600 frame.
		for (int x = 1; x < frame.getWidth(); x += 2) {
			for (int y = 1; y < frame.getHeight(); y += 2) {
				if (lit(frame, x, y)) {
					return false;
				}
			}
		}
		return true;
	}
}
