/*
 * Controller for a press block with three kinds: cam shaft monitoring, pulse detection and motion
 * control. The int _type chooses which table block processBlock builds and saves. Dynamic cam,
 * strokes per minute, impulses per cycle and manual T1 are cached in fields and are also pushed
 * into the current table block when its class matches. Getters return the cached value when it is
 * set, then the block's value, then a fixed default. setDataFromBlock derives _type from the
 * block's class and copies the cached settings onto a newly attached block, so settings carry over
 * when the kind changes.
 */
package com.dravera.ie.mpnoz.model.pressblock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.pressblocks.GUICamShaftMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks.CamShaftMonitoringDialog;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.blocks.PressCamshaftMonitoringBlock;
import com.dravera.ie.mpnoz.blocks.PressRotaryCamBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.model.properties.MonitorProperties;

import java.util.List;

public class PressCamShaftBlock extends PressBlock {
   
   /**
    * UNKNOWN is assigned only by setDataFromBlock, for a block of none of the three classes.
    */
   public static final int UNKNOWN = -1;
   public static final int CAM_SHAFT_MONITORING = 0;
   public static final int PULSE_DETECTION = 1;
   public static final int MOTION_CONTROL = 2;
   
   public static final short SHORT_TIMING_LIMIT = 400;
   public static final short LONG_TIMING_LIMIT = 800;
   
   private boolean _dynamicCamAvailable = false;
   /**
    * A value of -1 means the count was not set through this controller, and the getter falls
    * through to the block; for _manualT1, any value of 0 or less plays that role.
    */
   private int _numStrokes = -1;
   private int _numImpulses = -1;
   private boolean _isT1Manual = false;
   private short _manualT1 = 0;
   /**
    * The Java default of 0 equals CAM_SHAFT_MONITORING, so calling setType(0) on a new instance
    * returns at the equality check without setting diagnostic types.
    */
   private int _type;
   /**
    * Created only when the project has a level 3 password, either here in setDataFromBlock or
    * lazily in getLevel3Availability.
    */
   private MonitorProperties _level3Availability;

   public PressCamShaftBlock(PageDataModelInterface lnkMiddle) {
      super(lnkMiddle);
   }

   @Override
   protected IGUICellType createGUIBlock() {
      return new GUICamShaftMonitoringBlock();
   }

   @Override
   public IPnozPropertyDialog getGUIEditor() {
      return new CamShaftMonitoringDialog(MPNOZFrame.getInstance().getShell(), this);
   }

   /**
    * Editing needs level 2, online and certified to all be off; for example, being online with
    * both states off still gives false.
    */
   @Override
   public boolean isBlockEditable() {
      // level2 shouldn't be activated
      boolean state = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
      // online can't be active
      boolean online = OnlineManager.getInstance().isOnline();
      // certified can't be active
      boolean certified = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
      return !state && !online && !certified;
   }

   /**
    * value must be one of the three codes in the switch; it is mapped to its block type only to
    * look up that type's diagnostic keys.
    */
   public void setType(int value) {
      // An unchanged code returns at once and leaves the available diagnostic types as they are.
      if (_type == value) {
         return;
      }
      SafetyBlockType blockType = null;
      switch (value) {
         case PressCamShaftBlock.CAM_SHAFT_MONITORING:
            blockType = SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS;
            break;
         case PressCamShaftBlock.MOTION_CONTROL:
            blockType = SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL;
            break;
         case PressCamShaftBlock.PULSE_DETECTION:
            blockType = SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION;
            break;
      }
      _type = value;
      List<String> list = blockType.getDiagnosticTypeKey().getDiagnosticTypes();
      // Only the first diagnostic type key is used; an empty list leaves the available diagnostic
      // types untouched.
      if (!list.isEmpty()) {
         String diagnosticType = list.get(0);
         setAvailableDiagnosticTypes(new BaseType3[] { DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(diagnosticType) });
      }
   }

   public int getType() {
      return _type;
   }

