/*
 * Status bar contract whose constants 0 to 5 index its fields: short symbol, symbol, line number,
 * instruction count, attribute and overwrite.
 */
package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.iec.gui.common.IStatusBar;

public interface IPGFrameStatusBar extends IStatusBar{
	int SB_SHORT_SYMBOL               = 0;
	int SB_SYMBOL                      = 1;
   int SB_LINE_NUMBER                 = 2;
   int SB_NO_OF_INSTRUCTIONS          = 3;
	int SB_ATTRIBUTE                   = 4;
	int SB_OVERWRITE                   = 5;
	
}
