/*
 * Collects a project's translatable texts, wraps each one in a sequence-numbered RefText inside
 * Castor binding objects, marshals them into an ISO-8859-1 XML file in a per-target-language
 * folder, checks that file for characters the charset cannot hold, and passes it to
 * XMLTransformManager to build the translation file. startExport drives the run: it may switch the
 * project to the reference language, calls the project-comment extractors and the diagnostic
 * extractors according to the two export flags, writes and checks the file, and in its finally
 * block restores the primary language and closes the project's blocks. All extractors share the
 * static _seqNoCounter, which the constructor resets, so sequence numbers follow the order in
 * which the extractors run. The block-based extractors walk the FS and ST block lists that
 * startExport fills first, and they switch the project between FS and ST mode pass by pass.
 */
package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.BlockUtils;
import com.dravera.ie.common.util.TimeDateUtils;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDevice;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgItems;
import com.dravera.ie.iec.gui.diagnostics.facade.PgLocation;
import com.dravera.ie.iec.gui.diagnostics.facade.PgOperandDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgPriority;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.SymbolTableManager;
import com.dravera.ie.iec.gui.imports.facade.AbstractImport;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlockModel;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;
import com.dravera.ie.iec.gui.middletiermodel.IFormParamData;
import com.dravera.ie.iec.gui.middletiermodel.IFormParams;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.ISBusInterfaceInfoResult;
import com.dravera.ie.iec.gui.middletiermodel.ISymTable;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockModelBuffer;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.iec.gui.projectlanguage.binding.ActionText;
import com.dravera.ie.iec.gui.projectlanguage.binding.Alloc;
import com.dravera.ie.iec.gui.projectlanguage.binding.Block;
import com.dravera.ie.iec.gui.projectlanguage.binding.CodeBlock;
import com.dravera.ie.iec.gui.projectlanguage.binding.CodeComments;
import com.dravera.ie.iec.gui.projectlanguage.binding.CompositeComment;
import com.dravera.ie.iec.gui.projectlanguage.binding.DWBlock;
import com.dravera.ie.iec.gui.projectlanguage.binding.DataWordComments;
import com.dravera.ie.iec.gui.projectlanguage.binding.DeviceName;
import com.dravera.ie.iec.gui.projectlanguage.binding.DiagAction;
import com.dravera.ie.iec.gui.projectlanguage.binding.DiagEvent;
import com.dravera.ie.iec.gui.projectlanguage.binding.DiagName;
import com.dravera.ie.iec.gui.projectlanguage.binding.DiagnosticTable;
import com.dravera.ie.iec.gui.projectlanguage.binding.Diagnostics;
import com.dravera.ie.iec.gui.projectlanguage.binding.EquipDesc;
import com.dravera.ie.iec.gui.projectlanguage.binding.EquipId;
import com.dravera.ie.iec.gui.projectlanguage.binding.EventText;
import com.dravera.ie.iec.gui.projectlanguage.binding.LanguageMapping;
import com.dravera.ie.iec.gui.projectlanguage.binding.Location;
import com.dravera.ie.iec.gui.projectlanguage.binding.MbsDiag;
import com.dravera.ie.iec.gui.projectlanguage.binding.Operand;
import com.dravera.ie.iec.gui.projectlanguage.binding.Param;
import com.dravera.ie.iec.gui.projectlanguage.binding.ParamComments;
import com.dravera.ie.iec.gui.projectlanguage.binding.Priority;
import com.dravera.ie.iec.gui.projectlanguage.binding.PriorityList;
import com.dravera.ie.iec.gui.projectlanguage.binding.ProjectDesc;
import com.dravera.ie.iec.gui.projectlanguage.binding.ProjectProp;
import com.dravera.ie.iec.gui.projectlanguage.binding.PssApp;
import com.dravera.ie.iec.gui.projectlanguage.binding.Range;
import com.dravera.ie.iec.gui.projectlanguage.binding.RangeList;
import com.dravera.ie.iec.gui.projectlanguage.binding.RefLocale;
import com.dravera.ie.iec.gui.projectlanguage.binding.RefText;
import com.dravera.ie.iec.gui.projectlanguage.binding.Responsibility;
import com.dravera.ie.iec.gui.projectlanguage.binding.ResponsibilityList;
import com.dravera.ie.iec.gui.projectlanguage.binding.SBDevice;
import com.dravera.ie.iec.gui.projectlanguage.binding.SafetyBusDevice;
import com.dravera.ie.iec.gui.projectlanguage.binding.SymbolComments;
import com.dravera.ie.iec.gui.projectlanguage.binding.TargetLocale;
import com.dravera.ie.iec.gui.projectlanguage.binding.TextMapping;
import com.dravera.ie.iec.gui.projectlanguage.binding.UserDevice;
import com.dravera.ie.iec.gui.projectlanguage.binding.UserDiag;
import com.dravera.ie.iec.gui.projectlanguage.binding.Var;
import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection;
import com.dravera.ie.iec.gui.projectlanguage.binding.types.DiagType;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.xerces.parsers.SAXParser;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * One instance serves one export run: the constructor fixes the languages and flags, and
 * startExport is the only entry point that uses them.
 */
public class ProjectLanguageExportManager
{
	/**
	 * Parent folder of the export; startExport appends a subfolder named after the first target
	 * language's code and creates only that last level.
	 */
	private String _languageExportDir;
	private PGProjectLanguage _referenceLanguage;
	/**
	 * Every entry becomes a TargetLocale, but only index 0 picks the export folder, the locale id
	 * and the translation target language, so the array must hold at least one entry or the
	 * constructor fails.
	 */
	private PGProjectLanguage[] _targetLanguages;
	private IPssProject _openProject;
	/**
	 * Static, so it is shared by every instance; the constructor resets it to 0 and each RefText
	 * takes the value after a pre-increment, so the first text of a run gets 1.
	 */
	private static int _seqNoCounter;
	/**
	 * Fetched once in the constructor; every diagnostic extractor reads its lists, types and items
	 * through this adapter.
	 */
	private IPvisAdapter _pvisAdapterRef = null;
	private boolean _exportProjectComments;
	private boolean _exportDiagnosticTexts;
	/**
	 * Built from the first target language as "<language code>-<toString()>", e.g. code "de" with
	 * toString "German" gives "de-German"; every TargetLocale receives this same id.
	 */
	private String _targetLanguageId;
	/**
	 * Language code that was primary when the export started; startExport compares it with the
	 * reference language and, if they differ, switches back to it in its finally block.
	 */
	private String _currentPrimaryLangauge;
	private ProjectLanguageDialogController _controller;

	/** Reference to the ST blocks vector. */
	private Vector _st_blocks = null;

	/** Reference to the FS blocks vector. */
	private Vector _fs_blocks = null;

	/**
	 * These three ids are walked in ascending order by extractSafetyBusAndHWConfigInformation,
	 * which loops from the first to the last value, so they must stay consecutive; the id is also
	 * stored as each device's type.
	 */
	private final int SBUS0_INTERFACE_ID = 0;
	private final int SBUS1_INTERFACE_ID = 1;
	private final int PSS_INTERFACE_ID = 2;

	/**
	 * Stores the export settings and prepares the shared state; targetLanguages[0] is read here,
	 * so an empty array throws immediately.
	 */
	public ProjectLanguageExportManager(IPssProject openProject, String languageExportDir,
			PGProjectLanguage referenceLanguage, PGProjectLanguage[] targetLanguages, boolean exportProjectComments,
			boolean exportDiagnosticTexts, String currentPrimaryLanguage, ProjectLanguageDialogController controller)
	{
		super();
		_openProject = openProject;
		this._languageExportDir = languageExportDir;
		this._referenceLanguage = referenceLanguage;
		this._targetLanguages = targetLanguages;
		this._exportProjectComments = exportProjectComments;
		this._exportDiagnosticTexts = exportDiagnosticTexts;
		// Resetting the static counter here makes sequence numbers restart at 1 for each new
		// manager, even if an earlier instance has numbered texts.
		_seqNoCounter = 0;
		_pvisAdapterRef = DiagnosticManager.instance().getPvisAdapter();
		// Computed once so that addTargetLocales can give the same id to every target locale.
		_targetLanguageId = _targetLanguages[0].getLocale().getLanguage() + "-"
				+ _targetLanguages[0].toString();
		_currentPrimaryLangauge = currentPrimaryLanguage;
		_controller = controller;
	}

