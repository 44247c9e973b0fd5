package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table;

import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.Name;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.chooserdialog.BaseChooserDialog;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.chooserdialog.ChooserListener;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.NameWarningDialog;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor.registration.IRegistrar;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Table model for user-defined scopes and responsibilities
 */
public class DiagnosticUserDefinedItemBaseTableModel extends PilzGenericTableModel implements IRegistrar {

	/** Serial version UID. */
	private static final long serialVersionUID = -3643248636245464327L;
	
	private Collection _readOnlyRows;
	private Collection _allItems;
	private Collection _detailsListeners;
	
	private Vector _tableData = new Vector();
	private Vector _columnData = new Vector();
	
	private Collection _affectedDiags = new ArrayList();
	
	private DiagnosticEditorModel _diagEditorModel;

	private boolean _scopeType;
	private boolean _isModified;
	private boolean _nameChanged = true;

	/** Reference to the table that uses this tablemodel */
	private DiagnosticUserDefinedItemBaseTable _table = null;

	/** Variable for check whether in table displayed scopes or responsibilities*/
	private boolean _isScopesModel = false;
	/**
	 * Per row: whether the scope or responsibility has no localized name text yet
	 */
	private boolean[] _isNewScope;
	private boolean[] _isNewResponsibility;
	
	
	public DiagnosticUserDefinedItemBaseTableModel(Collection allItems, boolean isScopes)
	{
		super(2);
		_allItems = allItems;
		_detailsListeners = new ArrayList();
		_isScopesModel = isScopes;
		loadModelData();
	}
	
	public DiagnosticUserDefinedItemBaseTableModel(Collection allItems)
	{
		super(2);
		_allItems = allItems;
		_detailsListeners = new ArrayList();
		loadModelData();
	}
	
	private void loadModelData()
	{
		populateTableData();
	}

	/**
	 * Initiates the data in the table
	 */
	private void populateTableData()
	{		
		Iterator iter = _allItems.iterator();
		int i=0;

		while(iter.hasNext())
		{
			Vector row = new Vector();
			Object obj = iter.next();
			if(obj instanceof PgRange)
			{
				// The flag array is sized on the first item. Each array is created only if the
				// first item is of its type, so the collection must hold only one kind.
				if(i==0)
					_isNewScope = new boolean[_allItems.size()];
				row.add((PgRange) obj);
				_isNewScope[i] = isNewScopeOrResponsibility(((PgRange)obj).getRange().getName());
				// _scopeType ends up reflecting the last item. With a single-kind collection this
				// decides whether edits are saved as scopes or as responsibilities.
				_scopeType = true;
			}
			else
			{
				// The flag array is sized on the first item. Each array is created only if the
				// first item is of its type, so the collection must hold only one kind.
				if(i==0)
					_isNewResponsibility = new boolean[_allItems.size()];
				row.add((PgResponsibility) obj);
				_isNewResponsibility[i] = isNewScopeOrResponsibility(((PgResponsibility)obj).getResponsibility().getName());
				_scopeType = false;
			}
			_tableData.add(i,row);
			i++;
		}
		// The whole row vector is added as one entry, so getColumnCount returns 1 whenever the
		// model is built.
		_columnData.add(_tableData);
	}
	
	protected void setTable(DiagnosticUserDefinedItemBaseTable table)
	{
		_table = table;
	}

	/**
	 * Edits the table
	 * 
	 * @param newData value of the edited Table-Cell
	 */
	public void setPGValueAt(Object newData, int row, int column) 
	{
		if(!isCellEditable(row, column))
			return;

		String newName = newData.toString();
		Object oldData = getValueAt(row, column);
		if(_scopeType)
			saveScopeData(newName, oldData, row);
		else
			saveResponsibilityData(newName, oldData, row);
		//Flag fr geaendert Dirty-Flag setzen
		_nameChanged = true;
		DiagnosticsChangedFlag.setDirtyFlagStatus(true);
	}

