/*
 * Zooms the diagram editor's viewer so the system's bounding box fits the visible viewport, then
 * scrolls to center it. When the system sits inside a representation, its bounds are first widened
 * to the representation's outer border.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.diagram.figures.RepresentationBorderView;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.util.Helper;
import ValriLor.util.ImageManager;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.jface.action.Action;

public class ZoomToFitAction extends Action {
	public static final String ID = "$ZoomTF$";
	private DiagramEditor _editor;
	 
	public ZoomToFitAction(DiagramEditor editor) {
		super("Zoom to fit");
		setId(ID);
		setImageDescriptor(ImageManager.getImageDescriptor("ID_ZOOM_TO_FIT"));
		setToolTipText("Zoom to fit");
		_editor = editor;
	}
	
	public void run() {
		ZoomManager zm= _editor.getZoomManager();
		FigureCanvas canvas = (FigureCanvas)_editor.getGraphicalViewer().getControl();
		Viewport vp = canvas.getViewport();
		Rectangle vpBounds = vp.getClientArea(); //the whole viewport of the system viewer
		Rectangle figureBounds = SystemView.getSystemBounds(_editor.getAcmeSystem()); //boundary of the top representative box

		if(_editor.getAcmeSystem().getParentRepresentation() != null) { //if we are in representation
			//have to use size of the outer box of representation to calculate the top representative box
			Dimension pSize = Helper.getSize(_editor.getAcmeSystem().getParentRepresentation().getParent());
			figureBounds = RepresentationBorderView.calculateRepresentationBoundary(pSize, figureBounds);
		}
		// Empty bounds would divide by zero in the ratios below.
		if (figureBounds.width == 0 || figureBounds.height == 0) return;
		float widthRatio = (float)vpBounds.width/(float)figureBounds.width;
		float heightRatio = (float)vpBounds.height/(float)figureBounds.height;
		// The smaller ratio keeps both dimensions visible, e.g. an 800x600 viewport and a 400x400
		// figure give 2 and 1.5, so zoom 1.5.
		float ratio = Math.min(widthRatio,heightRatio);
		zm.setZoom(ratio);
		// The zoom is read back rather than reusing ratio, so scrolling uses the level the manager
		// actually applied.
		double zoom = zm.getZoom();
		// The figure center is scaled into zoomed coordinates, then half the viewport is
		// subtracted so that point lands mid-view.
		canvas.scrollSmoothTo((int)(figureBounds.getCenter().x * zoom) - vpBounds.width / 2,
				(int)(figureBounds.getCenter().y * zoom) - vpBounds.height / 2);
	}
}
