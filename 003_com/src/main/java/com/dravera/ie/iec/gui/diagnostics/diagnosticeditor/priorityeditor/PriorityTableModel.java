/*
 * Supplies the priority editor table with one row per priority from the adapter's full priority
 * list, in the adapter's order. Each row holds a class label (set only on rows 2, 7 and 12), the
 * Integer code and the PgPriority itself. Only column 2 is editable. setPGValueAt applies a name
 * edit to a clone of the row's priority, copies the name across the language set, hands the clone
 * to the adapter and refreshes registered detail views. Blanking a name that diagnostics still use
 * opens a chooser, whose ModelActionListener calls updateAffectedDiagnostics to move those events
 * to the chosen priority.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor;

import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.Priority;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.chooserdialog.BaseChooserDialog;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.chooserdialog.ChooserListener;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.TableConsts;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor.registration.IRegistrar;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgPriority;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class will represent the model for a Priority list. Each row holds the
 * priority class, the priority code and the priority object; only the name
 * column can be edited. Rows can neither be added nor deleted.
 * <p>
 * This class handles the changes over the priority texts.
 * </p>
 */
public class PriorityTableModel extends PilzGenericTableModel implements IRegistrar
{
    /**
	 * serial version id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Detail views added through registerListener; each one is refreshed by notifyListeners after
	 * a name edit is applied.
	 */
	private List _priorityListeners;

    /**
     * Header texts looked up by column index in getColumnName; the three entries match the three
     * columns.
     */
    private static String[] _columnNames =
    { ResUtils.getResString("PRIORITY_CLASS_COLUMN"),
            ResUtils.getResString("PRIORITY_NUMBER_COLUMN"),
            ResUtils.getResString("PRIORITY_NAME_COLUMN") };

    /**
     * Row indices of the Error, Critical and Status Info rows, matching the i == 2, 7 and 12
     * branches of populateTableData; names on these rows cannot be blanked.
     */
    private List _pilzPriorities = new Vector();

    /**
     * Set by setModified; inside setPGValueAt it is true only from the decision to apply an edit
     * until the edit has been applied.
     */
    private boolean _isModified;
    
    /**
     * Element i of this collection becomes table row i.
     */
    private Collection _allItems = new ArrayList();
    
    /**
     * Diagnostic events tied to the priority whose name is being blanked, kept so the chooser
     * callback can reassign them.
     */
    Collection _affectedDiags = new ArrayList();

    private DiagnosticEditorModel _diagEditorModel;

    /**
     * One Vector per row: class label, Integer code, PgPriority.
     */
    private Vector _tableData = new Vector();
    /**
     * Holds the same _tableData three times; only its size is used, and that size is the column
     * count of three.
     */
    private Vector _columnData = new Vector();
    
    /**
     * Cleared only when the chooser reports null, which stops setPGValueAt from applying the blank
     * name; set back to true at the end of every edit.
     */
    private boolean _nameChanged = true;
    
    private Component _container;
    
    private PgPriority _defaultPriority; 
    
    /**
     * Records if a new priority or not (not just the selected one)
     */
    private boolean[] _isNewPriority;
    /**
     * Per-row flag, true once the priority is no longer a Pilz object; rows with false get their
     * old language texts copied before an edit so the mappings can be updated.
     */
    private boolean[] _isPriorityModified;
    

    /**
     * Constructor initializes the table and dataVector.
     */
    public PriorityTableModel(Component container)
    {
        // The base model is created with three columns: class, code and name.
        super(3);
        _container = container;
        _pilzPriorities.add(new Integer(2));
        _pilzPriorities.add(new Integer(7));
        _pilzPriorities.add(new Integer(12));
        _priorityListeners = new Vector();
        
        // Must be loaded before populateTableData, which builds the rows and both per-row flag
        // arrays from it.
        _allItems = DiagnosticManager.instance().getPvisAdapter().getEntirePriorityList();
        // populate data
        populateTableData();
        
        // Needs at least three rows. Later edits put a clone into the row, so this field keeps the
        // object that row 2 held at construction.
        _defaultPriority = (PgPriority)getValueAt(2,2);
    }

