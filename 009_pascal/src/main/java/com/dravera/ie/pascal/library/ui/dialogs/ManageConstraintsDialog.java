/*
 * Lets the user edit a manufacturer's constraints as rows of key, level and value in an SWT check
 * table. The constructor copies each Constraint into a TableRow and keeps every row both in the
 * ordered rows list and in rowsById, keyed by a row id that table items carry. Each add, delete or
 * cell edit changes a TableRow, then calls validate(), which flags invalid rows and enables OK
 * only when all checks pass, then fillTable(), which rebuilds every table item from rows in the
 * current sort order. okPressed writes the rows back as new Constraint objects, replacing the
 * manufacturer's list.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.constraints.model.Constraint;
import com.dravera.ie.pascal.library.constraints.model.Language;
import com.dravera.ie.pascal.library.ui.LibraryUIPlugin;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * The dialog's own model is the TableRow list; table items are thrown away and recreated on every
 * fillTable, so checked states and editors never outlive a refresh.
 */
public class ManageConstraintsDialog extends PilzTitleAreaDialog {

	/**
	 * Orders rows by level, ascending when sortDirection is SWT.UP and descending otherwise; equal
	 * levels compare as 0, so the stable sort keeps their current relative order.
	 */
	private final Comparator<TableRow> levelComparator = new Comparator<TableRow>() {
		@Override
		public int compare(final TableRow o1, final TableRow o2) {
			if (sortDirection == SWT.UP) {
				if (o1.level < o2.level)
					return -1;
				else if (o1.level > o2.level)
					return +1;
			} else {
				if (o1.level > o2.level)
					return -1;
				else if (o1.level < o2.level)
					return +1;
			}

			return 0;
		}
	};

	/**
	 * With SWT.UP this compares o2 to o1, so keys come out in reverse natural String order; with
	 * SWT.DOWN they come out in natural order.
	 */
	private final Comparator<TableRow> keyComparator = new Comparator<TableRow>() {

		@Override
		public int compare(final TableRow o1, final TableRow o2) {
			if (sortDirection == SWT.UP) {
				return o2.key.compareTo(o1.key);
			} else {
				return o1.key.compareTo(o2.key);
			}
		}
	};

	/**
	 * Data key under which each TableItem stores its row id, used by the delete and edit handlers
	 * to find the TableRow in rowsById.
	 */
	private static final String ID_DATA_KEY = "id";
	/**
	 * Column 0 holds only the check box, column 3 the value; these indexes must match the order of
	 * the titles array and of TableRow.asString().
	 */
	private static final int KEY_COLUMN = 1;
	private static final int LEVEL_COLUMN = 2;

	private static final Image deleteImage = LibraryUIPlugin.getImageDescriptor("icons/app/delete.gif").createImage();
	private static final Image addImage = LibraryUIPlugin.getImageDescriptor("icons/app/add.gif").createImage();
	final static Image checkedImage = LibraryUIPlugin.getImageDescriptor("icons/app/checkbox_yes.png").createImage();
	final static Image uncheckedImage = LibraryUIPlugin.getImageDescriptor("icons/app/checkbox_no.png").createImage();

	/**
	 * Lookup from row id to row; must always contain exactly the rows in the rows list, so adds
	 * and deletes update both.
	 */
	final Map<Integer, TableRow> rowsById;
	final List<TableRow> rows;

	/**
	 * Background for rows flagged invalid; it is disposed by the table's Dispose listener.
	 */
	private final Color invalidBackground;

	Table constraintTable;

	/**
	 * Next id handed to an added row. Loaded rows get ids 0 to size-1, so starting at size+1
	 * cannot collide; with 3 constraints the ids are 0, 1, 2 and the first added row gets 4.
	 */
	int nextRowId;

	/**
	 * Shared by both sortable columns, so clicking either header flips the direction even when
	 * switching to the other column.
	 */
	int sortDirection = SWT.UP;

	private final Manufacturer manufacturer;

	public ManageConstraintsDialog(final Manufacturer manufacturer, final Shell parentShell, final String title,
			final String titleMessage) {
		super(parentShell, title, titleMessage);

		this.manufacturer = manufacturer;

		this.rowsById = new HashMap<>();
		this.rows = new LinkedList<>();
		this.invalidBackground = new Color(parentShell.getDisplay(), 255, 168, 168);
		this.nextRowId = manufacturer.getConstraints().size() + 1;

		loadRows(manufacturer.getConstraints());
	}

