package com.dravera.ie.mpnoz.model.language2;

import com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.languageManager.ImportComposite;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.io.EncodingDetectingReader;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntryGroup;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The Class PtfImporter. Parses the given PTF File and if the information
 * given is valid, it grants the possibility of importing the text translation
 */
public class PtfImporter {
  private static final Logger logger = LoggerFactory.getLogger(PtfImporter.class);

  /**
   * The controller.
   */
  private final ProjectLanguageManager _controller;

  /**
   * The _import file.
   */
  private final String _importFile;

  /**
   * The _ptf ref.
   */
  private PtfImportParser _ptfContenthandler;

  /**
   * The _parsed meta.
   */
  private MpnozProject _parsedMeta;

  /**
   * The _res mgr.
   */
  private final IPilzResourceManager _resMgr;

  public static String TAB = "\t";

  public static String SPACE = " ";

  public static String NEWLINE = "\n";

  public static String CR = "\r";

  /**
   * Instantiates a new ptf importer.
   * 
   * @param importFile
   *          the import file
   * @param controller
   *          the controller
   */
  public PtfImporter(String importFile, ProjectLanguageManager controller) {
    this._importFile = importFile;
    this._controller = controller;
    _resMgr = MPNOZResourceManager.instance();
    // The import log is started here, before any parsing step adds entries to it.
    TextImportLog.startLog(importFile);
  }

