/*
 * Edits the symbol text of one parameter, identified by type and index, in a CAL code block and
 * keeps it in step with the composite model. Each insert or removal rebuilds the whole line and
 * writes it through InsertLine with code 2. It then reloads the symbol and its attributes from the
 * parameter, pushes the address text into the opposite document, marks the code manager modified
 * and records an UndoFieldEdit. Up and Shift-Tab focus the opposite document; Down, Enter and Tab
 * hand focus to the container's next address pair. Escape restores _oldText, which only
 * doGetFieldInfo refreshes.
 */
package com.dravera.ie.iec.gui.editor.codeblock.cal;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IParameterDataCalIL;
import com.dravera.ie.iec.gui.undo.UndoFieldEdit;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.event.KeyEvent;

public class SymbolDoc extends BPDocument {
    private short _type;

    private int _index;

    private ICompositeCalIL _compo;

    private BPContainer _container;

    private boolean _readOnly = false;

    /**
     * Last symbol text seen by doGetFieldInfo and the value Escape restores; it stays empty until
     * doGetFieldInfo first runs, because doFirstLoad does not set it.
     */
    private String _oldText = ""; //$NON-NLS-1$

    /**
     * Maximale Laenge eines Symbols.
     */
    private static int SYMBOL_LIMIT = 32;

    private final IEditorComponent _composite;

    private BPTextDocumentListener _docListener;

    /**
     * Creates a new SymbolDoc object.
     */
    public SymbolDoc(ICompositeCalIL composite, short type, int index,
        BPContainer container, BlockPanel blockPanel, IEditorComponent c) {
        // The same composite, type and index go to the superclass, but are also kept here for the
        // later GetParameter and InsertLine calls.
        super(composite, type, index, blockPanel, c);
        _compo = composite;
        _index = index;
        _type = type;
        _container = container;
        _composite = c;
    }

    @Override
    public IEditorComponent getIEditorComponent() {
        return _composite;
    }

    @Override
    protected void doFirstLoad(ICompositeCalIL composite, short type, int index) {
        IParameterDataCalIL param = composite.GetParameter(type, index);
        updateText(param.getM_awcSymText(), param.getM_abSymAttr());
    }

    @Override
    public void doGetFieldInfo() {
        // Rereads the parameter each time and recalculates both this field's strings and the
        // paired address field's strings.
        IParameterDataCalIL param = _compo.GetParameter(_type, _index);

        String txt = param.getM_awcSymText();
        updateText(txt, param.getM_abSymAttr());
        this.getTextArea().calcStrings();
        this.getOppositeDocument().getTextArea().calcStrings();

        // A document update is only triggered when the model's symbol differs from the last one
        // seen.
        if (!_oldText.equals(txt)) {
            _oldText = txt;
            this.getTextArea().doDocumentUpdate();
        }
    }

