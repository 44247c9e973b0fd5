package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;

/**
 * The colours that a block dialog's widgets use; the dialog disposes them when its tab folder goes
 * away.
 */
public class ColorProvider
{
	private final List<Color> _colors = new ArrayList<Color>();

	public void disposeColors()
	{
		for( Color color : _colors )
		{
			color.dispose();
		}
		_colors.clear();
	}
}
