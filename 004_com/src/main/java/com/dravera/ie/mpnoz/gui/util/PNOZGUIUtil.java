package com.dravera.ie.mpnoz.gui.util;

import com.dravera.ie.common.PNOZDate;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.gui.SectionSeparator;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ExportResult;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.POINT;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Utility class to contain generic code to support GUI related operations.
 */
public class PNOZGUIUtil {

	private static final Logger logger = LoggerFactory.getLogger(PNOZGUIUtil.class);

	public static final String DOT_I = ".i";
	public static final String DOT_O = ".o";
	public static final String DOT = ".";
	public static final String INPUT_CHAR = "i";
	public static final String OUTPUT_CHAR = "o";
	public static final char DOT_CHAR = '.';
	public static final int DEFAULT_SCROLL_WIDTH = 10;
	/**
	 * Ellipsis appended to truncated text.
	 */
	public static final String DOT_DOT_DOT = "...";

	/**
	 * This cached hand cursor is shared by all callers of getHandCursor.
	 */
	private static Cursor _handCursor;

	/**
	 * Draws the images of the given hardware modules side by side without captions. The sub-modules
	 * of each module are drawn in a column below it; Pit Mode modules are drawn in a separate column
	 * to the right of it.
	 * 
	 * @param gc
	 * @param list
	 * @param separator
	 * @param xOffset
	 * @param yOffset
	 */
	public static void drawHWImagesOnGCImageWithoutCaptions(GC gc, List<IConfiguredHardwareTreeNode> list, int separator, int xOffset, int yOffset) {
		Image subModuleImage = null;
		int subModuleTopEdge = 0;
		int pitModeSubModuleTopEdge = 0;
		int subModuleHeight = 0;
		int subModuleWidth = 0;
		int numberOfModules = list.size();
		int leftIndent = 5;
		int moduleIconX = xOffset + leftIndent;
		Image moduleImage = null;
		int moduleHeight = 0;
		int moduleWidth = 0;
		// Pit Mode reader, Pit Mode touch and virtual field bus modules are kept out of the top
		// row. Instead they are appended to the sub-module list of each base module.
		List<IConfiguredHardwareTreeNode> pitModeModules = new ArrayList<IConfiguredHardwareTreeNode>();

		for (int i = 0; i < numberOfModules; i++) {
			IConfiguredHardwareTreeNode configuredHardwareTreeNode = list.get(i);
			if (configuredHardwareTreeNode.getModuleData().isPitModeReaderModule() || 
					configuredHardwareTreeNode.getModuleData().isPitModeTouchModule() ||
					configuredHardwareTreeNode.getModuleData().isVirtualFieldBus()) {
				pitModeModules.add(configuredHardwareTreeNode);
			}
		}

		// now draw the main module and its subModules
		for (int i = 0; i < numberOfModules; i++) {
			IConfiguredHardwareTreeNode configuredHWModule = list.get(i);
			HardwareModuleData moduleData = configuredHWModule.getModuleData();
			// Modules collected into pitModeModules are only drawn under a base module, never as
			// top-level modules.
			if (moduleData.isVirtualFieldBus() || moduleData.isPitModeReaderModule()
					|| moduleData.isPitModeTouchModule()) {
				continue;
			}
			String moduleImageName = moduleData.getModuleDisplayImage();
			moduleImage = IconManager.getInstance().getImageIcon(moduleImageName);
			moduleWidth = moduleImage.getBounds().width;
			moduleHeight = moduleImage.getBounds().height;

			gc.drawImage(moduleImage, 0, 0, moduleWidth, moduleHeight, moduleIconX, yOffset, moduleWidth, moduleHeight);

			subModuleTopEdge = yOffset + moduleHeight + separator;

			// A mini base module with integrated link gets no sub-module column, so neither its
			// children nor any Pit Mode modules are drawn below it.
			if (!configuredHWModule.getModuleData().isMiniBaseModuleWithIntegratedLink()
					&& (configuredHWModule.hasChildren() || pitModeModules.size() > 0)) {
				List<IConfiguredHardwareTreeNode> subModules = configuredHWModule.hasChildren()
						? configuredHWModule.getChildren() : new ArrayList<IConfiguredHardwareTreeNode>();
				// Append Pit Mode modules to subModules list
				if (pitModeModules.size() > 0 && configuredHWModule.getModuleData().isBaseModule()) {
					subModules.addAll(pitModeModules);
				}
				int subModuleImageCount = subModules.size();
				// The right-hand Pit Mode column starts at the same height as the sub-module
				// column.
				pitModeSubModuleTopEdge = yOffset + moduleHeight + separator;
				// Draw all the subModules of this module in a column below the module image
				for (int j = 0; j < subModuleImageCount; j++) {
					IConfiguredHardwareTreeNode subModuleData = subModules.get(j);
					String subModuleImageName = subModuleData.getModuleData().getModuleDisplayImage();
					subModuleImage = IconManager.getInstance().getImageIcon(subModuleImageName);
					subModuleWidth = subModuleImage.getBounds().width;
					subModuleHeight = subModuleImage.getBounds().height;
					// Pit Mode reader and touch modules go into the right-hand column at a fixed
					// 55 px offset. Every other sub-module, including a virtual field bus module,
					// is drawn in the main column.
					if (!subModuleData.getModuleData().isPitModeReaderModule()
							&& !subModuleData.getModuleData().isPitModeTouchModule()) {
						gc.drawImage(subModuleImage, 0, 0, subModuleWidth, subModuleHeight, moduleIconX, subModuleTopEdge, subModuleWidth, subModuleHeight);
					} else {
						// Pit Mode sub-modules are drawn in a separate column to the right
						gc.drawImage(subModuleImage, 0, 0, subModuleWidth, subModuleHeight, moduleIconX + 55, pitModeSubModuleTopEdge, subModuleWidth, subModuleHeight);
						pitModeSubModuleTopEdge += subModuleHeight + separator;
					}
					// The main column moves down for each sub-module except Pit Mode reader and
					// virtual field bus modules. A Pit Mode touch module therefore advances both
					// columns.
					if (!subModuleData.getModuleData().isPitModeReaderModule() && 
							!subModuleData.getModuleData().isVirtualFieldBus()) {
						subModuleTopEdge += subModuleHeight + separator;
					}
					// The image is disposed right after drawing, so it must not be kept or reused
					// past this point.
					subModuleImage.dispose();
				}
			}
			// Modules are placed left to right. With xOffset 0, separator 5 and 45 px wide images,
			// they start at x 5, 55 and 105.
			moduleIconX += moduleWidth + separator;
			moduleImage.dispose();
		}
	}
	
