/*
 * Lists the foreign project's blocks while the project is switched to FS mode, for an import. The
 * constructor indexes every current-project block by name once. createPanel switches the mode,
 * loads the foreign block properties into the table rows and restores the mode. isCategoryValid
 * uses the name index to reject a block whose name matches a current-project block of category 34
 * or 36.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;

import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JPanel;

public class PGImportFSPanel extends AbstractFileDetailsPanel 
{
	/**
	 * Maps each current-project block name to its adapter; if two blocks share a name, the later
	 * one replaces the earlier.
	 */
	private Hashtable _blockProperties;

	public PGImportFSPanel()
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
		// A result of 0 means the switch to FS mode worked; any other value skips loading, and the
		// panel is returned without being initialised here.
		long iMode = setFSMode() ;

		if(iMode == 0L)
		{
			clearBlockProperties();
			// The flag true pairs with FS mode here, as the ST panel passes false after switching
			// to ST.
			setForeignProjectBlockProperties(true);
			
			Vector data = createDetails();
			getFileDetailsPanel().init(data);
			resetMode();
		}

		return getFileDetailsPanel();
	}
	protected boolean isCategoryValid(short blockId, String name) 
	{
		// Only the name decides the result; blockId is not used, and a name unknown to the current
		// project is always accepted.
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
