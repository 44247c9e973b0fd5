/*
 * Opens the library add/edit dialog on the properties page of a device set, or of one of its part
 * numbers, as chosen by variables in the command's evaluation context. execute reads the selected
 * object, a part-number flag and a part identifier. It converts the domain DeviceSet into a UI
 * Manufacturer through getDeviceSetElement, then passes that to one of two openers. Only the
 * part-number path touches the static HighlightTreeElement state: it sets the state before opening
 * the dialog and resets it afterwards.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.dialogs.AddEditLibraryDialog;
import com.dravera.ie.pascal.library.ui.dialogs.newDeviceDialog.HighlightTreeElement;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.util.DomainModel2GUI;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.emf.common.util.EList;

public class DeviceSetPropertiesViewCommand extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		try{
			IEvaluationContext context = (IEvaluationContext) event.getApplicationContext();
			if(context!=null){		
				// The caller must put all three variables into the context; the object is expected
				// to be a DeviceSet and the flag a Boolean, since both are cast without checks.
				Object obj = context.getVariable("com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesView.object.parameter");
				Boolean isPartNumberSelected = (Boolean) context.getVariable("com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesView.partnumber.parameter");
				String partnumberId = (String) context.getVariable("com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesView.partnumber.identifier");
				// The UI model is built before either dialog is chosen, so a LibraryException from
				// the conversion skips both dialogs and ends in the error message below.
				Manufacturer uiMfg = getDeviceSetElement((DeviceSet) obj);
				if (isPartNumberSelected) {
					openPartNumberProperties(uiMfg,partnumberId);
				}else{
					openDeviceProperties(uiMfg);
				}
			}
		}catch(LibraryException e){
			// Only LibraryException is caught; the user sees a generic device-properties error and
			// the command still returns null.
			PilzMessageDialog.openError(PAScalDisplay.getDisplay().getActiveShell(), CommonMessages.Common_Safety_Calculator, LibraryMessages.LibraryView_Properties_Device_Exception);		
		}
		return null;
	}




	/**
	 * this method is for opening properties of part number and highlighting it 
	 * @param manufacturer
	 * @param partId
	 */
	private void openPartNumberProperties(Manufacturer manufacturer, String partId) {
		// The highlight flag and part identifier are static, so they are set before the dialog is
		// built and opened, and stay in place while it runs.
		HighlightTreeElement.setHighlight(true);
		HighlightTreeElement.setDeviceIdentifier(partId);
		ElementAction initialAction = new ElementAction("com.dravera.ie.pascal.library.ui.edit.properties", ElementType.PART_NUMBER);
		AddEditLibraryDialog dialog = new AddEditLibraryDialog(PAScalDisplay.getDisplay().getActiveShell(), manufacturer, initialAction);
		dialog.open();
		// Cleared after open returns, so a later device-properties call, which sets no highlight
		// itself, does not inherit the flag or identifier.
		HighlightTreeElement.reset();
	}




	/**
	 * this method is for opening properties of Device 
	 * @param manufacturer
	 */
	private void openDeviceProperties(Manufacturer manufacturer) {
		// Same edit-properties action id as the part-number path, but typed as DEVICE and with no
		// highlight state set.
		ElementAction initialAction = new ElementAction("com.dravera.ie.pascal.library.ui.edit.properties", ElementType.DEVICE);
		AddEditLibraryDialog dialog = new AddEditLibraryDialog(PAScalDisplay.getDisplay().getActiveShell(), manufacturer, initialAction);
		dialog.open();
	}

	

	/**
	 * this method creates the Manufacturer UI element from domain element of manufacturer {@link Manufacturer} and returns
	 */
	public Manufacturer getDeviceSetElement(DeviceSet devSet) throws LibraryException {
		EList<Device> deviceList = devSet.getDevice();
		// The device set's EMF container is cast to the domain Manufacturer; its language drives
		// the name lookups below.
		com.dravera.ie.pascal.library.Manufacturer manufacturer = (com.dravera.ie.pascal.library.Manufacturer) devSet.eContainer();//Get corresponding manufacturer domain element
		Language language = manufacturer.getLanguage();
		String deviceRefName = "";
		// Each pass overwrites deviceRefName, so after the loop it holds the name derived from the
		// last device; with an empty device list it stays an empty string.
		for (Iterator iterator = deviceList.iterator(); iterator.hasNext();) {
			Device device = (Device) iterator.next();
			deviceRefName = DeviceModelUtil.getDeviceName(language, device.getName());// Get the name reference of the device set
		}
		
		//Now lets create a Manufacturer UI element
		
		List constraintList = ConstraintsModelUtil.getLibraryConstraints(manufacturer); //Get the constraints
		// The constraint list is loaded from the domain manufacturer and handed to the UI element
		// at construction.
		Manufacturer uiMfg = new Manufacturer(false, constraintList);//Create a UI manufacturer element

		// Name, database file name and version are copied field by field from the domain
		// manufacturer.
		uiMfg.setManufacturerName(manufacturer.getName());
		uiMfg.setDbFileName(manufacturer.getDBFileName());
		uiMfg.setVersion(manufacturer.getVersion());


		//Set the devices list
		uiMfg.setDeviceSet(DomainModel2GUI.getDeviceSetUIModel(language, 
				deviceRefName, 
				uiMfg, 
				deviceList,
				false));
		return uiMfg;
	}
	
	
	
}
