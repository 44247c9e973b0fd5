/*
 * Builds the log tab's table with five fixed columns, fills it through a JFace viewer and offers a
 * refresh entry in a right-click menu. The constructor must create the table before the viewer and
 * the menu, because both attach to it. Each load asks a fresh LogContentProvider for the entries
 * and reverses their order before they are shown. update() repeats that load. When the loaded log
 * has no date and time support, the date and time columns are hidden. A later update can show them
 * again.
 */
package com.dravera.ie.mpnoz.gui.output.logfile;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Arrays;
import java.util.Collections;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The tab component for the log.
 * 
 */
class LogOutputWindow
{
  private static final Logger logger = LoggerFactory.getLogger(LogOutputWindow.class);

  private Table _logTable;
  private TableViewer _logTableViewer;

  /**
   * These indices follow the order in which createTable adds the columns, so reordering the
   * columns there means renumbering these.
   */
  static final int DATE_COLUMN_INDEX = 0;
  static final int TIME_COLUMN_INDEX = 1;
  static final int OPERATING_HOUR_COLUMN_INDEX = 2;
  static final int PROJECT_NAME_COLUMN_INDEX = 3;
  static final int CRC_COLUMN_INDEX = 4;

  /**
   * Setup the table composite which contains the table object itself.
   * 
   * @param parent
   */
  public LogOutputWindow(Composite parent)
  {
    createTable(parent);
    createTableViewer();
    setupMenu();
  }

  private void createTable(Composite parent)
  {
    // SINGLE allows only one selected row at a time.
    this._logTable = new Table(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    GridData tableLayout = new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_FILL);
    tableLayout.grabExcessVerticalSpace = true;
    // Spans two columns of the parent's grid, so the parent is expected to use a GridLayout.
    tableLayout.horizontalSpan = 2;
    this._logTable.setLayoutData(tableLayout);
    this._logTable.setLinesVisible(true);
    this._logTable.setHeaderVisible(true);

    TableColumn dateColumn = new TableColumn(this._logTable, SWT.CENTER);
    dateColumn.setText(MPNOZResourceManager.instance().getResourceString("GRP_ONLINE-PROJECT-LOG_COLUMN_HEADING_DATE"));
    dateColumn.setWidth(200);
    TableColumn timeColumn = new TableColumn(this._logTable, SWT.CENTER);
    timeColumn.setText(MPNOZResourceManager.instance().getResourceString("GRP_ONLINE-PROJECT-LOG_COLUMN_HEADING_TIME"));
    timeColumn.setWidth(200);

    TableColumn operatinHoursColumn = new TableColumn(_logTable, SWT.CENTER);
    operatinHoursColumn.setText(MPNOZResourceManager.instance().getResourceString("LogOutputWindow_OperatingHours"));
    operatinHoursColumn.setWidth(200);

    TableColumn projectNameColumn = new TableColumn(_logTable, SWT.LEFT);
    projectNameColumn.setText(MPNOZResourceManager.instance().getResourceString("LogOutputWindow_ProjectName"));
    projectNameColumn.setWidth(200);

    TableColumn crcColumn = new TableColumn(_logTable, SWT.LEFT);
    crcColumn.setText(MPNOZResourceManager.instance().getResourceString("LogOutputWindow_CRC"));
    crcColumn.setWidth(200);
  }

