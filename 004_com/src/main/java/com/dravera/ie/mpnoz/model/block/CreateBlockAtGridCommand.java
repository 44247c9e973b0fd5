/*
 * Places a copy of a template block at a grid position and activates it. execute clones the stored
 * block, sets the copy's x and y to the coordinates given at construction, asks the page model
 * manager to create a controller for it, and, when a controller comes back, runs a
 * BlockActivationAction on it. Because the template is only cloned, one command can be executed
 * more than once without the template's own position changing.
 */
package com.dravera.ie.mpnoz.model.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockActivationAction;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.command.BlockCommand;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class CreateBlockAtGridCommand extends BlockCommand {

    private static final Logger logger = LoggerFactory.getLogger(CreateBlockAtGridCommand.class);

    /**
     * The x-coordinate on grid.
     */
    private final int _gridX;

    /**
     * The y-coordinate on grid.
     */
    private final int _gridY;

    /**
     * Creates a create block command.
     * 
     * @param gridX
     *            The x-coordinate on grid.
     * @param gridY
     *            The y-coordinate on grid.
     * @param block
     *            The block to create on grid.
     */
    public CreateBlockAtGridCommand(int gridX, int gridY, TableBlock2 block) {
        _gridX = gridX;
        _gridY = gridY;
        setDataBlock(block);
    }

    @Override
    public void execute() {

        TableBlock2 block = null;
        AbstractBlockController controller = null;
        TableBlock2 blockTemplate = getDataBlock();

        MPNOZFrame mpnozFrame = MPNOZFrame.getInstance();
        MacroWorkspaceManager macroWorkspaceManager = mpnozFrame.getMacroWorkspaceManager();
        PageDataModelInterface modelManager = macroWorkspaceManager.getModelManager();

        try {

            // Cloning means setX and setY below change the copy rather than the stored template.
            block = (TableBlock2) blockTemplate.clone();
        }
        catch (Exception exception) {

            // A failed clone is logged at error level with the stack-trace marker; block keeps its
            // initial value.
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
        }

        block.setX(_gridX);
        block.setY(_gridY);

        controller = modelManager.createBlockController(block);

        // createBlockController can return null, in which case the block is not activated.
        if (controller != null) {

            BlockActivationAction activationAction = new BlockActivationAction(controller);
            activationAction.activateBlock();
        }
    }
}
