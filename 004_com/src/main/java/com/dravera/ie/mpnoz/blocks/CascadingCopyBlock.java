/*
 * Models a cascading copy input block in the block table: it is built from a builder or copied
 * from another instance, and carries one input IO string, a coupling type and a paste check. Copy
 * and paste run through getCopyData and then processCopyData, which carry the IO's short and long
 * user texts across and move the IO onto the table's associated hardware module. The class reads
 * and sets output negation only on output 0, and it refuses connections from cross-reference
 * blocks.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blockfactory.InputBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.paste.checks.CascadingInputBlockPasteCheck;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Cascading copy (ICopy) input block
 */
public class CascadingCopyBlock extends StandardBlock {
	private static final long serialVersionUID = -3576313912432597943L;

	private static final Logger LOG = LoggerFactory.getLogger(CascadingCopyBlock.class);



    // Static constructor
    public static CascadingInputBlockBuilder newBuilder(SafetyBlockType type, int x, int y, String input) {
        // Returns a builder seeded with the block type, position and input string; the block
        // itself is then created through the package-private constructor below from that builder's
        // fields.
        return new CascadingInputBlockBuilder(type, x, y, input);
    }
    
    // Constructor
    CascadingCopyBlock(CascadingInputBlockBuilder builder) {
        // Builder values are copied first; the block manager, default IO data, coupling type,
        // optional negation of output 0 and paste rule are then applied in that order.
        this._blockType = builder._blockType;
        this._input = builder._input;
        this._numInputs = builder._numInputs;
        this._numOutputs = builder._numOutputs;
        this._xPos = builder._x;
        this._yPos = builder._y;

        setBlockManager(builder._blockManager);
        setDefaultIOData();
        initCouplingType();
        
        if (builder._isOutputNegated) {
            setOutputNegated((byte) 0);
        }

        setPasteRule();
    }

	/**
	 * A block built from a builder starts with no coupling, while the copy constructor takes the
	 * original's coupling type instead.
	 */
	private void initCouplingType() {
		setCouplingType(ConnectionKind.NONE);
	}
    
    /**
     * Attaches a paste check bound to this instance; both constructors call it last, so each block
     * gets a check built for itself.
     */
    private void setPasteRule() {
    	setPasteRule(new CascadingInputBlockPasteCheck(this));
	}