	/**
	 * A helper method to call save on an ImageLoader with the correct SWT.X constant. Internally this will
	 * check the extension of the specified path and use this to select the correct swt.X representation.
	 * 
	 * @param imageLoader
	 * @param pathOfSaveImage
	 */
	public static void saveFileAccordingToExtension(ImageLoader imageLoader, String pathOfSaveImage) {
		// A null path does nothing.
		if (pathOfSaveImage != null) {
			// Write access is checked on the parent folder, so a save into a read-only folder
			// stops with an error dialog before anything is written.
			if (!PNOZProjectFileUtils.canWriteToParentFolder(new File(pathOfSaveImage))) {
				AppController.getInstance().openErrorDialog(
						MPNOZResourceManager.instance().getResourceString("SAVE_HW_IMG_ERROR_NO_WRITE_ACCESS"));
				return;
			}
			// Extension matching is case sensitive and exact, so ".BMP", ".jpg" and ".tif" all
			// fall through to PNG.
			if (pathOfSaveImage.trim().endsWith(".bmp")) {
				imageLoader.save(pathOfSaveImage, SWT.IMAGE_BMP);
			} else if (pathOfSaveImage.trim().endsWith(".jpeg")) {
				imageLoader.save(pathOfSaveImage, SWT.IMAGE_JPEG);
			} else if (pathOfSaveImage.trim().endsWith(".tiff")) {
				imageLoader.save(pathOfSaveImage, SWT.IMAGE_TIFF);
			} else {
				// default to png 
				imageLoader.save(pathOfSaveImage, SWT.IMAGE_PNG);
			}
		}
	}

