package com.dravera.ie.s30.server.common.project.model;

/**
 * This interface regroups the fields common to all DB tables in the project
 * (e.g. 'id')
 */
public interface S30DBFields {

    /**
     * The column name and the property name are kept apart, so "ID" is used for mapping and "id"
     * for JSON or property lookups.
     */
    String COLUMN_ID = "ID";
    String ID = "id";

}