	/**
	 * Saves data of responsibilities
	 * Displays dialog when some of the edited responsibilities are used by any of actions target system, or actions itself
	 * Displays dialog when responsibility-name larger than recommended 
	 * Sets default standard scope if edited responsibilitiy deleted 
	 */
	private void saveResponsibilityData(String newName, Object oldData, int row) 
	{
		boolean showModal = false;
		// The edit is applied to a clone placed in the row, so the chooser and the usage lookup
		// still work on the unchanged original.
		PgResponsibility pr = (PgResponsibility)((PgResponsibility)oldData).clone();
		PgResponsibility old = (PgResponsibility) oldData;
		String preName = pr.getName();
	
		//preName und newData sind gleich --> keine Aenderung --> returnen
		if(preName.equals(newName))
			return;

		((Vector)_tableData.get(row)).set(0, pr);

		// Names are cut to 32 characters before the length warning and the save, so a 40-character
		// entry is stored as its first 32 characters.
		if (newName.length() > 32) newName = newName.substring(0,32);
		
		// The warning shows for trimmed names over 20 characters, unless the dialog for kind 1
		// (responsibilities) has been set to hide. The name is still accepted.
		if( (newName.trim().length() > 20) && (!NameWarningDialog.shouldHideDialog(1)))
		{
			NameWarningDialog dialog = new NameWarningDialog(ResUtils.getResString("LONG_RESPONSIBILITY_NAME"),1);
			dialog.setVisible(true);
		}

		//Wenn der neue Text der Zelle "" ist wurde die Scope geloescht --> Standard Scope einsetzen
		if(preName.trim().length() != 0 && newName.trim().length() == 0)
		{
			//Pruefen ob die Scope gerade benutzt wird
			_affectedDiags=_diagEditorModel.getAssociatedActionsForResponsibility(old);
			// Clearing a name that actions still use opens a chooser so those actions can be moved
			// to another responsibility. The chooser excludes the one being cleared.
			if(_affectedDiags.size() > 0)
			{
				showModal = true;
				new BaseChooserDialog(old, getAllCurrentResponsibilities(old),null, new ModelActionListener(this));		
			}
		}

		// When a chooser dialog was opened, the save goes ahead only if _nameChanged is still set.
		// The chooser listener clears it when no replacement is selected. Otherwise every changed
		// name is saved.
		if(showModal)
		{
			if(_nameChanged)
				setModified(true);
		}
		else
			setModified(true);
		
		if(isModified())
		{
			if(pr.isPilzObject())
				pr.convertToUserObject();
			pr.setName(newName);
			IPvisAdapter pvis = DiagnosticManager.instance().getPvisAdapter();
			// An empty name clears the localized name object. An entry with no text in any
			// language gets the new name forced into all locales. Otherwise copyLocaleToAll is
			// used.
			if(newName.trim().length() == 0)
			{				
				pr.getResponsibility().setName(null);
			}
			else if(_isNewResponsibility[row])
			{				
				pr.forceCopyLocaleToAll(pvis.getActiveLanguage(), pvis.getLanguageSetLocales());
			}
			else
			{				
				pr.copyLocaleToAll(pvis.getActiveLanguage(), pvis.getLanguageSetLocales());
			}

			DiagnosticManager.instance().getPvisAdapter().addToUserResponsibilities(pr);
			// Resets the modified flag after the save. setModified(false) also sets the global
			// dirty flag to false, and setPGValueAt sets it back afterwards.
			setModified(false);
		}
		//Listener benachrichtigen
		notifyListeners(2);
		return;
	}

