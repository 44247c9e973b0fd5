package com.dravera.ie.pssup.app;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.splashscreen.SplashScreenImpl;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.bridge.SafetyBusPSSuInterface;
import com.dravera.ie.pssup.configuration.MemMapFile;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.force.model.ForcingManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.gui.contextmenu.ContextMenu;
import com.dravera.ie.pssup.gui.dialogs.start.PSSuStartDialog;
import com.dravera.ie.pssup.gui.dockedwindows.DockedWindowController;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.io.chipcard.ChipCardData;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.gui.PilzToolBar;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolItem;

public class MainFrame extends SWTApplicationFrame implements Observer {

	private FormLayout formLayout;
	private FormData formData;
	private GridData gridData;

	private boolean _isFileHistory;
	private Color _originalColor;
	private Label preRelease;// To show the Pre-RELEASE in the frame
								// while developing the project
	private Composite status;

	private boolean _isFirstTime;

	private PilzToolBar _toolbar;

	private SashForm _sash;

	// Class object for the UnitTreeViewer that will be used in the App
	private static UnitTreeViewer _treePane;
	// Class object for the Project that is being created
	private Project _project;

	// Module catalogue, loaded during startup
	private Hashtable<String, Module> _eModules;

	private ContextMenu _contextMenu;
	// Image to display on the SWT application frame
	private Image _appImage;
	// Observable notifying about changes in the zoom magnification
	private ZoomObserver _zoom;

	public static boolean _config = false;

	public static boolean _setupMode = false;

	/**
	 * _sbcUnitExists is used for tracking the presence of a Safety Controller
	 * Unit and it decides whether or not to create the new project from the
	 * Safety Controller
	 */
	public static boolean _sbcUnitExists;
	public static boolean _Step7UnitExists;

	/**
	 * _fileOpenPath is the project file to open at start up, if any.
	 */
	private static String _fileOpenPath;

	/**
	 * _preReleaseSetting decides whether the pre-release tag is shown.
	 */
	public static boolean _preReleaseSetting = false;

	private static String PRE_RELEASE_TAG;

	private static boolean IS_PROFINET_STARTUP = false;

	/** The PROFINET lock file, deleted if the main shell fails. */
	public static File PROFINET_LOCK_FILE = null;
	static Logger logger = Logger.getLogger(MainFrame.class.getName());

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

}
