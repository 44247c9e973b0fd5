/*
 * Defines an emergency stop function block of type E_STOP built on NcMsLhsLinkSwitchBase. Unlike
 * the two Boolean variants, its constructors take a reset type but no negation flag. Its
 * cloneBlock is protected rather than public.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class EStopFunctionBlockShort extends NcMsLhsLinkSwitchBase {

    private static final long serialVersionUID = 5151489076750652716L;

    public EStopFunctionBlockShort(final BlockWorkspace workSpace,
                                   final byte permit_id,
                                   final int extension_ID,
                                   final List<String> compatible_modules,
                                   final short typeOfReset) {

        // typeOfReset is the only setting passed beyond the identifiers; no negation value exists
        // for this variant.
        super(workSpace, permit_id, extension_ID, compatible_modules, typeOfReset);

    }

    public EStopFunctionBlockShort(final byte permit_id,
                                   final int extension_ID,
                                   final List<String> compatible_modules,
                                   final short typeOfReset) {

        super(permit_id, extension_ID, compatible_modules, typeOfReset);

    }

    public EStopFunctionBlockShort(final BlockWorkspace workSpace, final byte[] blockData, final byte[] tableData) {
        super(workSpace, blockData, tableData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.E_STOP;
    }

    @Override
    protected TableBlock2 cloneBlock(final BlockWorkspace workSpace, final byte[] blockData, final byte[] tableData) {
        // Rebuilds from raw bytes and passes the new instance through createGenericFunctionBlock
        // with the workspace.
        return createGenericFunctionBlock(new EStopFunctionBlockShort(workSpace, blockData, tableData), workSpace);
    }
}
