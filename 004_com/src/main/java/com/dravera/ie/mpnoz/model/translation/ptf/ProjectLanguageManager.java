/*
 * Backs the language manager dialog by keeping display-name lists of the project's languages and
 * of the languages that can still be added. Each add, delete, copy or active-language change is
 * queued as a Command that runs only when applyPressed or OKPressed is called. It also drives
 * export: reference texts from LanguageDataManager are grouped by maximum length, wrapped in an
 * MpnozProject with metadata and CRCs, and written through PtfExporter. Import goes through
 * PtfImporter with user confirmations at each step. The lists, the pending commands and the
 * reference and target language fields are state shared across these calls.
 */
package com.dravera.ie.mpnoz.model.translation.ptf;

import com.dravera.ie.mpnoz.model.language2.PtfExporter;
import com.dravera.ie.mpnoz.model.language2.PtfImporter;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.languageManager.ExportProgressDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.languageManager.ImportComposite;
import com.dravera.ie.mpnoz.gui.dialogs.application.languageManager.ImportProgressDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.languageManager.LanguageManagerDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.exceptions.StringException;
import com.dravera.ie.mpnoz.exceptions.ValidationException2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.language.AddProjectLanguageCommand;
import com.dravera.ie.mpnoz.model.language.CopyProjectLanguageCommand;
import com.dravera.ie.mpnoz.model.language.DeleteProjectLanguageCommand;
import com.dravera.ie.mpnoz.model.language.SetActiveProjectLanguageCommand;
import com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntryGroup;
import com.dravera.ie.mpnoz.model.projectlanguages.Texts;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Language strings handled here are display names whose last two characters are read as the
 * language code, as the substring(length - 2) calls show. That convention is relied on when
 * building file names, CRC lookups and export or import language codes.
 */
public class ProjectLanguageManager {

    private static final Logger LOG = LoggerFactory.getLogger(ProjectLanguageManager.class);
    /**
     * Resolved once, when the class is loaded, from the resource key PRIMARY_LANGUAGE_DENOTER.
     */
    public static final String PRIMARY_LANGUAGE_STR = MPNOZResourceManager.instance().getResourceString(
            "PRIMARY_LANGUAGE_DENOTER");

    /**
     * Pending project changes, in the order the user made them. Nothing touches the project until
     * executeCommands replays and clears this list.
     */
    private final List<Command> _commands = new ArrayList<>();
    private List<String> _currentLanguages; // holds information about the
    // options which should be
    // display in the available
    // languages field
    private List<String> _currentSavedLanguages;

    /**
     * Languages offered for adding. The list always excludes entries of _currentLanguages at the
     * time it is rebuilt, and is kept sorted when rebuilt or when a deleted language is returned
     * to it.
     */
    private List<String> _possibleLanguages;
    /**
     * Filled by initReferenceLangTexts and attached to the exported project by startExport.
     */
    private Texts _refLangTextEntryList;
    private final IPilzResourceManager _resMgr;
    private final ProjectInterface _currProject;
    private Locale _primaryLanguage;
    /**
     * Set by startExport before buildPTFFileName and setRefTextsCRCs read them. Those two methods
     * must not run before an export has started, or they would read null.
     */
    private String _referenceLanguage;
    private String _targetLanguage = null;
    private final LanguageManagerDialog _languageDialog;
    private final MPNOZFrame _mainFrame = MPNOZFrame.getInstance();
    private com.dravera.ie.mpnoz.middleware.ProjectLanguageManager _langInterface;

    public ProjectLanguageManager(LanguageManagerDialog dialog) {
        // The project is taken from the main frame's middleware at construction and kept for the
        // life of this manager.
        _currProject = _mainFrame.getMiddleInterface().getProject();
        _resMgr = MPNOZResourceManager.instance();
        _languageDialog = dialog;
        _currentLanguages = new ArrayList<>();
        _currentSavedLanguages = new ArrayList<>();
        _possibleLanguages = new ArrayList<>();
        // Replaces the empty lists created just above with ones built from the project and the
        // preferences.
        initLanguageLists();
    }

