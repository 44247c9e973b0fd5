package com.dravera.ie.s30.hwinterface.io;

import com.dravera.ie.s30.hwinterface.exception.S30HWException;

/**
 * Low-level read and write access to a device or chipcard, addressed by its online name.
 */
public interface S30IOInterface {

    /**
     * This part of the interface is responsible for the hardware write
     * operations. Called from safeDownloadToDevice
     * 
     * @param theBytes - byte array to download.
     * @param onlineDeviceName the online device name (or chipCard name ) of the
     * target device.
     * @throws S30HWException on hardware related exception
     * 
     */
    public abstract void writeToConnectedDevice(byte[] theBytes, String onlineDeviceName) throws S30HWException;

    /**
     * This part of the interface is for generically uploading data directly
     * from a device.
     * 
     * @param onlineDeviceName the online device name (or chipCard name ) of the
     * target device.
     * @return the byte array upload from the device.
     * @throws S30HWException on hardware related exception
     * 
     */
    public abstract byte[] uploadFromConnectedDevice(String onlineDeviceName) throws S30HWException;

}
