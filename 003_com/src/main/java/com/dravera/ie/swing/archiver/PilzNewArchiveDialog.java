/*
 * Dialog that asks for an archive file path, either typed or picked with a native file chooser. On
 * OK, validateFile checks the path's form and creates the file. A PilzArchiver then zips the
 * "help" directory recursively with an empty extension filter in the background, reporting to the
 * shared PilzArchiveProgress dialog. The value that dialog's showDialog returns decides whether
 * the archiver is stopped, the dialog closes, or an error message is shown.
 */
package com.dravera.ie.swing.archiver;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialog asking for the name of a new archive file and zipping
 * the help files into it.
 */
public class PilzNewArchiveDialog extends BaseDialog
{
	/**
	 * A single chooser reused across browse clicks, so the filter and extension set in
	 * browseButtonClicked carry over between uses.
	 */
	protected PilzNativeFileChooser	 _fileChooser = new PilzNativeFileChooser ( 1 );
	
	protected Pilz_TextField _txtFileName;
	/**
	 * Static, so it is shared by every instance and overwritten on each browse click.
	 */
	private static int handle;
	protected File _file;

	/**
	 * Each constructor passes its arguments unchanged to the matching BaseDialog constructor.
	 */
	public PilzNewArchiveDialog( Frame frm, String title, boolean help,
		String helpTag, String helpLocation )
	{
		super( frm, title, help, helpTag, helpLocation );
	}

	public PilzNewArchiveDialog( Frame frm, String title, short dialogType,
		boolean help, String helpTag, String helpLocation )
	{
		super( frm, title, dialogType, help, helpTag, helpLocation );
	}

	public PilzNewArchiveDialog( Frame frm, String title, short dialogType,
		Dimension dim, boolean help, String helpTag, String helpLocation )
	{
		super( frm, title, dialogType, dim, help, helpTag, helpLocation );
	}

	public PilzNewArchiveDialog( Dialog dia, String title, boolean help,
		String helpTag, String helpLocation )
	{
		super( dia, title, help, helpTag, helpLocation );
	}

	public PilzNewArchiveDialog( Dialog dia, String title, short dialogType,
		boolean help, String helpTag, String helpLocation )
	{
		super( dia, title, dialogType, help, helpTag, helpLocation );
	}

	public PilzNewArchiveDialog( Dialog dia, String title, short dialogType,
		Dimension dim, boolean help, String helpTag, String helpLocation )
	{
		super( dia, title, dialogType, dim, help, helpTag, helpLocation );
	}

	
	/**
	 * The only place _txtFileName is assigned, so processOKAction and browseButtonClicked need
	 * this pane to have been built first. Label, field and button sit in one row at gridx 0, 1 and
	 * 2.
	 */
	public Component createInputPane()
	{
		JPanel pnl = new JPanel ();
		pnl.setLayout (new GridBagLayout ());
		GridBagConstraints constraints = new GridBagConstraints ();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets (0,0,3, 3);

		JLabel lblFileName = new JLabel ("Archive File Name:");
		_txtFileName = new Pilz_TextField (20 ,255 ," "," ");
		lblFileName.setLabelFor (_txtFileName);
		
		pnl.add (lblFileName, constraints);
		constraints.gridx = 1;
		constraints.insets = new Insets (0,3, 3, 3);
		pnl.add (_txtFileName, constraints);
		
		Pilz_JButton btn = new Pilz_JButton ("...",  " ", " ");
		Dimension dim = Pilz_JButton.getDefaultSize ();
		// The width is fixed at 25 px, while the height comes from the default button size.
		btn.setPreferredSize (new Dimension (25, dim.height));
		btn.addActionListener (new BrowseButtonListener ());
		constraints.gridx = 2;
		constraints.insets = new Insets (0,3, 3, 0);
		pnl.add (btn, constraints);
		
		return pnl;
	}

	class BrowseButtonListener implements ActionListener
	{
		public void actionPerformed (ActionEvent e)
		{
			browseButtonClicked (); 
		}
	}

	public void processCancelAction() 
	{
		dispose();
	}
	
	private static String getResString (String res)
	{
		return PilzResourceManager.instance().getResourceString (res);
	}

