package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Print element for a speed monitor block. Its GUI input list is longer than the controller's
 * table inputs, by one or two slots for the sensor type and one for automatic reset. The methods
 * below translate between GUI and table indices.
 */
public class PrintSpeedMonitorBlock extends PrintMiddleBlock {

	/**
	 * Longest sensor description drawn on one line. Longer texts are wrapped onto two lines at a
	 * space.
	 */
	protected static final int SENSOR_DESC_TEXT_LIMIT = 13;

	/**
	 * Constructor for PrintSpeedMonitorBlock.
	 * @param controller the associated block controller.
	 * @param workspaceBounds the bounds to display in workspace.
	 * @param scale the current scale factor of the display.
	 * @param xOffset the horizontal offset in the workspace where 
	 * the dragged block was dropped.
	 * @param yOffset the vertical offset in the workspace where 
	 * the dragged block was dropped.
	 */
	public PrintSpeedMonitorBlock(AbstractBlockController controller, Rectangle workspaceBounds, double scale, int xOffset, int yOffset) {
		super(controller, workspaceBounds, scale, xOffset, yOffset);
	}

	/**
	 * Determines if the input for the passed tableIndexForInput is virtual.
	 * An input is virtual if it directly follows the frequency inputs; for the
	 * proxy sensor types the first two inputs after them are virtual.
	 * @param tableIndexForInput the tableInputIndex for the given input to be checked.
	 * @return true if the given input is virtual.
	 */
	public boolean isVirtualIO(byte tableIndexForInput){


		// Indices 0 up to this value are the frequency inputs, which are never virtual. Example:
		// with 8 frequency inputs, 0-7 are real. Index 8 is virtual, and 9 is also virtual for
		// sensor types 1 and 2.
		int firstManResetInputIndex = ((SpeedMonitorBlock)this.getController().getBlock()).getNumFrequencyInputs() - 1;
		if (tableIndexForInput >= 0 && tableIndexForInput <= firstManResetInputIndex){
			return false;
		}	// end if
		boolean returnVal = false;
		if (getSensorType() == 1 ||
				getSensorType() == 2) {
			returnVal = ((tableIndexForInput == (firstManResetInputIndex + 1)) ||
					(tableIndexForInput == (firstManResetInputIndex + 2)));
		} else {
			returnVal = (tableIndexForInput == (firstManResetInputIndex + 1));
		}
		return returnVal;
	}

