/*
 * Describes a two-hand-switch block variant that returns fixed hardware facts from static fields:
 * ten physical inputs, two physical outputs, a module ID and an internal name. It also reports
 * switch type 6 and automatic reset mode AUTOMATIC_AS. Its constructors pass straight to
 * TwoHandSwitchBlock. cloneBlock rebuilds an instance from the given table and index bytes and
 * passes it to createGenericFunctionBlock with the same workspace.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class NcNoSensorModule extends TwoHandSwitchBlock
{

    private static final long serialVersionUID = -6681166850504347625L;

    private static short PHYSICAL_MODULE_ID = 13852;
    /**
     * Four more physical inputs than NoSensorModule, which otherwise has the same output size and
     * reset mode.
     */
    private static int PHYSICAL_INPUT_SIZE = 10;
    private static int PHYSICAL_OUTPUT_SIZE = 2;

    private static String INTERNAL_BLOCK_NAME = "2NCNO-LHS-MB0";

    public NcNoSensorModule(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules);
    }

    public NcNoSensorModule(byte moduleId, int inputSize, List<String> inputModules)
    {
        super(moduleId, inputSize, inputModules);
    }

    public NcNoSensorModule(BlockWorkspace currentConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        super(currentConfig, tableByteStream, indexByteStream);
    }

    @Override
    public short getPhysicalModuleID()
    {
        return PHYSICAL_MODULE_ID;
    }

    @Override
    public int getPhysicalInputSize()
    {
        return PHYSICAL_INPUT_SIZE;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public String getInternalBlockName()
    {
        return INTERNAL_BLOCK_NAME;
    }

    @Override
    public byte getSwitchType()
    {
        // NoSensorModule returns 7 here; with the input size and module ID, this switch type sets
        // the two variants apart.
        return 6;
    }

    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace projectConfig, byte[] tableByteStream, byte[] indexByteStream)

    {
        return createGenericFunctionBlock(new NcNoSensorModule(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

}
