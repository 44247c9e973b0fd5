package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowData;
import com.dravera.ie.mpnoz.gui.simulation.SimulationData;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.LogicBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * Workspace block that draws a logic block type, with its connector layout, icons, user text and
 * powerflow outputs. Index mapping and availability checks are passed on to the type object.
 */
public class GUILogicBlock extends GUIBlock {

    public GUILogicBlock(Composite parent, AWorkspaceManager wmngr, int type, int xPos, int yPos)
    {
        super(parent, wmngr, type, xPos, yPos);

        // activate sets the same block type again before it builds the connector layout from that
        // value.
        this.setBlockType(2);
    }

	@Override
	public boolean isLogicBlock() {
		return true;
	}

	@Override
	public void activate() {

		int blockType = 2;

		this.setBlockType(blockType);

		//setup default layout
        ConnectionsLayout layout = new ConnectionsLayout(blockType);
        // The layout is scaled to the current zoom before it is installed, so the connectors match
        // the drawn block size.
        layout.updateWithZoomScale(_scale);
        this.setConnectorLayout(layout);

        setLayout(layout);

		// super.activate runs only after the layout is in place.
		super.activate();

		//add the powerflow painters only if the current program isn't a device program

		IGUILogicType type = (IGUILogicType)this.getType();

        // Powerflow painters are only added for programs that are not device programs. A current
        // program must exist at this point.
        boolean deviceProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().isDeviceProgram();
        
		if(!deviceProgram)
		{
			// The checks exclude each other, so at most one painter is added to a block.
			if(type instanceof GUIBMSBlock)
			{
				((GUIBMSBlock)type).addPowerflowStepTimePainter(this);
			}
			else if(type instanceof GUIFwdBkwdCounterBlock)
			{
				((GUIFwdBkwdCounterBlock)type).addPowerflowCounterPainter(this);
			}
			else if(type instanceof GUICounterTimerBlock)
			{
				((GUICounterTimerBlock)type).addPowerflowCounterPainter(this);
			}

			//call this to make sure counter painters are positioned correctly
			layout();

		}
	}

	@Override
	public void paintBackgroundImage(GC gc) 
	{
		super.paintBackgroundImage(gc);

		Font oldFont = null;
		Font userTextFont = null;

		GUIBlockType type = (GUIBlockType)this.getType();

    	// Unused blocks get only the base background: no icons, info text, user text or module
    	// number.
    	if (this.isUsed())
    	{
    		//draw the icons of the logic block
	        if(type instanceof GUISpeedMonitorMs4p)
	        {
	        	((GUISpeedMonitorMs4p)type).drawImageIcons(gc, this, _scale, _inputSet);
	        }
	        else if(type instanceof GUISpeedMonitor)
	        {
	        	((GUISpeedMonitor)type).drawImageIcons(gc, this, _scale, _inputSet);
	        }
	        else
	        {
	        	// The speed monitor types also need the input set. All other types use the
	        	// three-argument draw.
	        	type.drawImageIcons(gc, this, _scale);
	        }

	        //draw the type specific info text
	        type.drawSpecificInfoText(gc, this, _scale);

	        //draw the user text of the logic block (at most three lines)
    		String usrTxtStr = type.getUserText();
	        // The current font is saved so it can be restored after the user text is drawn. The
	        // user text font is disposed at the end of every paint, so it must not be kept beyond
	        // that.
	        oldFont = gc.getFont();
			userTextFont = this.setUserTextFont(gc);

			List<String> lines = PNOZGUIUtil.getBlockPreviewStrings(usrTxtStr);

    		Point point = this.getUserTextLocation();
    		int textXCoord;
    		int textYCoord;

    		if(ToolLanguageManager.getInstance().areWideCharactersrequired())
    		{
    			// For wide-character languages, X is computed from the first line only. This needs
    			// getBlockPreviewStrings to return at least one line.
    			String line = lines.get(0);
    			textXCoord = calculateEastAsianTextCoord(line, gc);
    		}
    		else
    		{
    			textXCoord = (int)(point.x * _scale);
    		}

    		textYCoord = (int)(point.y * _scale);

    		// Type-specific Y offsets scale with zoom. At scale 2.0, standard AND text moves up
    		// 20, delay timer text up 10, and forward/backward counter text down 10.
    		if(this.isStandardANDBlock(type))
    		{
    			textYCoord -= (10.0 * _scale);
    		}
    		else if(type instanceof GUIDelayTimerBlock)
    		{
    			textYCoord -= (5.0 * _scale);
    		}
			else if (type instanceof GUIFwdBkwdCounterBlock) 
			{
				textYCoord += (5.0 * _scale);
			}

    		int space = gc.getFontMetrics().getHeight();

    		// At most three lines are drawn. Line n (zero-based) sits at textYCoord + height * (n
    		// + 1), so even the first line lies one line height below the base point.
    		for (int lineCount = 0, count = Math.min(3, lines.size());lineCount<count;lineCount++)
    		{
    			gc.drawString(lines.get(lineCount), textXCoord, textYCoord + (space * (lineCount+1)), true);
    		}

    		type.drawModuleNumber(gc, this, _scale);

			// The old font is restored before the user font is disposed, so the GC never keeps a
			// disposed font.
			gc.setFont(oldFont);

			if(userTextFont != null) userTextFont.dispose();

	        if(this.isSelected())
	        {
	        }
    	}
	}

