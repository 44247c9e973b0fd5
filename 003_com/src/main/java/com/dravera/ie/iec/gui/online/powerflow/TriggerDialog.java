/*
 * Modal dialog that sets the power-flow loop number of a CodeBlockFrame through a spinner.
 * createInputPane builds the spinner and its panel, initWithCurrentLoopValue loads the code
 * block's current number, and processOKAction validates the editor text and stores it with
 * setPowerflowLoop. Cancelling hides and disposes the dialog without touching the code block.
 */
package com.dravera.ie.iec.gui.online.powerflow;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_Spinner;
import com.dravera.ie.swing.gui.framework.standard.Pilz_SpinnerNumberEditor;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TriggerDialog  extends BaseDialog {

	private CodeBlockFrame _codeBlock;
	private Pilz_Spinner _spinner;
	private Pilz_SpinnerNumberEditor _spinnerNumberEditor;
	
	/**
	 * Passed to the spinner and checked in processOKAction, where it is also appended to the limit
	 * message.
	 */
	private static final int LOOP_LIMIT = 65535;

	class EnterAction extends AbstractAction {
		TriggerDialog dialog;
		EnterAction( TriggerDialog parentDialog) {
			dialog = parentDialog;
		}
		public void actionPerformed( ActionEvent event) {
			dialog.processOKAction();
		}
	}
	class EscapeAction extends AbstractAction {
		TriggerDialog dialog;
		EscapeAction( TriggerDialog parentDialog) {
			dialog = parentDialog;
		}
		public void actionPerformed( ActionEvent event) {
			dialog.processCancelAction();
		}
	}


	public TriggerDialog (Frame frame, CodeBlockFrame codeBlock) {
        super(frame, PilzResourceManager.instance().getResourceString("PG_PF_Set_Loop_Number_1"), true, PilzResourceManager.instance().getResourceString("HELPTAG_DIA_TRIGGER", false), ResUtils.getHelpLocation());
		_codeBlock = codeBlock;
		// _spinner is only assigned in createInputPane, so this needs that method to have run
		// inside the superclass constructor; the field has no initializer, which is why the value
		// set there survives.
		Pilz_SpinnerNumberEditor spinnerNumberEditor = (Pilz_SpinnerNumberEditor)_spinner.getEditor();
		JTextField field =spinnerNumberEditor.getTextField();
		field.setText(_spinner.getValue().toString());
	}

	public String getResStr(String strIdentifier) {
		return PilzResourceManager.instance().getResourceString(strIdentifier, false);
	}

	public Component createInputPane() {
		_spinner = new Pilz_Spinner(1, 1, LOOP_LIMIT, 1);
		_spinnerNumberEditor= new Pilz_SpinnerNumberEditor(_spinner);
		_spinner.setEditor(_spinnerNumberEditor);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;

		gbc.weightx = 0.5;
		gbc.weighty = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 0;
		// The negative right inset narrows the gap to the spinner; the same constraints object is
		// reused for the spinner, so the insets and west anchor apply to it too.
		gbc.insets = new Insets(5, 5, 5, -15);
		// Label
		Pilz_Label label = new Pilz_Label(PilzResourceManager.instance().getResourceString("PG_PF_Set_Loop_Number___4"));
		mainPanel.add(label, gbc);
		// Spinner
		gbc.gridx = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.5;
		gbc.ipadx = 20;
		mainPanel.add(_spinner, gbc);
		return mainPanel;
	}

	public void initWithCurrentLoopValue() {
		_spinner.setValue(new Integer(_codeBlock.getPowerflowLoopNumber()));
	}

	/**
	 * The checks are made on the editor's raw text, which can lie outside the spinner range; text
	 * that is not a number is reported as a value that is not positive.
	 */
	public void processOKAction() {
		hide();
		int oneshotUnavailable = 0;
		boolean errInputWrong = false;
		 Pilz_SpinnerNumberEditor spinnerNumberEditor = (Pilz_SpinnerNumberEditor)_spinner.getEditor();
		 JTextField field =spinnerNumberEditor.getTextField();
		String input = field.getText();
		int inputValue;
		try {
			inputValue = parseLoopNumber(input);
		} catch (NumberFormatException e) {
			inputValue = 0;
		}
		// The one-shot check is independent of the range checks, so an invalid number can produce
		// two messages in a row; either flag blocks the update.
		if (_codeBlock.isOneShotDataAvailable()) {
			oneshotUnavailable = 1;
			 Pilz_JOptionPane.showMessageDialog((JFrame)PGMainFrame.instance() ,
			 PilzResourceManager.instance().getResourceString("PG_PF_Loop_Number_One_Shot_Available"),
			 Application.instance().getDialogTitle(),
			 Pilz_JOptionPane.ERROR_MESSAGE);
		}
		if (inputValue > LOOP_LIMIT) {
			errInputWrong = true;
			// For example "70000" exceeds 65535 and is rejected here; this check and the
			// not-positive one cannot both fire for one value.
			Pilz_JOptionPane.showMessageDialog(
			(JFrame)PGMainFrame.instance(),
			PilzResourceManager.instance().getResourceString("PG_PF_Loop_Number_Limit_Exceeded") + LOOP_LIMIT,
			Application.instance().getDialogTitle(),
            Pilz_JOptionPane.ERROR_MESSAGE);
		}

		if (inputValue < 1) {
			errInputWrong = true;
			Pilz_JOptionPane.showMessageDialog(
			(JFrame)PGMainFrame.instance(),
            PilzResourceManager.instance().getResourceString("PG_PF_Loop_Number_Not_Positive"),
            Application.instance().getDialogTitle(),
            Pilz_JOptionPane.ERROR_MESSAGE);
		}

            // the loop number is only applied if no error was reported
            if (oneshotUnavailable == 0) {
                if (errInputWrong == false) {
                    _codeBlock.setPowerflowLoop(inputValue);
                }
            }

		dispose();
	}

	/**
	 * Uses the default locale's integer format and demands that the whole trimmed text be
	 * consumed: "12x" stops at index 2 of 3 and "1.5" stops at the point, so both throw; the
	 * locale's grouping separators are accepted.
	 */
	private static int parseLoopNumber(String text) {
		String trimmed = text.trim();
		ParsePosition pos = new ParsePosition(0);
		Number number = NumberFormat.getIntegerInstance().parse(trimmed, pos);
		if (number == null || pos.getIndex() != trimmed.length()) {
			throw new NumberFormatException(text);
		}
		// Clamping keeps a huge input such as "99999999999" at Integer.MAX_VALUE, so it fails the
		// LOOP_LIMIT check instead of wrapping to an arbitrary int.
		return (int)Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, number.longValue()));
	}

	public void processCancelAction() {
		hide();
		dispose();
	}
	
	public void processHelpAction() {
		launchHelp();
	}
}
