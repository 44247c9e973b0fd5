package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

/**
 * Connection implements this. Values come from the output connector's controller.
 */
public interface IConnectorValueChangedListener
{

	/**
	 * call back from the OUTPUT connector when its value changed.
	 * @param connectorActived
	 */
	void connectorUpdate_notify(int connectorActived);

}
