package com.dravera.ie.mpnoz.middleware.pvis.filter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;

/**
 * Compares files by the CRC of their content.
 */
public final class CRCCompare {

    private CRCCompare() {
    }

    /** True when the CRCs differ or a file can't be read. */
    public static boolean areFilesDifferent(File first, File second) {
        try {
            return crc(first) != crc(second);
        } catch (IOException e) {
            return true;
        }
    }

    private static long crc(File file) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(file.toPath()));
        return crc.getValue();
    }
}
