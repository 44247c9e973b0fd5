/*
 * Builds localised hardware data sheets from SAP catalog XML files. `main` selects a catalog
 * folder and file prefix, clears the export and output folders, and copies the matching catalog
 * files into the export folder. It then parses each catalog in a pool task, turns every known
 * hardware module into a `ProductHtmlSheet` with its displayable attributes, writes an issues
 * report, and writes per-product sheets plus index pages per module type and per group. Last, it
 * copies the collected images and the remaining resources into the configured output folder. The
 * static fields set by the initializer and `main` are shared by every later step, so the call
 * order in `main` matters.
 */
package com.dravera.ie.datasheet.sap;

import com.google.common.base.Joiner;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.io.ByteStreams;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListExportController;
import com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;

import net.sf.saxon.xpath.XPathFactoryImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HwSheetExporter {

  static final Logger logger = LoggerFactory.getLogger(HwSheetExporter.class);
  private static final String CHECKED_VALUE = "X";
  /**
   * Prefix that `getChildTagText` returns in place of null when a tag is absent. Callers compare
   * or report the marker rather than testing for null.
   */
  public static final String MISSING_TAG = "MISSING_TAG: ";
  private static final int ZERO_VALUE = 0;
  private static final int ONE_VALUE = 1;
  private static final int TWO_VALUE = 2;
  private static final int TWO_ALT_VALUE = 2;
  private static final String UNDERSCORE = "_";

  /**
   * Folder paths here and elsewhere in the class use hard-coded backslash separators under the
   * working directory.
   */
  public static final String SOURCE_FILE_FOLDER = System.getProperty("user.dir").concat("\\src\\com\\pilz\\ie\\mpnoz\\standalone\\dataSheetGeneration\\");
  public static final String STATIC_NO_INFO_HW_SHEET_LOCATION = System.getProperty("user.dir").concat("\\HWSheets\\");

  /**
   * Stays null if the properties file can't be read. If the property itself is absent, it becomes
   * the text "null" plus a separator.
   */
  private static String hwSheetsOutputFolder =null;

  private static Properties buildProperties=new Properties();

  /**
   * Set only by `main`. `findSapCatalogFiles` needs both this and `sapCatalogFolder` set before it
   * runs.
   */
  private static String catalogFilePrefix; 
  private static String sapCatalogFolder;

  private static final String IRELAND_CATALOG_PREFIX = "Pilz_CRP_Catalog_Configurator_DE01"; 
  private static final String IRELAND_CATALOG_FOLDER = "Extras\\sapCatalogLocal\\catalog\\IRELAND"; 

  /**
   * The static initializer always sets this to true, so `main` takes the Ireland branch unless
   * other code clears it first.
   */
  static boolean useIrelandSapFolder;

 static {
   // Runs once when the class loads. Read failures are only printed, so loading goes on with
   // `hwSheetsOutputFolder` left null.
   try {
     logger.info("Working Directory==" + System.getProperty("user.dir"));
     try (InputStream propertiesIn = new FileInputStream("buildmpnoz.properties")) {
       buildProperties.load(propertiesIn);
     }
     logger.info("hwsheets.generated_sheet_path==" + buildProperties.getProperty("hwsheets.generated_sheet_path"));
     // `File.separator` is appended so that later code can concatenate file and folder names
     // straight onto this path.
     hwSheetsOutputFolder = buildProperties.getProperty("hwsheets.generated_sheet_path") + File.separator;

     logger.info("HW_SHEETS_IN_APP_DATA_FOLDER==" + hwSheetsOutputFolder);
   } catch (FileNotFoundException e) {
     e.printStackTrace();
   } catch (IOException e) {
     e.printStackTrace();
   }
   useIrelandSapFolder = true;
 }
  
    public static void main(String[] args) {
    if(useIrelandSapFolder){
      System.out.println("****************************************");
      System.out.println("**** USING IRELAND SAP FOLDER **********");
      System.out.println("****************************************");
      // Both values feed `findSapCatalogFiles`: the folder is listed, and only entries whose names
      // start with the prefix are kept.
      catalogFilePrefix = IRELAND_CATALOG_PREFIX; 
      sapCatalogFolder = IRELAND_CATALOG_FOLDER;
    }else{
      catalogFilePrefix = "Pilz_CRP_Catalog_DE01_";

      sapCatalogFolder = "Extras\\sapCatalogLocal\\catalog\\CRP\\XML_resources"; 
    }   

    // Step 1. Clear the export folder and the output folder
    String localisedFiles = "HWSheets_SAPExport\\";
    // The export folder is emptied before anything is copied into it, so files from an earlier run
    // don't leak into the output. The per-language subfolders and the images folder are created
    // inside it later.
    prepareDirectory(localisedFiles);
    // If `hwSheetsOutputFolder` is null, `new File(null)` inside `prepareDirectory` throws
    // `NullPointerException` and the run stops here.
    prepareDirectory(hwSheetsOutputFolder);

    // Step 2. Find all files in the SAP catalog folder and copy them to the export folder
    // Step 3. Parse each SAP Catalog File per language and generate Html Sheets per product
    List<Path> sapFilePaths = findSapCatalogFiles(null, localisedFiles);
    // Returns the image file names referenced by the parsed products, without duplicates or nulls.
    // These names drive `copyImages`.
    List<String> listImages = parseSapCatalogFiles(sapFilePaths);
    
    // Step 4. Copy the listed images and the remaining resources to the output folder
    copyImages(listImages);
    // Runs after `copyImages`, so the images already placed in the export folder are carried into
    // the output folder together with the generated sheets.
    prepareOutputFolders();
        
    logger.info("Done.");
    // Forces the JVM to end even if non-daemon threads are still alive.
    System.exit(0);
  }

  /**
   * Produces one set of sheets per catalog file. The language token comes from the file name, and
   * categories are loaded once per file and reused for every module. A module-level failure is
   * rethrown as `RuntimeException`, which ends the whole run; a file that can't be parsed is only
   * logged and skipped.
   */
  private static List<String> parseSapCatalogFiles(List<Path> sapFilePaths) {
    logger.debug("starting to parse SAP Catalog Files...");

    // The same module array is walked for every catalog file, so each language gets a sheet for
    // every module.
    final HardwareModule[] modules = AssignmentListExportController.getHardwareIds().getHardwareModule();

    // Synchronized because the list is filled from a pool thread and read here after `get()`
    // returns.
    final List<String> listImages_pr = Collections.synchronizedList(new ArrayList<>());
    try {
      // Directories that matched the prefix are dropped here, so only plain files get parsed.
      final List<File> listFiles_pr = sapFilePaths.stream().map(e->e.toFile()).filter(f -> !f.isDirectory()).collect(Collectors.toList());
      long startTime = System.nanoTime();
      // Pool size is half the processors plus one; with 8 processors that gives 4 + 1 = 5 threads.
      int threadNumber = (Runtime.getRuntime().availableProcessors()/2)+1;
      ForkJoinPool forkJoinPool_pr = new ForkJoinPool(threadNumber);
      try {
      // A single task is submitted, and `get()` blocks until every file has been handled or an
      // exception escapes.
      forkJoinPool_pr.submit(() ->
              listFiles_pr.stream().forEach(f -> {
                logger.debug("Processing localised Catalog File "+f);
                // Also creates the `HWSheets_SAPExport` subfolder that `generateHtmlSheets` writes
                // into for this language.
                String lang = setupProductFolder(f);

                Document doc = null;
                try {
                  // Parses the original catalog file from the SAP folder, not the copy in the
                  // export folder.
                  doc = PilzDocumentBuilderFactory.secureDocumentBuilder().parse(f);
                } catch (ParserConfigurationException | IOException | SAXException ex) {
                    logger.error("Failed to parse "+f,ex);
                    // Returns from the lambda only, so the next catalog file is still processed.
                    return;
                }
                // Merges adjacent text nodes, so that the first-child text reads further down see
                // the whole value.
                doc.getDocumentElement().normalize();
                Map<String, HwCategory> categories = loadCategoryAttributes(doc, f);
                final HashMap<String, ArrayList<ProductHtmlSheet>> sortedProducts_pr = new HashMap<>();
                final Multimap<String, ProductHtmlSheet> groupProducts = ArrayListMultimap.create();
                // Each module yields exactly one sheet per language, even when no product in the
                // catalog matches its code. Such a sheet keeps only its code, type and language.
                for (HardwareModule module : modules) {

                  String moduleType = module.getModuleType();

                  // Several modules can share a type; they accumulate in one list, which later
                  // makes `generateHtmlSheets` build an index page instead of a single sheet.
                  if (!sortedProducts_pr.containsKey(moduleType)) {

                    sortedProducts_pr.put(moduleType, new ArrayList<ProductHtmlSheet>());
                  }

                  ProductHtmlSheet htmlProduct = new ProductHtmlSheet();
                  htmlProduct.setProductCode(module.getProductCode());
                  htmlProduct.setProductType(moduleType);

                  htmlProduct.setLanguage(lang);

                  NodeList products = doc.getElementsByTagName("Product");
                  int len = products.getLength();
                  try {

                    // The code is placed inside single quotes, so a code containing an apostrophe
                    // yields an invalid expression and ends up in the catch below.
                    String expressionSt = String.format("BusinessDocument/Catalog/Product[ProductID='%s']", module.getProductCode());
                    XPath serachPath = new XPathFactoryImpl().newXPath();
                    NodeList productNodes = (NodeList) serachPath.compile(expressionSt).evaluate(doc, XPathConstants.NODESET);

                    // If several products share the code, each match overwrites the name, category
                    // and image, and also appends its own attributes to the same sheet.
                    for (int i = 0; i < productNodes.getLength(); i++) {

                      Element product = (Element) productNodes.item(i);

                      htmlProduct.setModuleName(getChildTagText(product, "Description"));

                      htmlProduct.setParentCategoryID(getChildTagText(product, "ParentCategoryID"));

                      String img = getPictureName(product);
                      // Keeps the image list unique and free of null. A product with no Picture
                      // element contributes nothing.
                      if (!listImages_pr.contains(img) && img != null) {
                        listImages_pr.add(img);
                      }
                      htmlProduct.setImageName(img);
                      // Exceptions thrown while reading attributes, such as a missing child node,
                      // also land in the catch below and stop the run.
                      addProductAttributes(htmlProduct, product, categories);
                    }
                  } catch (Exception ex) {
                    String msg= "Failed to create XPath expression to find Product entries with product code : "+ module.getProductCode();
                    logger.error(msg,ex);
                    // Rethrowing ends the submitted task. get() then reports it as an
                    // ExecutionException, caught and rethrown below, so the remaining catalog files
                    // are skipped and the run stops.
                    throw new RuntimeException(ex);
                  }
                  // The list exists because it was created for this module type above.
                  sortedProducts_pr.get(moduleType).add(htmlProduct);

                  String groupHandle = module.getGroup();

                  // Only modules with a non-empty group handle appear on a group index page.
                  if ((groupHandle != null) && (!groupHandle.isEmpty())) {
                    groupProducts.put(groupHandle, htmlProduct);
                  }


                }

                //Writing the SAPCatalogIssues Html file:
                writeProductReport(lang, sortedProducts_pr);
                // Runs after `writeProductReport`, so every sheet has already gone through
                // `performPostProcessingValidation` before it is serialized.
                generateHtmlSheets(lang, sortedProducts_pr);
                generateGroupIndexes(lang, sortedProducts_pr, groupProducts);

                // The map is local to this file's iteration and is not used after the group
                // indexes are written.
                sortedProducts_pr.clear();
                System.out.println("Finished localised Catalog File "+f);
              })
      ).get();
      } finally {
        // The pool is shut down even when `get()` throws, so its threads don't keep the JVM alive.
        forkJoinPool_pr.shutdown();
      }

      long endTime = System.nanoTime();
      long duration = (endTime - startTime) / 1000000;  //divide by 1000000 to get milliseconds.
      logger.debug(String.format("====================== listFilesSize= %d PoolSize= %d parseSAPCatalogFiles Duration = %s ms ======================",
              listFiles_pr.size(), threadNumber, duration));

    } catch (InterruptedException | ExecutionException ex) {
      // Covers an interrupted wait and any exception rethrown from the task, including the
      // module-level `RuntimeException`.
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
      logger.warn(ex.getMessage());
      throw new RuntimeException(ex);
    }

    logger.trace("ImageList = "+Joiner.on(",").join(listImages_pr));
return listImages_pr;

  }

  /**
   * For each Category element, collects the CategoryAttribute elements whose enclosing element has
   * the same CategoryID, compared case-insensitively, into an `HwCategory`. The result is keyed by
   * ID, so a repeated category ID replaces the earlier entry. The current thread's name is
   * suffixed with the file name while this runs, so log lines show which catalog is being read.
   */
  public static Map<String, HwCategory> loadCategoryAttributes(Document doc, File f) {

    Thread currentThread = Thread.currentThread();
    String originalName = currentThread.getName();
    String threadName = f. getName();
    currentThread.setName(originalName+"["+threadName+"]");

    logger.debug(">>> loadAllDisplayableCategoryAttributes("+f.getName()+")");
    Element el = null;
    int len = 0;
    Node node = null;
    String categoryId = null;
    HwCategory hwCategory = null;
    final Map<String, HwCategory> categories = new HashMap<>();
    // Matches Category elements anywhere in the document, not only direct children of the root.
    NodeList nList = doc.getElementsByTagName("Category");
    len = nList.getLength();

    for (int temp = 0; temp < len; temp++) {
      node = nList.item(temp);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        el = (Element) node;
        // Takes the text of the first CategoryID descendant. If that element is absent or empty, a
        // `NullPointerException` is thrown.
        categoryId = el.getElementsByTagName("CategoryID").item(0).getFirstChild().getNodeValue();
        hwCategory = new HwCategory(categoryId);

        // The full list of category attributes is scanned again for every category, so the cost
        // grows as categories times attributes.
        NodeList nodeList = doc.getElementsByTagName("CategoryAttribute");
        int nLength = nodeList.getLength();

        for (int i = 0; i < nLength; i++) {
          Node catAtNode = nodeList.item(i);
          if (catAtNode.getNodeType() == Node.ELEMENT_NODE) {
            Element catAEl = (Element) catAtNode;
            Element parent = (Element) catAEl.getParentNode();

            // A parent without a CategoryID yields the `MISSING_TAG` marker, which matches no real
            // category ID.
            String catId = getChildTagText(parent, "CategoryID");
            String attrName = getChildTagText(catAEl, "Name");

            if (catId.equalsIgnoreCase(hwCategory.getID())) {
              String attrKey = getChildTagText(catAEl, "Key");

              // DV_DISP flag is read from the third child node of the CategoryAttribute
              boolean disp = false;
              // Child lookup by position counts whitespace text nodes as well, so this relies on
              // the attribute's child elements having no whitespace between them.
              Node dvDispNode = catAtNode.getChildNodes().item(2).getFirstChild();

              // The attribute is displayable only when the flag text equals "X", in either case.
              // An empty flag element leaves it hidden.
              if ((dvDispNode != null) && (dvDispNode.getNodeValue().equalsIgnoreCase(CHECKED_VALUE))) {
                disp = true;
              }

              // A missing DV_SORT yields the `MISSING_TAG` marker, and `Integer.valueOf` then
              // throws `NumberFormatException`.
              int sortValue=Integer.valueOf(getChildTagText(catAEl, "DV_SORT"));
              HwAttribute hwAttribute = new HwAttribute(categoryId, attrKey, attrName, disp, sortValue);
              hwCategory.addAttribute(hwAttribute);
            }
          }
        }
      }

      logger.trace("Adding Category id:" + hwCategory.getID() + " to map");
      // The category is added even when no attribute matched it.
      categories.put(hwCategory.getID(), hwCategory);
    }
    logger.debug("<<< Finished loadAllDisplayableCategoryAttributes("+f.getName()+")");
    // Restored only on normal return.
    currentThread.setName(originalName);
    return categories;
  }

  /**
   * Directories are recreated with a single-level `mkdir`, so the target's parent must already
   * exist. Files are streamed over any existing target, replacing it.
   */
  public static void copyRecursively(File source, File target) throws IOException {
    if (source.isDirectory()) {
      // An existing target directory is reused, and its files are overwritten one by one.
      if (!target.exists()) {
        target.mkdir();
        logger.info("Directory copied from " + source + " to " + target);
      }

      // Recursion follows the source tree depth-first, creating each subdirectory before copying
      // into it.
      for (String f : source.list()) {
        copyRecursively(new File(source, f), new File(target, f));
      }

    } else {
      try (InputStream in = new FileInputStream(source);
              OutputStream out = new FileOutputStream(target)) {
        ByteStreams.copy(in, out);
        logger.debug("File copied from " + source + " to " + target);
      }
    }
  }




  //============================================================================
  //======================================== Methods ============================
  //============================================================================

  private static void generateHtmlSheets(String lang, HashMap<String, ArrayList<ProductHtmlSheet>> sortedProducts) {
    // Handles one module type per entry. The product list is never empty, because a list is
    // created only when a module is about to be added to it.
    sortedProducts.entrySet().stream().forEach(v -> {
      ArrayList<ProductHtmlSheet> prodList = v.getValue();
      // A single product is written under the module-type key, for example `KEY.html`.
      if (prodList.size() == ONE_VALUE) {

        ProductHtmlSheet eachProduct = prodList.get(0);
        eachProduct.setHtmlFileName(v.getKey().concat(".html"));

        // Only these two module types get a back button. Every other single sheet gets it
        // explicitly cleared.
        if (v.getKey().equals("GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER")
                || (v.getKey().equals("GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER_KEY_ADAPTER"))) {
          eachProduct.setBackButton(true);
        } else {
          eachProduct.setBackButton(false);
        }
      } else if (prodList.size() > ZERO_VALUE) {
        // Two or more products under one type get an index page named after the type key.
        new IndexPageGenerator(lang, v.getKey(), prodList).generateIndex();

      }
      // serializeToHTML logs its own write failures.
      prodList.stream().forEach(htmlProduct -> htmlProduct.serializeToHTML("HWSheets_SAPExport\\" + lang + File.separator));

    });

  }


  /**
   * Builds one index page per group handle from the sheets collected for that group. The sheets
   * were already serialized by `generateHtmlSheets`, so changes made here reach only the index
   * pages generated afterwards.
   */
  private static void generateGroupIndexes(String lang, HashMap<String, ArrayList<ProductHtmlSheet>> sortedProducts, Multimap<String, ProductHtmlSheet> groupedProducts) {

    // `asMap` only holds keys that have at least one value, so `storageList.get(0)` below has an
    // element to return.
    Map<String, Collection<ProductHtmlSheet>> groups = groupedProducts.asMap();
    for (Map.Entry<String, Collection<ProductHtmlSheet>> entry : groups.entrySet()) {

      // Copying into a new list lets entries be added without changing the multimap itself.
      ArrayList<ProductHtmlSheet> storageList = Lists.newArrayList(entry.getValue());

      // This group gets two extra entries with fixed codes, names, file names and images, and the
      // first existing sheet is renamed. The extras have no sheet of their own generated here;
      // they only link to the named HTML files.
      if (entry.getKey().equals("GRP_PIT-MODE-FEATURE_MBX_PIT_MODE_READER_MODULE")) {
        //PIT base unit
        ProductHtmlSheet prodHTML = storageList.get(0);
        prodHTML.setModuleName("PITreader base unit");
        //Gatebox up:
        prodHTML = new ProductHtmlSheet();
        prodHTML.setProductCode("G1000020");
        prodHTML.setHtmlFileName("GRP_HARDWARE-MODULE-NAMES_MBX_GATEBOX_UP.html");
        prodHTML.setModuleName("PIT gb RLLE y up ETH");
        prodHTML.setProductType("GRP_HARDWARE-MODULE-NAMES_MBX_GATEBOX_UP");
        prodHTML.setImageName("PIT gb RLLE y up ETH.jpg");
        storageList.add(prodHTML);
        //Gatebox down:
        prodHTML = new ProductHtmlSheet();
        prodHTML.setProductCode("G1000021");
        prodHTML.setHtmlFileName("GRP_HARDWARE-MODULE-NAMES_MBX_GATEBOX_DOWN.html");
        prodHTML.setModuleName("PIT gb RLLE y down ETH");
        prodHTML.setProductType("GRP_HARDWARE-MODULE-NAMES_MBX_GATEBOX_DOWN");
        prodHTML.setImageName("PIT gb RLLE y down ETH.jpg");
        storageList.add(prodHTML);

      }
      // Runs once for every group, including the special group after it has been extended.
      IndexPageGenerator idxPageGen = new IndexPageGenerator(lang, entry.getKey(), storageList);
      idxPageGen.generateIndex();
    }
  }

  /**
   * Copies from the export folder first and from the source folder second, so a source resource
   * overwrites an export file that maps to the same target name.
   */
  private static void prepareOutputFolders(){

    if(!new File(hwSheetsOutputFolder).exists()){
      new File(hwSheetsOutputFolder).mkdirs();
    }
    copyHwSheetResources();
    copySourceResources();
  }


  /**
   * Passes every top-level entry of the export folder to `copyResourceFile`, except xml, txt, csv
   * and svn files. This lets the language subfolders and the images folder through, and they are
   * copied as whole directories.
   */
  private static void copyHwSheetResources() {
    String hwsourcefoder = "HWSheets_SAPExport\\";
    Path path=new File(hwsourcefoder).toPath();

    FileSystem fileSystem= path.getFileSystem();
    // `**` also crosses separators, so the pattern matches any path ending in one of these
    // extensions.
    PathMatcher pathMatcher=fileSystem.getPathMatcher("glob:**.{xml,txt,csv,svn}");
    try (Stream<Path> pathStream= Files.list(path)){
      pathStream.filter( p -> !pathMatcher.matches(p))
              .forEach(file -> HwSheetExporter.copyResourceFile(file));
    } catch (IOException ex) {
      logger.error("Error using path"+path,ex);
    }
  }



  /**
   * Copies resources kept in the source tree into the output folder, skipping txt, java, csv, svn
   * and bat files. A missing folder makes `Files.list` throw, which is only logged.
   */
  private static void copySourceResources() {
    String sourcefoder = SOURCE_FILE_FOLDER;
    Path path=new File(sourcefoder).toPath();

    FileSystem fileSystem= path.getFileSystem();

    PathMatcher pathMatcher=fileSystem.getPathMatcher("glob:**.{txt,java,csv,svn,bat}");
    try (Stream<Path> pathStream= Files.list(path)){
      pathStream.filter( p -> !pathMatcher.matches(p))
              .forEach(file -> HwSheetExporter.copyResourceFile(file));
    } catch (IOException ex) {
      logger.error("Error using path"+path,ex);
    }
  }

  /**
   * Chooses the destination folder and file name from the resource type: images go to `images`,
   * and HTML files go to a folder named after the last underscore segment of their name. Anything
   * else, including directories, is copied under its own name directly into the output folder.
   * `copyRecursively` then copies either a whole tree or a single file.
   */
  private static void copyResourceFile(Path it){
    File destFile=null;
    String destinationDir= hwSheetsOutputFolder;

    PathMatcher imageMatcher = FileSystems.getDefault().getPathMatcher("glob:**.{gif,png,jpg}");

PathMatcher  htmlMatcher = FileSystems.getDefault().getPathMatcher("glob:**.html");

    String filename = it.toFile().getName();


    // Only logs where the resource came from; it doesn't change where it goes.
    if(it.toString().contains(SOURCE_FILE_FOLDER)){
      System.out.println("Non-OFI hw sheet resource: "+it);
    }

    if(imageMatcher.matches(it)){
      destinationDir = destinationDir.concat("images"+File.separator);

    }else if (htmlMatcher.matches(it)) {

      // `lidx` is taken on the full name. Removing the trailing `.html` doesn't shift it, so the
      // segment after the last underscore is still found.
      String productFolder = filename;
      //product family, e.g. MBX_HAND_HELD_DEVICE_RFID.html -> RFID
      int lidx=filename.lastIndexOf(UNDERSCORE);
      productFolder = productFolder.replaceAll(".html", "").substring(lidx+1);

      destinationDir = destinationDir.concat(productFolder+File.separator);

      if(filename.startsWith("virtualFB")){
        System.out.println("virtual fieldbus hw sheet resource: "+it);
        filename = "VIRTUAL_FIELDBUS_MODULE".concat(".html");
        System.out.println("outputFileName="+filename+", for virtual fieldbus hw sheet resource "+it);
      }
      else if(filename.startsWith("SEC")){
        // SEC sheets take the name supplied by the `SecChildModule` singleton instead of one
        // derived from the file.
        filename = SecChildModule.getInstance().getHardwareDataFilename();
      }
      else{
        // Drops everything from the last underscore: `MBX_HAND_HELD_DEVICE_RFID.html` becomes
        // `MBX_HAND_HELD_DEVICE.html` inside the `RFID` folder. A name without an underscore gives
        // index -1, and `substring` throws `StringIndexOutOfBoundsException`, which is not caught
        // here.
        filename=filename.substring(ZERO_VALUE, filename.lastIndexOf(UNDERSCORE))+".html";
        System.out.println("outputFileName="+filename+", for the found Non-OFI sheet resource "+it);
      }
    }

    destFile = new File( destinationDir+filename);
    try {
      // The target folder may not exist yet. A plain file copy into a missing folder fails with
      // `FileNotFoundException`, which is only logged below.
      copyRecursively(it.toFile(), destFile);
    } catch (FileNotFoundException ex) {
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
      logger.warn(ex.getMessage());

    } catch (IOException ex) {
      logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
      logger.warn(ex.getMessage());
    }
  }

  /**
   * Copies each collected image from the CRP mimes folder into the export images folder, whichever
   * catalog folder `main` selected. A missing image is logged and the loop goes on with the next
   * name.
   */
  private static void copyImages(List<String> listImages) {
    String dstFolder = "HWSheets_SAPExport\\images\\";
    File f1 = new File(dstFolder);
    if(!f1.exists()){
      f1.mkdirs();
    }

    for (String img : listImages) {
      String folderDest = "Extras\\sapCatalogLocal\\catalog\\CRP\\mimes\\" + img;

      // The image name is appended unchanged, so it must be a bare file name as `getPictureName`
      // returns it.
      try (FileInputStream fis = new FileInputStream(new File(folderDest))) {
        try (FileOutputStream fos = new FileOutputStream(new File(dstFolder + img))) {
          logger.debug("Copying image: " + folderDest + " to " + dstFolder);
          FileChannel inChannel = fis.getChannel();
          FileChannel fc = fos.getChannel();
          if(fc != null && inChannel != null) {
            // Copies from position 0 for the full source size; an existing target is truncated by
            // the `FileOutputStream` first.
            fc.transferFrom(inChannel, 0, inChannel.size());
          }
          logger.debug("Copied " + img + " successfully!");
        }
      } catch (IOException ex) {

        logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        logger.warn(ex.getMessage());
      }

    }

  }


  /**
   * Write All Issues found related to SAP Catalog in HTML format
   *
   * @param language
   * @param sortedProducts
   */
  private static void writeProductReport(String language, HashMap<String, ArrayList<ProductHtmlSheet>> sortedProducts) {
    // One report is written per language, filled with every product of that catalog before it is
    // closed.
    SapIssuesReport productReport = new SapIssuesReport(language);
    productReport.prepareReport();

    // `HashMap` iteration order is unspecified, so products appear in no fixed order in the
    // report.
    for (ArrayList<ProductHtmlSheet> prodList : sortedProducts.values()) {

      for (ProductHtmlSheet eachProduct : prodList) {
        // Validate the product before reporting its issues
        eachProduct.performPostProcessingValidation();

        productReport.reportProductIssues(eachProduct);
      }
    }

    productReport.closeReport();
  }

  /**
   * Reads every Attribute descendant of the product by child position: key, name, then
   * availability text. An attribute is added to the sheet only when the product's parent category
   * holds a displayable attribute with that key, and then it uses that attribute's sort value. The
   * availability text is stored as the attribute's value.
   */
  private static void addProductAttributes(ProductHtmlSheet htmlProduct, Element product, Map<String, HwCategory> categories) {
    NodeList nodeList = product.getElementsByTagName("Attribute");
    Node tempNode = null;
    String fullAttKey = null;
    String available = null;
    String value = null;
    String name = null;
    // error messages per parent category id

    Map<String, List<String>> attrErrors = new LinkedHashMap<>();
    // Items are read by position, so the whitespace rule noted for category attributes applies
    // here as well.
    int nLength = nodeList.getLength();
    for (int i = 0; i < nLength; i++) {
      String parentid = htmlProduct.getParentCategoryID();

      tempNode = nodeList.item(i);
      fullAttKey = tempNode.getChildNodes().item(ZERO_VALUE).getFirstChild().getNodeValue();

      // An empty name element has no first child. Such attributes are skipped and noted under the
      // product's parent category ID.
      if (tempNode.getChildNodes().item(ONE_VALUE).getFirstChild() != null) {
        name = tempNode.getChildNodes().item(ONE_VALUE).getFirstChild().getNodeValue();
      } else {
        if (attrErrors.containsKey(parentid)) {
          attrErrors.get(parentid).add("Name Attribute is NULL for Attribute Key: " + fullAttKey);
        } else {
          List<String> list = new ArrayList<>();
          list.add("Name Attribute is NULL for Attribute Key: " + fullAttKey);
          attrErrors.put(parentid, list);
        }
        continue;
      }

      // An empty availability element makes `getFirstChild()` null. The resulting
      // `NullPointerException` ends the whole run through the catch in `parseSapCatalogFiles`.
      available = tempNode.getChildNodes().item(TWO_VALUE).getFirstChild().getNodeValue();
      value = null;

      HwAttribute hwAttribute;

      // Every category is checked, so a product whose parent ID is the `MISSING_TAG` marker gets
      // no attributes.
      for (String catId : categories.keySet()) {
        HwCategory hwCategory = categories.get(catId);

        if (htmlProduct.getParentCategoryID().equalsIgnoreCase(hwCategory.getID())) {
          hwAttribute = hwCategory.getAttribute(fullAttKey);
          if ((hwAttribute != null) && (hwAttribute.isDisplayable())) {
            htmlProduct.addAttribute(fullAttKey, name, available, hwAttribute.getSortValue());
          }
        }
      }
    }
  }

  /**
   * Returns null when the product has no Picture element. Otherwise it returns the text two levels
   * below the first Picture element, cut after the last slash: `a/b/pic.jpg` gives `pic.jpg`, and
   * a value without a slash is kept whole because -1 + 1 = 0.
   */
  private static String getPictureName(Element product) {
    String img = null;
    NodeList pictureTag = product.getElementsByTagName("Picture");

    if (pictureTag.getLength() > ZERO_VALUE) {
      img = pictureTag.item(ZERO_VALUE).getFirstChild().getFirstChild().getNodeValue();
      img = img.substring(img.lastIndexOf("/") + ONE_VALUE);
    }

    return img;
  }

  /**
   * Looks at descendants at any depth, not only direct children, and returns the first one's first
   * child value. For an element child, that value is null. A present but empty tag makes `item(0)`
   * null, which throws `NullPointerException`.
   */
  private static String getChildTagText(Element parent, String childTagName) {
    Element value = null;
    value = ((Element) parent.getElementsByTagName(childTagName).item(ZERO_VALUE));

    if (value == null) {
      return MISSING_TAG + childTagName ;
    }

    return value.getChildNodes().item(ZERO_VALUE).getNodeValue();
  }

  /**
   * Returns the segment between the last two underscores of the file name. A name without an
   * underscore makes the first `substring` throw. `mkdir` creates one level only, so the export
   * folder must exist, which `main` ensures.
   */
  private static String setupProductFolder(File f) {
    System.out.println("f.getName(): "+f.getName());
    String l = f.getName(); //"Pilz_CRP_Catalog_DE01_DE.xml"

    l=l.substring(ZERO_VALUE,(l.lastIndexOf(UNDERSCORE)));//Pilz_CRP_Catalog_DE01
    l = l.substring(l.lastIndexOf(UNDERSCORE)+ONE_VALUE);// DE01

    new File("HWSheets_SAPExport\\"+l).mkdir();
    System.out.println("Setting up folder for: "+l );
    return l;
  }

  /**
   * `toPath` must end with a separator, because the file name is appended to it directly. The
   * destination is returned even when the copy failed, since failures are only logged.
   */
  private static File copyFileTo(Path p, String toPath) {
    // p = Original file (from)
    File destFile = new File(toPath+p.toFile().getName());
    long size = 0;
    // An existing destination file is overwritten.
    try (FileInputStream fis = new FileInputStream(p.toFile())) {
      try (FileOutputStream fos = new FileOutputStream(destFile)) {
        logger.info("Copying "+p+" to "+toPath);
        FileChannel inChannel = fis.getChannel();
        FileChannel fc = fos.getChannel();
        if(fc != null && inChannel != null) {
          size = fc.transferFrom(inChannel, 0, inChannel.size());
        }
        logger.info("Transfered "+p+" ( "+size+"bytes), successfully!");

      }
    } catch (IOException ex) {
      logger.warn("Failure copying "+p+" to "+destFile,ex);
    }

    return destFile;
  }

  /**
   * Find all files in corresponding SAP Catalog folder. <p>
   * Copy detected files into localisedFiles folder
   *
   *
   * @param language
   * @param localisedFiles
   * @return
    * @see HwSheetExporter#parseSapCatalogFiles(java.util.List)
   */
  protected static List<Path> findSapCatalogFiles(String language, String localisedFiles) {

    // Requires `sapCatalogFolder` and `catalogFilePrefix` to be set by `main` first. Only the
    // folder's top level is listed.
    Path catalogPath = new File(sapCatalogFolder).toPath();
    List<Path> sapFilePaths =null;

    try (Stream<Path> catalogListing = Files.list(catalogPath)) {

      // Directories whose names start with the prefix are kept too. Copying one fails inside
      // `copyFileTo` and is logged, and `parseSapCatalogFiles` filters them out.
      sapFilePaths = catalogListing.
              filter( x ->
                x.toFile().getName().startsWith(catalogFilePrefix)).
              collect(Collectors.toList());

    } catch (IOException ex) {
      logger.error("Failed to find file in path "+ catalogPath, ex);
      throw new RuntimeException("Failed to find file in path "+ catalogPath, ex);

    }
    // Copies run in parallel. The returned list still holds the original catalog paths, not the
    // copies.
    sapFilePaths.parallelStream().forEach( f -> {
      copyFileTo(f,localisedFiles);
    });
    logger.debug("Finished copying SAP files to "+localisedFiles);
    return sapFilePaths;
  }

  /**
   * Deletes an existing directory together with the directory itself, then recreates it, so the
   * caller always gets an empty folder. The result of the deletion is ignored.
   */
  protected static void prepareDirectory(String path) {

    File dir = new File(path);
    if (!dir.exists()) {
      dir.mkdirs();
    } else {
      System.out.println("Deleting all files from: "+path);
      // If a file can't be deleted, deletion stops early and leftover files stay in place.
      // `mkdirs` then finds the folder still present.
      deleteRecursively(dir);
      new File(path).mkdirs();
    }
  }



  /**
   * Deletes children depth-first and returns false at the first failure, leaving the rest in
   * place. A plain file is deleted directly.
   */
  private static boolean deleteRecursively(File dir) {
    if (dir.isDirectory()) {
      for (String file : dir.list()) {
        boolean success = deleteRecursively(new File(dir, file));
        if (!success) {
          return false;
        }
      }

    }
    // A directory can only be deleted once it is empty, so this succeeds only after all children
    // were removed.
    return dir.delete();
  }
}
