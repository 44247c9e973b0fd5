/*
 * Represents a logic block that holds a sorted set of element ids and turns them into a
 * MutePVISMessages model block with one ElementIdData entry per id. Ids are added and removed
 * through setIdForMuting and resetIdForMuting. When the element is added to a workspace, each id
 * must be between 1 and 100. Copying carries a map from each id to the equipment id of the
 * matching workspace block, and pasting drops any ids that the target workspace's diagnostic id
 * pool does not use. The same element also reads ids back from a model block and builds its
 * bytestream block through MutingBlockGenerator.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.muting.MutingBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.PvisMutingBlock;
import com.dravera.ie.mpnoz.paste.checks.PvisMutingBlockPasteChecker;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.model2.ElementIdData;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.MutePVISMessages;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PVISMutingElement extends LogicBlockElement implements BlockExtension
{
    private static final long serialVersionUID = -4024210395734870052L;

    private static final Logger LOGGER = LoggerFactory.getLogger(PVISMutingElement.class);

    /**
     * Shared validator instance that rejects an id collection containing duplicates.
     */
    static BlockValidator <PVISMutingElement> VALIDATOR = new PVISMutingElementValidator();

    /**
     * Kept sorted, so every iteration over the ids is ascending and a repeated id is stored once.
     */
    final TreeSet<Integer> _elementIds;

    /**
     * Creates a builder for a PVIS muting element.
     *
     * @param blockType  The type of the block.
     * @param xPos       The x position of the block.
     * @param yPos       The y position of the block.
     * @param elementIds The element ids to mute.
     *
     * @return the builder
     */

    public static GenericBlockBuilder5 create(SafetyBlockType blockType, int xPos, int yPos, List <Integer> elementIds)
    {
        // The builder receives the given list and supplies the id set that the constructor stores.
        return new GenericBlockBuilder5(blockType, xPos, yPos, elementIds);
    }

    PVISMutingElement(GenericBlockBuilder5 builder)
    {
        super();

        this._xPos = builder._x;
        this._yPos = builder._y;
        this._blockType = builder._blockType;
        this._numInputs = builder._numInputs;
        this._numOutputs = builder._numOutputs;
        // The builder's set is stored by reference, not copied, so the builder and this element
        // share it.
        this._elementIds = builder.elementIds;

        setBlockManager(builder._blockManager);
        setDefaultIOData();
        // The paste checker is bound to this new instance.
        setPasteRule(new PvisMutingBlockPasteChecker(this));
    }

    /**
     * Copies ids, I/O ranges and negation arrays into new objects, so editing the clone leaves the
     * source unchanged. The unique id and block manager are carried over as they are.
     */
    public PVISMutingElement(PVISMutingElement blockToClone)
    {
        super();

        _xPos = blockToClone._xPos;
        _yPos = blockToClone._yPos;
        _blockType = blockToClone._blockType;
        _elementIds = Sets.newTreeSet(blockToClone._elementIds);
        _byteInputList = blockToClone._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        _intInputList = blockToClone._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        _byteOutputList = blockToClone._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
        _intOutputList = blockToClone._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
        _uniqueId = blockToClone._uniqueId;
        _numInputs = blockToClone._numInputs;
        _numOutputs = blockToClone._numOutputs;
        this.inputNegation = Arrays.copyOf(blockToClone.inputNegation, blockToClone.inputNegation.length);
        this.outputNegation = Arrays.copyOf(blockToClone.outputNegation, blockToClone.outputNegation.length);
        this.setEquipmentIdAndTranslationKey(blockToClone.getEquipmentId(), blockToClone.getEquipmentIdTranslationKey());
        this.setLocationDescription(blockToClone.getLocationDescription());
        this.setLocationDescTranslationKey(blockToClone.getLocationDescTranslationKey());
        this.setBlockManager(blockToClone.getBlockManager());
        this.setDiagnosticModuleID(blockToClone.getDiagnosticModuleID());
        this.setDiagnosticInstanceIds(blockToClone.getDiagnosticInstanceIds());
        // The clone gets its own paste checker bound to itself instead of reusing the source's.
        this.setPasteRule(new PvisMutingBlockPasteChecker(this));
    }

    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager)
    {
        // The workspace argument is ignored, and the clone keeps the source's block manager.
        return new PVISMutingElement(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] originIOTypes, byte[] dataTypes)
    {
        // The I/O and data type arrays are ignored; the clone is a plain copy of this element.
        return new PVISMutingElement(this);
    }

    public List <Integer> getElementIds()
    {
        // Returns a new ascending list, so changes to it do not reach the stored set.
        return Lists.newArrayList(_elementIds);
    }

    /**
     * Looks up the workspace block whose diagnostic status number equals each id and maps the id
     * to that block's equipment id. If no block is found, the value is null. For example, ids {3,
     * 7} where only 3 is found give {3 = its equipment id, 7 = null}.
     */
    public Map <Integer, String> getElementIdsWithEquipIdsForMuting()
    {
        BlockWorkspace blockWorkspace = this.getBlockManager();
        Map <Integer, String> retValue = Maps.newHashMapWithExpectedSize(_elementIds.size());
        for (Integer iElementId : _elementIds)
        {

            TableBlock2 block = blockWorkspace.getBlockWithDiagnosticStatusNumber(iElementId);

            String equipId = null;
            if (block != null)
            {
                equipId = block.getEquipmentId();
            }

            retValue.put(iElementId, equipId);
        }
        return retValue;

    }

    /**
     * Removing an id that is not present has no effect.
     */
    public void resetIdForMuting(int id)
    {
        _elementIds.remove(Integer.valueOf(id));
    }

    public void setIdForMuting(int id)
    {
        // Adding an id that is already present leaves the set unchanged.
        _elementIds.add(Integer.valueOf(id));
    }

    @Override
    public String getInternalBlockName()
    {
        return "GENERIC " + _blockType;
    }

    @Override
    public boolean limitsAllowPaste()
    {
        return true;
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte inputElement)
    {
        // The answer depends only on the workspace's table manager, so every input gets the same
        // connection type.
        if (getBlockManager().getTableManager().supportsmB1OrDevicePrograms())
        {
            return ConnectionType2.SAFE_OR_STANDARD;
        }
        return ConnectionType2.SAFE_ONLY;
    }

    @Override
    public boolean addToBlockManager(BlockWorkspace blockManager)
    {
        // Ids are checked in ascending order and the first one out of range stops the add. For
        // example, {0, 150} reports the too-small message for 0 first. An empty set goes straight
        // to the superclass.
        for (int element : getElementIds())
        {
            if (element > 100)
            {
                setMessage(MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_ID_TOO_BIG_MSG"));
                return false;
            }

            if (element < 1)
            {
                setMessage(MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_ID_TOO_SMALL_MSG"));
                return false;
            }
        }
        return super.addToBlockManager(blockManager);
    }

    @Override
    public boolean processCopyData(List v, boolean paste)
    {
        // Index 0 must hold the map built by getCopyData.
        Map <Integer, String> equipIdsForMuting = (Map <Integer, String>) v.get(0);

        // These are the keys of the copied map, not the live set, so calling resetIdForMuting
        // inside the loop does not change the collection being iterated.
        Set <Integer> idsToRemove =equipIdsForMuting.keySet();
        List <Integer> deletedIds = Lists.newArrayList();

        // drop the ids that are not in use in the target workspace
        for (Integer id : idsToRemove)
        {
            if (!getBlockManager().getDiagnosticIdPool().isIdUsed(id))
            {
                deletedIds.add(id);
                resetIdForMuting(id);
            }

        }
        // Returns true whether or not any ids were dropped.
        return true;
    }

    @Override
    public List getCopyData(TableBlock2 block)
    {
        // The list holds one entry, which processCopyData reads back at index 0.
        List copyData = new ArrayList();
        copyData.add(getElementIdsWithEquipIdsForMuting());
        return copyData;
    }

    @Override
    public FunctionBlock createMPNOZBlock(boolean isSubBlock)
    {

        MutePVISMessages block = PnozFactory.INSTANCE.createMutePVISMessages();
        Map <Integer, String> idsToCreateFrom = getElementIdsWithEquipIdsForMuting();
        // The ids come from a hash map's key set, so the order of the elements is not guaranteed
        // to be ascending.
        for (int id : idsToCreateFrom.keySet())
        {

            ElementIdData elemIdData = PnozFactory.INSTANCE.createElementIdData();
            elemIdData.setElementId(id);
            // Diagnostic bit, negation and delay are always written as zero or false. Only the id
            // differs between entries.
            elemIdData.setDiagnosticBit(0);
            elemIdData.setNegation(false);
            elemIdData.setDelayRange(0);


            block.getElements().add(elemIdData);

        }
        return setEMFBlockWithMultiBlockData(block, isSubBlock);

    }

    @Override
    public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(FunctionBlock b, boolean isSubElement)
    {
        // Common block data is restored first. The ids are then added to the existing set without
        // clearing it, so any ids already held are kept.
        super.setAMPNOZTableBlockWithEMFBlockData(b, isSubElement);
        MutePVISMessages blk = (MutePVISMessages) b;

        for (ElementIdData el : blk.getElements())
        {

            setIdForMuting(el.getElementId());
        }

        return this;

    }

    @Override
    public MacroVersion getMacroVersionSupported()
    {
        return MacroVersion.MACRO_VERSION_ONE;
    }

    @Override
    public PvisMutingBlock getBlockForBSGenerator()
    {
        // A new generator is created on each call.
        MutingBlockGenerator generator = new MutingBlockGenerator();
        try
        {
            return generator.generateBlockForBS(this);
        }
        catch (BlockCreationException ex)
        {
            // On failure the error is logged and null is returned, so callers must handle a null
            // block.
            LOGGER.error("Unable to create " + this.getClass()+" block for bytestream", ex);
            return null;
        }
    }
}
