package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The status line of the rename dialogs: an icon for the message type (StatusMessageUpdate's OK,
 * INFO, WARNING, ERROR) and the message.
 */
public class RenameStatusComp extends Composite {

	private final Label _iconLabel;

	private final Label _messageLabel;

	public RenameStatusComp(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		_iconLabel = new Label(this, SWT.NONE);
		_messageLabel = new Label(this, SWT.WRAP);
		_messageLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	public void setMessage(String message) {
		_messageLabel.setText(message == null ? "" : message); //$NON-NLS-1$
		layout();
	}

	/** Shows the icon of a StatusMessageUpdate message type. */
	public void setIconType(int messageType) {
		String imageName = new StatusMessageUpdate("", messageType).getImageName(); //$NON-NLS-1$
		setImage(imageName.isEmpty() ? null : IconManager.getInstance().getImageIcon(imageName));
	}

	public void setImage(Image image) {
		_iconLabel.setImage(image);
		layout();
	}
}
