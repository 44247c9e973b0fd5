/*
 * Supplies the icon and text for each row of a JFace table of BlockInfo elements: a removal icon
 * and the block name without its parent in column 0, a position as "x,row" in column 1, and the
 * page number in column 2. The constructor caches the page manager of the current program, so a
 * project with a current program must be loaded before this provider is created. The row is
 * computed relative to the first block index of that page and column.
 */
package com.dravera.ie.mpnoz.gui.dialogs.Migration;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.j.a.page.PageList;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.migration.BlockInfo;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 *
 * Label provider for the unmigratable blocks table list
 *
 */
public class PreMigrationUnSupportedBlocksLabelProvider extends LabelProvider implements
  ITableLabelProvider
{

  // Members
  //
  private PageList pagemanager;
  private final Image _blockRemoved = IconManager.getInstance().getImageIcon("images/12-em-cross.png");


  // Ctors
  //

  /**
   * Ctor
   */
  public PreMigrationUnSupportedBlocksLabelProvider() {
    // Resolved once here, so later row text is computed against the program that was current at
    // construction.
    pagemanager = (PageList)MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager().getPageManager();
  }
  
  // Methods
  //
  @Override
  public Image getColumnImage(final Object element, final int columnIndex)
  {
    if (columnIndex == 0)
      return _blockRemoved;
    else
      return null;
  }

  @Override
  public String getColumnText(final Object element, final int columnIndex)
  {
    // Every table element must be a BlockInfo, otherwise this cast throws ClassCastException.
    final BlockInfo blockInfo = (BlockInfo) element;

    switch (columnIndex) {

    case 0:
      return IOConfigurationUtils.getPeripheralIOWithoutParent(blockInfo.getName());
    case 1:
      return getRelativeXandYPos(blockInfo);
    case 2:
      return String.valueOf(blockInfo.getPage());
    default:
      return null;
    }
  }
  
  private String getRelativeXandYPos(BlockInfo blockInfo) {
    
    int xPos = blockInfo.getXPos();
    
    // The block's page is 1-based, so it is reduced by one before being passed to the page manager
    // together with the x position.
    int startBlockIndexOnPage = pagemanager.getStartBlockIndexOnPage(blockInfo.getPage()-1, xPos);
    
    // Turns the absolute y position into a 1-based row on that page; for example, yPos 12 with a
    // start index of 10 gives row 3.
    int row =  blockInfo.getYPos()-startBlockIndexOnPage+1;
    
    // Joins x and the row with a comma, so x 4 and row 3 give "4,3".
    return String.valueOf(xPos + "," + row);
  }
    
 
}
