/*
 * Adds no members to ListFolder and only gives that folder type a separate interface.
 */
package com.dravera.ie.pascal.componentlist;

public interface ComponentLists extends ListFolder {

}
