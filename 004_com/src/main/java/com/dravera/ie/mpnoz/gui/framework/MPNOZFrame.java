package com.dravera.ie.mpnoz.gui.framework;

import com.lowagie.text.FontFactory;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.licensing.PilzLicense;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.pvis.IPVISController;
import com.dravera.ie.mpnoz.gui.simulation.watchlist.SimulatorWatchlistController;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.tabs.PnozTabContainer;
import com.dravera.ie.mpnoz.gui.workspace.tabs.PnozTabItem;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.WhatsNewDialog;
import com.dravera.ie.swt.gui.SWTApplication;
import com.dravera.ie.swt.gui.MPNOZToolBarManager;
import com.dravera.ie.swt.gui.PilzMenu;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.swt.licensing.PilzLicenseManager;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.prefs.Preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The MPNOZFrame class extends the base SWTApplicationFrame with a few more
 * useful features. The MPNOZ tool is the parent frame of all tab diagrams and
 * dialogs.
 */
public class MPNOZFrame extends SWTApplicationFrame {

    /**
     * The logger of this class
     */
    private static final Logger logger = LoggerFactory.getLogger(MPNOZFrame.class);

    public static final boolean SHOW_PRERELEASE_TEXT = false;
    public static final String PROTOTYPE_IMAGE = "images/PreRelease.png";
    public static final String PROTOTYPE_TEXT = "MPNOZFrame_PRERELEASE";

    /* Reference to the application options */
    private PNOZOptions _properties;

    private static String MAX_KEY = "maximised_key";
    private static boolean MAX_DEFAULT = true;

    private static String FRAME_WIDTH_KEY = "frame_width_key";
    private static int FRAME_WIDTH_DEFAULT = 600;

    private static String FRAME_HEIGHT_KEY = "frame_height_key";
    private static int FRAME_HEIGHT_DEFAULT = 400;

    /* Application instance */
    private static MPNOZFrame _unique = null;

    private PilzMenu _menuMainWSBar = null;

    private MPNOZFrameDropTargetListener _dropTargetListener;

    private PerspectiveController _perspectiveController;

    private PilzMenu _menuHWPerspectiveBar;

    private PilzMenu _menuPrintPerspectiveBar;

    private PilzMenu _menuMacroPerspectiveBar;

    private final MPNOZMenuManager _menuManager;

    public MPNOZMenuManager getMenuManager() {
        return _menuManager;
    }

    /** The toolbar manager, manages all the toolbars in the MPNOZ program */
    private MPNOZToolBarManager _toolBarManager;

    public MPNOZToolBarManager getToolBarManager() {
        return _toolBarManager;
    }

    /** Contains status bar widgets of MPNOZ main frame */
    private MPNOZStatusBar _pnozStatusBar;

    /** Necessary for SWT gui localization */
    public void shellActivated(ShellEvent e) {
        // Locale.setDefault is JVM-wide, so every locale-dependent format in the process follows
        // the configurator locale after each activation.
        Locale l = ToolLanguageManager.getInstance().getConfiguratorLocale();
        Locale.setDefault(l);
    }

    /** Load the resource manager for GUI resources */
    IPilzResourceManager _resMgr;

    /** Reference to the middleware layer */
    Middleware _lnkMiddle;

    /** Saves whether the currently selected logic icon style is U.S.A. */
    private boolean _isUSIconStyle;

    /**
     * This is the constructor for this class. It sets the application images,
     * the resource manager and the menu manager.
     *
     * @param style
     *          the style of the shell to be constructed
     * @param title
     *          the initial title on this frame
     */
    protected MPNOZFrame(final int style, final String title) {
        super(style, title);
        // The frame's display and shell exist from its construction on.
        initSWTLayer();
        ((SWTApplication) SWTApplication.getInstance()).setAppTitle(title);
        _shell.setText(title);
        _shell.setData("name", "GWT_MAIN_WINDOW_NAME");
        PNOZGUIUtil.setApplicationImagesToShell(getShell());

        // Read standards
        _resMgr = MPNOZResourceManager.instance();

        // Initialise the menu manager
        _menuManager = new MPNOZMenuManager(this);
    }

