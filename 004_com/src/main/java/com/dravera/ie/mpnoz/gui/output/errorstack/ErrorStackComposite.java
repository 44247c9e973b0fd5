/*
 * Builds an SWT error-stack view: a row with Refresh and Save buttons above a TableViewer of
 * thirteen columns whose rows come from an ErrorContentProvider and an ErrorLabelProvider. Column
 * widths and the shown or hidden state of the optional columns live in a java.util.prefs node. The
 * constructor reads them, the context menu's check items toggle them through showHideColumn, and
 * preDispose writes the current widths back. A column is hidden by setting its width to zero and
 * making it non-resizable, and every lookup addresses columns by index, so creation order, _names
 * and the getColumn calls must agree.
 */
package com.dravera.ie.mpnoz.gui.output.errorstack;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

@SuppressWarnings("nls")
public class ErrorStackComposite implements IErrorStackComposite {

	  /**
	   * Used only when clearing the preferences fails.
	   */
	  private static final Logger logger = LoggerFactory.getLogger(ErrorStackComposite.class);

	  final TableViewer _tableViewer;
	  /**
	   * Supplies both the viewer's input and the raw ErrorStackLine array that the remedy dialog,
	   * getErrorStackLines and the date-support check read.
	   */
	  final ErrorContentProvider _contentProvider;
	  /**
	   * Column headings, fetched from the resource manager during field initialization, before the
	   * constructor body runs. Index i is the heading of table column i, and the Show menu reuses
	   * indices 4, 6, 8, 9, 10, 11 and 12 as its item labels.
	   */
	  private final String[] _names = new String[] { getResMgr().getResourceString("GRP_ERROR-STACK_COLUMN_HEADING_DATE"), getResMgr().getResourceString("ErrorStackComposite_Time"), getResMgr().getResourceString("ErrorStackComposite_Number"), getResMgr().getResourceString("ErrorStackComposite_Class"),
	      getResMgr().getResourceString("ErrorStackComposite_CPU"), getResMgr().getResourceString("ErrorStackComposite_Message"), getResMgr().getResourceString("ErrorStackComposite_Inputs"), getResMgr().getResourceString("ErrorStackComposite_Device_Name"), getResMgr().getResourceString("ErrorStackComposite_Address"), getResMgr().getResourceString("ErrorStackComposite_Priority"),
	      getResMgr().getResourceString("ErrorStackComposite_Scope"), getResMgr().getResourceString("ErrorStackComposite_Equip_ID"), getResMgr().getResourceString("ErrorStackComposite_Location_Desc") };
	  private MenuItem _showInputsToggleItem;
	  private MenuItem _showCPUToggleItem;
	  private MenuItem _showEquipIDToggleItem;
	  private MenuItem _showLocationDescToggleItem;
	  private MenuItem _showPriorityToggleItem;
	  private MenuItem _showScopeToggleItem;
	  private MenuItem _showAddressToggleItem;
	  private MenuItem _save;
	  private MenuItem _showRemedy;
	  /**
	   * Stays null when the constructor returns early. Otherwise the mouse listener enables it
	   * only while the clicked row has a usable block grid position.
	   */
	  MenuItem _selectMenuItem;
	  /**
	   * Row last pressed in the table; null until the first press on an ErrorLineData row, and
	   * passed as is to selectWorkspaceBlock.
	   */
	  ErrorLineData _selectedErrorLineData;

	  /**
	   * Preference node for this class's package. Each key must be spelled the same in the
	   * constructor, setupMenu, showHideColumn and preDispose, or a value will be written under
	   * one name and read under another.
	   */
	  private final Preferences _prefs;

