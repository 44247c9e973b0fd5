/*
 * Adjusts two support checks by base module family. Interface modules in the mini multi family
 * depend on the base module version, and every other family defers to the parent. Diagnostic point
 * blocks are also enabled by any fieldbus comms module that passes the digital-module filter.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;

public class FamilyAwareBlockTable extends ConfiguredOutputBlockTable {
    private static final long serialVersionUID = -1255446340818555837L;

    public FamilyAwareBlockTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    public FamilyAwareBlockTable(ProgramTableManager tableManager, byte[] stream1, byte[] stream2, byte[] stream3, byte[] stream4, byte[] stream5, byte[] stream6, byte[] stream7, byte[] stream8, byte[] stream9, byte[] stream10, byte[] stream11, byte[] stream12, byte[] stream13, byte[] stream14, byte[] stream15, byte[] stream16, byte[] stream17, byte[] stream18, byte[] stream19, byte[] stream20, byte[] stream21, byte[] stream22, byte[] stream23, byte[] stream24, byte[] stream25, byte[] stream26, byte[] stream27) {
        super(tableManager, stream1, stream2, stream3, stream4, stream5, stream6, stream7, stream8, stream9, stream10, stream11, stream12, stream13, stream14, stream15, stream16, stream17, stream18, stream19, stream20, stream21, stream22, stream23, stream24, stream25, stream26, stream27);
    }

    @Override
    public boolean areInterfaceModulesSupported() {
        if (!getTableManager().isMiniMultiBaseModuleFamily()) {
            return super.areInterfaceModulesSupported();
        }
        // Version 58 and above returns true, and version 57 returns false. The parent's answer is
        // not consulted for this family.
        if (getTableManager().getBaseModuleVersionForThisTable() >= 58) {
            return true;
        }
        return false;
    }

    @Override
    public boolean areDiagnosticPointBlocksSupported() {
        // The parent check runs first. The fieldbus module scan only matters when the parent says
        // no.
        if (super.areDiagnosticPointBlocksSupported() || ModuleFilters.anyMatch3(getTableManager().getFieldbusCommsModules(), ModuleFilters.isDigitalModule)) {
            return true;
        }
        return false;
    }
}
