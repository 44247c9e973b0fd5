package com.dravera.ie.s30.hwinterface;

import com.dravera.ie.s30.hwinterface.exception.S30HWException;
import com.dravera.ie.s30.hwinterface.io.S30IOStub;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class S30HwManager.  This is a Spring Bean.
 */
@Service
public class S30HwManager implements IS30HwManager{

    /** The Spring managed Hardware IO worker. */
    @Autowired
    S30IOStub ioWorker;

    /** For informative logging. */
    private static final Logger _logger = LoggerFactory.getLogger(S30HwManager.class);

    /**
     * This part of the interface is responsible for safely downloading data to a 
     * device after checking whether an upload from that particular device
    * is consistent with the data.
     * @param bytes - the byte array to download
     * @param onlineDeviceName the name of the device or the chipcard
     * @throws S30HWException thrown on error checking the consistency of
     * the download from hardware to memory
     * @see com.dravera.ie.s30.hwinterface.IS30HwManager#safeDownloadToDevice(byte[], java.lang.String)
     */
    @Override
    public void safeDownloadToDevice(byte[] bytes, String onlineDeviceName) throws S30HWException {

        try {
            // The write must finish before the read-back below, since the check compares against
            // what the device holds afterwards.
            ioWorker.writeToConnectedDevice(bytes, onlineDeviceName);
        } catch (S30HWException e) {
            _logger.error("Error in writeToChipCard", e);
            throw e;
        }

        // Starts empty so the variable is assigned even though the upload either sets it or
        // throws.
        byte[] readBytes = new byte[0];
        try {
            readBytes = ioWorker.uploadFromConnectedDevice(onlineDeviceName);
        } catch (S30HWException e) {
            _logger.error("Error in uploadFromChipCard", e);
            throw e;
        }

        // A failed comparison is thrown inside this try, so it is caught here and rethrown wrapped
        // with the same error code.
        try {
            boolean isHwDownloadSafe = downloadCompletenessCheck(bytes, readBytes);
            if (!isHwDownloadSafe) {
                _logger.error("download Completeness Check failed");
                S30HWException s30HWException = new S30HWException(S30EnumErrorCodes.HW_COMPLETENESS_CHECK_ERROR);
                throw s30HWException;
            }
        } catch (S30HWException e) {
            _logger.error("Error in downloadCompletenessCheck");
            S30HWException s30HWException = new S30HWException(S30EnumErrorCodes.HW_COMPLETENESS_CHECK_ERROR, e);
            throw s30HWException;
        }
    }

    /**
     * This part of the interface is for generically uploading data directly from
     * a device.
     *
     * @param onlineDeviceName  the name of the device to upload from
     * @return byte [] - the byte array upload from the device
     * @throws S30HWException thrown on various errors relating to upload
     * @see com.dravera.ie.s30.hwinterface.IS30HwManager#uploadFromDevice(java.lang.String)
     */
    @Override
    public byte[] uploadFromDevice(String onlineDeviceName) throws S30HWException {
        // No completeness check here; the caller gets whatever the IO worker returns.
        return ioWorker.uploadFromConnectedDevice(onlineDeviceName);
    }

    /**
     * Comparing uploaded bytes to original bytes.
     *
     * @param originalBytes the byte array downloaded to the hardware device
     * @param bytesRead the byte array upload from the hardware device
     * @return true if completeness check is cleared
     */
    private boolean downloadCompletenessCheck(byte[] originalBytes, byte[] bytesRead) {
        // Only the first originalBytes.length bytes are compared, so extra read-back bytes are
        // ignored; a read-back shorter than the original fails the check.
        boolean isSafetyCheck = true;
        if (bytesRead.length < originalBytes.length) {
            return false;
        }
        for (int i = 0; i < originalBytes.length; i++) {
            if (originalBytes[i] != bytesRead[i]) {
                // DO MORE ANALYSIS NOTE discrepancy ERROR
                isSafetyCheck = false;
                // The first mismatch decides the result, so later bytes are not examined.
                break;
            }
        }
        return isSafetyCheck;
    }
}
