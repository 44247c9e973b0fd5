package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * Forwards the request to add a connection between the given blocks
 * to the underlying middleware.
 */
public class AddConnectionCommand extends BlockCommand {

	private final TableBlock2 _targetBlock;
	
	private final byte _sourceIndex;
	
	private final byte _targetIndex;

    /**
     * Constructor. Stores the provided blocks and connector indices for later reference.
     */
	public AddConnectionCommand(TableBlock2 sourceBlock, TableBlock2 targetBlock, byte sourceIndex, byte targetIndex) {
		// The source block is kept as the data block; the target and both connector indices are
		// held separately.
		setDataBlock(sourceBlock);
		_targetBlock = targetBlock;
		_sourceIndex = sourceIndex;
		_targetIndex = targetIndex;
	}
	
	/**
	 * @see com.dravera.ie.mpnoz.model.command.Command#execute()
	 */
	@Override
	public void execute() {
		// The current program is resolved at execute time and receives source, target, source
		// index and target index in that order.
		getMiddleInterface().getProject().getCurrentProgram().getBlockInterface().addConnection(getDataBlock(), _targetBlock, _sourceIndex, _targetIndex);
	}
}
