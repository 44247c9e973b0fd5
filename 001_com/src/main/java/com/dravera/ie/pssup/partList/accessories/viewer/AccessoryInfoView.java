/*
 * Shows one accessory's name, part number and description as a single row in a table inside a
 * modal, resizable dialog. The constructor hands the dialog settings to BaseDialog, labels the
 * button as close, adds the row and then opens the dialog. The row can only be added once
 * createInputPane has built the table viewer, because updateAccessoryInfoView reads that field.
 * After that, a resize listener sizes the panel, its parent and the table to the dialog, and the
 * button's action disposes the table, the panel and the dialog.
 */
package com.dravera.ie.pssup.partList.accessories.viewer;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.model.project.Accessory;
import com.dravera.ie.pssup.partList.accessories.AccessoriesDialogController;
import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

public class AccessoryInfoView extends BaseDialog
{
	private AccessoryInfoTableViewer _accessoryInfoTableViewer;
	private Composite _panel;

	public AccessoryInfoView( Shell parent, Accessory accessory )
	{
		super(
				parent,
				SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE | SWT.CLIP_SIBLINGS,
				PilzResourceManager.instance().getResourceString("ACCESSORIES_DIALOG_COLUMN_HEADING_DESCRIPTION"),
				(short) 1,
				new Point( 700, 100 ),
				false,
				null,
				null              
				);
		
		_btnOK.setText( PilzResourceManager.instance().getResourceString("CLOSE" ) );
		// The row is filled before open() so the columns are already packed to the accessory's
		// text when the dialog first appears.
		updateAccessoryInfoView( accessory );
		open();
	}

	/** (non-Javadoc)
	 * @see com.dravera.ie.swt.gui.BaseDialog#createInputPane()
	 */
	public Composite createInputPane() 
	{
		Composite _comp = new Composite( _dialog, SWT.RESIZE );
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.verticalSpacing = 6;
		_comp.setLayout(gridLayout);
		
		createContents( _comp );
		
		return _comp;
	}	
	
	private void createContents( Composite comp )
	{
		// The dialog takes its window icon from the parent shell.
		_dialog.getShell().setImage( _parent.getShell().getImage() );
		
		_panel = new Composite( comp, SWT.RESIZE );
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.numColumns = 1;
		GridData data = new GridData( GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL );
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 575;
		data.heightHint = 250;
		_panel.setLayoutData( data );
		_panel.setLayout( layout );

		// Add the accessories info table viewer - product, order number and description columns
		_accessoryInfoTableViewer = new AccessoryInfoTableViewer( _panel );
		_accessoryInfoTableViewer.getTableViewer().getTable().setHeaderVisible( true );
		_accessoryInfoTableViewer.getTableViewer().getTable().setLinesVisible( true );
		_accessoryInfoTableViewer.getTableViewer().getTable().setFont( IPSSUP.PSSU_FONT );
		
		data = new GridData( GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL );
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 575;
		data.heightHint = 250;
		_accessoryInfoTableViewer.getTableViewer().getTable().setLayoutData( data );
		// The panel's own layout data is replaced here by a separate GridData object with the
		// same hint of 575 by 250 as the table.
		GridData panelData = new GridData( GridData.FILL_BOTH );
		panelData.widthHint = data.widthHint;
		panelData.heightHint = data.heightHint;
		_panel.setLayoutData( panelData );
		
		_panel.redraw();
		
		_dialog.addControlListener
		( 
			new ControlAdapter() 
			{
				// On each resize, the panel, its parent composite and the table get new layout
				// data whose hints equal the dialog's current getSize(). Each control gets its own
				// GridData object.
				public void controlResized( ControlEvent e )
				{
					
					GridData data = new GridData( GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL );
					data.grabExcessHorizontalSpace = true;
					data.grabExcessVerticalSpace = true;
					data.widthHint = _dialog.getSize().x;
					data.heightHint = _dialog.getSize().y;
					_panel.setLayoutData( data );

					data = new GridData( GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL );
					data.grabExcessHorizontalSpace = true;
					data.grabExcessVerticalSpace = true;
					data.widthHint = _dialog.getSize().x;
					data.heightHint = _dialog.getSize().y;
					_panel.getParent().setLayoutData( data );
					
					data = new GridData( GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL );
					data.grabExcessHorizontalSpace = true;
					data.grabExcessVerticalSpace = true;
					data.widthHint = _dialog.getSize().x;
					data.heightHint = _dialog.getSize().y;
					_accessoryInfoTableViewer.getTableViewer().getTable().setLayoutData( data );
					
					// Only the part number column is repacked on resize. The name and description
					// columns are packed when a row is added.
					_accessoryInfoTableViewer.getTableViewer().getTable().getColumn( 1 ).pack();
					_panel.redraw();
					
				} 
			}
		);
	}
	
	public void updateAccessoryInfoView( Accessory accessory )
	{
		// Each call appends a new row and clears nothing. Calling this twice for the same
		// accessory shows it twice.
		TableItem item = new TableItem( _accessoryInfoTableViewer.getTableViewer().getTable(), SWT.NONE );
		
		String name = accessory.getName();
		// When a display name exists, its text for the application's current language replaces the
		// plain name. Otherwise getName() is shown.
		if( accessory.getDisplayName() != null )
		{
			name = accessory.getDisplayName().getLanguage( MainController.getInstance().getLanguage() ).getText();
		}
		
		item.setText( 0, name );
		// Concatenating with an empty string turns the part number into cell text. The same part
		// number is the key for the description lookup on the next line.
		item.setText( 1, accessory.getPartNumber() + "" );
		item.setText( 2, AccessoriesDialogController.instance().getDescriptionForAccessory( accessory.getPartNumber() ) );
		
		// Packing sizes the name and description columns to the text just set.
		_accessoryInfoTableViewer.getTableViewer().getTable().getColumn( 0 ).pack();
		_accessoryInfoTableViewer.getTableViewer().getTable().getColumn( 2 ).pack();
	}
	
	/**
	 * The table is disposed, then the panel, and the dialog last. Both fields are left null, so
	 * the view cannot be used again afterwards.
	 */
	public void dispose()
	{
		_accessoryInfoTableViewer.getTableViewer().getTable().dispose();
		_accessoryInfoTableViewer = null;
		
		_panel.dispose();
		_panel = null;
		
		getShell().setCursor( null );
		
		_dialog.dispose();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swt.gui.BaseDialog#processOKAction()
	 */
	public void processOKAction()
	{
		// Pressing the close button disposes the whole dialog instead of only hiding it.
		dispose();
	}
}
