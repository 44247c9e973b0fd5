package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.OutputUiModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;

/**
 * This class controls if a value is between a range of allowed values. 
 * The difference of this rule with Range is that this rule is only checked when the controller is a single 
 * SIL3 / PL e category 4 output or when the advanced fault model of the single output has been selected.
 */
public class RangeSingleAdvancedFault extends Range<Short> {
    
	/**
	 * Minimum value of the range
	 */
	Short minValue;
	
	/**
	 * Maximum value of the range
	 */
	Short maxValue;
	
	/**
	 * Description of the range.
	 */
	String description = null;
	
	/**
	 * This is the possible error message that this rule may return.
	 */
	private static String OUT_OF_RANGE_MESSAGE;
        
	/**
	 * This is the controller where this rule is being used 
	 */
	private static ActuatorOutputBlock _controller;

	/**
	 * Error message of this instance, taken from createRule when it is built.
	 */
	private final String outOfRangeMessage = OUT_OF_RANGE_MESSAGE;

	/**
	 * Controller of this instance, taken from createRule when it is built.
	 */
	private final ActuatorOutputBlock controller = _controller;
	 
	 
	/**
	 * This is the single way to create this rule from outside. 
	 * @param minValue   Minimum value of the range.
	 * @param maxValue   Maximum value of the range.
	 * @param message   String to be used as the error message.
	 * @param controller   The controller this rule is being used into.
	 * @return   The new rule.
	 */
	public static RangeSingleAdvancedFault createRule(Short minValue, Short maxValue, String message, ActuatorOutputBlock controller) {
		// The message and controller are static, so they are set before the constructor, which
		// reads the message. Each instance keeps its own copy of these values.
		OUT_OF_RANGE_MESSAGE = message;
        _controller = controller;
		return new RangeSingleAdvancedFault(minValue, maxValue);
	}
	
	/**
	 * This is the private constructor of this rule.
	 * @param minValue   Minimum value accepted in this rule. 
	 * @param maxValue   Maximum value accepted in this rule.
	 */
	private RangeSingleAdvancedFault(Short minValue, Short maxValue) {
        // The message is handed to Range as its default value string. The empty description is
        // never shown because getErrorMessage is overridden.
        super(minValue, maxValue, 0, OUT_OF_RANGE_MESSAGE, "");
        /* inicialitzaciones */
        this.maxValue = maxValue;
        this.minValue = minValue;
	}

	
	/**
	 * {@inheritDoc} <br>
	 * Note that the validation only occurs for a single SIL3 / PL e category 4 output or when the advanced fault 
	 * model has been selected.
	 */
	@Override
	public boolean isValid(ObservableAttribute<Short> updatedParameter) {  
		// Outside these two cases every value passes, null included.
		if (controller.isSingleSil3PleKat4()
				|| ((OutputUiModel)controller.getUIModel()).isSingleOutputAFD.getValue()) {
			if (updatedParameter.getValue() == null){
	            return false;
	        }
	        return super.isValid(updatedParameter);
        }
		return true;					
	}	
	
	/**
	 * {@inheritDoc} <br>
	 * Note that the validation only occurs for a single SIL3 / PL e category 4 output or when the advanced fault 
	 * model has been selected.
	 */
	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Short> processingParameter) {
        // Always the fixed message from createRule, with no bounds or description filled in.
        String errorMessage = outOfRangeMessage.toString();      
        return new StatusMessage(MessageType.ERROR, errorMessage, processingParameter.getPriority());
	}
}
