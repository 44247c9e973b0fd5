/*
 * Adds an HTL speed monitor check and a frequency-aware search for a free speed monitor position.
 * The four-argument search repeats the version and axis rules of the two-argument overload
 * inherited from SpeedMonitorAxisConfiguration and adds a frequency filter. A rule changed in one
 * overload is therefore not picked up by the other.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;

public class HtlSpeedMonitorConfiguration extends ExtendedEquipmentIdConfiguration {

    private static final long serialVersionUID = 1050214297273082149L;

    public HtlSpeedMonitorConfiguration(final ProgramTableManager layout) {
        super(layout);
    }

    public HtlSpeedMonitorConfiguration(final ProgramTableManager project, final byte[] uStatusBlockIndex, final byte[] uStatusBlockPosition,
            final byte[] outiIoIndex, final byte[] outiIoPosition, final byte[][] wordTable,
            final byte[] softwareMarkerIndex, final byte[] softwareMarkerPosition, final byte[] hardwareTable) {
        super(project, uStatusBlockIndex, uStatusBlockPosition, outiIoIndex, outiIoPosition, wordTable,
            softwareMarkerIndex, softwareMarkerPosition, hardwareTable);
    }

    @Override
    public boolean isSpeedMonitorHTLModule(final byte relativePositionNumber) {

        // The module at this right-hand-side position is used without a null check, so the
        // position must hold a module. The result is true only for hardware byte 88.
        HardwareModule2 hardwareMod = getRightHandSideModuleAtPosition(relativePositionNumber);
        if (hardwareMod.getHardwareByte() == 88) {
            return true;
        }
        return false;
    }

    @Override
    public byte getNextFreeSpeedMonitorHWPosition(final byte configurationDataVersion,
            final byte axisNumber, final int[] customFrequencyArray, final boolean isCustomFrequencyEditable) {
        // Modules are tried in right-hand-side list order, and the first match wins; -1 means none
        // qualifies. When the custom frequency is editable, the frequency filter is skipped, so
        // any module meeting the version and free-axis rules is returned. The frequency check uses
        // the fixed argument 3 and the same array on every pass, so its outcome does not depend on
        // the module being tested.
        for (HardwareModule2 module : _listSupport.getRightHandSideModules()) {
            if (module instanceof SpeedMonitorModule) {
                AxisConfiguration axisModuleConfig = (AxisConfiguration) module.getConfigData();
                byte axisModuleConfigVersion = axisModuleConfig.getConfigurationDataVersion();
                if ((configurationDataVersion <= axisModuleConfigVersion) && ifFreeAxisExists(axisModuleConfig) &&
                    // A version 4 module is only used when version 4 is requested.
                    !((axisModuleConfigVersion == 4) && (configurationDataVersion != 4)) &&
                    // A version 3 module is only used when axis number zero is requested.
                    !((axisModuleConfigVersion == 3) && (axisNumber != 0)) &&
                    // Unless the custom frequency is editable, skip HTL speed monitor modules whose
                    // frequency is greater than 200 kHz.
                    !(!isCustomFrequencyEditable &&
                      isSpeedMonitorHTLModule(module.getRelativePosition()) &&
                      isSpeedMonitorMaxFrequencyGreaterThan200KHZ(customFrequencyArray, 3))) {
                    return module.getRelativePosition();
                }
            }
        }
        return -1;
    }
}
