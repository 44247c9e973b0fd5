package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicBorders;

import layout.TableLayout;

/**
 * A panel which shows a check box for diag value depending upon whether value is
 * to be assigned at runtime or not, device name, equipment id text fields with 
 * their labels, and if this is not event view, the images paths of the picture 
 * icons with their browse buttons.
 *
 */
public class DeviceNameEquipmentIdPanel extends JPanel {
	private static final int LIMIT_DEVICE_NAME = 32;
	private static final int LIMIT_EQUIP_ID = 40;
	private static final int FIELD_WIDTH_DEVICE_NAME = 40;
	private static final int FIELD_WIDTH_EQUIP_ID = 40;
	private static final int FIELD_WIDTH_EQUIP_DESC = 40;
	private static final int LIMIT_EQUIP_DESC = 32;
	private static final int FIELD_WIDTH_PIC1_PATH = 40;
	private static final int FIELD_WIDTH_PIC2_PATH = 40;
	private static final String PIC1_COMMAND = "PIC1_BUTTON";
	private static final String PIC2_COMMAND = "PIC2_BUTTON";
	
	private Pilz_JCheckBox _assignManuallyCB = null;
	private Pilz_TextField _deviceNameField = null;
	private Pilz_TextField _equipmentIdField = null;
	private boolean _assignManually = true;
	private DiagnosticEditorDetailView _parentView = null;
	private DiagnosticEquipmentLocationField _equipmentLocationField = null;
	private Pilz_TextField _picOnePathField = null;
	private Pilz_TextField _picTwoPathField = null;
	Pilz_JButton _pic1Button = null;
	Pilz_JButton _pic2Button = null;
	boolean _isEventView = false;
	
	
	/**
	 * Returns a new panel.
	 * @param parentView containing view object
	 * @param isEventView is this being used in a event view (so no images paths)
	 */
	public DeviceNameEquipmentIdPanel(DiagnosticEditorDetailView parentView, 
			boolean isEventView) {		
		_isEventView = isEventView;
		
		// -2.0 entries are preferred-size rows/columns
		double[][] size = {
							{12.0, -2.0, 6.0, -2.0, 12.0, -2.0, 12.0 }, 												
							{12.0, -2.0, 12.0, -2.0, 12.0, -2.0, 12.0, -2.0, 12.0, -2.0, 12.0, -2.0, 12.0 }
						  };
		_parentView = parentView;
		setLayout(new TableLayout(size));
		this.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		
		//Assign at runtime check box
		_assignManuallyCB = new Pilz_JCheckBox(ResUtils.getResString("DIAGNOSTIC_ASSIGN_MANUALLY_CB_TEXT"),"",""); //$NON-NLS-1$
		_assignManuallyCB.setMnemonic(ResUtils.getResChar("DIAGNOSTIC_ASSIGN_MANUALLY_CB_MNEMONIC")); //$NON-NLS-1$
		_assignManuallyCB.addActionListener(new AssignAtRuntimeCheckboxListener());
		
		//setup the controls
		JLabel deviceName_label = new JLabel(ResUtils.getResString("DIAGNOSTIC_DEVICE_NAME_LABEL")); //$NON-NLS-1$
		deviceName_label.setDisplayedMnemonic(ResUtils.getResChar("DIAGNOSTIC_DEVICE_NAME_MNEMONIC")); //$NON-NLS-1$
		_deviceNameField = new Pilz_TextField(FIELD_WIDTH_DEVICE_NAME, LIMIT_DEVICE_NAME, "",""); //$NON-NLS-1$
		deviceName_label.setLabelFor(_deviceNameField);
		_deviceNameField.setMinimumSize(new Dimension(1,1));
		
		JLabel equipmentId_label = new JLabel(ResUtils.getResString("DIAGNOSTIC_EQUPIMENT_ID_LABEL")); //$NON-NLS-1$
		equipmentId_label.setDisplayedMnemonic(ResUtils.getResChar("DIAGNOSTIC_EQUPIMENT_ID_MNEMONIC")); //$NON-NLS-1$
		_equipmentIdField = new Pilz_TextField(FIELD_WIDTH_EQUIP_ID, LIMIT_EQUIP_ID, "",""); //$NON-NLS-1$
		equipmentId_label.setLabelFor(_equipmentIdField);
		_equipmentIdField.setMinimumSize(new Dimension(1,1));
		
		JLabel equipmentDesc_label = new JLabel(ResUtils.getResString("DIAGNOSTIC_EQUPIMENT_DESC_LABEL")); //$NON-NLS-1$
		equipmentDesc_label.setDisplayedMnemonic(ResUtils.getResChar("DIAGNOSTIC_EQUPIMENT_DESC_MNEMONIC")); //$NON-NLS-1$
		_equipmentLocationField = new DiagnosticEquipmentLocationField(FIELD_WIDTH_EQUIP_DESC, LIMIT_EQUIP_DESC, "",""); //$NON-NLS-1$
		equipmentDesc_label.setLabelFor(_equipmentLocationField);
		
		
		
	
		if (!_isEventView) {
			JLabel pic1Path_label = new JLabel(ResUtils.getResString("DIAGNOSTIC_PIC1_PATH_LABEL")); //$NON-NLS-1$
			pic1Path_label.setDisplayedMnemonic(ResUtils.getResChar("DIAGNOSTIC_PIC1_PATH_MNEMONIC")); //$NON-NLS-1$
			_picOnePathField = new Pilz_TextField(FIELD_WIDTH_PIC1_PATH, "","") { //$NON-NLS-1$
				public void setText(String text) {
					super.setText(text);
					verifyInput(this, true);
				}
			};
			pic1Path_label.setLabelFor(_picOnePathField);
		
			_picOnePathField.addKeyListener(new ImagesInputListener());
			_picOnePathField.addFocusListener(new ImagesInputListener());
			_pic1Button = new Pilz_JButton("...","",""); // The button label here must not be translated //$NON-NLS-1$
			_pic1Button.setPreferredSize(new Dimension(23,20));
			_pic1Button.setActionCommand(PIC1_COMMAND);
			_pic1Button.addActionListener(new ButtonActListener());
			
			JLabel pic2Path_label = new JLabel(ResUtils.getResString("DIAGNOSTIC_PIC2_PATH_LABEL")); //$NON-NLS-1$
			pic2Path_label.setDisplayedMnemonic(ResUtils.getResChar("DIAGNOSTIC_PIC2_PATH_MNEMONIC")); //$NON-NLS-1$
			_picTwoPathField = new Pilz_TextField(FIELD_WIDTH_PIC2_PATH, "","") { //$NON-NLS-1$
				public void setText(String text) {
					super.setText(text);
					verifyInput(this, true);
				}
			};
			pic2Path_label.setLabelFor(_picTwoPathField);
			_picTwoPathField.addKeyListener(new ImagesInputListener());
			_picTwoPathField.addFocusListener(new ImagesInputListener());
			_pic2Button = new Pilz_JButton("...","",""); // The button label here must not be translated //$NON-NLS-1$
			_pic2Button.setPreferredSize(new Dimension(23,20));
			_pic2Button.setActionCommand(PIC2_COMMAND);
			_pic2Button.addActionListener(new ButtonActListener());
			
			add(pic1Path_label,"1, 9");			 //$NON-NLS-1$
			add(_picOnePathField,"3, 9"); //$NON-NLS-1$
			add(_pic1Button,"5, 9"); //$NON-NLS-1$
	
			add(pic2Path_label,"1, 11"); //$NON-NLS-1$
			add(_picTwoPathField,"3, 11"); //$NON-NLS-1$
			add(_pic2Button,"5, 11"); //$NON-NLS-1$
		}
			
		add(_assignManuallyCB,"1, 1, 3, 1");		 //$NON-NLS-1$
		add(deviceName_label,"1, 3");		 //$NON-NLS-1$
		add(_deviceNameField,"3, 3");		 //$NON-NLS-1$
		add(equipmentId_label,"1,5");		 //$NON-NLS-1$
		add(_equipmentIdField,"3,5"); //$NON-NLS-1$
		add(equipmentDesc_label, "1,7"); //$NON-NLS-1$
		add(_equipmentLocationField, "3,7"); //$NON-NLS-1$
		

		
		
		//start with read-only values tracking the parent node
		setAssignValuesManually(false);
	}
	
