package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AInputSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.InputTag;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.dnd.AssignmentDataTransfer;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.dnd.AssignmentTransferType;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import java.util.List;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The InputSection shows the input tags of the I/O terminals that are
 * attached to the left of the program flow.
 */
public class InputSection extends AInputSection{

	/**
	 * @param parent the parent of the composite
	 * @param style the style of the composite
	 * @param manager the main frame of the gui
	 * @param pageModel the pageModel corresponding to the page this will
	 * represent.
	 * @param swtWorkspace the SWTWorkspace containing this InputSection.
	 */
	public InputSection(Composite parent, int style, AWorkspaceManager manager, 
			PageModel pageModel, AWorkspace swtWorkspace) {
		super(parent, style, manager, swtWorkspace);
		setupSection(pageModel);
		_dropTarget.setTransfer(_types);
		_dropTarget.addDropListener(new DropTargetAdapter() {
			// One handler serves every drop on this section. Its _block is overwritten by each
			// drop.
			private IODragAndDropHandler _dndHandler = new IODragAndDropHandler();
			@Override
			public void dragEnter(DropTargetEvent event) {
				// A requested copy is downgraded to no drop if the source does not allow copying.
				// Any other requested operation is left unchanged.
				if (event.detail == DND.DROP_COPY) {
					if ((event.operations & DND.DROP_COPY) != 0) {
						event.detail = DND.DROP_COPY;
					} else {
						event.detail = DND.DROP_NONE;
					}
				}
			}
			
			@Override
			public void dragOver(DropTargetEvent event) {
				// File drags are accepted anywhere in the section unless online or powerflow mode
				// is active. They skip the tag and assignment checks below.
				if (FileTransfer.getInstance().isSupportedType(
						event.currentDataType)
						&& !OnlineManager.getInstance().isOnlineOrPowerflow()) {
					event.detail = DND.DROP_COPY;
					return;
				}
								
				// Any cell found at the point is cast to GUITag, so this section must only hold
				// GUITag cells.
				GUITag tag = ((GUITag) getCellAtPoint(new Point(event.x, event.y)));
				if (tag != null && tag.canActivateAsCopyModule()
						&& TextTransfer.getInstance().isSupportedType(event.currentDataType)) {					
					AssignmentTransferType[] data = 
						AssignmentDataTransfer.getInstance()
						.getData();
					// Only the first transferred assignment is checked, and it must come from the
					// input side.
					if (data == null|| data.length == 0 || !data[0].isInputSide()) {
						event.detail = DND.DROP_NONE;
						return;
					} 
					event.detail = DND.DROP_COPY;
				} else {
					event.detail = DND.DROP_NONE;
				}
			}			
            @Override
            public void drop(DropTargetEvent event)
            {
                // This repeats the dragOver checks. When the assignment data check fails, the
                // method returns without setting detail to DROP_NONE.
                GUITag tag = ((GUITag) getCellAtPoint(new Point(event.x, event.y)));
                if (tag != null && tag.canActivateAsCopyModule()
                        && TextTransfer.getInstance().isSupportedType(
                                event.currentDataType))
                {
                    AssignmentTransferType[] data = AssignmentDataTransfer.getInstance().getData();
                    if (data == null || data.length == 0 || !data[0].isInputSide())
                    {
                        return;
                    }
                    // Both texts are passed as null, so the handler looks up the I/O's stored
                    // short and long texts.
                    _dndHandler.dropCopyModuleOnWorkspace(tag.getGridX(), tag.getGridY(),
                            data[0].getIO(), null, null, data[0].getHardwareFilterTime());
                    // The tag may have been disposed while the drop was handled, and SWT throws
                    // when a disposed widget is given focus.
                    if (!tag.isDisposed())
                    {
                        tag.setFocus();
                    }
                }
                else
                {
                    event.detail = DND.DROP_NONE;
                }
            }
		});
	}
		
