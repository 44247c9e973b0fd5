/*
 * Print page for a machine. Each instance gets a new MachineAdapter for the current workspace's
 * unit, and its footer shows that unit's name shortened to fit.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.swt.graphics.GC;

/**
 * Print page for the machine (unit) of the current workspace.
 */
public class MachinePage extends PssuPage {
	
	public MachinePage() 
	{
		super();
		// Reads the current workspace's unit at construction time.
		setAdapter(new MachineAdapter(WorkspaceController.getInstance().getCurrentWorkspace().getUnit()));
	}
	
	protected String getFooter1Label() 
	{
		return PilzResourceManager.instance().getResourceString("FOOTER_MACHINE_ASSIST");
	}

	protected String getFooter1DataPreview() 
	{
		String name = WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName();
		// Names longer than 50 characters are cut to 46 plus "...". A 60-character name becomes 49
		// characters.
		if(name.length() > 50)
		{
			name = name.substring(0,46);
			name = name + "...";
		}
		return name;
	}

	/**
	 * Applies the same shortening rule as the preview.
	 */
	protected String getFooter1DataPrint(GC gc) 
	{
		String name = WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName();
		if(name.length() > 50)
		{
			name = name.substring(0,46);
			name = name + "...";
		}
		return name;
	}
}
