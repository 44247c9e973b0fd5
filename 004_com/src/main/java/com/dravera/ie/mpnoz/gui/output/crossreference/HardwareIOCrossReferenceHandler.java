package com.dravera.ie.mpnoz.gui.output.crossreference;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceGroup;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.blocks.PitReaderConfig;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Provides Program specific behavior of the Cross Reference Handler for Hardware IOS controlled by the
 * Cross Reference View behaviors.
 * 
 */
public class HardwareIOCrossReferenceHandler extends ACrossReferenceHandler
{
	/** Help tag for hardware IOs cross reference. */
	public static final String HELP_TAG 			= "DIA_FIND_HARDWARE_IOS";

	/**
	 * Read from currentProject during field initialisation, so currentProject must already be set
	 * when the super constructor returns.
	 */
	private HardwareConfiguration hwInterface = currentProject.getHardwareInterface();
	
	public HardwareIOCrossReferenceHandler()
	{
		super(MPNOZResourceManager.instance().getResourceString("CrossReferenceDialog_select_harware_ios"));
	}

	/**
	 * Choices are keyed by IO id Strings, except the show-all entry, which is keyed by an Integer.
	 * setupItemList ignores non-String selections, so show-all yields an empty item list.
	 */
	@Override
	public List<ICrossReferenceElement> getChoicesList()
	{
		// construct the choices list beginning with the crossreference all element
		List<ICrossReferenceElement> choices = new ArrayList<ICrossReferenceElement>();

		// first add option to show all IOs
		ICrossReferenceElement showAllIOs = new CrossReferenceElement(Integer.valueOf(ICrossReferenceController.ALL_ITEMS) 					
				,getResMgr().getResourceString("CrossReferenceDialog_Show_All_harware_ios")); 

		choices.add(showAllIOs);
		
		// add all IOs available for cross referencing
		boolean showDecentralisedIOsOnly = getCurrentProgram().isDeviceProgram();
		
		// A device program lists only decentralised IOs.
		List<String> ioList = hwInterface.getTotalIOsForCrossReferencing(getCurrentProgram().getAssociatedHWModuleEquipmentID(), showDecentralisedIOsOnly);
		for (Iterator<String> iterator = ioList.iterator(); iterator.hasNext();)
		{
			String ioID = iterator.next();
			choices.add(new CrossReferenceElement(ioID, IOConfigurationUtils.getPeripheralIOWithoutParent(ioID)));
		}
		return choices;
	}
	
	/**
	 * Puts all matches into a single group named after the program, in the order of the GUI IO
	 * list. If no IO is used by any block, the method returns before the group is added, leaving
	 * the list empty.
	 */
	@Override
	public void setupCrossReferenceData(CrossReferenceList list)
	{		
		//purge existing data
		list.clear();
				
		// Get the IOs for the GUI list.
		List<String> appliedIOsList 	= hwInterface.getTotalIOsForGUIList();
		Iterator<String> appliedIOsIt = null;
		int index = 0;				
		int noOfAppliedIOS				= appliedIOsList.size();
		
		// Build cross reference information.
		// Get cross-reference information from the block interface.
		Map<String, List<TableBlock2>> crossRefInfo = getCurrentProgram().getBlockInterface().getAllBlocksContainingIOsFromIOList(appliedIOsList);				
		
		if(crossRefInfo.size() == 0)
		{			
			return;
		}

		// For each IO...
		String IOID = null;
		String IOText;
		List<TableBlock2> blocksForIO = null;		
		TableBlock2 block;
		CrossReferenceGroup group = new CrossReferenceGroup(list, getProgramName());
		CrossReferenceItem item = null;
		
		for( ; index < noOfAppliedIOS; index++)		
		{
			IOID = appliedIOsList.get(index);			
			
			if(crossRefInfo.containsKey(IOID))
			{
				// Initialise variables for current IO
				blocksForIO 				= crossRefInfo.get(IOID);
				int blocksForIONumber 		= blocksForIO.size();
				// Tracks PitReader blocks already seen for this IO. The first occurrence is flagged
				// as lock input unless its ack pin is this IO. Every later occurrence is always
				// flagged.
				ArrayList<PitReaderConfig> handledPits = new ArrayList<PitReaderConfig>();
				// For each block that uses the IO...
				for(int z= 0; z < blocksForIONumber; z++)
				{
					block = blocksForIO.get(z);

					IOText = hwInterface.getShortIOUserTextForIO(IOID);

					int pageNumber = block.getPageNumber();
					// create crossref item
					item = new CrossReferenceItem(getType(), group,
							IOID, IOText, pageNumber,block);
					
					if(block instanceof PitReaderConfig){
						if(!handledPits.contains(block)){
							handledPits.add((PitReaderConfig)block);
							// the current IO is not connected to the ack input pin of the PitReader block,
							// so the item is marked as PitTWin (lock input)
							if(!((PitReaderConfig)block).getAckInput().equals(IOID)){
								item.setPITmodeLockInput(true);
							}
						}
						else{					
							item.setPITmodeLockInput(true);							
						}
						
					}
					
					group.addItem(item);
				
				}
			}
		}				
		// add group to list
		list.addElement(group);
	}
	
