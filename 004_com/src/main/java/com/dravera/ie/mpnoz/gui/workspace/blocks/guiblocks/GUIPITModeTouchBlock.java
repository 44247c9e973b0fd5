/*
 * Draws and describes the workspace block for a PIT mode touch element, reading its values from
 * the PitModeTouchBlock that getController returns. Of eleven input connectors, only the reader
 * (0), touch (1), acknowledge (9) and lock (10) are given text or reported available, and the last
 * two only while the model enables them. getInputText, isInputAvailable, drawSpecificInfoText and
 * initConnector all apply that same enable check. The tooltip gathers grid position, module ID,
 * function element name, service mode, key-removal behaviour, fallback delay and, optionally,
 * equipment data from the model and its PitModeBlock2. The drawing methods borrow the caller's GC
 * and put its font back before disposing any font they create.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.EastAsianWorkspaceSizing;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.IGUIIOType;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.TouchConfigKeyRemoveAction;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * GUI object for the PIT mode touch block.
 */
public class GUIPITModeTouchBlock extends GUIBlockType implements
		IGUIConnectionModuleStatusBlock, IGUIInputType, IGUIIOType {
	    
	    /**
	     * Connector indices are positions in the block's input connector set. The reader and touch
	     * take the first two slots, while acknowledge and lock sit at 9 and 10, the last of the
	     * eleven connectors, so 2 through 8 get no text or availability here.
	     */
	    private static final int PIT_READER_CONNECTOR_INDEX = 0;
	    private static final int PIT_TOUCH_CONNECTOR_INDEX=1;
	    public static final int LOCK_CONNECTOR_INDEX = 10;
	    public static final int ACK_CONNECTOR_INDEX = 9;
		public static final int NUMBER_OF_INPUT_CONNECTORS = 11;
		/**
		 * Added, together with an 8-pixel start offset, to a connector's x location to place its
		 * label: a connector at x = 40 gets its label at x = 61.
		 */
		private static final int CONNECTOR_LABEL_X_OFFSET = 13;
		
		private static final int INPUT_CONNECTOR_START_INDEX = 0;

		/**
		 * Returned by getRowSpan, so the block occupies two grid rows.
		 */
		private static final int ROWS_USED = 2;
		
		/**
		 * Added to the standard width only under EastAsianWorkspaceSizing, giving 110 instead of
		 * 75 when centring user text.
		 */
		private static final int EAST_ASIAN_BLOCK_EXTRA_WIDTH = 35;
		private static final int BLOCK_OFFSET = 4;
		private static final int STANDARD_BLOCK_WIDTH = 75;


		@Override
		public void decorateConnectors(InputConnectorSet ics,
				OutputConnectorSet ocs) {
		}
		
		/**
	     * Draws the labels of the enabled acknowledge and lock inputs.
	     * @param gc
	     * @param block
	     * @param scale
	     */
		@Override
	    public void drawSpecificInfoText(GC gc, GUIBlock block, double scale) {
	    	// The base class draws its common text first, and the labels below are drawn after it.
	    	super.drawSpecificInfoText(gc, block, scale);
	    	PitModeTouchBlock pitTouchBlock = (PitModeTouchBlock)getController();
	    	InputConnectorSet inputs = block.getInputConnectorSet();
	    	IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
	    	Font oldFont = gc.getFont();
	        // The font is created on each call and disposed at the end, after the previous font is
	        // restored to the GC, so the GC never keeps a disposed font.
	        Font fixedFont = getSpecificTextFont(scale);
	        gc.setFont(fixedFont);
	        gc.setForeground(ColorFactory.BLUE());
	        // Labels are raised 4 pixels above the connector, so a connector at y = 100 gets its
	        // label drawn at y = 96.
	        final int yInset = 4;
	        final int startXPos = 8;

			// Labels appear only for enabled inputs, matching isInputAvailable; the final true
			// argument draws the text with a transparent background.
			if (pitTouchBlock.isAcknowledgeEnabled()) {
				Connector connector = inputs.getConnectorAt(ACK_CONNECTOR_INDEX);
	            gc.drawString(resourceManager.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_ACK"),  //$NON-NLS-1$
	                    connector.getLocation().x + CONNECTOR_LABEL_X_OFFSET + startXPos, 
	                    connector.getLocation().y - yInset, true);
	        }    
			if (pitTouchBlock.isLockEnabled()) {
				Connector connector = inputs.getConnectorAt(LOCK_CONNECTOR_INDEX);
	            gc.drawString(resourceManager.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_LOCK"),  //$NON-NLS-1$
	                    connector.getLocation().x + CONNECTOR_LABEL_X_OFFSET + startXPos, 
	                    connector.getLocation().y - yInset, true);
	        } 
			gc.setForeground(ColorFactory.BLACK()); // reset the colour to black
			gc.setFont(oldFont);
	        fixedFont.dispose();
	    }

		@Override
		public String getIOName() {
			return null;
		}

		@Override
		public boolean isPhysicalInput() {
			return true;
		}

		@Override
		public boolean isRloInput() {
			return false;
		}

		@Override
		public boolean isLOOPBlock() {
			return false;
		}

		@Override
		public int getInputConnectorStartIndex() {
			return INPUT_CONNECTOR_START_INDEX;
		}

		@Override
		public void setConnectorsLayout(ConnectionsLayout layout) {
		    // Only the output layout type is set here; nothing is set for the input layout.
		    layout.setOutputLayoutType(25);
		}

		@Override
		public boolean usesFinalInputConnector() {
			return true;
		}
		
		@Override
		public void initWithDataFromBlock(GUIInputBlock block) {
		}

		@Override
		public int getNumPowerflowInputs() {
			// The powerflow input count follows the GUI input count, so both report eleven.
			return getNumGUIInputs();
		}

		
		/**
		 * Returns the tag connected to the given input, or null if the input is not used.
		 */
		@Override
		public String getInputText(final byte inputIndex) {
			PitModeTouchBlock pitBlock = (PitModeTouchBlock)getController();
			String inputText = null;
			// Index 0 gives the reader tag and index 1 the touch tag unconditionally; 9 and 10
			// give the acknowledge and lock tags only while enabled, and every other index leaves
			// the result null.
			switch(inputIndex){
			case PIT_TOUCH_CONNECTOR_INDEX:
				inputText = pitBlock.getPitModeTouch();
				break;
			case PIT_READER_CONNECTOR_INDEX:
				inputText = pitBlock.getPitModeReader();
				break;
			case ACK_CONNECTOR_INDEX:
				if (pitBlock.isAcknowledgeEnabled()){
					inputText = pitBlock.getAckInput();
				}
				break;
			case LOCK_CONNECTOR_INDEX:
				if (pitBlock.isLockEnabled()){
				inputText = pitBlock.getLockInput();
				}
			}
			
			
			
			return inputText;
		}
		@Override
		public int getMaxInputTagsToDisplay() {
			// Up to eleven input tags may be shown, one per connector, though getInputText returns
			// null for any index other than 0, 1, 9 and 10.
			return NUMBER_OF_INPUT_CONNECTORS;
		}

		@Override
		public String getElementType() {
			return "";
		}

		@Override
		public boolean isOutputAvailable(byte outputIndex) {
			// Output availability is decided entirely by the model.
			return getController().isOutputAvailable(outputIndex);
		}

		@Override
		public String formatToolTipText() {
		    
		    IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		    PitModeTouchBlock pitTouchBlock = (PitModeTouchBlock)getController();

	        StringBuilder builder;
	        // Format Ypos/Xpos
	        String xPos = Integer.toString(pitTouchBlock.getBlockX());
	        // yPos - zero indexed, but the grid position shown is one indexed
	        int yPos = getController().getGuiY();
	        // Example: a block at column 3 and zero-based row 0 shows the grid position "3,1".
	        ++yPos;
	        String yPosStr = new Integer(yPos).toString();
	        builder = new StringBuilder(xPos);
	        builder.append("," + yPosStr);  //$NON-NLS-1$
	        String gridPositionStr = builder.toString();	        
	        String moduleIDStr = pitTouchBlock.getModuleIDDisplayStr();
	        // A module ID displayed as "0" is blanked, so the ID line carries no number.
	        if(moduleIDStr.equals("0")) //$NON-NLS-1$
	            moduleIDStr =""; //$NON-NLS-1$
			
	        // The function element name, service mode and key-removal settings come from the
	        // PitModeBlock2 held by the model; this cast throws ClassCastException for any other
	        // block type.
	        PitModeBlock2 pitBlock = (PitModeBlock2)pitTouchBlock.getBlock();
	        String blockName = pitBlock.getPhysicalBlockName();
			StringBuilder feedbackBuilder = new StringBuilder(
					MessageFormat.format(resourceManager.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), //$NON-NLS-1$
					moduleIDStr));
			
			feedbackBuilder.append("\n"); //$NON-NLS-1$
			feedbackBuilder.append(MessageFormat.format(resourceManager.getResourceString("FUNCTION_ELEMENT_FOR_DESCRIPTION"), //$NON-NLS-1$
					blockName));
			feedbackBuilder.append("\n"); //$NON-NLS-1$
	        
			feedbackBuilder.append(MessageFormat.format(resourceManager.getResourceString("TOOLTIP_FIELD_GRID_POSITION"), //$NON-NLS-1$
			        gridPositionStr));
			
			feedbackBuilder.append("\n"); //$NON-NLS-1$
			// The service mode line appears only when service mode is enabled, as the localized
			// label followed by " : " and the numeric mode.
			if (pitBlock.isServiceModeEnabled()){
				
				final int serviceMode = pitBlock.getServiceMode();
				feedbackBuilder.append(resourceManager.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_FLEX_MODE_KEY_TAB_SERVICE_MODE_ACTIVE_FROM_MSO_INPUT"));  //$NON-NLS-1$
				feedbackBuilder.append(" : " + serviceMode); //$NON-NLS-1$
				feedbackBuilder.append("\n"); //$NON-NLS-1$
			
			}
			
			TouchConfigKeyRemoveAction action = pitBlock.getConfigKeyRemoveAction();
			
			String text;
			
			// This is a three-way choice of the key-removed description: off maps to hold mode,
			// fallbackToMode1 maps to fall back to mode one, and any other action value maps to
			// the service-mode fallback text.
			if(action.equals(TouchConfigKeyRemoveAction.off)){
				text=MPNOZResourceManager.instance().getResourceString("GRP_OPERATING-MODE-REPORT_MODE_KEY_TAB_HOLD_MODE");  //$NON-NLS-1$
			}
			else if (action.equals(TouchConfigKeyRemoveAction.fallbackToMode1)){
				text=MPNOZResourceManager.instance().getResourceString("GRP_OPERATING-MODE-REPORT_FALL_BACK_TO_MODE_ONE");  //$NON-NLS-1$
			}
			else {
				text= MPNOZResourceManager.instance().getResourceString("GRP_OPERATING-MODE-REPORT_FALL_BACK_TO_MODE_ONE_ON_SERVICE_MODE");  //$NON-NLS-1$
			}
			// The key-removed label and the chosen text are joined by a single space, unlike the "
			// : " separator used for the service mode and delay lines.
			feedbackBuilder.append(resourceManager.getResourceString(
					"GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_WHEN_KEY_REMOVED")); //$NON-NLS-1$
			
			feedbackBuilder.append(" "+text); //$NON-NLS-1$
			feedbackBuilder.append("\n"); //$NON-NLS-1$
			
			feedbackBuilder.append(resourceManager.getResourceString(
					"GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_FALL_BACK_DELAY")); //$NON-NLS-1$
			feedbackBuilder.append(" : " + pitBlock.getConfigKeyRemoveDelay()); //$NON-NLS-1$
			feedbackBuilder.append("\n"); //$NON-NLS-1$
			
			// Boolean.parseBoolean yields false for a missing preference or for any value other
			// than "true" ignoring case, and in that case the equipment ID and location are left
			// out.
			boolean diagnosticsON = Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")); //$NON-NLS-1$
			
			if (diagnosticsON){
	            String equipmentID = pitTouchBlock.getEquipmentId();
	            String location = pitTouchBlock.getLocationDescription();
	            feedbackBuilder.append(MessageFormat.format(resourceManager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentID));  //$NON-NLS-1$
	            feedbackBuilder.append("\n"); //$NON-NLS-1$
	            feedbackBuilder.append(MessageFormat.format(resourceManager.getResourceString(
	                    "GRP_MISC_LOCATION_DESCRIPTION"), location));  //$NON-NLS-1$
			}
			
			return feedbackBuilder.toString();
			 
		}

		@Override
		public int getTypeCode() {
			return 53;
		}

		@Override
		public boolean supportsOpenMacro() {
			// Macro support is answered by a new NoSupportMacroType on each call, the same way for
			// open and closed macros.
			NoSupportMacroType macro = new NoSupportMacroType();
			return macro.supportsMacro();
		}

		@Override
		public boolean supportsClosedMacro() {
			NoSupportMacroType macro = new NoSupportMacroType();
			return macro.supportsMacro();
		}
		
		@Override
	    public int getRowSpan() {
	        return ROWS_USED;
	    }

		@Override
		public int getNumGUIInputs() {
			return NUMBER_OF_INPUT_CONNECTORS;
		}
		
		/**
		 * Start position that centres the user text in the block.
		 * @return x start position
		 */
		@Override
		protected int getCentreAlignedXStartPos(final String text) {
			
	        // The sizing strategy is fetched from the framework's workspace manager on every call,
	        // so the result follows whichever sizing mode is current.
	        IWorkspaceSizingStrategy sizingStrategy = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().
	        		getWorkspaceManager().getSizingStrategy();
	        int blockWidth = STANDARD_BLOCK_WIDTH;

	        if (sizingStrategy instanceof EastAsianWorkspaceSizing)
	            blockWidth += EAST_ASIAN_BLOCK_EXTRA_WIDTH;  
	        // This is half the width left after the user text x coordinate, using integer
	        // division: with x = 35 the start is (75 - 35) / 2 = 20, or (110 - 35) / 2 = 37 under
	        // East Asian sizing.
	        final int txstartPosPreDisplaysAdditionalOffsetTooboolean = (blockWidth - sizingStrategy.getUserTextCoords().x)/2;
			return txstartPosPreDisplaysAdditionalOffsetTooboolean;
	      
	    }

        /**
         * Returns the test pulse icon for the acknowledge or lock connector.
         * @param inputIndex
         * @return the icon, or null if there is none
         */
		@Override
		public Image initConnector(int inputIndex) {
			String iconName = null;
		    // Only indices from 9 upward can receive an icon; the reader and touch connectors
		    // always get null.
		    if (inputIndex >= ACK_CONNECTOR_INDEX)
			{
		        PitModeTouchBlock pitBlock = (PitModeTouchBlock)getController();
                if (((inputIndex == ACK_CONNECTOR_INDEX)&&
		        		(!pitBlock.isAcknowledgeEnabled())) || 
		        		((inputIndex == LOCK_CONNECTOR_INDEX) && 
				        		(!pitBlock.isLockEnabled()))){
		        	// a disabled acknowledge or lock input has no icon
		        	return null;
		        }
		        // map the connector to its position in the model's input list
			    int inputArraySize = 0;
		        // Connector indices differ from positions in the model's input list. With both
		        // inputs enabled, acknowledge and lock are taken as the last two entries, so a
		        // list of four entries maps 9 to 2 and 10 to 3; with only one enabled, entry 0 is
		        // used.
		        if (pitBlock.isAcknowledgeEnabled() && pitBlock.isLockEnabled()){
		        	inputArraySize = pitBlock.getInputs().size();
		        	if (inputIndex == ACK_CONNECTOR_INDEX){
		        		inputIndex = inputArraySize-2;	
		        	}
		        	else {
		        		inputIndex = inputArraySize-1;
		        	}
		        }
		        else{
		        	inputIndex = 0;
		        }
		        
                // The value -1 means no test pulse was found, which makes the method return null
                // unless the interface-module branch returns first.
                byte testPulseForChannel = -1;
                String linkedHardwareElement = null;
                ProjectInterface project = MPNOZFrame.getInstance().getMiddleInterface().getProject();
                HardwareConfiguration hwConfig = project.getHardwareInterface();
                linkedHardwareElement = pitBlock.getInput((byte) inputIndex);
                // Interface-module inputs skip the clock interface: an output type of 0 returns
                // the icon for test pulse value 4, and any other type leaves the pulse at -1, so
                // null is returned.
                boolean connectedToInterfaceModule = hwConfig.isInterfaceModuleInput(linkedHardwareElement);
                if(connectedToInterfaceModule){
                	int iType = hwConfig.getOutputTypeForChildModule(linkedHardwareElement);
                	if(iType == 0){
                		iconName = pitBlock.getTestPulseIconName((byte)4);
            			return IconManager.getInstance().getImageIcon(iconName);          		
                	}
                }
                else{
                	// Other inputs ask the current program's clock interface which test pulse
                	// applies to the linked hardware element.
                	testPulseForChannel = project.getCurrentProgram().getClockInterface().getTestPulseForInput(linkedHardwareElement);
                }
                Image image = null;
                if(testPulseForChannel > -1){
                	iconName = pitBlock.getTestPulseIconName(testPulseForChannel);
                	image = IconManager.getInstance().getImageIcon(iconName);
                }
                
                return image;
            } 
			return null;
		}
		
		
		/**
		 * Draws the module ID in the bottom right corner of the block.
		 */
		@Override
		public void drawModuleNumber(GC gc, GUIBlock block, double scale) {
			// Nothing is drawn for a model without module status, or for one whose diagnostic
			// module ID is 0 or -1.
			if (getController().isModuleWithStatus() == false){
				return;
			}

			int moduleID = getController().getDiagnosticModuleID();
			
			if (moduleID == 0 || moduleID == -1) {
				return;
			}
			String actualModuleIDStr = getController().getModuleIDDisplayStr();
			
			Font currentFont = gc.getFont();
			
			// A "?" display string is drawn larger, in bold red, 8 pixels in from the right and
			// bottom edges; at scale 1.5 the font height is (int)(12 * 1.5) = 18.
			if(actualModuleIDStr.equalsIgnoreCase("?")){
				Font fixedFont = new Font(null, "Andale Mono", (int)(12 * scale), SWT.BOLD);
				gc.setFont(fixedFont);
				gc.setForeground(ColorFactory.RED());  
			    gc.setBackground(ColorFactory.BLACK());
			    Point extent = gc.textExtent(actualModuleIDStr);
			    int txWidth = extent.x;
			    int txHeight = extent.y;
			    
				final int yFacetoppedOff = 8;
				gc.drawString(actualModuleIDStr,  block.getWidth() - (txWidth+yFacetoppedOff), block.getHeight() -	(txHeight+yFacetoppedOff), true);
				gc.setFont(currentFont);
				gc.setForeground(ColorFactory.BLACK());
				fixedFont.dispose();				
			}
			else{
				// Other IDs use a 7-point normal font scaled the same way. Their position is
				// computed from the text's own extent, so the text ends 14 pixels from the right
				// edge and 8 pixels from the bottom.
				Font fixedFont = new Font(null, "Andale Mono", (int)(7 * scale), SWT.NORMAL);
				
				gc.setFont(fixedFont);
				Point extent = gc.textExtent(actualModuleIDStr);
				int resizeFactor = 14;
				int txWidth = extent.x;
				int txHeight = extent.y;
				gc.drawString(actualModuleIDStr,  block.getWidth() - (txWidth + resizeFactor),block.getHeight() -(txHeight+8), true);
				gc.setFont(currentFont);
				gc.setForeground(ColorFactory.BLACK());
				fixedFont.dispose();					
			}			
		}

		/**
		 * Reader and touch inputs are always available; acknowledge and lock
		 * inputs only when they are enabled.
		 */
		@Override
		public boolean isInputAvailable(byte inputIndex) {
			PitModeTouchBlock pitTouchBlock
			 = ((PitModeTouchBlock)getController());
	        
			 boolean isAvailable = false;
			
			// Indices 2 to 8, and any index outside the four cases, match nothing and stay
			// unavailable.
			switch(inputIndex){
			case ACK_CONNECTOR_INDEX:
				isAvailable=pitTouchBlock.isAcknowledgeEnabled();
				break;
				
			case LOCK_CONNECTOR_INDEX:
				isAvailable = pitTouchBlock.isLockEnabled();
				break;
			case PIT_READER_CONNECTOR_INDEX:
				isAvailable = true;
				break;
			case PIT_TOUCH_CONNECTOR_INDEX:
				isAvailable = true;
				break;
			}
			return isAvailable;
		}

		
		
	    
}
