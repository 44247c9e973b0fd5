/*
 * Restores and saves toolbar visibility through the checkbox items in the View menu's toolbars
 * submenu. intialiseToolBarsStates finds that submenu by its localized text, reads each checkbox's
 * stored state from ApplicationStateFileHandler, clicks the ones stored as false, and keeps the
 * checkboxes in toolBarItems. saveToolBarsStates then writes those same items back, so it needs
 * intialiseToolBarsStates to have found the submenu first, or toolBarItems is still null.
 */
package com.dravera.ie.iec.gui.applicationstate;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGCheckBoxMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenu;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ApplicationStateManager
{
	
	private static PGCheckBoxMenuItem[] toolBarItems = null;
	private List toolBarNamesList;
	private static ApplicationStateManager _instance = new ApplicationStateManager();
	
	private ApplicationStateManager()
	{
		super();
	}
	
	public static ApplicationStateManager getInstance()
	{
		return _instance;
	}

	public void intialiseToolBarsStates()
	{
		//get view menu
		Pilz_JMenu viewMenu = ((PGMainFrame)PGMainFrame.instance()).getPilzMenuBar().findMenuInMenuBar("NAME_VIEW");
		//toolbars menu
		JMenu toolbarsMenu = null;
		JMenuItem toolBarsMenuItem = null;
		//search for toolbars menu
		String toolbarMenuText = PilzResourceManager.instance().getResourceString("CMD_NAME_TOOLBARS");
		int menuItemsCount = viewMenu.getItemCount();
		for (int i = 0; i < menuItemsCount; i++)
		{
			toolBarsMenuItem = viewMenu.getItem(i);
			if (toolBarsMenuItem != null && toolBarsMenuItem.getText().equals(toolbarMenuText))
			{
				break;
			}
			// Cleared on every miss so that, if the loop finishes without a match, the null check
			// below ends the method.
			toolBarsMenuItem = null;
		}
		if (toolBarsMenuItem == null)
		{
			return;
		}
		
		toolbarsMenu = (JMenu)toolBarsMenuItem;
		
		toolBarNamesList = new ArrayList();
		//cycle through checkboxes of the menu
		for (int i = 0; i < toolbarsMenu.getItemCount(); i++)
		{
			if(toolbarsMenu.getItem(i) instanceof PGCheckBoxMenuItem)
			{
				//get toolbar checkbox
				PGCheckBoxMenuItem toolBarItem = (PGCheckBoxMenuItem) toolbarsMenu.getItem(i);
				//retrieve toolbar visibility
				boolean toolState = ApplicationStateFileHandler.getInstance()
										.getState(toolBarItem.getText().replaceAll("[^a-zA-Z0-9]", "_"));
				toolBarNamesList.add(toolBarItem);
				if(toolState == false)
				{
					//hide toolbar
					toolBarItem.getModel().setArmed(true);
					toolBarItem.getModel().setPressed(true);
					toolBarItem.getModel().setPressed(false);
					toolBarItem.getModel().setArmed(false);
				}
			}
		}
		toolBarItems = new PGCheckBoxMenuItem[toolBarNamesList.size()];
		toolBarNamesList.toArray(toolBarItems);
	}
	
	public void saveToolBarsStates()
	{
		final String[] toolBarNames = new String[toolBarItems.length];
		final String[] toolBarStates = new String[toolBarItems.length];
		for (int i = 0; i < toolBarItems.length; i++)
		{
			toolBarNames[i] = toolBarItems[i].getText().replaceAll("[^a-zA-Z0-9]", "_");
			// Stored as "true" or "false", the text that getState parses back.
			toolBarStates[i] = Boolean.toString(toolBarItems[i].getPGState());
		}
		ApplicationStateFileHandler.getInstance().saveToolBarStates(toolBarNames,toolBarStates);
	}
}