    public void setDiagnosticEditorModel(DiagnosticEditorModel model)
    {
        _diagEditorModel = model;
    }

    /*
     * START--------------------IRegistrar methods
     */
    public void registerListener(DiagnosticEditorDetailView listener)
    {
        // A listener that is already registered is not added again, so each view is refreshed only
        // once per change.
        if (!_priorityListeners.contains(listener)) _priorityListeners
                .add(listener);
    }

    /*
     * END-------------------- IRegistrar methods
     */

    protected void setTable(PriorityTable table)
    {
        // The inherited _table field is what saveDataInEditMode uses to find the row being edited.
        _table = table;
    }
    
    /**
     * Update/store this cell value when cell in edit mode.
     * 
     */
    public void saveDataInEditMode()
    {
        // getEditingRow returns -1 when no cell is in edit mode, and then nothing is stored.
        int rowInEditMode = _table.getEditingRow();
        if(rowInEditMode >= 0)
        {
            // Column 2 is the only editable column, so the pending name is read from its editor
            // and committed through setValueAt.
            String newValue = (String)getTable().getCellEditor(rowInEditMode, 2).getCellEditorValue();
            setValueAt(newValue, rowInEditMode, 2);
        }
    }

    /**
     * Initialize table data content
     * 
     */
    private void populateTableData()
    {
        Object[] keys = _allItems.toArray();
        // Both flag arrays get one slot per priority; save indexes them by row, which lines up
        // because rows are never inserted or deleted.
        _isNewPriority = new boolean[keys.length];
        _isPriorityModified = new boolean[keys.length];
        for (int i = 0; i < keys.length; i++)
        {
            Vector row = new Vector();
            PgPriority priority = (PgPriority) keys[i];
            _isNewPriority[i] = isNewPriority(priority);
            // A priority that is not a Pilz object counts as already user-modified, so no language
            // snapshot is taken for it in setPGValueAt.
            _isPriorityModified[i] = ! priority.isPilzObject();
            
            // Only these three rows get a class label; all other rows get an empty string in
            // column 0.
            if (i == 2)
            {
                row.add(ResUtils.getResString("PRIORITY_ERROR_ROW"));
                row.add(new Integer(priority.getCode()));
                row.add(priority);
                _tableData.add(i, row);
            } else if (i == 7)
            {
                row.add(ResUtils.getResString("PRIORITY_CRITICAL_ROW"));
                row.add(new Integer(priority.getCode()));
                row.add(priority);
                _tableData.add(i, row);
            } else if (i == 12)
            {
                row
                        .add(ResUtils
                                .getResString("PRIORITY_STATUS_INFO_ROW"));
                row.add(new Integer(priority.getCode()));
                row.add(priority);
                _tableData.add(i, row);
            } else
            {
                row.add("");
                row.add(new Integer(priority.getCode()));
                row.add(priority);
                _tableData.add(i, row);
            }
        }
        
        // The same row list is added once per column, so getColumnCount reports 3.
        _columnData.add(0, _tableData);
        _columnData.add(1, _tableData);
        _columnData.add(2, _tableData);
    }

    public IPilzCellData getDisplayValueAt(int row, int column)
    {
        return null;
    }

    public Object getValueAt(int row, int column)
    {
        // Reads straight from the row vector; a row or column out of range throws from
        // Vector.elementAt.
        Vector rowVector = (Vector) _tableData.elementAt(row);
        return rowVector.elementAt(column);
    }


    /**
     * Get a list of all the current named priorities, excluding the given one
     * 
     * @param typeToExclude
     * @return Collection
     */
    private Collection getAllCurrentPriorities(PgPriority typeToExclude)
    {
        Collection currentPriorities = new ArrayList();
        PgPriority currentPri;
        // Scans a fixed 15 rows of column 2, skipping priorities whose toString is blank and the
        // excluded one; the result is the list of alternatives offered by the chooser.
        for(int i = 0; i < 15; i++)
        {
            currentPri = (PgPriority)getValueAt(i, 2);
            if(currentPri.toString().trim().length() != 0 && !currentPri.equals(typeToExclude))
            {
                currentPriorities.add(currentPri);
            }   
        }
        return currentPriorities;
    }


