package com.dravera.ie.pssup.project;

/**
 * A project file does not hold a project that this version can read, or a project could not be written as XML.
 */
public class ProjectPersistenceMarshalException extends ProjectPersistenceException {

    public ProjectPersistenceMarshalException(String message) {
        super(message);
    }

    public ProjectPersistenceMarshalException(String message, Throwable cause) {
        super(message, cause);
    }
}
