package com.dravera.ie.pssup.app;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLoggingException;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.comparison.CompareProgress;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.versionChecker.FirmwareDownloadManager;
import com.dravera.ie.pssup.firmware.versionChecker.FirmwareUpdaterManager;
import com.dravera.ie.pssup.firmware.views.EthernetFirmwareFrame;
import com.dravera.ie.pssup.firmware.views.FirmwareFrame;
import com.dravera.ie.pssup.firmware.views.USBFirmwareFrame;
import com.dravera.ie.pssup.gui.dockedwindows.view.OutputWindow;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Observer;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.Checksum;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

public class MainFrame extends SWTApplicationFrame implements Observer{
	
	/** The Layouts **/ 
	private FormLayout formLayout;
	private FormData formData;
	private GridData gridData;
	
	// store path of project
    private String _projectFile;

    // store name of project
    private String _projectName;

    // store original color of frame
    private Color _originalColor;
    
	//the state of the composite creation
	private boolean _compositesCreated = false;
	
	/** Pre-release label **/
	private Label preRelease;
	
	/** Status Bar **/
    private Composite status;
    
	/* flag to determine if the user had saved the project
     *  since the last time change occured in the canvas.
     */
    private static boolean _isSaved = true;
    
	/** name of project without path */
    private String _fileName;

    /** flag to determine if a item was previously selected in file list*/
    private boolean _isFileListEntrySelected;
    
    /** flag to determine if a last save dialog was canceled*/
    private boolean _isSaveDialogCancel;
    
	/** name of project*/
    private String _file;

    /** Current working directory. */
    private static String _path;
    
    /** flag is whether the viewers have been created or not*/
    private boolean _isViewersCreated;
    
    /** flag is whether the catalogue is displayed or not */
    private boolean _catalogueDisplayed;

    /** the canvas listeners have allready been created*/
    private boolean _hasCanvasListeners;

    /** flag is whether the catalogue has been loaded or not */
    private boolean _hasCatalogLoaded;
    
    /** SashForm for putting the two panels into */
    private SashForm _sash;
    
    /** the treeviewer */
    private static UnitTreeViewer _treePane;

    /**the output window*/
    private static OutputWindow _output;
    
    /** Project loaded in PSS SuP*/
    private Project _project;
    
    /** Project created after loading new project*/
    private boolean _isOpenProject;
        
    /** Boolean variable to indicate whether program gets configured*/
    public static boolean _config ;
    
    /**
     * flag for the pre-release mode; decides whether the
     * pre-release label is shown.
     */
    public static boolean _preReleaseSetting = false;
        
    /** Label for Pre-Release SuP*/
    private static String PRE_RELEASE_TAG;
    
	/* 
	 * constants to enable/disable multilanguage mode 
	 *
	 */	
	public static boolean MULTI_LANGUAGE = true;

	public static boolean STARTUP_REBOOT_PROFINET_SYSTEM_AFTER_FORCE = false;

	/**
	 * Prints the Configurator Control Program output to a logfile to be used for debug of the running application.
	 * The log file wil contain a timestamp and will only be written if the SHOW_CONSOLE_OUTPUT state is set.
	 */	
	private static void configureConsoleOutput() throws PilzLoggingException {
		// Output is redirected only when the state is set; if the file cannot be created, stdout
		// and stderr stay unchanged.
		if ((PilzStateManager.getSoleInstance().getState("SHOW_CONSOLE_OUTPUT").getState())) {
            FileOutputStream f = null;
            try {
                f = new FileOutputStream("PSSuConfig_" + System.currentTimeMillis() + ".txt");
            } catch (FileNotFoundException e) {
                ILogger.Singleton.getInstance().logp(4, MainFrame.class.toString(), "startConfiguratorForProfinet", StackTraceUtil.getStackTrace(e));
                e.printStackTrace();
            }
            if (f != null) {
                // Both streams go into the same file, so output and error lines are interleaved in
                // write order.
                System.setOut(new PrintStream(f));
                System.setErr(new PrintStream(f));
            }
        }		
	}
    
