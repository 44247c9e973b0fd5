/*
 * Marks the elements named in a stored FBL selection list as selected in the function-block view.
 * doSelection takes the IFBLPosition from the code-block selection parameter, and for each
 * IFBSelection it looks up the target by block ID through the component provider of the
 * FBSelectionManager. The selection type decides what is marked: 0 marks the block's graphics, 1
 * and 2 a connection on an input (0) or output (1) slot, and 3 and 4 the slot itself; other types
 * are ignored.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.editor.ICodeBlockSelectionParam;
import com.dravera.ie.iec.gui.editor.ISelectionParam;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockCompositeSelector;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager;
import com.dravera.ie.iec.gui.middletiermodel.IFBLPosition;
import com.dravera.ie.iec.gui.middletiermodel.IFBSelection;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;

import java.util.List;

public class FBCompositeSelector extends CodeBlockCompositeSelector {

	public FBCompositeSelector(ICompositeSelectionManager compositeSelectionManager) {
		super(compositeSelectionManager);
	}

	public void doSelection(ISelectionParam param) {
		final ICodeBlockSelectionParam codeBlockSelectionParams = (ICodeBlockSelectionParam) param;
		// These casts require an ICodeBlockSelectionParam that holds an IFBLPosition, and a
		// selection manager that is an FBSelectionManager.
		final IFBComponentProvider componentProvider = (IFBComponentProvider) ((FBSelectionManager) getSelManager()).getComponentProvider();
		final IFBLPosition fblPosition = (IFBLPosition) codeBlockSelectionParams.getPosition(); 
		List selections = fblPosition.getSelectionList().getSelectionList();

        for (int index = 0; index < selections.size(); index++) {
            final IFBSelection selection = (IFBSelection) selections.get(index);
            final int connNum = selection.getConnNumb();
            final int slotNum = selection.getSlotNumb();
            final int blockID = selection.getBlockID();
            final FBBlockModel block = componentProvider.getBlock(blockID);
            
            // Entries are only set to selected; nothing here clears earlier selections.
            switch(selection.getSelType()) {
	            case 0 : 
	                 block.getGraphics().setSelected(true);
	                 break;
	            case 1 : 
	            	componentProvider.getConnection(blockID, (byte) 0, slotNum, connNum).setSelected(true);
	            	break;
	            case 2 : 
	            	componentProvider.getConnection(blockID, (byte) 1, slotNum, connNum).setSelected(true);
	            	break;
	            case 3 : 
	            	componentProvider.getSlot(blockID, (byte) 0, slotNum).setSelected(true);
	            	break;
	            case 4 : 
	            	componentProvider.getSlot(blockID, (byte) 1, slotNum).setSelected(true);
	            	break;
            }
        }        	
	}
	
	/**
	 * This overload does nothing, so selection is applied only through the ISelectionParam
	 * overload.
	 */
	public void doSelection(IPosition param) {
		// intentionally empty
	}

}