	@SuppressWarnings("unchecked")
	private void loadRows(final List constraints) {
		for (int i = 0; i < constraints.size(); i++) {
			final Constraint constraint = (Constraint) constraints.get(i);

			final String key = constraint.getKey();
			final int level = constraint.getLevel();
			String value = "";
			final List languages = new LinkedList<>();
			for (final Language language : constraint.getLanguages()) {
				if (language.getKey().equals(LanguageModelUtil.getPAScalLanguageKey())) {
					value = language.getValue();
				} else {
					languages.add(language);
				}
			}

			final TableRow row = new TableRow(i, key, level, value, languages);

			rows.add(row);
			rowsById.put(i, row);
		}
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		super.createButtonsForButtonBar(parent);

		validate();

		fillTable(constraintTable);
	}

	private void fillTable(final Table table) {
		table.removeAll();

		// Any sort column other than the key column, including the initial level column, sorts by
		// level.
		if (table.getColumn(KEY_COLUMN) == table.getSortColumn()) {
			Collections.sort(rows, keyComparator);
		} else {
			Collections.sort(rows, levelComparator);
		}

		for (final TableRow row : rows) {
			final TableItem item = new TableItem(table, SWT.NONE);
			// Items are matched to rows by id rather than by index because sorting changes item
			// order.
			item.setData(ID_DATA_KEY, row.rowId);
			item.setText(row.asString());

			if (row.invalid) {
				item.setBackground(invalidBackground);
			} else {
				item.setBackground(null);
			}
		}
	}

	@Override
	protected Control createPilzDialogArea(final Composite parent) {
		// Two-column grid: the delete and add buttons share the top row and the table spans both
		// columns below.
		final Composite detailsContainer = new Composite(parent, SWT.NONE);
		GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).applyTo(detailsContainer);
		GridLayoutFactory.fillDefaults().spacing(10, 10).numColumns(2).applyTo(detailsContainer);

		final Button deletebtn = new Button(detailsContainer, SWT.NONE);
		deletebtn.setImage(deleteImage);
		// Delete starts disabled and is enabled only by the check-box handlers below.
		deletebtn.setEnabled(false);

		final Button addConstraint = new Button(detailsContainer, SWT.NONE);
		addConstraint.setText(LibraryMessages.ManageConstraintsDialog_Constraint);
		addConstraint.setImage(addImage);

