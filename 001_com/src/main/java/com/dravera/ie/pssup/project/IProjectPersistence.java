package com.dravera.ie.pssup.project;

import com.dravera.ie.pssup.model.project.Project;

import java.io.File;

/**
 * Reads and writes the project files of the configuration tool.
 */
public interface IProjectPersistence {

    Project load(File file) throws ProjectPersistenceException;

    void save(Project project, String fileName) throws ProjectPersistenceException;
}
