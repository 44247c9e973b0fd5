package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.IScrollPane;
import com.dravera.ie.mpnoz.gui.workspace.IWorkSpaceUtils;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUIBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.InputTag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.OutputTag;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;

/**
 * This class is the implementation of the PNOZmulti workspace for use inside an
 * extended composite.
 */
public class PNOZmultiWorkspace extends AWorkspace {

	private PageModel _pageModel;

	/**
	 * The single connection currently flagged as a loop element, or null.
	 */
	private Connection _currentLoopConnection;

	/**
	 * Constructor that additionally sets the program interface.
	 * 
	 * @param manager
	 *          any workspace manager
	 * @param scroller
	 *          the composite that should hold this workspace
	 * @param programInterface
	 *          the program interface used by this workspace
	 */
	public PNOZmultiWorkspace(final WorkspaceManager manager, final ScrolledComposite scroller, final ProgramInterface programInterface) {
		// The program interface is set only after createWorkspace has run, so building the
		// composite cannot depend on it.
		this(manager, scroller);
		setProgramInterface(programInterface);
	}

	/**
	 * Default constructor.
	 * 
	 * @param manager
	 *          any workspace manager
	 * @param scroller
	 *          the composite that should hold this workspace
	 */
	public PNOZmultiWorkspace(final WorkspaceManager manager, final ScrolledComposite scroller) {
		// Only the manager is checked. The scroller is dereferenced right away and must also be
		// non-null.
		Objects.requireNonNull(manager, "IWorkspace manager cannot be null");
		_manager = manager;
		_scroller = scroller;
		// Each click on a scroll arrow moves the view by 30 pixels.
		_scroller.getHorizontalBar().setIncrement(30);
		_scroller.getVerticalBar().setIncrement(30);
		// The model is read before the composite is built. The workspace is registered for line
		// recalculation before the composite exists.
		_pageModel = manager.getPageModelForWorkspace(this);

		_manager.addLineRecalculationListener(this);
		createWorkspace();

	}

	/**
	 * Should be called after all other settings for the workspace have been set,
	 * so that the viewport/Scroller can be correctly initialized.
	 */
	private void createWorkspace() {
		_workspace = new PNOZmultiComposite(_scroller, 0, _manager, this);
		// Packed before its size is read, so the scroller minimum matches the preferred size.
		_workspace.pack();
		_workspace.addMouseWheelListener(new WorkspaceMouseWheelListener(this));
		_workspace.addControlListener(new WorkspaceControlListener(this));
		Point sizeWs = _workspace.getSize();
		_scroller.setMinWidth(sizeWs.x);
		_scroller.setMinHeight(sizeWs.y);
		_workspace.addDisposeListener(this);
		// Created last; getConnection and removeItems both use it.
		_lineDrawingUtils = new LineDrawingUtils(this);
	}

	/**
	 * Returns the current scroller used in this workspace.
	 */
	public ScrolledComposite getScroller() {
		return _scroller;
	}

	/**
	 * Returns the current scroller offset used in this workspace.
	 */
	public Point getScrollerOffset() {
		return _scroller.getOrigin();
	}

	/**
	 * Returns the GUICell at the given grid position: column 0 is the input
	 * section, the column after the last one is the output section, all others
	 * are in the block section.
	 */
	@Override
	public GUICell getGUICell(final int x, final int y) {
		// The grid has one input column and one output column around the block columns. For
		// example, with 4 block columns, x = 0 is input, x = 5 is output and 1..4 are blocks.
		final int rightExtreme = _pageModel.getNumColumns() + 1;
		if (x == 0) {
			return getInputSection().getBlock(x, y);
		}
		if (x == rightExtreme) {
			return getOutputSection().getBlock(x, y);
		}
		return getBlockSection().getBlock(x, y);
	}

	/**
	 * Does nothing in this workspace.
	 */
	public void focusSplitPaneBar() {
		// Do nothing
	}

	/**
	 * Finds the source and destination blocks at the two grid positions, then maps the table
	 * indexes to GUI connector indexes. A block must exist at both positions. Null is returned
	 * only when a connector is missing or no matching connection exists.
	 */
	@Override
	public Connection getConnection(final GridPosition texp, final GridPosition toTexp, final int out, final int in, final int outSumOut) {

		final GUIBlock srcBlock = getBlockForGridLocation(new Point(texp.getXPos(), texp.getYPos()));
		final OutputConnector srcConn = srcBlock
				.getOutputConnector(((IGUIBlockType) srcBlock.getType()).getGUIIndexForTableInputIndex((byte) out));

		final GUIBlock dstBlock = getBlockForGridLocation(new Point(toTexp.getXPos(), toTexp.getYPos()));
		final InputConnector dstConn = dstBlock.getInputConnector(((IGUIBlockType) dstBlock.getType()).getGUIIndexForTableOutputIndex((byte) in));

		if ((dstConn == null) || (srcConn == null)) {
			return null;
		}
		// The destination connector comes first in this lookup.
		return _lineDrawingUtils.getConnections().findConnection(dstConn, srcConn);

	}

	@Override
	public IScrollPane getScrollPane() {
		return this;
	}