	  /**
	   * Order matters here: the button row is added first so it sits above the table in the
	   * single-column grid, and the columns are created in the index order that _names, the Show
	   * menu and preDispose rely on.
	   */
	  public ErrorStackComposite(final Composite parent, final int style) {
	    final Composite container = new Composite(parent, style);
	    container.setLayout(new GridLayout());
	    addRefreshAndSaveButtons(container);
	    // Obtained after the buttons are built, because they read no preferences, and before any
	    // column width is read.
	    _prefs = Preferences.userNodeForPackage(getClass());

	    _tableViewer = new TableViewer(container, style | SWT.BORDER | SWT.FULL_SELECTION);
	    _tableViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    _tableViewer.getTable().setHeaderVisible(true);
	    _tableViewer.getTable().setLinesVisible(true);
	    _tableViewer.getTable().setData("name", "ERROR_STACK_TABLE");

	    final TableViewerColumn columnDate = new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnDate.getColumn().setText(_names[0]);
	    // A saved width takes precedence over the default. A first run gives the date column 80
	    // pixels; a later run gets whatever preDispose stored, which can be 0 if the date column
	    // had been collapsed.
	    columnDate.getColumn().setWidth(_prefs.getInt("datecolumnwidth", 80));
	    columnDate.getColumn().setData("name", "ERROR_STACK_COLUMN_DATE");

	    final TableViewerColumn columnTime= new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnTime.getColumn().setText(_names[1]);
	    columnTime.getColumn().setWidth(_prefs.getInt("timecolumnwidth", 40));
	    columnTime.getColumn().setData("name", "ERROR_STACK_COLUMN_TIME");

	    final TableViewerColumn columnNum = new TableViewerColumn(_tableViewer, SWT.RIGHT);
	    columnNum.getColumn().setText(_names[2]);
	    columnNum.getColumn().setWidth(_prefs.getInt("numbercolumnwidth", 40));
	    columnNum.getColumn().setData("name", "ERROR_STACK_COLUMN_NUMBER");

	    final TableViewerColumn columnClass = new TableViewerColumn(_tableViewer, SWT.RIGHT);
	    columnClass.getColumn().setText(_names[3]);
	    columnClass.getColumn().setWidth(_prefs.getInt("errorcolumnwidth", 40));
	    columnClass.getColumn().setData("name", "ERROR_STACK_COLUMN_CLASS");

	    final TableViewerColumn columnCpu = new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnCpu.getColumn().setText(_names[4]);
	    // Optional column: it is shown at its saved width only if its visibility preference is
	    // true, and it is hidden by default.
	    this.setupColumnVisibility(columnCpu, "cpucolumnvisible", "cpucolumnwidth", 40, false);
	    columnCpu.getColumn().setData("name", "ERROR_STACK_COLUMN_CPU");

	    final TableViewerColumn columnMessage = new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnMessage.getColumn().setText(_names[5]);
	    columnMessage.getColumn().setWidth(_prefs.getInt("messagecolumnwidth", 300));
	    columnMessage.getColumn().setData("name", "ERROR_STACK_COLUMN_MESSAGE");

	    final TableViewerColumn columnInputs = new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnInputs.getColumn().setText(_names[6]);
	    this.setupColumnVisibility(columnInputs, "inputscolumnvisible", "inputscolumnwidth", 200, false);
	    columnInputs.getColumn().setData("name", "ERROR_STACK_COLUMN_INPUTS");

	    final TableViewerColumn columnDeviceName = new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnDeviceName.getColumn().setText(_names[7]);
	    // The device name column reads the "fullmessage" keys as they stand. It has no Show menu
	    // item, so only a stored preference can hide it.
	    this.setupColumnVisibility(columnDeviceName, "fullmessagecolumnvisible", "fullmessagecolumnwidth", 300, false);

	    final TableViewerColumn columnAddress = new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnAddress.getColumn().setText(_names[8]);
	    // The address column is stored under the "remedy" keys, the same keys that its Show menu
	    // item and preDispose use.
	    this.setupColumnVisibility(columnAddress, "remedycolumnvisible", "remedycolumnwidth", 300, false);

	    final TableViewerColumn columnPriority = new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnPriority.getColumn().setText(_names[9]);
	    // Priority and scope are the only optional columns that are visible by default. The same
	    // true default must be passed wherever their keys are read.
	    this.setupColumnVisibility(columnPriority, "prioritycolumnvisible", "prioritycolumnwidth", 100, true);
	    columnPriority.getColumn().setData("name", "ERROR_STACK_COLUMN_PRIORITY");

	    final TableViewerColumn columnScope = new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnScope.getColumn().setText(_names[10]);
	    this.setupColumnVisibility(columnScope, "responsibilitycolumnvisible", "responsibiliytcolumnwidth", 100, true);
	    columnScope.getColumn().setData("name", "ERROR_STACK_COLUMN_SCOPE");

	    final TableViewerColumn columnEquipId = new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnEquipId.getColumn().setText(_names[11]);
	    this.setupColumnVisibility(columnEquipId, "equipidcolumnvisible", "equipidcolumnwidth", 200, false);
	    columnEquipId.getColumn().setData("name", "ERROR_STACK_COLUMN_EQUIPID");

	    final TableViewerColumn columnLocationDesc = new TableViewerColumn(_tableViewer, SWT.LEFT);
	    columnLocationDesc.getColumn().setText(_names[12]);
	    this.setupColumnVisibility(columnLocationDesc, "locationdesccolumnvisible", "locationdesccolumnwidth", 200, false);
	    columnLocationDesc.getColumn().setData("name", "ERROR_STACK_COLUMN_LOCATION_DESC");

	    _contentProvider = new ErrorContentProvider();
	    _tableViewer.setContentProvider(_contentProvider);
	    _tableViewer.setLabelProvider(new ErrorLabelProvider());
	    // The input is set and the viewer refreshed before the lines are checked, so the table
	    // shows whatever the provider already holds.
	    _tableViewer.setInput(_contentProvider.getContent());
	    _tableViewer.refresh();
	    // When there are no lines, no listeners or context menu are installed. _selectMenuItem
	    // stays null, and the mouse listener that touches it is skipped as well.
	    if (_contentProvider.getLines() == null) {
	      return;
	    }
	    this.addListeners();
	    this.setupMenu();
	    if (_contentProvider.getLines() != null && _contentProvider.getLines().length > 0) {
	      // Date support is judged from the first line alone. If it is unsupported, column 0 is
	      // collapsed. If it is supported but the restored width is 0, for example because
	      // preDispose saved the collapsed width on an earlier run, the column is widened back to
	      // 80 pixels.
	      if (!_contentProvider.getLines()[0].supportsDate()) {
	        _tableViewer.getTable().getColumn(0).setWidth(0);
	        _tableViewer.getTable().getColumn(0).setResizable(false);
	      } else {
	        // date is supported, so restore the date column if it was hidden before
	        if (_tableViewer.getTable().getColumn(0).getWidth() == 0) {
	          _tableViewer.getTable().getColumn(0).setWidth(80);
	          _tableViewer.getTable().getColumn(0).setResizable(true);
	        }
	      }
	    }
	  }

