/*
 * Decides whether a Delay On timer block may be pasted into a workspace. The shared base-class
 * checks run first, then the table manager must report the Delay On timer feature, and each
 * failure appends a resource-string message to the inherited error list.
 */
package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class DelayOnTimerBlockValidator extends BlockPasteChecker{

	private static final long serialVersionUID = -8872946947945990113L;

	public DelayOnTimerBlockValidator(TableBlock2 tb) {
		super(tb);
	}

	@Override
	public boolean checkIfBlockIsSupported(BlockWorkspace workspace, boolean checkAxes, Map<Integer, Integer> blockTypeCounts) {
		boolean result = true;
		// A base-class failure returns at once, so no timer message is added on top of the
		// messages it has already recorded.
		if(!super.checkIfBlockIsSupported(workspace, checkAxes, blockTypeCounts)) {
			return false;
		}
		// Make sure that Delay On Timers are compatible..
		if (!workspace.getTableManager().isFeatureSupported(FeatureId.DELAY_ON_TIMER_FEATURE)) {
			_errorMessages.add(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_SUPPORT_FOR_DELAY_TIMER_ON"));
			result = false;
		}
		
		return result;
	}

}
