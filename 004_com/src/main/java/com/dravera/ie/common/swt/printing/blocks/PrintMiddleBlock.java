/*
 * Prints a logic block on a page through AWT Graphics2D. At construction it builds input and
 * output connector details from the block controller, covering availability colour, shape and
 * negation. It then lays them out according to the controller's kind and decorates them. Painting
 * draws the superclass's block, then the connectors, then extra text for RS flip-flops and
 * diagnostic word blocks. Positions are block bounds scaled by zoom plus the page offset.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;
import com.dravera.ie.mpnoz.model.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.model.blocks.CollectivePvisBlock;
import com.dravera.ie.mpnoz.model.blocks.DiagnosticWordBlock;
import com.dravera.ie.mpnoz.model.blocks.EventCounterBlock2;
import com.dravera.ie.mpnoz.model.blocks.FwdBkwdCounterBlock;
import com.dravera.ie.mpnoz.model.blocks.LogicBlockModel;
import com.dravera.ie.mpnoz.model.blocks.PSENBlock;
import com.dravera.ie.mpnoz.model.blocks.ResetBlock2;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressCamShaftBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Class used to print middle block on the print page.
 */
public class PrintMiddleBlock extends APrintUsedBlock {

	/**
	 * One entry per controller input, built by createConnectors. The input setter can replace the
	 * array.
	 */
	protected ConnectorDetails[] _inDets;
	protected ConnectorDetails[] _outDets;
	/**
	 * The R and S label texts are read from resources once per instance and used only by
	 * paintExtras.
	 */
	private final String _r = MPNOZResourceManager.instance().getResourceString("MiddleBlock_R");
	private final String _s = MPNOZResourceManager.instance().getResourceString("MiddleBlock_S");
	
	public PrintMiddleBlock(AbstractBlockController aBlock,
			Rectangle someBounds,
			double aZoom,
			int anXOffset,
			int anYOffset) {
		super(aBlock, someBounds, aZoom, anXOffset, anYOffset);
		// Connectors are built inside the constructor after super has stored the controller and
		// bounds. A subclass overriding createConnectors therefore runs before that subclass's own
		// field initialisers.
		createConnectors();
	}
	
	@Override
	public void paintBlock(Graphics2D agfx, double aZoom, int anXOffset,
            int anYOffset) {
		// Later drawing covers earlier drawing, so connectors and extras end up on top of the
		// block body.
		super.paintBlock(agfx, aZoom ,anXOffset, anYOffset);
		paintConnectors(agfx, aZoom, anXOffset, anYOffset);
		paintExtras(agfx, aZoom, anXOffset, anYOffset);
	}
	
