package com.dravera.ie.swing.gui.generictable;

/**
 * <p>Title: PilzUpdateableTableSorter</p>
 * <p>Description: this can be used to wrap in an implementation of
 * IPilzUpdateableTableModel in order to allow the data to be sorted</p>
 *
 */
public class PilzUpdateableTableSorter extends PilzGenericTableSorter implements IPilzUpdateableTableModel
{
  /**
   * Constructor for the PilzUpdateableTableSorter which creates the sorter with the given model
   * @param model the model to be wrapped
   */
  public PilzUpdateableTableSorter(IPilzUpdateableTableModel model)
  {
    super(model);
  }

      /**
       *    Method implemented from  Interface IPilzUpdateableTableModel
       *    chekck if the Tabel is Editable
       */
  @Override
  public boolean isEditable()
  {
    boolean isEditable=false;
    // Each method casts the wrapped model, so this sorter only works when the wrapped model
    // implements IPilzUpdateableTableModel.
    IPilzUpdateableTableModel genModel= (IPilzUpdateableTableModel)model;
    isEditable=genModel.isEditable();
    return isEditable;
  }

    /**
     * Method implemented from  Interface IPilzUpdateableTableModel
     * insert new row into the table
     */
  @Override
public boolean insert(int row,IPilzTableModelRow obj,int numOfRows)
  {
    boolean Inserted=false;
    IPilzUpdateableTableModel genModel=(IPilzUpdateableTableModel)model;
    // The row is handed on as it is, without mapping through indexes, unlike delete, paste and
    // getDisplayValueAt.
    Inserted=genModel.insert(row,obj,numOfRows);
    return Inserted;
  }

      /**
     * Method implemented from  Interface IPilzUpdateableTableModel
     * deletes range of rows from table
     */
  @Override
  public boolean deleteBulk(int[] rows)
  {
    boolean Inserted=false;
    IPilzUpdateableTableModel genModel=(IPilzUpdateableTableModel)model;
    int[] tmpIndexes=new int[rows.length];
    int location=0;
      // Each sorted view row is mapped to its row in the model through indexes; for example, with
      // indexes {2,0,1}, view rows {0,2} become model rows {2,1}.
      for (int idx=tmpIndexes.length-1;idx>=0;idx--){
          location=rows[idx];
          
          tmpIndexes[idx]=indexes[location];
          
      }
        Inserted=genModel.deleteBulk(tmpIndexes);
        return Inserted;
  }

    /**
     * Method implemented from  Interface IPilzUpdateableTableModel
     * paste a row into the table
     */

  @Override
public boolean paste(int row,IPilzTableModelRow obj)
  {
     boolean Inserted=false;
    IPilzUpdateableTableModel genModel=(IPilzUpdateableTableModel)model;
    // The view row is turned into a model row before pasting, so the paste lands on the row the
    // user sees.
    Inserted=genModel.paste(indexes[row],obj);
    return Inserted;
  }
  /**
   * Method implemented from  Interface IPilzUpdateableTableModel
   * set Modified property of the tabel true ot false
   */

  @Override
  public void setModified(boolean modified)
  {
    IPilzUpdateableTableModel genModel=(IPilzUpdateableTableModel)model;
    genModel.setModified(modified);
  }
  /**
   * Method implemented from  Interface IPilzUpdateableTableModel
   * checks if the property Modified  of the tabel is true or false
   */

  @Override
  public boolean isModified()
  {
    boolean isModified=false;
    IPilzUpdateableTableModel genModel=(IPilzUpdateableTableModel)model;
    isModified=genModel.isModified();
    return isModified;
  }
    /**
     * Method implemented from  Interface IPilzUpdateableTableModel
     * deletes a row from table
     */

      @Override
    public boolean delete(int index)
  {
      boolean deleted=false;
      IPilzUpdateableTableModel genModel=(IPilzUpdateableTableModel)model;
      // The view index is mapped to the model row, so deleting row 0 of a sorted view removes the
      // row shown first.
      deleted = genModel.delete(indexes[index]);
      return deleted;
  }

  @Override
  public PilzCellData getDisplayValueAt(int row,int col)
   {
   PilzCellData cell = null;
   IPilzUpdateableTableModel genModel= (IPilzUpdateableTableModel)model;
   // The display value is read from the model row behind this sorted view row.
   cell = genModel.getDisplayValueAt(indexes[row],col);
   return cell;
   }
}
