/*
 * Checks whether a link module block can be pasted. It needs link module support, a link module in
 * the hardware, and room for one more link module output, counted across calls in the caller's
 * map. The device-program rule is checked last, unless the method has already returned.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class LinkModuleBlock extends BlockPasteChecker {
	private static final long serialVersionUID = 8034602389330316936L;

	public LinkModuleBlock(TableBlock2 b) {
		super(b);
	}

	@Override
	public boolean checkIfBlockIsSupported(final BlockWorkspace workspace, boolean parentIsSpecialBlock, Map<Integer, Integer> blockTypeCounters) {
		boolean isSupported = true;
		
		if (!super.checkIfBlockIsSupported(workspace, parentIsSpecialBlock, blockTypeCounters)) {
			return false;
		}
		
		if (!workspace.getTableManager().areLinkModulesSupported())
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MULTI_LINK_MODULE_NOT_SUPPORTED"));
			isSupported = false;
		}
		else if(!workspace.getTableManager().getHardwareModuleManager().containsLinkModule())
		{
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_CONTAIN_MULTI_LINK_MODULE"));
			return false;
		}
		else
		{
			// The count includes this block before the capacity query: with one output already
			// counted, 2 is passed to canPasteAnotherLinkModuleOutput.
			incrementBlockTypesCounters(blockTypeCounters, LINK_MODULE_OUTPUT_COUNTER);
			if (!workspace.getTableManager().getHardwareModuleManager().canPasteAnotherLinkModuleOutput(blockTypeCounters.get(LINK_MODULE_OUTPUT_COUNTER)))
			{
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_MORE_MULTI_LINK_MODULES"));
				isSupported = false;
			}
		}
		
		// This is reached after an unsupported-module or capacity failure too, so it can add a
		// second message.
		if (workspace.getTableManager().isDeviceProgram()) {
			pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
			isSupported = false;
		}
		
		return isSupported;
	}
}