		constraintTable = new Table(detailsContainer, SWT.BORDER | SWT.MULTI | SWT.CHECK | SWT.FULL_SELECTION);
		constraintTable.setLinesVisible(true);
		constraintTable.setHeaderVisible(true);
		constraintTable.addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				invalidBackground.dispose();
			}
		});
		GridDataFactory.fillDefaults().hint(600, 500).span(2, 1).applyTo(constraintTable);

		final String[] titles = { "", LibraryMessages.ManageConstraintsDialog_Table_Column_Key,
				LibraryMessages.ManageConstraintsDialog_Table_Column_Level,
				LibraryMessages.ManageConstraintsDialog_Constraint };

		// Only the first, untitled column gets the check-box image; its header acts as a check-all
		// toggle.
		boolean isFirst = true;
		for (final String title : titles) {
			final TableColumn column = new TableColumn(constraintTable, SWT.NONE);
			column.setText(title);
			if (isFirst) {
				column.setImage(uncheckedImage);
				isFirst = false;
			}
		}

		constraintTable.setSortColumn(constraintTable.getColumn(LEVEL_COLUMN));
		constraintTable.setSortDirection(sortDirection);

		// Filled before packing so each column is sized to its content.
		fillTable(constraintTable);

		for (int i = 0; i < titles.length; i++) {
			constraintTable.getColumn(i).pack();
		}

		addConstraint.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// A new row has an empty key, level 0 and an empty value, so it fails the key,
				// level and value checks and OK stays disabled until it is edited.
				final int rowId = nextRowId++;
				final TableRow row = new TableRow(rowId, "", 0, "", new LinkedList<Language>());
				rows.add(row);
				rowsById.put(rowId, row);

				validate();

				fillTable(constraintTable);
			}
		});

		deletebtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {

				// Reads checks from the current items; the following fillTable recreates all items
				// unchecked, so delete is disabled and the header reset to match.
				for (int i = 0; i < constraintTable.getItemCount(); i++) {
					final TableItem item = constraintTable.getItem(i);

					if (item.getChecked()) {
						final Integer id = (Integer) item.getData(ID_DATA_KEY);
						rows.remove(rowsById.get(id));
						rowsById.remove(id);
					}
				}

				validate();
				fillTable(constraintTable);

				deletebtn.setEnabled(false);

				if (constraintTable.getColumn(0).getImage() == checkedImage)
					constraintTable.getColumn(0).setImage(uncheckedImage);
			}
		});

		// Editor for column values change
		final TableEditor editor = new TableEditor(constraintTable);
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;

		constraintTable.addListener(SWT.KeyDown, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				// keyCode 32 is the space bar, which toggles the selected row's check. The code
				// treats the selected item's current state as the one before the toggle: delete is
				// enabled if any other item is checked, or if the selected item is unchecked and
				// so about to become checked.
				if (event.keyCode == 32 && constraintTable.getSelectionIndex() >= 0) { // Spacebar
					final TableItem item = constraintTable.getItem(constraintTable.getSelectionIndex());
					boolean enabledDelete = false;

					int i = 0;
					while (i < constraintTable.getItemCount()) {
						final TableItem titem = constraintTable.getItem(i);
						if (titem != item && !enabledDelete && titem.getChecked()) {
							enabledDelete = true;
							break;
						}

						i++;
					}

					if (!enabledDelete && !item.getChecked()) {
						enabledDelete = true;
					}

					deletebtn.setEnabled(enabledDelete);
				}
			}
		});

		constraintTable.addListener(SWT.MouseDown, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				// Walks rows from the top visible index, testing each cell's bounds against the
				// click point; a hit in columns 1 to 3 opens an inline Text editor over that cell
				// and returns at once.
				final Rectangle clientArea = constraintTable.getClientArea();
				final Point pt = new Point(event.x, event.y);
				int index = constraintTable.getTopIndex();
				boolean atLeastOneChecked = false;

				while (index < constraintTable.getItemCount()) {
					boolean visible = false;

					final TableItem item = constraintTable.getItem(index);

					// Check state is gathered while scanning so the final rescan can stop early.
					if (!atLeastOneChecked && item.getChecked()) {
						atLeastOneChecked = true;
					}

					for (int i = 0; i < constraintTable.getColumnCount(); i++) {
						final Rectangle rect = item.getBounds(i);
						if (rect.contains(pt)) {
							final int column = i;
							if (column != 0) {
								final Text text = new Text(constraintTable, SWT.NONE);
								final Listener textListener = new Listener() {
									@Override
									public void handleEvent(final Event e) {
										// The id is read from the item at event time; applyEdit
										// refills the table, so the item is only used before that
										// refill.
										final Integer id = (Integer) item.getData(ID_DATA_KEY);

										switch (e.type) {
										// Losing focus commits the edit. Return commits and then
										// falls through to dispose; Escape disposes without
										// committing, and doit = false keeps the key from also
										// traversing out of the dialog.
										case SWT.FocusOut:
											applyEdit(id);
											text.dispose();
											break;
										case SWT.Traverse:
											switch (e.detail) {
											case SWT.TRAVERSE_RETURN:
												applyEdit(id);
												// FALL THROUGH
											case SWT.TRAVERSE_ESCAPE:
												text.dispose();
												e.doit = false;
											}
											break;
										}
									}

									private void applyEdit(final int id) {
										// Unchanged text returns early, so a mere click in and out
										// does not revalidate or rebuild the table.
										if (column == KEY_COLUMN) {
											if (item.getText(KEY_COLUMN).equals(text.getText())) {
												return;
											}

											rowsById.get(id).key = text.getText();

											validate();

											fillTable(constraintTable);
										} else if (column == LEVEL_COLUMN) {
											if (item.getText(LEVEL_COLUMN).equals(text.getText())) {
												return;
											}

											try {
												// A non-numeric level keeps the old level and shows
												// a warning instead of an error; range checks from 1
												// to 5 are left to validate.
												final int level = Integer.parseInt(text.getText());

												rowsById.get(id).level = level;

												validate();

												fillTable(constraintTable);
											} catch (final NumberFormatException exc) {
												setMessage(
														LibraryMessages.ManageConstraintsDialog_Validation_Warning_Constraint_Level,
														IMessageProvider.WARNING);
											}
										} else if (column == 3) {
											if (item.getText(3).equals(text.getText())) {
												return;
											}

											rowsById.get(id).value = text.getText();

											validate();

											fillTable(constraintTable);
										}
									}
								};
								text.addListener(SWT.FocusOut, textListener);
								text.addListener(SWT.Traverse, textListener);
								editor.setEditor(text, item, i);
								text.setText(item.getText(i));
								text.selectAll();
								text.setFocus();
								return;
							}
						} else if (!visible && rect.intersects(clientArea)) {
							visible = true;
						}
					}
					// Scanning stops at the first row with no cell inside the client area, so only
					// rows visible from the top index are checked for a hit.
					if (!visible)
						break;

					index++;
				}

				// Covers rows not reached by the visible-row scan, so delete reflects checks
				// anywhere in the table.
				for (int i = 0; i < constraintTable.getItemCount() && !atLeastOneChecked; i++) {
					atLeastOneChecked = constraintTable.getItem(i).getChecked();
				}

				deletebtn.setEnabled(atLeastOneChecked);
			}
		});

		// Checkbox column logic
		final Listener checkAllListener = new Listener() {
			@Override
			public void handleEvent(final Event event) {
				// An empty table leaves the header image unchanged.
				if (constraintTable.getItemCount() > 0) {
					final TableColumn currentTableColumn = (TableColumn) event.widget;
					boolean atLeastOneChecked = false;
					// The header image is the toggle state: unchecked becomes checked and every
					// item is checked, and otherwise every item is cleared.
					if (currentTableColumn.getImage() == uncheckedImage) {
						currentTableColumn.setImage(checkedImage);
						atLeastOneChecked = true;
					} else {
						currentTableColumn.setImage(uncheckedImage);
					}

					// Every item is set, including rows scrolled above the top index.
					int index = 0;
					while (index < constraintTable.getItemCount()) {
						final TableItem item = constraintTable.getItem(index);
						item.setChecked(atLeastOneChecked);

						index++;
					}

					deletebtn.setEnabled(atLeastOneChecked);
				}
			}
		};

		// Table sorter logic
		final Listener tableColumnListener = new Listener() {
			@Override
			public void handleEvent(final Event event) {
				// Example: level sort UP, click the key header, and direction becomes DOWN with
				// key sort in natural order.
				final int direction = sortDirection == SWT.UP ? SWT.DOWN : SWT.UP;
				sortDirection = direction;
				constraintTable.setSortDirection(direction);

				final TableColumn currentTableColumn = (TableColumn) event.widget;
				constraintTable.setSortColumn(currentTableColumn);

				fillTable(constraintTable);
			}
		};

		constraintTable.getColumn(0).addListener(SWT.Selection, checkAllListener);
		constraintTable.getColumn(KEY_COLUMN).addListener(SWT.Selection, tableColumnListener);
		constraintTable.getColumn(LEVEL_COLUMN).addListener(SWT.Selection, tableColumnListener);

		return detailsContainer;
	}

	/**
	 * Recomputes every flag from scratch; rows are first cleared so that rows fixed since the last
	 * run lose their mark, and hasUniqueKeys marks its own rows.
	 */
	final void validate() {
		clearInvalidMarks();

		boolean keysAreUnique = hasUniqueKeys();
		boolean noInvalidConstraintKeysFound = true;
		boolean noInvalidNotApplicableKeysFound = true;
		boolean allLevelsValid = true;
		boolean foundNoEmptyValue = true;

		for (final TableRow row : rows) {
			if (row.value.isEmpty()) {
				row.invalid = true;

				if (foundNoEmptyValue) {
					foundNoEmptyValue = false;
				}
			}

			// These two keys are reserved and rejected as constraint keys.
			if (row.key.equals("#ConstraintsNotAvailable") || row.key.equals("#NotApplicable")) {
				row.invalid = true;

				if (row.key.equals("#ConstraintsNotAvailable")) {
					if (noInvalidConstraintKeysFound) {
						noInvalidConstraintKeysFound = false;
					}
				} else {
					if (noInvalidNotApplicableKeysFound) {
						noInvalidNotApplicableKeysFound = false;
					}
				}
			}

			// Valid levels are 1 to 5 inclusive; 0, as given to added rows, and negatives fail.
			if (!(row.level >= 1 && row.level <= 5)) {
				row.invalid = true;

				if (allLevelsValid) {
					allLevelsValid = false;
				}
			}
		}

		if (noInvalidConstraintKeysFound && noInvalidNotApplicableKeysFound && allLevelsValid && keysAreUnique
				&& foundNoEmptyValue) {
			setErrorMessage(null);

			getButton(OK).setEnabled(true);
		} else {
			String errorMessage = ""; //$NON-NLS-1$

			if (!allLevelsValid) {
				errorMessage += LibraryMessages.ManageConstraintsDialog_Validation_Error_Constraint_Level;
			}

			// The message names #NotApplicable only when no #ConstraintsNotAvailable key was
			// found, so when both reserved keys occur only #ConstraintsNotAvailable is named.
			if (!noInvalidConstraintKeysFound || !noInvalidNotApplicableKeysFound) {
				// Messages are joined with newlines, in the order level, reserved key, uniqueness,
				// empty value.
				if (!errorMessage.isEmpty()) {
					errorMessage += "\n";
				}

				errorMessage += NLS.bind(
						LibraryMessages.ManageConstraintsDialog_Validation_Error_ConstraintKeyIsReserved,
						new Object[] { noInvalidConstraintKeysFound ? "#NotApplicable" : "#ConstraintsNotAvailable" });
			}

			if (!keysAreUnique) {
				if (!errorMessage.isEmpty()) {
					errorMessage += "\n";
				}

				errorMessage += LibraryMessages.ManageConstraintsDialog_Validation_Error_Constraint_Key_Uniqueness;
			}

			if (!foundNoEmptyValue) {
				if (!errorMessage.isEmpty()) {
					errorMessage += "\n";
				}

				errorMessage += LibraryMessages.ManageConstraintsDialog_Validation_Error_Constraint_Not_Empty;
			}

			setErrorMessage(errorMessage);

			// Disable okButton if invalid constraints available
			getButton(OK).setEnabled(false);
		}
	}

	private void clearInvalidMarks() {
		for (final TableRow row : rows) {
			row.invalid = false;
		}
	}

	/**
	 * Groups rows by key in a map of lists. A key is bad if more than one row has it or if it is
	 * empty, even for a single row. Example: keys "a", "a", "" mark all three rows invalid and
	 * return false.
	 */
	private boolean hasUniqueKeys() {
		final Map keyMap = new HashMap();
		boolean duplicateFound = false;

		for (final TableRow row : rows) {
			if (keyMap.get(row.key) == null) {
				keyMap.put(row.key, new LinkedList<>());
			}

			((List) keyMap.get(row.key)).add(row);

			if (!duplicateFound && (((List) keyMap.get(row.key)).size() > 1 || row.key.isEmpty())) {
				duplicateFound = true;
			}
		}

		if (duplicateFound) {
			for (final Entry entry : (Set<Entry>) keyMap.entrySet()) {
				final List entries = (List) entry.getValue();

				final boolean invalid = entries.size() > 1 || ((String) entry.getKey()).isEmpty();
				if (invalid) {
					for (final TableRow row : (List<TableRow>) entries) {
						row.invalid = invalid;
					}
				}
			}
		}

		return !duplicateFound;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void okPressed() {
		// Super is called first and the model is changed afterwards; OK is only enabled after
		// validate passed.
		super.okPressed();

		// The manufacturer's list is cleared and refilled in the table's current sort order.
		this.manufacturer.getConstraints().clear();

		for (final TableRow row : rows) {
			final Constraint constraint = new Constraint();
			constraint.setKey(row.key);
			constraint.setLevel(row.level);

			final Language language = new Language();
			language.setKey(LanguageModelUtil.getPAScalLanguageKey());
			language.setValue(row.value);

			// The row's other languages get a fresh PAScal entry appended, so after saving that
			// entry is last in the list.
			row.languages.add(language);

			constraint.setLanguages(row.languages);

			this.manufacturer.getConstraints().add(constraint);
		}
	}

	/**
	 * Editable copy of one constraint; invalid is set only by validate and drives the row's
	 * background in fillTable.
	 */
	class TableRow {

		final int rowId;

		String key;
		int level;
		String value;
		final List languages;
		boolean invalid;

		public TableRow(final int rowId, final String key, final int level, final String value, final List languages) {
			this.rowId = rowId;
			this.key = key;
			this.level = level;
			this.value = value;
			this.languages = languages;
		}

		public String[] asString() {
			// Four cells, one per column; the first is empty because column 0 only shows the check
			// box.
			return new String[] { "", key, Integer.toString(level), value };
		}

	}
}
