/*
 * Helpers for copying, deleting and probing files and directories for the project GUI. The copy
 * methods stream a source file into a target directory and create that directory if needed.
 * deleteBackupFilesForEncryption picks the backup extensions from the current project type and
 * stores them in the static US_EXT and BB_EXT, which deleteBlocks later reads, so those extensions
 * must be set before a deleteBlocks task runs. checkDirectory uses getTestDirectory to test
 * whether a project location is writable, and getFreeSpace reads the free space from a Windows
 * directory listing.
 */
package com.dravera.ie.common.util;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Useful class for handling files
 */
public class FileUtils implements com.dravera.ie.common.util.ITextConstants
{
    /**
     * Directory name used to test whether a location is writable.
     *
     */
    public static final String TEST_DIRECTORY = BACK_SLASH_STRING + "Test";
    /**
     * Backup file extensions shared by deleteBackupFilesForEncryption, which sets them, and
     * deleteBlocks, which reads them; both stay null until the former has run.
     */
    public static String US_EXT = null;
    public static String BB_EXT = null;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // FUNCTION: copy(File a_file, String a_pathToWriteTo)
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void copy(File a_file, String a_pathToWriteTo) throws IOException
    {
        // The target keeps the source file's own name inside a_pathToWriteTo.
        File target = new File(a_pathToWriteTo, a_file.getName());
        File targetDir = new File(a_pathToWriteTo);

        if (!targetDir.exists())
        {
            targetDir.mkdirs();
        }
        if (!target.exists())
        {
            target.createNewFile();
        }

        InputStream input = new FileInputStream(a_file);
        // FileOutputStream truncates an existing target, so an earlier copy is overwritten rather
        // than appended to.
        OutputStream output = new FileOutputStream(target);

        byte[] buf = new byte[1024];
        int len;

        // Copies in 1024-byte chunks until read returns -1 at end of file; a 3000-byte file is
        // written as 1024, 1024 and 952 bytes.
        while ((len = input.read(buf)) > 0)
        {
            output.write(buf, 0, len);
        }

        input.close();
        output.close();

        input = null;
        output = null;
        targetDir = null;
        target = null;
    }


    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Function: copyAs
    //
    //
    /////////////////////////////////////////////////////////////////////////////////////////////
    public static void copyAs(File a_sourceFile, String a_pathToWriteTo, String a_fileName) throws IOException
    {
        // Same steps as copy, but the target is named a_fileName instead of the source's name.
        File target = new File(a_pathToWriteTo, a_fileName);
        File targetDir = new File(a_pathToWriteTo);
        if (!targetDir.exists())
        {
            targetDir.mkdirs();
        }
        if (!target.exists())
        {
            target.createNewFile();
        }
        InputStream input = new FileInputStream(a_sourceFile);
        OutputStream output = new FileOutputStream(target);

        byte[] buffer = new byte[1024];
        int count;

        while ((count = input.read(buffer)) > 0)
        {
            output.write(buffer, 0, count);
        }

        input.close();
        output.close();

        input = null;
        output = null;
        targetDir = null;
        target = null;
    }

    /**
     * Returns the path of a test directory below the passed project location.<br>
     * If the default test directory already exists, a numbered one that does not exist yet is returned.<br>
     * @param   projectLocation String
     * @return String
     */
    public static String getTestDirectory(String projectLocation)
    {
        File testDirectory = new File(projectLocation + TEST_DIRECTORY);

        // Only an existing directory named Test triggers numbering; the counter is appended
        // directly to the name, giving Test0, Test1 and so on.
        if (testDirectory.exists() && testDirectory.isDirectory())
        {
            int i = 0;
            // If Test and Test0 both exist, the loop moves to Test0 (i becomes 1), then to Test1
            // (i becomes 2), and stops because Test1 does not exist.
            while (testDirectory.exists())
            {
                testDirectory = null;
                testDirectory = new File(projectLocation + TEST_DIRECTORY + i);
                i++;
            }
        }
        return testDirectory.getAbsoluteFile().toString();
    }

