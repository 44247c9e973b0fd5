package com.dravera.ie.mpnoz.gui.workspace.dialogs;

/**
 * What the IO properties dialog hands to its controller on OK: the IO's user text (equipment ID),
 * its location description and its hardware filter time.
 */
public class InputUIModel
{
	private final String _equipmentId;

	private final String _locationDesc;

	private final int _filterTime;

	public InputUIModel(String equipmentId, String locationDesc, int filterTime)
	{
		_equipmentId = equipmentId;
		_locationDesc = locationDesc;
		_filterTime = filterTime;
	}

	public String getEquipmentId()
	{
		return _equipmentId;
	}

	public String getLocationDesc()
	{
		return _locationDesc;
	}

	public int getFilterTime()
	{
		return _filterTime;
	}
}
