/*
 * Function-block graphic whose constructor passes the fixed type string "FBWORDADD", height,
 * container and model to AbstractFBBlock.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class AddWord  extends AbstractFBBlock{

	public AddWord(IPGContainer rootContainer,IFBBlockModel model, int height){
		super("FBWORDADD",height, rootContainer,model);
	}
}
