/*
 * Backs the one-line label field of a ladder (ICompositeLD) or function-block (ICompositeFB)
 * segment: it keeps the shown text and its attribute runs, and sends each edit to the middletier
 * model. Each insert or removal changes the local string, records an undo edit and calls
 * updateMiddletier, whose first returned item replaces the text through updateText. The label read
 * by doFirstLoad is kept so that Escape can restore it. The inner FocusListener validates the
 * segment when the field loses focus for good and colours the label field by the result.
 */
package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.NotifierHandlerDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.middletiermodel.IAttributedString;
import com.dravera.ie.iec.gui.middletiermodel.IComposite;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeFB;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNIData;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.undo.UndoFieldEdit;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.Color;
import java.text.AttributedString;
import java.util.Iterator;

public class CompositeLabelDocument extends NotifierHandlerDocument {
    private FocusChangeListener _listener;
    /**
     * Shown text; it is overwritten by whatever the middletier hands back in updateText, so a
     * local edit only holds until updateMiddletier answers.
     */
    private String _theString = "";
    private static final char NEW_LINE = '\n';
    private Color _color = Color.BLACK;

    private IAttributedString _oldText;
    private IFBJNIData _oldFBText;
    private IComposite _composite;

    /**
     * Upper bound on the label length, checked in insertString after tabs are expanded; removeText
     * and middletier updates do not check it.
     */
    private static final int MAX_LEN = 14;

    /**
     * Cache built from _currentSet by getAttString; it starts from the empty text, so it has no
     * attributes.
     */
    protected AttributedString _attString = new AttributedString(_theString);

    protected PGDocument.AttributeTextSet[] _currentSet = new PGDocument.AttributeTextSet[0];
    /**
     * Array that _attString was last built from, compared by reference in getAttString.
     */
    protected PGDocument.AttributeTextSet[] _oldSet;

    private EditorComposite _editorComp;

    /**
     * init() runs before _composite is assigned, and doFirstLoad must come last because it reads
     * the composite through getComposite.
     */
    public CompositeLabelDocument(EditorComposite editorComp, IComposite composite) {
        super(editorComp);
        init();
        _composite = composite;
        _editorComp = editorComp;
        doFirstLoad();
    }

    public EditorComposite getEditorComposite() {
        return _editorComp;
    }

    @Override
    public IEditorComponent getIEditorComponent() {
        return _editorComp;
    }

    private IComposite getComposite() {
        return _composite;
    }

    /**
     * Reads the segment label once and keeps it as the old text for processEscapeEvent. A
     * composite of neither type leaves the text empty and both old-text fields null.
     */
    public void doFirstLoad() {
        IComposite composite = getComposite();
        if (composite instanceof ICompositeLD) {
            IAttributedString attString = ((ICompositeLD) composite).getSegmentLabel();
            updateText(attString);
            setOldText(attString);
        } else if (composite instanceof ICompositeFB) {
            IFBJNIData pgdiag = ((ICompositeFB) composite).getSegmentLabel();
            updateText(pgdiag);
            setOldText(pgdiag);
        }
    }

