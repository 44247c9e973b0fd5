package com.dravera.ie.pssup.app;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.splashscreen.SplashScreenImpl;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.pssup.PSSuLog4jManager;
import com.dravera.ie.pssup.force.viewers.ForcingFrame;
import com.dravera.ie.pssup.fs.states.FSUnitSelectedStateUpdatedObserver;
import com.dravera.ie.pssup.gui.contextmenu.ContextMenu;
import com.dravera.ie.pssup.gui.dialogs.ProgressDialog;
import com.dravera.ie.pssup.gui.dockedwindows.view.DevicePalette;
import com.dravera.ie.pssup.gui.dockedwindows.view.FactSheet;
import com.dravera.ie.pssup.gui.dockedwindows.view.OutputWindow;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.gui.viewers.LogicalView;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.terminalInfo.viewers.TerminalViewFrame;
import com.dravera.ie.pssup.workspace.Workspace;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.gui.PilzMenu;
import com.dravera.ie.swt.gui.PilzToolBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Observer;
import java.util.Scanner;

import org.apache.log4j.Logger;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.bridge.SafetyBusPSSuInterface;
import com.dravera.ie.pssup.configuration.MemMapFile;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.force.model.ForcingManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.gui.dialogs.start.PSSuStartDialog;
import com.dravera.ie.pssup.gui.dockedwindows.DockedWindowController;
import com.dravera.ie.pssup.io.chipcard.ChipCardData;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;
import java.io.FileOutputStream;
import java.io.PrintStream;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.ToolItem;
import com.dravera.ie.common.resources.IModelToViewMessageMap;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.licensing.LicenseWizardStatusBarLauncher;
import java.util.Locale;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import com.dravera.ie.pssup.comparison.ComparisonManager;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.failsafeConfiguration.dialogs.FSPasswordDialog;
import com.dravera.ie.pssup.firmware.errorstack.ExportErrorStack;
import com.dravera.ie.pssup.force.viewers.ErrorStackDialog;
import com.dravera.ie.pssup.gui.dialogs.AboutDialog;
import com.dravera.ie.pssup.gui.dialogs.DontShowMessageBox;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.standardConfiguration.USBParser;
import com.dravera.ie.pssup.unit.PSSUException;
import images.ImageGetter;
import java.io.InputStream;
import com.dravera.ie.pssup.failsafeConfiguration.EthernetParser;
import com.dravera.ie.pssup.failsafeConfiguration.exception.UnsupportedFirmwareException;
import com.dravera.ie.pssup.profinet.chipcard.ProfinetChipCard;
import java.util.Vector;
import org.eclipse.swt.graphics.Cursor;
import com.dravera.ie.pssup.FirmwareVersions312040;
import com.dravera.ie.pssup.FirmwareVersions312041;
import com.dravera.ie.pssup.FirmwareVersions312043;
import com.dravera.ie.pssup.FirmwareVersionsUSB;
import com.dravera.ie.pssup.configuration.ProjectCreationException;
import com.dravera.ie.pssup.configuration.Step7Translator;
import com.dravera.ie.pssup.firmware.versionChecker.FirmwareDownloadManager;
import com.dravera.ie.pssup.profinet.UserCancelledException;
import com.dravera.ie.pssup.profinet.tcilogic.ModelValidator;
import com.dravera.ie.pssup.profinet.tcilogic.ProjectPathValidator;
import com.dravera.ie.pssup.profinet.tcilogic.TPF_1_1_Validator;
import com.dravera.ie.pssup.profinet.tpf.EmptyRequiredAttributeException;
import com.dravera.ie.pssup.profinet.tpf.ExceptionResourceInfo;
import com.dravera.ie.pssup.profinet.tpf.MissingRequiredAttributeException;
import com.dravera.ie.pssup.profinet.tpf.MissingRequiredNodeException;
import com.dravera.ie.pssup.profinet.tpf.NonUniqueReferenceException;
import com.dravera.ie.pssup.profinet.tpf.ProjectRelatedPathDoesNotExistException;
import com.dravera.ie.pssup.profinet.tpf.ProjectRelatedPathNotDirectoryException;
import com.dravera.ie.pssup.profinet.tpf.TPFException;
import com.dravera.ie.pssup.profinet.tpf.TPFInvalidDataException;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFileParser;
import java.io.FileReader;
import java.util.Date;
import org.w3c.dom.DOMException;
import com.dravera.ie.common.logger.PilzLoggingException;
import com.dravera.ie.pssup.comparison.CompareProgress;
import com.dravera.ie.pssup.firmware.versionChecker.FirmwareUpdaterManager;
import com.dravera.ie.pssup.firmware.views.EthernetFirmwareFrame;
import com.dravera.ie.pssup.firmware.views.FirmwareFrame;
import com.dravera.ie.pssup.firmware.views.USBFirmwareFrame;
import com.dravera.ie.pssup.model.PSSUPModel;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.Checksum;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Tree;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddUnitAction;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.project.ProjectController;
import com.dravera.ie.pssup.project.view.ProjectProperties;
import com.dravera.ie.pssup.workspace.DefaultWorkspace;
import com.dravera.ie.swt.printing.PrintManager;
import java.util.Enumeration;
import com.dravera.ie.pssup.gui.dialogs.ChooseUnit;
import com.dravera.ie.pssup.gui.dialogs.ConfigureWirelessBaseDialog;
import com.dravera.ie.pssup.gui.dialogs.ModulePropertiesDlg;
import com.dravera.ie.pssup.gui.dialogs.WriteWirelessBaseDialog;
import com.dravera.ie.pssup.io.readers.ReadChipCardProgress;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.pssup.unit.view.UnitWizard;
import com.dravera.ie.pssup.unit.view.WizardUnitImp;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.FileDialog;
import com.dravera.ie.pssup.failsafeConfiguration.dialogs.ChangeFSPasswordDialog;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.profinet.dialogs.CalculatePROFISafeAddressDlg;
import com.dravera.ie.pssup.standardConfiguration.STParamsNotReadForStartupToolException;
import org.eclipse.swt.graphics.Point;
import com.dravera.ie.pssup.gui.dialogs.ConstructionDlg;
import com.dravera.ie.pssup.preferences.Preferences;
import org.eclipse.swt.widgets.Event;
import com.dravera.ie.pssup.ethernet.dialog.EthernetConnectionsDialog;
import com.dravera.ie.pssup.gui.dialogs.Compression;
import com.dravera.ie.pssup.gui.dialogs.ViewProcessImageDlg;
import com.dravera.ie.pssup.model.project.Accessory;
import com.dravera.ie.pssup.options.view.ApplicationOptions;
import com.dravera.ie.pssup.partList.ExportPartListManager;
import com.dravera.ie.pssup.partList.accessories.AccessoriesDialogController;
import com.dravera.ie.swt.printing.MachineAdapter;
import com.dravera.ie.swt.printing.Printing;
import com.dravera.ie.swt.printing.ProjectPartListAdapter;
import com.dravera.ie.swt.printing.PssuAdapter;
import com.dravera.ie.swt.printing.UnitPartListAdapter;
import org.eclipse.swt.printing.PilzPrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import com.dravera.ie.pssup.catalog.messages.ValidateResult;
import com.dravera.ie.pssup.configuration.ConfigurationException;
import com.dravera.ie.pssup.configuration.FSTranslator;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.force.viewers.ViewOnlineSystemInfoDialog;
import com.dravera.ie.pssup.labelPrint.view.BMKDialog;
import com.dravera.ie.pssup.labelPrint.view.LabelPrintDialog;
import com.dravera.ie.pssup.profinet.dialogs.CompareAllDevicesDlg;
import com.dravera.ie.pssup.st.view.UnitAnalogST;
import com.dravera.ie.pssup.st.view.UnitST;
import java.util.Observable;
import com.dravera.ie.pssup.cutcopypaste.TableTreeInfoTransfer;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteLinkBaseModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteLinkRemoteModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteUnitAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteWirelessBaseModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteWirelessRemoteModuleAction;
import com.dravera.ie.pssup.st.view.ModuleAnalogST;
import com.dravera.ie.pssup.st.view.ModuleST;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.swt.cutcopypaste.CopyController;
import com.dravera.ie.pssup.failsafeConfiguration.dialogs.ChangePortNumberDialog;
import com.dravera.ie.pssup.firmware.views.FirmwareInformationProgress;
import com.dravera.ie.pssup.firmware.views.UnitResetThread;
import com.dravera.ie.pssup.fs.view.ModuleFS;
import com.dravera.ie.pssup.fs.view.UnitFS;
import com.dravera.ie.pssup.profinet.dialogs.PROFINETUnitFS;
import com.dravera.ie.pssup.profinet.dialogs.PROFINET_IOModuleFS;
import com.dravera.ie.pssup.st.view.AcceptChangesToSTAccessSettingsDlg;
import com.dravera.ie.pssup.unit.UnitUtils;
import com.dravera.ie.pssup.unit.view.UnitComment;
import com.dravera.ie.swt.printing.PageSetupDialog;
import java.io.FileDescriptor;
import java.util.Properties;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.workspace.snapshot.WorkspaceSnapShot;
import org.eclipse.swt.SWTException;
import com.dravera.ie.pssup.terminalInfo.snapshot.TerminalInfoSnapShot;
import org.eclipse.swt.events.ShellEvent;

/*
 * Main application frame. Depending on the mode flags the constructor starts the
 * Assistant, the Startup Tool, the Configurator or the PROFINET Configurator.
 */
public class MainFrame extends SWTApplicationFrame implements Observer
{
	private static final String PSSU_CONFIGURATOR_APPLOCK = "pssuConfigurator";
	private static final String PSSU_PROFINET_APPLOCK = "pssuPROFINET";
	private static final String PSSU_STARTUP_APPLOCK = "pssuStartup";
	private static final String PSSU_ASSISTANT_APPLOCK = "pssuAssistant";
		
	public static boolean _config;
	public static boolean _profiNETConfig = false;
       
    public static boolean _setupMode = false;
    
    private Composite _imageComposite;
    private Composite _errorViewComposite;
    private FormLayout formLayout;
    private FormData formData;
    private GridData gridData;
    private PilzMenu _menuBar;
    private boolean _isFileHistory;
    private SashForm _verticalSash;
    private String _projectFile;
    private String _projectName;
    private static String _currentProject;
    private Color _originalColor = null;
    
    private boolean _compositesCreated = false;
    
    private Label preRelease;
    private Composite status;
    
   
    private static boolean _isSaved = true;
   
    private static boolean _isImporting = false;
    
    private Menu _menu;   
    private MenuItem _file1;    
    private MenuItem _file2;    
    private MenuItem _file3;
    private MenuItem _file4;
    private FileListListener _fileListListener;
    private MenuItem _exit;
    private boolean _isFirstTime;
    private String _fileName;
    private String[] _fullFilePath;  
    private boolean _isUnsavedDuplicate;
    private int _xLocation;
    private int _yLocation;
    private boolean _isFileListEntrySelected;
    private boolean _saveErrorOccurred;
    private boolean _isSaveDialogCancel;
    
    private String _file;
    private static String _path;
    
    private String _oldProjFile;
    private String _oldFileName;
    private String _compareFailMessage = "";
    
    private PilzToolBar _toolbar;
    
    private boolean _isViewersCreated;
    private boolean _catalogueDisplayed;
    private boolean _hasCanvasListeners;
    private boolean _hasCatalogLoaded;
    private boolean _isPaletteCreated;
    private boolean _isFactSheetCreated;
        
    private SashForm _vSash;
    private SashForm _sash;
    private static UnitTreeViewer _treePane;
    private static DevicePalette _palette;
    private static OutputWindow _output;
    private FactSheet _factSheet;
    private Project _project;
    private Workspace _workspace;
    private ScrolledComposite _workspaceDrawer;
    
    protected boolean _drop;
    protected boolean _bFirstDrop;
    protected boolean _firstDrop;
    private Hashtable<String,Module> _eModules;
    protected String _currentModuleName;
    protected int _currentUnitID;
      
    private Font _font;
    private Font _fontBold;
    
    private double _zoomFactor;
    
    private ContextMenu _contextMenu;
    
    private boolean _isOpenProject;
    
    private Image _appImage;
    private ZoomObserver _zoom;

    public static boolean _sbcUnitExists;  
    public static boolean _Step7UnitExists;
    public static int _langId;
    
    ProgressDialog _startupProgress;
    
    public static boolean _doNothing;
    
    private static String _fileOpenPath;
    
    private TabFolder _wsTab;

	private static MainFrame _uniqueMainFrame;	

        
    private ForcingFrame _forcingPane;
    private TerminalViewFrame _terminalFrame;
    private LogicalView _logicalView;
    private TabItem _tabLogicalView;
    
    private boolean _dontShowForcingWarning = false;
     
    private String _configINIFile = (System.getProperty("user.dir") + File.separatorChar + "config.ini");
    
    private String _appXLocationKey = "AppXLocation";
    private String _appYLocationKey = "AppYLocation";
    private String _appWidthKey     = "AppWidth";
    private String _appHeightKey    = "AppHeight";
    
    private Composite _setupPanel;
    private Composite _powerViewPanel;
    private Composite _logicalViewPanel;
	private ScrolledComposite _powerViewScrolledComposite;
	private ScrolledComposite _logicalViewScrolledComposite;
	
	private Label _preRelease;

    public static boolean _preReleaseSetting = false;
    
    private static String PRE_RELEASE_TAG;
	
	public static boolean MULTI_LANGUAGE = true;
	
	private static boolean IS_PROFINET_STARTUP = false;
	
	public static File PROFINET_LOCK_FILE = null;
	
	public static long START_TIME;
	
	public static String _step7SelectedDeviceItemName;

	public static String TEMPORARY_PARAMTERS_FILE = null;
	
	public static int ANALOG_PARAMS_SENT                    = 0;
    public static int ANALOG_NOT_PARAMS_SENT                = 1;
    public static int ANALOG_PARAMS_VERSION_PROBLEM         = 2;

    private Shell _printPreviewProgress;
    
    private PSSuLog4jManager pssuLog4j;
    
    public static boolean STARTUP_DISCONNECT_OR_EXIT_SELECTED = false;
    
	public static boolean IS_VIEW_ONLINE_INFO          = false;
	
	public static boolean STARTUP_REBOOT_PROFINET_SYSTEM_AFTER_FORCE = false;
    
    static Logger logger = Logger.getLogger(MainFrame.class.getName());
	
	private static final String LOGGER_PROPERTIES_FILE   = "PSSuLog4jProperties.xml";
	
	protected MainFrame()
	{
	    super(1, "");	        

	    // The static reference is set first so that code reached from the rest of this constructor
	    // can already find the frame.
	    _uniqueMainFrame = this;
	    
	    MainController.getInstance().loadLocales();
	 
	    createPilzResourceManager();

		PilzStateManager.getSoleInstance().getState("WORKSPACE").setState(false);
		
		PilzStateManager.getSoleInstance().getState("DEVICE_IN_STEP_7_SELECTED_ONLY").setState(false);
		
		PilzStateManager.getSoleInstance().getState("UNITSELECTED").attach(new FSUnitSelectedStateUpdatedObserver());
		
		AppController.getInstance().setToolId((short)2);
		
		try 
		{
			// Logging must be initialised before the startup messages below; an IOException is
			// only printed and startup continues with whatever logging state Log4j already has.
			PSSuLog4jManager.INSTANCE.initialise( getPSSuLogConfigurationFile() );
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
				
		logger.debug("======================================================");

		logger.debug("=== PSSuniversal Assistant " + PilzResourceManager.instance().getResourceString("VERSION_NUMBER", false) + " " + PilzResourceManager.instance().getResourceString("ABOUT_LINE_BUILD") + " " + PilzResourceManager.instance().getResourceString("BUILD_NUMBER", false) + " started ===");

		logger.debug("======================================================");
		
		// Lock the application against multiple instances
		
		@SuppressWarnings("unused")

		PilzAppLock pal = new PilzAppLock();
		
        // The static flag is captured once and then pushed into the CONFIG state, which every
        // later branch reads instead of the field.
        boolean configuration = _config;
		
		if (_setupMode) 
		{
			PilzStateManager.getSoleInstance().getState("SETUP").setState(true);
			
			SplashScreenImpl launcher = null;
			
	        MainController.getInstance().createSplashScreen(0);
	        
	        launcher = MainController.getInstance().getSplashScreen(); 	        

	        if (launcher != null)
	        {
	        	launcher.progress();
	        }

		    _zoomFactor = 1;
		    
	        if (launcher != null)
	        {
	        	launcher.progress();
	        }
		    
			_projectFile = null;
			_projectName = "";
			
			initSWTLayer();
			
		    _eModules = MainController.getInstance().loadCatalogue();
		    
		    if (launcher != null)
		    	launcher.progress();
			    
		    logger.trace("Locking pssus");
			
			// A non-zero result means another Startup Tool instance holds the lock; the user is
			// told and the process exits before any further initialisation.
			int lockResult = PilzAppLock.lockApp(PSSU_STARTUP_APPLOCK, 1);
			
			if (lockResult != 0) 
			{
				MessageBox msgDialog = new MessageBox(_shell, 32801);
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.setMessage(PCFResourceManager.getArgString("MESSAGE_MAX_APPLICATION_INSTANCES", new Object[] { MainController.getDialogTitle() }));
				msgDialog.open();
				MainController.getInstance().shutdownSplash();
				System.exit(0);
			}
			
			
			if (launcher != null)
				launcher.progress();	      					
		} 
		else 
		{
	        PilzStateManager.getSoleInstance().getState("CONFIG").setState(configuration);

	        IBooleanSubject config = PilzStateManager.getSoleInstance().getState("CONFIG");
	        
	        IBooleanSubject setup = PilzStateManager.getSoleInstance().getState("SETUP");
	        
			SplashScreenImpl launcher = null;
			
	        if (!config.getState()) 
	        {
	            // Type 2 is used when a file path to open was supplied before construction, type 1
	            // otherwise; the Configurator path creates no splash screen at all, so every
	            // progress call below checks both CONFIG and a non-null launcher.
	            int type = 1;
	            if (_fileOpenPath != null)
	                type = 2;
	            
	            MainController.getInstance().createSplashScreen(type);
	            
	            launcher = MainController.getInstance().getSplashScreen(); 
        	}
	        
	        if (!config.getState() && launcher != null)
		    	launcher.progress();

	        _zoomFactor = 1;

	        // Undo and redo history is limited to ten steps.
	        UndoRedoController.getInstance().setStackSize(10);

	        if (!config.getState() && launcher != null)
		        launcher.progress();

	        if (!config.getState() && launcher != null)
		        launcher.progress();

	        _projectFile = null;

	        _projectName = "";
			
			initSWTLayer();
			
			// The lock file is removed both on shell disposal and on JVM shutdown, so it is
			// deleted whether the window closes normally or the process ends by System.exit; a
			// null file is skipped in both places.
			if ( IS_PROFINET_STARTUP )
			{
				// Delete the PROFINET lock file when the shell is disposed.
				
				getShell().addDisposeListener( new DisposeListener()
				{
		            public void widgetDisposed( DisposeEvent e )
		            {
		            	if ( PROFINET_LOCK_FILE != null )
		            		PROFINET_LOCK_FILE.delete();
		            }
				});
				
				// Delete the PROFINET lock file when the JVM shuts down.
				
				Runtime.getRuntime().addShutdownHook( new Thread( "PROFINET_CONFIG_SHUTDOWN_HOOK_THREAD" )
				{
					@Override
					public void run()
					{
						if ( PROFINET_LOCK_FILE != null )
						{
							System.out.println( "PROFINET_CONFIG_SHUTDOWN_HOOK_THREAD: deleting PROFINET_LOCK_FILE" );
		            		PROFINET_LOCK_FILE.delete();
						}
						else
						{
							System.out.println( "PROFINET_CONFIG_SHUTDOWN_HOOK_THREAD: PROFINET_LOCK_FILE == null (not deleting)" );
						}
					}
				});
			}
			
			// The module catalogue is loaded only outside Configurator mode; in Configurator mode,
			// other than PROFINET, ModuleGetterThread is started further down instead.
			if (!config.getState())
		    {
		    	_eModules = MainController.getInstance().loadCatalogue();
		    }

			if (!config.getState() && launcher != null )
				launcher.progress();		    	
			    
		    // Branch order matters: Startup Tool and Assistant are tested before PROFINET, so the
		    // PROFINET lock is taken only when CONFIG is set and IS_PROFINET_STARTUP is true.
		    if (!config.getState() && setup.getState()) 
		    {
		    	System.out.println( "devuser - MainFrame: 3" );
				
				logger.trace("Looks like we are starting the PSSuniversal Startup Tool...");

				MainController.getInstance().shutdownSplash();
		    } 
		    else if (!config.getState() && !setup.getState()) 
		    {
				logger.trace("Looks like we are starting the PSSuniversal Assistant...");
				
				logger.trace("Locking pssup");
				
				// Only one Assistant instance may run; any non-zero lock result shows the message
				// and exits with status 0.
				int lockResult = PilzAppLock.lockApp(PSSU_ASSISTANT_APPLOCK, 1);

				logger.trace("pssuAssistant lock result = " + lockResult);

				if (lockResult != 0) 
				{
					MessageBox msgDialog = new MessageBox(_shell, 32801);
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.setMessage(PCFResourceManager.getArgString("MESSAGE_MAX_APPLICATION_INSTANCES", new Object[] { MainController.getDialogTitle() }));
					msgDialog.open();
					MainController.getInstance().shutdownSplash();
					System.exit(0);
				}
			}
		    else if ( IS_PROFINET_STARTUP )
			{
				logger.trace("Looks like we are starting the PSSuniversal Profinet Configurator...");
				
				logger.trace("Locking pssuPROFINET");
				
				int lockResult = PilzAppLock.lockApp( PSSU_PROFINET_APPLOCK, 1 );
				
				if ( lockResult != 0 )
				{
					MessageBox msgDialog = new MessageBox(_shell, 32801);
					msgDialog.setText( MainController.getDialogTitle() );
					msgDialog.setMessage( PCFResourceManager.getArgString("MESSAGE_MAX_APPLICATION_INSTANCES", new Object[] { MainController.getDialogTitle() } ) );
					msgDialog.open();
					MainController.getInstance().shutdownSplash();
					System.exit(0);
				}
			}
			else 
			{
				logger.trace("Looks like we are starting the PSSuniversal Configurator for Safety Bus");
				
				logger.trace("Locking pssuc");
				
				// The Configurator lock result is not checked, so a second Configurator instance
				// is not stopped here.
				@SuppressWarnings("unused")
				int lockResult = PilzAppLock.lockApp(PSSU_CONFIGURATOR_APPLOCK, 1);
			}
		     

		    // This call runs only for the plain Configurator; PROFINET startup skips it.
		    if (config.getState() && !IS_PROFINET_STARTUP) 
		    {
			    ModuleGetterThread.getInstance();
			}
		    

			logger.trace("<<< Constructor of MainFrame finished");
		}
	}

	private File getPSSuLogConfigurationFile()
	{
		// The log configuration lives in a per-version folder under the roaming application data
				
		String appData = System.getenv("APPDATA");
		// The resource string is expected to carry a one-character prefix before the version
		// digits; substring(1) drops it, and a missing or empty VERSION_NUMBER would throw here.
		String version = PilzResourceManager.instance().getResourceString("VERSION_NUMBER", false).substring(1);
		String applicationDir = "Pilz\\PSSuniversal Assistant " + version;
		
		String logPath =  appData + "\\" + applicationDir + "\\Logs\\"; 
		
		// mkdirs returns false when the folder already exists, so the result is ignored and the
		// call is repeated harmlessly on every start.
		new File(logPath).mkdirs();
		
		File pssuLogFile = new File(logPath + LOGGER_PROPERTIES_FILE); 
				
		// An existing configuration is never overwritten, so edits to the per-user file survive
		// restarts; only a missing file is regenerated from the template.
		if (!pssuLogFile.exists())
		{
			createInstalledLogFilefromTemplate(logPath,pssuLogFile);
		}
		
		return pssuLogFile;
	}
	
	private void createInstalledLogFilefromTemplate(String logPath, File pssuLogFile)
	{
		/*
		 * Generate a PSSu log file from the template file, filling in the log path
		 */
		
		 File defaultFile = new File( System.getProperty("user.dir") + File.separator + "PSSuLog4jProperties.xml" ); 
	        
	     Scanner input = null;
		
	     try 
	     {
	       input = new Scanner( defaultFile );
	       PrintWriter output = new PrintWriter( pssuLogFile );
	       
	       // Each backslash in the path is doubled before substitution, so a path segment like
	       // "C:\Users" becomes "C:\\Users" in the generated file; replaceAll needs four
	       // backslashes per literal one because both the Java string and the regex escape them.
	       String  FilelogPath = logPath.replaceAll("\\\\", "\\\\\\\\");
	       
	       while ( input.hasNext() ) 
	       {
	         String line = input.nextLine();
    
	         if ( line.contains( "%LOGPATH%" ) ) 
	         {
	           // Every occurrence of the placeholder on the line is replaced, and lines without it
	           // are copied unchanged, so the generated file keeps the template's line structure.
	           String replacedLine = line.replace( "%LOGPATH%", FilelogPath );
	           output.println( replacedLine );
	         } 
	         else 
	         {
	           output.println( line );
	         }
	         
	       }
     
	       // The writer is only closed on the normal path; if the template is missing, the
	       // exception is printed and no configuration file is written, so the next start tries
	       // again.
	       output.close();
	       
	       input.close();
     
	    } catch ( FileNotFoundException e ) 
	    {
	       e.printStackTrace();
	    }
	}
	
	/**
	 * 
	 * @return ContextMenu
	 */
	public ContextMenu getContextMenu()
	{
		return _contextMenu;
	}

	public void createSetupMode() 
	{
		PilzStateManager.getSoleInstance().getState("SETUP").setState(true);
	}

	/**
	 * Delegates with no project, so the frame starts without a loaded project.
	 */
	@Override
	public void init()
	{
		init((Project) null);
	}
	
	/**
	 * Handle all user app cleanup here 
	 *
	 */
	public void cleanUp()
	{
		_imageComposite = null;
		_errorViewComposite = null;
		formLayout = null;
		formData = null;
		gridData = null;
		_verticalSash = null;
		_originalColor = null;
		_compositesCreated = false;
		preRelease = null;
		status = null;
		_isSaved = true;

		_isImporting = false;
		
		_menu = null;			
		_file1 = null; 
		_file2 = null; 
		_file3 = null;
		_file4 = null;
		_fileListListener = null;
		_exit = null; 
				
		_toolbar = null;
		
		_vSash = null;
		_sash = null; 
		_treePane = null;
		_palette = null; 
		_output = null; 
		_factSheet = null;
		
		_workspace = null; 
		_workspaceDrawer = null;  
		
		_font = null; 
		_fontBold = null;

		_contextMenu = null;
		_compositesCreated = false;
		_isViewersCreated = false;
		_catalogueDisplayed = false;
		_hasCanvasListeners = false;
		
		_forcingPane = null;		
		
		ZoomObserver.getInstance().deleteObservers();
	}
	
	/**
	 * Chooses the help topic by mode: CONFIG takes priority over SETUP, and the Assistant topic is
	 * the fallback when neither state is set.
	 */
	class F1SelectedListener implements HelpListener
	{
		public void helpRequested( HelpEvent e )
		{
			System.out.println("Help requested");
			if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
			{
				String helpPath = PilzResourceManager.instance().getResourceString("HELPLOCATION_MAIN_WINDOW_CONFIG", false);
				PilzHelp testHelp = new PilzHelp(helpPath);
				String topicKey = PilzResourceManager.instance().getResourceString("HELPTAG_MAIN_WINDOW_CONFIG", false);
				testHelp.showHelpTopic(topicKey);
			}
			else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
			{
				// Help for the startup tool
				String helpPath = PilzResourceManager.instance().getResourceString("HELPLOCATION_MAIN_WINDOW_STARTUP", false);
				PilzHelp testHelp = new PilzHelp(helpPath);
				String topicKey = PilzResourceManager.instance().getResourceString("HELPTAG_MAIN_WINDOW_STARTUP", false);
				testHelp.showHelpTopic(topicKey);
			}
			else
			{
				// Help for the assistant
				String helpPath = PilzResourceManager.instance().getResourceString("HELPLOCATION_MAIN_WINDOW_ASSIST", false);
				PilzHelp testHelp = new PilzHelp(helpPath);
				String topicKey = PilzResourceManager.instance().getResourceString("HELPTAG_MAIN_WINDOW_ASSIST", false);
				testHelp.showHelpTopic(topicKey);
			}
		}
	}
	
	/**
	 * A null filename throws here. The name is taken after the last platform separator, so "dir" +
	 * separator + "a.pss" gives "a.pss", and a name without a separator is used whole.
	 */
	public void init(Project project, String filename)
	{
		_projectFile = filename;
		_fileName = filename.substring(filename.lastIndexOf(File.separator)+1);
		init((Project) null);
	}


	// Moves the focus to the navigator on F6 or Tab
	class NavigatorKeyListener implements KeyListener {
		/**
		 * F6 or Tab moves focus to the navigator. Key release and typed events are ignored.
		 */
		public void keyPressed(KeyEvent arg0) {
			if ((arg0.keyCode == SWT.F6) || (arg0.character == SWT.TAB)) {
				DockedWindowController.getInstance().setFocusNavigator();
			}
		}

		public void keyReleased(KeyEvent arg0) {

		}

		public void keyTyped(KeyEvent arg0) {

		}

	}


	public void init(Project project) {
		logger.trace(">>> MainFrame::init()");

		_shell.setText(MainController.getDialogTitle());

		// In config mode an extra shell is created before the application images are made.
		if (_config) {
			new Shell();
		}
		createApplicationImages();
		
		MainController.getInstance().creatOutputMessageImages();
		_shell.setImage(_appImage);
						

		/** Starts the mainframe initialisation. */
		_isFileHistory = false;
		PilzStateManager.getSoleInstance().getState("STARTUP")
				.setState(true);

		SplashScreenImpl launcher = null;

		// Splash progress is advanced unless this is both a CONFIG start and a PROFINET start. The
		// launcher stays null in that case, so later progress calls are skipped.
		if (!PilzStateManager.getSoleInstance().getState("CONFIG")
				.getState()
				|| !IS_PROFINET_STARTUP) {

			launcher = MainController.getInstance().getSplashScreen();
			if (launcher != null)
				launcher.progress();
		}

		_zoom = ZoomObserver.getInstance();
		_zoom.addObserver(this);

		/** Create shell content. */
		createContents();

		if (!PilzStateManager.getSoleInstance().getState("CONFIG")
				.getState()
				|| !IS_PROFINET_STARTUP) {
			if (launcher != null)
				launcher.progress();
		}

		// A file is opened from the double-click path only outside SETUP and outside PROFINET
		// startup.
		if (!PilzStateManager.getSoleInstance().getState("SETUP")
				.getState()
				&& !IS_PROFINET_STARTUP) {
			dblClickFileOpen();
		}
		if (!PilzStateManager.getSoleInstance().getState("CONFIG")
				.getState()
				|| !IS_PROFINET_STARTUP) {
			if (launcher != null)
				launcher.progress();
		}

		/**
		 * Sets the flag for the Docked window controller to determine the first
		 * time to show the window.
		 */
		DockedWindowController.getInstance().setDockedWinFirstDisplay(true);

		/** Shell Location and size properties. */
		_shell.setLocation(120, 90);
		// A CONFIG start that is not a PROFINET start begins minimized. Every other start begins
		// maximized.
		if (PilzStateManager.getSoleInstance().getState("CONFIG")
				.getState()
				& !IS_PROFINET_STARTUP) {
			
			_shell.setMinimized(true);
			
		} else {
			
			_shell.setMaximized(true);
		}

		/** Descision for showing the online help dialog on F1 key. */
		_shell.addHelpListener(new F1SelectedListener());

		/** load the entries from preference store */
		try {
			loadPreferences();
		} catch (Exception e) {
			ILogger.Singleton
					.getInstance()
					.logp(
							4,
							((Object) this).getClass().toString(),
							"init", StackTraceUtil.getStackTrace(e)); //$NON-NLS-1$
			e.printStackTrace();
		}

		// Console output goes to a new file whose name carries the current millisecond time, so
		// each run writes its own file. Both stdout and stderr share one stream.
		if (PilzStateManager.getSoleInstance().getState("SHOW_CONSOLE_OUTPUT").getState() & !IS_PROFINET_STARTUP)
		{
			FileOutputStream fs1 = null;

			try {
				fs1 = new FileOutputStream("PSSuConfig_"
						+ System.currentTimeMillis() + ".txt");
			} catch (FileNotFoundException e) {
				ILogger.Singleton
						.getInstance()
						.logp(
								4,
								MainFrame.class.toString(),
								"init", StackTraceUtil.getStackTrace(e)); //$NON-NLS-1$
				e.printStackTrace();
			}

			System.setOut(new PrintStream(fs1));
			System.setErr(new PrintStream(fs1));

		}
		if (!PilzStateManager.getSoleInstance().getState("CONFIG")
				.getState()) {
			if (launcher != null)
				launcher.progress();
		}

		_isFirstTime = true;

		if (!PilzStateManager.getSoleInstance().getState("SETUP")
				.getState())
			sortFileList();

		// In CONFIG mode the catalogue is loaded before any start dialog or project view opens. A
		// Safety Controller or STEP 7 unit flag decides between opening a project and showing the
		// assistant.
		if (PilzStateManager.getSoleInstance().getState("CONFIG")
				.getState()) {

			if (!IS_PROFINET_STARTUP) {

				MemMapFile.JavaAppLaunched(SafetyBusPSSuInterface.GetParent());
				if (!_sbcUnitExists) {

					_eModules = MainController.getInstance().getCatalogue();
					_shell.open();
					_shell.setMaximized(true);
					_shell.setFocus();
					new PSSuStartDialog(_shell, true);
				} else {
					_eModules = MainController.getInstance().getCatalogue();
					_shell.open();
					_shell.setMaximized(true);
					_shell.setFocus();
					// The project is built from the uploaded controller first, so the tree can
					// then select the unit that was just uploaded.
					createProjectFromSBC(project);
					getMainFrameInstance().getTreeViewer()
							.displayUnitJustUploaded();
				}

			} else {

				if (!_Step7UnitExists) {

					_eModules = MainController.getInstance().getCatalogue();

					_shell.open();
					new PSSuStartDialog(_shell, true);
				} else {

					_eModules = MainController.getInstance().getCatalogue();

					_shell.open();

					openProject();

				}

			}

		}

		// The splash screen is closed here only for a normal start. Setup mode closes it at the
		// end of init.
		if (!PilzStateManager.getSoleInstance().getState("CONFIG")
				.getState()
				& !_setupMode) {
			if (launcher != null)
				MainController.getInstance().shutdownSplash();
		}

		if (!PilzStateManager.getSoleInstance().getState("CONFIG")
				.getState()
				& !_setupMode) {

			if (PilzStateManager.getSoleInstance()
					.getState("FIRMWARE_MANAGER")
					.getState()) {
				handleBackgroundFirmwareOnlineVersionCheck();
			}

		}

		if (_setupMode) {

			if (PilzStateManager.getSoleInstance().getState("DEMO")
					.getState()) {
				Shell parent = _shell;
				// The license prompt also needs a visible parent. An on-top shell is used while
				// the main shell is still hidden.
				if (!getInstance().getShell().isVisible()) {
					parent = new Shell(SWT.ON_TOP);
				}

				MessageBox msgDialog = new MessageBox(parent, SWT.PRIMARY_MODAL
						| SWT.OK | SWT.CANCEL | SWT.ICON_INFORMATION);
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog
						.setMessage(PCFResourceManager
								.getArgString(
										"MESSAGE_STARTUP_LICENSE_REQUIRED",
										new Object[] { MainController
												.getDialogTitle() }));
				final int proceed = msgDialog.open();

				if (proceed == SWT.OK) {
					PilzLicenseManager manager = new PilzLicenseManager();

					manager.setHelpAvailable(true);

					LicenseWizardDialog dialog = new LicenseWizardDialog(
							this.getShell(), manager);

					manager.setWizardDialog(dialog);

					Monitor primary = Display.getCurrent()
							.getPrimaryMonitor();
					Rectangle bounds = primary.getBounds();
					Rectangle rect = dialog.getShell().getBounds();

					// This centres the dialog on the primary monitor. For example, a monitor at x
					// 0 and width 1920 with a dialog width of 600 gives x = 0 + (1920 - 600) / 2 =
					// 660.
					int x = bounds.x + (bounds.width - rect.width) / 2;
					int y = bounds.y + (bounds.height - rect.height) / 2;

					dialog.getShell().setLocation(x, y);

					int result = dialog.open();
					// A wizard result of 64 ends the process at once, before the license check
					// below.
					if (result == 64) {
						System.exit(0);
					}

					// Exit the PSSU if no full license is installed
					if (!PilzStateManager.getSoleInstance().getState("FULL")
							.getState()) {
						System.exit(0);
					}

				} else {
					// The user did not install the PSSU license hence exit the
					// PSSU
					System.exit(0);
				}
			}

			if (launcher != null)
				launcher.progress();

			handleGetOnlineUnit();

			if (launcher != null)
				launcher.progress();

		}

		// With PROFINET_SAFE set, the first tree toolbar item acts as the selected-unit filter. It
		// is enabled only when the project holds other than exactly one unit and at least one unit
		// is selected in STEP 7.
		if (PilzStateManager.getSoleInstance()
				.getState("PROFINET_SAFE").getState()) {
			ToolItem item = null;
			if (_project != null) {
				int unitCount = _project.getUnitCount();

				boolean atLeastOneDeviceSelectedinStep7 = false;
				for (Unit unit : _project.getUnit()) {
					if (unit.getSelectedInSTEP7()) {
						atLeastOneDeviceSelectedinStep7 = true;
						break;
					}
				}
			
				item = _treePane.getToolBar().getItem(0);
				
				if (unitCount != 1 && atLeastOneDeviceSelectedinStep7) {
					
					item.setEnabled(true);
					item.setToolTipText(PilzResourceManager.instance().getResourceString("DISPLAY_ALL_OR_SELECT_UNIT_TOOLTIP_DISPLAY_ALL"));									
				}else{
					logger.debug("Disable the Filter on Selected Step7 unit button in the toolbar. unitCount="+unitCount+" , atLeastOneDeviceSelectedinStep7="+atLeastOneDeviceSelectedinStep7);
					
					item.setEnabled(false);	
					item.setToolTipText("");
				}
				
				// The tree view and the DEVICE_IN_STEP_7_SELECTED_ONLY state are kept in step.
				// Selected units only are shown when any unit is selected, and all units
				// otherwise.
				if(atLeastOneDeviceSelectedinStep7){
					//Show only the units that are selected in STEP 7
					PilzStateManager.getSoleInstance().getState("DEVICE_IN_STEP_7_SELECTED_ONLY")
					.setState(true);
					_treePane.displaySelectedSTEP7UnitOnly();	
				}else{
					//Show all the STEP 7 units.
					PilzStateManager.getSoleInstance().getState("DEVICE_IN_STEP_7_SELECTED_ONLY")
					.setState(false);					
					_treePane.displayAllStep7Units();	
					
				}				
			}
		}
		if (_setupMode) {
			MainController.getInstance().shutdownSplash();
		}

		// initSWTShell runs the event loop, so init returns only after the main shell has been
		// disposed.
		this.initSWTShell();
		logger.trace("<<< MainFrame::init() finished");
	}


	@Override
	/** {@inheritDoc} */
	protected void initSWTShell() {
		logger.trace(">>> Mainframe::initSWTShell()");

		try {

			if (!PilzStateManager.getSoleInstance().getState("CONFIG")
					.getState()
					& !_setupMode) {
				_shell.open();
				// If no file is passed during startup then show the PSSU
				// Assistant dialog.
				if(_fileOpenPath == null){
					if (PSSUPPreferences.getInstance().getPreferences()
							.getShowPSSuAssistantStartDialog()) {
						new PSSuStartDialog(getShell());
					}
				}
				
			}

			else {
				_shell.open();
			}

			// A failure to create the chip card data is shown as a warning, and the application
			// still enters the event loop.
			try {
				ChipCardData.getInstance();
			} catch (Exception e) {
				logger.error("Exception creating ChipCardData instance", e);
				e.printStackTrace();
				MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL
						| SWT.OK | SWT.ICON_WARNING);
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.setMessage(e.getMessage());
				msgDialog.open();
			}
			logger.trace("Entering main shell event loop...");
			/** Standard main event loop. */
			while (!_shell.isDisposed()) {
				if (!_display.readAndDispatch())
					_display.sleep();
			}

			logger
					.trace("Exited main shell event loop, disposing everything...");
			/** Dispose all the image resources belonging to ModuleImageController. */
			ModuleImageController.CUT_IMAGE.dispose();
			ModuleImageController.COPY_IMAGE.dispose();
			ModuleImageController.PASTE_IMAGE.dispose();
			ModuleImageController.DELETE_IMAGE.dispose();
			ModuleImageController.VIEW_UNIT_IMAGE.dispose();
			ModuleImageController.WRITE_WIRELESS_IMAGE.dispose();
			ModuleImageController.READ_WIRELESS_IMAGE.dispose();
			ModuleImageController.CHANGE_FS_PASS_IMAGE.dispose();
			ModuleImageController.EXIT_IMAGE.dispose();

			/** Dispose Display. */
			_display.dispose();
		} catch (Exception e) {
			ILogger.Singleton
						.getInstance()
						.logp(
								4,
								((Object) this).getClass().toString(),
								"initSWTShell",
								StackTraceUtil.getStackTrace(e)); //$NON-NLS-1$
				e.printStackTrace();
				logger.error("Error in initSWTShell", e);
			
				// Delete the lock file to release it
				if(PROFINET_LOCK_FILE !=  null)
					PROFINET_LOCK_FILE.delete();
		}
	}


