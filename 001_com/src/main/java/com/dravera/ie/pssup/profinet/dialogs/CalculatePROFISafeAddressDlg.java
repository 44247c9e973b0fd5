package com.dravera.ie.pssup.profinet.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import images.ImageGetter;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This dialog is used for the Calculate PROFISafe Diagnostics address menu item
 * option.
 */
public class CalculatePROFISafeAddressDlg extends BaseDialog implements HelpListener, PaintListener, VerifyListener
{
   private Text _decimalAddr;
   private Text _binaryAddr;
   private Label _imageLbl;

   /**
    * Constructor
    * 
    * @param parent
    */
   public CalculatePROFISafeAddressDlg(Shell parent)
   {
      // open() is called at the end of the constructor, after the button texts, help location and
      // font are set, so the dialog appears fully configured.
      super(parent, 43104, PilzResourceManager.instance().getResourceString("CALC_PROFISAFE_ADDR_DLG_TITLE"), (short) 0, true, "", "");

      _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_CALC_PROFISAFE_ADDR_DIAG_CONFIG", false);
      _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_CALC_PROFISAFE_ADDR_DIAG_CONFIG", false);

      _okButton.setText(PilzResourceManager.instance().getResourceString("CALC_PROFISAFE_ADDR_DLG_CALCULATE_BTN"));
      _cancelButton.setText(PilzResourceManager.instance().getResourceString("CALC_PROFISAFE_ADDR_DLG_CLOSE_BTN"));

      _dialog.setFont(IPSSUP.PSSU_FONT);

      // Opening the dialog is the last step, so it is only shown once configuration is complete.
      open();
   }

   /**
    * Help requested event handler
    */
   public void helpRequested(HelpEvent e)
   {
      processHelpAction();
   }

   /**
    * Override of method in BaseDialog.java
    */
   @Override
   public Composite createInputPane()
   {
      // main layout
      Composite panel = new Composite(_dialog, SWT.NONE);
      GridLayout gridLayout = new GridLayout();
      panel.setLayout(gridLayout);

      GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
      data.grabExcessHorizontalSpace = true;
      panel.setLayoutData(data);

      // product control layout
      GridLayout panelLayout = new GridLayout();
      // This second layout replaces the one set above, so only these spacing, margin and
      // two-column settings take effect.
      panel.setLayout(panelLayout);
      panelLayout.horizontalSpacing = 6;
      panelLayout.verticalSpacing = 12;
      panelLayout.marginHeight = 12;
      panelLayout.marginWidth = 12;
      panelLayout.numColumns = 2;

      // Label for Decimal address
      Label decimalLabel = new Label(panel, SWT.NONE);
      decimalLabel.setFont(IPSSUP.PSSU_FONT);
      decimalLabel.setText(PilzResourceManager.instance().getResourceString("CALC_PROFISAFE_ADDR_DLG_ADDR_DECIMAL_LBL"));

      PilzText decimalText = new PilzText(getShell(), panel, SWT.BORDER, "", "");
      _decimalAddr = (Text) decimalText.getControl();
      _decimalAddr.setFont(IPSSUP.PSSU_FONT);
      data = new GridData();
      data.grabExcessHorizontalSpace = true;
      data.widthHint = 100;
      _decimalAddr.setLayoutData(data);
      _decimalAddr.addVerifyListener(this);
      // Three digits allow up to 999, so values from 512 to 999 still reach the range check in
      // processOKAction.
      _decimalAddr.setTextLimit(3);

      // Label for Binary address
      Label binaryLabel = new Label(panel, SWT.NONE);
      binaryLabel.setFont(IPSSUP.PSSU_FONT);
      binaryLabel.setText(PilzResourceManager.instance().getResourceString("CALC_PROFISAFE_ADDR_DLG_ADDR_BINARY_LBL"));

      PilzText binaryText = new PilzText(getShell(), panel, SWT.BORDER, "", "");
      _binaryAddr = (Text) binaryText.getControl();
      _binaryAddr.setFont(IPSSUP.PSSU_FONT);
      data = new GridData();
      data.grabExcessHorizontalSpace = true;
      data.widthHint = 100;
      _binaryAddr.setLayoutData(data);
      // The binary field is output only and is filled by processOKAction and paintControl.
      _binaryAddr.setEditable(false);

      InputStream stream = ImageGetter.class.getResourceAsStream("dipswitch.PNG");

      // This image is released in dispose().
      Image image = new Image(getShell().getDisplay(), stream);
      try
      {
         stream.close();
      }
      catch (IOException e)
      {
         // The image is already loaded, so a failure to close the stream is ignored.
      }

      _imageLbl = new Label(panel, SWT.BORDER);
      _imageLbl.setImage(image);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.grabExcessHorizontalSpace = false;
      // The image spans both columns beneath the two label and field rows.
      data.horizontalSpan = 2;
      _imageLbl.setLayoutData(data);
      // The switch positions are painted over the image on every paint of this label.
      _imageLbl.addPaintListener(this);

      return panel;
   }

