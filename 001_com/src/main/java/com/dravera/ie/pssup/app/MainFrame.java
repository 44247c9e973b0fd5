package com.dravera.ie.pssup.app;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.splashscreen.SplashScreenImpl;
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
		init(null);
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
		init(null);
	}
}
