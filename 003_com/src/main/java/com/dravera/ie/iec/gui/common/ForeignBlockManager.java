/*
 * Keeps a cache of blocks fetched from a foreign project through the application's current
 * project, plus a flag saying whether a foreign project is open. Every instance() call compares
 * the application's current project with the remembered one by reference; on a change the cache
 * and flag are reset without closing anything through the old project. Blocks are cached under a
 * String key or under an Integer made from a short ID, so the two lookups never share an entry.
 * Opening, closing and block fetching all go through the remembered project.
 */
package com.dravera.ie.iec.gui.common;

import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Class managing the opening and closing of foreign projects and their blocks.
 * While handling all this project magic this objects remembers the current active
 * project and resets its state when that project changes.
 */
public final class ForeignBlockManager
{
	/**
	 * Gates the console tracing in every method.
	 */
	private static boolean DEBUG_MODE					= false;
	private static ForeignBlockManager _instance	= null;

	private boolean _isForeignProjectOpen			= false;
	private IPssProject _originalProject			= null;
	private Hashtable _openedBlocks						= new Hashtable();

	private ForeignBlockManager()
	{
		// singleton don't allow for instantiation
		super();
	}

	/**
	 * State is refreshed only here, so callers get the current project's view only by calling
	 * instance() again.
	 */
	public static ForeignBlockManager instance()
	{
		if (_instance == null)
		{
			_instance = new ForeignBlockManager();
		}
		checkProject();
		return _instance;
	}
	
	private static void checkProject()
	{
		IPssProject currentProject = Application.instance().getProject();
		// On the first call the remembered project is null, so any non-null current project sets
		// up the state.
		if (currentProject != _instance._originalProject)
		{
			// Project has changed, update data
			if (DEBUG_MODE)
			{
				System.out.println("ForeignBlockManager> checkProject - projects different, setting new values");
			}
			_instance._isForeignProjectOpen = false;
			_instance._openedBlocks.clear();
			_instance._originalProject = currentProject;
		}
	}
	
	public boolean isForeignProjectOpen()
	{
		return _isForeignProjectOpen;
	}

	public IBlock getForeignBlock(String blockID)
	{
		Object tempBlock = _openedBlocks.get(blockID);
		// Marks a foreign project as open even when the lookup finds nothing, which lets later
		// short-ID lookups go ahead.
		_isForeignProjectOpen = true;
		if (tempBlock == null)
		{	
			tempBlock = _originalProject.GetForeignBlock(blockID);
			if (tempBlock == null)
			{	
				// A missing block is not cached, so a later call asks the project again.
				return null;
			}
			_openedBlocks.put(blockID, tempBlock);
		}
		return (IBlock) tempBlock;
	}

	public IBlock getForeignBlock(short blockID)
	{
		return getForeignBlock(blockID, false);
	}

	public IBlock getForeignBlock(short blockID, boolean readCodeOnly)
	{
		// Returns null without asking the project while no foreign project is flagged open.
		if (!isForeignProjectOpen())
		{
			return null;
		}
		// A cached hit ignores readCodeOnly: fetching ID 5 with true and then with false returns
		// the first object.
		Object tempBlock = _openedBlocks.get(new Integer(blockID));
		
		if (tempBlock == null)
		{	
			tempBlock = _originalProject.GetForeignBlock(blockID, readCodeOnly);
			if (tempBlock == null)
			{
				return null;
			}
			_openedBlocks.put(new Integer(blockID), tempBlock);
		}
		return (IBlock) tempBlock;
	}
	
	public void closeForeignBlock(IBlock blockName)
	{
		// containsValue matches with equals, while the loop below matches only the same object.
		if (_openedBlocks.containsValue(blockName))
		{
			Collection valueSet = _openedBlocks.values();
			Object foreignBlockName = null;
			Iterator iter = valueSet.iterator();
			while (iter.hasNext() && foreignBlockName == null)
			{
				Object tempName = iter.next();
				if (tempName == blockName)
				{
					foreignBlockName = tempName;
				}
			}

			if (foreignBlockName != null)
			{
				// Removing through the values() view also removes the entry from the table.
				valueSet.remove(foreignBlockName);
				if (DEBUG_MODE)
				{
					System.out.println("ForeignBlockManager> closeForeignBlock - removing block from list");
				}
			}
		}
		if (DEBUG_MODE)
		{
			System.out.println("ForeignBlockManager> closeForeignBlock - closing block "+blockName.GetBlockID());
		}
		// Always closed through the project, whether or not the block was in the cache.
		_originalProject.CloseForeignBlock(blockName);
	}

	
	public void closeAllOpenForeignBlocks()
	{
		if (DEBUG_MODE)
		{
			System.out.println("ForeignBlockManager> closeAllOpenForeignBlocks - starting cleanup...");
		}
		Enumeration blocksToClose = _openedBlocks.elements();
		while (blocksToClose.hasMoreElements())
		{
			IBlock closingBlock = (IBlock)blocksToClose.nextElement();
			if (DEBUG_MODE)
			{
				System.out.println("ForeignBlockManager> closeAllOpenForeignBlocks - closing block: " + closingBlock.GetBlockID());
			}
			_originalProject.CloseForeignBlock(closingBlock);
		}
		// Cleared only after every cached block has been closed through the project.
		_openedBlocks.clear();
	}
	
	public boolean openForeignProject(short type, String path)
	{
		if (_isForeignProjectOpen)
		{
			if (DEBUG_MODE)
			{
				System.out.println("ForeignBlockManager> openForeignProject - closing old foreign project first");
			}
			closeForeignProject();
		}
		long result = _originalProject.OpenForeignProject(type, path);
		// Only a zero result counts as success; any other value leaves the open flag false.
		if (result == 0L)
		{
			_isForeignProjectOpen = true;
		}
		if (DEBUG_MODE)
		{
			System.out.println("ForeignBlockManager> openForeignProject - opening foreign project successful? "+(result == 0L));
		}
		return (result==0L);
	}
	
	public void closeForeignProject()
	{
		if (DEBUG_MODE)
		{
			System.out.println("ForeignBlockManager> closeForeignProject - starting ...");
		}
		// The block cache is emptied even when no foreign project is flagged open.
		closeAllOpenForeignBlocks();
		if (_isForeignProjectOpen)
		{
			if (DEBUG_MODE)
			{
				System.out.println("ForeignBlockManager> closeForeignProject - closing project");
			}
			_originalProject.CloseForeignProject();
			_isForeignProjectOpen = false;
		}
		else
		{
			if (DEBUG_MODE)
			{
				System.out.println("ForeignBlockManager> closeForeignProject - NOT closing project, wasn't open!");
			}
		}
	}
}
