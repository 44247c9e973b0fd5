/*
 * Models a press valve function block: an int type (single, double or directional valve) that maps
 * to a SafetyBlockType, plus valve settings. Output type, feedback-loop monitoring, switch-on and
 * switch-off times and input availability are read from and written to the wrapped block from
 * getBlock() when it is a PressValveOutputBlock, with fixed defaults otherwise. Type, output names
 * and wire-break detection live in this object. setDataFromBlock loads type and wire-break
 * detection from a stored block. processBlock builds a new PressValveOutputBlock from the current
 * state and passes it to saveBlock.
 */
package com.dravera.ie.mpnoz.model.pressblock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.pressblocks.GUIValveBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks.ValveDialog;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.WireBreakDetectable;
import com.dravera.ie.mpnoz.blocks2.AbstractIoBlock;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.ArrayList;
import java.util.List;

public class PressValveFunctionBlock extends PressBlock
{
  public static final int UNKNOWN = -1;
  public static final int SIMPLE_VALVE = 0;
  public static final int DOUBLE_VALVE = 1;
  public static final int DIRECTION_VALVE = 2;

  public static final int MIN_MONITORING_TIME = 50;
  public static final int MAX_MONITORING_TIME = 5000;

  public PressValveFunctionBlock(PageDataModelInterface pModel)
  {
    super(pModel);
  }
  @Override
  protected IGUICellType createGUIBlock()
  {
    return new GUIValveBlock();
  }
  @Override
  public IPnozPropertyDialog getGUIEditor()
  {
    return new ValveDialog(MPNOZFrame.getInstance().getShell(), this);
  }

  /**
   * Only SIMPLE_VALVE, DOUBLE_VALVE and DIRECTION_VALVE map to a block type. The early return
   * means setType(SIMPLE_VALVE) on a fresh object does nothing, because _type starts at 0.
   */
  public void setType(int type)
  {
    SafetyBlockType blockType = null;
    if (_type == type) return;

    switch(type)
    {
      case SIMPLE_VALVE:
        blockType = SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE;
        break;
      case DOUBLE_VALVE:
        blockType = SafetyBlockType.PRESS_BLOCK_DOUBLE_VALVE;
        break;
      case DIRECTION_VALVE:
        blockType = SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE;
        break;
    }
    _type = type;

    // The available diagnostic types become the single base type registered for the first
    // diagnostic type key of the chosen block type.
    String baseType = blockType.getDiagnosticTypeKey().getDiagnosticTypes().get(0);
    setAvailableDiagnosticTypes(new BaseType3[] { DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(baseType) } );
  }
  public int getType()
  {
    return _type;
  }

  public PoleType getOutputType()
  {
    if (getBlock() instanceof PressValveOutputBlock)
    {
      return ((PressValveOutputBlock) getBlock()).getOutputType();
    }
    return null;
  }
  public void setOutputType(PoleType type)
  {
    if (getBlock() instanceof PressValveOutputBlock)
    {
      ((PressValveOutputBlock) getBlock()).setOutputType(type);
    }
  }

  /**
   * Indexes at or beyond getNumOutputs() give an empty string instead of an exception.
   */
  public String getOutput(byte index)
  {
    if (index < getNumOutputs()) return getOutputs().get(index);
    else return "";
  }
  public List<String> getOutputs()
  {
    if (getBlock() instanceof PressValveOutputBlock)
    {
      return ((PressValveOutputBlock) getBlock()).getOutputs();
    }
    return null;
  }
  /**
   * Writes only this object's two-slot name array, so the index must be 0 or 1; the names reach
   * the block only when processBlock runs.
   */
  public void setOutput(byte index, String name)
  {
    _outputList[index] = name;
  }

