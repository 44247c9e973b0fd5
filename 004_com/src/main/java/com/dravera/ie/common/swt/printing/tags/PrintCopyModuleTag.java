package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Copy module Tag
 */
public class PrintCopyModuleTag extends APrintInputUsedTag {

    private final CopyModuleBlockModel _controller;
    private final ProgramInterface _programInterface;

    public PrintCopyModuleTag(Rectangle cell, CopyModuleBlockModel controller, ProgramInterface programInterface) {
        super(cell, controller);
        _controller = controller;
        _programInterface = programInterface;
    }

    @Override
    protected String getText() {

        String input = _controller.getInput();

        // An RLO input is shown as it is, with no user text lookup and no peripheral name
        // trimming.
        if (_controller.isRLO()) {
            return input;
        }

        // check if userText available
        String userText = MPNOZFrame.getInstance().getMiddleInterface().getProject()
                .getHardwareInterface().getShortIOUserTextForIO(input);
        // Same 4 character rule as for block inputs: longer user text is cut to its last 4
        // characters behind "(...".
        if (userText != null) {
            if (userText.length() > 4) {
                return "(..." + userText.substring(userText.length() - 4) + ") " + IOConfigurationUtils.getPeripheralIOWithoutParent(input);
            } else if ((userText.length() <= 4) && (userText.length() > 0)) {
                return "(" + userText + ") " + IOConfigurationUtils.getPeripheralIOWithoutParent(input);
            }
        }

        return IOConfigurationUtils.getPeripheralIOWithoutParent(input);
    }

    /**{@inheritDoc}
     */
    @Override
    protected String getTextwithoutUserText() {
        return _controller.getInput();
    }

	/**
	 * Check and draw software filter timer or the dual pole module input filter timer.
	 *
	 *  @param scale
	 */
	@Override
	protected void drawImage(Graphics2D g2, double scale, Rectangle cell){
		// A null or empty input falls back to the module's IO string before filter support is
		// checked.
		String input = getTextwithoutUserText();

		if(null == input || input.equals("")){
			input = _controller.getIOString();
		}

		// Don't draw filter timer image if current module doesn't support a filter on this input IO.
		if(!_controller.supportsFilter(input)){
			return;
		}

		// The software filter icon starts 30*scale left of the right edge. When the hardware icon
		// sits at 45*scale it moves to 26*scale. At scale 2 that is 60 px or 52 px.
		int x_offset = 30;

		// If it has hardware filter time input then draw hardware filter time image.

        if (getController() instanceof CopyModuleBlockModel) {
        	CopyModuleBlockModel p = (CopyModuleBlockModel)getController();

		    // Hardware filter support is checked against the module's IO string, not the input
		    // resolved above.
		    if (p.supportsHardwareFilter(p.getIOString())) {
		    	drawHardwareFilterTimeImageForDualPole(g2, scale, cell);
		    	x_offset = 26;
		    }
        }

		// Now draw input filter time image
		boolean isFilterED = _controller.isFilterBlock();
		String filterImage = PNOZImages.instance().getDebouncingPrintImage(isFilterED);

		/* set the color and background color to white */
		Color orgCol = g2.getBackground();
		g2.setColor(Color.WHITE);
		g2.setBackground(Color.WHITE);

		BufferedImage image = IconManager.getInstance().getAWTImageIcon(Color.WHITE, filterImage);
		if(image == null) return;

		// It makes all white(255,255,255) in image to transparent.
		RGBImageFilter filter = new RGBImageFilter() {
			public int markerRGB = new Color(image.getRGB(0,0)).getRGB() | 0xFFFFFFFF;

			@Override
			public final int filterRGB(int x, int y, int rgb) {
				if ((rgb | 0xFF000000) == markerRGB) {
					return 0x00FFFFFF & rgb;
				} else {
					return rgb;
				}
			}
		};

		ImageProducer ip = new FilteredImageSource(image.getSource(), filter);
		java.awt.Image rawImage = Toolkit.getDefaultToolkit().createImage(ip);
		// create an empty buffered image of the same size
		BufferedImage filterImage1 = new BufferedImage(rawImage.getWidth(null), rawImage.getHeight(null), BufferedImage.TYPE_INT_ARGB);

		// The icon is drawn 6*scale below the top of the cell and keeps its aspect at the page
		// scale.
		Rectangle imageCell = new Rectangle(cell.x + cell.width - (int) (x_offset * scale),
				cell.y + (int) (6 * scale),
                (int) (image.getWidth() * scale), (int) (image.getHeight() * scale));

		/* Draw the whole image scaled into the image cell. */
		g2.drawImage(image, imageCell.x, imageCell.y, imageCell.x + imageCell.width, imageCell.y + imageCell.height, 0, 0, image.getWidth(), image.getHeight(), null);

		g2.setBackground(orgCol);
	}

	/**
	 *  Draw hardware filter timer image.
	 *
	 *  @param scale
	 */
	private void drawHardwareFilterTimeImageForDualPole(Graphics2D g2, double scale, Rectangle cell) {

		/* set the color and background color to white */
		Color orgCol = g2.getBackground();
		g2.setColor(Color.WHITE);
		g2.setBackground(Color.WHITE);

        BufferedImage image = IconManager.getInstance().getAWTImageIcon(Color.WHITE, "images/HWFilterTIme_16x16.png");

        if(image == null) {
            return;
        }
        // Now create it and draw it.
        else {

            // The hardware icon sits 45*scale left of the right edge, further left than the
            // software icon.
            Rectangle imageCell = new Rectangle(cell.x + cell.width - (int) (45 * scale),
                    cell.y + (int) (6 * scale),
                    (int) (image.getWidth() * scale), (int) (image.getHeight() * scale));

            /* Draw the whole image scaled into the image cell. */
            g2.drawImage(image, imageCell.x, imageCell.y, imageCell.x + imageCell.width, imageCell.y + imageCell.height, 0, 0, image.getWidth(), image.getHeight(), null);
        }

        g2.setBackground(orgCol);
    }

	@Override
	public boolean isStandard() {
		return _controller.isStandardBlock();
	}

	@Override
	protected boolean isShortCutDetectionOn() {
		// Test pulse support on the module's IO turns on the clock symbol, whatever the base class
		// decides.
		if (_controller.supportsTestPulse(_controller.getIOString()))
			return true;

		return super.isShortCutDetectionOn();
	}

	@Override
	protected org.eclipse.swt.graphics.Image getShortCutConnectorImage() {
		// An empty or null clock image name means no symbol is drawn, and the base class image is
		// not used.
		if(isShortCutDetectionOn()){

			String shortcut = _controller.getClockImageName(_programInterface);

			if (shortcut == null || shortcut.length() == 0) {
				return null;
			}

			return IconManager.getInstance().getImageIcon(shortcut);
		}
		return super.getShortCutConnectorImage();
	}

	@Override
	protected java.awt.image.BufferedImage getAWTShortCutConnectorImage() {
		if(isShortCutDetectionOn()){
			String shortcut = _controller.getClockImageName(_programInterface);

			if (shortcut == null || shortcut.length() == 0) {
				return null;
			}

			return IconManager.getInstance().getAWTImageIcon(null, shortcut);

		}
		return super.getAWTShortCutConnectorImage();
	}

	@Override
	protected boolean isTemp() {
		// Temp state comes from the block model, not from comparing text.
		return _controller.isTempBlock();
	}

}
