package com.dravera.ie.pascal.library.ui.views;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This class is to show a result text.
 * 
 * 
 */
public class ResultViewer extends TitleAreaDialog
{

	// Title of Dialog
	private String title;

	// Result text shown in the dialog
	private String text;

	// Title of the dialog's window
	private final String shellTitle;

	/**
	 * The title argument is the window title, as configureShell applies it; the message argument
	 * is kept in the title field and is applied as the title in createContents.
	 */
	public ResultViewer(Shell parentShell, String title, String message, String resultText)
	{
		super(parentShell);
		shellTitle = title;
		this.title = message;
		// Fails with a NullPointerException when resultText is null. Leading and trailing
		// whitespace is dropped before display.
		this.text = resultText.trim();

	}

	protected Control createDialogArea(Composite parent)
	{
		// break line
		Label label = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		ScrolledComposite scrolledComposite_wrapper = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite_wrapper.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		Composite composite_wrapper = new Composite(scrolledComposite_wrapper, SWT.NONE);
		composite_wrapper.setLayout(PilzGridLayoutFactory.getGridLayoutForPilzStandard());
		GridData gd_composite_wrapper = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd_composite_wrapper.heightHint = 500;
		composite_wrapper.setLayoutData(gd_composite_wrapper);
		composite_wrapper.setFont(parent.getFont());

		createResultArea(composite_wrapper);

		// The content must be sized before it is handed to the scrolled composite; without an
		// explicit size it stays at zero and nothing is shown.
		composite_wrapper.setSize(composite_wrapper.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolledComposite_wrapper.setContent(composite_wrapper);
		// The minimum size matches the preferred size, so scroll bars appear once the dialog is
		// smaller than the content.
		scrolledComposite_wrapper.setMinSize(composite_wrapper.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolledComposite_wrapper.setExpandHorizontal(true);

		return scrolledComposite_wrapper;
	}

	/**
	 * Adds the read-only text field showing the result
	 * 
	 * @param parent
	 */
	protected void createResultArea(Composite parent)
	{
		// Composite needed to place controls
		Composite containerControls = new Composite(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(containerControls);
		GridLayoutFactory.fillDefaults().applyTo(containerControls);

		// Text field to display the result
		Text resultText = new Text(containerControls, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.MULTI | SWT.READ_ONLY);
		resultText.setText(text);
		GridData resultData = new GridData();
		// Fixed hints of 650 by 500 pixels keep long results from stretching the dialog; the text
		// field scrolls vertically and wraps.
		resultData.widthHint = 650;
		resultData.heightHint = 500;
		resultText.setLayoutData(resultData);

	}

	@Override
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(shellTitle);
	}

	/**
	 * Creates contents for the dialog. Overridden in order to set the dialog title as well
	 */
	@Override
	protected Control createContents(Composite parent)
	{
		Control contents = super.createContents(parent);
		// This runs after super.createContents because the title area exists only then.
		this.setTitle(this.title);
		this.setMessage(PilzTitleAreaDialog.DESC_OK_TO_FINISH);
		return contents;
	}

	/**
	 * Creates only OK Button for the dialog
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		Button btn = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		btn.addSelectionListener(new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// OK closes the dialog directly, so the dialog closes without going through
				// okPressed.
				close();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
				// nothing
			}
		});
	}

}
