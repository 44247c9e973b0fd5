package com.dravera.ie.common.palette;

import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

/**
 * Drag listener of a palette button: a drag from the button carries its block data, which is
 * also kept as the palette's most recently dragged data.
 */
class DragBeginListener implements DragSourceListener
{
	private final PaletteButton owner;

	DragBeginListener(PaletteButton owner)
	{
		this.owner = owner;
	}

	public void dragStart(DragSourceEvent event)
	{
		PaletteButton._currentData = owner._data;
	}

	public void dragSetData(DragSourceEvent event)
	{
		if (BlockTransfer.getInstance().isSupportedType(event.dataType))
		{
			event.data = owner._data;
		}
	}

	public void dragFinished(DragSourceEvent event)
	{
	}
}
