package com.dravera.ie.mpnoz.gui.dialogs.application.projectLanguages;

import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Instances of <code>ImportCSVDialog</code> are used to add new languages to the application or the project.
 */
public class ImportCSVDialog extends PNOZSWTBaseDialog {
	/** Used when displaying a help dialog. */
	public static final String HELP_TAG = "DIA_IMPORT_CSV";

	// List used to store which languages are selected for import
	List<String> tags;
	// List used to store all languages that contain text that can be imported
	List<String> importLanguages;
	Table table;
	String[] commonLanguages;
	private Combo refCombo;
	private boolean cancelled;
	private String referenceLanguage;

	/**
	 * Constructor.
	 *
	 * @param parent
	 *            the parent shell
	 * @param importLangs
	 *            list containing the language ids for the languages to be imported
	 * @param commonLangs
	 *            array containing the langues ids of the languages common (project and import) before import
	 */
	public ImportCSVDialog(final Shell parent, final List<String> importLangs, final String[] commonLangs) {
		super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, MPNOZResourceManager.instance()
				.getResourceString("IMPORT_CSV_DIALOG_TITLE"), true, HELP_TAG, null);
		this.commonLanguages = commonLangs;
		this.importLanguages = importLangs;

		tags = new ArrayList<String>();

		// refCombo and table are assigned only in createInputPane, so the base constructor must
		// have built the pane before this point.
		refCombo.setItems(commonLanguages);
		refCombo.select(0);

		updateTable(importLanguages);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Composite createInputPane() {
		// input pane composite.
		Composite inputPane = new Composite(_dialog, SWT.NONE);
		inputPane.setLayout(new GridLayout());
		inputPane.setLayoutData(new GridData(GridData.FILL_BOTH));

		// reference language pane
		Composite refLangPane = new Composite(inputPane, SWT.NONE);
		GridLayout refPaneLayout = new GridLayout();
		refPaneLayout.numColumns = 2;
		refLangPane.setLayout(refPaneLayout);
		refLangPane.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// create components
		Label l = new Label(refLangPane, SWT.NONE);
		l.setText(MPNOZResourceManager.instance().getResourceString("IMPORT_CSV_REFERENCE_LANGUAGE_LABEL"));
		refCombo = new Combo(refLangPane, SWT.BORDER | SWT.READ_ONLY);

		// lang table pane
		l = new Label(inputPane, SWT.NONE);
		l.setText(MPNOZResourceManager.instance().getResourceString("IMPORT_CSV_LANGUAGES_TO_IMPORT"));
		setupTable();

		return inputPane;
	}

	/**
	 * method used to update the table with the languages to be imported
	 * 
	 * @param importLangs
	 */

