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
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.editor.ButtonTabComponent;
import com.dravera.ie.iec.gui.editor.PGBaseFrame;
import com.dravera.ie.iec.gui.editor.PGTableFrame;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.AssignmentListView;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.launcher.Launcher;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.HashMap;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.editor.IWindow;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.online.IConnection;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ChooseEthernetProjectDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGCreateProjectDialog;
import com.dravera.ie.swing.util.WaitCursor;
import javax.swing.JTree;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.facade.NoMessageOpenProjectException;
import com.dravera.ie.iec.gui.facade.OpenProjectException;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.operationresultviews.OutputMessageStack;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.PathList;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.ProjectList;
import com.dravera.ie.iec.gui.rewire.presentation.IRewireUIFacade;
import java.util.Enumeration;
import com.dravera.ie.iec.gui.common.ProjectSettingsFileHandler;
import com.dravera.ie.iec.gui.encryption.CloseOpenedEditorsDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGSaveProjectAsDialog;
import javax.swing.JOptionPane;
import com.dravera.ie.common.printing.PGPrintProjectDialog;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGFSSTProjPropertiesDialog;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import javax.swing.JCheckBox;
import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.iec.gui.applicationstate.ApplicationStateManager;
import com.dravera.ie.iec.gui.browserwindow.TreeMediator;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticPrintingManager;
import com.dravera.ie.iec.gui.diagnostics.PmiMicroDiagConfiguratorThread;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.facade.IPGBlock;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.LanguageChangeManager;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.NewCodeBlock;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.NewDataBlock;
import java.awt.Frame;
import java.io.IOException;
import javax.swing.tree.TreePath;
import com.dravera.ie.iec.gui.browserwindow.PGStructureTree;
import com.dravera.ie.iec.gui.middletiermodel.QueryUserResult;
import com.dravera.ie.iec.gui.online.P9P10.PlcMessageView;
import com.dravera.ie.iec.gui.online.errorstack.ErrorStack;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGWindowsDialog;
import com.dravera.ie.iec.gui.rewire.facade.RewireController;
import com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter;
import com.dravera.ie.iec.gui.asciiexport.ExportDialog;
import com.dravera.ie.iec.gui.encryption.EncryptionDialog;
import com.dravera.ie.iec.gui.imports.IImportManager;
import com.dravera.ie.iec.gui.licensing.SWTLicensingThread;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.about.PGAboutDialog;
import com.dravera.ie.iec.gui.asciiexport.ExportFunctioner;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceManager;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportProvider;
import com.dravera.ie.iec.gui.imports.facade.ImportAsciiBlocks;
import com.dravera.ie.iec.gui.imports.facade.ImportFactory;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsDialog;
import com.dravera.ie.iec.gui.online.download.DownloadDiagnosticsBackup;
import com.dravera.ie.iec.gui.online.upload.UploadPSSProjectDiagnostics;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGChangePasswordDialog;
import com.dravera.ie.iec.gui.symboltableeditor.ISynchroniseSymbolTable;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import java.io.FilenameFilter;
import java.util.Collections;
import org.w3c.dom.Element;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.projectlanguage.ProjectLanguageDialog;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CrossReferenceExportHandler;
import java.util.Observable;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockSystemClipboard;
import com.dravera.ie.iec.gui.online.dialogs.PSSProjectNvramResetter;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import java.awt.FontMetrics;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;
import javax.swing.filechooser.FileSystemView;
import sun.jvmstat.monitor.MonitorException;
import sun.jvmstat.monitor.MonitoredHost;
import sun.jvmstat.monitor.MonitoredVm;
import sun.jvmstat.monitor.MonitoredVmUtil;
import sun.jvmstat.monitor.VmIdentifier;
import com.dravera.ie.iec.gui.online.P9P10.P9P10ControlDialog;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsPasswordDialog;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsValidator;
import com.dravera.ie.iec.gui.online.dialogs.StartStopPSSDialog;
import com.dravera.ie.iec.gui.online.download.DownLoadLinkedFileDialog;
import com.dravera.ie.iec.gui.online.download.DownLoadProgressDialog;
import com.dravera.ie.iec.gui.online.download.DownloadSelectedBlocksDialog;
import com.dravera.ie.iec.gui.online.pssdatetime.SetPssDateTime;
import com.dravera.ie.iec.gui.online.upload.UploadPSSProject;
import com.dravera.ie.iec.gui.browserwindow.PGStructureNode;
import com.dravera.ie.iec.gui.online.delete.PSSProjectDeletor;
import com.dravera.ie.iec.gui.online.dialogs.ConnectionInformationDialog;
import com.dravera.ie.iec.gui.online.dialogs.ConnectionPasswordDialog;
import com.dravera.ie.iec.gui.online.variables.dialogs.VTDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGHardwarePropertiesDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PSSInfo;
import com.dravera.ie.iec.gui.editor.codeblock.PGOnlineOfflineInfoDialog;
import com.dravera.ie.iec.gui.middletiermodel.FsStPrjProperties;
import com.dravera.ie.iec.gui.middletiermodel.IBlockCmpResult;
import com.dravera.ie.iec.gui.middletiermodel.ISelectedBlockList;
import com.dravera.ie.iec.gui.online.dialogs.PssIdStringDialog;
import com.dravera.ie.iec.gui.online.errorstack.ErrorStackExport;
import com.dravera.ie.iec.gui.online.saveonlinedata.SaveOnlineData;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.SaveOnlineInfoDialog;
import java.awt.KeyboardFocusManager;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Iterator;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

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
        IPssProject project = Application.instance().getProject();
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


    
    /**
     * remove P9_p10 configuration menu Item if cpu selection is not exclusively winpro 
     */
    public void removeP9P10MenuItem()
    {
        // The P9/P10 configuration item is removed only when the CPU selection is not exclusively
        // Winpro. The Tools menu is found by its localized text and the item by its component
        // name, so both resource strings must match the values used when the menu was built.
        if(!isExclusiveWinpro())
        {
            if(_menuBar != null)
            {
                JMenu toolmenu=null;
                for (int i = 0; i < _menuBar.getMenuBar().getMenuCount(); i++) 
                {
                    if(_menuBar.getMenuBar().getMenu(i).getText().equalsIgnoreCase(ResUtils.getResString("NAME_TOOLS")))
                    {
                        toolmenu = _menuBar.getMenuBar().getMenu(i);                       
                         
                        for (int j = 0; j < toolmenu.getItemCount(); j++) 
                        {
                            String str=toolmenu.getItem(j).getName();                            
                            
                            if(str != null)
                            {
                                if(str.equalsIgnoreCase(ResUtils.getResString("CMD_NAME_INTELP9P10_CONFIGURATION"))){                                
                                    _menuBar.getMenuBar().getMenu(i).remove(j);
                                    // Leaves only the item loop, after the first matching item in
                                    // this menu is removed. Removing shifts the following indices,
                                    // so continuing the loop would skip an entry.
                                    break;
                                }
                            }
                        }
                    }
                }                
            }            
        }        
    }

    /**
     * Static flag shared by all callers; it is only read and written through these accessors.
     */
    public static boolean isPLC_CONFIG_OPEN()
    {
        return PLC_CONFIG_OPEN;
    }

    public static void setPLC_CONFIG_OPEN(boolean has_object)
    {
        PLC_CONFIG_OPEN = has_object;
    }


	 /**
	  * Create the status bar.
	  */
	@Override
	protected void createStatusBars()
	{
		// The status bar, desktop, browser and output windows are kept in static fields. Each
		// creation method overwrites its field.
		STATUS_BAR = new PGMainStatusBar();
		addFixedComponent(STATUS_BAR, "South");
		// Each creation step advances the splash progress by one.
		updateSplashScreen();
	}
    
	/** Create the desktop pane. */
    @Override
    protected void createDesktopPane() {
        DESKTOP_PANE = new PGMainDesktopPane();
        // Set before the tabbed pane is built so its UI picks up the white colour for the selected
        // tab.
        UIManager.put("TabbedPane.selected",ColorUIResource.WHITE);
        _tabbedPane = new JTabbedPane(){
            // Maps each tab's frame to its remembered focus. The value is an Integer row for
            // table-based frames and a Component for everything else; setupNewComp casts according
            // to the frame type, so both sides must use the same types per frame class.
            public HashMap focusComponents = new HashMap();

            public void processOldSelectedComp(){
                setSelectedTabComponentColor(this.getBackground());
                Component selectedComp = this.getSelectedComponent();
                // change the focusOwner (focused component in the frame) store it
                if(selectedComp instanceof PGBaseFrame){
                    if (selectedComp instanceof CodeBlockFrame) {
                        CodeBlockFrame frame = (CodeBlockFrame)selectedComp;
                        IEditorComponent c = frame.getCodeManager().getSelectionManager().getCurrentFocusedComponent();
                        if(c!=null){
                            JComponent comp = c.getJComponent();
                            if(comp instanceof PGBrowserTree){
                                PGBrowserTree browser = (PGBrowserTree)comp;
                                browser = null;
                            }
                            if(comp!=null){
                                focusComponents.put( selectedComp, comp);
                            }
                        }
                    } else if (selectedComp instanceof PGDataBlockFrame) {
                        // For data blocks an unselected table (-1) is stored as row 1, and restore
                        // selects column 1. Other tables store row 0 in that case.
                        int row = ( (PGDataBlockFrame) selectedComp).
                                getDataBlockEditor().getTableView().
                                getSelectedRow();
                        if (row != -1){
                            focusComponents.put( selectedComp, new Integer(row));
                        }else{
                            focusComponents.put(selectedComp, new Integer(1));

                        }
                    } else if(selectedComp instanceof PGTableFrame || selectedComp instanceof DiagnosticFrame || selectedComp instanceof PGSymbolTableFrameView){
                        int row = 0;
                        if(selectedComp instanceof DiagnosticFrame){
                            row = ((DiagnosticFrame)selectedComp).getTable().getSelectedRow();
                        }else if(selectedComp instanceof PGSymbolTableFrameView){
                            row = ((PGSymbolTableFrameView)selectedComp).getTable().getSelectedRow();
                        }else if(selectedComp instanceof VariableFrame){
                            row = ((VariableFrame)selectedComp).getTable().getSelectedRow();
                        }
                        if(row != -1){
                            focusComponents.put(selectedComp, new Integer(row));
                        }else{
                            focusComponents.put(selectedComp, new Integer(0));
                        }
                    } else {
                        if(FocusManager.getCurrentManager().getPermanentFocusOwner() != null){
                            Object obj = FocusManager.getCurrentManager().getPermanentFocusOwner();
                            if (obj instanceof PGBrowserTree) {
                                PGBrowserTree browser = (PGBrowserTree)obj;
                                browser = null;
                            }
                            focusComponents.put(selectedComp, FocusManager.getCurrentManager().getPermanentFocusOwner());
                        }
                    }
                }
           }

            public void setupNewComp(){
                // The desktop pane tab keeps its normal background and selects no internal frame.
                // Any other selected tab is highlighted white.
                if(getSelectedComponent() instanceof PGMainDesktopPane){
                    // do nothing
                } else{
                    setSelectedTabComponentColor(Color.WHITE);
                    if(getSelectedComponent() instanceof JInternalFrame){
                        DESKTOP_PANE.selectFrame((JInternalFrame)getSelectedComponent());
                    }
                }
                // With a stored entry, table frames get their saved row reselected and focused.
                // Other frames get their saved component focused. With no entry, code blocks get
                // their initial focus and tables start at row 0.
                if(getSelectedComponent() instanceof PGBaseFrame){
                    // replace the focusOwner with the stored one or request the focus
                    Object obj = focusComponents.get(getSelectedComponent());
                    if(obj!=null){
                       if(getSelectedComponent() instanceof PGDataBlockFrame){
                           Integer i = (Integer)obj;
                           ( (PGDataBlockFrame) getSelectedComponent()).
                                   getDataBlockEditor().getTableView().changeSelection
                                   (i.intValue(), 1, false, false);
                           ( (PGDataBlockFrame) getSelectedComponent()).
                                   getDataBlockEditor().getTableView().requestFocusInWindow();
                       } else if(getSelectedComponent() instanceof VariableFrame){
                           Integer i = (Integer)obj;
                           ((VariableFrame)getSelectedComponent()).getTable().changeSelection(i.intValue(), 0, false, false);
                           ((VariableFrame)getSelectedComponent()).getTable().requestFocusInWindow();
                       } else if(getSelectedComponent() instanceof PGSymbolTableFrameView){
                           Integer i = (Integer)obj;
                           ((PGSymbolTableFrameView)getSelectedComponent()).getTable().changeSelection(i.intValue(), 0, false, false);
                           ((PGSymbolTableFrameView)getSelectedComponent()).getTable().requestFocusInWindow();
                       } else if(getSelectedComponent() instanceof DiagnosticFrame){
                           Integer i = (Integer)obj;
                           ((DiagnosticFrame)getSelectedComponent()).getTable().changeSelection(i.intValue(), 0, false, false);
                           ((DiagnosticFrame)getSelectedComponent()).getTable().requestFocusInWindow();
                       } else{
                           Component comp2Focus = (Component)obj;
                           comp2Focus.requestFocusInWindow();
                       }
                    } else{
                        if (getSelectedComponent() instanceof CodeBlockFrame) {
                            ((CodeBlockFrame) getSelectedComponent()).
                                getCodeManager().setInitialFocus();
                       } else if (getSelectedComponent() instanceof PGDataBlockFrame) {
                            ( (PGDataBlockFrame) getSelectedComponent()).
                                    getDataBlockEditor().getTableView().
                                    changeSelection(0, 1, false, false);
                            ( (PGDataBlockFrame) getSelectedComponent()).
                                    getDataBlockEditor().getTableView().
                                    requestFocusInWindow();
                        }else if(getSelectedComponent() instanceof PGSymbolTableFrameView){
                            ((PGSymbolTableFrameView)getSelectedComponent()).getTable().changeSelection(0, 0, false, false);
                            ((PGSymbolTableFrameView)getSelectedComponent()).getTable().requestFocusInWindow();
                        }
                    }
                    // This runs whether or not a row was restored above, so diagnostic and
                    // variable tables always end up at row 0 after a tab switch.
                    if(getSelectedComponent() instanceof DiagnosticFrame){
                        ((DiagnosticFrame)getSelectedComponent()).getTable().changeSelection(0, 0, false, false);
                        ((DiagnosticFrame)getSelectedComponent()).getTable().requestFocusInWindow();
                    } else if(getSelectedComponent() instanceof VariableFrame){
                        ((VariableFrame)getSelectedComponent()).getTable().changeSelection(0, 0, false, false);
                        ((VariableFrame)getSelectedComponent()).getTable().requestFocusInWindow();
                    }
                }
            }

            // Save the focus state of the outgoing tab before super changes the selection, because
            // getSelectedComponent still returns the old tab here. Restore the incoming tab's
            // focus after the change.
            @Override
            public void setSelectedComponent(Component c)
            {
                processOldSelectedComp();
                super.setSelectedComponent(c);
                setupNewComp();
            }

            // Same order as setSelectedComponent, so every index-based switch also saves and
            // restores focus.
            @Override
            public void setSelectedIndex(int index){
                processOldSelectedComp();
                super.setSelectedIndex(index);
                setupNewComp();
            }

            // Drop the stored focus entry for the removed tab first, or the map keeps a reference
            // to the closed frame. Reselecting the current index afterwards runs the save/restore
            // hooks for the tab that is now selected.
            @Override
            public void remove(int index) {
                focusComponents.remove(this.getComponentAt(index));
                super.remove(index);
                setSelectedIndex(this.getSelectedIndex());
            }

            public void setSelectedTabComponentColor(Color col){
                if(this.getSelectedIndex()!=-1)
                    this.setBackgroundAt(this.getSelectedIndex(), col);
            }

            // Ctrl+Tab cycles to the next tab and wraps from the last one to index 0. Only this
            // key combination is acted on here.
            @Override
            protected void processKeyEvent(KeyEvent ev) {
                if (ev.getKeyCode() == KeyEvent.VK_TAB && ev.isControlDown()) {
                    int n = getComponentCount();
                    int sln = getSelectedIndex();
                    if (sln < n - 1) {
                        setSelectedIndex(sln + 1);
                    } else {
                        setSelectedIndex(0);
                    }
                }
            }
            // When the pane itself gains focus, the selected tab's remembered focus is handed back
            // to its content.
            @Override
            protected void processFocusEvent(FocusEvent e){
                if(e.getID() == FocusEvent.FOCUS_GAINED){
                    setupNewComp();
                }
            }
        };
        // the desktop pane is shown in an untitled tab while no editor tab is open
        ((PGMainFrame)instance()).getTabbedPane().addTab("", getDesktop());
        ((PGMainFrame)instance()).getTabbedPane().
                setTabComponentAt(0,
                                  new ButtonTabComponent(((PGMainFrame)PGMainFrame.instance()).getTabbedPane(), "", null));
        _tabbedPane.addContainerListener(new ContainerListener() {
            @Override
            public void componentAdded(ContainerEvent e) {
                displayDesktopPane();
            }


            @Override
            public void componentRemoved(ContainerEvent e) {
                displayDesktopPane();
            }

            // The untitled tab holding the desktop pane exists only while no editor tab is open.
            // It is re-added when the tab count drops below 1, and then CODE_BLOCK_OPEN is
            // cleared. It is removed once any other tab exists alongside it.
            public void displayDesktopPane(){
                int i = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().indexOfTab("");
                if(((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getTabCount()<1){
                    if(i == -1){
                        ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().
                                addTab("", getDesktop());
                        ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().
                                setTabComponentAt(0,
                                                  new ButtonTabComponent(((PGMainFrame)PGMainFrame.instance()).getTabbedPane(), "", null));
                        PilzStateManager.getSoleInstance().getState("CODE_BLOCK_OPEN").setState(false);
                    }
                } else{
                    if(i != -1 && ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getTabCount()>1){
                        ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().removeTabAt(i);
                    }
                }
            }
        });
        _tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Scroll layout keeps a single tab row however many editors are open.
        _tabbedPane.setUI(new BasicTabbedPaneUI() {
            @Override
            protected int calculateTabAreaHeight(int arg0, int arg1, int arg2) {
                // While the untitled desktop tab is present, the tab strip gets height 0, so no
                // empty tab row is drawn.
                if(((PGMainFrame)PGMainFrame.instance()).getTabbedPane().indexOfTab("")==-1){
                    return super.calculateTabAreaHeight(arg0, arg1, arg2);
                }else{
                    return 0; //do not use space if there are no components to display
                }
            }

            // The content border is suppressed so the editor fills the tab area without a frame
            // line.
            @Override
            protected void paintContentBorder(Graphics g, int tabPlacement,
                    int selectedIndex) {
                // do nothing
            }
        });
        addFixedComponent(_tabbedPane, "Center");
        updateSplashScreen();
    }
    public JTabbedPane getTabbedPane()
    {
        return _tabbedPane;
    }

    /** Create the browser window. */
    private void createBrowserWindow() {
        BROWSER_WINDOW = new PGBrowserWin(this, ResUtils.getResString("PG_BW_NAME"),
                0,
                (PilzActionManager) PilzActionManager.instance(),
                new Dimension(400, 400));

        updateSplashScreen();
    }
	/** Create the output window. */
    private void createOutputWindow(){
        OUTPUT_WINDOW = new PGOutputWin(this, ResUtils.getResString("PG_OW_NAME"),
                                        3,
                                        new Dimension(400, 400));
        // The default view is added first, then the assignment list as a further tab.
        OUTPUT_WINDOW.addDefaultView();
        OUTPUT_WINDOW.addTab(AssignmentListView.get(), AssignmentListView.get().getTitle());
        updateSplashScreen();
      }
    
    @Override
    public void createSplashScreen()
    {
        try                                                                  
        {
            // If the launcher cannot be created, the error is logged and _launcherConnected stays
            // false, so later progress updates are skipped instead of failing.
            _splash = new Launcher(20, 0);
            _launcherConnected = true;
        }
        catch(Exception e)
        {
            Application.instance().getLogger(PGMainFrame.class.getName()).error("PGMainFrame - createSplashScreen, " + e.getMessage());
            _launcherConnected = false;
        }
    }//end createSplashScreen



    public void updateSplashScreen()
    {
        // Progress updates are sent only when the splash launcher was created successfully.
        if( _launcherConnected )
        {
            _splash.progress(1);
        }
    }//end updateSplashScreen

	//---------------------------------------------------------------------------------------	
    
    /** Gets the application operation mode instance */
    public static AppOperationMode getAppOperationMode()
    {
        return (AppOperationMode.instance());
    }//end getAppOperationMode
	//---------------------------------------------------------------------------------------	
    
    public void userConfiguration(){
    }
    
    @Override
    public void shutdown(){
    	
    }
    
    public void fsMode(){
        
    }
    
    public void stMode(){
        
    }

	//---------------------------------------------------------------------------------------	
    @Override
    public void startApp(){
        setVisible(true);
    }

    /* Starts the compare of the offline project. */
    public void handleCompareProject() {
        handleCompareProjectInThread();
    }
    /* Closes the open editors after confirmation and queues the project compare. */
    public void handleCompareProjectInThread() {
        ILogger.Singleton.getInstance().log(2,
                                            "PGMainFrame - ENTERING: handleCompareProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - ENTERING: handleCompareProject");
        // If any Editor frame(s) open close them before comparing
        boolean closeFlag = false;

        // The compare starts only if no desktop frames are open, or if the user confirms and
        // closeAll succeeds. If the user declines or closing fails, closeFlag stays false and
        // nothing is compared.
        if (getDesktop().getAllFrames().length > 0) {
            if (Pilz_JOptionPane.showConfirmDialog((
                (PGMainFrame) instance()), ResUtils.getResString(
                "COMPARE_CLOSE_EDITORS"), Application.instance().getDialogTitle(),
                                                  0
                                                  , 2, null) ==
                0) {
                if (closeFlag = getDesktop().closeAll()) {
                    closeFlag = true;
                }
            }
        } else {
            closeFlag = true;
        }

        if (closeFlag == true) {

            //Now do the compare
            final CompareManager compMan = new CompareManager(this);

            WorkerThread.getSoleInstance().addCommand(new ICommand(){
                @Override
                public void execute(){
                // Call for the comparison.
                compMan.compareProject(Application.instance().getProject());
            }});
        }
        ILogger.Singleton.getInstance().log(2,
                                            "PGMainFrame - LEAVING: handleCompareProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - LEAVING: handleCompareProject");

    }
    
    /* Closes the open windows after confirmation and compares the online project. */
    public void handleCompareOnlineProject() {
        ILogger.Singleton.getInstance().log(2,
                                            "PGMainFrame - ENTERING: handleCompareOnlineProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleCompareOnlineProject");
        boolean closeFlag = false;

        if (getDesktop().getAllFrames().length > 0) {
            if (Pilz_JOptionPane.showConfirmDialog((
                (PGMainFrame) instance()), ResUtils.getResString(
                "COMPARE_CLOSE_EDITORS"), Application.instance().getDialogTitle(),
                                                  0
                                                  , 2, null) ==
                0) {
                // Unlike the other compare handlers, this one closes frames through
                // handleCloseAllWindows.
                if (closeFlag = handleCloseAllWindows()) {
                    closeFlag = true;
                }
            }
        } else {
            closeFlag = true;
        }

        if (closeFlag == true) {
            // Runs on the calling thread. NVRAM is included only when it is supported and FS mode
            // is active.
            new CompareManager(this).compareOnlineProject(Application.instance().getProject(),
                                                          isNvramSupported() &&
                                                          AppOperationMode.FSmode.getState());
        }
        ILogger.Singleton.getInstance().log(2,
                                            "PGMainFrame - LEAVING: handleCompareOnlineProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleCompareOnlineProject");
    }
    

    /* Queues the compare of the selected block. */
    public void handleCompareBlock() {
        // The block compare, including its confirm dialog, runs as a command on the shared worker
        // thread, not on the caller's thread.
        WorkerThread.getSoleInstance().addCommand(new ICommand(){
            @Override
            public void execute(){
                CompareBlocksInThread();
        }});
    }

    /* Closes the open editors after confirmation and compares the block selected in the browser tree. */
    public void CompareBlocksInThread() {
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleCompareBlock");
        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - ENTERING: handleCompareBlock");
        if (getDesktop().getAllFrames().length > 0)
        {
            if (Pilz_JOptionPane.showConfirmDialog(((PGMainFrame) instance()), ResUtils.getResString( "COMPARE_CLOSE_EDITORS"), Application.instance().getDialogTitle(),
                                                  0, 2, null) == 0)
            {
                // The selected tree node is read only after the editors have been closed. With an
                // empty tree selection the method only logs and returns.
                if (getDesktop().closeAll()) {
                    // Now do the compare
                    final PGBrowserTree tree = BROWSER_WINDOW.getProjectStructureTree();
                    if(tree.isSelectionEmpty() == false)
                    {
                        PGTreeNode objCurrNode = (PGTreeNode)tree.getLastSelectedPathComponent();
                        ILogger.Singleton.getInstance().log(2, "PGMainFrame - CALLING: handleCompareBlock after options pane - objCurrNode = " + objCurrNode.toString());
                        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - CALLING: handleCompareBlock after options pane - objCurrNode = " + objCurrNode.toString());
                        objCurrNode.handleCompareBlock() ;        
                    }
                }
            }
        }    
        else
        {
            final PGBrowserTree tree = BROWSER_WINDOW.getProjectStructureTree();
            if(tree.isSelectionEmpty() == false)
            {
                PGTreeNode objCurrNode = (PGTreeNode)tree.getLastSelectedPathComponent();
                ILogger.Singleton.getInstance().log(2, "PGMainFrame - CALLING: handleCompareBlock - objCurrNode = " + objCurrNode.toString());
                Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - CALLING: handleCompareBlock - objCurrNode = " + objCurrNode.toString());
                objCurrNode.handleCompareBlock() ;        
            }
        }    
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleCompareBlock ");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleCompareBlock ");        

    }
   
    /* Queues the compare of the blocks of the offline project. */
    public void handleCompareBlocks() {
        // Queued on the worker thread like handleCompareBlock, so callers are not blocked while
        // the blocks are compared.
        WorkerThread.getSoleInstance().addCommand(new ICommand(){
            @Override
            public void execute(){
              handleCompareBlocksInThread();
            }
        });
    }


    /* Closes the open editors after confirmation and compares the blocks of the project. */
    public void handleCompareBlocksInThread()
    {
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleCompareBlocks");
        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - ENTERING: handleCompareBlocks");
        // If any Editor frame(s) open close them before comparing
        boolean closeFlag = false;

        if (getDesktop().getAllFrames().length > 0) {
            if (Pilz_JOptionPane.showConfirmDialog(((PGMainFrame) instance()), 
                                                   ResUtils.getResString("COMPARE_CLOSE_EDITORS"), 
                                                   Application.instance().getDialogTitle(), 
                                                   0 , 
                                                   2, 
                                                   null) ==  0) 
            {
                if (closeFlag = getDesktop().closeAll()) 
                {
                    closeFlag = true;
                }
            }
        } else {
            closeFlag = true;
        }

        // True only when no frames were open, or the user confirmed and all of them closed.
        if (closeFlag) 
        {
            //Now do the compare
            new CompareManager(this).compareBlocks(Application.instance().getProject());
        }
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleCompareBlocks");
        Application.instance().getLogger(PGMainFrame.class.getName()).info( "PGMainFrame - LEAVING: handleCompareBlocks");
   }

  
  class EthernetProjectFileFilter implements java.io.FilenameFilter
  {
    String _suffix = ".eth";
    public EthernetProjectFileFilter()
    {
    }
    public boolean accept(java.io.File dir, String name)
    {
      // The suffix is matched ignoring case, so "a.ETH" and "a.eth" are both accepted.
      return name.toUpperCase().endsWith(_suffix.toUpperCase());
    }
  }
  
  public void actionPerformed(ActionEvent e)
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: actionPerformed");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: actionPerformed");

    String command = e.getActionCommand();

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - The Command Is: " + command);
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - The Command Is: " + command);

    java.lang.reflect.Method action = PilzActionManager.instance().getMethod(command);

    // Only methods declared directly on this class are invoked. A method the action manager maps
    // to a superclass or to another class is skipped without any message. The method is called
    // with no arguments, and any exception it throws is printed and not passed on.
    if (action != null && action.getDeclaringClass().equals(getClass()))
    {
      try
      {
        action.invoke(instance(), null);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: actionPerformed");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: actionPerformed");
  }
  public void handleSBBlockHelp()
  {
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSBBlockHelp");

    PGBrowserTree tree = BROWSER_WINDOW.getProjectStructureTree();
    String helpFile;
    String topic;

    // first create an instance of PilzHelp and feed it with the appropriate
    // .chm file.  The file is specified in the appropriate properties file.
    helpFile = PilzResourceManager.instance().getResourceString("HELPLOCATION_BROW_SB_BLOCKS", false);
    com.dravera.ie.common.gui.help.PilzHelp help = new com.dravera.ie.common.gui.help.PilzHelp(helpFile);
    
    // With nothing selected, no help topic is shown. The cast assumes the selection is a block
    // node.
    if (!tree.isSelectionEmpty())
    {
      PGBlockNode selectedNode = (PGBlockNode)tree.getLastSelectedPathComponent();

      // based on the selected node type, initialize the help TOPIC.
      // The topic is specified in the appropriate properties file.
      if (selectedNode.getName().equalsIgnoreCase("SB254"))
      {
        topic = PilzResourceManager.instance().getResourceString("HELPTAG_BROW_SB_BLOCKS_SB254", false);
      }
      else if (selectedNode.getName().equalsIgnoreCase("SB255"))
      {
        topic = PilzResourceManager.instance().getResourceString("HELPTAG_BROW_SB_BLOCKS_SB255", false);
      }
      else
      {
        topic = PilzResourceManager.instance().getResourceString("HELPTAG_BROW_SB_BLOCKS_GEN", false);
      }

      // show the appropriate help topic!
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - Launching help : " + topic);
      help.showHelpTopic(topic);
    }

    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSBBlockHelp");
  }
  public void handleBlockSave()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleBlockSave");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleBlockSave");

    IWindow window = getDesktop().getCurrentWindow();
    
    if (window != null)
    {
      // With no current window, nothing is saved.
      window.save();
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleBlockSave");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleBlockSave");
  }
  public void handleSymbolTableSave()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleSymbolTableSave");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSymbolTableSave");

    IWindow iwdw = getDesktop().getSymbolTableWindow();

    // With no open symbol table window, nothing is saved.
    if (iwdw != null)
    {
        iwdw.save();
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleSymbolTableSave");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSymbolTableSave");
  }
  public void handleBlockSaveAs()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleBlockSaveAs");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleBlockSaveAs");

    // The cast assumes the selected frame is a PGFrame.
    PGFrame frame = (PGFrame)getDesktop().getSelectedFrame();
    short blkID = frame.getBlockID();
    String windowName = getDesktop().getFrameName().toUpperCase();
    PGBrowserTree table = BROWSER_WINDOW.getProjectStructureTree();
    // The node is looked up by the upper-cased frame name. A name that is not a block node ends
    // the save without any change.
    PGTreeNode node = table.getNodeFromTable(windowName);

    int blockType = 0;

    if (!(node instanceof PGBlockNode))
    {
      ILogger.Singleton.getInstance().log(2, "PGMainFrame.handleBlockSaveAs: not a valid block");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame.handleBlockSaveAs: not a valid block");
      System.err.println("PGMainFrame.handleBlockSaveAs: not a valid block");
      return;
    }

    // the block type is derived from the prefix of the window name
    if (windowName.startsWith(ResUtils.getResString("PG_INTER_DB_23")))
    {
      blockType = IAttributes.DB;
    }
    else if (windowName.startsWith(ResUtils.getResString("PG_INTER_SB_24")))
    {
      blockType = IAttributes.SB;
    }
    else if (windowName.startsWith(ResUtils.getResString("PG_INTER_FB_25")))
    {
      blockType = IAttributes.FB;
    }
    else if (windowName.startsWith(ResUtils.getResString("PG_INTER_OB_26")))
    {
      blockType = IAttributes.OB;
    }
    else
    {
      blockType = IAttributes.PB;
    }

    node.handleSaveBlockAs((short)(blockType), blkID);

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleBlockSaveAs");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleBlockSaveAs");
  }

  public void handleCut()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleCut");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleCut");
    PGMainDesktopPane desktopPane = getDesktop();

    if (desktopPane.getCurrentWindow() != null)
    {
      // Nothing happens when there is no current window, and the paste state is left alone.
      desktopPane.getCurrentWindow().executeAction("cut-to-clipboard");

      // after a cut there is something to paste
      IBooleanSubject pasteState = getAppState("PASTE_ENABLED");

      // The state is only set when it is currently false, so one that is already enabled is not
      // set again.
      if (!pasteState.getState())
      {
        pasteState.setState(true);
      }
      
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleCut");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleCut");
  }

  public void handlePmiMicroDiagConfigurator()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handlePmiMicroDiagConfig");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handlePmiMicroDiagConfig");

    DiagnosticManager.instance().launchPmiMicroDiagConfigurator();

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handlePmiMicroDiagConfig");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handlePmiMicroDiagConfig");
  }

  public void handleChangeEthFile()
  {
    
    // The work is queued on the shared worker thread and not run on the caller's thread. This
    // method returns before the file chooser opens.
    WorkerThread.getSoleInstance().addCommand(
        new com.dravera.ie.iec.gui.common.util.ICommand() 
        {
            public void execute()
            {
                ChangeEthFileInThread();
            }
        }
    );
  }
  
  public void ChangeEthFileInThread()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleChangeEthFile");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleChangeEthFile");

    ProjectProperties projProps = Application.instance().getOpenedProject().getProjectProperties();

    // The directory is the project path plus _ethernetProjectLocation, with a trailing separator.
    // When _currentProjectPath is empty, the result starts with a separator.
    String ethernetConfigLocation = _currentProjectPath + java.io.File.separator + _ethernetProjectLocation + java.io.File.separator;
    PilzNativeFileChooser fileChooser = new PilzNativeFileChooser(2);
    fileChooser.setDirectory(ethernetConfigLocation);
    // The filter text holds a description and a pattern, each ending in a NUL character. Both
    // lower and upper case extensions are listed.
    fileChooser.setFilter("Ethernet Configurator Projects (*.eth)\0*.eth;*.ETH\0");
    fileChooser.setExtension(".eth");
    fileChooser.setApproveButtonText(ResUtils.getResString("ETH_CONFIG_SELECT" ));
    fileChooser.setDialogTitle(ResUtils.getResString("ETH_CONFIG_SELECT_PROJECT" ));
    fileChooser.showDialog(this.getWindowHandle());

    // Closing the chooser without approving changes nothing.
    if (fileChooser._approveButtonClicked)
    {
      java.io.File file = null;
      file = fileChooser.getSelectedFile();
  
      // Destination for the new file will always be in the Ethernet
      // Configurator directory...
      String newDestLocation = ethernetConfigLocation + file.getName();
      java.io.File copyDest = new java.io.File(newDestLocation);
  
      // If the file selected from the FileChooser is NOT already in the
      // ethernet file directory, copy it first...
      if (!file.getPath().equalsIgnoreCase(newDestLocation))
      {
        // The name is recorded only after a successful copy. A failed copy leaves the stored name
        // as it was.
        if ( copyFile(file, copyDest) )
        {
          // Save the name of the selected .eth file in the project properties.
          projProps.setPreferencesValue("winpro.project.properties.eth_file", file.getName());
        }
        else
        {
          Pilz_JOptionPane.showMessageDialog(
              this,
              MessageFormat.format(ResUtils.getResString("ETH_CONFIG_COPY_FAILED" ), new String[] {file.getAbsolutePath()}),
              Application.instance().getDialogTitle(),
              javax.swing.JOptionPane.ERROR_MESSAGE );
        }
      }
      else
      {
        // Save the name of the selected .eth file in the project properties.
        projProps.setPreferencesValue("winpro.project.properties.eth_file", file.getName());
      }
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleChangeEthFile");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleChangeEthFile");
  }
  
   // handleEthernetConfigurator
   // Launches the Ethernet Configurator...
  public void handleEthernetConfigurator()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleEthernetConfig");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleEthernetConfig");

    try
    {
      try
      {
        // The second argument is filled in below; only the program path and a language are passed.
        String[] cmdargs = {_ethernetConfiguratorLocation, ""};
        // This compares the objects themselves, so only the Locale.JAPANESE constant is mapped to
        // English. An equal locale built some other way takes the else branch.
        if( getApplicationLocale() == Locale.JAPANESE )
        {
          // Japanese is passed on as English
          cmdargs[1] = Locale.ENGLISH.getDisplayLanguage(Locale.ENGLISH);
        }
        else
        {
          cmdargs[1] = getApplicationLocale().getDisplayLanguage();
        }
        // Fire off a command that will launch the Ethernet Configurator application.
        Runtime.getRuntime().exec(cmdargs);

        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleEthernetConfig normally");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleEthernetConfig normally");
      }
      catch (java.io.IOException ex)
      {
        ex.printStackTrace();
  
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleProjectEthernetConfigurator, IOException thrown by basic Runtime exec.");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleProjectEthernetConfigurator, IOException thrown by basic Runtime exec.");
      }
    }
    catch (Throwable t)
    {
      // any other failure is ignored
    }
  }
  // handleProjectEthernetConfigurator
  // Launches the Ethernet Configurator for the opened project...
  public void handleProjectEthernetConfigurator()
  {
        
    // Queued on the shared worker thread, like handleChangeEthFile. The dialogs and the launch
    // happen later, off the calling thread.
    WorkerThread.getSoleInstance().addCommand(
        new com.dravera.ie.iec.gui.common.util.ICommand() 
        {
            public void execute()
            {
                ProjectEthernetConfiguratorInThread();
            }
        }
    );
  }
  
  public void ProjectEthernetConfiguratorInThread()
  {
    
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleProjectEthernetConfigurator");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleProjectEthernetConfigurator");

    // Check to see if we are ONLINE or not...do not launch from online...
    if( AppOperationMode.online.getState() == false && AppOperationMode.projectLoaded.getState() == true)
    {
      Application app = Application.instance();

      // Get ProjectProperties for the current project
      ProjectProperties projProps = app.getOpenedProject().getProjectProperties();

      String newEthFileName = "";

      // Set the directory we want to open to be the Ethernet Configurator directory below the current build directory.
      PilzNativeFileChooser fileChooser;
      String ethernetConfigLocation = _currentProjectPath + java.io.File.separator + _ethernetProjectLocation + java.io.File.separator;

      // Get the list of available .eth files for this project
      java.io.File ethernetConfigDir = new java.io.File(ethernetConfigLocation);
      // list() returns null when the directory is missing or unreadable; this is handled the same
      // as an empty directory.
      String[] listOfProjects = ethernetConfigDir.list(new EthernetProjectFileFilter());
      
      // We will need an array with 3 elements: program, file name and language.
      String[] launchParameter = new String[3];
      launchParameter[0] = _ethernetConfiguratorLocation;
      boolean bLaunch = false;

      // Set the locale from the calling JVM of IEC
      launchParameter[2] = getApplicationLocale().getDisplayLanguage();
      
      // If there are some projects, get the file name for the current ETH file
      if (listOfProjects != null && listOfProjects.length > 0)
      {
        newEthFileName = projProps.getPreferenceValue("winpro.project.properties.eth_file");

        String temp = "";

        // A stored name that contains a separator leaves temp as "". new File("") does not exist,
        // so such a name is treated like a missing file: the only file is used, or the user is
        // asked to choose.
        if( newEthFileName.indexOf(java.io.File.separator) == -1)
        {
          temp = ethernetConfigLocation + newEthFileName;
        }
      
        // If the filename is "" or the file can't be found, we can't guess at the state of the project (well, we CAN but it's too hard) so just prompt the user for a file
        // On the other hand, if we only have one project in the list, just launch it.
        if(newEthFileName.equals("") || (new java.io.File(temp)).exists() == false)
        {
          if (listOfProjects.length == 1)
          {
            launchParameter[1] = ethernetConfigLocation + listOfProjects[0];

            bLaunch = true;
          }
          else
          {
            // Construct the dialog we use to pick a project...
            ChooseEthernetProjectDialog chooseProj = new ChooseEthernetProjectDialog((PGMainFrame)instance(), listOfProjects);
      
            // Initialize Dialog (build GUI and set values)
            chooseProj.init();

            // Tell the dialog to display and record the project we have selected. If there is no selection, then bypass launching the Ethernet Configurator
            if (chooseProj.getSelectedProject() == "")
            {
              ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleProjectEthernetConfigurator - No File Selected");
              Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleProjectEthernetConfigurator - No File Selected");
              return;
            }
            else
            {
              launchParameter[1] = ethernetConfigLocation + chooseProj.getSelectedProject();
              bLaunch = true;
            }
          }
        }
        // If we have a file name AND the file is found, launch it...
        else
        {
          // set the launch parameter
          launchParameter[1] = ethernetConfigLocation + newEthFileName;

          bLaunch = true;
        }
      }
      // If there are NO projects in the .eth directory, ask if the user wants to select one...
      else
      {
        // We need to some directory that can be used to hold the CFG file created by Ethernet Config
        String absolutePathName = ethernetConfigLocation;

        int decision = Pilz_JOptionPane.showConfirmDialog
                      (this, 
                       ResUtils.getResString("ETH_CONFIG_NO_FILE_IN_DIR"), 
                       Application.instance().getDialogTitle(), 
                       javax.swing.JOptionPane.YES_NO_CANCEL_OPTION, 
                       javax.swing.JOptionPane.INFORMATION_MESSAGE);

        // The user wants to copy a file into the \eth directory
        if ( decision == javax.swing.JOptionPane.YES_OPTION )
        {
          // The chooser is not given a starting directory here.
          fileChooser = null;
          fileChooser = new PilzNativeFileChooser(2);
          fileChooser.setFilter("Ethernet Configurator Projects (*.eth)\0*.eth;*.ETH\0");
          fileChooser.setExtension(".eth");
          fileChooser.setApproveButtonText(ResUtils.getResString("ETH_CONFIG_SELECT" ));
          fileChooser.setDialogTitle(ResUtils.getResString("ETH_CONFIG_SELECT_PROJECT" ));
          fileChooser.showDialog(this.getWindowHandle());

          if (fileChooser._approveButtonClicked)
          {
            java.io.File newFile = fileChooser.getSelectedFile();
      
            // Set the load parameters (filename)
            String newLocation = ethernetConfigLocation + newFile.getName();

            if ( copyFile(newFile, new java.io.File(newLocation)) )
            {
              launchParameter[1] = newLocation;
              bLaunch = true;
            }
            else
            {
              Pilz_JOptionPane.showMessageDialog(
                  this,
                  MessageFormat.format(ResUtils.getResString("ETH_CONFIG_COPY_FAILED" ), new String[] {newFile.getAbsolutePath()}),
                  Application.instance().getDialogTitle(),
                  javax.swing.JOptionPane.ERROR_MESSAGE );
            }
          }
        }
        // The user does NOT want to copy a file into the \eth directory
        else if ( decision != javax.swing.JOptionPane.CANCEL_OPTION )
        {
          // Just launch with the current \eth directory and
          // bypass copying another file to it
          launchParameter[1] = absolutePathName.substring(0, absolutePathName.length() - 1);

          bLaunch = true;
        }
        // The user hit CANCEL
        else
        {
          ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleProjectEthernetConfigurator - Launch cancelled");
          Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleProjectEthernetConfigurator - No File Selected");
          return;
        }
      }
   
      if( bLaunch == true )
      {
        // Get any connection we might have and pass its parameters
        IConnectionManager manager = IConnectionManager.SingleTon.instance();
        IConnection connection = manager.getDefaultConnectionInstance();
        
        try
        { 
          // Fire off a command that will launch the Ethernet Configurator application.
          if( connection.getIPAddress().equalsIgnoreCase("") == true )
          {
            Runtime.getRuntime().exec(launchParameter);
          }
          else
          {
            String[] cmdargs = null;

            cmdargs = new String[5];
          
            cmdargs[0] = launchParameter[0];
            cmdargs[1] = launchParameter[1];
            cmdargs[2] = launchParameter[2];
            cmdargs[3] = connection.getIPAddress();
            cmdargs[4] = String.valueOf(connection.getPort());

            Runtime.getRuntime().exec(cmdargs);
          }
  
          // Save the name of the .eth file
          if( launchParameter[1].toLowerCase().endsWith(".eth") )
          {
            // Only the part after the last separator is stored, matching the bare names written
            // elsewhere. A launch on the directory stores "", so the next launch prompts again.
            projProps.setPreferencesValue("winpro.project.properties.eth_file", launchParameter[1].substring(launchParameter[1].lastIndexOf(java.io.File.separator) + 1));
          }
          else
          {
            projProps.setPreferencesValue("winpro.project.properties.eth_file", "");
          }

          // Make sure we save off the new preference value...
          projProps.savePreferences();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }

      ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleProjectEthernetConfigurator normally");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleProjectEthernetConfigurator normally");

    }
    else
    {
      ILogger.Singleton.getInstance().log(2, "PGMainFrame - AppMode is Online or Project isn't loaded.");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - AppMode is Online or Project isn't loaded.");

      try
      {
        try
        { 
          String[] cmdargs = {_ethernetConfiguratorLocation, ""};
          
          // Set the locale from the calling JVM of IEC;
          // Japanese is passed on as English
          if( getApplicationLocale() == Locale.JAPANESE )
          {
            cmdargs[1] = Locale.ENGLISH.getDisplayLanguage(Locale.ENGLISH);
          }
          else
          {
            cmdargs[1] = getApplicationLocale().getDisplayLanguage();

          }
  
          // Fire off a command that will launch the Ethernet Configurator application.
          Runtime.getRuntime().exec(cmdargs);
        }
        catch (java.io.IOException ex)
        {
          ex.printStackTrace();
        }
      }
      catch (Throwable t)
      {
        // any other failure is ignored
      }
      finally
      {
        // The finally block runs on every path, so this message is logged even when exec
        // succeeded.
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleProjectEthernetConfigurator, IOException thrown by basic Runtime exec.");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleProjectEthernetConfigurator, IOException thrown by basic Runtime exec.");
      }
    }
  }

  public void handleUndo()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleUndo");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleUndo");
    PGMainDesktopPane desktopPane = getDesktop();

    if (desktopPane.getCurrentWindow() != null)
    {
      // The undo is passed to the current window; with none open, the call does nothing.
      desktopPane.getCurrentWindow().executeAction("undo");
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleUndo");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleUndo");
  }


  /**
   * Downloads the diagnostics to the PSS
   */
  public void handleDiagnosticDownloadToPss() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleDiagnosticDownloadToPss");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleDiagnosticDownloadToPss");
    WaitCursor.get().startTimer(this);
    try {
      DiagnosticManager.instance().handleDiagnosticDownloadToPss();
      WaitCursor.get().stopTimer();
    }
    catch (ConnectionException c) {
      WaitCursor.get().stopTimer();
      DlgUtil.showErrorMsg(this, c.getMessage());
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleDiagnosticDownloadToPss");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleDiagnosticDownloadToPss");
  }

  /**
   * Runs the diagnostics
   */
  public void handleDiagnosticRun() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleDiagnosticRun");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleDiagnosticRun");
    DiagnosticManager.instance().handleDiagnosticRun();
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleDiagnosticRun");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleDiagnosticRun");
  }

  /**
   * Checks whether allocation table was modified and could need a save,
   * then links the diagnostics
   */
  public void handleLinkDiagnostics() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleLinkDiagnostics");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleLinkDiagnostics");
    // When the allocation table is open and modified, the user must either save it or abort
    // linking. During a project delete the prompt is skipped and linking continues with the
    // unsaved table. A confirm result of 0 is taken as consent to save.
    if (getDesktop().isAllocationTableOpen()) {
      // Assumes at least one symbol table frame is open whenever isAllocationTableOpen reports
      // true; otherwise get(0) throws.
      PGFrame frame = (PGFrame) getDesktop().getOpenFramesOfType(PGSymbolTableFrameView.class).get(0);
      if (frame.isModified()) {
        if (!Application.instance().getStateManager().getState("PROJECT_DELETE").getState()) {
          if (Pilz_JOptionPane.showConfirmDialog(this,
              ResUtils.getResString("LINK_DIAGNOSTICS_ALLOCATION_REQUIRES_SAVING"),
              Application.instance().getDialogTitle(), 0,
              1) == 0) {
            frame.save();
          }
          else {
            return;
          }
        }
      }
    }
    // saving of tables in case they were changed
    DiagnosticManager.instance().getPvisAdapter().save();
    // Started after any confirmation dialog, so the wait cursor is not shown while the user is
    // answering.
    WaitCursor.get().startTimer(this);
    DiagnosticManager.instance().handleLinkDiagnostics();
    WaitCursor.get().stopTimer(this);
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleLinkDiagnostics");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleLinkDiagnostics");
  }

  /**
   * Handles redo for the active code block if any
   */
  public void handleRedo() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleRedo");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleRedo");
    PGMainDesktopPane desktop = getDesktop();
    if (desktop.getCurrentWindow() != null) {
      desktop.getCurrentWindow().executeAction("redo");
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleRedo");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleRedo");

  }

  /**
   * Forwards the callback that his program has to handle the command to the
   * window associated with the code block where the focus is actually located
   */
  @Override
  public void handlePaste() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handlePaste");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handlePaste");
    PGMainDesktopPane desktop = getDesktop();
    if (desktop.getCurrentWindow() != null) {
      desktop.getCurrentWindow();
      desktop.getCurrentWindow().executeAction("paste-from-clipboard");
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handlePaste");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handlePaste");

  }

  /**
   * Forwards the callback that his program has to handle the command to the
   * window associated with the code block where the focus is actually located
   */
  @Override
  public void handleCopy() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleCopy");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleCopy");
    // 2 denotes the output window
    if (WindowFocusManager.get().getFocusedWindow() == 2) {
      getOutputWindow().executeAction("COPY");
    }
    else {
      PGMainDesktopPane desktop = getDesktop();
      if (desktop.getCurrentWindow() != null) {
        desktop.getCurrentWindow().executeAction("copy-to-clipboard");
        // After a copy, TEXT_SELECTED is set and paste is enabled; PASTE_ENABLED is changed only
        // when it was false, so observers are not notified again.
        getAppState("TEXT_SELECTED").setState(true);
        IBooleanSubject pasteEnabled = getAppState("PASTE_ENABLED");
        if (!pasteEnabled.getState()) {
          pasteEnabled.setState(true);
        }
      }
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleCopy");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleCopy");
  }

  /**
   * Forwards the callback that his program has to handle the command to the
   * window associated with the code block where the focus is actually located
   */
  @Override
  public void handleSelectAll() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleSelectAll");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleSelectAll");
    // 2 denotes the output window
    if (WindowFocusManager.get().getFocusedWindow() == 2) {
      getOutputWindow().selectAll();
      getAppState("TEXT_HIGHLIGHTED").setState(true);
    }
    else {
      JInternalFrame selFrame = getDesktop().getSelectedFrame();
      // Only PGFrame windows support select-all; any other internal frame is left unchanged, and
      // the highlight state is not set.
      if (selFrame != null && (selFrame instanceof PGFrame)) {
        ((PGFrame) getDesktop().getSelectedFrame()).selectAll();
        getAppState("TEXT_HIGHLIGHTED").setState(true);
      }
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleSelectAll");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleSelectAll");
  }

  /**
   * Refreshes the nodes of the programming browser
   */
  public void refreshNodes() {
    populateFSBlockNodes();
  }

  /**
   * Starts the linker to link the program from the project
   */
  public void handleLinkProject() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleLinkProject");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleLinkProject");

    // Refresh blocktree
    refreshBlockTree();

    // LINK_IN_PROCESS is raised before link() is started and is never cleared in this method.
    getAppState("LINK_IN_PROCESS").setState(true);
    ResultViewFactory.getSoleInstance().getLinkerCtrl().link();
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleLinkProject");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleLinkProject");
  }

  /**
   * Displays the ProgramElementsBrowserWindow used for inserting program
   * elements
   */
  public void handleProgramElementsBrowserWindow() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleProgramElementsBrowserWindow");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleProgramElementsBrowserWindow");
    getAppState("INTELPROGRAM_ELEMENTS").toggleState();
    // The state was just toggled, so the language tree gets focus and its first row is selected
    // only when the browser is being shown.
    if (getAppState("INTELPROGRAM_ELEMENTS").getState()) {
      JTree tree = (JTree) IControlManager.singleton.getControlManager().getControlsTreeDialog()
          .getCurrentLangaugeTree();
      tree.setSelectionRow(0);
      tree.grabFocus();
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleProgramElementsBrowserWindow");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleProgramElementsBrowserWindow");
  }

  public void handleInsertCompositeFrame() {
  }

  /**
   * Clears all link messages
   */
  public void handleCloseLinkerWindow() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleCloseLinkerWindow");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleCloseLinkerWindow");
    ResultViewFactory.getSoleInstance().getLinkerCtrl().clearLinkMessages();
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleCloseLinkerWindow");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleCloseLinkerWindow");
  }

  /**
   * Handles delete for the active code block, or for the selected block or
   * variable table node of the project structure tree
   */
  @Override
  public void handleDeleteCode() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleDeleteCode");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleDeleteCode");

    PGMainDesktopPane desktop = getDesktop();
    PGBrowserTree tree = getBrowserWin().getProjectStructureTree();
    PGTreeNode node = (PGTreeNode) tree.getLastSelectedPathComponent();
    // A tree node only counts as selected for deletion when the tree has focus and the node is a
    // block or variable table node.
    boolean isNodeSelected = (node != null && tree.isHavingFocus() && (node instanceof PGBlockNode || node instanceof
          PGVarTableNode));
    if (desktop.getCurrentWindow() != null) {
      boolean editing = false;
      if (desktop.getCurrentWindow() instanceof PGDataBlockFrame) {
        PGDataBlockFrame dbframe = (PGDataBlockFrame) desktop.getCurrentWindow();
        editing = dbframe.getDataBlockEditor().getTableView().isEditing();
      }

      // An open window takes the delete unless a tree node is selected. A data block table that is
      // being edited always takes it, so a cell edit is never mistaken for deleting the selected
      // block.
      if (editing || !isNodeSelected) {
        desktop.getCurrentWindow().executeAction("delete");
        getAppState("TEXT_SELECTED").setState(true);
        ILogger.Singleton.getInstance().log(2,
            "PGMainFrame - LEAVING: handleDeleteCode - tableEditing || !isNodeSelected return statement");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
            "PGMainFrame - LEAVING: handleDeleteCode - tableEditing || !isNodeSelected return statement");

        return;
      }
    }

    // Reached with no open window, or with an open window whose table is not being edited while a
    // tree node is selected.
    if (node != null && tree.isHavingFocus()) {
      if (node instanceof PGBlockNode) {
        handleDeleteBlock();
      }
      else if (node instanceof PGVarTableNode) {
        handleDeleteVT();
      }
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleDeleteCode");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleDeleteCode");
  }

  /**
   * Main frame asks for the desktop component of the PSS WIN-PRO main frame
   */
  public static PGMainDesktopPane getDesktop() {
    return DESKTOP_PANE;
  }

  /**Handles the new project menu item from the menus or the
   * toolbar buttons
   */
  @Override
  public void handleNewProject() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleNewProject");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleNewProject");

    // These four states are cleared before the guard check, so they are reset even when a nested
    // call is ignored or the application is online.
    getAppState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
    getAppState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
    getAppState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
    getAppState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);

    // Re-entry guard like the open-project one; the finally block below clears it even if project
    // creation throws, so a failed attempt never blocks later ones.
    if (!_isNewProjectSemaphoreAcquired) {

      try {
        _isNewProjectSemaphoreAcquired = true;

        if (!AppOperationMode.online.getState()) {

          PGCreateProjectDialog dialog = new PGCreateProjectDialog(this);

          if (dialog.getResult()) {
            ResultViewFactory.getSoleInstance().getLinkerCtrl().clearLinkMessagesKeepTab();
            // ST mode and the update listener are set before and after repopulating the tree, and
            // the project-loaded state changes only after the listener is attached.
            Application.instance().getProject().SetSTmode();
            // (Re)populate the nodes of the tree
            populateNodes();

            Application.instance().getProject().SetUpdateListener(BlockSubject.getInstance());
            AppOperationMode.projectLoaded.changeState();

            // Forces the activation of the project tab
            getBrowserWin().getTabbedPane().setSelectedIndex(0);

            // Initialize the variable table nodes
            getBrowserWin().getProjectStructureTree().deleteAllVTNodes();
            createVTDefaultNode("ST");
            createVTDefaultNode("FS");

            // Initialize the project paths
            _currentProjectPath = new File(Application.instance().getProject().GetPath()).getPath();
            _currentProjectFilePath = Application.instance().getOpenedProject().getProjectFileName();
            if (_openStructureListener == null) {
              _openStructureListener = new OpenProjectStructureListener();

            }
            // The listener is created once and reused; removing it before adding keeps it
            // registered exactly once, however many projects are created in a session.
            getBrowserWin().getTabbedPane().removeChangeListener(_openStructureListener);
            getBrowserWin().getTabbedPane().addChangeListener(_openStructureListener);

            String etherneProjectPath = _currentProjectPath + File.separator + _ethernetProjectLocation +
                File.separator;
            File file = new File(etherneProjectPath);

            // mkdir creates only the last directory, so this relies on the project path already
            // existing; its boolean result is ignored.
            if (!file.exists()) {
              file.mkdir();
            }

            String value = WinProPreferences.getInstance().getPreferenceValue("DEFAULT_BLOCK_SCALE");

            if (value == null) {
              value = "1.0";
            }
            // The preference holds a factor and the combo shows a percentage, so "1.0" becomes
            // "100.0". A non-numeric preference value makes the Float constructor throw
            // NumberFormatException.
            _diagramScaleCombo.setSelectedItem("" + (new Float(value).floatValue() * 100.0F));
          }
        }
        else {
          STATUS_BAR.getToolTipLabel().setText(ResUtils.getResString("PG_CPD_ERR_ONLINE"));
        }
      }
      finally {
        _isNewProjectSemaphoreAcquired = false;
      }

    }

    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleNewProject");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleNewProject");
  }

  /**
   * Sets the status message shown to the status message
   * @param message A string describing the message to be shown to the status
   * message
   */
  public void setStatusMessage(String message) {
    STATUS_BAR.getToolTipLabel().setText(message);
  }

  @Override
  public void handleOpenProject() {
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        ">>> PGMainFrame::handleOpenProject");

    // Re-entry guard: a second open request that arrives while this one is still in its dialogs is
    // ignored. It is a plain field, not a lock, so it only guards against nested calls on the same
    // thread.
    if (!_isOpenProjectSemaphoreAcquired) {

      try {
        _isOpenProjectSemaphoreAcquired = true;

        if (!AppOperationMode.online.getState()) {

          if (Application.instance().getApp().IsPssConfiguratorRunning()) {
            ValidationSupport validationSupport = new ValidationSupport();
            validationSupport.raiseValidationWarning(ResUtils.getResString("PG_CLOSE_CONFIG_WIN"),
                ResUtils.getResString("CMD_WARNING"));
            Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - LEAVING: handleOpenProject - Validation Problem");
            return;
          }

          // Variables
          String apiMainWin = null;
          PilzNativeFileChooser fileChooser = null;

          // Get the prefered opened directory from the win pro preferences
          String openProjectDir = WinProPreferences.getInstance().getPreferenceValue("OPEN_PROJECT_DIR");

          fileChooser = new PilzNativeFileChooser(0);
          // An empty preference falls back to the home directory. The preference value is
          // dereferenced directly, so it must not be null here.
          if (!openProjectDir.equals("")) { // Files from the preferred opened directory should only be shown
            fileChooser.setDirectory(openProjectDir + "\\");
          }
          else {
            fileChooser.setDirectory(getHomeDirectory());
          }

          // The native chooser filter is a NUL-separated pair of description and pattern, giving,
          // for example, "description\0*.ext\0".
          fileChooser.setFilter(ResUtils.getResString("FILEFILTER_DESC_PSSWINPRO") + "\0" + "*." +
                                ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO") + "\0");
          fileChooser.setExtension(ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO"));

          // show the file chooser dialog
          int buttonPressed = fileChooser.showDialog(PGMainFrame.this.getWindowHandle());

          // open the selected file
          if (buttonPressed == PilzNativeFileChooser.APPROVE_OPTION &&
              closeProject()) {

            // The file name must end in "pss" (any case) to be opened. Because substring starts at
            // length minus three, a selected path shorter than three characters would throw
            // instead of reaching the error dialog.
            File selectedFile = fileChooser.getSelectedFile();
            String path = selectedFile.getPath();
            // we have to make sure the file is valid,
            // otherwise nothing must happen
            if (selectedFile != null &&
                path.substring(path.length() - 3, path.length()).equalsIgnoreCase("pss")) {
              // Always reset win pro preference
              WinProPreferences.getInstance().setPreferencesValue("OPEN_PROJECT_DIR",
                  selectedFile.getParent());

              WinProPreferences.getInstance().savePreferences();
              Application.instance().getLogger(PGMainFrame.class.getName()).info(
                  "PGMainFrame - ENTERING: openGivenProject (spawn workerthread)- " +
                  selectedFile.getPath());
              openGivenProject(selectedFile.getPath());
              Application.instance().getLogger(PGMainFrame.class.getName()).info(
                  "PGMainFrame - LEAVING: openGivenProject");
            }
            else {
              Pilz_JOptionPane.showMessageDialog(this,
                  MessageFormat.format(
                      PilzResourceManager.instance().getResourceString("FILECHOOSER_INVALID_PROJECT_FILE"),
                      new String[]
                      {
                      selectedFile.getAbsolutePath()}),
                  Application.instance().getDialogTitle(), 0);
            }

          }

        }
        else {
          STATUS_BAR.getToolTipLabel().setText(ResUtils.getResString(
              "PG_INTER_Error_Cannot_open_Project_in_Online_mode"));
        }

      }
      finally {
        // Runs on every exit, including the early return when the configurator is running, so the
        // re-entry flag is always released and the four block-availability states always end up
        // false after an open attempt.
        _isOpenProjectSemaphoreAcquired = false;
        getAppState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
      }

    }
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "<<< PGMainFrame::handleOpenProject");
  }


	/**
	 * Open Project command execution.
	 */
	public void OpenProjectInThread() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: OpenProjectInThread");
		Application
				.instance()
				.getLogger(PGMainFrame.class.getName())
				.info("PGMainFrame - ENTERING: OpenProjectInThread");

		// Guards against a second open while one is running; the flag is cleared again in the
		// finally block, so a failure cannot leave opening blocked.
		if (!_isOpenProjectSemaphoreAcquired) {
			try {
				_isOpenProjectSemaphoreAcquired = true;
				// Projects can only be opened offline; in online mode only a status bar message is
				// shown.
				if (!com.dravera.ie.iec.gui.applicationmodel.AppOperationMode.online
						.getState()) {

					// Opening is refused while the PSS configurator is running; the finally block
					// still resets the flag and the block states.
					if (Application.instance().getApp()
							.IsPssConfiguratorRunning()) {
						new ValidationSupport()
								.raiseValidationWarning(
										ResUtils.getResString("PG_CLOSE_CONFIG_WIN"),
										ResUtils.getResString("CMD_WARNING"));
						ILogger.Singleton
								.getInstance()
								.log(2,
										"PGMainFrame - LEAVING: handleOpenProject - Validation Problem");
						Application
								.instance()
								.getLogger(PGMainFrame.class.getName())
								.info("PGMainFrame - LEAVING: handleOpenProject - Validation Problem");
						return;
					}

					File selectedFile = null;
					PilzNativeFileChooser chooser = null;

					String preferenceValue = WinProPreferences.getInstance()
							.getPreferenceValue("OPEN_PROJECT_DIR");
					chooser = new PilzNativeFileChooser(0);
					// Starts the chooser in the last used project directory, or in the home
					// directory when none is stored.
					if (!preferenceValue.equals(""))
						chooser.setDirectory(preferenceValue);
					else
						chooser.setDirectory(getHomeDirectory());

					// The filter is a description and a pattern, each ended by a null character,
					// e.g. "<description>\0*.<extension>\0".
					String filterPres = com.dravera.ie.iec.gui.common.resources.ResUtils
							.getResString("FILEFILTER_DESC_PSSWINPRO")
							+ '\0'
							+ '*'
							+ '.'
							+ com.dravera.ie.iec.gui.common.resources.ResUtils
									.getResString("FILEFILTER_EXT_PSSWINPRO")
							+ '\0';
					chooser.setFilter(filterPres);
					chooser.setExtension(com.dravera.ie.iec.gui.common.resources.ResUtils
							.getResString("FILEFILTER_EXT_PSSWINPRO"));

					if (chooser.showDialog(this.getWindowHandle()) == PilzNativeFileChooser.APPROVE_OPTION) {
						// The current project must close first; if closing is cancelled, nothing
						// is opened.
						if (closeProject()) {
							selectedFile = chooser.getSelectedFile();

							String selectedPath = selectedFile.getPath();
							// Accepts only paths ending in "pss", compared without regard to case;
							// the null check comes after getPath has already been called on the
							// file.
							if (selectedFile != null
									&& selectedPath
											.substring(
													selectedPath.length() - 3,
													selectedPath.length())
											.equalsIgnoreCase("pss")) {

								// Remembers the folder of the chosen file so the next open starts
								// there.
								WinProPreferences.getInstance()
										.setPreferencesValue(
												"OPEN_PROJECT_DIR",
												selectedFile.getParent());
								WinProPreferences.getInstance()
										.savePreferences();
								ILogger.Singleton
										.getInstance()
										.log(
												2,
												"PGMainFrame - ENTERING: openGivenProject (spawn workerthread)- "
														+ selectedFile
																.getPath());
								Application
										.instance()
										.getLogger(PGMainFrame.class.getName())
										.info(
												"PGMainFrame - ENTERING: openGivenProject (spawn workerthread)- "
														+ selectedFile
																.getPath());
								openGivenProject(selectedFile.getPath());
								ILogger.Singleton
										.getInstance()
										.log(
												2,
												"PGMainFrame - LEAVING: openGivenProject");
								Application
										.instance()
										.getLogger(PGMainFrame.class.getName())
										.info(
												"PGMainFrame - LEAVING: openGivenProject");
							} else {
								Pilz_JOptionPane
										.showMessageDialog(
												this,
												MessageFormat
														.format(
																PilzResourceManager
																		.instance()
																		.getResourceString(
																				"FILECHOOSER_INVALID_PROJECT_FILE"),
																new String[] { selectedFile
																		.getAbsolutePath() }),
												Application
														.instance()
														.getDialogTitle(),
												0);
							}
						}
					}
				} else {
					STATUS_BAR
							.getToolTipLabel()
							.setText(
									ResUtils
											.getResString("PG_INTER_Error_Cannot_open_Project_in_Online_mode"));
				}
			} finally {
				_isOpenProjectSemaphoreAcquired = false;
				// These block-availability states are cleared after every attempt, whether it
				// opened a project or not.
				getAppState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
				getAppState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
				getAppState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
				getAppState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
			}

		}
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: OpenProjectInThread");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: OpenProjectInThread");
	}

	/**
	 * Open the given project.
	 */
	public void openGivenProject(String projectFilePath) {

		// Use a WaitCursor
		WaitCursor.get().startTimer(this);
		// release the adapter of the previously opened project
		DiagnosticManager.instance().releasePvisAdapter();

		// The project folder is used later to place the Ethernet Configurator directory next to
		// the project file.
		_currentProjectPath = (new File(projectFilePath)).getParent();
		_currentProjectFilePath = projectFilePath;
		try {
			_currentProject = Application.instance().openProject(
					projectFilePath);
			// A null project ends the method without queuing initialization, showing progress or
			// updating the recent list.
			if (_currentProject == null) {
				return;
			}

			// The progress dialog started here is stopped in finishOpenProject after the worker
			// thread is done; it is started first, so that its stop is queued after it.
			ProgressDialog.getInstance().start(
					ResUtils.getResString("OPEN_PROJ_TITLE")
							+ "  " + _currentProject.getName()
							+ ResUtils.getResString("ELLIPSIS"),
					ResUtils.getResString("PG_OPENING_PROJECT"));

			// Tree initialization runs on the worker thread, and it hands its GUI part back to the
			// EDT when done.
			WorkerThread.getSoleInstance().addCommand(new ICommand() {
				public void execute() {
					initializeOpenProject();
				}
			});

			getBrowserWin().getTabbedPane().setSelectedIndex(0);
			if (_openStructureListener == null)
				_openStructureListener = new OpenProjectStructureListener();
			// Removing before adding keeps exactly one registration of the shared listener across
			// repeated opens.
			getBrowserWin().getTabbedPane().removeChangeListener(
					_openStructureListener);
			getBrowserWin().getTabbedPane().addChangeListener(
					_openStructureListener);
			addPathtoList(projectFilePath);
		} catch (NoMessageOpenProjectException e) {
			// nothing to show for this exception
		} catch (OpenProjectException e) {
			new ValidationSupport().raiseInformationMsg(e.getMessage(),
					Application.instance().getDialogTitle());
		} finally {
			// Full screen is reset on every outcome, including failures.
			IN_FULL_SCREEN = false; // reset full screen flag.
			WaitCursor.get().stopTimer();

		}
	}

	private void addPathtoList(String currentProjectNew) {

		ArrayList recentProjectNew = new ArrayList();
		ProjectList projlist = new ProjectList();
		PathList pathlist = new PathList();
		ArrayList workingdir = pathlist.getPath();

		ArrayList recentproject = projlist.getPath();
		int ProjectCount = 2;
		int PathCount = recentproject.size();
		int k = 0;
		int first = 0;
		int numProjectFiles = 0;
		if (currentProjectNew.length() > 0) {
			recentProjectNew.add(numProjectFiles, currentProjectNew);
			// Assumes a path holding at least two separators; the working directory
			// stored is the parent of the project's folder, e.g. "C:\work\proj\a.pss" gives
			// "C:\work".
			String WorkingDirectoryNew = currentProjectNew.substring(0,
					currentProjectNew.lastIndexOf(File.separatorChar));
			String tempString = WorkingDirectoryNew.substring(0,
					WorkingDirectoryNew.lastIndexOf(File.separatorChar));
			// a drive root gets its trailing separator back
			if (tempString.length() <= ProjectCount)
				WorkingDirectoryNew = tempString + '\\';
			else
				WorkingDirectoryNew = tempString;
			// The working-directory list is kept most recent first: a new directory is inserted at
			// index 0, a known one is moved to the front.
			int dirpos = contains(workingdir, WorkingDirectoryNew);
			if (dirpos == -1)
				workingdir.add(first, WorkingDirectoryNew);
			else
				swap(workingdir, dirpos, 0);
			numProjectFiles++;
		}
		int tot_file = 4;
		// Rebuilds the recent-project list with the new path first, then older entries in order,
		// skipping a duplicate of the new path and stopping at four entries in total.
		for (int i = k; i < PathCount; i++) {
			String oldfileName = recentproject.get(i).toString();
			if (!oldfileName.equals(currentProjectNew)
					&& numProjectFiles < tot_file) {

				recentProjectNew.add(numProjectFiles, oldfileName);
				numProjectFiles++;
			}
		}

		projlist.addProjects(recentProjectNew);
		// Only the first three working directories are kept; the rest are dropped before saving.
		if (workingdir.size() > 3) {
			int e = 3;
			ArrayList temp1 = new ArrayList(e);
			for (e = 0; e < 3; e++) {
				temp1.add(e, workingdir.get(e));
			}
			workingdir = temp1;
		}
		pathlist.addPath(workingdir);
	}

	private void swap(ArrayList workingDir, int from, int to) {
		if (from == to)
			return;
		// Swaps the entries at from and to by removing and reinserting; it relies on to being 0
		// and from being greater than to, which is the only way it is called here.
		Object temp = workingDir.get(from);
		workingDir.remove(from);
		workingDir.add(from, workingDir.get(to));
		workingDir.remove(to);
		workingDir.add(to, temp);

	}

	/**
	 * Returns the index of the first exact, case-sensitive match, or -1 when the directory is not
	 * in the list.
	 */
	private int contains(ArrayList workingDir, String wrkDir) {
		for (int dirpos = 0; dirpos < workingDir.size(); dirpos++) {
			String diretory = (String) workingDir.get(dirpos);
			if (wrkDir.equals(diretory))
				return dirpos;
		}

		return -1;
	}

	/**
	 * This method populates initialized ProjectStructureTree with actual open
	 * project blocks.
	 */
	private void initializeOpenProject() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: initialiseOpenProject - spawns thread");
		Application
				.instance()
				.getLogger(PGMainFrame.class.getName())
				.info(
						"PGMainFrame - ENTERING: initialiseOpenProject - spawns thread");

		this.initializeNodes();
		String Path = Application.instance().getProject().GetPath();
		DiagnosticManager
				.instance()
				.initialise(new File(Path),
						Application.instance().getProject()
								.GetFsStPrjProperties().get_pShortName());

		String ethernetDestPath = this._currentProjectPath + File.separator
				+ _ethernetProjectLocation + File.separator;

		// create the ethernet configurator directory if it is missing
		File srcDir = new File(ethernetDestPath);
		// Only a missing directory is created; mkdir creates no parent folders.
		if (!srcDir.exists()) {
			srcDir.mkdir();
		}

		IPssProject pssProject = Application.instance().getProject();
		ProjectProperties projectProperties = Application.instance()
				.getOpenedProject().getProjectProperties();
		boolean isPreProjectLanguage = Application.instance()
				.getOpenedProject().getPreProjectLangauge();
		// Set the project language to the user locale
		if (isPreProjectLanguage) {
			// A pre-project-language project is renamed to the user's language unless that
			// language is English.
			Locale userLocal = DiagnosticManager.instance().getPvisAdapter()
					.getUserLocale();
			if (!userLocal.getLanguage().equalsIgnoreCase("en")) {
				pssProject
						.RenameLanguage(Application.instance()
								.getApplicationLocale().getLanguage(),
								userLocal.getLanguage());
				Application.instance().getProject()
						.SetActiveLanguage(userLocal.getLanguage());
				projectProperties
						.setPreferencesValue(
								"winpro.project.properties.displaylang.primary",
								userLocal.getLanguage());
				projectProperties.savePreferences();
			}
		}
		projectProperties
				.getElementMap()
				.get("winpro.project.properties.lastopenedin");

		Application.instance().setOfflineProjectPath(Path);

		// GUI operation must be done in EDT so we need to pass on to EDT
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				finishOpenProject();
			}
		});
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: initialiseOpenProject");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: initialiseOpenProject");
	}

	// Completes opening the project on the EDT.
	private void finishOpenProject() {
		// Stops the progress dialog started in openGivenProject.
		ProgressDialog.getInstance().stop();
		AppOperationMode.projectLoaded.changeState();
		this.getBrowserWin().getProjectStructureTree().close();
		PopulateNodes(true);
		getAppState("PROJECT").setState(AppOperationMode.projectLoaded
				.getState());
		ResultViewFactory.getSoleInstance().getLinkerCtrl().loadContents();
		// flush message stack which accumulated before project loaded.
		OutputMessageStack.flushStackToOutputWindow();
		// When an accept or reject decision is pending for the current mode, the rewire accept
		// dialog is shown after the tree is filled.
		if (_currentProject.isAcceptRejectPendingForCurrentMode()) {
			final IRewireUIFacade rew = IRewireUIFacade.RewireFactory.createNewRewire(this);
			rew.showAcceptDialog();

		}
	}

	/**
	 * Gets instance of open project listener.
	 * 
	 * @return OpenProjectStructureListener
	 */
	public OpenProjectStructureListener getOpenProjectStructureListener() {
		if (_openStructureListener == null)
			_openStructureListener = new OpenProjectStructureListener();
		return this._openStructureListener;
	}

	/**
	 * Fill the nodes (FS, ST)
	 */
	public void populateNodes() {
		// Fills the active mode expanded and the other mode collapsed; it switches the project and
		// the FS flag in between and restores the original mode at the end.
		if (AppOperationMode.FSmode.getState()) {
			Application.instance().getProject().SetFSmode();
			updateSplashScreen();
			populateAndExpandFSBlockNodes(true);
			updateSplashScreen();
			Application.instance().getProject().SetSTmode();
			// The flag is set without notification so that observers do not react to the temporary
			// mode switch.
			AppOperationMode.FSmode.setStateNoNotify(false);
			updateSplashScreen();
			populateAndExpandSTBlockNodes(false);
			updateSplashScreen();
			Application.instance().getProject().SetFSmode();
			AppOperationMode.FSmode.setStateNoNotify(true);
			updateSplashScreen();
		} else {
			Application.instance().getProject().SetSTmode();
			updateSplashScreen();
			populateAndExpandSTBlockNodes(true);
			updateSplashScreen();
			Application.instance().getProject().SetFSmode();
			AppOperationMode.FSmode.setStateNoNotify(true);
			updateSplashScreen();
			populateAndExpandFSBlockNodes(false);
			updateSplashScreen();
			Application.instance().getProject().SetSTmode();
			AppOperationMode.FSmode.setStateNoNotify(false);
			updateSplashScreen();
		}
	}

	/**
	 * Fills the FS and ST block nodes and the variable table nodes.
	 * 
	 * @param full
	 *            true when used by "open project"
	 */
	public void PopulateNodes(boolean full) {
		// A full fill takes the FS nodes from the cached values, and in both branches the mode
		// that was active on entry is active again on exit.
		if (full == true) {
			if (AppOperationMode.FSmode.getState()) {
				Application.instance().getProject().SetFSmode();
				populateFSBlockNodes(true, true);
				Application.instance().getProject().SetSTmode();
				AppOperationMode.FSmode.setStateNoNotify(false);
				populateSTBlockNodes(true, false);
				Application.instance().getProject().SetFSmode();
				AppOperationMode.FSmode.setStateNoNotify(true);
			} else {
				Application.instance().getProject().SetSTmode();
				populateSTBlockNodes(true, true);
				Application.instance().getProject().SetFSmode();
				AppOperationMode.FSmode.setStateNoNotify(true);
				populateFSBlockNodes(true, false);
				Application.instance().getProject().SetSTmode();
				AppOperationMode.FSmode.setStateNoNotify(false);
			}
		} else {
			populateNodes();
		}
		// Variable table nodes are always rebuilt for both modes after the block nodes.
		this.getBrowserWin().getProjectStructureTree().deleteAllVTNodes();
		this.populateVTNodes("FS");
		this.populateVTNodes("ST");
	}

	/**
	 * Calls for initialization of project structure nodes.
	 */
	public void initializeNodes() {
		// Initializes both trees, the active mode first, and leaves the mode that was active on
		// entry.
		if (AppOperationMode.FSmode.getState()) {
			Application.instance().getProject().SetFSmode();
			this.initializeFSNodes();
			AppOperationMode.FSmode.setStateNoNotify(false);
			Application.instance().getProject().SetSTmode();
			this.initializeSTNodes();
			Application.instance().getProject().SetFSmode();
			AppOperationMode.FSmode.setStateNoNotify(true);
		} else {
			Application.instance().getProject().SetSTmode();
			this.initializeSTNodes();
			AppOperationMode.FSmode.setStateNoNotify(true);
			Application.instance().getProject().SetFSmode();
			this.initializeFSNodes();
			AppOperationMode.FSmode.setStateNoNotify(false);
			Application.instance().getProject().SetSTmode();
		}
	}

	/**
	 * Populates variable table nodes (user defined nodes). Loads all the
	 * variable table files under varTable path and creates the respective
	 * project tree nodes. If no var table files are available it creates a new
	 * default node. In online mode only one variable node is available,name is
	 * not customizable. mode holds "FS" or "ST" value for creating Variable
	 * table nodes depending on the current programming mode(ST and FS are the
	 * valid parm values).
	 * 
	 * @param mode
	 */
	public void populateVTNodes(String mode) {

		// Online mode always shows a single variable table node with a fixed name and reads no
		// files.
		if (AppOperationMode.online.getState() == true) {

			BROWSER_WINDOW.getProjectStructureTree().addVariableTable(
					com.dravera.ie.iec.gui.common.resources.ResUtils
							.getResString("PSS_VT"), mode);
		} else {
			String varTablePath = BROWSER_WINDOW.getProjectStructureTree()
					.getVarTablePath(mode);
			File vT = new File(varTablePath);
			boolean varTableFound = false;

			if (vT.exists()) {
				String filesList[] = vT.list();
				for (int i = 0; i < filesList.length; i++) {

					// Matches the last two characters of each file name against the variable table
					// extension; file names shorter than two characters are not handled.
					if (filesList[i].substring(
							filesList[i].length() - 2,
							filesList[i].length()).equalsIgnoreCase(
							ResUtils.getResString("FILE_EXT_VT"))) {
						varTableFound = true;
						// Files with other extensions are ignored.
						BROWSER_WINDOW.getProjectStructureTree()
								.addVariableTable(filesList[i], mode);
					}
				}
			}

			// A default file and node are created only when no matching file was found or the
			// folder is missing.
			if (!varTableFound) {
				createVTDefaultNode(mode);
			}
		}
	}

	/**
	 * Create a new variable table file in varTable path with default names.
	 * Adds the create file name to the variable table node in project structure
	 * tree.
	 * 
	 * @param mode
	 *            holds "FS" or "ST" value for creating Variable table nodes
	 *            depending on the current programming mode(ST and FS are the
	 *            valid parm values).
	 */
	private void createVTDefaultNode(String mode) {
		// No Var table Files available. So we create a default one.
		// Create a file and add the VT Node.
		File vTDir = new File(BROWSER_WINDOW.getProjectStructureTree()
				.getVarTablePath(mode)); // create dir
		vTDir.mkdir();
		// The default name is the "VARIABLES" string with 1 appended.
		String fileName = (ResUtils.getNonResStr("VARIABLES")) + 1; // default
		// name
		File vT = new File(vTDir.getPath() + File.separatorChar + fileName
				+ "." + ResUtils.getResString("FILE_EXT_VT"));

		try {
			// createNewFile leaves an existing file untouched, and the node is still added; any
			// failure shows an error dialog instead.
			vT.createNewFile();
			BROWSER_WINDOW.getProjectStructureTree().addVariableTable(
					fileName, mode);
		} catch (Exception e) {
			DlgUtil.showErrorMsg(this, e.getMessage());
		}
	}

	/**
	 * This method populates project tree nodes with actual open project FS
	 * blocks.
	 */
	private void populateAndExpandFSBlockNodes(boolean autoExpand) {
		Enumeration enumeration = Application.instance().getProject()
				.GetBlockListIds().getBlockIds().elements();

		while (enumeration.hasMoreElements()) {
			IBlockID bId = (IBlockID) enumeration.nextElement();
			short usBlockID = bId.get_usBlockId();

			BlockPropertiesAdapter blockPropertiesAdapter = BlockAdapterCash
					.get().getBlockPropertiesAdapter(usBlockID);

			S_BLOCK_NAME = blockPropertiesAdapter.getBlockName().trim();
			short usAuthorisation = this.getBlkType();
			short usCategory = bId.getBlockCategory();
			ImageIcon icon = blockPropertiesAdapter.getIcon();
			String toolTipText;
			// Categories 33 and 35 use the block's short symbol as tooltip, 34 a system block
			// text, and all others the config block message.
			if (usCategory == 33
					|| usCategory == 35) {
				toolTipText = blockPropertiesAdapter.getShortSymbol().trim();
			} else if (usCategory == 34) {
				toolTipText = com.dravera.ie.iec.gui.common.resources.ResUtils
						.getResString("SYS_BLOCK");
			} else {
				toolTipText = IPGModelToViewMessageMap.SingleTon.get()
						.getArguementMessage("CONFIG_BLOCK", null);
			}
			String defInstanceDescription = toolTipText;
			BROWSER_WINDOW.getProjectStructureTree().addNewFSBlock(S_BLOCK_NAME,
					toolTipText, defInstanceDescription, usBlockID,
					usAuthorisation, usCategory, icon, autoExpand);
			BROWSER_WINDOW.updateUI();
		}
	}

	/**
	 * This method populates project tree nodes with actual open project FS
	 * blocks.
	 */
	public static void populateFSBlockNodes() {
		Enumeration enumeration = Application.instance().getProject()
				.GetBlockListIds().getBlockIds().elements();

		// Clears the FS cache before the blocks are read again.
		BlockAdapterCash.get().clearFSCash();

		while (enumeration.hasMoreElements()) {
			IBlockID bId = (IBlockID) enumeration.nextElement();
			short usBlockID = bId.get_usBlockId();

			BlockPropertiesAdapter blockPropertiesAdapter = BlockAdapterCash
					.get().getBlockPropertiesAdapter(usBlockID);

			S_BLOCK_NAME = blockPropertiesAdapter.getBlockName().trim();
			short usAuthorisation = getBlkType();
			short usCategory = bId.getBlockCategory();
			ImageIcon icon = blockPropertiesAdapter.getIcon();
			String toolTipText;
			if (usCategory == 33
					|| usCategory == 35) {
				toolTipText = blockPropertiesAdapter.getShortSymbol().trim();
			} else if (usCategory == 34) {
				toolTipText = PilzResourceManager.instance().getResourceString(
						"SYS_BLOCK");
			} else {
				toolTipText = IPGModelToViewMessageMap.SingleTon.get()
						.getArguementMessage("CONFIG_BLOCK", null);
			}
			String defInstanceDescription = toolTipText;
			// populate only the blocks whose name matches the list Ids entry
			if (bId.get_wcName().equals(blockPropertiesAdapter.getBlockName())) {
				BROWSER_WINDOW.getProjectStructureTree().addNewFSBlock(
						S_BLOCK_NAME, toolTipText, defInstanceDescription,
						usBlockID, usAuthorisation, usCategory, icon);
				BROWSER_WINDOW.updateUI();
			}
		}

		BROWSER_WINDOW.updateUI();
		// Updates the demo state after all blocks have been added.
		BlockAdapterCash.get().updateDemoState();
	}

	/**
	 * Populates the FS project tree nodes from the cached node values, or
	 * from the open project otherwise.
	 */
	private static void populateFSBlockNodes(boolean useCache, boolean expand) {
		if (useCache) {
			for (int i = 0; i < FS_NODE_VALUES.size(); i++) {
				// Each cached entry holds seven values in order: name, tooltip, description, block
				// ID, authorisation, category and icon.
				Object[] nodeValues = (Object[]) FS_NODE_VALUES.get(i);
				BROWSER_WINDOW.getProjectStructureTree().addNewFSBlock(
						(String) nodeValues[0], (String) nodeValues[1],
						(String) nodeValues[2],
						((Short) nodeValues[3]).shortValue(),
						((Short) nodeValues[4]).shortValue(),
						((Short) nodeValues[5]).shortValue(),
						(ImageIcon) nodeValues[6], expand);
				BROWSER_WINDOW.updateUI();
			}
		} else {
			populateFSBlockNodes();
		}
	}


    /**
     * Fills FS_NODE_VALUES with one 7-element row per block, resolving the name, symbol and icon
     * through the block properties adapter. The rows are built in the order the project returns
     * its block ids.
     */
    private void initializeFSNodes()
    {
        FS_NODE_VALUES.clear();

        int iBlockIndex = 0;
        BlockPropertiesAdapter attrs = null;
        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;
        String symbolicName = null;

        Enumeration listIds =
            Application.instance().getProject().GetBlockListIds().getBlockIds().elements();
        while (listIds.hasMoreElements())
        {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();

            attrs = BlockAdapterCash.get().getBlockPropertiesAdapter(usBlkID);
            // S_BLOCK_NAME must be set before getBlkType() is called, because getBlkType() derives
            // the type from this shared static field and not from a parameter.
            S_BLOCK_NAME = attrs.getBlockName().trim();
            usBlkType = getBlkType();
            usBlkCategory = entry.getBlockCategory();
            BlkIcon = attrs.getIcon();

            // For categories other than 33 and 35 an empty short symbol is replaced by a resource
            // text: SYS_BLOCK for category 34, otherwise the CONFIG_BLOCK message. For categories
            // 33 and 35 the short symbol is used as is, even when it is empty.
            if((usBlkCategory != 33)  &&
               (usBlkCategory != 35))
            {
                symbolicName = attrs.getShortSymbol().trim();
                if(symbolicName.length() == 0)
                {
                    if(usBlkCategory == 34)
                    {
                       symbolicName = PilzResourceManager.instance().getResourceString("SYS_BLOCK");
                    }
                    else
                    {
                       symbolicName = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(
		                                "CONFIG_BLOCK", null);
                    }
                }
            }
            else
            {
                symbolicName = attrs.getShortSymbol().trim();
            }

            // The row layout is fixed: 0 block name, 1 and 2 symbolic name, 3 block id, 4 block
            // type, 5 category (all three as Short), 6 icon. populateSTBlockNodes(boolean,
            // boolean) reads ST rows back by these indexes and casts them, so the order must not
            // change.
            Object emptyNodel[] = { S_BLOCK_NAME, symbolicName,
                                symbolicName, new Short(usBlkID), new Short(usBlkType),
                                new Short(usBlkCategory), BlkIcon };

            FS_NODE_VALUES.add(iBlockIndex, emptyNodel);

            iBlockIndex++;
        }
    }

    /**
     * Builds the FS rows from the block list alone, without the properties adapter. The raw entry
     * name is used, both symbol columns are empty and every row gets FS_ICON.
     */
    public void partInitializeFSNodes()
    {
        FS_NODE_VALUES.clear();

        int iBlockIndex = 0;
        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;

        Enumeration listIds =
            Application.instance().getProject().GetBlockListIds().getBlockIds().elements();

        while (listIds.hasMoreElements())
        {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();
            S_BLOCK_NAME = entry.get_wcName().trim();
            usBlkType = getBlkType();
            BlkIcon = FS_ICON;
            usBlkCategory = entry.getBlockCategory();

            Object emptyNodel[] = { S_BLOCK_NAME, "", "",
                    												 new Short(usBlkID), new Short(usBlkType),
                                                                    new Short(usBlkCategory), BlkIcon };
            FS_NODE_VALUES.add(iBlockIndex, emptyNodel);

            iBlockIndex++;
        }
    }

    /**
     * Adds each qualifying block straight to the project structure tree instead of buffering it in
     * ST_NODE_VALUES. The ST adapter cache is cleared before the loop, so lookups inside it
     * repopulate that cache. updateDemoState() runs only after all blocks have been processed.
     */
    public static void populateSTBlockNodes(boolean bOnlyDBBlocks) {
        BlockPropertiesAdapter attrs = null;
        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;
        String symbolicName = null;
        boolean bAddBlkInList = true;

        Enumeration listIds =
                Application.instance().getProject().GetBlockListIds().
                getBlockIds().elements();
        BlockAdapterCash.get().clearSTCash();

        while (listIds.hasMoreElements()) {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();

            attrs = BlockAdapterCash.get().getBlockPropertiesAdapter(usBlkID);
            S_BLOCK_NAME = attrs.getBlockName().trim();
            usBlkType = getBlkType();
            usBlkCategory = entry.getBlockCategory();
            BlkIcon = attrs.getIcon();

            if ( (usBlkCategory != 33) &&
                    (usBlkCategory != 35)) {
                // Unlike initializeFSNodes, the short symbol is never used here for categories
                // other than 33 and 35. Those blocks always get the SYS_BLOCK or CONFIG_BLOCK
                // text.
                if (usBlkCategory == 34) {
                    symbolicName = PilzResourceManager.instance().
                            getResourceString("SYS_BLOCK");
                }
                else {
                    symbolicName = IPGModelToViewMessageMap.SingleTon.get().
                            getArguementMessage(
                                    "CONFIG_BLOCK", null);
                }
            }
            else {
                symbolicName = attrs.getShortSymbol().trim();
            }
            //add the block only when its name matches the block name of the
            //block properties adapter
            bAddBlkInList = entry.get_wcName().equals(attrs.getBlockName());
            //optionally restrict the list to data blocks
            if (bOnlyDBBlocks) {
                // A block passes this filter only if its name starts with the BLK_TYPE_DB resource
                // text. The test is made on the untrimmed entry name, so a leading blank makes it
                // fail.
                bAddBlkInList = bAddBlkInList && entry.get_wcName().startsWith(ResUtils.getResString(
                        "BLK_TYPE_DB"));
            }
            if (bAddBlkInList) {
                BROWSER_WINDOW.getProjectStructureTree().addNewSTBlock(
                        S_BLOCK_NAME,
                        symbolicName,
                        symbolicName,
                        usBlkID,
                        usBlkType,
                        usBlkCategory,
                        BlkIcon);
                // The browser UI is refreshed after every added block, not once at the end.
                BROWSER_WINDOW.updateUI();
            }
        }
        BlockAdapterCash.get().updateDemoState();
    }

    /**
     * This works like populateSTBlockNodes(boolean) but passes the expand flag through to the
     * tree. It has no data-block filter, does not clear the ST cache and does not update the demo
     * state.
     */
    public static void populateAndExpandSTBlockNodes(boolean bExpand) {
        BlockPropertiesAdapter attrs = null;
        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;
        String symbolicName = null;
        boolean bAddBlkInList = true;

        Enumeration listIds =
                Application.instance().getProject().GetBlockListIds().
                getBlockIds().elements();

        while (listIds.hasMoreElements()) {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();

            attrs = BlockAdapterCash.get().getBlockPropertiesAdapter(usBlkID);
            S_BLOCK_NAME = attrs.getBlockName().trim();
            usBlkType = getBlkType();
            usBlkCategory = entry.getBlockCategory();
            BlkIcon = attrs.getIcon();

            if ( (usBlkCategory != 33) &&
                    (usBlkCategory != 35)) {
                if (usBlkCategory == 34) {
                    symbolicName = PilzResourceManager.instance().
                            getResourceString("SYS_BLOCK");
                }
                else {
                    symbolicName = IPGModelToViewMessageMap.SingleTon.get().
                            getArguementMessage(
                                    "CONFIG_BLOCK", null);
                }
            }
            else {
                symbolicName = attrs.getShortSymbol().trim();
            }
            //add the block only when its name matches the block name of the
            //block properties adapter
            bAddBlkInList = entry.get_wcName().equals(attrs.getBlockName());

            if (bAddBlkInList) {
                BROWSER_WINDOW.getProjectStructureTree().addNewSTBlock(
                        S_BLOCK_NAME,
                        symbolicName,
                        symbolicName,
                        usBlkID,
                        usBlkType,
                        usBlkCategory,
                        BlkIcon,
                        bExpand);
                BROWSER_WINDOW.updateUI();
            }
        }
    }

    /**
     * With firstInit set, the tree is built from the rows already buffered in ST_NODE_VALUES,
     * which must have been filled beforehand by initializeSTNodes or partInitializeSTNodes.
     * Otherwise every block is reloaded through populateSTBlockNodes(false). On that path bExpand
     * is not used and no data-block filter applies.
     */
    private static void populateSTBlockNodes(boolean firstInit, boolean bExpand)
    {
        if(firstInit)
        {
            for(int index = 0; index < ST_NODE_VALUES.size(); index++)
            {
                Object data[] = (Object []) ST_NODE_VALUES.get(index);

                BROWSER_WINDOW.getProjectStructureTree().addNewSTBlock(
                        (String) data[0],
                        (String) data[1],
                        (String) data[2],
                        ((Short) data[3]).shortValue(),
                        ((Short) data[4]).shortValue(),
                        ((Short) data[5]).shortValue(),
                        (ImageIcon) data[6],
                        bExpand);
                BROWSER_WINDOW.updateUI();
            }
        }
        else
        {
            populateSTBlockNodes(false);
        }
    }

    /**
     * This is the ST counterpart of partInitializeFSNodes: it uses the raw entry names, empty
     * symbols and ST_ICON for every row.
     */
    public void partInitializeSTNodes()
    {
        ST_NODE_VALUES.clear();

        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;

        Enumeration listIds =
            Application.instance().getProject().GetBlockListIds().getBlockIds().elements();
        int iBlockIndex = 0;

        while (listIds.hasMoreElements())
        {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();
            S_BLOCK_NAME = entry.get_wcName().trim();
            usBlkType = getBlkType();
            usBlkCategory = entry.getBlockCategory();
            BlkIcon = ST_ICON;

            Object emptyNodel[] = { S_BLOCK_NAME, "", "",
                                    new Short(usBlkID), new Short(usBlkType),
                                    new Short(usBlkCategory), BlkIcon };
            ST_NODE_VALUES.add(iBlockIndex, emptyNodel);

            iBlockIndex++;
        }
    }

    /**
     * This is the ST counterpart of initializeFSNodes. Categories other than 33 and 35 always get
     * the resource text, even when a short symbol exists.
     */
    private void initializeSTNodes()
    {
        ST_NODE_VALUES.clear();

        BlockPropertiesAdapter attrs = null;
        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;
        String symbolicName = null;

        Enumeration listIds =
            Application.instance().getProject().GetBlockListIds().getBlockIds().elements();
        int iBlockIndex = 0;
        while (listIds.hasMoreElements())
        {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();

            attrs = BlockAdapterCash.get().getBlockPropertiesAdapter(usBlkID);
            S_BLOCK_NAME = attrs.getBlockName().trim();
            usBlkType = getBlkType();
            usBlkCategory = entry.getBlockCategory();
            BlkIcon = attrs.getIcon();

            if((usBlkCategory != 33)  &&
               (usBlkCategory != 35))
            {
                if(usBlkCategory == 34)
                {
                   symbolicName = PilzResourceManager.instance().getResourceString("SYS_BLOCK");
                }
                else
                {
                   symbolicName = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(
		                                "CONFIG_BLOCK", null);
                }
            }
            else
            {
                symbolicName = attrs.getShortSymbol().trim();
            }

            Object emptyNodel[] = { S_BLOCK_NAME, symbolicName,
                                    symbolicName, new Short(usBlkID), new Short(usBlkType),
                                    new Short(usBlkCategory), BlkIcon };

            ST_NODE_VALUES.add(iBlockIndex, emptyNodel);

            iBlockIndex++;
        }
    }

    /**
     * Returns the type code for the current S_BLOCK_NAME by testing resource prefixes in a fixed
     * order; the first prefix that matches wins. A name matching none of the prefixes gives 10.
     * The field must be non-null when this is called.
     */
    public static short getBlkType()
    {
        // 7 is both the starting value and the result for a PG_INTER_PB_49 match; every branch
        // below assigns a value anyway.
        short usT = 7;
        if (S_BLOCK_NAME.startsWith(PilzResourceManager.instance().
		                getResourceString("PG_INTER_PB_49")))
        {
            usT = 7;
        }
        else if (S_BLOCK_NAME.startsWith(PilzResourceManager.instance().
	                    getResourceString("PG_INTER_OB_50")))
        {
            usT = 6;
        }
        else if (S_BLOCK_NAME.startsWith(PilzResourceManager.instance().
		                getResourceString("PG_INTER_FB_51")))
        {
            usT = 8;
        }
        else if (S_BLOCK_NAME.startsWith(PilzResourceManager.instance().
		                getResourceString("PG_INTER_SB_52")))
        {
            usT = 9;
        }
        else
        {
            usT = 10;
        }
        return usT;
    }

    @Override
    public void handleSaveProject() {
        ILogger.Singleton.getInstance().
		        log(2, "PGMainFrame - ENTERING: handleSaveProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
        	"PGMainFrame - ENTERING: handleSaveProject");

        // Only PGFrame editors that report a modification are saved. Other internal frames on the
        // desktop are skipped.
        WaitCursor.get().startTimer((PGMainFrame) PGMainFrame.instance());
                JInternalFrame frm[] = getDesktop().getAllFrames();
                for (int i = 0; i < frm.length; i++) {
                    if (frm[i] instanceof PGFrame)
                    {
                        PGFrame pgFrm = (PGFrame)frm[i];
                        if (pgFrm.isModified()) {
                            pgFrm.save();
                        }
                    }
                }
        WaitCursor.get().stopTimer();

        // The PROJECT_MODIFIED state is recomputed from the desktop after saving, so it stays set
        // if any frame still reports a modification.
        PilzStateManager.getSoleInstance().getState("PROJECT_MODIFIED").setState(getDesktop().isFrameModified());
        ILogger.Singleton.getInstance().
		            log(2, "PGMainFrame - LEAVING: handleSaveProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
            "PGMainFrame - LEAVING: handleSaveProject");
    }

    @Override
    public void handleSaveAsProject()
    {
        ILogger.Singleton.getInstance().
		            log(2, "PGMainFrame - ENTERING: handleSaveAsProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).
        	info("PGMainFrame - ENTERING: handleSaveAsProject");
        // Save As is refused while online; in that case only a status bar hint is shown.
        if (!AppOperationMode.online.getState())
        {
            boolean bCloseAllWindows = false;
            if (this.getDesktop().getFrameCount() > 0)
            {
                CloseOpenedEditorsDialog closeWinDLG = new
                    CloseOpenedEditorsDialog();
                int iVal = closeWinDLG.getOption();
                if (iVal == CloseOpenedEditorsDialog.YES_OPTION)
                {
                    // The dialog is only shown when this flag is true. After the user confirms,
                    // that requires closeAllWindows() to return false.
                    bCloseAllWindows = !closeAllWindows();
                }
                else
                {
                    bCloseAllWindows = false;
                }
            }
            else
            {
                bCloseAllWindows = true;
            }

            if (bCloseAllWindows)
            {
                PGSaveProjectAsDialog spd =
                        new PGSaveProjectAsDialog(this, _currentProjectPath,
                            _currentProjectFilePath);
                boolean bProjectPath = spd.getResult();
                //case of cancel the dialog in case of SaveAs Operation
                if (!bProjectPath)
                {
                    boolean bProjectExists = spd.saveAsProjectExists();
                    if (!bProjectExists)
                    {
                        String spath = spd.getDestDirPath();
                        File pgCurrentDir = new File(spath);
                        deleteDir(pgCurrentDir);
                    }
                }
            }
        }
        else
        {
            STATUS_BAR.getToolTipLabel().setText(ResUtils.getResString(
                "PG_CPD_ERR_ONLINE"));
        }
        ILogger.Singleton.getInstance().
		        log(2, "PGMainFrame - LEAVING: handleSaveAsProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).
            info("PGMainFrame - LEAVING: handleSaveAsProject");
    }

    /**
     * Deletes recursively, depth first, because File.delete() only removes empty directories. It
     * stops at the first child that cannot be deleted and returns false, leaving that directory
     * partly emptied. A path that does not exist also returns false.
     */
    public static boolean deleteDir(File dir)
    {
        if (!dir.exists())
            return false;
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                File removeFileAfterSaveAs = new File(dir, children[i]);
                boolean success = deleteDir(removeFileAfterSaveAs);
                if (!success)
                {
                    return false;
                }
            }
        }
        return dir.delete();
    }
	
	/**
	 * Deletion runs later as a command on the shared WorkerThread, not on the calling thread.
	 * Commands are handled in the order that WorkerThread applies.
	 */
	public void handleDeleteProject()
	{	
		final PGMainFrame pgMainFrame = this;
		
		WorkerThread workerThreadObj = WorkerThread.getSoleInstance();
		workerThreadObj.addCommand(new ICommand()
		{
			@Override
			public void execute()
			{
				pgMainFrame.DeleteProjectInThread();
			}	
		});
	}
	
	
	public void DeleteProjectInThread()
	{
        ILogger.Singleton.getInstance().
		            log(2, "PGMainFrame - ENTERING: handleDeleteProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).
            info("PGMainFrame - ENTERING: handleDeleteProject");
        //Deleting a project is not allowed while the application is online
        if (!AppOperationMode.online.getState())
        {
            File removeProjectFile = null;
            PilzNativeFileChooser pgDeleteWmcFC =
                        new PilzNativeFileChooser(2);

            String filterDescription = ResUtils.getResString("FILEFILTER_DESC_PSSWINPRO");
            String terElement = ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO");
            // The native chooser filter is one string of NUL-terminated parts, description first
            // and pattern second. For example, a description D and extension pss give
            // "D\0*.pss\0".
            filterDescription = filterDescription + "\0";
            terElement = "*." + terElement + "\0";
            pgDeleteWmcFC.setFilter(filterDescription + terElement);

            pgDeleteWmcFC.setExtension(ResUtils.getResString(
                "FILEFILTER_EXT_PSSWINPRO"));

            pgDeleteWmcFC.setApproveButtonText(ResUtils.getResString(
                    "PG_DPD_LABEL_DELETE_BUTTON"));

            pgDeleteWmcFC.setDialogTitle(
                    ResUtils.getResString("PG_CPD_NAME_DELETE_PROJECT"));

            pgDeleteWmcFC.showDialog(this.getWindowHandle());
            boolean isapproveButtonClicked = pgDeleteWmcFC._approveButtonClicked;

            if (isapproveButtonClicked)
            {
                File gettheFile = pgDeleteWmcFC.getSelectedFile();
                String strTobeSplit = gettheFile.getPath();

                // The extension check compares the last three characters of the path. For example,
                // "C:\\proj\\a.pss" yields "pss"; the comparison ignores case.
                String strPssExtension = strTobeSplit.substring(strTobeSplit.
                    length() - 3, strTobeSplit.length());
                if (gettheFile != null &&
                    strPssExtension.equalsIgnoreCase("pss"))
                {

                    // The delete-open flag starts out false and is set to true only when the
                    // chosen project lies in the directory of the currently open project.
                    Application.instance().setDeleteOpenProject(false);
                    WinProPreferences.getInstance().setPreferencesValue(
                        "OPEN_PROJECT_DIR",
                        gettheFile.getParent());
                    WinProPreferences.getInstance().savePreferences();
                    Application.instance().setDeleteProject(strTobeSplit);

                    String msgArgs = PilzResourceManager.instance().
                        getResourceString("PG_CPD_LABEL_DELETE_WARNING") +
                        "\n";
                    // A project counts as open when the parent folder of the chosen file equals
                    // _currentProjectPath. The file name itself is not compared.
                    if (_currentProjectPath.equals(gettheFile.getParent()))
                    {
                        msgArgs += PilzResourceManager.instance().
                            getResourceString(
                                "PG_CPD_LABEL_WARN_DELETE_OPEN_PROJECT") +
                            "\n";
                        Application.instance().setDeleteOpenProject(true);
                    }
                    msgArgs += PilzResourceManager.instance().
                        getResourceString("PG_CPD_LABEL_DELETE_PROJECT_DIR") +
                        Application.instance().getDeleteProject();
                    String[] args =
                    {};
                    // MessageFormat is given no arguments, but it still interprets braces and
                    // single quotes in the combined resource text.
                    int iResult = Pilz_JOptionPane.showConfirmDialog(this,
                            MessageFormat.format(msgArgs, args),
                            Application.instance().getDialogTitle(),
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.WARNING_MESSAGE);

                    if (iResult == JOptionPane.OK_OPTION)
                    {
                    	// These early returns also skip resetting the delete-open flag and the
                    	// LEAVING log entries below.
                    	if (Application.instance().getApp().IsPssConfiguratorRunning())
		                {
		                	new ValidationSupport().raiseValidationWarning(
			                         ResUtils.getResString("PG_CLOSE_CONFIG_WIN"),
			                         ResUtils.getResString("CMD_WARNING"));
			                return;
		                }
		                else if(Application.instance().getApp().IsSBUSConfiguratorRunning())
		                {
		                	new ValidationSupport().raiseValidationWarning(
			                         ResUtils.getResString("PG_CLOSE_SBUS_WIN"),
			                         ResUtils.getResString("CMD_WARNING"));
			                return;
		                }
		                else if (IConnectionManager.SingleTon.instance().getConnectionSetupAdapter().isConnectionSetupDialogShowing())
		                {
		                	new ValidationSupport().raiseValidationWarning(
			                         ResUtils.getResString("PG_CLOSE_TCP_CONFIG_WIN"),
			                         ResUtils.getResString("CMD_WARNING"));
			                return;
		                }		                
                        else if (Application.instance().isDeleteOpenProject())
                        {
                        	// PROJECT_DELETE stays true only while closeProject() runs. The
                        	// settings and properties files are removed after the project has been
                        	// closed.
                        	Application.instance().getStateManager().getState("PROJECT_DELETE").setState(true);
                            ((PGMainFrame) PGMainFrame.instance()).closeProject();
                            
                            Application.instance().getStateManager().getState("PROJECT_DELETE").setState(false);
                            ProjectSettingsFileHandler.getInstance().deleteSettingsFile();

                            Application.instance().getOpenedProject().getProjectProperties().deletePropertiesFile();
                        }
                        // The whole folder containing the chosen .pss file is deleted, not just
                        // the file itself, whether or not that project was open.
                        File removeProjectDir = new File(gettheFile.getParent());
                        deleteDir(removeProjectDir);
                    }
                    Application.instance().setDeleteOpenProject(false);
                }
                else
                {
                    String args[] = new String[]
                        { gettheFile.getAbsolutePath()};
                    Pilz_JOptionPane.showMessageDialog(this,
                            MessageFormat.format(PilzResourceManager.instance().
                                 getResourceString(
                                     "FILECHOOSER_INVALID_PROJECT_FILE"),
                                 args),
                            Application.instance().getDialogTitle(),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        else
        {
        	STATUS_BAR.getToolTipLabel().setText(ResUtils.getResString(
            "PG_CPD_ERR_ONLINE"));
        }
        ILogger.Singleton.getInstance().
		            log(2, "PGMainFrame - LEAVING: handleDeleteProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).
            info("PGMainFrame - LEAVING: handleDeleteProject");
    }

	public void handleImportDiagImage()
	{
		final PGMainFrame pgMainFrame = this;
		
		WorkerThread workerThreadObj = WorkerThread.getSoleInstance();
		workerThreadObj.addCommand(new ICommand()
		{
			@Override
			public void execute()
			{
				pgMainFrame.ImportDiagImageInThread();
			}	
		});
	}


	
	/**
	 * Deferred print job run by the worker thread: links the project and, only if linking yields a
	 * linked program, prints it on the Swing event thread.
	 */
	class Command implements ICommand {
	    private String _path;
	    
	    public Command(String path) {
	        _path = path;
	    }
	    
	    public void execute() {
	        // linkAndWait blocks until linking finishes, so this must not run on the event thread;
	        // handlePrintProject queues it on the worker thread for that reason.
	        if(ResultViewFactory.getSoleInstance().getLinkerCtrl().linkAndWait())
	        {
	            PGMainFrame f = (PGMainFrame)instance();
	            if(f.isProjectLinked())
	            {
	                // printLinkedProject opens a dialog, so it is handed back to the event thread
	                // instead of running on the worker thread.
	                SwingUtilities.invokeLater(new Runnable() {
	    
	                    public void run() {
	                        printLinkedProject(_path);
	                    }
	    
	                });
	            }
	            else 
	            {
	                String msg = ResUtils.getResString("LINKED_PRG_NOT_CREATED_TOPRINT");
	                DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(),msg);
	            }
	        }
	    }
	    
	}
	/**************************************************************************
	 * Imports diagnostic images into the "Images" directory of the current
	 * project. If an image already exists there, a dialog lets the user
	 * overwrite it, rename the copy or cancel the import.
	 **************************************************************************/
	
	public void ImportDiagImageInThread()
	{
	    ILogger.Singleton.getInstance().log(2,"PGMainFrame - ENTERING: handleImportDiagImage");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
            "PGMainFrame - ENTERING: handleImportDiagImage");
		boolean sucess = false;
		PilzNativeFileChooser chooser = 
			new PilzNativeFileChooser(2); 	
		chooser.setDirectory(this.getHomeDirectory());
		
		String filters=ResUtils.getResString("FILEFILTER_DESC_DIAG_IMPORT_IMAGES") + "\0"
		+ "*."+ResUtils.getResString("FILEFILTER_EXT_DIAG_IMPORT_IMAGES") + "\0" 
		+ ResUtils.getResString("FILEFILTER_DESC_JPEG") + "\0"
		+ "*."+ResUtils.getResString("FILEFILTER_EXT_JPEG") + "\0"
		+ ResUtils.getResString("FILEFILTER_DESC_PNG") + "\0" 
		+ "*."+ResUtils.getResString("FILEFILTER_EXT_PNG") + "\0"
		+ ResUtils.getResString("FILEFILTER_DESC_BMP") + "\0"
		+ "*."+ResUtils.getResString("FILEFILTER_EXT_BMP") + "\0";
 		chooser.setFilter(filters); 	

		chooser.setApproveButtonText(
			ResUtils.getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT" ));
		chooser.setDialogTitle(
			ResUtils.getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT" ));
		
		chooser.setMultiFileSelect(true);
		chooser.showDialog(this.getWindowHandle());
		
		// Nothing is copied and no directory is created unless the user approved the chooser; a
		// cancelled chooser still reports the import as failed below.
		if (chooser._approveButtonClicked)
		{
			String blockDestFile = null;
			String metaDataDestFile = null;
			File blockSource = null;
			
			String diagImagePath = _currentProjectPath + File.separator + "Images";
            File imagedir = new File(diagImagePath);           
            
            // The Images directory is created on first import; mkdir creates only the last level,
            // so the project directory itself must already exist.
            if (!imagedir.exists())
            {
                imagedir.mkdir();                   
            }

			String srcFile[] = chooser.getMultiFileStrings();
            // Set to 1 once the user picks the second overwrite option; from then on existing
            // files in this batch are overwritten without asking again.
            int singleFlag = 0;
			for (int n = 0;n < srcFile.length;n++)
			{							
				// Keeps only the part after the last separator, e.g. "C:\pics\logo.png" gives
				// "logo.png".
				String filName = srcFile[n].substring(
						srcFile[n].lastIndexOf(File.separator) + 1,srcFile[n].length());
				
				int index=filName.lastIndexOf('.');
								
				// A name with no text before the dot, such as ".png", is rejected with a message
				// and the loop moves on to the next file.
				if(filName.substring(0,index).length()<1)
				{
					Pilz_JOptionPane.showMessageDialog(this,PilzResourceManager.instance().getResourceString("IMPORT_DIAG_IMAGE_FILENAME_TOO_SHORT"),
							Application.instance().getDialogTitle(),0);
			
				}
				else
				{
					String diagImage = diagImagePath + File.separator + filName;	

					blockSource = new File(srcFile[n]);
					File  badImage = new File(diagImage);
					String renameDiagImage = null;
								
					// The duplicate dialog is shown only while singleFlag is still 0.
					if(badImage.exists() && singleFlag == 0)
					{
						IImportManager importManager = ImportManager.getInstance();
						IDuplicateBlockImport dupImport = importManager.getPresentationManager().getDuplicateBlockImport();
						int ret = dupImport.showDiagImageFileDiag(diagImage);
						// Return codes of the duplicate dialog: 2 overwrites this file, 3
						// overwrites this and all later duplicates, 1 copies under a name the user
						// enters, 5 stops the whole batch. Any other value skips this file.
						if(ret == 2) // if okbutton1 is clicked
						{
							dupImport.setVisible(false); 
							sucess = copyFile(blockSource,badImage);											
						}
						else if(ret == 3) // if okbutton2 is clicked
						{
							dupImport.setVisible(false);											
							sucess = copyFile(blockSource,badImage);	
							singleFlag = 1;
						}	
						else if(ret==1) // renamebutton is clicked
						{
							renameDiagImage = dupImport.getNameForVTRename();
							// A null name from the rename dialog skips the file without copying
							// it.
							if(renameDiagImage!= null)
							{
								String  goodImage = diagImagePath + File.separator + renameDiagImage; 
								sucess = copyFile(blockSource,new File(goodImage));
							}
						}
						else if(ret==5) // cancelbutton is clicked
						{	
							// Leaves the loop, so files later in the selection are not imported;
							// files already copied stay in place.
							break;
						}	
					}
					else
					{
						sucess = copyFile(blockSource,badImage);						
					}					
				}				
			}		
		}
		// sucess holds only the result of the last copy attempted, so an earlier failure followed
		// by a later success is reported as success.
		if(sucess)
		{
			MessageRouter.instance().addMessage(ResUtils.getResString("IMPORT_IMAGE_SUCCESS"),536870912L);
		}
		else
		{
			MessageRouter.instance().addMessage(ResUtils.getResString("IMPORT_IMAGE_FAIL"),536870912L);
		}
		ILogger.Singleton.getInstance().log(2,"PGMainFrame - LEAVING: handleImportDiagImage");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleImportDiagImage");
		
	
	}
	
	/**************************************************************************
	 * Copy a file from source to destination
	 * @param blockSource file  input source
	 * @param dptFile file output destination
	 * 
	 ***************************************************************************/
	public boolean copyFile(File blockSource,File dptFile)
	{
		boolean sucess = false;
		try
		{
			InputStream input = new FileInputStream(blockSource);
			OutputStream output = new FileOutputStream(dptFile);	
		
			byte[] buf = new byte[1024]; 
			int len;
			// read returns -1 at end of stream; the loop also stops on 0, which a blocking file
			// read only returns for an empty buffer.
			while ((len = input.read(buf)) > 0)
			{
			output.write(buf, 0, len);
			}		

		input.close();
		output.close();
		sucess = true;
		}
		catch(Exception ioException)
	    {
	      
	    	ioException.printStackTrace();
	    }
	    
		return sucess;
	}
	
	/**
	 * Saves linker contents, closes the project and resets the application modes. Returns false,
	 * leaving the modes untouched, when closeProject refuses to close.
	 */
	public boolean shutdownProject()
    {
        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - ENTERING: shutdownProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - ENTERING: shutdownProject");
        
        // The encrypt and export actions are disabled before the close attempt, so they stay
        // disabled even when closing is refused.
        getAppState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
        
        // The linker contents are saved only when a project with a non-empty path is present,
        // because there is nowhere to save them otherwise.
        if (   (Boolean.valueOf((Application.instance().getProject() != null))).
               booleanValue()
              && (Boolean.valueOf(Application.instance().getProject().GetPath() != null)).
                booleanValue()
              && Application.instance().getProject().GetPath().length() > 0
            )
        {
            ResultViewFactory.getSoleInstance().getLinkerCtrl().saveContents();
        }
        
        boolean isClosed = closeProject();
        if(!isClosed)
        {
            ILogger.Singleton.getInstance().log(2,
                    "PGMainFrame - LEAVING: shutdownProject - FALSE");
            Application.instance().getLogger(PGMainFrame.class.getName()).info(
                    "PGMainFrame - LEAVING: shutdownProject - FALSE");
            return false;
        }
               
        // Modes and the output window are reset only when no editor frames remain open.
        if (DESKTOP_PANE.getFrameCount() == 0)               
        {
            if(AppOperationMode.FSmode.getState())
            {
                // Leaves FS mode for ST mode, and the title is rebuilt to match the new mode.
                AppOperationMode.FSmode.forceStState();
                super.setTitle(getFrameTitle());
            }           
            
            if(AppOperationMode.online.getState())
            {
                AppOperationMode.online.changeState();
            }
            // The output window stays visible while the error stack is shown.
            if(!AppOperationMode.errorStackShown.getState())
            {
                OUTPUT_WINDOW.setVisible(false);
                getAppState("INTELOUTPUT_WINDOW").setState(false);
            }
        }
        
        STATUS_BAR.setLinkedState();
        Application.instance().setOfflineProjectPath("");
		forcingVTStopped();
		DiagnosticManager.instance().releasePvisAdapter();
        
        
        ILogger.Singleton.getInstance().log(2,
            "PGMainFrame - LEAVING: shutdownProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
            "PGMainFrame - LEAVING: shutdownProject");
        
        return true;
    }
	
	/***************************************************************************
     * Closes the current project.
     ***************************************************************************/
	@Override
	public void handleCloseProject(){
	    shutdownProject();
	}

    /**
     * Returns false when the configurator is still running, when an editor frame refuses to close,
     * or when the user stops the close at the unlinked warning. Returns true otherwise, including
     * when no project is loaded or the project's Close call fails.
     */
    public boolean closeProject()
    {
        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - ENTERING: closeProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - ENTERING: closeProject");
        
        if (AppOperationMode.projectLoaded.getState())
        {
            IApp app = 
                Application.instance().getApp();
            
            // programm configurator is running
            if(app.IsPssConfiguratorRunning())
            {
                // The warning lets the user close the configurator; the running check is repeated
                // after it returns and blocks the close if the configurator is still open.
                ValidationSupport vs = new ValidationSupport();                
                vs.raiseValidationWarning(  ResUtils.getResString("PG_CLOSE_CONFIG_WIN"), 
                                        ResUtils.getResString("CMD_WARNING"));
            }
            if(app.IsPssConfiguratorRunning())
            {
                // configurator is still running - we can not close the 
                // project -> exit
                return false;
            }   
                
            // close all open frames
		  if (!DESKTOP_PANE.closeAll())
            {
					return false;
            }        
            
            
            if(!isProjectLinked())
            {
                WinProPreferences prefs = WinProPreferences.getInstance();
                String showWarning = 
                prefs.getPreferenceValue("SHOW_LINK_WARNING_ON_SUTDOWN");
                // The warning is shown unless the preference is exactly "false", ignoring case, so
                // a missing or other value still shows it.
                if(!showWarning.equalsIgnoreCase(new Boolean(false).toString()))
                {
                    JCheckBox doNotShow  
                    = new JCheckBox(
                    PilzResourceManager.instance().getResourceString("DO_NOT_SHOW_DIALOG_AGAIN"));
                    Object[] objects = new Object[2];
                    objects[0] = PilzResourceManager.instance().
                                    getResourceString("PG_CLS_LINKING_WARNING");
                    objects[1] = doNotShow;
                
                    int result = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(),objects,
                    Application.instance().getDialogTitle(), 0,1);
                
                    // Option index 1 of the confirm dialog stops the close. The "do not show
                    // again" box is stored even when the user stops the close.
                    boolean bResult = result==1;

                    if(doNotShow.isSelected())
                    {
                    prefs.setPreferencesValue("SHOW_LINK_WARNING_ON_SUTDOWN", new Boolean(false).toString());
                    }

                    if(bResult)
                    {
                    return false;               
                    }
                }               
            }
            
            if (DESKTOP_PANE.getFrameCount() == 0)
            {
                ResultViewFactory.getSoleInstance().getLinkerCtrl().clearLinkMessagesKeepTab();
               
               // A result of 0 means the project closed; any other value leaves the project loaded
               // and all its state unchanged, yet closeProject still returns true.
               long result = Application.instance().getProject().Close();
                
                if(result == 0)
                {
                    AppOperationMode.projectLoaded.changeState();
                    getAppState("PROJECT").setState(false);
                    getAppState("FULLSCREEN").setState(false);
                    // clean up main browser window
                    BROWSER_WINDOW.getProjectStructureTree().close();

					BROWSER_WINDOW.getProgramStructure().close();

                    // The FS and ST lookup tables of the tree are cleared after the tree itself,
                    // so no entries for the old project remain.
                    BROWSER_WINDOW.getProjectStructureTree().getFsHashTable().clear(); 
                    BROWSER_WINDOW.getProjectStructureTree().getStHashTable().clear(); 
                                
                    //clean the blockadapter cash
                    BlockAdapterCash adapterCash = BlockAdapterCash.get();
                    adapterCash.clearCash();
                
                    super.setTitle(getFrameTitle());
                    
                    IProject proj = 
                        Application.instance().getOpenedProject();
                    
                    if(proj != null)
                    {
                        BROWSER_WINDOW.getProjectStructureTree().deleteAllVTNodes();
                        
                        // Paths are cleared only when an opened project exists, before that
                        // project is closed.
                        _currentProjectPath		= "";
                        _currentProjectFilePath = "";
                        
						proj.close();        
                    }
                }
                
            }
        }
        
        ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: closeProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: closeProject");
        
        return true;
    }
     
    public boolean isPrintCurrentView() {
        return _isPrintCurrentView;
    }
    
    public void setPrintCurrentView(boolean print_current_view) {
        _isPrintCurrentView = print_current_view;
    }
    
    
    @Override
    public void handlePrint()
    {
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handlePrint");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
    			"PGMainFrame - ENTERING: handlePrint");

    	// A normal print always prints the current view; printLinkedProject turns this off for
    	// whole-project printing.
    	setPrintCurrentView(true);
    	// The focus codes are 2 for the output window and 1 or 4 for the active desktop frame; any
    	// other focus prints nothing.
    	int type = WindowFocusManager.get().getFocusedWindow();
    	
    	switch(type)
    	{
    	case 2:
    		getOutputWindow().print();
    		break;
    	case 1:
    	case 4:
    		DESKTOP_PANE.printActiveWindow();		     
    		break;
    	}
    	ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handlePrint");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
    			"PGMainFrame - LEAVING: handlePrint");
    }
    
    @Override
    public void handlePrintPreview()
    {
    	ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handlePrintPreview");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
    			"PGMainFrame - ENTERING: handlePrintPreview");

        setPrintCurrentView(true);
        
        // The same focus codes as in handlePrint, here for the preview.
        int type = WindowFocusManager.get().getFocusedWindow();

        switch(type)
        {
        case 2:       
            getOutputWindow().printPreview();
            break;
        case 1:
        case 4:
            DESKTOP_PANE.previewActiveWindow();                     
            break;
        }
        
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handlePrintPreview");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
    			"PGMainFrame - LEAVING: handlePrintPreview");
    }

    public void handlePageSetUp()
    {
        ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handlePageSetup");
                Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handlePageSetup");

        Application.instance().getOpenedProject().getPageSettings().showPageDialog();
        
        ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handlePageSetup");
                Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handlePageSetup");
    }
    
    /**
     * Opens the linked project at path with open mode 4 and shows the print dialog; any non-zero
     * result reports the path in an error message instead.
     */
    private void printLinkedProject(String path)
    {
           //Print a linked project.
           setPrintCurrentView(false);                                           
           Dimension currentsize = new Dimension(400,420);
          
           if(Application.instance().getProject().OpenForeignProject((short)4
                                                                     ,path)== 0)
           {
               PGPrintProjectDialog printing = new PGPrintProjectDialog(this,currentsize);
               printing.setVisible(true);
           }
           else            
           {
               String error = "PG_INTER__Sorry_could_not_open_linked_project_at__61";
               String newError = ResUtils.getArgString(error, new Object[]{path});
               DlgUtil.showErrorMsg(this,newError);
           }
    	
    }
    
    public void handlePrintProject()
    {
        ILogger.Singleton.getInstance().log(2,
        	"PGMainFrame - ENTERING: handlePrintProject - spawns workerthread");
                Application.instance().getLogger(PGMainFrame.class.getName()).info(
        	"PGMainFrame - ENTERING: handlePrintProject - spawns workerthread");
        
        // Builds the linked project path from the project path, the FS or ST extension and the
        // project name, e.g. path "P", ext "fs" and name "x" give "P\fs\x.fs". The separator is
        // always a backslash.
        String path = Application.instance().getProject().GetPath();
        String name = Application.instance().getProject().GetFsStPrjProperties().get_pName();
        boolean isdemoState = getAppState("DEMO").getState();
        boolean isServiceState = getAppState("SERVICE").getState();
        boolean isdemoExceeded = getAppState("BLOCKS_EXCEEDED").getState();
        Dimension currentsize = new Dimension(400,420);
        
        String ext;
        if(Application.instance().getProject().IsFS())
        {
        	ext = ResUtils.getResString("PG_INTER_FS_58");
        }
        else
        {
        	ext = ResUtils.getResString("PG_INTER_ST_59");        	
        }
        
        path = path + '\\' + ext +'\\';
        path = path + name +'.'+ ext;
        
        // Online, the print dialog opens directly, without linking.
        if(AppOperationMode.online.getState())
        {
            PGPrintProjectDialog printing = new PGPrintProjectDialog(this,currentsize);
            printing.setVisible(true);
        }
        else
        {                    
            PGMainFrame f = (PGMainFrame)PGMainFrame.instance();
            // A linked project is printed as it is only while no frame has unsaved changes;
            // otherwise it must be linked again first.
            if(f.isProjectLinked() && !DESKTOP_PANE.isFrameModified())
            {
                printLinkedProject(path);
            }
            else
            {
                // Relinking is refused in demo mode with exceeded blocks and in service mode.
                if(isdemoState && isdemoExceeded)
                {                            
                  String msg = ResUtils.getResString("CMD_CANNOT_LINK_TO_PRINT");
                  DlgUtil.showErrorMsg(this,msg);                               
                }
                else
                {
                    if(isServiceState )
                    {
                        String msg = ResUtils.getResString("CMD_CANNOT_LINK_TO_PRINT_IN_SERVICE");
                        DlgUtil.showErrorMsg(this, msg);
                        
                    }
                    else
                    {
                        if(DlgUtil.getConfirmation(this,ResUtils.getResString("CMD_WARNING_PRINT_PROJECT_MSG")) == 0)
                        {
                           //linker has to be started in thread!
                           WorkerThread.getSoleInstance().addCommand(new Command(path));
                        }
                    }
                 }
            } 
        }               
        
        ILogger.Singleton.getInstance().log(2,
        	"PGMainFrame - LEAVING: handleDeleteCode");
                Application.instance().getLogger(PGMainFrame.class.getName()).info(
        	"PGMainFrame - LEAVING: handleDeleteCode");
        
    }

    /***************************************************************************
     * Shows the properties of the selected browser node, or the project
     * properties dialog if nothing is selected.
     */
    @Override
    public void handleProjectProperties()
    {
	    ILogger.Singleton.getInstance().log(2,
		    "PGMainFrame - ENTERING: handleProjectProperties");
            Application.instance().getLogger(PGMainFrame.class.getName()).info(
		    "PGMainFrame - ENTERING: handleProjectProperties");
        
       PGBrowserTree tree = 
           BROWSER_WINDOW.getProjectStructureTree();
       PGTreeNode selNode = (PGTreeNode)tree.getLastSelectedPathComponent();
       
       // A selection that is not a PGTreeNode, or no selection, falls through to the project
       // properties dialog.
       if(!tree.isSelectionEmpty() && selNode instanceof PGTreeNode)
       {
        
           //pop up project properties of selected node
           selNode.handleProjectProperties();
       }
       else
      {
            // The dialog is not kept; its constructor alone is relied on to show it.
            PGFSSTProjPropertiesDialog propDialog = 
                new PGFSSTProjPropertiesDialog(this);                 
      }
        
	    ILogger.Singleton.getInstance().log(2,
		    "PGMainFrame - LEAVING: handleProjectProperties");
            Application.instance().getLogger(PGMainFrame.class.getName()).info(
		    "PGMainFrame - LEAVING: handleProjectProperties");
        
    }
    
    public boolean isShuttingDown()
    {
        return _shuttingDown;
    }
    
    public void setShuttingDown(boolean shut)
    {
        this._shuttingDown = shut;        
    }
    
    
    public void	handleEditDiagnosticTypes()
    {
    	ILogger.Singleton.getInstance().log(2,
    			"PGMainFrame - ENTERING: handleEditDiagTypes");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
    			"PGMainFrame - ENTERING: handleEditDiagTypes");
    	
    	// Gets the frame without creating it, so a null result means no table is open and nothing
    	// needs saving.
    	DiagnosticFrame diagFrame = DiagnosticFrame.getInstanceWithoutCreating();
    	// With unsaved diagnostic table changes, the table must be saved before the editor opens.
    	// Declining the prompt, or a failed save, leaves the editor closed.
    	if(diagFrame!= null && diagFrame.isModified())
    	{
    		if(DlgUtil.getConfirmation(this, ResUtils.getResString("SAVE_TABLE_TO_OPEN_EDITOR")) != 0)
    			return;
    		boolean saved = diagFrame.save();
    		if(saved)
    			launchDiagnosticEditor();
    		ILogger.Singleton.getInstance().log(2,
    		"PGMainFrame - Launched Diagnostic Editor");
    		Application.instance().getLogger(PGMainFrame.class.getName()).info(
    		"PGMainFrame - Launched Diagnostic Editor");
    	}
    	else
    		launchDiagnosticEditor();
    	
    	ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - LEAVING: handleEditDiagTypes");
    	Application.instance().getLogger(PGMainFrame.class.getName()).info(
		"PGMainFrame - LEAVING: handleEditDiagTypes");
    }
    
    private void launchDiagnosticEditor() {
    	// The wait cursor is started before the dialog is built, which may take time.
    	WaitCursor.get().startTimer(this);
    	_diagnosticEditorDialog = new DiagnosticEditorDialog(this);
    	_diagnosticEditorDialog.setVisible(true);
    }

	/**
	 * Drops the reference to the diagnostic editor so that a later launch creates a new dialog.
	 */
	public void clearDiagnosticEditor() {
		_diagnosticEditorDialog = null;	
	}

				
	/** 
	 *  handle the Print Diagnostic Types menu option 
	 *  
	 */
	public void handlePrintDiagTypes()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handlePrintDiagTypes");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handlePrintDiagTypes");
		// Print all known diagnostic types available for the supported
		// hardware
		DiagnosticPrintingManager printManager = new DiagnosticPrintingManager();
		PGPrintManager.getInstance().printTheObjects(printManager.getPrintAdapter(), ResUtils.getResString("PRINT_ALL_DIAG_TYPES"));
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handlePrintDiagTypes");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handlePrintDiagTypes");
	}

	public void handlePrintUsedDiagTypes()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handlePrintUsedDiagTypes");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handlePrintUsedDiagTypes");
		// Print the diagnostic types in use
		DiagnosticPrintingManager printManager = new DiagnosticPrintingManager();
		PGPrintManager.getInstance().printTheObjects(printManager.getUsedDiagPrintAdapter(), ResUtils.getResString("DIAG_TYPES_IN_USE"));
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handlePrintUsedDiagTypes");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handlePrintUsedDiagTypes");
	}

	@Override
	public void handleExit()
    {
    	ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleExit");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleExit");

		//If Rewire is still running then PG cannot be closed
		if(!(getAppState("REWIRE_NOT_RUNNING").getState()))
		{
			DlgUtil.showWarningMsg(this, ResUtils.getResString("PG_CLOSE_REWIRE_MESSAGE"));
			
			ILogger.Singleton.getInstance().log(2, "PGMainFrame - Cannot exit - Rewire Running");
			Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - Cannot exit - Rewire Running");
			return;
		}

		// From here on the frame is marked as shutting down, even if one of the configurator
		// checks below cancels the exit.
		setShuttingDown(true);

		IApp app = Application.instance().getApp();

    	if (app.IsPssConfiguratorRunning())
		{
			new ValidationSupport().raiseValidationWarning(ResUtils.getResString("PG_CLOSE_CONFIG_WIN"), ResUtils.getResString("CMD_WARNING"));
			return;
		}
		else if (app.IsSBUSConfiguratorRunning() && app.GetToolLanguage() != _toolLang)
		{
			new ValidationSupport().raiseValidationWarning(ResUtils.getResString("PG_CLOSE_SBUS_CONFIG"), ResUtils.getResString("CMD_WARNING"));
			return;
		}
    	else if(PmiMicroDiagConfiguratorThread.instance().isRunning())
		{
			new ValidationSupport().raiseValidationWarning(ResUtils.getResString("PG_CLOSE_PMI_CONFIG"), ResUtils.getResString("CMD_WARNING"));
			return;
		}
		else if (IConnectionManager.SingleTon.instance().getConnectionSetupAdapter().isConnectionSetupDialogShowing())
		{
			new ValidationSupport().raiseValidationWarning(ResUtils.getResString("PG_CLOSE_TCP_CONFIG_WIN"), ResUtils.getResString("CMD_WARNING")); 
			return;
		}
		
		// only save results viewer when the project has a path
		if( Application.instance().getProject() != null && 
		    Application.instance().getProject().GetPath() != null &&
		    Application.instance().getProject().GetPath().length() > 0 )
		ResultViewFactory.getSoleInstance().getLinkerCtrl().saveContents();

		// If closing the project fails or is cancelled, exit stops here, and the window layout and
		// the toolbar states are left unsaved.
		if (!closeProject())
		{
			return;
		}
		
		saveExtendedState();
		
		LanguageChangeManager.instance().changeLanguageIfNecessary();
		
		IControlManager.singleton.getControlManager().dockOperationsBrowserWindow();

		//dock all tool bars
		if(_toolBar.isFloated())
		{
			_toolBar.dockIt();
		}
		if(_blockToolBar.isFloated())
		{
			_blockToolBar.dockIt();
		}
		if(_toolsToolBar.isFloated())
		{
			_toolsToolBar.dockIt();
		}
		if(_fbToolBar.isFloated())
		{
			_fbToolBar.dockIt();
		}
		if(_fbbranchToolBar.isFloated())
		{
			_fbbranchToolBar.dockIt();
		}
		if(_ldToolBar.isFloated())
		{
			_ldToolBar.dockIt();
		}
		if(_diagnosticToolBar.isFloated())
		{
			_diagnosticToolBar.dockIt();
		}
		if (_menuBar.isFloated())
		{
			_menuBar.dockIt();
		}

		if (BROWSER_WINDOW.isFloated())
		{
			BROWSER_WINDOW.dockIt();
		}
		
		if (OUTPUT_WINDOW.isFloated())
		{
			OUTPUT_WINDOW.dockIt();
		}
		
		if(PowerFlowPopupDialog.instance().isFloated())
		{
			PowerFlowPopupDialog.instance().dockIt();
		}

		// The states file name includes the locale suffix fixed at startup, so each language keeps
		// its own layout file.
		SaveDockFloatStates("PSSWINPRO" + _initialLocaleSuffix + ".TMP");
		
		ApplicationStateManager.getInstance().saveToolBarsStates();
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - Spawning Thread to stop online functions");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - Spawning Thread to stop online functions");

		// The shutdown runs on the worker thread so this event thread can show the progress
		// dialog; the command waits for the middletier semaphore before going offline and shutting
		// the application down.
		WorkerThread.getSoleInstance().addCommand(new ICommand()
		{
			public void execute()
			{
				try
				{
					// The wait is bounded: if the semaphore is not granted, the catch branch
					// closes the window without calling System.exit and raises a
					// SevereRuntimeException on the event thread.
					Semaphore.getSoleInstance().acquire(999999L, this);
				
					// Going offline comes before stopping online activity and shutting down the
					// middletier, so no live connection is left open when the application state is
					// released.
					if (Application.instance().getApp().GetPssInstance().IsOnline())
					{
						Application.instance().getApp().GetPssInstance().GoOffline();
					}

					Application.instance().getOnlineActivityManager().stopOnlineActivity();
					Application.instance().getApp().shutdown();

					// Dispose and exit are posted back to the event thread, because Swing
					// components must only be touched there; the lock is released before the frame
					// is disposed.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							ProgressDialog.getInstance().stop();
							PilzAppLock.unlockApp();
							PGMainFrame.this.dispose();

							System.exit(0);
						}
					});
				}
				catch (Exception ex)
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							ProgressDialog.getInstance().stop();
							PilzAppLock.unlockApp();
							PGMainFrame.this.dispose();

				 			throw new SevereRuntimeException("PGMainFrame.handleExit(). Timeout expired waiting" + 
	                                                         "for the middletier semaphore");
						}
					});
				}
				finally
				{
					// Runs on success and on failure, so the semaphore is always released by the
					// same owner that acquired it.
					Semaphore.getSoleInstance().release(this);
				}
			}
		});

		String pleaseWait = ResUtils.getResString("PLEASE_WAIT");
		String closeTitle = ResUtils.getResString("CLOSE_TITLE");
		
		// The progress dialog is opened after the worker command has been queued; the worker stops
		// it on either outcome.
		ProgressDialog.getInstance().start(pleaseWait, closeTitle);
		
		Runtime runTime = Runtime.getRuntime();
		
		try
		{
			// PLKill.exe is skipped while the SBUS configurator runs. The path is built from the
			// working directory with a Windows separator.
			if (!app.IsSBUSConfiguratorRunning())
			{
				String locationOfWinPro = System.getProperty("user.dir");
				
				ILogger.Singleton.getInstance().log(2, "Shutting down Project Language - " + locationOfWinPro);
				Application.instance().getLogger(PGMainFrame.class.getName()).info("Shutting down Project Language - " + locationOfWinPro);
	
				runTime.exec(locationOfWinPro + "\\PLKill.exe");
			}
		}
		catch (IOException ioe)
		{
			ILogger.Singleton.getInstance().log(4, "Failed to shutdown ProjectLanguage.exe or Project Language was not running.");
			Application.instance().getLogger(PGMainFrame.class.getName()).error("Failed to shutdown ProjectLanguage.exe or Project Language was not running.");
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleExit - Shutting down logging...");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleExit - Shutting down logging...");
		
		// Logging is shut down last, after every log call in this method; anything the worker
		// thread logs later may be lost.
		ILogger.Singleton.getInstance().shutdown();

		// The frame is only hidden here; it is disposed by the worker callback once the middletier
		// has shut down.
		setVisible(false);
    }
	
	/**
	 * Stores whether the frame is fully maximised as the APP_SIZE_MAXIMISED preference and writes
	 * the preferences to file. Being maximised in only one direction counts as "Notmaximised".
	 */
	public void saveExtendedState()
	{
		if (getExtendedState() == Frame.MAXIMIZED_BOTH)
		{
			WinProPreferences.getInstance().setPreferencesValue("APP_SIZE_MAXIMISED", "Maximised");
		}
		else 
		{
			WinProPreferences.getInstance().setPreferencesValue("APP_SIZE_MAXIMISED", "Notmaximised");
		}

		//  save preference changes to file
		WinProPreferences.getInstance().savePreferences();		
	}

	public void handleNewOrganisationalBlock()
	{
		/*
		 Show the new Block Dialog window
		*/
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewOB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewOB");
		
		// The last argument selects the kind of block the dialog creates; the other handlers pass
		// 7, 8, 9 and 10. The result is kept in _blkCreateDlg so that addBlkToEdtrAndTree can read
		// it.
		_blkCreateDlg = new NewCodeBlock(this, (short) 0, new Dimension(400, 408), (short) 6);
		
		/*
		 Check if OK hit in Dialog Box
		*/
		if (_blkCreateDlg.getAction() == 1)
		{
			addBlkToEdtrAndTree();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewOB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewOB");
	}

	public void handleNewProgramBlock()
	{
		/*
		 Show the new Block Dialog window
		*/
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewProgramBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewProgramBlock");
		
		_blkCreateDlg = new NewCodeBlock(this, (short) 0, new Dimension(400, 408), (short) 7);
		
		/*
		 Check if OK hit in Dialog Box
		*/
		if (_blkCreateDlg.getAction() == 1)
		{
			addBlkToEdtrAndTree();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewProgramBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewProgramBlock");
	}

	public void handleNewFunctionBlock()
	{
		/*
		 Show the new Block Dialog window
		*/
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewFB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewFB");

		_blkCreateDlg = new NewCodeBlock(this, (short) 0, new Dimension(400, 408), (short) 8);
		
		/*
		 Check if OK hit in Dialog Box
		*/
		if (_blkCreateDlg.getAction() == 1)
		{
			addBlkToEdtrAndTree();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewFB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewFB");
	}

	public void handleNewStandardFunctionBlock()
	{
		/*
		 Show the new Block Dialog window
		*/
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewStandardFB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewStandardFB");
		
		_blkCreateDlg = new NewCodeBlock(this, (short) 0, new Dimension(400, 408), (short) 9);	
		
		/*
		 Check if OK hit in Dialog Box
		*/
		if (_blkCreateDlg.getAction() == 1)
		{
			addBlkToEdtrAndTree();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewStandardFB");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewStandardFB");
	}

	public void handleNewDataBlock()
	{
		/*
		 Show the new Block Dialog window
		*/
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewDataBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewDataBlock");
		
		_blkCreateDlg = new NewDataBlock(this, (short) 0, new Dimension(400, 408), (short) 10);
		
		/*
		 Check if OK hit in Dialog Box
		*/
		if (_blkCreateDlg.getAction() == 1)
		{
			addBlkToEdtrAndTree();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewDataBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewDataBlock");
	}

	/**
	 * Opens the block just created by the last dialog in an editor frame. It depends on
	 * _blkCreateDlg having been set by one of the handleNew methods and having returned a block.
	 */
	public void addBlkToEdtrAndTree()
	{
		IPGBlock newBlk = _blkCreateDlg.getNewBlock();
		// The block id is narrowed to short, so ids outside the short range wrap around.
		short blkNo = (short)newBlk.getId();
		String blkName = newBlk.getName();

		Application.instance().getLogger(getClass().getName()).debug(">>> PGMainFrame::addBlkToEdtrAndTree(Block " + blkName + ")");

		PGFrameFactory.getSoleInstance().openFrame(blkName, blkNo, false);
		
		// The initial frame is inserted only when opening the block made a code block frame
		// current; data blocks may have none.
		if (CodeBlockUtils.getCurrentCodeBlockFrame() != null)
		{
			CodeBlockUtils.getCurrentCodeBlockFrame().insertInitialFrame();
		}

		Application.instance().getLogger(getClass().getName()).debug("<<< PGMainFrame::addBlkToEdtrAndTree(Block " + blkName + ")");
	}
	
	/** 
	 *  handle the Block Properties menu option 
	 */
	public void handleBlockProperties()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleBlockProperties");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleBlockProperties");

		PGBrowserTree browserTree = getBrowserWin().getProjectStructureTree();
		// This value can be null; it is only used after the emptiness check below.
		PGTreeNode selectedNode = (PGTreeNode)browserTree.getLastSelectedPathComponent();

		if (!browserTree.isSelectionEmpty())
		{
			// A block node opens block properties; any other selected node opens project
			// properties.
			if (selectedNode instanceof PGBlockNode)
			{
				selectedNode.handleBlockProperties();
			}
			else
			{
				selectedNode.handleProjectProperties();
			}
		}
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleBlockProperties");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleBlockProperties");
	}

    public static PGBrowserWin getBrowserWin()
    {
		return BROWSER_WINDOW;
    }

	public static PGOutputWin getOutputWindow()
	{
		return OUTPUT_WINDOW;
	}
	
	public void handleNewBlock()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleNewBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleNewBlock");
		PGBrowserTree browserTree = getBrowserWin().getProjectStructureTree();
		PGTreeNode selectedNode = (PGTreeNode)browserTree.getLastSelectedPathComponent();

		// With no selection the default is a new organisational block; otherwise the selected node
		// decides what kind of block to create.
		if (selectedNode != null)
		{
			selectedNode.handleNewBlock();
		}
		else
		{
			handleNewOrganisationalBlock();
		}
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleNewBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleNewBlock");
	}
	
	/*
	 *  Creates a block of the kind named by the node selected in the browser tree
	 *
	 */
	public void createBlock()
	{
		String blkName = ((PGTreeNode)getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent()).getName();
		if (blkName.equals(ResUtils.getResString("BROW_NAME_DATA_BLOCK")))
				{
					handleNewDataBlock();		
				}
		else if (blkName.equals(ResUtils.getResString("BROW_NAME_STANDARD_FUNCTION_BLOCK")))
				{
					handleNewStandardFunctionBlock();		
				}
		else if (blkName.equals(ResUtils.getResString("BROW_NAME_FUNCTION_BLOCK")))
				{
					handleNewFunctionBlock();
				}
		else if (blkName.equals(ResUtils.getResString("BROW_NAME_ORGANISATION_BLOCK")))
				{
					handleNewOrganisationalBlock();
				}
		else if (blkName.equals(ResUtils.getResString("BROW_NAME_PROGRAM_BLOCK")))
				{
					handleNewProgramBlock();
				}
		else 
				{
					handleNewOrganisationalBlock();
				}
	}

	public void handleOpenBlock()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleOpenBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleOpenBlock");
		TreeMediator.getSoleInstance().execute();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleOpenBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleOpenBlock");
	}

	public void handleDeleteBlock()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleDeleteBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleDeleteBlock");
		PGBrowserTree browserTree = getBrowserWin().getProjectStructureTree();
		PGTreeNode selectedNode;
		// With no selection the root is reselected, so the tree always ends up with a selected
		// path.
		PGTreeNode parentNode = browserTree.getRoot();
		
		if (!browserTree.isSelectionEmpty())
		{
			TreePath[] selectedPaths = browserTree.getSelectionModel().getSelectionPaths();

			// With several paths selected, the common parent is chosen before the blocks are
			// deleted, while the paths are still valid.
			if (selectedPaths.length > 1) 
		 	{ 
				parentNode = getParentNode(selectedPaths);
		 		deleteBlocks(selectedPaths);
		 	} 
		 	else 
		 	{
		 		selectedNode = (PGTreeNode)browserTree.getLastSelectedPathComponent();
				parentNode = (PGTreeNode)selectedNode.getParent();
		 		selectedNode.delete();
		 		
		 		// If the node is still found by its name after the delete, it was not removed, so
		 		// it stays selected instead of its parent.
		 		if (browserTree.getNodeFromTable(selectedNode.getName()) != null)
		 		{
		 			parentNode = selectedNode;
		 		}
		  	}
		}
		
		browserTree.setSelectionPath(new TreePath(parentNode.getPath()));
		// The deletion may change which blocks can be encrypted or exported as ASCII, so that
		// state is refreshed afterwards.
		PGBrowserWin.updateEncryptableAndASCIIExportableBlocksAvailableState();
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleDeleteBlock");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleDeleteBlock");
	}


/**
 * Private method that returns the Parent Node of the selected nodes. It is to
 * check that the chosen nodes can be deleted. This is successful if the parent
 * node has been the same for all the nodes.
 * 
 * @param nodes
 *            The paths of the nodes to be deleted
 * @return the Parent node of the given nodes, or the Root Node if the Parent
 *         was different for at least one node
 */
private PGTreeNode getParentNode(TreePath[] nodes) {
    // Returns null when nodes is empty, and the root node when any two parents differ. Parents are
    // compared by getName(), so two different parents that share a name count as the same parent.
    int i;
    PGTreeNode parent, returnNode = null;
    for (i = 0; i < nodes.length; i++) {
        parent = (PGTreeNode) ((PGTreeNode) nodes[i].getLastPathComponent())
                .getParent();
        if (returnNode == null) {
            returnNode = parent;
        }
        else if (!returnNode.getName().equals(parent.getName())) {
            return getBrowserWin().getProjectStructureTree().getRoot();
        }
    }
    return returnNode;
}

/** Method to delete multiple blocks */
public void deleteBlocks(TreePath[] nodesToRemove) {
    ValidationSupport valiSupp = new ValidationSupport();

    /* Confirm whether user wants to delete all selected blocks */
    String strMultiMsg = ResUtils.getResString("PG_DEL_BLOCKS_CONFIRM");
    int delBlocks = DlgUtil.getConfirmation(this, strMultiMsg);
    if (delBlocks == JOptionPane.OK_OPTION) {

        /* loop through each of the selected tree paths */
        for (int i = nodesToRemove.length - 1; i >= 0; i--) {

            // The open editor for the node is closed before DeleteBlock is called, even if the
            // delete later fails.
            PGTreeNode node = (PGTreeNode) nodesToRemove[i]
                    .getLastPathComponent();
            String blockName = node.getName();

            if (node instanceof PGBlockNode) {
                BlockPropertiesAdapter adapter = BlockAdapterCash.get()
                        .getBlockPropertiesAdapter(node.getBlockID());

                if (adapter.isDeletable()) {

                    getDesktop().CloseSelectedBlock(node);
                    short blockID = node.getBlockID();

                    // The shared QueryUserResult is set to true before DeleteBlock. The delete
                    // then counts as successful only if the handle is 0 and the result is still ok
                    // after the call. A handle of 0 with a result that is no longer ok gives no
                    // warning and no notification.
                    QueryUserResult.getSoleInstance().setResult(true);
                    long blockHandle = Application.instance().getProject()
                            .DeleteBlock(blockID);

                    // Observers are notified, the node states are reset and the program structure
                    // is refreshed only on this path. BLOCK_UPDATE_NEEDED is set so that a later
                    // update is run.
                    if ((blockHandle == 0)
                            && QueryUserResult.getSoleInstance().isOk()) {

                        // Inform the observers that the block was deleted
                        BlockSubject.getInstance().notifyBlockDelete(
                                node.getBlockID(), node.getName());
                        BlockPropertiesAdapter.resetBlockNodeStates();
                        BROWSER_WINDOW.getProgramStructure()
                                .updateProgStructure();

                        // set the flag that an update needs to be called.
                        getAppState("BLOCK_UPDATE_NEEDED").setState(true);

                    }
                    else if (blockHandle != 0) {
                        valiSupp
                                .raiseValidationWarning(
                                        ResUtils
                                                .getResString("PG_DEL_BLOCK_FAILED"),
                                        ResUtils
                                                .getResString("PG_DEL_FAIL_MSG"));
                    }
                }
                else {
                    // A non-deletable block gets a message only when the application is offline
                    // and not in service mode. A config block is checked before a read-only one,
                    // so a block that is both gets only the config message. Any other
                    // non-deletable block is skipped without a message.
                    Object[] args = {blockName};
                    IMessageRouter mr = MessageRouter.instance();

                    boolean bOnline = AppOperationMode.online.getState();
                    boolean bService = getAppState("SERVICE").getState();

                    if (!bOnline && !bService) {
                        if (adapter.isConfigBlock()) {
                            mr
                                    .addMessage(ResUtils.getArgString(
                                            "CANNOT_DELETE_BLOCK", args));
                        }
                        else if (adapter.isReadOnly()) {
                            mr
                                    .addMessage(ResUtils.getArgString(
                                            "CANNOT_DELETE_READONLY_BLOCK",
                                            args));
                        }
                    }
                }
            }
        }
    }
}

/** Method to delete a block */
public void deleteBlock() {
    // Get the displayed nodes.
    PGTreeNode node = (PGTreeNode) getBrowserWin().getProjectStructureTree()
            .getLastSelectedPathComponent();

    ValidationSupport valiSupp = new ValidationSupport();

    String blockName = node.getName();

    if (node instanceof PGBlockNode) {

        BlockPropertiesAdapter adapter = BlockAdapterCash.get()
                .getBlockPropertiesAdapter(node.getBlockID());

        if (adapter.isDeletable()) {
            Object[] args = {blockName};
            String strMsg = ResUtils.getArgString("PG_DEL_BLOCK_CONFIRM",
                    args);
            int delBlock = DlgUtil.getConfirmation(this, strMsg);

            // The confirmation is asked only for a deletable block. For a non-deletable block the
            // user never sees the dialog.
            if (delBlock == JOptionPane.OK_OPTION) {

                getDesktop().CloseSelectedBlock(node);
                short blockID = node.getBlockID();

                // This is the same pre-set and check of QueryUserResult as in deleteBlocks.
                QueryUserResult.getSoleInstance().setResult(true);
                long blockHandle = Application.instance().getProject()
                        .DeleteBlock(blockID);

                if ((blockHandle == 0) && QueryUserResult.getSoleInstance().isOk()) {

                    // Inform the observers that the block was deleted
                    BlockSubject.getInstance().notifyBlockDelete(
                            node.getBlockID(), node.getName());
                    BlockPropertiesAdapter.resetBlockNodeStates();
                    BROWSER_WINDOW.getProgramStructure().updateProgStructure();

                    // set the flag that an update needs to be called.
                    getAppState("BLOCK_UPDATE_NEEDED").setState(true);

                }
                else if (blockHandle != 0) {
                    valiSupp.raiseValidationWarning(ResUtils
                            .getResString("PG_DEL_BLOCK_FAILED"), ResUtils
                            .getResString("PG_DEL_FAIL_MSG"));
                }
            }
        }
        else {
            Object[] args = {blockName};
            IMessageRouter mr = MessageRouter.instance();

            boolean bOnline = AppOperationMode.online.getState();
            boolean bService = getAppState("SERVICE").getState();

            if (!bOnline && !bService) {
                if (adapter.isConfigBlock()) {
                    mr.addMessage(ResUtils.getArgString("CANNOT_DELETE_BLOCK",
                            args));
                }
                else if (adapter.isReadOnly()) {
                    mr.addMessage(ResUtils.getArgString(
                            "CANNOT_DELETE_READONLY_BLOCK", args));
                }
            }
        }
    }
}

    /**
     * Method to create a Vector for the ST blocks.
     */
    public Vector createSTVector() {
        // This replaces any earlier ST vector, so the demo count starts from zero on each call.
        _stVec = new Vector();
        return _stVec;
    }

    /**
     * Method to create a Vector for the FS blocks.
     */
    public Vector createFSVector() {
        // This replaces any earlier FS vector, so the demo count starts from zero on each call.
        _fsVec = new Vector();
        return _fsVec;
    }

    /* Method to pause the errorstack */
    public void pauseErrorStack() {
        // This does nothing unless the error stack is shown. When offline, every online connection
        // is closed before pausing.
        if (AppOperationMode.errorStackShown.getState()) {
            if (AppOperationMode.online.getState()) {
                // Pause Error Stack
                ErrorStack.get().pause();
            }
            else {
                // Make sure that no online communication links exist
                Application.instance().getOnlineActivityManager()
                        .closeAllConnections();
                ErrorStack.get().pause();
            }
        }

    }

    /**
     * Method to switch between online and offline mode
     */
    public void handleOnline() {
        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - ENTERING: handleOnline");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - ENTERING: handleOnline");
        // This re-entry guard makes a mode change requested during another mode change return at
        // once, before the error stack is paused or the wait cursor is started.
        if (getAppState("CHANGEMODE_IN_PROCESS").getState()) {
            return;
        }
        else {
            pauseErrorStack();
        }
        // The finally block below always stops the cursor and clears CHANGEMODE_IN_PROCESS. An
        // early return or a ConnectionException therefore never leaves the guard set.
        WaitCursor.get().startTimer(this);
        try {
            if (!AppOperationMode.online.getState()) {// If the mode is currently
                                                        // offline go online
                ILogger.Singleton.getInstance().log(2,
                        "PGMainFrame - Attempting to Go Online");
                Application.instance().getLogger(PGMainFrame.class.getName())
                        .info("PGMainFrame - Attempting to Go Online");
                // validateUser(0) gates going online. When it is refused, INTELONLINE_MULTI is
                // cleared and no other state changes.
                if (validateUser(0)) {
                    // The offline zoom is saved here and put back onto the combo in finally. For
                    // example, the string "150%" would be stored as 1.5f, assuming the conversion
                    // maps percent to a ratio.
                    _offlineScale = DiagramScaleCombo
                            .getFloatFromPercentageString(_diagramScaleCombo
                                    .getSelectedItem().toString());

                    /* remember the offline project path */
                    Application.instance().setOfflineProjectPath();

                    /* set flag that we are currently changing mode */
                    getAppState("CHANGEMODE_IN_PROCESS").setState(true);
                    
                    IPssProject project = Application.instance().getProject();
                    
                    // The linker contents are saved only when a project exists and its path is
                    // non-empty.
                    if (project != null) {
                        if (project.GetPath() != null) {
                            if (project.GetPath().length() > 0) {
                                // save the linker contents before going online
                                ResultViewFactory.getSoleInstance().getLinkerCtrl().saveContents();
                            }
                        }
                    }

                    /* check whether the FS mode is active */
                    boolean bFsMode = AppOperationMode.FSmode.getState();
                    // In demo mode the goOnlineDemoMode methods close the windows themselves.
                    // finaliseOnline then runs even if a window stayed open and the program was
                    // not opened.
                    if (getAppState("DEMO").getState()) {
                        if (bFsMode) {
                            goOnlineDemoModeFS();
                        }
                        else {
                            goOnlineDemoModeST();
                        }
                        finaliseOnline();
                        getAppState("INTELONLINE_MULTI").setState(true);
                    }
                    else { // Online, not demo mode
                        // check that no windows are open, cancel if any are
                        // open.
                        if (!(closeAllWindows())) {
                            // Open the PSS Program
                            IConnectionManager.SingleTon.instance()
                                    .openPSSProgram();
                            System
                                    .out
                                    .println("afteropen pss prog :"
                                            + System.currentTimeMillis());
                            // This records whether the PSS supports multi-segment power flow, for
                            // later use by power flow.
                            if (Application.instance().pssSupportsMultiSeg()) {
                                getAppState("MULTI_POWERFLOW_SUPPORTED")
                                        .setState(true);
                            }
                            else {
                                getAppState("MULTI_POWERFLOW_SUPPORTED").setState(
                                        false);
                            }
                            // We are now fully online - set the relevant flags
                            getAppState("INTELONLINE_MULTI").setState(true);
                            finaliseOnline();
                        }
                        else {
                            // Set the flags to the current state.
                            getAppState("INTELONLINE_MULTI").setState(false);
                        }
                    }
                }
                else {
                    // the user may not go online
                    getAppState("INTELONLINE_MULTI").setState(false);
                }
            }
            else { // If the mode is currently online go offline
                ILogger.Singleton.getInstance().log(2,
                        "PGMainFrame - Attempting to go Offline");
                Application.instance().getLogger(PGMainFrame.class.getName())
                        .info("PGMainFrame - Attempting to go Offline");

                // A running power flow is stopped before windows are closed. It stays stopped even
                // if the user then cancels going offline.
                if (getAppState("PFRUNNING").getState()) {
                    ILogger.Singleton.getInstance().log(2,
                            "PGMainFrame - Powerflow was running so stop it");
                    Application.instance().getLogger(PGMainFrame.class.getName())
                            .info(
                                    "PGMainFrame - Powerflow was running so stop it");
                    handleStopPowerflow();
                }
                boolean returnValue = false;
                // check that no windows are open, cancel if any are open.
                returnValue = closeAllWindows();

                // When the close is cancelled, the application stays online and nothing else is
                // torn down.
                if (returnValue) {
                    // the mode change was cancelled, stay online
                    getAppState("INTELONLINE_MULTI").setState(true);
                }

                if (!returnValue) {

                    // reset the offline project path
                    Application.instance().setOfflineProjectPath("");
                    IConnectionManager.SingleTon.instance().closePSSProgram();
                    // close power flow dialog
                    com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog
                            .instance().setVisible(false);

                    // set the flag to indicate that the mode is now offline
                    getAppState("INTELONLINE_MULTI").setState(false);

                    // defaulting multi power flow supported flag to true by
                    // default
                    getAppState("MULTI_POWERFLOW_SUPPORTED").setState(true);

                    // finalise offline tasks
                    finaliseOnline();

                    // These accept/reject and rewire checks run only in FS mode with a project
                    // loaded.
                    if (AppOperationMode.FSmode.getState()
                            && AppOperationMode.projectLoaded.getState()) {

                        // If the unconfirmed project was loaded prior the go
                        // online, check for accept reject
                        if (Application.instance().getOpenedProject()
                                .isAcceptRejectPendingForCurrentMode()) {
                            // post the rewire accept dialog here.
                            if (getAppState("REWIRE_NOT_RUNNING").getState()) {
                                IRewireUIFacade.RewireFactory
                                        .createNewRewire((Frame) instance())
                                        .showAcceptDialog();
                            }
                        }
                        IProject openedProject = Application.instance()
                                .getOpenedProject();
                        if (openedProject != null) {
                            // have app terminated during rewire
                            if (openedProject.hasAppTerminatedDuringRewire()) {
                                // not a incomplete ST rewire
                                if (!openedProject.isInCompleteRewireModeST()) {
                                    // If undoing a partial rewire fails, the project is closed and
                                    // the method returns early. The finally block still runs, but
                                    // the browser images below are not updated and the LEAVING log
                                    // lines are skipped.
                                    if (!new RewireController()
                                            .undoPartialRewire()) {
                                        closeProject();
                                        ILogger.Singleton
                                                .getInstance()
                                                .log(2,
                                                        "PGMainFrame - Closing project and LEAVING: handleOnline");
                                        Application
                                                .instance()
                                                .getLogger(
                                                        PGMainFrame.class
                                                                .getName())
                                                .info(
                                                        "PGMainFrame - Closing project and LEAVING: handleOnline");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Update the browser with the correct image to show if system is
            // online or offline
            PGBrowserTree tree = BROWSER_WINDOW.getProjectStructureTree();
            PGStructureTree structureTree = BROWSER_WINDOW.getProgramStructure();
            tree.updateOnlineOfflineImage();
            structureTree.updateOnlineOfflineImage();
        }
        catch (ConnectionException e) {
            // On a connection failure, which includes the demo block limit, the browser is
            // finalised for the current mode and the online flag is cleared before the error is
            // shown.
            finaliseOnline();
            getAppState("INTELONLINE_MULTI").setState(false);
            DlgUtil.showErrorMsg(this, e.getMessage());
        }
        finally {
            /* set diagram scale combo */
            _diagramScaleCombo.setValue(_offlineScale);
            _diagramScaleCombo
                    .setSelectedItem(DiagramScaleCombo
                            .getPercentageStringFromFloat(_offlineScale));
            _diagramScaleCombo.updateChanges();

            WaitCursor.get().stopTimer();
            getAppState("CHANGEMODE_IN_PROCESS").setState(false);
        }
        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - LEAVING: handleOffline");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - LEAVING: handleOffline");
    }

    /*
     * closes all application windows and returns true if the close was
     * cancelled or any window is still open. (required for changing the mode)
     */
    private boolean closeAllWindows() {
        // This returns true if either the close was cancelled or any frame is still open, because
        // a close might leave frames open without being reported as cancelled.
        boolean returnValue = false;
        // Close all the windows
        getDesktop().closeAll();
        // Don't change the mode if not all windows are closed.
        if (getDesktop().isLastActionCanceled()) {
            returnValue = true;
        }
        if (getDesktop().getFrameCount() > 0) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * A demo may go online with at most 5 counted blocks. Names that BlockAdapterCash counts are
     * skipped. The check runs after every block, so the 6th uncounted name closes the program and
     * throws.
     */
    private void goOnlineDemoModeST() throws ConnectionException {
        // close all windows
        if (!(closeAllWindows())) {
            // Get PG ST blocks Vector
            _stVec = createSTVector();
            IConnectionManager.SingleTon.instance().openPSSProgram();
            // if there is no project
            if (!(getAppState("PROJECT").getState())) {
                // With no project, the project is put into ST mode before its block IDs are read.
                Application.instance().getProject().SetSTmode();
            }

            // Fetch block Ids of current project
            Enumeration enumeration = Application.instance()
                    .getProject().GetBlockListIds().getBlockIds().elements();
            // Fill BlockNames Vector with all block names
            while (enumeration.hasMoreElements()) {
                IBlockID blockID = (IBlockID) enumeration.nextElement();
                // The names are trimmed before the counted lookup. S_BLOCK_NAME is static, so it
                // keeps the last name read.
                S_BLOCK_NAME = (blockID).get_wcName().trim();
                // Subtract the blocks which are there in demo mode right now
                // and don't count
                if (!BlockAdapterCash.get().isCounted(S_BLOCK_NAME)) {
                    _stVec.add(S_BLOCK_NAME);
                }
                // Check if blocks > 5
                if (_stVec.size() > 5) {
                    // close the PSS program
                    IConnectionManager.SingleTon.instance().closePSSProgram();
                    throw new ConnectionException(ResUtils
                            .getResString("ONLINE_BLOCKS_EXCEEDED_IN_DEMO"));
                }
            }
        }
    }

    /**
     * This is the FS version of goOnlineDemoModeST, with the same limit of 5 blocks. It does not
     * switch the project mode.
     */
    private void goOnlineDemoModeFS() throws ConnectionException {
        // close all windows
        if (!(closeAllWindows())) {
            // Get PG FS blocks Vector
            _fsVec = createFSVector();
            IConnectionManager.SingleTon.instance().openPSSProgram();
            // Fetch block Ids of current project
            Enumeration enumeration = Application.instance()
                    .getProject().GetBlockListIds().getBlockIds().elements();
            // Fill BlockNames Vector with all block names
            while (enumeration.hasMoreElements()) {
                IBlockID blockID = (IBlockID) enumeration.nextElement();
                S_BLOCK_NAME = (blockID).get_wcName().trim();
                // Subtract the blocks which are there in demo mode right now
                // and don't count
                if (!BlockAdapterCash.get().isCounted(S_BLOCK_NAME)) {
                    _fsVec.add(S_BLOCK_NAME);
                }
                // Check if blocks > 5
                if (_fsVec.size() > 5) {
                    // close the PSS program
                    IConnectionManager.SingleTon.instance().closePSSProgram();
                    throw new ConnectionException(ResUtils
                            .getResString("ONLINE_BLOCKS_EXCEEDED_IN_DEMO"));
                }
            }
        }
    }

    private void finaliseOnline() {
        // The adapter cache is cleared on every mode change, because the adapters depend on the
        // online or offline block set.
        BlockAdapterCash.get().clearCash();
        if (AppOperationMode.online.getState()) {
            // select the first tab
            getBrowserWin().getTabbedPane().setSelectedIndex(0);
            // update the structure tree
            partInitializeNodes();
            finishOnline();
            // show the online access rights node if supported
            getBrowserWin().setOnlineAccessRightsNode(pssSupportsAccessRights());
            // add a new listener
            OpenProjectStructureListener projListener = getOpenProjectStructureListener();
            // The listener is removed before it is added, so repeated calls never register it
            // twice.
            getBrowserWin().getTabbedPane().removeChangeListener(projListener);
            getBrowserWin().getTabbedPane().addChangeListener(projListener);
            // open the browser window
            if (!getAppState("INTELBROWSER_WINDOW").getState()) {
                getAppState("INTELBROWSER_WINDOW").setState(true);
            }
            // Focus goes to the project tree after it has been rebuilt.
            getBrowserWin().getProjectStructureTree().requestFocus();
        }
        else { // If the state is changed to offline
            // select the first tab
            getBrowserWin().getTabbedPane().setSelectedIndex(0);
            OpenProjectStructureListener projListener = getOpenProjectStructureListener();
            getBrowserWin().getTabbedPane().removeChangeListener(projListener);
            getBrowserWin().getTabbedPane().addChangeListener(projListener);

            // Offline, the nodes are rebuilt only when a project is loaded.
            if (AppOperationMode.projectLoaded.getState()) {
                initializeNodes();
            }

            finishOnline();

            // re-show the access rights node
            getBrowserWin().showAccessRightsNode();

            // if no project is open, close the browser window and, unless the
            // error stack is shown, the output window
            if (!AppOperationMode.projectLoaded.getState()) {
                getAppState("INTELBROWSER_WINDOW").setState(false);
                if (!AppOperationMode.errorStackShown.getState()) {
                    getAppState("INTELOUTPUT_WINDOW").setState(false);
                }
            }
        }
    }

    private void finishOnline() {
        boolean bOnline = AppOperationMode.online.getState();
        // The access rights password can be edited only while offline.
        _accessRightsPassword.setEnabled(!bOnline);
        getBrowserWin().getProjectStructureTree().close();

        // repopulate the tree nodes
        if (AppOperationMode.projectLoaded.getState() || bOnline) {
            PopulateNodes(true);
        }
        // ONLINE is set last, after the tree has been rebuilt.
        getAppState("ONLINE").setState(bOnline);
    }

    private void partInitializeNodes() {
        // Both block sets are loaded online. The mode that is not current is loaded second, and
        // then the project and the FSmode flag are put back. setStateNoNotify keeps the temporary
        // switches from firing observers. The project mode and the flag must change together so
        // that each part-initialise reads the matching blocks.
        IPssProject project = Application.instance().getProject();

        if (AppOperationMode.FSmode.getState()) {
            // get FS blocks and populate nodes
            project.SetFSmode();
            partInitializeFSNodes();
            // get ST blocks and populate nodes
            project.SetSTmode();
            AppOperationMode.FSmode.setStateNoNotify(false);
            partInitializeSTNodes();
            // set back the project to FS mode.
            project.SetFSmode();
            AppOperationMode.FSmode.setStateNoNotify(true);
        }
        else {
            // get ST blocks and populate nodes.
            project.SetSTmode();
            // populate the ST nodes
            partInitializeSTNodes();
            // get FS blocks and populate blocks.
            project.SetFSmode();
            AppOperationMode.FSmode.setStateNoNotify(true);
            partInitializeFSNodes();
            // set back the project to ST mode.
            project.SetSTmode();
            AppOperationMode.FSmode.setStateNoNotify(false);
        }
    }

    
    /**
     * This method acts upon whether the state of the application is to be
     * standard or fail safe mode
     * 
     */
    public void handleFSSTMode() {
        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - ENTERING: handleFSSTMode - FS is: "
                        + AppOperationMode.FSmode.getState());
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - ENTERING: handleFSSTMode - FS is: "
                        + AppOperationMode.FSmode.getState());
        // changeState flips between FS and ST and notifies observers, so the first log line shows
        // the old mode and the second the new one.
        AppOperationMode.FSmode.changeState();
        updateOnlineOfflineImage();

        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - LEAVING: handleFSSTMode - FS is: "
                        + AppOperationMode.FSmode.getState());
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - LEAVING: handleFSSTMode - FS is: "
                        + AppOperationMode.FSmode.getState());
    }

    // method that should handle when new entries are added; does nothing
    public void handleNewEntries() {
    }

    /**
     * Method to clear the output window
     */
    public void handleOutputWindowClear() {
        // While the PLC config is open, the PLC message view is cleared instead of the output tab.
        if (isPLC_CONFIG_OPEN()) {
            PlcMessageView.get().clear();
        }
        else {
            OUTPUT_WINDOW.getActiveTabView().clear();
        }
    }

    /**
     * Method to remove the tab from the output window
     */
    public void handleOutputWindowCloseTab() {
        // The tab is cleared before it is removed.
        OUTPUT_WINDOW.getActiveTabView().clear();
        OUTPUT_WINDOW.getActiveTabView().removeTab();
    }

    public void handleSetTriggerPoint() {
    }

    /**
     * Toggles the visibility of the browser window
     */
    public void handleBrowserWindow() {
        getAppState("INTELBROWSER_WINDOW").toggleState();
    }

    /**
     * Toggles the visibility of the output window
     */
    public void handleOutputWindow() {
        getAppState("INTELOUTPUT_WINDOW").toggleState();
    }

    /**
     * To cascade the all the child windows present in the Desktop Pane
     */
    public void handleCascadeWindows() {
        DESKTOP_PANE.cascadeWindows();
    }

    public void handleTileWindows() {
     DESKTOP_PANE.tileWindows();
    }

    /**
     * Hides the power flow dialog and closes all windows that are currently
     * open
     * 
     * @return TRUE-- if all windows are closed, FALSE-- if one of the windows
     *         cannot be closed
     */
    public boolean handleCloseAllWindows() {
        boolean closed = true;
        // The power flow dialog is hidden first because it is not a desktop frame and closeAll
        // would not reach it.
        if (com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog
                .instance().isVisible()) {
            com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog
                    .instance().setVisible(false);
        }

        closed = DESKTOP_PANE.closeAll();

        return closed;
    }

    /**
     * Shows the dialog listing the open windows
     */
    public void handleBrowseMoreWindows() {
        PGWindowsDialog windowsDialog = new PGWindowsDialog();
        windowsDialog.setVisible(true);
    }

    /**
     * Handles display of Block Toolbar
     */
    public void handleBlockToolBar() {
        // This sets visibility to the opposite of the shown flag, so it toggles the toolbar.
        _blockToolBar.setVisible(!AppOperationMode.blockToolbarShown.getState());
    }

    /**
     * Handles display of Diagnostic ToolBar
     */
    public void handleDiagnosticToolBar() {
        _diagnosticToolBar.setVisible(!AppOperationMode.diagnosticToolbar
                .getState());
    }

    /**
     * Handles display of Tools Toolbar
     */
    public void handleToolsToolBar() {
        _toolsToolBar.setVisible(!AppOperationMode.toolsToolbarShown.getState());
    }




	/**
	 * show/hide the main toolbar
	 * Toggles Mode: AppOperationMode
	 */
	public void handleMainToolBar()
	{
		// Visibility is set to the inverse of the mode state read at this moment. If the state is
		// true, the toolbar is hidden, and the reverse.
		this._toolBar.setVisible(!AppOperationMode.mainToolbarShown.getState());
	}

	/**
	 * show/hide the ladder logic toolbar
	 * Toggles Mode: AppOperationMode
	 */
	public void handleLadderLogicToolbar()
	{
		// Visibility is the inverse of the current ldToolbar state.
		this._ldToolBar.setVisible(!AppOperationMode.ldToolbar.getState());
	}

	/**
	 * show/hide the function block toolbar
	 * Toggles Mode: AppOperationMode
	 */
	public void handleFunctionBlockToolbar()
	{
		// Visibility is the inverse of the current fbToolbar state.
		this._fbToolBar.setVisible(!AppOperationMode.fbToolbar.getState());
	}

	/**
	 * show/hide the function block branch toolbar
	 * Toggles Mode: AppOperationMode
	 */
	public void handleFunctionBlockBranchToolbar()
	{
		// Visibility is the inverse of the current fbbranchToolbar state.
		this._fbbranchToolBar.setVisible(!AppOperationMode.fbbranchToolbar.getState());
	}

	/**
	 * launch hardware configurator
	 */
	public void handleConfiguration()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleConfiguration - Launch PSS Config");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleConfiguration - Launch PSS Config");
		Application.instance().getProject().StartPssConfigurator();
	}

	/**
	 * view entire screen only
	 */
	public void handleFullScreen()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleFullScreen");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleFullScreen");
		
		//get the current fullscreen state
		IBooleanSubject fullscreenState = getAppState("FULLSCREEN");

        //do we have any active frames?
        boolean haveFrame = false;
        // Full screen is only entered when a frame exists and one of them is selected, because
        // that selected frame is the one maximised below.
        if (DESKTOP_PANE.getFrameCount() > 0 && DESKTOP_PANE.getSelectedFrame() != null)
        	haveFrame = true; 

        // The FULLSCREEN state acts as the toggle: when set, this call leaves full screen;
        // otherwise it tries to enter it.
        if (fullscreenState.getState()) 
        {
		   //full screen enabled: rollback to old values
		   OUTPUT_WINDOW.setVisible(OLD_OUTPUT_WINDOW);
		   BROWSER_WINDOW.setVisible(OLD_BROWSER_WINDOW);
		   fullscreenState.setState(false);
		   IN_FULL_SCREEN = false;
        } 
		else 
		{
		   //enable full screen 
			if (haveFrame) 
			{
				// remember old states of all window to be able to return to the 
				// window arrangement seen before entering the full screen mode
				OLD_BROWSER_WINDOW = getAppState("INTELBROWSER_WINDOW").getState();
				OLD_OUTPUT_WINDOW = getAppState("INTELOUTPUT_WINDOW").getState();
	
				//disable the intelligent panels
				OUTPUT_WINDOW.setVisible(false);
				BROWSER_WINDOW.setVisible(false);
				// FULLSCREEN is set before maximising. If setMaximum throws, FULLSCREEN stays true
				// while IN_FULL_SCREEN stays false, and the panels remain hidden.
				fullscreenState.setState(true);
				
				//maximise the frame
				try {
					DESKTOP_PANE.getSelectedFrame().setMaximum(true);
					// Reached only when the maximise succeeded.
					IN_FULL_SCREEN = true;
				} catch (Exception e) {
					ILogger.Singleton.getInstance().logp(3, "PGMainFrame", "handleFullScreen", "Can't maximise selected frame");
					Application.instance().getLogger(PGMainFrame.class.getName()).warn("Can't maximise selected frame");
				}					
			}					
		}
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleFullScreen");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleFullScreen");
    }

	/**
	 * open the symbol table
	 */
	public void handleOpenSymbolTable()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleOpenSymbolTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleOpenSymbolTable");
		
		// The symbol table is opened only while offline; online the call does nothing.
		if (AppOperationMode.online.getState() == false)
		{
			PGFrameFactory.getSoleInstance().openSymbolTable();
		}
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleOpenSymbolTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleOpenSymbolTable");
	}

	/**
	 * open the diagnostic table
	 */
	public void handleOpenDiagnosticsTable()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleOpenDiagnosticTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleOpenDiagnosticTable");
		
		// The diagnostic table is opened only while offline; online the call does nothing.
		if (AppOperationMode.online.getState() == false)
		{
			PGFrameFactory.getSoleInstance().openDianosticTable();
		}
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleOpenDiagnosticTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleOpenDiagnosticTable");
	}

	/**
	 * add a symbol to the diagnostic table
	 */
	public void handleAddToDiagnostictable()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAddToDiagnosticTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAddToDiagnosticTable");

		CodeBlockFrame acbFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
		// With no active code block frame, nothing is added.
		if (acbFrame != null)
		{
			acbFrame.getCodeManager().addToDiagnosticTable();
		}
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleAddToDiagnosticTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleAddToDiagnosticTable");
	}

	/**
	 * launch SafetyBus configurator
	 */
	public void handleSBusConfigurator()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleSBusConfigurator - Launch SafetyBus Config");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSBusConfigurator - Launch SafetyBus Config");

		boolean bFsMode = AppOperationMode.FSmode.getState();
		boolean bCanShowCFG = getAppState("REWIRE_NOT_RUNNING").getState();
		// Three outcomes: a rewire is running and the app is not in FS mode, so a warning is
		// shown; a rewire is running in FS mode, so an error is shown; no rewire is running, so
		// the configurator is launched.
		boolean bCannotChangeMode = bCanShowCFG == false && bFsMode == false;

		if (bCannotChangeMode == true)
		{
			// After this warning the method continues to the LEAVING log and does nothing more.
			Pilz_JOptionPane.showMessageDialog(
				this, 
				ResUtils.getResString("PG_CANNOT_CHANGE_MODE"),
				Application.instance().getDialogTitle(),
				JOptionPane.WARNING_MESSAGE);			
		}
		else if (bCanShowCFG == false)
		{
			DlgUtil.showErrorMsg(this, ResUtils.getResString("SBUS_CANNOT_START_FINISH_REWIRE"));
			// This early return also skips the LEAVING log.
			return;
		}
		else
		{
			if (bFsMode == false)
			{
				// change to fs mode
				AppOperationMode.FSmode.setState(true);
				// The state is read back because setState(true) is not taken as proof that FS mode
				// is now active. The configurator starts only if the re-read value is true.
				bFsMode = AppOperationMode.FSmode.getState();
			}
			if (bFsMode)
			{
				// The access password CRC is handed to the PSS and the password string is saved
				// before the configurator starts.
				Application.instance().getPss().SetAccessRightsPassword(Application.instance().getProject().GetCrcFromString(getUserPassword()));
				Application.instance().getProject().SaveCurrentPasswordString(getUserPassword());				
				//----- Launch SBus Config Dialog
				Application.instance().getProject().StartPssSBusConfigurator();
				//----- Update state after opening Config Dialog
				updateOnlineOfflineImage();
			}
		}
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleSBusConfigurator - Launch SafetyBus Config");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSBusConfigurator - Launch SafetyBus Config");
	}

	/**
	 * launch SafetyBus configurator
	 */
	public void handleSBusConfiguratorForSafetyBusInterface(int pSbusInterfaceId)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleSBusConfiguratorForSafetyBusInterface - Launch SafetyBus Config for Interface " + pSbusInterfaceId);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSBusConfiguratorForSafetyBusInterface - Launch SafetyBus Config for Interface " + pSbusInterfaceId);

		boolean bFsMode = AppOperationMode.FSmode.getState();				
		boolean bCanShowCFG = getAppState("REWIRE_NOT_RUNNING").getState();
		// Same three-way decision as handleSBusConfigurator.
		boolean bCannotChangeMode = bCanShowCFG == false && bFsMode == false;

		if (bCannotChangeMode == true)
		{
			Pilz_JOptionPane.showMessageDialog(
				this, 
				ResUtils.getResString("PG_CANNOT_CHANGE_MODE"),
				Application.instance().getDialogTitle(),
				JOptionPane.WARNING_MESSAGE);			
		}
		else if (bCanShowCFG  == false) // SBus Rewire operation in progress, it cannot be stopped
		{
			DlgUtil.showErrorMsg(this, ResUtils.getResString("SBUS_CANNOT_START_FINISH_REWIRE"));
			// This early return also skips the LEAVING log.
			return;
		}
		else
		{
			if (bFsMode == false)
			{
				// change to fs mode
				AppOperationMode.FSmode.setState(true);
				// Unlike handleSBusConfigurator, FS mode is not read back here. The configurator
				// below starts whether or not the switch took effect.
				updateOnlineOfflineImage();
			}
			//----- Launch SBus Config Dialog
			Application.instance().getProject().StartPssSBusConfiguratorForInterface((short) pSbusInterfaceId);
		}
		
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSBusConfiguratorForSafetyBusInterface - Launch SafetyBus Config for Interface " + pSbusInterfaceId);
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleSBusConfiguratorForSafetyBusInterface - Launch SafetyBus Config for Interface " + pSbusInterfaceId);
	}
	
	
	/**
	 * This method returns the string corresponding to the text "About application version".
	 * 
	 * @return The string corresponding to the text "About application version".
	 */
	@Override
	public String getApplicationVersion()
	{
		return ResUtils.getResString("ABOUT_APPLICATION_VERSION");
	}

	/**
	 * display the about dialog
	 */
	@Override
	public void handleAbout()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAbout");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAbout");

		new PGAboutDialog(this, ResUtils.getResString("CMD_NAME_ABOUT")).setVisible(true);
	}

	/**
	 * display the license dialog
	 */
	public void handleLicense()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleLicense");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleLicense");

		// not possible if project modified 
		if (PilzStateManager.getSoleInstance().getState("PROJECT_MODIFIED").getState() == false)
		{
			SWTLicensingThread.getInstance().runThread(getApplicationLocale());
		}
	}

	@Override
	public short getToolId()
	{
		// Constant tool id reported to the framework for this application.
		return 1;
	}

	/**
	 * display the options dialog
	 */
	public void handleOptions()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleOptions");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleOptions");

		WaitCursor.get().startTimer(this);
		// A new dialog is built on every call and replaces the static reference. The wait cursor
		// covers only the construction.
		OPTIONS_DIALOG = new Options(this);
		WaitCursor.get().stopTimer();
		// The wait cursor is stopped before showing, so it is not displayed while the dialog is
		// open.
		OPTIONS_DIALOG.setVisible(true);
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleOptions");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleOptions");
	}

	/**
	 * open the encryption dialog, with the blocks selected in the browser
	 * when invoked from the popup menu
	 */
	public void handleEncryptBlocks()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleEncryptBlocks");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleEncryptBlocks");

		Vector<PGBlockNode> list = null;

		TreePath[] paths = getBrowserWin().getProjectStructureTree().getSelectionPaths();
		// The popup flag is read once and cleared right away, so it applies to this call only,
		// even if the user later cancels.
		boolean bEncryptionFromPopupMenu = PGBlockNode.ENCRYPTION_FROM_POPUP;
		if (bEncryptionFromPopupMenu) 
		{
			PGBlockNode.ENCRYPTION_FROM_POPUP = false; // reset again
		}
		// The list stays null when nothing is selected in the tree or the call did not come from
		// the popup menu.
		if (paths != null)
		{
			if (bEncryptionFromPopupMenu == true)
			{
				list = new Vector<PGBlockNode>();
				PGBlockNode bn = null;
				Object o = null;
				for (TreePath element : paths)
				{
					o = element.getLastPathComponent();
					// Selected nodes that are not blocks are skipped, so the list may be empty.
					if (o instanceof PGBlockNode)
					{
						bn = (PGBlockNode)o;
						list.add(bn);
					}
				}
			}
		}
		boolean bProceed = true;
		// Open editors must all be closed before encryption. Declining the dialog, or any editor
		// refusing to close, aborts the action.
		if (getDesktop().getFrameCount() > 0)
		{
			CloseOpenedEditorsDialog closeOpenedEditorDialog = new CloseOpenedEditorsDialog();
			int optionSelected = closeOpenedEditorDialog.getOption();
			if (optionSelected == CloseOpenedEditorsDialog.YES_OPTION)
			{
				if (closeAllWindows())
				{
					bProceed = false;
				}
			}
			else
			{
				bProceed = false;
			}
		}
		if (bProceed)
		{
			// Receives null or a possibly empty list of selected blocks, as built above.
			new EncryptionDialog(this, list);
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleEncryptBlocks");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleEncryptBlocks");
	}

	/**
	 * open the ASCII export dialog
	 */
	public void handleAsciiExport()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAsciiExport");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAsciiExport");

		boolean bProceed = true;
		// Open editors must all be closed before export. Declining or a failed close aborts the
		// action.
		if (getDesktop().getFrameCount() > 0)
		{
			CloseOpenedEditorsDialog closeOpenedEditorDialog = new CloseOpenedEditorsDialog();
			int optionSelected = closeOpenedEditorDialog.getOption();
			if (optionSelected == CloseOpenedEditorsDialog.YES_OPTION)
			{
				if (closeAllWindows())
				{
					bProceed = false;
				}
			}
			else
			{
				bProceed = false;
			}
		}
		if (bProceed)
		{
			// The export dialog is opened with null in place of a block list.
			new ExportDialog(this, null);
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleAsciiExport");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleAsciiExport");
	}

	/**
	 * start the ASCII import and refresh the block tree afterwards
	 */
	public void handleAsciiImport()
	{
		ILogger.Singleton.getInstance().logp(2, PGMainFrame.class.getName(), "handleAsciiImport()", "ENTERING: handleAsciiImport");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("ENTERING: handleAsciiImport");

		boolean bProceed = true;
		// Open editors must all be closed before import. Declining or a failed close aborts the
		// action.
		if (getDesktop().getFrameCount() > 0)
		{
			CloseOpenedEditorsDialog closeOpenedEditorDialog = new CloseOpenedEditorsDialog();
			int optionSelected = closeOpenedEditorDialog.getOption();
			if (optionSelected == CloseOpenedEditorsDialog.YES_OPTION)
			{
				if (closeAllWindows())
				{
					bProceed = false;
				}
			}
			else
			{
				bProceed = false;
			}
		}
		if (bProceed)
		{
	 		IImportManager instance = ImportManager.getInstance();
			// The hourglass is shown before the import operation starts.
			instance.getPresentationManager().showHourGlass();
			instance.performOperation((short) 7);
		}
 		// The block tree is refreshed even when the import was aborted. This method writes no
 		// LEAVING log.
 		refreshBlockTree();
	}

	public void handleInsertNewFrame()
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleInsertNewFrame");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleInsertNewFrame");

		JInternalFrame selected = DESKTOP_PANE.getSelectedFrame();
		// Does nothing when no frame is selected or the selected frame is not a code block editor.
		if (selected instanceof CodeBlockFrame)
		{
			((CodeBlockFrame) selected).insertNewFrame();
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleInsertNewFrame");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleInsertNewFrame");
	}

	public void handleInsertNewFrame(String pLanguageType)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleInsertNewFrame of Type - " + pLanguageType);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleInsertNewFrame of Type - " + pLanguageType);

		JInternalFrame selected = DESKTOP_PANE.getSelectedFrame();
		// The language type must be a decimal short. Other text throws NumberFormatException, but
		// only when a code block frame is selected.
		if (selected instanceof CodeBlockFrame)
		{
			((CodeBlockFrame) selected).insertNewFrame(Short.parseShort(pLanguageType));
		}

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleInsertNewFrame(pLanguageType)");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleInsertNewFrame(pLanguageType)");
	}

	/**
	 * insert a program element
	 */
	public void handleInsertProgramElement()
	{
		IControlManager.singleton.getControlManager().insertProgramElement();
	}

	/**
	 * branch a program element
	 */
	public void handleBranchProgramElement()
	{
		IControlManager.singleton.getControlManager().branchProgramElement();
	}

	/**
	 * does nothing; elements are added through handleAddProgramElement(String)
	 */
	public void handleAddProgramElement()
	{
	}

	/**
	 * add a program element within a code block
	 */
	public void handleAddProgramElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAddProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAddProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().addActionPerformed(pExpr);
	}

	/**
	 * must not be called; use handleAndProgramElement(String)
	 */
	public void handleAndProgramElement()
	{
		// The no-argument variant always throws, so callers must pass the expression.
		throw new SevereRuntimeException("handleAndProgramElement() should never be called");
	}

	/**
	 * add an "and" program element within a code block
	 */
	public void handleAndProgramElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAndProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAndProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().andActionPerformed(pExpr);
	}

	/**
	 * must not be called; use handleLLStandAloneElement(String)
	 */
	public void handleLLStandAloneElement()
	{
		// The no-argument variant always throws, so callers must pass the expression.
		throw new SevereRuntimeException("handleLLStandAloneElement() should never be called");
	}

	/**
	 * add a stand-alone ladder logic element within a code block
	 */
	public void handleLLStandAloneElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleAddLLStandaloneProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleAddLLStandaloneProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().standAloneActionPerformed(pExpr);
	}

	/**
	 * add a branch program element within a code block
	 */
	public void handleBranchProgramElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleBranchProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleBranchProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().branchActionPerformed(pExpr);
	}

	/**
	 * must not be called; use handleOrProgramElement(String)
	 */
	public void handleOrProgramElement()
	{
		// The no-argument variant always throws, so callers must pass the expression.
		throw new SevereRuntimeException("handleOrProgramElement() should never be called");
	}

	/**
	 * add an "or" program element within a code block
	 */
	public void handleOrProgramElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleOrProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleOrProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().orActionPerformed(pExpr);
	}

	/**
	 * insert a program element within a code block
	 */
	public void handleInsertProgramElement(String pExpr)
	{
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleInsertProgramElement - Element is: " + pExpr);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleInsertProgramElement - Element is: " + pExpr);

		IControlManager.singleton.getControlManager().insertActionPerformed(pExpr);
	}

	/**
	 * Event handler
	 * Replaces the currently selected program element with another one
     */
	public void handleReplaceProgramElement() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleReplaceProgramElement");
		Application.instance().getLogger(PGMainFrame.class.getName())
				.info("PGMainFrame - ENTERING: handleReplaceProgramElement");

		IControlManager.singleton.getControlManager().replaceProgramElement();
    }

	/**
	 * runs the download/backup operation on the worker thread,
	 * so the main program flow is not blocked
	 */
	public void handleDiagnosticDownloadBackupToPss()
	{
		// The operation is only queued here; the method returns before the download or backup
		// runs, and any failure surfaces on the worker thread.
		WorkerThread.getSoleInstance().addCommand(new ICommand()
		{
			@Override
			public void execute()
			{
				handleDiagnosticDownloadBackupToPssInThread();
			}
		});
	}


	/**
	 * Matches names ending in ".paf" in any letter case, so "A.PAF" and "b.Paf" are both accepted.
	 */
	class AsciiBlockFileFilter implements FilenameFilter {
		String _suffix = ".paf";

		public AsciiBlockFileFilter() {}

		public boolean accept(File dir, String name) {
			return name.toUpperCase().endsWith(_suffix.toUpperCase());
		}
	}
	
	public void  handleDiagnosticDownloadBackupToPssInThread() {       
		/*
		 * downloads diagnostics to PSS
		 */
    	ILogger.Singleton.getInstance().log(2,
   			"PGMainFrame - ENTERING: handleDiagnosticDownloadBackupToPss");
        
		Application.instance().getLogger(PGMainFrame.class.getName()).info
			("PGMainFrame - ENTERING: handleDiagnosticDownloadBackupToPss");
		
        //Clearing DownloadView in the Tabbed Result View
        ResultViewFactory.getSoleInstance().getDownloadView().clear();
        try
        {
	        // Waits up to 1000 for the shared semaphore, owned by this frame and tagged
	        // "handleDownload". On timeout, TimedOutException skips the whole download.
	        Semaphore.getSoleInstance().acquire(1000,this,"handleDownload");
	        WaitCursor.get().startTimer(this);
	        
	        /*
			 * Check whether PSS is connected
			 */
			if(Application.instance().getPss().GetStatus().isConnected())
			{
	            // The user is validated only after the connection check passes. A failed
	            // validation falls through to the release without downloading.
	            if(validateUser(1))
				{
	                DownloadDiagnosticsBackup downloadDiagnosticsBackup = new DownloadDiagnosticsBackup(this, ResUtils.getResString("PG_DLP_DOWNLOAD_LF"));
	               downloadDiagnosticsBackup.setStopPSSExplicitly(false);
	                // The whole process runs only if initialise(false) succeeds.
	                if(downloadDiagnosticsBackup.initialise(false))
	                {
	                    downloadDiagnosticsBackup.executeWholeProcess();
	                }           
	            }
	            // The semaphore is also released in finally, so every exit path, including
	            // exceptions from the download steps, ends with a release.
	            Semaphore.getSoleInstance().release(this);
			}
			else 
			{
				// When not connected, only an error dialog is shown. The semaphore taken above is
				// still released in finally.
				DlgUtil.showErrorMsg(this,ResUtils.getResString("PG_DLP_CONNECTION_ERROR"));
			} 
        }
		catch (Semaphore.TimedOutException timedOut) 
		{
	        WaitCursor.get().stopTimer();
		    DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DP_ACCESS_ERROR"));
			// Returning here still runs the finally block, so the cursor timer stops and the
			// release happens. Only the LEAVING log lines are skipped.
			return;
		}
        finally
        {
            WaitCursor.get().stopTimer();
            Semaphore.getSoleInstance().release(this);
        }
                
        ILogger.Singleton.getInstance().log(2,
 		"PGMainFrame - LEAVING: handleDiagnosticDownloadBackupToPss");
        Application.instance().getLogger(PGMainFrame.class.getName()).info
			("PGMainFrame - LEAVING: handleDiagnosticDownloadBackupToPss");
	} 
	//End DownloadBackupToPss
    public void handleDiagnosticCreatebackup() 
    {
        // The backup is queued on the worker thread, so the caller returns at once. The work is
        // done by handleDiagnosticCreatebackupInThread.
        ICommand command = new ICommand()
        {
            public void execute()
            {
                handleDiagnosticCreatebackupInThread();
            }
        };		
        WorkerThread.getSoleInstance().addCommand(command);
    }
	 public void handleDiagnosticCreatebackupInThread() {       
        /*
		 * uploads diagnostics from PSS
		 */
    	ILogger.Singleton.getInstance().log(2,
   			"PGMainFrame - ENTERING: handleDiagnosticCreateBackup");
        
		Application.instance().getLogger(PGMainFrame.class.getName()).info
			("PGMainFrame - ENTERING: handleDiagnosticCreateBackup");
		
        //Clearing UploadView in the Tabbed Result View
        ResultViewFactory.getSoleInstance().getUploadView().clear();
        try
        {
	        // Waits up to 1000 for the semaphore, tagged "handleUpload". There is no connection
	        // check here, unlike the download path.
	        Semaphore.getSoleInstance().acquire(1000,this,"handleUpload");
	        
	        UploadPSSProjectDiagnostics uploadPSSProjectDiagnostics = new UploadPSSProjectDiagnostics(this,ResUtils.getResString("PG_UPL_UPLOAD"));
	        uploadPSSProjectDiagnostics.setStopPSSExplicitly(false);
	        if(uploadPSSProjectDiagnostics.initialise(false))
	        {
	        	uploadPSSProjectDiagnostics.executeWholeProcess();
	        }
	        Semaphore.getSoleInstance().release(this);
        }
		catch (Semaphore.TimedOutException timedOut) 
		{
		    DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DP_ACCESS_ERROR"));
				// The finally block below still runs after this return.
				return;
		}
        finally
        {
            Semaphore.getSoleInstance().release(this);
        }
        ILogger.Singleton.getInstance().log(2,
 		"PGMainFrame - LEAVING: handleDiagnosticCreateBackup");
        Application.instance().getLogger(PGMainFrame.class.getName()).info
			("PGMainFrame - LEAVING: handleDiagnosticCreateBackup");
	}
    
	public void  handleProjectImport() {    
		/*
		 * takes care of ensuring that an import proj takes place
		 */
    	System.out.println("Proj import in a seperate thread");
		
		ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - ENTERING: handleProjectImport");
		
		Application.instance().getLogger(PGMainFrame.class.getName()).info
		("PGMainFrame - ENTERING: handleProjectImport");

		// The import runs on the calling thread. The block tree and status bar are updated only
		// after performOperation returns.
		ImportManager.getInstance().performOperation((short)1);
		
		// Refresh the block tree after the import.
		refreshBlockTree();
		
		STATUS_BAR.setLinkedState();
		
		ILogger.Singleton.getInstance().log(2,
 		"PGMainFrame - LEAVING: handleProjectImport");
        Application.instance().getLogger(PGMainFrame.class.getName()).info
			("PGMainFrame - LEAVING: handleProjectImport");
	} //end ProjectImport
	
	public void  handlePSSProjectImport() {    
		/*
		 * takes care of importing PSSWinPro file from PSS
		 */
		ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - ENTERING: handlePSSProjectImport");
		
		Application.instance().getLogger(PGMainFrame.class.getName()).info
		("PGMainFrame - ENTERING: handlePSSProjectImport");
		
		// Short-circuit order: the user is validated only when a PSS is connected. If either check
		// fails, nothing is imported and nothing is refreshed.
		if(isPssConnected() && validateUser(0))
		{
			ImportManager.getInstance().performOperation((short)2);
			
			STATUS_BAR.setLinkedState();
			
			refreshBlockTree();
		}
		
		ILogger.Singleton.getInstance().log(2,
 		"PGMainFrame - LEAVING: handlePSSProjectImport");
		Application.instance().getLogger(PGMainFrame.class.getName()).info
		("PGMainFrame - LEAVING: handlePSSProjectImport");
	} //end PSSProjectImport
	
	public void  handleBlocksImport() {    
		/*
		 * takes care of importing one or more code block text files
		 */
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleBlocksImport");
		
				Application.instance().getLogger(PGMainFrame.class.getName()).info
				("PGMainFrame - ENTERING: handleBlocksImport");

        // Open editors must be closed before a block import. closeAll() is only attempted after
        // the user answers YES. The import runs only if closeAll() also returns true.
        if (getDesktop().getAllFrames().length > 0) {
            if(Pilz_JOptionPane.showConfirmDialog( (PGMainFrame)instance(), ResUtils.getResString("IMPORT_BLOCKS_CLOSE_EDITORS"),
                    Application.instance().getDialogTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null) == JOptionPane.YES_OPTION
                    && getDesktop().closeAll())
			{
                ImportManager.getInstance().performOperation((short)5);
                STATUS_BAR.setLinkedState();
                refreshBlockTree();
			}
        }
        else
        {
        	// With no frames open, the import runs without asking.
        	ImportManager.getInstance().performOperation((short)5);
        	STATUS_BAR.setLinkedState();
        	refreshBlockTree();
        }
		
		ILogger.Singleton.getInstance().log(2,	"PGMainFrame - LEAVING: handleBlocksImport");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleBlocksImport");
	} //end BlocksImport
	
	public void  handleSymbolTableImport() {    
	} //end handleSymbolTableImport

	public void handleSynchroniseSymbolTable()
	{
	    /*
	     * takes care of ensuring that a synchronize symbol table takes place
	     */
	    ISynchroniseSymbolTable.singleton.getInstance().synchroniseSymbolTable();
	}

	public void  handleCrossReference() {
		// In online mode the user confirms before cross-referencing starts.
    	if(AppOperationMode.online.getState() &&
    		DlgUtil.getConfirmation( this, ResUtils.getResString("DELAY_PSS_CR")) != 0)
    		return;
    	
    	ICommand command = new ICommand() {
			public void execute() 
			{
				processCrossReferencing();
			}
		};
		
		// Run the cross-referencing in the worker thread.
		WorkerThread.getSoleInstance().addCommand(command);
		
		// The progress dialog is started only in online mode, after the command has been queued.
		if(AppOperationMode.online.getState())
		{
		    ProgressDialog.getInstance().start(
			    ResUtils.getResString("PLEASE_WAIT"),
			    ResUtils.getResString("CROSS_REFERENCING_PROGRESS_DIALOG_TITLE"));
		}
	}
	
    public void handleAccessRights()
    {        
        new AccessRightsDialog(this).setVisible(true);
    }

    /**
     * Returns the plant configuration directory of the current project.
     */
    public File plantConfigurationDir()
    {
        // Builds <current project path><separator>Plant Configuration. The directory may not
        // exist; callers check.
        return new File(((PGMainFrame)instance()).getCurrentProjectPath() + File.separator + "Plant Configuration");
    }

    /**
     * Imports the ASCII block files of the given directory that belong to the
     * current project section (FS or ST).
     */
    public void importPlantConfig(File dir)
    {
        // The assert is only evaluated with assertions enabled. listFiles returns null for a
        // non-directory, so callers must ensure dir is an existing directory.
        assert dir.exists() && dir.isDirectory();
        File[] files = dir.listFiles(new AsciiBlockFileFilter());
        if (files.length > 0)
        {
            int importedBlockCount = 0;
            int importedFileCount = 0;
            // The section is "FS" in FS mode and "ST" otherwise. Only files whose project_section
            // attribute equals it, ignoring case, are imported.
            String projectSection = AppOperationMode.FSmode.getState() ? "FS" : "ST";
            MessageRouter.instance().addMessage(ResUtils.getArgString("IMPORTING_FILES_MSG", new Object[]{projectSection}), 536870912L);
            ImportAsciiBlocks importAsciiBlocks = (ImportAsciiBlocks)ImportFactory.getInstance().getImportAsciiBlocks();
            for (int index = 0; index < files.length; index++)
            {
                File blockFile = files[index];
                try
                {
                    String attribute = ((Element)ImportAsciiBlocks.LoadBlockXML(blockFile)).getAttribute("project_section");
                    // Skip files of the other project section.
                    if (attribute == null || !attribute.equalsIgnoreCase(projectSection))
                    {
                        continue;
                    }
                }
                catch (Exception exception)
                {
                    // A file that cannot be loaded is reported with its path and the exception
                    // text, then skipped. The remaining files are still processed.
                    MessageRouter.instance().addMessage(ResUtils.getArgString("IMPORT_IGNORING_FILE_MSG",
                            new Object[]{blockFile.getAbsolutePath(), exception.getMessage()}), -2147483648L);
                    continue;
                }
                MessageRouter.instance().addMessage(ResUtils.getArgString("IMPORTING_FILE_MSG", new Object[]{blockFile.getName()}), 536870912L);
                // The totals count only imported files. For example, three matching files yielding
                // 2, 0 and 4 blocks give 6 blocks and 3 files.
                importedBlockCount += importAsciiBlocks.importAsciiBlocksAndDisplayErrorsIfAny(blockFile, true).size();
                importedFileCount++;
            }
            // The tree is refreshed once, after all files, and only when at least one .paf file
            // was found.
            refreshBlockTree();
            MessageRouter.instance().addMessage(ResUtils.getArgString("IMPORT_FILES_DONE_MSG",
                    new Object[]{Integer.valueOf(importedBlockCount), Integer.valueOf(importedFileCount), projectSection}), 536870912L);
        }
    }

    /**
     * Imports the ASCII block files of the given directory that belong to the
     * current project section and exports the imported blocks into the
     * "Exported" subdirectory.
     */
    private void processPlantConfig(File dir)
    {
        assert dir.exists() && dir.isDirectory();
        File[] files = dir.listFiles(new AsciiBlockFileFilter());
        if (files.length > 0)
        {
            String projectSection = AppOperationMode.FSmode.getState() ? "FS" : "ST";
            ImportAsciiBlocks importAsciiBlocks = (ImportAsciiBlocks)ImportFactory.getInstance().getImportAsciiBlocks();
            // This list is kept across all files. Each export writes every block gathered so far,
            // sorted, not just the current file's blocks.
            ArrayList blocks = new ArrayList<>();
            for (int index = 0; index < files.length; index++)
            {
                try
                {
                    String attribute = ((Element)ImportAsciiBlocks.LoadBlockXML(files[index])).getAttribute("project_section");
                    if (attribute != null && attribute.equalsIgnoreCase(projectSection))
                    {
                        blocks.addAll(importAsciiBlocks.importAsciiBlocksAndDisplayErrorsIfAny(files[index], true));
                        ExportFunctioner exportFunctioner = new ExportFunctioner();
                        Collections.sort(blocks);
                        String exportDirPath = files[index].getParent() + File.separator + "Exported";
                        File exportDir = new File(exportDirPath);
                        // The "Exported" directory is created next to the source file the first
                        // time it is needed.
                        if (!exportDir.exists())
                        {
                            exportDir.mkdir();
                        }
                        // The export file keeps the source file's name inside "Exported".
                        exportFunctioner.processExport(blocks, exportDirPath + File.separator + files[index].getName(), true);
                    }
                }
                catch (Exception exception)
                {
                    // Any failure for one file, whether load, import or export, is reported and
                    // the loop moves on to the next file.
                    MessageRouter.instance().addMessage("skipped file " + files[index] + " : " + exception.getMessage(), -2147483648L);
                }
            }
        }
    }

    public void handlePlantConfig()
    {
        // Anything but OK cancels before the wait cursor starts.
        if (Pilz_JOptionPane.showConfirmDialog(this, ResUtils.getResString("PLANT_CONFIG_IMPORT_START"),
                Application.instance().getDialogTitle(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION)
        {
            return;
        }
        WaitCursor.get().startTimer(this);
        File dir = plantConfigurationDir();
        // If the plant configuration directory is missing, the method finishes silently.
        if (dir.exists() && dir.isDirectory())
        {
            processPlantConfig(dir);
        }
        WaitCursor.get().stopTimer();
    }

	/**
	 * Process cross referencing. Runs in the worker Thread.
	 */
	public void processCrossReferencing() {
		try
		{
		    // Short pause before the current window is read. An interrupt is only printed, and
		    // processing continues.
		    Thread.sleep(50);
		}
		catch(InterruptedException interruptedException)
		{
		    interruptedException.printStackTrace();
		}

	    PGMainDesktopPane desktop = getDesktop();
	    IWindow currentWindow = desktop.getCurrentWindow();
	         
	    // Windows other than code block, variable, symbol table and diagnostic frames are
	    // cross-referenced through the manager. So is the case with no current window.
	    if(currentWindow != null && 
	            !(currentWindow instanceof CodeBlockFrame) &&
	    		!(currentWindow instanceof VariableFrame) &&
				!(currentWindow instanceof PGSymbolTableFrameView) &&
				!(currentWindow instanceof DiagnosticFrame))
	    {
		    CrossReferenceManager.getInstance().performCrossReference();
	    }
	    else if(currentWindow != null)
	    {		   
	    	// Editor windows perform the cross reference themselves.
	        desktop.getCurrentWindow().executeAction("cross-reference");	
	    }
	    else
	    {
	        CrossReferenceManager.getInstance().performCrossReference();
	    }
	}

    public void processStopPSSFailure()
    {
        /*
         * called when stop of PSS fails
         */
        DlgUtil.showErrorMsg(this,
                ResUtils.getResString
                ("PG_INTER_Unable_to_stop_the_PSS__n_Please_check_PSS_status"));
    }

    public void handleChangeFSPassword()
    {
        /*
         * takes care of changing FS password
         */
        PGChangePasswordDialog changePasswordDialog = new PGChangePasswordDialog("CHD_CHANGEFSPASSWORD_TITLE");
        changePasswordDialog.setVisible(true);
    }
    public void handleChangeDownloadPassword()
    {
        /*
         * takes care of changing Download password
         */
        PGChangePasswordDialog changePasswordDialog = new PGChangePasswordDialog("CHD_CHANGEDOWNLOADPASSWORD_TITLE");
        changePasswordDialog.setVisible(true);
    }
    
    public void handleBlockTable()
    {
		ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - ENTERING: handleBlockTable");

		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleBlockTable");
		
		// Toggles the block table: it is closed if open, otherwise opened.
		JInternalFrame windowBlockTable = getDesktop().getDirectoryWindow();
		if (windowBlockTable != null)
		{
			getDesktop().closeFrame(windowBlockTable);
		}
		else
		{
			PGFrameFactory.getSoleInstance().openBlockTable();
		}
		
		ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - LEAVING: handleBlockTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info
		("PGMainFrame - LEAVING: handleBlockTable");
    }//End handleBlockTable
     
    /**
     * Handles the Import Diagnostic Types action by
     * initiating the import routine
     */
    public void handleImportDiagnosticTypes()
    {        
		ILogger.Singleton.getInstance().log(2,
		"PGMainFrame - ENTERING: handleImportDiagnosticTypes");

		Application.instance().getLogger(PGMainFrame.class.getName()).info
	         ("PGMainFrame - ENTERING: handleImportDiagnosticTypes");
		       
		// The diagnostic table must be closed before importing types. Declining logs a cancel
		// message to the output view and returns without importing.
		if (getDesktop().isDiagnosticTableOpen())
		{
		    int reply = Pilz_JOptionPane.showConfirmDialog(
                     this,
                     ResUtils.getResString("IMPORT_DIAG_CLOSE_DIAG_TABLE_BEFORE_IMPORT"),
                     Application.instance().getDialogTitle(),
                     JOptionPane.YES_NO_OPTION,
                     JOptionPane.QUESTION_MESSAGE);
		    if (reply != JOptionPane.YES_OPTION) 
			{
                ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_DIAG_TYPES_CANCEL"), 536870912L );
				ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleImportDiagnosticTypes - Cancelled");
				Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleImportDiagnosticTypes - Cancelled");
		        return;
			} 
			else
			{   
			    getDesktop().closeDiagnosticTable();    
			}

		}
		
        // The import itself is queued on the worker thread after the table is closed.
        ICommand command = new ICommand()
        {
            public void execute()
            {
                handleImportDiagnosticTypesInThread();
            }
        };
        
        WorkerThread.getSoleInstance().addCommand(command);
    }
    
    public void handleImportDiagnosticTypesInThread()
    {       
		DiagnosticImportProvider.beginImportProcess();
		
		ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleImportDiagnosticTypes - Import Initiated");
		Application.instance().getLogger(PGMainFrame.class.getName()).info
        ("PGMainFrame - LEAVING: handleImportDiagnosticTypes - Import Initiated");	
    }
    
    
    /**
     * Handles the Import Symbols by
     * initiating the import routine
     */
    public void handleImportSymbolTable()
    {
		ILogger.Singleton.getInstance().log(2,
		        		"PGMainFrame - ENTERING: handleImportSymbolTable");
		        
		Application.instance().getLogger(PGMainFrame.class.getName()).info
					("PGMainFrame - ENTERING: handleImportSymbolTable");
		        
		// Same rule as block import: editors are closed only after YES, and the import runs only
		// if closeAll() returns true.
		if (getDesktop().getAllFrames().length > 0) 
		{
		    if(Pilz_JOptionPane.showConfirmDialog((PGMainFrame)instance(), ResUtils.getResString("IMPORT_CVS_CLOSE_EDITORS"),
		            Application.instance().getDialogTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null) == JOptionPane.YES_OPTION
		            && getDesktop().closeAll())
			{
		        importSymbolTable();
			}
		}
		else 
		{
			importSymbolTable();
		}
		
		// The tree refresh runs even when the user declined. It also runs right after queuing, so
		// it may run before the queued import finishes.
		refreshBlockTree();
		
		ILogger.Singleton.getInstance().log(2,	"PGMainFrame - LEAVING: handleImportSymbolTable");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleImportSymbolTable");
		
    }

    public void importSymbolTable()
    {
        ICommand command = new ICommand(){
            public void execute()
            {
                ImportSymbolTableInThread();
            }
        };
        
        WorkerThread.getSoleInstance().addCommand(command);
    }
    
	public void ImportSymbolTableInThread()
	{
		PilzNativeFileChooser impChooser = new PilzNativeFileChooser(0);
		impChooser.setDialogTitle(ResUtils.getResString("CSV_FILE_IMPORT_DIALOG_NAME"));
		impChooser.setExtension(ResUtils.getResString("CSV_FILE_EXTENSION") + 
		ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO") + ResUtils.getResString("FILEFILTER_EXT_PSSWINPG"));
		// Native filter format: pairs of description and "*.ext", each separated by "\0", with a
		// trailing "\0" ending the list.
		impChooser.setFilter(ResUtils.getResString("CSV_FILE_EXT_DESCRIPTION") + 
		"\0*." + ResUtils.getResString("CSV_FILE_EXTENSION") + "\0" +
		ResUtils.getResString("FILEFILTER_DESC_PSSWINPRO") + "\0*." +
		ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO") + "\0" +
		ResUtils.getResString("FILEFILTER_DESC_PSSWINPG") + "\0*." +
		ResUtils.getResString("FILEFILTER_EXT_PSSWINPG") + "\0");
		impChooser.setApproveButtonText(ResUtils.getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));
		
		if (impChooser.showDialog(((PGMainFrame)instance()).getWindowHandle()) == PilzNativeFileChooser.APPROVE_OPTION)
		{
		    File f = impChooser.getSelectedFile();
			// Even after approval, a null selection ends the import quietly.
			if(f == null) return;  //user has cancelled
			
			String name = f.getName();
	
			// Extensions are compared in lower case, so ".CSV" is accepted as well. .set and .pss
			// files go to the ImportManager; anything else only gets an error message.
			if (name.toLowerCase().endsWith(".csv")) 
			{
				CSVImportExportHandler.instance(). execute((short)0 , f);
			}
			else if(name.toLowerCase().endsWith(".set") || name.toLowerCase().endsWith(".pss")) 
			{
			    ImportManager.getInstance().performOperation((short)6,f);
			    // The linked state is refreshed only after the .set/.pss import path, not after
			    // CSV.
			    STATUS_BAR.setLinkedState();
			}
			else
			{   
			    ResultViewFactory.getSoleInstance().getOutputView().addMessage(ResUtils.getResString("IMPORT_INVALID_FILE_NAME"), -2147483648L);
			}
			
		}

	}

	/**
	 * Queues the CSV export on the worker thread.
	 */
	public void handleExportToCSVFile()
	{
	    ICommand command = new ICommand()
	    {
	        public void execute()
	        {
	            handleExportToCSVFileInThread();
	        }
	    };
	    
	    WorkerThread.getSoleInstance().addCommand(command);
	}


		
	/**
	 * Runs the CSV export on the calling thread and returns only when the handler's execute call
	 * has finished.
	 */
	public void handleExportToCSVFileInThread()
	{

		final String METHOD = "handleExportToCSVFile";
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);

		CSVImportExportHandler.instance().execute((short) 1);

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
		
	}
        
        /**
         * Queues the export on the shared WorkerThread, so the caller returns before the export
         * runs.
         */
        public void handleExportCrossReferenceTableToCSVFile() {
            WorkerThread.getSoleInstance().addCommand(new ICommand() {
                  @Override
                  public void execute() {
                	handleExportCrossReferenceTableToCSVFileInThread();
                    }
                  }
            );
        }
		
	public void handleExportCrossReferenceTableToCSVFileInThread()
	{

		final String METHOD = "handleExportCrossReferenceTableToCSVFile";
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);

		CrossReferenceExportHandler.getCrossRefExportHandler().execute((short) 1);

		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
		
	}
        
 	public void handleBlockImport()
 	{
 	}
 	
 	public void handleImportProject()
 	{
 		
 	}
 	
 	/**
 	 * The block tree is refreshed only after performOperation returns, so blocks added by the
 	 * import appear in it.
 	 */
 	public void handlePSSPGBlockImport()
 	{

        final String METHOD = "handlePSSPGBlockImport - DOSPG";
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);

		ImportManager.getInstance().performOperation((short) 3);
		
	    refreshBlockTree();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
	}
	

 	/**
 	 * Same sequence as handlePSSPGBlockImport, with a different import operation code.
 	 */
 	public void handlePSSWINPROBlockImport()
 	{

        final String METHOD = "handlePSSWINPROBlockImport - WIN-PRO";
		
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);

		ImportManager.getInstance().performOperation((short) 4);
		
		refreshBlockTree();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
                                         
 	}
 	
    @Override
    public void handleFind() 
    {
        
        final String METHOD = "handleFind";
        
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
        // No selected internal frame means nothing to search in, so the method returns after
        // logging.
        JInternalFrame selectedInternalFrame = DESKTOP_PANE.getSelectedFrame();
        
        if(selectedInternalFrame == null)
        {        
            ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD + " - NULL Frame");
            Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD + " - NULL Frame");
            return ;
        }
        
        
        // Only PGFrame editors have a finder. Other internal frames are ignored, but the PGFrame
        // exit message is still logged.
        if(selectedInternalFrame instanceof PGFrame) {
          ((PGFrame)DESKTOP_PANE.getSelectedFrame()).showFinder();
        }
        
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD + " - PGFrame");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD + " - PGFrame");
    }
    
    /**
     * Applies the demo and service licence states.
     */
    public void updateLicenceState() {
        // The DEMO and SERVICE flags are checked independently, so both updates run when both are
        // set.
        boolean demoState = this.getAppState( "DEMO" ).getState();
        boolean serviceState = this.getAppState( "SERVICE" ).getState();
        if ( demoState ) {
            BlockAdapterCash.get().updateDemoState(); //set the demo states in cashed adapter
        }
    if ( serviceState ){
        //service mode: show the "linked" state in the status bar
        STATUS_BAR.setLinkedState();
    }
    }
    
    @Override
    public void update( Observable o, Object arg ) {
        // The tree root is read once before the branches. Only the ONLINE branch uses it, and that
        // branch casts it to PGTreeNode.
        Object obj		   	= getBrowserWin().getProjectStructureTree().getModel().getRoot();
            // The cast assumes this observer is registered only with BoolObservable sources that
            // pass an Integer mode id. Any other source throws ClassCastException.
            BoolObservable observable = (BoolObservable)o;
            Integer value = (Integer)arg;
            if ( value == AppOperationMode.PROJECT_LOADED ) {
                if ( observable.getState() ) {
                    updateLicenceState();
                }
            } else if ( value == AppOperationMode.FS_MODE ) {
                // Both fail-safe branches do the same work, apart from the mode label. Block node
                // states and the tree-selection flag are cleared, and the first browser tab is
                // selected.
                if ( observable.getState() ) {//if entering the fail safe mode
                    _fsMode = ResUtils.getResString( "PG_MODE_FAILSAFE" );
                    BlockPropertiesAdapter.resetBlockNodeStates();
                    getAppState( "TREE_BLOCK_SELECTED" ).setState( false );
                    getBrowserWin().getTabbedPane().setSelectedIndex( 0 );
                    if ( _openStructureListener == null ) {
                        _openStructureListener = new OpenProjectStructureListener();
                    }
                    updateLicenceState();
                    // Removing the listener before adding it keeps at most one registration, no
                    // matter how often the mode flips.
                    getBrowserWin().getTabbedPane().removeChangeListener( _openStructureListener );
                    getBrowserWin().getTabbedPane().addChangeListener(_openStructureListener);
                }
                else {//if leaving the fail safe mode
                    _fsMode = ResUtils.getResString( "PG_MODE_STANDARD" );
                    BlockPropertiesAdapter.resetBlockNodeStates();
                    getAppState( "TREE_BLOCK_SELECTED" ).setState( false );
                    getBrowserWin().getTabbedPane().setSelectedIndex( 0 );
                    if ( _openStructureListener == null ) {
                        _openStructureListener = new OpenProjectStructureListener();
                    }
                    updateLicenceState();
                    getBrowserWin().getTabbedPane().removeChangeListener( _openStructureListener );
                    getBrowserWin().getTabbedPane().addChangeListener( _openStructureListener );
                }
            } else if ( value == AppOperationMode.ONLINE ) {
                // Going online renames and retooltips the tree root and switches help to the
                // online topic. Going offline restores the project name and path, then switches
                // help back to the offline topic.
                if ( observable.getState() ) {
                    ( ( PGTreeNode )obj ).setTitle( ResUtils.getResString( "PG_INTER_PSS_Program" ) );
                    ( ( PGTreeNode )obj ).setTooltip( ResUtils.getResString( "PG_INTER_PSS_Program" ) );
                    BlockPropertiesAdapter.resetBlockNodeStates();
                    getAppState( "TREE_BLOCK_SELECTED" ).setState( false );
                    setHelpTag( ResUtils.getNonResStr( "HELPTAG_DIA_ONLINE" ) );
                    setHelpLocation( ResUtils.getHelpLocation() );
                    getOutputWindow().setHelpTags();
                    getBrowserWin().setHelpTags();
                } else {
                    setRootName();
                    setRootTooltip();
                    BlockPropertiesAdapter.resetBlockNodeStates();
                    getAppState( "TREE_BLOCK_SELECTED" ).setState( false );
                    setHelpTag( ResUtils.getNonResStr( "HELPTAG_DIA_OFFLINE" ) );
                    setHelpLocation( ResUtils.getHelpLocation() );
                    getOutputWindow().setHelpTags();
                    getBrowserWin().setHelpTags();
                }
            }
            // The title and menu bar are refreshed after every notification, including mode ids
            // that no branch handles.
            this.setTitle(getFrameTitle());
            _menuBar.repaint();
        
    }
    
    /**
     * The root shows the project name while a project is loaded, and a generic resource label
     * otherwise.
     */
    private void setRootName() {
                      Object obj		   	= getBrowserWin().getProjectStructureTree().getModel().getRoot();
        if ( AppOperationMode.projectLoaded.getState() ) {
            String name = Application.instance().getProject().GetFsStPrjProperties().get_pName();
            ( ( PGTreeNode )obj ).setTitle( name );
        } else {
            ( ( PGTreeNode )obj ).setTitle( ResUtils.getResString( "PG_INTER_Project" ) );
        }
    }
            
    /**
     * Restarts the power flow with the frame's current power-flow type. revalidate runs first, so
     * the restart happens after the frame's layout has been updated for the new language.
     */
    private class PowerFlowStarter implements Runnable {
        CodeBlockFrame _frame;
        public PowerFlowStarter(CodeBlockFrame frame) {
            _frame = frame;
        }
        @Override
        public void run() {
            _frame.revalidate();
            _frame.startPowerflow(_frame.getPowerflowType());
        }
    }

 	
    public void handleRename()
    {
        
        final String METHOD = "handleRename";
 		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
        PGBrowserTree tree = getBrowserWin().getProjectStructureTree();
        
        // getLastSelectedPathComponent is cast to PGBlockNode, so the command assumes the
        // selection is a block node.
        if(!tree.isSelectionEmpty())
        {
            PGBlockNode node = (PGBlockNode )tree.getLastSelectedPathComponent();
            node.handleRenameBlock();
            STATUS_BAR.setLinkedState();
        }
        
        // Block node states are reset even when the selection was empty and nothing was renamed.
        BlockPropertiesAdapter.resetBlockNodeStates();
        
        
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
        
    }
 	
	
    /**
     * getCurrentCodeBlockFrame is used without a null check, so these commands assume a code block
     * editor is active.
     */
    public void handleNewCompositeLabel()
    {
        CodeBlockFrame frame = CodeBlockUtils.getCurrentCodeBlockFrame();
        frame.insertLabelToComposite();
    }
	
    public void handleNewCompositeComment()
    {
        CodeBlockFrame frame = CodeBlockUtils.getCurrentCodeBlockFrame();
        frame.insertCommentToComposite();
    }
	
    public void handleInvertSelectionInEditor()
    {
        IControlManager.singleton.getControlManager().invertActionPerformed();
    }
	
    /**
     * Test hook that prints the given parameter.
     */
	
    public void handleTestParameter(String string)
    {
        System.out.println("This is the method for the paramtere test");
        System.out.println("The parameter is "+ string);
    }

	/**
	 * Changes the programming language of the current code block to IL,
	 * restarting a running power flow afterwards.
	 */
    public void handleILLang()
    {
        final String METHOD = "handleILLang";
		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
	// flag records whether a power flow was running before the language switch. Only in that case
	// is it restarted.
	boolean flag = false;
        CodeBlockFrame calFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
	if(calFrame instanceof CodeBlockFrame)
	{
            	// The power flow is stopped before the language changes. The restart is queued
            	// with invokeLater, so it runs after the current event has finished.
            	if (calFrame.isPowerFlowRunning()) {
                    calFrame.stopPowerflow();
                    flag = true;
                }
		calFrame.setBlockProgrammingLanguage((short)1);
                if (flag) {
                    SwingUtilities.invokeLater(new PowerFlowStarter(calFrame));
                }
		// The three default-language flags are set so that exactly one is true, here IL.
		getAppState("LD_DEFAULT_LANGUAGE").setState(false);
		getAppState("IL_DEFAULT_LANGUAGE").setState(true);
		getAppState("FB_DEFAULT_LANGUAGE").setState(false);

	}
	
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);

    }



    /**
     * Same sequence as handleILLang, ending with FB as the only true default-language flag.
     */
    public void handleFBLang()
    {
        final String METHOD = "handleFBLang";
		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
        boolean flag = false;
		CodeBlockFrame calFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
        if(calFrame instanceof CodeBlockFrame)
            {              
                if (calFrame.isPowerFlowRunning()) {
                    calFrame.stopPowerflow();
                    flag = true;
                }
                calFrame.setBlockProgrammingLanguage((short)3);
		
                if (flag) {
                    SwingUtilities.invokeLater(new PowerFlowStarter(calFrame));
                }
                getAppState("LD_DEFAULT_LANGUAGE").setState(false);
                getAppState("IL_DEFAULT_LANGUAGE").setState(false);
                getAppState("FB_DEFAULT_LANGUAGE").setState(true);	
            }
		
            ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
            Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
    }

    /**
     * Same sequence as handleILLang, ending with LD as the only true default-language flag.
     */
    public void handleLDLang()
    {
        final String METHOD = "handleLDLang";
		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
        boolean flag = false;
		CodeBlockFrame calFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
        if(calFrame instanceof CodeBlockFrame)
            {
                if (calFrame.isPowerFlowRunning()) {
                    calFrame.stopPowerflow();
                    flag = true;
                }
                calFrame.setBlockProgrammingLanguage((short)2);
		
                if (flag) {
                    SwingUtilities.invokeLater(new PowerFlowStarter(calFrame));
                }
		getAppState("LD_DEFAULT_LANGUAGE").setState(true);
		getAppState("IL_DEFAULT_LANGUAGE").setState(false);
		getAppState("FB_DEFAULT_LANGUAGE").setState(false);	
            }

        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);

    }

	/**
	 * Validates through the code manager of the currently active code block frame, which must not
	 * be null.
	 */
	public void handleValidateCal()
	{
		CodeBlockFrame activeFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
		activeFrame.getCodeManager().validateCalFrames();
	}

         public void handleProjectLanguage()
 	{

 		final String METHOD = "handleProjectLanguage";
 		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);

        // With editors open, the dialog opens only if the user answers Yes and every editor
        // closes. Because of &&, closeAll is not called when the answer is No.
        if(getDesktop().getAllFrames().length > 0)
        {
 			
            // Option type 0 and message type 2 are the JOptionPane YES_NO_OPTION and
            // WARNING_MESSAGE constants. An answer of 0 is YES_OPTION.
            int answer = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("PROJECT_LANGUAGE_CLOSE_ALL_BLOCKS"), Application.instance().getDialogTitle(), 0, 2, null);
 			
            if(answer == 0 && getDesktop().closeAll())
            {
                new ProjectLanguageDialog(this);
            }
        }
        else
        {
            new ProjectLanguageDialog(this);
        }

 		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
 		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);

 	}

    

 	
    /**
     * Follows the same confirm-then-close rule as handleProjectLanguage before it opens the rewire
     * UI.
     */
    public void handleRewire()
    {

        final String METHOD = "handleRewire";
 		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        
        if(getDesktop().getAllFrames().length > 0)
        {
 			
            int answer = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("PG_REWIRE_CLOSE_EDITORS"), Application.instance().getDialogTitle(), 0, 2, null);
 			
            if(answer == 0 && getDesktop().closeAll())
            {

                // The wait cursor covers creating and showing the rewire UI. It is stopped only if
                // show returns normally.
                WaitCursor.get().startTimer(this);
                // Now Create the UI

                IRewireUIFacade.RewireFactory.createNewRewire(this).show();
                WaitCursor.get().stopTimer();
            }
        }
        else
        {
            WaitCursor.get().startTimer(this);
            // Now Create the UI

            IRewireUIFacade r = IRewireUIFacade.RewireFactory.createNewRewire(this);

            r.show();
            WaitCursor.get().stopTimer();
        }

 		
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);

    }

    public void handleShowHideRewire() {
                
        System.out.print("<PGMainFrame.java> : <handleShowHideRewire> : ");
        System.out.println("need to implement this method");        
    }

    public void handleFinishRewire() {
                
        System.out.print("<PGMainFrame.java> : <handleShowHideRewire> : ");
        System.out.println("need to implement this method");        
    }

    public void handleCancelRewire() {
                
        System.out.print("<PGMainFrame.java> : <handleShowHideRewire> : ");
        System.out.println("need to implement this method");        
    }
 	
    public void handleShowConnectionConfig()
    {
        final String METHOD = "handleShowConnectionConfig";
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: " + METHOD);
        // open the connection setup dialog
        IConnectionManager.SingleTon.instance().getConnectionSetupAdapter().showConnectionSetupDialog(this);
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: " + METHOD);
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: " + METHOD);
    }
    
    
  /**
   * While a project is loaded, the root tooltip shows the project path. Otherwise it shows a
   * generic resource text.
   */
  private void setRootTooltip() {
     Object obj		   	= getBrowserWin().getProjectStructureTree().getModel().getRoot();
        if ( AppOperationMode.projectLoaded.getState() ) {
                String tooltip = Application.instance().getProject().GetPath();
                ( ( PGTreeNode )obj ).setTooltip( tooltip );

            } else {
                ( ( PGTreeNode )obj ).setTooltip( ResUtils.getResString( "PG_INTER_CurrentProject" ) );
            }

  }


  /*
   * Builds the frame title from the project name, the product name, the operation mode and the connection status.
   * If the title does not fit into the frame width, the project name is truncated.
   * A prefix is prepended if this is a secondary application instance.
   * 
   * @return frame title according to current operation mode
   */
  private String getFrameTitle() {

    /*
     * Decisive factors for frame title.
     */
    String projectName = "";
    boolean projectLoaded = AppOperationMode.projectLoaded.getState();
    boolean onlineMode = AppOperationMode.online.getState();
    // The SERVICE state selects which product string heads the title.
    boolean servicePrgInstalled = getAppState("SERVICE").getState();

    /*
     * Retrieve product ID depending on whether Professional or Service Tool
     */
    String productID = null;
    if(servicePrgInstalled) {
      productID = ResUtils.getResString("QLD_APPLICATION_NAME");
    } else {
      productID = ResUtils.getResString("PG_INTER_PSS_WIN-PRO_DEMO_VERSION_ONLY");
    }

    /*
     * Append " - Disconnected" if activity mode Online and disconnected.
     */
    String status = "";
    // The disconnected suffix is added only in online mode; offline the connection state is not
    // shown.
    if(!IConnectionManager.SingleTon.instance().isConnected() && onlineMode) {

      status += " - ";
      status += ResUtils.getResString("CMD_ONLINE_DISCONNECTED");
    }

    /*
     * Compose the full title.
     */
    String fullTitle = null;

    if (projectLoaded) {
      if (onlineMode) {
        projectName = ResUtils.getResString("PG_INTER_PSS_Program");
      } else {
        projectName = Application.instance().getProject().GetFsStPrjProperties().get_pName();
      }
      fullTitle = projectName + " - " + productID + " - " + this._fsMode + status;
    } else {
      // Online without a loaded project, the program resource string stands in for the project
      // name; offline without a project the title is the product string alone.
      if (!projectLoaded && onlineMode) {
        fullTitle = ResUtils.getResString("PG_INTER_PSS_Program") + " - " + productID + " - " + this._fsMode + status;
      } else {
        fullTitle = productID;
      }
    }

    // prepend "Multi-WINPRO Instance: " information to title
    // for every WINPRO that is not the first one
    this.CheckForOtherInstances();
    if(Application.instance().getStateManager().getState("SECONDARY_WINPRO").getState()) {
      fullTitle = ResUtils.getResString("MULTI_WINPRO_INST_TITLE") + fullTitle;
    }

    FontMetrics fontMetrics = this.getFontMetrics(this.getFont());

    // Fixed allowance for the window decorations beside the title, added to the measured text
    // width before comparing it with the frame width.
    final int iExtraWidth = 120; // value 120 is an approximate value
    // for all controll elements around the
    // frame title of the main frame

    int iTitleWidth = fontMetrics.stringWidth(fullTitle) + iExtraWidth;
    int iMainFrameWidth = this.getWidth();

    if (iTitleWidth <= iMainFrameWidth) {
      return fullTitle;
    }

    // try to truncate the text
    if (iTitleWidth > iMainFrameWidth) {
      // main frame is not wide enough
      int iTruncateWidth = iTitleWidth - iMainFrameWidth;

      // Shorten only the project name, one character per pass, until the title is more than 10
      // pixels narrower than the frame or the name is empty. Example: frame 500 px, title 620 px
      // gives 120, so the loop runs; it stops once the measured title is 489 px or less. Each pass
      // measures the title built from the name as it stood before that pass's substring.
      for (int truncateIndex = projectName.length(); (iTruncateWidth >= -10) && // iTruncateWidth allows an increase (-10) of width
          (truncateIndex > 0); truncateIndex--) {
        // truncate only the project name

        fullTitle = ResUtils.getResString("PG_INTER_PSS_WIN-PRO_DEMO_VERSION_ONLY") + " - " + projectName + ".." + " - " + this._fsMode + status;

        if(Application.instance().getStateManager().getState("SECONDARY_WINPRO").getState()) {
          fullTitle = ResUtils.getResString("MULTI_WINPRO_INST_TITLE") + fullTitle;
        }
        projectName = projectName.substring(0, truncateIndex);
        iTitleWidth = fontMetrics.stringWidth(fullTitle) + iExtraWidth;
        iTruncateWidth = iTitleWidth - iMainFrameWidth;
      }
    }
    return fullTitle;
  }

  // Listener for window events
  public void windowDeactivated(WindowEvent e) {
    // not used
  }

  public void windowDeiconified(WindowEvent e) {
    this.repaint();
  }

  public void windowIconified(WindowEvent e) {
    // not used
  }

  public void windowActivated(WindowEvent e) {
    this.repaint();
  }

  public void windowClosed(WindowEvent e) {
    // not used
  }

  public void windowClosing(WindowEvent e) {
    handleExit();
  }

  public void windowOpened(WindowEvent e) {
    this.repaint();
  }

  /** Listener for component events* */
  public void componentHidden(ComponentEvent e) {
  }

  public void componentMoved(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
  }

  /** Listener for Main Frame (re-)sizing events* */
  public void componentResized(ComponentEvent e) {

    // refresh frame title
    this.setTitle(this.getFrameTitle());
  }

  /**
   * Listener for window-gained-focus events. When we gain focus, we might need to refresh the view and the blocks in the browser window. If dialogs or other PilzMainFrames are created, we cannot steal focus. We don't update the project when this happens.
   */
  public void windowGainedFocus(WindowEvent e) {
    PilzLog4j.getLogger(this.getClass().getName()).debug(">>> PGMainFrame.windowGainedFocus()");
    // No refresh while the application is shutting down.
    if (isShuttingDown()) {
      return;
    }
    Window oppWin = e.getOppositeWindow();
    // A null opposite window means focus came from outside this application, for example after
    // switching from another program. Only then is the project reloaded, so opening dialogs or
    // other frames inside the application does not trigger a refresh.
    if (oppWin == null) {
      // Check state of the title
      if(getAppState("SECONDARY_WINPRO").getState()) {
        // secondary instance - need to check if this is still the case.
        if(!CheckForOtherInstances()) {
          getAppState("SECONDARY_WINPRO").setState(false);
          super.setTitle(this.getFrameTitle());
        }
      }

      if (getAppState("PROJECT").getState()) {

        // force update view
        this.refreshBlockTree();

        boolean ethernetHasNowBeenImported = false;
        ethernetHasNowBeenImported = Application.instance().getProject().IsEthernetConfigured();
        IConnectionManager.SingleTon.instance().getProjectConnectionName();

        // IS_ETHERNET_CONNECTED is static and holds the value seen at the last focus gain; the
        // connection manager is told only when the configured state has changed since then.
        if (ethernetHasNowBeenImported != IS_ETHERNET_CONNECTED) {
          IConnectionManager.SingleTon.instance().updateConnectionImported();
          IS_ETHERNET_CONNECTED = ethernetHasNowBeenImported;
        }
        getBrowserWin().checkSafetyBusConfiguration();
        PilzLog4j.getLogger(this.getClass().getName()).debug(">>> PGMainFrame.windowGainedFocus about to call BlockSubject.getInstance().performUpdate...");
        BlockSubject.getInstance().performUpdate();
        PilzLog4j.getLogger(this.getClass().getName()).debug("<<< PGMainFrame.windowGainedFocus finished BlockSubject.getInstance().performUpdate");
      }

      JInternalFrame[] frames = this.getDesktop().getAllFrames();
      if (frames.length == 0) {
        this.requestFocusInWindow();
      }

      // this is needed to return focus to the last active CodeBlockFrame which had one
      if (frames.length != 0 && frames[0] instanceof CodeBlockFrame) {
        if (currentCodeBlockFrame != null) {
          if (currentCodeBlockFrame.getCodeManager().getSelectionManager().getCurrentFocusedComponent() != null) {
            currentCodeBlockFrame.getCodeManager().getSelectionManager().getCurrentFocusedComponent().getJComponent().requestFocusInWindow();
          }
          currentCodeBlockFrame = null;
        } else {
          currentCodeBlockFrame = null;
        }
      }

      CodeBlockSystemClipboard.get().checkClipboardContents();
      IConnectionManager.SingleTon.instance().updateConnections();

      /*
       * Update the main frame status bar after pending repaints have finished.
       */
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {
          STATUS_BAR.setLinkedState();
        }
      });
    }
    PilzLog4j.getLogger(this.getClass().getName()).debug("<<< PGMainFrame.windowGainedFocus()");
  }

  public void windowLostFocus(WindowEvent e) {
    // this is needed to return focus to the last active CodeBlockFrame which had one
    JInternalFrame[] frames = this.getDesktop().getAllFrames();
    // With no internal frames there is nothing to remember.
    if (frames.length == 0) {
      return;
    }
    // if the first window is a CodeBlockFrame, it implies that there can be a prefered focus component
    if (frames[0] instanceof CodeBlockFrame) {
      currentCodeBlockFrame = (CodeBlockFrame) frames[0];
    }

  }

  /*
   * While the SECONDARY_WINPRO state is set, checks whether more than one instance of the application is still running
   * and updates that state accordingly. This one is also called from the windowGainedFocus event.
   */
  public static boolean CheckForOtherInstances() {
    MonitoredHost monitoredHost = null;
    Set vms = null;

    // Only check if this instance is currently marked as secondary.
    boolean SecondaryWinpro = Application.instance().getStateManager().getState("SECONDARY_WINPRO").getState();

    // The scan runs only while this instance is marked secondary; otherwise the current state is
    // returned unchanged and no monitored host is opened.
    if(SecondaryWinpro) {

      try {
        monitoredHost = MonitoredHost.getMonitoredHost("localhost");
        vms = new HashSet(monitoredHost.activeVms());
        int count = 0;
        for (Object vmid : vms) {
          MonitoredVm vm = null;

          try {
            vm = monitoredHost.getMonitoredVm(new VmIdentifier("//" + vmid));
          } catch (URISyntaxException e) {
            e.printStackTrace();
          }
          // Each local JVM whose main class is PGApplication is counted, this one included, so a
          // count of two or more means another instance is running.
          if (MonitoredVmUtil.mainClass(vm, true).equalsIgnoreCase(

              PGApplication.class.getName())) {
            if (++count >= 2) {
              Application.instance().getStateManager().getState("SECONDARY_WINPRO").setState(true);
              SecondaryWinpro = true;
              break;
            }
          }
        }
        // Fewer than two matches means this is the only running instance, so the secondary mark is
        // cleared.
        if(count < 2) { // Occurrence must be two or more. We can conclude by
          // this that we are a second occurrence

          Application.instance().getStateManager().getState("SECONDARY_WINPRO").setState(false);
          SecondaryWinpro = false;
        }
        return SecondaryWinpro;
      } catch (MonitorException e1) {
        e1.printStackTrace();
      } catch (URISyntaxException e1) {
        e1.printStackTrace();
      }
    }
    return SecondaryWinpro;
  }

  /**
   * Scans all local JVMs and marks this instance secondary when two or more run PGApplication as
   * main class. It only ever sets the state to true, never clears it; on a monitoring failure it
   * returns false.
   */
  public static boolean IsThisAnOfflineInstance() {
    MonitoredHost monitoredHost = null;
    Set vms = null;

    boolean secondaryWinproFound = false;

    try {
      monitoredHost = MonitoredHost.getMonitoredHost("localhost");
      vms = new HashSet(monitoredHost.activeVms());
      int count = 0;
      for (Object vmid : vms) {
        MonitoredVm vm = null;
        try {
          vm = monitoredHost.getMonitoredVm(new VmIdentifier("//" + vmid));

        } catch (URISyntaxException e) {
          e.printStackTrace();
        }

        if (MonitoredVmUtil.mainClass(vm, true).equalsIgnoreCase(PGApplication.class.getName())) {

          if (++count >= 2) {
            Application.instance().getStateManager().getState("SECONDARY_WINPRO").setState(true);
            secondaryWinproFound = true;
            break;
          }
        }
      }
    } catch (MonitorException e1) {
      e1.printStackTrace();
    } catch (URISyntaxException e1) {
      e1.printStackTrace();
    }
    return secondaryWinproFound;
  }

  /**
   * Set application state for default language blocks according to the default language id of the application.
   */
  private void setBlockLanguageStates() {
    // Language ids map as 1 to IL, 2 to LD and 3 to FB; exactly one of the three states is set for
    // these ids, and none for any other id.
    short languageId = Application.instance().getApp().GetDefaultLanguage();
    this.getAppState("LD_DEFAULT_LANGUAGE").setState(languageId == 2);
    this.getAppState("IL_DEFAULT_LANGUAGE").setState(languageId == 1);
    this.getAppState("FB_DEFAULT_LANGUAGE").setState(languageId == 3);
  }

  public boolean acceptOnlineDelay() {
    String message = ResUtils.getResString("PG_INTER_This_operation_needs_to_load_data_from_the_PSS__n_and_may_take_a_long_time__n_do_you_wish_to_continue");
    int result = DlgUtil.getConfirmation(this, message);
    if (result == JOptionPane.YES_OPTION) {
      return true;
    }
    return false;
  }

  /*
   * Returns the application state with the given name from the state manager.
   */
  private IBooleanSubject getAppState(String state) {

    return Application.instance().getStateManager().getState(state);
  }

  /**
   * Call the context related help instead of the main help.
   */
  public void handleHelp() {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleHelp");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleHelp");
    Component focussedComponent = this.getFocusOwner();
    if (focussedComponent instanceof IPilzHelpHandler) {
      // launch context sensitive help
      ((IPilzHelpHandler) focussedComponent).launchHelp();
    } else {
      // launch general help page
      this.launchHelp();
    }
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleHelp");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleHelp");
  }

  /**
   * Take actions from the main menu and pass them to the current window.
   * 
   * @param action
   *          the action to pass over
   */
  protected void executeActionInCurrentWindow(String action) {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: executeActionInCurrentWindow - Action Is: " + action);
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: executeActionInCurrentWindow - Action Is: " + action);
    // Check first to see if there is a Diagnostic Window open and that it
    // has the focus.
    if (this.getDiagnosticEditorDialog() != null && this.getDiagnosticEditorDialog().hasTableFocus()) {
      // a table has the focus
      this.getDiagnosticEditorDialog().executeAction(action);
      return;
    } else {
      // pass the action to the current window
      IWindow w = this.getDesktop().getCurrentWindow();
      // With no current window the action is dropped silently.
      if (w != null) {
        w.executeAction(action);
      }
    }
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: executeActionInCurrentWindow - Action Is: " + action);
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: executeActionInCurrentWindow - Action Is: " + action);
  }

  /**
   * handle cut action. The action is passed to the current window. A cut action removes the current selection and writes it to internal buffer.
   */
  public void handleTableCut() {
    this.executeActionInCurrentWindow("handleTableCut");
  }

  /**
   * handle copy action. The action is passed to the current window. A copy action writes a copy of the current selection to internal buffer.
   */
  public void handleTableCopy() {
    this.executeActionInCurrentWindow("handleTableCopy");
  }

  /**
   * handle paste action. The action is passed to the current window. A paste action inserts a copy of the buffer into the current selection.
   */
  public void handleTablePaste() {
    this.executeActionInCurrentWindow("handleTablePaste");
  }

  /**
   * handle delete action. The action is passed to the current window.
   */
  public void handleTableDelete() {
    this.executeActionInCurrentWindow("handleTableDelete");
  }

  /**
   * handle delete rows action. The action is passed to the current window. Delete the selected rows.
   */
  public void handleTableDeleteRows() {
    this.executeActionInCurrentWindow("handleTableDeleteRows");
  }

  /**
   * handle select all action. The action is passed to the current window.
   */
  public void handleTableSelectAll() {
    this.executeActionInCurrentWindow("handleTableSelectAll");
  }

  /**
   * handle insert row action. The action is passed to the current window.
   */
  public void handleTableInsertRow() {
    this.executeActionInCurrentWindow("handleTableInsertRow");
  }

  /**
   * handle insert rows action. The action is passed to the current window. Insert a number of rows.
   */
  public void handleTableInsertRows() {
    this.executeActionInCurrentWindow("handleTableInsertRows");
  }

  /**
   * handle sort column ascending action. The action is passed to the current window.
   */
  public void handleTableSortColumnAscending() {
    this.executeActionInCurrentWindow("handleTableSortColumnAscending");
  }

  /**
   * handle sort column descending action. The action is passed to the current window.
   */
  public void handleTableSortColumnDescending() {
    this.executeActionInCurrentWindow("handleTableSortColumnDescending");
  }

  /**
   * handle sort action. The action is passed to the current window. Sort table rows.
   */
  public void handleTableSort() {
    this.executeActionInCurrentWindow("handleTableSort");
  }

  /**
   * handle visu select all action. The action is passed to the current window.
   */
  public void handleTableVisuSelectAll() {
    this.executeActionInCurrentWindow("handleTableVisuSelectAll");
  }

  /**
   * handle visu deselect all action. The action is passed to the current window.
   */
  public void handleTableVisuDeSelectAll() {
    this.executeActionInCurrentWindow("handleTableVisuDeSelectAll");
  }

  /**
   * handle visu toggle action. The action is passed to the current window.
   */
  public void handleTableVisuToggle() {
    this.executeActionInCurrentWindow("handleTableVisuToggle");
  }

  /**
   * Deactivate/Reactivate Preview Images. The action is passed to the current window.
   */
  public void handleOPCPreviewImages() {
    this.executeActionInCurrentWindow("handleOPCPreviewImages");
  }

  /**
   * handle AddDefaultAssignments action. The action is passed to the current window.
   */
  public void handleAddDefaultAssignments() {
    this.executeActionInCurrentWindow("handleAddDefaultAssignments");
  }

  /**
   * Re-instate the browser and Info windows
   */
  public void reinstateBrowserAndInfoWindows() {
    IBooleanSubject state = this.getAppState("FULLSCREEN");
    // reinstate only if IN_FULL_SCREEN is true
    if (IN_FULL_SCREEN) {
      // Restores the visibility the windows had before full screen, which is held in the static
      // OLD_ flags.
      OUTPUT_WINDOW.setVisible(OLD_OUTPUT_WINDOW);
      BROWSER_WINDOW.setVisible(OLD_BROWSER_WINDOW);

      // reset the state
      state.setState(false);
      IN_FULL_SCREEN = false;
    }
  }

  /**
   * Set the "linked" state of the status bar.
   */
  public static void updateLinkedIcon() {
    // STATUS_BAR is static and must be set before this is called.
    STATUS_BAR.setLinkedState();
  }

  /*
   * Return path of default directory.
   */
  public static String getHomeDirectory() {
    return FileSystemView.getFileSystemView().getDefaultDirectory().getPath();
  }

  /**
   * Check, if PSS is connected.
   * 
   * @return connection state A flag indicating whether the PSS is connected.
   */
  private boolean isPssConnected() {
    // Shows the connection error dialog itself, so callers need only test the result.
    if (!Application.instance().getPss().GetStatus().isConnected()) {
      DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_ES_PSS_CONN_FAIL"));
      return false;
    }
    return true;
  }

  public void handleDownLoad() {

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleDownload");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleDownload");

    // Set the DOWNLOAD_IN_PROCESS flag as soon as the download is started.
    getAppState("DOWNLOAD_IN_PROCESS").setState(true);

    ResultViewFactory.getSoleInstance().getDownloadView().clear();

    // close all internal frames when online
    if (AppOperationMode.online.getState()) {
      // Open editor frames are closed before an online download.
      this.getDesktop().closeAll();
    }

    try {
      if (Application.instance().getPss().GetStatus().isConnected()) {
        if (this.validateUser(1)) {
          // see if the user wants to reset the NVRAM data
          if (this.isNvramSupported() && (this.checkIfProjectContainsNvram() || (Application.instance().getProject().GetOnlineNvramBlockListIds().getBlockIds()).size() > 0)) {
            boolean isRunning = false;

            if (AppOperationMode.FSmode.getState()) {
              isRunning = Application.instance().getPss().GetStatus().isFSRun();
            } else {
              isRunning = Application.instance().getPss().GetStatus().isSTRun();
            }
            // A running PSS must be stopped before the reset prompt; if the user declines to stop
            // it, the download is abandoned.
            if (isRunning) {
              if (!this.stopPSSDia(true)) {
                getAppState("DOWNLOAD_IN_PROCESS").setState(false);
                return;
                // USER DOESN'T WANT TO STOP PSSs
              }
            }
            String message = ResUtils.getResString("PG_RNB_WARNING");
            int result = DlgUtil.getConfirmation(this, message);
            if (result == JOptionPane.YES_OPTION) {
              // The user wishes to reset the NVRAM data
              PSSProjectNvramResetter resetter = new PSSProjectNvramResetter(this);
              resetter.setDownloadReset();
              resetter.start();
            }
          }

          // Waits up to 1000 ms for the shared semaphore; a timeout leads to the access-error
          // dialog in the catch block below.
          Semaphore.getSoleInstance().acquire(1000L, this, "handleDownload");
          WaitCursor.get().startTimer(this);

          // check if the download is a valid retain download
          if (this.checkIfValidRetainDownload()) {
            PGMainFrame pgmf = (PGMainFrame) PGMainFrame.instance();
            boolean isPrjLinked = PGMainFrame.isProjectLinked();

            // A linked project counts as unlinked when a desktop frame has unsaved changes, so the
            // download check treats it as changed.
            if (isPrjLinked) {
              isPrjLinked = !pgmf.getDesktop().isFrameModified();
            }
            this.doDownloadCheck(!isPrjLinked);
            Semaphore.getSoleInstance().release(this);
          } else {
            // the firmware does not support NVRAM blocks
            DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DLP_NON_RETAIN_OS"));
            getAppState("DOWNLOAD_IN_PROCESS").setState(false);
          }
        } else {
          getAppState("DOWNLOAD_IN_PROCESS").setState(false);
        }
      } else {
        // the PSS isn't connected
        DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DLP_CONNECTION_ERROR"));
        getAppState("DOWNLOAD_IN_PROCESS").setState(false);
      }
    } catch (Semaphore.TimedOutException e) {
      DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DP_ACCESS_ERROR"));
      // set the state
      getAppState("DOWNLOAD_IN_PROCESS").setState(false);
      this._downloadingBlocksVec = null;
      WaitCursor.get().stopTimer();
      ILogger.Singleton.getInstance().log(2, "PGMainFrame - Download Timed Out");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - Download Timed Out");
      return;
    } finally {
      WaitCursor.get().stopTimer();
      Semaphore.getSoleInstance().release(this);
    }

    this._downloadingBlocksVec = null;
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleDownload");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleDownload");

  }

  /**
   * This checks that if there is a retain block present in the download, that the firmware supports it
   */
  private boolean checkIfValidRetainDownload() {
    // A project without NVRAM blocks is always valid; one with them needs firmware that supports
    // NVRAM.
    if (this.checkIfProjectContainsNvram()) {
      // They would like to do an NVRam based download
      // if they are using an old version they will not be able to
      // do this,
      return this.isNvramSupported();
    } else {
      // they are not using an NVRam download
      // so this download is always valid
      return true;
    }
  }

  /**
   * This checks if there is any NVRam in the project
   * 
   * @return boolean
   */
  private boolean checkIfProjectContainsNvram() {
    Enumeration e = Application.instance().getProject().GetBlockListIds().getBlockIds().elements();

    while (e.hasMoreElements()) {
      IBlockID blockID = (IBlockID) e.nextElement();
      // only DB's are checked for the attribute
      if (blockID.get_wcName().toUpperCase().startsWith("DB")) {
        short blockNumber = blockID.get_usBlockId();

        // This uses the block number to get the attribute of the block;
        // return true if it has attribute 3
        if (BlockAdapterCash.get().getBlockPropertiesAdapter(blockNumber).getEAttribute() == 3) {
          return true;
        }
      }
    }

    // No NVRAM present
    return false;
  }

  /**
   * This function checks with the firmware version of the current PSS.
   * 
   * @return true if the firmware supports NVRAM blocks
   */
  public boolean isNvramSupported() {
    // Only firmware versions above 64 support NVRAM blocks.
    if (Application.instance().getPss().GetStatus().getSwVersion() <= 64) {
      return false;
    }
    return true;
  }

  /**
   * This method gets the access rights from the PSS. The method returns null if the PSS does not support this feature.
   * 
   * @return accessRights
   */
  public int[] getPssAccessRights() {
    // Callers must handle null, which is returned when the firmware is too old for access rights.
    if (this.pssSupportsAccessRights()) {
      return Application.instance().getPss().GetAccessRights();
    }
    return null;
  }

  /**
   * This function checks the firmware version and if it is in range to do a get access right.
   * 
   * @return true if the firmware supports get access rights from the PSS
   */
  public boolean pssSupportsAccessRights() {
    // Firmware version 70 and below gives false; 71 and up gives true.
    if (Application.instance().getPss().GetStatus().getSwVersion() <= 70) {
      return false;
    }
    return true;
  }






  /**
   * Runs the download, after asking whether the data blocks are to be
   * downloaded as well.
   */
  private void doDownloadCheck(boolean onlyModifiedBlocks) {
    boolean pssRunning  = false;
    // The run state that counts depends on the mode: FS mode checks isFSRun, otherwise isSTRun.
    if (AppOperationMode.FSmode.getState())
    {
      pssRunning = Application.instance().getPss().GetStatus().isFSRun();
    }
    else
       pssRunning = Application.instance().getPss().GetStatus().isSTRun();
    DownLoadProgressDialog dlp = new DownLoadProgressDialog(this,
        ResUtils.getResString("PG_DLP_DOWNLOAD_PROGRESS"));


    // The data block question is asked only for a full download outside FS mode; downloads of
    // selected blocks and FS mode keep the dialog's default for data blocks.
    if(!_downloadingBlks && !AppOperationMode.FSmode.getState() ){

        int retval = getConfirmation("DOWNLOAD_DBS");

        // -1 cancels the whole download and clears DOWNLOAD_IN_PROCESS, so the state is not left
        // set.
        if(retval == -1){
            getAppState("DOWNLOAD_IN_PROCESS").setState(false);
            return;
        }
        // Any answer other than 0 or -1 still downloads, but without the data blocks.
        if(retval!=0)
          dlp.setDownloadDBs(false);

    }
    dlp.setStopPSSExplicitly(true);
    if (dlp.initialise(pssRunning, onlyModifiedBlocks))
    {

      dlp.executeWholeProcess();
    }
    else
    {
      // A failed initialise also clears DOWNLOAD_IN_PROCESS, as the cancel path does.
      getAppState("DOWNLOAD_IN_PROCESS").setState(false);
    }
  }

  /** Uploads the access rights of the PSS to the file, reporting in the output view.
   */
  public void handleUploadAccessRights() {
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleUploadAccessRights");
      uploadAccessRights(false);
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleUploadAccessRights");
    }

  /**Uploads the password protection to the File
   * @param nonUI boolean true to show the messages in dialogs
   *              false to write them to the output view
   */
  public void uploadAccessRights(boolean nonUI) {
    // Any answer other than 0 from the warning aborts before the connection is checked.
    if (getConfirmation("ACCESS_RIGHTS_UPLOAD_WARNING")!=0){
        return;
    }
    if (Application.instance().getPss().GetStatus().isConnected()) {
      // An unprotected PSS has no rights to save, so it is reported as empty and the file is left
      // untouched.
      if (AccessRightsValidator.instance().isPssProtected(this.getPssAccessRights()))
      {
        if (pssSupportsAccessRights())
        {
          try
          {
            // Waits up to 1000 for the shared semaphore so that no other PSS operation runs at the
            // same time; on timeout only the access error dialog is shown.
            Semaphore.getSoleInstance().acquire(1000,this,"handleUploadAccessRights");
            WaitCursor.get().startTimer(this);
            int[] accessFiledata = AccessRightsFileHandler.instance().convertFromOnlineAccessRights(getPssAccessRights());
            // Data of length 0 or 1 is reported as an empty PSS in the same way as an unprotected
            // one, and no file is written.
            if (accessFiledata!=null&&accessFiledata.length>1)
            {
              AccessRightsFileHandler.instance().saveAccessDataToFile(accessFiledata);
              displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_UPLOAD_COMPLETED"),536870912L,nonUI);
            }
            else
              displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_PSS_EMPTY"),
                               536870912L, nonUI);

          }
          catch(Semaphore.TimedOutException ex)
          {
            DlgUtil.showErrorMsg(this, ResUtils.getResString("ACCESS_RIGHTS_ACCESS_ERROR"));
          }
          finally
          {
            WaitCursor.get().stopTimer();
            Semaphore.getSoleInstance().release(this);
          }
        }
        else
        {
          displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_PSS_NO_SUPPORT"),
                           -2147483648L, nonUI);
        }
      }
      else
        displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_PSS_EMPTY"),
                         536870912L, nonUI);
    }
    else
      DlgUtil.showErrorMsg(this, ResUtils.getResString("ACCESS_RIGHTS_UPLOAD_CONNECTION_ERROR"));
  }

  /**
   * Checks the requested rights against the access rights of the PSS.
   */
  public boolean validateUser(int requestedRights)
  {
    return validateUser(requestedRights, true);
  }

  public boolean validateUser(int requestedRights, boolean nonUI)
  {
   AccessRightsValidator.instance().setAccessData(getPssAccessRights());
    return AccessRightsValidator.instance().verifyUserAccess(requestedRights, nonUI);
  }

  /**
   * Downloads the access rights from the file to the PSS.
   */
  public void handleDownLoadAccessRights()
  {
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleDownLoadAccessRights");
      downloadAccessRights(false,AccessRightsFileHandler.instance().convertToOnlineAccessRights(AccessRightsFileHandler.instance().getAccessFiledata()));
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleDownLoadAccessRights");
    }

  public void handleP9P10Configurator() {
          P9P10ControlDialog configDlg = new P9P10ControlDialog(this);
          // The configurator flag is set before setVisible, since a modal dialog would block here
          // until it closes.
          PGMainFrame.setPLC_CONFIG_OPEN(true);
          configDlg.setVisible(true);

      }

  /** Method for Downloading Access Rights
   * @param nonUI boolean true to show the messages in dialogs
   *                      false to write them to the output view
   * @param accessRightsData int[] containing the AccessRightsData from file
   */
  public void downloadAccessRights(boolean nonUI , int[] accessRightsData){
    if (Application.instance().getPss().GetStatus().isConnected())
    {
      if (pssSupportsAccessRights())
      {
        // Rights level 17 is checked here, against the rights read from the PSS; messages follow
        // nonUI.
        if (this.validateUser(17, nonUI))
        {
          try
          {
            Semaphore.getSoleInstance().acquire(1000,this,"handleDownLoadAccessRights");
            WaitCursor.get().startTimer(this);
            int[] pssAccessRights = getPssAccessRights();
            // With null file data nothing is written and no message is shown; only the semaphore
            // and wait cursor are handled.
            if (accessRightsData!=null)
            {
              boolean pssProtected = AccessRightsValidator.instance().isPssProtected(pssAccessRights);
              // a password value of 65535 asks for no new password
              boolean passwordChanged = pssProtected && accessRightsData[0]!=pssAccessRights[0]
                  && accessRightsData[0]!=65535;
              if (passwordChanged || !pssProtected)
              {
                // A password change on a protected PSS is refused unless the password held by the
                // PSS object matches the current PSS password in pssAccessRights[0].
                if (pssProtected && Application.instance().getPss().GetAccessRightsPassword()!=pssAccessRights[0])
                {
                  // This early return and the cancel return below call stopTimer and release
                  // themselves, and the finally block then calls both a second time.
                  displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_ADMIN_PASS_CHANGE_ERROR"),-2147483648L, nonUI);
                  WaitCursor.get().stopTimer();
                  Semaphore.getSoleInstance().release(this);
                  return;
                }
                boolean pssUnPassworded = false;
                // The password dialog is shown only when the file carries a real password; with
                // 65535 the rights are written without asking.
                if (accessRightsData[0]!=65535)
                {
                  if (!AccessRightsValidator.instance().isPssProtected(pssAccessRights))
                    pssUnPassworded = true;
                  AccessRightsPasswordDialog pwdDialog = new AccessRightsPasswordDialog(pssUnPassworded);
                  pwdDialog.setAccessPassword(accessRightsData[0]);
                  pwdDialog.setVisible(true);
                  if (pwdDialog.isCancelled())
                  {
                    WaitCursor.get().stopTimer();
                    Semaphore.getSoleInstance().release(this);
                    return;
                  }
                }
              }
              // SetAccessRights returns 0 on success; any other value is reported as a failure.
              if (Application.instance().getPss().SetAccessRights(accessRightsData) == 0)
                displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_DOWNLOAD_SUCESS"),536870912L, nonUI);
              else
                displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_DOWNLOAD_FAILURE"),-2147483648L, nonUI);
            }
          }
          catch(Semaphore.TimedOutException ex)
          {
            DlgUtil.showErrorMsg(this, ResUtils.getResString("ACCESS_RIGHTS_ACCESS_ERROR"));
          }
          finally
          {
            WaitCursor.get().stopTimer();
            Semaphore.getSoleInstance().release(this);
          }
        }
      }
      else
      {
        displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_PSS_NO_SUPPORT"),-2147483648L, nonUI);
      }
    }
    else
      DlgUtil.showErrorMsg(this, ResUtils.getResString("ACCESS_RIGHTS_DOWNLOAD_CONNECTION_ERROR"));

  }

  /**
   * Displays the Access Rights Messages either in the MessageView or on to the Screen
   * @param msg The message to be displayed
   * @param msgType Whether it is an error or an information message
   * @param nonUI If true displays the messages directly on Screen
   *              else displays them in the ResultViewFactory's output view
   */
  public void displayARMessage(String msg , long msgType , boolean nonUI)
  {
    if (nonUI)
    {
      // In dialog mode only these two type values are shown; any other msgType is silently
      // dropped. In output view mode every type is passed through.
      if (msgType == -2147483648L)
      {
        DlgUtil.showErrorMsg(this,msg);
      }
      else if (msgType == 536870912L)
      {
        DlgUtil.showInfoMsg(this,msg);
      }
    }
    else
    {
      ResultViewFactory.getSoleInstance().getOutputView().addMessage(msg,msgType);
    }
  }


   public void handleSelectDownloadBlocks(){
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleSelectDownloadBlocks");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSelectDownloadBlocks");
      DownloadSelectedBlocksDialog dlg = new DownloadSelectedBlocksDialog();
      dlg.setVisible(true);
      if(dlg.isCancelled())return;
      ArrayList selectedBlocks = dlg.getSelectedBlocks();
      // With nothing selected, the existing vector is emptied, not replaced; it stays null if it
      // was never created.
      if(selectedBlocks.size() > 0){
          _downloadingBlocksVec = createDownloadingBlocksVector();
          // toArray is called again on every pass, so this loop takes quadratic time in the number
          // of selected blocks.
          for(int i=0;i < selectedBlocks.size(); i++)
              _downloadingBlocksVec.addElement(selectedBlocks.toArray()[i].toString());
      }else
              if(_downloadingBlocksVec != null)
                  _downloadingBlocksVec.removeAllElements();

      // _downloadingBlks stays true only while handleDownLoad runs, so isDownloadingBlocks and
      // doDownloadCheck treat this call as a block selection download.
      _downloadingBlks = true;
      handleDownLoad();
      _downloadingBlks = false;

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleSelectDownloadBlocks");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSelectDownloadBlocks");
    }

  public void handleDownloadBlocks(){
        // Queues the work on the single worker thread, so the download does not block the caller.
        WorkerThread.getSoleInstance().addCommand(new ICommand(){
            public void execute(){
              handleDownloadBlocksInThread();
            }
          });

    }
    public void handleDownloadBlocksInThread(){
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleDownloadBlocks");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleDownloadBlocks");
        TreePath[] paths = (getBrowserWin().getProjectStructureTree()).
                getSelectionPaths();
        if(paths != null && paths.length > 0){
            // Every selected path must end in a PGBlockNode; any other node type throws a
            // ClassCastException here.
            _downloadingBlocksVec = createDownloadingBlocksVector();
            for(int i=0;i < paths.length; i++)
                _downloadingBlocksVec.addElement(((PGBlockNode) (paths[i])
                        .getLastPathComponent()).getName().toString());
        }else
                if(_downloadingBlocksVec != null)
                    _downloadingBlocksVec.removeAllElements();

        _downloadingBlks = true;
        handleDownLoad();
        _downloadingBlks = false;

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleDownloadBlocks");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleDownloadBlocks");
    }

    public boolean isDownloadingBlocks(){
        return _downloadingBlks;
    }

    public Vector createDownloadingBlocksVector(){
        // Replaces the field as well as returning the new vector, so earlier references held by
        // callers no longer see later additions.
        _downloadingBlocksVec = new Vector();
        return _downloadingBlocksVec;
    }
    public Vector getDownloadingBlocksVector(){
        return _downloadingBlocksVec;
    }



  /**
   * Handler for <code>Button / Download Linked Files</code>.
   */
  public void handleDownloadLinkedFile() {
        WorkerThread.getSoleInstance().addCommand(new ICommand(){
            public void execute(){
              handleDownloadLinkedFileInThread();
            }
          });
    }
  public void handleDownloadLinkedFileInThread() {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleDownloadLinkedFile");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleDownloadLinkedFile");
    ResultViewFactory.getSoleInstance().getDownloadView().clear();
    try
    {
      Semaphore.getSoleInstance().acquire(1000,this,"handleDownload");
        if (Application.instance().getPss().GetStatus().isConnected()) {
          if (validateUser(1)) {
            doDownloadCheck();
            // The semaphore is released here and again in finally; a failed user check skips only
            // this first release.
            Semaphore.getSoleInstance().release(this);
          }
        }
        else
          DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DLP_CONNECTION_ERROR"));
    }
    catch (Semaphore.TimedOutException ex)
    {
      DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DP_ACCESS_ERROR"));
      ILogger.Singleton.getInstance().log(2, "PGMainFrame - handleDownloadLinkedFile Timed Out");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - handleDownloadLinkedFile Timed Out");
      return;
    }
    finally
    {
      Semaphore.getSoleInstance().release(this);
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleDownloadLinkedFile");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleDownloadLinkedFile");
  }
  /**
   * Runs the download of the linked files.
   */
  private void doDownloadCheck() {
    boolean pssRunning  = false;
    if (AppOperationMode.FSmode.getState())
    {
      pssRunning  = Application.instance().getPss().GetStatus().isFSRun();
    }
    else
       pssRunning  = Application.instance().getPss().GetStatus().isSTRun();
    DownLoadLinkedFileDialog dlp = new DownLoadLinkedFileDialog(this,
        ResUtils.getResString("PG_DLP_DOWNLOAD_LF"));

    dlp.setStopPSSExplicitly(true);
    if (dlp.initialise(pssRunning))
    {
        // In online mode all desktop windows are closed before the linked files are written.
        if (AppOperationMode.online.getState())
            getDesktop().closeAll();
        int[] pwd = getPssAccessRights();
        // The PSS access data is passed to the dialog only when the PSS is protected.
        if (AccessRightsValidator.instance().isPssProtected(pwd))
        {
          dlp.setPssAccessData(pwd);
        }
        dlp.executeWholeProcess();
    }
  }

  /**
   * Handler for <code>Button / Upload</code>.
   */
  public void handleUpload() {
    WorkerThread.getSoleInstance().addCommand(new ICommand(){
        public void execute(){
            handleUploadInThread();
        }
      });
  }

  /**
   * Runs the upload on the worker thread.
   */
  public void handleUploadInThread()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleUpload");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleUpload");
    WaitCursor.get().startTimer(this);
    if (isPssConnected()) {
      ResultViewFactory.getSoleInstance().getUploadView().clear();
      try
      {
        Semaphore.getSoleInstance().acquire(1000,this,"handleUpload");
        doUploadCheck();
        Semaphore.getSoleInstance().release(this);
      }
      catch (Semaphore.TimedOutException ex)
      {
        WaitCursor.get().stopTimer();
        DlgUtil.showErrorMsg(this,ResUtils.getResString("PG_DP_ACCESS_ERROR"));
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - Upload Timed Out");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - Upload Timed Out");
        return;
      }
      finally
      {
        Semaphore.getSoleInstance().release(this);
      }
    }
    WaitCursor.get().stopTimer();
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleUpload");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleUpload");

  }

  private void doUploadCheck() {
    UploadPSSProject up = new UploadPSSProject(this, ResUtils.getResString("PG_UPL_UPLOAD"));
    // Unlike the downloads, the upload does not stop the PSS explicitly.
    up.setStopPSSExplicitly(false);
    if (up.initialise(false)) {
        int[] pssData = getPssAccessRights();
        if(AccessRightsValidator.instance().isPssProtected(pssData))
            up.setPssAccessRights(pssData);
        up.executeWholeProcess();
    }
  }

  /**
   * Handler for <code>Button / Set PSS Time</code>.
   */
  public void handleSetPSSTime() {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleSetPSSTime");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSetPSSTime");
    WaitCursor.get().startTimer(this);
    // Check if PSS Connected, if not do nothing
    if (isPssConnected())
    {
      if (Application.instance().getPss().CanSetPSSClock())
      {
        if (validateUser(3))
        {
          // In online mode, or when already connected, the dialog is shown as is. Otherwise the
          // status bar watches the PSS_DIA states while the dialog is open, and PSS_DIA_OPEN is
          // cleared afterwards.
          if (AppOperationMode.online.getState() || getAppState("CONNECTED_TO_PSS").getState())
          {
            new SetPssDateTime().setVisible(true);
          }
          else
          {
            getAppState("PSS_DIA_OPEN").attach(STATUS_BAR);
            getAppState("PSS_DIA_DISCONNECTED").attach(STATUS_BAR);
            (new SetPssDateTime()).setVisible(true);
            (Application.instance().getStateManager()).getState("PSS_DIA_OPEN").setState(false);
            getAppState("PSS_DIA_OPEN").detach(STATUS_BAR);
            getAppState("PSS_DIA_DISCONNECTED").detach(STATUS_BAR);
          }
        }
      }
      else
        DlgUtil.showErrorMsg(this, ResUtils.getResString("CANNOT_SET_PSS_TIME"));

    }

    WaitCursor.get().stopTimer();
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleSetPSSTime");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSetPSSTime");
  }

  /**
   * Handler for <code>Button / Start Stop PSS.</code>
   */
  public void handleStartStopPSS() {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStartStopPSS");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStartStopPSS");
    WaitCursor.get().startTimer(this);
    // Check if PSS Connected, if not do nothing
    if (isPssConnected() && validateUser(7))
    {
      // The dialog needs an online connection, so one is opened first when not in online mode.
      if (!AppOperationMode.online.getState())
      {
        Application.instance().getOnlineActivityManager().connect();
      }
      StartStopPSSDialog dlg2 = new StartStopPSSDialog();
      dlg2.setVisible(true);
    }
    // Unlike the other handlers, this one calls stopTimer with the frame as an argument.
    WaitCursor.get().stopTimer(this);

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStartStopPSS");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStartStopPSS");
  }

  private int getConfirmation(String text) {
      return DlgUtil.getConfirmation(this,
              ResUtils.getResString(text));
  }


	/**
	 * "Delete PSS Project" handler.
	 */
	public void handleDeletePSSProject() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleDeletePSSProject");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleDeletePSSProject");
		// The wait cursor timer started here must be stopped on every return path; the timeout
		// branch and the normal end both do so.
		WaitCursor.get().startTimer((PGMainFrame) instance());
		boolean fsRun;
		boolean isPasswordNeeded = false;
		boolean isInformationNeeded = false;
		int nConfirmDelete;
		int retCode = JOptionPane.OK_OPTION;

		// All dialogs and the delete itself need a connected PSS and user level 1; if either check
		// fails, the method only performs the final refresh and logging.
		if (isPssConnected()) {
			if (validateUser(1)) {
				// check for password
				isPasswordNeeded = ConnectionPasswordDialog.isPasswordNeeded(4);

				if (isPasswordNeeded) {
					// If the password is enabled then check the password
					ConnectionPasswordDialog connectionDlg = new ConnectionPasswordDialog(4);
					connectionDlg.setVisible(true);
					if (connectionDlg.isCancelled()) {
						retCode = JOptionPane.CANCEL_OPTION;
					}
				} else {
					// If no password protection is needed then check if an
					// information dialog is needed
					isInformationNeeded = ConnectionPasswordDialog
							.showInformationDialg(4);

					if (isInformationNeeded) {
						// If an information dialog is needed then show
						// ConnectionInformationDialog
						ConnectionInformationDialog connectionInfoDlg = new ConnectionInformationDialog(6);
						connectionInfoDlg.setVisible(true);
						if (connectionInfoDlg.isCancelled()) {
							retCode = JOptionPane.CANCEL_OPTION;
						}
					} else {
						// If no password protection is needed and
						// there is no information dialog needed
						// show warning text to the user.
						nConfirmDelete = DlgUtil.getConfirmation(this,ResUtils.getResString("PG_DP_WARNING"));
						// A confirmation result of 0 means the user accepted; any other value,
						// including closing the dialog, is treated as a cancel.
						if (nConfirmDelete != 0) {
							// cancel button was clicked
							retCode = JOptionPane.CANCEL_OPTION;
						}
					}
				}
				// Check if delete was canceled
				if (retCode != JOptionPane.CANCEL_OPTION) {
					try {
						// Try to acquire semaphore
						Semaphore.getSoleInstance().acquire(1000L, this, "handleDeletePSSProject");
						if (AppOperationMode.FSmode.getState()) {
							fsRun = Application.instance().getPss().GetStatus().isFSRun();
						} else {
							fsRun = Application.instance().getPss().GetStatus().isSTRun();
						}
						Semaphore.getSoleInstance().release(this);
					} catch (Semaphore.TimedOutException e) {
						WaitCursor.get().stopTimer();
						DlgUtil.showErrorMsg(this,
											 ResUtils.getResString("PG_DP_ACCESS_ERROR"));
						return;
					} finally {
						// The finally block releases again after the release in the try body, so
						// release is called twice on the normal path and once on timeout or any
						// other exception.
						Semaphore.getSoleInstance().release(this);
					}

					// When the program is running, deletion goes ahead only if the user agrees to
					// stop the PSS and the stop call returns 0; otherwise nothing is deleted and
					// no error is shown here.
					if (!fsRun) {
						if (AppOperationMode.online.getState()) {
							// close all open frames while online
							getDesktop().closeAll();
						}
						Application.instance().getAppOperationMode();
						// The deletion runs on its own thread, so this method returns while the
						// deletion may still be in progress; the node refresh below can run before
						// it completes.
						PSSProjectDeletor thd = new PSSProjectDeletor(this,
								AppOperationMode.FSmode.getState());
						thd.start();
					} else {
						if (stopPSSDia(true)) {
							if (AppOperationMode.online.getState()) {
								// close all open frames while online
								getDesktop().closeAll();
							}
							Application.instance().getAppOperationMode();
							PSSProjectDeletor thd = new PSSProjectDeletor(this,
									AppOperationMode.FSmode.getState());
							thd.start();
						}
					}
				}
			}
		}

		// This refresh runs on every exit except the semaphore timeout, even when the user
		// cancelled or the PSS was not connected.
		if (AppOperationMode.online.getState() && AppOperationMode.FSmode.getState()) {
			// refresh the Ethernet and safety nodes
			PGBrowserWin browserWin = getBrowserWin();
			browserWin.updateEthAndSafetyNodes();
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleDeletePSSProject");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleDeletePSSProject");

	}

	/**
	 * "Reset NVRAM Data" handler.
	 */
	public void handleResetNvramData() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleResetNvramData");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleResetNvramData");
		int confirmNvramReset;
		WaitCursor.get().startTimer((PGMainFrame) PGMainFrame.instance());
		boolean fsRun;
		if (isPssConnected()) {
			if (validateUser(5)) {
				// In FS mode the FS run status is checked, otherwise the ST run status; a running
				// program must be stopped before the NVRAM reset is offered.
				if (AppOperationMode.FSmode.getState()) {
					fsRun = Application.instance().getPss().GetStatus().isFSRun();
				} else {
					fsRun = Application.instance().getPss().GetStatus().isSTRun();
				}
				if (fsRun) {
					// decision dialog occurs
					if (!stopPSSDia(true)) {
						// PSS was not stopped, leave this method
						Application.instance().getLogger(PGMainFrame.class.getName()).info(
								"PGMainFrame -Failed to Stop PSS. LEAVING: handleResetNvramData");
						WaitCursor.get().stopTimer();
						return;
					}
				}
				// The confirmation is asked only after a stop succeeded or the program was not
				// running, so declining here leaves the PSS already stopped.
				confirmNvramReset = DlgUtil.getConfirmation(this,
						ResUtils.getResString("PG_RNB_WARNING"));
				invalidate();
				// The reset runs on its own thread; this method returns without waiting for it.
				if (confirmNvramReset == 0) {
					PSSProjectNvramResetter thd = new PSSProjectNvramResetter(this);
					thd.start();
				}
			}
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleResetNvramData");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleResetNvramData");
	}

	/**
	 * Information that should be shown on yes/no dialog and also return the result.
	 * 
	 * @param sem
	 *            Information about semaphor.
	 * @return result result of information.
	 */
	public boolean stopPSSDia(boolean sem) {
		int stopPss;
		stopPss = -1;
		boolean result = false;
		// The dialog uses OK/Cancel buttons while the result is compared with YES_OPTION; both
		// constants are 0 in JOptionPane, so OK counts as consent.
		stopPss = Pilz_JOptionPane.showConfirmDialog(this,
													 ' '
															 + ResUtils.getResString("PG_DLP_STOP_PSS"),
													 Application.instance().getDialogTitle(),
													 JOptionPane.OK_CANCEL_OPTION,
													 JOptionPane.INFORMATION_MESSAGE);
		long stopPSSResult;
		if (stopPss == JOptionPane.YES_OPTION) {
			// When sem is true the stop call is made while holding the semaphore and a timeout
			// yields false with an error message; when false the caller is expected to coordinate
			// PSS access itself.
			if (sem) {
				try {
					// Try to acquire semaphore
					Semaphore.getSoleInstance().acquire(1000L, this, "stopPSSDia");
					stopPSSResult = Application.instance().getPss().StopPSS();	
					if (!AppOperationMode.FSmode.getState()) {
						// StopPSS returns 0 on success; any other value shows the failure handling
						// and yields false. Both mode branches behave the same.
						if (stopPSSResult == 0) {
							result = true;
						} else {
							processStopPSSFailure();
							result = false;
						}
					} else {
						if (stopPSSResult == 0) {
							result = true;
						} else {
							processStopPSSFailure();
							result = false;
						}
					}
					Semaphore.getSoleInstance().release(this);
				} catch (Semaphore.TimedOutException e) {
					DlgUtil.showErrorMsg(this,ResUtils.getResString("PG_DP_ACCESS_ERROR"));
					result = false;
				} finally {
					Semaphore.getSoleInstance().release(this);
				}
				return result;
			} else {
				stopPSSResult = Application.instance().getPss().StopPSS();
				if (!AppOperationMode.FSmode.getState()) {
					if (stopPSSResult == 0) {
						return true;
					} else {
						processStopPSSFailure();
						return false;
					}
				} else {
					if (stopPSSResult == 0) {
						return true;
					} else {
						processStopPSSFailure();
						return false;
					}
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * "PSS Info" handler
	 */
	public void handlePssInfo() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handlePSSInfo");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handlePSSInfo");
		WaitCursor.get().startTimer(this);
		boolean online = false;
		boolean connected = false;

		if (isPssConnected()) {
			online = AppOperationMode.online.getState();
			connected = getAppState("CONNECTED_TO_PSS").getState();
			PSSInfo dlgPSSInfo = new PSSInfo(this);
			// When neither online nor connected, a temporary connection is opened only for as long
			// as the modal info dialog is shown and is closed again afterwards.
			if ((!online) && (!connected)) {
				Application.instance().getOnlineActivityManager().connect();
				dlgPSSInfo.setVisible(true);
				Application.instance().getOnlineActivityManager().disconnect();
			} else {
				dlgPSSInfo.setVisible(true);
			}
		}

		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handlePSSInfo");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handlePSSInfo");
	}

	/**
	 * "PSS Hardware Information" handler.
	 */
	public void handleHardwareInformation() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleHardwareInformation");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleHardwareInformation");
		WaitCursor.get().startTimer(this);
		if (isPssConnected()) {
			try {				
				// The dialog shows itself from its constructor; any exception while reading
				// hardware data is reported as an access failure rather than propagated.
				new PGHardwarePropertiesDialog();
			} catch (Exception ex) {
				DlgUtil.showErrorMsg(this,ResUtils.getArgString("HARDWARE_INFO_ACCESS_FAILED",null));	
			}			
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleHardwareInformation");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleHardwareInformation");
	}
	
	public void handleWatchVariable() {

	}
	
	/**
	 * "Start/Stop VW" handler
	 */
	public void handleStartStopVW(){
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStopStartVW");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStopStartVW");
		
		WaitCursor.get().startTimer(this);
		if(isPssConnected()){
			if(validateUser(2)){
				// The vwStartStop flag decides the direction: true stops watching, false starts
				// it.
				if(AppOperationMode.vwStartStop.getState() == true){ //if VW is running then stop
					handleStopVariableWatch();
				}else{ //if VW not running then start
					handleStartVariableWatch();
				}
			}
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStopStartVW");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStopStartVW");
	}
	
	/** "Start/Stop Forcing" handler: stops the forcing that runs, else starts forcing the selected table */
	public void handleStartStopFL() {
		if (_forceListStarted) {
			handleStopForceList();
		} else {
			handleStartForceList();
		}
	}

	/** "Force variables" handler: forces the selected variable table */
	public void handleForceVariables() {
		handleStartForceList();
	}

	/**
	 * "View Watch" handler
	 */
	public void handleStartVariableWatch() {
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStartVariableWatch");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStartVariableWatch");
		VariableFrame varFrame;
		PGStructureNode selectedStructNode;
		PGStructureTree propStructTree;
		JInternalFrame varWatchSelectedFrame = getDesktop().getSelectedFrame();
		// Watching starts only for a selected variable table frame; other selections return
		// without logging the leave message.
		if (!(varWatchSelectedFrame instanceof VariableFrame)) {
			return;
		}
		// Only one table may watch at a time, so any other watching frame is stopped first.
		this.stopVWifRunning();
		varFrame = (VariableFrame) varWatchSelectedFrame;
		propStructTree = BROWSER_WINDOW.getProgramStructure();
		selectedStructNode = null;
		if (propStructTree.getLastSelectedPathComponent() instanceof PGStructureNode) {
			selectedStructNode = (PGStructureNode) propStructTree
					.getLastSelectedPathComponent();
		}
		/*
		 * start watching only if the variable table has addresses
		 */
		if (varFrame.getVarModel().getAddresses() != null) {
			// The instance path of the selected structure node is passed only while the structure
			// tree has focus; otherwise null is passed to watch without an instance context.
			if (propStructTree.isTreeManagingFocus() && selectedStructNode != null) {
				varFrame.startWatching(selectedStructNode.getInstancePath());
			} else {
				varFrame.startWatching(null);
			}
		}
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStartVariableWatch");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStartVariableWatch");
	}
	
	/**
	 * This method checks that if any other Variabletable frame is in view watch mode.
	 * If yes than it stop it and return.
	 */
	private void stopVWifRunning() {
		VariableFrame varFrame;
		JInternalFrame[] frames = getDesktop().getAllFrames();
		int numFrames = frames.length;
		// The loop returns after the first watching frame, relying on at most one frame watching
		// at a time.
		for (int i = 0; i < numFrames; i++) {
			if (frames[i] instanceof VariableFrame) {
				varFrame = (VariableFrame) frames[i];
				if (varFrame.isWatching()) {
					varFrame.stopWatching();
					return;
				}
			}
		}
	}

	/** Stops watching cycle (online). */
	public void handleStopVariableWatch() {
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStopVariableWatch");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStopVariableWatch");
		VariableFrame varFrame;
		JInternalFrame varWatchSelectedFrame = getDesktop().getSelectedFrame();
		if (!(varWatchSelectedFrame instanceof VariableFrame)) {
			return;
		}
		varFrame = (VariableFrame) varWatchSelectedFrame;
		varFrame.stopWatching();
		AppOperationMode.vwStartStop.setState(false);
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStopVariableWatch");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStopVariableWatch");
	}
	
	/** "Start Forcing" handler */
	public void handleStartForceList() {
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStartForceList");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStartForceList");
		boolean start;
		VariableFrame varFrame;
		WaitCursor.get().startTimer(this);
		if (isPssConnected()) {
			if(validateUser(6)){
				JInternalFrame varWatchSelectedFrame = getDesktop().getSelectedFrame();
				if (varWatchSelectedFrame instanceof VariableFrame) {
					start = true;				
					VariableFrame currForceVtFrame =(VariableFrame) varWatchSelectedFrame;
					// While forcing is active, _varFrame is the table being forced and
					// _forceListStarted must be true only while it is non-null.
					if (_forceListStarted) {
						if (_varFrame.getVTPath().equalsIgnoreCase(currForceVtFrame.getVTPath())) {
							// For the same table, by path ignoring case, forcing is restarted only
							// if the table was modified; an unmodified table keeps forcing as is.
							if (currForceVtFrame.isModified()) {// check if any forcing is done										
								currForceVtFrame.stopForcing(true);// stop forcing without asking
								}
							else {
								start = false; // no forcing done so not start the forcing again
								}
							}
						else {// different variable table in forcing mode										
							// Switching forcing to another table needs confirmation; on acceptance
							// the old table's forcing is stopped before the new one starts.
							int resetForcing = DlgUtil.getConfirmation(this,ResUtils.getResString("CONFIRM_CHANGE_FORCE_VT"));
							if (resetForcing == 0) {
								start = true;
								_varFrame.stopForcing(); // Force table is stopped. VT's node no longer in bold
							} else {
								start = false;
							}
						}
					}
					if (start) {				
						//set it to bold
						varFrame = (VariableFrame) varWatchSelectedFrame;
						varFrame.startForcing();
						_forceListStarted = true;
						_varFrame = varFrame;
						// Forcing needs the table to be watched, so watching is started if it is
						// not already running.
						if (!varFrame.isWatching()) {
							handleStartVariableWatch();
						}					
					}
				}
			}			
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStartForceList");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStartForceList");
	}
	
	/** "Stop Forcing" handler */
	public void handleStopForceList() {
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStopForceList");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStopForceList");
		VariableFrame varFrame;
		WaitCursor.get().startTimer(this);
		if (isPssConnected()) {
			JInternalFrame varWatchSelectedFrame = getDesktop().getSelectedFrame();
			if (varWatchSelectedFrame instanceof VariableFrame) {
				varFrame = (VariableFrame) varWatchSelectedFrame;
				varFrame.stopForcing();
				// The forcing state is cleared regardless of which frame was forcing, and watching
				// is stopped along with forcing.
				this.forcingVTStopped();
				if (varFrame.isWatching()) {
					handleStopVariableWatch();
				}
			}
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStopForceList");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStopForceList");

	}
	
	/**
	 * If forcing stopped set set the denoting string to null.
	 */
	public void forcingVTStopped() {
		_forceListStarted = false;
		_varFrame = null;
	}
	
	/**
	 * If the selected forcing frame equals the frame going to close then return true.Else false.
	 * 
	 * @param closingFrmeVTPath
	 *            The selected frame path going to close.
	 * @return boolean denoting the result.
	 */
	public boolean checkIfForcingFrame(String closingFrmeVTPath) {
		if (_forceListStarted) {
			// Paths are compared ignoring case, matching the check used when forcing starts.
			if (_varFrame.getVTPath().equalsIgnoreCase(closingFrmeVTPath)) {
				return true;
			}			
				return false;		
		}
		// no forcing started
		return false;
	}
	
	/**
	 * Sets the current forcing and watching VT's frame to the input frame.
	 * @param frame
	 */
	public void setCurrentForcingVtFrame(VariableFrame frame) {
		// Only the frame is replaced; _forceListStarted is left unchanged.
		_varFrame = frame;
	}
	
	/**
	 * "View Watch List" handler
	 */
	public void handleViewWatchList() {

	}	
	
	/** "Edit VT" handler. */
	public void handleEditVT() {

		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleEditVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleEditVT");
		int ifPssVTOpen;
		if (AppOperationMode.online.getState()) {
			ifPssVTOpen = getDesktop().isVariableTableOpened(
					ResUtils.getResString("PSS_VT"));
			// The returned index refers to the getAllFrames array; -1 means the PSS table is not
			// open, so a new online table is opened instead of selecting an existing one.
			if (ifPssVTOpen != -1) {
				JInternalFrame[] frames = getDesktop().getAllFrames();
				getDesktop().selectFrame(frames[ifPssVTOpen]);
			} else {
				PGFrameFactory.getSoleInstance().openOnlineVT();
			}
		} else {
			// var table has been selected and operation mode is offline
			TreeMediator.getSoleInstance().execute();
		}
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleEditVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleEditVT");
	}
	
	/** "New VT" handler. */
	public void handleNewVT() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleNewVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleNewVT");
		PGTreeNode nodeSelected = (PGTreeNode) BROWSER_WINDOW.getProjectStructureTree()
				.getLastSelectedPathComponent();
		// If the variables folder node is selected it creates the table itself; otherwise a free
		// default name is derived from the VARIABLES base name.
		if (nodeSelected != null
				&& nodeSelected.getName().equals(ResUtils.getResString("BROW_NAME_VAR_NODE"))) {
			nodeSelected.handleNewVT();
		} else {
			createVT();
		}
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleNewVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleNewVT");
	}
	
	/**
	 * Creates variable table
	 */
	public void createVT() {
		String dummyVarStr = ResUtils.getNonResStr("VARIABLES");
		PGBrowserWin browserWin = this.getBrowserWin();
		PGBrowserTree tree = browserWin.getProjectStructureTree();
		dummyVarStr = tree.getNextavailableVTName(dummyVarStr, 1);
		new VTDialog(dummyVarStr, 1);
	}
	
	/** "Rename" handler. */
	public void handleRenameVT() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleRenameVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleRenameVT");
		PGBrowserWin browserWin = this.getBrowserWin();
		PGBrowserTree tree = browserWin.getProjectStructureTree();
		if (!(tree.isSelectionEmpty())) {
			// The cast assumes any selected node is a variable table node; other node types raise
			// ClassCastException.
			PGVarTableNode selectedNode = (PGVarTableNode) tree.getLastSelectedPathComponent();
			selectedNode.handleRenameVT();
		}
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleRenameVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleRenameVT");
	}
	
	/** "Delete "handler. */
	public void handleDeleteVT() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleDeleteVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleDeleteVT");
		// Let the selected node delete itself.
		PGBrowserWin browserWin = this.getBrowserWin();
		PGBrowserTree tree = browserWin.getProjectStructureTree();
		// No selection makes node null and delete throws a NullPointerException.
		PGTreeNode node = (PGTreeNode) tree.getLastSelectedPathComponent();
		node.delete();
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleDeleteVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleDeleteVT");

	}
	
	/**
	 * Deletes the VT specific to a VT name from Harddisk and from variable table folder node and closes the frame if that
	 * VT is loaded
	 */
	public void deleteVT() {
		PGBrowserWin browserWin = this.getBrowserWin();
		PGBrowserTree tree = browserWin.getProjectStructureTree();
		PGTreeNode selectedNode = (PGTreeNode) tree.getLastSelectedPathComponent();
		int ifVTOpen = getDesktop().isVariableTableOpened(selectedNode.getName());
		// A table open in a frame is never deleted; the method returns silently.
		if (ifVTOpen != -1) {
			return;
		}
		int userOption = DlgUtil.getConfirmation(this, ResUtils.getArgString("CONFIRM_DELETE_VT",new Object[] { selectedNode.getName() }));
		if ((userOption == JOptionPane.OK_OPTION) && (selectedNode instanceof PGVarTableNode)) {
			PGVarTableNode node = (PGVarTableNode) selectedNode;
			File file = new File(node.getFilePath());
			if (file.exists()) {
				// Tree nodes are removed only after the file was really deleted, keeping tree and
				// disk consistent; a missing file does nothing and gives no message.
				boolean deleted = file.delete();
				if (deleted) {
					tree.deleteNode(selectedNode);
					getBrowserWin().getProjectStructureTree().deleteVTNodeFromVtTable(node.getName());

					JInternalFrame[] frames = getDesktop().getAllFrames();
					// The table was checked as not open above, so this frame closing normally
					// finds nothing; titles are matched exactly here.
					ifVTOpen = getDesktop().isVariableTableOpened(node.getName());
					if (ifVTOpen != -1) {
						for (int i = 0; i < frames.length; i++) {
							if (node.getName().compareTo(frames[i].getTitle()) == 0) {
								frames[i].dispose();
							}
						}
					}
				} else {
					DlgUtil.showErrorMsg((PGMainFrame) instance(),ResUtils.getResString("DELETE_VT_FAILED"));
				}
			}
		}
	}
	
	/**
	 * Import variable tables.
	 */
	public void handleImportVT() {						
			// The import is queued on the shared worker thread so the event dispatch thread is not
			// blocked while tables are read.
			WorkerThread.getSoleInstance().addCommand(new ICommand(){
		            public void execute() {
		            	handleImportVTInThread();
		            }
		       });
			
	}

	/**
	 * Importing overwrites the table, so confirmation is asked only when the variable table
	 * already holds entries.
	 */
	public void handleImportVTInThread() 
    {
      ILogger.Singleton.getInstance().log(2, 
        "PGMainFrame - ENTERING: handleImportVT" );
      Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleImportVT" );
      
      JInternalFrame selectedFrame  = getDesktop().getSelectedFrame();
      if( selectedFrame instanceof VariableFrame )
      {
        VariableFrame vf = (VariableFrame)selectedFrame;

        int userConfirm = JOptionPane.YES_OPTION;
        if ( !vf.isTableEmpty() )
        {
          userConfirm = DlgUtil.getConfirmation( this,
            ResUtils.getResString( "SURE_TO_IMPORT_VARIABLES" ) );
        }
        if ( userConfirm != JOptionPane.YES_OPTION )
        {
          return;
        }
        vf.importVariables();
      } 
      ILogger.Singleton.getInstance().log(2, 
        "PGMainFrame - LEAVING: handleImportVT" );
      Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleImportVT" ); 
    }
	
	  public void handleVTChar()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).convertToChar();
	    }
	  }
	  
	  public void handleVTDec()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).convertToDec();
	    }
	  }
	  
	  public void handleVTHex()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).convertToHex();
	    }
	  }
	  
	  public void handleVTBinary()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).convertToBinary();
	    }
	  }
	  
	  /**
	   * Saving is queued on the shared worker thread so that it runs outside the calling thread.
	   */
	  public void handleSaveVT()
	  {
	    WorkerThread.getSoleInstance().addCommand( new ICommand()
	    {
	      public void execute()
	      {
	        handleSaveVTInThread();
	      }
	    } );
	  }
	  
	  public void handleSaveVTInThread()
	  {
	    ILogger.Singleton.getInstance().log(2, 
	      "PGMainFrame - ENTERING: handleSaveVT" );
	    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleSaveVT" );
	    
	    // This reads the static desktop pane, while the other handlers use getDesktop().
	    JInternalFrame selectedFrame = DESKTOP_PANE.getSelectedFrame();
	    if( selectedFrame instanceof VariableFrame )
	    {
	      ( (VariableFrame)selectedFrame ).save();
	    }
	    ILogger.Singleton.getInstance().log(2, 
	      "PGMainFrame - LEAVING: handleSaveVT" );
	    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleSaveVT" );
	  }
	  
	  /**
	   * Queued on the shared worker thread, like handleSaveVT.
	   */
	  public void handleSaveVTAs()
	  {
	    WorkerThread.getSoleInstance().addCommand( new ICommand()
	    {
	      public void execute()
	      {
	        handleSaveVTAsInThread();
	      }
	    } );
	  }
	  
	  public void handleSaveVTAsInThread()
	  {
	    ILogger.Singleton.getInstance().log(2, 
	      "PGMainFrame - ENTERING: handleSaveVTAs" );
	    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleSaveVTAs" );
	    
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).saveAs();
	    }
	    ILogger.Singleton.getInstance().log(2, 
	      "PGMainFrame - LEAVING: handleSaveVTAs" );
	    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleSaveVTAs" );
	  }
	  
	  public void handleAddNextBitRange()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).addNextRange( (short) 0 );
	    }
	  }
	  
	  public void handleAddNextWordRange()
	  {
	    PGMainDesktopPane desktop = getDesktop();
	    if( desktop.getCurrentWindow() instanceof VariableFrame )
	    {
	      ( (VariableFrame)desktop.getCurrentWindow() ).addNextRange( (short) 1 );
	    }
	  }
	
	/**
	 * Returns true when no link is needed or the user agrees to link. A project needs linking when
	 * it is not linked, or when it is linked but a frame was modified since.
	 */
	public boolean confirmLinked()
    {
        // No check needed in online mode.
        if (AppOperationMode.online.getState() == true)
            return true;

        boolean isLinked = false;
        boolean needsLinking = true;
        PGMainFrame mainframe = (PGMainFrame)instance();
        isLinked = isProjectLinked();

        if (isLinked)
        {
            needsLinking = getDesktop().isFrameModified();
        }

        if (!needsLinking)
            return true;

        int userConfirm = 
            DlgUtil.getConfirmation(this, ResUtils.getResString("PG_DLP_WARNING"));
        boolean success = false;

		if (userConfirm == JOptionPane.YES_OPTION)
		{
			handleLinkProject();
			success = true;
		}

        return success;
    }
	
	/**
	 * Returns false when the selected frame is not a code block frame, including when nothing is
	 * selected. An unmodified block passes without a question, and a modified one passes only if
	 * the user saves it successfully.
	 */
	public boolean confirmSaved()
	{
		// No check needed in online mode.
		if ( AppOperationMode.online.getState() )
		{
			return true;
		}

		PGFrame frame = ( PGFrame ) getDesktop().getSelectedFrame();

		if ( !( frame instanceof CodeBlockFrame ) )
		{
			return false;
		}

		if ( !frame.isModified() )
		{
			return true;
		}
		boolean success = false;
		Object[] args = { frame.getTitle() };

		// The initial NO_OPTION is replaced by the dialog's answer.
		int userConfirm = JOptionPane.NO_OPTION;
		userConfirm = DlgUtil.getConfirmation( this, ResUtils.getArgString( 
			"SAVE_BLK_FOR_PF", args ) );

		if ( userConfirm == JOptionPane.YES_OPTION )
		{
			CodeBlockFrame cFrame = ( CodeBlockFrame ) frame;
			success = cFrame.save();
			if ( !success )
			{
				DlgUtil.showErrorMsg( this, ResUtils.getArgString( 
					"SAVE_FAILED_FOR_PF", args ) );
			}
		}

		return success;
	}
	
	public void handleStartStopPF()
	{
	    ILogger.Singleton.getInstance().log(2, 
	      "PGMainFrame - ENTERING: handleStartStopPF" );
	    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleStartStopPF" );
	     WaitCursor.get().startTimer( this );
		// The next action is taken from the pfStartStop state, so the same command starts single
		// powerflow when it is stopped and stops it when it runs.
		final boolean startPowerflow = !AppOperationMode.pfStartStop.getState();
		if ( startPowerflow )
		{
			if ( isPssConnected() )
			{
			  
				// Starting needs the selected code block to be saved; on refusal the wait cursor
				// is stopped here because the early return skips the stop at the end.
				if ( !confirmSaved() )
				{
			        WaitCursor.get().stopTimer();
				    ILogger.Singleton.getInstance().log(2, 
				      "PGMainFrame - Do not start powerflow - need to save." );
				    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Do not start powerflow - need to save." );
					return;
				}
				// Flag 0 selects single powerflow in handleStartPowerflow.
				handleStartPowerflow((short)0);
                ILogger.Singleton.getInstance().log(2, 
  				        "PGMainFrame - Started Powerflow" );
                Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Started Powerflow" );
			}
		}
		else
		{
			handleStopPowerflow();
            ILogger.Singleton.getInstance().log(2, 
                "PGMainFrame - Stopped Powerflow" );
            Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Stopped Powerflow" );
		}
		 WaitCursor.get().stopTimer();
		    ILogger.Singleton.getInstance().log(2, 
		      "PGMainFrame - LEAVING: handleStartStopPF" );
		    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleStartStopPF" );
	}
	public void handleStartStopOnceOffPF()
	  {
		ILogger.Singleton.getInstance().log(2, 
          "PGMainFrame - ENTERING: handleStartStopOnceOffPF" );
        Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleStartStopOnceOffPF" );
        WaitCursor.get().startTimer( this );
	    // Unlike the other two powerflow commands, once-off powerflow starts without asking to
	    // save the selected block.
	    final boolean startPowerflow = !AppOperationMode.onceOffpfStartStop.getState();
	    if ( startPowerflow )
	    {
	        if ( isPssConnected() )
			{
				// Flag 2 selects once-off powerflow, which in online mode does not start the other
				// code block frames.
				handleStartPowerflow( (short) 2 );
                ILogger.Singleton.getInstance().log(2, 
					"PGMainFrame - Started Powerflow" );
                Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Started Powerflow" );
			}
		}
		else
		{
			handleStopPowerflow();
            ILogger.Singleton.getInstance().log(2, 
                "PGMainFrame - Stopped Powerflow" );
            Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Stopped Powerflow" );
		}
        WaitCursor.get().stopTimer();
        
        ILogger.Singleton.getInstance().log(2, 
            "PGMainFrame - LEAVING: handleStartStopOnceOffPF" );
        Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleStartStopOnceOffPF" );
	  }
	
	public void handleStartMultiPowerflow()
    {
        ILogger.Singleton.getInstance().log(2, 
            "PGMainFrame - ENTERING: handleStartMultiPowerflow" );
        Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - ENTERING: handleStartMultiPowerflow" );
        WaitCursor.get().startTimer( this );
        final boolean startPowerflow = !AppOperationMode.multipfStartStop.getState();
        if ( startPowerflow )
        {
            if ( isPssConnected() )
            {
                if ( !confirmSaved() )
                {
                    WaitCursor.get().stopTimer();
                    ILogger.Singleton.getInstance().log(2, 
                            "PGMainFrame - Do not start powerflow - need to save." );
                    Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Do not start powerflow - need to save." );
                    return;
                }
                // Flag 1 selects multi-segment powerflow, which handleStartPowerflow first checks
                // for PSS support.
                handleStartPowerflow( (short) 1 );
                ILogger.Singleton.getInstance().log(2, 
                        "PGMainFrame - Started Powerflow" );
                Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Started Powerflow" );
            }
        }
        else
        {
            handleStopPowerflow();
            ILogger.Singleton.getInstance().log(2, 
                "PGMainFrame - Stopped Powerflow" );
            Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - Stopped Powerflow" );
        }
        WaitCursor.get().stopTimer();
        ILogger.Singleton.getInstance().log(2, 
            "PGMainFrame - LEAVING: handleStartMultiPowerflow" );
        Application.instance().getLogger( PGMainFrame.class.getName() ).info( "PGMainFrame - LEAVING: handleStartMultiPowerflow" );
    }

    /**
     * Reads the shared multi-powerflow state that handleStartPowerflow sets from its flag.
     */
    public static boolean isMultiSegmentPowerflowEnabled()
    {
	        return PilzStateManager.getSoleInstance()
	        			.getState( "MULTI_POWERFLOW_ENABLED" )
        		.getState();
    }
	
	  /**
	   * Flag 0 is single, 1 multi-segment and 2 once-off powerflow. The method returns early
	   * without changing any state if multi-segment support is missing, the user is not validated
	   * or the block comparison fails.
	   */
	  /** "Start Powerflow" handler: a single powerflow (flag 0), as the start/stop command starts it */
	  public void handleStartPowerflow()
	  {
	    handleStartPowerflow( (short) 0 );
	  }

	  public void handleStartPowerflow( short flag )
	  {
	    /** Multi-segment powerflow needs PSS support */
	    if( flag == 1 )
	    {
	      if( !canStartMultiSegmentPF() )
	      {
	        return;
	      }
	    }
	    /** Start the Powerflow after verifying the user */
	    if ( !validateUser( 0 ) )
	    {
		  return;
	    }
	    WaitCursor.get().startTimer( this );
	    // The multi-powerflow state is set before the frames start, so it reflects the requested
	    // flag even if the comparison later stops the start.
	    getAppState( "MULTI_POWERFLOW_ENABLED" ).setState( flag == 1 );
	    
	    // Find the selected code block frame; in online mode the other code block
	    // frames start powerflow too, except for once-off powerflow
	    JInternalFrame[] frames = DESKTOP_PANE.getAllFrames();
	    CodeBlockFrame currentFrame = null;
	    for( int i = 0; i < frames.length; i++ )
	    {
	      if( frames[ i ] instanceof CodeBlockFrame )
	      {
	        CodeBlockFrame frame = (CodeBlockFrame)frames[ i ];
	        // Only one frame is taken as current; other code block frames are started at once in
	        // online mode, before the selected one is compared.
	        if( frame.isSelected() )
	        {
	          currentFrame = frame;
	        }
	        else
	        {
	          if( AppOperationMode.online.getState() && flag != 2 )
	          {
	            frame.startPowerflow( flag );
	          }
	        }
	      }
	    }
	    if( currentFrame != null )
	    {
	      // The powerflow cursor is taken from the caret position before the comparison, which may
	      // open dialogs.
	      currentFrame.getCodeManager().SetPowerflowCursorPosition(
	        currentFrame.getCodeManager().getCaretPosition() );
	    }
	    
	    /** Compare read block data with offline block*/
	    boolean success = compareinOffline(currentFrame);
		if ( !success )
	    {
		  WaitCursor.get().stopTimer();
	      return;
	    }
		if( currentFrame != null )
	    {
	      currentFrame.startPowerflow( flag );
	    }

	    // The popup is shown when any internal frame exists, not only a code block frame.
	    if( frames.length > 0 )
	    {
	      PowerFlowPopupDialog.instance().setVisible( true );
	    }
	    
	    getAppState( "PFRUNNING" ).setState( true );
	    // Exactly one of the SINGLE, MULTI and ONCEOFF running states ends up true, matching the
	    // flag.
	    if( flag == 1 )
	    {
	      AppOperationMode.multipfStartStop.setState( true );
	      getAppState( "SINGLE_PF_RUNNING" ).setState(
	        false );
	      getAppState( "ONCEOFF_PF_RUNNING" ).setState(
	          false );
	      getAppState( "MULTI_PF_RUNNING" ).setState(
	        true );
	    }
	    else if( flag == 2 )
	    {
	      //Once Off PF
	      AppOperationMode.onceOffpfStartStop.setState( true );
	      getAppState( "MULTI_PF_RUNNING" ).setState(
	          false );
	      getAppState( "SINGLE_PF_RUNNING" ).setState(
	          false );
	      getAppState( "ONCEOFF_PF_RUNNING" ).setState(
	        true );
	        // The online variant of the once-off state is set only when once-off powerflow starts
	        // in online mode.
	        if (AppOperationMode.online.getState())
	        {
	            getAppState(
	                "ONCEOFF_PF_RUNNING_ONLINE" )
	                .setState(
	                    true);
	        }

	    }
	    else
	    {
	      AppOperationMode.pfStartStop.setState( true );
	      getAppState( "MULTI_PF_RUNNING" ).setState(
	        false );
	      getAppState( "ONCEOFF_PF_RUNNING" ).setState(
	          false );
	      getAppState( "SINGLE_PF_RUNNING" ).setState(
	        true );
	    }
	    WaitCursor.get().stopTimer();
	  }
	  /**
	   * Shows an error and returns false when the PSS does not support multi-segment powerflow.
	   */
	  public boolean canStartMultiSegmentPF()
	  {
	    if( !Application.instance().pssSupportsMultiSeg() )
	    {
	      DlgUtil.showErrorMsg( this, ResUtils
	          .getResString( "CANNOT_SUPPORT_MULTI_SEG_PF" ) );
	      return false;
	    }
	    return true;
	  }

	  /**
	   * Returns true when powerflow may start on this block. In FS mode the program properties and
	   * the block must match, or the user must accept a program mismatch; otherwise a differing or
	   * missing block is offered for download first.
	   */
	  public boolean compareinOffline( final CodeBlockFrame currentFrame )
	  {
		int compareResult = -1;
		boolean success = false;
			
        // In online mode powerflow can start without comparing.
		if (AppOperationMode.online.getState())
		{
		   
		    return true;
		}
		// A block that still needs its frame updated cannot start powerflow.
		if( currentFrame.isCalFrameUpdateNeeded() )
		{
		  DlgUtil.showErrorMsg( this, ResUtils
			  .getResString( "BLK_NEEDS_UPDATE_TO_START_PF" ) );
		  return false;
		}
				
		
		if( AppOperationMode.FSmode.getState() )
		{
		  // FS mode requires a linked project before programs can be compared.
		  if( !PilzStateManager.getSoleInstance().getState(
              "LINKED" ).getState() )
          {
              DlgUtil.showErrorMsg( this, ResUtils
                  .getResString( "FS_PROJECT_NOTLINKED" ) );
            return false;
          }
		  
		  /** Compare the program properties and the block state */
		  
		  _onlineProjectOpenSuccess = false;
		  boolean bOpened = false;
		  IPssProject project = Application.instance().getProject();
		  long lReturn = 0;
		  if (project != null)
		  {
			  lReturn = project.OpenForeignProject(
	                  (short) 3, "");
		  }

          // OpenForeignProject returns 0 on success; only then is the foreign project closed again
          // below.
          if (lReturn == 0)
          {
              bOpened = true;
              _onlineProjectOpenSuccess = true;
          }

		  
		  // This fills the program name, date and CRC fields that createOnOffDialog shows, so it
		  // has to run before any dialog is created.
		  success = compareFSProgram();
		  
		  if (_onlineProjectOpenSuccess)
		  {
			  // compareBlock gives 1 for an equal block, 0 for a block missing online and -1 for a
			  // differing block.
			  compareResult = compareBlock(currentFrame);
		  }
          else
		  {    
		      // The foreign project could not be opened: only the offline block CRC is known.
		      _offlineBlkCrc = project.GetBlockProperties(currentFrame.getBlockID()).get_usCRC();
              // An online CRC of 0 is shown when no online block data could be read.
              _onlineBlkCrc = 0;
		  }
		  
		  if (bOpened)
		  {
			  project.CloseForeignProject();
		  }
		  
		  // Program and block are equal online and offline.
		  if (success == true && compareResult == 1)
		  {
			  success = true;
		  }
		  else if (success == false && compareResult == -1)
		  {
		  	// Program and block both differ: the dialog only informs, and powerflow is not
		  	// started.
		  	createOnOffDialog(false).setVisible(true);
			success = false;
		  }
		  // Program is not equal but the block is equal, 
		  // ask the user whether to start powerflow.
		  else if (success == false && compareResult == 1)
		  {
			  PGOnlineOfflineInfoDialog onoffdialog = createOnOffDialog(true); 
			  onoffdialog.setVisible(true);
			  // The user's answer in the dialog decides whether powerflow starts despite the
			  // program mismatch.
			  success = onoffdialog.isConfirmedToStartPF();
			  onoffdialog.dispose();
		  }
		  else if (compareResult == 0) //zero means not exisiting
		  {
			  DlgUtil.showInfoMsg(this,ResUtils.getArgString( "FS_BLOCK_NOT_IN_ONLINE", 
                      		new Object[] {currentFrame.getBlockName()}) );
              success = false;
		  }
	  }
	  else
	  {

		 
		  	boolean bOpened = false;
		  	IPssProject project = Application.instance().getProject();
		  	long lReturn = 0;
		  	if (project != null)
			{
			  lReturn = project.OpenForeignProject(
		                  (short) 3, "");
			}
	        // If the foreign project cannot be opened, compareResult stays -1, so the user is
	        // offered a download as for a differing block.
	        if (lReturn == 0)
				bOpened = true;
	        		  	
		    if (bOpened)
		  	{	  	
		    	compareResult = compareBlock(currentFrame);
		  	}
            
            if (bOpened)
            {
                project.CloseForeignProject();
            }
            
			// 0 means the block is missing online and -1 that it differs; both need a download
			// before powerflow.
			if ((compareResult == 0 || compareResult == -1))
	        {
	            String downloadBlockMsg = null;
	            if (compareResult == -1)
	            	downloadBlockMsg = ResUtils.getResString("DOWNLOAD_BLOCK_TOSTART_PF");
	            else 
	            	downloadBlockMsg = ResUtils.getResString("DOWNLOAD_NONEXISTISNG_BLOCK_TOSTART_PF");
	            
	            int userConfirm = 
	                DlgUtil.getConfirmation( this, downloadBlockMsg);
	
	            
	            if ( userConfirm == JOptionPane.YES_OPTION )
	            {                             	
	            	// The download works on the selected code block frame, which may differ from
	            	// the frame passed in.
	            	_downloadingBlocksVec = createDownloadingBlocksVector();
                    String blockName = null;
                    
                    if (getDesktop().getSelectedFrame() instanceof CodeBlockFrame)
        			{
                        CodeBlockFrame cbf = (CodeBlockFrame)getDesktop().getSelectedFrame();
                        DownLoadProgressDialog progress = new DownLoadProgressDialog(this, "Downloading...");
                        blockName = cbf.getBlockName();
                        ISelectedBlockList ownBlockList = new ISelectedBlockList();
                        ownBlockList.addSelectedBlock(blockName);
                        // The block is linked before it is downloaded.
                        Application.instance().getProject().LinkBlocks(ownBlockList);
	            		long lDownloadedCount = Application.instance().getProject().DownloadSelectedBlocks(ownBlockList, progress)
	            			.get_lBlockList().getDownloadSelectedBlockListSize();
	            		// A download list of size 0 means nothing reached the PSS, so powerflow is
	            		// not started.
	            		if (lDownloadedCount == 0)
	            		{
	                        DlgUtil.showErrorMsg(PGMainFrame.this,
	                                ResUtils.getArgString( "DOWNLOAD_PF_FAILED",
	                                                new Object[] {blockName} ) );
	                        success = false;
	            			return success;
	            		}
                  
	                	
	                }
	             	success = true;
                }
	            else
	            	success = false;
	        }
			else
			{
				success = true;
			}
	  }
		
	    return success;
	  }
	  /**
	   * inStartPF selects the dialog variant that asks whether to start powerflow. The name
	   * lengths passed in come from the fields set by compareFSProgram, which therefore must have
	   * run.
	   */
	  private PGOnlineOfflineInfoDialog createOnOffDialog(boolean inStartPF)
	  {
	    PGOnlineOfflineInfoDialog  dialog = 
		  new PGOnlineOfflineInfoDialog(this, inStartPF, _offlineProgramName.length(), _onlineProgramName.length());
		dialog.setPrjName(_offlineProgramName, false);
		dialog.setPrjName(_onlineProgramName, true);
		dialog.setPrjCRC(_offlineProgramCRC, false);
		dialog.setPrjCRC(_onlineProgramCRC, true);
		dialog.setPrjDate(_offlineProgramDate, false);
		dialog.setPrjDate(_onlineProgramDate, true);
		dialog.setBlkCRC(_onlineBlkCrc, true);
		dialog.setBlkCRC(_offlineBlkCrc, false);	  
		dialog.setLocationRelativeTo(PGMainFrame.this);
		return dialog;
	  }
	  public static boolean isProjectLinked()
      {
          return(PilzStateManager.getSoleInstance().getState( 
                  "LINKED").getState() );
      }
	  public void checkDownloadFinished()
	  {
	      if(getAppState("DOWNLOAD_IN_PROCESS").getState())
	          return;
	      checkDownloadFinished();
	  }
	  
	  /**
	   * Returns true only when the offline and the foreign program have the same name, ignoring
	   * surrounding spaces, and exactly the same date and CRC.
	   */
	  public boolean compareFSProgram()
	  {
		  boolean bRet = false;
		  _onlineProgramName = "";
		  _onlineProgramDate = 0;
		  _onlineProgramCRC = 0;
		  IPssProject project = Application.instance().getProject();
		  FsStPrjProperties stOrgPrjProperties = Application.instance()
			  .getProject().GetFsStPrjProperties();
		  _offlineProgramName = stOrgPrjProperties.get_pShortName();
		  _offlineProgramDate = stOrgPrjProperties.get_ulDateTime();	
		  _offlineProgramCRC = stOrgPrjProperties.get_usCRC();		  
		  
		  FsStPrjProperties stVrgPrjProperties = project
			  .GetForeignFsStPrjProperties();
		  _onlineProgramName = stVrgPrjProperties.get_pShortName();
		  _onlineProgramDate = stVrgPrjProperties.get_ulDateTime();
		  _onlineProgramCRC = stVrgPrjProperties.get_usCRC();
	
		  if(_onlineProgramName.trim().equals(_offlineProgramName.trim())       
				  && _onlineProgramDate == _offlineProgramDate
				  && _onlineProgramCRC == _offlineProgramCRC )
			  bRet = true;
		  else
			  bRet = false;
		  return bRet;
	  }	  
	  
	  /**
	   * Maps the PSS compare result: 1 gives 1 (equal), 5 gives 0 (block not online), any other
	   * value gives -1 (differs). The offline CRC is always read; the online CRC is read only when
	   * the block exists online and otherwise stays 0.
	   */
	  public int compareBlock( final CodeBlockFrame currentFrame ) {
	        IBlockCmpResult cmpResult = null;
	        _onlineBlkCrc = 0;
	        int bBlkCompare = -1;
	        IPssProject project = Application.instance().getProject();
	        _offlineBlkCrc = project.GetBlockProperties(currentFrame.getBlockID()).get_usCRC();

	        if ( currentFrame != null ) {
	            // Let the PSS compare the offline and the online block.
	            short selBlock = currentFrame.getBlockID();
	            cmpResult = project.CompareBlock(selBlock, selBlock);
	            if (cmpResult.getCompareResult() == 1) {
	                bBlkCompare = 1;
	            }
	            else if (cmpResult.getCompareResult() == 5) {
	                bBlkCompare = 0;		        
	            }
	            else {
	                bBlkCompare = -1;
	            }
	            if (bBlkCompare != 0)
	            {		       
    	            _onlineBlkCrc = Application.instance().getProject().GetForeignBlockProperties(selBlock).get_usCRC();
	            }       
	        }
	        return bBlkCompare;
	    }


	/**
	 * Stops powerflow and then clears every powerflow state flag. In online mode, with no online
	 * once-off powerflow running, every open code block frame is stopped; otherwise only the
	 * selected frame is. The online once-off flag is set again afterwards if a frame still runs
	 * one.
	 */
	public void handleStopPowerflow() {
		JInternalFrame[] frames = DESKTOP_PANE.getAllFrames();
		// The online once-off flag is read here, before it is cleared below, so an online once-off
		// run only stops the selected frame and leaves other frames running.
		if (AppOperationMode.online.getState() && !getAppState("ONCEOFF_PF_RUNNING_ONLINE").getState()) {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] instanceof CodeBlockFrame) {
					CodeBlockFrame child = (CodeBlockFrame) frames[i];
					if (child != null) {
						child.stopPowerflow();
					}
					child.setStatusBarText(1, "");
				}
			}
		} else {
			CodeBlockFrame child = null;
			JInternalFrame temp = DESKTOP_PANE.getSelectedFrame();
			if (temp instanceof CodeBlockFrame) {
				child = (CodeBlockFrame) temp;
				if (child != null) {
					child.stopPowerflow();
				}
				child.setStatusBarText(1, "");
			}
		}
		
		// Focus is requested again on the component that already owns it, after the stopped frames
		// change.
		Component comp =  (KeyboardFocusManager.getCurrentKeyboardFocusManager())
        .getFocusOwner();
		if(comp != null) {
		comp.requestFocus();
		}
		
		// All flags are cleared unconditionally, even for frames that kept running;
		// resetOnceOffStateInOnline restores the one flag that must survive.
		getAppState("PFRUNNING").setState(false);
		AppOperationMode.pfStartStop.setState(false);
		AppOperationMode.multipfStartStop.setState(false);
		AppOperationMode.onceOffpfStartStop.setState(false);
		getAppState("MULTI_POWERFLOW_ENABLED").setState(false);
		getAppState("SINGLE_PF_RUNNING").setState(false);
		getAppState("MULTI_PF_RUNNING").setState(false);
		getAppState("ONCEOFF_PF_RUNNING").setState(false);
		getAppState("ONCEOFF_PF_RUNNING_ONLINE").setState(false);
		PowerFlowPopupDialog.instance().setVisible(false);
		// Must run after the flags are cleared, otherwise the restored online once-off flag would
		// be overwritten to false.
		resetOnceOffStateInOnline();
	}
	
	/* In online mode, set the online once-off state again if a frame
	 * still runs a once-off powerflow.
	 */
	private void resetOnceOffStateInOnline(){
		JInternalFrame[] frames = DESKTOP_PANE.getAllFrames();
		if (AppOperationMode.online.getState()) {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] instanceof CodeBlockFrame) {
					CodeBlockFrame child = (CodeBlockFrame) frames[i];
					if (child != null && child.isPowerFlowRunning()) {
						// Powerflow type 2 is the type treated as once-off here; other types do
						// not set the flag.
						if(child.getPowerflowType() == 2){
						getAppState("ONCEOFF_PF_RUNNING_ONLINE").setState(true);	
					}
				
				}	
					}
				
			
				}
		}
	}
	

	public void handlePowerFlowView() {
		getAppState("INTELPOWERFLOW_VIEW").toggleState();
	}
	

	public void handleSetTrigger() {

		JInternalFrame jif = DESKTOP_PANE.getSelectedFrame();
		if (jif instanceof CodeBlockFrame) {
			CodeBlockFrame frame = (CodeBlockFrame) jif;
			frame.changePowerflowLoop();
		}
	}
	

	public void handleGeneralFrame(String name) {
		JInternalFrame comp = getDesktop().getSelectedFrame();
		if (comp instanceof PGFrame) {
			PGFrame frame = (PGFrame) comp;
			frame.executeCommand(name);
		}

	}
	/**
	 * The overload without a command name is not a valid entry point and always throws.
	 */
	public void handleGeneralFrame() {
		throw new SevereRuntimeException(
			"handleGeneralFrame() should never be called");
	}
	
	public void handleAllErrorStack() {
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - ENTERING: " + "handleAllErrorStack");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
			"PGMainFrame - " + "ENTERING: handleAllErrorStack");
		WaitCursor.get().startTimer(this);
		// Toggles the error stack. Showing it connects first when not online; hiding it always
		// disconnects, even if the connection existed before. Nothing happens without a PSS
		// connection.
		if (isPssConnected()) {
			if (!AppOperationMode.errorStackShown.getState()) {
				if (!AppOperationMode.online.getState()) {
					Application.instance().getOnlineActivityManager().connect();
				}
				ErrorStack.get().showErrorStack();
				AppOperationMode.errorStackShown.setState(true);
			} else {
				ErrorStack.get().hideErrorStack();
				Application.instance().getOnlineActivityManager().disconnect();
				AppOperationMode.errorStackShown.setState(false);
			}
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - " + "LEAVING: handleAllErrorStack");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
			"PGMainFrame - " + "LEAVING: handleAllErrorStack");
	}
	public void handleExportErrorStack() {
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - ENTERING: " + "handleExportErrorStack");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
			"PGMainFrame - " + "ENTERING: handleExportErrorStack");
		final ErrorStackExport errorStackExport = new ErrorStackExport();
		errorStackExport.perform();
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - " + "LEAVING: handleExportErrorStack");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
			"PGMainFrame - " + "LEAVING: handleExportErrorStack");
	}
	public void handleSaveOnlineInfo() {
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - ENTERING: " + "handleSaveOnlineInfo");
		if (isPssConnected()) {
			try {
				// Constructing the dialog is the whole action; any exception while reading
				// hardware info is shown as an error message instead.
				SaveOnlineInfoDialog saveOnlineInfoDialog =
					new SaveOnlineInfoDialog(this);
			} catch (Exception exc) {
				DlgUtil.showErrorMsg(
					this,
					ResUtils.getArgString("HARDWARE_INFO_ACCESS_FAILED", null));
			}
		}
		ILogger.Singleton.getInstance().log(
			2,
			"PGMainFrame - " + "LEAVING: handleSaveOnlineInfo");
	}
	public void handleStartPssStringDialog() {
		WaitCursor.get().startTimer(this);
		if (isPssConnected()) {
			PssIdStringDialog dialog = new PssIdStringDialog(this);
			dialog.setVisible(true);
		}
		WaitCursor.get().stopTimer();
	}
	public void handleResetPssIdString() {
		WaitCursor.get().startTimer(this);
		if (isPssConnected()) {
			try {
				IConnectionManager.SingleTon
					.instance()
					.clearPssDisplay();
			} catch (ConnectionException excp) {
				excp.printStackTrace();
			}
		}
		WaitCursor.get().stopTimer();
	}
	public void handleSaveOnlineData() {
		final SaveOnlineData saveOnlineData = new SaveOnlineData();
		saveOnlineData.saveData();
	}

	/**
	 * Selects the node for a block name in whichever browser tab is visible. isFSTableKey picks
	 * which lookup table of the file structure tree the name is searched in. In the program
	 * structure tab a missing node clears the selection.
	 */
	public static void setBlockInBrowserTree(
		String dataBlockName,
		boolean isFSTableKey) {

		PGBrowserTree _projStructure = BROWSER_WINDOW.getProjectStructureTree();
		PGStructureTree _progStructure = BROWSER_WINDOW.getProgramStructure();
		PGTreeNode treeNode = null;
		PGStructureNode progStructNode = null;
		Object tab = BROWSER_WINDOW.getSelectedTab();

		if (tab instanceof PGBrowserTree) {
			// project FileStructure tree is visible
			if (isFSTableKey)
				treeNode =
					_projStructure.getNodeFromFStable(dataBlockName);
			else
				treeNode = _projStructure.getNodeFromSTtable(
					dataBlockName);
			if (treeNode != null)
				_projStructure.setSelectionPath(_projStructure.getPath(treeNode));
		} else {
			// project structure tree is visible
			progStructNode =
				_progStructure.getNodeFromtable(dataBlockName);
			if (progStructNode != null)
				_progStructure.setSelectionPath(_projStructure.getPath(progStructNode));
			else
				_progStructure.clearSelection();
		}

	}

	private void updateOnlineOfflineImage() {
		PGBrowserTree FileStructure = BROWSER_WINDOW.getProjectStructureTree();
		PGStructureTree prgStructureTree =
			BROWSER_WINDOW.getProgramStructure();

		FileStructure.updateOnlineOfflineImage();
		prgStructureTree.updateOnlineOfflineImage();

	}

	//	next difference handling 
	public void handleSelectNextDifference() {
		CompareManager.selectNextDifference();
	}

	//	previous difference handling 
	public void handleSelectPreviousDifference() {
		CompareManager.selectPreviousDifference();
	}

	class pilzProjectFilter extends FileFilter {

		pilzProjectFilter() {
			super();
		} //  pilzProjectFilter()

		// accept only files with the project file extension
		public boolean accept(File ff) {
			// The match is case sensitive, unlike the two filename filters below, which compare
			// upper-cased names.
			return ff.getName().endsWith(
				ResUtils.getResString(
					"FILEFILTER_EXT_PSSWINPRO"));
		} // accept()


		// return the description of this file filter
		public String getDescription() {
			return (
				ResUtils.getResString(
					"FILEFILTER_DESC_PSSWINPRO"));

		} 

	}

	public synchronized String getCurrentProjectPath() {
		return _currentProjectPath;
	}

	public class OpenProjectStructureListener implements ChangeListener {
		public OpenProjectStructureListener() {
			super();
		}
		/**
		 * Rebuilds the program structure on a worker thread when tab index 1 is selected; events
		 * from other sources always trigger a rebuild. The listener removes itself once the
		 * rebuild finishes, so the rebuild happens only once.
		 */
		public void stateChanged(final ChangeEvent v) {
			
			// rebuild the program structure only when the second tab is selected
			int index = 1;
			if (v.getSource() instanceof JTabbedPane) {
				final JTabbedPane tabPane = (JTabbedPane) v.getSource();
				if (tabPane.getSelectedIndex() != index)
					return;
			
			}
			final ICommand command = new ICommand() {
				public void execute() {
					if (!AppOperationMode.online.getState()) {
						// Closing runs on the event thread while reinitialization runs on the
						// worker, so both are queued in order: close, reinitialize, then stop the
						// progress dialog and refresh.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								PGMainFrame.getBrowserWin()
									.getProgramStructure()
									.close();
							}
						});
						PGMainFrame.getBrowserWin().getProgramStructure().reinitializeProgramStructureData();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								ProgressDialog.getInstance().stop();
								// (boolean refresh current progStruct)
								PGMainFrame.getBrowserWin()
									.getProgramStructure()
									.updateProgStructure(true);
								PGMainFrame.getBrowserWin().getTabbedPane().removeChangeListener(_openStructureListener);
							}
						});
					} else {
						try {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									PGMainFrame.getBrowserWin()
										.getProgramStructure()
										.close();
								}
							});
							// Online, the data access is guarded by the shared semaphore with a
							// 1000 ms timeout; on timeout an access error is shown and no rebuild
							// is done. The finally block releases it in both cases.
							Semaphore.getSoleInstance().acquire(
								1000L,
								this);
							PGMainFrame.getBrowserWin().getProgramStructure().reinitializeProgramStructureData();
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									ProgressDialog.getInstance().stop();
									// (boolean refresh current progStruct)
									PGMainFrame.getBrowserWin()
										.getProgramStructure()
										.updateProgStructure(true);
									PGMainFrame.getBrowserWin().getTabbedPane().removeChangeListener(_openStructureListener);
								}
							});

						} catch (Semaphore.TimedOutException excep) {
							final String strErrorMsgDP =
								ResUtils.getResString("PG_DP_ACCESS_ERROR");
							DlgUtil.showErrorMsg(
								PGMainFrame.this,
								strErrorMsgDP);
						} finally {
							Semaphore.getSoleInstance().release(this);
						}
					}
				}
			};
			WorkerThread.getSoleInstance().addCommand(command);
			String wait = ResUtils.getResString("PLEASE_WAIT");
			String progress = ResUtils.getResString("CREATING");
			// The progress dialog is started after queuing the command; the queued command stops
			// it on the event thread when done.
			ProgressDialog.getInstance().start(wait, progress);
		}

	}
	

	public DiagnosticEditorDialog getDiagnosticEditorDialog() {
		return _diagnosticEditorDialog;
	}

	/***********************************************************************
	* refreshBlockTree
	* 
	************************************************************************/
	public void refreshBlockTree(){
		if (AppOperationMode.online.getState()) {
			return;
		}
		short ID;
		String name;
		IBlockID iBlockID = null;
		// get the ids of all blocks of the project
		Vector scblk = Application.instance().getProject().GetBlockListIds().getBlockIds();
		//update each Node
		final Hashtable nodes = getBrowserWin().getProjectStructureTree().getNodeTable();
		BlockPropertiesAdapter rdb = null;

		for (Iterator blockItr = scblk.iterator(); blockItr.hasNext();) {

			iBlockID = (IBlockID) blockItr.next();

			ID = iBlockID.get_usBlockId();
			name = iBlockID.get_wcName();
			// A failure for one block is logged with its stack trace and the loop continues with
			// the next block.
			try{
			if (!nodes.containsKey(name)) {
				rdb = BlockAdapterCash.get().getBlockPropertiesAdapter(ID);

				BlockSubject.getInstance().notifyBlockInsert(
						ID,
						rdb.getBlockName().trim());
			}
			}catch(final Exception excep){
				final StringWriter e1 = new StringWriter(); 
				e1.write("PGMainFrame.refreshBlockTree");
				e1.write(" failed :");
				e1.write(excep.getMessage());
				e1.write("\n");
				excep.printStackTrace(new PrintWriter(e1));				
				System.out.println(e1.toString());
				ILogger.Singleton.getInstance().log(
					4,
					e1.toString());
			}						
		}

		// remove the nodes of blocks that are no longer in the block list
		for (final Enumeration keys = nodes.keys(); keys.hasMoreElements(); ) {
			final Object key = keys.nextElement();
			// Nodes are matched by block ID here but by name in the insert loop above.
			if (!searchBlockList(scblk, ((PGTreeNode) nodes.get(key)).getBlockID()))
				BlockSubject.getInstance().notifyBlockDelete(((PGTreeNode) nodes.get(key)).getBlockID(), ((PGTreeNode) nodes.get(key)).getName());
		}	
	}
	/*
	 * Search for a block id in a vector of block ids
	 */
	private boolean searchBlockList(final Vector vec, final short id) {
		for (Iterator blockItr = vec.iterator(); blockItr.hasNext();) {
			final IBlockID block = (IBlockID) blockItr.next();
			if (block.get_usBlockId() == id) {
				return true;
			}
		}
		return false;

	}	
	/**
	 * Toggles the single allocation table preference, saves it in the project properties and
	 * reopens the symbol table view. It then reselects the frame that was active before, unless
	 * that was a symbol table view.
	 */
	public void handleSingleAllocationTable() {
		boolean allocTableWasOpened = false;
		PGFrame pgMainFrame = null;
		// The selected frame is remembered before tables are closed or opened, since those change
		// the selection.
		if (DESKTOP_PANE.getSelectedFrame() instanceof PGFrame) {
			if (!(DESKTOP_PANE.getSelectedFrame()
				instanceof PGSymbolTableFrameView)) {
			    pgMainFrame =
				(PGFrame) DESKTOP_PANE.getSelectedFrame();
		}
		}
		
		if (DESKTOP_PANE.isAllocationTableOpen())
		{

			allocTableWasOpened = true;
			//close single alloc Table
			DESKTOP_PANE.closeAllocationTable();
		}

		// toggle single Allocation table View value
		getAppState("INTELSINGLE_ALLOCATION_TABLE").toggleState();

		try {
			// Saving the preference is best effort; failures are only printed and the toggle still
			// takes effect.
			final IProject project = Application.instance().getOpenedProject();
			if (project != null) {
				final ProjectProperties props = project.getProjectProperties();
				props.setPreferencesValue(
					"winpro.project.properties.dialog.singleAT",
					Boolean.toString(
						getAppState("INTELSINGLE_ALLOCATION_TABLE").getState()));

				props.savePreferences();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If the table was open, it is reopened only offline. Otherwise the symbol table is
		// opened, the allocation table closed and the frame count updated.
		if (allocTableWasOpened) {
			if (!AppOperationMode.online.getState()) {
				// open symbol table/Single allocation Table
				PGFrameFactory.getSoleInstance().openSymbolTable();
				
			}
		} else {
			//open symbol table/Single allocation Table
			PGFrameFactory.getSoleInstance().openSymbolTable();
			DESKTOP_PANE.closeAllocationTable();
			
			//update frame count
			DESKTOP_PANE.frameCountChanged();
		}
		if(pgMainFrame != null){
			// The remembered frame is reselected only if it is still a tab in the tabbed pane.
			if (_tabbedPane.indexOfComponent(pgMainFrame) != -1) {
				_tabbedPane.setSelectedComponent(pgMainFrame);
			}
		}
	}
}
