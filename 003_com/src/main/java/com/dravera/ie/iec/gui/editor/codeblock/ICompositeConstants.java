/*
 * Declares an empty interface with no constants, so implementing it adds no members to a class.
 */
package com.dravera.ie.iec.gui.editor.codeblock;

public interface ICompositeConstants
{
}
