/*
 * Lets the user choose between failsafe and standard mode with two grouped radio buttons, and
 * reports the choice to an IUserSelectionMode observer as a short state: 1 for failsafe, 2 for
 * standard, 3 for cancel. setObserver must run before any button click, cancel or window close,
 * because those paths call the observer without a null check. createInputPane builds the controls
 * through createControls, which also registers the closing listener. OK only disposes the dialog,
 * so the observer keeps the last state it was sent.
 */
package com.dravera.ie.iec.gui.online.common.uploaddownload;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class UserSelectionModeDialog extends BaseDialog implements ActionListener
{
  
      
  //  constructor
  public UserSelectionModeDialog(Frame parent, String title, boolean modal, String strHelpTag, String strHelpLocation)
  {
  	// The dialog is always modal and always uses the fixed help tag and the shared help location.
  	super(parent, title, true,PilzResourceManager.instance().getResourceString("HELPTAG_DIA_DLLINKMODE"), ResUtils.getHelpLocation());   
  }
      
         
  protected Border getBorder()
  {  
    // The titled border is built once on first use, and the same instance is returned on later
    // calls.
    if(_border == null)
    {
      _border = BorderFactory.createTitledBorder(getResString("PG_MODE_SELECTION"));
    }
  
    return _border;
  }

  protected Component createControls()
  {
  	// Add the listener to the window
    // This is used to report a cancel on window close
    this.addWindowListener(new WindowListener());     
    
    JPanel controls = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    controls.setBorder(getBorder());
    ButtonGroup scanMode = new ButtonGroup();
           
    // Failsafe goes in column 0 and standard in column 1 of row 0, with equal weight so the two
    // buttons share the width.
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0.1;
    constraints.insets = new java.awt.Insets(5,5,5,5);
    constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraints.anchor = java.awt.GridBagConstraints.CENTER;
    
    
    Pilz_JRadioButton failsafe = new Pilz_JRadioButton(getResString("PG_MODE_FAILSAFE"),"","");
    failsafe.setActionCommand("FS");
    controls.add(failsafe, constraints);
    
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.weightx = 0.1;
    constraints.insets = new java.awt.Insets(5,5,5,5);
    constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    constraints.anchor = java.awt.GridBagConstraints.CENTER;
    
    Pilz_JRadioButton standard = new Pilz_JRadioButton(getResString("PG_MODE_STANDARD"),"","");
    standard.setActionCommand("ST");
    controls.add(standard, constraints);

    // The group lets only one of the two buttons be selected at a time.
    scanMode.add(failsafe);
    scanMode.add(standard);
    
    // Failsafe starts selected, which matches the state 1 that setObserver sends.
    failsafe.setSelected(true);
    failsafe.addActionListener(this);
    standard.addActionListener(this);
                
    return controls;
  }
    
  public void setObserver(IUserSelectionMode observer)
  {
    this._observer = observer;
    // Sends 1 at once, so the observer starts on failsafe, the preselected button, before the user
    // clicks anything.
    getObserver().setState((short)1);
  }
    
  public Component createInputPane()
  {
    JPanel input = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
           
    input.add(createControls());
    
    return input;
  }	
    
  protected void cleanup()
  {	
    dispose();
  }	
    
  public void processOKAction()
  {
    cleanup();
  }	
    
  public void processCancelAction()
  {		
    // Cancel reports state 3 before the dialog is disposed.
    getObserver().setState((short)3);
    cleanup();
  }
    
  private IUserSelectionMode getObserver()
  {
    return this._observer;
  }
    
  private static String getResString(String strDialogName)
  {
    return PilzResourceManager.instance().getResourceString(strDialogName);
  }	
    
  private static String getNonResStr(String strDialogName)
  {
    return PilzResourceManager.instance().getResourceString(strDialogName, false);
  }
  
  public void actionPerformed(ActionEvent e)
  {
  	// The action commands set in createControls map to states: "FS" gives 1 and "ST" gives 2.
  	// Clicking a button that is already selected sends its state again.
  	if(e.getActionCommand().equals("FS"))
  	{
  	  getObserver().setState((short)1);
  	}
  	if(e.getActionCommand().endsWith("ST"))
  	{
  	  getObserver().setState((short)2);
  	}
  }

  public String getResStr(String strRes)
  {
    String strResource = "";
    strResource = PilzResourceManager.instance().getResourceString(strRes,false);
  
    return strResource;
  }
  
  public void processHelpAction()
  {
    launchHelp();
  }

  /**
   *  Window listener to handle window closing events. On window
   *  close the observer is told that the selection was cancelled.
   */
  public class WindowListener extends java.awt.event.WindowAdapter
  {
    public void windowClosing(java.awt.event.WindowEvent e)
    {
      getObserver().setState((short)3);
    }
  }

  
  private IUserSelectionMode _observer;
  private Border _border = null;
}
