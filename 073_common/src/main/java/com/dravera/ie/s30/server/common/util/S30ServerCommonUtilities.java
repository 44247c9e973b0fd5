/*
 * Static helpers for server code: reading and writing text files, turning sets of settings or
 * outputs into maps keyed by their index, looking up unit entries, recording fault codes on
 * response objects while logging them, and loading per-locale translation maps from JSON files.
 * The response error helpers chain together: handleException logs and delegates to the single-code
 * handleResponseError, which wraps the code in a set for the set-based overload that sets status
 * 0, stores the codes as a list and logs one line per fault. The upload-response pair follows the
 * same pattern. The only shared state is the logger and the constants.
 */
package com.dravera.ie.s30.server.common.util;

import com.dravera.ie.s30.server.common.json.JsonUtil;
import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.json.S30UploadResponse;
import com.dravera.ie.s30.server.common.project.model.functions.S30Output;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GeneralDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains utility methods to be used widely by server applications
 *
 */
public class S30ServerCommonUtilities {
    
    private static final Logger logger = LoggerFactory.getLogger(S30ServerCommonUtilities.class);
    /**
     * Matched case-sensitively, including the trailing slash, so a path starting with just
     * "classpath:" does not count.
     */
    private static final String CLASSPATH_PREFIX = "classpath:/";
    
    public static final String LOCALE_ENGLISH = "en";
    public static final String LOCALE_GERMAN = "de";
    public static final String LOCALE_FRENCH = "fr";
    /**
     * Absolute Windows directory, ending in a backslash, that getLocalFilePath prepends to
     * "<locale>.json".
     */
    public static final String LANGUAGE_RESOURCE_PATH_PREFIX = "C:\\ProgramData\\Pilz\\PNOZsigma Configurator v1.1.0\\server\\lang\\";

    public static boolean isLocalPropertiesConfigured(String pathToCheck) {
        // A null path throws NullPointerException.
        return pathToCheck.startsWith(CLASSPATH_PREFIX);
    }

    public static String readFile(String path, Charset encoding) throws IOException
    {
        // Reads the whole file into memory at once. Any I/O failure propagates as IOException.
        byte[] encoded = Files.readAllBytes(Paths.get(path));
        return new String(encoded, encoding);
    }
    
