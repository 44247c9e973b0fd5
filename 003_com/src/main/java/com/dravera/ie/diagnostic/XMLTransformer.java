/*
 * Generates a project's diagnostic configuration by running XSLT stylesheets and reading and
 * writing XML through Castor. transformToTool runs one stylesheet over a fixed start file to
 * produce a tool file. transformToPvis runs a chain of steps: it writes a language-mapping file
 * from the mapped locales, merges it with the system mapping and a hardware file, and transforms
 * the merged result using the temp directory as the project path. It then moves changed temp files
 * into the pvis folder and rewrites the version and integrity files. setProjectPath,
 * setProjectName, setMappedLocales, setAppLocale and setApplicationVersion must be called before
 * transformToPvis, because it reads every one of those fields. Paths starting with "pmimicro/"
 * resolve against the working directory, the rest against the project directory.
 */
package com.dravera.ie.diagnostic;

import com.dravera.ie.diagnostic.versioning.DiagnosticFileParser;
import com.dravera.ie.diagnostic.winpro.languageMapping.Language;
import com.dravera.ie.diagnostic.winpro.languageMapping.LanguageMapping;
import com.dravera.ie.pvis.integrity.DiagConfigStamp;
import com.dravera.ie.pvis.integrity.IntegrityInfo;
import com.dravera.ie.pvis.versioning.CRCChecker;
import com.dravera.ie.pvis.versioning.DiagnosticFileInfo;
import com.dravera.ie.pvis.versioning.FileVersionInfo;
import com.dravera.ie.pvis.filepaths.types.FileTypes;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class XMLTransformer {
    /**
     * Built once in the constructor and reused by every transformToTool call.
     */
    private Transformer _toolTransformer;
    /**
     * Created fresh in each transformToPvis call and set back to null after its transform.
     */
    private Transformer _textTransTransformer;
    /**
     * Created fresh in each merge call and set back to null after its transform.
     */
    private Transformer _mergeTransformer;
    private CRCChecker _crc;
    private String _projectName;
    private String _projectDiag;
    private String _projectDir;
    private String _tempDestDirURI;
    /**
     * Output encoding given to every stylesheet transformer; Castor reads and writes use the UTF-8
     * value below.
     */
    private String _encodingISO = "ISO-8859-1";
    private String _encodingUTF = "UTF-8";
    private String _fileVersion;
    private String _appLocale;
    private DiagnosticFileInfo _info;
    /**
     * Rounded creation time in milliseconds, set only by updateConfigFile; it stays 0 until a
     * transformToPvis run gets that far.
     */
    private long _time;
    private static final int BUFF_SIZE = 100000;
    private static final byte[] buffer = new byte[BUFF_SIZE];
    private String _appVersion;
    /**
     * Keys and values are cast to String in createMappingFile, and each entry becomes one Language
     * element; a null map fails there.
     */
    private Map _mappedLocales;
    /**
     * Null until createMappingFile runs; merge and the text transform read its absolute path, so
     * they must run after it.
     */
    private File _mappingFile = null;
    /**
     * Second precision with no milliseconds and no zone offset.
     */
    public static final String ISO_8601_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";


    protected XMLTransformer() throws TransformerConfigurationException {
        new File("pmimicro/diagnostics/util/pvis/TransformerText.xsl");
        // Fails with TransformerConfigurationException if the stylesheet cannot be read or
        // compiled, so a bad stylesheet stops construction.
        _toolTransformer = createTranslator ("pmimicro/diagnostics/util/tool/ToolTransformer.xsl",_encodingISO);
        _crc = new CRCChecker();
    }

    protected void setProjectPath(String projectPath) {
        _projectDir = projectPath;
        // Whitespace becomes %20 because this value goes to the text stylesheet as a URI; for
        // example "C:/My Project" yields "C:/My%20Project/pmimicro/diagnostics/pvis/temp/".
        _tempDestDirURI =  (projectPath + "/pmimicro/diagnostics/pvis/temp/").replaceAll("\\s", "%20");
        _projectDiag = projectPath + File.separator + "pmimicro/diagnostics/pvis/ProjectDiagVersion.xml";
    }

    /**
     * Compiles the stylesheet into Templates, takes one Transformer from it and fixes its output
     * encoding; each call recompiles the stylesheet.
     */
    private Transformer createTranslator (final String xslt, final String encoding)
            throws TransformerConfigurationException {
        Source source = null;
        TransformerFactory factory = null;

        // StreamSource(String) treats its argument as a system ID URI, so spaces are encoded
        // first.
        source = new StreamSource (xslt.replaceAll(" ", "%20"));
        factory = TransformerFactory.newInstance();
        // Treats each href as a plain file path, ignoring base, so relative hrefs resolve against
        // the working directory. Returning null for missing files lets the processor use its
        // default resolution.
        URIResolver resolver = new URIResolver () {
            public Source resolve (String href, String base) {
                File file = new File(href);
                if (file.exists()) {
                    return new StreamSource (file);
                }
                return null;
            }
        };
        factory.setURIResolver (resolver);

        Templates cachedXSLT = factory.newTemplates (source);
        Transformer t = cachedXSLT.newTransformer ();
        t.setOutputProperty (OutputKeys.ENCODING, encoding);
        return t;
    }

    protected void setProjectName(String projectName) {
        _projectName = projectName;
    }

    protected String getProjectName() {
        return _projectName;
    }

    protected void setAppLocale(String language) {
        _appLocale = language;
    }

    protected void setApplicationVersion(String version) {
        _appVersion = version;
    }

    protected String getApplicationVersion() {
        return _appVersion;
    }

    protected void setMappedLocales (Map locales) {
        _mappedLocales = locales;
    }

    protected Map getMappedLocales () {
        return _mappedLocales;
    }

    /**
     * The input is always startTool.xml; sourceDir and the flag (as "true" or "false") reach the
     * stylesheet as pvisPath and systemOnly. The output goes to xmlFile.
     */
    protected void transformToTool(String xmlFile, String sourceDir, boolean getMbsFiles) throws DiagnosticException {
        try {
            Source toolSource = new StreamSource("pmimicro/diagnostics/util/tool/startTool.xml");
            File f = new File(xmlFile);
            _toolTransformer.setParameter("pvisPath", sourceDir);
            _toolTransformer.setParameter("systemOnly", String.valueOf(getMbsFiles));
            // Parameters stay set on the shared transformer, but each call overwrites both before
            // transforming.
            _toolTransformer.transform(toolSource,new StreamResult(f.toURI().toString()));

        } catch (TransformerException e) {
            throw new DiagnosticException(e);
        }
    }

    /**
     * Transforms the exported system_mapping.xml into merge_mapping.xml under the project and
     * returns that file. Any failure is wrapped in DiagnosticException, including a null
     * _mappingFile or tempHW.
     */
    private File merge (File tempMapping, File tempHW) throws DiagnosticException {
        File f = null;
        FileOutputStream fis = null;
        try {
            Source source = new StreamSource(new File("pmimicro/diagnostics/pvis/exported/system_mapping.xml"));
            f = new File(_projectDir, "/pmimicro/diagnostics/tool/merge_mapping.xml" );
            if(!f.exists())
                f.createNewFile();
            // FileOutputStream truncates, so an existing merge file is fully replaced.
            fis = new FileOutputStream(f);
            _mergeTransformer = createTranslator ("pmimicro/diagnostics/util/pvis/MergeTransformer.xsl",_encodingISO);
            //set the parameters for the merge
            _mergeTransformer.setParameter ("mappingFile", _mappingFile.getAbsolutePath());
            _mergeTransformer.setParameter ("userXML", tempMapping.getAbsolutePath());
            _mergeTransformer.setParameter ("applicationLocale", _appLocale);
            // A missing hardware file is passed as an empty string, not an absent parameter.
            String tempHWPath = "";
            if (tempHW.exists()) {
                tempHWPath = tempHW.getAbsolutePath();
            }
            _mergeTransformer.setParameter ("hardwarePath", tempHWPath);
            //do the merge
            _mergeTransformer.transform(source,new StreamResult(fis));
            _mergeTransformer = null;
            fis.flush();
            // The stream is closed again in finally; closeQuietly tolerates that second close.
            fis.close();
        } catch (Exception e) {
            throw new DiagnosticException(e);
        } finally {
            closeQuietly(fis);
        }
        return f;
    }

    protected long getTimeStamp() {
        return _time;
    }

    /**
     * Returns true or throws; it never returns false. The order of steps matters. The mapping file
     * must exist before merge and the text transform read it. The text stylesheet is given the
     * temp directory as projectPath, and updateConfigFile then takes the files it needs from that
     * same directory.
     */
    protected boolean transformToPvis(File tempMapping, File tempHW, String version) throws DiagnosticException {
        boolean success = false;
        try {
           // build the mapping and merged file
            _fileVersion = version;
            createMappingFile();
            File mergedFile = merge(tempMapping, tempHW);

            Source xmlSource = new StreamSource(mergedFile);
            // Only the direct output of the text transform is written here.
            File f = new File(_projectDir, "/pmimicro/diagnostics/tool/startText.xml" );
            StreamResult sr = new StreamResult(f.toURI().toString());
            _textTransTransformer = createTranslator ("pmimicro/diagnostics/util/pvis/TransformerText.xsl",_encodingISO);
            //set the parameters for the TextTransformer
            _textTransTransformer.setParameter ("mappingFile", _mappingFile.getAbsolutePath());
            _textTransTransformer.setParameter ("projectPath", _tempDestDirURI);
            _textTransTransformer.setParameter ("projectId", _projectName);
            _textTransTransformer.setParameter ("fileVersion", _fileVersion);
            //transform merged XML to Text files
            _textTransTransformer.transform(xmlSource,sr);
            _textTransTransformer =null;

            updateConfigFile();

            success = true;
        } catch(Exception e) {
            throw new DiagnosticException(e);
        }
        return success;
    }

    /**
     * Fills a LanguageMapping with the fixed mapping version "1.0", the file version, the project
     * name, the current timestamp and the application version. It adds one Language per map entry,
     * in the map's iteration order, and writes it as UTF-8 with validation off.
     */
    private void createMappingFile() throws DiagnosticException {
        // creating the language mapping file.
        _mappingFile = new File(_projectDir, "/pmimicro/diagnostics/tool/languageMapping.xml" );
        LanguageMapping langMapping = new LanguageMapping ();
        Iterator keys = _mappedLocales.keySet().iterator();

        /*
         * Setting the Language Mapping version in the file.
         */

        langMapping.setLanguageMappingVersion("1.0");
        langMapping.setSysFilesVersion(_fileVersion);
        langMapping.setProjectName(getProjectName());
        langMapping.setTimestamp(getISO8601TimeStamp());
        langMapping.setWinproVersion(_appVersion);


        while (keys.hasNext()) {
            String userLocale = (String)keys.next();
            String pilzLocale = (String)_mappedLocales.get (userLocale);
            Language lang = new Language();
            lang.setUserLanguage(userLocale);
            lang.setPilzLanguage(pilzLocale);
            langMapping.addLanguage(lang);
        }
        // The writer is closed explicitly on success and again in finally, so a failure part way
        // still releases the file.
        Writer writer = null;

        try {
            writer = new OutputStreamWriter(new FileOutputStream(_mappingFile), _encodingUTF);
            Marshaller marshaller = new Marshaller(writer);
            marshaller.setEncoding(_encodingUTF);
            marshaller.setValidation(false);
            marshaller.marshal(langMapping);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            throw new DiagnosticException(e);
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Builds the project's file-version list from the previous project file or the exported
     * default. It syncs pvis files with the temp output, deletes the temp folder and writes
     * ProjectDiagVersion.xml and IntegrityInfo.xml.
     */
    private void updateConfigFile() throws DiagnosticException {
        Writer writer = null;
        try {
            File destDir = new  File(_projectDir, "/pmimicro/diagnostics/pvis/");
            File tempDir = new File(_projectDir, "/pmimicro/diagnostics/pvis/temp/");
            // One instant is used for every date this run stamps, so all changed entries share a
            // modification time.
            long lastModified = System.currentTimeMillis();
            Date lastModifiedDate = new Date(lastModified);

            // ".+.*Sys.*.xml" needs at least one character before "Sys": "DeviceSys.xml" is
            // copied, "Sys.xml" is not. Names ending in Text.xml are skipped here and handled by
            // the next call.
            manFiles("pmimicro/diagnostics/pvis/exported/",destDir.getAbsolutePath(),".+.*Sys.*.xml", false); /*copy all diag system files*/
            copySysTextFiles("pmimicro/diagnostics/pvis/exported/",destDir.getAbsolutePath(),".+.*Sys.*Text.xml", false); /*copy all diag system text files*/
            DiagnosticFileParser parser = new DiagnosticFileParser(destDir.getAbsolutePath(),_projectName);
            parser.createVersionFiles();
            /* check first whether the diagconfig already exists */
            _info = getDiagnosticFileInfo(_projectDiag);
            if (_info ==null) {
                /* get it from exported folder */
                _info = getDiagnosticFileInfo("pmimicro/diagnostics/pvis/exported/ProjectDiagVersion.xml");
                int count = _info.getFileVersionInfoCount();
                for (int i=0; i< count; i++) {
                    FileVersionInfo fvi = _info.getFileVersionInfo(i);
                    fvi.setModifiedDate(lastModifiedDate);
                }
            }
            // Appends five user and four project entries, all with the first entry's version. This
            // needs at least one existing entry and at least that many names in each array.
            createInfo(Constants.XMLFileNames.USER_FILES,5, FileTypes.USER,_info.getFileVersionInfo(0).getVersion());
            createInfo(Constants.XMLFileNames.PROJECT_FILES,4,FileTypes.PROJECT,_info.getFileVersionInfo(0).getVersion());
            int count = _info.getFileVersionInfoCount();
            Vector deletedVersions = new Vector();
            // This loop also covers the entries just appended, so any of them without a temp file
            // is deleted and dropped.
            for (int i=0; i<count; i++) {
                FileVersionInfo fvi = _info.getFileVersionInfo(i);
                String name = fvi.getFileName();
                File tempFile = new File (tempDir,name);
                File pvisFile = new File(destDir, name);
                // get modified data for this file & set it in current object.
                if (tempFile.exists()) {
                    if (pvisFile.exists()) {
                        fvi.setModifiedDate(new Date(pvisFile.lastModified()));
                    }
                    if (!pvisFile.exists()
                            || _crc.areFilesDifferent (tempFile.getAbsolutePath(), pvisFile.getAbsolutePath())) {
                        fvi.setModifiedDate(lastModifiedDate);
                        pvisFile.delete();
                        tempFile.renameTo(pvisFile);
                    }
                } else {
                    // The entry has no temp output this run, so the stale pvis file is removed and
                    // its index is recorded.
                    if(pvisFile.exists())
                        pvisFile.delete();
                    deletedVersions.add(new Integer(i));
                }
            }

            // remove the version entries of the deleted files.
            for (int j=deletedVersions.size()-1;j>=0;j--) {
                _info.removeFileVersionInfo((Integer)deletedVersions.get(j));
            }

            // Runs after all renames, so only files that were not moved are lost.
            CommonUtil.deleteDir(tempDir);
            // write the project diagversion file.
            File fpd = new File(_projectDir, "pmimicro/diagnostics/pvis/ProjectDiagVersion.xml");
            if(!fpd.exists())
                fpd.createNewFile();
            // FileOutputStream truncates, so the version file is rewritten, not appended to.
            writer = new OutputStreamWriter(new FileOutputStream(fpd), _encodingUTF);
            Marshaller marshaller = new Marshaller(writer);
            marshaller.setEncoding(_encodingUTF);
            marshaller.marshal(_info);
            writer.close();
            // write the integrity info file
            IntegrityInfo integ = new IntegrityInfo();
            DiagConfigStamp stamp = new DiagConfigStamp();
            // roundOff changes the Date passed to it, so lastModifiedDate itself is rounded from
            // here on, and the download date below gets the rounded value.
            Date mod = roundOff(lastModifiedDate);
            _time = mod.getTime();
            stamp.setDiagCreationDate(mod);
            stamp.setProjectName(_projectName);
            integ.setDiagConfigStamp(stamp);
            integ.setDiagConfigDownloadDate(lastModifiedDate);
            integ.setPROJECT_ID(_projectName);
            integ.setFILE_STRUCT_VERSION(_fileVersion);
            // Write file.
            File fi = new File(_projectDir, "/pmimicro/diagnostics/pvis/IntegrityInfo.xml");
            if(!fi.exists())
                fi.createNewFile();
            writer = new OutputStreamWriter(new FileOutputStream(fi), _encodingUTF);
            marshaller = new Marshaller(writer);
            // Leaves xsi:type attributes out of the integrity file.
            marshaller.setSuppressXSIType(true);
            marshaller.setEncoding(_encodingUTF);
            marshaller.marshal(integ);
            writer.close();
        } catch (Exception e) {
            throw new DiagnosticException(e);
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Returns null when the file does not exist, which callers use as the "not yet created"
     * signal. A file that exists but cannot be parsed throws instead.
     */
    private DiagnosticFileInfo getDiagnosticFileInfo(String fileName) throws DiagnosticException {
        DiagnosticFileInfo info = null;
        File file = new File (fileName);
        FileInputStream fr = null;
        try {
            if (file.exists()) {
                fr = new FileInputStream(file);
                InputStreamReader  isr = new InputStreamReader(fr, _encodingUTF);
                info = (DiagnosticFileInfo) Unmarshaller.unmarshal(DiagnosticFileInfo.class, isr);
                fr.close ();
            }
        } catch(Exception e) {
            throw new DiagnosticException(e);
        } finally {
            closeQuietly(fr);
        }
        return info;
    }

    /**
     * Lists src with the regex applied to whole file names, or all entries when regex is null. In
     * delete mode it removes every match from src; otherwise it copies matches not ending in
     * Text.xml to dest. A src that is not a readable directory makes listFiles return null, so
     * nothing happens.
     */
    protected void manFiles(String src, String dest, final String regex, boolean delete) throws DiagnosticException {
        final String fileFilter = regex;
        File dir = new File (src);
        FilenameFilter filter = null;
        try {
            if (fileFilter != null) {
                filter =
                        new FilenameFilter () {
                            public boolean accept (File dir, String name) {
                                return name.matches(fileFilter);
                            }
                        };
            }
            File[] children = dir.listFiles(filter);
            if (children != null) {

                int i = 0;
                int len = children.length;
                if (delete) {
                    for (i=0; i<len; i++) {
                        File deleteFile = new File(src, children[i].getName());
                        deleteFile.delete();
                    }
                } else {
                    for (i=0; i<len; i++) {
                        String name = children[i].getName();
                        if (!name.endsWith("Text.xml")) {
                            File outputFile = new File (dest, name);
                            CommonUtil.copy(children[i], outputFile);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new DiagnosticException(e);
        }
    }

    /**
     * Same listing and delete mode as manFiles, but the copy mode keeps only names ending in
     * Text.xml, so the two calls in updateConfigFile split one folder between them.
     */
    protected void copySysTextFiles(String src, String dest, final String regex, boolean delete) throws DiagnosticException {
        final String fileFilter = regex;
        File dir = new File (src);
        FilenameFilter filter = null;
        try {
            if (fileFilter != null) {
                filter =
                        new FilenameFilter () {
                            public boolean accept (File dir, String name) {
                                return name.matches(fileFilter);
                            }
                        };
            }
            File[] children = dir.listFiles(filter);
            if (children != null) {

                int i = 0;
                int len = children.length;
                if (delete) {
                    for (i=0; i<len; i++) {
                        File deleteFile = new File(src, children[i].getName());
                        deleteFile.delete();
                    }
                } else {
                    for (i=0; i<len; i++) {
                        String name = children[i].getName();
                        if (name.endsWith("Text.xml")) {
                            File outputFile = new File (dest, name);
                            CommonUtil.copy(children[i], outputFile);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new DiagnosticException(e);
        }
    }

    /**
     * Adds the first size names from files with the given type and version to _info. An array
     * shorter than size throws ArrayIndexOutOfBoundsException.
     */
    private void createInfo (String[] files, int size, FileTypes type, String version) {
        for (int i=0; i<size; i++) {
            FileVersionInfo fvi = new FileVersionInfo ();
            fvi.setFileName(files[i]);
            fvi.setVersion(version);
            fvi.setFileType(type);
            _info.addFileVersionInfo(fvi);
        }
    }

    /**
     * Accepts null and swallows IOException, so a second close in a finally block cannot hide the
     * exception that got there first.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /**
     * Formats the current time in the JVM's default zone. It builds a new formatter on each call,
     * so no SimpleDateFormat instance is shared between threads.
     */
    public static final String getISO8601TimeStamp() {
        Date now = new Date();
        SimpleDateFormat simpleDate = new SimpleDateFormat(ISO_8601_DATETIME_FORMAT);
        return simpleDate.format(now);
    }

    /**
     * Rounds to the nearest second and returns the same, modified Date. For example, 12.6 s has
     * nanos 600000000, above 500000000, so it becomes 13.0 s. Exactly 12.5 s is not above the
     * limit and drops to 12.0 s.
     */
    private Date roundOff(Date d) {
        Timestamp t = new Timestamp(d.getTime());
        int nano = t.getNanos();
        if (nano > 500000000){
            // At 59 seconds this sets 60, which Date's lenient fields carry into the next minute.
            t.setSeconds(t.getSeconds() + 1);
        }
        t.setNanos(0);
        d.setTime(t.getTime());
        return d;
    }
}
