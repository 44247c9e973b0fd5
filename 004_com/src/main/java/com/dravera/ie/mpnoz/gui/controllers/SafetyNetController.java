/*
 * Applies a SafetyNET configuration to the current middleware project. doUpdate first makes sure
 * the import store holds a PNOZmulti project name, filling the store from the configuration when
 * the name is empty. It then builds a three-line warning that contains the name, shows it on the
 * SWT UI thread unless running under JUnit, runs ApplySafetyNetConfigTask and logs its boolean
 * result at trace level.
 */
package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.middleware.ApplySafetyNetConfigTask;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Applies SafetyNET configuration data to the current project after
 * notifying the user about the change.
 */
public class SafetyNetController
{
	private static final Logger logger = LoggerFactory.getLogger(SafetyNetController.class);

	private SafetyNetConfigData _safetyNetConfigData;
	
	public SafetyNetController(SafetyNetConfigData safetyNetConfigData) {
		this._safetyNetConfigData = safetyNetConfigData;
	}
	
	public void doUpdate() {
	
		// fill the import store first if no PNOZmulti project name is stored yet
		String projectName = SafetyNetImportStore.getInstance().getPneProjectName();
		if (projectName.isEmpty())
		{
			SafetyNetImportStore.getInstance().writeImportStore(_safetyNetConfigData);
			// Re-read after writing, so the warning names the project the store now holds.
			projectName = SafetyNetImportStore.getInstance().getPneProjectName();
		}
		
		String msg1 = MessageFormat.format(MPNOZResourceManager.instance().getResourceString(
        		"GRP_SAFETYNET_SAFETYNET_CHANGE_NOTIFICATION_MSG_1"), projectName);	
		String msg2 = MPNOZResourceManager.instance().getResourceString(
                "GRP_SAFETYNET_SAFETYNET_CHANGE_NOTIFICATION_MSG_2");
		final String msg3 = MPNOZResourceManager.instance().getResourceString(
				"GRP_SAFETYNET_SAFETYNET_CHANGE_NOTIFICATION_MSG_3");
		
		final String msg = String.format("%s\n%s\n%s", msg1, msg2, msg3);
		    
		// Under JUnit no dialog is shown, but the configuration is still applied.
		if (!AppController.isJUnit())
		{
			// syncExec blocks this thread until run() returns on the UI thread, so the task below
			// starts only after the warning call has finished.
			Display.getDefault().syncExec(new Runnable()
            {
				@Override
				public void run() 
				{
					AppController.getInstance().openWarningDialog(msg, 32);	
				}
            });		    
		}
		
		// The result is only logged, and doUpdate returns nothing to its callers.
		boolean result =  new ApplySafetyNetConfigTask(_safetyNetConfigData, 
				MiddlewareHolder.getMiddleware().getProject()).execute().booleanValue();
   
		logger.trace("UpdateSNetMappingCommand(" + _safetyNetConfigData.getProjectName() + ") => result:" + result);
	}
}
