/*
 * Presents a pulse timer block in the workspace. It formats the block's time period into a
 * property label, paints the main icon with a fixed panel image on top, builds a multi-line
 * tooltip and works out where centred name text starts. The controller is cast to PulseTimerBlock
 * in three methods, so a controller of any other type fails there with ClassCastException. The
 * icon position and the text offset both depend on the sizing strategy that the workspace manager
 * holds at the time of the call.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.EastAsianWorkspaceSizing;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.PulseTimerBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class GUIPulse extends GUIBlockType implements IGUILogicType {



//***************************************************************************************
//member functions
//***************************************************************************************
	
	/**
	 * Returns an integer which is unique for the class of GUIBlockType to which the instance
	 * belongs
	*/
	@Override
	public int getTypeCode() {
		return 10;
	}
	
	/**
	 * Tests whether the type requires a specific FindDialogBox
	*/
	public boolean hasSpecificFindDlg() {
		return false;
	}
	
	/**
	 * Returns the name associated with the current type
	*/
	public String getPropertyName() {
		PulseTimerBlock this_controller = (PulseTimerBlock)getController();
		String property_name = MPNOZResourceManager.instance().getResourceString("Timer_Delay");
		// The resource string serves as a MessageFormat pattern, and the time period fills
		// argument {0}. Because an Integer is formatted with the locale's number format, a period
		// of 1500 reads "1,500" in an English locale.
		MessageFormat format = new MessageFormat(property_name);
		int time_period = this_controller.getTimePeriod();
		property_name = format.format(new Object[]{ new Integer(time_period)});
		return property_name;
	}

	/**
	 * Draws the icons of the graphical representation of the logic block
	 */	
	@Override
	public void drawImageIcons(GC gc, GUIBlock this_block, double scale) {

		// With the factor fixed at 1, the drawn size is the 32 by 32 symbol size times the zoom
		// scale.
		final double scalefactor = 1;
		String picture_file = null;
		IconManager icon_manager = IconManager.getInstance();
		PulseTimerBlock controller = (PulseTimerBlock) getController();
		IFrameWorkAccessor accessor = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
		Image the_image = null;

		// The main icon is painted first so that the panel image drawn below lands on top of it.
		this_block.drawMainIcon(gc, controller.getMainImage());
		
		 IWorkspaceSizingStrategy the_strategy = accessor.getWorkspaceManager().getSizingStrategy();
		 picture_file = "images/PulsePanel.gif";
		 Point timer_icon_coords = the_strategy.getTimerIconCoords();
		 if (picture_file != null) {
				the_image = icon_manager.getImageIcon(picture_file);
				// In SWT this maps the GIF's transparent pixel to the block's background colour
				// before the image is drawn.
				the_image.setBackground(this_block.getBackground());
				// The whole source image is stretched into a scaled destination. For example,
				// timer coordinates of (40,10) at scale 1.5 place it at (60,15) with a size of 48
				// by 48, and the int casts truncate any fraction.
				gc.drawImage(the_image, the_image.getBounds().x, the_image.getBounds().y,
					the_image.getBounds().width, the_image.getBounds().height, (int)(timer_icon_coords.x*scale), (int)(timer_icon_coords.y*scale),
					(int)(symbol_width*scalefactor*scale), (int)(symbol_height*scalefactor*scale));
			}
	
	}

	/**
	 * Formats and returns the tooltip text
	 */
	@Override
	public String formatToolTipText() {	
		String grid_position = null;
		String temp_number_in = null;
		String temp_input = null;
		String temp_type = null;
		int number_in = getController().getNumInputs();
		String the_name = getLogicalName();
		temp_number_in = GUILogicBlock.formatNumInputsAsString(number_in);
		temp_type = " " + the_name;
		PulseTimerBlock controller = (PulseTimerBlock) getController();
		int x = controller.getBlockX();
		// Inside a macro model the column is shown one lower, so block X 5 appears as 4.
		if (getController().getModelManager().isMacroModel()){
			x = x - 1;
		}
		grid_position = Integer.toString(x);
		int y = getController().getGuiY();
		// The row is shown one higher than the GUI Y, so a GUI Y of 2 with X 5 outside a macro
		// gives "5,3".
		y++;
		temp_input = new Integer(y).toString();
		grid_position = grid_position + "," + temp_input;
		
		
		IPilzResourceManager manager = MPNOZResourceManager.instance();
		StringBuilder stringToDisplay = new StringBuilder(manager.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION"));
		stringToDisplay.append("\n");
		stringToDisplay.append(MessageFormat.format(manager.getResourceString("TYPE_FOR_DECRIPTION"), temp_type));
		stringToDisplay.append("\n");
		stringToDisplay.append(temp_number_in);
		stringToDisplay.append("\n");
		stringToDisplay.append(MessageFormat.format(manager.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), grid_position));
		//Equipment ID text
		boolean displayEquipIDAndLoc = Boolean.valueOf(Boolean.parseBoolean
				(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
		if(displayEquipIDAndLoc ) {
			String strEqID = controller.getEquipmentId();
			stringToDisplay.append("\n");
			stringToDisplay.append(MessageFormat.format(manager.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), strEqID));
		}
		return stringToDisplay.toString();

    }

	/**
	 * Pulse block don't have virtual inputs
	*/
	@Override
	public boolean isVirtualIO( byte pnIOId) {
		return false;
	}
	
	/**
	 * This block has no connectors to decorate.
	*/
	@Override
	public void decorateConnectors(InputConnectorSet input_connectors, OutputConnectorSet output_connectors) {
		//do nothing
	}	
	
	/**
	 * Reports every input id as present, whatever its value.
	 */
	@Override
	public boolean inputExistsInTable(byte input) {
		return true;
	}

	/**
	 * Identification of whether the macro can be opened
	 *
	 */
	@Override
	public boolean supportsOpenMacro() {
		return true;
	}
	
	/**
	 * Identification of whether the macro can be closed
	 *
	**/
	@Override
	public boolean supportsClosedMacro() {
		return true;
	}

	/**
	 * Returns the x start position for centre aligned text
	*/
	@Override
	protected  int getCentreAlignedXStartPos(String this_name) {
		IFrameWorkAccessor accessor = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
		IWorkspaceSizingStrategy strategy = accessor.getWorkspaceManager().getSizingStrategy();
		// An East Asian sizing strategy widens the assumed text width from 75 to 110.
		int font_width = 75;
		if(strategy instanceof EastAsianWorkspaceSizing){
			font_width += 35;
		}

		int delim_font_width = -5;
		int input_number_strip = 3;
		final int strip_amount = 1;
		final int max_input_number_length = 7;
		
		int the_length = this_name.length();
		
		// Strip blocks with more than 7 characters in their name more so that the longer text can be read
		if( the_length > max_input_number_length ) {
			input_number_strip += strip_amount;
		}
		// Each character beyond the strip count moves the start 5 pixels left. For example, an
		// 8-character name with a user-text x of 5 and no East Asian sizing gives (75-5)/2 +
		// (-5)*(8-4) = 35 - 20 = 15.
		int x_start_pos = ( font_width - strategy.getUserTextCoords().x ) / 2 + delim_font_width * ( the_length - input_number_strip );
		return x_start_pos;
	}
	
//***************************************************************************************
//member data
//***************************************************************************************  
	private final int symbol_width = 32;
	/**
	 * Together with symbol_width, this is the destination size in pixels of the panel image before
	 * zoom scaling.
	 */
	private final int symbol_height = 32;
}
