/*
 * Opens the add/edit library dialog to create a new library or manufacturer, starting from a blank
 * Manufacturer. When a manufacturer node is selected in the navigator tree, its name is prefilled
 * and the action is tagged MANUFACTURER; otherwise the action carries no element type. The dialog
 * gets the shell from the event, and the handler returns null.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.dialogs.AddEditLibraryDialog;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * This class lets the user add a new lib or Manufacturer in tree..
 */
public class AddLibraryCommand extends AbstractHandler {
	
	
	/**{@inheritDoc}
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		Manufacturer manufacturer=new Manufacturer(true);
		// The blank manufacturer's device set is pointed back at its owning manufacturer before
		// the dialog edits either object.
		manufacturer.getDeviceSet().setManufacturer(manufacturer);
	
		// Without a selected manufacturer node, the null element type tells the dialog nothing was
		// preselected.
		ElementAction ea=new ElementAction("com.dravera.ie.pascal.library.ui.commands.addLibrary",null);
		
		IWorkbenchPart workBenchPart=HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().findView("com.dravera.ie.pascal.library.ui.views.LibraryView");
		StructuredSelection selection=(StructuredSelection)((LibraryView)workBenchPart).getTreeViewer().getSelection();
		if(!selection.isEmpty()){
			Object selectedElement=selection.getFirstElement();
			if(selectedElement instanceof ManufacturerElement){
				ea=new ElementAction("com.dravera.ie.pascal.library.ui.commands.addLibrary",ElementType.MANUFACTURER);
				ManufacturerElement manufacturerElement=(ManufacturerElement)selectedElement;
				// Only the name is copied from the tree node; the Manufacturer object itself stays
				// blank.
				manufacturer.setManufacturerName(manufacturerElement.getManufacturerName());
			}
		}
		AddEditLibraryDialog dialog = new AddEditLibraryDialog(HandlerUtil.getActiveShell(event),manufacturer,ea);
		
		if(dialog.open()!=AddEditLibraryDialog.CANCEL){
			dialog.close();
		}
		return null;
	}

}