  /**
   * Checks if is ptf valid. A PTF is valid if the following is true: - The
   * PTF was exported from the current project. PTF's target language must be
   * a language of the project - The reference language of the ptf matches the
   * ref. language of the current project - The ptf contains only texts of the
   * current project Cannot import text of different projects! - The ptf is
   * not a translation of the untranslated strings of the project. Or a file
   * with renamed duplicate names
   * 
   * @return the error message, or null if the import is valid
   */
  public String validateImport() {
    String metaError;
    String refLangError;
    String ParsedProjNameError;
    String projNameError;
    String ptfError;
    String appError;
    metaError = _resMgr.getResourceString("PROJECT_LANGUAGE_IMPORT_META_INVALID");
    // //////////////////////////////////////////////////////////
    // Test if the META fields defined in the META File and the
    // PTF File are equal. This means the PTF was exported from
    // the current project
    // //////////////////////////////////////////////////////////
    if (!_parsedMeta.getMeta().equals(_ptfContenthandler.getMeta())) {
      return metaError;
    }
    String targetError = _resMgr.getResourceString("PTF_IMPORT_TARGET_LANGUAGE_ERROR");
    // ////////////////////////////////////////////////////
    // Test if the target language of the META File is
    // equal to the target language of the PTF
    // ////////////////////////////////////////////////////
    if (!_parsedMeta.getTargetLang().equals(_ptfContenthandler.getTarget_lang())) {
      return targetError;
    }
    // ////////////////////////////////////////////////////////////////////
    // Test the target language of the PTF is already defined in the current
    // project. IF the current projects contains 50 Languages already no more
    // languages can be imported.
    // ////////////////////////////////////////////////////////////////////
    // "The current project already contains 50 languages, so no more new languages can be imported."
    String tenLangsAlreadyError = _resMgr.getResourceString("TEN_LANGUAGES_ALREADY_ERROR_1");
    tenLangsAlreadyError += "\n" + _resMgr.getResourceString("TEN_LANGUAGES_ALREADY_ERROR_2");

    // The limit of 50 only blocks a new language; a PTF whose target language is already in the
    // project can still be imported.
    if (_controller.getCurrentLanguages().size() == 50
        && !_controller.getCurrentLanguages().contains(_parsedMeta.getTargetLang())) {
      return tenLangsAlreadyError;
    }

    refLangError = _resMgr.getResourceString("PTF_IMPORT_REFERENCE_LANGUAGE_ERROR");
    // ////////////////////////////////////////////////////
    // Test whether refernce language definded in the
    // META File is equal to the reference language of the
    // PTF.
    // Only project data from the current projcect ragardeless
    // of the target language of the PTF can imported
    // ////////////////////////////////////////////////////
    if (!_parsedMeta.getSrcLang().equals(_ptfContenthandler.getRef_lang())) {
      return refLangError;
    }

    ParsedProjNameError = _resMgr.getResourceString("PTF_IMPORT_PROJECT_NAME_ERROR_1");

    // ////////////////////////////////////////////////////
    // Test whether project name definded in the
    // META File is equal to the project name of the
    // PTF.
    // ////////////////////////////////////////////////////
    if (!_parsedMeta.getProjectName().equals(_ptfContenthandler.getProject_name())) {

      MessageFormat formatter = new MessageFormat(_resMgr.getResourceString("PTF_IMPORT_PROJECT_NAME_ERROR_2"));

      // //////////////////////////////////////////////////
      // Format message parts as follows:
      // - Import file name {0}
      // - Project name of the META File {1}
      // ///////////////////////////////////////////////////
      Object[] arguments = new Object[2];
      // {0} is the import file exactly as it was passed to the constructor.
      arguments[0] = getImportFileName();
      arguments[1] = _parsedMeta.getProjectName();
      String errorMessage = formatter.format(arguments);

      return ParsedProjNameError + "\n" + errorMessage;
    }

    // The ".mpnoz" extension is removed so the opened project's file name can be compared with the
    // project name stored in the META file.
    String projectName = PNOZProjectFileUtils.removePNOZExtension(
        MiddlewareHolder.getMiddleware().getProject().getProjectNameWithoutPath(), ".mpnoz");

    // ////////////////////////////////////////////////////
    // Test whether the Project Name defined in the META File and the
    // current opened projects file name is equal.
    // If not, the SAFE CRC of the META File must match the SAFE CRC
    // of the opened project.
    // ////////////////////////////////////////////////////
    if (!_parsedMeta.getProjectName().equals(projectName)) {
      // The META CRC is read as hexadecimal, e.g. "1A2B" gives 6699. A value that is not hex
      // throws NumberFormatException.
      if (Integer.parseInt(_parsedMeta.getTotalSafeCrc(), 16) != MiddlewareHolder.getMiddleware()
          .getOnlineInterface().getSafeCRCIncludingLevel3()) {
        projNameError = _resMgr.getResourceString("PTF_IMPORT_DIFFERENT_PROJECT_ERROR");
        return projNameError;
      }
    }
    ptfError = _resMgr.getResourceString("PTF_IMPORT_EXPORT_TIMESTAMP_ERROR");
    // ////////////////////////////////////////////////////
    // Test whether the Timestamps defined in the META File and the
    // PTF File are equal
    // This means
    // - The PTF was exported for the current project
    // ///////////////////////////////////////////////////
    if (!_parsedMeta.getExportDateTime().equals(_ptfContenthandler.getExport_date_time())) {
      return ptfError;
    }

    appError = _resMgr.getResourceString("PTF_IMPORT_APPLICATION_ERROR");
    // ////////////////////////////////////////////////////////////////////
    // Test whether the Application defined in the META File
    // matches the Application in the PTF
    // ////////////////////////////////////////////////////////////////////
    if (!_parsedMeta.getApplication().equals(_ptfContenthandler.getApplication())) {
      return appError;
    }

    // ////////////////////////////////////////////////////////////////////
    // The PTF contains duplicate text strings which cannot be handled.
    // These are renamed here. Record the renamed text Entries for the
    // renamed message before the import is finished.
    // ////////////////////////////////////////////////////////////////////

    Set<String> texts = new HashSet<>();
    int expectedTextCount = getPTFContentHandler().getPtfTextEntriesNoDuplicates().size();
    HashMap<String, String> metaTextMap = buildMetaMap();

    for (TextEntry entry : getPTFContentHandler().getPtfTextEntriesNoDuplicates()) {
      // Empty source texts are never treated as duplicates and keep their empty text.
      if (entry.getSrcText().equals("")) {
        continue;
      }
      if (!texts.add(entry.getSrcText())) {
        // a duplicate
        String originalText;
        String original = metaTextMap.get(entry.getId());
        int extraChars = 1;
        String test = "_" + new Integer(extraChars).toString();
        int offset = test.length();

        // shorten the text so that the suffix fits into the text limit
        if ((entry.getSrcText().length() + offset - entry.getLimit()) > 0) {
          originalText = entry.getSrcText().substring(0,
              entry.getSrcText().length() - (entry.getSrcText().length() + offset - entry.getLimit()));
        } else {
          originalText = entry.getSrcText();
        }
        // Counts the suffix up until the renamed text is not yet in the set. The cut is
        // recalculated from the untouched source text only when the suffix gets longer, e.g. from
        // "_9" (2 chars) to "_10" (3 chars), so one more character is dropped.
        while (!texts.add(originalText + "_" + extraChars)) {
          extraChars++;
          test = "_" + new Integer(extraChars).toString();
          if (test.length() != offset) {
            if ((entry.getSrcText().length() + test.length() - entry.getLimit()) > 0) {
              originalText = entry.getSrcText().substring(0,
                  entry.getSrcText().length() - (entry.getSrcText().length() + test.length() - entry.getLimit()));
            } else {
              originalText = entry.getSrcText();
            }
          }
        }
        entry.setSrcText(originalText + "_" + extraChars);
        // Maps the new, renamed source text to the META source text of the same id, so the import
        // log can report which original text each renamed duplicate stands for.
        TextImportLog.getDuplicateTranslations().put(entry.getSrcText(), original);
      }
    }
    assert (texts.size() == expectedTextCount); // make sure that no texts have
                                                // been dropped

    return null;
  }

