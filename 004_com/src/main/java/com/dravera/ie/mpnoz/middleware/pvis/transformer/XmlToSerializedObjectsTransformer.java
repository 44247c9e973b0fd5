/*
 * Converts a set of XML diagnostic definition files, read from the working directory, into
 * Java-serialized objects under the pvis\java folder. transformPvisFiles runs the error-stack
 * step, then the diagnostic step, and writes only if both succeed. Each step stores its results in
 * instance fields, and writeAllObjects serializes those fields, so it depends on both steps having
 * run first. The diagnostic step parses six block files in parallel on a thread pool, builds a
 * 17-slot diagnostic array for each base type and registers it with DefaultBlocks. Failures are
 * logged and reported as false, which makes main exit with status 1.
 */
package com.dravera.ie.mpnoz.middleware.pvis.transformer;

import com.google.common.base.Stopwatch;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackList;
import com.dravera.ie.mpnoz.io.action.ActionInfo;
import com.dravera.ie.mpnoz.io.action.LocalizedAction;
import com.dravera.ie.mpnoz.io.action.LocalizedError;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.ActionImpl;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.ErrorDefinitionImpl;
import com.dravera.ie.mpnoz.middleware.action.SafetyDiagnosticImpl;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.PvisXmlFileUtils;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZAPK;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZAction;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZActionPack;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZBaseType;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZError;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZInstance;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZLocation;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZPrio;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSBBit;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZScope;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysActionPacks;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysActionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysErrorAssign;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysErrorText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZText;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.DefaultDiagnostic;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PNOZUnmarshaller;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PilzSystemTextMappings;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * An instance holds parsed results in fields between the parse steps and the write step, so one
 * instance should run transformPvisFiles from start to end rather than calling the steps
 * piecemeal.
 */
public class XmlToSerializedObjectsTransformer {

  private static final Logger logger = LoggerFactory.getLogger(XmlToSerializedObjectsTransformer.class);


  /**
   * true logarithm of 2 (ln(2))
   */
  private static final double LOG_2 = Math.log(2);
  /**
   * Filled once per instance from the shared mappings singleton. Used to turn symbol, error-text
   * and action-text ids into translation keys. An id with no entry yields null, and that null is
   * stored as is.
   */
  private final                 Map<String, String> _pilzDefaultTranslationKeyMap = PilzSystemTextMappings
          .getInstance().getAllPilzSystemTranslationKeyMap();

  /**
   * Relative to the working directory and joined with backslashes, so on Windows it names a nested
   * folder. Every file constant below lives inside it, and writeAllObjects writes each of them.
   */
  public final static String PVIS_JAVA_FOLDER                = "pvis\\java";
  public final static String ERROR_STACK_FILE                = PVIS_JAVA_FOLDER + "\\errorstack.pvis";
  public final static String DEFAULT_DIAGNOSTICS_FILE        = PVIS_JAVA_FOLDER + "\\defaultDiags.pvis";
  public final static String PILZ_SYSTEM_TEXTS_FILE          = PVIS_JAVA_FOLDER + "\\pilzSysTexts.pvis";
  public final static String PILZ_SYSTEM_LOCALES_FILE        = PVIS_JAVA_FOLDER + "\\pilzSysLocales.pvis";
  public final static String PILZ_DIAG_VERSION_FILE          = PVIS_JAVA_FOLDER + "\\diagVersion.pvis";
  public final static String PILZ_DIAG_EXPORT_VERSION_FILE   = PVIS_JAVA_FOLDER + "\\diagExportVersion.pvis";
  public final static String SYS_ACTION_MESSAGES             = PVIS_JAVA_FOLDER + "\\sysActionMsgs.pvis";
  public final static String SYS_ERROR_MESSAGES              = PVIS_JAVA_FOLDER + "\\sysErrorMsgs.pvis";
  public final static String PVIS_SYS_ACTION_MESSAGES        = PVIS_JAVA_FOLDER + "\\pvisSysActionMsgs.pvis";
  public final static String PVIS_SYS_ERROR_MESSAGES         = PVIS_JAVA_FOLDER + "\\pvisSysErrorMsgs.pvis";



