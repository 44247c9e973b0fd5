/*
 * Collects one product's attributes in a map keyed by attribute key and writes them as a UTF-8
 * HTML page. It also records validation findings that SapIssuesReport reads back. addAttribute
 * drops ignored keys, diverts listed approval values and untranslated labels into issue lists, and
 * joins repeated keys into one comma-separated value. performPostProcessingValidation scans the
 * finished map for duplicate labels and zero values, so it belongs after the last addAttribute
 * call. serializeToHTML sorts attributes by their order field, or copies a template page when no
 * module name is set.
 */
package com.dravera.ie.datasheet.sap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The ProductHtmlSheet class represents one product data sheet to
 * be exported. It contains all attribute information for the product along with
 * the logic to serialize the product sheet onto the local disk. The class also
 * contains additional functionality to perform data validation to help catch
 * data entry errors.
 *
 */
public class ProductHtmlSheet {
    
    private static final Logger logger = LoggerFactory.getLogger(ProductHtmlSheet.class);
    
    public static final String HTML_START = "<html>";
    
    public static final String HEAD_START = "<head>";
    
    /**
     * The href climbs to the parent of the page's folder; LINK_ASIAN replaces it when the language
     * code is ZH, JA or KO.
     */
    public static String LINK = "<link rel=\"stylesheet\" type=\"text/css\" href=\"..\\HWDataStyleSheet.css\"/>";
    
    public static String LINK_ASIAN = "<link rel=\"stylesheet\" type=\"text/css\" href=\"..\\HWDataAsianStyleSheet.css\"/>";
    
    public static final String BODY_START = "<body>";
    
    public static final String TABLE_START = "<table>";
    
    public static final String TABLE_END = "</table>";
    
    public static final String BODY_END = "</body>";
    
    public static final String HTML_END = "</html>";
    
    public static final String TABLE_ROW_START = "<tr>";
    
    public static final String TABLE_ROW_END = "</tr>";
    
    /**
     * Renders its dashes in white and serves as vertical spacing around the name and
     * product-number rows.
     */
    public static final String EMPTY_ROW_LINE = "<tr><td><font color=\"white\"> -- </font></td></tr>";
    
    public static final String UNICODE_META_TAG = "<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"/>";
    
    /**
     * _htmlFileName is also set by setProductCode, so whichever setter runs last wins.
     */
    private String _moduleName, _productType, _htmlFileName, _productCode, _imageName;
    
    /**
     * Defaults to true, so every page gets a back link unless setBackButton(false) is called.
     */
    private boolean _needsBackButton = true;
    
    private String _language;
    
    /**
     * Maps category ID to a list of attribute IDs. The default LinkedHashMap keeps insertion
     * order; setNullAttributeInformation replaces it with the caller's map object itself.
     */
    private Map<String, List<String>> _nullAttributes;
    
    /**
     * Keyed by attribute key, not label, so two keys sharing a label both survive here and are
     * caught later as duplicate names.
     */
    private final HashMap<String, AttributeValue> _labelValuePairs = new HashMap<>();
    
    /**
     * addAttribute compares labels with this exact text to spot a missing translation.
     */
    private static final String NO_TRANSLATION_TEXT = "tranlation is absent";
    
    // attribute keys that are skipped when attributes are added
    private final static String[] IGNORED_KEYS = {"Z0000004297", "Z0000001585", "Z0000002912", "Z0000002913", "Z0000002914"};
    
    /**
     * Fixed-size list view used only for membership checks.
     */
    private static final List<String> IGNORED_KEY_LIST = Arrays.asList(IGNORED_KEYS);
    
    // approval values that are reported as incorrect instead of being added
    private static final String[] WRONG_APPROVAL_IDS = {"0000000038", "0000000111", "0000000109"};
    
    private static final List<String> WRONG_APPROVAL_ID_LIST = Arrays.asList(WRONG_APPROVAL_IDS);
    
    private static final String[] ASIAN_LANGUAGE_CODES = {"ZH", "JA", "KO"};
    
    public static final List<String> ASIAN_LANGUAGES = Arrays.asList(ASIAN_LANGUAGE_CODES);
    
    private final static String[] NO_INFO_LANGUAGE_CODES = {"EN", "DE", "FR", "ES", "IT", "ZH", "JA"};
    
