/*
 * Holds the JDBC URL of the file-based H2 database that H2Util opens.
 */
package com.dravera.ie.s30.server.common.h2;

public interface H2Constants {

    public static final String DB_CONNECTION = "jdbc:h2:C:/ProgramData/Pilz/PNOZsigma Configurator v1.1.0/S30_database/S30_database";

}
