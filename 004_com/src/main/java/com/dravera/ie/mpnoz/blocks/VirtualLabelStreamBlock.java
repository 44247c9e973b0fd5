/*
 * Encodes a label connection as an eight-byte record. In order, it holds a marker byte, the
 * connection point id, the label's X and Y as one byte each, the connected block's X as one byte
 * and its Y as two bytes, then a connector position. The constructor sizes the array through
 * getLabelByteStreamSize, which a subclass overrides to lengthen the record.
 * generateVirtualByteStream fills the array in place. It sets the array to null when the connected
 * block does not hold this connection.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

class VirtualLabelStreamBlock extends AbstractBlockConnection {

	private static final long serialVersionUID = 7516692465966332158L;

protected VirtualLabelStreamBlock(AbstractLabelBlock setlabelBlock,
      TableBlock2 connectedBlock, byte connectorNumber) {
    super(setlabelBlock, connectedBlock, connectorNumber);
    // getLabelByteStreamSize is called from the constructor, before any subclass constructor body
    // runs, so an override must not depend on subclass fields.
    _virtualByteStream = new byte[getLabelByteStreamSize()];
  }

  @Override
  protected void generateVirtualByteStream() {
    // The pooled wrapper is handed back by setting _isInUse to false on both the early return and
    // the normal end.
    ByteArray2Wrapper byteWarpper = ByteArray2Pool.getNewFreeBytes();
    if (_virtualBlock != null) {
      if (_virtualBlock instanceof InputLabelBlock) {
        // Marker 0x8C is for an input label. Any other virtual block is cast to
        // DestinationConnectionBlock and marked 0x8D.
        _virtualByteStream[0] = (byte) 0x8C;
        _virtualByteStream[1] = (byte) ((InputLabelBlock) _virtualBlock).getConnnectionPointId();
      } else {
        _virtualByteStream[0] = (byte) 0x8D;
        _virtualByteStream[1] = (byte) ((DestinationConnectionBlock) _virtualBlock)
            .getConnnectionPointId();
      }

      _virtualByteStream[2] = (byte) _virtualBlock.getX();
      // The label's Y is cut to one byte here, so for example 300 is stored as 44.
      _virtualByteStream[3] = (byte) _virtualBlock.getY();

      if (_connectedBlock != null) {
        // No stream if the connected block does not reference this connection.
        if(!_connectedBlock.containsVirtualConnectedBlock(this)){
          _virtualByteStream = null;
          byteWarpper._isInUse = false;
          return;
        }
        _virtualByteStream[4] = (byte) _connectedBlock.getX();
        // The connected block's Y goes through the pooled buffer and fills positions 5 and 6.
        ByteStreamUtils.writeShort(_connectedBlock.getY(), byteWarpper._bytes);
        _virtualByteStream[5] = byteWarpper._bytes[0];
        _virtualByteStream[6] = byteWarpper._bytes[1];
      } else {
        // With no connected block, positions 4 to 6 hold the placeholder bytes 0xFF, 0x00, 0xFF.
        _virtualByteStream[4] = (byte) 0xFF;
        _virtualByteStream[5] = (byte) 0x00;
        _virtualByteStream[6] = (byte) 0xFF;
      }

      if (_virtualBlock instanceof InputLabelBlock) {
        byte connectorNumber = _connectorNumber;
        if (_connectedBlock instanceof SpeedMonitorBlock
            && ((SpeedMonitorBlock) _connectedBlock).getInputDeviceType() != 1) {
          // For a speed monitor whose input device type is not 1, connectors 1, 2 and 3 are
          // written as 3, 1 and 2. Connector 0 and values above 3 stay as they are.
          if (connectorNumber == 0x00)
            connectorNumber = 0x00;
          else if (connectorNumber == 0x01)
            connectorNumber = 0x03;
          else if (connectorNumber == 0x02)
            connectorNumber = 0x01;
          else if (connectorNumber == 0x03)
            connectorNumber = 0x02;
        }
        _virtualByteStream[7] = connectorNumber;
      } else if (_virtualBlock instanceof DestinationConnectionBlock) {
        if (_connectedBlock instanceof NegationBlock
            && ((NegationBlock) _connectedBlock)
                .getHiddenNegationBlockType() == NegationType.INPUT_NEGATION) {
          // For an input negation block, the byte is the target connector of the first connection
          // on output 0, so that list must be non-empty.
          BlockConnection connection = _connectedBlock.getNextBlockConnected((byte) 0)
              .get(0);
          _virtualByteStream[7] = connection.getTargetBlockConnectorPos();
        } else {
          byte connectorNumber = _connectorNumber;
          _virtualByteStream[7] = connectorNumber;
        }
      }
    }
    byteWarpper._isInUse = false;
  }

  protected int getLabelByteStreamSize() {
    // Eight bytes, at positions 0 to 7.
    return 8;
  }
}
