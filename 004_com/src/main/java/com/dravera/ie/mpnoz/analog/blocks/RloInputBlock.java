/*
 * Standard block that feeds a constant RLO 0 or RLO 1 signal. The choice is kept in _isRLO_0 and
 * mirrored into the table stream as 0xFF at index 8 and an opcode of -128 or -127 at index 9.
 * Every constructor sets the flag first and then calls initialiseByteStream, so the stream matches
 * the flag. The raw-stream constructor recovers the flag from index 9 before rewriting it.
 * getInput builds the address from the owning program or base module name plus the matching RLO
 * standard name.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DeviceProgram2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Input block for the RLO 0 or RLO 1 signal.
 *
 */
public class RloInputBlock
  extends StandardBlock
{  
  /**
   * Both names are built once, when the class loads, from the resource string with _0_ST or _1_ST
   * appended.
   */
  private static String RLO_0_BLOCK_NAME = 
    MPNOZResourceManager.instance().getResourceString("RLO") + "_0_ST";
  private static String RLO_1_BLOCK_NAME = 
    MPNOZResourceManager.instance().getResourceString("RLO") + "_1_ST";
  
  /**
   * Reused by every getInput call; it is cleared before each use, and only its toString result
   * leaves the method.
   */
  protected static final StringBuilder SHARED_STRING_BUILDER = new StringBuilder();
  
  private boolean _isRLO_0 = true;
  
  public static final byte ICON_BYTE_FOR_POSITION = 0x10;

  public RloInputBlock(final BlockWorkspace baseTable,
                 final byte baseModuleAddress, 
                 final int blockPos,
                 final boolean isRLO_0fromSafetyNet
                )
  {    
    // No input list is passed; the input bytes come from initialiseByteStream afterwards.
    super(baseTable, baseModuleAddress, blockPos, null);
    _isRLO_0 = isRLO_0fromSafetyNet;
    
    initialiseByteStream(); 
  }

  public RloInputBlock(final byte baseModuleAddress,
									 final int blockPos,
									 final boolean isRLO_0fromSafetyNet
									)
	{    
  	super(baseModuleAddress, blockPos);
  	_isRLO_0 = isRLO_0fromSafetyNet;
  	
  	initialiseByteStream(); 
	}
  
  /**
   * @param baseTable
   * @param tableByteStream rule table section of the block as byte array
   * @param advancedByteStream advanced information of the block as byte array
   */
  public RloInputBlock(final BlockWorkspace baseTable,
                 final byte[] tableByteStream,
                 final byte[] advancedByteStream
                )
  {    
  	super(baseTable, tableByteStream, advancedByteStream);
  	// Any value other than -127 at index 9, including -128, yields RLO 0.
  	_isRLO_0 = true;
    
    // -127 at index 9 marks RLO 1
    if( tableByteStream[9] == -127 )
    { 
    	_isRLO_0 = false;
    }
    
  	initialiseByteStream(); 
  }   
  
  
  @Override
  public short getPhysicalModuleID()
  {
    return moduleId;
  }

  @Override
  public String getInternalBlockName()
  {
    return _isRLO_0 == true ? RLO_0_BLOCK_NAME : RLO_1_BLOCK_NAME;
  }
  
  @Override
  public TableBlock2 cloneBlock(
    final BlockWorkspace newTable, final byte[] tableByteStream2, final byte[] advancedByteStream2) 
  {
    return createGenericRLOInputBlock(
      new RloInputBlock(
        newTable,
        tableByteStream2,
        advancedByteStream2
      ), 
      newTable
    );
  }
  
  @Override
  public SafetyBlockType getBlockType()
  {
    return SafetyBlockType.COPY_MODULE_BLOCK_RLO; 
  }

	@Override
	protected byte getIconByteForPosition() 
	{
		return ICON_BYTE_FOR_POSITION;
	}
	
	@Override
	public String getInput()
	{
		String routineName = "";
    final BlockWorkspace table = getBlockManager();
    
    // Inside a DeviceProgram2 the prefix is the associated equipment id; in any other workspace it
    // is the base module name.
    if (table instanceof DeviceProgram2)
    { 
    	routineName = table.getTableManager().getAssociatedHWModuleEquipmentId();
    }
    else
    {
      routineName = table.getTableManager().getHardwareModuleManager().getBaseModuleName();  	
    }
    
    String tmpRloStd = CopyModuleBlockModel.RLO_0_STD;
    
    if( _isRLO_0 == false ) 
    {
    	tmpRloStd = CopyModuleBlockModel.RLO_1_STD;
    }

    SHARED_STRING_BUILDER.delete(0, SHARED_STRING_BUILDER.length());
    // The result is prefix, a dot and RLO_0_STD or RLO_1_STD, chosen by _isRLO_0.
    SHARED_STRING_BUILDER.append(routineName).append('.').append(tmpRloStd);
    
    return SHARED_STRING_BUILDER.toString();
	}
	@Override
	public String toString()
	{
		byte[] io = getByteInput();
		
		// The byte is sign-extended to int before formatting, so a negative byte such as -128
		// prints as ffffff80.
		return super.toString() + "i: 0x" + Integer.toHexString(io[1]);
	}

	private void initialiseByteStream()
	{
  	// -128 stands for RLO 0 and -127 for RLO 1, matching the check in the raw-stream constructor.
  	int opCode = -128;
	    
  	if( _isRLO_0 == false )
	  {
  		opCode = -127;
	  }

    setTableByteStreamIndex(8, (byte)-1);
    setTableByteStreamIndex(9, (byte)opCode);
	}
}
