package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.google.common.base.MoreObjects;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowData;
import com.dravera.ie.mpnoz.gui.simulation.SimulationData;
import com.dravera.ie.mpnoz.gui.swtworkspace.InputSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.InputTag;
import com.dravera.ie.mpnoz.model.inputblock.CopyModuleBlock;

import java.util.List;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All input blocks use this block type on the GUI.
 * 
 */
public class GUIInputBlock extends GUIBlock
{
    private static final Logger logger = LoggerFactory.getLogger(GUIInputBlock.class);
    
    
    /**
     * Constructor.
     * 
     * @param parent
     * @param wMngr
     * @param uniqueId
     * @param gridX
     * @param gridY
     */
    public GUIInputBlock(final Composite parent, final AWorkspaceManager wMngr, final int uniqueId,
            final int gridX, final int gridY)
    {
        // Type code 0 and a fixed connector layout are applied to every input block, whatever type
        // it later receives.
        super(parent, wMngr, uniqueId, gridX, gridY);
        

        setBlockType(0);
        
        /*
         * All Input blocks have fixed input and output connectors
         */

        final ConnectionsLayout inputBlockConnLayout = new ConnectionsLayout(0);

        inputBlockConnLayout.setInputLayoutType(5);
        inputBlockConnLayout.setOutputLayoutType(13);

        // The same layout object serves as connector layout and SWT layout. Because of this, the
        // offset set in activate() takes effect on the next layout().
        setConnectorLayout(inputBlockConnLayout);
        setLayout(inputBlockConnLayout);

    }
    
    @Override
    public boolean isGUIInputCell()
    {
        return true;
    }
    
    @Override
    public void setUsed(final boolean used)
    {
        // Marking the block used connects every existing input connector. Marking it unused leaves
        // the connectors as they are.
        super.setUsed(used);
        
        if (used)
        {
            // Input, so draw a line
            for (int i = 0; i < _inputSet.getNumConnectors(); i++)
            {
                if (getInputConnector(i) != null)
                {
                    getInputConnector(i).setConnected(true);
                }
            }
        }
    }
    
    /**
     * When this block is selected in the GUI, the corresponding input tags are selected as well.
     * 
     * @param fSelected boolean
     */
    @Override
    public void setSelected(final boolean fSelected)
    {
        // The base selection comes first, then the row's input tags; the flag is stored last.
        super.setSelected(fSelected);
        
        selectInputs(fSelected);
        
        _selected = (fSelected);
    }
    
    /**
     * Selects or deselects the used input tags in this block's grid row(s). Outside a
     * PNOZmultiWorkspace it only logs an error and leaves all tags untouched.
     */
    public void selectInputs(final boolean fSelected)
    {
        final AWorkspace currentWs = _wmngr.getCurrentWorkspace();
        
        if (!(currentWs instanceof PNOZmultiWorkspace))
        {
            logger.error("currentWorkspace ({}) is not a PNOZmultiWorkspace",
                    currentWs.getClass());
            return;
        }
        
        final PNOZmultiWorkspace workspace = (PNOZmultiWorkspace) currentWs;
        // A two-row block covers 6 cells in its first row, and a single-row block covers 5.
        final int length = getRowSpan() == 2 ? 6 : 5;
        
        // Mode switch blocks on a single row: deselect the last tag of the row
        if (isModeSwitchBlock() && getRowSpan() == 1)
        {
            for (int i = 0; i < 6; i++)
            {
                workspace.getInputTagAt(getGridY(), 5).setSelected(false);
                PilzStateManager.getSoleInstance().getState("DUMMY_TAG_ONLY_SELECTED").setState(false);
            }
        }
        
        // Select or deselect the used tags of this row
        for (int i = 0; i < length; i++)
        {
            // Cells may hold no tag or an unused tag. Only used tags change, and each change also
            // clears the dummy-tag-only selection state.
            final InputTag tag = workspace.getInputTagAt(getGridY(), i);
            
            if (tag != null && tag.isUsed())
            {
                tag.setSelected(fSelected);
                PilzStateManager.getSoleInstance().getState("DUMMY_TAG_ONLY_SELECTED").setState(false);
            }
        }
        
        // The second row of a two-row block covers only cells 0 to 4.
        if (getRowSpan() == 2)
        {
            for (int i = 0; i < 5; i++)
            {
                final InputTag tag = workspace.getInputTagAt(getGridY() + 1, i);
                
                if (tag != null && tag.isUsed())
                {
                	tag.setSelected(fSelected);
                	PilzStateManager.getSoleInstance().getState("DUMMY_TAG_ONLY_SELECTED").setState(false);
                }
            }
        }
        
    }
    