	private void updateTable(List<String> importLangs) {

		// Sorts the caller's list in place, because importLanguages holds that same list. Row i
		// then matches element i, and each ButtonListener keeps that row index.
		Collections.sort(importLangs);

		table.removeAll();
		for (int i = 0; i < importLangs.size(); i++) {
			TableItem item = new TableItem(table, SWT.NONE);
			TableEditor tableEditor = new TableEditor(table);

			Button b = new Button(table, SWT.CHECK);
			b.addSelectionListener(new ButtonListener(this, b, i));

			tableEditor.minimumWidth = 13;

			// Column 0 holds the check box, and column 1 holds the display name that
			// ButtonListener reads.
			tableEditor.setEditor(b, item, 0);

			item.setText(1, LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(importLangs.get(i))));
		}
		table.update();
	}

	/**
	 * method used to setup the table and create the columns
	 */

	private void setupTable() {
		table = new Table(_dialog, SWT.FULL_SELECTION | SWT.BORDER);
		TableColumn importColumn = new TableColumn(table, SWT.LEFT);
		importColumn.setResizable(false);
		importColumn.setWidth(70);
		importColumn.setText(MPNOZResourceManager.instance().getResourceString("IMPORT_CSV_DIALOG_IMPORT"));

		TableColumn viewImportColumn = new TableColumn(table, SWT.LEFT);
		viewImportColumn.setWidth(200);
		viewImportColumn.setText(MPNOZResourceManager.instance().getResourceString("IMPORT_CSV_DIALOG_LANGUAGE"));

		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 150;

		table.setLayoutData(gd);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// typing a letter selects the next language whose display name starts with it
		table.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (Character.isLetter(e.character)) {
					int index = 0;
					if (table.getSelectionIndex() != -1) {
						index = table.getSelectionIndex();
					}
					for (int i = index; i < table.getItems().length; i++) {
						if (table.getItems()[i] != null) {
							if (table.getItems()[i].getText(1) != null) {
								// The typed letter is upper-cased, so only display names that
								// start with an upper-case letter can match.
								if (table.getItems()[i].getText(1).startsWith(Character.toString(e.character).toUpperCase())) {
									// A match is taken only when a row is already selected and the
									// match is a different row.
									if (table.getSelectionIndex() != -1) {
										if (table.getItem(table.getSelectionIndex()) != null) {
											if (table.getItem(table.getSelectionIndex()) != table.getItems()[i]) {
												table.setSelection(table.getItems()[i]);
												return;
											}
										}
									}
								}
							}
						}
					}
					// Wraps round from the top up to and including the start row. Example: rows
					// "Dansk", "English", "Español" with row 2 selected; typing e skips row 2 as
					// already selected, so the wrap picks row 1.
					for (int i = 0; i < index + 1; i++) {
						if (table.getItems()[i] != null) {
							if (table.getItems()[i].getText(1) != null) {
								if (table.getItems()[i].getText(1).startsWith(Character.toString(e.character).toUpperCase())) {
									if (table.getSelectionIndex() != -1) {
										if (table.getItem(table.getSelectionIndex()) != null) {
											if (table.getItem(table.getSelectionIndex()) != table.getItems()[i]) {
												table.setSelection(table.getItems()[i]);
												return;
											}
										}
									}
								}
							}
						}
					}
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}
		});
	}

	/**
	 * method used to validate input for this dialog
	 * 
	 * @return boolean. true if input data is valid
	 */

	public boolean importLanguages() {
		// we will always import languages
		return true;
	}

	/**
	 * method used to return the reference language for translation
	 * 
	 * @return String. the reference language for translation
	 */

	public String getRefLang() {
		// The combo text must be at least two characters long; text ending in "de" gives "de".
		if (referenceLanguage != null) {
			// return only the 2 letter language code
			return referenceLanguage.substring(referenceLanguage.length() - 2, referenceLanguage.length());
		} else {
			return null;
		}
	}

	/**
	 * method used to access the languages to be imported
	 * 
	 * @return List. language IDs for all languages selected for import
	 */

	public List<String> getImportLanguages() {
		// Returns the live list, in the order the boxes were checked; unchecking removes the first
		// equal entry.
		return tags;
	}

	/**
	 * method used to open the import dialog
	 * 
	 * @return boolean indicating whether dialog was cancelled or not
	 */
	public boolean openDialog() {
		this.open();
		// cancelled starts false and only processCancelAction sets it true.
		return !this.cancelled;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void processOKAction() {
		this.cancelled = false;
		// Captured on OK because getRefLang reads only this field; it stays null unless OK was
		// pressed.
		this.referenceLanguage = this.refCombo.getText();
		super.processOKAction();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void processCancelAction() {
		this.cancelled = true;
		super.processCancelAction();
	}

	static class ButtonListener implements SelectionListener {
		private final int index;
		private final Button button;
		final ImportCSVDialog dialog;

		public ButtonListener(final ImportCSVDialog dialog, final Button b, int index) {
			this.dialog = dialog;
			this.index = index;
			button = b;
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			// obtain 2 letter language code
			String tag = dialog.table.getItem(index).getText(1)
					.substring((dialog.table.getItem(index).getText(1)).length() - 2, dialog.table.getItem(index).getText(1).length());
			// if check box is seleted add language to list otherwise remove it
			if (button.getSelection()) {
				dialog.tags.add(tag);
			} else {
				dialog.tags.remove(tag);
			}
			dialog.table.setSelection(index);
			// Moves focus from the check box back to the table so further letters reach its key
			// listener.
			dialog.table.forceFocus();
		}
	}
}
