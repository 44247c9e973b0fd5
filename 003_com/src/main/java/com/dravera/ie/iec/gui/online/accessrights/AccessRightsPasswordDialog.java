package com.dravera.ie.iec.gui.online.accessrights;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_PasswordField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JPanel;

import layout.TableLayout;

public class AccessRightsPasswordDialog extends BaseDialog
{
      /**
       * The main panel on which to lay all other panels.
       */
      private JPanel _mainPane; 
      
      /**
       * Password field.
       */
      protected Pilz_PasswordField _passwordField; 

      /**
       * User cancel marker.
       */
      private boolean _isCancelled=false;
      
      /**
       * CRC of the password the entered text is checked against.
       */
      private int _accessPassword;      
          
      /**
       * Used to denote whether first time download or not.
       */
      private boolean _firstDownload=false;
      
      /**
       * Spacing between related components.
       */
      protected final static Dimension RELATED_COMPONENT_DIMENSION = new Dimension(6, 6);

      /**
       * Spacer between related components.
       */
      protected final static Box.Filler RELATED_COMPONENT_SPACER =
            new Box.Filler(RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION,
                  RELATED_COMPONENT_DIMENSION);      
      
      /**
       * Constructor.
       * @param firstDownload
       */
      public AccessRightsPasswordDialog(boolean firstDownload)
      {
            super((PGMainFrame) PGMainFrame.instance(), 
                  ResUtils.getResString("ACCESS_RIGHTS_ENTER_PASS"), (short) 0,
                  true,ResUtils.getNonResStr("HELPTAG_DIA_ACCESS_RIGHTS_PASS_DLG"),
                  ResUtils.getHelpLocation()
                   );

            this._firstDownload=firstDownload;
            setupInputPane();
            setResizable(false);
      }
      
      
      /**
       * Set up input pane.
       */
      protected void setupInputPane()
      {
            //Area with label and password field
            JPanel bottomPanel=createBottomPanel();
            JPanel msgPane =createMessagePane();
            
            double[][] sizeBottom =
                  { { TableLayout.FILL },
                  { TableLayout.PREFERRED, 12., TableLayout.PREFERRED }};
            
            _mainPane.setLayout(new TableLayout(sizeBottom));
            _mainPane.add(msgPane,"0,0");
            _mainPane.add(bottomPanel,"0,2");
            pack();
      }
      
      /**
       * Message depends on first download and online state.
       */
      protected JPanel createMessagePane()
      {
            String message="";
            if(_firstDownload)
            {
                  message += ResUtils.getResString("ACCESS_RIGHTS_DLG_TEXT_FIRST_DOWNLOAD")+"\n";
            }
            
            if(AppOperationMode.online.getState())
            {
                  message+= ResUtils.getResString("ACCESS_RIGHTS_DLG_TEXT_ONLINE_REQUEST_PASS");
            }         
            else
            {
                  message+= ResUtils.getResString("ACCESS_RIGHTS_DLG_TEXT_REQUEST_PASS");
            }
            
            
            String msg[] = StringUtil.tokenize(message, "\n");
            
            Vector lines = new Vector(msg.length);
            
            for(int i = 0; i < msg.length; i++)
                  lines.add(msg[i]);
            return DlgUtil.getLayedOutMessagePane(lines);            
      }
      
      /**
       * @return Component 
       */
      public Component createInputPane()
      {
            _mainPane =  new JPanel();
            return _mainPane;
      }

      
      /**
       * @return pane
       */
      protected JPanel createBottomPanel()
      {
            JPanel pane = new JPanel();            
            
            Pilz_Label passwordPrompt = new Pilz_Label(
                  ResUtils.getResString("ACCESS_RIGHTS_PROJECT_PASSWORD_LABEL"));
            
            _passwordField= new Pilz_PasswordField(20,"","");
                
            
            // Labels have no time for borders, they stand leaning against the
            // sunny walls of their designated control.
            double b_border = TableLayout.PREFERRED;
                
            // The column widths for the panel's table layout.
            double b_cols[]={b_border, RELATED_COMPONENT_DIMENSION.height,b_border};
            
            // The row heights for the panel's table layout.
            double b_rows[]={b_border, b_border, b_border,
                             RELATED_COMPONENT_DIMENSION.height,b_border};
                
            pane.setLayout(new TableLayout(new double[][]{b_cols,b_rows}));
                
            pane.add(passwordPrompt, "0, 4");
            pane.add(_passwordField, "2, 4");    
        
            return pane;
      }    
         
 
      /**
       * Getter for whether user cancelled or not.
       * @return boolean true if user cancelled.
       */
      public boolean isCancelled()
      {
            return _isCancelled;
      }
      
      /**
       * User on cancel validation
       * @param evt
       * @see com.dravera.ie.swing.gui.BaseDialog#processWindowEvent(java.awt.event.WindowEvent)
       */
      protected void processWindowEvent(WindowEvent evt)
      {
            if (evt.getID() == WindowEvent.WINDOW_CLOSING)
            {
                  processCancelAction();
                  super.processWindowEvent(evt);
            }
      }   

      /**
       * User on OK validation.
       * @see com.dravera.ie.swing.gui.BaseDialog#processOKAction()
       */
      public void processOKAction()
      {
            // valid?      
            String s=_passwordField.getPasswordText();
           
            if( s!= null && s.length() > 0)
            {
                  if(Application.instance().getProject().GetCrcFromString(s)==_accessPassword)
                  {
                        super.processOKAction();
                        setVisible(false);
                        dispose();
                  }
                  else
                  {
                        ValidationSupport valSupport = new ValidationSupport();
                        valSupport.showMessage(ResUtils.getResString("CONNECTION_PASS_DLG_WRONG_PASSWORD"),3);
                        _passwordField.setText("");
                        _passwordField.setCaretPosition(0);
                        _passwordField.requestFocusInWindow();
                        
                  }
            }
            else{
                  ValidationSupport valSupport = new ValidationSupport();
                  valSupport.showMessage(ResUtils.getResString("CONNECTION_PASS_DLG_WRONG_PASSWORD"),3);
                  _passwordField.setText("");
                  _passwordField.setCaretPosition(0);
                  _passwordField.requestFocusInWindow();
            }
            
    }
      
      
      /**
       * User on cancel action.
       *
       * @see com.dravera.ie.swing.gui.BaseDialog#processCancelAction()
       */
      public void processCancelAction()
      {
            _isCancelled=true;
            super.processCancelAction();
            setVisible(false);
            dispose();
      }


      /**
       * Sets the password CRC to check the entered password against.
       * @param accessPassword
       */
      public void setAccessPassword(int accessPassword)
      {
            this._accessPassword = accessPassword;
      }
      
}
