/*
 * Asks the user, in a modal dialog, what to do when an imported block, variable table or image
 * file clashes with an existing one, and reports the answer as a number from 1 to 5. show and
 * showDiagImageFileDiag fill in the prompt, centre the dialog and then block in setVisible. They
 * stay blocked until a click, Enter on a focused option button, or Escape stores _choice and
 * disposes the window. Choosing 1 first opens a second rename dialog from the ImportManager. The
 * new name is kept for getNameForRename or getNameForVTRename, which show returns together with
 * the choice.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import layout.TableLayout;

/**
 * Both constructors make the dialog modal, so each setVisible(true) in show returns only after
 * dispose has closed the window.
 */
class DuplicateBlockImport extends JDialog implements IDuplicateBlockImport
{
	private static final long serialVersionUID = -9118319727160175133L;
	/**
	 * Last option picked, 1 to 5, matching the buttons' action commands. It is reset to 5 on each
	 * show, so closing the window without a pick reads the same as the button named cancelButton
	 * or Escape.
	 */
	private int                 _choice;
	/**
	 * Kept so the Enter dispatcher can ask which component holds permanent focus.
	 */
	private KeyboardFocusManager _manager;
	private JLabel _promptLabel;
	private ButtonListener _buttonListener;
	private IPGModelToViewMessageMap _resource;
	/**
	 * Name handed to the rename dialogs: the block name, the table name without its extension, or
	 * the full path for image files.
	 */
	private String                   _blockName;
	
	/**
	 * New block name from a confirmed rename. It is cleared only when option 1 is chosen, and
	 * stays null if that rename is cancelled.
	 */
	private String _renameBlock;

	/**
	 * New variable table name, and also the new image file name, since both rename paths store
	 * their result here.
	 */
	private String _renameVT;
	
	private DuplicateDialogButton _renameButton;
	private DuplicateDialogButton _overwriteAllButton;
	private DuplicateDialogButton _skipButton;
	/**
	 * Selects the rename path in setChoice: true means block, false means variable table. It is
	 * set by show.
	 */
	private boolean _duplicateBlock = true;
	/**
	 * Set by showDiagImageFileDiag. When true, rename goes to the image file dialog ahead of the
	 * other two paths.
	 */
	private boolean _imageFileDialog = false;

	public DuplicateBlockImport()
	{
		super( (JFrame)PGMainFrame.instance(), Application.instance().
					getDialogTitle(), true );
		init();
	}

	public DuplicateBlockImport(JDialog o)
	{
		super( o, Application.instance().getDialogTitle(), true );
		init();
	}

