/*
 * Lets the user pick one unit from a project, listing only units whose head module name equals
 * that of the SBC head module from UnitController. getUnits fills the table and gates OK while the
 * dialog is built. processOKAction maps the chosen row back to the same filtered unit and places
 * it alone in a fresh Project. It then installs that project in PSSUPModel and has MainFrame build
 * from it.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ChooseUnit extends BaseDialog
{
   /**
    * Static, so each new ChooseUnit replaces it, and processOKAction reads the table built most
    * recently.
    */
   private static TableViewer _tbv;
   private Shell _parent;
   private Project _project;
   
   public ChooseUnit(Shell parent, Project project)
   {
	   super(
		  parent,
		  43104,
		  PilzResourceManager.instance().getResourceString("SELECT_UNIT_TITLE_CONFIG"),
		  (short) 0,
		  true,
		  "",
		  "");
	   this._parent = parent;
	   
	   this._project = project;
	   // getUnits reads _tbv and _btnOK, so it must run after the superclass constructor has
	   // created them; _project is assigned just before because getUnits reads it too.
	   getUnits();
	   
	   this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_SELECT_UNIT_DIAG_CONFIG", false);
	   this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_SELECT_UNIT_DIAG_CONFIG", false);
	   // Add a F1 listener to the main dialog.
	   _dialog.addHelpListener(new F1SelectedListener());
		
	   // The constructor ends by opening the dialog, so callers only need to construct it.
	   open();
   }
   /**
    * This class contains the code for the help handler.
    */
   class F1SelectedListener implements HelpListener
   {
       public void helpRequested (HelpEvent e)
       {
           // Relies on _helpLocation and _helpTag, which the constructor sets before attaching
           // this listener.
           processHelpAction();
       }
   }
   public Composite createInputPane()
   {
	   Composite panel = new Composite(_dialog, SWT.NONE);
		// Layout the dialog.
	   GridLayout gridLayout = new GridLayout();
	   panel.setLayout(gridLayout);
	   gridLayout.horizontalSpacing = 6;
	   gridLayout.verticalSpacing = 12;
	   gridLayout.marginHeight = 12;
	   gridLayout.marginWidth = 12;
	   gridLayout.numColumns = 2;
	   
	   Label project = new Label(panel, SWT.NONE);
	   project.setText(PilzResourceManager.instance().getResourceString("SELECT_UNIT_EXPLAN_CONFIG"));
		
	   GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);

	   // Create the table listing the units.
	   _tbv = new TableViewer(panel, SWT.FULL_SELECTION | SWT.BORDER);
	   TableColumn column = new TableColumn(_tbv.getTable(), SWT.LEFT);
	   column.setText("Unit Name");
	   column.setWidth(250);
	   
	   _tbv.getTable().setHeaderVisible(true);
	   if( _tbv.getTable().getItemCount() > 0)
	   {
		   _tbv.getTable().setSelection(0);
	   }
	   data = new GridData();
	   data.horizontalSpan = 3;
	   data.verticalSpan = 3;
	   data.heightHint = 175;
	   _tbv.getTable().setLayoutData(data);
       return panel;
   }
   
   
	/**
	 * Method processCancelAction.
	 */
	public void processCancelAction()
	{
		// Close the dialog
		this.getShell().dispose();
	}
	
	/**
	 * Method processHelpAction.
	 */
	public void processHelpAction()
	{
        PilzHelp testHelp = new PilzHelp(_helpLocation);
        testHelp.showHelpTopic(_helpTag);
	}

	/**
	 * Method processOKAction.
	 */
	public void processOKAction()
	{
		Unit unit = null;
		boolean found = false;
		int unitIndex = 0;
		Module head = UnitController.getInstance().getSBCHeadModule();
		MainFrame app = (MainFrame)MainFrame.getInstance();
		int selectedPos = _tbv.getTable().getSelectionIndex();
		// Row k of the table is the k-th unit passing the head-module test, so unitIndex counts
		// only matching units. With units A (match), B (no match), C (match) and row 1 selected, A
		// counts as 0, B is skipped and C is chosen. The filter must stay identical to the one in
		// getUnits. With no selection, selectedPos is -1 and unit stays null.
		for(int i = 0; i < _project.getUnitCount(); i++)
		{
			if(_project.getUnit(i).getHeadModule().getModule().getName().equals(head.getName()))
			{
				if(unitIndex == selectedPos)
				{
					unit = _project.getUnit(i);
					break;
				}
				unitIndex++;
				
			}
		}
		
		// The model's project is replaced by a new one holding only the chosen unit.
		Project project = new Project();
		project.setName("Proj name");
		
		project.addUnit(unit);		
		PSSUPModel.getSingleton().setProject(project);
		app.createProjectFromSBC(project);
        // Set the state of the application.
        ((MainFrame)MainFrame.getInstance()).setSaved(false);
        // Dispose of the dialog.
		this.getShell().dispose();
		// When the parent shell carries the configure-unit title, it is closed too, after this
		// dialog's own shell.
		if(_parent.getText().equals(PilzResourceManager.instance().getResourceString("CONFIGURE_UNIT_TITLE_CONFIG")))
			_parent.dispose();
	}
	
	private void getUnits()
	{
		Module head = UnitController.getInstance().getSBCHeadModule();
		// OK starts disabled and is enabled only once a matching unit is listed; with a null
		// project or no match, the table stays empty and OK stays off.
		_btnOK.getControl().setEnabled(false);
		if(_project != null)
		{
			for(int i = 0; i < _project.getUnitCount(); i++)
			{
				if(_project.getUnit(i).getHeadModule().getModule().getName().equals(head.getName()))
				{
					TableItem tableItem = new TableItem(_tbv.getTable(), SWT.NONE);
					tableItem.setText(0, _project.getUnit(i).getUnitName());
					_btnOK.getControl().setEnabled(true);
					
				}
			}
			// Selecting the first row whenever OK is enabled gives processOKAction a row to
			// resolve.
			if(_btnOK.getControl().getEnabled())
				_tbv.getTable().select(0);
				
		}
	}
}
