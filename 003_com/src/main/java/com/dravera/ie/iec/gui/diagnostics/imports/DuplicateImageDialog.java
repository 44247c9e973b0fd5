/*
 * Asks the user, in a modal dialog over the main frame, what to do when an imported diagnostic
 * image clashes with an existing file: rename, overwrite, overwrite all, skip or cancel. A caller
 * builds the dialog, may disable the overwrite-all and skip buttons, then calls
 * showDiagImageFileDiag, which blocks until a button, ESC or the window close ends it, and
 * afterwards reads getChoice and, after a rename, getRenamedImageName. Rename opens a nested
 * RenameImageDialog and keeps this dialog open when that yields null. The button handler, the
 * window listener and the ESC action all write the one shared choice field.
 */
package com.dravera.ie.iec.gui.diagnostics.imports;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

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
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import layout.TableLayout;

/**
 * This is the dialog to prompt the user for action to be taken when a duplicate
 * diagnostic image is encountered.
 */
class DuplicateImageDialog extends JDialog 
	implements ActionListener {

	/**
	 * Version UID.
	 */
	private static final long serialVersionUID = -9118319727160175133L;

	/**
	 * The choice made by the user.
	 */
	private int _choice;

	/**
	 * The prompt label.
	 */
	private JLabel _promptLabel;

	/**
	 * Formats the prompt text; assigned at the end of the constructor, so setImageFilePrompt must
	 * only run once construction has finished.
	 */
	private IPGModelToViewMessageMap _resource;

	/**
	 * Ends up holding the full name passed to showDiagImageFileDiag, which is what the rename
	 * dialog receives and what a new name is compared against.
	 */
	private String _imageName;

	private String _renameBlock;

	private JButton _renameButton = new JButton();

	private JButton _overwriteAllButton;

	private JButton _skipButton;

	private JButton _overwriteButton;

	private JButton _cancelButton;

	/**
	 * Last name returned by the rename dialog, or null if it returned none; it is kept after the
	 * dialog closes so getRenamedImageName can report it.
	 */
	private String _renamedImageName;

	/**
	 * The rename option.
	 */
	public static int RENAME_OPTION = 0;

	/**
	 * The overwrite option.
	 */
	public static int OVERWRITE_OPTION = 1;

	/**
	 * The overwrite all option.
	 */
    public static int OVERWRITE_ALL_OPTION = 2;

	/**
	 * The skip option.
	 */
	public static int SKIP_OPTION = 3;

	/**
	 * The cancel option.
	 */
	public static int CANCEL_OPTION = -1;

	/**
	 * Passed on to the rename dialog; held only while this dialog is shown, since hiding it drops
	 * the reference.
	 */
	private Vector _currentFilenames;

	public DuplicateImageDialog()
    {
		// The third argument makes the dialog modal, so setVisible(true) blocks the caller until
		// the dialog is hidden or disposed; JDialog's constructor also calls createRootPane, so
		// the ESC binding exists before any button is built.
		super ((JFrame)PGMainFrame.instance(),
	   		Application.instance().getDialogTitle(),
	   		true);

		_renameButton.setText(PilzResourceManager.instance().getResourceString(
				"IMPORT_DIAG_IMAGE_RENAME"));
	   	_renameButton.addActionListener(this);
		_renameButton.setMnemonic(PilzResourceManager.instance().
				getResourceChar("IMPORT_DIAG_IMAGE_MNEMONIC_RENAME"));
		// Every button gets the same 100x20 preferred size so the row looks even; the cancel
		// button alone has no mnemonic.
		_renameButton.setPreferredSize(new Dimension(100, 20));

		_overwriteButton = new JButton();
		_overwriteButton.setText(PilzResourceManager.instance().
				getResourceString("IMPORT_DIAG_IMAGE_OVERWRITE"));
	   	_overwriteButton.addActionListener(this);
		_overwriteButton.setMnemonic(PilzResourceManager.instance().
				getResourceChar("IMPORT_DIAG_IMAGE_MNEMONIC_OVERWRITE"));
		_overwriteButton.setPreferredSize(new Dimension(100, 20));

		_overwriteAllButton = new JButton();
		_overwriteAllButton.setText(PilzResourceManager.instance().
				getResourceString("IMPORT_DIAG_IMAGE_OVERWRITE_ALL"));
	   	_overwriteAllButton.addActionListener(this);
		_overwriteAllButton.setMnemonic(PilzResourceManager.instance().
				getResourceChar("IMPORT_DIAG_IMAGE_MNEMONIC_OVERWRITE_ALL"));
		_overwriteAllButton.setPreferredSize(new Dimension(100, 20));

		_skipButton = new JButton();
		_skipButton.setText(PilzResourceManager.instance().getResourceString(
				"IMPORT_DIAG_IMAGE_SKIP"));
	   	_skipButton.addActionListener(this);
		_skipButton.setMnemonic(PilzResourceManager.instance().
				getResourceChar("IMPORT_DIAG_IMAGE_MNEMONIC_SKIP"));
		_skipButton.setPreferredSize(new Dimension(100, 20));

        _cancelButton = new JButton();
		_cancelButton.setText(PilzResourceManager.instance().
				getResourceString("CANCEL"));
	   	_cancelButton.addActionListener(this);
		_cancelButton.setPreferredSize(new Dimension(100, 20));

		Icon icon = UIManager.getIcon("OptionPane.warningIcon");

		_promptLabel = new JLabel("", icon, SwingConstants.LEFT);

	  	// The first array gives column widths and the second row heights; the label spans columns
	  	// 1 to 11 of row 1, the buttons take the PREFERRED columns 2, 4, 6, 8 and 10 of row 3 with
	  	// 6-pixel gaps, and the two FILL columns share the leftover width so the buttons stay
	  	// centred.
	  	double geometry [][] =
	  	{
		    { 12, TableLayout.FILL, TableLayout.PREFERRED,  6, TableLayout.PREFERRED,
		      6, TableLayout.PREFERRED,  6, TableLayout.PREFERRED,
		      6, TableLayout.PREFERRED, TableLayout.FILL, 12 },

		    { 20,  TableLayout.FILL, 20,  25,   12}
	  	};

	  	JPanel buttonPanel = new JPanel (new TableLayout (geometry));
	  	buttonPanel.add (_promptLabel, "1,1, 11,1");
 		buttonPanel.add (_renameButton,       "2,3");
	  	buttonPanel.add (_overwriteButton,    "4,3");
	  	buttonPanel.add (_overwriteAllButton, "6,3");
		buttonPanel.add (_skipButton,         "8,3");
	  	buttonPanel.add (_cancelButton,          "10,3");

	  	getContentPane().add (buttonPanel, BorderLayout.CENTER);

		setResizable(false);

		// Closing through the window frame cancels, as the Cancel button does.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// JDialog hides on close by default, which also ends the modal wait in
				// showDiagImageFileDiag, so the caller then reads CANCEL_OPTION.
				_choice = CANCEL_OPTION;
			}
		});

		_resource = IPGModelToViewMessageMap.SingleTon.get();
	}

	/**
	 * Create a <code>JRootPane</code>.
	 * @return Returns a <code>JRootPane</code>
	 */
	protected JRootPane createRootPane()
	{
		// Bound WHEN_IN_FOCUSED_WINDOW so ESC cancels whichever button currently has focus.
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(new EscapeAction(),escape,
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	/**
	 * The enabled state stays on this instance, so it should be set before showDiagImageFileDiag
	 * and carries over to later showings.
	 */
	public void enableOverwriteAllButton(boolean enable){
      	_overwriteAllButton.setEnabled(enable);
 	}
    
    public void enableSkipButton(boolean enable){
    	_skipButton.setEnabled(enable);
    }

	public void showDiagImageFileDiag(String imageName,Vector currentFilenames) {
		_currentFilenames = currentFilenames;
		// Defaults to rename; closing through ESC or the window frame reports CANCEL_OPTION.
		_choice = RENAME_OPTION;
		// Only the part after the last separator is shown; for "dir" + File.separator + "a.png"
		// the prompt names "a.png", and a name without a separator gives lastIndexOf -1, so
		// substring starts at 0 and the whole name is shown.
		setImageFilePrompt(imageName.substring(imageName.lastIndexOf(
				File.separator) + 1,imageName.length()));
		// Must follow setImageFilePrompt, which sets _imageName to the short name; this restores
		// the full name.
		_imageName = imageName;
		_renameButton.requestFocusInWindow();
    	pack ();

		// Centre on the screen.
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

		// Only width is limited: on a 1280-pixel-wide screen a 1400-pixel dialog shrinks to 1216,
		// giving X = (1280 - 1216) / 2 = 32.
		if (getSize().width > dimension.width) {
          int tmpWidth = (int)(dimension.width * 0.95);
		  setSize(tmpWidth,getSize().height);
		}

    	int X = (dimension.width - getSize().width) / 2;
        int Y = (dimension.height - getSize().height) / 2;
		setLocation(X, Y);
		// Returns only once a button, ESC or the window close has hidden or disposed the dialog.
		setVisible(true);
	}

	/**
	 * Meaningful after showDiagImageFileDiag returns: one of the five option constants, with
	 * CANCEL_OPTION for ESC or the window close.
	 */
	public int getChoice() {
		return _choice;
	}

	/**
	 * Returns the name chosen for renaming.
	 * @return Returns a <code>String</code>
	 */
	public String getNameForRename(){
		return _renameBlock;
	}

    /**
     * Event ocurs when the user selects the rename option. A rename dialog
     * is opened to enable the user to rename the importing image file since
     * it has a name similar to an existing one.
     */
    private String renameImportingImageFile() {
    	RenameImageDialog rename = new RenameImageDialog(this);
    	rename.showDialog(_imageName,_currentFilenames);
        // Stored before returning so the value is still available after this dialog is disposed.
        _renamedImageName = rename.getRenamedImageName();
    	return _renamedImageName;
    }

    /**
     * Set the prompt text.
     * @param imageName The image file name shown in the prompt
     */
    private void setImageFilePrompt(String imageName) {
        _imageName = imageName;
		Object [] params = new Object [] {_imageName};
    	String text = _resource.getArguementMessage("IMPORT_PROJECT_DUPLICATE_IMAGE_FILE",params);
    	// The eight leading spaces widen the gap between the warning icon and the message.
    	_promptLabel.setText("        " + text);
    }

    public void setVisible(boolean visible) {
      if (visible == false) {
        // Hiding releases the caller's filename list, so it must be supplied again on each call to
        // showDiagImageFileDiag.
        _currentFilenames = null;
      }
      super.setVisible(visible);
    }

	public void setChoice(int choice) {
		_choice = choice;
	}

    /**
     *  @param action The <code>ActionEvent</code>
     */
    public void actionPerformed (ActionEvent action) {

	  	if (action.getSource() == _renameButton) {
      	    String renamedImage = renameImportingImageFile();
            // Returning here skips the hide and dispose below, so the user can still choose
            // another option.
            if (renamedImage == null) {
              return;
 	  	    }
 	  	    // _choice is set only when the new name differs from the original ignoring case;
 	  	    // otherwise it keeps its current value, which is RENAME_OPTION from
 	  	    // showDiagImageFileDiag unless setChoice changed it.
 	  	    if (_imageName.equalsIgnoreCase(renamedImage) == false) {
      	       _choice = RENAME_OPTION;
 	  	    }
     	} else if (action.getSource() == _overwriteButton) {
          _choice = OVERWRITE_OPTION;
          setVisible(false);
        } else if (action.getSource () ==  _overwriteAllButton) {
          _choice = OVERWRITE_ALL_OPTION;
        } else if (action.getSource () ==  _skipButton) {
          _choice = SKIP_OPTION;
 	  	}else if (action.getSource () ==_cancelButton) {
 	  	  _choice = CANCEL_OPTION;
 	    } 
		
        // Every path except an abandoned rename ends here, which returns control to the caller
        // blocked in showDiagImageFileDiag.
        setVisible(false);
		this.dispose();
    }

	public String getRenamedImageName()
    {
      return _renamedImageName;
    }

	/**
	 * Represents the ESC key action.
	 */
	private class EscapeAction extends AbstractAction {
		/**
	   * Version UID.
	   */
  		private static final long serialVersionUID = -217848152882928571L;

	  	/**
	   	* Cancels and closes the dialog when the ESC key is pressed.
	   	*/
		public void actionPerformed(ActionEvent evt) {
			// Set before dispose so the caller, released from the modal wait, already sees
			// CANCEL_OPTION.
			_choice = CANCEL_OPTION;
			dispose();
		}

	}
}
