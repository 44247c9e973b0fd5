/*
 * Builds a program block of type L from a switch block description T for BS generation. It picks a
 * factory and an overload from the switch type, the table manager's module family and mB1/device
 * program support, whether the block is user defined, its coupling kind, two-hand switch options
 * and its bounce duration. Every path ends in setIOs, which fills the flag outputs, copies the
 * inputs in order and, for a manual reset coming from a device program connector, writes that
 * connector's reset flag bytes into the last input.
 */
package com.dravera.ie.mpnoz.block.factory;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.logic.blocks.factory.input.BlockFactory2;

import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import java.util.List;

/**
 * T supplies the configured switch and L is the block that is built; the unchecked casts to L hold
 * only if each factory call returns an instance of the caller's L.
 */
public class BsBlockGenerator<T extends SwitchBlock, L extends AbstractSwitchBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

    @SuppressWarnings("unchecked")
    @Override
    public L generateBlockForBS(T blockProgram) throws BlockCreationException {
        L block;
        ProgramTableManager tableManager = blockProgram.getBlockManager().getTableManager();
        SafetyBlockType type = blockProgram.getBlockType();
        byte switchType = blockProgram.getSwitchType();

        // switch types 0x10 and 0x11 are built as copy module function blocks
        if (switchType == (byte) 0x10 || switchType == (byte)0x11) {
            block = generateCopyModuleFunctionBlockForBS(blockProgram);
        } else {
            MonitorMode testType = blockProgram.getResetType();

            int x = blockProgram.getX();
            int y = blockProgram.getY();

            List inputs = blockProgram.getInputs();
            ConnectionKind coupling = blockProgram.getCouplingType();
            boolean startupTest = blockProgram.isStartupTestOn();
            boolean simultaneity = blockProgram.withSimultaneity();
            int userDefinedBlockNumber = blockProgram.getUserDefinedBlockId();
            String userDefinedBlockName = blockProgram.getUserDefinedBlockName();
            boolean isTESuppressionModeOn = blockProgram.areTestPulsesSuppressed();
            int uniqueId = blockProgram.getUniqueId();
            // The diagnostic module ID is narrowed to a byte, so only its low eight bits reach
            // setmB1PlusDiagnosticID.
            byte diagnosticID = (byte) blockProgram.getDiagnosticModuleID();

            boolean supportsDelayTimeChanges = blockProgram.supportsDelayTimeChanges();

            short bounceTime = blockProgram.getBounceDuration();
            // Without delay time support the bounce time is forced to 40 whatever the program
            // holds, e.g. a stored 100 or -1 both become 40; the -1 test further down reads
            // getBounceDuration again and so still sees the stored value.
            if (!supportsDelayTimeChanges) {
                bounceTime = 40;
            }


            // mBX base module family blocks come from BlockFactory6 when mB1 or device programs
            // are supported, and from BlockFactory5 otherwise; all other families are handled in
            // the outer else.
            if (tableManager.is_mBXBaseModuleFamily()) {

                if (tableManager.supportsmB1OrDevicePrograms()) {

                    if(blockProgram.isBlockUserDefined()){

                        // The user-defined overload differs only by taking userDefinedBlockNumber
                        // before the bounce time.
                        block = (L) BlockFactory6.getInstance().createBlock(type, switchType, testType, startupTest, simultaneity,
                                x, y, inputs, userDefinedBlockNumber, bounceTime, isTESuppressionModeOn);
                        // The cast keeps only the low byte of the number, e.g. 200 is stored as
                        // -56.
                        block.setUserDefinedBlockIdInPositionBS((byte) userDefinedBlockNumber);
                        block.setUserDefinedBlockName(userDefinedBlockName);

                    } else {
                        block = (L) BlockFactory6.getInstance().createBlock(type, switchType, testType, startupTest, simultaneity, x, y, inputs, bounceTime, isTESuppressionModeOn);
                    }

                    // In this method only this branch sets the unique ID and the diagnostic ID;
                    // the other branches leave both as the factory produced them.
                    block.setBlockManager(blockProgram.getBlockManager());
                    block = setIOs(blockProgram, block);
                    block.setUniqueId(uniqueId);

                    // For a two-hand switch without deactivation, table stream bytes 11 and 12 are
                    // set to 0 and -1; this runs after setIOs, so those two bytes keep these
                    // values when the method returns.
                    if (type == SafetyBlockType.TWO_HAND_SWITCH) {
                        if (!blockProgram.isDeactivationOn()) {
                            block.setTableByteStreamIndex(11, (byte) 0);
                            block.setTableByteStreamIndex(12, (byte) -1);
                        }
                    }

                    block.setmB1PlusDiagnosticID(diagnosticID);

                } else {

                    // Unlike the branch above, the block manager and IOs are set here before the
                    // user-defined ID and name, and neither the unique ID nor a diagnostic ID is
                    // set.
                    if(blockProgram.isBlockUserDefined()){

                        block = (L) BlockFactory5.getInstance().createBlock(type, switchType, testType, startupTest, simultaneity, x, y, inputs, userDefinedBlockNumber, bounceTime, isTESuppressionModeOn);
                        block.setBlockManager(blockProgram.getBlockManager());
                        block = setIOs(blockProgram, block);
                        block.setUserDefinedBlockIdInPositionBS((byte) userDefinedBlockNumber);
                        block.setUserDefinedBlockName(userDefinedBlockName);

                    } else {
                        block = (L) BlockFactory5.getInstance().createBlock(type, switchType, testType, startupTest, simultaneity, x, y, inputs, bounceTime, isTESuppressionModeOn);
                        block.setBlockManager(blockProgram.getBlockManager());
                        block = setIOs(blockProgram, block);
                    }

                }
            } else {

                // Outside the mBX family, a user-defined block is chosen by coupling kind:
                // INTERFACE and LINK pass the number as a short, FIELDBUS as an int, and any other
                // kind goes to BlockFactory3.
                if(blockProgram.isBlockUserDefined()){

                    if (coupling == ConnectionKind.INTERFACE) {
                        block = (L) BlockFactory4.getInstance().createInterfaceBlock(type, switchType, testType, startupTest,
                                simultaneity, x, y, inputs, (short) userDefinedBlockNumber, bounceTime);
                    } else if (coupling == ConnectionKind.LINK) {
                        block = (L) BlockFactory4.getInstance().createLinkBlock(type, switchType, testType, startupTest, simultaneity,
                                x, y, inputs, (short) userDefinedBlockNumber, bounceTime);
                    } else if (coupling == ConnectionKind.FIELDBUS) {
                        block = (L) BlockFactory4.getInstance().createExtFieldbusBlock(type, switchType, testType, startupTest,
                                simultaneity, x, y, inputs, userDefinedBlockNumber, bounceTime);
                    } else {

                        // Without delay time support the overload that takes no bounce time is
                        // used, and the number comes before the inputs; bounceTime would be 40
                        // here anyway.
                        if (supportsDelayTimeChanges) {
                            block = (L) BlockFactory3.getInstance().createUserDefinedBlockForBSGeneration(type, switchType,
                                    testType, startupTest, simultaneity, x, y, inputs, userDefinedBlockNumber, bounceTime);
                        } else {
                            block = (L) BlockFactory3.getInstance().createUserDefinedBlockForBSGeneration(type, switchType,
                                    testType, startupTest, simultaneity, x, y, userDefinedBlockNumber, inputs);
                        }
                    }

                    block.setBlockManager(blockProgram.getBlockManager());
                    block = setIOs(blockProgram, block);
                    block.setUserDefinedBlockIdInPositionBS((byte) userDefinedBlockNumber);
                    block.setUserDefinedBlockName(userDefinedBlockName);

                } else {

                    // The delay time check runs first, so a two-hand switch that has both a
                    // selected delay time and deactivation gets the bounce-time variant.
                    if ((type == SafetyBlockType.TWO_HAND_SWITCH) && blockProgram.delayTimeSelected()) {
                        block = (L) BlockFactory3.getInstance().createTwoHandBlockWithBounceForBSGeneration(switchType, x, y,
                                inputs, bounceTime);
                        block.setBlockManager(blockProgram.getBlockManager());
                        block = setIOs(blockProgram, block);
                    } else if ((type == SafetyBlockType.TWO_HAND_SWITCH) && blockProgram.isDeactivationOn()) {
                        block = (L) BlockFactory3.getInstance().createTwoHandBlockBlockWithDeactivationForBSGeneration(SafetyBlockType.TWO_HAND_SWITCH,
                                switchType, x, y, inputs);
                        block.setBlockManager(blockProgram.getBlockManager());
                        block = setIOs(blockProgram, block);
                    } else {

                        if (coupling == ConnectionKind.INTERFACE) {
                            // A two-hand switch with INTERFACE coupling uses the overload without
                            // bounce time; every other block type passes bounceTime.
                            if (type == SafetyBlockType.TWO_HAND_SWITCH) {
                                block = (L) BlockFactory4.getInstance().createInterfaceBlock(type, switchType, testType,
                                        startupTest, simultaneity, x, y, inputs);
                                block.setBlockManager(blockProgram.getBlockManager());
                                block = setIOs(blockProgram, block);
                            } else {
                                block = (L) BlockFactory4.getInstance().createInterfaceBlock(type, switchType, testType,
                                        startupTest, simultaneity, x, y, inputs, bounceTime);
                                block.setBlockManager(blockProgram.getBlockManager());
                                block = setIOs(blockProgram, block);
                            }
                        } else if (coupling == ConnectionKind.LINK) {
                            block = (L) BlockFactory4.getInstance().createLinkBlock(type, switchType, testType, startupTest, simultaneity,
                                    x, y, inputs, bounceTime);
                            block.setBlockManager(blockProgram.getBlockManager());
                            block = setIOs(blockProgram, block);
                        } else if (coupling == ConnectionKind.FIELDBUS) {
                            block = (L) BlockFactory4.getInstance().createExtFieldbusBlock(type, switchType, testType, startupTest,
                                    simultaneity, x, y, inputs, bounceTime);
                            block.setBlockManager(blockProgram.getBlockManager());
                            block = setIOs(blockProgram, block);
                        } else {

                            // A stored bounce duration of -1 selects the overload without bounce
                            // time; any other value passes bounceTime, which is 40 when delay time
                            // changes are not supported.
                            if (blockProgram.getBounceDuration() == -1) {
                                block = (L) BlockFactory3.getInstance().createBlockForBSGeneration(type, switchType, testType,
                                        startupTest, simultaneity, x, y, inputs);
                                block.setBlockManager(blockProgram.getBlockManager());
                                block = setIOs(blockProgram, block);
                            } else {
                                block = (L) BlockFactory3.getInstance().createBlockForBSGeneration(type, switchType, testType,
                                        startupTest, simultaneity, x, y, inputs, bounceTime);
                                block.setBlockManager(blockProgram.getBlockManager());
                                block = setIOs(blockProgram, block);

                            }

                        }
                    }
                }
            }
        }
        // Every path that reaches this return has passed through setIOs.
        return block;
    }

    /**
     * Builds the block for copy module switch types through BlockFactory2, with the same family
     * split as the main method, and then sets the block manager and IOs for every variant.
     */
    @SuppressWarnings("unchecked")
    private L generateCopyModuleFunctionBlockForBS(T blockProgram) {
        L block;

        ProgramTableManager tableManager = blockProgram.getBlockManager().getTableManager();
        SafetyBlockType type = blockProgram.getBlockType();
        byte switchType = blockProgram.getSwitchType();

        MonitorMode testType = blockProgram.getResetType();
        int x = blockProgram.getX();
        int y = blockProgram.getY();

        List inputs = blockProgram.getInputs();
        boolean filterTimeOn = blockProgram.withFilterTime();
        int uniqueID = blockProgram.getUniqueId();

        short bounceTime = blockProgram.getBounceDuration();
        // Here -1 is the only value replaced by 40; supportsDelayTimeChanges is not consulted.
        if (bounceTime == -1) bounceTime = 40;

        if (tableManager.is_mBXBaseModuleFamily()) {

            if (tableManager.supportsmB1OrDevicePrograms()) {

                // Only the mB1 variant gets the unique ID; the mB0 and non-mBX variants keep
                // whatever the factory set.
                block = (L) BlockFactory2.getInstance().createMB1Block(type, switchType, testType, x, y, inputs, bounceTime, filterTimeOn);
                block.setUniqueId(uniqueID);
            } else {
                block = (L) BlockFactory2.getInstance().createMB0Block(type, switchType, testType, x, y, inputs, bounceTime, filterTimeOn);
            }
        } else {
            // Only INTERFACE and LINK are flagged, so FIELDBUS and other coupling kinds reach the
            // generic createBlock calls.
            boolean isInterface = false;
            boolean isLink = false;

            ConnectionKind coupling = blockProgram.getCouplingType();
            if (coupling == ConnectionKind.INTERFACE) {
                isInterface = true;
            } else if (coupling == ConnectionKind.LINK) {
                isLink = true;
            }

            // With filter time on, LINK coupling is not distinguished and falls to createBlock;
            // with it off, INTERFACE coupling falls to createBlock.
            if (filterTimeOn) {
                if (isInterface) {
                    block = (L) BlockFactory2.getInstance().createInterfaceBlock(type, switchType, testType, x, y, inputs, bounceTime, filterTimeOn);
                } else {

                    // The stored duration is read again because the local bounceTime is already 40
                    // when it was -1; a stored -1 therefore picks the overload without bounce
                    // time.
                    if(blockProgram.getBounceDuration() != -1) block = (L) BlockFactory2.getInstance().createBlock(type, switchType, testType, x, y, inputs, bounceTime, filterTimeOn);
                    else block = (L) BlockFactory2.getInstance().createBlock(type, switchType, testType, x, y, inputs, filterTimeOn);
                }
            } else {

                if (isLink) {
                    // The link overload is passed zero as its short argument.
                    short dummy = 0;
                    block = (L) BlockFactory2.getInstance().createLinkBlock(type, switchType, testType, x, y, inputs, dummy, filterTimeOn);
                } else {
                    block = (L) BlockFactory2.getInstance().createBlock(type, switchType, testType, x, y, inputs, filterTimeOn);
                }
            }
        }

        block.setBlockManager(blockProgram.getBlockManager());
        block = setIOs(blockProgram, block);
        return block;
    }


    /**
     * Fills the flag outputs first, then copies inputs 0 to getNumInputs()-1 by index, so a reset
     * flag written afterwards replaces the last copied input.
     */
    @Override
    public L setIOs(T blockProgram, L block) {
        populateFlagOutputs(blockProgram, block);
        int numInputs = blockProgram.getNumInputs();
        for (byte input = 0; input < numInputs; input++) {
            block.setInput(input, blockProgram.getInput(input));
        }

        ProgramTableManager tableManager = blockProgram.getBlockManager().getTableManager();
        String resettInput = blockProgram.getResetInput();
        // a manual reset coming from a device program connector is wired to the last input via its reset flag
        if (!blockProgram.isAutomaticReset()) {
            if (tableManager.isDeviceProgramConnectorIO(resettInput)) {
                // The reset uses the last input, e.g. with 3 inputs it is written to index 2.
                byte bitForResetFlag = (byte) (blockProgram.getNumInputs() - 1);
                byte[] flags = tableManager.getDeviceProgramConnectorsManager().getDPConnectorResetFlag(resettInput);
                // The connector's reset flag array must hold at least two bytes; its first two are
                // written into that input.
                block.setByteInput(bitForResetFlag, flags[0], flags[1]);
            }
        }

        return block;
    }

}
