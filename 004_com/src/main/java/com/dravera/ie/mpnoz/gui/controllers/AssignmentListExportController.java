/*
 * Exports the configured hardware modules and the IOs from the assignment list to an XML or CSV
 * file chosen by the user. doExport first runs setupExportPath, which shows a save dialog, checks
 * the target file and records the file name, folder and CSV flag. It then runs
 * performAssignmentListExport, which builds one HardwareModule per configured peripheral in
 * _usedMultiModulesWithProductCodes, attaches the matching IOs and hands the result in
 * _outputXMLFileProject to ProjectXMLMarshaller. Fieldbus product codes may come from a selection
 * dialog that reports back through productCodeChanged and setExportCancelled, so those fields are
 * shared with that dialog for the whole build.
 */
package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.exceptions.ApplicationException;
import com.dravera.ie.mpnoz.exceptions.ErrorDialogException;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.sortFilter.AssignmentIOComparator;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.exportimport.controller.AnnonymousHardwareExportDialog;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ExportResult;
import com.dravera.ie.mpnoz.gui.exportimport.controller.JNICheckPermissions;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ProjectXMLMarshaller;
import com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareIds;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Io;
import com.dravera.ie.mpnoz.gui.exportimport.project.Ios;
import com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntries;
import com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntry;
import com.dravera.ie.mpnoz.gui.exportimport.validator.ExportImportUtils;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.EthernetHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.IntegratedLinkChildModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleType;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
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
 * Asks for a target file, builds export modules from the configured hardware, attaches IOs from
 * the assignment list and writes them as XML or CSV. As ProductCodeController it receives the
 * product code chosen in the fieldbus dialog.
 */
public class AssignmentListExportController implements ProductCodeController {
	private static final Logger logger = LoggerFactory.getLogger(AssignmentListExportController.class);
	public static final String HARDWARE_MODULE_ELEMENT_NAME = "hardwareModule";
	public static final String PRODUCT_CODE_ATTRIBUTE_NAME = "productCode";
	public static final String VERSION_ATTRIBUTE_NAME = "version";
	public static final String POSITION_ATTRIBUTE_NAME = "position";
	public static final String EQUIP_ID_ATTRIBUTE_NAME = "equipId";
	public static final String LOCATION_DESC_ATTRIBUTE_NAME = "locationDescription";
	public static final String PARENT_ID_ATTRIBUTE_NAME = "parentId";
	public static final String IOS_ATTRIBUTE_NAME = "ios";
	public static final String IO_ATTRIBUTE_NAME = "io";