	/**
	 * Make sure that the user has permission for the project file they are saving
	 * to before we let them save it.
	 * 
	 * @param fullFilePath
	 * @return
	 */
	public static ExportResult attemptOverwriteExistingFile(String fullFilePath) {
		// The result is FAILED when the file is not writable before or after the prompt. It is
		// CANCELLED when the user declines or the folder rule applies, and ALLOW only after a YES
		// and a second successful check.
		ExportResult exportResult = null;
		final File projectFile = new File(fullFilePath);

		// Check to see if the file is not read only for now
		if (!PNOZProjectFileUtils.canWriteToMpnozFile(projectFile)) {
			return ExportResult.FAILED;

		} else {
			MessageFormat formatter = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
					"existing_file_overwrite_question"));
			Object[] formatterArgs = { ByteStreamUtils.shortenPath(fullFilePath) };
			// refuse to overwrite when the folder above the file's folder holds a project file
			File grandParentDir = projectFile.getParentFile().getParentFile();
			File[] filesInParentDir = grandParentDir != null ? grandParentDir.listFiles() : null;
			// A match ends the save as CANCELLED without showing the overwrite prompt.
			if (filesInParentDir != null && isInNetworkFolder(filesInParentDir)) {
				// Put up an error dialog to say not allowed
				AppController.getInstance().openErrorDialog(
						MPNOZResourceManager.instance().getResourceString(
								"GRP_SAVE-DIALOG_existing_file_overwrite_safetynet_failed"));
				exportResult = ExportResult.CANCELLED;
			} else {
				int x = AppController.getInstance().openWarningDialog(formatter.format(formatterArgs), 128);
				if (x == SWT.YES) {
					// Check again if the file is still ok, as time may have passed at the prompt
					if (PNOZProjectFileUtils.canWriteToMpnozFile(projectFile)) {
						exportResult = ExportResult.ALLOW;
					} else {
						return ExportResult.FAILED;
					}
				} else {
					exportResult = ExportResult.CANCELLED;
				}
			}
		}
		return exportResult;
	}

	/**
	 * Check whether any of the given files is a ".pneproject" file.
	 * @param filesInParentDirectory
	 * @return
	 */
	private static boolean isInNetworkFolder(File[] filesInParentDirectory) {
		// A single ".pneproject" entry is enough, and the name comparison is case sensitive.
		for (File thisFile : filesInParentDirectory) {
			if (thisFile.getName().endsWith(".pneproject")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param shell
	 * @param fileName
	 * @param filterPath
	 * @param fileFilters
	 * @return
	 */
	public static String showSaveAsDialog(Shell shell, String fileName, String filterPath, String[] fileFilters) {
		// Null is returned when the dialog is cancelled, the overwrite is declined, or write
		// access is denied.
		String qualifiedFileName = null;
		FileDialog fileDialog = new FileDialog(shell, SWT.SAVE);
		fileDialog.setFilterExtensions(fileFilters);
		fileDialog.setFilterPath(filterPath);
		if (fileName != null && fileName.length() > 0) {
			fileDialog.setFileName(fileName);
		}
		qualifiedFileName = fileDialog.open();

		// Check to see if the file exists. If so prompt the user to
		// see if they want to overwrite the file or not
		if (qualifiedFileName != null) {
			File file = new File(qualifiedFileName);
			// Only an existing file goes through the overwrite check. A new file name is returned
			// as chosen.
			if (file.exists()) {
				ExportResult exportResult = attemptOverwriteExistingFile(qualifiedFileName);
				if (exportResult == ExportResult.CANCELLED) {
					// Clear the file dialog
					qualifiedFileName = null;
				} else if (exportResult == ExportResult.FAILED) {
					// The error dialog for FAILED is shown here, because
					// attemptOverwriteExistingFile shows none for that result.
					AppController.getInstance().openErrorDialog(
							MPNOZResourceManager.instance().getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
					qualifiedFileName = null;
				}
			}
		}
		return qualifiedFileName;
	}

	/**
	 * Displays the given error message in an error dialog. The title is not used.
	 * @param shortTitle A fixed and short title.
	 * @param errorMessage the variable part of the final message
	 */
	public static void displayFormattedIOError(String shortTitle, String errorMessage) {
		AppController.getInstance().openErrorDialog(errorMessage);
	}

	/**
	 * Get the extension of a file in lowercase
	 * 
	 * @param f
	 *            The file.
	 * @return The extension string.
	 */
	public static String getExtension(File f) {
		String ext = null;
		int i = 0;

		if (f != null) {
			String s = f.getName();
			i = s.lastIndexOf('.');

			if (i > 0 && i < s.length() - 1) {
				// Unlike the String overload, the result keeps the dot, so "Report.PDF" gives
				// ".pdf". A dot at index 0, as in ".project", or a trailing dot gives null.
				ext = s.substring(i).toLowerCase();
			}
		}
		return ext;
	}

	/**
	 * Get the extension of a file in lowercase
	 * 
	 * @param filename
	 *            The file name with the extension at the end.
	 * @return The extension string.
	 */
	public static String getExtension(String filename) {
		String ext = null;
		int i = 0;

		// Names of 4 characters or fewer give null, so "a.pn" has no extension while "a.txt" gives
		// "txt", without the dot.
		if (filename != null && filename.length() > 4) {
			i = filename.lastIndexOf('.');

			if (i > 0 && i < filename.length() - 1) {
				ext = filename.substring(i + 1).toLowerCase();
			}
		}
		return ext;
	}

	/**
	 * Rounds the number to its two leading digits. Values from 0 to 99 are
	 * returned unchanged.
	 * 
	 * @param value
	 * @return
	 */
	public static long roundToNearestPowerOfTen(long value) {
		long zero = 0;
		long ninetyNine = 99;
		String asString = null;
		int sublength = 0;
		long powerOf10 = 0L;
		int poweredVal = 0;
		if (zero <= value && value <= ninetyNine) {
			return value;
		}
		asString = Long.toString(value);
		// sublength is the count of characters after the first two, which is the power of ten to
		// round to. A two-character string such as "-5" gives 0 and is returned unchanged.
		sublength = asString.substring(2, asString.length()).length();
		powerOf10 = (long) Math.pow(10, sublength);
		if (0 == sublength) {
			return value;
		}
		// Values that already end in that many zeros, such as 4500, are returned without rounding.
		if (0 == value % powerOf10) {
			return value;
		}
		// This keeps the two leading digits and rounds on the third. 1234 becomes 12.34 hundreds
		// and returns 1200, 1250 returns 1300, and 98765 returns 99000. For a negative value the
		// minus sign counts as one of the two kept characters, so -1234 becomes -1000.
		poweredVal = (int) Math.round(value / (double) powerOf10);
		return poweredVal * powerOf10;
	}

	/**
	 * Parses and returns the integer value from the given string. Returns zero if
	 * there is a parse error.
	 * 
	 * @param strVal
	 * @return
	 */
	public static int parseIntValue(String strVal) {
		Number num = null;
		int intVal = 0;
		try {
			// NumberFormat uses the default locale and parses only the leading number. So "12abc"
			// gives 12, and in a locale with comma grouping "1,234" gives 1234. Fractions are
			// truncated by intValue.
			NumberFormat format = NumberFormat.getInstance();
			num = format.parse(strVal);
		} catch (ParseException e) {
			logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		if (num != null) {
			intVal = num.intValue();
		}
		return intVal;
	}

	/**
	 * Parses and returns the short value from the given string. Returns zero if
	 * there is a parse error.
	 * 
	 * @param strVal
	 * @return
	 */
	public static short parseShortValue(String strVal) {
		Number num = null;
		short intVal = 0;
		try {
			NumberFormat format = NumberFormat.getInstance();
			num = format.parse(strVal);
		} catch (ParseException e) {
			logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		if (num != null) {
			// shortValue keeps only the low 16 bits, so 70000 becomes 4464.
			intVal = num.shortValue();
		}
		return intVal;
	}

	/**
	 * Parses and returns the long value from the given string. Returns zero if there is
	 * a parse error.
	 * 
	 * @param strVal
	 * @return
	 */
	public static long parseLongValue(String strVal) {
		Number num = null;
		long longVal = 0;
		try {
			NumberFormat format = NumberFormat.getInstance();
			num = format.parse(strVal);
		} catch (ParseException e) {
			logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		if (num != null) {
			longVal = num.longValue();
		}
		return longVal;
	}

	/**
	 * Parses and returns the byte value from the given string. Returns zero if there is
	 * a parse error.
	 * 
	 * @param strVal
	 * @return
	 */
	public static byte parseByteValue(String strVal) {
		Number num = null;
		byte byteVal = 0;
		try {
			NumberFormat format = NumberFormat.getInstance();
			num = format.parse(strVal);
		} catch (ParseException e) {
			logger.debug(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		if (num != null) {
			// byteValue keeps only the low 8 bits, so 200 becomes -56.
			byteVal = num.byteValue();
		}
		return byteVal;
	}

	/**
	 * This function will determine if the provided String contains just empty
	 * spaces in it or not. This function uses a simple trick, if the String
	 * has empty spaces and when you use the trim function it removes them,
	 * this function only uses the trim and then checks the length of the
	 * remaining string.
	 * Returns true if the string just has empty spaces.
	 * Returns false if there is anything other than empty spaces. Also return
	 * false if the string is NULL.
	 * 
	 * @param strVal
	 * @return
	 */
	public static boolean isThisStringJustEmptySpaces(String strVal) {
		boolean justEmptySpaces = false;
		if (strVal != null && strVal.length() > 0) {
			// trim strips every character up to U+0020, so tabs and other control characters also
			// count as empty spaces here. isEmptyText uses Character.isWhitespace instead.
			if (strVal.trim().length() == 0) {
				justEmptySpaces = true;
			}
		}
		return justEmptySpaces;
	}

	/**
	 * Function will check to determine if the string is empty.
	 * A String is considered empty if it is not NULL, not zero-length and
	 * every single character within it is whitespace.
	 * 
	 * @param text         The {@code String} to be tested.
	 * @return - {@code true}  - if the {@code String} is empty.         
	 *         - {@code false} -  otherwise
	 */
	public static boolean isEmptyText(String text) {
		boolean isEmpty = false;
		int length = 0;
		int whiteSpace = 0;
		char[] chars = null;
		if (text != null && text.length() > 0) {
			length = text.length();
			chars = text.toCharArray();
			for (char c : chars) {
				// Character.isWhitespace excludes no-break spaces, so text made only of U+00A0 is
				// not empty.
				if (Character.isWhitespace(c)) {
					whiteSpace++;
				}
			}
			if (whiteSpace == length) {
				isEmpty = true;
			}
		}
		return isEmpty;
	}

	/**
	 * This function will shorten the file name to 60 characters and will append
	 * the "..." to the truncated string. The function will only truncate the string if it is more
	 * than 60 characters long.
	 * 
	 * @param fileName The file name.
	 * @return if length of fileName > 60 ? truncated string + "..." 
	 *         otherwise, the passed in fileName is returned.
	 */
	public static String truncateLongFileName(String fileName) {
		String returnString = fileName;

		// A null fileName throws NullPointerException. A truncated result is 63 characters long.
		if (fileName.length() > 60) {
			String firstSixtyOnly = fileName.substring(0, 60);
			returnString = firstSixtyOnly + DOT_DOT_DOT;
		}
		return returnString;
	}

	/**
	 * The sole purpose of this function is to remove any line feed
	 * characters from a given String.
	 * 
	 * @param withCarriageReturns
	 * @return
	 */
	public static String removeCarriageReturns(String withCarriageReturns) {
		String withoutCarriageReturns = null;
		Matcher m = null;
		Pattern carriageReturn = null;
		// Only "\n" is removed; "\r" characters stay in the result.
		String carriageReturnRegEx = "\n+";
		carriageReturn = Pattern.compile(carriageReturnRegEx);
		m = carriageReturn.matcher(withCarriageReturns);
		withoutCarriageReturns = m.replaceAll("");
		return withoutCarriageReturns;
	}

	/**
	 * This function will compute the eventKeyCode for a given char.
	 * This function will convert the char to uppercase if it is a 
	 * lower case character to ensure the correct char code is returned.
	 * @param c A char who's event key code is to be fetched.
	 * @return
	 */
	public static int getKeyEventCodeForChar(char c) {
		// This returns the upper case character code, so 'a' and 'A' both give 65.
		return Character.toUpperCase(c);
	}

	/**
	 * This function will return the occurance count of a given char type
	 * within the text specified in the method.
	 * @param text The full String of characters that may contain zero or more occurances 
	 *             of the special char, cc.
	 * @param cc The special char that may occur zero or more times within the text block 'text'.
	 * @return Will return 0 if text is null. Otherwise a value >= 0, representing the number
	 *          of occurances of the specified char, cc, in text.
	 */
	public static int getOccuranceCount(String text, char cc) {
		int instanceCount = 0;
		if (text != null) {
			char[] arrayOfChar = text.toCharArray();
			for (char element : arrayOfChar) {
				if (element == cc) {
					instanceCount++;
				}
			}
		}
		return instanceCount;
	}

	/**
	 * This function will format an RHS speed monitoring module info string
	 * based on the given moduleToSpeedMonitor information.
	 * 
	 * The module will be treated as a speed monitor and it will assumed that it is
	 * a RHS speed monitor of some description and thus we always need to add 1
	 * to the relative position to get the logical position for this module for
	 * the speed monitor module position list.
	 * 
	 * @param rhsSpeedMonitorModule
	 * @return
	 */
	public static String formatRHSSpeedMonitorInfoForPos(HardwareModule2 rhsSpeedMonitorModule) {
		String msgFormatString = MPNOZResourceManager.instance().getResourceString("HW_MODULE_POSITION_DESC");
		MessageFormat msgFormatter = new MessageFormat(msgFormatString);
		// The byte cast keeps the low 8 bits of the shifted position, so a sum of 128 would appear
		// as -128.
		Object[] msgFormatArgs = 
			new String[] {rhsSpeedMonitorModule.getEquipmentId(), Byte.toString((byte) (rhsSpeedMonitorModule.getRelativePosition() + 1))};
		return msgFormatter.format(msgFormatArgs);
	}

	/**
	 * Display a warning message.
	 * 
	 * @param message
	 */
	public static void displayWarningMessage(String message) {
		Pilz_MessageDialog.openWarning(MPNOZFrame.getInstance().getShell(), AppController.getInstance().getAppTitle(),
				message);
	}

	/**
	 * Get the size of a String using a GC;
	 * 
	 * @param strLabel
	 * @param font
	 * @return
	 */
	public static Point getStringSize(String strLabel, Font font) {
		Shell shell = MPNOZFrame.getInstance().getShell();
		// A new GC is created and disposed for every measurement, and like all SWT drawing this
		// must run on the UI thread.
		GC gc = new GC(shell);
		gc.setFont(font);
		Point point = gc.textExtent(strLabel);
		gc.dispose();
		return point;
	}

	/**
	 * This function will add the mnemonic char for the WidgetItem. 
	 * @param text
	 * @param mnemonic
	 * @return
	 */
	public static String formatSWTMnemonic(String text, char mnemonic) {
		if (text == null) {
			return "";
		}
		// A space means no mnemonic, and null text gives an empty string.
		if (mnemonic == ' ') {
			return text;
		}
		StringBuilder attemptToInsertMnemonic = new StringBuilder(text);
		int position = -1;
		// For CJK, the mnemonic is inserted as "(&X)" before the first ellipsis, or appended when
		// there is none. For example, "Open..." with 'o' becomes "Open(&O)...".
		if (ToolLanguageManager.getInstance().isCJK()) {
			char upperCaseChar = Character.toUpperCase(mnemonic);
			position = attemptToInsertMnemonic.indexOf(DOT_DOT_DOT);
			if (position != -1) {
				attemptToInsertMnemonic.insert(position++, "(");
				attemptToInsertMnemonic.insert(position++, "&");
				attemptToInsertMnemonic.insert(position++, upperCaseChar);
				attemptToInsertMnemonic.insert(position++, ")");
			} else {
				attemptToInsertMnemonic.append("(");
				attemptToInsertMnemonic.append("&");
				attemptToInsertMnemonic.append(upperCaseChar);
				attemptToInsertMnemonic.append(")");
			}
		} else {
			char upperCaseChar = Character.toUpperCase(mnemonic);
			char lowerCaseChar = Character.toLowerCase(mnemonic);
			int upperPosition = text.indexOf(upperCaseChar);
			int lowerPosition = text.indexOf(lowerCaseChar);
			// Whichever of the upper and lower case occurrences comes first wins. For example,
			// "Save As" with 'a' becomes "S&ave As".
			if (upperPosition == -1) {
				position = lowerPosition;
			} else if (lowerPosition == -1) {
				position = upperPosition;
			} else if (lowerPosition < upperPosition) {
				position = lowerPosition;
			} else {
				position = upperPosition;
			}
			// if the character is not present, no mnemonic is inserted
			if (position != -1) {
				attemptToInsertMnemonic.insert(position, '&');
			}
		}
		return attemptToInsertMnemonic.toString();
	}

	/**
	 * This function will format the current date in the date order and with the date
	 * separator of the user's Windows locale.
	 * @return
	 */
	public static String formatDate() {
		TCHAR buffer_format = new TCHAR(0, 8);
		TCHAR allocateStringId_dateSeparator = new TCHAR(0, 8);
		int LOCALE_IDATE = 0x21; // Date Format Order (String)
		int LOCALE_SDATE = 0x1D; // Date Separator (String)
		int ORDER_MDY = 0x30; // '0': month, day, year
		int ORDER_DMY = 0x31; // '1': day, month, year
		int ORDER_YMD = 0x32; // '2': year, month, day

		// The first character of the LOCALE_IDATE result selects the order. Any value other than
		// '0', '1' or '2' falls to the default branch and the method returns an empty string.
		OS.GetLocaleInfo(OS.LOCALE_USER_DEFAULT, LOCALE_IDATE, buffer_format, 8);
		OS.GetLocaleInfo(OS.LOCALE_USER_DEFAULT, LOCALE_SDATE, allocateStringId_dateSeparator, 8);

		char dateSeparator = allocateStringId_dateSeparator.chars[0];
		StringBuilder dateStringFormat = new StringBuilder();

		int date;
		int month;
		int year;

		// Day and month are not zero padded, so day 5 of month 7 appear as "5" and "7".
		date = Calendar.getInstance().get(Calendar.DATE);
		month = Calendar.getInstance().get(Calendar.MONTH) + 1; // Note that the Calendar class is 0 based
		// for Months.
		year = Calendar.getInstance().get(Calendar.YEAR);

		switch (buffer_format.chars[0]) {
		case '0': // mm/dd/yy eg en_US - month, day, year
			dateStringFormat.append(month);
			dateStringFormat.append(dateSeparator);
			dateStringFormat.append(date);
			dateStringFormat.append(dateSeparator);
			dateStringFormat.append(year);
			break;
		case '1': // dd/mm/yy eg en_GB - day, month, year
			dateStringFormat.append(date);
			dateStringFormat.append(dateSeparator);
			dateStringFormat.append(month);
			dateStringFormat.append(dateSeparator);
			dateStringFormat.append(year);
			break;
		case '2': // yy/mm/dd - year, month, day
			dateStringFormat.append(year);
			dateStringFormat.append(dateSeparator);
			dateStringFormat.append(month);
			dateStringFormat.append(dateSeparator);
			dateStringFormat.append(date);
			break;
		default:
			break;
		}
		return dateStringFormat.toString();
	}

	/**
	 * This function will format a date and time, with the date in the date order and with
	 * the date separator of the user's Windows locale.
	 * If the 'forcedReadableDate' parameter is specified, then this forced date is formatted
	 * with its seconds set to zero. Otherwise the method will use the current date and time.
	 * @param forcedReadableDate
	 * @return
	 */
	public static String formatDateWithTime(PNOZDate forcedReadableDate) {
		TCHAR buffer_format = new TCHAR(0, 8);
		TCHAR allocateStringId_dateSeparator = new TCHAR(0, 8);
		int LOCALE_IDATE = 0x21; // Date Format Order (String)
		int LOCALE_SDATE = 0x1D; // Date Separator (String)
		int ORDER_MDY = 0x30; // '0': month, day, year
		int ORDER_DMY = 0x31; // '1': day, month, year
		int ORDER_YMD = 0x32; // '2': year, month, day

		OS.GetLocaleInfo(OS.LOCALE_USER_DEFAULT, LOCALE_IDATE, buffer_format, 8);
		OS.GetLocaleInfo(OS.LOCALE_USER_DEFAULT, LOCALE_SDATE, allocateStringId_dateSeparator, 8);

		// This holds the date separator read with LOCALE_SDATE.
		char dateOrder = allocateStringId_dateSeparator.chars[0];
		StringBuilder dateStringFormat = new StringBuilder();

		int date;
		int month;
		int year;
		int hour;
		int minute;
		int second;

		date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		month = Calendar.getInstance().get(Calendar.MONTH) + 1; // Note that the Calendar class is 0 based
		// for Months.
		year = Calendar.getInstance().get(Calendar.YEAR);
		hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		minute = Calendar.getInstance().get(Calendar.MINUTE);
		second = Calendar.getInstance().get(Calendar.SECOND);
		
		// If we have been given a forcedReadableDate, then we override the current date
		// with the forced date.
		if (forcedReadableDate != null) {
			date = forcedReadableDate.getDateOfMonth();
			month = forcedReadableDate.getMonth();
			year = forcedReadableDate.getYear();
			hour = forcedReadableDate.getHour();
			minute = forcedReadableDate.getMinute();
			second = 0000;
		}

		switch (buffer_format.chars[0]) {
		case '0': // mm/dd/yy eg en_US - month, day, year
			dateStringFormat.append(month);
			dateStringFormat.append(dateOrder);
			dateStringFormat.append(date);
			dateStringFormat.append(dateOrder);
			dateStringFormat.append(year);
			break;
		case '1': // dd/mm/yy eg en_GB - day, month, year
			dateStringFormat.append(date);
			dateStringFormat.append(dateOrder);
			dateStringFormat.append(month);
			dateStringFormat.append(dateOrder);
			dateStringFormat.append(year);
			break;
		case '2': // yy/mm/dd - year, month, day
			dateStringFormat.append(year);
			dateStringFormat.append(dateOrder);
			dateStringFormat.append(month);
			dateStringFormat.append(dateOrder);
			dateStringFormat.append(date);
			break;
		// With an unknown date order, only the time is returned, preceded by a space.
		default:
			break;
		}
		
		// The time parts are padded to two digits, so 9 h 5 min 0 s becomes "09:05:00". The date
		// part stays unpadded.
		String hourPadding = "";
		if (hour < 10) {
			hourPadding = "0";
		}
		String minutePadding = "";
		if (minute < 10) {
			minutePadding = "0";
		}
		String secondPadding = "";
		if (second < 10) {
			secondPadding = "0";
		}
		// add the time to this formatted string
		dateStringFormat.append(" ");
		dateStringFormat.append(hourPadding + hour);
		dateStringFormat.append(":");
		dateStringFormat.append(minutePadding + minute);
		dateStringFormat.append(":");
		dateStringFormat.append(secondPadding + second);

		return dateStringFormat.toString();
	}

	/**
	 * This function will format the given date in the date order and with the date
	 * separator of the user's Windows locale.
	 * @param forcedReadableDate
	 * @return
	 */
	public static String formatDate(PNOZDate forcedReadableDate) {
		// A null forcedReadableDate throws NullPointerException when its fields are read.
		TCHAR buffer_format = new TCHAR(0, 8);
		TCHAR allocateStringId_dateSeparator = new TCHAR(0, 8);
		int LOCALE_IDATE = 0x21; // Date Format Order (String)
		int LOCALE_SDATE = 0x1D; // Date Separator (String)
		int ORDER_MDY = 0x30; // '0': month, day, year
		int ORDER_DMY = 0x31; // '1': day, month, year
		int ORDER_YMD = 0x32; // '2': year, month, day

		OS.GetLocaleInfo(OS.LOCALE_USER_DEFAULT, LOCALE_IDATE, buffer_format, 8);
		OS.GetLocaleInfo(OS.LOCALE_USER_DEFAULT, LOCALE_SDATE, allocateStringId_dateSeparator, 8);

		char order_of_Things = allocateStringId_dateSeparator.chars[0];
		StringBuilder toPrettyReadableDate = new StringBuilder();

		int date;
		int month;
		int year;

		// Get the forced date from object supplied to us
		date = forcedReadableDate.getDateOfMonth();
		month = forcedReadableDate.getMonth();
		year = forcedReadableDate.getYear();

		switch (buffer_format.chars[0]) {
		case '0': // mm/dd/yy eg en_US - month, day, year
			toPrettyReadableDate.append(month);
			toPrettyReadableDate.append(order_of_Things);
			toPrettyReadableDate.append(date);
			toPrettyReadableDate.append(order_of_Things);
			toPrettyReadableDate.append(year);
			break;
		case '1': // dd/mm/yy eg en_GB - day, month, year
			toPrettyReadableDate.append(date);
			toPrettyReadableDate.append(order_of_Things);
			toPrettyReadableDate.append(month);
			toPrettyReadableDate.append(order_of_Things);
			toPrettyReadableDate.append(year);
			break;
		case '2': // yy/mm/dd - year, month, day
			toPrettyReadableDate.append(year);
			toPrettyReadableDate.append(order_of_Things);
			toPrettyReadableDate.append(month);
			toPrettyReadableDate.append(order_of_Things);
			toPrettyReadableDate.append(date);
			break;
		default:
			break;
		}
		return toPrettyReadableDate.toString();
	}

	/**
	 * Add the given string to given image.
	 * 
	 * @param image
	 * @param string
	 * @param bkgdColor
	 * @return A new image.
	 */
	public static Image addStringToImage(Image image, String string, Color bkgdColor) {
		// The overlay has the size of the source image, and the text is drawn at (0, 10) with a
		// transparent background. The source image is not disposed here.
		Image overlayImage = new Image(Display.getDefault(), image.getBounds().width, image.getBounds().height);
		GC gc = new GC(overlayImage);
		gc.drawImage(image, 0, 0);
		// Draw the font in black
		gc.setForeground(ColorFactory.BLACK());
		gc.setFont(FontHelper.getDefaultBOLDSWT12Font());
		gc.drawString(string, 0, 10, true);
		gc.dispose();

		// The intermediate overlay is disposed by setWhiteToTransparent, so only the returned
		// image is left for the caller to dispose.
		return setWhiteToTransparent(overlayImage);

	}

	/**
	 * Returns a copy of the image in which white is transparent, and disposes the given image.
	 * 
	 * @param image
	 * @return
	 */
	public static Image setWhiteToTransparent(Image image) {
		ImageData imageData = image.getImageData();
		// Pixels with the palette value for pure white become transparent in the new image.
		imageData.transparentPixel = imageData.palette.getPixel(new RGB(255, 255, 255));
		Image returnImage = new Image(Display.getDefault(), imageData);
		// The input image is disposed, so callers must use only the returned image afterwards.
		image.dispose();
		return returnImage;
	}

	/**
	 * Copy a file to another file.
	 * 
	 * @param sourceFile
	 * @param destFile
	 * @throws IOException
	 */
	public static void copyFile(File sourceFile, File destFile) throws IOException {
		// Content passes through a Reader and a Writer one character at a time, so the copy is
		// decoded and re-encoded text rather than a raw byte copy.
		// The writer is closed before its stream, and both before the reader, so that buffered
		// characters are flushed into the file first.
		try (FileInputStream fis = new FileInputStream(sourceFile);
				InputStreamReader inchar = ByteStreamUtils.newUtf8Reader(fis);
				FileOutputStream fos = new FileOutputStream(destFile);
				OutputStreamWriter outchar = ByteStreamUtils.newUtf8Writer(fos)) {
			int ch = 0;
			// Read in all the characters to write to the new file.
			while ((ch = inchar.read()) != -1) {
				outchar.write(ch);
			}
		}
	}

	/**
	 * Determine if the Display Property is read only.
	 * 
	 * @return
	 */
	public static boolean isDisplayPropertyDlgReadOnly() {
		boolean readOnly = false;
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		Middleware middleware = MiddlewareHolder.getMiddleware();
		boolean isOnline = OnlineManager.getInstance().isOnline();

		// Initiate for the SERVICE and LEVEL_3 states.
		if (stateManager.getState("SERVICE").getState()
				&& stateManager.getState("LEVEL_3").getState()) {
			readOnly = true;
		}

		// Initiate for the CERTIFIED state.
		if (stateManager.getState("CERTIFIED").getState()) {
			readOnly = true;
		}

		// When online, the project and read protection states decide.
		if (isOnline) {
			boolean configuredPlugged = middleware.getProject().isReadOnly();
			boolean readProtectedStat = stateManager.getState("READ_PROTECTED").getState();

			// Online, a readable project shows its properties read-only; the property actions are
			// enabled on this result.
			boolean stat = !configuredPlugged && !readProtectedStat;
			// This assignment replaces whatever the SERVICE, LEVEL_3 and CERTIFIED checks above
			// decided.
			readOnly = stat;
		}

		return readOnly;
	}

	/**
	 * Gets the hand cursor
	 * 
	 * @return
	 */
	public static Cursor getHandCursor() {
		Image image = null;
		// The cursor is created once and cached. It is rebuilt only if it was never made or has
		// been disposed.
		if (_handCursor == null || _handCursor.isDisposed()) {
			image = IconManager.getInstance().getImageIcon("images/HandTool.gif");
			// Display.getCurrent() is only non-null on the UI thread, so this must be called
			// there.
			_handCursor = new Cursor(Display.getCurrent(), image.getImageData(), 0, 0);
		}
		// The image is only loaded, and so only disposed, when a new cursor was built in this
		// call.
		if (image != null) {
			image.dispose();
		}
		return _handCursor;
	}

	/**
	 * Sets the images to the shell
	 * @param shell
	 */
	public static void setApplicationImagesToShell(Shell shell) {
		Image image16 = IconManager.getInstance().getImageIcon("images/Application_Icon_16x16.jpg");
		Image image20 = IconManager.getInstance().getImageIcon("images/Application_Icon_20x20.jpg");
		Image image32 = IconManager.getInstance().getImageIcon("images/Application_Icon_32x32.jpg");
		// Several sizes let the platform choose the best match for each place it shows the icon.
		shell.setImages(new Image[] { image16, image20, image32 });
	}

	/**
	 * Get the Function Block overview string
	 * 
	 * @param key
	 * @return
	 */
	public static List<String> getBlockPreviewStrings(String key) {
		List<String> fbStrings = new ArrayList<String>(3); // Block will
		// be 3 rows high
		int noChars = key.length();
		// A key is shown in up to three rows of 8 characters. Characters past the 24th are never
		// shown.
		int lowerBound = Math.min(8, noChars);
		int midBound = Math.min(16, noChars);
		int upperBound = Math.min(24, noChars);

		// The first row always shows the first 8
		fbStrings.add(key.substring(0, lowerBound));
		// A key longer than 8 characters always gets three rows, even when the third is empty. For
		// example, "ABCDEFGHIJ" gives "ABCDEFGH", "IJ" and "".
		if (key.length() > lowerBound) {
			fbStrings.add(key.substring(lowerBound, midBound));
			fbStrings.add(getThirdRowPreviewString(key.substring(midBound, upperBound)));
		}

		return fbStrings;
	}

	/**
	 * Get third string for preview of FB on main diagram page.
	 * 
	 * @param thirdrowkey
	 * @return
	 */
	private static String getThirdRowPreviewString(String thirdrowkey) {
		StringBuilder fbstring = new StringBuilder();

		// A full third row is cut to 5 characters plus "...", which keeps it 8 wide. This happens
		// for a key of exactly 24 characters as well as for any longer key.
		if (thirdrowkey.length() == 8) {
			// Truncate last row - trim, add "..."
			fbstring.append(thirdrowkey.substring(0, 5));
			fbstring.append("...");
		} else {
			fbstring.append(thirdrowkey);
		}

		return fbstring.toString();
	}

	/**
	 * Get the maximum block EquipmentID length.
	 * 
	 * @return
	 */
	public static int getMaxBlockEquipmentIDSize() {
		return MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface()
				.getMaxBlockEquipmentIDSize();
	}

	/**
	 * Get the maximum hardware EquipmentID length.
	 * @return
	 */
	public static int getMaxHardwareEquipmentIDSize() {
		return MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
				.getMaxHardwareEquipmentIDSize();
	}

	/**
	 * Get the maximum diagnostic device name length.
	 * @return
	 */
	public static int getMaxDiagnosticDeviceNameSize() {
		return MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface()
		.getMaxDiagnosticDeviceNameSize();
	}
	
	/**
	 * 	Returns the maximum size for the Diagnostic Equipment IDs.
	 * @return
	 */
	public static int getMaxDiagnosticEquipmentIDSize() {
		return MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface()
		.getMaxDiagnosticEquipmentIDSize();
	}

	/**
	 * Adds a section header graphic to a composite and sets its caption.
	 * @param composite
	 * @param caption
	 */
	public static void addSectionHeaderGraphic(Composite composite, String caption) {
		SectionSeparator sep = new SectionSeparator(composite, SWT.DOUBLE_BUFFERED);
		sep.setCaption(caption);
		sep.redraw();
	}

	/**
	 * Returns <code>true</code> if the screen client area is at most 800x600.
	 * @param shell
	 * @return
	 */
	public static boolean isScreenRes800x600(Shell shell) {
		// Both dimensions must be within the limit, so a 1024x600 area gives false.
		if (shell.getDisplay().getClientArea().height <= 600
				&& shell.getDisplay().getClientArea().width <= 800) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This function will determine the bounds that will be set on the "Inputs", "Outputs"
	 * and "Internal" functions boxes.
	 * @param linkTables
	 * @param font
	 * @return
	 */
	public static int getMaxIOLength(Map<String, List<String>> linkTables, Font font) {
		final int nominalEmpty = 0, elementOffset = 4;
		// Set it to 0
		int maxMapLength = nominalEmpty;
		// A string of the maximum block equipment ID length plus 4 is taken as the widest possible
		// entry, and it ends each list scan early.
		int eachStringLength = getMaxBlockEquipmentIDSize() + elementOffset;
		List<String> elementList;
		int oldVal;
		oldVal = maxMapLength;
		// Each list's widest entry is compared with the running maximum. An empty map gives 0.
		for (String key : linkTables.keySet()) {
			elementList = linkTables.get(key);
			maxMapLength = Math.max(getMaxTextExtentForArray(
					elementList.toArray(new String[elementList.size()]), font, eachStringLength), oldVal);
			oldVal = maxMapLength;
		}

		return maxMapLength;
	}

	
	/**
	 * This method will compute the size of 'A' widest item in the given array of strings.
	 * The font specified by the caller, will be used to compute the size.
	 * 
	 * This method requires that the input strings are ordered in terms of length.. i.e. that
	 * the longest string is at the end of the array.
	 * 
	 * @param toScan list of strings to be scanned for max width.
	 * @param font  font with which to generate and measure the GC.textExtend(str, font);
	 * @param escapeLength if a String with this many chars is found in the array, the maximum so far is returned and no other Strings in the array are evaluated.
	 * @return  The size of the widest String in the array specified by the parameter 'toScan'
	 */
	public static int getMaxTextExtentForArray(String[] toScan, Font font, int escapeLength) {
		int max = 0;
		Point cursor = null;
		if (toScan != null && toScan.length > 0) {
			for (String str : toScan) {
				cursor = getStringSize(str, font);
				max = Math.max(cursor.x, max);
				// The scan stops at the first string of exactly escapeLength characters. The
				// result is therefore only the true maximum when the array is sorted by length; a
				// wider string after that one is never measured.
				if (str.length() == escapeLength) {
					// Break the traversal of the static array toScan.
					break;
				}
			}
		}
		return max;
	}

	/**
	 * Wraps the string into lines of at most the given number of characters, breaking
	 * at ' ', '-' or '/' where possible.
	 * @param string
	 * @param length
	 * @return
	 */
	public static String getWrappedStringAfterXChars(String string, int length) {
		// Each line breaks at the last ' ', '-' or '/' within reach, and that character is
		// dropped, so hyphens and slashes at a break do not survive the wrap. For example, "abc
		// def" at width 4 gives "abc\ndef".
		int stringlength = 0;
		int begindex = 0;
		int endindex = 0;
		char[] character_array = null;
		String substring = null;
		String returnedString = null;
		boolean stopSearch = false;
		if (string == null) {
			returnedString = "";
		} else if (length <= 0) {
			returnedString = string;
		} else if (string.length() <= length) {
			returnedString = string;
		} else {
			character_array = string.toCharArray();
			stringlength = string.length();
			returnedString = "";
			endindex = length;
			while (!stopSearch) {
				// The scan runs backwards from the furthest allowed end to the line start. A hit
				// moves begindex past the break, which ends this scan through the loop condition.
				for (int i = endindex; i >= begindex; i--) {
					if (character_array[i] == ' ' || character_array[i] == '-' || character_array[i] == '/') {
						substring = string.substring(begindex, i);
						returnedString = returnedString + substring;
						returnedString = returnedString + "\n";
						begindex = i + 1;
						endindex = (i + 1) + length;
						if ((endindex) >= stringlength) {
							substring = string.substring((endindex - length), stringlength);
							returnedString = returnedString + substring;
							return returnedString;
						}
					}
					// If the scan reaches the line start without a break character, the line is
					// cut hard at exactly length characters. For example, "abcdefghij" at width 4
					// gives "abcd\nefgh\nij".
					if (i == begindex) {
						substring = string.substring(begindex, endindex);
						returnedString = returnedString + substring;
						returnedString = returnedString + "\n";
						endindex = endindex + length;
						if (endindex >= stringlength) {
							substring = string.substring((endindex - length), stringlength);
							returnedString = returnedString + substring;
							return returnedString;
						}
						begindex = begindex + length;
					}
				}
				if (endindex == stringlength) {
					stopSearch = true;
				}
			}
		}
		return returnedString;
	}

	/**
	 * Get a GridLayout with margins = 0
	 * @return
	 */
	public static GridLayout getDefaultMarginLessGridLayout() {
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 0;
		layout.marginBottom = 0;
		layout.marginHeight = 0;
		layout.marginLeft = 0;
		layout.marginRight = 0;
		layout.marginTop = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		return layout;
	}

	/**
	 * Get a GridLayout with margins = 0 and the number of columns specified
	 * @return
	 */
	public static GridLayout getDefaultMarginLessGridLayout(int colNum) {
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 0;
		layout.marginBottom = 0;
		layout.marginHeight = 0;
		layout.marginLeft = 0;
		layout.marginRight = 0;
		layout.marginTop = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		layout.numColumns = colNum;
		return layout;
	}

	/**
	 * Returns the maximum size for the page comments.
	 * @return
	 */
	public static int getMaxPageCommentSize() {
		return MiddlewareHolder.getMiddleware().getProject().getMainProgram().getPageInterface()
				.getMaxPageCommentSize();
	}

	/**
	 * This method will cause the specified Shell to be centered on the primary monitor.
	 * @param toEnsureCenterOfDefaultDisplay
	 */
	public static void centerDialog(Shell toEnsureCenterOfDefaultDisplay) {
		Rectangle monitorRect = Display.getCurrent().getPrimaryMonitor().getBounds();

		Rectangle dRect = toEnsureCenterOfDefaultDisplay.getBounds();

		// The offsets are added to the monitor origin, so centring also works when the monitor is
		// not at (0, 0). An 800x600 shell on a 1920x1080 monitor at the origin lands at (560,
		// 240), and a shell larger than the monitor gets a negative offset.
		int xpos = (monitorRect.width - dRect.width) / 2;
		int ypos = (monitorRect.height - dRect.height) / 2;

		toEnsureCenterOfDefaultDisplay.setLocation(monitorRect.x + xpos, monitorRect.y + ypos);
	}

	/**
	 * This method will cause the specified Shell to be centered on the given Monitor.
	 * @param currentMonitor
	 * @param toEnsureCenterOfDefaultDisplay
	 */
	public static void centerDialogToCurrentMonitor(Monitor currentMonitor, Shell toEnsureCenterOfDefaultDisplay) {
		Rectangle monitorRect = currentMonitor.getBounds();
		Rectangle dRect = toEnsureCenterOfDefaultDisplay.getBounds();

		int xpos = (monitorRect.width - dRect.width) / 2;
		int ypos = (monitorRect.height - dRect.height) / 2;

		toEnsureCenterOfDefaultDisplay.setLocation(monitorRect.x + xpos, monitorRect.y + ypos);
	}

	/**
	 * Compensate for line breaks that the SWT does not provide for by default in French
	 * when the IO name ends with a space followed by either a '!' or a '?' char.
	 * 
	 * @param str
	 * @param maxLineWidth
	 * @param font
	 * @return
	 */
	public static String getWrappedLinePreservingFrenchPunctuation(String str, int maxLineWidth, Font font) {
		// Text that does not end with a space followed by "?" or "!" is never changed.
		if (!(str.endsWith(" ?") || str.endsWith(" !"))) {
			return str;
		}
		// A single line that fits needs no work. Text containing "\n" is always scanned line by
		// line.
		if (!str.contains("\n")) {
			if (getStringSize(str, font).x < maxLineWidth) {
				return str;
			}
		}
		// Returning the delimiters as tokens keeps the existing "\n" characters in the output.
		StringTokenizer tokenizer = new StringTokenizer(str, "\n", true);
		StringBuilder attemptToFix = new StringBuilder();
		String cursor = null;
		int scannedWidth;
		while (tokenizer.hasMoreTokens()) {
			cursor = tokenizer.nextToken();
			scannedWidth = getStringSize(cursor, font).x;
			if (maxLineWidth < scannedWidth && (cursor.endsWith(" ?") || cursor.endsWith(" !"))) {
				// This is the case to fix.
				int multipleOverlap = scannedWidth - maxLineWidth;
				// This reduces the overflow to the part spilling past the last full line width.
				// For example, a 200 px limit and a 415 px line leave 15 px.
				while (multipleOverlap > maxLineWidth) {
					// Strip off the extra width.
					multipleOverlap = multipleOverlap - maxLineWidth;
				}
				// Only a spill of 1 to 10 px is rewrapped. With a 200 px limit, a 205 px line is
				// split and a 215 px line is left as it is.
				if (multipleOverlap > 0 && multipleOverlap <= 10) {
					int counter = 0;
					int breakPoint = 0;
					// scan backwards to find the second space
					for (int paddedBoundary = cursor.length() - 1; paddedBoundary >= 0; paddedBoundary--) {
						if (cursor.charAt(paddedBoundary) == ' ') {
							++counter;
						}
						if (counter == 2) {
							breakPoint = paddedBoundary;
							break;
						}
					}
					attemptToFix.append(cursor.substring(0, breakPoint).trim());
					attemptToFix.append("\n");
					attemptToFix.append(cursor.substring(breakPoint).trim());
				} else {
					attemptToFix.append(cursor.toString());
				}
			} else {
				attemptToFix.append(cursor.toString());
			}
		}
		return attemptToFix.toString();
	}

	/**
	 * This function will get the cursor position relative to the 
	 * entire screen.
	 * @return
	 */
	public static Point getCursorPosition() {
		POINT cursor = new POINT();
		OS.GetCursorPos(cursor);
		// These are screen coordinates from the Win32 GetCursorPos call, independent of any
		// widget.
		return new Point(cursor.x, cursor.y);
	}

	/**
	 * Returns the 0-based index of the given key in the list, or -1 if it is not present.
	 */
	public static int getListSelectionIndexForValue(List<String> parameterValues, String key) {
		// This uses equals and returns the first match when the value appears more than once.
		return parameterValues.indexOf(key);
	}
	
	/**
	 * This method will take the ModulePosition of a given HWModule and will convert
	 * this value into a display index for the given module.
	 * For right hand side modules the position plus one is returned. For base module
	 * positions 0 to 5 the values -1 to -6 are returned, other positions give 0.
	 * @param position position data for this module.
	 * @param decrement If true, then the base module value to return is decremented by one.
	 *
	 * Error Constant value EMPTY_MODULE_ERROR_VALUE (-1) will be returned if the position.getPositionCategory() 
	 * is ModuleCategory.FIELDBUS_COMMS. This is a simple error marker.
	 */
	public static int getDisplayIndexForBytePos(ModulePosition position, boolean decrement) {
		int offsetValue = 0;
		int EMPTY_MODULE_ERROR_VALUE = -1;
		// The field bus value -1 equals the result for base position 0 without decrement, so the
		// value alone does not tell the two apart.
		if (position.getPositionCategory() == ModuleCategory.FIELDBUS_COMMS) {
			return EMPTY_MODULE_ERROR_VALUE;
		} else if (position.getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE) {
			// Right-hand positions become 1-based, so position 0 gives 1.
			return position.getPosition() + 1;
		} else {
			// Simply compute the inverse value of the get position value.
			if (position.getPosition() == 0) {
				offsetValue = -1;
			} else if (position.getPosition() == 1) {
				offsetValue = -2;
			} else if (position.getPosition() == 2) {
				offsetValue = -3;
			} else if (position.getPosition() == 3) {
				offsetValue = -4;
			} else if (position.getPosition() == 4) {
				offsetValue = -5;
			} else if (position.getPosition() == 5) {
				offsetValue = -6;
			}
			
			if (decrement) {
				return offsetValue - 1;
			} else {
				return offsetValue;
			}
		}
	}
}
