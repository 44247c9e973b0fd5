/*
 * Shows and edits the settings of a forward/backward counter block in an SWT dialog.
 * createSubPanels builds an automatic-reset checkbox and two digit-only fields, one for the start
 * value and one for the event count. updateSubPanels fills them from the block, and
 * getDataFromSubPanels checks them and writes them back. Both methods read the widget fields that
 * createSubPanels creates, so it must run before either of them. The start and limit values reach
 * the block only after every check passes.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDialog;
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

public class GUIFwdBkwdCounterDialogWithoutPVIS extends AbstractBlockDialog
{

  /**
   * Five characters is enough for the largest bound shown, 65535, and keeps any digit string typed
   * in these fields well inside int range for Integer.parseInt.
   */
  private static final int LIMIT_FLD_LEN = 5;

  private Text _rangeText;
  private Text _startText;
  private Button _autoCheckB;  

  /**
   * The block is handed to the superclass as the controller, and updateSubPanels and
   * getDataFromSubPanels cast getController() back to FwdBkwdCounterBlock.
   */
  public GUIFwdBkwdCounterDialogWithoutPVIS(final Shell parentShell,
      final String title, final FwdBkwdCounterBlock controller)
  {
    super(parentShell, 0, title, true, "DIA_FWD_BKWD_COUNTER", null, controller);//$NON-NLS-1$
  }

  @Override
  public void createSubPanels(final Composite panel)
  {
	Group eventsGrp = new Group(panel, SWT.NONE);
	eventsGrp.setText(MPNOZResourceManager.instance().getResourceString("FWD_BKWD_COUNTER"));
    eventsGrp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    GridLayout eventA = new GridLayout();
    eventA.marginHeight = 10;
    eventA.marginWidth = 10;
    eventsGrp.setLayout(eventA);
    _autoCheckB = new Button(eventsGrp, SWT.CHECK);
    final String autoCheckBDesc =
        PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString(
            "AUTOMATIC_RESET"),
            getResMgr().getResourceChar("AUTOMATIC_RESET_MNEM"));
    _autoCheckB.setText(autoCheckBDesc);  
      
    final Group grpEventCounter = new Group(panel, SWT.NONE);
    grpEventCounter.setText(MPNOZResourceManager.instance().getResourceString(
      "EVENT_COUNTER_GRP"));
    grpEventCounter.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    GridLayout timerGrpLt = new GridLayout();
    timerGrpLt.marginHeight = 10;
    timerGrpLt.marginWidth = 10;
    timerGrpLt.numColumns = 2;
    grpEventCounter.setLayout(timerGrpLt);

    Label rangeLabel =
        new Label(grpEventCounter, SWT.NONE);
    // The mnemonic is applied to the resource text before MessageFormat fills in the placeholders,
    // here with the bounds 0 and 65535.
    rangeLabel.setText(new MessageFormat(
        PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString(
            "FwdBkwdCounter_LABEL_START_COUNTER_RANGE"),
            getResMgr().getResourceChar(
                "FwdBkwdCounter_LABEL_START_COUNTER_RANGE_MNEMONIC"))).format(
        new Object[] { Integer.valueOf(0), Integer.valueOf(65535) }));

    _startText =
      new Text(grpEventCounter, SWT.RIGHT | SWT.BORDER);
    _startText.setTextLimit(LIMIT_FLD_LEN);
    // Each keystroke or paste goes through verifyNumericText before it reaches the field, so the
    // field can only ever hold digits.
    _startText.addVerifyListener(new VerifyListener()
    {
      public void verifyText(final VerifyEvent event)
      {
        verifyNumericText(event);
      }
    });

    final Label pulseIntervalLabel =
        new Label(grpEventCounter, SWT.NONE);
    // Same as the start label, but the event count's lower bound is 1.
    pulseIntervalLabel.setText(new MessageFormat(
        PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString(
            "FwdBkwdCounter_LABEL_EVENT_NUMBER_RANGE"),
            getResMgr().getResourceChar("FwdBkwdCounter_LABEL_EVENT_NUMBER_RANGE_MNEMONIC"))).format(
        new Object[] { Integer.valueOf(1), Integer.valueOf(65535) }));

    _rangeText =
        new Text(grpEventCounter, SWT.RIGHT | SWT.BORDER);
    _rangeText.setTextLimit(LIMIT_FLD_LEN);
    _rangeText.addVerifyListener(new VerifyListener()
    {
      public void verifyText(final VerifyEvent event)
      {
      	verifyNumericText(event);
      }
      });
        
  }

  /**
   * Shared by both fields' verify listeners. The pattern accepts zero or more digits, so an edit
   * that inserts no text is not blocked, while any inserted non-digit cancels the whole edit.
   */
  final void verifyNumericText(final VerifyEvent event)
  {
    // only digits may be entered
	  final Pattern numericPattern = Pattern.compile("[0-9]*");
	    final Matcher matcher = numericPattern.matcher(event.text);
	    if (!matcher.matches())
	    {
	        event.doit = false;
	    }
    
  }
  
  
  @Override
  public void updateSubPanels()
  {
    final FwdBkwdCounterBlock controller = (FwdBkwdCounterBlock) getController();
      _autoCheckB.setSelection(controller.isAutomaticReset());

    // A new block has no stored values yet, so it gets the lower bounds shown in the labels: 1
    // event and start 0.
    if (controller.isExistingBlock())
    {
      _rangeText.setText(Integer.toString(controller.getLimitValue()));
      _startText.setText(Integer.toString(controller.getStartValue()));
    }
    else
    {
      _rangeText.setText(Integer.toString(1));
      _startText.setText(Integer.toString(0));
    }
  }

  @Override
  public boolean getDataFromSubPanels()
  {
    final FwdBkwdCounterBlock controller = (FwdBkwdCounterBlock) getController();
      // The checkbox state goes to the block before any check runs, because the reset-input check
      // near the end reads it back through controller.isAutomaticReset().
      controller.setAutomaticReset(_autoCheckB.getSelection());

    int start = 0;
    int range = 0;


    // The length check prevents Integer.parseInt from seeing an empty string, and the verify
    // listener keeps non-digits out, so the parse cannot throw here.
    if (_startText.getText().length() == 0)
    {
      AppController.getInstance().openErrorDialog(
          MPNOZResourceManager.instance().getResourceString(
              "FwdBkwdCounter_ERR_MSG_ENTER_START_VALUE"));
      _startText.setFocus();
      return false;
    }

    start = Integer.parseInt(_startText.getText());
    int percentOfOverrun = 0;
    int errorMessage = 0;
    // The allowed range is decided by the block. The message only reports the bounds 0 and 65535
    // to the user.
    if (controller.checkStartValue(start))
    {
    }
    else
    {
      final MessageFormat mf = new MessageFormat(
          MPNOZResourceManager.instance().getResourceString(
              "FwdBkwdCounter_ERR_MSG_ENTER_START_VALUE_RANGE"));
      final String[] messageArgs = { String.valueOf(0), String.valueOf(65535) };

      AppController.getInstance().openErrorDialog(mf.format(messageArgs));
      _startText.setFocus();
      return false;
    }

    errorMessage = 0;
    if (_rangeText.getText().length() == 0)
    {
      AppController.getInstance().openErrorDialog(
          MPNOZResourceManager.instance().getResourceString(
              "FwdBkwdCounter_ERR_MSG_ENTER_EVENTS"));
      _rangeText.setFocus();
      return false;
    }
    
    range = Integer.parseInt(_rangeText.getText());

    if (controller.checkRangeValue(range))
    {
    }
    else
    {
      final MessageFormat mf =
          new MessageFormat(
              MPNOZResourceManager.instance().getResourceString("INVALID_LIMIT_MSG"));
      final String[] messageArgs = { String.valueOf(1), String.valueOf(65535) };

      AppController.getInstance().openErrorDialog(mf.format(messageArgs));
      _rangeText.setFocus();
      return false;
    }
      
    // Runs only after both values have passed their own range checks. For example, start 10 with
    // range 5 would be rejected here, and focus goes to the event field.
    if (controller.isStartGreaterThanRange(start, range))
    {
      AppController
          .getInstance()
          .openErrorDialog(
              MPNOZResourceManager
                  .instance()
                  .getResourceString(
                      "FwdBkwdCounter_ERR_MSG_ENTER_START_VALUE_LESS_THAN_EVENTS"));
      _rangeText.setFocus();
      return false;
    }
      
    // Only a block with three inputs is checked, and then only while automatic reset is on.
    if (controller.isAutomaticReset() && controller.getNumInputs() == 3)
    {
        if (!(controller.isInputFree(Integer.valueOf(2).byteValue()) == true)) 
        {
            // The outer condition guarantees the checkbox is ticked, so this sets automatic reset
            // on the block to false before reporting that input 2 is in use.
            controller.setAutomaticReset(!(_autoCheckB.getSelection()));
            final String errorMsg =
                MPNOZResourceManager.instance().getResourceString(
                    "RESET_INPUT_ACTIVE_ERROR");
            AppController.getInstance().openErrorDialog(errorMsg);
            return false;
        }
    }
   
    // Reached only when every check has passed, so the limit and start values are never written
    // partly.
    controller.setLimitValue(range);
    controller.setStartValue(start);
      
    return true;
  }

  @Override
  protected String getTitleType()
  {
    // Provides the type part of the dialog title.
    return MPNOZResourceManager.instance().getResourceString("LogicType_Lbl");
  }

  @Override
  protected String getTitleDescription()
  {
    // Provides the description part of the title, using the same resource key as the checkbox
    // group heading.
    return MPNOZResourceManager.instance().getResourceString("FWD_BKWD_COUNTER");
  }
}
