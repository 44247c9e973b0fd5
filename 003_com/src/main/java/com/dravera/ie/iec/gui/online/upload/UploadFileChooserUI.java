package com.dravera.ie.iec.gui.online.upload;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooser;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooserUI;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.filechooser.FileSystemView;

/**
 * This UI replaces approval with upload checks: the name must not be empty, gets a mode-dependent
 * extension, must avoid reserved characters, and overwriting needs confirmation.
 */
public class UploadFileChooserUI extends PilzFileChooserUI
{
    /**
     * This is created once per UI instance and handed out by getApproveSelectionAction. It is an
     * inner class, so it reads this UI's state.
     */
    private Action approveSelectionAction = new ApproveSelectionAction();

    private boolean fileCreated=false;

    /**
     * Create an <code>UploadFileChooserUI </code>.
     *
     * @param filechooser the <code>UploadFileChooser</code> to displayed
     */
    public UploadFileChooserUI(PilzFileChooser filechooser)
    {
	super(filechooser);
    }

    /**
     * Create an <code>UploadFileChooserUI </code>.
     *
     * @param filechooser the <code>UploadFileChooser</code> to displayed
     * @param isEnabledAllbuttonRequired boolean true to display the
     * all button else false
     * @param buttonAligmnetStretched boolean true to strech to the button
     * else center aligned
     */
    public UploadFileChooserUI(PilzFileChooser filechooser , boolean isEnabledAllbuttonRequired , boolean buttonAligmnetStretched)
    {
	super(filechooser, isEnabledAllbuttonRequired, buttonAligmnetStretched);
    }

    /**
     * Returns the appropriate file extension
     * depending upon the current operationstate
     *@return the current file extension
     */
    private String getFileExtension()
    {
    	String fileExtension;
    	Application.instance().getAppOperationMode();
    	// FS mode selects ".fs"; any other state selects ".st". This is read on each call, so a
    	// mode change takes effect on the next approval.
    	if(AppOperationMode.FSmode.getState())
		{
			fileExtension=".fs";
		}
		else
		{
			fileExtension=".st";
		}
	    return fileExtension;
    }

    /**
	 * Returns the action implemented on clicking the approve push button.
	 * @return The action implemented.
	 * @see javax.swing.AbstractAction
	 */
	public Action getApproveSelectionAction()
	{
		return approveSelectionAction;
	}


    /**
     * Returns the resource character
     * for the given key
     * @param str
     * @return char
     */
    private char getResChar(String str)
    {
	return _resource.getArguementChar(str);
    }

