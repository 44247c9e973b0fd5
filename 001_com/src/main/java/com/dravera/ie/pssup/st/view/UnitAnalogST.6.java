package com.dravera.ie.pssup.st.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.controller.AnalogPropsController;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.st.view.listener.TCMeasuringRangeSelectionListener;
import com.dravera.ie.pssup.st.view.listener.TCReferenceTempMeasurementSelectionListener;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Dialog page holding the ST parameters of one module's analog temperature inputs. Each list below
 * gets one control per input, added in input order, so the same index in every list refers to the
 * same input.
 */
public class UnitAnalogST extends BaseDialog {

	TreeItem item = null;
	TreeItem main = null;

	/**
	 * Running number shown in each input's tree row. It is never reset here, so every call keeps
	 * counting from where the last call stopped.
	 */
	private int _inputIndex = 0;

	private ArrayList<Button> _rtdManuScalingButtons;
	private ArrayList<Button> _rtdUserScalingButtons;
	private ArrayList<Button> _rtdSignPresentationButtons;
	private ArrayList<CCombo> _rtdMeteringRangeButtons;
	private ArrayList<CCombo> _rtdConnectionTypeButtons;
	private ArrayList<CCombo> _rtdADCRawValueButtons;
	private ArrayList<CCombo> _rtdFilterCharacteristicButtons;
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
	private ArrayList<Text> _tcManuScalingOffsetButtons;
	private ArrayList<Text> _tcManuScalingGainButtons;
	private ArrayList<Text> _tcUserScalingOffsetButtons;
	private ArrayList<Text> _tcUserScalingGainButtons;
	private ArrayList<CCombo> _tcMeteringRangeButtons;
	private ArrayList<Button> _tcWireBreakDetectionButtons;
	private ArrayList<Button> _tcReferenceTempButtons;

