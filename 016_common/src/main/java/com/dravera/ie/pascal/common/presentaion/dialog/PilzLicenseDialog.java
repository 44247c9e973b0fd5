package com.dravera.ie.pascal.common.presentaion.dialog;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PilzCommonPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/** Message dialog showing a link to the license page
 * 
 * 
 */
public class PilzLicenseDialog extends MessageDialog {
	
	/**
	 * {@link ApplicationLogger} instance
	 */
	private final ApplicationLogger logger = ApplicationLogger
			.getLogger(PilzLicenseDialog.class);
	
	/** Dialog image path
	 * 
	 */
	private static final String DIALOG_IMAGE_PATH = "icons/app/PAScal_20.gif"; //$NON-NLS-1$
	
	/** Dialog image
	 * 
	 */
	private static final Image dialogImg = PilzCommonPlugin
			.getImageDescriptor(DIALOG_IMAGE_PATH).createImage();

	/** Link {@link Control} for the Mr. PAScal licence link
	 * 
	 */
	protected Link link; 
	
	/**
	 * URL String for MrPAScal Licence page
	 */
	private final String licenseURLLink = "https://vendor-shop.example/eshop/b2b/publicinit.do?webcode=8619"; //$NON-NLS-1$
	
	/** String with fixed number of characters to set separation from required message and {@link Link} message
	 * 
	 */
	private final String _15_SPACES = "               ";  //$NON-NLS-1$
	
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.MessageDialog#MessageDialog(org.eclipse.swt.widgets.Shell, java.lang.String, org.eclipse.swt.graphics.Image, java.lang.String, int, java.lang.String[], int)
	 */
	public PilzLicenseDialog(Shell parentShell, String title,
			Image titleImage, String message, int dialogImageType,
			String[] buttonLabels, int defaultIndex) {

		super(parentShell, title, titleImage, message, dialogImageType,
				buttonLabels, defaultIndex);
	}


	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.MessageDialog#createMessageArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createMessageArea(Composite composite) {
		// Preserve the functionality of the super class
		super.createMessageArea(composite);
		
		// Only the superclass's message area is built, and the parent composite is returned in
		// place of what the superclass created, so callers get the whole composite.
		return composite;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.MessageDialog#createCustomArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createCustomArea(Composite composite) {
		// Do not create the link if the URL is null
		if (licenseURLLink != null) {
			// The literal URL is never null, so the link is always created; the check only matters
			// if the field is changed.
			link = new Link(composite, SWT.NONE);
			// The leading 15 spaces push the link text sideways, away from the message above it;
			// the same URL is both the href and the visible text.
			link.setText(_15_SPACES
					+ "<a href=\"" + licenseURLLink + "\">" + licenseURLLink + "</a>" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			// Set the link's coordinates and minimum width to grow to its contents
			GridDataFactory.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false)
					.hint(convertHorizontalDLUsToPixels(300), SWT.DEFAULT)
					.applyTo(link);


			// Set the mouse click functionality so that the URL opens in an external browser
			link.addSelectionListener(new SelectionAdapter() {
				// For a link, event.text carries the href of the clicked anchor, so the URL opened
				// is the one embedded in the markup and not the display text.
				public void widgetSelected(SelectionEvent event) {

					// Print where the user clicked in a log entry
					logger.logInfo("You have selected: " + event.text); //$NON-NLS-1$

					// Both failures are only logged; the user gets no feedback in the dialog if
					// the browser cannot open.
					try {
						// Switch to an external browser and open the URL in the browser from the link event
						PlatformUI.getWorkbench().getBrowserSupport()
								.getExternalBrowser().openURL(new URL(event.text));

					} catch (PartInitException e) {
						logger.logError(
								"Parinit exception while launching license URL ", e); //$NON-NLS-1$

					}
					  catch (MalformedURLException e) {
						logger.logError(
								"MalformedURLException while launching license URL ", e); //$NON-NLS-1$
						

				}
				}
			});
		}
		
		// Return the parent composite
		return composite;
	}

	  /**
		 * method used to create/open the Pilz license Dialog
		 * 
		 * @param shell the shell {@link Shell}object
		 * @param title a string title message
		 * @param message a string message 
		 */
		public static void openInformation(Shell shell, String title, String message) {
			// SWT.NONE has no SHEET bit, so this dialog always opens as a normal, non-sheet shell.
			open(INFORMATION, shell, title, message, SWT.NONE);
		}
		
		/**
		 * method used to create/open the Pilz license Dialog with {@link PilzLicenseDialog} set
		 * 
		 * @param kind the kind of dialog
		 * @param shell the shell as a {@link Shell} object
		 * @param title a string title message
		 * @param message a string message 
		 * @param shellStyle the shell style as {@link Integer}
		 * @return the boolean true if the ok button is pressed
		 */
		public static boolean open(int kind, Shell shell, String title, String message, int shellStyle) {
			// The shared static image is passed as the title image and is never disposed by this
			// class, because every instance reuses it.
			PilzLicenseDialog dialog = new PilzLicenseDialog(shell, title, dialogImg,
					message, kind, new String[]{IDialogConstants.OK_LABEL}, 0);
			// Only the SWT.SHEET bit of the requested style is kept; all other bits in shellStyle
			// are ignored.
			dialog.setShellStyle(dialog.getShellStyle() | (shellStyle & SWT.SHEET));
			// There is a single OK button at index 0, so this returns true only when OK is
			// pressed, and false when the dialog is closed some other way (open() returns -1).
			return (dialog.open() == 0);
		}
	
	
}