    @Override
    public void activate()
    {
        // Order matters: base activation, then type data, then the connector offset, then layout,
        // and input tags last, once the type can supply texts and counts.
        super.activate();

        final ConnectionsLayout inputLayout = getConnectorLayout();
        final int inputStartIndex = getInputConnectorStartIndex();
        // The type data must be set up before this.
        ((IGUIInputType) getType()).initWithDataFromBlock(this);
        inputLayout.setInputLayoutOffset(inputStartIndex);
        
        // Lay the block out again for after the offset has changed.
        layout();
        // Lay down input tag blocks to match the icons that are on this block.
        addInputTags();
    }
    
    @Override
    public void paintBackgroundImage(final GC gc)
    {
    	super.paintBackgroundImage(gc);

		if (isUsed())
		{
			if (getType() != null)
			{
                String userText = null;
                Point userTextPoint = null;

                // paint the type text and icon
                (((GUIBlockType) getType())).drawImageIcons(gc, this, _scale);

                // paint the function icon (e.g. NOT)
                (((GUIBlockType) getType())).drawSpecificInfoText(gc, this, _scale);

                // font is changed - so we save the old
                final Font oldFont = gc.getFont();

                // Get the user text
                userText = ((GUIBlockType) getType()).getUserText();

                // Get the User Text Coordinates
                userTextPoint = getUserTextLocation();

                // Set the block's font
                final Font fontInput = setUserTextFont(gc);

                // paint text (e.g. X1.3)
                final List<String> previewTxtList = PNOZGUIUtil.getBlockPreviewStrings(userText);

                final int lineSpace = gc.getFontMetrics().getHeight();
                // Text coordinates come unscaled from the sizing strategy. They are scaled here
                // and truncated to int.
                int xTxtCoord = (int) (userTextPoint.x * _scale);
                final int yTxtCoord = (int) (userTextPoint.y * _scale);
                
                // Correct text positioning only for required language
                if (ToolLanguageManager.getInstance().areWideCharactersrequired())
                {
                    // For wide-character languages the x position is taken from the first preview
                    // string, so the preview list must not be empty.
                    xTxtCoord = calculateEastAsianTextCoord(previewTxtList.get(0), gc);                                       
                }
                
                // At most 3 lines are drawn. Line i sits (i+1) line heights below the text point.
                // For example, with y 20 and a line height of 14, lines are drawn at 34, 48 and
                // 62.
                final int lim = Math.min(3, previewTxtList.size());
                for (int i = 0; i < lim; ++i)
                {
                    gc.drawString(previewTxtList.get(i), xTxtCoord, yTxtCoord + (lineSpace * (i+1)), true);
                }
                
                (((GUIBlockType) getType())).drawModuleNumber(gc, this, _scale);
                
                // set font back
                gc.setFont(oldFont);

                // dispose our new font
                fontInput.dispose();
                // The old font is restored before the new one is disposed, so the GC never holds a
                // disposed font.
                gc.setForeground(ColorFactory.BLACK());
            }
        }
    }
 
    
    /**
     * Returns the index of the first input connector as given by the block's type, or 0 if there is no type.
     */
    public int getInputConnectorStartIndex()
    {
        int connStartIndex = 0;
        final IGUIInputType inType = (IGUIInputType) getType();
        
        if (inType != null)
        {
            connStartIndex = inType.getInputConnectorStartIndex();
        }
        
        return connStartIndex;
    }
    
