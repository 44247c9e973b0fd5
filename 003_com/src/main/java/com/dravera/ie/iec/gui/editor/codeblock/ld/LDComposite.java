package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.VerticalCoords;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.ld.powerflow.LDPowerFlowView;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IComposite;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView;
import com.dravera.ie.iec.gui.undo.UndoLDOperation;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * This class represents a ladder diagram format composite.
 */
public class LDComposite extends EditorComposite implements IEditorComponent
{
    /** elements of the herein represented composite */
    ICompositeLD _compo;
    
    /** what the n.th composite is */
    private int _index = -1;
     
    /** the CodeBlockManager above this editor component */
    private CodeBlockManager _codeMan;

    private LDComposite _this = this;
    
    private boolean _readOnly = false;
    private boolean _addressFocused;
    
    private LDContainer _container;
    
    /**
     * Create an LDComposite object from an ICompositeLD object
     *
     * @param ld The ICompositeLD object that this LDComposite represents
     * @param selMan the selection manager
     * @param index which composite this will represent
     * @param codeManager the container manager above
     */
    public LDComposite(ICompositeLD ld, CodeBlockSelectionManager selMan, int index, CodeBlockManager codeManager)
    {
        super(ld, selMan, codeManager);
        
        _codeMan = codeManager;
        _compo = ld;
        _index = index;
        addFocusListener(new LDFocusListener());
    }

    /**
     * Reformats the layout of the current line after some modifications.
     */
    public void reformatCurrentLine()
    {
        super.reformatCurrentLine();
        
        ((LDContainer) getContainer()).reformatCurrentLine();
    }

    /**
     * Perform an AND operation.
     * @param type the logical operation type
     * */
    public void andElement(short type)
    {
        ((LDContainer) getContainer()).andElement(type);
    }
    
    /**
     * Replace an element at the cursor position.
     * @param type     the logical operation type
     */
    public void replaceElement(short type)
    {
        _container.replaceElement(type);
    }

  /**
    * Perform an OR operation.
    * @param type the logical operation type
    */
    public void orElement(short type)
    {
        ((LDContainer) getContainer()).orElement(type);
    }

 /**
    * Delete an element in the current cursor location.
    */
    public void deleteElement()
    {
        ((LDContainer) getContainer()).deleteElements();
    }

 /**
    * Negate an element at the current cursor position.
    */
    public void negateElement()
    {
        ((LDContainer) getContainer()).negateElement();
    }
    
    /** Jump caret to first element*/
    public void setCaretToFirstLine()
    {
        ((CompositeSelectionManager) getSelMan()).selectFirstElement();
    }
    
    /** Jump caret to last element*/
    public void setCaretToLastLine()
    {
        ((CompositeSelectionManager) getSelMan()).selectLastElement();
    }

    /**
     * Updates the model.
     */
    public void updateModel()
    {
        ((LDContainer) getContainer()).update();
        revalidate();
        repaint();
    }
    
