package com.dravera.ie.iec.gui.editor.codeblock.cal;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultAttrTextSet;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.common.CommonTextDocument;
import com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.undo.UndoFieldEdit;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.event.KeyEvent;
import java.text.AttributedString;
import java.util.Vector;

/**
 * Document for the AddressField and Symbol Field basic to both
 * 
 */
public abstract class BPDocument extends CommonTextDocument implements ITextEventHandler
{

  // _attString caches the attributed string used for painting, it is only
  // recreated when the attribute set changes.
  // instance variables for user entered text in both fields and attribute Set
  // currently and old
  // opposite document
  private ICompositeCalIL _compo;

  /**
   * _text is never null, since equals in updateText is called on it.
   */
  protected String _text = "";

  protected AttributedString _attString = new AttributedString(_text);

  private int _index;

  private short _type;

  /**
   * Starts as an empty array, never null, so getAttributes is safe before the first load.
   */
  protected PGDocument.AttributeTextSet _currentSet[] = new PGDocument.AttributeTextSet[] {};

  protected PGDocument.AttributeTextSet _oldSet[];

  protected BPDocument _oppositeDoc;

  // focus listener for the text area
  protected FocusListener _focusListener = null;

  // owner text area
  protected PGTextArea _textArea;

  // owner panel
  protected BlockPanel _panel;

  // keep a list of document listeners
  Vector _docListeners = new Vector();

  /**
   * Constructor
   * 
   * @param compo
   * @param type
   * @param index
   * @param panel
   * @param composite
   */
  public BPDocument(ICompositeCalIL compo, short type, int index, BlockPanel panel,
      IEditorComponent composite)
  {
    // Subclass fields are not yet assigned when this runs, because doFirstLoad is called from this
    // constructor.
    super(null,composite);
    
    _panel = panel;

    // register the current document as textevent handler
    registerTextEventHandler(this);

    _compo = compo;
    _index = index;
    _type = type;
    // This runs last, after _compo, _index and _type are set.
    doFirstLoad(compo, type, index);
  }

  /**
   * set the font and load the field the specified text
   */
  protected abstract void doFirstLoad(ICompositeCalIL compo, short type, int index);

  /**
   * set the specified document as the opposite document
   * 
   * @param doc
   */
  public void setOppositeDocument(BPDocument doc)
  {
    _oppositeDoc = doc;
  }

  /**
   * get the opposite document which may be the address document or the symbol
   * field
   * 
   * @return the opposite document.
   */
  public BPDocument getOppositeDocument()
  {
    return _oppositeDoc;
  }

  /**
   * sets text that has already been validated and repaints the text area
   * 
   * @param str
   *          the validated text
   * @param byteAttr
   *          the attribute set of the text
   */
  public void setAlreadyValidatedText(String str, byte byteAttr[])
  {
    updateText(str, byteAttr);
    getTextArea().repaint();
  }

  /**
   * get the focus listener
   * 
   * @return the focuslistener
   */
  public FocusChangeListener getFocusListener(PGTextArea textArea)
  {
    if (_focusListener == null)
    {
      // The listener is created once; later calls return it even if a different text area is
      // passed.
      _focusListener = new FocusListener(textArea);
    }
    return _focusListener;
  }

  /**
   * focuslistener for the TextArea, this focuslistener is part of the
   * document and not part of the screen controller.
   */
  protected class FocusListener implements FocusChangeListener
  {
    // owner text area
    private PGTextArea _owner;

    /**
     * constructor with the textarea as owner to this listener
     */
    public FocusListener(PGTextArea owner)
    {
      _owner = owner;
    }

