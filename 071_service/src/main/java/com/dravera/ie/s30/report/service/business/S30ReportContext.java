/*
 * Holds per-report state that the report manager and the page generators share: the project, the
 * message map, two embedded fonts and the display unit settings. As a Spring singleton, its fields
 * are overwritten by each initialiseContext call. The manager must therefore call
 * initialiseContext on a new document before any generator reads the getters. Generators then take
 * the fonts for text and the project for field values.
 */
package com.dravera.ie.s30.report.service.business;

import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Holds the project, messages, fonts and unit settings used while generating a report.
 *
 */
@Component
public class S30ReportContext {

	/* package */ S30Project _project;
	
	/* package */ Map<String, String> _intlMessagesMap;
	
	/* package */ PDType0Font fonts;
	
	/* package */ PDType0Font fontsBold;
	
	/* package */ int convRatio;
	
	/* package */ String convUnit;
	
	private static final Logger logger = LoggerFactory.getLogger(S30ReportManager.class);
	
	public S30Project getProject() {
		return _project;
	}
	
	public Map<String, String> getIntlMessagesMap() {
		return _intlMessagesMap;
	}
	
	/**
	 * Fonts are embedded into the given document, so the context is only valid for that document.
	 * Unit settings are looked up by their enum index in the map built from the project's
	 * settings. If the display unit or conversion entry is absent, get returns null and the call
	 * fails with a NullPointerException.
	 */
	public void initialiseContext(PDDocument document, S30Project project, Map<String, String> intlMessagesMap) {
		_project = project;
		_intlMessagesMap = intlMessagesMap;
		loadFonts(document);
		Map<Integer, S30UnitsDeviceSettings> settingsMap = S30ServerCommonUtilities.buildUnitsSettingsMap(_project.getUnitsDeviceSettings());
		S30UnitsDeviceSettings displayUnitSetting = settingsMap.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex());
		convUnit = displayUnitSetting.getStringValue();
		S30UnitsDeviceSettings conversionSetting = settingsMap.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex());
		// intValue keeps only the integer part of the stored conversion value.
		convRatio = conversionSetting.getValue().intValue();
	}
	
	/**
	 * Load the fonts for the PDF document
	 * @param document
	 */
	public void loadFonts(PDDocument document) {
		fonts = loadFontsFromClasspath("Arial-Unicode.ttf", document);
		fontsBold = loadFontsFromClasspath("Arial-Unicode-Bold.ttf", document);
	}
	
	/**
	 * Load the fonts from classpath.
	 * 
	 * @param ttfname
	 * @param document
	 */
	private PDType0Font loadFontsFromClasspath(String ttfname, PDDocument document) {
		
		// Loads the TrueType file under /fonts on the classpath and embeds it in the document; a
		// read failure is logged and rethrown unchecked with the resource path.
		String fontsResourcePath = "/fonts/" + ttfname;
		InputStream ioStream = S30ReportContext.class.getResourceAsStream(fontsResourcePath);
		PDType0Font ttfFonts;
		try {
			ttfFonts = PDType0Font.load(document, ioStream);
		
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new IllegalArgumentException("Fonts can't be loaded ["+ fontsResourcePath+ "]" + e);
		}
		
		return ttfFonts;
	}
	
	/**
	 * Return the Font 
	 * @return
	 */
	public PDType0Font getFonts() {
		return fonts;
	}
	
	/**
	 * Return the bold Font
	 * @return
	 */
	public PDType0Font getFontsBold() {
		return fontsBold;
	}
	
	public int getConvRatio() {
		return convRatio;
	}
	
	public String getConvUnit() {
		return convUnit;
	}
	
}
