/*
 * Builds a bordered, full-row-selection SWT table inside a JFace TableViewer with three localized
 * columns and hands the viewer out through getTableViewer. Content and label providers are not set
 * here and must be added before input is given.
 */
package com.dravera.ie.pssup.force.errorStack;

import com.dravera.ie.common.resources.PilzResourceManager;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

public class RemedyTableViewer
{
  private TableViewer _remedyTableViewer;
  /**
   * Looked up once per instance from the resource manager; the same strings serve as column
   * headers and as the viewer's column properties, so their order must match the column indexes.
   */
  private String[] _remedyListColumnNames =
    
  {
    PilzResourceManager.instance().getResourceString("REMEDY_ACTION_COLUMN"),
    PilzResourceManager.instance().getResourceString("REMEDY_DESCRIPTION_COLUMN"),
    PilzResourceManager.instance().getResourceString("REMEDY_RESPONSIBILITY_COLUMN")
  };                
  
  public RemedyTableViewer(Composite parent)
  {
    _remedyTableViewer = new TableViewer(parent,SWT.BORDER | SWT.FULL_SELECTION);
    
    _remedyTableViewer.getTable().setHeaderVisible(true);
    _remedyTableViewer.getTable().setLinesVisible(true);
    
    TableColumn temp = new TableColumn(_remedyTableViewer.getTable(), SWT.LEFT, 0);
    temp.setText(_remedyListColumnNames[0]);
    temp.setWidth(60);
    
    temp = new TableColumn(_remedyTableViewer.getTable(), SWT.LEFT, 1);
    temp.setText(_remedyListColumnNames[1]);
    temp.setWidth(200);
    
    temp = new TableColumn(_remedyTableViewer.getTable(), SWT.LEFT, 2);
    temp.setText(_remedyListColumnNames[2]);
    temp.setWidth(75);
    
    // Hash lookup maps elements to table items by equals and hashCode, so elements placed in the
    // table need consistent implementations of both.
    _remedyTableViewer.setUseHashlookup(true);
    _remedyTableViewer.setColumnProperties(_remedyListColumnNames);
  }
  
  public TableViewer getTableViewer()
  {
    return _remedyTableViewer;
  }
  
}