	private static void initMainFrame(int language) {
		MainController.getInstance().setConfigLanguage(language);
		MainController.getInstance().setWithContext(false);
        // _config must be set before getInstance() so that the frame is built in configuration
        // mode.
        _config = true;
		getInstance();
		MainFrame.setStep7UnitExists(false);
	}
	
	private static void AddEntryPointToLockFile(File LockFile, int selectedEntryPoint) throws IOException {
		if (LockFile != null) {
			FileWriter fw = new FileWriter(LockFile);
			// write(int) writes one character whose code is the entry point, not its decimal text;
			// entry point 2 gives the single character U+0002, so a reader must read one char
			// back.
			fw.write(selectedEntryPoint);
			fw.flush();
			fw.close();
		}
	}	
	
	private static void showLicenceRequiredForProfiNET() {
		Shell profinetLicenseDialogShell = new Shell(SWT.ON_TOP);
		MessageBox profinetLicenseDialog = new MessageBox(profinetLicenseDialogShell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
		profinetLicenseDialog.setText(MainController.getDialogTitle());
		profinetLicenseDialog.setMessage(PCFResourceManager.getArgString("MESSAGE_PROFINET_LICENSE_REQUIRED",new Object[]{MainController.getDialogTitle()}));
		int proceed = profinetLicenseDialog.open();
		if (proceed == SWT.YES) {
			PilzLicenseManager licenseManager = new PilzLicenseManager();
			licenseManager.setHelpAvailable(true);
			LicenseWizardDialog dialog = new LicenseWizardDialog(profinetLicenseDialogShell,licenseManager);
			licenseManager.setWizardDialog(dialog);
			Monitor primary = Display.getCurrent().getPrimaryMonitor();
			Rectangle bounds = primary.getBounds();
			Rectangle rect = dialog.getShell().getBounds();
			// Centers the wizard on the primary monitor; the offset is half the spare space, e.g.
			// a 1920-wide monitor and a 600-wide dialog give x = bounds.x + 660.
			int x = bounds.x + (bounds.width - rect.width)/2;
		    int y = bounds.y + (bounds.height - rect.height)/2;
			dialog.getShell().setLocation(x, y);
			dialog.open();
		}
	}
	
	/**
	 * The method tranforms the language parameter value to an integer.
	 * @param language
	 * @return 9 for English (default), 7 for German, 10 for Spanish, 12 for French, 16 for Italian when MULTI_LANGUAGE == true.
	 * If MULTI_LANGUAGE == false, 7 for German and 9 for everything else will be returned	
	 */
	private static int getLanguageAsInt(String language) {
		// Any code other than de, es, fr or it, including an empty string, yields 9.
		int langId = 9; // let langID = 9 be the default value
		
		if (language.equalsIgnoreCase("de")){
			langId = 7;
		}
		else if (language.equalsIgnoreCase("en")){
			langId = 9;
		}
		else if (!MULTI_LANGUAGE) {
			// if language="it" (or some other language) and 
			// multilanguage is disabled, then return the default value
			langId = 9;
		}		
		else if (language.equalsIgnoreCase("es")){			
				langId = 10;
			}
		else if (language.equalsIgnoreCase("fr")){			
				langId = 12;
			}
		else if (language.equalsIgnoreCase("it")){			
				langId = 16;
			}		
		return langId;		
	}
	
	/**
	 * Imports firmware from a directory chosen by the user.
	 */
	public void handleFirmwareImportFromDisk() {
		Shell shell= new Shell();
		DirectoryDialog directoryDialog = new DirectoryDialog(shell,SWT.APPLICATION_MODAL|SWT.DIALOG_TRIM);
		directoryDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_SELECT_IMPORT"));
		String dir = directoryDialog.open();
		if (dir!=null) {
			// The chosen directory becomes a file URL with three separators in front and one at
			// the end, e.g. "C:\fw" on Windows gives "File:\\\C:\fw\".
			dir="File:"+File.separator+File.separator+File.separator+dir+File.separator;
			System.out.println("dir is "+dir);
			FirmwareDownloadManager fdm = new FirmwareDownloadManager(_shell,dir);
			fdm.checkForUpdates(true);
		}
		// Focus goes back to the main shell even when the dialog was cancelled.
		_shell.setFocus();
		_shell.forceFocus();
		_shell.forceActive();
	}

	/**
	 * Opens the firmware log file directory.
	 */
	public void handleFirmwareShowLogFiles() {
		try {
			Program.launch(FirmwareFrame.LOG_FILE_PATH);
		} catch (Exception ioe) {
			System.out.println("There was a problem opening the directory "+ioe.getMessage());
		}
	}

	/**
	 * Downloads a clean firmware repository after confirmation.
	 */
	public void handleFirmwareDownloadCleanRepository() {
		MessageBox message = new MessageBox(_shell,SWT.OK|SWT.CANCEL|SWT.ICON_WARNING);
		message.setText(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"));
		message.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CLEAN_REPOSITORY"));
		int result = message.open();
		
		if (result == SWT.OK) {
			try {
				String path = PSSUPPreferences.getInstance().getPreferences().getFirmwareWebServerURL();
				FirmwareDownloadManager fdm = new FirmwareDownloadManager(getShell(),path);
				fdm.downloadCleanRepository(true);
			} catch (FirmwareException fe) {
				MessageBox messageException = new MessageBox(_shell,SWT.OK|SWT.ICON_ERROR );
				messageException.setText(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"));
				messageException.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CLEAN_REPOSITORY_ERROR"));
				messageException.open();
			}
		}
	}

	/**
	 * Exports the firmware repository to a directory chosen by the user.
	 */
	public void handleFirmwareExportToDisk() {
		Shell shell= new Shell();
		DirectoryDialog directoryDialog = new DirectoryDialog(shell,SWT.APPLICATION_MODAL|SWT.DIALOG_TRIM);
		directoryDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_SELECT_EXPORT"));
		String dir = directoryDialog.open();
		// Focus is restored before the export so that the wait cursor and the result dialogs show
		// on the main shell.
		_shell.setFocus();
		_shell.forceFocus();
		_shell.forceActive();
		try {
			if (dir!=null) {
				Cursor cursor = new Cursor(_display,SWT.CURSOR_WAIT);
				_shell.setCursor(cursor);
				File location = new File(dir);
				System.out.println("dir is "+dir);
				FirmwareUpdaterManager.getInstance().exportFirmwareRepository(location);
				// On IOException this reset is skipped, so the wait cursor stays on the shell.
				_shell.setCursor(null);
				MessageBox message = new MessageBox(_shell,SWT.OK|SWT.ICON_INFORMATION);
				message.setText(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"));
				message.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_EXPORT_SUCCESSFUL"));
				message.open();
			}
		} catch (IOException ioe) {
			MessageBox message = new MessageBox(_shell,SWT.OK|SWT.ICON_ERROR);
			message.setText(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"));
			message.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_EXPORT_FAILED"));
			message.open();
			System.out.println("There was an IOException while exporting firmware directory to "+dir);
		}
	}	
	
	/**
	 * Checks the Adler32 checksum held in each log file name (between two '#')
	 * against the file content and reports files that do not match.
	 */
	public void handleCheckLogfileIntegrity() {
		try {
			File dir = new File(FirmwareFrame.LOG_FILE_PATH);
			// list() returns null when the log directory does not exist, and the loop then throws;
			// the outer catch turns that into the error dialog.
			String list[] = dir.list();

			ArrayList<String> invalidFiles = new ArrayList<String>();

			// Only names starting with "log" are checked; other files in the log directory are
			// ignored and never counted as invalid.
			for (int i=0;i<list.length;i++) {
				if (list[i].startsWith("log")) {
					// indexOf returns -1 when a name has no '#', so firstHash becomes 0 and the
					// substring starts at the beginning of the name; the parse then throws, and
					// the catch below reports every file as an error rather than skipping this
					// one.
					int firstHash =list[i].indexOf('#')+1;
					int secondHash = list[i].indexOf('#',firstHash);
					// The checksum is the decimal text between the first and second '#', e.g.
					// "log#123456#.txt" gives 123456, compared with the unsigned Adler32 value of
					// the content.
					long fileNameChecksum = Long.parseLong(list[i].substring(firstHash, secondHash));
				
					FileInputStream f = new FileInputStream(FirmwareFrame.LOG_FILE_PATH+list[i]);
				    Checksum cs = new Adler32();
				    CheckedInputStream check = new CheckedInputStream(f, cs);
				    byte[] tempBuf = new byte[128];
				    while(check.read(tempBuf) >= 0) ;
				    check.close();
				    // Adler32 is only final once every byte has been read; the empty loop drains
				    // the stream, so moving the comparison into the loop would check a partial
				    // sum.
				    if (check.getChecksum().getValue() != fileNameChecksum){
				    	invalidFiles.add(list[i]);
			        }
				}
			}
			
			if (invalidFiles.size() > 0) {
				String message = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_LOGFILES")+"\n";
				for (int x=0;x<invalidFiles.size();x++) {
					message += invalidFiles.get(x)+"\n";
				} 
				
				MessageBox invalidLogMessageBox = new MessageBox(_shell,SWT.OK|SWT.ICON_WARNING);
				invalidLogMessageBox.setText(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"));
				invalidLogMessageBox.setMessage(message);
				invalidLogMessageBox.open();
			} else {
     			MessageBox message = new MessageBox(_shell,SWT.OK|SWT.ICON_INFORMATION);
				message.setText(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"));
				message.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_VALID_LOGFILES"));
				message.open();
			}	
		} catch (Exception e) {
			System.out.println("Error writting file "+e.getMessage());
			e.printStackTrace();
			MessageBox message = new MessageBox(_shell,SWT.OK|SWT.ICON_ERROR);
			message.setText(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"));
			message.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_ERROR_LOGFILES"));
			message.open();
		}
	}

	/**
	 * Opens the firmware manager for the selected connection type.
	 */
	public void handleLaunchFirmwareManager() {
		Cursor cursor = new Cursor(_display,SWT.CURSOR_WAIT);
		_shell.setCursor(cursor);
		// The connection type state decides which firmware screen opens; any state other than
		// Ethernet gives the USB screen.
		if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
			// Create Ethernet firmware screen.
			new EthernetFirmwareFrame(_shell);
		} else {
			// Create USB firmware screen.
			new USBFirmwareFrame(_shell);
		}
		_shell.setCursor(null);		
	}
	
	/**
	 * Starts the comparison of the configuration.
	 */
	public void handleCompare(){
		new CompareProgress(PilzResourceManager.instance().getResourceString("COMPARE_DLG_TITLE_CONFIG"),PilzResourceManager.instance().getResourceString("COMPARE_PROGRESS_BUTTON_CONFIG"));
    }


	/**
	 * Closes the current project, asking to save unsaved changes first.
	 */
	public void handleClose() {
		boolean isCloseCancelled = false;        
        // handle Close in setup mode separately
        if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
            _projectFile = null;
            MainController.getInstance().unloadProject();
            setSaved(true);
            _isSaveDialogCancel = false;
            // If the node name was forced and the preference to reboot after force is set, then reset the device
        	if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState() &&
        			STARTUP_REBOOT_PROFINET_SYSTEM_AFTER_FORCE) {
        		handleResetDevice();
        	}
        	// The reboot request is cleared whether or not a reset was done, so it applies to one
        	// close only.
        	STARTUP_REBOOT_PROFINET_SYSTEM_AFTER_FORCE = false;
        } else { //if project was previously opened then ask before closing
            if (_project != null && !_isSaved) {
                MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_WARNING);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_SAVE_OLD_PROJECT_ASSIST"));
                msgDialog.setText(MainController.getDialogTitle());
                int result = msgDialog.open();
                switch (result) {
                    case SWT.YES: {
                        handleSave();
                        // if save was cancelled leave older project open
                        if (!_isSaved ) {
                            isCloseCancelled = true;
                        } else { //save was accepted or not needed then close
                            if (!_isSaveDialogCancel ) {
                                _projectFile = null;
                                MainController.getInstance().unloadProject();
                            }
                        }
                    } break;
                    case SWT.NO: {
                        _projectFile = null;
                        MainController.getInstance().unloadProject();
                        setSaved(true);
                        _isSaveDialogCancel = false;
                    } break;
                    case SWT.CANCEL: {
                        isCloseCancelled = true;
                        _isSaveDialogCancel = false;
                    } break;
                }
            }
        }

        /*
         * If close is cancelled leave the project open.
         */
        if (!isCloseCancelled && !_isSaveDialogCancel) {
          //required to remember the old location of shell
            int x = _shell.getLocation().x;
            int y = _shell.getLocation().y;

        	//get the tree widget from the tree viewer
        	Tree tree = UnitTreeViewer.getTree();
        	//dispose of all the images stored in the tree for re-use
        	if (tree != null && !tree.isDisposed()) {
        		for (int i = 0; i < tree.getItemCount(); i++) {
        			// Each top-level tree item image is disposed here because SWT images are not
        			// freed with the tree.
        			tree.getItem(i).getImage().dispose();
        		}
        	}

            _sash.dispose();
            status.dispose();

            // Reset so that the next project load builds the composites again.
            _compositesCreated = false;
            _shell.setText(MainController.getDialogTitle());

        	GridLayout gridLayout = new GridLayout();
        	gridLayout.numColumns = 1;
        	gridLayout.marginHeight = 0;
        	gridLayout.marginWidth = 0;
        	_shell.setLayout(gridLayout);

        	gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
        	gridData.horizontalSpan = 3;        	

        	_sash = new SashForm(_shell, SWT.HORIZONTAL);
        	_sash.setVisible(false);
        	gridData = new GridData(GridData.FILL_BOTH);
        	
        	_originalColor = _shell.getBackground();

        	_shell.setBackground(IPSSUP.WORKSPACE_GREY);

        	formLayout = new FormLayout();

        	formLayout.marginHeight = 0;
        	formLayout.marginWidth = 0;

        	// Set FormData
        	formData = new FormData();
        	formData.top = new FormAttachment(0, 0);
        	formData.left = new FormAttachment(0, 0);
        	formData.right = new FormAttachment(100, 0);
        	formData.bottom = new FormAttachment(100, 0);


    		// Create the pre-release label 
    		preRelease = new Label(_shell, SWT.CENTER);
    		if (_preReleaseSetting){        	
        		// Set the font for the pre-release label
            	FontData fontdata = new FontData(PRE_RELEASE_TAG, 72, SWT.BOLD);
            	Font font = new Font(_display, fontdata);
            	preRelease.setFont(font);
            	
        		// Set label text        		        		
        		preRelease.setText(PRE_RELEASE_TAG);
        		
        		// Set label colors
        		preRelease.setBackground(IPSSUP.WORKSPACE_GREY);
        		preRelease.setForeground(IPSSUP.GREY);
    		}

    		GridData data = new GridData();
    		data.horizontalSpan = 3;
    		data.horizontalAlignment = GridData.CENTER;
    		data.grabExcessHorizontalSpace = true;
    		data.grabExcessVerticalSpace = true;
    		preRelease.setLayoutData(data);            


            // variables so new viewers are created
            _isViewersCreated = false;
            _catalogueDisplayed = false;
            _hasCanvasListeners = false;

            PilzStateManager.getSoleInstance().getState("STARTUP").setState(true);

            addStatusBar();

            // move frame to old location
            _shell.setLocation(x, y);
            _shell.layout();

            sortFileList();

            // clear the workspaces
            if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()){
            	for (int j=0; j<WorkspaceController.getInstance().getWorkspaceCount(); j++){
            		// The inner loop always reads the current workspace, so each pass of the outer
            		// loop disposes that same workspace's modules.
            		for (int i = 0; i < WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount(); i++) {
            			WorkspaceController.getInstance().getCurrentWorkspace().getModule(i).dispose();
            		}
            	}
            	WorkspaceController.getInstance().clearWorkspaces();
            }
            // Cleanup Undo and Redo
            UndoRedoController.getInstance().clearStacks();
            PilzStateManager.getSoleInstance().getState("UNDO").setState(false);
            PilzStateManager.getSoleInstance().getState("REDO").setState(false);
            PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(false);

            // clear lock from project
            ProjectLock.getInstance().unlockFile();

            _projectFile = null;
            _project = null;
            MainController.getInstance().unloadProject();

            PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);

            PSSUPModel.getSingleton().cleanUp();

            System.gc();

        }
    }


    /**
     * Creates the project.
     * @param project - projects to create.
     */
    public void createProjectFromStep7(Project project) {        
        _isOpenProject = true;

        // Composites and viewers are built only once; later loads reuse them and only redraw.
        if (!_compositesCreated) {
            createComposites();
        }

        // we will only create the viewers the first time a project
        // is created
        if (!_isViewersCreated) {
            // Initialize the Table and Tree of Controller and Viewer
            TableTreeController.createViewers();
            _isViewersCreated = true;
        }
        redrawTableTree();
        resetComponentColors();

        if (!_hasCanvasListeners) {
            _hasCanvasListeners = true;
        }


        if (!_hasCatalogLoaded) {
            displayCatalogue();
            _hasCatalogLoaded = true;
        }

        // Clear the selected units
        _treePane.setSelectedUnit(null);
        _treePane.setSelectedDevice(null);
        
        // load the project
        MainController.getInstance().loadNewProject(project);
        PilzStateManager.getSoleInstance().getState("STARTUP").setState(false);

        // flag that project is saved
        setSaved(true);

        try {
            _project = PSSUPModel.getSingleton().getProject();
            _projectName = PSSUPModel.getSingleton().getProject().getName();
        } catch (Exception e) {
        	// A failure to read the loaded project is shown as locked when the lock file says so,
        	// otherwise as invalid; either way the method returns without touching the workspace.
        	if (ProjectLock.getInstance().isProjectLocked(_projectFile)) {
        		MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
        		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED"));
        		msgDialog.setText(MainController.getDialogTitle());
        		msgDialog.open();
        	} else {
        		MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
        		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
        		msgDialog.setText(MainController.getDialogTitle());
        		msgDialog.open();
        		e.printStackTrace();
        	}
            _isFileListEntrySelected = false;
            return;
        }

        // add the units to the workspace.
        if ((project.getUnit().length > 0)) {
        	clearWorkspaces();
            MainController.getInstance().addUnitsToWorkspace(_project);
            WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
        }

        // settings and output are only updated for a project with a name
        if ((_projectName == null) || (_projectName.equalsIgnoreCase(""))) {
            _isFileListEntrySelected = false;
        } else {
        	saveSettings(_projectFile);
            // The project file becomes the current working directory, and the title is set from
            // the dialog title.
            _path = _projectFile;
            _file = _fileName;
            resetComponentColors();
            _output.clearProblemList();
            _output.updateOutPutWindow();
            _isFileListEntrySelected = false;
            setSaved(true);

            // set title of frame
            _shell.setText(MainController.getDialogTitle());
        }
    }
}
