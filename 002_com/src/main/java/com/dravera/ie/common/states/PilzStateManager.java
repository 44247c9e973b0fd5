/*
 * Keeps a process-wide table of named boolean states, filled from the whitespace-separated STATES
 * resource string, and sets the FULL, SERVICE and DEMO states to match the license. The
 * constructor registers one BooleanSubject per distinct name and then calls licenseStateChanged,
 * so those three names must already be in the table by then. getState returns null for an unknown
 * name after posting a warning to the Swing event thread. checkDemoModeOrTimeLimited reopens the
 * license and shows the license wizard or the license manager when the license needs attention.
 */
package com.dravera.ie.common.states;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.licensing.PilzLicense;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class PilzStateManager implements IContext, IPilzStateManager {
	/**
	 * Created lazily by getSoleInstance, which has no locking.
	 */
	private static PilzStateManager soleInstance = null;

	/**
	 * Static, but replaced by each construction; maps a state name to its IBooleanSubject.
	 */
	protected static Hashtable states;

	/**
	 * Constructor - contains logic for registering states from
	 *               the resource file
	 */
	private PilzStateManager() {
		states = new Hashtable();

		String available = PilzResourceManager.instance().getResourceString("STATES", false);

		if ( available != null){
			StringTokenizer tok = new StringTokenizer(available);
			while (tok.hasMoreElements()) {
				String currentState = (String)tok.nextElement();
				// A name listed twice keeps its first subject instead of being replaced.
				if(states.get(currentState) == null){
					registerState(currentState, new BooleanSubject(currentState));
				}
			}
		}	

		// Must follow the registration loop, because it looks up FULL, SERVICE and DEMO in the
		// table.
		licenseStateChanged();

	}
	
	/**
	 * No need for a registration of the states. If necessary states, will
	 * be specified in the resource file
	 * 
	 */
	@Override
	public void registerStates() {
		//No implementation needed
	}

	/**
	 * Indicates if a Super Context is valid
	 */
	@Override
	public boolean lookup(String state) {
		// Relies on the state being registered, since getState returns null otherwise.
		return getState(state).getState();
	}

	/** 
	 * Accessor method.
	 * 
	 */
	public static PilzStateManager getSoleInstance() {
		if (soleInstance == null) {
			soleInstance  = new PilzStateManager();
		}
		return soleInstance;
	}

	/** 
	 * Register a context state
	 */
	@Override
	public void registerState(String state, IBooleanSubject booleanSubject) {
		states.put(state, booleanSubject);
	}

	/** 
	 * Returns the requested state. If the state has not been registered,
	 * a warning is raised on the Swing event thread and null is returned.
	 */
	@Override
	public IBooleanSubject getState(String requestedState) {
		final String stateName = requestedState; 

		if (states.get(requestedState) == null){
			// The warning is thrown later on the event thread, so this call does not fail here and
			// goes on to return null.
			SwingUtilities.invokeLater(new Runnable () {
				@Override
				public void run () {
					throw new WarningRuntimeException("Application State "
							+ stateName + " Not Registered");
				}
			});
			
		}
		return (IBooleanSubject)states.get(requestedState);
	}

	@Override
	public void licenseStateChanged() {
		IPilzLicenseManager licenseManager = IPilzLicenseManager.Singleton.getInstance();
		PilzLicense li=null;
		try {
			// If opening fails, the exception is only printed and li stays null.
			li = licenseManager.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());
		} catch (FileNotFoundException f) {
			f.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		// An invalid license always ends in DEMO mode.
		if (licenseManager.checkLicenseValid()) {
			short fm = li.getFunctionalityMode();
			String m = System.getProperty("license.mode");
			// When license.mode is set, it can lower the licensed mode, compared ignoring case.
			// For example, mode 4 with "demo" gives DEMO, mode 4 with "SERVICE" gives SERVICE, and
			// mode 4 with any other value gives FULL. Mode 2 gives DEMO only for "DEMO" and
			// SERVICE otherwise.
			if (null != m) {
				switch (fm) {
					// Every branch clears the two other states before setting the chosen one to
					// true. Each setState notifies observers at once, so observers never see two
					// modes true together.
					case 1:
						getState("FULL").setState(false);
						getState("SERVICE").setState(false);
						getState("DEMO").setState(true);
						break;
					case 2:
						if (m.equalsIgnoreCase("DEMO")) {
							getState("FULL").setState(false);
							getState("SERVICE").setState(false);
							getState("DEMO").setState(true);
						} else {
							getState("DEMO").setState(false);
							getState("FULL").setState(false);
							getState("SERVICE").setState(true);
						}
						break;
					case 4:
						if (m.equalsIgnoreCase("SERVICE")) {
							getState("DEMO").setState(false);
							getState("FULL").setState(false);
							getState("SERVICE").setState(true);
						} else if (m.equalsIgnoreCase("DEMO")) {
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
			} else {
				// Without the property the mode maps directly: 1 gives DEMO, 2 gives SERVICE, 4
				// gives FULL, and any other value gives DEMO.
				switch (fm) {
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
					default:
						getState("FULL").setState(false);
						getState("SERVICE").setState(false);
						getState("DEMO").setState(true);
						break;
				}
				
			}
		} else {
			getState("FULL").setState(false);
			getState("SERVICE").setState(false);
			getState("DEMO").setState(true);
		}
		licenseManager.closeLicense();
	}

	/**
	 * Prompts the user when the license is no longer valid, is in demo mode or is close to expiry.
	 */
	public void checkDemoModeOrTimeLimited() {
		IPilzLicenseManager licenseManager=IPilzLicenseManager.Singleton.getInstance();
		
		try { 
			licenseManager.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());
		} catch (FileNotFoundException f) {
			f.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
		licenseManager.getLicenseProperties();
		
		boolean completeDemo= licenseManager.checkLicenseValid();
		// An invalid license that still has a stored key shows an information dialog and then
		// opens the license wizard in a new shell.
		if (!completeDemo && SWTLicenseUserInfo.getLicenseKey() != null) {
			if (!completeDemo) {
				AppController.getInstance().openInformationDialog(
						PCFResourceManager.instance().getResourceString("LICENSE_DIALOG_NO_LONGER_VALID"));

				Display display = Display.getDefault(); 
				Shell shell = new Shell(display,SWT.SHELL_TRIM);

				PilzLicenseManager licenseManagerFrm = new PilzLicenseManager();
				licenseManagerFrm.setHelpAvailable(true);

				// Create the wizard and the wizard dialog
				LicenseWizardDialog dialog = new LicenseWizardDialog(shell, licenseManagerFrm);	

				// Feed the wizard dialog to the license manager frame
				licenseManagerFrm.setWizardDialog(dialog);

				// Open the wizard dialog
				dialog.open();
			}
		} else {
			PilzLicense li=licenseManager.getLicenseProperties();
			// Opens the license manager for functionality mode 1, for a time-limited license with
			// under 31 to go (30 opens it, 31 does not), or when no license key is stored.
			if (li.getFunctionalityMode() == 1 || (li.isTimeLimited() && li.getTimeToGo() < 31)
					|| SWTLicenseUserInfo.getLicenseKey() == null) {

				AppController.getInstance().openLicenseManager();
			}
		}
		// Closes the license opened at the start of the method, on both branches.
		licenseManager.closeLicense();
	}
}
