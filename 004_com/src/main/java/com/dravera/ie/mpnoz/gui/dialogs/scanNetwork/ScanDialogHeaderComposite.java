/*
 * Builds the white, bordered header strip of the network scan dialog: a bold title, a wrapping
 * status message with a 16x16 icon beside it, and a large scan image on the right. The constructor
 * lays everything out and makes three scaled icons. Callers then change the text with setMessage
 * and the icon with setMessageIcon. The scaled icons are released when the message label is
 * disposed.
 */
package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class ScanDialogHeaderComposite extends Composite {
	private final Label label2;
	private final Label iconLabel;
	private final Label label1;

	private Image _errorIcon;
	private Image _warningIcon;
	private Image _infoIcon;

	public ScanDialogHeaderComposite(Composite parent) {
		super(parent, SWT.BORDER);
		// Runs before any layout so the three icon fields are set before setMessageIcon can be
		// reached.
		initImages();
		
		// Two columns: the labels composite on the left and the 64x64 image on the right, with no
		// margins.
		GridLayout scanDialogLayout = new GridLayout(2, false);
		scanDialogLayout.marginHeight = 0;
		scanDialogLayout.marginWidth = 0;

		setLayout(scanDialogLayout);
		GridData gridData15 = new GridData(GridData.FILL_HORIZONTAL);
		gridData15.heightHint = 80;
		setLayoutData(gridData15);
		
		// INHERIT_FORCE makes every child, the inner composite and labels included, paint with the
		// white set below.
		setBackgroundMode(SWT.INHERIT_FORCE);
		
		Composite labelsComposite = new Composite(this, SWT.NONE);
		GridLayout labelsLayout = new GridLayout(2, false);
		labelsLayout.marginHeight = 0;
		labelsLayout.marginWidth = 0;
		labelsComposite.setLayout(labelsLayout);
		labelsComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Label imageLabel = new Label(this, SWT.NONE);
		imageLabel.setImage(IconManager.getInstance().getImageIcon("images/scanNetwork64x64.png"));
		GridData imgGridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER | GridData.GRAB_VERTICAL);
		imageLabel.setLayoutData(imgGridData);
		
		setBackground(ColorFactory.WHITE());
		
		// horizontalSpan 2 lets the title cover both inner columns, so the icon and message start
		// on the next row.
		label1 = new Label(labelsComposite, SWT.NONE);
		GridData gridData14 = new GridData(GridData.FILL_HORIZONTAL);
		gridData14.heightHint = 30;
		gridData14.widthHint = 730;
		gridData14.horizontalIndent = 6;
		gridData14.verticalIndent = 6;
		gridData14.horizontalSpan = 2;
		label1.setLayoutData(gridData14);
		label1.setFont(FontHelper.getDefaultSWT8BoldFont());
		label1.setText(MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_HEADER_TITLE"));

		iconLabel = new Label(labelsComposite, SWT.NONE);
		GridData gridData21 = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.GRAB_VERTICAL);
		gridData21.widthHint = 16;
		gridData21.heightHint = 16;
		iconLabel.setLayoutData(gridData21);
		// Starts with the unscaled system information image until setMessageIcon swaps in a 16x16
		// copy.
		iconLabel.setImage(getShell().getDisplay().getSystemImage(SWT.ICON_INFORMATION));

		label2 = new Label(labelsComposite, SWT.WRAP);
		GridData gridData13 = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		gridData13.heightHint = 45;
		gridData13.horizontalIndent = 6;
		gridData13.widthHint = 400;
		label2.setLayoutData(gridData13);
		label2.setText(MPNOZResourceManager.instance().getResourceString("SCAN_NETWORK_HEADER_MESSAGE"));
		label2.setData("name", "SCAN_NETWORK_STATUS_HEADER_LABEL");
		
		// Disposing the header disposes its children, so this fires then and frees the scaled
		// icons.
		label2.addDisposeListener(
			new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					disposeImages();
					setBackgroundImage(null);
				}
			}
		);
	}
	
	/**
	 * Display.getCurrent() is non-null only on the UI thread, so this must run there. System
	 * images are shared and must not be disposed, so each is copied into a new 16x16 Image that
	 * this class owns.
	 */
	private void initImages() {
		Image errImage = Display.getCurrent().getSystemImage(SWT.ICON_ERROR);
		Image warnImage = Display.getCurrent().getSystemImage(SWT.ICON_WARNING);
		Image infoImage = Display.getCurrent().getSystemImage(SWT.ICON_INFORMATION);
		
		_errorIcon = new Image(Display.getCurrent(), errImage.getImageData().scaledTo(16, 16));
		_warningIcon = new Image(Display.getCurrent(), warnImage.getImageData().scaledTo(16, 16));
		_infoIcon = new Image(Display.getCurrent(), infoImage.getImageData().scaledTo(16, 16));
	}
	
	public void setMessage(String message) {
		label2.setText(message);
	}
	
	/**
	 * Any value other than ICON_ERROR, ICON_INFORMATION or ICON_WARNING matches no case and leaves
	 * the current icon in place.
	 */
	public void setMessageIcon(int iconType) {
		switch (iconType) {
		case SWT.ICON_ERROR:
			iconLabel.setImage(_errorIcon);
			break;
		case SWT.ICON_INFORMATION:
			iconLabel.setImage(_infoIcon);
			break;
		case SWT.ICON_WARNING:
			iconLabel.setImage(_warningIcon);
			break;
		}
	}
	
	/**
	 * The null and isDisposed checks let each scaled icon be released at most once, even if this
	 * runs again.
	 */
	public void disposeImages() {
		if (_errorIcon != null && !_errorIcon.isDisposed())
			_errorIcon.dispose();
		if (_warningIcon != null && !_warningIcon.isDisposed())
			_warningIcon.dispose();
		if (_infoIcon != null && !_infoIcon.isDisposed())
			_infoIcon.dispose();
		
		Image i = IconManager.getInstance().getImageIcon("images/scanNetwork64x64.png");
		
		i.dispose();
	}

}
