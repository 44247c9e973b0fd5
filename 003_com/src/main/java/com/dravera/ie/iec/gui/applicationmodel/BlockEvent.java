/*
 * Holds one block notification (event type code, block id, block name and FS-mode flag), set once
 * by a constructor and only read through getters afterwards.
 */
package com.dravera.ie.iec.gui.applicationmodel;

/**
 * BlockEvent (information to react on changed blocks
 */
public class BlockEvent
{
   private int _eventType;
   private short _blockId;
   private boolean _isFS;
   private String _blockName;

  /**
   * Constructor for the block event
   */
  public BlockEvent (int eventType, short blockId, String blockName)
  {
     // Delegates to the full constructor, so events built this way always report isFS as false.
     this(eventType, blockId, blockName, false);
  }
   
  public BlockEvent (int eventType, short blockId, String blockName, boolean isFS)
  {
    _eventType = eventType;
    _blockId = blockId;
    _isFS = isFS;
    _blockName = blockName;
  }
  
  public int getEventType ()
  {
    return _eventType;
  }

  public short getBlockId ()
  {
    return _blockId;
  }

   public boolean isFS()
   {
      return _isFS;
   }

   public String getBlockName ()
  {
    return _blockName;
  }
}
