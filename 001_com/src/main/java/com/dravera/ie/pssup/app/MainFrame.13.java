package com.dravera.ie.pssup.app;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.catalog.messages.ValidateResult;
import com.dravera.ie.pssup.comparison.ComparisonManager;
import com.dravera.ie.pssup.configuration.ConfigurationException;
import com.dravera.ie.pssup.configuration.FSTranslator;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.force.viewers.ForcingFrame;
import com.dravera.ie.pssup.force.viewers.ViewOnlineSystemInfoDialog;
import com.dravera.ie.pssup.gui.dockedwindows.view.DevicePalette;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.labelPrint.view.BMKDialog;
import com.dravera.ie.pssup.labelPrint.view.LabelPrintDialog;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.dialogs.CompareAllDevicesDlg;
import com.dravera.ie.pssup.st.view.UnitAnalogST;
import com.dravera.ie.pssup.st.view.UnitST;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;

import java.io.File;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

public class MainFrame extends SWTApplicationFrame implements Observer
{
    private String _projectFile;
    /**
     * This flag is static, so the saved state is shared by every MainFrame instance.
     */
    private static boolean _isSaved = true;
    private boolean _isSaveDialogCancel;
    private boolean _catalogueDisplayed;
    private static DevicePalette _palette;
    private Project _project;
    private Hashtable<String, Module> _eModules;
    private double _zoomFactor;
	private ForcingFrame _forcingPane;
    
    public static File PROFINET_LOCK_FILE = null;
    
    /**
     * These public static flags are read and written across the application, and they persist for
     * the life of the JVM.
     */
    public static boolean STARTUP_DISCONNECT_OR_EXIT_SELECTED = false;
    public static boolean IS_VIEW_ONLINE_INFO = false;
    public static boolean STARTUP_REBOOT_PROFINET_SYSTEM_AFTER_FORCE = false;

    
    static Logger logger = Logger.getLogger(MainFrame.class.getName());

    /**
     * Open a dialog and invoke online view.
     */
    public void handleViewOnlineInfo()
    {
        boolean remote = false;
        //This check is in place when there is no connection established and the View online info is clicked from main menu
        if (!PilzStateManager.getSoleInstance().getState("CONNECTED").getState())
        {
            try
            {
                // The flag is raised before the online unit is read and is cleared in the finally
                // block, so it is reset on every exit path, including the early returns from the
                // catch blocks.
                IS_VIEW_ONLINE_INFO = true;
                ComparisonManager compManager = new ComparisonManager();
                Unit unit = null;

                unit = compManager.getOnlineUnit(true);

                Module head = unit.getHeadModule().getModule();

                // Remote is true only when the head module's device ID is 6 or 11. The single |
                // evaluates both comparisons, which gives the same result as || here.
                remote = ((head.getDeviceId() == 6) | (head.getDeviceId() == 11));

                Module[] modules = unit.getModule();

                //In online System Info modules are shown based on slot number. So arranging slot based on module type
                int slotNumber = 0;

                for (int i = 0; i < modules.length; i++)
                {
                    // OTHER and the three wireless types get the negative marker slots below
                    // instead of a real slot number.
                    if (!modules[i].getType().equals(IPSSUP.OTHER) && !modules[i].getType().equals(IPSSUP.WIRELESS_BASE) && !modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE) && !modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
                    {
                        modules[i].setSlot(slotNumber++);
                    }
                    else
                    {

                        if (modules[i].getType().equals(IPSSUP.WIRELESS_BASE))
                        {
                            modules[i].setSlot(-2);
                        }
                        else if (modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE)|modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
                        {
                            modules[i].setSlot(-3);
                        }
                        else if(modules[i].getDeviceId() == 7)
                        {
                            modules[i].setSlot(-4);
                        }
                        else if(modules[i].getDeviceId() == 8)
                        {
                            modules[i].setSlot(-5);
                        }
                        else if(modules[i].getDeviceId() == 9)
                        {
                            modules[i].setSlot(-6);
                        }
                        else if(modules[i].getDeviceId() == 3)
                        {
                            modules[i].setSlot(-9);
                        }
                        else
                        {
                            // An OTHER module whose device ID is not listed above falls back to
                            // slot -1.
                            modules[i].setSlot(-1);
                        }
                    }
                }


                if (unit != null)
                {
                    // A connection object is passed to the dialog only in PROFINET_SAFE mode.
                    // Otherwise null is passed.
                    if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
                    {
                        new ViewOnlineSystemInfoDialog(_shell, unit, remote, null);
                    }
                    else
                    {
                        Connection connection = ConnectionManager.getInstance().getSelectedConnection();
                        new ViewOnlineSystemInfoDialog(_shell, unit, remote, connection);
                    }
                }
            }

            catch (FirmwareException fe)
            {
                //If a user aborts an ongoing operation then a dialog does not need to be shown.
                if ( "USER_CANCELLED_OPERATION".equals( fe.getLocalizedMessage() ) ) {
                	return;
                }

                MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.CANCEL);

                String message = (PilzResourceManager.instance().getResourceString("MESSAGE_GET_ONLINE_FAILED_STARTUP"));

                // The base message gets ": <detail>" when the exception message is non-empty, and
                // "." when it is null or empty.
                if(fe.getLocalizedMessage() != null)
                {
                    if(fe.getLocalizedMessage().length()>0)
                    {
                        message = message + ": " + fe.getLocalizedMessage();
                    }
                    else
                    {
                        message = message + ".";
                    }
                }
                else
                {
                    message = message + ".";
                }

                msgDialog.setMessage(message);
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                return;
            }
            catch(InvalidEthernetConnectionException e){
            	MessageBox msgbox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
                msgbox.setMessage(e.getLocalizedMessage());
                msgbox.setText(MainController.getDialogTitle());
                msgbox.open();
                e.printStackTrace();
                return;
                
            }
            catch (Exception e)
            {
                e.printStackTrace();
            	MessageBox msgDialog = new MessageBox(getInstance().getShell(), SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
                msgDialog.setMessage(e.getLocalizedMessage());
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                return;
            }
            finally {
            	// This runs after every return in the try and catch blocks above, so
            	// IS_VIEW_ONLINE_INFO never stays true once this method leaves the not-connected
            	// branch.
            	IS_VIEW_ONLINE_INFO = false;
            }
        }
        else
        // This part is in place for viewing online info while a user is online
        //In this case, the project data is taken from the tree table of the current unit
        {
            // When already connected, the unit shown in the tree is used as it is. The remote flag
            // comes from the REMOTE_SYSTEM state, and no slots are renumbered.
            Unit unit = TableTreeController.getCurrentUnit();
            if (unit != null)
                new ViewOnlineSystemInfoDialog(_shell, unit, PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState(), null);
        }
    }

