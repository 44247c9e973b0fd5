/*
 * Picks resize handles for an element from its registered visualization: height-resizable shapes
 * get north and south handles, width-resizable ones get east and west, and shapes resizable both
 * ways also get the four corner handles. Each handle gets its own ResizeTracker in the same
 * direction. A model that is not an AcmeElement, or one with no visualization, falls back to GEF's
 * default handle set.
 */
package ValriLor.ui.editors.diagram.policies;

import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;

import peltaZa.elements.AcmeElement;

import java.util.List;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Handle;
import org.eclipse.gef.handles.ResizableHandleKit;
import org.eclipse.gef.handles.ResizeHandle;
import org.eclipse.gef.tools.ResizeTracker;

/**
 * Provides selection feedback handles for the component and connector figures.
 * Only provides handles in the appropriate directions for the figure.
 * 
 * @see org.eclipse.gef.handles.ResizableHandleKit
 */
public class ConstrainedResizeHandleKit {

	public static void addHandles(GraphicalEditPart part, List handles) {
		if (part.getModel() instanceof peltaZa.elements.AcmeElement) {
			ResizableHandleKit.addMoveHandle(part, handles);
			ElementVisualization vis = VisualStyleRegistry.getVisualization
				((AcmeElement)part.getModel());
			// For example, a height-only visualization yields the move handle plus north and
			// south, both flags yield the move handle plus eight handles, and neither flag yields
			// only the move handle.
			if (vis != null) {
				if (vis.canResizeHeight()) {
					handles.add(createHandle(part, PositionConstants.NORTH));
					handles.add(createHandle(part, PositionConstants.SOUTH));
				}
				if (vis.canResizeWidth()) {
					handles.add(createHandle(part, PositionConstants.EAST));
					handles.add(createHandle(part, PositionConstants.WEST));
				}
				if (vis.canResizeHeight() && vis.canResizeWidth()) {
					handles.add(createHandle(part, PositionConstants.SOUTH_EAST));
					handles.add(createHandle(part, PositionConstants.SOUTH_WEST));
					handles.add(createHandle(part, PositionConstants.NORTH_WEST));
					handles.add(createHandle(part, PositionConstants.NORTH_EAST));
				}
				// Returning here stops the default handles from being added on top of the
				// constrained set.
				return;
			}
		}
		// Just add the default resize handle
		ResizableHandleKit.addHandles(part, handles);
	}

	/**
	 * Binds a ResizeHandle and its ResizeTracker to the same direction, so dragging the handle
	 * resizes only along that side or corner.
	 */
	static Handle createHandle(GraphicalEditPart owner, final int direction) {
		ResizeHandle handle = new ResizeHandle(owner, direction);
		handle.setDragTracker(new ResizeTracker(owner, direction));
		return handle;
	}

}
