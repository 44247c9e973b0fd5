package com.dravera.ie.swt;

import com.lowagie.text.FontFactory;
import com.dravera.ie.common.gui.help.PNOZHelpHandler;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.licensing.PilzLicense;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.FontContants;
import com.dravera.ie.mpnoz.gui.framework.PnozSplashscreen;
import com.dravera.ie.mpnoz.gui.framework.ProjectController;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.swt.gui.PilzMenu;
import com.dravera.ie.swt.gui.SWTApplication;
import com.dravera.ie.swt.gui.framework.actions.IPilzActionMan;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This is the main frame of the SWT applications. Subclasses provide the
 * contents, the menubar and the toolbar of the frame.
 * <p>
 * The frame is created as SDI or MDI type; only the SDI type creates a shell.
 * </p>
 */
public abstract class SWTApplicationFrame extends ShellAdapter {


	private static final Logger logger = LoggerFactory
			.getLogger(SWTApplicationFrame.class);

	/**
	 * SWT Display for the main frame.
	 */
	protected Display _display;

	/**
	 * SWT Shell instance for the main frame.
	 */
	protected Shell _shell;

	/**
	 * This variables represents a SDI type mainframe.
	 */
	protected static final int SDI_SHELL = 1;

	/**
	 * This variables represents a MDI type mainframe.
	 */
	protected static final int MDI_SHELL = 2;

	/**
	 * Action manager of the frame.
	 */
	protected IPilzActionMan _actionManager;
	
	protected boolean _hasLicensing = false;
	
	/**
	 * Boolean to represent if the application has Licensing or does not.
	 */
	public boolean isHasLicensing() {
	
		return _hasLicensing;
	}

	/**
	 * Setter for _hasLicensing.
	 */
	public void setHasLicensing(boolean p_hasLicensing) {
	
		_hasLicensing = p_hasLicensing;
	}

	/**
	 * Contextual help tag.
	 */
	protected String _helpTag;

	protected abstract void createContents();

	protected abstract PilzMenu createMenuBar(Composite parent);

	protected abstract ToolBar createToolBar(Composite parent);

	/**
	 * Method to display the main frame for the application. This allows the
	 * application to control the entry for the mainframe.
	 */
	public void init(String[] p_args) {
		// Contents must exist before initSWTShell, because that call opens the shell and does not
		// return until the shell is disposed.
		createContents();
		initSWTShell(p_args);
	}

	/**
	 * Order matters here. The splash screen goes first, then the optional hardware config, then
	 * the shell opens. After that come the license state check, What's New, the last project, and
	 * finally the event loop that runs until the main shell is disposed.
	 */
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
			chkLicenseManager.openLicense(LauncherConfiguration.getInstance()
					.getLicenseFilePathRelativeToAppDataDir());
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
	 * Closes the main frame.
	 */
	protected void shutDown() {
		// unlock the App before closing the window
		PilzAppLock.unlockApp();
		// The app lock is released first, because System.exit does not return.
		System.exit(0);
	}

	/**
	 * Creates the main window layout.
	 * 
	 * @param type
	 *            SDI_SHELL or MDI_SHELL
	 * @param title
	 *            Title that has to be displayed in the frame
	 */
	protected SWTApplicationFrame(int type, String title) {
		// This reuses the current thread's Display if one exists, since SWT allows only one
		// Display per thread.
		_display = Display.getCurrent();
		if (_display == null)
			_display = new Display();

		// Only SDI_SHELL creates _shell. Any other type leaves it as it was.
		switch (type) {
		case SDI_SHELL:
			// Create a Shell
			_shell = new Shell(_display, SWT.SHELL_TRIM);
			break;
		default:
			break;
		}
		((SWTApplication) SWTApplication.getInstance()).setAppTitle(title);
		_shell.setText(title);
		_shell.setData("name", "GWT_MAIN_WINDOW_NAME");
	}

	/**
	 * Set the help tag for this frame.
	 * 
	 * @param helpTag
	 *            context sensitive help tag that can be used to extract
	 *            contextual help.
	 */
	public void setHelp(String helpTag) {
		_helpTag = helpTag;
	}

	public Shell getShell() {
		return _shell;
	}

	/**
	 * This is used by developers to handle userHelp functionality. This
	 * delegates to the help handler for further processing. Inner class for F1
	 * handler
	 */
	static class F1SelectedListener implements HelpListener {

		/**
		 * The class is static and holds its frame explicitly. F1 is forwarded to processHelpAction
		 * using the frame's current _helpTag.
		 */
		F1SelectedListener(final SWTApplicationFrame $frame) {
			super();
			frame = $frame;

		}

		@Override
		public void helpRequested(HelpEvent arg0) {
			frame.processHelpAction();
		}

		final SWTApplicationFrame frame;

	}

	public void processHelpAction() {
		final PNOZHelpHandler m_helpHandler = new PNOZHelpHandler();
		// Invoke the context sensitive help
		m_helpHandler.launchContextSensitiveHelp(_helpTag);
	}

	/**
	 * Get the application version from the license manager.
	 */
	public int getVersion() {
		return IPilzLicenseManager.Singleton.getInstance().getPilzAppVersion();
	}

	/**
	 * Set the application version in the license manager.
	 */
	public void setVersion(int p_version) {
		IPilzLicenseManager.Singleton.getInstance().setPilzAppVersion(p_version);
	}

	public abstract void openLicenseManager();

}
