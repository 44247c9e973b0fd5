/*
 * Holds a one-column list of predefined scopes (PgRange) or responsibilities (PgResponsibility)
 * and renames them. At construction each item becomes a one-element row, and two per-row flag
 * arrays record whether the name is blank in every language and whether the item is no longer
 * predefined. A rename comes through setPGValueAt or saveDataInEditMode. It swaps a clone into the
 * row, checks the name and converts the item to a user object. It then spreads the active-language
 * text to the other locales, registers the item with the shared adapter and refreshes the
 * registered detail views. Only rows below the adapter's predefined count are editable.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table;

import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.Name;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDialog;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.chooserdialog.ChooserListener;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.NameWarningDialog;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor.registration.IRegistrar;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Table model holding the Pilz predefined scopes or responsibilities.
 */
public class DiagnosticPredefinedItemBaseTableModel extends PilzGenericTableModel implements IRegistrar
{

	private static final long serialVersionUID = 1L;

	/**
	 * One Vector per row, each holding the row's item at index 0; getValueAt indexes it by row,
	 * then by column.
	 */
	private Vector _tableData = new Vector();

	/**
	 * Receives _tableData as its single element, so getColumnCount returns 1 after construction.
	 */
	private Vector _columnData = new Vector();

	/**
	 * Created empty; updateAffectedDiagnostics rewrites the scope or responsibility code of each
	 * entry.
	 */
	private Collection _affectedDiags = new ArrayList();

	private Collection _readOnlyRows;

	/**
	 * Set from each loaded item, so it reflects the last item's type, and stays false for an empty
	 * collection; it picks saveScopeData or saveResponsibilityData.
	 */
	private boolean _scopeType;

	/**
	 * Raised before a rename is stored and cleared right after, through setModified.
	 */
	private boolean _isModified;

	private boolean _nameChanged = true;

	/**
	 * Source items; its size fixes the length of the per-row flag arrays.
	 */
	private Collection _allItems;

	/**
	 * Parent for the error dialog shown when a predefined name is blanked.
	 */
	private Component _parentContainer;

	/**
	 * Detail views refreshed after each stored rename.
	 */
	private Collection _detailsListeners;

	/**
	 * Must be set through setTable before saveDataInEditMode is called.
	 */
	private DiagnosticPredefinedItemBaseTable _table = null;

	/**
	 * Chosen only by the three-argument constructor. It drives the column header, the predefined
	 * row count and editability, independently of the data-derived _scopeType.
	 */
	private boolean _isScopesModel = false;

	/**
	 * Parallel arrays indexed by row. Only the pair matching the first item's type is allocated,
	 * and the other pair stays null.
	 */
	private boolean[] _isNewScope, _isNewResponsibility, _isScopeModified, _isResponsibilityModified;

	/**
	 * @param items
	 * @param c
	 */
	public DiagnosticPredefinedItemBaseTableModel(Collection items, Component c)
	{
		super(2);
		_parentContainer = c;
		_allItems = items;
		_detailsListeners = new ArrayList();

		// Rows are built immediately, so items must be non-null, and any item that is not a
		// PgRange is cast to PgResponsibility.
		loadModelData();
	}

	/**
	 * @param items
	 * @param c
	 * @param isScopeModel
	 */
	public DiagnosticPredefinedItemBaseTableModel(Collection items, Component c, boolean isScopeModel)
	{
		super(2);
		// The two-argument constructor leaves this false, so such a model uses the responsibility
		// header and counts.
		_isScopesModel = isScopeModel;
		_parentContainer = c;
		_allItems = items;
		_detailsListeners = new ArrayList();

		loadModelData();
	}

	private void loadModelData()
	{
		populateTableData();
	}

	private void populateTableData()
	{
		Iterator allItr = _allItems.iterator();
		// Row index, also used as the index into the flag arrays.
		int ick = 0;
		while (allItr.hasNext())
		{
			Vector item = new Vector();
			Object o = allItr.next();
			if (o instanceof PgRange)
			{
				// Allocated on the first item and sized to the whole collection.
				if (ick == 0)
				{
					_isNewScope = new boolean[_allItems.size()];
					_isScopeModified = new boolean[_allItems.size()];
				}

				item.add((PgRange) o);
				// True when every language text of the name is blank, for example a freshly
				// created entry.
				_isNewScope[ick] = isNewScopeOrResponsibility(((PgRange) o).getRange().getName());
				_isScopeModified[ick] = !((PgRange) o).isPilzObject();
				_scopeType = true;
			}
			else
			{
				if (ick == 0)
				{
					_isNewResponsibility = new boolean[_allItems.size()];
					_isResponsibilityModified = new boolean[_allItems.size()];
				}
				item.add((PgResponsibility) o);
				_isNewResponsibility[ick] = isNewScopeOrResponsibility(((PgResponsibility) o).getResponsibility().getName());
				_isResponsibilityModified[ick] = !((PgResponsibility) o).isPilzObject();
				_scopeType = false;
			}
			// The item sits in column 0 of its row.
			_tableData.add(ick, item);
			ick++;
		}
		// With five items, getRowCount gives 5 and getColumnCount gives 1.
		_columnData.add(_tableData);
	}

