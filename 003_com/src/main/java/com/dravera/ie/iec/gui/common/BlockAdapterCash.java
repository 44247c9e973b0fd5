/*
 * Caches one BlockPropertiesAdapter per block ID, with separate tables for FS mode and ST mode,
 * behind a single lazily created instance that listens to BlockSubject. A cache miss builds the
 * adapter after briefly switching the project into the requested mode and then switching it back,
 * and adapters named "error" are not cached. Per-mode licence vectors collect the IDs of cached
 * blocks outside DB000 to DB009, and updateDemoState turns their size into the BLOCKS_EXCEEDED
 * state. Block events keep the tables current: creations fill them, while deletions and removals
 * drop entries.
 */
package com.dravera.ie.iec.gui.common;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockEvent;
import com.dravera.ie.iec.gui.applicationmodel.BlockObserver;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class BlockAdapterCash implements BlockObserver 
{
	private static BlockAdapterCash _soleInstance = null;
    /**
     * Keyed by Short block ID with BlockPropertiesAdapter values; Short compares by value, so a
     * fresh Short built from the same short finds the entry.
     */
    private Hashtable _cashFS = new Hashtable(200);  // Cash for FS-Mode
	private Hashtable _cashST = new Hashtable(200);  // Cash for ST-Mode
	private Hashtable _cashVT = new Hashtable(200);  // Cash for VT-Mode
    /**
     * Licence vectors hold the Short IDs of cached blocks whose names are not DB000 to DB009; the
     * contains check before each add keeps every ID in at most once, and their sizes drive
     * BLOCKS_EXCEEDED.
     */
    private Vector _licenceST = new Vector();
	private Vector _licenseFS = new Vector();
	private Vector _licenceVT = new Vector();
	
	public static final int FS_MODE = 0;
	public static final int ST_MODE = 1;

	private PilzStateManager _stateMgr;

	private BlockAdapterCash()
	{
		// Registering here means update receives block events from the moment the sole instance
		// exists.
		BlockSubject.getInstance().addObserver(this);
    }

	public static synchronized BlockAdapterCash get()
	{
		// Synchronized on the class, so concurrent first calls still create just one instance and
		// register one observer.
		if(_soleInstance == null) {
			_soleInstance = new BlockAdapterCash();
		}
		return _soleInstance;
    }

	public synchronized BlockPropertiesAdapter getBlockPropertiesAdapter(short blockId, int mode)
	{
		Short shoCash = new Short(blockId);
		BlockPropertiesAdapter blockPropertiesAdapter;
		boolean set_to_FS = false;

		// Any mode other than FS_MODE falls through to the ST table via the default label.
		switch (mode) {
			case FS_MODE:
				blockPropertiesAdapter = (BlockPropertiesAdapter) _cashFS.get(shoCash);

				if (blockPropertiesAdapter == null) 
				{
					Application.instance().getLogger(BlockAdapterCash.class.getName()).debug("FS Block ID " + shoCash + " not found in cache");

					// The adapter is built against the project's current mode, so the project is
					// put into FS mode first when it is not, and set to ST mode again right after
					// construction.
					if (!(Application.instance().getAppOperationMode().FSmode.getState()))
					{
						Application.instance().getProject().SetFSmode();
						set_to_FS = true;
					}
					blockPropertiesAdapter = new BlockPropertiesAdapter(blockId);
					if (set_to_FS)
						Application.instance().getProject().SetSTmode();

					String blockName = blockPropertiesAdapter.getBlockName();
					// An adapter named "error" is still returned but not cached, so the next call
					// for that ID builds it again; for example block 12 named "FB012" is cached
					// and its ID added to the FS licence vector, while "DB003" is cached but not
					// licensed.
					if (!blockName.equalsIgnoreCase("error"))
					{
						_cashFS.put(shoCash, blockPropertiesAdapter);
						if (!isCounted(blockName) && !_licenseFS.contains(shoCash))
							_licenseFS.add(shoCash);
					}
				}
				break;

			case ST_MODE:
			default:
				blockPropertiesAdapter = (BlockPropertiesAdapter) _cashST.get(shoCash);

				if (blockPropertiesAdapter == null) 
				{
					Application.instance().getLogger(BlockAdapterCash.class.getName()).debug("ST Block ID " + shoCash + " not found in cache");

					// Mirror of the FS case: if the application is in FS mode, the project
					// switches to ST for construction and back to FS afterwards; the flag only
					// records that a switch happened.
					if (Application.instance().getAppOperationMode().FSmode.getState()) 
					{
						Application.instance().getProject().SetSTmode();
						set_to_FS = true;
					}

					blockPropertiesAdapter = new BlockPropertiesAdapter(blockId);
					if (set_to_FS)
						Application.instance().getProject().SetFSmode();

					String blockName = blockPropertiesAdapter.getBlockName();
					if (!blockName.equalsIgnoreCase("error"))
					{
						_cashST.put(shoCash, blockPropertiesAdapter);
						if (!isCounted(blockName) && !_licenceST.contains(shoCash))
							_licenceST.add(shoCash);
					}
				}
				break;
		}
		return blockPropertiesAdapter;

	}

	public synchronized BlockPropertiesAdapter getForiegnBlockPropertiesAdapter(short aId){
		boolean match = false;
		// The foreign ID list is fetched for the project's current FS or ST setting, and the loop
		// stops at the first matching ID.
		Vector ForeignBlockVector = Application.instance().getProject().GetForeignBlockListIds(Application.instance().getProject().IsFS()).getBlockIds();

		/** Search through ForeignBlocksList and compare the foriegn IDs' to the ID passed in.
		 * This is to prove that the Foriegn Block is in the database.
		 */
		for(int j = 0; j<ForeignBlockVector.size();j++)
		{
			if(((IBlockID)ForeignBlockVector.get(j)).get_usBlockId() == aId)
			{
				match = true;
				break;
			}
		}
		// A match yields a new adapter marked as a foreign project block on each call; it is not
		// stored in either table.
		if(match)
			return new BlockPropertiesAdapter(aId, BlockPropertiesAdapter.FOREIGN_PROJECT_BLOCK);
		else
			return null;
	}

	private synchronized String removeFileExtension(String blockName)
	{
		// Cuts at the first dot, so "FB012.blk" becomes "FB012" and "a.b.c" becomes "a".
		int index = blockName.indexOf('.');

		if (index != -1)
		{
			return blockName.substring(0,index);
		}

		return blockName;
	}

	public synchronized boolean doesBlockNameExist(String blockname, int mode)
	{
		blockname = removeFileExtension(blockname);

		Enumeration enumuration = null;
		boolean found = false;

		// Only FS_MODE and ST_MODE pick a table here; unlike getBlockPropertiesAdapter there is no
		// default branch, so callers pass one of those two.
		switch(mode)
		{
		case FS_MODE:
			enumuration = _cashFS.elements();
			break;
		case ST_MODE:
			enumuration = _cashST.elements();
			break;
		}

		// Names compare case-insensitively after the extension is stripped, so "fb012.blk" matches
		// a cached "FB012".
		while (enumuration.hasMoreElements() && !found)
		{
			Object element = enumuration.nextElement();

			if (element instanceof BlockPropertiesAdapter)
			{
				if (((BlockPropertiesAdapter)element).getBlockName().equalsIgnoreCase(blockname))
					found = true;
			}
		}

		return found;
	}

	public synchronized short getBlockIDGivenName(String blockname, int mode)
	{
		blockname = removeFileExtension(blockname);

		Enumeration enumuration = null;
		short foundID = -1;

		switch(mode)
		{
			case FS_MODE:
				enumuration = _cashFS.elements();
				break;
			case ST_MODE:
				enumuration = _cashST.elements();
				break;
		}

		// Returns the ID of the first matching adapter in the table's enumeration order, or -1
		// when no cached name matches.
		while (enumuration.hasMoreElements() && foundID == -1)
		{
			Object element = enumuration.nextElement();

			if (element instanceof BlockPropertiesAdapter)
			{
				BlockPropertiesAdapter blockProperties = (BlockPropertiesAdapter)element;

				if (blockProperties.getBlockName().equalsIgnoreCase(blockname))
				{
					foundID = blockProperties.getId();
				}
			}
		}

		return foundID;
	}

	/**
	 * Returns true if the block is one of the fixed blocks DB000 to DB009,
	 * which are not added to the licence vectors.
	 * @param name Name of the block, without the file extension
	 */
	public boolean isCounted(String name)
	{
		String[] blocks = { "DB000", "DB001", "DB002", "DB003", "DB004", "DB005",
			"DB006", "DB007", "DB008", "DB009" };
		boolean found = false;
		
		for (int i = 0; i < blocks.length; i++)
		{
			// Comparison ignores case, so "db004" counts as a fixed block.
			found = blocks[i].equalsIgnoreCase(name);
			if (found) 
				break;
		}
		return found;
	}
	
	/**
	 * Returns the block properties adapter for the application's current mode,
	 * creating and caching it if it is not cached yet.
	 * @param blockId ID of the project block you want the properties adapter of.
	 */
	public synchronized BlockPropertiesAdapter getBlockPropertiesAdapter(short blockId){
		return getBlockPropertiesAdapter(blockId, (Application.instance().getAppOperationMode().FSmode.getState() ? FS_MODE : ST_MODE));
	}
	
	public synchronized void clearCash()
	{
	        // Only the FS and ST tables and their licence vectors are replaced; the VT table
	        // stays, and BLOCKS_EXCEEDED keeps its last value until updateDemoState runs again.
	        Application.instance().getLogger(BlockAdapterCash.class.getName()).debug("Clearing BlockAdapterCash Cache...");
        	_cashFS = new Hashtable(200);
		_cashST = new Hashtable(200);
	      _licenceST = new Vector();
		_licenseFS = new Vector();
	}

	public synchronized void update(BlockEvent blockEvent,boolean isFSMode)
	{
		Application.instance().getLogger(getClass().getName()).debug(">>> BlockAdapterCash::Update " + "Event[" + blockEvent.getEventType() + "] on Block " +
							  blockEvent.getBlockName() + "ID="+ blockEvent.getBlockId());

		short blockId   = blockEvent.getBlockId();
		String blockName   = blockEvent.getBlockName();

		// Event type 1 builds and caches the adapter in the event's mode, then recomputes the
		// licence state; type 2 also drops the ID from a licence vector before evicting it; type 3
		// only evicts; other types are just logged.
		if (blockEvent.getEventType() == 1)
		{
			getBlockPropertiesAdapter(blockId, blockEvent.isFS() ? FS_MODE : ST_MODE);
                  updateDemoState();
		}
		else if (blockEvent.getEventType() == 2)
		{
                  int mode = blockEvent.isFS() ? FS_MODE : ST_MODE;

			if(blockEvent.isFS()) {
                          // updateDeleteBlock picks the licence vector from the application's
                          // current mode, while the table evicted here follows the event's mode.
                          updateDeleteBlock(blockName, new Short(blockId));
					_cashFS.remove(new Short(blockId));
			} else {
                          updateDeleteBlock(blockName, new Short(blockId));
					_cashST.remove(new Short(blockId));
			}
		}
		else if (blockEvent.getEventType() == 3)
		{
                  int mode = blockEvent.isFS() ? FS_MODE : ST_MODE;

			if(blockEvent.isFS()) {
					_cashFS.remove(new Short(blockId));
			} else {
					_cashST.remove(new Short(blockId));
			}
		}

		Application.instance().getLogger(getClass().getName()).debug("<<< BlockAdapterCash::Update " + "Event[" + blockEvent.getEventType() + "] on Block "
								    + blockEvent.getBlockName());


	}
	public void clearFSCash()
	{
		_cashFS = new Hashtable(200);
		_licenseFS = new Vector();
	}
	public void clearSTCash()
	{
		_cashST = new Hashtable(200);
		_licenceST = new Vector();

	}
	
	public void clearVTCash()
	{
		_cashVT = new Hashtable(200);
		_licenceVT = new Vector();

	}
	public void updateDeleteBlock(String name, Short id)
	{
		// Removes the block from the licence vector of the current mode
		// (FS or Standard), then updates the demo state.
		
		boolean FSMODE = Application.instance().getAppOperationMode().FSmode.getState();

		String[] blocks = { "DB000", "DB001", "DB002", "DB003", "DB004", "DB005",
			"DB006", "DB007", "DB008", "DB009" } ;
    	int counter = 0;

		// The name can equal at most one of the ten fixed names, so the removal runs nine or ten
		// times; Vector.remove(Object) drops one equal element per call and each ID was added at
		// most once, so the net effect is that the ID leaves the vector.
		for (int i = 0; i < blocks.length; i++)
		{
			if (blocks[i].equalsIgnoreCase(name))
			{
				// block name matches this fixed block, nothing to remove here
			}
			else
			{
					// if block name does not match this fixed block, remove it
				if (FSMODE)
				{
					_licenseFS.remove(id);
				}
				else
				{
					_licenceST.remove(id);
				}
			}
		}
		updateDemoState();
	}

	public String toString()
	{
	        StringBuffer buffer = new StringBuffer(1000);
		
		String NAME = " Name = ";
		String ID   = " ID = ";
		String mode = " Mode = ";
		
		buffer.append("FS Cash = \n");
		
		// Each entry prints its name, key and the adapter's own FS or ST flag, FS table first,
		// then ST table.
		for (Enumeration e=_cashFS.keys();e.hasMoreElements();)
		{
		    Short key = (Short) e.nextElement();
		    BlockPropertiesAdapter block = (BlockPropertiesAdapter) _cashFS.get(key);
		    buffer.append(NAME);
		    buffer.append(block.getBlockName());
		    buffer.append(ID);
		    buffer.append(key.toString());
		    buffer.append(mode);
		    buffer.append(block.isBlockFS() ? "FS" : "ST");
		    buffer.append('\n');
		}
		
		buffer.append("ST Cash = \n");
		
		for (Enumeration e=_cashST.keys();e.hasMoreElements();)
		{
                  Short key = (Short) e.nextElement();
		    BlockPropertiesAdapter block = (BlockPropertiesAdapter) _cashST.get(key);
		    buffer.append(NAME);
		    buffer.append(block.getBlockName());
		    buffer.append(ID);
		    buffer.append(key.toString());
		    buffer.append(mode);
		    buffer.append(block.isBlockFS() ? "FS" : "ST");
		    buffer.append('\n');
		}
		
		return buffer.toString();
	}

	public void updateDemoState()
	{
		_stateMgr = PilzStateManager.getSoleInstance();
		// Reads the vector for the application's current mode: six licensed IDs set
		// BLOCKS_EXCEEDED to true, five or fewer set it to false.
		if(Application.instance().getAppOperationMode().FSmode.getState())
		{
			boolean state = _licenseFS.size() > 5;
			_stateMgr.getState("BLOCKS_EXCEEDED").setState(state);
		}
		else
		{
			boolean state = _licenceST.size() > 5;
			_stateMgr.getState("BLOCKS_EXCEEDED").setState(state);
		}
	}
}
