package com.dravera.ie.pascal.crc.manager;

import com.dravera.ie.pascal.crc.CrcEvent;
import com.dravera.ie.pascal.crc.CrcEventType;
import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.ICrcConstants;
import com.dravera.ie.pascal.crc.ICrcEventListener;
import com.dravera.ie.pascal.crc.ICrcService;
import com.dravera.ie.pascal.crc.calculator.CrcCalculator;
import com.dravera.ie.pascal.crc.filehandlers.CrcFileFormatter;
import com.dravera.ie.pascal.crc.filehandlers.PAScalCrcFormatter;
import com.dravera.ie.pascal.crc.filehandlers.RaProjectCrcFormatter;
import com.dravera.ie.pascal.crc.filehandlers.VdmaCrcFormatter;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @category Class to implement the CRC Services. This class provides the methods for setting CRC, getting CRC, validating CRC and resetting the
 *           CRC of a file. It notifies the subscribed listeners of CRC events.
 * 
 */
public class CrcManager implements ICrcConstants, ICrcService {

    // List to hold list of events listeners
    final List listeners = new CopyOnWriteArrayList<>();

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.pascal.crc.ICrcService#getCrc(java.lang.String, com.dravera.ie.pascal.crc.CrcType)
     */
    @Override
    public String getCrc(String filePath, CrcType crcType) throws CrcException {

        // First check if file exists or not
        File fileToGetCRC = new File(filePath);

        // The extension check ignores case, so "A.XML" and "b.Pclx" are accepted. Any other
        // extension, or a missing file, is rejected before a formatter is created.
        if (fileToGetCRC.exists() && (fileToGetCRC.getName().toLowerCase().endsWith(".xml") || fileToGetCRC.getName().toLowerCase()
                .endsWith(".pclx"))) {
            return readCrc(filePath, crcType);
        } else {
            throw new CrcException("File does not exist or file type is not supported. Only xml files are supported");
        }
    }

    /**
     * @category API to read CRC value from a given file.
     * @param filePath
     *            Path of the file.
     * @param crcType
     *            Type of the file.
     * @return CRC value of the file.
     * @throws CrcException
     *             If any error occurs while reading CRC.
     */
    private String readCrc(String filePath, CrcType crcType) throws CrcException {
        CrcFileFormatter formatter = null;

        try {
            // Reading uses writeToFile = false, so the file on disk is not modified; the
            // placeholder value is only needed to construct the formatter.
            formatter = createFormatter(crcType, new File(filePath), false, "0x00000000");

            // Check if CRC field does not exist
            if (!formatter.hasCrcField()) {
                // For PAScal this name is null, so the message then reads "CRC Field null...".
                String crcAttributeName = getCrcFieldName(crcType);
                throw new CrcException("CRC Field " + crcAttributeName + "not exist in the file " + filePath);
            }

            return formatter.getFileCrc();
        } catch (Exception e) {
            // Every failure, including the missing-field CrcException thrown above, is wrapped
            // once more, so callers always see this outer message.
            throw new CrcException("Exception while retrieving CRC for file " + filePath, e);
        } finally {
            // The formatter is disposed on both success and failure; it stays null only if
            // createFormatter itself threw.
            if (formatter != null) {
                formatter.disposeFormatter();
            }
        }
    }