	/**
	 * Creates the input tags and adds them to the InputSection.
	 * @param model The model of the page this is based on.
	 */
	protected void setupSection(PageModel model) {
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.numColumns = 1;
		// The 25 top and 75 bottom margins add up to the 100 pixels BlockLayout adds to its
		// height. The top margin matches BlockLayout's 25-pixel header at zoom 1.0. Here the
		// margins do not follow the zoom.
		gridLayout.marginTop = 25;
		gridLayout.marginBottom = 75;
		setLayout(gridLayout);
		
		// There are six input tags per block row. For example, 4 rows give 24 tags with indices
		// 0..23.
		int numInputTags = model.getNumRows() * 6;
		int tagHeight = getSizingStategy().getTagHeight();
		AWorkspaceManager manager = _manager;
		GridData gridData = null;
		GUITag tag = null;
		for(int i = 0; i < numInputTags; ++i) {
			gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.heightHint = tagHeight;
			tag = new InputTag(this, manager, i, 0, i, _workspace);
			tag.setLayoutData(gridData);
			getCells().add(tag);
		}
	}

	/**
	 * Adds the short constant of an input to an input tag.
	 * @param newInput the short constant to add to the input tag
	 * @param grid the index of the group of six input tags
	 * @param position the position of the input tag in the group
	 * @param used the temporary flag of the input tag
	 * @param hasURT first flag for the filter image
	 * @param hasUPR second flag for the filter image
	 */
	public void addInputTag( String newInput, int grid, int position, boolean used, boolean hasURT,
							 boolean hasUPR )
	{
		// Tags are grouped in sixes. For example, grid 2 and position 3 give index 15. A position
		// above 5 lands in the next group, and an index past the last tag throws
		// IndexOutOfBoundsException.
		int blockNum = 6 * grid + position;

		((InputTag) getCells().get(blockNum)).setTemp(used);
		((InputTag) getCells().get(blockNum)).setNameID(newInput);
		((InputTag) getCells().get(blockNum)).setFilterImg( hasURT, hasUPR );
		((InputTag) getCells().get(blockNum)).setHardwareFilterImg();
	}
	
	/**
	 * @param grid 
	 * @param yPosition the y position of the input tag
	 * @param type type of the returned connector
	 * @return the output connector of the input tag at the position
	 */
	public OutputConnector getOutputConnector(int grid, int yPosition, int type) {
		return getBlock(grid, yPosition).getOutputConnector(type);
	}

	/**
	 * Returns the block at a postion.
	 * @param grid x position
	 * @param yPosition y position
	 * @return the block at a postion.
	 */
	public InputTag getBlock(int grid, int yPosition) {
		// grid is ignored here. yPosition is the flat index across all tags of the section.
		return (InputTag) (getCells().get(yPosition));
	}

	/**
	 * Sets the type and the block of certain inputTags.
	 * @param grid the index of the group of six input tags
	 * @param type the type to set
	 * @param numInputs the number of inputTags to set
	 * @param block the block used for the inputTags
	 */
	public void setInputTagSetType(int grid, int type, int numInputs, GUIBlock block)
	{
		InputTag tagToSetAsUsed = null;
		int blockNum = 0;
		for (int i = 0; i < numInputs; i++)
		{
			// This sets numInputs consecutive tags starting at the group's first tag. More than
			// six continues into the next group.
			blockNum = 6 * grid + i;
			tagToSetAsUsed = (InputTag) (getCells().get(blockNum));
			tagToSetAsUsed.setType(type);
			tagToSetAsUsed.setBlock(block);
		}
	}
	
	public void reload(PageModel model) {
		// The tags are rebuilt from the new model's row count. The model itself is not kept.
		removeAll(); // first remove all widgets (blocks)
		setupSection(model);
		redraw();
		update();
	}
	
	/**
	 * Input tags draw no lines or points here.
	 */
	public void paintLinesAndPoints(GC gc, LineDrawingUtils lineDrawingUtils, int startY, boolean probeMode)
	{
	}

	/**
	 * These lookups return null instead of a block, a connector or an empty list, so callers must
	 * handle null.
	 */
	@Override
	public GUIBlock getBlockPointed(boolean searchExitBlocks, Point pnt) {
		return null;
	}

	@Override
	public InputConnector getInputConnector(int x, int y, int type) {
		return null;
	}

	@Override
	public List<GUIBlock> getIntersectingBlocks(Rectangle selectionRect) {
		return null;
	}

}