  /**
   * Gets the import type.
   * 
   * @return the import type
   */
  @SuppressWarnings("static-method")
  public int getImportType() {
    // Always 1, which isTypeValid accepts.
    return 1;

  }

  /**
   * Builds the meta file name.
   * 
   * @param date
   *          the date
   * @param time
   *          the time
   * @return the string
   */
  private String buildMetaFileName(String date, String time) {
    File file = new File(MPNOZFrame.getInstance().getMiddleInterface().getProject().getProjectName());
    StringBuilder fileName = new StringBuilder(file.getParent());
    fileName.append(File.separator);
    fileName.append("Project Data");
    fileName.append(File.separator);
    fileName.append("ProjLang_");
    fileName.append(date);
    fileName.append("-");
    fileName.append(time);
    fileName.append(".meta");

    return fileName.toString();
  }

  /**
   * Reads the PTF file and the matching META file.
   * 
   * @return true, if both could be read
   */
  public boolean prepareImportedTextsForBE() {
    File file = new File(_importFile);
    boolean isValid = true;

    if (file.exists()) {
      try {
        List<String> allPTFLines = readPTFLines();

        if ((allPTFLines != null) && (allPTFLines.size() > 0)) {
          // _parsedMeta is only set further down, after the META file is found; the duplicates
          // stored there are handed to the parser afterwards through addDuplicatesStoredInMeta.
          _ptfContenthandler = new PtfImportParser(allPTFLines, _parsedMeta, this);

          // ///////////////////////////////////////////////////
          // Parse the PTF content first to prevent
          // that META parsing is done if it is not necessary
          // ///////////////////////////////////////////////////
          isValid = _ptfContenthandler.parseContent(_controller);

          if (isValid) {
            // //////////////////////////////////////
            // Checks the whole PTF file content
            // //////////////////////////////////////

            String date = extractDateFromPTF(_ptfContenthandler.getMeta());
            String time = extractTimeFromPTF(_ptfContenthandler.getMeta());
            // The path has the form "<project directory>/Project
            // Data/ProjLang_<date>-<time>.meta". It is only used when both date and time could be
            // extracted.
            String metaFileName = buildMetaFileName(date, time);

            if ((date != null) && (time != null)) {
              File metaFile = new File(metaFileName);

              if (metaFile.exists()) {
                _parsedMeta = createCastorForFile(metaFile);

                _ptfContenthandler.addDuplicatesStoredInMeta(_parsedMeta);
              } else {
                displayCantFindMetaError(metaFileName); // Error
                                                        // message
                                                        // box
                                                        // will
                                                        // be
                                                        // displayed
                isValid = false;
              }
            } else {
              displayPTFFormatError(); // Error message box will be displayed
              isValid = false;
            }
          }
        } else {
          isValid = false;
        }
      } catch (Throwable e) {
        logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        AppController.getInstance().openErrorDialog(
            MPNOZResourceManager.instance().getResourceString("PROJECT_LANGUAGE_IMPORT_INVALID_FILE"));
        isValid = false;
      }
    } else {
      _controller.displayFormattedIOError(_importFile,
          _resMgr.getResourceString("Cannot_open_file_0_Filename_invalid"));
      isValid = false;
    }
    return isValid;
  }

