/*
 * Table model with a fixed number of rows and five columns: address, RLO, operand, accumulator and
 * auxiliary accumulator. The column titles come from resource strings. Cell text and cell colors
 * are kept in separate arrays of equal size, set at construction. Values are stored as strings,
 * and colors are set and read through a separate pair of methods.
 */
package com.dravera.ie.iec.gui.editor.codeblock.il.powerflow;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.online.powerflow.ColorPowerFlowModel;

import java.awt.Color;

import javax.swing.table.AbstractTableModel;

public class PowerFlowTableModel extends AbstractTableModel implements ColorPowerFlowModel
{
// ////////////////////////////////////////////////////////////////////////////
// Member variable section

   private final String          _IndAddr   = PilzResourceManager.instance().getResourceString(
                                               "PG_PF_IND_ADDR");
   private final String          _Rlo       = PilzResourceManager.instance().getResourceString(
                                               "PG_PF_RLO");
   private final String          _Operand   = PilzResourceManager.instance().getResourceString(
                                               "PG_PF_OPERAND");
   private final String          _Acc       = PilzResourceManager.instance().getResourceString(
                                               "PG_PF_ACC");

   private final String          _AuxAcc    = PilzResourceManager.instance().getResourceString(
                                               "PG_PF_AUX_ACC");

   /**
    * Column order here must match the *_COL constants below, which index both the data and color
    * arrays.
    */
   private final String          _names[]  = {

   _IndAddr, _Rlo, _Operand, _Acc, _AuxAcc                };

   private String                _data[][];

   public static final short     ADDR_COL   = 0;

   public static final short     RLO_COL    = 1;

   public static final short     OPER_COL   = 2;

   public static final short     ACC_COL    = 3;

   public static final short     AUXA_COL   = 4;

   /**
    * Colors are kept apart from the text, so clearing the table does not change them.
    */
   private Color[][]             _colorModel;

   private int                   _tableLength;

// ////////////////////////////////////////////////////////////////////////////
// Constructor section

   public PowerFlowTableModel(int size)
   {
      super();
      _data = new String[size][5];

      _colorModel = new Color[size][5];
      _tableLength = size;
   }

// ////////////////////////////////////////////////////////////////////////////
// Method section

   public void clearTable()
   {
      // Replaces the text with a new array of the same size, so every cell reads null; the colors
      // stay as they were.
      _data = new String[_tableLength][5];
   }

   @Override
   public int getColumnCount()
   {
      return _names.length;
   }

   @Override
   public int getRowCount()
   {
      return _data.length;
   }

   @Override
   public Object getValueAt(int rowIndex, int columnIndex)
   {
      return _data[rowIndex][columnIndex];
   }

   @Override
   public void setValueAt(Object aValue, int rowIndex, int columnIndex)
   {
      // Stores the value's string form and notifies listeners of this one cell so that only that
      // cell is repainted.
      _data[rowIndex][columnIndex] = aValue.toString();
      super.fireTableCellUpdated(rowIndex, columnIndex);
   }

   @Override
   public String getColumnName(int column)
   {
      return _names[column];
   }

   public void setColor(int row, int col, Color color)
   {
      _colorModel[row][col] = color;
   }

   @Override
   public Color getColor(int row, int col)
   {
      return _colorModel[row][col];
   }

   @Override
   public int getColumnFromName(String cName)
   {
      for(int i = 0; i < _names.length; i++)
      {
         if(_names[i].equals(cName))
            return i;
      }
      // An unknown column name gives 0, the same index as ADDR_COL.
      return 0;
   }

}
