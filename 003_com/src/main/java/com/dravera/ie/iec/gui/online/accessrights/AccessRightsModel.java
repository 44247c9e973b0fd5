package com.dravera.ie.iec.gui.online.accessrights;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzBooleanCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * <P>
 * Class Description:
 * <BR>This class holds all the data necessary to model the user access
 * <BR>rights of the users for each of the tasks.
 * <BR>
 * </P>
 * <P>
 * Responsibilities:
 * <LI> To present the relevant data via the method getDisplayValueAt
 *            from the arbitrary data stored by this class.
 * </P>
 * 
 */
public class AccessRightsModel extends PilzGenericTableModel
{
      private List _userList;
      private boolean _modified=false;
      private String[] _taskNames;
      /**
       * Constructor.
       */
      public AccessRightsModel()
      {
            super(4);
            _userList = new ArrayList();
            _taskNames=new String[AccessRightsConstants.NUMBER_OF_TASKS];
            for(int i=0;i<_taskNames.length;i++)
                  _taskNames[i]=" "+ResUtils.getResString("ACCESS_RIGHTS_TASKNAME"+i);
      }

      /**
       * @return boolean false as deleting is not allowed on this table.
       * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#deleteRow(int)
       */
      public boolean deleteRow(int rowIndex)
      {
            return false;
      }

      /**
       * @param rowIndex
       * @return row AccessRow
       */
      public AccessRow getRow(int rowIndex)
      {
            return (AccessRow) _userList.get(rowIndex);
      }

      /**
       * Returns the data to be displayed.
       * 
       * @param row int
       * @param col int
       * @return IPilzCellData
       * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#getDisplayValueAt(int, int)
       */
      public IPilzCellData getDisplayValueAt(int row, int col)
      {
            PilzCellData cellData;
            switch(col)
            {
                  case 0:
                        cellData = new PilzStringCellData(getRow(row).getTask());
                        break;

                  case 1:
                        cellData = new PilzBooleanCellData(getRow(row).isAdminAllowed());
                        break;

                  case 2:
                        cellData = new PilzBooleanCellData(getRow(row).isUser1Allowed());
                        break;

                  case 3:
                        cellData = new PilzBooleanCellData(getRow(row).isUser2Allowed());
                        break;

                  default:
                        cellData = new PilzBooleanCellData(false);
            }
            return cellData;
      }


      /**
       * Insert a row at a specific index also calling the fireTableRowsInserted
       * event.
       * 
       * @param index int 
       * @param row IPilzTableModelRow
       * @param noOfRows int 
       * @return boolean true if successful
       * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#insertRow(int, com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow, int)
       */
      public boolean insertRow(int index, IPilzTableModelRow row, int noOfRows)
      {
            boolean ok = true;
            int newRows = noOfRows;
            for(int i=0;i<noOfRows;i++)
            {
                  ok = insert(index, row);
                  if (!ok) --newRows;
            }

            if (newRows > 0)
            {
                  // put the new rows in the table
                  fireTableRowsInserted(index, index + newRows - 1);
            }
            setModified(true);
            return ok;
      }

      public boolean insert(int index, IPilzTableModelRow row)
      {
            AccessRow user=new AccessRow(); 
            
            if (row != null)
            {
                  int col = 0;
                  Enumeration en = row.elements();
                  while (en.hasMoreElements())
                  {
                        Object obj = en.nextElement();
                        switch (col++)
                        {
                              case 0 :
                                    user.setTask((String) obj);
                                    break;
                              case 1 :
                                    break;
                              case 2 :
                                    user.setUser1Allowed((Boolean) obj);
                                    break;
                              case 3 :
                                    user.setUser2Allowed((Boolean) obj);
                                    break;
                        }
                  }            
            }
            _userList.add(index,user);
            return true;
      }

      /**
       * <br>
       * Table data is initialized here with all tasks allowed,
       * using insertRow to store this data.
       * <br>
       */
      public void populateList()
      {
            AccessRow user=new AccessRow();

            _userList.removeAll(_userList);
            for(int i=0;i<_taskNames.length;i++)
            {
                  user.setTask(_taskNames[i]);
                  user.setUser1Allowed(true);
                  user.setUser2Allowed(true);
                  insertRow( i, user,1);
            }
      }

      /**
       * Reset the table to default values.
       */
      public void clearList()
      {
            for(int i=0;i<_taskNames.length;i++)
            {
                  AccessRow user=getRow(i);
                  user.setUser1Allowed(true);
                  user.setUser2Allowed(true);
            }
            fireTableRowsUpdated(0,_taskNames.length);
      }
      
      /**
       * Sets the data which is to be displayed. The value passes via the PilzCellData
       * object.
       * 
       * @param value Object
       * @param row int
       * @param col int
       * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#setPGValueAt(java.lang.Object, int, int)
       */
      public void setPGValueAt(Object value, int row, int column)
      {
            if(column == 0 || column == 1)
            {
                  return;
            }

            IPilzCellData rowData=getDisplayValueAt(row,column);
            boolean oldValue=((Boolean)rowData.getValue()).booleanValue();
            boolean changed=((Boolean)( (PilzBooleanCellData)value).getValue()).booleanValue();
            // no change? nothing will be done
            if(oldValue==changed)
                  return;
            
            // get the row from the list
            AccessRow userline =getRow(row);
            // update the data
             
            switch(column)
                  {
                  case 2:
                        userline.setUser1Allowed(changed);
                        setModified(true);
                        fireTableCellUpdated(row,column);
                        break;
                  case 3:
                        userline.setUser2Allowed(changed);
                        setModified(true);
                        fireTableCellUpdated(row,column);
                        break;
      }
      }

      /**
       * Returns whether this list can be edited. true is returned. 
       * 
       * @return boolean
       * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#isEditable()
       */
      public boolean isEditable()
      {
            return true;
      }
      
      /**
       * Note the modified status of the table.
       * @return true when modified
       */
      public boolean isModified()
      {
            return _modified;
      }
      
      
      public void setModified(boolean aModified)
      {
            _modified=aModified;
      }

      /**
       * Returns the cell editable status. The task name column cannot be
       * edited, all others may be.
       * 
       * @param rowIndex int 
       * @param columnIndex  int
       * @return boolean true allowed/false otherwise
       * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#isCellEditable(int, int)
       */
      public final boolean isCellEditable(int rowIndex, int columnIndex)
      {
            if(columnIndex==0) return false;  
            return true;
      }

      /**
       * Returns the no. of rows of the table
       * 
       * @return int
       * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#getRowCount()
       */
      public int getRowCount()
      {
            return _userList.size();
      }

      /**
       * Set list
       * 
       * @param list
       */
      public void setModelData(List list)
      {
            _userList = list;
      }

      /**
       * Get list
       * 
       * @return List
       */
      public List getModelData()
      {
            return _userList;
      }

      /**
       * Populates the model with the permission lists.
       * @param list1 String
       * @param list2 String
       */
      public void fillModel(String list1, String list2 )
      {
            _userList.removeAll(_userList);
            for(int i=0;i<_taskNames.length;i++)
            {
                  AccessRow user = new AccessRow();
                  user.setTask(_taskNames[i]);
                  
                  if(i>=list1.length())
                        user.setUser1Allowed(true);
                  else
                        user.setUser1Allowed(list1.charAt(i)=='0'?true:false);

                  if(i>=list2.length())
                        user.setUser2Allowed(true);
                  else
                        user.setUser2Allowed(list2.charAt(i)=='0'?true:false);

                  insertRow( i, user,1);
            }
      }
}
