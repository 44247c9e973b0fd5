/*
 * Describes a data block as data words, a type list and a comment buffer, with CRCs over the first
 * two and a replaceable manager for table views.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockManager;

public interface IDataBlock extends IBlock {

  /************************
   * Methods
   ************************/

  short GetType ();

  /**
   * Wrapper for C++-IDataBlock::IsReadOnly
   * @return True if ReadOnly, otherwise False
   */
  boolean IsReadOnly ();

  /**
   * Each array is passed together with an explicit length, so the callee is told how many entries
   * to take.
   */
  long Save (short dataWords[], int dataWordsLength, short typeList[], int typeListLength, short commentBuffer[]);

  int GetTypeListCRC();

  int GetDataWordsCRC();

  /*******************************
   * CG Interface
   *******************************/
  short[] GetTypeList();

  short[] GetDataWords();

  short[] GetCommentBuffer();

  boolean IsValid();

  long CloseBlock();

  // Datablock Manager View Interface
  IDataBlockManager GetDataBlockManager();
  void RegisterDataBlockManager(IDataBlockManager manager);
  IDataWord GetDataWordFromString(String dataWord);


}