	  /**
	   * A press records the selected row for the Select menu item, and a double click opens the
	   * remedy dialog.
	   */
	  private void addListeners() {
	    _tableViewer.getTable().addMouseListener(new MouseAdapter() {
	      @Override
			public void mouseDown(final MouseEvent e) {
	        // Only the first selected item counts. With no selection, the press changes nothing,
	        // so _selectedErrorLineData keeps its previous row.
	        final TableItem[] items = ((Table) e.getSource()).getSelection();
	        if (items.length < 1) {
	          return;
	        }
	        if (items[0].getData() instanceof ErrorLineData) {
	          _selectedErrorLineData = (ErrorLineData) items[0].getData();
	          final Point blockGridPos = _selectedErrorLineData.getBlockGridPos();
	          // A null position, or either coordinate equal to -1, means there is no block to jump
	          // to. For example, (3, -1) disables Select and (3, 7) enables it.
	          if (blockGridPos == null || blockGridPos.x == -1 || blockGridPos.y == -1) {
	            _selectMenuItem.setEnabled(false);
	          } else {
	            _selectMenuItem.setEnabled(true);
	          }
	        }
	      }
	      @Override
			public void mouseDoubleClick(final MouseEvent e) {
	        // Opens the same dialog as the Show Remedy menu item, passing the selected row index
	        // (SWT returns -1 when nothing is selected) together with the full line array.
	        new ErrorActionTableDialog(_tableViewer.getTable().getSelectionIndex(), _contentProvider.getLines());

	      }
	    });
	  }

	  /**
	   * Applies the stored visibility once, at creation time. A hidden column gets width 0 and is
	   * locked against resizing so the user cannot drag it open. A visible column keeps SWT's
	   * default resizability and takes its saved width, or defaultColumnWidth when none is stored.
	   */
	  private void setupColumnVisibility(final TableViewerColumn columnInputs, final String prefName, final String prefWidth, final int defaultColumnWidth, final boolean defaultVisible) {
	    final TableColumn column = columnInputs.getColumn();
	    final boolean visible = _prefs.getBoolean(prefName, defaultVisible);
	    if (visible) {
	      column.setWidth(_prefs.getInt(prefWidth, defaultColumnWidth));
	    } else {
	      column.setWidth(0);
	      column.setResizable(false);
	    }
	  }

