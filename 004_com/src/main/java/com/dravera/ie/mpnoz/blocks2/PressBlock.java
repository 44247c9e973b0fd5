/*
 * Converts press blocks from this package into generic press blocks through their builders. Each
 * create method picks a block manager, using the main program's manager from the middleware when
 * none is passed. It attaches that manager to the source block, reads the source's settings into a
 * builder and builds the block. It then copies the unique ID, diagnostic module ID and IO flags.
 * The light curtain and camshaft conversions throw IllegalArgumentException for block types they
 * do not handle.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.ImpulseConfig;
import com.dravera.ie.mpnoz.blocks.DynamicCamSupport;
import com.dravera.ie.mpnoz.blocks.GenericPressBlock;
import com.dravera.ie.mpnoz.blocks.PressBlockBuilder;
import com.dravera.ie.mpnoz.blocks.PressCamshaftBlockBuilder;
import com.dravera.ie.mpnoz.blocks.PressLightCurtainBlockBuilder;
import com.dravera.ie.mpnoz.blocks.PressRotaryCamBlock;
import com.dravera.ie.mpnoz.blocks.PressRotaryCamBlockBuilder;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

/**
 * Subclasses supply the SafetyBlockType, and the create methods branch on it.
 */
public abstract class PressBlock extends BlockStream
{
    /**
     * Blocktype of the Press-Block
     *
     * @return Blocktype of the PressBlock
     */
    @Override
    public abstract SafetyBlockType getBlockType();

    /**
     * All constructors pass straight to BlockStream; the stream form rebuilds a block from its
     * byte and int streams.
     */
    protected PressBlock(byte moduleId, int numInputs)
    {
        super(moduleId, numInputs);
    }

    protected PressBlock(BlockWorkspace blockManager, byte moduleId, int numInputs)
    {
        super(blockManager, moduleId, numInputs);
    }

    protected PressBlock(BlockWorkspace blockManager, byte moduleId, int numInputs, List<String> inputs)
    {
        super(blockManager, moduleId, numInputs, inputs);
    }

    protected PressBlock(byte moduleId, int numInputs, List<String> inputs)
    {
        super(moduleId, numInputs, inputs);
    }

    protected PressBlock(BlockWorkspace blockManager, byte[] byteStream, byte[] intStream)
    {
        super(blockManager, byteStream, intStream);
    }

    /**
     * The manager is set on ioBlock before any of its settings are read, because the wire-break
     * query goes through ioBlock.getBlockManager().
     */
    protected PressValveOutputBlock createGenericPressValveBlock(final IoBlock ioBlock, BlockWorkspace blockMgr)
    {
        BlockWorkspace blockManager = null;
        if (blockMgr == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        } else {
            blockManager = blockMgr;
        }
        ioBlock.setBlockManager(blockManager);
        final SafetyBlockType blockType = ioBlock.getBlockType();
        PressValveOutputBlockBuilder builder;
        final List<String> inputs;
        // inputs and zOutputs are the same list: the source's outputs become the valve block's
        // inputs. get(0) below throws IndexOutOfBoundsException if that list is empty.
        final List<String> zOutputs = inputs = ioBlock.getOutputs();
        builder = PressValveOutputBlock
                .newBuilder(blockType, ioBlock.getX(), ioBlock.getY(), inputs)
                .withOutputPoleType(ioBlock
                        .getOutputType())
                .withFeedbackLoopMonitoring(ioBlock
                        .isRFKMonitoringEnabled())
                .withTOn(ioBlock
                        .getSwitchingOnMonitoring())
                .withTOff(ioBlock
                        .getSwitchingOffMonitoring())
                .withWireBreakDetection(ioBlock.getBlockManager().getTableManager()
                        .isWireBreakDetectionSetForOutput(zOutputs
                                .get(0)));
        builder.blockManager(blockManager);
        final PressValveOutputBlock block = builder.build();
        // Identity and diagnostic data are applied after build, so they override anything the
        // builder set.
        block.setUniqueId(ioBlock.getUniqueId());
        block.setDiagnosticModuleID(ioBlock.getDiagnosticModuleID());
        block.setIOFlagsToGenericBlock(ioBlock);
        return block;
    }

    /**
     * The block must be a PressOperatingBlock, or the cast below throws ClassCastException.
     */
    protected GenericPressBlock createGenericPressOperatingBlock(final PressBlock block, BlockWorkspace blockMgr)
    {
        BlockWorkspace blockManager = null;
        if (blockMgr == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        } else {
            blockManager = blockMgr;
        }
        block.setBlockManager(blockManager);
        final SafetyBlockType blockType = block.getBlockType();
        final PressBlockBuilder builder = GenericPressBlock.createBuilder(blockType, block.getX(), block.getY());
        builder.blockManager(blockManager);
        final PressOperatingBlock operatingBlock = (PressOperatingBlock) block;

        // Some flags come from the block type rather than the source. Run-up cam is always false
        // in setup mode, EN3 is taken from the source only in single-stroke mode and is otherwise
        // false, and single-stroke protection is read from the source only in setup mode and is
        // otherwise true. For example, a single-stroke-mode block with protection stored as off
        // still yields protection on.
        builder.withRunUpCam((blockType == SafetyBlockType.PRESS_BLOCK_SETUP_MODE ? false : operatingBlock.isRunUpCamEnabled()))
                .withEN2StartEnableOperation((operatingBlock.isEN2StartEnableOperationEnabled()))
                .withEN3SafetyEnableOperation((blockType == SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE ? operatingBlock.isEN3SafetyEnableOperationEnabled() : false))
                .withSingleStrokeProtection((blockType == SafetyBlockType.PRESS_BLOCK_SETUP_MODE ? operatingBlock.isSingleStrokeProtectionEnabled() : true));
        final GenericPressBlock outputBlock = builder.build();
        outputBlock.setUniqueId(block.getUniqueId());
        outputBlock.setDiagnosticModuleID((block.getDiagnosticModuleID()));
        outputBlock.setIOFlagsToGenericBlock(block);
        return outputBlock;
    }