	/**
	 * Collects the selected project and diagnostic texts, writes them to the
	 * export file and creates the translation file from it.
	 */
	protected void startExport()
	{
		// Set only when the reference language had to be switched in; the finally block uses it to
		// decide whether to switch the primary language back.
		boolean languageChange = false;
		// Becomes false when the diagnostic-only export finds nothing; then no file is written, no
		// translation file is made and no success message is posted.
		boolean validExport = true;
		// The progress dialog can be stopped at several points (empty export, general error, end
		// of try, finally), so stop may be called more than once per run.
		ProgressDialog.getInstance().start(
				ResUtils.getResString("PROJECT_LANGUAGE_EXPORTING_PROJECT_LANGUAGE_TEXTS"),
				ResUtils.getResString("PROJECT_LANGUAGE_EXPORTING_PROJECT_LANGUAGE_TEXTS"));
		// The wait cursor is stopped both on the early date/time return and in the finally block,
		// so every path that started it also ends it.
		WaitCursor.get().startTimer(PGMainFrame.instance());

		MessageRouter.instance().addMessage(
				ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_PROCESS_STARTED"),
				536870912L);
		// Root of the marshalled document; the language mapping and, only for a valid export, the
		// text mapping are attached to it before writing.
		PssApp app = new PssApp();
		// The same date and time strings go into the document attributes, the file name and the
		// translation-file call, so they are read once here.
		String exportDate = TimeDateUtils.getDateOrTime(true);
		String exportTime = TimeDateUtils.getDateOrTime(false);
		// If either value is missing the run ends before any language switch or block access, so
		// only the failure message, progress stop and cursor stop are needed.
		if (null == exportDate || null == exportTime)
		{
			handleGeneralExportError();
			WaitCursor.get().stopTimer(PGMainFrame.instance());
			return;
		}
		app.setExportDate(exportDate);
		app.setExportTime(exportTime);
		// Project name is taken from the open project's properties; the translation-file call
		// reads the same value again later.
		app.setProjectName(_openProject.GetFsStPrjProperties().get_pName());

		LanguageMapping languageMapping = new LanguageMapping();
		RefLocale refLocale = new RefLocale();
		// The reference locale is written with its ISO language code and its display string from
		// PGProjectLanguage.
		refLocale.setLocaleCode(_referenceLanguage.getLocale().getLanguage());
		refLocale.setLocaleLanguage(_referenceLanguage.toString());
		languageMapping.setRefLocale(refLocale);

		// Reference language and current primary language of the project are
		// not the same. Language must be switched.
		if (!_currentPrimaryLangauge.equalsIgnoreCase(_referenceLanguage.getLocale().getLanguage()))
		{
			// The flag is set before the switch; this switch and the steps up to the try block are
			// outside the try, so the finally restore only covers failures that happen after the
			// try begins.
			languageChange = true;
			_controller.switchLanguageForCodeandDiagnostics(_referenceLanguage.getLocale());
		}

		// Adds one TargetLocale per selected target language, all sharing _targetLanguageId.
		addTargetLocales(languageMapping, _targetLanguages);
		app.setLanguageMapping(languageMapping);

		// create a list of all FS and the ST block and then open block and
		// export the comments
		TextMapping textMapping = new TextMapping();
		// Both block lists are fetched once and stored in fields; extractCodeComments,
		// extractParamComments and extractDataWordComments iterate them in that order.
		_fs_blocks = BlockUtils.getAllFSBlockIDs();
		_st_blocks = BlockUtils.getAllSTBlockIDs();
		// Held outside the try only as a local reference; a new Marshaller is created for each
		// file written.
		Marshaller marshaller = null;
		try
		{
			// Extractors run in a fixed order (code lines, parameters, data words, symbols,
			// project descriptions, bus devices), and that order decides which sequence numbers
			// each group receives.
			if (_exportProjectComments)
			{
				MessageRouter.instance().addMessage(
						ResUtils.getResString("PROJECT_LANGUAGE_EXPORTING_BLOCKS"),
						536870912L);

				CodeComments codeComments = extractCodeComments();
				textMapping.setCodeComments(codeComments);

				ParamComments paramComments = extractParamComments();
				textMapping.setParamComments(paramComments);

				DataWordComments dwComments = extractDataWordComments();
				textMapping.setDataWordComments(dwComments);

				SymbolComments symbolComments = extractSymbolComments();
				textMapping.setSymbolComments(symbolComments);

				ProjectProp projectProperties = extractProjectProperties();
				textMapping.setProjectProp(projectProperties);

				SafetyBusDevice sbusdev = extractSafetyBusAndHWConfigInformation();
				textMapping.setSafetyBusDevice(sbusdev);
			}

			// The five diagnostic extractors run before any of their results are checked, so all
			// of them consume sequence numbers even when the export is then rejected as empty.
			if (_exportDiagnosticTexts)
			{
				MessageRouter.instance().addMessage(
						ResUtils.getResString("PROJECT_LANGUAGE_EXPORTING_DIAGS"),
						536870912L);

				PriorityList priorities = extractPriorityList();
				RangeList ranges = extractRangeList();
				ResponsibilityList responsibilities = extractResponsibilityList();
				Diagnostics diagnostics = extractDiagnosticComments();
				DiagnosticTable diagnosticTable = extractDiagTableComments();

				textMapping.setPriorityList(priorities);
				textMapping.setRangeList(ranges);
				textMapping.setResponsibilityList(responsibilities);
				textMapping.setDiagnostics(diagnostics);
				textMapping.setDiagnosticTable(diagnosticTable);

				// If all Diag lists are empty and comment export is not checked
				// export can not be done
				boolean isAllEmpty = !_exportProjectComments && 0 == priorities.getPriorityCount()
						&& 0 == ranges.getRangeCount() && 0 == responsibilities.getResponsibilityCount()
						&& 0 == diagnostics.getUserDiagCount() && 0 == diagnostics.getMbsDiagCount()
						&& 0 == diagnosticTable.getOperandCount();
				// Only reached when project comments are not exported and every diagnostic list is
				// empty; with project comments selected the export goes ahead even if all
				// diagnostic lists are empty.
				if (isAllEmpty)
				{
					ProgressDialog.getInstance().stop();
					Pilz_JOptionPane
							.showMessageDialog(
									_controller.getProjLangDialog(),
									PilzResourceManager
											.instance()
											.getResourceString("PROJECT_LANGUAGE_NO_DIAGS_TO_EXPORT"),
									Application.instance().getDialogTitle(),
									JOptionPane.INFORMATION_MESSAGE);
					// Stops the rest of the export; the block cleanup and the finally block still
					// run.
					validExport = false;
				}
			}

			// there is data to export
			if (validExport)
			{
				// The text mapping is attached only for a valid export, so a rejected export never
				// reaches the marshaller.
				app.setTextMapping(textMapping);
				// <date>_<time>
				String baseFileName = "ListTrans" + exportDate + "_"
						+ exportTime + ".meta";

				// create folder with target language
				String exportPath = _languageExportDir + File.separatorChar + _targetLanguages[0].getLocale().getLanguage() + File.separatorChar;
				// The path is "<export dir>/<target language code>/" and the file name is
				// "ListTrans<date>_<time>.meta"; mkdir creates only the last folder level, and its
				// result is not checked, so a failing folder surfaces as an exception when the
				// file stream opens.
				File file = new File(exportPath);
				if (!file.exists())
				{
					file.mkdir();
				}

				// The writer charset and the marshaller's declared encoding are both ISO-8859-1,
				// so the XML declaration matches the bytes that checkEncoding later reads back.
				OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(exportPath + baseFileName), "ISO-8859-1");
				// The finally closes the writer even when marshalling throws, so the file handle
				// is released before the catch block reports the error.
				try
				{
					marshaller = new Marshaller(writer);
					marshaller.setEncoding("ISO-8859-1");
					marshaller.setValidation(false);
					// A MarshalException thrown here is caught below and reported with the
					// disk-space message.
					marshaller.marshal(app);
					writer.flush();
				}
				finally
				{
					writer.close();
				}
				// Runs after the writer is closed so the parser sees the complete file; it reports
				// unencodable characters as messages but still returns normally, and the export
				// continues, while a parse failure arrives as a RuntimeException and ends in the
				// general failure path.
				checkEncoding(exportPath + baseFileName);

				// create the translation file
				String appVersion = Application.instance().getApplicationVersion();
				// The transform manager builds the translation file from the .meta file just
				// written, using the same folder, file name, date and time.
				XMLTransformManager transformManager = XMLTransformManager.getInstance();
				String sourceLang = _referenceLanguage.getLocale().getLanguage();
				String targetLang = _targetLanguages[0].getLocale().getLanguage();

				// The test is an identity comparison with the Locale.JAPANESE constant; when it
				// matches, the source becomes the name "English" and the target the code "en",
				// instead of the two language codes used otherwise.
				if (Application.instance().getApplicationLocale() == Locale.JAPANESE)
				{
					sourceLang = "English";
					targetLang  = Locale.ENGLISH.getLanguage();
				}

				// The transform call gets the folder and base file name separately, so the .meta
				// file must already exist in exportPath at this point.
				transformManager.exportTranslationFile(2, exportPath,
						sourceLang, targetLang, _openProject.GetFsStPrjProperties().get_pName(), exportTime, exportDate,
						baseFileName, appVersion);

			}

			// On the normal path the dialog is stopped and blocks are closed here as well as in
			// finally, so both actions run twice on success.
			ProgressDialog.getInstance().stop();
			// close the all open block
			closeAllBlocks();
			// The success message is posted only when a file was actually written; the
			// empty-diagnostics case ends quietly after its information dialog.
			if (validExport)
			{
				MessageRouter.instance().addMessage(
						ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_PROCESS_SUCCESS"),
						536870912L);
			}
		}

