package com.dravera.ie.mpnoz.gui.online.powerflow;

import java.util.EventObject;

/**
 * Tells the listeners of a powerflow data model which block's data changed; no data means that
 * the powerflow was reset.
 */
public class PowerflowDataModelEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	private final transient PowerflowData _powerFlowData;

	public PowerflowDataModelEvent(PowerflowDataModel source, PowerflowData powerFlowData)
	{
		super(source);
		_powerFlowData = powerFlowData;
	}

	public PowerflowData getPowerFlowData()
	{
		return _powerFlowData;
	}
}
