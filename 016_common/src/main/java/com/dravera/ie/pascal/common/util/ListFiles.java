/*
 * Gathers the absolute paths of files into a set the caller supplies, by scanning a directory, its
 * sub-directories and their sub-directories, and going no deeper. Each level lists its directory
 * twice. The first pass uses the filter: it adds the files the filter accepts and descends into
 * the directories it accepts. The second pass is unfiltered and descends into every sub-directory,
 * so directories the filter rejects are still searched. The set is both filled and returned, so a
 * path reached by both passes is stored once.
 */
package com.dravera.ie.pascal.common.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

/**
 * Collects the paths of files matching a filter from a directory and up to two levels of its sub-directories.
 */
public class ListFiles {

    public static Set<String> listValidFiles(final File directory, final Set<String> validFiles, final FilenameFilter filenameFilter) {

        // A null result from listFiles, as for a path that is not a directory or cannot be read,
        // counts as empty and leaves the set unchanged.
        File[] files = directory.listFiles(filenameFilter);
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    listFilesFromFirstLevelDirectory(file, validFiles, filenameFilter);
                } else {
                    validFiles.add(file.getAbsolutePath());
                }
            }
        }

        files = directory.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    listFilesFromFirstLevelDirectory(file, validFiles, filenameFilter);
                }
            }
        } else {
            return validFiles;
        }
        return validFiles;
    }

    private static void listFilesFromFirstLevelDirectory(final File directory, final Set<String> validFiles,
                                                         final FilenameFilter filenameFilter) {
        File[] files = directory.listFiles(filenameFilter);
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    listFilesFromSecondLevelDirectory(file, validFiles, filenameFilter);
                } else {
                    validFiles.add(file.getAbsolutePath());
                }
            }
        }

        files = directory.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    listFilesFromSecondLevelDirectory(file, validFiles, filenameFilter);
                }
            }
        }
    }


    /**
     * At this deepest level only files the filter accepts are added, and directories found here
     * are not entered.
     */
    private static void listFilesFromSecondLevelDirectory(final File directory, final Set<String> validFiles,
                                                          final FilenameFilter filenameFilter) {
        final File[] files = directory.listFiles(filenameFilter);
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    validFiles.add(file.getAbsolutePath());
                }
            }
        }
    }

}
