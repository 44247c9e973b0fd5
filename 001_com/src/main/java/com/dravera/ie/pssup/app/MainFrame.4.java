package com.dravera.ie.pssup.app;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.pssup.PSSuLog4jManager;
import com.dravera.ie.pssup.comparison.ComparisonManager;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.failsafeConfiguration.dialogs.FSPasswordDialog;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.errorstack.ExportErrorStack;
import com.dravera.ie.pssup.force.viewers.ErrorStackDialog;
import com.dravera.ie.pssup.force.viewers.ForcingFrame;
import com.dravera.ie.pssup.gui.dialogs.AboutDialog;
import com.dravera.ie.pssup.gui.dialogs.DontShowMessageBox;
import com.dravera.ie.pssup.gui.dockedwindows.DockedWindowController;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.standardConfiguration.USBParser;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.gui.PilzToolBar;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import images.ImageGetter;

import java.io.File;
import java.io.InputStream;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Main application window that also observes model changes. The toolbar, help topic and window
 * icon are chosen from the PilzStateManager flags "PROFINET_SAFE", "CONFIG" and "SETUP", so those
 * states must be set before the frame builds its widgets.
 */
public class MainFrame extends SWTApplicationFrame implements Observer
{
	private String _compareFailMessage = "";

	private PilzToolBar _toolbar;

   private Image _appImage;

   public static boolean _setupMode = false;

   private static String _fileOpenPath;

   private ForcingFrame _forcingPane;

	private boolean _dontShowForcingWarning = false;

	private Composite _setupPanel;

   private static boolean IS_PROFINET_STARTUP = false;

   public static File PROFINET_LOCK_FILE = null;

   public static long START_TIME;

   public static boolean STARTUP_DISCONNECT_OR_EXIT_SELECTED = false;

   public static boolean STARTUP_REBOOT_PROFINET_SYSTEM_AFTER_FORCE = false;
	
   static Logger logger = Logger.getLogger(MainFrame.class.getName());

   class NavigatorKeyListener implements KeyListener
   {
		public void keyPressed(KeyEvent event)
      {
			// F6 or Tab moves the focus from the toolbar to the navigator
			if ((event.keyCode == SWT.F6) || (event.character == '\t'))
         {
				DockedWindowController.getInstance().setFocusNavigator();
			}
		}

		public void keyReleased(KeyEvent event)
		{
		}

		public void keyTyped(KeyEvent event)
		{
		}
	}

   private void createToolbar()
   {
   	logger.trace(">>> createToolbar()");

      if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
      	_toolbar = new PilzToolBar(_shell, "CONFIG_PROFINET_TOOLBAR");
      else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
      	_toolbar = new PilzToolBar(_shell, "CONFIG_TOLLBAR");
      else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
      	_toolbar = new PilzToolBar(_shell, "SETUP_TOOLBAR");
      else
      	_toolbar = new PilzToolBar(_shell, "MAIN_TOOLBAR");

      logger.trace("_toolbar is created");
		// The toolbar spans all three columns of the shell grid and has a fixed height of 26
		// pixels.
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.grabExcessHorizontalSpace = true; // maximize horizontal width
		data.horizontalSpan = 3;
		data.heightHint = 26; // 26 pixel
		_toolbar.getToolBar().setLayoutData(data);

		// F6 or Tab typed on the toolbar hands focus to the navigator.
		_toolbar.getToolBar().addKeyListener(new NavigatorKeyListener());
		
		logger.trace("<<< createToolbar()");
   }

   public static void main(String[] args)
   {
   	PSSuLog4jManager.INSTANCE.initialise("DefaultLog4j.xml");
      
      //added global exception handler
      Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
      {
			public void uncaughtException(Thread t, Throwable e)
         {
				Logger.getRootLogger().fatal("An Uncaught exception occurred", e);
				// A new Shell is created here because the main shell may not exist or may be
				// broken when the failure happens.
				MessageBox msgDialog =
					new MessageBox(new Shell(), SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
				msgDialog.setText("PSS Universal");
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("PILZ_ERROR"));
				msgDialog.open();
				doCleanup();
				System.exit(1);
			}

			private void doCleanup()
         {
         	MainController.getInstance().shutdownSplash();
            
				PilzAppLock.unlockApp();
            
            // The lock file is deleted only if it still exists. The field is then set to null so
            // that a second pass does nothing.
            if(PROFINET_LOCK_FILE != null && PROFINET_LOCK_FILE.exists())
            {
               PROFINET_LOCK_FILE.delete();
               PROFINET_LOCK_FILE = null;
            }
			}
		});

