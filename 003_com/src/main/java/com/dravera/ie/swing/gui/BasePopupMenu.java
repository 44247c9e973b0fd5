/*
 * Builds a popup menu from resource strings, following a prefix-driven scheme in which nested
 * entries use PG_MNU_ and PG_CHK_ prefixes. The constructor tokenizes the resource under the label
 * into top-level keys, and createMenu reads each nested menu's items from the resource under its
 * own key, recursing on PG_MNU_ tokens. Every entry is bound to an action from the shared action
 * manager with help tag and location resources. configureMenuItem copies the mnemonic and name
 * from the action and clears any accelerator.
 */
package com.dravera.ie.swing.gui;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This class is a subclassed JPopupMenu whose menu items are built from
 * resource-defined menu keys.
 */
public abstract class BasePopupMenu extends JPopupMenu 
{
	/**
	 * Resource key whose value lists the popup's top-level entries.
	 */
	private String _label;

	public BasePopupMenu(String mnuName, String label)
	{
		super(mnuName);				
		_label = label;		
		// Runs from the constructor, so an override of createPopup executes before subclass fields
		// are initialized.
		createPopup();
	}

	public void createPopup()
	{		
		String menuKeys[] = StringUtil.tokenize(PilzResourceManager.instance().getResourceString( _label,false));
		for( int i=0; i < menuKeys.length;i++)
		{
		  // Top-level tokens: "-" is a separator, MNU_ a submenu, CHK_ a checkbox; anything else,
		  // including an RDO_ token, becomes a plain item named by the whole key.
		  if  ( menuKeys[i].equals("-"))
			    addSeparator();
		  else
			if ( menuKeys[i].startsWith("MNU_"))
			  add(createMenu(menuKeys[i]));
			else
			  if ( menuKeys[i].startsWith("CHK_"))	  	
		        add(getCheckBoxMenuItem(menuKeys[i]));
		      else	
		        add(createMenuItem(menuKeys[i]));
		}	
	}


	protected Pilz_JMenu createMenu( String key)
	{
		String[] itemKeys = StringUtil.tokenize(PilzResourceManager.instance().getResourceString(key,false));
	
		Pilz_JMenu menu = createInternalMenu(key);
	
		for( int i=0; i < itemKeys.length;i++)
		{		
			if ( itemKeys[i].equals("-"))
				addSeparator();
			else
		   		if ( itemKeys[i].startsWith("PG_MNU_"))
		  			add(createMenu(itemKeys[i]));
				else
				{
			  		// Inside a nested menu only the PG_ prefixes are recognised; a PG_CHK_ token
			  		// becomes a checkbox placed in this menu.
			  		if ( itemKeys[i].startsWith("PG_CHK_"))
			  		{
			  			Pilz_JCheckBoxMenuItem menuItem = getCheckBoxMenuItem(itemKeys[i]);
			  			menu.add(menuItem);
			  		}
			  		else
		  				add(createMenuItem(itemKeys[i]));
		    	}		
		}
		return menu;	
	}
  
	protected Pilz_JMenu createInternalMenu( String key)
	{
	  	// Drops the key's prefix ("MNU_" or "PG_MNU_") to get the action name.
	  	String name = key.startsWith("PG_MNU_") ? key.substring(7) : key.substring(4);
		IPilzAction action = PilzActionManager.instance().getAction(name);
		String helpTag      = PilzResourceManager.instance().getResourceString("HELPTAG_" + name,false);
		String helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_" + name,false);
		// No ButtonGroup is passed here, unlike the menu bar's menus.
		return new Pilz_JMenu(action,helpTag,helpLocation);
	}
	/**
	 * Creates a new JMenuItem for the specified command.
	 */
	protected Pilz_JMenuItem createMenuItem(String key)
	{
	
	  IPilzAction action = PilzActionManager.instance().getAction(key);
	  String helpTag      = PilzResourceManager.instance().getResourceString("HELPTAG_" + key,false);
	  String helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_" + key,false);
	  Pilz_JMenuItem menuItem = new Pilz_JMenuItem(action,helpTag,helpLocation);
	  configureMenuItem(menuItem, action);
	  return menuItem;
	}

	/**
	 * Creates a new JCheckbox menu item for the specified command
	 */
	public Pilz_JCheckBoxMenuItem getCheckBoxMenuItem(String key)
	{
		// Accepts both prefix forms: PG_CHK_GRID and CHK_GRID both give action GRID.
		String name = key.startsWith("PG_CHK_") ? key.substring(7) : key.substring(4);
		IPilzAction action = PilzActionManager.instance().getAction(name);
		String helpTag      = PilzResourceManager.instance().getResourceString("HELPTAG_" + name,false);
		String helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_" + name,false);
		Pilz_JCheckBoxMenuItem menuItem = new Pilz_JCheckBoxMenuItem(action,helpTag,helpLocation);
	  	// Checkbox items start checked.
	  	menuItem.setState(true);
	  	configureMenuItem(menuItem, action);	  	
	  	return menuItem;	  
	}

	/**
	 * Configures the specified menu item based on the state of the Action.  This
	 * method is used when creating individual menu items.
	 */
	public void configureMenuItem(JMenuItem menuItem, Action action)
	{	
	    
		Integer mnemonic = (Integer)action.getValue("MnemonicKey");

	    if (mnemonic != null)
	    	menuItem.setMnemonic(mnemonic.intValue());
	    
	    // Popup items show no accelerator, whatever the action defines.
	    menuItem.setAccelerator(null);
	    menuItem.setName((String)action.getValue("Name"));

	}


}
