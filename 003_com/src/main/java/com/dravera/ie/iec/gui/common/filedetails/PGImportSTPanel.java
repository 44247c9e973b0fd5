/*
 * Lists the foreign project's blocks for import while the project is switched to ST mode. It
 * follows the same order as the FS import panel: index the current-project blocks by name, switch
 * mode, load the foreign properties with flag false, build and initialise the rows, then restore
 * the mode. isCategoryValid rejects names that match current-project blocks of category 34 or 36.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;

import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JPanel;

public class PGImportSTPanel extends AbstractFileDetailsPanel 
{
	/**
	 * Name-to-adapter index of the current project's blocks; a duplicate name keeps only the last
	 * block read.
	 */
	private Hashtable _blockProperties;

	public PGImportSTPanel()
	{
		super();
		_blockProperties = new Hashtable();
        ListIterator iter = Application.instance().getProject().GetBlockListIds().getBlockIds().listIterator(); 
       	while (iter.hasNext()) 
		{
			IBlockID id = (IBlockID) iter.next();
			BlockPropertiesAdapter adapter = new BlockPropertiesAdapter(id.get_usBlockId());
			String name = adapter.getBlockName();
			_blockProperties.put(name, adapter);
		}


	}

	public JPanel createPanel() 
	{
		// The table is built only when this returns 0; otherwise the panel is returned
		// uninitialised by this call and the mode is not reset.
		long iMode = setSTMode() ;

		if(iMode == 0L)
		{
			clearBlockProperties();
			setForeignProjectBlockProperties(false);
			
			Vector data = createDetails();
			getFileDetailsPanel().init(data);
			resetMode();
		}

		return getFileDetailsPanel();
	}
	protected boolean isCategoryValid(short blockId, String name) 
	{
		// The check uses the name alone; an unmatched name returns true.
		boolean isValid = true;

		// first see if it is a known name in the current project
		if (_blockProperties.containsKey(name))
		{			
			// blocks of category 34 or 36 are not accepted
			BlockPropertiesAdapter adapter = (BlockPropertiesAdapter)_blockProperties.get(name);
			boolean isExcluded = adapter.getBlockCategory() == 34 || 
						adapter.getBlockCategory() == 36;
			if (isExcluded)
			{
				isValid = false;				
			}
		}

		return isValid;
	
	}

}
