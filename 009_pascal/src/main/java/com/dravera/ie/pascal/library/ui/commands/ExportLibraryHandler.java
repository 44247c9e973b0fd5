package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.license.handler.LicenseCommandHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.IEvaluationContext;

/**
 * Base handler for Library Export Commands 
 *
 */
public class ExportLibraryHandler extends LicenseCommandHandler {
	
	/**
	 * Gets the library selected in the event's context.
	 * @param event
	 * @return the selected library, or null if none is selected.
	 */
	protected DeviceLibrary getLibraryFromEvent(ExecutionEvent event){
		
		// Shared export base: a full license is required, with no count limit.
		IEvaluationContext context = (IEvaluationContext) event.getApplicationContext();
		if (context != null) {
			Object defaultVar = context.getDefaultVariable();
			// The instanceof test already rules out null, so the later null check never fails.
			if (defaultVar != null && defaultVar instanceof LibraryInformation) {
				LibraryInformation libraryInfo = (LibraryInformation) defaultVar;
				if (libraryInfo != null) {

					try {
						DeviceLibrary library = (DeviceLibrary) LibraryViewManager.getInstance().getLibraryElement(libraryInfo, ElementType.LIBRARY, null);
						return library;
					} catch (LibraryException e) {
						// A lookup failure is printed and treated the same as having no selection:
						// the export dialog then lets the user choose the library.
						e.printStackTrace();
						return null;
					}
				}
			}
		}	
		
		return null;
	}


	@Override
	public boolean isLicenseCheckRequired() {
		// Export requires a license, unlike language import.
		return true;
	}

	@Override
	public boolean isCountCheckRequired() {
		// Export is not limited by a usage count, so hasMaxCountReached always reports false.
		return false;
	}

	@Override
	public boolean hasMaxCountReached() {
		return false;
	}

	@Override
	public String getMessageToDisplay() {
		
		// The license message is shared by all export subclasses, although its text is named for
		// the VDMA export.
		return LibraryMessages.ExportAsVDMALibrary_Full_license_reqd+CommonMessages.License_Purchase_Info;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.license.handler.LicenseCommandHandler#isErrorWindow()
	 */
	@Override
	public boolean isErrorWindow() {
		return false;
	}
}
