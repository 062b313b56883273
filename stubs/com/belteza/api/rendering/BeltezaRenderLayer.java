// Stand-in for the host application's API: a WorldWind layer that the host's renderer draws.
package com.belteza.api.rendering;

import com.jogamp.opengl.GL2;

import gov.nasa.worldwind.geom.Vec4;
import gov.nasa.worldwind.layers.AbstractLayer;
import gov.nasa.worldwind.render.DrawContext;

public abstract class BeltezaRenderLayer extends AbstractLayer {

	public BeltezaRenderLayer(int order, boolean flag, boolean enabled) {
		setEnabled(enabled);
	}

	public abstract void render(GL2 gl, Vec4 eyePoint, boolean picking);

	@Override
	protected void doRender(DrawContext dc) {
		render(dc.getGL().getGL2(), dc.getView().getEyePoint(), dc.isPickingMode());
	}
}
