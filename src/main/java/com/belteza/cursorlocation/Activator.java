/*
 * Plugs the cursor readout into the host when the OSGi bundle starts. Two render layers are added
 * to the shared render list, and a toggle tool is registered as a service under the overlays menu.
 * The tool's state lives in two places that setActive always changes together: the text layer's
 * enabled flag and the crosshair layer's static visibility flag. stop removes both layers and
 * clears the crosshair flag.
 */
package com.belteza.cursorlocation;

import com.belteza.api.Api;
import com.belteza.api.data.ToolInterface;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.ui.helpers.LayoutHelper;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	/**
	 * Key passed with every Language lookup in this package to pick its translation set.
	 */
	public static final String LANGUAGE_FILE_NAME = "CursorLocation";

	private final CursorLayer layer = new CursorLayer();
	private final CursorLocationLayer crosshair = new CursorLocationLayer();

	@Override
	public void start(BundleContext context) throws Exception {

		RenderSettings.addRenderLayer(layer);
		RenderSettings.addRenderLayer(crosshair);
		// The registration properties come from adding an entry to the overlays menu.
		context.registerService(ToolInterface.class, new CursorLocationTool(),
				Api.addMenuComponent(LayoutHelper.MENU_OVERLAYS, false));
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		RenderSettings.removeRenderLayer(layer);
		RenderSettings.removeRenderLayer(crosshair);
		// The flag is static, so without this reset it would outlive the bundle and carry over to
		// a crosshair created on restart.
		CursorLocationLayer.setVisible(false);
	}

	private class CursorLocationTool implements ToolInterface {

		@Override
		public String getToolName() {
			return layer.getName();
		}

		@Override
		public String getEnglishToolName() {
			return getToolName();
		}

		@Override
		public boolean isToggle() {
			return true;
		}

		@Override
		public boolean isExclusive() {
			return false;
		}

		@Override
		public boolean getActive() {
			return layer.isEnabled();
		}

		@Override
		public void setActive(boolean newValue) {
			layer.setEnabled(newValue);
			CursorLocationLayer.setVisible(newValue);
		}

		@Override
		public void addPropertyChangeListener(PropertyChangeListener listener) {
		}

		@Override
		public Icon getIcon() {
			return new ImageIcon(Activator.class.getResource("/icons/curloc.png"));
		}

		@Override
		public String getLicense() {
			return "";
		}

		@Override
		public List<ToolInterface> getSubTools() {
			return new ArrayList<>();
		}
	}
}