    /**
     * Initialize some objects: properties, handler...
     *
     * @param directMiddleware
     *          direct link to the middleware controller object (if any)
     * @param argv
     *          the command line args for the application
     */
    public void init(final Middleware directMiddleware, final String[] argv) {
        // A null link is allowed. getMiddleInterface then fetches it from MiddlewareHolder on
        // first use.
        _lnkMiddle = directMiddleware;

        _properties = PNOZOptions.getInstance();

        PNOZActionManager.instance();
        // syncExec blocks until the widgets are built on the UI thread. The steps after it depend
        // on the perspective controller and status bar existing. Drag-and-drop is registered only
        // after createContents.
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                createContents();
                initWorkspaceDragNDrop();
            }

        });

        // indicate this is no prerelease app
        PilzStateManager.getSoleInstance().getState("PRE_RELEASE").setState(false);
        // Set the languages enable state from the preferences file.
        PilzStateManager.getSoleInstance().getState("ENABLE_MULTILANGUAGES").setState(
                Boolean.parseBoolean(
                        PNOZOptions.getInstance().getPreferenceValue("enableMultiLanguages")));

        // start listening to PilzApp property change events.
        new ReadOnlyHandler();
        new LicenceChangeManager();

        AppController.getInstance().setToolId((short) 4);

        // Licensing, help and version are set before super.init(argv), so they are in place when
        // it runs.
        setHasLicensing(true);
        setHelp("mpnoz_help"); // sets MPNOZ help
        setVersion(10);
        super.init(argv);
    }

    /**
     * Initializes the drag-n-drop listener and registers it to the workspace.
     *
     */
    final void initWorkspaceDragNDrop() {
        _dropTargetListener = new MPNOZFrameDropTargetListener(this);

        // The drop target covers the whole shell and accepts file transfers only.
        DropTarget target = new DropTarget(super.getShell(), DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT);
        Transfer[] types = new Transfer[] {FileTransfer.getInstance()};
        target.setTransfer(types);
        target.addDropListener(_dropTargetListener);
    }

    /**
     * Returns the workspace manager of the main workspace perspective.
     *
     * @return the workspace manager of the workspace tab, or null if there is no
     *         perspective controller yet
     */
    public static final WorkspaceManager getWorkspaceManager() {
        // getInstance creates the frame if none exists. Before createContents has built the
        // perspective controller, this returns null.
        if (MPNOZFrame.getInstance().getPerspectiveController() == null) {
            return null;
        }
        return MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getWorkspaceManager();
    }

    public static MPNOZFrame getInstance() {
        // The first call builds the frame with style 1 and the resource title; later calls return
        // that same frame.
        if (_unique == null) {
            _unique = new MPNOZFrame(1, MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"));
        }
        return _unique;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.dravera.ie.swt.SWTApplicationFrame#createToolBar(org.eclipse.swt.widgets
     * .Composite)
     */
    @Override
    protected ToolBar createToolBar(Composite parent) {
        ToolBar completeToolbar;
        _toolBarManager = new MPNOZToolBarManager(parent);

        // Toolbars are created under perspective ids 2, 3, 4 and 0: main, macro, print and
        // hardware. The menu bars in createMenuBar are registered under the same ids.
        _toolBarManager.createToolBar("MAIN_TOOLBAR", 2);
        _toolBarManager.createToolBar("MACRO_TOOLBAR", 3);

        // The splash screen is updated between creation steps, so it keeps advancing during
        // startup.
        PnozSplashscreen.updateSplashScreen();

        _toolBarManager.createToolBar("PRINT_TOOLBAR", 4);
        _toolBarManager.createToolBar("HW_TOOLBAR", 0);
        PnozSplashscreen.updateSplashScreen();

        // The shell keeps the toolbar returned by getToolBar(0); others are swapped in by
        // setPerspectiveMenuOptions.
        completeToolbar = _toolBarManager.getToolBar(0);

        return completeToolbar;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.dravera.ie.swt.SWTApplicationFrame#createMenuBar(org.eclipse.swt.widgets
     * .Composite)
     */
    @Override
    protected PilzMenu createMenuBar(Composite parent) {
        PilzMenu menu;
        // get name from RessourceManager for finding the right resource key
        String applicationName = "Menu Bar";

        _menuMainWSBar = new PilzMenu(_shell, applicationName, "MAIN_MENUBAR", 2);
        _menuManager.registerPerspectiveMenu(_menuMainWSBar, 2);

        _menuHWPerspectiveBar = new PilzMenu(_shell, applicationName, "HARDWARE_MENUBAR", 2);
        _menuManager.registerPerspectiveMenu(_menuHWPerspectiveBar, 0);

        PnozSplashscreen.updateSplashScreen();

        _menuPrintPerspectiveBar = new PilzMenu(_shell, applicationName, "PRINT_MENUBAR", 2);
        _menuManager.registerPerspectiveMenu(_menuPrintPerspectiveBar, 4);

        _menuManager.initFileMenuHistory();

        _menuMacroPerspectiveBar = new PilzMenu(_shell, applicationName, "MACRO_MENUBAR", 2);
        _menuManager.registerPerspectiveMenu(_menuMacroPerspectiveBar, 3);
        PnozSplashscreen.updateSplashScreen();

        // The main workspace menu bar is shown at startup. Perspective switches replace it.
        _shell.setMenuBar(_menuMainWSBar.getMenu());

        menu = _menuMainWSBar;

        return menu;
    }

    /**
     * Initializes the menu item values and the logic icon style from the
     * preferences.
     */
    private void extraInit() {
        initMenuItemValues();
        initLogicIconStyle();
    }

    /**
     * This method returns the MPNOZStatusBar of the MPNOZFrame. By this way its
     * possible to let other classes like static classes update the status bar
     * text
     *
     * @return MPNOZStatusBar - The MPNOZStatusBar of this MPNOZFrame
     */
    public MPNOZStatusBar getStatusBar() {
        return _pnozStatusBar;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.dravera.ie.swt.SWTApplicationFrame#createContents()
     */
    @Override
    protected void createContents() {
        // A single column stacks the toolbar, perspective content and status bar in creation order
        // without side margins.
        GridLayout glShell = new GridLayout(1, true);
        glShell.marginLeft = 0;
        glShell.marginRight = 0;
        glShell.verticalSpacing = 0;

        _shell.setLayout(glShell);

        _shell.addShellListener(this);

        // Create menu bar
        createMenuBar(_shell);

        // Create tool bar
        createToolBar(_shell);

        _perspectiveController = new PerspectiveController(this);

        _pnozStatusBar = new MPNOZStatusBar(_shell);

        PilzStateManager.getSoleInstance().getState("APP_LOADED").setState(true);

        getShell().pack();
        getShell().layout();

        // Icon style and grid state are read only after the perspective controller and status bar
        // exist, because applying them updates palettes and actions.
        extraInit();

        // With the default settings the first start is maximized. The stored size is applied
        // before maximizing, so the shell has that size when it is restored.
        if (Preferences.userNodeForPackage(this.getClass()).getBoolean(MAX_KEY, MAX_DEFAULT)) {
            int maxWidth = Preferences.userNodeForPackage(this.getClass()).getInt(FRAME_WIDTH_KEY, FRAME_WIDTH_DEFAULT);
            int maxHeight = Preferences.userNodeForPackage(this.getClass()).getInt(FRAME_HEIGHT_KEY,
                    FRAME_HEIGHT_DEFAULT);
            getShell().setSize(maxWidth, maxHeight);
            getShell().setMaximized(true);
        } else {
            int width = Preferences.userNodeForPackage(this.getClass()).getInt(FRAME_WIDTH_KEY, FRAME_WIDTH_DEFAULT);
            int height = Preferences.userNodeForPackage(this.getClass()).getInt(FRAME_HEIGHT_KEY, FRAME_HEIGHT_DEFAULT);
            getShell().setSize(width, height);
        }

        // The workspace tab starts out selected, after layout and size are final.
        _perspectiveController.getWorkspaceTab().onTabSelection();

    }

    /**
     * Order matters here. The splash screen goes first, then the optional hardware config, then
     * the shell opens. After that come the license state check, What's New, the last project, and
     * finally the event loop that runs until the main shell is disposed.
     */
    @Override
    protected void initSWTShell(String[] p_args) {

        // Close the splashscreen before initialising the mainframe
        PnozSplashscreen.finishSplashScreen();

        // Show the hardware config only if neither the license manager nor a
        // project will be opened at startup
        if (!isLicenseManagerGoingToBeDisplayedAtStartup() && !isProjectGoingToBeOpenedAtStartup(p_args))
            MenuActions.handleHardwareConfig();

        // Open main window
        _shell.open();

        // Check if we either in Demo or Timelimited state before we open
        // projects
        if (isHasLicensing()) {
            PilzStateManager.getSoleInstance().checkDemoModeOrTimeLimited();
        }

        // Open What's New Dialog based on preference
        if (PNOZOptions.getInstance().getPreferenceValue("OPTIONS_dispWhatsNew").equals("")) {
            // An empty preference counts as a first run and is set to "true". It is not saved
            // here.
            final String dispWhatsNew = Boolean.toString(true);
            PNOZOptions.getInstance().setPreferencesValue("OPTIONS_dispWhatsNew", dispWhatsNew);
        }

        // What's New is shown only when no command-line arguments were passed.
        if (PNOZOptions.getInstance().getPreferenceValue("OPTIONS_dispWhatsNew").equals(
                Boolean.toString(true)) &&
                p_args.length == 0) {
            // Do not show up What's New at associated launch
            new WhatsNewDialog(getShell(), true);
        }

        // Open the Project which was opened last time when the tool was
        // closed
        openLastProject();

        FontFactory.register(FontContants.DEFAULT_OS_FONT_NAME);

        // This is the main event loop. It returns only after the main shell is disposed, and the
        // display is disposed after it.
        while (!_shell.isDisposed()) {
            if (!_display.readAndDispatch())
                _display.sleep();
        }

        _display.dispose();
    }

    private boolean isProjectGoingToBeOpenedAtStartup(String[] p_args) {

        String pathProjectToOpen = PNOZOptions.getInstance().getPreferenceValue(
                "LastProjectOpen");

        // Any non-empty LastProjectOpen value, or any argument at all, counts as a project to
        // open.
        if (pathProjectToOpen != null && !"".equalsIgnoreCase(pathProjectToOpen)) {
            return true;
        } else if (p_args.length > 0) {
            return true;
        }

        return false;

    }

    private boolean isLicenseManagerGoingToBeDisplayedAtStartup() {
        final IPilzLicenseManager chkLicenseManager = IPilzLicenseManager.Singleton.getInstance();

        try {
            chkLicenseManager.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());
        } catch (FileNotFoundException e2) {
            logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e2));
        } catch (IOException e2) {
            logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e2));
        }

        PilzLicense chkLicense = chkLicenseManager.getLicenseProperties();

        // True only when the license is valid or no key exists, and in addition functionality mode
        // is 1, or a time-limited license has under 31 left (30 gives true, 31 gives false), or no
        // key exists. The license is closed on both paths. A failed open is only logged, and the
        // properties are still read.
        if (chkLicenseManager.checkLicenseValid() || (SWTLicenseUserInfo.getLicenseKey() == null)) {
            chkLicense = chkLicenseManager.getLicenseProperties();
            if ((chkLicense.getFunctionalityMode() == 1)
                    || ((chkLicense.isTimeLimited() == true) && (chkLicense.getTimeToGo() < 31))
                    || (SWTLicenseUserInfo.getLicenseKey() == null)) {
                chkLicenseManager.closeLicense();
                return true;
            }
        }

        // Close the license
        chkLicenseManager.closeLicense();

        return false;

    }

    protected boolean openLastProject() {

        String pathProjectToOpen = PNOZOptions.getInstance().getPreferenceValue(
                "LastProjectOpen");

        // The preference is cleared and saved right after opening, so this project is reopened
        // automatically only once.
        if (pathProjectToOpen != null && !"".equalsIgnoreCase(pathProjectToOpen)) {
            logger.info("Project to be opened = " + pathProjectToOpen);

            ProjectController.getInstance().openExistingProject(pathProjectToOpen);

            // reset the property to an empty string
            PNOZOptions.getInstance().setPreferencesValue("LastProjectOpen", "");
            PNOZOptions.getInstance().savePreferences();
            return true;
        } else
            return false;
    }

    /**
     * Initiates shutdown of the main application
     *
     * @return true if user successfully shut down
     */
    public boolean shutdown() {
        // Colors and icons are disposed only when the shutdown procedure succeeds. A false result
        // vetoes the close in shellClosed.
        if (!shutdownProcedure(false)) {
            return false; // Return false if encountering problems.
        }

        ColorFactory.disposeAll();
        IconManager.getInstance().disposeAll();
        shutDown();

        return true; // Return true if everything went okay.
    }

    /**
     * Method for shutting down again and reopening the application.
     *
     * @return true if user successfully shut down
     */
    public boolean restart() {
        if (!shutdownProcedure(true)) {
            return false; // Return false if encountering problems.
        }

        // Release app lock before restart to ensure we can start a new PNOZMulti
        // application instance
        PilzAppLock.unlockApp();

        try {
            Runtime.getRuntime().exec(new String[] {MPNOZApp.getInstDir() + "//Restart.bat"});
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                    "Cannot start a new PNOZMulti application", e);
        }

        // The process exits even if the restart script failed to start. The return below is never
        // reached, and colors and icons are not disposed.
        System.exit(0);

        return true; // Return true if everything went okay.
    }

    /**
     * Shutdown procedure. All the important files are saved.
     *
     * @param isRestart
     *          if true the currently open project is remembered in the
     *          preferences and closed, otherwise the configured locale is reset
     *
     * @return true or false (user cancelled)
     */
    private boolean shutdownProcedure(boolean isRestart) {
        // Going offline is the first shutdown step, before any close check that might cancel.
        if (OnlineManager.getInstance().isOnline()) {
            OnlineManager.getInstance().setOnline(false);
        }

        // Only a macro opened outside a project counts here. A macro that belongs to the project
        // is checked in saveTable.
        boolean macroActive = getMacroWorkspaceManager().isEditorOpen() && !getMacroWorkspaceManager().isMacroFromProject();

        if (macroActive) {
            // Check before close macro
            if (!getMacroWorkspaceManager().checkBeforeCloseCurrentMacro(true)) {
                // MPNOZ macro closing process cancelled by user request
                return false;
            }
            // Close macro editor
            getPerspectiveController().closePerspectiveTab(3);
        }

        try {
            // decide to save all the important files.
            boolean handleTools = _lnkMiddle == null;
            if (handleTools) {
                getMenuManager().getFileHistoryManager().saveHistoryEntries();
                _properties.savePreferences();
            }

            if (macroActive) {
                _lnkMiddle.getProject().getMacroMgrInterface().closeMacroEditor();
            }

            // Cancelling the project close returns false before any window size, weight, zoom or
            // icon style is stored, and shutdown then vetoes the close.
            if (!ProjectController.getInstance().checkBeforeCloseCurrentProject()) {
                // MPNOZ project closing process cancelled by user request
                return false;
            }

            if (isRestart) {
                // remember which project was open in the preferences if any
                if (PilzStateManager.getSoleInstance().getState("PROJECT").getState()
                        && _lnkMiddle.getProject() != null && _lnkMiddle.getProject().isProjectNameSet()
                        && _lnkMiddle.getProject().getProjectName().indexOf(File.separator) != -1) {
                    String projectName = _lnkMiddle.getProject().getProjectName();
                    logger.info("Project to be opened, in shutdown for restart = " + projectName);

                    _properties.setPreferencesValue("LastProjectOpen", projectName);
                }
                ProjectController.getInstance().closeCurrentProject();
            } else {
                // A normal exit resets the configured locale to the configurator locale. A restart
                // leaves it unchanged.
                ToolLanguageManager toolLanguageManager = ToolLanguageManager.getInstance();
                // reset configured language to the configurator locale
                toolLanguageManager.setConfiguredLocale(toolLanguageManager.getConfiguratorLocale());
            }

            _perspectiveController.closeAllOpenTabs();

            updateFromMiddleInterfaceData();

            // save menu item file history again
            getMenuManager().getFileHistoryManager().saveHistoryEntries();

            _properties.savePreferences();

            getWorkspaceManager().shutdown();
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            // Show the error in a dialog
            AppController.getInstance().openErrorDialog(e.getMessage());
        }

        // Save sizes
        Preferences.userNodeForPackage(this.getClass()).putBoolean(MAX_KEY, this.getShell().getMaximized());
        Preferences.userNodeForPackage(this.getClass()).putInt(FRAME_WIDTH_KEY, this.getShell().getSize().x);
        Preferences.userNodeForPackage(this.getClass()).putInt(FRAME_HEIGHT_KEY, this.getShell().getSize().y);

        // and weights
        int[] weightsHor = _perspectiveController.getWorkspaceTab().getForm().getWeights();
        // Splitter weights are stored as whole percentages, truncated by integer division. Weights
        // 1 and 2 give a tree width of 33, and weights 800 and 200 give an output height of 20.
        int treeWidth = weightsHor[0] * 100 / (weightsHor[0] + weightsHor[1]);
        int[] weightsVer = _perspectiveController.getWorkspaceTab().getMainForm().getWeights();
        int outputHeight = weightsVer[1] * 100 / (weightsVer[0] + weightsVer[1]);

        Preferences.userNodeForPackage(this.getClass()).putInt(WorkspaceParentComposite.TREE_WIDTH_KEY, treeWidth);
        Preferences.userNodeForPackage(this.getClass()).putInt(WorkspaceParentComposite.OUTPUT_HEIGHT_KEY, outputHeight);

        /* Save zoom scale */
        double zoomscale = ZoomManager.getInstance().getZoom();
        // The zoom is stored as its decimal string, for example "1.0".
        _properties.setPreferencesValue("zoomscale", String.valueOf(zoomscale));

        /* Save grid visibility */
        SwtAction gridAction = PNOZActionManager.instance().getAction("VIEW_GRID");
        // Stored as "true" or "false" and read back by initMenuItemValues with Boolean.valueOf,
        // which treats a missing value as false.
        _properties.setPreferencesValue("viewGrid", String.valueOf(gridAction.getSelection()));

        // The icon style is stored as a resource string. initLogicIconStyle selects US icons only
        // when the stored value equals ICON_STYLE_AMERICAN.
        if (PNOZActionManager.instance().getAction("ICON_STYLE_USA").getSelection()) {
            _properties.setPreferencesValue("iconstyle",
                    MPNOZResourceManager.instance().getResourceString("ICON_STYLE_AMERICAN", false));
        } else {
            _properties.setPreferencesValue("iconstyle",
                    MPNOZResourceManager.instance().getResourceString("ICON_STYLE_EUROPEAN", false));
        }

        /* ... shutdown if all is OK */
        return true;
    }

    /**
     * Get all the programs from the project, sort them in order based on the
     * current program.
     *
     * @param moveInForwardDirection
     *          true to order in forward direction, false for backwards
     * @return List<ProgramInterface> the sorted list of programs
     */
    public List<ProgramInterface> getProgramsInOrder(boolean moveInForwardDirection) {
        List<ProgramInterface> programList = getMiddleInterface().getProject().getAllPrograms();

        // A single program is returned as it is, so it is not listed twice and searched twice.
        if (programList.size() == 1) {
            return programList;
        } else {
            int currentProgramIndex = 0;
            List<ProgramInterface> programListInOrder = new ArrayList<ProgramInterface>();
            Iterator<ProgramInterface> iter = programList.iterator();
            // Counts the programs before the first one equal to the current program, so the index
            // is the current program's position. The loop stops at that match.
            while (iter.hasNext() && !iter.next().equals(getMiddleInterface().getProject().getCurrentProgram())) {
                currentProgramIndex++;
            }

            // if moving in forward direction add the current program and the ones
            // after it, followed by the ones before it up to the current one
            if (moveInForwardDirection) {
                for (int i = currentProgramIndex; i < programList.size(); i++) {
                    programListInOrder.add(programList.get(i));
                }
                // In forward order the current program is added twice, first and last. With four
                // programs and the current one at index 1 the result is [1, 2, 3, 0, 1], so the
                // last pass can search the part of the current program before the start position.
                for (int i = 0; i <= currentProgramIndex; i++) {
                    programListInOrder.add(programList.get(i));
                }
            } else {
                // if moving in backwards direction add the current and preceding programs
                // and then the last program down to the current one
                for (int i = currentProgramIndex; i >= 0; i--) {
                    // Backward order also lists the current program at both ends. With four
                    // programs and the current one at index 1 the result is [1, 0, 3, 2, 1].
                    programListInOrder.add(programList.get(i));
                }
                for (int i = programList.size() - 1; i >= currentProgramIndex; i--) {
                    programListInOrder.add(programList.get(i));
                }
            }
            return programListInOrder;
        }
    }

    /**
     * Get the grid position of the next user text in either the forward or
     * reverse direction depending on the value of moveInForwardDirection. All
     * programs in the session are searched if the user text is not found in the
     * current one.
     *
     * @param text
     *          - the text to search for
     * @param searchSpecialChars
     *          - else search for "whole word" only
     * @param moveInForwardDirection
     *          - set true if moving down, false if moving up the list
     * @param startingPoint
     *          - GridPosition starting point for the search, null if called for
     *          first time and position should be calculated
     * @return - the grid position of the next item
     */
    public GridPosition getGridLocationNextUserText(
            String text,
            boolean searchSpecialChars,
            boolean moveInForwardDirection,
            GridPosition startingPoint) {
        if (startingPoint == null) {
            startingPoint = new GridPosition(0, 0);
            if (getWorkspaceManager().getSelectionController().getSelectedCell() != null) {
                // GridPosition holds X as a byte, so the grid X is narrowed with a cast. The table
                // Y comes from converting the cell's grid Y through the model manager.
                byte selectedXpos = (byte) getWorkspaceManager().getSelectionController().getSelectedCell().getGridX();
                int yTablePos = getWorkspaceManager().getSelectionController().getSelectedCell().getGridY();
                int selectedYPos = getWorkspaceManager().getModelManager().getTableYCoord(selectedXpos, yTablePos);
                startingPoint = new GridPosition(selectedXpos, selectedYPos);
            }
        }

        List<ProgramInterface> programList = getProgramsInOrder(moveInForwardDirection);

        // This boolean (whether or not to return userText larger than the one
        // searched for if no match is found) should only be set to true if there
        // are no other programs in the session, in which case the largest one
        // should be returned if no "perfect" match is found
        boolean onlyOneProgram = programList.size() <= 1;

        GridPosition nextUserText = null;

        ProgramInterface nextProgram = null;
        // Entries are searched in list order and the first hit wins. Only the first entry uses the
        // selected cell as its start position; each later entry starts from the beginning or end
        // of its program.
        for (int i = 0; i < programList.size(); i++) {
            nextUserText = programList.get(i).getGuiTable(true).findNextUserText(
                    text, searchSpecialChars, moveInForwardDirection, startingPoint, onlyOneProgram);
            if (nextUserText != null) {
                nextProgram = programList.get(i);
                break; // i.e. the user text has been found!
            }
            // if user text not found look in next program in list
            if (i < programList.size() - 1) {
                if (moveInForwardDirection) {
                    // The start for the next program is column 0, row -1, one row above the first
                    // row.
                    startingPoint.setXPos((byte) 0);
                    startingPoint.setYPos(-1);
                } else {
                    // if moving in the reverse direction we must set the position to
                    // end of the next program
                    ProgramView programView = programList.get(i + 1).getGuiTable(true);
                    int pageEndedOn = programView.getTotalNumberOfPages();
                    // The reverse start is one column past the last page's column count, at that
                    // page's row count times 6. A last page with 3 rows and 4 columns gives X 5
                    // and Y 18.
                    int nextProgramEndX = programView.getColumnCountOfPage(pageEndedOn) + 1;
                    int nextProgramEndY = ((ProgramTableManager) programView).getPageByPageNumber(pageEndedOn).getNumRows()
                            * 6;
                    // This changes the GridPosition object in place, so a starting point passed in
                    // by the caller is altered by the search.
                    startingPoint.setXPos((byte) nextProgramEndX);
                    startingPoint.setYPos(nextProgramEndY);
                }
            }
        }

        if (getWorkspaceManager() != null) {
            if (nextUserText == null) {
                String[] args = {text};
                text = MessageFormat.format(_resMgr.getResourceString("UsertextNotFoundMessage"), args);
                AppController.getInstance().openInfoDialog(text);

            } else {
                // nextUserText is relative to the program, so select the cell
                // by its absolute position.
                getWorkspaceManager().getSelectionController().selectFromAbsolutePositions(nextProgram,
                        nextUserText.getXPos(), nextUserText.getYPos());
            }
        }

        return nextUserText;
    }

    /**
     * Get the grid position of the next label on the current page in either the
     * forward or reverse direction depending on the value of moveInForwardDir.
     *
     * @param name
     *          - the label to search for
     * @param searchNumber
     *          - else search for "whole number" only
     * @param moveInForwardDir
     *          - set true if moving down, false if moving up the list
     * @return - the grid position of the next label
     */
    public GridPosition getGridLocationNextLabel(byte name, boolean searchNumber, boolean moveInForwardDir) {
        // The label search covers only the current page and does not go on to other programs.
        ProgramView pageDataModel = ((PageDataModel) getWorkspaceManager().getModelManager()).getGuiTable(true);

        GridPosition startingPoint = new GridPosition(0, 0);
        if (getWorkspaceManager().getSelectionController().getSelectedCell() != null) {
            byte selectedXpos = (byte) getWorkspaceManager().getSelectionController().getSelectedCell().getGridX();

            int yTablePos = getWorkspaceManager().getSelectionController().getSelectedCell().getGridY();
            int selectedYPos = getWorkspaceManager().getModelManager().getTableYCoord(selectedXpos, yTablePos);
            startingPoint = new GridPosition(selectedXpos, selectedYPos);
        }

        GridPosition nextLabel = (pageDataModel).findNextLabel(name, searchNumber, moveInForwardDir, startingPoint);

        return nextLabel;
    }

    /**
     * Update connections after upload to keep the connection dropdown up to date
     */
    public void updateConnectionAfterUpload() {
        // When online, the project ethernet connection becomes the most recent one if the current
        // connection is not ethernet or is the default ethernet connection. When offline, it is
        // selected in the dropdown if the project has one.
        Connection2 currentConnection = MultiConnectionManager.getInstance().getCurrentConnection();
        boolean isOnline = OnlineManager.getInstance().isOnline();
        // if connection type is not ethernet or if it was the default ethernet
        // connection
        if (isOnline) {
            if ((currentConnection.getConnectionType() != ConnectionType2.ETHERNET)
                    || currentConnection.equals(MultiConnectionManager.getInstance().getDefaultEthernetConnection())) {
                MultiConnectionManager.getInstance().setMostRecentEthernetConnection(
                        MultiConnectionManager.getInstance().getProjectEthernetConnection());
            }

        } else if (!isOnline && MultiConnectionManager.getInstance().getProjectEthernetConnection() != null) {
            // when offline, select the project ethernet connection in the dropdown
            MultiConnectionManager.getInstance()
                    .setCurrentDropdownConnectionAndSetPreferences(MultiConnectionManager.getInstance()
                            .getProjectEthernetConnection());
        }
    }

    public void launchPropertiesDlg() {
        getWorkspaceManager().launchPropertiesDlg();
    }

    /**
     * Method returns Reference to PNOZOptions class
     *
     * @return PNOZOptions
     */
    public PNOZOptions getPNOZProperties() {
        return _properties;
    }

    /**
     * @param properties
     *          the options to use
     */
    public void setPNOZProperties(PNOZOptions properties) {
        _properties = properties;
    }

    /**
     * Method returns the Interface of MPNOZ Middleware layer, fetching it if it
     * is not set yet.
     *
     * @return MultiMiddle interface
     */
    public final Middleware getMiddleInterface() {
        // Once fetched, the link is kept and also counts as present for the shutdown checks.
        if (_lnkMiddle == null) {
            _lnkMiddle = MiddlewareHolder.getMiddleware();
        }
        return _lnkMiddle;
    }

    /**
     * Updates the title bar, status bar, tree and toolbar from the data of the
     * middleware layer, unless the project holds a single pending message.
     */
    public void updateFromMiddleInterfaceData() {
        logger.trace(">>> updateFromMiddleInterfaceData");
        // Without a middleware link nothing is refreshed, including the title and status bar.
        if (_lnkMiddle == null) {
            logger.debug("_lnkMiddle is null, returning...");
            return;
        }

        // search for an error
        String message = _lnkMiddle.getProject().getMessage();
        int messageCount = _lnkMiddle.getProject().getMessageCount();

        // Refreshing goes ahead when the message is null or empty, or the count is not exactly 1.
        // Only a single non-empty pending message skips it.
        if ((message == null) || ((messageCount != 1) || (message.length() <= 0))) {
            if (getWorkspaceManager() == null) {
                return;
            }
            if (getWorkspaceManager().getSelectionController().getSelectionStatus() == 2) {
                getWorkspaceManager().getSelectionController().deselect(true);
            }
            /* Now inform the frame about all these changes. */
            updateTitledBar();
            updateStatusBar(" ");

            /* also update connection info */
            _pnozStatusBar.clearConnectionsInfo();

            // The missing-connection count is shown only when the workspace is not empty.
            if (!_lnkMiddle.getProject().isWorkspaceEmpty()) {
                ProgramView pageDataModel = ((PageDataModel) getWorkspaceManager().getModelManager()).getGuiTable(true);
                _pnozStatusBar.setMissingConnection(pageDataModel.getGUIMissingConnectorAmount());
            }

            _perspectiveController.getWorkspaceTab().updateTree();
            _perspectiveController.getWorkspaceTab().updateBlockLimitIndicators();

            _toolBarManager.refreshActiveLanguageButton();
        }
    }

    /**
     * Update the current workspace and establish new tooltips if necessary.
     */
    public void updateToolTip() {
        final AWorkspace workspace = getWorkspaceManager().getCurrentWorkspace();
        if (workspace != null) {
            for (final GUICell cell : workspace.getBlockSection().getCells()) {
                cell.refreshDisplay();
            }
        }
    }

    /**
     * Fires layout event
     */
    public void refresh() {
        _shell.layout(true);
    }

    /**
     * Update GUI Elements: selection, title bar, status bar, tree, palette,
     * language button and tab fonts.
     */
    public void updateGUIElements() {
        /* Making some updates at the GUI */
        if (getWorkspaceManager().getSelectionController().getSelectionStatus() == 2) {
            getWorkspaceManager().getSelectionController().deselect(true);
        }
        /* now inform the frame about all these changes. */
        updateTitledBar();

        _pnozStatusBar.clearConnectionsInfo();

        // This lookup is checked for null before its count is read.
        final ProgramView pageDataModel = ((PageDataModel) getWorkspaceManager().getModelManager()).getGuiTable(false);

        if (!_lnkMiddle.getProject().isWorkspaceEmpty() && pageDataModel != null) {
            // update missing connections amount
            _pnozStatusBar.setMissingConnection(pageDataModel.getGUIMissingConnectorAmount());
        }

        _perspectiveController.getWorkspaceTab().updateTree();
        _perspectiveController.getWorkspaceTab().updateBlockLimitIndicators();
        _perspectiveController.getWorkspaceTab().getPalette().programChange();

        //MULTILANGUAGES - update project language on status bar
        if (Boolean.parseBoolean(
                _properties.getPreferenceValue("enableMultiLanguages"))) {
            _pnozStatusBar.setProjectLanguageText(
                    DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
        } else {
            _pnozStatusBar.setProjectLanguageText("");
        }

        _toolBarManager.refreshActiveLanguageButton();
        
        // Fonts are reset before the current program is highlighted, so the previous highlight
        // does not remain.
        _perspectiveController.getWorkspaceTab().getPageTree().resetTreeFontToDefault();
        _perspectiveController.getWorkspaceTab().getPageTree().highlightTreeForCurrentProgram();
        //Set bold font for tabs of module with more than one program
        PnozTabContainer tabFolder = getWorkspaceManager().getTabFolder();
        int tabCount = tabFolder.getTabFolder().getItemCount();
        if(tabCount > 0){
            for(PnozTabItem pnozTab : tabFolder.getPnozTabs()){               
                //Set font of tab item
                //If current tab of the project contains a module that has two or more programs then set bold font.
                if(pnozTab.getTabEquipmentID().equals(_lnkMiddle.getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID())
                        &&_lnkMiddle.getProject().getAllPrograms().size() > 1){                   
                    pnozTab.getTab().setFont(FontHelper.getDefaultSWT8BoldFont());
                }else{                    
                    pnozTab.getTab().setFont(FontHelper.getDefaultSWT8PlainFont());
                }
            }
        }
    }

    /**
     * Update the connection Dropdowns
     */
    public void updateConnectionDropdown() {
        _toolBarManager.refreshConnectionDropdown();
    }

    /**
     * Called by the workspace when a page tab closes. None of this frame's menus, toolbars
     * (IPNOZActionConstants' commands) or tab folders holds a navigation button, so there is no
     * button whose status changes here.
     *
     * @param enabled the status the navigation buttons would take
     */
    public void controlNavigationButtonStatus(boolean enabled) {
    }

    /**
     * Switch mouse cursor
     *
     * @param newCursor
     *          is the new mouse cursor
     */
    public void setApplicationCursor(Cursor newCursor) {
        _shell.setCursor(newCursor);
    }

    /**
     * updates the title bar
     */
    public void updateTitledBar() {
        logger.debug("Updating titlebar");
        StringBuilder newTitlebar = new StringBuilder();

        // The title reads "ProjectName* - APPLICATION_TITLE [CERTIFIED] [APP_READ_PROTECT]". The
        // asterisk appears only when unsaved, and CERTIFIED takes precedence over READ_ONLY.
        newTitlebar.append(_lnkMiddle.getProject().getProjectName());

        if (!_lnkMiddle.getProject().isSaved()) {
            newTitlebar.append('*');
        }

        newTitlebar.append(" - ");
        /* add MPNOZ constant application text */
        newTitlebar.append(_resMgr.getResourceString("APPLICATION_TITLE"));

        if (_lnkMiddle.getProject().isProjectCertified()) {
            newTitlebar.append(' ')
                    .append('[')
                    .append(_resMgr.getResourceString("CERTIFIED"))
                    .append(']');
        } else if (_lnkMiddle.getProject().isReadOnly()) {
            newTitlebar.append(' ').append(_resMgr.getResourceString("READ_ONLY"));
        }
        
        if(PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState()){
            newTitlebar.append(' ').append('[' + MPNOZResourceManager.instance().getResourceString("APP_READ_PROTECT") +']');
        }

        _shell.setText(newTitlebar.toString());
    }

    /**
     * Informs the user with a message.
     *
     * @param message
     *          the text to show in the status bar
     */
    public void updateStatusBar(String message) {
        logger.debug("Updating status bar with {}", message);
        // The status bar exists only after createContents; messages sent before then are dropped.
        if (_pnozStatusBar != null) {
            _pnozStatusBar.setText(message);
        }
    }

    /**
     * @return the usIconStyle
     */
    public boolean isUSIconStyle() {
        return _isUSIconStyle;
    }

    /**
     * @param iconStyle
     *          The usIconStyle to set
     */
    public void setUSIconStyle(boolean iconStyle) {
        this._isUSIconStyle = iconStyle;

        // Each palette tab may be absent. Tabs take the European flag, the opposite of the US
        // flag.
        if (_perspectiveController.getWorkspaceTab().getPalette().getElementsTab() != null) {
            _perspectiveController.getWorkspaceTab().getPalette().getElementsTab().setEuIcons(!_isUSIconStyle);
        }
        if (_perspectiveController.getWorkspaceTab().getPalette().getMotionMonitoringDeviceProgramElementsTab() != null) {
            _perspectiveController.getWorkspaceTab().getPalette().getMotionMonitoringDeviceProgramElementsTab().setEuIcons(!_isUSIconStyle);
        }
        if (_perspectiveController.getWorkspaceTab().getPalette().getDualPoleDeviceProgramElementsTab() != null) {
            _perspectiveController.getWorkspaceTab().getPalette().getDualPoleDeviceProgramElementsTab().setEuIcons(!_isUSIconStyle);
        }
        if (_perspectiveController.getWorkspaceTab().getPalette().getAnalogDeviceProgramElementsTab() != null) {
            _perspectiveController.getWorkspaceTab().getPalette().getAnalogDeviceProgramElementsTab().setEuIcons(!_isUSIconStyle);
        }
        MacroWorkspaceManager macroWorkspaceManager = getPerspectiveController().getMacroWorkspaceManager();

        // The macro palette is updated only when a macro workspace exists.
        if ((macroWorkspaceManager != null) && (macroWorkspaceManager.getMacroWorkspace() != null)) {
            macroWorkspaceManager.getMacroWorkspace().getMacroPaletteUpdater().updatePalette(_isUSIconStyle);
        }
    }

    /**
     * Initializing the logic icon style from preferences
     */
    void initLogicIconStyle() {
        SwtAction actionEU = PNOZActionManager.instance().getAction("ICON_STYLE_EUR");
        SwtAction actionUS = PNOZActionManager.instance().getAction("ICON_STYLE_USA");

        // get storage of preferences that contains menu button value
        _isUSIconStyle = _properties.getPreferenceValue("iconstyle")
                .equals(MPNOZResourceManager.instance().getResourceString("ICON_STYLE_AMERICAN", false));

        // Exactly one of the two style actions is selected. MenuActions.viewIconStyle runs only
        // after both selections are set.
        actionEU.setSelection(!_isUSIconStyle);
        actionUS.setSelection(_isUSIconStyle);

        MenuActions.viewIconStyle();
    }

    /**
     * Saves the project table, checks write access to the visualisation folder,
     * links PVIS data if supported and saves the watchlists.
     *
     * @param fileName
     *          filename (Path) to be saved to, when null then default is saved.
     * @param canOmitShortTimePrompt
     *          If true the undo/redo tables are reset after a successful save.
     * @return true if the table was saved
     */
    public boolean saveTable(String fileName, boolean canOmitShortTimePrompt) {
        String message = "";
        int infoReturn = 0;
        Object[] args = null;

        boolean ret = true;

        // The write-access check comes first, so a denied save shows its error and returns before
        // any macro check or save.
        ret = _lnkMiddle.getProject().canSaveTable(fileName);
        if (!ret) {
            AppController.getInstance().openErrorDialog(_resMgr.getResourceString("SAVE_COMMAND_WRITE_ACCESS_DENIED"));
            return ret;
        }

        // A macro from the project that is open in the editor must pass its close check first;
        // cancelling aborts the save.
        if (getMacroWorkspaceManager().isEditorOpen() && getMacroWorkspaceManager().isMacroFromProject()) {
            if (!getMacroWorkspaceManager().checkBeforeCloseCurrentMacro(true)) {
                // The user cancelled macro save process
                return false;
            }
        }

        try {
            SimpleProgressDialog.getIndeterminateInstance(_resMgr.getResourceString("SAVING"));
            if (fileName == null) {
                ret = _lnkMiddle.getPersistInterface().tableSave();
            } else {
                ret = _lnkMiddle.getPersistInterface().tableSave(fileName, false);
            }
        } finally {
            hideProgressDialog();
        }

        if (!ret) {
            message = _lnkMiddle.getProject().getMessage();
            if ((message == null) || (message.equals(""))) {
                message = MPNOZResourceManager.instance().getResourceString("File_save_error");
            }

            // The project message, or the default text, is used as a MessageFormat pattern. {0}
            // becomes the file name, or the project name when no file name is given. Single quotes
            // in the text act as MessageFormat quote characters.
            message = new MessageFormat(message).format(new String[] {fileName == null
                    ? _lnkMiddle.getProject().getProjectName()
                            : fileName});
            AppController.getInstance().openErrorDialog(message);
            String[] messages = _lnkMiddle.getProject().getMessages();
            // The first message is blanked after it has been shown in the dialog.
            messages[0] = "";
            _lnkMiddle.getProject().setMessages(messages, 0, 1);
        }

        if (ret) {
            // Undo and redo history is cleared only after a successful save, and only when the
            // caller asks for it.
            if (canOmitShortTimePrompt) {
                getMiddleInterface().getProject().resetUndoRedoTables();
            }

            updateFromMiddleInterfaceData();
        }
        // The dialog is hidden again here, after the refresh above.
        hideProgressDialog();
        //Check whether project location is write protected
        File path = new File(_lnkMiddle.getProject().getProjectNameForPVISPath()
                + File.separator + "bin\\pmimicro\\visu\\");

        // The write test runs only when the visualisation folder exists. A temporary file is
        // created and deleted there to probe access.
        if (path.exists()) {
            // test whether the location is write protected
            File testFile = null;
            try {
                //Create a temporary file to check the write access
                testFile = File.createTempFile("writeAccess", null, path);
                //Delete the temporary file
                testFile.delete();
                logger.trace(path + " is writable");
            } catch (IOException ioe) {
                //report that write access is denied
                AppController.getInstance().openErrorDialog(
                        _resMgr.getResourceString("GRP_VISU-SUPPORT_NO_WRITE_ACCESS"));
                // Returning false here does not mean the table is unsaved: the save has already
                // finished, and the PVIS linking and watchlist saving below are skipped.
                return false;
            }
        }
        //Establish PVIS-Connection if basemodule support pvis and project is not in read only mode.
        if (_lnkMiddle.getProject().getMainProgram().getTableManager().isPVISOnBaseModuleVersionSupported()) {

            //only if project is in read and writeable state, PVIS must be established.
            if (!_lnkMiddle.getProject().isReadOnly()) {
                IPVISController.Singleton.getInstance().linkDiagnostics(
                        new IPVISController.LinkDiagnosticsContext(false, false, true));

                IPVISController.Singleton.getInstance().linkVisu();
                IPVISController.Singleton.getInstance().generateOPCData();
            }

        }
        //Save the watchlists of the project
        SimulatorWatchlistController.saveProjectWatchlists(_lnkMiddle.getProject());

        return ret;
    }

    /**
     * Hides the ProgressDialog
     */
    public static void hideProgressDialog() {
        SimpleProgressDialog.killDialog();
    }

    /**
     * @return Returns the MenuBar
     */
    public PilzMenu getPnozMenuBar() {
        return _menuMainWSBar;
    }

    /**
     * Closes the application
     */
    public void handleExit() {
        getShell().close();
    }

    /**
     * Returns the Resource Manager of MPNOZ
     *
     * @return IPilzResourceManager
     */
    IPilzResourceManager getResourceManager() {
        return _resMgr;
    }

    /**
     * Close the tool frame!
     *
     * @param e
     *          the shell event, vetoed if shutdown fails
     */
    public void shellClosed(ShellEvent e) {
        // A false result from shutdown vetoes the close, so the window stays open.
        e.doit = shutdown();
    }

    /**
     * Sets the busy or the default cursor on the shell.
     *
     * @param waitCursor
     *          Shows the default Cursor if false, shows the Busy Cursor if true
     */
    public void setHourGlassCursor(boolean waitCursor) {
        if (waitCursor) {
            // The system wait cursor belongs to the display, and null restores the default cursor.
            _shell.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_WAIT));
        } else {
            _shell.setCursor(null);
        }
    }

    /**
     * Help Method set the Menu Items of the Menu Bar on startup and initialize
     * values of the Menu Buttons
     */
    private void initMenuItemValues() {
        PNOZActionManager.instance().getAction("VIEW_GRID").setSelection(
                Boolean.valueOf(_properties.getPreferenceValue("viewGrid")));
    }

    /**
     * Updates the licence information in the states.
     *
     * Will also check if the current project is supported with a lite licence
     * and close it otherwise.
     */
    public void handleLicenceUpdated() {
        PilzStateManager soleInstance = PilzStateManager.getSoleInstance();
        soleInstance.getState("MULTI_LITE")
                .setState(PilzLicenseManager.isLiteLicenceType());

        /*
         * Refresh the hardware module lists after licence change.
         */
        ModuleRegistry.getInstance().refreshLists();

        // A project is open. Check it.
        if (soleInstance.getState("PROJECT").getState()
                && soleInstance.getState("MULTI_LITE").getState()) {
            BaseModuleType baseModuleVersionType = _lnkMiddle.getProject().getHardwareInterface()
                    .getCurrentBaseModuleVersionType();
            // Under a lite licence only M0p base types and the mini multi family may stay open;
            // any other project is closed.
            if (!BaseModuleType.getM0pBaseTypes().contains(baseModuleVersionType)
                    && !_lnkMiddle.getProject().getHardwareInterface().isMiniMultiBaseModuleFamily()) {
                // should alert user because current project not supported now.
                Display.getCurrent().asyncExec(new Runnable() {

                    public void run() {
                        AppController.getInstance()
                        .openInfoDialog(MPNOZResourceManager.instance().getResourceString(
                                "LITE_LICENCE_UNSUPPORTED_PROJECT"));

                        // The result of the check is not used: the project is closed and reset
                        // either way.
                        ProjectController.getInstance().checkBeforeCloseCurrentProject();
                        ProjectController.getInstance().closeCurrentProject();
                        ProjectController.getInstance().performPostCloseReset();

                        updateStatusBar("");

                        if (OnlineManager.getInstance().isOnline()) {
                            OnlineManager.getInstance().setOnline(false);
                        }
                    }
                });

                return;
            }
        }
    }

    /** Get the perspective controller */
    public PerspectiveController getPerspectiveController() {
        return _perspectiveController;
    }

    /**
     * en: opens the licence manager for the user
     */
    @Override
    public void openLicenseManager() {
        // The licence-manager flag is true only while handleLicense runs.
        ProjectController.getInstance().setLicenseManagerOpen(true);
        MenuActions.handleLicense();
        ProjectController.getInstance().setLicenseManagerOpen(false);
    }

    /**
     * @return the _dropTargetListener
     */
    public MPNOZFrameDropTargetListener getDropTargetListener() {
        return _dropTargetListener;
    }

    public void setPerspectiveMenuOptions(int perspectiveId) {

        // Switching is ignored once the shell is disposed. The perspective id selects both the
        // menu bar and the toolbar.
        if ((_shell != null) && !_shell.isDisposed()) {
            _shell.setMenuBar(_menuManager.getMenuBar(perspectiveId).getMenu());
            _toolBarManager.setToolBar(perspectiveId);
            _shell.layout(true);
        }
    }

    /**
     * @return Returns the MacroWorkspaceManager object of this Application
     */
    public MacroWorkspaceManager getMacroWorkspaceManager() {
        // The lookup goes through the singleton, not this instance.
        return _unique.getPerspectiveController().getMacroWorkspaceManager();
    }

    /**
     * Create the logo of the status bar, contains the company logo.
     *
     * @param _statusBar
     *          the status bar where the logo will be displayed.
     */
    @SuppressWarnings("unused")
    private void createLogoSection(Composite _statusBar) {
        Image imgLogo =
                IconManager.getInstance().getImageIcon("images/logoPILZ24x160.png");

        Label logo = new Label(_statusBar, SWT.NONE);
        logo.setImage(imgLogo);
        logo.setData("name", "STATUS_BAR_LOGO");
        GridData gdLogo = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
        gdLogo.widthHint = 100;
        gdLogo.heightHint = 30;
        logo.setLayoutData(gdLogo);

    }
}
