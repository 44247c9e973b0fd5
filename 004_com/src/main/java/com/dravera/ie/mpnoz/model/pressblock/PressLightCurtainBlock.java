/*
 * Controller for a press light curtain block that works in standard or Sweden mode. _type chooses
 * the block type that processBlock builds. The intrusion allowed flag and the number of tacts are
 * kept only in the table block, not in this controller, so their accessors return a fallback value
 * when the attached block is of another class. processBlock reads both from the current block
 * before saving the new one, which carries them over when the mode changes.
 */
package com.dravera.ie.mpnoz.model.pressblock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.pressblocks.GUILightCurtainBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks.LightCurtainDialog;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

public class PressLightCurtainBlock extends PressBlock {
   
   public static final int UNKNOWN = -1;
   
   public static final int STANDARD_MODE = 0;
   public static final int SWEDEN_MODE = 1;
   
   /**
    * Stays UNKNOWN until setType or setDataFromBlock assigns a mode.
    */
   private int _type = UNKNOWN;

   public PressLightCurtainBlock(PageDataModelInterface lnkMiddle) {
      super(lnkMiddle);
   }

   @Override
   protected IGUICellType createGUIBlock() {
      return new GUILightCurtainBlock();
   }

   @Override
   public IPnozPropertyDialog getGUIEditor() {
      return new LightCurtainDialog(MPNOZFrame.getInstance().getShell(), this);
   }

   /**
    * Only stores the code; the matching block type takes effect on the next processBlock call.
    */
   public void setType(int value) {
      if (_type == value) {
         return;
      }
      _type = value;
   }

   public int getType() {
      return _type;
   }

   public boolean isIntrusionAllowedEnabled() {
      TableBlock2 block = getBlock();
      // The model block class has the same simple name as this controller, so it must be written
      // fully qualified.
      if (block instanceof com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock) {
         return ((com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock) block).isIntrusionAllowedEnabled();
      }
      return false;
   }

   /**
    * Returns the block's own result, or false when no light curtain block is attached, in which
    * case nothing is stored.
    */
   public boolean setIntrusionAllowed(boolean value) {
      TableBlock2 block = getBlock();
      if (block instanceof com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock) {
         return ((com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock) block).setIntrusionAllowed(value);
      }
      return false; 
   }

   /**
    * Returns UNKNOWN (-1) when no light curtain block is attached, and processBlock then passes
    * that -1 to the builder.
    */
   public int getNumOfTacts() {
      TableBlock2 block = getBlock();
      if (block instanceof com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock) {
         return ((com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock) block).getNumOfTacts();
       }
      return UNKNOWN; 
   }

   public boolean setNumOfTacts(int value) {
      TableBlock2 block = getBlock();
      if (block instanceof com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock) {
         return ((com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock) block).setNumOfTacts(value);
      }
      return false; 
   }

   @Override
   protected void setDataFromBlock(TableBlock2 block) {
      // The mode is taken from the block type rather than the class, since both modes use the same
      // block class.
      if(block.getBlockType() == SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE) {
         _type = STANDARD_MODE;
      } else if(block.getBlockType() == SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE) {
         _type = SWEDEN_MODE;
      } else {
         _type = UNKNOWN;
      }
   }

   @Override
   public boolean isInputAvailable(byte index) {
      TableBlock2 block = getBlock();
      if (block instanceof com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock) {
         return ((com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock) block).isInputAvailable(index);
      }
      return false; 
   }

   @Override
   public void processBlock() {
      // UNKNOWN matches no case and keeps this default, so an unknown mode is saved as standard
      // mode.
      SafetyBlockType block = SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE;
      switch (getType()) {
         case PressLightCurtainBlock.STANDARD_MODE:
            block = SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE;
            break;
         case PressLightCurtainBlock.SWEDEN_MODE:
            block = SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE;
            break;
         }
      // Intrusion and tacts are read from the block that is about to be replaced, so their
      // settings carry into the rebuilt block.
      saveBlock(com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock.newBuilder(block, getBlockX(), getBlockY()) //
               .withIntrusionAllowed(isIntrusionAllowedEnabled()) //
               .withNumOfTacts(getNumOfTacts()) //
               .build());
   }
   
   @Override
   public MonitorMode getResetType() {
      return MonitorMode.MONITORED_MS;
   }
}