  private void createTableViewer()
  {
    this._logTableViewer = new TableViewer(this._logTable);
    LogContentProvider provider = new LogContentProvider();
    // The table is passed as the input for this call. The entries come from the provider itself.
    Object[] newElements = provider.getElements(this._logTable);
    if (newElements == null)
    {
      // The viewer asks the provider itself for its elements, so the provider gets the empty log.
      provider._log = new ILogData[0];
      newElements = provider._log;
    }
    // Arrays.asList is a view backed by the array, so this reverses newElements in place before
    // setInput receives it.
    Collections.reverse(Arrays.asList(newElements));
    this._logTableViewer.setContentProvider(provider);
    this._logTableViewer.setLabelProvider(new LogLabelProvider());
    // Hash lookup makes the viewer map elements to rows through the elements' equals and hashCode.
    this._logTableViewer.setUseHashlookup(true);
    this._logTableViewer.setInput(newElements);

    // Without a loaded, non-empty log the columns stay visible. Otherwise the first entry after the
    // reversal decides the date/time columns for all rows.
    boolean supportsDateAndTime = newElements.length == 0 || provider.getLogData()[0].supportsDateAndTime();

    if (!supportsDateAndTime)
    {
      // A column is hidden by giving it zero width and locking it, so the user cannot drag it back
      // open.
      this._logTableViewer.getTable().getColumn(DATE_COLUMN_INDEX).setWidth(0);
      this._logTableViewer.getTable().getColumn(DATE_COLUMN_INDEX).setResizable(false);
      this._logTableViewer.getTable().getColumn(TIME_COLUMN_INDEX).setWidth(0);
      this._logTableViewer.getTable().getColumn(TIME_COLUMN_INDEX).setResizable(false);
    }
  }

  /**
   * @return The table displayed in the composite.
   */
  Table getTableComponent()
  {
    return this._logTable;
  }

  /**
   * Update the log composite with new log data.
   */
  void update()
  {
    LogContentProvider provider = new LogContentProvider();
    Object[] newElements = provider.getElements(this._logTable);
    // With no entries the method returns early, so the old rows and the current column widths stay
    // as they are.
    if (newElements == null || newElements.length == 0)
    {
      return;
    }
    Collections.reverse(Arrays.asList(newElements));
    // A fresh provider and label provider replace the previous ones on every update, so no state
    // carries over from the last load.
    this._logTableViewer.setContentProvider(provider);
    this._logTableViewer.setLabelProvider(new LogLabelProvider());
    this._logTableViewer.setInput(newElements);
    this._logTableViewer.refresh();

    // This line is only reached when there is at least one element, so index 0 is read from a
    // non-empty load.
    boolean supportsDateAndTime = provider.getLogData()[0].supportsDateAndTime();
    logger.debug("supports date and time? = {}", Boolean.valueOf(supportsDateAndTime));

    // Hidden columns are shown again with their initial width once a log supports date and time.
    if (!supportsDateAndTime)
    {
      this._logTableViewer.getTable().getColumn(DATE_COLUMN_INDEX).setWidth(0);
      this._logTableViewer.getTable().getColumn(DATE_COLUMN_INDEX).setResizable(false);
      this._logTableViewer.getTable().getColumn(TIME_COLUMN_INDEX).setWidth(0);
      this._logTableViewer.getTable().getColumn(TIME_COLUMN_INDEX).setResizable(false);
    }
    else if (!this._logTableViewer.getTable().getColumn(DATE_COLUMN_INDEX).getResizable())
    {
      // A locked date column marks the hidden state. The 200 pixel width matches the one set in
      // createTable, so a hidden column comes back at its original size.
      this._logTableViewer.getTable().getColumn(DATE_COLUMN_INDEX).setWidth(200);
      this._logTableViewer.getTable().getColumn(DATE_COLUMN_INDEX).setResizable(true);
      this._logTableViewer.getTable().getColumn(TIME_COLUMN_INDEX).setWidth(200);
      this._logTableViewer.getTable().getColumn(TIME_COLUMN_INDEX).setResizable(true);
    }
  }

  private void setupMenu()
  {
    // The menu is owned by the table, so it is disposed together with the table.
    Menu contextMenu = new Menu(_logTable);

    MenuItem item = new MenuItem(contextMenu, SWT.NONE);
    item.setText(MPNOZResourceManager.instance().getResourceString("ErrorStackComposite_Refresh"));
    item.addSelectionListener(new SelectionListener()
    {
      public void widgetDefaultSelected(SelectionEvent event)
      {
        // Both selection callbacks do the same thing: they ask the log file controller singleton
        // to reload the log.
        ILogFileListController.SingleTon.getInstance().updateLog();
      }

      public void widgetSelected(SelectionEvent event)
      {
        ILogFileListController.SingleTon.getInstance().updateLog();
      }
    });

    _logTable.setMenu(contextMenu);
  }
}
