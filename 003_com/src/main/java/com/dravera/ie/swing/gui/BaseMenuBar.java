/*
 * Builds a dockable Swing menu bar whose whole structure comes from resource strings. The
 * constructor tokenizes the resource under the label into top-level keys, and createMenu turns
 * each key into a menu by reading its item list and recursing on nested MNU_ keys. Each item is
 * bound to an action from the shared action manager, gets its help tag and location from
 * resources, and has its mnemonic, name and accelerator copied from that action by
 * configureMenuItem. Each menu owns a fresh ButtonGroup that its radio items join, and the
 * finished JMenuBar is handed to the docking superclass.
 */
package com.dravera.ie.swing.gui;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButtonMenuItem;

import dsx.JDockFloatPro.DockFloatFrame;
import dsx.JDockFloatPro.DockFloatMenuBar;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 *	This class is responsible for creating the menu bar
 */
public abstract class BaseMenuBar extends DockFloatMenuBar
{
	/**
	 * Must exist before createMenuBar runs, since createMenuBar and createRootMenu both add menus
	 * to it.
	 */
	private JMenuBar _mnuBar;
	private String   _label;

	public BaseMenuBar( DockFloatFrame frame, String mnuName, String label)
	{
		super(frame, mnuName);				
		_label     = label;		
		_mnuBar    = new JMenuBar();							
		createMenuBar();
		// Hands the bar to the docking superclass only after every menu has been built.
		this.setMenuBar (_mnuBar);   
		this.setDockableMask (2);
		initStates (1);	
	}
	
   	public boolean hasHiddenArea()
	{	
		return false;
	}    

	public JMenuBar getMenuBar()
	{
		return _mnuBar;
	}
	public String getLabel()
	{
		return _label;
	}
	
	public void createMenuBar()
	{
		// Each token names one top-level menu; a null result from createMenu is skipped.
		String menuKeys[] = StringUtil.tokenize(PilzResourceManager.instance().getResourceString( _label,false));
		for( int i=0; i < menuKeys.length;i++)
		{
	        JMenu m = createMenu(menuKeys[i]);
			if ( m != null)
			  _mnuBar.add(m);
		}
	}
	
	public Pilz_JMenu createMenu( String key)
	{
		String[] itemKeys = null;
		Pilz_JMenu menu = null;
	   	// Two key forms: a nested key such as MNU_EDIT lists its items under itself and takes
	   	// action EDIT, while a plain key such as FILE lists items under MNU_FILE and reads
	   	// NAME_FILE, MNEMONIC_FILE, HELPTAG_FILE and HELPLOCATION_FILE.
	   	if ( key.startsWith("MNU_"))
	   	{	
			itemKeys = StringUtil.tokenize(PilzResourceManager.instance().getResourceString(key,false));
		  	menu = createInternalMenu(key);	  
		}
		else
		{
			itemKeys = StringUtil.tokenize(PilzResourceManager.instance().getResourceString("MNU_" + key,false));
			menu = createRootMenu(PilzResourceManager.instance().getResourceString("NAME_" + key),
			                      PilzResourceManager.instance().getResourceChar("MNEMONIC_" + key),
			                      PilzResourceManager.instance().getResourceString("HELPTAG_"   + key,false),
			                      PilzResourceManager.instance().getResourceString("HELPLOCATION_" + key,false));
		}
		// Tokens are tested in this order: "-" is a separator, MNU_ recurses into a submenu, CHK_
		// is a checkbox, RDO_ a radio item, and anything else is a plain item whose whole key is
		// the action name.
		for( int i=0; i < itemKeys.length;i++)
		{
			if ( itemKeys[i].equals("-"))
				menu.addSeparator();
			else
			   	if ( itemKeys[i].startsWith("MNU_"))
			  		menu.add(createMenu(itemKeys[i]));
				else
					if ( itemKeys[i].startsWith("CHK_"))
				  		addCheckBoxMenuItem(itemKeys[i],menu);
					else
						if ( itemKeys[i].startsWith("RDO_"))
							addRadioButtonMenuItem(itemKeys[i], menu);
						else
				  			addMenuItem(itemKeys[i],menu);
		}
		return menu;	
	}
	
	
	public Pilz_JMenu createRootMenu( String name, char mnemonic, String helpTag, String helpLocation)
	{	
		// A group per root menu makes radio items mutually exclusive only within that menu.
		ButtonGroup grp = new ButtonGroup();
		Pilz_JMenu menu = new Pilz_JMenu(name,helpTag,helpLocation, grp);
		menu.setMnemonic(mnemonic);
		_mnuBar.add(menu);
		return menu;	
	}
	