  /**
   * These five fields are filled by transformErrorStackFiles. The two text objects stay null if
   * their XML file is missing, and a null is then serialized in their place.
   */
  private PNOZSysErrorText _errorMessagesObject;
  private PNOZSysActionText _actionMessagesObject;
  private ErrorStackList _errorStackEntries;
  private String _exportVersion;
  private Set<String> _systemLocales;


  /**
   * System defined action text strings that appear in diagnostic files,
   * read from PvisPNOZmultiSysActionText.xml.
   */
  private PNOZSysActionText _pvisPNOZmultiSystemActionText;

  /**
   * System defined error text strings that appear in diagnostic files,
   * read from PvisPNOZmultiSysErrorText.xml.
   */
  private PNOZSysErrorText _pvisSysErrorText;

  /**
   * One entry per base type, appended in the order the base types appear in the block type file.
   */
  private List<DefaultDiagnostic> _defaultDiagnostics;

  /**
   * Version of the diagnostic files, read from PVISFiles_Versions.xml.
   */
  private double _diagVersion;

  /**
   * Runs the whole conversion in the working directory. Only an explicit false result forces exit
   * status 1.
   */
  public static void main(String[] args) {
    boolean success = new XmlToSerializedObjectsTransformer()
      .transformPvisFiles();
    if(success != true) {
      System.exit(1);
    }
  }

