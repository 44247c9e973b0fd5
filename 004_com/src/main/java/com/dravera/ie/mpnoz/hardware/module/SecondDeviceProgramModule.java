/*
 * A second variant of the device-program motion monitor. It takes its version from MbxModuleV2_2
 * and overrides the version accessors so that inherited code which calls getVersion sees this
 * variant's number. Its update logic differs from the parent's in three ways: it converts the
 * program table with argument 1, it removes the device program whenever the target version is
 * below 3, and it creates version-2 tables. Migration to MB1 bases keeps this module's own
 * position category.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.ef12mm.MbxModuleV2_2;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;

import java.util.List;

public class SecondDeviceProgramModule extends MotionMonitorEf1mmDeviceProgramModule {


    /**
     * This field is separate from the parent's private instance field, so getVariantTwoInstance
     * and getDeviceProgramInstance return different objects.
     */
    private static SecondDeviceProgramModule instance = null;

    private static final long serialVersionUID = 8935672609609244638L;

    /**
     * A public type code constant; this class does not read it.
     */
    public static final byte typeCode = 0x04;

    /**
     * Hides the parent's version field; the overrides below make every version call on this class
     * read this object.
     */
    private static final FeatureVersions versionInfo = MbxModuleV2_2.getInstance();

    public static HardwareModule2 getVariantTwoInstance(){
        if(instance == null){
            instance = new SecondDeviceProgramModule();
        }
        return instance;
    }

    protected SecondDeviceProgramModule(){
        // The parent constructor marks the module as a device-program monitor.
        super();
    }


    @Override
    public int getVersion() {
        return (byte)versionInfo.getVersion();
    }

    @Override
    public String getVersionString() {
        return versionInfo.getVersionString();
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        return versionInfo;
    }

    @Override
    public void createDefaultHWConfigData() {
        super.createDefaultHWConfigData();
    }

    @Override
    public byte[] generateSmartConfigurationBS() {
        return generateDeviceProgramBS();
    }

    @Override
    public boolean updateHWModuleVersion(ModulePosition origPos, int newVersion) {
        boolean changedHwVersion = false;
        // Through dynamic dispatch, this is the MbxModuleV2_2 version, not the parent's.
        int origVersion = getVersion();
        HardwareModule2 newHwmodule = new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(_hwMgr, getHardwareByte(), newVersion, origPos);
        if(newHwmodule == null){
            return changedHwVersion;
        }
        newHwmodule.updateModuleWithOriginalData(this);
        if(!(_hwMgr.getTableManager()).canUpdateHardwareModule(newHwmodule, origPos)){
            return changedHwVersion;
        }
        DeviceProgramTable newProgramTable = null;
        DeviceProgramRepository oldProgramMgr = _hwMgr.getTableManager().getDeviceProgramManager();
        if(origVersion != newHwmodule.getVersion() && newHwmodule.getVersion() >= 3){
            ProgramInterface deviceProgram;
            try {
                deviceProgram = oldProgramMgr.getDeviceProgram(_relativePosition);
            } catch (DeviceProgramException e) {
                throw new RuntimeException(e);
            }
            // The conversion argument is 1 here, where the parent passes 2.
            newProgramTable = (DeviceProgramTable) genericUpgradeDowngradeDeviceProgram((DeviceProgramTable) deviceProgram.getTableManager(), 1);
        }
        // The cutoff is a fixed version 3 rather than the current version, so any update to
        // version 1 or 2 drops the device program and reverts to the smart-config format.
        if(newVersion < 3) {
            this.removeDeviceProgram();
            ((AbstractMotionMonitoringModule)newHwmodule).getSmartDeviceReferenceTable().setProgramType(ConfigFormat.SMART_CONFIG.getFormatId());
        }
        newHwmodule.createDefaultHWConfigData();
        // The converted table is re-linked to the replacement module, and translation keys are
        // rebuilt for parsing.
        if(origVersion != newHwmodule.getVersion() && newHwmodule.supportsDeviceProgram()){
            ProgramInterface deviceProgram;
            try {
                deviceProgram = oldProgramMgr.getDeviceProgram(_relativePosition);
            } catch (DeviceProgramException e) {
                throw new RuntimeException(e);
            }
            newProgramTable.setAssociatedHWModule(newHwmodule);
            newProgramTable.setHardwareModuleManager(_hwMgr);
            deviceProgram.setTableManager(newProgramTable);
            _hwMgr.getTableManager().populateProjectDataWithTransationKeysForParsing();
        }
        // The update is counted as done only after this install.
        _hwMgr.setHardwareModuleAtPosition(origPos.getPosition(), newHwmodule);
        changedHwVersion = true;

        return changedHwVersion;
    }

    @Override
    public List<String> getInputsForHardware(boolean includeErrorlamp) {
        // The parent's list is returned unchanged, so device program RLO names still come first.
        return super.getInputsForHardware(includeErrorlamp);
    }

    @Override
    public MigrationStatus canMigrateTo(BaseModuleType baseType) {
        return MigrationStatus.AUTOMIGRATED;
    }

    @Override
    public ModuleMigrationInfo moduleMigrationData(BaseModuleType targetBase) {
        if(BaseModuleType.getMb1BaseTypes().contains(targetBase) || targetBase == BaseModuleType.M_B0_BASE_TYPE){
            return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_MOTION_MONITOR_EF1MM_MODULE, getVersionString());
        }else {
            return super.moduleMigrationData(targetBase);
        }
    }


    @Override
    public HardwareModule2 migrateTo(BaseModuleType targetBase, HardwareConfigManager hwMgr, ProgramTableManager origMgr) {
        if(BaseModuleType.getMb1BaseTypes().contains(targetBase)) {
            byte id = (byte) 0xE3;
            // The position category is taken from this module rather than fixed to the right-hand
            // side.
            return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hwMgr, id, getVersion(), new ModulePosition(getRelativePosition(), getModulePositionCategory()));
        }
        return null;
    }


    @Override
    protected void createDeviceProgram() {
        // New device programs start from a registry table of version 2.
        DeviceProgramTable newTable = TableRegistry.createTableByVersion(2);
        createDeviceProgram(newTable);
    }

}