    /**
     * Get a list of all the current user-defined priorities.
     * 
     * @return Collection
     */
    public Collection getAllCurrentUserPriorities()
    {
        Collection currentPriorities = new ArrayList();
        PgPriority currentPri;
        // Checks the first USER_PRIORITY_CODES.length rows and keeps those whose name text is not
        // blank.
        for(int i = 0; i < TableConsts.USER_PRIORITY_CODES.length; i++)
        {
            currentPri = (PgPriority)getValueAt(i, 2);
            if(currentPri.toString().trim().length() != 0)
            {
                currentPriorities.add(currentPri);
            }   
        }
        return currentPriorities;
    }
    
    
    
    /**
     * Get the Pilz-defined priority of the class the given priority belongs to.
     * There are 3 possibilities, chosen by the priority code:
     * the Error, the Critical or the Status Info row
     * 
     * @param typeToExclude
     * @return PgPriority
     */
    private PgPriority getDefaultPilzPriority(PgPriority typeToExclude)
    {
        int typeCode = typeToExclude.getCode();
        PgPriority defaultPri = null;
        // The code picks the class row: 0–5 gives Error (row 2), 6–10 gives Critical (row 7), and
        // anything higher gives Status Info (row 12); for example, code 8 returns the priority on
        // row 7.
        if(typeCode <= 5)
        {
            defaultPri = (PgPriority)getValueAt(2, 2);
        }
        else if(typeCode > 5 && typeCode <=10)
        {
            defaultPri = (PgPriority)getValueAt(7, 2);
        }
        else
        {
            defaultPri = (PgPriority)getValueAt(12, 2);
        }
        return defaultPri;
    }


