/*
 * Models a display-message stream block that keeps a message id at stream position 3 and an
 * input-negation flag at position 4, and converts a copy into a UserMessageBlock for the
 * workspace. The two value constructors write both fields right after the superclass has set up
 * the stream. The id-array constructor writes neither, so its values are whatever the stream
 * already holds. cloneBlock builds such a copy and passes it to
 * createGenericDisplayMessageElement. That method reads the id and flag back and carries the
 * unique id, diagnostic module id and IO flags onto the new UserMessageBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.UserMessageBlock;
import com.dravera.ie.mpnoz.blocks.UserMessageBlockBuilder;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public class DisplayMessageBlock extends BlockStream {

    public final static short moduleId = 0xa3;
    private static int inputSize = 4;
    private static int outputSize = 0;
    private static String blockName = "Display Message Block";

    private final static byte negationIndex = 4;
    private final static byte messageIdIndex = 3;

    /**
     * Negation is stored as 1 for true and 0xff for false; setNegation never writes any other
     * byte.
     */
    private final static byte falseValue = (byte) 0xff;
    private final static byte trueValue = 1;
    private static int defaultValue = 1;
    private static int zeroValue = 0;

    public DisplayMessageBlock(BlockWorkspace inBlockManager, byte messageId, boolean isInputNegated, byte theirId, int inStart) {
	super(inBlockManager, theirId, inStart);
	setMessageId(messageId);
	setNegation(isInputNegated);
    }

    public DisplayMessageBlock(byte messageId, boolean isInputNegated, byte theirId, int inStart) {
	super(theirId, inStart);
	setMessageId(messageId);
	setNegation(isInputNegated);
    }

    public DisplayMessageBlock(BlockWorkspace blockManager, byte[] myIds, byte[] theirIds) {
	super(blockManager, myIds, theirIds);
    }

    @Override
    public short getPhysicalModuleID() {
	return moduleId;
    }

    @Override
    public int getPhysicalInputSize() {
	return inputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
	return outputSize;
    }

    @Override
    public String getInternalBlockName() {
	return blockName;
    }
    
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] myIds,
	    byte[] theirIds) {
	DisplayMessageBlock element = new DisplayMessageBlock(blockManager, myIds,
		theirIds);
	return createGenericDisplayMessageElement(element, blockManager);
    }

    public byte getMessageId() {
	return getTableByteStreamIndex(messageIdIndex);
    }

    public void setMessageId(byte messageId) {
	setTableByteStreamIndex(messageIdIndex, messageId);
    }

    public boolean isNegated() {
	// Only an exact 1 reads as negated, so 0xff, 0 or any other byte left in the stream reads as
	// not negated.
	if (getTableByteStreamIndex(negationIndex) == trueValue) {
	    return true;
	} else {
	    return false;
	}
    }

    public void setNegation(boolean isInputNegated) {
	setTableByteStreamIndex(negationIndex, isInputNegated ? trueValue : falseValue);
    }
    
    @Override
    public int getNumInputs() {
	// Four physical inputs less three gives one logical input.
	return getPhysicalInputSize() - 3;
    }

    @Override
    public boolean supportsDoubleByteAddressing() {
	return true;
    }

    @Override
    public SafetyBlockType getBlockType() {
	return SafetyBlockType.DISPLAY_MESSAGE_BLOCK;
    }
    
    protected UserMessageBlock createGenericDisplayMessageElement(DisplayMessageBlock displayMessage,
	    BlockWorkspace blockManager) {

	// A null workspace falls back to the main program's block manager through the global
	// middleware. That fallback requires a loaded project.
	if (blockManager == null) {
	    blockManager = MiddlewareHolder.getMiddleware()
		    .getProject().getMainProgram().getTableManager().getBlockManager();
	}
	displayMessage.setBlockManager(blockManager);

	// create the display message element block
	UserMessageBlockBuilder builder = UserMessageBlock
		.createBuilder(displayMessage.getBlockType(),
			displayMessage.getX(), displayMessage.getY(),
			displayMessage.getMessageId())
		.withInputNegated(displayMessage.isNegated());
	builder.blockManager(blockManager);
	UserMessageBlock displayMessageBlock = builder.build();
	// The builder takes only the type, position, message id and negation. The unique id,
	// diagnostic module id and IO flags must therefore be copied here, or the converted block
	// would not carry them from its source.
	displayMessageBlock.setUniqueId(displayMessage.getUniqueId());
	displayMessageBlock.setDiagnosticModuleID(displayMessage.getDiagnosticModuleID());
	displayMessageBlock.setIOFlagsToGenericBlock(displayMessage);

	return displayMessageBlock;
    }
}