  /**
   * Extract time from ptf.
   * 
   * @param fullFileName
   *          the full file name
   * @return the string
   */
  private String extractTimeFromPTF(String fullFileName) {
    final int digitsInStamp = 15;
    final int seperationPos = 8;
    String metaStamp = null;

    // Extract Date and time
    if (fullFileName != null) {
      int fullLength = fullFileName.indexOf(".meta");
      String timeStamp = fullFileName.substring(fullLength - digitsInStamp, fullLength);

      if (timeStamp.indexOf("-") == seperationPos) {
        metaStamp = timeStamp.substring(seperationPos +1, digitsInStamp);
      }
    }

    return metaStamp;
  }

  /**
   * Extract date from ptf.
   * 
   * @param fullFileName
   *          the full file name
   * @return the string
   */
  private String extractDateFromPTF(String fullFileName) {
    final int digitsInStamp = 15;
    final int seperationPos = 8;
    String metaStamp = null;

    // Extract Date and time
    if (fullFileName != null) {
      int fullLength = fullFileName.indexOf(".meta");
      String timeStamp = fullFileName.substring(fullLength - digitsInStamp, fullLength);

      if (timeStamp.indexOf("-") == seperationPos) {
        metaStamp = timeStamp.substring(0, seperationPos);
      }
    }

    return metaStamp;
  }

  /**
   * Creates the castor for file.
   * 
   * @param metaFile
   *          the meta file
   * @return the mpnoz project
   */
  private MpnozProject createCastorForFile(File metaFile) {
    MpnozProject meta = null;
    XMLContext castorContext = PilzDocumentBuilderFactory.getXMLContext();

    try (InputStreamReader fr = new InputStreamReader(new FileInputStream(metaFile), "UTF-8")) {
      castorContext.addClass(MpnozProject.class);
      Unmarshaller unm = castorContext.createUnmarshaller();
      // Whitespace inside the META texts is kept so they can be compared with the PTF texts.
      unm.setValidation(false);
      unm.setWhitespacePreserve(true);
      meta = (MpnozProject) unm.unmarshal(fr);
    } catch (IOException e) {
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
      _controller.displayFormattedIOError(metaFile.getAbsolutePath(), _resMgr.getResourceString("File_exists_error"));
    } catch (Exception e) {
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
    }

    return meta;
  }

  /**
   * Gets the PTF content handler.
   * 
   * @return the PTF content handler
   */
  public PtfImportParser getPTFContentHandler() {
    return this._ptfContenthandler;
  }

  /**
   * Reads all lines of the given file and returns theme as a string list.
   * 
   * @return the list of lines
   */
  private List<String> readPTFLines() {
    String nextLine = "";
    List<String> lines = new ArrayList<>();
    File file = null;
    FileInputStream fis = null;
    EncodingDetectingReader bisr = null;

    try {
      file = new File(_importFile);

      if (file.exists()) {
        fis = new FileInputStream(file);
        // enforce UTF-8 Encoding
        bisr = new EncodingDetectingReader(fis, "UTF-8");

        // ////////////////////////////////////////////////////////
        // to display message to user that file must be UFT-8
        // only check first line and display message once
        // ////////////////////////////////////////////////////////
        BufferedReader reader = bisr.getBufferedReaderWithFileEncoding();
        while (((nextLine = reader.readLine()) != null)) {
          // The encoding is checked only for the first line; once one line is stored, later lines
          // are added without checking.
          if ((lines.size() != 0) || (bisr.isUTF8Encoded())) { // first Line and
            // UTF-8?
            lines.add(nextLine);
          } else {
            // A file not detected as UTF-8 yields an empty list, which the caller treats as an
            // invalid file.
            displayMustSaveAsUTF8Error();
            break;
          }
        }
        reader.close();
        bisr.close();
        fis.close();
      } else {
        _controller.displayFormattedIOError(_importFile, _resMgr.getResourceString("File_exists_error"));
        lines = null;
      }
    } catch (Throwable ex) {
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
      lines = null;
    } finally {
      nextLine = null;
      file = null;
      try {
        if (bisr != null) {
          bisr.close();
        }
      } catch (Exception e) {
        logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
      }
      try {
        if (fis != null) {
          fis.close();
        }
      } catch (IOException e) {
        logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
      }
      fis = null;
      bisr = null;
    }

    return lines;
  }

  /**
   * Display ptf format error.
   */
  private void displayPTFFormatError() {
    String error = _resMgr.getResourceString("PROJECT_LANGUAGE_IMPORT_INVALID_FILE");
    AppController.getInstance().openErrorDialog(error);
  }

