package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.exceptions.ErrorDialogException;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.dialogs.WizardDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.AssignmentListImportWizard;
import com.dravera.ie.mpnoz.gui.exportimport.controller.AssignmentXMLUnMarshaller;
import com.dravera.ie.mpnoz.gui.exportimport.controller.CSVExtractor;
import com.dravera.ie.mpnoz.gui.exportimport.controller.JNICheckPermissions;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ProjectGenerator;
import com.dravera.ie.mpnoz.gui.exportimport.controller.SpeedModulesDeviceTypesImported;
import com.dravera.ie.mpnoz.gui.exportimport.controller.Transformer;
import com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareIds;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Io;
import com.dravera.ie.mpnoz.gui.exportimport.project.Ios;
import com.dravera.ie.mpnoz.gui.exportimport.project.Project;
import com.dravera.ie.mpnoz.gui.exportimport.validator.ExportImportUtils;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.importIssues.IImportIssuesController;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class accept the input assignment list file path and validate the file
 * for data and hardware file. if hardware file does not valid then will not
 * import. It create parallel list one assignment list modules and other
 * existing/Configured modules. And do comparison for equipId against the IOs
 * of the assignment list. This class import the assignment list data.
 * 
 */
public class AssignmentListImportController
{
    private static final Logger logger = LoggerFactory.getLogger(AssignmentListImportController.class);
    private static MPNOZFrame _mpnozframe = MPNOZFrame.getInstance();

	/**
	 * Static, so the hardware ids, the last imported project and the cable lengths are shared by
	 * all controller instances.
	 */
	private static HardwareIds _castorHardwareIds = null;
	private static Project _project = null;
	private final IPilzResourceManager _res;
	private String _selectedFileName = "";
	/** cable lengths collected during import, per module position */
    private static Map<ModulePosition, Integer> _cableLengthOnImport;

	private final MPNOZFrame _mainFrame;

	/**
	 * This getter method returns CASTOR hardwareIds objects, which is generated from HardwareIds.xml in the static initializer
	 */
	public static HardwareIds getHardwareIds()
	{
		return _castorHardwareIds;
	}

	// Define the filter names
	private final String[] _filterNames = new String[] { "xml (*.xml)", "csv (*.csv)" };

	// Define the extensions associated with the names
	private final String[] _extensions = new String[] { "*.xml", "*.csv" };

	private File _hardwareFile = null;

	private List<HardwareModule> _assignmentListFileModules = null;

	private List<HardwareModule> _existingProjectModules = null;

	// Lists all the import errors
	private ArrayList<Object> _importIssues = null;

	// Lists all the imported modules
	private ArrayList<Object> _importedModules = null;

	// saves the original import file
	private String _originalImportFileName;

	// number of modules in HardWareIds.xml (Castor)
	private final int _castorObjectsSize = getHardwareIds() == null ? 0 : getHardwareIds().getHardwareModule().length;

	private boolean _displaySpeedMonitorIssues;

	private final List<Io> _ioList;
	
	private final List<Object> _ms1p;
	private final List<Object> _ms2p;
	
	private String _importFileName;
	
	private File _selFile;
	
	private String _filterPath;
	
	private boolean _isSupportFieldBusVariants;

