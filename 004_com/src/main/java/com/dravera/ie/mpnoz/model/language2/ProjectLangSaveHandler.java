/*
 * Builds and reads the Castor-mapped language save model that records which translation key
 * belongs to each translatable text of the open project. getProjectTextForXML and
 * getDiagnosticDataBackUp walk the main program's table manager, its device programs, its hardware
 * modules, the diagnostics registry and the priority, responsibility and scope globals. Each text
 * holder becomes an entry that pairs a type or position with a translation key. createXMLSaveFile
 * writes that tree to 'Project Data/svts.xml' beside the project file through PtfExporter, and
 * readXMLSaveFile finds and unmarshals the same file from disk or over USB. Several populate
 * methods fill instance fields that a later getter reads, so each populate step must run before
 * its getter.
 */
package com.dravera.ie.mpnoz.model.language2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.HardwarePositioned;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.IOUserTextMap;
import com.dravera.ie.mpnoz.hardware.module.LanguageTextMap;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.io.readers.UsbProjectDownloader;
import com.dravera.ie.mpnoz.io.writers.UsbProgramWriter;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.notes.NoteModel;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Action;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ActionList;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogBlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.AnalogComment;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotation;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Annotations;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BaseType;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BaseTypes;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockLocDescSaveTextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockLocationDesc;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Blocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Connectors;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceComment;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceProgram;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DevicePrograms;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DeviceTexts;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPoints;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Event;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.EventList;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.GenericBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HWLocationDesc;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOLocationDesc;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.IOs;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ImmutableElement;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ImmutableProjectData;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Language;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LanguageSet;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LimitComments;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.LocationDescriptions;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitionEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MacroDefinitions;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.PageElement;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Priorities;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Project;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectComment;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectTexts;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.RangeComments;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Responsibilities;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Scopes;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SpeedMonitorBlockEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SpeedMonitorBlocks;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessageEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.UserMessages;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The fields fall into two groups. The ones set in the constructor are snapshots of the open
 * project and its global registries. The rest (location descriptions, hardware, IOs and block
 * groups) are scratch results that a populate method assigns and the matching getter then reads.
 * Each build assigns new objects to the scratch fields, so a tree that was already returned keeps
 * the objects it was given.
 */
public class ProjectLangSaveHandler {

	private static final Logger logger = LoggerFactory.getLogger(ProjectLangSaveHandler.class);

	private ProjectLanguageManager _languageInterface;
	private ProjectInterface _currProject;
	private List<String> _languageSet;
	/**
	 * Read from the registry once, at construction. getBaseTypes maps each position of this list
	 * to one base type in the same order.
	 */
	private List<DiagnosticInstance2> _diagnosticList;
	/**
	 * Global tables whose entries become save text entries, typed by the global's value and keyed
	 * by its name translation key. All three are read once, in the constructor.
	 */
	private APNOZGlobal[] _priorityGlobals;
	private APNOZGlobal[] _responsibilityGlobals;
	private APNOZGlobal[] _scopeGlobals;
	/**
	 * Filled by populateHardwareAndIOsLocationDescriptions and read right after by
	 * getLocationDescriptions.
	 */
	private HWLocationDesc _HWLocationDesc;
	private IOLocationDesc _IOLocationDesc;
	/**
	 * Filled by populateHardwareAndIoData and then set on the project by getProjectData.
	 */
	private Hardware _hardwareData;
	private IOs _iosData;
	/**
	 * Filled by populateBlockData, which getBlockData calls before copying these four into a
	 * Blocks object.
	 */
	private GenericBlocks _genericBlockData;
	private SpeedMonitorBlocks _speedMonitorBlocksData;
	private AnalogBlocks _analogBlocksData;
	private DiagnosticPoints _diagnosticPointsData;
	/**
	 * Type tags written into the SaveTextEntry of the project comment, of a device program comment
	 * and of a speed monitor's free axis text, so a reader can tell these entries apart.
	 */
	private static String PROJECT_COMMENT_TYPE = "Project_comment";
	private static String DEVICE_COMMENT_TYPE = "Device_comment";
	private static String FREE_AXIS_USER_TEXT_TYPE = "Free_axis_user_text";

	/**
	 * Index values stored in each AnalogComment. Range comments use 1 to 4 and limit output
	 * comments use 1 to 8, so the numbers overlap; the RangeComments or LimitComments container
	 * that holds an entry tells them apart.
	 */
	public static final int ANALOG_RANGE_COMMENT_1 = 1;
	public static final int ANALOG_RANGE_COMMENT_2 = 2;
	public static final int ANALOG_RANGE_COMMENT_3 = 3;
	public static final int ANALOG_RANGE_COMMENT_4 = 4;
	public static final int ANALOG_LIMIT_OUTPUT_COMMENT_1 = 1;
	public static final int ANALOG_LIMIT_OUTPUT_COMMENT_2 = 2;
	public static final int ANALOG_LIMIT_OUTPUT_COMMENT_3 = 3;
	public static final int ANALOG_LIMIT_OUTPUT_COMMENT_4 = 4;
	public static final int ANALOG_LIMIT_OUTPUT_COMMENT_5 = 5;
	public static final int ANALOG_LIMIT_OUTPUT_COMMENT_6 = 6;
	public static final int ANALOG_LIMIT_OUTPUT_COMMENT_7 = 7;
	public static final int ANALOG_LIMIT_OUTPUT_COMMENT_8 = 8;
	
	/**
	 * With true, snapshots the project from the middleware, its language interface and language
	 * set, the non-default diagnostics and the three global tables. With false every field stays
	 * null. That still suits readXMLSaveFile and getAllCurrentProjectDataTranslationKeys, since
	 * neither reads these fields. getProjectTextForXML, getDiagnosticDataBackUp and
	 * createXMLSaveFile dereference the current project, so they need the true form.
	 */
	public ProjectLangSaveHandler(boolean createFromCurrentProject) {
		if (createFromCurrentProject) {
			 
			_currProject = MiddlewareHolder.getMiddleware().getProject();
			_languageInterface = _currProject.getLanguageInterface();

			_languageSet = _languageInterface.getProjectLanguageSet();
			_diagnosticList = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();

			_priorityGlobals = PrioFactory.instance().getGlobals();
			_responsibilityGlobals = ResponsibilityFactory.instance().getGlobals();
			_scopeGlobals = ScopeFactory.instance().getGlobals();
		}
	}

