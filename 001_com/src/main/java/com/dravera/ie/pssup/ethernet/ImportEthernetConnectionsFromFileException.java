/*
 * A checked exception for a failed connection import that carries an integer severity along with
 * its message.
 */
package com.dravera.ie.pssup.ethernet;

public class ImportEthernetConnectionsFromFileException extends Exception {
    /**
     * The -1 default is always overwritten, because the only constructor sets it.
     */
    private int _severity = -1;

    public ImportEthernetConnectionsFromFileException(String message, int severity) {
        super(message);
        _severity = severity;
    }

    public int getSeverity() {
        return _severity;
    }
}
