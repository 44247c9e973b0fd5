package com.dravera.ie.s30.license.service.wibu.handler;

import com.dravera.ie.s30.license.service.exception.LicenseException;
import com.dravera.ie.s30.license.service.util.S30LicenseServiceUtil;
import com.wibu.cm.CodeMeter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Component;

@Component
public class CmActRemoteUpdater {

    private static final Logger logger                  = LoggerFactory.getLogger(CmActRemoteUpdater.class);

    /**
     * Remote update error code treated as success because the license is already on the box.
     */
    private static final int    LICENSE_ALREADY_EXITS   = 266;

    /**
     * Sentinel firm code that makes createAccess request system-wide access instead of a
     * firm-specific one.
     */
    private static final int    NO_FIRM_CODE            = -1;

    private long                _accessMethod           = 0;

    @Autowired
    private ResourceLoader      resourceLoader;

    /**
     * This method initialize the license information to the CM_ACT dongle/disk.If file contains
     * only product item id then it just add the entry to the dongle/disk. if it is for empty dongle
     * /disk then it first generates the license as well and register it on the dongle. Registration
     * on empty box only possible if the license is empty.
     * 
     * @return boolean true when the update succeeded or the license already exists.
     * @throws LicenseException
     */
    protected boolean registerCmActLicenseFile() throws LicenseException {
        // The handle is obtained before the file is read, so a read failure leaves it unreleased.
        long handle = getHandle(NO_FIRM_CODE);
        byte[] pMemBuffer;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream licenseInformationIS = getLicenseInformationFile();
            if (licenseInformationIS != null) {
                int b;
                // Byte-by-byte copy; an absent stream yields an empty buffer that is still sent to
                // the update.
                while ((b = licenseInformationIS.read()) != -1) {
                    bos.write(b);
                }
            }
            pMemBuffer = bos.toByteArray();
        } catch (IOException ioe) {
            throw new LicenseException("Error reading license information file from jar");
        }
        // Checked after reading so the reported error code comes from the failed cmAccess call.
        if (0 == handle) {
            LicenseException wibuException = new LicenseException("Wibu license exception:" + CodeMeter.cmGetLastErrorCode());
            throw wibuException;
        }

        CodeMeter.CMFAS[] cmFasResult = new CodeMeter.CMFAS[1];
        cmFasResult[0] = new CodeMeter.CMFAS();
        CodeMeter.IntRef intRef = new CodeMeter.IntRef();
        // Control value passed unchanged to cmExecuteRemoteUpdate.
        long ctrl = 1;
        int result = CodeMeter.cmExecuteRemoteUpdate(handle, ctrl, pMemBuffer, null, cmFasResult, intRef);
        if (result != 0) {
            // The handle is released only on failure; on success it stays open.
            CodeMeter.cmRelease(handle);
            int errorCode = CodeMeter.cmGetLastErrorCode();
            // An error code of 0 or the already-exists code counts as success, so the method
            // returns true in both cases.
            if (errorCode != LICENSE_ALREADY_EXITS && (errorCode != 0)) {
                LicenseException wibuException = new LicenseException(
                        "Wibu license exception (" + CodeMeter.cmGetLastErrorCode() + ") . Please ensure the latest CodeMeter Runtime is installed. "
                                + "Error code: " + CodeMeter.cmGetLastErrorCode());
                throw wibuException;
            }
        }
        return true;
    }

    private InputStream getLicenseInformationFile() throws IOException {

        Resource resource = resourceLoader.getResource(S30LicenseServiceUtil.WBB_CLASSPATH);
        return resource.getInputStream();
    }

    /**
     * This method is used to get the handle on the default dongle using the firm information.
     * 
     * @param firmCode long the firm code of the box
     * @return long the handle, 0 if no access could be obtained.
     */
    protected long getHandle(final long firmCode) {
        logger.debug("Start: getHandle(firmCode)");

        // Connect to CM_ACT
        CodeMeter.CMACCESS cmacc = createAccess(firmCode);
        // Returns 0 when no access could be obtained; callers must check for that.
        long handle = CodeMeter.cmAccess(_accessMethod, cmacc);

        logger.debug("End: getHandle()");
        return handle;
    }

    /**
     * This method initializes the CMACCESS object.
     * 
     * @param firmCode long the firm code
     * @return CMACCESS object.
     */
    private CodeMeter.CMACCESS createAccess(long firmCode) {
        CodeMeter.CMACCESS cmacc = new CodeMeter.CMACCESS();
        // If the system-wide access mode should be used ...
        if (firmCode == NO_FIRM_CODE) {
            // System-wide access flag used when no firm code is given; the firm code field stays
            // unset.
            cmacc.ctrl = 0x80000;
        } else {
            cmacc.ctrl = _accessMethod;
            // Only set if firm code should be known
            cmacc.firmCode = firmCode;
        }
        return cmacc;
    }

}
