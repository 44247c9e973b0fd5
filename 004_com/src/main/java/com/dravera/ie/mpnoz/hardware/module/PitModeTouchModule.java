/*
 * Models a PIT mode touch as a hardware module with no I/O, attached through the common Modbus
 * server as a PIT mode touch device, and holds the working areas it uses. One shared TouchModuleV1
 * object supplies the number, string and manager for its version. Working areas can be added,
 * removed by number or replaced as a whole list.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionType;
import com.dravera.ie.mpnoz.modbusserver.config.DeviceType;
import com.dravera.ie.mpnoz.records.WorkingArea;
import com.dravera.ie.mpnoz.touch.TouchModuleV1;

import java.util.ArrayList;
import java.util.List;

/**
 * The hardware module for a PIT mode touch: a device connected to the common Modbus server, with
 * the working areas its PIT mode touch blocks use.
 */
public class PitModeTouchModule extends AbstractHardwareModule implements ConnectionInfo2 {

    private static final long serialVersionUID = 1L;

    /**
     * Static, so every instance reports the same version data.
     */
    private static final FeatureVersions versionInformation = new TouchModuleV1();

    private static PitModeTouchModule instance;

    /**
     * Each instance has its own list, which starts empty.
     */
    private List<WorkingArea> workingAreas = new ArrayList<>();

    public static HardwareModule2 getInstance() {
        if (instance == null) {
            instance = new PitModeTouchModule();
        }
        return instance;
    }

    protected PitModeTouchModule() {
        // Hardware byte 0x90 with every I/O count zero, so the module has no inputs or outputs.
        super((byte) 0x90, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public int getVersion() {
        return versionInformation.getVersion();
    }

    @Override
    public String getVersionString() {
        return versionInformation.getVersionString();
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        return versionInformation;
    }

    @Override
    public byte getUniqueType() {
        return 49;
    }

    @Override
    public ModuleCategory getModulePositionCategory() {
        return ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MBX_PIT_MODE_TOUCH;
    }

    @Override
    public ConnectionType getConnectionType() {
        return ConnectionType.CommonModbusServer;
    }

    @Override
    public DeviceType getConnectedDeviceType() {
        return DeviceType.PITModeTouch;
    }

    public List<WorkingArea> getWorkingAreas() {
        // Returns the live list, so a caller's changes alter this module's working areas.
        return workingAreas;
    }

    public void setWorkingAreas(List<WorkingArea> workingAreas) {
        // Copies the given list, so later changes to the caller's list do not reach this module; a
        // null list throws NullPointerException.
        this.workingAreas = new ArrayList<>(workingAreas);
    }

    /**
     * Adds a working area with the given number and unused addresses.
     */
    public void addWorkingArea(int number) {
        workingAreas.add(new WorkingArea(number));
    }

    /**
     * Removes the working area with the given number.
     */
    public void removeWorkingArea(int number) {
        // Drops every area with this number, so duplicates go together, and an unknown number
        // leaves the list unchanged.
        workingAreas.removeIf(workingArea -> workingArea.getNumber() == number);
    }
}
