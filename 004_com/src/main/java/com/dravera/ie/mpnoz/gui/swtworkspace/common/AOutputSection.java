package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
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
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tracker;

/**
 * describes the output blocks in an output section
 * 
 */
public abstract class AOutputSection extends ACellComposite implements
		IInputSection, DragDetectListener {
	/** the workspace this section belongs to */
	protected AWorkspace _workspace;

	/** all blocks in this section */
	protected List<GUICell> _cells = new ArrayList<GUICell>();

	/** the drop target for tags that are dropped on this section */
	protected DropTarget _dropTarget;

	/**
	 * array of transfer types the drop target listener does accept and process,
	 * in this case text and files
	 */
	protected static Transfer[] _types = new Transfer[] {
			TextTransfer.getInstance(), FileTransfer.getInstance(),
			TextTransfer.getInstance() };

	/**
	 * 
	 * @param parent
	 *            - the parent composite
	 * @param style
	 *            - the style constant for the composite
	 * @param manager
	 *            - reference to the workspace manager
	 * @param workspace
	 *            - reference to the workspace
	 */
	public AOutputSection(Composite parent, final int style,
			AWorkspaceManager manager, AWorkspace workspace) {
		super(parent, style, manager);

		this._workspace = workspace;

		_dropTarget = new DropTarget(this, DND.DROP_DEFAULT | DND.DROP_COPY);
		_dropTarget.setTransfer(_types);
		_dropTarget.addDropListener(MPNOZFrame.getInstance()
				.getDropTargetListener());
	}

	/**
	 * find an unused block by its display position
	 * 
	 * @param pointOnScreen
	 *            the display position
	 * @return the block that was at the specified position
	 */
	@Override
	public GUITag getCellAtPoint(Point pointOnScreen) {
		// Every cell is cast to GUITag, so a GUICell that is not a GUITag throws
		// ClassCastException here.
		int size = _cells.size();
		for (int i = 0; i < size; i++) {
			GUITag cell = (GUITag) _cells.get(i);

			// Used cells are skipped, so a point over a used cell returns null.
			if (!cell.isUsed()) {
				Rectangle cellBounds = cell.getBounds();
				// Cell bounds are relative to this section; they are moved to display coordinates
				// before the hit test.
				Point containerP = toDisplay(cellBounds.x, cellBounds.y);
				cellBounds.x = containerP.x;
				cellBounds.y = containerP.y;
				if (cellBounds.contains(pointOnScreen)) {
					return cell;
				}
			}
		}
		return null;
	}

	/**
	 * Override this method to change the zoom behavior of a section
	 * 
	 * @param zoomScale
	 *            the zoom value. higher values make the blocks larger, lower
	 *            values smaller
	 */
	@Override
	protected void updateWithScale(double zoomScale) {
		GUITag cell = null;
		Iterator iterator = _cells.iterator();

		// A tag height of 20 at zoom 1.5 gives a heightHint of 30. The margins become 112 at the
		// bottom and 37 at the top after truncation.
		int size = getSizingStategy().getTagHeight();

		while (iterator.hasNext()) {
			cell = ((GUITag) iterator.next());
			cell.updateWithZoomScale(zoomScale);

			((GridData) cell.getLayoutData()).heightHint = (int) (size * zoomScale);
		}
		((GridLayout) getLayout()).marginBottom = (int) (75 * zoomScale);
		((GridLayout) getLayout()).marginTop = (int) (25 * zoomScale);
		// The new height hints and margins only take effect after this layout pass.
		this.layout();
	}

	/**
	 * get the block at the specified index
	 * 
	 * @param index
	 *            the index of the required block
	 * @return the block that was at index
	 */
	public GUITag getBlock(int index) {
		// An index at or past the end returns null.
		if (this.getCells().size() > index)
			return (GUITag) this.getCells().get(index);
		else
			return null;
	}

	/**
	 * returns all blocks in this section
	 * 
	 * @return all blocks in this section
	 */
	@Override
	public List<GUICell> getCells() {
		// This is the live list, so callers that change it change this section.
		return _cells;
	}

	/**
	 * sets up the output section with the config data
	 * 
	 * @param pageModel
	 *            the config data that is needed
	 */
	@Override
	public abstract void reload(PageModel pageModel);

	/**
	 * sets up the section from the given page model
	 * 
	 * @param pageModel
	 *            the page model to set up from
	 */
	protected abstract void setupSection(PageModel pageModel);

	/**
	 * MouseListener interface
	 */
	@Override
	public void mouseDown(MouseEvent event) {
		if (event.button == 1) {

			boolean isRightMouse = false;

			// ctrl pressed
			if (event.stateMask == SWT.CTRL || event.stateMask == SWT.CTRL) {
				isRightMouse = true;
			}

			if (event.getSource() instanceof GUICell) {
				GUICell cell = (GUICell) event.getSource();

				List<GUICell> list = new ArrayList<GUICell>();
				list.add(cell);

				// A click on the cell itself selects it even when it is used.
				_manager.getSelectionController().select(list, 0);
			} else {
				if (!isRightMouse) {
					GUICell cell = null;
					Point point = toDisplay(event.x, event.y);
					cell = getCellAtPoint(point);
					if (cell != null && !cell.isUsed()) {
						_manager.getSelectionController().select(cell);
					}
				}
			}
		}
	}

	/**
	 * Removes all tags.
	 */
	@Override
	public void removeAll() {
		GUITag tempTag = null;
		int size = _cells.size();

		for (int i = 0; i < size; i++) {
			tempTag = (GUITag) _cells.get(i);
			// Each tag is marked unused before it is disposed.
			tempTag.setUsed(false);
			tempTag.dispose();
		}

		// The list is cleared only after the loop, because the loop reads cells by index.
		_cells.clear();
	}

	/**
	 * DragDetect Listener Interface
	 */
	@Override
	public void dragDetected(final DragDetectEvent event) {
		if (event.button == 1) {

			boolean isRightMouse = false;

			if (event.stateMask == SWT.CTRL || event.stateMask == SWT.CTRL) {
				isRightMouse = true;
			}

			final Composite _pageComposite = _manager.getCurrentWorkspace()
					.getPageComposite();

			// SWT.RESIZE combined with an additional style bit (0x20000000)
			final Tracker tracker = new Tracker(_pageComposite, 536870928);

			tracker.addListener(SWT.Resize, new Listener() {
				public void handleEvent(Event trackerEvent) {
					// scroll the workspace while the rubber band reaches its edges
					int info = OS.GetMessagePos();
					// GetMessagePos packs x in the low 16 bits and y in the high 16 bits. The
					// short casts keep the sign, so 0xFFF60014 gives x = 20, y = -10.
					_manager.checkForScroll((short) (info & 0xFFFF),
							(short) (info >> 16));
				}
			});

			// The rubber band starts as a zero-size rectangle at the cursor, in page composite
			// coordinates.
			Point origin = _pageComposite.toControl(Display.getCurrent()
					.getCursorLocation());

			Rectangle rect = new Rectangle(origin.x, origin.y, 0, 0);

			tracker.setRectangles(new Rectangle[] { rect });
			// The tracker runs until the mouse is released and returns false when cancelled.
			boolean open = tracker.open();
			Rectangle[] result = tracker.getRectangles();
			tracker.dispose();

			if (open) {

				Rectangle rubberBandRect = result[0];

				// A zero-size rectangle means the mouse was released without dragging, so it is
				// handled like a click.
				if (rubberBandRect.height == 0 && rubberBandRect.width == 0) {
					GUICell cell = null;
					if (event.getSource() instanceof GUICell) {
						cell = (GUICell) event.getSource();

						List<GUICell> list = new ArrayList<GUICell>();
						list.add(cell);

						_manager.getSelectionController().select(list, 0);
						// Returning here skips the rubber band selection below.
						return;
					} else {
						if (!isRightMouse) {
							Point point = toDisplay(event.x, event.y);
							cell = getCellAtPoint(point);
							if (cell != null && !cell.isUsed()) {
								_manager.getSelectionController().select(cell);
								return;
							}
						}
					}
				}
				// Only a Ctrl press alone is passed on as SWT.CTRL; any other modifier state gives
				// 0.
				_manager.getSelectionController().processRubberBandSelection(
						rubberBandRect, isRightMouse ? SWT.CTRL : 0);
			}
		}
	}
}
