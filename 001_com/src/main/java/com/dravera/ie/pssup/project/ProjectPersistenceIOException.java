package com.dravera.ie.pssup.project;

/**
 * A project file could not be read or written because of an input/output error.
 */
public class ProjectPersistenceIOException extends ProjectPersistenceException {

    public ProjectPersistenceIOException(String message) {
        super(message);
    }

    public ProjectPersistenceIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
