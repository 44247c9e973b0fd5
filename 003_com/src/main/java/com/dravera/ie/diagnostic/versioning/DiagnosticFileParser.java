/*
 * Collects version details from diagnostic XML files and writes two summary files,
 * ProjectDiagVersion.xml and SystemDiagVersion.xml, into the diagnostic directory.
 * createVersionFiles parses every XML file in the exported directory, then the extra files named
 * by SysErrorConfig.xml, and then saves. Each file is parsed with the one shared SAXParser, and
 * the version is read from its shared content handler after each parse. Each file's record goes
 * into the system or the project collection by a substring match on its name. Building the extra
 * file list also rewrites SysErrorConfig.xml with the current project name.
 */
package com.dravera.ie.diagnostic.versioning;

import com.dravera.ie.pvis.versioning.DiagnosticFileInfo;
import com.dravera.ie.pvis.versioning.FileVersionInfo;
import com.dravera.ie.pvis.filepaths.types.FileTypes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Date;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.SAXException;

/**
 * @class DiagnosticFileParser
 * @description parses a specified directory for diagnostic files
 *              of various types: Project, System, and
 *              MachineBuilder (Mbs) supplied. It creates xml version files
 *              of each type so that the information can be extracted
 *              easily later without much computation.
 */
public class DiagnosticFileParser
{
    private String _diagDirLocation;
    private String _projectName;
    private DiagnosticContentHandler _handler;
    private SAXParser _parser;
    private DiagnosticFileInfo _projDiag = new DiagnosticFileInfo();
    private DiagnosticFileInfo _sysDiag = new DiagnosticFileInfo();
    /**
     * Every parsed file is opened from this directory, resolved against the working directory.
     * That includes the extra files from getThirdPartyFileList, whose names are relative. The path
     * ends with a slash, so parseDiagFile can append a bare file name directly.
     */
    private String DIAG_DIR = System.getProperty("user.dir") + File.separator + "pmimicro/diagnostics/pvis/exported/";

    /**
     * The handler and parser built here are reused for every file. parseDiagFile depends on the
     * handler holding the result of the most recent parse.
     */
    public DiagnosticFileParser(String diagDirLocation, String projectName)
    {
        this._diagDirLocation = diagDirLocation;
        this._projectName = projectName;
        this._handler = new DiagnosticContentHandler();
        this._parser = new SAXParser();
        try
        {
            // Do not resolve external entities in the parsed files.
            this._parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            this._parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
        }
        // If the feature calls above throw, that is ignored and the parser is still wired to the
        // handler.
        this._parser.setContentHandler(this._handler);
    }

    /**
     * @method createVersionFiles
     * @description creates the version files that yield information
     *              about the 3 different types of diagnostic files
     *              for the detected project files.
     */
    public void createVersionFiles()
    {
        // If DIAG_DIR does not exist or cannot be listed, list returns null and no exported files
        // are parsed.
        File diagDir = new File(this.DIAG_DIR);
        String[] files = diagDir.list(new XMLFileFilter());
        for (int i = 0; files != null && i < files.length; i++)
        {
            this.parseDiagFile(files[i]);
        }

        // Check for third party includes and parse those that exist.
        String thirdPartyFiles[] = this.getThirdPartyFileList();
        if (thirdPartyFiles != null)
        {
            for (int i = 0; i < thirdPartyFiles.length; i++)
            {
                this.parseDiagFile(thirdPartyFiles[i]);
            }
        }

        // Saving runs even when nothing was parsed; empty collections are then written.
        this.saveFiles();
    }

