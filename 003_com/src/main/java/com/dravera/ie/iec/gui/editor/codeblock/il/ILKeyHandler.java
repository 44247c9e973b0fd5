package com.dravera.ie.iec.gui.editor.codeblock.il;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.text.InputHandler;
import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeActionHandler;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.undo.UndoILTextEditWithCal;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Keyboard handling for an IL text area: editing, caret movement, focus transfer to neighbouring
 * components, and undo bookkeeping when edits touch a following CAL composite.
 */
public class ILKeyHandler implements KeyListener {

    private ILTextArea _textArea;

    private CodeBlockSelectionManager _mainSelMan;

    private Logger logger = PilzLog4j.getLogger(ILKeyHandler.class);

    /**
     * Constructs a KeyListener for the given textArea.
     * @param textArea ILTextArea that this object is listening for keystrokes in
     * @param mainSelMan CodeBlockSelectionManager for the current frame
     */
    public ILKeyHandler(ILTextArea textArea, CodeBlockSelectionManager mainSelMan) {
        this._textArea = textArea;
        this._mainSelMan = mainSelMan;
    }

  public void keyPressed(KeyEvent evt) {
    boolean ctrl = CodeBlockUtils.isCtrlModifier(evt.getModifiersEx());
    boolean alt = CodeBlockUtils.isAltModifier(evt.getModifiersEx());
    // The selection manager gets first chance; when it consumes the event, no editing or status
    // bar update happens here.
    if (_mainSelMan.handleKeyEvent(evt, _textArea)) {
      // the selection manager has handled the event
      return;
    }

    switch (evt.getKeyCode()) {
      case KeyEvent.VK_ENTER:
        insertChar('\n');
        evt.consume();
        break;
      case KeyEvent.VK_TAB:
        // Ctrl+Tab is left unconsumed so it can be used for focus traversal.
        if (!ctrl) {
          insertChar('\t');
          evt.consume();
        }
        break;
      case KeyEvent.VK_BACK_SPACE:
        performBackSpace(evt);
        evt.consume();
        break;
      case KeyEvent.VK_DELETE:
        performDelete(evt);
        evt.consume();
        break;


      // Cursor Navigation Methods
      case KeyEvent.VK_LEFT:
        movePrevChar(evt);
        evt.consume();
        break;
      case KeyEvent.VK_RIGHT:
        moveNextChar(evt);
        evt.consume();
        break;
      case KeyEvent.VK_UP:
        movePrevLine(evt);
        evt.consume();
        break;
      case KeyEvent.VK_DOWN:
        moveNextLine(evt);
        evt.consume();
        break;
      case KeyEvent.VK_HOME:
        moveHome(evt);
        evt.consume();
        break;
      case KeyEvent.VK_END:
        moveEnd(evt);
        evt.consume();
        break;
      default:
        // Check if Current KeyCode is Include_Next_Diff KeyCode and execute 'CompareManager.selectNextDifference()'
        if (evt.getKeyCode() == CompareManager.getNextDiffKeyCode()) {
          // Force Execution of the SelectNextDifference to the end of this Event Handling
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              CompareManager.selectNextDifference();
            }
          });
        }
        // Check if Current KeyCode is Include_Prev_Diff KeyCode and execute 'CompareManager.selectPreviousDifference()'
        else if (evt.getKeyCode() == CompareManager.getPrevDiffKeyCode()) {
          // Force Execution of the SelectPreviousDifference to the end of this Event Handling
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              CompareManager.selectPreviousDifference();
            }
          });
        }
        else {
          char ch = evt.getKeyChar();
          if (ch != KeyEvent.CHAR_UNDEFINED) {
            // Control characters below space and DEL are never inserted.
            if ((ch >= 0x20) && (ch != 0x7f)) {
              // Alt-/Ctrl-Commands have no printable Chars
              if ((!alt || ctrl) && (!ctrl || alt)) {
                insertChar(evt.getKeyChar());
              }
            }
          }
        }
        break;
    }
    // The status bar text is refreshed only for unmodified keys.
    if (!ctrl && !alt) {
      CodeBlockUtils.writeFreeInstructionsToStatusBar();
    }
  }

  public void keyReleased(KeyEvent keyEvent) {
    ; // Nothing
  }


  public void keyTyped(KeyEvent keyEvent) {
    ; //Nothing
  }

 /**
  * Inserts a single character at caret position.
  * @param insertedChar
  */
  private void insertChar(char insertedChar) {
    // Must run before the edit so undo management records it correctly.
    InputHandler.setTriggerInUnlockPosition();      // needed for undo management
    boolean calEffected = false;
    // Character 27 is Escape; it and edits on a read-only area only produce a beep.
    if (_textArea.isEditable() && insertedChar != 27){
      if (insertedChar == '\t'){
        // Instead of a TAB, insert the replacement text for the current column
        int nBlanks = _textArea.getCaretPosition().getX() % 3;
        _textArea.overwriteSetSelectedText(PGApplicationDefaults.getReplaceTabKey(nBlanks));
      }
      else if ((insertedChar == '\n')){
        UndoMgr undoManager = UndoUtils.getUndoMngr();
          int indexIL = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(this._textArea);
        // An edit counts as touching CAL only when the next component is a BlockPanel, the last
        // line is selected and that line passes the CAL line check.
        if (!(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(indexIL + 1) instanceof BlockPanel) ||
            !_textArea.isLastLineSelected() || !isValidCalLine()) {
        }
        else { // CAL effected case
          calEffected = true;
          // The CAL-related undo record is stored before the text changes, so it captures the
          // state before the edit.
          storeILCALEffectedDeleteUndoData(Character.toString(insertedChar));
        }
        // Only if undoManager is initialized
        if (undoManager != null) {
          // In the CAL case no new transaction may start, so the atomic edit already stored stays
          // the only undo step.
          if (calEffected) { // CAL effected case
            // New Transactions may not be initiated in this case
            undoManager.blockNewTransactions();
          }
          else {
            // Start a new Compound Edit
            undoManager.beginTransaction("Insert NewLine Character");
          }
        }
        // Insert new line char
        _textArea.overwriteSetSelectedText(Character.toString(insertedChar));
        // Update the line in the model in any case
        updateLineInModel(_textArea.getCaretLine());
        if (undoManager!=null) {
          if (calEffected) { // CAL effected case
            // New Transactions can now be initiated
            undoManager.unblockNewTransactions();
          }
          else {
            // End the previously started Compound Edit
            undoManager.endTransaction("Insert NewLine Character");
          }
        }

        // If the caret is at the end of the last line, focus the following CAL component
        if (
            (_textArea.getCaretLine() == _textArea.getLineCount() - 1)
            && (_textArea.getCaretPosition().getX() >= _textArea.getLineLen(_textArea.getCaretPosition().getY()))
           ) {
          // get the next component
            IEditorComponent nextComponent = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(_textArea.getCompositeIndex() + 1);
          // only if the next component is a CAL set the focus to the CAL
          if (nextComponent != null && nextComponent instanceof BlockPanel){
            // Enter at the end of the last line moves focus into a following CAL block instead of
            // staying at the end of the IL text.
            nextComponent.focusFirstLanguagePrimitive();
          }
        }
        // A new line inside a CAL line is moved to the end of that line
        else if ((_textArea.getCaretLine() < _textArea.getLineCount() - 1) && _textArea.getLineText(_textArea.getCaretLine()).trim().matches("(\\t)*( )*(CAL)( )*([Ff|Pp|Ss][Bb])( )*([0-9][0-9][0-9]|[0-9][0-9]|[0-9])( )*")){
          // On such a line the caret is moved to its end and a second newline is inserted there,
          // so the CAL line itself is not split.
          _textArea.setCaretPosition(_textArea.getLineLen(_textArea.getCaretPosition().getY()), _textArea.getCaretPosition().getY());
          _textArea.overwriteSetSelectedText(Character.toString(insertedChar));
        }
      }
      else {
        UndoMgr undoManager = UndoUtils.getUndoMngr();
          int indexIL = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(this._textArea);
        if (!(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(indexIL + 1) instanceof BlockPanel) ||
            !_textArea.isLastLineSelected() || !isValidCalLine()) {
        }
        else { // CAL effected case
          calEffected = true;
          storeILCALEffectedDeleteUndoData(Character.toString(insertedChar));
        }
        if (undoManager!=null && calEffected) {
          // New Transactions may not be initiated in this case
          undoManager.blockNewTransactions();
        }
        // Insert new char
        _textArea.overwriteSetSelectedText(Character.toString(insertedChar));

        if (undoManager!=null) {
          // Called even when nothing was blocked; the code relies on unblocking being harmless in
          // that case.
          undoManager.unblockNewTransactions();
        }
      }
    }
    else {
      // Signal that this component does not take this event.
      _textArea.getToolkit().beep();
    }
    // notify cursor listener and update Status/Message-Bar
    _textArea.notifyCursorListeners();
    // Styles are recomputed after every insertion, including the beep case.
    _mainSelMan.getCodeManager().updateSegments();    // Update styles
  }

  /**
   * Delete one character at caret position.
   *
   * @param evt key event, may be <code>null</code>; with Ctrl a whole word is deleted
   */
  public void performDelete(KeyEvent evt) {
    InputHandler.setTriggerInUnlockPosition();      // needed for undo management
    boolean ctrl = false;
    boolean calEffected = false;
    UndoMgr undoManager = UndoUtils.getUndoMngr();
    // A null event is treated as a plain delete without Ctrl.
    if (evt != null) {
      ctrl = CodeBlockUtils.isCtrlModifier(evt.getModifiersEx());
    }
    if (!ctrl) {
         int indexIL = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(this._textArea);
       if (!(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(indexIL + 1) instanceof BlockPanel) ||
            !_textArea.isLastLineSelected() || !isValidCalLine()) {
      }
      else { // CAL effected case
        calEffected = true;
        storeILCALEffectedDeleteUndoData(null);
      }
      if (undoManager!=null) {
        if (calEffected) {          // CAL effected case
          undoManager.blockNewTransactions();
        }
        // The plain delete runs only when an undo manager exists; with no manager, a delete
        // without Ctrl does nothing.
        InputHandler.performDelete(_textArea);
      }
    }
    else {
      InputHandler.performDeleteWord(_textArea);
    }

    // When the last line has become empty it is written to the model at once, since no later caret
    // move off that line will trigger the update.
    if ( this.isCaretInLastLine()
         && this.isCaretAtLineEnd()
         && _textArea.getDocument().getLineLen(_textArea.getCaretLine()) == 0
    ) {
      // Line is now empty; update it in the model immediately
      updateLineInModel( _textArea.getCaretLine() );
    }
    if (undoManager != null) {
      undoManager.unblockNewTransactions();
    }
  }

    /**
     * Stores the undo data for a deletion from an IL Composite that is followed by a CAL composite.
     */
    private void storeILCALEffectedDeleteUndoData(String insertText) {
        this.logger.trace(">>> storeILCALEffectedDeleteUndoData(" + insertText + ")");

        CompositeActionHandler compositeActionHandler = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();

        // get current Selection
        IXYPosition posObj = UndoUtils.buildPosObjFromILSelection(this._textArea);
        IPositionList beforePlist = new IPositionList();
        beforePlist.addPosition(posObj);
        IPositionList afterPlist = new IPositionList();
        IClipboard clip = new IClipboard();
        // The list built here replaces the empty one created just above it.
        afterPlist = UndoUtils.replicateCompositeSelectionInList(this._textArea);

        boolean calLineUsesCalled = true;
        int indexIEL = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(this._textArea);
        // if selection is valid, add first selected CAL comp to selection
        compositeActionHandler.addCalToILSelectionIfNecessary(afterPlist);
        // if the last selected composite is of type 2, add the following IL and CAL-IL composites
        if (calLineUsesCalled && (afterPlist.getPositionAt(afterPlist.getPositionListSize() - 1).getCompType() == 2)) {
          UndoUtils.addILandCALILCompositesFromIndex(indexIEL + 2, afterPlist);
        }
        clip = UndoUtils.copyReplicatedCompositeSelection(afterPlist);
        Point _startDocPoint = UndoUtils.getTopLeftOfViewPort();
        UndoILTextEditWithCal c = new UndoILTextEditWithCal(beforePlist,
                                                            afterPlist,
                                                            clip,
                                                            insertText,
                                                            _startDocPoint
                                                            );
        // get the undoManager
        UndoMgr undoManager = UndoUtils.getUndoMngr();
        if (undoManager != null) {
          undoManager.addAtomicEdit("Delete from IL Composite where CAL Effected", c);
        }
    }

    private boolean isValidCalLine() {
        boolean testvalid = false;
        boolean nameMatches = false;
        // Get the line of the current selection
        IXYPosition posObj = UndoUtils.buildPosObjFromILSelection(this._textArea);
        String lineText = this._textArea.getLineText((int) posObj.getAdditionalYCoord());
        // A line counts as a CAL line only when it contains "CAL" and is exactly 17 characters
        // long; the name match is computed but never affects the result.
        if ((lineText.indexOf("CAL") != -1) && (lineText.length() == 17)) {
            int indexIL = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(this._textArea);
            IEditorComponent iec = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(indexIL + 1);
            if (iec instanceof BlockPanel) {
                String tagname = ((BlockPanel) iec).getCompositeCall().GetFrameData().getM_awcName();
                if (lineText.endsWith(tagname)) {
                    nameMatches = true;
                }
            }
            testvalid = true;
        }
        return testvalid;
    }

  /** Delete one character backwards.
   */
  private void performBackSpace(KeyEvent evt) {
    InputHandler.setTriggerInUnlockPosition();      // needed for undo management
    boolean ctrl = CodeBlockUtils.isCtrlModifier(evt.getModifiersEx());
    boolean calEffected = false;
    UndoMgr undoManager = UndoUtils.getUndoMngr();
    if (!ctrl) {
        int indexIL = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(this._textArea);
      if (!(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(indexIL + 1) instanceof BlockPanel) ||
            !_textArea.isLastLineSelected() || !isValidCalLine()) {
      }
      else { // CAL effected case
        calEffected = true;
        storeILCALEffectedDeleteUndoData(null);
      }
      if (undoManager!=null) {
        if (calEffected) {          // CAL effected case
          undoManager.blockNewTransactions();
        }
      }
      // Unlike performDelete, backspace runs even when there is no undo manager.
      InputHandler.performBackspace(_textArea);
    }
    else {
      InputHandler.performBackspaceWord(_textArea);
    }
    _mainSelMan.getCodeManager().updateSegments(); // Update styles
    _textArea.notifyCursorListeners();

    if (undoManager!=null) {
      undoManager.unblockNewTransactions();
    }
  }

   /**
    * Moves the caret one line down.
    * If there is no next line, the focus is transferred to the next component.
    * @param evt - KeyEvent on the local KeyListener
    */
   private  void moveNextLine(KeyEvent evt) {
      boolean shiftDown = CodeBlockUtils.isShiftModifier(evt.getModifiersEx());

      // Update the current line in the model
      updateLineInModel( _textArea.getCaretLine() );

      // Initially set the current x caret position, that this can be
      // re-set to when switching to a shorter line
      InputHandler.setInitialMagicCaretPosition(_textArea.getMagicCaretPosition());

      // Try to go to the next line
      // if we can't transfer the focus to the next component (IL/CAL)
      if (!InputHandler.gotoNextLine(_textArea, shiftDown)){
         // When there is no next line, focus moves on to the next component.
         _textArea.transferFocus();
      }

      _textArea.notifyCursorListeners();

      _mainSelMan.getSelectionRange().syncSelectionBar();
   }

   /**
    * Moves the caret one line up.
    * Or sets the Focus to the previous EditorComponent.
    * @param evt - KeyEvent on the local KeyListener
    */
   private  void movePrevLine(KeyEvent evt) {
      boolean shiftDown = CodeBlockUtils.isShiftModifier(evt.getModifiersEx());
      // Update the current line in the model
      updateLineInModel( _textArea.getCaretLine() );

      // Initially set the current x caret position, that this can be
      // re-set to when switching to a shorter line
      InputHandler.setInitialMagicCaretPosition(_textArea.getMagicCaretPosition());

      //Try to go to the previous line from the current one.
      //If there is none, then focus the previous component
      if (!InputHandler.gotoPrevLine(_textArea, shiftDown)){
         _textArea.transferFocusBackward();
      }

      _textArea.notifyCursorListeners();

      _mainSelMan.getSelectionRange().syncSelectionBar();
   }

  /**
   * looks if 1. a CAL comp exists; 2. we are in the last line and 3. if any selection is active
   * there
   *
   * @return <code>true</code> if
   *         <ol><li>a CAL comp exists
   *             <li>we are in the last line
   *             <li>and some selection is active
   *         </ol>.
   */
  private boolean isOnSelectedCalLine() {
    // if in the Last IL Line do NOT do anything if the last Composite is a CAL
    // and selection is going on there.

    CodeBlockManager codeManager = _textArea.getCodeBlockManager();
    int curCompoIndexIEL = codeManager.getIndex( _textArea );
    IEditorComponent nextComponent = codeManager.getIEditorComponent( curCompoIndexIEL + 1 );
    boolean hasNextComponentCAL = false;
    if ( nextComponent != null && nextComponent instanceof BlockPanel ) {
      hasNextComponentCAL = true;
    }

    boolean isCALSel = false;
    if ( hasNextComponentCAL ) {
      isCALSel = nextComponent.getSelMan().isSelected();
    }
    // True only when the caret is on the last line and the following BlockPanel has an active
    // selection.
    return (isCALSel && _textArea.getCaretLine() == _textArea.getLineCount() - 1);
  }

   /**
    * Moves the caret by one character (or one word with Ctrl) to the right.
    * If the caret cannot move any further, the focus is transferred to the next component.
    * @param evt - KeyEvent on the local KeyListener
    */
   private void moveNextChar(KeyEvent evt) {
     InputHandler.setTriggerInUnlockPosition();

     // ways around Selections
     if ( !_mainSelMan.getSelectionRange().isNull() && _mainSelMan.getSelectionRange().isBarDrivenSelectionModeOn() ) {
       _mainSelMan.clearSelection();
     }

     boolean shiftDown = CodeBlockUtils.isShiftModifier(evt.getModifiersEx());
     boolean ctrlDown = CodeBlockUtils.isCtrlModifier(evt.getModifiersEx());
     boolean nextChar = true;

     // if in the last IL line do NOT do anything if the
     // next Composite is a CAL and selection is going on there.
     if ( !_mainSelMan.getSelectionRange().isBarDrivenSelectionModeOn() && shiftDown && isOnSelectedCalLine() ) {
         return;
     }

     // Update Text at the end of line before caret move;
     // this is only for the last char in the current line!
     if (isCaretAtLineEnd()){
          // The line is committed while the caret is still on it, before the move to the next
          // line.
          updateLineInModel(_textArea.getCaretLine());
     }

     if ( !ctrlDown ) {
        // normal forward 1 char
       nextChar= InputHandler.gotoNextChar(_textArea, shiftDown);
       }
     else {
       // forward by word
       nextChar = InputHandler.gotoNextWord(_textArea, shiftDown);
        // When a word jump lands at column 0, it has crossed into a new line, so the line above is
        // committed.
        if ( isCaretAtLineStart() ) {
          // moved into a new line; update the previous one
            updateLineInModel(_textArea.getCaretPosition().getY()-1);
        }
     }
     //If there are no more chars to move ahead, then transfer focus to the next component
     if (!nextChar){
        _textArea.transferFocus();
     }
     // notify the LangPrims about CursorPos
     _textArea.notifyCursorListeners();
   }

    /**
    * Moves the caret by one character (or one word with Ctrl) to the left.
    * If the caret cannot move any further, the focus is transferred to the previous component.
    * @param evt - KeyEvent on the local KeyListener
    */
   private void movePrevChar(KeyEvent evt) {
     InputHandler.setTriggerInUnlockPosition();

     // ways around Selections
     if ( !_mainSelMan.getSelectionRange().isNull() && _mainSelMan.getSelectionRange().isBarDrivenSelectionModeOn() ) {
       _mainSelMan.clearSelection();
     }
     boolean shiftDown = CodeBlockUtils.isShiftModifier(evt.getModifiersEx());
     boolean ctrlDown = CodeBlockUtils.isCtrlModifier(evt.getModifiersEx());

     boolean prevChar = true;

     // if in the last IL line do NOT do anything if the
     // next Composite is a CAL and selection is going on there.
     if ( !_mainSelMan.getSelectionRange().isBarDrivenSelectionModeOn() && shiftDown && isOnSelectedCalLine() ) {
         return;
     }

     if ( !ctrlDown ) {
      // Update the line if cursor is at the beginning
      if (isCaretAtLineStart()){
           updateLineInModel(_textArea.getCaretLine());
      }
      // normal backward 1 char
      prevChar = InputHandler.gotoPrevChar(_textArea, shiftDown);
     }
     else {
       // backward by word
       prevChar = InputHandler.gotoPrevWord(_textArea, shiftDown);
       // When a backward word jump lands at a line end, it has crossed upwards, so the line below
       // is committed.
       if ( isCaretAtLineEnd() ) {
         // moved to last pos of a line; update the following one
          updateLineInModel(_textArea.getCaretPosition().getY()+1);
       }
     }

     // transfer focus to prev composite
     if (!prevChar){
        _textArea.transferFocusBackward();
     }
     // notify the LangPrims about CursorPos
     _textArea.notifyCursorListeners();
   }

  /** Moves the caret to the end of the line, or with Ctrl to the end of the document. */
  private void moveEnd(KeyEvent evt) {
    InputHandler.setTriggerInUnlockPosition();      // needed for undo management
    boolean shiftDown = CodeBlockUtils.isShiftModifier(evt.getModifiersEx());
    if ( !CodeBlockUtils.isCtrlModifier(evt.getModifiersEx()) ) {
      InputHandler.gotoEndOfLine(_textArea, shiftDown);
    }
    else {
      // Before going to the end of document, update the actual line.
      updateLineInModel(_textArea.getCaretPosition().getY());
      InputHandler.gotoDocumentEnd(_textArea, shiftDown);
    }
    _textArea.notifyCursorListeners();
  }

    /** Moves the caret to the start of the line, or with Ctrl to the start of the document. */
  private void moveHome(KeyEvent evt) {
    InputHandler.setTriggerInUnlockPosition();      // needed for undo management
    boolean shiftDown = CodeBlockUtils.isShiftModifier(evt.getModifiersEx());
    if ( !CodeBlockUtils.isCtrlModifier(evt.getModifiersEx()) ) {
      InputHandler.gotoStartOfLine(_textArea, shiftDown);
    }
    else {
      // Before going to the beginning of document, update the actual line.
      updateLineInModel(_textArea.getCaretPosition().getY());
      InputHandler.gotoStartOfDoc(_textArea, shiftDown);
    }
    _textArea.notifyCursorListeners();
  }

  /**
   * Updates the given line in the model of the text area.
   * @param line the line to update
   */
  private void updateLineInModel(int line) {
   _textArea.updateLineInModel(line);
 }
  /**
   * @return boolean value, TRUE if the cursor is at the end of the line, FALSE otherwise
   */
  private boolean isCaretAtLineEnd(){
    // Equality means at end; a caret X beyond the line length would not match.
    return _textArea.getDocument().getLineLen(_textArea.getCaretLine()) == _textArea.getCaretPosition().getX();
  }

  /**
   * @return boolean value, TRUE if the X component of the cursor is 0
   */
  private boolean isCaretAtLineStart(){
    return _textArea.getCaretPosition().getX()==0;
  }

  /**
   * @return boolean value, TRUE if the caret is in the last line
   */
  private boolean isCaretInLastLine(){
    return _textArea.getCaretLine() == _textArea.getLineCount()-1;
  }
}