	/**
	 * Get the RTD or TC temperature config parameters for each input
	 * 
	 * @param _module	Current module being viewed
	 * @param isTemp	True = RTD, False = TC
	 */
	private void getTheTempControls(Module _module, boolean isTemp) {
		
		// Clamp labels are fixed per input position, so only positions 0 and 1 are ever labelled.
		String clamp = null;

		Io io = _module.getModuleChoice().getIo();
		if (io != null) {
			// The ST config is created on demand so that later code can rely on it being non-null.
			if (io.getModuleSTConfig() != null) {
				io.getModuleSTConfig();
			} else {
				ModuleSTConfig config = new ModuleSTConfig();
				io.setModuleSTConfig(config);
			}

			Input inp = io.getInput();

			if (inp != null) {
				// Exactly two inputs are always built, whatever the input reports as its number of
				// inputs.
				for (int i = 0; i < 2; i++) {
					InputSTParams iParams;

					// Either get existing i/c parameters or create a new one for UI
					if (io.getInput().getInputSTParamsCount() >= i+1) {
						iParams = io.getInput().getInputSTParams(i);
					} else {
						iParams = new InputSTParams();
						_module.getModuleChoice().getIo().getInput()
								.addInputSTParams(i, iParams);
					}

					// Get controls for RTD module
					if (isTemp) {
						switch (i) {
						case 0:
							clamp = "11, 12, 21, 22";
							break;
						case 1:
							clamp = "14, 15, 24, 25";
							break;
						default:
							break;
						}

						// Each input gets its own tree row under the main item. The controls added
						// after it belong to that row.
						item = new TreeItem(main, SWT.NONE);
						item.setText(new String[] {
								PilzResourceManager
										.instance()
										.getResourceString(
												"UNIT_ST_INPUT") + _inputIndex + " (" + clamp + ")",
								"" });

						// The RTD lists are filled only in this branch, so the RTD controls exist
						// only when isTemp is true.
						this._rtdManuScalingButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_MANU_SCALING_BUTTON",
										iParams.getManufacturerScaling(), null));

						this._rtdManuScalingOffsetButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_MANU_OFFSET_LABEL",
										iParams.getManufacturerScalingOffset()));

						this._rtdManuScalingGainButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_MANU_GAIN_SIGNED_LABEL",
										iParams.getManufacturerScalingGainRTD()));

						this._rtdUserScalingButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_USER_SCALING_BUTTON",
										iParams.getUserScaling(), null));

						this._rtdUserScalingOffsetButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_USER_OFFSET_LABEL",
										iParams.getUserScalingOffset()));

						this._rtdUserScalingGainButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_USER_GAIN_LABEL",
										iParams.getUserScalingGain()));

						this._rtdSignPresentationButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_SIGN_PRESENTATION",
										iParams.getSignPresentation(), null));

						// The 8 here is passed as the size of the list, and the combo takes the
						// stored filter constant as its selection. On save the chosen index is
						// remapped (3 to 4, 4 to 7), so stored values and combo indices differ.
						this._rtdFilterCharacteristicButtons
								.add(addDropDownButton(
										"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC",
										"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_",
										8, iParams.getFilterConstantInt()));

						this._rtdMonitoringRangeButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_RANGE_MONITORING",
										iParams.getRangeMonitoring(), null));

						this._rtdMeteringRangeButtons
								.add(addDropDownButton(
										"ANALOG_PROPS_TEMP_METERING_RANGE",
										"ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_",
										8, iParams.getMeteringRange()));

						this._rtdConnectionTypeButtons
								.add(addDropDownButton(
										"ANALOG_PROPS_TEMP_CONNECTION_TYPE",
										"ANALOG_PROPS_TEMP_CONNECTION_TYPE_COMBO_",
										3, iParams.getConnectionType()));

						this._rtdADCRawValueButtons
								.add(addDropDownButton(
										"ANALOG_PROPS_TEMP_ADC_RAW_VALUE",
										"ANALOG_PROPS_TEMP_ADC_RAW_VALUE_COMBO_",
										3, iParams.getADCRawValue()));

						this._rtdOffsetRegisterButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_OFFSET_REGISTER",
										iParams.getOffsetRegister2Wire()));
					}
					// ... or for TC module
					else {
						switch (i) {
						case 0:
							clamp = "11, 21";
							break;
						case 1:
							clamp = "14, 24";
							break;
						default:
							break;
						}

						item = new TreeItem(main, SWT.NONE);
						item.setText(new String[] {
								PilzResourceManager
										.instance()
										.getResourceString(
												"UNIT_ST_INPUT") + _inputIndex + " (" + clamp + ")",
								"" });

						// The TC branch fills only the TC lists and leaves the RTD lists
						// untouched.
						this._tcManuScalingButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_MANU_SCALING_BUTTON",
										iParams.getManufacturerScaling(), null));

						this._tcManuScalingOffsetButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_MANU_OFFSET_LABEL",
										iParams.getManufacturerScalingOffset()));

						// The gain label differs from the RTD one, but the value is still read
						// from the RTD gain getter.
						this._tcManuScalingGainButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_MANU_GAIN_LABEL",
										iParams.getManufacturerScalingGainRTD()));

						this._tcUserScalingButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_USER_SCALING_BUTTON",
										iParams.getUserScaling(), null));

						this._tcUserScalingOffsetButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_USER_OFFSET_LABEL",
										iParams.getUserScalingOffset()));

						this._tcUserScalingGainButtons
								.add(addTextboxButton(
										"ANALOG_PROPS_TEMP_USER_GAIN_LABEL",
										iParams.getUserScalingGain()));

						this._tcSignPresentationButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_SIGN_PRESENTATION",
										iParams.getSignPresentation(), null));

						this._tcMonitoringRangeButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_RANGE_MONITORING",
										iParams.getRangeMonitoring(), null));
						
						// The filter entries depend on whether reference temperature measurement
						// is on. The listener below is handed this combo so it can follow changes
						// to the checkbox.
						String filterMap =  "ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_COMBO_";
						if (iParams.getReferenceTempMeasuring()) filterMap = "ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC_WITH_REFERENCE_TEMP_MEASUREMENT_COMBO_";
			
						
						CCombo filterCharacteristic = addDropDownButton(
										"ANALOG_PROPS_TEMP_FILTER_CHARECTERISTIC",
										filterMap,
										8, iParams.getFilterConstantInt());
						this._tcFilterCharacteristicButtons
								.add(filterCharacteristic);
						// The 11 TC ranges are numbered 0 to 10. Ranges 8, 9 and 10 are checked
						// below.
						CCombo measuringRange = addDropDownButton(
										"ANALOG_PROPS_TEMP_METERING_RANGE",
										"ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_",
										11, iParams.getMeteringRangeTC());

						this._tcMeteringRangeButtons
								.add(measuringRange);

						this._tcWireBreakDetectionButtons
								.add(addCheckboxButton(
										"ANALOG_PROPS_TEMP_WIRE_BREAK_BUTTON",
										iParams.getWireBreakDetection(), null));

						Button referenceTempMeasurement = addCheckboxButton(
										"ANALOG_PROPS_TEMP_REFERENCE_TEMP_BUTTON",
										iParams.getReferenceTempMeasuring(), null);
						// The listener gets the filter combo so it can act on it when the checkbox
						// changes.
						referenceTempMeasurement.addSelectionListener(new TCReferenceTempMeasurementSelectionListener((filterCharacteristic)));

						this._tcReferenceTempButtons
								.add(referenceTempMeasurement);

						// The listener is hooked up after both controls exist, because it needs
						// both the checkbox and the filter combo.
						measuringRange.addSelectionListener(new TCMeasuringRangeSelectionListener(referenceTempMeasurement,filterCharacteristic));
						// The current range is compared by its displayed text, so the resource
						// strings must match exactly what the combo shows.
						String range = measuringRange.getText();
						boolean enableReferenceTemperature = true;
						if (range.equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_8"))) {
							enableReferenceTemperature = false;
						}
						else if (range.equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_9"))) {
							enableReferenceTemperature = false;
						}
						else if (range.equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_10"))) {
							enableReferenceTemperature = false;
						}

						referenceTempMeasurement.setEnabled(enableReferenceTemperature);

						// When the range does not allow reference temperature, the checkbox is
						// also cleared, so a disabled box can never stay ticked.
						if (!enableReferenceTemperature)
						referenceTempMeasurement.setSelection(enableReferenceTemperature);

					}

					// The count goes up once per input in both branches.
					_inputIndex++;

				}
			}
		}
	}

	/**
	 * Retrieves and validates the RTD specific fields for the ST Page.
	 * 
	 * boolean--Set based on validations - false if any checks fail
	 * return -- As soon as a validation check fails don't check the rest
	 * 
	 * @param io				I/O of the module whose input parameters are set
	 * @param interfaceIndex	index of the controls belonging to the first input
	 * @return false if any validation check fails
	 */
	private boolean setTheRTDControls(Io io, int interfaceIndex) {
	
		// The count comes from the model, not from the two inputs built in the UI. If it is above
		// 2, the list lookups run past the end.
		int numInputs = io.getInput().getNumInputs();
	
		for (int j = 0; j < numInputs; j++) {
	
			// Manufacturer Offset
			Text manuOffset = _rtdManuScalingOffsetButtons
					.get(interfaceIndex);
			// The checks run in a fixed order, and the first failure shows a message, focuses the
			// field and returns. Values already written to the model for earlier inputs stay
			// written.
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					manuOffset.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUOFFSET"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				manuOffset.setFocus();
				manuOffset.selectAll();
				return false;
			}
	
			// Manufacturer Gain
			Text manuGain = _rtdManuScalingGainButtons.get(interfaceIndex);
			// Offset and gain must both be blank or both be filled. A blank offset next to a
			// filled gain is reported on the offset field.
			if (manuOffset.getText().trim().equals("")
					&& !manuGain.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				manuOffset.setFocus();
				manuOffset.selectAll();
				return false;
			}
			if (manuGain.getText().trim().equals("")
					&& !manuOffset.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				manuGain.setFocus();
				manuGain.selectAll();
				return false;
			}
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					manuGain.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_MANUGAIN_RTD"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				manuGain.setFocus();
				manuGain.selectAll();
				return false;
			}
	
			// Manufacturer Scaling
			Button manuCheck = _rtdManuScalingButtons.get(interfaceIndex);
			// These values are written only after all manufacturer checks pass. parseInt is given
			// the raw text, so a blank pair that passed the checks would throw here.
			io.getInput().getInputSTParams(j)
					.setManufacturerScaling(manuCheck.getSelection());
			io.getInput().getInputSTParams(j)
					.setManufacturerScalingGainRTD(Integer.parseInt(manuGain.getText()));
			io.getInput().getInputSTParams(j)
					.setManufacturerScalingOffset(Integer.parseInt(manuOffset.getText()));
	
			// User Offset
			Text userOffset = _rtdUserScalingOffsetButtons
					.get(interfaceIndex);
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					userOffset.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USEROFFSET"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				userOffset.setFocus();
				userOffset.selectAll();
				return false;
			}
	
			// User Gain
			Text userGain = _rtdUserScalingGainButtons.get(interfaceIndex);
			// Unlike the manufacturer pair, the user offset and gain must each be filled.
			if (userOffset.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				userOffset.setFocus();
				userOffset.selectAll();
				return false;
			}
			if (userGain.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				userGain.setFocus();
				userGain.selectAll();
				return false;
			}
			if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(
					userGain.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_USERGAIN_RTD"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				userGain.setFocus();
				userGain.selectAll();
				return false;
			}
	
			// User Scaling
			Button userCheck = _rtdUserScalingButtons.get(interfaceIndex);
			Button rangeMonitoring = _rtdMonitoringRangeButtons
					.get(interfaceIndex);
			// User scaling and range monitoring are saved before the offset register is checked.
			// If that check fails, these values have already changed.
			io.getInput().getInputSTParams(j)
					.setUserScaling(userCheck.getSelection());
			io.getInput().getInputSTParams(j)
					.setUserScalingOffset(Integer.parseInt(userOffset.getText()));
			io.getInput().getInputSTParams(j)
					.setUserScalingGain(Integer.parseInt(userGain.getText()));
			io.getInput().getInputSTParams(j)
					.setRangeMonitoring(rangeMonitoring.getSelection());
	
			// Offset Register
			Text offsetReg = _rtdOffsetRegisterButtons.get(interfaceIndex);
			if (offsetReg.getText().trim().equals("")) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_OFFSET_WIRE_BLANK"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				offsetReg.setFocus();
				offsetReg.selectAll();
				return false;
			}
			// The register is checked as unsigned, while the scaling fields are checked as signed.
			if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(
					offsetReg.getText())) {
				MessageBox msgDialog = new MessageBox(getShell(),
						SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager
						.instance()
						.getResourceString(
								"MESSAGE_ANALOG_INVALID_OFFSET_WIRE"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
	
				offsetReg.setFocus();
				offsetReg.selectAll();
				return false;
			}
	
			// Combo fields
			CCombo meterrange = _rtdMeteringRangeButtons
					.get(interfaceIndex);
			CCombo connType = _rtdConnectionTypeButtons.get(interfaceIndex);
			CCombo adc = _rtdADCRawValueButtons.get(interfaceIndex);
	
			// The model stores combo selection indices, so reordering the combo entries changes
			// what gets saved.
			io.getInput().getInputSTParams(j)
					.setMeteringRange(meterrange.getSelectionIndex());
			io.getInput().getInputSTParams(j)
					.setConnectionType(connType.getSelectionIndex());
			io.getInput().getInputSTParams(j)
					.setADCRawValue(adc.getSelectionIndex());
			io.getInput()
					.getInputSTParams(j)
					.setOffsetRegister2Wire(
							Integer.parseInt(offsetReg.getText()));
	
			// Filter Characteristic - Remap stored value before saving!
			CCombo filterChar = _rtdFilterCharacteristicButtons
					.get(interfaceIndex);
			int fc = filterChar.getSelectionIndex();
	
			// Combo indices 3 and 4 are saved as 4 and 7. Other indices are saved unchanged, for
			// example index 2 is saved as 2.
			if (fc == 3) {
				fc = 4;
			} else if (fc == 4) {
				fc = 7;
			}
	
			io.getInput().getInputSTParams(j).setFilterConstantInt(fc);
	
			Button sign = _rtdSignPresentationButtons
					.get(interfaceIndex);
			io.getInput().getInputSTParams(j)
					.setSignPresentation(sign.getSelection());
	
			// Each model input j uses the controls at interfaceIndex, and both move forward
			// together.
			interfaceIndex++;
		}
		return true;
	}
}
