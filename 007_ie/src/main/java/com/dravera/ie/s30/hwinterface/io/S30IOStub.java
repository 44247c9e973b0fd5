/*
 * Routes chipcard writes and reads for a named device and checks beforehand that the card can be
 * reached. Each public write or upload first asks the USB device manager and then the chipcard
 * manager whether the name is currently connected; a USB match and an unknown name both end in
 * NO_DEVICE_AVAILABLE, so only chipcards are served. A write checks access, takes the capped card
 * size, shortens oversized data, then has the card writer init, write and add the identifier. A
 * read checks access, reads into a fixed-size buffer and turns a negative reader result into an
 * exception.
 */
package com.dravera.ie.s30.hwinterface.io;

import com.dravera.ie.mpnoz.io.readers.USBCardReader;
import com.dravera.ie.mpnoz.io.writers.USBCardWriter;
import com.dravera.ie.s30.hwinterface.exception.S30HWException;
import com.dravera.ie.s30.hwinterface.io.carderror.S30CardErrorList;
import com.dravera.ie.s30.hwinterface.io.chipcard.S30ChipCardConnectionManager;
import com.dravera.ie.s30.hwinterface.io.chipcard.S30LoadDlls;
import com.dravera.ie.s30.hwinterface.io.device.S30DeviceConnectionManager;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

import java.io.FileInputStream;
import java.io.IOException;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton; the four collaborators are injected by the container, so the class is only
 * usable as a managed bean after startup has run.
 */
@Component
public class S30IOStub implements S30IOInterface {

    public static final int SUCCESS = 0;

    public static final int FAILURE = 1;

    /**
     * Upper bound for every card size this class works with: 32 * 1024 = 32768 bytes, and also the
     * length of every buffer returned by uploadFromChipCard.
     */
    public static final int MAX_PNOZMULTI_CHIPCARD_SIZE = 32 * 1024;

    /**
     * Oversized data is cut to FINAL_DATA_INDEX + 1 bytes, that is 0x349 + 1 = 842 bytes; a card
     * must hold at least END_OF_PNOZ_IDENTIFIER_ARRAY (2048) bytes for that cut to be accepted.
     */
    public static int FINAL_DATA_INDEX = 0x349;
    public static int END_OF_PNOZ_IDENTIFIER_ARRAY = 0x800;

    private static final Logger _logger = LoggerFactory.getLogger(S30IOStub.class);

    @Autowired
    S30ChipCardConnectionManager cardConnectionManager;

    @Autowired
    USBCardWriter cardWriter;

    @Autowired
    USBCardReader cardReader;

    @Autowired
    S30DeviceConnectionManager deviceConnectionManager;

    @Override
    public void writeToConnectedDevice(byte[] theBytes, String onlineDeviceName) throws S30HWException {

        // Device lists are discovered again on every call, and the USB list is checked first, so a
        // name found in both lists is still rejected.
        if (deviceConnectionManager.discoverUSBConnectedS30Devices().contains(onlineDeviceName)) {
            // TODO FUTURISTIC INSERTION POINT if and when the PNOZmulti 
            // supports USB communications.
            throw new S30HWException(S30EnumErrorCodes.NO_DEVICE_AVAILABLE);

        } else if (cardConnectionManager.discoverConnectedChipcardDevices().contains(onlineDeviceName)) {

            writeToCardReader(theBytes, onlineDeviceName);

        } else {
            throw new S30HWException(S30EnumErrorCodes.NO_DEVICE_AVAILABLE);
        }

    }

