package com.dravera.ie.pssup.st.view;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.controller.AnalogPropsController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.IoType;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;
import com.dravera.ie.pssup.model.project.types.OutputFormatType;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for the ST parameters of a unit's modules. Each ArrayList field holds one widget per
 * channel, indexed by the same input index that the set... methods receive.
 */
public class UnitAnalogST extends BaseDialog {
    private Cursor _cursor;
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
    private ArrayList<CCombo> _serial232TransmissionRate;
    private ArrayList<CCombo> _serial232DataFrame;
    private ArrayList<CCombo> _serial232StopBits;
    private ArrayList<Button> _serial232ContinuousSending;
    private ArrayList<Button> _serial232TxXonXOff;
    private ArrayList<Button> _serial232RxXonXOff;
    private ArrayList<Button> _serial232RTSandCTSenabled;
    private ArrayList<Text> _serial232RxBufferThreshold;
    private ArrayList<CCombo> _serial485TransmissionRate;
    private ArrayList<CCombo> _serial485DataFrame;
    private ArrayList<CCombo> _serial485StopBits;
    private ArrayList<Button> _serial485ContinuousSending;
    private ArrayList<Button> _serial485TxXonXOff;
    private ArrayList<Button> _serial485RxXonXOff;
    private ArrayList<CCombo> _serial485Duplex;
    private ArrayList<Text> _serial485RxBufferThreshold;
    private boolean _multiSelect;

