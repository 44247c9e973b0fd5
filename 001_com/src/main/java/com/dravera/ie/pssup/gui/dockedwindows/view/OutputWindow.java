package com.dravera.ie.pssup.gui.dockedwindows.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.app.StatusbarSizeComp;
import com.dravera.ie.pssup.controller.CommonGUIController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.dockedwindows.DockedWindowController;
import com.dravera.ie.pssup.gui.dockedwindows.OutputMessage;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.docking.DockedWindow;
import com.dravera.ie.swt.gui.framework.standard.output.OutputComposite;
import com.dravera.ie.swt.gui.framework.standard.output.OutputTable;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;

/**
 * Output window showing selectable error messages with link to
 * corresponding module in unit.
 */
public class OutputWindow extends DockedWindow implements IBooleanObserver {

	/**
	 * Composite which contains error messages with appropriate modules.
	 */
	private OutputComposite _outputComposite;

	private ProblemList _list;

	/**
	 * ErrorStack Tab
	 */
	private TabFolder _tab;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            Composite to put docked window on.
	 */
	public OutputWindow(Composite parent) {
		super(
			parent,
			PilzResourceManager.instance().getResourceString("OUTPUT_WINDOW"),
			3);

		// set to a smaller font for the current docked window
		super._titleBar.setFont(IPSSUP.PSSU_FONT);

		// Registers for the "OUTDISPLAYED" state so that update() shows or hides this window
		// whenever that state changes.
		PilzStateManager.getSoleInstance().getState("OUTDISPLAYED").attach(this);

		// Runs after the super constructor so that the main panel already exists to receive the
		// layout and child controls.
		createOutputWindow();
	}

