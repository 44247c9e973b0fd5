/*
 * Wizard page with two stacked views in one column: a list of page names to be deleted and a
 * two-column table of blocks to be removed. Both views are filled from the constructor's lists
 * when createControl runs. The page view is built before the block view, so the list appears above
 * the table.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class RemoveBlocksPage extends WizardPage  
{
    private ArrayList<String> _pagesToRemoveList;
    private ArrayList<String[]> _blocksToRemoveList;
    
    public RemoveBlocksPage(List<String> pages, List<String[]> blocks) 
    {
        super(MPNOZResourceManager.instance().getResourceString("RemoveBlocksPage_These_blocks_deleted")); 
        setDescription(MPNOZResourceManager.instance().getResourceString("RemoveBlocksPage_Downgrading_your_project_will_cause_these_workspace_changes") ); 
        setImageDescriptor(ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/pageRebuild.png"))); 
        // The casts require the caller to pass ArrayList instances; any other List type throws
        // ClassCastException here. Both lists are kept by reference, so their contents at
        // createControl time are what gets shown.
        _pagesToRemoveList = (ArrayList) pages;
        _blocksToRemoveList = (ArrayList) blocks;
    }
    
    @Override
    public void createControl(Composite parent) 
    {
        Composite container = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout();
        container.setLayout(layout);
        layout.numColumns = 1;
        
        createPageComposite(container);
        createBlockComposite(container);
        
        setControl(container);
        setVisible(true);
        parent.setVisible(true);
        container.setVisible(true);
    }
    
    /**
     * Adds a heading label, then a bordered scrollable list that fills the width with a 300 by 100
     * size hint, holding one line per page string.
     */
    private void createPageComposite(Composite parent)
    {
        Label lb = new Label(parent, SWT.NONE);
        lb.setText(MPNOZResourceManager.instance().getResourceString("RemoveBlocksPage_Following_Pages_deleted")); 

        org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        GridData gdat = new GridData();
        gdat.grabExcessHorizontalSpace = true;            
        gdat.horizontalAlignment = GridData.FILL;
        gdat.widthHint = 300;
        gdat.heightHint = 100;
        
        list.setLayoutData( gdat );
        
        final int  count = _pagesToRemoveList.size();
        
        String selectedObject = null;
        for( int i=0 ; i< count ; i ++)
        {
            selectedObject = this._pagesToRemoveList.get(i);
            list.add(selectedObject);
        }
    }
    
    /**
     * Each array in the block list becomes one table row. setText with an array fills the columns
     * in order: element 0 goes to the block name column and element 1 to the second column, and
     * any further elements have no column to appear in.
     */
    private void createBlockComposite(Composite parent) 
    {
        Label lb = new Label(parent, SWT.NONE);
        lb.setText(MPNOZResourceManager.instance().getResourceString("RemoveBlocksPage_Following_blocks_removed")); 

        Table t = new Table(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        t.setHeaderVisible(true);
        t.setLinesVisible(true);
        
        TableColumn column1 = new TableColumn(t, SWT.LEFT);
        column1.setText(MPNOZResourceManager.instance().getResourceString("RemoveBlocksPage_Block_name"));
        column1.setWidth(200);
        
        TableColumn column2 = new TableColumn( t,SWT.LEFT );
        column2.setText( MPNOZResourceManager.instance().
                getResourceString( "RemoveBlocksPage_Page1" ) );
        column2.setWidth( 100 );
        
        GridData gdat = new GridData();
        gdat.grabExcessHorizontalSpace = true;            
        gdat.horizontalAlignment = GridData.FILL;
        gdat.widthHint = 300;
        gdat.heightHint = 100;
        
        t.setLayoutData( gdat );
        t.setSize(300, 100);
        
        final int count = _blocksToRemoveList.size();
        
        String[] selectedObject = null;
        TableItem item = null;
        for( int i=0 ; i< count ; i ++)
        {
            item = new TableItem(t, SWT.NONE);
            
            selectedObject = this._blocksToRemoveList.get(i);
            item.setText(selectedObject);
        }
        
    }
}
