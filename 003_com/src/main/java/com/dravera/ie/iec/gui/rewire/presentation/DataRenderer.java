/*
 * Draws the cells of the rewire block table, whose BlockModel rows put a BlockPropertiesAdapter in
 * column 0 and a symbol-and-colour array in column 1. For an adapter cell, the block name is shown
 * with the icon of the first matching state: certified, encrypted level one, encrypted level two,
 * read-only, invalid, then ok. Each state has an FS and an ST variant, and every state except ok
 * greys the text. Selection highlighting is dropped for column 1 and for the rows passed to
 * setUnselectableIndices. The tooltip is chosen from the icon that was set last.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;

import images.Images;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** 
 * The table cell renderer used for the blocks shown in the Rewire dialog.
 * The renderer will use the adapter cell data to decide which icon to 
 * show in the table, and which values to display.
 * 
 */
class DataRenderer extends DefaultTableCellRenderer
{
  /**
   * The Images instance is only used to get its class, so the gif names resolve relative to that
   * class.
   */
  Images images = new Images();
  Class thisClass = images.getClass();
  // Block images
  Icon FSblock = new ImageIcon(thisClass.getResource("fs_block_ok.gif"));
  Icon STblock = new ImageIcon(thisClass.getResource("st_block_ok.gif"));
  Icon FSreadonly = new ImageIcon(thisClass.getResource("fs_block_read_only.gif"));
  Icon STreadonly = new ImageIcon(thisClass.getResource("st_block_read_only.gif"));
  Icon FSinvalid = new ImageIcon(thisClass.getResource("fs_block_invalid.gif"));
  Icon STinvalid = new ImageIcon(thisClass.getResource("st_block_invalid.gif"));
  Icon fsCertified = new ImageIcon(thisClass.getResource("fs_block_certified.gif"));
  Icon stCertified = new ImageIcon(thisClass.getResource("st_block_certified.gif"));
  Icon fsEncrypedFirstLevel = new ImageIcon(thisClass.getResource("fs_block_encrypted2.gif"));
  Icon stEncrypedFirstLevel = new ImageIcon(thisClass.getResource("st_block_encrypted2.gif"));
  Icon fsEncrypedSecondLevel = new ImageIcon(thisClass.getResource("fs_block_encrypted1.gif"));
  Icon stEncrypedSecondLevel = new ImageIcon(thisClass.getResource("st_block_encrypted1.gif"));

  /**
   * Starts empty, so no row is unselectable until setUnselectableIndices is called.
   */
  private int _doNotSelect[] = new int[0];

  public DataRenderer()
  {
    super();
  }