    /**
     * Asks the composite to validate its segment and shows the first item returned, if it is of
     * the expected type; an empty list leaves the text unchanged.
     */
    public void validateSegment() {
        IComposite composite = getComposite();
        if (composite instanceof ICompositeLD) {
            Iterator iter = ((ICompositeLD) composite).ValidateSegment().getAttributedStringList().iterator();
            if (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof IAttributedString) {
                    IAttributedString outAttString = (IAttributedString) obj;
                    updateText(outAttString);
                }
            }
        } else if (composite instanceof ICompositeFB) {
            Iterator iter = ((ICompositeFB) composite).validateSegment().getUpdateStructure().getIFBJNIDataList()
                    .iterator();
            if (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof IFBJNIData) {
                    IFBJNIData outAttString = (IFBJNIData) obj;
                    updateText(outAttString);
                }
            }
        }
    }

    /**
     * For ladder segments this validates and takes the first returned string, as validateSegment
     * does; for function-block segments it only re-reads the current label without validating.
     */
    private void loadStringFromMiddletier() {
        IComposite composite = getComposite();
        if (composite instanceof ICompositeLD) {
            Iterator iterator = ((ICompositeLD) composite).ValidateSegment().getAttributedStringList().iterator();
            if (iterator.hasNext()) {
                Object iStr = iterator.next();
                if (iStr instanceof IAttributedString) {
                    IAttributedString attString = (IAttributedString) iStr;
                    updateText(attString);
                }
            }
        } else if (composite instanceof ICompositeFB) {
            IFBJNIData fbdIag = ((ICompositeFB) composite).getSegmentLabel();
            updateText(fbdIag);
        }
    }

    private IAttributedString getOldText() {
        return _oldText;
    }

    private void setOldText(IAttributedString attString) {
        _oldText = attString;
    }

    private IFBJNIData getOldFBText() {
        return _oldFBText;
    }

    private void setOldText(IFBJNIData fbdIag) {
        _oldFBText = fbdIag;
    }

    /**
     * Each tab becomes the text from PGApplicationDefaults.getReplaceTabKey(0); all other
     * characters are copied unchanged.
     */
    private String replaceTabs(String org) {
        char[] in = org.toCharArray();
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '\t') {
                out.append(PGApplicationDefaults.getReplaceTabKey(0));
            } else {
                out.append(in[i]);
            }
        }
        return out.toString();
    }

    /**
     * Sends the whole label s, not a delta. For a composite of neither type, or when the reply
     * list is empty, the local text stays as it was.
     */
    public void updateMiddletier(String s) {
        IComposite composite = getComposite();
        if (composite instanceof ICompositeLD) {
            Iterator iter = ((ICompositeLD) composite).UpdateSegment(s).getAttributedStringList().iterator();
            if (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof IAttributedString) {
                    IAttributedString outAttString = (IAttributedString) obj;
                    updateText(outAttString);
                }
            }
        } else if (composite instanceof ICompositeFB) {
            Iterator iter = ((ICompositeFB) composite).updateSegment(s).getUpdateStructure().getIFBJNIDataList()
                    .iterator();
            if (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof IFBJNIData) {
                    IFBJNIData outAttString = (IFBJNIData) obj;
                    updateText(outAttString);
                }
            }
        }
    }

    /**
     * Returns the caret position after the insert, or the unchanged offset when nothing was
     * inserted.
     */
    @Override
    public int insertString(String s, int offset) {
        int returnVal = offset;
        if (getEditorComposite() != null && !getEditorComposite().isReadOnly()) {
            // Text containing a line break is dropped entirely, because the label holds a single
            // line.
            int pos = s.indexOf(NEW_LINE);
            if (pos == -1) {
                String oldVal = getText();

                s = replaceTabs(s);

                // The limit counts the expanded text: with 12 characters present, inserting "abc"
                // gives 15 > 14, so the insert is dropped and offset is returned unchanged.
                if (s.length() + _theString.length() <= MAX_LEN) {
                    // offset must lie within 0 to the current length, or substring throws.
                    _theString = _theString.substring(0, offset) + s + _theString.substring(offset);
                    returnVal = offset + s.length();

                    // oldVal was read before the change and getText() now gives the locally edited
                    // string, so undo restores the exact text before the insert.
                    UndoFieldEdit edit = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                            .getIndex(getIEditorComponent()), UndoUtils.getTextAreaIndex(this), oldVal, getText(),
                            offset);
                    UndoMgr undoMngr = UndoUtils.getUndoMngr();
                    if (undoMngr != null) {
                        // Inside a running transaction the edit joins it; otherwise it becomes its
                        // own atomic undo step.
                        if (undoMngr.hasTransactionStarted()) {
                            undoMngr.addEdit(edit);
                        } else {
                            undoMngr.addAtomicEdit("Label Char Insert", edit);
                        }
                    }
                    updateMiddletier(_theString);
                }
            }
            // Listeners are told and the code manager is marked modified even when the insert was
            // dropped.
            informListeners();
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
        }
        return returnVal;
    }

    @Override
    public int removeText(int offset, int length) {
        if (getEditorComposite() != null && !getEditorComposite().isReadOnly()) {
            String oldVal = getText();

            // offset + length must not exceed the text length, or substring throws; for "ABCDE"
            // with offset 1 and length 2 the result is "ADE".
            _theString = _theString.substring(0, offset) + _theString.substring((offset + length));

            updateMiddletier(_theString);

            informListeners();
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
            // Unlike insertString, this edit is built after updateMiddletier, so its new value is
            // the text the middletier sent back.
            UndoFieldEdit edit = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                    .getIndex(getIEditorComponent()), UndoUtils.getTextAreaIndex(this), oldVal, getText(),
                    offset);
            UndoMgr undoMngr = UndoUtils.getUndoMngr();
            if (undoMngr != null) {
                if (undoMngr.hasTransactionStarted()) {
                    undoMngr.addEdit(edit);
                } else {
                    undoMngr.addAtomicEdit("Label Char Remove", edit);
                }
            }
            return offset;
        }
        return offset;
    }

    /**
     * _theString is replaced first; when the attribute bytes are null the old attribute runs stay
     * and listeners are not told, so text and attributes can briefly disagree.
     */
    protected void updateText(IAttributedString attString) {
        _theString = attString.getString();
        byte[] attBytes = attString.getAttributes();
        if (attBytes == null) {
            return;
        }
        _currentSet = CodeBlockUtils.createAttrTextSets(_theString, attBytes);
        informListeners();
    }

    /**
     * Same steps as the ladder variant, reading the string and its attribute bytes from the
     * function-block data.
     */
    protected void updateText(IFBJNIData pgdiag) {
        _theString = pgdiag.getString();
        byte[] attBytes = pgdiag.getStringAttr();
        if (attBytes == null) {
            return;
        }
        _currentSet = CodeBlockUtils.createAttrTextSets(_theString, attBytes);
        informListeners();
    }

    @Override
    public String getText() {
        return _theString;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public Color getColor() {
        return _color;
    }

    // Validates the segment label and moves the focus up.
    @Override
    public void processEnterEvent() {
        validateSegment();
        processUpArrowEvent();
    }

    // Restores the previous label text and moves the focus down.
    @Override
    public void processEscapeEvent() {
        // Old text is set only by doFirstLoad, so Escape goes back to the label read at
        // construction, not to the last validated one.
        if (getComposite() instanceof ICompositeLD) {
            updateText(getOldText());
        } else if (getComposite() instanceof ICompositeFB) {
            updateText(getOldFBText());
        }
        // The restored text is sent to the middletier too, so the model drops the abandoned edit
        // before the field owner redraws.
        updateMiddletier(_theString);
        PGTextArea.getFieldOwner().doDocumentUpdate();
        processDownArrowEvent();
    }

    @Override
    public void processDownArrowEvent() {
        // next is the following component in focus order; a container gets focus on its first
        // element rather than on itself.
        if (next != null) {
            if (next instanceof CompositeContainer) {
                ((CompositeContainer) next).focusFirstElement(true);
            } else {
                next.requestFocus();
            }
        }
    }

    @Override
    public void processShiftDownArrowEvent() {
    }

    @Override
    public void processShiftUpArrowEvent() {
    }

    @Override
    public void processUpArrowEvent() {
        // prev is the preceding component in focus order; a container gets focus on its last
        // element.
        if (prev != null) {
            if (prev instanceof CompositeContainer) {
                ((CompositeContainer) prev).focusLastElement(true);
            } else {
                prev.requestFocus();
            }
        }
    }

    @Override
    public void processShiftTabEvent() {
    }

    @Override
    public void processTabEvent() {
    }

    @Override
    public void manualUpdate() {
    }

    @Override
    public AttributedString getAttString() {
        // Reference check: updateText always stores a new array, so the AttributedString is
        // rebuilt only after the attributes change and reused on repeated calls.
        if (_currentSet != _oldSet) {
            _attString = CodeBlockUtils.createAttStringFromAttTextSet(getAttributes());
            _oldSet = _currentSet;
        }
        return (_attString);
    }

    @Override
    public PGDocument.AttributeTextSet[] getAttributes() {
        return (_currentSet);
    }

    /**
     * Made once and reused; the owner given on the first call stays bound, and later owner
     * arguments are ignored.
     */
    public FocusChangeListener getFocusListener(PGTextArea owner) {
        if (_listener == null) {
            _listener = new FocusListener(owner);
        }
        return (_listener);
    }

    /**
     * Focus listener that validates the segment label when its text area loses the focus.
     */
    protected class FocusListener implements FocusChangeListener {
        private PGTextArea _owner;

        FocusListener(PGTextArea owner) {
            _owner = owner;
        }

        @Override
        public void FocusChanged(FocusChangedEvent e) {
            // Runs on every focus change seen, not just this owner's: whenever a label text area
            // gains focus, the editor selection is cleared and that field's text is selected.
            IPGComponent compFocus = e.getFocusGainedComponent();
            if (compFocus instanceof CompositeLabelTextArea) {
                if (getEditorComposite() != null) {
                    getEditorComposite().getSelMan().clearSelection();
                }
                ((CompositeLabelTextArea) compFocus).selectAll(false);
            }
            if (e.getFocusLostComponent() == _owner) {
                // Temporary losses, such as focus going to another window, do not trigger
                // validation.
                if (!e.isTemporary()) {
                    // Nothing to validate while the editor is closing.
                    if (getEditorComposite().isClosing()) {
                        return;
                    }
                    // Validate the segment label.
                    validateSegment();
                    // Segments are refreshed after validation, so the validity checked below
                    // reflects the label just entered.
                    CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().updateSegments();

                    // A composite of neither type counts as valid and gets the light gray
                    // background.
                    boolean isOk = true;
                    IComposite composite = getComposite();
                    if (composite instanceof ICompositeLD) {
                        isOk = ((ICompositeLD) composite).isSegmentValid();
                    } else if (composite instanceof ICompositeFB) {
                        isOk = ((ICompositeFB) composite).isSegmentValid();
                    }

                    if(!isOk){
                        getEditorComposite().getNetworkLabelField().setBackGround(Color.RED);
                    } else {
                        getEditorComposite().getNetworkLabelField().setBackGround(Color.LIGHT_GRAY);
                    }
                }
            }
        }
    }
}
