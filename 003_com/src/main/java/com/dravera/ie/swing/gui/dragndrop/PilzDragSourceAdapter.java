package com.dravera.ie.swing.gui.dragndrop;

import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

/**
 * Adaptation to a DragSourceListener.
 */
public class PilzDragSourceAdapter implements DragSourceListener{
	
	/**
	 * Constructor.
	 * 
	 * @param dragSource DragSource to create this adapter for
	 */
	public PilzDragSourceAdapter(IPilzDragSource dragSource) {
		source = dragSource;
	}

	//Custom cursors to be used for drops
	/**
	 * Sets the cursor to use for copy-drop.
	 * 
	 * @param cursor Cursor to use for this action
	 */
	public void setCopyDropCursor(Cursor cursor) {
		copyDropCursor = cursor;
	}
	
	/**
	 * Sets the cursor to use for copy-no drop.
	 * 
	 * @param cursor Cursor to use for this action
	 */
	public void setCopyNoDropCursor(Cursor cursor){
		copyNoDropCursor = cursor;
	}
	
	/**
	 * Sets the cursor to use for move-drop.
	 * 
	 * @param cursor Cursor to use for this action
	 */
	public void setMoveDropCursor(Cursor cursor){
		moveDropCursor = cursor;
	}
	
	/**
	 * Sets the cursor to use for move-no drop.
	 * 
	 * @param cursor Cursor to use for this action
	 */
	public void setMoveNoDropCursor(Cursor cursor) {
		moveNoDropCursor = cursor;		
	}
	
	/**
	 * Initially we put a "no drop" cursor.
	 * 
	 * @return copyNoDropCursor initial cursor
	 */
	public Cursor getInitialCursor() {
		return copyNoDropCursor;
	}
	
	/**
	 * Sets whether the cursor is reset to null before each cursor change.
	 * 
	 * @param bWorkAround whether to reset the cursor before switching
	 */
	public void setCursorWorkaround(boolean bWorkAround) {
		doWorkaround = bWorkAround;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dragDropEnd(java.awt.dnd.DragSourceDropEvent)
	 */
	public void dragDropEnd(DragSourceDropEvent e) {

		//Check to see if the drop was a success. If not,
		//get out of here quickly
		if (!e.getDropSuccess()) {
			// Failed or cancelled drops never call move(), so the source keeps its data.
			return;
		}
			
		//Check to see what our inherited DnD source supports, and what operation the
		//target drop point requested. If the source's current set doesn't support the
		//action at hand, then we ignore it.
		int dragAction = source.getDragAction();
		// move() runs only when the target performed a move and the source allows moves; a copy
		// drop leaves the source unchanged.
		if ( ((e.getDropAction() & DnDConstants.ACTION_MOVE) != 0) &&
				((dragAction & DnDConstants.ACTION_MOVE) != 0) ) {
			source.move();
		}
	}
	
	/**
	 * Based on the given DragSourceDragEvent determine the action to take and
	 * set the cursor appropriately.
	 * 
	 * @param e DragSourceDragEvent given as a parameter
	 */
	void setDragOverFeedback(DragSourceDragEvent e) {
		DragSourceContext context = e.getDragSourceContext();
		int dropAction = e.getDropAction();//the action allowed by the user
		int targetAction = e.getTargetActions();//the actions allowed by the drop target
		// The release action is the intersection of user and target actions; e.g. the user asks
		// MOVE (2) but the target accepts COPY (1), giving 0, so the no-drop cursor is shown.
		int releaseAction = dropAction & targetAction;//the action to take at release
		
		Cursor cursor = null;

		if (releaseAction == DnDConstants.ACTION_NONE) { // no valid dropAction
			//operation will not be permitted with the current drop target
			if ((dropAction & DnDConstants.ACTION_LINK) == DnDConstants.ACTION_LINK) {
				cursor = linkNoDropCursor;
			} 
			else if ((dropAction & DnDConstants.ACTION_MOVE) == DnDConstants.ACTION_MOVE) {
				cursor = moveNoDropCursor;
			} else {
				cursor = copyNoDropCursor;
			}
		} else { //we have a valid drop.
			//operation will be permitted with the current drop target
			if ((releaseAction & DnDConstants.ACTION_LINK) == DnDConstants.ACTION_LINK) {
				cursor = linkDropCursor;
			} else if ((releaseAction & DnDConstants.ACTION_MOVE) == DnDConstants.ACTION_MOVE) {
				cursor = moveDropCursor;
			} else {
				cursor = copyDropCursor;
			}
		}
		
		if(doWorkaround) {
			// Setting null first forces the context to apply the next cursor even when it equals
			// the current one, which custom cursors need.
			context.setCursor(null);
		}
		currentCursor = cursor;
		context.setCursor(currentCursor);
	}

	
	/*
	 * (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dragEnter(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dragEnter(DragSourceDragEvent e) {
		setDragOverFeedback(e);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dragOver(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dragOver(DragSourceDragEvent e) {		
		setDragOverFeedback(e);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dragExit(java.awt.dnd.DragSourceEvent)
	 */
	public void dragExit(DragSourceEvent e) {
		DragSourceContext context = e.getDragSourceContext();
		if(doWorkaround) {
			context.setCursor(null);
		}
		// Leaving a target always shows the copy no-drop cursor, whatever the user's action.
		currentCursor = copyNoDropCursor;
		context.setCursor(currentCursor);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.awt.dnd.DragSourceListener#dropActionChanged(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dropActionChanged(DragSourceDragEvent e) {		
		setDragOverFeedback(e);
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	// Fields
	// /////////////////////////////////////////////////////////////////////////////
	
	// source 
	protected IPilzDragSource source;
	
	//whether the cursor is reset to null before each cursor change
	protected boolean doWorkaround;

	// Custom cursors to be used for drops
	protected Cursor copyDropCursor = DragSource.DefaultCopyDrop;

	protected Cursor copyNoDropCursor = DragSource.DefaultCopyNoDrop;
	
	protected Cursor moveDropCursor = DragSource.DefaultMoveDrop;
	
	protected Cursor moveNoDropCursor = DragSource.DefaultMoveNoDrop;
	
	protected Cursor linkDropCursor = DragSource.DefaultLinkDrop;
	
	protected Cursor linkNoDropCursor = DragSource.DefaultLinkNoDrop;
	
	protected Cursor currentCursor;
	
}