    boolean isStandardANDBlock(GUIBlockType type)
    {
    	boolean retVal = false;
    	if((type.getController() instanceof LogicBlockModel))
		{
			LogicBlockModel controller = (LogicBlockModel)type.getController();
			// The block must be both a standard block and of type AND; either condition alone does
			// not qualify.
			if(controller.isStandardBlock() && controller.getBlockType()==SafetyBlockType.AND)
			{
				retVal = true;
			}
		}
    	return retVal;
    }

	@Override
	public void simulatorUpdate(SimulationData statesData) 
	{
	}

    @Override
    public void powerFlowUpdate(PowerflowData powerflowData)
    {
        byte[] tablePowerData;
        int numOutputs;
        int val;

        tablePowerData = null;
        numOutputs = 0;
        val = 0;

        tablePowerData = powerflowData.getFlagData();

        super.powerFlowUpdate(powerflowData);

        if(isUsed())
        {
            // An unused block keeps numOutputs at 0. The array is then empty and no output
            // connector is updated.
            numOutputs = getNumGUIOutputs();
        }

        byte[] newOutputValues = new byte[numOutputs];

        //an output is set when any flag of the powerflow data maps to it
        int tablePowerDataSize = powerflowData.getFlagLength();
        // The loop runs to getFlagLength rather than the array length, so the flag length must not
        // exceed the array size.
        if((tablePowerData!=null)&&(!(newOutputValues.length==0)))
        {
            for(int i=0; i<tablePowerDataSize; i++)
            {
                // Each flag entry is a table output index mapped to a GUI output index. Entries
                // that map past the output count are ignored. For example, with 2 outputs, flags
                // mapping to 0 and 5 give [1, 0].
                val = getGUIIndexForTableOutputIndex(tablePowerData[i]);
                if(val < newOutputValues.length)
                {
                	newOutputValues[val] = 1;
                }
            }
        }


        // Every output is written, so outputs that no flag maps to are reset to 0 on each update.
        for(int i = 0; i<numOutputs; i++)
        {
            _outputSet.getOutputConnector(i).getController().updatePowerflowValue(newOutputValues[i]);
        }
    }

    /***
     * Checks if the given block may be moved onto this block.
     * Input types accept input and logic blocks, output types accept output and logic blocks,
     * all others only logic blocks. Blocks locked by a copy module are never accepted.
     */
    @Override
    protected boolean isValidMoveTargetType(GUIBlock sourceBlock)
    {
    	boolean retVal = false;

    	if(this.getType() instanceof IGUIInputType)
    	{
    		//input
    		retVal = sourceBlock instanceof GUIInputBlock || sourceBlock instanceof GUILogicBlock;
    	}
    	else if(this.getType() instanceof IGUIOutputType)
    	{
    		//output
    		retVal = sourceBlock instanceof GUIOutputBlock || sourceBlock instanceof GUILogicBlock;
    	}
    	else
    	{
    		retVal = sourceBlock instanceof GUILogicBlock;
    	}

    	retVal = retVal && !sourceBlock.isLockedByCopyModule();

		return retVal;
    }

/**
 * proxy method that redirects to type object.
 * @param index input index to inspect.
 * @return true if the input is available.
 */
    @Override
    public boolean isInputAvailable(byte index)
    {
    	GUIBlockType type = (GUIBlockType)this.getType();
        return type.isInputAvailable(index);
    }

