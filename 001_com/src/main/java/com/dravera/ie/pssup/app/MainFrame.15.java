package com.dravera.ie.pssup.app;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.failsafeConfiguration.dialogs.ChangePortNumberDialog;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.views.FirmwareInformationProgress;
import com.dravera.ie.pssup.firmware.views.UnitResetThread;
import com.dravera.ie.pssup.fs.view.ModuleFS;
import com.dravera.ie.pssup.fs.view.UnitFS;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.profinet.dialogs.PROFINETUnitFS;
import com.dravera.ie.pssup.profinet.dialogs.PROFINET_IOModuleFS;
import com.dravera.ie.pssup.st.view.AcceptChangesToSTAccessSettingsDlg;
import com.dravera.ie.pssup.unit.UnitUtils;
import com.dravera.ie.pssup.unit.view.UnitComment;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.printing.PageSetupDialog;
import com.dravera.ie.swt.printing.PrintManager;
import com.dravera.ie.swt.printing.PssuAdapter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Observer;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Main Frame for the PSS Engineering Framework.
 */
public class MainFrame extends SWTApplicationFrame implements Observer 
{

	/** X Location of the Application. */
	private int _xLocation;
	
	/** Y Location of the Application. */
	private int _yLocation;
	
	/**  Shell for the Print Preview progress. */
	private Shell _printPreviewProgress;
	
	/** The message to be displayed if the Compare process fails with some exception. */
	private String _compareFailMessage = ""; 
	
	/** The configuration file for the Portable version of the PSSU. */
	private String _configINIFile = System.getProperty("user.dir") + File.separatorChar + "config.ini";
	
	/** The key to read the x location for the portable version of the PSSU. */
	private String _appXLocationKey = "AppXLocation";
	
	/** The key to read the y location for the portable version of the PSSU. */
	private String _appYLocationKey = "AppYLocation"; 
	
	/** The key to read the width for the portable version of the PSSU. */
	private String _appWidthKey = "AppWidth"; 
	
	/** The key to read the height for the portable version of the PSSU. */
	private String _appHeightKey = "AppHeight"; 
	
    static Logger logger = Logger.getLogger(MainFrame.class.getName()); 
	