	private static int getResChar (String res)
	{
		return PilzResourceManager.instance().getResourceChar (res);
	}
	public void processOKAction()
	{
		if (validateFile (_txtFileName.getText() ) ) 

		{
			System.out.println("ok alex start writing your stuff here.");

			
			PilzArchiveProgress progress = (PilzArchiveProgress)PilzArchiveProgress.getInstance();
			// The project is "", so the validation file is named e.g. "help_.txt" for
			// "C:\out\help.zip".
			PilzArchiver arc = new PilzArchiver( _txtFileName.getText(), progress, "");
			arc.addFilesToZipByExt( "help", "", true );
			arc.startZipFileThread();
			int result = progress.showDialog();
			// 1: cancelled by the user
			if( result == 1 )
			{
				// The archiver deletes its partial zip once the interrupt reaches its sleep; this
				// dialog stays open and the progress dialog is not destroyed.
				arc.stopZipFileThread();
			}
			// 0: zipping finished
			if( result == 0 )
			{
				progress.destroy();
				dispose();
			}
			
			// 2: an error occurred while zipping
			if( result == 2 )
			{
				// The dialog stays open so another name can be tried.
				Pilz_JOptionPane.showMessageDialog(this, getResString("ARCHIVER_ERROR_OCCURED") + "\n" + progress.getError() ,((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),  JOptionPane.ERROR_MESSAGE);
				progress.destroy();				
			}
		}
	}

	/**
	 * Rejects names shorter than 3 characters, names whose first character is not a letter unless
	 * they start with two backslashes, and names containing both '/' and '\'. For example
	 * "C:\a.zip" and "\\srv\s\a.zip" pass, but "./a.zip" fails. Every failing form check except
	 * the length check also clears the text field.
	 */
	public boolean validateFile( String file)
	{
		PilzResourceManager resources  = (PilzResourceManager) PilzResourceManager.instance();
		if( file.equals( null ) || file.length() < 3)
		{
			Pilz_JOptionPane.showMessageDialog (this, resources.getResourceString ("ARCHIVER_INVALID_FILENAME_MESSAGE"), ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if ( !Character.isLetter( file.charAt( 0 ) ))
		{
			// This is within bounds because the length check already guarantees at least 3
			// characters.
			String str = file.substring( 0, 2 );
			if( ! str.equals( "\\\\" ) )//UNC path
			{
				Pilz_JOptionPane.showMessageDialog (this, resources.getResourceString ("ARCHIVER_INVALID_FILENAME_MESSAGE"), ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), JOptionPane.ERROR_MESSAGE);
				_txtFileName.setText( "" );
				return false;	
			}
		}
		// The byte cast widens back to the character code, so this is an ordinary character
		// search.
		if( file.indexOf( (byte)'/' ) != -1 && file.indexOf( (byte)'\\' ) != -1 )
		{
			Pilz_JOptionPane.showMessageDialog (this, resources.getResourceString ("ARCHIVER_INVALID_FILENAME_MESSAGE"), ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), JOptionPane.ERROR_MESSAGE);
			_txtFileName.setText( "" );
			return false;
		}
		
		//The file needs to be created 
		//otherwise not all errors can be checked
		try
		{
			File f = new File( file );
			// createNewFile returns false for an existing file, which is still accepted. An
			// IOException, for example from a missing directory, shows the error and is logged.
			f.createNewFile();
			return true;
			
		}catch( IOException ioEx )
			{
								
				Pilz_JOptionPane.showMessageDialog(this,  resources.getResourceString("ARCHIVER_ERROR_OCCURED"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),  JOptionPane.ERROR_MESSAGE);
				ILogger.Singleton.getInstance().log( 3, ioEx, false );
				PilzLog4j.getLogger( PilzNewArchiveDialog.class.getName() ).error( ioEx );
		}		
		return false;
	}
	
	
	public void browseButtonClicked()
	{
		this._fileChooser.showHelpButton( "readme" , "\\" );

		handle = getWindowHandle();
		this._fileChooser.setFilter("");//No File Filter
		this._fileChooser.setExtension("zip");
		
		// The window handle is passed so the native chooser opens over this dialog. On approval,
		// the chosen path replaces the field text and paintAll redraws the dialog at once.
		int ret = _fileChooser.showDialog(handle);
		if( ret == _fileChooser.APPROVE_OPTION )
		{
			System.out.println("the file name");
			_txtFileName.setText (_fileChooser.getSelectedFile().getPath());
			
			this.paintAll(this.getGraphics());
		}

	}


}
