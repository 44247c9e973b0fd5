/*
 * Contract for the drawing surface that holds an SRF model, its SRP widgets and the SWT canvas
 * they are painted on. It also carries the zoom factor, a shared text layout manager, and a way to
 * apply the zoom to an SWT transform.
 */
package com.dravera.ie.pascal.srf.editor;

import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;
import com.dravera.ie.pascal.srf.editor.widgets.TextLayoutManager;

import java.util.List;

import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;

public interface WorkSheet {
	int NONE = 0;
	int SRP = 1;
	int COMPONENT = 2;
	int XOFFSET = 10;
	int YOFFSET = 15;
	int SRP_NAME_X_OFFSET = 5;
	int SRP_NAME_Y_OFFSET = 10;
	
	
	
	public void init();
	SRFType getSRFModel();
	List<SRPWiget> getSRPWigets();
	public org.eclipse.swt.widgets.Canvas getCanvas();
	
	float getZoom();
	void setZoom(float zoom);

	void setTextLayoutManager(TextLayoutManager textLayoutManager);
	TextLayoutManager getTextLayoutManager();

	void applyZoomTransformation(Transform scaleTransform);
}
