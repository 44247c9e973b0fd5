package com.dravera.ie.iec.gui.editor.diagramscale;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.JMultiLineToolTip;
import com.dravera.ie.iec.gui.common.combobox.PgComboBoxUI;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.toolbars.PGToolBar;
import com.dravera.ie.swing.gui.zoom.PilzZoomComboBox;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * This class manages the adjusting and setting of the workspace zoom value.
 * <br>
 * When a change of the zoom value is triggered from the user once the mouse is 
 * clicked and a zoom value is selected, then this value is compared with the current
 * zoom value. If a change is detected then the value must be reflected in all diagrams
 * and the project file. The same applies when a value is entered, the enter button is 
 * pressed and the new value is different than the current value. 
 * <br>
 * If the value is entered through 
 * keyboard and the value is out of bounds then an error is shown and the
 * current value is used.
 * <br>
 * NOTE : be careful not call repaint from this class.
 *
 */
public class DiagramScaleCombo extends PilzZoomComboBox implements Observer, IBooleanObserver {
	/**
	 * The combo stores scale factors, 1.0 meaning 100%; values are kept within MIN_SCALE and
	 * MAX_SCALE.
	 */
	public static final float MAX_SCALE = 1.5f; //150 %

	public static final float MIN_SCALE = 0.25f; // 25%
	
	public static final Dimension SIZE = new Dimension(180, 20);
	
	private static final String PROTOTYPE_VALUE  = "WWWWWWWWWWWWWWW";

	private boolean _hasChanged = false; //set when a new value has to be applied

	/**
	 * While set, item events caused by setSelectedItem from code are not treated as user changes.
	 */
	private boolean _ignoreUpdateEvents;

	private boolean _isOptionsDialog = false;
	
	/**
	 * The last scale accepted by this instance, used to restore invalid input and on Esc.
	 */
	private String _currentScale = "100%";

	private float _currValue = 1.0f;

	private static final Vector _scales = new Vector();

	static {
		_scales.add("150%");
		_scales.add("100%");
		_scales.add("85%");
		_scales.add("75%");
		_scales.add("50%");
		_scales.add("25%");

	}

	public DiagramScaleCombo() {
		super("", "", _scales);
		init();

	}

	/**
	 * Creates a Combo box in the options dialog
	 * @param isOptionsDialog
	 */
	public DiagramScaleCombo(boolean isOptionsDialog){
		super("", "", _scales);
		_isOptionsDialog = isOptionsDialog;
		init();
	}

	/**
	 * Sets the current value 
	 * <br> Values outside the given limits are ignored
	 * @param fval the requested value
	 */
	public void setValue(float fval) {

		if (!isValueInRange(fval))
			return;

		_currValue = fval;

		setSelectedItem(getPercentageStringFromFloat(fval));
	}

	/**
	 * Gets the current value
	 * @return the current value
	 */
	public float getValue() {
		return _currValue;
	}

	private static boolean isValueInRange(float value) {
		// Comparison is done in whole percent after rounding, so 0.2549 rounds to 25 and passes
		// while 1.504 rounds to 150 and also passes.
		return Math.round(value * 100) >= MIN_SCALE * 100
			&& Math.round(value * 100) <= MAX_SCALE * 100;
		}

	/**
	 * Given a float value this method returns the percentage of this value.
	 * <br>e.g.:<br> 0.25, 0.5, 0.75, 1 should be displayed as <br>
	 * 25%, 50%, 75%, 100%.
	 * @param fval the float value
	 * @return the percentage of the given float
	 * <pre>
	 * output example : <br>
	 * 0.25 --> 25%.
	 * 
	 * </pre>
	 */
	public static String getPercentageStringFromFloat(float fval) {
		// Rounds to whole percent, e.g. 0.855 gives "86%".
		return new Integer(Math.round(fval * 100)).toString() + '%';
	}

