package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGKeyListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener;
import com.dravera.ie.iec.gui.common.pgcomponents.text.DefaultTextDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.text.ITextDocument;
import com.dravera.ie.iec.gui.common.util.pathfinder.IPFNode;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.common.powerflow.PowerFlowLabel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNIBlock;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNIData;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNIDataList;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNISlot;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

public class FBBlockModel implements IFBBlockModel, IPowerFlowComponent, IPFNode
{
    /*
     * Constants
     */
    private static final int DATALIST_ARRAYPOS_ADDRESS = 0;
    private static final int DATALIST_ARRAYPOS_SYMBOL = 1;
    
    /*
     * Members
     */
    private FBSlot[] _slotsIn;
    private FBSlot[] _slotsOut;
    private int _id;
    private short _type;
    private IFBGraphicsComponent _graphics;
    private TextfieldFocusListener _textFieldFocusListener =
        new TextfieldFocusListener();
    private boolean _hasBlockTextField = false;
    private FBTextDocument _docSymbol;
    private FBTextDocument _docAddress;
    private FBTextDocument _docBlock;
    private DefaultTextDocument _docPowerFlow;
    private boolean _isReadOnly = false;
    
    /**
     * flag which indicates whether the containing FB code block is currently in
     * power flow run mode.
     */
    private boolean _isPowerFlowRunning = false;
    
    /**
     * type of data which should be displayed in the power flow label. (see
     * {@link PowerFlowLabel} Default display mode is hexadecimal for SINT and DINT
     * data.
     */
    private short _powerFlowDisplayType = 1;
    
    /**
     * The operand (address or symbol string) belongs to a logical output pin. It will
     * be displayed in a power flow label.
     */
    private String _pflowOperand = "";
    
    /**
     * Block models connected to this one, used for path finding
     */
    private Vector _pfNodes = new Vector();
    
    private IFBComponentProvider _componentProvider;
    
    /**
     * Constructor.
     */
    public FBBlockModel(
        final IFBJNIBlock block,
        final IFBComponentProvider componentProvider,
        final ITextfieldKeyListener textfieldKeyListener,
        final ITextDocumentListener textDocumentListener,
        final IPGKeyListener slotKeyListener,
        final FBSelectionManager selectionManager,
        final ISelectionListener slotSelectionListener)
    {
        super();
        
        _componentProvider = componentProvider;
        
        _id = block.get_ID();
        _type = block.get_BlockType();
        // These four block types use one block text field instead of the address and symbol
        // fields. The flag decides which documents initDocuments creates.
        _hasBlockTextField =
            (_type == 35)
                || (_type == 36)
                || (_type == 33)
                || (_type == 34);
        // Slot order follows the order of the native slot lists. The index of a slot in each array
        // is the index used by getSlot and getSlotIndex.
        List inSlotList = block.get_InputSlots().getFBSlotList();
        List outSlotList = block.get_OutputSlots().getFBSlotList();
        _slotsIn = new FBSlot[inSlotList.size()];
        _slotsOut = new FBSlot[outSlotList.size()];
        
        // The array sized from the list is replaced by an empty one for these types. The output
        // loop below is skipped for the same types, so no output slot is ever built for them.
        if( _type == 10
            || _type == 52
            || _type == 53 )
        {
            /* out slot lists are always empty for these FBs */
            _slotsOut = new FBSlot[0];
        }
        
        /* init input slots */
        for (int i = 0; i < inSlotList.size(); i++)
        {
            IFBJNISlot slot = (IFBJNISlot) inSlotList.get(i);
            // The byte 0 marks an input slot and 1 marks an output slot. getSlotIndex relies on
            // this to pick the matching array.
            _slotsIn[i] = new FBSlot(slot, componentProvider, this, (byte) 0, selectionManager);
            _slotsIn[i].setKeyListener(slotKeyListener);
            _slotsIn[i].addSelectionListener(slotSelectionListener);
        }
        
        /* init output slots */
        if( _type != 10
            && _type != 52
            && _type != 53 )
        {
            /* the out slot array is empty for these FBs, indexing _slotsOut would lead
             * into an IndexOutOfBoundsException */
            for (int i = 0; i < outSlotList.size(); i++)
            {
                final IFBJNISlot slot = (IFBJNISlot) outSlotList.get(i);
                _slotsOut[i] = new FBSlot(slot, componentProvider, this, (byte) 1, selectionManager);
                _slotsOut[i].setKeyListener(slotKeyListener);
                _slotsOut[i].addSelectionListener(slotSelectionListener);
            }
        }
        
        // Documents are created last, because they are built from the data list after the type
        // flag is known.
        initDocuments(block.get_DataList(), textfieldKeyListener, textDocumentListener);
    }
    