    /**
     * triggered when focus is changed
     * 
     * @param event
     *          the focus change event.
     */
    public void FocusChanged(FocusChangedEvent event)
    {
      if (event.getFocusLostComponent() == _owner)
      {
        // Nothing is done when the field is read-only, when the container is closing, when the
        // focus loss is temporary, or when focus returns to the same field.
        if (isReadOnly() || isClosing() || event.isTemporary()
            || event.getFocusGainedComponent() == event.getFocusLostComponent())
        {
          return;
        }
        // Get instance of UndoManager (may be NULL).
        UndoMgr undoMngr = UndoUtils.getUndoMngr();
        // 
        // Start an atomic transaction if no transaction has already been
        // started.
        boolean transStarted = false;
        // A transaction is opened here only if none is running, so that the reformat and any field
        // edit undo together. It is closed only if it was opened here.
        if (undoMngr != null && !undoMngr.hasTransactionStarted())
        {
          undoMngr.beginTransaction("");
          transStarted = true;
        }
        // Get the old text before the update
        String oldText = _owner.getText();
        // Invoke the evaluation of the composite for updating symbols and
        // addresses
        _compo.ReformatParm(_index, _type);
        // Get the address and symbol field texts and refresh the doc
        doGetFieldInfo();
        // Refresh the doc of the opposite field
        getOppositeDocument().doGetFieldInfo();
        String newText = _owner.getText();
        if (!oldText.equals(newText))
        {
          // Add a new undoable static edit.
          if (undoMngr != null)
            undoMngr.addEdit(new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame()
                .getCodeManager().getIndex(_owner.getDocument().getIEditorComponent()), UndoUtils
                .getTextAreaIndex(_owner.getDocument()), oldText, newText, -1));
        }
        // End the transaction if it was started here
        if (undoMngr != null && transStarted)
        {
          undoMngr.endTransaction();
        }
        return;
      }
    }
  }

  /**
   * called when the text in the field changes
   * 
   * @param str
   *          the modifeid string entered
   * @param offset
   * @return the new offset
   */
  public abstract int insertString(String str, int offset);

  /**
   * removes the text starting at the offset, the length parameter gives the
   * length of the string to be removed
   * 
   * @param offset
   *          the offset at which the string is to be removed
   * @param length
   *          length of the string to be removed from the offset
   * @return
   */
  public abstract int removeText(int offset, int length);

  /**
   * updates the text and the attribute set for the given string and notifies
   * the document listeners when something changed.
   * 
   * @param str
   *          the modified string
   * @param byteAttr
   *          the underlined atrribute set
   */
  protected void updateText(String str, final byte byteAttr[])
  {
    DefaultAttrTextSet[] attributes = CodeBlockUtils.createAttrTextSets(str, byteAttr);
    // When the text is unchanged and the attribute array is the same object, listeners are not
    // notified. A new array with equal content still notifies them.
    if (!_text.equals(str))
    {
      _text = str;
      _currentSet = attributes;
    }
    else if (_currentSet == attributes)
    {
      return;
    }
    else
    {
      _currentSet = attributes;
    }
    int size = _docListeners.size();
    for (int i = 0; i < size; i++)
    {
      ((PGDocument.PGDocumentListener) _docListeners.get(i)).textChanged();
    }
  }

  /**
   * used to update the address and symbol data
   */
  public abstract void doGetFieldInfo();

  /**
   * check the text or attributedstring of the field
   */
  public AttributedString getAttString()
  {
    // recreate the attributed string only if the attribute set has changed
    if (_currentSet != _oldSet)
    {
      _attString = CodeBlockUtils.createAttStringFromAttTextSet(getAttributes());
      _oldSet = _currentSet;
    }
    return _attString;
  }

  /**
   * get the current string of the field
   */
  public String getText()
  {
    return _text;
  }

  /**
   * check the attribute set of the field
   */
  public PGDocument.AttributeTextSet[] getAttributes()
  {
    return _currentSet;
  }

  /**
   * checks whether the paret container is closed
   * 
   * @return flag inidicatin the container is closed
   */
  public abstract boolean isClosing();

  /**
   * Update the values in the composite. alternative key for the keystroke
   */
  public void manualUpdate()
  {
    // Get instance of UndoManager on the undo redo manager depending on the
    // current screen.
    UndoMgr undoMngr = UndoUtils.getUndoMngr();
    // Start a transaction if no transaction has been already started.
    boolean transStarted = false;
    // This follows the same transaction rules as the focus-lost handling in FocusListener.
    if (undoMngr != null && !undoMngr.hasTransactionStarted())
    {
      undoMngr.beginTransaction("");
      transStarted = true;
    }
    // Get the old text before the update.
    String oldText = getText();
    // Invoke the evaluation of the composite for updating symbols and
    // addresses.
    _compo.ReformatParm(_index, _type);
    // Get the address and symbol field texts and refresh the doc.
    doGetFieldInfo();
    // Refresh the doc of the opposite field.
    getOppositeDocument().doGetFieldInfo();
    // Update the form and calculate strings (because of resize).
    if (PGTextArea.getFieldOwner() != null)
    {
      // The text area that owns the field is updated, because the new strings may change its size.
      PGTextArea.getFieldOwner().doDocumentUpdate();
    }
    if (undoMngr != null)
    {
      String newText = getText();
      if (!oldText.equals(newText))
      {
        // Add a new undoable static edit.
        undoMngr.addEdit(new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame()
            .getCodeManager().getIndex(getIEditorComponent()), UndoUtils.getTextAreaIndex(this), oldText,
            newText, -1));
      }
      // End the new transaction in case one has been started.
      if (transStarted)
      {
        undoMngr.endTransaction();
      }
    }
  }

  /**
   * get the owner text area
   * 
   * @return the owner text area
   */
  public PGTextArea getTextArea()
  {
    return _textArea;
  }

  /**
   * set the owner text area
   * 
   * @param txtArea
   */
  public void setTextArea(PGTextArea txtArea)
  {
    _textArea = txtArea;
  }

  /**
   * add document listener for listening the change in
   * the text of the doc.
   */
  public void addDocumentListener(PGDocument.PGDocumentListener docListener)
  {
    _docListeners.add(docListener);
  }

  /**
   * remove document listener
   */
  public void removeDocumentListener(PGDocument.PGDocumentListener docListener)
  {
    _docListeners.remove(docListener);
  }

  /**
   * @see com.dravera.ie.iec.gui.editor.codeblock.common.CommonTextDocument#keyPressed(java.awt.event.KeyEvent)
   */
  public void keyPressed(KeyEvent event)
  {
      // the main selection manager gets the key event first; if it handles
      // the event, it is consumed here
      if (!_panel.getMainSelMan().handleKeyEvent(event, _panel))
      {
        // The event is consumed when the selection manager handles it, so subclasses can check
        // isConsumed.
        super.keyPressed(event);
      }
    else
    {
      event.consume();
    }
  }
  
  /**
   * Returns true if the block is invalid. 
   * prevents any updation to the current block 
   * @return
   */
  protected boolean checkInvalid() {
    // When the panel reports the block as updateable, an information message naming the block is
    // shown and the caller must reject the edit.
    if(_panel.isBlockUpdateable()) {
      ValidationSupport validationSupport = new ValidationSupport();
      String blkName = _compo.GetFrameData().getM_awcName();
      Object[] args = { blkName };
        
      validationSupport.raiseInformationMsg(IPGModelToViewMessageMap.SingleTon.get()
                                          .getArguementMessage("PG_ARG_CAL_BLOCK_INVALID",
                                                               args),"");
      return true;
    }  
  return false;
  }
}
