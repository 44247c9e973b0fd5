/*
 * Handles the add command from the library view by turning the first selected tree node into a
 * prefilled Manufacturer model and an ElementAction, then opening AddEditLibraryDialog with both.
 * A library node loads its stored element. A manufacturer node loads one only when it has exactly
 * one library, and it always carries the manufacturer's name. With no selection the model stays
 * new and the action has no element type. A LibraryException thrown anywhere in the block ends the
 * command with an error dialog.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.dialogs.AddEditLibraryDialog;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * This class lets the user add a new Device in the selected Device set.
 */
public class AddDeviceCommand extends AbstractHandler {
	
	/** The id of the command. */
	public static String COMMAND_ID="com.dravera.ie.pascal.library.ui.commands.addDeviceSet";
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		try {
		// Starts from a new model, which is replaced below only when the selection leads to a
		// stored element.
		Manufacturer manufacturer=new Manufacturer(true);
		// The view is looked up by its id on the active page, and the casts that follow require
		// that view to be open.
		IWorkbenchPart workBenchPart=HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().findView("com.dravera.ie.pascal.library.ui.views.LibraryView");
		StructuredSelection selection=(StructuredSelection)((LibraryView)workBenchPart).getTreeViewer().getSelection();
		
		// Without a selection the action carries a null element type.
		ElementAction ea=new ElementAction(COMMAND_ID,null);
		
		if(!selection.isEmpty()){
			Object selectedElement=selection.getFirstElement();
			if(selectedElement instanceof LibraryInformation){
				LibraryInformation libraryInformation=(LibraryInformation)selectedElement;
				ea=new ElementAction(COMMAND_ID,ElementType.LIBRARY);
				manufacturer=LibraryViewManager.getInstance().getLibraryElement(libraryInformation, false);
			}else if(selectedElement instanceof ManufacturerElement){
				ea=new ElementAction(COMMAND_ID,ElementType.MANUFACTURER);
				ManufacturerElement manufacturerElement=(ManufacturerElement)selectedElement;
				List<LibraryInformation> libraryInfoList=manufacturerElement.getLibraryInfoList();
				// With several libraries, or none, no single one can be chosen, so the model stays
				// as it was and only the name below is filled in.
				if(libraryInfoList.size()==1){
					LibraryInformation libraryInfo=libraryInfoList.get(0);
					manufacturer=LibraryViewManager.getInstance().getLibraryElement(libraryInfo, false);
				}
				manufacturer.setManufacturerName(manufacturerElement.getName());
			}
		}
	
		
		AddEditLibraryDialog dialog = new AddEditLibraryDialog(PAScalDisplay.getDisplay().getActiveShell(),manufacturer,ea);
		
		if(dialog.open()!=AddEditLibraryDialog.CANCEL){
			dialog.close();
		}
		}catch (LibraryException e) {
			// Any failure shows one fixed message under the common title, and the exception's own
			// text is not shown.
			PilzMessageDialog.openError(PAScalDisplay.getDisplay().getActiveShell(), CommonMessages.Common_Safety_Calculator, LibraryMessages.LibraryView_AddDevice_Exception);
		}
		return null;
	}
}
