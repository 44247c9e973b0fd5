/*
 * Builds the machine printout for one unit. It writes a title framed by blank rows, then the unit
 * info, then a slot heading and module info for each module that is not embedded. At the end it
 * adds the last page to the print book. getPage creates MachinePage instances lazily and replaces
 * a page once it is flagged as full. buildPages passes each module whether the module written
 * before it was of the link-remote type.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;

/**
 * Print Unit information for module slots.
 */
public class MachineAdapter extends GenericAdapter{

	private MachinePage _page;
	private Unit _unit;
	
	public MachineAdapter(Unit unit)
	{
		_unit = unit;
	}
	
	public String getProjectComment()
	{
		// A missing unit comment prints as an empty header comment.
		String comment = _unit.getUnitComment();
		if(comment == null)
			comment = "";
		return comment;
	}	
	
	public void buildPages()
	{
		String projectLabel = new String(PilzResourceManager.instance().getResourceString("MACHINE_TITLE_ASSIST"));
		
		//add the section to the PrintBook
		this.addData("","");
		this.addData(projectLabel, "");
		this.addData("","");
		
		this.addUnitInfo(_unit);
		
		String connectionHeadingLabel = null;
		// Updated only for modules that are written, so embedded modules do not reset it.
		boolean previousModuleIsXR = false;
		
		//for each module add a heading for the connection and the information pertaining to the module if it is not an embedded module 
		for(int j = 0; j < _unit.getModuleCount(); j++)
		{
			Module module = _unit.getModule(j);
		
			if(!module.getIsEmbeddedModule())
			{
				this.addData("","");
				if(module.getType().equals(IPSSUP.OTHER))
				{
					// Device ids 7, 8 and 9 get the suffix "PS", id 3 gets "SHT1", and any other
					// id gets "PD".
					if(module.getDeviceId() == 7 || module.getDeviceId() == 8 || module.getDeviceId() == 9)
						connectionHeadingLabel = new String(PilzResourceManager.instance().getResourceString("MESSAGE_SLOT") + " " + "PS");
					else if(module.getDeviceId() == 3)
						connectionHeadingLabel = new String(PilzResourceManager.instance().getResourceString("MESSAGE_SLOT") + " " + "SHT1");
					else
						connectionHeadingLabel = new String(PilzResourceManager.instance().getResourceString("MESSAGE_SLOT") + " " + "PD");					
				}
				else if(module.getType().equals(IPSSUP.LINK_BASE)){
					connectionHeadingLabel = new String(PilzResourceManager.instance().getResourceString("MESSAGE_SLOT") + " " + "XB");}
				else if(module.getType().equals(IPSSUP.LINK_REMOTE)){
					connectionHeadingLabel = new String(PilzResourceManager.instance().getResourceString("MESSAGE_SLOT") + " " + "XR");}
				else if(module.getType().equals(IPSSUP.WIRELESS_REMOTE)|(module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)))
				{
					String slots = "";
					// For example, start slot 4, slot weight 3 and wireless remote id 2 give
					// "4/5/6 (WR2)".
					int startSlot = module.getSlotNumber(_unit.getModule(), Unit.isPROFINETUnit(_unit));
					slots = slots + startSlot;
					if(module.getSlotWeight() > 1)
					{
						for(int extraSlotIndex = 1; extraSlotIndex < module.getSlotWeight(); extraSlotIndex++)
						{
							slots = slots + "/" + (startSlot + extraSlotIndex);
						}					
					}					
					slots = slots + " (" + "WR" + module.getWirelessRemoteID() + ")";
					connectionHeadingLabel = new String(PilzResourceManager.instance().getResourceString("MESSAGE_SLOT") + " " + slots);
				}
				else if(module.getType().equals(IPSSUP.WIRELESS_BASE))
				{
					// For example, slot 5 gives "5 (WB)".
					String slot = module.getSlotNumber(_unit.getModule(), Unit.isPROFINETUnit(_unit)) + " (" + "WB" + ")";
					connectionHeadingLabel = new String(PilzResourceManager.instance().getResourceString("MESSAGE_SLOT") + " " + slot);
				}
				else
				{
					int slot = module.getSlotNumber(_unit.getModule(), Unit.isPROFINETUnit(_unit));
					connectionHeadingLabel = new String(PilzResourceManager.instance().getResourceString("MESSAGE_SLOT") + " " + slot);
				}
				this.addData(connectionHeadingLabel, true);
				this.addModuleInfo(module, _unit, previousModuleIsXR);
				// Set after addModuleInfo, so the value applies to the next written module.
				if (module.getType().equals(IPSSUP.LINK_REMOTE))
					previousModuleIsXR = true;
				else
					previousModuleIsXR = false;
			}
		}
		
		// The page still in use after the loop is never handed in by getPage, so it is added here.
		PrintManager manager = PrintManager.getInstance();
		PrintBook printBook = manager.getPrintBook();
		printBook.addPage(_page);
	}
	
	public PrintablePage getPage()
	{
		if(_page == null)
		{
			_page = new MachinePage();
			return _page;
		}
		else if(_page.isEndOfPage())
		{
			PrintManager manager = PrintManager.getInstance();
			PrintBook printBook = manager.getPrintBook();
			printBook.addPage(_page);
			_page = new MachinePage();
			return _page;
		}
		return _page;
	}
}
