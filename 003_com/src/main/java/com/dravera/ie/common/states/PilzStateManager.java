/*
 * Keeps a lazily created single table of named boolean subjects and drives the three license
 * states FULL, SERVICE and DEMO from the license file. The constructor registers one
 * BooleanSubject per name in the STATES resource string and then calls licenseStateChanged, which
 * reads the functionality mode and the license.mode system property and switches exactly one of
 * the three states on. Callers read states through getState or lookup, and lookup is what the
 * state-logic tree walker uses for identifiers. The two check methods reopen the license and open
 * the license manager dialog when it is invalid, in demo mode or near expiry.
 */
package com.dravera.ie.common.states;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.licensing.PilzLicense;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.SwingApplication;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Provides a mechanism for controlling application states.
 */
public class PilzStateManager implements IContext, IPilzStateManager
{

   private static PilzStateManager _soleInstance = null;
   /**
    * Maps a state name to its IBooleanSubject; although static, it is replaced by a fresh table
    * each time the constructor runs.
    */
   protected static Hashtable _subjects;

   private PilzStateManager()
   {
      _subjects = new Hashtable();

      String modes = PilzResourceManager.instance().getResourceString("STATES", false);

      if (modes != null) {
         StringTokenizer tokenizer = new StringTokenizer(modes);

         // StringTokenizer splits on whitespace, so a resource value such as "FULL SERVICE DEMO"
         // yields three subjects.
         while(tokenizer.hasMoreElements()) {
            String name = (String)tokenizer.nextElement();

         // careful: no duplicate entries
         if(_subjects.get(name) == null){
            registerState(name, new BooleanSubject(name));
         }
      }

		 }
      // Runs only after the STATES names are registered, because it reads FULL, SERVICE and DEMO
      // through getState.
      licenseStateChanged();

   }

   public void registerStates()
   {
   }


   /**
    * Returns the current value of a registered subject; the tree walker calls this for every
    * identifier in a state expression.
    */
   public boolean lookup(final String pVariable)
   {
      return (getState(pVariable)).getState();
   }

   /**
    * The first call builds the instance, which also reads the license file through the
    * constructor.
    */
   public static PilzStateManager getSoleInstance()
   {
      if (_soleInstance == null)
         _soleInstance = new PilzStateManager();

      return _soleInstance;
   }

   /**
    * Hashtable.put replaces any subject already stored under the same key.
    */
   public void registerState(String pSubjectKey, IBooleanSubject pSubject)
   {
      _subjects.put(pSubjectKey, pSubject);
   }