    /**
     * @method parseDiagFile
     * @description parses a diagnostic file and records its version
     *              information under the matching file type.
     * @param filename
     */
    private void parseDiagFile(String filename)
    {
        // A failed parse is swallowed and no record is created for that file.
        try
        {
            // The handler's version is read right after this parse succeeds. When the parse
            // throws, the method returns before the handler is read, so no stale version is
            // recorded.
            this._parser.parse(this.DIAG_DIR + filename);
        }
        catch (Exception e)
        {
            return;
        }

        FileVersionInfo info;
        // Checks run in order, so a name containing both "Sys" and "Mbs" is filed as a system
        // file. Matching is case-sensitive.
        if (filename.indexOf("Sys") != -1)
        {
            // System file.
            info = new FileVersionInfo();
            info.setFileName(filename);
            info.setVersion(this._handler.getVersionInfo());
            info.setFileType(FileTypes.SYSTEM);

            // Text files take their modification date from the diagnostic directory rather than
            // the exported one. For example, "0001SysErrorText.xml" contains both "Sys" and
            // "Text", so its date comes from _diagDirLocation even though it was parsed from
            // DIAG_DIR. If that file is absent there, lastModified gives 0.
            if (filename.indexOf("Text") != -1)
            {
                info.setModifiedDate(new Date(new File(this._diagDirLocation, filename).lastModified()));
            }
            else
            {
                info.setModifiedDate(new Date(new File(this.DIAG_DIR, filename).lastModified()));
            }
            this._sysDiag.addFileVersionInfo(info);
        }
        else if (filename.indexOf("Mbs") != -1)
        {
            // Machine builder file(s).
            info = new FileVersionInfo();
            info.setFileName(filename);
            info.setVersion(this._handler.getVersionInfo());
            info.setFileType(FileTypes.MBS);
            // Machine builder records share the project collection and differ only by their file
            // type.
            this._projDiag.addFileVersionInfo(info);
        }
        else
        {
            // All other files are considered to be project files.
            info = new FileVersionInfo();
            info.setFileName(filename);
            info.setVersion(this._handler.getVersionInfo());
            info.setFileType(FileTypes.PROJECT);
            this._projDiag.addFileVersionInfo(info);
        }
    }

