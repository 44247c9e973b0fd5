package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ConfigurationStatusMsg;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.InputBlockUIModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

/**
 * Class implements an abstract {@link ConfigurationRule}.
 * <p>
 * Keeps a reference to the controller and provides a method that verifies if a rule applies, access to the controller Model, a get method that returns the error message of a broken rule, and
 * a set method that sets the text of the violation message.
 * 
 */
public abstract class AbstractConfigurationRule implements ConfigurationRule {

  /**
   * The controller associated to the rule.
   */
  private final InputBlockController _controller;
  /**
   * The error message.
   */
  private String _violationMessage;

  /**
   * Constructor.
   * 
   * @param controller
   *          the controller
   */
  public AbstractConfigurationRule(InputBlockController controller) {
    // The controller is fixed for the life of the rule, and every getter relies on it.
    _controller = controller;
  }

  /**
   * Get the controller.
   * 
   * @return the controller.
   */
  public InputBlockController getController() {
    return _controller;
  }

  /**
   * Get the input block model, aka the ui model.
   * 
   * @return the InputBlock model.
   */
  public InputBlockUIModel getModel() {
    // The UI model is fetched from the controller on each call, never cached in the rule.
    return _controller.getUIModel();
  }

  /**
   * Method which check if a rule applies.
   * 
   * @return true if the rule applies.
   */
  @Override
  public abstract boolean ruleApplies();

  /**
   * Method which enforce a rule.
   * 
   */
  @Override
  public abstract void enforceRule();

  /**
   * Get accessor for the error message.
   * 
   * @return the error message
   */
  @Override
  public IBlockConfigurationStatus getRuleViolationMessage() {
    // A new status is built on each call. Its text is null until setBrokenRuleMessage has been
    // called.
    return new ConfigurationStatusMsg(getBrokenRuleMessage(), -1);
  }

  /**
   * Get the predefined error Message.
   * 
   * @return the broken rule message
   */
  public String getBrokenRuleMessage() {
    return _violationMessage;
  }

  /**
   * set the predefined error message.
   * 
   * @param message
   *          the new broken rule message
   */
  public void setBrokenRuleMessage(String message) {
    _violationMessage = message;
  }
}
