/*
 * Imports a translated project language from an exported .ptf package into the open project.
 * startImport checks the package file name and its companion .meta file, validates the language
 * count, reference language and project name, then unmarshals translation.xml with Castor into
 * binding objects. SAX handlers record which kinds of texts the file holds. Conflict checks
 * compare the file's reference-language texts with the project and ask the user whether to
 * continue. Project texts are written through IPssProject calls, and diagnostic texts, priorities,
 * responsibilities and ranges through the diagnostic adapter, which is saved after each kind.
 * Instance fields carry the meta data, the loaded bus and hardware reference arrays and the
 * conflict flags from the checking phase to the import phase, so each check has to run before the
 * import method that depends on it.
 */
package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.BlockUtils;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.facade.AbstractPvisObject;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDevice;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgItems;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgOperandDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgPriority;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.ISBusInterfaceInfoResult;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.iec.gui.projectlanguage.binding.Alloc;
import com.dravera.ie.iec.gui.projectlanguage.binding.Block;
import com.dravera.ie.iec.gui.projectlanguage.binding.CodeBlock;
import com.dravera.ie.iec.gui.projectlanguage.binding.CodeComments;
import com.dravera.ie.iec.gui.projectlanguage.binding.CompositeComment;
import com.dravera.ie.iec.gui.projectlanguage.binding.DWBlock;
import com.dravera.ie.iec.gui.projectlanguage.binding.DataWordComments;
import com.dravera.ie.iec.gui.projectlanguage.binding.DiagAction;
import com.dravera.ie.iec.gui.projectlanguage.binding.DiagEvent;
import com.dravera.ie.iec.gui.projectlanguage.binding.DiagnosticTable;
import com.dravera.ie.iec.gui.projectlanguage.binding.DiagnosticType;
import com.dravera.ie.iec.gui.projectlanguage.binding.Diagnostics;
import com.dravera.ie.iec.gui.projectlanguage.binding.MbsDiag;
import com.dravera.ie.iec.gui.projectlanguage.binding.Operand;
import com.dravera.ie.iec.gui.projectlanguage.binding.ParamComments;
import com.dravera.ie.iec.gui.projectlanguage.binding.Priority;
import com.dravera.ie.iec.gui.projectlanguage.binding.PriorityList;
import com.dravera.ie.iec.gui.projectlanguage.binding.ProjectDesc;
import com.dravera.ie.iec.gui.projectlanguage.binding.ProjectProp;
import com.dravera.ie.iec.gui.projectlanguage.binding.PssApp;
import com.dravera.ie.iec.gui.projectlanguage.binding.Range;
import com.dravera.ie.iec.gui.projectlanguage.binding.RangeList;
import com.dravera.ie.iec.gui.projectlanguage.binding.Responsibility;
import com.dravera.ie.iec.gui.projectlanguage.binding.ResponsibilityList;
import com.dravera.ie.iec.gui.projectlanguage.binding.SBDevice;
import com.dravera.ie.iec.gui.projectlanguage.binding.SafetyBusDevice;
import com.dravera.ie.iec.gui.projectlanguage.binding.SymbolComments;
import com.dravera.ie.iec.gui.projectlanguage.binding.TargetText;
import com.dravera.ie.iec.gui.projectlanguage.binding.TextMapping;
import com.dravera.ie.iec.gui.projectlanguage.binding.UserDevice;
import com.dravera.ie.iec.gui.projectlanguage.binding.UserDiag;
import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import org.apache.xerces.parsers.SAXParser;
import org.castor.xml.BackwardCompatibilityContext;
import org.exolab.castor.xml.UnmarshalHandler;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.util.XMLClassDescriptorResolverImpl;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The conflict and deletion flags below are only ever set to true, never cleared, and
 * _importSBusHWInformation is only ever set to false. Their values therefore build up over the
 * life of an instance.
 */
public class ProjectLanguageImportManager {
	/**
	 * Receives every project-text import and answers the language-set and has-changed queries the
	 * checks rely on.
	 */
	private IPssProject _openProject;
	/**
	 * Path of the .ptf package. The fifteen characters before ".ptf" must be eight characters, an
	 * underscore and six characters. The meta file and translation.xml are expected in the same
	 * directory.
	 */
	private String _importFile;
	/**
	 * Both selection flags can be switched off by checkIfThereAreTranslations when the file holds
	 * no texts of that kind, and importText then skips that part.
	 */
	private boolean _importProjTexts;
	private boolean _importDiagTexts;
	/**
	 * Created in startImport. Supplies the reference language, the target languages (only index 0
	 * is ever imported) and the project name, so no validation or import method may run before the
	 * meta file has been parsed.
	 */
	private MetaFileContentHandler _metaParsehandler;
	/**
	 * Created by checkIfThereAreTranslations. Its flags tell which text kinds the translation file
	 * contains, and importText skips all project texts while it is still null.
	 */
	private TranslationFileContentHandler _transParsehandler = null;
	private ProjectLanguageDialogController _controller;
	/**
	 * The primary language of the open project, compared case-insensitively with the target
	 * language so that the primary language is never overwritten.
	 */
	private String _currentPrimaryLangauge;
	/**
	 * Set by the diagnostic comparison methods once any reference text differs. It is reset only
	 * at the start of hasDiagnosticTextChanged, and the per-event and per-action checks return at
	 * once when it is already true.
	 */
	private boolean _diagnosticTextChanged;
	/** The existing target language that the user agreed to overwrite; removed once the import goes ahead. */
	private String _languageToOverwrite = null;

	/**
	 * Filled in importText just before priorities, responsibilities and ranges are imported.
	 * requiresChangeToUserObject calls contains on it, so calling that method earlier would throw
	 * a NullPointerException on the null vector.
	 */
	private Vector pilzLocales; //vector of locales supported in Pilz GUI and Pilz Stored texts
	/**
	 * Maps a language code to the language whose standard texts it is compared against. For
	 * example, with no stored mapping and a primary language "fr" that is not in the built-in
	 * list, getMappingLocales maps "fr" to "en".
	 */
	private Map mappingLocales; //Map of current mapping languages

	//Global variables for handling the conflict that exists in SafetyBus and Hardware information when importing project language of a translation
	private boolean _conflictsExistInSBusHWInformation = false;   //Boolean variable to indicate that conflict exists in SBus or HW Configuration
	/**
	 * Cleared when the user accepts the import despite a changed hardware configuration. After
	 * that, importText writes no bus or hardware texts at all.
	 */
	private boolean _importSBusHWInformation = true;             //Boolean variable to indicate should safteyBus and hardware data be imported
	/**
	 * Set from the slot -1 check of the hardware configuration in doConflictsExistInProjectTexts.
	 * While set, the per-interface dialogs are skipped in favour of the single
	 * changed-configuration dialog.
	 */
	private boolean _PSShasChanged         = false;       		//Boolean variable to indicate if PSS has been modified in the H/W Configurator
	/**
	 * Selectors for truncate: the equipment id is cut to 40 characters, and the location and
	 * device name to 32.
	 */
	private static final int EQUIP_ID  	   	   =  0;           //truncation type of the equipment id
	private static final int LOCATION 	   	   =  1;           //truncation type of the equipment location
	private static final int DEVICE       	   	   =  2;           //truncation type of the device name

	//Global variables for handling the conflict that exists in other project texts(Code comments, Allocation Table, etc.)
	private boolean _displayGenericConflictsMessage = false;       //Boolean variable which will be set if project texts conflict occurs

	// Boolean variables for taking care of conflicts for S bus Ports - 0 and 1
	private boolean _deviceDeletedSB0Interface = false;            //Boolean variable to indicate that device have been deleted from SBus P - interface 0
	private boolean _deviceDeletedSB1Interface = false;            //Boolean variable to indicate that device have been deleted from SBus P - interface 1

	//Separate boolean variables to indicate that conflict has occurred while importing texts from different Safety Bus Ports and H/W Configurator
	private boolean _conflictsExistInHardwareConfig  = false;
	/**
	 * These interface flags are set inside doConflictsExistInSafetyBusAndHWInformation and again
	 * by its caller from its result, so either path leaves them true.
	 */
	private boolean _conflictsExistInSB0Interface    = false;
	private boolean _conflictsExistInSB1Interface    = false;

	/**
	 * Device-type codes as returned by SBDevice.getDeviceType. They are also the interface
	 * argument of Get/SetSBusAndHardwareInformation and the loop index in
	 * importSafteyBusAndHardwareInformation.
	 */
	private static final int SAFTEYBUS_INTERFACE_0 = 0;
	private static final int SAFTEYBUS_INTERFACE_1 = 1;
	private static final int HARDWARE_CONFIGURATOR_INTERFACE = 2;

	/**
	 * Flat arrays in the reference language from GetSBusAndHardwareInformation, seven strings per
	 * device: slot at offset 0, type 1, device name 2, equipment id 3, equipment location 4. For
	 * example, the type of the second device is at index 8. A null array means that interface is
	 * neither checked nor imported.
	 */
	private String[] _hardwareConfigurationTexts = null;            //Array of Hardware configuration fields
	private String[] _sbusInterface0Texts = null;                   //Array of Safety Bus Interface 0
	private String[] _sbusInterface1Texts = null;                   //Array of Safety Bus Interface 1

	/**
	 * Set by checkSBusAndHardwareTranslations from the device types in the file. The two interface
	 * flags decide whether doConflictsExistInProjectTexts checks that the interface is activated.
	 */
	private boolean _sbus0TranslationsAvailable = false;		   // Indicate that translations are available for Safety Bus P Interface - 0
	private boolean _sbus1TranslationsAvailable = false;           // Indicate that translations are available for Safety Bus P Interface - 1
	private boolean _hwConfigTranslationsAvailable = false;        // Indicate that translations are available for H/W Configuration

	/**
	 * Only stores its arguments. Nothing is read or shown until startImport is called.
	 */
	public ProjectLanguageImportManager(
			IPssProject openProject,
			String importFile,
			boolean importProjTexts,
			boolean importDiagTexts,
			ProjectLanguageDialogController controller,
			String currentPrimaryLanguage) {
		_openProject = openProject;
		_importFile = importFile;
		_importProjTexts = importProjTexts;
		_importDiagTexts = importDiagTexts;
		_controller = controller;
		_currentPrimaryLangauge = currentPrimaryLanguage;
	}

