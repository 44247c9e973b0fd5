package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockModelBuffer;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockTypes;
import com.dravera.ie.swing.gui.generictablemerge.editors.IPilzRowMapper;

/**
 * This class handles the conversion from a row in the model to a row in the
 * editor for the DataBlock Editor. This is used whenever a different editor is
 * to be used depending on the content type.
 */
public class DataWordEditorRowMapper implements IPilzRowMapper, IDataBlockTypes 
{
	/**
	 * Not assigned anywhere; the buffer is always fetched through _model.
	 */
	private IDataBlockModelBuffer _modelBuffer;
	private DataBlockModel _model;
	
	public DataWordEditorRowMapper( DataBlockModel model )
	{
		_model = model;
	}
	
    /**
	 * Returns the model buffer of the assigned DataBlockModel.
	 * @return the model buffer
	 */
	private IDataBlockModelBuffer getBufferWindow()
	{
		return _model.getModelBuffer();
	}
		
	/**
	 * @see IPilzRowMapper#mapTableModelRowToEditor(int)
	 */
	public int mapTableModelRowToEditor(int modelRow) 
	{
		int position = 0;
		
		byte c = getBufferWindow().getContentTypeAt(modelRow);
		switch(c)
		{
			case -96: // two-byte constant
				position = 1;
				break;
			case -64: // hex
				position = 2;
				break;
			case -48: // binary
				position = 3;
				break;
			case -32: // fixed point number
				position = 4;
				break;
			case -80: // IBM characters
				position = 5;
				break;
		}
		return position;
	}
}
