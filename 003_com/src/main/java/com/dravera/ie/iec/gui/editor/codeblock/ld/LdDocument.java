/*
 * Keeps the text of one ladder-diagram field, located by logical x/y coordinates in a composite,
 * and routes every edit through the model. An insert or remove splices the local text, sends the
 * whole candidate string to the model's InsertFieldInformation, and takes the first returned
 * attributed string as the new text and attribute sets; updateText then notifies every document
 * listener. Each such edit is also recorded with the undo manager. When the owning text area loses
 * focus with changed text, GetFieldInformation validates it, may refresh the opposite document,
 * and stores the result as the old text that escape restores.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.AssignmentListAdapter;
import com.dravera.ie.iec.gui.editor.codeblock.common.AddressField;
import com.dravera.ie.iec.gui.editor.codeblock.common.CommonTextDocument;
import com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler;
import com.dravera.ie.iec.gui.middletiermodel.IAttributedString;
import com.dravera.ie.iec.gui.middletiermodel.IAttributedStringList;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.undo.UndoFieldEdit;
import com.dravera.ie.iec.gui.undo.UndoFieldEditWithCal;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.Point;
import java.text.AttributedString;
import java.util.Iterator;
import java.util.Vector;

/**
 * <code>LdDocument</code> is the text document used for the LD<br>
 * textareas. It also<br>
 * handles the updates to the editor and model data.
 *
 */
public class LdDocument extends CommonTextDocument implements PGDocument, ITextEventHandler,  ILadderDocument
{
    /**
     * Logical coordinates of the field, passed unchanged to every InsertFieldInformation and
     * GetFieldInformation call.
     */
    protected int _logX;
    protected int _logY;
    /**
     * Current displayed string; edits splice it first, then updateText overwrites it with the
     * model's version, which can differ from the spliced text.
     */
    protected String _text = "";
    protected AttributedString _attString = new AttributedString(_text);
    /**
     * getAttString compares _currentSet with _oldSet by reference to decide whether the cached
     * AttributedString is stale.
     */
    protected AttributeTextSet[] _currentSet = new AttributeTextSet[0];
    protected AttributeTextSet[] _oldSet;
    protected IElementLD _element;
    /**
     * Receives the second string returned by GetFieldInformation in doGetFieldInfo.
     */
    protected LdDocument _oppositeDoc;
    /**
     * Created lazily by getFocusListener, so the first PGTextArea passed in stays the owner for
     * every later call.
     */
    protected FocusListener _focusListener = null;
    protected boolean _valid = true;
    protected boolean _modified = false;
    /**
     * Last model-validated text, compared against the current text on focus loss and restored by
     * escape; it is set only when the model returns an IAttributedString as the first entry.
     */
    private IAttributedString _oldText;
    protected boolean _readOnly = false;

    /**
     * Listeners are notified in updateText, each cast to PGDocumentListener.
     */
    Vector _docListeners = new Vector();
    protected ICompositeLD _compo;

    /**
     * @param compo      the model that this document is part of
     * @param logX           x index into the <code>IElementLD</code> model
     * @param logY           y index into the element matrix
     * @param parent     the element this document is associated with
     * @param editor     the editor component owning this document
     */
    public LdDocument(ICompositeLD compo, int logX, int logY, IElementLD parent, IEditorComponent editor)
    {
        // Registering this document as the text event handler is what routes the escape key to
        // processEscapeEvent.
        super(null, editor);
        super.registerTextEventHandler(this);
    
        _compo = compo;
        _logX = logX;
        _logY = logY;
        _element = parent;

        // Runs during construction, so an overriding subclass sees its own fields not yet
        // initialized.
        doFirstLoad(parent.get_lstData());
    }

    protected void doFirstLoad(IAttributedStringList stringList)
    {
        // Only the first entry of the element's list is used; if the list is empty or that entry
        // is not an IAttributedString, the text stays empty.
        Iterator it = stringList.getAttributedStringList().iterator();
        Object obj;
        if (it.hasNext())
        {
            obj = it.next();
            if(obj instanceof IAttributedString)
            {
                IAttributedString attString = (IAttributedString)obj;
                updateText(attString);
                setOldText(attString);
            }
        }
    }

    public void setOppositeDocument(LdDocument oppositeDoc)
    {
        _oppositeDoc = oppositeDoc;
    }

