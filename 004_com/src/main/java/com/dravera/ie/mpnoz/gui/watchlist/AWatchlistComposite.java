package com.dravera.ie.mpnoz.gui.watchlist;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Base of a watch list table: a content composite with a row of controls above the table, the
 * columns id, name, page and position that every watch list shows, sorting by column, and the
 * page, grid position and output index of the output connector selected in the workspace, whose
 * row a subclass marks.
 */
public abstract class AWatchlistComposite {

	private static final int COLUMN_DEFAULT_WIDTH = 80;

	/** Columns of the table, one for each control above it: play, pause and the info text. */
	private static final int CONTROL_COLUMNS = 3;

	/** The grid position reported while no output connector of a block is selected. */
	private static final GridPosition NO_POSITION = new GridPosition(-1, -1);

	private Composite _contentComposite;

	/**
	 * Redraws the table with the current watch list.
	 */
	public abstract void refresh();

	protected IPilzResourceManager getResMgr() {
		return MPNOZResourceManager.instance();
	}

	protected Composite createContentComposite(final Composite parent, final int style) {
		_contentComposite = new Composite(parent, style);
		_contentComposite.setLayout(new GridLayout(CONTROL_COLUMNS, false));
		return _contentComposite;
	}

	protected TableViewer createTableViewer(final int style, final Composite parent) {
		final TableViewer tableViewer = new TableViewer(parent, style | SWT.FULL_SELECTION | SWT.BORDER
			| SWT.V_SCROLL | SWT.H_SCROLL);
		final Table table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, CONTROL_COLUMNS, 1));
		return tableViewer;
	}

	/**
	 * Creates the columns id, name, page and position, in the order of the content providers'
	 * column values.
	 */
	protected void createTableViewerColumns(final TableViewer tableViewer) {
		createTableViewerColumn(tableViewer, getResMgr().getResourceString("COLUMN_HEADER_ELEMENT_ID"),
			COLUMN_DEFAULT_WIDTH).setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(final Object element) {
					return String.valueOf(((VariableWatchDef) element).getId());
				}
			});
		createTableViewerColumn(tableViewer, getResMgr().getResourceString("CROSS_REFERENCE_COLUMN_EQUIP_ID"),
			COLUMN_DEFAULT_WIDTH).setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(final Object element) {
					return ((VariableWatchDef) element).getSymbolicName();
				}
			});
		createTableViewerColumn(tableViewer, getResMgr().getResourceString("CROSS_REFERENCE_COLUMN_PAGE_NUM"),
			COLUMN_DEFAULT_WIDTH).setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(final Object element) {
					return String.valueOf(((VariableWatchDef) element).getPageNumber());
				}
			});
		createTableViewerColumn(tableViewer, getResMgr().getResourceString("DELETE_BLOCKS_DIALOG_POSITION_COLUMN"),
			COLUMN_DEFAULT_WIDTH).setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(final Object element) {
					final GridPosition position = ((VariableWatchDef) element).getGridPosition();
					return position == null ? "" : position.getXPos() + "," + position.getYPos();
				}
			});
	}

	protected TableViewerColumn createTableViewerColumn(final TableViewer tableViewer, final String title,
		final int width) {
		final TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
		viewerColumn.getColumn().setText(title);
		viewerColumn.getColumn().setWidth(width);
		viewerColumn.getColumn().setResizable(true);
		return viewerColumn;
	}

	/**
	 * A click on a column header sorts by that column; a second click on it reverses the order.
	 */
	protected void setupColumnSorting(final TableViewer tableViewer, final WatchlistViewerComparator comparator) {
		final Table table = tableViewer.getTable();
		final TableColumn[] columns = table.getColumns();
		for (int i = 0; i < columns.length; i++) {
			final int index = i;
			final TableColumn column = columns[i];
			column.addListener(SWT.Selection, event -> {
				comparator.setColumn(index);
				table.setSortColumn(column);
				table.setSortDirection(comparator.getDirection());
				tableViewer.refresh();
			});
		}
	}

	/**
	 * @return the page of the block whose output connector is selected in the workspace, or -1
	 */
	protected int getPageNumber() {
		final TableBlock2 block = getSelectedOutputBlock();
		return block == null ? -1 : block.getPageNumber();
	}

	/**
	 * @return the grid position of the block whose output connector is selected in the workspace,
	 *         or (-1, -1)
	 */
	protected GridPosition getGridPosition() {
		final TableBlock2 block = getSelectedOutputBlock();
		return block == null ? NO_POSITION : block.getBlockManager().getRelativeCoordinateFor(block.getX(), block.getY());
	}

	/**
	 * @return the index of the output connector selected in the workspace, or -1
	 */
	protected int getOutputIndex() {
		final Connector connector = getSelectedOutputConnector();
		return connector == null ? -1 : connector.getIndex();
	}

	private static Connector getSelectedOutputConnector() {
		if (MPNOZFrame.getWorkspaceManager() == null) {
			return null;
		}
		final Connector connector = MPNOZFrame.getWorkspaceManager().getSelectionController().getSelectedConnector();
		return connector instanceof OutputConnector && connector.getParent() instanceof GUICell ? connector : null;
	}

	private static TableBlock2 getSelectedOutputBlock() {
		final Connector connector = getSelectedOutputConnector();
		if (connector == null) {
			return null;
		}
		final GUICell cell = (GUICell) connector.getParent();
		return cell.getType() == null || cell.getType().getController() == null ? null
			: cell.getType().getController().getBlock();
	}

	/**
	 * Sorts the rows by the value the table's {@link IColumnContentProvider} gives for the chosen
	 * column; rows keep their order until a column is chosen.
	 */
	public static class WatchlistViewerComparator extends ViewerComparator {

		private final TableViewer	_tableViewer;

		private int					_column		= -1;

		private boolean				_descending	= false;

		public WatchlistViewerComparator(final TableViewer tableViewer) {
			_tableViewer = tableViewer;
		}

		/**
		 * Sorts by the column; choosing the sorted column again reverses the order.
		 */
		public void setColumn(final int column) {
			_descending = column == _column && !_descending;
			_column = column;
		}

		public int getDirection() {
			return _descending ? SWT.DOWN : SWT.UP;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public int compare(final Viewer viewer, final Object e1, final Object e2) {
			if (_column < 0) {
				return 0;
			}
			final IColumnContentProvider provider = (IColumnContentProvider) _tableViewer.getContentProvider();
			final Comparable value1 = provider.getValue(e1, _column);
			final Comparable value2 = provider.getValue(e2, _column);
			final int result;
			if (value1 == null || value2 == null) {
				result = value1 == value2 ? 0 : value1 == null ? -1 : 1;
			} else {
				result = value1.compareTo(value2);
			}
			return _descending ? -result : result;
		}
	}
}
