package com.dravera.ie.pssup.profinet.dialogs.moduleConfigurationMapping;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.Module;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * This is a selection listener attached to a table with a popup menu.
 * It disables Menu items if it is a non-configurable module (like "normal" DI)
 */
public class ModuleConfigurationPopupMenuSelectionListener implements SelectionListener 
{
	private Table            _table = null;  // the popup menu belongs to this table
	private ModuleConfigurationMappingDialog _dialog;  // reference to "ModuleConfigurationMappingDialog"

	/*
	 * constructor needs the reference to the table with popup menu
	 */
	public ModuleConfigurationPopupMenuSelectionListener(ModuleConfigurationMappingDialog dialog, Table table) 
	{
		_dialog = dialog;
		_table = table;
	}

	/*
	 * This method is called on default selection in the table (e.g. <Enter> or double click)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent event) 
	{
		// Enter or double click opens the configuration view directly, without the enable check
		// made in widgetSelected.
		_dialog.processViewConfigurationAction(_table);
		System.out.println("jdoe - widgetDefaultSelected: table is selected "); 
	}

	/*
	 * This method is called every time a row in the table is selected
	 * It disables Menu items if it is a non-configurable module (like "normal" DI)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent event) 
	{
		System.out.println("jdoe - widgetSelected: table is selected ");
		// Only the first selected row decides the menu state.
		TableItem[] tableItems = _table.getSelection();
		if (tableItems == null)
		{
			// empty selection
			return;
		}
		if (tableItems.length == 0)
		{
			// empty selection
			return;
		}
		if (tableItems[0] == null)
		{
			return;
		}
	
		boolean isConfigurable = false;

		Object obj = tableItems[0].getData();
		System.out.println("jdoe - : " + obj); 
		// Rows whose data is not a Module keep isConfigurable false, so both menu items below get
		// disabled.
		if (obj instanceof Module)
		{
			System.out.println("jdoe - : 1"); 
			// yes
			if (_table.getMenu() != null)
			{
				System.out.println("jdoe - : 2"); 
			    isConfigurable = ModuleConfigurationMappingDialog.isConfigurableModule(((Module) obj).getDeviceId());
			}
		}
		else 
		{
			// No: as it would enable the Popup Menu and allow mapping to another unit
			isConfigurable = false;
		}
		
		System.out.println("jdoe - : 3: " + isConfigurable); 
		
		// -------------------------------------------------------------------
		// Now lock Menuitem for non-configurabel units
		// -------------------------------------------------------------------
		for (int i=0;i<_table.getMenu().getItemCount();i++)
		{
			System.out.println("jdoe - : 4"); 
		    MenuItem menuItem = _table.getMenu().getItem(i);
		    if (menuItem == null)
		    {
		    	continue;
		    }
			System.out.println("jdoe - : 5");     
		    if (menuItem.getText() == null)
		    {
		    	continue;
		    }
		    System.out.println("jdoe - : 6 " + menuItem.getText());     
		    if (   menuItem.getText().equals(PilzResourceManager.instance().getResourceString("MODULE_CONFIG_MAPPING_DLG_CHANGE_TO_DEFAULT_MENUITEM_TEXT"))
		    	|| menuItem.getText().equals(PilzResourceManager.instance().getResourceString("MODULE_CONFIG_MAPPING_DLG_VIEW_MODULE_CONFIGURATION_MENUITEM_TEXT")) )
		    {
				System.out.println("jdoe - : 7");     
				menuItem.setEnabled ( isConfigurable ); 
		    }
		}
	}
}
