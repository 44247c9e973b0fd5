/*
 * Tracks whether a fixed set of PVIS source files has changed since it was last seen, and whether
 * the derived files built from them exist. saveLastModifiedDates() records each present source
 * file's modification time in a serialized map on disk. arePvisXmlFilesModified() reads that map
 * back and compares it with the current times. The caller must call saveLastModifiedDates() again
 * after handling a change, because checking never updates the record. All methods are static and
 * share only the record file path and the two file lists.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.common.appdata.MpnozReadInstallDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Paths;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class PvisXmlFileUtils {

    /**
     * ImmutableSet.of drops repeated entries, so this set holds ten distinct paths. Each path is
     * relative, so it is resolved against the process working directory when checked.
     */
    private final static ImmutableSet<String> REQUIRED_PVIS_FILES = ImmutableSet.of(
            "pvis\\java\\errorstack.pvis",
            "pvis\\java\\defaultDiags.pvis",
            "pvis\\java\\pilzSysTexts.pvis",
            "pvis\\java\\errorstack.pvis",
            "pvis\\java\\defaultDiags.pvis",
            "pvis\\java\\pilzSysTexts.pvis",
            "pvis\\java\\pilzSysLocales.pvis",
            "pvis\\java\\diagVersion.pvis",
            "pvis\\java\\diagExportVersion.pvis",
            "pvis\\java\\sysActionMsgs.pvis",
            "pvis\\java\\sysErrorMsgs.pvis",
            "pvis\\java\\pvisSysActionMsgs.pvis",
            "pvis\\java\\pvisSysErrorMsgs.pvis");

    private static final Logger logger = LoggerFactory.getLogger(PvisXmlFileUtils.class);

    /**
     * Computed once, when the class is initialised, from the application data directory. Both the
     * save and the check use this same path.
     */
    private final static String XML_MOD_DATES_FILE = MpnozReadInstallDir.getPNOZmultiAppDataDir() + File.separator + "xmlModDates.pvis";

    /**
     * Bare file names, resolved against the working directory. A name that does not exist there is
     * left out of the saved map and skipped in the check.
     */
    private static String[] pvisFiles = new String[]{
            "0001SysActionPacks.xml",
            "0001SysActionText.xml",
            "0001SysErrorAssign_PNOZm.xml",
            "0001SysErrorText.xml",
            "DiagnosticDefaults.txt",
            "DMWords_de.txt",
            "DMWords_en.txt",
            "DMWords_es.txt",
            "DMWords_fr.txt",
            "DMWords_it.txt",
            "DMWords_ja.txt",
            "DMWords_zh.txt",
            "DMWords.txt",
            "ErrorStackMessagesFile_de.txt",
            "ErrorStackMessagesFile_en.txt",
            "ErrorStackMessagesFile_es.txt",
            "ErrorStackMessagesFile_fr.txt",
            "ErrorStackMessagesFile_it.txt",
            "ErrorStackMessagesFile_ja.txt",
            "ErrorStackMessagesFile_zh.txt",
            "ErrorStackMessagesFile.txt",
            "PNOZmultiItems.xml",
            "PNOZmultiItemsDeviceNameText.xml",
            "PNOZmultiItemsEquipIDText.xml",
            "PNOZmultiItemsEquipDescText.xml",
            "PrioList.xml",
            "PrioText.xml",
            "ProjectDiagVersion.xml",
            "PVISFiles_Versions.xml",
            "PvisPNOZmultiSysActionPacks.xml",
            "PvisPNOZmultiSysActionText.xml",
            "PvisPNOZmultiSysErrorAssign.xml",
            "PvisPNOZmultiSysErrorText.xml",
            "RemedyFile_de.txt",
            "RemedyFile_en.txt",
            "RemedyFile_es.txt",
            "RemedyFile_fr.txt",
            "RemedyFile_it.txt",
            "RemedyFile_ja.txt",
            "RemedyFile_zh.txt",
            "RemedyFile.txt",
            "ResponsibilityList.xml",
            "ResponsibilityText.xml",
            "ScopeList.xml",
            "ScopeText.xml",
            "SoftwareBlockActionPacks.xml",
            "SoftwareBlockActionText.xml",
            "SoftwareBlockErrorText.xml",
            "SoftwareBlockTypes.xml",
            "SoftwareBlockTypesText.xml",
            "SystemDiagVersion.xml"};

    /**
     * Returns true when the record cannot be used: it is missing, unreadable, or not a Map. It
     * also returns true on the first existing source file whose time differs from the record. A
     * source file deleted since the last save does not count as modified.
     */
    public static boolean arePvisXmlFilesModified() {
        Map<String, Long> pvisFileRecordedModifiedDates = null;
        File file = new File(XML_MOD_DATES_FILE);
        ObjectInputStream inputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputStream = new ObjectInputStream(fileInputStream);
            Object fileObject = inputStream.readObject();
            // Any other serialized object leaves the map null, which is later reported as a
            // change.
            if (fileObject instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Long> inputStreamMap01 = (Map<String, Long>) fileObject;
                pvisFileRecordedModifiedDates = inputStreamMap01;
            }
        } catch (final FileNotFoundException e) {
            // On the first run no record exists, so a fresh one is written here. The method still
            // returns true because the map stayed null.
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            saveLastModifiedDates();
        } catch (final IOException e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (final ClassNotFoundException e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } finally {
            // If the ObjectInputStream constructor failed, only the raw file stream is open and
            // must be closed directly. Otherwise, closing the object stream also closes the file
            // stream.
            if (inputStream == null && fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (final IOException e) {
                    logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                    logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                }
            }
        }
        // A null map means nothing could be compared, so the else branch reports a change.
        if (pvisFileRecordedModifiedDates != null) {
            for (String pvisFileName : pvisFiles) {
                File pvisFile = new File(pvisFileName);
                // The record is keyed by getName(), which for these bare names is the name itself,
                // matching the keys written by saveLastModifiedDates().
                if (pvisFile.exists()) {
                    Long recordedDate = pvisFileRecordedModifiedDates.get(pvisFile.getName());
                    // A file that is present but unrecorded counts as modified, as does any
                    // difference in millisecond time. For example, recorded 1000 against current
                    // 2000 returns true.
                    if (null == recordedDate || recordedDate.longValue() != pvisFile.lastModified()) {
                        logger.debug("PVIS file (" + pvisFile.getPath() + ") is modified: recordedModificationDate="
                                + recordedDate + " file modifiaction date="
                                + new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(new Date(pvisFile.lastModified())));
                        return true;
                    }
                }
            }
        } else {
            // Reached when the record was absent, unreadable or of the wrong type.
            return true;
        }
        return false;
    }

    /**
     * Replaces the whole record with a new snapshot; earlier entries are not merged. Errors are
     * only logged, so the caller cannot tell if the write failed, and the next check then reports
     * a change.
     */
    public static void saveLastModifiedDates() {
        Map<String, Long> pvisFileModificationDates = new HashMap<>();
        for (String pvisFileName : pvisFiles) {
            File pvisFile = new File(pvisFileName);
            // Skipping absent files keeps them out of the map, so if one appears later its missing
            // key makes the check return true.
            if (pvisFile.exists()) {
                final long lastModified = pvisFile.lastModified();
                pvisFileModificationDates.put(pvisFile.getName(), lastModified);
            }
        }
        final File file = new File(XML_MOD_DATES_FILE);
        ObjectOutputStream oos = null;

        try {
            // Creates the parent directories first, because the application data directory may not
            // exist yet on a new install.
            if (!file.exists()) {
                (new File(file.getParent())).mkdirs();
                file.createNewFile();
            }
            // The FileOutputStream truncates any existing record before the map is written.
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(pvisFileModificationDates);
            oos.close();
        } catch (final FileNotFoundException e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (final IOException e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (final IOException e) {
                    logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Returns true if at least one required path is absent from the working directory.
     */
    public static boolean areAnyDeserialisedPVISFilesMissing() {
        final ImmutableSet<String> missiongFiles = REQUIRED_PVIS_FILES.stream().filter(pvisFile -> !Paths.get(pvisFile).toFile().exists())
                .collect(ImmutableSet.toImmutableSet());
        // Logs at warn level even when the set is empty, so the message appears on every call.
        logger.warn("Mising PVIS deserialised files {}", missiongFiles);
        return !missiongFiles.isEmpty();
    }
}