	  /**
	   * Set while a refresh started by the Refresh button is pending, so further button selections
	   * are ignored until the delayed refresh has run and the button is enabled again.
	   */
	  final AtomicBoolean refreshing = new AtomicBoolean(false);

	  /**
	   * Puts both buttons in a two-column row that stretches across the container.
	   */
	  private void addRefreshAndSaveButtons(final Composite composite) {
	    final Composite myComposite = new Composite(composite,  SWT.NONE);
	    final GridData layoutData = new GridData();
	    layoutData.horizontalAlignment = SWT.FILL;
	    layoutData.horizontalIndent = 0;
	    layoutData.grabExcessHorizontalSpace = true;
	    myComposite.setLayoutData(layoutData);
	    final GridLayout gridLayout = new GridLayout(2, false);
	    gridLayout.horizontalSpacing = 4;
	    gridLayout.verticalSpacing = 6;
	    myComposite.setLayout(gridLayout);
	    this.addRefreshButton(myComposite);
	    this.addSaveButton(myComposite);
	  }

	  private void addRefreshButton(final Composite parent) {
	    final Button refreshButton = new Button(parent, SWT.NONE);
	    refreshButton.setText(getResMgr().getResourceString("ErrorStackComposite_Refresh"));
	    final GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
	    gd.horizontalIndent = -6;
	    refreshButton.setLayoutData(gd);

	    refreshButton.addMouseListener(new MouseAdapter() {			
			@Override
			public void mouseDown(final MouseEvent e) {
				if (!((Button) e.widget).isEnabled() && !refreshing.get()) {
					return;
				}
			}
		});
	    // The selection handler returns at once. A helper thread waits 100 ms and then queues the
	    // refresh on the UI thread, and the button stays disabled until that queued work finishes.
	    refreshButton.addSelectionListener(new SelectionListener() {

	      @Override
	      public void widgetDefaultSelected(final SelectionEvent e) {
	        // Default selection is routed to the same handler, so both kinds of selection behave
	        // alike.
	        this.widgetSelected(e);
	      }

	      @Override
	      public void widgetSelected(final SelectionEvent e) {
	    	// ignore clicks while a refresh is in progress
	    	if (refreshing.get()) return;
	        final Button widget = (Button) e.widget;
	        final Thread triggerThread = new Thread(new Runnable() {
	          @Override
	          public void run() {
	            try {
	              // This delay runs off the UI thread, so the handler below sets the flag and
	              // disables the button before the queued runnable can clear them.
	              Thread.sleep(100);
	            } catch (final InterruptedException e) {
	              throw new RuntimeException(e);
	            }
	            widget.getDisplay().asyncExec(new Runnable() {
	            @Override
	            public void run() {
	              // Runs on the UI thread through asyncExec, as the widget and viewer calls
	              // require.
	              ErrorStackComposite.this.refresh();
	              // keep the button disabled for a while so repeated clicks don't start another refresh
	              try {
	                // This sleep runs on the UI thread, so the display does not respond for that
	                // second. Together with the 100 ms delay, the button stays disabled for about
	                // 1.1 s plus the refresh time.
	                Thread.sleep(1000);
	              } catch (final InterruptedException e) {
	                throw new RuntimeException(e);
	              }
	              widget.setEnabled(true);
	              refreshing.set(false);
	              }
	            });
	          }
	        });
	        triggerThread.setName("RefreshButton");
	        triggerThread.start();
	        // The flag is set after the thread starts, but the thread's initial 100 ms sleep puts
	        // the flag in place before the queued runnable resets it.
	        refreshing.set(true);
	        // This handler already runs on the UI thread, so syncExec runs the disable
	        // immediately.
	        widget.getDisplay().syncExec(new Runnable() {
	          @Override
	          public void run() {
	            widget.setEnabled(false);
	          }
	        });
	      }
	    });
	    refreshButton.setData("name","ERROR_STACK_REFRESH_BUTTON");
	  }