    /**
     * A helper method for writing the contents of a string into a file.
     *
     * @param contents
     *      The contents to put into the new file
     * @param filePath
     *      The path of the file to write the contents in.
     */
    public static void writeFile(String contents, String filePath)
    {
        BufferedWriter writer = null;
        try
        {
            // FileWriter creates or truncates the file and uses the platform default charset.
            writer = new BufferedWriter(new FileWriter(filePath));
            writer.write(contents);
        }
        catch( IOException e )
        {
            logger.error(e.getMessage(), e);
            // The checked exception is logged and rethrown unchecked, so callers need no throws
            // clause. The finally block still runs before it leaves.
            throw new UncheckedIOException(e);
        }
        finally
        {
            try
            {
                // writer stays null when the FileWriter constructor fails, so close is skipped in
                // that case.
                if (writer != null)
                {
                    writer.close();
                }
            }
            catch( IOException e )
            {
                // Errors from close, which also flushes the buffered text, are logged but not
                // rethrown.
                logger.error(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Keys each entry by its gIndex, and a null set gives an empty map. When two entries share an
     * index, the one iterated last wins, and a HashSet has no defined order.
     */
    public static Map<Integer, S30GlobalFuncSettings> buildGlobalSettingsMap(Set<S30GlobalFuncSettings> globalFuncSettings) {
        Map<Integer, S30GlobalFuncSettings> globalSettingsMap = new HashMap<>();
        if (globalFuncSettings != null) {
            for (S30GlobalFuncSettings gfs : globalFuncSettings) {
                globalSettingsMap.put(gfs.getgIndex(), gfs);
            }
        }
        return globalSettingsMap;
    }
    
    /**
     * Same keying as buildGlobalSettingsMap: null input yields an empty map, and a duplicate index
     * keeps the last iterated entry.
     */
    public static Map<Integer, S30GeneralDeviceSettings> buildGeneralDeviceSettingsMap(Set<S30GeneralDeviceSettings> generalDeviceSettings) {
        Map<Integer, S30GeneralDeviceSettings> globalSettingsMap = new HashMap<>();
        if (generalDeviceSettings != null) {
            for (S30GeneralDeviceSettings gfs : generalDeviceSettings) {
                globalSettingsMap.put(gfs.getgIndex(), gfs);
            }
        }
        return globalSettingsMap;
    }

    /**
     * Helper method to log exceptions in response creation and send with error code.
     * @param response the response object on which to set status and error codes.
     * @param errorCodeEnum the error to build the response with.
     * @param e the exception that is being handled.
     */
    public static void
    handleException(S30Response response, S30EnumErrorCodes errorCodeEnum, Exception e) {
        // For example, a message "timeout" with error code 5 logs: S30 Exception on Service Layer:
        // [timeout], error code [5], error description [...].
        String exceptionMsg = "S30 Exception on Service Layer: [" + e.getMessage() + "], error code [" + errorCodeEnum
                .getCode() + "], " + "error description [" + errorCodeEnum.getDescription() + "]";
        logger.error(exceptionMsg, e);
        response.setStatus(0);
        handleResponseError(response, errorCodeEnum);
    }

    public static void handleResponseError(S30Response response, S30EnumErrorCodes errorCodeEnum) {
        // Wraps the single code in a set so both entry points share the set-based logging and
        // storage.
        Set<Integer> errorCodeList = new HashSet<Integer>();
        errorCodeList.add(errorCodeEnum.getCode());
        handleResponseError(response, errorCodeList);
    }
    
    /**
     * Upload-response counterpart of handleResponseError. Unlike that method, it leaves the
     * response status untouched.
     */
    public static void handleResponseRuntimeError(S30UploadResponse response, S30EnumErrorCodes errorCodeEnum) {
        Set<Integer> errorCodeList = new HashSet<Integer>();
        errorCodeList.add(errorCodeEnum.getCode());
        handleRuntimeDataResponseError(response, errorCodeList);
    }
    
    public static void handleRuntimeDataResponseError(S30UploadResponse response, Set<Integer> faultCodes) {

        List<Integer> faultCodeList = new ArrayList<Integer>();
        // Copying into a list fixes one iteration order, used both for the stored codes and for
        // the numbered log lines.
        faultCodeList.addAll(faultCodes);

        // List.toString renders codes 3 and 7 as "[3, 7]", so the log reads Summary is [[3, 7]].
        String faultSummary = faultCodeList.toString();
        String faultLog =
            "S30 Upload Response: There are [" + faultCodeList.size() + "] runtime data validation " + "faults. Summary is [" + faultSummary + "]";
        logger.error(faultLog);

        response.setRuntimeDataFaultCodes(faultCodeList);
        // Numbers faults from 1 in the log, e.g. Fault[1] code:[3], then Fault[2] code:[7].
        int i = 1;
        for( int errorCode : faultCodeList )
        {
            String faultMessage =
                "Fault[" + i + "] code:[" + errorCode + "], description:[" + S30EnumErrorCodes.getErrorByCode(errorCode)
                    .getDescription() + "]";
            logger.error(faultMessage);
            i++;
        }
    }
    
    public static void handleResponseError(S30Response response, Set<Integer> faultCodes) {
        // Marks the response as failed before recording codes. An empty set still sets status 0
        // and stores an empty list.
        response.setStatus(0);

        List<Integer> faultCodeList = new ArrayList<Integer>();
        faultCodeList.addAll(faultCodes);

        String faultSummary = faultCodeList.toString();
        String faultLog =
            "S30 Response: There are [" + faultCodeList.size() + "] validation " + "faults. Summary is [" + faultSummary + "]";
        logger.error(faultLog);

        response.setFaultCodes(faultCodeList);
        int i = 1;
        for( int errorCode : faultCodeList )
        {
            String faultMessage =
                "Fault[" + i + "] code:[" + errorCode + "], description:[" + S30EnumErrorCodes.getErrorByCode(errorCode)
                    .getDescription() + "]";
            logger.error(faultMessage);
            i++;
        }
    }

    /**
     * @param unitsDeviceSettings set with S30UnitsDeviceSettings
     * @return S30UnitsDeviceSettings map object
     */
    public static Map<Integer, S30UnitsDeviceSettings> buildUnitsSettingsMap(Set<S30UnitsDeviceSettings> unitsDeviceSettings) {
        // Same pattern as the other settings builders: a null set gives an empty map, and a
        // duplicate gIndex keeps the last iterated entry.
        Map<Integer, S30UnitsDeviceSettings> unitsMap = new HashMap<>();
        if (unitsDeviceSettings != null) {
            for (S30UnitsDeviceSettings us : unitsDeviceSettings) {
                unitsMap.put(us.getgIndex(), us);
            }
        }
        return unitsMap;
    }


    /**
     * @param unitsDeviceSettings set with S30UnitsDeviceSettings
     * @return the conversion value, if not found throw IllegalArgumentException
     */
    public static Double getUserDefinedUnitsValue(Set<S30UnitsDeviceSettings> unitsDeviceSettings) {
        // A linear scan returns the first entry whose gIndex equals the conversion-value index. A
        // null set throws NullPointerException, and a set without that entry throws
        // IllegalArgumentException.
        for (S30UnitsDeviceSettings us : unitsDeviceSettings) {
            if (us.getgIndex() == S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()) {
                return us.getValue();
            }
        }
        throw new IllegalArgumentException("getUserDefinedUnitsValue can't return null");
    }

    /**
     * @param unitsDeviceSettings set with S30UnitsDeviceSettings
     * @return the display unit, or null if not found
     */
    public static String getUserDefinedUnitType(Set<S30UnitsDeviceSettings> unitsDeviceSettings) {
        // Same scan for the display-unit index, returning that entry's string value instead of its
        // numeric one.
        for (S30UnitsDeviceSettings us : unitsDeviceSettings) {
            if (us.getgIndex() == S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()) {
                return us.getStringValue();
            }
        }
        // With assertions enabled, a missing entry throws AssertionError. Otherwise the method
        // returns null.
        assert false;
        return null;
    }

    /**
     * build a map of output entities by their indexes
     * @param shadowOutputs - set of all outputs as appear in the project.
     * @return the hash map where output index is the key and the output object is the value.
     */
    public static Map<Integer, S30Output> buildOutputMap(Set<S30Output> shadowOutputs) {
        // Presized to the set's size. A null set throws NullPointerException here, unlike the
        // settings builders, and a duplicate oIndex keeps the last iterated output.
        Map<Integer, S30Output> supportMap = new HashMap<>(shadowOutputs.size());

        for( S30Output output : shadowOutputs )
        {
            supportMap.put(output.getoIndex(), output);
        }
        return supportMap;

    }
    
    public static Map<String, String> readIntlMap() throws FileNotFoundException{
        // Defaults to the English file, en.json.
        return readIntlMapForLanguage(LOCALE_ENGLISH);
    }
    
    public static Map<String, String> readIntlMap(String locale) throws FileNotFoundException{
        return readIntlMapForLanguage(locale);
    }

    public static Map<String, String> readIntlMapForLanguage(String locale) throws FileNotFoundException {
        // Example: locale "de" resolves to the language directory plus "de.json". The locale is
        // not checked, so any string becomes a file name.
        String filePath = getLocalFilePath(locale);
        return JsonUtil.readMapFromFile(filePath);
    }

    private static String getLocalFilePath(String locale) {
        // String.format with "%s" turns a null locale into "null.json".
        String langaugeResourceFileName = String.format("%s.json", locale);
        return LANGUAGE_RESOURCE_PATH_PREFIX + langaugeResourceFileName;
    }

}
