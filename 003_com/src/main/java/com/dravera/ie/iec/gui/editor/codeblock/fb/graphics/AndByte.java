/*
 * Function-block graphic that adds no behaviour; it gives AbstractFBBlock the type string
 * "FBBYTEAND" and its constructor arguments.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class AndByte  extends AbstractFBBlock{

	public AndByte(IPGContainer rootContainer,IFBBlockModel model, int height){
		super("FBBYTEAND",height ,rootContainer,model);
	}
}
