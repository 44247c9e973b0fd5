package com.dravera.ie.automation;

import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.datablock.DataBlockException;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockModelBuffer;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

import java.util.Vector;

/** An instance of this class provides a potentiality of data block manipulation excluding any other way than 
 * hex editor to acces data block content.
 * As for now, it provides only the functionality of "Chaining counter increment" 
 */
public class DataBlockUpdater {
    final IBlockID blockID;
    @SuppressWarnings("unchecked") 
    public DataBlockUpdater(String name) throws DataBlockException {
        this.blockID = getBlockID(name);
    }

    @SuppressWarnings("unchecked")
    private IBlockID getBlockID(String name) throws DataBlockException {
        Vector<IBlockID> alldbids = 
                Application.instance().getProject().GetBlockListIds().getBlockIds();
        for (IBlockID id : alldbids) {
            if (id.get_wcName().compareToIgnoreCase(name) == 0) {
                return id;
            }
        }
        throw new DataBlockException(ResUtils.getArgString("BLOCK_MISSING", new Object[] { name }));
    }

    @SuppressWarnings( "deprecation" )
    public void Increment(int word) throws DataBlockException {
        short usBlockId = blockID.get_usBlockId();
        // check the block category is user
        if (blockID.getBlockCategory() != 33)  
            throw new DataBlockException(ResUtils.getArgString("BLOCK_IS_NOT_USER_BLOCK", new Object[] { blockID.get_wcName() }));
        BlockPropertiesAdapter adapter = BlockAdapterCash.get().getBlockPropertiesAdapter(usBlockId);

        IDataBlock db = (IDataBlock) Application.instance().getProject().GetBlock(usBlockId);

        if (db == null) { // if dataBlock isn't visible for editor
            // form error's text
            String errorText = ResourceStringAdapter.getResourceString("PG_DB_COULD_NOT_OPEN_DB") + blockID.get_wcName();
            throw new DataBlockException(errorText); // and throw exception.
        }

        // check if the block is not opened for edit
        if (adapter.isReadOnly() || adapter.getEAttribute() == 1) {            	
            throw new DataBlockException(ResUtils.getArgString("BLOCK_IS_READONLY", new Object[] { blockID.get_wcName() }));                
        }

        IDataBlockModelBuffer buffer = db.GetDataBlockManager().getDataBlockBuffer();

        // the load result code decides whether the buffer content can be used
        switch((int) buffer.load()) {
            case 1:  
                throw new DataBlockException(
                        ResourceStringAdapter.getResourceString(
                                Application.instance().isPSSConnected() ? 
                                        "PG_DB_INVALID_DATABLOCK" :
                                        "PG_DB_ONLINE_NO_CONNECTION"));
            case 2: 
            case 3:  
                throw new DataBlockException(true);
        }
        // The value is a 16-bit word, so the increment wraps around; 32767 + 1 becomes -32768.
        short chain_val = (short) (buffer.getContentValueAt(word) + 1);
        buffer.setContentValueAt(chain_val, word);
        buffer.save();

        // This assertion is not met after a wrap-around, when the stored value is below chain_val.
        assert buffer.getContentValueAt(word) >= chain_val : "DataBlockUpdater.Increment turns out, something went wromg";
    }
}
