package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

import com.dravera.ie.mpnoz.blocks.MacroBlockManager2;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.LineDrawingUtils;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AInputSection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.MacroInputTag;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * This section holds the fixed column of macro input tags, the counterpart of MacroOutputSection:
 * its tags have the output connectors that the macro's connections start from.
 */
public class MacroInputSection extends AInputSection {

	public MacroInputSection(final Composite parent, final int style, final MacroWorkspaceManager macroWorkspaceManager) {
		super(parent, style, macroWorkspaceManager, macroWorkspaceManager.getCurrentWorkspace());
		setupSection(null);
	}

	/**
	 * Get the appropriate connector of the tag for the supplied bit; the column is ignored
	 */
	@Override
	public OutputConnector getOutputConnector(final int blockNumber, final int tagNumber, final int bit) {
		return ((MacroInputTag) getBlock(tagNumber)).getOutputConnector(bit);
	}

	@Override
	public GUICell getBlock(final int blockNumber, final int tagNumber) {
		return getBlock(tagNumber);
	}

	/**
	 * The Macro input section has no input connectors, always returns null
	 */
	@Override
	public InputConnector getInputConnector(final int blockNumber, final int tagNumber, final int bit) {
		return null;
	}

	@Override
	public void paintLinesAndPoints(final GC gc, final LineDrawingUtils lineDrawer, final int horizontalLineOffset,
			final boolean highlight) {
	}

	@Override
	public GUIBlock getBlockPointed(final boolean highlight, final Point p) {
		return null;
	}

	@Override
	public List<GUIBlock> getIntersectingBlocks(final Rectangle intersection) {
		return null;
	}

	/**
	 * Deletes the Macro input tags and recreates them; the page model is not used
	 */
	@Override
	public void reload(final PageModel pageModel) {
		removeAll();
		setupSection(null);
		redraw();
		update();
	}

	/**
	 * Sets up the Macro input tags according to the zoom level, in the rows of MacroOutputSection:
	 * the same count, and only the rows that macro connectors may use are visible.
	 */
	@Override
	protected void setupSection(final PageModel pageModel) {
		double scaling = ZoomManager.getInstance().getZoom();
		int tagCount = 30;
		int rowHeight = (int) (getSizingStategy().getTagHeight() * scaling);

		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.numColumns = 1;
		gridLayout.marginTop = (int) (25 * scaling) + (3 * rowHeight);
		gridLayout.marginBottom = (int) (75 * scaling);
		gridLayout.verticalSpacing = 0;
		setLayout(gridLayout);

		for (int tagCounter = 0; tagCounter < tagCount; tagCounter++) {
			GridData gridData = new GridData();
			MacroInputTag inputTag = new MacroInputTag(this, _manager, tagCounter, 0, tagCounter);
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.heightHint = rowHeight;
			inputTag.setLayoutData(gridData);
			inputTag.updateWithZoomScale(scaling);
			if (!MacroBlockManager2.CONNECTOR_YPOS_USABLE.contains(tagCounter)) {
				inputTag.setVisible(false);
			}
			_cells.add(inputTag);
		}
	}

	/**
	 * Keeps the three rows above the first tag when the zoom changes, as setupSection does
	 */
	@Override
	protected void updateWithScale(final double scale) {
		super.updateWithScale(scale);
		((GridLayout) getLayout()).marginTop += 3 * (int) (getSizingStategy().getTagHeight() * scale);
		layout();
	}
}
