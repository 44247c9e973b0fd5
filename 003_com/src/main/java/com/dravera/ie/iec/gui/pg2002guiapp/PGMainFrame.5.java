package com.dravera.ie.iec.gui.pg2002guiapp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.facade.NoMessageOpenProjectException;
import com.dravera.ie.iec.gui.facade.OpenProjectException;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.operationresultviews.OutputMessageStack;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.PathList;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.ProjectList;
import com.dravera.ie.iec.gui.rewire.presentation.IRewireUIFacade;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Observer;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * This class is the main frame of PG2002 application. It extends
 * PilzMainFrame and provides the main operations that shall be peformed
 * inside PG2002 application.
 */
public final class PGMainFrame extends PilzMainFrame implements
		ActionListener, Observer, IAttributes, IBooleanObserver,
		WindowListener, ComponentListener, WindowFocusListener, ITextConstants {

	private static PGMainStatusBar STATUS_BAR;

	private static PGBrowserWin BROWSER_WINDOW;

	// Use for keeping track of the block name for Project tree node
	// creation/population

	private static String S_BLOCK_NAME;

	// Current project path.
	private String _currentProjectPath = "";

	// Current project file
	private String _currentProjectFilePath = "";

	// Cached values used for populating FS project tree nodes.
	private static ArrayList FS_NODE_VALUES = new ArrayList();

	// Flag to check if open project semaphore is acquired
	private boolean _isOpenProjectSemaphoreAcquired = false;

	// Currently opened project.
	private IProject _currentProject = null;

	// full screen flag
	private static boolean IN_FULL_SCREEN = false;
	private OpenProjectStructureListener _openStructureListener;
	// The location of ethernet manager
	public String _ethernetProjectLocation = "Ethernet Configurator";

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

			// The progress dialog started here is stopped in finishOpenProject after the worker
			// thread is done.
			ProgressDialog.getInstance().start(
					ResUtils.getResString("OPEN_PROJ_TITLE")
							+ "  " + _currentProject.getName()
							+ ResUtils.getResString("ELLIPSIS"),
					ResUtils.getResString("PG_OPENING_PROJECT"));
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
			// Assumes a Windows path holding at least two backslashes; the working directory
			// stored is the parent of the project's folder, e.g. "C:\work\proj\a.pss" gives
			// "C:\work".
			String WorkingDirectoryNew = currentProjectNew.substring(0,
					currentProjectNew.lastIndexOf('\\'));
			String tempString = WorkingDirectoryNew.substring(0,
					WorkingDirectoryNew.lastIndexOf('\\'));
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

}