	/**
	 * @param shouldAssign true if the user wants values to be
	 * 			assigned by hand
	 */
	public void setAssignValuesManually(boolean shouldAssign) {
		_assignManually = shouldAssign;
		_assignManuallyCB.setSelected(shouldAssign);
		if (shouldAssign) { //leave empty and editable
			_equipmentIdField.setText(""); //$NON-NLS-1$
			_deviceNameField.setText(""); //$NON-NLS-1$
			_equipmentLocationField.setText(""); //$NON-NLS-1$
			if (!_isEventView) {
				_picOnePathField.setText(""); //$NON-NLS-1$
				_picTwoPathField.setText(""); //$NON-NLS-1$
			}
			
			_equipmentIdField.setEditable(true);
			_deviceNameField.setEditable(true);
			_equipmentLocationField.setEditable(true);
			if (!_isEventView) {
				_picOnePathField.setEditable(true);
				_picTwoPathField.setEditable(true);
				_picOnePathField.setEnabled(true);
				_picTwoPathField.setEnabled(true);
				
				_pic1Button.setEnabled(true);
				_pic2Button.setEnabled(true);
			}
			
			_equipmentIdField.setBackground(SystemColor.text);
			_equipmentIdField.setDisabledTextColor(Color.black);
			_deviceNameField.setBackground(SystemColor.text);
			_deviceNameField.setDisabledTextColor(Color.black);
			_equipmentLocationField.setBackground(SystemColor.text);
			_equipmentLocationField.setDisabledTextColor(Color.black);
			if (!_isEventView) {
				_picOnePathField.setBackground(SystemColor.text);
				_picOnePathField.setDisabledTextColor(Color.black);
				_picTwoPathField.setBackground(SystemColor.text);
				_picTwoPathField.setDisabledTextColor(Color.black);
			}
		//read-only fields to track the parent node
		} else {
			// type 0 is the MBS diagnostic type
			if (_parentView.getParentDiagnosticType() == 0) {
				_equipmentIdField.setText(ResUtils.getResString("MBS_TYPE_EQUIPMENT_ID_PLACEHOLDER")); //$NON-NLS-1$
				_equipmentLocationField.setText(ResUtils.getResString("MBS_TYPE_EQUIPMENT_LOCATION_PLACEHOLDER")); //$NON-NLS-1$
				if (!_isEventView) {
					_picOnePathField.setText(ResUtils.getResString("MBS_TYPE_IMAGE1_PLACEHOLDER")); //$NON-NLS-1$
					_picTwoPathField.setText(ResUtils.getResString("MBS_TYPE_IMAGE2_PLACEHOLDER")); //$NON-NLS-1$	
				}
			}
			else {
				_equipmentIdField.setText(ResUtils.getResString("USER_TYPE_EQUIPMENT_ID_PLACEHOLDER")); //$NON-NLS-1$
				_equipmentLocationField.setText(ResUtils.getResString("USER_TYPE_EQUIPMENT_LOCATION_PLACEHOLDER")); //$NON-NLS-1$
				if (!_isEventView) {
					_picOnePathField.setText(ResUtils.getResString("USER_TYPE_IMAGE1_PLACEHOLDER")); //$NON-NLS-1$
					_picTwoPathField.setText(ResUtils.getResString("USER_TYPE_IMAGE2_PLACEHOLDER")); //$NON-NLS-1$	
				}
			}
			
			_deviceNameField.setText(_parentView.getParentDiagnosticName());
			
			_equipmentIdField.setEditable(false);
			_deviceNameField.setEditable(false);
			_equipmentLocationField.setEditable(false);
			if (!_isEventView) {
				_picOnePathField.setEditable(false);
				_picTwoPathField.setEditable(false);
				
				_pic1Button.setEnabled(false);
				_pic2Button.setEnabled(false);
			}
			
			_equipmentIdField.setBackground(SystemColor.control);
			_equipmentIdField.setDisabledTextColor(Color.black);
			_deviceNameField.setBackground(SystemColor.control);
			_deviceNameField.setDisabledTextColor(Color.black);
			_equipmentLocationField.setBackground(SystemColor.control);
			_equipmentLocationField.setDisabledTextColor(Color.black);
			if (!_isEventView) {
				_picOnePathField.setBackground(SystemColor.control);
				_picOnePathField.setDisabledTextColor(Color.black);
				_picTwoPathField.setBackground(SystemColor.control);
				_picTwoPathField.setDisabledTextColor(Color.black);
			}
		}
	}
	
