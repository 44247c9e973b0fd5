package com.dravera.ie.mpnoz.gui.dialogs.progressmonitor;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * The configurator's progress dialog for long operations (loop detection, powerflow start,
 * migration): the JFace progress monitor dialog, whose title and cancel button its subclasses set,
 * and which can show the operation's image (for example the upload image) beside its message.
 */
public class PilzProgressMonitorDialog extends ProgressMonitorDialog {

	private Image _extraIcon;

	public PilzProgressMonitorDialog(Shell parent) {
		super(parent);
	}

	/**
	 * @param imageName the file name of the image in the configurator's images
	 */
	public void setExtraIcon(String imageName) {
		_extraIcon = IconManager.getInstance().getImageIcon("images/" + imageName); //$NON-NLS-1$
	}

	@Override
	protected Image getImage() {
		return _extraIcon != null ? _extraIcon : super.getImage();
	}
}
