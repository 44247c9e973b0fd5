package com.dravera.ie.mpnoz.gui.workspace.dialogs.collectivepvisblock;

import com.dravera.ie.mpnoz.IPNOZImages;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.eclipse.swt.graphics.Image;

/**
 * The OR symbol that the collective PVIS block's diagram shows between its inputs and its
 * switch-off delay, on screen and in the printed report.
 */
public final class CddpDiagram {

	private CddpDiagram() {
	}

	/** The OR symbol for the settings composite. */
	public static Image getOrImage() {
		return IconManager.getInstance().getImageIcon(IPNOZImages.IMG_LB_OR_24);
	}

	/** The OR symbol for the PDF report; a blank image of the symbol's size when it cannot be read. */
	public static java.awt.Image getOrImageForPrinting() {
		URL resource = ClassLoader.getSystemResource(IPNOZImages.IMG_LB_OR_24);
		try {
			if (resource != null) {
				BufferedImage image = ImageIO.read(resource);
				if (image != null) {
					return image;
				}
			}
		} catch (IOException e) {
			// the blank image below stands in for it
		}
		return new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
	}
}
