/*
 * Edits one diagnostic action in a titled Swing panel: the responsibility and range combos, a
 * description text area limited to 160 characters, and a device/equipment sub-panel. Both combos
 * are filled from the diagnostic adapter's lists during construction, and refresh rebuilds one of
 * them when its list changes. populate binds an action and fills the fields, then attaches the
 * shared changed-flag listeners. save writes the fields back and needs populate to have bound an
 * action first. actionPerformed asks for confirmation, then resets the fields to defaults.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticDescriptionTextArea;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.scopeeditor.ScopeListEditor;
import com.dravera.ie.iec.gui.diagnostics.facade.AbstractPvisObject;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDevice;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgLocation;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import layout.TableLayout;

/**
 * This view presents an Action object for editing (or viewing in read-only mode).
 */
public class ActionDetailView 
	extends JPanel 
	implements DiagnosticEditorDetailView, ActionListener 
{
//////// instance members:
	private Pilz_JComboBox                  _responsibilityCombo    =  null;
	/**
	 * Ranges are listed with predefined entries first and user-defined ones after them.
	 */
	private Pilz_JComboBox                  _rangeCombo             =  null;
    private DeviceNameEquipmentIdPanel      _deviceNameEquipmentIdPanel = null;
	private DiagnosticDescriptionTextArea   _textArea               =  null;

	private String                          _viewTitle              =  null;
	private boolean                         _isReadOnly             =  true;
	private PgDiagAction               _actionObj              =  null;
	/**
	 * In populate, 0 selects the MBS placeholder texts and 1 or 2 select the user placeholder
	 * texts for automatically filled equipment fields.
	 */
	private int                             _parentDiagnosticType   ;
	private String                          _parentDiagnosticName   =  null;
	/**
	 * Action text as loaded by populate.
	 */
	private String         					   _originalActionText     = null;
	private String 						   _originalEquipDescText;
	
	
///////// constructor:
	public ActionDetailView (String  title, 
			                 boolean isReadOnly,
			                 int     parentDiagnosticType,
			                 String  parentDiagnosticName)  
			    					
	{
		_viewTitle            =  title;
		_isReadOnly           =  isReadOnly;
		_parentDiagnosticType =  parentDiagnosticType;
		_parentDiagnosticName =  parentDiagnosticName;

		// A height of 1 means only the width of 630 is enforced.
		this.setMinimumSize (new Dimension (630, 1));
		this.setLayout      (new BorderLayout());
		this.setBorder      (new CompoundBorder (new EmptyBorder (12,12,12,12), 
												 BorderFactory.createTitledBorder (title)));

		add ("North", createMainInputPanel ());
		add ("South", new JPanel (new FlowLayout (FlowLayout.RIGHT)));

		// Must run after createMainInputPanel, because it enables or disables the combos, text
		// area and sub-panel created there.
		setReadOnly (isReadOnly);
	} /// end constructor



	/**
	 * creates a panel to house the combo boxes label, text area & subscripts
	 * (done w/ a table layout)
	 */
	private JPanel createMainInputPanel()
	{
		// establish the row,col cell specs for the table layout
		double[][] table = { /* columns: */   {    12,   -2,    6,  -1,    6,   -2,   6,  -2,   6}     ,
                   		/*  rows:    */   {    12,   -2,   12,  -2,   12,   -2,   12, -2,   12, -2,   12}} ;
	
		// In TableLayout, -2 means preferred size and -1 means fill. Labels sit in column 1 at
		// their preferred width, controls fill column 3, and content rows 1, 3, 5 and 7 are
		// separated by 12-pixel gaps.
		JPanel inputPanel = new JPanel();
		inputPanel.setLayout (new TableLayout (table));
		
		///// Responsibility Combo box and Label
		JLabel responsibilityLabel = new JLabel (ResUtils.getResString ("DIAGNOSTIC_RESPONSIBILITY_NAME_LABEL"));
		responsibilityLabel.setDisplayedMnemonic (ResUtils.getResChar ("DIAGNOSTIC_RESPONSIBILITY_NAME_MNEMONIC"));
		_responsibilityCombo = new Pilz_JComboBox();
		_responsibilityCombo.setPreferredSize(new java.awt.Dimension(145, 23));
		responsibilityLabel.setLabelFor(_responsibilityCombo); 

		// Called while _actionObj is still null, so the combo is filled but nothing is selected
		// yet.
		populateResponsibilityCombo() ;
			
		inputPanel.add (responsibilityLabel,   "1,1"); //// upper left
		inputPanel.add (_responsibilityCombo,  "3,1");
		////////
		
		///// Scope Combo box and Label
		JLabel rangeLabel = new JLabel (ResUtils.getResString ("DIAGNOSTIC_RANGE_NAME_LABEL"));
		rangeLabel.setDisplayedMnemonic (ResUtils.getResChar ("DIAGNOSTIC_RANGE_NAME_MNEMONIC"));
		_rangeCombo = new Pilz_JComboBox();
		_rangeCombo.setPreferredSize(new java.awt.Dimension(145, 23)); 
		rangeLabel.setLabelFor(_rangeCombo);

		populateScopeCombo();
		
		inputPanel.add (rangeLabel,      "1,3"); //// lower left
		inputPanel.add (_rangeCombo,     "3,3");
		////////
		
		JLabel descriptionLabel = new JLabel (ResUtils.getResString ("DIAGNOSTIC_TEXT_NAME_LABEL"));
		descriptionLabel.setDisplayedMnemonic (ResUtils.getResChar ("DIAGNOSTIC_TEXT_NAME_MNEMONIC"));		
		_textArea = new DiagnosticDescriptionTextArea (6, 30, "", "", this);
		
		descriptionLabel.setLabelFor(_textArea);
		// The description is capped at 160 characters.
		_textArea.setTextLimit(160); 
		_textArea.setWrapStyleWord (true);
		_textArea.setLineWrap (true);
		JScrollPane descScroller = new JScrollPane (_textArea,
								                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
								                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// "l, t" anchors the label to the top left of its cell, so it lines up with the first row
		// of the multi-line text area.
		inputPanel.add (descriptionLabel,   "1, 5, l, t"); 
		inputPanel.add (descScroller,       "3, 5");
		//////
		_deviceNameEquipmentIdPanel = new DeviceNameEquipmentIdPanel (this, false); 
		// Cell "1,7,5,7" makes the sub-panel span columns 1 through 5 of row 7.
		inputPanel.add (_deviceNameEquipmentIdPanel,        "1,7,5,7");
		////
		return inputPanel;
	} //// end createMainInputPanel

	
	/**
	 * Binds this view to the given action and fills its fields.
	 * Objects that are not actions are ignored.
	 */
	public void populate (Object data)
	{
		// A non-action argument leaves any earlier binding in place.
		if ( !(data instanceof PgDiagAction) )
			return;

		PgDiagAction action = (PgDiagAction) data;
		_actionObj = action;
		
		_textArea.setText(action.getActionText());
		_originalActionText = action.getActionText();
		// Select the action's responsibility and range, or the first entry
		if(null != action.getResponsibility())
		{
			// When the action has no value, the first entry is selected; on an empty combo,
			// setSelectedIndex(0) throws an IllegalArgumentException.
			_responsibilityCombo.setSelectedItem (action.getResponsibility());
		}
		else
			_responsibilityCombo.setSelectedIndex(0);
			
		if(null != action.getRange())
			_rangeCombo.setSelectedItem(action.getRange());
		else
			_rangeCombo.setSelectedIndex(0);
		
		////////////////////////////
		PgLocation location = action.getLocation();
		
		// For a user-defined location the sub-panel switches to manual entry and shows the stored
		// device values.
		if ((null != location) && location.getUserDefined()){ // action location is user def. (for user defined diagnostic) 
			_deviceNameEquipmentIdPanel.setAssignValuesManually(true);
			// The instanceof test also fails for a null device, and in that case only the manual
			// flag changes.
			if(location.getUserDefDevice() instanceof PgDevice){
				PgDevice device = location.getUserDefDevice();
				String device_name = device.getDeviceName();
				String equip_id = device.getEquipId();
				String equip_loc = device.getEquipLocation();
	            String pic_one = "";
	            String pic_two = "";
	            
	            // Only the file name of each image path is shown; for example, "C:/img/pump.png"
	            // becomes "pump.png".
	            if((device.getImage1() != null) && (device.getImage1().length() > 0))
	                pic_one = (new File(device.getImage1())).getName();
	            if((device.getImage2() != null) && (device.getImage2().length() > 0))
	                pic_two = (new File(device.getImage2())).getName();

	            // A missing equipment location is recorded as an empty string.
	            if(equip_loc == null){
	            	_originalEquipDescText ="";	
	            }
	            else
	            	_originalEquipDescText = equip_loc;

				_deviceNameEquipmentIdPanel.setEquipmentDesc(_originalEquipDescText);

				_deviceNameEquipmentIdPanel.setDeviceName(device_name);
				_deviceNameEquipmentIdPanel.setEquipmentId(equip_id);
				
				_deviceNameEquipmentIdPanel.setEquipmentDesc(equip_loc);
				_deviceNameEquipmentIdPanel.setPicOnePath(pic_one);
				_deviceNameEquipmentIdPanel.setPicTwoPath(pic_two);
			}
		}else if(null == location || !location.getUserDefined())
		{
			_deviceNameEquipmentIdPanel.setAssignValuesManually(false);
			_deviceNameEquipmentIdPanel.setDeviceName(_parentDiagnosticName);
			
			if (_parentDiagnosticType == 0){ // MBS type diagnostic
					_deviceNameEquipmentIdPanel.setEquipmentId(ResUtils.getResString("MBS_TYPE_EQUIPMENT_ID_PLACEHOLDER"));
					_deviceNameEquipmentIdPanel.setEquipmentDesc(ResUtils.getResString("MBS_TYPE_EQUIPMENT_LOCATION_PLACEHOLDER"));
			}else if ((_parentDiagnosticType == 1)
											||(_parentDiagnosticType == 2)){// user type diagnostics
				_deviceNameEquipmentIdPanel.setEquipmentId(ResUtils.getResString("USER_TYPE_EQUIPMENT_ID_PLACEHOLDER"));
				_deviceNameEquipmentIdPanel.setEquipmentDesc(ResUtils.getResString("USER_TYPE_EQUIPMENT_LOCATION_PLACEHOLDER"));
			}
		}
		// Attached after the fields are filled, so the selection changes made while loading do not
		// reach the changed flag.
		setupDirtyFlagListeners() ;
		
	}/////end populate
	
	//// Utility method to populate the Scope combo; predefined ranges are
	//// listed before the user defined ones.
	protected void populateScopeCombo()
	{ 
		// Cleared first so that repeated calls do not add the same ranges twice.
		_rangeCombo.removeAllItems();
		
		Iterator range_codes_iterator = DiagnosticManager.instance().getPvisAdapter().getEntireRangeList().iterator();
		PgRange range = null;
		Vector<PgRange> predefinedRanges = new Vector<PgRange>();
		Vector<PgRange> userdefinedRanges = new Vector<PgRange>();
		while (range_codes_iterator.hasNext())
		{
			range = (PgRange)range_codes_iterator.next();
			// Entries whose text is blank are skipped.
			if(range.toString().trim().length() > 0)// non blank
			{
				// Codes from FIRST_USERDEFINED_INDEX to LAST_USERDEFINED_INDEX, both inclusive,
				// count as user-defined. Each group keeps the adapter's order.
				if( (range.getCode() >= ScopeListEditor.FIRST_USERDEFINED_INDEX) // belongs to user defined range
					&&	 (range.getCode() <= ScopeListEditor.LAST_USERDEFINED_INDEX)){
					userdefinedRanges.add(range);
				}else
					predefinedRanges.add(range);
			}
		}
		
		Vector<PgRange> allRangeItems = new Vector<PgRange>();
		for(int i = 0; i < predefinedRanges.size();i++){
			allRangeItems.add(predefinedRanges.get(i));
		}
		for(int i = 0 ;i < userdefinedRanges.size();i++){
			allRangeItems.add(userdefinedRanges.get(i));
		}
		
		Iterator<PgRange> rangeCodeslist = allRangeItems.iterator();
		while(rangeCodeslist.hasNext()){
			_rangeCombo.addItem(rangeCodeslist.next());
		}
		// Restores the bound action's range after a rebuild triggered by refresh.
		if(_actionObj != null)
			_rangeCombo.setSelectedItem(_actionObj.getRange());
	
	} //// end populateScopeCombo 

	
	//// Utility method to populate the Responsibility combo with the non-blank responsibilities.
	protected void populateResponsibilityCombo()
	{ 
		// Does not clear the combo itself; refresh removes the old items before calling this.
		PgResponsibility responsibility = null;
		Iterator respCode_iterator = DiagnosticManager.instance().getPvisAdapter().getEntireResponsibilityList().iterator();

		while (respCode_iterator.hasNext()){
			responsibility = (PgResponsibility)respCode_iterator.next();
			if(responsibility.toString().trim().length() > 0){// non blank
				_responsibilityCombo.addItem(responsibility);
			}
		}
		if(_actionObj != null)
			_responsibilityCombo.setSelectedItem (_actionObj.getResponsibility());
	} /* end populateResponsibilityCombo */
	
	
	
	/**
	 *  Saves the contents of the ActionDetailedView's fields to the action object,
	 *  unless the action is a Pilz object.
	 */
	public void save()
	{
		// Nothing is written when isPilzObject() is true. Otherwise populate must already have
		// bound an action and both combos must have a selection, or a NullPointerException
		// follows.
		if(!_actionObj.isPilzObject()){
			PgRange range = (PgRange)_rangeCombo.getSelectedItem() ;
			_actionObj.setRange(range.getCode()) ;
			
			PgResponsibility responsibility = (PgResponsibility)_responsibilityCombo.getSelectedItem();
			_actionObj.setResponsibility(responsibility.getCode());
			
			_actionObj.setActionText(_textArea.getText()) ;
			// In manual mode the location and its device are used without null checks, and a null
			// or empty image name is stored as "".
			if (_deviceNameEquipmentIdPanel.areValuesAssignedManually())
			{
				PgLocation location = _actionObj.getLocation();
				location.setUserDefined(true);
				PgDevice device = location.getUserDefDevice() ;
				
				String pic_one = _deviceNameEquipmentIdPanel.getPicOnePath();
				String pic_two = _deviceNameEquipmentIdPanel.getPicTwoPath();
				
				device.setDeviceName(_deviceNameEquipmentIdPanel.getDeviceName());
				device.setEquipId(_deviceNameEquipmentIdPanel.getEquipmentId());
				device.setEquipLocation(_deviceNameEquipmentIdPanel.getEquipmentDesc());
				
				if ((pic_one != null) && (pic_one.length() > 0)) 
					device.setImage1(pic_one);
				else
					device.setImage1("");
				if ((pic_two != null) && (pic_two.length() > 0))
						device.setImage2(pic_two);
				else
					device.setImage2("");
				location.setUserDefDevice(device);	

			} else {
				
				// Otherwise the location is marked not user-defined and both images are cleared,
				// while the other device fields keep their values.
				_deviceNameEquipmentIdPanel.setAssignValuesManually(false);
				PgLocation location = _actionObj.getLocation();
				if (location != null) {
					location.setUserDefined(false);
					PgDevice device = location.getUserDefDevice() ;
					if (device != null) {
						device.setImage1("");
						device.setImage2("");
					}
				}
			}
		} /// end if
	} /////  end save
	
	/**
	 * Sets up all information flow it hears from _textArea, _deviceNameEquipmentIdPanel and the combos to the DirtyFlag/dialog
	 */
	private void setupDirtyFlagListeners ()
	{
		// One shared flag instance listens to both combos' selections and to key presses in the
		// text area.
		DiagnosticsChangedFlag ds = DiagnosticsChangedFlag.instance () ;
		
		_rangeCombo.addActionListener (ds);
		_responsibilityCombo.addActionListener(ds);
		_textArea.addKeyListener (ds);
		
		_deviceNameEquipmentIdPanel.setupDirtyFlagListeners() ;
	}
	

	/**
	 * Does nothing; the title is fixed at construction.
	 */
	public void setTitle (String title)
	{
	} /// end setTitle


	/**
	 * Always reports this view as read-only.
	 */
	public boolean isReadOnly ()
	{
		return true;
	} /// end isReadOnly
	 
	
	/**
	 * Sets whether this view is in read-only mode.
	 */
	public void setReadOnly (boolean readOnly)
	{
		// In read-only mode the text is kept legible by setting a black foreground, the system
		// control background and the normal text colour for disabled text. Switching back to
		// editable does not restore these colours.
		_rangeCombo.setEnabled(!readOnly);
		_responsibilityCombo.setEnabled(!readOnly);
		_textArea.setEnabled(!readOnly);
				
		if (readOnly) {
			_rangeCombo.setForeground(Color.black);
			_responsibilityCombo.setForeground(Color.black);

			_textArea.setBackground (SystemColor.control);
			_textArea.setDisabledTextColor (SystemColor.textText); 
		}
		
		_deviceNameEquipmentIdPanel.setEnabled(!readOnly);
		
	} ///// end setReadOnly

	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView#getParentDiagnosticType()
	 */
	public int getParentDiagnosticType() {
		return _parentDiagnosticType;
	}

	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView#getParentDiagnosticName()
	 */
	public String getParentDiagnosticName() {
		return _parentDiagnosticName;
	}

	/**
	 * @see com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView#getPvisObject()
	 */
	public AbstractPvisObject getPvisObject() {
		return _actionObj;
	}

	
	public DiagnosticDescriptionTextArea getActionDescriptionTextArea()
	{
		return _textArea;
	}
	
	/**
	 *	Reset the detailed Actionpanel on Action Component to default values
	 */
	public void actionPerformed (ActionEvent event)
	{
		// showOptionDialog returns the index of the chosen option: "YES" at index 0 equals
		// YES_OPTION, and closing the dialog returns CLOSED_OPTION (-1), which leaves every field
		// unchanged.
		Object[] rstFieldOptions = {ResUtils.getResString ("YES"),ResUtils.getResString ("NO")};
		
		int selectedValue = Pilz_JOptionPane.showOptionDialog (getRootPane(),
											      ResUtils.getResString ("RESET_DIAGNOSTIC_EVENT_FIELDS_CONFIRMATION_MESSAGE"),
											      Application.instance().getDialogTitle(),
											      JOptionPane.YES_NO_OPTION,
											      JOptionPane.WARNING_MESSAGE,
											      null, rstFieldOptions, rstFieldOptions[0]) ;
		if (selectedValue == JOptionPane.YES_OPTION){
			// Resets the combos to their first entries, empties the text, switches the sub-panel
			// to automatic mode and blanks the name, ID and description; the image names are left
			// as they are.
			_rangeCombo.setSelectedIndex (0);
			_responsibilityCombo.setSelectedIndex(0);
			_textArea.setText("");
			
			_deviceNameEquipmentIdPanel.setAssignValuesManually(false);
			_deviceNameEquipmentIdPanel.setDeviceName("");
			_deviceNameEquipmentIdPanel.setEquipmentId("");
			_deviceNameEquipmentIdPanel.setEquipmentDesc("");
		}
		
	}  /// end actionPerformed


	public void refresh (int property, Object value)
	{
		// Property 1 rebuilds the range combo and 2 the responsibility combo. Any other value does
		// nothing, and value is not read.
		switch(property){
		case 1: // range list
		        _rangeCombo.removeAllItems();
		        populateScopeCombo();
				break;
		
		case 2: // responsibility list
				_responsibilityCombo.removeAllItems();
				populateResponsibilityCombo();
				break;
				
		}
		
	}

} /// end ActionDetailedView
