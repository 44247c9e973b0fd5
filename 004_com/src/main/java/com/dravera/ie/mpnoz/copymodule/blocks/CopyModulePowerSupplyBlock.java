/*
 * Models a copy-module power-supply block that has no inputs and keeps its two output bytes,
 * unchanged, at indices 1 and 2 of both the byte and the int table streams. Every output setter
 * and getter uses those two fixed slots, so the overloads that take a max index ignore it and
 * always return true. getOutput turns the stored byte pair into text through the table manager's
 * byteToIO, and a null result becomes an empty string. Unique IDs are not kept: setUniqueId does
 * nothing and getUniqueId returns 0.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class CopyModulePowerSupplyBlock extends OutputBlockBase
{

  public CopyModulePowerSupplyBlock( BlockWorkspace blockManager, byte x, int y, List<String> labels )
  {
    super( blockManager, x, y, labels );
  }

  public CopyModulePowerSupplyBlock( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    super( blockManager, bytes, nameIndices );
  }

  public CopyModulePowerSupplyBlock( byte x, int y, List<String> labels )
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

  @Override
  public TableBlock2 cloneBlock( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    CopyModulePowerSupplyBlock fmb = new CopyModulePowerSupplyBlock( blockManager, bytes, nameIndices );
    return createGenericCopyModuleOutputBlock( fmb, blockManager );
  }

  @Override
  public SafetyBlockType getBlockType()
  {
    return SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK;
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.mpnoz.blocks.TableBlock2#setByteOutput(byte, byte)
   */
  @Override
  public void setByteOutput( byte data, byte data1 )
  {
    // Unlike the other copy-module output blocks, the bytes are stored with no offset, so (0x12,
    // 0x30) is read back as (0x12, 0x30).
    this.setTableByteStreamIndex( firstOutputIndex, data );
    this.setTableByteStreamIndex( secondOutputIndex, data1 );

  }

  @Override
  public boolean setByteOutput( byte max, byte data, byte data1 )
  {
    // max is ignored; the same two fixed slots are written as in the two-argument overload.
    this.setTableByteStreamIndex( firstOutputIndex, data );
    this.setTableByteStreamIndex( secondOutputIndex, data1 );

    return true;
  }

  /* (non-Javadoc)
   * @see com.dravera.ie.mpnoz.blocks.TableBlock2#getByteOutput()
   */
  @Override
  public byte[] getByteOutput()
  {

    final byte[] returnByte = new byte[2];

    returnByte[0] = this.getTableByteStreamIndex( firstOutputIndex );
    returnByte[1] = this.getTableByteStreamIndex( secondOutputIndex );

    return returnByte;
  }

  @Override
  public boolean setIntOutput( byte max, int data, int data1 )
  {
    this.setTableIntStreamIndex( firstOutputIndex, data );
    this.setTableIntStreamIndex( secondOutputIndex, data1 );

    return true;
  }

  @Override
  public int[] getIntOutput()
  {
    final int[] returnInt = new int[2];

    returnInt[0] = this.getTableIntStreamIndex( firstOutputIndex );
    returnInt[1] = this.getTableIntStreamIndex( secondOutputIndex );

    return returnInt;
  }

  @Override
  public String getOutput()
  {
    byte[] bytes = this.getByteOutput();
    // This needs a block manager that can reach the table manager; the pair is read back unshifted
    // from slots 1 and 2.
    String stringOutput = this.getBlockManager().getTableManager().byteToIO( bytes[0], bytes[1] );

    return stringOutput == null ? "" : stringOutput;
  }

  @Override
  public int getNumInputs()
  {
    // Returns the physical input size, which is 0 for this block, so callers see no inputs.
    return getPhysicalInputSize();
  }

  @Override
  public void setUniqueId( int uniqueId )
  {
  }

  @Override
  public int getUniqueId()
  {
    return 0;
  }

  @Override
  public ConnectionKind getCouplingType()
  {
    return ConnectionKind.INTERFACE;
  }

  public static short physicalModuleId = 0xf6;

  private static int physicalInputSize = 0;

  private static int physicalOutputSize = 2;

  /**
   * The output pair can start at index 1 because there is no input area in front of it.
   */
  private static int firstOutputIndex = 1;

  private static int secondOutputIndex = 2;

  private static String blockName = "Copy Module Block POWER_SUPPLY";

}
