/*
 * Orders hardware entries by their displayed position, parsed as a byte after trimming. A pit
 * reader or pit touch module is given position 0 when only one side is such a module, so it sorts
 * first. A blank position also counts as 0. The module type is found by unwrapping a
 * ConfiguredHardwareTreeNode to its module info, and any other IDisplayablePosition is never
 * treated as a pit module.
 */
package com.dravera.ie.mpnoz.common;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.ConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IDisplayablePosition;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;

import java.util.Comparator;

/**
 * Comparator for the list of hardware positions
 */
public class HardwareModuleListComparator implements Comparator<IDisplayablePosition> {

	@Override
	public int compare(IDisplayablePosition arg0, IDisplayablePosition arg1) {
		
		IDisplayablePosition module1 = arg0;
		IDisplayablePosition module2 = arg1;
			
		// When either argument is null the result is -1, whichever side it is on.
		if(module1 != null && module2 != null){
			String pos1 = module1.getDisplayedPosition().trim();
			String pos2 = module2.getDisplayedPosition().trim();
			
			// the pit module gets position 0 so that it comes first
			if(isPitModule(module1) && !isPitModule(module2)){
				pos1 = "0";
			}
			// If both entries are pit modules, neither is forced to 0, so their real positions
			// decide the order.
			if(isPitModule(module2) && !isPitModule(module1)){
				pos2 = "0";
			}	

			// empty positions count as 0
			if(pos1.length() <= 0){
				pos1 = "0";
			}
			
			if(pos2.length() <= 0){
				pos2 = "0";
			}
			
			// Example: "3" against "10" gives -7. Text that is not a whole number in -128..127
			// makes parseByte throw NumberFormatException.
			return Byte.parseByte(pos1) - Byte.parseByte(pos2);
		}
		return -1;
	}

	private boolean isPitModule(IDisplayablePosition module) {
		boolean position = false;
		if (module instanceof ConfiguredHardwareTreeNode) {
			// Assumes getModuleData() on the tree node returns a non-null holder.
			HardwareModuleInfo detectingModuleInfo = ((ConfiguredHardwareTreeNode) module).getModuleData().getModule();
			if (detectingModuleInfo instanceof PitModeReader || detectingModuleInfo instanceof PitModeTouchModule) {
				position = true;
			}
		}
		return position;
	}

}