	  private void addSaveButton(final Composite parent) {
	    final Button saveButton = new Button(parent, SWT.NONE);
	    saveButton.setText(getResMgr().getResourceString("SAVE"));
	    final GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
	    saveButton.setLayoutData(gd);
	    saveButton.addSelectionListener(new SelectionListener() {

	      @Override
	      public void widgetDefaultSelected(final SelectionEvent e) {
	        this.widgetSelected(e);
	      }

	      @Override
	      public void widgetSelected(final SelectionEvent e) {
	        // Saving is delegated to the controller singleton; this class writes nothing itself.
	        IErrorStackOutputController.SingleTon.getInstance().saveErrorStack();
	      }
	    });
	    saveButton.setData("name","ERROR_STACK_SAVE_BUTTON");
	  }

	  /**
	   * Builds the table's context menu: Refresh, a Show cascade with one check item per optional
	   * column, Save, Show Remedy and Select.
	   */
	  private void setupMenu() {
	    final Table table = _tableViewer.getTable();
	    final Menu menu = new Menu(table);

	    final MenuItem menuItem = new MenuItem(menu, SWT.NONE);
	    menuItem.setText(getResMgr().getResourceString("ErrorStackComposite_Refresh"));

	    menuItem.addSelectionListener(new SelectionListener() {

	      @Override
	      public void widgetDefaultSelected(final SelectionEvent e) {
	        this.widgetSelected(e);
	      }

	      @Override
	      public void widgetSelected(final SelectionEvent e) {
	        // Unlike the Refresh button, this item refreshes immediately, with no throttling or
	        // disabled state.
	        ErrorStackComposite.this.refresh();
	      }
	    });

	    final MenuItem showMenuItem = new MenuItem(menu, SWT.CASCADE);
	    showMenuItem.setText(getResMgr().getResourceString("ErrorStackComposite_Show"));

	    final Menu showMenu = new Menu(showMenuItem);
	    _showInputsToggleItem = new MenuItem(showMenu, SWT.CHECK);
	    _showInputsToggleItem.setText(_names[6]);
	    // Each check item starts from the same preference key and default as the constructor, so
	    // its tick matches the column. SWT flips the tick on each click while showHideColumn flips
	    // the preference, which keeps the two in step.
	    _showInputsToggleItem.setSelection(_prefs.getBoolean("inputscolumnvisible", false));
	    _showInputsToggleItem.addSelectionListener(new SelectionAdapter() {

	      @Override
			public void widgetSelected(final SelectionEvent e) {
	        // The column index must match the creation order (6 is Inputs). A wrong index would
	        // toggle a different column under this item's keys.
	        ErrorStackComposite.this.showHideColumn(table.getColumn(6), "inputscolumnvisible", "inputscolumnwidth", 200, false);
	      }
	    });
	    _showCPUToggleItem= new MenuItem(showMenu, SWT.CHECK);
	    _showCPUToggleItem.setText(_names[4]);
	    _showCPUToggleItem.setSelection(_prefs.getBoolean("cpucolumnvisible", false));
	    _showCPUToggleItem.addSelectionListener(new SelectionAdapter() {

	      @Override
			public void widgetSelected(final SelectionEvent e) {
	        ErrorStackComposite.this.showHideColumn(table.getColumn(4), "cpucolumnvisible", "cpucolumnwidth", 40, false);
	      }
	    });

	    _showEquipIDToggleItem = new MenuItem(showMenu, SWT.CHECK);
	    _showEquipIDToggleItem.setText(_names[11]);
	    _showEquipIDToggleItem.setSelection(_prefs.getBoolean("equipidcolumnvisible", false));
	    _showEquipIDToggleItem.addSelectionListener(new SelectionAdapter() {
	      @Override
	      public void widgetSelected(final SelectionEvent e) {
	        ErrorStackComposite.this.showHideColumn(table.getColumn(11), "equipidcolumnvisible", "equipidcolumnwidth", 200, false);
	      }
	    });
	    _showLocationDescToggleItem = new MenuItem(showMenu, SWT.CHECK);
	    _showLocationDescToggleItem.setText(_names[12]);
	    _showLocationDescToggleItem.setSelection(_prefs.getBoolean("locationdesccolumnvisible", false));
	    _showLocationDescToggleItem.addSelectionListener(new SelectionAdapter() {
	      @Override
	      public void widgetSelected(final SelectionEvent e) {
	        ErrorStackComposite.this.showHideColumn(table.getColumn(12), "locationdesccolumnvisible", "locationdesccolumnwidth", 200, false);
	      }
	    });


	    _showPriorityToggleItem = new MenuItem(showMenu, SWT.CHECK);
	    _showPriorityToggleItem.setText(_names[9]);
	    _showPriorityToggleItem.setSelection(_prefs.getBoolean("prioritycolumnvisible", true));
	    _showPriorityToggleItem.addSelectionListener(new SelectionAdapter() {
	      @Override
	      public void widgetSelected(final SelectionEvent e) {
	        ErrorStackComposite.this.showHideColumn(table.getColumn(9), "prioritycolumnvisible", "prioritycolumnwidth", 100, true);
	      }
	    });
	    _showScopeToggleItem = new MenuItem(showMenu, SWT.CHECK);
	    _showScopeToggleItem.setText(_names[10]);
	    _showScopeToggleItem.setSelection(_prefs.getBoolean("responsibilitycolumnvisible", true));
	    _showScopeToggleItem.addSelectionListener(new SelectionAdapter() {
	      @Override
	      public void widgetSelected(final SelectionEvent e) {
	        ErrorStackComposite.this.showHideColumn(table.getColumn(10), "responsibilitycolumnvisible", "responsibiliytcolumnwidth", 100, true);
	      }
	    });
	    _showAddressToggleItem = new MenuItem(showMenu, SWT.CHECK);
	    _showAddressToggleItem.setText(_names[8]);
	    _showAddressToggleItem.setSelection(_prefs.getBoolean("remedycolumnvisible", false));
	    _showAddressToggleItem.addSelectionListener(new SelectionAdapter() {
	      @Override
	      public void widgetSelected(final SelectionEvent e) {
	        ErrorStackComposite.this.showHideColumn(table.getColumn(8), "remedycolumnvisible", "remedycolumnwidth", 300, false);
	      }
	    });

	    _save = new MenuItem(menu, SWT.NONE);
	    _save.setText(getResMgr().getResourceString("SAVE"));
	    _save.addSelectionListener(new SelectionAdapter() {
	      @Override
	      public void widgetSelected(final SelectionEvent e) {
	        IErrorStackOutputController.SingleTon.getInstance().saveErrorStack();
	      }
	    });

	    _showRemedy = new MenuItem(menu, SWT.NONE);
	    _showRemedy.setText(getResMgr().getResourceString("ErrorStackComposite_Show_Remedy"));
	    _showRemedy.addSelectionListener(new SelectionAdapter() {
	      @Override
	      public void widgetSelected(final SelectionEvent e) {
	        new ErrorActionTableDialog(_tableViewer.getTable().getSelectionIndex(), _contentProvider.getLines());
	      }
	    });

	    showMenuItem.setMenu(showMenu);

	    _selectMenuItem = new MenuItem(menu, SWT.NONE);
	    _selectMenuItem.setText(getResMgr().getResourceString("ErrorStackComposite_Select"));
	    // Disabled until the mouse listener sees a row with a usable block position.
	    _selectMenuItem.setEnabled(false);
	    _selectMenuItem.addSelectionListener(new SelectionAdapter() {
	      @Override
			public void widgetSelected(final SelectionEvent e) {
	        // Passes the last pressed row, which can differ from the current selection if the
	        // selection changed without a mouse press, such as by keyboard.
	        IErrorStackOutputController.SingleTon.getInstance().selectWorkspaceBlock(_selectedErrorLineData);
	      }
	    });

	    _tableViewer.getTable().setMenu(menu);
	  }