  /**
   * Only the three press-valve block types change _type, so another AbstractIoBlock keeps the
   * previous type, and a block of any other class sets UNKNOWN. Wire-break detection is copied
   * only from blocks that implement WireBreakDetectable.
   */
  @Override
  protected void setDataFromBlock(TableBlock2 block)
  {
    if (block instanceof AbstractIoBlock)
    {
      AbstractIoBlock ioBlock = (AbstractIoBlock)block;
      if (ioBlock.getBlockType() == SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE)
        _type = SIMPLE_VALVE;
      else if (ioBlock.getBlockType() == SafetyBlockType.PRESS_BLOCK_DOUBLE_VALVE)
        _type = DOUBLE_VALVE;
      else if (ioBlock.getBlockType() == SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE)
        _type = DIRECTION_VALVE;

      if (ioBlock instanceof WireBreakDetectable)
      {
        setWireBreakDetection(((WireBreakDetectable) ioBlock).withWireBreakDetection());
      }
    }
    else
    {
      _type = UNKNOWN;
    }
  }
  public boolean setRFKMonitoring(boolean b)
  {
    if (getBlock() instanceof PressValveOutputBlock)
    {
      return ((PressValveOutputBlock) getBlock()).setRFKMonitoring(b);
    }
    return false;
  }
  public boolean isRFKMonitoringEnabled()
  {
    if (getBlock() instanceof PressValveOutputBlock)
    {
      return ((PressValveOutputBlock) getBlock()).isRFKMonitoringEnabled();
    }
    return false;
  }
  public void setWireBreakDetection(boolean b)
  {
    _wireBreakDetection = b;
  }
  public boolean isWireBreakDetectionEnabled()
  {
    return _wireBreakDetection;
  }
  public boolean setSwitchingOnMonitoring(int i)
  {
    if (getBlock() instanceof PressValveOutputBlock)
    {
      return ((PressValveOutputBlock) getBlock()).setSwitchingOnMonitoring(i);
    }
    return false;
  }
  public int getSwitchingOnMonitoring()
  {
    if (getBlock() instanceof PressValveOutputBlock)
    {
      return ((PressValveOutputBlock) getBlock()).getSwitchingOnMonitoring();
    }
    return UNKNOWN;
  }
  public boolean setSwitchingOffMonitoring(int i)
  {
    if (getBlock() instanceof PressValveOutputBlock)
    {
      return ((PressValveOutputBlock) getBlock()).setSwitchingOffMonitoring(i);
    }
    return false;
  }
  public int getSwitchingOffMonitoring()
  {
    if (getBlock() instanceof PressValveOutputBlock)
    {
      return ((PressValveOutputBlock) getBlock()).getSwitchingOffMonitoring();
    }
    return UNKNOWN;
  }

  public boolean hasDoubledOutputs()
  {
    return (getOutputType() == PoleType.DUAL_POLE);
  }
  @Override
  public boolean isInputAvailable(byte input)
  {
    if (getBlock() instanceof PressValveOutputBlock)
    {
      return ((PressValveOutputBlock) getBlock()).isInputAvailable(input);
    }
    return false;
  }
  @Override
  public void processBlock()
  {
    // UNKNOWN and any other unmatched type fall back to a single valve.
    SafetyBlockType blockType = SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE;

    switch(getType())
    {
      case PressValveFunctionBlock.SIMPLE_VALVE:
        blockType = SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE;
        break;
      case PressValveFunctionBlock.DOUBLE_VALVE:
        blockType = SafetyBlockType.PRESS_BLOCK_DOUBLE_VALVE;
        break;
      case PressValveFunctionBlock.DIRECTION_VALVE:
        blockType = SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE;
        break;
    }

    // output names are only passed on when the first one has been set
    List<String> outputList = null;
    // Null slots are skipped. For example, {"Q1", null} gives ["Q1"], while {null, "Q2"} passes a
    // null list because the first slot is empty.
    if (_outputList[0] != null)
    {
      outputList = new ArrayList<String>();
      for (String output : _outputList)
      {
        if (output != null)
        {
          outputList.add(output);
        }
      }
    }

    // Output type, feedback-loop monitoring and the on and off times come from the current wrapped
    // block through the getters above. Without a PressValveOutputBlock they default to null,
    // false, -1 and -1; only wire-break detection comes from this object.
    saveBlock(
        PressValveOutputBlock.newBuilder(
            blockType,
            getBlockX(), getBlockY(),
            outputList)
            .withOutputPoleType(getOutputType())
            .withFeedbackLoopMonitoring(isRFKMonitoringEnabled())
            .withTOn(getSwitchingOnMonitoring())
            .withTOff(getSwitchingOffMonitoring())
            .withWireBreakDetection(isWireBreakDetectionEnabled())
            .build());
  }
  @Override
  public MonitorMode getResetType()
  {
    return MonitorMode.MONITORED_MS;
  }
  @Override
  public boolean hasReset()
  {
    return true;
  }

  /**
   * True only when the hardware interface is in the mBX base module family and the output type is
   * DUAL_POLE.
   */
  public boolean _isMBXDualPole()
  {
    return ( getHWInterface().is_mBXBaseModuleFamily() && getOutputType() == PoleType.DUAL_POLE );
  }

  @Override
  public boolean isForceableOutput(int i)
  {
    return false;
  }

  @Override
  public String getResetImage()
  {
    return "images/FB_STARTUP_MODE_MS_23.png";
  }

  private final String[] _outputList = new String[2];
  private int _type;
  /**
   * True until setWireBreakDetection is called or a WireBreakDetectable block is loaded.
   */
  private boolean _wireBreakDetection = true;
}
