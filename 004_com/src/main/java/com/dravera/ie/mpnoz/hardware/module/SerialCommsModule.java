/*
 * Models the serial communication module as a lazily created shared instance whose module type
 * depends on whether it belongs to the mBX base family. Version data comes from
 * CommunicationModuleFactory keyed by version 1, and both fieldbus amounts are pinned to zero. It
 * holds a FieldbusConfiguration that updateModuleWithOriginalData copies over from an original
 * module. Migration is offered only to the M_B0 base type, where a fresh instance is built.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.core.fileformat2.communication.CommunicationModuleFactory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;

public class SerialCommsModule extends AbstractHardwareModule implements
        CommsModule, ConfigurationManagerHolder {
    private static final long serialVersionUID = 7717036775574363239L;

    private static SerialCommsModule instance;

    public static HardwareModule2 getInstance() {
        if (instance == null) {
            instance = new SerialCommsModule();
        }
        return instance;
    }

    /**
     * Set through setConfigurationManager or carried over from an original module; null until one
     * of those runs.
     */
    protected FieldbusConfiguration _fieldbusConfigurationDataManager;

    protected SerialCommsModule() {
        super((byte) 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public ModuleType getModuleType() {
        if (is_mBXBaseModuleFamily()) {
            return ModuleType2.MBX_COMMS_SERIAL;
        }
        return ModuleType2.MINI_COMMS_SERIAL;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        return CommunicationModuleFactory.getModule(getVersion());
    }

    @Override
    public String getVersionString() {
        // Reads the string from the factory manager for version 1 rather than hard-coding it.
        return getVersionInformationManager().getVersionString();
    }

    @Override
    public byte getUniqueType() {
        return 22;
    }

    @Override
    public void setFieldbusInputAmount(final int fieldbusInputAmount) {
        // don't accept setter to modify amount
        _fieldbusInputAmount = 0;
    }

    @Override
    public void setFieldbusOutputAmount(final int fieldbusOutputAmount) {
        // don't accept setter to modify amount
        _fieldbusOutputAmount = 0;
    }

    @Override
    public String getDefaultHardwareEquipmentId() {
        return FieldbusModule.COMMUNICATION;
    }

    @Override
    public MigrationStatus canMigrateTo(BaseModuleType destinationType) {
        // M_B0 is the only destination accepted; every other base type gets UNSUPPORTED.
        if (destinationType == BaseModuleType.M_B0_BASE_TYPE) {
            return MigrationStatus.AUTOMIGRATED;
        } else {
            return MigrationStatus.UNSUPPORTED;
        }
    }

    @Override
    public ModuleMigrationInfo moduleMigrationData(
            BaseModuleType destinationType) {
        // Matches canMigrateTo: for M_B0 the result names the mBX serial comms type at "v1.0", and
        // other destinations fall back to the inherited data.
        if (destinationType == BaseModuleType.M_B0_BASE_TYPE) {
            return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED,
                    ModuleType2.MBX_COMMS_SERIAL, "v1.0");
        }
        return super.moduleMigrationData(destinationType);
    }

    @Override
    public HardwareModule2 migrateTo(
            BaseModuleType destinationType,
            HardwareConfigManager hardwareConfigManager,
            ProgramTableManager programTableManager) {
        if (destinationType == BaseModuleType.M_B0_BASE_TYPE) {
            // A new object is returned, not the shared instance, so the migrated module has its
            // own fields.
            return new SerialCommsModule();
        }
        // Null for every destination other than M_B0, the same set that canMigrateTo reports as
        // UNSUPPORTED.
        return null;
    }

    @Override
    public ModuleCategory getModulePositionCategory() {
        return ModuleCategory.FIELDBUS_COMMS;
    }

    @Override
    public void setConfigurationManager(FieldbusConfiguration configuration) {
        _fieldbusConfigurationDataManager = configuration;
    }

    @Override
    public FieldbusConfiguration getConfigurationManager() {
        return _fieldbusConfigurationDataManager;
    }

    @Override
    public void updateModuleWithOriginalData(HardwareModule2 originalModule) {
        super.updateModuleWithOriginalData(originalModule);
        // The cast has no check, so originalModule must implement ConfigurationManagerHolder or a
        // ClassCastException is thrown. The configuration object is shared by reference, not
        // copied.
        setConfigurationManager(((ConfigurationManagerHolder) originalModule)
                .getConfigurationManager());
    }
}
