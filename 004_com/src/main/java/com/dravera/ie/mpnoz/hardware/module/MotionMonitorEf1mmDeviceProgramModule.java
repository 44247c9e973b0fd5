/*
 * A device-program variant of the EF1MM motion monitoring module. Its version comes from one
 * shared MbxModuleV2_0 version object, and its configuration bitstream is built from the device
 * program rather than from smart configuration data. It also decides how the module migrates to
 * other base types. updateHWModuleVersion builds a replacement module through the factory and
 * copies this module's data into it. Once the table manager accepts the replacement, it converts
 * or drops the device program and installs the new module at the same position.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.ef12mm.MbxModuleV2_0;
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

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MotionMonitorEf1mmDeviceProgramModule extends MotionMonitorEf1mmUserProgramModule {

    private static final long serialVersionUID = -1222638165792756499L;
    private static final Logger LOG = LoggerFactory.getLogger(MotionMonitorEf1mmDeviceProgramModule.class);

    /**
     * Created lazily by getDeviceProgramInstance and never reset, so every caller after the first
     * gets the same object.
     */
    private static MotionMonitorEf1mmDeviceProgramModule instance = null;

    /**
     * Every instance of this class reads this same object for its version number, version string
     * and version manager; subclasses hide it with their own field and overrides.
     */
    private static final FeatureVersions versionInfo = MbxModuleV2_0.getInstance();

    public static HardwareModule2 getDeviceProgramInstance(){
        if(instance == null){
            instance = new MotionMonitorEf1mmDeviceProgramModule();
        }
        return instance;
    }

    protected  MotionMonitorEf1mmDeviceProgramModule(){
        // Set in the constructor so subclasses that call super() are also marked as device-program
        // monitors.
        _mmType = MotionMonitoringType.DEVICEPROGRAM;
    }

    @Override
    public int getVersion() {
        // The byte cast keeps only the low 8 bits, so a version of 200 would come back as -56.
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
        // Smart configuration output and device program output are the same bytes for this module.
        return generateDeviceProgramBS();
    }

    @Override
    public void parseSmartModuleConfigData(byte[] origbs) {
        // Nothing to parse for this module.
    }


    @Override
    public List<String> getInputsForHardware(boolean includeErrorlamp) {
        // The device program RLO names come first, followed by the inherited inputs; the
        // error-lamp flag only affects the inherited part.
        List<String> returningList = new ArrayList<>();

        returningList.addAll(getDeviceProgramRLOs());
        returningList.addAll(super.getInputsForHardware(includeErrorlamp));

        return returningList;
    }

    @Override
    public MigrationStatus canMigrateTo(BaseModuleType baseType) {
        // Automatic migration is reported for every base type, whatever the argument.
        return MigrationStatus.AUTOMIGRATED;
    }

    @Override
    public ModuleMigrationInfo moduleMigrationData(BaseModuleType targetBase) {
        // MB1 bases and the M_B0 base map to the MBX EF1MM module type with this module's version
        // string; any other base falls back to the parent's answer.
        if(BaseModuleType.getMb1BaseTypes().contains(targetBase) || targetBase == BaseModuleType.M_B0_BASE_TYPE){
            return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_MOTION_MONITOR_EF1MM_MODULE, getVersionString());
        }else {
            return super.moduleMigrationData(targetBase);
        }
    }

    @Override
    public HardwareModule2 migrateTo(BaseModuleType targetBase, HardwareConfigManager hwMgr, ProgramTableManager origMgr) {
        // Only MB1 bases produce a module, built from hardware ID 0xE3 at the same version, at
        // this module's relative position on the right-hand side; other bases get null.
        if(BaseModuleType.getMb1BaseTypes().contains(targetBase)) {
            byte id = (byte) 0xE3;
            return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hwMgr, id, getVersion(), new ModulePosition(getRelativePosition(), ModuleCategory.RIGHT_HAND_SIDE));
        }
        return null;
    }

    @Override
    public boolean updateHWModuleVersion(ModulePosition origPos, int newVersion) {
        // Stays false on each early return and becomes true only after the new module is
        // installed.
        boolean changedHwVersion = false;
        int origVersion = getVersion();
        HardwareModule2 newHwmodule = new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(_hwMgr, getHardwareByte(), newVersion, origPos);
        // A null from the factory ends the update with nothing changed.
        if(newHwmodule == null){
            return changedHwVersion;
        }
        // The original data is copied in before the table manager check, so the check sees the
        // populated replacement.
        newHwmodule.updateModuleWithOriginalData(this);
        if(!(_hwMgr.getTableManager()).canUpdateHardwareModule(newHwmodule, origPos)){
            return changedHwVersion;
        }
        DeviceProgramTable newProgramTable = null;
        DeviceProgramRepository oldProgramMgr = _hwMgr.getTableManager().getDeviceProgramManager();
        // The table is converted only on a real version change to 3 or above. For example, 2 to 3
        // converts it, while 3 to 3 leaves newProgramTable null.
        if(origVersion != newHwmodule.getVersion() && newHwmodule.getVersion() >= 3){
            ProgramInterface deviceProgram;
            try {
                deviceProgram = oldProgramMgr.getDeviceProgram(_relativePosition);
            } catch (DeviceProgramException e) {
                // A failed lookup aborts the update before any module is replaced.
                throw new RuntimeException(e);
            }
            newProgramTable = (DeviceProgramTable) genericUpgradeDowngradeDeviceProgram((DeviceProgramTable) deviceProgram.getTableManager(), 2);
        }
        // On a downgrade, this module's device program is removed and the new module's reference
        // table is switched back to the smart-config format id.
        if(newVersion < getVersion()) {
            this.removeDeviceProgram();
            ((AbstractMotionMonitoringModule)newHwmodule).getSmartDeviceReferenceTable().setProgramType(ConfigFormat.SMART_CONFIG.getFormatId());
        }
        newHwmodule.createDefaultHWConfigData();
        // The program entry at this position is pointed at the converted table, linked to the new
        // module and hardware manager, and then the translation keys are rebuilt.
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
        // The replacement takes over the slot at the original position.
        _hwMgr.setHardwareModuleAtPosition(origPos.getPosition(), newHwmodule);
        changedHwVersion = true;

        return changedHwVersion;
    }

    @Override
    protected void createDeviceProgram() {
        // New device programs start from a registry table of version 1.
        DeviceProgramTable newTable = TableRegistry.createTableByVersion(1);
        createDeviceProgram(newTable);
    }

    @Override
    public boolean supportsDeviceProgram() {
        return true;
    }
}