    /**
     * Sheets in these languages with no module name get a copied template page. KO is Asian but
     * not listed, so a KO sheet without a name is still written in full.
     */
    public static final List<String> NO_INFO_LANGUAGES = Arrays.asList(NO_INFO_LANGUAGE_CODES);
    
    /**
     * Only values under this key are checked against WRONG_APPROVAL_ID_LIST.
     */
    private static final String APPROVAL_KEY = "Z0000001543";
    
    /**
     * Holds the approval values that addAttribute rejected; the report lists them as incorrect
     * approvals.
     */
    private final List<String> _approvalsMissing = new ArrayList<>();
    
    /**
     * Filled by performPostProcessingValidation, and each entry is rewritten into a full message
     * at its end.
     */
    private final List<String> _oneNameTwoEntiresList = new ArrayList<>();
    
    private final List<String> _zeroValuesEntries = new ArrayList<>();
    
    private final List<String> _noTranslationForNameTagEntries = new ArrayList<>();
    
    private boolean _missingPicture = false;
    
    private String _parentCategoryID;
    
    /**
     * Maps language code to the label printed before the product number. It is filled once by the
     * static block and stays empty or partial if that read fails.
     */
    private static HashMap<String, String> PRODUCT_NUMBER_TRANSLATIONS = new HashMap<>();
    
    public ProductHtmlSheet() {
        _nullAttributes = new LinkedHashMap<>();
    }
    
