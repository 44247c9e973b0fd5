package com.dravera.ie.pascal.project.ui.editor.zoom;

import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import java.text.NumberFormat;

/**
 * Holds one shared current zoom level as a percentage string without the sign, such as "100". Text
 * input is stripped of "%" and checked to be numeric by cleanZoomText, then clamped to the 25–400
 * range. Zoom in and zoom out move the level by 20 percentage points, measured in scale units.
 * Getters convert between the stored string and a scale factor by dividing by 100.
 */
public class SRFZoomLevelManager 
{
	public static SRFZoomLevelManager instance;	
	public static final float ZOOM_LOWER_LIMIT_FLOAT    =   SRFZoomLevelEnum._25.getZoomFloat();			
	public static final float ZOOM_UPPER_LIMIT_FLOAT    =   SRFZoomLevelEnum._400.getZoomFloat();
	
	public static final String ZOOM_LOWER_LIMIT_DISPLAY     =   SRFZoomLevelEnum._25.getZoomDisplay();			
	public static final String ZOOM_UPPER_LIMIT_DISPLAY     =   SRFZoomLevelEnum._400.getZoomDisplay();
	
	public static final String ZOOM_LOWER_LIMIT_STR     =   SRFZoomLevelEnum._25.getZoomStr();			
	public static final String ZOOM_UPPER_LIMIT_STR     =   SRFZoomLevelEnum._400.getZoomStr();
	
	public static final SRFZoomLevelEnum ZOOM_DEFAULT_LEVEL    =   SRFZoomLevelEnum._100;/*hard coded to 1:1*/			
	public static final String ZOOM_DEFAULT_DISPLAY    =   ZOOM_DEFAULT_LEVEL.getZoomDisplay();
	public static final float  ZOOM_DEFAULT_FLOAT      =   ZOOM_DEFAULT_LEVEL.getZoomFloat();
	public static final String ZOOM_DEFAULT_STR        =   ZOOM_DEFAULT_LEVEL.getZoomStr();

	/**
	 * This value is in scale units: 0.20 equals 20 percentage points. It is independent of the
	 * enum steps, so zooming in from 100 gives 120, then 140.
	 */
	public static final Float  ZOOM_INCREMENT       =  0.20f;
	
	private String     currentZoomLevel;	
	
	
	private SRFZoomLevelManager()
	{
	  currentZoomLevel      = ZOOM_DEFAULT_STR;
	}
	
	
	public static SRFZoomLevelManager getSingleton()	
	{
		// The instance is created lazily on first call and then shared by all callers.
		if (instance == null)
		{
			instance = new SRFZoomLevelManager();
		}
		return instance;
	}
	
	public void setZoomLevel(String zoom)
	{
		// Cleans, then clamps. For example, "500 %" becomes "500" and then "400".
		currentZoomLevel = validateZoomLimits(cleanZoomText(zoom));
	}
	
	public String cleanZoomText(String zoom)
	{
		if(zoom!=null)
		{
			
			String PERCENTAGE = "%";
			if (zoom.indexOf(PERCENTAGE) != -1)
			{
				zoom = zoom.substring(0,zoom.indexOf(PERCENTAGE));
			}
			zoom = zoom.trim();	
			
			// Empty text and null input both fall back to the lower limit "25".
			if (zoom.length()== 0) {
			    zoom=ZOOM_LOWER_LIMIT_STR;
            }
			else
			{
				try
				{
					Float.valueOf(zoom);
				}
				catch (NumberFormatException e)
				{
					// Non-numeric text keeps the current level, so a typo leaves the zoom
					// unchanged.
					zoom = currentZoomLevel;
				}			
			}			
			
		}
		else
		{
			zoom=ZOOM_LOWER_LIMIT_STR;
		}
		
		return zoom;
	}
	
	public String getZoomLevel()
	{
		return currentZoomLevel;
	}	

	public float getZoomLevelFloat()
	{
		return getZoomLevelFloat(getZoomLevel(), false);		
	}
	
	/**
	 * Converts a percentage string to a scale factor, for example "150" to 1.5. Without cleaning,
	 * non-numeric text makes parseFloat throw NumberFormatException.
	 */
	public float getZoomLevelFloat(String zoomLevel, boolean cleanStr)
	{
		float fMag = 0;
		if (cleanStr)
		{
			fMag = Float.parseFloat(cleanZoomText(zoomLevel));
		}
		else
		{
			fMag = Float.parseFloat(zoomLevel);
		}
		
		fMag = fMag/100.0f;
		return fMag;
	}
	
	public String getZoomIncrementValue(String zoomTxt)
	{
		// Turns the zoom-in or zoom-out command label into the next level string. Any other text
		// is returned unchanged.
		if (ProjectMessages._UI_Project_Commands_Zoom_In.equals(zoomTxt))
		{
			zoomTxt = getSingleton().getZoomInValue();				
		}
		else if (ProjectMessages._UI_Project_Commands_Zoom_Out.equals(zoomTxt))
		{
			zoomTxt = getSingleton().getZoomOutValue();				
		}
		return zoomTxt;
	}
	
	/**
	 * startZoomLevel is a scale factor, not a percentage. The resulting string is cleaned and
	 * clamped again in setZoomLevel.
	 */
	public void zoomIn(float startZoomLevel)
	{
		setZoomLevel(validateZoomLimits(startZoomLevel + ZOOM_INCREMENT.floatValue()));
	}
	
	public void zoomOut(float startZoomLevel)
	{
		setZoomLevel(validateZoomLimits(startZoomLevel - ZOOM_INCREMENT.floatValue()));
	}
	
	
	public String getZoomInValue()
	{
		// Starts from the current level. For example, "100" becomes 1.0 + 0.2 = 1.2, which returns
		// "120".
		return validateZoomLimits( getZoomLevelFloat() + ZOOM_INCREMENT.floatValue() );
	}
	public String getZoomOutValue()
	{
		return validateZoomLimits( getZoomLevelFloat() - ZOOM_INCREMENT.floatValue() );
	}
	
	public String validateZoomLimits(String zoomLevel)
	{
		// Both limits are inclusive. For example, "10" gives 0.1, which is at or below 0.25, so it
		// returns "25".
		if ( ZOOM_LOWER_LIMIT_FLOAT >= getZoomLevelFloat(zoomLevel, true) )
		{
			zoomLevel = ZOOM_LOWER_LIMIT_STR;
		}
		else if ( ZOOM_UPPER_LIMIT_FLOAT <= getZoomLevelFloat(zoomLevel, true) )
		{
			zoomLevel = ZOOM_UPPER_LIMIT_STR;
		}
		return zoomLevel;
	}
	
	public String validateZoomLimits(float zoomLevel)
	{
		if ( ZOOM_LOWER_LIMIT_FLOAT >= zoomLevel )
		{
			return ZOOM_LOWER_LIMIT_STR;
		}
		else if ( ZOOM_UPPER_LIMIT_FLOAT <= zoomLevel )
		{
			return ZOOM_UPPER_LIMIT_STR;
		}
		else
		{
			// Turns the scale factor back into a whole percentage with the default locale's
			// integer format. For example, 1.2f gives "120".
			String intVal = NumberFormat.getIntegerInstance().format(zoomLevel*100.0f); 
			return intVal;
		}
	}
	
	
}
