/*
 * Defines a user-configured switch block on top of NcNcMb1Block. Its position-based constructors
 * forward an isTypeOne flag, module ID, reset type and two test flags to the parent. The
 * byte-array constructor takes no isTypeOne argument. cloneBlock reads reset type, startup test
 * and test-pulse suppression from the table bytes via inherited getters before handing the copy to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class UserDefinedTestSwitchBlock extends NcNcMb1Block {


    public UserDefinedTestSwitchBlock(BlockWorkspace blockManager,byte x, int y, List<String> listOfInputIoInterfaces,boolean isTypeOne, short physicalModuleID, MonitorMode rstType, boolean testDisabled, boolean testPulseSup) {

        super(blockManager, x, y, listOfInputIoInterfaces,isTypeOne,physicalModuleID,rstType, testDisabled,testPulseSup);
    }

    public UserDefinedTestSwitchBlock(byte x, int y, List<String> listOfInputIoInterfaces,boolean isTypeOne, short physicalModuleID, MonitorMode startUpTest, boolean testDisabled, boolean testPulseSup) {

        super(x, y, listOfInputIoInterfaces,isTypeOne,physicalModuleID,startUpTest, testDisabled,testPulseSup);
    }

    public UserDefinedTestSwitchBlock(BlockWorkspace blockManager,byte[] data, byte[] guiData, MonitorMode rstType,boolean testDisabled, boolean testPulseSup) {

        super(blockManager, data, guiData,rstType,testDisabled,testPulseSup);
    }

    @Override
    public SafetyBlockType getBlockType() {
        // Same type as the other user-defined switches, so getBlockType alone does not distinguish
        // them.
        return SafetyBlockType.USER_DEFINED_SWITCH;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        // getStartupTest(data) supplies testDisabled and getSuppressTestPulses(data) supplies
        // testPulseSup, taken from data rather than this instance's fields.
        UserDefinedTestSwitchBlock cloned = new UserDefinedTestSwitchBlock(blockManager, data, guiData, getResetType(data),getStartupTest(data),getSuppressTestPulses(data));
        return createGenericFunctionBlock(cloned, blockManager);
    }

}