  /**
   * Display cant find meta error.
   * 
   * @param fileName
   *          the file name
   */
  private void displayCantFindMetaError(String fileName) {
    String error = _resMgr.getResourceString("PROJECT_LANGUAGE_CANT_FIND_META") + "\n";
    _controller.displayFormattedIOError(fileName, error);
  }

  /**
   * Display must save as UTF-8 error.
   */
  private void displayMustSaveAsUTF8Error() {
    String error = _resMgr.getResourceString("PTF_IMPORT_FILE_NOT_UTF8");
    AppController.getInstance().openErrorDialog(error);
  }

  /**
   * Checks if is type valid.
   * 
   * @param type
   *          the type
   * @return true, if is type valid
   */
  public boolean isTypeValid(int type) {
    // Only the types 1, 2 and 3 are valid.
    boolean isValid = true;

    switch (type) {
      case 1:
      case 2:
      case 3:
        break;
      default:
        isValid = false;
        break;
    }

    return isValid;
  }

  /**
   * Builds a map from the text ids (including the ids of duplicates) of the
   * META file to their source texts.
   * 
   * @return the map of id to text
   */
  private HashMap<String, String> buildMetaMap() {
    HashMap<String, String> metaMap = new HashMap<>();

    ArrayList<TextEntry> metaTEs = new ArrayList<>();

    for (TextEntryGroup group : _parsedMeta.getTexts().getTextEntryGroup()) {
      int len = group.getTextEntry().length;
      for (int i = 0; i < len; i++) {
        metaTEs.add(group.getTextEntry()[i]);
      }
    }

    int size = metaTEs.size();
    TextEntry metaEntry;
    String originalText;
    String key;
    String metaKey;
    for (int i = 0; i < size; i++) {
      metaEntry = metaTEs.get(i);
      key = metaEntry.getId();
      originalText = metaEntry.getSrcText();

      if (originalText == null) {
        originalText = "";
      }
      // Line breaks in META texts are turned into the line separator used for text files, so they
      // compare equal to the PTF texts.
      metaKey = originalText.replaceAll("\n", TextFileConstants.getLineSeparator());
      metaMap.put(key, metaKey);
      String duplicates = metaEntry.getDuplicates();

      // The duplicates field is a comma-separated list of further ids that share this source text;
      // each of them is mapped to the same text. An empty field adds no ids.
      if (duplicates.length() > 0) {
        String[] dups = duplicates.split(",");

        for (String dup : dups) {
          metaMap.put(dup, metaKey);
        }
      }
    }
    return metaMap;
  }

