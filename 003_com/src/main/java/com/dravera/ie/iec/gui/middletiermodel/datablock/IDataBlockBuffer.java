/*
 * View contract: save-as, plus refresh from a start index with value and comments.
 */
package com.dravera.ie.iec.gui.middletiermodel.datablock;

public interface IDataBlockBuffer
{
    public boolean saveAs();
    public void refresh(short startIndex,String value,String comments);
}
