package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;
import java.util.Map;

public class MotionMonitoringPasteChecker extends BlockPasteChecker {
	private static final long serialVersionUID = 8801506219636808028L;

	public MotionMonitoringPasteChecker(TableBlock2 parentBlock) {
		super(parentBlock);
	}

	@Override
	public boolean checkIfBlockIsSupported(	BlockWorkspace blockWorkspace, 
											boolean checkMaxBlockCount,
											Map<Integer, Integer> copiedBlockTypes) {

		// If base checks fail return false
		if (!super.checkIfBlockIsSupported(blockWorkspace, checkMaxBlockCount, copiedBlockTypes)) {
			return false;
		}
		
		//
		// Motion monitoring blocks can only be pasted into a project of the M-B0 base module family.
		// 
		if(!blockWorkspace.getTableManager().is_mB0BaseModuleFamily()){
			// Returns here without the module checks, so a non-M-B0 target gets only this one
			// message.
			pasteErrorBetweenDifferentBaseUnits(MPNOZResourceManager.instance().getResourceString("BASE_MODULE_M_B0"));
			return false;
		}
		else{
			boolean result = true;
			List<AbstractMotionMonitoringModule> mbxrhsMotionMonitoringModules = blockWorkspace.getTableManager().getHardwareModuleManager().getMBXRHSMotionMonitoringModules();
			//
			// You can't paste motion monitoring blocks when you have no motion monitoring modules configured. 
			//
			if(mbxrhsMotionMonitoringModules.isEmpty()){
				_errorMessages.add(MPNOZResourceManager.instance().getResourceString(	"GRP_SMART-MOTION-MONITOR-PASTE-ERRORS_NO_MOTION_MODULES_EXIST"));
				result = false;
			}
			//
			// You can't paste a motion monitoring block if you have a Device Program Motion Monitoring module configured
			//
			for (AbstractMotionMonitoringModule module : mbxrhsMotionMonitoringModules) {
				if(module.supportsDeviceProgramMotionMonitoring()){
					_errorMessages.add(MPNOZResourceManager.instance().getResourceString(	"GRP_SMART-MOTION-MONITOR-PASTE-ERRORS_CANNOT_MIX_WITH_DP_MODULES"));
					result = false;
					// Stops at the first matching module, so this message is added only once.
					break;			
				}
			}
			
			//
			// Device Programs do not support the Motion Monitoring block.
			//
			if (blockWorkspace.getTableManager().isDeviceProgram()) {
				pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
				result = false; 
			}
			
			return result;
		}

	}
}
