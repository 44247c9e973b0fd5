/*
 * Renders the configured hardware modules into one in-memory image and writes it to a file the
 * user picks. The module list, sorted left to right, is taken once in the constructor from a newly
 * created controller's model. saveImageToDisc sizes the image from that list, paints a white
 * background, draws the modules without captions, asks for a file name and saves in a format
 * chosen by its extension.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.actions;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.printing.PNOZPrint2DUtils;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class SaveImagesAction extends Action {
	private final List<IConfiguredHardwareTreeNode> _modulesList;
	private final IPilzResourceManager _resMgr;
	private final ImageDescriptor IMAGE_DESC = ImageDescriptor
			.createFromImage(IconManager.getInstance().getImageIcon("images/viewHW.png")); //$NON-NLS-1$

	public SaveImagesAction() {
		_modulesList = new HardwareConfigurationDlgController(true).getConfiguredHardwareModel().getModuleListSortedLeftToRight();
		_resMgr = MPNOZResourceManager.instance();
		this.setImageDescriptor(IMAGE_DESC);
	}

	@Override
	public void run() {
		saveImageToDisc();
	}

	@Override
	public String getText() {
		return _resMgr.getResourceString("Save_Images"); //$NON-NLS-1$
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	private void saveImageToDisc() {
		Shell frame = MPNOZFrame.getInstance().getShell();
		Display display = frame.getDisplay();
		final int BORDER = 10;
		String[] IMAGE_FILTER_EXTENSIONS = new String[] { "*.png", "*.jpeg", "*.tiff", "*.bmp" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
		// The size comes from the same list and the same BORDER used for drawing below; both calls
		// must agree or the drawing would not fit the image.
		Point p = PNOZPrint2DUtils.determineImageBoundsForHWRackImageDisplay(_modulesList, 0, BORDER, 1.0d);
		int width = p.x;
		int height = p.y;
		Image hwImage = new Image(display, width, height);
		GC hwImageGC = new GC(hwImage);
		// Filling first makes areas not covered by module images come out white.
		hwImageGC.setBackground(ColorFactory.WHITE());
		hwImageGC.fillRectangle(hwImage.getBounds());
		PNOZGUIUtil.drawHWImagesOnGCImageWithoutCaptions(hwImageGC, _modulesList, BORDER, 0, 0);
		// The GC is released as soon as drawing ends; the image itself is disposed only after its
		// data has been handed to the loader and saved.
		hwImageGC.dispose();
		ImageLoader loader = new ImageLoader();
		ImageData imageData = hwImage.getImageData();
		loader.data = new ImageData[] { imageData };
		// The dialog opens in the folder stored under the saveFileDir preference and offers the
		// four extensions above; the chosen name's extension then picks the output format.
		String filename = PNOZGUIUtil.showSaveAsDialog(frame, null, PNOZOptions.getInstance().getPreferenceValue("saveFileDir"), IMAGE_FILTER_EXTENSIONS); //$NON-NLS-1$
		PNOZGUIUtil.saveFileAccordingToExtension(loader, filename);
		hwImage.dispose();
	}
}
