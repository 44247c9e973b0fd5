/*
 * Presents a user-message display block. Both the tooltip and the in-block drawing fetch the
 * message for the block's message ID and split it with DisplayMessageBlock.splitMessage. The
 * tooltip shows up to three of the resulting lines together with the grid position and the message
 * ID, while drawSpecificInfoText paints every line and the ID inside the block. Font size and
 * positions switch to larger values when the language manager reports that wide characters are
 * required. Connectors get no decoration, only the main icon is drawn as an image, and both macro
 * checks delegate to NoSupportMacroType.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.DisplayMessageBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

/**
 * GUIDisplayMessageBlock
 * 
 */
public class GUIDisplayMessageBlock extends GUIBlockType implements
		IGUILogicType {

	/**
	 * Defines the tooltip text for the block/element displayed when the mouse
	 * rests on the block.
	 * 
	 * @return The textual representation of the tooltip text for this element.
	 */
	@Override
	public String formatToolTipText() {
		DisplayMessageBlock userMessageBlock = (DisplayMessageBlock) this
				.getController();

		// Grid text uses x as is and the GUI row plus one for y; for example, blockX 2 and guiY 0
		// give "2,1".
		String xPos = Integer.toString(userMessageBlock.getBlockX());
	    String yPos = new Integer(getController().getGuiY() + 1).toString();
	    StringBuilder sb = new StringBuilder(xPos);
	    sb.append("," + yPos);
		String gridPosition = sb.toString();

		// for formatting..
		// Break up user message into up to 3 lines
		String userMessages[] = new String[3];
		List<String> userMessageList = DisplayMessageBlock
				.splitMessage(userMessageBlock.getMessage(userMessageBlock
						.getMessageID()));
		// Always fills three slots so the message pattern gets exactly three arguments, and slots
		// beyond the split list become empty strings.
		for (int i = 0; i < 3; i++) {
			if (i < userMessageList.size()
					&& userMessageList.get(i) != null
					&& !userMessageList.get(0).trim().equals("")) {
				// The CR LF prefix starts each message line on a new line in the formatted text.
				userMessages[i] = "\r\n" + userMessageList.get(i);
			} else {
				userMessages[i] = "";
			}
		}
		
		IPilzResourceManager rman = MPNOZResourceManager.instance();
		StringBuilder toolTip = new StringBuilder(rman
				.getResourceString(("TOOLTIP_FIELD_DIAGNOSTIC_ELEMENT")));
		// type
		toolTip.append("\n");
		toolTip.append(rman
				.getResourceString("TOOLTIP_FIELD_USER_MESSAGE_TYPE"));

		String fmtPattern = rman
				.getResourceString(("TOOLTIP_FIELD_GRID_POSITION"));
		MessageFormat formatter = new MessageFormat(fmtPattern);
		toolTip.append("\n");
		// The argument arrays hold Strings, so MessageFormat inserts them without number
		// formatting.
		toolTip.append(formatter.format(new String[] { gridPosition }));

		fmtPattern = rman.getResourceString(("TOOLTIP_FIELD_USER_MESSAGE_ID"));
		formatter = new MessageFormat(fmtPattern);
		toolTip.append("\n");
		// Byte.toString shows the ID as a signed decimal, so a byte of 0x85 appears as -123.
		toolTip.append(formatter.format(new String[] { new Byte(
				userMessageBlock.getMessageID()).toString() }));

		fmtPattern = rman.getResourceString(("TOOLTIP_FIELD_USER_MESSAGE"));
		formatter = new MessageFormat(fmtPattern);
		toolTip.append("\n");
		toolTip.append(formatter.format(new String[] { userMessages[0],
				userMessages[1], userMessages[2] }));


		return toolTip.toString();
	}

	@Override
	public int getTypeCode() {
		return 33;
	}

	@Override
	public boolean isVirtualIO(byte id) {
		return false;
	}

	@Override
	public boolean inputExistsInTable(byte id) {
		return true;
	}

	@Override
	public void decorateConnectors(InputConnectorSet inputConnectors,
			OutputConnectorSet outputConnectors) {
	}

	@Override
	public void drawImageIcons(GC gc, GUIBlock guiBlock, double scaleToUse) {
		// Only the main icon is drawn here; the message lines and ID are painted in
		// drawSpecificInfoText.
		guiBlock.drawMainIcon(gc, getController().getMainImage());
		
		
	}

	@Override
	public void drawSpecificInfoText(GC gc, GUIBlock guiBlock, double scaleToUse) {
		
		DisplayMessageBlock userMessageBlock = (DisplayMessageBlock) this
		.getController();
		
		List<String> userMessages = DisplayMessageBlock
				.splitMessage(userMessageBlock.getMessage(userMessageBlock
						.getMessageID()));
		// By default the text is 8 point starting at (7,66); wide-character languages use 10 point
		// at (16,80), with every value multiplied by the scale.
		int fontSize = 8;
		int startXPos = 7, startYPos = 66;
		if(ToolLanguageManager.getInstance().areWideCharactersrequired()){
			fontSize = 10;
			startXPos = 16;
			startYPos = 80;
		}
		final Font hugeTextFont =
				new Font(gc.getDevice(),
						"Andale Mono",
						(int) (fontSize*scaleToUse),
						SWT.NORMAL);
		Font originalFont = gc.getFont();
		gc.setFont(hugeTextFont);
		// Each line drops one font height lower; null entries are skipped but still take their
		// row, because the offset uses i.
		for (int i = 0; i < userMessages.size(); i++) {
			if (userMessages.get(i) == null)
				continue;
			gc.drawText(
					userMessages.get(i),
					(int) (startXPos * scaleToUse),
					(int) (startYPos * scaleToUse)
							+ (gc.getFontMetrics().getHeight() * i), true);
		}
		// The font returned here is disposed at the end of the method along with the message-text
		// font.
		Font messgeIdFont = guiBlock.setUserTextFont(gc);
		// In wide-character mode the message ID moves from (60,105) to (90,130), both scaled.
		if(ToolLanguageManager.getInstance().areWideCharactersrequired()){
			gc.drawText(new Byte(userMessageBlock
					.getMessageID()).toString(),
					(int) (90 * scaleToUse),
					(int) (130 * scaleToUse), true);
		} else{
			gc.drawText(new Byte(userMessageBlock
					.getMessageID()).toString(),
					(int) (60 * scaleToUse),
					(int) (105 * scaleToUse), true);
		}
		// The original font is restored before both created fonts are disposed, so the GC never
		// keeps a disposed font.
		gc.setFont(originalFont);
		hugeTextFont.dispose();
		messgeIdFont.dispose();
	}

	@Override
	public boolean supportsOpenMacro() {
		return new NoSupportMacroType().supportsMacro();
	}

	@Override
	public boolean supportsClosedMacro() {
		return new NoSupportMacroType().supportsMacro();
	}
}
