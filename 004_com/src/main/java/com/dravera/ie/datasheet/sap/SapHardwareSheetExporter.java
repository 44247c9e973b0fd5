/*
 * Generates per-language HTML hardware data sheets from catalog XML files. exportAll first stores
 * the chosen source folder and file prefix in static fields, clears the local export folder and
 * refills it with matching XML files. It then parses each file and, for every known hardware
 * module, fills a ProductHtmlSheet from the Product element whose ProductID equals the module's
 * product code. Attributes pass through a per-category CSV filter. Each file then gets an issue
 * report, pages grouped by module type and group index pages, and the referenced images are copied
 * last, so exportAll must run before the static fields are used.
 */
package com.dravera.ie.datasheet.sap;

import au.com.bytecode.opencsv.CSVReader;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListExportController;
import com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SapHardwareSheetExporter {

    private static final Logger log = LoggerFactory.getLogger(SapHardwareSheetExporter.class);
    /**
     * Value that activates a filter CSV row; it is compared after trimming and ignoring case, so
     * "x" also counts.
     */
    private static final String ACTIVE_MARKER = "X";
    /**
     * Column positions in the filter CSV: category id, display key, active flag and the numeric
     * filter value.
     */
    private static final int FIRST_COLUMN = 0;
    private static final int SECOND_COLUMN = 1;
    private static final int FLAG_COLUMN = 5;
    private static final int FILTER_VALUE_COLUMN = 6;
    /**
     * Prefix that getTagValue returns in place of a value when the tag is absent.
     */
    public static final String MISSING_TAG = "MISSING_TAG: ";
    /**
     * Child positions inside an Attribute element: key, name and value. DOM counts every child
     * node, text nodes included, so the three children must follow one another with no whitespace
     * between them.
     */
    private static final int PART_ZERO = 0;
    private static final int PART_ONE = 1;
    private static final int PART_TWO = 2;
    /**
     * Separator used to cut the language out of a catalog file name.
     */
    private static final String FILE_NAME_SEPARATOR = "_";
    /**
     * Relative paths with backslash separators, resolved against the working directory.
     */
    public static final String LOCAL_EXPORT_DIR = "HWSheets_SAPExport\\";
    public static final String LOCAL_EXPORT_IMAGE_DIR = "HWSheets_SAPExport\\images\\";
    public static final String SAP_SOURCE_FILE_DIR = "Extras\\sapCatalogLocal\\catalog\\CRP\\XML_resources";
    /**
     * Chooses between the IRELAND folder and prefix pair and the CRP pair when exportAll starts;
     * it is package-visible and mutable so it can be changed before a run.
     */
    static boolean useIrelandFolder = true;
    private static final String IRELAND_SOURCE_DIR = "Extras\\sapCatalogLocal\\catalog\\IRELAND";
    private static final String IRELAND_FILE_PREFIX = "Pilz_CRP_Catalog_Configurator_DE01";
    public static final String SAP_SOURCE_IMAGE_DIR = "Extras\\sapCatalogLocal\\catalog\\CRP\\mimes\\";
    public static final String SAP_SOURCE_FILE_PREFIX = "Pilz_CRP_Catalog_DE01_";
    /**
     * Built from the user.dir property once, when the class loads.
     */
    public static final String SOURCE_FILE_FOLDER = System.getProperty("user.dir").concat("\\src\\com\\pilz\\ie\\mpnoz\\standalone\\dataSheetGeneration\\");
    public static final String STATIC_NO_INFO_HW_SHEET_LOCATION = System.getProperty("user.dir").concat("\\HWSheets\\");
    public static final String DISPLAY_KEY_FILTER_CSV_FILE = SOURCE_FILE_FOLDER + "eshopFilter.csv";
    /**
     * Set by exportAll and read by copySapData; both stay null until exportAll has run.
     */
    private static String sapFilePrefix;
    private static String sapSourceDir;

    /**
     * Prefers the fixed local build-output folder and falls back to the network share path when it
     * is missing, without checking that the share exists.
     */
    public static String getHwSheetsDirectory() {
        String loc = "C:\\build_output\\9.6.0\\speed_dir\\AppData\\HWSheets\\";

        if (!new File(loc).exists()) {
            loc = "\\\\fileserver.example\\build_output\\9.6.0\\speed_dir\\AppData\\HWSheets\\";
        }

        return loc;
    }

    public static void exportAll(String[] args) {
        // Determine which file prefix and source dir to use moving forward
        if (useIrelandFolder) {
            System.out.println("****************************************");
            System.out.println("**** USING IRELAND SAP FOLDER **********");
            System.out.println("****************************************");
            sapFilePrefix = IRELAND_FILE_PREFIX;
            sapSourceDir = IRELAND_SOURCE_DIR;
        } else {
            sapFilePrefix = SAP_SOURCE_FILE_PREFIX;
            sapSourceDir = SAP_SOURCE_FILE_DIR;
        }

        // Clearing before copying ensures that only freshly copied catalog files are parsed below.
        clearExportDirectory();
        copySapData();

        // Collects distinct picture names across all language files, so each image is copied once
        // at the end.
        ArrayList<String> allImageNames = new ArrayList<String>();

        Document document = null;
        NodeList productsFromSap = null;

        ArrayListMultimap<String, ProductHtmlSheet> productsByGroup;
        HashMap<String, ArrayList<ProductHtmlSheet>> productsByType;
        String language;
        String group;
        String moduleType;
        ProductHtmlSheet htmlSheet;
        HardwareModule[] modules;

        // The module list is fetched once and reused for every language file.
        modules = AssignmentListExportController.getHardwareIds().getHardwareModule();

        // Scan through all CRP files and convert to html pages
        try {
            DocumentBuilder builder = PilzDocumentBuilderFactory.secureDocumentBuilder();

            // The listing is taken once, before the loop; directories are skipped so that only
            // catalog files are parsed.
            for (File file : new File(LOCAL_EXPORT_DIR).listFiles()) {
                if (!file.isDirectory()) {
                    // Creates the language subfolder and returns its name, which becomes part of
                    // every output path for this file.
                    language = setupLanguageFolder(file);

                    // set language and initialize Document for that file
                    document = builder.parse(file);
                    document.getDocumentElement().normalize();

                    // store all the products for correct language
                    productsByType = new HashMap<String, ArrayList<ProductHtmlSheet>>();
                    productsByGroup = ArrayListMultimap.create();

                    // Iterate through all hardware module ids available:
                    for (HardwareModule module : modules) {
                        // Pull out primary key value
                        moduleType = module.getModuleType();

                        // Modules that share a type append to the same list, which
                        // generateHtmlPages later uses to decide between a single page and an
                        // index.
                        if (!productsByType.containsKey(moduleType)) {
                            productsByType.put(moduleType, new ArrayList<ProductHtmlSheet>());
                        }

                        // A sheet is added even when no Product matches, and its name, category,
                        // picture and attributes then stay unset.
                        htmlSheet = new ProductHtmlSheet();
                        htmlSheet.setProductCode(module.getProductCode());
                        htmlSheet.setProductType(moduleType);
                        htmlSheet.setLanguage(language);
                        // Returns every Product element in document order at any depth, so each
                        // module scans all products.
                        productsFromSap = document.getElementsByTagName("Product");

                        // each node corresponds to a different CRP
                        int nodeListLength = productsFromSap.getLength();

                        for (int temp = 0; temp < nodeListLength; temp++) {
                            Node nNode = productsFromSap.item(temp);

                            // extract info from XML into strings
                            if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                                Element eElement = (Element) nNode;

                                // attempt to find match between hw xml product code and the current product code
                                if (getTagValue(eElement, "ProductID").equals(htmlSheet.getProductCode())) {
                                    htmlSheet.setModuleName(getTagValue(eElement, "Description"));
                                    // The parent category must be set before populateAttributes,
                                    // which selects its filter rows by this id.
                                    htmlSheet.setParentCategoryID(getTagValue(eElement, "ParentCategoryID"));

                                    String pictureName = getPictureName(eElement);
                                    if (!allImageNames.contains(pictureName) && pictureName != null) {
                                        allImageNames.add(pictureName);
                                    }

                                    htmlSheet.setImageName(pictureName);
                                    populateAttributes(htmlSheet, eElement);
                                }
                            }
                        }

                        productsByType.get(moduleType).add(htmlSheet);
                        group = module.getGroup();
                        // Modules without a group appear only on the type pages.
                        if (group != null && !group.isEmpty()) {
                            productsByGroup.put(group, htmlSheet);
                        }
                    }

                    // The issue report runs first; it validates every sheet before any page is
                    // written.
                    writeIssueReport(language, productsByType);
                    generateHtmlPages(language, productsByType);
                    generateGroupIndexes(language, productsByType, productsByGroup);
                    productsByType.clear();
                }
            }
        } catch (ParserConfigurationException ex) {
            log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            log.warn(ex.getMessage());
        } catch (SAXException ex) {
            log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            log.warn(ex.getMessage());
        } catch (IOException ex) {
            log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            log.warn(ex.getMessage());
        }

        // Images are copied from the CRP mimes folder into the local images folder.
        copyProductImages(allImageNames);
    }

    /**
     * Reads the whole filter CSV on each call and maps each active row for the given category from
     * its numeric filter value to its display key. For example, the row "C12,AB001,,,,X,3" with
     * catId "C12" gives 3 -> "AB001". A read failure leaves the map empty, every row needs at
     * least six columns, and matching active rows need a number in column 6. When two rows share a
     * filter value, the later row wins.
     */
    private static HashMap<Integer, String> loadDisplayKeyFilter(String catId) {
        List<String[]> rows = new ArrayList<String[]>();
        CSVReader reader = null;
        try {
            reader = new CSVReader(new BufferedReader(new InputStreamReader(new FileInputStream(new File(DISPLAY_KEY_FILTER_CSV_FILE)))), ',');
            rows = reader.readAll();
        } catch (IOException ex) {
            log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

            } catch (IOException ex) {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }

        // Now convert it to an int, string hashmap
        HashMap<Integer, String> disKeyMap = new HashMap<Integer, String>();
        for (String[] columnArray : rows) {
            if (columnArray[FLAG_COLUMN].trim().equalsIgnoreCase(ACTIVE_MARKER) && columnArray[FIRST_COLUMN].equals(catId)) {
                disKeyMap.put(Integer.parseInt(columnArray[FILTER_VALUE_COLUMN].trim()), columnArray[SECOND_COLUMN].trim());
            }
        }

        return disKeyMap;
    }

    @SneakyThrows
    public static void copyRecursively(final File source, final File target) {
        if (source.isDirectory()) {
            if (!target.exists()) {
                target.mkdir();
                System.out.println("Directory copied from " + source + " to " + target);
            }
            for (String f : source.list()) {
                copyRecursively(new File(source, f), new File(target, f));
            }
        } else {
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(target);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            System.out.println("File copied from " + source + " to " + target);
        }
    }

    /**
     * For each module type, a single sheet is named after the type (type "T" gives "T.html") and
     * shows no back button. Several sheets get an index page instead. Every sheet is then written
     * to the language subfolder.
     */
    private static void generateHtmlPages(String lang, HashMap<String, ArrayList<ProductHtmlSheet>> pTypeMap) {
        ArrayList<ProductHtmlSheet> productList = null;
        ProductHtmlSheet product = null;
        for (String ptype : pTypeMap.keySet()) {
            productList = pTypeMap.get(ptype);
            if (productList.size() == 1) {
                product = productList.get(0);
                product.setHtmlFileName(ptype.concat(".html"));
                product.setBackButton(false);
            } else if (productList.size() > 1) {
                IndexPageGenerator indexGen = new IndexPageGenerator(lang, ptype, productList);
                indexGen.generateIndex();
            }

            for (ProductHtmlSheet prod : productList) {
                prod.serializeToHTML(LOCAL_EXPORT_DIR + lang + File.separator);
            }
        }
    }

    /**
     * Writes one index page per group, listing that group's sheets in the order their modules were
     * visited.
     */
    private static void generateGroupIndexes(String lang, HashMap<String, ArrayList<ProductHtmlSheet>> productsByType,
            Multimap<String, ProductHtmlSheet> productsByGroup) {

        for (Map.Entry<String, Collection<ProductHtmlSheet>> entry : productsByGroup.asMap().entrySet()) {
            ArrayList<ProductHtmlSheet> sheets = Lists.newArrayList(entry.getValue());
            IndexPageGenerator indexGen = new IndexPageGenerator(lang, entry.getKey(), sheets);
            indexGen.generateIndex();
        }
    }

    /**
     * Copies the generated output and static assets from the source folder into the hardware
     * sheets directory. Catalog XML and other data files from the export folder are left out.
     */
    private static void copyAssetFiles() {
        File assetFiles[] = new File(LOCAL_EXPORT_DIR).listFiles();
        File src[] = new File(SOURCE_FILE_FOLDER).listFiles();

        // this is where we want to copy our asset files/folders to
        String target = getHwSheetsDirectory();

        // make sure directory exists first
        File dir = new File (target);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // iterate through all exported files/folders and put them into the HW sheets directory
        for (File file : assetFiles) {
            try {
                if (file.getAbsolutePath().endsWith(".xml") || file.getAbsolutePath().endsWith(".txt") || file.getAbsolutePath().endsWith(".csv") || file.getAbsolutePath().endsWith(".svn")) {
                    continue;
                }

                copyRecursively(file, new File(target + file.getName()));

            } catch (Exception ex) {
                // copyRecursively may throw IOExceptions undeclared; only those are logged here
                if (!(ex instanceof IOException)) {
                    throw ex;
                }
                log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
                log.warn(ex.getMessage());
            }
        }

        // The second pass handles static assets: images go into an images subfolder, and HTML
        // files become per-product hardware data files.
        for (File file : src) {
            try {
                if (file.getAbsolutePath().endsWith(".txt") || file.getAbsolutePath().endsWith(".java") || file.getAbsolutePath().endsWith(".csv") || file.getAbsolutePath().endsWith(".svn")) {
                    continue;
                }

                String destDir = target;
                String fileName = file.getName();

                // if this file is an image, put it in the image folder
                if (file.getAbsolutePath().endsWith(".gif") || file.getAbsolutePath().endsWith(".png")) {
                    destDir = destDir.concat("images\\");
                } else if (file.getAbsolutePath().endsWith(".html")) {
                    // we just need the product name
                    // i.e. given stp_pnoz_xp2m.html we want pnoz_xp2m

                    // strip of html, get rid of everything before _
                    String htmlFolderName = (fileName.replaceAll(".html", "")).substring(fileName.indexOf("_") + 1);
                    destDir = destDir.concat(htmlFolderName + File.separator);
                    File target2;
                    // Files starting with "virtualFB" take the file name from
                    // VirtualFieldbusModule, and all others take it from SecChildModule.
                    if (fileName.startsWith("virtualFB")) {
                        target2 = new File(destDir + VirtualFieldbusModule.getInstance().getHardwareDataFilename());
                    } else {
                        target2 = new File(destDir + SecChildModule.getInstance().getHardwareDataFilename());
                    }

                    copyRecursively(file, target2);
                    continue;
                }

                File target2 = new File(destDir + fileName);
                copyRecursively(file, target2);

                System.out.println("Copied " + fileName + " to " + target2.getAbsolutePath() + " successfully!");
            } catch (Exception ex) {
                // copyRecursively may throw IOExceptions undeclared; only those are logged here
                if (!(ex instanceof IOException)) {
                    throw ex;
                }
                log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
                log.warn(ex.getMessage());
            }
        }
    }

    /**
     * Creates the local image folder if needed and copies each named image from
     * SAP_SOURCE_IMAGE_DIR, whichever source folder exportAll chose. A failed image is logged and
     * the rest are still copied.
     */
    private static void copyProductImages(List<String> images) {
        // verify that destination exists
        if (!new File(LOCAL_EXPORT_IMAGE_DIR).exists()) {
            new File(LOCAL_EXPORT_IMAGE_DIR).mkdirs();
        }

        // Copy each file
        for (String src : images) {
            String fullName = SAP_SOURCE_IMAGE_DIR + src;

            try {
                try (FileInputStream fis = new FileInputStream(new File(fullName))) {
                    try (FileOutputStream fout = new FileOutputStream(new File(LOCAL_EXPORT_IMAGE_DIR + src))) {
                        FileChannel fcinn = fis.getChannel();
                        FileChannel fcout = fout.getChannel();
                        if (fcout != null && fcinn != null) {
                            // A single transferFrom call covering the full source size, starting
                            // at position 0 of the new file.
                            fcout.transferFrom(fcinn, 0, fcinn.size());
                        }
                        if (fcinn != null) {
                            fcinn.close();
                        }
                        if (fcout != null) {
                            fcout.close();
                        }
                    }
                }
            } catch (IOException ex) {
                log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
                log.warn(ex.getMessage());
            }
        }
    }

    /**
     * Opens a report for one language, validates and reports each sheet of every type, then closes
     * it. The prepare, report and close steps must run in that order.
     */
    private static void writeIssueReport(String lang, HashMap<String, ArrayList<ProductHtmlSheet>> productsByType) {
        SapIssuesReport report = new SapIssuesReport(lang);
        report.prepareReport();

        for (ArrayList<ProductHtmlSheet> productsWithType : productsByType.values()) {
            for (ProductHtmlSheet product : productsWithType) {
                product.performPostProcessingValidation();
                report.reportProductIssues(product);
            }
        }

        report.closeReport();
    }

    /**
     * Adds to the sheet only the attributes whose key appears in the filter for the sheet's parent
     * category. An attribute with an empty name is recorded as an issue under that category and
     * skipped. The key and value elements must have text.
     */
    private static void populateAttributes(ProductHtmlSheet product, Element eElement) {
        Node attribute;
        NodeList descriptionList = eElement.getElementsByTagName("Attribute");
        HashMap<Integer, String> keyIdMap = loadDisplayKeyFilter(product.getParentCategoryID());
        String attrName;
        String attrValue;
        String key;

        int attrNumbers = descriptionList.getLength();
        Map<String, List<String>> attrNullName = new LinkedHashMap<>();

        for (int j = 0; j < attrNumbers; j++) {
            // The category does not change within the loop, so all null-name issues collect under
            // one map key.
            String categoryID = product.getParentCategoryID();
            attribute = descriptionList.item(j);

            // Null AttributeName
            key = attribute.getChildNodes().item(PART_ZERO).getFirstChild().getNodeValue();
            if (attribute.getChildNodes().item(PART_ONE).getFirstChild() == null) {
                if (attrNullName.containsKey(categoryID)) {
                    attrNullName.get(categoryID).add("Name Attribute is NULL for Attribute Key: " + key);
                } else {
                    ArrayList<String> issueList = new ArrayList<String>();
                    issueList.add("Name Attribute is NULL for Attribute Key: " + key);
                    attrNullName.put(categoryID, issueList);
                }
                continue;
            }
            attrName = attribute.getChildNodes().item(PART_ONE).getFirstChild().getNodeValue();
            attrValue = attribute.getChildNodes().item(PART_TWO).getFirstChild().getNodeValue();

            // add the attribute for every filter entry whose key matches
            for (int key_as_int : keyIdMap.keySet()) {
                if (keyIdMap.get(key_as_int).equalsIgnoreCase(key)) {
                    product.addAttribute(key, attrName, attrValue, key_as_int);
                }
            }
        }
        // Null-name information is set only when at least one issue was found.
        if (!attrNullName.isEmpty()) {
            product.setNullAttributeInformation(attrNullName);
        }
    }

    /**
     * Returns the text under the first Picture element, two levels down, cut after its last "/".
     * So "a/b/c.png" gives "c.png", a value with no slash is kept whole, and null is returned when
     * there is no Picture.
     */
    private static String getPictureName(Element eElement) {
        NodeList descriptionList = eElement.getElementsByTagName("Picture");
        String pic = null;
        String temp;

        if (descriptionList.getLength() > 0) {
            temp = descriptionList.item(0).getFirstChild().getFirstChild().getNodeValue();
            pic = temp.substring(temp.lastIndexOf("/") + 1);
        }

        return pic;
    }

    /**
     * Retrieves the value of the given tag in the XML node. If the tag is
     * missing, {@link #MISSING_TAG} followed by the tag name is returned.
     *
     * @param node element to search in
     * @param tag name of the tag to read
     * @return the text of the first matching tag
     */
    private static String getTagValue(Element node, String tag) {
        Element element = (Element) node.getElementsByTagName(tag).item(0);

        // just in case XML is missing target tag
        if (element == null) {
            return MISSING_TAG + tag;
        } else {
            // Returns the value of the first child node, so the text must come first. If that
            // child is an element, the DOM gives null.
            return element.getChildNodes().item(PART_ZERO).getNodeValue();
        }
    }

    /**
     * Sets the local export directory up to export to.
     *
     * @param sourceFile File whose name gives the language used as the
     * subdirectory name in the local export folder.
     * @return The name of the subdirectory that was created.
     */
    private static String setupLanguageFolder(File sourceFile) {
        // The language is the part between the last two underscores. For example,
        // "Catalog_DE01_en_2.xml" gives the base name "Catalog_DE01_en" and then "en". A name with
        // no underscore throws StringIndexOutOfBoundsException.
        String baseName = sourceFile.getName().substring(0, sourceFile.getName().lastIndexOf(FILE_NAME_SEPARATOR));
        String folderName = baseName.substring(baseName.lastIndexOf(FILE_NAME_SEPARATOR) + 1);
        File f = new File(LOCAL_EXPORT_DIR + folderName);
        // If the folder already exists, mkdir simply returns false, and the export continues.
        f.mkdir();
        System.out.println("Setting up folder for: " + folderName);

        return folderName;
    }

    /**
     * Copies SAP data from the selected {@link #sapSourceDir} to the local
     * working directory {@link #LOCAL_EXPORT_DIR} to be used later. Only those
     * files with the prefix {@link #sapFilePrefix} are copied.
     */
    private static void copySapData() {
        // The source folder must exist, or listFiles returns null and the loop fails. Existing
        // local copies are overwritten, and a file that fails is logged without stopping the
        // others.
        System.out.println("Copying SAP data from: " + sapSourceDir);
        // Scan all files in source dir
        for (File sapData : new File(sapSourceDir).listFiles()) {
            // validate file to be copied is CRP Catalog, aka starts with prefix
            if (sapData.getName().startsWith(sapFilePrefix)) {
                try {
                    try (FileInputStream fis1 = new FileInputStream(sapData);  FileOutputStream fout1 = new FileOutputStream(new File(LOCAL_EXPORT_DIR + sapData.getName()))) {
                        System.out.println("\nCopying " + sapData.getName() + " to " + LOCAL_EXPORT_DIR);
                        FileChannel fcin = fis1.getChannel();
                        FileChannel fcout = fout1.getChannel();
                        if (fcout != null && fcin != null) {
                            fcout.transferFrom(fcin, 0, fcin.size());
                        }
                        System.out.println("Copied " + sapData.getName() + " successfully!");
                    }
                } catch (Exception e) {
                    log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                    log.warn(e.getMessage());
                }
            }
        }
    }

    /**
     * Deletes the export folder with its contents and recreates it empty, or just creates it when
     * absent.
     */
    private static void clearExportDirectory() {
        System.out.println("Deleting all files from: " + LOCAL_EXPORT_DIR);
        File dir = new File(LOCAL_EXPORT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            deleteRecursively(dir);
            new File(LOCAL_EXPORT_DIR).mkdirs();
        }
    }

    /**
     * Deletes depth-first so that each directory is empty before its own delete. It stops at the
     * first failed deletion and returns false.
     */
    private static boolean deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            for (String child : dir.list()) {
                boolean success = deleteRecursively(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

}
