package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.DeactivationModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;

import java.util.List;

/**
 * Class which extends the {@link AbstractConfigurationRule}.
 * <p>
 * This extension ensures that the Deactivation is set not-used when:<br>
 * <ul>
 * <li>Deactivation is supported and the inputs of the reusable input managers are fewer than the minimum number of sensor inputs needed plus one</li>
 * </ul>
 * </p>
 * 
 */
public class DeactivationRule extends AbstractConfigurationRule {

  /**
   * The deactivation model.
   */
  private final DeactivationModel _deactivationModel;

  /**
   * Constructor
   * 
   * @param controller
   *          the block controller
   * @param deactivationModel
   *          The deactivation's model
   */
  public DeactivationRule(InputBlockController controller, DeactivationModel deactivationModel) {
    super(controller);
    _deactivationModel = deactivationModel;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean ruleApplies() {
    // When deactivation is unsupported, the rule never applies.
    if (getController().isDeactivationSupported()) {
      // This is the same threshold as the automatic reset rule. A minimum of 3 needs at least 4
      // reusable inputs, or deactivation is forced off.
      int minimumNumberOfInputs = getController().getMinNumOfSensorInputsNeeded() + 1;
      int availableInputs = 0;
      List<InputSupportModel> reuseableInputManagers = getController().getReuseableInputManagers();
      for (InputSupportModel mgr : reuseableInputManagers) {
        availableInputs += mgr.getTotalInputList().size();
      }
      return availableInputs < minimumNumberOfInputs ? true : false;
    }
    return false;
  }

  /**
   * Disables the use of the deactivation input and deactivates it.
   */
  @Override
  public void enforceRule() {
    // Use is disabled first, then the input is deactivated.
    getDeactivationModel().setDeactivationInputUseEnabled(false);
    getDeactivationModel().updateDeactivationInputActivation(false);
  }

  /**
   * Get accessor for the deactivation model.
   * 
   * @return the deactivation model
   */
  private DeactivationModel getDeactivationModel() {
    return _deactivationModel;
  }

}
