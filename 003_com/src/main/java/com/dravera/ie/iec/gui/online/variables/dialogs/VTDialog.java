package com.dravera.ie.iec.gui.online.variables.dialogs;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.save.IFileUtil;
import com.dravera.ie.iec.gui.common.util.save.IFileUtilFactory;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is part of the New/Rename/SaveAs mechanism for VarTables
 */

public class VTDialog extends BaseDialog
{
	private static final long serialVersionUID = 376773149484308351L;

	Pilz_TextField _nameField ;

	private String _name ;
	int _type ;
	private String _path ;
	
	/**
	 * Variable frame of the open variable table, if any
	 */
	VariableFrame _openVarFrame = null ;
	
	private String _projectSide = "";

	/**
	 * Define dialog for a Variable Table.
	 * @param Name Old name of associated Vartable
	 * @param dlgMode 2 = rename, 3 = save as, anything else = new
	 */
	public VTDialog( String Name, int dlgMode )
	{
		super( (PGMainFrame)PGMainFrame.instance(), "", true, "" , ResUtils.getHelpLocation() );
		super.setTitle( getTitle( dlgMode ) );

		setHelpTag( getHelpTags( dlgMode ) );	
		
		_name = Name ;
		_type = dlgMode ;
		_path = getPath() ;
		//set project side 
		if(AppOperationMode.FSmode.getState())
		{
			_projectSide = "FS";
		}
		else
		{
			_projectSide = "ST" ;
		}
		
		// _nameField must already exist here; it is built in createInputPane. The document caps
		// the name at 32 characters.
		_nameField.setDocument(new NameDocument( 32 ));
		_nameField.setText( _name );
		
		// Shown only after name, mode and project side are set, because the OK handlers read them.
		if ( !"".equals( _path ) )
			setVisible( true );
	}

	
	/**
	 * Dialog is used when you have an vartable open and respond to 
	 * one of its task menu options
	 * @param ewFrame - current variable frame
	 * 
	 */
	public VTDialog( VariableFrame ewFrame , int dlgMode )
	{
		super( (PGMainFrame)PGMainFrame.instance(), "", true, "" , ResUtils.getHelpLocation() );
		super.setTitle( getTitle( dlgMode ) );

		setHelpTag( getHelpTags( dlgMode ) );		
		_openVarFrame = ewFrame ;
		
		_name = ewFrame.getOpenVTName()  ;
		_type = dlgMode ;
		_nameField.setText( _name );

		_path = getPath() ;
		
		
		//set project side 
		if(AppOperationMode.FSmode.getState())
		{
			_projectSide = "FS";
		}
		else
		{
			_projectSide = "ST" ;
		}

		// Shown last, after the name field holds the open table's name.
		if ( !"".equals( _path ) )
			setVisible( true );
	}


	/**
	 * Builds the variables folder path of the project side.
	 * 
	 * <p>Online mode: based on the offline project path;
	 * <br>if that is empty, show an error message and close the dialog.
	 * <p>Offline mode: based on the path of the currently open project.
	 *  
	 */
	private String getPath()
	{
		String retPath = "";
		
		if (AppOperationMode.online.getState())
		{
			retPath = Application.instance().getOfflineProjectPath() ;
			
			// In online mode an empty offline path means no project to store tables in, so the
			// dialog is closed and an empty path is returned.
			if ( "".equals( retPath ) )
			{
				DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString( "VT_NO_OFFLINE_PROJECT" ));
				setVisible( false );
				this.dispose();	
				_path = "";
				return _path;
			}
		}
		else	// offline mode - retrieve info from selected project
		{
			retPath = Application.instance().getProject().GetPath();			
		}
		/// Set path, including project-side - e.g. <project>\\ST\\Variables\\
		_path = retPath + File.separatorChar + _projectSide + File.separatorChar + "Variables" + File.separatorChar;
		