	/**
	 * Rows go straight into the list, with no group. Null or non-String selections leave the list
	 * empty.
	 */
	@Override
	public void setupItemList(Object selectedElement, CrossReferenceList list)
	{
		if(list != null) 
			list.clear();
		if(selectedElement == null || !(selectedElement instanceof String))			
		{				
			return;
		}
			
		
		String ioID = (String) selectedElement;
		List<TableBlock2> blocksForIO = getCurrentProgram().getBlockInterface().getAllBlocksThatContainIO(ioID);

		if(blocksForIO.size() == 0)
		{				
			return;
		}
				
		// Initialisation of locals.
		CrossReferenceItem item = null;
		Iterator<TableBlock2> coItr = null;	
		TableBlock2 block = null;
		// process entries
		int index = 0;
		
		PitReaderConfig lastOcurrence = null;
		
			
		for (Iterator<TableBlock2> iterator = blocksForIO.iterator(); iterator.hasNext();)
		{
			// check if it is a PitreaderConfig block.
			
			block = iterator.next();
			
			// Null entries from the block interface are skipped, not turned into rows.
			if(block == null)
			{
				continue;
			}
			int pageNumber = block.getPageNumber();
			String IOText = hwInterface.getShortIOUserTextForIO(ioID);
			
			// A PitReader with both lock and ack pins on this IO gets two rows, the second flagged
			// as lock input. Otherwise it gets one row, flagged only when its lock pin is this IO.
			if(block instanceof PitReaderConfig){
				
				// if we find two diferent bussy port and locked port which are connected to the same IO, an iteration on the same PitReader block is needed
				if((((PitReaderConfig)block).getLockInput().equals(ioID) && ((PitReaderConfig)block).getAckInput().equals(ioID))){
					item = new CrossReferenceItem(getType(), list, ioID, IOText, pageNumber, block);
					
					list.addElement(item);
					// add pitTWin item
					item = new CrossReferenceItem(getType(), list, ioID, IOText, pageNumber, block);
					item.setPITmodeLockInput(true);
					
					list.addElement(item);
				}
				else{
					item = new CrossReferenceItem(getType(), list, ioID, IOText, pageNumber, block);
					
					// set the current item as PitTWin if the PitReaderConfig Lock input is connected to the current IO.
					if(((PitReaderConfig)block).getLockInput().equals(ioID))
						item.setPITmodeLockInput(true);
					// add item to list
					list.addElement(item);
				}										
			}						
			else{
				item = new CrossReferenceItem(getType(), list, ioID, IOText,
						pageNumber, block);
				list.addElement(item);
			}

		}
	}

	@Override
	public String getTreeHeaderText()
	{
		return getResMgr().getResourceString("All_Hardware_IOs_Lbl");
	}

	/**
	 * Fills a throwaway list only to test for matches. It returns the no-matches message when none
	 * exist, and an empty string when matches exist or the selection is null.
	 */
	@Override
	public String getTableHeaderText(Object selectedElement)
	{
		String result = "";

		if(selectedElement != null){
			String ioText = IOConfigurationUtils.getPeripheralIOWithoutParent((String) selectedElement);
			// if no cross reference items exist for this selection
			CrossReferenceList list = new CrossReferenceList();
			setupItemList(selectedElement, list);
			if((list.getChildren().size() == 0))
				result = new MessageFormat(getResMgr().getResourceString("CrossRefTable_IO_No_Matches")).format(new Object[] {ioText});
		}
		return result;
	}
	
	@Override
	public String getHelpTag()
	{
		return HELP_TAG;
	}

	/**
	 * The cross reference type used for storing and retrieving cross reference data.
	 */
	@Override
	public CrossReferenceType getType()
	{
		return CrossReferenceType.HARDWARE_IO;
	}

	/**
	 * Returns the label used for the cross reference action.
	 */
	@Override
	public String getCrossReferenceActionText()
	{
		return getResMgr().getResourceString("CMD_SHORT_DESCRIPTION_CROSS_REFERENCE_HARDWARE_IOS");	
	}

	/**
	 * Delegates the enablement of the action to the action itself.
	 */
	@Override
	public boolean isEnabled()
	{
		return PNOZActionManager.instance().getAction("CROSS_REFERENCE_HARDWARE_IOS").isEnabled();
	}

	@Override
	protected void defineTableColumns()
	{
		columns[0] = CrossReferenceColumn.HARDWARE_IO;
	}
}