    /**
     * Rebuilds every list from the project and resets the primary language to the project's active
     * language, so any unapplied edits in the lists are discarded. applyPressed calls it after
     * executing commands to resynchronise with the project.
     */
    public void initLanguageLists() {
        LanguageUtilities util = LanguageUtilities.getInstance();
        _langInterface = _currProject.getLanguageInterface();

        _primaryLanguage = util.getLocale(_langInterface.getActiveProjectLanguage());
        _currentLanguages = new ArrayList<>();
        _currentSavedLanguages = new ArrayList<>();
        List<String> languages = _langInterface.getProjectLanguageSet();
        for (String language : languages) {
            _currentLanguages.add(language);
            _currentSavedLanguages.add(language);
        }

        _possibleLanguages = new ArrayList<>();
        String[] disp_languages = util.getPilzDiagnosticLanguagesForDisplay();
        for (String lang : disp_languages) {
            _possibleLanguages.add(lang);
        }
        List<String> customLangs = getCustomLanguagesFromPreferences();
        for (String isoCode : customLangs) {
            // Only two-character ISO codes become extra languages. For example, the preference
            // "fr,xyz,nl" adds display names for fr and nl and skips xyz.
            if (isoCode.length() != 2) {
                continue;
            }
            String dispName = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(isoCode));
            // Custom codes that match a built-in diagnostic language are not added twice.
            if (!_possibleLanguages.contains(dispName)) {
                _possibleLanguages.add(dispName);
            }
        }
        // A language already in the project cannot be offered again.
        _possibleLanguages.removeAll(_currentLanguages);