		catch (Exception mex)
		{
			// Every exception from the try block lands here, including the RuntimeException from
			// checkEncoding and failures from any extractor.
			mex.printStackTrace();

			// A transformation failure is logged to both loggers and reported with the
			// encoding-error message before the general failure message.
			if (mex instanceof ProjectLanguageTransformationException)
			{
				// encoding error
				ILogger.Singleton.getInstance().log(4, ((ProjectLanguageTransformationException) mex).getMessage());
                Application.instance().getLogger(ProjectLanguageExportManager.class.getName()).error(mex.getMessage());
				MessageRouter.instance().addMessage(
						ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_ENCODING_ERROR"),
						-2147483648L);
			}
			// Any MarshalException is reported with the disk-space message, whatever its error
			// code is.
			if (mex instanceof MarshalException)
			{
				((MarshalException) mex).getErrorCode();
				// Not enough disk space.
				MessageRouter.instance().addMessage(
						ResUtils.getResString("NOT_ENOUGH_SPACE_ON_DISK"), -2147483648L);
			}

			// Always runs after the specific messages above, so the user sees the specific message
			// followed by the general failure message.
			handleGeneralExportError();
		}
		finally
		{
			// Switching back builds a Locale from the stored language code alone, so only the
			// language part of the original primary language is restored.
			if (languageChange)
			{
				Locale primaryLanguageLocale = new Locale(_currentPrimaryLangauge);
				_controller.switchLanguageForCodeandDiagnostics(primaryLanguageLocale);
			}

			// stop the wait indicator
			WaitCursor.get().stopTimer(PGMainFrame.instance());
			// Stops the dialog and closes the blocks on every path, including the rejected export
			// and the exception path.
			ProgressDialog.getInstance().stop();
			// close the all open block
			closeAllBlocks();
		}
	}

	/**
	 * Parses the written XML again with the Xerces SAX parser and checks each ref-text value
	 * against an ISO-8859-1 encoder; for each text it cannot encode, it posts one error message
	 * naming the character, the whole text and the element context. It returns true whenever
	 * parsing finishes; any parse or I/O exception is wrapped in a RuntimeException for
	 * startExport to catch.
	 */
	Boolean checkEncoding(String xmlFileName)
    {
        try
        {
            // Xerces' SAXParser is used directly as the XML reader, so the handler below receives
            // its callbacks in document order.
            SAXParser xmlReader = new SAXParser();
            // the exported file never needs a DTD, so none is processed
            xmlReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // The handler keeps three pieces of state across callbacks: the text buffer, the
            // encoder and the latest element context used to label errors.
            xmlReader.setContentHandler(new ContentHandler()
            {
                // Gathers character data between closing tags; endElement clears it after every
                // end tag, so at a ref-text end it holds that element's text.
                private StringBuilder text = new StringBuilder();
                // One encoder is reused for all checks; canEncode only tests characters and writes
                // nothing.
                private CharsetEncoder encoder = Charset.forName("ISO-8859-1").newEncoder();
                // Current context for error messages; it starts with no key and no parameters and
                // is replaced each time a recognized element opens.
                ErrorBuilder.Error error = new ErrorBuilder.Error();

                @Override
                public void setDocumentLocator(Locator locator)
                {
                }

                @Override
                public void startDocument() throws SAXException
                {
                }

                @Override
                public void endDocument() throws SAXException
                {
                }

                @Override
                public void startPrefixMapping(String prefix, String uri) throws SAXException
                {
                }

                @Override
                public void endPrefixMapping(String prefix) throws SAXException
                {
                }

                // Maps element local names to context builders; the name is looked up exactly as
                // given, and elements without a builder leave the previous context in place, so a
                // ref-text inherits the context of the nearest recognized element opened before
                // it.
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes)
                        throws SAXException
                {
                    Map<String, ErrorBuilder> elementErrorBuilders = new HashMap<String, ErrorBuilder>();
                    // Allocation-table entries are identified by their operand attribute.
                    elementErrorBuilders.put("alloc", new ErrorBuilder()
                    {
                        @Override
                        public Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes)
                        {
                            Error error = new Error();
                            error.msg = "PROJECT_LANGUAGE_EXPORT_INVALID_CHARACTER_IN_ALLOC_TABLE";
                            error.params = new Object[] { attributes.getValue("operand") };
                            return error;
                        }
                    });
                    // Code-line comments are identified by section and block name.
                    elementErrorBuilders.put("code-block", new ErrorBuilder()
                    {
                        @Override
                        public Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes)
                        {
                            Error error = new Error();
                            error.msg = "PROJECT_LANGUAGE_EXPORT_INVALID_CHARACTER_IN_CODE_BLOCK";
                            error.params = new Object[] { attributes.getValue("section"), attributes.getValue("name") };
                            return error;
                        }
                    });

                    // Data-word comments are identified by section and short name.
                    elementErrorBuilders.put("DW-block", new ErrorBuilder()
                    {
                        @Override
                        public Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes)
                        {
                            Error error = new Error();
                            error.msg = "PROJECT_LANGUAGE_EXPORT_INVALID_CHARACTER_IN_DWBLOCK";
                            error.params = new Object[] {
                                    attributes.getValue("section"),
                                    attributes.getValue("short-name")
                            };
                            return error;
                        }
                    });
                    // Parameter-comment blocks store only the number, so the name is looked up
                    // from the number with the FS flag taken from a case-insensitive "fs" match; a
                    // non-numeric number throws and ends the check.
                    elementErrorBuilders.put("block", new ErrorBuilder()
                    {
                        @Override
                        public Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes)
                        {
                            Error error = new Error();
                            error.msg = "PROJECT_LANGUAGE_EXPORT_INVALID_CHARACTER_IN_PARAMETER_COMMENT";
                            String section = attributes.getValue("section");
                            short blockNumber = Short.parseShort(attributes.getValue("number"));
                            String blockName = BlockUtils.getBlockName(blockNumber, section.equalsIgnoreCase("fs"));
                            error.params = new Object[] { section, blockName };
                            return error;
                        }
                    });
                    // Extends the context of the preceding block element: for block context [FS,
                    // X] and parameter name "IN1" the new params are [FS, X, IN1], so a param
                    // element must follow a block element.
                    elementErrorBuilders.put("param", new ErrorBuilder()
                    {
                        @Override
                        public Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes)
                        {
                            Error error = new Error();
                            error.msg = "PROJECT_LANGUAGE_EXPORT_INVALID_CHARACTER_IN_PARAMETER_COMMENT";
                            error.params = new Object[] { previousError.params[0], previousError.params[1], attributes.getValue("name") };
                            return error;
                        }
                    });
                    // Priority, range and responsibility entries are all identified by their code
                    // attribute only.
                    elementErrorBuilders.put("priority", new ErrorBuilder()
                    {
                        @Override
                        public Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes)
                        {
                            Error error = new Error();
                            error.msg = "PROJECT_LANGUAGE_EXPORT_INVALID_CHARACTER_IN_PRIORITY_LIST";
                            error.params = new Object[] { attributes.getValue("code") };
                            return error;
                        }
                    });
                    elementErrorBuilders.put("range", new ErrorBuilder()
                    {
                        @Override
                        public Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes)
                        {
                            Error error = new Error();
                            error.msg = "PROJECT_LANGUAGE_EXPORT_INVALID_CHARACTER_IN_RANGE_LIST";
                            error.params = new Object[] { attributes.getValue("code") };
                            return error;
                        }
                    });
                    elementErrorBuilders.put("responsibility", new ErrorBuilder()
                    {
                        @Override
                        public Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes)
                        {
                            Error error = new Error();
                            error.msg = "PROJECT_LANGUAGE_EXPORT_INVALID_CHARACTER_IN_RESPONSIBILITY_LIST";
                            error.params = new Object[] { attributes.getValue("code") };
                            return error;
                        }
                    });
                    // Bus devices are identified by their slot attribute.
                    elementErrorBuilders.put("SBDevice", new ErrorBuilder()
                    {
                        @Override
                        public Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes)
                        {
                            Error error = new Error();
                            error.msg = "PROJECT_LANGUAGE_EXPORT_INVALID_CHARACTER_IN_SBDEVICE";
                            error.params = new Object[] { attributes.getValue("slot") };
                            return error;
                        }
                    });
                    // Project descriptions are identified by the section they belong to.
                    elementErrorBuilders.put("project-des", new ErrorBuilder()
                    {
                        @Override
                        public Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes)
                        {
                            Error error = new Error();
                            error.msg = "PROJECT_LANGUAGE_EXPORT_INVALID_CHARACTER_IN_PROJECT_DESC";
                            error.params = new Object[] { attributes.getValue("projectSection") };
                            return error;
                        }
                    });

                    // The builder map is rebuilt on every start tag; only the lookup result for
                    // this element matters.
                    ErrorBuilder builder = elementErrorBuilders.get(localName);
                    if (null != builder)
                    {
                        // The old context is passed in so a builder can reuse its parameters, as
                        // the param builder does.
                        error = builder.processElement(error, uri, localName, qName, attributes);
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName)
                        throws SAXException
                {
                    // Only ref-text elements are checked, matched without regard to case; the
                    // whole text is tested first and the per-character scan runs only when it
                    // fails.
                    if (localName.equalsIgnoreCase("ref-text") && false == encoder.canEncode(text))
                    {
                        // Ends up holding the last character in the text that the encoder rejects,
                        // because the scan does not stop at the first match; with two such
                        // characters, the second one is reported.
                        char[] invalidChar = { 0 };
                        for (int i = 0; i < text.length(); ++i)
                        {
                            // Each character is tested on its own by taking a one-character
                            // subsequence.
                            CharSequence ch = text.subSequence(i, i + 1);
                            if (false == encoder.canEncode(ch))
                            {
                                invalidChar[0] = ch.charAt(0);
                            }
                        }

                        // Message arguments are ordered invalid character, full text, then the
                        // context parameters, so resource strings must use that argument order.
                        ArrayList<Object> errorParams = new ArrayList<Object>();
                        errorParams.add(new String(invalidChar));
                        errorParams.add(text.toString());
                        Collections.addAll(errorParams, error.params);
                        MessageRouter.instance().addMessage(ResUtils.getArgString(error.msg, errorParams.toArray()), -2147483648L);
                    }

                    // Cleared after every closing tag, not only ref-text, so text from one element
                    // never carries into the next check.
                    text.setLength(0);
                }

                @Override
                public void characters(char[] ch, int start, int length)
                        throws SAXException
                {
                    // The parser may deliver one text node in several chunks, so appending keeps
                    // the complete value for endElement.
                    text.append(ch, start, length);
                }

                @Override
                public void ignorableWhitespace(char[] ch, int start, int length)
                        throws SAXException
                {
                }

                @Override
                public void processingInstruction(String target, String data)
                        throws SAXException
                {
                }

                @Override
                public void skippedEntity(String name) throws SAXException
                {
                }
            });

            // The progress message is posted before parsing, so it appears even when the file
            // later fails to parse.
            InputSource inputSource = new InputSource(new FileInputStream(new File(xmlFileName)));
            MessageRouter.instance().addMessage(ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_VALIDATING_ENCODING"), 536870912L);
            xmlReader.parse(inputSource);
        }
        catch (Exception ex)
        {
            // Turns every checked exception from parsing into an unchecked one so the method needs
            // no throws clause; startExport's catch treats it as a general failure.
            throw new RuntimeException(ex);
        }

        // Reached only after a complete parse; encoding problems do not change this result.
        return true;
    }

	/**
	 * Reads device texts for the two bus interfaces and for the interface with id 2, each in the
	 * reference language, and turns each group of seven array entries into an SBDevice. Entries 0
	 * to 4 supply slot, type, device name, equipment id and equipment description; entries 5 and 6
	 * are not read. The texts of a device take sequence numbers in the order description, id,
	 * name.
	 */
	private SafetyBusDevice extractSafetyBusAndHWConfigInformation()
	{
		SafetyBusDevice safetyBusDevice = new SafetyBusDevice();
		{
			// Texts are requested in the reference language so the exported texts match the
			// language named in the RefLocale.
			String languageISOCode = _referenceLanguage.getLocale().getLanguage();
			// Interface activation data comes from the application's project, while the device
			// texts are requested through the same application object below.
			ISBusInterfaceInfoResult isBusInterfaceInfoResult = Application.instance().getProject()
					.GetSafetyBusInterfaceInfo();

			// Visits interface ids 0, 1 and 2 in order, so devices appear in the output grouped by
			// interface.
			for (int interfaceID = SBUS0_INTERFACE_ID; interfaceID <= PSS_INTERFACE_ID; interfaceID++)
			{
				// Only the two bus interfaces can be skipped; the interface with id 2 is always
				// queried.
				boolean getInformationForInterface = true;
				switch (interfaceID)
				{
				case SBUS0_INTERFACE_ID:
					getInformationForInterface = isBusInterfaceInfoResult.getSBusInterfaceInfo0().isActivated()
							&& isBusInterfaceInfoResult.getSBusInterfaceInfo0().isValid();
					break;
				case SBUS1_INTERFACE_ID:
					getInformationForInterface = isBusInterfaceInfoResult.getSBusInterfaceInfo1().isActivated()
							&& isBusInterfaceInfoResult.getSBusInterfaceInfo1().isValid();
					break;
				case PSS_INTERFACE_ID:
					getInformationForInterface = true;
					break;
				default:
					break;
				}
				if (getInformationForInterface)
				{
					String[] busAndHWInformation = Application.instance().getProject()
							.GetSBusAndHardwareInformation(languageISOCode, interfaceID);
					// A null array means the interface has no devices and nothing is added for it.
					if (null != busAndHWInformation)
					{
						// every device takes seven consecutive entries
						int hwInformationInfoIndex = 0;
						// Only the start index is checked, e.g. a 14-entry array yields two
						// devices starting at entries 0 and 7.
						while (hwInformationInfoIndex < busAndHWInformation.length)
						{
							SBDevice _sbDevice = new SBDevice();
							// A slot entry that is not an integer throws NumberFormatException,
							// which ends the export through startExport's catch.
							int slot = Integer.parseInt(busAndHWInformation[hwInformationInfoIndex + 0]);
							_sbDevice.setSlot(slot);
							String devType = busAndHWInformation[hwInformationInfoIndex + 1];
							_sbDevice.setType(devType);
							// The interface id is stored as the device type, so it is 0, 1 or 2.
							_sbDevice.setDeviceType((short) interfaceID);

							EquipDesc equipDesc = new EquipDesc();
							RefText equipDescRefText = new RefText();
							equipDescRefText.setContent(busAndHWInformation[hwInformationInfoIndex + 4]);
							// The description takes its sequence number before the id and name,
							// although it is read from entry 4.
							_seqNoCounter++;
							equipDescRefText.setSeq(_seqNoCounter);
							equipDesc.setRefText(equipDescRefText);
							_sbDevice.setEquipDesc(equipDesc);

							EquipId equipId = new EquipId();
							RefText equipIdRefText = new RefText();
							equipIdRefText.setContent(busAndHWInformation[hwInformationInfoIndex + 3]);
							_seqNoCounter++;
							equipIdRefText.setSeq(_seqNoCounter);
							equipId.setRefText(equipIdRefText);
							_sbDevice.setEquipId(equipId);

							DeviceName deviceName = new DeviceName();
							RefText deviceNameRefText = new RefText();
							deviceNameRefText.setContent(busAndHWInformation[hwInformationInfoIndex + 2]);
							_seqNoCounter++;
							deviceNameRefText.setSeq(_seqNoCounter);
							deviceName.setRefText(deviceNameRefText);
							_sbDevice.setDeviceName(deviceName);

							// Moving by seven after reading skips entries 5 and 6 of each device
							// group.
							hwInformationInfoIndex += 7;
							safetyBusDevice.addSBDevice(_sbDevice);
						}
					}
				}
			}

		}

		return safetyBusDevice;
	}

	/**
	 * Posts the failure message and stops the progress dialog; the wait cursor is left to the
	 * caller, which stops it itself.
	 */
	private void handleGeneralExportError()
	{
		// Export failed
		MessageRouter.instance().addMessage(
				ResUtils.getResString("PROJECT_LANGUAGE_EXPORT_PROCESS_FAILED"),
				-2147483648L);
		ProgressDialog.getInstance().stop();
	}

	/**
	 * Runs two passes: pass 0 puts the project in FS mode and reads the FS block list, pass 1 puts
	 * it in ST mode and reads the ST list. A pass that had to set the mode calls
	 * changeAppSectionState at its end, and pass 1 tests IsFS afresh, so it sees whatever mode
	 * pass 0 left. Each code block is opened, its line comments are wrapped one per
	 * CompositeComment, and the block is closed again.
	 */
	private CodeComments extractCodeComments() throws Exception
	{
		CodeComments codeComments = new CodeComments();
		CodeBlock codeBlock = null;

		for (int loop = 0; loop < 2; loop++)
		{
			Iterator it = null;
			boolean switchSection = false;
			if (loop == 0)
			{
				// switchSection is decided separately in each pass and records whether this pass
				// changed the mode.
				if (!Application.instance().getProject().IsFS())
				{
					Application.instance().getProject().SetFSmode();
					switchSection = true;
				}
				else
				{
					switchSection = false;
				}
				it = _fs_blocks.iterator();
			}
			else if (loop == 1)
			{
				if (Application.instance().getProject().IsFS())
				{
					Application.instance().getProject().SetSTmode();
					switchSection = true;
				}
				else
				{
					switchSection = false;
				}
				it = _st_blocks.iterator();
			}

			while (it.hasNext())
			{
				IBlockID blockID = (IBlockID) it.next();
				// Block ids come from the stored lists, but each block is fetched from the open
				// project by number in the current mode.
				IBlock block = _openProject.GetBlock(blockID.get_usBlockId());

				// Missing blocks are only reported on standard output and skipped; the pass
				// continues with the next id.
				if (null == block)
				{
					String section = (Application.instance().getProject().IsFS()) ? "FS MODE: " : "ST MODE: ";
					System.out.println("Block null!: " + section + blockID.get_wcName());
				}
				// type 2: code block
				else if (null != block && block.GetType() == 2)
				{
					// Type 2 blocks are treated as code block models; the block must be opened
					// before its line comments can be read.
					ICodeBlockModel codeBlockModel = (ICodeBlockModel) block;
					codeBlockModel.Open();

					// Name and section are derived from the current mode, which this pass has just
					// set.
					String blockName = BlockUtils.getBlockName(blockID.get_usBlockId(),
							Application.instance().getProject().IsFS());
					codeBlock = new CodeBlock();
					codeBlock.setNumber(blockID.get_usBlockId());
					codeBlock.setName(blockName);
					codeBlock.setSection((Application.instance().getProject().IsFS()) ? BlockSection.FS
							: BlockSection.ST);
					// Only non-empty lines produce entries and no line number is stored, so the
					// order of the composite comments is the only position information kept.
					String[] allCodeBlockContent = codeBlockModel.GetCodeLineComments();
					if (null != allCodeBlockContent)
					{
						for (int lineNumber = 0; lineNumber < allCodeBlockContent.length; lineNumber++)
						{
							String comment = allCodeBlockContent[lineNumber];
							createCastorCodeCommentRefText(comment, codeBlock);
						}
					}
					// If reading the comments throws, the block stays open here; startExport's
					// closeAllBlocks closes it afterwards.
					_openProject.CloseBlock(codeBlockModel);
					// Every code block is added, even one without any non-empty comment.
					codeComments.addCodeBlock(codeBlock);
				}
			}
			// Runs after the whole list so the mode stays fixed for every block of the pass.
			if (switchSection)
			{
				Application.instance().changeAppSectionState();
			}
		}
		return codeComments;
	}

	/**
	 * Adds one CompositeComment only for a non-null, non-empty comment; skipped lines consume no
	 * sequence number.
	 */
	private void createCastorCodeCommentRefText(String commentContent, CodeBlock codeBlock)
	{
		CompositeComment compositeComment = null;
		if (null != commentContent && commentContent.length() > 0)
		{

			RefText text = new RefText();
			text.setContent(commentContent);
			_seqNoCounter++;
			text.setSeq(_seqNoCounter);

			compositeComment = new CompositeComment();
			compositeComment.setRefText(text);

			codeBlock.addCompositeComment(compositeComment);
		}
	}

	/**
	 * Adds one TargetLocale per language with its ISO code and display string, all carrying the
	 * same locale id built from the first target language.
	 */
	private void addTargetLocales(LanguageMapping languageMapping, PGProjectLanguage[] languageMap)
	{
		TargetLocale targetLocal = null;
		for (int localeIterator = 0; localeIterator < languageMap.length; localeIterator++)
		{
			PGProjectLanguage language = languageMap[localeIterator];
			targetLocal = new TargetLocale();
			targetLocal.setIsoCode(language.getLocale().getLanguage());
			targetLocal.setLocaleLanguage(language.toString());
			targetLocal.setLocaleId(_targetLanguageId);
			languageMapping.addTargetLocale(targetLocal);
		}
	}

	/**
	 * Exports each user priority whose name is non-null and non-empty, keyed by its code; entries
	 * without a name are dropped and take no sequence number.
	 */
	private PriorityList extractPriorityList() throws Exception
	{
		PriorityList priorities = new PriorityList();
		Iterator priorityList = _pvisAdapterRef.getUserPriorityList();
		Priority priority = null;
		while (priorityList.hasNext())
		{
			PgPriority pgPriority = (PgPriority) priorityList.next();
			if (null != pgPriority.getName() && pgPriority.getName().length() > 0)
			{
				priority = new Priority();
				priority.setCode(pgPriority.getCode());
				if (0 != pgPriority.getName().length())
				{
					RefText refText = new RefText();
					refText.setContent(pgPriority.getName());
					_seqNoCounter++;
					refText.setSeq(_seqNoCounter);
					priority.setRefText(refText);
					priorities.addPriority(priority);
				}
			}
		}
		return priorities;
	}

	/**
	 * Same filtering as the priority list: only responsibilities with a non-empty name are
	 * exported, each keyed by its code.
	 */
	private ResponsibilityList extractResponsibilityList() throws Exception
	{
		ResponsibilityList responsibilities = new ResponsibilityList();
		Iterator responsibilitylist = _pvisAdapterRef.getUserResponsibilityList();
		Responsibility responsibility = null;
		while (responsibilitylist.hasNext())
		{
			PgResponsibility pgResponsibility = (PgResponsibility) responsibilitylist.next();
			if (null != pgResponsibility.getName() && pgResponsibility.getName().length() > 0)
			{
				responsibility = new Responsibility();
				responsibility.setCode(pgResponsibility.getCode());
				RefText refText = new RefText();
				if (0 != pgResponsibility.getName().length())
				{
					refText.setContent(pgResponsibility.getName());
					_seqNoCounter++;
					refText.setSeq(_seqNoCounter);
					responsibility.setRefText(refText);
					responsibilities.addResponsibility(responsibility);
				}
			}
		}
		return responsibilities;
	}

	/**
	 * Same filtering as the priority list: only ranges with a non-empty name are exported, each
	 * keyed by its code.
	 */
	private RangeList extractRangeList() throws Exception
	{
		RangeList ranges = new RangeList();
		Iterator rangeList = _pvisAdapterRef.getUserRangeList();
		Range range = null;
		while (rangeList.hasNext())
		{
			PgRange pgRange = (PgRange) rangeList.next();
			if (null != pgRange.getName() && pgRange.getName().length() > 0)
			{
				range = new Range();
				range.setCode(pgRange.getCode());
				RefText refText = new RefText();
				if (0 != pgRange.getName().length())
				{
					refText.setContent(pgRange.getName());
					_seqNoCounter++;
					refText.setSeq(_seqNoCounter);
					range.setRefText(refText);
					ranges.addRange(range);
				}
			}
		}
		return ranges;
	}

	/**
	 * Reads every row of the FS and ST symbol tables: getSymbolTable gives the current section's
	 * table and getOtherSymbolTable the other one, so the roles swap with the mode. ST rows are
	 * skipped when the single-allocation-table state is set; FS rows are always read. Read errors
	 * are printed and rethrown, and the rows are turned into Alloc entries by
	 * addSymbolCommentsForAllocationTable.
	 */
	private SymbolComments extractSymbolComments() throws Exception
	{
		SymbolTableManager smanager = Application.instance().getOpenedProject()
				.getSymbolTableManager();
		SymbolComments symbComments = new SymbolComments();

		ArrayList fsSymbolComments = new ArrayList();
		ArrayList stSymbolComments = new ArrayList();

		// get symbol table rows of fs data
		if (Application.instance().getProject().IsFS())
		{
			// 1.. project is fs currently
			// get fs symbol rows
			try
			{
				ISymTable fsSymTable = null;
				// In FS mode the current table holds the FS rows.
				fsSymTable = smanager.getSymbolTable();
				// GetTotalRows is read again on every pass and narrowed from long to int. If
				// reading fails, the error is printed and passed on to the caller.
				for (int lineNumber = 0;; )
					if (lineNumber < new Long(fsSymTable.GetTotalRows()).intValue())
					{
						ISymbolTableRow row = fsSymTable.GetRow(lineNumber);
						// Rows are stored whole; their comments are read only later, when the
						// Alloc entries are built.
						fsSymbolComments.add(row);
						lineNumber++;
					}
					else
					{
						break;
					}

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw ex;
			}

			// the ST rows are read only if no single allocation table is used
			if (!Application.instance().getStateManager()
					.getState("INTELSINGLE_ALLOCATION_TABLE").getState())
			{
				// get st symbol rows
				try
				{
					ISymTable stSymTable = null;
					// In FS mode the other table holds the ST rows.
					stSymTable = smanager.getOtherSymbolTable();
					for (int lineNumber = 0;; )
						if (lineNumber < new Long(stSymTable.GetTotalRows()).intValue())
						{
							ISymbolTableRow row = stSymTable.GetRow(lineNumber);
							stSymbolComments.add(row);
							lineNumber++;
						}
						else
						{
							break;
						}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					throw ex;
				}

			}

		}
		else
		{
			// 1.. project is st currently
			// the ST rows are read only if no single allocation table is used
			if (!Application.instance().getStateManager()
					.getState("INTELSINGLE_ALLOCATION_TABLE").getState())
			{
				// get st symbol rows
				try
				{
					ISymTable stSymTable = null;
					// In ST mode the current table holds the ST rows.
					stSymTable = smanager.getSymbolTable();
					for (int lineNumber = 0;; )
						if (lineNumber < new Long(stSymTable.GetTotalRows()).intValue())
						{
							ISymbolTableRow row = stSymTable.GetRow(lineNumber);
							stSymbolComments.add(row);
							lineNumber++;
						}
						else
						{
							break;
						}

				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					throw ex;
				}

			}

			// get fs symbol rows
			try
			{
				ISymTable fsSymTable = null;
				fsSymTable = smanager.getOtherSymbolTable();
				// In ST mode the other table holds the FS rows, read whether or not the
				// single-table state is set.
				for (int lineNumber = 0;; )
					if (lineNumber < new Long(fsSymTable.GetTotalRows()).intValue())
					{
						ISymbolTableRow row = fsSymTable.GetRow(lineNumber);
						fsSymbolComments.add(row);
						lineNumber++;
					}
					else
					{
						break;
					}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw ex;
			}
		}

		// FS allocations are added before ST allocations, whatever mode the project is in.
		addSymbolCommentsForAllocationTable(fsSymbolComments, stSymbolComments, symbComments);

		return symbComments;
	}

    /**
     * Builds one Alloc per row with a non-empty comment, tagged with its section and using the row
     * address as operand. The counter is incremented before the empty test, so skipped rows still
     * use up a number: for comments "" and "A" starting at n, "A" gets n+2. Each list has its own
     * try block, so an exception stops the rest of that list only; it is printed and not passed
     * on.
     */
    private void addSymbolCommentsForAllocationTable(ArrayList fsSymbolComments, ArrayList stSymbolComments, SymbolComments symbComments)
    {
    	Alloc alloc = null;
	    try
	    {
	    	ISymbolTableRow row = null;
	    	for(int fsSymbolPointer = 0; fsSymbolPointer < fsSymbolComments.size(); fsSymbolPointer++){
	    		row =  (ISymbolTableRow)fsSymbolComments.get(fsSymbolPointer);

	    		row.getComment();
	    		alloc = new Alloc();
	    		alloc.setSection(BlockSection.FS);
	    		alloc.setOperand(row.getAddress());
	    		RefText refText = new RefText();
	    		_seqNoCounter++;
	    		if (0 != row.getComment().length())
	    		{
	    			refText.setContent(row.getComment());
	    			refText.setSeq(_seqNoCounter);
	    			alloc.setRefText(refText);
	    			symbComments.addAlloc(alloc);
	    		}
			}
	    }
	    catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	    
	    try
	    {
	    	ISymbolTableRow row = null;
	    	
	    	// Same conversion for the ST rows, tagged with the ST section.
	    	for(int stSymbolPointer = 0; stSymbolPointer < stSymbolComments.size(); stSymbolPointer++){
	    		row =  (ISymbolTableRow)stSymbolComments.get(stSymbolPointer);

	    		row.getComment();
	    		alloc = new Alloc();
	    		alloc.setSection(BlockSection.ST);
	    		alloc.setOperand(row.getAddress());
	    		RefText refText = new RefText();
	    		_seqNoCounter++;
	    		if (0 != row.getComment().length())
	    		{
	    			refText.setContent(row.getComment());
	    			refText.setSeq(_seqNoCounter);
	    			alloc.setRefText(refText);
	    			symbComments.addAlloc(alloc);
	    		}

	    	}
	    }
	    catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	    
    }

	/**
	 * Uses the same two-pass FS/ST scheme as extractCodeComments over data blocks (type 3). Blocks
	 * that BlockPropertiesAdapter reports as not openable are closed and skipped; for the others
	 * the buffer is loaded and each non-empty comment becomes a Var that keeps its buffer index.
	 */
	private DataWordComments extractDataWordComments() throws Exception
	{
		DataWordComments dwComments = new DataWordComments();
		DWBlock dwordBlock = null;
		for (int loop = 0; loop < 2; loop++)
		{
			Iterator it = null;
			boolean switchSection = false;
			if (loop == 0)
			{
				if (!Application.instance().getProject().IsFS())
				{
					Application.instance().getProject().SetFSmode();
					switchSection = true;
				}
				else
				{
					switchSection = false;
				}
				it = _fs_blocks.iterator();
			}
			else if (loop == 1)
			{
				if (Application.instance().getProject().IsFS())
				{
					Application.instance().getProject().SetSTmode();
					switchSection = true;
				}
				else
				{
					switchSection = false;
				}
				it = _st_blocks.iterator();
			}

			while (it.hasNext())
			{
				IBlockID blockID = (IBlockID) it.next();
				IBlock block = _openProject.GetBlock(blockID.get_usBlockId());
				// type 3: data block
				if (null != block && block.GetType() == 3)
				{
					IDataBlock dblock = (IDataBlock) block;
					BlockPropertiesAdapter propAdapter = new BlockPropertiesAdapter(
							blockID.get_usBlockId());
					// The block is closed before skipping so a skipped block is not left open.
					if (!propAdapter.isOpenable())
					{
						_openProject.CloseBlock(block);
						continue;
					}
					IDataBlockModelBuffer dbBuffer = dblock.GetDataBlockManager()
							.getDataBlockBuffer();
					// Load the data block buffer with the data block contents
					dbBuffer.load();
					dwordBlock = new DWBlock();
					dwordBlock.setNumber(blockID.get_usBlockId());
					dwordBlock.setSection((Application.instance().getProject().IsFS()) ? BlockSection.FS
							: BlockSection.ST);
					// The count is the full buffer size, including empty comments, so it can
					// exceed the number of Var entries.
					dwordBlock.setCommentsCount(dbBuffer.getBufferSize());
					dwordBlock.setShortName(propAdapter.getShortSymbol());
					for (int bufferCommentIndex = 0; bufferCommentIndex < dbBuffer.getBufferSize(); bufferCommentIndex++)
					{
						if (dbBuffer.getCommentAt(bufferCommentIndex).length() == 0)
						{
							// we have empty comment close the block
							_openProject.CloseBlock(block);
							continue;
						}
						else
						{
							// The Var keeps its buffer position, so gaps remain: comments "a", "",
							// "b" give Vars 0 and 2 with a comment count of 3.
							Var var = new Var();
							var.setIndex(bufferCommentIndex);
							RefText text = new RefText();
							if (0 != dbBuffer.getCommentAt(bufferCommentIndex).length())
							{
								text.setContent(dbBuffer.getCommentAt(bufferCommentIndex));
								_seqNoCounter++;
								text.setSeq(_seqNoCounter);
								var.setRefText(text);
								dwordBlock.addVar(var);
							}
						}

					}
					// Every openable data block is added, even without any Var.
					dwComments.addDWBlock(dwordBlock);
					_openProject.CloseBlock(block);
				}
			}
			if (switchSection)
			{
				Application.instance().changeAppSectionState();
			}
		}
		return dwComments;
	}

	/**
	 * Gathers MBS entries from three sources in this order: user types at type level, instances of
	 * the types from the adapter's second MBS query, then user type instances; bit and word
	 * diagnostics go into UserDiag. Sequence numbers follow the call order below, so user type
	 * instances are numbered before the second query's instances although they are placed after
	 * them.
	 */
	private Diagnostics extractDiagnosticComments() throws Exception
	{
		Diagnostics diagnostics = new Diagnostics();
		IMbsDiagnosticType[] diagInfo = _pvisAdapterRef.getUserMbsDiagnosticTypes();
		IMbsDiagnosticType[] pilzMbsDiag = _pvisAdapterRef.getPilzMbsDiagnosticTypes();
		PgUserDiag[] bitAndWordDiag = _pvisAdapterRef.getBitWordDiagnosticTypes();
		MbsDiag[] mbsDiag = extractMbsDiagnostics(diagInfo);
		MbsDiag[] mbsDiagInstances = extractMbsDiagnosticsInstances(diagInfo);
		MbsDiag[] mbsPilzDiagInstances = extractMbsDiagnosticsInstances(pilzMbsDiag);
		MbsDiag[] allMbsComment = null;

		Vector mbsDiagVector = new Vector();

		if (mbsDiag != null && mbsDiag.length > 0)
		{
			for (int i = 0; i < mbsDiag.length; i++)
				mbsDiagVector.add(mbsDiag[i]);
		}
		if (mbsPilzDiagInstances != null && mbsPilzDiagInstances.length > 0)
		{
			for (int i = 0; i < mbsPilzDiagInstances.length; i++)
				mbsDiagVector.add(mbsPilzDiagInstances[i]);
		}
		if (mbsDiagInstances != null && mbsDiagInstances.length > 0)
		{
			for (int i = 0; i < mbsDiagInstances.length; i++)
				mbsDiagVector.add(mbsDiagInstances[i]);
		}

		// setMbsDiag is called only for a non-empty result, so the MBS count stays 0 when all
		// three sources are empty.
		if (mbsDiagVector.size() > 0)
		{
			allMbsComment = (MbsDiag[]) mbsDiagVector.toArray(new MbsDiag[mbsDiagVector.size()]);
		}

		if (null != allMbsComment)
		{
			diagnostics.setMbsDiag(allMbsComment);
		}
		// User diagnostics are always set, even as an empty array.
		UserDiag[] bitAndWordDiags = extractBitWordDiagnostics(bitAndWordDiag);
		diagnostics.setUserDiag(bitAndWordDiags);
		return diagnostics;
	}

	/**
	 * Creates one MbsDiag per instance across all given types, with the instance id and MBS type
	 * but no name or instance number. Returns null, not an empty array, when there are no
	 * instances, which the caller checks.
	 */
	private MbsDiag[] extractMbsDiagnosticsInstances(IMbsDiagnosticType[] _diagInfo)
	{
		MbsDiag diagMBS = null;
		IMbsInstance _instance = null;
		MbsDiag[] diagMbsArray = null;
		Vector diagMbsVector = new Vector();
		for (int type = 0; type < _diagInfo.length; type++)
		{
			IMbsInstance instances[] = _diagInfo[type].getInstances();
			for (int instancesIndex = 0; instancesIndex < instances.length; instancesIndex++)
			{
				_instance = instances[instancesIndex];
				diagMBS = new MbsDiag();
				diagMBS.setId(_instance.getId());
				diagMBS.setType(DiagType.MBS);

				DiagEvent diagEvent = null;
				// The event array is sized from the instance's events and filled in order, each
				// event taking sequence numbers for its text, location and actions.
				DiagEvent[] diagevents = new DiagEvent[_instance.getDiagEvent().length];
				for (int instanceIndex = 0; instanceIndex < _instance.getDiagEvent().length; instanceIndex++)
				{
					PgDiagEvent pgDiagEvent = _instance.getDiagEvent(instanceIndex);

					diagEvent = new DiagEvent();
					diagEvent.setEventCode(pgDiagEvent.getEventCode());
					EventText eventText = extractEventTextData(pgDiagEvent);
					diagEvent.setEventText(eventText);
					Location location = new Location();
					UserDevice userDev = extractUserDevice(pgDiagEvent.getLocation());
					location.setUserDevice(userDev);
					diagEvent.setLocation(location);
					DiagAction[] diagAction = extractActionData(pgDiagEvent.getDiagAction());
					diagEvent.setDiagAction(diagAction);
					diagevents[instanceIndex] = diagEvent;
				}
				diagMBS.setDiagEvent(diagevents);
				diagMbsVector.add(diagMBS);
			}

		}

		// The array is created only for a non-empty result; with no entries the copy loop runs
		// zero times and null is returned.
		if (diagMbsVector.size() > 0)
		{
			diagMbsArray = new MbsDiag[diagMbsVector.size()];
		}

		for (int i = 0; i < diagMbsVector.size(); i++)
		{
			diagMbsArray[i] = (MbsDiag) diagMbsVector.get(i);
		}

		return diagMbsArray;
	}

	/**
	 * Exports operand items that have both a non-empty description and address, keyed by address,
	 * then SSNR items that have a non-empty description, keyed by their number as decimal text
	 * (number 5 gives id "5"). Both kinds go into the same operand list, so getOperandCount counts
	 * them together.
	 */
	private DiagnosticTable extractDiagTableComments()
	{

		PgItems pgItems = _pvisAdapterRef.getDiagnosticItems();
		PgOperandDiagItem[] opdItems = pgItems.getOperands();
		PgSsnrDiagItem ssnrDiagItem[] = pgItems.getSSNR();
		DiagnosticTable dgTable = new DiagnosticTable();
		for (int number = 0; number < opdItems.length; number++)
		{
			String equipDesc = opdItems[number].getEquipDesc();
			String address = opdItems[number].getAddress();
			if (null != equipDesc && equipDesc.length() > 0 && null != address
					&& address.length() > 0)
			{
				Operand operand = new Operand();
				RefText text = new RefText();
				_seqNoCounter++;
				text.setSeq(_seqNoCounter);
				text.setContent(equipDesc);
				operand.setId(opdItems[number].getAddress());
				operand.setRefText(text);
				dgTable.addOperand(operand);

			}
		}
		for (int number = 0; number < ssnrDiagItem.length; number++)
		{
			String equipDesc = ssnrDiagItem[number].getEquipDesc();
			if (null != equipDesc && equipDesc.length() > 0)
			{
				Operand operand = new Operand();
				RefText text = new RefText();
				_seqNoCounter++;
				text.setSeq(_seqNoCounter);
				text.setContent(equipDesc);
				operand.setId(Integer.toString(ssnrDiagItem[number].getNumber()));
				operand.setRefText(text);
				dgTable.addOperand(operand);
			}
		}
		return dgTable;
	}

	/**
	 * Creates one MbsDiag per type, so the result has the same length as the input and is never
	 * null. Each type's name takes a sequence number before its events.
	 */
	private MbsDiag[] extractMbsDiagnostics(IMbsDiagnosticType[] _diagInfo)
	{

		MbsDiag[] diagCastorArray = new MbsDiag[_diagInfo.length];

		MbsDiag diagMBS = null;
		for (int type = 0; type < _diagInfo.length; type++)
		{
			IMbsDiagnosticType _diagnosticType = _diagInfo[type];
			diagMBS = new MbsDiag();
			diagMBS.setId(_diagnosticType.getId());
			diagMBS.setInstance(_diagnosticType.getInstance());
			diagMBS.setType(DiagType.MBS);
			DiagName name = extractDiagName(_diagnosticType.getDiagnosticName());
			diagMBS.setDiagName(name);

			DiagEvent diagEvent = null;
			DiagEvent[] diagevents = new DiagEvent[_diagnosticType.getDiagEvent().length];
			for (int instanceIndex = 0; instanceIndex < _diagnosticType.getDiagEvent().length; instanceIndex++)
			{
				PgDiagEvent pgDiagEvent = _diagnosticType.getDiagEvent(instanceIndex);

				diagEvent = new DiagEvent();
				diagEvent.setEventCode(pgDiagEvent.getEventCode());
				EventText eventText = extractEventTextData(pgDiagEvent);
				diagEvent.setEventText(eventText);
				Location location = new Location();
				UserDevice userDev = extractUserDevice(pgDiagEvent.getLocation());
				location.setUserDevice(userDev);
				diagEvent.setLocation(location);
				DiagAction[] diagAction = extractActionData(pgDiagEvent.getDiagAction());
				diagEvent.setDiagAction(diagAction);
				diagevents[instanceIndex] = diagEvent;
			}
			diagMBS.setDiagEvent(diagevents);
			diagCastorArray[type] = diagMBS;
		}

		return diagCastorArray;
	}

	/**
	 * Creates one UserDiag per entry, marked WORD when getIsWord is true and BIT otherwise; the
	 * result has the same length as the input.
	 */
	private UserDiag[] extractBitWordDiagnostics(PgUserDiag[] _diagInfo)
	{
		UserDiag[] diagWordArray = new UserDiag[_diagInfo.length];
		UserDiag diagWord = null;
		for (int type = 0; type < _diagInfo.length; type++)
		{
			PgUserDiag _diagnosticType = _diagInfo[type];
			diagWord = new UserDiag();
			diagWord.setId(_diagnosticType.getId());
			diagWord.setInstance(_diagnosticType.getInstance());
			DiagName name = extractDiagName(_diagnosticType.getDiagnosticName());
			diagWord.setDiagName(name);
			if (_diagnosticType.getIsWord())
			{
				diagWord.setType(DiagType.WORD);
			}
			else
			{
				diagWord.setType(DiagType.BIT);
			}
			DiagEvent diagEvent = null;
			DiagEvent[] diagevents = new DiagEvent[_diagnosticType.getDiagEvent().length];
			for (int instanceIndex = 0; instanceIndex < _diagnosticType.getDiagEvent().length; instanceIndex++)
			{
				PgDiagEvent pgDiagEvent = _diagnosticType.getDiagEvent(instanceIndex);

				diagEvent = new DiagEvent();
				diagEvent.setEventCode(pgDiagEvent.getEventCode());
				EventText eventText = extractEventTextData(pgDiagEvent);
				diagEvent.setEventText(eventText);
				Location location = new Location();
				UserDevice userDev = extractUserDevice(pgDiagEvent.getLocation());
				location.setUserDevice(userDev);
				diagEvent.setLocation(location);
				DiagAction[] diagAction = extractActionData(pgDiagEvent.getDiagAction());
				diagEvent.setDiagAction(diagAction);
				diagevents[instanceIndex] = diagEvent;
			}
			diagWord.setDiagEvent(diagevents);
			diagWordArray[type] = diagWord;
		}

		return diagWordArray;
	}

	/**
	 * Always creates a RefText, even for a null or empty event text, so every event uses up one
	 * sequence number.
	 */
	private EventText extractEventTextData(PgDiagEvent pgDiagEvent)
	{

		EventText eventText = new EventText();
		RefText text = new RefText();
		text.setContent(pgDiagEvent.getEventText());
		_seqNoCounter++;
		text.setSeq(_seqNoCounter);
		eventText.setRefText(text);
		return eventText;
	}

	/**
	 * Wraps the name without testing it for content, so every diagnostic name consumes a sequence
	 * number.
	 */
	private DiagName extractDiagName(String dgName)
	{
		DiagName name = new DiagName();
		RefText text = new RefText();
		text.setContent(dgName);
		_seqNoCounter++;
		text.setSeq(_seqNoCounter);
		name.setRefText(text);
		return name;
	}

	/**
	 * Adds only the non-empty device fields, numbered in the order location, id, name; when all
	 * are empty the returned UserDevice has no texts. The location must supply a device object,
	 * since it is used without a null test.
	 */
	private UserDevice extractUserDevice(PgLocation location)
	{
		UserDevice device = new UserDevice();
		PgDevice pgUserDevice = location.getUserDefDevice();
		if (null != pgUserDevice.getEquipLocation() && pgUserDevice.getEquipLocation().length() > 0)
		{
			EquipDesc equipdesc = new EquipDesc();
			RefText text = new RefText();
			text.setContent(pgUserDevice.getEquipLocation());
			_seqNoCounter++;
			text.setSeq(_seqNoCounter);
			equipdesc.setRefText(text);
			device.setEquipDesc(equipdesc);
		}
		if (null != pgUserDevice.getEquipId() && pgUserDevice.getEquipId().length() > 0)
		{
			EquipId equipId = new EquipId();
			RefText text = new RefText();
			text.setContent(pgUserDevice.getEquipId());
			_seqNoCounter++;
			text.setSeq(_seqNoCounter);
			equipId.setRefText(text);
			device.setEquipId(equipId);
		}
		if (null != pgUserDevice.getDeviceName() && pgUserDevice.getDeviceName().length() > 0)
		{
			DeviceName deviceName = new DeviceName();
			RefText text = new RefText();
			text.setContent(pgUserDevice.getDeviceName());
			_seqNoCounter++;
			text.setSeq(_seqNoCounter);
			deviceName.setRefText(text);
			device.setDeviceName(deviceName);
		}
		return device;
	}

	/**
	 * Returns an array the same length as the input; each action's text is numbered before the
	 * fields of its own location.
	 */
	private DiagAction[] extractActionData(PgDiagAction[] pgDiagAction)
	{

		DiagAction[] diagActionArray = new DiagAction[pgDiagAction.length];
		DiagAction diagAction = null;
		for (int instanceIndex = 0; instanceIndex < pgDiagAction.length; instanceIndex++)
		{
			PgDiagAction castorDiagInstance = pgDiagAction[instanceIndex];
			diagAction = new DiagAction();
			diagAction.setActionCode(castorDiagInstance.getActionCode());
			ActionText actionText = new ActionText();
			RefText text = new RefText();
			text.setContent(castorDiagInstance.getActionText());
			_seqNoCounter++;
			text.setSeq(_seqNoCounter);
			actionText.setRefText(text);
			diagAction.setActionText(actionText);
			diagActionArray[instanceIndex] = diagAction;
			Location location = new Location();
			UserDevice userDev = extractUserDevice(castorDiagInstance.getLocation());
			location.setUserDevice(userDev);
			diagAction.setLocation(location);
		}
		return diagActionArray;
	}

	/**
	 * Reads the project description of both sections by setting FS or ST mode directly and tagging
	 * each read with the section just set; the section that was active is read first, so its text
	 * gets the lower sequence number. The last call restores the starting mode through the direct
	 * setter, not changeAppSectionState. Only non-empty descriptions are exported.
	 */
	private ProjectProp extractProjectProperties() throws Exception
	{
		ProjectProp projectProp = new ProjectProp();
		if (Application.instance().getProject().IsFS())
		{
			// fs section is open
			// get fs project properties
			Application.instance().getProject().SetFSmode();
			if (_openProject.GetFsStPrjProperties().get_pDescription().length() > 0)
			{
				ProjectDesc projectDesc = new ProjectDesc();
				RefText refText = new RefText();
				String propertyValue = _openProject.GetFsStPrjProperties().get_pDescription();
				refText.setContent(propertyValue);
				_seqNoCounter++;
				refText.setSeq(_seqNoCounter);
				projectDesc.setRefText(refText);
				projectDesc.setProjectSection("FS");
				projectProp.addProjectDesc(projectDesc);
			}

			// get st project properties
			Application.instance().getProject().SetSTmode();
			if (_openProject.GetFsStPrjProperties().get_pDescription().length() > 0)
			{
				ProjectDesc projectDesc = new ProjectDesc();
				RefText refText = new RefText();
				String propertyValue = _openProject.GetFsStPrjProperties().get_pDescription();
				refText.setContent(propertyValue);
				_seqNoCounter++;
				refText.setSeq(_seqNoCounter);
				projectDesc.setRefText(refText);
				projectDesc.setProjectSection("ST");
				projectProp.addProjectDesc(projectDesc);
			}

			Application.instance().getProject().SetFSmode();
		}
		else
		{
			// ST section is open
			// get st project properties
			Application.instance().getProject().SetSTmode();
			if (_openProject.GetFsStPrjProperties().get_pDescription().length() > 0)
			{
				ProjectDesc projectDesc = new ProjectDesc();
				RefText refText = new RefText();
				String propertyValue = _openProject.GetFsStPrjProperties().get_pDescription();
				refText.setContent(propertyValue);
				_seqNoCounter++;
				refText.setSeq(_seqNoCounter);
				projectDesc.setRefText(refText);
				projectDesc.setProjectSection("ST");
				projectProp.addProjectDesc(projectDesc);
			}

			// get fs project properties
			Application.instance().getProject().SetFSmode();
			if (_openProject.GetFsStPrjProperties().get_pDescription().length() > 0)
			{
				ProjectDesc projectDesc = new ProjectDesc();
				RefText refText = new RefText();
				String propertyValue = _openProject.GetFsStPrjProperties().get_pDescription();
				refText.setContent(propertyValue);
				_seqNoCounter++;
				refText.setSeq(_seqNoCounter);
				projectDesc.setRefText(refText);
				projectDesc.setProjectSection("FS");
				projectProp.addProjectDesc(projectDesc);
			}

			Application.instance().getProject().SetSTmode();

		}

		return projectProp;
	}

	/**
	 * Uses the FS/ST two-pass scheme over code blocks and keeps only blocks whose type, derived
	 * from the block name, is FB or SB and whose properties are not read-only. Each kept block is
	 * opened, the non-empty comments of parameter groups 1 and 2 become Param entries, and a block
	 * is added only if it has at least one. On any exception it closes the last opened block,
	 * restores the section if this pass switched it, and rethrows.
	 */
	private ParamComments extractParamComments() throws Exception
	{

		ICodeBlock codeBlock = null;
		ParamComments paramComments = new ParamComments();
		boolean switchSection = false;
		try
		{

			Param param = null;

			boolean isFs;
			IFormParams formParams;

			for (int loop = 0; loop < 2; loop++)
			{
				Iterator it = null;
				// Pass 1 is written first but still runs after pass 0, since the loop counts up.
				if (loop == 1)
				{
					if (Application.instance().getProject().IsFS())
					{
						Application.instance().getProject().SetSTmode();
						switchSection = true;
					}
					else
					{
						switchSection = false;
					}
					it = _st_blocks.iterator();
				}
				else if (loop == 0)
				{
					if (!Application.instance().getProject().IsFS())
					{
						Application.instance().getProject().SetFSmode();
						switchSection = true;
					}
					else
					{
						switchSection = false;
					}
					it = _fs_blocks.iterator();
				}
				while (it.hasNext())
				{
					IBlockID blockID = (IBlockID) it.next();
					IBlock block = _openProject.GetBlock(blockID.get_usBlockId());
					// type 2: code block
					if (null != block && block.GetType() == 2)
					{

						BlockPropertiesAdapter propAdapter = new BlockPropertiesAdapter(
								block.GetBlockID());
						// The block type comes from the block name, not from the type code used in
						// the type 2 test.
						short blockType = AbstractImport.getBlockType(propAdapter.getBlockName());
						boolean readOnly = propAdapter.isBlockPropertiesReadOnly();
						// The section written here comes from the block's own properties, not from
						// the current mode as in the other extractors.
						isFs = propAdapter.isBlockFS();
						// only writable blocks of type 8 or 9 are exported
						if ((!(blockType == IAttributes.FB) && (!(blockType == IAttributes.SB))) || readOnly)
						{
							continue;
						}
						codeBlock = (ICodeBlock) block;
						codeBlock.Open();
						formParams = codeBlock.GetFormalParameters();
						Block block2 = new Block();
						block2.setNumber(blockID.get_usBlockId());
						if (isFs)
						{
							block2.setSection(BlockSection.FS);
						}
						else
						{
							block2.setSection(BlockSection.ST);

						}
						// Both parameter groups are read the same way; a row's name and comment
						// are taken only when its comment is non-empty.
						for (int rows = 0; rows < formParams.GetTotalRows((short) 1); rows++)
						{
							IFormParamData rowData = formParams
									.GetRow(new Integer(rows).longValue(), (short) 1);
							String paramName = rowData.getName();
							String paramComment = rowData.getComment();
							param = new Param();
							param.setName(paramName);
							RefText text = new RefText();
							if (0 != paramComment.length())
							{
								text.setContent(paramComment);
								_seqNoCounter++;
								text.setSeq(_seqNoCounter);
								param.setRefText(text);
								block2.addParam(param);
							}
						}

						for (int rows = 0; rows < formParams.GetTotalRows((short) 2); rows++)
						{
							IFormParamData rowData = formParams
									.GetRow(new Integer(rows).longValue(), (short) 2);
							String paramName = rowData.getName();
							String paramComment = rowData.getComment();
							param = new Param();
							param.setName(paramName);
							RefText text = new RefText();
							if (0 != paramComment.length())
							{
								text.setContent(paramComment);
								_seqNoCounter++;
								text.setSeq(_seqNoCounter);
								param.setRefText(text);
								block2.addParam(param);
							}
						}
						// Blocks whose parameters all have empty comments are left out entirely.
						if (block2.getParamCount() > 0)
						{
							paramComments.addBlock(block2);
						}
						// Closed on the normal path; the catch block handles the path where an
						// exception occurs after Open.
						_openProject.CloseBlock(codeBlock);
					}
				}
				if (switchSection)
				{
					Application.instance().changeAppSectionState();
				}
			}

		}
		catch (Exception ex)
		{
			// codeBlock holds the most recently opened block, or null if none was opened yet.
			_openProject.CloseBlock(codeBlock);
			ex.printStackTrace();
			System.out.println("Peer create failure");
			// Only the current pass's switch is undone; a pass that completed already restored its
			// own mode.
			if (switchSection)
			{
				Application.instance().changeAppSectionState();
			}
			throw ex;
		}
		return paramComments;
	}

	/**
	 * Closes each block in the project's full id list that GetBlock returns, not only the blocks
	 * the extractors opened; startExport calls it in both its try and finally blocks.
	 */
	private void closeAllBlocks()
	{
		blockVector blkVect = _openProject.GetBlockListIds();
		IBlock iblock = null;
		for (int blockvectorIndex = 0; blockvectorIndex < blkVect.getBlockListSize(); blockvectorIndex++)
		{
			iblock = _openProject.GetBlock(blkVect.getBlockID(blockvectorIndex).get_usBlockId());
			if (iblock != null)
				_openProject.CloseBlock(iblock);
		}
	}

	/**
	 * Builds the context used to label encoding errors in checkEncoding; each implementation
	 * handles one element name and may reuse the previous context.
	 */
	interface ErrorBuilder
	{
		/**
		 * Holds a resource key and the context parameters that are appended after the invalid
		 * character and the full text.
		 */
		class Error
		{
			String msg;
			Object[] params;
		}

		/**
		 * Returns a new context for the element being opened; previousError is the context in
		 * force just before it.
		 */
		Error processElement(Error previousError, String uri, String localName, String qName, Attributes attributes);
	}

}
