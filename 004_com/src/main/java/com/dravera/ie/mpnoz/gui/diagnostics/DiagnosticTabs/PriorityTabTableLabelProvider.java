package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for the priority tab table.
 */
class PriorityTabTableLabelProvider implements ITableColorProvider, ITableLabelProvider
{
	/**
	 * List of listeners for property changes.
	 */
	List<ILabelProviderListener> _listeners = new ArrayList<ILabelProviderListener>();

	/**
	 * The diagnostics manager.
	 */
	IDiagnosticsManager _diagMgr;

	/**
	 * The project language manager.
	 */
	ProjectLanguageManager _languageInterface;

	/**
	 * The active project language id.
	 */
	private final String _activeProjectLanguageTag;

	// The given priority list is not used.
	public PriorityTabTableLabelProvider(final PriorityList priorityList)
	{
		_diagMgr = DiagnosticsManager.getInstance();
		_languageInterface = MiddlewareHolder.getMiddleware().getProject().getLanguageInterface();

		// The language tag is read once, so a later change of the active language is shown only by
		// a new provider.
		_activeProjectLanguageTag = _languageInterface.getActiveProjectLanguageTag();
	}

	/**
	 * Not used.
	 */
	public Image getColumnImage(final Object element, final int columnIndex)
	{
		return null;
	}

	/**
	 * Overriden for IndexObject as desired by ITableLabelProvider interface.
	 * 
	 * @param element
	 *            The row element for which the table cell values are returned.
	 * @param columnIndex
	 *            The column for which the table cell values are returned.
	 * @return Table cell value for the given row and column of the table.
	 */
	public String getColumnText(final Object element, final int columnIndex)
	{
		String columnName;
		// Every row element must be an APNOZGlobal, otherwise the cast throws ClassCastException.
		APNOZGlobal prioGlobal = (APNOZGlobal) element;

		switch (columnIndex)
		{
			case 0:
				columnName = "";
				break;
			case 2:
				// The value is a byte and prints signed, in the range -128 to 127.
				columnName = Byte.toString(prioGlobal.getValue());
				break;
			case 3:
				PrioFactory.instance();
				columnName = prioGlobal.getText(_activeProjectLanguageTag);
				break;
			// Column 1 stays empty here because TablePaint draws the class labels over it.
			default:
				columnName = "";
				break;
		}

		return columnName;
	}

	/**
	 * Registers the given listener.
	 * 
	 * @param listener
	 *            The listener to add.
	 */
	public void addListener(final ILabelProviderListener listener)
	{
		_listeners.add(listener);
	}

	/**
	 * Nothing to dispose.
	 */
	public void dispose()
	{
	}

	/**
	 * Not used.
	 */
	public boolean isLabelProperty(final Object element, final String property)
	{
		return false;
	}

	/**
	 * Unregisters the given listener.
	 * 
	 * @param listener
	 *            The listener to remove.
	 */
	public void removeListener(final ILabelProviderListener listener)
	{
		_listeners.remove(listener);
	}

	/**
	 * Not used.
	 */
	public Color getBackground(final Object element, final int columnIndex)
	{
		return null;
	}

	/**
	 * Used to set text in red for empty names.
	 */
	public Color getForeground(final Object element, final int columnIndex)
	{
		APNOZGlobal prioGlobal = (APNOZGlobal) element;
		// Default entries show their name in dark gray and turn red when it is missing.
		// Non-default entries keep the table colour and turn red only when the name is null or "".
		if (columnIndex == 3 && prioGlobal.isDefault())
		{
			if (prioGlobal.getMap().get(_activeProjectLanguageTag) != null
					&& !prioGlobal.getMap().get(_activeProjectLanguageTag).equals(""))
				return ColorFactory.DARK_GRAY();
			else
				return ColorFactory.RED();
		}
		else if (columnIndex == 3 && !prioGlobal.isDefault())
		{
			if (prioGlobal.getMap().get(_activeProjectLanguageTag) == null
					|| prioGlobal.getMap().get(_activeProjectLanguageTag).equals(""))
				return ColorFactory.RED();
		}
		return null;
	}
}