    /**
     * Performs actions contained in the EditorActionEvent and records an undo
     * operation for them.
     * @param action the action being performed
     * @return <b>true</b> if the action was handled
     */
    public boolean executeAction(EditorActionEvent action)
    {
        // A handler higher up the hierarchy gets the first chance; only actions it leaves
        // unhandled reach the LD-specific operations and undo recording below.
        if (super.executeAction(action))
            return true;
        
        // Actions meant for another code block frame are refused here, so undo data is never
        // captured against a frame that is not current.
        if(_codeMan.getOwner() != CodeBlockUtils.getCurrentCodeBlockFrame())
            return false;

        // The selection and its contents are copied before the operation runs, because afterwards
        // the original elements may have been replaced or deleted and could not be restored.
        IPositionList selectionBefore = UndoUtils.replicateCompositeSelectionInList(this);
        // The CAL frame may be added to the captured selection so that undoing also restores the
        // call element belonging to the selection.
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler().addCalFrameToSelectionIfNecessary(selectionBefore);
        IClipboard selectionBeforeData = UndoUtils.copyReplicatedCompositeSelection(selectionBefore);
        
        // The selection rectangle and the current element's bounds are captured before the switch
        // so the undo operation can put the caret and selection back where they were.
        CompositeSelectionManager selMan = (CompositeSelectionManager)_container.getSelMan();
        IRectangle selectionRect = selMan.getSelectionRect();
        CompositeElement current = selMan.getCurrentElement();
        Rectangle currentRect = null;
        if(current != null)
        {
            currentRect = current.getBounds();
        }
        
        // Action types 1, 2, 3, 4 and 6 are handled here; any other type still falls through to
        // record an undo entry and return true.
        switch( action.getActionType() )
        {
            case 1: // AND
                andElement( action.getOperator() );
                // After AND or OR the flag is set to true and passed to the undo operation;
                // replace, delete and negate set it to false.
                _addressFocused = true;
                break;
            case 2: // OR
                orElement( action.getOperator() );
                _addressFocused = true;
                break;
            case 3: // replace
                replaceElement( action.getOperator() );
                _addressFocused = false;
                break;
            case 4: // delete
                deleteElement();
                _addressFocused = false;
                break;
            case 6: // negate
                negateElement();
                _addressFocused = false;
                break;
            default:
                break;
        }
        
        //create and add undo operation to manager 
        IPositionList selectionAfter = UndoUtils.replicateCompositeSelectionInList(this);
        // The same selection state is captured a second time after the operation, so redo can
        // restore the post-operation caret and selection.
        IRectangle selectionRectAfter = selMan.getSelectionRect();
        CompositeElement currentAfter = selMan.getCurrentElement();
        Rectangle currentRectAfter = null;
        if(currentAfter != null)
        {
            currentRectAfter = currentAfter.getBounds();
        }
        
        Point topLeftOfViewPort = UndoUtils.getTopLeftOfViewPort();
        UndoLDOperation op = new UndoLDOperation(selectionBefore, selectionBeforeData, selectionRect, currentRect, selectionAfter, selectionRectAfter, currentRectAfter, topLeftOfViewPort, _addressFocused);
        UndoMgr undoMngr = UndoUtils.getUndoMngr();
        // When a transaction is already open the edit joins it, so one user action undoes as a
        // whole; otherwise it is recorded as its own atomic edit.
        if (undoMngr != null)
        {
            if(undoMngr.hasTransactionStarted())
                undoMngr.addEdit(op);
            else
                undoMngr.addAtomicEdit("", op);
        }
        // Returns true even for unrecognised action types once the frame check has passed.
        return true;
    }

    //########################################
    //Methods which must be implemented
    //########################################

    public short getLanguageType()
    {
        // Fixed language type code that this editor component reports.
        return 2;
    }

    public IEditorComponent getNextComponent()
    {
        int index = _codeMan.getIndex(this);
        // This checks index against the count rather than count - 1, so for the last component
        // index + 1 is passed on; what that lookup returns out of range depends on the
        // CodeBlockManager.
        if(index < _codeMan.getNumIEditorComponents())
            return _codeMan.getIEditorComponent(index + 1);

        return null;
    }

    /**
     * Gets the <code>CallElement</code> for this <code>LDComposite</code>.
     * @return a <code>CallElement</code> that is the call element for this Composite
     */
    public CallElement getCallElement()
    {
        return ((LDContainer) getContainer()).getCallElement();
    }
    
    /**
     * Called from the superclass constructor path, which can run before this class's field
     * initialisers and constructor body; _index may still be -1 at that point.
     */
    protected CompositeContainer createCompositeContainer(IComposite compo, DefaultContainer parentContainer )
    {
        // Focus traversal keys are disabled so Tab and Shift+Tab reach the LD editor instead of
        // moving focus away.
        setFocusTraversalKeysEnabled(false);//WARNING LD has to handle this
        _container = new LDContainer((ICompositeLD) compo, this, _index, parentContainer);
        return _container;
    }

    public void focusFirstLanguagePrimitive()
    {
        ((CompositeSelectionManager) getSelMan()).selectFirstElement();
    }

    public IPowerFlowView getPowerFlowView()
    {
        // A new view object is built on every call from the container's current composite
        // elements.
        return new LDPowerFlowView(this, ((LDContainer) getContainer()),((LDContainer) getContainer()).getCompositeElements());
    }

    public boolean isReadOnly()
    {
        return _readOnly;
    }

    /**
     * Sets the mode
     * @param readOnly boolean
     */
    public void setReadOnly(boolean readOnly)
    {
        _readOnly = readOnly;
        ((LDContainer) getContainer()).setReadOnly(readOnly);
    }
    