    /**
     * Neighbours are gathered from both directions: blocks feeding the inputs and blocks fed by
     * the outputs. The contains check keeps each neighbour once, even when several connections
     * reach it. The method adds and never clears, so calling it again keeps old entries.
     */
    public void initPathFinderValues()
    {
        FBBlockConnection[] connections;
        FBBlockModel block;
        for( int i=0; i<_slotsIn.length; i++ )
        {
            connections = _slotsIn[i].getConnections();
            for( int j=0; j<connections.length; j++ )
            {
                block = connections[j].getOutputSlot().getBlock();
                if( !_pfNodes.contains( block ) )
                {
                    _pfNodes.add( block );
                }
            }
        }
        
        for( int i=0; i<_slotsOut.length; i++ )
        {
            connections = _slotsOut[i].getConnections();
            for( int j=0; j<connections.length; j++ )
            {
                block = connections[j].getInputSlot().getBlock();
                if( !_pfNodes.contains( block ) )
                {
                    _pfNodes.add( block );
                }
            }
        }
    }
    
    /**
     * Entry 0 of the data list is the block text when the block has a block text field and the
     * list has exactly one entry. Otherwise entry 0 is the address and entry 1 is the symbol.
     * Documents with no matching data stay null.
     */
    private void initDocuments(
        final IFBJNIDataList dataList,
        final ITextfieldKeyListener keyListener,
        final ITextDocumentListener listener)
    {
        _docPowerFlow = new DefaultTextDocument();
        final List dataListe = dataList.getIFBJNIDataList();
        // A block-text-field block whose data list does not hold exactly one entry gets no
        // document at all, so _docBlock stays null.
        if ((dataListe.size() == 1) && _hasBlockTextField)
        {
            final IFBJNIData textBlock = (IFBJNIData) dataListe.get(0);
            _docBlock =
                new FBTextDocument(
                    textBlock,
                    this,
                    (byte) 4,
                    _componentProvider.getMainContainer().getIEditorComponent()
                );
            _docBlock.setKeyListener(keyListener);
            _docBlock.setDocumentListener(listener);
        }
        else if ((dataListe.size() > 0) && !_hasBlockTextField)
        {
            final IFBJNIData aTextBlock = (IFBJNIData) dataListe.get(0);
            _docAddress =
                new FBTextDocument(
                    aTextBlock,
                    this,
                    (byte) 2,
                    _componentProvider.getMainContainer().getIEditorComponent()
                );
            _docAddress.setKeyListener(keyListener);
            _docAddress.setDocumentListener(listener);
        }

        if ((dataListe.size() > 1) && !_hasBlockTextField)
        {
            final IFBJNIData sTextBlock = (IFBJNIData) dataListe.get(1);
            _docSymbol =
                new FBTextDocument(
                    sTextBlock,
                    this,
                    (byte) 3,
                    _componentProvider.getMainContainer().getIEditorComponent()
                );
            _docSymbol.setKeyListener(keyListener);
            _docSymbol.setDocumentListener(listener);
        }
    }
    
    /**
     * Updates the address and symbol document of this block model.
     * 
     * @param newTextData
     *            containing new address and symbol data.
     */
    public void setNewTextData(final IFBJNIDataList newTextData)
    {
        final List newDataListe = newTextData.getIFBJNIDataList();
        
        /* The slauk rail address does not have an address text-area. Therefore only
         * update the block text-area, if the address belongs to a slauk rail. */
        if ((newDataListe.size() == 1) && _hasBlockTextField)
        {
            final IFBJNIData newSlaukRailAddress = (IFBJNIData) newDataListe.get(0);
            // There is no null check on this path, unlike the address and symbol paths below. It
            // relies on initDocuments having created _docBlock for the same data shape.
            _docBlock.setNewTextData(newSlaukRailAddress);
        }
        
        if ((newDataListe.size() > 0) && !_hasBlockTextField)
        {
            final IFBJNIData newAddress = (IFBJNIData) newDataListe.get(0);
            if( newAddress != null && _docAddress != null )
            {
                _docAddress.setNewTextData(newAddress);
            }
        }
        if ((newDataListe.size() > 1) && !_hasBlockTextField)
        {
            final IFBJNIData newSymbol = (IFBJNIData) newDataListe.get(1);
            if( newSymbol != null && _docSymbol != null )
            {
                _docSymbol.setNewTextData(newSymbol);
            }
        }
        // Update real-documents in graphics
        getGraphics().updateRealDocuments();
    }
    