    /**
     * Set the input params for an RS232 or RS485 serial channel
     * @param io current Io object
     * @param inputIndex index
     * @param deviceID device id of the serial module (1824 for RS232, 1825 for RS485)
     * @return false if invalid input
     */
    private boolean setTheSerialControls(Io io, int inputIndex, int deviceID) {
        // The loop writes into every InputSTParams of the input, but it reads the widgets at the
        // fixed inputIndex, so all channels get the same values.
        int numInputs = io.getInput().getNumInputs();
        // for serial inputs, all the params have the same values, so set them all
        for (int j=0; j < numInputs; j++) {
            InputSTParams param = io.getInput().getInputSTParams(j);

            // Get the Rx Buffer Threshold
            String thresholdstr = "";
            // deviceID selects the RS232 (1824) or RS485 (1825) widget lists. Any other id leaves
            // thresholdstr empty, which is then reported as an invalid threshold.
            if(deviceID == 1824) {
                thresholdstr = _serial232RxBufferThreshold.get(inputIndex).getText();
            }
            else if(deviceID == 1825) {
                thresholdstr = _serial485RxBufferThreshold.get(inputIndex).getText();
            }

            // Only thresholds from 0 to 1023 are accepted.
            boolean displayInvalidMessage = false;           
            // Blank or whitespace-only text is rejected before parsing, so the caller sees the
            // same error message as for a bad number.
            if (thresholdstr.trim().length() == 0) {
                displayInvalidMessage = true;
            }
            else {
                int threshold = 0;
                try {
                    // parseInt does not trim, so " 12" fails here even though the blank check
                    // above trimmed. Values beyond int range also end up in the catch.
                    threshold = Integer.parseInt(thresholdstr);
                }
                catch (Exception e) {
                    // Bad token
                    displayInvalidMessage = true;
                }
                if (!displayInvalidMessage) {
                    // The accepted range is 0 to 1023 inclusive. For example 1023 is stored and
                    // 1024 is rejected.
                    if (threshold < 0 || threshold > 1023){
                        displayInvalidMessage = true;
                    }
                    else {
                        param.setRxBufferThreshold(threshold);
                    }
                }                
            }

            // On failure the method returns before any other setter runs for this channel.
            // Channels handled in earlier passes of the loop keep the values already written to
            // them.
            if (displayInvalidMessage) {
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_SERIAL_RXBUFFER_THRESHOLD"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();

                // Focus and select the offending field so the user can retype it right after
                // closing the message.
                if(deviceID == 1824) {
                    _serial232RxBufferThreshold.get(inputIndex).setFocus();
                    _serial232RxBufferThreshold.get(inputIndex).selectAll();
                }
                else if(deviceID == 1825) {
                    _serial485RxBufferThreshold.get(inputIndex).setFocus();
                    _serial485RxBufferThreshold.get(inputIndex).selectAll();
                }

                return false;
            }


            // Get the Transmission Rate
            int index = 0;
            if(deviceID == 1824) {
                index = _serial232TransmissionRate.get(inputIndex).getSelectionIndex();
            }
            else if(deviceID == 1825) {
                index = _serial485TransmissionRate.get(inputIndex).getSelectionIndex();
            }
            // The combo selection index is stored as is. An empty selection gives -1, and that
            // value is passed on unchanged.
            param.setTransmissionRate(index);
            // Get the Data Frame
            index = 0;
            if(deviceID == 1824) {
                index = _serial232DataFrame.get(inputIndex).getSelectionIndex();
            }
            else if(deviceID == 1825) {
                index = _serial485DataFrame.get(inputIndex).getSelectionIndex();
            }
            param.setDataFrame(index);
            // Get the Number of Stop Bits
            index = 0;
            if(deviceID == 1824) {
                index = _serial232StopBits.get(inputIndex).getSelectionIndex();
            }
            else if(deviceID == 1825) {
                index = _serial485StopBits.get(inputIndex).getSelectionIndex();
            }
            param.setStopBits(index);

            // Get the continuous sending setting
            boolean bool = false;
            if(deviceID == 1824) {
                bool = _serial232ContinuousSending.get(inputIndex).getSelection();
            }
            else if(deviceID == 1825) {
                bool = _serial485ContinuousSending.get(inputIndex).getSelection();
            }
            param.setContinuousSending(bool);

            // Get the Tx Flow Control - Xon/Xoff
            bool = false;
            if(deviceID == 1824) {
                bool = _serial232TxXonXOff.get(inputIndex).getSelection();
            }
            else if(deviceID == 1825) {
                bool = _serial485TxXonXOff.get(inputIndex).getSelection();
            }
            param.setTxXonXoff(bool);

            // Get the Rx Flow Control - Xon/Xoff
            bool = false;
            if(deviceID == 1824) {
                bool = _serial232RxXonXOff.get(inputIndex).getSelection();
            }
            else if(deviceID == 1825) {
                bool = _serial485RxXonXOff.get(inputIndex).getSelection();
            }
            param.setRxXonXoff(bool);

            // only applies to RS232
            if(deviceID == 1824) {
                param.setRTSCTSenabled(_serial232RTSandCTSenabled.get(inputIndex).getSelection());
            }
            // only applies to RS485
            if(deviceID == 1825) {
                param.setDuplex(_serial485Duplex.get(inputIndex).getSelectionIndex());
            }
        }
        return true;
    }


    /**
     * Set the input params for the TC Module or TC Channel
     * @param io current Io object
     * @param inputIndex index
     * @return false if invalid input
     */
    private boolean setTheTCControls(Io io, int inputIndex) {
        int numInputs = io.getInput().getNumInputs();
        // Unlike the serial case, inputIndex is advanced at the end of each pass, so channel j
        // reads widget inputIndex+j. The widget lists must therefore hold at least
        // inputIndex+numInputs entries.
        for (int j=0; j < numInputs; j++) {

            Text manuOffset = _tcManuScalingOffsetButtons.get(inputIndex);
            // The signed check runs before the blank checks, so whether a blank offset passes here
            // depends on isValidAnalogSignedNumber.
            if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(manuOffset.getText())){
                // Invalid Manuscaling Offset
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                manuOffset.setFocus();
                manuOffset.selectAll();
                return false;
            }

            Text manuGain = _tcManuScalingGainButtons.get(inputIndex);

            // If the manuscaling offset is blank the manuscaling gain must not have a value (its OK if they're both blank)
            if (manuOffset.getText().trim().equals("") && !manuGain.getText().trim().equals("")) {
                // Invalid ManuScaling Offset
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                manuOffset.setFocus();
                manuOffset.selectAll();
                return false;
            }

            // If the manuscaling gain is blank the manuscaling offset must not have a value (its OK if they're both blank)
            if (manuGain.getText().trim().equals("") && !manuOffset.getText().trim().equals("")) {
                // Invalid ManuScaling Gain
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                manuGain.setFocus();
                manuGain.selectAll();
                return false;
            }

            // Gain is validated as unsigned, while the offset above is validated as signed.
            if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(manuGain.getText())){
                // Invalid ManuScaling Gain
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                manuGain.setFocus();
                manuGain.selectAll();
                return false;
            }

