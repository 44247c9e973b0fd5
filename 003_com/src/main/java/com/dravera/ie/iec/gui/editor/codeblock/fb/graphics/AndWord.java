/*
 * Function-block graphic built by AbstractFBBlock from type "FBWORDAND"; the constructor moves
 * height ahead of container and model.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class AndWord extends AbstractFBBlock{

	public AndWord(IPGContainer rootContainer,IFBBlockModel model, int height){
		super("FBWORDAND",height ,rootContainer,model);
	}
}