    public void setPGValueAt(Object value, int row, int col)
    {
        boolean showDiagPopup = false;
        // Only the name column passes, so column 0 and 1 values are never cast to PgPriority
        // below.
        if (!isCellEditable(row, col))
            return;
        
        Object oldValue = getValueAt(row, col);
        
        //replace this old value with the altered one
        PgPriority priorityObject = (PgPriority)((PgPriority) oldValue).clone();
        
        // The uncloned object is what diagnostics are associated with, so it is the one used for
        // the lookup and the chooser.
        PgPriority originalPriorityObject = (PgPriority) oldValue;
        String priorityCurrName = (String)value;

        // The comparison uses the untruncated new name.
        String priorityOriginalName = priorityObject.getName();
        
        //if there is no difference in the value, don't do anything.
        if (priorityOriginalName.equals(priorityCurrName))
        {
            // Returns before the row is touched, so re-entering the same name leaves the row and
            // the dirty flag unchanged.
            return;
        }

        ((Vector) _tableData.get(row)).set(2, priorityObject);
                
        // Caps the name at 32 characters, the same limit as the table's LimitedDocument editor.
        if (priorityCurrName.length()>32)
        {
            priorityCurrName = priorityCurrName.substring(0,32);
        }
        
        //If you're un-associating a name from a priority, display a chooser
        //only necessary if there are affected diagnostics.
        if ( priorityOriginalName.trim().length()!=0 && priorityCurrName.trim().length()==0)
        {
            //Don't allow the blanking of a priority which corresponds to a Pilz-defined priority
            if(_pilzPriorities.contains(new Integer(row)))
            {
                // The row keeps the clone stored above, with its original name.
                Pilz_JOptionPane.showMessageDialog(_container, 
                        ResUtils.getResString("PRIORITY_PILZ_TYPE_DELETE_WARNING"), 
                        ResUtils.getResString("PRIORITY_PILZ_TYPE_DELETE_WARNING_TITLE"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Needs setDiagnosticEditorModel to have been called before a name is blanked.
            _affectedDiags = _diagEditorModel.getAssociatedEventsForPriority(originalPriorityObject);
            if (_affectedDiags.size() > 0)
            {
                //since there are affected diagnostics, show a popup
                showDiagPopup = true;
                // The chooser offers every other named priority and, as default, the Pilz priority
                // of the same class; its choice comes back through ModelActionListener.
                new BaseChooserDialog(originalPriorityObject,
                        getAllCurrentPriorities(originalPriorityObject),
                        getDefaultPilzPriority(originalPriorityObject),
                        new ModelActionListener(this));
            }
        }
              
        // _nameChanged is false here only if the chooser listener has already received null; in
        // that case the blank name is not applied.
        if (showDiagPopup)//a chooser popup is showing
        {
            if (_nameChanged) setModified(true);
        } 
        else //just set the priority changed
        {
            setModified(true);
        }
        
        if (isModified())
        {
            //Create an instance of the PvisAdapter interface
            IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();
            
            // The clone of a Pilz-defined priority is converted, so the object in _allItems keeps
            // its Pilz state.
            if (priorityObject.isPilzObject())
            {
                //can't edit pre-defined types so must convert
                priorityObject.convertToUserObject();
            }
            priorityObject.setName(priorityCurrName);
            // Stays null unless the row still held a Pilz priority, so only such rows reach
            // updateMappings.
            Language[] oldPriorityLanguages = null;
            if (! _isPriorityModified[row])
            {
                // Each locale and text is copied into a new Language, so the snapshot holds the
                // values read at this point.
                Language[] oldLanguages = priorityObject.getPriority().getName().getLanguage();
                oldPriorityLanguages = new Language[oldLanguages.length];
                for (int i = 0; i < oldLanguages.length; i++)
                {
                    oldPriorityLanguages[i] = new Language();
                    oldPriorityLanguages[i].setLocale(oldLanguages[i].getLocale());
                    oldPriorityLanguages[i].setText(oldLanguages[i].getText());
                }                    
            }
            // A blank name removes the name element, so isNewPriority reports true for this
            // priority at the next save.
            if(priorityCurrName.trim().length() == 0)
            {
                priorityObject.getPriority().setName(null);
            }
            else if(_isNewPriority[row])
            {
                // A priority with no text in any language has the active language's text forced
                // into every locale of the language set.
                priorityObject.forceCopyLocaleToAll(pvisAdapter.getActiveLanguage(),pvisAdapter.getLanguageSetLocales());
                
            }
            else
            {
                // A priority that already has text copies the active language's text through the
                // non-forcing copy.
                priorityObject.copyLocaleToAll(pvisAdapter.getActiveLanguage(),pvisAdapter.getLanguageSetLocales());
            }
            if (oldPriorityLanguages != null)
            {
                //Update the mappings
                System.out.println("devuser - DiagnosticPredefinedItemBaseTableModel.java: Pilz Pre-defined priority: updating the mappings");
                priorityObject.updateMappings(oldPriorityLanguages,pvisAdapter.getActiveLanguage().getLanguage());
                oldPriorityLanguages = null;
            }
            // The edited clone is handed to the adapter as a user priority whether it came from a
            // Pilz or a user row.
            DiagnosticManager.instance().getPvisAdapter().addToUserPriorities(priorityObject);
            // Listeners are refreshed with the default Error priority, not the edited one.
            notifyListeners(_defaultPriority);
            // setModified(false) also clears the dirty flag, which the last line of the method
            // sets again.
            setModified(false);
        }
        // Reset so the next edit starts with no cancelled chooser.
        _nameChanged = true;
        DiagnosticsChangedFlag.setDirtyFlagStatus(true);
    }

    /**
     * Returns the default priority, taken from the Error row
     * when the model was created.
     */
    public PgPriority getDefaultPriority()
    {
        return _defaultPriority;
    }
    
    
    /**
     * Each call also clears the adapter's checked state, whether modified is true or false.
     */
    public void setModified(boolean modified)
    {
        this._isModified = modified;
        DiagnosticsChangedFlag.setDirtyFlagStatus(modified);
        
        DiagnosticManager.instance().getPvisAdapter().setChecked(false);
    }


    /**
     * This method will notify registered listeners when state changes.
     */
    private void notifyListeners(PgPriority priority)
    {
        DiagnosticEditorDetailView listener;
        // Each view is refreshed with 0 as its first argument.
        Iterator i = _priorityListeners.iterator();
        while (i.hasNext())
        {
            listener = (DiagnosticEditorDetailView) i.next();
            listener.refresh(0, priority);
        }
    }

    public boolean isModified()
    {
        return this._isModified;
    }

    public void updateModel()
    {
        //Senseless for this table

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount()
    {
        return _tableData.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount()
    {
        return _columnData.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int row, int column)
    {
        // Only the name column (2) can be edited; class and code come from the priority and stay
        // read-only.
        if (column == 2)
        {
            return true;
        }
        return false;

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    public String getColumnName(int column)
    {
        return _columnNames[column];
    }



    public boolean insertRow(int rowSize, IPilzTableModelRow rowData, int i)
    {
        return false;
    }

    /**
     * This method does nothing for this class.
     */
    public void beginSortingTransaction()
    {
    }

    private void updateAffectedDiagnostics(Object priority)
    {
        // A null from the chooser leaves every affected diagnostic unchanged and stops
        // setPGValueAt from applying the blank name.
        if (priority == null)
        {
            _nameChanged = false;
            return;
        }
        Iterator i = _affectedDiags.iterator();
        while (i.hasNext())
        {
            //Update each diagnostic event with new (selected) priority
            PgDiagEvent diagEvent = (PgDiagEvent) i.next();
            // Each affected event is moved to the chosen priority's code, so none of them points
            // at the priority being blanked.
            diagEvent.setPriority(((PgPriority)priority).getCode());            
        }
        _nameChanged = true;
    }


    /**
     * This method does nothing for this class.
     */
    public void endSortingTransaction()
    {
    }

    public boolean isEditable()
    {
        return true;
    }

    public void sortByColumn(int column, boolean ascending)
    {

    }

    public boolean deleteRow(int rowIndex)
    {
        return false;
    }

    public boolean insert(int index, IPilzTableModelRow iPilzTableModelRow)
    {
		return false;
    }

    /**
     * Returns true if the priority has no name text in any language.
     */
    public boolean isNewPriority(PgPriority priority)
    {
        // Example: if the name holds two languages whose texts are " " and "", both trim to empty
        // and the method returns true; one text that is not blank makes it false.
        Priority tempPri = priority.getPriority();
        if (tempPri.getName() == null)
        {
            return true;
        } 
        else
        {
            Language temp[] = tempPri.getName().getLanguage();
            for (int j = 0; j < temp.length; j++)
            {
                if (!temp[j].getText().trim().equals(""))
                {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Refreshes the new/modified state of every priority row.
     *
     */
    public void save() 
    {
        // Recomputes both per-row flags from the row's current PgPriority, so after save, edited
        // rows count as user-modified and no longer as new when they have text.
        Iterator it = this._tableData.iterator();
        int index = 0;
        while (it.hasNext())
        {
            Vector v = (Vector)it.next();
            _isNewPriority[index] = isNewPriority((PgPriority)v.get(2));
            _isPriorityModified[index] = ! ((PgPriority)v.get(2)).isPilzObject();
            index++;
        }
    }   
    
    /**
     * Forwards the chooser's selection to the model; an instance is created for each chooser that
     * setPGValueAt opens.
     */
    class ModelActionListener implements ChooserListener
    {
        PriorityTableModel _model;

        public ModelActionListener(PriorityTableModel model)
        {
            _model = model;
        }

        /**
         * Receives the priority chosen in the chooser, or null.
         */
        public void updateSelectedValue(Object priority)
        {
            _model.updateAffectedDiagnostics(priority);
        }
    }


}
