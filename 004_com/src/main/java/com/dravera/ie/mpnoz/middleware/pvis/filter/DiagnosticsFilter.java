/*
 * Turns a diagnostics source folder into a target folder for a set of mapped languages, after
 * checking the inputs. filterPvis hands out one shared instance. Each call resets the shared error
 * list and runs checkPreCondition, which gathers numeric error codes; if any were gathered, it
 * throws them joined by spaces before any file is generated. Otherwise it writes a language list
 * file, runs an XSL stylesheet over the "Text.xml" entries named by two version index files
 * (SystemDiagVersion.xml and ProjectDiagVersion.xml), copies the other listed files, and then
 * copies a fixed set of config files. A temporary language mapping file in the target folder is
 * parsed for each transformed file and passed to the stylesheet as a node-set parameter.
 */
package com.dravera.ie.mpnoz.middleware.pvis.filter;

import com.dravera.ie.diagnostics.filter.pvis.exception.DiagnosticsFilterException;

import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.middleware.pvis.FileVersionInfo;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PNOZUnmarshaller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import net.sf.saxon.xpath.XPathFactoryImpl;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DiagnosticsFilter implements IDiagnosticsFilter {

    private static final Logger logger = LoggerFactory.getLogger(DiagnosticsFilter.class);

    /**
     * The only instance; the private constructor stops any other from being created, so every
     * caller of getInstance shares this object and its _errors field.
     */
    private static final DiagnosticsFilter _transformer = new DiagnosticsFilter();
    /**
     * Replaced at the start of each filterPvis call and read by getErrorMessages. Because the
     * instance is shared, all callers use the same field.
     */
    private List<String> _errors = null;

    private DiagnosticsFilter() {
    }

    public static IDiagnosticsFilter getInstance() {
        return _transformer;
    }

    @Override
    public boolean filterPvis(Map<String, String> mappedLanguages, String sourceDir, String targetDir)
            throws DiagnosticsFilterException {
        // A fresh list per call keeps codes from an earlier call out of this call's result.
        _errors = new ArrayList<>();
        // checking precondition
        checkPreCondition(mappedLanguages, sourceDir, targetDir, _errors);

        // Null or empty arguments have already thrown IllegalArgumentException inside
        // checkPreCondition; only the collected codes reach this check.
        if (!_errors.isEmpty()) {
            // create and throw an exception, and continue only if precondition is passed
            String errorMessage = getErrorMessages(_errors);

            throw new DiagnosticsFilterException(errorMessage);
        }

        // Steps run in this order: language file, system texts, user texts, then config copies.
        // Each step throws DiagnosticsFilterException on failure, so the steps after a failing one
        // are skipped.
        createDiagnosticLanguage(mappedLanguages, targetDir);
        updateSystemTextFiles(sourceDir, targetDir, mappedLanguages);
        updateUserTextFiles(sourceDir, targetDir, mappedLanguages);
        for (String transferFile : DiagnosticsFilterConstants.MISC_CONFIG_FILES) {
            CommonUtil.copyFile(new File(sourceDir, transferFile), new File(targetDir, transferFile));
        }

        // The steps above never add to _errors, so when this line is reached the list is still
        // empty and the result is true.
        return _errors.isEmpty();
    }

    private void checkPreCondition(Map<String, String> mappedLanguages, String sourcePath, String destPath,
                                   List<String> errorList) {
        if (mappedLanguages == null || mappedLanguages.size() == 0) {
            throw new IllegalArgumentException("languages param is null or empty");
        }

        if (sourcePath == null || sourcePath.length() == 0) {
            throw new IllegalArgumentException("sourceDir param is null or empty string");
        }

        if (destPath == null || destPath.length() == 0) {
            throw new IllegalArgumentException("dest param is null or empty string");
        }

        try {
            File destDir = new File(destPath);
            // An existing directory passes; otherwise mkdirs tries to create it. A failure is only
            // recorded as code "9", so the remaining checks still run and all their codes are
            // reported together. This includes the case where destPath names an existing regular
            // file.
            if (destDir.isDirectory() || destDir.mkdirs()) {
            } else {
                throw new DiagnosticsFilterException("9");
            }
        } catch (DiagnosticsFilterException e) {
            errorList.add(e.getMessage());
        }

        File sourceDir = new File(sourcePath);
        try {
            // Code "1" is recorded when the path is not a directory; any other exception from the
            // check, such as a SecurityException, is recorded as "2".
            if (!sourceDir.isDirectory()) {
                throw new DiagnosticsFilterException("1");
            }
        } catch (Exception e) {
            if (e instanceof DiagnosticsFilterException) {
                errorList.add(e.getMessage());
            } else {
                errorList.add("2");
            }
        }

        try {
            // A missing or unreadable index file gives a code. An index that yields no names makes
            // validateSourceFiles throw IllegalArgumentException, which is not caught here and
            // ends filterPvis.
            List<String> fileList = getUserDiagFileList(sourcePath);
            validateSourceFiles(sourcePath, fileList);
        } catch (DiagnosticsFilterException e) {
            errorList.add(e.getMessage());
        }

        try {
            validateMiscConfigFiles(sourcePath);
        } catch (DiagnosticsFilterException e) {
            errorList.add(e.getMessage());
        }

        try {
            // The checks are independent, so codes collect in this order: destination, source
            // folder, user files, config files, system files. For example, a missing config file
            // and a missing system file give "3" twice.
            List<String> fileList = getSystemDiagFileList(sourcePath);
            validateSourceFiles(sourcePath, fileList);
        } catch (DiagnosticsFilterException e) {
            errorList.add(e.getMessage());
        }
    }

    /**
     * Requires every listed config file to exist; the first missing one is logged and ends the
     * check with "3". filterPvis later copies this same list.
     */
    private void validateMiscConfigFiles(String sourceDir) throws DiagnosticsFilterException {
        for (String filename : DiagnosticsFilterConstants.MISC_CONFIG_FILES) {
            File configFile = new File(sourceDir, filename);
            if (!configFile.exists()) {
                logger.error("Missing Config File:" + configFile.toString());
                throw new DiagnosticsFilterException("3");
            }
        }
    }

    private void createDiagnosticLanguage(Map<String, String> mappedLanguages, String targetPath)
            throws DiagnosticsFilterException {
        if (mappedLanguages == null || mappedLanguages.size() == 0) {
            throw new IllegalArgumentException("mappedLanguages param is null or empty");
        }

        if (targetPath == null || targetPath.length() == 0) {
            throw new IllegalArgumentException("targetPath param is null or empty");
        }

        // Overwrites any existing DiagnosticLanguages.xml. The writer uses ISO-8859-1 to match the
        // declaration it writes.
        File diagLangFile = new File(targetPath + File.separator, "DiagnosticLanguages.xml");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(diagLangFile), StandardCharsets.ISO_8859_1)) {
            Iterator<String> it = mappedLanguages.keySet().iterator();
            String pilzLanguage = "";
            writer.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
            writer.write("<PVISLanguageInfo>" + "\n");

            while (it.hasNext()) {
                // Map keys, not values, are written. Each key is lowercased and its display name
                // comes from the JVM default locale; for example, key "DE" gives RefName "de" and,
                // under an English default locale, Text "German".
                pilzLanguage = it.next().toLowerCase();

                writer.write("<PVISLanguage>" + "\n");
                writer.write(
                        "<" + "RefName" + ">" + pilzLanguage + "<" + "/" + "RefName" + ">" + "\n");
                Locale locale = new Locale(pilzLanguage, "", "");
                writer.write(
                        "<" + "Text" + ">" + locale.getDisplayLanguage() + "<" + "/" + "Text" + ">" + "\n");
                writer.write("</PVISLanguage>" + "\n");
            }

            // Receives whichever key the loop visited last, so the selection depends on the map's
            // iteration order; a map with the single key "EN" selects "en".
            writer.write("<" + "SelectedLanguageReference"
                    + ">" + pilzLanguage + "<" + "/" + "SelectedLanguageReference"
                    + ">" + "\n");
            writer.write("</PVISLanguageInfo>");
            writer.flush();
        } catch (IOException e) {
            throw new DiagnosticsFilterException("7");
        }

    }

    /**
     * Update System Text files
     */
    private void updateSystemTextFiles(String sourcePath, String targetPath, Map<String, String> mappedLanguages)
            throws DiagnosticsFilterException {
        // The stylesheet is a classpath resource next to this class. If it is not found, the null
        // URL makes createTranslator throw IllegalArgumentException.
        Transformer translator = createTranslator(
                getClass().getResource("sysTextTransformer.xsl"));
        // The index is read again here after checkPreCondition read it, so the list reflects the
        // file's contents at this point.
        List<String> diagnosticFileList = getSystemDiagFileList(sourcePath);
        updateTextFiles(sourcePath, targetPath, mappedLanguages, translator, diagnosticFileList);
    }

    private List<String> getSystemDiagFileList(String sourcePath) throws DiagnosticsFilterException {
        if (sourcePath == null || sourcePath.length() == 0) {
            throw new IllegalArgumentException("sourceDir param is null");
        }

        File pviscomponent = new File(sourcePath + File.separator, "SystemDiagVersion.xml");
        return getDiagFileList(pviscomponent);
    }

    /**
     * Update User Text files
     */
    private void updateUserTextFiles(String sourcePath, String targetPath, Map<String, String> mappedLanguages)
            throws DiagnosticsFilterException {
        Transformer translator = createTranslator(
                getClass().getResource("userTextTransformer.xsl"));
        List<String> diagnosticFileList = getUserDiagFileList(sourcePath);
        updateTextFiles(sourcePath, targetPath, mappedLanguages, translator, diagnosticFileList);
    }

    private List<String> getUserDiagFileList(String sourcePath) throws DiagnosticsFilterException {
        if (sourcePath == null || sourcePath.length() == 0) {
            throw new IllegalArgumentException("sourceDir param is null");
        }

        File pviscomponent = new File(sourcePath + File.separator, "ProjectDiagVersion.xml");
        return getDiagFileList(pviscomponent);
    }

    /**
     * Update Text files
     */
    private void updateTextFiles(String sourcePath, String targetPath, Map<String, String> mappedLanguages,
                                 Transformer translator, List<String> diagnosticFileList) throws DiagnosticsFilterException {
        if (sourcePath == null || sourcePath.isEmpty()) {
            throw new IllegalArgumentException("sourcePath param is null or empty");
        }

        // The listing is used to match listed names without regard to case, so an index entry
        // "ErrText.xml" matches "errtext.xml" on disk, and the output keeps the on-disk name.
        File[] allFiles = new File(sourcePath).listFiles();

        if (allFiles != null) {
            // Written once per call and reused for every file transformed in the loop below.
            File mappingFile = createMappingFile(mappedLanguages, targetPath);
            for (String filename : diagnosticFileList) {
                // The suffix test is case-sensitive: "ErrText.xml" is transformed, while
                // "ErrTEXT.xml" takes the copy branch.
                if (filename.endsWith("Text.xml")) {
                    boolean found = false;
                    for (File currentFile : allFiles) {
                        // The inner loop does not break, so every on-disk name that matches
                        // without regard to case is transformed.
                        if (filename.equalsIgnoreCase(currentFile.getName())) {
                            found = true;
                            transformFile(targetPath, mappingFile, translator, currentFile);
                        }
                    }
                    if (!found) {
                        throw new DiagnosticsFilterException("3");
                    }
                } else {
                    File sourceFile = new File(sourcePath, filename);
                    File destFile = new File(targetPath, filename);
                    // An existing destination is rewritten only when CRCCompare reports a
                    // difference, which leaves unchanged files untouched.
                    if(destFile.exists()) {
                        if (CRCCompare.areFilesDifferent(sourceFile, destFile)) {
                            CommonUtil.copyFile(sourceFile, destFile);
                        }
                    } else  {
                        CommonUtil.copyFile(sourceFile, destFile);
                    }
                }
            }

            // Removes temp.xml after every listed file has been handled.
            mappingFile.delete();

        } else {
            // listFiles returns null when the path is not a directory or cannot be read.
            throw new DiagnosticsFilterException("1");
        }

    }

    private void transformFile(String targetPath, File mappingFile, Transformer translator, File currentFile)
            throws DiagnosticsFilterException {
        try {
            // Parse the language mapping and hand its entries to the stylesheet
            Document mf = PilzDocumentBuilderFactory.secureDocumentBuilder()
                    .parse(mappingFile);
            // Saxon's XPath selects every language element of the mapping; the stylesheet receives
            // that NodeList as its "mappingFile" parameter. The mapping is parsed again for each
            // transformed file.
            NodeList nodeList = (NodeList) new XPathFactoryImpl().newXPath().compile("//language")
                    .evaluate(mf, XPathConstants.NODESET);
            translator.setParameter("mappingFile", nodeList);
            String newFileName = currentFile.getName();
            File mappedFile = new File(targetPath, newFileName);
            // Writes to a file with the same name in the target folder, given as a URI string; any
            // parse, XPath or transform failure becomes code "10".
            translator.transform(new StreamSource(currentFile), new StreamResult(mappedFile.toURI().toString()));
        } catch (TransformerException | ParserConfigurationException | SAXException | IOException
                | XPathExpressionException e) {
            throw new DiagnosticsFilterException("10");
        }
    }

    private File createMappingFile(Map<String, String> mappedLanguages, String destinationDirectory) throws DiagnosticsFilterException {
        // filterPvis never reaches this with an empty map, because its precondition rejects one.
        if (mappedLanguages.isEmpty()) {
            return null;
        }

        // Fixed name in the destination folder. FileWriter uses the platform default charset, and
        // no XML declaration is written.
        File file = new File(destinationDirectory, "temp.xml");

        try (FileWriter writer = new FileWriter(file)) {
            Iterator<String> it = mappedLanguages.keySet().iterator();
            writer.write("<language-mapping>" + "\n");

            while (it.hasNext()) {
                String key = it.next();

                writer.write("<language>" + "\n");
                // Each key becomes user-language and its value becomes pilz-language, both
                // lowercased; the entry "EN" to "De" yields en and de.
                writer.write("<" + "user-language" + ">" + key.toLowerCase() + "<" + "/"
                        + "user-language" + ">" + "\n");
                writer.write("<" + "pilz-language" + ">"
                        + mappedLanguages.get(key).toLowerCase() + "<" + "/" + "pilz-language"
                        + ">" + "\n");
                writer.write("</language>" + "\n");
            }

            writer.write("</language-mapping>" + "\n");
            writer.flush();
        } catch (IOException e) {
            throw new DiagnosticsFilterException("7");
        }
        return file;
    }

    private Transformer createTranslator(URL xsltFileURL) throws DiagnosticsFilterException {
        if (xsltFileURL == null) {
            throw new IllegalArgumentException("xslt param is null");
        }

        Transformer translator = null;
        TransformerFactory factory = null;
        Templates templates = null;
        Source xsltSource = null;
        // The stream stays open only while the stylesheet is compiled into Templates; the
        // Transformer made from it no longer needs the stream. An I/O failure gives "7" and a
        // stylesheet compile failure gives "11".
        try (InputStream xsltStream = xsltFileURL.openStream()) {
            xsltSource = new StreamSource(xsltStream);
            factory = PilzDocumentBuilderFactory.secureTransformerFactory();
            templates = factory.newTemplates(xsltSource);
            // create transformer
            translator = templates.newTransformer();
        } catch (IOException ex) {
            throw new DiagnosticsFilterException("7");
        } catch (TransformerConfigurationException ex) {
            throw new DiagnosticsFilterException("11");
        }

        // Output is UTF-8 and indented whatever the input file's encoding.
        translator.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        translator.setOutputProperty(OutputKeys.INDENT, "yes");
        return translator;
    }

    private List<String> getDiagFileList(File pviscomponent) throws DiagnosticsFilterException {
        List<String> diagnosticsFileList = null;

        // The reader uses the platform default charset. A missing index file raises
        // FileNotFoundException, which becomes "7".
        try (FileInputStream fis = new FileInputStream(pviscomponent);
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader bReader = new BufferedReader(isr)) {
            diagnosticsFileList = new ArrayList<>();
            FileVersionInfo[] contents = PNOZUnmarshaller.unmarshalPVISFilesVersion(bReader).getFileVersionInfo();
            for (FileVersionInfo content : contents) {
                String filename = content.getFileName();
                // Null or blank names are skipped, so they never reach validation, transformation
                // or copying.
                if (filename != null && !filename.trim().isEmpty()) {
                    diagnosticsFileList.add(filename);
                }
            }
        } catch (IOException e) {
            throw new DiagnosticsFilterException("7");
        } catch (MarshalException | ResolverException e) {
            throw new DiagnosticsFilterException("11");
        } catch (ValidationException e) {
            // a validation error is only logged; the list read so far is returned
            logger.warn("Validation error processing ", e);
        }
        return diagnosticsFileList;
    }

    private void validateSourceFiles(String soureDir, List<String> fileList) throws DiagnosticsFilterException {
        if (soureDir == null || soureDir.length() == 0) {
            throw new IllegalArgumentException("soureDir param is null");
        }

        // An empty list is treated as a bad argument rather than a code.
        if (fileList == null || fileList.size() == 0) {
            throw new IllegalArgumentException("fileList param is null");
        }

        File[] allFiles = new File(soureDir).listFiles();
        // A missing, unreadable or empty folder gives "4".
        if (allFiles == null || allFiles.length == 0) {
            throw new DiagnosticsFilterException("4");
        }

        validateSourceFilesFoundInFolderContents(fileList, allFiles);
    }

    private void validateSourceFilesFoundInFolderContents(List<String> fileList, File[] allFiles) throws DiagnosticsFilterException {
        // Exception is thrown when file inside pviscomponent are not found in the folder content
        for (String filename : fileList) {
            boolean found = false;
            for (File currentFile : allFiles) {
                // The match ignores case and the loop keeps scanning after a hit. The first listed
                // name with no match ends validation with "3", so later names are not checked.
                if (currentFile.getName().equalsIgnoreCase(filename)) {
                    found = true;
                }
            }
            if (!found) {
                throw new DiagnosticsFilterException("3");
            }
        }
    }

    /**
     * Joins the codes held in _errors in insertion order, separated by single spaces. A code that
     * does not parse as an integer is left out after its stack trace is printed; for example,
     * ["9", "1", "3"] gives "9 1 3".
     */
    public String getErrorMessages(List<String> errorList) {
        Iterator<String> itr = _errors.iterator();
        StringBuffer errorMsgs = new StringBuffer();
        String errorCode;
        while (itr.hasNext()) {
            errorCode = itr.next();
            try {
                Integer.parseInt(errorCode);
                errorMsgs.append(errorCode).append(" ");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // trim drops the trailing space added after the last code.
        return errorMsgs.toString().trim();
    }
}