	public void setEnabled(boolean aFlag) {	
		_assignManuallyCB.setEnabled(aFlag);
		_deviceNameField.setEnabled(aFlag);
		_equipmentIdField.setEnabled(aFlag);
		_equipmentLocationField.setEnabled(aFlag);
		if (!_isEventView) {
			_picOnePathField.setEnabled(aFlag);
			_picTwoPathField.setEnabled(aFlag);
			_pic1Button.setEnabled(aFlag && _assignManually);
			_pic2Button.setEnabled(aFlag && _assignManually);
		}
		if (!aFlag) {
			_equipmentIdField.setBackground(SystemColor.control);
			_equipmentIdField.setDisabledTextColor(Color.black);
			_deviceNameField.setBackground(SystemColor.control);
			_deviceNameField.setDisabledTextColor(Color.black);
			_equipmentLocationField.setBackground(SystemColor.control);
			_equipmentLocationField.setDisabledTextColor(Color.black);
			if (!_isEventView) {
				_picOnePathField.setBackground(SystemColor.control);
				_picOnePathField.setDisabledTextColor(Color.black);
				_picTwoPathField.setBackground(SystemColor.control);
				_picTwoPathField.setDisabledTextColor(Color.black);
			}
		} else {
			_equipmentIdField.setBackground(SystemColor.text);
			_equipmentIdField.setDisabledTextColor(Color.black);
			_deviceNameField.setBackground(SystemColor.text);
			_deviceNameField.setDisabledTextColor(Color.black);
			_equipmentLocationField.setBackground(SystemColor.text);
			_equipmentLocationField.setDisabledTextColor(Color.black);
			if (!_isEventView) {
				_picOnePathField.setBackground(SystemColor.text);
				_picOnePathField.setDisabledTextColor(Color.black);
				_picTwoPathField.setBackground(SystemColor.text);
				_picTwoPathField.setDisabledTextColor(Color.black);
			}
		}
	}
	
