package com.dravera.ie.s30.license.service.wibu.handler;

import com.dravera.ie.s30.license.service.exception.LicenseException;
import com.dravera.ie.s30.license.service.model.LicenseData;
import com.dravera.ie.s30.license.service.model.LicenseStatusCode;
import com.dravera.ie.s30.license.service.util.S30LicenseIdentifierCodeReader;
import com.wibu.cm.CodeMeter;
import com.wibu.cm.CodeMeterAct;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WibuLicenseHandler {

    /**
     * Product item text in entry data is decoded as UTF-16 little endian.
     */
    private static final String  CMENTRYDATA_STRING_FORMAT = "UTF-16LE";
    /**
     * Days threshold: 0 to 14 remaining days count as expiring soon, more as time limited.
     */
    private static final int     LICENSE_RENEWAL_PERIOD    = 14;
    private static final Logger  logger                    = LoggerFactory.getLogger(WibuLicenseHandler.class);
    private static final String  UNDERSCORE                = "_";
    public static final String   EMPTY                     = "";

    private static long          _accessMethod             = 0;

    @Autowired
    CmActRemoteUpdater remoteUpdater;

    /**
     * This method returns all box entries of the given box for both the disk and the dongle firm
     * code.
     * 
     * @param boxInfo CMBOXINFO
     * @return ArrayList of CMBOXENTRY2
     * @throws LicenseException
     */
    private ArrayList<CodeMeter.CMBOXENTRY2> getBoxEntries2ForBoxInfos(final CodeMeter.CMBOXINFO boxInfo)
            throws LicenseException {
        final ArrayList<CodeMeter.CMBOXENTRY2> boxEntriesList = new ArrayList<CodeMeter.CMBOXENTRY2>();

        CodeMeter.CMBOXENTRY2[] cmActBoxEntriesDisk = getBoxEntries2ForBoxInfos(S30LicenseIdentifierCodeReader.getCmActDiskFirmCode(), boxInfo);
        boxEntriesList.addAll(Arrays.asList(cmActBoxEntriesDisk));

        CodeMeter.CMBOXENTRY2[] cmActBoxEntriesDongle = getBoxEntries2ForBoxInfos(S30LicenseIdentifierCodeReader.getCmActDongleFirmCode(), boxInfo);
        boxEntriesList.addAll(Arrays.asList(cmActBoxEntriesDongle));

        return boxEntriesList;
    }

    /**
     * Queries one firm code; returns an empty array rather than null when no license handle is
     * available.
     */
    private CodeMeter.CMBOXENTRY2[] getBoxEntries2ForBoxInfos(final long firmCode, final CodeMeter.CMBOXINFO boxInfo)
            throws LicenseException {
        CodeMeter.CMBOXENTRY2[] cmActBoxEntries = null;
        final CodeMeter.CMCRYPT2 cmcrypt = new CodeMeter.CMCRYPT2();
        // A random encryption code makes the cmCrypt2 call a live check of the license; its result
        // is only logged.
        final Random rnd = new Random(System.currentTimeMillis());
        cmcrypt.cmBaseCrypt.encryptionCode = rnd.nextLong();
        // Encryption options passed unchanged to cmCrypt2.
        cmcrypt.cmBaseCrypt.encryptionCodeOptions = 0x3000000;
        final long flCtrl = 0;
        final byte[] abBuffer = new byte[16];

        final long licenseHandle = getLicenseHandle(firmCode);
        final int nRet = CodeMeter.cmCrypt2(licenseHandle, flCtrl, cmcrypt, abBuffer);

        if (nRet == 0) {
            logger.debug("License is expired or issue in encryption for firm code " + firmCode);
        }

        cmActBoxEntries = new CodeMeter.CMBOXENTRY2[0];

        if (licenseHandle != 0L) {
            cmActBoxEntries = getBoxEntries2(firmCode, licenseHandle, boxInfo);
            // The handle is released here because getBoxEntries2 does not release it.
            releaseHandle(licenseHandle);
        }

        return cmActBoxEntries;
    }

    private CodeMeter.CMBOXENTRY2[] getBoxEntries2(final long firmCode, long handle, final CodeMeter.CMBOXINFO boxInfo)
            throws LicenseException {
        CodeMeter.CMBOXENTRY2[] boxEntries;
        // The size of the provided buffer does not needs to match the number of entries; if
        // zero is provided as buffer size, the necessary size will be returned
        // from "CM_GetBoxContents_2"
        boxEntries = new CodeMeter.CMBOXENTRY2[0];
        try {
            // First call with an empty array only returns the needed entry count, as noted above.
            int numberOfEntries = CodeMeter.cmGetBoxContents2(handle, 3L, firmCode, boxInfo,
                    boxEntries);

            // Allocate buffer with necessary size
            boxEntries = new CodeMeter.CMBOXENTRY2[numberOfEntries];

            // Second call fills the buffer; the handle is always non-zero here since the caller
            // checks it.
            if (handle != 0L) {
                numberOfEntries = CodeMeter.cmGetBoxContents2(handle, 3L, firmCode, boxInfo,
                        boxEntries);
            }
            return boxEntries;
        } catch (Exception e) {
            throw new LicenseException(e);
        }
    }

    /**
     * This method gets license handle based on full product code then time limited product code.
     * 
     * @param firmCode
     * @return handle
     * @throws LicenseException
     */
    private long getLicenseHandle(final long firmCode) throws LicenseException {
        long handle = 0l;
        try {
            // The full product is tried first, so a box holding both licenses yields the
            // full-license handle.
            handle = getHandle(firmCode, S30LicenseIdentifierCodeReader.getS30CmActFullProductCode());

            if (handle == 0) {
                // Falls back to the time-limited product; 0 is returned if neither is found.
                handle = getHandle(firmCode, S30LicenseIdentifierCodeReader.getS30CmActTimeLimitedProductCode());
            }
            return handle;
        } catch (Exception e) {
            throw new LicenseException(e);
        }
    }

    /**
     * This method is used to release the license handle for which we have already achieved
     * 
     * @param handle
     */
    private void releaseHandle(final long handle) {
        CodeMeter.cmRelease(handle);
    }

    /**
     * This method is used to get the handle for a given license using the firm and product code
     * information.
     * 
     * @param firmCode long for which handle is required for
     * @param productCode long for which handle is required for
     * @return long handle to use with other wibu functions
     * @throws LicenseException
     */
    protected long getHandle(final long firmCode, final long productCode) throws LicenseException {
        long handle = 0L;
        try {
            // Connect to CM_ACT
            CodeMeter.CMACCESS2 cmacc = new CodeMeter.CMACCESS2();
            // Control flags for firm and product code access, shared with getLicenseInfo.
            cmacc.ctrl = 65792L;
            cmacc.firmCode = firmCode;
            cmacc.productCode = productCode;
            handle = CodeMeter.cmAccess2(_accessMethod, cmacc);
            return handle;
        } catch (Exception e) {
            throw new LicenseException(e);
        }

    }

    private CodeMeter.CMBOXINFO[] getConnectedCMBoxInfos() throws LicenseException {
        CodeMeter.CMBOXINFO[] connectedUSBKeys = new CodeMeter.CMBOXINFO[0];

        try {
            // Connect to CM_ACT
            final CodeMeter.CMACCESS2 cmacc = new CodeMeter.CMACCESS2();
            // Same system-wide access flag as in CmActRemoteUpdater, without firm or product code.
            cmacc.ctrl = 524288L;

            final long handle = CodeMeter.cmAccess2(_accessMethod, cmacc);
            if (handle != 0L) {
                // Get the number of all CmBoxes
                int numberOfCmBoxes = CodeMeter.cmGetBoxes(handle, 5L, null);
                if (numberOfCmBoxes > 0) {
                    connectedUSBKeys = new CodeMeter.CMBOXINFO[numberOfCmBoxes];
                    numberOfCmBoxes = CodeMeter.cmGetBoxes(handle, 5L, connectedUSBKeys);

                    // The mask/serial strings are built but never used outside this block.
                    StringBuffer boxList[] = null;
                    boxList = new StringBuffer[numberOfCmBoxes];

                    for (int i = 0; i < Math.min(boxList.length, numberOfCmBoxes); i++) {
                        boxList[i] = new StringBuffer(connectedUSBKeys[i].boxMask + UNDERSCORE + connectedUSBKeys[i].serialNumber);
                    }
                }
                CodeMeter.cmRelease(handle);
            }
            // Empty array when the runtime gives no handle or no boxes are found, so callers can
            // loop without a null check.
            return connectedUSBKeys;
        } catch (Exception e) {
            throw new LicenseException(e);
        }
    }

    public void getLicenseDetails(LicenseData licenseData) throws LicenseException {
        // Stays 0 if no time-limited entry is processed.
        short days = 0;
        CodeMeter.CMBOXINFO[] boxInfos = getConnectedCMBoxInfos();
        Map<Long, List<CodeMeter.CMBOXENTRY2>> s30LicenseEntriesMap = new HashMap<Long, List<CodeMeter.CMBOXENTRY2>>(); // Key is a
                                                                                                             // productCode
        /*
         * Here all connected boxes are searched to find the
         * information about all connected product license
         * data(Safety Designer). If multiple license either of them is valid it is sufficient As
         * per current implementation Full product license code is 2001 Time limited product code is
         * 2002
         */
        for (CodeMeter.CMBOXINFO boxInfo : boxInfos) {
            ArrayList<CodeMeter.CMBOXENTRY2> genericLicenseBoxEntries = getBoxEntries2ForBoxInfos(boxInfo);
            for (CodeMeter.CMBOXENTRY2 entry : genericLicenseBoxEntries) {

                long firmCode = entry.firmCode;
                long productCode = entry.productCode;

                boolean isPilzSuiteLicense = S30LicenseIdentifierCodeReader.isPilzSuiteLicense(firmCode);

                // Only suite firm codes with product code 2001 or 2002 are collected; entries are
                // grouped by product code.
                if (isPilzSuiteLicense && ((productCode == 2001) || (productCode == 2002))) {
                    List<CodeMeter.CMBOXENTRY2> pilzLicenseEntries = s30LicenseEntriesMap.get(productCode);

                    if (pilzLicenseEntries == null) {
                        pilzLicenseEntries = new ArrayList<CodeMeter.CMBOXENTRY2>();
                        s30LicenseEntriesMap.put(productCode, pilzLicenseEntries);
                    }

                    pilzLicenseEntries.add(entry);
                }
            }
        }

       
        /* Checking full product licence */
        List<CodeMeter.CMBOXENTRY2> fullS30LicenseList = s30LicenseEntriesMap.get(S30LicenseIdentifierCodeReader.getS30CmActFullProductCode());
        // A full license always wins; time-limited entries are then ignored.
        boolean isS30FullLicense = fullS30LicenseList != null && fullS30LicenseList.size() > 0;
        String productItemText;
        if (isS30FullLicense) {
            CodeMeter.CMBOXENTRY2 firstEntry = fullS30LicenseList.get(0);
            long firmCode = firstEntry.firmCode;
            // Text is read through the first full entry's firm code; the result may be null if no
            // handle is obtained.
            productItemText = getProductItemText(firmCode, S30LicenseIdentifierCodeReader.getS30CmActFullProductCode());
            licenseData.setLicenseText(productItemText);
            licenseData.setLicenseStatusCode(LicenseStatusCode.FULL);
        } else {
            /* Checking Time Limited Licence */
            List<CodeMeter.CMBOXENTRY2> timeLimitedS30LicenseList = s30LicenseEntriesMap
                    .get(S30LicenseIdentifierCodeReader.getS30CmActTimeLimitedProductCode());
            if (timeLimitedS30LicenseList != null) {
                // Each time-limited entry overwrites the previous result until one still has more
                // than 14 days left, which returns at once.
                for (CodeMeter.CMBOXENTRY2 timeLimitedLicenseEntry : timeLimitedS30LicenseList) {

                    licenseData.setLicenseText(getProductItemText(timeLimitedLicenseEntry.firmCode, timeLimitedLicenseEntry.productCode));
                    long period = timeLimitedLicenseEntry.usagePeriodLifeTime;

                    CodeMeter.CMTIME usagePeriodStartTime = timeLimitedLicenseEntry.usagePeriodStartTime;
                    Calendar usageStartDate = Calendar.getInstance();
                    // CMTIME months are 1-based, Calendar months 0-based, so 1 is subtracted; e.g.
                    // month 3 becomes March.
                    usageStartDate.set(usagePeriodStartTime.year, usagePeriodStartTime.month - 1, usagePeriodStartTime.day, usagePeriodStartTime.hours,
                            usagePeriodStartTime.minutes, usagePeriodStartTime.seconds);

                    days = getRemainingPeriodInDays(timeLimitedLicenseEntry.firmCode, usageStartDate.getTimeInMillis(), period);

                    Calendar usageEndDate = Calendar.getInstance();
                    // Usage period is in seconds; e.g. 2592000 s gives an end 30 days after the
                    // start.
                    usageEndDate.setTimeInMillis(usageStartDate.getTimeInMillis() + period * 1000);

                    // -1 means not started yet by box time, expired, or box time unreadable.
                    if (days == -1) {
                        // License expired
                        licenseData.setLicenseStatusCode(LicenseStatusCode.EXPIRED);

                        licenseData.setRemainingDays((short) 0);
                        licenseData.setStartDate(usageStartDate.getTime());
                        licenseData.setEndDate(usageEndDate.getTime());

                       
                        CodeMeterAct act = new CodeMeterAct();
                        long licenseHandle = getLicenseHandle(timeLimitedLicenseEntry.firmCode);
                        // License control command 29 is applied to the expired license before the
                        // bundled file is registered.
                        act.cmActLicenseControl(licenseHandle, 29L, true);
                        // Register the bundled license file
                        remoteUpdater.registerCmActLicenseFile();
                        // Release the handle
                        releaseHandle(licenseHandle);
                    } else if (days < 0 || days > LICENSE_RENEWAL_PERIOD) {
                        licenseData.setLicenseStatusCode(LicenseStatusCode.TIME_LIMITED);
                        licenseData.setRemainingDays(days);
                        licenseData.setStartDate(usageStartDate.getTime());
                        licenseData.setEndDate(usageEndDate.getTime());
                        return;
                    } else {
                        licenseData.setLicenseStatusCode(LicenseStatusCode.EXPIRING_SOON);
                        licenseData.setRemainingDays(days);
                        licenseData.setStartDate(usageStartDate.getTime());
                        licenseData.setEndDate(usageEndDate.getTime());
                    }
                }
            }
        }
    }

    public LicenseData getLicenseInfo() throws LicenseException {
        final LicenseData licenseData = new LicenseData();
        licenseData.setLicenseStatusCode(LicenseStatusCode.LICENCE_NOT_EXIST); // default status
        // Connect to CM_ACT
        final CodeMeter.CMACCESS2 cmacc = new CodeMeter.CMACCESS2();
        // Holds the parameters for cmAccess in case firm code and product code are used
        cmacc.ctrl = 65792L;

        // Two handles are opened; only the second decides the path, and both are released at the
        // end.
        final long handle = CodeMeter.cmAccess2(_accessMethod, cmacc);
        long handleRepeat = CodeMeter.cmAccess2(_accessMethod, cmacc);
        
        // Read right after the second access so it describes that call's failure.
        int errorCode = CodeMeter.cmGetLastErrorCode();

        /*
         * Either CodeMeter runtime is not running in the system or neither disk nor some usbkey is
         * connected
         */
        if (handleRepeat == 0L) {
            // These error codes map to CODEMETER_NOT_RUNNING; any other failure keeps
            // LICENCE_NOT_EXIST.
            switch (errorCode) {
            case 110:
            case 126:
            case 101:
                licenseData.setLicenseStatusCode(LicenseStatusCode.CODEMETER_NOT_RUNNING);
                break;
            }
        } else {
            // Check if License is enabled
            boolean isLicenseStatusOk = getLicenseStatus(S30LicenseIdentifierCodeReader.getCmActDiskFirmCode())
                    || getLicenseStatus(S30LicenseIdentifierCodeReader.getCmActDongleFirmCode());

            if (isLicenseStatusOk) {
                getLicenseDetails(licenseData);
            }
        }
        // Both handles are released on every path.
        releaseHandle(handle);
        releaseHandle(handleRepeat);
        return licenseData;
    }

    public short getRemainingPeriodInDays(long firmCode, long startTime, long usagePeriodInSeconds) throws LicenseException {
        // Returned unchanged when the box time is earlier than the start or the period has ended.
        short days = -1;
        long currentTime = getCMSystemTime(firmCode);
        if (currentTime >= startTime) {
            // Seconds are converted to millis to match the Calendar-based start time.
            long expTime = startTime + usagePeriodInSeconds * 1000;
            if (expTime >= currentTime) {
                long reminingTime = Math.abs(expTime - currentTime);
                // Whole days, truncated; e.g. 1.9 days left gives 1, and under one day gives 0.
                days = (short) (reminingTime / (24 * 60 * 60 * 1000));
            }
        }
        return days;
    }

    /**
     * Returns current system time in millis
     * 
     * @return the box system time in millis, 0 if it could not be read
     */
    private long getCMSystemTime(final long firmCode) throws LicenseException {
        // Holds millis despite its name; 0 when the box time cannot be read.
        long seconds = 0;
        long handle = getLicenseHandle(firmCode);
        CodeMeter.CMBOXTIME boxTime = new CodeMeter.CMBOXTIME();
        // get system time from dongle
        boolean isTime = CodeMeter.cmGetInfo(handle, 3L, boxTime);
        if (isTime) {
            CodeMeter.CMTIME systemTime = boxTime.cmSystemTime;
            Calendar currentDate = Calendar.getInstance();
            currentDate.set(systemTime.year, systemTime.month - 1, systemTime.day, systemTime.hours, systemTime.minutes, systemTime.seconds);
            seconds = currentDate.getTimeInMillis();
        }
        releaseHandle(handle);
        return seconds;
    }

    private String getProductItemText(final long firmCode, long productCode) throws LicenseException {

        final long handle = getHandle(firmCode, productCode);
        // Null, not empty, when no handle is obtained for the product.
        if (handle == 0)
            return null;

        String productItemText = EMPTY;

        // read license information cmentrydata string
        CodeMeter.CMENTRYDATA cmentrydata[] = new CodeMeter.CMENTRYDATA[0];
        // real call to get the product text string
        int numberOfEntries = CodeMeter.cmGetInfo(handle, 4L, cmentrydata);
        if (numberOfEntries == 0) {
            // Error 209 is not logged; numberOfEntries stays 0 so the empty string is returned.
            if (CodeMeter.cmGetLastErrorCode() != 209) {
                logger.error("Error " + CodeMeter.cmGetLastErrorCode() + " in CmGetInfo(CodeMeter.CM_GEI_ENTRYDATA)");
            }
        } else {

            cmentrydata = new CodeMeter.CMENTRYDATA[numberOfEntries];
            numberOfEntries = CodeMeter.cmGetInfo(handle, 4L, cmentrydata);
        }

        entries: for (int k = 0; k < numberOfEntries; k++) {
            // Only the low 16 bits select the entry type; the first type-1024 entry supplies the
            // text.
            switch ((int) (cmentrydata[k].ctrl & 0xFFFF)) {
            case 1024:
                try {
                    productItemText = new String(cmentrydata[k].data, CMENTRYDATA_STRING_FORMAT);
                    break entries;
                } catch (UnsupportedEncodingException e) {

                    logger.error("Failed to get product text for the license. " + e.getMessage(), e);
                }
            }
        }
        CodeMeter.cmRelease(handle);
        return productItemText;
    }

    /**
     * This method will give the license status for a particular firmcode, this is different then
     * getProductItemText.As a firmcode can have mupltiple product codes.
     * 
     * @return boolean true if the box status could be read for the license of the firm code.
     * @throws LicenseException
     */

    public boolean getLicenseStatus(final long firmCode) throws LicenseException {
        CodeMeter.CMBOXSTATUS cmboxstatus = new CodeMeter.CMBOXSTATUS();
        long licenseHandle = getLicenseHandle(firmCode);
        // Info request 16 reads box status; a zero handle makes this report false.
        boolean status = CodeMeter.cmGetInfo(licenseHandle, 16L, cmboxstatus);
        // Release the handle
        releaseHandle(licenseHandle);

        return status;
    }

}
