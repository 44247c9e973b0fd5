package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationstate.SaveAllBooleanSubject;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDialog;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.diagramscale.DiagramScaleCombo;
import com.dravera.ie.iec.gui.errorhandler.ModelErrorHandler;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsFileHandler;
import com.dravera.ie.iec.gui.online.connections.combobox.ConnectionComboBox;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGActionManager;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.Options;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGNewBlock;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGMenuBar;
import com.dravera.ie.iec.gui.pg2002guiapp.toolbars.PGToolBar;
import com.dravera.ie.iec.gui.symboltableeditor.SingleSymbolTableObserver;
import com.dravera.ie.swing.gui.BaseMenuBar;
import com.dravera.ie.swing.gui.SwingApplication;
import com.dravera.ie.swing.gui.framework.app.IPilzMainFrame;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_PasswordField;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import images.Images;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public final class PGMainFrame extends PilzMainFrame
        implements ActionListener, Observer, IAttributes, IBooleanObserver,
        WindowListener, ComponentListener, WindowFocusListener, ITextConstants {
    public static final boolean IS_PRE_RELEASE = false;

    public static final boolean IS_JAPANESE_ALLOWED = false;

    private static final long serialVersionUID = 1L;
    private static Options OPTIONS_DIALOG;

    /**
     * Main menu bar
     */
    private BaseMenuBar _menuBar;

    private PGToolBar _toolBar;
    private PGToolBar _blockToolBar;
    private PGToolBar _toolsToolBar;
    private PGToolBar _ldToolBar;
    private PGToolBar _fbToolBar;
    private PGToolBar _fbbranchToolBar;
    private PGToolBar _diagnosticToolBar;
    private PGToolBar _compareToolBar;

    /**
     * Password field for the access rights in the tools toolbar
     */
    private Pilz_PasswordField _accessRightsPassword;

    private static PGMainStatusBar STATUS_BAR;

    /**
     * The main desktop pane
     */
    private static PGMainDesktopPane DESKTOP_PANE;

    private static PGBrowserWin BROWSER_WINDOW;
    private static PGOutputWin OUTPUT_WINDOW;
    private static boolean OLD_BROWSER_WINDOW = true;
    private static boolean OLD_OUTPUT_WINDOW = false;
    private String _fsMode = " ";
    private static String S_BLOCK_NAME;
    private PGNewBlock _blkCreateDlg;
    private static boolean IS_ETHERNET_CONNECTED = false;

    private static final int OK = 1;

    public static final int POWER_FLOW_ON = 1;
    public static final int VARIABLE_WATCH_ON = 2;

    private String _currentProjectPath = "";
    private String _currentProjectFilePath = "";
    private static ArrayList FS_NODE_VALUES = new ArrayList();
    private static ArrayList ST_NODE_VALUES = new ArrayList();

    public static final short USER_BLOCK = 0x21;
    private static ImageIcon FS_ICON = new ImageIcon(Images.class.getResource("BlockFS.gif"));
    private static ImageIcon ST_ICON = new ImageIcon(Images.class.getResource("Block.gif"));

    public static final String DELETE_COMMAND_NAME = "delete";

    /**
     * Prefix of the temporary file holding the dock and float states
     */
    private static final String DOCKFLOATPRO_FILE_PREFIX = "PSSWINPRO";

    /**
     * Extension of the temporary file holding the dock and float states
     */
    private static final String DOCKFLOATPRO_FILE_SUFFIX = ".TMP";

    private String _initialLocaleSuffix;

    /**
     * _isNewProjectSemaphoreAcquired prevents re-entrant
     * newProject methods from being called.
     */
    private boolean _isNewProjectSemaphoreAcquired = false ;

    /**
     * _isOpenProjectSemaphoreAcquired prevents re-entrant
     * openProject methods from being called.
     */
    private boolean _isOpenProjectSemaphoreAcquired = false ;

    /**
     * Vector of all the FS blocks
     */
    private Vector _fsVec;

    /**
     * Vector of all the SFC blocks
     */
    private Vector _stVec;

    /**
     * Vector of all the Downloading blocks
     */
    private Vector _downloadingBlocksVec;

    /**
     * Whether the application is shutting down
     */
    private boolean _shuttingDown;

    private boolean _isPrintCurrentView = true;

    /**
     * Tool language of the application
     */
    private short _toolLang;

    /**
     * boolean variable to make sure the properties method is only called
     * one time.
     */
    public boolean _gotProperties = false;

    /**
     * current IProject instance
     */
    private IProject _currentProject = null;

    /**
     * boolean value to know if we are in full screen mode
     */
    private static boolean IN_FULL_SCREEN = false;

    /**
     * boolean value to know if PLCconfig is open
     */
    private static boolean PLC_CONFIG_OPEN = false;

    private boolean _forceListStarted = false;

    /**
     * _varFrame is instance of Variable Frame needed when opening loading variable file
     */
    private VariableFrame _varFrame = null;
    
        private DiagramScaleCombo _diagramScaleCombo;
    /**
     * Variable storing offline scaling.
     */
    private float _offlineScale = 1.0f;

    private OpenProjectStructureListener _openStructureListener;

    private String _onlineProgramName;

    private long _onlineProgramDate;

    private short _onlineProgramCRC;

    private String _offlineProgramName;

    private long _offlineProgramDate;

    private short _offlineProgramCRC;

    private short _offlineBlkCrc;

    private short _onlineBlkCrc;

    /**
     * Whether blocks are being downloaded
     */
    private boolean _downloadingBlks = false;

    /**
     * Whether the online project was opened successfully
     */
    private boolean _onlineProjectOpenSuccess = true;

    /**
     * references to DiagnosticEditorDialog box.
     */
    private DiagnosticEditorDialog _diagnosticEditorDialog;

    /**
     * Contains the full path to Ethernet Configuration (PSSEthernet.exe).
     */
    public String _ethernetConfiguratorLocation = "";
    /**
     * Configuration name for Ethernet Configuration.
     */
    public String _ethernetProjectLocation = "Ethernet Configurator";

    /**
     * The currently active code block frame
     */
    private CodeBlockFrame currentCodeBlockFrame;

    /**
     * Reference to instance of SingleSymbolObserver.
     */
    private SingleSymbolTableObserver _singleSymObserver;

    /**
     * Main tabbed pane
     */
    private JTabbedPane _tabbedPane;

    /**
     * All i18n Strings for the GUI should come from <code>RESOURCE_PREFIX</code>
     * followed by the locale's extension
     */
    private static final String RESOURCE_PREFIX
            = "com.dravera.ie.iec.gui.common.resources.PGI18NResources";

    /**
     * Directory name for imported diagnostic images
     */
    public static final String IMPORT_DIAG_IMAGE_DIRECTORY = "Images";

    private PGMainFrame() {

        createResources();
        // set the help tag for the initial mode
        setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_OFFLINE"));
        setHelpLocation(ResUtils.getHelpLocation());
        IsThisAnOfflineInstance();
    }

    /**
     * Refreshes the main frame title.
     */
    public void setOnlineDiscTitle() {
        setTitle(getFrameTitle());
    }

    private void initFrames() {
        setShuttingDown(false);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        setDragAreaStyle(1);

        Application.instance().getAppOperationMode();

        // add the observers for the three modes 'online ', 'offline', and 'FS & ST'
        AppOperationMode.projectLoaded.addObserver(this);
        AppOperationMode.online.addObserver(this);
        AppOperationMode.FSmode.addObserver(this);

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    LoadDockFloatStates(DOCKFLOATPRO_FILE_PREFIX
                            + getLocaleSuffix()
                            + DOCKFLOATPRO_FILE_SUFFIX);
                }
            });
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }

        Application.instance().setProject(Application.instance().getApp().GetProjectInstance());
        _toolLang = Application.instance().getApp().GetToolLanguage();
        _userDir = System.getProperty("user.dir");
        _ethernetConfiguratorLocation = _userDir + File.separator + "Ethernet Configurator\\PSSEthernet.exe";

        IBooleanSubject subj = this.getAppState("SERVICE");
        subj.attach(this);

        configureStates();

        this.init();
        _fsMode = ResUtils.getResString("PG_MODE_STANDARD");

        // force the pilzstate manager to calculate all the states.
        PilzStateManager.getSoleInstance().registerStates();

        updateApplicationIcon();
        // update the block languages menu items
        setBlockLanguageStates();

        positionFrame();

        this.validate();
        this.requestFocusInWindow();

        getAppState("REWIRE_NOT_RUNNING").setState(true);
        getAppState("ENCRYPTABLE_BLOCK").setState(true);
        getAppState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
    }

    public void updateApplicationIcon() {
        Class c = (new Images()).getClass();
        if (getAppState("SERVICE").getState()) {
            setIconImage(Toolkit.getDefaultToolkit().createImage(c.getResource(ResUtils.getResString("PSS_WIN_QLD"))));
        } else {
            setIconImage(Toolkit.getDefaultToolkit().createImage(c.getResource(ResUtils.getResString("PG_CPD_PROJ"))));
        }
    }

    public void initMainStatusBarLogging() {
        STATUS_BAR.initLogging();
    }

    public void update(IBooleanSubject subject) {
        if (subject.getStateType().equals("SERVICE")) {
            this.updateApplicationIcon();
        }

        if (SwingUtilities.isEventDispatchThread()) {
            setTitle(this.getFrameTitle());
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setTitle(getFrameTitle());
                }
            });
        }


    }

    public void handleTest() {
        System.out.println("testing");
    }

    /**
     * Returns the unique main frame, creating and initialising it on first use.
     */
    public static IPilzMainFrame instance() {
        if (uniqueFrame == null) {
            uniqueFrame = new PGMainFrame();
            ((PGMainFrame) uniqueFrame).initFrames();
        }

        return uniqueFrame;
    }

    private void configureStates() {
        this.getAppState("ALWAYS").setState(true);
        SaveAllBooleanSubject sub = new SaveAllBooleanSubject("PROJECT_MODIFIED");
        Application.instance().getStateManager().registerState("PROJECT_MODIFIED", sub);

        SaveAllBooleanSubject delSub = new SaveAllBooleanSubject("PROJECT_DELETE");
        Application.instance().getStateManager().registerState("PROJECT_DELETE", delSub);

        SaveAllBooleanSubject subj = (SaveAllBooleanSubject) this.getAppState("PROJECT_MODIFIED");
        IBooleanSubject blockSaveNeed = this.getAppState("BLOCK_SAVE_NEEDED");
        blockSaveNeed.attach(subj);
        this.getAppState("MULTI_POWERFLOW_SUPPORTED").setState(true);
    }

    public void init() {

        Application.instance().getApp().GetMessageObj().registerMessageHandler(ModelErrorHandler.get());
        Application.instance().getApp().GetMessageObj().registerMessageListener(ModelErrorHandler.get());
        Application.instance().getApp().SetGlobalInfoListener(GlobalListener.get());

        createApplicationName();
        createApplicationStates(); // this call needs to be called after the app name
        createSplashScreen();
        createActionManager();
        createStatusBars();
        createDesktopPane();
        createBrowserWindow();
        createOutputWindow();
        createToolBars();
        createMenuBars();

        super.setTitle(getFrameTitle());
        SwingApplication.getInstance().setAppTitle(getFrameTitle());
        AppController.getInstance().setToolId((short) 1);

        super.addWindowListener(this);
        super.addComponentListener(this);
        super.addWindowFocusListener(this);

        IControlManager.singleton.getControlManager();

        IConnectionManager manager = IConnectionManager.SingleTon.instance();
        manager.updateConnections();

        com.dravera.ie.swt.licensing.SWTLicenseUserInfo.init();

        _singleSymObserver = new SingleSymbolTableObserver();
    }

    public void stopSplash() {
        super.shutdownSplash();
    }

    protected void createActionManager() {
        PGActionManager.instance(); // instantiate manager
        if (_launcherConnected) {
            _splash.progress(1);
        }
    }

    protected void createResources() {
        // the resource manager uses the application locale
	PilzResourceManager.setLocale( getApplicationLocale()) ;
        // Set Default Locale according to Application
        Locale.setDefault(this.getApplicationLocale());
        PilzResourceManager.setI18ResourceLocation(configureLanguage());
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
        PilzResourceManager.instance();
        this.updateApplicationLocale();
    }

    public void updateApplicationLocale() {
        IPGModelToViewMessageMap.SingleTon.get().setLocale(this.getApplicationLocale());
    }

    public Locale getApplicationLocale() {
        return Application.instance().getApplicationLocale();
    }

    public String configureLanguage() {
        _initialLocaleSuffix = getLocaleSuffix();
        return RESOURCE_PREFIX + _initialLocaleSuffix;
    }

    /**
     * Gets the suffix for the resource bundle used in the application.
     * @return  the locale suffix -- e.g. "_us", "_fr", ..
     */
    private String getLocaleSuffix() {
        Locale locale = this.getApplicationLocale();
        // For English the extension is "_us", for an unknown language too
        if (locale.equals(Locale.GERMAN)) {
            return "_de";
        } else if (locale.equals(Locale.FRENCH)) {
            return "_fr";
        } else if (locale.equals(Locale.ENGLISH)) {
            return "_us";
        } else if (locale.equals(new Locale("es"))) {
            return "_es";
        } else if (locale.equals(Locale.JAPANESE)) {
            return "_ja";
        } else if (locale.equals(Locale.ITALIAN)) {
            return "_it";
        } else {
            return "_us";
        }
    }

    /**
     * Returns the program's menu bar
     */
    public PGMenuBar getPilzMenuBar() {
        return (PGMenuBar) _menuBar;
    }

    public PGToolBar getToolbarByName(String name) {
        PGToolBar toReturn = null;
        if (_blockToolBar.getLabel().equalsIgnoreCase(name)) {
            toReturn = _blockToolBar;
        } else if (_toolBar.getLabel().equalsIgnoreCase(name)) {
            toReturn = _toolBar;
        } else if (_toolsToolBar.getLabel().equalsIgnoreCase(name)) {
            toReturn = _toolsToolBar;
        } else if (_ldToolBar.getLabel().equalsIgnoreCase(name)) {
            toReturn = _ldToolBar;
        } else if (_fbToolBar.getLabel().equalsIgnoreCase(name)) {
            toReturn = _fbToolBar;
        } else if (_fbbranchToolBar.getLabel().equalsIgnoreCase(name)) {
            toReturn = _fbbranchToolBar;
        } else if (_compareToolBar.getLabel().equalsIgnoreCase(name)) {
            toReturn = _compareToolBar;
        } else {
            throw new WarningRuntimeException(
                    new NullPointerException("No Toolbar exists with the label"
                    + name));
        }
        return toReturn;
    }

    /**
     * Removes the menu bar.
     */
    public void destroyMenu() {
        remove(_menuBar);
    }

    /**
     * Creates the main menu bar.
     */
    protected BaseMenuBar createMenuBars() {
        _menuBar = new PGMenuBar(this, ResUtils.getResString(
                "PG_INTER_Main_Menu_16"), "MAIN_MENUBAR");
        _menuBar.setVisible(true);

	this.removeP9P10MenuItem();

        updateSplashScreen();
        return _menuBar;
    }

    protected void createToolBars() {
        _toolBar = new PGToolBar(this, ResUtils.getResString(
                "PG_INTER_Main_Toolbar_18"), "MAIN_TOOLBAR");
        _blockToolBar = new PGToolBar(this, ResUtils.getResString(
                "PG_INTER_Block_Toolbar_20"), "BLOCK_TOOLBAR");
        _toolsToolBar = new PGToolBar(this, ResUtils.getResString(
                "PG_INTER_Tools_Toolbar_22"), "TOOLS_TOOLBAR");
        _fbToolBar = new PGToolBar(this, ResUtils.getResString(
                "FBTOOLBAR_TITLE"), "FB_ELEMENTS_TOOLBAR");
        _fbbranchToolBar = new PGToolBar(this, ResUtils.getResString(
                "FBBRANCHTOOLBAR_TITLE"), "FBBRANCH_ELEMENTS_TOOLBAR");
        _ldToolBar = new PGToolBar(this, ResUtils.getResString(
                "LDTOOLBAR_TITLE"), "LD_ELEMENTS_TOOLBAR");
        _diagnosticToolBar = new PGToolBar(this, ResUtils.getResString(
                "NAME_DIAGNOSTIC"), "DIAGNOSTIC_TOOLBAR");
	_compareToolBar = new PGToolBar(this, ResUtils.getResString("COMPARE_TOOLBAR_TITLE"), "COMPARE_TOOLBAR");
        _compareToolBar.setVisible(false);


	this.removeP9P10ToolbarItem();

        ConnectionComboBox cb =
                new ConnectionComboBox(
                IConnectionManager.SingleTon.instance().getConnections());
        cb.configureToolBar(_toolsToolBar);

        _accessRightsPassword = new Pilz_PasswordField(8, "", "");
        Dimension d = cb.getMaximumSize();
        _accessRightsPassword.setAlignmentY(0.5f);
        _accessRightsPassword.setMaximumSize(d);
        _accessRightsPassword.setPreferredSize(d);
        _accessRightsPassword.addFocusListener(
                new FocusListener() {

                    public void focusGained(FocusEvent e) {
                    }

                    public void focusLost(FocusEvent e) {
                        int intCrc = Application.instance().getProject().GetCrcFromString(_accessRightsPassword.getPasswordText());
                        if (intCrc == 0) {
                            AccessRightsFileHandler.instance();
                            Application.instance().getProject().
                                    SaveCurrentPasswordString("");
                        } else {
                            Application.instance().getPss().SetAccessRightsPassword(intCrc);
                            Application.instance().getProject().
                                    SaveCurrentPasswordString(_accessRightsPassword.getPasswordText());
                        }
                    }
                }
                );
        _accessRightsPassword.addKeyListener(
                new KeyListener() {

                    public void keyPressed(KeyEvent e) {
                    }

                    public void keyReleased(KeyEvent e) {
                    }

                    public void keyTyped(KeyEvent e) {
                        if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                            int intCrc =
                                    Application.instance().getProject().GetCrcFromString(
                                    _accessRightsPassword.getPasswordText());
                            if (intCrc == 0) {
                                AccessRightsFileHandler.instance();
                                Application.instance().getProject().
                                        SaveCurrentPasswordString("");
                            } else {
                                Application.instance().getPss().SetAccessRightsPassword(intCrc);
                                Application.instance().getProject().
                                        SaveCurrentPasswordString(_accessRightsPassword.getPasswordText());
                            }
                        }
                    }
                }
                );

        _toolsToolBar.getToolBar().add(_accessRightsPassword, _toolsToolBar.getToolBar().getComponentCount());
        _toolsToolBar.setToolBar(_toolsToolBar.getToolBar());


        // add the diagram scale combo box to the block toolbar
        _diagramScaleCombo = new DiagramScaleCombo();
      _diagramScaleCombo.configureToolBar (_blockToolBar) ;
      _diagramScaleCombo.setEnabled( false) ;        
      AppOperationMode.online.addObserver (_diagramScaleCombo) ;
      AppOperationMode.projectLoaded.addObserver( _diagramScaleCombo) ;

        // insert a filler for visual distance
        Dimension fillerDim = new Dimension(3, 0);
        _toolsToolBar.getToolBar().add(new Box.Filler(fillerDim, fillerDim,
                fillerDim));
        _toolsToolBar.setToolBar(_toolsToolBar.getToolBar());

        if (_toolsToolBar.isFloated()) {
            System.out.println("docked: " + _toolsToolBar.dockIt());
        }

        // show the compare toolbar only while a compare frame is open
        PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").attach(new IBooleanObserver() {

            public void update(IBooleanSubject subject) {
                boolean compareFramesOpen = subject.getState();
                _compareToolBar.setVisible(compareFramesOpen);
            }
        });

        updateSplashScreen();
    }

    /**
     * Returns the crc value of the password entered in the main tool bar, as a
     * string; "" if no crc string could be made.
     */
    public String getUserPasswordCrcString() {
        IProject project = Application.instance().getProject();
        String passwordString = _accessRightsPassword.getPasswordText();
        int passwordCrc = project.GetCrcFromString(passwordString);


        String retVal = Integer.toString(passwordCrc);
        if (retVal == null) {
            retVal = "";

            Application.instance().getLogger(PGMainFrame.class.getName()).error(
                    "PGMainFrame - getUserPasswordCrcString- Failed to retrieve a password Crc");
        }

        return retVal;
    }

    /**
     * Returns the raw password entered in the main tool bar.
     */
    public String getUserPassword() {
        return _accessRightsPassword.getPasswordText();
    }

    /**
     * Is this a connected exclusive winpro?
     * @return false if not, true otherwise
     */
    public boolean isExclusiveWinpro() {
        return !IApp.singleton.getInstance().GetExclusivity("").equals("");
    }

    /**
     * Removes the P9P10 configuration item from the tools toolbar unless this is
     * an exclusive winpro.
     */
    public void removeP9P10ToolbarItem() {
        if (!isExclusiveWinpro() && _toolsToolBar != null) {
            JToolBar toolBar = _toolsToolBar.getToolBar();
            for (int i = 0; i < toolBar.getComponentCount(); i++) {
                String name = toolBar.getComponent(i).getName();
                if ((name != null) && (name.equalsIgnoreCase(ResUtils.getResString("CMD_NAME_INTELP9P10_CONFIGURATION")))) {
                    toolBar.remove(i);
                    return;
                }
            }
        }
    }
}
