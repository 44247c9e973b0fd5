/*
 * Command handler that opens the license wizard over the event's active shell, backed by a new
 * license manager with help disabled.
 */
package com.dravera.ie.pascal.license.internal.command;

import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

public class LicenseCommand extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    
    PilzLicenseManager licenseMgr = new PilzLicenseManager();
    licenseMgr.setHelpAvailable(false);

    LicenseWizardDialog licenseWizardDialog = 
        new LicenseWizardDialog(HandlerUtil.getActiveShell(event), licenseMgr);
    // The dialog is built with the manager and then handed back to it, so each refers to the other
    // before open is called.
    licenseMgr.setWizardDialog(licenseWizardDialog);
    licenseWizardDialog.open();       
      
    return null;
  }
  
}
