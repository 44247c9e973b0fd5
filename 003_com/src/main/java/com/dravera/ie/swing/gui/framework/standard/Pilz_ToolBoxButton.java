package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.dragndrop.IPilzDragSource;
import com.dravera.ie.swing.gui.dragndrop.PilzDragGestureAdapter;
import com.dravera.ie.swing.gui.dragndrop.PilzDragSourceAdapter;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.util.PilzTransferable;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Tool Box Button class.
 *  Implements a <i>JButton</i> to be put into the <i>Pilz_ToolBox</i>.
 *  In addition to the ordinary <i>JButton</i> it can be used as a drag source.
 */
public class Pilz_ToolBoxButton
	extends Pilz_JButton implements IPilzDragSource
{
	protected PilzDragSourceAdapter	_dragSourceAdapter;
	
	protected DragSource	_dragSource;
	protected PilzDragGestureAdapter	_dragGestureAdapter;

	/**
	* Specifies the type of (drag) operation: copy or move.
	*/
	protected int	_dragAction	= DnDConstants.ACTION_COPY_OR_MOVE;
	
	/** Empty constructor. 
	 * Creates a button without an action.
	 */
	public Pilz_ToolBoxButton()
	{
		// Specify the drag source where the user can initiate drag operations
		_dragSource				= DragSource.getDefaultDragSource();
		// Both adapters keep this button as their source. Every drag reuses the same listener
		// instance.
		_dragGestureAdapter		= new PilzDragGestureAdapter(this);
		_dragSourceAdapter		= new PilzDragSourceAdapter(this);

		// _dragAction is already ACTION_COPY_OR_MOVE here, because field initializers run right
		// after the superclass constructor. The recognizer is not kept in a field.
		_dragSource.createDefaultDragGestureRecognizer(this, _dragAction, 
		_dragGestureAdapter);
	}
	
	/** Creates a Tool Box button with a specific image and without help settings.
	 * @param	action	Action (specifying an icon)
	 */
	public Pilz_ToolBoxButton(IPilzAction action)
	{
		// Empty help tag and location.
		super(action, "", "");
		// Specify the drag source where the user can initiate drag operations
		_dragSource				= DragSource.getDefaultDragSource();
		_dragGestureAdapter		= new PilzDragGestureAdapter(this);
		_dragSourceAdapter		= new PilzDragSourceAdapter(this);

		_dragSource.createDefaultDragGestureRecognizer(this, _dragAction, 
		_dragGestureAdapter);
	}

	/** Creates a tool box button with a specific image.
	 * @param	action	Action (to provide an icon)
	 * @param	helpTag	Help tag (to provide dedicated help within a specific help set).
	 * @param	helpSet	Name of help set (in case a specifc helpset has to be used).
	 */
	public Pilz_ToolBoxButton(IPilzAction action, String helpTag, String helpSet)
	{
		super(action, helpTag, helpSet);
		// Specify the drag source where the user can initiate drag operations
		_dragSource				= DragSource.getDefaultDragSource();
		_dragGestureAdapter		= new PilzDragGestureAdapter(this);
		_dragSourceAdapter		= new PilzDragSourceAdapter(this);
		_dragSource.createDefaultDragGestureRecognizer(this, _dragAction, 
		_dragGestureAdapter);
	}

	/** Does nothing; the button itself is not moved.
	 */
	public void move()
	{
	}

	/** Returns the operation drag action.
	* @see DnDConstants
	*/
	public int getDragAction()
	{
		// This is always ACTION_COPY_OR_MOVE, since nothing here changes it.
		return _dragAction;
	}

	/**
	* Returns a the "Transferable" that is put into the data object that is passed within
	* the Drag&Drop event.
	* In this case the button can only transfer images. The image of the button will be
	* transferred.
	*/
	public Transferable getTransferable(Point location)
	{
		Pilz_ToolBoxButton c = this;
		ImageIcon icon;
		Transferable t = null;

		// Only an ImageIcon can be transferred. With no icon or another Icon type, the result is
		// null. location is ignored.
		if (c.getIcon() instanceof ImageIcon)
		{
			icon = (ImageIcon) c.getIcon();
			t = new PilzTransferable(icon);
		}
		else
		{
			t = null;
		}
		return t;
	}

	public DragSourceListener getDragSourceListener()
	{
		return _dragSourceAdapter;
	}

	/**
	* Checks wheter the start of a Drag&drop event is ok for this component.
	* It always is.
	*/
	public boolean isStartDragOk(DragGestureEvent event)
	{
		// Every drag gesture on this button is accepted.
		return true;
	}

	public Image getDragImage(Point location)
	{
		javax.swing.ImageIcon icon;
		Image img = null;
		// Returns null unless the icon is an ImageIcon. location is ignored.
		if (getIcon() instanceof ImageIcon)
		{
			icon = (ImageIcon) getIcon();
			img = icon.getImage();
		}
		return img;
	}

}