	  @Override
	public void refresh() {
	    _contentProvider.refresh();
	    _tableViewer.refresh();

	    // date support can only be checked once line data has been received
	    if (_contentProvider.getIsLineDataReceived()) {
	      // Assertions run only when enabled; the explicit null and length check below guards in
	      // either case.
	      assert _contentProvider.getLines() != null;
	      if (_contentProvider.getLines() != null && _contentProvider.getLines().length > 0) {
	        assert _contentProvider.getLines()[0] != null;
	        // This only collapses column 0. Unlike the constructor, it never widens the column
	        // again, so switching to dated lines leaves the date column collapsed until the view
	        // is rebuilt.
	        if (!_contentProvider.getLines()[0].supportsDate()) {
	          _tableViewer.getTable().getColumn(0).setWidth(0);
	          _tableViewer.getTable().getColumn(0).setResizable(false);
	        }
	      }
	    }
	  }

	  @Override
	public Composite getComposite() {
	    // Returns the Table itself, which is a Composite in SWT, and not the outer container that
	    // also holds the buttons.
	    return (Composite) _tableViewer.getControl();
	  }

	  /**
	   * Toggles a column based on its stored visibility flag, not its current width. Hiding saves
	   * the current width and then collapses the column. Showing restores the saved width or the
	   * default, raised to at least 40. For example, a stored width of 25 is shown at 40, and
	   * hiding a 180 pixel column stores 180 with a false flag.
	   */
	  final void showHideColumn(final TableColumn column, final String prefName, final String prefWidth, final int defaultColumnWidth, final boolean defaultVisible) {
	    final boolean colVisible = _prefs.getBoolean(prefName, defaultVisible);
	    if (colVisible) {
	      _prefs.putInt(prefWidth, column.getWidth());
	      column.setWidth(0);
	      column.setResizable(false);
	    } else {
	      column.setWidth(_prefs.getInt(prefWidth, defaultColumnWidth));
	      if (column.getWidth() < 40) {
	        column.setWidth(40);
	      }
	      column.setResizable(true);
	    }
	    // The flag is derived from the final width, so showing stores true and hiding stores
	    // false.
	    _prefs.putBoolean(prefName, column.getWidth() > 0);
	  }