	/**
	 * Add the proper key listeners to any controlls that require
	 * the pg dirty flag to be set when events occur on them
	 * (i.e. text typed into the name field)
	 */
	public void setupDirtyFlagListeners() {
		DiagnosticsChangedFlag flag = DiagnosticsChangedFlag.instance();
		
		_deviceNameField.addKeyListener(flag);
		_equipmentIdField.addKeyListener(flag);
		_assignManuallyCB.addActionListener(flag);
		_equipmentLocationField.addKeyListener(flag);
		if (!_isEventView) {
			_picOnePathField.addKeyListener(flag);
			_picTwoPathField.addKeyListener(flag);
		}
	}
	
	/**
	 * @return the containing parent view
	 */
	public DiagnosticEditorDetailView getParentView() {
		return _parentView;
	}
	
	/**
	 * @return true if values are assigned manually
	 */
	public boolean areValuesAssignedManually() {
		return _assignManually;
	}
	
	/**
	 * @param deviceName textfield value
	 */
	public void setDeviceName(String deviceName) {
		_deviceNameField.setText(deviceName);
	}
	
	/**
	 * @return device name text field value
	 */
	public String getDeviceName() {
		return _deviceNameField.getText();
	}
	
	/**
	 * @param equipId field value
	 */
	public void setEquipmentId(String equipId) {
		_equipmentIdField.setText(equipId);
	}
	
	/**
	 * @return text field value
	 */
	public String getEquipmentId() {
		return _equipmentIdField.getText();
	}

	/**
	 * @return text field value
	 */
	public String getEquipmentDesc() {
		return _equipmentLocationField.getText();
	}
	
	/**
	 * @return text field value
	 */
	public String getPicOnePath() {
		return _picOnePathField.getText();
	}

	/**
	 * @return text field value
	 */
	public String getPicTwoPath() {
		return _picTwoPathField.getText();
	}

	/**
	 * @param equipmentDesc text field value
	 */
	public void setEquipmentDesc(String equipmentDesc) {
		_equipmentLocationField.setText(equipmentDesc);
	}
	
	/**
	 * @param picOnePath text field value
	 */
	public void setPicOnePath(String picOnePath) {
		_picOnePathField.setText(picOnePath);
	}

