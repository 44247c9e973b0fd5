/*
 * Holds the identity and version data of the connected base module. Each of the two static
 * factories builds a new instance from one kind of finished job, copies that job's values in,
 * records the failure cause when the result is not 40, logs the data at trace level and hands the
 * instance to the middleware. The factories return nothing, so the built instance is reachable
 * only through the middleware.
 */
package com.dravera.ie.mpnoz.io.jobs;

import com.dravera.ie.mpnoz.io.jobs2.DeviceStatusJob;
import com.dravera.ie.mpnoz.io.jobs4.SystemInformationJob;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the information about the connected base module, built from the results of device jobs
 * and handed to the middleware.
 */
public class BaseModuleInfo {

  private int _baseModuleType;

  /**
   * Stays null unless a factory saw a job result other than 40.
   */
  protected String failureCause;

  private int _softwareVersionA;

  private long _operatingHours;

  private long _productNumber;

  private long _serialNumber;

  private float _baseModuleVersion;

  /**
   * These last four values have private setters, so only fromStatus4Job ever sets them; otherwise
   * they keep Java's default 0.
   */
  private int _softwareVersionB;

  private int _internalOSBVersion;

  private int _internalOSAVersion;

  private int _baseUnitHardwareID;

  private static final Logger LOG = LoggerFactory.getLogger(BaseModuleInfo.class);

  /**
   * Starts with type 3 and zero versions, hours and numbers, so fields a factory does not copy
   * keep these values.
   */
  public BaseModuleInfo() {
    super();
    this._baseModuleType = 3;
    this._baseModuleVersion = 0;
    this._softwareVersionA = 0;

    this._operatingHours = 0;

    this._productNumber = 0;
    this._serialNumber = 0;
  }

  public int getSoftwareVersionA() {
    return this._softwareVersionA;
  }

  public void setSoftwareVersionA(int softwareVersionA) {
    this._softwareVersionA = softwareVersionA;
  }

  public int getBaseModuleType() {
    return this._baseModuleType;
  }

  public void setBaseModuleType(int baseModuleType) {
    this._baseModuleType = baseModuleType;
  }

  public float getBaseModuleVersion() {
    return this._baseModuleVersion;
  }

  public void setBaseModuleVersion(float baseModuleVersion) {
    this._baseModuleVersion = baseModuleVersion;
  }

  public long getOperatingHours() {
    return this._operatingHours;
  }

  public void setOperatingHours(long operatingHours) {
    this._operatingHours = operatingHours;
  }

  public long getProductNumber() {
    return this._productNumber;
  }

  public void setProductNumber(long productNumber) {
    this._productNumber = productNumber;
  }

  public long getSerialNumber() {
    return this._serialNumber;
  }

  public void setSerialNumber(long serialNumber) {
    this._serialNumber = serialNumber;
  }

  public int getSoftwareVersionB() {
    return this._softwareVersionB;
  }

  private void setSoftwareVersionB(int softwareVersionB) {
    this._softwareVersionB = softwareVersionB;
  }

  public int getInternalOSAVersion() {
    return this._internalOSAVersion;
  }

  private void setInternalOSAVersion(int internalOSAVersion) {
    this._internalOSAVersion = internalOSAVersion;
  }

  public int getInternalOSBVersion() {
    return this._internalOSBVersion;
  }

  private void setInternalOSBVersion(int internalOSBVersion) {
    this._internalOSBVersion = internalOSBVersion;
  }

  public int getBaseUnitHardwareID() {
    return this._baseUnitHardwareID;
  }

  private void setBaseUnitHardwareID(int baseUnitHardwareID) {
    this._baseUnitHardwareID = baseUnitHardwareID;
  }

  @Override
  public String toString() {
    // Covers only type, version and software version A, with labels joined directly to values, for
    // example BaseModuleType3.
    return "ConnectedBaseModuleDescriptor \n"
        + "BaseModuleType"
        + this._baseModuleType
        + "\n"
        + "DeviceVersion"
        + this._baseModuleVersion
        + "\n"
        + "SoftwareVersionA"
        + this._softwareVersionA;
  }

  public static void fromStatus4Job(DeviceStatusJob job) {
    BaseModuleInfo connectedBaseModule = new BaseModuleInfo();
    connectedBaseModule.setBaseModuleVersion(job.getBaseModuleVersion());
    connectedBaseModule.setBaseModuleType(job.getBaseModuleType());
    connectedBaseModule.setSoftwareVersionA(job.getSoftwareVersionA());
    connectedBaseModule.setSoftwareVersionB(job.getSoftwareVersionB());
    connectedBaseModule.setInternalOSAVersion(job.getInternalOSAVersion());
    connectedBaseModule.setInternalOSBVersion(job.getInternalOSBVersion());
    connectedBaseModule.setBaseUnitHardwareID(job.getBaseUnitHardwareID());
    connectedBaseModule.setProductNumber(job.getProductNumber());
    connectedBaseModule.setSerialNumber(job.getSerialNumber());
    connectedBaseModule.setOperatingHours(job.getOperatingHours());
    // 40 is the job's success result
    if(job.getResult() != 40)
    {
      connectedBaseModule.failureCause = job.getFailureCause();
    }
    // The hex dump is built before the call, even when trace logging is off, and is cut to at most
    // five rows.
    LOG.trace("settingConnectedBaseModule info from the result of a MPNOZStatus4Job -> "
                    + new HexDumpFormatter(job.getReturnedData()).withTitle("status4").truncateToMaxRows(5).asByteFormat());
    MiddlewareHolder.getMiddleware().setConnectedBaseModuleInfo(connectedBaseModule);
  }

  /**
   * Copies fewer fields than fromStatus4Job: software version A comes from the PG version and the
   * type from the device type, while version B, both OS versions and the hardware ID stay 0.
   */
  public static void fromSystemInformation(SystemInformationJob job) {
    BaseModuleInfo connectedBaseModule = new BaseModuleInfo();
    connectedBaseModule.setSoftwareVersionA(job.getPGVersion());
    connectedBaseModule.setBaseModuleVersion(job.getBaseModuleVersion());
    connectedBaseModule.setBaseModuleType(job.getDeviceType());
    connectedBaseModule.setOperatingHours(job.getOperatingHours());
    connectedBaseModule.setProductNumber(job.getProductNumber());
    connectedBaseModule.setSerialNumber(job.getSerialNumber());
    if(job.getResult() != 40)
    {
      connectedBaseModule.failureCause = job.getFailureCause();
    }

    LOG.trace("settingConnectedBaseModule info from the result of a MPNOZMB1GetSystemInformationJob. " + connectedBaseModule);
    // The string is concatenated here, so toString runs whether or not trace logging is enabled.
    MiddlewareHolder.getMiddleware().setConnectedBaseModuleInfo(connectedBaseModule);
  }
}