	/**
	 * Parse a String and return a float.
	 * <pre>
	 * i/p - 80%, 40%, 120% 
	 * o/p - 0.8, 0.4, 1.2 
	 * </pre>
	 * @param fval a string value of the form n% 
	 * @return the float representing the percentage of the string
	 * @throws NumberFormatException if the string contains invalid data
	 */
	public static float getFloatFromPercentageString(String fval) throws NumberFormatException {
		float result = 0.0f;
		// Null or empty text gives 0, which isValueInRange then rejects.
		if ((fval == null) || (fval.length() == 0))
			return result;

		if (fval.charAt(fval.length() - 1) == '%'){
			// Only a trailing percent sign is stripped; "50 %" keeps its space, which
			// Float.parseFloat ignores, while "5%0" throws.
			fval = fval.substring(0, fval.indexOf('%'));
		}

		return Float.parseFloat(fval) / 100;
	}
	
	
	/**
	 * Performs generic initialization tasks
	 */
	private void init() {
		// The options dialog instance does not follow the code block and runtime states.
		if (!_isOptionsDialog) {
			PilzStateManager.getSoleInstance().getState("CODE_BLOCK_OPEN").attach(this);
			PilzStateManager.getSoleInstance().getState("PFRUNNING").attach(this);
		}

		updateSelectedItem();
		
		//Use a specific renderer
		setRenderer(new DiagramScaleComboBoxRenderer());		

		//Register an ItemListener
		addItemListener(new ScaleItemListener());

		if (!_isOptionsDialog) {
			//Register a PopupListener to get notification
			//when the Combo box drop down is disappeared
			addPopupMenuListener(new ScalePopupListener());

			setMaximumSize(SIZE);
			setEnabled(!AppOperationMode.online.getState());
		} else { //dims for the options dialog  
			Dimension dim = new Dimension(100, 22);
			setSize(dim);
			setMaximumSize(dim);
			setMinimumSize(dim);
			setPreferredSize(dim);
		}
		setAlignmentY(java.awt.Component.CENTER_ALIGNMENT);
		setUI(new PgComboBoxUI());
		setPrototypeDisplayValue(PROTOTYPE_VALUE);
		// Add the keyListener to the Zoom combo box
		JTextField textField = (JTextField) getEditor().getEditorComponent();
		textField.addKeyListener(new ZoomKeyListener(textField));
	}

