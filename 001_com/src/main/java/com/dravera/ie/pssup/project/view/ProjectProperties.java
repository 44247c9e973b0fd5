/*
 * Shows the current model project's properties in a dialog: its name, file name, directory and
 * comment. createInputPane builds the widgets and then calls showGeneralProperties, which fills
 * them from the project, from MainFrame's file details and from the static path set through
 * setProjectPath. On OK, updateChanges checks the name and setProjectProperties writes the name
 * and comment back to the project, marking the frame unsaved when something changed; dispose then
 * releases every control gathered in the static _forDisposal list. The PROFINET_SAFE state decides
 * whether the name can be edited, whether it is written back, and whether a TPF view button is
 * added.
 */
package com.dravera.ie.pssup.project.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.profinet.tpf.TPFView;
import com.dravera.ie.pssup.project.ProjectController;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ProjectProperties extends BaseDialog implements HelpListener
{
	private Text _comment;
	private Text _projectName;
	private TextFocusListener _textFocusListener;
	private Project _project;
	private Text _path;
	private Text _filename;
	/**
	 * Shared by all instances and written by setProjectPath before the dialog is built;
	 * showGeneralProperties copies it into the path field, and a null value leaves that field
	 * empty.
	 */
	private static String _projectPath = "";
	
	/**
	 * Stays null unless PROFINET_SAFE was true when createInputPane ran.
	 */
	private PilzButton _tpfView = null;
	
	/**
	 * Static, so every instance adds to and empties the same list. Controls are added in build
	 * order, which puts children before their parents, and dispose() walks it in that order.
	 */
	private static Vector<Control> _forDisposal = new Vector<Control>();
	/**
	 *	The constructor.
	 *
	 * @param parent	the parent shell.
	 */
	public ProjectProperties(Shell parent)
	{
		super(parent, 43104, PilzResourceManager.
				instance().getResourceString("PROJECT_PROPERTIES_DIALOG_TITLE"), (short) 0, false, "", "");
		
		// set OST spezific help
		_dialog.addHelpListener(this);
		// The OK and Cancel buttons and the dialog are registered before open(), so dispose() can
		// release them later.
		_forDisposal.add(_okButton);
		_forDisposal.add(_cancelButton);
		_forDisposal.add(_dialog);
		open();
	}
	
	/**
	 * The fifth superclass argument is the negation of PROFINET_SAFE, where the first constructor
	 * always passes false.
	 */
	public ProjectProperties(Shell parent, boolean isPFOINET)
	{
		super(parent, 43104, PilzResourceManager.
				instance().getResourceString("PROJECT_PROPERTIES_DIALOG_TITLE"), (short) 0, !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState(), "", "");
		
		// Picks the help topic by state: CONFIG false gives the assist topic; CONFIG true with
		// PROFINET_SAFE false gives the PROFINET configuration topic; CONFIG and PROFINET_SAFE
		// both true keep whatever values BaseDialog set.
		if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		{
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_PROJ_PROPS_DIAG_ASSIST", false);
			_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_PROJ_PROPS_DIAG_ASSIST", false);
		}
		else if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_PROFINET_PROJ_PROPS_DIAG_CONFIG", false);
			_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_PROFINET_PROJ_PROPS_DIAG_CONFIG", false);
		}
		
		// set OST spezific help
		_dialog.addHelpListener(this);
		// Only the dialog is registered here, not the OK and Cancel buttons.
		_forDisposal.add(_dialog);
		open();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.HelpListener#helpRequested(org.eclipse.swt.events.HelpEvent)
	 */
	public void helpRequested(HelpEvent e) 
	{
		// the default help action
		processHelpAction();
	}

	/**
	*	Creates the message composite depending on the program level.
	*/
	public Composite createInputPane() 
	{
		_textFocusListener 		= new TextFocusListener();
		// _project is first assigned here. showGeneralProperties, setProjectProperties and the OK
		// path all dereference it, so this method must run before any of them.
		_project 		   		= PSSUPModel.getSingleton().getProject();
		Label label        		= null;
		
		//	create the message pane.
		GridLayout gridLayout = null;
		GridData   data       = null;	
		
		//	create the main group.
		Composite group = new Composite(_dialog,SWT.NONE);
		gridLayout = new GridLayout();
		group.setLayout(gridLayout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | 
									GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		group.setLayoutData(data);
		
		// create the top panel
		Composite topPanel = new Composite(group, SWT.NONE);
		gridLayout = new GridLayout();
		topPanel.setLayout(gridLayout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | 
									GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		topPanel.setLayoutData(data);
			
		//	create the layout for the panel.
		GridLayout panelLayout = new GridLayout();
		topPanel.setLayout(panelLayout);
			
		//	set the spacing and margin	 
		panelLayout.horizontalSpacing		 = 6;
		panelLayout.verticalSpacing			 = 12;
		panelLayout.marginHeight			 = 12;
		panelLayout.marginWidth				 = 12;
		panelLayout.numColumns				 = 2;
		
		// create the label
		label = new Label(topPanel,SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE1_NAME"));
				
		// create the text widget
		PilzText nameText = new PilzText(getShell(), topPanel, SWT.BORDER, ""
				, "");
		_projectName = (Text) nameText.getControl();
		_projectName.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.widthHint = 200;
		_projectName.setLayoutData(data);
		_projectName.addFocusListener(_textFocusListener);
		// Names are capped at 64 characters, so validation in updateChanges never sees a longer
		// one.
		_projectName.setTextLimit(64);
		// if the STATE FLAG "PROFINET_SAFE" is true, allow editing 
		if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
				_projectName.setEditable(true);
		}
		else // if false 
		{
			_projectName.setEditable(false);
		}
		
		_forDisposal.add(label);
		_forDisposal.add(_projectName);
		
		// create the filename label
		label = new Label(topPanel,SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_FILENAME"));
		
		// create the filename text widget
		PilzText filenameText = new PilzText(getShell(), topPanel, SWT.BORDER, ""
				, "");
		_filename = (Text) filenameText.getControl();
		_filename.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.widthHint = 500;
		_filename.setLayoutData(data);
		// File name and path are display-only. showGeneralProperties fills them by splitting the
		// stored project path.
		_filename.setEditable(false);
				
		_forDisposal.add(label);
		_forDisposal.add(_filename);
		
		// create the path label
		label = new Label(topPanel,SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_PATH"));
		
		// create the path text widget
		PilzText pathText = new PilzText(getShell(), topPanel, SWT.BORDER, ""
				, "");
		_path = (Text) pathText.getControl();
		_path.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.widthHint = 500;
		_path.setLayoutData(data);
		_path.setEditable(false);
				
		_forDisposal.add(label);
		_forDisposal.add(_path);
		
		// create the comment label
		label = new Label(topPanel,SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_COMMENT"));
		
		// create the text widget
		PilzText commentText = new PilzText(getShell(), topPanel, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL
				|  SWT.BORDER, "", "");
		_comment = (Text) commentText.getControl();
		_comment.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.horizontalSpan = 1;
		data.verticalSpan = 6;
		data.heightHint = 100;
		data.widthHint = 5;
		// The comment is capped at 255 characters. The CRLF to backslash-n conversion in
		// setProjectProperties swaps two characters for two, so the stored length matches what was
		// typed.
		_comment.setTextLimit(255);
		_comment.setLayoutData(data);
		_comment.addFocusListener(_textFocusListener);
		// Initial focus goes to the comment, so the focus listener selects its whole text at once.
		_comment.setFocus();
		
		_forDisposal.add(label);
		_forDisposal.add(_comment);
		_forDisposal.add(topPanel);	
		
		
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			
			boolean enabled = true;
			
			// The TPF view button is enabled only when the temporary parameters file name is
			// non-null and not blank, for example "  " disables it.
			if (MainFrame.TEMPORARY_PARAMTERS_FILE == null)
			{
				enabled = false;
			}
			else
			{
				if (MainFrame.TEMPORARY_PARAMTERS_FILE.trim().length() == 0)
				{
					enabled = false;
				}
			}
			
			Composite bottomPanel = new Composite(group, SWT.NONE);
			panelLayout = new GridLayout();
			bottomPanel.setLayout(panelLayout);
			
			//	set the spacing and margin	 
			panelLayout.horizontalSpacing = 6;
			panelLayout.verticalSpacing   = 12;
			panelLayout.marginHeight      = 12;
			panelLayout.marginWidth       = 12; 
			panelLayout.numColumns        = 1;
			panelLayout.makeColumnsEqualWidth = true;
			
			
			data = new GridData(GridData.HORIZONTAL_ALIGN_END);
			bottomPanel.setLayoutData(data);
			
			_tpfView = new PilzButton(getShell(), bottomPanel, SWT.NONE, "", "");
			_tpfView.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_PROFINET_TPF_VIEW"));
			_tpfView.getControl().setFont(IPSSUP.PSSU_FONT);
			_tpfView.getControl().setEnabled(enabled);
			
			((Button)_tpfView.getControl()).addSelectionListener(new SelectionListener() 
			{
				
				public void widgetDefaultSelected(SelectionEvent event){}

				public void widgetSelected(SelectionEvent event) 
				{
					// Each click opens a new TPFView on the dialog's shell.
					new TPFView(getShell());
				}
				
			});
			_forDisposal.add(_tpfView.getControl());
			_forDisposal.add(bottomPanel);	
			_forDisposal.add(group);	
		}
		// Filling runs only after every text widget exists, because showGeneralProperties writes
		// into all of them.
		showGeneralProperties();
		// The top panel is returned, not the outer group that holds it and the optional bottom
		// panel.
		return topPanel;
	}
		
	protected void setTableButtonLayoutData(Button button) 
	{
		RowData data = new RowData();
		data.height = 23;

		int width = 75;
		
		// Width is the larger of 75 and the button's preferred width: a preferred 60 gives 75, a
		// preferred 90 gives 90. Height is fixed at 23.
		data.width = Math.max(width, button.computeSize(SWT.DEFAULT,
				SWT.DEFAULT, true).x);

		button.setLayoutData(data);
	}

	/** 
	 * Validates the project name entered in the dialog. If the name is
	 * invalid a message is shown and false is returned.
	 * 
	 * @return True if the project name is valid, false if it is not.
	 */
	private boolean updateChanges () 
	{
		// The name is trimmed before checking, so "  Plant  " is judged as "Plant".
		boolean isValidName = ProjectController.getInstance().isValidProjectName(_projectName.getText().trim());
		
		if (!isValidName) 
		{
			MessageBox msgDialog = new MessageBox(
			this.getShell(), SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_NAME_ASSIST"));
			msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
			msgDialog.open();
			_projectName.setFocus();
			_projectName.selectAll();
			// Returning false stops processOKAction, which keeps the dialog open with the bad name
			// selected for retyping.
			return false;
		}
		return true;
	}

	private void setProjectProperties()
	{
		boolean requiresSave = false;
		// The name is written back only in PROFINET_SAFE state, the same state in which it can be
		// edited. A null stored name always counts as a change.
		if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			String name = _projectName.getText().trim();
			if (_project.getName() != null )
			{
				if (!_project.getName().equals(name))
				{
					_project.setName(name);
					requiresSave = true;
				}				
			}
			else
			{
				_project.setName(name);
				requiresSave = true;
			}
		}
		// The table tree gets the project's name in every state, even when nothing changed.
		TableTreeController.setProjectName(_project.getName());
		// Windows line breaks are stored as the two characters backslash and n, so "a\r\nb" is
		// saved as "a\\nb". showGeneralProperties reverses this, and a lone "\n" is stored
		// unchanged.
		String comment = _comment.getText().trim().replace("\r\n", "\\n");
		if (_project.getComment() != null)
		{
			if (!_project.getComment().equals(comment))
			{
				_project.setComment(comment);
				requiresSave = true;
			}				
		}
		else
		{
			_project.setComment(comment);
			requiresSave = true;
		}
		// The frame is marked unsaved only when the name or comment actually differs, or when
		// either was null before.
		if (requiresSave)
		{
			MainFrame.setSavedStatic(false);
		}
	}
	
	private void showGeneralProperties()
	{
		if (_project.getComment() != null)
		{
			// This turns stored backslash-n pairs back into line breaks, the reverse of
			// setProjectProperties.
			_comment.setText(_project.getComment().replace("\\n", "\n"));
		}
		
		String file = ((MainFrame)MainFrame.getInstance()).getFileName();
		String fullPath = ((MainFrame)MainFrame.getInstance()).getFullPath();
		
		// Outside PROFINET_SAFE the project's name is replaced every time the dialog opens: by
		// MainController's name when a file name is known, or by the default name otherwise.
		if(!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{	
			// A non-empty file name takes the first branch; an empty one uses the default name.
			if (!"".equals(file))
			{
				_project.setName(MainController.getInstance().getProjectName());
			}
			else
			{
				_project.setName(PilzResourceManager.instance().getResourceString("PROJECT_DEFAULT_NAME_EN"));
			}
		}	
		_projectName.setText(_project.getName());
		
		// The tooltip is set only when MainFrame reports a non-empty full path, but the field text
		// is set either way.
		if (_projectPath != null)
		{
			_path.setText(_projectPath);
			if(!"".equals(fullPath))
			{
				_path.setToolTipText(_projectPath);
			}
		}	
		
		String path = _path.getText().trim();
		
		// split a full project file path into directory and file name
		if (path.length() > 0 && path.toLowerCase().endsWith(".up"))
		{
			int index = path.lastIndexOf("\\");
			
			if (index >= 0 && index + 1 < path.length())
			{
				String filename = path.substring(index + 1);
				path = path.substring(0, index + 1);
				_filename.setText(filename);
				_path.setText(path);
				_path.setToolTipText(path);
			}
		}
	}
	
	/**
	 * Static, so the value carries over to every later dialog until it is replaced.
	 */
	public static void setProjectPath(String path)
	{
		_projectPath = path;
	}
	
	/**
	 * Attached to the name and comment fields. Focusing a field selects all its text, and leaving
	 * it collapses the selection to position 0.
	 */
	private class TextFocusListener implements FocusListener 
	{
		public void focusGained(FocusEvent evt)
		{
			Text txt = (Text) evt.getSource();
			txt.selectAll();
		}
		
		public void focusLost(FocusEvent evt)
		{
			Text txt = (Text) evt.getSource();
			txt.setSelection(0);
		}
	}
	
	/**
	 *  Process the cancel action of the dialog.
	 */
	public void processCancelAction()
	{
		// Cancel disposes only the shell; unlike dispose(), it neither clears the fields nor
		// empties the static list.
		getShell().dispose();
	}
	
	/**
	 *  Process the help action of the dialog.
	 */
	public void processHelpAction() 
	{
		// Uses the help location and tag chosen in the constructor, or BaseDialog's values when
		// none were chosen.
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}
	
	/**
	 * Process the OK action of the dialog.
	 */
	public void processOKAction()
	{
//		 If the project name is valid
		if (updateChanges())
		{
//			 Always set the project properties.
			setProjectProperties();		
//			 Dispose of this dialog window
			this.dispose();
		}
	}

	/**
	 * Each non-null entry that is not yet disposed is released. Entries already disposed along
	 * with a parent are skipped. The fields are then cleared, the shared list is emptied and the
	 * shell is disposed last.
	 */
	public void dispose()
	{
		for(int i=0; i<_forDisposal.size();i++)
		{
			if(_forDisposal.get(i)!=null)
			{
				if(!_forDisposal.get(i).isDisposed())
					_forDisposal.get(i).dispose();
			}
		}
		_comment=null;
		_filename=null;
		_path=null;
		_project=null;
		_projectName=null;
		_textFocusListener=null;
		_tpfView=null;
		_forDisposal.removeAllElements();
		getShell().dispose();
	}

}
