package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * Base class for all relative cell based compoiste. User of this class must
 * implements certain methods and functionality for themself.
 */
public abstract class ACellComposite extends Composite implements ICellComposite, MouseListener {

	/** Readonly is set to false by default. */
	protected boolean _isReadOnly = false;

	/** The sizing strategy. */
	protected IWorkspaceSizingStrategy _sizingStategy;

	/** The manager handling this composite. */
	protected AWorkspaceManager _manager;

	/** Starting point of mouse selection. */
	public Point _startPoint;

	/** Current point of mouse selection. */
	public Point _currentPoint;

	/**
	 * Constructor for all cell based composite reference to manage the
	 * WorkspaceSizingStrategy etc.
	 * 
	 * @param parent
	 *          the parent Composite
	 * @param style
	 *          style to use of composite
	 * @param spManager
	 *          the manager handling this workspace
	 */
	public ACellComposite(final Composite parent, final int style, final AWorkspaceManager spManager) {
		super(parent, style);
		// Children are forced to draw with this composite's background.
		this.setBackgroundMode(SWT.INHERIT_FORCE);
		_manager = spManager;
		// The manager must be non-null. Its sizing strategy is captured once here.
		_sizingStategy = _manager.getSizingStrategy();

		addPaintListener(new CellPaintListener(this));
		addMouseListener(this);
		addDisposeListener(new CompDisposeListener(this));
		addKeyListener(new CellKeyListener(this));
	}

	/**
	 * Returns the top left corner Point of composite.
	 * 
	 * @return the top left corner Point of composite
	 */
	public Point getTopLeftCornerPointOnWorkspace() {
		// Add location of all parent that will occurs
		Point gblockPoint = getLocation();
		Composite par = getParent();

		// Walks up the tree adding each intermediate location. It stops below the
		// AWorkspaceComposite, so the result is relative to the workspace's direct child. For
		// example, a cell at (10,5) in a section at (0,40) gives (10,45). Without an
		// AWorkspaceComposite ancestor the walk runs out of parents.
		while (!(par.getParent() instanceof AWorkspaceComposite)) {
			gblockPoint.x += par.getLocation().x;
			gblockPoint.y += par.getLocation().y;
			par = par.getParent();
		}
		return gblockPoint;
	}

	/**
	 * Returns the top left corner Point of the composite for drawing all line
	 * ending points correctly.
	 * 
	 * @return the top left corner Point of composite
	 */
	public Point getTopLeftLineDrawingPointOnWorkspace() {
		// Adds only one parent level, unlike getTopLeftCornerPointOnWorkspace.
		final Point result = getLocation();
		result.x += getParent().getLocation().x;
		result.y += getParent().getLocation().y;

		return result;
	}

	/**
	 * Cleanup reference holder should be added into this method.
	 */
	protected void cleanup() {
		// Only the mouse listener is removed; the other listeners stay attached.
		removeMouseListener(this);
	}

	/**
	 * Returns the boundaries rectangle related to this composite at the
	 * workspace.
	 */
	@Override
	public Rectangle getBoundariesOnWorkspace() {
		Point topLeft = this.getTopLeftCornerPointOnWorkspace();
		Point size = this.getSize();
		return new Rectangle(topLeft.x, topLeft.y, size.x, size.y);
	}

	@Override
	public Rectangle getLineDrawingBoundariesOnWorkspace() {
		final Point topLeft = this.getTopLeftLineDrawingPointOnWorkspace();
		final Point size = this.getSize();
		return new Rectangle(topLeft.x, topLeft.y, size.x, size.y);
	}

	@Override
	public void clearAll() {
		// The count is read once, so the cell list must not change during the loop.
		for (int i = 0, max = getCells().size(); i < max; i++) {
			getCells().get(i).setToolTipText(null, this);
			getCells().get(i).setUsed(false);
		}
		this.layout();
		this.redraw();
		this.update();
	}

	/**
	 * Sets if the current view is set to readonly mode.
	 * <p>
	 * When reset to readonly = false he will set all blocks inside section in
	 * readonly = false too. when readonly = true he will set all blocks in
	 * readonly = true.
	 * 
	 * @param _isReadOnly
	 *          if true, it is read-only mode, false if not
	 */
	@Override
	public void setReadOnly(final boolean _isReadOnly) {
		// Only a repeated true is skipped. Passing false always runs lockBlocks again.
		if (_isReadOnly && (_isReadOnly == this._isReadOnly)) {
			return;
		}
		this._isReadOnly = _isReadOnly;
		lockBlocks(this._isReadOnly);
	}

	/**
	 * Return the _sizingStategy; the WorkspaceSizingStrategy used.
	 * 
	 * @return the _sizingStategy
	 */
	protected IWorkspaceSizingStrategy getSizingStategy() {
		return _sizingStategy;
	}

	/**
	 * Set the ReadOnly property for all Blocks.
	 * 
	 * @param _isReadOnly
	 *          if true set blocks readonly
	 */
	public void lockBlocks(final boolean _isReadOnly) {
		GUICell block;
		GUIBlock mBlock;
		int i = 0, size = 0;

		size = getCells().size();
		// Locking marks every cell read-only and refuses drops. Unlocking clears read-only only on
		// used cells but reopens drops on every GUIBlock.
		if (_isReadOnly) {
			for (i = 0; i < size; i++) {
				block = getCells().get(i);
				block.setRO(_isReadOnly);
				if (getCells().get(i) instanceof GUIBlock) {
					mBlock = (GUIBlock) block;
					mBlock.acceptDrop(false);
				}
			}
		} else {
			for (i = 0; i < size; i++) {
				block = getCells().get(i);
				if (block.isUsed()) {
					block.setRO(_isReadOnly);
				}
				// GUIBlocks accept drops again
				if (block instanceof GUIBlock) {
					mBlock = (GUIBlock) block;
					mBlock.acceptDrop(true);
				}
			}
		}
	}

	/**
	 * Set the scale of current zoom factor to update the Cells sizes.
	 * 
	 */
	@Override
	public void setupZoomScale(final double scale) {
		updateWithScale(scale);
	}

	/*
	 * Templated method to update instances with the scale factor.
	 * 
	 */
	protected abstract void updateWithScale(final double scale);

	/**
	 * Returns the first cell whose bounds, in this composite's coordinates, contain the point, or
	 * null.
	 */
	protected GUICell getCellAtPoint(final Point location) {
		for (final GUICell cell : getCells()) {
			if (cell.getBounds().contains(location)) {
				return cell;
			}
		}
		return null;
	}

	/**
	 * Repaint all blocks
	 */
	@Override
	public void redrawBlocks() {
		for (final GUICell gc : getCells()) {
			gc.redraw();
		}
	}

	public void mouseDoubleClick(final MouseEvent e) {
		// Do nothing by default.
	}

	@Override
	public void mouseDown(final MouseEvent e) {
		// Do nothing by default.
	}

	public void mouseUp(final MouseEvent e) {
		// Do nothing by default.
	}
}