	/**
	 * @param picTwoPath text field value
	 */
	public void setPicTwoPath(String picTwoPath) {
		_picTwoPathField.setText(picTwoPath);
	}

	/**
	 * Change the border of the text field we are looking at
	 * @param aJTextField field to operate on
	 * @param aFlag true for a red border
	 */
	public void setTextFieldBorder(JComponent aJTextField, boolean aFlag) {
		Border besofied = null;
		if (aFlag){		// true = invalid -> make red Border 
			besofied = 	BorderFactory.createCompoundBorder(BasicBorders.getTextFieldBorder(), 
												 BorderFactory.createLineBorder(Color.RED,1));
		}else {
			besofied = 	BasicBorders.getTextFieldBorder();
		}
		aJTextField.setBorder(besofied);
	}
	
	/**
	 * Verifies images inserted into the picture 1 and picture 2 text fields.
	 * This should have the exact file name inputted, but if this is not obvious
	 * it does handle the case where only the first characters are provided.
	 * @param source Component event came from
	 * @param exactMatch if true, full string must be provided, otherwise just 
	 * 			the first characters
	 */
	public void verifyInput (Object source, boolean exactMatch) {
		Pilz_TextField textField = (Pilz_TextField)source;
		String text = textField.getText().trim().toLowerCase();
		boolean erroneousInput = true;
		//If we get a legit image, we'll exit early
		erroneousInput:
	    do {
	    	//empty text and placeholders count as valid
	    	if (text.trim().length() != 0 && 
	    			(text.indexOf(ResUtils.getResString("MBS_TYPE_IMAGE1_PLACEHOLDER").toLowerCase()) != 0) && //$NON-NLS-1$
	    			(text.indexOf(ResUtils.getResString("MBS_TYPE_IMAGE2_PLACEHOLDER").toLowerCase()) != 0) && //$NON-NLS-1$
	    			(text.indexOf(ResUtils.getResString("USER_TYPE_IMAGE1_PLACEHOLDER").toLowerCase()) != 0) && //$NON-NLS-1$
	    			(text.indexOf(ResUtils.getResString("USER_TYPE_IMAGE2_PLACEHOLDER").toLowerCase()) != 0)) { //$NON-NLS-1$
	    		File imageDir = new File(Application.instance().getProject().GetPath() + File.separator + "Images"); //$NON-NLS-1$
	    		if(!imageDir.exists()) break erroneousInput;
	    		String[] names = imageDir.list();
	    		if(names.length<=0) break erroneousInput;
	    		for(int i=0;i<names.length;i++){
	    			String checkname = names[i].toLowerCase();
	    			if (exactMatch) {
		    			if(checkname.equalsIgnoreCase(text)){
		    				setTextFieldBorder(textField, false);
		    				erroneousInput = false;
		    				break erroneousInput;
		    			}
	    			}
	    			else {
	    				if(checkname.indexOf(text) == 0){
		    				//change border
		    				setTextFieldBorder(textField, false);
		    				erroneousInput = false;
		    				break erroneousInput;
		    			}
	    			}
	    		}
	    	} else {
	  	      setTextFieldBorder(textField, false);
	    	  erroneousInput = false;
	    	  break erroneousInput;
	    	}
    	  } while(false);
    	  
    	  if (erroneousInput)  { //show mark
    		  setTextFieldBorder(textField, true);
    	  }
	}
	
	/**
	 * KeyListener for the images text field and focus lost listener
	 */
	protected class ImagesInputListener extends KeyAdapter implements FocusListener {
		/** @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent) */ 
	    public void keyReleased (KeyEvent e) {
	    	//while typing, a matching prefix is enough
	      verifyInput(e.getSource(), false);
	    }
	    
	    public void focusGained(FocusEvent e) {}
	    
	    public void focusLost(FocusEvent e) {
	    	//if it gets out of focus, the user's typed something in
	    	verifyInput(e.getSource(), true);
	    }
	}
	
	/**
	 * Action listener for the both image buttons, brings up the
	 * filechooser
	 */
	private class ButtonActListener implements ActionListener{
	    public void actionPerformed (ActionEvent e) {
	      // run the file chooser on the worker thread
	    	ThreadHelper th = new ThreadHelper(this, e);
	    	WorkerThread.getSoleInstance().addCommand(th);	      
	    }
	    
