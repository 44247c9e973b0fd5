/*
 * Swing file chooser UI for saving CSV files: it swaps the approve action for one that validates
 * the typed name, forces a .csv ending, creates the file on disk, and only then approves the
 * chooser. The inner action reads the base UI's state (selected directory, typed name, chooser
 * modes) and reports problems through modal dialogs on the main frame, returning early so the
 * dialog stays open. The fileCreated flag is the only state it shares with callers, who can read
 * it via isFileCreated after the chooser closes.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv;

import com.dravera.ie.common.resources.PilzResourceManager;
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
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

/**
 * File chooser UI for CSV files: appends the .csv extension and creates the selected file.
 */
public class PGFileChooserUI extends PilzFileChooserUI
{
	/**
	 * True only after the approve action itself created a new empty file; it keeps its previous
	 * value when the user confirms overwriting an existing file.
	 */
	private boolean fileCreated = false;
    /**
     * Created once per UI, so getApproveSelectionAction returns the same instance on every call.
     */
    PGApproveSelectionAction pgApproveAction = new PGApproveSelectionAction();

	/**
	 * Messages for creation errors come from this singleton map, while the other dialog texts come
	 * from PilzResourceManager.
	 */
	private IPGModelToViewMessageMap _resource = IPGModelToViewMessageMap.SingleTon.get();
	private static final String _fileExtension = ".csv";

	private String getFileExtension()
 	{
 		return _fileExtension;
	
 	}
    /**
     * Passes the chooser to the base UI unchanged; the approve behaviour differs only through
     * getApproveSelectionAction.
     */
    public PGFileChooserUI(PGFileChooser filechooser)
    {
        super(filechooser);
    }

    /**
     * Constructs a <code>PGFileChooserUI</code>; the flags are passed on to
     * <code>PilzFileChooserUI</code>.
     * 
     * @param filechooser The file chooser associated with this UI
     * @param accessory Display accessories
     * @param acceptAll When false, removes the displayed acceptAll filter from the gui
     */
    public PGFileChooserUI(PGFileChooser filechooser, boolean accessory, boolean acceptAll)
    {
        super(filechooser,accessory, acceptAll);
    }

    /**
     * Overrides the base approve action, so the CSV-specific checks and file creation run instead
     * of the default approval.
     */
    public Action getApproveSelectionAction()
    {
        return this.pgApproveAction;
    }
    /**
     * @return whether the last attempt to create a new file succeeded
     */
    public boolean isFileCreated()
    {
    	return fileCreated;
    }
	 
	/**
	 * Convenience method to return a resource message for the given key
	 */
	private String getArgString( String key )
	{
		// Passes null as the argument list, so the message is used without substituted values.
		return _resource.getArguementMessage( key, null );
	}

	private char getResChar(String key)
	{
		return _resource.getArguementChar(key);
	}

	/**
	 * convenience method to return the resource string
	 *
	 * @param s - resource key string
	 * @return string - value of resource key
	 */
	private String getResString(String s)
	{
		return PilzResourceManager.instance().getResourceString(s);
	}

    protected class PGApproveSelectionAction extends AbstractAction
    {
        protected PGApproveSelectionAction()
        {
            super("approveSelection");
        }

