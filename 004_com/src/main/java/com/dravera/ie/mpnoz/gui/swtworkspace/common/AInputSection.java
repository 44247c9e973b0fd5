package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DragDetectEvent;
import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tracker;

/**
 * Template class for all Input sections.
 */
public abstract class AInputSection extends ACellComposite implements IInputSection, DragDetectListener {

	/**
	 * Cells are owned by this section; removeAll disposes them.
	 */
	protected List<GUICell> _cells = new ArrayList<GUICell>();
	protected DropTarget _dropTarget;
	protected AWorkspace _workspace;
	/**
	 * Shared by all input sections.
	 */
	protected static Transfer[] _types = new Transfer[] { TextTransfer.getInstance(), FileTransfer.getInstance(), TextTransfer.getInstance() };

	/**
	 * Create a new AInput section as an generic composite, the default constructor
	 * fits if all methods are implemented.
	 * 
	 * @param parent
	 *          the parent workspace
	 * @param style
	 *          the style of this composite
	 * @param manager
	 *          the responsible workspace manager
	 * @param workspace
	 *          the responsible workspace
	 */
	public AInputSection(final Composite parent, final int style, final AWorkspaceManager manager, final AWorkspace workspace) {
		super(parent, style, manager);

		_workspace = workspace;

		// Accepts copy and default drops. Drop handling is left to the frame's shared listener.
		_dropTarget = new DropTarget(this, DND.DROP_COPY | DND.DROP_DEFAULT);
		_dropTarget.setTransfer(_types);
		_dropTarget.addDropListener(MPNOZFrame.getInstance().getDropTargetListener());
	}

	/**
	 * Setups this section with the application functional contents based on the
	 * passed model informations.
	 * 
	 * @param model
	 *          a wrapper as model for a PNOZ table application, where the
	 *          information will be used to define the section contents.
	 */
	protected abstract void setupSection(final PageModel model);

	/**
	 * Checking if any free Cell is found on the given point displayed at the
	 * section.
	 * 
	 */
	@Override
	public GUICell getCellAtPoint(final Point point) {
		GUICell result = null;

		int size = _cells.size();
		GUICell current = null;
		Rectangle bounds = null;
		for (int i = 0; i < size; i++) {
			current = _cells.get(i);
			Point sepPoint;
			// This cell is used. Ignore it
			if (current.isUsed()) {
				continue;
			}
			bounds = current.getBounds();
			sepPoint = this.toDisplay(bounds.x, bounds.y);
			bounds.x = sepPoint.x;
			bounds.y = sepPoint.y;
			if (bounds.contains(point)) {
				result = current;
				break;
			}
		}
		return result;
	}

	@Override
	protected void updateWithScale(final double scale) {
		GridData data;
		// Heights are always derived from the unscaled tag height, so repeated zooms do not
		// compound. For example, height 20 at scale 1.5 gives 30.
		int curHeight = getSizingStategy().getTagHeight();

		for (final Iterator<GUICell> iter = _cells.iterator(); iter.hasNext();) {
			final GUICell gCell = iter.next();
			gCell.updateWithZoomScale(scale);
			// Every cell must carry GridData, and the section must use a GridLayout.
			data = (GridData) gCell.getLayoutData();
			data.heightHint = (int) (curHeight * scale);
		}
		((GridLayout) this.getLayout()).marginBottom = (int) (75 * scale);
		((GridLayout) this.getLayout()).marginTop = (int) (25 * scale);
		this.layout();
	}

	/**
	 * Implementing this method with the responsibility koordinating the input and
	 * output section is given because every workspace has a diffrent section
	 * implementation and can't decide which connector need to be returned in a
	 * section.
	 * 
	 * @see com.dravera.ie.mpnoz.gui.swtworkspace.common.IInputSection#getOutputConnector(int,
	 *      int, int)
	 * @param sPNOZColumn
	 *          the PNOZ colum to search a connector
	 * @param row
	 *          row/line inside the PNOZ table
	 * @param txIndex
	 *          index of output tx
	 */
	@Override
	public abstract OutputConnector getOutputConnector(int sPNOZColumn, int row, int txIndex);

	/**
	 * An id at or beyond the cell count returns null. A negative id throws.
	 */
	public GUITag getBlock(final int id) {
		GUITag tag = null;
		if (getCells().size() > id) {
			tag = (GUITag) getCells().get(id);
		}
		return tag;
	}

