/*
 * Wraps a data block bridge in one buffer model and keeps one registered view component beside it.
 */
package com.dravera.ie.iec.gui.middletiermodel.datablock;

import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;

public class DataBlockManager implements IDataBlockManager
 {
  private DataBlockBufferWindowModel _model;
  private IDataBlockBuffer _bufferView;
  
  public DataBlockManager(IDataBlock bridge){
	_model = new DataBlockBufferWindowModel(bridge);
  }
  
  /**
   * @return IDataBlockModelBuffer
   */
  public IDataBlockModelBuffer getDataBlockBuffer(){
	// Not loaded here; row arrays stay null until load() runs.
	return _model;
  }
  
  /**
   * registerViewComponent
   * registers the table to the data block manager
   */
  public void registerViewComponent(IDataBlockBuffer bufferWindow){
  	// Replaces any earlier view; null until first registered.
  	_bufferView = bufferWindow;
  }
  
  public IDataBlockBuffer getViewComponent(){
  	return _bufferView;
  }
 }