	public void addNotify() {
		super.addNotify();
	}
	
	
	/**
	 * 
	 * @param tb the toolbar where the zoom combo box shall be added
	 */
	public void configureToolBar(PGToolBar tb) {
		tb.getToolBar().add(this, tb.getToolBar().getComponentCount());
		
		tb.setToolBar(tb.getToolBar());
		
	}
	
	
	/**
	 * Reads the scale value from the opened project (or from the default
	 * preferences in the options dialog) and selects it in the combo box.
	 */
	public void updateSelectedItem() {
		IProject project;
		
		String option;
		String fpstring ="" ;
		
		if (!_isOptionsDialog) {
			option = "1.0";
			project = Application.instance().getOpenedProject();
			if (project != null )
				option = project.getProjectProperties().getPreferenceValue("winpro.editor.scale");
		}else{
			option = WinProPreferences.getInstance().getPreferenceValue("DEFAULT_BLOCK_SCALE");
			// An empty preference falls back to a scale of 1.0.
			if(option.equals("")){
				option = "1.0";
			}
		}
		
		
		//Convert the stored factor to a percentage string
		try {
			// An unparsable stored value is only logged, leaving fpstring empty, so the selection
			// becomes "".
			fpstring = getPercentageStringFromFloat(new Double(option).floatValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Marked changed so the next updateChanges applies the loaded value even without user
		// input.
		setChanged(true);
		_ignoreUpdateEvents = true; // Ignore item events caused by setSelectedItem
		setSelectedItem(fpstring);
		_ignoreUpdateEvents = false;
	}
	
	
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		// Every enable or disable while offline reloads the stored scale, which also happens
		// during init.
		if (!AppOperationMode.online.getState()) {
			updateSelectedItem();
		}
	}

	protected boolean isChanged() {
		return _hasChanged;
	}

	protected void setChanged(boolean _hasChanged) {
		this._hasChanged = _hasChanged;
	}

	/**
	 * Checks that a change has been detected and triggers the update of the affected areas (code blocks / project properties)
	 */
	public void updateChanges() {
		//This check ensures that the scale is adjusted only when a new value is selected
		if (!isChanged()) {
			// The flag is cleared first so nested item events raised below do not apply the same
			// change again.
			return;
		} else {
			setChanged(false);
		}
		/*
		 * A change was detected. If it is in the offline editor (not in the options dialog)
		 * update the affected areas:
		 * 1. editor scale
		 * 2. codeblocks
		 * 3. project properties
		 */

		String svalue = (String) getSelectedItem();
		float fval = 1;
		
		try {
			fval = getFloatFromPercentageString(svalue);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		
				String msgStr = ResUtils.getArgString("SCALE_VALUE_OUT_OF_BOUNDS", new String[] { String.valueOf((int) (MIN_SCALE * 100)), String.valueOf((int) (MAX_SCALE * 100))});
				DlgUtil.showErrorMsg((PGMainFrame) PGMainFrame.instance(), msgStr);
			
			// Restores the last valid scale; here _ignoreUpdateEvents is not set, so the resulting
			// item event comes through the listener, but the changed flag was already cleared.
			setSelectedItem(_currentScale);
			return;
		}
		
		

		_ignoreUpdateEvents = true; // Ignore item events caused by setSelectedItem

		//Check that the user of the zoom combo box has not inserted a value that is out of bounds
		if (!isValueInRange(fval)) {
			String msgStr = ResUtils.getArgString("SCALE_VALUE_OUT_OF_BOUNDS", new String[] { String.valueOf((int) (MIN_SCALE * 100)), String.valueOf((int) (MAX_SCALE * 100))});
			DlgUtil.showErrorMsg((PGMainFrame) PGMainFrame.instance(), msgStr);						
							
			setSelectedItem(_currentScale);
			_ignoreUpdateEvents = false;
			return;
		}

		//Normalize the entered string to the form "n%"
		String returnValue = getPercentageStringFromFloat(fval);
		if (!returnValue.equals(svalue)) {
			svalue = returnValue;
			setSelectedItem(svalue);
			
		}
		_ignoreUpdateEvents = false;
		_currentScale = svalue;
		_currValue = fval;

		if (!_isOptionsDialog) {
			// The editor and code fonts use the square root of the chosen factor, e.g. 25% scales
			// them by 0.5 and 150% by about 1.22, while the project stores the factor itself.
			EditorScale.setCurrentScale(Math.sqrt(fval));
			// Update Code Block fonts scale value
			updateCodeBlocks((float)Math.sqrt(fval));
			
			Application.instance().getAppOperationMode();
			//Persist the value only when offline
			if (!AppOperationMode.online.getState()) {
				// While online the new scale is shown but not saved to the project.
				persistNewValue(fval);
			}
		}
					}

	private void persistNewValue(double value) {
		try {
			// Update value in project properties
			String newValue = Double.toString(value);
			// Without an opened project nothing is saved and no error is shown.
			IProject project = Application.instance().getOpenedProject();
			// Check whether the project is already created
			if (project != null) {
				ProjectProperties prop = project.getProjectProperties();
				prop.setPreferencesValue("winpro.editor.scale",newValue);
				// Update the persistent file
				prop.savePreferences();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateCodeBlocks(float fval) {
		PGApplicationDefaults.getSoleInstance().scaleCodeFonts(fval);
		PGMainFrame mainFrame = (PGMainFrame) PGMainFrame.instance();
		java.util.List blocks = PGMainFrame.getDesktop().getOpenFramesOfType(CodeBlockFrame.class);			
		for (Iterator iter = blocks.iterator(); iter.hasNext();) {
			CodeBlockFrame blockFrame = (CodeBlockFrame)iter.next();
			blockFrame.getCodeManager().setScaleValue(fval);
		}
	}

	
	
	/**
	 * Creates a ToolTip component for this JComboBox.
	 */
	public JToolTip createToolTip() {
		JMultiLineToolTip tip = new JMultiLineToolTip();
		tip.setComponent(this);
		return tip;
	}

	public void update(Observable observable, Object arg) {
		if (observable == AppOperationMode.projectLoaded) {
			boolean isProjectLoaded = AppOperationMode.projectLoaded.getState();
			
			boolean isCodeOpened = PilzStateManager.getSoleInstance().getState("CODE_BLOCK_OPEN").getState();
			
			setEnabled(isProjectLoaded && isCodeOpened);

			if (isProjectLoaded) {
				// Use the property Scale value to update combo box
				updateSelectedItem();

				if (!isCodeOpened) {
					// With no code block open no item event will apply the loaded value, so it is
					// applied directly.
					setChanged(true);
					// ensures that the old scale value is updated with the
					// new one, in case there are no code blocks opened
					updateChanges();
				}
			}

		}

		if (observable == AppOperationMode.online) {
			updateSelectedItem();
		}
					
		}


	public void update(IBooleanSubject booleanSubject) {
		if (booleanSubject == PilzStateManager.getSoleInstance().getState("CODE_BLOCK_OPEN"))
			this.setEnabled(booleanSubject.getState()
					&& !PilzStateManager.getSoleInstance().getState("PFRUNNING").getState());
		
		if (booleanSubject == PilzStateManager.getSoleInstance().getState("PFRUNNING")) {
				// Running disables the combo; a code block opening while running keeps it disabled.
				this.setEnabled(!booleanSubject.getState());
			}
		
	}
	
	
	/**
	 * This class monitors a change of selection on the scale combo
	 *
	 */
	private class ScaleItemListener implements ItemListener {
		/**
		 * Is called whenever an item on the list is selected
		 */
		public void itemStateChanged(ItemEvent e) {
			// Only user selections count; programmatic ones are filtered by _ignoreUpdateEvents
			// and deselect events are ignored.
			if (e.getStateChange() == ItemEvent.SELECTED && !_ignoreUpdateEvents) {
				setChanged(true);
				updateChanges();
			}
		}

	}

	private class ScalePopupListener implements PopupMenuListener {

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			// Closing the list applies a pending change; when nothing changed updateChanges
			// returns at once.
			updateChanges();
		}

		public void popupMenuCanceled(PopupMenuEvent e) {
		}

	}
	
	
	/**
	 * Restores the current scale in the text field
	 * when Esc is pressed on the "ZoomComboBox"
	 */
	private class ZoomKeyListener extends KeyAdapter {

		//handler to the textField of the ComboBox 
		private JTextField textFieldRef = null;

		public ZoomKeyListener(JTextField textfield) {
			textFieldRef = textfield;

		}

		/**
		 * listens for the esc key always
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				// Shows the last accepted scale again; the combo value is not reapplied here.
				textFieldRef.setText(_currentScale);
			}
		}
	}
}
