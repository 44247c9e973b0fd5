/*
 * Maps function-block settings to image resource paths under "images/": switch type numbers,
 * startup monitor modes, the startup test flag, timer symbol codes and the input filter flag.
 * Callers get one lazily created shared instance through instance(), and every method is a
 * stateless lookup. The print variants return the same paths as their screen counterparts. Unknown
 * inputs give an empty string in some methods and null in others, so callers must handle both.
 */
package com.dravera.ie.mpnoz;

import com.dravera.ie.mpnoz.blocks.MonitorMode;

public class PNOZImages implements IPNOZImages {

	/** The class unique instance. */
	private static PNOZImages _instance = null;

	/**
	 * Constructor for PNOZImages.
	 */
	private PNOZImages() {
	}

	/**
	 * @return Returns the instance.
	 */
	public static IPNOZImages instance() {
		// The instance is created on the first call and reused afterwards, and the private
		// constructor prevents other instances.
		if (_instance == null)
			_instance = new PNOZImages();
		return _instance;
	}

	/**
	 * Returns the image name for the given FBs switch type
	 */
	public String getPrintImageFBSwitchType(byte switchType) {
		// Types 1 to 3 map to plain images and types 4 to 12 to the background variants. Any other
		// value, including 0 or a negative byte, returns an empty string rather than null.
		switch (switchType) {
		case 1:
			return "images/FB_SWITCH_TYPE_1_32.gif";
		case 2:
			return "images/FB_SWITCH_TYPE_2_32.gif";
		case 3:
			return "images/FB_SWITCH_TYPE_3_32.gif";
		case 4:
			return "images/FB_SWITCH_TYPE_4_BCK_32.gif";
		case 5:
			return "images/FB_SWITCH_TYPE_5_BCK_32.gif";
		case 6:
			return "images/FB_SWITCH_TYPE_6_BCK_32.gif";
		case 7:
			return "images/FB_SWITCH_TYPE_7_BCK_32.gif";
		case 8:
			return "images/FB_SWITCH_TYPE_8_BCK_32.gif";
		case 9:
			return "images/FB_SWITCH_TYPE_9_BCK_32.gif";
		case 10:
			return "images/FB_SWITCH_TYPE_10_BCK_32.gif";
		case 11:
			return "images/FB_SWITCH_TYPE_11_BCK_32.gif";
		case 12:
			return "images/FB_SWITCH_TYPE_12_BCK_32.gif";
			default:
				return "";
		}
	}

	@Override
    public String getImageFBSwitchTypeTimer(byte switchType)
    {
		// Timer images exist only for types 2 to 5, and every other type returns null, so callers
		// must check before loading.
		switch (switchType) {
		case 2:
			return "images/FB_SWITCH_TYPE_2t_32.gif";
		case 3:
			return "images/FB_SWITCH_TYPE_3t_32.gif";
		case 4:
			return "images/FB_SWITCH_TYPE_4t_32.gif";
		case 5:
			return "images/FB_SWITCH_TYPE_5t_32.gif";
		default:
			return null;
		}
    }

    public String getPrintImageFBSwitchTypeTimer(byte switchType)
    {
		// Gives the same paths as getImageFBSwitchTypeTimer, including null for any type outside 2
		// to 5.
		switch (switchType) {
		case 2:
			return "images/FB_SWITCH_TYPE_2t_32.gif";
		case 3:
			return "images/FB_SWITCH_TYPE_3t_32.gif";
		case 4:
			return "images/FB_SWITCH_TYPE_4t_32.gif";
		case 5:
			return "images/FB_SWITCH_TYPE_5t_32.gif";
		default:
			return null;
		}
    }
	
