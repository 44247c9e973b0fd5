/*
 * Builds the settings dialog for a forward/backward counter block and moves its values to and from
 * the block model. createTab1SubPanels lays out an automatic-reset checkbox and two digit-only
 * text fields, one for the start value and one for the event range. updateSubPanels fills these
 * widgets from the model, and getDataFromSubPanels checks the entries and writes them back. The
 * three methods share the widget fields, so createTab1SubPanels must run before the other two.
 * Checking stops at the first failure, shows a localized error on the main tab, and returns false.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.FwdBkwdCounterBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("nls")
public class GUIFwdBkwdCounterDialog extends AbstractTabbedBlockDialog {


  /**
   * Help tag that the constructor passes to the superclass.
   */
  public static final String HELP_TAG = "DIA_FWD_BKWD_COUNTER";

  /**
   * Five characters is enough for the largest allowed value, 65535.
   */
  private static final int LIMIT_FLD_LEN = 5;
  private Button _autoCheckB;
  private Text _rangeText;
  private Text _startText;


  /**
   * Only the title text and the model come from the caller; the style, flag, help tag and null
   * argument are fixed here.
   */
  public GUIFwdBkwdCounterDialog(final Shell parShell, final String funcDescription, final FwdBkwdCounterBlock model) {
    super(parShell, SWT.NONE, funcDescription, true, HELP_TAG, null, model);

  }

  /** Rejects any entered text that is not made of digits only. */
  final void verifyNumericText(final VerifyEvent event) {
    // The pattern also matches the empty string, so deletions, which carry empty event text, are
    // let through. A paste such as "12a" is rejected as a whole.
    final Pattern p = Pattern.compile("[0-9]*");
    final Matcher m = p.matcher(event.text);

    if(!m.matches()) {
      // Cancelling the event leaves the field's current text unchanged.
      event.doit = false;
    }
  }


  @Override
  public void updateSubPanels() {
    final FwdBkwdCounterBlock controller = (FwdBkwdCounterBlock) getController();

    _autoCheckB.setSelection(controller.isAutomaticReset());

    // A new block gets a range of 1 and a start of 0, the lowest values the range and start labels
    // allow.
    if(controller.isExistingBlock()) {
      _rangeText.setText(Integer.toString(controller.getLimitValue()));
      _startText.setText(Integer.toString(controller.getStartValue()));
    } else {
      _rangeText.setText(Integer.toString(1));
      _startText.setText(Integer.toString(0));
    }

    _startText.setFocus();
  }

  @Override
  public boolean getDataFromSubPanels() {
    final FwdBkwdCounterBlock controller = (FwdBkwdCounterBlock) getController();

    /**
     * Return true if the data was successfully retrieved, otherwise false
     */
    controller.setAutomaticReset(_autoCheckB.getSelection());

    int startValue = 0;
    int rangeValue = 0;

    // Check Start Value
    if(_startText.getText().length() == 0) {
      openTab(0);
      AppController.getInstance().openErrorDialog(
        MPNOZResourceManager.instance().getResourceString("FwdBkwdCounter_ERR_MSG_ENTER_START_VALUE"));
      _startText.setFocus();
      return false;
    } else {
      // The verify listener allows only digits and the field holds at most five of them, so
      // parseInt cannot fail here and the result is at most 99999. Whether a value above 65535 is
      // accepted is left to checkStartValue.
      startValue = Integer.parseInt(_startText.getText());
    }

    MessageFormat msgFormat = null;
    String[] subStr = null;
    if(!controller.checkStartValue(startValue)) {
      openTab(0);

      msgFormat =
        new MessageFormat(MPNOZResourceManager.instance().getResourceString(
          "FwdBkwdCounter_ERR_MSG_ENTER_START_VALUE_RANGE"));
      // The bounds 0 and 65535 fill the two placeholders of the localized range message.
      subStr = new String[2];
      subStr[0] = String.valueOf(0);
      subStr[1] = String.valueOf(65535);
      AppController.getInstance().openErrorDialog(msgFormat.format(subStr));

      _startText.setFocus();
      return false;
    }

    // Check Range Value
    if(_rangeText.getText().length() == 0) {
      openTab(0);
      AppController.getInstance().openErrorDialog(
        MPNOZResourceManager.instance().getResourceString("FwdBkwdCounter_ERR_MSG_ENTER_EVENTS"));
      _rangeText.setFocus();
      return false;
    } else {
      rangeValue = Integer.parseInt(_rangeText.getText());
    }
    // Same pattern as the start value, but the lower bound shown to the user is 1.
    if(!controller.checkRangeValue(rangeValue)) {

      openTab(0);

      msgFormat = new MessageFormat(MPNOZResourceManager.instance().getResourceString("INVALID_LIMIT_MSG"));
      subStr = new String[2];
      subStr[0] = String.valueOf(1);
      subStr[1] = String.valueOf(65535);
      AppController.getInstance().openErrorDialog(msgFormat.format(subStr));

      _rangeText.setFocus();
      return false;
    }

    // Check that Start is not greater than Range
    if(controller.isStartGreaterThanRange(startValue, rangeValue)) {
      openTab(0);

      AppController
          .getInstance()
          .openErrorDialog(
            MPNOZResourceManager.instance().getResourceString("FwdBkwdCounter_ERR_MSG_ENTER_START_VALUE_LESS_THAN_EVENTS"));
      _rangeText.setFocus();
      return false;
    }

    // This reads the flag just stored from the checkbox. On a block with three inputs, automatic
    // reset needs input index 2 to be free.
    if(controller.isAutomaticReset()) {
      if(controller.getNumInputs() == 3) {
        if(!controller.isInputFree(Integer.valueOf(2).byteValue())) {
          this.openTab(0);
          // Sets the model flag to the opposite of the checkbox, which here is false, undoing the
          // earlier store. The checkbox itself stays checked.
          controller.setAutomaticReset(!_autoCheckB.getSelection());
          final String msgStr = MPNOZResourceManager.instance().getResourceString("RESET_INPUT_ACTIVE_ERROR");
          AppController.getInstance().openErrorDialog(msgStr);
          return false;
        }

      }
    }

    // Reached only after every check has passed, so the model never receives an unchecked limit or
    // start value.
    controller.setLimitValue(rangeValue);
    controller.setStartValue(startValue);

    return true;
  }

  @Override
  protected String getTitleType() {
    return MPNOZResourceManager.instance().getResourceString("LogicType_Lbl");
  }

  @Override
  protected String getTitleDescription() {
    return MPNOZResourceManager.instance().getResourceString("FWD_BKWD_COUNTER");
  }

  @Override
  public void createTab1SubPanels(final Composite shell) {

    Group topGroup = null;
    Group rangeGroup = null;
    String tmpStr = null;

    // top group
    topGroup = new Group(shell, SWT.NONE);
    topGroup.setText(MPNOZResourceManager.instance().getResourceString("FWD_BKWD_COUNTER"));
    topGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    final GridLayout topLayout = new GridLayout();
    topLayout.marginHeight = 10;
    topLayout.marginWidth = 10;
    topGroup.setLayout(topLayout);

    // automatic reset checkbox
    _autoCheckB = new Button(topGroup, SWT.CHECK);
    // The mnemonic character comes from getResMgr, while the label text comes from the MPNOZ
    // resource manager.
    tmpStr =
        PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("AUTOMATIC_RESET"),
          getResMgr().getResourceChar("AUTOMATIC_RESET_MNEM"));
    _autoCheckB.setText(tmpStr);

    // panel of range text and label
    rangeGroup = new Group(shell, SWT.NONE);
    rangeGroup.setText(MPNOZResourceManager.instance().getResourceString("EVENT_COUNTER_GRP"));
    rangeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    final GridLayout rangeLayout = new GridLayout();
    rangeLayout.marginHeight = 10;
    rangeLayout.marginWidth = 10;
    rangeLayout.numColumns = 2;
    rangeGroup.setLayout(rangeLayout);

    // START RANGE
    final Label startRangeLabel = new Label(rangeGroup, SWT.NONE);
    tmpStr =
        PNOZGUIUtil.formatSWTMnemonic(
          MPNOZResourceManager.instance().getResourceString("FwdBkwdCounter_LABEL_START_COUNTER_RANGE"),
          getResMgr().getResourceChar("FwdBkwdCounter_LABEL_START_COUNTER_RANGE_MNEMONIC"));
    // The label text is used as a MessageFormat pattern. The format call replaces {0} and {1} with
    // 0 and 65535, so the label shows the allowed start range.
    final StringBuffer tmpStringBuffer = new StringBuffer(tmpStr);
    final MessageFormat msgFormat = new MessageFormat(tmpStringBuffer.toString());
    tmpStr =
        msgFormat.format(new Object[] { Integer.valueOf(0),
            Integer.valueOf(65535) });
    startRangeLabel.setText(tmpStr);

    // start range text entry box
    _startText = new Text(rangeGroup, SWT.RIGHT | SWT.BORDER);
    _startText.setTextLimit(LIMIT_FLD_LEN);
    _startText.setData("name", "GWT_EVENT_COUNTER_RANGE_TXT");
    _startText.addVerifyListener(new VerifyListener() {
      @Override
      public void verifyText(final VerifyEvent event) {
        verifyNumericText(event);
      }
    });

    // RANGE
    final Label rangeLabel = new Label(rangeGroup, SWT.NONE);
    tmpStr =
        PNOZGUIUtil.formatSWTMnemonic(
          MPNOZResourceManager.instance().getResourceString("FwdBkwdCounter_LABEL_EVENT_NUMBER_RANGE"),
          getResMgr().getResourceChar("FwdBkwdCounter_LABEL_EVENT_NUMBER_RANGE_MNEMONIC"));
    final StringBuffer rangeLabelStr = new StringBuffer(tmpStr);
    final MessageFormat rangeMsgFormat = new MessageFormat(rangeLabelStr.toString());
    // Same approach as the start label, but with the range bounds 1 and 65535.
    tmpStr =
        rangeMsgFormat.format(new Object[] { Integer.valueOf(1),
            Integer.valueOf(65535) });
    rangeLabel.setText(tmpStr);

    // text entry box for number of events
    _rangeText = new Text(rangeGroup, SWT.RIGHT | SWT.BORDER);
    _rangeText.setTextLimit(LIMIT_FLD_LEN);
    _rangeText.addVerifyListener(new VerifyListener() {
      @Override
      public void verifyText(final VerifyEvent event) {
        verifyNumericText(event);
      }
    });
    // Both fields get a 60-pixel width hint. The start field gets its own GridData object because
    // SWT layout data must not be shared between controls.
    final GridData tmpGridData = new GridData();
    tmpGridData.widthHint = 60;
    _rangeText.setLayoutData(tmpGridData);
    _rangeText.setData("name", "GWT_FWD_BWD_RANGE_1_TXT");
    final GridData startGridData = new GridData();
    startGridData.widthHint = tmpGridData.widthHint;
    _startText.setLayoutData(startGridData);
    // These "name" data values tag the widgets; the start field's tag replaces the one set when
    // the field was created.
    _startText.setData("name", "GWT_FWD_BWD_RANGE_0_TXT");
    _startText.setFocus();
  }

  @Override
  protected String getMainTabTitle() {
    // The tab title and its mnemonic come from different resource managers.
    return PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("Body_tab_title"),
      MPNOZResourceManager.instance().getResourceChar("BODY_MNEMONIC"));
  }

  @Override
  public boolean usesSecondTab() {
    // The dialog has only the body tab, so the superclass does not build a second tab.
    return false;
  }

}
