/*
 * Builds SWT menus from resource strings: a key's resource text is split by StringUtil.tokenize
 * into item keys, and each key becomes a separator, a nested submenu, a check or radio item, or a
 * push item bound to the SwtAction of that name. For a BAR menu, _label is the key listing the
 * top-level menus; for a POP_UP menu, mnuName lists the items placed straight into the menu.
 * createMenu calls itself for every MNU_ key it meets, so submenus nest as deep as the resources
 * describe.
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.swt.gui.framework.actions.SwtActionManager;
import com.dravera.ie.swt.gui.framework.standard.PilzMenuItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class PilzMenu {

	protected Menu _menu;
	protected String _label;
	protected Shell _shell;
	
	public PilzMenu(Shell parent, String mnuName, String label, int style){
		_label = label;
		_shell = parent;

		_menu = new Menu(parent, style);
		
		// Only BAR and POP_UP styles get items. Any other style leaves the menu empty.
		if( style == SWT.BAR ){	
			createMenus();
			_menu.addListener(SWT.Paint, new menuPaintListener());
		}else if( style == SWT.POP_UP ){
			createMenu( mnuName, _menu, true );
		}
	}
	
	public String getLabel() {
		return _label;
	}
	
	public void createMenus(){
		// Uses the _label as a key to find the menu definition in the resources.
		String[] menuKeys  = 
				StringUtil.tokenize(PilzResourceManager.instance().getResourceString(_label, false));
		
		for (int i = 0; i < menuKeys.length; i++) {
			createMenu(menuKeys[i], _menu, false);
		}
	}
	
	
	public Menu createMenu( String key, Menu menuBar, boolean popup ) {

		String[] itemKeys = null;
		Menu menu;

		// A popup fills _menu itself from the key's own list and adds no cascade item.
		if( popup ){
			menu = _menu;
			itemKeys = StringUtil.tokenize(PilzResourceManager.instance().getResourceString(key,false));
			
		}else if( key.startsWith("MNU_") ){
			// An MNU_ key labels its cascade item with CMD_NAME_ plus the rest of the key and
			// takes its entries from the key itself: MNU_FILE is labelled by CMD_NAME_FILE and
			// filled from MNU_FILE.
			itemKeys = StringUtil.tokenize(PilzResourceManager.instance().getResourceString(key, false));
			MenuItem item = new MenuItem(menuBar, SWT.CASCADE);
			String name = key.substring( 4 );
			item.setText(PilzResourceManager.instance().getResourceString("CMD_NAME_"+name));
			// Drop-down submenus belong to the shell and hang from their cascade item.
			menu = new Menu( _shell, SWT.DROP_DOWN );
			item.setMenu( menu );			
			
		}else{
			// Plain key: cascade item whose entries are defined under "MNU_" + key.
			MenuItem item = new MenuItem(menuBar, SWT.CASCADE);
			// Example: key EDIT is labelled by NAME_EDIT and filled from MNU_EDIT.
			item.setText(PilzResourceManager.instance().getResourceString("NAME_"+key));
			menu = new Menu( _shell, SWT.DROP_DOWN );
			item.setMenu( menu );			
			itemKeys = StringUtil.tokenize(PilzResourceManager.instance().getResourceString("MNU_"+key, false));
		}
		for ( int i = 0; i < itemKeys.length; i++ ) {
			// A lone hyphen is a separator; prefixes are tested in this order, and any other token
			// is taken as an action name.
			if ( itemKeys[i].equals("-")) {
				new MenuItem( menu, SWT.SEPARATOR );
			} else if ( itemKeys[i].startsWith("MNU_")) {				
				createMenu( itemKeys[i], menu, false );
			} else if ( itemKeys[i].startsWith("CHK_")) {
				addCheckBoxMenuItem( itemKeys[i], menu);
			} else if ( itemKeys[i].startsWith("RDO_")){
				addRadioButtonMenuItem( itemKeys[i], menu );				
			} else {
				addMenuItem( itemKeys[i], menu );
			}
		}		
		return menu;
	}

	private void addRadioButtonMenuItem( String key, Menu menu ) {
		
		// The four-character prefix is dropped before the lookup, so RDO_WRAP is bound to the
		// action WRAP.
		String name = key.substring(4);
		SwtAction action = SwtActionManager.instance().getAction(name);
		String helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_"+name, false);				
		String helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_"+name, false);				
		PilzMenuItem mi = new PilzMenuItem( menu, SWT.RADIO, action );		
	}

	private void addMenuItem( String key, Menu menu ) {
		
		// Push items use the whole key as the action name.
		String name = key;
		SwtAction action = SwtActionManager.instance().getAction( name );
		String helpTag = PilzResourceManager.instance().getResourceString( "HELPTAG_"+name, false );				
		String helpLocation = PilzResourceManager.instance().getResourceString( "HELPLOCATION_"+name, false );				
		PilzMenuItem mi = new PilzMenuItem( menu, SWT.PUSH, action );		
	}
	
	public void addCheckBoxMenuItem( String key, Menu menu ) {
		
		String name = key.substring(4);
		SwtAction action = SwtActionManager.instance().getAction( name );
		String helpTag = PilzResourceManager.instance().getResourceString( "HELPTAG_"+name, false );				
		String helpLocation = PilzResourceManager.instance().getResourceString( "HELPLOCATION_"+name, false );				
		PilzMenuItem mi = new PilzMenuItem( menu, SWT.CHECK, action );
	}
	
	public void configureMenuItem( MenuItem menuItem, SwtAction action ) {
		menuItem.setText( action.getName() );
	}
	
	public void setVisible( boolean flag ) {

		_menu.setVisible( flag );
	}
	
	public Menu getMenu(){
		return _menu;
	}
	
	// Paint listener for the menu bar; currently does nothing.
	protected class menuPaintListener implements Listener
	{
		@Override
		public void handleEvent (Event ev) {
			
		}
	}
	
	
}
