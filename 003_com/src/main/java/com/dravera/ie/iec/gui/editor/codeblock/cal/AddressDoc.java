package com.dravera.ie.iec.gui.editor.codeblock.cal;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IParameterDataCalIL;
import com.dravera.ie.iec.gui.undo.UndoFieldEdit;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.event.KeyEvent;

/**
 * Document for the AddressField expressions in the CalIL
 * 
 */
public class AddressDoc extends BPDocument
{
  // holds the composite involving this block panel
  private ICompositeCalIL _compo;

  // type and index of the parameter expression inside the composite
  private short _type;

  private int _index;

  // container used for navigating up and down between the address pairs
  private BPContainer _container;

  // flag indicating that the field is readonly
  private boolean _readOnly = false;

  // holds the content of the old field to compare with the new content whenever
  // there is an update
  private String _oldText = "";

  // initializes the limit for address field (max no of chars allowed is 22)
  private static int ADDRESS_LIMIT = 22;

  private final IEditorComponent _composite;
  
  private BPTextDocumentListener _docListener;

  /**
   * Construct the AddressDocument.
   * 
   * @param compo
   * @param type
   * @param index
   * @param container
   * @param panel
   * @param composite
   */
  public AddressDoc(ICompositeCalIL compo, short type, int index, BPContainer container, BlockPanel panel,
      IEditorComponent composite)
  {
    // The superclass constructor calls doFirstLoad before the fields below are assigned, so
    // doFirstLoad must work only from its own arguments.
    super(compo, type, index, panel,composite);
    
    _compo = compo;
    _index = index;
    _type = type;
    _container = container;
    _composite = composite;
  }
  
  public IEditorComponent getIEditorComponent()
  {
    return _composite;
  }

  /**
   * @see com.dravera.ie.iec.gui.editor.codeblock.cal.BPDocument#doFirstLoad(com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL, short, int)
   */
  protected void doFirstLoad(ICompositeCalIL compo, short type, int index)
  {
    // At this point only the method parameters are set; the _compo, _type and _index fields are
    // still unassigned.
    IParameterDataCalIL param = compo.GetParameter(type, index);
    updateText(param.getM_awcAddrText(), param.getM_abAddrAttr());
  }

  /**
   * updates the address fields
   * @see com.dravera.ie.iec.gui.editor.codeblock.cal.BPDocument#doGetFieldInfo()
   */
  public void doGetFieldInfo()
  {
    IParameterDataCalIL pDataCalIL = _compo.GetParameter(_type, _index);
    String newText = pDataCalIL.getM_awcAddrText();
    updateText(newText, pDataCalIL.getM_abAddrAttr());
    // Both fields recalculate their strings, because a change to the address can also change the
    // layout of the symbol field.
    getTextArea().calcStrings();
    getOppositeDocument().getTextArea().calcStrings();
    // A document update is triggered only when the text differs from the last text seen. _oldText
    // also serves as the restore value for Escape.
    if (!_oldText.equals(newText))
    {
      _oldText = newText;
      getTextArea().doDocumentUpdate();
    }
  }

  /**
   * Validates whether the text entered by the user is appropriate or not
   * 
   * @see com.dravera.ie.iec.gui.editor.codeblock.cal.BPDocument#insertString(java.lang.String,
   *      int)
   */
  public int insertString(String str, int selectionStart)
  {
    // An invalid block rejects every insertion and leaves the caret where it was.
    if (checkInvalid())
    {
      return selectionStart;
    }
    // truncate the input to the address limit
    if (_readOnly || getText().length() + str.length() > ADDRESS_LIMIT)
    {
      // If the field is already full or read-only, nothing is inserted. Otherwise the input is cut
      // to the free space; for example, with 18 chars present and a 10-char paste, only 4 chars
      // are kept.
      if (_readOnly || getText().length() == ADDRESS_LIMIT)
      {
        return selectionStart;
      }
      str = str.substring(0, ADDRESS_LIMIT - getText().length());
    }
    // Any input that contains a tab or a newline is rejected as a whole, since those keys drive
    // navigation instead.
    if (str.indexOf('\t') != -1 || str.indexOf('\n') != -1)
    {
      return selectionStart;
    }
    
    // This assumes 0 <= selectionStart <= text length; a value outside that range throws
    // StringIndexOutOfBoundsException.
    String newText = getText().substring(0, selectionStart) + str
        + getText().substring(selectionStart);
    // Notification for the undoredo.
    String oldText = getText();
    // The model receives the new text and may reformat it, so the text shown afterwards is read
    // back from the model.
    _compo.InsertLine(_type, (short) 1, _index, newText);

    IParameterDataCalIL updatedParamData = _compo.GetParameter(_type, _index);
    updateText(updatedParamData.getM_awcAddrText(), updatedParamData.getM_abAddrAttr());
    // The model may rewrite the symbol when the address changes, so the opposite field is
    // refreshed with it as well.
    getOppositeDocument().setAlreadyValidatedText(updatedParamData.getM_awcSymText(), updatedParamData.getM_abSymAttr());

    // set the modified changes on the codeblock
    CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();

    // Create a new undoable field edit.
    UndoFieldEdit fieldEdit = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(getIEditorComponent()),
        UndoUtils.getTextAreaIndex(this), oldText, getText(), selectionStart);

