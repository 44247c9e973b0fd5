/*
 * Shows an analog input function block in the workspace: it labels its connectors, builds a
 * multi-line description of the block's settings, and during powerflow shows the two live input
 * values in a tooltip. powerFlowUpdate stores the latest pair of values, and getPowerFlowInputs
 * turns them into text. initWithDataFromBlock installs MyToolTip, whose shell starts a background
 * thread that re-reads that text every 100 ms through the SWT UI thread until the tooltip is
 * disposed. Connector handling depends on the model's reset type: without automatic reset, the
 * last input connector is the reset input.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowData;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.blocks.AnalogOutputTooltips;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GUIAnalogBlock extends GUIFunctionBlock implements IGUIInputType {

	static final Logger logger = LoggerFactory.getLogger(GUIAnalogBlock.class);

    
    
    private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
    
  // holds the two powerflow input values: index 0 for input 0 and index 1 for input 1
    private ArrayList<Double> _powerflowInputs;
    
	/**
	 * Every output gets a hover tooltip from AnalogOutputTooltips, chosen by its index. Output 0
	 * gets an empty label and the rest show their index, so three outputs are labelled "", "1" and
	 * "2".
	 */
	@Override
	public void decorateConnectors(InputConnectorSet inputSet,
			OutputConnectorSet outputSet) {
		// create a tooltip generator
		
		AnalogOutputTooltips tipGen = new AnalogOutputTooltips((AnalogBlockModel) this.getController());
		
		// set up the tooltip for the reset input connector if the reset is not automatic
		if (!((AnalogBlockModel) getController()).isAutomaticReset())
		{
			// Reset input, so get it, decorate it, and add a connector mouse hover listener
			Connector c = inputSet.getConnectorAt(inputSet.getNumConnectors() - 1);
			// Without automatic reset, the last input connector is the reset input; it gets an
			// empty label and a fixed reset tooltip from the resources.
			c.decorate("");
			c.addConnectorMouseHoverListener(MPNOZResourceManager.instance().getResourceString(
						"PressBlockTooltipGenerator_Reset"), true);
		}

		// decorate the main output
		OutputConnector mainOutput = (OutputConnector) outputSet.getConnectorAt(0);
		mainOutput.decorate("");
		mainOutput.addConnectorMouseHoverListener(tipGen.getOutputTooltip(0), true);
		
		// decorate the remaining outputs with their numbers
		for (int i = 1; i < outputSet.getNumConnectors(); i++){
			OutputConnector c = (OutputConnector) outputSet.getConnectorAt(i);
			c.decorate(Integer.toString(i));
			c.addConnectorMouseHoverListener(tipGen.getOutputTooltip(i), true);
		}
	}
	
	/**
	 * Custom tooltip for the block: a shell with the block description on top and, below it, a
	 * powerflow label that a background thread keeps current.
	 */
	private  class MyToolTip implements IToolTip{

		private final GUIInputBlock _gui;
		public MyToolTip (GUIInputBlock gui){
			_gui = gui;
		}


		@Override
		public boolean isValid() {
			// No state is checked, so the tooltip may be shown at any time.
			return true;
		}

		@Override
		public Object getToolTipShell(Composite comp, Image backgroundImage) {
            // no background image is used for this tooltip
			final Shell toolTipShell = new Shell(comp.getShell(), 
					SWT.ON_TOP|SWT.NONE);
			toolTipShell.setLayout(new FormLayout());
			
			// Wrapping label holding the description text, pinned to the shell's top-left corner.
			final Label nameLabel = new Label(toolTipShell, SWT.WRAP);
			nameLabel.setText(_gui.getToolTipText());
			FormData nameFD = new FormData();
			nameFD.top = new FormAttachment(0, 0);
			nameFD.left = new FormAttachment(0, 0);
			nameLabel.setLayoutData(nameFD);
			
			Label inputsLabel = new Label(toolTipShell, SWT.WRAP);
			int style;
			// The powerflow label is dark gray when this preference holds the compared value and
			// white for any other value.
			String backgroundColorString = PNOZOptions.getInstance().getPreferenceValue(
					"GRP_CASCADE-SLEEP-TIME_WHEN_UNSELECTED");
			if(backgroundColorString.equals("GRP_CASCADE_UNSELECTED_BACKGROUND_CELL_TAKEN"))
			{
				style = SWT.COLOR_DARK_GRAY;
			}
			else
			{
				style = SWT.COLOR_WHITE;
			}
			Display display = toolTipShell.getDisplay();
			int color = style;
			inputsLabel.setBackground(display.getSystemColor(color));
			StringBuilder stringBuilder = new StringBuilder(_gui.getRowSpan());
			// The builder is created with a capacity rather than content, so the label starts
			// empty; the updater's constructor below fills it before the thread starts.
			inputsLabel.setText(stringBuilder.toString());
			FormData sleepOptionsFD = new FormData();
			// Places the powerflow label 5 pixels below the name label and 5 pixels from the left
			// edge.
			sleepOptionsFD.top = new FormAttachment(nameLabel, 5);
			sleepOptionsFD.left = new FormAttachment(0, 5);
			inputsLabel.setLayoutData(sleepOptionsFD);
			
			// Each call starts one daemon, minimum-priority updater for its own label; the updater
			// stops by itself once that label is disposed.
			Thread powerflowToolTipThread = new Thread(new PowerflowTooltipUpdater(inputsLabel));
			powerflowToolTipThread.setDaemon(true);// daemon so it does not keep the application alive
			powerflowToolTipThread.setName("Powerflow Update Thread");
			powerflowToolTipThread.setPriority(Thread.MIN_PRIORITY);
			powerflowToolTipThread.start(); 
			logger.trace("Will recalculate tooltip continuously for powerflow");
			
			return toolTipShell;
		}

		@Override
		public void onToolTipHide(Object toolTipShell) {
			((Shell) toolTipShell).dispose();
			
		}
	}
	
	
	/**
	 * Builds the block description with one line per field: element ID, function with the physical
	 * block name, input count, signal type, start-up test mode and grid position. Equipment ID and
	 * location are added when the display option is on. Each line is a resource pattern filled in
	 * by MessageFormat.
	 */
	public String getToolTipText(){
		
		
		final String naLabel = "N/A";
	
		String resetText = null;
		String startUpTestText = null;
		final IPilzResourceManager rm = _resMgr;
		AnalogBlockModel model = (AnalogBlockModel) getController();

		
		
		String moduleID =  model.getBlock().getPhysicalBlockName();
		
		String moduleFunct=rm.getResourceString("FUNCTION_ELEMENT_FOR_DESCRIPTION");

		

		// Maps the reset mode to its short resource text; any other mode gives an empty string.
		MonitorMode blockStartupReset = model.getResetType();
		switch(blockStartupReset){
		case AUTOMATIC_AS:
			startUpTestText = rm.getResourceString("AS");
		break;
		case MANUAL_NS:
			startUpTestText = rm.getResourceString("NS");
			break;
		case MONITORED_MS:
			startUpTestText = rm.getResourceString("MS");
			break;
		default:
			startUpTestText = "";
		}
		

		String numberOfInputsText = null;
		String numberOfInputsTitle = rm.getResourceString("INPUT_TYPE_FOR_DESCRIPTION");
    	int numberOfInputs = getNumGUIInputs();
    	// the reset input is not counted as an input
    	if(!model.isAutomaticReset()){
    		// For example, 3 GUI inputs with a non-automatic reset are reported as 2 inputs.
    		numberOfInputs--;
    	}
    	numberOfInputsText = GUILogicBlock.formatNumInputsAsString(numberOfInputs);

    	String inputSignalType = "";
    	AnalogBlockModel amModel = (AnalogBlockModel) getController();
    	// signal type 1 is current, anything else is voltage
    	if(amModel.getInputSignalType() == 1)
    	{
    		inputSignalType =  rm.getResourceString("ANALOG_SIGNAL_TYPE_CURRENT");
    	}
    	else
    	{
    		inputSignalType =  rm.getResourceString("ANALOG_SIGNAL_TYPE_VOLTAGE");
    	}

    	// The Y part is shown one-based, so block X 4 and GUI Y 0 give "4,1".
    	final String gridPositionStr = model.getBlockX() + "," + (getController().getGuiY() + 1);
    	
    	final String elementIDStr = model.getModuleIDDisplayStr();
    	    final String elementIDLabel = rm.getResourceString("ELEMENT_ID_FOR_DESCRIPTION");
    		// An element ID of "0" is shown as an empty value.
    		String elementIDValue = elementIDStr.equals("0") ? "" : elementIDStr;
    	
    	final StringBuilder labelTextBuilder = new StringBuilder(
				MessageFormat.format(elementIDLabel, elementIDValue) + "\n" + 
		MessageFormat.format(moduleFunct, moduleID) + "\n" +
				MessageFormat.format(numberOfInputsTitle, numberOfInputsText) +  "\n" + 
		MessageFormat.format(rm.getResourceString("RESET_TYPE_FOR_DESCRIPTION") , inputSignalType) + "\n" + 
		MessageFormat.format(rm.getResourceString("START_UP_TEST_FOR_DESCRIPTION"), startUpTestText) + "\n" + 
		MessageFormat.format(rm.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPositionStr)
		);
    	
		// Only a preference value that parses as true (case-insensitive "true") adds the equipment
		// ID and location lines; null or any other text leaves them out.
		if(Boolean.valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc"))).booleanValue() == true)
		{
	    	String equipIDText = amModel.getEquipmentId();
	    	String locationDesc = amModel.getLocationDescription();
	    	
	    	labelTextBuilder.append("\n");
	    	labelTextBuilder.append(MessageFormat.format(rm.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipIDText));
	    	labelTextBuilder.append("\n");
	    	labelTextBuilder.append(MessageFormat.format(rm.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), locationDesc));
		}
		
		return labelTextBuilder.toString();
		
	}

	
	@Override
	public String formatToolTipText() {
		// the tooltip is provided by MyToolTip
		return null;
	}

	@Override
	public int getRowSpan() {
		// The block occupies two grid rows.
		return 2;

	}


    @Override
    public boolean isOutputAvailable(byte outputNumber) {
        return getController().isOutputAvailable(outputNumber);
    }
    
    @Override
    public void setConnectorsLayout(ConnectionsLayout connectorsLayout) {
        connectorsLayout.setOutputLayoutType(10);
    }

    /**
     * Builds the powerflow text from the values stored by powerFlowUpdate, and returns an empty
     * string when none have arrived yet. Which indices are shown depends on the model's used
     * input: 2 shows both, 0 only index 0, 1 only index 1, and any other value shows nothing.
     */
    public String getPowerFlowInputs(){
    	final IPilzResourceManager rm = MPNOZResourceManager.instance();
		AnalogBlockModel model = (AnalogBlockModel) getController();
		StringBuilder inputValues = new StringBuilder("");

		if (model == null)
    		System.out.println("WE would have caught a null pointer here!");
    		
    		else
    		{
    			String powerflowChoice = "ANALOG_POWERFLOW_INPUTS_";
    			
    			if(!model.isEnableFlagHigh())
    			{
        			// With the enable flag low, a different family of resource patterns is used,
        			// and each entry gets empty values followed by the out-of-range message.
        			powerflowChoice = "ANALOG_POWERFLOW_INPUTS_WHEN_ENABLE_IS_LOW_";
    			}
    			
    			String outputOFRangeString = _resMgr.getResourceString("ANALOG_POWERFLOW_OUT_OF_RANGE");

    			// Prepares the number format that getValueFormat returns inside the loop, so it
    			// must run before the loop.
    			model.createValueFormat();
    			
    			if(_powerflowInputs != null){
    				
            		int inputCount = _powerflowInputs.size();
    		    	for(int i = 0; i < inputCount; i ++){ 

    		    		MessageFormat bodyFormat = null;
    		   		    // The key ends with the input index; for example, input 1 with the enable
    		   		    // flag high uses "ANALOG_POWERFLOW_INPUTS_1".
    		   		    bodyFormat = new MessageFormat(_resMgr.getResourceString(powerflowChoice.concat(String.valueOf(i))));
    		    		
    		   		    double percent = _powerflowInputs.get(i).doubleValue();
    		   		    String unit = "";
    		   		    if(model.isCurrentInputType())
    		   		    	unit = rm.getResourceString("ANALOG_CURRENT_UNIT");
    		   		    else
    		   		    	unit = rm.getResourceString("ANALOG_VOLTAGE_UNIT");
    		    	    byte inputUsed = model.getInputUsed();
					    
						if(inputUsed == 2){ 
							Object[] valueArray = null;	    
						    if(model == null || !model.isEnableFlagHigh())
						    {
						    	String percentWhenLow = "";
						    	String voltageCurrentText = ""; 
						    	 
						    	// With the enable flag low, the pattern is filled with two empty
						    	// strings and the out-of-range text is appended after it.
						    	valueArray = new Object[]{percentWhenLow,voltageCurrentText};
						    	String tooltipStr = bodyFormat.format(valueArray);
		    		    		inputValues.append("\n" + tooltipStr.concat(outputOFRangeString));
						    }
							else
							{
					    		// The arguments are the raw value in the model's format, the
					    		// signal unit, the value converted for the output, and the model's
					    		// physical unit.
					    		valueArray = new Object[]{model.getValueFormat().format(percent), unit,model.getFormattedValueForOutput(percent),model.getPhysicalUnit()};
					    		String tooltipStr = bodyFormat.format(valueArray);
		    		    		inputValues.append("\n" + tooltipStr);
							}
					    		// When both inputs are shown, an extra line break separates the
					    		// entry for input 0 from the entry for input 1.
					    		if(i  == 0)
					    			inputValues.append("\n");
					    	}

					    else if(inputUsed == 0)
					    {
					    	if(i == 0)
					    	{
					    		Object[] valueArray = null;	    
					    		if(model == null || !model.isEnableFlagHigh())
							    {
							    	String percentWhenLow = "";
							    	String voltageCurrentText = "";
							    	valueArray = new Object[]{percentWhenLow,voltageCurrentText};
							    	String tooltipStr = bodyFormat.format(valueArray);
			    		    		inputValues.append("\n" + tooltipStr.concat(outputOFRangeString));
							    }
						    	else
								{
						    		String sinOutput = model.getFormattedValueForOutput(percent);
						    		valueArray = new Object[]{model.getValueFormat().format(percent), unit,sinOutput,model.getPhysicalUnit()};
						    		String tooltipStr = bodyFormat.format(valueArray);
			    		    		inputValues.append("\n" + tooltipStr);
								}
					    	}
					    }
					    else if (inputUsed == 1)
					    {
					    	if(i == 1)
					    	{
					    		Object[] valueArray = null;	    
					    		if(model == null || !model.isEnableFlagHigh())
							    {
							    	String percentWhenLow = "";
							    	String voltageCurrentText = "";
							    	valueArray = new Object[]{percentWhenLow,voltageCurrentText};
							    	String tooltipStr = bodyFormat.format(valueArray);
			    		    		inputValues.append("\n" + tooltipStr.concat(outputOFRangeString));
				
							    }
						    	else
								{
						    		String cosOutput = model.getFormattedValueForOutput(percent);
						    		valueArray = new Object[]{model.getValueFormat().format(percent), unit, cosOutput,model.getPhysicalUnit()};
						    		String tooltipStr = bodyFormat.format(valueArray);
			    		    		inputValues.append("\n" + tooltipStr);
								}
					    		
					    	}
					    }
					
		    	    }
    			}
    		}
	    	
		return inputValues.toString();
    	
    }
    
	/**
	 * Replaces the stored list with a new one that holds input 0's value at index 0 and input 1's
	 * value at index 1; the updater thread reads it on its next refresh.
	 */
	public void powerFlowUpdate(PowerflowData pd) {
		
		_powerflowInputs = new ArrayList<Double>();
		_powerflowInputs.add(new Double(pd.getInputZeroPowerFlowValue()));
		_powerflowInputs.add(new Double(pd.getInputOnePowerFlowValue()));

	}
	
    /**
     * Keeps one tooltip label showing the current powerflow text.
     */
    private  class PowerflowTooltipUpdater implements Runnable{
    	
    	final Label inputsLabel;

		public PowerflowTooltipUpdater(final Label inputsLabel) {
			this.inputsLabel = inputsLabel;
			// Runs on the thread that builds the tooltip, giving the label its first text before
			// the background loop begins.
			if(this.inputsLabel != null && !this.inputsLabel.isDisposed())
			{
				this.inputsLabel.setText(getPowerFlowInputs()); 

			}
		}

		@Override
		public void run() {
			
			// Loops until the tooltip is hidden and its label disposed.
			while(inputsLabel != null && !inputsLabel.isDisposed())
			{
				Display display = Display.getDefault();
				// SWT widgets may only be changed on the UI thread, so the update is posted there.
				// The label is checked again there because it may have been disposed in the
				// meantime.
				display.asyncExec(new Runnable(){
					@Override public void run() 
					{ 
						if(inputsLabel != null && !inputsLabel.isDisposed())
						{
							inputsLabel.setText(getPowerFlowInputs());
						}
					}
				});
		
		    	try {
			    	 // Refreshes about ten times a second.
			    	 Thread.sleep(100L);
					  
				} catch (InterruptedException e) {
					// An interrupt is only logged; the loop keeps going while the label exists.
					logger.trace("Interrupting analog block thread for powerflow");
				}
			}
		}
    	
    }
		
	@Override
		public void initWithDataFromBlock(GUIInputBlock gui) { 

		// Attaches the custom tooltip to the input block; MyToolTip reads that block's tooltip
		// text and row span.
		gui.setCustomTooltip(new MyToolTip(gui));
		
	}	

	@Override
	public int getMaxInputTagsToDisplay() {
		return 11;
	}

	@Override
	public boolean usesFinalInputConnector() {
		// The final input connector is the reset input and is used for every reset type except
		// automatic.
		return ! (((AnalogBlockModel) getController()).getResetType().equals(MonitorMode.AUTOMATIC_AS));
	}

	@Override
	public int getInputConnectorStartIndex() {

		AnalogBlockModel model = (AnalogBlockModel) getController();
		int inputsToDisplay = getNumGUIInputs();
		int displayStartIndex = 2;
		
		if(model.getResetType().equals(MonitorMode.AUTOMATIC_AS))
		{
			// The start index counts back from the 11 input tags of getMaxInputTagsToDisplay. With
			// 4 inputs, automatic reset gives 11 - 4 - 1 = 6, and any other reset type gives 11 -
			// 4 = 7.
			displayStartIndex =  11 - inputsToDisplay - 1;
		}
		else
		{
			displayStartIndex =  11 - inputsToDisplay;
		}
		return displayStartIndex;
	}

	@Override
	public String getInputText(byte inputNumber) {
		return ((AnalogBlockModel) getController()).getInput(inputNumber);
	}

	@Override
	public int getNumPowerflowInputs()
	{
	    // The powerflow input count equals the number of GUI inputs.
	    return getNumGUIInputs();
	}

	@Override
	public boolean hasDecentralisedIOs() {
		return false;
	}

	@Override
	public int getTypeCode() {
		return 0x1a;
	}

	@Override
	public String getDisplayName() {

		return MPNOZResourceManager.instance().getResourceString("PALETTE_TEXT_ANALOG");
	}
}
