/*
 * Defines a user-configured switch block on top of NcMb1Block. The caller supplies the module ID,
 * reset type, test-disabled flag and test-pulse flag, and the constructors forward them to the
 * parent rather than fixing them in the class. cloneBlock reads those settings back out of the
 * table bytes through inherited getters, so a copy keeps whatever the bytes encode, then passes it
 * to createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class UserDefinedSwitchBlock extends NcMb1Block {

    public UserDefinedSwitchBlock(BlockWorkspace blockManager,byte x, int y, List<String> listOfInputIoInterfaces, short physicalModuleID, MonitorMode rstType, boolean testDisabled, boolean testPulseSup) {

        super(blockManager, x, y, listOfInputIoInterfaces,physicalModuleID,rstType, testDisabled,testPulseSup);
    }

    public UserDefinedSwitchBlock(byte x, int y, List<String> listOfInputIoInterfaces, short physicalModuleID, MonitorMode startUpTest, boolean testDisabled, boolean testPulseSup) {

        super(x, y, listOfInputIoInterfaces,physicalModuleID,startUpTest, testDisabled,testPulseSup);
    }

    public UserDefinedSwitchBlock(BlockWorkspace blockManager,byte[] data, byte[] guiData, MonitorMode rstType,boolean testDisabled, boolean testPulseSup) {

        super(blockManager, data, guiData,rstType,testDisabled,testPulseSup);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        // getStartupTest(data) fills the testDisabled parameter and getSuppressTestPulses(data)
        // fills testPulseSup, so the values come from data rather than this instance.
        UserDefinedSwitchBlock cloned = new UserDefinedSwitchBlock(blockManager, data, guiData, getResetType(data),getStartupTest(data),getSuppressTestPulses(data));
        return createGenericFunctionBlock(cloned, blockManager);
    }

    @Override
    public SafetyBlockType getBlockType() {
        // All three user-defined switch classes return this same type, so it does not tell them
        // apart.
        return SafetyBlockType.USER_DEFINED_SWITCH;
    }

}
