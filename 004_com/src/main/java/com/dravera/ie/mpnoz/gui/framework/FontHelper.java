/*
 * Picks fonts for the active tool language and zoom level. Language-dependent getters check
 * Japanese or Korean first, then Chinese, and otherwise fall back to a default family. Getters
 * that return FontContants constants hand out shared objects, so disposing one affects every other
 * user. The zoom-scaled and palette-bold getters build a new Font on each call, which the caller
 * then owns. The isDisposed-checking getters return the constant while it is alive and a new font
 * otherwise.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class FontHelper {

	public static Font getStatusBarIndicatorFont()
	{
		// Korean shares the Japanese family; because of this order, a language reported as both
		// Japanese and Chinese gets the Japanese font.
		if (ToolLanguageManager.getInstance().isJapanese() || ToolLanguageManager.getInstance().isKorean()) {
			// The Japanese and Chinese variants are plain, while the default is bold.
			return FontContants.JAP_FONT_10_PLAIN_SWT;
		}else if (ToolLanguageManager.getInstance().isChinese()) {
			return FontContants.CHI_FONT_10_PLAIN_SWT;
		}
		return FontContants.DEFAULT_FONT_10_BOLD_SWT;
	}

	public static Font getSectionHeadingFont()
	{
		if (ToolLanguageManager.getInstance().isJapanese() || ToolLanguageManager.getInstance().isKorean()) {
			return FontContants.JAP_FONT_8_BOLD_SWT;
		}else if (ToolLanguageManager.getInstance().isChinese()) {
			return FontContants.CHI_FONT_8_BOLD_SWT;
		}
		return FontContants.DEFAULT_FONT_8_BOLD_SWT;
	}
	
	public static Font getWideCharacterUserTextFont(){
		//creates a new zoom-scaled font suited to the active tool language
		final double zoom = ZoomManager.getInstance().getZoom();
		if (ToolLanguageManager.getInstance().isJapanese() || ToolLanguageManager.getInstance().isKorean()) {
			return new Font(Display.getDefault(), FontContants.JAP_WS_AND_REPORT_FONT_NAME, (int) (8 * zoom), SWT.NORMAL);
		}else if (ToolLanguageManager.getInstance().isChinese()) {
			return new Font(Display.getDefault(), FontContants.CHI_WS_AND_REPORT_FONT_NAME, (int) (8 * zoom), SWT.NORMAL);
		}
		// Other languages use the Unicode family rather than the system font.
		return new Font(Display.getDefault(), FontContants.UNICODE_FONT_NAME, (int) (8 * zoom), SWT.NORMAL);
	}

	public static Font getBMSPowerflowFont() {
		// 12 times zoom, truncated; for example, zoom 0.75 gives 9.
		final double zoom = ZoomManager.getInstance().getZoom();
		return new Font(Display.getDefault(), FontContants.DEFAULT_OS_FONT_NAME, (int) (12 * zoom), SWT.BOLD);
	}
	
	public static Font getDefaultBOLDSWT12Font(){
		return FontContants.DEFAULT_FONT_12_BOLD_SWT;
	}
	
	public static Font getDefaultBOLDSWT14Font(){
		return FontContants.DEFAULT_FONT_14_BOLD_SWT;
	}

	public static Font getCounterPowerflowFont() {
		// 10 times zoom, truncated; for example, zoom 1.25 gives 12 (12.5 cut down).
		final double zoom = ZoomManager.getInstance().getZoom();
		return new Font(Display.getDefault(), FontContants.DEFAULT_OS_FONT_NAME, (int) (10 * zoom), SWT.BOLD);
	}
	
	public static Font getPaletteBOLDSWTFont(){
		// Neither zoom-scaled nor cached: each call returns a new 7-point bold font.
		return new Font(Display.getDefault(), FontContants.DEFAULT_OS_FONT_NAME, 7, SWT.BOLD);
	}
	
	public static Font getPalettePLAINSWT7Font(){
		// The static field is never replaced here, so once the constant is disposed, each call
		// creates another font.
		if (FontContants.PALETTE_DEFAULT_FONT_7_PLAIN_SWT != null && !FontContants.PALETTE_DEFAULT_FONT_7_PLAIN_SWT.isDisposed()) {
			return FontContants.PALETTE_DEFAULT_FONT_7_PLAIN_SWT;
		}else { //create a new instance, if static variable is disposed.
			return new Font(Display.getDefault(), FontContants.DEFAULT_OS_FONT_NAME, 7, SWT.NORMAL);			
		}
	}
	
	public static Font getStatusHeaderTitleTextFont() {
		return FontContants.STATUS_HEADER_TEXT_BOLD_SWT;
	}
	
	public static Font getDefaultSWT8BoldFont() {
	    // Same alive-or-new pattern as the 7-point palette font, at 8-point bold.
	    if (FontContants.DEFAULT_FONT_8_BOLD_SWT != null && !FontContants.DEFAULT_FONT_8_BOLD_SWT.isDisposed()) {
	        return FontContants.DEFAULT_FONT_8_BOLD_SWT;
	    } else {
	        return new Font(Display.getDefault(), FontContants.DEFAULT_OS_FONT_NAME, 8, SWT.BOLD);
	    }
	}

	public static Font getDefaultSWT8ItalicFont() {
	    if (FontContants.DEFAULT_FONT_8_ITALIC_SWT != null && !FontContants.DEFAULT_FONT_8_ITALIC_SWT.isDisposed()) {
	        return FontContants.DEFAULT_FONT_8_ITALIC_SWT;
	    } else {
	        return new Font(Display.getDefault(), FontContants.DEFAULT_OS_FONT_NAME, 8, SWT.ITALIC);
	    }
	}
	
	public static Font getDefaultSWT8PlainFont() {
	    if (FontContants.DEFAULT_FONT_8_PLAIN_SWT != null && !FontContants.DEFAULT_FONT_8_PLAIN_SWT.isDisposed()) {
	        return FontContants.DEFAULT_FONT_8_PLAIN_SWT;
	    } else {
	        return new Font(Display.getDefault(), FontContants.DEFAULT_OS_FONT_NAME, 8, SWT.NORMAL);
	    }
	}
	
	public static Font getDefaultSWT9BoldFont()
	{
		if(FontContants.DEFAULT_FONT_9_BOLD_SWT != null && !FontContants.DEFAULT_FONT_9_BOLD_SWT.isDisposed()){
			return FontContants.DEFAULT_FONT_9_BOLD_SWT;
		} else {
			return new Font(Display.getDefault(),FontContants.DEFAULT_OS_FONT_NAME, 9, SWT.BOLD);
		}
	}
	
	
	public static Font getDefaultSWT10BoldFont()
	{
		if(FontContants.DEFAULT_FONT_10_BOLD_SWT != null && !FontContants.DEFAULT_FONT_10_BOLD_SWT.isDisposed()){
			return FontContants.DEFAULT_FONT_10_BOLD_SWT;
		} else {
			return new Font(Display.getDefault(),FontContants.DEFAULT_OS_FONT_NAME, 10, SWT.BOLD);
		}
	}

	public static Font getDefaultSWT9PlainFont()
	{
		if(FontContants.DEFAULT_FONT_9_PLAIN_SWT != null && !FontContants.DEFAULT_FONT_9_PLAIN_SWT.isDisposed()){
			return FontContants.DEFAULT_FONT_9_PLAIN_SWT;
		} else {
			return new Font(Display.getDefault(),FontContants.DEFAULT_OS_FONT_NAME, 9, SWT.NORMAL);
		}
	}

	public static Font getBlockSpecificInfoFont() {
		// An 8-point Unicode font, the same for every language.
		return FontContants.BLOCK_INFO_8_UNICODE_FONT;
	}

	public static java.awt.Font getBMSGraphFont() {
		// Always the 6-point Unicode AWT font; only the header variant below depends on language.
		return FontContants.DEFAULT_FONT_6_PLAIN_AWT;
	}

	public static java.awt.Font getBMSGraphHeaderFont() {
		if (ToolLanguageManager.getInstance().isJapanese() || ToolLanguageManager.getInstance().isKorean()) {
			return FontContants.JAP_FONT_6_PLAIN_AWT;			
		}else if (ToolLanguageManager.getInstance().isChinese()){
			return FontContants.CHI_FONT_6_PLAIN_AWT;
		}
		return FontContants.DEFAULT_FONT_6_PLAIN_AWT;
	}
	
	public static Font getDefaultPLAINSWT12Font(){
		return FontContants.DEFAULT_FONT_12_PLAIN_SWT;
	}

}