    /**
     * Updates either the address (or block) or the symbol document of this block
     * model.
     * 
     * @param newTextData
     *            containing new address and symbol data.
     * @param textType
     *            position in the data list: 0 for address or block, 1 for symbol
     */
    public void setNewTextData(final IFBJNIDataList newTextData, final int textType)
    {
        final List newDataListe = newTextData.getIFBJNIDataList();
        
        /* The slauk rail address does not have an address text-area nor a symbol
         * text-area. Therefore only update the block text area of this FB. */
        if ( (textType == 0) && _hasBlockTextField)
        {
            _docBlock.setNewTextData(
                (IFBJNIData) newDataListe.get(textType)
            );
        }
        else if( textType == 0 )
        {
            _docAddress.setNewTextData(
                (IFBJNIData) newDataListe.get(textType)
            );
        }        
        else if( textType == 1 )
        {
            _docSymbol.setNewTextData(
                (IFBJNIData) newDataListe.get(textType)
            );
        }
    }
    
    /**
     * Sets the graphics for the block model. As a side effect this method adds focus
     * listeners to the textfields of the graphics component to get notified when the
     * textfield focus changes.
     * 
     * @param fbBlockGraphics
     *            the graphics component for the FB
     */
    public void setGraphics(
        IFBGraphicsComponent fbBlockGraphics)
    {
        _graphics = fbBlockGraphics;
        // Focus listeners are attached before slot parents are set. Each call adds the same
        // listener again.
        _graphics.addFocusListenersToTextFields(_textFieldFocusListener);
        
        // Slots get this graphics as their parent only when it is a container. Otherwise their
        // parent is left unchanged.
        if(_graphics instanceof IPGContainer)
        {
            for(int i=0; _slotsIn != null && i<_slotsIn.length; i++)
            {
                _slotsIn[i].setParent((IPGContainer) getGraphics());
            }
            for(int i=0; _slotsOut != null && i<_slotsOut.length; i++)
            {
                _slotsOut[i].setParent((IPGContainer) getGraphics());
            }
        }
    }
    
    /**
     * Gives the graphics for the block model.
     */
    public final IFBGraphicsComponent getGraphics()
    {
        return _graphics;
    }
    
    /**
     * Gives the ID for this Block
     * 
     * @return int
     */
    public final int getID()
    {
        return _id;
    }
    
    /**
     * Gives the input slots for this block
     * 
     * @return FBSlot[]
     */
    public final FBSlot[] getSlotsIn()
    {
        return _slotsIn;
    }
    
    /**
     * Gives the output slots for this block
     * 
     * @return FBSlot[]
     */
    public final FBSlot[] getSlotsOut()
    {
        return _slotsOut;
    }
    
    public Iterator getInputSlots()
    {
        return new SlotIterator(0);
    }
    
    public Iterator getOutputSlots()
    {
        return new SlotIterator(1);
    }
    
    /**
     * Gives the address, symbol or block text document of this block.
     * 
     * @param type text type of the document: 2 address, 3 symbol, 4 block
     * @return the document, or null for any other type
     */
    public PGDocument getBlockAddressModel(final byte type)
    {
        // The type codes match the byte passed to FBTextDocument in initDocuments: 2 for the
        // address, 3 for the symbol and 4 for the block document.
        FBTextDocument doc = null;
        switch( type )
        {
            case 2:
            	doc = _docAddress;
            	break;
            case 3:
            	doc = _docSymbol;
            	break;
            case 4:
            	doc = _docBlock;
            	break;
        }
        return doc;
        
    }

    /**
     * Returns the power flow label document.
     * 
     * @return report/return value of type ITextDocument
     */
    public ITextDocument getPowerFlowDocument()
    {
        return _docPowerFlow;
    }
    
    /**
     * Gets the type of this FbBlockModel
     * 
     * @return short
     */
    public final short getType()
    {
        return _type;
    }
    
    public String toString()
    {
        String aSlotsInString = "";
        String aSlotsOutString = "";

        if (_slotsIn != null)
        {
            for (int i = 0; i < _slotsIn.length; i++)
            {
                if (i != 0)
                {
                    aSlotsInString += ", ";
                }
                aSlotsInString += _slotsIn[i].toString();
            }
        }

        if (_slotsOut != null)
        {
            for (int i = 0; i < _slotsOut.length; i++)
            {
                if (i != 0)
                {
                    aSlotsOutString += ", ";
                }
                aSlotsOutString += _slotsOut[i].toString();
            }
        }

        if (aSlotsInString.length() == 0)
        {
            aSlotsInString = "empty";
        }
        if (aSlotsOutString.length() == 0)
        {
            aSlotsOutString = "empty";
        }

        return "FBBlockModel [type=" + _type + ", ins=<" + aSlotsInString + ">, outs=<" + aSlotsOutString + ">]";
    }
    