            Button manuCheck   = _tcManuScalingButtons.get(inputIndex);
            // Manufacturer values are written before the user scaling fields are validated. A
            // later failure therefore leaves this channel partly updated.
            io.getInput().getInputSTParams(j).setManufacturerScaling(manuCheck.getSelection());
            // Integer.parseInt throws NumberFormatException on a blank field. Both manufacturer
            // fields may be blank after the checks above, so this only works if the validators
            // reject blank text.
            io.getInput().getInputSTParams(j).setManufacturerScalingGainRTD(Integer.parseInt(manuGain.getText()));
            io.getInput().getInputSTParams(j).setManufacturerScalingOffset(Integer.parseInt(manuOffset.getText()));


            Text userOffset    = _tcUserScalingOffsetButtons.get(inputIndex);
            if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(userOffset.getText())) {
                // Invalid UserScaling Offset
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                userOffset.setFocus();
                userOffset.selectAll();
                return false;
            }

            Text userGain      = _tcUserScalingGainButtons.get(inputIndex);

            // The userscaling offset must not be blank
            if (userOffset.getText().trim().equals("")) {
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                userOffset.setFocus();
                userOffset.selectAll();
                return false;
            }

            // The userscaling gain must not be blank
            if (userGain.getText().trim().equals("")){
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                userGain.setFocus();
                userGain.selectAll();
                return false;
            }

            if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(userGain.getText())) {
                // Invalid UserScaling Gain
                MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                userGain.setFocus();
                userGain.selectAll();
                return false;
            }

            Button userCheck   = _tcUserScalingButtons.get(inputIndex);
            Button rangeMonitoring  = _tcMonitoringRangeButtons.get(inputIndex);

            io.getInput().getInputSTParams(j).setUserScaling(userCheck.getSelection());
            io.getInput().getInputSTParams(j).setUserScalingOffset(Integer.parseInt(userOffset.getText()));
            io.getInput().getInputSTParams(j).setUserScalingGain(Integer.parseInt(userGain.getText()));
            io.getInput().getInputSTParams(j).setRangeMonitoring(rangeMonitoring.getSelection());

            CCombo meterrange = _tcMeteringRangeButtons.get(inputIndex);

            io.getInput().getInputSTParams(j).setMeteringRangeTC(meterrange.getSelectionIndex());

            Button refTemp = _tcReferenceTempButtons.get(inputIndex);

            io.getInput().getInputSTParams(j).setReferenceTempMeasuring(refTemp.getSelection());

            CCombo filterChar = _tcFilterCharacteristicButtons.get(inputIndex);
            int fc = filterChar.getSelectionIndex();
            // The filter combo index is converted through ModuleAnalogST.getTCFilterConstantInt
            // rather than stored directly, so the combo order must match that mapping.
            io.getInput().getInputSTParams(j).setFilterConstantInt(ModuleAnalogST.getTCFilterConstantInt(fc));

            Button sign = _tcSignPresentationButtons.get(inputIndex);

            io.getInput().getInputSTParams(j).setSignPresentation(sign.getSelection());

            Button wireBreakDetection = _tcWireBreakDetectionButtons.get(inputIndex);

            io.getInput().getInputSTParams(j).setWireBreakDetection(wireBreakDetection.getSelection());

            // Advances to the next channel's widgets for the next pass of the loop.
            inputIndex++;
        }
        return true;
    }


    /**
     * Process actions for the Reset Parameters button
     */
    private void processResetParametersAction() {
        Unit unit = TableTreeController.getCurrentUnit();
        Module[] modules = unit.getModule();

        // Head output format and the low voltage diagnostics of module 0 are reset only when the
        // dialog is not in multi-select mode.
        if (!_multiSelect) {
            // reset the head output format
            unit.getHeadModule().setOutputFormat(OutputFormatType.INTEL);

            // reset the low voltage diagnostics of the first module
            unit.getModule(0).setSuppressLowVoltageDiagnostics(false);
        }

        int numModules = modules.length;
        // Starts at 1, so module 0 is never reset in this loop. It is handled by the block above.
        for (int i=1; i < numModules; i++) {

            // In multi-select mode only modules selected in the workspace are reset. The workspace
            // is indexed by position-1, so positions are taken as 1-based.
            if (!_multiSelect || (WorkspaceController.getInstance().getCurrentWorkspace().getModule(modules[i].getPosition()-1).isSelected())) {
                Module m = modules[i];
                Io io = m.getModuleChoice().getIo();

                // The types are compared through toString rather than by identity.
                if ((io!=null) && (io.getType().toString().equals(IoType.ANALOG.toString()))) {

                    m.setSTModuleOperatingMode(OperatingModeType.valueOf(m.getDefaultSTModuleOperatingMode()));

                    Output out= io.getOutput();

                    // An analog Io is treated as either output or input. When an output exists,
                    // its input params are left untouched.
                    if (out != null) {
                        int numOutSt = out.getOutputSTParamsCount();
                        for (int j=0; j<numOutSt; j++) {
                            // Reset the output ST settings
                            out.setOutputSTParams(j, new OutputSTParams());
                        }
                    }
                    else {
                        Input in = io.getInput();
                        int numInSt = in.getInputSTParamsCount();
                        for (int j=0; j<numInSt; j++) {
                            // Reset the input ST settings
                            in.setInputSTParams(j, new InputSTParams());
                        }
                    }
                }
                else if (m.getDeviceId() == 3584){
                    io.getModuleSTConfig().setOpenCircuit(false);

                }
                else if ((m.getDeviceId() == 2049) |
                         (m.getDeviceId() == 2048) |
                         (m.getDeviceId() == 2050)){
                    m.setSuppressLowVoltageDiagnostics(false);
                }
                else if (m.getDeviceId() == 1040 ||
                         m.getDeviceId() == 10 || m.getDeviceId() == 1041){

                     io.getModuleSTConfig().setTemperatureMonitoring(true);
                     io.getModuleSTConfig().setEnabledDiagnosticsOutput0(true);
                     io.getModuleSTConfig().setEnabledDiagnosticsOutput1(true);

                     // Device 1040 has only diagnostics outputs 0 and 1. The other two ids also
                     // get outputs 2 and 3.
                     if (m.getDeviceId() != 1040) {
                         io.getModuleSTConfig().setEnabledDiagnosticsOutput2(true);
                         io.getModuleSTConfig().setEnabledDiagnosticsOutput3(true);
                     }

                }
            }
        }

        // A wait cursor is shown while the tree is cleared and rebuilt from the reset model. It is
        // removed and disposed afterwards.
        _cursor = new Cursor(getShell().getDisplay(), SWT.CURSOR_WAIT);
        getShell().setCursor(_cursor);

        // Clear first and then reload, so the widgets reflect the reset parameters instead of
        // stale entries.
        clearTree();        
        clearAll();
        loadModuleSTData();

        getShell().setCursor(null);
        // Disposing is needed because the cursor is created on every reset. If loading throws, the
        // wait cursor stays set and is not disposed.
        _cursor.dispose();
    }}