        Collections.sort(_possibleLanguages);
    }

    /**
     * Fetches the reference-language texts selected by the flags and stores them in
     * _refLangTextEntryList. Returns false when there is no group, or when every group is empty,
     * so the caller can report an export without data. For example, groups of 0 and 0 entries give
     * false, while groups of 2 and 0 entries give true.
     */
    public boolean initReferenceLangTexts(String refLanguage, String exportLanguage, boolean bExportConstants,
            boolean bExportDiagnostics, boolean bExportInlineActionText, boolean bExportOffline,
            boolean bExportOnline, boolean bExportReference) {

        Map<Integer, List<TextEntry>> refLangTexts = LanguageDataManager.getInstance().getLangTextsForExport(
                refLanguage, exportLanguage, bExportConstants, bExportDiagnostics, bExportInlineActionText,
                bExportOffline, bExportOnline, bExportReference);
        _refLangTextEntryList = generateTexts(refLangTexts);

        if (_refLangTextEntryList == null || _refLangTextEntryList.getTextEntryGroupCount() == 0) {
            return false;
        }

        int iReferenceTexts = 0;
        TextEntryGroup[] entryGroups = _refLangTextEntryList.getTextEntryGroup();
        for (TextEntryGroup group : entryGroups) {
            iReferenceTexts += group.getTextEntryCount();
        }
        if (iReferenceTexts == 0) {
            return false;
        }

        return true;
    }

    /**
     * Each map key becomes the max-chars value of one TextEntryGroup holding that key's entries.
     * For example, {20: [a, b], 40: [c]} yields two groups, of two entries and one entry. Group
     * order follows the map's key iteration order.
     */
    private Texts generateTexts(Map<Integer, List<TextEntry>> refLangTexts) {
        Texts texts = new Texts();
        for (int iMapKey : refLangTexts.keySet()) {
            List<TextEntry> lTextEntries = refLangTexts.get(iMapKey);
            TextEntryGroup teg = new TextEntryGroup();
            teg.setMaxChars(iMapKey);
            teg.setTextEntry(lTextEntries.toArray(new TextEntry[lTextEntries.size()]));
            texts.addTextEntryGroup(teg);
        }

        return texts;
    }

    /**
     * Updates the dialog lists at once but only queues the project change until apply or OK.
     */
    public void addLanguage(String lang) {
        _currentLanguages.add(lang);
        _possibleLanguages.remove(lang);
        _commands.add(new AddProjectLanguageCommand(lang));
    }

    /**
     * The deleted language goes back into the sorted offer list, and its deletion is queued like
     * the other edits.
     */
    public void deleteLanguage(String language) {
        _currentLanguages.remove(language);
        _possibleLanguages.add(language);
        Collections.sort(_possibleLanguages);
        _commands.add(new DeleteProjectLanguageCommand(language));
    }

    /**
     * Commands run in the order they were queued. A ValidationException2 from one command is
     * logged and the remaining commands still run. The list is cleared afterwards, so a command
     * never runs twice.
     */
    private void executeCommands() {
        for (int i = 0; i < _commands.size(); i++) {
            Command c = _commands.get(i);
            try {

                c.execute();

            } catch (ValidationException2 e) {
                LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }

        _commands.clear();
    }

    public void applyPressed() {
        boolean bLanguageChanged = false;
        // The comparison is made before the commands run, so a primary language changed through
        // setPrimaryLanguage and not yet applied is seen as a change. The same language leaves the
        // undo history intact.
        if (!DiagnosticsManager.getInstance().getActiveProjectLanguageTag()
                .equals(_primaryLanguage.toString())) {
            bLanguageChanged = true;
        }
        executeCommands();
        // Reloads the lists from the project so the dialog reflects what the commands actually
        // did, including any that failed.
        initLanguageLists();

        if (bLanguageChanged) {
            // Changing language invalidates the undo tables as they would
            // overwrite the language texts in the history with the current
            // language texts
            _currProject.resetUndoRedoTables();
        }
    }

    /**
     * Same as applyPressed except that the lists are not rebuilt afterwards.
     */
    public void OKPressed() {
        boolean bLanguageChanged = false;
        if (!DiagnosticsManager.getInstance().getActiveProjectLanguageTag()
                .equals(_primaryLanguage.toString())) {
            bLanguageChanged = true;
        }

        executeCommands();

        if (bLanguageChanged) {
            // Changing language invalidates the undo tables as they would
            // overwrite the language texts in the history with the current
            // language texts
            _currProject.resetUndoRedoTables();
        }
    }

    /**
     * Compares locales rather than display strings, so any name that getLocale maps to the primary
     * locale counts as primary.
     */
    public boolean isPrimaryLanguage(String language) {
        Locale primaryLang = getPrimaryLanguage();
        Locale givenLang = LanguageUtilities.getInstance().getLocale(language);

        if (primaryLang == givenLang || primaryLang.equals(givenLang)) {
            return true;
        } else {
            return false;
        }
    }

    private Locale getPrimaryLanguage() {
        return _primaryLanguage;
    }

    /**
     * @return The pretty name for the primary language
     */
    public String getPrimaryLanguageDisplayName() {
        return LanguageUtilities.getInstance().formatLocaleForDisplay(_primaryLanguage);
    }

    /**
     * Sorts _currentLanguages in place, so the returned index refers to sorted order and the list
     * returned by getCurrentLanguages is reordered too. The result is -1 when the primary
     * language's display name is not in the list.
     */
    public int getPrimaryLanguageIndex() {
        String lang = LanguageUtilities.getInstance().formatLocaleForDisplay(getPrimaryLanguage());
        Collections.sort(_currentLanguages);
        return _currentLanguages.indexOf(lang);
    }

    /**
     * The new primary locale takes effect in this manager at once. The project's active language
     * changes only when the queued SetActiveProjectLanguageCommand executes.
     */
    public void setPrimaryLanguage(String language) {
        _primaryLanguage = LanguageUtilities.getInstance().getLocale(language);
        _commands.add(new SetActiveProjectLanguageCommand(LanguageUtilities.getInstance()
                .formatLocaleForDisplay(_primaryLanguage)));

        return;
    }

    /**
     * Like addLanguage, but the queued command fills the new language from copyFrom instead of
     * creating it empty.
     */
    public void copyLanguage(String copyFrom, String newLanguage) {
        _currentLanguages.add(newLanguage);
        _possibleLanguages.remove(newLanguage);
        _commands.add(new CopyProjectLanguageCommand(copyFrom, newLanguage));
    }

    public LanguageManagerDialog getLanguageDialog() {
        return _languageDialog;
    }

    /**
     * The live lists are returned, not copies, so callers see and can cause later changes.
     */
    public List<String> getCurrentLanguages() {
        return _currentLanguages;
    }

    public List<String> getCurrentSavedLanguages() {
        return _currentSavedLanguages;
    }

    public List<String> getPossibleLanguages() {
        return _possibleLanguages;
    }

    /**
     * Reads the comma-separated "customProjLangs" preference. String.split drops trailing empty
     * strings, so the value "fr,nl," written by saveCustomLanguagesToPreferences reads back as
     * [fr, nl].
     */
    public List<String> getCustomLanguagesFromPreferences() {
        String[] prefs = PNOZOptions.getInstance().getPreferenceValue("customProjLangs")
                .split(",");
        List<String> langs = new ArrayList<>();
        for (String pref : prefs) {
            langs.add(pref);
        }

        return langs;
    }

    /**
     * Every code, including the last one, is followed by a comma, for example [fr, nl] becomes
     * "fr,nl,". The preferences are saved right away, and the offer list is rebuilt from the given
     * list rather than reread from the preferences.
     */
    public void saveCustomLanguagesToPreferences(List<String> languages) {
        String pref = "";
        for (String lang : languages) {
            pref += lang + ",";
        }
        PNOZOptions.getInstance().setPreferencesValue("customProjLangs", pref);
        PNOZOptions.getInstance().savePreferences();
        refreshPossibleLanguages(languages);
    }

    /**
     * Repeats the offer-list part of initLanguageLists with the given codes, leaving the current
     * languages and the queued commands untouched.
     */
    private void refreshPossibleLanguages(List<String> customLangs) {
        LanguageUtilities util = LanguageUtilities.getInstance();
        _possibleLanguages = new ArrayList<>();
        String[] disp_languages = util.getPilzDiagnosticLanguagesForDisplay();
        for (String lang : disp_languages) {
            _possibleLanguages.add(lang);
        }
        for (String isoCode : customLangs) {
            if (isoCode.length() != 2) {
                continue;
            }
            String dispName = util.formatLocaleForDisplay(new Locale(isoCode));
            if (!_possibleLanguages.contains(dispName)) {
                _possibleLanguages.add(dispName);
            }
        }
        _possibleLanguages.removeAll(_currentLanguages);

        Collections.sort(_possibleLanguages);
    }

    /**
     * Formats every supported locale. The order follows the set's iteration order and is not
     * sorted here.
     */
    public String[] getAllLanguages() {
        Set<Locale> locales = LanguageUtilities.getSupportedLocales();
        Locale[] localeArray = locales.toArray(new Locale[locales.size()]);
        String[] langs = new String[localeArray.length];
        for (int i = 0; i < localeArray.length; i++) {
            langs[i] = LanguageUtilities.getInstance().formatLocaleForDisplay(localeArray[i]);
        }
        return langs;
    }

    private String getProjectName() {
        return PNOZProjectFileUtils.removePNOZExtension(_currProject.getProjectNameWithoutPath(), ".mpnoz");
    }

    /**
     * Puts the reference language's diagnostic texts CRC, in hex, into the project only for export
     * types 1 and 3; otherwise the CRC field is set empty. Since getExportType returns 1,
     * startExport always includes it. A CRC of 255 is written as "ff", and a negative int becomes
     * eight hex digits.
     */
    private void setRefTextsCRCs(int refLangType, MpnozProject project) {
        String refLang = _referenceLanguage.substring(_referenceLanguage.length() - 2);
        String diagCRC = ""; // stays empty if CRC not to be exported
        if ((refLangType == 3) || (refLangType == 1)) {
            diagCRC = Integer.toHexString(_currProject.getMainProgram().getTableManager()
                    .getDiagnosticsTextsCRC(refLang));
        }
        project.setDiagnosticTextsCrc(diagCRC);
    }

    /**
     * Builds the name as project name without ".mpnoz", "_", the reference code, "-", the target
     * code, "_", the timestamp and ".txt". For a project named Line1, a reference ending in "de",
     * a target ending in "fr" and timestamp T, the result is "Line1_de-fr_T.txt".
     */
    private String buildPTFFileName(String timestamp) {
        String projectName = _currProject.getProjectNameWithoutPath();

        StringBuilder sbFileName = new StringBuilder(PNOZProjectFileUtils.removePNOZExtension(
                projectName, ".mpnoz"));
        sbFileName.append("_");
        sbFileName.append(_referenceLanguage.substring(_referenceLanguage.length() - 2,
                _referenceLanguage.length()));
        sbFileName.append("-");
        sbFileName.append(_targetLanguage.substring(_targetLanguage.length() - 2, _targetLanguage.length()));
        sbFileName.append("_");
        sbFileName.append(timestamp);
        sbFileName.append(".txt");

        return sbFileName.toString();
    }

    /**
     * Remembers both languages first, because buildPTFFileName and setRefTextsCRCs read them from
     * the fields. The whole export shares one timestamp for the metadata and the file name.
     */
    public boolean startExport(String refLanguage, String exportLanguage, String exportdir,
            boolean bExportConstants, boolean bExportDiagnostics, boolean bExportInlineActionText,
            boolean bExportOffline, boolean bExportOnline, boolean bExportReference) {

        _referenceLanguage = refLanguage;
        _targetLanguage = exportLanguage;

        String dateAndTimeStamp = MPNOZUtil.generateDateAndTimeStamp();

        MpnozProject project = new MpnozProject();

        project.setExportDateTime(dateAndTimeStamp);
        project.setProjectName(getProjectName());
        project.setExportType(getExportType());
        project.setSrcLang(_referenceLanguage);
        project.setTargetLang(_targetLanguage);
        project.setApplication(_resMgr.getResourceString("ABOUT_APPLICATION_NAME"));
        project.setVersion(ByteStreamUtils.getAppVersion());
        // The total safe CRC comes from the online interface and is stored in hex, like the
        // diagnostic CRC.
        project.setTotalSafeCrc(Integer.toHexString(MiddlewareHolder
                .getMiddleware()
                .getOnlineInterface()
                .getSafeCRCIncludingLevel3()));

        String sFileName = buildPTFFileName(dateAndTimeStamp);

        int srcLanguageLengthMinusString = refLanguage.length() - 2;
        int targetLanguageLengthMinusString = exportLanguage.length() - 2;
        // Only the trailing two-character codes are passed on. If nothing would be exported, the
        // user is told and no file is written.
        if (!initReferenceLangTexts(refLanguage.substring(srcLanguageLengthMinusString),
                exportLanguage.substring(targetLanguageLengthMinusString), bExportConstants, bExportDiagnostics,
                bExportInlineActionText, bExportOffline, bExportOnline, bExportReference)) {

            String message1 = _resMgr.getResourceString("Export_ptffile_does_not_contain_data_1");
            String message2 = _resMgr.getResourceString("Export_ptffile_does_not_contain_data_2");
            // The file name fills the {0} placeholder in the combined message.
            displayFormattedIOError(sFileName, message1 + "\n" + message2);
            return false;
        }

        project.setTexts(_refLangTextEntryList);

        // Must follow setTexts so the metadata is complete before writing.
        setRefTextsCRCs(getExportType(), project);

        int progress = 0;

        // Advances the shared export progress bar by 10 from wherever it currently stands.
        progress = ExportProgressDialog.getBar().getSelection();
        progress += 10;
        ExportProgressDialog.getBar().setSelection(progress);
        // start write to file
        boolean exportSuccess = false;

        try {
            // The wait cursor set here is restored to the arrow on each of the three exits below.
            _mainFrame.getShell().setCursor(_mainFrame.getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));

            // does the actual export to ptf
            exportSuccess = createMetaAndPTF(project, exportdir, sFileName);
        } catch (StringException e) {
            _mainFrame.getShell().setCursor(_mainFrame.getShell().getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
            LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            AppController.getInstance().openErrorDialog(e.getMessage());
            return false;
        }

        // A false result covers the validation, marshalling and file-not-found failures that
        // createMetaAndPTF only logs. All of them are shown as the access-denied message.
        if (!exportSuccess) {
            _mainFrame.getShell().setCursor(_mainFrame.getShell().getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
            String message1 = _resMgr.getResourceString("CANNOT_EXPORT_TRANSLATIONS_ACCESS_DENIED_1");
            String message2 = _resMgr.getResourceString("CANNOT_EXPORT_TRANSLATIONS_ACCESS_DENIED_2");
            String message = message1 + "\n" + message2;
            AppController.getInstance().openErrorDialog(message);
            return false;
        }
        _mainFrame.getShell().setCursor(_mainFrame.getShell().getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
        return true;
    }

    /**
     * Toplevel method for importing texts
     *
     * @param panel
     * @param importFileName
     * @return the success status of the import
     */
    public boolean startImport(ImportComposite panel, String importFileName) {
        // Each check runs in order: preparing the texts, refusing the active language, confirming
        // an overwrite of an existing language, and validating the file. Each refusal closes the
        // progress bar, sets panel status 2 and returns false before anything is imported.
        _mainFrame.getShell().setCursor(_mainFrame.getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
        PtfImporter importer = new PtfImporter(importFileName, this);

        // The wait cursor covers only the preparation step; it is reset before any dialog opens.
        if (!importer.prepareImportedTextsForBE()) {
            _mainFrame.getShell().setCursor(_mainFrame.getShell().getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
            ImportProgressDialog.closeBar();
            panel.setStatus(2);
            return false;
        }
        ImportProgressDialog.increment();
        _mainFrame.getShell().setCursor(_mainFrame.getShell().getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
        if (importer.isImportedLangActiveLanguage()) {
            AppController.getInstance().openErrorDialog(
                    _resMgr.getResourceString("PTF_IMPORT_CANNOT_IMPORT_ACTIVE_LANGUAGE"));
            ImportProgressDialog.closeBar();
            panel.setStatus(2);
            return false;
        }
        boolean override = false;
        if (importer.isImportedLangAlreadyExisting()) {
            // Show a warning message dialog if the language already exists
            if (AppController.getInstance().openWarningDialog(
                    _resMgr.getResourceString("PTF_IMPORT_LANGUAGE_EXISTS_WARNING"), SWT.NO) == SWT.NO) {
                // Cancel the import
                ImportProgressDialog.closeBar();
                panel.setStatus(2);
                return false;
            }
            override = true;
        }

        // Exit the import if the ptf file is NOT valid
        String message;
        // validateImport returns null for a valid file and otherwise the error text to show.
        if ((message = importer.validateImport()) != null) {
            AppController.getInstance().openErrorDialog(message);
            ImportProgressDialog.closeBar();
            panel.setStatus(2);
            return false;
        }

        // Perform the import
        List<TextEntry> translatedTexts = importer.getPTFContentHandler().getTextEntries();
        String importLangRawText = importer.getPTFContentHandler().getTarget_lang();
        // The target language code is the last two characters of the file's target_lang value.
        String lang = importLangRawText.substring(importLangRawText.length() - 2);
        // Texts are imported only when the file has a code and at least one entry. Otherwise the
        // language is still added to the lists below without new texts.
        if (lang != null && !isEmptyString(lang) && translatedTexts != null && translatedTexts.size() > 0) {
            if (!importer.hasPtfBeenTranslated()) {
                panel.setStatus(2);
                ImportProgressDialog.closeBar();
                return false;
            }
            // compareTexts yields the entries to store, or null to stop the import.
            List<TextEntry> matches = importer.compareTexts(panel);
            ImportProgressDialog.increment();
            if (matches == null) {
                return false;
            }
            _langInterface.importTranslatedLanguageTextStrings(lang, matches);
        }

        // The imported language joins the project lists and leaves the offer list, unless it was
        // already present.
        String dispName = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(lang));
        if (!_currentLanguages.contains(dispName)) {
            _currentLanguages.add(dispName);
            _possibleLanguages.remove(dispName);
        }

        // Update panel status when an existing language was overridden
        if (override) {
            // Status 1 marks a successful import that overwrote an existing language; a new
            // language keeps whatever status the panel already had.
            panel.setStatus(1);
        }

        // At this point, the importing was a success
        // Update the Language Manager Panel
        _mainFrame.updateGUIElements();

        return true;
    }

    /**
     * Converts the three exporter exceptions into a logged false result. StringException is not
     * caught here and reaches startExport, which shows its message instead.
     */
    private boolean createMetaAndPTF(MpnozProject project, String exportdir, String sFileName) throws StringException {

        boolean exportsuccess = false;
        try {

            exportsuccess = PtfExporter.exportProjectToFile(sFileName, exportdir, project);

        } catch (ValidationException e) {
            LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (MarshalException e) {
            LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (FileNotFoundException e) {
            LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }

        return exportsuccess;
    }

    public void displayFormattedIOError(String filePathAndName, String sMessage) {
        // MessageFormat replaces {0} with filePathAndName. It also treats single quotes in
        // sMessage as quoting characters, so the resource texts must follow its syntax.
        MessageFormat formatter = new MessageFormat(sMessage);
        String[] strings = {
            filePathAndName
        };
        AppController.getInstance().openErrorDialog(formatter.format(strings));
    }

    static boolean isEmptyString(String str) {
        return str == "" || str.equals("");
    }

    public static boolean isSameString(String str1, String str2) {
        // Identical references, including two nulls, are equal without calling equals.
        return str1 == str2 || str1.equals(str2);
    }

    /**
     * The export type to use for diagnostic texts exports.
     * 
     * @return The export type.
     */
    public int getExportType() {
        // Fixed at 1, which setRefTextsCRCs treats as a type that carries the diagnostic texts
        // CRC.
        return 1;
    }

    /**
     * Merges current and possible languages without duplicates, drops the active language's
     * display name, since it cannot be a translation target, and sorts the rest.
     */
    public String[] getTargetLanguages() {
        Set<String> targetLanguages = new HashSet<>();
        targetLanguages.addAll(_currentLanguages);
        targetLanguages.addAll(_possibleLanguages);
        String activeProjectLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(
                _primaryLanguage);
        targetLanguages.remove(activeProjectLanguage);
        String[] languages = targetLanguages.toArray(new String[targetLanguages.size()]);
        Arrays.sort(languages);
        return languages;
    }

    /**
     * Restores the default Pilz system texts.
     * 
     * @return true when the restoration was successful; false otherwise.
     */
    public boolean restorePilzTexts() {
        // Delegates entirely to LanguageDataManager and returns its success flag; the lists and
        // pending commands here are not changed.
        return LanguageDataManager.getInstance().restoreDefaultPilzSystemTextsToTranslationMap();
    }
}
