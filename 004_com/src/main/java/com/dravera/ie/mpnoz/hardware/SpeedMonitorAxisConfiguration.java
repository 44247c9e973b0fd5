/*
 * Finds right-hand-side speed monitor modules with spare axes. Each SpeedMonitorModule carries an
 * AxisConfiguration whose data version decides how many axes it holds and whether it may serve a
 * request. The position search returns the first suitable module, and getNextFreeAxis then picks
 * the axis on a chosen module. ifFreeAxisExists is protected and is also used by the HTL
 * subclass's frequency-aware search.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;

public class SpeedMonitorAxisConfiguration extends AnalogModuleConfiguration {

    private static final long serialVersionUID = 3913214407195746038L;

    public SpeedMonitorAxisConfiguration(final ProgramTableManager layout) {
        super(layout);
    }

    public SpeedMonitorAxisConfiguration(final ProgramTableManager layout, final byte[] uStatusBlockIndex,
            final byte[] uStatusBlockPosition, final byte[] outiIoIndex, final byte[] outiIoPosition,
            final byte[][] wordTable, final byte[] softwareMarkerIndex, final byte[] softwareMarkerPosition,
            final byte[] hardwareTable) {
        super(layout, uStatusBlockIndex, uStatusBlockPosition, outiIoIndex, outiIoPosition, wordTable,
            softwareMarkerIndex, softwareMarkerPosition, hardwareTable);
    }

    @Override
    public byte getNextFreeSpeedMonitorHWPosition(final byte configurationDataVersion, final byte axisNumber) {
        // The first speed monitor module in right-hand-side order that passes all rules wins; -1
        // means none does. The module's version must be at least the requested one. A request for
        // version 2 with axis 0 therefore accepts a version 3 module with a free axis but skips a
        // version 4 one.
        for (HardwareModule2 module : getRightHandSideModules()) {
            if (module instanceof SpeedMonitorModule) {
                AxisConfiguration axisModuleConfig = (AxisConfiguration) module.getConfigData();
                byte axisModuleConfigVersion = axisModuleConfig.getConfigurationDataVersion();
                if ((configurationDataVersion <= axisModuleConfigVersion) && ifFreeAxisExists(axisModuleConfig) &&
                    // A version 4 module is only used when version 4 is requested.
                    !((axisModuleConfigVersion == 4) && (configurationDataVersion != 4)) &&
                    // A version 3 module is only used when axis number zero is requested.
                    !((axisModuleConfigVersion == 3) && (axisNumber != 0))) {
                    return module.getRelativePosition();
                }
            }
        }

        return -1;
    }

    /**
     * Checks whether the module still has an unconfigured axis. Version 4 modules hold a single axis, all other
     * versions hold two axes.
     * 
     * @param axisModuleConfig the axis configuration of the module
     * @return true if a free axis exists
     */
    protected boolean ifFreeAxisExists(final AxisConfiguration axisModuleConfig) {
        if (axisModuleConfig.getConfigurationDataVersion() == 4) {
            return !axisModuleConfig.isAxisOneConfigured();
        }
        return !axisModuleConfig.isAxisOneConfigured() || !axisModuleConfig.isAxisTwoConfigured();
    }

    @Override
    public byte getNextFreeAxis(final byte version, final byte selectedHwIndex) {
        // A selected index of -1 means no module is chosen, and -1 is returned.
        if (selectedHwIndex != -1) {
            ModulePosition selectedLinkModulePos = new ModulePosition(selectedHwIndex,
                    ModuleCategory.RIGHT_HAND_SIDE);
            // The index is read as a right-hand-side position, and its config data must be an
            // AxisConfiguration.
            AxisConfiguration cfg = (AxisConfiguration) getConfigDataForModuleAtPos(selectedLinkModulePos);
            // Axes are returned zero-based: 0 when axis one is free, and 1 when axis two is free
            // on a module that is not version 4. A module older than the requested version, or one
            // with no free axis, gives -1.
            if (cfg.getConfigurationDataVersion() >= version) {

                if (!cfg.isAxisOneConfigured()) {
                    return 0;
                } else if (!(cfg.getConfigurationDataVersion() == 4) && !cfg.isAxisTwoConfigured()) {
                    return 1;
                }
            }
        }

        return -1;
    }
}
