package com.dravera.ie.common.gui;

import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Singleton holding the workspace font choice and the locale-aware number formatting for the
 * configurator language.
 */
public class LocalisationManager {
	private static final Logger logger = LoggerFactory.getLogger(LocalisationManager.class);
	private static LocalisationManager _instance;
	private final ToolLanguageManager _toolLanguage = ToolLanguageManager.getInstance();
	private DecimalFormat _frequencyFieldFormat;
	private DecimalFormat _speedsFieldFormat;
	
	/**
	 * Font which will be used within the Workspace area
	 */
	private String _workspaceFontName;
	public String getWorkspaceFontName() {
			return _workspaceFontName;
	}
	

	/**
	 * The font is chosen once, at construction. Chinese is tested first. Any language that none of
	 * the checks match falls back to the last font name.
	 */
	private LocalisationManager() {
		// Let us get the appropriate Font for this Locale
		if (_toolLanguage.isChinese()) 
			_workspaceFontName = "SimSun";
		else if(_toolLanguage.isJapanese() || _toolLanguage.isKorean()) 
			_workspaceFontName = "MS Gothic";
		else if(_toolLanguage.isEuropean())
			_workspaceFontName = "Andale Mono";
		else
			_workspaceFontName = "Arial Unicode MS";
	}

	/**
	 * Created on the first call and returned unchanged on every later call.
	 */
	public static LocalisationManager getInstance() {
		if (_instance == null) _instance = new LocalisationManager();
		return _instance;
	}
	
	
	/**
	 * This method is used for formatting the decimal values
	 * of an Analog. The special value " -" is returned
	 * unchanged; a leading blank of other values is kept.
	 * 
	 * @param s: String -> Rounding Value
	 * @return String -> Formatted Value.
	 */
	public String formatDecimalValueForAnalog(String s) {
		String l_FormattedValue;
		// An empty string is returned unchanged. A null argument throws NullPointerException here.
		if (s.equals("")) {
			l_FormattedValue = s;
		} else {
			String l_SpecialValue = " -";

			// Only the exact string " -" is passed through as it is. Any other value is parsed and
			// reformatted.
			if (!ByteStreamUtils.stringsEqual(l_SpecialValue, s)) 
			{
				Double l_DValue = 0.00;
				boolean l_IsSpecialValue = false;
				
				try {
					// A blank anywhere in the string sets the flag. One blank is then prefixed to
					// the result, e.g. " 1.5" gives " 1.5".
					l_IsSpecialValue = s.contains(" ");
					DecimalFormat l_LocaleFormatter = (DecimalFormat)NumberFormat.getNumberInstance(_toolLanguage.getConfiguratorLocale());
					// parseDouble always expects '.' as the decimal separator, whatever the
					// locale. So commas are turned into dots first, and "1,5" is read as 1.5.
					l_DValue = Double.parseDouble(formatDouble(s.trim()));
					l_LocaleFormatter.format(l_DValue);
					NumberFormat.getInstance(_toolLanguage.getConfiguratorLocale());
					
					// Formatting the value
					if (l_IsSpecialValue) {
						l_FormattedValue = " " + formatValueToTwoDecimalPlaces(l_DValue);
					}
					else {
						l_FormattedValue = formatValueToTwoDecimalPlaces(l_DValue);
					}
					
				} catch (Exception ex) {
					String l_Stacktrace = ByteStreamUtils.stackTraceToString(ex);
					logger.error(MarkerFactory.getMarker("PILZ_FATAL"),l_Stacktrace);
					l_FormattedValue = formatValueToTwoDecimalPlaces(l_DValue);
				}
			} else  {
				l_FormattedValue = l_SpecialValue;
			}
		}
		return l_FormattedValue;
	}
	
	/**
	 * This method is used for formatting the analog
	 * rounding values.
	 * 
	 * @param s: String[] -> Rounding Values
	 * @return String[] -> Formatted Array
	 */
	public String[] formatAnalogRoundingValues(String[] s) {
		// The result has the same length as the input. Each element is formatted on its own, and a
		// null element throws.
		int l_CurrentLength = s.length;
		String []l_AnalogRoundingValues = new String[l_CurrentLength];
		
		for(int i=0;i<l_CurrentLength;i++) {
			l_AnalogRoundingValues[i] = formatDecimalValueForAnalog(s[i]);
		}
		
		return l_AnalogRoundingValues;
	}
	
	/**
	 * This method is used for formatting the values to two (.##)
	 * decimal places
	 * 
	 * @param s: Number -> Value that is to be formatted
	 * @return String -> Formatted Value
	 */
	public String formatValueToTwoDecimalPlaces(Number s) {
		DecimalFormat l_LocaleFormatter = (DecimalFormat)DecimalFormat.getInstance
											(_toolLanguage.getConfiguratorLocale());
		String l_Pattern = "";
		
		l_Pattern = "##.##";
		
		// "##.##" with a minimum of one fraction digit has no grouping. So 3 gives "3.0", 2.456
		// gives "2.46" and 12345.6 gives "12345.6". The separator comes from the locale.
		l_LocaleFormatter.applyPattern(l_Pattern);
		l_LocaleFormatter.setMaximumFractionDigits(2);
		l_LocaleFormatter.setMinimumFractionDigits(1);
		
		return l_LocaleFormatter.format(s) ;
	}
	