    /**
     * Only the standard and Sweden light curtain types convert; this package's
     * PressLightCurtainBlock reports the standard type unless a subclass overrides getBlockType.
     */
    protected com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock createGenericPressLightCurtainBlock(final PressBlock block, BlockWorkspace blockMgr)
    {
        BlockWorkspace blockManager = null;
        if (blockMgr == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        } else {
            blockManager = blockMgr;
        }
        block.setBlockManager(blockManager);
        final SafetyBlockType blockType = block.getBlockType();
        final PressLightCurtainBlockBuilder builder = com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock.newBuilder(blockType, block.getX(), block.getY());
        builder.blockManager(blockManager);
        switch (blockType) {
            case PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE:
            case PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE:
                // The source is cast to this package's PressLightCurtainBlock. The returned type
                // is the fully qualified class of the same name from the blocks package.
                final PressLightCurtainBlock lightCurtainBlock = (PressLightCurtainBlock) block;
                builder.withIntrusionAllowed(lightCurtainBlock
                        .isIntrusionAllowedEnabled())
                        .withNumOfTacts(lightCurtainBlock
                                .getNumOfTacts());
                final com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock outputBlock2 = builder.build();
                outputBlock2.setUniqueId(block.getUniqueId());
                outputBlock2.setDiagnosticModuleID((block.getDiagnosticModuleID()));
                outputBlock2.setIOFlagsToGenericBlock(block);
                return outputBlock2;
            default:
                throw new IllegalArgumentException("Failed to create PressOperatingElementBlock from " + block
                        .getClass().getSimpleName() + " with blockType=" + blockType);
        }
    }

    /**
     * Handles camshaft monitoring and motion control types. Any other type throws, so genericBlock
     * is never null once the switch ends.
     */
    protected com.dravera.ie.mpnoz.blocks.PressBlock createGenericPressCamshaftBlock(final PressBlock block, BlockWorkspace blockMgr)
    {
        BlockWorkspace blockManager = null;
        if (blockMgr == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        } else {
            blockManager = blockMgr;
        }
        block.setBlockManager(blockManager);
        final SafetyBlockType blockType = block.getBlockType();
        final byte blockColumn = block.getX();
        final int blockRow = block.getY();
        com.dravera.ie.mpnoz.blocks.PressBlock genericBlock = null;
        DynamicCamSupport pressCamBlock;
        PressCamshaftBlockBuilder builder;
        switch (blockType) {
            case PRESS_BLOCK_MONITORING_CAMSHAFTS:

                // Either of two source classes is accepted through the DynamicCamSupport view; any
                // other class fails the cast with ClassCastException.
                if (block instanceof PressCamshaftMonitoringBlock) {
                    pressCamBlock = (PressCamshaftMonitoringBlock) block;
                } else {
                    pressCamBlock = (PressMonitoringCamshaftBlock) block;
                }
                builder = com.dravera.ie.mpnoz.blocks.PressCamshaftMonitoringBlock.newBuilder(blockType, blockColumn, blockRow);
                builder.blockManager(blockManager);
                genericBlock = builder.withDynamicCam(pressCamBlock.isDynamicCamEnabled()).build();
                break;
            case PRESS_BLOCK_MOTION_CONTROL:

                // Both motion control variants are read through ImpulseConfig, so the same builder
                // calls serve the single and dual pole forms.
                ImpulseConfig mcbBlock;
                if (block instanceof PressMotionControlBlock) {
                    mcbBlock = (PressMotionControlBlock) block;
                } else {
                    mcbBlock = (PressMotionControlDualPoleBlock) block;
                }
                PressRotaryCamBlockBuilder rotaryCamBlockBuilder;
                rotaryCamBlockBuilder = PressRotaryCamBlock.builder(blockType, blockColumn, blockRow);
                rotaryCamBlockBuilder.blockManager(blockManager);
                // Pulses per revolution come from getImpulsesPerCycle, and the startup-time flag
                // comes from whether a manual T1 is available.
                genericBlock = rotaryCamBlockBuilder
                        .withStrokesPerMinute(mcbBlock.getStrokesPerMinute())
                        .withPulsesPerRevolution(mcbBlock.getImpulsesPerCycle())
                        .withSetStartupTime(mcbBlock.isManualT1Available())
                        .T1(mcbBlock.getManualT1())
                        .build();
                break;
            default:
                throw new IllegalArgumentException("Failed to create PressOperatingElementBlock from " + block
                        .getClass().getSimpleName() + " with blockType=" + blockType);
        }
        genericBlock.setUniqueId(block.getUniqueId());
        genericBlock.setDiagnosticModuleID(block.getDiagnosticModuleID());
        genericBlock.setIOFlagsToGenericBlock(block);
        return genericBlock;
    }
}
