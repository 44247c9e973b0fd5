/*
 * Provides the CRC service over files: it picks a formatter for each CRC type, reads the stored
 * CRC, computes and writes a new one, resets it to a given value, and checks a stored value
 * against a freshly computed one. Formatters are created per call and disposed when the call ends;
 * only the listener list lives across calls. Writing follows a fixed order: a read-mode formatter
 * yields a formatted copy to compute over, it is disposed, then a second formatter writes the
 * value and subscribers are notified. Failures surface as CrcException wrapping the cause.
 */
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrcManager implements ICrcService, ICrcConstants {

    /**
     * Copy-on-write list, so notifyListeners iterates a snapshot while other threads subscribe or
     * unsubscribe.
     */
    private final List<ICrcEventListener> crcListeners = new CopyOnWriteArrayList<ICrcEventListener>();


    @Override
    public String getCrc(String filepath, CrcType crcType) throws CrcException {
        String crcValue = null;
        File file = new File(filepath);
        if (file.exists()) {
            if (file.getName().toLowerCase().endsWith(".xml") || file.getName().toLowerCase().endsWith(".pclx")) {
                crcValue = getFileCrc(filepath, crcType);
            } else {
                throw new CrcException("File does not exist or file type is not supported. Only xml files are supported");
            }
        } else {
            throw new CrcException("File does not exist or file type is not supported. Only xml files are supported");
        }
        return crcValue;
    }

    /**
     * Reads the stored CRC through a formatter opened with isSetCrc false. The missing-field
     * exception thrown here is caught below and wrapped, so callers see it only as the cause.
     */
    private String getFileCrc(String filepath, CrcType crcType) throws CrcException {
        CrcFileFormatter crcFormatter = null;
        try {
            File file = new File(filepath);
            crcFormatter = getCrcFormatter(crcType, file, false, "0x00000000");

            if (crcFormatter.hasCrcField() == false) {
                String crcField = getCrcField(crcType);
                throw new CrcException("CRC Field " + crcField + "not exist in the file " + filepath);
            }
            return crcFormatter.getFileCrc();
        } catch (Exception exception) {
            throw new CrcException("Exception while retrieving CRC for file " + filepath, exception);
        } finally {
            // Disposed on every path, failures included.
            if (crcFormatter != null) {
                crcFormatter.disposeFormatter();
            }
        }

    }


    /**
     * Maps the CRC type to its formatter. The unsupported-type exception thrown inside the switch
     * is caught by the same try and rethrown wrapped, as is any constructor failure.
     */
    private CrcFileFormatter getCrcFormatter(CrcType crcType, File file, boolean isSetCrc, String crcValue) throws CrcException {
        CrcFileFormatter f = null;
        try{
            switch (crcType) {
                case VDMA:
                    f = new VdmaCrcFormatter(file, isSetCrc, crcValue);
                    break;
                case RA_PROJECT:
                    f = new RaProjectCrcFormatter(file, isSetCrc, crcValue);
                    break;
                case PAScal:
                    f = new PAScalCrcFormatter(file, isSetCrc, crcValue);
                    break;
                default:
                    throw new CrcException("CRC type is not supprted....");
            }
            
        }catch(Exception exception){
            throw new CrcException("Exception while retrieving CRC Formatter for file", exception);
        }
        return f;
    }

    @Override
    public void setCrc(String filepath, CrcType crcType) throws CrcException {
        File file = null;
        CrcFileFormatter crcFormatter = null;
        try {
            file = new File(filepath);
            if (file.exists() == true) {
                crcFormatter = getCrcFormatter(crcType, file, false, "0x00000000");;
                // The formatted copy is obtained before the field check, and the CRC is computed
                // over this copy rather than the original file.
                File tempFormattedFile = crcFormatter.getFormattedFile();

                if (crcFormatter.hasCrcField() == false) {
                    String crcField = getCrcField(crcType);
                    throw new CrcException("CRC Field " + crcField + "not exist in the file " + filepath);
                }

                String crcValue = getCalculatedCrcValueForTheFile(tempFormattedFile.getAbsolutePath(), crcType);
                // Released before a second formatter opens the same file for writing; nulling the
                // variable keeps the finally block from disposing it twice.
                crcFormatter.disposeFormatter();
                crcFormatter = null;

                // Second formatter, in write mode, carries the computed value into the file.
                CrcFileFormatter crcSetFormatter = getCrcFormatter(crcType, file, true, crcValue);;
                crcSetFormatter.updateCrcField();
                crcSetFormatter.disposeFormatter();
    
                // Listeners hear of the write only after the field is updated; an exception thrown
                // by a listener is wrapped as a failure of this call even though the file has
                // already been written.
                CrcEvent event = new CrcEvent(crcValue, CrcEventType.CrcWrite);
                notifyListeners(event);     
            } else {
                throw new CrcException("SET CRC operation failed as specified file " + filepath + " does not exist");
            }
        } catch (Exception exception) {
            throw new CrcException("Exception while retrieving CRC for RA Project file ", exception);
        } finally {
            if (crcFormatter != null) {
                crcFormatter.disposeFormatter();
            }
        }
    }

    /**
     * Delegates to CrcCalculator for the three known types and returns null for any other.
     */
    private String getCalculatedCrcValueForTheFile(String filePath, CrcType crcType) throws CrcException {
        String crcValue = null;
        try {
            switch (crcType) {
                case VDMA:
                case RA_PROJECT:
                case PAScal:
                    crcValue = CrcCalculator.getFileCrcValue(filePath, crcType);
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            throw new CrcException("Unexpected error while calculating crc for the file");
        }
        return crcValue;
    }

    @Override
    public void resetCrc(String filepath, CrcType crcType, String defaultValue) throws CrcException {
        CrcFileFormatter crcFormatter = null;
        try {
            File file = new File(filepath);
            crcFormatter = getCrcFormatter(crcType, file, true, defaultValue);
            if (crcFormatter.hasCrcField() == false) {
                String crcField = getCrcField(crcType);
                throw new CrcException("CRC Field " + crcField + "not exist in the file " + filepath);
            }

            crcFormatter.updateCrcField();
        } catch (Exception exception) {
            throw new CrcException("Exception while retrieving CRC for RA Project file ", exception);
        } finally {
            if (crcFormatter != null) {
                crcFormatter.disposeFormatter();
            }
        }
    }

    /**
     * Field name used only in error messages; PAScal has no entry, so its messages read null.
     */
    private String getCrcField(CrcType crcType) {
        String crcField = null;
        switch (crcType) {
            case VDMA:
                crcField = "Crc32";
                break;
            case RA_PROJECT:
                crcField = "CRC";
                break;
            default:
                break;
        }
        return crcField;
    }

    @Override
    public boolean isCrcValid(String filepath, CrcType crcType) throws CrcException {
        // Strict form: a placeholder value stored in the file counts as invalid unless it equals
        // the computed CRC.
        return isCrcValid(filepath, crcType, false, null);
    }

    @Override
    public boolean isCrcValid(String filepath, CrcType crcType, boolean isDefaultCrcAllowed, String defaultCrcValue) throws CrcException {
        boolean isValid = false;
        CrcFileFormatter crcSetFormatter = null;
        try {
            File file = new File(filepath);
            if (file.exists()) {
                String  originalCrcValue = getCrc(filepath, crcType);
                String calculatedCrcValueForTheFile = getCalculatedCrcValueForTheFile(filepath, crcType);
                isValid = originalCrcValue.equalsIgnoreCase(calculatedCrcValueForTheFile);
                if (isDefaultCrcAllowed) {
                    return (isValid || originalCrcValue.equalsIgnoreCase(defaultCrcValue));
                }
            } else {
                throw new CrcException("CRC validation failed as specified file " + filepath + " does not exist");
            }
        } catch (Exception exception) {
            throw new CrcException("Exception while validating CRC for the file " + filepath, exception);
        } finally {
            if (crcSetFormatter != null) {
                crcSetFormatter.disposeFormatter();
            }

        }
        return isValid;
    }

    @Override
    public void subscribeToCRCEvents(ICrcEventListener listener) {
        // Null listeners and ones already subscribed are ignored, so each listener receives an
        // event once.
        if (listener != null && crcListeners.contains(listener) == false) {
            crcListeners.add(listener);
        }
    }

    /**
     * Notifies all listeners for the CRC Event
     *
     * @param event
     */
    public void notifyListeners(final CrcEvent event) {
        // run() is called directly, so listeners execute synchronously on the caller's thread in
        // subscription order, and an exception from one stops the rest.
        new Runnable() { //NOPMD
            @Override
            public void run() {
                for (ICrcEventListener listener : crcListeners) {
                    listener.handleCrcEvent(event);
                }
            }
        }.run();
    }

    @Override
    public void unsubscribeToCRCEvents(ICrcEventListener listener) {
        // Null or unknown listeners are ignored.
        if (listener != null && crcListeners.contains(listener) == true)
        {
            crcListeners.remove(listener);
        }
    }

}