	@Override
	public IWorkSpaceUtils getWorkSpaceUtils() {
		return null;
	}

	@Override
	public void repaintViewPort() {
	}

	@Override
	public void close() {
		// Listeners and connections are released before the composite is disposed.
		removeItems();
		if (_pageModel != null) {
			_pageModel = null;
		}
		_workspace.dispose();
	}

	public InputTag getInputTagAt(final int program, final int rop) {
		// Each program takes 6 rows, so program 2, rop 3 gives row 2 * 6 + 3 = 15.
		return (InputTag) _workspace.getInputSection().getBlock(program, ((program * 6) + rop));
	}

	public OutputTag getOuputTagAt(final int program, final int rop) {
		// Uses the same 6-rows-per-program layout as the input tags.
		return (OutputTag) _workspace.getOutputSection().getBlock(program, ((program * 6) + rop));
	}

	@Override
	public List<Connector> getAllConnectorsOnPage() {
		final List<Connector> lst = new ArrayList<Connector>();
		for (final GUICell rsDrawerBlock : _workspace.getBlockSection().getCells()) {
			lst.addAll(rsDrawerBlock.getAllConnectors());
		}
		for (final GUICell rsDrawerBlock : _workspace.getInputSection().getCells()) {
			lst.addAll(rsDrawerBlock.getAllConnectors());
		}
		for (final GUICell rsDrawerBlock : _workspace.getOutputSection().getCells()) {
			lst.addAll(rsDrawerBlock.getAllConnectors());
		}
		return lst;
	}

	/**
	 * Returns the GUIBlock for the given Grid Location as a Point
	 * 
	 * @param gridPos
	 *          the position to locate
	 * @return the located GUIBlock, null if none
	 */
	private GUIBlock getBlockForGridLocation(final Point gridPos) {
		// A cell matching both grid coordinates may span two rows. If the point is not on its
		// upper half, the block one row below is returned instead. Every cell in the block section
		// must be a GUIBlock, or the cast fails.
		GUIBlock currentBlock;
		final int size = _workspace.getBlockSection().getCells().size();
		for (int i = 0; i < size; i++) {
			currentBlock = (GUIBlock) _workspace.getBlockSection().getCells().get(i);
			if ((currentBlock.getGridX() == gridPos.x) && (currentBlock.getGridY() == gridPos.y)) {
				if ((currentBlock.getRowSpan() == 2) && (!currentBlock.isPointOnUpperHalf(gridPos))) {
					return getGUIBlock(currentBlock.getGridX(), (currentBlock.getGridY() + 1));
				} else {
					return currentBlock;
				}
			}
		}
		return null;
	}

	/*
	 * Reloads the workspace with the given page model, unless no reload is
	 * forced and the number of rows and columns is unchanged.
	 */
	public void reload(final PageModel model, final double zoom, final boolean forceReload) {

		// Only the grid size is compared. If forceReload is false and the rows and columns match,
		// the old model stays in place and the new zoom is not applied.
		if ((!forceReload) && _pageModel.getNumRows() == model.getNumRows() && _pageModel.getNumColumns() == model.getNumColumns()) {
			return;
		}

		_pageModel = model;
		_workspace.updateWorkspace(_pageModel);
		_workspace.layout();
		_workspace.pack();

		// Zoom is applied after packing. The size is then recomputed with SWT.DEFAULT (-1, -1), so
		// the scroller minimum follows the scaled size rather than the packed size.
		_workspace.updateSectionScaled(zoom);
		Point workspaceSize = _workspace.computeSize(-1, -1);
		_scroller.setMinWidth(workspaceSize.x);
		_scroller.setMinHeight(workspaceSize.y);
		_scroller.update();
	}

	/**
	 * Removes all external listeners using it, for free references.
	 */
	@Override
	protected void removeItems() {
		if (_manager != null) {
			_manager.removeLineRecalculationListener(this);
		}
		if (_lineDrawingUtils != null) {
			_lineDrawingUtils.clearConnections();
		}
	}

	public PageModel getPageModel() {
		return _pageModel;
	}

	public void setLoopConnection(final Connection connection, final boolean isLoop) {

		// The previous flag is cleared first, so at most one connection is ever marked. Passing
		// null only clears it.
		if (_currentLoopConnection != null) {
			_currentLoopConnection.setLoopElement(false);
		}
		_currentLoopConnection = connection;
		if (_currentLoopConnection != null) {
			_currentLoopConnection.setLoopElement(isLoop);
		}
		_workspace.redrawBlockspace();
	}

	/**
	 * @return The number of RS-drawers on the currently displayed page
	 */
	@Override
	public int getNumColumnsOnCurrentPage() {
		return _pageModel.getNumColumns();
	}

	/**
	 * @return the x grid coordinate of the output column
	 */
	@Override
	public int getOutputColumnXCoord() {
		// Taken from the model manager's current page rather than _pageModel. With 4 columns this
		// gives 5, the same right extreme as getGUICell when both refer to the same page.
		return _manager.getModelManager().getNumColumnsOnCurrentPage() + 1;
	}
}