      START_TIME = System.currentTimeMillis();
   	
      // Every argument is checked for a PROFINET TPF file, but only args[0] is used as the mode
      // switch, file path or configurator input.
      if (args.length != 0)
      {
      	for(int i=0; i<args.length; i++)
      	{
	      	if(isProfinetTPFFileArg(args[i]))
	      	{
	      		IS_PROFINET_STARTUP = true;
               break;
	      	}
      	}
      	
      	// The setup switch must arrive as one argument with the embedded space, "-m Setup". Two
      	// separate arguments would be taken as the file path "-m".
      	if (args[0].equals("-m Setup") )
         {
            _setupMode = true;
            
         }
         else
         {
            _fileOpenPath = args[0];
         }
      }
      
      String arguments = "";
      
      // The arguments are joined with no separator and are used only for the debug log line.
      for(String arg : args)
      {
      	arguments += arg;
      }
      
      logger.debug("commandline arguments("+arguments+")...");
      
      if(IS_PROFINET_STARTUP)
      {
      	// A PROFINET startup skips the normal frame init and passes args[0] to the configurator.
      	// If the TPF file was a later argument, args[0] is some other value.
      	startConfiguratorForProfinet(args[0]);
      	_fileOpenPath = "";
      }
      else
      {
	      MainFrame app = (MainFrame)MainFrame.getInstance();
	      app.init();
      }
   }

   
	private void createApplicationImages()
	{
		logger.trace(">>> Mainframe::createApplicationImages()");

      if (_appImage == null)
      {
      	InputStream stream;
      	if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
      	{
      		stream = ImageGetter.class.getResourceAsStream("G-Soft-PSSu-Startup-32-32.gif");
      		
      	}
      	else
      	{

            stream = ImageGetter.class.getResourceAsStream("G-Icon-PNOZuni-32-32.gif");
      	}
      	
         
         // The image is created once and cached. The icon choice depends on the SETUP state at the
         // first call.
         _appImage = new Image(Display.getCurrent(), stream);
      }
      
      logger.trace("<<< Mainframe::createApplicationImages() finished");
   }
   
   public void handleAbout()
   {
      AboutDialog aboutBox = new AboutDialog(_shell);
      aboutBox.open();
   }

	

	public void handleHelp()
   {
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
      {
			String helpPath =
				PilzResourceManager.instance()
					.getResourceString("HELPLOCATION_MAIN_WINDOW_CONFIG", false);
			PilzHelp testHelp = new PilzHelp(helpPath);
			String topicKey =
				PilzResourceManager.instance()
					.getResourceString("HELPTAG_MAIN_WINDOW_CONFIG", false);
			testHelp.showHelpTopic(topicKey);
		}
      else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
      {
			String helpPath =
				PilzResourceManager.instance()
					.getResourceString("HELPLOCATION_MAIN_WINDOW_STARTUP", false);
			PilzHelp testHelp = new PilzHelp(helpPath);
			String topicKey =
				PilzResourceManager.instance()
					.getResourceString("HELPTAG_MAIN_WINDOW_STARTUP", false);
			testHelp.showHelpTopic(topicKey);
		}
      else
      {
			String helpPath =
				PilzResourceManager.instance()
					.getResourceString("HELPLOCATION_MAIN_WINDOW_ASSIST", false);
			PilzHelp testHelp = new PilzHelp(helpPath);
			String topicKey =
				PilzResourceManager.instance()
					.getResourceString("HELPTAG_MAIN_WINDOW_ASSIST", false);
			testHelp.showHelpTopic(topicKey);
		}
	}

   
   public void handleZoomMonitor()
   {
		_forcingPane.handleZoomMonitor();
   }

   public void createForceMonitor()
   {
		Unit unit = TableTreeController.getCurrentUnit();
		if (null != unit)
      {
         _forcingPane = new ForcingFrame(_setupPanel, unit, this);

         UnitTreeViewer.getTree().addSelectionListener(_forcingPane);
		}
	}
   public void handleExportErrorStack()
	{
		ExportErrorStack.exportErrorStack(getShell());
	}

   public void handleDisconnect()
   {
      // The flag is raised around handleClose so that close handling can tell a disconnect apart
      // from a plain close. It is cleared again once handleClose returns.
      STARTUP_DISCONNECT_OR_EXIT_SELECTED = true;
      
      PilzStateManager.getSoleInstance().getState("CONNECTED").setState(false);

		if(PilzStateManager.getSoleInstance().getState("FORCE").getState())
         handleStopForcing();
		
		if (_forcingPane != null)
      {
			_forcingPane.dispose();
			_forcingPane = null;
		}
		handleClose();
      
      STARTUP_DISCONNECT_OR_EXIT_SELECTED = false;
   }
	
   /**
    * Starts the Forcing
    * 
    */
   public void handleStartForcing()
   {
   	// The result starts at 4 so that forcing goes ahead without a prompt once the user has ticked
   	// "don't show" in an earlier call. The dialog result is only compared against this same value
   	// below.
   	int result = 4;
   	if (!_dontShowForcingWarning)
      {
   		String message = null;
         if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
         {
            Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
            HeadModule headModule = unit.getHeadModule();
            short deviceID = headModule.getModule().getDeviceId();
            // These four head module device IDs take the PROFINET warning text here. The same four
            // IDs are tested again below and in handleResetParameters, so a new ID has to be added
            // in every place.
            if(deviceID == 550 || deviceID == 518 || deviceID == 553 || deviceID == 552)
            {
               message =
                  PilzResourceManager.instance().getResourceString("MESSAGE_FORCING_HARMFULL_PROFINET");
            }
            else
            {
               message =
                  PilzResourceManager.instance().getResourceString("MESSAGE_FORCING_HARMFULL");
            }
         }
         else
         	message = PilzResourceManager.instance().getResourceString("MESSAGE_FORCING_HARMFULL");

   		new DontShowMessageBox(_shell, 67680, (short)1, message, 8);
   		// The "don't show" choice lives in this frame's field, so the warning comes back for each
   		// new MainFrame instance.
   		_dontShowForcingWarning = DontShowMessageBox.isDontShow();
   		result = DontShowMessageBox.getMessageResult();
   	}
   	
		if (result == 4)
      {
         if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
         {
            Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
            HeadModule headModule = unit.getHeadModule();
            short deviceID = headModule.getModule().getDeviceId();
            if(deviceID == 550 || deviceID == 518 || deviceID == 553 || deviceID == 552)
            {
               // Forcing is only allowed after the stored FS password has been entered again.
               // Cancel, an empty entry or a mismatch each return before the FORCE state changes.
               if(unit.getFSPassword() != null)
               {
                  String password = null;
                  FSPasswordDialog dialog = new FSPasswordDialog(MainFrame.getInstance().getShell());
                  if(dialog.getUserOption() != SWT.OK)
                  {
                     return;
                  }
                  password = dialog.getFSPassword();
                  if(password == null)// 'OK' without an entered password returns null
                  {
                     return;
                  }
                  
                  if(!password.equals(unit.getFSPassword()))
                  {
                     MessageBox box = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
                     box.setText(MainController.getDialogTitle());
                     box.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FS_PASSWORDS_NOT_SAME_CANNOT_FORCE"));
                     box.open();
                     return;
                  }
                  
                  // The stored password is cleared after a correct entry, so later starts of
                  // forcing on this unit skip the prompt.
                  unit.setFSPassword(null);
               }
               
               // This flag is static and is never reset in this class. Once set, it stays true for
               // the rest of the run.
               STARTUP_REBOOT_PROFINET_SYSTEM_AFTER_FORCE = true;
            }
         }

   		// This fails with a NullPointerException unless createForceMonitor has built the pane.
   		// That only happens when a current unit exists.
   		_forcingPane.setForce(true);
   		PilzStateManager.getSoleInstance().getState("FORCE").setState(true);
   	}
	}
   
   /**
    * Halts the Forcing
    * 
    */
   public void handleStopForcing()
   {
		// handleDisconnect calls this only while FORCE is set. The pane must still exist at that
		// point, because the pane is disposed afterwards.
		_forcingPane.setForce(false);
		PilzStateManager.getSoleInstance().getState("FORCE").setState(false);
	}

   public void handleResetForcing()
   {
		_forcingPane.resetAllForce();
	}

   public void handleDisplayPhyscialAnalogValuesOnly()
   {
		_forcingPane.processDisplayPhyscialAnalogValuesOnlyAction();
	}

   public void handleDisplayScaledAnalogValuesInHex()
   {
		_forcingPane.processDisplayScaledAnalogValuesInHexAction();
	}

   public void handleDisplayScaledAnalogValuesInDec()
   {
		_forcingPane.processDisplayScaledAnalogValuesInDecAction();
	}

   public void handleLicenseManager()
   {
		PilzLicenseManager manager = new PilzLicenseManager();
		manager.setHelpAvailable(true);
		LicenseWizardDialog dialog = new LicenseWizardDialog(getShell(), manager);
		manager.setWizardDialog(dialog);
		Monitor primary = Display.getCurrent().getPrimaryMonitor();
		Rectangle bounds = primary.getBounds();
		Rectangle rect = dialog.getShell().getBounds();
		// This centres the dialog on the primary monitor. For example, bounds 0,0,1920x1080 and a
		// 600x400 dialog give x=660 and y=340.
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		dialog.getShell().setLocation(x, y);
		dialog.open();
   }
   
   /**
    * This method shows the Error Stack Dialog
    */
   public void handleLaunchErrorStackDialog()
   {
		new ErrorStackDialog(_shell);
	}

   /**
    * menu->modules->reset parameters implemented in this function.
	 * <br>The current unit is first compared with the connected system. If they
	 * <br>match, the parameters are reset after the user has confirmed it.
    */
   public void handleResetParameters()
    {
 		boolean _compareResult = false;
    	Unit selectedUnit =
 			WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
    	int headModuleID = 
    		selectedUnit.getHeadModule().getModule().getDeviceId();
      
		// Units with the four Ethernet head IDs need an Ethernet connection. Every other unit
		// needs USB. A mismatch stops the reset before any comparison is made.
		if(!PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState())
		{
			if(headModuleID == 518 || headModuleID == 550 || headModuleID == 553 || headModuleID == 552)
			{
				MessageBox msgDialog = new MessageBox (getShell(),  SWT.OK | SWT.ICON_WARNING);
				msgDialog.setMessage(PCFResourceManager.getArgString(
						"ETHERNET_ONLY_UNIT_CONNECTION", new Object[]{
				 			selectedUnit.getUnitName()}));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				return;
			}
		}
		else
		{
			if(headModuleID != 518 && headModuleID != 550 && headModuleID != 553 && headModuleID != 552)
			{
				MessageBox msgDialog = new MessageBox (getShell(),  SWT.OK | SWT.ICON_WARNING);
				msgDialog.setMessage(PCFResourceManager.getArgString(
						"USB_ONLY_UNIT_CONNECTION", new Object[]{
				 			selectedUnit.getUnitName()}));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				return;
			}
		}
         
     	ComparisonManager compMan = new ComparisonManager();
     	// The field is reused here to carry the firmware error text into the failure dialog.
     	_compareFailMessage = null;
     	try
   		{
			_compareResult = 
				compMan.compareUnits(
						WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
		} 
     	catch (InvalidEthernetConnectionException e)
      {
     		ILogger.Singleton.getInstance().logp(
						4, this.getClass().toString(), "handleResetParameters",
						StackTraceUtil.getStackTrace(e));
     		 MessageBox msgbox = new MessageBox(
					getShell(),
					SWT.APPLICATION_MODAL
						| SWT.ICON_ERROR
						| SWT.OK);
			 msgbox.setMessage(e.getLocalizedMessage());
			 msgbox.setText(MainController.getDialogTitle());
			 msgbox.open();
			 e.printStackTrace();
			 
          return;
		}
      catch (FirmwareException e)
      {
      	ILogger.Singleton.getInstance().logp(
					4, this.getClass().toString(), "handleResetParameters",
					StackTraceUtil.getStackTrace(e));
      	MessageBox msgbox = new MessageBox(
				getShell(),
				SWT.APPLICATION_MODAL
					| SWT.ICON_ERROR
					| SWT.OK);
		 msgbox.setMessage(e.getLocalizedMessage());
		 msgbox.setText(MainController.getDialogTitle());
		 msgbox.open();
		 e.printStackTrace();

          return;
		}
     	catch(Exception e)
     	{
     		ILogger.Singleton.getInstance().logp(
						4, this.getClass().toString(), "handleResetParameters",
						StackTraceUtil.getStackTrace(e));
     		e.printStackTrace();
     	}
         
      // In PROFINET_SAFE mode the comparison result is passed on unchanged to the PROFINET path,
      // which does its own confirmation.
      if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
      {
         resetParamtersForPROFINET(_compareResult, selectedUnit);
      }
      else
      {
			// Parameters are reset only when the unit matches the connected system and the user
			// answers Yes.
			if (!_compareResult)
			{
				MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
				msgDialog.setMessage(
					PilzResourceManager.instance()
						.getResourceString("COMPARE_ON_DOWNLOAD_ST_PARAMS_TEXT"));
				msgDialog.setText(
					PilzResourceManager.instance()
						.getResourceString("COMPARE_ON_DOWNLOAD_ST_PARAMS_CAPTION"));
				msgDialog.open();	
			}	
      	else
         {
				int res;
				MessageBox msgDialog =
					new MessageBox(getShell(), SWT.YES | SWT.NO | SWT.ICON_WARNING);
				msgDialog.setMessage(
					PilzResourceManager.instance()
						.getResourceString("RESET_PARAMETERS_WARNING_MESSAGE"));

				msgDialog.setText(MainController.getDialogTitle());
				res = msgDialog.open();
				if (res == SWT.YES)
				{
                  try
						{
                     
                     USBParser.getInstance().resetParameters();
                  
							MessageBox msgOKDialog =
								new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_INFORMATION);
							msgOKDialog.setText(MainController.getDialogTitle());
							msgOKDialog.setMessage(
								PilzResourceManager.instance().getResourceString(
									"MESSAGE_ANALOG_SUCCESS_CONFIG"));
							msgOKDialog.open();
                     
                     // This branch sits under the non-PROFINET_SAFE path and tests the same state
                     // again. The device reset is reached only if the state changes during the
                     // reset.
                     if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
                     {
                        handleResetDevice();
                     }
                     
							// The cursor is set back to the default on every exit path except
							// PSSUException.
							_shell.setCursor(null);
                     
                  }
                  catch (FirmwareException e)
                  {
                  	_compareFailMessage = e.getLocalizedMessage() ;
                  	ILogger.Singleton.getInstance().logp(
								4, this.getClass().toString(), "handleResetParameters",
								StackTraceUtil.getStackTrace(e));
							MessageBox msgErrDialog =
							new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
							msgErrDialog.setText(MainController.getDialogTitle());
							msgErrDialog.setMessage(
									PilzResourceManager.instance().getResourceString(
											"MESSAGE_ANALOG_FAILED_CONFIG")+": "+ _compareFailMessage);
							msgErrDialog.open();
							
							_shell.setCursor(null);
                  	
                  }
                  catch (InvalidEthernetConnectionException e)
                  {
                  	ILogger.Singleton.getInstance().logp(
												4, this.getClass().toString(), "handleResetParameters",
												StackTraceUtil.getStackTrace(e));
                  	MessageBox msgbox = new MessageBox(
														getShell(),
														SWT.APPLICATION_MODAL
															| SWT.ICON_ERROR
															| SWT.OK);
													 msgbox.setMessage(e.getLocalizedMessage());
													 msgbox.setText(MainController.getDialogTitle());
													 msgbox.open();
													 e.printStackTrace();
													 
                     _shell.setCursor(null);
                  }
						catch (PSSUException e)
                  {
                  	e.printStackTrace();
                  	ILogger.Singleton.getInstance().logp(
												4, this.getClass().toString(), "handleResetParameters",
												StackTraceUtil.getStackTrace(e));
							
                  }
            }
         }
     }
   }
}
