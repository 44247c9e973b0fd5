/*
 * Provides the FBBYTEEQ block graphic. It hands its type name and number to the inherited block
 * and changes no initialisation or layout.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * used to drawn equals fb graphic.
 *
 */
class EqualsByte extends AbstractFBBlock
{
    // constants
    private static final String TYPE_NAME = "FBBYTEEQ";                             
 
    // constructor
    public EqualsByte(IPGContainer topContainer, IFBBlockModel mdl, int typ)
    {
       super(TYPE_NAME, typ, topContainer, mdl);
    }
}


//~ End ======================================================================