	// load the hardware ids from HardwareIds.xml
	static
	{
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(new File("Exportimportxsd/hardwareIds/HardwareIds.xml")),
				Charset.forName("ISO-8859-1")))
		{
			XMLContext xmlContext = PilzDocumentBuilderFactory.getXMLContext();
			xmlContext.addClass(HardwareIds.class);
			Unmarshaller unmarshaller = xmlContext.createUnmarshaller();
			unmarshaller.setValidation(false);
			_castorHardwareIds = (HardwareIds) unmarshaller.unmarshal(reader);
		}
		catch (MarshalException | ResolverException e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		catch (ValidationException e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		catch (FileNotFoundException e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		catch (IOException e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	/**
	 * Default controller constructor. Initialize Arrays to store, existing
	 * modules and modules loaded from assignment list file.
	 * 
	 */
	public AssignmentListImportController()
	{
		_mainFrame = MPNOZFrame.getInstance();
		_isSupportFieldBusVariants = false;
		_importIssues = new ArrayList<Object>();
		_assignmentListFileModules = new ArrayList<HardwareModule>();
		_existingProjectModules = new ArrayList<HardwareModule>();
		_ioList = new ArrayList<Io>();
		_ms1p = new ArrayList<Object>();
		_ms2p = new ArrayList<Object>();
		_importedModules = new ArrayList<Object>();
		_res = MPNOZResourceManager.instance();
		_isSupportFieldBusVariants = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().isFeatureSupported(FeatureId.FIELDBUS_VARIANTS_FEATURE);
	}

	/**
	 * Lets the user select an assignment list file, imports it and shows the
	 * import wizard.
	 */
	public void doImport()
	{
		// Short-circuit: the import runs only after a valid file is selected, and the wizard opens
		// only if the import succeeds.
		if (checkImportImportFile() && importAssignmentListData())
		{
			displayImportWizard();
		}
	}

	/**
	 * Method used to open a file selection dialog to get the import filename.
	 * Returns false if cancelled or the file has an invalid extension. True if
	 * successed.
	 */
	public boolean checkImportImportFile()
	{

		PNOZOptions instance = PNOZOptions.getInstance(); 
		// create the import file dialog
		FileDialog dlg = new FileDialog(_mainFrame.getShell(), SWT.OPEN);

		// configure the import dialog with the last used path
		dlg.setFilterPath(instance.getPreferenceValue("importAssignList"));

		// set the import file extension and name
		dlg.setFilterNames(_filterNames);
		dlg.setFilterExtensions(_extensions);

		// open the dialog
		String fn = dlg.open();

		// check for valid filename
		if (fn != null)
		{
			// copy the filename and store for further action
			_importFileName =  dlg.getFileName();
			_selectedFileName = _importFileName;
			_filterPath = dlg.getFilterPath();
			// The file is built from the dialog's folder and name, not from the returned path fn.
			_selFile = new File(_filterPath, _importFileName);

			// The extension test is case-sensitive, so "LIST.XML" is rejected.
			if (!_importFileName.endsWith(".xml") && !_importFileName.endsWith(".csv"))
			{
				displayFormattedMessage(_importFileName, _res.getResourceString("Cannot_import_file_Invalid_type"));
				return false;
			}

			// test if the filename exists
			else if (!_selFile.exists())
			{
				displayFormattedMessage(_importFileName, _res.getResourceString("Cannot_open_file_Filename_invalid"));
				return false;
			}
			else
			{
				// test if the user has reading permissions for the file
				String filePath = _selFile.getAbsolutePath();
				JNICheckPermissions permissions = new JNICheckPermissions();
				if (!permissions.checkPermissions(filePath))
				{
					displayFormattedMessage(null, _res.getResourceString("ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_1") + "\n\n"
							+ _res.getResourceString("ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_2") + "\n" + _selFile.getName());
					return false;
				}
			}
		}
		else
		{
			// user has cancelled the dialog
			return false;
		}

		// check if hardware file exists
		if (!doesHardwareFileExist())
		{
			displayFormattedMessage(null, _res.getResourceString("Import_HardwareFile_does_not_exist_1") + "\n"
					+ _res.getResourceString("Import_HardwareFile_does_not_exist_2") + "\n"
					+ _res.getResourceString("Import_HardwareFile_does_not_exist_3"));
			return false;
		}
		else
		{
			// Leftovers from a previous import are discarded only once a file has passed every
			// check.
			clearErrors();
			return true;
		}
	}

	/**
	 * Called if the import file selection was successful. Parse the import file
	 * and validating the modules
	 */
	public boolean importAssignmentListData()
	{

		// _selFile and _importFileName must already be set, either by checkImportImportFile or by
		// setCurrentImportFilename.
		setOriginalImportFileName(_selFile.getName());

		// Stores the folder under the same key the file dialog reads its start path from.
		PNOZOptions.getInstance().setPreferencesValue("importAssignList", _selFile.getParent());

		// Anything not ending in ".csv" is handled as XML.
		if (_importFileName.endsWith(".csv"))
		{
			try (FileInputStream fis = new FileInputStream(_selFile))
			{
				CSVExtractor inputFileExtractor = new CSVExtractor(fis);
				return importProjectFromCSVData(inputFileExtractor.getCSVData());
			}
			catch (IOException e)
			{
				logger.error("error reading csv file");
				// Read failures reach the caller unchecked, not as a false return.
				throw new RuntimeException(e);
			}
		}

		return importProjectFromXMLData(_selFile);
	}

	/**
	 * This will initialize the existing data structure for next usage of
	 * assignment list import. and clear all previous data from lists.
	 */
	private void clearErrors()
	{
		_ms1p.clear();
		_ms2p.clear();
		_importIssues.clear();
		_importedModules.clear();
        IImportIssuesController.SingleTon.getInstance().closeImportIssues();
        IImportIssuesController.SingleTon.destroy();
	}

	/**
	 * Method to import the assignment list xml file
	 * 
	 * @param file
	 *            is file from which we are importing assignment list
	 * @return true if import is successful; otherwise false
	 */
	public boolean importProjectFromXMLData(File file)
    {
		// The static _project is overwritten by every import and read back through getProject.
		_project = AssignmentXMLUnMarshaller.getProject(file.getAbsolutePath());
        if (_project == null)
        {
            return false;
        }

        try
        {
            return initExistingProjModulesListFromHWIDsXML();
        }
        catch (ErrorDialogException e)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            return false;
        }
	}

	/**
	 * import action wizard, display all the modules which are imported
	 */
    private void displayImportWizard()
    {
        final WizardDialog wizard;
        wizard = new WizardDialog(_mpnozframe.getShell(), new AssignmentListImportWizard(this, _selectedFileName), SWT.MIN | SWT.MAX | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
        wizard.create();
        wizard.open();
        // Only a non-cancel close of the wizard opens the first workspace page.
        if (wizard.getReturnCode() != Window.CANCEL)
        {
            _mpnozframe.getPerspectiveController().getWorkspaceTab().openFirstPage();
        }
    }

	/**
	 * Method used to open a message to the user, along with information text
	 * with adding the file name.
	 * 
	 * @param filename
	 *            String file name to be displayed
	 * @param text
	 *            String text that describe the arror which aid user identify
	 *            the situation
	 */

	public void displayFormattedMessage(String filename, String text)
	{
		// The text is a MessageFormat pattern with the file name as argument {0}. With a null file
		// name the text is shown as is, so its apostrophes are not treated as quotes.
		if (filename != null)
		{
		    final MessageFormat format = new MessageFormat(text);
		    final Object[] objects = new String[] { filename };
		    final String formattedErrorMessage = format.format(objects);
		    AppController.getInstance().openErrorDialog(formattedErrorMessage);
		}
		else
		{
		    AppController.getInstance().openErrorDialog(text);
		}
	}

	/**
	 * Getter method to get project name
	 * 
	 */
	public String getProjectName()
	{
		return _mainFrame.getMiddleInterface().getProject().getProjectName();
	}

	/**
	 * 
	 * @return date and time
	 */
	public Date generateDateAndTimeStamp()
	{
		Date date = null;
		Long l = System.currentTimeMillis();
		date = new Date(l);

		return date;
	}

	/**
	 * Method checks for the existence of the associated HardwareIds.XML file at
	 * start of export process.
	 * 
	 * @return true if file exists and false if it does not*
	 */
	public boolean doesHardwareFileExist()
	{

		boolean hwFileExists = false;
		_hardwareFile = new File("Exportimportxsd/hardwareIds/HardwareIds.xml").getAbsoluteFile();

		if (_hardwareFile.exists())
		{
			hwFileExists = true;
		}
		else
		{
			hwFileExists = false;
		}

		return hwFileExists;
	}

	/**
	 * Method to generate existing project module list. FromHWIDsXML and process
	 * module equip id, location description, position, product code and version
	 * from it
	 * 
	 * @throws ErrorDialogException 
	 */

	public boolean initExistingProjModulesListFromHWIDsXML() throws ErrorDialogException
	{
		String strProductCode = "";
		String slotID = null;
		String equipID = null;
		String location_desp = null;
		final HardwareConfigurationDlgController configurationController = new HardwareConfigurationDlgController(true);
		// Modules are processed left to right, so _existingProjectModules keeps that order.
		final List<IConfiguredHardwareTreeNode> orderedConfiguredList = configurationController.getConfiguredHardwareModel().getModuleListSortedLeftToRight();
		// The lists are cleared before validation, so a thrown ErrorDialogException leaves both
		// empty.
		clearOldLists();
		try
		{
			confirmHardwareIDsXmlOK();
			checkModulesNameValid();
		}
		catch (ErrorDialogException e)
		{
			throw e;
		}

		int configHardwareSize = orderedConfiguredList.size();

		for (int i = 0; i < configHardwareSize; i++)
		{
			final HardwareModule moduleFromProject = new HardwareModule();
			strProductCode = "";
			final IConfiguredHardwareTreeNode configuredHardwareTreeNode = orderedConfiguredList.get(i);
			HardwareModuleData moduleData = configuredHardwareTreeNode.getModuleData();
			ModulePosition moduleWrapper = moduleData.getModulePositionWrapper();

			// The slot is read from the module's own position before moduleWrapper may be replaced
			// by the parent's. The category test below then uses the parent's category, while the
			// stored position stays the module's own.
			int slotI = moduleWrapper.getPosition(); 
			
			if (moduleData.getModule() instanceof HardwareModuleBase)
			{
				HardwareModuleBase module = (HardwareModuleBase) moduleData.getModule(); 
				moduleWrapper = module.getParentPositionWrapper();
			}			
			
			// Every module outside the fieldbus category must have its product code in
			// HardwareIds. The comparison trims only the HardwareIds side, and the untrimmed code
			// is what gets stored.
			if (moduleWrapper.getPositionCategory() != ModuleCategory.FIELDBUS_COMMS)
			{
				for (int j = 0; j < _castorObjectsSize; j++)
				{
					final com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule module = getHardwareIds().getHardwareModule(j);
					final String hwCode = module.getProductCode();

					if (String.valueOf(moduleData.getProductCode()).equals(hwCode.trim()))
					{
						strProductCode = hwCode;
						break;
					}
				}

				if (strProductCode == null || strProductCode.equals(""))
				{
					String msg1 = _res.getResourceString("Import_HardwareFile_does_not_exist_1") + "\n"
							+ _res.getResourceString("Import_HardwareFile_does_not_exist_2") + "\n"
							+ _res.getResourceString("Import_HardwareFile_does_not_exist_3");
					throw new ErrorDialogException(msg1);
				}
				
				checkProductCodeValid(strProductCode);
			}
			else
			{
				if (moduleData.isVirtualFieldBus())
				{
					// This is the same uppercased, trimmed form that checkProductCodeValid exempts
					// from the six-digit rule.
					strProductCode = _res.getResourceString("VIRTUAL_FIELDBUS_MODULE").toUpperCase().trim();
				}
			}

			final String getVersion = moduleData.getVersionString(); 

			validateVersionString(getVersion);

			// column 3 holds the equip id, column 4 the location description
			equipID = configuredHardwareTreeNode.getHWRowData()[3];

			location_desp = configuredHardwareTreeNode.getHWRowData()[4];


			slotID = Integer.toString(slotI);
			moduleFromProject.setEquipId(equipID);
			moduleFromProject.setLocationDescription(location_desp);
			moduleFromProject.setPosition(slotID);
			moduleFromProject.setProductCode(strProductCode);
			moduleFromProject.setVersion(getVersion);

			_existingProjectModules.add(moduleFromProject);
		}

		return true;
	}

	/**
	 * This method will check the version of assignment list xml with regex.
	 * 
	 * @param getVersion
	 * @throws ErrorDialogException
	 */
	private void validateVersionString(final String getVersion) throws ErrorDialogException
	{
		if (!ExportImportUtils.checkVersionPattern(getVersion))
		{
			String msg1 = _res.getResourceString("IMPORT_FILE_CORRUPTED_1") + "\n"
					+ _res.getResourceString("IMPORT_FILE_CORRUPTED_2");
			throw new ErrorDialogException(msg1);
		}

	}

	/**
	 * Do check hardware IDs xml file to confirm it exist or not.
	 * 
	 * @throws ErrorDialogException
	 */
	private void confirmHardwareIDsXmlOK() throws ErrorDialogException
	{
		if (getHardwareIds() == null || _castorObjectsSize < 1)
		{
			String msg1 = _res.getResourceString("Import_HardwareFile_does_not_exist_1") + "\n"
					+ _res.getResourceString("Import_HardwareFile_does_not_exist_2") + "\n"
					+ _res.getResourceString("Import_HardwareFile_does_not_exist_3");
			throw new ErrorDialogException(msg1);
		}
	}

	/**
	 * Clear the old import of assignment list modules and existing modules.
	 */
	private void clearOldLists()
	{
		if (!_assignmentListFileModules.isEmpty())
		{
			_assignmentListFileModules.clear();
		}
		if (!_existingProjectModules.isEmpty())
		{
			_existingProjectModules.clear();
		}
	}

	/**
	 * Method to get the module name from the product code of the given module.
	 * 
	 * @param assignmentListModule
	 * @return String
	 */
	public String getModuleNameFromProduct(HardwareModule assignmentListModule)
	{
		if (isVirtualFB(assignmentListModule))
		{
			return "VIRTUAL_FIELDBUS_MODULE";
		}
		else if (isSEC(assignmentListModule))
		{
			return "GRP_HARDWARE-MODULE-NAMES_SEC_MODULE";
		}
		else
		{
			boolean productCodeFound = false;
			String productCode = "";
			String assignedModuleName = null;
			// Spaces and quotes are stripped before lookup. "\"773 721\"" becomes "773721", which
			// the substitution below turns into "773732".
			productCode = assignmentListModule.getProductCode().replaceAll(" ", "").replaceAll("\"", "").trim();
			productCode = performCorrectProductCodeSubstitute(productCode);

			for (int i = 0; i < _castorObjectsSize; i++)
			{
				final com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule module = getHardwareIds().getHardwareModule(i);
				final String hwCode = module.getProductCode();

				if (productCode.equals(hwCode))
				{
					productCodeFound = true;
					// With fieldbus variants the first matching entry is returned at once. Without
					// them the loop continues after a match, so the name from the last matching
					// entry wins.
					if (_isSupportFieldBusVariants){
					    return module.getModuleType();
					}else { 
						// MBX fieldbus module product codes
						switch (Integer.valueOf(productCode))
						{
						case 772119:
						case 772132:
						case 772134:
						case 772135:
						case 772136:
						case 772137:
						case 772138:
							assignedModuleName = "MBX_FIELDBUS_MODULE";
							break;
						default:
							assignedModuleName = module.getModuleType();
							break;
						}
					} 
				}

			}
			if (productCodeFound)
			{
				return assignedModuleName;
			}

		}
		// Reached when no HardwareIds entry carries the product code.
		return "";
	}

	/**
	 * Method to check if module is SEC module
	 * 
	 * @param assignmentListModule
	 * @return returns true or false
	 */
	private boolean isSEC(HardwareModule assignmentListModule)
	{
		// The SEC module is recognised only by the exact code "999998", with no trimming, unlike
		// the lookup below.
		return assignmentListModule.getProductCode().equals(String.valueOf(999998));
	}

	/**
	 * Method to check whether the module is a fieldbus module
	 * 
	 * @param assignmentListModule
	 * @return returns true or false
	 */
	public boolean isVirtualFB(HardwareModule assignmentListModule)
	{
		// A virtual fieldbus module is recognised by its position flag, not by its product code.
		return ByteStreamUtils.stringsEqual(assignmentListModule.getPosition(), ExportImportUtils.VIO_POSITION_FLAG);
	}

	/**
	 * Method to replace some product codes by their substitutes for import
	 * 
	 * @param productCode
	 * @return default product code
	 */
	private String performCorrectProductCodeSubstitute(String productCode)
	{
		String actualProductCode = productCode;
		// Only these three codes are replaced. Every other code is returned unchanged.
		if (productCode.equals("773721"))
		{
			actualProductCode = "773732";
		}
		else if (productCode.equals("773722"))
		{
			actualProductCode = "773711";
		}
		else if (productCode.equals("773724"))
		{
			actualProductCode = "773712";
		}
		return actualProductCode;
	}

	/**
	 * Method to fill generate project assignment list form existing and
	 * assignment list modules matching Io_name, for modules equip, name and
	 * location description
	 * 
	 * @return true if module is available in assignment list
	 */
	public boolean getExistingProjectAssignments()
	{
		final int modules_project_size = _existingProjectModules.size();
		for (int i = 0; i < modules_project_size; i++)
		{
			if (_ioList != null)
			{
				_ioList.clear();
			}

			final HardwareModule moduleex = _existingProjectModules.get(i);
			// Only modules with at least one matching IO are appended to
			// _assignmentListFileModules. The method always returns true.
			if (checkIfInAssignmentList(moduleex))
			{
				// setIos copies the entries into a new array, so clearing _ioList for the next
				// module does not alter IOs already attached here.
				moduleex.setIos(setIos(_ioList));
				_assignmentListFileModules.add(moduleex);
			}
		}
		return true;
	}

	/**
	 * 
	 * @param assignmentListIos
	 * @return IOs
	 */
	public Ios[] setIos(List<Io> assignmentListIos)
	{
		// All IOs are wrapped in a single Ios. An empty list gives one Ios with an empty array.
		int iosCount = assignmentListIos.size();
		Io[] io = new Io[iosCount];
		Ios ios = new Ios();

		for (int i = 0; i < iosCount; i++)
		{
			Io ioex = assignmentListIos.get(i);
			io[i] = ioex;
		}

		ios.setIo(io);
		return new Ios[] { ios };

	}

	/**
	 * Method to display the IO error message.
	 * 
	 * @param filename
	 *            String filename for error cause
	 * @param text
	 *            String texr description for error cause
	 * @return status message
	 */
	private StatusMessageUpdate displayFormattedIOError(String filename, String text)
	{
	    final MessageFormat format = new MessageFormat(text);
        final Object[] objects = new String[] { filename };
        final String formattedErrorMessage = format.format(objects);
		return new StatusMessageUpdate(formattedErrorMessage, StatusMessageUpdate.ERROR);

	}

	/**
	 * This will will return location parameter of IO from assignment list xml
	 * file
	 * 
	 */
	public String getFormattedLocationDescriptionText(Io ioex)
	{
		// Tabs and line breaks are removed without replacement, so "Room\r\n12" becomes "Room12".
		String locationDesc = ioex.getIo_locationDescription();
		locationDesc = locationDesc.replaceAll("\t", ""); // remove tab
		locationDesc = locationDesc.replaceAll("\r", "");// remove carriage
															// return
		locationDesc = locationDesc.replaceAll("\n", ""); // remove line feed
		return locationDesc;
	}

	/**
	 * Return the equip id of the given Io without tabs and line breaks
	 * 
	 */
	public String getFormattedEquipIdText(Io ioex)
	{
		// Same cleanup as for the location description, so "M1\t" becomes "M1".
		String equipIdFormatted = ioex.getIo_equipId();
		equipIdFormatted = equipIdFormatted.replaceAll("\t", ""); // remove tab
		equipIdFormatted = equipIdFormatted.replaceAll("\r", "");// remove
																	// carriage
																	// return
		equipIdFormatted = equipIdFormatted.replaceAll("\n", "");

		return equipIdFormatted;
	}

	/**
	 * Method used to import the project data from a csv file
	 * 
	 * @param strcsvLines
	 *            is the List containing each line of CSV file
	 * @return true if import is successful; otherwise false
	 */
	public boolean importProjectFromCSVData(List<String[]> strcsvLines)
	{
		try
		{
		    final Transformer csvToHardwareObjectsTransformer = new Transformer(strcsvLines);
		    final ProjectGenerator projectGenerator = new ProjectGenerator(_mainFrame.getMiddleInterface().getProject().getHardwareInterface());
	        _project = projectGenerator.generateProject(csvToHardwareObjectsTransformer.getHardwareObjects(), csvToHardwareObjectsTransformer.getProjectName(), csvToHardwareObjectsTransformer.getProjectDate());
	        return true;
		}
		catch (ErrorDialogException exception)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
		}
        catch (ArrayIndexOutOfBoundsException e)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("File_import_error"));
        }
		return false;
	}

	/**
	 * Gets the Project 
	 * @return project generated
	 */
	public static Project getProject()
	{
		return _project;
	}

	/**
	 * This method is used to report success or error message after import .
	 * 
	 * @param importcorrupted
	 *            if false then return error message other wise success message.
	 * @param importFileName
	 * @return Shows the successful message of import.
	 */
	public StatusMessageUpdate importCompleteMessage(boolean importcorrupted, String importFileName)
	{
		_importIssues.clear();
		// True selects the success message. False selects the error message formatted with the
		// file name. The issues list is cleared in both cases.
		if (!importcorrupted)
		{
			return displayFormattedIOError(importFileName, _res.getResourceString("File_import_error"));
		}
		else
		{
		    return new StatusMessageUpdate(_res.getResourceString("IMPORT_SUCESSFULL"), StatusMessageUpdate.INFO);
		}
	}

	public String getOriginalImportFileName()
	{
		return _originalImportFileName;
	}

	public void setOriginalImportFileName(String originalImportFileName)
	{
		_originalImportFileName = originalImportFileName;
	}

	/**
	 * This method is used to check for hardwareIds module name valid or not.
	 */
	private void checkModulesNameValid() throws ErrorDialogException
	{
		boolean foundNulls = false;
		String module = "";
		String moduleTypePropertyString = "";
		// Each HardwareIds entry needs a non-empty module type that maps, uppercased and trimmed,
		// to a non-empty resource string. A lookup that throws a RuntimeException is logged and
		// counts as missing. The first bad entry aborts with the hardware-file error.
		for (int i = 0; i < _castorObjectsSize; i++)
		{
		    foundNulls = false;
		    moduleTypePropertyString = "";
			final com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule hwmodule = getHardwareIds().getHardwareModule(i);
			final String moduleTypeImportString = hwmodule.getModuleType();
			if (moduleTypeImportString == null || moduleTypeImportString.equals(""))
			{
				foundNulls = true;
			}
			else
			{
				try
				{
					moduleTypePropertyString = _res.getResourceString(moduleTypeImportString.toUpperCase().trim());
				}
				catch (RuntimeException runtimeException)
				{
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), runtimeException.getMessage(), runtimeException);
				}
				if (moduleTypePropertyString == null || moduleTypePropertyString.equals(""))
				{
					foundNulls = true;
				}
				else
				{
					module = moduleTypePropertyString.toUpperCase().trim();
					if (module == null || module.equals(""))
					{
						foundNulls = true;
					}
				}
			}

			if (foundNulls)
			{
				String msg1 = _res.getResourceString("Import_HardwareFile_does_not_exist_1") + "\n"
						+ _res.getResourceString("Import_HardwareFile_does_not_exist_2") + "\n"
						+ _res.getResourceString("Import_HardwareFile_does_not_exist_3");
				throw new ErrorDialogException(msg1);
			}
		}
	}

	public void checkProductCodeValid(String strProductCode) throws ErrorDialogException
	{

		if (!strProductCode.equals(_res.getResourceString("VIRTUAL_FIELDBUS_MODULE").toUpperCase().trim()))
		{
			int lengthOfProductCode = strProductCode.trim().length();
			for (int i = 0; i < lengthOfProductCode; i++)
			{
				// a product code consists of exactly 6 digits
				if (!Character.isDigit(strProductCode.charAt(i)) || lengthOfProductCode != 6)
				{
					String msg1 = _res.getResourceString("IMPORT_INVALID_HARDWARE_MODULE_PRODUCTCODE_1");

					final MessageFormat format = new MessageFormat(_res.getResourceString("IMPORT_INVALID_HARDWARE_MODULE_PRODUCTCODE_2"));
					final Object[] objects = new String[] { strProductCode };
					final String msg2 = format.format(objects);

					String msg3 = _res.getResourceString("IMPORT_INVALID_HARDWARE_MODULE_PRODUCTCODE_3");

					String msg = msg1 + "\n\n" + msg2 + "\n\n" + msg3;
					throw new ErrorDialogException(msg);

				}
			}

		}

	}

	public boolean isDisplaySpeedMonitorIssues()
	{
		return _displaySpeedMonitorIssues;
	}

	public void setDisplaySpeedMonitorIssues(boolean displaySpeedMonitorIssues)
	{
		_displaySpeedMonitorIssues = displaySpeedMonitorIssues;
	}

	/**
	 * Collects the IOs of the assignment list whose name, without the part
	 * after the last dot, matches the equip id of the given module.
	 * 
	 * @return true if at least one IO was found for the module
	 */
	public boolean checkIfInAssignmentList(HardwareModule moduleex)
	{
		Boolean ioFound = false;
		int ind = -1;
		String ioForModule = "";
		
		AssignmentList assignmentList = new AssignmentList();
		List<IAssignment> assigments = assignmentList.getAssignments();
		int size = assigments.size();
		if(size < 1)
		{
			return false;
		}
		IAssignment assignment;
		
		for(int i = 0;i < size;i++)
		{
			assignment = assigments.get(i);
			// The module part of an IO name is everything before its last dot. "K1.I0" is compared
			// as "K1" against the equip id. Assignments whose IO has no dot never match.
			ind = assignment.getIO().lastIndexOf(".");
			
			if (ind != -1)
			{
				ioForModule = assignment.getIO().substring(0, ind);
				ioForModule = ioForModule.trim();
				
				if (ioForModule.equals(moduleex.getEquipId()))
				{

					Io io = new Io();
					io.setIo_equipId(assignment.getUserText());

					io.setIo_locationDescription(assignment.getLocationDescription());

					io.setIo_name(assignment.getIO());
					// Matches accumulate in the shared _ioList. getExistingProjectAssignments
					// clears it before each module.
					_ioList.add(io);
					ioFound = true;
				}
			}
		}
		
		return ioFound;
	}

	/**
	 * Method to check if there is any Speed monitor module and if it is then
	 * this method checks the device type also.
	 * 
	 * @param ios
	 *            imported Ios
	 * @param equipID
	 *            equip id of the module
	 * @return the speed modules found with their device types
	 */

	public List<SpeedModulesDeviceTypesImported> checkDeviceTypeOfSpeedModules(Ios ios, String equipID)
	{
		boolean deviceTypeFound = false;
		List<SpeedModulesDeviceTypesImported> speedModules = new ArrayList<SpeedModulesDeviceTypesImported>();
		
		Io ioImported;
		String ioName;
		Io[] iosImported;
		
		
		// Matching is case-sensitive. The lowercase names i10/i11/i20/i21 form type 1 pairs, while
		// the uppercase X12/X22 with X1.I10/X1.I20 form type 2. An i10 or i20 pairs with the first
		// later i11 or i21, whichever digit it carries.
		String ioNameI10 = "i10";
		String ioNameI11 = "i11";
		String ioNameI20 = "i20";
		String ioNameI21 = "i21";
		
		String indexName;
		SpeedModulesDeviceTypesImported speedModule;
		for (int index = 0; index < ios.getIo().length; index++)
		{
			ioImported = ios.getIo(index);

			ioName = ioImported.getIo_name();
			// The suffix decides the role. "K1.i10" gives "i10" and "S1.X1.I10" gives "X1.I10".
			indexName = ioName.substring(getBeginningIndexForIoName(ioName), ioName.length());
			if (indexName.equals(ioNameI10) || indexName.equals(ioNameI20))
			{
				for (int idx = index + 1; idx < ios.getIo().length; idx++)
				{
					ioImported = ios.getIo(idx);
					ioName = ioImported.getIo_name();
					indexName = ioName.substring(getBeginningIndexForIoName(ioName), ioName.length());

					if (indexName.equals(ioNameI11) || indexName.equals(ioNameI21))
					{
						iosImported = new Io[] { ios.getIo(index), ios.getIo(idx) };
						// The later entry (idx) is removed before the earlier one, so index still
						// points at the same Io when it is fetched for the second removal.
						// Removing the earlier one first would shift the array and remove the
						// wrong element.
						ios.removeIo(ios.getIo(idx));
						ios.removeIo(ios.getIo(index));
						// Setting index to -1 makes the outer loop's index++ restart the scan at 0
						// over the shortened array. For example, "M.i10", "M.x", "M.i11" yield one
						// type 1 pair (i10, i11) and leave only "M.x".
						index = -1;
						speedModule = new SpeedModulesDeviceTypesImported((byte) 1, equipID, iosImported);
						speedModules.add(speedModule);
						break;
					}
				}
			}

			else if (indexName.equals("X12") || indexName.equals("X22"))
			{
				deviceTypeFound = false;
				for (int idx = index + 1; idx < ios.getIo().length; idx++)
				{
					ioImported = ios.getIo(idx);
					ioName = ioImported.getIo_name();
					indexName = ioName.substring(getBeginningIndexForIoName(ioName), ioName.length());
					if (indexName.equals("X1.I10") || indexName.equals("X1.I20"))
					{
						iosImported = new Io[] { ios.getIo(index), ios.getIo(idx) };
						// Same order as above: idx before index, then restart the scan from the
						// beginning.
						ios.removeIo(ios.getIo(idx));
						ios.removeIo(ios.getIo(index));
						index = -1;
						speedModule = new SpeedModulesDeviceTypesImported((byte) 2, equipID, iosImported);
						speedModules.add(speedModule);
						deviceTypeFound = true;
						break;
					}
				}

				// no matching X1 input found: the IO alone forms the speed module
				if (!deviceTypeFound)
				{
					iosImported = new Io[] { ios.getIo(index) };
					ios.removeIo(ios.getIo(index));
					index = -1;
					speedModule = new SpeedModulesDeviceTypesImported((byte) 0, equipID, iosImported);
					speedModules.add(speedModule);
					// This break leaves the outer loop, so no IOs after a lone X12 or X22 are
					// examined for further speed modules.
					break;
				}

			}
		}

		return speedModules;
	}

	/**
	 * Method to return begin index for IO name, used basically to identify the
	 * i10, i11,i20 i21, x12,x21 of IO Name
	 * 
	 * @param ioName
	 * @return index where the IO name suffix begins
	 */
	public int getBeginningIndexForIoName(String ioName)
	{
		int idxio = -1;
		// The two-part suffixes "X1.I10" and "X1.I20" are kept whole so they are not reduced to
		// "I10" or "I20". For other names the suffix starts after the last dot, e.g. "S1.i10"
		// gives 3. A name without a dot gives 0, i.e. the whole name.
		if (ioName.endsWith("X1.I10"))
		{
			idxio = ioName.lastIndexOf("X1.I10");
		}
		else if (ioName.endsWith("X1.I20"))
		{
			idxio = ioName.lastIndexOf("X1.I20");
		}
		else
		{
			idxio = (ioName.lastIndexOf(".") + 1);
		}
		return idxio;
	}
	/**
	 * To set the import file name whose modules data is to be imported
	 * @param filename. Name of the Import file
	 * 
	 */
	
	public void setCurrentImportFilename(String filename)
	{
		_importFileName = filename;
		// A relative name is resolved against the working directory.
		_selFile = new File(filename);
	}

	public static void setCableLengthOnImport(ModulePosition pos, int i)
	{
		if(_cableLengthOnImport == null)
		{
			// The map is created on first use. clearCableLengthOnImportMap sets it back to null,
			// so getCableLengthOnImport can return null.
			_cableLengthOnImport = new HashMap<ModulePosition, Integer>();
		}
		// A second value for the same position replaces the first.
		_cableLengthOnImport.put(pos, i);
	}

	public static Map<ModulePosition, Integer> getCableLengthOnImport()
	{
		return _cableLengthOnImport;
	}

	public static void clearCableLengthOnImportMap()
	{
		_cableLengthOnImport = null;
	}
}