   /**
    * Set the layout data for the table buttons
    */
   protected void setTableButtonLayoutData(Button button)
   {
      RowData data = new RowData();
      data.height = 23;

      int width = 75;
      // The button is at least 75 pixels wide, or wider if its text needs more room.
      data.width = Math.max(width, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);

      button.setLayoutData(data);
   }

   /**
    * In this case cancel is processed as a close
    */
   @Override
   public void processCancelAction()
   {
      // Cancel acts as Close and disposes the dialog and its resources.
      dispose();
   }

   /**
    * Dispose the objects created in this dialog
    */
   public void dispose()
   {
      // The image is fetched before the label is disposed, and it is disposed explicitly because
      // setImage on a label does not dispose it.
      Image image = _imageLbl.getImage();

      image.dispose();
      _imageLbl.dispose();
      _binaryAddr.dispose();
      _decimalAddr.dispose();

      image = null;
      _imageLbl = null;
      _binaryAddr = null;
      _decimalAddr = null;

      getShell().dispose();
   }

   /**
    * Process the help action
    */
   @Override
   public void processHelpAction()
   {
      PilzHelp testHelp = new PilzHelp(_helpLocation);
      testHelp.showHelpTopic(_helpTag);
   }

   /**
    * Process the OK action - Convert the supplied address to binary for use on
    * hardware device
    */
   @Override
   public void processOKAction()
   {
      // get the text in the decimal address text field
      String decText = _decimalAddr.getText();

      if (decText.length() > 0)
      {
         // try getting the integer value of the text - catch error
         int decTextInt = -1;

         try
         {
            decTextInt = Integer.parseInt(decText);
         }
         catch (Exception e)
         {
            // -1 marks text that could not be parsed. It falls outside 0..511 and is handled by
            // the warning branch.
            decTextInt = -1;
         }

         // check the value fits into the 9-bit address range
         if ((decTextInt >= 0) && (decTextInt <= 511))
         {
            String binary = Integer.toBinaryString(decTextInt);

            _binaryAddr.setText(binary);
         }
         else
         {
            MessageBox msg = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);

            msg.setMessage(PilzResourceManager.instance().getResourceString("CALC_PROFISAFE_ADDR_DLG_INVALID_DECIMAL_MSG"));
            msg.setText(MainController.getDialogTitle());
            msg.open();

            _binaryAddr.setText("");
            _decimalAddr.selectAll();
            _decimalAddr.setFocus();
         }

         // Redrawing repaints the switch image from the binary field's new content, whether a
         // result or blank.
         _imageLbl.redraw();
      }
      else
      {
         MessageBox msg = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);

         msg.setMessage(PilzResourceManager.instance().getResourceString("CALC_PROFISAFE_ADDR_DLG_INVALID_DECIMAL_MSG"));
         msg.setText(MainController.getDialogTitle());
         msg.open();

         _binaryAddr.setText("");
         _decimalAddr.selectAll();
         _decimalAddr.setFocus();
         // With the binary field cleared, the repaint shows every switch at '0'.
         _imageLbl.redraw();
      }
   }

   /**
    * Re-display the image
    */
   public void paintControl(PaintEvent e)
   {
      int imgLen = _imageLbl.getBounds().width;

      // which background color to use to display the binary values pictorially
      GC gc = new GC(_imageLbl);
      gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));

      // get the binary value and if not the full 9-bits, then add leading zeros
      String text = _binaryAddr.getText();
      boolean isDecimalAddrEpty = _decimalAddr.getText().length() == 0;

      // Pad on the left to exactly nine characters so that charAt(i) below never runs past the
      // end. For example, 5 gives "101", which becomes "000000101". An empty field becomes
      // "000000000", so every switch is drawn at its '0' position.
      while (text.length() < 9)
      {
         String leadZero = "";

         leadZero += 0;
         leadZero += text;
         text = leadZero;
      }

      // The padded form is only written back when the binary field holds a result, so the binary field
      // shows all nine digits after a calculation and stays blank after an invalid or empty entry.
      if (!isDecimalAddrEpty && _binaryAddr.getText().length() > 0)
      {
         _binaryAddr.setText(text);
      }
      // display each bit by marking the '0' or '1' position of its switch
      int startX = (imgLen / 2) - 17;
      int startY = 28;

      for (int i = 0; i < 9; i++)
      {
         if (text.charAt(i) == '0')
         {
            gc.fillRectangle(startX, startY, 11, 11);
         }
         else
         {
            gc.fillRectangle((imgLen / 2) - 3, startY, 11, 11);
         }

         startY += 16;
      }

      gc.dispose();
   }

   /**
    * Verify the text in the decimal address field to ensure a valid decimal
    * value is entered
    */
   public void verifyText(VerifyEvent evt)
   {
      String string = evt.text;
      char[] chars = new char[string.length()];
      string.getChars(0, chars.length, chars, 0);

      for (int i = 0; i < chars.length; i++)
      {
         // Any character that is not a digit cancels the whole insertion, so a pasted "12a" is
         // rejected entirely. Deletions carry empty text and are always allowed.
         if (!('0' <= chars[i] && chars[i] <= '9'))
         {
            evt.doit = false;
            break;
         }
      }
   }
}