	/**
	 * Runs the whole import and returns true only when the texts were imported. It returns false
	 * after a failed validation, a declined dialog, a cancel or an exception. The wait cursor and
	 * progress dialog are always stopped in finally.
	 */
	public boolean startImport() {

		File selectedValue = new File(_importFile);
		boolean success = true;
		boolean importStarted = false;
		File tempFile = null;
		FileInputStream fi = null;
		InputStreamReader fr = null;
		BufferedReader fbr = null;
		try {
			// Both values come from the fifteen characters before ".ptf" in the import file name,
			// and each is null when that part does not match the pattern.
			String zipFileDate = extractDateFromFile();
			String zipFileTime = extractTimeFromFile();
			// Built before the null check, so it may contain "null", but it is used only once both
			// parts are present. For example, an import file ending in "12345678_654321.ptf" gives
			// ListTrans12345678_654321.meta in the same directory.
			String meta = selectedValue.getParentFile().getPath() + File.separatorChar + "ListTrans" + zipFileDate + '_' + zipFileTime + ".meta";
			//Validation
			File metaFile;
			// A missing meta file and a malformed name each show their own error dialog and end
			// the import with false.
			if (zipFileDate != null && zipFileTime != null) {

				metaFile = new File(meta);
				if (!metaFile.exists()) {
					success = false;
					displayCantFindMetaError(meta);
				}
			} else {
				success = false;

				//Bad format
				displayPTFFormatError();
			}

			if (success) {
				// The meta handler must be kept as a field, because every later step reads the
				// reference language, the target languages or the project name from it.
				_metaParsehandler = new MetaFileContentHandler();
				SAXParser xrp = createParser();
				xrp.setContentHandler(_metaParsehandler);

				//Open the meta file
				FileInputStream in = null;

				in = new FileInputStream(new File(meta));

				try {
					xrp.parse(new InputSource(in));
				} catch (SAXException e) {
					// A SAXException carrying exactly this message is treated as a normal end of
					// parsing. Any other SAX error marks the meta file as invalid.
					if (!"Successfully Finished Parse".equalsIgnoreCase(e.getMessage())) {
						success = false;
						displayMetaError(e);
					}
				} finally {
					// Closes the meta stream whether or not the parse succeeded.
					in.close();
					in = null;
					xrp = null;
				}
			}

			// Runs only after a successful meta parse, because each check reads the meta handler.
			if (success)
				success = importValidationCheck();

			if (success) {
				// Only the first target language is passed on. After this call the code expects
				// translation.xml in the import file's directory, reads it next and deletes it in
				// finally.
				XMLTransformManager.getInstance().importTranslationFile(2, selectedValue.getParentFile().getPath(), selectedValue.getName(), meta, _metaParsehandler.getReferenceLanguage(), _metaParsehandler.getTargetLanguages()[0], _metaParsehandler.getProjectName(), zipFileTime, zipFileDate, Application.instance().getApplicationVersion());

				//Now unmarshal the translation xml file against the castor bindings

				/*
				 * multiple allocation tables and multiple code blocks are handled for import mechanism by comparing the
				 * refText content in the translation file with that on the current open project.
				 */
				String path = selectedValue.getParentFile().getPath() + "\\translation.xml";

				// May throw. Since importStarted is still false here, an exception ends the import
				// with false and no failure message is added.
				success = this.checkIfThereAreTranslations(path);

				Locale targetLocale = new Locale(_metaParsehandler.getTargetLanguages()[0]);
				Locale appLocale = Application.instance().getApplicationLocale();
				// When the application locale is the Japanese constant, the language name in the
				// messages is rendered in English instead.
				if (appLocale == Locale.JAPANESE)
					appLocale = Locale.ENGLISH;

				String[] input = { targetLocale.getDisplayLanguage(appLocale) };

				if (success) {
					// A yes only records the language to overwrite. The language is deleted later
					// in importText, and only after every conflict dialog has been accepted.
					success = this.checkLangOverwrite();
				}

				if (success) {
					// Display to the end-user that the Import process has successfully started...
					MessageRouter.instance().addMessage(
							IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("PROJECT_LANGUAGE_IMPORT_PROCESS_STARTED", input),
							536870912L);
					// From here on, exceptions are reported to the user through handleException.
					importStarted = true;
					ProgressDialog.getInstance().start(ResUtils.getResString("PROJECT_LANGUAGE_IMPORTING_PROJECT_LANGUAGE_TEXTS"),
							ResUtils.getResString("PROJECT_LANGUAGE_IMPORTING_PROJECT_LANGUAGE_TEXTS"));
					WaitCursor.get().startTimer(_controller.getProjLangDialog());
					// Castor resolver with a backward-compatibility context. The unmarshaller
					// targets PssApp as the root, with validation off and whitespace preserved so
					// translated texts keep their spacing.
					XMLClassDescriptorResolverImpl resolver = new XMLClassDescriptorResolverImpl();
					resolver.setInternalContext(new BackwardCompatibilityContext());

					tempFile = new File(path);
					fi = new FileInputStream(tempFile);
					// translation.xml is read as ISO-8859-1 regardless of the platform's default
					// charset.
					fr = new InputStreamReader(fi, "ISO-8859-1");
					fbr = new BufferedReader(fr);
					Unmarshaller unmarshaller = null;

					unmarshaller = new Unmarshaller(PssApp.class);
					unmarshaller.setResolver(resolver);
					unmarshaller.setValidation(false);
					unmarshaller.setWhitespacePreserve(true);
					UnmarshalHandler unmarshalHandler = unmarshaller.createHandler();
					// Uses a parser from createParser, so the Castor parse also runs with external
					// entities and external DTD loading switched off.
					SAXParser castorParser = createParser();
					castorParser.setContentHandler(unmarshalHandler);
					castorParser.parse(new InputSource(fbr));
					Object obj = unmarshalHandler.getObject();

					// Closed here on the success path. The fields are nulled afterwards so the
					// finally block does not close them again.
					fbr.close();
					fr.close();
					fi.close();

					PssApp pssApp = (PssApp) obj;
					TextMapping textMapping = pssApp.getTextMapping();

					// Must run before importText, because the conflict checks read the
					// per-interface availability flags it sets.
					checkSBusAndHardwareTranslations(textMapping.getSafetyBusDevice());

					// Import the text...
					if (this.importText(textMapping)) {
						// Display to the end-user that the Import process has been a success...
						MessageRouter.instance().addMessage(
								IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("PROJECT_LANGUAGE_IMPORT_PROCESS_SUCCESS", input),
								536870912L);
					} else {
						// importText returns false only when a conflict dialog was declined.
						success = false;
						// If this code has been reached, user has cancelled out of the import, so display this to the end-user...
						MessageRouter.instance().addMessage(ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_CANCELLED"), 536870912L);
					}
					fi = null;
					fr = null;
					fbr = null;
					System.gc();
				}
			}
		} catch (Exception e) {

			// Transformation errors are logged to both loggers. Any exception before importStarted
			// yields false without a failure message.
			if (e instanceof ProjectLanguageTransformationException) {
				ILogger.Singleton.getInstance().log(4, e.getMessage());
				Application.instance().getLogger(ProjectLanguageImportManager.class.getName()).error(e.getMessage());
			}

			// handleException always returns false, so any exception after the start marks the
			// import as failed.
			if (importStarted) {
				success = this.handleException(e);
				e.printStackTrace();
			} else
				success = false;

		} finally {
			// Runs on every path: it closes the reader chain and deletes the translation file if
			// it was opened.
			try {
				if (fbr != null) {
					fbr.close();
				}
				if (fr != null) {
					fr.close();
				}
				if (fi != null) {
					fi.close();
				}
				if (tempFile != null) {
					tempFile.delete();
					tempFile = null;
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Deletes translation.xml again by its fixed path. This also covers runs where the
			// file was never opened, such as when the overwrite dialog was declined.
			File tempFile1 = new File(selectedValue.getParentFile().getPath() + "\\translation.xml");
			tempFile1.delete();
			tempFile1 = null;
			// The cursor and progress dialog are stopped even when they were never started.
			WaitCursor.get().stopTimer();
			ProgressDialog.getInstance().stop();

		}
		return success;
	}

	/**
	 * Records which of the two bus interfaces and the hardware configuration have devices in the
	 * file. For example, one device of type 0 and two of type 2 set the interface-0 and hardware
	 * flags and leave interface 1 false.
	 */
	private void checkSBusAndHardwareTranslations(SafetyBusDevice sbDevice) {

		// Reset first so the flags describe only this file, and a null device list leaves all
		// three false.
		_sbus0TranslationsAvailable = false;
		_sbus1TranslationsAvailable = false;
		_hwConfigTranslationsAvailable = false;

		if(sbDevice == null)
			return;

		int sbDeviceCount = sbDevice.getSBDeviceCount();
		for(int i = 0; i < sbDeviceCount; i++)
		{
			switch(sbDevice.getSBDevice(i).getDeviceType())
			{
			case SAFTEYBUS_INTERFACE_0:
				if(!_sbus0TranslationsAvailable)
					_sbus0TranslationsAvailable = true;
				break;
			case SAFTEYBUS_INTERFACE_1:
				if(!_sbus1TranslationsAvailable)
					_sbus1TranslationsAvailable = true;
				break;
			case HARDWARE_CONFIGURATOR_INTERFACE:
				if(!_hwConfigTranslationsAvailable)
					_hwConfigTranslationsAvailable = true;
				break;
			// Device types other than 0, 1 and 2 are ignored.
			default:
				break;
			}
		}

	}

	/* Check that if the language being imported already exists, in which case the imported language
	 * is overwriting the existing language.  Possible that the end-user may want this, but display a warning
	 * to notify the end-user this may happen if they haven't done it intentionally. */
	private boolean checkLangOverwrite() {
		// Returns false when the target language is the primary language (compared
		// case-insensitively) or when the user declines to overwrite it. A language that does not
		// exist yet passes with true and no dialog.
		boolean success = true;

		boolean existingLanguage = false;

		// The target is looked up with an exact, case-sensitive match against the project's
		// language set.
		String[] languages = _openProject.GetLanguageSet(_openProject.GetPath());

		for (int i = 0; i < languages.length; i++)
			if (languages[i].equals(_metaParsehandler.getTargetLanguages()[0])) {
				existingLanguage = true;
				break;
			}

		if (existingLanguage) {

			if (success) {
				if (_metaParsehandler.getTargetLanguages()[0].equalsIgnoreCase(_currentPrimaryLangauge)) {
					//If it's the currentPrimaryLanguage then importing is not possible!!
					displayImportOverPrimaryDialog(_metaParsehandler.getTargetLanguages()[0]);
					success = false;
				} else {
					success = displayTargetAlreadyExistsDialog(_metaParsehandler.getTargetLanguages()[0]);

				}
			}
		}

		return success;
	}

	/**
	 * At most one error dialog is shown: the reference-language check runs only if the count check
	 * passed, and the project-name check only if both passed.
	 */
	private boolean importValidationCheck() {

		// The project may hold at most ten languages after the import. For example, 8 existing
		// languages plus 3 targets gives 11, which shows the maximum-languages error.
		boolean success = true;

		/*
		 * Maximum languages count validation
		 * */
		if (_controller.getNumberOfLanguages() + _metaParsehandler.getNumberOfTargetLanguages() > 10) {
			success = false;
			displayMaxLangsError(_metaParsehandler.getTargetLanguages());
		}

		/*
		 * If the meta.xml references a reference language that doesnt exist in the project languageset then error!
		 */
		boolean refLangExists = false;
		// The reference language named in the meta file must already be in the project's language
		// set, matched exactly.
		String[] languages = _openProject.GetLanguageSet(_openProject.GetPath());
		for (int i = 0; i < languages.length; i++) {
			if (languages[i].equals(_metaParsehandler.getReferenceLanguage())) {
				refLangExists = true;
				break;
			}
		}
		if (!refLangExists && success) {
			displayNoRefLangError();
			success = false;
		}

		/*
		 *  Check to ensure that the project from which the .ptf file was exported has the same name as the project
		 * into which you are trying to import the language.
		 */
		if (success) {
			// The project name in the meta file must equal the open project's name exactly,
			// including case.
			String currentOpenedProject = Application.instance().getProject().GetFsStPrjProperties().get_pName();
			String referencedProjectName = _metaParsehandler.getProjectName();
			if (!currentOpenedProject.equals(referencedProjectName) && success) {
				//Report this back to the End User.  This translation file does not pertain to the current Project
				success = false;
				displayWrongProjectError(referencedProjectName);
			}
		}
		return success;
	}

	/**
	 * Checks if a conflict exists between the data in the current project and the data in the translation file
	 * for any of the texts supported in the project language dialog, and asks the user whether to continue.
	 * @param textMapping mapping from XML
	 * @return true if the import may continue
	 */
	boolean checkIfConflictExistInProject(TextMapping textMapping) {

		// conflict becomes true only when project texts are selected and
		// doConflictsExistInProjectTexts reports a conflict. In that case the diagnostic
		// comparison at the end is skipped.
		boolean conflict = false;

		//if project texts are selected check if any conflicts exist.
		if (_importProjTexts && doConflictsExistInProjectTexts(textMapping)) {
			conflict = true;
			// The generic dialog comes first. Each following dialog runs only after a yes, and the
			// first no cancels the whole import.
			if(_displayGenericConflictsMessage)
			{
				if(this.displayImportConflictMessage() != JOptionPane.YES_OPTION) {
					return false;
				}
			}

			// A changed hardware configuration replaces all per-interface dialogs, because of the
			// else-if below. Accepting it imports the remaining texts without any bus or hardware
			// texts.
			if(_PSShasChanged)
			{
				if(this.displayImportConflictMessageForPSSChanged() != JOptionPane.YES_OPTION)
				{
					return false;
				}
				else
				{
					MessageRouter.instance().addMessage(ResUtils.getResString("PROJECT_LANGUAGE_NO_PSS_TEXT_IMPORTED"), 536870912L);
					_importSBusHWInformation = false;
				}
			}
			else if(_conflictsExistInSBusHWInformation)
			{

				// Hardware, interface 0 and interface 1 conflicts are asked about in that order,
				// followed by the devices removed from each interface.
				if(_conflictsExistInHardwareConfig)
				{
					if(this.displayImportConflictMessageForHWConfig() != JOptionPane.YES_OPTION)
						return false;
				}

				if(_conflictsExistInSB0Interface)
				{
					int confirmInterface = this.displayImportConflictMessageForSBInterface(0);
					if(confirmInterface != JOptionPane.YES_OPTION) {
						return false;
					}
				}

				if(_conflictsExistInSB1Interface)
				{
					int confirmInterface = this.displayImportConflictMessageForSBInterface(1);
					if(confirmInterface != JOptionPane.YES_OPTION) {
						return false;
					}
				}

				if(_deviceDeletedSB0Interface)
				{
					int confirmInterface = this.displayImportMessageForSBInterfaceDeletedDevices(0);
					if(confirmInterface != JOptionPane.YES_OPTION )
						return false;
				}

				if(_deviceDeletedSB1Interface)
				{
					int confirmInterface = this.displayImportMessageForSBInterfaceDeletedDevices(1);
					if(confirmInterface != JOptionPane.YES_OPTION )
						return false;
				}
			}

		}

		// if only diagnostic texts are selected or no project text conflicts exist
		// then check if any diagnostic texts have changed.
		if (_importDiagTexts && !conflict && hasDiagnosticTextChanged(textMapping)) {
			// Asks only when diagnostic texts are selected and no project-text conflict was found.
			// hasDiagnosticTextChanged compares events, actions, device texts, priorities,
			// responsibilities and ranges.
			if (this.displayImportConflictMessage() != JOptionPane.YES_OPTION)
				return false;
			else
				return true;
		} else {
			// With no diagnostic change detected, or without diagnostic texts selected, the import
			// continues.
			return true;  //no diag text conflicts exist therefore continue
		}
	}

	/**
	 * Yes/no warning that names the interface number. Like the other conflict dialogs, it is
	 * parented to the progress dialog.
	 */
	private int displayImportConflictMessageForSBInterface(int SBInterfaceNumber) {
		Object[] args = {String.valueOf(SBInterfaceNumber)};

		return Pilz_JOptionPane.showConfirmDialog(ProgressDialog.getInstance(),
				ResUtils.getArgString("PROJECT_LANGUAGE_IMPORT_CONFLICT_TEXTS_SBUS", args),
				Application.instance().getDialogTitle(),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null);
	}

	/**
	 * Returns the JOptionPane option chosen. Only YES_OPTION lets the caller continue.
	 */
	private int displayImportConflictMessageForPSSChanged() {

		return Pilz_JOptionPane.showConfirmDialog(ProgressDialog.getInstance(),
				ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_DIFFERENT_PSS_CONFIGURATION"),
				Application.instance().getDialogTitle(),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null);

	}

	/**
	 * Returns the chosen option. The hardware texts are imported only after YES_OPTION.
	 */
	private int displayImportConflictMessageForHWConfig() {
		return Pilz_JOptionPane.showConfirmDialog(ProgressDialog.getInstance(),
				ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_CONFLICT_HWCONFIGURATOR"),
				Application.instance().getDialogTitle(),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null);
	}

	/**
	 * Asked when the file has texts for an interface that is not both activated and valid in the
	 * project. A no drops that interface's reference texts.
	 */
	private int displayImportConflictMessageForSBInterfaceDeactivated(int SBInterfaceNumber) {
		Object[] args = {String.valueOf(SBInterfaceNumber)};

		return Pilz_JOptionPane.showConfirmDialog(ProgressDialog.getInstance(),
				ResUtils.getArgString("PROJECT_LANGUAGE_IMPORT_SB_INTERFACE_DEACTIVATED", args),
				Application.instance().getDialogTitle(),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null);
	}

	/**
	 * Imports the project and diagnostic texts of the translation file into the open project.
	 *
	 * @param textMapping mapping from XML
	 * @return false if the user cancelled the import because of conflicts
	 */
	private boolean importText(TextMapping textMapping) {

		//keep track of what's being imported and what's failing import...etc
		ProjectLanguageImportSummary summary = new ProjectLanguageImportSummary();

		// Conflicts are checked before the overwritten language is deleted, so declining a dialog
		// leaves the existing target language untouched.
		if (!this.checkIfConflictExistInProject(textMapping)) {
			return false;
		}

		// Set only by a yes in displayTargetAlreadyExistsDialog.
		if (_languageToOverwrite != null) {
			_controller.deleteLanguageFromLanguageSet(_languageToOverwrite);
		}

		// Project texts need the translation handler to know which kinds are present. Each kind is
		// imported only when the file contains it.
		if (_transParsehandler != null && _importProjTexts) {

			boolean isBlockComments = _transParsehandler.areBlockCommentsInTranslation();
			boolean isParamComments = _transParsehandler.areParamCommentsInTranslation();

			// One progress message covers both code-block and parameter comments.
			if (isBlockComments || isParamComments) {

				MessageRouter.instance().addMessage(ResUtils.getResString("PROJECT_LANGUAGE_IMPORTING_BLOCKS"), 536870912L);
				if (_transParsehandler.areBlockCommentsInTranslation()) {
					importCodeBlockComments(textMapping.getCodeComments(), summary);
				}

				if (_transParsehandler.areParamCommentsInTranslation()) {
					// Parameter import also receives the code comments, because it takes the
					// composite comments of the same block from there.
					importBlockParamComments(textMapping.getParamComments(), textMapping.getCodeComments(), summary);
				}
			}

			if (_transParsehandler.areDataWordCommentsInTranslation()) {

				importDataWordComments(textMapping.getDataWordComments(), summary);
			}

			if (_transParsehandler.areAllocTableCommentsInTranslation()) {

				importSymbolTableComments(textMapping.getSymbolComments(), summary);
			}

			if (_transParsehandler.areProjectDescsInTranslation()) {

				importProjectDescription(textMapping.getProjectProp());
			}

			// Bus and hardware texts are skipped after the user accepted a changed hardware
			// configuration.
			if(_transParsehandler.isSafetyBusInformationInTranslation() && _importSBusHWInformation)
			{
				importSafteyBusAndHardwareInformation(textMapping.getSafetyBusDevice());
			}

			// Sends the summary collected by the block imports above.
			summary.sendImportProjectSummary();
		}

		// Diagnostic texts are imported whether or not project texts were imported.
		if(_importDiagTexts)
		{
			MessageRouter.instance().addMessage(ResUtils.getResString("PROJECT_LANGUAGE_IMPORTING_DIAGS"), 536870912L);

			// Without imported project texts the target language has to be created explicitly.
			if(!_importProjTexts)
			{
				_openProject.CreateLanguage(_metaParsehandler.getTargetLanguages()[0], true);
				// The language-set table is told to repaint so the newly created language is
				// shown.
				DefaultTableModel projLangDialogDefaultTableModel = (DefaultTableModel)_controller.getProjLangDialog().getLanguageSetTableModel();
				projLangDialogDefaultTableModel.fireTableDataChanged();
			}

			importDiagnostics(textMapping.getDiagnostics());
			importDiagnosticTableLocDescription(textMapping.getDiagnosticTable());
			// Both locale fields must be set at this point, after diagnostics and before
			// priorities, responsibilities and ranges, because requiresChangeToUserObject reads
			// them.
			pilzLocales = DiagnosticManager.instance().getPvisAdapter().getAvailablePilzLocale();
			mappingLocales = this.getMappingLocales();
			importPriorities(textMapping.getPriorityList());
			importResponsibilities(textMapping.getResponsibilityList());
			importRanges(textMapping.getRangeList());
			// Diagnostics are always reported as imported once this branch has run.
			summary.indicateDiagnosticsImportedOK();
			summary.sendImportDiagnosticsSummary();
		}

		return true;
	}

	/**
	 * For each interface with a reference array, builds four strings per matched device (slot,
	 * device name, equipment id, location) and stores them for the target language. For example,
	 * two matched devices give eight strings.
	 */
	private void importSafteyBusAndHardwareInformation(SafetyBusDevice safetyBusDevice) {
		String[] refTexts = null;
		// Loops over the three device-type codes in order: interface 0, interface 1, hardware
		// configuration.
		for(int i = 0; i < 3; i++)
		{
			switch(i)
			{
			case SAFTEYBUS_INTERFACE_0:
				refTexts = _sbusInterface0Texts;
				break;
			case SAFTEYBUS_INTERFACE_1:
				refTexts = _sbusInterface1Texts;
				break;
			case HARDWARE_CONFIGURATOR_INTERFACE:
				// Hardware texts are taken only while importing bus and hardware texts is still
				// allowed.
				if(_importSBusHWInformation)
					refTexts = _hardwareConfigurationTexts;
				break;
			default:
				refTexts = null;
				break;
			}

			// A null array (interface declined, or no reference texts) skips the interface, so
			// SetSBusAndHardwareInformation is not called for it.
			if(refTexts == null)
				continue;

			Vector targetTexts = new Vector();
			int noOfDevices = safetyBusDevice.getSBDeviceCount();
			for(int j = 0; j < noOfDevices; j++)
			{
				//Collect the target texts of the devices of the current interface
				SBDevice device = safetyBusDevice.getSBDevice(j);

				// Devices nulled by the conflict and deletion checks are skipped here and get no
				// texts.
				if(device == null)
					continue;

				int slot = device.getSlot();
				String type = device.getType();
				int castorSBusIntNo;

				// Steps through the reference array seven strings at a time. A device matches an
				// entry when its slot equals the parsed slot and its type equals the trimmed type
				// at offset 1. Each text is taken only if the file's reference text equals the
				// project's text at offsets 2 to 4; otherwise an empty string is stored.
				for(int x = 0; x < refTexts.length; x = x + 7)
				{
					//Check that the castor data matches the data already parsed from the GUI
					if(device.getDeviceType() == i)
					{
						castorSBusIntNo = -2;
						try
						{
							// A slot that does not parse as a number skips only that entry, and
							// the search goes on with the next one.
							castorSBusIntNo = Integer.parseInt(refTexts[x + 0]);
						}
						catch(Exception e)
						{
							e.printStackTrace();
							continue;
						}

						//If the data retrieved from the GUI equals the slot and type in castor, it must be the same device
						if(slot == castorSBusIntNo && refTexts[x + 1].trim().equals(type))
						{

							//Add Slot number for import.
							targetTexts.add(String.valueOf(castorSBusIntNo));

							//Add Device Name
							if(device.getDeviceName().getRefText().getContent().equals(refTexts[x + 2]))
								targetTexts.add(truncate(device.getDeviceName().getTargetText()[0].getLocaleText(), DEVICE));
							else
								targetTexts.add("");

							//Add Equip ID
							if(device.getEquipId().getRefText().getContent().equals(refTexts[x + 3]))
								targetTexts.add(truncate(device.getEquipId().getTargetText()[0].getLocaleText(), EQUIP_ID));
							else
								targetTexts.add("");

							//Add Equip Description
							if(device.getEquipDesc().getRefText().getContent().equals(refTexts[x + 4]))
								targetTexts.add(truncate(device.getEquipDesc().getTargetText()[0].getLocaleText(), LOCATION));
							else
								targetTexts.add("");

							// Stops at the first matching entry, so each device adds at most one
							// group of four strings.
							break;
						}
					}

				}

			}

			// The strings go in device order from the file, in groups of four per device.
			String[] savedEntries = convertToArray(targetTexts);
			// Called for every interface that has a reference array, even when no device matched,
			// in which case the array is empty.
			Application.instance().getProject().SetSBusAndHardwareInformation(savedEntries, _metaParsehandler.getTargetLanguages()[0], i);
		}

	}

	/**
	 * Copies the vector in order. Each element must be a String or the cast throws.
	 */
	private String[] convertToArray(Vector v) {
		String[] out = new String[v.size()];

		for(int i = 0; i < out.length; i++)
			out[i] = (String)v.get(i);

		return out;
	}

	/**
	 * Shortens a target text to its field limit. For example, a 45-character equipment id is cut
	 * to its first 40 characters, and a 40-character device name to 32. Any other type value
	 * returns the text unchanged.
	 */
	private String truncate(String element, int type)
	{
		switch(type)
		{
		case EQUIP_ID:

			if(element.length() > 40)
				element = element.substring(0, 40);

			break;
		case LOCATION:
		case DEVICE:

			if(element.length() > 32)
				element = element.substring(0, 32);

			break;
		default:
			break;
		}

		return element;
	}

	/**
	 * Adds target-language descriptions to diagnostic-table items. Each operand id in the file is
	 * compared with every operand address and with every SSNR number written as a decimal string,
	 * so one id can feed both an operand and an SSNR item.
	 */
	protected void importDiagnosticTableLocDescription(DiagnosticTable diagnosticTable) {

		//mapping for operands in diagnostic Table

		PgItems pgItems = DiagnosticManager.instance().getPvisAdapter().getDiagnosticItems();
		PgOperandDiagItem[] operands = pgItems.getOperands();
		PgSsnrDiagItem[] ssnrs = pgItems.getSSNR();

		// The target locale is built from the language code alone, with no country or variant.
		Locale projLangLocale = new Locale(_metaParsehandler.getTargetLanguages()[0], "", "");


		if(diagnosticTable != null)
		{
			Operand[] opArray = diagnosticTable.getOperand();

			for(int i=0; i<opArray.length; i++)
			{
				String PgAddress = opArray[i].getId();
				// Entries without an id are skipped entirely.
				if(PgAddress != null)
				{
					for(int j=0; j<operands.length; j++)
					{
						if(operands[j].getAddress() != null)
						{
							if(operands[j].getAddress().equals(PgAddress))
							{
								TargetText[] targetTexts = opArray[i].getTargetText();

								for(int k=0; k<targetTexts.length; k++)
								{
									// A text is taken only when its locale id is longer than two
									// characters and its first two letters match the target
									// language, ignoring case. For example, "de_DE" matches target
									// "de", but a bare "de" is skipped.
									if(targetTexts[k].getLocaleId() != null && targetTexts[k].getLocaleId().length() > 2)
										if(targetTexts[k].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
										{
											String text = targetTexts[k].getLocaleText();
											operands[j].addNewLanguage(text, projLangLocale);
											break;
										}
								}
							}
						}
					}

					for(int m=0; m<ssnrs.length; m++)
					{
						// Example: the SSNR with number 17 is matched by the operand id "17".
						String ssnrNo = Integer.toString(ssnrs[m].getNumber());
						if(ssnrNo.equals(PgAddress))
						{
							TargetText[] targetTexts = opArray[i].getTargetText();
							for(int k=0; k<targetTexts.length; k++)
							{
								if(targetTexts[k].getLocaleId() != null && targetTexts[k].getLocaleId().length() > 2)
								{
									if(targetTexts[k].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
									{
										String text = targetTexts[k].getLocaleText();
										ssnrs[m].addNewLanguage(text, projLangLocale);
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Two passes over the adapter's priority lists, with codes matched against the file's
	 * priorities. User priorities take the target text directly. Standard priorities take it only
	 * when requiresChangeToUserObject reports that the text differs from the standard texts, and
	 * then they become user objects. The adapter is saved at the end.
	 */
	protected void importPriorities(PriorityList priorityList) {

		if (priorityList == null)
			return;

		Priority[] priorities = priorityList.getPriority();

		IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();

		//user texts
		Iterator userIter = pvisAdapter.getUserPriorityList();
		// Reset for each project priority, so the first matching file entry with a target-language
		// text ends the search.
		boolean priorityImported = false;
		while (userIter.hasNext()) {
			PgPriority pgPriority = (PgPriority) userIter.next();
			if(pgPriority != null) {
				int pgPriorityCode = pgPriority.getCode();

				priorityImported = false;
				for (int i = 0; i < priorities.length; i++) {
					Priority priority = priorities[i];
					int priorityCode = priority.getCode();
					if (pgPriorityCode == priorityCode) {
						TargetText[] targetTexts = priority.getTargetText();
						for(int j=0; j<targetTexts.length; j++)
						{
							if (targetTexts[j].getLocaleId() != null && targetTexts[j].getLocaleId().length() > 2)
								if(targetTexts[j].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
								{
									pgPriority.addNewLanguage(targetTexts[j].getLocaleText(), new Locale(_metaParsehandler.getTargetLanguages()[0], "", ""));
									priorityImported = true;
									break;
								}
						}

						if(priorityImported)
							break;
					}
				}
			}
		}

		//Pilz priorities whose imported text differs from the standard texts become user objects
		Iterator pilzIter = pvisAdapter.getPilzPriorityList();
		// The standard pass needs the built-in locale vector and the mapping map, which importText
		// sets before calling this method.
		priorityImported = false;
		while (pilzIter.hasNext()) {
			PgPriority pgPriority = (PgPriority) pilzIter.next();
			if(pgPriority != null) {
				int pgPriorityCode = pgPriority.getCode();

				priorityImported = false;
				for (int i = 0; i < priorities.length; i++) {
					Priority priority = priorities[i];
					int priorityCode = priority.getCode();
					if (pgPriorityCode == priorityCode) {
						TargetText[] targetTexts = priority.getTargetText();
						for(int j=0; j<targetTexts.length; j++)
						{

							// The comparison runs for every usable locale text, but only a match
							// with the target language changes the object.
							if (targetTexts[j].getLocaleId() != null && targetTexts[j].getLocaleId().length() > 2) {

								String localeId = targetTexts[j].getLocaleId().substring(0,2);
								String text = targetTexts[j].getLocaleText();
								Locale targtLocale = new Locale(localeId,"","");
								// For texts that match the standard names, the priority keeps its
								// standard texts and gets no target-language text from the file.
								boolean requiredChange = requiresChangeToUserObject(pgPriority, text, targtLocale);
								if(requiredChange) {
									if (localeId.equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0])) {
										Locale targetLocale = new Locale(_metaParsehandler.getTargetLanguages()[0], "", "");
										System.out.println("foneill - ProjectLanguageImportManager.java - importPriorities: "+ pgPriority.getName() + " now a user object");
										pgPriority.addNewLanguage(text, targetLocale);
										// Marks the priority as a user object, so it now carries
										// its own text in the target language.
										pgPriority.setPilzObject(false);
										priorityImported = true;
										targetLocale = null;
										break;
									}
								}
							}
						}

						if(priorityImported)
							break;
					}
				}
			}
		}

		userIter = null;
		pilzIter = null;

		// Saved once after both passes. The changes made above are held in the adapter's objects
		// until this call.
		pvisAdapter.save();
	}

	/**
	 * Returns true when the imported text matches none of the standard names it is checked
	 * against. If the target locale is built-in and the text differs from the target standard
	 * name, it is still accepted when it equals the reference standard name or the standard name
	 * of the target's mapped language. For example, with targets "it" and reference "en" both
	 * built-in, a text equal to the English standard name returns false. Otherwise the reference
	 * language, and then its mapping, decide.
	 */
	protected boolean requiresChangeToUserObject(AbstractPvisObject pgObject, String importText, Locale targetLocale)
	{
		boolean result = false;

		// The reference locale comes from the meta file, with no country or variant.
		Locale refLocale = new Locale(_metaParsehandler.getReferenceLanguage(), "", "");
		String stdPilzRef = null;

		//Check language that is being imported against default pilz texts
		if(pilzLocales.contains(targetLocale))
		{
			// Standard name of the object in the target language, read by temporarily switching
			// the adapter's locale.
			stdPilzRef = this.getLocalisedPvisObjectName(pgObject, targetLocale.getLanguage());

			if(!stdPilzRef.equals(importText))
			{
				result = true;
				// Set to true first, then cleared if the text equals one of the fallback standard
				// names.
				if(pilzLocales.contains(refLocale))
				{
					stdPilzRef = this.getLocalisedPvisObjectName(pgObject, refLocale.getLanguage());
					if(stdPilzRef.equals(importText))
					{
						result = false;
					}
					else if(mappingLocales.containsKey(targetLocale.getLanguage()))
					{
						stdPilzRef = this.getLocalisedPvisObjectName(pgObject, (String)mappingLocales.get(targetLocale.getLanguage()));
						if(stdPilzRef.equals(importText))
							result = false;
					}
				}
				else
					if(mappingLocales.containsKey(targetLocale.getLanguage()))
					{
						stdPilzRef = this.getLocalisedPvisObjectName(pgObject, (String)mappingLocales.get(targetLocale.getLanguage()));
						if(stdPilzRef.equals(importText))
							result = false;
					}
			}
		}
		//reference language is stored in default Pilz texts
		else if(pilzLocales.contains(refLocale))
		{
			// With the target locale not built-in but the reference locale built-in, the text
			// equals the reference standard name or else is checked against the reference
			// language's mapping.
			stdPilzRef = this.getLocalisedPvisObjectName(pgObject, refLocale.getLanguage());
			if(stdPilzRef.equals(importText))
				result = false;
			else
			{
				result = true;
				String refLang = refLocale.getLanguage();
				if(mappingLocales.containsKey(refLang))
				{
					stdPilzRef = this.getLocalisedPvisObjectName(pgObject, (String)mappingLocales.get(refLang));
					if(stdPilzRef.equals(importText))
						result = false;
				}
			}
		}
		else
		{
			//check refText against mapping texts
			result = true;
			// With neither locale built-in, only the mapped language of the reference language can
			// mark the text as standard.
			String refLang = refLocale.getLanguage();
			if(mappingLocales.containsKey(refLang))
			{
				stdPilzRef = this.getLocalisedPvisObjectName(pgObject, (String)mappingLocales.get(refLang));
				if(stdPilzRef.equals(importText))
					result = false;
			}

		}

		return result;

	}

	/**
	 * Returns the name of a priority, range or responsibility. Any other object type gives an
	 * empty string.
	 */
	protected String getPvisObjectName(AbstractPvisObject pgObject)
	{
		String pgObjectName = "";

		if(pgObject instanceof PgPriority)
			pgObjectName =((PgPriority)pgObject).getName();
		else if(pgObject instanceof PgRange)
			pgObjectName = ((PgRange)pgObject).getName();
		else if(pgObject instanceof PgResponsibility)
			pgObjectName = ((PgResponsibility)pgObject).getName();

		return pgObjectName;
	}

	/**
	 * Reads an object's name in another language by setting the adapter's locale, reading the
	 * name, and restoring the previous locale so later reads use the project locale again.
	 */
	protected String getLocalisedPvisObjectName(AbstractPvisObject pgObject, String locale)
	{
		IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();
		Locale projectLocale = pvisAdapter.getPilzLocale();

		// The locale argument is a language code such as "en". It is used with no country or
		// variant.
		pvisAdapter.setPilzLocale(new Locale(locale,"",""));
		String pgObjectName = this.getPvisObjectName(pgObject);
		pvisAdapter.setPilzLocale(projectLocale);
		projectLocale = null;
		return pgObjectName;
	}

	/**
	 * Returns the adapter's stored mappings. When there are none, it adds one entry for the
	 * primary language: to itself if that locale is built-in, otherwise to "en".
	 */
	protected Map getMappingLocales () {

		IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();
		Map mappings = pvisAdapter.getMappingLocales();

		// Auto-mapping happens only when the adapter returns an empty map.
		if(mappings.size() == 0)
		{
			//Auto map locales
			ProjectProperties props = Application.instance().getOpenedProject().getProjectProperties();
			Locale currentPrimaryLocale = null;

			if(props == null)
				currentPrimaryLocale = Application.instance().getApplicationLocale();
			else {
				// The primary language comes from the project preference. The application locale
				// is used when there are no project properties or the preference is unset.
				String primaryLang = props.getPreferenceValue("winpro.project.properties.displaylang.primary");

				if (primaryLang == null) {
					currentPrimaryLocale = Application.instance().getApplicationLocale();
				} else {
					currentPrimaryLocale = new Locale(primaryLang, "", "");
				}
			}

			if (currentPrimaryLocale == null)
				currentPrimaryLocale = Application.instance().getApplicationLocale();

			// Example: primary "de" in the built-in list maps "de" to "de"; primary "fi" not in
			// the list maps "fi" to "en".
			if (pilzLocales.contains(currentPrimaryLocale))
				mappings.put(currentPrimaryLocale.getLanguage(), currentPrimaryLocale.getLanguage()); //automatically import to primary locale
			else
				mappings.put(currentPrimaryLocale.getLanguage(), "en"); //automatically import to english
		}

		return mappings;
	}

	/**
	 * Works like importPriorities for responsibilities: user entries take the target text
	 * directly, and standard entries become user objects only when their text differs from the
	 * standard texts. The adapter is saved at the end.
	 */
	protected void importResponsibilities(ResponsibilityList responsibilityList) {

		if (responsibilityList == null)
			return;

		Responsibility[] responsibilities = responsibilityList.getResponsibility();

		IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();

		//user texts
		Iterator userIter = pvisAdapter.getUserResponsibilityList();

		boolean responImported = false;
		while (userIter.hasNext()) {
			PgResponsibility pgResponsibility = (PgResponsibility) userIter.next();
			if(pgResponsibility != null) {

				responImported = false;
				int pgResponCode = pgResponsibility.getCode();
				for (int i = 0; i < responsibilities.length; i++) {
					int responCode = responsibilities[i].getCode();
					if (pgResponCode == responCode) {
						TargetText[] targetTexts = responsibilities[i].getTargetText();
						for(int j=0; j<targetTexts.length; j++)
						{
							if (targetTexts[j].getLocaleId() != null && targetTexts[j].getLocaleId().length() > 2)
							{
								String localeid = targetTexts[j].getLocaleId().substring(0,2);
								String referenceLang = _metaParsehandler.getReferenceLanguage();
								if(localeid.equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0])) {
									pgResponsibility.addNewLanguage(targetTexts[j].getLocaleText(),new Locale(_metaParsehandler.getTargetLanguages()[0], "", ""));
									responImported = true;
									break;
								}

							}
						}
					}
					if(responImported)
						break;
				}
			}
		}

		//Pilz responsibilities whose imported text differs from the standard texts become user objects
		Iterator pilzIter = pvisAdapter.getPilzResponsibilityList();
		// The standard pass uses the same locale fields as importPriorities, so importText must
		// set them first.
		responImported = false;
		while (pilzIter.hasNext()) {
			PgResponsibility pgResponsibility = (PgResponsibility) pilzIter.next();
			if(pgResponsibility != null) {
				int pgResponCode = pgResponsibility.getCode();

				responImported = false;
				for(int j=0; j<responsibilities.length; j++)
				{
					int responCode = responsibilities[j].getCode();
					if (pgResponCode == responCode) {
						TargetText[] targetTexts = responsibilities[j].getTargetText();
						for(int i=0; i<targetTexts.length; i++)
						{

							if (targetTexts[i].getLocaleId() != null && targetTexts[i].getLocaleId().length() > 2)
							{

								String localeId = targetTexts[i].getLocaleId().substring(0,2);
								String referenceLang = _metaParsehandler.getReferenceLanguage();
								String text = targetTexts[i].getLocaleText();
								Locale targtLocale = new Locale(localeId,"","");
								boolean requiredChange = requiresChangeToUserObject(pgResponsibility, text, targtLocale);
								// Only a target-language text that differs from the standard texts
								// turns the responsibility into a user object.
								if(requiredChange) {
									if (localeId.equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0])) {
										pgResponsibility.addNewLanguage(text, new Locale(_metaParsehandler.getTargetLanguages()[0], "", ""));
										pgResponsibility.setPilzObject(false);
										responImported = true;
										targtLocale = null;
										break;
									}
								}
							}
						}
					}
					if(responImported)
						break;
				}
			}
		}

		userIter = null;
		pilzIter = null;

		pvisAdapter.save();
	}

	/**
	 * Works like importPriorities for ranges, with one user pass and one standard pass, and a save
	 * at the end.
	 */
	protected void importRanges(RangeList rangeList) {

		if (rangeList == null)
			return;

		Range[] ranges = rangeList.getRange();

		IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();

		//user texts
		Iterator userIter = pvisAdapter.getUserRangeList();
		// Reset for each file range in the user pass. The search stops at the first range that
		// supplied a target-language text.
		boolean imported = false;
		while (userIter.hasNext()) {
			PgRange pgRange = (PgRange) userIter.next();
			if(pgRange != null) {
				int pgRangeCode = pgRange.getCode();
				for (int i = 0; i < ranges.length; i++) {
					imported = false;
					int rangeCode = ranges[i].getCode();
					if (pgRangeCode == rangeCode) {
						TargetText[] targetTexts = ranges[i].getTargetText();
						for(int j=0; j<targetTexts.length; j++)
						{
							if (targetTexts[j].getLocaleId() != null && targetTexts[j].getLocaleId().length() > 2)
								if(targetTexts[j].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
								{
									pgRange.addNewLanguage(targetTexts[j].getLocaleText(),new Locale(_metaParsehandler.getTargetLanguages()[0], "", ""));
									imported = true;
									break;
								}
						}
						if(imported)
							break;
					}
				}
			}
		}
		//Pilz ranges whose imported text differs from the standard texts become user objects
		Iterator pilzIter = pvisAdapter.getPilzRangeList();
		// The standard pass needs the locale fields set by importText.
		imported = false;
		while (pilzIter.hasNext()) {
			PgRange pgRange = (PgRange) pilzIter.next();
			if(pgRange != null) {
				int pgRangeCode = pgRange.getCode();

				imported = false;
				for(int i=0; i<ranges.length; i++)
				{
					int rangeCode = ranges[i].getCode();
					if (pgRangeCode == rangeCode) {
						TargetText[] targetTexts = ranges[i].getTargetText();
						for(int j=0; j<targetTexts.length; j++)
						{

							if (targetTexts[j].getLocaleId() != null && targetTexts[j].getLocaleId().length() > 2)
							{

								String localeId = targetTexts[j].getLocaleId().substring(0,2);
								String text = targetTexts[j].getLocaleText();
								Locale targtLocale = new Locale(localeId,"","");
								boolean requiredChange = requiresChangeToUserObject(pgRange, text, targtLocale);
								if(requiredChange) {
									if (localeId.equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0])) {
										pgRange.addNewLanguage(text, new Locale(_metaParsehandler.getTargetLanguages()[0], "", ""));
										pgRange.setPilzObject(false);
										imported = true;
										targtLocale = null;
										break;
									}
								}
							}
						}
					}
					if(imported)
						break;
				}
			}
		}



		// Saved once after both passes.
		pvisAdapter.save();

		rangeList = null;
		userIter = null;
		pilzIter = null;
	}

	/**
	 * Adds the first target-language text of the file's diagnostic name to the project object
	 * under the given locale. The locale-id rule matches the other imports: longer than two
	 * characters, first two letters compared ignoring case.
	 */
	protected void importDiagnosticName(PgDiagnosticType pgUserObj, DiagnosticType userObj, Locale locale) {
		TargetText[] targetTexts = userObj.getDiagName().getTargetText();
		String targetLangCode = this._metaParsehandler.getTargetLanguages()[0];

		for (int j = 0; j < targetTexts.length; j++) {
			if (targetTexts[j].getLocaleId() != null && targetTexts[j].getLocaleId().length() > 2)
			{
				String localeId = targetTexts[j].getLocaleId().substring(0,2);
				if(localeId.equalsIgnoreCase(targetLangCode))
				{
					pgUserObj.addLocaleToDiagName(targetTexts[j].getLocaleText(), locale);
					break;
				}
			}
		}

	}

	/**
	 * Imports target-language names and events for diagnostic types matched by id. Bit/word types
	 * and user MBS types get both. Instances of user MBS types get events plus their parent's
	 * name. Instances of standard MBS types get events only. The adapter is saved once at the end.
	 */
	protected void importDiagnostics(Diagnostics diagnostics) {

		Locale locale = new Locale(_metaParsehandler.getTargetLanguages()[0], "", "");

		if (diagnostics != null) {


			IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();

			// Every project type with an equal id is updated, because the inner loop does not
			// break on a match.
			PgUserDiag[] allUserDiagSigniticationObjs = pvisAdapter.getBitWordDiagnosticTypes();
			UserDiag[] userDiags = diagnostics.getUserDiag();

			for (int i = 0; i < userDiags.length; i++) {
				UserDiag userDiag = userDiags[i];
				String userDiagId = userDiag.getId();
				for (int j = 0; j < allUserDiagSigniticationObjs.length; j++) {
					PgUserDiag userDiagSignObj = allUserDiagSigniticationObjs[j];
					String currentId = userDiagSignObj.getId();

					if (userDiagId.equals(currentId)) {
						importDiagnosticName(userDiagSignObj, userDiag, locale);
						importDiagnosticEvent(userDiagSignObj, userDiag, locale);
					}
				}
			}



			// Standard MBS types are used only for their instances, and the types themselves get
			// no texts.
			IMbsDiagnosticType[] allUserMbsDiagSigniticationObjs = pvisAdapter.getUserMbsDiagnosticTypes();

			IMbsDiagnosticType[] allPilzMbsDiagSigniticationObjs= pvisAdapter.getPilzMbsDiagnosticTypes();
			MbsDiag[] mbsDiags = diagnostics.getMbsDiag();

			for (int i = 0; i < mbsDiags.length; i++) {
				MbsDiag mbsDiag = mbsDiags[i];
				String mbsDiagId = mbsDiag.getId();

				// match on user diag tyeps to find correct diagnostic signification
				for (int j = 0; j < allUserMbsDiagSigniticationObjs.length; j++) {
					IMbsDiagnosticType mbsDiagSignObj = allUserMbsDiagSigniticationObjs[j];

					String currentMbsDiagSignObjId = mbsDiagSignObj.getId();

					if (mbsDiagId.equals(currentMbsDiagSignObjId)) {
						importDiagnosticName((PgDiagnosticType)allUserMbsDiagSigniticationObjs[j], mbsDiag, locale);
						importDiagnosticEvent((PgDiagnosticType)allUserMbsDiagSigniticationObjs[j], mbsDiag, locale);
					}
				}
			}

			// match on instances of user diag tyeps to find correct diagnostic signification
			for (int j = 0; j < allUserMbsDiagSigniticationObjs.length; j++) {
				// Runs after the type loop above has added the parent's name in the target locale,
				// so the instance can copy that name here. For example, a parent named "Pump" in
				// "fr" gives its matching instance the French name "Pump" as well.
				IMbsDiagnosticType mbsDagSignObj = allUserMbsDiagSigniticationObjs[j];
				IMbsInstance[] instances = mbsDagSignObj.getInstances();
				for (int k = 0; k < instances.length; k++) {
					IMbsInstance mbsDiagSignObjInstance = instances[k];
					String instanceObjId = mbsDiagSignObjInstance.getId();

					for (int i = 0; i < mbsDiags.length; i++) {
						MbsDiag mbsDiag = mbsDiags[i];
						String mbsDiagId = mbsDiag.getId();
						if (instanceObjId.equals(mbsDiagId)) {

							importDiagnosticEvent((PgDiagnosticType) mbsDiagSignObjInstance, mbsDiag, locale);

							String diagName = "";

							// getParent is cast to PgMbsDiag, so an instance's parent must be of
							// that type.
							PgMbsDiag parent = (PgMbsDiag) mbsDiagSignObjInstance.getParent();
							Language[] pgLangs = parent.getDiagnosticNameInAllLangs();

							// the instance takes the diagnostic name of its parent
							for(int l = 0; l < pgLangs.length; l++){
								// The parent's names are compared by language code, ignoring case.
								// An instance gets no name if its parent has none in the target
								// language.
								if(pgLangs[l].getLocale().equalsIgnoreCase(locale.getLanguage())){
									diagName = pgLangs[l].getText();
									((PgDiagnosticType) mbsDiagSignObjInstance).addLocaleToDiagName(diagName, locale);
									break;
								}
							}
							// Each instance takes its events from the first file entry with the
							// same id.
							break;
						}
					}
				}
			}

			// match on instances of Pilz diag types
			for (int j = 0; j < allPilzMbsDiagSigniticationObjs.length; j++) {
				// Instances of standard types keep their existing names, and only their events are
				// imported.
				IMbsDiagnosticType mbsDagSignObj = allPilzMbsDiagSigniticationObjs[j];
				IMbsInstance[] instances = mbsDagSignObj.getInstances();
				for (int k = 0; k < instances.length; k++) {
					IMbsInstance mbsDiagSignObjInstance = instances[k];
					String instanceObjId = mbsDiagSignObjInstance.getId();

					for (int i = 0; i < mbsDiags.length; i++) {
						MbsDiag mbsDiag = mbsDiags[i];
						String mbsDiagId = mbsDiag.getId();
						if (instanceObjId.equals(mbsDiagId)) {
							importDiagnosticEvent((PgDiagnosticType) mbsDiagSignObjInstance, mbsDiag, locale);
							break;
						}
					}
				}
			}

			// Saved once after all diagnostic types and instances have been updated.
			pvisAdapter.save();
		}
	}

	/**
	 * Matches actions by action code. For each match, the target text is written only if the
	 * file's reference text equals the project's action text in the reference language, and an
	 * empty string is written otherwise. The same rule applies to the device's location, equipment
	 * id and device name.
	 */
	protected void importDiagnosticAction(PgDiagAction[] pgDiagActions, DiagAction[] diagActions, String targetLang) {

		Locale projLangLocale = new Locale(_metaParsehandler.getTargetLanguages()[0], "", "");
		Locale projLangRefLocale = new Locale(_metaParsehandler.getReferenceLanguage(), "", "");

		for (int k = 0; k < diagActions.length; k++) {
			DiagAction diagAction = diagActions[k];
			int code = diagAction.getActionCode();

			for (int l = 0; l < pgDiagActions.length; l++) {
				PgDiagAction parentAction = pgDiagActions[l];
				int parentActionCode = parentAction.getActionCode();
				String refText = null, targText = null;
				UserDevice userDevice = null;
				PgDevice pvisDevice = null;
				if (parentActionCode == code) {
					refText = null;
					targText = null;

					refText = diagAction.getActionText().getRefText().getContent();
					targText = null;
					TargetText[] texts = diagAction.getActionText().getTargetText();
					userDevice = diagAction.getLocation().getUserDevice();
					// The project device comes from the matched project action and receives the
					// device texts below.
					pvisDevice = parentAction.getLocation().getUserDefDevice();

					for(int i=0; i<texts.length; i++)
					{
						if (texts[i].getLocaleId() != null && texts[i].getLocaleId().length() > 2)
							if(texts[i].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
							{
								targText = texts[i].getLocaleText();
								// Example: file reference "Open valve" and project reference "Open
								// valve" store the translation; a project reference of "Close
								// valve" stores an empty target text instead.
								if (refText.equals(parentAction.getActionText(projLangRefLocale))) {
									parentAction.addNewLanguage(targText, projLangLocale);
								} else
									parentAction.addNewLanguage("", projLangLocale);
								break;
							}
					}
					// Each device text is imported only when the file's device has that text with
					// target texts.
					if(userDevice != null)
					{
						if(userDevice.getEquipDesc() != null)
							if(userDevice.getEquipDesc().getTargetText() != null)
							{
								TargetText[] equipDescTexts = userDevice.getEquipDesc().getTargetText();
								refText = userDevice.getEquipDesc().getRefText().getContent();
								for(int i=0; i<equipDescTexts.length; i++)
								{
									if (equipDescTexts[i].getLocaleId() != null && equipDescTexts[i].getLocaleId().length() > 2)
									{
										if(equipDescTexts[i].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
										{
											// Location texts are compared with the project
											// device's location in the reference language.
											if(refText.equals(pvisDevice.getEquipLocation(projLangRefLocale)))
												pvisDevice.addNewTextForEquipDesc(equipDescTexts[i].getLocaleText(), projLangLocale);
											else
												pvisDevice.addNewTextForEquipDesc("", projLangLocale);
											break;
										}
									}
								}
							}

						if(userDevice.getEquipId() != null)
							if(userDevice.getEquipId().getTargetText() != null)
							{
								TargetText[] equipIdTexts = userDevice.getEquipId().getTargetText();
								refText = userDevice.getEquipId().getRefText().getContent();
								for(int i=0; i<equipIdTexts.length; i++)
								{
									if (equipIdTexts[i].getLocaleId() != null && equipIdTexts[i].getLocaleId().length() > 2)
									{
										if(equipIdTexts[i].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
										{
											if(refText.equals(pvisDevice.getEquipId(projLangRefLocale)))
												pvisDevice.addNewTextForDeviceId(equipIdTexts[i].getLocaleText(), projLangLocale);
											else
												pvisDevice.addNewTextForDeviceId("", projLangLocale);
											break;
										}
									}
								}
							}

						if(userDevice.getDeviceName() != null)
							if(userDevice.getDeviceName().getTargetText() != null)
							{
								TargetText[] devNameTexts = userDevice.getDeviceName().getTargetText();
								refText = userDevice.getDeviceName().getRefText().getContent();
								for(int i=0; i<devNameTexts.length; i++)
								{
									if (devNameTexts[i].getLocaleId() != null && devNameTexts[i].getLocaleId().length() > 2)
									{
										if(devNameTexts[i].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
										{

											if(refText.equals(pvisDevice.getDeviceName(projLangRefLocale)))
												pvisDevice.addNewTextForDeviceName(devNameTexts[i].getLocaleText(), projLangLocale);
											else
												pvisDevice.addNewTextForDeviceName("", projLangLocale);

											break;
										}
									}
								}
							}
					}
				}
			}
		}
	}

	/**
	 * Matches events by event code and imports their target texts under the reference-equality
	 * rule used for actions, together with their device texts. It then hands the event's actions
	 * to importDiagnosticAction. The locale argument is not read; the target locale is rebuilt
	 * from the meta handler.
	 */
	protected void importDiagnosticEvent(PgDiagnosticType parentDiag, DiagnosticType parent , Locale locale) {

		Locale locale2 = new Locale(_metaParsehandler.getTargetLanguages()[0], "", "");
		Locale n_locale = new Locale(_metaParsehandler.getReferenceLanguage(), "", "");


		DiagEvent[] diagEvents = parent.getDiagEvent();
		for (int j = 0; j < diagEvents.length; j++) {
			DiagEvent errorEvent = diagEvents[j];
			int code = errorEvent.getEventCode();
			PgDiagAction [] pgDiagActions = null;
			String refText = null, targText = null;
			UserDevice userDevice = null;
			// The project events are read again for each file event, and every project event with
			// the same code is updated.
			PgDiagEvent[] existingErrorEvents = parentDiag.getDiagEvent();
			PgDevice pvisDevice = null;


			for (int k = 0; k < existingErrorEvents.length; k++) {
				PgDiagEvent currErrorEvent = existingErrorEvents[k];

				int currCode = currErrorEvent.getEventCode();
				if (currCode == code) {
					pgDiagActions = null;
					refText = null;
					targText = null;
					pvisDevice = null;

					userDevice = errorEvent.getLocation().getUserDevice();
					pvisDevice = currErrorEvent.getLocation().getUserDefDevice();

					TargetText[] tText = errorEvent.getEventText().getTargetText();
					refText = errorEvent.getEventText().getRefText().getContent();


					for(int i=0; i<tText.length; i++)
					{
						if (tText[i].getLocaleId() != null && tText[i].getLocaleId().length() > 2)
							if(tText[i].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
							{
								targText = tText[i].getLocaleText();

								// The target text is stored only when the file's reference text
								// equals the project event text in the reference language.
								// Otherwise an empty string replaces it.
								if (refText.equals(currErrorEvent.getEventText(n_locale))) {
									currErrorEvent.addNewLanguage(targText, locale2);
								} else {
									currErrorEvent.addNewLanguage("", locale2);
								}
								break;
							}

					}

					// Device texts of the event follow the same rule, each compared in the
					// reference language.
					if(userDevice != null)
					{
						if(userDevice.getEquipDesc() != null)
							if(userDevice.getEquipDesc().getTargetText() != null)
							{
								TargetText[] equipDescTexts = userDevice.getEquipDesc().getTargetText();
								refText = userDevice.getEquipDesc().getRefText().getContent();
								for(int i=0; i<equipDescTexts.length; i++)
								{
									if (equipDescTexts[i].getLocaleId() != null && equipDescTexts[i].getLocaleId().length() > 2)
									{
										if(equipDescTexts[i].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
										{
											if(refText.equals(pvisDevice.getEquipLocation(n_locale)))
												pvisDevice.addNewTextForEquipDesc(equipDescTexts[i].getLocaleText(), locale2);
											else
												pvisDevice.addNewTextForEquipDesc("", locale2);
											break;
										}
									}
								}
							}

						if(userDevice.getEquipId() != null)
							if(userDevice.getEquipId().getTargetText() != null)
							{
								TargetText[] equipIdTexts = userDevice.getEquipId().getTargetText();
								refText = userDevice.getEquipId().getRefText().getContent();
								for(int i=0; i<equipIdTexts.length; i++)
								{
									if (equipIdTexts[i].getLocaleId() != null && equipIdTexts[i].getLocaleId().length() > 2)
									{
										if(equipIdTexts[i].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
										{
											if(refText.equals(pvisDevice.getEquipId(n_locale)))
												pvisDevice.addNewTextForDeviceId(equipIdTexts[i].getLocaleText(), locale2);
											else
												pvisDevice.addNewTextForDeviceId("", locale2);
											break;
										}
									}
								}
							}

						if(userDevice.getDeviceName() != null)
							if(userDevice.getDeviceName().getTargetText() != null)
							{
								TargetText[] devNameTexts = userDevice.getDeviceName().getTargetText();
								refText = userDevice.getDeviceName().getRefText().getContent();
								for(int i=0; i<devNameTexts.length; i++)
								{
									if (devNameTexts[i].getLocaleId() != null && devNameTexts[i].getLocaleId().length() > 2)
									{
										if(devNameTexts[i].getLocaleId().substring(0,2).equalsIgnoreCase(_metaParsehandler.getTargetLanguages()[0]))
										{
											if(refText.equals(pvisDevice.getDeviceName(n_locale)))
												pvisDevice.addNewTextForDeviceName(devNameTexts[i].getLocaleText(), locale2);
											else
												pvisDevice.addNewTextForDeviceName("", locale2);
											break;
										}
									}
								}
							}
					}

					// Actions are imported only for events that matched by code.
					pgDiagActions = currErrorEvent.getDiagAction();
					importDiagnosticAction(pgDiagActions, errorEvent.getDiagAction(), _metaParsehandler.getTargetLanguages()[0]);
				}
			}
		}
	}

	/**
	 * Returns true only for a block with status 0. With a summary, every other known status is
	 * reported and counted by its reason. Without one, the check is silent.
	 */
	protected boolean isBlockOpenable(short iBlockNumber, String blockName, boolean fs, ProjectLanguageImportSummary summary) {
		int blockStatus = BlockUtils.getBlockStatus(iBlockNumber, fs);
		boolean setTrue = false;
		// The conflict checks pass null so that no block messages are sent before the import.
		if (summary == null)
			return blockStatus == 0;

		switch (blockStatus) {
		case 0: // block normal
			setTrue = true;
			break;
		case 1: // block encrypted
			//display block name
			summary.sendImportBlockMessage((short) blockStatus, blockName);

			//indicate the reason block was not imported.
			summary.indicateBlockEncrypted();
			break;
		case 2: // block certified
			summary.sendImportBlockMessage((short) blockStatus, blockName);

			//indicate the reason block was not imported.
			summary.indicateBlockCertified();
			break;
		case 3: // block is read/write protected
			summary.sendImportBlockMessage((short) blockStatus, blockName);

			//indicate the reason block was not imported.
			summary.indicateBlockReadWriteProtected();
			break;
		case 4: // block is read only
			summary.sendImportBlockMessage((short) blockStatus, blockName);

			//indicate the reason block was not imported.

			summary.indicateReadOnly();
			break;
		// Unknown status values are only logged and the block is treated as not openable.
		default:
			System.err.println("foneill - ProjectLanguageImportManager.java - importCodeBlockComments: ERROR TRYING TO VALIDATE BLOCK");
			break;
		}

		return setTrue;
	}

	/**
	 * For each code block in the file that exists in the project and can be opened, imports the
	 * line comments. The block is reported either as modified or as imported.
	 */
	protected void importCodeBlockComments(CodeComments codeComments, ProjectLanguageImportSummary summary) {
		if (codeComments == null)
			return;

		for (int i = 0; i < codeComments.getCodeBlockCount(); i++) {
			CodeBlock currentBlock = codeComments.getCodeBlock(i);
			CompositeComment[] compositeComments = currentBlock.getCompositeComment();
			Integer xmielBlockNumber = new Integer(currentBlock.getNumber());
			// The section of the file's block decides whether the FS or the ST copy of the block
			// is addressed.
			boolean is_FS = (currentBlock.getSection() == BlockSection.FS) ? true : false;

			int currentNo = 0;
			String blockName = BlockUtils.getBlockName((short) currentBlock.getNumber(), is_FS);

			boolean importAction = true;
			// The name "error" from BlockUtils is taken as a missing block, which is reported with
			// the name given in the file.
			if (blockName.equals("error")) {
				importAction = false;
				summary.sendImportBlockMessage((short) 6, currentBlock.getName());
			} else {
				importAction = isBlockOpenable( (short) currentBlock.getNumber(), blockName, is_FS, summary);
			}

			if (importAction) {

				// Blocks whose file entry has no composite comments are skipped.
				String[] refTexts = getRefTextCompositeComments(compositeComments);

				if (refTexts.length != 0) {

					// Evaluated before ImportCBLineComments, so it compares the project's texts as
					// they were before the import.
					boolean hasContentChanged = _openProject.HasCBLineCommentsChanged(xmielBlockNumber.shortValue(), is_FS,
							_metaParsehandler.getReferenceLanguage(), refTexts);

					// The import runs whether or not the content changed. The reference and target
					// arrays are index-aligned.
					boolean importSuccess =  _openProject.ImportCBLineComments(
							xmielBlockNumber.shortValue(),
							is_FS,
							_metaParsehandler.getReferenceLanguage(),
							_metaParsehandler.getTargetLanguages()[0],
							refTexts,
							getTranslatedTextCompositeComments(compositeComments));

					// A changed block is reported as modified rather than as a successful import,
					// even though the import call above ran for it.
					if (hasContentChanged) {
						summary.sendImportBlockMessage((short) 5, blockName);
						summary.indicateBlockModified();
					}
					else if (importSuccess) {
						summary.indicateSuccessfulBlockImports(xmielBlockNumber, is_FS);
					}
				}
			}
		}

	}

	/**
	 * Reference texts in the order of the composite comments, at the same indices as
	 * getTranslatedTextCompositeComments. A comment without a reference text throws.
	 */
	protected String[] getRefTextCompositeComments(CompositeComment[] compositeComments) {
		String[] refTexts = null;

		refTexts = new String[compositeComments.length];
		for (int m = 0; m < compositeComments.length; m++) {
			refTexts[m] = compositeComments[m].getRefText().getContent();
		}

		return refTexts;
	}

	/**
	 * Takes the first target text of each composite comment.
	 */
	protected String[] getTranslatedTextCompositeComments(CompositeComment[] compositeComments) {
		String[] targTexts = null;

		targTexts = new String[compositeComments.length];

		// If any comment has no target text, every entry is set to an empty string, including ones
		// already filled. For example, three comments with the third lacking a target text give
		// three empty strings.
		try {
			TargetText[] t = null;
			for (int m = 0; m < compositeComments.length; m++) {
				t = compositeComments[m].getTargetText();
				targTexts[m] = t[0].getLocaleText();
			}
		} //In case there is no translation available for a composite comment
		//all target texts are set to empty strings.
		catch (Exception e) {
			e.printStackTrace();
			for (int m = 0; m < targTexts.length; m++) {
				targTexts[m] = "";
			}
		}

		return targTexts;
	}

	/**
	 * For each parameter block in the file, imports the parameter comments together with the
	 * composite comments of the code block with the same number and section. The block is reported
	 * as modified or as imported.
	 */
	protected void importBlockParamComments(ParamComments paramComments, CodeComments codeComments, ProjectLanguageImportSummary summary) {
		if (paramComments == null)
			return;

		/*
		 *===============================================================================
		 * Import params and composites
		 *===============================================================================
		 */

		for (int i = 0; i < paramComments.getBlockCount(); i++) {

			Block block = paramComments.getBlock(i);

			Integer xmlBlockNumber = new Integer(block.getNumber());
			boolean is_FS = (block.getSection() == BlockSection.FS) ? true : false;

			BlockSection section = block.getSection();

			// Parameter reference texts in file order, index-aligned with
			// getTranslatedParamCommentsForBlock.
			String[] refTexts = getReferenceParamCommentsForBlock(block);
			CodeBlock currentBlock = null;

			// The code block must have the same number and the same section as the parameter
			// block.
			for (int j = 0; j < codeComments.getCodeBlockCount(); j++) {
				CodeBlock cBlock = codeComments.getCodeBlock(j);

				if (xmlBlockNumber.intValue() == cBlock.getNumber() && section == cBlock.getSection()) {
					currentBlock = cBlock;
					break;
				}
			}

			CompositeComment[] compositeComments = currentBlock.getCompositeComment();

			String[] refTextsCompositeBlock = getRefTextCompositeComments(compositeComments);
			String[] targTextsCompositeBlock = getTranslatedTextCompositeComments(compositeComments);

			String blockName = BlockUtils.getBlockName((short) currentBlock.getNumber(), is_FS);

			// Blocks without parameters are skipped.
			if (refTexts.length != 0) {

				boolean hasContentChanged = _openProject.HasCBParamCommentsChanged(xmlBlockNumber.shortValue(), is_FS,
						_metaParsehandler.getReferenceLanguage(), refTexts);

				// Both branches import the same data and differ only in how the block is reported.
				if (hasContentChanged) {

					_openProject.ImportCBParamComments(
							xmlBlockNumber.shortValue(),
							is_FS,
							_metaParsehandler.getReferenceLanguage(),
							_metaParsehandler.getTargetLanguages()[0],
							refTexts,
							getTranslatedParamCommentsForBlock(block),
							refTextsCompositeBlock,
							targTextsCompositeBlock);

					// A block unknown to BlockUtils is reported with its short name from the file.
					if (blockName.equals("error")) {
						summary.sendImportBlockMessage((short) 6, block.getShortName());
					} else {
						summary.sendImportBlockMessage((short) 5, blockName);
					}
					summary.indicateBlockModified();

				} else {

					// Only a successful import counts toward the successful block imports.
					boolean importSuccess =  _openProject.ImportCBParamComments(
							xmlBlockNumber.shortValue(),
							is_FS,
							_metaParsehandler.getReferenceLanguage(),
							_metaParsehandler.getTargetLanguages()[0],
							refTexts,
							getTranslatedParamCommentsForBlock(block),
							refTextsCompositeBlock,
							targTextsCompositeBlock);

					if (importSuccess) {
						summary.indicateSuccessfulBlockImports(xmlBlockNumber, is_FS);
					}
				}
			}
		}
		/*
		 *==============================================================================
		 * End import params and composites
		 *==============================================================================
		 */
	}

	/**
	 * One reference text per parameter, in file order. A parameter without a reference text
	 * throws.
	 */
	private String[] getReferenceParamCommentsForBlock(Block block) {
		String[] refTexts = null;

		refTexts = new String[block.getParamCount()];

		for (int p_index = 0; p_index < block.getParamCount(); p_index++) {
			refTexts[p_index] = block.getParam(p_index).getRefText().getContent();
		}

		return refTexts;
	}

	/**
	 * startIdx and targBlockIdx both start at 0, so the written index always equals the parameter
	 * index.
	 */
	private String[] getTranslatedParamCommentsForBlock(Block block) {
		String[] targTexts = null;
		int startIdx = 0;
		int targBlockIdx = 0;

		startIdx = 0;
		targBlockIdx = 0;
		targTexts = new String[block.getParamCount()];

		// A single missing target text blanks every entry of the block.
		try {
			for (int k = startIdx; k < block.getParamCount(); k++) {
				TargetText[] t = block.getParam(k).getTargetText();
				targTexts[targBlockIdx] = t[0].getLocaleText();
				++targBlockIdx;
			}
		} //In case there is no translation available for a param comment
		//all target texts are set to empty strings.
		catch (Exception e) {
			e.printStackTrace();
			for (int k = startIdx; k < targTexts.length; k++) {
				targTexts[k] = "";
			}
		}

		return targTexts;
	}


	/**
	 * For each data block that can be opened, imports the data-word comments. The block is
	 * reported as modified or as imported, as for code blocks.
	 */
	protected void importDataWordComments(DataWordComments dwComments, ProjectLanguageImportSummary summary) {

		if (dwComments == null)
			return;

		for (int t_index = 0; t_index < dwComments.getDWBlockCount(); t_index++) {
			DWBlock dwBlock = dwComments.getDWBlock(t_index);

			Integer xmlBlockNumber = new Integer(dwBlock.getNumber());
			boolean is_FS = (dwBlock.getSection() == BlockSection.FS) ? true : false;

			int currentNo = 0;
			String blockName = BlockUtils.getBlockName((short) dwBlock.getNumber(), is_FS);

			// Blocks that cannot be opened are skipped after the summary has recorded the reason.
			if (!isBlockOpenable( (short) dwBlock.getNumber(), blockName, is_FS, summary)) {
				continue;
			}

			String[] refTexts = getReferenceDWCommentsForDWBlock(dwBlock);

			// An empty block is skipped; the following blocks are still imported.
			if (refTexts.length == 0)
				continue;

			// Checked before ImportDBComments, against the project's texts from before the import.
			boolean hasContentChanged = _openProject.HasDBCommentsChanged(xmlBlockNumber.shortValue(), is_FS,
					_metaParsehandler.getReferenceLanguage(), refTexts);
			boolean importSuccess =    _openProject.ImportDBComments(
					xmlBlockNumber.shortValue(),
					is_FS,
					_metaParsehandler.getReferenceLanguage(),
					_metaParsehandler.getTargetLanguages()[0],
					refTexts,
					getTranslatedDWCommentsForDWBlock(dwBlock));

			// A modified block is imported but reported as modified, not as successful.
			if (hasContentChanged) {
				summary.sendImportBlockMessage((short) 5, blockName);
				summary.indicateBlockModified();
			} else if (importSuccess) {
				summary.indicateSuccessfulBlockImports(xmlBlockNumber, is_FS);
			}
		}
	}

	/**
	 * One reference text per variable, in file order, index-aligned with the translated array.
	 */
	private String[] getReferenceDWCommentsForDWBlock(DWBlock currentBlock) {
		String[] refTexts = null;

		refTexts = new String[currentBlock.getVarCount()];

		for (int m = 0; m < currentBlock.getVarCount(); m++) {
			refTexts[m] = currentBlock.getVar(m).getRefText().getContent();
		}
		return refTexts;
	}

	/**
	 * A missing target text for any variable blanks the whole array.
	 */
	private String[] getTranslatedDWCommentsForDWBlock(DWBlock currentBlock) {
		String[] targTexts = null;
		int startIdx = 0;
		int targBlockIdx = 0;

		startIdx = 0;
		targBlockIdx = 0;
		targTexts = new String[currentBlock.getVarCount()];

		//In case there is no translation available for a data word comment
		//all target texts are set to empty strings.
		try {
			for (int k = startIdx; k < currentBlock.getVarCount(); k++) {
				TargetText[] t = currentBlock.getVar(k).getTargetText();
				targTexts[targBlockIdx] = t[0].getLocaleText();
				++targBlockIdx;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			for (int k = startIdx; k < targTexts.length; k++) {
				targTexts[k] = "";
			}
		}

		return targTexts;
	}


	/**
	 * Imports allocation-table comments, always for the FS section and for the ST section only
	 * when the single-allocation-table state is off.
	 */
	protected void importSymbolTableComments(SymbolComments symbolComments, ProjectLanguageImportSummary summary) {

		// The reference and target arrays come from the same filter over the same list, so index i
		// of both refers to the same entry.
		String[] fsRefTexts = getFSReferenceSymbolTableComments(symbolComments);

		String[] fsTargTexts = getFSTranslatedSymbolTableComments(symbolComments);

		//FS Comments
		_openProject.ImportSymComments(
				true,
				_metaParsehandler.getReferenceLanguage(),
				_metaParsehandler.getTargetLanguages()[0],
				fsRefTexts,
				fsTargTexts);
		// While this state is on, only the FS section's comments are imported.
		boolean intelSingleAllocation = Application.instance().getStateManager().getState("INTELSINGLE_ALLOCATION_TABLE").getState();

		//ST Comments
		if (!intelSingleAllocation) {
			String[] stRefTexts = getSTReferenceSymbolTableComments(symbolComments);

			String[] stTargTexts = getSTTranslatedSymbolTableComments(symbolComments);

			_openProject.ImportSymComments(
					false,
					_metaParsehandler.getReferenceLanguage(),
					_metaParsehandler.getTargetLanguages()[0],
					stRefTexts,
					stTargTexts);
		}
	}

	/**
	 * Target texts of the allocations whose section type is 1, in file order. An allocation with
	 * no target text throws.
	 */
	private String[] getSTTranslatedSymbolTableComments(SymbolComments symbolComments) {
		String[] stTargTexts;
		Vector stRefViewAllocs = new Vector();
		Alloc alloc = null;
		int allocSection = -1;

		for (int i = 0; i < symbolComments.getAllocCount(); i++) {
			alloc = symbolComments.getAlloc(i);
			allocSection = alloc.getSection().getType();

			// 1 = ST section
			if (allocSection == 1) {
				stRefViewAllocs.add(alloc);
			}
		}

		// Sized after filtering, so the array length equals the number of ST entries.
		stTargTexts = new String[stRefViewAllocs.size()];
		for (int p = 0; p < stRefViewAllocs.size(); p++) {
			//Only the first target text of each entry is imported
			alloc = (Alloc) stRefViewAllocs.get(p);
			stTargTexts[p] = alloc.getTargetText()[0].getLocaleText();
		}

		return stTargTexts;
	}

	/**
	 * Target texts of the allocations whose section type is 0, in the same order as
	 * getFSReferenceSymbolTableComments.
	 */
	private String[] getFSTranslatedSymbolTableComments(SymbolComments symbolComments) {
		String[] fsTargTexts;
		Vector fsRefViewAllocs = new Vector();
		Alloc alloc = null;
		int allocSection = -1;


		for (int i = 0; i < symbolComments.getAllocCount(); i++) {
			alloc = symbolComments.getAlloc(i);
			allocSection = alloc.getSection().getType();
			// 0 = FS section
			if (allocSection == 0) {
				fsRefViewAllocs.add(alloc);
			}
		}

		fsTargTexts = new String[fsRefViewAllocs.size()];
		for (int p = 0; p < fsRefViewAllocs.size(); p++) {
			//Only the first target text of each entry is imported
			alloc = (Alloc) fsRefViewAllocs.get(p);
			fsTargTexts[p] = alloc.getTargetText()[0].getLocaleText();
		}

		return fsTargTexts;
	}

	/**
	 * Reference texts of the section-type-1 allocations, aligned with
	 * getSTTranslatedSymbolTableComments.
	 */
	private String[] getSTReferenceSymbolTableComments(SymbolComments symbolComments) {
		String[] stRefTexts;
		Vector stRefViewAllocs = new Vector();
		Alloc alloc = null;
		int allocSection = -1;

		for (int i = 0; i < symbolComments.getAllocCount(); i++) {
			alloc = symbolComments.getAlloc(i);
			allocSection = alloc.getSection().getType();
			if (allocSection == 1) {
				stRefViewAllocs.add(alloc);
			}
		}

		stRefTexts = new String[stRefViewAllocs.size()];
		for (int p = 0; p < stRefViewAllocs.size(); p++) {
			alloc = (Alloc) stRefViewAllocs.get(p);
			stRefTexts[p] = alloc.getRefText().getContent();
		}

		return stRefTexts;
	}

	/**
	 * Reference texts of the section-type-0 allocations, aligned with
	 * getFSTranslatedSymbolTableComments.
	 */
	private String[] getFSReferenceSymbolTableComments(SymbolComments symbolComments) {
		String[] fsRefTexts;
		Vector fsRefViewAllocs = new Vector();

		Alloc alloc = null;
		int allocSection = -1;

		for (int i = 0; i < symbolComments.getAllocCount(); i++) {
			alloc = symbolComments.getAlloc(i);
			allocSection = alloc.getSection().getType();
			if (allocSection == 0) {
				fsRefViewAllocs.add(alloc);
			}
		}

		fsRefTexts = new String[fsRefViewAllocs.size()];
		for (int p = 0; p < fsRefViewAllocs.size(); p++) {
			alloc = (Alloc) fsRefViewAllocs.get(p);
			fsRefTexts[p] = alloc.getRefText().getContent();
		}

		return fsRefTexts;
	}

	/**
	 * Imports each project description by its section. "FS" passes true and "ST" passes false, and
	 * any other section value is ignored. Only the first target text is used.
	 */
	private void importProjectDescription(ProjectProp projectProp) {

		ProjectDesc projectDesc = null;

		for (int i = 0; i < projectProp.getProjectDescCount(); i++) {
			projectDesc = projectProp.getProjectDesc(i);

			String section = projectDesc.getProjectSection();

			if (section.equals("FS"))
				_openProject.ImportProjDesc(true, _metaParsehandler.getReferenceLanguage(), _metaParsehandler.getTargetLanguages()[0],
						projectDesc.getRefText().getContent(),
						projectDesc.getTargetText()[0].getLocaleText());
			else if (section.equals("ST"))
				_openProject.ImportProjDesc(false, _metaParsehandler.getReferenceLanguage(), _metaParsehandler.getTargetLanguages()[0],
						projectDesc.getRefText().getContent(),
						projectDesc.getTargetText()[0].getLocaleText());
		}

	}

	/**
	 * Returns the first eight characters of the fifteen before the first ".ptf", or null when the
	 * name is too short or has no underscore at position 8. For example, "Proj12345678_654321.ptf"
	 * gives "12345678".
	 */
	private String extractDateFromFile() {
		String fileName = _importFile;
		String date = null;
		// The ".ptf" must start at index 15 or later, so the fifteen-character window fits inside
		// the name.
		if (fileName != null && fileName.indexOf(".ptf") >= 15) {
			int extensionSeparator = fileName.indexOf(".ptf");
			String zipFileDate = fileName.substring(extensionSeparator - 15, extensionSeparator);
			if (zipFileDate.indexOf("_") == 8) {
				date = zipFileDate.substring(0, 8);
			}
		}
		return date;
	}

	/**
	 * Returns the six characters after the underscore in the same window. For example,
	 * "Proj12345678_654321.ptf" gives "654321", and a name that fails the date pattern gives null.
	 */
	private String extractTimeFromFile() {
		String fileName = _importFile;
		String time = null;
		if (fileName != null && fileName.indexOf(".ptf") >= 15) {
			int extensionSeparator = fileName.indexOf(".ptf");
			String zipFileDate = fileName.substring(extensionSeparator - 15, extensionSeparator);
			if (zipFileDate.indexOf("_") == 8) {
				time = zipFileDate.substring(9, 15);
			}
		}
		return time;
	}


	/**
	 * Returns true when any reference text in the file differs from the project's current text.
	 * The comparison covers events, actions and device texts of bit/word types, user MBS types and
	 * the instances of user and standard MBS types, followed by priorities, responsibilities and
	 * ranges.
	 */
	protected boolean hasDiagnosticTextChanged(TextMapping textMapping) {

		// Reset here so the result covers only this file. The event and action checks return at
		// once once it is true.
		_diagnosticTextChanged = false;

		Diagnostics diagnostics = textMapping.getDiagnostics();
		Locale n_locale = new Locale(_metaParsehandler.getReferenceLanguage(), "", "");
		if (diagnostics != null) {
			UserDiag[] userDiags = diagnostics.getUserDiag();

			IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();

			PgUserDiag[] allUserDiagSigniticationObjs = pvisAdapter.getBitWordDiagnosticTypes();
			// The adapter's arrays are cast to PgMbsDiag[], so they must really have that runtime
			// type.
			PgMbsDiag[] allUserMbsDiagSigniticationObjs = (PgMbsDiag[])pvisAdapter.getUserMbsDiagnosticTypes();
			PgMbsDiag[] allPilzMbsDiagSigniticationObjs = (PgMbsDiag[])pvisAdapter.getPilzMbsDiagnosticTypes();

			// Bit/word diagnostics are matched by id, and every matching project type is compared.
			for (int i = 0; i < userDiags.length; i++) {
				UserDiag userDiag = userDiags[i];
				String codeBlkDiagId = userDiag.getId();
				PgUserDiag correspondingPgBlockInPvis = null;

				for (int j = 0; j < allUserDiagSigniticationObjs.length; j++) {
					PgUserDiag userDiagSignObj = allUserDiagSigniticationObjs[j];
					String currentId = userDiagSignObj.getId();
					if (codeBlkDiagId.equals(currentId)) {
						correspondingPgBlockInPvis = userDiagSignObj;
						this.checkHasEventsTextChanged(userDiag.getDiagEvent(), correspondingPgBlockInPvis.getDiagEvent());
					}
				}//end for
			}//end for

			MbsDiag[] mbsDiags = diagnostics.getMbsDiag();
			for(int i=0; i<mbsDiags.length; i++)
			{
				MbsDiag mbsDiag = mbsDiags[i];
				String mbsDiagId = mbsDiag.getId();
				PgMbsDiag correspondingPgType = null;

				for(int j=0; j<allUserMbsDiagSigniticationObjs.length; j++)
				{
					PgMbsDiag userMbsDiagSignObj = allUserMbsDiagSigniticationObjs[j];
					String currentId = userMbsDiagSignObj.getId();
					if (mbsDiagId.equals(currentId)) {
						correspondingPgType = userMbsDiagSignObj;
						this.checkHasEventsTextChanged(mbsDiag.getDiagEvent(), correspondingPgType.getDiagEvent());
					}
				}

				// Every file MBS entry is also compared with the instances of each user MBS type
				// that share its id.
				for (int j = 0; j < allUserMbsDiagSigniticationObjs.length; j++) {
					PgMbsDiag mbsDagSignObj = allUserMbsDiagSigniticationObjs[j];
					PgMbsDiag[] instances = (PgMbsDiag[]) mbsDagSignObj.getInstances();
					for (int k = 0; k < instances.length; k++) {
						PgMbsDiag mbsDiagSignObjInstance = instances[k];
						String instanceObjId = mbsDiagSignObjInstance.getId();

						if (instanceObjId.equals(mbsDiagId)) {
							this.checkHasEventsTextChanged(mbsDiags[i].getDiagEvent(), mbsDiagSignObjInstance.getDiagEvent());
						}
					}
				}

				// Instances of standard MBS types take part in the comparison as well.
				for(int j=0; j < allPilzMbsDiagSigniticationObjs.length; j++)
				{
					PgMbsDiag mbsDiagSignObj = allPilzMbsDiagSigniticationObjs[j];
					PgMbsDiag[] instances = (PgMbsDiag[]) mbsDiagSignObj.getInstances();
					for(int k=0; k<instances.length; k++)
					{
						PgMbsDiag mbsDiagSignObjInstance = instances[k];
						String instanceObjId = mbsDiagSignObjInstance.getId();

						if (instanceObjId.equals(mbsDiagId)) {
							this.checkHasEventsTextChanged(mbsDiags[i].getDiagEvent(), mbsDiagSignObjInstance.getDiagEvent());
						}
					}
				}
			}


			// Priorities and responsibilities compare the file's reference text with the object's
			// current name. Ranges instead use their name in the reference locale.
			Iterator userIter = pvisAdapter.getUserPriorityList();
			Priority[] currentProjPrioritys = textMapping.getPriorityList().getPriority();

			while (userIter.hasNext()) {
				PgPriority pgPriority = (PgPriority) userIter.next();
				if(pgPriority != null) {
					int pgPriorityCode = pgPriority.getCode();
					for (int l = 0; l < currentProjPrioritys.length; l++) {
						int currentProjPriorityCode = currentProjPrioritys[l].getCode();
						if (pgPriorityCode == currentProjPriorityCode) {
							if (!currentProjPrioritys[l].getRefText().getContent().equals(pgPriority.getName())) {
								_diagnosticTextChanged = true;
							}
						}
					}
				}
			}

			userIter = null;
			currentProjPrioritys = null;


			userIter = pvisAdapter.getUserResponsibilityList();
			Responsibility[] currentProjResponsibilitys = textMapping.getResponsibilityList().getResponsibility();
			while (userIter.hasNext()) {
				PgResponsibility pgResponsibility = (PgResponsibility) userIter.next();
				if(pgResponsibility != null) {
					int pgResponCode = pgResponsibility.getCode();
					for (int m = 0; m < currentProjResponsibilitys.length; m++) {
						int currentProjResponsCode = currentProjResponsibilitys[m].getCode();
						if (pgResponCode == currentProjResponsCode) {
							if (!currentProjResponsibilitys[m].getRefText().getContent().equals(pgResponsibility.getName())) {
								_diagnosticTextChanged = true;
							}
						}
					}
				}
			}

			userIter = null;
			currentProjResponsibilitys = null;

			Range[] currentProjRange = textMapping.getRangeList().getRange();

			userIter = pvisAdapter.getUserRangeList();
			while (userIter.hasNext()) {
				PgRange pgRange = (PgRange) userIter.next();
				if(pgRange != null) {

					int pgRangeCode = pgRange.getCode();
					for (int m = 0; m < currentProjRange.length; m++) {
						int currentProjRangeCode = currentProjRange[m].getCode();
						if (pgRangeCode == currentProjRangeCode) {
							// A range is compared by its name in the reference locale.
							if (!currentProjRange[m].getRefText().getContent().equals(pgRange.getNameForLocale(n_locale))) {
								_diagnosticTextChanged = true;
							}
						}
					}
				}
			}

			userIter = null;
			currentProjRange = null;
		}

		return _diagnosticTextChanged;
	}

	/**
	 * Parses translation.xml with a fresh handler and returns whether it holds any translations. A
	 * selected kind of text that is absent is switched off with a message, so the remaining kinds
	 * can still be imported.
	 */
	private boolean checkIfThereAreTranslations(String fileName) throws IOException, SAXException {
		_transParsehandler = new TranslationFileContentHandler();
		SAXParser xrp = createParser();
		xrp.setContentHandler(_transParsehandler);
		FileInputStream in = new FileInputStream(new File(fileName));
		InputSource is = new InputSource(in);
		try {
			// A parse error is rethrown as a new SAXException, with a fixed text when the original
			// has no message.
			xrp.parse(is);

		} catch (SAXException e) {
			if (e.getMessage() == null)
				throw new SAXException("Error Parsing translation.xml");
			else
				throw new SAXException(e.getMessage());
		}

		boolean translationsAvailable = _transParsehandler.areThereTranslations();

		// An empty file shows an error dialog, and startImport stops because this method returns
		// false.
		if (!translationsAvailable) {
			//There is no data to import.
			this.displayNoDataToTrans();
		} else {
			/* If any of the texts do not exist then its ok to import all the rest..  but you have to alert the user
			 * that that data doesn't exist...
			 */
			if (_importDiagTexts) {
				// Diagnostic texts are dropped when the file has no diagnostic comments.
				boolean diagnosticsCommentsExist = _transParsehandler.areDiagnosticCommentsInTranslation();
				if (!diagnosticsCommentsExist) {
					//tell the user that no diagnostics comments exist. Diag Texts cannot be imported.
					_importDiagTexts = false;
					MessageRouter.instance().addMessage(ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_NO_DIAGNOSTIC_DATA"), 1610612736L);
				}
			}

			// Project texts are dropped when the file has no code comments.
			if (_importProjTexts) {
				boolean projectTextsExist = _transParsehandler.areCodeCommentsInTranslation();
				if (!projectTextsExist) {
					//tell the user that no project texts exist. Project Texts cannot be imported.
					_importProjTexts = false;
					MessageRouter.instance().addMessage(ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_NO_CODE_DATA"), 1610612736L);
				}
			}
		}

		// Asks the handler again and returns the same answer as above.
		return _transParsehandler.areThereTranslations();
	}


	/**
	 * Every parser used here has external general and parameter entities and external DTD loading
	 * switched off, so a parse reads only the stream it is given.
	 */
	private static SAXParser createParser() throws SAXException {
		SAXParser parser = new SAXParser();
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return parser;
	}

	/**
	 * The generic yes/no warning used for project-text and diagnostic conflicts. Only YES_OPTION
	 * continues.
	 */
	private int displayImportConflictMessage () {

		return Pilz_JOptionPane.showConfirmDialog(ProgressDialog.getInstance(),
				ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_CONFLICT"),
				Application.instance().getDialogTitle(),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null);
	}

	/**
	 * Error dialog naming the project the file was exported from.
	 */
	private void displayWrongProjectError(String referencedProjectFileName) {
		Pilz_JOptionPane.showMessageDialog(_controller.getProjLangDialog(), ResUtils.getArgString("PROJECT_LANGUAGE_TRANS_FROM_FOREIGN_PROJ",new Object[]{referencedProjectFileName}),
				Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shown when the translation file holds no translations at all.
	 */
	private void displayNoDataToTrans() {
		Pilz_JOptionPane.showMessageDialog(_controller.getProjLangDialog(), PilzResourceManager.instance().getResourceString("PROJECT_LANGUAGE_IMPORT_NO_DATA"),
				Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shown when the meta file's reference language is not one of the project's languages.
	 */
	private void displayNoRefLangError() {
		Pilz_JOptionPane.showMessageDialog(_controller.getProjLangDialog(), PilzResourceManager.instance().getResourceString("PROJECT_LANGUAGE_IMPORT_NOREF_LANG"),
				Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Always returns false. The message names the last target language in the meta file.
	 */
	private boolean displayMaxLangsError(String[] targetLangs) {
		boolean success = false;


		String targetLang = "";

		// Example: with two target languages the message shows the one at index 1.
		String langCode = targetLangs[this._metaParsehandler.getNumberOfTargetLanguages() - 1];

		Locale targetLangLocale = new Locale(langCode);
		Object[] args = { targetLangLocale.getDisplayLanguage() };

		Pilz_JOptionPane.showMessageDialog(_controller.getProjLangDialog(), ResUtils.getArgString("PROJECT_LANGUAGE_CANNOT_IMPORT_MAX_LANGS_REACHED", args),
				Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);

		return success;
	}

	/**
	 * Shows the full meta path that was expected but not found.
	 */
	private void displayCantFindMetaError(String filename) {
		Pilz_JOptionPane.showMessageDialog(_controller.getProjLangDialog(), ResUtils.getArgString("PROJECT_LANGUAGE_CANT_FIND_META", new Object[]{filename}),
				Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows a fixed message to the user, and logs the parser's message to both loggers and to the
	 * console.
	 */
	private void displayMetaError(SAXException e) {
		Pilz_JOptionPane.showMessageDialog(_controller.getProjLangDialog(), PilzResourceManager.instance().getResourceString("PROJECT_LANGUAGE_IMPORT_META_INVALID"),
				Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
		ILogger.Singleton.getInstance().log(4, e.getMessage());
		Application.instance().getLogger(ProjectLanguageImportManager.class.getName()).error(e.getMessage());
		e.printStackTrace();
	}

	/**
	 * Shown when the import file name does not match the date and time pattern.
	 */
	private void displayPTFFormatError() {
		Pilz_JOptionPane.showMessageDialog(_controller.getProjLangDialog(), PilzResourceManager.instance().getResourceString("PROJECT_LANGUAGE_IMPORT_INVALID_FILE"),
				Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * A yes marks the existing target language for removal, so that the import can recreate it;
	 * importText removes it once no conflict dialog is declined.
	 */
	private boolean displayTargetAlreadyExistsDialog(String targLang) {
		// Only YES_OPTION sets the overwrite field and returns true. No or closing the dialog
		// leaves it null.
		boolean success = false;

		Locale targetLangLocale = new Locale(targLang);
		Object[] args = { targetLangLocale.getDisplayLanguage() };

		int result = Pilz_JOptionPane.showConfirmDialog(_controller.getProjLangDialog(),
				IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("PROJECT_LANGUAGE_IMPORT_TARGET_LANG_EXISTS", args),
				Application.instance().getDialogTitle(),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);

		if (result == JOptionPane.YES_OPTION) {
			_languageToOverwrite = targLang;
			success = true;
		}

		return success;
	}

	/**
	 * Shown when the target language is the project's primary language. The message does not
	 * include the language.
	 */
	private void displayImportOverPrimaryDialog(String targetLang) {
		Pilz_JOptionPane.showMessageDialog(_controller.getProjLangDialog(), PilzResourceManager.instance().getResourceString("PROJECT_LANGUAGE_CANNOT_IMPORT_PRIMARY"),
				Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Adds a failure message and always returns false. Only the caller prints the exception.
	 */
	private boolean handleException(Exception e) {
		// Display to the end-user that the Import process has failed...
		MessageRouter.instance().addMessage(ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_PROCESS_FAILED"),
				-2147483648L);

		return false;
	}

	/**
	 * Compares, for each file action matched by code, the device texts and the action text in the
	 * reference language with the project. It returns the sticky change flag, at once when that
	 * flag is already true.
	 */
	protected boolean checkHasActionsTextChagned(DiagAction[] diagActions, PgDiagAction[] pgDiagActions) {

		if (_diagnosticTextChanged)
			return _diagnosticTextChanged;

		Locale n_locale = new Locale(_metaParsehandler.getReferenceLanguage(), "", "");

		for (int k = 0; k < diagActions.length; k++) {
			DiagAction diagAction = diagActions[k];
			int code = diagAction.getActionCode();

			for (int l = 0; l < pgDiagActions.length; l++) {
				PgDiagAction parentAction = pgDiagActions[l];
				int parentActionCode = parentAction.getActionCode();
				UserDevice userDevice = null;
				PgDevice pvisDevice = null;
				// Only the first project action with the same code is compared, because of the
				// break at the end of this block.
				if (parentActionCode == code) {

					userDevice = diagAction.getLocation().getUserDevice();
					pvisDevice = parentAction.getLocation().getUserDefDevice();

					if(userDevice != null)
					{
						if(userDevice.getEquipDesc() != null)
							if(userDevice.getEquipDesc().getRefText() != null)
							{

								if(!userDevice.getEquipDesc().getRefText().getContent().equals(pvisDevice.getEquipLocation(n_locale)))
									_diagnosticTextChanged = true;
							}

						if(userDevice.getEquipId() != null)
							if(userDevice.getEquipId().getRefText() != null)
							{
								if(!userDevice.getEquipId().getRefText().getContent().equals(pvisDevice.getEquipId(n_locale)))
									_diagnosticTextChanged = true;
							}

						if(userDevice.getDeviceName() != null)
							if(userDevice.getDeviceName().getRefText() != null)
							{
								if(!userDevice.getDeviceName().getRefText().getContent().equals(pvisDevice.getDeviceName(n_locale)))
									_diagnosticTextChanged = true;
							}
					}
					// The action text is compared with the project action's text in the reference
					// locale.
					if (!diagActions[k].getActionText().getRefText().getContent().equals(pgDiagActions[l].getActionText(n_locale) )) {
						_diagnosticTextChanged = true;
					}

					break;
				}
			}
		}

		return _diagnosticTextChanged;
	}

	/**
	 * Compares events matched by code, including their device texts, event text and actions. It
	 * returns the sticky change flag, at once when that flag is already true.
	 */
	protected boolean checkHasEventsTextChanged(DiagEvent[] diagEvents, PgDiagEvent[] pgDiagEvents) {
		if (_diagnosticTextChanged)
			return _diagnosticTextChanged;

		Locale n_locale = new Locale(_metaParsehandler.getReferenceLanguage(), "", "");

		for (int k = 0; k < diagEvents.length; k++) {
			DiagEvent errorEvent = diagEvents[k];
			int code = errorEvent.getEventCode();

			for (int l = 0; l < pgDiagEvents.length; l++) {
				PgDiagEvent currErrorEvent = pgDiagEvents[l];

				int currCode = currErrorEvent.getEventCode();
				// Only the first project event with the same code is compared.
				if (currCode == code) {

					UserDevice userDevice = errorEvent.getLocation().getUserDevice();
					PgDevice pvisDevice = currErrorEvent.getLocation().getUserDefDevice();

					if(userDevice != null)
					{
						if(userDevice.getEquipDesc() != null)
							if(userDevice.getEquipDesc().getRefText() != null)
							{
								if(!userDevice.getEquipDesc().getRefText().getContent().equals(pvisDevice.getEquipLocation(n_locale)))
									_diagnosticTextChanged = true;
							}

						if(userDevice.getEquipId() != null)
							if(userDevice.getEquipId().getRefText() != null)
							{
								if(!userDevice.getEquipId().getRefText().getContent().equals(pvisDevice.getEquipId(n_locale)))
									_diagnosticTextChanged = true;
							}

						if(userDevice.getDeviceName() != null)
							if(userDevice.getDeviceName().getRefText() != null)
							{
								if(!userDevice.getDeviceName().getRefText().getContent().equals(pvisDevice.getDeviceName(n_locale)))
									_diagnosticTextChanged = true;
							}
					}

					if (errorEvent != null)
						if (errorEvent.getEventText().getRefText() != null  ) {
							if (!errorEvent.getEventText().getRefText().getContent().equals(currErrorEvent.getEventText(n_locale))) {
								_diagnosticTextChanged = true;
							}
						}
					// The action check returns at once with true when the flag is already set, so
					// a change found above is kept.
					_diagnosticTextChanged = checkHasActionsTextChagned(errorEvent.getDiagAction(), currErrorEvent.getDiagAction());
					break;
				}
			}
		}

		return _diagnosticTextChanged;
	}


	/**
	 * Returns true as soon as an openable data block's reference texts differ from the project.
	 * Blocks that cannot be opened are skipped quietly, since no summary is passed.
	 */
	private boolean doConflictsExistInDataWordComments(
			DataWordComments dwComments) {

		if (dwComments == null)
			return false;

		for (int t_index = 0; t_index < dwComments.getDWBlockCount(); t_index++) {
			DWBlock dwBlock = dwComments.getDWBlock(t_index);

			Integer xmlBlockNumber = new Integer(dwBlock.getNumber());
			boolean is_FS = (dwBlock.getSection() == BlockSection.FS) ? true : false;

			int currentNo = 0;


			String blockName = BlockUtils.getBlockName((short) dwBlock.getNumber(), is_FS);

			if (!this.isBlockOpenable((short) dwBlock.getNumber(), blockName, is_FS, null))
				continue;

			String[] refTexts = getReferenceDWCommentsForDWBlock(dwBlock);

			if (refTexts.length == 0)
				return false;


			// The first changed block ends the scan with true.
			boolean hasContentChanged = _openProject.HasDBCommentsChanged(xmlBlockNumber.shortValue(), is_FS,
					_metaParsehandler.getReferenceLanguage(), refTexts);

			if (hasContentChanged) return true;

		}

		return false;
	}

	/**
	 * Returns true when the FS reference texts differ from the project, or the ST texts do while
	 * the single-allocation-table state is off.
	 */
	private boolean doConflictsExistInSymbolTable(SymbolComments symbolComments) {
		String[] fsRefTexts = getFSReferenceSymbolTableComments(symbolComments);

		int currentNo = 0;

		//FS Comments
		boolean hasContentChanged = _openProject.HasSymCommentsChanged(
				true,
				_metaParsehandler.getReferenceLanguage(),
				fsRefTexts);

		if (hasContentChanged) return true;

		// Same state check as in importSymbolTableComments, so the ST section is compared exactly
		// when it would be imported.
		boolean intelSingleAllocation = Application.instance().getStateManager().getState("INTELSINGLE_ALLOCATION_TABLE").getState();

		//ST Comments
		if (!intelSingleAllocation) {
			String[] stRefTexts = getSTReferenceSymbolTableComments(symbolComments);

			hasContentChanged = _openProject.HasSymCommentsChanged(
					false,
					_metaParsehandler.getReferenceLanguage(),
					stRefTexts);

			if (hasContentChanged) return true;
		}

		return false;
	}

	/**
	 * Checks whether any of the block params match up with the open project
	 * @param paramComments the params from the import file
	 * @return true if any of the param comments do not match with the open project
	 */
	private boolean doConflictsExistInBlockParams(ParamComments paramComments) {

		// Returns true at the first block whose parameter reference texts differ. Unlike the code
		// and data-word checks, this one does not test whether the block can be opened.
		if (paramComments == null)
			return false;

		for (int i = 0; i < paramComments.getBlockCount(); i++) {

			Block block = paramComments.getBlock(i);
			Integer xmlBlockNumber = new Integer(block.getNumber());
			boolean is_FS = (block.getSection() == BlockSection.FS) ? true : false;

			String[] refTexts = getReferenceParamCommentsForBlock(block);

			if (refTexts.length != 0) {

				if (_openProject.HasCBParamCommentsChanged(xmlBlockNumber.shortValue(), is_FS,
						_metaParsehandler.getReferenceLanguage(), refTexts)) return true;
			}

		}

		return false;
	}

	/**
	 * Returns true if any kind of text conflicts. Code, parameter, data word, allocation table,
	 * then Safety Bus and hardware texts are checked, and the Safety Bus arrays are always loaded.
	 */
	private boolean doConflictsExistInProjectTexts(TextMapping textMapping) {

		// Code-block and parameter conflicts, then data-word and allocation-table conflicts, all
		// set the generic flag. Bus and hardware checks follow only when the file has such texts.
		if (_transParsehandler.areBlockCommentsInTranslation() || _transParsehandler.areParamCommentsInTranslation()) {


			if (_transParsehandler.areBlockCommentsInTranslation() && doConflictsExistInCodeBlockComments(textMapping.getCodeComments())) {
				_displayGenericConflictsMessage = true;
			}

			if (_transParsehandler.areParamCommentsInTranslation() && doConflictsExistInBlockParams(textMapping.getParamComments())) {
				_displayGenericConflictsMessage = true;
			}
		}


		if (_transParsehandler.areDataWordCommentsInTranslation() && doConflictsExistInDataWordComments(textMapping.getDataWordComments())) {
			_displayGenericConflictsMessage = true;
		}

		if (_transParsehandler.areAllocTableCommentsInTranslation() && doConflictsExistInSymbolTable(textMapping.getSymbolComments())) {
			_displayGenericConflictsMessage = true;
		}

		// Loads the project's reference texts for both interfaces and the hardware configuration.
		// These arrays also feed importSafteyBusAndHardwareInformation later.
		if(_transParsehandler.isSafetyBusInformationInTranslation())
		{
			_sbusInterface0Texts = Application.instance().getProject().GetSBusAndHardwareInformation(_metaParsehandler.getReferenceLanguage(), SAFTEYBUS_INTERFACE_0);
			_sbusInterface1Texts = Application.instance().getProject().GetSBusAndHardwareInformation(_metaParsehandler.getReferenceLanguage(), SAFTEYBUS_INTERFACE_1);
			_hardwareConfigurationTexts = Application.instance().getProject().GetSBusAndHardwareInformation(_metaParsehandler.getReferenceLanguage(), HARDWARE_CONFIGURATOR_INTERFACE);

			ISBusInterfaceInfoResult result = null;
			// Checks activation only when the file has texts for interface 0. An interface must be
			// both activated and valid to pass without a dialog.
			if(_sbus0TranslationsAvailable)
			{
				result = Application.instance().getProject().GetSafetyBusInterfaceInfo();
				boolean isActivatedandValid = (result.getSBusInterfaceInfo0().isActivated() && result.getSBusInterfaceInfo0().isValid() == true);
				if(!isActivatedandValid)
				{
					if(this.displayImportConflictMessageForSBInterfaceDeactivated(SAFTEYBUS_INTERFACE_0) != JOptionPane.YES_OPTION)
					{
						// Declining drops this interface's reference texts, so it is neither
						// checked below nor imported.
						_sbusInterface0Texts = null;
					}
					else
					{
						// Accepting keeps the reference texts, so the interface is checked and
						// imported as usual.
						result = null;
					}
				}


			}

			if(_sbus1TranslationsAvailable)
			{
				result = Application.instance().getProject().GetSafetyBusInterfaceInfo();
				boolean isActivatedandValid = (result.getSBusInterfaceInfo1().isActivated() && result.getSBusInterfaceInfo1().isValid() == true);

				if(!isActivatedandValid)
				{
					if(this.displayImportConflictMessageForSBInterfaceDeactivated(SAFTEYBUS_INTERFACE_1) != JOptionPane.YES_OPTION)
					{
						_sbusInterface1Texts = null;
					}
					else
					{
						result = null;
					}
				}
			}

			// Hardware checks run only when the project returned hardware reference texts.
			if(_hardwareConfigurationTexts != null)
			{
				// A changed configuration is detected through the slot -1 entry. While it is set,
				// checkIfConflictExistInProject shows only the single changed-configuration
				// dialog.
				if(hasPSSChanged(textMapping.getSafetyBusDevice()))
					_PSShasChanged = true;

				// This check can also null file devices whose slot is not in the project's
				// hardware list.
				if(doConflictsExistInSafetyBusAndHWInformation(textMapping.getSafetyBusDevice(), HARDWARE_CONFIGURATOR_INTERFACE))
				{
					_conflictsExistInHardwareConfig = true;
				}
			}

			// Each remaining interface is checked for changed texts and for file devices missing
			// from the project.
			if(_sbusInterface0Texts != null)
			{
				if(doConflictsExistInSafetyBusAndHWInformation(textMapping.getSafetyBusDevice(), SAFTEYBUS_INTERFACE_0))
					_conflictsExistInSB0Interface = true;

				if(areAnyDevicesDeletedFromSBInterface(textMapping.getSafetyBusDevice(), SAFTEYBUS_INTERFACE_0))
					_deviceDeletedSB0Interface = true;
			}

			if(_sbusInterface1Texts != null)
			{
				if(doConflictsExistInSafetyBusAndHWInformation(textMapping.getSafetyBusDevice(), SAFTEYBUS_INTERFACE_1))
					_conflictsExistInSB1Interface = true;

				if(areAnyDevicesDeletedFromSBInterface(textMapping.getSafetyBusDevice(), SAFTEYBUS_INTERFACE_1))
					_deviceDeletedSB1Interface = true;

			}

			// Any generic, bus or hardware conflict sets the combined flag that makes
			// checkIfConflictExistInProject run its bus and hardware dialogs.
			if(_displayGenericConflictsMessage ||
					_PSShasChanged ||
					_conflictsExistInSB0Interface ||
					_conflictsExistInSB1Interface ||
					_conflictsExistInHardwareConfig ||
					_deviceDeletedSB0Interface ||
					_deviceDeletedSB1Interface)
			{
				_conflictsExistInSBusHWInformation = true;
				return true;
			}

			result = null;
		}

		// Without bus or hardware texts, or with none of their flags set, only the generic flag
		// decides.
		return _displayGenericConflictsMessage;
	}

	/**
	 * Finds the hardware device with slot -1 in the file and compares its type with the project's
	 * entry. A different type, or no slot -1 entry at all, counts as a change.
	 */
	public boolean hasPSSChanged(SafetyBusDevice sbdevice)
	{
		// No hardware reference texts means nothing to compare, so the answer is no change.
		if(_hardwareConfigurationTexts == null)
			return false;

		int offset = 0;
		// Hardware devices are taken in file order and paired with the reference entries in order,
		// seven strings each. For example, the third hardware device in the file is compared with
		// the entry at offset 14.
		for(int i = 0; i < sbdevice.getSBDeviceCount(); i++)
		{
			SBDevice device = sbdevice.getSBDevice(i);

			if(device.getDeviceType() == HARDWARE_CONFIGURATOR_INTERFACE)
			{
				// The slot string is trimmed before parsing.
				int configuredSlot = Integer.parseInt(_hardwareConfigurationTexts[offset + 0].trim());

				//Object with Slot No == -1 has been found
				if(configuredSlot == device.getSlot() && configuredSlot == -1)
				{
					// Equal trimmed types mean the configuration is unchanged.
					if(device.getType().equals(_hardwareConfigurationTexts[offset + 1].trim()))
						return false;
					else
						return true;
				}

				// Advances to the next reference entry only for hardware devices.
				offset = offset + 7;
			}
		}

		System.err.println("foneill - ProjectLanguageImportManager.java - hasPSSChanged: the slot -1 has not been found while checking if the PSS has changed in the Hardware Configuration");

		// Reaching here means no slot -1 entry was paired, and that is treated as a change.
		return true;
	}

	/**
	 * Compares each file device of the given interface with the project entry of the same slot and
	 * sets that interface's conflict flag on any difference. For the hardware configuration, a
	 * slot that is not in the project also counts as a conflict, and that device is removed from
	 * the file data.
	 */
	private boolean doConflictsExistInSafetyBusAndHWInformation(SafetyBusDevice sbDevice, int interfaceType)
	{
		if(sbDevice == null)
			return false;

		String[] languageRefs = null;

		// Any interface code other than the three known ones returns false.
		switch(interfaceType)
		{
		case SAFTEYBUS_INTERFACE_0:
			languageRefs = _sbusInterface0Texts;
			break;
		case SAFTEYBUS_INTERFACE_1:
			languageRefs = _sbusInterface1Texts;
			break;
		case HARDWARE_CONFIGURATOR_INTERFACE:
			languageRefs = _hardwareConfigurationTexts;
			break;
		default:
			return false;
		}

		// A dropped or missing reference array means the interface has no conflicts to report.
		if(languageRefs == null)
			return false;

		for(int deviceIndex = 0; deviceIndex < sbDevice.getSBDeviceCount(); deviceIndex++)
		{
			SBDevice device = sbDevice.getSBDevice(deviceIndex);

			if(device == null)
				continue;

			// Only devices of the interface being checked are compared.
			if(device.getDeviceType() == interfaceType)
			{
				boolean foundDevice = false;
				// Steps through the entries seven strings at a time and stops at the first entry
				// with the device's slot.
				for(int i = 0; i < languageRefs.length; i = i + 7)
				{
					if(Integer.parseInt(languageRefs[i + 0].trim()) == device.getSlot())
					{
						foundDevice = true;

						// The project's type at offset 1 is passed along but is not compared.
						// Slot, device name, equipment id and location must all be equal.
						if(doConflictsExistInInformation(device, Integer.parseInt(languageRefs[i + 0].trim()),  languageRefs[i+1].trim(),  languageRefs[i+2].trim(),  languageRefs[i+3].trim(),  languageRefs[i+4].trim()))
						{
							if(interfaceType == SAFTEYBUS_INTERFACE_0)
							{
								System.out.println("SBus P interface 0 conflicts occured");
								if(!_conflictsExistInSB0Interface)
								{
									_conflictsExistInSB0Interface = true;
								}
							}
							else if(interfaceType == SAFTEYBUS_INTERFACE_1)
							{
								System.out.println("SBus P interface 1 conflicts occured");
								if(!_conflictsExistInSB1Interface)
								{
									_conflictsExistInSB1Interface = true;
								}
							}
							else
							{
								System.out.println("H/W Config conflicts occured");
								if(!_conflictsExistInHardwareConfig)
								{
									_conflictsExistInHardwareConfig = true;
								}
							}
						}
						// Each device is compared with at most one entry.
						break;
					}
				}

				// For a bus interface, a slot missing from the project is left to
				// areAnyDevicesDeletedFromSBInterface.
				if(!foundDevice)
				{
					System.out.println("ERROR: slot not found, removing castor for slot: "+ sbDevice.getSBDevice(deviceIndex).getSlot() + " (" + interfaceType + ")");
					if(interfaceType == HARDWARE_CONFIGURATOR_INTERFACE)
					{
						System.out.println("H/W Config conflicts occured");
						if(!_conflictsExistInHardwareConfig)
						{
							_conflictsExistInHardwareConfig = true;
						}

						// The entry is set to null instead of removed, so indices stay valid and
						// later loops must skip null devices.
						sbDevice.setSBDevice(deviceIndex, null);
					}
				}
			}
		}

		// Returns the interface's flag, which stays true once any conflict has been found.
		if(interfaceType == HARDWARE_CONFIGURATOR_INTERFACE)
			return _conflictsExistInHardwareConfig;

		if(interfaceType == SAFTEYBUS_INTERFACE_0)
			return _conflictsExistInSB0Interface;

		return _conflictsExistInSB1Interface;
	}

	/**
	 * Marks file devices of a bus interface as deleted when their slot is missing from the
	 * project, or when the project has a different type in that slot. Their entries in the file
	 * data are nulled so they are not imported.
	 */
	public boolean areAnyDevicesDeletedFromSBInterface(SafetyBusDevice sbDevice, int interfaceType)
	{
		// A null device list is reported as deleted devices.
		if(sbDevice == null)
			return true;

		String[] languageRefs = null;
		switch(interfaceType)
		{
		case SAFTEYBUS_INTERFACE_0:
			languageRefs = _sbusInterface0Texts;
			break;
		case SAFTEYBUS_INTERFACE_1:
			languageRefs = _sbusInterface1Texts;
			break;
		case HARDWARE_CONFIGURATOR_INTERFACE:
			languageRefs = _hardwareConfigurationTexts;
			break;
		default:
			return false;
		}

		if(languageRefs == null)
			return false;

		int slot;
		String type = null;

		// Maps slot to trimmed type from the reference array, seven strings per device. A slot
		// that appears twice keeps its last type.
		Map languageMap = new HashMap();

		int noOfDevices = languageRefs.length;
		for(int x = 0; x < noOfDevices; x = x + 7)
		{
			//Get the Slot and Type
			slot = Integer.parseInt(languageRefs[x + 0].trim());
			type = languageRefs[x + 1].trim();

			languageMap.put(new Integer(slot), type);
		}

		Map castorMap = new HashMap();

		// Maps slot to file device for this interface only. Devices already nulled by the hardware
		// check are skipped.
		for(int deviceIndex = 0; deviceIndex < sbDevice.getSBDeviceCount(); deviceIndex++)
		{
			SBDevice device = sbDevice.getSBDevice(deviceIndex);

			if(device == null)
				continue;

			if(interfaceType == device.getDeviceType())
			{
				slot = device.getSlot();
				castorMap.put(new Integer(slot), device);
			}
		}

		// Every file device is checked against the project map by its slot.
		Iterator iterator = castorMap.keySet().iterator();
		Integer castorSlot;
		SBDevice castorDevice;
		Vector deletedDevices = new Vector();
		while(iterator.hasNext())
		{
			castorSlot = (Integer)iterator.next();
			if(languageMap.containsKey(castorSlot))
			{
				type = (String)languageMap.get(castorSlot);
				castorDevice = (SBDevice)castorMap.get(castorSlot);

				// The same slot holding a different device type counts as a deleted device.
				if(!castorDevice.getType().equals(type))
				{
					if(interfaceType == SAFTEYBUS_INTERFACE_0)
					{
						_deviceDeletedSB0Interface = true;
					}
					else
					{
						_deviceDeletedSB1Interface = true;
					}

					deletedDevices.add(castorDevice);
				}
			}
			else
			{
				// A file device whose slot is missing from the project counts as deleted.
				castorDevice = (SBDevice)castorMap.get(castorSlot);
				if(interfaceType == SAFTEYBUS_INTERFACE_0)
				{
					_deviceDeletedSB0Interface = true;
				}
				else
				{
					_deviceDeletedSB1Interface = true;
				}

				deletedDevices.add(castorDevice);
			}
		}

		// Nulls each flagged device in place. The import loop skips null entries.
		for(int deviceIndex = 0; deviceIndex < sbDevice.getSBDeviceCount(); deviceIndex++)
		{
			if(deletedDevices.contains(sbDevice.getSBDevice(deviceIndex)))
				sbDevice.setSBDevice(deviceIndex, null);
		}

		// The result is the deletion flag of the interface checked.
		return (interfaceType == SAFTEYBUS_INTERFACE_0) ? _deviceDeletedSB0Interface : _deviceDeletedSB1Interface;
	}

	/**
	 * Yes/no warning naming the interface. Only YES_OPTION lets the import continue.
	 */
	public int displayImportMessageForSBInterfaceDeletedDevices(int SBusInterface)
	{
		Object[] args = {String.valueOf(SBusInterface)};

		return Pilz_JOptionPane.showConfirmDialog(ProgressDialog.getInstance(),
				ResUtils.getArgString("PROJECT_LANGUAGE_IMPORT_SB_DELETED", args),
				Application.instance().getDialogTitle(),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null);
	}

	/**
	 * Returns false only when the slot, device name, equipment id and location all match. File
	 * texts are trimmed here, and the project texts are already trimmed by the caller.
	 */
	private boolean doConflictsExistInInformation(SBDevice device, int castorSlot, String castorType, String p_deviceName, String p_equipId, String p_equipLocation)
	{
		int slot = device.getSlot();

		String deviceName = device.getDeviceName().getRefText().getContent().trim();
		String equipId = device.getEquipId().getRefText().getContent().trim();
		String equipLocation = device.getEquipDesc().getRefText().getContent().trim();

		// A different slot counts as a conflict even when all texts match.
		if(slot == castorSlot)
		{
			if(p_deviceName.equals(deviceName))
			{
				if(p_equipId.equals(equipId))
				{
					if(p_equipLocation.equals(equipLocation))
					{
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns true at the first openable code block whose line-comment reference texts differ from
	 * the project.
	 */
	private boolean doConflictsExistInCodeBlockComments(CodeComments codeComments) {
		if (codeComments == null)
			return false;

		CodeBlock currentBlock;
		CompositeComment[] compositeComments;
		Integer xielBlockNumber;
		boolean is_FS;
		int currentNo;
		String blockName;


		for (int i = 0; i < codeComments.getCodeBlockCount(); i++) {
			currentBlock = codeComments.getCodeBlock(i);
			compositeComments = currentBlock.getCompositeComment();
			xielBlockNumber = new Integer(currentBlock.getNumber());
			is_FS = (currentBlock.getSection() == BlockSection.FS) ? true : false;

			currentNo = 0;
			blockName = BlockUtils.getBlockName((short) currentBlock.getNumber(), is_FS);

			// The openability check gets no summary, so blocked code blocks are skipped without
			// messages.
			if (this.isBlockOpenable( (short) currentBlock.getNumber(), blockName, is_FS, null)) {

				String[] refTexts = getRefTextCompositeComments(compositeComments);

				if (refTexts.length != 0) {
					// Blocks without composite comments are never compared.
					if (_openProject.HasCBLineCommentsChanged(xielBlockNumber.shortValue(), is_FS,
							_metaParsehandler.getReferenceLanguage(), refTexts)) {
						return true;
					}
				}
			}
		}

		return false;
	}
}
