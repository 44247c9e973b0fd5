/*
 * Static helpers that read and restyle rows of an SWT hardware tree whose top-level items carry
 * IConfiguredHardwareTreeNode data. Row data arrays from getHWRowData are read by fixed positions:
 * index 1 is compared with full module names, 2 with equipment IDs, 3 with module type text and 4
 * with location descriptions. A row counts as disabled purely by its gray background, so the
 * disable and enable methods set colors that getDisabledRows and enableRemovedModule later read
 * back. Top-level rows are addressed by index, with -1 meaning no row, which is the value
 * getIndexOfParentRow returns when nothing matches.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextCellEditor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class PNOZHWDisplayUtils {

    /**
     * Casts the element data to the tree node type; a null element gives null, while data of any
     * other type throws ClassCastException.
     */
    public static String [] getHardwareNodeRowData( Object hwModule )
    {
        IConfiguredHardwareTreeNode module = (IConfiguredHardwareTreeNode) hwModule;
        return module != null ? module.getHWRowData() : null;
    }
	/**
	 * Returns one index for a selected top-level row, a parent and child index pair for a selected
	 * child, and {-1} when nothing is selected; only the first selected item is examined. For
	 * example, selecting the third child of the second row gives {1, 2}.
	 */
	public static int[] getTreeSelectedRowIndex( Tree table )
	{
		int intTableIndex = 0;
		int intRowIndex = 0;

		TreeItem[] selectedItems = table.getSelection();

		if ((selectedItems == null) || (selectedItems.length < 1)) return new int[]{-1};

		TreeItem treeItem = selectedItems[ 0 ];
		// If the first entry is null, the method falls through and returns {0, 0}.
		if (treeItem != null)
		{
		    if( treeItem.getParentItem() == null )
		    {
		        // Tree.indexOf only finds top-level items, which is why a child item is located
		        // through its parent instead.
		        int index = table.indexOf( treeItem );
                return new int[]{index};
		    }
		    else
		    {
    			// Get the index of the parent for this tree item
    			TreeItem parent = treeItem.getParentItem();
    			intTableIndex = table.indexOf( parent );
    			
    			// TreeItem.indexOf gives the position among the parent's direct children only.
    			intRowIndex = parent.indexOf( treeItem );
		    }
		}
		
		return new int[]{intTableIndex, intRowIndex};
	}
	
	/**
	 * Identifies the position of the module in the table from the provided moduletype
	 */
	public static int getIndexOfParentRow( String moduleTypeText, Tree table )
	{
		int index = -1;
		TreeItem [] rowItems = table.getItems();
		int numRows = rowItems.length;
		// Scans top-level rows only and returns the first whose row data at index 3 equals the
		// given text. Each row's data must be a tree node whose row data has at least four
		// entries.
		for ( int i=0; i < numRows; ++i )
		{
			IConfiguredHardwareTreeNode currNode = (IConfiguredHardwareTreeNode) rowItems[ i ].getData();
			String [] hwRowData = currNode.getHWRowData();
			if ( hwRowData[ 3 ].equals( moduleTypeText ) )
			{
				return i;
			}
		}
		return index;
	}
	
	/**
	 * Returns the selected value of the tree item at the given position
	 */
	public static String getSelectedValueAt( int columnText, Tree table )
	{
		TreeItem [] selection = table.getSelection();
		if ( selection == null || selection.length == 0 )
		{
			return null;
		}
		
		// columnText is used as a column index into the first selected item.
		return selection[ 0 ].getText( columnText );
	}

	/**
	 * Row data of the first selected item, or null when there is no selection.
	 */
	public static String[] getSelectedRowData( Tree table )
	{
	    TreeItem[] selection = table.getSelection();
	    
	    if ( selection == null || selection.length == 0 )
        {
            return null;
        }
	    
	    return getHardwareNodeRowData( selection[ 0 ].getData() );
	}
	
	/**
	 * Disables the invalid module displayed in the row from the table.
	 */
	public static void disableInvalidProductCodeModule( int currentIndex, Tree table )
	{
		// -1 is the not-found result of getIndexOfParentRow, so callers can pass that result
		// directly.
		if ( currentIndex == -1 )
		{
			return;
		}

		TreeItem parentRow = table.getItem( currentIndex  );
		parentRow.setBackground( ColorFactory.GRAY() );

		// The row is expanded while its children are recolored and collapsed again afterwards, so
		// it ends collapsed whatever its earlier state.
		parentRow.setExpanded( true );

		int numChildren = parentRow.getItems().length;
		if ( numChildren > 0 )
		{
			for( int i=0; i < numChildren; ++i )
			{
				parentRow.getItem( i ).setBackground( ColorFactory.GRAY() );
			}
		}
		parentRow.setExpanded(false);
		table.redraw();
	}
	
	/**
	 * Whitens only the top-level row, so getDisabledRows no longer reports it; its direct children
	 * are set to gray.
	 */
	public static void enableRow( int currentIndex, Tree table )
    {
        if ( currentIndex == -1 )
        {
            return;
        }

        TreeItem parentRow = table.getItem( currentIndex );

        int numChildren = parentRow.getItems().length;
        if ( numChildren > 0 )
        {
            for( int i=0; i < numChildren; ++i )
            {
                parentRow.getItem( i ).setBackground( ColorFactory.GRAY() );
            }
        }
        parentRow.setBackground( ColorFactory.WHITE() );
        table.redraw();
    }
	
	/**
	 * Enables a row that was previously disabled (gray background) and also re-enables all
	 * children.
	 * @param currentIndex
	 * @param childIndex
	 * @param tree
	 */
	public static void enableRowWithChildren( int currentIndex, int childIndex, Tree tree )
    {
	    // Whitens the row and each of its direct children, undoing the grays set by
	    // disableInvalidProductCodeModule.
	    if ( currentIndex == -1 )
        {
            return;
        }
	    
        TreeItem parentRow = tree.getItem( currentIndex );

        int numChildren = parentRow.getItems().length;
        if ( numChildren > 0 )
        {
            for( int i=0; i < numChildren; ++i )
            {
                parentRow.getItem( i ).setBackground( ColorFactory.WHITE() );
            }
        }
        parentRow.setBackground( ColorFactory.WHITE() );
        tree.redraw();
    }
	
	
	/**
	 * Disables all rows except the Base Module Rows.
	 */
	public static void disableNonBaseModuleRows( TreeViewer treeView )
	{
		treeView.expandAll();
		
		TreeItem [] rowItems = treeView.getTree().getItems();
		String [] rowData = null;
		
		// Each top-level row with a non-empty full name at index 1 is grayed along with its
		// children, then its own background is whitened again when that name equals a base module
		// type's full name, so base rows end white while their children stay gray. Rows with an
		// empty or null name are left untouched.
		for( TreeItem treeItem : rowItems )
		{
			rowData = getHardwareNodeRowData( treeItem.getData() );

			String moduleFullName = rowData[ 1 ];
			if ( moduleFullName == null || moduleFullName.length() == 0 )
			{
				continue;
			}
			
			treeItem.setBackground( ColorFactory.GRAY() );
			
			treeItem.setExpanded( true );
			
			int numChildren = treeItem.getItems().length;
			if ( numChildren > 0 )
			{
				for( int i=0; i < numChildren; ++i )
				{
					treeItem.getItem( i ).setBackground( ColorFactory.GRAY() );
				}
			}
			treeItem.setExpanded(false);
			
			for ( BaseModuleType currBaseModuleType : BaseModuleType.values() )
			{
				if ( moduleFullName.equals( currBaseModuleType.getModuleTypeFullName() ) )
				{
					treeItem.setBackground( ColorFactory.WHITE() );
					break;
				}
			}
		}
		treeView.getTree().redraw();
	}

	
	/**
	 * Only top-level rows are checked; a row counts as disabled when its background equals the
	 * gray color.
	 */
	public static List<TreeItem> getDisabledRows( Tree tree )
	{
		TreeItem [] rowItems = tree.getItems();
		List<TreeItem> disabledRows = new ArrayList<TreeItem>();
		for( TreeItem treeItem : rowItems )
		{
			if ( ColorFactory.GRAY().equals( treeItem.getBackground() ) )
			{
				disabledRows.add( treeItem );
			}
		}
		return disabledRows;
	}
	
	/**
	 * Whitens a single item without touching its children.
	 */
	public static void enableRow( Tree tree, TreeItem item )
	{
		item.setBackground( ColorFactory.WHITE() );
		tree.redraw();
	}
	
	
	/**
	 * Forces the active cell editor in the current tree to deactivate or lose focus.
	 * @param treeViewer
	 */
	public static void deactivateCellEditors( TreeViewer treeViewer )
	{
	    // Only the first activated editor is handled, after which the method returns;
	    // AutoTextCellEditor instances go through callFocusLost rather than deactivate.
	    for ( CellEditor editor : treeViewer.getCellEditors() )
	    {
	        if ( editor != null && editor.isActivated() )
	        {
	            // There is an active cell editor
	            if ( editor instanceof AutoTextCellEditor )
	            {
	                ((AutoTextCellEditor)editor).callFocusLost();
	            }
	            else
	            {
	                editor.deactivate();
	            }
	            return;
	        }
	    }
	}
	
	/**
	 * True when any editor of the viewer is activated; null slots in the editor array are skipped.
	 */
	public static boolean hasActiveCellEditors( TreeViewer treeViewer )
	{
	    CellEditor [] editors =  treeViewer.getCellEditors() ;
	    for ( CellEditor editor : editors )
        {
            if ( editor != null && editor.isActivated() )
            {
                return true;
            }
        }
	    return false;
	}
	
	/**
	 * Appends at most one option label on a new line: the add label for mini communication modules
	 * without IOs, otherwise the toggle label only when the extended virtual IO state is set and
	 * the module has editable inputs or outputs. In any other case the message comes back
	 * unchanged.
	 */
	public static String addSupportForExtendedIOsMsg( String message, 
			                                          IPilzResourceManager resourceMgr, 
			                                          HardwareModuleData moduleData )
	{
		String addLabel = resourceMgr.getResourceString( "ADD_COMMS_VIRTUAL_IOS" );
		
		// Mini communication modules without IOs always get the add option.
		if( moduleData.isMiniCommunicationModuleWithoutIOs() )
        {
		    message = message.concat( "\n" ).concat( addLabel );
        }
		else
		{
    	    String toggleLabel = resourceMgr.getResourceString( "TOGGLE_VIRTUAL_IOS" );
    		// Reads a shared global state flag, so the outcome depends on that state at the time
    		// of the call.
    		boolean isExtendedFBSupported = PilzStateManager.getSoleInstance().
    															getState( "IS_EXTENDED_VIRTUAL_IOS_SUPPORTED" ).getState();
    		
    		boolean isFieldbusModule = moduleData.isModuleInputsEditable() ||
    			 	   						moduleData.isModuleOutputsEditable();
    		if ( isExtendedFBSupported && isFieldbusModule )
    		{
    		    message = message.concat( "\n" ).concat( toggleLabel );
    		}
		}
		return message;
	}
	
	public static String getValueAt( Tree table, int rowIndex, int columnIndex  )
	{
		// SWT throws for a row index outside the top-level rows.
		return table.getItem( rowIndex  ).getText( columnIndex );
	}
	
	public static void enableRemovedModule( Tree table, 
											String moduleType,
	                                        String fullName, 
	                                        String locDesc, 
	                                        String eqpId )
	{
		// Re-enables at most one disabled top-level row. Candidates must match fullName at index
		// 1; the first candidate that also matches moduleType (index 3), locDesc (index 4) or
		// eqpId (index 2) is enabled at once, otherwise the first name-only match is enabled after
		// the scan. For example, with two disabled rows named A where only the second shares the
		// location, the second is enabled.
		List<TreeItem> disabledRows = getDisabledRows( table );
		int size = disabledRows.size();
		if ( disabledRows == null || size == 0 )
		{
			return;
		}
		
		String [] rowData = null;
		TreeItem disabledItem = null;
		List<TreeItem> itemsWithMatchingName = new ArrayList<TreeItem>();
		
		for( int i=0; i < size; ++i )
		{
		    disabledItem = disabledRows.get( i );
		    
		    rowData = getHardwareNodeRowData( disabledItem.getData() );
			
			// Search by Full Name first
			if ( fullName.equals( rowData[ 1 ] ) )
			{
			    // Then match by module type, location description or equipment ID
			    if ( moduleType.equals( rowData[ 3 ] ) )
			    {
                    enableRow( table, disabledItem );
                    return;
			    }
			    else if ( locDesc.equals( rowData[ 4 ] ) )
	            {
	                enableRow( table, disabledItem );
	                return;
	            }
                else if ( eqpId.equals( rowData[ 2 ] ) )
                {
                    enableRow( table, disabledItem );
                    return;
                }
			    else
			    {
			        // We have found rows with matching name but don't know which one
			        // will be best to enable. Create a list of such rows and enable the first 
			        // row.
			        itemsWithMatchingName.add( disabledItem );			        
			    }
			}
		}
		
		if ( itemsWithMatchingName.isEmpty() == false )
        {
            enableRow( table, itemsWithMatchingName.get( 0 ) );
        }
	}
	/**
	 * Colors columns 5 and 6 of each top-level row: the yellow highlight for fieldbus or virtual
	 * fieldbus modules when the extended virtual IO flag is set, white otherwise, so each call
	 * also clears earlier highlighting.
	 */
	public static void highLightFBExtendedIOCols( TreeViewer treeViewer )
	{
		boolean bExtendedFBSupported = PilzStateManager.getSoleInstance().getState("IS_EXTENDED_VIRTUAL_IOS_SUPPORTED").getState();
		TreeItem [] sections = treeViewer.getTree().getItems();
		boolean bIsFieldBus = false;
		
		for ( TreeItem currItem : sections )
		{
			bIsFieldBus = ((IConfiguredHardwareTreeNode)currItem.getData()).getModuleData().
			                        isFieldbusModuleOrVirtualFieldBus();
			
			if( bIsFieldBus && bExtendedFBSupported )
			{
			    currItem.setBackground(5, ColorFactory.PILZ_YELLOW());
                currItem.setBackground(6, ColorFactory.PILZ_YELLOW());
			}
			else
			{
			    currItem.setBackground(5, ColorFactory.WHITE());
			    currItem.setBackground(6, ColorFactory.WHITE());
			}
		}
	}
}
