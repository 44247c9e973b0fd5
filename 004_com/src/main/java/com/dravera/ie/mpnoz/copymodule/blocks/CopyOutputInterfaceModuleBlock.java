/*
 * Maps a copy output interface block, reported as a standard block, onto the table byte stream and
 * the parallel int stream from OutputBlockBase. The output address pair starts at 1 +
 * getNumInputs(). The two constructors that build a new block also write 0xFF, and -1 in the int
 * stream, two slots past that start. The constructor taking existing bytes leaves the streams as
 * given. Output setters store the second value minus 32 and getters add 32 back, leaving the pairs
 * (0, 0) and (-16, 8) untouched. Which connections the input accepts depends on the table version.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class CopyOutputInterfaceModuleBlock extends OutputBlockBase
{

  public CopyOutputInterfaceModuleBlock( BlockWorkspace blockManager, byte x, int y, List<String> labels )
  {
    super( blockManager, x, y, labels );
    int offset = 1 + getNumInputs();
    // The marker lands right after the two output entries, at offset + 2; 0xFFFFFFFF is -1 as an
    // int.
    this.setTableByteStreamIndex( offset + 2, ( byte )0xFF );
    this.setTableIntStreamIndex( offset + 2, 0xFFFFFFFF );
  }

  public CopyOutputInterfaceModuleBlock( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    super( blockManager, bytes, nameIndices );
  }

  public CopyOutputInterfaceModuleBlock( byte x, int y, List<String> labels )
  {
    super( x, y, labels );

    int offset = 1 + getNumInputs();
    this.setTableByteStreamIndex( offset + 2, ( byte )0xFF );
    this.setTableIntStreamIndex( offset + 2, 0xFFFFFFFF );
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
    CopyOutputInterfaceModuleBlock fmb = new CopyOutputInterfaceModuleBlock( blockManager, bytes, nameIndices );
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
  public void setByteOutput( byte data, byte data1 )
  {
    int offset = 1 + getNumInputs();
    this.setTableByteStreamIndex( offset, data );
    // The pairs (-16, 8) and (0, 0) are stored unchanged; otherwise data1 40 is stored as 8, and
    // data1 10 as -22 after the byte cast wraps.
    if( ( data == -16 && data1 == 8 ) || ( data == 0 && data1 == 0 ) )
    {
      this.setTableByteStreamIndex( offset + 1, data1 );
    }
    else
    {
      this.setTableByteStreamIndex( offset + 1, ( byte )( data1 - 32 ) );
    }
  }

  @Override
  public void setIntOutput( int data, int data1 )
  {
    int offset = 1 + getNumInputs();

    this.setTableIntStreamIndex( offset, data );
    // Applies the same rule as setByteOutput to the int stream, without byte wrapping.
    if( ( data == -16 && data1 == 8 ) || ( data == 0 && data1 == 0 ) )
    {
      this.setTableIntStreamIndex( offset + 1, data1 );
    }
    else
    {
      this.setTableIntStreamIndex( offset + 1, data1 - 32 );
    }
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.mpnoz.blocks.TableBlock2#getByteOutput()
   */
  @Override
  public byte[] getByteOutput()
  {
    int offset = 1 + getNumInputs();
    final byte[] returnByte = new byte[2];

    returnByte[0] = this.getTableByteStreamIndex( offset );
    byte b = this.getTableByteStreamIndex( offset + 1 );
    //(0x00)(0x00) and (0xF0)(0x08) are stored unmodified
    if( returnByte[0] == 0 && b == 0 )
    {
      return returnByte;
    }
    else if( returnByte[0] == ( byte )0xF0 && b == ( byte )0x08 )
    {
      returnByte[1] = b;
      return returnByte;
    }
    else
    {
      // Reverses setByteOutput: a stored 8 reads back as 40, and a stored -22 wraps back to 10.
      returnByte[1] = ( byte )( b + 32 );
    }

    return returnByte;
  }

  @Override
  public int[] getIntOutput()
  {
    int offset = 1 + getNumInputs();
    final int[] returnInt = new int[2];

    returnInt[0] = this.getTableIntStreamIndex( offset );
    int i = this.getTableIntStreamIndex( offset + 1 );

    //(0x00)(0x00) and (0xF0)(0x08) are stored unmodified
    if( returnInt[0] == 0 && i == 0 )
    {
      return returnInt;
    }
    else if( returnInt[0] == ( byte )0xF0 && i == ( byte )0x08 )
    {
      returnInt[1] = i;
      return returnInt;
    }
    else
    {
      returnInt[1] = i + 32;
    }

    return returnInt;
  }

  @Override
  public boolean isStandardBlock()
  {
    return true;
  }

  @Override
  public ConnectionType2 getConnectionTypeOnInput( byte inputPoint )
  {
    // Tables with a version below 40 restrict the input to safe connections, and version 40 or
    // later accepts safe or standard; inputPoint is not consulted.
    if( this.getBlockManager().getTableManager().getVersionAsInt() < 40 )
    {
      return ConnectionType2.SAFE_ONLY;
    }
    else
    {
      return ConnectionType2.SAFE_OR_STANDARD;
    }
  }

  public static short physicalModuleId = 0x44;

  private static int physicalInputSize = 1;

  private static int physicalOutputSize = 3;

  private static String blockName = "Copy Output Interface Module Block";

  @Override
  public ConnectionKind getCouplingType()
  {
    return ConnectionKind.INTERFACE;
  }

}
