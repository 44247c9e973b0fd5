package com.dravera.ie.pascal.license.manager;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.text.MessageFormat;

/**
 * LicenseManager is the central class which validates the use of the PAScal software
 * on the user's computer. It queries the PilzStateManager for the type of the 
 * installed license and rejects license keys known to be invalid.
 * 
 * This class is a Singleton class, since the license verification business logic has to 
 * be common for the entire application.
 * 
 *
 */
public class LicenseManager implements ILicenseManager {

  /**
   * The one instance of the current object
   */
  private static ILicenseManager licenseManager = null;
  
  /**
   * Keys listed here are rejected by both hasValidLicense and verifyAndConfigureValidLicense.
   */
  private static final String[] INVALID_LICENCES = {"EAEDA678QB2412905766"};
  
  /**
   * All logic related to the the singleton pattern compliance is initialized here.
   */
  private LicenseManager() {
    // Must run before initializeLicenseInformation so the native library is initialized against
    // this license file location.
    LauncherConfiguration.setDefaultLicenseFileLocation("PAScal " + IPAScalConstants.VERSION_STATE.toString() + "1.9.1");
    initializeLicenseInformation();
  }
  
  /**
   * Getter method which returns the singular instance of this class
   *  
   * @return the singular license manager instance
   */
  public static ILicenseManager getInstance() {
    // Lazily created on first call; nothing here guards against two threads creating separate
    // instances.
    if (licenseManager == null) {
      licenseManager = new LicenseManager();
    }
    return licenseManager;
  }
  
  @Override
  public LicenseType getLicense() {
    
    try {
      // A rejected key is reported as INVALID before the DEMO and FULL states are read.
      if (!hasValidLicense()) {
        return LicenseType.INVALID;
      }
      
      // DEMO is tested first, so if both states are set the license counts as DEMO.
      if(PilzStateManager.getSoleInstance().getState("DEMO").getState()) {
        return LicenseType.DEMO;
      }
      else if (PilzStateManager.getSoleInstance().getState("FULL").getState()) {
        return LicenseType.FULL;
      }
    }
    catch (Exception e) { // Catch any exceptions that might occur from the API layers
      // Any failure from the state or license layers falls back to DEMO, not INVALID.
      return LicenseType.DEMO;
    }
    
    // Neither state set also yields DEMO.
    return LicenseType.DEMO;
  }
  
  @Override
  public boolean hasValidLicense() {
    
    String licenseKey = SWTLicenseUserInfo.getLicenseKey();
    
    for (String licenceReCheck : INVALID_LICENCES) {
      // A null key is never treated as invalid, so hasValidLicense returns true.
      if (licenseKey != null  && licenseKey.equals(licenceReCheck)) {
        return false;
      }
    }

    return true;
  }
  
  /**
   * Initializes the communication between the Java library and the native license library.
   * Any error raised during initialization is printed and otherwise ignored.
   *   
   */
  private void initializeLicenseInformation() {
    try {
      SWTLicenseUserInfo.init();
    }
    catch (UnsatisfiedLinkError licenseException) {
      // Thrown when the native license library cannot be loaded; it is printed and startup
      // continues.
      licenseException.printStackTrace();
    }catch (Exception e){
    	e.printStackTrace();
    }
  }

  @Override
  public void verifyAndConfigureValidLicense() {
    
    String licenseKey = SWTLicenseUserInfo.getLicenseKey();
    
    for (String invalidLicence : INVALID_LICENCES) {
      if (licenseKey != null  && licenseKey.equals(invalidLicence)) {
        // The user is only asked whether to open the license wizard; declining leaves the rejected
        // key in place.
        boolean result = PilzMessageDialog.openQuestion(PAScalDisplay.getDisplay().getActiveShell(), 
            CommonMessages.LicenceCheck_Invalid_Licence_Installed, 
            MessageFormat.format(CommonMessages.LicenceCheck_Invalid_Licence_Installed_Question, IPAScalConstants.VERSION_NUMBER));
        if (result) {
          PilzLicenseManager licenseMgr = new PilzLicenseManager();
          licenseMgr.setHelpAvailable(false);

          LicenseWizardDialog licenseWizardDialog = 
              new LicenseWizardDialog(PAScalDisplay.getDisplay().getActiveShell(), licenseMgr);
          licenseMgr.setWizardDialog(licenseWizardDialog);
          licenseWizardDialog.open();
        }
        // Stops after the first match, so the question is shown at most once.
        break;
      }
    }
  }
}
