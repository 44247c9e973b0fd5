package com.dravera.ie.iec.gui.facade;

import com.dravera.ie.common.util.preferences.PilzPreferencesDirectoryException;
import com.dravera.ie.iec.gui.common.ProjectLockFactory;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScaleOptions;
import com.dravera.ie.iec.gui.editor.printing.PageSettings;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.io.File;

/** This class represents the gui Project. */
class Project implements IProject {

	private IPssProject _project;
	private String _name;
	private String _path;
	/**
	 * Starts as true until the lock file is read or written.
	 */
	private boolean _bRewireFailedInSTMode = true;
	/**
	 * Two-bit mask used for each of the rewire state and rewire mode fields in the lock file
	 * value.
	 */
	private static final int LOWER_MASK = 0x3;
	final private int _CURRENT_APP_VERSION = 0;
	private int _projectVersion = _CURRENT_APP_VERSION;
	private ProjectLockFactory _lock;
	private String _projectDir;
	private SymbolTableManager _symbolTableManager;
	private PageSettings _pageSettings;
	private ProjectProperties _projectProperties;
	private boolean _prePropjectLanguage = false;

	public Project(String name, String path, IPssProject project) {
		_name = name;
		_lock = new ProjectLockFactory();
		_path = path;
		if (project != null) {
			init(project);
		}
	}

	/** Opens the project with the active language and stores the opening state in the project properties. */
	public void open() throws OpenProjectException {

		try {
			// The properties come from the opened project, which is expected to be this one at
			// this point.
			ProjectProperties projectProperties = Application.instance().getOpenedProject().getProjectProperties();

			String[] currentLangSet = Application.instance().getProject().GetLanguageSet(
					_path.substring(0, _path.lastIndexOf(System.getProperty("file.separator"))));

			long lLastError = 0;
			// A project without a language set is treated as one created before languages were
			// supported; it gets the application language and stores that as its primary language.
			if (currentLangSet == null) {
				setPreProjectLanguage(true);
				String applocale = Application.instance().getApplicationLocale().getLanguage();
				// Japanese is not used as a project language, so English replaces it.
				if(applocale.equals("ja"))
				{
					applocale="en";
				}
				String[] langSet = { applocale };
				Application.instance().getProject().SetActiveLanguage(applocale);

				lLastError = _project.Open(_path);
				projectProperties.setPreferencesValue("winpro.project.properties.displaylang.primary", applocale);
				projectProperties.savePreferences();
			} else {
				setPreProjectLanguage(false);
				String primaryLang = projectProperties.getPreferenceValue("winpro.project.properties.displaylang.primary");
				Application.instance().getProject().SetActiveLanguage(primaryLang);
				lLastError = _project.Open(_path);
			}

			if (lLastError != 0) {
				// Failed to open the project
				String errorMessage;
				errorMessage = IPGModelToViewMessageMap.SingleTon.get().getLocalizedMessage(lLastError);
				if (errorMessage == null) {
					errorMessage = ResUtils.getResString("PG_OPD_INVALID_PROJECT_TEXT");
				}
				errorMessage = processOpenProjectErrorMessage(errorMessage);

				// The lock is released before throwing so that a failed open does not leave the
				// project locked.
				close();

				throw new OpenProjectException(errorMessage);
			}
			String singleAT = projectProperties.getPreferenceValue("winpro.project.properties.dialog.singleAT");
			Application.instance().getStateManager().getState("INTELSINGLE_ALLOCATION_TABLE").setState(Boolean.parseBoolean(singleAT));

			projectProperties.setPreferencesValue("winpro.project.properties.lastopenedin",
					Application.instance().getApplicationVersion());
			projectProperties.savePreferences();
			_projectDir = _project.GetPath();

		} catch (OpenProjectException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			Application.instance().getLogger(Project.class.getName()).error(
					"Project.java - Error opening project: " + e.getMessage());
			throw new OpenProjectException(ResUtils.getResString("PG_OPD_INVALID_PROJECT_TEXT"));
		}
	}

	public void setPreProjectLanguage(boolean value) {
		_prePropjectLanguage = value;
	}

	public boolean getPreProjectLangauge() {
		return _prePropjectLanguage;
	}

	private String processOpenProjectErrorMessage(String errorMessage) {
		// Replace the "{0}" this is the index where the project path
		// is inserted into message
		String projectFileNamePlaceHolder = "{0}";
		String errorMessageToDisplay = errorMessage;
		// Only the first "{0}" is replaced. For example, "Cannot open {0}." with path C:\p\a.prj
		// gives "Cannot open C:\p\a.prj.".
		int indexOfProjectFileNamePlaceHolder = errorMessage.indexOf(projectFileNamePlaceHolder);
		if (indexOfProjectFileNamePlaceHolder >= 0) {
			// Found the project file name placeholder so replace with the project file path and split the error message
			errorMessageToDisplay = errorMessage.substring(0, indexOfProjectFileNamePlaceHolder) + _path
					+ errorMessage.substring(indexOfProjectFileNamePlaceHolder
							+ projectFileNamePlaceHolder.length(), errorMessage.length());
		}
		return errorMessageToDisplay;
	}

	private void init(IPssProject project) {
		_project = project;
		_projectDir = _project.GetPath();
		_symbolTableManager = new SymbolTableManager();

		// Assumes the path contains the separator; otherwise substring throws.
		String projectPath = this._path.substring(0, this._path.lastIndexOf(File.separatorChar));
		try {
			_projectProperties = new ProjectProperties(projectPath);
			_pageSettings = new PageSettings(_projectProperties);
			EditorScaleOptions.init();
		} catch (PilzPreferencesDirectoryException ppde) {
			ppde.printStackTrace();
		}
	}

