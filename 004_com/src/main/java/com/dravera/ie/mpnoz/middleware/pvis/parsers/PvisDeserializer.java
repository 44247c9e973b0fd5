/*
 * Loads the serialized data files kept under the relative directory pvis\java. The constructor
 * reads five of them at once on a thread pool, then waits on each result in a fixed order. It
 * keeps the error stack, locale set and export version in fields, and passes the application XML
 * version and default diagnostics to other singletons. getInstance creates that loaded instance
 * lazily. The static methods each read one more file synchronously on every call and return an
 * empty map or null when reading fails.
 */
package com.dravera.ie.mpnoz.middleware.pvis.parsers;

import com.google.common.base.Stopwatch;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.dravera.ie.mpnoz.gui.framework.PnozSplashscreen;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackStore;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysActionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysErrorText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class PvisDeserializer {

    private static final Logger logger = LoggerFactory.getLogger(PvisDeserializer.class);

    /**
     * Stays null if any load in the constructor fails, because the catch leaves every later
     * assignment undone.
     */
    private ErrorStackStore _errorStack;

    /**
     * Filled once by addAll; it stays empty when loading fails before that step.
     */
    private final Set<String> _pvisSystemLocales = new HashSet<>();

    private String _exportVersion;

    /**
     * Does all file reading, so construction blocks until every future has been read or one has
     * failed.
     */
    public PvisDeserializer() {
        deserializePvisFiles();
    }

    private void deserializePvisFiles() {
        DefaultBlocks.getInstance();
        PnozSplashscreen.updateSplashScreen();

        // A cached pool starts a thread for each of the five tasks if no idle one exists; threads
        // are named pvisDeserialiseService-0, -1 and so on.
        final ExecutorService service = Executors.newCachedThreadPool(new ThreadFactoryBuilder().setNameFormat("pvisDeserialiseService-%d").build());

        final Stopwatch stopwatch = Stopwatch.createStarted();
        try {
            // Each task closes its stream through try-with-resources; an IOException or
            // ClassNotFoundException from readObject reaches the caller as an ExecutionException
            // from get().
            final Future<ErrorStackStore> errorStackStore = service.submit(() -> {
                try (final ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(new File("pvis\\java\\errorstack.pvis")))) {
                    return (ErrorStackStore) objectInputStream.readObject();
                }
            });
            final Future<Set<String>> pilzSysLocales = service.submit(() -> {
                try (final ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(new File("pvis\\java\\pilzSysLocales.pvis")))) {
                    return (Set<String>) objectInputStream.readObject();
                }
            });
            final Future<Double> appXMLVersion = service.submit(() -> {
                try (final ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(new File("pvis\\java\\diagVersion.pvis")))) {
                    return (Double) objectInputStream.readObject();
                }
            });
            final Future<String> exportVersion = service.submit(() -> {
                try (final ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(new File("pvis\\java\\diagExportVersion.pvis")))) {
                    return (String) objectInputStream.readObject();
                }
            });
            final Future<List<DefaultDiagnostic>> defaultDiagnostics = service.submit(() -> {
                try (final ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(new File("pvis\\java\\defaultDiags.pvis")))) {
                    return (ArrayList<DefaultDiagnostic>) objectInputStream.readObject();
                }
            });

            //Wait for call to complete
            _errorStack = errorStackStore.get();
            // The results are taken in a fixed order, so one failure stops all later ones: if
            // errorstack.pvis is missing, the locales stay empty and _exportVersion stays null
            // even when their files were read.
            _pvisSystemLocales.addAll(pilzSysLocales.get());
            PilzSystemTextMappings.getInstance().setApplicationXMLVersion(appXMLVersion.get());
            _exportVersion = exportVersion.get();
            // Registers each diagnostic's base name, safety diagnostics and name translation key
            // with DefaultBlocks.
            for (final DefaultDiagnostic defaultDiagnostic : defaultDiagnostics.get()) {
                DefaultBlocks.getInstance().setDefaultDiagnostics(defaultDiagnostic.getBaseName(), defaultDiagnostic.getSafetyDiags(), defaultDiagnostic.getDefaultDiagNameTranslationKey());
            }
            service.shutdown();
            // The time covers everything from before the first submit until all results are
            // consumed, and is logged only at trace level.
            stopwatch.stop();
            logger.trace("Time Taken to deserialise pvis files = {}", stopwatch);
        } catch (InterruptedException | ExecutionException e) {
            // Interruption or a task failure is only logged; the constructor returns normally, and
            // the instance keeps whatever fields were set before the failure.
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    public ErrorStackStore getErrorStack() {
        return _errorStack;
    }

    /**
     * Returns the field itself, so callers see, and can change, the set this instance holds.
     */
    public Set<String> getSysLocales() {
        return _pvisSystemLocales;
    }

    public String getExportVersion() {
        return _exportVersion;
    }

    private static PvisDeserializer _instance = null;

    /**
     * The first call runs the full parallel load; later calls return the same instance without
     * reading the files again.
     */
    public static PvisDeserializer getInstance() {
        if (_instance == null) {
            _instance = new PvisDeserializer();
        }
        return _instance;
    }

    /**
     * Reads pilzSysTexts.pvis again on every call; on any failure it logs and returns a new empty
     * map, so callers never get null.
     */
    public static Map<String, Map<String, String>> getSysTextMap() {
        try (final ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File("pvis\\java\\pilzSysTexts.pvis")))) {
            return (Map<String, Map<String, String>>) ois.readObject();
        } catch (FileNotFoundException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (ClassNotFoundException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        return new HashMap<>();
    }

    /**
     * Returns null when the file cannot be opened or read or its class is unknown, so callers must
     * check the result.
     */
    public static PNOZSysActionText deserializeSysActionText() {
        try (final ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File("pvis\\java\\sysActionMsgs.pvis")))) {
            return (PNOZSysActionText) ois.readObject();
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (ClassNotFoundException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        return null;
    }

    /**
     * Same pattern as deserializeSysActionText, reading sysErrorMsgs.pvis and returning null on
     * failure.
     */
    public static PNOZSysErrorText deserializeSysErrorText() {
        try (final ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File("pvis\\java\\sysErrorMsgs.pvis")))) {
            return (PNOZSysErrorText) ois.readObject();
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (ClassNotFoundException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        return null;
    }

    /**
     * Reads pvisSysActionMsgs.pvis, a separate file from the one deserializeSysActionText reads;
     * returns null on failure.
     */
    public static PNOZSysActionText deserializePvisSysActionText() {
        try (final ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File("pvis\\java\\pvisSysActionMsgs.pvis")))) {
            return (PNOZSysActionText) ois.readObject();
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (ClassNotFoundException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        return null;
    }

    /**
     * Reads pvisSysErrorMsgs.pvis and returns null on failure, like the other text loaders.
     */
    public static PNOZSysErrorText deserializePvisSysErrorText() {
        try (final ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File("pvis\\java\\pvisSysErrorMsgs.pvis")))) {
            return (PNOZSysErrorText) ois.readObject();
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (ClassNotFoundException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        return null;
    }
}
