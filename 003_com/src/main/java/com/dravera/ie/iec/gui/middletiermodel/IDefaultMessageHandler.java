/*
 * Callback that receives general messages and, separately, code block errors.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public interface IDefaultMessageHandler {
	
	public void handleDefaultMessage(MessageData msgData); 
	
	public void handleCodeBlockMessage(CodeBlockError blockError);

}