  /**
   * Returns true only when both parse steps and every write succeed. Any earlier false
   * short-circuits the rest, so no file is written after a parse failure.
   */
  public boolean transformPvisFiles(){
    // The output folder must exist before writeAllObjects opens its streams; mkdirs does nothing
    // if it is already there.
    new File(PVIS_JAVA_FOLDER).mkdirs();
    if(transformErrorStackFiles() != true) {
      return false;
    }
    if(transformDiagnosticFiles() != true) {
      return false;
    }
    try {
      // Other Throwables rethrown by writeAllObjects are not caught here and propagate to the
      // caller.
      writeAllObjects();
      // The last-modified dates are saved only after all objects are written. A failed write
      // therefore leaves the previous dates in place.
      PvisXmlFileUtils.saveLastModifiedDates();
      return true;
    } catch (FileNotFoundException e1) {
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e1.getMessage(), e1);
    } catch (IOException e1) {
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e1.getMessage(), e1);
    }
    return false;
  }

  /**
   * Write all the serialized data objects to file.
   * Any exception is rethrown to the caller.
   */
  private void writeAllObjects() throws IOException {
    // Each object goes to its own file through try-with-resources, so every stream is closed even
    // on failure. If one write fails, the files before it are already replaced and the ones after
    // it keep their old content.
    try{
      Stopwatch serializedTime = Stopwatch.createStarted();
      try (ObjectOutputStream errorMessageWriter = new ObjectOutputStream(new FileOutputStream(new File(SYS_ERROR_MESSAGES)))) {
        errorMessageWriter.writeObject(_errorMessagesObject);
      }

      try (ObjectOutputStream actionMessageWriter = new ObjectOutputStream(new FileOutputStream(new File(SYS_ACTION_MESSAGES)))) {
        actionMessageWriter.writeObject(_actionMessagesObject);
      }

      try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(new File(ERROR_STACK_FILE)))) {

        output.writeObject(_errorStackEntries);

      }

      try (ObjectOutputStream exportVersionWriter = new ObjectOutputStream(new FileOutputStream(new File(PILZ_DIAG_EXPORT_VERSION_FILE)))) {
        exportVersionWriter.writeObject(this._exportVersion);
      }

      try (ObjectOutputStream systemLocalesWriter = new ObjectOutputStream(new FileOutputStream(new File(PILZ_SYSTEM_LOCALES_FILE)))) {
        systemLocalesWriter.writeObject(this._systemLocales);
      }

      try (ObjectOutputStream pvisPNOZmultiSystemActionTextWriter = new ObjectOutputStream(new FileOutputStream(new File(PVIS_SYS_ACTION_MESSAGES)))) {
        pvisPNOZmultiSystemActionTextWriter.writeObject(this._pvisPNOZmultiSystemActionText);
      }

      try (ObjectOutputStream pvisSysErrorTextWriter = new ObjectOutputStream(new FileOutputStream(new File(PVIS_SYS_ERROR_MESSAGES)))) {
        pvisSysErrorTextWriter.writeObject(this._pvisSysErrorText);
      }

      File defaultDiagnosticsFile = new File(DEFAULT_DIAGNOSTICS_FILE);
      defaultDiagnosticsFile.createNewFile();
      try (ObjectOutputStream defaulDiagnosticsWriter = new ObjectOutputStream(new FileOutputStream(defaultDiagnosticsFile))) {
        defaulDiagnosticsWriter.writeObject(_defaultDiagnostics);
      }

      File pilzSystemTranslationsFile = new File(PILZ_SYSTEM_TEXTS_FILE);
      pilzSystemTranslationsFile.createNewFile();
      try (ObjectOutputStream pilzSystemTextWriter = new ObjectOutputStream(new FileOutputStream(pilzSystemTranslationsFile))) {
        // Serializes whatever translation map the manager holds at this point, including any
        // changes made during the diagnostic step.
        pilzSystemTextWriter.writeObject(LanguageDataManager.getInstance().getTranslationMap());
      }

      File diagVersionFile = new File(PILZ_DIAG_VERSION_FILE);
      diagVersionFile.createNewFile();
      try (ObjectOutputStream diagVersionWriter = new ObjectOutputStream(new FileOutputStream(diagVersionFile))) {
        // The primitive double is autoboxed, so readers of this file get a Double object back.
        diagVersionWriter.writeObject(_diagVersion);
      }

      serializedTime.stop();
      logger.trace("Time to write serialised diagnostic files = {}", serializedTime);

    }catch(Throwable exc){
      // sneakyRethrow throws the original Throwable unchanged. The throw keyword only lets the
      // compiler see that this branch ends.
      throw sneakyRethrow(exc);
    }
  }

  /**
   * This method parses system provided xml files in pvis to produce single, java-native objects,
   * which may be serialized.
   */
  private boolean transformErrorStackFiles(){
    // The stopwatch is stopped on both the success and the failure path.
    Stopwatch timeToUnmarshall = Stopwatch.createStarted();
    // Both collections are recreated on every call, so the results of a previous run never mix
    // with this one.
    _systemLocales = new HashSet<>();
    _errorStackEntries = new ErrorStackList();
    List<String> errorTexts = new ArrayList<>();
    // Message text is taken in this locale only. The other locales in each text entry only add
    // their codes to _systemLocales.
    String localeCode = "de";

    PNOZSysActionPacks pvisActionPacks = null;
    // The arrays start empty, so if a referenced file is missing, the loops that search them run
    // zero times.
    PNOZText[] errorText = {};
    PNOZActionPack[] actionPackText = {};
    PNOZText[] actionPackActionText = {};
    PNOZError[] errors = {};

    try {
      //unmarshal xml to java objects
      try (InputStreamReader spInputReader = new InputStreamReader(new FileInputStream("0001SysErrorAssign_PNOZm.xml"), Charset.forName("UTF-8"))) {
        PNOZSysErrorAssign sysErrAssign = PNOZUnmarshaller.unmarshalSysErrorAssign(spInputReader);

        _exportVersion = sysErrAssign.getFILE_EXPORT_VERSION();
        String actionPacksFile = sysErrAssign.getACTIONPACKSFILE();
        String errorTextFile = sysErrAssign.getTEXTFILE();
        System.out.println("[XMLErrorStackParser] textFile to parse for errors is: "
          + errorTextFile);
        errors = sysErrAssign.getERROR();

        // A missing error text file is not an error. Every error then gets location "-1" and a
        // null message.
        File errorTextTempFile = new File(errorTextFile);
        if(errorTextTempFile.exists()) {
          try(InputStreamReader spInputErrorReader = new InputStreamReader(new FileInputStream(errorTextTempFile), Charset.forName("UTF-8"))) {
            _errorMessagesObject = PNOZUnmarshaller.unmarshalSysErrorText(spInputErrorReader);
            errorText = _errorMessagesObject.getTEXT();
          }
        }


        File actionPackTempFile = new File(actionPacksFile);
        if(actionPackTempFile.exists()) {
          try(InputStreamReader spInputActionReader = new InputStreamReader(new FileInputStream(actionPackTempFile), Charset.forName("UTF-8"))) {
            pvisActionPacks = PNOZUnmarshaller.unmarshalSysActionPacks(spInputActionReader);
            actionPackText = pvisActionPacks.getACTION_PACK();
          }
        }


        // Action texts can be read only if the action pack file was found, because that file
        // supplies the text file name.
        if(pvisActionPacks != null) {
          File actionTextTempFile = new File(pvisActionPacks.getTEXTFILE());
          if(actionTextTempFile.exists()) {
            try (InputStreamReader spInputActionTextReader = new InputStreamReader(new FileInputStream(actionTextTempFile), Charset.forName("UTF-8"))) {
              _actionMessagesObject = PNOZUnmarshaller.unmarshalSysActionText(spInputActionTextReader);
              actionPackActionText = _actionMessagesObject.getTEXT();
            }
          }
        }
      }

      // These hold the resolved locations, reset for each error and each action in the loop below.
      String errorLocation = "-1";
      // Reset to "-1" for each action below, so an action whose text id has no match gets "-1".
      String actionLocation = "-1";

      System.out.println("[XMLErrorStackParser] number of errors is: " + errors.length);
      //parse the located errors and map them.
      for (PNOZError err : errors) {
        // Reset per error so a location found for one error cannot carry over to the next.
        errorLocation = "-1";
        String effectiveErrorMessage = null;
        byte errorPriority = -1;
        byte errorScope = -1;
        String errorLOCA = "";

        String errID = err.getId();

        /*
         * ERROR_ID is a 16 bit unique number per error,
         * taken from the last four hex digits of the id and split into a high byte and a low byte.
         */
        logger.trace("[XMLErrorStackParser] errID before parsing is: {}", errID);
        // Example: for an id ending in "1A2B", the high byte "1A" is 26 and the low byte "2B" is
        // 43, so errorID = 26 * 256 + 43 = 6699 (0x1A2B). An id shorter than four characters
        // throws IndexOutOfBoundsException, and non-hex digits throw NumberFormatException. Either
        // one aborts the whole step.
        errID = errID.substring(errID.length() - 4);
        String errorOffsetString = errID.substring(2);
        String actualErrorOffsetString = errID.substring(0, 2);
        int actualErrorOffset = Integer.parseInt(errorOffsetString, 16);
        int errorOffset = Integer.parseInt(actualErrorOffsetString, 16);
        int errorID = errorOffset * 256 + actualErrorOffset;



        //PNOz message references are resolved here.
        String errorTextPackID = err.getERR_TEXT().getIdref();

        // This search does not break, so if several texts share the id, the last one wins for both
        // location and message.
        for (PNOZText text : errorText) {
          if (text.getId().equals(errorTextPackID)) {

            // Cleared per matching text so the helper sees exactly one message.
            errorTexts.clear();
            Map<String, String> stringMap = text.getMap();
            errorLocation = text.getUniqueLocationId();
            // Both spellings of the dev key are dropped so that they are not recorded as locales.
            stringMap.remove("dev");
            stringMap.remove("DEV");
            //add locales to list of those available
            _systemLocales.addAll(stringMap.keySet());

            String localeText = text.getTEXT(localeCode);
            // The continue skips only this text entry. If no matching text has the locale, the
            // error keeps a null message but still keeps the location set above.
            if(localeText == null) {
              System.out.println("There is no Error Text for ID: "+ text.getId() + " for locale: " + localeCode);
              continue;
            }

            //remove extended message portion
            errorTexts.add(localeText);
            // After this call the list always holds two entries, so the size check always passes.
            // Index 1 is the message with its comment-style part removed.
            Singleton.getMainAndExtendedMessages(errorTexts, _systemLocales);
            if (errorTexts.size() == 2) {
              effectiveErrorMessage = errorTexts.get(1);
            }
          }
        }
        // Priority and scope stay -1 when the element is absent.
        PNOZPrio errorPrio = err.getPRIO();
        if (errorPrio != null) {
          errorPriority = errorPrio.getValue();
        }
        PNOZScope errorScop = err.getSCOPE();
        if (errorScop != null) {
          errorScope = errorScop.getValue();
        }
        PNOZLocation errorLocationObj = err.getLOCATION();
        // Uses the element content and falls back to its idref when the content is null or empty.
        // If the element is absent, the location stays an empty string.
        if (errorLocationObj != null) {
          errorLOCA = errorLocationObj.getContent();
          if (errorLOCA == null || errorLOCA.equals("")) {
            errorLOCA = errorLocationObj.getIdref();
          }
        }

        PNOZAPK apk = err.getAPK();
        List<ActionInfo> errorActions = new ArrayList<>();
        if (apk != null) {
          String errorIDref = apk.getIdref();
          // Every action pack with a matching id adds its actions, so duplicate pack ids would add
          // actions twice.
          for (PNOZActionPack ap : actionPackText) {
            if (ap.getId().equals(errorIDref)) {
              for (PNOZAction act : ap.getACTION()) {
                String actionPackTextRef = act.getACTION_PACK_TEXT().getIdref();
                actionLocation = "-1";
                // Unlike the error text search, this one stops at the first match.
                for (PNOZText tap : actionPackActionText) {
                  if (tap.getId().equals(actionPackTextRef)) {
                    //PNOZ Action Pack Action Text can vary by Component type.
                    // Take a signature ( text and location ) that should be unique across all component types.
                    actionLocation = tap.getUniqueLocationId();
                    break;
                  }
                }
                byte actionScope = act.getSCOPE().getValue();
                byte responsibilityByte = act.getRESPONSIBILITY().getValue();
                PNOZLocation actionLocationObj = act.getLOCATION();
                // An action without a location is skipped with a console message, while the other
                // actions of the pack are still added.
                if(actionLocationObj == null){
                  System.out.println("Action location is null for action Pack ID Ref: "+ errorIDref + " in 0001SysErrorAssign_PNOZm.xml");
                  continue;
                }
                String actionLocationContent = actionLocationObj.getContent();
                if (actionLocationContent == null || actionLocationContent.equals("")) {
                  actionLocationContent = actionLocationObj.getIdref();
                }
                errorActions.add(new LocalizedAction(actionLocation, actionScope, responsibilityByte, actionLocationContent));
              }
            }
          }
        }


        // Every error is added, even one with no matching text or actions.
        LocalizedError localErr = new LocalizedError(errorID, errorLocation, effectiveErrorMessage, errorLOCA, errorPriority, errorScope, errorActions);
        _errorStackEntries.addError(localErr);
      }

      // Unlike the files above, these two files are required. A missing file throws
      // FileNotFoundException, and the step returns false.
      try (FileInputStream sysactMsgsInput = new FileInputStream(new File("PvisPNOZmultiSysActionText.xml"));
           InputStreamReader sysactMsgsInputReader = ByteStreamUtils.newUtf8Reader(sysactMsgsInput)) {

        _pvisPNOZmultiSystemActionText = PNOZUnmarshaller.unmarshalSysActionText(sysactMsgsInputReader);
      }

      try (FileInputStream sysErrMsgsInput = new FileInputStream(new File("PvisPNOZmultiSysErrorText.xml"));
           InputStreamReader sysErrMsgsInputReader = ByteStreamUtils.newUtf8Reader(sysErrMsgsInput)) {

        _pvisSysErrorText = PNOZUnmarshaller.unmarshalSysErrorText(sysErrMsgsInputReader);
      }

      timeToUnmarshall.stop();
      logger.trace("Total Time for transformErrorStackFiles is {}", timeToUnmarshall);
      return true;

    }catch (IOException exc){
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
    }catch(NumberFormatException exc){
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
    }catch(IndexOutOfBoundsException exc){
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
    }catch(MarshalException exc){
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
    }catch(ValidationException | ResolverException exc){
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
    }
    timeToUnmarshall.stop();
    return false;
  }


  /**
   * Reads the block definitions and builds the default diagnostics for every base type. It returns
   * false on the exceptions it catches, and any other runtime exception propagates.
   */
  private boolean transformDiagnosticFiles() {
    // Run before the loop below, which registers diagnostics through DefaultBlocks for each base
    // type.
    DiagnosticRegistryAccess.getRegistry().setDefaultBaseTypesInList();
    // Provides each base type's default bit activation through findBaseTypeDefaultByName.
    SafetyDiagnosticDefaultActivationEntity diagnosticEntity = new SafetyDiagnosticDefaultActivationEntity();
    // A cached pool starts threads as needed, so all six reads below can run at once. The name
    // format numbers them, which makes them easy to spot in thread dumps.
    ExecutorService executor = Executors.newCachedThreadPool(
            new ThreadFactoryBuilder().setNameFormat("pvisUnmarshallingService-%d").build());
    try {
      _defaultDiagnostics = new ArrayList<>();
      final Stopwatch timeToBaseTypes = Stopwatch.createStarted();
      Future<Double> pvisFileVersions = executor.submit(() -> {
        try (InputStreamReader spInputReader = getInputStreamReader(new FileInputStream(new File("PVISFiles_Versions.xml")))) {
          String versionsString = PNOZUnmarshaller.unmarshalPVISFilesVersion(spInputReader).getVersion();
          // Only the last dot is removed so the text parses as a double. For example, "1.2.3"
          // becomes "1.23" and "2.10.5" becomes "2.105". A version with no dot makes substring
          // throw, get() reports that as an ExecutionException, and the method returns false.
          int pointIndex = versionsString.lastIndexOf(".");
          versionsString = versionsString.substring(0, pointIndex) + versionsString.substring(pointIndex + 1);
          return Double.parseDouble(versionsString);
        }
      }) ;

      //submit tasks for future execution
      Future<PNOZBaseType[]> blockBaseTypes = executor.submit(() -> {
        try (InputStreamReader spInputReader = getInputStreamReader(new FileInputStream(new File("SoftwareBlockTypes.xml")))) {
          return PNOZUnmarshaller.unmarshalSoftwareBlockTypes(spInputReader).getBASE_TYPE();
        }
      });

      Future<PNOZActionPack[]> blockActionPacks = executor.submit(() -> {
        try (InputStreamReader spInputReader = getInputStreamReader(new FileInputStream(new File("SoftwareBlockActionPacks.xml")))) {
          return PNOZUnmarshaller.unmarshalSoftwareBlockActionPacks(spInputReader).getACTION_PACK();
        }
      });

      Future<PNOZText[]> blockErrorText = executor.submit(() -> {
        try (InputStreamReader spInputReader = getInputStreamReader(new FileInputStream(new File("SoftwareBlockErrorText.xml")))) {
          return PNOZUnmarshaller.unmarshalSoftwareBlockErrorText(spInputReader).getTEXT();
        }

      });

      Future<PNOZText[]> blockActionText = executor.submit(() -> {
        try (InputStreamReader spInputReader = getInputStreamReader(new FileInputStream(new File("SoftwareBlockActionText.xml")))) {
          return PNOZUnmarshaller.unmarshalSoftwareBlockActionText(spInputReader).getTEXT();
        }

      });

      Future<PNOZText[]> blockTypeText = executor.submit(() -> {
        try (InputStreamReader spInputReader = getInputStreamReader(new FileInputStream(new File("SoftwareBlockTypesText.xml")))) {
          return PNOZUnmarshaller.unmarshalSoftwareBlockTypesText(spInputReader).getTEXT();
        }

      });

      // Each get() blocks until its task finishes. An exception inside any task, such as a missing
      // XML file, comes back here as an ExecutionException.
      _diagVersion = pvisFileVersions.get();
      PNOZBaseType[] baseTypes = blockBaseTypes.get();
      PNOZActionPack[] actionPacks = blockActionPacks.get();
      PNOZText[] pnozErrorText = blockErrorText.get();
      PNOZText[] pnozActionText = blockActionText.get();
      PNOZText[] pnozBlockTypeText = blockTypeText.get();
      // Called only on the success path. All futures have completed by now, so no task is cut
      // short.
      executor.shutdown();

      timeToBaseTypes.stop();
      logger.trace("time to load types into arrays took {}",timeToBaseTypes);

      // These locals are reused across iterations and overwritten each time, so none of them
      // carries meaning between base types.
      PNOZInstance theInstance = null;
      String defaultActivation = null;
      String bt = null;
      String typeIDRef = null;
      String actionApkIDref = "";
      String actionIDref = null;
      String actionText = "";
      List<Action2> actions = null;
      String error_text = null;
      String idRef = null;
      // Reused to time the base-type loop separately from the parallel loading.
      timeToBaseTypes.reset().start();
      for (PNOZBaseType bt0 : baseTypes) {
        // Only the first instance of each base type is used.
        theInstance = bt0.getINSTANCE(0);
        typeIDRef = theInstance.getSYMBOL().getIdref();
        bt = bt0.getId();
        // The symbol id is mapped to a translation key, which becomes the base type's default
        // activation.
        defaultActivation = _pilzDefaultTranslationKeyMap.get(typeIDRef);
        // When no default exists, the bits are still built, but none of them gets an enabled flag.
        SafetyDiagnosticDefaultActivation baseTypeDefault = diagnosticEntity.findBaseTypeDefaultByName(bt);
        if (baseTypeDefault == null) {
          logger.warn("Null baseTypeDefault for {}", bt);
        } else {
          logger.trace("baseTypeDefault for {} is {}", bt, baseTypeDefault.getBaseType());
        }

        //handle a new basetype and make an associated bitSet.
        Diagnostic[] diagnostics = new Diagnostic[17];
        // Slot 0 holds the bit whose value is 0, and slots 1 to 16 hold the bits of a 16-bit mask.
        // Slots that no bit describes stay null.
        int position = -1, value = -1;
        //take all the bits in the datastructure and convert to a new datastructure for pvis

        for (PNOZSBBit bit : theInstance.getBITS().getBIT()) {
          // The cast keeps the low 16 bits, and the correction maps negatives back to unsigned
          // values. For example, 0x8000 casts to -32768, and adding 65536 gives 32768.
          value = (short) bit.getValue();
          if (value < 0) {
            value += 65536;
          } //correct the unsigned int parsing
          position = -1;
          // Position is floor(log2(value)) + 1, taken by truncating the cast. Value 1 gives 1,
          // value 4 gives 3 and 32768 gives 16. A value with several bits set, such as 3, gives 2
          // (log2(3) = 1.58, plus 1 is 2.58). Two bits that land on the same position overwrite
          // each other.
          if (bit.getValue() == 0) {
            position = 0;
          } else {
            position = (int) ((Math.log(value) / LOG_2) + 1);
          }
          //place in zero or it's bitPosition
          diagnostics[position] = new SafetyDiagnosticImpl(null);
          diagnostics[position].setMask((short) value);
          // Position n is checked against activation bit n - 1, so position 1 reads bit 0.
          if (position > 0 && baseTypeDefault != null) { // position 0 has no activation bit
            diagnostics[position].setBitNumberEnabled(baseTypeDefault.isBitActive((byte) (position - 1)));
          }
          if (bit.getPRIO() != null) { //bit priority
            diagnostics[position].setPriorityValue(bit.getPRIO().getValue());
          }
          if (bit.getSCOPE() != null) { // error scope
            diagnostics[position].setScopeValue(bit.getSCOPE().getValue());
          }
          diagnostics[position].setStatus(bit.getSTATUS());
          // Reset so a bit without matching text does not inherit the previous bit's key.
          error_text = null;
          //message text
          idRef = bit.getERR_TEXT().getIdref();
          // Only the first matching text is used, because setting i to the length ends the loop.
          // The error's translation key comes from the key map, not from the text entry, and may
          // be null.
          for (int i = 0; i < pnozErrorText.length; i++) {
            if (pnozErrorText[i].getId().equals(idRef)) {
              pnozErrorText[i].getMap();
              error_text = _pilzDefaultTranslationKeyMap.get(idRef);
              ErrorDefinitionImpl error = new ErrorDefinitionImpl();
              error.setIsDefaultError(true);
              error.setErrorTextTranslationKey(error_text);
              error.setOverrideValue((byte) 0);
              diagnostics[position].setError(error);
              //use the first one.
              i = pnozErrorText.length;
            }
          }

          //the actions of the bit (not present on all bitfields.)
          actions = new ArrayList<>();

          // Bits without an action pack still get an empty action list.
          PNOZAPK apk = bit.getAPK();
          if (apk != null) { //there is an action pack.
            actionApkIDref = apk.getIdref();
            // As with errors, every pack with a matching id contributes its actions.
            for (PNOZActionPack ap : actionPacks) {
              if (ap.getId().equals(actionApkIDref)) { //correct ap found.
                for (PNOZAction act : ap.getACTION()) {
                  actionIDref = act.getACTION_PACK_TEXT().getIdref();
                  //must find the correct action text that corresponds
                  for (int i = 0; i < pnozActionText.length; i++) {
                    if (pnozActionText[i].getId().equals(actionIDref)) {
                      // An action whose text id has no match is not added. For each action, only
                      // the first matching text produces an entry.
                      actionText = _pilzDefaultTranslationKeyMap.get(actionIDref);
                      Action2 action = new ActionImpl();
                      action.setActionTextTranslationKey(actionText);
                      //hack to deal with conversion from base-type scope to global scope
                      action.setScopeValue(ScopeFactory.instance().getPNOZGlobalFromId(act.getSCOPE().getId()).getValue());
                      //hack to deal with conversion from base-type Responsibility to global Responsibility.
                      action.setResponsibilityValue(ResponsibilityFactory.instance().getPNOZGlobalFromId(act.getRESPONSIBILITY().getId()).getValue());
                      // Scope and responsibility are converted from the block-level id to the
                      // global value through the factories before storing.
                      action.setOverrideValue((byte) 0);
                      actions.add(action);

                      //use the first one.
                      i = pnozActionText.length;
                    }
                  }
                }
              }
            }
          }
          // Assigned after the search, so each bit's list holds only its own actions.
          diagnostics[position].setActions(actions);
        }//end of for the bits loop

        // The flag is set only around these two calls and cleared right after, so it stays off for
        // the rest of the run.
        ProgramTableManager.setMultiLiteActive(true);
        DefaultBlocks.getInstance().setDefaultDiagnostics(bt, diagnostics, defaultActivation);
        // Kept for writeAllObjects, which serializes the whole list.
        _defaultDiagnostics.add(new DefaultDiagnostic(bt, defaultActivation, diagnostics));
        ProgramTableManager.setMultiLiteActive(false);
      } //end of the basetype loop

      timeToBaseTypes.stop();
      logger.trace("time taken to process {} entries in basetypes took {}", baseTypes.length, timeToBaseTypes);
      // Returns true even when some base types lacked a default activation entry; those cases are
      // only logged.
      return true;

      } catch (IndexOutOfBoundsException exc){
        logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
      } catch (InterruptedException | ExecutionException e) {
        logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
      }
      return false;
  }


  /**
   * Wraps the stream as a UTF-8 reader. UTF-8 is a charset every Java platform must support, so
   * the catch is not reached in practice.
   */
  public InputStreamReader getInputStreamReader(FileInputStream inputStream) {
    InputStreamReader spInputReader = null;
    try{
      spInputReader = new InputStreamReader(inputStream, "UTF-8");
    }catch(UnsupportedEncodingException exc){
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
    }
    return spInputReader;
  }

  /**
   * Rethrows any throwable without it having to be declared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
    // T is inferred at the call site, so the checked exception does not have to be declared there.
    // The cast is erased at runtime, so the original Throwable is thrown unchanged.
    throw (T) thrown;
  }

  /**
   * Holds only static helpers and the compiled pattern, and has no instance state.
   */
  static class Singleton {

    private static final Pattern extendedMessagePattern = Pattern.compile("/\\*.*\\*/");

    /**
     * Replaces the list content with two entries: the extended message (left null)
     * followed by the last message with its comment-delimited extended part removed.
     */
    static void getMainAndExtendedMessages(List<String> messages, Set<String> availableLocales) {
      // With an empty list, both entries added at the end are null.
      String extendedMessage = null;
      String mainMessage = null;
      for (String message: messages) {
        // A new matcher is created per message because the pattern is shared and matchers are not.
        Matcher matcher = extendedMessagePattern.matcher(message);
        if (matcher.find()) {
          StringBuffer extendedMessageBuffer = new StringBuffer(matcher.group());
          message = matcher.replaceAll("");
          extendedMessageBuffer.deleteCharAt(0);
          extendedMessageBuffer.deleteCharAt(0);

          extendedMessageBuffer.deleteCharAt(extendedMessageBuffer.length() - 1);
          extendedMessageBuffer.deleteCharAt(extendedMessageBuffer.length() - 1);

          extendedMessageBuffer.toString();
        }
        // When the list holds several messages, only the last one survives as the main message.
        mainMessage = message;
      }
      // Clearing and refilling changes the caller's own list, which is how the result gets back to
      // the caller.
      messages.clear();
      messages.add(extendedMessage);
      messages.add(mainMessage);
    }

  }
}