	/** Implicitly saves the value currently being edited in the table */
	public void saveDataInEditMode(){
		
		// A negative row means no cell is being edited, so there is nothing to save.
		int editingRow = _table.getEditingRow();
		if(editingRow>=0)
	   	{
			Object oldData = getValueAt(editingRow, 0);
			String newName =(String)(getTable().getCellEditor(editingRow, 0)).getCellEditorValue();
			if(_scopeType)
				saveScopeData(newName, oldData, editingRow);
			else
				saveResponsibilityData(newName, oldData, editingRow);
			DiagnosticsChangedFlag.setDirtyFlagStatus(true);
	   	}
	}
	/**
	 * Saves data of scopes
	 * Displays dialog when some of the edited scopes are used by any of actions target system, or actions itself
	 * Displays dialog when scope-name larger than recommended 
	 * Sets default standard scope if edited scope deleted 
	 */
	private void saveScopeData(String newName, Object oldData, int row) 
	{
		boolean showModal = false;
		// The edit is applied to a clone placed in the row, so the chooser and the usage lookup
		// still work on the unchanged original.
		PgRange range = (PgRange)((PgRange)oldData).clone();
		PgRange old = (PgRange) oldData;
		String preName = range.getName();
	
		//preName und newData sind gleich --> keine Aenderung --> returnen
		if(preName.equals(newName))
			return;

		((Vector)_tableData.get(row)).set(0, range);

		// Names are cut to 32 characters before the length warning and the save, so a 40-character
		// entry is stored as its first 32 characters.
		if (newName.length() > 32) newName = newName.substring(0,32);
		
		// Kind 0 selects the scope variant of the warning dialog and its hide setting. A name over
		// 20 characters is still accepted.
		if( (newName.trim().length() > 20) && (!NameWarningDialog.shouldHideDialog(0)) )
		{
			NameWarningDialog dialog = new NameWarningDialog(ResUtils.getResString("LONG_SCOPE_NAME"),0);
			dialog.setVisible(true);
		}

		//Wenn der neue Text der Zelle "" ist wurde die Scope geloescht --> Standard Scope einsetzen
		if(preName.trim().length() != 0 && newName.trim().length() == 0)
		{
			//Pruefen ob die Scope gerade benutzt wird
			_affectedDiags=_diagEditorModel.getAssociatedEventsActionsForScope(old);
			// Clearing a name that events or actions still use opens a chooser so they can be
			// moved to another scope. The chooser excludes the one being cleared.
			if(_affectedDiags.size() > 0)
			{
				showModal = true;
				new BaseChooserDialog(old, getAllCurrentScopes(old),null, new ModelActionListener(this));		
			}
		}

		// When a chooser dialog was opened, the save goes ahead only if _nameChanged is still set.
		// The chooser listener clears it when no replacement is selected. Otherwise every changed
		// name is saved.
		if(showModal)
		{
			if(_nameChanged)
				setModified(true);
		}
		else
			setModified(true);
		
		if(isModified())
		{
			if(range.isPilzObject())
				range.convertToUserObject();
			range.setName(newName);
			IPvisAdapter pvis = DiagnosticManager.instance().getPvisAdapter();
			// An empty name clears the localized name object. An entry with no text in any
			// language gets the new name forced into all locales. Otherwise copyLocaleToAll is
			// used.
			if(newName.trim().length() == 0)
			{				
				range.getRange().setName(null);
			}
			else if(_isNewScope[row])
			{				
				range.forceCopyLocaleToAll(pvis.getActiveLanguage(), pvis.getLanguageSetLocales());
			}
			else
			{				
				range.copyLocaleToAll(pvis.getActiveLanguage(), pvis.getLanguageSetLocales());
			}

			DiagnosticManager.instance().getPvisAdapter().addToUserRanges(range);
			// Resets the modified flag after the save. setModified(false) also sets the global
			// dirty flag to false, and setPGValueAt sets it back afterwards.
			setModified(false);
		}
		//Listener benachrichtigen
		notifyListeners(1);
		
	}

	/**
	 * Gets all current scopes except the delivered one
	 * @param _pilzscope 
	 * @return Collection with all scopes except from delivered scopes
	 */
	private Collection getAllCurrentScopes(PgRange _pilzscope) {
		IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();
		Iterator iter = pvisAdapter.getPilzRangeList();
		Collection allScopes = new ArrayList();
		PgRange scope = null;

		//PilzStandardScopes
		while(iter.hasNext())
		{
			scope = (PgRange) iter.next();
			if(scope.toString().trim().length() != 0)
				if( !scope.equals(_pilzscope) )
					allScopes.add(scope);
		}
		scope = null;
		iter = null;
		iter = pvisAdapter.getUserRangeList();

		//userScopes
		while(iter.hasNext())
		{
			scope = (PgRange) iter.next();
			if(scope.toString().trim().length() != 0)
				if( !scope.equals(_pilzscope) )
					allScopes.add(scope);
		}
		scope = null;
		iter = null;
		pvisAdapter = null;

		return allScopes;
	}

