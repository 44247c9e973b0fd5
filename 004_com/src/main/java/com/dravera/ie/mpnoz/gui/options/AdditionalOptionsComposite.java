/*
 * Shows one checkbox row per option key from PNOZOptions, with a localized description beside
 * each, and writes the checkbox states back as "true"/"false" strings. The constructor builds the
 * layout and table first, then fills the rows, because the rows need the table to exist. The keys
 * and buttons arrays are parallel, so buttons[i] belongs to keys[i] in sorted key order.
 * refreshValuesFromPreferenceFile and applyChanges both depend on that pairing.
 */
package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class AdditionalOptionsComposite extends Composite
{
  
  private final IPilzResourceManager _resMgr;
  private final PNOZOptions _properties;
  
  /**
   * Each row holds a checkbox and a label, placed over its cells by TableEditors rather than
   * stored as item text.
   */
  private Table table;
  private String[] keys;
  private Button[] buttons;
  /**
   * After addTable runs, this refers to the description column, because it is reassigned there;
   * initValuesFromPreferenceFile later widens it to fit the longest label.
   */
  private TableColumn tablecolumn;
  
  public AdditionalOptionsComposite(Composite parent, PNOZOptions properties)
  {
    super(parent, SWT.NONE);
    
    _resMgr = MPNOZResourceManager.instance();
    _properties = properties;
    setupComposite();
  }

  public void setupComposite()
  {
    setLayout(new GridLayout());
    setLayoutData(new GridData(GridData.FILL_BOTH));
    addTable();
    
    initValuesFromPreferenceFile();
  }

  private void addTable()
  {

    table = new Table (this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.HIDE_SELECTION);
    GridData gridData = new GridData(GridData.FILL_BOTH);
    gridData.widthHint = 480;
    table.setLinesVisible (true);
    table.setLayoutData(gridData);

    // A zero-width leading column keeps every visible cell out of column 0, so the editors attach
    // to columns 1 and 2.
    TableColumn tableColumn = new TableColumn (table, SWT.NONE);
    tableColumn.setWidth(0);

    tablecolumn = new TableColumn (table, SWT.CENTER);
    tablecolumn.setText(_resMgr.getResourceString("OPTIONS_ENABLE_COL_HEADER"));
    tablecolumn.setResizable(false);
    tablecolumn.setWidth(70);

    tablecolumn = new TableColumn (table, SWT.LEFT);
    tablecolumn.setText(_resMgr.getResourceString("OPTIONS_DESCRIPTION_COL_HEADER"));
    tablecolumn.setWidth(426);
    
    table.setHeaderVisible (true);
  }
  
  private void initValuesFromPreferenceFile()
  {
    this.keys = _properties.getPreferencesForOptionsDialog();

    for(String string : keys)
    {
      if(string == null)
      {
        // has no effect
        boolean test = true;
        String.valueOf(test);
      }
    }
    // Sorting fixes the row order, and refreshValuesFromPreferenceFile sorts the same way so that
    // index i still points to the same button.
    Arrays.sort(this.keys);
    
    buttons = new Button[keys.length];
    
    int maxLength = 0;
    
    for (int index=0; index < keys.length; index++)
    {
      TableItem item = new TableItem (table, SWT.NONE);
        
      TableEditor boxEditor = new TableEditor(table);
      buttons[index] = new Button(table, SWT.CHECK);
      // Boolean.parseBoolean gives true only for "true" in any letter case; a null or any other
      // value leaves the box unchecked.
      buttons[index].setSelection(Boolean.parseBoolean(_properties.getPreferenceValue(this.keys[index])));
      buttons[index].setData("name", "OPTIONS_DIALOG_QUESTION_CHECKBOX_" + index);
      boxEditor.minimumWidth = 13;
      boxEditor.setEditor(buttons[index], item, 1);
      
      TableEditor textEditor = new TableEditor(table);
      Label label = new Label(table, SWT.LEFT);
      label.setBackground(ColorFactory.WHITE());
      label.setText(_resMgr.getResourceString(this.keys[index]));
      label.setToolTipText(label.getText());
      label.setData("name", "OPTIONS_DIALOG_QUESTION_LABEL_" + index);
      // grabHorizontal stretches the label across the whole description cell.
      textEditor.grabHorizontal = true;
      textEditor.setEditor(label, item, 2);
      
      Point size = PNOZGUIUtil.getStringSize(label.getText(), label.getFont());
      
      int width = size.x;
      if (width > maxLength) {
        maxLength = width;
      } 
    }
    // Adds 15 pixels of padding to the widest measured label; for example, a widest label of 300
    // pixels makes the column 315 pixels wide.
    maxLength += 15;
    this.tablecolumn.setWidth(maxLength);
  }
  
  /**
   * Only updates the existing checkboxes and creates no rows, so the key list must sort to the
   * same count and order as when the table was built.
   */
  public void refreshValuesFromPreferenceFile()
  {
    this.keys = _properties.getPreferencesForOptionsDialog();

    for(String string : keys)
    {
      if(string == null)
      {
        // has no effect
        boolean test = true;
        String.valueOf(test);
      }
    }
    Arrays.sort(this.keys);
    
    for (int i = 0; i < keys.length; i++)
    {
      buttons[i].setSelection(Boolean.parseBoolean(_properties.getPreferenceValue(this.keys[i])));
    }
    
  }
  
  public void applyChanges()
  {
    for (int i = 0; i < keys.length; i++)
    {
      // The written strings match what parseBoolean reads back on the next load or refresh.
      _properties.setPreferencesValue(keys[i], Boolean.valueOf(buttons[i].getSelection()).toString());
    }
  }
}