	  /**
	   * Saves widths for a later constructor to restore. Each optional column is saved only while
	   * its flag says visible, so a hidden column's width of 0 never overwrites the width that
	   * showHideColumn would restore. The node is not flushed here.
	   */
	  @Override
	public void preDispose() {
	    final Table table = _tableViewer.getTable();
	    // Column 0 can be 0 here when the lines lack dates. The constructor widens a stored 0 back
	    // to 80 when the next lines support dates.
	    _prefs.putInt("datecolumnwidth", table.getColumn(0).getWidth());
	    _prefs.putInt("timecolumnwidth", table.getColumn(1).getWidth());
	    _prefs.putInt("numbercolumnwidth", table.getColumn(2).getWidth());
	    _prefs.putInt("errorcolumnwidth", table.getColumn(3).getWidth());
	    // The device name and message columns, like columns 0 to 3, are saved whatever their
	    // width.
	    _prefs.putInt("fullmessagecolumnwidth", table.getColumn(7).getWidth());
	    _prefs.putInt("messagecolumnwidth", table.getColumn(5).getWidth());
	    if (_prefs.getBoolean("cpucolumnvisible", false)) {
	      _prefs.putInt("cpucolumnwidth", table.getColumn(4).getWidth());
	    }
	    if (_prefs.getBoolean("inputscolumnvisible", false)) {
	      _prefs.putInt("inputscolumnwidth", table.getColumn(6).getWidth());
	    }
	    if (_prefs.getBoolean("prioritycolumnvisible", true)) {
	      _prefs.putInt("prioritycolumnwidth", table.getColumn(9).getWidth());
	    }
	    if (_prefs.getBoolean("responsibilitycolumnvisible", true)) {
	      _prefs.putInt("responsibiliytcolumnwidth", table.getColumn(10).getWidth());
	    }

	    if (_prefs.getBoolean("equipidcolumnvisible", false)) {
	      _prefs.putInt("equipidcolumnwidth", table.getColumn(11).getWidth());
	    }

	    if (_prefs.getBoolean("locationdesccolumnvisible", false)) {
	      _prefs.putInt("locationdesccolumnwidth", table.getColumn(12).getWidth());
	    }
	    if (_prefs.getBoolean("remedycolumnvisible", false)) {
	      _prefs.putInt("remedycolumnwidth", table.getColumn(8).getWidth());
	    }
	  }

	  /**
	   * Clear preferences of Error Table Viewer
	   */
	  protected void clearPreferences() {
	    try {
	      // Removes every key in this node and then flushes, so the next constructor falls back to
	      // all defaults. Columns that are already built keep their current widths.
	      _prefs.clear();
	      _prefs.flush();
	    } catch (final BackingStoreException e) {
	      // Logged twice: once with the stack trace under a marker, and once as the plain message.
	      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
	      logger.warn(e.getMessage());
	    }
	  }

	  @Override
	public ErrorStackLine[] getErrorStackLines() {
	    // Can be null; the constructor treats a null array as no data and skips the listeners and
	    // the menu.
	    return _contentProvider.getLines();
	  }

	  /**
	   * The _names initializer also calls this, so it must work before the constructor body runs.
	   */
	  private IPilzResourceManager getResMgr() {
	    return MPNOZResourceManager.instance();
	  }

}
