package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AOutputSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOutputBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.OutputTag;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Control for all output tags.
 */
public class OutputSection extends AOutputSection {
	
	/**
	 * Constructor
	 * 
	 * @param parent parent composite
	 * @param style style (SWT)
	 * @param workspaceManager workspace manager
	 * @param pageModel page model
	 * @param workspace workspace
	 */
	public OutputSection(Composite parent, int style, 
							AWorkspaceManager workspaceManager, PageModel pageModel,
							AWorkspace workspace) {
		
		// The tags are created before the drop listener is attached, so drops always find a
		// populated section.
		super(parent, style, workspaceManager, workspace);
		
		setupSection(pageModel);
		
		_dropTarget.addDropListener(new OutputSectionDropTargetListener(this));
	}
	
	/** 
	 * Prepare the control and create all necessary objects.
	 */
	@Override
	protected void setupSection(PageModel pageModel) {
		GridLayout glOutputTagSection = new GridLayout();
		glOutputTagSection.verticalSpacing = 0;
		glOutputTagSection.marginWidth = 0;
		glOutputTagSection.marginHeight = 0;
		glOutputTagSection.numColumns = 1;
		glOutputTagSection.marginTop = 25;
		glOutputTagSection.marginBottom = 75;
						
		setLayout(glOutputTagSection);
		
		OutputTag cell = null;
		// add all tags, six per row
		int columnCount = pageModel.getNumColumns()+2-1;
		// Six tags per row. For example, 3 rows give 18 tags with indices 0 to 17.
		int tagCount = pageModel.getNumRows() * 6;
		
		int tagHeight = getSizingStategy().getTagHeight();
		for (int i = 0; i < tagCount; i++) {
			GridData gd = new GridData();
			gd.horizontalAlignment = SWT.FILL;
			gd.grabExcessHorizontalSpace = true;
			gd.heightHint = tagHeight;
			cell = new OutputTag(this, _manager, i, columnCount, i, _workspace);
			cell.setLayoutData(gd);
			getCells().add(cell);
		}
	}
				
	/**
	 * Sets the name ID and temporary state of an output tag.
	 * 
	 * @param nameId module name ID
	 * @param blockNo block number
	 * @param idx index in block
	 * @param temp using temporary message display?
	 */
	public void addOutputTag(String nameId, int blockNo, int idx, boolean temp) {
		// Block and position map to a flat tag index. For example, block 2 at position 3 gives 15.
		// A position of 6 or more lands in the next block.
		int index = (blockNo*6) + idx;
		
		// set temp type (overwrites normal output tag type if needed)
		((OutputTag)getCells().get(index)).setTemp(temp);
		((OutputTag)getCells().get(index)).setNameID(nameId);
	}

	@Override
	public InputConnector getInputConnector(int block, int blockIdx, int idx) {
		// The block argument is ignored. blockIdx is used as the flat tag index.
		return getBlock(blockIdx).getInputConnector(idx);
	}

	@Override
	public OutputTag getBlock(int blockNo, int idx) {
		// blockNo is ignored. idx is the flat tag index.
		return (OutputTag)getCells().get(idx);
	}

	/**
	 * Sets the tag type and block of the five output tags
	 * belonging to the specified block index.
	 * 
	 * @param cellIndex the block index whose tags are modified
	 * @param tagSetType the new used tag type
	 * @param listener the listener that wants to handle an assignment event (e.g. drop)
	 */
	public void setOutputTagSetType(int cellIndex, int tagSetType, GUIOutputBlock listener) {
		
		// Only the first five of a block's six tags change. For example, cellIndex 1 sets tags 6
		// to 10 and leaves tag 11 unchanged.
		for (int i = 0; i < 5; i++) {
			int index = (cellIndex * 6) + i; // calculate index
			OutputTag label = (OutputTag)getCells().get(index);
			label.setType(tagSetType);
			label.setBlock(listener);			
		}
	}

	@Override
	public void reload(PageModel pageModel) {
		removeAll();
		// Rebuilds the tags from the new page model, so row count changes take effect.
		setupSection(pageModel);
	}

	@Override
	public OutputConnector getOutputConnector(int block, int blockIdx, int idx) {
		// The output section offers no output connectors, so callers get null.
		return null;
	}

	/**
	 * Paints nothing. Output tags draw no lines here.
	 */
	@Override
	public void paintLinesAndPoints(GC gc, LineDrawingUtils lud, int selectionRow,
			boolean drawOnlySelectedBlock) {
	}

	@Override
	public GUIBlock getBlockPointed(boolean inclBorder, Point point) {
		// Never reports a block under the point.
		return null;
	}

	@Override
	public List<GUIBlock> getIntersectingBlocks(Rectangle selectionRectangle) {
		// Returns null rather than an empty list.
		return null;
	}

}