	/**
	 * Builds five option buttons with action commands "1" to "5" and texts and mnemonics from
	 * resources; the button named cancelButton gets no mnemonic. The buttons sit in one row below
	 * the warning prompt, and the Enter dispatcher is installed.
	 */
	public void init()
	{
		// Must exist before any DuplicateDialogButton is built, because each button's constructor
		// adds this listener. Built later, the buttons would get a null listener and clicks would
		// reach nothing.
		_buttonListener = new ButtonListener();

		_renameButton = new DuplicateDialogButton();
		_renameButton.setText(
			PilzResourceManager.instance().
			getResourceString("IMPORT_PROJECT_DUPLICATE_BLOCK_OPTION_1").trim() );
		_renameButton.setActionCommand("1");
		_renameButton.setMnemonic(PilzResourceManager.instance().getResourceChar("IMPORT_PROJECT_DUPLICATE_BLOCK_OPTION_1_MNEMONIC"));
		
		DuplicateDialogButton button = new DuplicateDialogButton();
		button.setText(
			PilzResourceManager.instance().
			getResourceString("IMPORT_PROJECT_DUPLICATE_BLOCK_OPTION_2").trim() );
		button.setActionCommand("2");
		button.setMnemonic(PilzResourceManager.instance().getResourceChar("IMPORT_PROJECT_DUPLICATE_BLOCK_OPTION_2_MNEMONIC"));

		_overwriteAllButton = new DuplicateDialogButton();
		_overwriteAllButton.setText(
			PilzResourceManager.instance().
			getResourceString("IMPORT_PROJECT_DUPLICATE_BLOCK_OPTION_3").trim() );
		_overwriteAllButton.setActionCommand("3");
		_overwriteAllButton.setMnemonic(PilzResourceManager.instance().getResourceChar("IMPORT_PROJECT_DUPLICATE_BLOCK_OPTION_3_MNEMONIC"));
		

		_skipButton = new DuplicateDialogButton();
		_skipButton.setText(
			PilzResourceManager.instance().
			getResourceString("IMPORT_PROJECT_DUPLICATE_BLOCK_OPTION_4").trim() );
		_skipButton.setActionCommand("4");
		_skipButton.setMnemonic(PilzResourceManager.instance().getResourceChar("IMPORT_PROJECT_DUPLICATE_BLOCK_OPTION_4_MNEMONIC"));
		

		DuplicateDialogButton cancelButton = new DuplicateDialogButton();
		cancelButton.setText(
			PilzResourceManager.instance().
			getResourceString("IMPORT_PROJECT_DUPLICATE_BLOCK_OPTION_5").trim() );
		cancelButton.setActionCommand("5");

		Icon warningIcon = UIManager.getIcon("OptionPane.warningIcon");
		_promptLabel = new JLabel("", warningIcon, JLabel.LEFT);

		// Columns are 12-pixel margins, a FILL column on each side that centres the group, and
		// five PREFERRED button columns at indexes 2, 4, 6, 8 and 10 with 6-pixel gaps. Rows are a
		// 20-pixel margin, a FILL row for the prompt, a 20-pixel gap, a 25-pixel button row and a
		// 12-pixel bottom margin.
		double[][] size = {{12, TableLayout.FILL, TableLayout.PREFERRED, 6,
								TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6, 
								TableLayout.PREFERRED, 6, TableLayout.PREFERRED, TableLayout.FILL, 12},
						   {20, TableLayout.FILL, 20, 25, 12}};

		JPanel panel = new JPanel( new TableLayout(size) );
		// The constraint "1,1, 11,1" spans the prompt from column 1 to column 11 on row 1, across
		// all the buttons.
		panel.add(_promptLabel, "1,1, 11,1");
		panel.add(_renameButton, "2,3");
		panel.add(button, "4,3");
		panel.add(_overwriteAllButton, "6,3");
		panel.add(_skipButton, "8,3");
		panel.add(cancelButton, "10,3");
		getContentPane().add(panel, BorderLayout.CENTER);

		// The current keyboard focus manager is application-wide, so the dispatcher sees every key
		// event. Its focus-owner and isVisible checks limit it to Enter on an option button while
		// this dialog shows.
		_manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		_manager.addKeyEventDispatcher(new KeyEventListener() );

		setResizable(false);
		// Used by setPrompt and setImageFilePrompt to format the prompt text with the name.
		_resource = IPGModelToViewMessageMap.SingleTon.get();
	}

