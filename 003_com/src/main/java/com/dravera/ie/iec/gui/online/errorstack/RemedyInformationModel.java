package com.dravera.ie.iec.gui.online.errorstack;

import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.middletiermodel.IRemedyRow;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.util.List;

/**
 * Read-only table model of the remedy rows for one error; the column IDs below are also the model
 * column indexes.
 */
class  RemedyInformationModel extends  PilzGenericTableModel {
    public static int NumberId = 0;
    public static int ActionTextId = 1;
    public static int ResponsibilityId = 2;
    public static int LocationId = 3;
    public static int DeviceNameId = 4;
    public static int EquipentId = 5;
    
    /** The count of columns in this table model. */
    private static int COLUMN_COUNT = 6;
    private List _rowList;
    private PGApplicationDefaults _appDefaults;
    
    public RemedyInformationModel( int rowNum) {
        
        // The remedy list is fetched once here; later changes to the error stack are not
        // reflected.
        super( COLUMN_COUNT);
        _rowList = IApp.singleton.getInstance().GetPssInstance().getRemedyList(rowNum).getRemedyRowList();
        _appDefaults = PGApplicationDefaults.getSoleInstance();
    }
    
    /**
     * Returns the display value at the given cell position. The object's data
     * will be wrapped by an IPilzCellData, which will decide how it will be
     * displayed.
     *
     * @param rowIndex the row index of the position of the cell of interest
     * @param columnIndex the column index of the position of the cell of
     * interest
     *
     * @return the value at the cell position
     */
    public IPilzCellData getDisplayValueAt( int rowIndex, int columnIndex)
    {
        // rowIndex must be within 0 to getRowCount() - 1, or the list lookup throws.
        IRemedyRow rowobject = ( IRemedyRow) _rowList.get( rowIndex);
        IPilzCellData dataObjectWrapper = null;
  
        if (  columnIndex == NumberId )
        {
            // The leading space inserts a small gap between the cell border and the text; the
            // action text column gets none because its renderer adds its own border.
            dataObjectWrapper =  new PilzStringCellData(" " +rowobject.getSequenceNumber());
        }
        else if (  columnIndex == ActionTextId)
        {
            dataObjectWrapper =  new PilzStringCellData(rowobject.getActionText());
        }
        else if (  columnIndex == ResponsibilityId)
        {
            dataObjectWrapper =  new PilzStringCellData(" " + rowobject.getResponsibility());
        }
        else if (  columnIndex == LocationId)
        {
            dataObjectWrapper =  new PilzStringCellData(" " + rowobject.getLocation());
        }
        else if (  columnIndex == DeviceNameId)
        {
            dataObjectWrapper =  new PilzStringCellData(" " + rowobject.getDeviceName());
        }
        else if (  columnIndex == EquipentId)
        {
            dataObjectWrapper =  new PilzStringCellData(" " + rowobject.getEquipmentID());
        }
        // A column index outside 0 to 5 returns null.
        return dataObjectWrapper;
     }
    
    /**
     * Returns false. This model is not editable.
     *
     * @param rowIndex the row whose value is to be queried
     * @param columnIndex the column whose value is to be queried
     *
     * @return false
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
         return false;
    }
    
    /**
     * Returns <code>String.class</code> regardless of <code>colIndex</code>
     *
     * @param colIndex the column index
     *
     * @return <code>String.class</code>
     */
    public Class getColumnClass(int colIndex)
    {
        return String.class;
    }
    
    /**
     * Returns false. This model is not editable.
     *
     * @return false
     */
    public boolean isEditable()
    {
        return false;
    }
    
    // Ignore. Model cannot be changed.
    public void setEditable(boolean editable)
    {
    }
    
    /**
     * Returns false. This model is not modified.
     *
     * @return false
     */
    public boolean isModified()
    {
        return false;
    }
    
    // Ignore. Model is unmodifiable.
    public void setModified(boolean modified)
    {
    }
    
    /**
     * Rows are not exposed as IPilzTableModelRow objects; callers get null for any row.
     */
    public IPilzTableModelRow getRow(int row)
    {
        return null;
    }
    
    public int getColumnCount()
    {
        return COLUMN_COUNT;
    }
    
    /**
     * Returns the row count of this model.
     *
     * @return the row count of this model
     */
    public int getRowCount()
    {
        // The row count follows the list taken at construction.
        return _rowList.size();
    }
    
    /**
     * Ignored because the model is read-only.
     */
    public void setPGValueAt(Object aValue, int rowIndex, int columnIndex)
    {
    }
    
    /**
     * Does nothing. Rows cannot be inserted into this model.
     *
     * @return false
     */
    public boolean insert(int rowIndex, IPilzTableModelRow newRow)
    {
        return false;
    }
    
    /**
     * Does nothing. Rows cannot be inserted into this model.
     *
     * @return false
     */
    public boolean insertRow(int rowIndex, IPilzTableModelRow newRow, int context)
    {
        return false;
       
    }
    
    /**
     * Does nothing. Rows cannot be deleted from this model.
     *
     * @return false
     */
    public boolean deleteRow(int rowIndex)
    {
        return false;
    }
}
