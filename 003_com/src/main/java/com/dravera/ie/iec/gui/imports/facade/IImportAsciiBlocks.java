/*
 * Contract for an ASCII block import, with cancellation inherited from IImport.
 */
package com.dravera.ie.iec.gui.imports.facade;

public interface IImportAsciiBlocks extends IImport {
    public void importAsciiBlocks();
}
