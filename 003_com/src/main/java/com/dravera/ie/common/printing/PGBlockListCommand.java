/*
 * Builds the print adapters for the block list: it picks the project's block list (online) or the
 * foreign one (offline), collects each block's name, groups and sorts the names by block type, and
 * wraps them in a JList for a text adapter. A bold titled adapter comes first only when blocks
 * exist; the list adapter is always added, even when empty. executePrint calls sortBlockNames
 * once, and the returned vector keeps the title-then-list order.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JList;

/**
 * Represents the Block List object 
 * It puts its data into PGSimpleTextAdpater objects
 */
public class PGBlockListCommand extends PGPrintNodeCommand
{

	public PGBlockListCommand()
	{
		super();
	}

	/**
	Creates the print adapters for the block list
	@return vector of the print adapters
	 */
	@Override
	public java.util.Vector executePrint()
	{
		//if we are in online mode we use the blocklist of the project
		//else the foreign blocklist is determined
		Vector pages = new Vector();
		
		Font font = PGPrintManager.DEFAULT_FONT;
		
		blockVector blockList;
		// True for the title adapter; set to false before the list adapter is built.
		boolean blnHeaderPrint = true;
		
		// Only used offline, where it is passed on to select the foreign block list.
		boolean blnFSMode = Application.instance().getAppOperationMode().FSmode.getState();

		if (Application.instance().getAppOperationMode().online.getState())
		{
			blockList = Application.instance().getProject().GetBlockListIds();
		}
		else
		{
			
			blockList = Application.instance().getProject().GetForeignBlockListIds(blnFSMode);
		}
		
		Vector blockIds = blockList.getBlockIds();
		
		if (blockIds.size() > 0)
		{
			PGSimpleTextAdpater loc_simpTextAdp = new PGSimpleTextAdpater(
					PilzResourceManager.instance().getResourceString("CMD_PRINT_Contents_(Block_List)_1"),
					PGPrintManager.getInstance(),
					blnHeaderPrint);
			loc_simpTextAdp.setFont(font.deriveFont(Font.BOLD));
			loc_simpTextAdp.setPageName(PilzResourceManager.instance().getResourceString("CMD_PRINT_Block_List_2"));
			loc_simpTextAdp.setFooter(true);
			pages.add(loc_simpTextAdp);
		}
		
		ArrayList blockNameList = new ArrayList();
		IBlockID loc_BlockID;
		// Names are gathered in the order of the block IDs, before any sorting.
		for (int i=0; i < blockIds.size(); i++)
		{
			loc_BlockID = (IBlockID)(blockIds.get(i));
			blockNameList.add(loc_BlockID.get_wcName());
			
		}
		
		Vector sortedBlockNameList = sortBlockNames(blockNameList);
		
		JList pilzList = new JList(sortedBlockNameList);

		blnHeaderPrint = false;
		PGSimpleTextAdpater loc_simpTextAdp = new PGSimpleTextAdpater(pilzList,PGPrintManager.getInstance(),blnHeaderPrint);
		loc_simpTextAdp.setPageName(PilzResourceManager.instance().getResourceString("CMD_PRINT_Block_List_3"));
		pages.add(loc_simpTextAdp);
		
		return pages;
	}

	private Vector sortBlockNames(ArrayList blockNames)
	{
		ArrayList loc_ListOB = new ArrayList();
		ArrayList loc_ListPB = new ArrayList();
		ArrayList loc_ListFB = new ArrayList();
		ArrayList loc_ListSB = new ArrayList();
		ArrayList loc_ListDB = new ArrayList();
		
		Vector retVector = new Vector();
		
		ArrayList loc_Arraylists[] = {loc_ListOB, loc_ListPB, loc_ListFB, loc_ListSB, loc_ListDB};

		// The result lists the groups in this order: OB, PB, FB, SB, then DB.
		String strBlockPrefixes[] = {"OB", "PB", "FB", "SB", "DB"};
		
		ListIterator loc_ListNameIt = blockNames.listIterator();
		String loc_strListName = null;
		while (loc_ListNameIt.hasNext())
		{
			loc_strListName = (String)loc_ListNameIt.next();
			for (int i = 0; i < strBlockPrefixes.length; i++)
			{
				// Only an all-upper or all-lower prefix matches, so "Ob1" goes in no group and is
				// left out of the result.
				if ((loc_strListName.startsWith(strBlockPrefixes[i]) == true)||(loc_strListName.startsWith(strBlockPrefixes[i].toLowerCase()) == true))
				{
					loc_Arraylists[i].add(loc_strListName);
					// This takes matched names out of the caller's list, so only unmatched names
					// are left there; since the prefixes differ, each name matches at most once.
					loc_ListNameIt.remove();
				}
			}
		}
		
		for( int i = 0; i < loc_Arraylists.length; i++)
		{
			Object loc_ObjectArray[] = loc_Arraylists[i].toArray();
			// Natural String order is case sensitive and character by character, so "OB10" sorts
			// before "OB2" and "OB1" before "ob1".
			Arrays.sort(loc_ObjectArray);
			if (loc_ObjectArray.length > 0)
			{
				retVector.addAll(Arrays.asList(loc_ObjectArray));   
			}
		}
		
		return retVector;
	}

}
