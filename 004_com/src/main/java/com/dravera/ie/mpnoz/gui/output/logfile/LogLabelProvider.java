/*
 * Fills each log table cell by its column index. Date and time, in the default locale's format,
 * are shown only for ExtendedLogFormattedData entries. Operating hours, project name and failsafe
 * CRC are shown for any ILogData.
 */
package com.dravera.ie.mpnoz.gui.output.logfile;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Shows a project log entry's operating hours, project name and CRC in their columns; entries
 * without date and time leave those columns empty.
 */
class LogLabelProvider implements ITableLabelProvider
{
  @Override
  public Image getColumnImage(Object element, int columnIndex)
  {
    return null;
  }

  @Override
  public String getColumnText(Object element, int columnIndex)
  {
    // Every element must be an ILogData; anything else throws ClassCastException.
    final ILogData logData = (ILogData) element;
    switch (columnIndex)
    {
      case LogOutputWindow.DATE_COLUMN_INDEX:
        // The choice is made by the entry's class, not by supportsDateAndTime, so any other
        // ILogData gets an empty cell.
        return logData instanceof ExtendedLogFormattedData ? ((ExtendedLogFormattedData) logData).getDate() : "";
      case LogOutputWindow.TIME_COLUMN_INDEX:
        return logData instanceof ExtendedLogFormattedData ? ((ExtendedLogFormattedData) logData).getTime() : "";
      case LogOutputWindow.OPERATING_HOUR_COLUMN_INDEX:
        return logData.getOperatingHourCounter();
      case LogOutputWindow.PROJECT_NAME_COLUMN_INDEX:
        return logData.getProjectName();
      case LogOutputWindow.CRC_COLUMN_INDEX:
        return logData.getFailsafeCRCAsHexString();
      // A column without a case, such as an index past the last column, shows empty text.
      default:
        return "";
    }
  }

  @Override
  public void addListener(ILabelProviderListener listener)
  {
  }

  @Override
  public void dispose()
  {
  }

  @Override
  public boolean isLabelProperty(Object element, String property)
  {
    return false;
  }

  @Override
  public void removeListener(ILabelProviderListener listener)
  {
  }
}
