/*
 * Maps a copy-module input interface block onto the table byte stream and the parallel int stream
 * it inherits from CopyModuleBlock. An input address pair is stored at 1 + getNumOutputs(). The
 * tail of the byte stream holds fixed fields counted back from its length: the negation flag at
 * length - 4, the bounce delay at length - 3 and length - 2, and a reserve 0xFF at length - 1. The
 * constructors that build a new block write all three tail fields, and the constructor taking
 * existing bytes keeps them as read. The block's output accepts only safe connections.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class InputCopyModuleInterface extends CopyModuleBlock implements SafetyNetBlockMarker
{
  public InputCopyModuleInterface( BlockWorkspace blockManager, byte x, int y, List<String> labels, boolean isPNPNC, short bounceDelayTime )
  {
    super( blockManager, x, y, labels );
    // The three tail fields use separate slots, so the order of these calls does not change the
    // stream.
    this.setBounceDuration( bounceDelayTime );
    this.setNegationByte( isPNPNC );
    setReserveByte();
  }

  /**
   * Creates a copy module input block.
   * 
   * @param x byte
   * @param y int
   * @param inputLabels list of labels associated with this block
   */
  public InputCopyModuleInterface( byte x, int y, List<String> inputLabels, boolean isPNPNC, short bounceDelayTime )
  {
    super( x, y, inputLabels );
    setReserveByte();
    this.setNegationByte( isPNPNC );
    this.setBounceDuration( bounceDelayTime );
  }

  public InputCopyModuleInterface( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    super( blockManager, bytes, nameIndices );
  }

  @Override
  public short getPhysicalModuleID()
  {
    return physicalModuleId;
  }

  @Override
  public int getPhysicalInputSize()
  {
    return physicalInputSize;
  }

  @Override
  public int getPhysicalOutputSize()
  {
    return physicalOutputSize;
  }

  @Override
  public String getInternalBlockName()
  {
    return blockName;
  }

  @Override
  public TableBlock2 cloneBlock( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    InputCopyModuleInterface fmb = new InputCopyModuleInterface( blockManager, bytes, nameIndices );
    return createGenericCopyModuleInputBlock( fmb, blockManager );
  }

  @Override
  public SafetyBlockType getBlockType()
  {
    return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.mpnoz.blocks.TableBlock2#setByteInput(byte, byte)
   */
  @Override
  public void setByteInput( byte data, byte data1 )
  {
    // The input pair follows the leading entry and the output entries, and getByteInput reads the
    // same two slots.
    int offset = 1 + getNumOutputs();
    this.setTableByteStreamIndex( offset, data );
    this.setTableByteStreamIndex( offset + 1, data1 );
  }

  private void setReserveByte()
  {
    // Puts 0xFF in the last byte slot and -1 in the int stream, using the byte stream's length as
    // the index for both.
    this.setTableByteStreamIndex( this.getTableByteStreamLength() - 1, ( byte )0xFF );
    this.setTableIntStreamIndex( this.getTableByteStreamLength() - 1, 0xFFFFFFFF );
  }

  @Override
  public void setIntInput( int data, int data1 )
  {
    int offset = 1 + getNumOutputs();
    this.setTableIntStreamIndex( offset, data );
    this.setTableIntStreamIndex( offset + 1, data1 );
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.mpnoz.blocks.TableBlock2#getByteInput()
   */
  @Override
  public byte[] getByteInput()
  {
    final byte[] returnByte = new byte[2];

    int offset = 1 + getNumOutputs();
    returnByte[0] = this.getTableByteStreamIndex( offset );
    returnByte[1] = this.getTableByteStreamIndex( offset + 1 );
    return returnByte;
  }

  @Override
  public int[] getIntInput()
  {
    final int[] returnByte = new int[2];

    // Unlike getByteInput, this offset also adds addIfFourDigitModuleID, and only one stored value
    // is read.
    int offset = 1 + addIfFourDigitModuleID + getNumOutputs();

    // The first element is always the constant -16, whatever the stream holds.
    returnByte[0] = -16;
    returnByte[1] = this.getTableIntStreamIndex( offset );

    return returnByte;
  }

  @Override
  public void setBounceDuration( short delayTime )
  {
    int length = this.getTableByteStream().length;
    // writeShort fills the borrowed wrapper's bytes, and only its first two are copied to length -
    // 3 and length - 2 before _isInUse is cleared.
    ByteArray2Wrapper tempBA = ByteArray2Pool.getNewFreeBytes();
    ByteStreamUtils.writeShort( delayTime, tempBA._bytes );
    this.setTableByteStreamIndex( length - 3, tempBA._bytes[0] );
    this.setTableByteStreamIndex( length - 2, tempBA._bytes[1] );
    tempBA._isInUse = false;

  }

  @Override
  public short getBounceDuration()
  {
    int length = this.getTableByteStream().length;

    // Reads the same two tail bytes as an unsigned short and then casts to short, so a value such
    // as 40000 comes back as -25536.
    return ( short )ByteStreamUtils.bytesToUnsignedShort( this.getTableByteStreamIndex( length - 3 ), this.getTableByteStreamIndex( length - 2 ) );

  }

  // stores 1 when negated, -1 otherwise
  public void setNegationByte( boolean isPNPNC )
  {
    // The slot is counted from the end of the stream, so its position does not depend on
    // getNumOutputs().
    this.setTableByteStreamIndex( this.getTableByteStream().length - 4, isPNPNC ? ( byte )1 : ( byte )-1 );
  }

  @Override
  public boolean isNegated()
  {
    // True only when the byte stream entry at length - 4 equals 1.
    return this.getTableByteStreamIndex( this.getTableByteStream().length - 4 ) == 1;
  }

  @Override
  public boolean supportsDelayTimeChanges()
  {
    return true;
  }

  @Override
  public ConnectionType2 getConnectionTypeOnOutput( byte outputPoint )
  {
    // Only safe connections are allowed on the output, whatever outputPoint is.
    return ConnectionType2.SAFE_ONLY;
  }

  private static short physicalModuleId = 0x3e;

  /**
   * Returned by getPhysicalInputSize only; the input offsets in this class come from
   * getNumOutputs() instead.
   */
  private static int physicalInputSize = 6;

  @Override
  public ConnectionKind getCouplingType()
  {

    return ConnectionKind.INTERFACE;
  }

  private static int physicalOutputSize = 1;

  private static String blockName = "Input Copy Module Interface Module Block";
}
