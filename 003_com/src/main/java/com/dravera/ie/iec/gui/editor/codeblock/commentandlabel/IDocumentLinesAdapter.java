/*
 * Exposes a component's text as an enumeration of line objects.
 */
package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import java.util.Enumeration;

public interface IDocumentLinesAdapter {
    Enumeration getDocumentLines();
}
