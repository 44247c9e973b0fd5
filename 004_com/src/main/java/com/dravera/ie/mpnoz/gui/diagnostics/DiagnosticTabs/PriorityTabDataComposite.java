package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextCellEditor;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticConfiguratorDialog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Composite holding the priority table of the diagnostic configurator.
 */
public class PriorityTabDataComposite extends Composite implements IDiagnosticConfigChangeListener
{
	/**
	 * The table containing the priorities.
	 */
	static Table _table;

	/**
	 * The table viewer bound to priority list.
	 */
	TableViewer _tableViewer;

	/**
	 * The model behind the table and the viewer in the model view controll design pattern.
	 */
	 public PriorityList _priorityList;

	/**
	 * Names of columns in the priority table.
	 */
	final String[] _columnNames = {"",
			MPNOZResourceManager.instance().getResourceString("PRIORITY_CLASS_COLUMN"),
			MPNOZResourceManager.instance().getResourceString("PRIORITY_NUMBER_COLUMN"),
			MPNOZResourceManager.instance().getResourceString("PRIORITY_NAME_COLUMN")};

	/**
	 * A reference to the dialog this tab lives inside of.
	 */
	final DiagnosticConfiguratorDialog _diagnosticConfigDlg;

	/**
	 * Constructor.
	 * 
	 * @param parent The parent composite.
	 * @param style Not used.
	 * @param configDlg A reference to the main dialog.
	 */
	public PriorityTabDataComposite(final Composite parent, final byte style,
			final DiagnosticConfiguratorDialog configDlg)
	{
		super(parent, SWT.NONE);

		_diagnosticConfigDlg = configDlg;
		_priorityList = new PriorityList();

		// createTab must run before setInput, because it is what creates _tableViewer and installs
		// its content and label providers.
		createTab(parent);
		_tableViewer.setInput(_priorityList);
	}

	/**
	 * Sets up the priority tab.
	 * 
	 * @param parent The parent composite.
	 */
	public void createTab(final Composite parent)
	{
		this.setLayout(new GridLayout());
		this.setLayoutData(new GridData(GridData.FILL_BOTH));

		addTableToInputPane(this);
	}

	/**
	 * Registers a listener for changes of the priority list.
	 */
	public void addListenerToPriorityList(final IDiagnosticConfigChangeListener listener)
	{
		_priorityList.registerChangeListener(listener);
	}

	/**
	 * Returns the priority list.
	 * 
	 * @return The priority list.
	 */
	public PriorityList getPriorityList()
	{
		return _priorityList;
	}

	/**
	 * To implement the interface. On notification type 3 all active cell editors are deactivated.
	 * 
	 * @param id The type of the notification.
	 */
	@Override
	public void refresh(final int id)
	{
		// Only id 3 is handled; every other notification id is ignored.
		if (id == 3)
		{
			// Redraw stays off while editors are deactivated, so the table repaints once instead
			// of once per editor.
			_tableViewer.getTable().setRedraw(false);
			CellEditor[] cellEditors = _tableViewer.getCellEditors();
			int j = cellEditors.length;

			for (int i = 0; i < j; i++)
			{
				// Only the name column has an editor, so the other slots in the array are null and
				// must be skipped.
				if (cellEditors[i] != null && cellEditors[i].isActivated() == true)
				{
					System.out.println("bla");
					cellEditors[i].deactivate();
				}
			}
			_tableViewer.getTable().setRedraw(true);
		}
	}

	/**
	 * Adds the table to a scroll tab.
	 * 
	 * @param parent
	 *            The parent composite.
	 */
	private void addTableToScrollTab(final Composite parent)
	{
		// The table must exist before the viewer, since createTableViewer wraps the static _table.
		createTable(parent);
		createTableViewer();
	}

	/**
	 * Adds the table to an input panel.
	 * 
	 * @param parent
	 *            The parent composite.
	 */
	private void addTableToInputPane(final Composite parent)
	{
		// Set the label
		Label desc = new Label(parent, SWT.NONE);
		desc.setText(MPNOZResourceManager.instance().getResourceString("PRIORITY_EDITOR_DESCRIPTION"));
		desc.setEnabled(true);

		addTableToScrollTab(parent);

		// TablePaint reads the static _table at paint time, so it draws on the table created most
		// recently by any instance.
		_table.addPaintListener(new TablePaint());
		_table.update();
	}

	/**
	 * Creates the table composite.
	 * 
	 * @param parent The parent composite.
	 */
	private void createTable(final Composite parent)
	{
		_table = new Table(parent, SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER | SWT.SINGLE);

		// we leave the tool tip mostly blank, all of the columns don't really need them
		_table.setToolTipText("");

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// 460 is the sum of the column widths: 0 + 120 + 60 + 280.
		gridData.widthHint = 460;
		_table.setLayoutData(gridData);

		_table.setLinesVisible(true);
		_table.setHeaderVisible(true);

		// Widths and alignments are indexed by the same i as _columnNames, so all three arrays
		// need four entries. The 0 width hides the first column.
		int[] columnWidths = {0, 120, 60, 280};
		int[] columnAligns = {SWT.LEFT, SWT.CENTER, SWT.CENTER, SWT.LEFT};
		for (int i = 0; i < _columnNames.length; i++)
		{
			TableColumn tableColumn = new TableColumn(_table, columnAligns[i]);
			tableColumn.setText(_columnNames[i]);
			tableColumn.setWidth(columnWidths[i]);
			// Widths are fixed because TablePaint sizes its blocks from the width of column 1.
			tableColumn.setResizable(false);
		}

		// Deactivate table if State is SERVICE or stronger
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		// Editing is blocked if any one of the four states is active. A disabled table cannot open
		// the cell editor.
		boolean locked =
				(stateManager.getState("SERVICE").getState()
						|| stateManager.getState("CERTIFIED").getState()
						|| stateManager.getState("LEVEL_3").getState() || stateManager.getState("LEVEL_2")
						.getState());

		if (locked)
		{
			_table.setEnabled(false);
		}
	}