  /**
   * Has ptf been translated.
   * 
   * @return true, if successful
   */
  public boolean hasPtfBeenTranslated() {
    HashMap<String, String> metaMap = buildMetaMap();
    HashMap<String, String> tmpMap = new HashMap<>();

    for (int i = 0; i < _ptfContenthandler.getTextEntries().size(); i++) {
      try {
        tmpMap.put(_ptfContenthandler.getTextEntries().get(i).getId().trim(),
            _ptfContenthandler.getTextEntries().get(i).getSrcText());
      } catch (NumberFormatException nfe) {
        logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), nfe.getMessage(), nfe);
        List<Integer> lls = new ArrayList<>();
        lls.add(i + 10);
        TextImportLog.addUnreadableLines(lls);
      }
    }
    Set<String> origKeys = metaMap.keySet();
    String origText;
    String transText;
    boolean foundChange = false;

    for (String origKey : origKeys) {
      origText = metaMap.get(origKey);
      transText = tmpMap.get(origKey);

      if ((origText != null) && (transText != null)) {
        if (!origText.equals(transText)) {
          foundChange = true;
          break;
        }
      }
    }
    if (!foundChange) {
      AppController.getInstance().openErrorDialog(
          MPNOZResourceManager.instance().getResourceString("PTF_IMPORT_ERROR_NOT_TRANSLATED"));
      return false;
    }
    return true;
  }

  /**
   * Compare texts.
   * 
   * @param composite
   *          the composite
   * @return the text entries
   */
  public List<TextEntry> compareTexts(ImportComposite composite) {
    TextImportLog.startCounting();
    HashMap<String, String> metaMap = buildMetaMap();
    HashMap<String, String> tmpMap = new HashMap<>();
    String refLang = _parsedMeta.getSrcLang();
    int index = refLang.length();
    Map<String, String> allTextsToBeTranslated = LanguageDataManager.getInstance()
        .getTextStringsIncludingDuplicatesToBeTranslated(refLang.substring(index - 2, index));

    for (int i = 0; i < _ptfContenthandler.getTextEntries().size(); i++) {
      tmpMap.put(_ptfContenthandler.getTextEntries().get(i).getId().trim(),
          _ptfContenthandler.getTextEntries().get(i).getSrcText());
    }
    // Counts distinct trimmed PTF ids; a later entry with the same id replaces the earlier text.
    TextImportLog.setTotalTexts(tmpMap.values().size());
    List<TextEntry> tEntries = compareMaps(metaMap, tmpMap, allTextsToBeTranslated, composite);

    if (tEntries != null) {
      composite.setStatus(1);
    }
    return tEntries;
  }

  /**
   * Compare maps.
   *
   * @param metaMap
   *          map containing all texts of the META file
   * @param tmpMap
   *          map containing all texts of the PTF file
   * @param allTextsToBeTranslated
   *          map containing all strings of the current project that have to be translated
   * @param composite
   *          the composite
   * @return the list, or null if the user canceled
   */
  private List<TextEntry> compareMaps(HashMap<String, String> metaMap, HashMap<String, String> tmpMap,
      Map<String, String> allTextsToBeTranslated, ImportComposite composite) {

    List<TextEntry> tEntries = new ArrayList<>();
    // Walks the META ids in HashMap order, so the order of the conflict dialogs is not defined.
    // Decision per id, where a = META text, b = PTF text, c = current project text: c missing
    // drops the id; c equal to a means the source is unchanged since export, so b is taken; c
    // different from a means the source was changed, so the user chooses between c and b.
    String key = "";
    String aText; // META text
    String bText; // ptf text
    String cText; // from actually used language
    boolean yesToAll = false;
    boolean noToAll = false;
    Iterator<String> it = metaMap.keySet().iterator(); // all ids of the
    // META file
    TextEntry te;
    boolean doubleEmptyEntry;

    while (it.hasNext()) {
      key = it.next();
      aText = metaMap.get(key); // from META
      bText = tmpMap.get(key); // from PTF
      cText = allTextsToBeTranslated.get(key); // from current project
      // ///////////////////////////////////////////
      // Strip white space from texts to be compared
      // ///////////////////////////////////////////
      aText = ByteStreamUtils.stripWhitespace(aText);
      if (cText != null) {
        cText = ByteStreamUtils.stripWhitespace(cText);
      }

      // Tested before the equality branch because there an empty current text equal to an empty
      // META text would fall through to the empty-PTF case and be logged as missing.
      doubleEmptyEntry = (cText != null) && (aText != null) && (bText != null) && (cText.equals("")) && (aText.equals(""))
          && (bText.equals(""));
      if (doubleEmptyEntry) {
        // All texts are empty: keep the empty text
        te = new TextEntry();
        te.setId(key);
        te.setSrcText(cText);
        tEntries.add(te);
      } else if ((cText != null) && (cText.equals(aText))) {
        // META text is equal to the text in current underlying language
        // ------------------------------------------------------------------------------------------
        // Is there text in PTF file? And is it translated?
        // ------------------------------------------------------------------------------------------
        if ((bText != null) && !bText.equals("")) {
          // Text of PTF is not empty
          // does PTF text match current META?
          if (bText.equals(aText)) { // Yes => import PTF one, text is untranslated
            te = new TextEntry();
            te.setId(key);
            te.setSrcText(bText);
            tEntries.add(te);
            TextImportLog.addUntranslated(bText);
          } else {
            // PTF text with non-ASCII characters for ids starting with "G"
            // is ignored
            boolean foundLatinChar;
            // For ids starting with "G", a PTF text with non-ASCII characters is not taken; the
            // current text is kept and the PTF text is logged.
            foundLatinChar = ((key.startsWith("G")) && (AutoText.containsNonAsciiCharacter(bText)));

            if (foundLatinChar) {
              te = new TextEntry();
              te.setId(key);
              te.setSrcText(cText);
              tEntries.add(te);
              TextImportLog.addPtfTextEntry(bText);
            } else { // update PTF text
              // copy values
              te = new TextEntry();
              te.setId(key);
              te.setSrcText(bText);
              tEntries.add(te);
            }
          }
        } else { // PTF text is empty/unavailable => import is not good,
          // leave untranslated
          te = new TextEntry();
          te.setId(key);
          // Empty or missing PTF text leaves the META text in place and logs it as missing.
          te.setSrcText(aText); // unchanged
          tEntries.add(te);
          TextImportLog.addMissing(aText);
        }
      } else if ((null != cText) && (!cText.equals(aText))) {
        // META text is not identical to text in current underlying
        // project language
        if ((null != bText) && (!"".equals(bText))) {
          if (key.startsWith("G") && (AutoText.containsNonAsciiCharacter(bText))) {
            // logging for UI display
            TextImportLog.addPtfTextEntry(bText);

            te = new TextEntry();
            te.setId(key);
            te.setSrcText(cText);
            tEntries.add(te);
          } else {
            if (yesToAll) { // repeat user choice: import PTF text for all coming
              // conflicts
              TextImportLog.addConflict(aText, cText, bText, true); // true
              // because
              // YES TO
              // ALL

              // copy values
              te = new TextEntry();
              te.setId(key);
              te.setSrcText(bText); // copy text from PTF file
              tEntries.add(te);
            } else { // check user choice
              if (noToAll) { // repeat user choice
                te = new TextEntry();
                te.setId(key);
                te.setSrcText(cText); // copy the text from the underlying
                // language
                tEntries.add(te);
                TextImportLog.addConflict(aText, cText, bText, false); // false
                // because
                // NO TO
                // ALL
              } else { // user decides for each occurrence

                TranslationConflictDialog tcd = new TranslationConflictDialog(
                    _controller.getLanguageDialog().getShell(), cText, bText);
                int res = tcd.open();

                // Dialog results: 1 takes the PTF text, 2 takes it for this and every later
                // conflict, 3 keeps the current text, 4 keeps it for this and every later
                // conflict, 5 cancels the whole comparison. Any other result adds no entry for
                // this id.
                switch (res) {
                  case 1:
                    TextImportLog.addConflict(aText, cText, bText, true);
                    te = new TextEntry();
                    te.setId(key);
                    te.setSrcText(bText); // copy text from PTF file
                    tEntries.add(te);
                    break;
                  case 2:
                    TextImportLog.addConflict(aText, cText, bText, true);
                    // copy values
                    te = new TextEntry();
                    te.setId(key);
                    te.setSrcText(bText); // copy text from PTF file
                    tEntries.add(te);
                    yesToAll = true;
                    break;
                  case 3:
                    TextImportLog.addConflict(aText, cText, bText, false);
                    te = new TextEntry();
                    te.setId(key);
                    te.setSrcText(cText); // copy the text from the underlying language
                    tEntries.add(te);
                    break;
                  case 4:
                    TextImportLog.addConflict(aText, cText, bText, false);

                    // copy values
                    te = new TextEntry();
                    te.setId(key);
                    te.setSrcText(cText); // copy the text from the underlying language
                    tEntries.add(te);
                    noToAll = true;
                    break;

                  case 5:
                    composite.setStatus(2);
                    return null;
                  default:
                    break;
                }
              }
            }
          }
        } else {
          TextImportLog.addMissing(aText);
          te = new TextEntry();
          te.setId(key);
          te.setSrcText(cText); // copy the text from the underlying language
          tEntries.add(te);
        }
      }
      else if (cText == null) {

        // The META file contains text entries
        // that are no more needed here.
        // These are skipped.
        TextImportLog.addRemoved(aText, bText);
      }
    }

    return tEntries;
  }

  /**
   * Checks if is imported lang already existing.
   * 
   * @return true, if is imported lang already existing
   */
  public boolean isImportedLangAlreadyExisting() {
    return _controller.getCurrentLanguages().contains(_parsedMeta.getTargetLang());
  }

  /**
   * Checks if is imported lang active language.
   *
   * @return true, if is imported lang active language
   */
  public boolean isImportedLangActiveLanguage() {
    // The active project language tag is formatted for display and compared, ignoring case, with
    // the PTF target language.
    if ((LanguageUtilities.getInstance()
        .formatLocaleForDisplay(new Locale(DiagnosticsManager.getInstance().getActiveProjectLanguageTag())))
            .equalsIgnoreCase(_ptfContenthandler.getTarget_lang())) {
      return true;
    }
    return false;
  }

  public String getImportFileName() {
    return _importFile;
  }
}
