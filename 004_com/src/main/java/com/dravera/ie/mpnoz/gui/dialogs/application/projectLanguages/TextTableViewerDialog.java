/*
 * Shows every translation text in a table, one row per text id and one column per project
 * language, and lets the user refresh it or sort by a column. A static reference to the open
 * dialog lets other code find and highlight a row by id while the dialog stays open.
 * createInputPane builds the table and fixes the column order in tags. populateTable fills rows in
 * that order, and refreshTable rebuilds the columns only when the project language set has
 * changed. Closing the shell clears the static reference so that a new dialog can open.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.projectLanguages;

import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Dialog that displays the content of LanguageDataManager.getInstance().getTranslationMapForExportingToCSVFile() in a
 * table format. This table is sortable by the user.
 * 
 */
public class TextTableViewerDialog extends PNOZSWTBaseDialog {
	/** Propertiy that holds the dialog's help tag. */
	public static final String HELP_TAG = "DIA_text_table_viewer";

	/**
	 * Holds the dialog that is currently showing, set at the end of the constructor and cleared in
	 * shellClosed. Both isOpen and highlightRow read it.
	 */
	private static TextTableViewerDialog _instance = null;

	/**
	 * Language ids in column order: tags[i] belongs to table column i + 1, because column 0 holds
	 * the text id.
	 */
	private String[] tags;
	/**
	 * The project language set as it was when the columns were last built, kept so that
	 * refreshTable can tell whether the columns must be rebuilt.
	 */
	private Set<String> projectLanguageTagSet;
	private Table _table;
	Composite mainComposite;