    // the file holds pairs of lines: a language code followed by its translation
    static {
        // Reads lines two at a time: the first is the key and the next its text, so an odd line
        // count maps the last key to null. Any exception is logged and leaves the map as far as it
        // got. translate may then return null, and the page shows "null: " before the code.
        FileInputStream fis = null;
        DataInputStream in = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(new File(SapHardwareSheetExporter.SOURCE_FILE_FOLDER + "\\ProductNumberTranslations.txt"));
            in = new DataInputStream(fis);
            br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line, strLine = null;
            
            while ((line = br.readLine()) != null) {
                strLine = br.readLine();
                PRODUCT_NUMBER_TRANSLATIONS.put(line, strLine);
            }
            br.close();
            in.close();
            fis.close();
        } catch (Exception ex) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            logger.warn(ex.getMessage());
        }
    }
    
    /**
     * Takes a raw Map. SapIssuesReport casts each value to List<String>, so the values must be
     * lists of strings.
     */
    public void setNullAttributeInformation(final Map nullAttributes) {
        _nullAttributes = nullAttributes;
    }
    
    public Map<String, List<String>> getNullAttributes() {
        return _nullAttributes;
    }
    
    public void setMissingPicture(final boolean missingPic) {
        _missingPicture = missingPic;
    }
    
    /**
     * Returns false while no language is set, since none of the listed codes is null.
     */
    public boolean isAsianLanguage() {
        return ASIAN_LANGUAGES.contains(_language);
    }
    
    public void setLanguage(final String languageCode) {
        _language = languageCode;
    }
    
    public boolean hasBackButton() {
        return _needsBackButton;
    }
    
    public void setBackButton(final boolean needsButton) {
        _needsBackButton = needsButton;
    }
    
    public String getModuleName() {
        return _moduleName;
    }
    
    public void setModuleName(final String moduleName) {
        _moduleName = moduleName;
    }
    
    public String getHtmlFileName() {
        return _htmlFileName;
    }
    
    public void setHtmlFileName(final String fileName) {
        _htmlFileName = fileName;
    }
    
    public String getProductType() {
        return _productType;
    }
    
    public void setProductType(final String productType) {
        _productType = productType;
    }
    
    public String getProductCode() {
        return _productCode;
    }
    
    /**
     * Also derives the output file name: code "ABC123" gives "ABC123.html". A null code throws
     * here.
     */
    public void setProductCode(final String productCode) {
        _productCode = productCode;
        _htmlFileName = productCode.concat(".html");
    }
    
    /**
     * Falls back to "noImage.png" only when no name was set. A name whose file is missing is still
     * returned as given.
     */
    public String getImageName() {
        if (_imageName != null) {
            return _imageName;
        } else {
            return "noImage.png";
        }
    }
    
    /**
     * Flags a missing picture when the name is null or no such file exists under the relative
     * mimes folder, resolved against the working directory. The flag feeds only the issues report.
     */
    public void setImageName(final String imageName) {
        setMissingPicture(imageName == null || !(new File("Extras\\sapCatalogLocal\\catalog\\CRP\\mimes\\" + imageName).exists()));
        this._imageName = imageName;
    }
    
    /**
     * Returns the live map, so changes by callers affect both validation and the written page.
     */
    public HashMap<String, AttributeValue> getAttributes() {
        return _labelValuePairs;
    }
    
    @Override
    public String toString() {
        String info = "";
        info += ("Product Code: " + getProductCode() + "\n");
        info += ("Product Name: " + getModuleName() + "\n");
        info += ("Image: " + getImageName() + "\n");
        info += "\n***************************\n";
        return info;
    }
    
    /**
     * Method to add attribute data to a product sheet.
     *
     * @param key the id of the row from SAP
     * @param name the label for that row.
     * @param value the value for that row.
     * @param order the position of the row in the exported sheet.
     */
    public void addAttribute(final String key, final String name, final String value, final int order) {
        // Filters in this order: ignored keys are dropped silently; a listed value under the
        // approval key is recorded and dropped; a label equal to NO_TRANSLATION_TEXT is recorded
        // and dropped. Key and name must be non-null, since equals is called on them.
        if (IGNORED_KEY_LIST.contains(key)) {
            return;
        } else if (key.equals(APPROVAL_KEY) && WRONG_APPROVAL_ID_LIST.contains(value)) {
            _approvalsMissing.add(value);
            return;
        } else if (name.equals(NO_TRANSLATION_TEXT)) {
            _noTranslationForNameTagEntries.add("Key: " + key + ", Name: " + name);
            return;
        }
        // A repeated key keeps its first label and order. Only trailing whitespace of the new
        // value is trimmed, because ", " leads the joined text; "24 V" then "48 V " gives "24 V,
        // 48 V".
        if (getAttributes().containsKey(key)) {
            // apend attribute values if they are listed more than once with different values
            getAttributes().get(key).appendValue(", ".concat(value));
        } else {
            // otherwise add it as a new attribute
            getAttributes().put(key, new AttributeValue(name, value, order));
        }
    }
    
    /**
     * Counts a label once for each extra row that shares it, so three rows labelled Voltage give
     * two entries. HashMap order decides which row counts as first. A second call appends the
     * findings again and wraps the earlier messages a second time.
     */
    public void performPostProcessingValidation() {
        // check for name value combinations that have more than one value listed in SAP Files
        Collection<AttributeValue> values = getAttributes().values();
        List<String> names = new ArrayList<>();
        for (final AttributeValue value : values) {
            if (names.contains(value.getName())) {
                getOneNameTwoEntriesList().add(value.getName());
            }
            names.add(value.getName());
            // determine if the value is zero
            String justNumbers = value.getValue().replaceAll("\\D", "");
            if (justNumbers.length() > 0) {
                final double nullCheck = Double.parseDouble(justNumbers);
                if (nullCheck == 0) {
                    getZeroValueEntries().add(value.getName() + ": " + value.getValue());
                }
            }
        }
        // format the messages a little better
        int count = getOneNameTwoEntriesList().size();
        for (int i = 0; i < count; i++) {
            getOneNameTwoEntriesList().set(i, "\"".concat(getOneNameTwoEntriesList().get(i)).concat("\"").concat(" is listed twice with 2 different values"));
        }
    }
    
    public List<String> getWrongApprovalsList() {
        return _approvalsMissing;
    }
    
    public List<String> getOneNameTwoEntriesList() {
        return _oneNameTwoEntiresList;
    }
    
    public List<String> getNoTranslatedNameEntries() {
        return _noTranslationForNameTagEntries;
    }
    
    public List<String> getZeroValueEntries() {
        return _zeroValuesEntries;
    }
    
    public boolean isMissingPicture() {
        return _missingPicture;
    }
    
    /**
     * outputDirectory is joined directly to the file name, so it must end with a separator. With
     * no module name and a NO_INFO language, the template noHWInfo_ plus the upper-cased code is
     * copied instead. Otherwise the page is written, and an I/O error is only logged. The product
     * type must be set while the back button is on, since it is compared with equals.
     */
    public void serializeToHTML(final String outputDirectory) {
        // check to see if this pair has valid information, if it doesn't, copy in a skeleton template of a HTML
        // sheet and return
        if (this.getModuleName() == null && NO_INFO_LANGUAGES.contains(this.getLanguageCode())) {
            SapHardwareSheetExporter.copyRecursively(
                    new File(SapHardwareSheetExporter.STATIC_NO_INFO_HW_SHEET_LOCATION + "noHWInfo_" + this.getLanguageCode().toUpperCase() + ".html"),
                    new File(outputDirectory + this.getHtmlFileName()));
            return;
        }
        final boolean isAsian = ASIAN_LANGUAGES.contains(this.getLanguageCode());
        try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputDirectory + getHtmlFileName()), "UTF-8"));) {
            bw.write(HTML_START);
            bw.newLine();
            bw.write(HEAD_START);
            bw.newLine();
            bw.write(UNICODE_META_TAG);
            bw.newLine();
            if (isAsian) {
                bw.write(LINK_ASIAN);
            } else {
                bw.write(LINK);
            }
            bw.newLine();
            bw.write(BODY_START);
            bw.newLine();
            String backButton = "";
            // Both reader product types link back to a shared feature page; every other type links
            // to a page named after its product type.
            if (hasBackButton()) {
                if (getProductType().equals("GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER") || getProductType().equals("GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER_KEY_ADAPTER")) {
                    backButton = "<p align=\"right\"><a href=GRP_PIT-MODE-FEATURE_MBX_PIT_MODE_READER_MODULE.html><img src=\"..\\images\\back.gif\" alt=\"<--\"></a></p>";
                } else {
                    backButton = "<p align=\"right\"><a href=" + getProductType() + ".html><img src=\"..\\images\\back.gif\" alt=\"<--\"></a></p>";
                }
                bw.write(backButton);
                bw.newLine();
            }
            bw.write(TABLE_START); //    <table> tag
            bw.newLine();
            // The image cell spans six rows, beside a cell holding the spacer, name,
            // product-number and empty rows.
            bw.write(TABLE_ROW_START + "<td rowspan=\"6\">" + "<img src=\"..\\images\\" + getImageName() + "\" alt=\"" + getProductCode() + "\">" + "</td>");
            bw.newLine();
            bw.write("<td>");
            bw.newLine();
            bw.write(EMPTY_ROW_LINE);
            bw.newLine();
            bw.write("<tr><td>" + this.getModuleName() + "</td></tr>");
            bw.newLine();
            // Uses the label from the translations file for this language, e.g. the text paired
            // with "DE" when the language is DE.
            bw.write("<tr><td>" + translate(this.getLanguageCode()) + ": " + getProductCode() + "</td></tr>");
            bw.newLine();
            bw.write(EMPTY_ROW_LINE);
            bw.newLine();
            bw.write("<tr><td></td></tr>" + "</td>");
            bw.newLine();
            final Collection<AttributeValue> values = this.getAttributes().values();
            
            // put SAP attributes into sorted order so that the information is exported in a readable order
            List<AttributeValue> sortedAttributes = Arrays.asList(values.toArray(new AttributeValue[values.size()]));
            Collections.sort(sortedAttributes, new AttributeOrderComparator());
            
            for (final AttributeValue next : sortedAttributes) {
                // Writes one row per attribute, with the label and a colon in the label class and
                // the value in the text-value class.
                bw.write("<tr><td class=\"label\">" + next.getName().concat(":") + "</td><td class=\"text-value\">" + next.getValue() + "</td></tr>");
                bw.newLine();
            }
            bw.write(TABLE_END);
            bw.newLine();
            bw.write(BODY_END);
            bw.newLine();
            bw.write(HTML_END);
        } catch (IOException ex) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            logger.warn(ex.getMessage());
        }
    }
    
    private static String translate(final String localeString) {
        return PRODUCT_NUMBER_TRANSLATIONS.get(localeString);
    }
    
    public String getLanguageCode() {
        return this._language;
    }
    
    public String getParentCategoryID() {
        return _parentCategoryID;
    }
    
    public void setParentCategoryID(final String id) {
        _parentCategoryID = id;
    }
    
}
