package com.dravera.ie.datasheet.sap;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class generates the index page for every product category. The index page lists the products of the category.
 */
public class IndexPageGenerator extends ProductHtmlSheet {

	private static final Logger logger = LoggerFactory.getLogger(IndexPageGenerator.class);

	private final String _productType;
	private final ArrayList<ProductHtmlSheet> _hwObjects;
	private final String _languageCode;

	/**
	 * IndexPageGenerator constructor.
	 * 
	 * @param locCode String language code for which the index needs to be generated.
	 * @param productType String product type.
	 * @param hwObjects ArrayList of product HTML sheets.
	 */
	public IndexPageGenerator(final String locCode, final String productType, final ArrayList<ProductHtmlSheet> hwObjects) {
		// The code is upper-cased once, so the language-set lookups, the output folder and the
		// suffix switch all see the upper-case form. A null locCode throws here.
		_languageCode = locCode.toUpperCase();
		_productType = productType;
		_hwObjects = hwObjects;
	}

	/**
	 * Static link to the CSS file that is placed into the header element of the index page.
	 */
	public static String LINK = "<link rel=\"stylesheet\" type=\"text/css\" href=\"..\\IndexStyle.css\"/>";

	/**
	 * Static link to the CSS file that is placed into the header element of the index page (This location should be only used if
	 * requried to generate asian language i.e JA and ZH).
	 */
	public static String LINK_ASIAN = "<link rel=\"stylesheet\" type=\"text/css\" href=\"..\\IndexAsianStyle.css\"/>";