    public LdDocument getOppositeDocument()
    {
        return _oppositeDoc;
    }

    public void setAlreadyValidatedText(IAttributedString text)
    {
        updateText(text);
    }

    public FocusChangeListener getFocusListener(PGTextArea owner)
    {
        if(_focusListener == null)
            _focusListener = new FocusListener(owner);

        return _focusListener;
    }

    /**
     * See superclass.  Inserts the text and validates it.  After the validation,<br>
     * the content is retrieved and displayed.<br>
     */
    public int insertString(String address, int pos)
    {
        // A read-only document ignores the edit and returns pos, leaving the caret where it was.
        if(_readOnly)
            return pos;
        
        String oldText = getText();
        // Input containing a newline is not spliced in, yet the model is still called, the
        // document is marked modified and an undo edit is still recorded. Example: text "I1",
        // inserting ".2" at pos 2 gives "I1.2".
        if(address.indexOf('\n') == -1)// ignore new lines
        {
            _text = _text.substring(0, pos) + address + _text.substring(pos);
        }
        // The model receives the whole candidate text, not just the inserted part; if its first
        // entry is not an IAttributedString, _text keeps the spliced value.
        Iterator it = _compo.InsertFieldInformation(_logX, _logY, 0, _text).getAttributedStringList().iterator();
        if (it.hasNext())
        {
            Object obj = it.next();
            if(obj instanceof IAttributedString)
            {
                IAttributedString attString = (IAttributedString)obj;
                updateText(attString);
            }
        }

        setModified(true);
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
        
        //create the undo operations for the inserted text
        UndoFieldEditWithCal undoCal = createUndoWithCalObjIfNecessary(oldText);
        // Stores the text before and after the model call plus pos, keyed by the composite index
        // in the current frame and the index of this text area.
        UndoFieldEdit undoObj = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(getIEditorComponent()), UndoUtils.getTextAreaIndex(this), oldText, getText(), pos);
        UndoMgr undoMngr = UndoUtils.getUndoMngr();
        if (undoMngr != null)
        {
            // An open transaction absorbs the edits; otherwise they get their own transaction, so
            // the field edit and any CAL edit undo as one step.
            if(undoMngr.hasTransactionStarted())
            {
                undoMngr.addEdit( undoObj );
                if(undoCal != null)
                    undoMngr.addEdit( undoCal );
            }
            else
            {
                undoMngr.beginTransaction("Undo LD Field Edit Char Insert");
                undoMngr.addEdit( undoObj );
                if(undoCal != null)
                    undoMngr.addEdit( undoCal );
                undoMngr.endTransaction();
            }
        }
        