	    public void actionPerformedInThread (ActionEvent e) {
	    	IPssProject project = Application.instance().getProject();
	    	
	    	File imageFolder =  new File(project.GetPath() + File.separator + "Images"); //$NON-NLS-1$
	    	if(!imageFolder.exists()){
	    		Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(), 
	    											ResUtils.getResString("PG_DIAGTABLE_IMAGE_ERROR"), //$NON-NLS-1$
	    											((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), 
	    											JOptionPane.ERROR_MESSAGE);
	    		System.out.println(" :" + project.GetPath() + File.separator + "Images"); //$NON-NLS-1$ //$NON-NLS-2$
	        	return;
	        }
	    	
	    	PilzNativeFileChooser fc =
	            new PilzNativeFileChooser(2, 
	                                  project.GetPath() + File.separator + "Images"); //$NON-NLS-1$
	    	
	        fc.setDirectory(project.GetPath() + File.separator + "Images"); //$NON-NLS-1$
	        fc.setFilter(ResUtils.getResString("FILEFILTER_DESC_DIAG_IMPORT_IMAGES") + "\u0000*." //$NON-NLS-1$
	        		+ ResUtils.getResString("FILEFILTER_EXT_DIAG_IMPORT_IMAGES") + "\u0000" //$NON-NLS-1$
	        		+ ResUtils.getResString("FILEFILTER_DESC_JPEG") + "\u0000*." //$NON-NLS-1$
	        		+ ResUtils.getResString("FILEFILTER_EXT_JPEG") + "\u0000" //$NON-NLS-1$
	        		+ ResUtils.getResString("FILEFILTER_DESC_PNG") + "\u0000*." //$NON-NLS-1$
	        		+ ResUtils.getResString("FILEFILTER_EXT_PNG") + "\u0000" //$NON-NLS-1$
	        		+ ResUtils.getResString("FILEFILTER_DESC_BMP") + "\u0000*." //$NON-NLS-1$
	        		+ ResUtils.getResString("FILEFILTER_EXT_BMP") + "\u0000"); //$NON-NLS-1$
	        int returnVal = fc.showDialog(((PGMainFrame)PGMainFrame.instance()).getWindowHandle());

	           if (returnVal == PilzNativeFileChooser.APPROVE_OPTION) {
	                String fileName = fc.getSelectedFile().getName();
	                File file = fc.getSelectedFile();
	                
	                
	                if (fileName != null) {
	                        if (!file.getAbsolutePath().equals(project.GetPath() + File.separator + ("Images") + File.separator + fileName)){ //$NON-NLS-1$
	                        	Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(), 
	                        										ResUtils.getResString("PG_DIAGTABLE_IMAGE_DIRECTORY_ERROR"), //$NON-NLS-1$
	                        										((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), 
	                        										JOptionPane.ERROR_MESSAGE);
	                                return;
	                        }
	                        else{
	                                if (e.getActionCommand() == PIC1_COMMAND) {
	                                	if (!_isEventView) {
	                                		_picOnePathField.setText(fileName);
	                                	}
	                                }
	                                else {
	                                	if (!_isEventView) {
	                                		_picTwoPathField.setText(fileName);
	                                	}
	                                }
	                            	DiagnosticsChangedFlag.setDirtyFlagStatus(true);

	                                
	                        }
	                }
	                           
	    	   }
	        } 
	}
	
	/**
	 * Action listener for the Assign Manually checkbox
	 */
	public class AssignAtRuntimeCheckboxListener implements ActionListener {
		/** {@inheritDoc} */
	    public void actionPerformed (ActionEvent e) {
	      if (e.getSource().equals(_assignManuallyCB)) {
	        JCheckBox cb = (JCheckBox)e.getSource();
	        setAssignValuesManually(cb.isSelected());
	      }
	    }
	}
	
	
	/**
	 * Worker command that lets the user pick the image file to use
	 */
	private class ThreadHelper implements ICommand {
	    ActionEvent _event = null;
	    ButtonActListener _invoker = null;
	    
	    ThreadHelper (ButtonActListener invoker, ActionEvent event){
	      _event = event;
	      _invoker = invoker;
	    }

	    /** { @inheritDoc} */
	    public void execute() {
	      _invoker.actionPerformedInThread(_event);
	    }

	}
}
