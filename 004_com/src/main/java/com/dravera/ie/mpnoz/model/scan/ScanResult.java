package com.dravera.ie.mpnoz.model.scan;

/**
 * A device found by a network scan: its base module, CRC, equipment id, network settings, product code, project name, serial number and sender group.
 */
public interface ScanResult {

    String getBaseModuleType();

    String getCRC();

    boolean getDeviceConfig();

    String getEquipmentId();

    String getIpAddress();

    int getIpPort();

    String getMacAddress();

    int getProductCode();

    String getProjectName();

    int getSerialNumber();

    String getSubnetMask();

    void setBaseModuleType(String value);

    void setCRC(String value);

    void setDeviceConfig(boolean value);

    void setEquipmentId(String value);

    void setIpAddress(String value);

    void setIpPort(int value);

    void setMacAddress(String value);

    void setProductCode(int value);

    void setProjectName(String value);

    void setSerialNumber(int value);

    void setSubnetMask(String value);

    void setSenderGroup(String value);

    void setSenderSubGroup(String value);

    String getSenderGroup();

    String getSenderSubGroup();

    String getGateway();

    void setGateway(String value);
}