  protected void setValue(java.lang.Object value)
  {

    if (value instanceof BlockPropertiesAdapter)
    {
      BlockPropertiesAdapter adapter = (BlockPropertiesAdapter) value;
      setText(adapter.getBlockName());
      // Icon precedence: certified, encrypted, read-only, invalid, ok.
      if (adapter.isCertified())
      {
        if (adapter.isBlockFS())
          setIcon(this.fsCertified);
        else
          setIcon(this.stCertified);
        // Every non-ok state greys the text the same way; only the icon tells them apart.
        setForeground(Color.LIGHT_GRAY);
      }
      else if (adapter.isEncryptedLevelOne())
      {
        if (adapter.isBlockFS())
          setIcon(this.fsEncrypedFirstLevel);
        else
          setIcon(this.stEncrypedFirstLevel);
        setForeground(Color.LIGHT_GRAY);
      }
      else if (adapter.isEncryptedLevelTwo())
      {
        if (adapter.isBlockFS())
          setIcon(this.fsEncrypedSecondLevel);
        else
          setIcon(this.stEncrypedSecondLevel);
        setForeground(Color.LIGHT_GRAY);
      }
      else if (adapter.isReadOnlyOffLine()
        || adapter.isFileReadOnly())
      {
        if (adapter.isBlockFS())
          setIcon(this.FSreadonly);
        else
          setIcon(this.STreadonly);
        setForeground(Color.LIGHT_GRAY);
      }
      else if (adapter.isCodeValid() == false)
      {
        if (adapter.isBlockFS())
          setIcon(this.FSinvalid);
        else
          setIcon(this.STinvalid);
        setForeground(Color.LIGHT_GRAY);
      }
      else
      {
        if (adapter.isBlockFS())
          setIcon(this.FSblock);
        else
          setIcon(this.STblock);
        // One renderer component paints every cell, so grey left over from an earlier cell is
        // reset to black; any other foreground is kept.
        if (this.getForeground() == Color.LIGHT_GRAY)
          setForeground(Color.BLACK);
      }
    }
    else if (value instanceof Object[])
    {
      // Clears an icon left over from a column-0 cell painted by this same component.
      setIcon(null);
      Object ary[] = (Object[]) value;
      setText((String) ary[0]);
      // ary[1] must be a Color; BLACK only restores the text when it is currently grey.
      if (Color.LIGHT_GRAY == (Color) ary[1])
        setForeground(Color.LIGHT_GRAY);
      else if (
        Color.BLACK == (Color) ary[1]
          && getForeground() == Color.LIGHT_GRAY)
        setForeground(Color.BLACK);
    }
    else
      super.setValue(value);
  }

  /**
   * Suppresses the selection highlighting for the second column and for
   * unselectable rows; the focus is only shown on the anchor row in the
   * first column while the table owns the focus.
   */
  public Component getTableCellRendererComponent(
    JTable table,
    Object value,
    boolean isSelected,
    boolean hasFocus,
    int row,
    int column)
  {
    boolean selected = isSelected;
    // Column 1 is never painted as selected, even on a selected row.
    if (isSelected && column == 1)
    {
      selected = false;
    }
    else if (isSelected)
    {
      // A linear scan of the list; with unselectable rows {2, 5}, a selected row 5 is painted
      // unselected.
      for (int i = 0; i < this._doNotSelect.length; i++)
      {
        if (this._doNotSelect[i] == row)
        {
          selected = false;
        }
      }
    }
    // The table's own focus flag is replaced: focus is shown only on the anchor row, in column 0,
    // while the table holds keyboard focus.
    return super.getTableCellRendererComponent(
      table,
      value,
      selected,
      ((table.getSelectionModel().getAnchorSelectionIndex() == row)
        && (column == 0)
        && (table.isFocusOwner())),
      row,
      column);
  }

  public void setUnselectableIndices(int[] cantSelect)
  {
    // The given array is stored as is and read on every later paint.
    _doNotSelect = cantSelect;
  }

  public String getToolTipText()
  {
    // Compares by identity with the shared icon fields, so the result depends on the cell painted
    // last; ok blocks and text cells fall back to the default tooltip.
    if (getIcon() == STreadonly || getIcon() == FSreadonly)
      return ResUtils.getResString("REWIRE_READ_ONLY_BLOCK_TOOLTIP");
    else if (getIcon() == STinvalid || getIcon() == FSinvalid)
      return ResUtils.getResString("REWIRE_INVALID_BLOCK_TOOLTIP");
    else if (getIcon() == this.stCertified || getIcon() == this.fsCertified)
      return ResUtils.getResString("REWIRE_CERTIFIED_BLOCK_TOOLTIP");
    else if (
      getIcon() == this.stEncrypedFirstLevel
        || getIcon() == this.fsEncrypedFirstLevel)
      return ResUtils.getResString("REWIRE_ENCRYPTED_LEVEL1_BLOCK_TOOLTIP");
    else if (
      getIcon() == this.stEncrypedSecondLevel
        || getIcon() == this.fsEncrypedSecondLevel)
      return ResUtils.getResString("REWIRE_ENCRYPTED_LEVEL2_BLOCK_TOOLTIP");
    else
      return super.getToolTipText();
  }
}