	/**
	 * A {@link #_dialog} has already been created or not.
	 * 
	 * @return <code>true</code> if an instance already exists
	 */
	public static boolean isOpen() {
		return (_instance != null);
	}

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the parent shell
	 */
	public TextTableViewerDialog(Shell parent) {
		// populateTable below reads _table and tags, so createInputPane must already have run by
		// the time this line returns.
		super(parent, SWT.RESIZE | SWT.MODELESS | SWT.TITLE | SWT.MAX | SWT.CLOSE | SWT.MIN, MPNOZResourceManager
				.instance().getResourceString("TEXT_TABLE_VIEWER_TITLE"), (short) 1, true, HELP_TAG, null);

		// While another instance is open, this one is neither filled nor opened, and _instance
		// keeps pointing at the first dialog.
		if (isOpen()) {
			return;
		}
		populateTable();

		_dialog.setSize(600, 400);

		// Lays out mainComposite again on each resize so the table follows the shell size.
		// refreshTable may replace the composite, and the listener always reads the current field.
		_dialog.addControlListener(new ControlListener() {

			@Override
			public void controlMoved(ControlEvent e) {

			}

			@Override
			public void controlResized(ControlEvent e) {
				mainComposite.layout(true);

			}
		});

		// Set before open() so that isOpen and highlightRow already see this dialog while it is
		// showing.
		_instance = this;
		open();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void shellClosed(ShellEvent se) {
		_instance = null;
		super.shellClosed(se);
	}

	/**
	 * Method fills _table with the content of
	 * LanguageDataManager.getInstance().getTranslationMapForExportingToCSVFile()
	 */
	private void populateTable() {

		TableItem item;
		// clear table
		_table.removeAll();

		// Rows follow the natural String order of the ids, which is code-unit order and not the
		// Collator order that SortListener uses.
		Map<String, Map<String, String>> data = LanguageDataManager.getInstance().getTranslationMapForExportingToCSVFile();
		List<String> sorted = new ArrayList<String>();
		sorted.addAll(data.keySet());
		Collections.sort(sorted);
		for (String key : sorted) {
			Map<String, String> languageData = data.get(key);
			item = new TableItem(_table, SWT.NONE);
			item.setText(0, key);
			// A language with no text for this id leaves its cell empty rather than raising an
			// error.
			for (int i = 0; i < tags.length; i++) {
				if (languageData.get(tags[i]) != null) {
					item.setText(i + 1, languageData.get(tags[i]));
				}
			}
		}
		// Marks column 0 as sorted, which matches the order the rows were added in.
		_table.setSortColumn(_table.getColumn(0));
		_table.setSortDirection(SWT.DOWN);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Composite createInputPane() {
		mainComposite = new Composite(this.getShell(), SWT.NONE);
		mainComposite.setLayout(new GridLayout());
		mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		_table = new Table(mainComposite, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.minimumWidth = 600;
		gridData.minimumHeight = 400;
		gridData.widthHint = 600;
		gridData.heightHint = 400;
		_table.setLayoutData(gridData);
		_table.setLinesVisible(true);
		_table.setHeaderVisible(true);

		TableColumn column = new TableColumn(_table, SWT.NONE);
		column.setText("id");
		column.setWidth(80);
		column.addListener(SWT.Selection, new SortListener(_table, 0));

		// A copy, since the manager changes its set in place.
		projectLanguageTagSet = new HashSet<String>(LanguageDataManager.getInstance().getProjectLanguageSet());
		// The columns follow the iteration order of the HashSet, so that order is not defined.
		// tags is the only record of which language belongs to which column.
		tags = new String[projectLanguageTagSet.size()];
		tags = projectLanguageTagSet.toArray(tags);
		for (int i = 0; i < tags.length; i++) {
			column = new TableColumn(_table, SWT.NONE);
			column.setText(LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(tags[i])));
			column.setWidth(200);
			column.addListener(SWT.Selection, new SortListener(_table, i + 1));
		}

		return mainComposite;
	}

	/**
	 * Method used to refresh the table content
	 */

	final void refreshTable() {
		// Columns are rebuilt only when the set of languages differs. Rows are always reloaded at
		// the end, so new or changed texts show up either way.
		if (checkIfProjectLanguageSetChanged()) {

			// The new composite is moved above the old one before the old one is disposed, so it
			// takes the old one's place among the shell's children.
			Composite oldComposite = mainComposite;
			mainComposite = new Composite(this.getShell(), SWT.NONE);
			if (!(oldComposite == null || oldComposite.isDisposed())) {
				mainComposite.moveAbove(oldComposite);
				oldComposite.dispose();
			}

			mainComposite.setLayout(new GridLayout());
			mainComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
			_table = new Table(mainComposite, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
			GridData gridData = new GridData(GridData.FILL_BOTH);
			gridData.minimumWidth = 600;
			gridData.minimumHeight = 400;
			gridData.widthHint = 600;
			gridData.heightHint = 400;
			_table.setLayoutData(gridData);
			_table.setLinesVisible(true);
			_table.setHeaderVisible(true);

			TableColumn column = new TableColumn(_table, SWT.NONE);
			column.setText(MPNOZResourceManager.instance().getResourceString("TEXT_TABLE_VIEWER_ID_HEADER"));
			column.setWidth(80);
			column.addListener(SWT.Selection, new SortListener(_table, 0));

			// Here tags follows the manager's own set, while projectLanguageTagSet gets a separate
			// HashSet copy for the next comparison.
			Set<String> tagSet = LanguageDataManager.getInstance().getProjectLanguageSet();
			projectLanguageTagSet = new HashSet<String>(tagSet);
			tags = new String[tagSet.size()];
			tags = tagSet.toArray(tags);
			for (int i = 0; i < tags.length; i++) {
				column = new TableColumn(_table, SWT.NONE);
				column.setText(LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(tags[i])));
				column.setWidth(200);
				column.addListener(SWT.Selection, new SortListener(_table, i + 1));
			}
			// Lays out the whole shell, because the new composite and table have not been sized
			// yet.
			mainComposite.getParent().layout(true, true);
		}
		populateTable();
	}

	/**
	 * Method used to check if the Project Language Set contains any changes
	 * 
	 * @return boolean value indicating if any changes were made to the Project Language Set
	 */
	private boolean checkIfProjectLanguageSetChanged() {
		// Set.equals compares contents only, so the same languages in a different iteration order
		// still count as unchanged.
		if (projectLanguageTagSet.equals(LanguageDataManager.getInstance().getProjectLanguageSet())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Method that highlights the row with id id. If there is an instance of this class, this method calls through to
	 * highlightRowWithKey.
	 * 
	 * @param id
	 *            the value of the key in the column 0 of the table of the row that should be highlighted
	 */
	public static void highlightRow(String id) {
		// Does nothing when no dialog is open, so callers can use it without checking isOpen
		// first.
		if (_instance != null) {
			_instance.highlightRowWithKey(id);
		}
	}

	/**
	 * Method that highlights the row with id id.
	 * 
	 * @param id
	 *            the value of the key in the column 0 of the table of the row that should be highlighted
	 */

	private void highlightRowWithKey(String id) {
		if (_table != null && !_table.isDisposed()) {
			TableItem[] items = _table.getItems();
			// Selects the first row whose id matches. If no row matches, the current selection
			// stays as it is.
			for (TableItem item : items) {
				if (item.getText(0).equals(id)) {
					_table.setSelection(item);
					return;
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Composite createButtonPane() {
		return createResetOKCancelButtons();
	}

	/**
	 * Creates the Refresh, OK and Help buttons.
	 * 
	 * @return the button swt composite
	 */
	private Composite createResetOKCancelButtons() {
		// The pane has three columns: a left-aligned Refresh button that takes up the extra width,
		// then OK and Help at a fixed 85 by 23 size.
		Composite buttonPane = new Composite(_dialog, SWT.NONE);
		GridLayout gridlayout = new GridLayout();
		GridData griddata = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER);
		buttonPane.setLayout(gridlayout);
		buttonPane.setLayoutData(griddata);
		gridlayout.marginHeight = 6;
		gridlayout.marginWidth = 6;
		gridlayout.numColumns = 3;

		Button refreshButton = new Button(buttonPane, SWT.PUSH);
		refreshButton.setText(PNOZGUIUtil.formatSWTMnemonic(
				MPNOZResourceManager.instance().getResourceString("TEXT_TABLE_VIEWER_REFRESH"), MPNOZResourceManager
						.instance().getResourceChar("TEXT_TABLE_VIEWER_REFRESH_MNEMONIC")));
		refreshButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event evt) {
				refreshTable();
			}
		});
		GridData griddata3 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
		griddata3.widthHint = 85;
		griddata3.heightHint = 23;
		refreshButton.setLayoutData(griddata3);

		final GridData buttonGridData = new GridData();
		buttonGridData.heightHint = 23;
		buttonGridData.widthHint = 85;

		_btnOK = new PilzButton(_dialog, buttonPane, SWT.PUSH, null, null);
		Button button = (Button)_btnOK.getControl();
		button.setLayoutData(buttonGridData);
		button.setText(PNOZGUIUtil.formatSWTMnemonic(
		        MPNOZResourceManager.instance().getResourceString("OK"),
		        MPNOZResourceManager.instance().getResourceChar("MNEMONIC_OK")));
		button.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event evt) {
				processOKAction();
			}
		});
		// Makes OK the default button, so pressing Enter in the dialog runs processOKAction.
		_dialog.setDefaultButton(button);

		_btnHelp = new PilzButton(_dialog, buttonPane, SWT.PUSH, null, null);
		Button helpButton = (Button)_btnHelp.getControl();
		helpButton.setText(MPNOZResourceManager.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString(
				"HELP"), MPNOZResourceManager.instance().getResourceChar("MNEMONIC_HELP")));
		helpButton.setLayoutData(buttonGridData);
		helpButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event evt) {
				processHelpAction();
			}
		});
		return buttonPane;
	}

	/**
	 * Each column gets its own listener, holding the table and column index it was made for. A
	 * click always sorts the rows in ascending order and does not toggle the direction.
	 */
	class SortListener implements Listener {

		Table _table;
		int index;

		SortListener(Table table, int index) {
			_table = table;
			this.index = index;
		}

		@Override
		public void handleEvent(Event event) {
			// Rows are reordered by disposing and recreating items, and only the column texts are
			// copied over.
			TableItem[] items = _table.getItems();
			Collator collator
					= Collator.getInstance(Locale.getDefault());
			TableColumn column = (TableColumn) event.widget;
			// insertion sort on the text of the selected column
			for (int i = 1; i < items.length; i++) {
				// The items before index i are already sorted. The row moves in front of the first
				// item that compares greater, so equal values keep their order.
				String value1 = items[i].getText(index);

				for (int j = 0; j < i; j++) {
					String value2 = items[j].getText(index);

					// Example with texts b, c, a: at i=1, c is not less than b, so nothing moves.
					// At i=2, a is less than b at j=0, so that row is recreated at index 0, giving
					// a, b, c.
					if (collator.compare(value1, value2) < 0) {
						String[] values = new String[_table.getColumnCount()];

						for (int k = 0; k < values.length; k++) {
							values[k] = items[i].getText(k);
						}
						items[i].dispose();

						TableItem item = new TableItem(_table, SWT.NONE, j);
						item.setText(values);

						// The array is read again because disposing and inserting changed the item
						// order and left a disposed item in the old array.
						items = _table.getItems();
						break;
					}
				}
			}
			// Shows this column as the sort column with the same direction every time, since the
			// sort above is always ascending.
			_table.setSortColumn(column);
			_table.setSortDirection(SWT.DOWN);
		}
	}
}
