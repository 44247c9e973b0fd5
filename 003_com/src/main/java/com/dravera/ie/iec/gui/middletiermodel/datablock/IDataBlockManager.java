/*
 * Gives out the data block model buffer and holds one registered view component.
 */
package com.dravera.ie.iec.gui.middletiermodel.datablock;

public interface IDataBlockManager {

	public IDataBlockModelBuffer getDataBlockBuffer();
	
	public void registerViewComponent(IDataBlockBuffer bufferWindow);
	
	public IDataBlockBuffer getViewComponent();
	
}
