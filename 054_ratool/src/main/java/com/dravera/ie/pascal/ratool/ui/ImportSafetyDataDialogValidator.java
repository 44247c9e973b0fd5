package com.dravera.ie.pascal.ratool.ui;

import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.ICrcService;
import com.dravera.ie.pascal.ratool.CrcServiceConsumer;
import com.dravera.ie.pascal.ratool.domain.PILZPAScalProject;
import com.dravera.ie.pascal.ratool.service.SafetyDataServiceConsumer;
import com.dravera.ie.safetydata.service.exception.SafetyDataException;

/**
 * Validator class for import safety dialog.
 */
public class ImportSafetyDataDialogValidator {

    /**
     * Validate the safety data file
     * @param fileName Safety data file name
     * @return validation of safety data success or failed
     * @throws SafetyDataException if error in validating the safety data from the path specified
     * @throws CrcException if the CRC of the file does not match
     */
    public boolean isValidSafetyData(final String fileName) throws SafetyDataException, CrcException {
        final ICrcService crcService = CrcServiceConsumer.getCrcService();
        // The CRC is checked before the content, so a CRC mismatch is reported even if the content
        // is readable.
        final boolean isCrcValid = crcService.isCrcValid(fileName, CrcType.RA_PROJECT, true, "0x00000000");
        if (!isCrcValid) {
            // A failing CRC throws instead of returning false; callers tell a CRC error from a
            // content error by the exception type.
            throw new CrcException(String.format("CRC validation failed as specified file %s crc does not match with file CRC", fileName));
        }
        // Reached only after the CRC passes; returns the service's own content check.
        return SafetyDataServiceConsumer.getSafetyDataService().isValidSafetyData(fileName);
    }
    
    /**
     * Get project from safety data
     * @param fileName Safety data file name
     * @return the project
     * @throws SafetyDataException if error in getting project from the path specified
     */
    public PILZPAScalProject getProject(final String fileName) throws SafetyDataException {
        // Fails with ClassCastException if the service returns another type, and returns null if
        // the service does.
        return (PILZPAScalProject) SafetyDataServiceConsumer.getSafetyDataService().getSafetyData(fileName);
    }
}
