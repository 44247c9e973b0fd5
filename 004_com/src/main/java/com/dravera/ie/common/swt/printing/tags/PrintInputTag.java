package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.blocks.ConnectorPainter;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Input Tag class
 */
public abstract class PrintInputTag extends APrintUsedTag {

    /**
     * Width of the last drawn text. It stays 0 until drawText has run with non-null text.
     */
    private int _textLen;

    public PrintInputTag(Rectangle cell, AbstractBlockController controller) {
        super(cell, controller);
    }

 

	/** {@inheritDoc} */
	@Override
	protected void drawConnector(Graphics2D g2D, double scale, Rectangle cell) {

		// The thin stroke is used only for the connector. The old stroke is restored before the
		// negation circle is drawn.
		Stroke stroke = g2D.getStroke();
		g2D.setStroke(new BasicStroke(0.4f));
		if (isConnected()) {
			g2D.setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
		} else {
			g2D.setColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
		}
		// The connector is 10*scale square, ends 1 px inside the right edge and is centred
		// vertically. Example: cell x 0, width 100, height 40, scale 2 gives xCon 79 and yCon 10.
		int xCon = (cell.x + cell.width - 1) - (int) (10*scale);
		int yCon = (cell.y + (int) Math.floor((double) cell.height / 2))
				- (int) Math.floor(5*scale);
		// It's a standard connection
		if (isStandard()) {
			g2D.fillOval(xCon, yCon, (int) (10*scale), (int) (10*scale));
			g2D.setColor(ColorFactory.DARK_GRAY_AWT());
			g2D.drawOval(xCon, yCon, (int) (10*scale), (int) (10*scale));
		} else { // It is not a standard connection
			g2D.fillRect(xCon, yCon, (int) (10*scale), (int) (10*scale));
			g2D.setColor(ColorFactory.DARK_GRAY_AWT());
			g2D.drawRect(xCon, yCon, (int) (10*scale), (int) (10*scale));

		}

		// If it's possible to signal a test pulse on this input, show
        // it with an additional symbol.
		if(isShortCutDetectionOn()){
			java.awt.image.BufferedImage im =  getAWTShortCutConnectorImage();
			if(im != null){
				g2D.drawImage(im,  xCon, yCon, xCon + (int) (10*scale), yCon + (int) (10*scale), 0, 0, im.getWidth(), im.getHeight(), null);
			}
		}

		g2D.setStroke(stroke);

		// If it's a CopyModuleBlockModel, and it is negated: show negation symbol
		if(getController() instanceof CopyModuleBlockModel){
			CopyModuleBlockModel p = (CopyModuleBlockModel)getController();
			// The negation circle is shown only on unconnected inputs, offset 5*scale in portrait
			// and 4*scale in landscape.
			if (p.isNegated() && !isConnected()) {
				int xRef = 0;
				
				if(!IPrintPDFController.SingleTon.getInstance().isPageOrientationLandscape()){
					xRef = (int)(5*scale); 
				} else {
					xRef = (int)(4*scale);
				}
				ConnectorPainter.drawOutputNegationCircle(g2D, xCon + xRef, yCon, scale);
			}
		}

	}

	/** {@inheritDoc} */
	@Override
	protected void drawText(Graphics2D g2D, double scale, Rectangle cell) {
		String text = getText();
		// Null text draws nothing and leaves the stored text length unchanged.
		if (text != null) {
			g2D.setColor(Color.BLACK);
			Font oldFont = g2D.getFont();
			g2D.setFont(getAWTUserTextFont(scale));
			g2D.setBackground(null);

			FontRenderContext frc = g2D.getFontRenderContext();
			Rectangle2D rect = g2D.getFont().getStringBounds(text, frc);

			int w = (int) Math.round(rect.getWidth());
			int h = (int) Math.round(rect.getHeight());
			String substr1 = null;
			String substr2 = null;

			int xText = (cell.x + (int) (3*scale));
			int yText = (cell.y + (int) (10*scale));
			
			boolean orientationLandscape = IPrintPDFController.SingleTon.getInstance().isPageOrientationLandscape();
			
			// if wide characters are required
            if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
            	if(!orientationLandscape){
            		xText = (cell.x + (int) (8*scale));
				}
                yText = (int) (13*scale) + cell.y;
            }

			// Text over 36 characters wraps onto a second line. A second part longer than 36 is
			// cut to 34 characters plus "..". Example: 80 characters give 36, then 34 plus "..".
			if (text.length() > 36) {
				// cut the string in two parts (only during printing)
				substr1 = text.substring(0, 36);
				substr2 = text.substring(36);
				if (substr2.length() > 36) {
					substr2 = substr2.substring(0, 34) + "..";
				}
				// draw the two parts
				g2D.drawString(substr1, xText, yText);
				// The second line sits one text height lower, 1 px tighter except for wide
				// characters in portrait.
				if (ToolLanguageManager.getInstance().areWideCharactersrequired() && !orientationLandscape) {
					g2D.drawString(substr2, xText, yText + h);
				} else {
					g2D.drawString(substr2, xText, yText + h - 1);
				}
			} else {
				// only one line
				g2D.drawString(text, xText, cell.y + (int) (16*scale));
			}

			// The full text width is stored, even when the text was split or shortened.
			_textLen = w;
			g2D.setFont(oldFont);
		}
	}

	abstract protected String getText();

	abstract protected String getTextwithoutUserText();

	protected int getTextLength() {
		return _textLen;
	}

	/**
	 * Invoked for specifying whether shortcut detection is on or off(  TEST PULSE,
	 * CLOCK Pulse, TMon etc.). This method has been overridden.
	 *
	 */
	protected boolean isShortCutDetectionOn(){
		// Subclasses override this to show a test pulse or clock symbol on the connector.
		return false;
	}

	/**
	 * @return SWT image representing the shortcut detection of the connector,
	 * or null if there is none
	 */
	protected org.eclipse.swt.graphics.Image getShortCutConnectorImage(){
		return null;
	}

	/**
	 * Called from {@link #drawConnector} if {@link #isShortCutDetectionOn()} returns true.
	 * @return image which is drawn on the connector, or null if there is none
	 */
	protected java.awt.image.BufferedImage getAWTShortCutConnectorImage(){
		return null;
	}

	/**
	 * @return flag if the connection of the input is a standard connection
	 */
	@Override
	public boolean isStandard() {
		// connection and interface modules are always non-standard
		if (getController() != null && (getController().isConnectionModule() || getController().isInterfaceModule())) {
			return false;
		}

		// getTextwithoutUserText must not return null here. The TEMP check ignores case.
		String textWithoutUserText = getTextwithoutUserText();
		if (textWithoutUserText.equalsIgnoreCase(TableBlock2.TEMP_STRING)) {
			return false;
		}
		return MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isStandardInput(textWithoutUserText, true);
	}

    /**
     * @return flag if the connection of the input is a analog signal
     */
    @Override
    public boolean isNumeric() {
        // connection and interface modules are never analog
        if (getController() != null && (getController().isConnectionModule() || getController().isInterfaceModule())) {
            return false;
        }

        // True only for MBx analog inputs. Every other input counts as not numeric.
        String textWithoutUserText = getTextwithoutUserText();
        if (MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isMBxAnalogInput(textWithoutUserText)) {
            return true;
        }
        return false;
    }
}
