/*
 * Adds relay-output and equipment-id length checks on top of the speed monitor configuration. The
 * relay check turns an output name into its module id and searches the right-hand-side modules for
 * a relay output module with that id. The id check measures the short user text of every IO
 * reported by getTotalIO(true).
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;

import java.util.List;

public class ExtendedEquipmentIdConfiguration extends SpeedMonitorAxisConfiguration {

    private static final long serialVersionUID = 7992897142002003229L;

    public ExtendedEquipmentIdConfiguration(final ProgramTableManager layout) {
        super(layout);
   }

    public ExtendedEquipmentIdConfiguration(final ProgramTableManager layout, final byte[] uStatusBlockIndex,
            final byte[] uStatusBlockPosition, final byte[] outiIoIndex, final byte[] outiIoPosition,
            final byte[][] wordTable, final byte[] softwareMarkerIndex, final byte[] softwareMarkerPosition,
            final byte[] hardwareTable) {
        super(layout, uStatusBlockIndex, uStatusBlockPosition, outiIoIndex, outiIoPosition, wordTable,
            softwareMarkerIndex, softwareMarkerPosition, hardwareTable);
    }
    

    @Override
    public boolean isOutputDiverseRelay(final String selOut) {
        // The placeholder TableBlock2.TEMP_STRING is never treated as a relay output.
        if(selOut.equals(TableBlock2.TEMP_STRING)) {
            return false;
        }
        // Everything before the last dot is the module id, so "RO1.o0" yields "RO1". selOut must
        // contain a dot, because lastIndexOf returns -1 otherwise and substring(0, -1) throws.
        String selModule = selOut.substring(0, selOut.lastIndexOf("."));
        List<HardwareModule2> modules = _listSupport.getRightHandSideModules();
        for (HardwareModule2 module : modules) {
            if ((module != null) && ModuleType2.getRelayOutputModules().contains(module.getModuleType())) {
                if (selModule.equals(module.getEquipmentId())) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public boolean isUsingExtendedHardwareIOEquipmentIDFeature() {
        // True as soon as one IO's short user text is longer than MAX_HARDWARE_EQUIPMENT_ID_SIZE;
        // a text of exactly that length does not count.
        List<String> IOList = getTotalIO(true);
        for (String ioName : IOList) {
            if (getShortIOUserTextForIO(ioName).length() > ProgramTableManager.MAX_HARDWARE_EQUIPMENT_ID_SIZE) {
                return true;
            }
        }
        return false;
    }

}
