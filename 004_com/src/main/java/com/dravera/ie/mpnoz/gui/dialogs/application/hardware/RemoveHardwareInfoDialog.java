/*
 * Modal dialog that lists the blocks affected by a hardware removal, one row per block with its
 * display name and page number, and records whether the user confirmed. The constructor fills the
 * table and then calls open, which runs the event loop until the dialog is disposed, so
 * construction returns only after the dialog closes and canRemove can then be read for the choice.
 * generateRowsFromBlockVector needs _projTable, which createInputPane creates with its two
 * fixed-width columns.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class RemoveHardwareInfoDialog extends PNOZSWTBaseDialog {
	/**
	 * Help context key passed to the base dialog.
	 */
	public static final String HELP_TAG = "DIA_hardware_removal_info";

    private IPilzResourceManager _resMgr;	
    
    private Table _projTable;  
	/**
	 * Set only by the OK and cancel handlers; it stays false if the dialog closes any other way.
	 */
	private boolean _canRemove = false;
	
    public RemoveHardwareInfoDialog( Shell parentShell, List<BlockXYPage> blocks) {
		super(parentShell, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL,  
			  MPNOZResourceManager.instance().getResourceString( "REMOVE_HW_DLG_TITLE" ),false, HELP_TAG,null);
		
		generateRowsFromBlockVector(blocks);
		// Blocks until the dialog is disposed, so rows must be added before this call.
		open();
    }
    
    
    @Override
    public void open() {

    	_dialog.pack();
    	
    	centerDialog();
    	_dialog.open();
    	// Runs after pack and open, so the table size it reads reflects the final layout.
    	removePhantomWindowsColumn(_projTable);
        // Dispatches pending events and sleeps when none are queued, until the dialog is disposed.
        while ( !_dialog.isDisposed() )
        {
            if ( !_dialog.getDisplay().readAndDispatch() )
            {
            	_dialog.getDisplay().sleep();
            }
        }
    }
    
    public boolean canRemove() {
		return _canRemove;
	}
    
    /* (non-Javadoc)
     * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#createInputPane()
     */
    @Override
    public Composite createInputPane( )
   {
        _resMgr = MPNOZResourceManager.instance();
        
        Composite dialogComposite = new Composite( getShell(), SWT.NONE );
        dialogComposite.setLayoutData( new GridData(SWT.FILL, SWT.FILL, true, false) );
        
        GridLayout compositeLayout = new GridLayout();
     
        compositeLayout.verticalSpacing = 15;
        
        dialogComposite.setLayout( compositeLayout );
        
        GridData labelData = new GridData();
        // A fixed width hint makes the wrapping label break lines instead of widening the dialog.
        labelData.widthHint = 400;
        
        Label listLabel = new Label( dialogComposite, SWT.WRAP );
        listLabel.setText( _resMgr.getResourceString( "REMOVE_HW_RESULT" ) );      
        listLabel.setLayoutData( labelData );
        
        GridData projLayoutData = new GridData( GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING );
        projLayoutData.minimumHeight = 200;
        // The table's layout height is held at 200 pixels.
        projLayoutData.heightHint = projLayoutData.minimumHeight;
        
        _projTable = new Table( dialogComposite, SWT.BORDER | SWT.V_SCROLL | SWT.NO_REDRAW_RESIZE );
        _projTable.setLinesVisible( true );
        _projTable.setHeaderVisible( true ); 
        _projTable.setLayoutData( projLayoutData );
        
        TableColumn blockNameCol = new TableColumn( _projTable,SWT.LEFT );
        blockNameCol.setText( _resMgr.getResourceString( "REMOVE_HW_BLOCK_NAME" ) );
        blockNameCol.setWidth( 250 );
        // The fixed widths of 250 and 40 are what removePhantomWindowsColumn adds up before
        // stretching the last column.
        blockNameCol.setResizable( false );
        
        TableColumn pageNumberCol = new TableColumn( _projTable,SWT.LEFT );
        pageNumberCol.setText( _resMgr.getResourceString( "REMOVE_HW_PAGE" ) );
        pageNumberCol.setWidth( 40 );
        pageNumberCol.setResizable( false );
        
        return dialogComposite;
    }
    
    /**
     * Widens the last column so that the columns fill the width of the table.
     * @param  table
     */

    public void removePhantomWindowsColumn(Table table) {
    	// Example: a 400 pixel wide table with columns of 250 and 40 gives 400 - (290 + 25) = 85
    	// spare pixels, so the last column grows from 40 to 125.
    	int tableWidth =table.getSize().x;
    	int collectiveColumnWidth=0;
    	
    	for(int i=0;i<table.getColumnCount();i++) {
    		collectiveColumnWidth+=table.getColumn(i).getWidth();
    	}
    	// The extra 25 leaves room so the columns do not exceed the table width
    	int widthTobeAllotted=tableWidth-(collectiveColumnWidth+25);
    	TableColumn mockColumn=table.getColumn(table.getColumnCount()-1);
    	int mockColWidth=mockColumn.getWidth();
    	mockColumn.setWidth(mockColWidth+widthTobeAllotted);
    }
    
    public void generateRowsFromBlockVector(List<BlockXYPage> infoVec)
    {
    	String blockNameColumnValue="";
    	TableItem newItem=null;
    	int infoVecSize=infoVec.size();
    	for(int i=0;i<infoVecSize;i++)
    	{
    		
			BlockXYPage info = infoVec.get(i);
			String blockNameWithchildAppended = info.getName();
			String pageNumber = "" + info.getPage();
			// One row per block, with text in the same order as the block name and page columns.
			newItem=new TableItem(_projTable,SWT.RIGHT);
			blockNameColumnValue=IOConfigurationUtils.getPeripheralIOWithoutParent(blockNameWithchildAppended);
			newItem.setText(new String[]{blockNameColumnValue,pageNumber});
    	}
    }
    
    /* (non-Javadoc)
     * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#processCancelAction()
     */
    @Override
    public void processCancelAction()
    {
    	// Records the refusal before the base class handles closing.
    	_canRemove = false;
    	super.processCancelAction();
    }
    
    /* (non-Javadoc)
     * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#processOKAction()
     */
    @Override
    public void processOKAction()
    {
    	// Records the confirmation before the base class handles closing.
    	_canRemove = true;
    	super.processOKAction();
    }
}
