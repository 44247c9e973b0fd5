package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ResetModel;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;

import java.util.List;

/**
 * Class which extends the {@link AbstractConfigurationRule}.
 * <p>
 * This extension enforces the automatic reset when:<br>
 * <ul>
 * <li>The block is an enable switch</li>
 * <li>The inputs of the reusable input managers are fewer than the minimum number of sensor inputs needed plus one</li>
 * </ul>
 * It does not apply to an existing block without automatic reset. For a safety mat the start-up test is enabled.
 * 
 * </p>
 * 
 */
public class AutomaticResetRule extends AbstractConfigurationRule {

  /**
   * The reset model.
   */
  private final ResetModel _resetModel;

  /**
   * Constructor
   * 
   * @param controller
   *          the block controller
   * @param model
   *          The reset model
   */
  public AutomaticResetRule(InputBlockController controller, ResetModel model) {
    super(controller);
    _resetModel = model;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean ruleApplies() {
    // An existing block configured without automatic reset is never forced, even if it is an
    // enable switch.
    if (this.getController().isExistingBlock() && !this.getController().isAutomaticReset()) {
      return false;
    }
    if (this.getController().getBlockType() == SafetyBlockType.ENABLE_SWITCH) {
      return true;
    }
    // With a minimum of 2 the threshold is 3. Reusable managers with 1 and 1 inputs give 2, so the
    // rule applies.
    int minimumNumberOfInputs = this.getController().getMinNumOfSensorInputsNeeded() + 1;
    int availableInputs = 0;
    List<InputSupportModel> reuseableInputManagers = this.getController().getReuseableInputManagers();
    for (InputSupportModel mgr : reuseableInputManagers) {
      availableInputs += mgr.getTotalInputList().size();
    }
    // With no reusable managers the count stays 0, so the rule applies whenever the threshold is
    // at least 1.
    return availableInputs < minimumNumberOfInputs ? true : false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void enforceRule() {
    getResetModel().enforeAutomaticReset();
    // The start-up test is enabled only for a safety mat, after the reset has been forced.
    if (getController().isSafetyMat()) {
      getResetModel().setStartupTestEnabled(true);
    }
  }

  public ResetModel getResetModel() {
    return _resetModel;
  }

}
