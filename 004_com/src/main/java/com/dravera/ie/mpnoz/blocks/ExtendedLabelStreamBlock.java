/*
 * Builds a nine-byte record that describes one label connection. The record holds a marker byte,
 * the label's connection point id, the label's position, the connected block's position and a
 * connector position. The layout follows VirtualLabelStreamBlock, except that the label's Y takes
 * two bytes, which moves every later field one place along. It also adds a rule for output
 * negation blocks. A pooled scratch buffer carries each two-byte Y, and the buffer is released on
 * both exits of the method.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

class ExtendedLabelStreamBlock extends VirtualLabelStreamBlock {

	private static final long serialVersionUID = 3419352971298900481L;

protected ExtendedLabelStreamBlock(AbstractLabelBlock setlabelBlock,
      TableBlock2 connectedBlock, byte connectorNumber) {
    super(setlabelBlock, connectedBlock, connectorNumber);
  }

  @Override
  protected void generateVirtualByteStream() {
    // The wrapper comes from a shared pool, so both the early return and the normal end set
    // _isInUse back to false.
    ByteArray2Wrapper byteWarpper = ByteArray2Pool.getNewFreeBytes();
    if (_virtualBlock != null) {
      if (_virtualBlock instanceof InputLabelBlock) {
        // Marker 0x8C tags an input label. Any other virtual block is cast to
        // DestinationConnectionBlock and tagged 0x8D.
        _virtualByteStream[0] = (byte) 0x8C;
        _virtualByteStream[1] = (byte) ((InputLabelBlock) _virtualBlock).getConnnectionPointId();
      } else {
        _virtualByteStream[0] = (byte) 0x8D;
        _virtualByteStream[1] = (byte) ((DestinationConnectionBlock) _virtualBlock)
            .getConnnectionPointId();
      }

      // X is cut to a single byte, while Y is written as two.
      _virtualByteStream[2] = (byte) _virtualBlock.getX();

      // writeShort fills the first two bytes of the pooled buffer. They are copied into positions
      // 3 and 4 before the buffer is reused for the connected block's Y.
      ByteStreamUtils.writeShort(_virtualBlock.getY(), byteWarpper._bytes);

      _virtualByteStream[3] = byteWarpper._bytes[0];
      _virtualByteStream[4] = byteWarpper._bytes[1];

      if (_connectedBlock != null) {
        // No stream if the connected block does not reference this connection.
        if(!_connectedBlock.containsVirtualConnectedBlock(this)){
          // A null stream marks that this connection has no record, but the pooled buffer must
          // still be released before returning.
          _virtualByteStream = null;
          byteWarpper._isInUse = false;
          return;
        }
        _virtualByteStream[5] = (byte) _connectedBlock.getX();
        ByteStreamUtils.writeShort(_connectedBlock.getY(), byteWarpper._bytes);
        _virtualByteStream[6] = byteWarpper._bytes[0];
        _virtualByteStream[7] = byteWarpper._bytes[1];
      } else {
        // With no connected block, positions 5 to 7 hold the placeholder bytes 0xFF, 0x00, 0xFF
        // instead of an X and Y.
        _virtualByteStream[5] = (byte) 0xFF;
        _virtualByteStream[6] = (byte) 0x00;
        _virtualByteStream[7] = (byte) 0xFF;
      }

      if (_virtualBlock instanceof InputLabelBlock) {
        if (_connectedBlock instanceof NegationBlock
            && ((NegationBlock) _connectedBlock)
                .getHiddenNegationBlockType() == NegationType.OUTPUT_NEGATION) {
          // For an output negation block, the connector byte is the source connector of the
          // connection on the block's input 0, not this connection's own connector number.
          _virtualByteStream[8] = _connectedBlock.getPreviousBlockConnected((byte) 0)
              .getSourceBlockConnectorPos();
        } else {
          byte connectorNumber = _connectorNumber;
          if (_connectedBlock instanceof SpeedMonitorBlock
              && ((SpeedMonitorBlock) _connectedBlock)
                  .getInputDeviceType() != 1) {
            // When a speed monitor's input device type is not 1, connectors 1, 2 and 3 become 3, 1
            // and 2; for example, 2 is written as 1. Connector 0 and values above 3 pass through
            // unchanged.
            if (connectorNumber == 0x00)
              connectorNumber = 0x00;
            else if (connectorNumber == 0x01)
              connectorNumber = 0x03;
            else if (connectorNumber == 0x02)
              connectorNumber = 0x01;
            else if (connectorNumber == 0x03)
              connectorNumber = 0x02;
          }
          _virtualByteStream[8] = connectorNumber;
        }
      } else if (_virtualBlock instanceof DestinationConnectionBlock) {
        if (_connectedBlock instanceof NegationBlock
            && ((NegationBlock) _connectedBlock)
                .getHiddenNegationBlockType() == NegationType.INPUT_NEGATION) {
          // For an input negation block, the byte is the target connector of the first connection
          // leaving output 0, so get(0) needs that list to be non-empty.
          BlockConnection connection = _connectedBlock.getNextBlockConnected((byte) 0)
              .get(0);
          _virtualByteStream[8] = connection.getTargetBlockConnectorPos();
        } else {
          byte connectorNumber = _connectorNumber;
          _virtualByteStream[8] = connectorNumber;
        }
      }
    }
    byteWarpper._isInUse = false;
  }

  @Override
  protected int getLabelByteStreamSize() {
    // Nine bytes, one more than the base record, because the label's Y takes two bytes.
    return 9;
  }

}
