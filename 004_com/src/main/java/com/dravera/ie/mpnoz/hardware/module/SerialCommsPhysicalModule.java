/*
 * Describes the serial comms module with a physical fieldbus, sized by constructor input and
 * output counts. The shared instance gets 24 of each, while migration to M_B0 builds one with 128
 * of each. Its hardware data file is chosen by base family. Migration to an mB1 base type goes
 * through HardwareModuleFactory with module id 48, keeping the relative position in the fieldbus
 * comms category.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;

public class SerialCommsPhysicalModule extends AbstractHardwareModuleManager {
    private static final long serialVersionUID = 4264363057931929896L;

    private static SerialCommsPhysicalModule instance;

    /**
     * Get instance.
     */
    public static HardwareModule2 getInstance() {
        if (instance == null) {
            // The shared instance is built with 24 inputs and 24 outputs.
            instance = new SerialCommsPhysicalModule(24,
                    24);
        }
        return instance;
    }

    /**
     * Create instance.
     */
    protected SerialCommsPhysicalModule(int input, int output) {
        super((byte) 49, "ModuleDrawing60",
                0, 0, 0, 0, 0, 0,
                input, output,
                0, 0);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MINI_COMMS_SERIAL_WITH_PHYSICAL_FIELDBUS;
    }

    @Override
    public byte getUniqueType() {
        return 0x20;
    }

    @Override
    public String getHardwareDataFilename() {
        String fileName = "SIGMA_COMMS_MODULE_SERIAL";
        if (is_mBXBaseModuleFamily()) {
            fileName = "BASE_MB0P_COMMS_MODULE_SERIAL";
        }
        // Gives SIGMA_COMMS_MODULE_SERIAL.html by default, or BASE_MB0P_COMMS_MODULE_SERIAL.html
        // for the mBX family.
        return fileName.concat(".html");
    }

    @Override
    public MigrationStatus canMigrateTo(BaseModuleType destinationType) {
        // Reports AUTOMIGRATED whatever the destination type is.
        return MigrationStatus.AUTOMIGRATED;
    }

    @Override
    public ModuleMigrationInfo moduleMigrationData(
            BaseModuleType destinationType) {
        // mB1 types are checked first and map to the mBX fieldbus type, while M_B0 maps to the mBX
        // serial comms type.
        if (BaseModuleType.getMb1BaseTypes().contains(destinationType)) {
            return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_FIELDBUS,
                    "v1.0");
        }
        if (destinationType == BaseModuleType.M_B0_BASE_TYPE) {
            return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_COMMS_SERIAL,
                    "v1.0");
        }
        return super.moduleMigrationData(destinationType);
    }

    @Override
    public HardwareModule2 migrateTo(
            BaseModuleType destinationType,
            HardwareConfigManager hardwareConfigManager,
            ProgramTableManager programTableManager) {
        if (destinationType == BaseModuleType.M_B0_BASE_TYPE) {
            // For M_B0 a fresh instance with 128 inputs and 128 outputs takes the place of the
            // 24-each default.
            return new SerialCommsPhysicalModule(128,
                    128);
        } else if (BaseModuleType.getMb1BaseTypes().contains(destinationType)) {
            // Builds the mB1 replacement from module id 48 with this module's version and relative
            // position, placed in the fieldbus comms category.
            return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hardwareConfigManager,
                    (byte) 48, this.getVersion(), new ModulePosition(this
                            .getRelativePosition(), ModuleCategory.FIELDBUS_COMMS));
        }
        return null;
    }
}
