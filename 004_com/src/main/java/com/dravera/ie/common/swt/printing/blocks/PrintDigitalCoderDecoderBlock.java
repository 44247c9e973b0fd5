/*
 * Prints a digital coder or decoder block by rebuilding its connector arrays from the controller.
 * Every input and output gets shape 1 and a color by state: connected first, else available, else
 * unavailable, each set in both SWT and AWT forms. Positions are then delegated to
 * ConnectorPainter's coder layout when the controller is a DigitalCoderBlock, and to the decoder
 * layout otherwise.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DigitalCoderBlock;

import org.eclipse.swt.graphics.Rectangle;

public class PrintDigitalCoderDecoderBlock extends PrintMiddleBlock
{
  
  public PrintDigitalCoderDecoderBlock(final AbstractBlockController bc, final Rectangle bounds,final double scale,final int x,final int y)
  {
    super( bc, bounds, scale, x, y );
  }
  
  @Override
  protected void createConnectors()
  {
    AbstractBlockController bc = getController();
    int nCurrentInputCount = bc.getNumInputs();
    
    // The inherited connector arrays are replaced on each call and sized from the controller's
    // current input and output counts.
    _inDets = new ConnectorDetails[nCurrentInputCount];
    
    for (byte bin = 0; bin < nCurrentInputCount; bin++)
    {
      _inDets[bin] = new ConnectorDetails(true);
      _inDets[bin].setShape(1);
		  // Connection state is read from the block model and checked before availability, so a
		  // connected connector shows the connected color even when it is also available.
		  if (bc.getBlock().isInputConnected(bin))
		  { 
        _inDets[bin].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
        _inDets[bin].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
		  }
			else if (bc.isInputAvailable(bin))
			{ 
        _inDets[bin].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
        _inDets[bin].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
			}
			else
			{ 
        _inDets[bin].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
        _inDets[bin].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
			}
    }
    
    _outDets = new ConnectorDetails[bc.getNumOutputs()];
    for (byte bout = 0; bout < _outDets.length; bout++)
    {
      _outDets[bout] = new ConnectorDetails(false);
      _outDets[bout].setShape(1);
		  if (bc.getBlock().isOutputConnected(bout))
		  { 
        _outDets[bout].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
        _outDets[bout].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());		
		  }
			else if (bc.isOutputAvailable(bout))
			{ 
        _outDets[bout].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
        _outDets[bout].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
        
			}
			else
			{ 
        _outDets[bout].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
        _outDets[bout].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());	
			}
    }
    // The layout receives a new Rectangle holding the same values as the block bounds.
    Rectangle rBounds = new Rectangle( getBounds().x, getBounds().y,getBounds().width, getBounds().height);
    this.layoutConnectors(_inDets, _outDets, rBounds);
  }
  
  @Override
  protected void layoutConnectors(final ConnectorDetails[] inDets, final ConnectorDetails[] outDets, final Rectangle bounds)
  {
    // Any controller that is not a DigitalCoderBlock gets the decoder layout.
    if ( getController() instanceof DigitalCoderBlock)
    {
    	ConnectorPainter.layoutDigitalCoderBlockConnectors(inDets, outDets, bounds);
    }
    else
    {
    	ConnectorPainter.layoutDigitalDecoderBlockConnectors(inDets, outDets, bounds);
    }
  }
  
}
