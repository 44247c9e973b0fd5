package com.dravera.ie.pssup.app;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.splashscreen.SplashScreenImpl;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.catalog.messages.ValidateResult;
import com.dravera.ie.pssup.catalog.messages.Warning;
import com.dravera.ie.pssup.controller.CommonGUIController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.dockedwindows.OutputMessage;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.PilzToolBar;
import com.google.common.io.Closeables;

import images.ImageGetter;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class MainController
{


	/*#################################################
	 * DATA MEMBERS
	 #################################################*/


	/** Singleton object. */
	private static MainController _instance;

	/** Modules of the loaded catalogue. */
	private Hashtable<String, Module> _eModules;

	/** The slot position of the selected module. */
	private int _selectedModule;

	/** Name of the current project. */
	private String _fileName;

	/** The current locale to use. */
	private Locale _currentLocale;

	/** Warning symbol for output window. */
	private Image _warning;

	/** Error symbol for output Window. */
	private Image _error;

	/** Configuration's language. */
	private int _configLanguage;

	/** Indicates if the first unit is selected or not. */
	private boolean _isFirst;

	/** Context flag of the current project. */
	private boolean _isWithContext;

	/** The PLC id. */
	private String plcID;

	private final Logger logger = Logger.getLogger(MainController.class);

	private SplashScreenImpl _splashScreen;


	/*#################################################
	 * CONSTRUCTOR
	 #################################################*/


	/**
	 * Disable default constructor to force the use of
	 * {@link com.dravera.ie.pssup.app.MainController#getInstance()} to create
	 * an instance.
	 */
	private MainController()
	{
	}


	/*#################################################
	 * PUBLIC METHODS
	 #################################################*/


	public void createSplashScreen(int type)
	{
		// The version and build numbers are read with the second argument false, unlike the label
		// strings.
		String versionText =
		PilzResourceManager.instance().getResourceString("ABOUT_LINE_VERSION") + " " +
		PilzResourceManager.instance().getResourceString("VERSION_NUMBER", false) + "  " +
		PilzResourceManager.instance().getResourceString("ABOUT_LINE_BUILD") + " " +
		PilzResourceManager.instance().getResourceString("BUILD_NUMBER", false);

		_splashScreen = new SplashScreenImpl(type,
		PilzResourceManager.instance().getResourceString("ABOUT_LINE_COPYRIGHT"),
		versionText);
	}

	/**
	 * Method to retrieve the Singleton object.
	 * 
	 * @return Current Singleton object.
	 */
	public static MainController getInstance()
	{

		// Lazy creation without synchronization; expected to be first called from one thread.
		if (_instance == null)
		{
			_instance = new MainController();
		}

		return _instance;

	}


	/**
	 * Loads the given project into the model and the tree.
	 * 
	 * @param project Project to be loaded
	 */
	public void loadNewProject(Project project)
	{

		logger.trace(">>> loadNewProject(" + project.getName() + ")");

		// The model must hold the project before setProjectName runs, because that method renames
		// the model's project.
		PSSUPModel.getSingleton().setProject(project);

		TableTreeController.loadNewProject(project);

		//Reset the selected unit and module

		TableTreeController.setSelectedModule(null);

		TableTreeController.setSelectedUnit(null);

		setProjectName(project.getName());

		logger.trace("<<< loadNewProject(" + project.getName() + ")");

	}


	/**
	 * Only clears the model's project; the stored project name and tree are left as they are.
	 */
	public void unloadProject()
	{
		PSSUPModel.getSingleton().setProject(null);
	}


	/**
	 * Method loads the catalog from PSSU, with images in the config state.
	 * 
	 * @return returns the Hashtable of module information.
	 */
	public Hashtable<String, Module> loadCatalogue()
	{

		logger.trace("Loading Catalogue...");

		PSSU pssu = PSSU.getInstance();

		// In the CONFIG state modules are loaded with images; otherwise without them. On failure
		// _eModules keeps its previous value, which is null if nothing has loaded yet.
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		{

			try
			{
				_eModules = pssu.getModulesAndImages(true);
			}
			catch (PSSUException e)
			{
				e.printStackTrace();
			}

		}
		else
		{

			try
			{
				_eModules = pssu.getModules(false);
			}
			catch (PSSUException e)
			{

				ILogger.Singleton.getInstance().logp(4,
				getClass().toString(), "loadCatalog",
				StackTraceUtil.getStackTrace(e));

				logger.error("Error Loading catalog", e);

				e.printStackTrace();

			}

		}

		return _eModules;

	}


	public Hashtable<String, Module> getCatalogue()
	{
		return _eModules;
	}


	/**
	 * Method to get validation output messages from the backend.
	 */
	public void validateOutputMessages()
	{

		PSSU pssu = PSSU.getInstance();

		try
		{

			pssu.validateForGUI(TableTreeController.getCurrentUnit());
			StatusbarSizeComp.getSoleInstance().recalcCounters();

		}
		catch (PSSUException e1)
		{

			ILogger.Singleton.getInstance().logp(4,
			getClass().toString(), "validateOutputMessages",
			StackTraceUtil.getStackTrace(e1));

			e1.printStackTrace();

		}

	}


	/**
	 * Method to display ValidationInformation
	 * 
	 * @param validationResult ValidateResult instance
	 * @param unit Unit instance
	 */
	public void displayValidationInformation(ValidateResult validationResult,
											 final Unit unit)
	{

		// Tooltips are refreshed synchronously on the UI thread, so this method may be called from
		// a non-UI thread and blocks until the update is done.
		if (WorkspaceController.getInstance().getCurrentWorkspace() != null)
		{
			MainFrame.getInstance().getShell().getDisplay().syncExec(new Runnable()
			{
				@Override
				public void run()
				{
					WorkspaceController.getInstance().getCurrentWorkspace().updateWorkspaceTooltips();
				}
			});
		}

		ValidateResult result = validationResult;

		PSSU.getInstance().setVResult(result);

		MainFrame mainFrameInstance = (MainFrame)MainFrame.getInstance();

		// Without an output window the result is still stored in PSSU, but nothing is displayed.
		if (mainFrameInstance.getOutputWindow() == null)
		{
			return;
		}

		mainFrameInstance.getOutputWindow().clearProblemList();

		String mesg;
		OutputMessage msg;

		//Check for PROFINET unit
		boolean isPROFINETUnit = Unit.isPROFINETUnit(unit);

		// Errors are listed first with severity 1, then warnings with severity 0, after the list
		// has been cleared, so each call replaces the whole problem list.
		Enumeration < ? > e = result.enumerateError();

		while (e.hasMoreElements())
		{

			com.dravera.ie.pssup.catalog.messages.Error err = (com.dravera.ie.pssup.catalog.messages.Error)e.nextElement();

			int modulePosition = -1;
			String es;
			// A non-numeric slot keeps its text only if it starts with one of the listed prefixes;
			// anything else becomes a single space so the slot column shows nothing. For example
			// "EX2" stays and "ABC" becomes " ".
			if (!CommonGUIController.isValidNumber(err.getSlot()))
			{

				es = err.getSlot();
				// Keep known slot prefixes, blank out all others
				if (!es.startsWith("WR") && !es.startsWith("EX") && !es.startsWith("WB")
				&& !es.startsWith("XB") && !es.startsWith("XR")
				&& !es.startsWith("PD") && !es.startsWith("SHT1") && !es.startsWith("PS"))
				{
					err.setSlot(" ");
				}

			}
			else
			{
				try
				{
					// A numeric slot is a module position. It is kept in modulePosition for the
					// output message while the visible slot text is replaced by the slot number,
					// which depends on whether the unit is PROFINET. If parsing or lookup throws,
					// the slot text stays unchanged and the position stays at the value reached.
					modulePosition = Integer.parseInt(err.getSlot());

					// Show the slot number instead of the position in the message
					int slotNumber = Module.getSlotNumberFromPosition(isPROFINETUnit, modulePosition, unit.getModule());

					err.setSlot("" + slotNumber + "");
				}
				catch (Exception ex)
				{

					ILogger.Singleton.getInstance().logp(4, getClass().toString(),
					"displayValidationInformation", StackTraceUtil.getStackTrace(ex));

					ex.printStackTrace();

				}

			}

			// Codes with a non-empty argument are formatted with that argument; a null or empty
			// argument uses the plain message for the code.
			if (err.getArgs() != null)
			{

				if (!err.getArgs().equals(""))
				{

					mesg = PCFResourceManager.getArgString(err.getCode(), new Object[]
						{
							err.getArgs()
					});

				}
				else
				{

					mesg = PSSU.getMessage(err.getCode());

				}

			}
			else
			{

				mesg = PSSU.getMessage(err.getCode());

			}

			// Error messages append the extra info; warning messages below do not.
			msg = new OutputMessage(mesg + " " + err.getInfo(), err.getSlot(), 1, modulePosition);

			mainFrameInstance.getOutputWindow().updateProblemList(msg);

		}

		e = result.enumerateWarning();

		while (e.hasMoreElements())
		{

			Warning warning = (Warning)e.nextElement();

			// Hide refresh warnings in the setup state and derating warnings
			boolean needsToBeFiltered = false;
			// REFRESH_PS warnings are hidden only in the SETUP state, while DERATING warnings are
			// hidden in every state. Filtered warnings are skipped entirely, including the slot
			// rewriting.
			if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
			{

				if (warning != null)
				{

					if (warning.getCode() != null)
					{

						if (warning.getCode().equals("REFRESH_PS"))
						{

							needsToBeFiltered = true;

						}

					}

				}

			}
			// Unlike the SETUP check above, this dereferences the warning without a null check.
			if (warning.getCode() != null)
			{
				if (warning.getCode().length() > 0)
				{
					if (warning.getCode().equalsIgnoreCase("DERATING"))
					{
						needsToBeFiltered = true;
					}
				}
			}

			int modulePosition = -1;
			String ws;

			if (!needsToBeFiltered)
			{
				if (!CommonGUIController.isValidNumber(warning.getSlot()))
				{
					ws = warning.getSlot();
					if (!ws.startsWith("WR") && !ws.startsWith("EX") && !ws.startsWith("WB") &&
					!ws.startsWith("XB") && !ws.startsWith("XR")
					&& !ws.startsWith("PD") && !ws.startsWith("SHT1") && !ws.startsWith("PS"))
						warning.setSlot(" ");
				}
				else
				{
					try
					{
						modulePosition = Integer.parseInt(warning.getSlot());
						// Show the slot number instead of the position in the message

						int slotNumber = Module.getSlotNumberFromPosition(isPROFINETUnit, modulePosition, unit.getModule());
						warning.setSlot("" + slotNumber);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}

				if (warning.getArgs() != null)
				{

					if (!warning.getArgs().equals(""))
					{
						mesg = PCFResourceManager.getArgString(warning.getCode(), new Object[]
							{
								warning.getArgs()
							});
					}
					else
					{
						mesg = PSSU.getMessage(warning.getCode());
					}

				}
				else
				{
					mesg = PSSU.getMessage(warning.getCode());
				}

				msg = new OutputMessage(mesg, warning.getSlot(), 0, modulePosition);
				mainFrameInstance.getOutputWindow().updateProblemList(msg);
			}
		}

		mainFrameInstance.getOutputWindow().updateOutPutWindow();

	}


	/**
	 * Function sets the position of the module that is selected
	 * by the user.
	 * 
	 * @param pos Slot position of the selected module
	 */
	public void setSelectedModule(int pos)
	{

		_selectedModule = pos;

	}


	/**
	 * @return slot position of the selected module
	 */
	public int getSelectedModule()
	{
		return _selectedModule;
	}


	public SplashScreenImpl getSplashScreen()
	{
		return _splashScreen;
	}


	public void shutdownSplash()
	{

		logger.trace("Shutting down splashscreen...");

		// Closing twice is harmless because the reference is cleared after the first close.
		if (_splashScreen != null)
		{

			_splashScreen.closeSplash();
			_splashScreen = null;

		}

	}


	/**
	 * Sets whether the first unit is selected.
	 * 
	 * @param isFirst true or false
	 */
	public void isFirstUnitSelected(boolean isFirst)
	{

		_isFirst = isFirst;

	}


	/**
	 * @return true or false
	 */
	public boolean getIsFirstSelected()
	{
		return _isFirst;
	}


	/**
	 * Method is used to set the project name.
	 * 
	 * @param fileName name of the project
	 */
	public void setProjectName(String fileName)
	{

		// Strip the ".up" extension
		boolean cutName = fileName.endsWith(".up");

		// Removes a trailing ".up" (3 characters): "plant.up" becomes "plant". The name is also
		// written to the model's project, so a project must already be loaded; a null name is not
		// accepted.
		if (cutName)
			_fileName = fileName.substring(0, fileName.length() - 3);
		else
			_fileName = fileName;

		PSSUPModel.getSingleton().getProject().setName(_fileName);

	}


	/**
	 * @return title of the file
	 */
	public String getProjectName()
	{
		return _fileName;
	}


	/**
	 * Highlights the module at the given slot position in the workspace and the tree.
	 * 
	 * @param pos Slot position of the module
	 */
	public void highlightModule(int pos)
	{

		// A non-negative position selects and highlights that module in the workspace and tree. A
		// negative value means no module, and resets both scrollbars to 0 instead.
		if (pos > -1)
		{

			getInstance().setSelectedModule(pos);

			WorkspaceController.getInstance().highlightModule(pos);

			Unit currentUnit;

			// The tree's selected unit takes precedence; the current unit is used only when
			// nothing is selected.
			if (TableTreeController.getSelectedUnit() != null)
			{

				currentUnit = TableTreeController.getSelectedUnit().getUnit();

			}
			else
			{

				currentUnit = TableTreeController.getCurrentUnit();

			}

			TableTreeController.setTreeSelection(currentUnit, pos);
			WorkspaceController.getInstance().setZoomScale(ZoomObserver.getInstance().getZoomScale());

		}
		else
		{
			// Reset the scrollbars unless the system is remote
			if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
			{

				// Scrolling is disabled while the scrollbars are moved and the zoom is reapplied,
				// then enabled again.
				WorkspaceController.getInstance().setScroll(false);
				WorkspaceController.getInstance().getCurrentWorkspace().moveScrollbar(0);
				WorkspaceController.getInstance().getCurrentWorkspace().moveVerticalScrollbar(0);
				WorkspaceController.getInstance().setZoomScale(ZoomObserver.getInstance().getZoomScale());
				WorkspaceController.getInstance().setScroll(true);

			}

		}

	}


	/** Determines the current locale from the preferences, the system or the configuration language. */
	public void loadLocales()
	{

		String sysLanguage = null;
		Locale englishLocale;

		// Load English Locales
		englishLocale = new Locale("en", "GB");

		// Load German Locales
		Locale germanLocale = new Locale("de", "DE");

		// Create Locale objects for French, Spanish and Italian.
		Locale spanishLocale = null;
		Locale frenchLocale = null;
		Locale italianLocale = null;

		// The French, Spanish and Italian locales exist only with multi-language support. Every
		// branch that assigns them is guarded by the same flag, so _currentLocale is not set to
		// null through them.
		if (MainFrame.MULTI_LANGUAGE)
		{

			spanishLocale = new Locale("es", "ES");
			frenchLocale = new Locale("fr", "FR");
			italianLocale = new Locale("it", "IT");

		}

		// Preferences are read from the working directory and must be loaded before any
		// getLanguage() call below.
		String strPrefsPath = System.getProperty("user.dir");
		PSSUPPreferences.getInstance().loadPreferences(strPrefsPath);

		// Logic to determine the system language
		if (PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("English") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("EN") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Englisch") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Ingl\u00E9s") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Anglais"))
		{

			_currentLocale = englishLocale;

		}
		else if (PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("German") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("DE") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Deutsch") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Alem\u00E1n") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Allemand"))
		{

			_currentLocale = germanLocale;

		}
		else if (!MainFrame.MULTI_LANGUAGE)
		{

			_currentLocale = englishLocale;

		}
		else if (PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("French") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("FR") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Franz\u00F6sisch") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Fran\u00E7ais") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Franc\u00E9s"))
		{

			_currentLocale = frenchLocale;

		}
		else if (PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Spanish") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("ES") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Spanisch") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Espagnol") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Espa\u00f1ol"))
		{

			_currentLocale = spanishLocale;

		}
		else if (PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Italiano") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Italian") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Italien") ||
		PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("IT"))
		{

			_currentLocale = italianLocale;

		}
		else
		{

			// Reached only when the stored preference matches none of the known names. The chosen
			// language is then written back to the preferences as its English name, so the next
			// start takes the first branches.
			sysLanguage = System.getProperty("user.language");

			// In config mode the configuration language overrides the system language
			if (MainFrame._config)
			{

				if (getConfigLanguage() == 7)
				{

					// System language of the configuration is german
					sysLanguage = "de";

				}
				else if (getConfigLanguage() == 9)
				{

					// System language of the configuration is english
					sysLanguage = "en";

				}
				else if (!MainFrame.MULTI_LANGUAGE)
				{

					sysLanguage = "en";

				}
				else if (getConfigLanguage() == 16)
				{

					// System language of the configuration is Italian
					sysLanguage = "it";

				}
				else if (getConfigLanguage() == 12)
				{

					// System language of the configuration is French
					sysLanguage = "fr";

				}
				else if (getConfigLanguage() == 10)
				{

					// System language of the configuration is Spanish
					sysLanguage = "es";

				}

				// all other language
				else
				{

					// System language of the configuration is english
					sysLanguage = "en";

				}

			}

			if (sysLanguage != null && sysLanguage.equals("en"))
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("English");
				_currentLocale = englishLocale;

			}
			else if (sysLanguage != null && sysLanguage.equals("de"))
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("German");
				_currentLocale = germanLocale;

			}
			else if (!MainFrame.MULTI_LANGUAGE)
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("English");
				_currentLocale = englishLocale;

			}
			else if (sysLanguage != null && sysLanguage.equals("it"))
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("Italian");
				_currentLocale = italianLocale;

			}
			else if (sysLanguage != null && sysLanguage.equals("fr"))
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("French");
				_currentLocale = frenchLocale;

			}
			else if (sysLanguage != null && sysLanguage.equals("es"))
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("Spanish");
				_currentLocale = spanishLocale;

			}
			else
			{

				// If none of the condition satisfies. By default english will be set as system language.
				PSSUPPreferences.getInstance().getPreferences().setLanguage("English");

				_currentLocale = englishLocale;

			}

		}

		// In config mode the configuration language always decides the locale
		if (MainFrame._config)
		{

			if (_configLanguage == 7)
			{

				// System language of the configuration is german
				sysLanguage = "de";

			}
			else if (_configLanguage == 9)
			{

				// System language of the configuration is english
				sysLanguage = "en";

			}
			else if (!MainFrame.MULTI_LANGUAGE)
			{

				sysLanguage = "en";

			}
			else if (_configLanguage == 16)
			{

				// System language of the configuration is Italian
				sysLanguage = "it";

			}
			else if (_configLanguage == 12)
			{

				// System language of the configuration is French
				sysLanguage = "fr";

			}
			else if (_configLanguage == 10)
			{

				// System language of the configuration is Spanish
				sysLanguage = "es";

			}

			// all other language
			else
			{

				// System language of the configuration is english
				sysLanguage = "en";

			}

			if (sysLanguage.equals("en"))
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("English");
				_currentLocale = englishLocale;

			}
			else if (sysLanguage.equals("de"))
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("German");
				_currentLocale = germanLocale;

			}
			else if (sysLanguage.equals("fr"))
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("French");
				_currentLocale = frenchLocale;

			}
			else if (sysLanguage.equals("it"))
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("Italian");
				_currentLocale = italianLocale;

			}
			else if (sysLanguage.equals("es"))
			{

				PSSUPPreferences.getInstance().getPreferences().setLanguage("Spanish");
				_currentLocale = spanishLocale;

			}
			else
			{

				// If none of the condition satisfies. By default english will be set as system language.
				PSSUPPreferences.getInstance().getPreferences().setLanguage("English");

				_currentLocale = englishLocale;

			}

		}

		//Log the default locale
		Locale defaultLocale = Locale.getDefault();
		// Logs the JVM default locale, which need not be the _currentLocale chosen above.
		ILogger.Singleton.getInstance().log(2, "Default Locale = " + defaultLocale.getDisplayLanguage());

	}


	/**
	 * @return returns the current locale
	 */
	public Locale getCurrentLocale()
	{

		return _currentLocale;

	}


	/**
	 * @param language Configuration's language
	 */
	public void setConfigLanguage(int language)
	{

		_configLanguage = language;

	}


	/**
	 * @return returns the language ID.
	 */
	public int getConfigLanguage()
	{

		return _configLanguage;

	}


	/**
	 * Method to create tooltips
	 * 
	 * @param toolbar Custom Pilz toolbar instance.
	 */
	public void createToolTips(PilzToolBar toolbar)
	{

		// In the PROFINET_SAFE state only item 0 gets a tooltip. In CONFIG the indices skip 2, 5
		// and 9, which are presumably separators, so the indices must follow the toolbar layout.
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{

			toolbar.getToolBar().getItem(0).setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_SAVE_ASSIST"));

		}
		else
		{

			//Setting shortdescription
			if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
			{

				toolbar.getToolBar().getItem(0).setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_NEW_UNIT_CONFIG"));

				toolbar.getToolBar().getItem(1).setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_IMPORT_UNIT_CONFIG"));

				toolbar.getToolBar().getItem(3).setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_UNDO"));

				toolbar.getToolBar().getItem(4).setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_REDO"));

				toolbar.getToolBar().getItem(6).setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_CUT"));

				toolbar.getToolBar().getItem(7).setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_COPY"));

				toolbar.getToolBar().getItem(8).setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_PASTE"));

				toolbar.getToolBar().getItem(10).setToolTipText(PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_DELETE"));

			}

		}

	}


	/**
	 * Method to retrieve language information.
	 * 
	 * @return returns the integer of the current language.
	 */
	public int getLanguage()
	{

		int language;

		String lang = PSSUPPreferences.getInstance().getPreferences().getLanguage();

		// Maps the stored preference name to a numeric index: English 0, German 1, French 2,
		// Spanish 3, Italian 4. Unknown names fall back to 0. All names are matched
		// case-insensitively.
		if (lang.equalsIgnoreCase("German") || lang.equalsIgnoreCase("DE") ||
		lang.equalsIgnoreCase("Deutsch") || lang.equalsIgnoreCase("Allemand") ||
		lang.equalsIgnoreCase("Alem\u00E1n"))
		{

			language = 1;

		}
		else if (lang.equalsIgnoreCase("English") || lang.equalsIgnoreCase("EN") ||
		lang.equalsIgnoreCase("Englisch") || lang.equalsIgnoreCase("Anglais") ||
		lang.equalsIgnoreCase("Ingl\u00E9s"))
		{

			language = 0;

		}
		else if (lang.equalsIgnoreCase("French") || lang.equalsIgnoreCase("FR") ||
		lang.equalsIgnoreCase("Franz\u00F6sisch") || lang.equalsIgnoreCase("Fran\u00E7ais") ||
		lang.equalsIgnoreCase("Franc\u00E9s"))
		{

			language = 2;

		}
		else if (lang.equalsIgnoreCase("Spanish") || lang.equalsIgnoreCase("ES") ||
		lang.equalsIgnoreCase("Spanisch") || lang.equalsIgnoreCase("Espagnol") ||
		lang.equalsIgnoreCase("Espa\u00f1ol"))
		{

			language = 3;

		}
		else if (lang.equalsIgnoreCase("Italiano") || lang.equalsIgnoreCase("IT") ||
		lang.equalsIgnoreCase("Italian") ||
		lang.equalsIgnoreCase("Italian in French") ||
		lang.equalsIgnoreCase("Italian in Spanish"))
		{

			language = 4;

		}
		else
		{

			// By default english will be used
			language = 0;

		}

		return language;

	}


	/**
	 * Creates the warning and error images used by the output window.
	 */
	public void creatOutputMessageImages()
	{

		// Both images are created on the current display, so this must run on the SWT UI thread.
		// Images hold native resources until disposed.
		InputStream stream = ImageGetter.class.getResourceAsStream("warning.gif");
		_warning = new Image(Display.getCurrent(), stream);
		Closeables.closeQuietly(stream);

		stream = ImageGetter.class.getResourceAsStream("error.gif");
		_error = new Image(Display.getCurrent(), stream);
		Closeables.closeQuietly(stream);

	}


	public Image getWarningImage()
	{
		return _warning;
	}


	public Image getErrorImage()
	{
		return _error;
	}


	/**
	 * Adds all units of the project to the workspace.
	 */
	public void addUnitsToWorkspace(Project project)
	{

		// Existing workspaces are cleared first so repeated loads do not duplicate units.
		WorkspaceController.getInstance().clearWorkspaces();

		for (int j = 0; j < project.getUnit().length; j++)
		{

			// Scrolling is disabled and the open-existing-project flag set only while each unit is
			// added, and both are restored before the tree is sorted.
			WorkspaceController.getInstance().setScroll(false);
			WorkspaceController.getInstance().setOpenExistingProject(true);

			Unit aUnit = project.getUnit(j);
			WorkspaceController.getInstance().addUnit(aUnit);

			// Only the modules of the first unit are added
			if (j == 0)
			{

				// Starts at index 1, so module 0 of the first unit is not added here; the other
				// units get no modules in this loop.
				for (int k = 1; k < aUnit.getModuleCount(); k++)
				{

					WorkspaceController.getInstance().addModule(aUnit.getModule(k));

				}

				WorkspaceController.getInstance().getCurrentWorkspace().setModulesLoaded(true);

			}

			WorkspaceController.getInstance().setScroll(true);
			WorkspaceController.getInstance().setOpenExistingProject(false);

			TableTreeController.sortTree(aUnit);

		}

	}


	/**
	 * @return true or false
	 */
	public boolean isWithContext()
	{

		return _isWithContext;

	}


	/**
	 * @param isWithContext true or false
	 */
	public void setWithContext(boolean isWithContext)
	{

		_isWithContext = isWithContext;

	}


	/**
	 * Returns the title of the dialog depends on the state where it is invoked from.
	 * @return title of the dialog
	 */
	public static String getDialogTitle()
	{
		String title = "";

		// All three PROFINET_SAFE states share the config title; the checks run in priority order,
		// with ASSIST as the default.
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() ||
		PilzStateManager.getSoleInstance().getState("PROFINET_SAFE_FS_IO_MAPPING").getState() ||
		PilzStateManager.getSoleInstance().getState("PROFINET_SAFE_PROPERTIES_DLG").getState())
		{

			title = PilzResourceManager.instance().getResourceString("APP_NAME1_CONFIG");

		}
		else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		{

			title = PilzResourceManager.instance().getResourceString("APP_NAME1_CONFIG");

		}
		else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{

			title = PilzResourceManager.instance().getResourceString("APP_NAME1_STARTUP");

		}
		else
		{

			title = PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST");
		}

		return title;

	}


	public void setPlcID(String plcID)
	{
		this.plcID = plcID;
	}


}