	/**
	 * This method is used for formatting the values to the specified 
	 * decimal limits
	 * 
	 * @param value: double -> Value that is to be formatted
	 * @param maxDecimals: int -> Maximum decimals to be shown
	 * @param minDecimals: int -> Minimum decimals to be shown
	 * @return String -> Formatted Value
	 */
	public String formatValueWithDecimalPlaces(double value, int maxDecimals, int minDecimals) {
		DecimalFormat l_LocaleFormatter = (DecimalFormat)DecimalFormat.getInstance
											(_toolLanguage.getConfiguratorLocale());
		String l_Pattern = "";
		StringBuffer sb = new StringBuffer();
		// Builds "##." followed by maxDecimals '#'. For example, 3 gives "##.###".
		sb.append("##.");
		for(int i=0;i<maxDecimals;i++) {
			sb.append("#");
		}
		
		l_Pattern = sb.toString();
		
		l_LocaleFormatter.applyPattern(l_Pattern);
		l_LocaleFormatter.setMaximumFractionDigits(maxDecimals);
		// If minDecimals exceeds maxDecimals, DecimalFormat raises the maximum to match.
		l_LocaleFormatter.setMinimumFractionDigits(minDecimals);
		// With minDecimals 0, a whole value such as 2.0 is shown as "2", without a separator.
		l_LocaleFormatter.setDecimalSeparatorAlwaysShown(false);
		
		return l_LocaleFormatter.format(value) ;
	}
	
	/**
	 * Method to format the motion speeds Text
	 * values
	 * 
	 * @param oldSpeedValue: String -> Speed Value
	 * @return String -> Format Motion Sped Value
	 */
	public String formatMotionSpeed( String oldSpeedValue) {
		
		// The formatter is fetched again on every call and stored in the field.
		_speedsFieldFormat = getSpeedMonitorSpeedsFormatter();
						
		// Commas become dots before parsing, so "1,5" is read as 1.5. "1.234,5" becomes "1.234.5",
		// which throws NumberFormatException out of this method.
		oldSpeedValue = formatDouble(oldSpeedValue);
		
		double newSpeedDouble = 0.0;
		
		newSpeedDouble = Double.parseDouble(oldSpeedValue);

		String speedValue = _speedsFieldFormat.format(newSpeedDouble);
			        
		return speedValue;
	}
	
	
	/**
	 * Metod to format the motion frequency text
	 * value
	 * 
	 * @param oldFrequencyValue: String -> Speed Frequency
	 * 
	 * @return String -> Formatted Motion Frequency
	 */
	public String formatMotionFrequency( String oldFrequencyValue) {
		_frequencyFieldFormat = getSpeedMonitorFrequenciesFormatter();

		// Same comma-to-dot rule as formatMotionSpeed. Unparsable text throws
		// NumberFormatException.
		oldFrequencyValue = formatDouble(oldFrequencyValue);

		double newFrequencyDouble = 0.0;
		
		newFrequencyDouble = Double.parseDouble(oldFrequencyValue);
		
		String frequencyValue = _frequencyFieldFormat.format(newFrequencyDouble);
        
		return frequencyValue;
	}
	
	
	/**
	 * Method to format the motion frequency text
	 * value
	 * 
	 * @param oldFrequencyValue: Double -> Speed Frequency
	 * 
	 * @return String -> Formatted Motion Frequency
	 */
	public String formatMotionFrequency( Double oldFrequencyValue) {
		_frequencyFieldFormat = getSpeedMonitorFrequenciesFormatter();
	
		String frequencyValue = _frequencyFieldFormat.format(oldFrequencyValue);
        
		return frequencyValue;
	}
	
	/**
	 * Returns the formatter for the speed monitor frequencies fields
	 */
	public DecimalFormat getSpeedMonitorFrequenciesFormatter(){
		SpeedMonitorBlockController.initOneDecimalFormat();		
		return SpeedMonitorBlockController.getOneDecimalFormat();
	}


	/**
	 * Returns the formatter for the speed monitor speed fields
	 */
	public DecimalFormat getSpeedMonitorSpeedsFormatter(){
			SpeedMonitorBlockController.initFourDecimalFormat();
			return SpeedMonitorBlockController.getFourDecimalFormat();
	}
	
	/**
	 * Replaces every comma and leaves dots untouched. A null argument throws NullPointerException.
	 */
	public String formatDouble(String s)
	{
		return s.replaceAll(",", ".");
	}
}
