/*
 * Defines what a block's input configuration can query: equipment IDs and the IOs of each, test
 * pulse options for the input and reusable categories, the input type, the full input list, and
 * default IO configurations for a given input count and index. It extends IDisposable, so
 * implementations can be disposed.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;

import java.util.List;

import org.eclipse.ui.services.IDisposable;

public interface InputSupportModel extends IDisposable {

	public int getMaxSupportedInputsForManager();

	public abstract List<String> getEquipmentIDs();

	public abstract List<String> getIOsForEquipmentID(String equipmentID);

	public abstract List<OutputOption> getTestPulseListForInputCategory();

	public abstract List<OutputOption> getTestPulseListForReusableCategory();

	public abstract EBlockInputType getType();

	public abstract List<String> getTotalInputList();

	public abstract List<IConfigurableInput> getDefaultIOConfiguration(int numberOfInputs, int inputIndex);

	public OutputOption getTestPulseDataForInput(String sameDeviceIO);
}