	protected void createConnectors() {
	    int ninputs = getNumInputs();
	    AbstractBlockController cntrl = getController();
	
	    _inDets = new ConnectorDetails[ninputs];
	    for (int i = 0; i < _inDets.length; i++) {
	        _inDets[i] = new ConnectorDetails(true);
	        // Availability alone decides both the colour pair (SWT and AWT) and the enabled flag.
	        if (cntrl.isInputAvailable((byte)i))
	        {	
	        	_inDets[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
	        	_inDets[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
	            _inDets[i].setEnabled(true);
	        } else {
	        	_inDets[i].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
	        	_inDets[i].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
	            _inDets[i].setEnabled(false);
	        }
	
	        // Shape 3 is set first and the numeric check runs afterwards. An input that is both
	        // standard and numeric therefore ends with shape 2.
	        if (cntrl.isStandardInput((byte)i) || cntrl.getBlock().isConnectedToAStandardInput((byte)i))
	        	_inDets[i].setShape(3);
	
	        if (cntrl.isNumericInput((byte)i))
	        	_inDets[i].setShape(2);
	
	        // Negation comes from the controller with an int index, while the other queries use a
	        // byte index.
	        _inDets[i].setNegated(getController().isInputNegated(i));
	    }
	
	    _outDets = new ConnectorDetails[getNumOutputs()];
	    for (int i = 0; i < _outDets.length; i++) {
	        _outDets[i] = new ConnectorDetails(false);
	        
	        if (cntrl.isOutputAvailable((byte)i))
	        {
	        	_outDets[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
	        	_outDets[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
	            _outDets[i].setEnabled(true);
	        } else {            
	        	_outDets[i].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
	        	_outDets[i].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
	            _outDets[i].setEnabled(false);
	        }
	        

	        // This test depends on the block type, not on i, so either every output gets shape 3
	        // or none does.
	        if (cntrl.isStandardIO(cntrl.getBlock().getBlockType()))
	        	_outDets[i].setShape(3);

	        if (cntrl.isNumericOutput((byte)i))
	        	_outDets[i].setShape(2);

	        _outDets[i].setNegated(getController().isOutputNegated(i));
	    }
	
	    // Negated lines are only set when at least one input is negated. Then every input that is
	    // not free gets one. For example, if input 0 is negated, input 1 is connected and input 2
	    // is free, inputs 0 and 1 get the line and input 2 does not.
	    boolean negated = false;
	    for (ConnectorDetails det : _inDets) {
	        if (det.isNegated()) {
	            negated = true;
	            break;
	        }
	    }
	    if (negated == true) {
	        for (int i = 0; i < _inDets.length; i++) {
	        	_inDets[i].setNeedsNegatedLine(!getController().isInputFree((byte)i));
	        }
	    }
	
	    negated = false;
	    for (ConnectorDetails det : _outDets) {
	        if (det.isNegated()) {
	            negated = true;
	            break;
	        }
	    }
	    if (negated == true) {
	        for (int i = 0; i < _outDets.length; i++) {
	        	_outDets[i].setNeedsNegatedLine(!getController().isOutputFree((byte)i));
	        }
	    }
	
		// Layout receives a new Rectangle with the same values, so changes made to it do not reach
		// the object returned by getBounds().
		Rectangle relocatedBlockBounds = new Rectangle(getBounds().x,
				getBounds().y, getBounds().width, getBounds().height);
		layoutConnectors(_inDets, _outDets, relocatedBlockBounds);
		// Decoration runs after layout has placed the connectors.
		decorateConnectors(_inDets, _outDets);
	}
	
	/**
	 * Replaces the array without laying it out or decorating it again.
	 */
	protected void setInputConnectorDetails(ConnectorDetails[] aDets) {
		_inDets = aDets;
	}
	
	protected void setOutputConnectorDetails(ConnectorDetails[] aDets) {
		_outDets = aDets;
	}
	
	protected void layoutConnectors(ConnectorDetails[] anInputs,
			ConnectorDetails[] anOutputs,
			Rectangle someBounds) {
		// The first matching check wins, so the order matters for a controller that fits several
		// types. A PressCamShaftBlock of any type other than 0 moves on to the later checks.
		if (getController() instanceof SpeedMonitorBlockController)
		{
			ConnectorPainter.layoutMotionControlBlockConnectors(anInputs, anOutputs, someBounds, getController());
		}
		else
			if (getController() instanceof PressCamShaftBlock && 
				((PressCamShaftBlock) getController()).getType() == 0)
			{
				// Only the rotary cam layout also takes the print scale.
				ConnectorPainter.layoutRotaryCamBlockConnectors(anInputs, anOutputs, someBounds, getScale());
			}
			else
				if (getController() instanceof BurnerBlockController)
				{
					ConnectorPainter.layoutBurnerConnectors(anInputs, anOutputs, someBounds);
				}
				else
					if (getController() instanceof FwdBkwdCounterBlock) 
					{
						ConnectorPainter.layoutFwdBkwdCounterConnectors(anInputs, anOutputs, someBounds);
					}
					else
						if (getController() instanceof EventCounterBlock2) 
						{
							ConnectorPainter.layoutCounterBlockConnectors(anInputs, anOutputs, someBounds);
						}
						else
							if (getController() instanceof ResetBlock2) 
							{
								ConnectorPainter.layoutResetBlockConnectors(anInputs, anOutputs, someBounds);
							}
							else
								if (getController() instanceof CollectivePvisBlock) 
								{
									ConnectorPainter.layoutCollectivePvisBlockConnectors(anInputs, anOutputs, someBounds);
								}
								else
									if (getController() instanceof PSENBlock) 
									{
										ConnectorPainter.layoutPSENBlockConnectors(anInputs, anOutputs, someBounds);
									}
									else
										if (getController() instanceof ClosedMacroBlock) 
										{
											ConnectorPainter.layoutClosedMacroBlockConnectors(anInputs, anOutputs, someBounds);
										}	
										else
											ConnectorPainter.layoutMiddleBlockConnectors(anInputs, anOutputs, someBounds);
	}
	
	private void paintConnectors(Graphics2D aG, double zoom,
		    int xorig, int yorig) {
		// The boolean tells the painter whether the details are inputs (true) or outputs (false).
		ConnectorPainter.PaintConnectors(aG, _inDets, zoom, xorig, yorig, true);
		ConnectorPainter.PaintConnectors(aG, _outDets, zoom, xorig, yorig, false);
	}
	
	protected void paintExtras(Graphics2D aG, double zoom, int xorig,
			int yorig) {
		// Only RS flip-flop logic blocks and diagnostic word blocks get extra text. Every other
		// block draws nothing here.
		if (getController() instanceof LogicBlockModel) {
			LogicBlockModel mb = (LogicBlockModel)getController();
			
			SafetyBlockType bt = mb.getBlockType();
			if (bt == SafetyBlockType.RS_FLIP_FLOP) 
			{
				int xTmp = xorig + (int)(getBounds().x * zoom);
				int yTmp = yorig + (int)(getBounds().y * zoom);
				Point rPosnPoint = getSizingStrategy().getFlipFlopRDescCoords();
				Point sPosnPoint = getSizingStrategy().getFlipFlopSDescCoords();
				// Both label y positions are replaced with multiples of the tag height. With a tag
				// height of 9, the _r text is drawn at y 40 and the _s text at y 20, before zoom.
				sPosnPoint.y = (getSizingStrategy().getTagHeight()+1) * 4;
				rPosnPoint.y = (getSizingStrategy().getTagHeight()+1) * 2;
				
				// The caller's font is saved and restored at the end, so later painting is
				// unaffected.
				Font oldFont = aG.getFont();
				// The base size is 8, or 10 when wide characters are needed, then scaled by zoom
				// and truncated. At zoom 1.5 that gives 12, or 15.
				int fontSize = 8;
				if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
					fontSize = fontSize + 2;
				}
				Font newFont = new Font("Andale Mono", Font.PLAIN, new Double(fontSize * zoom).intValue());
				aG.setFont(newFont);
				aG.setColor(Color.BLACK);
				aG.drawString(_r, xTmp + (int)(sPosnPoint.x * zoom), yTmp + (int)(sPosnPoint.y * zoom));
				aG.drawString(_s, xTmp + (int)(rPosnPoint.x * zoom), yTmp + (int)(rPosnPoint.y * zoom));
				aG.setFont(oldFont);
			}

		} else if (getController() instanceof DiagnosticWordBlock) {
			DiagnosticWordBlock mb = (DiagnosticWordBlock)getController();
			String modId = mb.getModuleIDDisplayStr();
			String bitPos = mb.getDiagnosticBitPosDisplayStr();
			
			// Adding the char ':' joins the two parts. For example, module "3" and bit "7" give
			// "3:7".
			String dW = modId+':'+bitPos;
			Font oldFont = aG.getFont();
			Font newFont = new Font("Andale Mono", Font.PLAIN, (int)(10 * zoom));				
			
			aG.setFont(newFont);
			FontRenderContext frc = aG.getFontRenderContext();
			// The width is measured with the zoomed font in the context of the current graphics.
			int strWidth = (int)Math.round(aG.getFont().getStringBounds(dW, frc).getWidth());
								
			aG.setColor(Color.BLACK);
			int xTmp = 0;
			// The text is right-aligned inside the block. Text of up to two characters, such as
			// "1:", leaves a 15-unit margin; longer text leaves 20 units, both scaled by zoom.
			if(dW != null && dW.length() > 2){
				 xTmp = (int)(((getBounds().x) + getBounds().width) * zoom - (strWidth + 20) * zoom);
			}else{
				 xTmp = (int)(((getBounds().x) + getBounds().width) * zoom - (strWidth + 15) * zoom);
			}
			
			// The baseline sits 8 zoomed units above the block's bottom edge.
			aG.drawString(dW, xorig + xTmp  ,yorig + (int)(((getBounds().y) + getBounds().height) * zoom - (8 * zoom)));
			aG.setFont(oldFont);
		} 
	}
	
	/**
	 * @return Returns the _inDets.
	 */
	@Override
	public ConnectorDetails[] getInputConnectorDetails() {
		// The array field itself is returned, so changes made by callers affect what gets painted.
		return _inDets;
	}


	/**
	 * @return Returns the _outDets.
	 */
	@Override
	public ConnectorDetails[] getOutputConnectorDetails() {
		return _outDets;
	}
}
