/*
 * Imposes a fixed focus order on at least sixteen components, addressed by array index. Going
 * forward, 0 goes to 1 if 1 is enabled and otherwise to 2, then the order runs 2 through 6. From
 * 6–10 it goes to 11 when the Windows 2000 flag is set, or else to 14 when 14 is showing and to 15
 * otherwise. From 11–13 it goes to 14 or 15, and from 14 or 15 it wraps to 0. Backward travel
 * mostly reverses this, except that 7–10 and 12–13 are left out and an unknown component falls
 * back to 0, while an unknown component going forward goes to 14.
 */
package com.dravera.ie.swing.gui.filechooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

/**
 * Fixed focus order over the file chooser's components, addressed by their
 * index in the given array.
 */
public class PilzFileChooserTraversalPolicy
  extends FocusTraversalPolicy
{
  /**
   * Indices 0 to 15 are read directly, so the array must hold at least sixteen entries; 14 and 15
   * are alternatives, with 14 used when showing.
   */
  private Component[] _comp;
  /**
   * When set, this routes forward from 6–10 and backward from 14/15 through slot 11.
   */
  private boolean _isWindows2k;

  public PilzFileChooserTraversalPolicy(final Component[] components, final boolean isWindows2K)
  {
    super();

    _comp = components;
    _isWindows2k = isWindows2K;
  }

  @Override
  public Component getFirstComponent(final Container focusCycleRoot)
  {
    return (_comp[0]);
  }

  @Override
  public Component getDefaultComponent(final Container focusCycleRoot)
  {
    return (_comp[0]);
  }

  @Override
  public Component getLastComponent(final Container focusCycleRoot)
  {
    // This is the array's last element, which is slot 15 only for a sixteen-entry array.
    return (_comp[_comp.length - 1]);
  }

  @Override
  public Component getComponentBefore(final Container focusCycleRoot, final Component aComponent)
  {
    // Backward from 0 wraps to whichever of 14 or 15 the forward order would have reached.
    if (aComponent == _comp[0])
    {
      if (_comp[14].isShowing())
      {
        return (_comp[14]);
      }
      else
      {
        return (_comp[15]);
      }
    }
    else if (aComponent == _comp[1])
    {
      return (_comp[0]);
    }
    else if (aComponent == _comp[2])
    {
      // Backward from 2 skips 1 unless it is enabled and visible, while forward from 0 checks only
      // isEnabled.
      if (_comp[1].isEnabled() && _comp[1].isVisible())
      {
        return (_comp[1]);
      }
      else
      {
        return (_comp[0]);
      }
    }
    else if (aComponent == _comp[3])
    {
      return (_comp[2]);
    }
    else if (aComponent == _comp[4])
    {
      return (_comp[3]);
    }
    else if (aComponent == _comp[5])
    {
      return (_comp[4]);
    }
    else if (aComponent == _comp[6])
    {
      // Slots 6–10 all step back to 5, but forward from 5 reaches only 6.
      return (_comp[5]);
    }
    else if (aComponent == _comp[7])
    {
      return (_comp[5]);
    }
    else if (aComponent == _comp[8])
    {
      return (_comp[5]);
    }
    else if (aComponent == _comp[9])
    {
      return (_comp[5]);
    }
    else if (aComponent == _comp[10])
    {
      return (_comp[5]);
    }
    else if (aComponent == _comp[11])
    {
      // Slots 11–13 step back to 6.
      return (_comp[6]);
    }
    else if (aComponent == _comp[12])
    {
      return (_comp[6]);
    }
    else if (aComponent == _comp[13])
    {
      return (_comp[6]);
    }
    else if (aComponent == _comp[14])
    {
      // Backward from 14 or 15 goes to 11 or 6 depending on the flag, so 12 and 13 are never
      // reached backward.
      if (_isWindows2k)
      {
        return (_comp[11]);
      }
      else
      {
        return (_comp[6]);
      }
    }
    else if (aComponent == _comp[15])
    {
      if (_isWindows2k)
      {
        return (_comp[11]);
      }
      else
      {
        return (_comp[6]);
      }
    }
    else
    {
      return (_comp[0]);
    }
  }

  @Override
  public Component getComponentAfter(final Container focusCycleRoot, final Component aComponent)
  {
    if (aComponent == _comp[0])
    {
      if (_comp[1].isEnabled())
      {
        return (_comp[1]);
      }
      else
      {
        return (_comp[2]);
      }
    }
    else if (aComponent == _comp[1])
    {
      return (_comp[2]);
    }
    else if (aComponent == _comp[2])
    {
      return (_comp[3]);
    }
    else if (aComponent == _comp[3])
    {
      return (_comp[4]);
    }
    else if (aComponent == _comp[4])
    {
      return (_comp[5]);
    }
    else if (aComponent == _comp[5])
    {
      return (_comp[6]);
    }
    else if (aComponent == _comp[6])
    {
      // Slots 6–10 share this branch, so the flag takes priority over the 14/15 choice.
      if (_isWindows2k)
      {
        return (_comp[11]);
      }
      else if (_comp[14].isShowing())
      {
        return (_comp[14]);
      }
      else
      {
        return (_comp[15]);
      }
    }
    else if (aComponent == _comp[7])
    {
      if (_isWindows2k)
      {
        return (_comp[11]);
      }
      else if (_comp[14].isShowing())
      {
        return (_comp[14]);
      }
      else
      {
        return (_comp[15]);
      }
    }
    else if (aComponent == _comp[8])
    {
      if (_isWindows2k)
      {
        return (_comp[11]);
      }
      else if (_comp[14].isShowing())
      {
        return (_comp[14]);
      }
      else
      {
        return (_comp[15]);
      }
    }
    else if (aComponent == _comp[9])
    {
      if (_isWindows2k)
      {
        return (_comp[11]);
      }
      else if (_comp[14].isShowing())
      {
        return (_comp[14]);
      }
      else
      {
        return (_comp[15]);
      }
    }
    else if (aComponent == _comp[10])
    {
      if (_isWindows2k)
      {
        return (_comp[11]);
      }
      else if (_comp[14].isShowing())
      {
        return (_comp[14]);
      }
      else
      {
        return (_comp[15]);
      }
    }
    else if (aComponent == _comp[11])
    {
      if (_comp[14].isShowing())
      {
        return (_comp[14]);
      }
      else
      {
        return (_comp[15]);
      }
    }
    else if (aComponent == _comp[12])
    {
      if (_comp[14].isShowing())
      {
        return (_comp[14]);
      }
      else
      {
        return (_comp[15]);
      }
    }
    else if (aComponent == _comp[13])
    {
      if (_comp[14].isShowing())
      {
        return (_comp[14]);
      }
      else
      {
        return (_comp[15]);
      }
    }
    else if (aComponent == _comp[14])
    {
      return (_comp[0]);
    }
    else if (aComponent == _comp[15])
    {
      return (_comp[0]);
    }
    else
    {
      // An unknown component goes forward to 14 without checking whether it is showing.
      return (_comp[14]);
    }
  }
}
// ** EOF **
