/*
 * Maps a copy-module output interface block whose input may be safe or standard onto the table
 * byte stream and the parallel int stream it inherits from OutputBlockBase. The input address pair
 * sits at stream indices 1 and 2. The output pair starts at 1 + getPhysicalInputSize(), which is
 * indices 3 and 4. Each output setter stores the second value minus 32 and the matching getter
 * adds 32 back, except for the pair (-16, 8), which passes through unchanged both ways. Static
 * fields supply the module ID 0x4a, the physical sizes and the name.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class CopyModuleOutputSafeStandard extends OutputBlockBase
{

  public CopyModuleOutputSafeStandard( BlockWorkspace blockManager, byte x, int y, List<String> labels )
  {
    super( blockManager, x, y, labels );
  }

  public CopyModuleOutputSafeStandard( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    super( blockManager, bytes, nameIndices );
  }

  public CopyModuleOutputSafeStandard( byte x, int y, List<String> labels )
  {
    super( x, y, labels );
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

  /**
   * Builds a fresh block from the given streams and returns whatever
   * createGenericCopyModuleOutputBlock makes of it.
   */
  @Override
  public TableBlock2 cloneBlock( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    CopyModuleOutputSafeStandard fmb = new CopyModuleOutputSafeStandard( blockManager, bytes, nameIndices );
    return createGenericCopyModuleOutputBlock( fmb, blockManager );
  }

  @Override
  public SafetyBlockType getBlockType()
  {
    return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK;
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.mpnoz.blocks.TableBlock2#setByteOutput(byte, byte)
   */
  @Override
  public void setByteOutput( byte channelA, byte channelB )
  {
    // The output pair comes after the leading entry and the two input entries, so with
    // physicalInputSize 2 it starts at index 3.
    int offset = 1 + getPhysicalInputSize();
    this.setTableByteStreamIndex( offset, channelA );
    // The pair (-16, 8) is stored as given; any other second value is stored minus 32, so channelB
    // 40 becomes 8, and getByteOutput adds the 32 back.
    if( ( channelA == -16 ) && ( channelB == 8 ) )
    {
      this.setTableByteStreamIndex( offset + 1, channelB );
    }
    else
    {
      // The byte cast wraps, so channelB 10 is stored as -22 and getByteOutput turns it back into
      // 10.
      this.setTableByteStreamIndex( offset + 1, ( byte )( channelB - 1 - 0x1f ) );
    }
  }

  @Override
  public void setIntOutput( int channelA, int channelB )
  {
    int offset = 1 + getPhysicalInputSize();
    this.setTableIntStreamIndex( offset, channelA );
    // Applies the same rule as setByteOutput to the int stream, where no wrapping occurs.
    if( channelA == -16 && channelB == 8 )
    {
      this.setTableIntStreamIndex( offset + 1, channelB );
    }
    else
    {
      this.setTableIntStreamIndex( offset + 1, channelB - 1 - 0x1f );
    }
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.mpnoz.blocks.TableBlock2#getByteOutput()
   */
  @Override
  public byte[] getByteOutput()
  {
    int offset = 1 + getPhysicalInputSize();
    final byte[] returnByte = new byte[2];

    returnByte[0] = this.getTableByteStreamIndex( offset );
    byte b = this.getTableByteStreamIndex( offset + 1 );
    // Reverses setByteOutput: a stored 8 whose first value is not -16 reads back as 40.
    if( returnByte[0] == -16 && b == 8 )
    {
      returnByte[1] = b;
    }
    else
    {
      returnByte[1] = ( byte )( b + 1 + 0x1f );
    }

    return returnByte;
  }

  @Override
  public int[] getIntOutput()
  {
    int offset = 1 + getPhysicalInputSize();
    final int[] returnInt = new int[2];

    returnInt[0] = this.getTableIntStreamIndex( offset );
    int i = this.getTableIntStreamIndex( offset + 1 );
    if( returnInt[0] == -16 && i == 8 )
    {
      returnInt[1] = i;
    }
    else
    {
      returnInt[1] = i + 1 + 0x1f;
    }

    return returnInt;
  }

  @Override
  public byte[] getByteInput()
  {
    // Index 0 passes the range check whenever getNumInputs() is at least 1.
    return this.getByteInput( ( byte )0 );
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.mpnoz.blocks.TableBlock2#getByteInput(byte)
   */
  @Override
  public byte[] getByteInput( byte max )
  {
    final int n = this.getNumInputs();

    final byte[] bytBytes = new byte[2];

    // max only decides whether data comes back; any valid max reads the same pair at indices 1 and
    // 2, while a negative or too large max returns the shared empty array.
    if( ( max >= 0 ) && ( max < n ) )
    {

      // index to start looking for byte throw at
      int bytIndex = 1;

      bytBytes[0] = this.getTableByteStreamIndex( bytIndex );
      bytBytes[1] = this.getTableByteStreamIndex( ( ++bytIndex ) );

      return bytBytes;
    }
    else
    {
      // no bytes at the index requested, return the empty byte array
      return ByteStreamUtils.EMPTY_BYTES;
    }
  }

  /**
   * Method getIntInput
   * 
   * @param max
   * @return int[]
   */
  @Override
  public int[] getIntInput( final byte max )
  {
    final int n = this.getNumInputs();

    final int[] bytBytes = new int[2];

    // Same range check as getByteInput(byte), returning the shared EMPTY_INTS array when max is
    // out of range.
    if( ( max >= 0 ) && ( max < n ) )
    {

      // index to start looking for byte throw at
      int bytIndex = 1;

      bytBytes[0] = this.getTableIntStreamIndex( bytIndex );
      bytBytes[1] = this.getTableIntStreamIndex( ( ++bytIndex ) );

      return bytBytes;
    }
    else
    {
      // no bytes at the index requested, return the empty int array
      return ByteStreamUtils.EMPTY_INTS;
    }
  }

  @Override
  public int[] getIntInput()
  {
    return this.getIntInput( ( byte )0 );
  }

  @Override
  public boolean setByteInput( byte max, byte data1, byte data2 )
  {
    // max is not consulted: data1 and data2 always go to indices 1 and 2, and the method always
    // returns true.
    int offset = 1;

    setTableByteStreamIndex( offset, data1 );
    setTableByteStreamIndex( offset + 1, data2 );

    return true;
  }

  @Override
  public boolean setIntInput( int max, int data1, int data2 )
  {
    int offset = 1;

    setTableIntStreamIndex( offset, data1 );
    setTableIntStreamIndex( offset + 1, data2 );

    return true;
  }

  @Override
  public ConnectionType2 getConnectionTypeOnInput( byte ioNumber )
  {
    // Every input accepts safe or standard connections, whatever ioNumber is.
    return ConnectionType2.SAFE_OR_STANDARD;
  }

  @Override
  public boolean supportsDoubleByteAddressing()
  {
    return true;
  }

  /**
   * The output offset in the four output methods is derived from this value, so changing it moves
   * where outputs are read and written.
   */
  private static int physicalInputSize = 2;

  private static int physicalOutputSize = 2;

  private static String blockName = "Copy Module Output INTERFACE SAFE AND STANDARD";

  @Override
  public ConnectionKind getCouplingType()
  {
    return ConnectionKind.INTERFACE;
  }

  public static short physicalModuleId = 0x4a;
}