    private class TextfieldFocusListener implements FocusChangeListener
    {
        /**
         * Sets text in the model document when a text area looses the focus and calls
         * appropriate document listeners.
         * 
         * @param e
         *            the event to handle
         */
        public void FocusChanged(FocusChangedEvent e)
        {
            // Temporary focus changes and read-only mode are ignored. Because of this, edits are
            // not validated while power flow runs.
            if ((!_isReadOnly) && !e.isTemporary())
            {
                // When the component gaining focus is the one losing it, there is nothing to
                // commit or save.
                if (e.getFocusGainedComponent() == e.getFocusLostComponent())
                {
                    /* at this point the focus did not change. */
                    return;
                }
                if (e.getFocusLostComponent() instanceof PGTextArea)
                {
                    PGTextArea lostFocusTextArea = (PGTextArea) e.getFocusLostComponent();
                    
                    if (lostFocusTextArea.getDocument() instanceof FBTextDocument)
                    {
                        FBTextDocument lostFocusDoc = (FBTextDocument) lostFocusTextArea.getDocument();
                        
                        // Only documents that belong to this block are handled. Text areas of
                        // other blocks share the event, but other models handle them.
                        if (((lostFocusDoc == _docAddress)
                            || (lostFocusDoc == _docSymbol) || (lostFocusDoc == _docBlock))
                            && (lostFocusDoc.getText() != null))
                        {
                            if (lostFocusDoc.isModified())
                            {
                                // The modified flag is cleared before validation, so a listener
                                // that moves focus again does not validate the same edit twice.
                                lostFocusDoc.clearModifiedFlag();
                                lostFocusTextArea.calcStrings();
                                lostFocusDoc.getDocumentListener().textDocumentValidate(
                                    lostFocusDoc.getBlock(),
                                    lostFocusDoc.getTextType());
                                
                                /* when the address of an FB is edited and the user
                                 * hits the ENTER key - the address document data is
                                 * mapped to the symbol document of this FB. If now
                                 * the FB has lost its focus, the symbol data is cut
                                 * into the clipboard. Thats bad if focus was lost
                                 * through changing between the address and the symbol
                                 * field. Therefore cancel any selection if the text
                                 * area was completely selected.
                                 */
                                if (lostFocusTextArea.isAllSelected())
                                {
                                    lostFocusTextArea.selectAll(false);
                                }
                            }
                        }
                    }
                }
                // The document state is saved on focus gain. Presumably this gives validation a
                // prior value to compare with.
                if (e.getFocusGainedComponent() instanceof PGTextArea)
                {
                    PGTextArea gainedFocusTextArea = (PGTextArea) e.getFocusGainedComponent();
                    
                    if (gainedFocusTextArea.getDocument() instanceof FBTextDocument
                        && !e.isTemporary())
                    {
                        FBTextDocument gainedFocusDoc = (FBTextDocument) gainedFocusTextArea.getDocument();
                        if ( (gainedFocusDoc == _docAddress)
                            || (gainedFocusDoc == _docSymbol) || (gainedFocusDoc == _docBlock) )
                        {
                            gainedFocusTextArea.calcStrings();
                            gainedFocusDoc.saveTextData();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns the connected block model for the given input slot index.
     * 
     * @param slotIndex
     *            index of the slot in question
     * @return report/return value of type FBBlockModel
     */
    private FBBlockModel getConnectedInputBlockModel(int slotIndex)
    {
        FBBlockModel connectedInputBlock = null;
        
        // Only the upper bound is checked, so a negative index throws. An input with several
        // connections reports only the first one.
        if (slotIndex < _slotsIn.length)
        {
            FBBlockConnection[] theConnections =
                _slotsIn[slotIndex].getConnections();
            if (theConnections != null && theConnections.length > 0)
            {
                connectedInputBlock =
                    theConnections[0].getOutputSlot().getBlock();
            }
        }
        return connectedInputBlock;
    }
    
    /**
     * Returns the pixel line position of the <b>output</b> slot
     * for which this block model belongs to the given slot index.
     * 
     * @param slotIndex
     *            index of the slot in question
     * @return report/return value of type int
     */
    public int getRowOffsetForConnectedOutputSlot(int slotIndex)
    {
        // This stays -1 when no input block is connected or no matching output slot is found. When
        // several output slots feed this block, the last match wins.
        int aLineOffset = -1;
        
        FBBlockModel connectedInputBlock = getConnectedInputBlockModel(slotIndex);
        if (connectedInputBlock != null)
        {
            FBSlot[] outputSlotsOfConnectedInput =
                connectedInputBlock.getSlotsOut();
            
            /* search for the output slot of the connected input block model.
             * from this on compare the output slots of the <b>connected input
             * block</b> with the connections belonging to this block
             * model (which actually should be in the input list!). */
            for (int j = 0;
                (outputSlotsOfConnectedInput != null) && j < outputSlotsOfConnectedInput.length;
                j++)
            {
                FBBlockConnection[] slotConnections =
                    outputSlotsOfConnectedInput[j].getConnections();
                for (int k = 0; (slotConnections != null) && k < slotConnections.length; k++)
                {
                    FBBlockModel blockOfInputSlot =
                        slotConnections[k].getInputSlot().getBlock();
                    if (blockOfInputSlot == this)
                    {
                        /* now we have a match between the output slot of the
                         * connected input block model and an input slot of this
                         * block model. */
                        aLineOffset =
                            connectedInputBlock.getGraphics().getSlotOffsetInRow( (byte) 1, j);
                    }
                }
            }
        }
        return aLineOffset;
    }
    
    /**
     * Returns the components being located connected as input of this models slot with
     * the given slot index.
     * 
     * @param slotIndex
     *            index of this models input slot
     * @return report/return value of type IFBGraphicsComponent
     */
    public IFBGraphicsComponent getConnectedBlockForInputSlot(int slotIndex)
    {
        IFBGraphicsComponent aConnectedBlock = null;
        
        FBBlockModel connectedInputBlock = getConnectedInputBlockModel(slotIndex);
        if (connectedInputBlock != null)
        {
            aConnectedBlock = connectedInputBlock.getGraphics();
        }
        return aConnectedBlock;
    }
    
    /**
     * Gives the number of slots for the given slot type. During iterating through the
     * slots this number has to be used.
     * 
     * @param slotType
     *            0 for input slots, any other value for output slots.
     * @return Integer which corresponds to the number of slots.
     */
    public int getNumSlots(byte slotType)
    {
        int numSlots = 0;
        
        // Any non-zero slot type counts as output.
        if (slotType == 0)
        {
            if (_slotsIn != null)
            {
                numSlots = _slotsIn.length;
            }
        }
        else
        {
            if (_slotsOut != null)
            {
                numSlots = _slotsOut.length;
            }
        }
        
        return numSlots;
    }
    
    /**
     * Gives the slot of the given slot type.
     * 
     * @param slotType
     *            specifies the type of the slot
     * @param index
     *            specifies the index of the slot
     * @return the specified slot, or null if the index is too large
     */
    public ISlot getSlot(byte slotType, int index)
    {
        ISlot theSlot = null;
        
        // An index at or past the count gives null. A negative index is not checked and throws.
        if (index >= getNumSlots(slotType))
        {
            return null;
        }
        
        if (slotType == 0)
        {
            theSlot = _slotsIn[index];
        }
        else
        {
            theSlot = _slotsOut[index];
        }
        
        return theSlot;
    }
    
    /**
     * Gives all slots of the given slot type (in or out).
     * 
     * @param slotType
     *            Indicates whether input or output slots shall be retrieved
     * @return array of slots
     */
    public ISlot[] getSlots(byte slotType)
    {
        // This returns the internal array itself, so callers that change it change this model.
        if (slotType == 0)
        {
            return _slotsIn;
        }
        return _slotsOut;
    }
    
    /**
     * Determines and returns the slot-index of the given slot.
     * 
     * @param aSlot
     *            FB Slot of this FB
     * @return -1, if slot was not found or index as int.
     */
    public int getSlotIndex(final FBSlot aSlot)
    {
        // aSlot must not be null. Slot identity is compared, not equality.
        FBSlot[] theSlots =
            (aSlot.getSlotType() == 0)
                ? _slotsIn
                : _slotsOut;
        
        for(int i=0; i<theSlots.length; i++)
        {
            if( aSlot == theSlots[i] )
            {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Checks all text-areas of this code block and updates a modified document.
     * 
     * This method is required for re-launching the code block - if the user clicks
     * somewhere in the code block instead of creating a new symbol, the textfield focus
     * may not change. In this case the textfields' models have to be updated here.
     */
    public void checkAndUpdateFocusedTextArea()
    {
        // This acts only when the focus owner is a text area inside this block's graphics.
        // Otherwise it does nothing.
        if (PGFocusManager.instance().isManagingFocus())
        {
            IPGComponent focusOwner =
                PGFocusManager.instance().getFocusOwner();
            if (CodeBlockUtils.isDescendingFrom(
                focusOwner,
                getGraphics()))
            {
                if (focusOwner instanceof PGTextArea)
                {
                    PGTextArea textField = (PGTextArea) focusOwner;
                    updateTextArea(textField);
                }
            }
        }
    }

    /**
     * Updates the document of the text area.
     * 
     * @param textField
     *            the modified text field
     */
    public void updateTextArea(PGTextArea textField)
    {
        if (textField.getDocument() instanceof FBTextDocument)
        {
            FBTextDocument textDoc = (FBTextDocument) textField.getDocument();
            if (((textDoc == _docAddress) || (textDoc == _docSymbol)
                || (textDoc == _docBlock)) && (textDoc.getText() != null))
            {
                if (textDoc.isModified())
                {
                    // Just reset changed state
                    textDoc.clearModifiedFlag();
                    textField.calcStrings();
                    textDoc.getDocumentListener()
                        .textDocumentValidate(
                            textDoc.getBlock(),
                            textDoc.getTextType());

                    if (textField.isAllSelected())
                    {
                        textField.selectAll(false);
                    }
                }
            }
        }
    }

    /*
     * Power Flow Control
     */

    /**
     * Switch the containing FB code block in power flow run mode.
     */
    public void startPowerFlowView()
    {
        _isPowerFlowRunning = true;
        // Read-only is set before the labels are filled, so the focus listener ignores focus
        // changes while power flow runs.
        setReadOnly(true);
        if (FBBlockUtils.isInputType(this.getType()))
        {
            // This needs the first output slot to have at least one connection. Without one,
            // starting power flow on an input-type block fails here.
            final String numString =
                _slotsOut[0].getConnection(0).getPFData();
            _docPowerFlow.setText(numString);
            
            if (getGraphics() instanceof IPowerFlowComponent)
            {
                ((IPowerFlowComponent) getGraphics()).startPowerFlowView();
            }
        }
        else if (FBBlockUtils.isOutputType(this.getType()))
        {
            final String dataStr = this._pflowOperand;
            
            /* it is possible that the configured address pointing to no 
             * data address. Example: The user edited the address of an
             * output to point to an input address. For such false
             * configurations an empty string is returned. Set this
             * empty string to the document. */
            _docPowerFlow.setText(dataStr);
            
            if (getGraphics() instanceof IPowerFlowComponent)
            {
                ((IPowerFlowComponent) getGraphics()).startPowerFlowView();
            }
        }
        
        /*
         * 1. Add PowerFlowLabels to all output-slot connections of blocks which are
         * neither an input nor an output so the power flow value can be written to it.
         * This labels will be shown at the middle of the connection-line. 2. Update
         * Powerflow.
         */
        if (!FBBlockUtils.isInputType(this.getType())
            && !FBBlockUtils.isOutputType(this.getType()))
        {
            // Only blocks that are neither inputs nor outputs get labels, and only on the first
            // connection of each output slot that has any connections. Further connections on the
            // same slot get no new label.
            int numSlots = getNumSlots( (byte) 1 );
            
            for (int i = 0; i < numSlots; i++)
            {
                FBSlot aSlot = (FBSlot) getSlot( (byte) 1, i);
                
                if (aSlot != null)
                {
                    if (aSlot.getNumConnections() > 0)
                    {
                        PowerFlowLabel pfLabel =
                            new PowerFlowLabel(
                                getGraphics().getParent(),
                                "");
                        aSlot.getConnection(0).setPowerFlowLabel(pfLabel);
                    }
                }
            }
        }
        
        // The update runs after the labels are attached, so the new labels receive a value at
        // once.
        updatePowerFlow();
    }
    
    /**
     * Disables the power flow run mode for the containing FB code block.
     */
    public void stopPowerFlowView()
    {
        _isPowerFlowRunning = false;
        setReadOnly(false);
        
        if (getGraphics() instanceof IPowerFlowComponent
            && (FBBlockUtils.isInputType(this.getType()) || FBBlockUtils.isOutputType(this.getType())))
        {
            ((IPowerFlowComponent) getGraphics()).stopPowerFlowView();
        }
    }
    
    /**
     * Clears the PowerFlow data (from each connection to the block). The PowerFlow data
     * is not deleted in the ctrl-graph (hw)!
     */
    public void clearPowerFlowData()
    {
        if (isPowerFlowRunning())
        {
            // The block's own label is cleared only while power flow runs. Connection data is
            // cleared in both cases.
            _docPowerFlow.setText("");
        }
        
        // For all slots of this block model and their connections
        for (int i = 0; i < getNumSlots( (byte) 1 ); i++)
        {
            FBSlot aSlot = (FBSlot) getSlot( (byte) 1, i);
            
            for (int j = 0; j < aSlot.getNumConnections(); j++)
            {
                // Clear connection
                aSlot.getConnection(j).clearPowerFlowData();
            }
        }
    }
    
    /**
     * Indicates whether the containing FB code block is in power flow run mode.
     * 
     * @return true if the power flow view is running
     */
    public boolean isPowerFlowRunning()
    {
        return _isPowerFlowRunning;
    }

    /**
     * Set the operand belonging to the pin of a logical output. This address/symbol
     * string will be displayed in the power flow label during a running power flow.
     * 
     * @param opString
     *            the address or symbol string belonging to a logic output
     */
    public void setPflowOperand(String opString)
    {
        _pflowOperand = opString;
    }
    
    /**
     * Update the power flow for all connections in the FB code block.
     * 
     * @return true: operand addresses available, otherwise: false
     */
    public boolean updatePowerFlow()
    {
        boolean updateSuccess = false;
        
        if (isPowerFlowRunning())
        {
            String curPFData = null;
            int displayType = 0;
            String address = "";
            
            /*
             * Update the power flow: Here for output or input nodes which directly get
             * the complete power flow data.
             */
            if (FBBlockUtils.isInputType(this.getType()))
            {
                // Input-type blocks read their value from the first connection of the first output
                // slot. The block must have at least one output slot with at least one connection,
                // otherwise this indexing throws.
                curPFData = _slotsOut[0].getConnection(0).getPFData();
                // getBlock() on one of this block's own slots is expected to return this block, so
                // this reads this block's own address document. It stays null when the block has a
                // block text field or an empty data list.
                if (_slotsOut[0].getBlock()._docAddress != null)
                {
                    address = _slotsOut[0].getBlock()._docAddress.getText();
                }
                
                // is data running stopped
                if (_slotsOut[0].getConnection(0).isDataOld())
                {
                    setGrayed(true);
                }
                else
                {
                    setGrayed(false);
                }
            }
            else if (FBBlockUtils.isOutputType(this.getType()))
            {
                // Output-type blocks show the operand string set by setPflowOperand rather than
                // data read from a connection. The grey state is still taken from the first
                // connection of the first input slot.
                curPFData = _pflowOperand;
                if (_slotsIn[0].getBlock()._docAddress != null)
                {
                    address = _slotsIn[0].getBlock()._docAddress.getText();
                }
                
                // is data running stopped
                if (_slotsIn[0].getConnection(0).isDataOld())
                {
                    setGrayed(true);
                }
                else
                {
                    setGrayed(false);
                }
            }
            
            if (curPFData != null)
            {
                curPFData = FBBlockUtils.getFormattedNumberString(curPFData);
                if (curPFData.length() > 0)
                {
                    try
                    {
                        // The text is parsed as a decimal long after formatting. If parsing fails,
                        // the raw formatted text is shown as it is, and the update still counts as
                        // a success.
                        long pflowValue = Long.parseLong(curPFData);
                        
                        /* this is required for a correct sub-sign by the value 0x0080.
                         * SINT values 0x0000 to 0x007f are shown correctly. */
                        if (_powerFlowDisplayType 
                            == 1 )
                        {
                            // Only display type 1 narrows the parsed value to a signed 16-bit
                            // short. For example, 65535 becomes -1, and a value above 32767 wraps
                            // into the negative range before it is formatted.
                            pflowValue = (short) pflowValue;
                        }
                        
                        _docPowerFlow.setText(
                            PowerFlowLabel.getStringForValueAddress(
                                pflowValue,
                                _powerFlowDisplayType,
                                true,
                                address));
                        updateSuccess = true;
                    }
                    catch(NumberFormatException nme)
                    {
                        ILogger.Singleton.getInstance().logp(
                            4, getClass().toString(),
                            "updatePowerFlow", nme.toString(), false);
                        Application.instance().getLogger(FBBlockModel.class.getName()).error(nme.toString());
                        _docPowerFlow.setText(curPFData);
                        updateSuccess = true;
                    }
                }
            }
        }
        
        /* On connections: update pfdata. */
        for (int i = 0; i < getNumSlots( (byte) 1 ); i++)
        {
            FBSlot aSlot = (FBSlot) getSlot( (byte) 1, i);
            for (int j = 0; j < aSlot.getNumConnections(); j++)
            {
                // The result is OR-ed across every output connection. One connection that reports
                // success makes the whole call return true, even when this block's own label was
                // not updated.
                updateSuccess |= aSlot.getConnection(j).updatePowerFlow();
            }
        }
        
        return updateSuccess;
    }
    
    /*
     * Read Only
     */
    
    /**
     * Indicates whether the FB code block is currently in read only mode.
     * 
     * @return report/return value of type boolean
     */
    public boolean isReadOnly()
    {
        return _isReadOnly;
    }
    
    /**
     * Indicate that the FB code block should only be displayed in a read only mode.
     * 
     * @param readOnly
     *            read only mode flag
     */
    public void setReadOnly(boolean readOnly)
    {
        _isReadOnly = readOnly;
        
        if (_docAddress != null)
        {
            _docAddress.setReadOnly(readOnly);
        }
        if (_docSymbol != null)
        {
            _docSymbol.setReadOnly(readOnly);
        }
        if (_docBlock != null)
        {
            _docBlock.setReadOnly(readOnly);
        }
    }

    public void setPowerFlowDisplayType(short dataType)
    {
        /* see PowerFlowLabel for details about display types. */
        _powerFlowDisplayType = dataType;
        
        // Only input and output blocks forward the display type to their graphics. Every block
        // passes it on to all of its output connections.
        if (getGraphics() instanceof IPowerFlowComponent
            && (FBBlockUtils.isInputType(this.getType()) || FBBlockUtils.isOutputType(this.getType())))
        {
            ((IPowerFlowComponent) getGraphics()).setPowerFlowDisplayType(dataType);
        }

        /* now search all output connections of this FB. */

        Iterator oit = getOutputSlots();
        while (oit.hasNext())
        {
            FBSlot curSlot = (FBSlot) oit.next();
            for (int i = 0; i < curSlot.getNumConnections(); i++)
            {
                FBBlockConnection curConnection = curSlot.getConnection(i);
                curConnection.setPowerFlowDisplayType(dataType);
            }
        }

    }

    public void setGrayed(boolean grayed)
    {
        // The grey state reaches the graphics only for input and output blocks, but it always
        // reaches every output connection.
        if (getGraphics() instanceof IPowerFlowComponent
            && (FBBlockUtils.isInputType(this.getType()) || FBBlockUtils.isOutputType(this.getType())))
        {
            ((IPowerFlowComponent) getGraphics()).setGrayed(grayed);
        }

        Iterator oit = getOutputSlots();
        while (oit.hasNext())
        {
            FBSlot curSlot = (FBSlot) oit.next();
            for (int i = 0; i < curSlot.getNumConnections(); i++)
            {
                FBBlockConnection curConnection = curSlot.getConnection(i);
                curConnection.setGrayed(grayed);
            }
        }
    }
    
    /**
     * Slot Iterator Class
     */
    private class SlotIterator implements Iterator
    {
        private int _next = 0;
        private int _type;
        
        /**
         * Possible values for the type are: 0 for input slots and 1 for output slots
         */
        public SlotIterator(int type)
        {
            _type = type;
        }
        
        public boolean hasNext()
        {
            FBSlot[] slots =
                (_type == 0)
                    ? _slotsIn
                    : _slotsOut;
            // A null array counts as empty, and the array is read again on each call.
            return slots != null && _next < slots.length;
        }
        
        public Object next()
        {
            FBSlot[] slots =
                (_type == 0)
                    ? _slotsIn
                    : _slotsOut;
            
            if (hasNext())
            {
                // The cursor advances only on success. At the end, NoSuchElementException reports
                // the current position.
                return slots[_next++];
            }
            else
            {
                throw new NoSuchElementException(
                    "No more elements in "
                        + ((_type == 0)
                            ? "input"
                            : "output")
                        + " slot array. Current position: " + _next);
            }
        }
        
        /**
         * Removal is silently ignored instead of throwing, and the slot arrays never shrink.
         */
        public void remove()
        {
            //Unsupported
        }
    }

    /*
     * @see com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBBlockModel#getComponentProvider()
     */
    public IFBComponentProvider getComponentProvider()
    {
        return this._componentProvider;
    }

	/*
	 * @see com.dravera.ie.iec.gui.common.util.pathfinder.IPFNode#getConnectedNodes()
	 */
	public Collection getConnectedNodes()
	{
		// This returns the live list, so later calls to initPathFinderValues show up in it.
		return _pfNodes;
	}
}
