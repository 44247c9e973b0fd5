/*
 * Modal dialog that lists the remedy steps for the error selected in the error stack table, headed
 * by a label naming the error number and class. createInputPane builds the model from
 * ErrorStackTable's selected row and places the label and table in a fixed layout;
 * createButtonPane adds OK and the inherited Help button. show fills in the label and selects the
 * first row before displaying. OK, Enter, Escape and cancel all just hide the dialog.
 */
package com.dravera.ie.iec.gui.online.errorstack;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import layout.TableLayout;

class RemedyInformationDialog extends BaseDialog 
{   
    private RemedyInformationTable _table;
    private RemedyInformationModel _model;
    private Pilz_JButton _okBtn ;
    private String _errorClass;
    private String _errorNumber;
    private Pilz_Label _tableLabel;
    
    
    public RemedyInformationDialog( String errorClass, String errorNumber) 
    {
        super((JFrame)PGMainFrame.instance(), ResUtils.getResString("REMEDY_INFORMATION_DIALOG_TITLE"), (short) 4, true, 
                ResUtils.getNonResStr("HELPTAG_DIA_REMEDY_INFORMATION"), ResUtils.getHelpLocation());
    
        // These are stored after the superclass constructor and are read only in show to build the
        // label text.
        _errorClass = errorClass;
        _errorNumber = errorNumber;
        
        setResizable( false);
        validate();
        pack();
         setLocationRelativeTo((JFrame)PGMainFrame.instance());
    }
    
    
    public java.awt.Component createInputPane()
    {
 
        // Columns are 12, 550 and 12 pixels and rows are 12, 12, 6, 200 and 12, so the label sits
        // in the 12-pixel row 1 and the scroll pane in the 200-pixel row 3, both 550 wide.
        double[][] size =
        {{12, 550.0, 12}, {12, 12,6,200.0,12} };
        JPanel inputPanel = new JPanel(new TableLayout(size));
        
        _tableLabel = new Pilz_Label( new String(), null, null);
        
        // The rows come from whichever error stack row is selected when the pane is built, not
        // from the constructor arguments.
        int nRowNum= ErrorStackTable.getSelectedRowNum();
        _model = new RemedyInformationModel( nRowNum);
        _table = new RemedyInformationTable(this, _model);
        JScrollPane scrollPane = new JScrollPane(_table); 
        scrollPane.getViewport().setBackground(Color.WHITE);
        scrollPane.getVerticalScrollBar().setFocusable(false);
        inputPanel.add(_tableLabel, "1,1");
        inputPanel.add(scrollPane, "1,3");
        return inputPanel;
    }
 
    protected javax.swing.JRootPane createRootPane()
    {
        KeyStroke stroke = KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0);
        JRootPane rootPane = new JRootPane();
        
        // Escape hides the dialog from any focused child, because the binding is on the root pane
        // with WHEN_IN_FOCUSED_WINDOW.
        rootPane.registerKeyboardAction(new EscapeAction(),
        stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        return rootPane;
    }  
    
    public java.awt.Component createButtonPane()
    {
        JRootPane rootPane = this.getRootPane();
        JPanel buttonPane = new JPanel();
        String btnOKText = PilzResourceManager.instance().getResourceString("OK", true);
        _okBtn = new Pilz_JButton(btnOKText,"","");
        _okBtn.addActionListener(new buttonOKActionListener());
        // Making OK the default button lets Enter close the dialog.
        rootPane.setDefaultButton(_okBtn);
   
        GridBagConstraints constraints;
        buttonPane.setLayout(new GridBagLayout());
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The empty label in column 0 is the only cell with weight, so it takes all extra width
        // and pushes OK and Help to the right edge.
        constraints.weightx = 0.1;
        buttonPane.add(new JLabel(""), constraints);
        constraints.gridx = 1;
        constraints.weightx = 0.0;
        constraints.insets = new Insets(0, 0, 0, 3);
        constraints.anchor = GridBagConstraints.WEST;
        buttonPane.add(_okBtn, constraints);
        constraints.gridx = 2;
        constraints.insets = new Insets(0, 3, 0, 0);
        buttonPane.add(btnHelp, constraints);
        
        return buttonPane;
    }
    
    public void show()
    {
        // The label text is built here, with the stored error number and class as message
        // arguments.
        String remedyHeader =  IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("REMEDY_INFORMATION_DIALOG_LABEL", new Object[]{_errorNumber, _errorClass});
        _tableLabel.setText( remedyHeader);
        // The first row is selected only when the remedy list is not empty.
        if( _table.getRowCount() > 0)
        {
            _table.setRowSelectionInterval(0,0);
        }
        super.show();
    }
    
    public void processOKAction()
    {
        setVisible(false);
    }
    
    public void enterActionPerformed()
    {
        processOKAction();
    }
    
    public void escapeActionPerformed()
    {
        processCancelAction();
    }

    public void processCancelAction()
    {
        setVisible(false);
    }
    public void processHelpAction()
    {
        launchHelp();
    }
     private class EscapeAction extends AbstractAction {
         public void actionPerformed(ActionEvent e) {
             setVisible(false);
         }
     }
     
    protected class buttonOKActionListener implements ActionListener
    { 
        public void actionPerformed(ActionEvent e) 
        {
            processOKAction();
        }
    } 
    
  
}
