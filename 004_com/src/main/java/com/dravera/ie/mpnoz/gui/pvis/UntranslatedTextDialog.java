package com.dravera.ie.mpnoz.gui.pvis;

import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Modal dialog with one row per id from the given map. Column 0 holds the id, and each further
 * column holds one project language.
 */
public class UntranslatedTextDialog extends BaseDialog
{
	public static final String HELP_TAG = "DIA_LANGUAGE";

	Table _table;

	private Composite _mainComp;

	Map<String, Map<String, String>> _mapOfNonTranslationStrings;

	/**
	 * Column i + 1 shows the text for tags[i]. populateTable depends on this order matching the
	 * columns built in addTable.
	 */
	private String[] tags;
	private boolean _isOkPressed;

	public UntranslatedTextDialog(Shell parentShell, Map<String, Map<String, String>> mapOfNonTranslationStrings)
	{
		super(parentShell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE,
				MPNOZResourceManager.instance().getResourceString("UNTRANSLATED_TEXTS_DIALOG_TITLE"),
				(short) 0, true, HELP_TAG, null);
		_mapOfNonTranslationStrings = mapOfNonTranslationStrings;
		// Needs _table and tags, which addTable creates from createInputPane. Both must exist once
		// the super constructor returns, or this throws NullPointerException.
		populateTable();

		_dialog.setSize(400, 300);
		_dialog.setMinimumSize(400, 300);
		_dialog.addControlListener(new ControlListener()
		{

			@Override
			public void controlResized(ControlEvent e)
			{
				// Lays the table out again on every dialog resize so it follows the new size.
				_table.layout(true);
			}

			@Override
			public void controlMoved(ControlEvent e)
			{
			}

		});
	}

	@Override
	public Composite createInputPane()
	{
		_mainComp = new Composite(_dialog, SWT.NONE);
		_mainComp.setLayout(new GridLayout(1, true));
		_mainComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		Label headerLabel = new Label(_mainComp, SWT.NONE);
		String headerText = MPNOZResourceManager.instance().getResourceString(
				"UNTRANSLATED_TEXTS_DIALOG_HEADER_1")
				+ "\n"
				+ MPNOZResourceManager.instance().getResourceString(
						"UNTRANSLATED_TEXTS_DIALOG_HEADER_2")
				+ "\n"
				+ MPNOZResourceManager.instance().getResourceString(
						"UNTRANSLATED_TEXTS_DIALOG_HEADER_3");
		GridData gridData = new GridData();
		gridData.heightHint = 60;
		headerLabel.setLayoutData(gridData);
		// widthHint is still SWT.DEFAULT here, because only heightHint was set on this GridData.
		if (ToolLanguageManager.getInstance().getConfiguratorLocale().equals(Locale.FRENCH))
		{
			headerText = PNOZGUIUtil.getWrappedLinePreservingFrenchPunctuation(headerText,
					gridData.widthHint, headerLabel.getFont());
		}
		headerLabel.setText(headerText);

		addTable();
		return _mainComp;
	}