    /**
     * Returns whether the block's type uses the final input connector; false if there is no type.
     */
    public boolean usesFinalInputConnector()
    {
        boolean finalInputExists = false;
        final IGUIInputType inType = (IGUIInputType) getType();
        
        if (inType != null)
        {
            finalInputExists = inType.usesFinalInputConnector();
        }
        
        return finalInputExists;
    }

    @Override
    public Image initConnector(final int indexOfConnector)
    {
        // Returns null when there is no type. A non-null type that is not an IGUIInputType throws
        // ClassCastException.
        Image initialConn = null;
        
        final IGUIInputType inType = (IGUIInputType) getType();
        
        if (inType != null)
        {
            initialConn = inType.initConnector(indexOfConnector);
        }
        
        return initialConn;
    }

    /**
     * Input blocks take no action on simulator updates.
     */
    @Override
    public void simulatorUpdate(final SimulationData simData)
    {
        
    }
    
    /**
     * Updates the power flow status of the Input Block.
     * This includes updating the input tag states of this input block, and the power flow states
     * of the outputs.
     * 
     * @param pflowData
     *            The powerflow data.
     */
    @Override
    public void powerFlowUpdate(final PowerflowData pflowData)
    {
        // This list represents the passed state of each of this blocks inputs. There may be more inputs than outputs.
        // b[x] = 1, means that input x in this block is passed.
        byte[] inputVal;
        // This list represents the passed state of each output for this block.
        byte[] outputVal;
        
        // Analogue blocks update their own power flow and only use their last input.
        final boolean analogBehaviour = getTypeCode() == 26;
        // Indexed blocks take the state of each tag from the input at the tag's position.
        final boolean indexedBehaviour = getTypeCode() == 53 || getTypeCode() == 54;
        
        // Analog types (code 26) update their own power flow before the shared handling below. For
        // such blocks the type must be a GUIAnalogBlock.
        if (analogBehaviour)
        {
        	((GUIAnalogBlock)getType()).powerFlowUpdate(pflowData);
        }
        // Fields in IOData of the power flow data
        byte[] ioData = null;
        byte[] flagData = null;
        int ioLength = 0;
        int flagLength = 0;
        
        // The index of the input tag connectors we have drawn on for this block.
        int drawnConnectorIndex = 0;
        // What grid y position is this block at?
        final int blockGridY = getGridY();
        inputVal = null;
        outputVal = null;
        int numInputs = 0;
        int numOutputs = 0;
        
        /*
         * Read this block's output flags to obtain the flow status of our outputs b[x] = 1 means passed from the input
         * through to this connector.
         */
        ioData = pflowData.getIOData();
        ioLength = pflowData.getIoLength();
        flagData = pflowData.getFlagData();
        flagLength = pflowData.getFlagLength();
        
        // Trace logging.
        if (logger.isTraceEnabled())
        {
            String toPrint = "";
            final MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(pflowData);
            toStringHelper.add("x", pflowData.getGridX());
            toStringHelper.add("y", pflowData.getGridY());
            toStringHelper.add("ioLength", ioLength);
            toStringHelper.add("flagLength", flagLength);
            toPrint = toStringHelper.toString();
            
            logger.trace("Powerflow Data update received: " + toPrint);
        }
        
        // Let the base block handle its part of the power flow update
        super.powerFlowUpdate(pflowData);
        
        // An unused block keeps 0 inputs and 0 outputs. The arrays are then empty, and neither
        // tags nor output connectors are updated.
        if (isUsed())
        {
            // Get number of pflow inputs.
            numInputs = ((IGUIInputType) getType()).getNumPowerflowInputs();
            
            numOutputs = getNumGUIOutputs();
            
        }
        
        inputVal = new byte[numInputs];
        // Have to null check output connectors first to gather the state data and set them later.
        outputVal = new byte[numOutputs];
        
        /*
         * Since the power flow data is ambiguous, (only inputs that are "on" are present) missing data is taken as
         * all inputs enabled, while data of length 0 means that no inputs are active unless the block has no inputs.
         */
        if (ioData == null)
        {
            for (int i = 0; i < inputVal.length; i++)
            {
                // The stored value is (byte)0xFF, which is -1, not the 1 set from real data. Tags
                // therefore receive a different non-zero value in this case.
                inputVal[i] = (byte) 0xFF;  // all enabled
            }
        }
        else if (ioLength == 0)
        {
            // No inputs present at all. There could be no inputs or all inputs enabled.
            if (isUsed())
            {
                // If it has no inputs, we depend on flag length to know whether all are passed or not
                if (((GUIBlockType)getType()).getController().getNumInputs() == 0 && flagLength != 0)
                {
                    // Unknown number of inputs, but at least 1.
                    // Set all known inputs to passed.
                    for (int i = 0; i < inputVal.length; i++)
                    {
                        inputVal[i] = 1;
                    }
                }
            }
        }
        else
        {
            // Each ioData byte is an input index and must be below numInputs. For example, ioData
            // {0,2} with 3 inputs gives {1,0,1}. Analog blocks skip index 0 and negative values.
            for (int i = 0; i < ioLength; ++i)
            {
                final byte val = ioData[i];
                
                if (analogBehaviour)
                {
                	if (val > 0)
                    {
                        inputVal[val] = 1;
                    }
                }
                else
                {
                    inputVal[val] = 1;
                }
            }
        }
        
        /*
         * For analog blocks, ignore all the above and set all inputs to false. The except is the last input, which is
         * set to passed if the iodata length was > 0.
         */
        if (analogBehaviour)
        {
        	// Analog blocks need at least one power-flow input, since index numInputs-1 is
        	// written. For example, 4 inputs with ioLength 2 give {0,0,0,1}.
        	for (int i = 0; i < numInputs; ++i)
            {
            	inputVal[i] = 0;
            }
        	inputVal[numInputs - 1] = (byte)(ioLength > 0 ? 0x1 : 0x0);
        }
        
        if (flagData != null)
        {
            // Each flag byte is an output index and must be below numOutputs. Outputs not listed
            // stay 0.
            for (int i = 0; i < flagLength; ++i)
            {
                final byte val = flagData[i];
                outputVal[val] = 1;
            }
        }
        
        
        // update the input tags of this input block to the states as returned from the power flow
        final int maxLength = isDoubleBlock() ? 11 : 5;
        // The current workspace must be a PNOZmultiWorkspace here, or the cast throws
        // ClassCastException.
        final PNOZmultiWorkspace workspace = (PNOZmultiWorkspace) _wmngr.getCurrentWorkspace();
        // Each input value goes to the next used tag in the row. The scan starts just after the
        // previously drawn cell and stops at 11 cells for a double block or 5 otherwise. Values
        // left over when no used cell remains are not drawn.
        for (final byte element : inputVal) 
        {
            for (int n = drawnConnectorIndex; n < maxLength; n++)
            {
                final InputTag tagAt = workspace.getInputTagAt(blockGridY, n);
                if (tagAt != null && tagAt.isUsed())
                {
                    // Indexed blocks (codes 53 and 54) read the value at the tag's cell index n
                    // instead of the sequential value. For them, inputVal must cover every cell
                    // drawn on.
                    tagAt.drawPowerflowBorder(indexedBehaviour ? inputVal[n] : element);
                    drawnConnectorIndex = n + 1;
                    break;
                }
            }
        }
        
        // now also draw output states
        
        for (int n = 0; n < numOutputs; ++n)
        {
            // Every output from 0 to numOutputs-1 receives its state, including 0 for outputs not
            // in the flag data.
            _outputSet.getOutputConnector(n).getController().updatePowerflowValue(outputVal[n]);
        }
        
    }
    
