/*
 * Defines a simultaneity-checked switch block with its own module ID, seven physical inputs, two
 * physical outputs and an internal name. It reports an AUTOMATIC_AS reset, switch type 2 and the
 * ENABLE_SWITCH block type, and it allows delay-time changes. It also reports the startup test as
 * switched on. The field constructors pass the module ID to SimultaneityBlock and then apply the
 * simultaneity flag. The byte-array constructor, used by cloneBlock, relies on the superclass to
 * restore state.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class NcnoTSwitchBlock extends SimultaneityBlock {

   private static final long serialVersionUID = 2094353875843747324L;

   /**
    * Static and shared by all instances. getPhysicalModuleID returns this constant, not the
    * physicalModuleID given to a constructor.
    */
   private static short physicalModuleId = 0x360A;
   
   private static int physicalInputSize = 7;
   
   private static int physicalOutputSize = 2;
   
   private static String internalBlockName = "NCNO-T-MB0";

   public NcnoTSwitchBlock(final BlockWorkspace blockM, final byte id, final int address, final List<String> cstStrings, final boolean simultanety, short physicalModuleID) {
      super(blockM, id, address, cstStrings, physicalModuleID);
      // Set after the superclass constructor returns, so the caller's simultaneity flag is the
      // last value applied.
      setSimultanety(simultanety);
   }

   public NcnoTSwitchBlock(final byte id, final int address, final List<String> cstStrings, final boolean simultanety, short physicalModuleID
                           ) {
      super(id, address, cstStrings,physicalModuleID);
      setSimultanety(simultanety);
   }

   public NcnoTSwitchBlock(final BlockWorkspace blockM, final byte[] bytes, final byte[] cstMs) {
      // No setSimultanety call here, so the flag comes only from what the superclass restores from
      // the arrays.
      super(blockM, bytes, cstMs);
   }
   
   @Override
   public short getPhysicalModuleID() {
      return physicalModuleId;
   }
   
   @Override
   public int getPhysicalInputSize() {
      return physicalInputSize;
   }
 
    
   @Override
   public int getPhysicalOutputSize() {
      return physicalOutputSize;
   }
   
   @Override
   public String getInternalBlockName(){
      return internalBlockName;
   }
 
   
   @Override
   public byte getSwitchType() {
      return 2;
   }

   
   @Override
   public MonitorMode getResetType() {
      return MonitorMode.AUTOMATIC_AS;
   }

   @Override
   public boolean isStartupTestOn() {
      // Fixed at true. No setting in this class can turn the startup test off.
      return true;
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // The copy is rebuilt as this class, so it keeps the startup-test flag and the fixed module
      // data before the inherited helper finishes it with the workspace.
      return createGenericFunctionBlock(
            new NcnoTSwitchBlock(blockM, bytes, cstMs), blockM);
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.ENABLE_SWITCH;
   }
   
   @Override
   public boolean supportsDelayTimeChanges() {
      return true;
   }
}