        /**
         * Runs the steps in order: enter a selected directory, reject an empty name, append the
         * extension, expand the tilde, validate characters, resolve against the current directory,
         * create or confirm the file, then apply the chooser's selection mode.
         */
        public void actionPerformed(ActionEvent e)
        {
            // A directory highlighted in the list is opened instead of approved, so approval never
            // returns a directory picked this way.
            if (isDirectorySelected())
            {
                File dir = getDirectory();
                if (dir != null)
                {
                    // Resolve the directory to its canonical form
                    try
                    {
                        dir = dir.getCanonicalFile();
                    }
                    catch (IOException ex)
                    {
                        // keep the non-canonical directory
                    }
                    // Navigating rather than approving leaves the dialog open on the new
                    // directory.
                    getFileChooser().setCurrentDirectory(dir);
                    return;
                }
            }

            PilzFileChooser chooser = getFileChooser();
            String name = getFileName();
            if(name == null || name.equals(""))
            {
           		// Nothing is created and the dialog stays open so the user can type a name.
           		Pilz_JOptionPane.showMessageDialog(
						(PilzMainFrame)
               		PilzMainFrame.instance(),
                            getResString(
                               "CSV_EXPORT_FILE_CHOOSER_NO_NAME_GIVEN"),
                            Application.instance().getDialogTitle(),
                            JOptionPane.ERROR_MESSAGE);

           return;
            }

			// The comparison ignores case, so "data.CSV" is kept as is, while "data" becomes
			// "data.csv" and "data.txt" becomes "data.txt.csv".
			if( !name.toUpperCase().endsWith(getFileExtension().toUpperCase()))
			{
				name+=getFileExtension();
			}
            
            
            FileSystemView fs = chooser.getFileSystemView();
            File dir = chooser.getCurrentDirectory();
            File selectedFile = null;
            File[] selectedFiles = null;

            if(name != null)
            {
                // Trimming happens after the extension was appended, so "report " ends up as
                // "report .csv".
                name = name.trim();
            }
                    
            if (name != null && !name.equals(""))
            {
                // Tilde expansion is done only on platforms whose separator is '/', where
                // "~/out.csv" becomes the user.home value followed by "/out.csv".
                if (File.separatorChar == '/')
                {
                    if (name.startsWith("~/"))
                    {
                        name = System.getProperty("user.home") +
                        name.substring(1);
                    }
                    else if (name.equals("~"))
                    {
                        name = System.getProperty("user.home");
                    }
                }

                // The error message lists every forbidden character from _invalid so the user sees
                // what to remove.
                if(!isAllowable(name))
                {
                    Pilz_JOptionPane.showMessageDialog(
                            (PilzMainFrame)
                            PilzMainFrame.instance(),
                            getResString(
                                    "FILE_CHOOSER_FILE_NAME_NOT_ALLOWED") +
                                    "\n" + _invalid.toString(),
                            Application.instance().getDialogTitle(),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
                
                selectedFile = fs.createFileObject(name);
                // A relative name is resolved against the chooser's current directory; on Windows
                // the character check rejects ':' and both slashes, so the name there is always
                // relative.
                if (!selectedFile.isAbsolute())
                {
                    selectedFile = fs.getChild(dir, name);
                }
                chooser.getFileFilter();
                    if (!selectedFile.exists())
                    {
                        try
                        {
                            // The file is created as soon as the user approves, before any export
                            // writes to it; an IOException clears fileCreated, shows an error and
                            // keeps the dialog open.
                            if (selectedFile.createNewFile())
                            {
								fileCreated=true;
                            }
							else
							{
								fileCreated=false;
								Pilz_JOptionPane.showMessageDialog(
									(PilzMainFrame)
									PilzMainFrame.instance(),
									getArgString(
										"FC_ERROR_CRETAE_FILE"),
									Application.instance().getDialogTitle(),
									JOptionPane.ERROR_MESSAGE);

							}
                        }
                        catch (java.io.IOException ioex)
                        {
                            fileCreated=false;
                            Pilz_JOptionPane.showMessageDialog(
                                (PilzMainFrame)
                                PilzMainFrame.instance(),
                                getArgString(
                                    "FC_ERROR_CRETAE_FILE"),
                                Application.instance().getDialogTitle(),
                                JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }
                    else
                    {
                        // Only an explicit "Yes" continues the approval; closing the dialog or
                        // answering "No" keeps the dialog open.
                        if (Pilz_JOptionPane.showConfirmDialog(
                            (PilzMainFrame)
                                PilzMainFrame.instance(),
                            getResString(
                                "FILE_CHOOSER_FILE_ALREADY_EXISTS"),
                                Application.instance().getDialogTitle(),
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) !=
                            JOptionPane.YES_OPTION)
                    {
                        return;
                    }
                }

                // The chooser's selection modes decide the outcome; these four flags are read once
                // and combined below.
                boolean isDir = selectedFile != null && selectedFile.isDirectory();
                boolean canEnter = selectedFile != null && chooser.isTraversable(selectedFile);
                boolean dirSelEnabled = chooser.isDirectorySelectionEnabled();
                boolean fileSelEnabled = chooser.isFileSelectionEnabled();
                // A traversable directory in a mode that disallows directory selection is opened
                // instead of selected.
                if (isDir && canEnter && !dirSelEnabled)
                {
                    chooser.setCurrentDirectory(selectedFile);
                    return;
                }
                // Drop a selection the chooser's selection mode does not accept
                if ((isDir || !fileSelEnabled) && (!isDir || !dirSelEnabled)
                        && (!dirSelEnabled || selectedFile.exists()))
                {
                    selectedFile = null;
                }

                // With nothing left to select, the selection is cleared and the chooser is
                // cancelled rather than approved.
                if (selectedFiles == null && selectedFile == null)
                {
                    if (chooser.isMultiSelectionEnabled())
                    {
                        chooser.setSelectedFiles(null);
                    }
                    else
                    {
                        chooser.setSelectedFile(null);
                    }
                    chooser.cancelSelection();
                }
                else
                {
                    if (selectedFiles != null)
                    {
                        chooser.setSelectedFiles(selectedFiles);
                    }
                    else
                    {
                        // In multi-selection mode the single file is wrapped in a one-element
                        // array so getSelectedFiles also reports it.
                        if (chooser.isMultiSelectionEnabled())
                        {
                            chooser.setSelectedFiles(
                                new File[] {selectedFile});
                        }
                        else
                        {
                            chooser.setSelectedFile(selectedFile);
                        }
                    }
                    // Approval happens only after the file exists or the overwrite was confirmed,
                    // so callers receive a file that is already on disk.
                    chooser.approveSelection();
                }
            }
        }
    }

	/**
	 * determines whether the file name is valid on Win32 by testing against the set of
	 * Windows specific invalid filename characters
	 *
	 * @return true iff the filename does NOT contain invalid Win32 chars
	 */
	private static boolean isAllowable( String filename )
	{
		// The character check applies only where the separator is a backslash; on other platforms
		// every name passes.
		if(File.separatorChar == '\\')
		{
			for (int i = 0; i < _invalidChars.length; ++i)
			{
				// indexOf with a char matches any position, so "a:b.csv" fails on ':' at index 1.
				if (filename.indexOf(_invalidChars[i]) >= 0)
				{
					return false;
				}
			}
		}
	
		return true;
	}

	/**
	 * Contains both separators, so a name passing on Windows cannot contain a path.
	 */
	private static final char[] _invalidChars =
	new char[]{ '\\', '/', ':', '*', '?', '"', '<', '>', '|' };
	private static final int INVALID_CHARS_LEN = _invalidChars.length;
	/**
	 * Filled by the static block below, which must follow these declarations because static
	 * initialisers run in textual order and it reads _invalidChars and INVALID_CHARS_LEN.
	 */
	private static final StringBuffer
	_invalid = new StringBuffer(_invalidChars.length);

	static{ for( int i = 0; i < INVALID_CHARS_LEN; ++ i ) { _invalid.append( _invalidChars[i] ); } }
	
}
