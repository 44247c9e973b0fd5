/*
 * Models a negation (inverter) that sits on either the input or the output side of a connection.
 * The negation type decides which side that is. Instances come from a builder or from a copy
 * constructor. The copy constructor gives the copy its own lists and arrays. For byte-stream
 * generation, a factory converts the block into an InverterBlock. Translation hooks do nothing,
 * and the block reports that it cannot be used in macros.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.blocks2.InverterBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.factory.HiddenNegationBlockFactory;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NegationBlock extends LogicBlockElement implements ConnectedBlock {

    private static final   long   serialVersionUID   = 2621863799644504536L;
    private static final   Logger LOG                = LoggerFactory.getLogger(NegationBlock.class);
    /**
     * Records whether this is an input or an output negation. It selects the branch in toString
     * and is exposed through getHiddenNegationBlockType.
     */
    private                NegationType _hiddenNegationBlock;
    /**
     * Not final, so it can be reassigned at runtime. Its value at call time is what
     * getInternalBlockName returns.
     */
    public static String ERROR_DISPLAY_BLOCK_NAME = "INVERTER";

    public static NegationBlockBuilder createBuilder(SafetyBlockType blockType, NegationType negationType, int x, int y) {
        return new NegationBlockBuilder(blockType, negationType, x, y);
    }

    /**
     * Assigns position, pin counts and negation type from the builder, and sets the block manager,
     * before setDefaultIOData is called.
     */
    NegationBlock(NegationBlockBuilder builder) {
        this._blockType = builder._blockType;

        this._xPos = builder._x;
        this._yPos = builder._y;

        this._numInputs = builder._numInputs;
        this._numOutputs = builder._numOutputs;
        this._hiddenNegationBlock = builder._hiddenNegationBlock;

        setBlockManager(builder._blockManager);
        setDefaultIOData();

    }

    /**
     * Both clone methods ignore their arguments and delegate to the copy constructor.
     */
    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blockWorkspace) {
        return new NegationBlock(this);
    }
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] bs, byte[] bs1) {
        return new NegationBlock(this);
    }

    public NegationBlock(NegationBlock negationBlock) {
        this._blockType = negationBlock._blockType;
        this._xPos = negationBlock._xPos;
        this._yPos = negationBlock._yPos;
        this._hiddenNegationBlock = negationBlock._hiddenNegationBlock;
        setBlockManager(negationBlock.getBlockManager());
        this._numInputs = negationBlock._numInputs;
        this._numOutputs = negationBlock._numOutputs;
        this._negationType = negationBlock._negationType;

        // Builds new lists holding new Range2 objects, and the arrays below are copied too.
        // Changing a list or array on the copy therefore leaves the original's lists and arrays
        // untouched.
        this._byteInputList = negationBlock._byteInputList.stream().map(range -> new Range2<>(range)).collect(Collectors.toList());
        this._intInputList = negationBlock._intInputList.stream().map(range -> new Range2<>(range)).collect(Collectors.toList());
        this._byteOutputList = negationBlock._byteOutputList.stream().map(range -> new Range2<>(range)).collect(Collectors.toList());
        this._intOutputList = negationBlock._intOutputList.stream().map(range -> new Range2<>(range)).collect(Collectors.toList());

        this.inputNegation = Arrays.copyOf(negationBlock.inputNegation, negationBlock.inputNegation.length);
        this.outputNegation = Arrays.copyOf(negationBlock.outputNegation, negationBlock.outputNegation.length);
    }

    public NegationType getHiddenNegationBlockType() {
        return this._hiddenNegationBlock;
    }

    @Override
    public MacroVersion getMacroVersionSupported() {
        return MacroVersion.NOT_SUPPORTED_IN_MACRO;
    }

    @Override
    public String toString() {
        String ret = super.toString();
        // Any other value, including null, falls into the output-negation branch.
        if (this._hiddenNegationBlock == NegationType.INPUT_NEGATION) {
            ret += " INPUT NEGATION, ";

            // For an input negation, output pin 0 leads to the following block. The first
            // connection's target pin is appended, for example " INPUT NEGATION, ->2". A null or
            // empty list adds no pin.
            List<BlockConnection> conns = this.getNextBlockConnected((byte) 0);
            if (conns != null && conns.size() > 0){
                BlockConnection bc = conns.get(0);
                if (bc != null) {
                    byte targetPin = bc.getTargetBlockConnectorPos();
                    ret += "->" + targetPin;
                }
            }
        } else {
            ret += " OUTPUT NEGATION, ";
            // For an output negation, the block wired into input pin 0 is looked up and its source
            // pin is appended. Nothing is appended when there is no connection.
            BlockConnection bc = this.getPreviousBlockConnected((byte) 0);
            if (bc != null) {
                byte sourcePin = bc.getSourceBlockConnectorPos();
                ret += "->" + sourcePin;
            }
        }

        return ret;
    }

    @Override
    public boolean checkTranslationKeyConsistency(LanguageDataManager languageDataManager, String location) {
        // Always reports consistency, because this block keeps no translation keys.
        return true;
    }

    @Override
    public void setupMultilanguageData(String currentLanguage) {

    }

    @Override
    public String getInternalBlockName() {
        return ERROR_DISPLAY_BLOCK_NAME;
    }

    @Override
    public boolean storesTranslationKeysInBlock() {
        return false;
    }

    @Override
    public InverterBlock getBlockForBSGenerator() {
        // If the factory throws BlockCreationException, the error is logged and null is returned,
        // so callers must handle a null block.
        HiddenNegationBlockFactory factory = new HiddenNegationBlockFactory<>();
        try {
            return factory.generateBlockForBS(this);
        } catch (BlockCreationException ex) {
            LOG.error("Unable to create block for bytestream", ex);
            return null;
        }
    }


}
