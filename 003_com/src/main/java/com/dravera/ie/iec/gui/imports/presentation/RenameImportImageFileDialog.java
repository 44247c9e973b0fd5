/*
 * Lets the user choose a new file name for an image file while keeping its directory.
 * setImageFileNameForRename splits a full path into _path and the old file name. While the user
 * types, NameDocument caps the length at 150 characters and enables OK only for a changed name
 * with a non-empty base and a JPEG, PNG or BMP extension taken from resources. On OK,
 * processOKAction rejects a name whose file already exists in _path or whose form is invalid;
 * otherwise it stores the name and sets the choice to 1. Cancel sets the choice to 0.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class RenameImportImageFileDialog extends BaseDialog implements IRenameImportImageFileDialog
{
	protected Pilz_TextField _nameField;
    private String _newImageFileName;
    private String _oldImageFileName;
    private int _iAction = 0;
    /**
     * Directory of the image being renamed, without a trailing separator; new names are resolved
     * against it.
     */
    String _path;
    
    
    /** 
     * Constructs an RenameImportImageFileDialog, initially invisible.
     */
    public RenameImportImageFileDialog() {
        super((PGMainFrame)PGMainFrame.instance(), "", true, "", ResUtils.getHelpLocation());
        super.setTitle(ResUtils.getResString("IMPORT_DIAG_IMAGE_FILE_RENAME"));
        setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_IMAGE_FILE_RENAME"));
        // _nameField must already exist here, so createInputPane has run during the superclass
        // constructor. The new document limits the name to 150 characters and updates the OK
        // button.
        _nameField.setDocument(new NameDocument(150));
    }
    
	public String getPath()
	{
		return _path;
	}
	
    /**
     * Called by the containing Dialog. Will make the top-level
     * panel that holds all the GUI input components and returns the panel.
     */
    public Component createInputPane() 	
    {
		JPanel inputPanel = new JPanel();
		GridBagConstraints constraints = new GridBagConstraints();
		inputPanel.setLayout(new GridBagLayout());
		
		Pilz_Label nameLabel = new Pilz_Label(ResUtils.getResString("VT_NAME"));
		nameLabel.setDisplayedMnemonic(ResUtils.getResChar("VT_NAME_MNEMONIC"));
		_nameField = new Pilz_TextField(32, 150, "", ""); 
		nameLabel.setLabelFor(_nameField);

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0,0,0,3);
		inputPanel.add(nameLabel,constraints);        

		constraints.gridx = 1;
		constraints.weightx = 1.0d;
		constraints.insets = new Insets(0,3,0,0);
		inputPanel.add(_nameField,constraints);  

		return inputPanel;
    }

    /**
     * Override basedialog method, this is the callback function
     * when user pressed Help button on this dialog.
     */
    public void processHelpAction()
    {
        launchHelp(); 
    }

	/**
	 * @param aFile
	 * @return boolean
	 */
	protected boolean fileExists( File aFile )
	{
		// Shows an error naming the file when it already exists, so callers only need the boolean.
		if ( aFile.exists( ) )
		{
			Object [ ] o  = new Object[ 1 ];
			o[ 0 ] = aFile.getName( );
			DlgUtil.showErrorMsg( ( PGMainFrame ) PGMainFrame.instance( ), ResUtils.getArgString( "IMPORT_PROJECT_IMAGE_FILE_EXISTS", o ) );
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * @param sFilename
	 * @return boolean
	 */
	protected boolean filenameInvalid( String sFilename )
	{
		// A name without a dot is invalid and shows no message. The extension is taken after the
		// last dot, so photo.v2.png has base photo.v2 and extension png. An empty base such as
		// .png shows an error, and a wrong extension is rejected without a message.
		if (sFilename.lastIndexOf('.')==-1)
		{
			return true;
		}
		String FileExtention = sFilename.substring(sFilename.lastIndexOf('.')+1, sFilename.length());
		String FileName = sFilename.substring(0,sFilename.lastIndexOf('.'));
		if (FileName.length() < 1)
		{
			DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("IMPORT_DIAG_IMAGE_FILENAME_TOO_SHORT"));
			return true;
		}
		if(!FileExtention.equalsIgnoreCase(ResUtils.getResString("FILEFILTER_EXT_JPEG")) &&
			!FileExtention.equalsIgnoreCase(ResUtils.getResString("FILEFILTER_EXT_PNG")) && 	
			!FileExtention.equalsIgnoreCase(ResUtils.getResString("FILEFILTER_EXT_BMP")))
		return true;
		return false;
	}

    /**
     * This methods validates the ImageFileName is not empty or does not contains invalid
     * characters.
     * 
     */
    protected boolean validateName() 
    {
        
        // After trimming, an empty name or one containing / \ * : ? < or a double quote is refused
        // with an error, and the field is reset to the old name.
        String nameValue = _nameField.getText().trim();        
        if(nameValue.length() == 0) 
        {
            DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("IMPORT_DIAG_IMAGE_ENTER_FILENAME"));	
            _nameField.setText(_oldImageFileName);
            _nameField.requestFocusInWindow();
            return false;
        } 
        else if(nameValue.indexOf('/') != -1 ||
                nameValue.indexOf('\\') != -1 ||
                nameValue.indexOf('*') != -1 ||
                nameValue.indexOf(':') != -1 ||
                nameValue.indexOf('?') != -1 ||
                nameValue.indexOf('<') != -1 ||
                nameValue.indexOf('"')  != -1) 
        {
            DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("VT_INVALID_NAME"));
            _nameField.setText(_oldImageFileName);
            _nameField.requestFocusInWindow();
            _nameField.selectAll();
            return false;
        }  
        else 
        {
            return true;
        }
    }

    /**
     * Closes the dialog without renaming.
     * 
     */
    public void processCancelAction()
    {
        _iAction = 0;
        try
        {
        	setVisible(false);
        }
        catch (Exception ex)
        {
            // Do Nothing
        }
        
    }

    /**
     * This class provides a length-limited document for the name text field
     * that keeps the OK button state up to date.
     */
    class NameDocument extends PlainDocument 
    {
        private int _limit;

        public NameDocument(int limit) 
        {
            super();
            _limit = limit;
        }

        public void insertString(int offs, String str, AttributeSet a) 
        {
            // Text that would exceed the limit is cut to the remaining room; for example, with a
            // limit of 150 and 148 characters present, only the first 2 characters of a paste go
            // in.
            int newlen = getLength()+str.length();

            try
            {
                if (newlen<=_limit)
                    super.insertString(offs, str, a);
                else
                    super.insertString(offs, str.substring(0,_limit-getLength()), a);
                // Runs after every insert, including the one caused by setText, so OK matches the
                // current text; any exception, such as BadLocationException, is ignored.
                updateOKButton();
            }
            catch (Exception ex)
            {
                // Do Nothing
            }
        }
    	
        public void remove(int offs, int len) throws BadLocationException
        {
	        super.remove(offs, len);
	        updateOKButton();
        }

		/**
		 * OK stays disabled for the unchanged name (case ignored), for a name with no dot, for an
		 * empty base such as .png, and for any extension other than the three image ones;
		 * otherwise it is enabled. _oldImageFileName must be set before any text reaches the
		 * field.
		 */
		public void updateOKButton() 
		{
			if(_nameField.getText().length() == _oldImageFileName.length() && _nameField.getText().equalsIgnoreCase(_oldImageFileName))
			{
				btnOK.setEnabled(false);
				return;
			}
			
			else if(_nameField.getText().lastIndexOf('.')==-1)
			{
				btnOK.setEnabled(false);
				return;
			}
			String FileExtention = _nameField.getText().substring(_nameField.getText().lastIndexOf('.')+1, _nameField.getText().length());
			String FileName = _nameField.getText().substring(0,_nameField.getText().lastIndexOf('.'));
			if (FileName.length() < 1)
			{
				btnOK.setEnabled(false);
				return;
			}
			else if(!FileExtention.equalsIgnoreCase(ResUtils.getResString("FILEFILTER_EXT_JPEG")) &&
				!FileExtention.equalsIgnoreCase(ResUtils.getResString("FILEFILTER_EXT_PNG")) && 	
				!FileExtention.equalsIgnoreCase(ResUtils.getResString("FILEFILTER_EXT_BMP")))
			{
				btnOK.setEnabled(false);
				return;
			}
			else
			{
				btnOK.setEnabled(true);
				return;
			}
		}
    }// Class Ends

	 /* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IRenameImportImageFileDialog#getChoice()
	 */
	public int getChoice()
	{
		return _iAction; 
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IRenameImportImageFileDialog#getNewImageFileName()
	 */
	public String getNewImageFileName() 
	{
		return _newImageFileName;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swing.gui.BaseDialog#processOKAction()
	 */
	public void processOKAction()
	{
		
		String filname = _nameField.getText( );

		// The candidate is resolved in the original directory; for example, _path /img and name
		// b.png give /img/b.png.
		String path = getPath() + File.separator  + filname;

		File f = new File( path );
		// Reset first, so a rejected attempt leaves the choice at 0.
		_iAction = 0;
			
		// The existence check runs first, and filenameInvalid is reached only when no such file
		// exists, so at most one error dialog appears.
		if(!fileExists(f) && !filenameInvalid(filname))
		{
			_newImageFileName = filname;
			_iAction = 1;
			setVisible(false);							
		}
		else 
		{
			// focus is set back on the text field
			_nameField.requestFocusInWindow();
		}

		
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IRenameImportImageFileDialog#setImageFileNameForRename(java.lang.String)
	 */
	public void setImageFileNameForRename(String strImageFileName) 
	{
		// The argument must contain File.separator, otherwise substring(0, -1) throws. With / as
		// the separator, /img/a.png gives _path /img and old name a.png.
		_path = strImageFileName.substring(0,strImageFileName.lastIndexOf(File.separator));
		_oldImageFileName = strImageFileName.substring(strImageFileName.lastIndexOf(File.separator)+1,strImageFileName.length());
		// _oldImageFileName is assigned before setText because the resulting document events call
		// updateOKButton, which compares against it. Showing the unchanged name leaves OK
		// disabled.
		_nameField.setText(_oldImageFileName);
	}
	
	
    
}