	/**
	 * @param table
	 */
	protected void setTable(DiagnosticPredefinedItemBaseTable table)
	{
		this._table = table;
	}

	@Override
	public void setPGValueAt(Object value, int row, int col)
	{
		// Rows at or beyond the predefined count never reach the save methods through this path.
		if (!isCellEditable(row, col))
		{
			return;
		}
		String newName = value.toString();
		Object mObj = getValueAt(row, col);
		if (_scopeType)
		{
			saveScopeData(newName, mObj, row);
		}
		else
		{
			saveResponsibilityData(newName, mObj, row);
		}
		// Set even when the save returned early because the name was unchanged.
		_nameChanged = true;
		DiagnosticsChangedFlag.setDirtyFlagStatus(true);
	}

	/**
	 * @param newName
	 * @param mObj
	 * @param row
	 */
	private void saveResponsibilityData(final String newName, Object mObj, int row)
	{
		String newStr = newName;
		boolean overwrite = false;
		// Works on the result of clone(), which replaces the row's object below.
		PgResponsibility response = (PgResponsibility) ((PgResponsibility) mObj).clone();

		String oldStr = response.getName();
		// An unchanged name returns before the row is touched or any listener is notified.
		if (oldStr.equals(newName))
		{
			return; // the user didn't make any changes, ignore.
		}
		Vector v = (Vector) _tableData.get(row);
		// The row holds the clone from here on, even when the blank-name check below rejects the
		// edit.
		v.set(0, response);

		// If the new name is too long, truncate it.
		if (newStr.length() > 32)
		{
			// A 40-character name keeps its first 32 characters.
			newStr = newStr.substring(0, 32);
		}

		// if the name isn't blank and it is a warning length
		if (newStr.trim().length() > 20
				&& !NameWarningDialog.shouldHideDialog(1))
		{
			// The warning only informs; the save continues with the name of up to 32 characters.
			// Key 1 is used for responsibilities, 0 for scopes.
			NameWarningDialog dlg = new NameWarningDialog(ResUtils.getResString("LONG_RESPONSIBILITY_NAME"),
					1);
			dlg.setVisible(true);
		}

		// A Pilz responsibility must not be blanked out.
		if (oldStr.trim().length() != 0 && newStr.trim().length() == 0
				&& row < DiagnosticManager.instance().getPvisAdapter().getPilzResponsibilityCount())
		{
			// Reached when a non-blank name of a predefined row is blanked; the edit is dropped,
			// and the message is shown only while the flag is true.
			if (DiagnosticEditorDialog.SHOW_PILZ_RESPON_DELETE_MSG)
			{
				Pilz_JOptionPane.showMessageDialog(_parentContainer, ResUtils
						.getResString("RESPONSIBILITY_PILZ_TYPE_DELETE_WARNING"), ResUtils
						.getResString("RESPONSIBILITY_PILZ_TYPE_DELETE_WARNING_TITLE"), JOptionPane.ERROR_MESSAGE);
			}
			if (DiagnosticEditorDialog.STATE_CHANGE_IN_PROGRESS)
			{
				// During a state change the flag is cleared, so later blank attempts in this code
				// return without a message.
				DiagnosticEditorDialog.SHOW_PILZ_RESPON_DELETE_MSG = false;
			}
			return;
		}

		if (overwrite)
		{
			if (_nameChanged)
			{
				setModified(true);
			}
		}
		else
		{
			// setModified(true) also raises the global dirty flag and calls setChecked(false) on
			// the adapter.
			setModified(true);
		}

		if (isModified())
		{
			IPvisAdapter adapter = DiagnosticManager.instance().getPvisAdapter();
			if (response.isPilzObject())
			{
				// Converted to a user object before it is renamed.
				response.convertToUserObject();
			}
			response.setName(newStr);
			Language[] actualName = null;
			// Only rows whose item was predefined at load or last save get a snapshot. Its texts
			// are copied into fresh Language objects after setName.
			if (_isResponsibilityModified[row] == false)
			{
				Language[] lang = response.getResponsibility().getName().getLanguage();
				actualName = new Language[lang.length];
				for (int i = 0; i < lang.length; i++)
				{
					actualName[i] = new Language();
					actualName[i].setLocale(lang[i].getLocale());
					actualName[i].setText(lang[i].getText());
				}
			}

			if (_isNewResponsibility[row])
			{
				// Rows whose name was blank in every language use forceCopyLocaleToAll; the others
				// use copyLocaleToAll. Both take the active language and the language-set locales.
				response.forceCopyLocaleToAll(adapter.getActiveLanguage(), adapter.getLanguageSetLocales());
			}
			else
			{
				response.copyLocaleToAll(adapter.getActiveLanguage(), adapter.getLanguageSetLocales());
			}
			// place the original texts into the mappings
			if (actualName != null)
			{
				System.out
						.println("jdoe - DiagnosticPredefinedItemBaseTableModel.java: Pilz Pre-defined responsibility: updating the mappings");

				// Hands the snapshot and the active language identifier to the item's mappings.
				response.updateMappings(actualName, adapter.getActiveLanguage().getLanguage());
				actualName = null;
			}
			DiagnosticManager.instance().getPvisAdapter().addToUserResponsibilities(response);
			// setModified(false) also passes false to the global dirty flag. setPGValueAt sets it
			// true again afterwards, while saveDataInEditMode does not.
			setModified(false);
		}
		// Type 2 is used after responsibility edits, 1 after scope edits.
		notifyListeners(2);

	}

