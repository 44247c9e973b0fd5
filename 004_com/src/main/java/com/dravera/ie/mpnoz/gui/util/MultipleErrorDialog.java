/*
 * Shows a batch of messages in one application-modal dialog that carries the application title,
 * with an error icon above a scrolling list. Everything happens in the constructor: the base class
 * builds the dialog, the messages are copied into the list, and the dialog is opened.
 */
package com.dravera.ie.mpnoz.gui.util;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows several project messages at once: the error icon above a list of the first numMessages
 * messages. The dialog opens when it is created.
 */
public class MultipleErrorDialog extends PNOZSWTBaseDialog
{
	/**
	 * Created in createInputPane, which runs before the messages are added.
	 */
	private List _displayList;

	public MultipleErrorDialog(final Shell parentShell, final String[] messages, final int numMessages)
	{
		super(parentShell, SWT.BORDER | SWT.TITLE | SWT.CLOSE | SWT.APPLICATION_MODAL,
				MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"), false, "", "");
		// Both bounds are checked, so a count above the array length stops at the end of the array
		// (a count of 5 with 3 messages adds 3), and null entries are skipped.
		for (int i = 0; i < numMessages && i < messages.length; i++)
		{
			if (messages[i] != null)
			{
				_displayList.add(messages[i]);
			}
		}
		open();
	}

	@Override
	public Composite createInputPane()
	{
		_dialogType = 1;
		Composite composite = new Composite(getShell(), SWT.NONE);
		composite.setLayout(new GridLayout());
		Label imageLabel = new Label(composite, SWT.NONE);
		Image errorImage = Display.getCurrent().getSystemImage(SWT.ICON_ERROR);
		// The system image can be null, and the label then stays empty.
		if (errorImage != null)
		{
			imageLabel.setImage(errorImage);
		}
		_displayList = new List(composite, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData listData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		// The list keeps a fixed height of 75 pixels, and messages beyond it scroll.
		listData.heightHint = 75;
		_displayList.setLayoutData(listData);
		return composite;
	}
}
