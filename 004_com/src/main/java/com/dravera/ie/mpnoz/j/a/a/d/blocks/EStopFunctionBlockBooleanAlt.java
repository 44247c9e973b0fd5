/*
 * Defines an emergency stop function block of type E_STOP built on NcncNsLhsLink instead of
 * NcNcMsLinkBase. It shares the constructor shapes of the other Boolean variant, taking negCombi
 * and typeOfReset. The two classes share the block type, so code that needs to tell them apart
 * must use the class or its base.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class EStopFunctionBlockBooleanAlt extends NcncNsLhsLink {

    private static final long serialVersionUID = -5807669408466568022L;

    public EStopFunctionBlockBooleanAlt(final BlockWorkspace workSpace,
                                        final byte permit_id,
                                        final int extension_ID,
                                        final List<String> compatible_modules,
                                        final boolean negCombi,
                                        final short typeOfReset) {

        // negCombi and typeOfReset are forwarded unchanged; this class stores nothing of its own.
        super(workSpace, permit_id, extension_ID, compatible_modules, negCombi, typeOfReset);

    }

    public EStopFunctionBlockBooleanAlt(final byte permit_id,
                                        final int extension_ID,
                                        final List<String> compatible_modules,
                                        final boolean negCombi,
                                        final short typeOfReset) {

        super(permit_id, extension_ID, compatible_modules, negCombi, typeOfReset);

    }

    public EStopFunctionBlockBooleanAlt(final BlockWorkspace workSpace, final byte[] blockData, final byte[] tableData) {
        super(workSpace, blockData, tableData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.E_STOP;
    }

    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace workSpace, final byte[] blockData, final byte[] tableData) {
        // Clones as this Alt class so the NcncNsLhsLink base is kept for the copy.
        return createGenericFunctionBlock(new EStopFunctionBlockBooleanAlt(workSpace, blockData, tableData), workSpace);
    }
}
