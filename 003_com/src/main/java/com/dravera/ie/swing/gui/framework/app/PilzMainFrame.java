package com.dravera.ie.swing.gui.framework.app;

import com.dravera.ie.common.PCFVersion;
import com.dravera.ie.common.exceptions.PilzEventQueue;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IPilzStateManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.swing.gui.BaseDesktopPane;
import com.dravera.ie.swing.gui.BaseFrame;
import com.dravera.ie.swing.gui.BaseMenuBar;
import com.dravera.ie.swing.gui.BaseStatusBar;
import com.dravera.ie.swing.gui.BaseToolBar;
import com.dravera.ie.swing.gui.SwingApplication;
import com.dravera.ie.swing.gui.framework.actions.IPilzActionMan;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.menus.PilzMenuBar;
import com.dravera.ie.swing.gui.framework.standard.PilzHelpWindow;
import com.dravera.ie.swing.gui.framework.statusbar.PilzMainStatusBar;
import com.dravera.ie.swing.gui.framework.toolbars.PilzToolBar;
import com.dravera.ie.swing.launcher.Launcher;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

/**
 * This is the top level framework class.
 * Most of the internal framework is configured from here.
 *
 * The main frame follows the singleton pattern
 *
 */
public class PilzMainFrame
  extends BaseFrame implements Observer, IPilzMainFrame
{
  //	The frame follows the singleton pattern
  protected static PilzMainFrame uniqueFrame = null;

  protected PilzMainDesktopPane _desktopPane;

  /**
   * The menubar for the application
   */
  protected BaseMenuBar _menuBar;
  
  /**
   * Whether the splash loaded okay or not
   */
  protected int _splashStatus;

  /**
   * The splash screen
   */
  protected Launcher _splash;

  /**
   * The action manager for this application
   */
  protected IPilzActionMan _actionManager;

  /**
   * And our (top) toolbar(s)
   */
  protected BaseToolBar _toolBar;

  protected BaseStatusBar _statusBar;

  /**
   * Denotes whether the splash screen is loaded and talking to the launcher
   */
  protected boolean _launcherConnected;

  /**
   * The default application name
   */
  protected String _appName;

  protected IPilzStateManager _stateManager;

	/**
	 * The working directory
	 */
	protected String _userDir;

	/**
   * Singleton constructor
   */
  protected PilzMainFrame()
  {
  	super("","","");
  }

  /**
   * Returns the single instance of the main frame, creating and initialising it on first use
   * @return the main frame
   */
  public static IPilzMainFrame instance()
  {
    // Creation is not synchronised, so the first call must come from a single thread.
    if (uniqueFrame == null)
    {
    	uniqueFrame = new PilzMainFrame();
    	// init() runs after uniqueFrame is assigned, because shutdownSplash calls instance() again
    	// and must get this same frame back rather than recurse.
    	uniqueFrame.init();
    }
    return uniqueFrame;
  }

  protected void setUpDocking()
  {
    // Restores saved dock and float positions before any toolbars are created.
    LoadDockFloatStates("pilz.cfg");
    setDragAreaStyle(1);
    positionFrame();
  }

  /**
   * During initialisation, the frames are set up in order
   *
   */
  public void init()
  {
  	// Recorded once at start-up, so later changes to user.dir are not reflected by getUserDir.
  	_userDir = System.getProperty("user.dir");
  	
  	//  The event queue that we use is our own version
  	createEventQueue();

  	// The order below matters: the splash must exist before the steps that report progress to it,
  	// and resources must be set up before menus, toolbars and the title read their strings.
  	setUpDocking();

  	// Default application name
  	createApplicationName();

  	createSplashScreen();
  	// Zero is the only value this field is given.
  	_splashStatus = 0;
  	createResources();

  	createApplicationStates();

  	createActionManager();

  	// Load the context sensitive help resources in a new thread
  	initialiseHelp();

    // We let the SwingApplication class know the title of our application
		SwingApplication.getInstance().setAppTitle(getApplicationName());

  	// Create menubar and other menus
    setMenuBar(createMenuBars());

    createToolBars();

    createStatusBars();

    createDesktopPane();

    shutdownSplash();
    
    // The title comes from resources, replacing the empty title given to the constructor.
    this.setTitle(PilzResourceManager.instance().getResourceString("APPLICATION_TITLE"));
    
    this.setVisible(true);
    
    // Runs only after the frame is visible.
    PilzStateManager.getSoleInstance().checkDemoModeOrTimeLimited();
    
  }

  /**
   * Id that specifies the current tool that the user is working with.
   * This frame has no tools, so -1 is returned.
   *
   */
  public short getToolId()
  {
    return -1;
  }

  /**
   * Create states other than the internally managed resource bundle states
   *
   */
  protected void createApplicationStates()
  {
    // The frame holds the shared state manager, the same one the state logic walker queries.
    _stateManager = PilzStateManager.getSoleInstance();
  }
  /**
   * Access method to state manager for the framework and applications
   *
   */
  public IPilzStateManager getStateManager()
  {
    return _stateManager;
  }

  /**
   * Creates the default application name (stored in _appName)
   *
   */
  protected void createApplicationName()
  {
    _appName = "PilzApplication";
  }

  /**
   * Return the name of this application as read from the launcher configuration,
   * or the default name if the configuration can't be read
   */
  public String getApplicationName()
  {
  	// Falls back to the default name only when reading the launcher configuration throws; a
  	// missing property still yields null.
  	String appName = null;
		try
		{
			appName = LauncherConfiguration.getInstance()
				.getProperty("applicationName");
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			appName = _appName;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			appName = _appName;
		}
  	return appName;
  }

  public String getApplicationVersion()
  {
  	PCFVersion pilzVersion  = new PCFVersion();
		return pilzVersion.constructBuildString();
  }

  protected void createEventQueue()
  {
    // Here we substitute the system's EventQueue with our own implementation
    Toolkit.getDefaultToolkit().getSystemEventQueue().push(PilzEventQueue.get());
  }

  /**
   * Create resources other than (universal) pilz resources
   *
   */
  protected void createResources()
  {
    /** We set up resource locations first */
    PilzResourceManager.setI18ResourceLocation("com.dravera.ie.common.resources.PilzI18NResources");
    PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.common.resources.PilzNonI18NResources");

    // Called for its side effect of creating the manager with the locations set just above.
    PilzResourceManager.instance();

    // Each loading step advances the splash by one only if it was connected.
    if (_launcherConnected)
      _splash.progress(1);
  }

  /**
   * Create an actionManager to handle the application's actions
   *
   */
  protected void createActionManager()
  {
    _actionManager = PilzActionManager.instance();

    if (_launcherConnected)
      _splash.progress(1);
  }

  /**
   * Creates the menubars which can be merged at runtime for specific tools
   * Must override to add other (non-standard) menus
   *
   */
  protected BaseMenuBar createMenuBars()
  {
   _menuBar = new PilzMenuBar(this, PilzResourceManager.instance().getResourceString("MAIN_MENUBAR_TITLE", true), "MAIN_MENUBAR");

    _menuBar.setVisible(true);

    if (_launcherConnected)
      _splash.progress(1);

    return _menuBar;
  }

  /**
   * Creates the toolbars which can be merged at runtime for specific tools
   * Sub must override to add other (non-standard) toolbars
   *
   */
  protected void createToolBars()
  {
    _toolBar = new PilzToolBar(this, PilzResourceManager.instance().getResourceString("MAIN_TOOLBAR_TITLE", true), "MAIN_TOOLBAR");

    if (_launcherConnected)
      _splash.progress(1);
  }

  /**
   * Create the status bar which appears at the bottom of the application
   *
   */
  protected void createStatusBars()
  {
    _statusBar = new PilzMainStatusBar();
    // Added as fixed components, so they stay in place rather than dock or float.
    this.addFixedComponent(_statusBar, "South");

    if (_launcherConnected)
      _splash.progress(1);
  }

  protected void createDesktopPane()
  {
    _desktopPane = new PilzMainDesktopPane();
    this.addFixedComponent(_desktopPane, "Center");
  }

  /**
   *  Create the splash screen, noting whether the launcher could be connected
   */
  public void createSplashScreen()
  {

    // Five progress steps are reported: resources, actions, menu bar, toolbars and status bar;
    // shutdownSplash reports a sixth before closing.
    final int NO_OF_ITEMS_TO_LOAD = 5;

    try {
      _splash = new Launcher(NO_OF_ITEMS_TO_LOAD, 0);
      _launcherConnected = true;
    }
    catch (Exception ex)
    {
      // Any failure to create the splash is tolerated and all later progress calls are skipped.
      _launcherConnected = false;
    }
  }

  /**
   * Main start of application. Shows the frame.
   *
   */
  public void startApp()
  {
    this.show();
  }

  /**
   * This is the menu callback
   */
  public void handleCut()
  {
  }

  /**
   * This is the menu callback
   */
  public void handlePaste()
  {
  }

  /**
   * This is the menu callback
   */
  public void handleCopy()
  {
  }

  /**
   * This is the code-deleting menu option callback
   */
  public void handleDeleteCode()
  {

  }

  /**
   * This is the menu callback
   */
  public void handleFind()
  {
  }

  /**
   * This is the menu callback
   */
  public void handleSelectAll()
  {
  }

  /**
   * This is the menu callback
   */
  public void handleReplace()
  {

  }

  /**
   * This is the menu callback
   */
  public void handleHelp()
  {
  	Component comp = this.getFocusOwner();
  	// A focused component that handles help itself is left alone; otherwise the frame launches
  	// general help.
  	if(!(comp instanceof IPilzHelpHandler))
  	{
  		this.launchHelp();
  	}
  }

  /**
   * This is the menu callback
   */
  public void handleNewProject()
  {

  String user = null;              
    if (user != null && user.length() > 0)
      System.out.println(user.charAt(0));
  }

  /**
   * This is the menu callback
   */
  public void handleOpenProject()
  {

  }

  private void openGivenProject(String sOpenProjectPath)
  {

  }

  /**
   * This is the menu callback
   */
  public void handleSaveProject()
  {

  }

  /**
   * This is the menu callback
   */
  public void handleSaveAsProject()
  {
    
  }

  /**
   * This is the menu callback
   */
  public void handleCloseProject()
  {

  }

  /**
   * This is the menu callback
   */
  public void handlePrint()
  {
  }

  /**
   * This is the menu callback
   */
  public void handlePrintPreview()
  {
  }

  /**
   * This is the menu callback
   */
  public void handlePageSetup()
  {
  }

  /**
   * This is the menu callback
   */
  public void handleProjectProperties()
  {
  }

  /**
   * This is the menu callback
   */
  public void handleExit()
  {
    // Exit goes straight to shutdown with no save prompt from this class.
    shutdown();
  }

  /**
   * The desktop pane (main container) of our app.
   *
   * */
  public BaseDesktopPane getDesktopPane()
  {
    return _desktopPane;
  }

  /**
   * from menu
   *
   */
  public void handleAbout()
  {

  }

  /**
   * Notification that some property of the application or project has changed
   *
   */
  public void update(Observable ob1, Object ob2)
  {
  }

  protected void initialiseHelp()
  {
    ContextSensitiveHelpLoader helpLoadThread = null;

    // Help resources load on a separate thread so start-up is not held up; help asked for early
    // may find them incomplete.
    helpLoadThread = new ContextSensitiveHelpLoader();
    helpLoadThread.start();
  }

  protected class ContextSensitiveHelpLoader
  extends Thread
  {
     public void run()
    {
      PilzHelpWindow.initResources();
    }

  }

  protected void shutdownSplash()
  {
    if (_launcherConnected)
    {
      _splash.progress(1);
      _splash.endSplashScreen();
    }

    // Lock the application
    PilzLog4j.getLogger(this.getClass().getName()).debug("Starting PilzAppLock");
    // PilzAppLock is constructed here before the static lockApp call.
    new PilzAppLock();
    // The lock is keyed on the application name; the 1000 is passed through as given, and the
    // result is only logged, not acted on.
    int lockResult = PilzAppLock.lockApp( ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), 1000);
    PilzLog4j.getLogger(this.getClass().getName()).debug("Finished PilzAppLock, lockResult="+lockResult);
  }
  
  /**
	 * Checks whether the given directory is writable
	 * @param dir the path to check for write access
	 * @return true if the given dir is writable, false otherwise
	 * 
	 */
	public boolean isDirWritable(String dir)
	{
		File f = new File(dir);
		// Returns false for a path that does not exist as well as for one that is read-only.
		return f.canWrite();
	}

	/**
	 * Gets the location of the dir app is running in.
	 * @return String location of the app 
	 * 
	 */
	public String getUserDir()
	{
		return _userDir;
	}

}