	@Override
    /**
     * Returns a copy of this block
     */
    public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) {
        // Produces a full copy through the copy constructor; the copy keeps the original's block
        // manager and unique ID.
        return new CascadingCopyBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] noInputLink, byte[] noOutputLink) {
        // Returns the same full copy as getCloneOfBlock, with the output range lists included.
        return new CascadingCopyBlock(this);
    }

    /**
     * Copy Constructor.
     *
     * @param original
     *            block to be copied
     */
    protected CascadingCopyBlock(CascadingCopyBlock original) {
        this._blockType = original._blockType;
        this._xPos = original._xPos;
        this._yPos = original._yPos;
        setEquipmentIdAndTranslationKey(original.getEquipmentId(), original.getEquipmentIdTranslationKey());
		setLocationDescription(original.getLocationDescription());
		setLocationDescTranslationKey(original.getLocationDescTranslationKey());
        this.setBlockManager(original.getBlockManager());

        this._input = original._input;
        this._numInputs = original._numInputs;
        this._numOutputs = original._numOutputs;

        // Copy the connections
        this._byteOutputList = original._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intOutputList = original._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

        // Keep the unique ID of the original block
        this._uniqueId = original._uniqueId;

        // Arrays.copyOf gives the copy its own negation arrays of the same length, so changing one
        // block's array does not change the other's.
        this.inputNegation = Arrays.copyOf(original.inputNegation, original.inputNegation.length);
        this.outputNegation = Arrays.copyOf(original.outputNegation, original.outputNegation.length);

        // Copy the output negation
        if (original.isOutputNegated((byte) 0)) {
            setOutputNegated((byte) 0);
        }

        setCouplingType(original.getCouplingType());
        setPasteRule();
    }



    @Override
    public CopyModuleBlock getBlockForBSGenerator() {
		// Stays null when the generator throws BlockCreationException; the error is logged and
		// null is returned, so callers must handle a null block.
		CopyModuleBlock block = null;
    	try {
			block = new InputBlockGenerator().generateBlockForBS(this);
		} catch (BlockCreationException e) {
			LOG.error("Unable to create block for bytestream", e);

		}

    	return block;
    }

	@Override
	public boolean canMigrate(final BaseModuleType modMPse10) {
		return true;
	}

    /**
     * Sets the position for the element
     *
     * @param x
     * @param y
     * @param displayMessageOnError
     * @return always true
     */
    @Override
    public boolean setPosition(int x, int y, boolean displayMessageOnError) {
        // Accepts any coordinates without checks, so a move is never rejected.
        this._xPos = x;
        this._yPos = y;
        return true;
    }

    /**
     * Returns the connection type for a specified block output<br>
     * This block always returns standard connection only
     *
     * @param connectionNumber
     * @return connection type
     */
    @Override
    public ConnectionType2 getConnectionTypeOnOutput(byte connectionNumber) {
        return ConnectionType2.STANDARD_ONLY;
    }

    /**
     * Returns block internal name which is used to create multilingual string dynamically.
     * @return
     */
    @Override
    public String getInternalBlockName() {
        // For example, a physical name P yields "GENERIC-ICopy Cascading Copy Module: P".
        final StringBuilder key = new StringBuilder("GENERIC-ICopy Cascading Copy Module: ");
        key.append(getPhysicalBlockName());
        return key.toString();
    }

    /**
     * Determine if this block is only available on the MBOne+
     * @return
     */
    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }
    
	@Override
	public List<Object> getCopyData(TableBlock2 selectedModuleBlock){
		// Holds the short text at index 0 and the long text at index 1; processCopyData reads them
		// back by these positions.
		List<Object> listOfCopyData = new ArrayList<>();
		String ioData = getIOString();
		
		listOfCopyData.add(getBlockManager().getTableManager().getShortIOUserTextForIO(ioData));
		listOfCopyData.add(getBlockManager().getTableManager().getLongIOUserTextForIO(ioData));
		return listOfCopyData;
	}
	
	@Override
	public boolean processCopyData(List<Object> copyData, boolean fromPaste) {
		String oldIOString = getIOString();
		// A block whose input is still TEMP_STRING has no IO to move, so the copy data is ignored
		// and success is reported.
		if (oldIOString.equals(TEMP_STRING)) {
			return true;
		}
		
		HardwareConfigManager hwConfigManager = getBlockManager().getTableManager().getHardwareModuleManager();
		HardwareModule2 bulkObject = getBlockManager().getTableManager().getAssociatedHWModule();
		HardwareModuleInfo oldModule = hwConfigManager.getModuleFromIOString(oldIOString);
		
		// Skipped only for a paste onto the same module; when the call is not a paste, the old IO
		// has no module, or that module differs from the table's associated module, the IO is
		// moved onto the associated module.
		if ((!(fromPaste)) || (null == oldModule) || (oldModule != bulkObject)) {
			String oldIOId = hwConfigManager.getIOPartFromIOName(oldIOString);
			// Keeps the IO part and replaces the module prefix, e.g. equipment ID M2 and IO part
			// I3 give M2.I3.
			String newIOString = bulkObject.getEquipmentId() + '.' + oldIOId;
			setInput(newIOString);

			LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
			String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

			// A null text becomes an empty string before it is registered in the translation
			// table.
			String shortText = (String) copyData.get(0);
			if (shortText == null) {
				shortText = "";
			}
			// Registers the short text for the active project language and stores the returned key
			// on the module's IO.
			String equipmentTransKey = languageDataManager.updateTranslationTable(activeProjectLanguageTag,
					shortText, "-1", "C");
			// set translation key
			bulkObject.setIOEquipmentIdTransKey(oldIOId, equipmentTransKey);

			String longText = (String) copyData.get(1);
			if (longText == null) {
				longText = "";
			}
			String locationTransKey = languageDataManager.updateTranslationTable(activeProjectLanguageTag,
					longText, "-1", "D");
			// set translation key
			bulkObject.setIOLocDescTransKey(oldIOId, locationTransKey);
			
			// Both texts are finally recorded against the new IO string in the hardware
			// configuration.
			hwConfigManager.addIOUserText(newIOString, shortText, longText);
		}
		// Success is reported on every path.
		return true;
	}
	
	@Override
	public boolean isModuleWithStatusForBackwardCompatability() {
		return isUninterestingModuleWithStatus();
	}

	@Override
	public boolean isNegated() {
		// This block counts as negated exactly when output 0 is negated.
		return isOutputNegated((byte) 0);
	}
	
	/**
	 * Returns the value of the integer connection
	 *
	 * @return input ID
	 */
	public int getIOIntValue() {

		// Stays 0 when PatternSyntaxException is thrown; otherwise the IO part's first character
		// is dropped and the rest is parsed, e.g. X12 gives 12.
		int ioIntValue = 0;
		String inputName;
		try {
			inputName = getBlockManager().getTableManager().getIOPartFromIOName(getInput());
			ioIntValue = Integer.parseInt(inputName.substring(1, inputName.length()));
        } catch (PatternSyntaxException e) {
            LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
		return ioIntValue;
	}
	
	/**
	 * Checks whether a specified block can be connected to this block 
	 * @param checkBlock Block to validate the connection
	 * @return True if connection is possible
	 */
	@Override
	public boolean validateConnection(TableBlock2 checkBlock, byte checkBlockOutputNumber, byte destInputNumber) {
		// Cross-reference blocks are refused with a user message; every other source goes on to
		// the standard checks.
		if (checkBlock instanceof CrossRefBlock) {
			getBlockManager().getTableManager().setMessage(
					MPNOZResourceManager.instance().getResourceString("GRP_MOTION-MONITORING-STEP-5_CANNOT_CONNECT_CASCADING_INPUT_TO_CASCADING_OUTPUT"));
			return false;
		} else {
			return super.validateConnection(checkBlock, checkBlockOutputNumber, destInputNumber);
		}
	}
	
}