    /**
     * Open a dialog and start standard configuration
     */
    public void handleStandardConfiguration()
    {
        new UnitST(_shell, false);
    }

    public void handleStandardAnalogConfiguration()
    {
        new UnitAnalogST(_shell, false);
    }

    public void handleCompareAllDevices()
    {
        new CompareAllDevicesDlg(getShell());
    }

    /**
     * Exits the application, asking to save unsaved changes depending on the current mode.
     */
    public void handleExit()
    {

        // The mode checks run in this order: SETUP first, then offline (CONFIG false), then
        // PROFINET_SAFE, and the configurator branch last. This means PROFINET_SAFE is only tested
        // while CONFIG is true, so reordering them changes which exit path runs.
        if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
            STARTUP_DISCONNECT_OR_EXIT_SELECTED = true;

            if(_forcingPane != null) {
            	// Forcing is switched off, then a fixed one-second pause follows before the
            	// forcing pane is disposed and the optional device reset runs.
            	_forcingPane.setForce(false);
            	try {
					Thread.currentThread().sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            	
            	_forcingPane.dispose();
            	
            	if(PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            		// The device is reset only when an Ethernet connection is selected and a
            		// reboot after forcing was requested.
            		if(STARTUP_REBOOT_PROFINET_SYSTEM_AFTER_FORCE) {
            			this.handleResetDevice();
            		}
            	}
        	}

            _shell.dispose();

		logger.trace("Final PilzAppLock.unlockApp in handleExit");
		// The application lock is released after the shell is disposed and before the JVM exits.
		PilzAppLock.unlockApp();

            System.exit(0);
        }
        else if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            //this is a check to see if the user has opened a project file
            if (_project != null)
            {

                //this is a check to see if there have been any changes to the project
                //since the last save to file operation
                if (!_isSaved)
                {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_EXIT_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));

                    int result = msgDialog.open();
                    switch (result)
                    {
                    case SWT.YES: // YES selected
                        handleSave();
                        // handleSave sets _isSaveDialogCancel. If the user cancelled the save
                        // dialog, nothing is released and the application stays open.
                        if(!_isSaveDialogCancel)
                        {
                            saveSettings(_projectFile);
                            _shell.dispose();
                            ProjectLock.getInstance().unlockFile();
                            PilzAppLock.unlockApp();
                            System.exit(0);
                        }
                        break;

                    case SWT.CANCEL: // CANCEL selected
                        break;

                    case SWT.NO: // NO selected

                        saveSettings(_projectFile);
                        _shell.dispose();
                        ProjectLock.getInstance().unlockFile();
                        PilzAppLock.unlockApp();
                        System.exit(0);
                        break;
                    default:
                    }
                }
                else
                {
                    // no changes had been made since the last save operation
                    saveSettings(_projectFile);
                    ProjectLock.getInstance().unlockFile();
                    PilzAppLock.unlockApp();
                    _shell.dispose();
                    System.exit(0);
                }
            }
            else
            { // No project is open

                // Even with no project open, the project lock is released before exit.
                ProjectLock.getInstance().unlockFile();
                _shell.dispose();

        		logger.trace("Final PilzAppLock.unlockApp in handleExit (no project is open)");
        		PilzAppLock.unlockApp();

                System.exit(0);
            }

        } // end Offline
        else if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
        {
        	//Save the properties of the selected node if it is still being edited
            {
            	// A pending edit is committed first, so that it is reflected in _isSaved before
            	// deciding whether to prompt.
            	if(getTreeViewer()!=null && (getTreeViewer().getProjectNodeListener())!=null)
            		getTreeViewer().getProjectNodeListener().finishEdit();
            }
            if (!_isSaved)
            {
                MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_EXIT_ASSIST"));
                msgDialog.setText(MainController.getDialogTitle());

                int result = msgDialog.open();
                switch (result)
                {
                case SWT.YES: // YES selected
                    handleSave();
                    if(!_isSaveDialogCancel)
                    {
                        saveSettings(_projectFile);
                        _shell.dispose();
                        ProjectLock.getInstance().unlockFile();
                        PilzAppLock.unlockApp();
                        // The PROFINET lock file is deleted only if one was created, and always
                        // just before the JVM exits.
                        if( PROFINET_LOCK_FILE!=null ) PROFINET_LOCK_FILE.delete();
                        System.exit(0);
                    }
                    break;

                case SWT.NO: // NO selected


                    saveSettings(_projectFile);
                    _shell.dispose();
                    ProjectLock.getInstance().unlockFile();
                    PilzAppLock.unlockApp();
                    if( PROFINET_LOCK_FILE!=null ) PROFINET_LOCK_FILE.delete();
                    System.exit(0);
                    break;

                case SWT.CANCEL: // CANCEL selected
                    // Only CANCEL returns here. Every other path through this switch reaches the
                    // unconditional exit below.
                    return;
                default:
                }
            }
            _shell.dispose();
            PilzAppLock.unlockApp();
            if( PROFINET_LOCK_FILE!=null ) PROFINET_LOCK_FILE.delete();
            System.exit(0);

        } // SafetyBUS p Configurator
        else
        {
            // startup mode > SafetyBUS p Configurator
            if (_project != null)
            {

                if (!_isSaved)
                {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_SAVE_TO_CONFIG"));
                    msgDialog.setText(MainController.getDialogTitle());

                    int result = msgDialog.open();
                    switch (result)
                    {
                    // This branch never calls System.exit. It only disposes the shell and releases
                    // the application lock.
                    case SWT.YES:
                        ILogger.Singleton.getInstance().logp(1, ((Object) this).getClass().toString(), "handleExit()",
                                (MainController.getDialogTitle() + ": the user saved the configuration to the SafetyBUS p Configurator"));
                        try
                        {
                            // Saving to the configurator requires three things: no validation
                            // errors, a unit head module whose name matches the SBC head module,
                            // and for head device 544, no standard modules.
                            if (!doErrorsExist())
                            {

                                //compare the name of the unit head module with the SBC head module
                                if (!_project.getUnit(0).getHeadModule().getModule().getName().equals(UnitController.getInstance().getSBCHeadModule().getName()))
                                {
                                    //names differ, Head Module is not valid
                                    MessageBox msgDialogHead = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
                                    msgDialogHead.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_UNIT_HEAD_INVALID_SAVING_CONFIG"));
                                    msgDialogHead.setText(MainController.getDialogTitle());
                                    msgDialogHead.open();
                                    // The break leaves the switch with the window still open, so
                                    // the user can correct the unit.
                                    break;
                                }

                                if(_project.getUnit(0).getHeadModule().getModule().getDeviceId()== 544){
                                    if(UnitController.getInstance().isStandardModules(_project.getUnit(0))){
                                        MessageBox msgDialogStandard = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
                                        msgDialogStandard.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_UNIT_STANDARD_INVALID_SAVING_CONFIG"));
                                        msgDialogStandard.setText(MainController.getDialogTitle());
                                        msgDialogStandard.open();
                                        break;
                                    }

                                    saveSettings(_projectFile);
                                    // Unit 0 is handed to the translator and broadcast only when
                                    // the project has at least one unit.
                                    if (_project.getUnitCount() > 0){
                                        FSTranslator.getInstance().setUnit(_project.getUnit(0));
                                        FSTranslator.getInstance().broadcast();
                                    }

                                    _shell.dispose();
                                    PilzAppLock.unlockApp();


                                }
                                else{
                                    saveSettings(_projectFile);
                                    if (_project.getUnitCount() > 0)
                                    {
                                        FSTranslator.getInstance().setUnit(_project.getUnit(0));
                                        FSTranslator.getInstance().broadcast();
                                        ILogger.Singleton.getInstance().logp(1, ((Object) this).getClass().toString(), "handleExit()", (MainController.getDialogTitle() + ": the configuration was saved to the SafetyBUS p Configurator"));
                                    }
                                    _shell.dispose();
                                    PilzAppLock.unlockApp();
                                }





                            }
                            else
                            {
                                //there are errors in the configuration and the user cannot save the project
                                MessageBox msgDialog2 = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
                                msgDialog2.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_SAVE_TO_CONFIG_ERROR_CONFIG"));
                                msgDialog2.setText(MainController.getDialogTitle());
                                msgDialog2.open();
                            }

                            break;
                        }
                        catch (ConfigurationException e)
                        {
                            ILogger.Singleton.getInstance().logp(4, (((Object) this).getClass().toString()), "handleExit", StackTraceUtil.getStackTrace(e));
							e.printStackTrace();
                            break;
                        }

                    case SWT.NO:
                        ILogger.Singleton.getInstance().logp(1, ((Object) this).getClass().toString(), "handleExit()",
                                (MainController.getDialogTitle() + ": the user did not save the configuration to the SafetyBUS p Configurator"));
                        // On NO, settings are saved but the unit is not broadcast to the
                        // configurator.
                        saveSettings(_projectFile);
                        _shell.dispose();
                        PilzAppLock.unlockApp();
                        break;

                    case SWT.CANCEL:
                        break;
                    default:
                    }

                }
                else
                {
                    _shell.dispose();
                    PilzAppLock.unlockApp();
                }

            }
            else
            {
                // startup mode without project > SafetyBUS p Configurator
                _shell.dispose();
                PilzAppLock.unlockApp();
            }
        }
    }

    /**
     * Handler for menu "To Config"; does nothing.
     */
    public void handleToconfig()
    {
    }

    /**
     * Opens the BMK dialog for the current unit.
     */
    public void handleEditBMKs()
    {
        // open dialog
        new BMKDialog(_shell, TableTreeController.getCurrentUnit());
    }

    /**
     * Open the LabelPrintDialog for print the entire Project.
     */
    public void handleLabelPrintProject()
    {
        IBooleanSubject full = PilzStateManager.getSoleInstance().getState("FULL");
        boolean licensed = false;
        // The dialog is licensed exactly when the FULL state is set.
        if (full.getState())
            licensed = true;
        new LabelPrintDialog(_shell, licensed, PSSUPModel.getSingleton().getProject().getUnit());
    }

    /**
     * Open the LabelPrintDialog for print the current selected unit.
     */
    public void handleLabelPrintUnit()
    {
        IBooleanSubject full = PilzStateManager.getSoleInstance().getState("FULL");
        boolean licensed = false;
        if (full.getState())
            licensed = true;

        // The current unit is wrapped in a one-element array, so the same dialog handles both
        // project and single-unit printing.
        Unit[] units =
                {
            TableTreeController.getCurrentUnit()
        };
        new LabelPrintDialog(_shell, licensed, units);
    }


    /**
     * Will return true if the current unit has any errors in it.
     * 
     * @return true if there are errors in the unit.
     */
    private boolean doErrorsExist()
    {
        ValidateResult result = null;
        boolean hasErrors = false;
        try
        {
            result = PSSU.getInstance().validate(TableTreeController.getCurrentUnit());
            if (result.enumerateError().hasMoreElements())
            {
                hasErrors = true;
            }

        }
        catch (PSSUException e1)
        {
            e1.printStackTrace();
        }
        return hasErrors;
    }

    /**
     * Displays the module catalogue in the palette
     */
    private void displayCatalogue()
    {
        // The catalogue is pushed to the palette at most once, and only when the module map is
        // non-null and non-empty.
        if (_eModules != null && !_eModules.isEmpty() && !_catalogueDisplayed)
        {
            _palette.setPaletteList(_eModules);
            _catalogueDisplayed = true;
        }
    }

    @Override
    public void update(Observable observable, Object object)
    {
        // Only zoom notifications are handled. Other observables are ignored.
        if (observable instanceof ZoomObserver)
        {
            _zoomFactor = ZoomObserver.getInstance().getZoomScale();
            WorkspaceController.getInstance().setZoomScale(_zoomFactor);
        }

    }

    /**
     * Calls the UndoRedoController to handle and undo-operation.
     * 
     */
    public void handleUndo()
    {
        UndoRedoController.getInstance().undo();
    }

    /**
     * Calls the UndoRedoController to handle and redo-operation.
     */
    public void handleRedo()
    {
        UndoRedoController.getInstance().redo();
        // Redo marks the project as unsaved. Undo does not change the saved flag.
        setSaved(false);
    }

    
}