    @Override
    protected boolean isValidMoveTargetType(final GUIBlock targetBlock)
    {
        boolean validTarget;

        // Logic types may also be moved onto logic blocks
        if (getType() instanceof IGUILogicType)
        {
            validTarget = targetBlock instanceof GUIInputBlock || targetBlock instanceof GUILogicBlock;
        }
        else
        {
            validTarget = targetBlock instanceof GUIInputBlock;
        }

        return validTarget;
    }
    
    @Override
    public Object clone()
    {
        // The clone gets unique ID 0 and copies only row span, read-only flag and selection.
        // Calling setSelected on it also selects the input tags in the clone's row.
        final GUIInputBlock cloneBlock = new GUIInputBlock(getParent(), _wmngr, 0, getGridX(), getGridY());

        cloneBlock.setRowSpan(_rowSpan);
        
        cloneBlock.setRO(isRO());
        
        cloneBlock.setSelected(_selected);

        return cloneBlock;
    }

    /**
     * Add input tags to corresponding input cells the block is drawn at
     */
    private void addInputTags()
    {
        // Called from activate() after the type is initialised. The type must be a non-null
        // IGUIInputType.
        final IGUIInputType inputType = (IGUIInputType) getType();

        final int numTags = inputType.getMaxInputTagsToDisplay();
		final int numInputConnectors = numTags;
        final int numInputTagsToDisplay = getNumGUIInputs();
        byte connIndex = 0;
        final AWorkspace currentWs = _wmngr.getCurrentWorkspace();
        
        if (!(currentWs instanceof PNOZmultiWorkspace))
        {
            logger.error("currentWorkspace ({}) is not a PNOZmultiWorkspace",
                    currentWs.getClass());
            return;
        }
        
        final PNOZmultiWorkspace workspace = (PNOZmultiWorkspace) currentWs;
        ((InputSection) workspace.getInputSection()).setInputTagSetType(getGridY(), 1,
                numInputConnectors, this);
        
        // The tags fill the last cells; one cell less if the final input connector is not used
        int inputStartOffset = numInputConnectors - numInputTagsToDisplay;
        int inputEndOffset = inputStartOffset + numInputTagsToDisplay;
        if (!usesFinalInputConnector())
        {
            inputStartOffset--;
            inputEndOffset--;
        }
        boolean isWithFilter = false;
        boolean isWithoutLinkInput = false;
        
       	// Filter and link input settings of the controller are passed on to the tags
    	if (getType().getController() instanceof CopyModuleBlock)
    	{
        	// CopyModuleBlock settings for filter and link input are passed to every tag this
        	// block adds.
        	if (((CopyModuleBlock)getType().getController()).withFilter())
        	{
        		isWithFilter = true;
        	}
        	if (!((CopyModuleBlock)getType().getController()).hasLinkInput())
        	{
        		isWithoutLinkInput = true;
        	}
    	}
        
        for (int i = inputStartOffset; i < inputEndOffset; i++)
        {
            if (isInputAvailable(connIndex))
            {
                final String inputTagText = inputType.getInputText(connIndex);
                // Temporary status comes from the input text when text exists. Empty-text tags
                // instead take the block's own temporary flag.
                final boolean isTemporary = getType().getController().isTempIO(inputTagText);
                if (inputTagText != null && isInputAvailable(connIndex))
    			{
                    ((InputSection)workspace.getInputSection()).addInputTag(inputTagText, getGridY(), i, isTemporary, isWithFilter, isWithoutLinkInput);
    			}
                else
                {
                    ((InputSection)workspace.getInputSection()).addInputTag("", getGridY(), i, isTemp(), isWithFilter, isWithoutLinkInput);                
                }
            }
            
            // The connector index advances for every cell, whether its input is available or not
            ++connIndex;
        }
    }

    @Override
    public boolean isOutputAvailable(byte Index) 
	{
		// The type must be a GUIBlockType; the availability check is delegated to it.
		return ((GUIBlockType)getType()).isOutputAvailable(Index);
	}

	/**
	 * Name: getUserTextLocation
	 * Purpose: return the User Text location for an input block
	 * Parms: none
	 */
	@Override
	public Point getUserTextLocation()
	{
		// The location is unscaled; painting multiplies it by the scale.
		return _wmngr.getSizingStrategy().getFunctionUserTextCoords();
	}
}
