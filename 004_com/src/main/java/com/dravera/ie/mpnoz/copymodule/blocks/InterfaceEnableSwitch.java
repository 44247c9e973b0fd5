/*
 * Describes an interface-coupled enable-switch block on top of SimultaneityBlock, with fixed
 * module data, switch type 2, automatic reset AUTOMATIC_AS and the startup test on. Its structure
 * matches the fieldbus switch blocks, but it reports ENABLE_SWITCH and INTERFACE coupling and has
 * its own module ID, input size and internal name. The settings constructors apply the
 * simultaneity flag after the superclass has built the block, and cloneBlock copies the block
 * through the byte-array constructor.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class InterfaceEnableSwitch extends SimultaneityBlock
{
    private static final long serialVersionUID = 7575295573809861146L;

    /**
     * The module data is static and shared by all instances; the input size of 7 differs from the
     * 9 used by the fieldbus switch blocks.
     */
    private static short      physicalModuleId = 13322;
    private static int physicalInputSize = 7;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "NCNO-T-LHS-Interface";

    public InterfaceEnableSwitch(BlockWorkspace workspace, byte build,
            int typeId, List<String> safetyBlockConfable, boolean simultaneous,
            short bounceTime)
    {
        super(workspace, build, typeId, safetyBlockConfable, bounceTime);
        // The simultaneity flag is applied only after super(...) has built the block, which Java
        // requires before any call on this.
        this.setSimultanety(simultaneous);
    }

    public InterfaceEnableSwitch(byte build, int typeId,
            List<String> safetyBlockConfable, boolean simultaneous,
            short bounceTime)
    {
        super(build, typeId, safetyBlockConfable, bounceTime);
        this.setSimultanety(simultaneous);
    }

    public InterfaceEnableSwitch(BlockWorkspace workspace,
            byte[] safetyBlockConfable, byte[] integers)
    {
        // Restores the block from stored byte and int streams and leaves the simultaneity setting
        // untouched.
        super(workspace, safetyBlockConfable, integers);
    }

    @Override
    public short getPhysicalModuleID()
    {
        return physicalModuleId;
    }

    @Override
    public int getPhysicalInputSize()
    {
        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName()
    {
        return internalBlockName;
    }

    @Override
    public byte getSwitchType()
    {
        // This method returns the same fixed value 2 as the fieldbus switch blocks.
        return 2;
    }

    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public boolean isStartupTestOn()
    {
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] bb,
            byte[] ba)
    {
        // cloneBlock rebuilds the copy from bb and ba and returns the result of
        // createGenericFunctionBlock for the given workspace.
        return createGenericFunctionBlock(new InterfaceEnableSwitch(workspace, bb, ba),
                workspace);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.ENABLE_SWITCH;
    }

    @Override
    public boolean supportsDelayTimeChanges()
    {
        return true;
    }

    @Override
    public ConnectionKind getCouplingType()
    {
        // INTERFACE coupling matches InterfaceBlockBase, even though this class extends
        // SimultaneityBlock instead.
        return ConnectionKind.INTERFACE;
    }

}
