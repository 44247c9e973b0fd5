/*
 * Abstract base for interface status blocks that stores a one-based module number at an index each
 * subclass chooses in the table byte stream, and keeps a version byte. The version comes from a
 * constructor argument; in the block-manager constructor it comes instead from the hardware base
 * module version, if it is still 0 and a manager exists. createGenericInterfaceStatusBlock
 * attaches a block manager, falling back to the main program's one, and builds an
 * InterfaceStatusBlock carrying the block's position, module number, unique ID, diagnostic module
 * ID and I/O flags.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.BaseReserveBlock;

public abstract class StatusBlockInterface extends BaseReserveBlock
{
  public StatusBlockInterface( byte x, int y, byte moduleNumber, byte version )
  {
    super( x, y );
    _version = version;
    // setModuleNumber calls the abstract offset getter while the object is still being built, so a
    // subclass must return its offset without relying on its own fields, which are not yet
    // initialised at that point.
    setModuleNumber( moduleNumber );
  }

  public StatusBlockInterface( byte x, int y, byte moduleNumber )
  {
    super( x, y );
    setModuleNumber( moduleNumber );
  }

  public StatusBlockInterface( BlockWorkspace blockManager, byte x, int y, byte moduleNumber )
  {
    super( blockManager, x, y );
    setVersion();
    setModuleNumber( moduleNumber );
  }

  public StatusBlockInterface( BlockWorkspace blockManager, byte bytes[], byte nameIndices[] )
  {
    super( blockManager, bytes, nameIndices );
  }

  @Override
  public String getInternalBlockName()
  {
    return internalBlockName;
  }

  @Override
  public abstract short getPhysicalModuleID();

  /**
   * 
   * @return the index of the module number in the table byte stream
   */
  public abstract byte getInterfaceModuleNumberOffset();

  /**
   * 
   * @param moduleNumber zero-based module number, stored as module number + 1
   */
  public void setModuleNumber( byte moduleNumber )
  {
    // The stored value is one higher than the argument, e.g. module 0 is stored as 1 and module 2
    // as 3.
    this.setTableByteStreamIndex( getInterfaceModuleNumberOffset(), ( byte )( moduleNumber + 1 ) );
  }

  protected void setVersion()
  {

    // The version is only filled in when it is still 0, and it stays 0 when there is no block
    // manager.
    if( _version == 0 )
    {
      if( blockManager != null )
      {
        _version = ( byte )blockManager.getTableManager().getHardwareModuleManager().getBaseModuleVersionAsInt();
      }
    }

  }

  /**
   * @return the appropriate module number is a value 0...(number of modules -1)
   */
  public byte getModuleNumber()
  {
    // the stored value is one-based
    return ( byte )( getTableByteStreamIndex( getInterfaceModuleNumberOffset() ) - 1 );
  }

  @Override
  public SafetyBlockType getBlockType()
  {
    return SafetyBlockType.STATUS_BLOCK_INTERFACE;
  }

  protected InterfaceStatusBlock createGenericInterfaceStatusBlock( StatusBlockInterface statusBlock, BlockWorkspace theBlockManager )
  {

    if( theBlockManager == null )
    {
      // With no manager given, the block manager is taken from the table manager of the project's
      // main program.
      theBlockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
    }
    // The source block gets the manager too, before its values are read for the builder.
    statusBlock.setBlockManager( theBlockManager );

    InterfaceStatusBlockBuilder blockBuilder = InterfaceStatusBlock.newBuilder( statusBlock.getBlockType(), statusBlock.getX(), statusBlock.getY(), statusBlock.getModuleNumber() );
    blockBuilder.blockManager( theBlockManager );

    InterfaceStatusBlock genericStuatusBlock = blockBuilder.build();
    genericStuatusBlock.setUniqueId( statusBlock.getUniqueId() );
    genericStuatusBlock.setDiagnosticModuleID( statusBlock.getDiagnosticModuleID() );
    // The I/O flags are copied from the source block after the unique ID and diagnostic ID have
    // been set.
    genericStuatusBlock.setIOFlagsToGenericBlock( statusBlock );

    return genericStuatusBlock;
  }

  private byte _version = 0;

  private static String internalBlockName = "StatusBlock-Interface";
}
