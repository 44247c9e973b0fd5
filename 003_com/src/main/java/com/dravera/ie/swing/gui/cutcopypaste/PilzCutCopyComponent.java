/*
 * Wraps a single component in a panel and moves it to and from the PilzClipboard singleton. copy
 * places a clone on the clipboard, cut places the live component, paste adds whatever component
 * the clipboard holds, and delete removes the wrapped component from the panel. The can* flags are
 * set only by their setters, and none of the operations checks them. cut and copy also register a
 * Component data flavor each time they run.
 */
package com.dravera.ie.swing.gui.cutcopypaste;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.util.Cloner;
import com.dravera.ie.swing.util.PilzTransferable;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JPanel;

/**
 * Panel wrapping a component that can be copied, cut, deleted and pasted.
 */
public class PilzCutCopyComponent
extends JPanel
implements IPilzCutCopy
{
  // external reference
  protected Component _theComponent;

  // status flags
  protected boolean _canCopy = false;
  /**
   * All flags start false.
   */
  protected boolean _canCut = false;
  protected boolean _canPaste = false;
  protected boolean _canDelete = false;

  /**
   * constructs a new <code>PilzCutCopyComponent</code>
   */
  public PilzCutCopyComponent(Component comp)
  {
    _theComponent = comp;

    add(comp);
  }


  /**
   * returns the transferable
   */
  public Transferable getTransferableComponent()
  {
    PilzTransferable trans = null;
    DataFlavor flavor = null;
    try
    {
      // A copy takes a clone so that later changes to the live component do not reach the
      // clipboard; if cloning fails, trans stays null and copy leaves the clipboard unchanged.
      Object clone = Cloner.cloneObject(_theComponent);
      trans = new PilzTransferable(clone);

      // add the dataflavor for the transferable
      flavor = new DataFlavor(Class.forName("java.awt.Component"),
        "Component");
      // The flavor is registered through a static method on every call, not once per instance.
      PilzTransferable.addDataFlavor(flavor);
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
    return trans;

  }

  public boolean canCopy()
  {
    return _canCopy;
  }

  public void setCanCopy(boolean val)
  {
    _canCopy = val;
  }

  public void copy()
  {
    PilzClipboard clip = PilzClipboard.getInstance();
    Transferable trans = getTransferableComponent();
    if (trans != null)
      clip.setContent(trans);
  }

  public boolean canCut()
  {
    return _canCut;
  }

  public void setCanCut(boolean val)
  {
    _canCut = val;
  }

  public void cut()
  {
    PilzTransferable trans = null;
    DataFlavor flavor = null;
    try
    {
      // cut hands over the live component but leaves it in this panel; removing it is left to
      // delete.
      trans = new PilzTransferable(_theComponent);
      flavor = new DataFlavor(Class.forName("java.awt.Component"),
        "Component");
      PilzTransferable.addDataFlavor(flavor);
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }

    PilzClipboard clip = PilzClipboard.getInstance();
    clip.setContent(trans);
  }

  public boolean canDelete()
  {
    return _canDelete;
  }

  public void setCanDelete(boolean val)
  {
    _canDelete = val;
  }

  public void delete()
  {
    remove(_theComponent);
  }

  public boolean canPaste()
  {
    return _canPaste;
  }

  public void setCanPaste(boolean val)
  {
    _canPaste = val;
  }

  public void paste()
  {
    PilzClipboard clip = PilzClipboard.getInstance();
    Transferable trans = clip.getContent();

    try
    {
      // This flavor matches the Component flavor that cut and copy register.
      DataFlavor flavor = new DataFlavor(Component.class, "Component");
      Component c = (Component) trans.getTransferData(flavor);
      add(c);
    }
    catch (ClassCastException cce)
    {
      throw new WarningRuntimeException(cce);
    }
    catch (Exception exc)
    {
      // An empty clipboard returns null, which makes getTransferData throw a NullPointerException;
      // this branch wraps that, like any other failure, in a WarningRuntimeException.
      throw new WarningRuntimeException(exc);
    }
  }
}
