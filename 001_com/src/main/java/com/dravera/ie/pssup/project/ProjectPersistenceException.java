package com.dravera.ie.pssup.project;

/**
 * A project file could not be read or written.
 */
public class ProjectPersistenceException extends Exception {

    public ProjectPersistenceException(String message) {
        super(message);
    }

    public ProjectPersistenceException(String message, Throwable cause) {
        super(message, cause);
    }
}