	private Pilz_JMenu createInternalMenu(String key)
	{
		 // Strips the four-character prefix, so MNU_EDIT gives action EDIT, which also keys the
		 // help resources.
		 String name = key.substring(4);
		 IPilzAction action = PilzActionManager.instance().getAction(name);
	  	 String helpTag      = PilzResourceManager.instance().getResourceString("HELPTAG_" + name,false);
	  	 String helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_" + name,false);
	  	 ButtonGroup grp = new ButtonGroup();
	  	 return new Pilz_JMenu(action,helpTag,helpLocation, grp);
	}
  
	private void addRadioButtonMenuItem(String key, Pilz_JMenu menu) 
	{
	   	String name = key.substring(4);
		IPilzAction action = PilzActionManager.instance().getAction(name);
		String helpTag      = PilzResourceManager.instance().getResourceString("HELPTAG_" + name,false);
		String helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_" + name,false);
		Pilz_JRadioButtonMenuItem menuItem = new Pilz_JRadioButtonMenuItem(action, helpTag, helpLocation);
		menu.add(menuItem);
		// Joining the menu's group means selecting this item deselects the other radio items of
		// the same menu.
		menu.getButtonGroup().add(menuItem);
		action.setRadioButtonMenuItem(menuItem);
		configureMenuItem(menuItem,action);

	}
  
	private void addMenuItem( String key, Pilz_JMenu menu)
	{
	  	IPilzAction action = PilzActionManager.instance().getAction(key);
	  	String helpTag      = PilzResourceManager.instance().getResourceString("HELPTAG_" + key,false);
	  	
	  	String helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_" + key,false);
	  	Pilz_JMenuItem menuItem = new Pilz_JMenuItem(action,helpTag,helpLocation);
	  	action.setMenuItem(menuItem);
	  	menu.add(menuItem);
	  	configureMenuItem(menuItem,action);
	}

	/**
	 * Add a new JCheckbox menu item and register it for the specified command
	 */
	public void addCheckBoxMenuItem(String key,Pilz_JMenu menu)
	{
	  	String name = key.substring(4);
   		IPilzAction action = PilzActionManager.instance().getAction(name);
    	String helpTag      = PilzResourceManager.instance().getResourceString("HELPTAG_" + name,false);
    	String helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_" + name,false);
		Pilz_JCheckBoxMenuItem menuItem = new Pilz_JCheckBoxMenuItem(action,helpTag,helpLocation);
		action.setCheckBoxMenuItem(menuItem);
	  	// Checkbox items start checked.
	  	menuItem.setState(true);
	  	menu.add(menuItem);	  
	  	configureMenuItem(menuItem,action);
	}

	/**
	 * Configures the specified menu item based on the state of the Action.
	 */
	public void configureMenuItem(JMenuItem menuItem, Action action)
	{	
	    
		// Reads the standard Action.MNEMONIC_KEY entry, which must hold an Integer; when absent
		// the item's mnemonic is left unchanged.
		Integer mnemonic = (Integer)action.getValue("MnemonicKey");

	    if (mnemonic != null)
	    	menuItem.setMnemonic(mnemonic.intValue());
	    
	    menuItem.setName((String)action.getValue("Name"));
	 	menuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
	    // Copies Action.ACCELERATOR_KEY; a null value leaves the item without an accelerator.
	    menuItem.setAccelerator((KeyStroke) action.getValue("AcceleratorKey"));
	}
	
}