	public boolean lockProjectFile() {
		return _lock.tryLockProjectFile(_path, false);
	}

	public boolean lockProjectFileNoMessages() {
		return _lock.tryLockProjectFile(_path, true);
	}

	public boolean close() {
		return _lock.tryRemoveLock();
	}

	/** Writes the current application version into the upper bits of the lock file value. */
	public void writeProjectStructureVersionToProjectFile() {

		/***** Get int from lock file ****/

		int newInt = _lock.readInt();

		/***** Set remaining 28 bits to current application version number ****/
		_projectVersion = _CURRENT_APP_VERSION;
		// Bits 0 to 3 are kept and the stored version bits are replaced.
		newInt = (newInt & 0xF) | (_projectVersion << 4);

		/***** Write back to lock file ****/
		_lock.writeInt(newInt);
	}

	public boolean hasProjectStructureBeenChangedByLaterVersionofApp() {
		// If the version number in the project file is greater than the current application version number
		// then the project must have been modified by a later version.
		readInfoAndMode();
		// The version is read from the lock file as a side effect of readInfoAndMode.
		return (_projectVersion > _CURRENT_APP_VERSION);
	}

	public String getDirectoryPath() {
		return _projectDir;
	}

	public String getProjectFileName() {
		return _path;
	}

	public boolean setFSmode() {
		return (_project.SetFSmode() == 0);
	}

	public boolean setSTmode() {
		return (_project.SetSTmode() == 0);
	}

	public boolean canWriteToProjectFile() {
		return _lock.hasWriteAccess();
	}

	public boolean isRewireOver() {
		int nowMode = readInfoAndMode();
		return (nowMode == ProjectLockFactory.REWIRE_OVER);
	}

	public boolean isInCompleteRewireModeST() {
		return _bRewireFailedInSTMode;
	}

	public boolean isAcceptRejectPendingForCurrentMode() {
		boolean bAcceptRejectPending;
		int nowMode = readInfoAndMode();

		if (nowMode == ProjectLockFactory.REWIRE_PENDING_ACCEPT_REJECT) {
			bAcceptRejectPending = true;
		} else {
			bAcceptRejectPending = false;
		}

		boolean bCurrentModeST = true;
		if (_project.IsFS()) {
			bCurrentModeST = false;
		}

		// pending only if the rewire command was issued in the current mode
		return (bAcceptRejectPending && (_bRewireFailedInSTMode == bCurrentModeST));
	}

	public boolean hasAppTerminatedDuringRewire() {

		int nowMode = readInfoAndMode();

		return (nowMode == ProjectLockFactory.REWIRE_TERMINATED_DURING);
	}

	public void recordRewireCommandStarted() {
		int nowMode = ProjectLockFactory.REWIRE_TERMINATED_DURING;

		writeInfoAndMode(nowMode);
	}

	public void recordRewireCommandComplete() {
		int nowMode = ProjectLockFactory.REWIRE_PENDING_ACCEPT_REJECT;
		writeInfoAndMode(nowMode);
	}

	public void recordAcceptRejectModeEnded() {
		int nowMode = ProjectLockFactory.REWIRE_OVER;
		writeInfoAndMode(nowMode);
	}

	public String getName() {
		return _name;
	}

	/** Reads the lock file value: bits 0-1 rewire state, bits 2-3 mode of the rewire, bits 4 and up project version. */
	private int readInfoAndMode() {
		int newInt = _lock.readInt();

		int nowMode = newInt & LOWER_MASK;

		int modeWhenRewireFailed = (newInt >> 2) & LOWER_MASK;

		if (modeWhenRewireFailed == ProjectLockFactory.ST_MODE) {
			_bRewireFailedInSTMode = true;
		} else {
			_bRewireFailedInSTMode = false;
		}

		// Sign-preserving shift, so a stored value with the top bit set yields a negative version.
		_projectVersion = newInt >> 4;

		return nowMode;
	}

	private void writeInfoAndMode(int nowMode) {
		int newInt;
		// Track the mode the rewire command was issued in.
		int tempModeBitNotWriteModeBit;

		if (_project.IsFS()) {
			_bRewireFailedInSTMode = false;
			tempModeBitNotWriteModeBit = ProjectLockFactory.FS_MODE;
		} else {
			_bRewireFailedInSTMode = true;
			tempModeBitNotWriteModeBit = ProjectLockFactory.ST_MODE;
		}

		// For example, version 0, ST_MODE 1 and state 2 give (0<<4)|(1<<2)|2 = 6, assuming those
		// constant values.
		newInt = (_projectVersion << 4) | (tempModeBitNotWriteModeBit << 2) | nowMode;

		_lock.writeInt(newInt);
	}

	public IPGBlock createBlock(String name, String symbol, short attributes) throws CreateBlockException {
		// call static method to create block
		return PGBlock.createBlock(name, symbol, attributes);
	}

	public IPGBlock saveBlockAs(String name, String symbol, short sourceBlock, short attributes) throws CreateBlockException {
		return PGBlock.saveAs(name, symbol, sourceBlock, attributes);
	}

	public SymbolTableManager getSymbolTableManager() {
		return _symbolTableManager;
	}

	public PageSettings getPageSettings() {
		return _pageSettings;
	}

	public ProjectProperties getProjectProperties() {
		return _projectProperties;
	}

}
