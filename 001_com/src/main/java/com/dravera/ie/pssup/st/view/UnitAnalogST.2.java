package com.dravera.ie.pssup.st.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for editing analog unit parameters; each ArrayList field holds one widget per configured
 * channel or module, filled as the dialog content is built and emptied by clearAll.
 */
public class UnitAnalogST extends BaseDialog
{	
	//BUTTONS
	private ArrayList<Button> _moduleButtons;
	private ArrayList<Button> _outputButtons;
	private ArrayList<Button> _circuitButtons;
	private ArrayList<CCombo> _modModeCombos;
	private ArrayList<CCombo> _readModeCombos;
	private ArrayList<CCombo> _filterConstInpCombos;
	private ArrayList<CCombo> _userStepInpCombos;
	private ArrayList<Text> _manuOffsetInpTexts;
	private ArrayList<Text> _manuGainInpTexts;
	private ArrayList<Text> _overrangeInpTexts;
	private ArrayList<Text> _underrangeInpTexts;
	private ArrayList<Text> _adcInpTexts;
	private ArrayList<Text> _userOffsetInpTexts;
	private ArrayList<Text> _userGainInpTexts;
	private ArrayList<Text> _limit1InpTexts;
	private ArrayList<Text> _limit2InpTexts;
	private ArrayList<Button> _signInpButtons;
	private ArrayList<Button> _adcRawInpButtons;
	private ArrayList<CCombo> _switchOnOutCombos;
	private ArrayList<CCombo> _userStepOutCombos;
	private ArrayList<Text> _manuOffsetOutTexts;
	private ArrayList<Text> _manuGainOutTexts;
	private ArrayList<Text> _userOffsetOutTexts;
	private ArrayList<Text> _userGainOutTexts;
	private ArrayList<Text> _manuSwitchOnOutTexts;
	private ArrayList<Text> _userSwitchOnOutTexts;
	private ArrayList<Button> _signOutButtons;
	private ArrayList<Button> _absoluteOutButtons;
	private ArrayList<Button> _dacOutButtons;
	private ArrayList<Button> _manuOutButtons;
	private ArrayList<Button> _userOutButtons;
	private ArrayList<Button> _manuInpButtons;
	private ArrayList<Button> _userInpButtons;
	private ArrayList<Button> _overrangeInpButtons;
	private ArrayList<Button> _limit1InpButtons;
	private ArrayList<Button> _limit2InpButtons;
	private ArrayList<Button> _incCounterModeButtons;
	private ArrayList<Button> _incCountAscButtons;
	private ArrayList<Button> _incCounterBlkButtons;
	private ArrayList<CCombo> _incPeriodMeasureButtons;
	private ArrayList<Button> _incExtLatchButtons;
	private ArrayList<CCombo> _incQuadEvalButtons;
	private ArrayList<CCombo> _incStatusImpButtons;
	private ArrayList<CCombo> _absBaudRateButtons;
	private ArrayList<Button> _absGrayBinaryNumButtons;
	private ArrayList<Button> _absAltOutputButtons;
	private ArrayList<Button> _absMultiTurnButtons;
	private ArrayList<Button> _absDataFrameFaultButtons;
	private ArrayList<Text> _absDataLenButtons;
	private ArrayList<Button> _absSynchOpButtons;
	private ArrayList<Button> _filterInpButtons;
	private Button _reset;
	private Button _ok;
	private Button _cancel;
	private Button _help;
	private SelListener _selectionListener;
	private ArrayList<Button> _rtdManuScalingButtons;
	private ArrayList<Button> _rtdUserScalingButtons;
	private ArrayList<Button> _rtdSignPresentationButtons;
	private ArrayList<CCombo> _rtdMeteringRangeButtons;
	private ArrayList<CCombo> _rtdConnectionTypeButtons;
	private ArrayList<CCombo> _rtdADCRawValueButtons;
	private ArrayList<CCombo> _rtdFilterCharacteristicButtons;
	private ArrayList<Button> _rtdFilterButtons;
	private ArrayList<Text> _rtdManuScalingOffsetButtons;
	private ArrayList<Text> _rtdManuScalingGainButtons;
	private ArrayList<Text> _rtdUserScalingOffsetButtons;
	private ArrayList<Text> _rtdUserScalingGainButtons;
	private ArrayList<Text> _rtdOffsetRegisterButtons;
	private ArrayList<Button> _rtdMonitoringRangeButtons;
	private ArrayList<Button> _tcManuScalingButtons;
	private ArrayList<Button> _tcUserScalingButtons;
	private ArrayList<Button> _tcSignPresentationButtons;
	private ArrayList<Button> _tcMonitoringRangeButtons;
	private ArrayList<CCombo> _tcFilterCharacteristicButtons;
	private ArrayList<Button> _tcFilterButtons;
	private ArrayList<Text> _tcManuScalingOffsetButtons;
	private ArrayList<Text> _tcManuScalingGainButtons;
	private ArrayList<Text> _tcUserScalingOffsetButtons;
	private ArrayList<Text> _tcUserScalingGainButtons;
	private ArrayList<CCombo> _tcMeteringRangeButtons;
	private ArrayList<Button> _tcWireBreakDetectionButtons;
	private ArrayList<Button> _tcReferenceTempButtons;
	private ArrayList<CCombo> _serial232TransmissionRate;
	
