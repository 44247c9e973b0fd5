/*
 * Deletes the library tree nodes selected in the library view, after an optional confirmation. The
 * kind of the first selected node decides both the confirmation text and the ElementType passed to
 * the view manager for the whole selection. When the confirmLibraryDelete preference is set, a
 * toggle dialog asks first. A single non-archived part number gets an extra button that archives
 * it instead of deleting it. The deletion then runs inside a progress dialog, and failures there
 * are reported in an error dialog.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialogWithToogle;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.service.AttributeType;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryManager;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 *	This class contains the logic for the delete operation of the library nodes from the navigator tree view.
 *
 */
public class DeleteHandler extends AbstractHandler { 

	public Object execute(ExecutionEvent event) {
		// Set when the resolved selection holds more than one element. It switches the
		// confirmation texts to their multiple-element variants and suppresses the archive option.
		boolean isMultiSelection = false;
		IWorkbenchPart part = HandlerUtil.getActivePart(event);
		// The handler only acts when the active part is the library view. Otherwise the command
		// does nothing.
		if (part instanceof LibraryView) {
			LibraryView libView = (LibraryView) part;
			final TreeSelection selection = (TreeSelection) libView.getTreeViewer().getSelection();
			// The view manager converts the tree selection into the list that is later deleted,
			// and the element count is taken from this list rather than from the raw selection.
			final List<LibraryElement> selectionFromTreeSelection = LibraryViewManager.getInstance().getSelectionFromTreeSelection(selection);
			if(selectionFromTreeSelection.size() > 1){
				isMultiSelection = true;
			} 
			// Only the first element decides the type and the message, so a mixed selection is
			// deleted as if every element had the first one's type.
			final LibraryElement firstElement = (LibraryElement) selection.getFirstElement();
			final ElementType type = toElementType(firstElement);
			String title = CommonMessages.CustomDomainActionBarContributor_Confirm_Delete;
			String message=getConfirmationMessage(firstElement, type, isMultiSelection);
			// When the preference is false, the dialog is skipped and deletion proceeds at once.
			// The same key is passed to the toggle dialog as its preference key.
			if(PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("confirmLibraryDelete")) {
				boolean showArchiveButton=false;
				// Example: one selected part number that is not archived gets Yes, No and Archive
				// buttons. Two selected part numbers, or one that is already archived, get the
				// plain dialog.
				if(!isMultiSelection && type.equals(ElementType.PART_NUMBER) && !((PartNumber) firstElement).isArchived()){
					showArchiveButton=true;
				}
				MessageDialogWithToggle dialog=null;
				if(showArchiveButton){
					String buttonLabels[]={IDialogConstants.YES_LABEL,IDialogConstants.NO_LABEL,LibraryMessages.DeviceDialog_Device_Archive};
					dialog = PilzMessageDialogWithToogle.openPilzQuestionToggleDialog(
							libView.getSite().getShell(),
							buttonLabels,
							title, 
							message,
					        CommonMessages.MessagePref_do_not_show, "confirmLibraryDelete");
				}else{
					dialog = PilzMessageDialogWithToogle.openPilzQuestionToggleDialog(libView.getSite().getShell(), title, message, CommonMessages.MessagePref_do_not_show, "confirmLibraryDelete");
				}
			    int result = dialog.getReturnCode();
			    // only the "Yes" answer continues with the deletion
			    if(result!=IDialogConstants.YES_ID){
			    	// the third ("Archive") button archives the part number instead
			    	if(result==256){
			    		Map<AttributeType, Object> attributeValuesMap=new HashMap<>();
			    		attributeValuesMap.put(AttributeType.ArchiveStatus, true);
			    		// Archiving writes ArchiveStatus true on the first element through a
			    		// one-entry attribute map, and nothing is deleted.
			    		LibraryViewManager.getInstance().updateLibraryElementAttributes(firstElement, LibraryElementType.PartNumber, attributeValuesMap);
			    	}
			    	return null;
			    }
			}
			// The progress dialog is parented to the display's active shell, not to the view's
			// shell.
			ProgressMonitorDialog monitorDialog = new ProgressMonitorDialog(PAScalDisplay.getDisplay().getActiveShell());
			try {
				// With fork set to true, the runnable runs outside the UI thread. With cancelable
				// set to false, the user cannot stop it. The unknown task length gives an
				// indeterminate progress bar.
				monitorDialog.run(true, false, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) {
						monitor.beginTask(CommonMessages.Operation_In_Progress, IProgressMonitor.UNKNOWN);
						// A device set is not passed on as such. LibraryManager derives a device
						// list from the selection, and that list is deleted with type DEVICE.
						if(firstElement.getElementType().equals(LibraryElementType.DeviceSetElement)){
							List<LibraryElement> devicesToDelete = LibraryManager.getInstance().getDevicesToDelete(selectionFromTreeSelection);
							LibraryViewManager.getInstance().deleteLibraryElement(devicesToDelete, ElementType.DEVICE);
						} else {
							// Every other kind passes the whole selection along with the first
							// element's type.
							LibraryViewManager.getInstance().deleteLibraryElement(selectionFromTreeSelection, type);
						}
					}
				});
			} catch (InvocationTargetException e) {
				// Failures are printed and reported to the user in an error dialog.
				e.printStackTrace();
				// The target exception's string form becomes the message, so the user sees the
				// error thrown inside the runnable rather than the wrapper.
				PilzMessageDialog.openPilzErrorDialog(libView.getSite().getShell(),
						LibraryMessages.PAScalLibType, String.valueOf(e.getTargetException()));
			} catch (InterruptedException e) {
				// An interruption is only printed, and no dialog appears.
				e.printStackTrace();
			}
		}

		return null;
	}	
	
	/**
	 * Picks a localized confirmation text for each element type. Multiple selections use fixed
	 * texts. Single selections bind the element's name, plus the manufacturer for libraries or the
	 * library for part numbers and device sets. Any other type leaves the message null.
	 */
	private String getConfirmationMessage(LibraryElement element,
			ElementType type, boolean multiSelection) {
		String message = null;
		switch (type) {
		case LIBRARY:
			message = multiSelection ? LibraryMessages.LibraryView_LibraryElement_Delete_Multiple_LibraryConfirmation :
				NLS.bind(LibraryMessages.LibraryView_LibraryElement_Delete_LibraryConfirmation, element.getName(), element.getManufacturerName());
			break;
		case MANUFACTURER:
			message = multiSelection ? LibraryMessages.LibraryView_LibraryElement_Delete_Multiple_ManufacturerConfirmation :
				NLS.bind(LibraryMessages.LibraryView_LibraryElement_Delete_ManufacturerConfirmation, element.getName());
			break;
		case PART_NUMBER:
			message = multiSelection ? LibraryMessages.LibraryView_LibraryElement_Delete_Multiple_PartNumberConfirmation :
				NLS.bind(LibraryMessages.LibraryView_LibraryElement_Delete_PartNumberConfirmation, element.getName(),element.getLibraryName());
			// A single non-archived part number replaces the bound text with a fixed message,
			// matching the dialog that then offers archiving.
			if(!multiSelection && !((PartNumber) element).isArchived()) {
				message = LibraryMessages.LibraryView_LibraryElement_PartNumber_DeleteNonArchived;
			}
			break;
		case DEVICESET:
			message = multiSelection ? LibraryMessages.LibraryView_LibraryElement_Delete_Multiple_DeviceSetConfirmation :
				NLS.bind(LibraryMessages.LibraryView_LibraryElement_Delete_DeviceSetConfirmation, element.getName(),element.getLibraryName());
			break;
		default:
			break;
		}
		
		return message;
	}

	/**
	 * Maps the view-model kind to the service ElementType by equality checks. A kind outside these
	 * four yields null.
	 */
	private ElementType toElementType(LibraryElement selectedElement){
		ElementType elementType = null;
		if(selectedElement.getElementType().equals(LibraryElementType.DeviceSetElement)){
			elementType = ElementType.DEVICESET;
		} else if(selectedElement.getElementType().equals(LibraryElementType.LibraryInformation)){
			elementType = ElementType.LIBRARY;
		} else if(selectedElement.getElementType().equals(LibraryElementType.ManufacturerElement)){
			elementType = ElementType.MANUFACTURER;
		} else if(selectedElement.getElementType().equals(LibraryElementType.PartNumber)){
			elementType = ElementType.PART_NUMBER;
		}
		return elementType;
	}
}
