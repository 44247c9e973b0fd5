/*
 * Factory that returns a new, empty ErrorStackTable typed as its view interface.
 */
package com.dravera.ie.mpnoz.io.errorstack2;

public class ErrorStackTables {

    public static ErrorStackTableView createErrorStackTable() {
        return new ErrorStackTable();
    }

}
