package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import layout.TableLayout;

/**
 * Name warning dialog for the scope and responsibility tables, which can be
 * hidden for the rest of the session.
 */

public class NameWarningDialog extends BaseDialog {

  // Panels
  private JPanel _mainPane;

  // Buttons
  private JCheckBox _hideDialogCheckBox = null;

  // Defines the corresponding dialog
  private int _diagType;

  // Flags set by the "do not show again" check box
  private static boolean doNotShowForScope = false;

  /**
   * The flags are static, so the choice lasts across dialog instances until resetShowStatus clears
   * it.
   */
  private static boolean doNotShowForResponsibility = false;

  public static final int scopeDialog = 0;

  public static final int responsibilityDialog = 1;

  // ---------------------------------------------------------------------------

  public NameWarningDialog ( String title, int diagType ) {

    super ( (PGMainFrame) PGMainFrame.instance(), title, 
        (short) 4, false, null, null);

    this._diagType = diagType;
    setResizable ( false );
    // The size must be set before center(), because centering reads getSize().
    setSize ( 368, 185 );

    // position the dialogs centered to the screen
    center();
    // setupPane lays out _mainPane, which is created in createInputPane.
    setupPane();

  }


  /**
   * Checks the corresponding Variable wih an bollean Value if the Dialog
   * should be shown again.
   * 
   * @param diagType
   *          Defines for wich dialog the value should be checked.
   * @return boolean Return the value for diagType
   */

  static public boolean shouldHideDialog(int diagType) {

    boolean doNotShowDialog;

    switch (diagType){

      case ( scopeDialog ):
        doNotShowDialog = doNotShowForScope;
        break;

      case ( responsibilityDialog ):
        doNotShowDialog = doNotShowForResponsibility;
        break;

      // Unknown dialog types count as hidden, so they are never shown.
      default:
        doNotShowDialog = true;

    }

    return doNotShowDialog;

  }


  /**
   * Creates the Input Pane
   */

  public Component createInputPane () {

    _mainPane = new JPanel ();
    return _mainPane;
  }


  /**
   * Sets up the Input Pane
   */

  private void setupPane () {

    JPanel panel = createMessagePanel();

    // Set up the String, that is shown as the text of the JCheckBox
    Vector breaks = null;
    StringBuffer doNotShowAgainInSession = new StringBuffer();

    String noShowInSessionKey = "DO_NOT_SHOW_DIALOG_AGAIN_IN_SESSION";
    // The resource text is split at newlines, and each line becomes an HTML paragraph. For
    // example, "a\nb" becomes "<html>a<p>b<p></html>".
    breaks = getTokenizedResource(ResUtils.getResString(noShowInSessionKey));

    doNotShowAgainInSession.append("<html>");

    for (int i = 0; i < breaks.size(); i++) {

      String tempStr = (String)breaks.get(i);
      doNotShowAgainInSession.append(tempStr + "<p>");

    }

    doNotShowAgainInSession.append("</html>");

    _hideDialogCheckBox = new JCheckBox(doNotShowAgainInSession.toString());

    // Layout
    double[][] sizes = { { -1.0 }, { -2.0, 12.0, -2.0 } };

    // TableLayout with one column that fills the width. The rows are preferred size, a 12-pixel
    // gap, and preferred size.
    _mainPane.setLayout(new TableLayout(sizes));
    _mainPane.add(panel, "0,0");
    // The check box goes in row 2, below the gap.
    _mainPane.add(_hideDialogCheckBox, "0,2");

  }


  /**
   * Creates the Panel, which contains the Warning Message.
   * 
   * @return object
   */

  private JPanel createMessagePanel () {
    return ( com.dravera.ie.iec.gui.common.util.DlgUtil.getLayedOutMessagePane ( getTokenizedResource (
        ResUtils.getResString ( "NAME_WARNING_DIALOG_MESSAGE" ) ) ) );
  }


  /**
   * Tokenizes the String messages.
   * 
   * @param str
   *          The Message to be tokenized.
   * 
   * @return vResource
   */

  private static Vector getTokenizedResource(String str) {

    String[] result = StringUtil.tokenize(str, "\n");
    Vector vResource = new Vector(result.length);
    for (int i = 0; i < result.length; i++)
      vResource.add(result[i]);
    return vResource;

  }


  /**
   * processes the ok action triggered by the ok button
   */

  public void processOKAction () {

    // Both branches write the flag, so unticking the box on a later dialog makes it show again.
    // Other dialog types change nothing.
    if (_hideDialogCheckBox.isSelected()) {
      switch (_diagType) {

        case ( scopeDialog ):
          doNotShowForScope = true;
          break;

        case ( responsibilityDialog ):
          doNotShowForResponsibility = true;
          break;

      }

    }
    else {
      switch (_diagType) {

        case ( scopeDialog ):
          doNotShowForScope = false;
          break;

        case ( responsibilityDialog ):
          doNotShowForResponsibility = false;
          break;
      }
    }

    // The flags change only on OK, before the dialog is disposed.
    super.dispose();

  }


  /**
   * centers the Dialog according to the screen size
   */

  private void center () {
    // Center the dialog
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Splits the free screen space evenly. For example, a width of 1280 - 368 = 912 gives x = 456.
    this.setLocation( (screenSize.width - getSize().width) / 2,
        (screenSize.height - getSize().height) / 2);
  }


  /**
   * Resets the (member) variables of the dialog to default value.
   */

  public static void resetShowStatus(){

    // After this, both dialogs show again.
    doNotShowForScope = false;
    doNotShowForResponsibility = false;

  }

}
