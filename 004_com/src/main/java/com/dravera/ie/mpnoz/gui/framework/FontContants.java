/*
 * Holds the application's shared fonts as static constants, all created once when the class loads:
 * SWT fonts on Display.getDefault() and AWT fonts for Java2D drawing. Each family is either the OS
 * system font or a fixed family for Japanese, Chinese, European or Unicode text, and FontHelper
 * picks among them by language. The fields are final, so a font disposed elsewhere stays
 * referenced; FontHelper's fallback getters check isDisposed for that reason. A lazily filled map
 * of installed AWT families answers isFontInstalled.
 */
package com.dravera.ie.mpnoz.gui.framework;

import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class FontContants {

	/**
	 * Family of the first FontData of the system font; every DEFAULT_* font, and several others,
	 * share this family and differ only in size and style.
	 */
	public static final String DEFAULT_OS_FONT_NAME = Display.getDefault().getSystemFont().getFontData()[0].getName();
	public static final String JAP_WS_AND_REPORT_FONT_NAME = "MS Gothic";
	public static final String CHI_WS_AND_REPORT_FONT_NAME = "SimSun";
	public static final String EURO_WS_AND_REPORT_FONT_NAME = "Andale Mono";
	public static final String UNICODE_FONT_NAME = "Arial Unicode MS";
	public static final String UNICODE_CLOCK_FONT = "Segoe UI Symbol";

	/**
	 * At 10 points the Japanese and Chinese fonts are plain, while the default one is bold.
	 */
	public static final Font DEFAULT_FONT_10_BOLD_SWT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 10, SWT.BOLD);
	public static final Font JAP_FONT_10_PLAIN_SWT = new Font(Display.getDefault(), JAP_WS_AND_REPORT_FONT_NAME, 10, SWT.NORMAL);
	public static final Font CHI_FONT_10_PLAIN_SWT = new Font(Display.getDefault(), CHI_WS_AND_REPORT_FONT_NAME, 10, SWT.NORMAL);

	public static final Font DEFAULT_FONT_8_BOLD_SWT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 8, SWT.BOLD);	
	public static final Font DEFAULT_FONT_8_ITALIC_SWT =  new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 8, SWT.ITALIC);
	public static final Font JAP_FONT_8_BOLD_SWT = new Font(Display.getDefault(), JAP_WS_AND_REPORT_FONT_NAME, 8, SWT.BOLD);
	public static final Font CHI_FONT_8_BOLD_SWT = new Font(Display.getDefault(), CHI_WS_AND_REPORT_FONT_NAME, 8, SWT.BOLD);
	public static final Font BLOCK_INFO_9_UNICODE_FONT = new Font(Display.getDefault(), UNICODE_FONT_NAME, 9, SWT.NORMAL);
	public static final Font DEFAULT_FONT_9_PLAIN_SWT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 9, SWT.NORMAL);
	public static final Font DEFAULT_FONT_9_BOLD_SWT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 9, SWT.BOLD);
	public static final Font JAP_FONT_9_BOLD_SWT = new Font(Display.getDefault(), JAP_WS_AND_REPORT_FONT_NAME, 9, SWT.BOLD);
	public static final Font CHI_FONT_9_BOLD_SWT = new Font(Display.getDefault(), CHI_WS_AND_REPORT_FONT_NAME, 9, SWT.BOLD);
	public static final Font BLOCK_INFO_8_UNICODE_FONT = new Font(Display.getDefault(), UNICODE_FONT_NAME, 8, SWT.NORMAL);
	public static final Font DEFAULT_FONT_8_PLAIN_SWT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 8, SWT.NORMAL);
	public static final Font DEFAULT_FONT_12_BOLD_SWT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 12, SWT.BOLD);
	public static final Font DEFAULT_FONT_12_PLAIN_SWT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 12, SWT.NORMAL);
	public static final Font DEFAULT_FONT_14_BOLD_SWT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 14, SWT.BOLD);
	
	public static final Font PALETTE_DEFAULT_FONT_7_PLAIN_SWT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 7, SWT.NORMAL);
	/**
	 * Uses the Chinese family; the _JAP_ variant below uses the Japanese one.
	 */
	public static final Font PALETTE_FONT_8_PLAIN_SWT = new Font(Display.getDefault(), CHI_WS_AND_REPORT_FONT_NAME, 8, SWT.NORMAL);
	public static final Font PALETTE_FONT_8_PLAIN_JAP_SWT = new Font(Display.getDefault(), JAP_WS_AND_REPORT_FONT_NAME, 8, SWT.NORMAL);
	public static final Font WIZARD_DEFAULT_FONT_20_PLAIN_SWT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 20, SWT.NORMAL);
	/**
	 * Same family, size and style as DEFAULT_FONT_8_BOLD_SWT but a separate Font object, so
	 * disposing one leaves the other usable.
	 */
	public static final Font DESC_HEADER_DEFAULT_FONT_8_BOLD_SWT =  new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 8, SWT.BOLD);	
	public static final Font STATUS_HEADER_TEXT_BOLD_SWT =  new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 10, SWT.BOLD);

	/**
	 * AWT takes name, style and size in that order, while SWT takes size before style.
	 */
	public static final java.awt.Font JAP_FONT_6_PLAIN_AWT = new java.awt.Font(JAP_WS_AND_REPORT_FONT_NAME, java.awt.Font.PLAIN, 6);
	public static final java.awt.Font CHI_FONT_6_PLAIN_AWT = new java.awt.Font(CHI_WS_AND_REPORT_FONT_NAME, java.awt.Font.PLAIN, 6);
	/**
	 * Unlike the SWT defaults, the default AWT font uses the Unicode family, not the system font.
	 */
	public static final java.awt.Font DEFAULT_FONT_6_PLAIN_AWT = new java.awt.Font(UNICODE_FONT_NAME, java.awt.Font.PLAIN, 6);
	
	public static final Font HW_IMG_CAPTION_FONT = new Font(Display.getDefault(), DEFAULT_OS_FONT_NAME, 9, SWT.NORMAL);
	public static final java.awt.Font HW_FILTER_CLOCK_FONT = new java.awt.Font(UNICODE_CLOCK_FONT, java.awt.Font.BOLD, 6);

	/**
	 * Used as a set: only TRUE is stored, so a non-null lookup means the family is installed.
	 */
	private static final Map<String, Boolean> installedFonts = new HashMap<String, Boolean>();
	private static void readInstalledFonts() {
		final String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		for (final String fontName : fontNames) {
			installedFonts.put(fontName, Boolean.TRUE);
		}
	}

	public static boolean isFontInstalled(String fontName) {
		// Filled on the first call and reused after; names must match exactly, so "simsun" does
		// not find "SimSun".
		if (installedFonts.isEmpty()) {
			readInstalledFonts();
		}

		return installedFonts.get(fontName) != null;
	}
}
