/*
 * Prints a smart speed monitor block. Its position-to-axis description is split into preview
 * lines, and up to three of them are drawn in the user text font at the logic block data offset.
 * Input and output connectors are built one by one, each with colour, enabled state, shape and
 * negation flags, before the inherited layout and decoration run on them. The text is placed from
 * the bounds, the scale and the deltas, with small pixel shifts that depend on language, landscape
 * mode and block type.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.monitoring2.AbstractSmartSpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class PrintBasicMonitorDPBlock extends PrintMiddleBlock {
	public PrintBasicMonitorDPBlock(AbstractBlockController blockController, Rectangle blocks, double scale, int deltax,
			int deltay) {
		super(blockController, blocks, scale, deltax, deltay);
	}

	@Override
	public void drawSpecificInfoText(Graphics2D g2, double _scale, int deltax, int deltay) {

		g2.setColor(Color.BLACK);

		String completeName = null;
		int inputX = 0;
		int inputY = 0;

		// The controller is cast without a check, so a controller of another type throws here; a
		// null description leaves labelLines null and no text is drawn.
		completeName = ((AbstractSmartSpeedMonitorBlock) getController()).getPositionToAxisDesc();
		// Offset of the data text inside a logic block, in unscaled block units, added to the
		// block bounds below.
		Point data2 = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor()
				.getWorkspaceManager().getPrintSizingStrategy().getLogicBlockDataCoords();

		// The previous font is put back at the end, so later drawing on the same Graphics2D is not
		// affected.
		Font oldFont = g2.getFont();
		g2.setFont(getUserTextAWTFont());

		List<String> labelLines = null;
		if (completeName != null) {
			labelLines = PNOZGUIUtil.getBlockPreviewStrings(completeName);
		}

		// In the non-wide case deltax is lowered by one, and that carries into the x position set
		// below.
		if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
			if (labelLines != null && !labelLines.isEmpty()) {
				inputX = deltax + (int) (getBounds().x + (data2.x * _scale)
						+ calculateEastAsianTextCoord(labelLines.get(0), g2));
			}
		} else {
			inputX = deltax + ((int) ((getBounds().x + data2.x) * _scale)) - (1);
			// the text is shifted one pixel to the left
			deltax--;
		}
		// Example: bounds.x 100, data2.x 20, scale 0.5 and deltax 10 lowered to 9 give 9 + 60 =
		// 69, then 71 after the two-pixel shift.
		inputX = deltax + ((int) ((getBounds().x + data2.x) * _scale));

		inputX += 2;

		// The base y sits 10 units below the block top plus the data offset, all scaled; for
		// example y 50, data2.y 30, scale 0.5 and deltay 0 give 45.
		inputY = deltay + ((int) ((getBounds().y + 10 + data2.y) * _scale));

		if (isStandardANDBlock()) {
			// This uses the _scale field, not the parameter, and the compound subtraction
			// truncates the result back to int.
			inputY -= 10 * this._scale;
		}

		if (labelLines != null && labelLines.size() > 0) {
			int numLines = labelLines.size();
			FontRenderContext context = g2.getFontRenderContext();
			int stringHeight = (int) Math.round(
					g2.getFont().getStringBounds(labelLines.get(0), context).getHeight());
			// In portrait the whole text drops two pixels, which also moves the second and third
			// lines, since they are built on inputY.
			if (!_landscape) {
				inputY += 2;
			}
			g2.drawString(labelLines.get(0), inputX, inputY + stringHeight);
			if (numLines > 1) {

				// Each later line sits one more string height down, using the first line's height
				// for every line.
				int y = inputY + stringHeight + stringHeight;

				// Landscape adds a per-language nudge: Japanese moves down by the scale truncated
				// to int, other languages move up one pixel here and two on the third line.
				if (_landscape) {
					if (ToolLanguageManager.getInstance().isJapanese()) {
						y += 1 * this._scale;
					} else {
						y -= 1;
					}
				}

				g2.drawString(labelLines.get(1), inputX, y);
			}

			// Preview lines after the third are never drawn.
			if (numLines > 2) {

				int y = inputY + stringHeight + stringHeight + stringHeight;

				if (_landscape) {
					if (ToolLanguageManager.getInstance().isJapanese()) {
						y += 1 * this._scale;
					} else {
						y -= 2;
					}
				}

				g2.drawString(labelLines.get(2), inputX, y);
			}
		}

		g2.setFont(oldFont);
	}

	@Override
	protected void createConnectors() {
		// create objects for the connectors
		int indexIO;
		int noIO = this.getNumInputs();
		AbstractBlockController _blockController = this.getController();

		// inputs
		this._inDets = new ConnectorDetails[noIO];

		for (indexIO = 0; indexIO < this._inDets.length; indexIO++) {
			this._inDets[indexIO] = new ConnectorDetails(true);

			if (_blockController.isInputAvailable(((byte) indexIO))) {
				this._inDets[indexIO].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
				this._inDets[indexIO].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
				this._inDets[indexIO].setEnabled(true);
			} else {
				this._inDets[indexIO].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
				this._inDets[indexIO].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
				this._inDets[indexIO].setEnabled(false);
			}

			// Shape 3 is chosen per input index here, while for outputs it follows the block type,
			// so either all outputs get it or none do.
			if (_blockController.isStandardInput(((byte) indexIO))
					|| _blockController.getBlock().isConnectedToAStandardInput(((byte) indexIO))) {
				this._inDets[indexIO].setShape(3);
			}

			// check if input is negated
			this._inDets[indexIO].setNegated(this.getController().isInputNegated(indexIO));
		}

		// outputs
		this._outDets = new ConnectorDetails[this.getNumOutputs()];

		for (indexIO = 0; indexIO < this._outDets.length; indexIO++) {
			this._outDets[indexIO] = new ConnectorDetails(false);

			if (_blockController.isOutputAvailable(((byte) indexIO))) {
				this._outDets[indexIO].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
				this._outDets[indexIO].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
				this._outDets[indexIO].setEnabled(true);
			} else {
				this._outDets[indexIO].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
				this._outDets[indexIO].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
				this._outDets[indexIO].setEnabled(false);
			}

			if (_blockController.isStandardIO(_blockController.getBlock().getBlockType())) {
				this._outDets[indexIO].setShape(3);
			}

			// check if output is negated
			this._outDets[indexIO].setNegated(this.getController().isOutputNegated(indexIO));
		}

		// check if inputs are negated
		boolean containsANegation = false;

		for (ConnectorDetails det : this._inDets) {
			if (det.isNegated()) {
				containsANegation = true;
				break;
			}
		}

		if (containsANegation) {
			for (int i = 0; i < this._inDets.length; i++) {
				this._inDets[i].setNeedsNegatedLine(!getController().isInputFree(((byte) i)));
			}
		}

		// check if outputs are negated
		containsANegation = false;

		for (ConnectorDetails det : this._outDets) {
			if (det.isNegated()) {
				containsANegation = true;
				break;
			}
		}

		if (containsANegation) {
			for (int i = 0; i < this._outDets.length; i++) {
				this._outDets[i].setNeedsNegatedLine(!getController().isOutputFree(((byte) i)));
			}
		}

		Rectangle _blockModelRectangle = new Rectangle(this.getBounds().x, this.getBounds().y, this.getBounds().width,
				this.getBounds().height);

		// Layout and decoration run last, after colour, shape and negation flags are set on every
		// connector.
		layoutConnectors(this._inDets, this._outDets, _blockModelRectangle);
		decorateConnectors(this._inDets, this._outDets);
	}
}
