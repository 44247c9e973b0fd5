/*
 * Defines a tip switch link block with switch type code 0x11, automatic reset and block type
 * TIP_SWITCH. Each constructor forwards its arguments unchanged to InputCopyLhsLinkBlockBase. Its
 * name string matches the type 0x10 tip switch class, so the two differ only in getSwitchType.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class CopyModuleTipSwitchLhsLinkBlockType17 extends InputCopyLhsLinkBlockBase {

    private static final String tipLhsLinkName = "Input Copy Module Tip Switch Block LHS Link";

    public CopyModuleTipSwitchLhsLinkBlockType17(final BlockWorkspace workSpace, final byte permit_id, final int extension_ID, final List<String> compatible_modules) {
        super(workSpace, permit_id, extension_ID, compatible_modules);
    }

    public CopyModuleTipSwitchLhsLinkBlockType17(final byte permit_id, final int extension_ID, final List<String> compatible_modules) {
        super(permit_id, extension_ID, compatible_modules);
    }

    public CopyModuleTipSwitchLhsLinkBlockType17(final BlockWorkspace workSpace, final byte[] blockData, final byte[] tableData) {
        super(workSpace, blockData, tableData);
    }

    @Override
    public byte getSwitchType() {
        // 0x11 here against 0x10 in the type 16 tip switch class.
        return (byte) 0x11;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace workSpace, final byte[] blockData, final byte[] tableData) {
        // The clone is rebuilt from the given bytes and returned through
        // createGenericFunctionBlock.
        return createGenericFunctionBlock(new CopyModuleTipSwitchLhsLinkBlockType17(workSpace, blockData, tableData), workSpace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.TIP_SWITCH;
    }

    @Override
    public String getInternalBlockName() {
        return tipLhsLinkName;
    }

}