	/**
	 * Gets number of read-only rows
	 * @return _readOnlyRows.size
	 */
	public int getNumberOfPilzRows() {
		// Every row is editable when no read-only rows have been assigned.
		return _readOnlyRows == null ? 0 : _readOnlyRows.size();
	}

	/**
	 * Gets name of column table
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 * @return String name of column
	 */
	public String getColumnName(int num) 
	{
		if(_isScopesModel)
			return ResUtils.getResString("USER_SCOPES_BASE_TABLE_MODEL_COLUMN");
		else
			return ResUtils.getResString("USER_RESPONSIBILITIES_BASE_TABLE_MODEL_COLUMN");
	}

	/**
	 * Gets all current responsibilities except of the one delivered responsibility
	 * @param _pilzresponsibility 
	 * @return Collection with responsibility-list 
	 */
	private Collection getAllCurrentResponsibilities(PgResponsibility _pilzresponsibility) {
		IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();
		Iterator iter = pvisAdapter.getPilzResponsibilityList();
		Collection allResponsibility= new ArrayList();
		PgResponsibility resp = null;
		
		while(iter.hasNext())
		{
			resp = (PgResponsibility) iter.next();
			if(resp.toString().trim().length() != 0)
				if( !resp.equals(_pilzresponsibility) )
					allResponsibility.add(resp);
		}
		resp = null;
		iter = null;
		iter = pvisAdapter.getUserResponsibilityList();
		while(iter.hasNext())
		{
			resp = (PgResponsibility) iter.next();
			if(resp.toString().trim().length() != 0)
				if( !resp.equals(_pilzresponsibility) )
				allResponsibility.add(resp);
		}
		resp = null;
		iter = null;
		pvisAdapter = null;
		return allResponsibility;
	}

	

	public void setDiagnosticEditorModel(DiagnosticEditorModel diagEditorModel)
	{
		_diagEditorModel = diagEditorModel;
	}

	/**
	 * Checks whether cell is editable
	 * @param row Row index
	 * @param column Column index
	 * @return boolean, always true
	 */
	public boolean isCellEditable(int row, int column) 
	{			
		return true;
	}

	/**
	 * Duplicate registrations are ignored, so each view is refreshed once per change.
	 */
	public void registerListener(DiagnosticEditorDetailView listener) {
			if(!_detailsListeners.contains(listener))
				_detailsListeners.add(listener);
		}

	/**
	 * Lets all listeners know that values have changed
	 * @param type type of listener (responsibility or scope)
	 */
	private void notifyListeners(int type)
	{
		Iterator iter = _detailsListeners.iterator();
		DiagnosticEditorDetailView deview = null;
		while(iter.hasNext())
		{
			deview = (DiagnosticEditorDetailView) iter.next();
			deview.refresh(type,null);
		}
		deview = null;
	}

	/**
	 * Lets events and actions know that scope/responsibilty has changed
	 * @param selectedValue new scope/responsibility
	 */
	private void updateAffectedDiagnostics(Object selectedValue) {
		Iterator i = null;

		if(selectedValue==null)
		{
			_nameChanged = false;
			return;
		}
		else
			_nameChanged = true;

		i = _affectedDiags.iterator();

		if(selectedValue instanceof PgResponsibility)
		{
			while(i.hasNext())
				((PgDiagAction)i.next()).setResponsibility(((PgResponsibility) selectedValue).getCode());
		}
		else if(selectedValue instanceof PgRange)
		{
			while(i.hasNext())
			{
				Object obj = i.next();
				if(obj instanceof PgDiagEvent)
					((PgDiagEvent) obj).setRange(((PgRange) selectedValue).getCode());
				else if(obj instanceof PgDiagAction)
					((PgDiagAction) obj).setRange(((PgRange) selectedValue).getCode());
			}
		}
		i = null;
		selectedValue = null;
	}
	/**
	 * Returns true if table-displayed objects are scopen, false if they are responsibilities
	 * @return boolean scope or not
	 */
	protected boolean isScopeType()
	{
		return _scopeType;
	}

