/*
 * Builds a one-tab search form: a read-only parameter combo filled from ParameterContentProvider,
 * and a search-value combo that offers either a fixed value list or free text with earlier
 * searches as suggestions. Each text change revalidates the value and turns the Search button on
 * or off. Pressing Search normalizes the value, adds it to the history and opens the result view.
 * It then schedules a LibrarySearchJob whose listener fills that view. The combos and viewers are
 * fields, so the listeners, validation and okPressed all read the same widget state.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.library.ui.dialogs.provider.HistoryContentProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.ParameterContentProvider;
import com.dravera.ie.pascal.library.ui.dialogs.provider.SearchValueContentProvider;
import com.dravera.ie.pascal.library.ui.search.LibrarySearchJob;
import com.dravera.ie.pascal.library.ui.search.LibrarySearchJobListener;
import com.dravera.ie.pascal.library.ui.views.LibrarySearchResultView;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.AbstractListViewer;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.PlatformUI;

public class LibrarySearchDialog extends PilzTitleAreaDialog {

	public static final String ID = "com.dravera.ie.pascal.emf.library.librarySearch"; //$NON-NLS-1$

	/**
	 * Values containing ',,' or '..' are rejected by isValidValue for every parameter. The decimal
	 * separator replaces each comma before numeric parsing and in the submitted value of non-PL,
	 * non-SILCL searches.
	 */
	private final String doubleCommaToken = ",,"; //$NON-NLS-1$
	private final String decimalSeparator = "."; //$NON-NLS-1$
	private final String rangeSeparator = ".."; //$NON-NLS-1$
	/**
	 * buildSearchValue prefixes PL and SILCL values with these, e.g. a typed "d" under PL becomes
	 * "PL_d". The "no correspondence" text becomes the matching _na value.
	 */
	private final String plPrefix = "PL_"; //$NON-NLS-1$
	private final String plNoneValue = "PL_na"; //$NON-NLS-1$
	private final String silPrefix = "SIL_"; //$NON-NLS-1$
	private final String silNoneValue = "SIL_na"; //$NON-NLS-1$

	private final ParameterContentProvider parameterProvider;
	/**
	 * Asked by the parameter listener whether the chosen parameter takes free text; it also
	 * supplies the fixed value list otherwise.
	 */
	final SearchValueContentProvider searchValueProvider;
	private CCombo parameterCombo;
	CCombo searchValueCombo;
	private StructuredViewer parameterViewer;
	/**
	 * Its content provider and input are swapped by the parameter listener between the fixed value
	 * array and the search history.
	 */
	StructuredViewer searchValueViewer;
	private final ArrayContentProvider parameterArrayProvider;
	final ArrayContentProvider searchValueArrayProvider;
	/**
	 * Created with the key "LibrarySearch"; it supplies the suggestions for free-text values and
	 * receives every submitted value in okPressed.
	 */
	final HistoryContentProvider historyProvider;

	private Button searchButton;

	public LibrarySearchDialog(final Shell parentShell) {
		super(parentShell, CommonMessages.LibrarySearch_Shell_Title, CommonMessages.LibrarySearch_Library_Search);
		this.parameterProvider = new ParameterContentProvider();
		this.searchValueProvider = new SearchValueContentProvider();
		this.historyProvider = new HistoryContentProvider("LibrarySearch"); //$NON-NLS-1$
		this.parameterArrayProvider = new ArrayContentProvider();
		this.searchValueArrayProvider = new ArrayContentProvider();
	}

	@Override
	protected Control createPilzDialogArea(final Composite parent) {
		final TabFolder folder = new TabFolder(parent, SWT.NONE);
		folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		final Composite simpleTab = new Composite(folder, SWT.NONE);

		final Label label = new Label(simpleTab, SWT.NONE);
		label.setBounds(10, 20, 200, 20);
		label.setText(CommonMessages.LibrarySearch_Parameter);

		final Label searchLabel = new Label(simpleTab, SWT.NONE);
		searchLabel.setBounds(10, 80, 400, 20);
		searchLabel.setText(CommonMessages.LibrarySearch_Search_value);

		this.parameterCombo = new CCombo(simpleTab, SWT.BORDER | SWT.DROP_DOWN);
		this.parameterCombo.setBounds(10, 40, 300, 20);
		this.parameterCombo.setLayoutData(new GridData(SWT.TOP, SWT.LEFT, true, true, 2, 1));
		this.parameterCombo.setEditable(false);
		this.parameterCombo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		this.parameterCombo.setVisibleItemCount(10);

		this.searchValueCombo = new CCombo(simpleTab, SWT.BORDER | SWT.DROP_DOWN);
		this.searchValueCombo.setBounds(10, 100, 300, 20);
		this.searchValueCombo.setLayoutData(new GridData(SWT.TOP, SWT.LEFT, true, true, 2, 1));
		this.searchValueCombo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		this.parameterViewer = new ComboViewer(this.parameterCombo);
		this.parameterViewer.setContentProvider(this.parameterArrayProvider);
		this.parameterViewer.setInput(this.parameterProvider.getParameterContent());

		this.searchValueViewer = new ComboViewer(this.searchValueCombo);
		this.searchValueViewer.setContentProvider(new ArrayContentProvider());
		this.searchValueViewer.setInput(this.historyProvider.getHistory());

		// Shows the first parameter as the initial choice, so the parameter content must hold at
		// least one entry.
		this.parameterCombo.setText(((AbstractListViewer) this.parameterViewer).getElementAt(0).toString());
		// This runs before the modify listener is registered, so the empty initial text does not
		// call updateSearchButton before the button bar exists.
		this.searchValueCombo.setText(""); //$NON-NLS-1$

		this.parameterViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				final ISelection select = event.getSelection();

				// When checkLimitation returns false, the value is restricted: the combo becomes
				// read-only, lists the provider's fixed values and preselects the first. Otherwise
				// the combo is editable, the fixed content is cleared and the history is offered
				// again. The text already typed is kept.
				if (!LibrarySearchDialog.this.searchValueProvider.checkLimitation(select.toString())) {
					LibrarySearchDialog.this.searchValueCombo.setEditable(false);
					LibrarySearchDialog.this.searchValueViewer.setContentProvider(LibrarySearchDialog.this.searchValueArrayProvider);
					LibrarySearchDialog.this.searchValueViewer.setInput(LibrarySearchDialog.this.searchValueProvider.getSearchValueContent());
					LibrarySearchDialog.this.searchValueCombo.setText(((AbstractListViewer) LibrarySearchDialog.this.searchValueViewer).getElementAt(0).toString());
					showDefaultMessage();
				} else {
					LibrarySearchDialog.this.searchValueCombo.setEditable(true);
					LibrarySearchDialog.this.searchValueProvider.deleteSearchContent();
					LibrarySearchDialog.this.searchValueViewer.setContentProvider(new ArrayContentProvider());
					LibrarySearchDialog.this.searchValueViewer
							.setInput(LibrarySearchDialog.this.historyProvider.getHistory());
					showDefaultMessage();
				}
			}
		});

		this.searchValueCombo.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent event) {
				// Every keystroke or programmatic text change re-evaluates the Search button and
				// the message line.
				updateSearchButton();
			}
		});

		final TabItem simpleItem = new TabItem(folder, SWT.NONE);
		simpleItem.setText(CommonMessages.LibrarySearch_Library_Search);
		simpleItem.setControl(simpleTab);

		return parent;
	}

	@Override
	protected Control createContents(final Composite parent) {
		final Control comp = super.createContents(parent);
		// The information message is set only after super.createContents has built the title area
		// that displays it.
		showDefaultMessage();
		// Pressing the help key on the dialog opens the context help topic for the library search.
		parent.addHelpListener(new HelpListener() {
			@Override
			public void helpRequested(final HelpEvent event) {
				// enable help integration
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_LIBRARY_SEARCH_ADVANCED"); //$NON-NLS-1$

			}
		});
		return comp;
	}

	@Override
	protected void configureShell(final Shell newShell) {

		super.configureShell(newShell);
		newShell.setSize(450, 400);
	}

	@Override
	protected void initializeBounds() {
		super.initializeBounds();
		final Shell shell = getShell();
		final Rectangle bounds = shell.getMonitor().getBounds();
		final Rectangle rect = shell.getBounds();
		// Centres the shell on its monitor. For example, a monitor at x=0 with width 1920 and a
		// shell 450 wide gives x = 0 + (1920 - 450) / 2 = 735.
		shell.setLocation((bounds.x + (bounds.width - rect.width) / 2), (bounds.y + (bounds.height - rect.height) / 2));
	}

	@Override
	protected void createButtonsForButtonBar(final Composite buttonBar) {
		// Search is the OK button and the default button. It starts disabled because the value
		// field is empty until the user types or picks a value.
		this.searchButton = createButton(buttonBar, IDialogConstants.OK_ID, CommonMessages.LibrarySearch_Search, true);
		this.searchButton.setEnabled(false);
		createButton(buttonBar, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void okPressed() {
		// The normalized value goes to the history and to the job, while the raw combo text is
		// used for the result view's title and tooltip.
		final String valueStr = buildSearchValue();

		final String searchStr = this.searchValueCombo.getText();
		this.historyProvider.addStringToHistory(valueStr);
		final LibrarySearchResultView librarySearchResultView;
		try {
			librarySearchResultView = (LibrarySearchResultView) PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage().showView("com.dravera.ie.pascal.Library.search.resultView"); //$NON-NLS-1$

			//set title and tooltip
			final String parameter = this.parameterCombo.getText();
			final LibrarySearchJob job = new LibrarySearchJob("Search job", parameter, valueStr); //$NON-NLS-1$

			librarySearchResultView.updateToolTipAndText(parameter, searchStr);

			//update list
			job.addJobListener(new LibrarySearchJobListener(librarySearchResultView));
			job.schedule();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		super.okPressed();
	}

	/**
	 * Parameter names are compared ignoring case. For example, under PL, "No correspondence"
	 * becomes "PL_na" and "c" becomes "PL_c". Under any parameter other than PL or SILCL, "1,5"
	 * becomes "1.5". PL and SILCL values keep their commas.
	 */
	private String buildSearchValue() {
		String valueStr = this.searchValueCombo.getText();
		final String parameter = this.parameterCombo.getText();

		if  (parameter.equalsIgnoreCase(CommonMessages.LibrarySearch_PL)) {
			if (valueStr.equalsIgnoreCase(CommonMessages.LibrarySearch_No_Correspondence)) {
				valueStr = this.plNoneValue;
			} else {
				valueStr = this.plPrefix + valueStr;

			}

		} else if (parameter.equalsIgnoreCase(CommonMessages.LibrarySearch_SILCL)) {
			if (valueStr.equalsIgnoreCase(CommonMessages.LibrarySearch_No_Correspondence)) {
				valueStr = this.silNoneValue;
			} else {
				valueStr = this.silPrefix + valueStr;
			}
		}
		else if (valueStr.contains(",")) { //$NON-NLS-1$
			valueStr = valueStr.replace(",", this.decimalSeparator);  //$NON-NLS-1$
		}
		return valueStr;
	}

	final void updateSearchButton() {

		// An empty value disables Search and restores the information message. A valid one enables
		// Search. An invalid one disables Search and leaves the error message that isValidValue
		// has just set.
		if (this.searchValueCombo.getText().isEmpty()) {
			this.searchButton.setEnabled(false);
			showDefaultMessage();
		} else if (!this.searchValueCombo.getText().isEmpty() && isValidValue(this.searchValueCombo.getText())) {
			this.searchButton.setEnabled(true);
			showDefaultMessage();
		} else {
			this.searchButton.setEnabled(false);
		}
	}

	/**
	 * The check also sets the error message whenever it rejects a value. The B10d, mission time,
	 * MTTF and PFHD parameters, matched case-sensitively, must parse as a double greater than zero
	 * after commas become dots: "0,5" passes, "0" fails, and "1,2,3" becomes "1.2.3" and fails
	 * parsing. Every other parameter accepts any text without '..' or ',,'.
	 */
	private boolean isValidValue(final String value) {

		if (value.contains(this.rangeSeparator) || value.contains(this.doubleCommaToken)) {
			showInvalidValueMessage();
			return false;
		} else if (this.parameterCombo.getText().equals(CommonMessages.LibrarySearch_B10d) ||
				this.parameterCombo.getText().equals(CommonMessages.LibrarySearch_Mission_Time) ||
				this.parameterCombo.getText().equals(CommonMessages.LibrarySearch_MTTF) ||
				this.parameterCombo.getText().equals(CommonMessages.LibrarySearch_PFHD)) {
			try {
				String stringVal = value;
				if (stringVal.contains(",")) { //$NON-NLS-1$
					stringVal = stringVal.replace(",", this.decimalSeparator); //$NON-NLS-1$
				}
				if (Double.valueOf(stringVal) > 0) {
					return true;
				} else {
					showInvalidValueMessage();
					return false;
				}
			} catch (final NumberFormatException e) {
				showInvalidValueMessage();
				return false;
			}
		} else {
			return true;
		}
	}

	final void showDefaultMessage() {
		setMessage(CommonMessages.LibrarySearch_Default_Message, IMessageProvider.INFORMATION);
	}

	/**
	 * The error stays visible until updateSearchButton or the parameter listener calls
	 * showDefaultMessage.
	 */
	private void showInvalidValueMessage() {
		setMessage(CommonMessages.LibrarySearch_Invalid_value, IMessageProvider.ERROR);
	}

}
