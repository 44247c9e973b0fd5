/*
 * Modal Swing dialog that lists the internal frames open on the main frame's desktop and brings
 * the chosen one forward as the selected tab of the main frame. createInputPane fills a table
 * model from the desktop's frames in desktop order, then lays out a caption, the scrolled table
 * and a window count. OK, Enter or a left double-click selects the chosen row's frame in the
 * tabbed pane and disposes the dialog. Escape and cancel dispose it without changing the
 * selection. Header clicks are passed to a TableSorter built on the same model.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * PGWindowsDialog is a dialog implemented on BaseDialog that adds 
 * functionalities of selecting a window
 */

public class PGWindowsDialog extends BaseDialog 
{
	private static final long serialVersionUID = 1L;
	private JLabel _windowLabel;
	private JLabel _noOfWindowsLabel;
	private JTable _windowList;
	private PGWindowsDialogTableModel _model;
	/**
	 * Stays null until createInputPane runs, so the header listener must not fire before the pane
	 * is built.
	 */
	private TableSorter sorter = null;
	/**
	 * Constructor for PGWindowsDialog
	 */
	public PGWindowsDialog()
	{
		// The parent is the main frame singleton, cast because instance() is not typed as
		// PGMainFrame; the third argument makes the dialog modal.
		super((PGMainFrame)PGMainFrame.instance(), //parent frame
			ResUtils.getResString("PG_WIN_DLG_TITLE"), //PG_WIN_DLG_TITLE
			true, //modal
			ResUtils.getNonResStr("HELPTAG_DIA_WINDOWS"), //HelpKey
			ResUtils.getHelpLocation());//HelpPath
	}
	

	/**
	 * Method that creates the input pane for frame
	 * @return the main panel
	 */
	public Component createInputPane( )
	{
		JPanel mainPanel = new JPanel(new GridBagLayout());

		_windowLabel = new Pilz_Label(ResUtils.getResString("PG_WIN_DLG_LIST"));//PG_WIN_DLG_LIST
		_windowLabel.setDisplayedMnemonic(ResUtils.getResChar("PG_WIN_LIST_MNEMONIC")); 

		_model = new PGWindowsDialogTableModel();

		// Every internal frame on the desktop becomes one row, and its array index is passed to
		// the model with it.
		JInternalFrame[] intFrm =  PGMainFrame.getDesktop().getAllFrames();
		// Ends equal to intFrm.length, so with three open frames the count label shows its caption
		// followed by 3.
		int fcount = 0;
		for(int iFrm = 0; iFrm < intFrm.length; iFrm++){
		    
		    _model.addWindow(intFrm[iFrm], iFrm);
		    fcount = fcount + 1;
		}
		
		//number of windows opened
		_noOfWindowsLabel = new Pilz_Label(ResUtils.getResString("PG_WIN_DLG_NO") + fcount);//PG_WIN_DLG_NO
		// The table is bound to _model directly, not to the sorter.
		_windowList = new JTable(_model);
		
		 sorter = new TableSorter(_model);
			  
			  
		// Set the next component.
		_windowList.setNextFocusableComponent(btnOK);
		
		_windowLabel.setLabelFor(_windowList);
		
		// Disable cell selection
		_windowList.setCellSelectionEnabled(false);
		
		// Enable rows to be selected. 	
		_windowList.setRowSelectionAllowed(true);
		
		//sort the table data on header clicked
		sorter.addMouseListenerToHeaderInTable(_windowList);

		JScrollPane scrollerArea = new JScrollPane(_windowList
			,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
			,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		_windowList.setShowVerticalLines(false);
		
		// set non focusable
		scrollerArea.getVerticalScrollBar().setFocusable(false);
		
		// set non focusable horizontal scroll bar
		scrollerArea.getHorizontalScrollBar().setFocusable(false);

		// set normal border
		_windowList.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());

		// Single selection guarantees processOKAction reads at most one row.
		_windowList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_windowList.setRowHeight(20);
		// Column 0 gets the icon renderer; the table needs at least two columns because column 1
		// is sized below.
		_windowList.getColumnModel().getColumn(0).setCellRenderer(new PGIconRenderer());
		
		_windowList.getColumnModel().getColumn(0).setPreferredWidth(40);
		_windowList.getColumnModel().getColumn(1).setPreferredWidth(60);
		// Swing throws IllegalArgumentException when selecting row 0 of an empty table, so
		// preselection only happens when a frame exists.
		if (_windowList.getRowCount() > 0) {
			_windowList.setRowSelectionInterval(0,0);
		}
		_windowList.requestFocusInWindow();
		_windowList.addMouseListener(new DoubleClickListener());
		_windowList.addKeyListener(new PGKeyListener());

		_windowList.getTableHeader().addMouseListener(new PGWindowsDialog.MyMouseListener());
		
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;		
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;		
		// The large right inset keeps the caption cell wide even when the caption text is short.
		gbc.insets = new Insets(8,8,0,144);	
		gbc.ipadx = 0;
		gbc.ipady = 0;  
		mainPanel.add(_windowLabel,gbc);

		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(0,5,0,5);
		// fill is still NONE from the first cell, so the scroll pane keeps its padded size: 100
		// plus 150 gives 250 wide, and 24 plus 200 gives 224 high, centred in a cell that takes
		// all spare space.
		gbc.ipadx = 150;
		gbc.ipady = 200;  
		scrollerArea.setPreferredSize(new Dimension(100, 24));
		mainPanel.add(scrollerArea,gbc);

		gbc.gridy = 2;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;		
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;		
		gbc.insets = new Insets(11,5,8,93);	
		gbc.ipadx = 0;
		gbc.ipady = 0;  
		mainPanel.add(_noOfWindowsLabel,gbc);

		return mainPanel;
	}
	
