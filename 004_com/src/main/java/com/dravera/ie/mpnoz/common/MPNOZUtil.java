/*
 * Static helpers for parsing IO labels, picking files and building debug output. IO labels of the
 * form "module.label" are split into a module name and an IO number, then inserted into a list
 * grouped by module and sorted by IO number. The hardware position order from the middleware
 * decides where a new module's group goes. SWT dialogs pick files for saving or opening and check
 * permissions and path length; every failure shows an error dialog and returns null. The debug
 * helpers filter and compare call stacks, filter and colour text for terminals, render
 * side-by-side diffs, and dump EMF objects and byte arrays. Two static fields hold shared state:
 * sharedBuilder is cleared at the start of each parser that uses it, and prevStackStrings keeps
 * the last stack string per thread.
 */
package com.dravera.ie.mpnoz.common;

import com.github.difflib.algorithm.DiffException;
import com.github.difflib.text.DiffRow;
import com.github.difflib.text.DiffRowGenerator;
import com.github.difflib.text.DiffRowGenerator.Builder;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.indvd00m.ascii.render.Render;
import com.indvd00m.ascii.render.api.ICanvas;
import com.indvd00m.ascii.render.api.IContextBuilder;
import com.indvd00m.ascii.render.api.IRender;
import com.indvd00m.ascii.render.elements.Text;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ExportResult;
import com.dravera.ie.mpnoz.gui.exportimport.controller.JNICheckPermissions;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.hardware.IntegratedLinkBaseModule;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public final class MPNOZUtil {
	
	/**
	 * Package-visible so the nested TransitivityChecker can log through it.
	 */
	static final Logger logger = LoggerFactory.getLogger(MPNOZUtil.class); 
	
	/**
	 * Special label treated as its own module name with no IO number (-1).
	 */
	public static final String TEMP = MPNOZResourceManager.instance().getResourceString("TEMP_IO");

	/**
	 * Scratch buffer reused by extractByteFromString and extractIONumberFromString; its contents
	 * are valid only until the next clearStringBuilder call.
	 */
	private static final StringBuilder sharedBuilder = new StringBuilder();
	public static final String ESC = "\u001b";
	public static final String ESC_END = "\u001b[0m";
	
	/**  Builds a (terminal-) coloring (and formatting) escape code. */
	public static String escape(String code, Boolean escape) {
		// With escape true the code is prefixed with ESC, for example "[35m" becomes ESC + "[35m";
		// with false the reset sequence is returned and code is ignored.
		return escape ? ESC + code : ESC_END;
	}

	private static StringBuilder clearStringBuilder() {
		// Empties the shared buffer in place and returns that same instance, so callers append to
		// sharedBuilder directly.
		sharedBuilder.delete(0, sharedBuilder.length());
		return sharedBuilder;
	}

	/**
	 * Collects all digits of a String and returns them parsed as a byte, or -1 if there are none.
	 * 
	 * @param text String with byte information inside the text
	 */
	public static byte extractByteFromString(String text) {

		clearStringBuilder();

		if (text == null || text.length() == 0) {
			return -1;
		} else {
			// Digits are gathered from anywhere in the text and joined, so "I1.O2" yields 12, not
			// 1 or 2.
			for (char ch : text.toCharArray()) {
				if (Character.isDigit(ch)) {
					sharedBuilder.append(ch);
				}
			}
		}

		if (sharedBuilder == null || sharedBuilder.length() == 0) {
			return -1;
		}

		// Byte.parseByte throws NumberFormatException when the joined digits exceed 127, for
		// example "A200".
		return Byte.parseByte(sharedBuilder.toString());
	}

	/**
	 * Checks if a Collection is empty or null
	 * 
	 * @param c collection to check
	 */
	public static <T> boolean isNullOrEmpty(Collection<T> c) {
		return (null == c || c.isEmpty());
	}

	/** Extracts the module name (everything before the last dot) from an IO string */
	public static String extractModuleNameFromString(String string) {

		if (string.equals(TEMP)) {
			return TEMP;
		}
		// Example: "Base.I5" gives "Base". A string with no dot makes lastIndexOf return -1, and
		// substring(0, -1) throws StringIndexOutOfBoundsException.
		return string.substring(0, string.lastIndexOf('.'));
	}

	/* Extracts the IO number from the IO string parsed */
	public static int extractIONumberFromString(String string) {

		char[] strChar;
		String moduleName;
		int dotPos;

		if (string.equals(TEMP)) {
			return -1;
		}

		moduleName = extractModuleNameFromString(string);

		// Combined-IO labels carry no IO number, so they report -1 like TEMP.
		if (string.equals(moduleName.concat(".CIO-IN")) || string.equals(moduleName.concat(".CIO-OUT"))) {
			return -1;
		} else {
			strChar = string.toCharArray();

			clearStringBuilder();

			// The scan starts at the dot itself, which is never a digit. For "Base.I12" it
			// collects "12" and returns 12. If there are no digits after the dot,
			// Integer.parseInt("") throws NumberFormatException.
			dotPos = string.lastIndexOf('.');

			// Collect the digits after the last dot
			while (dotPos < strChar.length) {
				if (Character.isDigit(strChar[dotPos])) {
					sharedBuilder.append(strChar[dotPos]);
				}
				dotPos++;
			}

			return Integer.parseInt(sharedBuilder.toString());
		}
	}

	/* Add IO to list based on order of IO position */
	public static void addIOToHardwareIOList(String text, List<String> list) {

		// Keeps the list grouped by module with ascending IO numbers inside each group. A label
		// whose module and number are already present is not added again.
		String moduleName = null;
		String tempModuleName = null;
		String tempListIOLabel = null;
		String preIOLabel = null;
		String postIOLabel = null;
		int tempListIONumber = -1;
		int tempPreIONumber = -1;
		int tempPostIONumber = -1;
		int counter = 0;
		boolean positionFound = false;

		moduleName = extractModuleNameFromString(text);

		if (moduleName == null) {
			return;
		}

		int ioNumber = extractIONumberFromString(text);
		int arraySize = list.size();

		// If array is empty, push the value in the array
		if (arraySize == 0) {
			list.add(text);
			return;
		}

		// Find position to add in list
		for (; counter < arraySize; counter++) {
			tempListIOLabel = list.get(counter);
			tempModuleName = extractModuleNameFromString(tempListIOLabel);

			if (moduleName.equals(tempModuleName)) {
				tempListIONumber = extractIONumberFromString(tempListIOLabel);

				// Duplicate IO number: the loop stops with positionFound set, so nothing is
				// inserted.
				if (ioNumber == tempListIONumber) {
					positionFound = true;
					break;
				} else if (counter < arraySize - 1) {
					// If the next entry belongs to another module, the current entry is the last
					// of its module's group. The new label then goes right after it if larger, or
					// before it if smaller.
					preIOLabel = list.get(counter + 1);
					if (!extractModuleNameFromString(preIOLabel).equals(tempModuleName)) {
						if (ioNumber > tempListIONumber) {
							list.add(counter + 1, text);
							positionFound = true;
							break;
						} else {
							list.add(counter, text);
							positionFound = true;
							break;
						}
					} else {
						tempPreIONumber = extractIONumberFromString(preIOLabel);
						// Example: list [A.I1, A.I5, B.I2] and text A.I3. At counter 0, 3 > 1 and
						// 3 < 5, so A.I3 is inserted at index 1. For A.I7 the first step matches
						// neither case, and at counter 1 the next entry B.I2 is another module, so
						// A.I7 goes to index 2.
						if ((ioNumber > tempListIONumber) && (ioNumber < tempPreIONumber)) {
							list.add(counter + 1, text);
							positionFound = true;
							break;
						} else if (ioNumber < tempListIONumber) {
							list.add(counter, text);
							positionFound = true;
							break;
						}
					}
				} else if (counter == arraySize - 1) {
					// The last list entry belongs to this module, so the label goes after it or
					// before it.
					if (ioNumber > tempListIONumber) {
						list.add(counter + 1, text);
						positionFound = true;
						break;
					} else if (ioNumber < tempListIONumber) {
						list.add(counter, text);
						positionFound = true;
						break;
					}
				}
			}
		}

		// No entry of this module exists. tempModuleName still holds the module of the last list
		// entry, and the new group is appended if its hardware position is higher, otherwise
		// prepended.
		if (!positionFound) {
			if (isModuleAtHigherListPos(tempModuleName, moduleName)) {
				list.add(text);
			} else {
				list.add(0, text);
			}
		}
	}

	/* Check if moduleName2 is at higher position index than moduleName1 */
	public static boolean isModuleAtHigherListPos(String moduleName1, String moduleName2) {

		byte moduleIndex2;

		// Positions come from the current project's hardware configuration in the middleware.
		HardwareConfiguration hi = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

		byte moduleIndex1 = hi.getPositionByHardwareModuleName(moduleName1);
		// Integrated-link positions are mapped to the base module's index, so such modules sort
		// together with the base module.
		if (IntegratedLinkBaseModule.isIntegratedLinkPosition(moduleIndex1)) {
			moduleIndex1 = hi.getBaseModuleIndex();
		}

		moduleIndex2 = hi.getPositionByHardwareModuleName(moduleName2);
		if (IntegratedLinkBaseModule.isIntegratedLinkPosition(moduleIndex2)) {
			moduleIndex2 = hi.getBaseModuleIndex();
		}

		// Strictly greater, so equal positions return false and a new module group is put at the
		// front.
		return moduleIndex1 < moduleIndex2;
	}

	/* Add a List into another List */
	public static void addListElementsToList(List listWhereValuesAreStored, List listContainingValues) {
		listWhereValuesAreStored.addAll(listContainingValues);
	}

	public static int findSubString(String string, String subString, boolean caseSensitive) {
		int pos = -1;
		// regionMatches takes an ignoreCase flag, hence the negation

		for (int searchStart = 0; searchStart < string.length() - subString.length() + 1; searchStart++) {
			if (string.regionMatches(!caseSensitive, searchStart, subString, 0, subString.length())) {
				pos = searchStart;
				break;
			}
		}

		return pos;
	}

	public static boolean canWriteToDrive(char drivePartition) {

		boolean canWrite = true;

		drivePartition = Character.toUpperCase(drivePartition);
		File[] paths = null;
		
		int width = 32;

		logger.info("[MPNOZUtil->canWriteToDrive] checking drive: " + drivePartition);

		/* Get the drives in the machine */
		paths = File.listRoots();
		for (File path : paths) {

			// Roots are matched by their first character, for example "C:\" matches 'C'. If no
			// root matches, canWrite keeps its initial true.
			if (drivePartition == path.toString().charAt(0)) {
				canWrite = path.canWrite();
				
				logger.info(
						"[MPNOZUtil->canWriteToDrive]  drive:  " + drivePartition + " canWrite value is : " + canWrite);
				break;
			}
		}
		
		return canWrite;
	}

	/**
	 * Method to compare two maps with one another.
	 * 
	 * @param map1
	 *            first map to compare
	 * @param map2
	 *            second map to compare
	 * @return boolean equality of two maps
	 */
	public static boolean areMapsEqual(Map<String, String> map1, Map<String, String> map2) {
		// Return true when both maps are empty
		if ((map1 != null && map1.isEmpty()) && (map2 != null && map2.isEmpty())) {
			// Two empty maps are equal without consulting the language set.
			return true;
		}

		// Only keys in the project language set are compared, so entries under other keys never
		// make the maps unequal. Example: {en: "A"} equals {en: "A", xx: "B"} when xx is not a
		// project language.
		for (String langID : LanguageDataManager.getInstance().getProjectLanguageSet()) {
			String val1 = map1.get(langID);
			String val2 = map2.get(langID);

			if (val1 != null && val2 != null) {
				if (!val1.equals(val2)) {
					return false;
				}
			} else {
				// Reached when at least one value is null; the maps differ only when exactly one
				// of the two is null.
				if ((val1 != null) != (val2 != null)) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Method to add all non-empty values of one map to another map
	 * 
	 * @param map1
	 *            map the values are added to
	 *
	 * @param map2
	 *            map to add to map1
	 * 
	 */
	public static Map<String, String> concatenateMaps(Map<String, String> map1, Map<String, String> map2) {
		String value;
		/* Concatenate map1 with map2 **/
		for (Map.Entry<String, String> entry : map2.entrySet()) {
			value = entry.getValue();
			if (value != null && !value.isEmpty()) {
				map1.put(entry.getKey(), value);
			}
		}
		return map1;
	}
	
	public static String removeAsterixIfPresent(String string) {
		String modifiedString = string;

		if (string.contains("*")) {
			int index = string.lastIndexOf('*');

			// Only an asterisk in the last position is removed, and only one: "a**" gives "a*",
			// while "a*b" is unchanged.
			if (index == string.length() - 1) {
				modifiedString = string.substring(0, index);
			}
		}
		return modifiedString;
	}
	
	public static String openFileDialogToSaveFile(String fileExtension, String fileName) {
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();

		FileDialog dialog = null;
		int dialogStyle = SWT.SAVE;
		String exportFileName = null;

		dialog = new FileDialog(MPNOZFrame.getInstance().getShell(), dialogStyle);

		dialog.setFilterExtensions(new String[] { "*" + fileExtension });
		// The dialog opens in the directory stored under the "saveFileDir" preference.
		dialog.setFilterPath(PNOZOptions.getInstance().getPreferenceValue("saveFileDir"));

		/*
		 * Preset the file name if one is given
		 */
		if (fileName != null) {
			dialog.setFileName(fileName);
		}

		// dialog.open() returns null when the user cancels, and the method then returns null.
		// Every other failure below also shows an error dialog and returns null, so a non-null
		// result is a path the caller can write to.
		if(dialog.open()!=null) {
			String dialogName = dialog.getFileName();
			String outputFileName = dialogName;
			// The extension is appended only when missing, so "report" with ".xml" becomes
			// "report.xml" and "report.xml" stays as it is.
			if (!outputFileName.endsWith(fileExtension)) {
				outputFileName += fileExtension;
			}

			File outputFile = new File(dialog.getFilterPath(), outputFileName);

			String absPath = "";

			if (outputFile.exists()) {

				if (outputFile.exists()) {

					absPath = outputFile.getAbsolutePath();

					/*
					 * Checks the access rights to the file natively.
					 */
					JNICheckPermissions permission = new JNICheckPermissions();
					// The first access check is done through the native JNICheckPermissions call
					// on the absolute path; a refusal is shown as write access denied.
					if (!permission.checkPermissions(absPath)) {
						AppController.getInstance()
								.openErrorDialog(resourceManager.getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));

						return null;
					}
				}

				if (outputFile.exists() && !outputFile.canWrite()) {
					AppController.getInstance()
							.openErrorDialog(resourceManager.getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
					return null;
				}
				if (outputFile.exists() && outputFile.canWrite()) {
					FileOutputStream out = null;
					try {
						// Opening in append mode and closing at once proves the file can be opened
						// for writing without truncating its current content.
						out = new FileOutputStream(outputFile, true);
						out.close();
					} catch (FileNotFoundException e) {
						logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
						MessageFormat messageFormat = new MessageFormat(
								resourceManager.getResourceString("File_save_error"));
						Object[] messageArguments = { outputFileName };
						String nextName = messageFormat.format(messageArguments);
						AppController.getInstance().openErrorDialog(nextName);
						return null;
					} catch (IOException e) {

						logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
						AppController.getInstance()
								.openErrorDialog(resourceManager.getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
						return null;
					}
				}

				// The user must confirm the overwrite; any answer other than ALLOW cancels the
				// save.
				if (PNOZGUIUtil.attemptOverwriteExistingFile(outputFile.getAbsolutePath()) != ExportResult.ALLOW) {
					return null;
				}
			} else {
				// For a new file only the parent directories are created here; the file itself is
				// not written.
				outputFile.getParentFile().mkdirs();
			}

			exportFileName = outputFile.getAbsolutePath();

			/*
			 * Check if the complete path length exceeds 259 -> error.
			 */
			if (exportFileName.length() > 259) {
				MessageFormat messageFormat = new MessageFormat(resourceManager.getResourceString("File_Name_Too_Long_1")
						+ "\n" + resourceManager.getResourceString("File_Name_Too_Long_2"));
				Object[] messageArguments = { outputFileName };
				String nextName = messageFormat.format(messageArguments);
				AppController.getInstance().openErrorDialog(nextName);
				return null;
			}

			return outputFile.getAbsolutePath();
		}else {
			return null;
		}
	}

	public static String openFileDialogForFileSelection(String[] fileExtensions, String errorMessage) {
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();

		boolean extensionFlag = false;
		int dialogStyle = SWT.OPEN;

		String[] filterExtensions = new String[fileExtensions.length];

		// Each extension gets a leading "*" for the dialog filter if it lacks one, for example
		// ".xml" becomes "*.xml".
		for (int i = 0; i < fileExtensions.length; i++) {
			if (!fileExtensions[i].startsWith("*")) {
				filterExtensions[i] = ("*" + fileExtensions[i]);
			} else {
				filterExtensions[i] = fileExtensions[i];
			}
		}

		FileDialog dialog = new FileDialog(MPNOZFrame.getInstance().getShell(), dialogStyle);
		dialog.setFilterExtensions(filterExtensions);

		if (dialog.open() == null) {
			return null;
		}

		String fileName = dialog.getFileName();
		File selectedFile = new File(dialog.getFilterPath(), fileName);

		String absPath = selectedFile.getAbsolutePath();

		// The chosen file name is checked against the extensions as given by the caller, since the
		// filter does not stop the user from choosing another file type.
		for (String fileExtension : fileExtensions) {
			if (fileName.endsWith(fileExtension)) {
				extensionFlag = true;
			}
		}

		if (!extensionFlag) {
			AppController.getInstance().openErrorDialog(errorMessage);
			return null;
		}

		if (!selectedFile.exists()) {
			MessageFormat messageFormat = new MessageFormat(
					resourceManager.getResourceString("Cannot_open_file_Filename_invalid"));
			Object[] messageArguments = { fileName };
			String nextName = messageFormat.format(messageArguments);
			AppController.getInstance().openErrorDialog(nextName);
			return null;
		}

		/*
		 * Checks the access rights to the file natively.
		 */
		JNICheckPermissions permission = new JNICheckPermissions();
		// Only a file that exists, has an accepted extension and passes the native access check is
		// returned, as an absolute path.
		if (!permission.checkPermissions(absPath)) {
			String message = resourceManager.getResourceString("ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_1") + "\n\n"
					+ resourceManager.getResourceString("ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_2") + "\n"
					+ selectedFile.getName();

			AppController.getInstance().openErrorDialog(message);

			return null;
		}
		return absPath;
	}

	public static String generateDateAndTimeStamp() {
		// Local date and time
		long longTime = System.currentTimeMillis();
		Date currentDate = new Date(longTime);
		StringBuilder stringBuilder = new StringBuilder();

		// Date in format yyyyMMdd-HHmmss
		SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyyMMdd");
		// Both parts are formatted from the same Date in the local time zone, so date and time
		// always belong together, giving yyyyMMdd-HHmmss.
		Date date = new Date();
		stringBuilder.append(simpleDateFormatter.format(date));
		stringBuilder.append("-");

		simpleDateFormatter = new SimpleDateFormat("HHmmss");
		stringBuilder.append(simpleDateFormatter.format(date));

		return stringBuilder.toString();
	}
	
	/** Returns a list of 3 elements with each of them being 1 byte in size.
	 * 0 is upper
	 * 1 is middle
	 * 2 is lower
	 */
	public static Integer[] intTo3Bytes(int value) {
		// Bits above the lowest 24 are discarded. Example: 0x123456 gives [0x12, 0x34, 0x56], and
		// -1 gives [255, 255, 255].
		return new Integer[] { 
				/*hi8*/ (value & 0x00FF0000) >> 16,
				/*md8*/ (value & 0x0000FF00) >> 8,
				/*lo8*/ (value & 0x000000FF) };
	}
	
	public static String stackTraceStartingFromSwtAction() {
		// Integer.MAX_VALUE - 2 keeps maxStackLines + 2 from overflowing in the subList bound.
		return MPNOZUtil.stackTraceStartingFromSwtAction(Integer.MAX_VALUE - 2);
	}
	
	public static String stackTraceStartingFromSwtAction(final int maxStackLines) {
		
		final java.lang.Throwable t = new Throwable(); t.fillInStackTrace();
		// exceptionStackTraceStartingFromSwtAction joins lines without separators. Splitting on
		// "\r" recovers them only where each printed line kept the carriage return of a CRLF
		// separator.
		final List<String> treimmed = Arrays.asList(MPNOZUtil.exceptionStackTraceStartingFromSwtAction(t).split("\r"));
		// The first two entries are the "java.lang.Throwable" header and the frame of this method;
		// at most maxStackLines lines follow.
		final List<String> subL = treimmed.subList(2, Math.min(maxStackLines + 2, treimmed.size()));
		return String.join("\r", subL);
	}
	
	public static String exceptionStackTraceStartingFromSwtAction(Throwable e_) {
	    final java.io.ByteArrayOutputStream bs = new java.io.ByteArrayOutputStream();
	    final java.io.PrintWriter pw = new java.io.PrintWriter(bs);
	    e_.printStackTrace(pw);
	    pw.flush();
	    String trace = "";
	    // Lines are kept up to and including the first SwtAction.run frame, so frames below the
	    // SWT action are dropped.
	    for (final String line : bs.toString().split("\n")) {
	    	trace += line;
	        if (line.contains("at com.dravera.ie.swt.gui.framework.actions.SwtAction.run")) break;
	    }
	    return trace;
	}
	
	/** Checks whether or not 'callStackMethodID_' can be found in the filtered call stack. */
	@Deprecated
	public static Boolean callStackContains(String callStackMethodID_) {
		// Same as callStackContainsAny with a single string.
		return MPNOZUtil.callStackContainsAny(callStackMethodID_);
	}
	
	@SafeVarargs
	public static <T> Stream<T> asStream(final T ... objects_) {
		return Arrays.asList(objects_).stream();
	}
	
	/**
	 * @param orgSet_ elements to pick from
	 * @param size_ size of each subset
	 * @return all subsets of a given size (e.g. pairs or triplets) for a set.
	 */
	public static <T> List<Set<T>> getSubsets(final List<T> orgSet_, final int size_) {
		final List<Set<T>> output_ = new java.util.ArrayList<>();
		// The recursion fills output_ through the shared current set.
		MPNOZUtil.getSubsets(orgSet_, size_, 0, new HashSet<T>(), output_);
		return output_;
	}
	
	/**
	 * Each element is first included and then excluded, so [a, b, c] with size 2 yields {a,b},
	 * {a,c}, {b,c} in that order. Size 0 yields one empty set, and a size larger than the list
	 * yields none.
	 */
	private static <T> void getSubsets(List<T> orgSet, int size, int index, Set<T> current, List<Set<T>> output) {
		if (current.size() == size) {
			// Copied because current keeps changing as the recursion goes on.
			output.add(new HashSet<>(current));
			return;
		}
		// Checked after the size test, so a subset completed by the last element is still
		// recorded.
		if (index == orgSet.size()) { return; }
		
		final T x = orgSet.get(index);
		
		current.add(x);
		//"guess" x is in the subset
		MPNOZUtil.getSubsets(orgSet, size, index+1, current, output);

		current.remove(x);
		//"guess" x is not in the subset
		MPNOZUtil.getSubsets(orgSet, size, index+1, current, output);
	}
	
	public static void compareInWinmerge(String left, String right) {
		ProcessBuilder processBuilder = null;
		try {
			// Both texts go to UTF-8 temp files that are deleted when the JVM exits.
			File l = File.createTempFile("left-", ".bs");
			l.deleteOnExit();
			File r = File.createTempFile("right-", ".bs");
			r.deleteOnExit();
			Files.asCharSink(l, StandardCharsets.UTF_8).write(left);
			Files.asCharSink(r, StandardCharsets.UTF_8).write(right);
			
			// The tool path is fixed, and the two files are passed after the tool's options.
			processBuilder = new ProcessBuilder("\"C:\\Program Files (x86)\\WinMerge\\WinMergeU.exe\"", "/maximize", "/e", "/dl", "READ", "/dr", "WRITE", l.getAbsolutePath(), r.getAbsolutePath());
			
			Process p = processBuilder.start();
			// Blocks the calling thread until the external process exits. Start or wait failures
			// are only logged, and the log line names the command that could not run.
			int processComplete = p.waitFor();
			ByteStreamUtils.LOGGER.warn(processBuilder.command() + " [result == " + processComplete);
			
		} catch (IOException | InterruptedException e) {
			if (null != processBuilder) {
				ByteStreamUtils.LOGGER.warn(
						"Couldn't run "
						+ processBuilder.command().stream().collect(Collectors.joining(" "))
						+ "[" + e.getMessage() + "]");
			}
		}
	}
	
	/**
	 * @param stack_ as it is returned from Thread.currentThread().getStackTrace()
	 * @return the filtered frames in call order, with runs of org.eclipse frames collapsed into one entry.
	 **/
	public static Stream<StackTraceElement> callStackLessTableMgrCtorsAndJunit(final java.util.Collection<StackTraceElement> stack_) {
		final AtomicInteger callDepth = new AtomicInteger(1);

		// Drops JUnit frames, java.util.stream frames, and constructors of classes whose name
		// contains BlockManager_ or TableManager_.
		final List<StackTraceElement> prefilteredStack_ = stack_.stream()
				.filter(ste_ -> ! ste_.getClassName().contains("junit"))
				.filter(ste_ -> ! ste_.getClassName().contains("java.util.stream"))
				.filter(ste_ -> {
					return ! (
							java.util.regex.Pattern.compile("(Block|Table)Manager_.*")
									.matcher(ste_.getClassName())
									.find()
							&&  ste_.getMethodName().contains("<init>")
							);
				})
				.collect(Collectors.toList());

		// Frames outside org.eclipse get odd, zero-padded keys 0001, 0003 and so on. Eclipse
		// frames get the even key between their neighbours, callDepth - 1, so a run of them shares
		// one key and is merged into one list. Example: [X, e1, e2, Y] gives "0001: X.m", "0002:
		// org.eclipse.*" twice (merged), then "0003: Y.m". The key lambda reads and advances
		// callDepth, so it relies on the sequential stream visiting frames in order.
		final Map<String, List<StackTraceElement>> mapStackTraceElements = prefilteredStack_.stream()
				.collect(Collectors.toMap(
						ste_ -> {
							// Consecutive org.eclipse frames share one key and are merged.
							return (ste_.getClassName().indexOf("org.eclipse") < 0)
									? String.format("%04d", callDepth.getAndAdd(2)) + ": " + ste_.getClassName() + "." + ste_.getMethodName()
									: String.format("%04d", callDepth.get() - 1) + ": org.eclipse.*";
						},
						ste_ -> Lists.newArrayList(ste_),
						(x,y) -> {x.addAll(y); return x;}
						));
		
		final Stream<StackTraceElement> s = mapStackTraceElements.entrySet().stream()
				.sorted((ste1_, ste2_) -> ste1_.getKey().compareTo(ste2_.getKey()))
				.map(ste_ -> {
					if (ste_.getValue().get(0).getClassName().startsWith("org.eclipse")) {
						return new StackTraceElement("org.eclipse", "* x " + ste_.getValue().size(), "", 0);
					} else {
						return ste_.getValue().get(0);
					}
				});
		return s;
	}
	
	public static Stream<StackTraceElement> callStackLessTableMgrCtorsAndJunit() {
		final List<StackTraceElement> s = Lists.newArrayList(Thread.currentThread().getStackTrace());
		s.remove(0);//Thread.getStackTrace()
		s.remove(0);//this method
		return callStackLessTableMgrCtorsAndJunit(s);
	}
	
	/** Returns a more concise representation of stack elements by abbreviating common package names. */
	public static String stackStringShort(final Stream<StackTraceElement> s) {		
		// The frames are joined with a newline and two spaces. Each replacement uses replaceAll,
		// so its first argument is a regular expression.
		return s
				.map(ste_ -> ste_.toString())
				.map(s_ -> s_.replaceAll("com.dravera.ie", "c.p.i"))
				.map(s_ -> s_.replaceAll(".mpnoz", ".mp"))
				.map(s_ -> s_.replaceAll(".managers", ".mgrs"))
				.map(s_ -> s_.replaceAll(".middleware", ".mw"))
				.collect(Collectors.joining("\n  "));
	}
	public static String stackString(final Stream<StackTraceElement> s) {
		return stackString(s, false);
	}
	
	/**
	 * The last stack string of each thread, keyed by the Thread object. A concurrent map lets
	 * threads update their entries at the same time.
	 */
	static Map<Thread, String> prevStackStrings = Maps.newConcurrentMap();
	
	/**
	 * Total columns of a side-by-side diff; each side gets half, 120.
	 */
	static final int DEFAULT_DIFF_WIDTH = 240;
	
	public static String stackString(final Stream<StackTraceElement> s, final boolean highlightDifferencesFromPreviousStackTrace_) {
		// The string starts with a newline, so splitting it later yields a leading empty line.
		final String stackTrace = "\n   " + s.map(ste_ -> ste_.toString()).collect(Collectors.joining("\n   "));
		
		if (! highlightDifferencesFromPreviousStackTrace_) {
			return stackTrace;
		}
		
		final String prev = prevStackStrings.get(Thread.currentThread());
		// The current string is stored before comparing, so the next call on this thread compares
		// against it. The first call on a thread returns the plain string.
		prevStackStrings.put(Thread.currentThread(), stackTrace);
		
		if (null == prev) {
			return stackTrace;
		}
		
		// Both line lists are reversed so index 0 is the bottom frame and the comparison runs from
		// the caller side upward.
		final List<String> now = Lists.reverse(Lists.newArrayList(stackTrace.split("\n")));
		final List<String> old = Lists.reverse(Lists.newArrayList(prev.split("\n")));
		
		String msg = "";
		
		int i = 0;
		// Compare from the bottom of the stack upwards.
		while((now.size() > i) && (old.size() > i)) {
			if (! now.get(i).equals(old.get(i))) {
				if (i > 0) {
					// Mark the last frame shared with the previous stack trace.
					now.add(i-1, now.get(i-1).replaceFirst("   ", " \u00ef\u00bf\u00bd "));
					// After the marked copy is inserted at i - 1, the original line has moved to
					// index i and is removed.
					now.remove(i);
				}
				break;
			} else {
				i++;
			}
		}

		msg = String.join("\n", Lists.reverse(now));
		return msg;
	}
	
	/**
	 * @param filter strings to look for in the filtered call stack
	 * @return whether any of them is found
	 */
	public static boolean callStackContainsAny(final String ... filter) {
		// Plain substring search on the formatted filtered stack. With no filters, Any returns
		// false and All returns true.
		final String stack = stackString(callStackLessTableMgrCtorsAndJunit(), false);
		return Arrays.asList(filter).stream().anyMatch(filter_ -> stack.contains(filter_));
	}
	public static boolean callStackContainsAll(final String ... filter) {
		final String stack = stackString(callStackLessTableMgrCtorsAndJunit(), false);
		return Arrays.asList(filter).stream().allMatch(filter_ -> stack.contains(filter_));
	}
	
	/**
	 * In a List of Strings, e.g. the result of a grep, only lines matching the predicate
	 * are shown, together with a given number of preceding and following lines.
	 * Each line is prefixed with its line number and every new chunk of lines
	 * starts with a coloured header line.
	 *  */
	public static List<String> filterWithContext(final List<String> input, final int prePostContext, final java.util.function.Predicate<String> p) {
        Set<String> output_ = new LinkedHashSet<>();
		// Starting at prePostContext means no line is emitted before the first match.
		int linesOutputSince = prePostContext;
        
       	AtomicInteger ai4 = new AtomicInteger(0);
		// The "%05d: " prefix makes every line unique, which the indexOf and the set below depend
		// on.
		List<String> zoomLines_ = 
				input
				.stream()
				.map(s_ -> {
					return String.format("%05d", ai4.getAndIncrement()) + ": " + s_;
				 })
				.collect(Collectors.toList());

		int chunks = 0;
		
		final Function<Boolean, String> escColourA = e_ -> escape("[35m", e_);
		for (String s : zoomLines_) {
			
			//Display the +-1 lines/more context of the search expression.
			if (p.test(s)) {
				// linesOutputSince counts lines since the last match. The match and the next
				// prePostContext - 1 lines are emitted, each together with its preceding
				// prePostContext lines. With prePostContext 0 nothing is emitted.
				linesOutputSince = 0;
			} else {
				linesOutputSince++;
			}
			if (linesOutputSince >= prePostContext) {
				continue;
			}
			
			int lineNo = zoomLines_.indexOf(s);
			List<String> currentContextChunk = zoomLines_.subList(Math.max(0, lineNo - prePostContext), lineNo + 1);
			if (! output_.contains(currentContextChunk.get(0))) {
				output_.add(escColourA.apply(true) + "Chunk " + chunks++ + " ----->" + escColourA.apply(false) + "\n");
			}
			currentContextChunk.forEach(line -> output_.add(line));
		}
		return Stream.of(output_.toArray()).map(o -> (String) o).collect(Collectors.toList());
	}
	
    /**
     * Like {@link #filterWithContext(List, int, java.util.function.Predicate)} for lines containing any of
     * the given strings; the found strings are highlighted.
     */
    public static List<String> filterWithContext(final String input, final int prePostContext, final String ... regExpr) {
    	// Lines are selected by plain substring containment of any given string.
    	final List<String> ret = filterWithContext(input, prePostContext, new java.util.function.Predicate<String>() {
    		@Override
    		public boolean test(String t) {
    			return Stream.of(regExpr).anyMatch(re_ -> t.contains(re_));
    		}
    	});
    	
    	final String color = "[94m";
    	
    	final Function<Boolean, String> escColour_ = e_ -> escape(color, e_);
    	
    	// For highlighting, the strings are joined into one regular-expression alternation. Each
    	// match is put back through $1 between the colour-on and reset sequences.
    	final Pattern found_ = Pattern.compile("(" + String.join("|", regExpr) + ")");
    	
    	return ret.stream().map(s_ -> { 
    		java.util.regex.Matcher m = found_.matcher(s_);
    		if (m.find()) {
    			return m.replaceAll(escColour_.apply(true) + "$1" + escColour_.apply(false));
    		} else {
    			return s_;
    		}
    	})
    	.collect(Collectors.toList());
    }

    /**
    * Splits the input into lines and filters them like
    * {@link #filterWithContext(List, int, java.util.function.Predicate)}.
    *  */
    public static List<String> filterWithContext(final String input, final int prePostContext, final java.util.function.Predicate<String> p) {
    	return filterWithContext(
    			java.util.Arrays
    			.asList(input.split("\n")),
    			prePostContext,
    			p);
    }
	
	/**
	 * @param input text to render
	 * @param width total width; the text gets half of it
	 * @return a text element at the given x position
	 */
	private static Text mlText(final String input, final int width, final int _x, final int _height) {
			// Positioned at row 0 of the canvas. The width is half the total, so two texts fit
			// side by side.
			return new Text(
				input, 
				_x, //x
				0, //y
				width / 2, 
				_height //height
				);
	}
	
	/**
	 * Colours nested strings (each one containing the next) with the background colours given,
	 * choosing black or white text depending on the brightness of each colour.
	 */
	public static String colourNested(final List<String> in, final java.util.Iterator<Integer> colours) {
		String out = "";
		String longest = "";
		for (int i = 0; i < in.size(); i++) {
			// One colour is taken per string, so the iterator must supply at least in.size()
			// values.
			final int pic = colours.next();
			
			final int r = (pic & 0x00FF0000) >> 16;
			final int g = (pic & 0x0000FF00) >>  8;
			final int b = (pic & 0X000000FF);
			// The text is black (256-colour index 0) if any channel is above 0xA0, otherwise white
			// (15). The background is the 24-bit RGB taken from bits 16 to 23, 8 to 15 and 0 to 7.
			final int textColour = java.util.stream.IntStream.of(r, g, b).anyMatch(ii -> ii > 0xA0)
				? 0  // Black
				: 15;// White
	
			final String colour = ESC + "[38;5;"+ textColour + ";48;2;" + r + ";" + g + ";" + b + "m";
			

			if (i < in.size()-1) {
				final String next = in.get(i+1);
				// Each string must contain the next one. Its prefix before the next string is
				// output now, and its suffix after it is prepended to longest, so suffixes close
				// from inner to outer. Example: ["a(b)c", "b"] gives "a(" + "b" + ")c", each part
				// in its own colour.
				final int nextIndex = in.get(i).indexOf(next);
				final int endOfNext = nextIndex + next.length();
			
				out += colour + in.get(i).substring(0, nextIndex) + ESC_END;
				longest = colour + in.get(i).substring(endOfNext) + ESC_END + longest;
			} else {
				out += colour + in.get(i) + ESC_END;
			}
		}
		return out + longest;
	}
	
	public static String makeReadableDiff2(final String old, final String newKey) {
		return makeReadableDiff2(DEFAULT_DIFF_WIDTH, old, newKey);
	}
	public static String makeReadableDiff2(final int width, final String old, final String newKey) {
		// Both texts are split on CRLF only.
		return makeReadableDiff2(width, Arrays.asList(old.split("\r\n")), Arrays.asList(newKey.split("\r\n")));
	}
	public static String makeReadableDiff2(final int width, final List<String> oldStack, final List<String> newStack) {
		try {
			final String out = sideBySideDiff(width, oldStack, newStack);
			return out;
		} catch (DiffException e) {
			// DiffException is wrapped so callers need no checked-exception handling.
			throw new RuntimeException(e);
		}
	}
	
	public static String makeReadableDiff2(final List<String> oldStack, final List<String> newStack) {
		return MPNOZUtil.makeReadableDiff2(DEFAULT_DIFF_WIDTH, oldStack, newStack);
	}
	
	public static String sideBySideDiff(final int width,
			final List<String> old,
			final List<String> newKey) throws DiffException {
		//Display
		final StringBuilder out = new StringBuilder();
		
		// Half-width run of spaces, used to recognise an empty side in a rendered line.
		final String filler = new String(new char[width / 2]).replace('\0', ' ');
		final String blank = ESC + "[47m" + filler + ESC_END;
		
		//Input / diff lines
		final Function<Boolean, String> escColour_ = e_ -> "";
		// Whitespace is ignored, inline differences are marked per word, and unchanged lines are
		// reported so both sides keep all rows.
		final Builder drgBuilder = DiffRowGenerator.create()
                .showInlineDiffs(true)
                .ignoreWhiteSpaces(true)
                .mergeOriginalRevised(false)
                .inlineDiffByWord(true)
                .reportLinesUnchanged(true)
                .oldTag(escColour_)
                .newTag(escColour_);
		 	
	    //Diff with NO escape sequences.
        List<DiffRow> diffRowOnly = drgBuilder
        		.build()
                .generateDiffRows(
                        old,
                        newKey);
        
        final String color = "[106m";
    	
    	final Function<Boolean, String> escColourC = e_ -> escape(color, e_);
        
        //Colour enhanced variant.
        List<DiffRow> coloredDiffLines = drgBuilder
        		.oldTag(escColourC)
                .newTag(escColourC)
        		.build()
        		.generateDiffRows(
        				old,
        				newKey
        				);
        
		for (DiffRow diffRowA : diffRowOnly) {
            // Pairs each plain row with the coloured row at the same position.
            final DiffRow diffRowB = coloredDiffLines.get(diffRowOnly.indexOf(diffRowA));
            
            // Turns &gt; and &lt; in the generated rows back into > and <, so the text renders as
            // the single characters they were in the input.
            final String l1 = diffRowA.getOldLine().replaceAll("&gt;", ">").replaceAll("&lt;", "<");
            final String l2 = diffRowA.getNewLine().replaceAll("&gt;", ">").replaceAll("&lt;", "<");
            
	       Text oletext = mlText(l1, width, 0, 1);
	       Text newtext = mlText(l2, width, width / 2, 1);
	       
	       final String rendered = Stream.of(sxsCanvas(oletext, newtext, width)
	    		   .getText()
	    		   .split("\n")
	    		   ).map(l -> {
			    	    	   String left = l.substring(0, width / 2);
			    	    	   String right = l.substring(width / 2);
			    	    	   // When exactly one side of a rendered line is blank, that side is
			    	    	   // filled with a white-background block so added or removed lines
			    	    	   // stand out.
			    	    	   if (left.equals(filler) && ! right.equals(filler)) {
			    	    		   left = blank;
			    	    	   } else if (! left.equals(filler) && right.equals(filler)) {
			    	    		   right = blank;
			    	    	   }
							return left + right;
						})
	    		   .collect(Collectors.joining("\n"));
	       
	       // The plain texts in the rendered layout are swapped for their coloured versions after
	       // layout, so the escape sequences do not shift the columns.
	       final String x = rendered
	       				.replace(l1, diffRowB.getOldLine())
	       				.replace(l2, diffRowB.getNewLine());
			
	       out.append("\n" + x);
        }
        
        return out.toString();
	}

	
    protected static ICanvas sxsCanvas(final Text oletext, final Text newtext, final int width) {
        IRender render = new Render();
        IContextBuilder builder = render.newBuilder();
        // The canvas spans the full width and is as tall as the taller of the two texts.
        builder.width(width).height(Math.max(oletext.getHeight(), newtext.getHeight()));
        builder.element(oletext);
        builder.element(newtext);
        return render.render(builder.build());
    }
    
    public static String dumpEmf(final EObject o) {
		// An in-memory XML resource is created under a fixed URI only to serialise the object.
		final XMLResource r = (XMLResource) new XMLResourceFactoryImpl().createResource(URI.createURI("http://dump.example",true));
		r.setEncoding("UTF-8");
		// A copy is added because adding the object itself to another resource's contents would
		// move it out of its current container.
		r.getContents().add(EcoreUtil.copy(o));
	
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		try {
			r.save(bao, null);
		} catch (IOException e) {
			// A save failure is only printed, and whatever was written so far is returned.
			e.printStackTrace();
		}
		
		// Decoded with the platform default charset, although the XML declares UTF-8.
		return bao.toString();
    }

	public static List<String> dump(final List<byte[]> requestTS2) {
		final java.util.concurrent.atomic.AtomicInteger i = new java.util.concurrent.atomic.AtomicInteger(0);
		// Each array becomes "index: hex", with the index counting from 0.
		final List<String> r = requestTS2.stream().map(
				ess -> "" + i.getAndIncrement() + ": " + ByteStreamUtils.toHexString(ess))
				.collect(Collectors.toList());
		return r;
	}

	public static List<String> dumpI(final List<int[]> requestTS2) {
		final java.util.concurrent.atomic.AtomicInteger i = new java.util.concurrent.atomic.AtomicInteger(0);
		final List<String> r = requestTS2.stream().map(
				ess -> "" + i.getAndIncrement() + ": " + ByteStreamUtils.intsToHex(ess))
				.collect(Collectors.toList());
		return r;
	}
	
	public static String indent(final Integer tabs, final String midO) {
		return indent(tabs, Arrays.asList(midO.split("\n")));
	}

	public static String indent(final Integer tabs, final List<String> midO) {
    	// A format like "%4c" applied to ' ' pads to that width, so tabs is the number of spaces,
    	// for example 4 gives four spaces.
    	final String formatStringA = "%" + tabs + 'c';
    	final String indentation = String.format(formatStringA, ' ');
		return midO.stream()
				.map(line -> indentation + line)
				.collect(Collectors.joining("\n"));
	}

	public static String str(Object equals) {
		// Simple class name plus the decimal hashCode, for example "Foo@12345".
		return equals.getClass().getSimpleName() + "@" + equals.hashCode();
	}

	public static String str2(EObject o) {
		// Prefixes the object with its EMF container, as "Container@h1::Obj@h2".
		return str(o.eContainer()) + "::" + str(o);
	}

	/**
	 * @param multLineS text to split, with either CRLF or LF line endings
	 * @return the lines of the text
	 */
	public static List<String> splitLines(String multLineS) {
		// CRLF is used when it appears anywhere in the text, otherwise LF. Trailing empty lines
		// are dropped by String.split.
		return Arrays.asList(multLineS.split(multLineS.contains("\r\n") ? "\r\n" : "\n"));
	}

	/**
	 * @param <T>
	 * Finds out whether or not a {@link Comparator} is transitive, by checking
	 * all permutations of all triples of a given list of elements.
	 * <p>
	 * Please provide a class-specific <code>shortID_</code> {@link Function} to
	 * get concise strings in the output.
	 */
	public static class TransitivityChecker<T> {
		
		private Comparator<T> comparator = null;
		
		/**
		 * Label used in log and assertion texts; it defaults to toString().
		 */
		private Function<T, String> shortID = obj_ -> obj_.toString();
		
		/**
		 * @param comparator_ the Comparator whose transitivity is tested
		 */
		public TransitivityChecker(final Comparator<T> comparator_) {
			comparator = comparator_;
		}
		
		public TransitivityChecker(final Comparator<T> comparator_, final Function<T, String> shortID_) {
			comparator = comparator_;
			this.shortID = shortID_;
		}
		
		/**
		 * @param _listTriplets_ elements whose triples are checked
		 * @param _threads_ number of worker threads
		 * @return The first triple that disproves tranisivity. Transitivity proven
		 * (with triple granularity) when returning
		 * {@link Optional#empty()}.
		 */
		public Optional<List<T>> findTripleThatBreaksComparatorsTransitivity(
				final List<T> _listTriplets_, Integer _threads_) {
			
			// Each 3-element subset of the input is one task on a fixed pool, and each task checks
			// all 6 orderings. For example, 10 elements give 120 tasks and 720 checks.
			final ExecutorService execMaster = Executors.newFixedThreadPool(_threads_);
			
			final AtomicReference<List<T>> break_ = new AtomicReference<List<T>>(null);
			
			// The subsets are sets, so equal elements in the input collapse.
			java.util.List<Set<T>> listTriplets_ = MPNOZUtil.getSubsets(_listTriplets_, 3);
			
			final AtomicInteger ai3 = new AtomicInteger(0);
			listTriplets_.stream()
				.forEach(pair_ -> {
					try {
					execMaster.execute(
							() -> {
								MPNOZUtil.logger.debug("Checking comparator for "
										+ pair_.stream().map(shortID::apply).collect(Collectors.joining(", "))
										+ "  [" + ai3.incrementAndGet()
										+ " of " + listTriplets_.size()
										+ "]");
								// A failing ordering is stored in break_ and the pool is stopped
								// with shutdownNow. The return only leaves the lambda for that
								// ordering, so later failing orderings may replace the stored one.
								Collections2.permutations(pair_).forEach(e_ -> {
									if (! checkTransitivity(e_, comparator)) {
										break_.set(e_);
										execMaster.shutdownNow();
										return;
									}
								});	
							});
					} catch (RejectedExecutionException e_) {
						// The pool has already stopped after a breaking order was found.
					}
					
				});
				
			try {
				execMaster.shutdown();
				// Waits up to one hour. A timeout with no breaking triple throws, while a timeout
				// after one was found still returns it.
				if (! execMaster.awaitTermination(1, TimeUnit.HOURS) && null == break_.get()) {
					execMaster.shutdownNow();
					throw new IllegalStateException("Transitivity check did not finish in time");
				}
			} catch (InterruptedException e1) {
				throw new RuntimeException(e1);
			}
			
			if (null == break_.get()) {
				return Optional.empty();
			}
			return Optional.of(break_.get());
		}
		
		public Optional<List<T>> findTripleThatBreaksComparatorsTransitivity(
				final List<T> _listElements_) {
			// Uses 8 worker threads.
			return findTripleThatBreaksComparatorsTransitivity(_listElements_, 8);
		}
		
		/**
		 * @param e_ three elements in the order to check
		 * @param checker comparator to check
		 * @return false if e_[0] < e_[1] and e_[1] < e_[2] but not e_[0] < e_[2]
		 */
		public Boolean checkTransitivity(List<T> e_, final Comparator<T> checker) {
			T k1 = e_.get(0);
			T k2 = e_.get(1);
			T k3 = e_.get(2);
			MPNOZUtil.logger.trace("  Asserting " + this.transitivityAssertionMsg(e_));
			// Only the strict less-than chain is tested. Because every ordering of each triple is
			// checked, chains in both directions are covered.
			if (checker.compare(k1, k2) < 0
					&&  checker.compare(k2, k3) < 0
					&& checker.compare(k1, k3) >= 0) {
				return false;
			} else {
				return true;
			}
		}
		
		/**
		 * @param k_ three elements
		 * @return the transitivity assertion for these elements as text
		 */
		public String transitivityAssertionMsg(final List<T> k_) {
			T k1 = k_.get(0);
			T k2 = k_.get(1);
			T k3 = k_.get(2);
			return shortID.apply(k1)
					+ " < " + shortID.apply(k2)
					+ " and " + shortID.apply(k2) + " < " + shortID.apply(k3)
					+ " => " + shortID.apply(k1) + " < " + shortID.apply(k3);
		}
	}

	public static class WhiteBoxTesting {

		/**
		 * Each thread starts with its own empty result set.
		 */
		private static ThreadLocal<java.util.Set<String>> testRunResults = new ThreadLocal<java.util.Set<String>>() {
			@Override protected Set<String> initialValue() {
				return new HashSet<>();
			}
		};
		
		public static java.util.Set<String> getTestRunResults() {
			// Outside a JUnit run this returns null, and addTestRunResult does nothing.
			if (! isInJUnit()) {
				return null;
			}
			return testRunResults.get();
		}
		
		public static void addTestRunResult(String add_) {
			if (! isInJUnit()) {
				return;
			}
			getTestRunResults().add(add_);
		}
		
		/** Checks whether a JUnit class is on the current call stack. */
		public static boolean isInJUnit() {
			StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
			for (StackTraceElement e: stackTraceElements) {
			    // Any frame whose class name contains "junit" in any letter case counts.
			    if (e.getClassName().toLowerCase().contains("junit")) {
			        return true;
			    }
			}
			return false;
		}
	}
}