	/**
	 * 
	 * @return Returns the Error Stack Tab, which MUST exist!!!
	 */
	public TabItem getErrorStackTab() {
		// The tab index depends on the mode. In remote mode the error stack is the only tab, at
		// index 0. Otherwise the info tab sits at 0 and the error stack at 1. _tab is only created
		// in SETUP mode.
		if(PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
			return _tab.getItem(0);
		else
			return _tab.getItem(1);
	}
	
	/**
	 * Create the output window.
	 */
	private void createOutputWindow() {
		_mainPanel.setLayout(new FillLayout());	// stretch composite

		// create problemlist
		_list = new ProblemList();

	 	// In SETUP mode the output table goes inside a tab folder. Otherwise it goes straight onto
	 	// the main panel.
	 	if(PilzStateManager.getSoleInstance().getState("SETUP").getState()){
	 		// in SETUP mode we have to insert a new tab!!

			_tab = new TabFolder(getMainPanel(), SWT.NONE);
			_tab.setFont(IPSSUP.PSSU_FONT);
			GridData data = new GridData(272);
			data.grabExcessHorizontalSpace = true;
			data.grabExcessVerticalSpace = true;
			data.widthHint = 430;	
			data.heightHint = 250;	
			data.horizontalSpan = 3;
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;	
			layout.horizontalSpacing = 6;
			layout.verticalSpacing = 6;
			layout.marginHeight = 6;
			layout.marginWidth = 6;			
			
			// first create tabs so that user can choose
			TabItem item1;
			
			// In remote mode only an error stack tab is created, so no output composite, listeners
			// or info tab exist in that mode.
			if(PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()){
				item1 = new TabItem(_tab, SWT.NONE, 0);
				item1.setText(PilzResourceManager.instance().getResourceString("OUTPUT_WINDOW_ERRORSTACK"));
			}else{
				item1 = new TabItem(_tab, SWT.NONE, 0);
				item1.setText(PilzResourceManager.instance().getResourceString("OUTPUT_WINDOW_INFO"));
				// The info tab hosts the output composite. The error stack tab created next gets
				// no control here.
				_outputComposite = new OutputComposite(_tab, _list);
				_outputComposite.getTable().getTable().setFont(IPSSUP.PSSU_FONT);
				item1.setControl(_outputComposite);
				item1 = new TabItem(_tab, SWT.NONE, 1);
				item1.setText(PilzResourceManager.instance().getResourceString("OUTPUT_WINDOW_ERRORSTACK"));
				
				// These listeners link table rows to module selection and keyboard navigation.
				// They match the non-SETUP branch below.
				_outputComposite.getTable().getTable().addSelectionListener(new TableSelection());

				_outputComposite.getTable().getTable().getColumn(1).setResizable(true);

				_outputComposite.getTable().getTable().addKeyListener(new NavigatorKeyListener());
			}

			// Opens on the first tab, which is the error stack in remote mode and the info tab
			// otherwise.
			_tab.setSelection(0);
		
		}else{
			
			// Without SETUP mode the composite fills the main panel directly through its
			// FillLayout.
			_outputComposite = new OutputComposite(getMainPanel(), _list);
			_outputComposite.getTable().getTable().setFont(IPSSUP.PSSU_FONT);

			_outputComposite.getTable().getTable().addSelectionListener(new TableSelection());

			_outputComposite.getTable().getTable().getColumn(1).setResizable(true);
			
			_outputComposite.getTable().getTable().addKeyListener(new NavigatorKeyListener());

		}
	}

	/**
	 * Add one error message to problemlist.
	 * 
	 * @param error
	 *            Error message to be added.
	 */
	public void updateProblemList(OutputMessage error) {
			_list.add(error);
	}

	/**
	 * Returns true, if Problemlist is empty.
	 * 
	 * @return true if problem list is empty.
	 */
	public boolean isProblemListEmpty() {
			// The list counts as empty only when it holds zero problems.
			if (_list.getProblems().length != 0) {
				return false;
			} else {
				return true;
			}
	}

	/**
	 * Get problemlist.
	 * 
	 * @return ProblemList
	 */
	public ProblemList getProblemList() {
			return _list;
	}

	/**
	 * update the OutputWindow 
	 * May be called from outside the GUI Thread!
	 */
	public void updateOutPutWindow(){
		
		// Nothing is refreshed in remote mode. syncExec runs the refresh on the display thread and
		// blocks the caller until it has finished, so this may be called from any thread.
		if(! PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()){
			((MainFrame)MainFrame.getInstance()).getShell().getDisplay().syncExec(new Runnable(){
	
				public void run() {
					
					_outputComposite.getTable().update();

					// set the statusbar again
					StatusbarSizeComp.getSoleInstance().recalcCounters();
					
					// resize column (is not done per default by update)
					// get reference to table content
					OutputTable oTable = _outputComposite.getTable();
					if(oTable != null){
						Table table = oTable.getTable();
						if(table != null){
							int colCount = table.getColumnCount();
							if(colCount >= 2){
								// Refits column 1 to its new content. The count check avoids
								// touching a column that does not exist.
								table.getColumn(1).pack();
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * Clears ProblemList
	 *
	 */
	public void clearProblemList() {
			_list.clear();
	}

	/**
	 * reimplementation of DockedWindow.setVisible() in order to allow the
	 * window to be automatically shown without user interference.
	 * 
	 * @param visible
	 *            true: window will be shown false: window will be hidden
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible); 
		// resize the main window manually
		Shell win = ((MainFrame) MainFrame.getInstance()).getShell();
		Point screenSize = win.getSize();
		int screenWidth = screenSize.x;
		int screenHeight = screenSize.y;

		if (visible == false) {
			// Changing the shell size by one pixel makes it lay itself out again. Hiding adds a
			// pixel and showing removes one, so the two changes cancel out over a hide/show cycle.
			win.setSize(screenWidth, screenHeight + 1);
		} else {
			// On the first display nothing was added before, so no pixel is taken away.
			if (DockedWindowController.getInstance().getIsDockedWinFirstDisplay() == false)
				win.setSize(screenWidth, screenHeight - 1);
		}
	}

	/**
	 * update method to enables/disables the docked window to be displayed
	 * 
	 * @param booleanSubject
	 *            is the attached state
	 */
	public void update(IBooleanSubject booleanSubject) {
		// Window visibility follows the observed boolean state directly.
		if (booleanSubject.getState() == true)
			setVisible(true);
		else
			setVisible(false);
	}

	/**
	 * Highlight module in workspace and navigator.
	 * 
	 * @param pos Position of module to highlight.
	 * @param exceptionSlot true if pos was taken from a prefixed slot and is used as is.
	 */
	public void highlightModule(int pos, boolean exceptionSlot) {
		
		// this is necessary to deselect all modules; if user clicks on a
		// error in outputwindow which contains an invalid slot
		if(pos < 1){
			// A position below 1 means no valid slot, so every selection in the workspace and tree
			// is cleared and both selection states are reset.
			WorkspaceController.getInstance().deselectAllSlots();
			((MainFrame)MainFrame.getInstance()).getTreeViewer().deselectAll();
			PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);
			return;
		}
		
		// check, which unit is the current selected
		Unit u;
		// A unit selected in the tree takes precedence over the current unit.
		if (TableTreeController.getSelectedUnit() != null) {
			// unit has been selected
			u = (TableTreeController.getSelectedUnit()).getUnit();
		} else {
			// unit has not been selected, use currentUnit
			u = TableTreeController.getCurrentUnit();
		}
		
		int length = u.getModuleCount();
		int actualPosition = 0;
		
		if(! exceptionSlot){ 
			for (int i = 0; i < length; i++) {
				// check, if slot exists in unit
				Module mod = u.getModule(i);
				// Only a module actually placed at pos is used. If none matches, actualPosition
				// stays 0.
				if (pos == mod.getPosition()) {
					// get the position of the module (= SLOT property)
					actualPosition = mod.getPosition();
					break;
				}
			}
		}else{
			// Prefixed slots carry their position directly and are not looked up among the unit's
			// modules.
			actualPosition = pos;
		}
		
		
		// set selected module in MainController (necessary when navigator is
		// not opened)
		MainController.getInstance().setSelectedModule(actualPosition);

		// set selected module in workspace
		WorkspaceController.getInstance().highlightModule(actualPosition);
		
		// set selected module in treetable (automatically deselects current one)
		TableTreeController.setTreeSelection(u, actualPosition);
		
		// Set after the workspace and tree are updated, so observers see the new selection.
		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(true);
	}
	

	class NavigatorKeyListener implements KeyListener {
		public void keyPressed(KeyEvent e) {
			// F6 or Tab moves focus to the navigator unless the modifier mask is exactly Shift. A
			// mask of exactly Shift moves focus back to the device palette. Other combinations,
			// such as Ctrl+Shift, also go to the navigator.
			if ((e.keyCode == SWT.F6 || e.character == SWT.TAB)
				&& e.stateMask != SWT.SHIFT) {
				DockedWindowController.getInstance().setFocusNavigator();
			} else if ((e.keyCode == SWT.F6 || e.character == SWT.TAB)
				&& e.stateMask == SWT.SHIFT) {
				DockedWindowController.getInstance().setFocusDevicePalette();	
			}
		}

		public void keyReleased(KeyEvent e) {
		}
	}
	
	
	/**
	 * EventListener to get notified, when an output entry in the output window was selected. 
	 * The corresponding module shall be selected in the workspace and in the navigator.
	 */
	class TableSelection implements SelectionListener {

		public void widgetDefaultSelected(SelectionEvent e) {
		}

		public void widgetSelected(SelectionEvent e) {

			// get the position stored in OutPutMessage
			String slot = ((OutputMessage)e.item.getData()).getSlot();

			boolean exceptionSlot = false;
			// A recognised prefix marks the slot as a fixed position and is cut off so that only
			// the number remains, e.g. "PS12" becomes "12". Prefixes are tested in this order, and
			// only the first match is stripped.
			if(slot.startsWith("WR") == true){
				exceptionSlot = true;
				slot = slot.substring(3, slot.length());
			}
			else if(slot.startsWith("WB") == true){
				exceptionSlot = true;
				slot = slot.substring("WB".length(), slot.length());
			}
			else if(slot.startsWith("PS") == true){
				exceptionSlot = true;
				slot = slot.substring("PS".length(), slot.length());
			}
			else if(slot.startsWith("PD") == true){
				exceptionSlot = true;
				slot = slot.substring("PD".length(), slot.length());
			}
			else if(slot.startsWith("SHT1") == true){
				exceptionSlot = true;
				slot = slot.substring("SHT1".length(), slot.length());
			}
			else if(slot.startsWith("XB") == true){
				exceptionSlot = true;
				slot = slot.substring("XB".length(), slot.length());
			}
			else if(slot.startsWith("XR") == true){
				exceptionSlot = true;
				slot = slot.substring("XR".length(), slot.length());
			}
			else if(slot.startsWith("EX") == true){
				exceptionSlot = true;
				slot = slot.substring("EX".length(), slot.length());
			}
			
			
			// Only a numeric remainder leads to a selection. Anything else leaves the current
			// selection unchanged.
			if(CommonGUIController.isValidNumber(slot)){

				try{
					// parsed slot is used directly only for prefixed slots
					int intSlot = Integer.parseInt(slot);
					if(exceptionSlot== false){
						// For unprefixed slots the slot text only gates the numeric check. The
						// message's own position is what gets highlighted.
						intSlot = ((OutputMessage)e.item.getData()).getPosition();
					}
					
					// highlight module
					highlightModule(intSlot, exceptionSlot);
				} catch (NumberFormatException nfe) {
					// A parse failure is only logged, and no module is highlighted.
					nfe.printStackTrace();
				}
			}

		}
	}

}
