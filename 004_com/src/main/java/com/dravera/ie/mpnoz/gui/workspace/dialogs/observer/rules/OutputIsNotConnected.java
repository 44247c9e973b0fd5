package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.text.MessageFormat;

/**
 * This rule "Output is not connected" rejects a false value while the observed output of the block is connected.
 */
public class OutputIsNotConnected implements Rule<Boolean> {
	/**
	 * Resolved once when the class loads; the pattern gets the attribute description as its only
	 * argument.
	 */
	private static final String PLAIN_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_OUTPUT_CONNECTED");
    
	/**
	 * This is the output index to be controlled.
	 */
	byte outputByte;
	/**
	 * This is the block this rule belongs to.
	 */
    TableBlock2 block;
    
    /**
     * This is the single constructor for this rule.
     * @param block   Block to which this rule belongs to.
     * @param outputByte   Index of the output that is currently being observed. 
     */
    public OutputIsNotConnected(TableBlock2 block, byte outputByte){
    	super();
    	this.outputByte = outputByte;
    	this.block = block;
    }    
    
    /**
     * {@inheritDoc}
     */
	@Override
	public boolean isValid(ObservableAttribute<Boolean> parameter) {
		// With the output not connected any value passes, so the rule only constrains connected
		// outputs.
		if (block.isGUIOutputConnected(outputByte)) {
			// A null value reaches booleanValue() here and throws NullPointerException.
			return parameter.getValue().booleanValue(); // value must be true while the output is connected
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> parameter) {
		// Only the description is passed, so the message is the same for every output index.
		Object[] argsDescription = {parameter.getDescription()};
		String errorMessage = new MessageFormat(PLAIN_MESSAGE).format(argsDescription).toString();
		return new StatusMessage(MessageType.ERROR, errorMessage, parameter.getPriority());
	}

}