	/**
	 * Product-code table read once when the class initialises. It stays null if reading or
	 * unmarshalling fails, and populateUsedModulesWithProductCodes then reports the hardware file
	 * as missing.
	 */
	private static HardwareIds _hardwareIDs;
	static {
		// The relative path resolves against the process working directory. The file is decoded as
		// ISO-8859-1, and try-with-resources closes the reader, and the file stream under it,
		// after unmarshalling.
		try (InputStreamReader stream = new InputStreamReader(new FileInputStream(new File("Exportimportxsd/hardwareIds/HardwareIds.xml")),Charset.forName("ISO-8859-1"));) {
			{
				XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
				// HardwareIds is added to the Castor context so that the unmarshaller created from
				// it can bind the document to that class.
				context.addClass(HardwareIds.class);

				Unmarshaller unmarshaller = context.createUnmarshaller();
				// Castor validation is switched off, so the table is accepted as read.
				unmarshaller.setValidation(false);
				_hardwareIDs = (HardwareIds) unmarshaller.unmarshal(stream);
			}
		} catch (MarshalException | ResolverException castorex) {
			// Each failure is only logged. The class still initialises and getHardwareIds then
			// returns null.
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), castorex.getMessage(), castorex);
		}catch (ValidationException valEx) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), valEx.getMessage(), valEx);
		}
		catch (FileNotFoundException fileEx) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), fileEx.getMessage(), fileEx);
		}
		catch (IOException ioEx) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioEx.getMessage(), ioEx);
		}
	}

	/**
	 * Shared by all instances. It may return null when the static load failed.
	 */
	public static HardwareIds getHardwareIds() {
		return _hardwareIDs;
	}

	/**
	 * Prefix letters for the position string. For example, a left-hand-side module whose parent
	 * position is 2 is written as "L3", and most other modules get an "R" prefix.
	 */
	public static final char LHS_CHAR = 'L';
	public static final char RHS_CHAR = 'R';
	/**
	 * Prefix for connected-device modules. A parent position of 4 gives "CD5".
	 */
	public static final String CONNECTED_DEVICE_PREFIX = "CD";
	public static final int ASSIGNMENT_LIST_EXPORT_COLUMN_COUNT = 8;
	/**
	 * Public and mutable. When true, module and IO language entries and IO test pulses are
	 * exported, and only IOs that are used or cascading are kept. When false, every assignment
	 * whose IO name has a dot is considered.
	 */
	public static boolean ELCAD_EXPORT_DEBUG = false; // set to false to disable, true to enable


	// keep map of export object and configured hardwaremoduletreenode objects used to generate them
	private final HashMap<HardwareModule, IConfiguredHardwareTreeNode> _configuredExportObjectMap;
	private final MPNOZFrame _mainFrame;
	/**
	 * Parallel to _extensions: index 0 pairs the XML label with "*.xml", index 1 pairs the CSV
	 * label with "*.csv".
	 */
	private final String[] _filterNames = { "xml (*.xml)", "csv (*.csv)" };
	private final String[] _extensions = { "*.xml", "*.csv" };
	/**
	 * Set by verifyAndLoadProductCodesFile. Only its name is used, as the {0} argument of error
	 * messages.
	 */
	private File _hardwareProductCodesFile;
	/**
	 * Finished export modules with IOs attached, passed to the marshaller. It is cleared at the
	 * start of each module build.
	 */
	private List<HardwareModule> _outputXMLFileProject;
	/**
	 * Modules built from the hardware tree before IOs are attached. Each one is also a key in
	 * _configuredExportObjectMap.
	 */
	private List<HardwareModule> _usedMultiModulesWithProductCodes;
	/**
	 * Product code picked in the fieldbus dialog. It is reset to "" before each dialog and stays
	 * "" when productCodeChanged finds no match.
	 */
	private String _productNo;
	/**
	 * Read right after the selection dialog returns. When true, the whole export stops with a
	 * cancelled message.
	 */
	private boolean _exportCancelled;
	/**
	 * Position value for which a fieldbus module is written with position "0".
	 */
	static final int VIRTUAL_FIELDBUS = 1;
	/**
	 * True when the final file name ends with ".csv". Every text value is then passed through
	 * prepareTextForCSVEntry before it is stored.
	 */
	private boolean _hasCSVExtension;
	/**
	 * Captured once in the constructor from the project that is open at that moment.
	 */
	private final HardwareConfiguration _hwInterface;
	private final LogicProgramManager _blockInterface;
	/**
	 * Folder of the export file. The full path is held separately in _exportFileName.
	 */
	private String _exportFileNamePath;
	private String _exportFileName;


	/**
	 * Captures the frame and the current project's hardware and block interfaces. The working
	 * lists are created here and reused across exports.
	 */
	public AssignmentListExportController() {
		_hardwareProductCodesFile = null;
		_outputXMLFileProject = null;
		_usedMultiModulesWithProductCodes = null;
		_productNo = "";
		_mainFrame = MPNOZFrame.getInstance();
		ProjectInterface pInterface = MiddlewareHolder.getMiddleware().getProject();
		_outputXMLFileProject = new ArrayList<HardwareModule>();
		_usedMultiModulesWithProductCodes = new ArrayList<HardwareModule>();
		_configuredExportObjectMap = new HashMap<HardwareModule, IConfiguredHardwareTreeNode>();
		_hwInterface = pInterface.getHardwareInterface();
		_blockInterface = pInterface.getMainProgram().getBlockInterface();
	}

	/**
	 * Returns null when a file was chosen and passed every check. Otherwise it returns a cancelled
	 * info message or an error message, and in either case the export fields are left unchanged.
	 */
	public StatusMessageUpdate setupExportPath() {
		StatusMessageUpdate statusMessageUpdate = null;
		File exportPathFile = null;
		PNOZOptions prefs = PNOZOptions.getInstance();
		FileDialog fileDialog = new FileDialog((_mainFrame).getShell(), SWT.SAVE);
		// The last used export folder is stored under the preference key "exportAssignList" and
		// used as the dialog's start folder.
		String defaultDir = prefs.getPreferenceValue("exportAssignList");
		fileDialog.setFilterPath(defaultDir);
		fileDialog.setFilterNames(_filterNames);
		fileDialog.setFilterExtensions(_extensions);
		String filterpath;
		// open returns null when the user closes the dialog without choosing a file.
		String filename = fileDialog.open();
		if (filename != null) {
			
			String filenameOnly = fileDialog.getFileName();
			// Built from the name as typed and rebuilt below if an extension is appended, so the
			// existence, permission and length checks use the final name.
			exportPathFile = new File(fileDialog.getFilterPath(), filenameOnly);
			// The folder is stored before any extension is appended. The parent folder is the same
			// either way.
			prefs.setPreferencesValue("exportAssignList", exportPathFile.getParent());
			// A name not ending in ".xml" or ".csv" gets ".xml": "list" becomes "list.xml" and
			// "list.txt" becomes "list.txt.xml". The test is case-sensitive, so "LIST.CSV" becomes
			// "LIST.CSV.xml".
			if (!filenameOnly.endsWith(".xml") && !filenameOnly.endsWith(".csv")) {
				filenameOnly = filenameOnly + ".xml";
				// Updating the dialog's file name makes the later getFileName call return the
				// extended name used for the full path.
				fileDialog.setFileName(filenameOnly);
				exportPathFile = new File(fileDialog.getFilterPath(), filenameOnly);
			}
			// Only existing files go through the permission and overwrite checks. New files go
			// straight to the length check.
			if (exportPathFile.exists()) {
				final String path = exportPathFile.getAbsolutePath();
				// The native permission check runs first, then Java's canWrite. Failing either
				// gives the write-access-denied message.
				JNICheckPermissions _jniCheckPermissions = new JNICheckPermissions();
				if (!_jniCheckPermissions.checkPermissions(path)) {
					return formattedErrorMsg(exportPathFile.getName(), getResMgr().getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
				}
				if (!exportPathFile.canWrite()) {
					return formattedErrorMsg(filenameOnly, getResMgr().getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
				} else {
					try {
						// Opening in append mode and closing at once leaves the content untouched
						// but shows the file can be opened for writing. It fails, for example,
						// when the path is a directory or the file is locked.
						new FileOutputStream(exportPathFile, true).close();
					} catch (FileNotFoundException fileNoEx) {
						logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), fileNoEx.getMessage(), fileNoEx);
						return formattedErrorMsg(filenameOnly, getResMgr().getResourceString("File_save_error"));
					} catch (IOException ioEx) {
						logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioEx.getMessage(), ioEx);
						return formattedErrorMsg(filenameOnly, getResMgr().getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
					}
					// Asks the user whether to overwrite. CANCELLED ends with an info message,
					// FAILED with an error, and any other result continues.
					ExportResult result = PNOZGUIUtil.attemptOverwriteExistingFile(exportPathFile.getAbsolutePath());
					if (result == ExportResult.CANCELLED) {
						return new StatusMessageUpdate(MPNOZResourceManager.instance().getResourceString(
								"EXPORT_CANCELLED"), StatusMessageUpdate.INFO);
					} else if (result == ExportResult.FAILED) {
						return formattedErrorMsg(filenameOnly, getResMgr().getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
					}
				}

			}
			if (exportPathFile != null && exportPathFile.getAbsolutePath() != null) {
				// Absolute paths of 260 characters or more are rejected with a two-line message.
				if (exportPathFile.getAbsolutePath().length() > 259) {
					return formattedErrorMsg(filenameOnly, getResMgr().getResourceString("File_Name_Too_Long_1") + "\n" + getResMgr().getResourceString("File_Name_Too_Long_2"));
				}
			}
			// Obtain file path
			filterpath = fileDialog.getFilterPath();

			// Set file name variables
			setExportFilePath(filterpath);
			// Constructing full path location
			filename = filterpath + File.separator + fileDialog.getFileName();
			setExportFilename(filename);
			// Check whether file type is .csv for any export to CSV function
			setIsCSV(filenameOnly.endsWith(".csv"));
		} else {
			return  new StatusMessageUpdate(
					MPNOZResourceManager.instance().getResourceString("EXPORT_CANCELLED"),
					StatusMessageUpdate.INFO);
		}
		// Still null here, which tells doExport that the path is ready.
		return statusMessageUpdate;

	}

	/**
	 * Runs only after setupExportPath, since the file name, folder and CSV flag come from it. A
	 * non-null result from the module build, whether an error or a cancellation, is returned
	 * unchanged without writing anything.
	 */
	public StatusMessageUpdate performAssignmentListExport() {
		StatusMessageUpdate statusMessageUpdate = verifyAndLoadProductCodesFile();
		if (statusMessageUpdate == null) {
			try {
				if (generateExportFile()) {
					// success message
					statusMessageUpdate = new StatusMessageUpdate(getResMgr().getResourceString(
							"EXPORT_SUCCESSFUL"), StatusMessageUpdate.INFO);
				} else {
					// A false result covers both a marshaller that reported failure and the Castor
					// or file exceptions that generateExportFile logged.
					statusMessageUpdate = formattedErrorMsg(_exportFileName, getResMgr().getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
				}
			} catch (ApplicationException ae) {
				// ApplicationException messages are shown to the user as they are, as an error
				// status.
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ae.getMessage(), ae);
				statusMessageUpdate = new StatusMessageUpdate(ae.getMessage(),
						StatusMessageUpdate.ERROR);
			}
		}
		return statusMessageUpdate;
	}

	public void setExportFilePath(String filePath) {
		_exportFileNamePath = filePath;
	}

	public void setExportFilename(String fileName) {
		_exportFileName = fileName;
	}

	/**
	 * Must be set before the module build, because every CSV quoting step reads it.
	 */
	public void setIsCSV(boolean csvExtensionType) {
		_hasCSVExtension = csvExtensionType;
	}

	public boolean isCSVExport() {
		return _hasCSVExtension;
	}

	
	private IPilzResourceManager getResMgr() {
		return MPNOZResourceManager.instance();
	}

	/**
	 * Only checks that the table file exists at the same relative path used by the static block.
	 * The table itself is not reread, and the static copy is used.
	 */
	public StatusMessageUpdate verifyAndLoadProductCodesFile() {
		String pilzDataConfDirPath = "Exportimportxsd/hardwareIds/HardwareIds.xml";
		_hardwareProductCodesFile = new File(pilzDataConfDirPath);
		if (_hardwareProductCodesFile.getAbsoluteFile().exists()) {
			try {
				return populateUsedModulesWithProductCodes();
			} catch (ErrorDialogException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}
		return formattedErrorMsg(_hardwareProductCodesFile.getName(), getResMgr().getResourceString("HardwareFile_does_not_exist_1")
				+ "\n" + getResMgr().getResourceString("HardwareFile_does_not_exist_2") + "\n"
				+ getResMgr().getResourceString("HardwareFile_does_not_exist_3"));
	}

	/**
	 * Builds one export module per configured peripheral, in tree order. It returns null on
	 * success or a status on a missing table, missing product code or cancellation; format and
	 * version errors are thrown instead.
	 */
	private StatusMessageUpdate populateUsedModulesWithProductCodes() throws ErrorDialogException {
		// Cleared so that a repeated export on the same instance does not keep modules from an
		// earlier run.
		_outputXMLFileProject.clear();
		_usedMultiModulesWithProductCodes.clear();
		List<IConfiguredHardwareTreeNode> exportObjList;
		// A fresh HardwareConfigurationDlgController supplies the current hardware model, which is
		// reduced to its peripheral nodes.
		exportObjList = ExportImportUtils
				.processListToExtractPeripherals(
						(new HardwareConfigurationDlgController(true).getConfiguredHardwareModel())
								.getCurrentHWModel().getConfiguredModules());
		final int numOfRows = exportObjList.size();
		// Nothing configured gives an error status and no file.
		if (numOfRows < 1) {
			return new StatusMessageUpdate(getResMgr().getResourceString("NO_HARDWARE_DATA_MSG"),
					StatusMessageUpdate.ERROR);
		}
		final Middleware middleware = MiddlewareHolder.getMiddleware();
		String productCodeStr = "";
		int productCode = -1;
		final HardwareConfiguration hardwareConfig = middleware.getProject()
				.getHardwareInterface();
		String version = null;
		String equipId = null;
		String locationDescription = null;
		String ipAddress = null;
		String portString = null;
		for (int i = 0; i < numOfRows; i++) {
			productCodeStr = "";
			HardwareModule xmlModule = new HardwareModule();
			IConfiguredHardwareTreeNode exportObjNode = exportObjList.get(i);
		

			HardwareModuleData data = exportObjNode.getModuleData();
			// The module's own position is used by default. A HardwareModuleBase uses its parent's
			// position wrapper instead, which also drives the category switch below.
			ModulePosition position = data.getModulePositionWrapper();
			if(data.getModule() instanceof HardwareModuleBase) {
				position = ((HardwareModuleBase)data.getModule()).getParentPositionWrapper();
			}
			byte parentPosition = position.getPosition();
			
			// Checked inside the loop, so the first pass already returns when the table is null or
			// has no entries.
			if (getHardwareIds() == null || getHardwareIds().getHardwareModule().length < 1) {
				return formattedErrorMsg(_hardwareProductCodesFile.getName(),
						getResMgr().getResourceString("HardwareFile_does_not_exist_1") + "\n"
								+ getResMgr().getResourceString("HardwareFile_does_not_exist_2")
								+ "\n"
								+ getResMgr().getResourceString("HardwareFile_does_not_exist_3"));
			} else {
				if ((data.isFieldBusModule() || data.isSigmaSingleRelayExpansionModule())) {
					String description;
					// The product code is asked from the user only for the three fieldbus types
					// listed in isproductCodeSelectionRequired. Other fieldbus and relay expansion
					// modules keep their stored code.
					if (isproductCodeSelectionRequired(data.getProductType())) {
						description = confirmProductCodeSelection(data.getProductType());
						if (isExportCancelled()) {
							return new StatusMessageUpdate(getResMgr().getResourceString(
									"EXPORT_CANCELLED"), StatusMessageUpdate.INFO);
						}
					} else {
						description = data.getProductCodeStr();
					}
					productCodeStr = description;
				} else {
					productCodeStr = data.getProductCodeStr();
				}

				// An empty code, such as one left after a dialog with no matching selection, is
				// reported as a missing hardware file.
				if (productCodeStr == null || productCodeStr.equals("")) {
					return formattedErrorMsg(_hardwareProductCodesFile.getName(),
							getResMgr().getResourceString("HardwareFile_does_not_exist_1") + "\n"
									+ getResMgr().getResourceString("HardwareFile_does_not_exist_2")
									+ "\n"
									+ getResMgr().getResourceString(
											"HardwareFile_does_not_exist_3"));
				}
				// Virtual fieldbus and safe Ethernet entries skip the format check. All others
				// must have exactly six digits.
				if (!data.isVirtualFieldBus() && !data.isSafeEthernetConnection()) {
					validateProductCodeFormat(productCodeStr);
				}

				// extracting version, equip id and location description from the
				// list
				String[] row = exportObjNode.getHWRowData();
				version = row[2];
				equipId = row[3];
				locationDescription = row[4];

				// Throws ErrorDialogException when the version does not match ExportImportUtils'
				// pattern, which ends the build.
				validateExportImportVersionPattern(version, getResMgr());
				// Quoting is applied before storing, so later comparisons against getEquipId see
				// the CSV form.
				if (isCSVExport()) {
					productCodeStr = ExportImportUtils.prepareTextForCSVEntry(productCodeStr);
					equipId = ExportImportUtils.prepareTextForCSVEntry(equipId);
					locationDescription = ExportImportUtils
							.prepareTextForCSVEntry(locationDescription);
					version = ExportImportUtils.prepareTextForCSVEntry(version);
				}
				xmlModule.setProductCode(productCodeStr);
				xmlModule.setEquipId(equipId);
				xmlModule.setLocationDescription(locationDescription);
				xmlModule.setVersion(version);
				
				
				if (data.isPitModeReaderModule()) {
					String nozEquipID = row[8];
					// Column 8 must hold a number. It selects the pit mode module whose IP address
					// and port are exported.
					int nozPosition = Integer.parseInt(nozEquipID);
					HardwareModule2 module = _mainFrame.getMiddleInterface().getProject().getHardwareInterface().getPitModeModuleAtPosition(nozPosition);
				
					// Only an Ethernet module contributes an IP address and port. Otherwise these
					// stay unset on this module.
					if(module instanceof  EthernetHardwareModule) {
					ipAddress = ((EthernetHardwareModule) module).getIPAddress();
					portString = String.valueOf(((EthernetHardwareModule) module).getPort());
					if (isCSVExport()) {
						// ip address is not enquoted for CSV
					}
					xmlModule.setIpAddress( ipAddress);
					xmlModule.setPort(portString);
					}
				}

				// set module settings - additional settings for PNOZmulti module
				setupModuleAdditionalSetting(xmlModule, data, parentPosition);
				// Default is the raw parent position with an "R" prefix. The categories below
				// change it. For example, a right-hand-side module uses its stored bytestream
				// position, and a fieldbus comms module gets no prefix.
				int tempPos = parentPosition;
				String possToUse = String.valueOf(RHS_CHAR);

				if (position.getPositionCategory() == ModuleCategory.FIELDBUS_COMMS) {
					possToUse = "";
				}else if (position.getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE) {
					// Left side modules
					tempPos = parentPosition + 1;
					possToUse = String.valueOf(LHS_CHAR);
				} else if(position.getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE) {
					// Right side modules
					tempPos = ((HardwareModule2)data.getModule()).getOriginalModulePositionForBytestreamStorage();
	
				} else if(position.getPositionCategory() == ModuleCategory.BASE_MODULE) {
					// base module
					tempPos = parentPosition +1 ;
				}else if(position.getPositionCategory() == ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE) {
					// connected device module
					tempPos = parentPosition +1 ;
					possToUse = CONNECTED_DEVICE_PREFIX;
				}
				
				// The prefix is only used in the last branch of setupPositionVal. Peripheral and
				// safe Ethernet modules get the bare number.
				setupPositionVal(xmlModule, data, tempPos, possToUse);
				// Setup language entries
				if (ELCAD_EXPORT_DEBUG){
					setupLanguageEntries(xmlModule, equipId, hardwareConfig);
				}
				// setup parent in xml module if parent exists
				setupParentVal(exportObjNode, xmlModule);

				// The same object is a list entry and a map key. ioPartOfCurrentExpModule later
				// looks the node up by it.
				_usedMultiModulesWithProductCodes.add(xmlModule);
				_configuredExportObjectMap.put(xmlModule, exportObjNode);

			}
		}
		// Each loop pass either adds a module or leaves the method, so this holds whenever the
		// loop completes.
		if (_usedMultiModulesWithProductCodes.size() > 0) {
			 populateIosInOutputFileProjectModules(DiagnosticsManager.getInstance()
					.getActiveProjectLanguageTag(), hardwareConfig);
		}
		// null signals success to performAssignmentListExport.
		return null;
	}

	/**
	 * True only for the three listed product type strings. Any other type keeps the code stored on
	 * the module data.
	 */
	private boolean isproductCodeSelectionRequired(String productType) {
		switch (productType) {
		case "FIELDBUS_MODULE":
			return true;
		case "MINI_FIELDBUS_MODULE":
			return true;
		case "MBX_FIELDBUS_MODULE":
			return true;

		}
		return false;
	}


	public boolean isExportCancelled() {
		return _exportCancelled;
	}

	/**
	 * Resets the shared fields so that a selection or cancellation made for an earlier module does
	 * not carry over. The controller passes itself to the dialog, and the fields are read back
	 * once the constructor returns.
	 */
	private String confirmProductCodeSelection(String productType) {
		_productNo = "";
		_exportCancelled = false;
		new AnnonymousHardwareExportDialog(_mainFrame.getShell(), this, productType,
				"FIELDBUS_PRODUCT_NO_DIALOG_TITLE");
		return _productNo;
	}

	/**
	 * Branch order matters. For example, a virtual fieldbus gets VIO_POSITION_FLAG, a fieldbus at
	 * tempPos 1 gets "0", a peripheral at 3 gets "3", and a left-hand-side module at 3 gets "L3".
	 */
	private void setupPositionVal(HardwareModule xmlModule, HardwareModuleData data, int tempPos,
			String possToUse) {
		if (data.isVirtualFieldBus()) {
			xmlModule.setPosition(ExportImportUtils.VIO_POSITION_FLAG);
		} else if (data.isFieldBusModule() && tempPos == VIRTUAL_FIELDBUS) {
			xmlModule.setPosition(String.valueOf(0));
		} else if (data.isPeripheralModule() || data.isSafeEthernetConnection()) {
			xmlModule.setPosition(String.valueOf(tempPos));
		} else {
			xmlModule.setPosition(possToUse + String.valueOf(tempPos));
		}
	}

	/**
	 * Adds one entry per language of the module's location-description text, skipping the active
	 * project language. A language with no text gets "".
	 */
	private void setupLanguageEntries(HardwareModule xmlModule, String equipId,
			HardwareConfiguration hwConfigration) {
		LanguageEntries languageEntries = new LanguageEntries();
		// fetching the hardwaremoduleinfo based on equipment id to find the
		// translation key
		final String activeLanguage = DiagnosticsManager.getInstance()
				.getActiveProjectLanguageTag();
		// A module whose equip id is not found gets no language entries at all.
		HardwareModuleInfo hwModuleInfo = hwConfigration
				.getHardwareModuleFromEquipmentId(equipId);
		if (hwModuleInfo != null) {
			String locationDescription = "";
			String transKey = hwModuleInfo.getLocDescTransKey();
			final Map<String, String> textMapForTranslationKey = LanguageDataManager.getInstance()
					.getTextMapForTranslationKey(transKey);
			Set<String> languageSet = textMapForTranslationKey.keySet();
			for (String language : languageSet) {
				if (!language.equals(activeLanguage)) {
					LanguageEntry languageEntry = new LanguageEntry();
					languageEntry.setLanguage(language);
					
					
					locationDescription = textMapForTranslationKey.get(language);
					if (locationDescription == null) {
						locationDescription = "";
					}
					if (isCSVExport()) {
						locationDescription = ExportImportUtils
								.prepareTextForCSVEntry(locationDescription);
					}
					languageEntry.setLocationDescription(locationDescription);	
					languageEntries.addLanguageEntry(languageEntry);
				
				}

			}
			xmlModule.setLanguageEntries(languageEntries);
		}
	}

	/**
	 * Top-level nodes get no parent id at all, which skips the interface-module check when IOs are
	 * attached. Virtual safe Ethernet and multi NOZ switch modules (the base module's SEC and
	 * integrated link dummy children) get "" instead of the parent's equip id.
	 */
	private void setupParentVal(IConfiguredHardwareTreeNode exportObjNode, HardwareModule xmlModule) {
		// Null for top-level nodes, which then get no parent id.
		IConfiguredHardwareTreeNode parentObjNode = exportObjNode.getParent();
		HardwareModuleInfo module = exportObjNode.getModuleData().getModule();
		boolean vioMultiNOZSwitch = module instanceof IntegratedLinkChildModule;
		boolean vioSafeEthernet = module instanceof SecChildModule;
		if (parentObjNode != null) {
			String parentID = "";
			if (!vioSafeEthernet && !vioMultiNOZSwitch) {
				// Column 3 of the parent's row is the parent's equip id.
				parentID = parentObjNode.getHWRowData()[3];
			}
			xmlModule.setParentId(parentID);
		}
	}

	/**
	 * Link modules, and MXP links only above version 1, get the cable length of the link status
	 * block at the given position, or 100 when there is none. A mini base module with an
	 * integrated link uses the integrated-link position and gets no setting when no block exists.
	 */
	private void setupModuleAdditionalSetting(HardwareModule xmlModule, HardwareModuleData data,
			int tempPos) {
		if (data.isMiniLinkModule() || data.isMB0LinkModule() 
				|| (data.isMXPLinkModule() && data.getVersion()>1)) {
			int cableLength = -1;
			// The position arrives as a widened byte, so the cast back loses nothing.
			final StatusBlockLink linkBlock = _blockInterface.getLinkStatusBlockForPosition((byte) tempPos);
			if(linkBlock!=null) {
				cableLength  = linkBlock.getCableLength();
			} else {
				// default cable length
				cableLength = 100;
			}
			xmlModule.setModuleSetting(String.valueOf(cableLength));
		}else if(data.isMiniBaseModuleWithIntegratedLink()) {
			final StatusBlockLink linkBlock = _blockInterface.getLinkStatusBlockForPosition(HardwareConfigurationDlgController.getIntegratedLinkBytePos());
			if(linkBlock!=null) {
				int cableLength  = linkBlock.getCableLength();
				xmlModule.setModuleSetting(String.valueOf(cableLength));
			}
		}
	}

	/**
	 * Throws after showing an error dialog when any checked character is not a digit or the
	 * trimmed length is not 6. For example, "12345" fails on the first character because the
	 * length test runs on every pass.
	 */
	private void validateProductCodeFormat(String productCode) throws ErrorDialogException {
		int pCodeLen = productCode.trim().length();
		for (int k = 0; k < pCodeLen; k++) {
			if (!Character.isDigit(productCode.charAt(k)) || pCodeLen != 6) {
				String errorTitle = getResMgr().getResourceString(
						"EXPORT_INVALID_HARDWARE_MODULE_PRODUCTCODE_1");
				String errorMessage = "\n"
						+ new MessageFormat(
								getResMgr().getResourceString(
										"EXPORT_INVALID_HARDWARE_MODULE_PRODUCTCODE_2"))
								.format(new String[] { productCode }) + "\n\n"
						+ getResMgr().getResourceString("EXPORT_INVALID_HARDWARE_MODULE_PRODUCTCODE_3");
				String errorMsg = errorTitle + "\n" + errorMessage;
				// The dialog is shown before throwing, so callers only log the exception.
				AppController.getInstance().openErrorDialog(errorMsg);
				throw new ErrorDialogException(errorMsg);
			}
		}
	}

	/**
	 * Shows an error dialog and throws if the version does not match the export/import version pattern.
	 */
	private void validateExportImportVersionPattern(String versionData, IPilzResourceManager resMgr)
			throws ErrorDialogException {
		final boolean validVersionPattern = ExportImportUtils.checkVersionPattern(versionData);
		if (!validVersionPattern) {
			String errorTitle = getResMgr().getResourceString("EXPORT_INVALID_VERSION_1");
			String errorMessage = getResMgr().getResourceString(
							"EXPORT_INVALID_VERSION_2");
			String errorMsg = errorTitle + "\n\n" + errorMessage;
			// As with the product-code check, the user sees the dialog and the exception ends the
			// module build.
			AppController.getInstance().openErrorDialog(errorMsg);
			throw new ErrorDialogException(errorMsg);
		}
	}

	/**
	 * Attaches IOs to every built module in order and moves it to _outputXMLFileProject, even when
	 * it has no IOs. Modules under an interface module take the equipment-id route, and all others
	 * scan the whole assignment list per module.
	 */
	public void populateIosInOutputFileProjectModules(final String activeLanguage,
			HardwareConfiguration hwConfig) {
		final LanguageDataManager instance = LanguageDataManager.getInstance();
		final Set<String> projectLanguageSet = instance.getProjectLanguageSet();
		final List<IAssignment> assignmentList = (new AssignmentList()).getAssignments();
		int assignmentListSize = assignmentList.size();
		int hwModuleSize = _usedMultiModulesWithProductCodes.size();
		for (int k = 0; k < hwModuleSize; k++) {
			String ioName;
			String io;
			String userText;
			String locDesc;
			HardwareModule hwModule = _usedMultiModulesWithProductCodes.get(k);
			int index = -1;
			List<Io> iosList = new ArrayList<Io>();
			// Top-level modules have a null parent id, so the interface-module lookup is skipped
			// for them.
			if (hwModule.getParentId() != null
					&& hwConfig.isInterfaceModuleName(hwModule.getParentId())) {
				iosList.addAll(getIosForDecentrelisedInputModulePDP67(assignmentList, hwModule, isCSVExport()));
			} else {
				for (int j = 0; j < assignmentListSize; j++) {
					index = -1;
					IAssignment assignment = assignmentList.get(j);
					io = assignment.getIO();
					// Position of the dot separating the module part from the IO part. IO names
					// without one give -1 and are skipped.
					index = ExportImportUtils.getCorrectIndexOfDotInName(io);
					if (index != -1) {
						ioName = assignment.getIO();
						userText = assignment.getUserText();
						locDesc = assignment.getLocationDescription();
						String testPulse = assignment.getTestPulse();
						// A test pulse of "-" or "" becomes "-1", so the parseInt below always
						// gets a number.
						testPulse = (testPulse.equals("-") || testPulse.equals("") 
								)? "-1" : testPulse;
						// The cascading lookup is keyed by the IO name with "-" appended.
						boolean isCascading = hwConfig.isCascadingIO(io
								.concat("-"));
						boolean ioHasAssignment = ELCAD_EXPORT_DEBUG? isCascading || hwConfig.isUsed(io):true;
						if (ioHasAssignment) {
							// module part of the io name
							String moduleEquipId = io.substring(0, index);
							moduleEquipId = moduleEquipId.trim();

							if (!isCascading) {
								if (hwConfig.isInterfaceModuleInput(io)
										|| hwConfig.isInterfaceModuleOutput(io)) {
									index = moduleEquipId.indexOf(".");
									moduleEquipId = moduleEquipId.substring(index + 1);
								}
							}
							// The module part is quoted before the comparison, matching the equip
							// id that was quoted when the module was built.
							if (isCSVExport()) {
							 ioName = ExportImportUtils.prepareTextForCSVEntry( ioName);
							 userText = ExportImportUtils.prepareTextForCSVEntry(userText);
							 locDesc = ExportImportUtils.prepareTextForCSVEntry(locDesc);
							 moduleEquipId = ExportImportUtils.prepareTextForCSVEntry(moduleEquipId);
							}
							if (ioPartOfCurrentExpModule(moduleEquipId, hwModule)) {
								Io ioObj = new Io();
								LanguageEntries languageEntriesObj = new LanguageEntries();
								ioObj.setIo_name(ioName);
								ioObj.setIo_equipId(userText);
								ioObj.setIo_locationDescription(locDesc);
								if (ELCAD_EXPORT_DEBUG) {
									ioObj.setIo_testpulse(Integer.parseInt(testPulse));
									HardwareModuleInfo hwModuleInfo = hwConfig.getModuleFromIOString(io);
									if(hwModuleInfo!=null){
										final String ioPartFromIOName = hwConfig.getIOPartFromIOName(io);
										//get IO equip id text
										final String ioEquipIdKey = hwModuleInfo.getIOEquipmentIdTransKey(ioPartFromIOName);
										final Map<String, String> ioEquipIdTextMap = instance.getTextMapForTranslationKey(ioEquipIdKey);
										final String ioLocDescKEY = hwModuleInfo.getIOLocDescTransKey(ioPartFromIOName);
										final Map<String, String> ioLocDescTextMap = instance.getTextMapForTranslationKey(ioLocDescKEY);
										for (String language : projectLanguageSet) {
											if (!language.equals(activeLanguage)) {
												LanguageEntry languageEntry = new LanguageEntry();
												languageEntry.setLanguage(language);
												String ioEquipIdText = ioEquipIdTextMap.get(language);
												if(ioEquipIdText==null){
													ioEquipIdText = "";
												}
												if(isCSVExport()){
													ioEquipIdText = ExportImportUtils.prepareTextForCSVEntry(ioEquipIdText);
												}
												languageEntry.setEquipId(ioEquipIdText);
												String ioLocDesc = ioLocDescTextMap.get(language);
												if(ioLocDesc==null){
													ioLocDesc = "";
												}
												if(isCSVExport()){
													ioLocDesc = ExportImportUtils.prepareTextForCSVEntry(ioLocDesc);
												}
												languageEntry.setLocationDescription(ioLocDesc);
												languageEntriesObj.addLanguageEntry(languageEntry);
											}
										}
										ioObj.setLanguageEntries(languageEntriesObj);
									}

								}
								iosList.add(ioObj);
							}

						}
					}
				}
			}
			// An empty list still produces an Ios array, so each module gets its IOs set.
			Ios[] iosStr = ExportImportUtils.setIos(iosList);
			hwModule.setIos(iosStr);
			_outputXMLFileProject.add(hwModule);
		}
	}

	/**
	 * Selects assignments whose hardware equipment id equals the module's, ignoring case and
	 * surrounding spaces, and orders them with AssignmentIOComparator. IO names are rebuilt as
	 * equipment id, dot and IO part, and no test pulse or language entries are set.
	 */
	private List<Io> getIosForDecentrelisedInputModulePDP67(List<IAssignment> assignmentList,
			HardwareModule hwModule, boolean isCSVExport) {
		List<Io> ios = new ArrayList<>();
		// In CSV mode the stored equip id already carries CSV quoting, so the quotes are removed
		// before comparing with the raw assignment ids.
		String equipID = isCSVExport?ExportImportUtils.removeDoubleQuotes(hwModule.getEquipId()):hwModule.getEquipId();
				List<IAssignment> modAssigns = assignmentList.stream().filter( e -> e.getHardwareEquipmentID().trim().equalsIgnoreCase(equipID.trim())).collect(Collectors.toList());
		modAssigns = modAssigns.stream().sorted(new AssignmentIOComparator()).collect(Collectors.toList());
		modAssigns.forEach( assign -> {
			Io io = new Io();
			String ioName = assign.getHardwareEquipmentID() + "." + assign.getIOPart();
			String userText = assign.getUserText();
			String locDesc = assign.getLocationDescription();
			if(isCSVExport) {
				ioName= ExportImportUtils.prepareTextForCSVEntry(ioName);
				userText = ExportImportUtils.prepareTextForCSVEntry(userText);
				locDesc = ExportImportUtils.prepareTextForCSVEntry(locDesc);
			}
			io.setIo_name(ioName);
			io.setIo_equipId(userText);
			io.setIo_locationDescription(locDesc);
			ios.add(io);
		});
		return ios;
	}

	/**
	 * Matches when the module part equals the module's trimmed equip id. A mini base module with
	 * an integrated link also matches its integrated-link dummy child's equipment id.
	 */
	private boolean ioPartOfCurrentExpModule(String io, HardwareModule hwExpModule) {
		int matchCounter = 0;
		boolean result = io.equals(hwExpModule.getEquipId().trim());
		if (!result) {
			// The module must have been put in _configuredExportObjectMap during the build, or
			// this lookup gives null.
			HardwareModuleData data = _configuredExportObjectMap.get(hwExpModule).getModuleData();
			final boolean miniBaseModuleWithIntegratedLink = data.isMiniBaseModuleWithIntegratedLink();
			String iLinkEquipID ="";
			if(miniBaseModuleWithIntegratedLink){
				 IntegratedLinkChildModule dummyModule = ((ExpandableModule)data.getModule()).getIntegratedLinkDummyModule();
				 if(dummyModule!=null){
				 iLinkEquipID = dummyModule.getEquipmentId();
				 }
			}
			// matchCounter is only ever 0 or 1, so it acts as a second boolean.
			matchCounter =  (miniBaseModuleWithIntegratedLink && io.equals(iLinkEquipID))?1:0;
		}

		return (result || matchCounter>0);
	}

	/**
	 * The project name and a fresh timestamp go to the marshaller with the collected modules.
	 * Castor and file exceptions are logged, and false is returned.
	 */
	private boolean generateExportFile() throws ApplicationException {
		String currentDate = ExportImportUtils.generateDateAndTimeStamp();
		String fileNameFromWin = _mainFrame.getMiddleInterface().getProject().getProjectName();
		boolean status = false;
		try {
			status = ProjectXMLMarshaller.generateProjectXML(_outputXMLFileProject,
					_exportFileName, _exportFileNamePath, fileNameFromWin, currentDate, isCSVExport());
		} catch (ValidationException valExp) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), valExp.getMessage(), valExp);
		} catch (MarshalException marshExp) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), marshExp.getMessage(), marshExp);
		} catch (FileNotFoundException fileExp) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), fileExp.getMessage(), fileExp);
		}
		return status;
	}

	/**
	 * The message is used as a MessageFormat pattern with the name as {0}. For example, "{0} is
	 * locked" with "a.xml" gives "a.xml is locked", and single quotes in the pattern act as quote
	 * characters.
	 */
	private StatusMessageUpdate formattedErrorMsg(String projectName, String errMsg) {
		MessageFormat formatter = new MessageFormat(errMsg);

		return new StatusMessageUpdate(formatter.format(new Object[] { projectName }),
				StatusMessageUpdate.ERROR);
	}
	
	/**
	 * For the MBX fieldbus type the choices depend on the base module. Family mB0 gets all
	 * fieldbus types except MBX itself. mB1 below version 104 gets two, below 106 gets four, and
	 * otherwise gets the fieldbus expansions. Any other type lists table descriptions with that
	 * module type. The result is sorted alphabetically.
	 */
	public String[] getHardwareDescriptors(String moduleType) {

		List<String> hardwareDescriptorsToDisplay = new ArrayList<>();
		if(moduleType.equals(ModuleType2.MBX_FIELDBUS.getHardwareType())) {
			if(_hwInterface.is_mB0BaseModuleFamily()) {
				hardwareDescriptorsToDisplay = FieldbusModule2.fieldbusModuleTypes.stream().filter( (m -> m != ModuleType2.MBX_FIELDBUS)).map(ModuleType::getModuleTypeFullName).collect(Collectors.toList());
			} else if(_hwInterface.is_mB1BaseModuleFamily()) {
				if(_hwInterface.getBaseModuleVersionAsInt()<104) {
					// Arrays.asList gives a fixed-size list. The sort below changes it in place,
					// which such a list allows.
					hardwareDescriptorsToDisplay = Arrays.asList(ModuleType2.FIELDBUS_PROFIBUS.getModuleTypeFullName(),
							ModuleType2.MBX_FIELDBUS_ES_ETHERCAT.getModuleTypeFullName());	
				} else if(_hwInterface.getBaseModuleVersionAsInt()<106) {
					hardwareDescriptorsToDisplay = Arrays.asList(ModuleType2.FIELDBUS_PROFIBUS.getModuleTypeFullName(),ModuleType2.MBX_FIELDBUS_ES_CC_LINK.getModuleTypeFullName(),
							 ModuleType2.MBX_FIELDBUS_ES_ETHERCAT.getModuleTypeFullName(), ModuleType2.MBX_FIELDBUS_ES_PROFINET.getModuleTypeFullName());
				}else {
					hardwareDescriptorsToDisplay = Arrays.stream(_hwInterface.getBaseModule().getModuleExpansionList())
							.filter( f -> f.getHardwareModule() instanceof FieldbusModule)
							.filter( g -> g.getHardwareModule().getModuleType() != ModuleType2.MBX_FIELDBUS)
							.map( h -> h.getHardwareModule().getModuleType().getModuleTypeFullName())
							.collect(Collectors.toList()); 
				}
			}
		} else {
			// Neither family in the branch above leaves the list empty, so the dialog gets no
			// choices.
			hardwareDescriptorsToDisplay = new ArrayList<>();
			for (com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule hwModule : getHardwareIds()
					.getHardwareModule()) {
				if (hwModule.getModuleType().equals(moduleType)) {
					hardwareDescriptorsToDisplay.add(hwModule.getDescription());

				}
			}
		}

		Collections.sort(hardwareDescriptorsToDisplay);
		return hardwareDescriptorsToDisplay
				.toArray(new String[hardwareDescriptorsToDisplay.size()]);
	}
	
	
	public void setExportCancelled(boolean cancelled) {
		_exportCancelled = cancelled;
	}
	/**
	 * Entry point. If the path step returns a message, that message is shown and nothing is
	 * written.
	 */
	public void doExport() {
		 StatusMessageUpdate statusMessageUpdate = setupExportPath();
		if(statusMessageUpdate!=null) {
			AppController.getInstance().openMsgDialog(statusMessageUpdate);
			return;
		}
		// The wait cursor is restored in finally and disposed, since SWT cursors hold native
		// resources until disposed.
		Cursor waitCursor = new Cursor(_mainFrame.getShell().getDisplay(), SWT.CURSOR_WAIT);
		Cursor origCursor = _mainFrame.getShell().getCursor();
		_mainFrame.getShell().setCursor(waitCursor);
		try {
			statusMessageUpdate = performAssignmentListExport();
		} finally {
			_mainFrame.getShell().setCursor(origCursor);
			waitCursor.dispose();
		}
		if(statusMessageUpdate!=null) {
			AppController.getInstance().openMsgDialog(statusMessageUpdate);
		}
	}

	@Override
	public void productCodeChanged(String selection) {
		String productCodeString = "";
		String pCode = null;
		HardwareIds hIDs = getHardwareIds();
		int numHardwareModules = hIDs.getHardwareModuleCount();
		for (int j = 0; j < numHardwareModules; j++) {
			final com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule hardwareModule = hIDs.getHardwareModule(j);
			if (selection.trim().equalsIgnoreCase(hardwareModule.getDescription().trim())) {
				productCodeString = hardwareModule.getProductCode();
				break;
			}
		}

		if(productCodeString.isEmpty()) {
				Optional<ModuleType> first = FieldbusModule2.fieldbusModuleTypes.stream().filter(e -> e.getModuleTypeFullName().equals(selection)).findAny();
				if(first.isPresent()){
					productCodeString = Integer.toString(first.get().getProductCode());	
				}
				}
				
				if (productCodeString != null && productCodeString.length() > 0) {
			try {
				pCode = productCodeString;
				_productNo = pCode;
			} catch (NumberFormatException nfe) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), nfe.getMessage(), nfe);
			}
		}
	}

	/**
	 * Holds the last code set by productCodeChanged, or "" after a reset.
	 */
	public String getSelectedProductCode() {
		return _productNo;
	}


}
