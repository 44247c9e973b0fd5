/*
 * Provides the FBWORDDIV block graphic. It passes its type name and number to the inherited block
 * and keeps all the default initialisation and layout.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * used to drawn divide fb graphic.
 *
 */
class DivideWord extends AbstractFBBlock
{
    // constants
    private static final String TYPE_NAME = "FBWORDDIV";                             
 
    // constructor
    public DivideWord(IPGContainer topContainer, IFBBlockModel mdl, int typ)
    {
       super(TYPE_NAME, typ, topContainer, mdl);
    }
}


//~ End ======================================================================
