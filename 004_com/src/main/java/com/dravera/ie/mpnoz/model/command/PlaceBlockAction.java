/*
 * Places a new block at a grid position by choosing a concrete block from the dropped template,
 * creating its controller and activating it. The constructor accepts either a TableBlock2, used as
 * the template directly, or a CustomBlock, which is kept and replaced by a function block from
 * BlockFactory. execute picks a factory block for certain template types and hardware states and
 * clones any other template. It then sets the position, attaches custom block data and a default
 * press type where they apply, and hands the controller to BlockActivationAction.
 */
package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlock;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockActivationAction;
import com.dravera.ie.mpnoz.gui.workspace.blocks.BlockFactory;
import com.dravera.ie.mpnoz.blocks.BlockTagC;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.PressBlock;
import com.dravera.ie.mpnoz.blocks.PressCamshaftMonitoringBlock;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.UserDefinedBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressCamShaftBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressPulseDetectionBlockModel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class PlaceBlockAction extends BlockCommand {

    private static final Logger logger = LoggerFactory.getLogger(PlaceBlockAction.class);

    private final int _gridX;
    private final int _gridY;
    /**
     * Non-null only when the constructor received a CustomBlock; execute checks it to pass the
     * data to a UserDefinedBlock controller.
     */
    private CustomBlock _customBlockData;

    /**
     * @param gridX X-Pos of the newly created Block
     * @param gridY Y-Pos of the newly created Block
     * @param dataBlock the {@link Block} or {@link CustomBlock} to added at this coordinates
     */
    public PlaceBlockAction(int gridX, int gridY, Object dataBlock) {
        this._gridX = gridX;
        this._gridY = gridY;

        if (dataBlock instanceof TableBlock2) {
            setDataBlock((TableBlock2) dataBlock);
        } else if (dataBlock instanceof CustomBlock) {
            this._customBlockData = (CustomBlock) dataBlock;
            //CustomBlocks are managed by a user-defined function-block
            setDataBlock(BlockFactory.createFunctionBlock((byte) 0x10));
        }
    }

    @Override
    public void execute() {

        TableBlock2 block = null;
        AbstractBlockController blockController = null;

        final TableBlock2 dataBlock = getDataBlock();

        final Middleware middleInterface = MPNOZFrame.getInstance().getMiddleInterface();

        //Determine number of columns on this page
        PageDataModelInterface modelManager = MPNOZFrame.getWorkspaceManager().getModelManager();
        int numColumnsOnCurrentPage = modelManager.getNumColumnsOnCurrentPage();

        List unusedSemOuts = middleInterface.getProject().getHardwareInterface().getUnusedSemiconductorOutputs();
        List unusedRelays = middleInterface.getProject().getHardwareInterface().getUnusedBipolarOutputs();

        // A cascading input dropped at the column index equal to the page's column count, for
        // example column 8 on an 8-column page, becomes an output cascading block, with a separate
        // variant when the current program's module is a ModuleMarker2.
        if (_gridX == numColumnsOnCurrentPage && dataBlock.getBlockType() == SafetyBlockType.CASCADING_INPUT_BLOCK) {

            if (middleInterface.getProject().getCurrentProgram().getAssociatedHWModule() instanceof ModuleMarker2) {
                block = BlockFactory.createOutputCascadingBlockForSmartModules();
            } else {
            block = BlockFactory.createOutputCascadingBlock();
            }
        } else if (dataBlock instanceof BlockTagC && (unusedSemOuts == null || unusedSemOuts.size() == 0)) {
            if (unusedRelays == null || !(unusedRelays.size() > 0)) {
                block = BlockFactory.createOutputBlock((byte) 2);
            } else {
                block = BlockFactory.createOutputBlock((byte) 3);
            }
        } else if (dataBlock instanceof InputLabelBlock) {
            block = BlockFactory.createInputLabelBlock();
        } else if (dataBlock instanceof DestinationConnectionBlock) {
            block = BlockFactory.createOutputLabelBlock();
        } else if (dataBlock instanceof PressValveOutputBlock) {
            block = BlockFactory.createPressBlock(SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE);
        } else {
            // Every other template is cloned; a clone failure is logged with the exception stack
            // trace marker.
            try {
                block = (TableBlock2) dataBlock.clone();
            } catch (final Exception e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }

        block.setX(_gridX);
        block.setY(_gridY);

        // The controller is created after the position is set, and from the placed block rather
        // than from the template.
        blockController = modelManager.createBlockController(block);

        /*
         * Activation of custom-block
         */
        if (this._customBlockData != null) {
            if (blockController instanceof UserDefinedBlock) {
                ((UserDefinedBlock) blockController).setCustomBlockData(this._customBlockData);
            }
        }

        // Press templates dropped in column 1 get type 1 on their controller. When the main
        // program's hardware module manager reports is_mB1BaseModuleFamily, a camshaft monitoring
        // template ends execute before activation, and any other press controller is treated as
        // PressPulseDetectionBlockModel. Otherwise the controller is treated as
        // PressCamShaftBlock.
        if (dataBlock instanceof PressBlock) {
            if (_gridX == (1)) {
                //Default configuration for a Press block in the first column
                if (middleInterface.getProject().getMainProgram().getTableManager().getHardwareModuleManager().is_mB1BaseModuleFamily()) {
                    if (dataBlock instanceof PressCamshaftMonitoringBlock) {
                        return;
                    } else {
                        ((PressPulseDetectionBlockModel) blockController).setType(1);
                    }
                } else {
                    ((PressCamShaftBlock)blockController).setType(1);
                }
            }
        }

        if (blockController != null) {
            BlockActivationAction bac = new BlockActivationAction(blockController);
            bac.activateBlock();
        }
    }
}
