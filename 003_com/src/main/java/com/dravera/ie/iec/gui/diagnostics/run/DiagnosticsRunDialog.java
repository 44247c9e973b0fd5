/*
 * Modal dialog that implements DiagnosticsRunUI with three check boxes: safety (MBS), operand
 * (user) and device (system). The flags live in fields separate from the boxes. Setters update
 * both, but the boxes are copied back into the fields only on OK, so after Cancel the getters
 * still return the values the controller last set. The boxes must exist before any setter runs,
 * because setters call setSelected on them. showModal returns true only after OK.
 */
package com.dravera.ie.iec.gui.diagnostics.run;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JPanel;

import layout.TableLayout;

/**
 * Diagnostics Run Dialog.
 */
public class DiagnosticsRunDialog extends BaseDialog implements DiagnosticsRunUI
{
	/**
	 * Just define if OK button has been pressed (dialog has been canceled by
	 * other buttons)
	 */
	private boolean _cancelled=true;

	/**
	 * The values the getters report; only the setters change them, and Cancel leaves them as they
	 * were.
	 */
	private boolean _runSafetyDiag,_runOperandDiag,_runDeviceDiag;

    /**
     * Null until createCheckboxInputPane runs; a setter called earlier would throw a
     * NullPointerException.
     */
    private Pilz_JCheckBox _cbSystem,_cbUser,_cbMbs;

  /**
   * Constructor
   */
	public DiagnosticsRunDialog (Frame parent,boolean modal)
	{
		super (
			parent,
			ResUtils.getResString("DIAG_SWITCH_ONOFF_DIALOG_TITLE"),
			(short)0,
			modal,
			ResUtils.getNonResStr("HELPTAG_DIA_SWITCH_ONOFF_DIAGNOSTICS"),
			ResUtils.getHelpLocation());
		setResizable(false);
	}

  /**
   * Creates the top panel
   */
	public Component createInputPane ()
	{
		JPanel inputPanel = new JPanel();
		JPanel topPanel = DlgUtil.getLayedOutMessagePane("DIAG_SWITCH_ONOFF_DIALOG_TEXT");
		JPanel bottomPanel = createCheckboxInputPane();
		// One filling column; rows are message, a 12-pixel gap, then the check box panel, hence
		// cells "0,0" and "0,2".
		double[][] csize =
		    {
            { TableLayout.FILL},
            { TableLayout.PREFERRED,
		      12,
              TableLayout.PREFERRED }
      	    };
		inputPanel.setLayout(new TableLayout(csize));
		inputPanel.add(topPanel, "0,0");
		inputPanel.add(bottomPanel, "0,2");
	    // force packing again
	    pack();
	    return inputPanel;
	}

	/**
	 * Creates the panel with the diagnostics checkboxes
	 * @return the checkbox panel
	 */
	public JPanel createCheckboxInputPane()
	{
	    JPanel inputPanel = new JPanel();
		_cbMbs=new Pilz_JCheckBox(ResUtils.getResString("DIAG_SWITCH_ONOFF_RUN_MBS"),"","");
		_cbUser=new Pilz_JCheckBox(ResUtils.getResString("DIAG_SWITCH_ONOFF_RUN_USER"),"","");
		_cbSystem=new Pilz_JCheckBox(ResUtils.getResString("DIAG_SWITCH_ONOFF_RUN_SYSTEM"),"","");

		_cbMbs.setMnemonic(ResUtils.getResChar("DIAG_SWITCH_ONOFF_RUN_MBS_MNEMONIC"));
		_cbUser.setMnemonic(ResUtils.getResChar("DIAG_SWITCH_ONOFF_RUN_USER_MNEMONIC"));
		_cbSystem.setMnemonic(ResUtils.getResChar("DIAG_SWITCH_ONOFF_RUN_SYSTEM_MNEMONIC"));

		// Boxes start from the fields, which are false until a setter has run.
		_cbMbs.setSelected(isRunSafetyDiag());
		_cbUser.setSelected(isRunOperandDiag());
		_cbSystem.setSelected(isRunDeviceDiag());

	    // The zero-height odd rows are spacers, so the boxes go into rows 0, 2 and 4.
	    double[][] csize =
	    {
            { TableLayout.PREFERRED},
            { TableLayout.PREFERRED,
		      0,
              TableLayout.PREFERRED,
      	      0,
              TableLayout.PREFERRED }
	    };
		inputPanel.setLayout(new TableLayout(csize));
		inputPanel.add(_cbMbs, "0,0");
		inputPanel.add(_cbUser, "0,2");
		inputPanel.add(_cbSystem, "0,4");
		return inputPanel;
	}

	public void setRunSafetyDiag(boolean runSafetyDiag)
	{
		_runSafetyDiag=runSafetyDiag;
		_cbMbs.setSelected(runSafetyDiag);
	}

	public boolean isRunSafetyDiag()
	{
		return _runSafetyDiag;
	}

	public void setRunOperandDiag(boolean runOperandDiag)
	{
		_runOperandDiag=runOperandDiag;
		_cbUser.setSelected(runOperandDiag);
	}

	public boolean isRunOperandDiag()
	{
		return _runOperandDiag;
	}

	public void setRunDeviceDiag(boolean runDeviceDiag)
	{
		_runDeviceDiag=runDeviceDiag;
		_cbSystem.setSelected(runDeviceDiag);
	}

	public boolean isRunDeviceDiag()
	{
		return _runDeviceDiag;
	}
	/**
	 * Show dialog modal.
	 */
	public boolean showModal ()
	{
		// When built modal, show() blocks until OK or Cancel hides the dialog; non-modal, it
		// returns at once with _cancelled still true.
		show();
		return !isCancelled ();
  }

  /**
   * Definition of processCancelAction() in ancestor.
   * Another action needed when pressing the cancel button.
   */
	public void processCancelAction ()
	{
		// Cancel leaves the flag fields untouched, so the boxes' edits are dropped.
		setCancelled (true);
		super.processCancelAction ();
		hide ();
		dispose ();
  }

  /**
   * Definition of processOKAction () in ancestor.
   */
	public void processOKAction () 
	{
		// take over parameter
		setCancelled(false);

		// Copy the boxes into the fields before hiding, so the controller reads the user's choice
		// once showModal returns.
		setRunDeviceDiag(_cbSystem.isSelected());
		setRunOperandDiag(_cbUser.isSelected());
		setRunSafetyDiag(_cbMbs.isSelected());
		
		super.processOKAction ();
		hide ();
		dispose ();
  }

  /**
   * Definition of processHelpAction () in ancestor.
   */
    public void processHelpAction () 
    {
        // Launch help
        launchHelp ();
    }

	/**
	 * Check if dialog has been canceled
	 */
  private boolean isCancelled ()
  {
		return _cancelled;
  }

	/**
	 * Mark dialog as 'cancel pressed'
	 * @param flag
	 */
  private void setCancelled (boolean flag)
  {
    _cancelled = flag;
  }
}