	/**
	 * Builds the bottom button row. The buttons are added in column order, so reordering these
	 * blocks changes their left-to-right position.
	 */
	@Override
	public Composite createButtonPane()
	{
		// The listener must exist before the buttons are created, because setupButton attaches it
		// to every button it lays out.
		_selectionListener = new SelListener();
		 
		Composite pane = new Composite(getShell(), SWT.NONE);
		GridLayout layout = new GridLayout();
  		// Four equal-width columns give the reset, OK, cancel and help buttons one cell each, so
  		// they share the row evenly.
  		layout.makeColumnsEqualWidth = true;
  		layout.numColumns = 4;
  		layout.marginHeight = 6;
  		layout.marginWidth = 6;        
  		// The raw style value 132 is SWT's HORIZONTAL_ALIGN_END combined with GRAB_HORIZONTAL (4 +
  		// 128), which right-aligns the button row and lets it take the spare width.
  		GridData gridData = new GridData(132);
		pane.setLayout(layout);
		pane.setLayoutData(gridData);
	 
		_reset = new Button(pane, SWT.NONE);
		_reset.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ANALOG_RESET_PARAMETERS"));
		setupButton(_reset);
		 
		_ok = new Button(pane, SWT.NONE);
		_ok.setText(PilzResourceManager.instance().getResourceString("OK")); 
		// Makes OK the shell's default button, so Enter in a focused field triggers OK unless that
		// widget consumes the key.
		getShell().setDefaultButton(_ok); 
		setupButton(_ok);
	 
		_cancel = new Button(pane, SWT.NONE);
		_cancel.setText(PilzResourceManager.instance().getResourceString("CANCEL")); 
		setupButton(_cancel);
		
		_help = new Button(pane, SWT.NONE);
		_help.setText(PilzResourceManager.instance().getResourceString("HELP")); 
		setupButton(_help);
		
	 
		return pane;
	}
	
	/**
	 * Gives every dialog button the same height and a minimum width, and routes its selection
	 * events to the shared listener.
	 */
	@Override
	protected void setupButton(Button button)
	{
  
		// The style value 256 is SWT's HORIZONTAL_ALIGN_FILL, so each button fills its equal-width
		// column.
		GridData data = new GridData(256);
		data.heightHint = 23;
		int widthHint = 75;
		// Uses the larger of 75 pixels and the text's preferred width, so short labels stay
		// uniform and long ones aren't clipped. For example, a label measuring 60 gives 75, and
		// one measuring 110 gives 110.
		data.widthHint =  Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x); 
  
