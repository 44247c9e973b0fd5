/*
 * Records a directed link from a source TableBlock2 to a target TableBlock2, with each end tagged
 * by a connector position byte. The first constructor leaves the source unset so it can be filled
 * later by setSourceBlock. The copying constructor reuses another link's target and positions
 * under a new source. isEqualTo compares links by connector positions and target grid coordinates
 * rather than by object identity.
 */
package com.dravera.ie.mpnoz.util;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.io.Serializable;

public class BlockConnection implements Serializable {
    private static final long serialVersionUID = -8467055619560514172L;
    private TableBlock2 _targetBlock; // where the connection ends/where it points to
    private TableBlock2 _sourceBlock; // the block where the connection originated from
    private byte _targetBlockConnectorPos;
    private byte _sourceBlockConnectorPos;

    /**
     * The source block stays null after this constructor; callers set it with setSourceBlock or
     * use the copying constructor instead.
     */
    public BlockConnection(TableBlock2 targetBlock, byte targetBlockConnectorPos, byte sourceBlockConnectorPos) {
	_targetBlock = null;
	_sourceBlock = null;
	_targetBlockConnectorPos = -1;
	_sourceBlockConnectorPos = -1;
	_targetBlock = targetBlock;
	_targetBlockConnectorPos = targetBlockConnectorPos;
	_sourceBlockConnectorPos = sourceBlockConnectorPos;
    }

    /**
     * Takes the target reference and both connector positions from connectionCopy and attaches
     * them to the given source, so the same target can be linked from a different block; the
     * target object is shared, not duplicated.
     */
    public BlockConnection(TableBlock2 sourceBlock, BlockConnection connectionCopy) {
	this(connectionCopy.getTargetBlock(),
		connectionCopy.getTargetBlockConnectorPos(),
		connectionCopy.getSourceBlockConnectorPos());
	_sourceBlock = sourceBlock;
    }

    public TableBlock2 getTargetBlock() {
	return _targetBlock;
    }

    public TableBlock2 getSourceBlock() {
	return _sourceBlock;
    }

    public void setTargetBlock(TableBlock2 block) {
	_targetBlock = block;
    }

    public void setSourceBlock(TableBlock2 block) {
	_sourceBlock = block;
    }

    public byte getTargetBlockConnectorPos() {
	return _targetBlockConnectorPos;
    }

    public void setTargetBlockConnectorPos(byte position) {
	_targetBlockConnectorPos = position;
    }

    public byte getSourceBlockConnectorPos() {
	return _sourceBlockConnectorPos;
    }

    @Override
    public String toString() {
	return "BlockPos: " + _targetBlock + " source: " + _sourceBlockConnectorPos + " target: " + _targetBlockConnectorPos;
    }

    /**
     * Two links are equal when both connector positions match and the targets are either both null
     * or sit at the same getX and getY. The source block is not compared, so links with the same
     * positions reaching the same target from different sources count as equal. A null argument
     * throws NullPointerException.
     */
    public boolean isEqualTo(BlockConnection otherBlockConnection) {
        if ((_targetBlockConnectorPos == otherBlockConnection.getTargetBlockConnectorPos()) && (_sourceBlockConnectorPos == otherBlockConnection.getSourceBlockConnectorPos()))
        {
            if ((_targetBlock == null) && (otherBlockConnection.getTargetBlock() == null))
	    {
		return true;
            }
            else if ((_targetBlock != null) && (otherBlockConnection.getTargetBlock() != null) &&
                    (_targetBlock.getX() == otherBlockConnection.getTargetBlock().getX()) &&
                    (_targetBlock.getY() == otherBlockConnection.getTargetBlock().getY()))
	    {
		return true;
            }
        }
	return false;
    }
}
