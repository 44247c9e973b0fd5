/*
 * Shows a list of problem rows in a three-column table (unit, severity icon, description) and
 * records whether the user chose to continue or close. The constructor fills the table from the
 * given rows, relabels the OK and Cancel buttons and then opens the dialog. The OK and Cancel
 * actions set the continue flag before disposing everything, so isContinuePressed reports the
 * user's choice. The severity icons are loaded at most once each and are freed in dispose together
 * with the application icon.
 */
package com.dravera.ie.pssup.profinet.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ErrorWarningDialog extends BaseDialog
{
	//---------------
	// Constructors
	//---------------
	public ErrorWarningDialog(Shell parent, Vector<String[]> data)
	{
		super(parent, 43120, MainController.getDialogTitle(), (short) SWT.NONE, false, "", "");
		
		_appImage = new ImageGetter().getImage("G-Icon-PNOZuni-32-32.gif");
		_dialog.getShell().setImage(_appImage);
		
		// On each resize, the table's parent panel gets a size hint equal to the whole dialog, so
		// the table grows and shrinks with the window instead of keeping its initial hints.
		_dialog.addControlListener(new ControlAdapter()
		{
			public void controlResized(ControlEvent e)
			{
				GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = _dialog.getSize().x;
				data.heightHint = _dialog.getSize().y;
				
				_problemsTable.getParent().setLayoutData (data);
				
				_problemsTable.redraw();
			}
		});
		
		// Needs _problemsTable to exist already, and runs before open() so the rows are in place
		// when the dialog first shows.
		populateProblems(data);
		
		_okButton.setText(PilzResourceManager.instance().getResourceString("STEP7_TO_PSSU_VALIDATION_DLG_CONTINUE_BUTTON"));
		_btnCancel.setText(PilzResourceManager.instance().getResourceString("STEP7_TO_PSSU_VALIDATION_DLG_CLOSE_BUTTON"));
		
		open();
	}
	
	//-----------
	// Dispose()
	//-----------
	public void dispose()
	{
		// The images come from ImageGetter and belong to this dialog, so they are disposed here;
		// setting each field to null lets a second dispose call skip them.
		if (_appImage != null && !_appImage.isDisposed())
		{
			_appImage.dispose();
			_appImage = null;
		}
		
		if (_warning != null && !_warning.isDisposed())
		{
			_warning.dispose();
			_warning = null;
		}
		
		if (_error != null && !_error.isDisposed())
		{
			_error.dispose();
			_error = null;
		}
		
		// Items are cleared before the table itself is disposed; the shell is disposed last, after
		// the dialog.
		if (_problemsTable != null && !_problemsTable.isDisposed())
		{
			_problemsTable.clearAll();
			_problemsTable.dispose();
			_problemsTable = null;
		}
		
		if(_dialog != null && !_dialog.isDisposed())
		{
			_dialog.dispose();
		}
		
		if (getShell() != null && !getShell().isDisposed())
		{
			getShell().dispose();
		}
	}
	
	//--------------------
	// createInputPane()
	//--------------------
	@Override
	public Composite createInputPane()
	{
		// panel, which holds all children of the dialog
		Composite panel = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		panel.setLayout(gridLayout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);
		
		// Replaces the layout set just above: two columns, 6-pixel column gaps, 12-pixel row gaps
		// and 12-pixel margins.
		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 12;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 2;
		
		// Message label above the problems table
		Label msgLabel = new Label(panel, SWT.NONE);
		msgLabel.setFont(IPSSUP.PSSU_FONT);
		String text = PilzResourceManager.instance().getResourceString("STEP7_TO_PSSU_VALIDATION_DLG_MSG_ERRORS_&_WARNG") + "\n" +
						PilzResourceManager.instance().getResourceString("STEP7_TO_PSSU_VALIDATION_DLG_MSG_FIX_BEFORE_CONTINUING");
		msgLabel.setText(text);

		data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalSpan = 2;
		
		_problemsTable = new Table(panel, SWT.BORDER | SWT.SINGLE);
		_problemsTable.setLinesVisible(true);
		_problemsTable.setHeaderVisible(true);
		_problemsTable.setFont(IPSSUP.PSSU_FONT);
		
		TableColumn unitColumn = new TableColumn (_problemsTable, SWT.NONE);
		unitColumn.setText(PilzResourceManager.instance().getResourceString("STEP7_TO_PSSU_VALIDATION_DLG_UNIT_COL_NAME"));
		unitColumn.setWidth(170);
		unitColumn.setMoveable(false);
		
		TableColumn scopeColumn = new TableColumn (_problemsTable, SWT.NONE);
		// A fixed 16-pixel column with no header text that holds only the severity icon.
		scopeColumn.setWidth(16);
		scopeColumn.setResizable(false);
		scopeColumn.setMoveable(false);
		
		TableColumn descriptionColumn = new TableColumn (_problemsTable, SWT.NONE);
		descriptionColumn.setText(PilzResourceManager.instance().getResourceString("STEP7_TO_PSSU_VALIDATION_DLG_DESCRIPTION_COL_NAME"));
		descriptionColumn.setWidth(400);
		descriptionColumn.setMoveable(false);

		
		data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalSpan = 2;
		// Starting size of 800 by 200 pixels; the resize listener later overrides the parent
		// panel's hints.
		data.heightHint = 200;
		data.widthHint = 800;
		_problemsTable.setLayoutData(data);
		
		return panel;
	}
	
	//---------------------
	// populateProblems()
	//---------------------
	public void populateProblems(Vector<String[]> problems)
	{
		// Element j of each row goes to column j, so a row such as {unit, "E", text} fills the
		// unit, severity and description columns in order.
		for (int i = 0; i < problems.size(); i++)
		{
			String[] data = problems.get(i);
			TableItem iItem = new TableItem (_problemsTable, SWT.NONE);
			for (int j = 0; j < data.length; j ++)
			{
				// column 1 holds the severity marker, shown as an icon
				if (j == 1)
				{
					// "W" shows the warning icon and "E" the error icon; any other value leaves
					// the severity cell empty. Each icon is loaded on first use and then shared by
					// every row.
					if (data[j].equals("W"))
					{
						if (_warning == null)
						{
							_warning = new ImageGetter().getImage("warning.png");
						}
						
						iItem.setImage(j, _warning);
					}
					else if (data[j].equals("E"))
					{
						if (_error == null)
						{
							_error = new ImageGetter().getImage("error.png");
						}
						
						iItem.setImage(j, _error); 
					}
				}
				else
				{
					iItem.setText(j, data[j]);
				}
				
			}
		}
		
		// Runs after all rows are added, so the description column is sized to its widest text.
		_problemsTable.getColumn (2).pack ();
	}

	//-------------------
	// processOKAction()
	//-------------------
	@Override
	public void processOKAction()
	{
		// The flag is set before dispose, so it keeps the choice after the widgets are gone.
		_continuePressed = true;
		dispose();
	}
	
	//-----------------------
	// processCancelAction()
	//-----------------------
	@Override
	public void processCancelAction()
	{
		_continuePressed = false;
		dispose();
	}

	public boolean isContinuePressed()
	{
		return _continuePressed;
	}
	
	//------------
	// Variables
	//------------
	private Table _problemsTable;
	/**
	 * Stays false unless the OK action runs, so closing the dialog any other way reports no
	 * continue.
	 */
	private boolean _continuePressed = false;
	private Image _appImage  = null;
	private Image _warning = null;
	private Image _error = null;
}