	@Override
	public List<GUICell> getCells() {
		return _cells;
	}

	@Override
	public void mouseDown(final MouseEvent e) {
		// select the clicked cell, or a free cell under the pointer when Ctrl is not held
		int stateMask = SWT.NONE;
		// SWT.CTRL and SWT.CONTROL are the same constant. Exact equality means Ctrl pressed
		// together with another modifier does not count.
		if ((e.button == 1) && ((e.stateMask == SWT.CTRL) || (e.stateMask == SWT.CONTROL))) {
			stateMask = SWT.CONTROL;
		}

		if ((e.button == 1)) {
			// A click on a cell selects just that cell. A click elsewhere without Ctrl selects a
			// free cell under the pointer, if there is one.
			if (e.getSource() instanceof GUICell) {
				final GUICell dBlock = (GUICell) e.getSource();
				final List<GUICell> block = new ArrayList<GUICell>();
				block.add(dBlock);
				_manager.getSelectionController().select(block, SWT.NONE);
				return;
			} else if (stateMask != SWT.CONTROL) {
				final GUICell block = getCellAtPoint(((Control) e.widget).toDisplay(e.x, e.y));
				if ((block != null) && !block.isUsed()) {
					_manager.getSelectionController().select(block);
					return;
				}
			}
		}
	}

	@Override
	public void dragDetected(final DragDetectEvent e) {

		if (e.button == 1) {
			int stateMask = SWT.NONE;
			if ((e.stateMask == SWT.CTRL) || (e.stateMask == SWT.CONTROL)) {
				stateMask = SWT.CONTROL;
			}

			final Composite cWs = _manager.getCurrentWorkspace().getPageComposite();
			// The tracker starts as a zero-size rectangle at the cursor, in page composite
			// coordinates.
			final Tracker tracker = new Tracker(cWs, SWT.RESIZE | SWT.DOUBLE_BUFFERED);

			// Resize events arrive while the band is dragged and are used to auto-scroll.
			tracker.addListener(SWT.Resize, new TrackerScrollListener(this));

			final Point cursorLoc = Display.getCurrent().getCursorLocation();
			final Point curWsLoc = cWs.toControl(cursorLoc);
			final Rectangle recLoc = new Rectangle(curWsLoc.x, curWsLoc.y, 0, 0);
			tracker.setRectangles(new Rectangle[] { recLoc });

			if (tracker.open()) {
				final Rectangle[] rects = tracker.getRectangles();
				Rectangle curTrRect = rects[0];
				// A zero-size rectangle is treated like a click, as in mouseDown.
				if ((curTrRect.height == 0) && (curTrRect.width == 0)) {
					if (e.getSource() instanceof GUICell) {
						final GUICell dBlock = (GUICell) e.getSource();
						final List<GUICell> block = new ArrayList<GUICell>();
						block.add(dBlock);
						_manager.getSelectionController().select(block, SWT.NONE);
						tracker.dispose();
						return;
					} else if (stateMask != SWT.CONTROL) {
						final GUICell block = getCellAtPoint(((Control) e.widget).toDisplay(e.x, e.y));
						if ((block != null) && !block.isUsed()) {
							_manager.getSelectionController().select(block);
							tracker.dispose();
							return;
						}
					}
				}
				// Also reached after a zero-size drag that selected nothing. The Ctrl state is
				// passed on.
				_manager.getSelectionController().processRubberBandSelection(curTrRect, stateMask);
			}
			tracker.dispose();
		}
	}

	/**
	 * Reload this section with the information from the given PageModel.
	 * Reloading means that all old contents should be removed and the new objects
	 * are created and added. This method should also be called, when this section
	 * is created for the first time, so that the section is filled with the
	 * application's data.
	 * 
	 * @param model
	 *          a wrapper as model for a PNOZmulti configuration, where the
	 *          information will be used to fill the section with data.
	 */
	@Override
	public abstract void reload(final PageModel model);

	/**
	 * Releases and disposes all tags and clears this section.
	 */
	@Override
	public void removeAll() {
		// Every cell must be a GUITag. Each is marked unused, then disposed, and the list is
		// cleared last.
		final int size = _cells.size();
		GUITag tag = null;
		for (int i = 0; i < size; i++) {
			tag = (GUITag) _cells.get(i);
			tag.setUsed(false);
			tag.dispose();
		}
		_cells.clear();
	}
}