	/**
	 * Generate HTML index page.
	 */
	public void generateIndex() {
		/* Generate file name */
		final String hwIndexFile = _productType.concat(".html");
		/* Generate Boolean value to check if the language to export is asian or not */
		final boolean isAsianLanguage = ASIAN_LANGUAGES.contains(_languageCode);
		/* Create variable to check how many files in product group does not have the hardware sheet information. */
		int noHardwareInfoFiles = 0;
		/* Create boolean variables in order to check which product grouping is being exported */
		final boolean isFieldbus = _productType.equals("MBX_FIELDBUS_MODULE");
		// These are exact, case-sensitive matches against the whole product type.
		final boolean isPitModeReader = _productType.equals("GRP_PIT-MODE-FEATURE_MBX_PIT_MODE_READER_MODULE");
		final boolean isPitModeTouch = _productType.equals("GRP_PIT-MODE-TOUCH-FEATURE_MBX_PIT_MODE_TOUCH_MODULE");
		// The path is relative to the working directory. The language folder must already exist,
		// because FileOutputStream does not create directories.
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(
					"HWSheets_SAPExport\\" + File.separatorChar + _languageCode
						+ File.separatorChar + hwIndexFile),
				"UTF-8"))) {
			writer.write("<html>");
			writer.newLine();
			writer.write("<head>");
			writer.newLine();
			writer.write("<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"/>");
			writer.newLine();
			// Asian languages get a separate stylesheet; every other language uses the default
			// one.
			if (isAsianLanguage) {
				writer.write(LINK_ASIAN);

			} else {
				writer.write(LINK);
			}
			writer.newLine();
			writer.write("<body>");
			writer.newLine();
			writer.write("<table>");
			writer.newLine();
			for (final ProductHtmlSheet hwO : _hwObjects) {
				// Sheets without a module name get no row but are counted. The count decides below
				// whether the page is replaced.
				if (hwO.getModuleName() == null) {
					noHardwareInfoFiles++;
					continue;
				} else {
					writer.write("<tr>");
					writer.newLine();
					if (isFieldbus) {
						// These products get a version suffix. For language DE, a row reads
						// "772134 - <module name> (Ab PNOZ m B1 v1.2)".
						if (hwO.getProductCode().equals("772134") || hwO.getProductCode().equals("772119")
								|| hwO.getProductCode().equals("772137")) {
							final String msg = getSupportedFromMB1Version("1.2");
							writer.write("<td><a href=" + hwO.getHtmlFileName() + ">" + hwO.getProductCode() + " - "
									+ hwO.getModuleName() + " " + msg + "</a></td>");
						} else if (hwO.getProductCode().equals("772135") || hwO.getProductCode().equals("772138")) {
							final String msg = getSupportedFromMB1Version("1.1");
							writer.write("<td><a href=" + hwO.getHtmlFileName() + ">" + hwO.getProductCode() + " - "
									+ hwO.getModuleName() + " " + msg + "</a></td>");
						} else {
							writer.write("<td><a href=" + hwO.getHtmlFileName() + ">" + hwO.getProductCode() + " - "
									+ hwO.getModuleName() + "</a></td>");
						}
					} else if (isPitModeReader) {
						writer.write("<td><a href=" + hwO.getHtmlFileName() + ">" + hwO.getProductCode() + " - "
								+ hwO.getModuleName() + "</a></td>");
					} else if (isPitModeTouch) {
						writer.write("<td><a href=" + hwO.getHtmlFileName() + ">" + hwO.getProductCode() + " - "
								+ hwO.getModuleName() + "</a></td>");
					} else {
						writer.write("<td><a href=" + hwO.getHtmlFileName() + ">" + hwO.getProductCode() + " - "
								+ hwO.getModuleName() + "</a></td>");
					}
					writer.newLine();
					writer.write("</tr>");
					writer.newLine();
				}
			}
			writer.write("</table>");
			writer.newLine();
			writer.write("</body>");
			writer.newLine();
			writer.write("</html>");
			writer.newLine();
			// The writer is closed before the copy, so the page is complete on disk before it may
			// be overwritten. The second close at the end of the try block has no further effect.
			writer.close();

			/*
			 * Replace the generated html with a no hw sheets found file if none of the hw sheets are generated for that product in
			 * that locale.
			 */
			if ((noHardwareInfoFiles == _hwObjects.size()) && NO_INFO_LANGUAGES.contains(getLangCode())) {
				SapHardwareSheetExporter.copyRecursively(
					new File(SapHardwareSheetExporter.STATIC_NO_INFO_HW_SHEET_LOCATION + "noHWInfo_"
						+ getLangCode().toUpperCase() + ".html"),
					new File("HWSheets_SAPExport\\" + File.separatorChar + _languageCode + File.separatorChar
						+ hwIndexFile));
			}
		} catch (final IOException ex) {
			// The failure is logged twice, once with the stack trace under the marker and once as
			// a message only. It is not rethrown, so the caller cannot tell that the page was not
			// written.
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			logger.warn(ex.getMessage());
		}
	}

	/**
	 * This method returns the Supported From material bundle version string which should be incorporated into the product name of the
	 * Index Page.
	 * 
	 * @param mbVersion String value passed that represents the material bundle version.
	 * @return String value representing 'Supported From material bundle version'.
	 */
	private String getSupportedFromMB1Version(final String mbVersion) {
		String source;
		// Any code not listed below falls back to the English wording.
		switch (getLangCode().toUpperCase()) {
			case "JA":
				source = "(PNOZ m B1 v%s 以降)";
				break;
			case "ZH":
				source = "(根据PNOZ m B1 v%s)";
				break;
			case "FR":
				source = "(Ã€ partir de PNOZ m B1 v%s)";
				break;
			case "DE":
				source = "(Ab PNOZ m B1 v%s)";
				break;
			case "IT":
				source = "(Da PNOZ m B1 v%s)";
				break;
			case "ES":
				source = "(Desde PNOZ m B1 v%s)";
				break;
			default:
				source = "(From PNOZ m B1 v%s)";
				break;
		}

		// %s takes the version; for example "1.1" in the default case gives "(From PNOZ m B1
		// v1.1)".
		return String.format(source, mbVersion);
	}

	/**
	 * This method returns the current language code of the object.
	 * 
	 * @return String value representing the language for which the object exists.
	 */
	private String getLangCode() {
		return _languageCode;
	}
}
