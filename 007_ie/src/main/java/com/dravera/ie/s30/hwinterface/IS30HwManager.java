/*
 * Contract to write bytes to a named device and to read a device's bytes back.
 */
package com.dravera.ie.s30.hwinterface;

import com.dravera.ie.s30.hwinterface.exception.S30HWException;

public interface IS30HwManager {

    void safeDownloadToDevice(byte[] bytes, String onlineDeviceName) throws S30HWException;
    byte[] uploadFromDevice(String onlineDeviceName) throws S30HWException;
    
}