    /**
     * Method to create formatter.
     * 
     * @param crcType
     *            RA project, VDMA project, PAScal Project etc.
     * @param file
     *            File to crate formatter for.
     * @param writeToFile
     *            Whether the formatter writes the CRC to the file.
     * @param crcValue
     *            CRC value used by the formatter.
     * @return Formatter for the given CRC type.
     * @throws CrcException
     *             If the type is not supported or the formatter cannot be created.
     */
    private CrcFileFormatter createFormatter(CrcType crcType, File file, boolean writeToFile, String crcValue) throws CrcException {

        CrcFileFormatter formatter = null;

        try {
            // A null crcType makes the switch throw a NullPointerException. That exception and the
            // unsupported-type exception are both caught below and rethrown as a single
            // CrcException.
            switch (crcType) {
            case VDMA:
                formatter = new VdmaCrcFormatter(file, writeToFile, crcValue);
                break;
            case RA_PROJECT:
                formatter = new RaProjectCrcFormatter(file, writeToFile, crcValue);
                break;
            case PAScal:
                formatter = new PAScalCrcFormatter(file, writeToFile, crcValue);
                break;
            default:
                throw new CrcException("CRC type is not supprted....");
            }

        } catch (Exception e) {
            throw new CrcException("Exception while retrieving CRC Formatter for file", e);
        }

        return formatter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.pascal.crc.ICrcService#setCrc(java.lang.String,com.dravera.ie.pascal.crc.CrcType)
     */
    @Override
    public void setCrc(String filePath, CrcType crcType) throws CrcException {

        try {
            File file = new File(filePath);

            // File should exist in case of SET CRC
            if (!file.exists()) {
                throw new CrcException("SET CRC operation failed as specified file " + filePath + " does not exist");
            }

            /*
             * Step 01: Create formatter using Dummy CRC
             */
            CrcFileFormatter readFormatter = createFormatter(crcType, file, false, "0x00000000");
            String calculatedCrc;
            try {
                File dummyCrcWrittenFile = readFormatter.getFormattedFile();

                // Check if CRC field does not exist
                if (!readFormatter.hasCrcField()) {
                    String crcAttributeName = getCrcFieldName(crcType);
                    throw new CrcException("CRC Field " + crcAttributeName + "not exist in the file " + filePath);
                }

                // Step 02: Read/Calculate CRC on Dummy CRC file.

                calculatedCrc = calculateCrc(dummyCrcWrittenFile.getAbsolutePath(), crcType);
            } finally {
                // Dispose formatter
                readFormatter.disposeFormatter();
            }

            /*
             * Step 03: Write Actual CRC to the file
             */
            CrcFileFormatter writeFormatter = createFormatter(crcType, file, true, calculatedCrc);
            try {
                // Create updated file
                writeFormatter.updateCrcField();
            } finally {
                // Dispose formatter
                writeFormatter.disposeFormatter();
            }

            /*
             * Step 04: Notify CRC event with new CRC
             */
            notifyListeners(new CrcEvent(calculatedCrc, CrcEventType.CrcWrite));

        } catch (Exception e) {
            throw new CrcException("Exception while retrieving CRC for RA Project file ", e);
        }

    }

    /**
     * @category Method to calculate the CRC for the specified file.
     * @param filePath
     *            path of the file on which CRC calculation is to be performed.
     * @param crcType
     *            type of the file.
     * @return Calculated CRC value for the specified file.
     * @throws CrcException
     *             If any error occurs while calculating CRC.
     */
    private String calculateCrc(String filePath, CrcType crcType) throws CrcException {
        String calculatedCrcValue = null;

        try {
            // Unsupported types fall through to default and return null instead of throwing. A
            // null value here makes the comparison in isCrcValid evaluate to false.
            switch (crcType) {
            case VDMA:
            case RA_PROJECT:
            case PAScal:
                calculatedCrcValue = CrcCalculator.getFileCrcValue(filePath, crcType);
                break;

            default:
                break;
            }

        } catch (Exception e) {
            // The cause is not attached, so the original failure is not visible from this
            // exception.
            throw new CrcException("Unexpected error while calculating crc for the file");
        }

        return calculatedCrcValue;
    }

    /**
     * @category API to reset the CRC of a given file.
     * @param filePath
     *            File path.
     * @param crcType
     *            Type of the file.
     * @param dummyCrcValue
     *            CRC value to write to the file.
     * @throws CrcException
     *             If any error occurs while resetting CRC.
     */
    @Override
    public void resetCrc(String filePath, CrcType crcType, String dummyCrcValue) throws CrcException {

        try {

            // The caller's value is written as given, with no format check. It replaces the stored
            // CRC, so afterwards the file fails validation until setCrc is run again.
            CrcFileFormatter formatter = createFormatter(crcType, new File(filePath), true, dummyCrcValue);
            try {
                // Check if CRC field does not exist
                if (!formatter.hasCrcField()) {
                    String crcAttributeName = getCrcFieldName(crcType);
                    throw new CrcException("CRC Field " + crcAttributeName + "not exist in the file " + filePath);
                }

                // Create updated file
                formatter.updateCrcField();
            } finally {
                // Dispose formatter
                formatter.disposeFormatter();
            }

        } catch (Exception e) {
            throw new CrcException("Exception while retrieving CRC for RA Project file ", e);
        }

    }

    /**
     * @category Method to get the CRC field Name. the CRC Attribute name of different types of files are different.
     * @param crcType
     *            Type of the file.
     * @return CRC Attribute name in the file, or null if the type has none.
     */
    private String getCrcFieldName(CrcType crcType) {
        String crcAttributeName = null;
        switch (crcType) {
        case VDMA:
            crcAttributeName = "Crc32";
            break;

        case RA_PROJECT:
            crcAttributeName = "CRC";
            break;
        case PAScal:
            break;

        default:
            break;
        }

        return crcAttributeName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.pascal.crc.ICrcService#isCrcValid(java.lang.String, com.dravera.ie.pascal.crc.CrcType)
     */
    @Override
    public boolean isCrcValid(String filePath, CrcType crcType) throws CrcException {
        return isCrcValid(filePath, crcType, false, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.pascal.crc.ICrcService#isCrcValid(java.lang.String, com.dravera.ie.pascal.crc.CrcType, boolean, java.lang.String)
     */
    @Override
    public boolean isCrcValid(String filePath, CrcType crcType, boolean forProjectFile, String projectFileType) throws CrcException {

        CrcFileFormatter formatter = null;
        try {

            // Check if file exists
            File fileToValidateCRC = new File(filePath);

            if (!fileToValidateCRC.exists()) {
                throw new CrcException("CRC validation failed as specified file " + filePath + " does not exist");
            }
            // getCrc repeats the existence check and also enforces the .xml/.pclx restriction.
            String filrReadCRCValue = getCrc(filePath, crcType);

            String fileCalculatedCRCValue = calculateCrc(filePath, crcType);

            // The comparison ignores case, so hex digits stored in upper or lower case still
            // match.
            boolean validCrc = filrReadCRCValue.equalsIgnoreCase(fileCalculatedCRCValue);

            if (forProjectFile) {
                // The CRC is also considered valid if it matches the given project file CRC
                validCrc = validCrc || filrReadCRCValue.equalsIgnoreCase(projectFileType);
            }

            return validCrc;
        }

        catch (Exception e) {
            throw new CrcException("Exception while validating CRC for the file " + filePath, e);
        } finally {
            if (formatter != null) {
                formatter.disposeFormatter();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.pascal.crc.ICrcService#subscribeToCRCEvents(com.dravera.ie.pascal.crc.ICrcEventListener)
     */
    @Override
    public void subscribeToCRCEvents(ICrcEventListener listener) {
        // Null listeners and duplicates are ignored, so each listener receives an event at most
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Notifies all subscribed listeners of the given CRC event.
     * 
     * @param event
     *            CRC event to pass to the listeners.
     */
    public void notifyListeners(final CrcEvent event) {
        // Listeners run synchronously on the calling thread, because the Runnable is invoked
        // directly and not handed to a thread. A listener that throws stops the remaining
        // listeners, and the exception reaches the caller; in setCrc it is wrapped as a
        // CrcException after the file has already been written.
        new Runnable() {
            @Override
            public void run() {
                // Iterating the CopyOnWriteArrayList walks a snapshot, so listeners may subscribe
                // or unsubscribe during notification without a ConcurrentModificationException.
                // Changes take effect from the next event.
                for (Iterator itr = listeners.iterator(); itr.hasNext();) {

                    ICrcEventListener event_Listener = (ICrcEventListener) itr.next();
                    event_Listener.handleCrcEvent(event);
                }
            }
        }.run();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.pascal.crc.ICrcService#unsubscribeToCRCEvents(com.dravera.ie.pascal.crc.ICrcEventListener)
     */
    @Override
    public void unsubscribeToCRCEvents(ICrcEventListener listener) {
        // Removing a listener that was never subscribed, or passing null, has no effect.
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }

    }

}
