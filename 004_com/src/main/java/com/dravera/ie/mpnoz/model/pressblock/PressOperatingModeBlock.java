/*
 * Controller for a press operating mode block: setup, single stroke or automatic. _type chooses
 * the block type that processBlock rebuilds as a GenericPressBlock. Run-up cam, single stroke
 * protection and safety enable are both cached in fields and written to the block, while special
 * start enable lives only in the block. Each option getter is read while building, so the rebuilt
 * block keeps the current options. setDataFromBlock maps the block type back to the mode code.
 */
package com.dravera.ie.mpnoz.model.pressblock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.pressblocks.GUIOperatingModeBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks.OperatingModeDialog;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.GenericPressBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.List;

public class PressOperatingModeBlock extends PressBlock {

   public static final int UNKNOWN = -1;

   public static final int SETUP_MODE = 0;
   public static final int SINGLE_STROKE_MODE = 1;
   public static final int AUTOMATIC_MODE = 2;
   
   /**
    * A cached true makes the matching getter return true whatever the block holds; a cached false
    * defers to the block.
    */
   private boolean _runUpCam;
   private boolean _singleProtection;
   private boolean _safetyEnable;

   public PressOperatingModeBlock(PageDataModelInterface lnkMiddle) {
      super(lnkMiddle);
   }

   /**
    * UNKNOWN until a mode is set or read from a block; setType compares against this value.
    */
   private int _type = UNKNOWN;
   
   @Override
   protected IGUICellType createGUIBlock() {
      return new GUIOperatingModeBlock();
   }

   @Override
   public IPnozPropertyDialog getGUIEditor() {
      return new OperatingModeDialog(MPNOZFrame.getInstance().getShell(), this);
   }

   /**
    * value must be one of the three mode codes; the block type is looked up only to find its
    * diagnostic keys.
    */
   public void setType(int value) {
      // An unchanged mode returns early and skips the diagnostic type lookup.
      if(value == _type) {
         return;
      }
      SafetyBlockType block = null;
      switch (value) {
         case PressOperatingModeBlock.SETUP_MODE:
            block = SafetyBlockType.PRESS_BLOCK_SETUP_MODE;
            break;
         case PressOperatingModeBlock.SINGLE_STROKE_MODE:
            block = SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE;
            break;
         case PressOperatingModeBlock.AUTOMATIC_MODE:
            block = SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE;
            break;
      }
      _type = value;
      List<String> list = block.getDiagnosticTypeKey().getDiagnosticTypes();
      // Only the first diagnostic type key is used; an empty list leaves the available diagnostic
      // types unchanged.
      if (!list.isEmpty()) {
         String diagnosticType = list.get(0);
         setAvailableDiagnosticTypes(new BaseType3[] { DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(diagnosticType) });
      }
   }

   public int getType() {
      return _type;
   }

   @Override
   public void processBlock() {
      // UNKNOWN matches no case and keeps this default, so an unknown mode is saved as setup mode.
      SafetyBlockType block = SafetyBlockType.PRESS_BLOCK_SETUP_MODE;
      switch (getType()) {
         case PressOperatingModeBlock.SETUP_MODE:
            block = SafetyBlockType.PRESS_BLOCK_SETUP_MODE;
            break;
         case PressOperatingModeBlock.SINGLE_STROKE_MODE:
            block = SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE;
            break;
         case PressOperatingModeBlock.AUTOMATIC_MODE:
            block = SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE;
            break;
         }
      // The option getters read the current block before saveBlock replaces it, which carries its
      // options into the new block.
      saveBlock(GenericPressBlock.createBuilder(block, getBlockX(), getBlockY()) //
                  .withRunUpCam(isOperationWithRunupCam()) //
                  .withSingleStrokeProtection(isOperationWithSingleStrokeProtection()) //
                  .withEN2StartEnableOperation(isSpecialStartEnableRequired()) //
                  .withEN3SafetyEnableOperation(isSafetyEnableRequired()) //
                  .build());
   }

   @Override
   protected void setDataFromBlock(TableBlock2 block) {
      // Any other block type sets UNKNOWN, which processBlock later saves as setup mode.
      if(block.getBlockType() == SafetyBlockType.PRESS_BLOCK_SETUP_MODE) {
         _type = SETUP_MODE;
      } else if(block.getBlockType() == SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE) {
         _type = SINGLE_STROKE_MODE;
      } else if(block.getBlockType() == SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE) {
         _type = AUTOMATIC_MODE;
      } else {
         _type = UNKNOWN;
      }
   }
   
   @Override
   public GenericPressBlock getBlock() {
      // Narrows the return type for the option accessors; a block that is not a GenericPressBlock
      // makes this cast throw ClassCastException.
      return (GenericPressBlock) super.getBlock();
   }
   
   public boolean isSpecialStartEnableRequired() {
      // Not cached, so this option exists only in the block and is carried over only through
      // processBlock.
      return getBlock().isEN2StartEnableOperationEnabled();
   }

   public boolean setSpecialStartEnableRequired(boolean value) {
      return getBlock().setEN2StartEnableOperation(value);
   }

   public boolean isOperationWithRunupCam() {
      if (_runUpCam) {
         return true;
      } else {
         return getBlock().isRunUpCamEnabled();
      }
   }

   public boolean setOperationWithRunupCam(boolean value) {
      // The cache is set before the block is written, so it changes even when the block's setter
      // returns false.
      _runUpCam = value;
      return getBlock().setRunUpCam(value);
   }

   public boolean isOperationWithSingleStrokeProtection() {
      if (_singleProtection) {
         return true;
      } else {
         return getBlock().isSingleStrokeProtectionEnabled();
      }
   }

   public boolean setOperationWithSingleStrokeProtection(boolean value) {
      _singleProtection = value;
      return getBlock().setSingleStrokeProtection(value);
   }

   public boolean isSafetyEnableRequired() {
      if (_safetyEnable) {
         return true;
      } else {
         return getBlock().isEN3SafetyEnableOperationEnabled();
      }
   }

   public boolean setSafetyEnableRequired(boolean value) {
      _safetyEnable = value;
      return getBlock().setEN3SafetyEnableOperation(value);
   }

   @Override
   public boolean isInputAvailable(byte index) {
      return getBlock().isInputAvailable(index);
   }

   @Override
   public boolean hasReset() {
      // Every operating mode has a reset, unlike pulse detection in the cam shaft controller.
      return true;
   }

   @Override
   public MonitorMode getResetType() {
      return MonitorMode.MONITORED_MS;
   }
}
