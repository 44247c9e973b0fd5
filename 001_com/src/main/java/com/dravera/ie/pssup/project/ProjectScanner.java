package com.dravera.ie.pssup.project;

import com.dravera.ie.pssup.model.project.Project;

import java.io.File;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Looks in a folder for the project file of a PLC.
 */
public class ProjectScanner {

    private static final String PROJECT_FILE_EXTENSION = ".xml";

    private final File _folder;

    public ProjectScanner(String folder) {
        _folder = new File(folder);
    }

    /**
     * The project file in the folder whose project has the PLC's ID and name; when there is none,
     * the file that such a project would get (PLC name + .xml), which does not exist yet.
     */
    public File getExistingProjectFileForPLC(String plcID, String plcName) throws ParserConfigurationException {
        File[] files = _folder.listFiles((dir, name) -> name.toLowerCase().endsWith(PROJECT_FILE_EXTENSION));
        if (files != null) {
            PSSuProjectPersistence persistence = new PSSuProjectPersistence();
            for (File file : files) {
                try {
                    Project project = persistence.load(file);
                    if (equal(plcID, project.getPlcID()) && equal(plcName, project.getPlcName())) {
                        return file;
                    }
                } catch (ProjectPersistenceException e) {
                    // not a project file
                }
            }
        }
        return new File(_folder, plcName + PROJECT_FILE_EXTENSION);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
