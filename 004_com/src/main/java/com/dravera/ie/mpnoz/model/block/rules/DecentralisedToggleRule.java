/*
 * Keeps a block's selected sensor input manager able to hold the inputs it needs, and sets whether
 * the user may toggle between centralised and decentralised safe inputs. Enforcement is meant only
 * when ruleApplies is true, which needs model support for the toggle and a project that is not
 * immutable. enforceRule first works out the toggle state, then may switch the selected manager,
 * and only then applies that toggle state.
 */
package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;

import java.util.List;

/**
 * Class which extends the {@link AbstractConfigurationRule}.
 * <p>
 * This extension switches to another sensor input manager when the current one supports fewer inputs than required, and enables the decentralised toggle only when:<br>
 * <ul>
 * <li>both the centralised and the decentralised safe input managers support the required inputs.</li>
 * </ul>
 * </p>
 * 
 */
public class DecentralisedToggleRule extends AbstractConfigurationRule {

  /**
   * Constructor
   * 
   * @param controller
   *          the block controller
   */
  public DecentralisedToggleRule(InputBlockController controller) {
    super(controller);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean ruleApplies() {
    return getModel().isDecentralisedToggleSupported() && !getController().getHWInterface().isProjectImmutable();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void enforceRule() {
    // Computed before any manager switch below, so the toggle state reflects the manager that was
    // selected on entry.
    boolean isEnabled = checkCanToggleInputManagers();
    // A PitModeFlexBlock needs only its minimum number of configurable inputs; every other
    // controller needs its full supported count.
    int inputsRequired = (getController() instanceof PitModeFlexBlock) ? ((PitModeFlexBlock) this.getController()).getMinNumConfigurableInputs() : getController()
        .getNumSupportedConfigurableInputs();
    InputSupportModel currentInputManager = this.getModel().getSensorInputManager();
    InputSupportModel centralisedManager = this.getController().getSensorInputManager(EBlockInputType.CENTRALISED_SAFE);
    InputSupportModel decentralisedManager = this.getController().getSensorInputManager(EBlockInputType.DECENTRALISED_SAFE);
    // The selection only changes when the current manager is too small: with 4 inputs required and
    // a manager maximum of 2 it switches, while a maximum of 4 leaves it unchanged.
    if (currentInputManager.getMaxSupportedInputsForManager() < inputsRequired) {
      switch (currentInputManager.getType()) {
      case CENTRALISED_SAFE:
        // A centralised manager stays selected when the block uses TEMP inputs or no decentralised
        // safe manager exists.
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
        // Standard inputs move to a safe manager that the controller picks for the required count,
        // and the decentralised flag then follows the type actually set on the model.
        InputSupportModel safeSensorInputManager = getController().getNextSafeSensorInputManager(inputsRequired);
        getModel().updateSensorInputListManager(safeSensorInputManager.getType());
        getModel().setDecentralisedSenorInputsSelection(getModel().getSensorInputManager().getType() == EBlockInputType.DECENTRALISED_SAFE);
        break;
      }
    }
    getModel().setDecentralisedSensorInputsToggleEnabled(isEnabled);
  }

  /**
   * Check if managers can be toggled.
   * 
   * @return true if both 'safe' managers have available inputs.
   */
  private boolean checkCanToggleInputManagers() {
    EBlockInputType type = getModel().getSensorInputManager().getType();
    // Standard inputs and device programs never get the toggle.
    if (type == EBlockInputType.CENTRALISED_STANDARD || getController().isDeviceProgram()) {
      return false;
    }
    int inputsRequired = (getController() instanceof PitModeFlexBlock) ? ((PitModeFlexBlock) this.getController()).getMinNumConfigurableInputs() : getController()
        .getNumSupportedConfigurableInputs();
    int availableManagers = 0;
    List<InputSupportModel> sensorInputManagers = getController().getSensorInputManagers();
    for (InputSupportModel sensorManager : sensorInputManagers) {
      // When the block uses TEMP inputs, a centralised safe manager counts whatever its capacity.
      if (sensorManager.getType() == EBlockInputType.CENTRALISED_SAFE
          && (sensorManager.getMaxSupportedInputsForManager() >= inputsRequired || getController().isBlockUsingTEMPInputs())) {
        availableManagers++;
      }
      else if (sensorManager.getType() == EBlockInputType.DECENTRALISED_SAFE && sensorManager.getMaxSupportedInputsForManager() >= inputsRequired) {
        availableManagers++;
      }
    }
    // The toggle is enabled only when exactly two managers qualify, for example one centralised
    // and one decentralised safe manager that each hold enough inputs.
    return availableManagers == 2 ? true : false;
  }

}
