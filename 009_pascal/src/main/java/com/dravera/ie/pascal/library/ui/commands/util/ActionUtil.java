package com.dravera.ie.pascal.library.ui.commands.util;

import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.commands.AddDeviceCommand;
import com.dravera.ie.pascal.library.ui.commands.PropertiesCommand;
import com.dravera.ie.pascal.library.ui.dialogs.AddEditLibraryDialog;
import com.dravera.ie.pascal.library.ui.dialogs.DeviceDialog;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;

import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Utility class for working with Action Instance. 
 *
 */
public class ActionUtil {

	/**
	 * Checks if the command is "Add Device".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for adding a device.
	 */
	public static boolean isAddDeviceAction(ElementAction elementAction){
		// Compares the id through equals on the action's id, so a null action id throws here
		// rather than returning false.
		return elementAction.getActionId().equals(AddDeviceCommand.COMMAND_ID);
	}
	
	/**
	 * Checks if the command is "Properties".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for properties.
	 */
	public static boolean isPropertiesAction(ElementAction elementAction){
		return elementAction.getActionId().equals(PropertiesCommand.COMMAND_ID);
	}
	
	/**
	 * Checks if the command is "Add Library".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for adding library.
	 */
	public static boolean isAddLibraryAction(ElementAction elementAction){
		// The add-library id is a literal here, unlike the other checks, so it must be kept in
		// step with the id the add-library command registers.
		return elementAction.getActionId().equals("com.dravera.ie.pascal.library.ui.commands.addLibrary");
	}
	
	/**
	 * @param elementAction The element/command.
	 * @return if nothing is selected.
	 */
	public static boolean isNothingSelected(ElementAction elementAction){
		// A null element type is the only sign of an empty selection; any non-null type counts as
		// something selected.
		if (elementAction.getElementType() == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the "Properties" command is for "Library"
	 * Retrieves if the <code>elementAction</code> instance is for properties of library.
	 * @param elementAction The element/command.
	 * @return if the properties of the library is selected. 
	 */
	public static boolean isLibraryPropertiesSelected(ElementAction elementAction){
		// Both conditions must hold: a Properties action with a non-library selection, or any
		// other action on a library, returns false.
		if(isPropertiesAction(elementAction) && isLibrarySelected(elementAction)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the selected node is "Library".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for a library.
	 */
	private static boolean isLibrarySelected(ElementAction elementAction){
		// The selection check runs first, so equals is never called on a null element type.
		if (isSomethingSelected(elementAction) && elementAction.getElementType().equals(ElementType.LIBRARY)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the "Properties" command is for "Manufacturer"
	 * @param elementAction The element/command.
	 * @return if the properties of the manufacturer is selected.
	 */
	public static boolean isManufacturerPropertiesSelected(ElementAction elementAction){
		if (isPropertiesAction(elementAction) && isManufacturerSelected(elementAction)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the selected node is "Manufacturer".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for a manufacturer.
	 */
	public static boolean isManufacturerSelected(ElementAction elementAction) {
		// Short-circuit order keeps a null element type from reaching equals; with nothing
		// selected the result is false.
		if (isSomethingSelected(elementAction) && elementAction.getElementType().equals(ElementType.MANUFACTURER)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the "Properties" command is for "Device".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for device properties
	 */
	public static boolean isDevicePropertiesSelected(ElementAction elementAction){
		if (isPropertiesAction(elementAction) && isDeviceSelected(elementAction)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the selected node is "Device".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for a device.
	 */
	public static boolean isDeviceSelected(ElementAction elementAction){
		// A null element type yields false here instead of a NullPointerException, because the
		// selection check runs first.
		if (isSomethingSelected(elementAction) && elementAction.getElementType().equals(ElementType.DEVICE)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the "Properties" command is for "Part Number".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for part number properties
	 */
	public static boolean isPartNumberPropertiesSelected(ElementAction elementAction){
		if (isPropertiesAction(elementAction) && isPartNumberSelected(elementAction)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the selected node is "Part Number".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for a part number.
	 */
	public static boolean isPartNumberSelected(ElementAction elementAction){
		// Same guard order as the other type checks: selection first, then the exact type match.
		if (isSomethingSelected(elementAction) && elementAction.getElementType().equals(ElementType.PART_NUMBER)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the "Properties" command is for "Use Case".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for a use case properties
	 */
	public static boolean isUseCasePropertiesSelected(ElementAction elementAction){
		if (isPropertiesAction(elementAction) && isUseCaseSelected(elementAction)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the selected node is "Use Case".
	 * @param elementAction The element/command.
	 * @return if the <code>elementAction</code> is for a use case.
	 */
	public static boolean isUseCaseSelected(ElementAction elementAction){
		// Returns false for an empty selection, so callers need no separate null check.
		if (isSomethingSelected(elementAction) && elementAction.getElementType().equals(ElementType.USE_CASE)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if an element is selected.
	 * @param elementAction The element/command.
	 * @return if something is selected.
	 */
	private static boolean isSomethingSelected(ElementAction elementAction) {
		// Defined as the negation so all type checks share one rule for what an empty selection
		// is.
		return ! isNothingSelected(elementAction);
	}

	/**
	 * Clears the constraints of the use case selected in the device dialog.
	 * @param deviceDialog The device dialog.
	 * @param parentDialog The dialog that holds it.
	 */
	public static void clearConstraintsFromSelectedUseCase(DeviceDialog deviceDialog, AddEditLibraryDialog parentDialog) {
		Object selected = ((IStructuredSelection) deviceDialog.getViewer().getSelection()).getFirstElement();
		if (selected instanceof UseCase) {
			UseCase useCase = (UseCase) selected;
			useCase.resetContraintsList();
			deviceDialog.treeSelectionChanged();
			deviceDialog.validateBusinessRulesAndMandatoryFields();
			parentDialog.setDirtyManufacturer(useCase.getDevice().getDevice().getManufacturer());
		}
	}
}