  /**
     * Gives the linked CAL position.
     *@return always null
     * */
    public IPosition getLinkedCalPosition()
    {
        return null;
    }
      
    
    /**
     * When the comment or label has focus there is no ladder element to point at, so a synthetic
     * position at coordinates 0,0 with fixed type codes is returned instead of the caret position.
     */
    public IPosition getCurrentFocusPosition()
    {
        // If the comment or label has focus return an XYPosition for a non-existent element.
        if (isCommentOrLabelFocused()){
            IXYPosition p = new IXYPosition();
            p.setCompositeIndex((short)getIndex());
            p.setXCoord(0);
            p.setYCoord(0);
            p.setAdditionalXCoord(0);
            p.setAdditionalYCoord(0);
            p.setCompType((short) 3);
            p.setSelType((short) 1);
            return p;
        }
        return _container.getCaretPosition();
    }
    
    public IPosition getPositionFromXY(int x, int y)
    {
        return _container.getPositionFromXY(x,y);
    }

    public IPosition getClosestPositionToXY(int x, int y)
    {
        return _container.getClosestPositionToXY(x,y);
    }
    
    /**
     * Get the CodeBlockManager above the composite.
     * @return the CodeBlockManager above the composite.
     */
    public CodeBlockManager getCodeBlockManager()
    {
        return _codeMan;
    }
    
    /**
     * Get the index of the composite.
     * @return the index of the composite to which this item refers
     */
    public int getIndex()
    {
        // This is looked up from the manager each time rather than using _index, so it stays
        // correct after composites are reordered.
        return _codeMan.getIndex(this);
    }
    
    /**
     * Gets the ICompositeLD model
     * @return ICompositeLD the models composite element
     */
    public ICompositeLD getCompositeLD()
    {
        return _compo;
    }
    
    /**
     * Checks whether the model contains a specific LDType-Element
     * @param LDType the type of the element
     * @return boolean true if model contains the element
     */
    public boolean modelContains(short LDType)
    {
        return _container.modelContains(LDType);
    }
    
    /**
     * Implementation of the <code>IEditorComponent.hightLightCAL(...)</code> methods.
     */
    public VerticalCoords highLightCAL(boolean _beautify, boolean newActive, boolean _print)
    {
        IPGComponent call = _container.getCallElement();
        ((CompositeSelectionManager)getSelMan()).addSelectedComponent(call);
        
        // The returned y is the composite's own y plus the call element's position; for example
        // 100 + 25 gives 125, with the call element's height as the span.
        return new VerticalCoords(getLocation().y + call.getAbsolutePosition().y, call.getHeight()); 
    }
    
    /**
     * Updates the composite after elements were pasted 
     * into this composite*/
    public void updateAfterPaste()
    {
        // The container is reloaded from the model first so that updateCals then works on the
        // pasted elements.
        _container.loadModel(_compo);
        _container.updateCals();
    }
    
    public short getCompType()
    {
        // Fixed composite type code; the same value is used for the synthetic focus position in
        // getCurrentFocusPosition.
        return 3;
    }

    /**
     * @see com.dravera.ie.iec.gui.editor.codeblock.EditorComposite#scaleComponent(double)
     */
    public void scaleComponent(double zoomFactor)
    {
        super.scaleComponent(zoomFactor);
        // The superclass scales the composite itself, and the container is then scaled separately
        // with the same factor.
        _container.scale(zoomFactor);
    }

    /**
     * Updates the container after a print action
     * @param printingFinished	true if finished printing, false otherwise
     */
	public void updateAfterPrint(boolean printingFinished)
	{
		_container.loadModel(getCompositeLD(), printingFinished);
	}

        public int getNumCommentLines(){
            return 1;
        }
        
    //focus listener class
    class LDFocusListener extends FocusAdapter
    {
        /**
         * When focus comes from another editor component, the caret is put on the first element if
         * arriving from above and on the last if arriving from below.
         */
        public void focusGained(FocusEvent fe) 
        {
            super.focusGained(fe);

            // An existing selection is left alone so that focus changes do not discard it.
            if (getSelMan().isSelection())
            {
                return;
            }

            // Moves driven by PGFocusManager are skipped; only focus moves that do not come from
            // that manager reposition the caret.
            if (fe.getOppositeComponent() instanceof IEditorComponent && !PGFocusManager.instance().isManagingFocus())
            {
                int index = _codeMan.getIndex((IEditorComponent)fe.getOppositeComponent());
                
                if (index < _codeMan.getIndex(_this))
                {
                    ((CompositeSelectionManager)getSelMan()).selectFirstElement();
                }
                else if (index > _codeMan.getIndex(_this))
                {
                    ((CompositeSelectionManager)getSelMan()).selectLastElement();
                }
            }
        }
    }
}
