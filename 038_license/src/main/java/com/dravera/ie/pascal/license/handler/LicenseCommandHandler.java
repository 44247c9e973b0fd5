package com.dravera.ie.pascal.license.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzLicenseDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.license.LicenseException;
import com.dravera.ie.pascal.license.manager.ILicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * LicenseCommandHandler is an abstract class that receives eclipse events and 
 * communicates with the LicenseManager to check and verify the user's license 
 * before the user is allowed to execute the command in the eclipse event. 
 * 
 */
public abstract class LicenseCommandHandler extends AbstractHandler implements ILicenseHandler, ILicenseMessageWindow {

  /**
   * The eclipse event that triggered this license check. 
   */
  private ExecutionEvent eventHandler = null;
  
  /**
   * An instance of the LicenseManager.
   */
  private ILicenseManager licenseManager = LicenseManager.getInstance();

  /**
   * An instance of the logger used for the class.
   */
  private ApplicationLogger logger = ApplicationLogger.getLogger(LicenseCommandHandler.class);
  
  /**
   * Reset to true at the start of every isValidToExecute call, so an earlier failed check never
   * carries over.
   */
  private boolean isValid = true;
  
  /**
   * Default implementation of the execute method, concrete classes must implement.
   * However the concrete classes have to call this super.execute method in their
   * execute method.
   */
  @Override
  public Object execute(ExecutionEvent configEvent) throws ExecutionException {
 
    // Only stores the event; subclasses that override execute must call this first so eventHandler
    // is set.
    eventHandler = configEvent;
    
    return null;
  }

  /**
   *  Implementation of the isValidToExecute method which can be used by the concrete command
   *  handlers to support interrupting the execution logic if a license check fails.
   * 
   *  @return true, if the user has passed the license check
   */
  public boolean isValidToExecute() {
    // Defaults to passing, so a handler that needs no license check always returns true.
    isValid = true;
    if (isLicenseCheckRequired() ) {
      try {
        validateLicense(getLicenseType());
      }
      catch (LicenseException licException) {
        // Every failure path ends here: the exception is logged and the handler is told not to run
        // its action.
        isValid = false;
        logger.logError(getMessageToDisplay(), licException);
      }
    }
    return isValid;
  }

  /**
   * Based on the type of license, the appropriate license validation is performed. 
   * 
   * @param licenseType the type of license installed on the user's system
   * @throws LicenseException if the license is invalid
   */
  private void validateLicense(LicenseType licenseType) throws LicenseException  {
    // A null license type would make this switch throw NullPointerException, which the caller does
    // not catch.
    switch (licenseType) {
      case DEMO:
        validateDemoLicense();
        break;
      case FULL:
        validateFullLicense();
        break;
      case INVALID:
        // An INVALID license fails without a dialog, unlike the demo and full paths below.
        throw new LicenseException(getMessageToDisplay());
    }
  }

  /**
   * Executes the license related validation logic if the user has a demo license.
   * If no count based check is required the default behaviour is to inform the user
   * and throw a LicenseException. Otherwise the LicenseException is thrown once the
   * maximum count has been reached. 
   * 
   * @throws LicenseException
   */
  private void validateDemoLicense() throws LicenseException {
    // A demo license is refused outright unless the handler opts into a usage count, in which case
    // it passes until the maximum is reached.
    if (isCountCheckRequired()) {
      if (hasMaxCountReached() ) {
        // The dialog is shown before throwing, so the user sees the reason even though the caller
        // only logs the exception.
        displayLicenseInformationToUser(getWindowTitle(), getMessageToDisplay());
        throw new LicenseException(getMessageToDisplay());
      } 
    } 
    else {
      displayLicenseInformationToUser(getWindowTitle(), getMessageToDisplay());
      throw new LicenseException(getMessageToDisplay());
    }
  }

  /**
   * Executes the license related validation logic if the user has a full license.
   * If no count based check is required, no additional validation is performed. 
   * Otherwise the user is informed and a LicenseException is thrown once the 
   * maximum count has been reached. 
   * 
   * @throws LicenseException
   */
  private void validateFullLicense() throws LicenseException {
    // A full license passes unless the handler opts into a usage count and that count has been
    // reached.
    if (isCountCheckRequired()) { 
      if (hasMaxCountReached() ) {
        displayLicenseInformationToUser(getWindowTitle(), getMessageToDisplay());
        throw new LicenseException(getMessageToDisplay());
      } 
    }
  }

  /**
   * Displays an information message or an error message on the screen to the user,
   * giving the user information about the restrictions applicable to the current
   * license of the user. When this method is called, the caller code will interrupt
   * execution and return without executing the action for which the license check failed.
   * 
   * @param windowTitle The title of the action which resulted in the license check
   * @param errorMessageToDisplay The message which needs to be displayed to the user
   * 
   */
  private void displayLicenseInformationToUser(String windowTitle, String errorMessageToDisplay) {

    // Both dialogs receive the same title and message; only the dialog kind differs.
    if (isErrorWindow()) {
      PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getActiveShell(), windowTitle, errorMessageToDisplay);
    }
    else {
      PilzLicenseDialog.openInformation(PAScalDisplay.getActiveShell(), windowTitle, errorMessageToDisplay);
    }
    
  }
  
  @Override
  public LicenseType getLicenseType() {
    // Queried on every call rather than cached, so a license change takes effect on the next
    // check.
    return licenseManager.getLicense();
  }
  
  @Override
  public String getWindowTitle() {
    // The title refers to the demo version even when a full license hits its count limit.
    return CommonMessages.Limitations_of_the_demo_version_title;
  }

  @Override
  public boolean isFullLicense() {
    // Compares against the current license each time, so each call may query the license manager
    // again.
    return getLicenseType().equals(LicenseType.FULL);
  }

  @Override
  public boolean isDemoLicense() {
    return getLicenseType().equals(LicenseType.DEMO);
  }
}