		button.setLayoutData(data);
		button.addSelectionListener(_selectionListener);
	}
 
	
	/**
	 * Empties every per-channel widget list so the content can be rebuilt without keeping
	 * references to disposed widgets. Only the list references are dropped; the widgets themselves
	 * are not disposed here.
	 */
	public void clearAll()
	{
		_moduleButtons.clear();
		_outputButtons.clear();
		_circuitButtons.clear();
		
		_modModeCombos.clear();
		
		_readModeCombos.clear();
		
		_filterConstInpCombos.clear();
		_userStepInpCombos.clear();
		
		_manuOffsetInpTexts.clear();
		_manuGainInpTexts.clear();
		_overrangeInpTexts.clear();
		_underrangeInpTexts.clear();
		_adcInpTexts.clear();
		_userOffsetInpTexts.clear();
		_userGainInpTexts.clear();
		_limit1InpTexts.clear();
		_limit2InpTexts.clear();
		
		_filterInpButtons.clear();
		_signInpButtons.clear();
		_adcRawInpButtons.clear();
		
		_switchOnOutCombos.clear();
		_userStepOutCombos.clear();
		
		_manuOffsetOutTexts.clear();
		_manuGainOutTexts.clear();
		_userOffsetOutTexts.clear();
		_userGainOutTexts.clear();
		_manuSwitchOnOutTexts.clear();
		_userSwitchOnOutTexts.clear();
		
		_signOutButtons.clear();
		_absoluteOutButtons.clear();
		_dacOutButtons.clear();
		_manuOutButtons.clear();
		_userOutButtons.clear();
	
		_manuInpButtons.clear();
		_userInpButtons.clear();
		_overrangeInpButtons.clear();
		_limit1InpButtons.clear();
		_limit2InpButtons.clear();
		
		_incCounterModeButtons.clear();
		_incCountAscButtons.clear();
		_incCounterBlkButtons.clear();
		_incPeriodMeasureButtons.clear();
		_incExtLatchButtons.clear();
		_incQuadEvalButtons.clear();
		_incStatusImpButtons.clear();
		
		_absBaudRateButtons.clear();
		_absGrayBinaryNumButtons.clear();
		_absAltOutputButtons.clear();
		_absMultiTurnButtons.clear();
		_absDataFrameFaultButtons.clear();
		_absDataLenButtons.clear();
		_absSynchOpButtons.clear();

		_rtdManuScalingButtons.clear();
		_rtdUserScalingButtons.clear();
		_rtdSignPresentationButtons.clear();
		_rtdMeteringRangeButtons.clear();
		_rtdConnectionTypeButtons.clear();
		_rtdADCRawValueButtons.clear();
		_rtdFilterCharacteristicButtons.clear();
		_rtdFilterButtons.clear();
		_rtdManuScalingOffsetButtons.clear();
		_rtdManuScalingGainButtons.clear();
		_rtdUserScalingOffsetButtons.clear();
		_rtdUserScalingGainButtons.clear();
		_rtdOffsetRegisterButtons.clear();
		_rtdMonitoringRangeButtons.clear();
		
		_tcManuScalingButtons.clear();
		_tcUserScalingButtons.clear();
		_tcSignPresentationButtons.clear();
		_tcMonitoringRangeButtons.clear();
		_tcFilterCharacteristicButtons.clear();
		_tcFilterButtons.clear();
		_tcManuScalingOffsetButtons.clear();
		_tcManuScalingGainButtons.clear();
		_tcUserScalingOffsetButtons.clear();
		_tcUserScalingGainButtons.clear();
		_tcMeteringRangeButtons.clear();
		_tcWireBreakDetectionButtons.clear();
		_tcReferenceTempButtons.clear();
		
		_enableDiagnosticsButtons.clear();
		
		_serial232TransmissionRate.clear();
		_serial232DataFrame.clear();
		_serial232StopBits.clear();
		_serial232ContinuousSending.clear();
		_serial232TxXonXOff.clear();
		_serial232RxXonXOff.clear();
		_serial232RTSandCTSenabled.clear();
		_serial232RxBufferThreshold.clear();
		
		_serial485TransmissionRate.clear();
		_serial485DataFrame.clear();
		_serial485StopBits.clear();
		_serial485ContinuousSending.clear();
		_serial485TxXonXOff.clear();
		_serial485RxXonXOff.clear();
		_serial485Duplex.clear();
		_serial485RxBufferThreshold.clear();
		
		// Only this list is null-checked; every other list in clearAll must already exist, or the
		// call throws a NullPointerException before reaching the lists that follow it.
		if (_lowVoltageDiagnosticsSuppression != null)
			_lowVoltageDiagnosticsSuppression.clear();

	}
}
