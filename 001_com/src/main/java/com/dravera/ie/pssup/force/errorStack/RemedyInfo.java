/*
 * Holds six strings for one remedy row of an error-stack error. They are set once in the
 * constructor and read through getters. The fields are package-private, so code in this package
 * can still change them.
 */
package com.dravera.ie.pssup.force.errorStack;

/**
 * The class wraps the remedy information for the error stack errors
 * 
 */
public class RemedyInfo {

	String _action;
	String _description;
	String _responsibility;
	String _address;
	String _device;
	String _equipmentId;
	
	//Constructor with the remedy information.
	public RemedyInfo(String action, String description,String responsibility, 
			String address, String device, String equipmentId)
	{
		// Values are stored as given, nulls included, without any checks.
		_action = action;
		_description = description;
		_responsibility = responsibility;
		_address = address;
		_device = device;
		_equipmentId = equipmentId;
	}
	
	
	public String getAction()
	{
		return _action;
	}
	
	public String getDescription()
	{
		return _description;
	}
	
	public String getResponsibility()
	{
		return _responsibility;
	}

	public String getAddress()
	{
		return _address;
	}
	
	public String getDevice()
	{
		return _device;
	}
	public String getEquipmentId()
	{
		return _equipmentId;
	}
	
}
