/*
 * Shows a block of text, trimmed of outer whitespace, in a read-only wrapping text box inside a
 * scrollable area. The window title and title-area title come from the caller, and a single OK
 * button closes the dialog. The constructor stores the strings, configureShell and createContents
 * apply the two titles, and createDialogArea builds the scroll area around the box made by
 * createContent.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.window.Window;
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

public class OnlineUpdateResultViewer extends TitleAreaDialog 
{

	private String content;
	private String title;
	private String windowTitle;

	/**
	 * Instantiates a new online update result viewer.
	 *
	 * @param parentShell the parent shell
	 * @param windowTitle the title of the dialog
	 * @param title the title shown in the title area
	 * @param content the content of the dialog
	 */
	public OnlineUpdateResultViewer(final Shell parentShell, final String windowTitle, final String title,
			final String content) {
		super(parentShell);
		this.windowTitle = windowTitle;
		this.title = title;
		// Trimming here means content must not be null, or construction throws
		// NullPointerException.
		this.content = content.trim();

	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		final Label labelTop = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		labelTop.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL
				| SWT.V_SCROLL);
		scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		final Composite composite = new Composite(scrolledComposite, SWT.NONE);
		composite.setLayout(PilzGridLayoutFactory.getGridLayoutForPilzStandard());
		final GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		final int heightHint = 500;
		// The 500 pixel hint sets the inner composite's preferred height inside the scroll area.
		gridData.heightHint = heightHint;
		composite.setLayoutData(gridData);
		composite.setFont(parent.getFont());
		createContent(composite);
		// The inner composite is sized to its preferred size and that size is also the minimum, so
		// scroll bars appear once the dialog is smaller than the content; horizontal expand
		// stretches it to the visible width.
		composite.setSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolledComposite.setContent(composite);
		scrolledComposite.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolledComposite.setExpandHorizontal(true);
		return scrolledComposite;
	}

	/**
	 * Creates the content.
	 *
	 * @param outerContainer 
	 * 		The container for the multi-line text widget
	 */
	protected void createContent(final Composite outerContainer) {
		final Composite container = new Composite(outerContainer, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(container);
		GridLayoutFactory.fillDefaults().applyTo(container);
		final Text text = new Text(container, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY | SWT.BORDER);
		text.setText(this.content);
		final GridData gd = new GridData();
		// GridData hints are in pixels, so the text box asks for 450 by 300 pixels whatever the
		// text length; longer text wraps and scrolls inside it.
		final short noOfCharPerLine = 450;
		gd.widthHint = noOfCharPerLine;
		final short noOfLines = 300;
		gd.heightHint = noOfLines;
		text.setLayoutData(gd);
	}

	@Override
	protected Control createContents(final Composite parent) {
		final Control control = super.createContents(parent);
		setTitle(this.title);
		setMessage(PilzTitleAreaDialog.DESC_OK_TO_CONTINUE);
		return control;
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		// The single button uses the OK id and is the default button, so Enter presses it; its
		// listener closes the dialog directly.
		final Button okButton = createButton(parent, Window.OK, IDialogConstants.OK_LABEL, true);
		okButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				OnlineUpdateResultViewer.this.close();

			}
		});
	}

	@Override
	protected void configureShell(final Shell shell) {
		super.configureShell(shell);
		shell.setText(this.windowTitle);
	}

}
