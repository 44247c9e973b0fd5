/*
 * Builds the print adapters for the project's program structure. When the structure list has
 * entries, it returns a bold heading text adapter followed by a ProgramStructureAdapter over that
 * list, and each adapter gets its own page name from resources.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.Font;
import java.util.List;
import java.util.Vector;

public class PGProgStructureNodeCommand extends PGPrintNodeCommand
{
	
	/**
	 * Returns the program structure list and put it in the print adapter.
	 */
    public Vector executePrint()
    {
		Vector vC = new Vector();
		Font fnt = PGPrintManager.DEFAULT_FONT;
		Application app = Application.instance();
		
		List list = app.getProject().GetProgramStructure().getList();

		// An empty structure list gives an empty Vector, so this node adds nothing to the print
		// job.
		if (list.size() > 0)
		{
			PGSimpleTextAdpater sta  = new PGSimpleTextAdpater( PilzResourceManager.instance().getResourceString("CMD_PRINT_Linked_Progam_Structure_1"), PGPrintManager.getInstance(),true );
			sta.setFont(fnt.deriveFont(Font.BOLD));
			sta.setPageName(PilzResourceManager.instance().getResourceString("CMD_PRINT_Linked_Progam_Structure_2"));

			vC.add(sta);
			ProgramStructureAdapter psa = new ProgramStructureAdapter(list, PGPrintManager.getInstance(),false);
			
			psa.setPageName(PilzResourceManager.instance().getResourceString("CMD_PRINT_Linked_Progam_Structure_3"));
			vC.add( psa );	
		}	
		return vC;
    }
}