	/**
	 * The restart thread cleans up the action manager and the state manager and rebuilds the SWT
	 * layer. It then sets CONFIG and disposes the shell and display, which ends the running event
	 * loop.
	 */
	class RestartThread extends Thread {

		@Override
		public void run() {
			PSSUPActionManager manager = (PSSUPActionManager) (_actionManager);
			/**
			 * Perform Clean up stuff for old objects.
			 */

			manager.cleanUp();
			PilzStateManager.getSoleInstance().cleanUp();
			MainFrame.this.initSWTLayer();
			PilzStateManager.getSoleInstance().reinitialise();

			cleanUp();
			// The states are reinitialised again after cleanUp, so CONFIG can be set on a fresh
			// state set.
			PilzStateManager.getSoleInstance().reinitialise();

			PilzStateManager.getSoleInstance().getState("CONFIG").setState(
					true);

			MainFrame.this._shell.dispose();
			MainFrame.this._display.dispose();
		}
	}


	/**
	 * This method initializes the MainFrame GUI widgets
	 * 
	 */
	@Override
	/** {@inheritDoc} */
	protected void createContents() {
		logger.trace(">>> MainFrame::createContents()");
		_contextMenu = new ContextMenu();
		logger.trace("Creating context menu actions...");
		_contextMenu.createActions();

		_shell.addShellListener(this);

		logger.trace("Creating Menu Bars...");
		createMenuBars();

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		_shell.setLayout(gridLayout);
		gridData = new GridData(GridData.FILL_HORIZONTAL
				| GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalSpan = 3;

		logger.trace("Creating Toolbar...");
		createToolbar();
		logger.trace("Creating Tooltips...");
		MainController.getInstance().createToolTips(_toolbar);
		_sash = new SashForm(_shell, SWT.HORIZONTAL);
		_shell.addKeyListener(new NavigatorKeyListener());

		gridData = new GridData(GridData.FILL_BOTH);

		_sash.setVisible(false);

		_originalColor = _shell.getBackground();
		_shell.setBackground(IPSSUP.WORKSPACE_GREY);

		formLayout = new FormLayout();
		formLayout.marginHeight = 0;
		formLayout.marginWidth = 0;

		formData = new FormData();
		formData.top = new FormAttachment(0, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		formData.bottom = new FormAttachment(100, 0);

		/* This code is to display the message Pre-RELEASE while developing */
		preRelease = new Label(this._shell, SWT.CENTER);
		// The pre-release label is always created and laid out, but it gets text and font only
		// when the setting is on.
		if (_preReleaseSetting) {
			FontData fontData = new FontData(PRE_RELEASE_TAG, 72, 1);
			Font font = new Font(_display, fontData);
			preRelease.setFont(font);
			preRelease.setText(PRE_RELEASE_TAG);
			preRelease.setForeground(IPSSUP.GREY);
			preRelease.setBackground(IPSSUP.WORKSPACE_GREY);
		}
		GridData data = new GridData();
		data.horizontalSpan = 4;
		data.horizontalAlignment = GridData.CENTER;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		preRelease.setLayoutData(data);
		// The label is placed below the status composite in the shell's child order.
		preRelease.moveBelow(status);

		/* End of code to display label */

		logger.trace("Creating Fonts...");
		createFonts();
		addStatusBar();
		// The shell is packed after the status bar is added, so its size includes every row.
		_shell.pack();
		logger.trace("<<< MainFrame::createContents() finished");
	}


	/**
	 * This method gets the device information from the ForcingManager class to
	 * determine whether the firmware of the Selected Unit online is compatible
	 * with the version of PSSU.
	 * 
	 * @return true if the firmware of the selected unit Online is supported.
	 *         Return false if it is older than the minimum required or the
	 *         device information could not be read
	 */
	private boolean checkFirmwareSupported() {
		try {
			DeviceList deviceTableInfo = ForcingManager.getInstance()
					.getDeviceTableInformation();
			int numberOfCPU = deviceTableInfo.getNumberOfCPUChannels();

			// The number of CPU channels picks the minimum firmware per channel: one channel
			// passes if its device type is 6 or its software version is at least 7; two channels
			// need at least 8 on both; three need 8, 8 and 7. For example, three channels
			// reporting 8, 8 and 6 fail on the third entry and show the error box.
			switch (numberOfCPU) {
			case 1:
				if (deviceTableInfo.getDeviceEntryAt(0).getDeviceType() == 6) {
					return true;
				} else if ((deviceTableInfo.getDeviceEntryAt(0).getSwVersion() >= 7)) {
					return true;
				} else {
					MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL
							| SWT.CANCEL | SWT.ICON_ERROR);
					msgDialog.setText(PilzResourceManager.instance()
							.getResourceString(
									"MESSAGE_TITLE_STARTUP"));
					msgDialog
							.setMessage(PilzResourceManager
									.instance()
									.getResourceString(
											"MESSAGE_ST_FIRMWARE_NOT_SUPPORTED_TEXT"));
					msgDialog.open();
					return false;
				}

			case 2:
				if ((deviceTableInfo.getDeviceEntryAt(0).getSwVersion() >= 8)
						&& (deviceTableInfo.getDeviceEntryAt(1).getSwVersion() >= 8)) {
					return true;
				} else {
					MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL
							| SWT.CANCEL | SWT.ICON_ERROR);
					msgDialog.setText(PilzResourceManager.instance()
							.getResourceString(
									"MESSAGE_TITLE_STARTUP"));
					msgDialog
							.setMessage(PilzResourceManager
									.instance()
									.getResourceString(
											"MESSAGE_FS_FIRMWARE_NOT_SUPPORTED_TEXT"));
					msgDialog.open();
					return false;
				}
			case 3:
				if ((deviceTableInfo.getDeviceEntryAt(0).getSwVersion() >= 8)
						&& (deviceTableInfo.getDeviceEntryAt(1).getSwVersion() >= 8)
						&& (deviceTableInfo.getDeviceEntryAt(2).getSwVersion() >= 7)) {
					return true;
				} else {
					MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL
							| SWT.CANCEL | SWT.ICON_ERROR);
					msgDialog.setText(PilzResourceManager.instance()
							.getResourceString(
									"MESSAGE_TITLE_STARTUP"));
					msgDialog
							.setMessage(PilzResourceManager
									.instance()
									.getResourceString(
											"MESSAGE_FIRMWARE_NOT_SUPPORTED_TEXT"));
					msgDialog.open();
					return false;
				}

			// Any channel count of 4 passes once every entry reports at least version 1. On
			// failure this case shows the box and then breaks, rather than returning directly.
			case 4:
				System.out
						.println("FIRMWARE S/W VERSION MUST BE SUPPORED HERE CORRECTLY!!!!!");
				if ((deviceTableInfo.getDeviceEntryAt(0).getSwVersion() >= 1)
						&& (deviceTableInfo.getDeviceEntryAt(1).getSwVersion() >= 1)
						&& (deviceTableInfo.getDeviceEntryAt(2).getSwVersion() >= 1)
						&& (deviceTableInfo.getDeviceEntryAt(3).getSwVersion() >= 1)) {
					return true;
				} else {
					MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL
							| SWT.CANCEL | SWT.ICON_ERROR);
					msgDialog.setText(PilzResourceManager.instance()
							.getResourceString(
									"MESSAGE_TITLE_STARTUP"));
					msgDialog
							.setMessage(PilzResourceManager
									.instance()
									.getResourceString(
											"MESSAGE_FIRMWARE_NOT_SUPPORTED_TEXT"));
					msgDialog.open();
				}
				break;

			// This exception is caught by the generic handler below, so an unexpected channel
			// count returns false after logging, with no message box.
			default:
				throw new Exception(
						"The number of CPUs returned from the ForcingManager.getInstance().getDeviceTableInformation() is not supported in this tool. The number of CPUs returned is "
								+ numberOfCPU + ".");
			}

