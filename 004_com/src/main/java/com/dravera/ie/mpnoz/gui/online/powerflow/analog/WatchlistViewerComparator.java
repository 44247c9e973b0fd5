package com.dravera.ie.mpnoz.gui.online.powerflow.analog;

import com.dravera.ie.mpnoz.gui.watchlist.IColumnContentProvider;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;

/**
 * Sorts the watch list by the table's sort column, in its sort direction, comparing the values
 * the content provider gives for that column. Without a sort column the order stays as it is.
 */
public class WatchlistViewerComparator extends ViewerComparator
{
	private final TableViewer _viewer;

	public WatchlistViewerComparator(TableViewer viewer)
	{
		_viewer = viewer;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int compare(Viewer viewer, Object e1, Object e2)
	{
		Table table = _viewer.getTable();
		if (table.getSortColumn() == null)
		{
			return 0;
		}
		int column = table.indexOf(table.getSortColumn());
		IColumnContentProvider provider = (IColumnContentProvider) _viewer.getContentProvider();
		Comparable v1 = provider.getValue(e1, column);
		Comparable v2 = provider.getValue(e2, column);
		int result = v1 == null ? (v2 == null ? 0 : -1) : v2 == null ? 1 : v1.compareTo(v2);
		return table.getSortDirection() == SWT.DOWN ? -result : result;
	}
}
