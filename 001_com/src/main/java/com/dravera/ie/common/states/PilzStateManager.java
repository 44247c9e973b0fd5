/*
 * Keeps a table of named boolean subjects that other code looks up by name, reads and observes.
 * The constructor and reinitialise both build the table from the whitespace-separated STATES
 * resource; the constructor then seeds several flags from launcher configuration properties, and
 * both derive DEMO, FULL and SERVICE from the license file. One shared instance is created lazily
 * by getSoleInstance or replaced through setTestingInstance. checkTimeLimited and
 * checkDemoModeOrTimeLimited reopen the license to show expiry warnings or the license manager
 * dialog, and cleanUp detaches all observers and drops the table.
 */
package com.dravera.ie.common.states;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.iec.gui.common.util.interpreter.IContext;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.licensing.PilzLicense;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import java.util.Map;

public class PilzStateManager implements IContext, IPilzStateManager {
	private static PilzStateManager _soleInstance = null;
	/**
	 * Maps each state name to the single subject registered under it; asking for a name that was
	 * never registered returns null.
	 */
	protected Hashtable<String, IBooleanSubject> _subjects;

	public PilzStateManager() {
		_subjects = new Hashtable<String, IBooleanSubject>();
		// Register the state variables 
		String modes = PilzResourceManager.instance().getResourceString("STATES",
				false);
		// A null STATES resource leaves the table empty.
		if (modes != null) {
			StringTokenizer tokenizer = new StringTokenizer(modes);
			while (tokenizer.hasMoreElements()) {
				String name = (String) tokenizer.nextElement();
				// A name repeated in STATES is registered once, so a later token never replaces
				// the subject created for the earlier one.
				if (_subjects.get(name) == null) {
					this.registerState(name, new BooleanSubject(name));				
				}
			}
		}
		
		// These setters must run after registration, since each fetches its subject by name before
		// setting it.
		this.setFirmwareManagerState();
		this.setFirmwareManagerPollingState();
		this.setFirmwareManagerSingleSelectionState();
		this.setWorkspaceDebugState();
		this.setEnbleAnalogueForce();
		this.setEnableErrorStack();
		this.setConsoleOutputState();
		this.setAnalogForcingMonitoringForConnectedWR();
		this.licenseStateChanged();
	}
	
	@Override
	public Object[] getKeys() {
		// Returns a new array of the registered names, in the hashtable's unspecified order.
		return _subjects.keySet().toArray();
	}
	
	
	public void registerStates() {
		// Empty; registration of own states is done in the constructor
	}

	@Override
	public boolean lookup(String pVariable) {
		// Resolves a variable name to the current value of the state registered under that name.
		return this.getState(pVariable).getState();
	}
	
	protected void setEnableErrorStack(){
		try {
			// Boolean.valueOf gives true only for the text true in any letter case; a missing or
			// different property value gives false, so the flag defaults off.
			boolean enableErrorStack = Boolean.valueOf(LauncherConfiguration.getInstance().getProperty("EnableErrorStack"));
	    	this.getState("ENABLE_ERRORSTACK").setState(enableErrorStack);
	    
		} catch (IOException ioe) {
			// A configuration read failure is only printed, leaving the state at its previous
			// value, which is false for a newly created subject.
			ioe.printStackTrace();
		}	
	}

	protected void setEnbleAnalogueForce(){
		try {
			boolean enableForcingMonitoring = Boolean.valueOf(LauncherConfiguration.getInstance().getProperty("EnableAnalogForcingMonitoring"));
	    	this.getState("ENABLE_ANALOGUE_FORCE").setState(enableForcingMonitoring);
	    
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}	
	}
	
	protected void setAnalogForcingMonitoringForConnectedWR(){
		try {
			boolean enableForcingMonitoringWR = Boolean.valueOf(LauncherConfiguration.getInstance().getProperty("AnalogForcingMonitoringForConnectedWR"));
	    	this.getState("ENABLE_ANALOG_FORCING_&_MONITOR_FOR_CONNECTED_WR").setState(enableForcingMonitoringWR);
	    
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}	
	}
	