			// Only the failing case 4 reaches this line through its break. Every other case
			// returns, and the default throws.
			return false;

		} catch (FirmwareException e) {
			Shell parent = _shell;
			// If the main shell is not visible yet, a separate on-top shell parents the message
			// box so the user can see it.
			if (!getInstance().getShell().isVisible()) {
				parent = new Shell(SWT.ON_TOP);
			}
			ILogger.Singleton
					.getInstance()
					.logp(
							4,
							((Object) this).getClass().toString(),
							"checkFirmwareSupported", StackTraceUtil.getStackTrace(e)); //$NON-NLS-1$
			MessageBox msgDialog = new MessageBox(parent, SWT.PRIMARY_MODAL
					| SWT.CANCEL | SWT.ICON_ERROR);

			String error = e.getLocalizedMessage();
			String message = PilzResourceManager.instance()
					.getResourceString(
							"MESSAGE_GET_ONLINE_FAILED_STARTUP");

			// The localized detail is appended after a colon only when it is non-empty. A null or
			// empty detail ends the base message with a period instead.
			if (error != null) {
				if (error.length() > 0) {
					message = message + ": " + error;
				} else {
					message = message + '.';
				}
			} else {
				message = message + '.';
			}

			msgDialog.setMessage(message);

			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			e.printStackTrace();

			return false;
		} catch (InvalidEthernetConnectionException e) {

			ILogger.Singleton
					.getInstance()
					.logp(
							4,
							((Object) this).getClass().toString(),
							"checkFirmwareSupported", StackTraceUtil.getStackTrace(e)); //$NON-NLS-1$
			MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL
					| SWT.OK | SWT.ICON_ERROR);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();
			return false;

		} catch (Exception e) {

			ILogger.Singleton
					.getInstance()
					.logp(
							4,
							((Object) this).getClass().toString(),
							"checkFirmwareSupported", StackTraceUtil.getStackTrace(e)); //$NON-NLS-1$
			e.printStackTrace();
			return false;
		}
	}

	
	public void createComposites(){
		
		
		// Marks that the main panes now exist. The pre-release label shown before this point is
		// disposed here.
		_compositesCreated=true;
		preRelease.dispose();
		// In setup mode the sash is not made visible here.
		if (   ! PilzStateManager.getSoleInstance().getState("SETUP").getState()){
			_sash.setVisible(true);
		}
		GridData data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		_sash.setLayoutData(data);
		// Without a loaded unit the project name is cleared.
		if (! _sbcUnitExists){
			_projectName = "";
			
		} 
		// Create the unit tree viewer.
		if (IS_PROFINET_STARTUP ){
			_treePane = new UnitTreeViewer(_sash, "PROFINET_TOOL_BAR"); 
		} else {
			_treePane = new UnitTreeViewer(_sash);
		} 

		_verticalSash = new SashForm( _sash, SWT.VERTICAL );
		_verticalSash.setBackground(IPSSUP.GREY);
		//add composite holding the workspace tabs
		_imageComposite = new Composite(_verticalSash, SWT.BORDER);
		
		
		_wsTab = new TabFolder(_imageComposite, SWT.NONE);
		_wsTab.setFont(IPSSUP.PSSU_FONT);
		_wsTab.addSelectionListener(new TabListener());
		
		//do not display workspace & terminal info tabs if remote system
		if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()) {
	
			TabItem tab1 = new TabItem(_wsTab, SWT.NONE, 0);
			tab1.setText(PilzResourceManager.instance().getResourceString("SETUP_WORKSPACE_TAB"));
			Composite workspacePanel = createWorkspaceTab();
			// The workspace panel stays hidden while the other tabs and the logical tab are built,
			// and is shown again at the end of this block.
			workspacePanel.setVisible(false);
			tab1.setControl(workspacePanel);
			
		
			// the terminal view tab goes in position 1; if this is setup mode
			// then the forcing tab is created first
			int terminalTabIndex = 1;
			if (_setupMode) {
				TabItem tab2 = new TabItem(_wsTab, SWT.NONE, 1);
				tab2.setText(PilzResourceManager.instance().getResourceString("SETUP_FORCING_TAB"));
				Composite setupPanel = createSetupTab();
				tab2.setControl(setupPanel);
	
				terminalTabIndex++;
			}
			
			TabItem tab3 = new TabItem(_wsTab, SWT.NONE, terminalTabIndex);
			tab3.setText(PilzResourceManager.instance().getResourceString("TERMINAL_INFO_TAB"));
			createPowerViewTab();
			_terminalFrame = new TerminalViewFrame(_powerViewScrolledComposite, this);
			_powerViewScrolledComposite.setContent(_terminalFrame);
			tab3.setControl(_powerViewScrolledComposite);
			// The terminal frame listens to tab changes itself, in addition to TabListener.
			_wsTab.addSelectionListener(_terminalFrame);
		
		
			// if necessary create the logical view tab in position 2 (3 if setupmode)
			checkIfNeedLogicalTab(); 
			workspacePanel.setVisible(true);
		}
		else {
			TabItem tab2 = new TabItem(_wsTab, SWT.NONE, 0);
			tab2.setText(PilzResourceManager.instance().getResourceString("SETUP_FORCING_TAB"));
			Composite setupPanel = createSetupTab();
			tab2.setControl(setupPanel);
		}
		
		FillLayout fillLayout = new FillLayout();
		_imageComposite.setLayout(fillLayout);
		_imageComposite.setBackground(_originalColor);
		_imageComposite.pack();
		// The image canvas lives in the workspace tab, so it is created only when that tab exists.
		if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
			createImageCanvas();	
		_output = new OutputWindow(_verticalSash);
		
		_vSash = new SashForm( _sash, SWT.VERTICAL );
		_vSash.setBackground(IPSSUP.GREY);
		_palette = new DevicePalette(_vSash, this);
		_factSheet = new FactSheet( _vSash );
		// 30:20 gives the palette 60% and the fact sheet 40% of the right-hand column.
		_vSash.setWeights(new int[]{30,20});
		// 30:10 gives the tabs 75% and the output window 25% of the centre column.
		_verticalSash.setWeights(new int[]{30,10});
		// The three children of _sash are the tree, the centre column and the palette column.
		// 10:30:10 splits them 20%, 60% and 20%.
		_sash.setWeights(new int[]{10,30,10});
		// The four docked windows are shown, and their states say so: the View menu toggles them.
		showDockedWindow("NAVDISPLAYED", _treePane);
		showDockedWindow("PALDISPLAYED", _palette);
		showDockedWindow("FACTDISPLAYED", _factSheet);
		showDockedWindow("OUTDISPLAYED", _output);
	}


	/** Sets a docked window's state shown; the window stops observing it once disposed. */
	private static void showDockedWindow(String stateName, final IBooleanObserver window) {
		final IBooleanSubject state = PilzStateManager.getSoleInstance().getState(stateName);
		((Composite) window).addDisposeListener(e -> state.detach(window));
		state.setState(true);
	}


	private Composite createWorkspaceTab() {
		//create scrolled composite
		_workspaceDrawer = new ScrolledComposite(_wsTab, SWT.H_SCROLL | SWT.V_SCROLL);
		_workspaceDrawer.getVerticalBar().setVisible(true);
		_workspaceDrawer.getVerticalBar().setEnabled(true);
		_workspaceDrawer.setAlwaysShowScrollBars(true); 
		_workspaceDrawer.update();
		
		return _workspaceDrawer;
	}


	private Composite createSetupTab() {		
		// create composite
		_setupPanel = new Composite(_wsTab, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_setupPanel.setLayoutData(data);


		// create layout
		GridLayout panelLayout = new GridLayout();
		_setupPanel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;	

		data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		return _setupPanel;
			
	}

	
	private Composite createPowerViewTab() {		
		
		// The terminal info tab uses a white scrolled composite. The panel made here is returned,
		// but the caller uses only the scrolled composite.
		_powerViewScrolledComposite = new ScrolledComposite(_wsTab, SWT.H_SCROLL | SWT.V_SCROLL);
		_powerViewScrolledComposite.getVerticalBar().setVisible(true);
		_powerViewScrolledComposite.getVerticalBar().setEnabled(true);
		_powerViewScrolledComposite.setAlwaysShowScrollBars(true); 
		_powerViewScrolledComposite.update();
		_powerViewScrolledComposite.setBackground(IPSSUP.WHITE);
		
		// create composite
		_powerViewPanel = new Composite(_powerViewScrolledComposite, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_powerViewPanel.setLayoutData(data);
		


		// create layout
		GridLayout panelLayout = new GridLayout();
		_powerViewPanel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;		

		return _powerViewPanel;
			
	}

	
	/**
	 * Sets the vertical bar minimum to 0 and hides the bar. This requires createComposites to have
	 * built the terminal tab first.
	 */
	public void resetTerminalViewTab() {
		_powerViewScrolledComposite.getVerticalBar().setMinimum(0); 
		_powerViewScrolledComposite.getVerticalBar().setVisible(false); 
	}

	
	/**
	 * Requires the logical tab content to have been created first.
	 */
	public void resetLogicalViewTab() {
		_logicalViewScrolledComposite.getVerticalBar().setMinimum(0); 
		_logicalViewScrolledComposite.getVerticalBar().setVisible(false); 
	}

	
	
	
	public void hideLogicalViewTab() {
		
		if (_logicalView != null 
				&& ! _logicalView.isDisposed()
				&& _logicalViewScrolledComposite != null) {
		
			// Only the tab item is disposed. The scrolled composite and LogicalView are kept
			// hidden, so createLogicalTab can reattach them later.
			_tabLogicalView.dispose();
			_logicalView.setVisible(false); 
			_logicalViewScrolledComposite.setVisible(false);  
		}
	}

	
	
	/**
	 * Adds or removes the logical tab to match the current workspace. Returns true only when the
	 * tab was added. Returns false when it was hidden or when the tab folder is already disposed.
	 */
	public boolean checkIfNeedLogicalTab() {
		
			if (! _wsTab.isDisposed()) {
			
				if (shouldLogicalViewBeAdded()) {
					createLogicalTab();
					
					return true;
				}
				else {
					hideLogicalViewTab();
					
					return false;
				}		
			}
		 		
		
		return false;
		
	}


	/**
	 * A module needs the logical view when its getDisplayOnLogicalView flag is false. If it does,
	 * a missing or disposed tab is created. If it does not and a live tab exists, the full
	 * workspace check decides whether the tab stays.
	 */
	public void checkIfNeedLogicalTab(Module m) {
			if (! _wsTab.isDisposed()) {
				boolean needLogicalView = ! m.getDisplayOnLogicalView();
			
				// If we need logical view and the tab has not been 
				// created then create it
				if (needLogicalView 
						&& _tabLogicalView == null){
					createLogicalTab();
				} if (needLogicalView 
							&& _tabLogicalView != null
								&& _tabLogicalView.isDisposed()) {
							
							createLogicalTab();
					
			
				} // Else drop through - We don't need a new tab
				else if (! needLogicalView 
								&& _tabLogicalView != null
									&& ! _tabLogicalView.isDisposed()){
			
					// Another module may still need the tab, so the decision is left to the check
					// over the whole workspace.
					checkIfNeedLogicalTab();
				}
			}
	}

	
	
 
	/**
	 * Builds the logical view in two phases. The scrolled composite and its LogicalView are
	 * created only when missing or disposed. The tab item is then re-created whenever it is
	 * missing or disposed. This lets a tab removed by hideLogicalViewTab come back without
	 * rebuilding its content.
	 */
	private void createLogicalTab() {

		if (_logicalViewScrolledComposite == null || 
				( _logicalViewScrolledComposite != null 
						&& _logicalViewScrolledComposite.isDisposed())){
		
			// The logical tab follows the workspace and terminal tabs (index 2). In setup mode the
			// forcing tab sits at index 1 and pushes the terminal tab to 2, so the logical tab
			// moves to 3.
			int logicalViewTabIndex = _setupMode ? 3 : 2;
			_tabLogicalView = new TabItem(_wsTab, SWT.NONE, logicalViewTabIndex);
			_tabLogicalView.setText(PilzResourceManager.instance().getResourceString("LOGICAL_INFO_TAB"));
		
		
	
			_logicalViewScrolledComposite = new ScrolledComposite(_wsTab, SWT.H_SCROLL | SWT.V_SCROLL);
			_logicalViewScrolledComposite.getVerticalBar().setVisible(true);
			_logicalViewScrolledComposite.getVerticalBar().setEnabled(true);
			_logicalViewScrolledComposite.setAlwaysShowScrollBars(true); 
			_logicalViewScrolledComposite.update();
			_logicalViewScrolledComposite.setBackground(IPSSUP.WHITE);
		
			// create composite
			_logicalViewPanel = new Composite(_logicalViewScrolledComposite, SWT.NONE);
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
			data.grabExcessHorizontalSpace = true;
			_logicalViewPanel.setLayoutData(data);
		
			// create layout
			GridLayout panelLayout = new GridLayout();
			_logicalViewPanel.setLayout(panelLayout);
			panelLayout.horizontalSpacing = 6;
			panelLayout.verticalSpacing = 6;		

			_logicalView = new LogicalView(_logicalViewScrolledComposite, this);
			_logicalViewScrolledComposite.setContent(_logicalView);
			_tabLogicalView.setControl(_logicalViewScrolledComposite);

			_wsTab.addSelectionListener(_logicalView); 
		}
	
		// Reached when the content still exists but its tab item was disposed by
		// hideLogicalViewTab. Only a new item is made, and the existing scrolled composite is
		// reattached to it.
		if (_tabLogicalView == null || _tabLogicalView.isDisposed()){
			
			// Same index rule as above: 3 in setup mode, 2 otherwise.
			int logicalViewTabIndex = _setupMode ? 3 : 2;
			_tabLogicalView = new TabItem(_wsTab, SWT.NONE, logicalViewTabIndex);
			_tabLogicalView.setText(PilzResourceManager.instance().getResourceString("LOGICAL_INFO_TAB"));

			_tabLogicalView.setControl(_logicalViewScrolledComposite);
		}
		
		_logicalView.setVisible(true); 
		_logicalViewScrolledComposite.setVisible(true); 
	
	}


	
	
	/**
	 * True if the current workspace has any wireless module, or any checked module is not flagged
	 * for display on the logical view. False when there is no workspace, when it is disposed, or
	 * when it has no unit.
	 */
	private boolean shouldLogicalViewBeAdded() {

		// Get the current workspace
		if (WorkspaceController.getInstance().getCurrentWorkspace() != null){

			if (WorkspaceController.getInstance().getCurrentWorkspace().isDisposed()) {
				return false;
			}

			if (WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount() > 0 ){
				
				return true;
			}
			// Get the current unit
			Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
			if (currentUnit == null) {

				return false;
			}
			// Get the modules attached to it
			int countModules = currentUnit.getModuleCount();
			Module m = null;
			// The loop starts at index 1, so the module at index 0 is not examined.
			for (int i = 1; i < countModules; ++i) {
				m = currentUnit.getModule(i);
				if (! m.getDisplayOnLogicalView()) {
					return true;
				}
			}
		}

		// if we didn't find any return false
		return false;
	}

 
	
	class TabListener implements SelectionListener {			

		@Override
		public void widgetSelected(SelectionEvent evt) {
			// Index 0 is the workspace tab, except on a remote system, where it is the forcing
			// tab. The WORKSPACE state is false on tab 0 and true on every other tab. The zoom
			// control is refreshed after each change.
			if( ((TabFolder)evt.getSource()).getSelectionIndex() == 0 ){

				PilzStateManager.getSoleInstance().getState("WORKSPACE").setState(false);
				_toolbar.getZoomCombo().getZoomComponent()
				.update(PilzStateManager.getSoleInstance().getState("WORKSPACE"));
			}
			else{
				PilzStateManager.getSoleInstance().getState("WORKSPACE").setState(true);
				_toolbar.getZoomCombo().getZoomComponent()
				.update(PilzStateManager.getSoleInstance().getState("WORKSPACE"));
			}
			
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent evt) {
			
		}
	}

	


	/**
	 * The locale must be set before any resource string is read. PRE_RELEASE_TAG is built last
	 * because it needs the resource locations set just above.
	 */
	public void createPilzResourceManager(){
		Locale locale = MainController.getInstance().getCurrentLocale();
		// Set the current locale as default and into the resource managers
		Locale.setDefault(locale);
		PilzResourceManager.setLocale(locale);
		IModelToViewMessageMap.SingleTon.get().setLocale(locale);
		
		/** Set locale for PCF Resource Manager */
	    if (locale.getLanguage().equalsIgnoreCase("en")) {
	    	/** Set locale to default if language is English */
		    PCFResourceManager.setLocale(new Locale("", ""));
	    }
	    else {
	    	PCFResourceManager.setLocale(locale);
	    }
		// setup I18 resources
		PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
		// setup non-I18 resources
		PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
		_resourceManager = PilzResourceManager.instance();
		_actionManager = PSSUPActionManager.instance();
		
		PRE_RELEASE_TAG = "PRE-RELEASE" + "\n" + PilzResourceManager.instance()
				.getResourceString("ABOUT_LINE_VERSION") + " "
				+ PilzResourceManager.instance()
						.getResourceString("VERSION_NUMBER", false) + "\n"
				+ PilzResourceManager.instance().getResourceString("ABOUT_LINE_BUILD") + " "
				+ PilzResourceManager.instance().getResourceString("BUILD_NUMBER", false);
	}

	

	class ExitListener implements SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			savePreferences();
			handleExit();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
		}
	}


	/**
	 * The menu bar resource depends on the first active state, checked in this order:
	 * PROFINET_SAFE, CONFIG, SETUP, FIRMWARE_MANAGER. The fixed menu and item indexes below assume
	 * the layout of the chosen menubar resource.
	 */
	@Override
	protected void createMenuBars(){		
		String mainMen = "Menu Bar";
		if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
			_menuBar = new PilzMenu(_shell, mainMen, "CONFIG_PROFINET_MENUBAR", SWT.BAR);
		}
		else if(PilzStateManager.getSoleInstance().getState("CONFIG").getState()){
			_menuBar = new PilzMenu(_shell, mainMen, "CONFIG_MENUBAR", SWT.BAR);
		}
		else if(PilzStateManager.getSoleInstance().getState("SETUP").getState()){
			_menuBar = new PilzMenu(_shell, mainMen, "SETUP_MENUBAR", SWT.BAR);
		}
		else if(PilzStateManager.getSoleInstance().getState("FIRMWARE_MANAGER").getState()){
			_menuBar = new PilzMenu(_shell, mainMen, "MAIN_MENUBAR_FIRMWARE", SWT.BAR);
		}
		else {
			_menuBar = new PilzMenu(_shell, mainMen, "MAIN_MENUBAR", SWT.BAR);
		}
		_shell.setMenuBar(_menuBar.getMenu());
		_menu = _menuBar.getMenu();
		if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
			// In these menubars the help menu is top-level item 5. In SETUP_MENUBAR it is item 3.
			Menu helpMenu = _menu.getItem(5).getMenu();
			helpMenu.getItem(4).setText(PilzResourceManager.instance().getResourceString("ABOUT_DLG_TITLE_PROFINET_CONFIG"));
			createExitMenuItem();
		} else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()){
			Menu helpMenu = _menu.getItem(5).getMenu();
			helpMenu.getItem(2).setText(PilzResourceManager.instance().getResourceString("ABOUT_DLG_TITLE_CONFIG"));
			
			Menu fileMenu = _menu.getItem(0).getMenu();
			// CONFIG_MENUBAR already has a last file-menu item that takes the exit handler. The
			// other modes get an exit item appended instead.
			fileMenu.getItem(fileMenu.getItemCount() - 1).addSelectionListener(new ExitListener());
		} else if (PilzStateManager.getSoleInstance().getState("SETUP").getState()){
			Menu helpMenu = _menu.getItem(3).getMenu();
			helpMenu.getItem(4).setText(PilzResourceManager.instance().getResourceString("CMD_NAME_ABOUT_STARTUP"));
			createExitMenuItem();
		}
	}

	
	/**
	 * Appends an exit item to the first top-level menu. The item saves preferences before exiting.
	 */
	public void createExitMenuItem(){
		Menu menu = _menu.getItem(0).getMenu();
		_exit = new MenuItem(menu, SWT.CASCADE);
		_exit.setData("Exit", true);
		_exit.setText(PilzResourceManager.instance().getResourceString("CMD_NAME_EXIT_ASSIST"));
		_exit.setImage(ModuleImageController.EXIT_IMAGE);
		_exit.addSelectionListener(new ExitListener());
	}

	
	/**
	 * The status bar spans two columns of the shell grid and lays out up to five cells of its own.
	 * StatusbarSizeComp is reinitialised before its labels are placed in the new bar.
	 */
	public void addStatusBar(){
		status = new Composite(_shell, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		gridData.heightHint = 20;
		status.setLayoutData(gridData);
		GridLayout statusLayout = new GridLayout();
		statusLayout.numColumns = 5;
		statusLayout.marginHeight = 2;
		statusLayout.marginWidth = 2;
		status.setLayout(statusLayout);

		GridData statusData0 = new GridData(GridData.FILL_VERTICAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		statusData0.grabExcessVerticalSpace = true;
		statusData0.horizontalSpan = 1;
		statusData0.widthHint = 170;
		StatusbarSizeComp.reinitialise();
		StatusbarSizeComp comp = StatusbarSizeComp.getSoleInstance();
		
		comp.getLabel().setLayoutData(statusData0);

		GridData statusDataC = new GridData(GridData.FILL_VERTICAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		statusDataC.grabExcessVerticalSpace = true;
		statusDataC.horizontalSpan = 1;
		statusDataC.widthHint = 500;
		comp.getCounterLabel().setLayoutData(statusDataC);

		
		if (_preReleaseSetting) {
			_preRelease = new Label(status, SWT.BORDER);
			// Shares the 170-pixel GridData with the size label.
			_preRelease.setLayoutData(statusData0);
			Font font = new Font(_shell.getDisplay(), "Tahoma", 9, SWT.BOLD);
			_preRelease.setFont(font);
			_preRelease.setText("  PRE RELEASE");
		}

		GridData statusData2 = new GridData(GridData.FILL_BOTH);
		statusData2.grabExcessVerticalSpace = true;
		statusData2.grabExcessHorizontalSpace = true;
		statusData2.horizontalSpan = 1;
		Label lblSpacer = new Label(status, SWT.BORDER);
		lblSpacer.setLayoutData(statusData2);
		
		GridData statusData3 = new GridData();
		statusData3.horizontalSpan = 1;
		statusData3.widthHint = 50;
		statusData3.heightHint = 19;
		
		// Plain CONFIG mode (without PROFINET_SAFE) gets no license wizard label.
		if((PilzStateManager.getSoleInstance().getState("CONFIG").getState()
				&& !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())){
			return;
		} else {
			LicenseWizardStatusBarLauncher.getInstance().createWizardLabel(status, 0);	
		}
	}

	
	/**
	 * Creates the instance lazily without locking, so it is meant to be called from the UI thread.
	 */
	public static SWTApplicationFrame getInstance(){
		if(_unique == null){
			_unique = new MainFrame();
		}
		return _unique;
	}

	
	public static MainFrame getMainFrameInstance(){
		if(_uniqueMainFrame == null){
			_uniqueMainFrame = new MainFrame();
		}
		return _uniqueMainFrame;
	}


	
	/**
	 * Restores the saved background and re-lays out the shell and both sashes so the change takes
	 * effect at once.
	 */
	public void resetComponentColors() {
		_shell.setBackground(_originalColor);
		_shell.layout(true);
		_sash.setBackground(_originalColor);
		_sash.layout(true);
		_verticalSash.setBackground(_originalColor);
		_verticalSash.layout(true);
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


    
    /**
     * Resets the standard parameters of the selected PROFINET unit and writes the resulting bytes
     * to the chip card. The user is asked twice: once only if the compare failed, then always to
     * confirm the reset. Answering NO to either leaves the device untouched.
     */
    private void resetParamtersForPROFINET(boolean compareResult, Unit selectedUnit){
    	 //If compare fails, ask for option to continue or cancel reset parameters 
        if (!compareResult)  {
            MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("RESET_PARAMS_COMPARE_DIFFERENT_SYSTEM_MSG"));
            msgDialog.setText(MainController.getDialogTitle());
            int option = msgDialog.open();            
            if (option == SWT.NO) return;
        }
		
	    MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);            
        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("RESET_PARAMETERS_WARNING_MESSAGE"));
        msgDialog.setText(MainController.getDialogTitle());
	
        int res = msgDialog.open();
	        
        if (res==SWT.YES){
        	// Separates the two failure cases in the FirmwareException handler: false means
        	// resetParameters failed and nothing changed on the device; true means the reset
        	// worked but saving to the chip card did not.
        	boolean hasReset = false;
        	try {
				USBParser.getInstance().resetParameters();
				hasReset = true;
				ProfinetChipCard.getInstance().writeChipCardDataPerSection( selectedUnit ,
					    ProfinetChipCard.WRITE_ST, USBParser.getInstance().getBytes(), "" );
			
				// writeChipCardDataPerSection reports failure through this message rather than by
				// throwing, so a non-null value is turned into a FirmwareException to reach the
				// "successful but not saved" branch.
				String message = ProfinetChipCard.getInstance().getExceptionMessage();
				if ( message != null )
					throw new FirmwareException(message);
				
				MessageBox msgOKDialog = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_INFORMATION );
				msgOKDialog.setText( MainController.getDialogTitle() );
				msgOKDialog.setMessage( PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_SUCCESS_CONFIG_DOWNLOAD_AND_CHIPCARD_SAVE" ) );
				msgOKDialog.open();
				_shell.setCursor(null);
				
			} catch (FirmwareException e) {
				// Reusing _compareFailMessage here leaves the device error text readable by
				// callers after this method returns; it is overwritten by the next download, and
				// set to null at the start of handleFSDownload and handleDownloadAnalog.
				_compareFailMessage = e.getLocalizedMessage();
				ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleResetParameters" , StackTraceUtil.getStackTrace(e));
				
				String message=null;
				MessageBox msgErrDialog= null;
				if(!hasReset) {
					msgErrDialog  = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
					message = PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_FAILED_CONFIG" ) + ": " + _compareFailMessage;

				} else {
					msgErrDialog  = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_WARNING );
					message = PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_CONFIG_SUCCESSFUL_BUT_NOT_SAVED_TO_CHIPCARD" ) + "\n" + _compareFailMessage;
				}
								
				msgErrDialog.setText( MainController.getDialogTitle() );
				msgErrDialog.setMessage(message);
				msgErrDialog.open();
				_shell.setCursor(null);
			} catch (InvalidEthernetConnectionException e) {
				ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleResetParameters" , StackTraceUtil.getStackTrace(e));
				MessageBox msgbox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
				msgbox.setMessage(e.getLocalizedMessage());
				msgbox.setText(MainController.getDialogTitle());
				msgbox.open();	
				e.printStackTrace();
				_shell.setCursor(null);
			} catch (PSSUException e) {
				e.printStackTrace();
				ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleResetParameters" , StackTraceUtil.getStackTrace(e));
			} finally{
				// Runs on every exit once resetParameters has succeeded, including when the chip
				// card write or a later step throws, so the device is reset whenever its
				// parameters were changed. If resetParameters itself throws, hasReset stays false
				// and no reset happens.
				if (hasReset) handleResetDevice();
			}
        }
    }

	
	/**
	 * Collects the standard parameter bytes and, when a PROFINET failsafe head state is set, the
	 * failsafe device object, then writes both to the chip card over USB. A failure in
	 * sendParameters is only logged: the write still goes ahead with an empty standard block.
	 */
	public void handleSaveToProfiNETChipcard()
    {
    	Unit selectedUnit = TableTreeController.getSelectedUnit().getUnit();
    	
		MessageBox msgbox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_INFORMATION);
		msgbox.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_MESSAGE_DO_NOT_REMOVE_CHIP_CARD"));
		msgbox.setText(MainController.getDialogTitle());
		msgbox.open();

		byte[] stData    = null;
		byte[] fsData    = null;
		Vector<byte[]> stDataVec  = new Vector<byte[]>();
		
        try{
        	// Assumed to fill stDataVec with the standard data. Only element 0 is used below, and
        	// an empty vector becomes a zero-length array so the chip card write never receives
        	// null standard data.
        	USBParser.getInstance().sendParameters(selectedUnit, stDataVec, false, 0);
        } catch (FirmwareException e) {
			ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleSaveToProfiNETChipcard" , StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
        } catch (InvalidEthernetConnectionException e) {
			ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleSaveToProfiNETChipcard" , StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
        } catch (PSSUException e) {
			ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleSaveToProfiNETChipcard" , StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
        }
        
        if (stDataVec.size() != 0)
        	stData = stDataVec.get(0);
        else
        	stData = new byte[0];
        
        // fsData stays null unless one of these two head states is set, so the chip card write
        // must accept a null failsafe block.
        if(PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").getState() || PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").getState() ) {
        	fsData = EthernetParser.getDeviceObject(selectedUnit);
        }
        ProfinetChipCard.getInstance().writeChipCardDataViaUSB( selectedUnit ,fsData, stData );
    }

    
    /**
     * Configures the failsafe parameters into the system using ethernet connection.
     */
    public void handleFSDownload() {
    	logger.debug(">>> handleFSDownload()");    	
        try {
			Cursor cursor = new Cursor( _display, SWT.CURSOR_WAIT );
			_shell.setCursor( cursor );
			
			ComparisonManager compMan = new ComparisonManager();
			// Cleared here so a message left from an earlier run cannot be shown for this
			// download.
			_compareFailMessage = null;
			boolean compareResult;
			
			compareResult = compMan.compareUnits(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			
			// If compare fails, ask for option to continue or cancel download FS Configuration
			if (!compareResult){
				MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("DOWNLOAD_FS_COMPARE_DIFFERENT_SYSTEM_MSG"));
				msgDialog.setText(MainController.getDialogTitle());
				int option = msgDialog.open();
				if (option==SWT.NO) return ;
			}
			
			Unit selectedUnit = TableTreeController.getSelectedUnit().getUnit();
			logger.debug("Selected Unit to Download FS Configuration = " + selectedUnit.toString());
			boolean done = EthernetParser.getInstance().sendFsConfiguration(_shell,selectedUnit);
			
			if (done)
			{
				MessageBox msgDialog =  new MessageBox(getShell()  , SWT.YES | SWT.NO | SWT.ICON_QUESTION);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("DOWNLOAD_ST_CONFIGURATION_AFTER_DOWNLOAD_FS_CONFIGURATION_MSG"));
                msgDialog.setText(MainController.getDialogTitle());
                int option = msgDialog.open();
				if(option==SWT.NO) {
					handleResetDevice();
					return;
				}
				handleDownloadAnalog(false);
				handleResetDevice();
			}
        } catch (UnsupportedFirmwareException e) {
    		MessageBox msgDialog = null;
    		msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
    		String unsupportedFeature = e.getFirmwareFeature().getResourceString();
    		String message = PilzResourceManager.instance().getResourceString("DOWNLOAD_FS_CONFIGURATION_FAILED_MSG") + "\n" +
    		PilzResourceManager.instance().getResourceString(unsupportedFeature);
    		msgDialog.setMessage(message);
    		msgDialog.setText(MainController.getDialogTitle());
    		msgDialog.open();
		} catch (FirmwareException e) {
			_compareFailMessage = e.getLocalizedMessage();
			// A cancel from the user comes back as a FirmwareException with this exact message. It
			// ends the method quietly with no dialog or log entry, but the finally block still
			// runs.
			if(_compareFailMessage.equals("USER_CANCELLED_OPERATION"))
			{
				e.printStackTrace();
				return;
			}
			// The error dialog is shown only while the CONFIG state is set; otherwise the failure
			// is only printed and logged.
			if(PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
				MessageBox msgDialog = null;
	            msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
	            String message = PilzResourceManager.instance().getResourceString("DOWNLOAD_FS_CONFIGURATION_FAILED_MSG")+ " : " +_compareFailMessage;
	            msgDialog.setMessage(message);
	            msgDialog.setText(MainController.getDialogTitle());
	            msgDialog.open();
			}
            e.printStackTrace();
            ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleFSDownload" , StackTraceUtil.getStackTrace(e));            	
		} catch (PSSUException e) {
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleFSDownload" , StackTraceUtil.getStackTrace(e));			
		} catch (InvalidEthernetConnectionException e) {
			MessageBox msgbox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();	
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleResetParameters" , StackTraceUtil.getStackTrace(e));
		} finally {
			// Cleared after every FS download attempt, so the standard download that follows
			// starts with a clean chip card error state.
			PilzStateManager.getSoleInstance().getState("ERROR_WRITING_PROFINET_FS_CHIPCARD").setState(false);
		    _shell.setCursor(null);
		}
        logger.debug("<<< handleFSDownload()");
    }

    
    /**
     * Default entry point: after a successful PROFINET safe download the device is reset.
     */
    public void handleDownloadAnalog(){
        handleDownloadAnalog(true);
    }

    
    /**
     * Configures the analog parameters into the system.
     */
    public void handleDownloadAnalog(boolean resetDevice) {
        Cursor cursor = new Cursor( _display, SWT.CURSOR_WAIT );
        _shell.setCursor( cursor );
        
        // -1 matches none of the ANALOG_* results, so a FirmwareException raised before
        // downloadAnalog returns takes the "failed" branch and never the "saved" one.
        int parametersWereSent = -1;
        try {
            Unit selectedUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
            int headModuleID = selectedUnit.getHeadModule().getModule().getDeviceId();
            
            if (!PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState()){
                // These four head module IDs are reachable only over Ethernet, and all other IDs
                // only over USB; the else branch applies the reverse check.
                if (headModuleID == 518 || headModuleID == 550 || headModuleID == 553 || headModuleID == 552){
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
                    msgDialog.setMessage(PCFResourceManager.getArgString("ETHERNET_ONLY_UNIT_CONNECTION", new Object[]{selectedUnit.getUnitName()}));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                    return;
                }
            } else {
                if (headModuleID != 518 && headModuleID != 550 && headModuleID != 553 && headModuleID != 552){
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
                    msgDialog.setMessage(PCFResourceManager.getArgString("USB_ONLY_UNIT_CONNECTION", new Object[]{selectedUnit.getUnitName()}));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                    return;
                }
            }
            
            
            ComparisonManager compMan = new ComparisonManager();
            boolean _compareResult;
            _compareFailMessage = null;
            _compareResult = compMan.compareUnits(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
            String info = compMan.getExtraInformation();
            
            if(!_compareResult) {
                // Without PROFINET_SAFE a failed compare blocks the download outright. With it,
                // the user may choose to continue.
                if(!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
                    String message = null;
                    if(info != null) {
                        message = PilzResourceManager.instance().getResourceString("COMPARE_ON_DOWNLOAD_ST_PARAMS_TEXT")+"\n"+info;
                    } else {
                        message = PilzResourceManager.instance().getResourceString("COMPARE_ON_DOWNLOAD_ST_PARAMS_TEXT");
                    }
                    msgDialog.setMessage(message);
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("COMPARE_ON_DOWNLOAD_ST_PARAMS_CAPTION"));
                    msgDialog.open();
                    return;
                }
                
    		    // If compare fails, ask for option to continue or cancel downloading ST configuration on Profinet
                
    			MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
    			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("DOWNLOAD_ST_COMPARE_DIFFERENT_SYSTEM_MSG"));
    			msgDialog.setText(MainController.getDialogTitle());
    			int option = msgDialog.open();
    			
    			if (option==SWT.NO) return;
            }
            
            Unit unit = TableTreeController.getSelectedUnit().getUnit();
            boolean hasES4DI_D = false;
			boolean hasIP67_WR = false;
			
            Module[] modules = unit.getModule();
            // The loop stops early once both module kinds are found. The non-short-circuit & gives
            // the same result here because both operands are plain booleans.
            for  ( int i = 0; i < modules.length; i++) {
				if (modules[i].getDeviceId()==528)
					hasES4DI_D = true;
				else if (modules[i].getDeviceId()==11)
					hasIP67_WR = true;
				if (hasES4DI_D & hasIP67_WR)
					break;
			}
            parametersWereSent = downloadAnalog(unit,	compMan.getOnlineHWVersion(), compMan
                    .getOnlineFWVersion(), compMan.getOnlineHasDiagnosticModules(), compMan.getOnlineHasRTDTCModules(), compMan
                    .getOnlineHasIncSSIModules(), compMan.getOnlineHasSerialModules(), compMan.getOnlineHasKompaktModules(), compMan.getOnlineHasInc24VModules(), hasES4DI_D, hasIP67_WR );
            
            // The chip card is written only after a successful send on a PROFINET safe unit, and
            // only when the earlier failsafe chip card write did not fail.
            if(parametersWereSent == ANALOG_PARAMS_SENT && PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() && !PilzStateManager.getSoleInstance().getState("ERROR_WRITING_PROFINET_FS_CHIPCARD").getState()) {
    			ProfinetChipCard.getInstance().writeChipCardDataPerSection( unit ,
                    ProfinetChipCard.WRITE_ST, USBParser.getInstance().getBytes(), "" );
    		
    			String message = ProfinetChipCard.getInstance().getExceptionMessage();
    			// A non-null exception message means the chip card write failed. Throwing here
    			// lets the handler below report the download as successful but not saved, because
    			// parametersWereSent is already ANALOG_PARAMS_SENT.
    			if ( message != null )
    				throw new FirmwareException(message);
            }
            
            // A version problem returns without the summary dialog and without a reset.
            if(parametersWereSent == ANALOG_PARAMS_VERSION_PROBLEM) {
                return;
            }
            
            String paramMessage="";
            
            if ( parametersWereSent == ANALOG_NOT_PARAMS_SENT) {
                paramMessage = PilzResourceManager.instance().getResourceString("MESSAGE_NO_ANALOG_PARAMETERS_CONFIG");
            } else if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                if(PilzStateManager.getSoleInstance().getState("ERROR_WRITING_PROFINET_FS_CHIPCARD").getState()) {
                    paramMessage = PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_SUCCESS_CONFIG_DOWNLOAD_AND_NOT_CHIPCARD_SAVE");
                }else {
                    paramMessage = PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_SUCCESS_CONFIG_DOWNLOAD_AND_CHIPCARD_SAVE");
                }
            } else {
                paramMessage = PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_SUCCESS_CONFIG");
            }
    		
            int iconType = SWT.ICON_INFORMATION;
    		
    		// The chip card error flag turns even a successful summary into a warning.
    		if(PilzStateManager.getSoleInstance().getState("ERROR_WRITING_PROFINET_FS_CHIPCARD").getState()) {
    			iconType = SWT.ICON_WARNING;
    		}
    		
    		MessageBox msgDialog = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | iconType );
    		msgDialog.setText( MainController.getDialogTitle() );
    		msgDialog.setMessage(paramMessage);

    		msgDialog.open();

    		if ( resetDevice && PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() && parametersWereSent == ANALOG_PARAMS_SENT)
                handleResetDevice();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleDownloadAnalog" , StackTraceUtil.getStackTrace(e));
        } catch (FirmwareException e) {
            _compareFailMessage = e.getLocalizedMessage();
    		ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleDownloadAnalog" , StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
            
            if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                if(parametersWereSent == ANALOG_PARAMS_SENT) {
        			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_WARNING );
        			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_CONFIG_SUCCESSFUL_BUT_NOT_SAVED_TO_CHIPCARD" ) + "\n" + _compareFailMessage);
        			msgDialog.setText( MainController.getDialogTitle() );
        			msgDialog.open();
    
        			// In this branch a reset still follows the failed chip card save, so the
        			// device runs the parameters that were sent.
        			if(resetDevice && PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
    				    handleResetDevice();
                } else {
                   
            		MessageBox msgDialog = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
        			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_FAILED_CONFIG" ) + ": " + _compareFailMessage);
        			msgDialog.setText( MainController.getDialogTitle() );
        			msgDialog.open();
                }
            } else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()){
				MessageBox msgDialog = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_FAILED_CONFIG" ) + ": " + _compareFailMessage);
				msgDialog.setText( MainController.getDialogTitle() );
				msgDialog.open();
			} else  {
        		MessageBox msgDialog = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
    			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_FAILED_CONFIG" ) + ": " + _compareFailMessage);
    			msgDialog.setText( MainController.getDialogTitle() );
    			msgDialog.open();
            }
        } catch (PSSUException e) {
    		ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleDownloadAnalog" , StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
        } catch (InvalidEthernetConnectionException e) {
    		ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleDownloadAnalog" , StackTraceUtil.getStackTrace(e));
            MessageBox msgbox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgbox.setMessage(e.getLocalizedMessage());
            msgbox.setText(MainController.getDialogTitle());
            msgbox.open();
            e.printStackTrace();
        } catch (Exception e) {
                e.printStackTrace();
        		ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleDownloadAnalog" , StackTraceUtil.getStackTrace(e));
        } finally {
		    _shell.setCursor(null);	
        }
    }



	/**
	 * Checks that the head module's hardware and firmware versions support the analog parameters
	 * and the module kinds present, then sends the parameters. It returns
	 * ANALOG_PARAMS_VERSION_PROBLEM after showing a dialog, ANALOG_PARAMS_SENT, or
	 * ANALOG_NOT_PARAMS_SENT.
	 */
	public int downloadAnalog(Unit unit, int hwVersion, int fwVersion, 
            boolean isDiagnostics, boolean hasRTD_TC, boolean hasINC_SSI, 
            boolean hasSerialModuls, boolean hasKompaktModules, boolean hasINC24VModules, boolean hasES4DI_DModules, boolean hasIP67WRModules) throws FirmwareException, InvalidEthernetConnectionException,PSSUException {       
            
        IPSSUP impl;
    	// The head module's device id selects which firmware-version table supplies the minimum
    	// versions. Device id 550 depends on the half-byte process image setting, and any id not
    	// listed uses the USB table.
    	if (unit.getHeadModule().getModule().getDeviceId()==518){
            impl = new FirmwareVersions312041();  
    	} else if (unit.getHeadModule().getModule().getDeviceId()==550){
            if (unit.getIsHalfByteProcessImage())
                impl = new FirmwareVersions312043();
            else
                impl = new FirmwareVersions312040();           
        } else if (unit.getHeadModule().getModule().getDeviceId()==552){
            impl = new FirmwareVersions312043();
        } else{
            impl = new FirmwareVersionsUSB();
        }        		
				
		// check if head module supports analog parameter
		if (hwVersion < impl.getHARDWARE_REQUIRED_FOR_ANALOG()) {
			// A hardware shortfall uses an error icon, while firmware shortfalls below use warning
			// icons. In both cases nothing is sent.
			MessageBox msgDialog = new MessageBox(getInstance().getShell(),
					SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR );
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_HARDWARE_INVALID_FOR_ANALOG" ));
            msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return MainFrame.ANALOG_PARAMS_VERSION_PROBLEM;
		}
		
		// check if firmware supports analog parameter        
		if (fwVersion < impl.getFIRMWARE_REQUIRED_FOR_ANALOG()) {
			MessageBox msgDialog = new MessageBox(getInstance().getShell(),
					SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_WARNING );
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_ANALOG" ));
            msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return MainFrame.ANALOG_PARAMS_VERSION_PROBLEM;
		}
		
		// check if firmware supports INC and SSI functionalities
		String errorMessage = null;
		// The feature checks form an else-if chain, so only the first failing feature is reported,
		// in this order. Reordering the chain changes which message the user sees.
		if (hasINC_SSI && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_ABS_INC_ANALOG()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_ABS_INC_INVALID_FOR_ANALOG" );
		// check if firmware supports Thermo functionalities
		} else if (hasRTD_TC && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_RTD_TC()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_THERMO" );
		// check if firmware supports serial functionalities
		} else if (hasSerialModuls && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_SERIAL()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_SERIAL" );
		// check if firmware supports diagnostics functionalities
		} else if (isDiagnostics && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_DIAGNOSTICS()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_DIAG" );
		// check if firmware supports PSSU Kompakt Modules functionalities
		} else if (hasKompaktModules && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_KOMPAKT_MODULES()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_KOMPAKT" );
		// check if firmware supports INC24V Modules functionalities
		} else if (hasINC24VModules && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_INC24V_MODULES()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_INC24V" );
		// check if firmware supports PSSU ES 4DI-D Module functionalities
		} else if (hasES4DI_DModules && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_PSSU_ES_4DI_D()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_ES4DI_D" );
		} // check if firmware supports PSSU IP67 WR Modules functionalities
		else if (hasIP67WRModules && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_IP67_WR_MODULES()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_IP67_WR" );
		}
		
		if (errorMessage != null) {
			MessageBox msgDialog = new MessageBox(getInstance().getShell(),
					SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_WARNING );
			msgDialog.setMessage(errorMessage );
            msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return MainFrame.ANALOG_PARAMS_VERSION_PROBLEM;			
		}
				
		
		// download parameters
		if (USBParser.getInstance().sendParameters(unit,null, true, fwVersion)) return MainFrame.ANALOG_PARAMS_SENT;
		else return MainFrame.ANALOG_NOT_PARAMS_SENT;	 
	}


	
	/**
     * Method to check for firmware updates manually.
     */
    public void handleFirmwareOnlineVersionCheck(){
        try{
            // the firmware webserver URL is taken from the preferences
            String path = PSSUPPreferences.getInstance().getPreferences().getFirmwareWebServerURL();        
            // Any failure during a manual check is printed and logged, not shown to the user and
            // not rethrown.
            FirmwareDownloadManager fdm = new FirmwareDownloadManager(getShell(),path);
            fdm.checkForUpdates(true);            
        } catch (Exception e){
            e.printStackTrace();
            System.out.println("Exception checking for updates"); 
            //Log the stack trace
            ILogger.Singleton.getInstance().logp(4,this.getClass().toString(),"handleFirmwareOnlineVersionCheck",StackTraceUtil.getStackTrace(e));        
        }
    }

    
    /**
     * Method to check for firmware updates in the background.
     * Note: This method is inactive if the preferences say not to 
     * check for updates automatically.      
     */
    public void handleBackgroundFirmwareOnlineVersionCheck(){
        // Unlike the manual check, this one has no try/catch, so exceptions propagate to the
        // caller.
        if ( PSSUPPreferences.getInstance().getPreferences().getAutoCheckFirmwareUpdates()){ 
            String path = PSSUPPreferences.getInstance().getPreferences().getFirmwareWebServerURL();
            FirmwareDownloadManager fdm = new FirmwareDownloadManager(getShell(),path);
            fdm.checkForUpdates(false);
        }
    }



	
	/**Checks if there are instances already running with the same or any of the other entry points.
	 * 
	 * @param selectedEntryPoint the entry point of the new instance
	 * @return true if another instance is running
	 * @throws IOException
	 */
	public static boolean checkIfOtherInstancesRunning(int selectedEntryPoint) throws IOException {
	    // The lock file lives in the "bin" folder under the working directory and is built with
	    // Windows "\" separators. The path is lowercased first so the "\bin" suffix test also
	    // matches "\BIN"; without the suffix, "\bin" is appended. Example: "C:\Tool" becomes
	    // "c:\tool\bin\step7.lock".
	    String userdir = System.getProperty("user.dir").toLowerCase();
	    if (!userdir.endsWith("\\bin")){
	        userdir+="\\bin";
	    }
	    userdir+="\\step7.lock";
	    PROFINET_LOCK_FILE = new File(userdir);
	    
	    int entryPoint = -1;
	    if( PROFINET_LOCK_FILE.exists() ){
	        System.out.println("Profinet lock file is "+PROFINET_LOCK_FILE.getAbsolutePath());
	        FileReader fr = new FileReader(PROFINET_LOCK_FILE);
	        // read() returns a single character code, not a parsed number. Entry points 0, 1 and 2
	        // only match if the file holds those raw character values. An empty file yields -1 and
	        // lands in the default branch.
	        entryPoint = fr.read();
	        fr.close();
	        
	        String message = null;
	        // Each known entry point gets its own "already running" text. When the new instance
	        // wants a different entry point, the text also asks the user to close the running one
	        // first.
	        switch (entryPoint) {
	            case 0: {
	                //Configurator
	                if (entryPoint == selectedEntryPoint) {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_CONFIGURATOR_RUNNING");
	                } else {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_CONFIGURATOR_RUNNING")+"\n" + 
	                                getEntryPointCloseFirstMessage(selectedEntryPoint);
	                }
	                break;
	            }  
	            case 1: {
	                //Properties Dlg
	                if (entryPoint == selectedEntryPoint) {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_PROPERTIES_DLG_RUNNING");
	                } else {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_PROPERTIES_DLG_RUNNING")+"\n" + 
	                    	getEntryPointCloseFirstMessage(selectedEntryPoint);
	                }
	                break;
	            }  
	            case 2: {
	                //FS IO Mapping Dlg
	                if (entryPoint == selectedEntryPoint) {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_FS_IO_MAPPING_DLG_RUNNING");
	                } else {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_FS_IO_MAPPING_DLG_RUNNING")+"\n" + 
	                    	getEntryPointCloseFirstMessage(selectedEntryPoint);
	                }
	                break;
	            }  
	            default: {
	                System.out.println("unknown value: "+entryPoint);
	                break;
	            }
	        }	        
	        if (message != null) {
		        // A new ON_TOP shell is used because this check can run before the main frame has
		        // a shell.
		        Shell shell = new Shell(SWT.ON_TOP );
	            MessageBox mbox = new MessageBox(shell,
	                	SWT.ON_TOP | SWT.OK | SWT.ICON_WARNING );
	            mbox.setText(MainController.getDialogTitle());
	            mbox.setMessage(message);
	            mbox.open();
	            // Clearing the shared field stops any later cleanup in this process from deleting
	            // the lock file that belongs to the instance already running.
	            PROFINET_LOCK_FILE = null;
	            return true;
	        }
	        
	    }else{
	        return false;
	    }
	    // A lock file with an unknown value leaves message null, so it counts as no other instance
	    // running and the caller goes on to overwrite it.
	    return false;
	}

	
	/**Gets the message asking to close the given entry point first.
	 * 
	 * @param entryPoint the entry point to be closed first
	 * @return the message, or null for an unknown entry point
	 */
	public static String getEntryPointCloseFirstMessage(int entryPoint) {
         // Returns null for an entry point other than 0, 1 or 2. The caller then concatenates that
         // null into its message text.
         String message = null;
         switch (entryPoint) {
	        case 0: {
	            message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_CLOSE_CONFIGURATOR_FIRST_DLG");
	            break;
	        }
	        case 1: {
	            message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_CLOSE_PROPERTIES_FIRST_DLG");
	            break;
	        }
	        case 2: {
	            message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_CLOSE_FS_IO_MAPPING_DLG_FIRST_DLG");
	            break;
	        }
	        default:{
	        }
         }
         return message;
	}


	
	/** Checks is the filename corresponds to what we expect from a temporoary parameter file.
	 * 
	 * @param filename is the name of the file which we are to check
	 * @return true iff the file given contains a path separator and has ".xml" as the file extension.
	 */
	public static boolean isProfinetTPFFileArg(String filename) {
	    System.out.println("mainframe.java: commandline argument: "+filename);
	    if (filename != null && filename.length() != 0) {
	        // Names without a path separator are rejected outright, so a bare "params.xml" is not
	        // treated as a parameters file.
	        int index = filename.lastIndexOf(File.separatorChar);
	        if (index < 0)
	            return false;
	        
	        // The cut keeps the leading separator, e.g. "C:\p\tpf.xml" gives "\tpf.xml". The
	        // ".xml" test is case-sensitive, so "TPF.XML" is rejected.
	        filename = filename.substring(filename.lastIndexOf(File.separatorChar)); //filename without path
	        boolean isTPFfile = (filename.endsWith( ".xml" ));
	        System.out.println("isProfinetTPFFileArg ==> "+isTPFfile);
	        if (isTPFfile){
	            return true;                    
	        } else{
	            return false;                        
	        }        
	    }
	    return false;
	}

	
	/** Run the PSS uProsafe Configurator for PROFINET.
	 * This includes parsing the parameters in the TemporaryParametersFile.
	 * 
	 * @param filename path of the temporary parameters file
	 */
	public static void startConfiguratorForProfinet(String filename) {

	      TEMPORARY_PARAMTERS_FILE = filename;
	      System.out.println("startConfiguratorForProfinet("+filename+")");
	      AppController controller = AppController.getInstance(); 
	      // The tool id is set before anything else, including before the parameters file is
	      // parsed.
	      controller.setToolId((short) 2 );
	      // Fallback language used by the error dialogs when parsing fails before the language is
	      // read from the file.
	      int configLanguage = 9;
	      try{
	      try{
	          long start = System.currentTimeMillis();
	          System.out.println("Start Parse: "+ new Date(start));
	          TemporaryParametersFile curTempParamsFile = new TemporaryParametersFile();
	          TemporaryParametersFileParser curTempParamsFileParser = new TemporaryParametersFileParser();
	          curTempParamsFileParser.parse(filename);
	          String curInterfaceVersion = curTempParamsFileParser.getInterfaceVersion();
	          curTempParamsFile.setInterfaceVersion(curInterfaceVersion);
	          String curProjectRelatedPath=curTempParamsFileParser.getProjectRelatedPathFromXML();
		      configLanguage=getLanguageAsInt(curTempParamsFileParser.getCurrentLanguageFromXML());
		      
		      
		      // The frame is only initialised after the language is known. Every catch block below
		      // calls initMainFrame again, because the failure may have happened before this line
		      // was reached.
		      initMainFrame(configLanguage);
		      logger.info("Parsed TPF File: "+filename);
		      logger.trace("Parsed TPF file [interfaceVersion="+curInterfaceVersion+", PRP="+curProjectRelatedPath+"]");

		      //Check ProjectRelatedPath
		      ProjectPathValidator projectPathValidator = new ProjectPathValidator();
		      projectPathValidator.validate(curProjectRelatedPath);
		      
		      
		      //Load General Information
		      curTempParamsFileParser.retrieveGeneralInformation(curTempParamsFile);
	        
		      
		      
		      configureConsoleOutput();
		      
		      // IS_PROFINET_STARTUP is private and is not assigned anywhere in this class, so this
		      // sets the state to its initial false.
		      PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").setState(IS_PROFINET_STARTUP);
		      
		      // The duplicate-instance check needs the entry point from the general information,
		      // so it must come after retrieveGeneralInformation. It also must run before the lock
		      // file is written, so an instance never reports itself as the one already running.
		      if( MainFrame.checkIfOtherInstancesRunning(curTempParamsFile.getSelectedEntryPoint()) ){
		          // Exits with status 1 and does not return, so the finally block below does not
		          // run on this path.
		          System.exit(1);
		      }
		       
		      
		      //Record the selected entry point in the lock file
		      AddEntryPointToLockFile(PROFINET_LOCK_FILE, curTempParamsFile.getSelectedEntryPoint());
		      
		      if (PilzStateManager.getSoleInstance().getState("DEMO").getState()) {
		          showLicenceRequiredForProfiNET();
		      }
		      logger.debug("Start retrieveDevicesInformation from tpf file... : " +curTempParamsFile.getProjectName());

	          try{
			      curTempParamsFileParser.retrieveDevicesInformation(curTempParamsFile);
		          // Files with interface version "1.1" get an extra version-specific validation
		          // before the general model validation. Other versions skip it.
		          if (curTempParamsFile.getInterfaceVersion().equals("1.1")){
		              TPF_1_1_Validator version_spec_validator = new TPF_1_1_Validator();
		              version_spec_validator.validate(curTempParamsFile);
		          }
		          ModelValidator tpfModelValidator = new ModelValidator();
		          tpfModelValidator.validate(curTempParamsFile);
	          } catch( NullPointerException nullex ){
	              MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),
	                      SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
	              msgDialog.setMessage(nullex.getLocalizedMessage());
	              msgDialog .setText(MainController.getDialogTitle());
	              msgDialog.open();
	              throw new ShutdownException(nullex.getMessage());          
	          } //end: catch NullPointerException
		      //INTERNAL TIMING TEST
		      long finish = System.currentTimeMillis();
		      System.out.println("Finish Parse: "+ new Date(finish));
		      System.out.println("Total: "+(finish-start) +"[ms]");
		      
		      //The plcID comes from the Temporary Parameters File
		      logger.debug("Setting MainController PLCID to "+curTempParamsFile.getPlcID());
		      MainController.getInstance().setPlcID(curTempParamsFile.getPlcID());
		      
		      Step7Translator step7Translator = new Step7Translator();
	          try {
		          // The lock file is handed to the translator as well as being deleted in the
		          // finally block below.
		          Project curPssuProject = step7Translator.recreateAsPSSuProject(curTempParamsFile, PROFINET_LOCK_FILE);
		          
		          //Now we need to show the correct dialog
		          step7Translator.handleEntryPointCommand(curTempParamsFile, curPssuProject);
	              logger.trace("Finished with the handling of the entrypoint.");
		          
		      } catch (ProjectCreationException e) {
                MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
                msgDialog.setMessage(e.getLocalizedMessage());
                msgDialog .setText(MainController.getDialogTitle());
                msgDialog.open();
                throw new ShutdownException(e.getMessage());          
		      }catch (UserCancelledException uce) {
		    	  logger.info("Shutting down due to UserCancelledException",uce);
                throw new ShutdownException(uce.getMessage());          
		      }
	      } catch (TPFInvalidDataException e) {
		          initMainFrame(configLanguage);
		          logger.debug("TPFInvalidDataException ",e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          msgDialog.setMessage(e.getLocalizedMessage());
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (MissingRequiredAttributeException e) {
		          initMainFrame(configLanguage);
		          logger.error("MissingRequiredAttributeException occured with file "+filename,e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          // These exception types carry a resource key and its parameters. The dialog text
		          // is built from them rather than from getLocalizedMessage.
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (MissingRequiredNodeException e) {
		          initMainFrame(configLanguage);
		          logger.error("MissingRequiredNodeException when retrivingGeneralInformation",e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (EmptyRequiredAttributeException e) {
		          initMainFrame(configLanguage);
		          logger.error("EmptyRequiredAttributeException occured with file "+filename,e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (ProjectRelatedPathNotDirectoryException e) {
		          initMainFrame(configLanguage);
		          logger.error("MissingRequiredAttributeException occured with file "+filename,e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (ProjectRelatedPathDoesNotExistException e) {
		          initMainFrame(configLanguage);
		          logger.error("MissingRequiredAttributeException occured with file "+filename,e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      }catch (NonUniqueReferenceException e) {
		          initMainFrame(configLanguage);
		          logger.error("NonUniqueReferenceException occured with file "+filename,e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (TPFException e) {
		          initMainFrame(configLanguage);
		          logger.debug("TPFException when retrivingGeneralInformation",e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          msgDialog.setMessage(e.getLocalizedMessage());
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
                  throw new ShutdownException(e.getMessage());          
		      } catch (PSSUException e) {
                  initMainFrame(configLanguage);
		          logger.debug("PSSUException when retrivingGeneralInformation",e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          msgDialog.setMessage(e.getLocalizedMessage());
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
                  throw new ShutdownException(e.getMessage());          
		      } catch (DOMException e) {
                  initMainFrame(configLanguage);
		          logger.debug("DOMException when retrivingGeneralInformation",e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          msgDialog.setMessage(e.getLocalizedMessage());
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
                  throw new ShutdownException(e.getMessage());          
		      } catch (IOException e) {
	          // An IOException, for example while reading the lock file, is only logged and shows
	          // no dialog.
	          initMainFrame(configLanguage);
	          logger.error("IOException occurred",e);
              throw new ShutdownException(e.getMessage());          
          }
	      }catch (ShutdownException sde){
	          //Only log the shutdown here
	          logger.debug("Shutting down...",sde);
	      }finally{
	          //Clean up lock file
	          MainFrame.logger.trace("In finally, delete Profinet Lock file");
		      // The field is null only if it was never set or an instance was detected as already
		      // running. In those cases no lock file is deleted here.
		      if (PROFINET_LOCK_FILE != null){
		          PROFINET_LOCK_FILE.delete();
		          // If the immediate delete fails, deleteOnExit asks the JVM to try again when it
		          // exits.
		          PROFINET_LOCK_FILE.deleteOnExit();
		      }//clean-up lock file
	      }

	      MainFrame.logger.trace("Shut down.");
	      // Every handled outcome, including error shutdowns, ends the process with status 0. Only
	      // the duplicate-instance path exits with 1.
	      System.exit(0);
	}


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

	
	public void createProjectFromSBC(Project projects) {
	
		_isOpenProject = true;
		
		if(!_compositesCreated) {
			createComposites();
		}
					
		if (!_isViewersCreated) {	
		        		        					        					        		     		
		    TableTreeController.createViewers();
			
			_isViewersCreated = true;
			
		}
				
		redrawTableTree();	    
        
		resetComponentColors();
		
		if (!_hasCanvasListeners) {				
					
			_hasCanvasListeners = true;
							
		}
		
		displayCatalogue();
								
		_treePane.setSelectedUnit(null);
		_treePane.setSelectedDevice(null);			
		
		// The selection is cleared both before and after loading, so the tree holds no unit or
		// device from the old project once the new one is in place.
		MainController.getInstance().loadNewProject(projects);
		
		_treePane.setSelectedUnit(null);
		_treePane.setSelectedDevice(null);			
		
		PilzStateManager.getSoleInstance().getState("STARTUP").setState(false);
		redrawTableTree();			
		setSaved(true);
		
        // A failure here means the model holds no usable project; the message tells apart a
        // project locked by the lock file from an invalid one, and the method returns before
        // workspaces, settings or the title are touched.
        try {
        
        	_project = PSSUPModel.getSingleton().getProject();
			_projectName = PSSUPModel.getSingleton().getProject().getName();		
        		        	
        } catch (Exception e) {
        	
        	if (ProjectLock.getInstance().isProjectLocked(_projectFile)) {
        		
	        	MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED"));
	    	    msgDialog.setText(MainController.getDialogTitle());
	    	    msgDialog.open();	
	    	    
        	} else {
        	
	        	MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
			    msgDialog.setText(MainController.getDialogTitle());
			    msgDialog.open();
				e.printStackTrace();
				
        	}
			
			_isFileListEntrySelected = false;
			return;				
        }
        
        // In REMOTE_SYSTEM state the units are not copied into local workspaces, and the tree is
        // sorted by remote unit instead; both branches read unit 0, so the project must hold at
        // least one unit.
        if(!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()) {
	        
	        if(projects.getUnit().length > 0)
	        {
	        	clearWorkspaces();
				MainController.getInstance().addUnitsToWorkspace(_project);     			        
			
			}
	        
	        _treePane.sortTree(projects.getUnit(0));

        } else {
        	_treePane.sortTreeRemoteUnit(projects.getUnit(0));
        }
		        						    																
		// A project with a null or empty name stops here, so settings are not saved and _path and
		// _file keep their old values.
		if ((_projectName == null) || (_projectName.equalsIgnoreCase("")))
		{
			_isFileListEntrySelected = false;						
			return;
		}
		
		saveSettings(_projectFile);
		
		_path = _projectFile;
		_file = _fileName;
		
		resetComponentColors();
		_output.clearProblemList();
		_output.updateOutPutWindow();
														     		
		_isFileListEntrySelected = false;
		setSaved(true);	
		
		_shell.setText(MainController.getDialogTitle());
											    				    		
	}

	
	
	public void createProjectFromUpload(Project project) {

		_isOpenProject = true;
		
		if(!_compositesCreated) {
			createComposites();
		}
					
		if (!_isViewersCreated) {	
		        		        					        					        		     		
		    TableTreeController.createViewers();
			
			_isViewersCreated = true;
			
		}
				
		redrawTableTree();	    
        
		resetComponentColors();
		
		if (!_hasCanvasListeners) {				
					
			_hasCanvasListeners = true;
							
		}
		
		// Unlike createProjectFromSBC, the catalogue is shown only once for the life of this
		// frame.
		if (!_hasCatalogLoaded) {			
			
			displayCatalogue();
		
			_hasCatalogLoaded = true;
		}
								
		_treePane.setSelectedUnit(null);
		_treePane.setSelectedDevice(null);
		
		PilzStateManager.getSoleInstance().getState("STARTUP").setState(false);				
		setSaved(true);
		
        try {
        
        	_project = PSSUPModel.getSingleton().getProject();
			_projectName = PSSUPModel.getSingleton().getProject().getName();		
        		        	
        } catch (Exception e) {
        	
        	if (ProjectLock.getInstance().isProjectLocked(_projectFile)) {
        		
	        	MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED"));
	    	    msgDialog.setText(MainController.getDialogTitle());
	    	    msgDialog.open();	
	    	    
        	} else {
        	
	        	MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
			    msgDialog.setText(MainController.getDialogTitle());
			    msgDialog.open();
				e.printStackTrace();
				
        	}
			
			_isFileListEntrySelected = false;
			return;				
        }
     	
        if(project.getUnit().length > 0)
        {
        	clearWorkspaces();
        	
			MainController.getInstance().addUnitsToWorkspace(_project); 
			
			// Draw locations are worked out again after an upload, because the units are added to
			// fresh workspaces.
			WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
        }
		        						    																
		if ((_projectName == null) || (_projectName.equalsIgnoreCase("")))
		{
			_isFileListEntrySelected = false;						
			return;
		}
		
		saveSettings(_projectFile);
				
		_path = _projectFile;
		_file = _fileName;
		
		resetComponentColors();
		_output.clearProblemList();
		_output.updateOutPutWindow();
														     		
		_isFileListEntrySelected = false;
		setSaved(true);	
		
		_shell.setText(MainController.getDialogTitle());
											    				    		
	}

	
	
	
	/**
	 * Legt ein neues Projekt an.
	 */	
	public void handleNewProject() {
		
		// Outside SETUP and PROFINET_SAFE, the first workspace tab is brought to the front before
		// the project is replaced; a disposed or missing tab folder is skipped.
		if ( !PilzStateManager.getSoleInstance().getState("SETUP").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() )
		{
			if ( (_wsTab != null) && !_wsTab.isDisposed() )
			{
				if (_wsTab.getSelectionIndex() != 0) 
				{
					_wsTab.setSelection(0);							
				}
			}			
		}
				
		_file = null;
		_path = null;														    		
		
    	
		// The save prompt only appears for a project that has units and is not in CONFIG state;
		// otherwise the workspaces are cleared and a new project is created with no question
		// asked.
		if (_project != null && !PilzStateManager.getSoleInstance().getState("CONFIG").getState() && _project.getUnitCount() > 0)  {
									
			if (!_isSaved) {
												
				MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_SAVE_OLD_PROJECT_ASSIST"));
	    	    msgDialog.setText(MainController.getDialogTitle());
	    	    
	    	    int result = msgDialog.open();
	    	    switch (result) {
	    	    case SWT.YES:
					handleSave();
					
					// If the user cancelled the save dialog inside handleSave, the old project is
					// kept and nothing is reset here, but the code after the switch still runs.
					if (!_isSaveDialogCancel) {
													    
						_projectFile = null;						
												
						ProjectController.getInstance().createNewProject();
						
						if (_isViewersCreated) {
							
							_output.clearProblemList();
							_output.updateOutPutWindow();
							
						}
						
						WorkspaceController.getInstance().clearWorkspaces();						
						
					} 	    		
	    	    	break;
	    	    case SWT.NO:
						    											
					_projectFile = null;
	
					ProjectController.getInstance().createNewProject();
					
					if (_isViewersCreated) {
						
						_output.clearProblemList();
						_output.updateOutPutWindow();
						
					}
					
					WorkspaceController.getInstance().clearWorkspaces();						
	    			
	    	    	break;
	    	    // Cancel is the only answer that leaves the method with nothing changed apart from
	    	    // the tab selection and the cleared file and path.
	    	    case SWT.CANCEL:
	    	    	return;
	    	    default:
	    	    	break;
													
				}
	    	    
			} else {
			
				WorkspaceController.getInstance().clearWorkspaces();
				
				_projectFile = null;
				
				ProjectController.getInstance().createNewProject();
				
			}
			
		} else {
						
			WorkspaceController.getInstance().clearWorkspaces();
    		
    		_projectFile = null;
    		
			ProjectController.getInstance().createNewProject();
			
		}
		
		// Zoom-Wert der Zoom Observable auf 1.0 setzen
    	ZoomObserver.getInstance().setZoomScale(1.0);						
		
		if (!_compositesCreated) {
			createComposites();
		}
		
		if (!_isViewersCreated) {  
        			               
            createImageCanvas(); 			           
     		
			TableTreeController.createViewers();
			
			_isViewersCreated = true;
			
		}
				
		if (!_isPaletteCreated) {
						
			_isPaletteCreated = true;
			
		}
								
		if (!_isFactSheetCreated) {									
			
			_isFactSheetCreated = true;
			
		}
		
		// the tree and the title show the new project, as after the other project loads
		MainController.getInstance().loadNewProject(PSSUPModel.getSingleton().getProject());
		_shell.setText(MainController.getDialogTitle());
		
		redrawTableTree();    
        
        resetComponentColors();						
		
		_project = PSSUPModel.getSingleton().getProject();
		
		this.setSaved(false);				
		
		try {						
						
			// The file always goes to "temp.xml" in the user directory, joined with a backslash,
			// so the path has that form on every platform; _currentProject below is set to the
			// same path even when marshalling fails.
			_project.marshal(new FileWriter(new File(AppController.getInstance().getUserDir() + "\\" + "temp.xml")));
					     		
		} catch (Exception e) {
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "handleNewProject", StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
		
		_currentProject = AppController.getInstance().getUserDir() + "\\" + "temp.xml";
		
		ProjectLock.getInstance().unlockFile();
		
		PrintManager.setProjectPath("");
		
		ProjectProperties.setProjectPath("");
														
		displayCatalogue();				
				
		_output.clearProblemList();
		_output.updateOutPutWindow();
    	
    	// A cancelled save dialog leaves _isSaveDialogCancel set, so no default unit or power view
    	// is set up; the flag is then cleared below so the next call starts clean.
    	if (!_isSaveDialogCancel && !PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {

    		_powerViewScrolledComposite.setContent(_terminalFrame);
			_wsTab.addSelectionListener(_terminalFrame);
			
			_powerViewScrolledComposite.setBackground(IPSSUP.WHITE);
			_terminalFrame.setBackground(IPSSUP.WHITE);    		    				
    		
    		handleNewUnit();					
    		
			redrawPowerView();
			redrawLogicalView();
						
    	}
		    	
    	_isSaveDialogCancel = false;       	
		        
	}

	
	/**
	 * Erzeugt ein neues Default-Unit.
	 * @param reload
	 *            gibt an, ob der Katalog neu geladen wird.
	 * @param rugged
	 *            gibt an, ob es sich um ein rugged System handelt.
	 */
	private void createNewDefaultUnit(boolean reload, boolean rugged)
	{
		String headName = "";
		
		// Erzeugt eine neue Unit
		Unit unit = new Unit();
		
		if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		{
			unit.setUnitName(SafetyBusPSSuInterface.GetSBCDeviceId());
		}
		else
		{
			unit.setUnitName("Unit");
		}
		
		unit.setUnitID(1);
		unit.setUnitComment("");
		
		// Stellt das Head-Modul ein
		//--------------------------------------------------------------------------------------------------------------------------------
		Hashtable<String, Module> modules = null;
		if(reload)
		{
			modules = MainController.getInstance().loadCatalogue();
		}
		else
		{
			modules = MainController.getInstance().getCatalogue();
		}
		Enumeration<String> mods = modules.keys();
		int headId = SafetyBusPSSuInterface.GetHeadModuleID();
		
		while (mods.hasMoreElements()) {					
			
			Module mod = modules.get(mods.nextElement());					
		
			// Picks the catalogue module of type HEAD whose device id matches the id from the bus
			// interface; if several match, the last one the enumeration returns wins, and if none
			// match, headName stays empty and the name lookup below gets "".
			if ((mod.getType().equals(IPSSUP.HEAD)) && (mod.getDeviceId() == headId))
			{
				headName = mod.getName();
			}					
	    }			
		
		Module head = ModuleController.getInstance().getModuleFromName(headName);						
						
		head.setRugged(rugged);

		// Setzt die Module Unit Ids
		head.setUnitId(unit.getUnitID());
		
		HeadModule hm = new HeadModule();
		hm.setModule(head);

		unit.setHeadModule(hm);
		
		// Stellt das Power-Modul ein
		//--------------------------------------------------------------------------------------------------------------------------------
		Module power = ModuleController.getInstance().getModuleFromName("PSSu E F PS");
		
		power.setSlot(0);
		power.setPosition(0);

		// Setzt die Module Unit Ids
		power.setUnitId(unit.getUnitID());

		unit.addModule(power);
		
		// Setzt den Base Module Type
		String baseType = PSSUPPreferences.getInstance().getPreferences().getBaseModuleType();		
		// Only the exact preference value "Cage Clamp" gives base module type 0; every other
		// value, including different case, gives 1.
		if(baseType.equals("Cage Clamp"))
		{
			unit.setBaseModuleType(0);					
		}
		else
		{
			unit.setBaseModuleType(1);
		}
		
		// Setzt den CRailType
		if(PSSUPPreferences.getInstance().getPreferences().getCRail())
		{
			unit.setCRail(true);
		}
		else
		{
			unit.setCRail(false);
		}

		//--------------------------------------------------------------------------------------------------------------------------------
		
		PSSUPModel.getSingleton().cleanUp();
		// The old model is cleaned up and a collection is requested before the catalogue modules
		// are used for the new project.
		System.gc();
		
		// The unit is built before the new project exists, and the project is created here before
		// the unit is added, so the undoable add places it into the fresh project rather than the
		// old one.
		handleNewProject();
				
		UndoRedoAddUnitAction addUnitAction = new UndoRedoAddUnitAction(unit);
		addUnitAction.execute();				
		
		MainController.getInstance().validateOutputMessages();
		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);		
	}


	/**
	 * Legt ein neues Projekt mit einer Default-Unit an.
	 */
	public void handleNewDefaultUnit(){
		
		Cursor cursor = new Cursor(_display,SWT.CURSOR_WAIT);
		
		boolean rugged;
		
		// Messagebox zur Standardeinstellung
		MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_IS_RUGGED_SYSTEM"));
	    msgDialog.setText(MainController.getDialogTitle());
	    
	    // Any answer other than YES, such as closing the box, is treated as a non-rugged system.
	    int result = msgDialog.open();
	    switch (result) {
	    case SWT.YES:
	    	rugged = true;
	    	break;
	    case SWT.NO:
	    	rugged = false;
	    	break;
	     default:	    	
        	rugged = false;
	    	break;
	    }	
		
	    _shell.setCursor(cursor);
	    
		if (_palette != null) {
			
			_palette.changeForRugged(rugged);					
			
		}
		
		createNewDefaultUnit(true, rugged);	    
		
		_shell.setCursor(null);
		cursor.dispose();
		
	}


	
	/**
	 * Legt ein neues Projekt mit einer Default-Unit an, ohne den Katalog neu zu laden.
	 */
	public void handleReloadNewDefaultUnit(){
		
		Cursor cursor = new Cursor(_display,SWT.CURSOR_WAIT);
		
		boolean rugged;
		
		// Messagebox zur Standardeinstellung
		MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_IS_RUGGED_SYSTEM"));
	    msgDialog.setText(MainController.getDialogTitle());
	    
	    // Any answer other than YES, such as closing the box, is treated as a non-rugged system.
	    int result = msgDialog.open();
	    switch (result) {
	    case SWT.YES:
	    	rugged = true;
	    	break;
	    case SWT.NO:
	    	rugged = false;
	    	break;
	     default:	    	
        	rugged = false;
	    	break;
	    }	
						
		_shell.setCursor(cursor);
										
		createNewDefaultUnit(false, rugged);	    
		
		MainFrame.getMainFrameInstance().getDevicePalette().changeForRugged(rugged);
		
		_shell.setCursor(null);
		cursor.dispose();
		
	}

	
	public void clearWorkspace()
	{
		// The drawer is built on demand, so this works before any project has been opened.
		if(getWorkspaceDrawer()==null)
		{
			createComposites();
		}
		Workspace workspace = new Workspace(getWorkspaceDrawer(),SWT.NONE);		
		// The old current workspace is removed and the count set back to 0 before the new empty
		// workspace becomes current.
		WorkspaceController.getInstance().removeWorkspace(WorkspaceController.getInstance().getCurrentWorkspace());		
		WorkspaceController.getInstance().setWorkspaceCount(0);
		
		_workspaceDrawer.setContent(null);
		WorkspaceController.getInstance().setCurrentWorkspace(workspace);
		
		// Every workspace in this class is sized 4500 by 1200 pixels before it is put into the
		// drawer, so the scroll area keeps the same extent.
		workspace.setSize(4500,1200);
		_workspaceDrawer.setContent(workspace);
						
		_workspaceDrawer.getVerticalBar().setVisible(true);
		_workspaceDrawer.getVerticalBar().setEnabled(true);
		_workspaceDrawer.setAlwaysShowScrollBars(true);
		_workspaceDrawer.update();
	}

	
	public void clearWorkspaces()
	{
		// This assumes the drawer already has content; the old workspace widget is disposed before
		// the controller lists are cleared.
		_workspaceDrawer.getContent().dispose();
		_workspaceDrawer.setContent(null);
		WorkspaceController.getInstance().clearWorkspaces();
		WorkspaceController.getInstance().removeWorkspace(WorkspaceController.getInstance().getCurrentWorkspace());
		
		Workspace workspace = new Workspace(getWorkspaceDrawer(),SWT.NONE);		
		
		WorkspaceController.getInstance().setCurrentWorkspace(workspace);
		
		workspace.setSize(4500,1200);
		_workspaceDrawer.setContent(workspace);
						
		_workspaceDrawer.getVerticalBar().setVisible(true);
		_workspaceDrawer.getVerticalBar().setEnabled(true);
		_workspaceDrawer.setAlwaysShowScrollBars(true);
		_workspaceDrawer.update();
	}

	
	/**
	 * Erzeugt den Workspace auf dem _workspaceDrawer.
	 */
	public void createImageCanvas() {
		
		_workspace = new DefaultWorkspace(_workspaceDrawer,SWT.NONE);
		_workspace.cleanup();
		GridData data = new GridData(GridData.FILL_BOTH);

        data.grabExcessHorizontalSpace = true;
        
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.horizontalSpan = 6;        
		
        _workspace.setLayoutData(gridData);
        
        _workspaceDrawer.setContent(_workspace);
        _workspaceDrawer.getVerticalBar().setVisible(true);
		_workspaceDrawer.getVerticalBar().setEnabled(true);
		_workspaceDrawer.setAlwaysShowScrollBars(true);
		_workspaceDrawer.update();												  
					
	}

	
		
	/**
	 * Zeigt den Workspace der ausgewaehlten Unit an, falls eine andere Unit angezeigt wird.
	 */
	public void setWorkspace(Unit unit) {
						
		Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
		
		// Workspaces are swapped only when the unit id changes; the new workspace is found by the
		// index of the unit selected in the tree, not by the unit passed in.
		if(currentUnit.getUnitID()!=unit.getUnitID())
		{
			Workspace ws = WorkspaceController.getInstance().getWorkspace(TableTreeController.getSelectedUnit().getUnitIndex());
		
			WorkspaceController.getInstance().setCurrentWorkspace(ws);
			_workspaceDrawer.setContent(null);
			
			ws.setSize(4500,1200);
			
			_workspaceDrawer.setContent(ws);										
		
			_workspaceDrawer.getVerticalBar().setVisible(true);
			_workspaceDrawer.getVerticalBar().setEnabled(true);
			_workspaceDrawer.setAlwaysShowScrollBars(true);
			_workspaceDrawer.update();
		}
		
	}

	
	/**
	 * Selektiert den ersten Workspace
	 */
	public void selectFirstWorkspace(){		
		
		// Set only when unit 0 is found among the tree node's subcategories; it decides whether
		// the unit-selected state is switched on.
		boolean _unitRemains = false;
			
		
		_workspaceDrawer.setContent(null);			
		
		Workspace ws = WorkspaceController.getInstance().getWorkspace(0);
		Unit un = PSSUPModel.getSingleton().getProject().getUnit(0);
				
				
		TableTreeController.setSelectedUnit(PSSUPModel.getSingleton().getProject().getUnit(0));
		TableTreeController.setUnitSelection(un);
		TableTreeInfo pssup; 
		
		// In CONFIG state without PROFINET_SAFE, and in SETUP, the tree is searched from the root
		// node; otherwise it is searched from the project node.
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() )
		{
							
			pssup = _treePane.getRootNode();			
						
		} else {
		
			if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
				
								
				pssup = _treePane.getRootNode();
				
			} else {
								
				pssup = _treePane.getProjectNode();			
				
			}
			
		}		

		// This assumes the tree node has at least as many subcategories as the project has units.
		for (int i = 0; i < PSSUPModel.getSingleton().getProject().getUnitCount(); i++) {
			
			if (pssup.getSubCategory(i).getUnit().getUnitID() == un.getUnitID()) {
				
				TableTreeInfo inf = pssup;
				inf.setUnit(un);			
				getTreeViewer().setSelectedUnit(inf);											     						
				
				_unitRemains = true;
				
			}							
			
		}
		

		WorkspaceController.getInstance().setCurrentWorkspace(ws);
		
		ws.setSize(4500,1200);
		// The workspace is scaled to the current zoom so switching back to the first unit keeps
		// the zoom the user chose.
		ws.scale(ZoomObserver.getInstance().getZoomScale());									
		
		_workspaceDrawer.setContent(ws);								
	
		_workspaceDrawer.getVerticalBar().setVisible(true);
		_workspaceDrawer.getVerticalBar().setEnabled(true);
		_workspaceDrawer.setAlwaysShowScrollBars(true);
		_workspaceDrawer.update();
		
		MainController.getInstance().validateOutputMessages();											
		
		if (_unitRemains) {
			
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(true);
			
			WorkspaceController.getInstance().setStates(un);									
															
		} else {
			
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);
			
		}
				
		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
		
		// Clearing _isOpenProject marks the end of opening a project.
		_isOpenProject = false;
		
		ws.sortRemoteIds();
		TableTreeController.sortTree(ws.getUnit());
		
	}

    
    /**Selects the last unit when the project is opened and zooms it to current level.
     * 
     */
    public void selectLastWorkspace()
    {
        boolean _unitRemains = false;
        // The drawer content is cleared first so the old workspace is detached before the new one
        // is scaled and resized.
        _workspaceDrawer.setContent(null);        
        // Workspaces and units are fetched by count, not count minus one, so these getters are
        // read as taking a 1-based position and this picks the last one added.
        Workspace ws = WorkspaceController.getInstance().getWorkspace(WorkspaceController.getInstance().getWorkspaceCount());
        Unit un = PSSUPModel.getSingleton().getProject().getUnit(PSSUPModel.getSingleton().getProject().getUnitCount());
        TableTreeController.setSelectedUnit(un);
        TableTreeController.setUnitSelection(un);
        TableTreeInfo pssup;
        // In CONFIG and SETUP states the units hang under the root node; in every other state they
        // hang under the project node.
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            pssup = _treePane.getRootNode();
        }
        else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
            pssup = _treePane.getRootNode();
        }
        else
        {
            pssup = _treePane.getProjectNode(); 
        }
 
        // Walks the unit children of the chosen root; the loop bound comes from the project unit
        // count, so the tree is expected to hold one subcategory per unit in the same order.
        for (int i = 0; i < PSSUPModel.getSingleton().getProject().getUnitCount(); i++)
        {
            // Units are matched by ID rather than by reference, so a unit reloaded from file still
            // finds its tree node.
            if (pssup.getSubCategory(i).getUnit().getUnitID() == un.getUnitID())
            {
                TableTreeInfo inf = pssup;
                inf.setUnit(un);
                getTreeViewer().setSelectedUnit(inf);
                _unitRemains = true;
            }
        }

        WorkspaceController.getInstance().setCurrentWorkspace(ws);
        // Scaling happens before the fixed 4500 x 1200 size is applied, so the drawer shows the
        // selected workspace at the current zoom level.
        ws.scale(ZoomObserver.getInstance().getZoomScale());
        ws.setSize(4500, 1200);
        _workspaceDrawer.setContent(ws);
        _workspaceDrawer.getVerticalBar().setVisible(true);
        _workspaceDrawer.getVerticalBar().setEnabled(true);
        _workspaceDrawer.setAlwaysShowScrollBars(true);
        _workspaceDrawer.update();
        MainController.getInstance().validateOutputMessages();
        // UNITSELECTED follows whether the last unit was found in the tree; MODULESELECTED is
        // always cleared because no module is selected after this switch.
        if (_unitRemains)
        {
            PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(true);
        }
        else
        {
            PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);
        }
        PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
        // Clears the flag that dblClickFileOpen sets while a project is being opened.
        _isOpenProject = false;
    }

    
    /**Chooses how to proceed with new Unit creation, depending on state.
     * 
     */
    public void handleNewUnit()
    {
        
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
        	// The save prompt appears only when workspaces already exist; with none there is
        	// nothing to lose, so a default unit is created at once.
        	if(WorkspaceController.getInstance().getWorkspaceCount() != 0){
        
	            MessageBox msgDialog = new MessageBox(_shell, SWT.YES | SWT.NO
	                    | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);
	            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_SAVE_OLD_CONFIG"));
	            msgDialog.setText(MainController.getDialogTitle());
	            int result = msgDialog.open();
	            switch (result)
	            {
	
	                // Only NO goes on to create the default unit. YES, or the dialog being closed,
	                // leaves the current configuration unchanged, and this dialog has no CANCEL
	                // button.
	                case SWT.NO:
	                    _shell.setCursor(null);
	                    handleNewDefaultUnit();
	                    _wsTab.setSelection(0);
	                    PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(false);
	                    break;
	                case SWT.CANCEL:
	                    break;            
	                default:
	                    break;
	                }
        	}else{
        	
        	_shell.setCursor(null);
            handleNewDefaultUnit();
            _wsTab.setSelection(0);
            PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(false);
        	
        	}
              
        }
        else
        {     	
                // Outside CONFIG, new units go through the wizard, and only while the unit limit
                // has not been reached.
                if (UnitController.getInstance().isMaxUnits())
                {
                    MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.OK
	                       | SWT.ICON_ERROR);
	                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_MAX_UNIT_ASSIST"));
	                msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
	                msgDialog.open();
                }
                else
                {
                    createUnitWizard();   
                    // A freshly created unit starts with the wireless menu state cleared.
                    PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(false);
                    // Tab 0 is selected and STATIC_VIEW is cleared so the new unit is shown in the
                    // editable view.
                    _wsTab.setSelection(0);
                    PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(false);
                }
                     
        }
        
    }

    public void handleConfigureWireless(){
    	
    	 // The wireless dialogs open only when the chip card country data file is valid; otherwise
    	 // a warning is shown and nothing else happens.
    	 if(!ChipCardData.isFileInvalid()){
	    	Shell shell = new Shell();
	       	final ConfigureWirelessBaseDialog dlg = new ConfigureWirelessBaseDialog(_shell);	    	
    	 }
    	 else{
            	MessageBox msgDialog = new MessageBox(_shell,SWT.OK | SWT.CANCEL | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);
      		    msgDialog.setText(MainController.getDialogTitle());
   		        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_CORRUPT_COUNTRY_DATA_FILE_ERROR"));   
   		        msgDialog.open();
            }
    	
    	
    }

    public void handleWriteWireless(){
    	
    	 if(!ChipCardData.isFileInvalid()){ 
	    	final WriteWirelessBaseDialog dlg = new WriteWirelessBaseDialog(_shell);
    	 }
    	 else{
         	MessageBox msgDialog = new MessageBox(_shell,SWT.OK | SWT.CANCEL | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);
  		    msgDialog.setText(MainController.getDialogTitle());
		    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_CORRUPT_COUNTRY_DATA_FILE_ERROR"));   
		    msgDialog.open();
         }    	
    	
     }

    public void handleReadWireless(){
    	
    	// The progress dialog is created for its side effect alone; the reference is never used
    	// again.
    	final ReadChipCardProgress scanner = new ReadChipCardProgress(_shell,PilzResourceManager.instance().getResourceString("WIRELESS_MESSAGE_READING_CHIP_CARD_PROGRESS"));
      	    	
    }


     /**Creates a unit wizard for the user*/
    private void createUnitWizard()
    {
    	
    	WizardUnitImp imp = null;
        // The static file and path are reset so a later save does not treat the wizard's unit as
        // belonging to the previously opened file.
        _file = null;
        _path = null;
        imp = new WizardUnitImp();
        UnitWizard unitWizard = new UnitWizard(_shell, imp);

        // The output window is refreshed only when the wizard ends with OK.
        if (unitWizard.getReturnCode() == Window.OK)
        {
            _output.clearProblemList();
            _output.updateOutPutWindow();
            MainController.getInstance().validateOutputMessages();
        }
    }

    
    /**Display Unit Properties Wizard*/
    public void handleUnitProperties()
    {        
        Unit unit = TableTreeController.getCurrentUnit();
        if(unit != null)
        {
                UnitController.getInstance().openUnit(unit, false);            
        }
    }

    
    public void handleOpenModule()
    {
        // MODULEPROPDISPLAYED is true only while the dialog constructor runs, so it marks exactly
        // the time the properties dialog is open.
        PilzStateManager.getSoleInstance().getState("MODULEPROPDISPLAYED").setState(true);
        final ModulePropertiesDlg menu = new ModulePropertiesDlg(_shell);
        PilzStateManager.getSoleInstance().getState("MODULEPROPDISPLAYED").setState(false);
        MainController.getInstance().validateOutputMessages();
    }

    
    /**Controls several different actions depending on the state of the application.
     * 
     */
    public void handleOpen()
    {
        // The current file and name are kept so they can be restored if the newly chosen file
        // fails to load.
        _oldProjFile = _projectFile;
        _oldFileName = _fileName;
        _file = null;
        _path = null;
        
        // With no project, or a project with no units, there is nothing to save, so the open
        // dialog is shown directly.
        if (_project == null || _project.getUnitCount() <= 0)
        {
            FileDialog dialog = new FileDialog(_shell, SWT.OPEN);
            dialog.setFileName("");
            dialog.setFilterNames(new String[] { PilzResourceManager
                    .instance().getResourceString(
                            "PSSUNIVERSAL_PROJECT_FILE_TYPE") });
            dialog.setFilterExtensions(new String[] { "*.up" });
            dialog.setText(PilzResourceManager.instance().getResourceString(
                    "OPEN"));
            _projectFile  = dialog.open();
            _fileName = dialog.getFileName();
        }
        else
        {
            if (!_isSaved)
            {
                MessageBox msgDialog = new MessageBox(_shell, SWT.YES
                        | SWT.NO | SWT.CANCEL | SWT.ICON_WARNING
                        | SWT.PRIMARY_MODAL);
                msgDialog
                .setMessage(PilzResourceManager
                        .instance()
                        .getResourceString(
                        "MESSAGE_SAVE_OLD_PROJECT_ASSIST"));
                msgDialog.setText(PilzResourceManager.instance().getResourceString(
                "MESSAGE_TITLE_ASSIST"));
                int result = msgDialog.open();
                switch (result)
                {
                case SWT.YES:
                    // If the user cancels the save dialog, no file is chosen. openProject still
                    // runs below with whatever _projectFile holds at that point.
                    handleSave();
                    if(!_isSaveDialogCancel)
                    {
                        FileDialog dialog = new FileDialog(_shell, SWT.OPEN);
                        dialog.setFileName("");
                        dialog.setFilterNames(new String[] { PilzResourceManager
                                .instance().getResourceString(
                                "PSSUNIVERSAL_PROJECT_FILE_TYPE") });
                        dialog.setFilterExtensions(new String[] { "*.up" });
                        dialog.setText(PilzResourceManager.instance().getResourceString(
                        "OPEN"));
                        _projectFile  = dialog.open();
                        _fileName = dialog.getFileName();
                        // Workspaces are cleared only on the save-then-open path; the other paths
                        // leave clearing to the load.
                        WorkspaceController.getInstance().clearWorkspaces();
                    } 
                    break;
                case SWT.NO:
                    FileDialog dialog = new FileDialog(_shell, SWT.OPEN);
                    dialog.setFileName("");
                    dialog.setFilterNames(new String[] { PilzResourceManager
                            .instance().getResourceString(
                            "PSSUNIVERSAL_PROJECT_FILE_TYPE") });
                    dialog.setFilterExtensions(new String[] { "*.up" });
                    dialog.setText(PilzResourceManager.instance().getResourceString(
                    "OPEN"));
                    _projectFile  = dialog.open();
                    _fileName = dialog.getFileName();
                    break;
                // Cancel is the one choice that leaves handleOpen before openProject is called.
                case SWT.CANCEL:
                    return;
                default:
                    break;
                }
            }
            else
            {
                FileDialog dialog = new FileDialog(_shell, SWT.OPEN);
                dialog.setFileName("");
                dialog.setFilterNames(new String[] { PilzResourceManager
                        .instance().getResourceString(
                                "PSSUNIVERSAL_PROJECT_FILE_TYPE") });
                dialog.setFilterExtensions(new String[] { "*.up" });
                dialog.setText(PilzResourceManager.instance().getResourceString(
                        "OPEN"));
                _projectFile  = dialog.open();
                _fileName = dialog.getFileName();
            }            
        }
       
        openProject();
        
        // A null current workspace means no unit was loaded, so the logical view tab is hidden and
        // the wireless state is cleared.
        if(WorkspaceController.getInstance().getCurrentWorkspace() != null){
            redrawLogicalView();
            if (WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount()>0)
        	{
        		// Enable Add to Chip card Menu
        		PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(true);
        	}
            else
            {
            	PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(false);
            }
            // The palette switch to rugged is skipped once the tab folder is disposed, for example
            // during shutdown.
            if (!_wsTab.isDisposed() && _palette != null)
            {
            	_palette.changeForRugged(WorkspaceController.getInstance().getCurrentWorkspace().getHeadModule().isRugged());
            }
        }else{
            
        	getMainFrameInstance().hideLogicalViewTab();
        	PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(false);
            
        }
        
        sortFileList();        
    }

    
    /**Opens the project at the file open path and sets it as the current project.
     * 
     */
    private void dblClickFileOpen()
    {
        logger.trace(">>> Mainframe.dblClickFileOpen()");
        
        // Set before loading; selectLastWorkspace resets it later.
        _isOpenProject = true;
        if(_fileOpenPath != null)
        {
            Cursor cursor = new Cursor(_display, SWT.CURSOR_WAIT);
            _shell.setCursor(cursor);
            //Set project path for printing and project properties.
            PrintManager.setProjectPath(_fileOpenPath);
            ProjectProperties.setProjectPath(_fileOpenPath);
            _projectFile = _fileOpenPath;
            try
            {                  
                File file = new File(_fileOpenPath);                
                _fileName = file.getName();
                Project project = null;
                try
                {                    
                    // A PSSUException shows its own message and keeps the new _projectFile. Any
                    // other failure restores the previous file and name before returning.
                    project = PSSU.getInstance().loadProject(file);   
                }
                catch(PSSUException e)
                {
                    logger.error("PSSuException during PSSu::loadProject("+file.getPath()+") : ",e);
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
                    msgDialog.setMessage(e.getMessage());
                    msgDialog.setText(PilzResourceManager.instance()
                            .getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                    _shell.setCursor(null);
                    return;
                }
                catch (Exception e) 
                {
                    _projectFile = _oldProjFile;
                    _fileName = _oldFileName;                    
                    System.out.println("FileNotFoundException");
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
                    msgDialog.setMessage(PilzResourceManager.instance()
                            .getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance()
                            .getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                    _shell.setCursor(null);
                    return;
                }
                // The old lock is released and the model cleaned up only after the new project has
                // loaded, so a failed load keeps the current project and its lock.
                ProjectLock.getInstance().unlockFile();
                PSSUPModel.getSingleton().cleanUp();
                System.gc();                
                _currentProject = _fileOpenPath;
                PSSUPModel.getSingleton().setProject(project);
                // Composites are built on the first open only; later opens clear the existing
                // workspace and reuse them.
                if (!_compositesCreated)
                {
                    createComposites();
                }
                else
                {
                    clearWorkspace();
                }
                // The viewers are created once and the flag keeps them from being created again on
                // later opens.
                if (!_isViewersCreated)
                {
                    TableTreeController.createViewers();
                    _isViewersCreated = true;
                }
                redrawTableTree();
                resetComponentColors();
                if (!_hasCanvasListeners)
                {
                    _hasCanvasListeners = true;
                }
                displayCatalogue();
                _treePane.setSelectedUnit(null);
                _treePane.setSelectedDevice(null);
                MainController.getInstance().loadNewProject(project);
                PilzStateManager.getSoleInstance().getState("STARTUP").setState(false);
                redrawTableTree();   
                // An import is marked unsaved because the imported unit is not yet stored in the
                // current project file.
                if (_isImporting)
                {
                    setSaved(false);
                }
                else
                {
                    setSaved(true);
                }
            }                
            catch (Exception e) 
            {
                e.printStackTrace();     
                MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                msgDialog
                        .setMessage(PilzResourceManager.instance().getResourceString(
                                "MESSAGE_PROJECT_LOCKED"));
                msgDialog.setText(PilzResourceManager.instance()
                        .getResourceString("MESSAGE_TITLE_ASSIST"));
                msgDialog.open();
                _shell.setCursor(null);
                _isFileListEntrySelected = false;
                _projectFile = _oldProjFile;
                _fileName = _oldFileName;
                return;
            }          
         try
            {
               	
                _project = PSSUPModel.getSingleton().getProject();
                _projectName = PSSUPModel.getSingleton().getProject().getName();
            }
            catch (Exception e) 
            {
                _projectFile = _oldProjFile;
                _fileName = _oldFileName;   
                MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                msgDialog
                        .setMessage(PilzResourceManager.instance().getResourceString(
                                "MESSAGE_INVALID_PROJECT_ASSIST"));
                msgDialog.setText(PilzResourceManager.instance()
                        .getResourceString("MESSAGE_TITLE_ASSIST"));
                msgDialog.open();
                _shell.setCursor(null);
                _isFileListEntrySelected = false;
                return;
            }
           
            // Units are added while setOpenExistingProject is true, and the flag is reset straight
            // afterwards so later additions are treated as new.
            if(_project.getUnit().length > 0)
            {
                clearWorkspace();
                WorkspaceController.getInstance().setOpenExistingProject(true);
                MainController.getInstance().addUnitsToWorkspace(_project);
                WorkspaceController.getInstance().setOpenExistingProject(false);
                selectFirstWorkspace();
             
                if(WorkspaceController.getInstance().getCurrentWorkspace() != null && _palette != null) {
                    _palette.changeForRugged(WorkspaceController.getInstance().getCurrentWorkspace().getHeadModule().isRugged());
                }
                
                // The current workspace is used here without a null check, so it must have been
                // set by selectFirstWorkspace.
                WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();

            }

            // A null or empty project name ends the open before settings are saved and before the
            // file is locked.
            if (_projectName == null)
            {
                _isFileListEntrySelected = false;
                return;
            }
            if (_projectName.equalsIgnoreCase(""))
            {
                _isFileListEntrySelected = false;
                return;
            }
            
            saveSettings(_projectFile);
            _path = _projectFile;
            _file = _fileName;
            // Any earlier lock is released before the newly opened file is locked, so at most one
            // project file holds the lock.
            ProjectLock.getInstance().unlockFile();
            ProjectLock.getInstance().lockFile(_path);
            _shell.setText(_fileName + " - " + MainController.getDialogTitle());
            resetComponentColors();
            _shell.setCursor(null);
            _output.clearProblemList();
            _output.updateOutPutWindow();
            MainController.getInstance().validateOutputMessages();            
        }  
        logger.trace("<<< Mainframe.dblClickFileOpen()");
    }

    
    /**Imports a unit into the project.
     * 
     */
    public void handleImportUnit()
    {
        File file = null;
        _file = null;
        _path = null;
        FileDialog dialog = new FileDialog(_shell, SWT.OPEN);
        dialog.setFileName("");
        dialog.setFilterNames(new String[] { PilzResourceManager.instance().getResourceString("PSSUNIVERSAL_PROJECT_FILE_TYPE") });
        dialog.setFilterExtensions(new String[] { "*.up" });
        dialog.setText(PilzResourceManager.instance().getResourceString("OPEN"));
        _projectFile = dialog.open();
        _fileName  = dialog.getFileName();
        if (_projectFile != null)
        {
            try 
            {
                file = new File(_projectFile);
                _project = PSSU.getInstance().loadProject(file);
            } 
            catch (Exception e) 
            {
                // A failed load is reported as locked when the file holds the project lock, and as
                // invalid otherwise.
                if(ProjectLock.getInstance().isProjectLocked(file.getAbsolutePath()) == true)
                {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                    msgDialog
                            .setMessage(PilzResourceManager.instance().getResourceString(
                                    "MESSAGE_PROJECT_LOCKED"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                }
                else
                {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                    msgDialog
                            .setMessage(PilzResourceManager.instance().getResourceString(
                                    "MESSAGE_INVALID_PROJECT_ASSIST"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                }
                e.printStackTrace();
                return;
            }
            // With several units the user picks one in ChooseUnit. A single unit is imported only
            // when its head module name matches the SBC head module.
            if (_project.getUnitCount() > 1)
            {
                if (_projectFile != null)
                {
                    new ChooseUnit(Display.getCurrent().getActiveShell(), _project);
                }
            }
            else
            {
                Module head = UnitController.getInstance().getSBCHeadModule();             
                if (_project.getUnitCount() == 0)
                {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_UNIT"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();                    
                    return;
                }
                else if(! _project.getUnit(0).getHeadModule().getModule().getName().equals(head.getName()))
                {                   
                    MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_UNIT_HEAD_INVALID_CONFIG"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open(); 
                }
                else
                {
                    // _isImporting stays true through openProject so the opened project is marked
                    // unsaved; it is reset afterwards.
                    _isImporting = true;
                    try
                    {
                        _project = PSSU.getInstance().loadProject(file);
                    }
                    catch(Exception exp)
                    {
                        ILogger.Singleton.getInstance().logp(4,getClass().toString(), "handleImportUnit", StackTraceUtil.getStackTrace(exp));
                        exp.printStackTrace();
                    }                 
                    PSSUPModel.getSingleton().setProject(_project);
                    openProject();
                    _isImporting = false;
                    sortFileList(); 
                }        
            }   
        } 
        
        // Runs on every path, including a cancelled dialog. The palette follows the rugged flag of
        // unit 0 and treats a missing head module as not rugged.
        Project project = PSSUPModel.getSingleton().getProject();
        if(project != null) {
            Unit unit = project.getUnit(0);
            if(unit!=null) {
                boolean isRugged = false;
                if(unit.getHeadModule() != null && unit.getHeadModule().getModule() != null) {
                    isRugged = unit.getHeadModule().getModule().getRugged();
                }
                getDevicePalette().changeForRugged(isRugged);
            }
        }
        selectFirstWorkspace();
    }


	public void handleGetOnlineUnit()
	{
		// If we are already connected (even during startup), then simply return
		if (PilzStateManager.getSoleInstance().getState("CONNECTED").getState() == true) {
			// The CONNECTED flag doubles as a re-entry guard. A second request while an upload is
			// running, or while SETUP already holds the link, returns here without touching the
			// unit.
			return;
		}

		// Get the online controller unit
		PilzStateManager.getSoleInstance().getState("CONNECTED").setState(true);

		// Provide the user with some indication that work is being done
		Cursor cursor = new Cursor(_display, SWT.CURSOR_WAIT);
		_shell.setCursor(cursor);

		// Only check that the firmware is supported when it is not the case of a
		// configurator connected.

		if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {

			try{

				// If the firmware is unsupported, everything this method set up is undone: the
				// wait cursor, the forcing connection and the CONNECTED flag. Nothing is uploaded.
				if (!checkFirmwareSupported()) {
					_shell.setCursor(null);
					ForcingManager.getInstance().closeConnection();	
					PilzStateManager.getSoleInstance().getState("CONNECTED").setState( false);
					return;
				}
			}
			catch (Exception e) {
				// If the firmware check throws, only the flag is cleared and the upload below
				// still runs. getOnlineUnit sets CONNECTED again only on the SETUP success path.
				PilzStateManager.getSoleInstance().getState("CONNECTED").setState( false);
			}
		}

		// if connected to profinet-safe system, we need to check to allow only one controller with one unit.
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			// An existing workspace would be replaced by the PROFINET-SAFE upload. Only an
			// explicit YES continues; NO or closing the box keeps the current configuration.
			if (WorkspaceController.getInstance().getWorkspaceCount() != 0) {

				MessageBox msgDialog =
					new MessageBox(_shell, SWT.YES | SWT.NO | SWT.ICON_WARNING | SWT.PRIMARY_MODAL );
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_SAVE_OLD_UPLOAD_CONFIG_PROFINET"));
				msgDialog.setText(MainController.getDialogTitle());
				int result = msgDialog.open();
				switch (result) {
				// yes - continue.
				case SWT.YES:
					getOnlineUnit(true);
					break;
				default:
					break;

				}
			}
			else {
				getOnlineUnit(true);
			}

		}
		else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() == true) {
			// This is the same confirmation as the PROFINET-SAFE branch, with its own message key
			// for the CONFIG tool.
			if (WorkspaceController.getInstance().getWorkspaceCount() != 0) {

				MessageBox msgDialog =
					new MessageBox(_shell, SWT.YES | SWT.NO | SWT.ICON_WARNING | SWT.PRIMARY_MODAL );
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_SAVE_OLD_UPLOAD_CONFIG"));
				msgDialog.setText(MainController.getDialogTitle());
				int result = msgDialog.open();
				switch (result) {
				// yes - continue.
				case SWT.YES:
					getOnlineUnit(true);
					break;
				default:
					break;

				}
			}
			else {
				getOnlineUnit(true);
			}
		}
		else {
			// return all other cases
			getOnlineUnit(false);
		}

		// Only the SETUP tool stays connected after the upload.
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState() != true) {
			// In CONFIG or FAILSAFE modes the device is only read, so the link is marked closed
			// once the upload returns, whether it succeeded or not.
			PilzStateManager.getSoleInstance().getState("CONNECTED").setState( false);
		}
		// Get rid of the wait cursor
		_shell.setCursor(null);
	}


	
	/**
	 * Reads the unit from the device and adds it to the open project or to a new one.
	 * isConfigurator turns on the head-module name check against the SBC head module, except for
	 * PROFINET-SAFE. Every failure clears CONNECTED and ends in a message box.
	 */
	private void getOnlineUnit(boolean isConfigurator) {
		// hide the sash until the upload finished and the proper action taken.
		// This is done only in SETUP mode.
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			// The sash becomes visible again only at the end of the success path. An early return
			// or exception in SETUP mode leaves it hidden.
			_sash.setVisible(false);
		}

		// check any existing project to see if the unit number could be
		// allocated.
		// Profinet safe system cannot have more than 1 controller, so the
		// maximum unit count is not checked for it.
		if ((PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) || (PSSUPModel
						.getSingleton().getProject() == null)) {
			// ok to upload.
		}
		// For all other systems check if the maximum number of units exists.
		else {
			int unitCount = PSSUPModel.getSingleton().getProject()
			.getUnitCount();
			// A project holds at most 64 units. The check runs before any device access, so a full
			// project never triggers a read. PROFINET-SAFE is exempt because it allows only one
			// controller.
			if (unitCount == 64) {
				MessageBox msgDialog = new MessageBox(getInstance().getShell(),
						SWT.OK | SWT.ICON_ERROR);
				msgDialog.setMessage(PilzResourceManager
						.instance().getResourceString(
						"MESSAGE_MAX_UNIT_ASSIST"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				return;
			}
		}

		boolean rugged = false; 
		ComparisonManager compManager = new ComparisonManager();
		try {
			// need to compare units based on the values of FS/ST Parameters only

			// If profinet safe system is already added and was compared
			// successfully read FS configuration from upload and keep only
			// those ST Params that will be used to compare to update logo.
			if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

				// The PROFINET-SAFE path never builds a project. It updates the workspace's
				// current unit in place and always returns, so none of the project, tab or palette
				// handling below runs for it.
				Unit selectedUnit = WorkspaceController.getInstance()
				.getCurrentWorkspace().getUnit();

				boolean unitsIdentical = compManager.compareUnits(selectedUnit);

				if (unitsIdentical) {
					// This uploaded unit only supplies ST parameters. The FS configuration is read
					// into the selected unit, which stays the one shown.
					Unit unit = compManager.getOnlineUnit(false);

					EthernetParser.getInstance()
					.readFSConfiguration(selectedUnit);
					EthernetParser.addSTParamsToUnit(selectedUnit,
							unit);

					MessageBox msgDialog = new MessageBox(
							getInstance().getShell(), SWT.OK
							| SWT.ICON_INFORMATION);
					msgDialog
					.setMessage(PilzResourceManager
							.instance()
							.getResourceString(
							"MESSAGE_FS_SUCCESS_CONFIG_UPLOAD")); 
					msgDialog.setText(MainController
							.getDialogTitle());
					msgDialog.open();
				} else {
					MessageBox msgDialog = new MessageBox(
							getInstance().getShell(), SWT.OK
							| SWT.ICON_ERROR);
					msgDialog
					.setMessage(PilzResourceManager
							.instance()
							.getResourceString(
							"MESSAGE_SAVE_OLD_UPLOAD_CONFIG_PROFINET_UNITS_NOT_IDENTICAL"));
					msgDialog.setText(MainController
							.getDialogTitle());
					msgDialog.open();
				}
				return;
			}

			// get online unit for other cases . unit is read with startup
			// parameters if configuration exists already.
			Unit unit = compManager.getOnlineUnit(false);

			if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
				// In CONFIG mode the unit is named after the SBC device id; elsewhere it gets the
				// localized default system name.
				unit.setUnitName( SafetyBusPSSuInterface.GetSBCDeviceId());
			}
			else {
				unit.setUnitName( PilzResourceManager.instance().getResourceString("SYSTEM_DEFAULT_NAME"));
			}

			// Check to see if the System we are working with is of type InduraNet or not
			// If we are connected for FS CONFIG (not SETUP) then throw a message.
			boolean isInduraNET = ((unit.getHeadModule().getModule().getDeviceId() == 6)
					| (unit.getHeadModule().getModule().getDeviceId() == 11)) ? true:false;

			if (isInduraNET) {
				// An InduraNET system can be uploaded only by the SETUP tool. Elsewhere the method
				// returns before REMOTE_SYSTEM or the project is changed.
				if (PilzStateManager.getSoleInstance().getState("SETUP").getState() == false) {
					// We are connected FS Config with an InduraNET system. No
					// upload possible
					MessageBox msgDialog = new MessageBox(getInstance()
							.getShell(), SWT.OK
							| SWT.ICON_ERROR);
					msgDialog
					.setMessage(PilzResourceManager
							.instance()
							.getResourceString(
							"MESSAGE_INDURANET_REMOTE_UPLOAD_NOT_POSSIBLE"));
					msgDialog.setText(MainController
							.getDialogTitle());
					msgDialog.open();
					return;
				}
				else {
					// We are connected for STARTUP with an InduraNET System (Profisafe-RemoteUnits)
					// Set the flag for being a remote system to true
					PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").setState( true);
				}
			}
			else {
				// We are connected to a system which is not InduraNET
				// Set the flag for being a remote system to false

				PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").setState(false);
			}

			Module head = unit.getHeadModule().getModule();

			// do comparison of sbc and head module and symbolic name of config.
			// is it the same?
			if (isConfigurator && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

				// display message about proceeding with head modules
				MessageBox msg = new MessageBox(getShell(),
						SWT.SYSTEM_MODAL | SWT.OK
						| SWT.ICON_WARNING);
				msg.setMessage(PilzResourceManager.instance()
						.getResourceString("MESSAGE_UPLOAD_FS_INFO_CONFIG"));
				msg.setText(MainController.getDialogTitle());
				msg.open();

				Module sbchead = UnitController.getInstance()
				.getSBCHeadModule();

				// skip compare if symbolic names are same.
				if (!head.getName().equals(sbchead.getName())) {
					MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK
							| SWT.ICON_ERROR);
					msgDialog
					.setMessage(PilzResourceManager
							.instance()
							.getResourceString(
							"MESSAGE_UNIT_HEAD_INVALID_CONFIG"));
					msgDialog.setText(MainController
							.getDialogTitle());
					msgDialog.open();
					return;
				}
			}

			// assign the next available unit id when the unit is added to an
			// existing project outside of CONFIG and STARTUP mode, otherwise 1.

			int nextAvailableUnitId;
			// The unit joins the existing project only when one is open and neither CONFIG nor
			// STARTUP is set. In every other case it becomes unit 1 of a fresh project. The same
			// condition is repeated below and must stay identical in all three places.
			if ((_project != null)
					&& ((PilzStateManager.getSoleInstance().getState("CONFIG").getState() != true)
							&& (PilzStateManager.getSoleInstance().getState("STARTUP").getState() != true))) {
				nextAvailableUnitId = UnitController.getInstance()
				.getNextAvailableUnitNumber();
			} else {
				nextAvailableUnitId = 1;
			}

			unit.setUnitID(nextAvailableUnitId);
			head.setUnitId(nextAvailableUnitId);

			// Modules take the project's unit count plus one, not nextAvailableUnitId. For
			// example, with 3 units they get 4, whatever number the unit controller hands out.
			for (int i = 0; i < unit.getModuleCount(); ++i) {
				if ((_project != null)
						&& ((PilzStateManager.getSoleInstance().getState("CONFIG").getState() != true) 
								&& (PilzStateManager.getSoleInstance().getState("STARTUP").getState() != true))) {
					unit.getModule(i)
					.setUnitId(_project.getUnitCount() + 1);
				} else
					unit.getModule(i).setUnitId(1);
			}

			if ((_project != null)
					&& ((PilzStateManager.getSoleInstance().getState("CONFIG").getState() != true) 
							&& (PilzStateManager.getSoleInstance().getState("STARTUP").getState() != true))) {
				_project.addUnit(unit);
				PSSUPModel.getSingleton().setProject(_project);

				if (PilzStateManager.getSoleInstance().getState("SETUP").getState() != true) {

					// For head device ids 518, 550, 552 and 553 the user is not asked and the unit
					// is always marked non-rugged. In SETUP mode the flag is left untouched.
					if ( (unit.getHeadModule().getModule().getDeviceId() != 518) && 
							(unit.getHeadModule().getModule().getDeviceId() != 550) && 
							(unit.getHeadModule().getModule().getDeviceId() != 553) && 
							(unit.getHeadModule().getModule().getDeviceId() != 552)){
						
						MessageBox msgDialog = new MessageBox(_shell,SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.ICON_QUESTION);
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_IS_RUGGED_SYSTEM"));
						msgDialog.setText(MainController.getDialogTitle());
						
						// check if user has marked the connected system as a rugged system or not.
						int result = msgDialog.open();

						if (result == SWT.YES ) {
							rugged = true;
							unit.getHeadModule().getModule().setRugged(true);
						}
						else {
							unit.getHeadModule().getModule().setRugged(false);
						}
					}
					else {
						unit.getHeadModule().getModule().setRugged(false); 
					}
				}

				// Selection is set before createProjectFromSBC here, but after it in the
				// new-project branch. Both are set again after the branch.
				TableTreeController.setSelectedUnit(unit);
				createProjectFromSBC(_project);
			}
			// otherwise create a new project holding the uploaded unit
			else {
				Project project = new Project();
				project.setName( PilzResourceManager.instance().getResourceString("PROJECT_DEFAULT_NAME_EN"));

				project.addUnit(unit);
				PSSUPModel.getSingleton().setProject(project);

				if (PilzStateManager.getSoleInstance().getState("SETUP").getState() != true) {
					
					if ( (unit.getHeadModule().getModule().getDeviceId() != 518) && 
							(unit.getHeadModule().getModule().getDeviceId() != 550) && 
							(unit.getHeadModule().getModule().getDeviceId() != 553) && 
							(unit.getHeadModule().getModule().getDeviceId() != 552 )){
						
						MessageBox msgDialog = new MessageBox(_shell,SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.ICON_QUESTION);
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_IS_RUGGED_SYSTEM"));
						msgDialog.setText(MainController.getDialogTitle());
						// check if user has marked the connected system as a rugged system or not.
						int result = msgDialog.open();

						if (result == SWT.YES ) {
							rugged = true;
							unit.getHeadModule().getModule().setRugged(true);
						}
						else {
							unit.getHeadModule().getModule().setRugged(false);
						}
					}
					else {
						unit.getHeadModule().getModule().setRugged(false); 
					}
				}

				createProjectFromSBC(project);
				TableTreeController.setSelectedUnit(unit);
			}
			((MainFrame) getInstance()).setSaved(false);

			TableTreeController.setUnitSelection(unit);
			TableTreeController.setSelectedUnit(unit);
			UnitController.getInstance().setCurrentUnit(unit);

			// set that the connected device is up for both endtoend monitoring and for the workspaces to show in project view.
			// -- in-case of STARTUP and FORCE, workspaces are visible only after upload & establish the uploaded content as the project content
			if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
				// CONNECTED is set again because SETUP keeps the link open after the upload, for
				// end-to-end monitoring and the force monitor.
				PilzStateManager.getSoleInstance().getState("CONNECTED").setState(true);
				// create force monitor in connected mode.
				createForceMonitor();

				if ( PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()) {
					// Tab 0 is the system tab. pack recomputes the layout, and the saved location
					// and size are then restored so the window does not jump or resize.
					_wsTab.setSelection(0); // System Tab
					Point p = _shell.getSize();
					Point x = _shell.getLocation();
					_shell.pack(false);
					_shell.setLocation(x);
					_shell.setSize(p);
				}
				else {
					_wsTab.setSelection(1);	// Workspace Tab
				}

				PilzStateManager.getSoleInstance().getState("WORKSPACE").setState(true);
				_toolbar.getZoomCombo().getZoomComponent()
						.update(PilzStateManager.getSoleInstance().getState("WORKSPACE"));
			}

			// Remote (InduraNET) systems show the system tab and have no workspace to select.
			if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()) {
				selectFirstWorkspace();
			}
			_treePane.displayUnitJustUploaded();

			// sets device palette according to whether the system is rugged.
			getDevicePalette().changeForRugged(rugged);

			_sash.setVisible(true);

		} catch (FirmwareException e) {

			PilzStateManager.getSoleInstance().getState("CONNECTED").setState( false);

			e.printStackTrace();
			// The message is kept in a field so the Runnable below can read it. syncExec runs the
			// box on the UI thread and waits until it is closed.
			_compareFailMessage  = e.getLocalizedMessage();
			_display.syncExec(new Runnable() {
				public void run() {

					//If connected to a system in SETUP TOOL (startup tool) for STARTUP function
					if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
						MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
						String message = PilzResourceManager.instance().getResourceString("MESSAGE_GET_ONLINE_FAILED_STARTUP");
						// temporary fixup because we append the message. Removes trailing "." if any to fix format.
						if(message.charAt(message.length() -1) == '.' ) {
							message = message.substring(0,message.length() -1);              
						} 
						// adds ":" and message or .
						if (_compareFailMessage  != null)
						{
							if(_compareFailMessage .length()>0)
								message += ": " + _compareFailMessage ;
							else
								message += '.';
						}
						else
							message += '.';
						msgDialog.setMessage(message);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
					}
					//else we came here from configuration tool (walk-in) for CONFIGURATION function
					else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
						MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
						String message = PilzResourceManager.instance().getResourceString("MESSAGE_GET_ONLINE_FAILED_STARTUP");

						// temporary fixup because we append the message. Removes trailing "." if any to fix format.
						if(message.charAt(message.length() -1) == '.' ) {
							message = message.substring(0,message.length() -1);              
						} 
						// adds ":" and message or .
						if (_compareFailMessage  != null)
						{
							if(_compareFailMessage .length()>0)
								message += ": " + _compareFailMessage ;
							else
								message += '.';
						}
						else
							message += '.';
						msgDialog.setMessage(message);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
					}
					//else we came here to FAILSAFE CONFIG
					else {
						MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
						String message = PilzResourceManager.instance().getResourceString("MESSAGE_GET_ONLINE_FAILED_STARTUP");

						// temporary fixup because we append the message. Removes trailing "." if any to fix format.
						if(message.charAt(message.length() -1) == '.' ) {
							message = message.substring(0,message.length() -1);              
						} 
						// adds ":" and message or .
						if (_compareFailMessage  != null)
						{
							if(_compareFailMessage .length()>0)
								message += ": " + _compareFailMessage ;
							else
								message += '.';
						}
						else
							message += '.';
						msgDialog.setMessage(message);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
					}
				}
			});
		} catch (STParamsNotReadForStartupToolException e) {

			PilzStateManager.getSoleInstance().getState("CONNECTED").setState( false);
			// Unlike the firmware case, the stack trace is written to the logger at level 4, and
			// the box gives a fixed message with no cause appended.
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "getOnlineUnit", StackTraceUtil.getStackTrace(e));

			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_STARTUP_FUNCTIONS_NOT_AVAILABLE"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
		} 

		// handle all other exceptions here
		catch (Exception e) {

			PilzStateManager.getSoleInstance().getState("CONNECTED").setState(false);

			// Forcing is stopped first, only when SETUP is actively forcing, so that handleClose
			// below does not leave outputs forced.
			if ((PilzStateManager.getSoleInstance().getState("SETUP").getState())
					&& (PilzStateManager.getSoleInstance().getState("FORCE").getState())) {
				handleStopForcing();
			}

			// Close the "forcing" frame
			if (_forcingPane != null) {
				_forcingPane.dispose();
				_forcingPane = null;
			}

			if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
				handleClose();
			}

			ILogger.Singleton.getInstance().logp(
					4,
					this.getClass().toString(),
					"getOnlineUnit",
					com.dravera.ie.common.util.StackTraceUtil.getStackTrace(e));

			e.printStackTrace();
			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
			String message = PilzResourceManager.instance().getResourceString(
				"MESSAGE_GET_ONLINE_FAILED_STARTUP");
			// temporary fixup because we append the message. Removes trailing
			// "." if any to fix format.
			if (message.charAt(message.length() - 1) == '.') {
				message = message.substring(0, message.length() - 1);
			}
			// adds ":" and message or .
			if (e.getLocalizedMessage() != null) {
				if (e.getLocalizedMessage().length() > 0)
					message += ": " + e.getLocalizedMessage();
				else
					message += '.';
			} else
				message += '.';
			msgDialog.setMessage(message);
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
		}
	}


	
	public void handleCalcProfiSafeAddress() {
		// The dialog does its work in its constructor; nothing is read back from it.
		new CalculatePROFISafeAddressDlg(_shell);
	}


	public void handleChangeFsPassword() {

		try {
			// Uses the selected unit's index to fetch the project's own Unit, so the dialog and
			// the password reset act on the model object.
			int index = TableTreeController.getSelectedUnit().getUnitIndex();
			Unit selectedUnit = PSSUPModel.getSingleton().getProject().getUnit(
					index);
			ChangeFSPasswordDialog dialog;

			dialog = new ChangeFSPasswordDialog(getShell(), selectedUnit);

			if (dialog.hasPasswordChanged()) {

				// The device is called only when the dialog reports a change; new password first,
				// old password second.
				FirmwareManager.getInstance().changeFSPassword(
						dialog.getNewPassword(), dialog.getOldPassword());

				MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL
						| SWT.ICON_INFORMATION);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"FIRMWARE_CHANGE_FS_PASSWORD_SUCCESSFULLY_CHANGED"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();

				// The locally held FS password is cleared after a successful change, so the old
				// value is not reused.
				selectedUnit.setFSPassword("");

			} else
				System.out.println("Password NOT Changed");

		} catch (FirmwareException e) {

			_compareFailMessage  = e.getLocalizedMessage();

			// A cancelled operation arrives as this message text. It is dropped without a dialog.
			// The equals call needs a non-null localized message.
			if ( _compareFailMessage .equals("USER_CANCELLED_OPERATION")) {
				e.printStackTrace();
				return;
			}

			_display.syncExec(new Runnable() {
				public void run() {

					MessageBox msgDialog = new MessageBox(_shell,
							SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
					msgDialog.setMessage( _compareFailMessage );
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}
			});
		} catch (InvalidEthernetConnectionException e) {

			_compareFailMessage  = e.getLocalizedMessage();

			_display.syncExec(new Runnable() {
				public void run() {

					// Connection errors use an application-modal OK box, while firmware errors use
					// a primary-modal Cancel box.
					MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL
							| SWT.OK | SWT.ICON_ERROR);
					msgbox.setMessage( _compareFailMessage );
					msgbox.setText(MainController.getDialogTitle());

					msgbox.open();
				}
			});
			e.printStackTrace();
		}
	}


    /**
     * Method handleOpenFromFileList.
     * 
     * @param projectPath
     */
    public void handleOpenFromFileList(final String projectPath) {
        boolean dontOpen = false;
        // Reopening the file that is already open and locked by this frame is skipped, so the lock
        // it holds is left alone and nothing is reloaded.
        if (_projectFile != null && _projectFile.equals(projectPath)
                && ProjectLock.getInstance().isProjectLocked(projectPath)) {
            dontOpen = true;
        } else if (!new File(projectPath).exists()) {
            final MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("LOAD_NO_FILE"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
            _shell.setCursor(null);
            dontOpen = true;
        } else if (_project != null && _project.getUnitCount() > 0) {
            // Show a save dialog if the current project is not saved
            if (!_isSaved) {
                final MessageBox msgDialog = new MessageBox(_shell,
                        SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
                        "MESSAGE_SAVE_OLD_PROJECT_ASSIST"));
                msgDialog.setText(MainController.getDialogTitle());
                final int result = msgDialog.open();
                switch (result) {
                case SWT.YES:
                    handleSave();
                    // After handleSave, the open goes ahead only if the save dialog was not
                    // cancelled and the project now counts as saved; any other outcome keeps the
                    // current project.
                    if (_isSaveDialogCancel) {
                        dontOpen = true;
                    } else if (_isSaved) {
                        _projectFile = projectPath;
                    } else {
                        dontOpen = true;
                    }
                    break;
                case SWT.NO:
                    _projectFile = projectPath;
                    break;
                // Cancel leaves _projectFile unchanged; the fall-through into default only breaks.
                case SWT.CANCEL:
                    dontOpen = true;
                default:
                    break;
                }
            } else {
                _projectFile = projectPath;
            }
        } else {
            _projectFile = projectPath;
        }
        if (!dontOpen) {
            // openProject reads this flag in its error handling to choose between the "not found"
            // and "invalid project" messages.
            _isFileListEntrySelected = true;
            final boolean projectFound = openProject();
            // The history list is re-sorted and the menu rebuilt even when the open failed, since
            // _projectFile may still name the requested path.
            sortFileList();
            if (projectFound
                    && WorkspaceController.getInstance().getCurrentWorkspace() != null) {
                WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
            }

            if (WorkspaceController.getInstance().getCurrentWorkspace() != null) {
            	// Refresh the logical view if file is opened from the recent file list
            	redrawLogicalView();
                // WIRELESS_IN_UNIT mirrors whether the current workspace holds any wireless
                // module; it is cleared below when there is no workspace.
                if (WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount() > 0) {
                    PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT")
                            .setState(true);
                } else {
                    PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT")
                            .setState(false);
                }
                // Update the palette if the unit is rugged
                if (_palette != null && WorkspaceController.getInstance().getCurrentWorkspace().getHeadModule() != null){
                _palette.changeForRugged(WorkspaceController.getInstance().getCurrentWorkspace().getHeadModule().isRugged());
                }
                TableTreeController.setSelectionType(3);
            } else {
                getMainFrameInstance().hideLogicalViewTab();
                PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT")
                        .setState(false);
            }
        }
    }


	/**
	 * Loads the project at _projectFile into the model and rebuilds the views, lock, history and
	 * title. Returns false on failure; failures before the load succeeds leave the previous
	 * project in place. Returns true when _projectFile is null, doing nothing but the timing
	 * output.
	 */
	private boolean openProject()
    {
    	// The previous current project is kept so the lock error path can restore it and can
    	// suppress the lock message when the same file is retried.
    	String projectOpen = _currentProject;
    	_isOpenProject = true; // remembers that a project has been opened
    	
    	long t1 = System.currentTimeMillis();
    	System.out.println("Start time: " + new Date(t1));
        if (_projectFile != null)
        {
      
            final Cursor cursor = new Cursor(_display, SWT.CURSOR_WAIT);
            _shell.setCursor(cursor);
            PrintManager.setProjectPath(_projectFile);
            
            ProjectProperties.setProjectPath(_projectFile);
            Project project;
            try
            {
                _fileName = _projectFile;
                // This existence check runs for every caller, not only the file-list path.
                if (!(new File(_projectFile).exists()))
                {
        	        final MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
        	        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_NOT_FOUND_ASSIST"));
        	        msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
        	        msgDialog.open();
                    _shell.setCursor(null);
                    cursor.dispose();
                    return false;
                }

                File file = new File(_projectFile);
                _fileName = file.getName();
                try
                {
                    project = PSSU.getInstance().loadProject(file);
                }

                catch (FileNotFoundException e)
                {
                    // The previous path and name are restored so the title and history still refer
                    // to the project that stays open.
                    _projectFile = _oldProjFile;
                    _fileName = _oldFileName;
			        System.out.println("FileNotFoundException");
        	        final MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
        	        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FILE_NOT_FOUND"));
        	        msgDialog.setText(MainController.getDialogTitle());
        	        msgDialog.open();
                    _shell.setCursor(null);
                    cursor.dispose();
                    return false; 
                }
                catch (PSSUException e) {
                	System.out.println("Induranet Not Supported");
        	        final MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
        	        msgDialog.setMessage(e.getMessage());
        	        msgDialog.setText(MainController.getDialogTitle());
        	        msgDialog.open();
                    _shell.setCursor(null);
                    cursor.dispose();
                    return false; 
                }
                
                if (project == null)
                {
    				final MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
    				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
    				msgDialog.setText(MainController.getDialogTitle());
    				msgDialog.open();
    				_shell.setCursor(null);
    				cursor.dispose();
    				return false;
                }
                // The old lock is released only after the new project loaded without error, so
                // every failure above keeps the previous project locked.
                ProjectLock.getInstance().unlockFile(); // unlock the previous project file
                
                    // The model is emptied before the new project is set; the gc call only
                    // requests that the old project's objects be reclaimed.
                    PSSUPModel.getSingleton().cleanUp();

                    System.gc();

                    _currentProject = _projectFile;
                    PSSUPModel.getSingleton().setProject(project);
                    
                    // Composites are built once; later opens reuse them after clearing the
                    // workspace.
                    if (!_compositesCreated)
                    {
                    	createComposites();
                    }
                    else
                    {
                    	clearWorkspace();
                    }
                    
                    // Every opened project starts at zoom scale 1.
                    ZoomObserver.getInstance().setZoomScale(1);
                    if (!_isViewersCreated)
                    {
                    	TableTreeController.createViewers();
                        _isViewersCreated = true;
                    }
            		
                    redrawTableTree();
                    
                    resetComponentColors();
                    
                    if (!_hasCanvasListeners)
                    {
                    	_hasCanvasListeners = true;
                    }

                    displayCatalogue();
                    _treePane.setSelectedUnit(null);
                    _treePane.setSelectedDevice(null);
                    MainController.getInstance().loadNewProject(project);
                    PilzStateManager.getSoleInstance().getState("STARTUP").setState(false);
                    
                    // Redrawn a second time because loadNewProject changes the content laid out by
                    // the first redraw.
                    redrawTableTree();
                    
                    // An imported project starts out unsaved
                    if (_isImporting)
                    {
                        setSaved(false);
                    }
                    else
                    {
        				
                        setSaved(true);
                    }
                    
                	if (!file.canWrite())
                	{
                    
                	}
            }
            catch (Exception e)
            {
            	ILogger.Singleton.getInstance().logp( 4,this.getClass().toString(),"openProject", StackTraceUtil.getStackTrace(e));    	
            	e.printStackTrace();
            	
            	// An exception while the target file is locked is treated as a lock conflict. The
            	// message is skipped when retrying the project that was already current (compared
            	// case-insensitively), and the previous file, name and current project are
            	// restored.
            	if (ProjectLock.getInstance().isProjectLocked(_projectFile))
            	{
            		if (_projectFile != null)
            		{
                		if (!_projectFile.equalsIgnoreCase(projectOpen) || projectOpen == null)
                		{
                			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);        			
                			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED"));
                			msgDialog.setText(MainController.getDialogTitle());
                			msgDialog.open();
                		}
            		}
            		else
            		{
            			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);        			
            			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED"));
            			msgDialog.setText(MainController.getDialogTitle());
            			msgDialog.open();
            		}
    				_shell.setCursor(null);
    				_isFileListEntrySelected = false;
    				_projectFile = _oldProjFile;
    				_fileName = _oldFileName;
    				_currentProject = projectOpen;   				
    				return false;
            		
            	}
            	else
            	{  
            		// Without a lock, the message depends on whether the open came from the recent
            		// file list.
            		if (_isFileListEntrySelected)
            		{
            			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_NOT_FOUND_ASSIST"));
        				msgDialog.setText(MainController.getDialogTitle());
        				msgDialog.open();
        				_shell.setCursor(null);
        				cursor.dispose();    				
        				_isFileListEntrySelected = false;
        				e.printStackTrace();
        				return false;
            		}
            		else
            		{
            			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST") );
        				msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
        				msgDialog.open();
        				_shell.setCursor(null);
        				cursor.dispose();
        				_isFileListEntrySelected = false;	 
        				return false;
            		}  	
            	}  
            }
            try
            {
            	// The project is read back from the model rather than from the local variable, so
            	// a failure here is reported as an invalid project.
            	_project = PSSUPModel.getSingleton().getProject();
            	_projectName = PSSUPModel.getSingleton().getProject().getName();

                
            }
            catch (Exception e)
            {
            	ILogger.Singleton.getInstance().logp( 4,this.getClass().toString(),"openProject", StackTraceUtil.getStackTrace(e));
                _projectFile = _oldProjFile;
                _fileName = _oldFileName;
				final MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
				msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
				msgDialog.open();
				_shell.setCursor(null);
				cursor.dispose();
				_isFileListEntrySelected = false;
				return false;
            }  
            // Workspaces are rebuilt only when the project has units; the open-existing flag is
            // set just around addUnitsToWorkspace.
            if (project.getUnit().length > 0)
            {
            	clearWorkspaces();
            	WorkspaceController.getInstance().setOpenExistingProject(true);
            	MainController.getInstance().addUnitsToWorkspace(_project);
            	WorkspaceController.getInstance().setOpenExistingProject(false);
            	selectFirstWorkspace();
            }
            // A null or empty project name returns false after the project is already in the
            // model, but before history, lock and title are updated.
            if (_projectName == null)
            {
                _isFileListEntrySelected = false;
                return false;
            }             
            else if (_projectName.equalsIgnoreCase(""))
            {
                _isFileListEntrySelected = false;
                return false;
            }
            
            // The path is added to the history only if it is not already one of the four entries.
            saveSettings(_projectFile);
            _path = _projectFile;
            _file = _fileName;

        	// The lock is taken only outside CONFIG state, so in that state no file stays locked.
        	ProjectLock.getInstance().unlockFile(); // unlock the previous project file

			if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        	{
           		ProjectLock.getInstance().lockFile(_path);
        	}
			
			// In PROFINET_SAFE state the title shows only the dialog title, without the file name.
			if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
			{
				_shell.setText(MainController.getDialogTitle());
			}
			else
			{
				_shell.setText(_fileName + " - " + MainController.getDialogTitle());
			}
			
            resetComponentColors();
            _shell.setCursor(null);
            cursor.dispose();
            // The problem list is emptied first and then refilled by validateOutputMessages for
            // the new project.
            _output.clearProblemList();
            _output.updateOutPutWindow();
            MainController.getInstance().validateOutputMessages();
			
			if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
			{		
				_treePane.selectSelectedSTEP7Workspace();
			}
			
        }
        
        // Load timing goes to standard output only.
        long t2 = System.currentTimeMillis();
        System.out.println("Finish time: "	+ new Date(t2));
        
        long t12 = t2 - t1;
        
        System.out.println("Difference time: " + t12);
        
        _isFileListEntrySelected = false;
        return true;
    }

	private void createFonts()
	{
		_font = new Font(Display.getCurrent(), "Tahoma", 12, SWT.NORMAL);
		_fontBold = new Font(Display.getCurrent(), "Tahoma", 12, SWT.BOLD);
	}



	/**
	 * Method loadFileList.
	 * @return String[]
	 */
	private String[] loadFileList()
	{
	    Preferences prefs = PSSUPPreferences.getInstance().getPreferences();
	    // Five slots are allocated but only the first four are filled; index 4 stays null.
	    String[] fileHistory = new String[5];
	    _fullFilePath = new String[5];
	    
	    _fullFilePath[0] = prefs.getFileList1();
	    _fullFilePath[1] = prefs.getFileList2();
	    _fullFilePath[2] = prefs.getFileList3();
	    _fullFilePath[3] = prefs.getFileList4();
	
	    // "&n " is the SWT mnemonic prefix, three characters long, so an entry longer than 3 has a
	    // non-empty display name.
	    fileHistory[0] = "&1 " + prefs.getFileDisplayName1();
	    fileHistory[1] = "&2 " + prefs.getFileDisplayName2();
	    fileHistory[2] = "&3 " + prefs.getFileDisplayName3();
	    fileHistory[3] = "&4 " + prefs.getFileDisplayName4();
	
	    return fileHistory;
	}

	
	/**
	 * Method updateProjectMenu.
	 */
	private void updateProjectMenu()
	{
	    final Menu fileMenu = _menu.getItem(0).getMenu();
	    final MenuItem sep;
	    boolean deletedExit = false;
	
	    if (!PilzStateManager.getSoleInstance().getState("SETUP").getState() && !PilzStateManager.getSoleInstance().getState("CONFIG").getState())
	    {
	        _fileListListener = new FileListListener();
	        final String[] fileHistory = loadFileList();
	        // remove the old history entries and the exit section
	        for (int i = 0; i < fileMenu.getItemCount(); i++)
	            if (fileMenu.getItem(i).getData("fileHist") != null)
	            {
	                fileMenu.getItem(i).dispose();
	                i--;
	            }
	            else if(fileMenu.getItem(i).getData("Exit") != null )
	            {
	            	deletedExit = true;
	                fileMenu.getItem(i).dispose();
	                i--;
	            }
	
	        // Runs over indexes 0 to 3 only, which keeps the null fifth slot out of the length
	        // check.
	        for (int i = 0; i < fileHistory.length - 1; i++)
	        	if (fileHistory[i].length() > 3)
	        	{
	        		fileHistory[i] = FileListController.getInstance().truncateFileEntry(fileHistory[i]);
	        	}
	        if (fileHistory[0].length() > 3)
	        {
	            _isFirstTime = false;
	            _isFileHistory = true;
	            _file1 = new MenuItem(fileMenu, SWT.CASCADE);
	            _file1.setData("fileHist", true);
	            _file1.addSelectionListener(_fileListListener);
	            _file1.setText(fileHistory[0]);
	        }
	        if (fileHistory[1].length() > 3)
	        {
	            _isFirstTime = false;
	            _isFileHistory = true;
	            _file2 = new MenuItem(fileMenu, SWT.CASCADE);
	            _file2.setData("fileHist", true);
	            _file2.addSelectionListener(_fileListListener);
	            _file2.setText(fileHistory[1]);
	        }
	
	        if (fileHistory[2].length() > 3)
	        {
	            _isFirstTime = false;
	            _isFileHistory = true;
	            _file3 = new MenuItem(fileMenu, SWT.CASCADE);
	            _file3.setData("fileHist", true);
	            _file3.addSelectionListener(_fileListListener);
	            _file3.setText(fileHistory[2]);
	        }
	
	        if (fileHistory[3].length() > 3)
	        {
	            _isFirstTime = false;
	            _isFileHistory = true;
	            _file4 = new MenuItem(fileMenu, SWT.CASCADE);
	            _file4.setData("fileHist", true);
	            _file4.addSelectionListener(_fileListListener);
	            _file4.setText(fileHistory[3]);
	        }
	
	        // The separator is tagged "Exit" so the next rebuild removes it together with the exit
	        // item.
	        if (_isFileHistory)
	        {
	            sep = new MenuItem(fileMenu, SWT.SEPARATOR);
	            sep.setData("Exit", true);
	            createExitMenuItem();
	            _isFileHistory = false;
	            _isFirstTime = false;
	        }
	        else if(_isFirstTime)
	        {
	            createExitMenuItem();
	            _isFirstTime = false;
	        }
	        else if(deletedExit)
	        {
	        	createExitMenuItem();
	        }
	    }
	}

	public void handleDisplayAllOrSelectUnit()
    {
		ToolItem it = null;
        // Nothing changes when the tree pane has no toolbar, including the
        // DEVICE_IN_STEP_7_SELECTED_ONLY state.
        if (_treePane.getToolBar() == null)
            return;
        it = _treePane.getToolBar().getItem(0);
        InputStream stream = null;
        String tooltipTxt = null;
        // The icon and tooltip describe the action the next click performs, the opposite of the
        // state just entered.
        if (PilzStateManager.getSoleInstance().getState("DEVICE_IN_STEP_7_SELECTED_ONLY").getState())
        {
            stream = ImageGetter.class.getResourceAsStream("collapsetree.PNG");
            tooltipTxt = PilzResourceManager.instance().getResourceString("DISPLAY_ALL_OR_SELECT_UNIT_TOOLTIP_DISPLAY_SELECTED");
            _treePane.displayAllStep7Units();
            PilzStateManager.getSoleInstance().getState("DEVICE_IN_STEP_7_SELECTED_ONLY").setState(false);
        }
        else
        {
            stream = ImageGetter.class.getResourceAsStream("expandtree.PNG");
            tooltipTxt = PilzResourceManager.instance().getResourceString("DISPLAY_ALL_OR_SELECT_UNIT_TOOLTIP_DISPLAY_ALL");
            _treePane.displaySelectedSTEP7UnitOnly();
            PilzStateManager.getSoleInstance().getState("DEVICE_IN_STEP_7_SELECTED_ONLY").setState(true);
        }
        // SWT images hold native resources that garbage collection does not free, so the old icon
        // is disposed before the new one is set; the new one is disposed on the next toggle.
        Image im = it.getImage();
        im.dispose();
        it.setImage(new Image(Display.getCurrent(), stream));
        it.setToolTipText(tooltipTxt);
    }

	private void saveSettings(String filePath)
    {
        Preferences prefs = PSSUPPreferences.getInstance().getPreferences();
        
        if (filePath != null)
        {
            // Only a path absent from all four history slots rewrites the list; a path already
            // present is reordered by sortFileList instead.
            if( (!filePath.equals(prefs.getFileList1())) &&
                (!filePath.equals(prefs.getFileList2())) &&
                (!filePath.equals(prefs.getFileList3())) &&
                (!filePath.equals(prefs.getFileList4())) )
            {
                FileListController.getInstance().setFileListPrefs(prefs, filePath);
        
                updateProjectMenu();
                savePreferences();
            }       
        }
        else
        {
            System.err.println("jdoe: MainFrame.java - saveSettings() ERROR: Cannot save settings as the filePath == null");
        }
    }

	/**
	 * Method sortFileList
	 */
    private void sortFileList()
    {
        // move the current project in the file list
        if(_projectFile!=null)
        {
            FileListController.getInstance().sortFileList(_projectFile);
        }
        updateProjectMenu();
    }

	public boolean getIsOpenProject() {
		return _isOpenProject;
	}

	public void setIsOpenProject(boolean _isOpenProject) {
		this._isOpenProject = _isOpenProject;
	}

	public static String getCurrentProject() {
		return _currentProject;
	}

	public FactSheet getFactSheet()
	{
		return _factSheet;
	}

	public OutputWindow getOutputWindow()
	{
		return _output;
	}

	public void redrawTableTree()
	{
		_imageComposite.layout(true);
	}

	public void redrawPowerView()
	{
		_terminalFrame.updateTabView();
		// An empty selection event on both scrollbars makes their listeners reposition the content
		// after the tab view update.
		Event e = new Event();
		_terminalFrame.getParent().getHorizontalBar().notifyListeners(SWT.Selection, e);
		_terminalFrame.getParent().getVerticalBar().notifyListeners(SWT.Selection, e);
	}

	
	public void redrawLogicalView()
	{
		// The logical view is refreshed only when its tab is needed and the view exists.
		if (checkIfNeedLogicalTab() && _logicalView != null)
		{
			_logicalView.updateTabView();
			Event e = new Event();
			_logicalView.getParent().getHorizontalBar().notifyListeners(SWT.Selection, e);
			_logicalView.getParent().getVerticalBar().notifyListeners(SWT.Selection, e);
		}
	}

	
	public boolean isViewersCreated()
	{
		return _isViewersCreated;
	}

	public void setViewersCreated(boolean isCreated)
	{
		_isViewersCreated = isCreated;
	}

	public boolean isCompositesCreated()
	{
		return _compositesCreated;
	}

	public void handleOther()
	{
		new ConstructionDlg(_shell);
	}


    /**
     * Asks for a target path, writes the project there, and makes that path the current project
     * file. The overwrite prompt and the restore of the previous file content apply only when the
     * target already exists.
     */
    public void handleSaveAs() {
        Project originalProject = null;
        FileWriter writer = null;
        File file = null;
        _file = null;
        _path = null;

        FileDialog dialog = new FileDialog(_shell, SWT.SAVE);
        _projectName = PSSUPModel.getSingleton().getProject().getName();

        dialog.setFileName(_projectName);
        dialog.setFilterNames(new String[] { PilzResourceManager.instance().getResourceString("PSSUNIVERSAL_PROJECT_FILE_TYPE") });
        dialog.setFilterExtensions(new String[] { "*.up" });
        dialog.setText(PilzResourceManager.instance().getResourceString("SAVE_AS"));

        String projFileName = dialog.open();

        // A null return means the dialog was cancelled; nothing is written and the stored path is
        // kept as it was.
        if (projFileName == null) {
            _isSaveDialogCancel = true;
        }
        if (projFileName != null) {
            _projectFile = projFileName;
            _path = _projectFile;
            _fileName = dialog.getFileName();
            // set the current project name as the file name.

            MainController.getInstance().setProjectName(_fileName);
            _file = _fileName;
            _saveErrorOccurred = false;

            // A name without the .up extension only sets the cancel flag; the save still goes
            // ahead to the chosen path.
            if (!_fileName.endsWith(".up")) {
                _isSaveDialogCancel = true;
            }

            Project project = PSSUPModel.getSingleton().getProject();

            try {
                if (_projectFile != null) {
                    _saveErrorOccurred = false;
                    PrintManager.setProjectPath(_projectFile);
                    ProjectProperties.setProjectPath(_projectFile);
                    file = new File(_projectFile);
                    if (file.exists()) {
                        MessageBox msgDialog = new MessageBox(_shell,
                                SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_WARNING);

                        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FILE_EXISTS_ASSIST"));
                        msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                        int result = msgDialog.open();

                        switch (result) {
                        case SWT.YES:
                            // The existing file is read back before it is overwritten so that
                            // reloadOriginal can restore it if marshal fails.
                            originalProject = getOriginal(_projectFile);
                            // The project lock is released before writing and taken again
                            // afterwards; every write path here keeps this unlock, write, relock
                            // order.
                            ProjectLock.getInstance().unlockFile();
                            ProjectController.removeUnnecessaryData(project);
                            project.marshal(new FileWriter(file));
                            // In CONFIG state the file is written without being locked again and
                            // the tree pane name is not updated.
                            if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                                ProjectLock.getInstance().lockFile(_path);
                            }
                            _shell.setText(_fileName + " - " + MainController.getDialogTitle());
                            if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                                _treePane.setProjectName(MainController.getInstance().getProjectName());
                            }
                            setSaved(true);
                            _isUnsavedDuplicate = false;
                            saveSettings(_projectFile);
                            break;

                        // NO and CANCEL both leave the project unsaved and mark it as an unsaved
                        // duplicate, so the next save falls back to Save As.
                        case SWT.NO:
                            setSaved(false);
                            _isUnsavedDuplicate = true;
                            break;
                        case SWT.CANCEL:
                            setSaved(false);
                            _isUnsavedDuplicate = true;
                            break;
                        }
                    } else {
                        ProjectLock.getInstance().unlockFile();
                        writer = new FileWriter(file);
                        ProjectController.removeUnnecessaryData(project);
                        project.marshal(writer);
                        if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                            ProjectLock.getInstance().lockFile(_path);
                        }
                        setSaved(true);
                        _isUnsavedDuplicate = false;
                        saveSettings(_projectFile);
                        _shell.setText(_fileName + " - " + MainController.getDialogTitle());
                        if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                            _treePane.setProjectName(MainController.getInstance().getProjectName());
                        }
                    }
                }
            } catch (Exception e) {
                // These checks are not exclusive: a RuntimeException shows both the read-only
                // message and the drive-full message, and a FileNotFoundException shows only the
                // read-only message.
                if (e instanceof FileNotFoundException) {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                }
                if (e instanceof RuntimeException) {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                }
                if (!(e instanceof FileNotFoundException)) {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_DRIVE_FULL_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                }
                // Removing all data from
                // the incomplete project
                // file
                // which is created if save
                // is unsuccessful.
                if (writer != null) {
                    // Flush and close before deleting so the partial file is released and the
                    // delete is not blocked by an open handle.
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {
                        ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleSaveAs", StackTraceUtil.getStackTrace(e1));
                        e1.printStackTrace();
                    }
                    // The partial file is deleted only when this method opened the writer itself,
                    // that is on the new-file path; an existing file overwritten after the YES
                    // answer is restored by reloadOriginal instead.
                    if (file != null) {
                        file.delete();
                    }
                }
                // originalProject is set only on the YES path, so only an overwritten existing
                // file is rewritten with its prior content.
                if (originalProject != null) {
                    reloadOriginal(originalProject);
                }
                // Setting this flag makes the next handleSave go through handleSaveAs instead of
                // writing to the same path again.
                _saveErrorOccurred = true;
                e.printStackTrace();
            }
        }

    }


    public void handleEthernetConnections() {
        new EthernetConnectionsDialog(_shell);
    }


    /**
     * Writes the project to its current file only when it has unsaved changes. It falls back to
     * Save As when there is no file yet, when the last save went to a declined duplicate, or when
     * the last save failed.
     */
    public void handleSave() {

        Project originalProject = null;
        Project project = PSSUPModel.getSingleton().getProject();
        _isSaveDialogCancel = false;

        if (!_isSaved) {
            if ((_projectFile == null) || (_isUnsavedDuplicate == true) || (_saveErrorOccurred == true)) {
                handleSaveAs();
            } else {
                Cursor _wait = new Cursor(_display, SWT.CURSOR_WAIT);
                _shell.setCursor(_wait);
                try {
                    // A snapshot of the file on disk is loaded first so any failure below can put
                    // that content back.
                    originalProject = getOriginal(_projectFile);
                    File file = new File(_projectFile);

                    // A file that cannot be written is not attempted; the project is flagged as an
                    // unsaved duplicate so the next save asks for a new path.
                    if (file.canWrite()) {
                        ProjectLock.getInstance().unlockFile();
                        ProjectController.removeUnnecessaryData(project);
                        project.marshal(new FileWriter(_projectFile));
                        if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                            ProjectLock.getInstance().lockFile(_path);
                        }
                        setSaved(true);
                        _projectName = PSSUPModel.getSingleton().getProject().getName();
                        // In PROFINET_SAFE state the window title leaves out the file name.
                        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() == true) {
                            _shell.setText(MainController.getDialogTitle());
                        } else
                            _shell.setText(_fileName + " - " + MainController.getDialogTitle());
                        _shell.setCursor(null);
                    } else {
                        _shell.setCursor(null);
                        MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_WARNING);
                        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
                        msgDialog.setText(MainController.getDialogTitle());
                        msgDialog.open();
                        _isUnsavedDuplicate = true;
                        setSaved(false);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    logger.error("Failed to save project to file: " + _projectFile, e);
                    _shell.setCursor(null);
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                    reloadOriginal(originalProject);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    logger.error("Failed to save project to file: " + _projectFile, e);
                    _shell.setCursor(null);
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                    reloadOriginal(originalProject);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("Failed to save project to file: " + _projectFile, e);
                    _shell.setCursor(null);
                    MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_DRIVE_FULL_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                    reloadOriginal(originalProject);
                }
            }
        }
    }


    /**
     * This method is used to get the original state of the project before save
     */
    private Project getOriginal(String proj) {
        File file = new File(_projectFile);
        Project project = null;
        _fileName = file.getName();
        ProjectLock.getInstance().unlockFile();
        try {
            project = PSSU.getInstance().loadProject(new File(proj));
        } catch (Exception e) {
            e.printStackTrace();
            ProjectLock.getInstance().lockFile(_path);
            return project;
        }
        ProjectLock.getInstance().lockFile(_path);
        return project;
    }


    /**
     * this method is used to reload the original state of the project if save
     * failed.
     */
    private void reloadOriginal(Project original) {
        if (original != null) {
            try {
                ProjectLock.getInstance().unlockFile();
                ProjectController.removeUnnecessaryData(original);
                original.marshal(new FileWriter(_projectFile));
                if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                    ProjectLock.getInstance().lockFile(_path);
                }
                // The in-memory project is not replaced here; it is only marked as saved to match
                // the restored file.
                setSaved(true);
                _projectName = PSSUPModel.getSingleton().getProject().getName();
                _shell.setCursor(null);

            } catch (Exception e) {
                e.printStackTrace();
                setSaved(false);
                _shell.setCursor(null);
            }
        }
    }


    public void handleProperties() {
        // An edit still open in the project tree is finished first so the properties dialog sees
        // the edited value.
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() && getTreeViewer().getProjectNodeListener() != null) {
            getTreeViewer().getProjectNodeListener().finishEdit();
        }
        new ProjectProperties(_shell);

    }


    /** Shows or hides the project tree. */
    public void handleProjectTree() {
        DockedWindowController.getInstance().handleProjectTree();
    }


    /** Shows or hides the module palette. */
    public void handlePalette() {
        DockedWindowController.getInstance().handlePalette();
    }


    /** Shows or hides the fact sheet. */
    public void handleFactSheet() {
        DockedWindowController.getInstance().handleFactSheet();
    }


    /** Shows or hides the output window. */
    public void handleOutputWindow() {
        DockedWindowController.getInstance().handleOutputWindow();
    }


    public void handleOptions() {
        new ApplicationOptions(_shell);

        // Preferences are saved after the options dialog closes only in PROFINET_SAFE state.
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            savePreferences();
        }

    }


    public void handlePreviewUnitPartList() {

        Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        PrintManager.getInstance().preview(new UnitPartListAdapter(currentUnit), true);
    }


    /**
     * The user is first asked whether to edit the accessories. YES opens the accessories dialog
     * before the preview, NO previews straight away, and CANCEL stops.
     */
    public void handlePreviewProjectPartList() {

        Accessory[] accessories = PSSUPModel.getSingleton().getProject().getAccessory();
        String message = null;
        // A null accessory array is treated the same as an empty one and selects the "add"
        // message.
        if ((accessories != null) && (accessories.length != 0)) {
            message = "ACCESSORIES_UPDATE_ACCESSORIES_PARTS_LIST_MESSAGE";
        } else {
            message = "ACCESSORIES_ADD_ACCESSORIES_TO_PARTS_LIST_MESSAGE";
        }
        MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_QUESTION);

        msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
        msgDialog.setText(MainController.getDialogTitle());
        int choice = msgDialog.open();
        if (choice == SWT.YES) {
            handleAccessoriesPartList();
        } else if (choice == SWT.CANCEL) {
            return;
        }

        PrintManager.getInstance().preview(new ProjectPartListAdapter(PSSUPModel.getSingleton().getProject()), true);
    }


    public void handlePreviewMachine() {

        Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();

        PrintManager.getInstance().preview(new MachineAdapter(currentUnit), true);
    }


    public void handlePrintUnitPartList() {
        Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();

        PilzPrintDialog dialog = new PilzPrintDialog(_shell, SWT.NONE);
        PrinterData data = null;
        try {
            data = dialog.open();
            if (data != null) {
                // The printer is created before preview fills the print book that Printing
                // consumes.
                Printer printer = new Printer(data);
                UnitPartListAdapter adapter = new UnitPartListAdapter(currentUnit);

                PrintManager.getInstance().preview(adapter, false);

                new Printing(adapter, printer);

            } else {
                // When the print dialog is cancelled, the print book is emptied so pages do not
                // carry over to the next print job.
                PrintManager.getInstance().getPrintBook().removeAll();
            }
        } catch (Exception e) {
            // Any failure, including creating the printer, is reported as having no printer.
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handlePrintUnitPartsList", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
            MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_PRINTER_ASSIST"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
        }
    }


    public void handleAccessoriesPartList() {
        new AccessoriesDialogController(getShell(), PSSUPModel.getSingleton().getProject());

    }


    public void handlePrintProjectPartList() {
        Accessory[] accessories = PSSUPModel.getSingleton().getProject().getAccessory();
        String message = null;
        if ((accessories != null) && (accessories.length != 0)) {
            message = "ACCESSORIES_UPDATE_ACCESSORIES_PARTS_LIST_MESSAGE";
        } else {
            message = "ACCESSORIES_ADD_ACCESSORIES_TO_PARTS_LIST_MESSAGE";
        }
        MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_QUESTION);

        msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
        msgDialog.setText(MainController.getDialogTitle());
        int choice = msgDialog.open();
        if (choice == SWT.YES) {
            handleAccessoriesPartList();
        } else if (choice == SWT.CANCEL) {
            return;
        }

        PilzPrintDialog dialog = new PilzPrintDialog(_shell, SWT.NONE);
        PrinterData data = null;
        try {
            data = dialog.open();
            if (data != null) {
                Printer printer = new Printer(data);
                ProjectPartListAdapter adapter = new ProjectPartListAdapter(PSSUPModel.getSingleton().getProject());

                PrintManager.getInstance().preview(adapter, false);

                new Printing(adapter, printer);

            } else {
                PrintManager.getInstance().getPrintBook().removeAll();
            }
        } catch (Exception e) {
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handlePrintProjectPartsList", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
            MessageBox msgDialog2 = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog2.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_PRINTER_ASSIST"));
            msgDialog2.setText(MainController.getDialogTitle());
            msgDialog2.open();
        }
    }


    public void handlePrintMachine() {
        Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();

        MachineAdapter adapter = new MachineAdapter(currentUnit);

        // Unlike the part-list prints, the print book is filled before the print dialog opens, so
        // a cancel must clear it.
        PrintManager.getInstance().preview(adapter, false);

        PilzPrintDialog dialog = new PilzPrintDialog(_shell, SWT.NONE);
        PrinterData data = null;
        try {
            data = dialog.open();
            if (data != null) {
                Printer printer = new Printer(data);
                new Printing(adapter, printer);

            } else {
                PrintManager.getInstance().getPrintBook().removeAll();
            }
        } catch (Exception e) {
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handlePrintMachine", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
            MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_PRINTER_ASSIST"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
        }
    }


    public void handlePrint() {
        PssuAdapter adapter = new PssuAdapter();

        PrintManager.getInstance().preview(adapter, false);

        PilzPrintDialog dialog = new PilzPrintDialog(_shell, SWT.NONE);
        PrinterData data = null;
        try {
            data = dialog.open();
            if (data != null) {
                Printer printer = new Printer(data);

                new Printing(adapter, printer);

            } else {
                PrintManager.getInstance().getPrintBook().removeAll();
            }
        } catch (Exception e) {
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handlePrint", StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
            MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_PRINTER_ASSIST"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
        }
    }


    public void handleExportProjectParts() {
        Accessory[] accessories = PSSUPModel.getSingleton().getProject().getAccessory();
        String message = null;
        if ((accessories != null) && (accessories.length != 0)) {
            message = "ACCESSORIES_UPDATE_ACCESSORIES_PARTS_LIST_MESSAGE";
        } else {
            message = "ACCESSORIES_ADD_ACCESSORIES_TO_PARTS_LIST_MESSAGE";
        }
        MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_QUESTION);

        msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
        msgDialog.setText(MainController.getDialogTitle());
        int choice = msgDialog.open();
        if (choice == SWT.YES) {
            handleAccessoriesPartList();
        } else if (choice == SWT.CANCEL) {
            return;
        }

        new ExportPartListManager(PSSUPModel.getSingleton().getProject());
    }


    public void handleExportUnitParts() {
        Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        new ExportPartListManager(PSSUPModel.getSingleton().getProject(), currentUnit);
    }


    public void handleExportGSD() {
        // The file type is set through a static setter and must be set before the dialog is
        // created. This handler uses 0, the following ones use 1, 2 and 3.
        Compression.setFileType(0);
        new Compression(_shell);
    }


    public void handleExportEDS() {
        Compression.setFileType(1);
        new Compression(_shell);
    }


    public void handleExportCanOpenEDS() {
        Compression.setFileType(2);
        new Compression(_shell);
    }


    public void handleInterbusProperties() {
        Compression.setFileType(3);
        new Compression(_shell);

    }


    public void handleViewProcessImage() {

        // The message is the same in both branches; the CONFIG state makes no difference here.
        if (doErrorsExist()) {
            if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROCESS_IMAGE_INVALID_UNIT"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
            } else {
                MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROCESS_IMAGE_INVALID_UNIT"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
            }
        } else {
            // Only the last assignment to unit takes effect, and the dialog does not receive it.
            // However, the earlier calls still run and can fail if nothing is selected.
            Unit unit = TableTreeController.getSelectedUnit().getUnit();
            int unitIndex = TableTreeController.getSelectedUnit().getUnitIndex();
            unit = PSSUPModel.getSingleton().getProject().getUnit(unitIndex);
            unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
            new ViewProcessImageDlg(_shell);
        }
    }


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

	
	/**
	 * Cuts the current selection: selection type 3 is a whole unit, type 4 is one or more
	 * workspace modules. Each cut item is removed through an undo/redo action so that the cut can
	 * be undone.
	 */
	public void handleCut()
	{
		//put a unit in the clipboard
		if(TableTreeController.getSelectionType()==3)
		{
			// The clipboard must be bound to this shell's display before anything is placed on it.
			CopyController.getInstance().setupClipboard(_shell.getDisplay());
			CopyController.getInstance().setSelected(TableTreeController.getSelectedUnit());

			// send the unit
			TableTreeController.getSelectedUnit().cut();
			TableTreeController.setLastTypeSentToClipBoard(3);
			
			// The action is registered with the undo controller before it runs, so the removal of
			// the unit can be reverted.
			UndoRedoDeleteUnitAction urDeleteUnitAction = new UndoRedoDeleteUnitAction(TableTreeController.getSelectedUnit());
			UndoRedoController.getInstance().addAction(urDeleteUnitAction);
			urDeleteUnitAction.execute();
			
			_treePane.displayUnitJustUploaded();
			setSaved(false);
		}

		//put a module or group of modules in the clipboard
		else if(TableTreeController.getSelectionType()==4)
		{
			// operation needs the clipboard
			CopyController.getInstance().setupClipboard(_shell.getDisplay());
	
			// place the module(s) onto the clip board
			TableTreeInfo wrapper = new TableTreeInfo("MultipleWrapper", 44);
			
			// create list of mods
			if(TableTreeController.getSelectedDevices().size() > 0)
			{
				System.out.println("The selected devices is > 0");
				ArrayList<TableTreeInfo> mods = TableTreeController.getSelectedDevices();
				
				// loop over the list
				for(int i = mods.size() - 1; i >=0 ; --i)
				{
					String type = mods.get(i).getModule().getType();
					
					// if this is not null
					if(type != null)
					{
						// stop at the power supply in position 0
						if(type.equalsIgnoreCase(IPSSUP.POWER_SUPPLY))
						{
							if(mods.get(i).getModule().getPosition() == 0)
							{
								break;
							}
						}
						// no wireless base/ remote in modules selected add them to the wrapper
						if(!type.equalsIgnoreCase(IPSSUP.WIRELESS_BASE) &&
								!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE) &&
								!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE_IP67) &&
								!type.equalsIgnoreCase(IPSSUP.LINK_REMOTE) &&
								!type.equalsIgnoreCase(IPSSUP.LINK_BASE) && !type.equalsIgnoreCase(IPSSUP.HEAD))
						{
							wrapper.addModule(mods.get(i).getModule());
						}
					}
				}
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
				_treePane.getContextMenu().enablePasteAction();
				
				//put it in the clip board
				TableTreeController.setLastTypeSentToClipBoard(44);
				wrapper.cut();
				
				int[] modsIndeces = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules();
				
				// Walks from the highest selected index down, so that if a deletion shifts the
				// entries after it, the indices still to be visited are not affected. The selected
				// indices are offset by one from getModule, which is why 1 is subtracted.
				for(int i = modsIndeces.length -1; i >=0; --i)
				{
					Module mod = WorkspaceController.getInstance().getCurrentWorkspace().getModule(modsIndeces[i]-1).getModule();
					String type = mod.getType();
					//add to undo icon
					if (
							!type.equalsIgnoreCase(IPSSUP.WIRELESS_BASE) && 
							!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE) &&
							!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE_IP67) &&
							!type.equalsIgnoreCase(IPSSUP.LINK_REMOTE) &&
							!type.equalsIgnoreCase(IPSSUP.LINK_BASE) && !type.equalsIgnoreCase(IPSSUP.HEAD)
						)
					{
						UndoRedoDeleteModuleAction deleteModuleAction = new UndoRedoDeleteModuleAction(mod);
						UndoRedoController.getInstance().addAction(deleteModuleAction);
						deleteModuleAction.execute();
					}
				}
		}
		else
		{
			// put the module into the clipboard
			TableTreeController.getSelectedDevice().cut();
			TableTreeController.setLastTypeSentToClipBoard(4);
			
			// With a single module, the kind of delete action depends on its type, because
			// wireless modules have their own undo actions.
			Module module = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule();			

			if(module.getType().equals(IPSSUP.WIRELESS_BASE))
			{
				UndoRedoDeleteWirelessBaseModuleAction deleteModuleAction = new UndoRedoDeleteWirelessBaseModuleAction();
				UndoRedoController.getInstance().addAction(deleteModuleAction);
				deleteModuleAction.execute();
			}
			else if(module.getType().equals(IPSSUP.WIRELESS_REMOTE) | module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
			{
				UndoRedoDeleteWirelessRemoteModuleAction deleteModuleAction= new UndoRedoDeleteWirelessRemoteModuleAction();
				UndoRedoController.getInstance().addAction(deleteModuleAction);
				deleteModuleAction.execute();
			}
			else
			{
				UndoRedoDeleteModuleAction deleteModuleAction = new UndoRedoDeleteModuleAction();
				UndoRedoController.getInstance().addAction(deleteModuleAction);
				deleteModuleAction.execute();
			}		
		}
		setSaved(false);
		}
	}

	
	 /**
     * This method causes the selected item to be copied to the clipboard
     */
	
	public void handleCopy()
	{
		// operation needs the clipboard
		CopyController.getInstance().setupClipboard(_shell.getDisplay());
		
		//put a unit in the clipboard
		if(TableTreeController.getSelectionType()==3)
		{
			//put it in the clip board
			TableTreeController.getSelectedUnit().copy();
			TableTreeController.setLastTypeSentToClipBoard(3);			
		}
		
		//put a module or group of modules in the clipboard
		else if(TableTreeController.getSelectionType()==4)			
		{
			TableTreeInfo wrapper = new TableTreeInfo("MultipleWrapper", 44);
			
			// create list of mods
			if(TableTreeController.getSelectedDevices().size() > 0)
			{
				ArrayList<TableTreeInfo> mods = TableTreeController.getSelectedDevices();
				
				// loop over the list
				for(int i = mods.size() - 1; i >=0 ; --i)
				{
					String type = mods.get(i).getModule().getType();
					
					// if this is not null
					if(type != null)
					{
						// stop at the power supply in position 0
						if(type.equalsIgnoreCase(IPSSUP.POWER_SUPPLY))
						{
							if(mods.get(i).getModule().getPosition() == 0)
							{
								break;
							}
						}
						if (
								!type.equalsIgnoreCase(IPSSUP.WIRELESS_BASE) &&
								!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE) &&
								!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE_IP67) &&
								!type.equalsIgnoreCase(IPSSUP.LINK_REMOTE) &&
								!type.equalsIgnoreCase(IPSSUP.LINK_BASE) && !type.equalsIgnoreCase(IPSSUP.HEAD)
								)
						{
							wrapper.addModule(mods.get(i).getModule());
						}
					}
				}
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
				_treePane.getContextMenu().enablePasteAction();
				
				//put it in the clip board
				TableTreeController.setLastTypeSentToClipBoard(44);
				wrapper.copy();
			}
			else 
			{	
				// A single module is copied here. Paste is enabled on that module's own context
				// menu as well as on the tree.
				IWorkspaceModule mod = WorkspaceController.getInstance().getCurrentWorkspace().getModule(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModuleIndex());
				mod.getContextMenu().enablePasteAction();
				//put it in the clip board
				TableTreeController.getSelectedDevice().copy();				
				TableTreeController.setLastTypeSentToClipBoard(4);
			}
		}
		// Runs for every selection type, so the clipboard state is set to true even when no branch
		// above copied anything.
		PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
		_treePane.getContextMenu().enablePasteAction();
	}

	
	 /**
     * This method causes the selected item to be pasted from the clipboard to the current project
     */

	public void handlePaste()
	{
		if(TableTreeController.getSelectedDevice() == null) //paste in the project folder
		{
			TableTreeInfo info = (TableTreeInfo)(CopyController.getInstance().getClipboard()).getContents(TableTreeInfoTransfer.getInstance());
			info.paste();
			// After a project-level paste no link or wireless module counts as selected, and the
			// selection becomes a unit (type 3).
			PilzStateManager.getSoleInstance().getState("LINKMODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("LINKREMOTEMODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("WIRELESSMODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("WIRELESSREMOTEMODULESELECTED").setState(false);
			TableTreeController.setSelectionType(3);
		}
		else //paste in the workspace
		{
			TableTreeController.getSelectedDevice().paste();				
		}
		PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
	}

	
	
	
	/**
     * This method throws up a message pop up asking to verify deletion of the currently selected unit
     */
	
	public void handleDeleteUnit()
	{
		// With no units in the project there is nothing to delete, and no dialog is shown.
		if (PSSUPModel.getSingleton().getProject().getUnitCount()<=0) return;

		MessageBox msg = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
		msg.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_CONFIRM_UNIT_DELETE_MESSAGE_ASSIST"));
		msg.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
		int result = msg.open();
		// Both NO and CANCEL leave the project unchanged.
		if(result == SWT.YES)
		{
			UndoRedoDeleteUnitAction deleteUnitAction = new UndoRedoDeleteUnitAction(TableTreeController.getSelectedUnit());
			UndoRedoController.getInstance().addAction(deleteUnitAction);
			deleteUnitAction.execute();
			
			// Only outside SETUP and PROFINET_SAFE modes does the workspace tab go back to the
			// first page after a deletion.
			if (!PilzStateManager.getSoleInstance().getState("SETUP").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
				if(_wsTab != null && _wsTab.getSelectionIndex() != 0)
					_wsTab.setSelection(0);
		}
	}

	
	
	/**
     * This method throws up a message pop up asking to verify deletion of the currently selected item
     */
	
	public void handleDelete()
	{
		// A unit selection goes to the unit delete. Otherwise more than one selected module uses
		// the batch delete.
		if(TableTreeController.getSelectionType() == 3)
		{
			handleDeleteUnit();
		}
		else
		{
			if(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules().length > 1)
				handleDeleteModules();
			else
				handleDeleteModule();
		}
	}

	
	
	/**
     * This method opens up the unitController to allow the change of a head module
     */
	
	public void handleChangeHeadModule()
	{
		Unit unit = TableTreeController.getCurrentUnit();
		if(unit != null)
			UnitController.getInstance().openUnit(unit, true);
	}

	
	public void handleGenerateMachine()
	{
	}

	
	/**
     * Deletes the module that is currently selected in the Workspace
     */
	
	public void handleDeleteModule()
	{
		Module module = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule(); 
		
		if(module == null)
			return;
		
		// Deleting a wireless base asks for confirmation only when the unit still holds a wireless
		// remote module. Without one, the base is deleted without asking.
		if(module.getType().equals(IPSSUP.WIRELESS_BASE))
		{
			boolean hasWR = false;
			Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
			Module[] modules = unit.getModule();
			if(modules != null)
			{	
				// look for a wireless remote module (device ids 6 and 11)
				for(int i = 0; i < modules.length; i++)
				{	
					if(modules[i].getDeviceId() == 6 | modules[i].getDeviceId() == 11)
					{
						hasWR = true;
						break;
					}				
				}
			}
			if(hasWR)
			{
				MessageBox msg = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO);
				msg.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_WIRELESS_DELETE_BASE_WARNING"));
				msg.setText(MainController.getDialogTitle());
				
				int result = msg.open();
				
				if(result == SWT.YES)
				{
					UndoRedoDeleteWirelessBaseModuleAction deleteModuleAction = new UndoRedoDeleteWirelessBaseModuleAction();
					UndoRedoController.getInstance().addAction(deleteModuleAction);
					deleteModuleAction.execute();
				}
			}
			else
			{
				UndoRedoDeleteWirelessBaseModuleAction deleteModuleAction = new UndoRedoDeleteWirelessBaseModuleAction();
				UndoRedoController.getInstance().addAction(deleteModuleAction);
				deleteModuleAction.execute();
			}
		}
		else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE))
		{
			MessageBox msg = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO);
			msg.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_WIRELESS_DELETE_REMOTE_WARNING"));
			msg.setText(MainController.getDialogTitle());
			
			int result = msg.open();
			
			if(result == SWT.YES)
			{
				UndoRedoDeleteWirelessRemoteModuleAction deleteModuleAction = new UndoRedoDeleteWirelessRemoteModuleAction();
				UndoRedoController.getInstance().addAction(deleteModuleAction);
				deleteModuleAction.execute();
			}
		}
		else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
		{
			UndoRedoDeleteWirelessRemoteModuleAction deleteModuleAction = new UndoRedoDeleteWirelessRemoteModuleAction();
			UndoRedoController.getInstance().addAction(deleteModuleAction);
			deleteModuleAction.execute();
		}
		else if (module.getType().equals(IPSSUP.LINK_BASE))
		{
			// Link modules are removed by name and position, not through the current selection.
			UndoRedoDeleteLinkBaseModuleAction deleteModuleAction = new UndoRedoDeleteLinkBaseModuleAction("PSSu XB F", module.getPosition());
			UndoRedoController.getInstance().addAction(deleteModuleAction);
			deleteModuleAction.execute();
		}
		else if (module.getType().equals(IPSSUP.LINK_REMOTE))
		{
			UndoRedoDeleteLinkRemoteModuleAction deleteModuleAction = new UndoRedoDeleteLinkRemoteModuleAction("PSSu XR F", module.getPosition());
			UndoRedoController.getInstance().addAction(deleteModuleAction);
			deleteModuleAction.execute();
		}
		else
		{			
			int moduleIndex = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModuleIndex();
			// A negative selected index means nothing is selected. The method then returns before
			// the saved flag is cleared.
			if(moduleIndex < 0)
				return;
			
			UndoRedoDeleteModuleAction deleteModuleAction = new UndoRedoDeleteModuleAction();
			UndoRedoController.getInstance().addAction(deleteModuleAction);
			deleteModuleAction.execute();
		}
		setSaved(false);
	}

	
	/**
	 * Deletes each selected module except wireless and link modules, which are skipped. A null
	 * module or a negative selection index makes the method return at once: modules after that
	 * point stay in place and the saved flag is not cleared.
	 */
	public void handleDeleteModules()
	{
		
		int[] modulesIndeces = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules();
		
		for(int i = modulesIndeces.length -1; i >=0; --i)
		{
			Module module = WorkspaceController.getInstance().getCurrentWorkspace().getModule(modulesIndeces[i]-1).getModule();
			
			if(module == null)
				return;
			
			if(module.getType().equals(IPSSUP.WIRELESS_BASE) | (module.getType().equals(IPSSUP.WIRELESS_REMOTE) | module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) | module.getType().equals(IPSSUP.LINK_BASE) | module.getType().equals(IPSSUP.LINK_REMOTE)))
				continue;
			
			
			int moduleIndex = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModuleIndex();
			if(moduleIndex < 0)
				return;
			
			
			UndoRedoDeleteModuleAction deleteModuleAction = new UndoRedoDeleteModuleAction(module);
			//change the stack size if the number of modules is more than 10
			if(modulesIndeces.length > 10){
				UndoRedoController.getInstance().setStackSize(modulesIndeces.length);
			}
			UndoRedoController.getInstance().addAction(deleteModuleAction);
			deleteModuleAction.execute();
		}
	
		setSaved(false);
	}

	
	/**
     * This method zooms in the viewport
     */
	
	public void handleZoomin()
	{
		ZoomObserver.getInstance().zoomIn();
	}

	
	/**
     * This method zooms out the viewport
     */
	
	public void handleZoomout()
	{
		ZoomObserver.getInstance().zoomOut();
	}

	
	/**
     * This method renders the current configuration on the Profinet chip card
     */
	
	public void handleCreateProfiNETMasterChipCard()
	{
		MessageBox msgDialog = new MessageBox(_shell,SWT.PRIMARY_MODAL | SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("CREATE_MASTER_CHIPCARD_SUCCESSFUL_MESSAGE_CONFIRM_CREATE_CHIPCARD"));
		msgDialog.setText(MainController.getDialogTitle());
		
		//return if the user responds with No.
		if(msgDialog.open() == SWT.NO)
			return;

		
		try 
		{
			// The wait cursor is always cleared in the finally block, including on the early
			// return when the user cancels.
			Cursor cursor = new Cursor(_display, SWT.CURSOR_WAIT);
			_shell.setCursor(cursor);
			
			ProfinetChipCard.getInstance().createMasterChipCard();
			
			//Need to give user feedback that the operation was successful
			msgDialog = new MessageBox(_shell,SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.CANCEL);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("CREATE_MASTER_CHIPCARD_SUCCESSFUL"));
			msgDialog.setText(MainController.getDialogTitle());
			
			msgDialog.open();
			
		}
		catch (FirmwareException e) 
		{
			String failMessage = e.getLocalizedMessage();
			
			// A cancelled firmware operation is recognised by its message text. No dialog is shown
			// and nothing is logged for it.
			if ( failMessage.equals("USER_CANCELLED_OPERATION"))
			{
				// the user cancelled; nothing to report
				e.printStackTrace();
				return;
			}
			// The failure dialog appears only in CONFIG state. The error is logged in every state.
			if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
			{
				//Need to give user feedback that the operation failed
				msgDialog = new MessageBox(_shell,SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.CANCEL);
				String message = PilzResourceManager.instance().getResourceString("CREATE_MASTER_CHIPCARD_FAILED") + "\n" + failMessage;
				msgDialog.setMessage(message);
				msgDialog.setText(MainController.getDialogTitle());
				
				msgDialog.open();
			}
			
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp
			(4,
					this.getClass().toString(), "handleFSDownload",
					StackTraceUtil.getStackTrace(e));
			
		}
		catch (InvalidEthernetConnectionException e)
		{
			// Log the exception
			ILogger.Singleton.getInstance().logp
			(4,
					this.getClass().toString(), "handleFSDownload",
					StackTraceUtil.getStackTrace(e));
			
			e.printStackTrace();	
		}
		finally 
		{
			_shell.setCursor(null);			
		}
		
		
	}

	
	/**
     * This method resets the viewport to normal viewing size
     */
	
	public void handleNormalSize()
	{
		ZoomObserver.getInstance().zoomNormal();
	}

	/**
     * This method shows the Setup Tool customizations
     */
	
	public void handleSTUnitProperties()
	{
		// Selection type 0 and selection of a unit, or of a module in slot 0, all open the unit
		// dialog. The || short-circuits, so getSelectedDevice is only called when the type is not
		// 3.
		if(TableTreeController.getSelectionType() == 0)
		{
			// new dialog to chose unit and modules
			new UnitST(_shell, false);
		}
		else if(TableTreeController.getSelectionType() == 3 || TableTreeController.getSelectedDevice().getModule().getSlot() == 0)
		{
			// call unitST for unit dialog
			new UnitST(_shell, false);
		}
		else 
		{
			new ModuleST(_shell);
		}
	}

	
	 /**
     * Properties of multiple modules are accessed here
     */
	
	public void handleMultiSTUnitProperties()
	{
		if(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules().length > 1)
			new UnitST(_shell, true);
	}

	
	/**
     * Selects the unit that needs to be modified from Table
     */
	
	public void handleSTAnalogUnitProperties()
    {
        if (TableTreeController.getSelectionType() == 3)
        {
        	// new dialog to chose unit and modules
            new Shell();
            new UnitAnalogST(_shell, false);
        }
        else
        {
            // module dialog
            new ModuleAnalogST(_shell);
        }
    }

	
	/**
     * This causes the UnitAnalogST dialog to be shown for the current properties
     */
	
	public void handleMultiSTAnalogUnitProperties()
	{
		if(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules().length > 1)
			new UnitAnalogST(_shell, true);
	}


	
	/**
     * Returns the file path, shortened to 30 characters
     * 
     * @return String value of the file path
     */
	public String getFilePath()
	{
		// Keeps the text up to and including the last backslash. A path longer than 30 characters
		// is cut to 27 plus "...", which gives exactly 30. Example: "C:\a\b.pssup" gives "C:\a\".
		// With no backslash, pos is -1 and the result is "".
		if(_path != null){
			int pos = _path.lastIndexOf('\\');
			String path = _path.substring(0,pos + 1);
			if(path.length() > 30){
				path = path.substring(0,27);
				path = path + "...";
			}
			return path;
		}
		return "";
	}


	/**
	 * Get the full path here.
	 * 
	 * @return the directory part of the path, or an empty string
	 */
	public String getFullPath(){
		// Replaces the static _path with its directory part, so getFilePath and later calls see
		// only the directory. Repeated calls return the same value.
		if(_path != null){
			int pos = _path.lastIndexOf('\\');
			_path = _path.substring(0,pos + 1);
			return _path;
		}
		return "";
	}

	
	/**
     * Returns the filename of the .pssup file
     * 
     * @return String value of the filename
     */
	
	public String getFileName()
	{
		// Checks _fileName but returns _file, so it gives "" until _fileName is set.
		if(_fileName != null)			
			return _file;
		return "";
	}

	
	/**
     * Returns the Composite widget where the image is rendered
     * 
     * @return the image Composite
     */
	
	public Composite getImageComposite()
	{
		return _imageComposite;
	}

	
	/**
     * Returns Composite widget where the errorview is rendered
     * 
     * @return the error view Composite
     */
	
	public Composite getErrorViewComposite()
	{
		return _errorViewComposite;
	}

	
	/**
     * Returns the navigating table tree
     * 
     * @return the navigator tree
     */
	
	public Composite getNavigatorTree()
	{
		return UnitTreeViewer.getTree();
	}

	
	/**
     * Returns the table tree sash from the mainFrame
     * 
     * @return the tree sash
     */
	
	public Composite getTreeSash()
	{
		return _sash;
	}

	
	/**
     * This method allows FormData from the mainFrame to be passed to anyone who needs it
     * 
     * @return The FormData used by the mainFrame
     */
	
	public FormData getformData()
	{
		return formData;
	}


	/**
	 * Delegates directly to handleSaveAs.
	 */
	public void handleSaveDummy() {
		handleSaveAs();	
	}

 
	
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


	// Menu Module
	/**
	 * Invokes the "FS Properties" Wizard for all the modules.
	 */
	public void handleFSModulesProperties() {
		try {

			// 1. change to Tree View
			WorkspaceController.getInstance().setModuleView(false);
			// 2. invoke the wizard for FS properties
			if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
				Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
				new PROFINETUnitFS(_shell, unit, true);

			} else {
				Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
				new UnitFS(_shell, unit);
			}

		} catch (Exception e) {
			// Any failure while switching the view or opening the wizard is logged at level 4 and
			// otherwise ignored.
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleFSModulesProperties()",
					StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
	}


	/**
	 * Returns true as soon as one FS module with an output block has an AND setting on any output
	 * that disagrees with its ST write flag. For example, three outputs with AND set only on
	 * output 2 and ST write false give true. Modules without IO or without an output block are
	 * skipped.
	 */
	private boolean checkIfStWriteAndingDifferent() {
		boolean stWriteAndingDifferent = false;
		Module[] modules = WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getModule();
		for (Module m : modules) {
			if (m.getType().equals(ModuleType.FS.toString())) {
				if (m.getModuleChoice().getIo() != null) {
					Output output = m.getModuleChoice().getIo().getOutput();
					if (output != null) {
						int numOutputs = output.getNumOutputs();
						boolean andingSet = false;
						for (int j = 0; j < numOutputs; j++) {
							if (output.getOutputFSConfig(j).getAnding()) {
								andingSet = true;
								break;
							}
						}
						boolean stWriteSet = output.getSTWrite();
						if (andingSet != stWriteSet) {
							stWriteAndingDifferent = true;
							break;
						}
					}
				}
			}
		}
		return stWriteAndingDifferent;
	}


	private boolean checkModuleIfStWriteAndingDifferent(Module module) {
		boolean stWriteAndingDifferent = false;

		// These four device ids always yield false without looking at the outputs. The
		// non-short-circuit | evaluates all four comparisons, which has the same result as ||.
		boolean isWlanModule = (module.getDeviceId() == 0x0801)
				| (module.getDeviceId() == 0x0800)
				| (module.getDeviceId() == 0x0802)
				| (module.getDeviceId() == 0xC02);

		// these device types are not checked
		if (isWlanModule) {
			return stWriteAndingDifferent;
		}

		// Unlike the workspace-wide check, this assumes the module choice has an IO part. Only a
		// null output block is tolerated.
		Output output = module.getModuleChoice().getIo().getOutput();
		if (output != null) {
			int numOutputs = output.getNumOutputs();
			boolean andingSet = false;
			for (int j = 0; j < numOutputs; j++) {
				if (output.getOutputFSConfig(j).getAnding()) {
					andingSet = true;
					break;
				}
			}
			boolean stWriteSet = output.getSTWrite();
			// Any single output with AND set counts as "AND set". The result is true only when
			// that disagrees with the ST write flag.
			if (andingSet != stWriteSet) {
				stWriteAndingDifferent = true;
			}
		}
		return stWriteAndingDifferent;
	}


	/**
	 * This handler has an empty body.
	 */
	public void handleBaseCRail() {

	}


	public void handleNarrowKompaktModuleConnector() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// The handler acts only on an actual change, so repeating the current selection neither
		// redraws nor marks the project unsaved.
		if (!mod.getKompaktModuleConnector().getIsNarrowConnectorSelected()) {
			mod.getKompaktModuleConnector().setIsNarrowConnectorSelected(true);
			mod.setCompactConnectorType(0);
			TableTreeController.getSelectedDevice().setModule(mod);
			// Module positions are 1-based while workspace modules are indexed from 0, so position
			// 1 maps to index 0.
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			// In these handlers the first argument always matches the new C-rail state. The int is
			// 0 for the compact and digital variants, 1 for base module 1 and 2 for base module 2.
			// The last argument is true only in the C1 handler.
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 0,
					false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			// A validation failure is only logged. The change is kept and the project is still
			// marked unsaved.
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(),
						"handleNarrowKompaktModuleConnector", StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);
		}

	}


	public void handleWideKompaktModuleConnector() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		if (mod.getKompaktModuleConnector().getIsNarrowConnectorSelected()) {
			mod.getKompaktModuleConnector().setIsNarrowConnectorSelected(false);
			mod.setCompactConnectorType(1);
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 0,
					false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(),
						"handleWideKompaktModuleConnector",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);

		}
	}


	public void handleWithCRail() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		if (!mod.getCRail()) {
			mod.setCRail(true);
			mod.setC1Selected(false);
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 0,
					false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleWithCRail",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);
		}
	}


	public void handleWithoutCRail() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		if (mod.getCRail()) {
			mod.setCRail(false);
			// Leaving the C-rail also drops any C1 selection.
			mod.setC1Selected(false);
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(false,
					TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 0, false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleWithouCRail",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);
		}
	}


	public void handleAnalogWithCRail() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// This runs when there is no C-rail yet, or when a C-rail with base module 2 is active. It
		// switches to C-rail on base module 1 and always drops C1.
		if (!mod.getCRail() || (mod.getCRail() && mod.getBaseModule2())) {
			mod.setCRail(true);
			mod.setBaseModule2(false);
			mod.setC1Selected(false);
			// The size in the status bar is recalculated before the module is pushed back to the
			// selected device and redrawn.
			StatusbarSizeComp.getSoleInstance().recalc();
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 1,
					false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleAnalogWithCRail",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);
		}
	}


	public void handleAnalogWithoutCRail() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// This runs when a C-rail is set or base module 2 is active. It switches to base module 1
		// without a C-rail.
		if (mod.getCRail() || (!mod.getCRail() && mod.getBaseModule2())) {
			mod.setCRail(false);
			mod.setBaseModule2(false);
			mod.setC1Selected(false);
			StatusbarSizeComp.getSoleInstance().recalc();
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(false,
					TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 1, false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleAnalogWithoutCRail",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}
			setSaved(false);
		}
	}


	public void handleAnalogWithCRail2() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// C1 also triggers the switch, so choosing plain base module 2 with a C-rail clears a
		// previous C1 selection.
		if (!mod.getCRail() || mod.getC1Selected()
				|| (mod.getCRail() && !mod.getBaseModule2())) {
			mod.setCRail(true);
			mod.setBaseModule2(true);
			mod.setC1Selected(false);
			StatusbarSizeComp.getSoleInstance().recalc();
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 2,
					false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			// Here the project is marked unsaved before validation rather than after it. Either
			// way it ends up unsaved, because validation errors are caught.
			setSaved(false);

			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleAnalogWithCRail2",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}

		}
	}


	public void handleWithC1CRail() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// A C1 selection only counts while base module 2 is active.
		if (!mod.getBaseModule2()) {
			mod.setC1Selected(false);
		}
		// The C1 flag was cleared above when base module 2 was not selected. So switching from
		// base module 1 always passes this test, even if a stale C1 flag was left set.
		if (!mod.getCRail() || (mod.getCRail() && !mod.getC1Selected())) {
			mod.setCRail(true);
			mod.setBaseModule2(true);
			mod.setC1Selected(true);
			StatusbarSizeComp.getSoleInstance().recalc();
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(true, TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 2,
					true);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			setSaved(false);

			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleWithC1rail",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}

		}
	}


	public void handleAnalogWithoutCRail2() {
		Module mod = WorkspaceController.getInstance().getSelectedModule();
		// This runs when a C-rail is set or base module 1 is active. It ends on base module 2
		// without a C-rail or C1.
		if (mod.getCRail() || (!mod.getCRail() && !mod.getBaseModule2())) {
			mod.setCRail(false);
			mod.setBaseModule2(true);
			mod.setC1Selected(false);
			StatusbarSizeComp.getSoleInstance().recalc();
			TableTreeController.getSelectedDevice().setModule(mod);
			IWorkspaceModule wsModule = WorkspaceController.getInstance().getCurrentWorkspace()
					.getModule(mod.getPosition() - 1);
			wsModule.updateWorkspaceModule(false,
					TableTreeController.getSelectedUnit().getUnit().getBaseModuleType(), 2, false);
			wsModule.redraw();
			wsModule.completeModuleSelection();
			wsModule.update();
			setSaved(false);

			try {
				PSSU.getInstance().validateForGUI(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			} catch (PSSUException e1) {
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleAnalogWithoutCRail2",
						StackTraceUtil.getStackTrace(e1));
				e1.printStackTrace();
			}

		}
	}


	public void handleTakeWorkspaceSnapshot() {

		String filename = null;
		boolean filenameIsOk = false;

		String[] extensions = { ".jpeg", ".bmp", ".jpg" };

		/* File Dialog */
		String[] filterNames = new String[] { "JPEG (*.jpeg, *.jpg)", "BMP (*.bmp)" };
		String[] filterExtensions = new String[] { "*" + extensions[0], "*" + extensions[1] };

		// extensionIndex indicates the (type of) extension present in the given
		// input filename: i.e. 0=>(".jpeg"), 1=>(".bmp"), 2=>(".jpg")
		int extensionIndex = -1;

		while (!filenameIsOk) {

			FileDialog dialog = new FileDialog(_shell, SWT.SAVE);

			dialog.setFilterNames(filterNames);
			dialog.setFilterExtensions(filterExtensions);
			dialog.setText(PilzResourceManager.instance().getResourceString("TAKE_WORKSPACE_SNAPSHOT_FILE_DIALOG_TITLE"));

			filename = dialog.open();
			// A cancelled dialog returns null and leaves without taking a snapshot or showing a
			// message.
			if (filename == null) {
				return;
			}

			boolean hasCorrectExtension = false;

			/* check for extension: only for .jpeg, .jpg and .bmp */
			String filenameLwrCase = filename.toLowerCase();
			for (int i = 0; i < extensions.length; i++) {
				// The match is done on the lower-cased name, so "SHOT.JPG" is accepted as index 2.
				// ".jpg" has no filter entry of its own but is still accepted when typed.
				if (filenameLwrCase.endsWith(extensions[i])) {
					hasCorrectExtension = true;

					// if it has correct extension, it means it is ok
					filenameIsOk = true;

					extensionIndex = i;
					break;
				}
			}
			if (!hasCorrectExtension) {
				/* display 'incorrect extension' message */
				MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_WARNING);
				msgbox.setMessage(PilzResourceManager.instance()
						.getResourceString("TAKE_WORKSPACE_SNAPSHOT_INCORRECT_FILE_EXTENSION_MSG"));
				msgbox.setText(MainController.getDialogTitle());
				msgbox.open();
			} else {
				File file = new File(filename);
				// When the user answers Yes, filenameIsOk keeps the true set by the extension
				// match and the existing file is overwritten. No restarts the dialog.
				if (file.exists()) {
					/* display 'Overwrite?' Yes No message */
					MessageBox msgbox = new MessageBox(_shell,
							SWT.APPLICATION_MODAL | SWT.YES | SWT.NO | SWT.ICON_WARNING);
					msgbox.setMessage(PCFResourceManager.getArgString("TAKE_WORKSPACE_SNAPSHOT_OVERWRITE_EXISTING_FILE",
							new Object[] { file.getName() }));
					msgbox.setText(MainController.getDialogTitle());
					int option = msgbox.open();
					if (option == SWT.NO) {
						filenameIsOk = false;
						continue;
					}
				} else {
					filenameIsOk = true;
				}
			}

		}
		Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();

		// Index 1 (".bmp") selects BMP; index 0 (".jpeg") and index 2 (".jpg") keep JPEG. The loop
		// only exits with filenameIsOk true after a matching extension set extensionIndex, so it
		// is never -1 here.
		try {
			int imageType = SWT.IMAGE_JPEG;
			if (extensions[extensionIndex].equalsIgnoreCase(extensions[1])) {
				imageType = SWT.IMAGE_BMP;
			}
			// This prints the numeric SWT image type constant to standard output.
			System.out.println(imageType);
			WorkspaceSnapShot.takeSnapshot(Display.getCurrent(),
					WorkspaceController.getInstance().getCurrentWorkspace(), filename, imageType);
			/* display information message */
			MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_INFORMATION);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_WORKSPACE_SNAPSHOT_SUCCESS_MSG",
					new Object[] { unit.getUnitName(), filename }));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
		} catch (SWTException e) {
			String message = e.getMessage();
			// The underlying cause's message is preferred when the SWT exception wraps one.
			if (e.throwable != null) {
				message = e.throwable.getMessage();
			}
			/* display error message */
			MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_WORKSPACE_SNAPSHOT_FAILED_MSG",
					new Object[] { WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName(),
							message }));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleTakeWorkspaceSnapshot",
					StackTraceUtil.getStackTrace(e));
		} catch (Exception e) {
			/* display error message */
			MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_WORKSPACE_SNAPSHOT_FAILED_MSG",
					new Object[] { unit.getUnitName(), StackTraceUtil.getStackTrace(e) }));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "handleTakeWorkspaceSnapshot",
					StackTraceUtil.getStackTrace(e));
		}
	}


	public void handleTerminalInfoWorkspaceSnapshot(){
		String filename = null;
		boolean filenameIsOk = false;
		//file extensions accepted for the snapshot
		String [] extensions = new String [] {".jpeg",".bmp", ".jpg"};
		// Stays -1 only while no accepted extension was found; the loop never exits normally in
		// that state, so the later array lookup always gets a valid index.
		int extensionIndex = -1;

		// Loops until the user cancels, picks a name with an accepted extension, or accepts
		// overwriting an existing file; answering No to the overwrite prompt reopens the dialog.
		while(! filenameIsOk){
			//Open the file dialog
			FileDialog dialog = new FileDialog (_shell,SWT.SAVE);
			dialog.setFilterNames (new String [] {"JPEG (*.jpeg, *.jpg)", "BMP (*.bmp)"});
			dialog.setFilterExtensions (new String [] {"*"+ extensions[0], "*" + extensions[1]});
			dialog.setText(PilzResourceManager.instance().getResourceString("TAKE_TERMINAL_INFORMATION_SNAPSHOT_FILE_DIALOG_TITLE"));
			filename=dialog.open();
			if (filename==null){	// means the cancel button is pressed
				return;
			}
			//check if the chosen file has a correct extension.
			boolean hasCorrectExtension = false;
			// Lower-casing makes the extension check case-insensitive, so "SHOT.JPG" matches
			// ".jpg".
			String filenameLwrCase = filename.toLowerCase();
			for(int i=0 ; i< extensions.length ; i++){
				if(filenameLwrCase.endsWith( extensions[i] )){
					hasCorrectExtension = true;
					filenameIsOk = true;
					extensionIndex = i;
					break;
				}
			}
			if(! hasCorrectExtension){
				MessageBox msgbox =  new MessageBox( _shell, SWT.OK | SWT.ICON_WARNING | SWT.APPLICATION_MODAL);
				msgbox.setMessage(PilzResourceManager.instance().getResourceString("TAKE_WORKSPACE_SNAPSHOT_INCORRECT_FILE_EXTENSION_MSG"));
				msgbox.setText(MainController.getDialogTitle());
				msgbox.open();
			}else{
					File file = new File(filename);
					if(file.exists()){
						MessageBox msgbox =  new MessageBox( _shell, SWT.YES | SWT.NO  | SWT.ICON_WARNING | SWT.APPLICATION_MODAL);
						msgbox.setMessage(PCFResourceManager.getArgString("TAKE_WORKSPACE_SNAPSHOT_OVERWRITE_EXISTING_FILE", new Object[]{file.getName()}));
						msgbox.setText(MainController.getDialogTitle());
						int option = msgbox.open();
						if (option == SWT.NO){
							filenameIsOk = false;
						}
					}else{
						filenameIsOk = true;
					}
			}
		}
		//when we arrive here we found a good filename matching one of the available extensions
		try{
			
			int imageType = SWT.IMAGE_JPEG;
			// Only ".bmp" selects BMP; both ".jpeg" and ".jpg" fall through to JPEG.
			if (extensions[extensionIndex].equalsIgnoreCase(extensions[1])){
				imageType = SWT.IMAGE_BMP;
			}

			TerminalInfoSnapShot.getInstance().getSnapShotImage(Display.getCurrent(), 
					WorkspaceController.getInstance().getCurrentWorkspace(), 
					 filename, imageType);
			MessageBox msgbox =  new MessageBox( _shell, SWT.OK | SWT.ICON_INFORMATION | SWT.APPLICATION_MODAL);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_TERMINAL_INFORMATION_SNAPSHOT_SUCCESS_MSG", 
					new Object[]{WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName(),filename}));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
		}catch (SWTException e){
			String message = e.getMessage();
			// SWT wraps the underlying cause in throwable, whose message is usually more specific
			// than the wrapper's.
			if ( e.throwable != null ){
				message = e.throwable.getMessage();
			}
			MessageBox msgbox =  new MessageBox( _shell, SWT.OK | SWT.ICON_ERROR | SWT.APPLICATION_MODAL);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_TERMINAL_INFORMATION_SNAPSHOT_FAILED_MSG", 
					new Object[]{WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName(),message}));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			// Log level 4 is used for both failure paths so they are recorded the same way.
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "handleTakeWorkspaceSnapshot",
	 			StackTraceUtil.getStackTrace(e));
		}catch (Exception e){
			MessageBox msgbox =  new MessageBox( _shell, SWT.OK | SWT.ICON_ERROR | SWT.APPLICATION_MODAL);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_TERMINAL_INFORMATION_SNAPSHOT_FAILED_MSG", 
					new Object[]{WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName(),StackTraceUtil.getStackTrace(e)}));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "handleTakeWorkspaceSnapshot",
	 			StackTraceUtil.getStackTrace(e));
		}
	}

	
	/**
	 * Closing the window runs the same save-and-exit path as the Exit menu item.
	 */
	@Override
	public void shellClosed(ShellEvent e) {
		savePreferences();    
		handleExit();
		// Vetoing the close leaves the shell open; handleExit decides whether and when the
		// application really ends.
		e.doit=false;
    }

		
	/**
	 * 
	 * @param isSaved true, if all changes have been saved, false otherwise
	 */
	public void setSaved(final boolean isSaved){
		_isSaved = isSaved;
		_shell.getDisplay().asyncExec(new Runnable(){
			public void run(){
				if (!isSaved){
					if(! _shell.isDisposed()){
					}
				}else{
					if(! _shell.isDisposed()){
					}
				}
			}
		});
	}


	/**
	 * Updates the shared flag without touching the display, for callers that have no frame
	 * instance.
	 */
	public static void setSavedStatic(boolean isSaved){
		_isSaved = isSaved;
	}

	
	/**
	 * Returns the static pane, shared by all instances.
	 */
	public UnitTreeViewer getTreeViewer(){
		return _treePane;
	}

	
	public DevicePalette getDevicePalette(){
		return _palette;
	}

	
	/**
	 * Maps the four recent-file menu items to entries 0 to 3 of _fullFilePath, so that array must
	 * hold at least four entries while these items are live.
	 */
	class FileListListener implements SelectionListener {

	
		public void widgetSelected(SelectionEvent e) {
			
						
			//opens the selected file from the project list (fileList)
			
			if(e.getSource().equals(_file1)){
				
				// Marks that the open request came from the recent-file list rather than the open
				// dialog.
				_isFileListEntrySelected=true;
				String file1path=_fullFilePath[0];
				handleOpenFromFileList(file1path);
				
			}else if(e.getSource().equals(_file2)){
				
				_isFileListEntrySelected=true;
				String file2path=_fullFilePath[1];
				handleOpenFromFileList(file2path);
				
			}else if(e.getSource().equals(_file3)){
				
				_isFileListEntrySelected=true;
				String file3path=_fullFilePath[2];
				handleOpenFromFileList(file3path);
				
			}else if(e.getSource().equals(_file4)){
				
				_isFileListEntrySelected=true;
				String file4path=_fullFilePath[3];
				handleOpenFromFileList(file4path);
			}
		}

		public void widgetDefaultSelected(SelectionEvent e) {
		}

	}

	
	public ScrolledComposite getWorkspaceDrawer(){
		return _workspaceDrawer;
	}

	
	/**
	 * return the current font in the gui
	 * @return the font value
	 */
	public Font getFont() {
		return _font;
	}


	/**
	 * set the font in the gui	
	 * @param font . the font value.
	 */
	public void setFont(Font font) {
		_font = font;
	}

	
	/**
	 * return the current bold font in the gui
	 * @return the font value
	 */
	public Font getFontBold() {
		return _fontBold;
	}


	/**
	 * set the bold font in the gui	
	 * @param fontBold . the bold font value.
	 */
	public void setFontBold(Font fontBold) {
		_fontBold = fontBold;
	}

	
	
	/**
	 * Takes a raw Hashtable; entries are expected to map names to Module objects.
	 */
	public void set_eModules(Hashtable modules){
		_eModules = modules;
	}

	public Composite getStatus(){
		return status;
	}


	public static void setSbcUnitExists(boolean unitExists){
		_sbcUnitExists = unitExists;
	}

	
	public static void setStep7UnitExists(boolean unitExists){
		_Step7UnitExists = unitExists;
	}

	
	/**
	 * Static so it can be used without a frame; it builds its own always-on-top shell so the
	 * message appears above other windows.
	 */
	public static void displayWarningMessage(String title, String message){
		Shell shell =new Shell(SWT.ON_TOP);
		MessageBox msgDialog=new MessageBox(shell,  SWT.ON_TOP | SWT.OK | SWT.ICON_ERROR);
		msgDialog.setText(title);
		msgDialog.setMessage(message);
		msgDialog.open();				
	}

}
