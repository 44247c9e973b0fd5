package com.dravera.ie.pssup.standardConfiguration;

import com.dravera.ie.common.resources.PilzResourceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Pattern;

/**
 * The base of the generators of the standard configuration files of a unit (EDS, GSD): the file
 * being written (_out), the template being read (_in), and the images that go with the file.
 */
public abstract class StandardFileGenerator {

    /** The template being read. */
    protected BufferedReader _in;

    /** The configuration file being written. */
    protected BufferedWriter _out;

    /** Writes the configuration file of the exported unit to the destination. */
    public abstract void generateConfigurationFile(String destination, ExportObject exportObject) throws ParserException;

    /** Opens the configuration file for writing. */
    protected void createFile(String destination) throws IOException {
        _out = new BufferedWriter(new FileWriter(destination));
    }

    /** Closes the configuration file. */
    protected void close() throws IOException {
        if (_out != null) {
            _out.close();
            _out = null;
        }
    }

    /** Copies the files of the source folder whose names match the pattern into the destination folder. */
    protected void copyFiles(String sourceDir, String destinationDir, String namePattern) throws IOException {
        File[] files = new File(sourceDir).listFiles();
        if (files == null) {
            return;
        }
        Pattern pattern = Pattern.compile(namePattern);
        for (File file : files) {
            if (file.isFile() && pattern.matcher(file.getName()).matches()) {
                Files.copy(file.toPath(), new File(destinationDir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The text of a message. */
    protected String getMessage(String code) {
        return PilzResourceManager.instance().getResourceString(code);
    }
}
