/*
 * Shows the inputs of selected forcing modules in a scrollable dialog, one table per module, and
 * keeps those tables refreshed while the dialog is shown. The constructor may build a menu of
 * analog display modes, then createTable fills the panel made in createInputPane with a header
 * label and a TableViewer for each module. Each viewer's TableContentProvider filters the shared
 * ModuleList down to that module's inputs and listens to the list for changes. A background
 * MonitorThread posts refreshes to the UI thread while _visible is true and ends once _monitor is
 * cleared. The display modes are three global boolean states in PilzStateManager: menu clicks set
 * them, and observers on them re-enable menu items and refresh the tables.
 */
package com.dravera.ie.pssup.force.viewers;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.force.model.ForcingModule;
import com.dravera.ie.pssup.force.model.IModuleListViewer;
import com.dravera.ie.pssup.force.model.ModuleIO;
import com.dravera.ie.pssup.force.model.ModuleList;
import com.dravera.ie.pssup.force.model.ZoomTableLabelProvider;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Also acts as the selection listener for the three display-mode menu items, through handleEvent.
 */
public class ZoomMonitorDialog extends BaseDialog implements Listener
{
  private ModuleList					_moduleList;
  private Composite						_panel;
  private ScrolledComposite		_scroller;
  /**
   * Holds one viewer per table built in createTable; dispose clears it and sets it to null.
   */
  private ArrayList<TableViewer>	_tableViewers		= new ArrayList<TableViewer>();
  /**
   * Header font at height 14, created once on the first header and shared by every header label;
   * released in dispose.
   */
  private Font					_colTitleFont;
  private String[]							_columnNames		= new String[] { "Column 1" };
  /**
   * Modules passed to the constructor; only those that are selected and have inputs get a table.
   */
  private ForcingModule[]				_mods;
  private PilzButton						_okBtn;
  /**
   * Written on the UI thread and read by MonitorThread, hence volatile; while true the thread
   * refreshes every 500 ms. It starts false and is set by setOpen and setMonitor.
   */
  private volatile boolean 						_visible = false;
  /**
   * When true, closing the shell or pressing OK only hides the dialog and the monitor thread keeps
   * running; when false, both also stop the thread for good.
   */
  public boolean							_ignoreClose	= true;
  /**
   * Once false, MonitorThread leaves its outer loop and ends; nothing in this class sets it back
   * to true.
   */
  private volatile boolean							_monitor = true;
  

  /**
   * These three items exist only if createMenuBar ran, so every use checks them for null first.
   */
  private MenuItem _physcialValueOnlyMenuItem;
  private MenuItem _scaledValueAsHexMenuItem;
  private MenuItem _scaledValueAsDecimalMenuItem;
  
  private final Vector<TableColumn> analogCols = new Vector<TableColumn>();
  
  private static final int DIGITAL_INPUT_SIZE = 200;
  private static final int ANALOG_INPUT_SIZE_HEX_DEC = 600;
  
  
  /**
   * Builds the whole dialog and starts the monitor thread. Refreshing does not begin until
   * _visible is set, through setOpen or setMonitor(true).
   */
  public ZoomMonitorDialog(Shell parent, ModuleList moduleList, ForcingModule[] mods)
  {
    super(parent, 42064,
        PilzResourceManager.instance().getResourceString("MONITOR_INPUTS_TITLE"), 
        (short) 1, true, "", "");

    // The standard OK button is relabelled as a close button and kept in _okBtn so TabListener can
    // move focus to it.
    _btnOK.setText(PilzResourceManager.instance().getResourceString("CLOSE"));
    _okBtn = _btnOK;
    
    _dialog.getShell().setImage(_parent.getShell().getImage());
    
    _moduleList = moduleList;
    _mods = mods;
    this._parent = parent;
    _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_ZOOM_WINDOW_STARTUP", false);
		_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_ZOOM_WINDOW_STARTUP", false);
    
		// The menu is built only when some module is analog and has no outputs; the & evaluates
		// both sides for every module. This differs from the test in createTable, so the menu can
		// exist while all its items end up disabled.
		boolean containsAnalog = false;
    for(int i = 0; i<mods.length; i++)
    	if (mods[i].isAnalog()&mods[i].getOutputs()==null) {
    		containsAnalog=true;
    		break;
    	}
    if (containsAnalog)
    	createMenuBar();
    // createTable reads _panel and _scroller, which are assigned only in createInputPane.
    createTable(_panel);
    // The thread loops on _monitor, so it outlives hiding and keeps polling every 2 s until
    // dispose, shellClosed or processOKAction clears that flag.
    MonitorThread m = new MonitorThread();
    m.start();
  }
  
