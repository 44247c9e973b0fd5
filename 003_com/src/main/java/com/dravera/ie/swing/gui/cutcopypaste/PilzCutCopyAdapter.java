package com.dravera.ie.swing.gui.cutcopypaste;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

/**
 * Implements the behaviour of copy, cut, delete and paste
 * for Java-Swing GUI components.
 * In most cases instances of <code>PilzCutCopyAdapter</code>
 * are added to GUI components (e.g. <code>JTextArea</code>)
 * as focus and caret listener. (see constructor)
 *
 */
public class PilzCutCopyAdapter
implements FocusListener, CaretListener
 {
  // ***************************************************************************
  // Fields
  // ***************************************************************************
  /** holds a pointer to the current component to get the right events */
  protected static JComponent _theCurrentComponent;

  // Adapters member
  protected JComponent _component;


  // ***************************************************************************
  // Constructor
  // ***************************************************************************
  /**
   * Constructor.
   *
   * @param   component - the adapted component
   */
  public PilzCutCopyAdapter(JComponent component)
   {
    _component = component;

    _component.addFocusListener(this);

    // handle JTextComponents
    if (_component instanceof JTextComponent)
     {
      JTextComponent temp = (JTextComponent)component;
      temp.addCaretListener(this);
     }
   }


  // ***************************************************************************
  // implementation of FocusListener
  // ***************************************************************************
  /**
   * implementation of <code>FocusListener</code>.
   */
  public void focusGained(FocusEvent evt)
   {
    PilzCutCopyHandler._copyEnabled.setState(checkCopyEnable());
    PilzCutCopyHandler._cutEnabled.setState(checkCutEnable());
    PilzCutCopyHandler._pasteEnabled.setState(checkPasteEnable());
    PilzCutCopyHandler._deleteEnabled.setState(checkDeleteEnable());

    //set flag for reaching the correct item if command is executed
    _theCurrentComponent = _component;
   }


  /**
   * implementation of <code>FocusListener</code>; does nothing.
   */
  public void focusLost(FocusEvent evt)
   {
   }


  // ***************************************************************************
  // Methods
  // ***************************************************************************

  // ***************************************************************************
  // check states
  // ***************************************************************************
  /**
   * checks if a copy item is available for this component
   * returns false either
   * <DL>
   * <DD>if this component is of type <code>JTextComponent</code>
   *   and the selection is empty
   * <DD>if this component is of type <code>IPilzCutCopy</code>
   *   and cannot copy
   * <DD>if this component is of neither type
   * </DL>
   *
   * @return  <code>true</code> - if command is available, else <code>false</code>
   */
  public boolean checkCopyEnable()
   {
    if (_component instanceof JTextComponent)
     {
      return checkCopyTextComponent();
     }

    //ask the object if copy is available
    if (_component instanceof IPilzCutCopy)
     {
      IPilzCutCopy src = (IPilzCutCopy)_component;
      return src.canCopy();
     }

    return false;
   }


  /**
   * checks if a cut item is available for this component
   * returns false either
   * <DL>
   * <DD>if this component is of type <code>JTextComponent</code>
   *     and the selection is empty or the component is not editable
   * <DD>if this component is of type <code>IPilzCutCopy</code>
   *     and cannot cut
   * <DD>if this component is of neither type
   * </DL>
   *
   * @return  <code>true</code> - if command is available, else <code>false</code>
   */
  public boolean checkCutEnable()
   {
    if (_component instanceof JTextComponent)
     {
      return checkCutTextComponent();
     }

    if (_component instanceof IPilzCutCopy)
     {
      IPilzCutCopy src = (IPilzCutCopy)_component;
      return src.canCut();
     }

    return false;
   }


  /**
   * checks if a paste item is available for this component
   * returns false either
   * <DL>
   * <DD>if this component is of type <code>JTextComponent</code>
   *     and is not editable or the clipboard holds no text
   * <DD>if this component is of type <code>IPilzCutCopy</code>
   *     and cannot paste
   * <DD>if this component is of neither type
   * </DL>
   *
   * @return  <code>true</code> - if command is available, else <code>false</code>
   */
  public boolean checkPasteEnable()
   {
    if (_component instanceof JTextComponent)
     {
      return checkPasteTextComponent();
     }

    //ask the object if paste is available
    if (_component instanceof IPilzCutCopy)
     {
      IPilzCutCopy target = (IPilzCutCopy)_component;
      return target.canPaste();
     }

    return false;
   }


  /**
   * checks if a delete item is available for this component
   * returns false either
   * <DL>
   * <DD>if this component is of type <code>JTextComponent</code>
   *     and the selection is empty or the component is not editable
   * <DD>if this component is of type <code>IPilzCutCopy</code>
   *     and cannot delete
   * <DD>if this component is of neither type
   * </DL>
   * @return  <code>true</code> - if the command is available,
   *          else <code>false</code>
   */
  public boolean checkDeleteEnable()
   {
    if (_component instanceof JTextComponent)
     {
      return checkDeleteTextComponent();
     }

    //ask the object if delete is available
    if (_component instanceof IPilzCutCopy)
     {
      IPilzCutCopy src = (IPilzCutCopy)_component;
      return src.canDelete();
     }

    return false;
   }


  /**
   * checks if a <code>JTextComponent</code> is copyable.
   */
  public boolean checkCopyTextComponent()
   {
    JTextComponent text = (JTextComponent)_component;
    String selection = text.getSelectedText();

    if (selection == null)
     {
      return false;
     }

    return true;
   }


  /**
   * checks if a <code>JTextComponent</code> is cutable.
   */
  public boolean checkCutTextComponent()
   {
    JTextComponent text = (JTextComponent)_component;
    String selection = text.getSelectedText();
    if (selection == null)
     {
      return false;
     }

    if (text.isEditable())
     {
      return true;
     }

    return false;
   }


  /**
   * checks if a <code>JTextComponent</code> is pastable.
   */
  public boolean checkPasteTextComponent()
   {
    JTextComponent _text = (JTextComponent)_component;
    if(!_text.isEditable())
     {
      return false;
     }

    // check whether the system clipboard holds a string
    Clipboard tk = _text.getToolkit().getSystemClipboard();
    Transferable trans = tk.getContents(this);
    if (trans != null)
     {
      try
       {
        String tmpString =
          (String)trans.getTransferData(DataFlavor.stringFlavor);
       }
      catch (Exception exc)
       {
        return false;
       }

      return true;
     }
    return false;
   }


  /**
   * checks if a <code>JTextComponent</code> is deletable.
   */
  public boolean checkDeleteTextComponent()
   {
    JTextComponent text = (JTextComponent)_component;
    if(!text.isEditable())
     {
      return false;
     }

    String selection = text.getSelectedText();

    if (selection == null)
     {
      return false;
     }

    return true;
   }


  /**
   * implementation of <code>CaretListener</code>.
   */
  public void caretUpdate(CaretEvent evt)
   {
    //update the buttons accordingly
    PilzCutCopyHandler._copyEnabled.setState(checkCopyEnable());
    PilzCutCopyHandler._cutEnabled.setState(checkCutEnable());
    PilzCutCopyHandler._pasteEnabled.setState(checkPasteEnable());
    PilzCutCopyHandler._deleteEnabled.setState(checkDeleteEnable());
   }


  /**
   * returns the current component.
   *
   * @return   the current component
   */
  public static Component getTheCurrentComponent()
   {
    return _theCurrentComponent;
   }


  // ***************************************************************************
  // handle actions
  // ***************************************************************************
  /**
   * copies the current component.
   */
  public static void copy()
   {
    if (_theCurrentComponent instanceof JTextComponent)
     {
      JTextComponent _text = (JTextComponent)_theCurrentComponent;
      _text.copy();

      //take it to our side
      setLocalClipBoard();
     }

    //ask the object to copy
    if (_theCurrentComponent instanceof IPilzCutCopy)
     {
      IPilzCutCopy src = (IPilzCutCopy)_theCurrentComponent;
      src.copy();
     }
   }


  /**
   * cuts the current component to the clipboard.
   */
  public static void cut()
   {
    if(_theCurrentComponent instanceof JTextComponent)
     {
      JTextComponent _text = (JTextComponent)_theCurrentComponent;
      _text.cut();

      //take it to our side
      setLocalClipBoard();
     }

    if (_theCurrentComponent instanceof IPilzCutCopy)
     {
      IPilzCutCopy src = (IPilzCutCopy)_theCurrentComponent;
      src.cut();
     }
   }


  /**
   * pastes the clipboard content into the current component.
   */
  public static void paste()
   {
    if(_theCurrentComponent instanceof JTextComponent)
     {
      JTextComponent _text = (JTextComponent)_theCurrentComponent;

      // paste the system clipboard into the current component
      _text.paste();

      //take it to our side
      setLocalClipBoard();
     }

    //ask the object to paste
    if (_theCurrentComponent instanceof IPilzCutCopy)
     {
      IPilzCutCopy dst = (IPilzCutCopy)_theCurrentComponent;
      dst.paste();
     }
   }


   /**
   * deletes the current component.
   */
  public static void delete()
   {
    if(_theCurrentComponent instanceof JTextComponent)
     {
      JTextComponent _text = (JTextComponent)_theCurrentComponent;
      _text.replaceSelection("");
     }

    //ask the object to delete
    if (_theCurrentComponent instanceof IPilzCutCopy)
     {
      IPilzCutCopy dst = (IPilzCutCopy)_theCurrentComponent;
      dst.delete();
     }
   }


  /**
   * sets the local clipboard.
   */
  protected static void setLocalClipBoard()
   {
    // transfers the current content from the system clipboard to our
    // local clipboard
    PilzClipboard.getInstance().setContent(
      Toolkit.getDefaultToolkit().getSystemClipboard().getContents(new Object()));
   }
 }
