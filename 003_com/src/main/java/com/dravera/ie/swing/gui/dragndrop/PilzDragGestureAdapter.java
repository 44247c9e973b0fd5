package com.dravera.ie.swing.gui.dragndrop;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;

/**
 * Class for adaptation to a DragGestureListener.
 */
public class PilzDragGestureAdapter implements DragGestureListener {
	
	/**
	 *	Default constructor to create an instance. GUI-components may implement this interface and
	 *	re-wire this message as needed.
	 *
	 * <br>Please note that the cursor here is set to a default cursor.
	 * @param newSource The drag source
	 */
	public PilzDragGestureAdapter(IPilzDragSource newSource) {
		source = newSource;
	}

	/**
	 *	More detailed constructor, provide all parameters.
	 * @param newSource The drag source
	 * @param initialCursor initial cursor to use
	 */
	public PilzDragGestureAdapter(IPilzDragSource newSource, Cursor initialCursor) {
		source = newSource;
		cursor = initialCursor;
	}
	
	/**
	 *	More detailed constructor, provide all parameters.
	 * @param newSource The drag source
	 * @param initialCursor initial cursor to use
	 * @param newDragImage The custom drag image
	 * @param newPoint The offset point
	 */
	public PilzDragGestureAdapter(IPilzDragSource newSource, Cursor initialCursor, Image newDragImage, Point newPoint) {
		source = newSource;
		cursor = initialCursor;
		dragImage = newDragImage;
		point = newPoint;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
	 */
	public void dragGestureRecognized(DragGestureEvent e) {
		//Drags ought only be recognized if they are drags of the type the 
		//object supports. If the gesture is not that supported, we stop checking
		//and go back to sleep (zzzzzzzz)
		int dragAction = source.getDragAction();
		// Bitwise test: the drag starts only if the gesture's action overlaps at least one action
		// in the source's mask.
		if ((e.getDragAction() & dragAction) == 0) {
			return;
		}
		
		//if the gesture is okay, check to make sure the source is ok too
		//we let our client decide this, and if not, we would wait on another drag action
		if ( !source.isStartDragOk(e) ) {
			return;
		}
		//The gesture looks okay, so lets start a drag operation			
		try {
			//get the transferable for this operation
			Transferable transferable = source.getTransferable(e.getDragOrigin());
			DragSourceListener dsListener = source.getDragSourceListener();
			
			// The image is fetched anew for every drag and replaces any image given to the
			// constructor.
			dragImage = source.getDragImage(e.getDragOrigin());
			if(dragImage == null) {
				//start the drag operation without image
				e.startDrag(cursor, transferable, dsListener);
			}
			else {
				// Without native support the image goes to the shared DragImageHolder, and a
				// separate painter draws it; the drag itself starts with no image.
				if(DragSource.isDragImageSupported()) {
					//start the drag operation natively with image
					e.startDrag(cursor, dragImage, e.getDragOrigin(), transferable, dsListener);
				}
				else {
					//just give the image holder a new image and call drag ...
					//indirectly the drag image will be rerendered ...
					dragImageHolder.setDragImage(dragImage);
					e.startDrag(cursor, transferable, dsListener);
				}
			}
		} catch (InvalidDnDOperationException idoe) {
			// A drag already in progress or refused by the platform is only logged, and no drag
			// starts.
			System.err.println(idoe);
		}
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	// Fields
	// /////////////////////////////////////////////////////////////////////////////
	
	//defines the current cursor
	private Cursor cursor = DragSource.DefaultCopyNoDrop;

	//defines the current drag image
	private Image dragImage;
	
	//defines the current point of projection
	private Point point;
	
	//holds the instance of the DragImageHolder
	private DragImageHolder dragImageHolder = DragImageHolder.getInstance();
	
	// source 
	private IPilzDragSource source;
}
