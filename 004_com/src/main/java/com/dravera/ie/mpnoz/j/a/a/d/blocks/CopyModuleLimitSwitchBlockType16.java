/*
 * Defines a limit switch block with switch type code 0x10, automatic reset and block type
 * LIMIT_SWITCH. Its three constructors pass straight to InputCopyLhsLinkBlockBase. It does not
 * override getInternalBlockName, so its name is whatever that base supplies. The type 0x11 limit
 * switch class does set its own name.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class CopyModuleLimitSwitchBlockType16 extends InputCopyLhsLinkBlockBase {

    public CopyModuleLimitSwitchBlockType16(final BlockWorkspace workSpace,
                                            final byte permit_id,
                                            final int extension_ID,
                                            final List<String> compatible_modules) {

        super(workSpace, permit_id, extension_ID, compatible_modules);

    }

    public CopyModuleLimitSwitchBlockType16(final byte permit_id,
                                            final int extension_ID,
                                            final List<String> compatible_modules) {

        super(permit_id, extension_ID, compatible_modules);

    }

    public CopyModuleLimitSwitchBlockType16(final BlockWorkspace workSpace, final byte[] blockData, final byte[] tableData) {
        super(workSpace, blockData, tableData);
    }

    @Override
    public byte getSwitchType() {
        // Set to 0x10 here; the limit switch link class uses 0x11.
        return (byte) 0x10;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace workSpace, final byte[] blockData, final byte[] tableData) {
        // Copies are rebuilt from raw bytes and passed with the workspace through
        // createGenericFunctionBlock, keeping the concrete class.
        return createGenericFunctionBlock(new CopyModuleLimitSwitchBlockType16(workSpace, blockData, tableData), workSpace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.LIMIT_SWITCH;
    }

}
