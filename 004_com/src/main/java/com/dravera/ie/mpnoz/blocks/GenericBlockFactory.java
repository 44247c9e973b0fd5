/*
 * Singleton factory that builds SwitchBlock objects through SwitchBlock.newBuilder, with the
 * switch type given by the caller. Each method starts the builder from type, address, input count
 * and input ids, then chains only the settings it takes. A setting a method does not chain stays
 * as the builder holds it. The class declares no constructor and sets up no templates of its own.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.List;

/**
 * factory class for switch blocks without predefined switch type.
 */
public class GenericBlockFactory extends AbstractBlock {

    private static GenericBlockFactory instance;

    /**
     * Creates a factory object singleton.
     */
    public static GenericBlockFactory getInstance() {
        if (instance == null) {
            instance = new GenericBlockFactory();
        }
        return instance;
    }

    /**
     * monitorMode goes to resetType, minSchemeVersion to bounceDuration and minModuleVersion to
     * userDefinedBlockId, and the block is marked user defined. blockAddress is a byte here but an
     * int in the other create methods.
     */
    public SwitchBlock createUserDefinedBlock(SafetyBlockType sbType, byte switchType, MonitorMode monitorMode, boolean startupTest, boolean simultaneity,
        byte blockAddress, int inputCount, List<String> inputIds, int minModuleVersion, short minSchemeVersion) {
        return SwitchBlock.newBuilder(sbType, blockAddress, inputCount, inputIds)
                .switchType(switchType)
                .resetType(monitorMode)
                .startupTest(startupTest)
                .withSimultaneity(simultaneity)
                .bounceDuration(minSchemeVersion)
                .isUserDefinedBlock(true)
                .userDefinedBlockId(minModuleVersion)
                .build();
    }


	/**
	 * Differs from the next overload only by also chaining suppressTestPulses.
	 */
	public SwitchBlock createBlock(SafetyBlockType blockType, byte switchType, MonitorMode resetType,
			boolean startupTest, boolean simultaneity, int blockAddress, int inputCount,
			List<String> inputTagList, short bounceDuration, boolean suppressTestPulses) {

        return SwitchBlock.newBuilder(blockType, blockAddress, inputCount, inputTagList)
                .switchType(switchType)
                .resetType(resetType)
                .startupTest(startupTest)
                .withSimultaneity(simultaneity)
                .bounceDuration(bounceDuration)
                .suppressTestPulses(suppressTestPulses)
                .build();
	}

	/**
	 * Chains every option of the overload above except suppressTestPulses.
	 */
	public SwitchBlock createBlock(SafetyBlockType blockType, byte switchType, MonitorMode resetType,
			boolean startupTest, boolean simultaneity, int blockAddress, int inputCount,
			List<String> inputTagList, short bounceDuration) {
        return SwitchBlock.newBuilder(blockType, blockAddress, inputCount, inputTagList)
                .switchType(switchType)
                .resetType(resetType)
                .startupTest(startupTest)
                .withSimultaneity(simultaneity)
                .bounceDuration(bounceDuration)
                .build();
	}

	/**
	 * Same chain as createBlock but without bounceDuration, so no bounce time is set by this
	 * method.
	 */
	public SwitchBlock createBlockNoBounce(SafetyBlockType sbType, byte switchType,
			MonitorMode resetType, boolean startupTest, boolean simultaneity, int blockAddress,
			int inputCount, List<String> inputIds) {

        return SwitchBlock.newBuilder(sbType, blockAddress, inputCount, inputIds)
                .switchType(switchType)
                .resetType(resetType)
                .startupTest(startupTest)
                .withSimultaneity(simultaneity)
                .build();
	}

	/**
	 * Generic 2h block, n sensor inputs
	 */
    public SwitchBlock createTwoHandBlockBlockWithDeactivation(SafetyBlockType blockType, byte switchType, byte blockAddress, int inputCount,
        List<String> inputIds) {

        // Only switchType and deactivationOn(true) are chained; reset type, startup test and
        // simultaneity are not set here.
        return SwitchBlock.newBuilder(blockType, blockAddress, inputCount, inputIds)
                .switchType(switchType)
                .deactivationOn(true)
                .build();
    }
}