		return _path ;
	}
	
	/**
	 * Gets the old name of the variable table.
	 */
	private String getVTName()
	{
		return _name;
	}
	
	/**
	 * Gets the title for this dialog from resources.
	 */
	public String getTitle( int dlgMode )
	{
		String title = null;
		if ( dlgMode == 2 )
		{
			title = ResUtils.getResString( "RENAME_VT" );
		}
		else if ( dlgMode == 3 )
		{
			title = ResUtils.getResString( "SAVEAS_VT" );
		}
		else
		{
			title = ResUtils.getResString( "NEW_VT" );
		}
		return title;
	}

	/**
	 * Gets the help tags from resource file for this dialog
	 */
	public String getHelpTags( int dlgMode )
	{
		String helpTag = null;
		if ( dlgMode == 2 )
		{
			helpTag = ResUtils.getNonResStr( "HELPTAG_DIA_VT_RENAME" );
		}
		else if ( dlgMode == 3 )
		{
			helpTag = ResUtils.getNonResStr( "HELPTAG_DIA_VT_SAVEAS" );
		}
		else
		{
			helpTag = ResUtils.getNonResStr( "HELPTAG_DIA_VT_NEW" );
		}
		return helpTag;
	}
	
	
	/**
	 * Constructs the panel for the Variable Table name
	 * with label and text field.
	 */
	@Override
	public Component createInputPane()
	{
		final JPanel panel = new JPanel();
		final GridBagConstraints gbc = new GridBagConstraints();
		panel.setLayout(new GridBagLayout());
		
		final Pilz_Label lblNew = new Pilz_Label( ResUtils.getResString( "VT_NAME" ));
		lblNew.setDisplayedMnemonic( ResUtils.getResChar( "VT_NAME_MNEMONIC" ));
		_nameField = new Pilz_TextField( 32, "", "" );
		
		lblNew.setLabelFor( _nameField );
		
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 3);
		panel.add( lblNew, gbc );

		gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(0, 3, 0, 0);
		panel.add( _nameField, gbc );
		
		return panel;
	}

	/**
	 * Processes result when dialog is cancelled. Closes the dialog.
	 */
	@Override
	public void processCancelAction()
	{
		setVisible( false );
		this.dispose();	
	}


	/**
	 * Obtains a handle to the Project Structure Tab.
	 * @return PGBrowserTree.
	 */
	private PGBrowserTree getProjectTree() 
	{
		return  PGMainFrame.getBrowserWin().getProjectStructureTree();		
	}	

	/**
	 * Processes result when dialog is activated for help..
	 */
	@Override
	public void processHelpAction() 
	{
		launchHelp();
	}

	/**
	 * Processes result when dialog is confirmed - calls proper method 
	 * @see processRenameVT()   
	 * @see processNewVT()
	 * @see processSaveVTAs()
	 */
	@Override
	public void processOKAction() 
	{	
		// Nothing happens on OK until the name passes validation; validateName shows its own
		// errors.
		if ( validateName() )
		{
			processAction() ;
		}
	}

	/**
	 * Launches specific action after validating the name in the parent method.
	 *  
	*/

	public void processAction() 
	{
		// Mode 2 renames, mode 3 saves as, and every other value creates a new table, matching
		// getTitle and getHelpTags.
		if ( _type == 2 )  // rename VarTable
		{
			processRenameVT();
		}
		else if ( _type == 3 )
		{
			processSaveVTAs();
		}
		else
		{
			processNewVT();
		}

	}

	/**
	 * Rename Variable Table using the values in parent instance variables - 
	 *  _name, _nameField, _path  
	 */
	private void processRenameVT()
	{
		String oldName = getVTName() ;
		String name = _nameField.getText() ;
		String completeName = getPath() + addFileExtension( name );

		// An existing target file stops the rename; fileExists has already shown the error, so
		// only focus is returned to the field.
		if ( fileExists( new File( completeName ) ) )
		{	
			_nameField.requestFocusInWindow();
			return;
		}
		else if ( getProjectTree().getVtHashTable().containsKey( removeFileExtension(name) ))
		{
			DlgUtil.showErrorMsg( (PGMainFrame)PGMainFrame.instance() , ResUtils.getResString( "VT_EXISTS" ));			
		}
		else 
		{
			File oldFileName = new File( getPath() + addFileExtension(oldName) );
			File newFileName = new File( getPath() + addFileExtension(name) );
			// The file is renamed before the tree is touched, so a failed rename leaves the
			// browser unchanged.
			boolean	success = oldFileName.renameTo( newFileName ) ;
			
			if ( success )
			{
				// The old node is looked up before its hash entry is removed; the reverse order
				// would lose the node.
				PGVarTableNode nd = (PGVarTableNode)getProjectTree().getNodeFromVTHash( removeFileExtension(oldName) );
				getProjectTree().deleteNode(nd);
				getProjectTree().deleteVTNodeFromVtTable( removeFileExtension(oldName) );
				getProjectTree().addVariableTable( removeFileExtension( name  ) , _projectSide );
			}
			else
			{
				DlgUtil.showErrorMsg( (PGMainFrame)PGMainFrame.instance(), ResUtils.getResString( "RENAME_FAILED" ));
			}

			// The dialog closes after both success and failure of the rename itself, but stays
			// open when the name is rejected.
			this.dispose();
		}
	}

	/**
	 * SaveAs current Variable Table using the name provided in the parent instance - 
	 * _nameField    
	 */
	private void processSaveVTAs()
	{
		String name = _nameField.getText() ;
		
		String completeName = getPath() + addFileExtension(name) ;

		if ( fileExists( new File( completeName ) ) )
		{
			_nameField.requestFocusInWindow();
			return;
		}

		// The full target path is passed, including the extension added when missing.
		IFileUtil fileUtil = IFileUtilFactory.SingleTon.instance().getFileUtil( getPath() + addFileExtension(name) );
			
		// Don't warn if overwriting, existence was already checked above
		fileUtil.warnIfOverWriting(false);
			 				
		if (_openVarFrame == null)
		{
			// find currently selected vartable frame
			JInternalFrame selectedFrame = PGMainFrame.getDesktop().getSelectedFrame();
			if ( selectedFrame instanceof VariableFrame)
			{
				_openVarFrame = (VariableFrame) selectedFrame;
			}
		}

		// A result of 0 counts as success; any other value keeps the dialog open with an error.
		int result = fileUtil.save( _openVarFrame.getVarModel().getVariableList() );

		if ( result == 0 )
		{
			// Update browser
			if ( ! ( AppOperationMode.online.getState() ) )
			{
				getProjectTree().addVariableTable(removeFileExtension( name  ), _projectSide);
			}
			
			// Set the name of the new VT and file path on the frame after the save operation is completed.
			if (_openVarFrame != null)
			{
				// rename frame
				_openVarFrame.setTitle( removeFileExtension( name ));
				// Cleared because the table now matches the file just written.
				_openVarFrame.getVarModel().setModified(false);
				_openVarFrame.setName( removeFileExtension( name  ) );			
				_openVarFrame.setVTPath( getPath() + addFileExtension(name) );
			}			
			this.dispose();
			
		}
		else
		{
			// Distinguishes a general write failure from missing write permission for the error
			// text.
			if ( fileUtil.isWritable() )
			{
				DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString( "VT_WRITE_FAILED" ));
			}
			else
			{
				DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString( "VT_NO_WRITE_PERMISSIONS" ));
			}
		}
	}
	
	/**
	 * Shows the "already exists" message itself, so callers only move focus and return.
	 */
	private boolean fileExists( File file )
	{
		if ( file.exists() )
		{
			Object[] arg = { file.getName() };
			DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getArgString( "VT_ALREADY_EXISTS", arg ));
			return true;
		}
		return false;
	}
	
	/**
	 * Create and open new Variable Table and add it to Browser Tree Structure
	 */
	private void processNewVT()
	{
		String name = _nameField.getText() ;
		
		String completeName =  getPath() + addFileExtension(name) ;
		

		File file = new File( completeName );
		if ( fileExists( file ) )
		{
			_nameField.requestFocusInWindow();
			return;
		}
		
		boolean status = false;
		try 
		{
			// createNewFile returns false if the file appeared since the check above. That and an
			// IOException both leave status false.
			status = file.createNewFile();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		

		if ( !status )
		{
			DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString( "NEWVT_FAILED" ));
		}		
		else
		{
			// Update browser			
			getProjectTree().addVariableTable( name  , _projectSide );
			PGVarTableNode nd = (PGVarTableNode)getProjectTree().getNodeFromVTHash( name );
			// The node is looked up after addVariableTable registers it, then the new table is
			// opened.
			PGFrameFactory.getSoleInstance().openVariableTable(nd);
			this.dispose();	
		}
	}


	private boolean validateName()
	{
		// The name is trimmed only for these checks. An empty or whitespace-only name is rejected
		// and the old name restored.
		String name = _nameField.getText().trim() ;

		if(name.length() == 0)
		{
			DlgUtil.showErrorMsg( (PGMainFrame)PGMainFrame.instance(), ResUtils.getResString( "VT_ENTER_NAME") );
			_nameField.setText( _name );
			_nameField.requestFocusInWindow();
			//and get out
			return false;
		}
		else
		{
			// Check for illegal file characters \ / : * ? < > "|   
			if ( ( name.indexOf('/') != -1 ) || ( name.indexOf('\\') != -1 )
			   ||( name.indexOf('*') != -1 )  || ( name.indexOf(':') != -1 )
			   ||( name.indexOf('?') != -1 )  || ( name.indexOf('<') != -1 )
			   ||( name.indexOf('\"') != -1 ) || ( name.indexOf('>') != -1 )
			   ||( name.indexOf('|') != -1 ) 
			     )
			{
				DlgUtil.showErrorMsg( (PGMainFrame)PGMainFrame.instance(), ResUtils.getResString( "VT_INVALID_NAME") );
	 
				// warn user about illegal characters and restore the previous name
				_nameField.setText( _name );
				_nameField.requestFocusInWindow();
				_nameField.selectAll();
			    return 	false;	
			}
		}
		return true ;
	}
	
	private String addFileExtension( String name )
	{
		String fileExsn = ResUtils.getResString( "FILE_EXT_VT" );

		// Names of up to 3 characters always get the extension. Longer names are compared on their
		// last 3 characters.
		if (name.length() > 3)
		{
			String tmpExt = name.substring( name.length()-3, name.length() ) ;
		
			if ( !( tmpExt.equalsIgnoreCase("." + fileExsn) ))
			{
				return name + "." + fileExsn ;
			}
		}
		else
		{ 
			return name + "." + fileExsn ;
		
		}
	
		return name ;	
	}
	
	private String removeFileExtension( String name )
	{
		// Cuts at the last dot only, so "a.b.x" gives "a.b". A name without a dot is returned
		// unchanged.
		int index = name.lastIndexOf(".");
		
		if ( index != -1 )
		{
			name = name.substring( 0, name.lastIndexOf(".") );
		}
		
		return name ;	
	}

	/*
	 * NameDocument -- Text document for the TextField with special behavior
	 */
	 
     class NameDocument extends PlainDocument
     { 
		private static final long serialVersionUID = -683261657849164606L;
		private int       _limit;
         
	     public NameDocument(int limit) 
	     {
	        super();
	        _limit = limit;
	     }
	     
	     /**
	      * Overridden to limit character count
	      */
	     @Override
	     public void insertString( int offs, String str, AttributeSet a)
	     {
			 // The check covers the whole document length after insertion, so pastes and typed
			 // characters share the same 32-character cap.
			 int totalSize = getLength() + str.length();

			 try
			 {
				 if ( totalSize <= _limit )
				 {	  
					super.insertString( offs, str, a );
				 }
				 else
				 {	//Truncate the string so it fits
					 // Truncates the pasted text to the room left under the limit. For example,
					 // with a limit of 32, 30 characters present and 5 pasted, only the first 2
					 // are inserted.
					 str = str.substring( 0, _limit - getLength() );
					 super.insertString( offs, str, a );
				 }
				 // Inserts and removals both refresh OK, so its state always follows the current
				 // text.
				 updateOKButton();
			 }
			 catch ( Exception e){}
	  
		 }	
		 
         @Override
         public void remove ( int offs, int len ) throws BadLocationException
         {   
             super.remove( offs, len );
             // Re-evaluates the OK state after every deletion, so clearing back to the old name
             // disables OK again.
             updateOKButton(); 
         }
         
         // OK is disabled while the name is unchanged, except when creating a new table
         public void updateOKButton()
         {
             // OK is disabled while the text matches the old name ignoring case, unless _type is
             // 1.
             if (( _nameField.getText().length() == _name.length()) 
        		 &&  ( _type != 1 )
        		 &&  (_nameField.getText().equalsIgnoreCase(_name ))  )
             {
                 btnOK.setEnabled( false );         
             }
             else
             {
                 btnOK.setEnabled( true );         
             }
         }
     } 

}
