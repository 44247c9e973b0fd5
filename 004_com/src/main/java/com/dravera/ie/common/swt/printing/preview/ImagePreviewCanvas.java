package com.dravera.ie.common.swt.printing.preview;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.File;
import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *  SWT canvas to display the image which gets chosen in the specific printable document.
 * 
 */
public class ImagePreviewCanvas extends Canvas implements PaintListener{

	private static final Logger logger = LoggerFactory.getLogger(ImagePreviewCanvas.class);
	
	// Image property - should be updated whenever referred printable document gets updated
	private Image _image; 
	
	/**
	 * Constructor simply calls the super class and then sets up the grid layout
	 * @param parent the parent in which to add the canvas
	 * @param style the style to apply to the canvas
	 */
	public ImagePreviewCanvas(Composite parent, int style) {
		// The caller's style is kept and double buffering is always added, so repainting the
		// scaled image does not flicker.
		super(parent, style | SWT.DOUBLE_BUFFERED);
		addPaintListener(this);
		// Grid layout stuff
		GridLayout layout = PNOZGUIUtil.getDefaultMarginLessGridLayout();
		GridData data = new GridData(SWT.RIGHT, SWT.CENTER, false, true);
		data.heightHint = 45;
		data.widthHint = 45;
		setLayout(layout);
		setLayoutData(data);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.PaintListener#paintControl(org.eclipse.swt.events.PaintEvent)
	 */
	@Override
	public void paintControl(PaintEvent e) {
		GC gc = e.gc;
		if(_image != null) {
			final int width = _image.getBounds().width;
			final int height = _image.getBounds().height;
			// The whole source image is stretched into the canvas minus 4 pixels in each
			// direction, ignoring aspect ratio. For example, a 45x45 canvas draws it at 41x41.
			gc.drawImage(_image, 0, 0, width, height, 0, 0, getBounds().width-4, getBounds().height-4);
		}	
	}
	
	/**
	 * Method used to set the image to be displayed by using the provided file system path 
	 * @param fullPath the path to the image file
	 * @param isLogoForHeaderReport boolean flag ot indicate if this image is for header/cover logo. false is used to indicate cover
	 */
	public void setImage(final String fullPath, boolean isLogoForHeaderReport) {
		// SWT images hold native resources, so the old one is released before it is replaced. It
		// is nulled so that an early return leaves nothing stale to paint.
		if(_image != null && !_image.isDisposed()){
			_image.dispose();
		}
		_image = null;
		final String DEFAULT_HEADER_LOGO_RESOURCE_PATH = "images/pilzLogo.png";
		final String DEFAULT_COVER_LOGO_RESOURCE_PATH = "images/Application_Icon_80x80.jpg";
		final String DEFAULT_IMAGE_RESOURCE_PATH = isLogoForHeaderReport ? DEFAULT_HEADER_LOGO_RESOURCE_PATH : DEFAULT_COVER_LOGO_RESOURCE_PATH;
		try {
			String mediaURL = DEFAULT_IMAGE_RESOURCE_PATH;
			// fullPath must be non-null. Both an empty path and the bundled default path load the
			// bundled logo chosen by isLogoForHeaderReport.
			if (fullPath.equals("") || fullPath.equals(DEFAULT_IMAGE_RESOURCE_PATH)) {				
				_image = IconManager.getInstance().getImageIcon(DEFAULT_IMAGE_RESOURCE_PATH);
				redraw();
				return;
			}

			// isFileExisting has already shown the error dialog, so this returns with no image
			// set.
			if (!isFileExisting(fullPath)) {
				return;
			}

			mediaURL = fullPath;
			_image = new Image(Display.getCurrent(), mediaURL);

		} catch (SWTException ex) {
			// Only an unsupported format gets a dialog. Any SWTException clears the stored path
			// for this logo kind, so the failing file is not loaded again from preferences.
			if (ex.code == SWT.ERROR_UNSUPPORTED_FORMAT) {
				AppController.getInstance().openErrorDialog(
						MPNOZResourceManager.instance().getResourceString("IMAGE_LOAD_ERROR"));
			}
			
			if(isLogoForHeaderReport) {
				PNOZOptions.getInstance().setPreferencesValue("logoHeaderFilePath", "");
			} else {
				PNOZOptions.getInstance().setPreferencesValue("logoCoverFilePath", "");
			}
			logger.error(ByteStreamUtils.stackTraceToString(ex));
		}	
		redraw();
	}
	
	/**
	 * Helper method which check for the specified image existence
	 * @param pathToImageFile the absolute path of a potential image
	 * @return true if the file exists
	 */
	public boolean isFileExisting(final String pathToImageFile) {
		// An empty path never exists as a file, so it gets a "choose a new image" message instead
		// of the not-found message.
		if(!new File(pathToImageFile).exists()) {
			final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
			if(pathToImageFile.length() == 0) {
				AppController.getInstance().openErrorDialog(resMgr.getResourceString("CHOOSE_NEW_IMAGE_1") +"\n"+ resMgr.getResourceString("CHOOSE_NEW_IMAGE_2"));
				return false;
			}					
			Object[] imgNotFoundMsgArgs = {pathToImageFile};
			final String errorMsg = MessageFormat.format(resMgr.getResourceString("IMAGE_NOT_FOUND_1"), imgNotFoundMsgArgs) +"\n"+ MPNOZResourceManager.instance().getResourceString("IMAGE_NOT_FOUND_2");
			AppController.getInstance().openErrorDialog(errorMsg);
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	@Override
	public void dispose() {
		// Releases the native image handle held by this canvas.
		if(_image != null) {
			_image.dispose();
		}
	}
	

}