        // Caret goes after the inserted text but never past the model's text. Example: "I1" plus
        // ".2" at 2 returns 4; if the model returned only "I1", the result is min(2, 4) = 2.
        return Math.min(getText().length(), pos + address.length());
    }

    /**
     * remove text from the model
     */
    public int removeText(int pos, int len)
    {
        if(_readOnly)
            return pos;
        
        String oldText = getText();
        
        // pos + len must lie within _text, or substring throws. Example: "I1.2" with removeText(2,
        // 2) becomes "I1".
        _text = _text.substring(0, pos) + _text.substring(pos + len);

        Iterator it = _compo.InsertFieldInformation(_logX, _logY, 0, _text).getAttributedStringList().iterator();

        if (it.hasNext())
        {
            Object obj = it.next();
            if(obj instanceof IAttributedString)
            {
                IAttributedString attString = (IAttributedString)obj;
                updateText(attString);
            }
        }
        
        setModified(true);
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
        
        //create the undo operations for the removed text
        UndoFieldEditWithCal undoCal = createUndoWithCalObjIfNecessary(oldText);        
        UndoFieldEdit undoObj = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(getIEditorComponent()), UndoUtils.getTextAreaIndex(this), oldText, getText(), pos);
        UndoMgr undoMngr = UndoUtils.getUndoMngr();
        if (undoMngr != null)
        {
            if(undoMngr.hasTransactionStarted())
            {
                undoMngr.addEdit( undoObj );
                if(undoCal != null)
                    undoMngr.addEdit( undoCal );
            }
            else
            {
                undoMngr.beginTransaction("Undo LD Field Edit Char Remove");
                undoMngr.addEdit( undoObj );
                if(undoCal != null)
                    undoMngr.addEdit( undoCal );
                undoMngr.endTransaction();
            }
        }
        
        // After a removal the caret stays at the start of the removed range.
        return pos;
    }
    
    /**
     * Creates an undo object that handles the uncommitted assignments
     * inside LD CALs and FBs for undo and redo operations.
     * @param oldText String containing the old text. 
     * @return UndoFieldEditWithCal undo operation or null if no undo operation is necessary.
     */
    private UndoFieldEditWithCal createUndoWithCalObjIfNecessary(String oldText)
    {
        UndoFieldEditWithCal undoCal = null;
        
        UndoMgr undoMngr = UndoUtils.getUndoMngr();
        // Only elements of LD type 42 or 39 whose old text is accepted by UndoUtils.isValidLDFBCal
        // get this extra undo object; callers invoke this after the model has already taken the
        // new text.
        if(undoMngr != null && (_element.getLDType() == 42 || _element.getLDType() == 39) && UndoUtils.isValidLDFBCal(oldText, getIEditorComponent()))
        {
            //replicate selection
            IPositionList selectionBefore = UndoUtils.replicateCompositeSelectionInList(getIEditorComponent());
            // The CAL frame may be added to the replicated selection before it is copied, so the
            // snapshot covers the call as well.
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler().addCalFrameToSelectionIfNecessary(selectionBefore);
            
            //copy selection
            IClipboard selectionBeforeData = UndoUtils.copyReplicatedCompositeSelection(selectionBefore);
            
            undoCal = new UndoFieldEditWithCal(selectionBefore,selectionBeforeData,UndoUtils.getTextAreaIndex(this));
        }
        return undoCal;
    }
    /**
     * Each call builds a new attribute set array from the model's attribute bytes, which makes
     * getAttString rebuild its cache, and then notifies every listener in order.
     */
    protected void updateText(IAttributedString attString)
    {
        _text=attString.getString();
        byte[] bArray = attString.getAttributes();
        _currentSet = CodeBlockUtils.createAttrTextSets(_text,bArray);

        int size = _docListeners.size();
        for(int i=0; i<size; i++)
            ((PGDocumentListener)_docListeners.get(i)).textChanged();
    }

    public void doGetFieldInfo()
    {
        // Validates the current text with the model; the first returned string becomes both this
        // field's text and its old text.
        Iterator it = _compo.GetFieldInformation(_logX, _logY, 0, getText()).getAttributedStringList().iterator();

        if (it.hasNext())
        {
            Object obj = it.next();
            if(obj instanceof IAttributedString)
            {
                IAttributedString attString = (IAttributedString)obj;
                updateText(attString);
                setOldText(attString);
            }
            // The second returned string goes to the opposite document as already validated text
            // and its old text, when an opposite document is set.
            obj = it.next();
            if(obj instanceof IAttributedString)
            {
                IAttributedString attString = (IAttributedString)obj;
                LdDocument opp = getOppositeDocument();
                if(opp != null)
                {
                    opp.setAlreadyValidatedText(attString);
                    opp.setOldText(attString);
                }
            }

        }
    }

    //implementation of PGDocument interface

    public AttributedString getAttString()
    {
        // Rebuilds only when updateText has replaced the attribute set array since the last call;
        // otherwise the cached AttributedString is returned.
        if(_currentSet != _oldSet)
        {
            _attString = CodeBlockUtils.createAttStringFromAttTextSet(getAttributes());
            _oldSet = _currentSet;
        }
        return _attString;
    }

    public String getText()
    {
        return _text;
    }

    public AttributeTextSet[] getAttributes()
    {
        return _currentSet;
    }

    public void manualUpdate()
    {
        // Validation comes first so that the field owner refreshes with the model's text.
        doGetFieldInfo();
        PGTextArea.getFieldOwner().doDocumentUpdate();
    }

    public void setValid(boolean valid)
    {
        _valid = valid;
    }

    public boolean isValid()
    {
        return _valid;
    }

    public void setModified(boolean modified)
    {
        _modified = modified;
    }

    public boolean isModified()
    {
        return _modified;
    }

    public void addDocumentListener(PGDocumentListener l)
    {
        _docListeners.add(l);
    }

    public void removeDocumentListener(PGDocumentListener l)
    {
        _docListeners.remove(l);
    }

    protected class FocusListener implements FocusChangeListener
    {
        private PGTextArea _owner;

        public FocusListener(PGTextArea owner)
        {
            _owner = owner;
        }

        /**
         * Commits only when this owner lost focus permanently to a different component, the
         * document is valid, and the text differs from the last validated text.
         */
        public void FocusChanged(FocusChangedEvent e)
        {
            //if the component lost focus to another component and the content of the text
            //area was changed, commit the changes to the model.
            if(e.getFocusLostComponent() == _owner && isValid() && !(getText().equals(getOldText().getString())) && !e.isTemporary() && e.getFocusGainedComponent() != e.getFocusLostComponent())
            {
                String oldText = getText();
                
                // The frame's undo manager is required here; without it the commit aborts with a
                // SevereRuntimeException.
                UndoMgr undoMngr  = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();
                if(undoMngr == null)
                    throw new SevereRuntimeException("Undo manager was not found !");
                // A transaction is opened only if none is open, and only a transaction opened here
                // is closed here, so an outer transaction stays intact.
                boolean createdTransaction = false; //check needed if transaction was committed during method call
                if(!undoMngr.hasTransactionStarted())
                {
                    undoMngr.beginTransaction("");
                    createdTransaction = true;
                }
                
                //validate the text against the model
                doGetFieldInfo();
                
                String newText = getText();
                // An undo edit is recorded only when validation changed the text; pos -1 is passed
                // as the position.
                if(!oldText.equals(newText))
                {//create the operation
                    undoMngr.addEdit(new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex((_owner.getDocument()).getIEditorComponent()), UndoUtils.getTextAreaIndex(_owner.getDocument()), oldText, newText, -1 ));
                }
                
                if(createdTransaction)
                {
                    undoMngr.endTransaction();
                }
                // Cleared after the commit, whether or not validation changed the text.
                setModified(false);
            }
            else if(e.getFocusGainedComponent() == _owner && _owner instanceof AddressField)
            {//update the assignment list for the position of the focused AddressField
                // On gaining focus, an address field updates the assignment list with the model
                // position found at its absolute coordinates.
                AddressField focused = (AddressField)_owner;
                LDComposite comp = null;
                if(focused.getRealOwner() instanceof LDComposite)
                {
                    comp = (LDComposite)focused.getRealOwner();
                }
                LDContainer container = (LDContainer)comp.getContainer();
                AssignmentListAdapter adapt =comp.getCodeBlockManager().getAssignmentListAdapter();
                
                Point position = focused.getAbsolutePosition();
	            adapt.update(comp.getPositionFromXY(position.x, position.y));
            }
        }
    }

    protected void doEscapeAction()
    {
        // Escape discards uncommitted edits by reapplying the last validated text and its
        // attributes, which also notifies listeners.
        updateText(getOldText());
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.ld.ILadderDocument#update()
     */
    public void update()
    {
        doGetFieldInfo();
    }
    
    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.ld.ILadderDocument#setReadOnly(boolean)
     */
    public void setReadOnly(boolean readOnly)
    {
        _readOnly = readOnly;
    }

    public boolean isReadOnly()
    {
        return _readOnly;
    }
    
    public IAttributedString getOldText()
    {
        return _oldText;
    }
    
    public void setOldText(IAttributedString oldText)
    {
        _oldText = oldText;
    }
    
    public String getOldString()
    {
        // Relies on an old text having been set by doFirstLoad or doGetFieldInfo.
        return getOldText().getString();
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler#processEnterEvent()
     */
    public void processEnterEvent()
    {
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler#processEscapeEvent()
     */
    public void processEscapeEvent()
    {
        doEscapeAction();
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler#processShiftTabEvent()
     */
    public void processShiftTabEvent()
    {
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler#processTabEvent()
     */
    public void processTabEvent()
    {
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler#processDownArrowEvent()
     */
    public void processDownArrowEvent()
    {
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler#processShiftDownArrowEvent()
     */
    public void processShiftDownArrowEvent()
    {
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler#processShiftUpArrowEvent()
     */
    public void processShiftUpArrowEvent()
    {
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler#processUpArrowEvent()
     */
    public void processUpArrowEvent()
    {
    }
}
