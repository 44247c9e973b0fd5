package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.LineDrawingUtils;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AOutputSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IOutputSection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.MacroOutputTag;
import com.dravera.ie.mpnoz.blocks.MacroBlockManager2;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * This section holds a fixed column of macro output tags. It has no output connectors, no
 * pointable blocks and no line painting.
 */
public class MacroOutputSection extends AOutputSection implements
		IOutputSection {

	public MacroOutputSection(final Composite parent, final int toolkitConstant,
			final MacroWorkspaceManager macroWorkspaceManager) {

		super(parent, toolkitConstant, macroWorkspaceManager, macroWorkspaceManager.getCurrentWorkspace());

		// The list must exist before setupSection(), which appends one tag per row to it.
		_cells = new ArrayList<GUICell>();

		setupSection(null);
	}

	/**
	 * Return the list of configured Macro output tags
	 */
	@Override
	public List<GUICell> getCells() {

		return _cells;

	}

	/**
	 * The Macro output section has no output connectors, always returns null
	 */
	@Override
	public OutputConnector getOutputConnector(final int blockNumber,
			final int tagNumber, final int bit) {

		return null;
	}

	/**
	 * Does nothing: the outputs are not represented as lines or points
	 */
	@Override
	public void paintLinesAndPoints(final GC gc,
			final LineDrawingUtils lineDrawer, final int horizontalLineOffset,
			final boolean highlight) {

	}

	/**
	 * The Macro output section has no pointable blocks, always returns null
	 */
	@Override
	public GUIBlock getBlockPointed(final boolean highlight, final Point p) {

		return null;
	}

	/**
	 * Get the appropriate connector tag for the supplied bit and block number
	 */
	@Override
	public InputConnector getInputConnector(final int blockNumber,
			final int tagNumber, final int bit) {

		// blockNumber is ignored here. Output tags are addressed by tagNumber alone.
		return getBlock(tagNumber).getInputConnector(bit);
	}

	@Override
	public List<GUIBlock> getIntersectingBlocks(final Rectangle intersection) {

		// This returns null rather than an empty list, so callers must check for null.
		return null;

	}

	@Override
	public GUICell getBlock(final int blockNumber, final int tagNumber) {

		return getBlock(tagNumber);
	}

	/**
	 * Reloads the list of configured Macro output tags for a given workspace
	 * Deletes existing Macro output tags and recreates new ones
	 */
	@Override
	public void reload(final PageModel pageModel) {

		// The page model is not used. The tags are always rebuilt from the zoom level and the
		// fixed tag count.
		removeAll();
		setupSection(null);
		redraw();
		update();
	}

	/**
	 * Sets up the Macro output tags according to the zoom level.  There are NOT
	 * the same as the Tronic tags in an editor.
	 */
	@Override
	protected void setupSection(final PageModel pageModel) {

		
		double scaling = ZoomManager.getInstance().getZoom();

		// This number of tags is always created. The index of a tag is also its position in the
		// column.
		int GDKCount = 30;

		MacroOutputTag outputTag;

		GridLayout gridLayout;

		GridData gridData;

		int rowHeight = (int) (getSizingStategy().getTagHeight() * scaling);

		gridLayout = new GridLayout();

		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;

		gridLayout.numColumns = 1;
		// Worked example: at zoom 1.0 with a tag height of 20, rowHeight is 20 and marginTop is 25
		// + 60 = 85.
		gridLayout.marginTop = (int) (25 * scaling) + (3 * rowHeight);  // leaves room for three rows above the first tag
		gridLayout.marginBottom = (int) (75 * scaling);
		gridLayout.verticalSpacing = 0;

		setLayout(gridLayout);
		outputTag = null;

		// rowCounter stays at 9 for every tag, and tagCounter is passed as both the second and the
		// last argument.
		for (int rowCounter = 9, tagCounter = 0; tagCounter < GDKCount; tagCounter++) {

			gridData = new GridData();
			outputTag = new MacroOutputTag(this, _manager, tagCounter,
					rowCounter, tagCounter);
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.heightHint = rowHeight;
			outputTag.setLayoutData(gridData);
			outputTag.updateWithZoomScale(scaling);

			if (!MacroBlockManager2.CONNECTOR_YPOS_USABLE
					.contains(tagCounter)) {
				// Hidden tags keep their layout data without exclude set, so GridLayout still
				// reserves their row. This keeps every visible tag at the y position that matches
				// its index.
				outputTag.setVisible(false);
			}

			_cells.add(outputTag);
			
		}

	}

	@Override
	protected void updateWithScale(final double factor) {

		int size = (int) (getSizingStategy().getTagHeight() * factor);

		for (Iterator<GUICell> it = _cells.iterator(); it.hasNext();) {

			// The cast holds because setupSection() only ever adds MacroOutputTag instances to
			// _cells.
			final MacroOutputTag tag = (MacroOutputTag) it.next();
			tag.updateWithZoomScale(factor);

			((GridData) tag.getLayoutData()).heightHint = size;
		}

		((GridLayout) getLayout()).marginBottom = (int) (75 * factor);
		((GridLayout) getLayout()).marginTop = (int) (25 * factor) + (3 * size);
		((GridLayout) getLayout()).verticalSpacing = 0;
		layout();

	}

}
