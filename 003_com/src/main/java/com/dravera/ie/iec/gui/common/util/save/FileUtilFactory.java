/*
 * Creates IFileUtil instances bound to a path. The path is either given by the caller or picked by
 * the user in a native chooser dialog owned by the main frame's window. The factory also makes
 * file names that do not yet exist in a directory.
 */
package com.dravera.ie.iec.gui.common.util.save;

import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.filechooser.PilzNativeDirectoryChooser;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class FileUtilFactory implements IFileUtilFactory
{
    public FileUtilFactory() { }

    public IFileUtil getFileUtil()
    {
        // With false, getPath opens the directory chooser, so the returned util is bound to the
        // folder the user picked. When the dialog is not approved, null is returned instead of a
        // util.
        String path = getPath(false);
        if(path == null)
            return null;
        return new FileUtilImpl(path);
    }

    public IFileUtil getFileUtil(String path)
    {
        return new FileUtilImpl(path);
    }

    private String getPath(boolean isSaveFileDialog)
    {
        if(isSaveFileDialog)
        {
            PilzNativeFileChooser fileChooser = new PilzNativeFileChooser(0);
            // The dialog is parented to the native handle of the singleton main frame, so
            // PGMainFrame.instance() must already exist.
            int result = fileChooser.showDialog(((PGMainFrame)PGMainFrame.instance()).getWindowHandle());
            if(result == fileChooser.APPROVE_OPTION)
                return fileChooser.getSelectedFile().getPath();
            else
                return null;
        }

        else
        {
            PilzNativeDirectoryChooser dirChooser = new PilzNativeDirectoryChooser();
            int result = dirChooser.showDialog(((PGMainFrame)PGMainFrame.instance()).getWindowHandle());
            if(result == dirChooser.APPROVE_OPTION)
                return dirChooser.getSelectedFolder();
            else
                return null;
        }
    }

    /**
     * Returns only the name, not the full path. The time part uses underscores, giving e.g.
     * "report_<date> 14_05_09". If that exists, "_ " and a random number from 0 to 1000 are
     * appended to the previous candidate, so the suffixes pile up until a free name is found.
     */
    public String generateUniqueFileName(String parentDirectory, String fileNamePrefix)
    {
        File file = new File(parentDirectory +"/" + fileNamePrefix + "_"
            + new SimpleDateFormat("yyyy-MM-dd HH_mm_ss").format(new Date()));

        while(file.exists())
            file = new File(file.getPath() + "_ " + Math.random()*1000);

        return file.getName();
    }
}