   public void setDynamicCamAvailable(boolean value) {
      // The block is changed only when it is a monitoring block, but the cache is always set, so
      // setDataFromBlock can apply it to a later block.
      if (getBlock() instanceof PressCamshaftMonitoringBlock) {
         ((PressCamshaftMonitoringBlock) getBlock()).setDynamicCam(value);
      }
      _dynamicCamAvailable = value;
   }

   public boolean isDynamicCamAvailable() {
      // A cached true wins, but a cached false falls through to the block, so a block with dynamic
      // cam on still reports true.
      if (_dynamicCamAvailable) {
         return _dynamicCamAvailable;
      } else if (getBlock() instanceof PressCamshaftMonitoringBlock) {
         return ((PressCamshaftMonitoringBlock) getBlock()).isDynamicCamEnabled();
      } else {
         // default is <the not dynamic cam>
         return false;
      }
   }

   public void setStrokesPerMinute(int value) {
      if (getBlock() instanceof PressRotaryCamBlock) {
         ((PressRotaryCamBlock) getBlock()).setGUIStrokesPerMinute(value);
      }
      _numStrokes = value;
   }

   public int getStrokesPerMinute() {
      // For example, with no cached value and a rotary cam block holding 20, the result is 20;
      // with no such block, a dual pole program gives 5 and any other gives 10.
      if (_numStrokes > -1) {
         return _numStrokes;
      } else if (getBlock() instanceof PressRotaryCamBlock) {
         return ((PressRotaryCamBlock) getBlock()).getStrokesPerMinute();
      } else {
         // return default based on platform
         return getLnkMiddle().getProject().getCurrentProgram().isDualPoleDeviceProgram() ? 5 : 10;
      }
   }

   public void setManualT1Available(boolean value) {
      if (getBlock() instanceof PressRotaryCamBlock) {
         ((PressRotaryCamBlock) getBlock()).setManualT1Available(value);
      }
      _isT1Manual = value;
   }

   public boolean isManualT1Available() {
      // The same precedence as dynamic cam: only a cached true can override the block.
      if (_isT1Manual) {
         return _isT1Manual;
      } else if (getBlock() instanceof PressRotaryCamBlock) {
         return ((PressRotaryCamBlock) getBlock()).isManualT1Available();
      } else {
         // default is <automatic T1 calculation>
         return false;
      }
   }

   public short getManualT1() {
      // A cached T1 is used only when positive, so setting 0 falls back to the block's value.
      if (_manualT1 > 0) {
         return _manualT1;
      } else if (getBlock() instanceof PressRotaryCamBlock) {
         return ((PressRotaryCamBlock) getBlock()).getManualT1();
      } else {
         return 0;
      }
   }

   public void setManualT1(short value) {
      if (getBlock() instanceof PressRotaryCamBlock) {
         ((PressRotaryCamBlock) getBlock()).setManualT1(value);
      }
      _manualT1 = value;
   }

   public void setImpulsesPerCycle(int value) {
      if (getBlock() instanceof PressRotaryCamBlock) {
         ((PressRotaryCamBlock) getBlock()).setGUIImpulsesPerCycle(value);
      }
      _numImpulses = value;
   }

   public int getImpulsesPerCycle() {
      // Falls back to 0 when neither a cached value nor a rotary cam block is present.
      if (_numImpulses > -1) {
         return _numImpulses;
      } else if (getBlock() instanceof PressRotaryCamBlock) {
         return ((PressRotaryCamBlock) getBlock()).getImpulsesPerCycle();
      } else {
         return 0;
      }
   }

   /**
    * Builds a fresh table block of the kind chosen by _type at the current position and saves it;
    * UNKNOWN matches no case, so nothing is saved.
    */
   @Override
   public void processBlock() {
      SafetyBlockType block = SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS;
      switch (getType()) {
         case PressCamShaftBlock.PULSE_DETECTION:
            block = SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION;
            saveBlock(CascadingInputBlock.createBuilder(block, getBlockX(), getBlockY()) //
                        .build());
            break;
         case PressCamShaftBlock.CAM_SHAFT_MONITORING:
            block = SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS;
            saveBlock(PressCamshaftMonitoringBlock.newBuilder(block, getBlockX(), getBlockY()) //
                        .withDynamicCam(isDynamicCamAvailable()).build());
            break;
         case PressCamShaftBlock.MOTION_CONTROL:
            block = SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL;
            // Strokes, pulses, the manual T1 flag and T1 all come through the getters, so cached
            // values take precedence over those in the current block.
            saveBlock(PressRotaryCamBlock.builder(block, getBlockX(), getBlockY()).withStrokesPerMinute(getStrokesPerMinute()) //
                        .withPulsesPerRevolution(getImpulsesPerCycle()) //
                        .withSetStartupTime(isManualT1Available()) //
                        .T1(getManualT1()).build());
            break;
      }
   }