	protected void setFirmwareManagerState(){
		try {
			boolean showFirmwareManager = Boolean.valueOf(LauncherConfiguration.getInstance().getProperty("FirmwareManager"));
	    	this.getState("FIRMWARE_MANAGER").setState(showFirmwareManager);
	    
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}	
	}
	
	protected void setFirmwareManagerSingleSelectionState(){
		try {
			boolean FirmwareManagerSingleSelection = Boolean.valueOf(LauncherConfiguration.getInstance().getProperty("FirmwareManagerSingleSelection"));
	    	this.getState("FIRMWARE_MANAGER_SINGLE_SELECTION").setState(FirmwareManagerSingleSelection);
	    
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}	
	}
	
	protected void setWorkspaceDebugState(){
		try {
			boolean WorkspaceDebug = Boolean.valueOf(LauncherConfiguration.getInstance().getProperty("WorkspaceDebug"));
	    	this.getState("WORKSPACE_DEBUG_MODE").setState(WorkspaceDebug);
	    
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}	
	}
	
	protected void setConsoleOutputState(){
		try {
			boolean ConsoleOutput = Boolean.valueOf(LauncherConfiguration.getInstance().getProperty("ConsoleOutput"));
	    	this.getState("SHOW_CONSOLE_OUTPUT").setState(ConsoleOutput);
	    
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}	
	}
	
	protected void setFirmwareManagerPollingState(){
		try {
			boolean FirmwareManagerConnectionPolling = Boolean.valueOf(LauncherConfiguration.getInstance().getProperty("FirmwareManagerConnectionPolling"));
	    	this.getState("FIRMWARE_MANAGER_CONNECTION_POLLING").setState(FirmwareManagerConnectionPolling);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}		
	}
	
	/**
	 * Replaces the shared instance so later getSoleInstance calls return the given manager;
	 * passing null makes the next call build a new one.
	 */
	public static void setTestingInstance(PilzStateManager stateManager) {
		_soleInstance = stateManager;
	}
	
	/*
	 * Get the singleton instance of the Pilz State Manager
	 */
	public static PilzStateManager getSoleInstance() {
		if (_soleInstance == null){
			// The first call constructs the manager, which reads STATES, the launcher
			// configuration and the license file.
			_soleInstance = new PilzStateManager();
		}
		return _soleInstance;		
	}
	
	@Override
	public void registerState(String pSubjectKey, IBooleanSubject pSubject){
		// Replaces any subject already under the key; observers attached to the replaced subject
		// stay with that object and see no later changes made through this key.
		_subjects.put(pSubjectKey, pSubject);
	}
	
	@Override
	public IBooleanSubject getState(String pStateKey) {
		_subjects.get(pStateKey);
		return _subjects.get(pStateKey);
	}
	
