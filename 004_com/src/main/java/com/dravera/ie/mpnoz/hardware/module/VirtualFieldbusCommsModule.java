/*
 * Models a virtual-fieldbus serial communications module, shared as a lazily created singleton
 * with 24 inputs and 24 outputs on top of FieldbusModule. Its module type and hardware data file
 * are chosen per call from whether the base belongs to the mBX family. Three overrides work
 * together for migration: canMigrateTo reports the status, moduleMigrationData names the target
 * type, and migrateTo builds the replacement module, each checking Mb1 bases before M_B0.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.core.fileformat2.communication.CommunicationModuleFactory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;

public class VirtualFieldbusCommsModule extends FieldbusModule implements
        CommsModule {
    private static final long serialVersionUID = 9090629424401166555L;

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static VirtualFieldbusCommsModule instance;

    public static HardwareModule2 getInstance() {
        if (instance == null) {
            instance = new VirtualFieldbusCommsModule(24,
                    24);
        }
        return instance;
    }

    @Override
    protected boolean isStandardVirtualIOModule() {
        return true;
    }

    protected VirtualFieldbusCommsModule(int input, int output) {
        // Module ID byte 65 is fixed and every argument other than the input and output sizes is
        // zero.
        super((byte) 65, 0, 0, 0, 0, 0, 0,
                input, output,
                0, 0);
    }

    @Override
    public ModuleType getModuleType() {
        // Evaluated on each call, so the reported type follows the current base family, not the
        // family at construction.
        if (is_mBXBaseModuleFamily()) {
            return ModuleType2.MBX_COMMS_SERIAL_WITH_VIRTUAL_FIELDBUS;
        }
        return ModuleType2.MINI_COMMS_SERIAL_WITH_VIRTUAL_FIELDBUS;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // The feature set is looked up from this module's own version.
        return CommunicationModuleFactory.getModule(this.getVersion());
    }

    @Override
    public byte getUniqueType() {
        return 0x17;
    }

    @Override
    public String getHardwareDataFilename() {
        String fileName = "SIGMA_COMMS_MODULE_SERIAL";
        if (is_mBXBaseModuleFamily()) {
            // For example, an mBX-family base yields "BASE_MB0P_COMMS_MODULE_SERIAL.html", any
            // other base "SIGMA_COMMS_MODULE_SERIAL.html".
            fileName = "BASE_MB0P_COMMS_MODULE_SERIAL";
        }
        return fileName.concat(".html");
    }

    @Override
    public boolean verifyHWModuleConsistency() {
        // accept anything.
        return true;
    }

    /**
     * AUTOMIGRATED for Mb1 bases and M_B0, the only destinations that produce a module in
     * migrateTo. The rest take the inherited status, and migrateTo gives them null.
     */
    @Override
    public MigrationStatus canMigrateTo(BaseModuleType destinationType) {
        if (BaseModuleType.getMb1BaseTypes().contains(destinationType)
                || destinationType == BaseModuleType.M_B0_BASE_TYPE) {
            return MigrationStatus.AUTOMIGRATED;
        }
        return super.canMigrateTo(destinationType);
    }

    @Override
    public ModuleMigrationInfo moduleMigrationData(
            BaseModuleType destinationType) {
        if (BaseModuleType.getMb1BaseTypes().contains(destinationType)) {
            // The type given here must match what migrateTo builds for the same destination.
            return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED,
                    ModuleType2.MB1_ETHERNET_VIRTUAL_FIELDBUS, "v1.0");
        }
        if (destinationType == BaseModuleType.M_B0_BASE_TYPE) {
            return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED,
                    ModuleType2.MBX_COMMS_SERIAL_WITH_VIRTUAL_FIELDBUS, "v1.0");
        }
        return super.moduleMigrationData(destinationType);
    }

    @Override
    public HardwareModule2 migrateTo(
            BaseModuleType destinationType,
            HardwareConfigManager hardwareConfigManager,
            ProgramTableManager programTableManager) {
        if (BaseModuleType.getMb1BaseTypes().contains(destinationType)) {
            // Module ID 64 is built through the factory, keeping this module's version, relative
            // position and position category.
            return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hardwareConfigManager,
                    (byte) 64, this.getVersion(), new ModulePosition(this
                            .getRelativePosition(), this.getModulePositionCategory()));
        }
        if (destinationType == BaseModuleType.M_B0_BASE_TYPE) {
            // A new 128-by-128 instance, separate from the 24-by-24 singleton; version and
            // position are not passed on.
            return new VirtualFieldbusCommsModule(128,
                    128);
        }
        return null;
    }

    @Override
    public byte getAssociatedHighByte() {
        // Constant for this class, whatever the base family or version.
        return (byte) 0xe0;
    }
}