    // Get instance of the undomanager and add this edit.
    UndoMgr undoMngr = UndoUtils.getUndoMngr();
    if (undoMngr != null)
    {
      // Inside an open transaction the edit joins that transaction; otherwise it becomes its own
      // atomic undo step.
      if (undoMngr.hasTransactionStarted())
      {
        undoMngr.addEdit(fieldEdit);
      }
      else
      {
        undoMngr.addAtomicEdit("Field Edit Char Insert", fieldEdit);
      }
    }
    // The caret is clamped to the text length because the model may have shortened the text.
    return Math.min(selectionStart + str.length(), getText().length());
  }

  /**
   * @see com.dravera.ie.iec.gui.editor.codeblock.cal.BPDocument#removeText(int,
   *      int)
   */
  public int removeText(int offset, int length)
  {
    if (_readOnly || _panel.isBlockUpdateable())
    {
      return offset;
    }
    // This assumes offset + length does not exceed the text length.
    String newText = getText().substring(0, offset) + getText().substring(length + offset);
    // Notification for the undoredo.
    String oldText = getText();
    _compo.InsertLine(_type, (short) 1, _index, newText);

    IParameterDataCalIL updatedParamData = _compo.GetParameter(_type, _index);
    updateText(updatedParamData.getM_awcAddrText(), updatedParamData.getM_abAddrAttr());
    getOppositeDocument().setAlreadyValidatedText(updatedParamData.getM_awcSymText(), updatedParamData.getM_abSymAttr());

    // set the modified changes on the codeblock
    CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();

    // Create a new undoable field edit.
    UndoFieldEdit fieldEdit = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(getIEditorComponent()),
        UndoUtils.getTextAreaIndex(this), oldText, getText(), offset);

    // Get instance of the undomanager and add this edit.
    UndoMgr undoMngr = UndoUtils.getUndoMngr();
    if (undoMngr != null)
    {
      if (undoMngr.hasTransactionStarted())
      {
        undoMngr.addEdit(fieldEdit);
      }
      else
      {
        undoMngr.addAtomicEdit("Field Edit Char Remove", fieldEdit);
      }
    }
    // After a removal the caret stays at the start of the removed range.
    return offset;
  }

  /**
   * not required implementation
   */
  public void keyReleased(KeyEvent e)
  {
    // Not required implementation
  }

  /**
   * not required implementation
   */
  public void keyTyped(KeyEvent e)
  {
    // Not required implementation
  }

  /**
   * @see com.dravera.ie.iec.gui.editor.codeblock.cal.BPDocument#keyPressed(java.awt.event.KeyEvent)
   */
  public void keyPressed(KeyEvent e)
  {
    super.keyPressed(e);
    // A key already handled by the selection manager or the superclass is not used for navigation.
    if (e.isConsumed())
    {
      return;
    }
    if (e.getKeyCode() == KeyEvent.VK_DOWN)
    {
      // Down moves to the paired symbol field, while Up moves to the previous address pair.
      getOppositeDocument().getTextArea().requestFocus();
    }
    else if (e.getKeyCode() == KeyEvent.VK_UP)
    {
      _container.moveToPreviousAddressPair(getTextArea());
    }
  }

  /**
   * checks whether this expression is readonly
   * 
   * @return flag indicating the addres field is readonly
   */
  public boolean isReadOnly()
  {
    return _readOnly;
  }

  /**
   * set the addres field readonly
   * 
   * @param readonly
   *          flag indicatin the addres field is readonly
   */
  public void setReadOnly(boolean readonly)
  {
    _readOnly = readonly;
  }

  /**
   * move the focus to the next parameter expression listed in the list.
   * 
   * @see com.dravera.ie.iec.gui.editor.codeblock.cal.BPDocument#processEnterEvent()
   */
  public void processEnterEvent()
  {
    _container.moveToNextAddressPair(getTextArea());
  }

  /**
   * not implemented functionality
   */
  public void processShiftDownArrowEvent()
  {
    // Not required implementation
  }

  /**
   * not implemented functionality
   */
  public void processShiftUpArrowEvent()
  {
    // Not required implementation
  }

  /**
   * Escape the updates and set the old text back to the address field
   * 
   * @see com.dravera.ie.iec.gui.editor.codeblock.cal.BPDocument#processEscapeEvent()
   */
  public void processEscapeEvent()
  {
    // The field is cleared and _oldText is inserted, so these steps record undo edits and are
    // subject to the same length and validity checks as typing.
    removeText(0, getText().length());
    insertString(_oldText, 0);
    _container.repaint();
    // The composite is reformatted for the restored text, the same as a manual update.
    manualUpdate();
  }

  /**
   * not implemented functionality
   */
  public void processDownArrowEvent()
  {
    // Not required implementation
  }

  /**
   * not implemented functionality
   */
  public void processUpArrowEvent()
  {
    // Not required implementation
  }

  /**
   * move the focus cursor to the previous parameter expression listed in the
   * list.
   * 
   * @see com.dravera.ie.iec.gui.editor.codeblock.cal.BPDocument#processShiftTabEvent()
   */
  public void processShiftTabEvent()
  {
    _container.moveToPreviousAddressPair(getTextArea());
  }

  /**
   * Processes the tab eevent
   * 
   * @see com.dravera.ie.iec.gui.editor.codeblock.cal.BPDocument#processTabEvent()
   */
  public void processTabEvent()
  {
    // Tab moves to the paired symbol field rather than to the next pair.
    getOppositeDocument().getTextArea().requestFocus();
  }

  /**
   * checks whether the parent container is closing.
   * 
   * @return flag indicating that the parent container is closing
   */
  public boolean isClosing()
  {
    return _container.isClosing();
  }
  
  public void setDocumentListener(BPTextDocumentListener documentListener) {
    _docListener = documentListener;
    
  }
}
