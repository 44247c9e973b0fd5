/*
 * Models an init-value logic block that stores an initial value and a duration, plus its position,
 * type, input and output ranges and negation flags. New blocks start from createBlock, which
 * returns a builder, and the package-private constructor copies its fields from that builder. The
 * copy constructor backs both clone methods. Bytestream generation is delegated to
 * InitValueBlockFactory. Project export adds the init value and the duration, and adds the
 * generated block's internal name when the factory succeeds.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.analog.blocks.InitValueBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.initvalue.InitValueBlockFactory;
import com.dravera.ie.mpnoz.paste.checks.InitValueElementPasteCheck;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericInitBlock extends LogicBlockElement implements SafetyNetBlockMarker {

	private static final long serialVersionUID = 5826318319695003771L;
	private static final Logger logger = LoggerFactory
	      .getLogger(GenericInitBlock.class);

	/**
	 * These defaults and bounds are public for other code; nothing in this class reads them.
	 */
	public static final int DEFAULT_INIT_VALUE = 1;
	public static final int DEFAULT_DURATION = 100;
	public static final int DEFAULT_DURATION_MIN = 5;
	public static final int DEFAULT_DURATION_MAX = 65535;
	
	  private int _initValue;
	  private int _initValueDuration;

	  public static GenericInitBlockBuilder createBlock(SafetyBlockType blockType, int x, int y, int initValue, int initValueDuration) {
		    return new GenericInitBlockBuilder(blockType, x, y, initValue, initValueDuration);
		  }
	  
	  /**
	   * The field is static and nothing here assigns it, so every instance reports a status value
	   * of 1.
	   */
	  private static int statusValue = 1;

	  /**
	   * Package-visible for its builder, so callers go through createBlock and GenericInitBlockBuilder.
	   */
	  GenericInitBlock(GenericInitBlockBuilder builder) {
	    // Position, type, counts and init data are all copied from the builder before the block
	    // manager, the default IO data and the paste rule are set.
	    _xPos = builder._x;
	    _yPos = builder._y;

	    _blockType = builder._blockType;
	    _numInputs = builder._numInputs;
	    _numOutputs = builder._numOutputs;
	    _initValue = builder._initValue;
	    _initValueDuration = builder._initValueDuration;

	    setBlockManager(builder._blockManager);
	    setDefaultIOData();
	    // Each block gets its own InitValueElementPasteCheck bound to itself.
	    setPasteRule(new InitValueElementPasteCheck(this));
	  }

	  public GenericInitBlock(final GenericInitBlock blockOther) {
	    this._xPos = blockOther._xPos;
	    this._yPos = blockOther._yPos;
	    this._blockType = blockOther._blockType;
	    this._initValue = blockOther._initValue;
	    this._initValueDuration = blockOther._initValueDuration;

	    // Each range list is a new list, built by passing every source element to a Range2
	    // constructor, so adding to or removing from the copy's lists leaves the source's lists
	    // alone.
	    this._byteInputList = blockOther._byteInputList.stream()
	        .map(Range2::new).collect(Collectors.toList());
	    this._intInputList = blockOther._intInputList.stream().map(Range2::new)
	        .collect(Collectors.toList());
	    this._byteOutputList = blockOther._byteOutputList.stream()
	        .map(Range2::new).collect(Collectors.toList());
	    this._intOutputList = blockOther._intOutputList.stream()
	        .map(Range2::new).collect(Collectors.toList());

	    // The unique id is carried over unchanged, so a copy has the same id as its source.
	    this._uniqueId = blockOther._uniqueId;
	    this._numInputs = blockOther._numInputs;
	    this._numOutputs = blockOther._numOutputs;
	    // The negation flag arrays are copied with Arrays.copyOf, so changing a flag on the copy
	    // does not touch the source.
	    this.inputNegation = Arrays.copyOf(blockOther.inputNegation,
	        blockOther.inputNegation.length);
	    this.outputNegation = Arrays.copyOf(blockOther.outputNegation,
	        blockOther.outputNegation.length);
	    this.setEquipmentIdAndTranslationKey(blockOther.getEquipmentId(),
	        blockOther.getEquipmentIdTranslationKey());
	    this.setBlockManager(blockOther.getBlockManager());
	    // The paste rule is rebuilt for the copy rather than taken from the source, so it checks
	    // the new instance.
	    setPasteRule(new InitValueElementPasteCheck(this));
	  }

	  @Override
	  public TableBlock2 getCloneOfBlock(BlockWorkspace workspace) {
	    // The workspace argument is ignored; the clone is a plain copy of this block.
	    return new GenericInitBlock(this);
	  }

	  @Override
	  protected TableBlock2 cloneBlock(BlockWorkspace workspace,
	      byte[] blockNameMapping, byte[] equipmentIdMapping) {
	    // The name and equipment mappings are not applied here; the result is the same plain copy
	    // that getCloneOfBlock gives.
	    return new GenericInitBlock(this);
	  }

	  @Override
	  public String getInternalBlockName() {
	    // The result is "GENERIC " followed by the block type's physical block name.
	    return "GENERIC " + _blockType.getPhysicalBlockName();
	  }

	  @Override
	  public int getStatusValue() {
	    return statusValue;
	  }

	  public int getInitValue() {
	    return _initValue;
	  }

	  public int getInitValueDuration() {
	    return _initValueDuration;
	  }

	  @Override
	  public String getSpecificInfo() {
	    String info = "";
	    int duration = this.getInitValueDuration();
	    // A duration of 0 gives an empty string; 100 gives "100ms".
	    if (duration != 0) {
	      info = duration + "ms";
	    }
	    return info;
	  }

	  @SuppressWarnings("unchecked")
	  @Override
	  public InitValueBlock getBlockForBSGenerator() {
	    InitValueBlock virtualBlock = null;

	    // The factory is created with a raw type, which is why unchecked warnings are suppressed
	    // on this method.
	    InitValueBlockFactory bsBlockFactory = new InitValueBlockFactory<>();
	    try {
	      virtualBlock = bsBlockFactory
	          .generateBlockForBS(this);
	    } catch (BlockCreationException e) {
	      // On BlockCreationException the error is logged and null is returned, so callers must
	      // handle a null block.
	      logger.error("Unable to create " + this.getClass()
	          + " block for bytestream", e);
	    }
	    return virtualBlock;
	  }

	  @Override
	  public Map<BlockProperty, Object> getBlockDataForProjectExport() {
	    Map<BlockProperty, Object> blockData = super
	        .getBlockDataForProjectExport();
	    InitValueBlock virtualBlock = getBlockForBSGenerator();
	    // BLOCK_NAME from the superclass map is overwritten only when the factory produced a
	    // block; otherwise the superclass value stays.
	    if (virtualBlock != null) {
	      blockData.put(BlockProperty.BLOCK_NAME,
	          virtualBlock.getInternalBlockName());
	    }
	    blockData.put(BlockProperty.INIT_VALUE, getInitValue());
	    blockData.put(BlockProperty.DURATION, getInitValueDuration());
	    return blockData;
	  }
	
}