    /**
     * Order matters: access is verified before the size is queried, and the writer is initialised
     * for the device only after any truncation, right before the write.
     */
    private void writeToCardReader(byte[] theBytes, String onlineDeviceName) throws S30HWException {

        try {
            canAccessCard(onlineDeviceName);
        } catch (S30HWException e) {
            _logger.error("can't access the chipcard!"); // TODO dispatch
                                                       // canAccess error
                                                       // on websocket
            throw e;
        }

        // Already capped at 32768 by getCardSize, so cards larger than that are treated as
        // 32768-byte cards.
        int actualCardsize = getCardSize(onlineDeviceName);

        // Data larger than the card: write only the bytes up to FINAL_DATA_INDEX
        if (theBytes.length > actualCardsize) {

            // Example: 3000 bytes on a 1024-byte card fails here with CHIPCHARD_TOO_SMALL, while
            // 3000 bytes on a 2048-byte card passes and is cut to 842 bytes.
            if (actualCardsize < END_OF_PNOZ_IDENTIFIER_ARRAY) {

                S30HWException cardTooSmallEx = new S30HWException(S30EnumErrorCodes.CHIPCHARD_TOO_SMALL); // TODO
                                                                                                                 // IS
                                                                                                                 // CHIPCHARD_TOO_SMALL
                                                                                                                 // THE
                                                                                                                 // CORRECT
                                                                                                                 // ERROR
                                                                                                                 // CODE
                                                                                                                 // THE
                                                                                                                 // CLIENT
                                                                                                                 // WANTS?
                throw cardTooSmallEx;
            }

            // The copy cannot run past the source, because reaching this point means
            // theBytes.length exceeds a card size of at least 2048, well above 842.
            byte[] theNewBytes = new byte[FINAL_DATA_INDEX + 1]; // TODO hard
                                                                 // coded
                                                                 // arbitrary
                                                                 // amount that
                                                                 // should be
                                                                 // enough for
                                                                 // PNOZmulti
                                                                 // CF Card
            System.arraycopy(theBytes, 0, theNewBytes, 0, FINAL_DATA_INDEX + 1);
            theBytes = theNewBytes;
        }

        cardWriter.init(onlineDeviceName);

        _logger.trace("*Comms :  safeDownloadToChipcard  - write");
        // The card size, not the data length, is passed along, so the writer receives both the
        // possibly shortened data and the capped capacity.
        cardWriter.write(theBytes, actualCardsize);

        _logger.trace("*Comms :  safeDownloadToChipcard  - read");
        // Written after the data, so the identifier is added only when write returned without
        // throwing.
        cardWriter.writePNOZs30Identifier();
        _logger.trace("*Comms :  s30Identifier written");
    }

    private int getCardSize(String onlineDeviceName) throws S30HWException {

        int cardSize;

        _logger.info("*** calling  USBCardReader. getCardSize ");
        // A negative size is treated as a reader failure; zero is accepted and passed on
        // unchanged.
        cardSize = cardReader.getCardSize(onlineDeviceName);
        if (cardSize < 0) {
            _logger.error(" USBCardReader. getCardSize is less than zero");

            throw new S30HWException(S30EnumErrorCodes.ERROR_GETTING_CARD_SIZE);
        }

        // Example: a reported 65536 becomes 32768, while 16384 stays 16384.
        return Math.min(cardSize, MAX_PNOZMULTI_CHIPCARD_SIZE);
    }

    /**
     * Uploads the content of the connected device. Only chipcards are
     * supported.
     * 
     * @param onlineDeviceName
     *            the online device name
     * @return the byte array uploaded from the device
     * @throws S30HWException
     *             if no supported device is available or the upload fails
     */
    @Override
    public byte[] uploadFromConnectedDevice(String onlineDeviceName) throws S30HWException {

        // Same routing as writeToConnectedDevice, so uploads succeed only for names in the
        // chipcard list.
        if (deviceConnectionManager.discoverUSBConnectedS30Devices().contains(onlineDeviceName)) {
            // TODO FUTURISTIC INSERTION POINT if and when the PNOZmulti
            // supports USB communications.
            throw new S30HWException(S30EnumErrorCodes.NO_DEVICE_AVAILABLE);

        } else if (cardConnectionManager.discoverConnectedChipcardDevices().contains(onlineDeviceName)) {
            return uploadFromChipCard(onlineDeviceName);

        } else {

            throw new S30HWException(S30EnumErrorCodes.NO_DEVICE_AVAILABLE);
        }
    }