	/* (non-Javadoc)
	 * @see IPNOZImages#getImageFBSwitch_Bck(byte)
	 */
	@Override
	public String getImageFBSwitch_Bck(byte switchType) {
		// Covers types 1 to 17, and any value outside that range returns null.
		switch (switchType) {
		case 1:
			return "images/FB_SWITCH_TYPE_1_BCK_32.gif";
		case 2:
			return "images/FB_SWITCH_TYPE_2_BCK_32.gif";
		case 3:
			return "images/FB_SWITCH_TYPE_3_BCK_32.gif";
		case 4:
			return "images/FB_SWITCH_TYPE_4_BCK_32.gif";
		case 5:
			return "images/FB_SWITCH_TYPE_5_BCK_32.gif";
		case 6:
			return "images/FB_SWITCH_TYPE_6_BCK_32.gif";
		case 7:
			return "images/FB_SWITCH_TYPE_7_BCK_32.gif";
		case 8:
			return "images/FB_SWITCH_TYPE_8_BCK_32.gif";
		case 9:
			return "images/FB_SWITCH_TYPE_9_BCK_32.gif";
		case 10:
			return "images/FB_SWITCH_TYPE_10_BCK_32.gif";
		case 11:
			return "images/FB_SWITCH_TYPE_11_BCK_32.gif";
		case 12:
			return "images/FB_SWITCH_TYPE_12_BCK_32.gif";
		case 13:
			return "images/FB_SWITCH_TYPE_13_BCK_32.gif";
		case 14:
			return "images/FB_SWITCH_TYPE_14_BCK_32.gif";
		case 15:
			return "images/FB_SWITCH_TYPE_15_BCK_32.gif";
		case 16:
			return "images/FB_SWITCH_TYPE_1_BCK_32.gif";
		case 17:
			return "images/FB_SWITCH_TYPE_17_BCK_32.gif";

		default:
			return null;
		}
    }
	@Override
    public String getImageFBSwitchTimer_Bck(byte switchType)
    {
		// Timer background images exist only for types 2 to 5, and other types return null.
		switch (switchType) {
		case 2:
			return "images/FB_SWITCH_TYPE_2t_BCK_32.gif";
		case 3:
			return "images/FB_SWITCH_TYPE_3t_BCK_32.gif";
		case 4:
			return "images/FB_SWITCH_TYPE_4t_BCK_32.gif";
		case 5:
			return "images/FB_SWITCH_TYPE_5t_BCK_32.gif";
		default:
			return null;
		}
    }

	@Override
	public String getImageFBStartupMode(MonitorMode monitorMode) {
		// A null monitorMode throws NullPointerException from the enum switch, and any unlisted
		// mode returns an empty string.
		switch (monitorMode) {
		case AUTOMATIC_AS:
			return "images/FB_STARTUP_MODE_AS_23.png";
		case MONITORED_MS:
			return "images/FB_STARTUP_MODE_MS_23.png";
		case MANUAL_NS:
			return "images/FB_STARTUP_MODE_NS_23.png";
		default:
			return "";
		}
	}

	@Override
	public String getPrintImageFBStartupMode(MonitorMode monitorMode) {
		// Same mapping as getImageFBStartupMode, so a null mode also throws here.
		switch (monitorMode) {
		case AUTOMATIC_AS:
			return "images/FB_STARTUP_MODE_AS_23.png";
		case MONITORED_MS:
			return "images/FB_STARTUP_MODE_MS_23.png";
		case MANUAL_NS:
			return "images/FB_STARTUP_MODE_NS_23.png";
		default:
			return "";
		}
	}

	@Override
	public String getImageFBStartupTest(boolean testOn) {
		// Test on and test off each have a single image.
		if (testOn) {
			return "images/FB_STARTUP_TEST_ON_23.gif";
		} else {
			return "images/FB_STARTUP_TEST_OFF_23.gif";
		}
	}

	@Override
	public String getPrintImageFBStartupTest(boolean testOn) {
		if (testOn) {
			return "images/FB_STARTUP_TEST_ON_23.gif";
		} else {
			return "images/FB_STARTUP_TEST_OFF_23.gif";
		}
	}
	

	@Override
	public String getTimerBlockSymbol(int symbolType) {
				
		// Codes 1 and 5 have no case, so they return null, as does anything outside 0 to 7. For
		// example, 7 returns the count-down panel image and 6 the event counter PNG.
		switch (symbolType) {
		
			case 0:
				return "images/PulsePanel.gif";
			case 2:
				return "images/DelayOnNonRetrig.gif";
			case 3:
				return "images/DelayOffRetrig.gif";
			case 4:
				return "images/DelayOffNonRetrig.gif";
			case 6:
				return "images/newPalette_EventCounter_32.png";
			case 7: 
				return "images/CountDownPanel.gif";
			default:
				return null;
		}
	}
	
	@Override
	public String getFilterImageEnabled(boolean withFilter)
	{
		// Picks the enabled-state image by whether a filter time is used.
		if(withFilter)
		{
			return "images/With_filter_time.gif";
		}
		else
		{
			return "images/Without_filter_time.gif";
		}
	}
	
	@Override
	public String getFilterImageDisabled(boolean withFilter)
	{
		// Disabled-state counterpart of getFilterImageEnabled, with the same true and false split.
		if(withFilter)
		{
			return "images/With_filter_time_disabled.gif";
		}
		else
		{
			return "images/Without_filter_time_disabled.gif";
		}
	}
	
	@Override
	public String getDebouncingPrintImage(boolean withFilter)
	{
		// Returns the same paths as getFilterImageEnabled.
		if(withFilter)
		{
			return "images/With_filter_time.gif";
		}
		else
		{
			return "images/Without_filter_time.gif";
		}
	}
}
