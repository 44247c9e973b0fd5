/*
 * Supplies the hooks that LicenseCommandHandler uses for project commands: both the license check
 * and the open-project count check are on. The count limit comes from ProjectCommandsUtil.
 * getMessageToDisplay picks the text by license type and also sets the error-window flag, so
 * isErrorWindow gives a current answer only after getMessageToDisplay has run.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.license.handler.LicenseCommandHandler;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.view.commands.util.ProjectCommandsUtil;

import org.eclipse.osgi.util.NLS;

/**
 * License and open-project count checks for project commands.
 * 
 */
public class ProjectCommand extends LicenseCommandHandler {

	/**
	 * Set only by getMessageToDisplay: true for a full license, false otherwise.
	 */
	private boolean isErrorWindow = false;
	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	public boolean hasMaxCountReached() {	
		return ProjectCommandsUtil.hasMaxOpenProjectLimitReached();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	@Override
	public String getWindowTitle() {	
		return ProjectMessages.ProjectUtil_Maximum_number_of_projects_open;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	@Override
	public boolean isLicenseCheckRequired() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	@Override
	public boolean isCountCheckRequired() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	@Override
	public String getMessageToDisplay() {
		// With neither a full nor a demo license, the message stays empty and the flag stays
		// false.
		String message = "";
		isErrorWindow = false;
		if (isFullLicense()) {
			isErrorWindow = true;
			message = ProjectMessages.ProjectUtil_You_currently_have_the_maximum_number_of_projects_open;
		} else if (isDemoLicense()) {
			// A demo license gets the restriction text bound to 1, with the purchase info
			// appended.
			message = NLS.bind(ProjectMessages.DemoLicense_Max_Projects_Restriction, Integer.valueOf(1));
			message = message +CommonMessages.License_Purchase_Info;
		}
		return message;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @return
	 */
	@Override
	public boolean isErrorWindow() {	
		return isErrorWindow;
	}

}
