package com.dravera.ie.swing.gui.dragndrop;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceListener;

/**
 * Interface for classes that are implementing drag and drop sources, like nodes in a tree.
 *
 * @see PilzDragGestureAdapter
 */
public interface IPilzDragSource {
	
	/**
	 * Called after a successful move drop, to complete the move on the source side.
	 */
	void move();
	
	/**
	 * Returns a bit mask containing the supported possible drag actions.<br>
	 * Bits are typically specified via DnDConstants.
	 * @return bit mask of DnDConstants containing the supported actions
	 */
	int getDragAction();
	
	/**
	 * Creates a Transferable-object containing the dragged object.
	 * @param p The origin of the drag
	 * @return a Transferable-object containing the dragged object
	 */
	Transferable getTransferable(Point p);
	
	/**
	 * Returns a DragSourceListener driving the transition from dragging to dropping.
	 * @return	the listener to be notified about progress after the drop-action.
	 */
	DragSourceListener getDragSourceListener();
	
	/**
	 * Enables implementors to veto the start of a drag.<br>
	 * Gets the recognized drag gesture and returns a boolean indicating,
	 * whether the drag-operation may be started.
	 * @param e	The recognized drag gesture
	 * @return whether the drag may be started
	 */
	boolean isStartDragOk(DragGestureEvent e);
	
	/**
	 * Returns an Image to be used as a drag image.
	 * @param p The origin of the drag
	 * @return Image to be used as a drag image.
	 */
	Image getDragImage(Point p);
}
