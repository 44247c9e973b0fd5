package com.dravera.ie.mpnoz.gui.output.diagnostics;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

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

/**
 * Wraps the SWT table and its JFace viewer. Each row shows one diagnostic: mask word in column 0,
 * description in column 1.
 */
public class DiagnosticOutputWindow
{
    
    /* Private attributes */
    private Table _diagnosticsTable;
    private TableViewer _diagnosticsViewer;
    
    /* Static attributes */
    final static int WORD_COLUMN_INDEX = 0;
    /**
     * Must match the order in which createTable adds the columns, because the label provider
     * switches on these indices.
     */
    final static int DESC_COLUMN_INDEX = 1;
    
    /* Constructors */
    
    /**
     * Constructor
     * 
     * @param parentComposite
     *            to which this table is attached to.
     */
    DiagnosticOutputWindow( Composite parentComposite )
    {
        // Order matters: the viewer and the context menu both attach to the table created here.
        createTable( parentComposite );
        createTableViewer();
        setupMenu();
    }
    
    /* Private methods */
    
    /**
     * Creates the actual SWT table component that is filled with the diagnostic entries
     */
    private void createTable( Composite parentComposite )
    {
        /* create the SWT table component */
        this._diagnosticsTable = new Table( parentComposite, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER );
        // Span and grab settings only take effect when the parent uses a GridLayout.
        GridData gridData = new GridData( GridData.FILL_BOTH );
        gridData.grabExcessVerticalSpace = true;
        gridData.horizontalSpan = 2;
        this._diagnosticsTable.setLayoutData( gridData );
        this._diagnosticsTable.setLinesVisible( true );
        this._diagnosticsTable.setHeaderVisible( true );
        
        /* fill with the column information */
        TableColumn guid = new TableColumn( this._diagnosticsTable, SWT.CENTER );
        guid.setText( MPNOZResourceManager.instance().getResourceString( "DiagnosticOutputWindow_word" ) );
        guid.setWidth( 120 );
        
        TableColumn desc = new TableColumn( this._diagnosticsTable, SWT.LEFT );
        desc.setText( MPNOZResourceManager.instance().getResourceString( "DiagnosticOutputWindow_Description" ) );
        desc.setWidth( 800 );
    }
    
    /**
     * Create table viewer on simple table to allow using viewer like content provider and label
     * provider
     */
    private void createTableViewer()
    {
        this._diagnosticsViewer = new TableViewer( this._diagnosticsTable );
        // With hash lookup, the viewer maps items through the elements' equals and hashCode.
        this._diagnosticsViewer.setUseHashlookup( true );
    }
    
    /* Package-internal methods */
    
    /**
     * Get the table component
     * 
     * @return Table Instance of the table referenced by the TableViewer
     */
    Table getTableComponent()
    {
        return this._diagnosticsTable;
    }
    
    /**
     * To call when refresh needed
     */
    void update()
    {
        // Re-queries the content and label providers for every row.
        this._diagnosticsViewer.refresh();
    }
    
    /**
     * Initialize the window
     * 
     * @param diagnosticInfoList
     *            list of information to display
     */
    void init( DiagnosticInfoList diagnosticInfoList )
    {
        /* set various content and label providers */
        this._diagnosticsViewer.setContentProvider( new DiagnosticsContentProvider( diagnosticInfoList ) );
        // Providers are replaced on every init, so a new DiagnosticInfoList can be bound to the
        // same table.
        this._diagnosticsViewer.setLabelProvider( new DiagnosticsLabelProvider() );
        
        /* set input data */
        this._diagnosticsViewer.setInput( diagnosticInfoList.getList() );
    }
    
    private void setupMenu()
    {
        // Context menu with a single Refresh entry.
        Menu menu = new Menu( this._diagnosticsTable );
        MenuItem refreshMenuItem = new MenuItem( menu, SWT.NONE );
        refreshMenuItem.setText( MPNOZResourceManager.instance().getResourceString(
                        "ErrorStackComposite_Refresh" ) );
        
        // Both plain and default selection go through the shared controller, which re-reads the
        // module displayed last.
        refreshMenuItem.addSelectionListener( new SelectionListener() {
            
            @Override
            public void widgetDefaultSelected( SelectionEvent e )
            {
                IDiagnosticOutputController.Singleton.getInstance().refreshDiagnostics();
            }
            
            @Override
            public void widgetSelected( SelectionEvent e )
            {
                IDiagnosticOutputController.Singleton.getInstance().refreshDiagnostics();
            }
        } );
        
        this._diagnosticsTable.setMenu( menu );
    }
    
}
