package com.dravera.ie.common.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Shell operations of the desktop: program shortcuts, refreshing the desktop, the current
 * directory of native code.
 */
public class Win32Utils
{
    /**
     * Writes a shortcut that starts the target with the arguments in the working directory.
     */
    public static void createLink(String target, String arguments, String linkPath,
                                  String description, String workingDir, String iconPath)
    {
        File link = new File(linkPath);
        if (link.getParentFile() != null)
            link.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(link)))
        {
            out.println("#!/bin/sh");
            if (description != null && description.length() > 0)
                out.println("# " + description);
            if (iconPath != null && iconPath.length() > 0)
                out.println("# icon: " + iconPath);
            if (workingDir != null && workingDir.length() > 0)
                out.println("cd \"" + workingDir + "\"");
            out.println("exec \"" + target + "\" " + (arguments == null ? "" : arguments) + " \"$@\"");
        }
        catch (IOException e)
        {
            throw new IllegalStateException("cannot create the link " + linkPath, e);
        }
        link.setExecutable(true);
    }

    /**
     * The desktop shell here shows new and changed shortcuts by itself: nothing to refresh.
     */
    public static void refreshDesktop()
    {
    }

    /**
     * Sets the directory that native libraries loaded next resolve their files against.
     */
    public static void setCurrentDirectory(String path)
    {
        System.setProperty("user.dir", new File(path).getAbsolutePath());
    }
}