	/**
	 * JDialog's constructor calls this before init runs, so Escape is bound for the whole window
	 * from the start. Escape sets 5 and disposes without going through setChoice, so no rename
	 * dialog opens.
	 */
	protected JRootPane createRootPane()
	{
		KeyStroke stroke = KeyStroke.
								   getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(new EscapeAction(), stroke,
										JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#enableOverwriteAllButton(boolean)
	 */
	public void enableOverwriteAllButton(boolean b)
	{
		_overwriteAllButton.setEnabled(b);
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#enableSkipButton(boolean)
	 */
	public void enableSkipButton(boolean b)
	{
		_skipButton.setEnabled(b);
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#show(java.lang.String, boolean)
	 */
	public Object[] show( final String name, final boolean duplicateBlock )
	{
		PilzLog4j.getLogger(this.getClass().getName()).
			debug(">>> DuplicateBlockImport.show()");

		_choice = 5;
		// setPrompt stores the name, with its extension stripped for tables, as _blockName for a
		// later rename.
		setPrompt( name, duplicateBlock );
		//if the block name no is (DB0..DB9) then dont allow rename dialog
		if( duplicateBlock && name.startsWith("DB") )
		{
	        // Parses the text after the first "B", so "DB7" gives 7 and disables rename for DB0 to
	        // DB9; a name like "DBX" has no number and keeps rename enabled.
	        try
	        {
	        if ( Integer.parseInt(name.substring(name.indexOf("B") + 1)) < 10 )
	        {
				_renameButton.setEnabled( false );	
	        }	
	        }
	        catch ( NumberFormatException e )
	        {
	        	// not a numbered DB block
	        }
		}
		// Focus goes to the rename button, so pressing Enter at once picks option 1 through the
		// dispatcher.
		if( _renameButton.isVisible() )
		{
			_renameButton.requestFocusInWindow();
		}
		else
			_skipButton.requestFocusInWindow();

		// Stored before setVisible, because setChoice runs while the dialog is up and reads this
		// flag to pick the rename path.
		_duplicateBlock = duplicateBlock;
	
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation( ( screenSize.width - getSize().width ) / 2,
					 ( screenSize.height - getSize().height ) / 2 );

		// Blocks here until setChoice or Escape disposes the dialog. By then _choice and any new
		// name are set.
		setVisible(true);
		PilzLog4j.getLogger(this.getClass().getName()).
			debug("<<< DuplicateBlockImport.show()");
		
		//return multiple values as array of objects
		Object[] arValues =
			    {
			           new Integer( getChoice() ), getNameForRename(),
			    		getNameForVTRename()
			    };
		
		// Element 0 is the choice as an Integer, element 1 the new block name and element 2 the
		// new table name. The names are set afresh only when the choice is 1, and are null there
		// if the rename was cancelled.
		return arValues;
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#showDiagImageFileDiag(java.lang.String)
	 */
	public int showDiagImageFileDiag( final String name )
	{
		_choice = 5;
		// The prompt shows only the part after the last separator; with / as separator,
		// "/img/pic.png" gives "pic.png". _blockName is then overwritten with the full path for
		// the rename dialog.
		setImageFilePrompt( name.substring( name.lastIndexOf(File.separator) + 1,name.length()) );
		_blockName = name;
		_renameButton.requestFocusInWindow();
		_imageFileDialog = true;
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// limit the size by 0.95 of screen size width
		if ( getSize().width > screenSize.width )
		{
			 // Example: a packed width of 2100 on a 1920-wide screen becomes 1824, which the next
			 // step centres at x = 48.
			 int newSizeWidht = (int)( 0.95d * screenSize.width );
			 setSize( newSizeWidht,getSize().height );
		}		  
		
		setLocation( ( screenSize.width - getSize().width ) / 2,
					 ( screenSize.height - getSize().height ) / 2 );

		setVisible(true);

		// Read after the modal setVisible returns, so this is the final pick.
		return getChoice();
	}	
	
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#getChoice()
	 */
	public int getChoice()
	{
		return _choice;
	}
	
	/**
	 * @param i -	the chosen option; 1 opens the matching rename dialog
	 */
	private void setChoice(int i)
	{
		// Reached from processEnterAction for clicks and for Enter alike.
		_choice = i;
		
		// Rename opens a second dialog chosen by context: image file, variable table, or block, in
		// that priority. A cancelled rename leaves the new name null, not the one of an earlier
		// rename.
		if ( _choice == 1 )
		{
			_renameBlock = null;
			_renameVT = null;
			if ( _imageFileDialog )
				renameImportingImageFile();
			else if ( !_duplicateBlock )
				renameImportingVT();
			else
				renameImportingBlock();	
			
		}

		// Disposing only after any rename dialog has closed ends this modal dialog and lets show
		// or showDiagImageFileDiag return.
		dispose();

		PilzLog4j.getLogger(this.getClass().getName()).
			debug("DuplicateBlockImport.setChoice("+_choice+")");
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport#getNameForRename()
	 */
	public String getNameForRename()
	{
		return _renameBlock;
	}
	
	/**
	 * Shows the rename dialog for the importing block
	 */
	private boolean renameImportingBlock()
	{
		// The result is true unless the rename dialog reports choice 1.
		boolean disp = true;
		IRenameImportBlockDialog rename = ImportManager.getInstance().getPresentationManager().getRenameBlockImportDialog();
		rename.setBlockNameForRename(_blockName);
		rename.setVisible(true);
		
		// Only choice 1 from the rename dialog counts as confirmed; any other leaves _renameBlock
		// null, as set in setChoice.
		if ( rename.getChoice() == 1 )
		{
			_renameBlock = rename.getNewBlockName();
			disp = false;
		}
		
		return disp;
	}	
	
	public String getNameForVTRename()
	{
		return _renameVT;
	}
	
	/**
	 * Shows the rename dialog for the importing variable table
	 */
	private boolean renameImportingVT()
	{
		boolean disp = true;
		IRenameImportVTDialog rename = ImportManager.getInstance().getPresentationManager().getRenameVTImportDialog();
		rename.setVTNameForRename(_blockName);
		rename.setVisible(true);
		
		if ( rename.getChoice() == 1 )
		{
			_renameVT = rename.getNewVTName();
			disp = false;
		}
		
		return disp;
	}
	
	/**
	 * Shows the rename dialog for the importing image file
	 */
	private boolean renameImportingImageFile()
	{
		boolean disp = true;
		IRenameImportImageFileDialog rename = ImportManager.getInstance().getPresentationManager().getRenameImageFileImportDialog();
		rename.setImageFileNameForRename(_blockName);
		rename.setVisible(true);
		
		if ( rename.getChoice() == 1 )
		{
			// The image file name goes into _renameVT, so callers read it through
			// getNameForVTRename.
			_renameVT = rename.getNewImageFileName();
			disp = false;
		}
		
		return disp;
	}	
	
	/**
	 * @param actionCommand the action command of the clicked button
	 */
	private void processEnterAction(final String actionCommand)
	{
		// Every DuplicateDialogButton built here has an action command from "1" to "5", so
		// parseInt succeeds for them.
		setChoice( Integer.parseInt(actionCommand) );

		PilzLog4j.getLogger(this.getClass().getName()).
			debug("<<< DuplicateBlockImport.processEnterAction");
	}

	private void setPrompt( String name, boolean duplicateBlock )
	{
		_blockName = name;
		if( !duplicateBlock )
		{
			_blockName = getTableName( name );
		}

		Object[] parameter = { _blockName };
		String prompt = _resource.getArguementMessage(
											"IMPORT_PROJECT_DUPLICATE_BLOCK", parameter);
		// Tables use their own message key, replacing the block message formatted just above.
		if( !duplicateBlock )
			prompt = _resource.getArguementMessage(
											"IMPORT_PROJECT_DUPLICATE_TABLE", parameter);
		_promptLabel.setText("        " + prompt);
	}
	
	private void setImageFilePrompt( String name )
	{
		_blockName = name;

		Object[] parameter = { _blockName };
		String prompt = _resource.getArguementMessage(
											"IMPORT_PROJECT_DUPLICATE_IMAGE_FILE", parameter);
		_promptLabel.setText("" + prompt);
	}	

	private String getTableName( String name )
	{
		// Cuts at the last dot only, so "Main.v1.abc" becomes "Main.v1"; a name with no dot is
		// returned unchanged.
		int pos = name.lastIndexOf(".");
		if( pos != -1 )
		{
			name = name.substring(0, pos);
		}
		return name;
	}

	public void setOwner( Frame owner )
	{
		// A dialog's owner is fixed when it is built (PGMainFrame or the progress dialog), so it
		// stays, as in DuplicateBlockImportThread.
	}

	//---------------------------------------------------------------------------
	// Internal class
	//---------------------------------------------------------------------------
	private class KeyEventListener implements KeyEventDispatcher
	{
		/**
		 * Handles Enter pressed on a focused option button by taking the same path as a click.
		 * Returning true consumes the event, so no later dispatcher or component acts on it.
		 */
		public boolean dispatchKeyEvent( KeyEvent e )
		{
			Component c = _manager.getPermanentFocusOwner();
			boolean didEvent = false;

			if( c != null
				&& c instanceof DuplicateDialogButton
				&& e.getKeyCode() == KeyEvent.VK_ENTER
				&& e.getID() == KeyEvent.KEY_PRESSED
				&& isVisible() )
			{
				DuplicateDialogButton button = (DuplicateDialogButton)c;
				processEnterAction(button.getActionCommand());
				didEvent = true;
			}
			return didEvent;
		}
	}
	//---------------------------------------------------------------------------
	private class EscapeAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			_choice = 5;
			dispose();
		}
	}
	//---------------------------------------------------------------------------
	private class DuplicateDialogButton extends JButton
	{
			public DuplicateDialogButton()
			{
				// The fixed 100 by 20 preferred size gives equal buttons in the PREFERRED layout
				// columns.
				setPreferredSize( new Dimension(100, 20) );
				addActionListener(_buttonListener);
			}
	}
	//---------------------------------------------------------------------------
	private class ButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			JButton button = (JButton)event.getSource();
			final String actionCommand = button.getActionCommand();
			processEnterAction(actionCommand);
		}
	}
	//---------------------------------------------------------------------------
}
