/*
 * Shows a modal dialog with a wrapping message label and an indeterminate progress bar, with an
 * animated image when an image string is given. Each constructor lets the base dialog set up,
 * builds the controls into _panel, starts the animation if there is an image, centres the dialog
 * and opens the shell. Closing from the window frame is vetoed while the inherited
 * _OKorCancelPressed flag is false. setMessage updates the text while the work runs, and shutdown
 * stops the animation and ends the dialog through the base OK handling.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.swt.gui.framework.standard.ImageAnimator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class PNOZProgressDialog extends PNOZSWTBaseDialog
{

	private ProgressBar _progressBar;

	private Label _progressLabel;

	private String _imageString;

	private ImageAnimator _imageAnimator;

	private final String _text;

	private GridData data;

	protected Composite _panel;

	public PNOZProgressDialog(Shell shell, String title, String text, String imageString,
			String helpTag, String helpUrl)
	{
		super(shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE, title,
				(short) 1, new Point(330, 220), false, helpTag, helpUrl);
		_imageString = imageString;
		_text = text;
		createProgressPanel();
		setLayOut();
		centerDialog();
		getShell().pack();
		getShell().open();
	}

	public PNOZProgressDialog(Shell shell, String title, String text, String helpTag, String helpUrl)
	{
		super(shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE, title,
				(short) 1, new Point(300, 150), false, helpTag, helpUrl);
		// _imageString is never assigned here, so it stays null: no animator is made and setLayOut
		// does nothing. Unlike the other two constructors, this one does not pack the shell before
		// opening it.
		_text = text;
		createProgressPanel();
		setLayOut();
		centerDialog();
		getShell().open();
	}

	public PNOZProgressDialog(Shell shell, String title, String text)
	{
		super(shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE, title,
				(short) 1, new Point(300, 150), false, "", "");
		_imageString = null;
		_text = text;
		createProgressPanel();
		setLayOut();
		centerDialog();
		getShell().pack();
		getShell().open();
	}

	public void setLayOut()
	{
		// Uses the same null test under which createProgressPanel creates _imageAnimator; without
		// it, start would be called on a null field.
		if (null != _imageString)
		{
			_imageAnimator.start();
		}
	}

	public Composite createButtonPane()
	{
		return null;
	}

	public void createProgressPanel()
	{
		// Every control is parented on _panel, which only createInputPane assigns, so that method
		// must have run before this one.
		if (null != _imageString)
		{
			_imageAnimator = new ImageAnimator(_panel, _imageString);
		}
		data = new GridData();
		// With SWT.WRAP, a fixed width hint of 250 makes long messages wrap onto more lines
		// instead of widening the dialog.
		data.widthHint = 250;
		_progressLabel = new Label(_panel, SWT.WRAP);
		_progressLabel.setText(_text);
		_progressLabel.setLayoutData(data);
		// Indeterminate style means the bar animates without a value, and this class never sets
		// one.
		_progressBar = new ProgressBar(_panel, SWT.HORIZONTAL | SWT.INDETERMINATE);
		_progressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	}

	public void shutdown()
	{
		if (null != _imageAnimator)
		{
			_imageAnimator.shutdown();
		}

		// The dispose check lets shutdown be called more than once, or after the shell is gone,
		// without touching a disposed widget.
		if (_dialog != null && !_dialog.isDisposed())
		{
			super.processOKAction();
		}
	}

	public void shellClosed(ShellEvent e)
	{
		if (!_OKorCancelPressed)
		{
			// Setting doit to false cancels the close, so the user cannot dismiss the dialog from
			// the window frame until the flag is set.
			e.doit = false;
		}
	}

	/**
	 * Create the panel that holds the input controls
	 * 
	 */
	public Composite createInputPane()
	{
		GridLayout layout = new GridLayout();
		GridData gData = new GridData();
		gData.grabExcessHorizontalSpace = true;
		gData.grabExcessVerticalSpace = true;

		_panel = new Composite(_dialog, SWT.NONE);
		_panel.setLayout(layout);
		_panel.setLayoutData(gData);

		return _panel;
	}

	public void setMessage(String message)
	{
		// The guard lets callers post a message after the dialog has been disposed; the update is
		// then dropped.
		if (null != _progressLabel && !_progressLabel.isDisposed())
		{
			_progressLabel.setText(message);
			_progressLabel.redraw();
		}
	}
}