    //getting the resource string for the key in the file
    private String getResString(String key)
    {
	return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * Validates the entered file name and approves the selection.
     */
    protected class ApproveSelectionAction extends AbstractAction
    {
	protected ApproveSelectionAction()
	{
	    // "approveSelection" is the action's name string.
	    super("approveSelection");
	}

	public void actionPerformed(ActionEvent e)
	{
            // If a directory is selected, approving opens it instead of submitting a file.
            if(isDirectorySelected())
            {
                File currentDirectory = getDirectory();
                if(currentDirectory != null)
                {
		    try
                    {
			// If canonicalisation fails, the uncanonicalised directory is still entered.
			currentDirectory = currentDirectory.getCanonicalFile();
		    }
                    catch (IOException ex)
                    {
		    }
		    getFileChooser().setCurrentDirectory(currentDirectory);
		    return;
                }
            }

            PilzFileChooser chooser = getFileChooser();
            String f = getFileName();
            if (f != null) f = f.trim();
            // The name is checked for null or empty before any extension is added. After that, f
            // can no longer be empty.
            if(f==null || f.equals(""))
            {
            	Pilz_JOptionPane.showMessageDialog(
				(PilzMainFrame)PilzMainFrame.instance(),
				getResString("PG_UPL_FILE_CHOOSER_NO_NAME_GIVEN"), //$NON-NLS-1$
				Application.instance().getDialogTitle(),
				0);
            	return;
            }
            
            //if the file name entered by the user doesnt have the required extensions,
            //append the same

            if( !( f.toUpperCase().endsWith( getFileExtension().toUpperCase())) )
            {
                // The comparison ignores case, so "a.FS" is kept as typed, while "a" becomes
                // "a.fs" in FS mode.
                f=f+getFileExtension();
            }

            FileSystemView fsv = chooser.getFileSystemView();
            File selectedFile = null;
	    File[] selectedFiles = null;
	    File currentDir = chooser.getCurrentDirectory();

	    // The name was already trimmed before the extension was added, so "x " becomes "x.fs".
	    if (f != null) f = f.trim();

	    if (f == null || f.equals("")) {
		return;
	    }

	    if (f != null && !(f.equals(""))) {

		// "~" expansion happens only where '/' is the separator. On Windows a leading "~" stays
		// literal.
		if(File.separatorChar == '/')
		{
		    // Expand the home directory shortcut
		    if (f.startsWith("~/")) //$NON-NLS-1$
		    {
			// For example, "~/p.st" with user.home "/home/u" becomes "/home/u/p.st".
			f = System.getProperty("user.home") + f.substring(1); //$NON-NLS-1$
		    } else if (f.equals("~"))
		    {
			f = System.getProperty("user.home"); //$NON-NLS-1$
		    }
		}

		// This runs after "~" expansion, so the expanded home path is also checked. On Windows a
		// name containing '\\' or ':' is rejected, which includes absolute paths.
		if(!isAllowable(f))
		{
		    Pilz_JOptionPane.showMessageDialog(
				(PilzMainFrame)PilzMainFrame.instance(),
				getResString("FILE_CHOOSER_FILE_NAME_NOT_ALLOWED") + '\n' +
                _invalid.toString(),
				Application.instance().getDialogTitle(),
				0);
		    return;
		}

		selectedFile = fsv.createFileObject(f);

		// A relative name is resolved against the chooser's current directory.
		if (!selectedFile.isAbsolute())
		{
		    selectedFile = fsv.getChild(currentDir, f);
		}

		chooser.getFileFilter();

		// An existing file is overwritten only if the user confirms. Any dialog result other
		// than 0 aborts.
		if (selectedFile.exists() &&
		    Pilz_JOptionPane.showConfirmDialog((PilzMainFrame) PilzMainFrame.instance(), 
		    		getResString("FILE_CHOOSER_FILE_ALREADY_EXISTS"), 
		    		Application.instance().getDialogTitle(),
		    		0,
					2) != 0) {
		    return;
		}

		// The null checks cannot fail here because selectedFile was assigned above.
		boolean isDir = (selectedFile != null && selectedFile.isDirectory());
		boolean isTrav = (selectedFile != null && chooser.isTraversable(selectedFile));
		boolean isDirSelEnabled = chooser.isDirectorySelectionEnabled();
		boolean isFileSelEnabled = chooser.isFileSelectionEnabled();

		// A traversable folder is entered unless folders may be selected
		if (isDir && isTrav && !isDirSelEnabled) {
		    chooser.setCurrentDirectory(selectedFile);
		    return;
		}

		// Drop a selection that the current selection mode does not allow
		if ((isDir || !isFileSelEnabled)
		    && (!isDir || !isDirSelEnabled)
		    && (!isDirSelEnabled || selectedFile.exists())) {
		    // A null selection leads to cancelSelection below, not approval.
		    selectedFile = null;
		}
	    }

	    // selectedFiles is never set in this path, so only the single-file branches can run.
	    if ((selectedFiles != null || selectedFile != null)) {
		if (selectedFiles != null) {
		    chooser.setSelectedFiles(selectedFiles);
		} else if (chooser.isMultiSelectionEnabled()) {
		    // In multi-select mode the single file is wrapped in a one-element array.
		    selectedFiles = new File[1];
		    selectedFiles[0] = selectedFile;
		    chooser.setSelectedFiles(selectedFiles);
		} else {
		    chooser.setSelectedFile(selectedFile);
		}

		chooser.approveSelection();
	    } else {
		if (chooser.isMultiSelectionEnabled()) {
		    chooser.setSelectedFiles(null);
		} else {
		    chooser.setSelectedFile(null);
		}

		chooser.cancelSelection();
	    }
	}
    }

    /**
     * Checks for validity of characters used as a file name
     *
     * @param  filename A file name to be checked
     * @return <b>true</b> if characters used as a file name are not reserved,
     *         <b>false</b> otherwise
     */
    private static boolean isAllowable(String filename)
    {
        //all OS except NT do not have reserved file name characters
        if( File.separatorChar != '\\' )
            return true;

        // This is reached only when the separator is '\\'. Every other platform accepts any
        // character.
        int len = _invalidChars.length;
        for(int i = 0; i < len; i++)
        {
            if( filename.indexOf( _invalidChars[ i ] ) >= 0 )
                return false;
        }

        return true;
    }

    private IPGModelToViewMessageMap _resource = IPGModelToViewMessageMap.SingleTon.get();

    /**
     * A buffer to hold characters reserved by NTFS.
     */
    private static final StringBuffer _invalid;

    /**
     * A constant defining the number of entries in <code>_invalidChars</code>.
     */
    private static final int INVALID_CHARS_LEN = 9;

    /**
     * An array containing all of the elements that are invalid for a file on
     * WinNT.
     */
    private static final char[] _invalidChars = new char[INVALID_CHARS_LEN];

    /**
     * The array and the display buffer are filled from the same nine entries in the same order.
     * The buffer is the text shown in the rejection dialog.
     */
    static
    {
        // Initialize the _invalidChars array.
        _invalidChars[0] = '\\';
        _invalidChars[1] = '/';
        _invalidChars[2] = ':';
        _invalidChars[3] = '*';
        _invalidChars[4] = '?';
        _invalidChars[5] = '\"';
        _invalidChars[6] = '<';
        _invalidChars[7] = '>';
        _invalidChars[8] = '|';

        // Intialize the buffer.
        _invalid = new StringBuffer(INVALID_CHARS_LEN);
        // INVALID_CHARS_LEN must match the number of assignments above. If it is larger, NUL
        // characters are appended; if it is smaller, an index error is thrown.
        for(int i = 0; i < INVALID_CHARS_LEN; i++)
        {
            _invalid.append(_invalidChars[i]);
        }
    }

}
