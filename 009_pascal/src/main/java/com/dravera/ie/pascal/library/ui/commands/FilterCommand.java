/*
 * Opens the filter dialog for the library tree and keeps the command's menu or toolbar element in
 * step with the filter state. execute only shows FilterDialog and waits for it to close.
 * updateElement, which the workbench calls when it refreshes the element, reads the FilterUtil
 * instance held in a field to pick the icon and the tooltip.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.library.ui.LibraryUIPlugin;
import com.dravera.ie.pascal.library.ui.dialogs.FilterDialog;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class FilterCommand extends AbstractHandler implements IElementUpdater{
	
	private final FilterUtil filterUtil = FilterUtil.getInstance();
	public static final String COMMAND_ID = "com.dravera.ie.pascal.library.ui.command.Filter";
	
	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		FilterDialog dialog = new FilterDialog(PAScalDisplay.getDisplay().getActiveShell());
		dialog.setBlockOnOpen(true);
		dialog.open();
		return null;
	}

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.ui.commands.IElementUpdater#updateElement(org.eclipse.ui.menus.UIElement, java.util.Map)
	 */
	@Override
	public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
		// A filtered tree shows the applied-filter icon and an unfiltered one the plain filter
		// icon; either way, the tooltip text comes from FilterUtil.
		if (filterUtil.isLibraryTreeFiltered()) {
			element.setIcon(LibraryUIPlugin.getImageDescriptor("icons/app/10-filter_apply.png"));
		} else {
			element.setIcon(LibraryUIPlugin.getImageDescriptor("icons/app/09-filter.png"));
		}
		element.setTooltip(filterUtil.getAppliedFiltersToolTip());
		
	}

	

}
