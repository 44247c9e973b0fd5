/*
 * Computes an Adler-32 value over each file's path and last-modified time under the given file or
 * directory, not over file contents.
 */
package com.dravera.ie.mpnoz.middleware.checksum;

import java.io.File;
import java.io.IOException;

public final class CRCCalculator {
    
    /**
     * Generates the Adler-32 CRC for the specified file.
     **/
    public long generateCRCForFile(File pFile) throws IOException {
        AdlerChecksum aCheckSum = new AdlerChecksum();
        
    new FileWalker().walk(pFile, new DefaultFileFormatter(), 1, aCheckSum);

    return aCheckSum.getValue();
    }
}
