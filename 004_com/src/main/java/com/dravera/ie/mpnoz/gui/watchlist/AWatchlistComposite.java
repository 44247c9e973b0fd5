package com.dravera.ie.mpnoz.gui.watchlist;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.function.Function;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The parts every watch list table shares: its content composite (a row of tool buttons and an
 * info label above the table), the table with the columns of a watched entry (ID, name, IO, page,
 * position, output), sorting by the clicked column, and the entry selected in the table.
 */
public abstract class AWatchlistComposite
{
	private static final int TOOL_ROW_COLUMNS = 3;

	private static final int DEFAULT_COLUMN_WIDTH = 80;

	private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	private TableViewer _viewer;

	protected AWatchlistComposite()
	{
	}

	/** Shows the watch list's current entries again. */
	public abstract void refresh();

	protected IPilzResourceManager getResMgr()
	{
		return _resMgr;
	}

	protected Composite createContentComposite(final Composite parent, final int style)
	{
		final Composite content = new Composite(parent, style);
		content.setLayout(new GridLayout(TOOL_ROW_COLUMNS, false));
		content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return content;
	}

	protected TableViewer createTableViewer(final int style, final Composite parent)
	{
		_viewer = new TableViewer(parent, style | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		final Table table = _viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, TOOL_ROW_COLUMNS, 1));
		return _viewer;
	}

	protected void createTableViewerColumns(final TableViewer tableViewer)
	{
		createColumn(tableViewer, "GRP_SIMULATION_WATCHLIST-TABLE_ID_COLUMN_NAME", VariableWatchDef::getId);
		createColumn(tableViewer, "GRP_SIMULATION_WATCHLIST-TABLE_NAME_COLUMN_NAME", VariableWatchDef::getSymbolicName);
		createColumn(tableViewer, "GRP_SIMULATION_WATCHLIST-TABLE_IO_COLUMN_NAME", VariableWatchDef::getIOName);
		createColumn(tableViewer, "GRP_SIMULATION_WATCHLIST-TABLE_PAGE_COLUMN_NAME", VariableWatchDef::getPageNumber);
		createColumn(tableViewer, "GRP_SIMULATION_WATCHLIST-TABLE_POSITION_COLUMN_NAME", VariableWatchDef::getGridPosition);
		createColumn(tableViewer, "GRP_SIMULATION_WATCHLIST-TABLE_OUTPUT_COLUMN_NAME", VariableWatchDef::getOutputIndex);
	}

	private void createColumn(final TableViewer tableViewer, final String titleKey, final Function<VariableWatchDef, Object> value)
	{
		createTableViewerColumn(tableViewer, _resMgr.getResourceString(titleKey), DEFAULT_COLUMN_WIDTH)
				.setLabelProvider(new ColumnLabelProvider()
				{
					@Override
					public String getText(final Object element)
					{
						return String.valueOf(value.apply((VariableWatchDef) element));
					}
				});
	}

	protected TableViewerColumn createTableViewerColumn(final TableViewer tableViewer, final String title, final int width)
	{
		final TableViewerColumn column = new TableViewerColumn(tableViewer, SWT.NONE);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.getColumn().setResizable(true);
		return column;
	}

	/**
	 * A click on a column header makes it the table's sort column (a second click turns the
	 * direction round); the comparator sorts by the table's sort column and direction.
	 */
	protected void setupColumnSorting(final TableViewer tableViewer, final ViewerComparator comparator)
	{
		final Table table = tableViewer.getTable();
		for (final TableColumn column : table.getColumns())
		{
			column.addListener(SWT.Selection, e -> {
				int direction = table.getSortColumn() == column && table.getSortDirection() == SWT.UP ? SWT.DOWN : SWT.UP;
				table.setSortColumn(column);
				table.setSortDirection(direction);
				tableViewer.setComparator(comparator);
				tableViewer.refresh();
			});
		}
	}

	private VariableWatchDef getSelectedEntry()
	{
		if (_viewer == null || _viewer.getTable().isDisposed())
		{
			return null;
		}
		return (VariableWatchDef) ((IStructuredSelection) _viewer.getSelection()).getFirstElement();
	}

	/** The page of the entry selected in the table, -1 when none is selected. */
	protected int getPageNumber()
	{
		final VariableWatchDef entry = getSelectedEntry();
		return entry == null ? -1 : entry.getPageNumber();
	}

	/** The grid position of the entry selected in the table, (-1, -1) when none is selected. */
	protected GridPosition getGridPosition()
	{
		final VariableWatchDef entry = getSelectedEntry();
		return entry == null ? new GridPosition(-1, -1) : entry.getGridPosition();
	}

	/** The output of the entry selected in the table, -1 when none is selected. */
	protected int getOutputIndex()
	{
		final VariableWatchDef entry = getSelectedEntry();
		return entry == null ? -1 : entry.getOutputIndex();
	}
}
