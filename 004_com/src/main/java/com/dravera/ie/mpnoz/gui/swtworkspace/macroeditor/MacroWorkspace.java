package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

import com.dravera.ie.common.palette.PaletteButton;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.LineDrawingUtils;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.IScrollPane;
import com.dravera.ie.mpnoz.gui.workspace.IWorkSpaceUtils;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUIBlockType;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The workspace of the macro editor: the palette of logic elements and macros beside the scrolled
 * macro page. The powerflow view of a macro (opened from the project) shows the page only.
 */
public class MacroWorkspace extends AWorkspace {

	/** The block columns of the macro page (MacroBlockSection's grid) */
	private static final int NUM_BLOCK_COLUMNS = 6;

	/** The x grid coordinate the macro output tags are created with (MacroOutputSection) */
	private static final int OUTPUT_COLUMN_X = 9;

	private final Composite _holder;

	private final MacroLibraryPaletteTabFolder _palette;

	/**
	 * @param manager the macro workspace manager
	 * @param parent the composite of the macro editor tab, or of the macro's powerflow page
	 * @param powerflow true for the powerflow view, which has no palette
	 */
	public MacroWorkspace(final MacroWorkspaceManager manager, final Composite parent, final boolean powerflow) {
		_manager = manager;
		_holder = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(powerflow ? 1 : 2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = 0;
		_holder.setLayout(layout);
		_holder.setLayoutData(new GridData(GridData.FILL_BOTH));

		_palette = powerflow ? null : new MacroLibraryPaletteTabFolder(_holder, SWT.NONE);

		_scroller = new ScrolledComposite(_holder, SWT.H_SCROLL | SWT.V_SCROLL);
		_scroller.setLayoutData(new GridData(GridData.FILL_BOTH));
		_scroller.getHorizontalBar().setIncrement(30);
		_scroller.getVerticalBar().setIncrement(30);
		_scroller.setExpandHorizontal(true);
		_scroller.setExpandVertical(true);

		_manager.addLineRecalculationListener(this);
		_workspace = new MacroWorkspaceComposite(_scroller, 0, manager);
		_workspace.pack();
		_scroller.setContent(_workspace);
		Point size = _workspace.getSize();
		_scroller.setMinWidth(size.x);
		_scroller.setMinHeight(size.y);
		_workspace.addDisposeListener(this);
		_lineDrawingUtils = new LineDrawingUtils(this);
		parent.layout(true);
	}

	/**
	 * @return the palette that the manager updates, null in the powerflow view
	 */
	public IMacroEditorPaletteUpdater getMacroPaletteUpdater() {
		return _palette == null ? null : _palette.getLogicTab();
	}

	/**
	 * @return the logic palette buttons that the insert element dialog offers
	 */
	public List<PaletteButton> getPaletteButtonsForInsertElement() {
		return _palette.getLogicTab().getPaletteButtons();
	}

	/**
	 * Column 0 is the input section, the output column the output section, all others the block
	 * section.
	 */
	@Override
	public GUICell getGUICell(final int x, final int y) {
		if (x == 0) {
			return getInputSection().getBlock(x, y);
		}
		if (x == OUTPUT_COLUMN_X) {
			return getOutputSection().getBlock(x, y);
		}
		return getBlockSection().getBlock(x, y);
	}

	@Override
	public int getNumColumnsOnCurrentPage() {
		return NUM_BLOCK_COLUMNS;
	}

	@Override
	public int getOutputColumnXCoord() {
		return OUTPUT_COLUMN_X;
	}

	/**
	 * Finds the connection between the connectors of the two grid positions, as the PNOZmulti
	 * workspace does.
	 */
	@Override
	public Connection getConnection(final GridPosition texp, final GridPosition toTexp, final int out, final int in,
			final int outSumOut) {
		final GUIBlock srcBlock = getGUIBlock(texp.getXPos(), texp.getYPos());
		final OutputConnector srcConn = srcBlock
				.getOutputConnector(((IGUIBlockType) srcBlock.getType()).getGUIIndexForTableInputIndex((byte) out));
		final GUIBlock dstBlock = getGUIBlock(toTexp.getXPos(), toTexp.getYPos());
		final InputConnector dstConn = dstBlock
				.getInputConnector(((IGUIBlockType) dstBlock.getType()).getGUIIndexForTableOutputIndex((byte) in));
		if ((dstConn == null) || (srcConn == null)) {
			return null;
		}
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

	/**
	 * Closes the macro shown: its cells and connections are cleared, the workspace stays for the
	 * next macro.
	 */
	@Override
	public void close() {
		clearAll();
	}

	/**
	 * Disposes the workspace with its palette.
	 */
	public void disposeWorkspace() {
		removeItems();
		_manager.removeLineRecalculationListener(this);
		_holder.dispose();
	}
}
