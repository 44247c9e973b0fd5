package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.List;

/**
 * Updates the block's clocks and moves it to the new coordinates in a single call.
 */
public class UpdateAndMoveBlockAction extends BlockCommand {

    private final List<OutputConfig> _clocksToAdd;
    private final int _moveToX;
    private final int _moveToY;

    /**
     * @param block Corresponding Block
     * @param clocksToAdd clocks to be added
     * @param moveToX new X-Coord
     * @param moveToY new Y-Coord
     */
    public UpdateAndMoveBlockAction(TableBlock2 block, List<OutputConfig> clocksToAdd, int moveToX, int moveToY) {
        setDataBlock(block);
        this._clocksToAdd = clocksToAdd;
        this._moveToX = moveToX;
        this._moveToY = moveToY;
    }

    @Override
    public void execute()
    {
        // Unlike most commands here, this one works on the main program, not the current program.
        getMiddleInterface().getProject().getMainProgram().getBlockInterface().updateAndMoveBlock(getDataBlock(), _clocksToAdd, _moveToX, _moveToY);
    }

}
