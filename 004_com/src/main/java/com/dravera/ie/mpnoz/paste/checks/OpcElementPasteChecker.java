package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

public class OpcElementPasteChecker extends BlockPasteChecker {
	private static final long serialVersionUID = -5156631026818661515L;

	public OpcElementPasteChecker(TableBlock2 parentBlock) {
		
		super(parentBlock);
	}

	/**
	 *  When pasting an OPC element you have to check that
	 *  <ol>
	 *    <li> The OPC element feature is supported by the target
     *    <li> You have not reached the maximum number of OPC Elements that can be pasted.
	 *  </ol>
	 */
	@Override
	public boolean checkIfBlockIsSupported(	BlockWorkspace blockWorkspace, 
											boolean checkMaxBlockCount,
											Map<Integer, Integer> copiedBlockTypes) {
		boolean result = true;

		//
		// If base checks fail return false
		// 
		if (!super.checkIfBlockIsSupported(blockWorkspace, checkMaxBlockCount, copiedBlockTypes)) {
			return false;
		}
		// The early return comes before the counter increment, so an element rejected for the
		// missing feature is never counted as a planned paste.
		if(!blockWorkspace.getTableManager().isFeatureSupported(FeatureId.OPC_ELEMENT_FEATURE)){
			if (blockWorkspace.getTableManager().isDeviceProgram()) {
				pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			}
			else{
				pasteErrorDeviceProgramBlockToNonDeviceProgramProject();
			}
			return false;
		}
			
		// The count is read after the increment, so it includes this element and earlier OPC
		// elements from the same paste.
		incrementBlockTypesCounters(copiedBlockTypes, opcElementBlockType);
		int plannedNumPastes = copiedBlockTypes.get(opcElementBlockType);
		
		if (!blockWorkspace.canPasteAnotherOPCElement(plannedNumPastes)) {
			// The second resource string is joined before formatting, so it is also parsed by
			// MessageFormat. Quotes or braces in it take effect, and {0} and {1} in either part
			// are filled.
			_errorMessages.add(
					MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MAXIMIMUM_OF_BLOCK_X_HAS_BEEN_EXCEEDED") + "\n" +
							
							MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT"),            
							_parentBlock.getPhysicalBlockName(), 
							6));	
			result = false;
		}
		return result;
	}

}
