package com.dravera.ie.pvis.versioning;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Compares diagnostic files by the CRC-32 of their contents.
 */
public class CRCChecker {

    /** True when the two files differ in content, or when one of them cannot be read. */
    public boolean areFilesDifferent(String fileName1, String fileName2) {
        try {
            return crc(fileName1) != crc(fileName2);
        } catch (IOException e) {
            return true;
        }
    }

    private static long crc(String fileName) throws IOException {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(fileName)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                crc.update(buffer, 0, n);
            }
        }
        return crc.getValue();
    }
}