	/**
	 * Loads the preferences(locations) for the Portable version of the PSSUP
	 */
	protected void loadConfigPreferences()
	{
		Properties props = new Properties();
		try {
			// When config.ini does not exist or cannot be read, the exception is only logged and
			// props stays empty, so the lookups below return null and the current location is
			// kept.
			InputStream in = new FileInputStream(_configINIFile);
			props.load(in);
			in.close();
		} catch (FileNotFoundException fnfe) {
		    ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),"loadConfigPrefernces", StackTraceUtil.getStackTrace(fnfe));
			fnfe.printStackTrace();
		} catch (IOException ioe) {
		    ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),"loadConfigPreferences", StackTraceUtil.getStackTrace(ioe));
			ioe.printStackTrace();
		}
		// Keep the current location when the file holds no stored location
		String xLocation = props.getProperty(_appXLocationKey);
		String yLocation = props.getProperty(_appYLocationKey);
		if (xLocation != null && yLocation != null)
		{
			// Both keys must be present before either coordinate is applied, so a file holding
			// only one of them never moves the window along a single axis.
			_xLocation = Integer.parseInt(xLocation);
			_yLocation = Integer.parseInt(yLocation);
		}
	}

	@Override
    protected void loadPreferences()
	{
	    logger.trace("Loading Preferences...");
		// CONFIG is checked first, so it wins over SETUP when both states are set. The SETUP
		// branch and the default branch read the same preference values.
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		{
			// Load it from the config.ini file
			loadConfigPreferences();
		}
		else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{
			_xLocation = PSSUPPreferences.getInstance().getPreferences().getAppXPosition();
			_yLocation = PSSUPPreferences.getInstance().getPreferences().getAppYPosition();			
		}
		else
		{
		    _xLocation = PSSUPPreferences.getInstance().getPreferences().getAppXPosition();
	        _yLocation = PSSUPPreferences.getInstance().getPreferences().getAppYPosition();
		}
		
		// The location is applied in every mode. If config.ini held no location, the shell goes to
		// whatever _xLocation and _yLocation already held.
		_shell.setLocation(_xLocation, _yLocation);
	}
	
	/**
	 * Saves the SWTApplicationFrame properties.
	 */
	@Override
	public void savePreferences()
	{
		// The single & evaluates both state lookups. config.ini is written only in CONFIG mode and
		// only when PROFINET_SAFE is off; every other combination goes to the preferences file.
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() & ! PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{ 
			// Save it into the config.ini file
			FileOutputStream out = null;
			try
			{
			  
				Properties prop = new Properties();
				
				// Opening the stream truncates config.ini. Afterwards it holds only the four keys
				// set below, and any other entries in the file are gone.
				out = new FileOutputStream(new File(_configINIFile));
				FileDescriptor fd = out.getFD();
				// The size is saved here but loadConfigPreferences reads back only the two
				// location keys.
				prop.setProperty(_appWidthKey,  new Integer(_shell.getSize().x).toString());	
				prop.setProperty(_appHeightKey, new Integer(_shell.getSize().y).toString());
				prop.setProperty(_appXLocationKey,  new Integer(_shell.getLocation().x).toString());
				prop.setProperty(_appYLocationKey,  new Integer(_shell.getLocation().y).toString());
				
				prop.store(out, "Prefences List");
				// Forces the written bytes to the device before the stream is closed, so a crash
				// right after saving still leaves a complete file.
				fd.sync();
				out.flush();
				out.close();
				
			}	
			catch (FileNotFoundException fnfe) 
			{
			    ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),"savePreferences", StackTraceUtil.getStackTrace(fnfe));
				fnfe.printStackTrace();
			} 
			catch (IOException ioe) 
			{
                ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),"savePreferences", StackTraceUtil.getStackTrace(ioe));
				ioe.printStackTrace();
			}	
			finally
			{
				try
				{
					if (out != null)
					{
						// The stream may already have been closed in the try block. Closing a
						// FileOutputStream a second time has no effect, and this close still runs
						// when store or sync threw part way.
						out.close();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			
		}
		else
		{
			//Cache the new values to the preferences file.
			if (!_shell.getMaximized())
			{
				//Store the Width
				PSSUPPreferences.getInstance().getPreferences().setAppWidth(_shell.getSize().x);
				//Store the Height
				PSSUPPreferences.getInstance().getPreferences().setAppHeight(_shell.getSize().y);			
				//Store the X position
				PSSUPPreferences.getInstance().getPreferences().setAppXPosition(_shell.getLocation().x);
				//Store the Y position
				PSSUPPreferences.getInstance().getPreferences().setAppYPosition(_shell.getLocation().y);
			}
			//Store if the Form is Maximized
			PSSUPPreferences.getInstance().getPreferences().setAppMaximised(_shell.getMaximized());
			
			//Store the Base Module Type
			PSSUPPreferences.getInstance().getPreferences().setBaseModuleType(PSSUPPreferences.getInstance().getPreferences().getBaseModuleType());
			//Store the CRail property
			PSSUPPreferences.getInstance().getPreferences().setCRail(PSSUPPreferences.getInstance().getPreferences().getCRail());
			//Store the Base Module Length(Long or Short)
			PSSUPPreferences.getInstance().getPreferences().setIsLongBaseModule(PSSUPPreferences.getInstance().getPreferences().getIsLongBaseModule());
			
			// Each setter is fed the current value of the same preference, so these lines change
			// no value before the save call below.
			PSSUPPreferences.getInstance().getPreferences().setAutoCheckUpdates(PSSUPPreferences.getInstance().getPreferences().getAutoCheckUpdates());
			PSSUPPreferences.getInstance().getPreferences().setAutoReportServerError(PSSUPPreferences.getInstance().getPreferences().getAutoReportServerError());
			
			PSSUPPreferences.getInstance().getPreferences().setAutoCheckFirmwareUpdates(PSSUPPreferences.getInstance().getPreferences().getAutoCheckFirmwareUpdates());
			PSSUPPreferences.getInstance().getPreferences().setFirmwareWebServerURL(PSSUPPreferences.getInstance().getPreferences().getFirmwareWebServerURL());
			
			//Save the user preferences to the disk.
			PSSUPPreferences.getInstance().savePreferences(System.getProperty("user.dir"));						
		}
	}
	
	/**
	 * Builds the print preview of the existing project unless a preview is already being built.
	 * <p>
	 * A PssuAdapter object is passed to the print manager and the progress dialog is shown.
	 */
	public void handlePrintPreview()
	{
		// The BUILDINGPREVIEW state stops a second preview from starting while one is being built.
		if (!PilzStateManager.getSoleInstance().getState("BUILDINGPREVIEW").getState())
		{		
			//Set the state as preview in progress
			PilzStateManager.getSoleInstance().getState("BUILDINGPREVIEW").setState(true);
			
			// Change the Cursor to busy			
			Cursor wait = new Cursor(_display, SWT.CURSOR_WAIT);
			_shell.setCursor(wait);
			
			// The finally block clears the state and restores the cursor on success, on exception
			// and on the return in the catch block. Without it, a failed preview would block every
			// later preview.
			try
			{
				PrintManager.getInstance().preview(new PssuAdapter(),true);
				displayPrintPreviewProgress();
			}
			catch (Exception e)
			{
				//Do nothing
				return;
			}
			finally
			{
			    //Change the state to false
			    PilzStateManager.getSoleInstance().getState("BUILDINGPREVIEW").setState(false);
			    _shell.setCursor(null);
			}
		}
	}
	
	/** Displays the progress dialog when print preview of the project is in progress. */
	
	public void displayPrintPreviewProgress()
	{
		// The dialog is system modal, so the user cannot reach the main window while the preview
		// is built. It stays open until shutdownPrintPreviewProgress disposes it.
		_printPreviewProgress = new Shell(getShell(), SWT.TITLE | SWT.SYSTEM_MODAL);
		//Single column layout with equal widths
		_printPreviewProgress.setLayout(new GridLayout(1, true));
		_printPreviewProgress.setText(MainController.getDialogTitle());
		_printPreviewProgress.setSize(330, 150);
		
		// Cancelling traversal stops keys such as Escape from closing the dialog before the
		// preview is done.
		_printPreviewProgress.addListener(SWT.Traverse, new Listener() {
				@Override
				public void handleEvent(Event e) {
					//Disable the lower level events.
					e.doit  = false;	
                }
            });						
		
		Composite textComposite = new Composite(_printPreviewProgress, SWT.NONE);
		//Single column layout with equal widths
		textComposite.setLayout(new GridLayout(1, true));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.grabExcessHorizontalSpace = true;
		textComposite.setLayoutData(data);
		
		Label label = new Label(textComposite,SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label.setText(PilzResourceManager.instance().getResourceString("COMPARE_PROGRESS_WAIT_LABEL_CONFIG"));
		
		Composite _composite = new Composite(_printPreviewProgress, SWT.NONE);
		GridLayout layout = new GridLayout();

		_composite.setLayout(layout);

		data = new GridData();
		data.grabExcessHorizontalSpace = true;
		_composite.setLayoutData(data);

		// The bar is indeterminate, so the minimum and maximum do not drive what is shown.
		ProgressBar _progressBar = new ProgressBar(_composite, SWT.HORIZONTAL
				| SWT.INDETERMINATE);
		_progressBar.setMinimum(0);
		_progressBar.setMaximum(100);
		data = new GridData();
		data.widthHint = 300;
		_progressBar.setLayoutData(data);
		
		_printPreviewProgress.pack();
		
		Monitor primary = Display.getCurrent().getPrimaryMonitor(); 
		Rectangle bounds = primary.getBounds(); 
		Rectangle rect = _printPreviewProgress.getBounds(); 

		// Centres the dialog on the primary monitor. For example, a monitor at x=0 with width 1920
		// and a packed width of 330 gives x = (1920 - 330) / 2 = 795.
		int x = bounds.x + (bounds.width - rect.width) / 2; 
		int y = bounds.y + (bounds.height - rect.height) / 2; 

		_printPreviewProgress.setLocation(x, y); 		
		
		_printPreviewProgress.open();
	}
	
	/** Shutdowns the progress dialog displayed during the print preview. */
	public void shutdownPrintPreviewProgress()
	{
		// asyncExec runs the disposal on the UI thread, so this method may be called from a non-UI
		// thread. The null check and the reset to null make repeated calls harmless.
		getInstance().getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run()
			{
				if (_printPreviewProgress != null)
				{
					_printPreviewProgress.dispose();
					_printPreviewProgress = null;
				}
			}
		});
	}
	
	/** Displays the Framework's Page Setup Dialog. */
	public void handlePageSetup()
	{
		//Popup the Page Setup Dialog
		PageSetupDialog setup = new PageSetupDialog(_shell, false);
		setup.open();
	}
	
	/**
	 * Shows the configuration form of the selected unit.
	 */
    public void handleUnitConfiguration()
    {
        try
        {
            // The module view flag is cleared before either form is created.
            WorkspaceController.getInstance().setModuleView(false); 
            
            if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
            	//The selected unit from the Unit View's.
    			int index = TableTreeController.getSelectedUnit().getUnitIndex();
    			//Get the selected unit from the project
    			Unit unit = PSSUPModel.getSingleton().getProject().getUnit(index); 
    			//Create the root form for Units for P-NET
    			new PROFINETUnitFS(_shell,unit,false);            	
            }
            else{

                //Get the current Workspace's Unit
                Unit unit = WorkspaceController.getInstance()
                        .getCurrentWorkspace().getUnit();
                // When the ST write settings differ, the accept-changes dialog is shown instead of
                // the unit form.
                if (checkIfStWriteAndingDifferent())
                {
                    new AcceptChangesToSTAccessSettingsDlg(_shell, unit);
                    
                }else
                {
                //Show the Unit Feature Set
                new UnitFS(_shell, unit);
                }
            }
        }
        catch (Exception e)
        {
            ILogger.Singleton.getInstance().logp(4,this.getClass().toString(),"handleUnitConfiguration()", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
        }     
    }
    
    /**
     * Opens the configuration form for the module selected in the current workspace. It first
     * collects every workspace module into an array in workspace order.
     */
    public void handleModuleConfiguration()
    {
    	//Get the selected Module from the Workspace
    	Module mod = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule();
    	
    	//Get the modules from the current workspace 
    	Module[] modules = new Module[WorkspaceController.getInstance().getCurrentWorkspace().getModules().size()];
    	for( int i=0; i< modules.length; i++){
    		modules[i]= WorkspaceController.getInstance().getCurrentWorkspace().getModule(i).getModule();
    	}
    	
        //Set the view type correctly.
        WorkspaceController.getInstance().setModuleView(true);
        
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){         
    		int index = TableTreeController.getSelectedUnit().getUnitIndex();
			Unit selectedUnit = PSSUPModel.getSingleton().getProject().getUnit(index);
			//Device id 2560 uses the PROFINET IO module form
			if( mod.getDeviceId()== 2560){
		    	//Create the form             
		    	new PROFINET_IOModuleFS(_shell, selectedUnit, modules,mod,null);		            	
			}
			else
			{
				new ModuleFS(_shell, modules, mod, null,UnitUtils.doesUnitSupportDiagnosticSuppression(selectedUnit),!Unit.isPROFINETUnit(selectedUnit));
			}
        }else {
			// Outside PROFINET safe mode, differing ST write settings lead to the accept dialog
			// instead of the module form.
			if (checkModuleIfStWriteAndingDifferent(mod))
			{
				Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
				new AcceptChangesToSTAccessSettingsDlg(_shell, unit, mod, true);
			}else
			{
	        //Create the form             
	        new ModuleFS(_shell, modules, mod, null, true, true);			
			}
		}
    }
    
    
	/**
	 * Resets the Module to the Factory Setting.
	 */
	public void handleResetDevice()
	{
		// -1 is never SWT.YES, so any path that does not set option from a dialog ends in the
		// early return below.
		int option 		= -1;
		Unit selectedUnit = null;
				
		// In SETUP mode no unit is looked up, so selectedUnit stays null and the success message
		// gets an empty unit name.
		if(PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{
			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.ICON_QUESTION);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("RESET_DEVICE_CONFIRM_STARTUP"));
			msgDialog.setText(MainController.getDialogTitle());
			option = msgDialog.open();
			msgDialog = null;
		}
		else
		{
			//The selected unit from the Unit View's.
			int index = TableTreeController.getSelectedUnit().getUnitIndex();
			//Get the selected unit from the project
			selectedUnit = PSSUPModel.getSingleton().getProject().getUnit(index); 
			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.ICON_QUESTION);
			msgDialog.setMessage(PCFResourceManager.getArgString("RESET_DEVICE_CONFIRM_MSG", new Object[]{selectedUnit.getUnitName()}));
			msgDialog.setText(MainController.getDialogTitle());
			option = msgDialog.open();
			msgDialog = null;
		}

		if (option != SWT.YES) { return; }
		
		//Run the thread to reset the device
		UnitResetThread thread = new UnitResetThread();
		// The thread is started before its listener is set and before the request is queued. The
		// reset only runs once incrementQueue has been called.
		thread.start();
		
		//Show the progress dialog
		FirmwareInformationProgress progress = new FirmwareInformationProgress(Display.getCurrent().getActiveShell(), 
				  MainController.getDialogTitle(), 
				  PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_RESTARTING_DEVICE"));
		// get the error out if there is problem
		thread.setListener(progress); 
						  		
		// Queue the reset request
		thread.incrementQueue();
		thread = null;
				
		//Open the Progress Dialog
		progress.open();
		
		String unitName = "";
		// Falls back to the empty name set above when no unit was selected, which is the SETUP
		// case.
		if(selectedUnit != null) { unitName = selectedUnit.getUnitName(); }
		
		//We are good.
		if (progress.getProblem() == null)
		{
			progress = null;
			MessageBox msgDialog = new MessageBox(getShell(),SWT.PRIMARY_MODAL|SWT.OK|SWT.ICON_INFORMATION);
			msgDialog.setMessage(PCFResourceManager.getArgString("RESET_DEVICE_SUCCESSFULLY_RESET",
					new Object[]{unitName }));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			msgDialog = null;
		}
	}
	
	/**
	 * Resets the device for the startup tool without a selected unit. The unit name argument in
	 * the messages is empty.
	 */
	public void handleResetDeviceStartupTool()
	{
		try 
		{
			int option 		= -1;
						
			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.ICON_QUESTION);
			// The empty unit name leaves two spaces next to each other in the formatted text. They
			// are collapsed to one.
			msgDialog.setMessage(PCFResourceManager.getArgString("RESET_DEVICE_CONFIRM_MSG", new Object[]{""}).replaceAll("  ", " "));//Replace two spaces by one space
			msgDialog.setText(MainController.getDialogTitle());
			option = msgDialog.open();
			msgDialog = null;
			
			if (option != SWT.YES) { return; }
			
			//Run the thread to reset the device
			UnitResetThread thread = new UnitResetThread();
			thread.start();
			
			//Show the progress dialog
			FirmwareInformationProgress progress = new FirmwareInformationProgress(Display.getCurrent().getActiveShell(), 
					  MainController.getDialogTitle(), 
					  PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_RESTARTING_DEVICE"));
			// get the error out if there is problem
			thread.setListener(progress); 
							  		
			// Queue the reset request
			thread.incrementQueue();
			thread = null;
					
			//Open the Progress Dialog
			progress.open();
			
			//We are good.
			if (progress.getProblem() == null)
			{
				progress = null;
				msgDialog = new MessageBox(getShell(),SWT.PRIMARY_MODAL|SWT.OK|SWT.ICON_INFORMATION);
				msgDialog.setMessage(PCFResourceManager.getArgString("RESET_DEVICE_SUCCESSFULLY_RESET",
						new Object[]{""}).replaceAll("  ", " "));//Replace two spaces by one space
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				msgDialog = null;
			}		
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any exception from the dialogs or from the reset is logged and swallowed. It is
			// logged under the method name handleResetDevice().
			ILogger.Singleton.getInstance().logp(4,this.getClass().toString(),"handleResetDevice()", StackTraceUtil.getStackTrace(e));
		}
	}
	
	/**
	 * Pops up a modal dialog with the comments of the selected Unit when in PROFINET safe mode. 
	 */
	public void handleViewUnitComment()
	{		
		//Get the selected unit from the project
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
			// Only PROFINET safe mode shows the comment; otherwise the call does nothing.
			int index = TableTreeController.getSelectedUnit().getUnitIndex();
			Unit selectedUnit = PSSUPModel.getSingleton().getProject().getUnit(index);
			new UnitComment(_shell, selectedUnit,true);

		}
	}	
	
	/** 
	 * Pops up a modal dialog with the current port number and new port number options.
	 * Once the new port number is configured, it is written to the unit, the unit is reset
	 * and the stored connection is updated.
	 */
	public void handleChangePortNumberOfUnit()
	{		
		//The selected unit from the Unit View's.
		int index = TableTreeController.getSelectedUnit().getUnitIndex();
		Unit selectedUnit = PSSUPModel.getSingleton().getProject().getUnit(index);
		
		ChangePortNumberDialog dialog = new ChangePortNumberDialog(getShell(), selectedUnit);
		
		// A null port number means no new port was chosen, and nothing is written.
		if (dialog.getNewPortNumber() != null)
		{
			try 
			{
				// The dialog returns the port as text, which is converted here before being sent
				// to the unit.
				int portNumber = Integer.parseInt(dialog.getNewPortNumber());
				
				//Change the port number
				FirmwareManager.getInstance().changePortNumber(portNumber);
				
				//-----------------------------------------------------------------------
				//Show the success message
				MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.CANCEL);
				msgDialog.setMessage(PCFResourceManager.getArgString("FIRMWARE_CHANGE_PORT_NUMBER_DLG_SUCCESSFULLY_DOWNLOADED", 
																new Object[]{String.valueOf(portNumber), selectedUnit.getUnitName()}));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				
				//-----------------------------------------------------------------------
				//Restart the device to recognize the changed port number.
				UnitResetThread thread = new UnitResetThread();
				thread.start();
				
				//Show the progress dialog
				FirmwareInformationProgress progress = new FirmwareInformationProgress(Display.getCurrent().getActiveShell(), 
						  MainController.getDialogTitle(), 
						  PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_RESTARTING_DEVICE"));
				// get the error out if there is problem
				thread.setListener(progress); 
								  		
				// Queue the reset request
				thread.incrementQueue();
				thread = null;
						
				//Open the Progress Dialog
				progress.open();
				
				//We are good.
				if (progress.getProblem() == null)
				{					
					msgDialog = new MessageBox(getShell(),SWT.PRIMARY_MODAL|SWT.OK|SWT.ICON_INFORMATION);
					msgDialog.setMessage(PCFResourceManager.getArgString("FIRMWARE_CHANGE_PORT_NUMBER_DLG_SUCCESSFULLY_CHANGED", 
							new Object[]{String.valueOf(portNumber), selectedUnit.getUnitName()}));
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}
				//If Unit is not reset successfully.
				else
				{
					msgDialog = new MessageBox(getShell(),SWT.PRIMARY_MODAL|SWT.OK|SWT.ICON_WARNING);
					msgDialog.setMessage(PCFResourceManager.getArgString("FIRMWARE_CHANGE_PORT_NUMBER_DLG_SUCCESSFULLY_DOWNLOADED_BUT_DEVICE_NOT_RESET",
											new Object[]{String.valueOf(portNumber), selectedUnit.getUnitName()}));
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}
				
				msgDialog = null;
				progress = null;
				
				//-----------------------------------------------------------------
				//Set the Current Unit's port number used to connect.
				//Get the connection associated with the current unit
				Connection connection = ConnectionManager.getInstance().getSelectedConnection();
				//set the port number
				connection.setPort(portNumber);
				// The same port is kept on both the connection and the unit so that they match.
				selectedUnit.setEthernetConnectionPortNumber(portNumber);
	
				//Save the connections to the file
				ConnectionManager.getInstance().writeConnectionsToFile();
			}
			catch (final FirmwareException e) {
				//-----------------------------------------------------------------------
                _compareFailMessage = e.getLocalizedMessage();

                //To handle the Operation Cancel exception.
                if (_compareFailMessage.equals("USER_CANCELLED_OPERATION"))
                {
                	e.printStackTrace();
                    return;
                }
                
                // The message is held in a field because the anonymous Runnable reads it. syncExec
                // blocks until the dialog has been shown on the UI thread.
                _display.syncExec(new Runnable() {                   
                    @Override
                    public void run()
                    {
                        //Display a MessageBox to let the user know something went wrong
                        MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.CANCEL);
                        msgDialog.setMessage(_compareFailMessage);
                        msgDialog.setText(MainController.getDialogTitle());
                        msgDialog.open();
                    }
                });				
			}
			catch (final InvalidEthernetConnectionException e) 
			{
				//-----------------------------------------------------------------------
                _compareFailMessage = e.getLocalizedMessage();
                
                // When the Ethernet connection is invalid, the port change stops here and the
                // connection file is not rewritten.
                _display.syncExec(new Runnable() {                   
                    @Override
                    public void run()
                    {
                        //Display a MessageBox to let the user know something went wrong
                        MessageBox msgbox = new MessageBox(_shell, 
						SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
				        msgbox.setMessage(_compareFailMessage);				      
				        msgbox.setText(MainController.getDialogTitle());
				        msgbox.open();
                    }
                });	
                e.printStackTrace();

			}
		}
	}
	
	/**
	 * Calls handleModuleConfiguration()
	 */
	public void handleFSModuleProperties()
	{
		handleModuleConfiguration();
	}
}
