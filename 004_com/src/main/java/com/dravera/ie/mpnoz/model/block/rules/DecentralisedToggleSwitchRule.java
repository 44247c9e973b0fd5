package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;

import java.util.List;

/**
 * This class extends the {@link AbstractConfigurationRule} and cares the decentralised toggle's state.
 * <p>
 * Specifically enable a decentralised 'toggler':
 * <ul>
 * <li>when both the centralised and the decentralised safe input managers support the inputs needed by the switch type.</li>
 * </ul>
 * When this condition is no more satisfied, the 'toggler' is disabled.
 * </p>
 * 
 */
public class DecentralisedToggleSwitchRule extends AbstractConfigurationRule {

  /**
   * Constructor
   * 
   * @param controller
   *          the block controller
   */
  public DecentralisedToggleSwitchRule(InputBlockController controller) {
    super(controller);

  }

  /**
   * Check if the decentralise toggle should be used.
   * 
   * @return true if the decentralised toggle is supported by the model and the project is not immutable.
   */
  @Override
  public boolean ruleApplies() {
    return getModel().isDecentralisedToggleSupported() && !getController().getHWInterface().isProjectImmutable();
  }

  /**
   * Enforce the actual state of the decentralised toggler.
   */
  @Override
  public void enforceRule() {
    // This is computed before any manager switch below, so it reflects the manager in use on
    // entry.
    boolean isEnabled = checkCanToggleInputManagers();
    // The number of inputs needed is set by the selected switch type, not by the block.
    int inputsRequired = getModel().getSwitchType().getNumInputsNeeded();
    InputSupportModel currentInputManager = getModel().getSensorInputManager();
    InputSupportModel centralisedManager = getController().getSensorInputManager(EBlockInputType.CENTRALISED_SAFE);
    InputSupportModel decentralisedManager = getController().getSensorInputManager(EBlockInputType.DECENTRALISED_SAFE);
    // Nothing switches while the current manager is big enough, but the toggle state is still
    // updated.
    if (currentInputManager.getMaxSupportedInputsForManager() < inputsRequired) {
      switch (currentInputManager.getType()) {
      case CENTRALISED_SAFE:
        // The switch is skipped while TEMP inputs are in use or no decentralised manager exists,
        // so the too-small manager stays.
        if (!getController().isBlockUsingTEMPInputs() && decentralisedManager != null) {
          getModel().setDecentralisedSenorInputsSelection(true);
          getModel().updateSensorInputListManager(EBlockInputType.DECENTRALISED_SAFE);
        }
        break;
      case DECENTRALISED_SAFE:
        if (centralisedManager != null) {
          getModel().setDecentralisedSenorInputsSelection(false);
          getModel().updateSensorInputListManager(EBlockInputType.CENTRALISED_SAFE);
        }
        break;
      case CENTRALISED_STANDARD:
        InputSupportModel safeSensorInputManager = getController().getNextSafeSensorInputManager(inputsRequired);
        getModel().updateSensorInputListManager(safeSensorInputManager.getType());
        // The selection flag follows the type actually chosen, which may be either safe type.
        getModel().setDecentralisedSenorInputsSelection(getModel().getSensorInputManager().getType() == EBlockInputType.DECENTRALISED_SAFE);
        break;
      }
    }
    getModel().setDecentralisedSensorInputsToggleEnabled(isEnabled);
  }

  /**
   * when managers can be toggled.
   * 
   * @return true if both centralised/decentralised managers have available inputs and the block is not a device program.
   */
  private boolean checkCanToggleInputManagers() {
    EBlockInputType type = getModel().getSensorInputManager().getType();
    // A standard manager or a device program never allows toggling.
    if (type == EBlockInputType.CENTRALISED_STANDARD || getController().isDeviceProgram()) {
      return false;
    }
    int inputsRequired = getModel().getSwitchType().getNumInputsNeeded();
    int availableManagers = 0;
    List<InputSupportModel> sensorInputManagers = getController().getSensorInputManagers();
    for (InputSupportModel sensorManager : sensorInputManagers) {
      // With TEMP inputs, the centralised safe manager counts regardless of its capacity.
      if (sensorManager.getType() == EBlockInputType.CENTRALISED_SAFE
          && (sensorManager.getMaxSupportedInputsForManager() >= inputsRequired || getController().isBlockUsingTEMPInputs())) {
        availableManagers++;
      } else if (sensorManager.getType() == EBlockInputType.DECENTRALISED_SAFE && sensorManager.getMaxSupportedInputsForManager() >= inputsRequired) {
        availableManagers++;
      }
    }
    // Toggling needs both a centralised and a decentralised safe manager that qualify.
    return availableManagers == 2 ? true : false;
  }

}