    public static void deleteBlocks(final Vector blocks)
    {
        // Deletion runs later on the Swing event thread, so US_EXT and BB_EXT are read when the
        // task runs, not when deleteBlocks is called.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                System.out.println(blocks);
                for (int i = 0; i < blocks.size(); i++)
                {
                    // Each element is turned into a path by string concatenation, and both backup
                    // extensions are appended to it.
                    File us = new File("" + blocks.get(i) + '.' + US_EXT);
                    if (us.exists())
                    {
                        us.delete();
                    }
                    us = null;
                    File bb = new File("" + blocks.get(i) + '.' + BB_EXT);
                    if (bb.exists())
                    {
                        bb.delete();
                    }
                    bb = null;
                }
            }
        });
    }

    public static void delete(String a_fileName)
    {
        File temp = null;
        delete(temp = new File(a_fileName));
        temp = null;
    }

    public static void delete(File a_file)
    {
        // A missing file is skipped; the boolean result of File.delete is not checked, and the
        // method returns normally either way.
        if (a_file.exists())
        {
            a_file.delete();
        }
        a_file = null;
    }

    /**
     * Delete all backup files.
     *
     * @param fileName must include full path but not file extension.
     */
    public static void deleteBackupFilesForEncryption(String fileName)
    {
        US_EXT = null;
        BB_EXT = null;

        // The project type selects the extensions: FUS/FBB and the FS section for FS projects,
        // SUS/SBB and the ST section otherwise.
        boolean fsProject = Application.instance().getProject().IsFS();

        if (fsProject)
        {
            US_EXT = "FUS";
            BB_EXT = "FBB";
        }
        else
        {
            US_EXT = "SUS";
            BB_EXT = "SBB";
        }


        String strSection = fsProject ? WinProConstants.FS_SECTION : WinProConstants.ST_SECTION;


        File USFile = new File(fileName + '.' + US_EXT);
        File BBFile = new File(fileName + '.' + BB_EXT);
        // The section entry lies inside a directory named like the file without its extension; for
        // example, fileName C:\p\Main in an FS project gives Main.FUS, Main.FBB and Main\FS.
        File section = new File(fileName + File.separatorChar + strSection);

        File array[] =
        {
            USFile, BBFile, section
        };

        for (int i = 0; i < array.length; i++)
        {
            //delete the file/directory if it exists
            if (array[i].exists())
            {
                // File.delete removes the section directory only if it is empty.
                delete(array[i]);
            }
            array[i] = null;
        }

        USFile = null;
        BBFile = null;
        section = null;
    }

    public static boolean checkDirectory(final Component app, final String projectPath, String dialogOverwriteMessage,
        String dialogRetryMessage)
    {
        boolean success = false;
        File projectDirectory = new File(projectPath);
        String testDirectory = null;
        boolean loop = true;
        Object[] options =
        {
            null, null
        };

        // The candidate path is fixed before the loop, so a Retry checks the project directory
        // again but keeps the same test path.
        testDirectory = getTestDirectory(projectPath);

        while (loop)
        {
            if (projectDirectory.exists())
            {
                // Writability is probed by creating the test directory; when FileUtil.mkdirs
                // reports success, the directory is removed again and the check passes.
                if (FileUtil.mkdirs(testDirectory))
                {
                    FileUtil.rmdir(testDirectory);
                    success = true;
                    loop = false;
                }
                else
                {
                    // A location that exists but cannot be written ends the loop with false after
                    // an error dialog.
                    Pilz_JOptionPane.showMessageDialog(app, dialogOverwriteMessage, Application.instance().getDialogTitle(),
                        JOptionPane.ERROR_MESSAGE);

                    loop = false;
                }
            }
            else
            {
                options[0] = ResUtils.getResString("RETRY");
                options[1] = ResUtils.getResString("CANCEL");
                // With custom options the dialog returns the chosen index, so Retry at index 0
                // equals YES_OPTION; Cancel (the default) or closing the dialog ends the loop with
                // false.
                if (Pilz_JOptionPane.showOptionDialog(app, dialogRetryMessage, Application.instance().getDialogTitle(),
                    JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[1]) == JOptionPane.YES_OPTION)
                {
                    loop = true;
                }
                else
                {
                    loop = false;
                }
            }
        }
        options = null;
        projectDirectory = null;
        testDirectory = null;

        return success;
    }

    public static long getFreeSpace(File a_file) throws IOException
    {
        long freeSpace = -1;
        // Only Windows is handled; on other systems freeSpace stays -1 and the exception below is
        // thrown.
        if (System.getProperty("os.name").startsWith("Windows"))
        {
            final File executableFile = new File(System.getProperty("java.io.tmpdir"), "script.bat");

            //write a batch script listing the directory to the temp directory
            FileWriter writer = new FileWriter(executableFile, false);
            PrintWriter printWriter = new PrintWriter(writer);

            String text = "dir \"" + a_file.getAbsolutePath() + '"';
            printWriter.println(text);
            printWriter.close();
            writer.close();

            // The script's standard output is read byte by byte until the process stream ends.
            Process process = Runtime.getRuntime().exec(executableFile.getAbsolutePath());
            InputStream inputStream;
            inputStream = new BufferedInputStream(process.getInputStream());

            StringBuffer sb = new StringBuffer();
            int c;
            Vector tokens = new Vector();

            //string that contains the free space. to be parsed.
            String freeSpaceStr;

            //used to parse the free space.
            StringTokenizer stringTokens;

            //temporary string.
            String dummyStr;

            while ((c = inputStream.read()) != -1)
            {
                sb.append((char) c);
            }

            freeSpaceStr = sb.toString();
            inputStream.close();
            inputStream = null;

            //split the output into lines
            stringTokens = new StringTokenizer(freeSpaceStr, NEW_LINE_STR);
            // StringTokenizer skips empty tokens, so blank lines drop out and the last entry is
            // the last non-empty line of the listing.
            while (stringTokens.hasMoreTokens())
            {
                tokens.add(stringTokens.nextToken().trim());
            }

            stringTokens = null;
            //the last line holds the free space
            dummyStr = (String) tokens.get(tokens.size() - 1);

            //get the free space
            stringTokens = new StringTokenizer(dummyStr, SPACE_STRING);

            //first token
            stringTokens.nextToken();
            //second token
            stringTokens.nextToken();
            //third token
            freeSpaceStr = stringTokens.nextToken().trim();

            // The third space-separated token of the last line holds the free byte count with
            // group separators; for example, "2 Dir(s) 1,234,567 bytes free" gives 1,234,567,
            // which the comma branch turns into 1234567.
            if (freeSpaceStr.indexOf(COMMA_CHAR) >= 0)
            {
                freeSpace = Long.parseLong(freeSpaceStr.replaceAll(COMMA_STRING, EMPTY_STRING));
            }
            else if (freeSpaceStr.indexOf(FULL_STOP) >= 0)
            {
                freeSpace = Long.parseLong(freeSpaceStr.replaceAll(REGEX_FULL_STOP, EMPTY_STRING));
            }
            else if (freeSpaceStr.indexOf(SPACE_CHAR) >= 0)
            {
                freeSpace = Long.parseLong(freeSpaceStr.replaceAll(SPACE_STRING, EMPTY_STRING));
            }
            tokens.removeAllElements();
            tokens = null;
        }

        // A count without any separator matches no branch and keeps -1, so it reaches this
        // exception just like a non-Windows system.
        if (freeSpace == -1)
        {
            // the free space could not be determined, e.g. on an
            // unsupported operating system
            throw new UnsupportedOperationException("The method getFreeSpace(File) has not been implemented for this operating system.");
        }

        return freeSpace;
    }
}
