/*
 * Prints a press cam-shaft block whose connector count, layout and decoration depend on the
 * controller's type value. layoutConnectors and decorateConnectors both read getType from the
 * controller, which must be a PressCamShaftBlock. Type 1 lays connectors out like an input block
 * and paints every input as connected. Other types keep the superclass layout and label their
 * inputs from the press symbol tables, while outputs get captions, default codes and icons the
 * same way for every type.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressCamShaftBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockSymbols;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

public class PrintCamShaftMonitoringBlock extends PrintMiddleBlock {
	public PrintCamShaftMonitoringBlock(AbstractBlockController blockController, Rectangle bounds, double scale, int dx,
			int dy) {
		super(blockController, bounds, scale, dx, dy);
	}

	@Override
	protected int getNumInputs() {
		// override this method from the superclass

		int noIOs = super.getNumInputs();

		// When the superclass reports no inputs, two are assumed, so a controller without
		// configured inputs still prints two input connectors.
		if (noIOs == 0) {
			noIOs = 2;
		}

		return noIOs;
	}

	/**
	 * Input type value handed to ConnectorPainter for the type 1 layout; other types never use it.
	 */
	protected int getInputType() {
		return 3;
	}

	@Override
	protected void layoutConnectors(ConnectorDetails[] _inDets, ConnectorDetails[] _outDets, Rectangle bounds) {
		// override this method from the superclass

		int type = ((PressCamShaftBlock) this.getController()).getType();

		if (type == 1) {
			ConnectorPainter.layoutInputBlockConnectors(getInputType(), _inDets, _outDets, bounds);
		} else {
			super.layoutConnectors(_inDets, _outDets, bounds);
		}
	}

	@Override
	public void decorateConnectors(ConnectorDetails[] _inDets, ConnectorDetails[] _outDets) {
		// Superclass decoration runs first, so the settings below overwrite its colours, labels
		// and images.
		super.decorateConnectors(_inDets, _outDets);

		int type = ((PressCamShaftBlock) this.getController()).getType();

		if (type == 1) {
			// set the colour of the input connectors
			for (ConnectorDetails inDet : _inDets) {
				inDet.setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
				inDet.setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
			}

			// set the labels, symbols and icons of the outputs for the selected type
			for (int i = 0; i < _outDets.length; i++) {
				_outDets[i].setDecorationString(PressBlockSymbols.getMonitoringCaption(type, i));
				_outDets[i].setDecorationSymbol(PressBlockSymbols.getMonitoringDefaultCode(type, i));

				Image[] icons = PressBlockSymbols.getMonitoringPlainIcons(type, i);
				BufferedImage[] awticons = PressBlockSymbols.getMonitoringPlainBufferedIcons(type, i);

				// Only the SWT array is null-checked, yet the AWT array is indexed at the same
				// positions. The code therefore relies on both tables returning arrays together,
				// each with at least two entries.
				if (icons != null) {
					// Index 1 is the free variant and index 0 the connected one; for example,
					// output 2 with nothing attached shows icons[1].
					if (this.getController().isOutputFree((byte) i)) {
						_outDets[i].setConnectorImage(icons[1]);
						_outDets[i].setConnectorAWTImage(awticons[1]);
					} else {
						_outDets[i].setConnectorImage(icons[0]);
						_outDets[i].setConnectorAWTImage(awticons[0]);
					}
				}
			}
		} else {
			// set the labels, symbols and icons of the inputs for the selected type
			for (int i = 0; i < _inDets.length; i++) {
				// Inputs use the label and state code tables and outputs use the caption and
				// default code tables, all keyed by type and connector index.
				_inDets[i].setDecorationString(PressBlockSymbols.getMonitoringLabel(type, i));
				_inDets[i].setDecorationSymbol(PressBlockSymbols.getMonitoringStateCode(type, i));

				Image[] icons = PressBlockSymbols.getMonitoringIcons(type, i);
				BufferedImage[] awticons = PressBlockSymbols.getMonitoringBufferedIcons(type, i);

				if (icons != null) {
					if (this.getController().isInputFree((byte) i)) {
						_inDets[i].setConnectorImage(icons[1]);
						_inDets[i].setConnectorAWTImage(awticons[1]);
					} else {
						_inDets[i].setConnectorImage(icons[0]);
						_inDets[i].setConnectorAWTImage(awticons[0]);
					}
				}
			}

			// set the labels, symbols and icons of the outputs for the selected type
			for (int i = 0; i < _outDets.length; i++) {
				_outDets[i].setDecorationString(PressBlockSymbols.getMonitoringCaption(type, i));
				_outDets[i].setDecorationSymbol(PressBlockSymbols.getMonitoringDefaultCode(type, i));

				Image[] icons = PressBlockSymbols.getMonitoringPlainIcons(type, i);
				BufferedImage[] awticons = PressBlockSymbols.getMonitoringPlainBufferedIcons(type, i);

				if (icons != null) {
					if (this.getController().isOutputFree((byte) i)) {
						_outDets[i].setConnectorImage(icons[1]);
						_outDets[i].setConnectorAWTImage(awticons[1]);
					} else {
						_outDets[i].setConnectorImage(icons[0]);
						_outDets[i].setConnectorAWTImage(awticons[0]);
					}
				}
			}
		}
	}
}