    @Override
    public int insertString(String insert, int pos) {
        // When the document reports itself invalid, nothing is inserted and the caret stays where
        // it was.
        if (this.checkInvalid()) {
            return pos;
        }

        // SYMBOL_LIMIT caps the text at 32 characters. With 30 characters and an insert of "ABCD",
        // the total of 34 is too long, so the insert is cut to "AB". At exactly 32 characters, or
        // when read-only, the insert is rejected.
        if (_readOnly ||
                (this.getText().length() + insert.length() > SYMBOL_LIMIT)) {
            if (_readOnly || (this.getText().length() == SYMBOL_LIMIT)) {
                return pos;
            } else {
                insert = insert.substring(0,
                        SYMBOL_LIMIT - this.getText().length());
            }
        }

        // An insert containing a tab or newline is dropped whole, and the caret is returned
        // unchanged.
        if ((insert.indexOf('\t') == -1) && (insert.indexOf('\n') == -1)) {
            String before = this.getText().substring(0, pos);
            String after = this.getText().substring(pos);
            String newStr = before + insert + after;
            String oldStr = this.getText();
            // The full new line is handed to the model rather than only the inserted part, and the
            // displayed text is then taken from the model.
            _compo.InsertLine(_type, (short) 2,
                _index, newStr);

            IParameterDataCalIL param = _compo.GetParameter(_type, _index);
            updateText(param.getM_awcSymText(), param.getM_abSymAttr());
            // The address half comes from the same parameter, so the paired field shows whatever
            // the model now holds.
            this.getOppositeDocument().setAlreadyValidatedText(param.getM_awcAddrText(),
                param.getM_abAddrAttr());

            //call modification handler
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                .setModified();

            // The new text for undo is read after the reload, so it is the model's version, not
            // the locally built string.
            UndoFieldEdit edit = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame()
                                                                 .getCodeManager()
                                                                 .getIndex(_composite),
                    UndoUtils.getTextAreaIndex(this), oldStr, this.getText(),
                    pos);
            UndoMgr um = UndoUtils.getUndoMngr();

            // Without an undo manager no edit is recorded. Inside a running transaction the edit
            // joins it; otherwise it becomes its own atomic edit.
            if (um != null) {
                if (um.hasTransactionStarted()) {
                    um.addEdit(edit);
                } else {
                    um.addAtomicEdit("Field Edit Symbol Char Insert", edit); //$NON-NLS-1$
                }
            }

            // The caret is clamped because the model may return a shorter text. For example, pos 3
            // plus an insert of 2 gives 5, but a model text of 4 characters yields 4.
            return Math.min(pos + insert.length(), this.getText().length());
        } else {
            return pos;
        }
    }

    @Override
    public int removeText(int selectionStart, int selectionEnd) {
        // Removal only happens when the field is not read-only and the panel reports it is not
        // block-updateable; either way the caret goes to selectionStart.
        if (!_readOnly && !_panel.isBlockUpdateable()) {
            String before = this.getText().substring(0, selectionStart);
            String after = this.getText().substring(selectionEnd +
                    selectionStart);
            String newStr = before + after;
            String oldStr = this.getText();
            _compo.InsertLine(_type, (short) 2,
                _index, newStr);

            IParameterDataCalIL param = _compo.GetParameter(_type, _index);
            updateText(param.getM_awcSymText(), param.getM_abSymAttr());
            this.getOppositeDocument().setAlreadyValidatedText(param.getM_awcAddrText(),
                param.getM_abAddrAttr());

            //call modification handler
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                .setModified();

            UndoFieldEdit edit = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame()
                                                                 .getCodeManager()
                                                                 .getIndex(_composite),
                    UndoUtils.getTextAreaIndex(this), oldStr, getText(),
                    selectionStart);
            // As with insertion, the undo edit is only recorded when an undo manager exists.
            UndoMgr um = UndoUtils.getUndoMngr();

            if (um != null) {
                if (um.hasTransactionStarted()) {
                    um.addEdit(edit);
                } else {
                    um.addAtomicEdit("Field Edit Char Removed", edit); //$NON-NLS-1$
                }
            }

            return selectionStart;
        } else {
            return selectionStart;
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // The superclass handles the key first; if it consumed the event, the arrow navigation
        // below is skipped.
        super.keyPressed(e);

        if (e.isConsumed()) {
            return;
        }

        if (e.getKeyCode() == KeyEvent.VK_UP) {
            this.getOppositeDocument().getTextArea().requestFocus();
        } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            _container.moveToNextAddressPair(this.getTextArea());
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public boolean isReadOnly() {
        return _readOnly;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
    }

    /**
     * Behandlung des Events ENTER.
     */
    @Override
    public void processEnterEvent() {
        _container.moveToNextAddressPair(this.getTextArea());
    }

    /**
     * Behandlung des Events ESCAPE.
     */
    @Override
    public void processEscapeEvent() {
        // Restoring goes through the normal remove and insert paths, so the read-only check, the
        // length limit and undo recording all apply to it.
        this.removeText(0, this.getText().length());
        this.insertString(_oldText, 0);
        _container.repaint();
        // Once the text is restored, the container is repainted and the document is refreshed by
        // manualUpdate.
        this.manualUpdate();
    }

    /**
     * Behandlung des Events SHIFT TAB.
     */
    @Override
    public void processShiftTabEvent() {
        this.getOppositeDocument().getTextArea().requestFocus();
    }

    /**
     * Behandlung des Events TAB.
     */
    @Override
    public void processTabEvent() {
        _container.moveToNextAddressPair(this.getTextArea());
    }

    @Override
    public boolean isClosing() {
        // Closing state is taken from the owning container.
        return _container.isClosing();
    }

    /**
     * Behandlung des Events UP ARROW.
     */
    @Override
    public void processUpArrowEvent() {
    }

    /**
     * Behandlung des Events DOWN ARROW.
     */
    @Override
    public void processDownArrowEvent() {
    }

    /**
     * Behandlung des Events SHIFT UP ARROW.
     */
    @Override
    public void processShiftUpArrowEvent() {
    }

    /**
     * Behandlung des Events SHIFT DOWN ARROW.
     */
    @Override
    public void processShiftDownArrowEvent() {
    }

    public void setDocumentListener(BPTextDocumentListener docListener) {
        _docListener = docListener;
    }
}