    public byte[] uploadFromS30Device() throws S30HWException {
        _logger.info("Uploading from S30 device");
        byte[] bytesReadFromDevice = new byte[1]; // TODO IMPLEMENT IMPLEMENT
                                                  // IMPLEMENT

        return bytesReadFromDevice;
    }

    /**
     * Public, so it can be called directly without the device routing; it still performs its own
     * access check first.
     */
    public byte[] uploadFromChipCard(String onlineDeviceName) throws S30HWException {

        try {
            canAccessCard(onlineDeviceName);
        } catch (S30HWException e) {
            _logger.error("can't access the chipcard!"); // TODO dispatch
            // canAccess error
            // on websocket
            throw e;
        }

        _logger.info("Uploading from chipcard");

        // Always allocated at 32768 bytes whatever the card size, so bytes beyond what the reader
        // fills keep Java's default value of zero.
        byte[] bytesRead = new byte[MAX_PNOZMULTI_CHIPCARD_SIZE];

        _logger.trace("*Comms :  uploadFromChipCard  - getting size");
        int cardsize = getCardSize(onlineDeviceName);
        _logger.trace("*Comms :  uploadFromChipCard  - read");
        // The empty string and the capped size are handed to the reader together with the device
        // name; only the sign of the returned double is inspected below.
        double readResult = cardReader.read(bytesRead, "", cardsize, onlineDeviceName);
        _logger.trace("*Comms :  returned from read. got result " + readResult);
        FileInputStream fis = null;


        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                _logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                
                throw new S30HWException(S30EnumErrorCodes.CHIPCARD_UPLOAD_ERROR, e);
            }
        }

        // Any negative result, including the terminal-locked code, raises an error here.
        if (readResult < 0) {
            _logger.error(" USBCardReader.uploadFromChipCard readResult is less than zero");

            throw new S30HWException(S30EnumErrorCodes.ERROR_READING_CHIP_CARD);
        }

        return bytesRead;
    }

    /**
     * Returns normally only when the name is non-blank and the status is neither a listed error
     * code nor negative; a null name fails with NullPointerException at trim before the reader is
     * asked.
     */
    public void canAccessCard(String onlineDeviceName) throws S30HWException {

        if (onlineDeviceName.trim().length() == 0) {
            // TODO dispatch message to Websocket or similar
            _logger.error("ChipCard not available");
            throw new S30HWException(S30EnumErrorCodes.CHIPCARD_NOT_AVAILABLE);
        }

        _logger.info("Comms: about to call checkNotNull");
        // The status comes back as a double and is compared by exact equality against the
        // S30CardErrorList codes.
        double result = cardReader.getCardStatus(onlineDeviceName);
        _logger.info("Comms: get Card status returned result " + result);

        // The driver codes are tested first only so they get their own log line; both branches
        // raise the same CHIPCARD_NOT_AVAILABLE code.
        if (result == S30CardErrorList.CHIP_CARD_DRIVERS_NOT_INSTALLED
                || result == S30CardErrorList.CHIP_CARD_DRIVERS_NOT_INSTALLED_2
                || result == S30CardErrorList.CHIP_CARD_DRIVERS_NOT_INSTALLED_3) {
            _logger.error("Comms: get Card status returned result " + result);
            throw new S30HWException(S30EnumErrorCodes.CHIPCARD_NOT_AVAILABLE);
        } else if (result == S30CardErrorList.CHIP_CARD_READER_NOT_CONNECTED
                || result == S30CardErrorList.CARD_NOT_PRESENT || result < 0) {
            _logger.error("ChipCard not available");
            throw new S30HWException(S30EnumErrorCodes.CHIPCARD_NOT_AVAILABLE);
        }
    }

    // TODO eventually reformat into manageable if/else blocks

    
    /**
     * Load Chipcard DLLs on start up.
     *
     */
    @PostConstruct
    public void startup(){
        // A loading failure is only logged, so the bean still starts and later card calls report
        // their own errors.
        if (S30LoadDlls.loadDlls() == S30IOStub.FAILURE) {
            _logger.error("DLL loading failure");
        }
    }

}