    @Override
    public boolean inputExistsInTable(byte tableInputIndex)
    {
    	IGUILogicType type = (IGUILogicType)this.getType();
        return type.inputExistsInTable(tableInputIndex);
    }

/**
 * proxy method that redirects to type object.
 * @param index output index to inspect.
 * @return true if the output is available.
 */
    @Override
    public boolean isOutputAvailable(byte index)
    {
        GUIBlockType type = (GUIBlockType)this.getType();
        return type.isOutputAvailable(index);
    }

/**
 * proxy method that redirects to type object.
 * @param index index to convert.
 * @return converted index.
 */
    public byte getGUIIndexForTableInputIndex(byte index)
    {
        GUIBlockType type = (GUIBlockType)this.getType();
        return type.getGUIIndexForTableInputIndex(index);
    }

/**
 * proxy method that redirects to type object.
 * @param index index to convert.
 * @return converted index.
 */
    @Override
    public byte getGUIIndexForTableOutputIndex(byte index)
    {
        GUIBlockType type = (GUIBlockType)this.getType();
        return type.getGUIIndexForTableOutputIndex(index);
    }

/**
 * proxy method that redirects to type object. Does inverse of getGUIIndexForTableInputIndex
 * @param index index to convert.
 * @return converted index.
 */
    @Override
    public byte getTableIndexForGUIInputIndex(byte index)
    {
        GUIBlockType type = (GUIBlockType)this.getType();
        return type.getTableIndexForGUIInputIndex(index);
    }

/**
 * proxy method that redirects to type object. Does inverse of getGUIIndexForTableOutputIndex
 * @param index index to convert.
 * @return converted index.
 */
    @Override
    public byte getTableIndexForGUIOutputIndex(byte index)
    {
        GUIBlockType type = (GUIBlockType)this.getType();
        return type.getTableIndexForGUIOutputIndex(index);
    }
    /***
     * check if the given input is a virtual one. Virtual means, not a drawn
     * connector (with a real source from block connected to), but implies a certain
     * state.
     * @param inputIndex input index, to use same enumeration as drawn ports.
     * @return true the given input is virtual, false if the input is a drawn connector.
     */
    @Override
    public boolean isVirtualIO(byte inputIndex){
    	IGUILogicType type = (IGUILogicType)this.getType();
    	return type.isVirtualIO(inputIndex);
    }

	@Override
	public Object clone() {

		// The clone is created with type 0 at the same grid position. Only row span, read-only
		// state and selection are copied over.
		GUILogicBlock block = new GUILogicBlock(getParent(), _wmngr, 0, getGridX(), getGridY());

		block.setRowSpan(_rowSpan);
		block.setRO(isRO());
		block.setSelected(_selected);

		return block;
	}

	public static String formatNumInputsAsString(int numInputs)
	{
		String resourceString;
		MessageFormat formatter;
		String retVal;

		IPilzResourceManager mngr = MPNOZResourceManager.instance();

	    resourceString =  mngr.getResourceString("Inputs");
	    formatter = new MessageFormat(resourceString);

	    // The count is boxed as an Integer, so MessageFormat applies number formatting to it. For
	    // example, with a plain {0} in an English locale, 1000 appears as "1,000".
	    retVal = formatter.format(new Object[] {new Integer(numInputs)});

		return retVal;

	}

	@Override
	public int getRowSpan() {
		return super.getRowSpan();
	}

	@Override
	public Point getUserTextLocation() {

		IWorkspaceSizingStrategy strategy = _wmngr.getSizingStrategy();
		Point formatedPoint;

		// Analog logic block types use the function user text coordinates; all other types use the
		// standard ones.
		if(this.getType() instanceof AGUIAnalogLogicBlockType)
		{
			formatedPoint = strategy.getFunctionUserTextCoords();
		}
		else
		{
			formatedPoint = strategy.getUserTextCoords();
		}

		return formatedPoint;
	}


}
