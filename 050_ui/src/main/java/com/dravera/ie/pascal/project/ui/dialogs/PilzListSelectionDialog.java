package com.dravera.ie.pascal.project.ui.dialogs;

import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import java.util.Iterator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * A Dialog to present the user with a list of elements from which to choose one or more.
 */
public class PilzListSelectionDialog extends SelectionDialog {

	private final Object input;
	private final ILabelProvider labelProvider;
	private final IStructuredContentProvider contentProvider;
	CheckboxTableViewer viewer;
	private static final int listHeightHint = 250;
	private static final int listWidthHint = 300;

	/**
	 * Creates an instance of the dialog.
	 *
	 * @param parentShell
	 *            The parent for the dialog
	 * @param input
	 *            Contains elements that will be shown in the viewer and passed to the contentProvider
	 * @param contentProvider
	 *            The content for the viewer
	 * @param labelProvider
	 *            The label provider for the viewer
	 * @param message
	 *            A message; not used by this dialog
	 */
	public PilzListSelectionDialog(final Shell parentShell, final Object input, final IStructuredContentProvider contentProvider,
			final ILabelProvider labelProvider, final String message) {
		super(parentShell);
		this.input = input;
		this.labelProvider = labelProvider;
		this.contentProvider = contentProvider;
	}

	@Override
	protected Control createDialogArea(final Composite parent) {

		final Composite dialogArea = (Composite) super.createDialogArea(parent);
		// Dialog units must be set up before convertHorizontalDLUsToPixels in
		// createSelectionButtons.
		this.initializeDialogUnits(dialogArea);

		this.createMessageArea(dialogArea);

		this.viewer = CheckboxTableViewer.newCheckList(dialogArea, SWT.BORDER);
		final GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = listHeightHint;
		data.widthHint = listWidthHint;
		this.viewer.getTable().setLayoutData(data);
		this.viewer.setLabelProvider(this.labelProvider);
		// Both providers are set before setViewerInput, because the viewer asks the content
		// provider for its elements when the input is assigned.
		this.viewer.setContentProvider(this.contentProvider);

		this.createSelectionButtons(dialogArea);

		// The input must be set before the initial selections are checked. setChecked only affects
		// elements that the viewer already shows.
		this.setViewerInput();

		/* check initial selection */
		if (!this.getInitialElementSelections().isEmpty()) {
			this.checkInitialSelections();
		}

		Dialog.applyDialogFont(dialogArea);
		return dialogArea;
	}

	/**
	 * Create the selection buttons in the dialog.
	 *
	 * @param composite
	 *            org.eclipse.swt.widgets.Composite
	 */
	private void createSelectionButtons(final Composite composite) {
		final Composite buttonComposite = new Composite(composite, SWT.NONE);
		final GridLayout layout = new GridLayout();
		// Each createButton call adds one column to this layout, so starting at zero puts the two
		// buttons in one row.
		layout.numColumns = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = this.convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		buttonComposite.setLayout(layout);

		final GridData data = new GridData(SWT.END, SWT.TOP, true, false);
		buttonComposite.setLayoutData(data);

		final Button selectButton = this.createButton(buttonComposite, IDialogConstants.SELECT_ALL_ID, ProjectMessages.GenericDialog_SelectAll, false);

		SelectionListener listener = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				PilzListSelectionDialog.this.viewer.setAllChecked(true);
			}
		};

		selectButton.addSelectionListener(listener);

		final Button deselectButton = this.createButton(buttonComposite, IDialogConstants.DESELECT_ALL_ID, ProjectMessages.GenericDialog_DeselectAll, false);

		listener = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				PilzListSelectionDialog.this.viewer.setAllChecked(false);
			}
		};

		deselectButton.addSelectionListener(listener);
	}

	/**
	 * Sets the input to the viewer.
	 */
	private void setViewerInput() {
		this.viewer.setInput(this.input);
	}

	/**
	 * Checks elements in the viewer based on the Initial selections.
	 */
	private void checkInitialSelections() {

		// Elements the content provider does not return for the input have no row, so checking
		// them changes nothing.
		final Iterator itemsToCheck = this.getInitialElementSelections().iterator();

		while (itemsToCheck.hasNext()) {
			this.viewer.setChecked(itemsToCheck.next(), true);
		}
	}
}
