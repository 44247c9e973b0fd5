/*
 * Draws and describes the group diagnostic element block. Drawing shows the main icon, a vertical
 * stack of boxed labels taken from the controller's element display list and, when memory is
 * activated, the FLIPFLOP_R label. The block always spans two rows, and only its first input
 * connector gets a reset hover text. Fonts created while drawing are disposed after the original
 * font is restored, so the GC is left as it was found.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.CollectivePvisBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

/**
 * GUI functionality associated with the group diagnostic element block
 */
public class GUICollectivePvisBlock
	extends GUIBlockType
	implements IGUILogicType
{
	/**
	 * The label is looked up once per instance, when the instance is constructed.
	 */
	private final String flipFlopRLabel = MPNOZResourceManager.instance()
		.getResourceString("FLIPFLOP_R");

	/**
	 * Draw order is the icon, then the diagnostic list, then the memory label. The label's text is
	 * vertically centred on 7.5 tag heights: with tag height 20, zoom 1 and font height 12, y =
	 * 140 + 10 − 6 = 144, at x 11.
	 */
	public void drawImageIcons(final GC gc, final GUIBlock parent, double z)
	{
		parent.drawMainIcon(gc, getController().getMainImage());

		drawDiagnosticInfo(gc, z);

		int boxHeight = (int) (parent.getWorkspaceManager().getSizingStrategy()
			.getTagHeight() * z);

		if (((CollectivePvisBlock) getController()).isMemoryActivated())
		{
			Font origFont = gc.getFont();
			// The point size is 10 × zoom, truncated. The font is disposed right after the
			// original is put back.
			Font f = new Font(null, "Andale Mono",
				new Double(10 * z).intValue(), SWT.BOLD);
			gc.setFont(f);
			gc.drawString(flipFlopRLabel, (int) (11 * z),
				(7 * boxHeight + boxHeight / 2) - gc.getFontMetrics().getHeight()
					/ 2, true);
			gc.setFont(origFont);
			f.dispose();
		}
	}

	public int getRowSpan()
	{
		return 2;
	}

	/**
	 * Each entry is a box filled with the connected-connector colour and given a black border. Its
	 * width is the text width plus 5 × zoom and its height is the font height plus 2. Boxes start
	 * at (22, 140) × zoom and step 20 × zoom down, so at zoom 1 the first two sit at y 140 and
	 * 160.
	 */
	private void drawDiagnosticInfo(GC gc, double zoomFactor)
	{
		List tmpList = ((CollectivePvisBlock) getController())
			.getElementDisplayList();

		Font font = gc.getFont();
		// The current font's height is scaled by the zoom while its style is kept, so the list
		// text grows with the block.
		Font newFont = new Font(gc.getDevice(), "Andale Mono", (int) (font
				.getFontData()[0].getHeight() * zoomFactor), font
				.getFontData()[0].getStyle());
		
		gc.setFont(newFont);
		gc.setLineWidth((int)(1*zoomFactor));

		int x = (int) (22 * zoomFactor);
		int y = (int) (140 * zoomFactor);
		int dx = (int) (5 * zoomFactor);
		int dy = gc.getFontMetrics().getHeight() + 2;
		
		// Wide-character languages move the whole list 8 × zoom right and 30 × zoom down.
		if(ToolLanguageManager.getInstance().areWideCharactersrequired())
		{
			x +=(int)(8 * zoomFactor);
			y +=(int)(30 * zoomFactor);
		}

		for (java.util.Iterator iter = tmpList.iterator(); iter.hasNext();)
		{
			String text = (String) iter.next();
			int w = PNOZGUIUtil.getStringSize(text, newFont).x + dx;
			gc.setBackground(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
			gc.fillRectangle(x, y, w, dy);
			gc.setForeground(ColorFactory.BLACK());
			gc.drawRectangle(x, y, w, dy);
			gc.drawText(text, (int) (x + 3 * zoomFactor), (int) (y + 2 * zoomFactor), true);
			y = (int) (y + 20 * zoomFactor);
		}
		// The caller's font is restored before the scaled font is disposed.
		gc.setFont(font);
		newFont.dispose();
	}

	/**
	 * The tooltip shows the diagnostic element label, the group message type and the 1-based grid
	 * position. Equipment ID and location follow when the preference parses as true.
	 */
	public String formatToolTipText()
	{
		String x = Integer.toString(getController().getBlockX());

		int tmp = getController().getGuiY();
		tmp++; // Start count from 1 not 0
		String y = new Integer(tmp).toString();
		StringBuilder sb = new StringBuilder(x);
		sb.append("," + y);
		String position = sb.toString();
		IPilzResourceManager res = MPNOZResourceManager.instance();
		sb = new StringBuilder(res
				.getResourceString("TOOLTIP_FIELD_DIAGNOSTIC_ELEMENT"));
		sb.append("\n");
		sb
				.append(res
						.getResourceString("TOOLTIP_FIELD_GROUP_DIAGNOSTIC_MESSAGE_TYPE"));
		sb.append("\n");
		sb.append(new MessageFormat(res
				.getResourceString("TOOLTIP_FIELD_GRID_POSITION")).format(
				new String[] { position }));

		if (Boolean
				.valueOf(
						Boolean
								.parseBoolean(PNOZOptions
										.getInstance()
										.getPreferenceValue(
												"GRP_MISC_OPTIONS_displayEquipIDAndLoc")))
				.booleanValue())
		{
			sb.append("\n");
			String tmpEquipStr = this.getController().getEquipmentId();
			String tmpDescr = this.getController().getLocationDescription();
			sb.append(MessageFormat.format(res
					.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
					tmpEquipStr));
			sb.append("\n");
			sb.append(MessageFormat.format(res
					.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"),
					tmpDescr));
		}

		return sb.toString();
	}

	public boolean inputExistsInTable(byte inputIndex)
	{
		return true;
	}

	public boolean isVirtualIO(byte inputIndex)
	{
		return false;
	}

	public void decorateConnectors(InputConnectorSet inputSet,
		OutputConnectorSet outputSet)
	{
		// Only connector 0 is decorated, with empty text and the reset hover message. With no
		// inputs nothing happens, and outputs are never touched.
		if (inputSet.getConnectors().size() > 0)
		{
			Connector conn = inputSet.getConnectorAt(0);
			conn.decorate("");
			conn.addConnectorMouseHoverListener(MPNOZResourceManager.instance()
				.getResourceString("PressBlockTooltipGenerator_Reset"), true);
		}
	}

	/** Asks the controller whether the input is available. */
	public boolean isInputAvailable(final byte inputIndex)
	{
		return getController().isInputAvailable(inputIndex);
	}

	public int getTypeCode()
	{
		return 32;
	}

	public boolean supportsOpenMacro()
	{
		return new SupportsMacroType().supportsMacro();
	}

	public boolean supportsClosedMacro()
	{
		return new NoSupportMacroType().supportsMacro();
	}

	/**
	 * The layout type is set unconditionally, unlike blocks that change layout only when they are
	 * double.
	 */
	public void setConnectorsLayout(ConnectionsLayout layout)
	{
		layout.setBlockType(19);

	}
}