	/**
	 *@param row Row Index
	 *@param column Column Index
	 *@return Object in table cell
	 */
	public Object getValueAt(int row, int column) 
	{		
		Vector rowData = (Vector) (_tableData.elementAt(row));
		return rowData.elementAt(column);			
	}

	/**
	 * Checks whether row in table can be inserted, always false
	 * @return boolean, always false
	 */
	public boolean insertRow(int index, IPilzTableModelRow objectToInsert, int size) {
		return false;
	}

	/**
	 * Checks whether row in table can be deleted, always false
	 * @return boolean, always false
	 */
	public boolean deleteRow(int row) {
		return false;
	}

	public IPilzCellData getDisplayValueAt(int number, int number2) {
		return null;
	}

	/**
	 * Sets table-modification status
	 * @param modifiedStatus New modification status
	 * Sets also DiagnosticChangedFlag dirty status
	 */
	public void setModified(boolean modifiedStatus) {
		_isModified = modifiedStatus;
		DiagnosticsChangedFlag.setDirtyFlagStatus(modifiedStatus);
		/* Mark the adapter data as unchecked */
		DiagnosticManager.instance().getPvisAdapter().setChecked(false);

	}
	/**
	 * Checks whether table is modified or not
	 *@return boolean _isModified
	 */
	public boolean isModified() {
		return _isModified;
	}

	/**
	 * Return true
	 */
	public boolean isEditable() {
		return true;
	}

	/** 
	 * This method is needed to interact with <code>PilzGenericTableModel</code>.
	 * This method is not used for this table.
	 */
	public void beginSortingTransaction() {
		//Dummy method
	}

	/** 
	 * This method is needed to interact with <code>PilzGenericTableModel</code>.
	 * This method is not used for this table.
	 */
	public void endSortingTransaction() {
		//Dummy method
	}

	/** 
	 * This method is needed to interact with <code>PilzGenericTableModel</code>.
	 * This method is not used for this table.
	 */
	public void sortByColumn(int someInt, boolean someBool) {
		//Dummy method
	}

	/**
	 * Gets number of rows in table
	 * @return _tableData.size
	 */
	public int getRowCount() {
		return _tableData.size();
	}
		
	/**
	 * Gets number of columns in table
	 * @return _columnData.size
	 */
	public int getColumnCount() {
		return _columnData.size();
	}

	/**
	 * Returns true when the name is null, has no languages, or every language text is blank. For
	 * example, texts "" and "  " give true, while any non-blank text gives false.
	 */
	public boolean isNewScopeOrResponsibility(Name name)
	{
		if(name==null)
			return true;
		Language[] languages = name.getLanguage();
		for (int i = 0; i < languages.length; i++) {
			if (languages[i].getText().trim().equals(""))
				continue;
			return false;
		}
		return true;
	}
	
	/**
	 * Recomputes the per-row "new" flags after a save, so later edits of rows that now have text
	 * use copyLocaleToAll instead of the forced copy.
	 */
	public void save() {
		
		int i = 0;
		for (Vector v : (Vector<Vector>)_tableData) {
			Object o = v.get(0);
			if (o instanceof PgRange) {

				_isNewScope[i] = isNewScopeOrResponsibility(((PgRange)o).getRange().getName());

			} else {

				_isNewResponsibility[i] = isNewScopeOrResponsibility(((PgResponsibility)o).getResponsibility().getName());

			}
			i++;
		}
		
	}

	public boolean insert(int someInt, IPilzTableModelRow objectToInsert) {
		return insert(someInt, objectToInsert, 1);
	}
	
	//internal class which implements the ChooserListener Interface
	class ModelActionListener implements ChooserListener {
		
		DiagnosticUserDefinedItemBaseTableModel _model;
	
		public ModelActionListener(DiagnosticUserDefinedItemBaseTableModel model){
			_model = model;
		}

		public void updateSelectedValue(Object selValue) {
			
			_model.updateAffectedDiagnostics(selValue);			
		}
	}
}