	public void licenseStateChanged(){

		// Sets exactly one of DEMO, FULL and SERVICE true, chosen from the license's functionality
		// mode and the optional license.mode system property; an invalid license gives DEMO.
		IPilzLicenseManager LicenseMan = IPilzLicenseManager.Singleton.getInstance();
		PilzLicense lice = null;
	try {
		lice = LicenseMan.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
		
		boolean licenseIsValid = LicenseMan.checkLicenseValid();

				if(licenseIsValid){
					int mode = lice.getFunctionalityMode();
					String licenseModeArg = System.getProperty("license.mode");
				// When license.mode is set it can only lower the mode: a mode 2 license drops to
				// DEMO for DEMO, and a mode 4 license drops to SERVICE or DEMO; for example mode 4
				// with license.mode=service sets SERVICE true and FULL false.
				if(licenseModeArg != null)
				{
					switch(mode)
					{
						case 1:
						// Each setState notifies observers immediately, so an observer of DEMO
						// runs before FULL and SERVICE are updated and may briefly see two modes
						// true.
						getState("DEMO").setState(true);
						getState("FULL").setState(false);
						getState("SERVICE").setState(false);
						break;
					
						case 2:
							if(licenseModeArg.equalsIgnoreCase("DEMO"))
							{
								System.out.println("PilzStateManager.licenseStateChanged() Service license: running in Demo Mode");
								getState("DEMO").setState(true);
								getState("FULL").setState(false);
								getState("SERVICE").setState(false);
							}
							else
							{
								
								getState("DEMO").setState(false);
								getState("FULL").setState(false);
								getState("SERVICE").setState(true);
							}
						break;
					
						case 4:
							if(licenseModeArg.equalsIgnoreCase("SERVICE"))
							{
								System.out.println("PilzStateManager.licenseStateChanged() Full license: running in Service Mode");
								getState("DEMO").setState(false);
								getState("FULL").setState(false);
								getState("SERVICE").setState(true);
							}
							else if(licenseModeArg.equalsIgnoreCase("DEMO"))
							{
								System.out.println("PilzStateManager.licenseStateChanged() Full license: running in Demo Mode");
								getState("DEMO").setState(true);
								getState("FULL").setState(false);
								getState("SERVICE").setState(false);
							}
							else
							{
							
								getState("DEMO").setState(false);
								getState("FULL").setState(true);
								getState("SERVICE").setState(false);
							}
							break;
							// Any mode other than 1, 2 or 4 falls back to DEMO.
							default:
								getState("DEMO").setState(true);
								getState("FULL").setState(false);
								getState("SERVICE").setState(false);
								break;
					
					}
				}	
				else
				{
					// Without the property the mode maps directly: 1 gives DEMO, 2 gives SERVICE,
					// 4 gives FULL.
					switch(mode){
					case 1:
						getState("DEMO").setState(true);
						getState("FULL").setState(false);
						getState("SERVICE").setState(false);
						break;
					case 2:
					
							getState("DEMO").setState(false);
							getState("FULL").setState(false);
							getState("SERVICE").setState(true);
					break;
				case 4:
						getState("DEMO").setState(false);
							getState("FULL").setState(true);
							getState("SERVICE").setState(false);
						break;
						default:
							getState("DEMO").setState(true);
							getState("FULL").setState(false);
							getState("SERVICE").setState(false);
							break;
				}}
			
				}else{
					getState("DEMO").setState(true);
					getState("FULL").setState(false);
					getState("SERVICE").setState(false);
				}
	
		// Closes the license opened at the start of this method.
		LicenseMan.closeLicense();		

	}
	
	public void checkTimeLimited(){
		
	// Warns about expiry: negative days left shows the expired error and forces DEMO, 0 to 30 days
	// shows a warning with the count appended, and an invalid license shows the no-longer-valid
	// warning.
	IPilzLicenseManager LicenseMan = IPilzLicenseManager.Singleton.getInstance();
	try {
		LicenseMan.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
			
		boolean licenseIsValid = LicenseMan.checkLicenseValid();

		if(licenseIsValid){
		PilzLicense lice = LicenseMan.getLicenseProperties();
			if(lice.isTimeLimited()){
				int daysLeft = lice.getTimeToGo();
				// For example getTimeToGo of -1 forces DEMO and returns early, 30 shows the
				// expiring warning ending in " 30", and 31 shows nothing.
				if (daysLeft < 0 )
				{
					AppController.getInstance().openErrorDialog("LICENSE_DIALOG_EXPIRED");

					getState("DEMO").setState(true);
					getState("FULL").setState(false);
					getState("SERVICE").setState(false);

					// The early return closes the license here because it skips the close at the
					// end.
					LicenseMan.closeLicense();
					return;
				}else if(daysLeft <= 30){
					AppController.getInstance().openWarningDialog(PCFResourceManager.instance().getResourceString("LICENSE_DIALOG_EXPIRING") + " " + daysLeft);
				}
			}
		}else{
			AppController.getInstance().openWarningDialog(PCFResourceManager.instance().getResourceString("LICENSE_DIALOG_NO_LONGER_VALID"));
		}
		
		LicenseMan.closeLicense();
	}

	@Override
	public void reinitialise() {
		// Builds a new table, so earlier subjects and their observers are no longer reachable
		// through this manager; the launcher configuration flags are not re-read and stay false
		// until set again.
		_subjects = new Hashtable<String, IBooleanSubject>();
		// Register the state variables 
		String modes = PilzResourceManager.instance().getResourceString("STATES",
				false);
		// Prints the raw STATES resource to standard output.
		System.out.println(modes);
		if (modes != null) {
			StringTokenizer tokenizer = new StringTokenizer(modes);
			while (tokenizer.hasMoreElements()) {
				String name = (String) tokenizer.nextElement();
				if (_subjects.get(name) == null) {
					this.registerState(name, new BooleanSubject(name));				
				}
			}
		}
		this.licenseStateChanged();
		
	}

	@Override
	public void cleanUp() {
		// Detaches observers from every subject before clearing, so code still holding a subject
		// gets no further notifications.
		Enumeration<IBooleanSubject> subjects = _subjects.elements();
		while (subjects.hasMoreElements()) {
			IBooleanSubject state = subjects.nextElement();
			state.removeObservers();
		}
		
		_subjects.clear();
		// reinitialise must run before the table is used again.
		_subjects = null;
	}
	
	public void checkDemoModeOrTimeLimited(){
		// Opens the license manager dialog when the license is mode 1, time limited with fewer
		// than 31 days left, or no license key is stored; an invalid license with a key present
		// first gets the no-longer-valid information dialog.
		IPilzLicenseManager LicenseMan = IPilzLicenseManager.Singleton.getInstance();
		try {
			LicenseMan.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//get the license properties
		PilzLicense lice = LicenseMan.getLicenseProperties();
		//check if the license is valid or not
		boolean licenseIsValid = LicenseMan.checkLicenseValid();
		
		// A missing key enters this branch even when the license is invalid, so it reaches the
		// license manager without the information dialog.
		if (licenseIsValid  || SWTLicenseUserInfo.getLicenseKey() == null ) {
			lice = LicenseMan.getLicenseProperties();
			
		//if it's a demo license or time limited a prompt appears telling the user to enter a correct licence
			if (lice.getFunctionalityMode() == 1  || (lice.isTimeLimited() && (lice.getTimeToGo() < 31)) 
					|| SWTLicenseUserInfo.getLicenseKey() == null) {					// if license expires in 30 days, then a prompt should appear
				// For example a time-limited license with getTimeToGo of 30 opens the dialog,
				// while 31 does not.
				AppController.getInstance().openLicenseManager();
			}
	//if the license is no longer valid a prompt appears telling the user to enter a correct licence
		} else {
			AppController.getInstance().openInformationDialog( PCFResourceManager.instance().getResourceString("LICENSE_DIALOG_NO_LONGER_VALID"));
			IPilzLicenseManager.Singleton.getInstance().closeLicense();

			AppController.getInstance().openLicenseManager();
		}

		LicenseMan.closeLicense();
	}


    /**
     * Using the GUAVA Libs to print the states in alphanumeric order and pretty print.
     */
    @Override
    public void showStates() {
        // Prints to standard error a report of the state count followed by each name and value.
        System.err.println("______________");
        final ToStringHelper stateSubjectCollectionReport = MoreObjects.toStringHelper(this);
        // Copying into a naturally ordered TreeMap sorts names alphabetically, for example DEMO
        // before FULL before SERVICE, regardless of hashtable order.
        final Map<String, IBooleanSubject> sortedMap = Maps.newTreeMap(Ordering.natural());
        sortedMap.putAll(_subjects);
        stateSubjectCollectionReport.add("Number of States", sortedMap.entrySet().size());
        for (final Map.Entry<String, IBooleanSubject> entry : sortedMap.entrySet()) {
            final String stateName = entry.getKey();
            final IBooleanSubject state = entry.getValue();
            stateSubjectCollectionReport.add(stateName, state.getState());
        }
        System.err.println(stateSubjectCollectionReport.toString());

    }
}