   @Override
   protected void setDataFromBlock(TableBlock2 block) {
      // The kind is worked out from the block's class and not from its block type, so a subclass
      // of these blocks maps the same way.
      if (block instanceof PressCamshaftMonitoringBlock) {
         _type = CAM_SHAFT_MONITORING;
      } else if (block instanceof CascadingInputBlock) {
         _type = PULSE_DETECTION;
      } else if (block instanceof PressRotaryCamBlock) {
         _type = MOTION_CONTROL;
      } else {
         _type = UNKNOWN;
      }
      if( (block instanceof PressRotaryCamBlock) && (getLnkMiddle().getProject().isLevel3Password()) ) {
            _level3Availability = new MonitorProperties();
      }
      // carry the settings held in this controller over to the new block
      if (block instanceof PressCamshaftMonitoringBlock && _dynamicCamAvailable) {
         ((PressCamshaftMonitoringBlock) block).setDynamicCam(true);
      } else if (block instanceof PressRotaryCamBlock) {
         PressRotaryCamBlock lockBlock = (PressRotaryCamBlock) block;
         // Only counts set through this controller (above -1) are pushed, so the new block keeps
         // its own values otherwise.
         if (_numImpulses > -1) {
            lockBlock.setGUIImpulsesPerCycle(_numImpulses);
         }
         if (_numStrokes > -1) {
            lockBlock.setGUIStrokesPerMinute(_numStrokes);
         }
         if (getLnkMiddle().getProject().isLevel3Password()) {
            _level3Availability = new MonitorProperties();
         }
      }

   }

   @Override
   public boolean isInputAvailable(byte index) {
      return getBlock().isInputAvailable(index);
   }

   public String getIOText(byte ioNumber) {
      // Returns null when the block is none of the three supported classes.
      if (getBlock() instanceof PressCamshaftMonitoringBlock) {
         return ((PressCamshaftMonitoringBlock) getBlock()).getIOWithUserText(ioNumber);
      } else if (getBlock() instanceof CascadingInputBlock) {
         return ((CascadingInputBlock) getBlock()).getIOString(ioNumber);
      } else if (getBlock() instanceof PressRotaryCamBlock) {
         return ((PressRotaryCamBlock) getBlock()).getIOWithUserText(ioNumber);
      }
      return null;
   }

   public boolean inputExistsInTable(byte forInput) {
      // True only for indices below the block's input count; with 3 inputs, indices 0 to 2 give
      // true and 3 gives false.
      return getBlock().getNumInputs() > forInput;
   }

   @Override
   public boolean levelThreeAccess() {
      // Only the motion control kind grants level three access.
      return getType() == MOTION_CONTROL;
   }

   public MonitorProperties getLevel3Availability() {
      // Returns null when none has been created yet and the project has no level 3 password.
      if (_level3Availability == null && getLnkMiddle().getProject().isLevel3Password()) {
         _level3Availability = new MonitorProperties();
      }
      return _level3Availability;
   }

   @Override
   public boolean isModuleWithStatus() {
      // Pulse detection reports no module status; the other kinds defer to the base controller.
      if (getType() == PULSE_DETECTION) {
         return false;
      } else {
         return super.isModuleWithStatus();
      }
   }

   @Override
   public MonitorMode getResetType() {
      return MonitorMode.MONITORED_MS;
   }

   @Override
   public boolean hasReset() {
      // Pulse detection has no reset; the other kinds use the monitored reset mode returned by
      // getResetType.
      return (getType() != PULSE_DETECTION);
   }
}
