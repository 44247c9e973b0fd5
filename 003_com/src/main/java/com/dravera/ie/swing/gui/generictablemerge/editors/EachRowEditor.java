package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * This is an implementation of a tableCellEditor which supports
 * a set of mappable rows, as opposed to the single row editor (PilzCellEditor).
 * To use this editor, you:
 * <ol><li> Set the editor on some column of your table using table.getColumn.setCellEditor
 * <li> Register a row mapper with EachRowEditor.registerRowMapper(IPilzRowMapper mapper)
 * <li> For each row you want to register, call EachRowEditor.setEditorAt(int rowindex,TableCellEditor tce) 
 * </ol>
 * Calls are forwarded to the editor registered for the row being edited.
 * @see PilzCellEditor 
 */
public class EachRowEditor extends PilzCellEditor 
{
	private static final long serialVersionUID = -3918310939053034902L;

	/** 
	 * A map of editor keys to cell editors
	 */
	private Map _editors;
	/**
	 * Null until selectEditor runs. The delegating methods below use it directly, so
	 * isCellEditable or shouldSelectCell must have run first.
	 */
	private TableCellEditor _editor;

	// The editor used when a specific editor is not in the table
	private TableCellEditor _defaultEditor;

	// The table whose rows we are mapping to editors
	private JTable _table;

	// Our row mapper callback
	private IPilzRowMapper _rowMapper;

	/*
	 * when a mouse listener is added, it is added to the list. when a new
	 * editor is selected, then the previous listeners are removed from old
	 * editor and then set to the current editor
	 */
	private List mouseListener = new ArrayList();

	/**
	 * Constructor for EachRowEditor. 
	 */
	public EachRowEditor(PilzGenericTable table) 
	{ 
		// This fresh text field becomes editorComponent, and the default editor wraps the same
		// field, so unmapped rows edit in it.
		super(table, new JTextField());
		_table = table; 
		_editors = new Hashtable();
		// A default text editor
		_defaultEditor = new DefaultCellEditor((JTextField)editorComponent);

		// Default to double-click
		((DefaultCellEditor)_defaultEditor).setClickCountToStart(2);
	}

	/** 
	 * Registers the mapper from table rows to editor keys.
	 * @param mapper for model/editor mapping
	 */
	public void registerRowMapper(IPilzRowMapper mapper)
	{
		_rowMapper = mapper;
	}

	/**
	 * Sets the editor to be used for the given editor key.
	 *
	 * @param rowid key as returned by the row mapper
	 * @param editor the cell editor to use
	 */
	public void setEditorAt(int rowid, TableCellEditor editor)
	{
		// Keys are boxed here and in selectEditor, so equal ids match. A second call with the same
		// id replaces the earlier editor, and Hashtable rejects a null editor with a
		// NullPointerException.
		_editors.put(new Integer(rowid), editor);
	}

	/**
	 * Called by table to assign the editor component. In this case,
	 * forwards to the underlying editor being shown for the specific row
	 */
	public Component getPilzTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
	{
		int i;
		// Listeners are detached from the previous component before editorComponent is reassigned.
		// After that, the old component can no longer be reached from here and would keep them.
		for (i = 0; i < mouseListener.size(); i++)
		{
			editorComponent.removeMouseListener((MouseListener)mouseListener.get(i));
		}

		// The returned component must be a JComponent, because it is cast for the border and
		// stored as editorComponent.
		Component comp = _editor.getTableCellEditorComponent(table, value, isSelected, row, column);
		((JComponent)comp).setBorder(PilzStringCellEditor.cellBorder);
		comp.setFont(PilzGenericTable.NORMAL_TABLE_FONT);
		editorComponent = (JComponent) comp;

		for (i = 0; i < mouseListener.size(); i++)
		{
			editorComponent.addMouseListener((MouseListener)mouseListener.get(i));
		}
		return comp;
	}

	/**
	 * Returns the currently selected editor, or the default editor if none
	 * has been selected yet.
	 */
	public TableCellEditor getCurrentCellEditor()
	{ 
		// Never returns null, even before any row has been selected.
		return (_editor == null) ? _defaultEditor : _editor; 
	}

	/**
	 * Overrides {@linkplain PilzCellEditor#getCellEditorValue()}
	 */
	public Object getCellEditorValue() 
	{
		return _editor.getCellEditorValue();
	}

	/**
	 * Overrides {@linkplain PilzCellEditor#stopCellEditing()}
	 */
	public boolean stopCellEditing() 
	{
		return _editor.stopCellEditing();
	}

	/**
	 * Overrides {@linkplain PilzCellEditor#cancelCellEditing()}
	 */
	public void cancelCellEditing() 
	{
		_editor.cancelCellEditing();
	}

	/**
	 * Overrides {@linkplain PilzCellEditor#isCellEditable(EventObject)}
	 */
	public boolean isCellEditable(EventObject e) 
	{
		// Selecting first makes this and the later value, stop and cancel calls go to the editor
		// of the row under the event.
		selectEditor(e);

		return _editor.isCellEditable(e);
	}

	/**
	 * Adds a cell editor listener to the current editor.
	 */
	public void addCellEditorListener(CellEditorListener l) 
	{
		// Goes to whichever editor is current now. A later selectEditor does not move it.
		_editor.addCellEditorListener(l);
	}

	/**
	 * Add a mouse listener
	 */
	public void addMouseListener(MouseListener l)
	{
		// Only recorded here; it is attached to the component on the next
		// getPilzTableCellEditorComponent.
		mouseListener.add(l);
	}

	private void removeMouseListener(MouseListener l)
	{
	}

	/**
	 * Remove a cell editor listener.  Pretty much from DefaultCellEditor. 
	 */
	public void removeCellEditorListener(CellEditorListener l) 
	{
		_editor.removeCellEditorListener(l);
	}

	/**
	 * Overrides {@linkplain PilzCellEditor#shouldSelectCell(EventObject)}
	 */
	public boolean shouldSelectCell(EventObject anEvent) 
	{
		selectEditor(anEvent);

		return _editor.shouldSelectCell(anEvent);
	}

	/**
	 * Selects the currently active editor
	 * @param e the last event requesting the editor or null
	 */
	protected void selectEditor(EventObject e)
	{
		int row;
		// Null and key events use the anchor selection index, and mouse events use the row under
		// the pointer. Either can be -1 (no selection, or a point outside the rows), and the
		// mapper receives that value unchanged.
		if (e == null)
			row = _table.getSelectionModel().getAnchorSelectionIndex();
		else if (e instanceof MouseEvent)
			row = _table.rowAtPoint(((MouseEvent)e).getPoint());
		else
			row = _table.getSelectionModel().getAnchorSelectionIndex();

		// Map the table row to an editor key
		row = _rowMapper.mapTableModelRowToEditor(row);

		_editor = (TableCellEditor)_editors.get(new Integer(row));

		// Ids with no registered editor fall back to the double-click text editor.
		if (_editor == null)
			_editor = _defaultEditor;
	}

	public void setValue(Object value)
	{
	}

	/**
	 * Overrides {@linkplain PilzCellEditor#isKeyStrokeOK(KeyEvent)}
	 */
	public boolean isKeyStrokeOK(KeyEvent e)
	{
		// Accepts every keystroke; filtering is left to the row's own editor.
		return true;
	}
}
