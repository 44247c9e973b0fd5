package com.dravera.ie.mpnoz.middleware.pvis.filter;

import com.dravera.ie.diagnostics.filter.pvis.exception.DiagnosticsFilterException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the diagnostics filter.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** Copies the file over the destination; a failure gives code 7, as a failed write does. */
    public static void copyFile(File source, File destination) throws DiagnosticsFilterException {
        try {
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new DiagnosticsFilterException("7");
        }
    }
}