  /**
   * open runs before _visible is set, so the monitor thread only starts refreshing after open has
   * returned.
   */
  public void setOpen()
  {
    open();
    _visible=true;
  }
  
  /**
   * Builds a menu bar with one drop-down holding three push items, one per display mode, and ties
   * each item to its global state. Each item is enabled exactly when its state is false, so the
   * active mode's item is greyed out.
   */
  public void createMenuBar() {
  	//define the menu  	
  	Menu menuBar = new Menu(getShell(), SWT.BAR);
  	MenuItem systemMenuHeader = new MenuItem (menuBar, SWT.CASCADE);
  	systemMenuHeader.setText(PilzResourceManager.instance().getResourceString("NAME_UNIT_SETUP"));
  	Menu systemMenu = new Menu (getShell(), SWT.DROP_DOWN);
  	systemMenuHeader.setMenu (systemMenu);
  	
  	//add the display physical only
  	_physcialValueOnlyMenuItem = new MenuItem(systemMenu, SWT.PUSH);
  	_physcialValueOnlyMenuItem.setText(PilzResourceManager.instance().getResourceString("CMD_NAME_DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY"));
  	_physcialValueOnlyMenuItem.setEnabled(!PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").getState());
  	_physcialValueOnlyMenuItem.addListener(SWT.Selection, this);
  	
  	_scaledValueAsHexMenuItem = new MenuItem(systemMenu, SWT.PUSH);
  	_scaledValueAsHexMenuItem.setText(PilzResourceManager.instance().getResourceString("CMD_NAME_DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX"));
  	_scaledValueAsHexMenuItem.setEnabled(!PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState());
  	_scaledValueAsHexMenuItem.addListener(SWT.Selection, this);
  	
  	_scaledValueAsDecimalMenuItem = new MenuItem(systemMenu, SWT.PUSH);
  	_scaledValueAsDecimalMenuItem.setText(PilzResourceManager.instance().getResourceString("CMD_NAME_DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL"));
  	_scaledValueAsDecimalMenuItem.setEnabled(!PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState());
  	_scaledValueAsDecimalMenuItem.addListener(SWT.Selection, this);
  	
  	// The observers below are attached to process-wide states, and nothing in this class detaches
  	// them.
  	getShell().setMenuBar(menuBar);
  	
  	// attach the appropriate state objects
    PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").attach(
				new IBooleanObserver() {
					// Re-enables the item when its state is false and refreshes all tables. The
					// null and isDisposed checks make this a no-op once dispose has released the
					// item.
					public void update(final IBooleanSubject subject) {
						
						if(_physcialValueOnlyMenuItem == null) {return;}
						if(_physcialValueOnlyMenuItem.isDisposed()) {return;}
						
						_physcialValueOnlyMenuItem.setEnabled(!subject.getState());
						updateTablesForPhysicalValuesOnly();
					}
				});
    
    PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").attach(
				new IBooleanObserver() {
					public void update(final IBooleanSubject subject) {
						
						if(_scaledValueAsHexMenuItem == null) {return;}
						if(_scaledValueAsHexMenuItem.isDisposed()) {return;}
						
						_scaledValueAsHexMenuItem.setEnabled(!subject.getState());
						updateTablesForScaledAnalogValuesInHex();
					}
				});
    
    PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").attach(
				new IBooleanObserver() {
					public void update(final IBooleanSubject subject) {
						
						if(_scaledValueAsDecimalMenuItem == null) {return;}
						if(_scaledValueAsDecimalMenuItem.isDisposed()) {return;}
						
						_scaledValueAsDecimalMenuItem.setEnabled(!subject.getState());
						updateTablesForScaledAnalogValuesInDec();
					}
				});
    
  	
  }
  
  
  /**
   * Builds the scrolled area that createTable later fills. The panel uses a wrapping, packed
   * RowLayout, so module tables flow left to right and wrap into new rows as width allows.
   */
  @Override
	public Composite createInputPane()
  {
    _scroller = new ScrolledComposite(_dialog , SWT.H_SCROLL|SWT.V_SCROLL );
    _scroller.getHorizontalBar().setIncrement( 50 );
    _scroller.getVerticalBar().setIncrement( 100 );
    _panel = new Composite(_scroller, SWT.BORDER);
    
    RowLayout rl = new RowLayout();
    rl.wrap = true;
    rl.pack = true;
    _panel.setLayout(rl);
    _panel.setBackground(IPSSUP.WHITE);
    // Asks for 550 x 500 pixels at first and lets the scroller take any extra space in the
    // dialog's grid.
    GridData data = new GridData(GridData.FILL_BOTH );
    data.grabExcessHorizontalSpace = true;
    data.grabExcessVerticalSpace = true;
    data.widthHint = 550;
    data.heightHint = 500;
    _scroller.setLayoutData(data);
    
    _scroller.setContent(_panel);
    _scroller.setExpandHorizontal( true );
    _scroller.setExpandVertical( true );
    // Below 400 x 400 the scroller shows scrollbars instead of shrinking the panel further.
    _scroller.setMinHeight( 400 );
    _scroller.setMinWidth( 400 );

    // On every resize the minimum size is reset to the panel's preferred size for its current
    // client area, so scrollbars appear whenever the wrapped tables need more room than is shown.
    _scroller.addControlListener(new ControlAdapter()
    {
      public void controlResized(ControlEvent e)
      {
        Rectangle r = _panel.getClientArea();
        _scroller.setMinSize(_panel.computeSize(r.width, r.height));
      }
    });
    return _scroller;

  }

  /**
   * Sets _visible, not _monitor: false pauses refreshing and true resumes it, while the thread
   * itself keeps running.
   */
  public void setMonitor(boolean monitor)
  {
    _visible=monitor;
  }
  
  
  /**
   * Skipped once the dialog has been disposed, so it can be called after dispose without touching
   * a disposed widget.
   */
  public void setVisible(boolean visible)
  {
    if(!_dialog.isDisposed())
    {
      _dialog.setVisible(visible);
    }
  }

  
	/**
	 * Builds one header label and one table per selected module with inputs, then sets the menu
	 * items' enabled states. The column layout depends on the module's device ID; for example a
	 * module with ID 1584 gets 2 columns of 200 pixels and an analog module outside those IDs gets
	 * one column of 600.
	 */
	private void createTable( Composite parent)
  {
    int style=17858568;
    // One focus listener is shared by every table, so any table that gains focus passes it
    // straight to the close button.
    TabListener tabListener = new TabListener();
    boolean hasAnalog = false;
    int wrCount = 0;
    for (int i = 0; i< _mods.length; i++) {
      ForcingModule module = _mods[i];
      // Counts modules with device ID 11 or 6 in array order, whether or not they get a table. For
      // modules ordered [6, 11], the ID 11 header shows "(WR2)".
      if (module.getDeviceID()==11|module.getDeviceID()==6)
      	wrCount++;
      // Uses & rather than &&, so hasInputs is called even for modules that are not selected.
      if (module.isSelected()&module.hasInputs()){
        Composite tablePanel = new Composite(parent,SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.makeColumnsEqualWidth = false;
        layout.marginWidth=0;
        layout.marginHeight=0;

        layout.numColumns=1;
        tablePanel.setLayout(layout);
        tablePanel.setBackground(IPSSUP.WHITE);
        Label headerLabel = new Label(tablePanel,SWT.CENTER);
        Font initialFont = headerLabel.getFont();
        FontData[] fontData = initialFont.getFontData();
        for (int x=0; x<fontData.length; x++)
          fontData[x].setHeight(14);
        // Only the first header's font data is used; later headers reuse that font.
        if (_colTitleFont == null)
          _colTitleFont = new Font(_dialog.getDisplay(), fontData);
        headerLabel.setFont(_colTitleFont);

        headerLabel.setBackground(IPSSUP.WHITE);

        // Header text is the slot (or the PROFINET slot), an optional WR count and the name; slot
        // 3 and name "X" give "3 - X".
        String slot = ""+module.getSlot();
        //yes the device is part of a PN cell
        if(module.isPartOfPROFINETSystem())
       	 slot = module.getPROFINETSlot()+"";
        
        if (module.getDeviceID()==11)
        	slot+=" (WR"+wrCount+")";
        
        slot+=" - "+module.getName();
        headerLabel.setText(slot);
        
        // Device IDs 560, 1584 and 11 get multi-column tables: 4 columns for 560 and 2 for the
        // other two, each 200 pixels wide.
        if (module.getDeviceID()==560|(module.getDeviceID()==1584)|(module.getDeviceID()==11)) {
          Table table = new Table(tablePanel,style);
          
          
          table.addFocusListener(tabListener);

          table.setBackground(IPSSUP.WHITE);
    
          table.setLinesVisible(false);
          table.setHeaderVisible(false);
          int colCount = 4;
          if ((module.getDeviceID()==1584)|(module.getDeviceID()==11))
            colCount = 2;
          for(int col=0; col<colCount; col++){
            TableColumn statusCol = new TableColumn (table, SWT.CENTER,col);
            statusCol.setWidth(DIGITAL_INPUT_SIZE); //Set Columns initially at 200
          }
          
          createTableViewer (table,module);
          
        } else {
          Table table = new Table(tablePanel,style);
          
          
          table.addFocusListener(tabListener);

          table.setBackground(IPSSUP.WHITE);
    
          table.setLinesVisible(false);
          table.setHeaderVisible(false);
          TableColumn statusCol = new TableColumn (table, SWT.CENTER,0);
          int colSize=0;
          // Only modules taking this branch set hasAnalog; a multi-column table above never does,
          // even for an analog module.
          if(module.isAnalog()){
            colSize=ANALOG_INPUT_SIZE_HEX_DEC;
            
            if(PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").getState()) {
        			colSize=ANALOG_INPUT_SIZE_HEX_DEC;
        		}
            
            statusCol.setWidth(colSize);
            analogCols.add(statusCol);
            hasAnalog=true;
          }
          else
            statusCol.setWidth(DIGITAL_INPUT_SIZE); //Set Columns initially at 200
          
          createTableViewer (table,module);
        }
        // Runs after every table is added, each time sizing the scroller from the parent's current
        // bounds plus 620 pixels of width.
        _scroller.setSize(parent.getBounds().width+600+20, parent.getBounds().height);
      }
    }
    
		// With no analog table, every mode item is disabled. Each item is null when createMenuBar
		// did not run, hence the checks.
		if(!hasAnalog) {
			
			if(_physcialValueOnlyMenuItem != null) {
				if(!_physcialValueOnlyMenuItem.isDisposed()) {_physcialValueOnlyMenuItem.setEnabled(hasAnalog);}
			}

			if(_scaledValueAsHexMenuItem != null) {
				if(!_scaledValueAsHexMenuItem.isDisposed()) {_scaledValueAsHexMenuItem.setEnabled(hasAnalog);}
			}

			if(_scaledValueAsDecimalMenuItem != null) {
				if(!_scaledValueAsDecimalMenuItem.isDisposed()) {_scaledValueAsDecimalMenuItem.setEnabled(hasAnalog);}
			}
		}
		else {
			
			// Exactly one item ends up disabled, chosen by priority: physical only, then hex, and
			// otherwise decimal, even when the decimal state itself is false.
			boolean enablePhyscialValueOnlyMenuItem = false;
			boolean enableScaledValueAsHexMenuItem = false;
			boolean enableScaledValueAsDecimalMenuItem = false;
			
			if(PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").getState()) {
				enablePhyscialValueOnlyMenuItem = false;
				enableScaledValueAsHexMenuItem = true;
				enableScaledValueAsDecimalMenuItem = true;				
			}
			else if(PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState()) {
				enablePhyscialValueOnlyMenuItem = true;
				enableScaledValueAsHexMenuItem = false;
				enableScaledValueAsDecimalMenuItem = true;				
			}
			else {
				enablePhyscialValueOnlyMenuItem = true;
				enableScaledValueAsHexMenuItem = true;
				enableScaledValueAsDecimalMenuItem = false;				
			}
			
			if(_physcialValueOnlyMenuItem != null) {
				if(!_physcialValueOnlyMenuItem.isDisposed()) {_physcialValueOnlyMenuItem.setEnabled(enablePhyscialValueOnlyMenuItem);}
			}

			if(_scaledValueAsHexMenuItem != null) {
				if(!_scaledValueAsHexMenuItem.isDisposed()) {_scaledValueAsHexMenuItem.setEnabled(enableScaledValueAsHexMenuItem);}
			}
			
			if(_scaledValueAsDecimalMenuItem != null) {
				if(!_scaledValueAsDecimalMenuItem.isDisposed()) {_scaledValueAsDecimalMenuItem.setEnabled(enableScaledValueAsDecimalMenuItem);}
			}
		}
  }

  /**
   * Stops the monitor thread and releases fonts, menu items, tables and the shell. After it runs
   * _tableViewers is null, so later calls to refreshTableViewers would fail.
   */
  public void dispose()
  {
    // Both flags are cleared so MonitorThread leaves both of its loops on its next check.
    _monitor=false;
    _visible=false;
    if(_colTitleFont!=null)
      _colTitleFont.dispose();
  
  		// Each item is set to null only after it is disposed here; the observers from
  		// createMenuBar then return early.
  		if(_physcialValueOnlyMenuItem != null) {
  			if(! _physcialValueOnlyMenuItem.isDisposed()) {
  				_physcialValueOnlyMenuItem.dispose();
  				_physcialValueOnlyMenuItem = null;
  			}
  		}
  		
  		if(_scaledValueAsHexMenuItem != null) {
  			if(! _scaledValueAsHexMenuItem.isDisposed()) {
  				_scaledValueAsHexMenuItem.dispose();
  				_scaledValueAsHexMenuItem = null;
  			}
  		}
  		
  		if(_scaledValueAsDecimalMenuItem != null) {
  			if(! _scaledValueAsDecimalMenuItem.isDisposed()) {
  				_scaledValueAsDecimalMenuItem.dispose();
  				_scaledValueAsDecimalMenuItem = null;
  			}
  		}
  	
    {
      // Disposing each table also fires its SWT.Dispose listener from createTableViewer, which
      // frees that table's own font.
      if(_tableViewers!=null)
      {
        for(int x=0; x<_tableViewers.size(); x++)
        {
          Table table=_tableViewers.get(x).getTable();
          if(table!=null)
          {
            if(!table.isDisposed())
            {
            	table.dispose();
            	table=null;
            }
          }
        }
        _tableViewers.clear();
      }
      _tableViewers=null;
      // The shell is disposed last, after its tables and menu items.
      getShell().dispose();
    }
  }

  /**
   * Wires a JFace viewer to the shared ModuleList for one module and records it in _tableViewers
   * for later refreshes and disposal.
   */
  private void createTableViewer(Table table, ForcingModule module)
  {
    TableViewer tbv = new TableViewer(table);
    
    // The provider limits this table to the given module's inputs and keeps the viewer in step
    // with list changes.
    tbv.setContentProvider(new TableContentProvider(module, tbv));
    tbv.setLabelProvider(new ZoomTableLabelProvider(_dialog));
    // Hash lookup lets update and remove find rows by element quickly instead of scanning the
    // table.
    tbv.setUseHashlookup(true);
    // Each table gets its own 40-point font, released by the dispose listener below when the table
    // goes away.
    final Font tableFont = new Font(Display.getDefault(), "Tahoma", 40, SWT.NONE);
    tbv.getTable().setFont(tableFont);
    tbv.getTable().addListener(SWT.Dispose, new Listener() {
      public void handleEvent(Event e) { tableFont.dispose(); }
    });
    
    // setInput makes JFace call inputChanged on the provider, which registers it as a change
    // listener on the ModuleList.
    tbv.setInput(_moduleList);

    tbv.setColumnProperties(_columnNames);
    
    _tableViewers.add(tbv);
  }
  
  /**
  * Refreshes the table viewers.
  */
  public void refreshTableViewers()
    {
      // Called on the UI thread, both from MonitorThread's posted runnable and from the state
      // observers.
      for( int x=0; x<_tableViewers.size(); x++)
      {
        _tableViewers.get(x).refresh();
      }
    }
    
  /**
   * Arrays.asList returns a fixed-size view backed by _columnNames, so set writes through to the
   * array and add or remove throw.
   */
  public List<String> getColumnNames()
    {
	    return Arrays.asList(_columnNames);
    }
    
  /**
   * Hides the dialog and pauses refreshing; the monitor thread keeps running in its 2 s idle loop.
   */
  public void processCancelAction()
  {
    System.out.println("Setting the dialog to invisible");
    setMonitor(false);
    setVisible(false);
  }

  /**
   * Like cancel, but when _ignoreClose is false it also clears _monitor so the thread ends.
   */
  public void processOKAction()
  {
    System.out.println("Processing the ok action");
    setMonitor(false);
    setVisible(false);  
    if(!_ignoreClose)
      _monitor=false;
  }
  /**
   * Supplies one table's rows: the input IOs of a single module taken from the shared ModuleList,
   * and applies that list's change events to the viewer.
   */
  class TableContentProvider implements IStructuredContentProvider, IModuleListViewer
  {
    private ForcingModule _module;
    private TableViewer _tbv;
    public TableContentProvider(ForcingModule module, TableViewer tbv) 
    { 
      _module=module; 
      _tbv=tbv;
    }
    /**
     * Moves the change-listener registration from the old input to the new one when JFace swaps
     * inputs.
     */
    public void inputChanged(Viewer v, Object oldInput, Object newInput)
    {
      if(newInput!=null)
        ((ModuleList)newInput).addChangeListener(this);
      if(oldInput!=null)
        ((ModuleList)oldInput).removeChangeListener(this);
    }
    /**
     * Unregisters from the dialog's _moduleList field rather than from the viewer's current input.
     */
    public void dispose() 
    { 
      _moduleList.removeChangeListener(this);
    }
    /**
     * Scans every ModuleIO and keeps non-outputs whose parent matches this module by name,
     * ignoring case, and by slot. For module "X" in slot 3, an input whose parent is "x" in slot 3
     * is kept. The parent argument is not used.
     */
    public Object[] getElements(Object parent)
    {
      Vector<ModuleIO> selectedModules = new Vector<ModuleIO>(10);
      for (int i =0; i< _moduleList.getModuleIOs().size(); i++)
      {
        if(!_moduleList.getModuleIO(i).isOutput()&_moduleList.getModuleIO(i).getParentModule().getName().equalsIgnoreCase(_module.getName())&_moduleList.getModuleIO(i).getParentModule().getSlot()==_module.getSlot())
        {
          selectedModules.add(_moduleList.getModuleIO(i));
        }
      }
      return selectedModules.toArray();
    }
    /**
     * Applies the same filter as getElements, so each table adds only rows for its own module.
     */
    public void addModule(ModuleIO module)
    {
      if(!module.isOutput()&module.getParentModule().getName().equalsIgnoreCase(_module.getName())&module.getParentModule().getSlot()==_module.getSlot())
      {
      // The row is added only for inputs of this table's module.
      _tbv.add(module);
      }
    }
    /**
     * No filter is applied here, so every table's provider passes every removed IO to its viewer.
     */
    public void removeModule(ModuleIO module)
    {
      _tbv.remove(module);
    }
    /**
     * A null property list tells JFace to relabel the whole row.
     */
    public void updateModule(ModuleIO module)
    {_tbv.update(module, null);}
  }
  /**
   * Polls in two nested loops: a fast refresh loop while _visible is true, inside a slow idle loop
   * that lasts while _monitor is true.
   */
  class MonitorThread extends Thread
  {
    public void run()
    {
      try
      {
        
      // Outer loop keeps the thread alive until _monitor is cleared. _monitor is cleared by dispose, by
      // processOKAction when _ignoreClose is false, or by shellClosed in that same case. While the
      // dialog is hidden, it polls every 2 s.
      while(_monitor)
      {
      while(_visible)
      {
        
        // asyncExec queues the refresh on the UI thread and returns at once, because SWT widgets
        // may only be touched from that thread.
        _panel.getDisplay().asyncExec(new Runnable()
        {
          public void run()
          {
            try
            {
              refreshTableViewers();
            } catch (Exception frmEx)
            {
              System.out.println("Connection Lost, Setting connected to false" + frmEx.getMessage());            
            }
          }
        });
        // Sets the refresh rate to one refresh every half second while visible.
        Thread.sleep(500);
      }
      Thread.sleep(2000);
      }
      }
      catch (Exception e)
      {
        // Any exception outside the posted runnable, such as an interrupted sleep, ends the thread
        // after printing its message.
        System.out.println(e.getMessage());
      }
    }
  }
  
  /**
   * Keeps keyboard focus out of the tables by handing it on to the close button.
   */
  class TabListener implements FocusListener
  {
    public void focusGained(FocusEvent te)
    {
      _okBtn.getControl().setFocus();
    }
    public void focusLost(FocusEvent te)
    {}
  }
  
  /**
   * Handles an attempt to close the shell: with _ignoreClose set, the close is vetoed and the
   * dialog only hidden; otherwise the close proceeds and the monitor thread is told to stop.
   */
  public void shellClosed(ShellEvent e)
  {
    System.out.println("Shell dispose called, " + e.getSource());
    if(_ignoreClose)
    {
      // Setting doit to false cancels the close, so the shell and its tables survive. _visible is
      // not changed here.
      e.doit = false;
      _dialog.setVisible(false);
    } else
    {
      System.out.println("Setting the monitor to false");
      _monitor=false;
    }
  }
  
  
  /**
   * Dispatches menu clicks by comparing the source widget with each mode item.
   */
  public void handleEvent(Event event) {
		Object source = event.widget;
		if (source.equals(_scaledValueAsHexMenuItem)) {
			processDisplayScaledAnalogValuesInHexAction();
		} else if (source.equals(_scaledValueAsDecimalMenuItem)) {
			processDisplayScaledAnalogValuesInDecAction();
		} else if (source.equals(_physcialValueOnlyMenuItem)) {
			processDisplayPhyscialAnalogValuesOnlyAction();
		}
	}


  /**
   * Each of these three actions sets one display state true and the other two false, so exactly
   * one mode is active after any click.
   */
  public void processDisplayPhyscialAnalogValuesOnlyAction() {
		PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").setState(true);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").setState(false);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").setState(false);
	}

	public void processDisplayScaledAnalogValuesInHexAction() {
		PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").setState(false);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").setState(true);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").setState(false);
	}

	public void processDisplayScaledAnalogValuesInDecAction() {
		PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").setState(false);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").setState(false);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").setState(true);
	}
	

	/**
	 * All three update methods do the same full refresh of every viewer.
	 */
	public void updateTablesForScaledAnalogValuesInDec() {
		refreshTableViewers();
	}

	public void updateTablesForScaledAnalogValuesInHex() {
		refreshTableViewers();
	}
	
	public void updateTablesForPhysicalValuesOnly() {
		refreshTableViewers();
	}
  
}
