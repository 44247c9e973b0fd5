package com.dravera.ie.mpnoz.middleware.pvis.generators;

import java.io.File;
import java.io.FileFilter;

public class ExcludeDiagnosticLanguagesFileFilter implements FileFilter {
    /**
     * Method to check if the file needs to be considered or
     * to be ignored while processing.
     * 
     * @param file the file to be verified if it should be accepted
     * 
     * @return - true if the file is accepted, otherwise false
     */
    @Override
    public boolean accept(File file)
    {
        // The match is on the bare file name, exact and case-sensitive. Every other file and
        // directory is accepted.
        return !file.getName()
                .equals("DiagnosticLanguages.xml");
    }
}