	protected JRootPane createRootPane() 
	{
		KeyStroke escapeKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		JRootPane rootPane = new JRootPane();
		// WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog wherever focus sits inside it.
		rootPane.registerKeyboardAction(new PGEscapeAction(), escapeKeystroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	private class PGEscapeAction extends AbstractAction {

		public void actionPerformed(ActionEvent e) 
		{
			PGWindowsDialog.this.dispose();
		}

	}

	
	private class PGKeyListener extends KeyAdapter
	{
		public void keyPressed(KeyEvent e)
		{
			// Enter confirms and Escape cancels while the table has focus.
			if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED)
			{
				PGWindowsDialog.this.processOKAction();
			}
			else if (e.getKeyCode() == KeyEvent.VK_ESCAPE && e.getID() == KeyEvent.KEY_PRESSED)
			{
				PGWindowsDialog.this.processCancelAction();
			}
		}		
	}
	
	private class DoubleClickListener extends MouseAdapter 
	{
	    public void mouseClicked(MouseEvent e)
	    {
	      // Only a left-button double-click confirms; single clicks just move the selection.
	      if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
	      {
	    	  PGWindowsDialog.this.processOKAction();
	      }
	    }
	}

	/**
	 * Method to override cancel action of BaseDialog
	 */
	public void processCancelAction() 
	{
		super.processCancelAction();
		// Runs after the base cancel handling, hiding and then releasing the dialog.
		this.hide();
		this.dispose();
	}
	
	/**
	 * Method to override ok action of BaseDialog
	 */
	public void processOKAction() 
	{
		// getSelectedRow returns -1 when nothing is selected; OK then closes the dialog without
		// switching tabs.
		if(_windowList.getSelectedRow() != -1){
			// The selected table row is used directly as the model index of the frame.
			JInternalFrame selFrame = _model.getFrame(_windowList.getSelectedRow());
			((PGMainFrame)PGMainFrame.instance()).getTabbedPane().setSelectedComponent(selFrame);
		}
		// The base OK handling runs only after the tab switch.
		super.processOKAction();
		this.dispose();
	}
	
	/**
	 * Overridden method to process help action
	 */
	public void processHelpAction() 
	{
		// Help opens through BaseDialog's launchHelp, using the help key and location given to the
		// constructor.
		launchHelp();
	}
	
	/**
	 * To get the resource specific string
	 * @param resID Resource ID
	 * @return The string
	 */
	public String getResStr(String resID)
	{
		// Looks the key up in the shared resource manager rather than through ResUtils.
		return PilzResourceManager.instance().getResourceString(resID,false);
	}

	//Table header click MouseListner
	public class MyMouseListener extends MouseAdapter {
		
	    public void mouseClicked(MouseEvent e) {
	    	
	    	// columnAtPoint gives -1 for a point outside every column, and that value reaches
	    	// sortByColumn unchanged.
	    	int col = _windowList.columnAtPoint(e.getPoint());
			sorter.sortByColumn(col);
	    }
	}
}