	/**
	 * Creates the viewer for the table displayed in the parent composite.
	 */
	private void createTableViewer()
	{
		// Create a new viewer with the table and labelprovider
		_tableViewer = new TableViewer(_table);

		_tableViewer.setUseHashlookup(true);
		// The column properties are the display names, so the cell modifier and sorter get these
		// localised strings as property keys.
		_tableViewer.setColumnProperties(_columnNames);

		// Set the editors
		CellEditor[] cellEditors = new CellEditor[_columnNames.length];

		final AutoTextCellEditor autoTextCellEditor = new AutoTextCellEditor(_table);
		// Names longer than 32 characters cannot be typed into the name cell.
		autoTextCellEditor.setTextLimit(32);
		autoTextCellEditor.setCategory("E");
		autoTextCellEditor.setChangeListener(this);

		((AutoText) autoTextCellEditor.getControl()).getTextWidget().addFocusListener(new FocusListener()
		{

			public void focusGained(FocusEvent focusEvent)
			{
				Text control = (Text) focusEvent.widget;
				// The text present when focus arrives is kept as the editor's original text.
				autoTextCellEditor.setOriginalText(control.getText());
			}

			public void focusLost(FocusEvent focusEvent)
			{
				autoTextCellEditor.callFocusLost();

			}
		});

		// Only column 3, the name, is editable. Class and number have no editor.
		cellEditors[3] = autoTextCellEditor;
		_tableViewer.setCellEditors(cellEditors);
		_tableViewer.setCellModifier(new PriorityTabCellModifier(this, _priorityList));

		_tableViewer.setContentProvider(new PriorityTabTableContentProvider(this));
		_tableViewer.setLabelProvider(new PriorityTabTableLabelProvider(_priorityList));

		// Rows are sorted by the number column, which is passed by its display name.
		_tableViewer.setSorter(new IndexSorter(this, _columnNames[2]));
	}

	/**
	 * Saves the priority list.
	 */
	public void save()
	{
		_priorityList.saveData();
	}

	/**
	 * Updates the priority list and refreshes the table viewer.
	 */
	public void updateData()
	{
		_priorityList.updateData();
		_tableViewer.refresh();
	}

	/**
	 * Returns a list of all column names in the priorities table.
	 * 
	 * @return List of column identifiers.
	 */
	public List<String> getColumnNames()
	{
		List<String> names = new ArrayList<String>();
		// The first entry is "hidden", while the matching table column header is "".
		names.add("hidden");
		names.add(MPNOZResourceManager.instance().getResourceString("PRIORITY_CLASS_COLUMN"));
		names.add(MPNOZResourceManager.instance().getResourceString("PRIORITY_NUMBER_COLUMN"));
		names.add(MPNOZResourceManager.instance().getResourceString("PRIORITY_NAME_COLUMN"));

		return names;
	}

	/**
	 * Checks if the Priority-List is Changed.
	 * 
	 * @return True if a priority changed else false.
	 */
	public boolean havePrioritiesChanged()
	{
		return _priorityList.isListChanged();
	}

	/**
	 * Paints the colored priority class blocks into the class column.
	 */
	class TablePaint implements PaintListener
	{
		public void paintControl(final PaintEvent paintEvent)
		{
			Table table = _table;
			// Each class block spans five table rows.
			int height = 5 * table.getItemHeight();
			int width = table.getColumn(1).getWidth();

			// colors drives the loop, so infoRowsText and textY need at least as many entries.
			Color[] colors = {ColorFactory.RED(), ColorFactory.YELLOW(), ColorFactory.WHITE()};

			paintEvent.gc.setBackground(ColorFactory.RED());
			paintEvent.gc.setForeground(ColorFactory.BLACK());

			String[] infoRowsText =
					{MPNOZResourceManager.instance().getResourceString("PRIORITY_ERROR_ROW"),
							MPNOZResourceManager.instance().getResourceString("PRIORITY_CRITICAL_ROW"),
							MPNOZResourceManager.instance().getResourceString("PRIORITY_STATUS_INFO_ROW")};

			// Each y value works out to header/2 + (i + 0.5) * height. With header 20 and item
			// height 18 (height 90), the values are 55, 145 and 235.
			int[] textY = {(table.getHeaderHeight() + height) / 2, (table.getHeaderHeight() * 2 + height * 2 * 3) / 4,
					(table.getHeaderHeight() * 3 + height * 3 * 5) / 6};

			for (int i = 0; i < colors.length; i++)
			{
				// This centres the label in column 1. The result goes negative when the text is
				// wider than the column.
				int textX = (width - paintEvent.gc.textExtent(infoRowsText[i]).x) / 2;
				Rectangle rectangle =
						new Rectangle(0, table.getHeaderHeight() + height * i - i * 1, width, height);
				paintEvent.gc.setBackground(colors[i]);
				paintEvent.gc.setForeground(ColorFactory.BLACK());
				paintEvent.gc.fillRectangle(rectangle);
				paintEvent.gc.drawRectangle(rectangle);
				// The text is drawn transparent so the coloured block shows behind it.
				paintEvent.gc.drawText(infoRowsText[i], textX, textY[i], true);
			}
		}
	}
}
