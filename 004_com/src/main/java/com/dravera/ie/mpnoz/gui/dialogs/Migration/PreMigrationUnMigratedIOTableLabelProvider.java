/*
 * Supplies the icon and text for each row of a JFace table of IoPair elements, showing a warning
 * icon with the source IO name in the first column and the target IO name in the second.
 */
package com.dravera.ie.mpnoz.gui.dialogs.Migration;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.migration.IoPair;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 *
 * Label provider for the unmigrated IO table list
 *
 */
public class PreMigrationUnMigratedIOTableLabelProvider extends LabelProvider implements
  ITableLabelProvider
{

  // Members
  //
  private final Image _warningUnMigrated = IconManager.getInstance()
    .getImageIcon("images/problem_warning.png");


  // Methods
  //
  @Override
  public Image getColumnImage(final Object element, final int columnIndex)
  {
    // Only the first column carries the warning icon, so each row is marked once.
    if (columnIndex == 0)
      return _warningUnMigrated;
    else
      return null;
  }

  @Override
  public String getColumnText(final Object element, final int columnIndex)
  {
    // Every table element must be an IoPair, otherwise this cast throws ClassCastException.
    final IoPair ioPair = (IoPair) element;

    switch (columnIndex) {

    case 0:
      return ioPair.getSourceIO().getIo();

    case 1:
      return ioPair.getTargetIO().getIo();

    // Columns past the second have no text.
    default:
      return null;
    }
  }

}