	private void addTable()
	{
		_table = new Table(_mainComp, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.minimumWidth = 400;
		gridData.minimumHeight = 230;
		gridData.widthHint = 400;
		gridData.heightHint = 230;
		_table.setLayoutData(gridData);
		_table.setLinesVisible(true);
		_table.setHeaderVisible(true);
		TableColumn column = new TableColumn(_table, SWT.NONE);
		column.setText("id");
		column.setWidth(80);
		// Sorting sees only cell text. Each moved row is disposed and recreated, so any selection
		// on it is lost.
		final int sortColumn = 0;

		column.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event e)
			{
				// get a reference to the items
				TableItem[] items = _table.getItems();

				// create an instance of the default collator
				Collator collator = Collator.getInstance(Locale.getDefault());

				TableColumn column = (TableColumn) e.widget;

				// Insertion sort: each row moves before the first earlier row that compares
				// strictly greater, so rows with equal text keep their order. The cost is O(n²)
				// comparisons.
				for (int i = 1; i < items.length; i++)
				{
					// get the value of item[i]
					String value = items[i].getText(sortColumn);

					// now compare item[i] to the
					// rest of the items (0-i)
					for (int j = 0; j < i; j++)
					{
						// get the current item value to
						// be compared
						String value2 = items[j].getText(sortColumn);

						// compare the two values
						if (collator.compare(value, value2) < 0)
						{
							// if the value of item[i] is
							// less than item[j] then we
							// need to move item[i] to this
							// location

							// retrieve all of the Strings
							// from item[i]
							String[] strings = new String[_table.getColumnCount()];
							for (int k = 0; k < strings.length; k++)
							{
								strings[k] = items[i].getText(k);
							}

							// remove item[i]
							items[i].dispose();

							// recreate a TableItem and
							// set the text of the items
							// based on the array of
							// Strings we retrieved above
							TableItem item = new TableItem(_table, SWT.NONE, j);
							item.setText(strings);

							// get the updated items
							items = _table.getItems();

							// we are now done with this
							// iteration of the outer loop
							break;
						}
					}
				}

				// update the sort column, direction and
				// column for the table
				_table.setSortColumn(column);
				_table.setSortDirection(SWT.DOWN);
			}
		});

		{
			// The columns are fixed when the table is built. Languages added to the project later
			// do not appear until a new dialog is created.
			Set<String> tagSet = LanguageDataManager.getInstance().getProjectLanguageSet();

			tags = new String[tagSet.size()];
			tags = tagSet.toArray(tags);

			for (int i = 0; i < tags.length; i++)
			{
				column = new TableColumn(_table, SWT.NONE);
				// Each tag is used directly as the language code of the Locale shown in the
				// header.
				column.setText(LanguageUtilities.getInstance().formatLocaleForDisplay(
						new Locale(tags[i])));
				column.setWidth(200);
				// Captured for each iteration so each listener sorts its own column. The offset of
				// 1 skips the id column.
				final int columnIndex = i + 1;
				column.addListener(SWT.Selection, new Listener()
				{
					public void handleEvent(Event e)
					{
						// get a reference to the items
						TableItem[] items = _table.getItems();

						// create an instance of the default collator
						Collator collator = Collator.getInstance(Locale.getDefault());

						TableColumn column = (TableColumn) e.widget;

						for (int i = 1; i < items.length; i++)
						{
							// get the value of item[i]
							String value = items[i].getText(columnIndex);

							// now compare item[i] to the
							// rest of the items (0-i)
							for (int j = 0; j < i; j++)
							{
								// get the current item value to
								// be compared
								String value2 = items[j].getText(columnIndex);

								// compare the two values
								if (collator.compare(value, value2) < 0)
								{
									// if the value of item[i] is
									// less than item[j] then we
									// need to move item[i] to this
									// location

									// retrieve all of the Strings
									// from item[i]
									String[] strings = new String[_table.getColumnCount()];
									for (int k = 0; k < strings.length; k++)
									{
										strings[k] = items[i].getText(k);
									}

									// remove item[i]
									items[i].dispose();

									// recreate a TableItem and
									// set the text of the items
									// based on the array of
									// Strings we retrieved above
									TableItem item = new TableItem(_table, SWT.NONE, j);
									item.setText(strings);

									// get the updated items
									items = _table.getItems();

									// we are now done with this
									// iteration of the outer loop
									break;
								}
							}
						}

						// update the sort column, direction and
						// column for the table
						_table.setSortColumn(column);
						_table.setSortDirection(SWT.DOWN);
					}

				});
			}
		}
	}

	private void populateTable()
	{
		// Rows come only from the map, and tags must already be filled for the column loop below.
		_table.removeAll();
		List<String> tableList = null;

		tableList = new ArrayList<String>();
		tableList.addAll(_mapOfNonTranslationStrings.keySet());
		// Uses plain String order, not the Collator used by the header click sorting.
		Collections.sort(tableList);

		for (String id : tableList)
		{
			// The id "-1" is never listed.
			if (id != null && !id.equals("-1"))
			{
				// Every listed id must map to a non-null inner map, or map.get below throws
				// NullPointerException.
				Map<String, String> map = _mapOfNonTranslationStrings.get(id);
				TableItem item = new TableItem(_table, SWT.NONE);
				item.setText(0, id);
				for (int i = 0; i < tags.length; i++)
				{
					// A language with no entry leaves its cell empty.
					if (map.get(tags[i]) != null)
					{
						item.setText(i + 1, map.get(tags[i]));
					}
				}
			}
		}
		_table.setSortColumn(_table.getColumn(0));
		_table.setSortDirection(SWT.DOWN);
	}

	/**
	 * @return _isOkPressed
	 */
	public boolean isOkPressed()
	{
		// Calling this opens the dialog. Once set, _isOkPressed is never reset, so a later call
		// still returns true.
		this.open();
		return _isOkPressed;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dravera.ie.swt.gui.BaseDialog#processOKAction()
	 */
	@Override
	public void processOKAction()
	{
		// Set before the base action so the result is recorded even if the base call closes the
		// dialog.
		_isOkPressed = true;
		super.processOKAction();
	}
}