   /**
    * For an unknown key a WarningRuntimeException is scheduled on the Swing event thread, while
    * this call still returns the table value, which is null.
    */
   public IBooleanSubject getState(final String pStateKey)
   {
      if (_subjects.get(pStateKey) == null)
      {
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               throw new WarningRuntimeException("Application State " + pStateKey + " Not Registered");
            }
         });
      }

      return (IBooleanSubject) _subjects.get(pStateKey);
   }

   private void configureStates()
   {

   }


   /**
    * Public so it can be rerun when the license changes; each run opens the license, sets the
    * states and closes it again.
    */
   public void licenseStateChanged() {
      IPilzLicenseManager LicenseMan = IPilzLicenseManager.Singleton.getInstance();
   
      PilzLicense lice = null;
      try {
         lice = LicenseMan.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());									
      }
      catch (FileNotFoundException e) {
         e.printStackTrace();
      }
      catch (IOException e) {
         e.printStackTrace();
      }
      boolean licenseIsValid = LicenseMan.checkLicenseValid();
      if (licenseIsValid) {

         int mode = lice.getFunctionalityMode();

         String licenseModeArg = System.getProperty("license.mode");
         // With license.mode set: mode 1 gives DEMO; mode 2 gives DEMO if the property is "DEMO"
         // (case-insensitive), otherwise SERVICE; mode 4 gives SERVICE or DEMO when the property
         // names them, otherwise FULL; any other mode gives DEMO. For example, mode 4 with
         // -Dlicense.mode=service turns SERVICE on. In every branch the state switched on is set
         // last, so within this method observers never see two of the three true at once.
         if(licenseModeArg!=null) {
            // license.mode is set: it may select a lower mode than the license allows
            switch (mode){
               case 1:
                  getState("FULL").setState(false);
                  getState("SERVICE").setState(false);
                  getState("DEMO").setState(true);
                  break;            
               case 2:
                  if(licenseModeArg.equalsIgnoreCase("DEMO") ) {
                     getState("FULL").setState(false);
                     getState("SERVICE").setState(false);
                     getState("DEMO").setState(true);
                  }
                  else {
                     getState("DEMO").setState(false);
                     getState("FULL").setState(false);
                     getState("SERVICE").setState(true);
                     
                  }
                  break;
               case 4:
                  if(licenseModeArg.equalsIgnoreCase("SERVICE")) {
                     getState("DEMO").setState(false);
                     getState("FULL").setState(false);
                     getState("SERVICE").setState(true);
                     
                  } else if(licenseModeArg.equalsIgnoreCase("DEMO")) {
                     getState("FULL").setState(false);
                     getState("SERVICE").setState(false);
                     getState("DEMO").setState(true);
                  } else {
                     getState("DEMO").setState(false);
                     getState("SERVICE").setState(false);
                     getState("FULL").setState(true);                     
                  }
                  break;
               default:
                  getState("FULL").setState(false);
                  getState("SERVICE").setState(false);
                  getState("DEMO").setState(true);
                  break;
            }

         }
         else {

            // no license.mode is set in system properties
            // so we probe the license mode and set the state manager according to that
            switch (mode){
               // Without the property the mode maps directly: 1 to DEMO, 2 to SERVICE, 4 to FULL,
               // anything else to DEMO.
               case 1:
                  getState("FULL").setState(false);
                  getState("SERVICE").setState(false);
                  getState("DEMO").setState(true);
                  break;
               case 2:
                  getState("DEMO").setState(false);
                  getState("FULL").setState(false);
                  getState("SERVICE").setState(true);
                  break;
               case 4:
                  getState("DEMO").setState(false);
                  getState("SERVICE").setState(false);
                  getState("FULL").setState(true);
                  break;
               default :
                  getState("FULL").setState(false);
                  getState("SERVICE").setState(false);
                  getState("DEMO").setState(true);
                  break;			
            }
            
         }
         
      }
      else {
         // An invalid license always falls back to DEMO.
         getState("FULL").setState(false);
         getState("SERVICE").setState(false);
         getState("DEMO").setState(true);

      }
      LicenseMan.closeLicense();

   }

   /**
    * Opens the license manager through SwingApplication when a valid time-limited license has 30
    * or fewer days left, including a negative count after expiry. For example, 12 days opens it
    * and 45 does not. An invalid license first shows an information dialog and then opens the
    * manager.
    */
   public void checkTimeLimited() {

      IPilzLicenseManager LicenseMan = IPilzLicenseManager.Singleton.getInstance();
   
      try {
         LicenseMan.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());									
      }
      catch (FileNotFoundException e) {
         e.printStackTrace();
      }
      catch (IOException e) {
         e.printStackTrace();
      }
      boolean licenseIsValid = LicenseMan.checkLicenseValid();

      if(licenseIsValid) {
      
         // license is valid:
         // check if license is time limited:
         //   if license expires within 30 days or has expired: display license manager dialog
         // else: all ok

         PilzLicense lice = LicenseMan.getLicenseProperties();
         if (lice.isTimeLimited()) {
            int daysLeft = lice.getTimeToGo(); 
            if (daysLeft < 0) {
               // opens License Manager Dialog
               SwingApplication.getInstance().openLicenseManager();
            }
            else if (daysLeft <= 30) {
               //open LicenseManager
               SwingApplication.getInstance().openLicenseManager();
            }
         }			
      }		
      else {
         AppController.getInstance().openInformationDialog(PCFResourceManager.instance().getResourceString("LICENSE_DIALOG_NO_LONGER_VALID"));
         SwingApplication.getInstance().openLicenseManager();
      }
      LicenseMan.closeLicense();
			
   }

   /**
    * Also prompts when the license is in mode 1 or no license key is present.
    */
   public void checkDemoModeOrTimeLimited() {
      
      IPilzLicenseManager LicenseMan = IPilzLicenseManager.Singleton.getInstance();
   
      try {
         LicenseMan.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());									
      }
      catch (FileNotFoundException e) {
         e.printStackTrace();
      }
      catch (IOException e) {
         e.printStackTrace();
      }

      PilzLicense lice = LicenseMan.getLicenseProperties();
      boolean licenseIsValid = LicenseMan.checkLicenseValid();

      // This branch is taken when the license is valid or when no license key exists, so a missing
      // key never reaches the invalid-license dialog.
      if(licenseIsValid || SWTLicenseUserInfo.getLicenseKey() == null){	
         // license is valid or no license key is present:
         // check if license is in demo mode:
         //   if license is in demo: display license mananger dialog
         // else:
         //   check if license is time limited:
         //   if license expires within 31 days: display license manager dialog
         // without a license key the license manager dialog is always shown
         lice = LicenseMan.getLicenseProperties();
         // The dialog opens for mode 1, for a time-limited license with fewer than 31 days left
         // (30 opens it, 31 does not), or when there is no license key.
         if (lice.getFunctionalityMode() == 1 || 
             (lice.isTimeLimited() && lice.getTimeToGo() <31) ||
             SWTLicenseUserInfo.getLicenseKey() == null) {
            // opens License Manager Dialog
            AppController.getInstance().openLicenseManager();					
         }
		}
		else {
         if(!licenseIsValid) {
            AppController.getInstance().openInformationDialog(PCFResourceManager.instance().getResourceString("LICENSE_DIALOG_NO_LONGER_VALID"));
            SwingApplication.getInstance().openLicenseManager();
         }
	     }
      LicenseMan.closeLicense();

   }
}
