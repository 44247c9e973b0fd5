package com.dravera.ie.iec.gui.common.filedialog;

import com.dravera.ie.iec.gui.licensing.IFinishedLoadingListener;
import com.dravera.ie.iec.gui.licensing.SWTMain;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class represents a Swing File dialog. (This dialog is based on SWT)
 */
public class SWTFileDialog{

	/**
	 * Guards against reentrant calls to open while a dialog is being started or shown.
	 */
	private boolean _isStarting;
	private boolean _isRunning;
	private SWTFileDialogMain _mainDlg;
	private PGGlassPaneDialog _waitDialog;

	public String[] _filterExt = null;
	public String[] _filterNames = null;
	public String _retVal = null;
	public String _filterPath = null;
	public String _fileName;
	public String _text;
	public String[] _fileNames = null;
	public int _type;
	public JFrame _focusReciver = null;
	
	/**
	 * Create a new SWT-Filedialog where the type(style) of the dialog can be 
	 * configured.
	 * @param type since multiple styles are possible you can add them with a logical 'or'.
	 */
	public SWTFileDialog(int type) {
		_type = type;
		_mainDlg = new SWTFileDialogMain(this);
		// The glass pane dialog is a 1x1 invisible Swing dialog that only becomes visible while
		// the SWT dialog is open, to catch focus and mouse events on the Swing side.
		_waitDialog = new PGGlassPaneDialog((PGMainFrame)PGMainFrame.instance(), _mainDlg);
		_waitDialog.setSize(1, 1);
		_waitDialog.setVisible(false);
	}

	/**
	 * Set the file extensions, which the user can show
	 * 
	 * @param extensions
	 *          the file extensions, which the user can show
	 */
	public void setFilterExtensions(String[] extensions) {
		_filterExt = extensions;
	}

	/**
	 * Sets the names the dialog shows, for the file extensions
	 * 
	 * @param names
	 *          the names the dialog shows, for the file extensions
	 */
	public void setFilterNames(String[] names) {
		_filterNames = names;
	}

	/**
	 * Set the directory to be used for showing files.
	 * @param path string containing the path of the current directory
	 */
	public void setFilterPath(String path) {
		_filterPath = path;
	}

	/**
	 * Displays the Dialog, allows user to configure and file name , and returns the selected file name or modified file name.
	 * If the user cancels the dialog box the return value is null;
	 * If the dialog is already starting or running, the last return value is returned.
	 * 
	 * @return selected file name , null if nothing is selected
	 */
	public String open() {
		// A second call during start or while running returns the previous result immediately
		// instead of opening another dialog.
		if(_isStarting){
			return _retVal;
		}
		_isStarting = true;
		
		if(_isRunning) {
			_isStarting = false;
			return _retVal;
		}

		_isRunning = true;
		_isStarting = false;
		// The listener fires just before the SWT dialog blocks; showing the wait dialog is queued
		// on the Swing event thread rather than done from the SWT thread.
		_mainDlg.setLoadingListener(new IFinishedLoadingListener() {
			public void finishedLoading() {
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						_waitDialog.setVisible(true);
					}
				});
			}
		});
		// Blocks until the SWT dialog is closed; _retVal and the file fields are filled by
		// SWTFileDialogMain before it returns.
		_mainDlg.OpenDialog();
		
		// Reset here so the next open call shows a new dialog.
		_isRunning = false;
		_waitDialog.setVisible(false);
		System.out.println("Wait dialog set visible to false");
		
		return _retVal;
	}

	/**
	 * @return the _filterExt
	 */
	public String[] get_filterExt() {
		return _filterExt;
	}

	/**
	 * @return the _filterNames
	 */
	public String[] get_filterNames() {
		return _filterNames;
	}

	/**
	 * @return the _filterPath
	 */
	public String get_filterPath() {
		return _filterPath;
	}

	/**
	 * @return the _type
	 */
	public int get_type() {
		return _type;
	}

	/**
	 * @param val the _retVal to set
	 */
	public void set_retVal(String val) {
		_retVal = val;
	}

	/**
	 * @return the _filename
	 */
	public String get_fileName() {
		return _fileName;
	}

	/**
	 * @param _filename the _filename to set
	 */
	public void set_fileName(String _filename) {
		this._fileName = _filename;
	}

	/**
	 * @return the _text
	 */
	public String get_text() {
		return _text;
	}

	/**
	 * @param _text the _text to set
	 */
	public void set_text(String _text) {
		this._text = _text;
	}

	/**
	 * @return the _fileNames
	 */
	public String[] get_fileNames() {
		return _fileNames;
	}

	/**
	 * @param _fileNames the _fileNames to set
	 */
	public void set_fileNames(String[] _fileNames) {
		this._fileNames = _fileNames;
	}
	/**
	 * @param type
	 * since multiple styles are possible you can add them with a logical 'or'.
	 */
	public void set_type(int type) {
		_type = type;
	}
	class PGFocusAdapter extends FocusAdapter{
		public void focusGained(FocusEvent e) {
			SWTMain.bringToFront();
		}
		/**
		 * This name does not override FocusAdapter.focusLost, so only focusGained brings the SWT
		 * window to front.
		 */
		public void focusLosted(FocusEvent e) {
			SWTMain.bringToFront();
		}
	}
	
	class PGGlassPaneDialog extends BaseDialog{
		private static final long serialVersionUID = 2199605880833761765L;
		SWTFileDialogMain _mainDlg;
		/**
		 * @param parent
		 * @param mainDlg
		 */
		public PGGlassPaneDialog(JFrame parent, SWTFileDialogMain mainDlg) {
			super(parent, "",false,"",""); //$NON-NLS-1$ //$NON-NLS-2$
			_mainDlg = mainDlg;
			this.addFocusListener(new PGFocusAdapter());
			// Any mouse activity on the covering dialog pushes the SWT dialog parent back to the
			// front.
			this.addMouseListener(new MouseListener(){

				public void mouseClicked(MouseEvent e) {
					System.out.println("mouseClicked"+new Date());
					_mainDlg.bringToFront();
				}

				public void mousePressed(MouseEvent e) {
					System.out.println("mousePressed"+new Date());
					_mainDlg.bringToFront();
				}

				public void mouseReleased(MouseEvent e) {
					System.out.println("mouseReleased"+new Date());
					_mainDlg.bringToFront();
				}

				public void mouseEntered(MouseEvent e) {
					System.out.println("mouseEntered"+new Date());
					_mainDlg.bringToFront();
				}

				public void mouseExited(MouseEvent e) {
					System.out.println("mouseExited"+new Date());
					_mainDlg.bringToFront();
				}});
		}
		/* (non-Javadoc)
		 * @see com.dravera.ie.swing.gui.BaseDialog#createButtonPane()
		 */
		public Component createButtonPane() throws BaseDialogException {
			JPanel panel = new JPanel();
			panel.setSize(100, 100);
			panel.setOpaque(true);
			panel.setBackground(Color.RED);
			return panel;
		}
		/* (non-Javadoc)
		 * @see com.dravera.ie.swing.gui.BaseDialog#createInputPane()
		 */
		public Component createInputPane() {
			// Called while building the dialog so it has no frame decorations.
			this.setUndecorated(true);
			JLabel label = new JLabel("");
			label.setOpaque(true);
			
			return label;
		}
		public void keyTyped(KeyEvent e) {
			System.out.println("key typed");
		}
		/* (non-Javadoc)
		 * @see com.dravera.ie.swing.gui.BaseDialog#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(KeyEvent e) {
			System.out.println("key pressed");
		}
		public void keyReleased(KeyEvent e) {
			System.out.println("key released");
		}
	}
}
