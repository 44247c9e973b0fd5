/*
 * Lists the three actuator modes, each with the byte id stored in the block table; fromId returns
 * null for unknown ids.
 */
package com.dravera.ie.mpnoz.blocks;

public enum PsenMode
{	
	OneActuator((byte)1),
	TwoActuators((byte)2),
	ThreeActuators((byte)3);
	
	private byte _id;
	
	PsenMode(byte id)
	{
		_id = id;
	}
	
	public byte getId()
	{
		return _id;
	}
	
	public static PsenMode fromId(byte id)
	{
		for(PsenMode mode : PsenMode.values())
		{
			if(mode._id == id)
				return mode;
		}
		return null;
	}
};
