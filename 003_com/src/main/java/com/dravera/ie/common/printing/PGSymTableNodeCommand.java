/*
 * Supplies the symbol table's print adapters. It looks the window up on the desktop by its
 * localized title and reuses the open frame. If no such window is open, it fetches the frame from
 * PGFrameFactory, hides it and registers it with the print manager's close commands. When no frame
 * is obtained, an empty vector is returned.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.util.Vector;

public class PGSymTableNodeCommand extends PGPrintNodeCommand
{
	private String _nodeName;
	
		/* (non-Javadoc)
	 * @see com.dravera.ie.common.printing.PGPrintNodeCommand#executePrint()
	 */
	public Vector executePrint()
	{
		PGMainFrame mainFrame = (PGMainFrame)PGMainFrame.instance();
		Vector assistentEditorsVector = new Vector();
		int index = PGMainFrame.getDesktop().isBlockOpened(getFrameName());
		PGFrame frame;
		// -1 means no desktop frame with that title is open.
		if(index == -1)
		{
			frame = PGFrameFactory.getSoleInstance().getSymbolTable();
			frame.setVisible(false);
			((PGPrintManager) PGPrintManager.getInstance()).addCloseCommand(frame);
		}
		else
			frame = (PGFrame) PGMainFrame.getDesktop().getAllFrames()[index];
	
		if(frame != null)
		{
			assistentEditorsVector = frame.getPrintAdapters();
		}	
	
		return assistentEditorsVector;
	}
	
	private String getFrameName()
	{
		return PilzResourceManager.instance().getResourceString("PG_SYMBOLTABLE_WINDOW_TITLE");
	}
}
