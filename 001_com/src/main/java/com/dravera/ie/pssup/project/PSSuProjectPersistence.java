/*
 * Stores a Project as XML in a file through Castor's marshal and unmarshal. Each failure becomes a
 * ProjectPersistenceException subclass: content errors the marshal one, file errors the IO one,
 * each keeping its cause and naming the file.
 */
package com.dravera.ie.pssup.project;

import com.dravera.ie.pssup.model.project.Project;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * The project files of the configuration tool: a {@link Project} as XML, read and written by
 * Castor.
 */
public class PSSuProjectPersistence implements IProjectPersistence {

    public Project load(File file) throws ProjectPersistenceException {
        // FileReader decodes with the platform default charset. Try-with-resources closes the
        // reader on every path, and a failing close also reaches the IOException branch.
        try (Reader reader = new FileReader(file)) {
            return (Project) Project.unmarshal(reader);
        } catch (MarshalException | ValidationException e) {
            throw new ProjectPersistenceMarshalException("cannot read the project in " + file, e);
        } catch (IOException e) {
            throw new ProjectPersistenceIOException("cannot read " + file, e);
        }
    }

    public void save(Project project, String fileName) throws ProjectPersistenceException {
        try (Writer writer = new FileWriter(fileName)) {
            project.marshal(writer);
        } catch (MarshalException | ValidationException e) {
            throw new ProjectPersistenceMarshalException("cannot write the project to " + fileName, e);
        } catch (IOException e) {
            throw new ProjectPersistenceIOException("cannot write " + fileName, e);
        }
    }
}