    private void saveFiles()
    {
        // Both output files sit in _diagDirLocation, not in DIAG_DIR, where the inputs are read.
        File projVerFile = new File(this._diagDirLocation + File.separator + "ProjectDiagVersion.xml");
        File sysVerFile = new File(this._diagDirLocation + File.separator + "SystemDiagVersion.xml");
        // Old outputs are removed first, so a failed write leaves no stale summary behind.
        if (projVerFile.exists())
        {
            projVerFile.delete();
        }
        if (sysVerFile.exists())
        {
            sysVerFile.delete();
        }
        FileWriter pvf_writer = null;
        FileWriter svf_writer = null;

        try
        {
            pvf_writer = new FileWriter(projVerFile);
            this._projDiag.marshal(pvf_writer);
            // The system writer is opened only after the project data marshals without error. If
            // that step throws, SystemDiagVersion.xml stays absent after the delete above.
            svf_writer = new FileWriter(sysVerFile);
            this._sysDiag.marshal(svf_writer);

        }
        catch (MarshalException e1)
        {
        }
        catch (ValidationException e1)
        {
        }
        catch (IOException e1)
        {
        }
        finally
        {
            // Both writers are closed inside one try block, so an exception from the first close
            // skips the second.
            try
            {
                if (pvf_writer != null)
                {
                    pvf_writer.flush();
                    pvf_writer.close();
                    pvf_writer = null;
                }
                if (svf_writer != null)
                {
                    svf_writer.flush();
                    svf_writer.close();
                    svf_writer = null;
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    private String[] getThirdPartyFileList()
    {
        java.util.HashSet set = new java.util.HashSet();
        File sysErrorFile = new File(this._diagDirLocation + File.separator + "SysErrorConfig.xml");
        com.dravera.ie.diagnostic.versioning.syserrorconfig.SYS_ERROR_CONFIGURATION sysErr = null;
        // Without SysErrorConfig.xml there are no extra files, and the method returns null.
        if (sysErrorFile.exists())
        {
            FileReader reader = null;
            FileWriter writer = null;
            try
            {
                // Make sure the correct PROJECT_ID is set.
                reader = new FileReader(sysErrorFile);
                sysErr = (com.dravera.ie.diagnostic.versioning.syserrorconfig.SYS_ERROR_CONFIGURATION) com.dravera.ie.diagnostic.versioning.syserrorconfig.SYS_ERROR_CONFIGURATION.unmarshal(reader);
                reader.close();
                reader = null;
                // The file is rewritten in place so that its PROJECT_ID matches the project this
                // parser was built for.
                sysErr.setPROJECT_ID(this._projectName);
                // The config is marshalled into memory before the file is opened, so an exception
                // while marshalling leaves SysErrorConfig.xml untouched.
                StringWriter buffer = new StringWriter();
                Marshaller marshaller = new Marshaller(buffer);
                marshaller.setEncoding("UTF-8");
                marshaller.setSuppressXSIType(true);
                marshaller.marshal(sysErr);
                writer = new FileWriter(sysErrorFile);
                writer.write(buffer.toString());
                writer.flush();
            }
            catch (MarshalException e)
            {
            }
            catch (FileNotFoundException e)
            {
            }
            catch (IOException e)
            {
            }
            catch (ValidationException e)
            {
            }
            finally
            {
                try
                {
                    if (reader != null)
                    {
                        reader.close();
                    }
                }
                catch (IOException e)
                {
                }
                try
                {
                    if (writer != null)
                    {
                        writer.close();
                    }
                }
                catch (IOException e)
                {
                }
            }
            // sysErr stays null only if reading or unmarshalling failed. If only the rewrite
            // failed, the list is still built from the data already read.
            if (sysErr == null)
            {
                return null;
            }
            com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER[] manus = sysErr.getMANUFACTURER();
            for (int i = 0; i < manus.length; i++)
            {
                com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE[] devs =
                        manus[i].getDEVICE_CODE();
                for (int j = 0; j < devs.length; j++)
                {
                    String[] errs = devs[j].getSYS_ERROR_ASSIGN_FILE();
                    // The set drops names that appear under more than one device or manufacturer,
                    // so each file is parsed once.
                    for (int k = 0; k < errs.length; k++)
                    {
                        if (!set.contains(errs[k]))
                        {
                            set.add(errs[k]);
                        }
                    }
                }
            }

            Vector thirdPFiles = new Vector();
            java.util.HashSet manIds = new java.util.HashSet();
            int count = 0;
            for (java.util.Iterator iter = set.iterator(); iter.hasNext();)
            {
                String element = (String) iter.next();

                // The first four characters of each assigned file name are used as the
                // manufacturer id. A name shorter than four characters throws
                // StringIndexOutOfBoundsException, which is not caught here.
                String manuId = element.substring(0, 4);
                if (!manIds.contains(manuId))
                {
                    manIds.add(manuId);
                }
                // The names come out in HashSet order, which is unspecified, so records may not
                // follow the order in the config.
                thirdPFiles.add(element);
            }
            // Each distinct id adds three derived names. For example, assigned files "0001A.xml",
            // "0001B.xml" and "0002C.xml" give ids 0001 and 0002, so the list has 3 + 2×3 = 9
            // names. Every derived name contains "Sys", so it is filed as a system file. The two
            // "Text" names take their dates from _diagDirLocation.
            for (java.util.Iterator iter = manIds.iterator(); iter.hasNext();)
            {
                String element = (String) iter.next();
                thirdPFiles.add(element + "SysErrorText.xml");
                thirdPFiles.add(element + "SysActionPacks.xml");
                thirdPFiles.add(element + "SysActionText.xml");
            }
            // The raw Vector is copied into a String array to match the return type used by
            // createVersionFiles.
            String files[] = new String[thirdPFiles.size()];
            for (int i = 0; i < thirdPFiles.size(); i++)
            {
                files[i] = (String) thirdPFiles.get(i);
            }
            return files;
        }

        return null;
    }

    public static void main(String[] args)
    {
        // Runs a full pass with a fixed directory and project name. Its exported files are still
        // read from DIAG_DIR under the working directory.
        DiagnosticFileParser p = new DiagnosticFileParser("C:\\Test\\pmimicro\\diagnostics\\pvis", "project");
        p.createVersionFiles();
    }
}
