/*
 * Adapts a press valve function block for a dialog. The same controller goes to the base holder
 * and to a field here, and each getter and setter forwards straight to that controller, so this
 * class caches no valve value.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDataHolder;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.model.pressblock.PressValveFunctionBlock;

import java.util.List;

public class ValveDataHolder extends AbstractBlockDataHolder
{
  /**
   * The field keeps the concrete block type so that the valve-specific calls below need no cast.
   */
  private PressValveFunctionBlock _controller;

  /**
   * These are named valve type codes, but setType forwards any int to the controller without
   * checking it against them.
   */
  public static final int SIMPLE_VALVE = 0;
  public static final int DOUBLE_VALVE = 1;
  public static final int DIRECTION_VALVE = 2;
  public static final int UNKNOWN = -1;
  
  public static final PoleType SINGLE_POLE_OUTPUT = PoleType.SINGLE_POLE;
  public static final PoleType DUAL_POLE_OUTPUT = PoleType.DUAL_POLE;

  public ValveDataHolder( PressValveFunctionBlock controller )
  {
    super( controller );
    _controller = controller;
  }

  // property access
  public int getType()
  {
    return _controller.getType();
  }
  
  public void setType(int type)
  {
    _controller.setType(type);
  }

  public void setContinuousRFKMonitoring( boolean fContinuous )
  {
    _controller.setRFKMonitoring( fContinuous );
  }

  public boolean getConinuousRFKMonitoring()
  {
    return _controller.isRFKMonitoringEnabled();
  }

  public void setSwitchingOnMonitoring( int msec )
  {
    _controller.setSwitchingOnMonitoring( msec );
  }

  public int getSwitchingOnMonitoring()
  {
    return _controller.getSwitchingOnMonitoring();
  }

  public void setSwitchingOffMonitoring( int msec )
  {
    _controller.setSwitchingOffMonitoring( msec );
  }

  public int getSwitchingOffMonitoring()
  {
    return _controller.getSwitchingOffMonitoring();
  }

  /**
   * The slot is passed through as a byte, and the result is whatever string the controller holds
   * for that slot.
   */
  public String getOutput( byte slot )
  {
    return _controller.getOutput( slot );
  }

  public void setOutput( byte slot, String strOutput )
  {
    _controller.setOutput( slot, strOutput );
  }

  /**
   * Returns the controller's raw List directly.
   */
  public List getOutputs()
  {
    return _controller.getOutputs();
  }

  @Override
  public boolean isExistingBlock()
  {
    return _controller.isExistingBlock();
  }
}