	/**
	 * Returns the unmarshalled save model, or null. Nothing is read unless the path ends in .mpnoz
	 * or .mpnoz2. With uploadFromUSB the file is fetched from the device. Otherwise the project
	 * file must sit in a folder whose name equals the file's name after removePNOZExtension, and
	 * svts.xml in that folder's 'Project Data' subfolder is parsed. Null also results when no such
	 * file is found or parsing fails.
	 */
	public MpnozProjectLangSave readXMLSaveFile(String filePath, boolean uploadFromUSB) {
		File file = new File(filePath); 
		File projectFolder = new File(file.getParent());
		String projectFolderName = projectFolder.getName();
		MpnozProjectLangSave data = null;

		if (filePath.endsWith(".mpnoz")
				|| filePath.endsWith(".mpnoz2")) {
			// Only the local branch uses this value. It is compared with the folder name to
			// confirm that the project lives in its own same-named folder. For example, a file
			// inside a folder named Line1 passes if the stripped name is Line1, while the same
			// file placed directly in a differently named folder does not.
			String path = PNOZProjectFileUtils.removePNOZExtension(filePath, ".mpnoz");
			StringBuilder svtsEncodedFilePath = null;
			
			if (uploadFromUSB) {

				// Builds the same relative location that createXMLSaveFile writes to, '<project
				// folder>/Project Data/svts.xml'. The path is encoded with
				// UsbProgramWriter.encodePath and prefixed with /usb0/ before the downloader is
				// asked for the bytes.
				StringBuilder actualFilePath = new StringBuilder();
				actualFilePath.append(projectFolder.getPath()).append(File.separator);
				actualFilePath.append("Project Data").append(File.separator);
				actualFilePath.append("svts.xml");

				svtsEncodedFilePath = new StringBuilder(UsbProgramWriter.encodePath(actualFilePath.toString()));
				
				final UsbProjectDownloader serialDataDownloader = new UsbProjectDownloader();
				final ByteArrayOutputStream outputStream = serialDataDownloader.uploadFile("/usb0/"
						.concat(svtsEncodedFilePath.toString()));
			
				// A null stream from the downloader leaves data null, so the caller gets the same
				// result as for a missing file.
				if (outputStream != null) {
				final InputStream streamIn = new ByteArrayInputStream(outputStream.toByteArray());
				data = createCastorForFile(streamIn);
				}
			 
				
				
			} else if (projectFolder.isDirectory() && new File(path).getName().equals(projectFolderName)) {
 
				// Each child named 'Project Data' is searched. Its listFiles result, filtered by
				// XmlFileFilter, is used without a null check, so that child is expected to be a
				// readable directory.
				for (File child : projectFolder.listFiles()) {
					if (ByteStreamUtils.stringsEqual(child.getName(),
							"Project Data")) {

						File[] fileList = child.listFiles(new XmlFileFilter());
						final int fileCount = fileList.length;
						for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
							File dataFile = fileList[fileIndex];
							String fileName = dataFile.getName();
							if (dataFile.exists() && ByteStreamUtils.stringsEqual(fileName,
									"svts.xml")) {
								
								// The stream opened here is handed to createCastorForFile, whose
								// try-with-resources reader wraps and closes it. A file that
								// disappears between listing and opening becomes an unchecked
								// RuntimeException rather than a null result.
								InputStream streamIn = null;
								try {
									streamIn = new FileInputStream(dataFile);
								} catch (FileNotFoundException e) {
									logger.error("error reading csv file");
									throw new RuntimeException(e);
								}
								
								data = createCastorForFile(streamIn);
								
								// Setting the index to the count ends the inner loop after the
								// first svts.xml, so no later match is parsed. The outer loop over
								// the folder's children still runs on.
								fileIndex = fileCount;								
							}
						}
					}
				}
			}

		}
		return data;
	}

	/**
	 * Unmarshals the stream as UTF-8 text into the root save class with Castor, with validation
	 * off and whitespace preserved so texts keep their spacing. The reader is closed on exit,
	 * which also closes the given stream. Any IO or parsing failure is logged at warn level with
	 * the stack-trace marker and yields null instead of an exception, so callers must check for
	 * null.
	 */
	protected MpnozProjectLangSave createCastorForFile(InputStream streamIn) {
		MpnozProjectLangSave data = null;
		// The context comes from the shared factory. addClass registers the root class on it
		// before each unmarshal.
		XMLContext context = PilzDocumentBuilderFactory.getXMLContext();

		try(BufferedReader bufferedInputStream = new BufferedReader(new InputStreamReader(streamIn, "utf-8"))) {
			context.addClass(MpnozProjectLangSave.class);
			Unmarshaller unmarshaller = context.createUnmarshaller();
			unmarshaller.setClass(MpnozProjectLangSave.class);
			unmarshaller.setValidation(false);
			unmarshaller.setWhitespacePreserve(true);
			data = (MpnozProjectLangSave) unmarshaller.unmarshal(bufferedInputStream);
  		} catch (IOException e) {
  			logger.warn( MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e) ;
 		} catch (Exception e) {
 			logger.warn( MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e) ;
 		} 
		return data;
	}

	/**
	 * Builds the base type for the diagnostic at baseTypeNum in the snapshot list. It holds the
	 * type string, the diagnostic id, a 'basetypename' entry with the name translation key, and
	 * the events of the non-default safety diagnostics. baseTypeNum must be a valid index into
	 * _diagnosticList.
	 */
	private BaseType getBaseType(int baseTypeNum) {
		BaseType baseType = new BaseType();
		DiagnosticInstance2 diagBaseType = _diagnosticList.get(baseTypeNum);

		baseType.setType(diagBaseType.getBaseTypeString());
		baseType.setDiagnosticId(diagBaseType.getDiagnosticId());
		baseType.setSaveTextEntry(popSaveTextEntryContents("basetypename", diagBaseType.getDiagnosticNameTranslationKey()));
		baseType.setEventList(getEvents(diagBaseType.getNonDefaultSafetyDiagnostics()));

		return baseType;
	}

	/**
	 * Converts each diagnostic into an Event numbered by its mask. The event gets four text
	 * entries at fixed slots, each with its own type string: 0 error description, 1 device name, 2
	 * equipment id, 3 location description. The diagnostic's actions are attached as well. Events
	 * are added at their list index, so the saved order matches the input, and an empty list gives
	 * an empty EventList.
	 */
	private EventList getEvents(List<Diagnostic> events) {
		EventList eventList = new EventList();
		Event event = null;
		final int safetyDiagnosticsSize = events.size();
		for (int diagIndex = 0; diagIndex < safetyDiagnosticsSize; diagIndex++) {
			event = new Event();
			Diagnostic diagEvent = events.get(diagIndex);
			DiagnosticError error = diagEvent.getError();
		
		
			event.setNumber(diagEvent.getMask());
			event.addSaveTextEntry(0, popSaveTextEntryContents("eventdesc", error.getErrorTextTranslationKey()));
			event.addSaveTextEntry(1, popSaveTextEntryContents("eventdevicename", error.getDeviceNameTranslationkey()));
			event.addSaveTextEntry(2, popSaveTextEntryContents("eventequipid", error.getEquipmentIdTranslationKey()));
			event.addSaveTextEntry(3, popSaveTextEntryContents("eventlocdesc", error.getLocationDescTranslationKey()));
			event.setActionList(getActions(diagEvent.getActions()));
			eventList.addEvent(diagIndex, event);
		}
		return eventList;
	}

	/**
	 * Same layout as events, one level down. Each Action2 becomes an Action whose slots 0 to 3
	 * hold the description, device name, equipment id and location description keys. It is stored
	 * at the action's own index to keep the order.
	 */
	private ActionList getActions(List<Action2> actions) {
		ActionList actionList = new ActionList();
		Action action = null;
		final int actionsSize = actions.size();
		for (int actionIndex = 0; actionIndex < actionsSize; actionIndex++) {
			action = new Action();
			Action2 currAction = actions.get(actionIndex);
			action.addSaveTextEntry(0, popSaveTextEntryContents("actiondesc", currAction.getActionTextTranslationKey()));
			action.addSaveTextEntry(1, popSaveTextEntryContents("actiondevicename", currAction.getDeviceNameTranslationKey()));
			action.addSaveTextEntry(2, popSaveTextEntryContents("actionequipid", currAction.getEquipmentIdTranslationKey()));
			action.addSaveTextEntry(3, popSaveTextEntryContents("actionlocdesc", currAction.getLocationDescTranslationKey()));
			actionList.addAction(actionIndex, action);
		}
		return actionList;
	}

	/**
	 * Shared factory for the leaf entry used throughout the save model. The type string says what
	 * the text is, and the id holds its translation key or, for some callers, another identifier.
	 */
	private SaveTextEntry popSaveTextEntryContents(String type, String textID) {
		SaveTextEntry saveTextEntry = new SaveTextEntry();
		saveTextEntry.setType(type);
		saveTextEntry.setId(textID);
		return saveTextEntry;
	}

	/**
	 * Byte overload for callers whose type is a small number. The value is written as decimal
	 * text; for example, a type of 3 becomes "3" and -1 becomes "-1".
	 */
	private SaveTextEntry popSaveTextEntryContents(byte type, String textID) {
		return popSaveTextEntryContents(Byte.toString(type), textID);
	}

	/**
	 * One base type per non-default diagnostic, appended in list order, so position i in the saved
	 * BaseTypes matches index i of _diagnosticList.
	 */
	private BaseTypes getBaseTypes() {
		BaseTypes baseTypes = new BaseTypes();
		final int diagnosticListSize = _diagnosticList.size();
		for (int baseTypeIndex = 0; baseTypeIndex < diagnosticListSize; baseTypeIndex++) {
			baseTypes.addBaseType(getBaseType(baseTypeIndex));
		}
		return baseTypes;
	}

	/**
	 * Assembles the full save tree: active language, total CRC, project name, tool version, base
	 * types, the per-language mapping, the three global tables and the project data, and last the
	 * immutable-project block. That block is set only when ProjectSettings has been created and
	 * reports the project immutable. Otherwise isProjectImmutable is saved as false and no
	 * immutable data is written.
	 */
	public MpnozProjectLangSave getProjectTextForXML() {
		MpnozProjectLangSave projectData = new MpnozProjectLangSave();

		projectData.setActiveLanguage(getActiveLanguage());
		projectData.setCrc(getCRC());
		projectData.setProjectname(getProjectName());
		projectData.setVersion(ByteStreamUtils.getVersionNumber());
		projectData.setBaseTypes(getBaseTypes());
		projectData.setLanguageSet(getLanguageSet(_currProject.getMainProgram().getTableManager(), _languageSet));
		projectData.setPriorities(getPriorities());
		projectData.setScopes(getScopes());
		projectData.setResponsibilities(getResponsibilities());
		boolean isImmutable = false;
		// Built before the immutability check. The IO part inside it consults ProjectSettings on
		// its own, independently of the flag set below.
		projectData.setProject(getPNOZMultiProjectData());
		if (ProjectSettings.isInstantiated()) {
			final ProjectSettings projectSettings = ProjectSettings.getInstance();
			isImmutable = projectSettings.isProjectImmutable();
			if (isImmutable) {
				projectData.setImmutableProjectData(getImmutableProjectData(projectSettings));
			}
		}
		projectData.setIsProjectImmutable(isImmutable);

		return projectData;
	}

	/**
	 * Smaller tree for a diagnostic backup: base types, languages, the global tables and the
	 * project data. Active language, CRC, name, version and immutable data are left out.
	 */
	public MpnozProjectLangSave getDiagnosticDataBackUp() {
		MpnozProjectLangSave projectData = new MpnozProjectLangSave();
		projectData.setBaseTypes(getBaseTypes());
		projectData.setLanguageSet(getLanguageSet(_currProject.getMainProgram().getTableManager(), _languageSet));
		projectData.setPriorities(getPriorities());
		projectData.setScopes(getScopes());
		projectData.setResponsibilities(getResponsibilities());
		projectData.setProject(getPNOZMultiProjectData());

		return projectData;
	}

	/**
	 * One Language per tag, stored at the tag's position, so the saved order equals the order of
	 * the given list.
	 */
	private LanguageSet getLanguageSet(ProgramTableManager tableManager, List<String> languages) {
		LanguageSet languageSets = new LanguageSet();

		String code = "";

		final int languageSetSize = languages.size();
		for (int languageIndex = 0; languageIndex < languageSetSize; languageIndex++) {
			languageSets.addLanguage(languageIndex, createLanguage(tableManager, languages.get(languageIndex)));
		}
		return languageSets;
	}

	/**
	 * The project language is the last two characters of the tag; for example, 'abc_de' gives
	 * 'de'. The diagnostic language is looked up with the full tag. A tag shorter than two
	 * characters makes substring throw.
	 */
	private Language createLanguage(ProgramTableManager tableManager, String langSet) {
		String projectLanguage = langSet.substring(langSet.length() - 2);
		Language language = new Language();

		language.setProjectLanguage(projectLanguage);
		language.setDiagnosticLanguage(getDiagnosticLanguage(tableManager, langSet));
		return language;
	}

	/**
	 * Each global becomes an entry at its array index, typed by the global's value and keyed by
	 * its name translation key. Responsibilities and scopes below follow the same pattern with
	 * their own tables.
	 */
	private Priorities getPriorities() {
		Priorities priorities = new Priorities();
		final int prioritySize = _priorityGlobals.length;

		APNOZGlobal priorityGlob = null;
		for (int priorityIndex = 0; priorityIndex < prioritySize; priorityIndex++) {
			priorityGlob = _priorityGlobals[priorityIndex];
			priorities.addSaveTextEntry(priorityIndex, popSaveTextEntryContents(priorityGlob.getValue(), priorityGlob.getGlobalNameTranslationKey()));
		}
		return priorities;
	}

	private Responsibilities getResponsibilities() {
		Responsibilities responsibilities = new Responsibilities();
		final int responsibilitiesSize = _responsibilityGlobals.length;

		APNOZGlobal responsibilityGlob = null;
		for (int responsibilityIndex = 0; responsibilityIndex < responsibilitiesSize; responsibilityIndex++) {
			responsibilityGlob = _responsibilityGlobals[responsibilityIndex];
			responsibilities.addSaveTextEntry(responsibilityIndex, popSaveTextEntryContents(responsibilityGlob.getValue(), responsibilityGlob.getGlobalNameTranslationKey()));
		}
		return responsibilities;
	}

	private Scopes getScopes() {
		Scopes Scopes = new Scopes();
		final int scopeSize = _scopeGlobals.length;

		APNOZGlobal scopeGlob = null;
		for (int scopeIndex = 0; scopeIndex < scopeSize; scopeIndex++) {
			scopeGlob = _scopeGlobals[scopeIndex];
			Scopes.addSaveTextEntry(scopeIndex, popSaveTextEntryContents(scopeGlob.getValue(), scopeGlob.getGlobalNameTranslationKey()));
		}
		return Scopes;
	}

	/**
	 * Writes the full save tree to '<folder of filePath>/Project Data/svts.xml', the location that
	 * readXMLSaveFile looks in. filePath must have a parent, because a null from getParent would
	 * fail the StringBuilder constructor. When the file's name after removePNOZExtension differs
	 * from the current project name, as when saving under a new name, the file's name is stored so
	 * the saved data matches the file.
	 */
	public void createXMLSaveFile(String filePath) {
		File file = new File(filePath);
		StringBuilder actualFilePath = new StringBuilder(file.getParent());
		actualFilePath.append(File.separator);
		actualFilePath.append("Project Data");
		actualFilePath.append(File.separator);
		actualFilePath.append("svts.xml");

		MpnozProjectLangSave projData = getProjectTextForXML();
		String filename = PNOZProjectFileUtils.removePNOZExtension(file.getName(), ".mpnoz");

		if (!filename.equals(getProjectName())) {
			projData.setProjectname(filename);
		}

		PtfExporter.saveProjectLangXml(projData, actualFilePath.toString());
	}

	/**
	 * Total CRC of the main program's table manager, written as a decimal string; for example,
	 * 4660 becomes "4660".
	 */
	private String getCRC() {
		return Integer.toString(_currProject.getMainProgram().getTableManager().getTotalCRC());
	}

	private String getProjectName() {
		return PNOZProjectFileUtils.removePNOZExtension(_currProject.getProjectNameWithoutPath(), ".mpnoz");
	}

	/**
	 * Asks the table manager for the diagnostic language paired with a project language tag. An
	 * answer that isEmptyString reports as empty is replaced by "".
	 */
	private String getDiagnosticLanguage(ProgramTableManager tableManager, String projLanguageTag) {
		String diaTag = tableManager.getPilzDiagnosticLanguageTag(projLanguageTag);
		return ByteStreamUtils.isEmptyString(diaTag) ? "" : diaTag;
	}

	private String getActiveLanguage() {
		return _languageInterface.getActiveProjectLanguageTag();
	}

	/**
	 * Block location texts come first. The populate call then fills _HWLocationDesc and
	 * _IOLocationDesc, and it must run before those fields are copied into the result.
	 */
	private LocationDescriptions getLocationDescriptions() {
		LocationDescriptions locationDescription = new LocationDescriptions();
		locationDescription.setBlockLocationDesc(getBlockLocationDesc());

		populateHardwareAndIOsLocationDescriptions();
		locationDescription.setHWLocationDesc(_HWLocationDesc);
		locationDescription.setIOLocationDesc(_IOLocationDesc);

		return locationDescription;
	}

	/**
	 * Collects location description keys with their grid positions from the main program. Table
	 * blocks and diagnostic point blocks are included only when they keep translation keys in the
	 * block. Every input label block is included without that check.
	 */
	private BlockLocationDesc getBlockLocationDesc() {
		BlockLocationDesc blocKLocationDesc = new BlockLocationDesc();

		ProgramTableManager tableManager = _currProject.getMainProgram().getTableManager();

		if (_currProject != null) {
			List<TableBlock2> blockList = Lists.newArrayList(tableManager.getBlocks());
			blockList.addAll(tableManager.getDiagnosticPointBlocksList());

			for (TableBlock2 block : blockList) {
				if (block.storesTranslationKeysInBlock()) {

					BlockLocDescSaveTextEntry blockLocDescSaveTextEntry = new BlockLocDescSaveTextEntry();

					blockLocDescSaveTextEntry.setId(block.getLocationDescTranslationKey());
					blockLocDescSaveTextEntry.setX(block.getX());
					blockLocDescSaveTextEntry.setY(block.getY());

					blocKLocationDesc.addBlockLocDescSaveTextEntry(blockLocDescSaveTextEntry);
				}
			}
			final List<InputLabelBlock> labelList = tableManager.getBlockManager().getInputLabelBlocks();
			for (InputLabelBlock block : labelList) {
				BlockLocDescSaveTextEntry blockLocDescSaveTextEntry2 = new BlockLocDescSaveTextEntry();
				blockLocDescSaveTextEntry2.setId(block.getLocationDescTranslationKey());
				blockLocDescSaveTextEntry2.setX(block.getX());
				blockLocDescSaveTextEntry2.setY(block.getY());
				blocKLocationDesc.addBlockLocDescSaveTextEntry(blockLocDescSaveTextEntry2);
			}
		}
		return blocKLocationDesc;
	}

	/**
	 * Rebuilds both location lists from the project's hardware modules. Hardware entries are typed
	 * by the module's equipment id. IO entries are typed '<equipment id>.<io name>' and keyed by
	 * that IO's location description key; for example, module 'M1' with IO 'I0' gives 'M1.I0'.
	 * With no current project the module list stays empty, and so do both results.
	 */
	private void populateHardwareAndIOsLocationDescriptions() {
		_HWLocationDesc = new HWLocationDesc();
		_IOLocationDesc = new IOLocationDesc();

		List<HardwareModule2> hardwareModuleList = new ArrayList<HardwareModule2>();
		if (_currProject != null) {
			hardwareModuleList = _currProject.getHardwareInterface().getHardwareInfo();
		}

		SaveTextEntry entry = null;
		for (HardwareModule2 eachModule : hardwareModuleList) {
			entry = popSaveTextEntryContents(eachModule.getEquipmentId(), eachModule.getLocDescTransKey());
			_HWLocationDesc.addSaveTextEntry(entry);

		}

		for (HardwareModule2 eachModule : hardwareModuleList) {
			IOUserTextMap ioMap = eachModule.getIOUserTextHandler();

			final String equId = eachModule.getEquipmentId();
			for (String ioText : ioMap.getIOValues()) {
				entry = popSaveTextEntryContents(equId.concat(".").concat(ioText), eachModule.getIOLocDescTransKey(ioText));
				_IOLocationDesc.addSaveTextEntry(entry);
			}
		}
	}

	/**
	 * Copies the five export and import attributes from the settings into the immutable block. It
	 * is called only when the project is immutable.
	 */
	private ImmutableProjectData getImmutableProjectData(final ProjectSettings projectSettings) {
		ImmutableProjectData immutableProjectData = new ImmutableProjectData();

		immutableProjectData.setExportCompany(projectSettings.getExportCompany());
		immutableProjectData.setExportImportXMLName(projectSettings.getXmlName());
		immutableProjectData.setExportImportXMLVersion(projectSettings.getXmlVersion());
		immutableProjectData.setExportSource(projectSettings.getExportSource());
		immutableProjectData.setImportTarget(projectSettings.getImportTarget());

		return immutableProjectData;
	}

	/**
	 * Adds location descriptions, which need the current project, then fills the rest through
	 * getProjectData. getAllCurrentProjectDataTranslationKeys uses that same routine without the
	 * location descriptions.
	 */
	private Project getPNOZMultiProjectData() {
		Project project = new Project();
		ProgramTableManager tableManager = _currProject.getMainProgram().getTableManager();

		project.setLocationDescriptions(getLocationDescriptions());
		return getProjectData(project, tableManager);
	}

	/**
	 * Order matters: blocks and texts come first, then hardware and IO data, whose populate step
	 * must run before its fields are set on the project. DevicePrograms is set only when at least
	 * one device program exists, so otherwise the element is absent rather than empty. Each device
	 * program's table manager is cast to DeviceProgramTable, so it must be one. Annotations are
	 * gathered last.
	 */
	private Project getProjectData(Project project, ProgramTableManager tableManager) {
		Project populatedProjectData = getBlockAndProjectData(project, tableManager);
		populateHardwareAndIoData(tableManager);
		populatedProjectData.setHardware(_hardwareData);
		populatedProjectData.setIOs(_iosData);

		Collection<ProgramInterface> dpProgList = tableManager.getDeviceProgramManager().getAllDevicePrograms();
		if (!dpProgList.isEmpty()) {
			DevicePrograms devicePrograms = new DevicePrograms();
			for (ProgramInterface deviceProgram : dpProgList) {
				DeviceProgramTable dpTable = (DeviceProgramTable) deviceProgram.getTableManager();
				devicePrograms.addDeviceProgram(getDeviceProgramData(dpTable));
			}

			populatedProjectData.setDevicePrograms(devicePrograms);
		}

		populateAnnotationsFromTableManager(populatedProjectData, tableManager);  

		return populatedProjectData;
	}

	/**
	 * Gathers notes from several sources in turn. These are the main program's table blocks and
	 * diagnostic points, the labels tied to each connection point, the blocks and non-table blocks
	 * of the device programs, and those programs' connection point labels. addAnnotation skips
	 * anything without a note model, so only blocks that carry notes produce entries.
	 */
	private void populateAnnotationsFromTableManager(Project populatedProjectData, ProgramTableManager tableManager) {
		
		Annotations annotations = new Annotations();
		List<TableBlock2> blocks = Lists.newArrayList(tableManager.getBlocks());
		blocks.addAll(tableManager.getDiagnosticPointBlocksList());
		for (TableBlock2 eachBlock : blocks) {
			addAnnotation(eachBlock, annotations);
		}
		List<AbstractLabelBlock> labelBlocks = null;
		//Get connector labels
		List<ConnectionPoint> connectionPointIDObjectList = tableManager.getBlockManager().getConnectionPointIDObjectList();
		for(ConnectionPoint cp : connectionPointIDObjectList){
			labelBlocks = cp.getAllAssociatedLabelsWithUniqueIdFromList();
			if(labelBlocks != null && labelBlocks.size() > 0){
				
				for(AbstractLabelBlock eachAlb :labelBlocks){
					addAnnotation(eachAlb, annotations);
				}
			}
		}
		//Read notes in all device programs
		Collection<ProgramInterface> dpProgList = tableManager.getDeviceProgramManager().getAllDevicePrograms();
		if (!dpProgList.isEmpty()) {
			List<TableBlock2> deviceProgramElements = Lists.newArrayList();
			for (ProgramInterface deviceProgram : dpProgList) {
				deviceProgramElements.addAll(deviceProgram.getTableManager().getBlocks());
				deviceProgramElements.addAll(deviceProgram.getTableManager().getBlockManager().getNonTableBlocks());
				
				for (TableBlock2 eachBlock : deviceProgramElements) {
					addAnnotation(eachBlock, annotations);
				}				
			}
			//Get connector labels
			for (ProgramInterface deviceProgram : dpProgList) {
				ProgramTableManager deviceProgramTableManager = deviceProgram.getTableManager();
				connectionPointIDObjectList = deviceProgramTableManager.getBlockManager().getConnectionPointIDObjectList();
				for(ConnectionPoint cp : connectionPointIDObjectList){
					labelBlocks = cp.getAllAssociatedLabelsWithUniqueIdFromList();
					if(labelBlocks != null && labelBlocks.size() > 0){
						
						for(AbstractLabelBlock eachAlb :labelBlocks){
							addAnnotation(eachAlb, annotations);
						}
					}
				}
			}			
		}
		
		populatedProjectData.setAnnotations(annotations);
	}

	/**
	 * Before copying, the block's current grid X and Y are written into its note model. The saved
	 * note therefore follows the block, and the model itself changes as a side effect. Grid X is
	 * narrowed to byte when stored, while Y is passed as is. Returns true when an annotation was
	 * added and false when the block has no note.
	 */
	private boolean addAnnotation(TableBlock2 block, Annotations annotations) {
		if (block.getNoteModel() != null) {
			block.getNoteModel().setGridPositionX(block.getX());
			block.getNoteModel().setGridPositionY(block.getY());
			
			final NoteModel noteModel = block.getNoteModel();
			Annotation annotation = new Annotation();
			
			annotation.setComment(noteModel.getText());
			annotation.setCommentIdKey(noteModel.getTextTranslationKey());
			annotation.setWidth(noteModel.getWidth());
			annotation.setHeight(noteModel.getHeight());
			annotation.setGridPositionX((byte)noteModel.getGridPositionX());
			annotation.setGridPositionY(noteModel.getGridPositionY());
			annotation.setIsHidden(noteModel.isHidden());
			annotation.setOffSetX(noteModel.getOffSetX());
			annotation.setOffSetY(noteModel.getOffSetY());
			annotation.setProgramId(noteModel.getProgramId());	
			
			annotations.addAnnotation(annotation);
			return true;
		}
		return false;
	}
 
	/**
	 * Builds one device program's entry. All table blocks become block entries with their position
	 * and their equipment and location keys. Connectors are saved as block entries when the table
	 * keeps their user texts in blocks, otherwise as IO entries. Each connection point that has
	 * labels then adds one entry, placed at its first label but keyed by the point itself. Device
	 * texts follow, and the key comes from the associated hardware module's stored position.
	 */
	public DeviceProgram getDeviceProgramData(DeviceProgramTable dpTable) {
		DeviceProgram deviceProgramData = new DeviceProgram();
		BlockEntry blockEntry = null;
		//Blocks
		List<TableBlock2> allBlocks = dpTable.getBlocks();
		for (TableBlock2 block : allBlocks) {
			blockEntry = new BlockEntry();

			blockEntry.setX(block.getX());
			blockEntry.setY(block.getY());
			blockEntry.setEquipmentIdKey(block.getEquipmentIdTranslationKey());
			blockEntry.setLocationDescKey(block.getLocationDescTranslationKey());

			deviceProgramData.addBlockEntry(blockEntry);
		}
		//Connection points
		DpConnectorManager dpConnectorManager = dpTable.getDeviceProgramConnectorsManager();
		if (dpTable.storesDPConnectorUserTextInBlock()) {
			List<? extends TableBlock2> allDPConnectors = dpConnectorManager.getDPConnectorBlocks();
			for (TableBlock2 block : allDPConnectors) {
				blockEntry = new BlockEntry();

				blockEntry.setX(block.getX());
				blockEntry.setY(block.getY());
				blockEntry.setEquipmentIdKey(block.getEquipmentIdTranslationKey());
				blockEntry.setLocationDescKey(block.getLocationDescTranslationKey());

				deviceProgramData.addBlockEntry(blockEntry);
			}

		} else {
			// Text map path. The type is '<short program name>.<io name>'; for example, program
			// 'DP1' with IO 'I3' gives 'DP1.I3'. The equipment id and location description keys
			// come from the module properties in that IO's text map.
			IOs ios = new IOs();
			final String dpName = dpTable.getProgramDataManager().getShortProgramName();
			final IOUserTextMap ioMap = dpConnectorManager.getIOUserTextHandler();
			for (String each : ioMap.getIOValues()) {
				LanguageTextMap trans = ioMap.getUserText(each);
				String type = dpName.concat(".").concat(each);
				String equipKey = trans.getTranslationKey(ModuleProperty.equipId);
				String locDescKey = trans.getTranslationKey(ModuleProperty.locDesc);
				HwIoEntry hwIoEntry = new HwIoEntry();
				hwIoEntry.setType(type);
				hwIoEntry.setEquipmentIdKey(equipKey);
				hwIoEntry.setLocationDescKey(locDescKey);
				ios.addHwIoEntry(hwIoEntry);
			} 
			deviceProgramData.setIOs(ios);
		}
		//Connection points labels
		ProgramTableManager dpTableManager = dpTable;
		List<ConnectionPoint> connectionPointIDObjectList = dpTableManager.getBlockManager().getConnectionPointIDObjectList();
		for(ConnectionPoint cp : connectionPointIDObjectList){

			List<AbstractLabelBlock> labelBlocks = cp.getAllAssociatedLabelsWithUniqueIdFromList();
			if(labelBlocks != null && labelBlocks.size() > 0){
				// Only the first label's position is saved. The keys come from the connection
				// point, so all its labels share one text.
				AbstractLabelBlock abstractLabelBlock = labelBlocks.get(0);
				blockEntry = new BlockEntry();
				blockEntry.setX(abstractLabelBlock.getX());
				blockEntry.setY(abstractLabelBlock.getY());
				blockEntry.setEquipmentIdKey(cp.getEquipmentIdTranslationKey());
				blockEntry.setLocationDescKey(cp.getLocationDescTranslationKey());
				deviceProgramData.addBlockEntry(blockEntry);
			}
		}		
		
		DeviceTexts deviceTexts = getDeviceTextData(dpTable);
		deviceProgramData.setDeviceTexts(deviceTexts);

        // The associated module's original position for bytestream storage becomes this entry's
        // key, so each device program entry is identified by that module position.
        final byte dpKey = dpTable.getAssociatedHWModule().getOriginalModulePositionForBytestreamStorage();
		deviceProgramData.setKey(dpKey);
		return deviceProgramData;
	}

	/**
	 * Fills blocks, texts, macro definitions and user messages on the given project and returns
	 * that same object. The last two may be null when there are none.
	 */
	private Project getBlockAndProjectData(Project project, ProgramTableManager tableManager) {
		Blocks blocks = getBlockData(tableManager);
		project.setBlocks(blocks);

		ProjectTexts projTexts = getProjectTextData(tableManager);
		project.setProjectTexts(projTexts);

		MacroDefinitions macroDefinitions = getMacroDefinitions(tableManager);
		project.setMacroDefinitions(macroDefinitions);

		UserMessages userMessages = getUserMessages(tableManager);
		project.setUserMessages(userMessages);

		return project;
	}

	/**
	 * Returns null, not an empty element, when the block manager has no macro map or the map is
	 * empty. Otherwise there is one entry per macro id, in the map's key order, with its
	 * description key and its connector blocks.
	 */
	private MacroDefinitions getMacroDefinitions(ProgramTableManager tableManager) {
		MacroDefinitions macroDefinitions = null;
		Map<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = tableManager.getBlockManager().getMapOfMacroIdsAndDefinitions();
		if (mapOfMacroIdsAndDefinitions != null && !mapOfMacroIdsAndDefinitions.isEmpty()) {
			macroDefinitions = new MacroDefinitions();
			for (byte macroId : mapOfMacroIdsAndDefinitions.keySet()) {
				MacroDefinitionEntry macroDefinition = new MacroDefinitionEntry();
				macroDefinition.setMacroTypeId(macroId);
				macroDefinition.setDescriptionTranlationKey(mapOfMacroIdsAndDefinitions.get(macroId).getMacroDescriptionTranslationKey());
				macroDefinition.setConnectors(getMacroConnectors(tableManager, macroId));
				macroDefinitions.addMacroDefinitionEntry(macroDefinition);
			}
		}
		return macroDefinitions;
	}

	/**
	 * Fetches the map again and lists the definition's input connector blocks before its output
	 * connector blocks. Each entry keeps its position and equipment id key but no location
	 * description. macroTypeId must be a key of the map, which holds for the ids that
	 * getMacroDefinitions passes in.
	 */
	private Connectors getMacroConnectors(ProgramTableManager tableManager, byte macroTypeId) {
		Connectors macroconnectors = new Connectors();
		Map<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = tableManager.getBlockManager().getMapOfMacroIdsAndDefinitions();
		if (mapOfMacroIdsAndDefinitions != null) {
			MacroDefinition macroDefinition = mapOfMacroIdsAndDefinitions.get(macroTypeId);
			List<TableBlock2> macroConnectors = new ArrayList<>();
			macroConnectors.addAll(macroDefinition.getMacroInputConnectorBlocks());
			macroConnectors.addAll(macroDefinition.getMacroOutputConnectorBlocks());

			for (TableBlock2 block : macroConnectors) {
				BlockEntry connector = new BlockEntry();
				connector.setX(block.getX());
				connector.setY(block.getY());
				connector.setEquipmentIdKey(block.getEquipmentIdTranslationKey());
				macroconnectors.addBlockEntry(connector);
			}
		}
		return macroconnectors;
	}

	/**
	 * Returns null when there is no message map or it is empty. Otherwise it walks message ids 1
	 * through 20 in order, boxing each byte id to look it up, and writes the id and text key of
	 * each message. The map is therefore expected to hold an entry for every id in that range.
	 */
	private UserMessages getUserMessages(ProgramTableManager tableManager) {
		UserMessages userMessages = null;
		Map<Byte, UserMessage> userMessageMap = tableManager.getUserMessagesMap();
		if (userMessageMap != null && !userMessageMap.isEmpty()) {
			userMessages = new UserMessages();
			for (byte msgId = 1; msgId <= 20; msgId++) {
				UserMessage message = userMessageMap.get(msgId);
				UserMessageEntry userMessageEntry = new UserMessageEntry();
				userMessageEntry.setMessageId(message.getMessageId());
				userMessageEntry.setKey(message.getMsgTranslationKey());
				userMessages.addUserMessageEntry(userMessageEntry);
			}
		}
		return userMessages;
	}

	/**
	 * populateBlockData must run first, because it replaces the four block fields that are then
	 * set on the result.
	 */
	private Blocks getBlockData(ProgramTableManager tableManager) {
		populateBlockData(tableManager);
		Blocks blockData = new Blocks();

		blockData.setGenericBlocks(_genericBlockData);
		blockData.setSpeedMonitorBlocks(_speedMonitorBlocksData);
		blockData.setAnalogBlocks(_analogBlocksData);
		blockData.setDiagnosticPoints(_diagnosticPointsData);

		return blockData;
	}

	/**
	 * Sorts main program blocks into groups. Diagnostic point and hardware-positioned blocks are
	 * skipped in the loop; diagnostic points are written later from their own list. Among blocks
	 * that keep translation keys in the block, speed monitors are checked first, then analog
	 * blocks, and all others become generic entries. Afterwards, each connection point with labels
	 * adds a generic entry at its first label's position, using the point's own keys.
	 */
	private void populateBlockData(ProgramTableManager tableManager) {
		_genericBlockData = new GenericBlocks();
		_speedMonitorBlocksData = new SpeedMonitorBlocks();
		_analogBlocksData = new AnalogBlocks();
		_diagnosticPointsData = new DiagnosticPoints();

		List<TableBlock2> blocks = tableManager.getBlocks();

		for (TableBlock2 block : blocks) {
			if (block instanceof DiagnosticPointBlockImpl || block instanceof HardwarePositioned) {
				continue;
			}
			// Blocks that do not keep their translation keys in the block are not saved here.
			if (block.storesTranslationKeysInBlock()) {
				if (block instanceof SpeedMonitorBlock) {
					
					SpeedMonitorBlockEntry smbBlockEntry = new SpeedMonitorBlockEntry();
					smbBlockEntry.setX(block.getX());
					smbBlockEntry.setY(block.getY());
					smbBlockEntry.setEquipmentIdKey(block.getEquipmentIdTranslationKey());
					smbBlockEntry.setLocationDescKey(block.getLocationDescTranslationKey());
					
					// Besides the usual keys, a speed monitor carries one extra free axis text,
					// tagged with FREE_AXIS_USER_TEXT_TYPE.
					SaveTextEntry textEntry = new SaveTextEntry();
					textEntry.setType(FREE_AXIS_USER_TEXT_TYPE);
					textEntry.setId(((SpeedMonitorBlock) block).getFreeAxisUserTextTranslationKey());
					smbBlockEntry.setSaveTextEntry(textEntry);
					
					_speedMonitorBlocksData.addSpeedMonitorBlockEntry(smbBlockEntry);
					
				} else if (block instanceof AnalogBlock) {
					
					AnalogBlock analogBlock = (AnalogBlock) block;
					AnalogBlockEntry analogBlockEntry = new AnalogBlockEntry();
					analogBlockEntry.setX(analogBlock.getX());
					analogBlockEntry.setY(analogBlock.getY());
					analogBlockEntry.setEquipmentIdKey(analogBlock.getEquipmentIdTranslationKey());
					analogBlockEntry.setLocationDescKey(analogBlock.getLocationDescTranslationKey());

					// Four range monitoring comment keys, indexed 1 to 4 in getter order.
					RangeComments rangeComments = new RangeComments();
					AnalogComment rangeComment = new AnalogComment();
					rangeComment.setIndex(ANALOG_RANGE_COMMENT_1);
					rangeComment.setKey(analogBlock.getRangeMonitoringComments1TranslationKey());
					rangeComments.addAnalogComment(rangeComment);
					
					rangeComment = new AnalogComment();
					rangeComment.setIndex(ANALOG_RANGE_COMMENT_2);
					rangeComment.setKey(analogBlock.getRangeMonitoringComments2TranslationKey());
					rangeComments.addAnalogComment(rangeComment);
					
					rangeComment = new AnalogComment();
					rangeComment.setIndex(ANALOG_RANGE_COMMENT_3);
					rangeComment.setKey(analogBlock.getRangeMonitoringComments3TranslationKey());
					rangeComments.addAnalogComment(rangeComment);

					rangeComment = new AnalogComment();
					rangeComment.setIndex(ANALOG_RANGE_COMMENT_4);
					rangeComment.setKey(analogBlock.getRangeMonitoringComments4TranslationKey());
					rangeComments.addAnalogComment(rangeComment);
					
					analogBlockEntry.setRangeComments(rangeComments);

					// Eight limit output comment keys, indexed 1 to 8 in getter order.
					LimitComments limitComments = new LimitComments();
					AnalogComment limitComment = new AnalogComment();
					limitComment.setIndex(ANALOG_LIMIT_OUTPUT_COMMENT_1);
					limitComment.setKey(analogBlock.getLimitOutputComment1TranslationKey());
					limitComments.addAnalogComment(limitComment);

					limitComment = new AnalogComment();
					limitComment.setIndex(ANALOG_LIMIT_OUTPUT_COMMENT_2);
					limitComment.setKey(analogBlock.getLimitOutputComment2TranslationKey());
					limitComments.addAnalogComment(limitComment);

					limitComment = new AnalogComment();
					limitComment.setIndex(ANALOG_LIMIT_OUTPUT_COMMENT_3);
					limitComment.setKey(analogBlock.getLimitOutputComment3TranslationKey());
					limitComments.addAnalogComment(limitComment);

					limitComment = new AnalogComment();
					limitComment.setIndex(ANALOG_LIMIT_OUTPUT_COMMENT_4);
					limitComment.setKey(analogBlock.getLimitOutputComment4TranslationKey());
					limitComments.addAnalogComment(limitComment);

					limitComment = new AnalogComment();
					limitComment.setIndex(ANALOG_LIMIT_OUTPUT_COMMENT_5);
					limitComment.setKey(analogBlock.getLimitOutputComment5TranslationKey());
					limitComments.addAnalogComment(limitComment);

					limitComment = new AnalogComment();
					limitComment.setIndex(ANALOG_LIMIT_OUTPUT_COMMENT_6);
					limitComment.setKey(analogBlock.getLimitOutputComment6TranslationKey());
					limitComments.addAnalogComment(limitComment);

					limitComment = new AnalogComment();
					limitComment.setIndex(ANALOG_LIMIT_OUTPUT_COMMENT_7);
					limitComment.setKey(analogBlock.getLimitOutputComment7TranslationKey());
					limitComments.addAnalogComment(limitComment);

					limitComment = new AnalogComment();
					limitComment.setIndex(ANALOG_LIMIT_OUTPUT_COMMENT_8);
					limitComment.setKey(analogBlock.getLimitOutputComment8TranslationKey());
					limitComments.addAnalogComment(limitComment);

					analogBlockEntry.setLimitComments(limitComments);
					
					_analogBlocksData.addAnalogBlockEntry(analogBlockEntry);
				} else {

					BlockEntry genericBlockEntry = new BlockEntry();
				genericBlockEntry.setX(block.getX());
				genericBlockEntry.setY(block.getY());
				genericBlockEntry.setEquipmentIdKey(block.getEquipmentIdTranslationKey());
				genericBlockEntry.setLocationDescKey(block.getLocationDescTranslationKey());
				
				_genericBlockData.addBlockEntry(genericBlockEntry);
			}
		}
		}
		
		List<ConnectionPoint> connectionPointIDObjectList = tableManager.getBlockManager().getConnectionPointIDObjectList();

		for(ConnectionPoint cp : connectionPointIDObjectList){
			
			List<AbstractLabelBlock> labelBlocks = cp.getAllAssociatedLabelsWithUniqueIdFromList();
			
			if(labelBlocks != null && labelBlocks.size() > 0){
				
				AbstractLabelBlock abstractLabelBlock = labelBlocks.get(0);
				
				BlockEntry genericBlockEntry = new BlockEntry();
				
				genericBlockEntry.setX(abstractLabelBlock.getX());
				genericBlockEntry.setY(abstractLabelBlock.getY());
				genericBlockEntry.setEquipmentIdKey(cp.getEquipmentIdTranslationKey());
				genericBlockEntry.setLocationDescKey(cp.getLocationDescTranslationKey());
				
				_genericBlockData.addBlockEntry(genericBlockEntry);
			}
		}
		List<DiagnosticPointBlockImpl> diagnosticPoints = tableManager.getDiagnosticPointBlocksList();
		// A null list is tolerated and leaves the diagnostic points group empty. Each point saves
		// its operand id with its equipment, location and device name keys.
		if (diagnosticPoints != null) {
			for (DiagnosticPointBlockImpl diagnosticPoint : diagnosticPoints) {
				int operandId = diagnosticPoint.getOperandId();
				DiagnosticPointBlock diagnosticPointBlock = new DiagnosticPointBlock();
				diagnosticPointBlock.setOperandId(operandId);
				diagnosticPointBlock.setEquipmentIdKey(diagnosticPoint.getEquipmentIdTranslationKey());
				diagnosticPointBlock.setLocationDescKey(diagnosticPoint.getLocationDescTranslationKey());
				diagnosticPointBlock.setDeviceNameKey(diagnosticPoint.getDeviceNameTranslationKey());

				_diagnosticPointsData.addDiagnosticPointBlock(diagnosticPointBlock);
			}
		}
	}

	/**
	 * When ProjectSettings exists, starts from a copy of the immutable IOs map, which maps an IO
	 * name to a test pulse value; changes to ioNames therefore leave the settings map alone. Each
	 * module then adds its hardware entry and its IO entries. Both calls return the object to keep
	 * using, so the result is threaded through every module in turn. Every name in ioNames after
	 * the module pass, except cascading IOs, then gets its own immutable IO entry.
	 */
	private void populateHardwareAndIoData(ProgramTableManager tableManager) {
		Map<String, Byte> ioNames = new HashMap<>();

		if (ProjectSettings.isInstantiated()) {
			ProjectSettings projectSettings = ProjectSettings.getInstance();
			Map<String, Byte> immutableIOs = projectSettings.getImmutableIOsUsedInProject();
			for (String key : immutableIOs.keySet()) {
				ioNames.put(key, immutableIOs.get(key));
			}
		}

		// HW data
		_hardwareData = new Hardware();
		for (HardwareModule2 module : tableManager.getHardwareModuleManager().getCompleteModulesList()) {
			_hardwareData = module.createHarwareDataEntryOnSave(_hardwareData);
		}

		// IO Data
		_iosData = new IOs();
		for (HardwareModule2 module : tableManager.getHardwareModuleManager().getCompleteModulesList()) {
			_iosData = module.createHarwareIODataEntryOnSave(_iosData, ioNames);
		}

		// Immutable IOs that are not cascading IOs
		for (String io : ioNames.keySet()) {
			if(tableManager.isCascadingIO(io)){
				continue;
			}
			// These entries hold "-1" in both key fields and an ImmutableElement marked immutable
			// with the IO's test pulse value from the settings.
			HwIoEntry hwIoEntry = new HwIoEntry();
			hwIoEntry.setType(io);
			hwIoEntry.setEquipmentIdKey("-1");
			hwIoEntry.setLocationDescKey("-1");

			ImmutableElement immutableElement = new ImmutableElement();
			immutableElement.setIsImmutable(true);
			immutableElement.setTestPulse(ioNames.get(io));
			hwIoEntry.setImmutableElement(immutableElement);

			_iosData.addHwIoEntry(hwIoEntry);
		}
	}

	/**
	 * Project texts and device texts share the page part. Only the comment wrapper and its type
	 * tag differ.
	 */
	private ProjectTexts getProjectTextData(ProgramTableManager tableManager) {
		ProjectTexts projectTexts = new ProjectTexts();
		projectTexts.setPages(getPageData(tableManager));
		projectTexts.setProjectComment(getProjectCommentData(tableManager));

		return projectTexts;
	}

	private DeviceTexts getDeviceTextData(ProgramTableManager tableManager) {
		DeviceTexts deviceTexts = new DeviceTexts();
		deviceTexts.setPages(getPageData(tableManager));
		deviceTexts.setDeviceComment(getDeviceCommentData(tableManager));

		return deviceTexts;
	}

	/**
	 * One element per page, in the order of the page map's values, holding the page number, the
	 * page name key and the page comment key. Every page must have a page comment object.
	 */
	private Pages getPageData(ProgramTableManager tableManager) {
		Pages pages = new Pages();

		String keyPageComment = "-1";
		Map<Integer,Page> pageList = tableManager.getPageList();
		for (Page page : pageList.values()) {
			PageElement pageElement = new PageElement();

			pageElement.setPageNumber(page.getPageNumber());
			pageElement.setPageNameKey(page.getPageNameTranslationKey());
			pageElement.setPageCommentKey(page.getPageComment().getPageCommentTranslationKey());

			pages.addPageElement(pageElement);
		}
 		return pages;
	}

	/**
	 * Both comment builders read the comment key from the program data manager of the table they
	 * are given. The main table yields the project comment and a device program table yields its
	 * own comment; the type tag tells them apart.
	 */
	private ProjectComment getProjectCommentData(ProgramTableManager tableManager) {
		String projIdKey = tableManager.getProgramDataManager().getCommentTranslationKey();
		ProjectComment projectCommentData = new ProjectComment();
		SaveTextEntry saveTextEntry = new SaveTextEntry();
		saveTextEntry.setType(PROJECT_COMMENT_TYPE);
		saveTextEntry.setId(projIdKey);
		projectCommentData.setSaveTextEntry(saveTextEntry);
		return projectCommentData;
	}

	private DeviceComment getDeviceCommentData(ProgramTableManager tableManager) {
		String devIdKey = tableManager.getProgramDataManager().getCommentTranslationKey();
		DeviceComment deviceCommentData = new DeviceComment();
		SaveTextEntry saveTextEntry = new SaveTextEntry();
		saveTextEntry.setType(DEVICE_COMMENT_TYPE);
		saveTextEntry.setId(devIdKey);
		deviceCommentData.setSaveTextEntry(saveTextEntry);
		return deviceCommentData;
	}
	
	/**
	 * Builds a save model straight from a given table manager, without the snapshot fields. The
	 * active language, language set and project data all come from that manager. Location
	 * descriptions, base types, globals and immutable data are left out. Returns null until the
	 * manager reports its hardware as set up.
	 */
	public MpnozProjectLangSave getAllCurrentProjectDataTranslationKeys(ProgramTableManager tableManager){
		if (!tableManager.isHWSetUp()) {
			return null;
		}
		MpnozProjectLangSave savedTranslationKeys = new MpnozProjectLangSave();
		savedTranslationKeys.setActiveLanguage(tableManager.getActiveProjectLanguageTag());
		savedTranslationKeys.setLanguageSet(getLanguageSet(tableManager, tableManager.getProjectLanguageSet()));
		savedTranslationKeys.setProject(getProjectData(new Project(), tableManager));
 
		return savedTranslationKeys;
	}
}
