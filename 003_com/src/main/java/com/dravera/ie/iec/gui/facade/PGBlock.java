package com.dravera.ie.iec.gui.facade;

import com.dravera.ie.iec.gui.middletiermodel.BlockManager;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;

/** GUI side wrapper of a middle tier block. */
class PGBlock implements IPGBlock {
	private IBlock _mtBlock = null;
	private String _name = "";
	private String _symbol = "";

	private PGBlock(IBlock mtBlock, String name, String symbol) {
		_mtBlock = mtBlock;
		_name = name;
		_symbol = symbol;
	}

	/** Creates a new block in the project and sets its properties. */
	static final IPGBlock createBlock(String name, String symbol, short attribute) throws CreateBlockException {
		// A null name or symbol, or an empty name, fails with a null block name.
		if (name == null || symbol == null || name.length() <= 0) throw new CreateBlockException(null);
		short blockNumber = Application.instance().getProject().CreateBlock(name);
		// The project returns -1 when it cannot create the block.
		if (blockNumber == -1) throw new CreateBlockException(name);
		IBlock block = Application.instance().getProject().GetBlock(blockNumber);
		if (block == null) throw new CreateBlockException(name);
		IBlockProperties properties = new IBlockProperties();
		// Only code blocks carry a programming language, so it is copied only for them.
		if (block instanceof ICodeBlock) properties.set_eLanguage(((ICodeBlock) block).GetProgLang());

		properties.set_strBlockName(name);
		properties.set_wcShortSymbol(symbol);
		properties.set_eAttribute(attribute);
		properties.setCategory((short) 33);

		Application.instance().getProject().SetBlockProperties(blockNumber, properties);

		return new PGBlock(block, name, symbol);
	}

	/** Saves the source block under a new name and returns the created block. */
	static final IPGBlock saveAs(String name, String symbol, short sourceBlock, short attributes)
			throws CreateBlockException {
		// Unlike createBlock, a null symbol is passed on unchecked.
		if (name == null || name.length() <= 0) throw new CreateBlockException(null);
		short blockNumber = -1;

		IBlockProperties newBlockProperties = new IBlockProperties();
		newBlockProperties.set_strBlockName(name);
		newBlockProperties.set_wcShortSymbol(symbol);
		newBlockProperties.set_eAttribute(attributes);
		blockNumber = Application.instance().getProject().SaveBlockAs(sourceBlock, name, newBlockProperties);

		if (blockNumber == -1) throw new CreateBlockException(name);

		// get the created block
		IBlock createdBlock = BlockManager.instance().getBlock(blockNumber);

		// Falls back to the project when the block manager does not know the new block yet.
		if (createdBlock == null) {
			createdBlock = Application.instance().getProject().GetBlock(blockNumber);
			// If the project also returns null, this call is skipped and the null check below applies.
			if (createdBlock != null) createdBlock.GetType();
		}
		if (createdBlock == null) throw new CreateBlockException(name);
		return new PGBlock(createdBlock, name, symbol);
	}

	public boolean isReadOnly() {
		return _mtBlock.IsReadOnly();
	}

	/** Maps the middle tier block type 3 to 2, every other type to 1. */
	public int getType() {
		int blockType;
		// For example, a middle tier type of 3 gives 2, and a type of 0 or 5 gives 1.
		if (_mtBlock.GetType() == 3) {
			blockType = 2;
		} else {
			blockType = 1;
		}
		return blockType;
	}

	public int getId() {
		return _mtBlock.GetBlockID();
	}

	public String getName() {
		return _name;
	}

	public String getSymbol() {
		return _symbol;
	}

}