	/**
	 *  Creates the ConnectorDetails elements for the displayed connectors.
	 */
	@Override
	protected void createConnectors() {
		SpeedMonitorBlockController controller = (SpeedMonitorBlockController) getController();
	    // The last GUI input is dropped when the controller has no reset connector.
	    int numberOfConnectors = getNumInputs() - (controller.hasResetConnector() ? 0 : 1);
		ConnectorDetails[] inputConnectorDetails = new ConnectorDetails[numberOfConnectors];
		
		for (int i = 0;	i < inputConnectorDetails.length; i++){
			// Only inputs that map to a table index get details, so the other entries stay null.
			if (inputExistsInTable((byte) i)){
				inputConnectorDetails[i] = new ConnectorDetails(true);
				boolean available = isInputAvailable((byte)i);
				if (available){
					inputConnectorDetails[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
					inputConnectorDetails[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
				} else {
					inputConnectorDetails[i].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
					inputConnectorDetails[i].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
				}			
			} 

			// This runs after the availability colouring, so the virtual colour replaces the used
			// or unavailable colour.
			if (isVirtualIO((byte)i)){
				inputConnectorDetails[i].setColor(ColorFactory.COLOUR_VIRTUAL_CONNECTOR());
				inputConnectorDetails[i].setAWTColor(ColorFactory.COLOUR_VIRTUAL_CONNECTOR_AWT());
				inputConnectorDetails[i].setVirtual(true);
			}
		}
		
		ConnectorDetails[] outputConnectorDetails = new ConnectorDetails[getNumOutputs()];		
		for (int i = 0;	i < outputConnectorDetails.length; i++){
			
			outputConnectorDetails[i] = new ConnectorDetails(false);
			if (isOutputAvailable((byte)i)){				
				outputConnectorDetails[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
				outputConnectorDetails[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
			} else {		
				outputConnectorDetails[i].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
				outputConnectorDetails[i].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
			}	
		}
		

		setInputConnectorDetails(inputConnectorDetails);
		setOutputConnectorDetails(outputConnectorDetails);
		// Layout gets a new Rectangle, so any changes it makes to that rectangle do not reach this
		// element's bounds.
		layoutConnectors(inputConnectorDetails, outputConnectorDetails,
				new Rectangle(this.getBounds().x, this.getBounds().y, this.getBounds().width, this.getBounds().height));		
	
		// Decoration comes after layout and uses fixed array positions. It needs at least 8 inputs
		// and 4 outputs.
		decorateConnectors(inputConnectorDetails, outputConnectorDetails);
				

	}

	/**
	 * @return the number of connectors to display on this GUI element.
	 */	
	@Override
	protected int getNumInputs(){
		return getNumGUIInputs();
	}
	
	/**
	 * @return the number of connectors to display on this GUI element.
	 */	
	@Override
	protected int getNumOutputs(){
		return getNumGUIOutputs();
	}

	/**
	 * @param guiIndex
	 *            the GUI index of an input connector whose availability is to be queried
	 * @return whether the passed input connector is available
	 *         to be linked.
	 */
	public boolean isInputAvailable(byte guiIndex) {
		return getController().isInputAvailable(guiIndex);
	}
	
	
	public boolean inputExistsInTable(byte guiIndex){
		return (getTableIndexForGUIInputIndex(guiIndex) != -1);
	}

	/**
	 * @param guiIndex
	 *            the index of an output connector whose availability is to be
	 *            queried
	 * @return whether the passed output connector identified by index is available
	 *         to be linked.
	 */
	public boolean isOutputAvailable(byte guiIndex) {
		return getController().isOutputAvailable(guiIndex);
	}	
		
	
	/**
	 * Translates the passed table index representation of an input connector
	 * to the proper index representation for our graphical representation.
	 * @param tableIndex the scd table index representation of this input connector.
	 * @return the graphical index representation of the passed 
	 * scd table index representation.
	 */
	@Override
	public byte getGUIIndexForTableInputIndex(byte tableIndex){
		SpeedMonitorBlockController controller = (SpeedMonitorBlockController) getController();
		byte guiIndex = tableIndex;
		boolean startAutoReset = controller.isStartupTypeAutomaticReset();
		int numTableInputs = getController().getNumInputs();
				
		// Without automatic reset, the last table input moves to the last GUI slot, and table
		// indices past the table shift down by one. Example: with 10 table inputs, sensor type 0
		// and no automatic reset there are 11 GUI inputs, so table 9 maps to GUI 10.
		if (tableIndex == (numTableInputs - 1) && !startAutoReset){
			guiIndex = (byte)(getNumGUIInputs() - 1);
		} else if (tableIndex >= numTableInputs && !startAutoReset){
			guiIndex = (byte)(tableIndex - 1);
		}			
		return guiIndex;
	}
	
	
	
	/**
	 * Translates the passed graphical index representation of an input connector
	 * to the proper index representation for our scd table.
	 * @param guiIndex the graphical index representation of this input connector.
	 * @return the scd table index representation of the passed 
	 * graphical index representation, or -1 if it has none.
	 */
	@Override
	public byte getTableIndexForGUIInputIndex(byte guiIndex){
		SpeedMonitorBlockController controller = (SpeedMonitorBlockController) getController();
		byte tableIndex = guiIndex;		
		
		// The last GUI slot has no table index (-1) when automatic reset is on. Without automatic
		// reset, GUI indices from the last table input up to the last GUI slot shift up by one.
		if (guiIndex == (getNumGUIInputs() - 1) ){
			if (!controller.isStartupTypeAutomaticReset()){
				tableIndex = (byte)(getController().getNumInputs() - 1);
			} else {
				tableIndex = -1;
			}
		} else if (guiIndex >= (getController().getNumInputs() - 1) && !controller.isStartupTypeAutomaticReset()){
			tableIndex = (byte)(guiIndex + 1);
		}
		return tableIndex;
	}
	
	public int getNumGUIInputs(){
		int numInputs = getController().getNumInputs();
		SpeedMonitorBlockController controller = (SpeedMonitorBlockController)getController();
		// Example: 10 table inputs with sensor type 1 and automatic reset give 10 + 2 + 1 = 13 GUI
		// inputs.
		numInputs += (controller.getSensorType() == 0) ? 1 : 2;
		if (controller.isStartupTypeAutomaticReset()){
			numInputs++;
		}
		return numInputs;
	}
	
	public int getNumGUIOutputs(){
		int numOutputs = getController().getNumOutputs();


		// Sensor type 1 adds two GUI outputs. The other types print only the controller's outputs.
		if (getSensorType() == 1) {
			numOutputs += 2;
		} 
		return numOutputs;	
	}
	
	public byte getSensorType(){
		SpeedMonitorBlockController speedBlock = (SpeedMonitorBlockController)this.getController();
		return speedBlock.getSensorType();
	}
	
	/**
	 * Decorates our connectors  with their appropriate label.
	 * 
	 * @param inputDetails
	 *            the connector detail definition elements for our element.
	 * @param outputDetails
	 *            the array of connector details elements to decorate.
	 */
	@Override
	public void decorateConnectors(ConnectorDetails[] inputDetails,
			ConnectorDetails[] outputDetails) {

		SpeedMonitorBlockController controller = (SpeedMonitorBlockController) getController();
		int numInputFrequencies = 8;
		 
		
		// The first eight inputs are labelled 1 to 8.
		for (int i = 0; i < numInputFrequencies; i++) {
			inputDetails[i].setDecorationString(Integer.toString(i + 1));
		}
		if (controller.isInactivationCheckSelected()) {
			// With the inactivation check selected, the eighth input loses its number.
			inputDetails[numInputFrequencies - 1].setDecorationString("");
		}
		
		outputDetails[0].setDecorationString("0");
		outputDetails[1].setDecorationString("<");
		outputDetails[2].setDecorationSymbol(0);
		
		outputDetails[3].setDecorationSymbol(1);
	
	}
	
	/**
	 * Draws the user text.  In this case the
	 * equipment id provided by the user.
	 * @param gc the graphics context to draw into.
	 * @param scale the current scaling factor
	 * @param xOffset the horizontal offset to draw at.
	 * @param yOffset the vertical offset to draw at.
	 */
	@Override
	public void drawUserText(Graphics2D  gc, double scale, int xOffset, int yOffset){
		gc.setColor(java.awt.Color.BLACK);

		String sb2= null;
		String sb3 = null;
		int text1XVal = 0;
		int text2XVal = 0;
		
		String statString = getController().getEquipmentId();
		Point bps = getUserTextLocation();
		Font f = gc.getFont();
		gc.setFont(getUserTextAWTFont());
		List strings = null;
		// When wide characters are required, the first line is read only if the equipment id is
		// set.
		if (statString != null) strings = PNOZGUIUtil.getBlockPreviewStrings(statString);

		int newTextXVal = 0;
		
		if (ToolLanguageManager.getInstance().areWideCharactersrequired() && strings != null){
				int calculateEastAsianTextCoord = calculateEastAsianTextCoord((String) strings.get(0), gc);
				newTextXVal = xOffset + (int) (this.getBounds().x + bps.x * scale + calculateEastAsianTextCoord);	    	
		} else {	
			// Together with newTextXOffset, both branches place text 1 pixel right of the scaled
			// base x. Here that is -1 + 2, and on the wide branch it is 0 + 1.
			xOffset--;
		    newTextXVal = xOffset + (int) ((this.getBounds().x + bps.x) * scale);	    	
		}
		int newTextXOffset = 1;
		if (!ToolLanguageManager.getInstance().areWideCharactersrequired()){
			newTextXOffset++;
		}
		int drawPointX = xOffset +  (int) ((this.getBounds().x + bps.x) * scale) + newTextXOffset;
		// The 10 is in unscaled units and is added before scaling.
		int drawPointY = yOffset + (int) ((this.getBounds().y  + 10 + (bps.y)) * scale) ;


		if (strings != null && strings.size() > 0) {
			int drawLines = strings.size();
			FontRenderContext frc = gc.getFontRenderContext();
			// The line pitch is the rounded height of the first line. Lines sit 1, 2 and 3 pitches
			// below drawPointY, and at most three lines are drawn.
			int textHeightPadding = (int) Math.round((gc.getFont().getStringBounds(
					(String) strings.get(0), frc)).getHeight());
		    if (!_landscape){
		    	drawPointY += 2;
		    }   
			gc.drawString((String) strings.get(0), drawPointX, drawPointY + textHeightPadding);
			if (drawLines > 1) {
				int textVal2Y = drawPointY + (textHeightPadding * 2);
				if (_landscape){
					if (ToolLanguageManager.getInstance().isJapanese()){
						textVal2Y+=(1 * _scale);
					} else {
						textVal2Y--;
					}
				}
				
				gc.drawString((String) strings.get(1), drawPointX, textVal2Y);
				if (drawLines > 2) {
					int textVal3Y = drawPointY + (textHeightPadding * 3);
					if (_landscape){
						if (ToolLanguageManager.getInstance().isJapanese()){
							textVal3Y+=(1 * _scale);
						} else {
							textVal3Y -= 2;
						}
					}
					gc.drawString((String) strings.get(2), drawPointX, textVal3Y);
				}
			}
		}

		gc.setFont(f);
	}

	@Override
	protected void paintExtras(Graphics2D gc, double scale, int xOffset, int yOffset){
		int startX = xOffset +  (int) (this.getBounds().x * scale) ;
		int startY = yOffset + (int) (this.getBounds().y *  scale);
	
		String inactivationTimeTxt = null;
		String topText = null;				
		String bottomText = null;
		int bottomTextX = 0;
		int bottomTextY = 0;
		int inputID = -1;
		int inputNum = 0 ;
		// A fixed 6-point font that does not follow scale. Only the colour is saved and restored
		// at 648.
		gc.setFont(new Font("Arial Unicode MS", java.awt.Font.PLAIN, 6));

		
		SpeedMonitorBlockController controller = (SpeedMonitorBlockController) getController();
		
		IWorkspaceSizingStrategy sizeStrategy = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getPrintSizingStrategy();


		Color savedColor = gc.getColor();
		int lineX2 = startX + (int)(this.getBounds().width * scale);
		byte sensorType = getSensorType();
	
		// Type 0 gets one encoder label, type 1 two proxy labels, and type 2 an encoder label plus
		// an encoder-proxy label. Any other type gets no label.
		if (sensorType == 0){
			topText = MPNOZResourceManager.instance().getResourceString("ENCODER_INPUT");
				
		} else if (sensorType == 1){
			topText = MPNOZResourceManager.instance().getResourceString("PROXY_INPUT_ONE");
			bottomText = MPNOZResourceManager.instance().getResourceString("PROXY_INPUT_TWO");						
		} else if (sensorType == 2){
			topText = MPNOZResourceManager.instance().getResourceString("ENCODER_INPUT");
			bottomText = MPNOZResourceManager.instance().getResourceString("ENCODER_PROXY");				
		}
		
		
		
		Point firstTxt = sizeStrategy.getInitiatorSensorInput1DescCoords();
		Point input2Txt = sizeStrategy.getInitiatorSensorInput2DescCoords();
		Point encoderTxt = sizeStrategy.getEncoderSensorDescCoords();

		gc.setColor(java.awt.Color.BLACK);
		int topTextX = 0, topTextY = 0;				

		boolean isProxy = getSensorType() == 1;
		boolean isEncoderProxy = getSensorType() == 2;
				
		// Types 1 and 2 anchor the top text at the input-1 coordinates, and the others at the
		// encoder coordinates. The anchor is 2*scale right and 10*scale down.
		if (isProxy || isEncoderProxy){
			topTextX = startX + (int)  (firstTxt.x * scale  +  2 * scale);
			topTextY = startY + (int) (firstTxt.y * scale) + (int)(10 * scale);
		} else {				
			topTextX = startX + (int)  (encoderTxt.x * scale + 2 * scale);
			topTextY = startY + (int) (encoderTxt.y * scale) + (int)(10 * scale);						
		}

		if (topText != null){
			if (topText.length() > SENSOR_DESC_TEXT_LIMIT){
				// Wrap the text into two lines at a word boundary
				StringBuffer firstLine = new StringBuffer();
				int secondLineIndex = 0;
				StringTokenizer tokens = new StringTokenizer(topText, " ");
				boolean build = true;
				while (tokens.hasMoreTokens() && build){
					String token = tokens.nextToken();
					// The length check leaves out the joining space, so the first line can reach
					// 14 characters. Example: "abcdefg hijklm nop" gives "abcdefg hijklm" (14),
					// and the rest is "nop". If the first word alone is over 13, the first line is
					// empty and all the text goes on the second line.
					if (token.length() + firstLine.length() <= SENSOR_DESC_TEXT_LIMIT){
						if (firstLine != null && firstLine.length() !=0  ){
							if (firstLine.charAt(0) != ' '){
								firstLine.append(" ");				
							}
						}
						firstLine.append(token);
					} else {
						build = false;
					}
				}				
				
				// The second line is cut by the first line's length. This lines up with the text
				// only when words are separated by single spaces.
				String secondLine = topText.substring(firstLine.length(), topText.length()).trim();
				if (secondLine.startsWith(" ") && (secondLine.length() > 2)){		
				
					secondLine = secondLine.substring(1);
				}
				// Wrapped lines go 8 and 16 scaled units below the anchor and 2*scale left.
				// Unwrapped text stays on the anchor and 3*scale left.
				gc.drawString(firstLine.toString(), (int)(topTextX - 2 * scale), (int)(topTextY + 8 * scale));
				gc.drawString(secondLine.trim(), (int)(topTextX - 2 * scale), (int)(topTextY + 16 * scale));
			} else {
		
				gc.drawString(topText,(int)(topTextX -  3 * scale), topTextY);
				
			}
			
		}
		
		if (bottomText != null){
			if (bottomText.length() > SENSOR_DESC_TEXT_LIMIT){
				StringBuffer firstLine = new StringBuffer();
				int secondLineIndex = 0;
				StringTokenizer tokens = new StringTokenizer(bottomText, " ");
				boolean build = true;
				while (tokens.hasMoreTokens() && build){
					String token = tokens.nextToken();
					if (token.length() + firstLine.length() <= SENSOR_DESC_TEXT_LIMIT){
						if (firstLine != null && firstLine.length() !=0  ){
							if (firstLine.charAt(0) != ' '){
								firstLine.append(" ");						
							}
						}
						firstLine.append(token);
					} else {
						build = false;
					}
				}				
				String secondLine = bottomText.substring(firstLine.length(), bottomText.length()).trim();
				// Wrapped bottom text reuses the top anchor, 28*scale lower. Unwrapped bottom text
				// uses the input-2 coordinates instead.
				gc.drawString(firstLine.toString(), (int)(topTextX - 2 * scale), (int)(28 * scale) + (int)(topTextY + 8 * scale));
				gc.drawString(secondLine, (int)(topTextX - 2 * scale), (int)(28 * scale) + (int)(topTextY + 16 * scale));
			} else {
			
				gc.drawString(bottomText, startX + (int)  (input2Txt.x * scale)-1, startY + (int) (input2Txt.y * scale) + (int)(10 * scale) + 5);
			}								
		}				
		
		String inactivationText = MPNOZResourceManager.instance().getResourceString("INACTIVATION");
		if (controller.isInactivationCheckSelected()){
			int inactX = (int)(12 * scale);
			// The label is drawn only when more than 7 input details exist.
			if (_inDets.length > 7) {

				gc.setColor(java.awt.Color.BLACK);
				gc.drawString(inactivationText,startX + inactX, (int) (sizeStrategy.getSpeedMonitorInactivationYCoordMs3p() * scale) + startY - 8);
			}

		}	
		
		boolean isProx = getSensorType() == 1;
		boolean isEncoderProx = getSensorType() == 2;
 
       
		// The divider lies 8 scaled tag heights below the top of the block.
		int divider = startY + (int)(sizeStrategy.getTagHeight() * scale * 8);
		
		gc.setColor(java.awt.Color.DARK_GRAY);
		gc.drawLine(startX, divider, lineX2, divider);
		gc.setColor(savedColor);
	}

}