	public void saveDataInEditMode()
	{
		// Yields -1 when no cell is being edited, and then nothing is saved.
		int editorRow = _table.getEditingRow();
		if (editorRow >= 0)
		{
			String newName = null;
			Object mObj = getValueAt(editorRow, 0);
			// Reads the column-0 editor's current text directly, because the model has not
			// received it yet.
			newName = (String) this.getTable().getCellEditor(editorRow, 0).getCellEditorValue();
			// Unlike setPGValueAt, no isCellEditable check is made here.
			if (_scopeType)
			{
				saveScopeData(newName, mObj, editorRow);
			}
			else
			{
				saveResponsibilityData(newName, mObj, editorRow);
			}
		}
		if (_table.isEditing())
		{
			// Editing stops only after the value has been saved.
			_table.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * @param newName
	 * @param mObj
	 * @param row
	 */
	private void saveScopeData(final String newName, Object mObj, int row)
	{
		String newStr = newName;
		boolean overwrite = false;
		// Mirrors saveResponsibilityData for scopes, using the range count, range-specific
		// messages and addToUserRanges.
		PgRange range = (PgRange) ((PgRange) mObj).clone();

		String oldStr = range.getName();
		if (oldStr.equals(newName))
		{
			return; // the user didn't make any changes, ignore.
		}
		Vector v = (Vector) _tableData.get(row);
		v.set(0, range);

		// If the new name is too long, truncate it.
		if (newStr.length() > 32)
		{
			newStr = newStr.substring(0, 32);
		}

		// if the name isn't blank and it is a warning length
		if (newStr.trim().length() > 20
				&& !NameWarningDialog.shouldHideDialog(0))
		{
			NameWarningDialog dlg = new NameWarningDialog(ResUtils.getResString("LONG_SCOPE_NAME"), 0);
			dlg.setVisible(true);
		}

		// A Pilz scope must not be blanked out.
		if (oldStr.trim().length() != 0 && newStr.trim().length() == 0
				&& row < DiagnosticManager.instance().getPvisAdapter().getPilzRangeCount())
		{
			if (DiagnosticEditorDialog.SHOW_PILZ_SCOPE_DELETE_MSG)
			{
				Pilz_JOptionPane.showMessageDialog(_parentContainer, ResUtils.getResString("SCOPE_PILZ_TYPE_DELETE_WARNING"), ResUtils
						.getResString("SCOPE_PILZ_TYPE_DELETE_WARNING_TITLE"), JOptionPane.ERROR_MESSAGE);
			}
			if (DiagnosticEditorDialog.STATE_CHANGE_IN_PROGRESS)
			{
				// During a state change later blank scope attempts return silently.
				DiagnosticEditorDialog.SHOW_PILZ_SCOPE_DELETE_MSG = false;
			}
			return;
		}

		if (overwrite)
		{
			if (_nameChanged)
			{
				setModified(true);
			}
		}
		else
		{
			setModified(true);
		}
		if (isModified())
		{
			IPvisAdapter adapter = DiagnosticManager.instance().getPvisAdapter();
			if (range.isPilzObject())
			{
				range.convertToUserObject();
			}
			range.setName(newStr);
			Language[] actualName = null;
			// The snapshot is taken only for rows whose scope was predefined at load or last save.
			if (_isScopeModified[row] == false)
			{
				Language[] lang = range.getRange().getName().getLanguage();
				actualName = new Language[lang.length];
				for (int i = 0; i < lang.length; i++)
				{
					actualName[i] = new Language();
					actualName[i].setLocale(lang[i].getLocale());
					actualName[i].setText(lang[i].getText());
				}
			}

			if (_isNewScope[row])
			{
				range.forceCopyLocaleToAll(adapter.getActiveLanguage(), adapter.getLanguageSetLocales());
			}
			else
			{
				range.copyLocaleToAll(adapter.getActiveLanguage(), adapter.getLanguageSetLocales());
			}
			// place the original texts into the mappings
			if (actualName != null)
			{
				System.out
						.println("jdoe - DiagnosticPredefinedItemBaseTableModel.java: Pilz Pre-defined scope: updating the mappings");

				range.updateMappings(actualName, adapter.getActiveLanguage().getLanguage());
				actualName = null;
			}
			// The renamed clone is registered as a user range before the modified flag is cleared.
			DiagnosticManager.instance().getPvisAdapter().addToUserRanges(range);
			setModified(false);
		}
		notifyListeners(1);
	}

	/**
	 * @return
	 */
	public int getNumberOfPilzRows()
	{
		// The Pilz row count comes from the adapter, matching the rule used by isCellEditable.
		IPvisAdapter adapter = DiagnosticManager.instance().getPvisAdapter();
		// Follows _isScopesModel, not the data-derived _scopeType.
		return _isScopesModel ? adapter.getPilzRangeCount() : adapter.getPilzResponsibilityCount();
	}

	/**
	 * @return
	 */
	public String getColumnName(int column)
	{
		// Every column gets the same header.
		if (_isScopesModel)
			return ResUtils.getResString("PILZ_SCOPES_BASE_TABLE_MODEL_COLUMN");
		else
			return ResUtils.getResString("PILZ_RESPONSIBILITIES_BASE_TABLE_MODEL_COLUMN");
	}

	/**
	 * @param model
	 */
	public void setDiagnosticEditorModel(DiagnosticEditorModel model)
	{
	}

	/**
	 * See javadoc in super class PilzGenericTableModel. Determines if the cell for the specified row and the specified
	 * column index is editable.
	 * 
	 * @param rowIndex
	 *        The row position.
	 * @param colIndex
	 *        The column position.
	 * @return <code>true</code> if cell editable, otherwise <code>false</code>
	 * @see javax.swing.table.TableModel#isCellEditable(int,int)
	 */
	public boolean isCellEditable(final int rowIndex, final int colIndex)
	{
		// A cell is editable only when its row index is below the predefined count; the column is
		// ignored. With a count of 3, rows 0 to 2 are editable and row 3 is not.
		IPvisAdapter adapter = DiagnosticManager.instance().getPvisAdapter();
		if (_isScopesModel)
		{
			if (adapter.getPilzRangeCount() <= rowIndex)
			{
				return false;
			}
		}
		else
		{
			if (adapter.getPilzResponsibilityCount() <= rowIndex)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * @param details
	 */
	public void registerListener(final DiagnosticEditorDetailView details)
	{
		// A view already registered, judged by equals, is not added again.
		if (!_detailsListeners.contains(details))
		{
			_detailsListeners.add(details);
		}
	}

	/**
	 * @param type
	 */
	private void notifyListeners(final int type)
	{
		Iterator itr = _detailsListeners.iterator();
		DiagnosticEditorDetailView item;
		while (itr.hasNext())
		{
			item = (DiagnosticEditorDetailView) itr.next();
			// Each view is refreshed in registration order with the type code and null.
			item.refresh(type, null);
		}
	}

	/**
	 * @param value
	 */
	private void updateAffectedDiagnostics(final Object value)
	{
		// A null selection clears _nameChanged and leaves the diagnostics untouched.
		if (value == null)
		{
			_nameChanged = false;
			return;
		}
		_nameChanged = true;
		Iterator itr = _affectedDiags.iterator();
		// For a responsibility each entry is cast to PgDiagAction. For a range, events and actions
		// are both updated, and other entries are skipped.
		if (value instanceof PgResponsibility)
		{
			while (itr.hasNext())
			{
				((PgDiagAction) itr.next()).setResponsibility(((PgResponsibility) value).getCode());
			}
		}
		else if (value instanceof PgRange)
		{
		    Object obj = null;
			while (itr.hasNext())
			{
			    obj = itr.next();
			    if (obj instanceof PgDiagEvent)
			    {
			        ((PgDiagEvent) obj).setRange(((PgRange) value).getCode());
			    }
			    else if (obj instanceof PgDiagAction)
			    {
			        ((PgDiagAction) obj).setRange(((PgRange) value).getCode());
			    }
				
			}
		}
	}

	/**
	 * @return
	 */
	protected boolean isScopeType()
	{
		return _scopeType;
	}

	/**
	 * Retrieves the data from the specified row position and the column position.
	 * 
	 * @param rowIndex
	 *        The row position.
	 * @param colIndex
	 *        The column position.
	 * @return The data object.
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int,int)
	 */
	@Override
	public Object getValueAt(final int rowIndex, final int colIndex)
	{
		// Indices are not checked, and only column 0 exists in each row.
		Vector row = (Vector)_tableData.elementAt(rowIndex);
		return row.elementAt(colIndex);
	}

	public boolean insertRow(int insertBeforeRow, IPilzTableModelRow principle, int position)
	{
		// Rows cannot be added or removed through this model.
		return false;
	}

	public boolean deleteRow(int index)
	{
		return false;
	}

	public IPilzCellData getDisplayValueAt(int row, int col)
	{

		return null;
	}

	public void setModified(boolean flag)
	{
		// Updates the global dirty flag and always resets the adapter's checked state.
		_isModified = flag;
		DiagnosticsChangedFlag.setDirtyFlagStatus(_isModified);
		DiagnosticManager.instance().getPvisAdapter().setChecked(false);
	}

	public boolean isModified()
	{
		return _isModified;
	}

	public boolean isEditable()
	{
		return true;
	}

	public void beginSortingTransaction()
	{
		// no op
	}

	public void endSortingTransaction()
	{
		// no op
	}

	public void sortByColumn(int column, boolean ascending)
	{
		// no op
	}

	public int getRowCount()
	{
		return _tableData.size();
	}

	public int getColumnCount()
	{
		return _columnData.size();
	}

	public boolean isNewScopeOrResponsibility(Name name)
	{
		// A null name counts as new. Texts "  " and "" give true, while "  " and "A" give false; a
		// name with no languages also gives true.
		if (name == null)
		{
			return true;
		}
		Language[] languages = name.getLanguage();
		for (int i = 0; i < languages.length; i++)
		{
			if (!languages[i].getText().trim().equals(""))
			{
				return false;
			}
		}
		return true;
	}

    public boolean insert(int insertBeforeRow, IPilzTableModelRow principle)
    {
        // Delegates to the three-argument insert with 1.
        return insert(insertBeforeRow, principle, 1);
    }

    public void save()
    {
        // Recomputes both flags from the current row objects, so a row whose object changed in an
        // earlier rename is judged by its present state in later renames.
        int i = 0;

        for(Object temporaryObject : _tableData)
        {
            Vector v = (Vector) temporaryObject;
            Object o = v.get(0);
            if (o instanceof PgRange)
            {
                _isNewScope[i] = isNewScopeOrResponsibility(((PgRange)o).getRange().getName());
                _isScopeModified[i] = !((PgRange)o).isPilzObject();
            }
            else
            {
                _isNewResponsibility[i] = isNewScopeOrResponsibility(((PgResponsibility)o).getResponsibility().getName());
                _isResponsibilityModified[i] = !((PgResponsibility)o).isPilzObject();
            }
            i++;
        }
       
    }
    
    public boolean isScopeModel()
    {
        return _isScopesModel;
    }
	
	/**
	 * Chooser callback that hands the chosen value to the given model's updateAffectedDiagnostics.
	 */
	class ModelActionListener implements ChooserListener
	{

		DiagnosticPredefinedItemBaseTableModel _model;

		public ModelActionListener(DiagnosticPredefinedItemBaseTableModel model)
		{
			this._model = model;
		}

		public void updateSelectedValue(Object obj)
		{
			_model.updateAffectedDiagnostics(obj);
		}
	}

}
