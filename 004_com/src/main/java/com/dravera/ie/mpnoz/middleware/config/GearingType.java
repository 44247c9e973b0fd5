package com.dravera.ie.mpnoz.middleware.config;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Types of gearing to be selected in the smart speed monitoring block. 
 */
public enum GearingType
{
	/**
	 * The byte IDs are what findById matches on. Keep them unique, since the first constant in
	 * declaration order wins.
	 */
	GEARING_NONE((byte) 0, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_GEARING_NONE"),
	GEARING_TURNS_TYPE((byte) 1, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_GEARING_TURNS"),
	GEARING_TEETH_TYPE((byte)2, "GRP_SMART-SPEED-MONITOR-BLOCK_MM_GEARING_TEETHS");

	private byte _id;
	private String _tag;
	/** Text of the gearing type, loaded lazily from the resources */
	private String _text;

	private GearingType (byte id, String tag)
	{
		_id = id;
		_tag = tag;
	}

	/**
	 * Get gearing type ID 
	 * 
	 * @return gearing ID
	 */
	public byte getID ()
	{
		return _id;
	}

	/**
	 * Get the tag from the resource to look up the text. 
	 * 
	 * @return tag of the resource file
	 */
	public String getTag ()
	{
		return _tag;
	}

	/**
	 * Find gearing by id. 
	 * 
	 * @param id id of the gearing
	 * @return gearing type in case there is a match. Otherwise null.
	 */
	public static GearingType findById (byte id)
	{
		// This is a linear scan over values(). An unknown ID returns null rather than throwing.
		for (GearingType gearing : GearingType.values())
		{
			if (gearing.getID() == id)
				return gearing;
		}
		return null;
	}

	/**
	 * Find gearing by text. 
	 * 
	 * @param text text of the gearing type
	 * @return gearing type in case there is a match. Otherwise null.
	 */
	public static GearingType findByText (String text)
	{
		for (GearingType gearing : GearingType.values())
		{
			// Compares the resource text, so the match depends on the loaded resources. Each
			// constant up to the match has its text looked up here.
			if (gearing.getText().equals(text))
				return gearing;
		}
		return null;
	}

	/**
	 * Getter for the text describing the gearing type.
	 * 
	 * @return text of the gearing type.
	 */
	public String getText()
	{
		// The text is cached after the first lookup. A null result is not cached, so the lookup
		// repeats on the next call.
		if (_text == null)
			_text = MPNOZResourceManager.instance().getResourceString(this.getTag());	
		return _text;
	}

	@Override
	public String toString()
	{
		return this.getText();	
	}
}
