/*
 * Defines a simultaneity-checked switch block with its own module ID, seven physical inputs, two
 * physical outputs and an internal name. It reports an AUTOMATIC_AS reset, switch type 2 and the
 * ENABLE_SWITCH block type, and it allows delay-time changes. The field constructors hand the
 * module ID to SimultaneityBlock and then apply the simultaneity flag. The byte-array constructor,
 * which cloneBlock uses, keeps whatever the superclass restores from the arrays.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class NcnoSwitchBlock extends SimultaneityBlock {

   private static final long serialVersionUID = -6487643036615614797L;

   /**
    * Static and shared by every instance. getPhysicalModuleID returns this value whatever module
    * ID a constructor received.
    */
   private static short physicalModuleId = 0x3607;
   
   private static int physicalInputSize = 7;
   
   private static int physicalOutputSize = 2;
   
   private static String internalBlockName = "NCNO-MB0";   

   public NcnoSwitchBlock(final BlockWorkspace blockM, final byte id, final int address, final List<String> cstStrings, final boolean simultanety, short physicalModuleID
                          ) {
      super(blockM, id, address, cstStrings, physicalModuleID);
      // Runs after the superclass constructor, so the caller's flag is the last value set. The
      // workspace-free constructor does the same.
      setSimultanety(simultanety);
   }

   public NcnoSwitchBlock(final byte id, final int address, final List<String> cstStrings, final boolean simultanety, short physicalModuleID
                          ) {
      super(id, address, cstStrings, physicalModuleID);
      setSimultanety(simultanety);
   }

   public NcnoSwitchBlock(final BlockWorkspace blockM, final byte[] bytes, final byte[] cstMs) {
      // Does not call setSimultanety, so simultaneity comes only from what the superclass reads
      // out of the arrays.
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
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      // Because the copy is built with this class's byte-array constructor, it keeps this class's
      // fixed module ID, sizes, reset type and block type.
      return createGenericFunctionBlock(new NcnoSwitchBlock(blockM, bytes, cstMs), blockM);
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
