package com.dravera.ie.swing.gui.dragndrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Interface for classes that are implementing drag and drop targets, like nodes in a tree.
 *
 * @see PilzDropTargetAdapter
 */
public interface IPilzDropTarget {
	
	/**
	 * Invoked if a DragOver-feedback is requested to display during a drag-operation.<br>
	 * Getters of this message may for example be a TreeNode that wants to display a line
	 * indicating a possible drop-area. May also be SourceCodeComponents marking a line in
	 * source code.
	 * @param mark	The mark
	 * @param dtdevent	A DropTargetDragEvent containing methods to display this feedback
	 */
	void dragUnderFeedback(boolean mark, DropTargetDragEvent dtdevent);
	
	/**
	 * Indicates whether a drop operation is acceptable at this drop target.
	 * @param dtdevent	A DropTargetDragEvent teleporting all required information.
	 * @return whether the operation is acceptable
	 */
	boolean isDragOk(DropTargetDragEvent dtdevent);
	
	/**
	 * Removes a DragOver-feedback. May be applicable when some feedback is displayed
	 * during a drag-operation.
	 */
	void undoDragUnderFeedback();
	
	/**
	 * Called to finalize a drop-operation. Data has been sucessfully extracted from the
	 * transferable and may be used. Typical actions in this function would include
	 * moving the given data from a source into this drop-target.
	 * @param data		The data to use for the drop action
	 * @param dtdevent	A DropTargetDropEvent that has already completed the drop-operation
	 * @param schema	The transfer-schema selected
	 */
	void add(Object data, DropTargetDropEvent dtdevent, DataFlavor schema);
}
