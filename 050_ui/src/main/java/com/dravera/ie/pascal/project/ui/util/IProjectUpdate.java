/*
 * Declares an empty interface, so implementing it adds no methods or constants.
 */
package com.dravera.ie.pascal.project.ui.util;

public interface IProjectUpdate {
}
