/*
 * Holds and edits the settings of a collective PVIS block, which gathers diagnostic elements (a
 * module id plus a bit number) into one PVIS configuration. setDataFromBlock loads the elements,
 * memory flag and switch-off delay from a stored block. For an existing block it turns any element
 * whose id or bit can no longer be selected into a placeholder. For a new block it adds one
 * default element. getElementIdsForDisplay and getActiveBitsForElementId work out which module ids
 * and bits may be chosen, and the ids are cached until the next load. processBlock packs the
 * elements back into a configuration and saves the block.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;
import com.dravera.ie.mpnoz.pvis.config.PvisElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUICollectivePvisBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.collectivepvisblock.CollectivePvisBlockDialog;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class CollectivePvisBlock extends AbstractBlockController
{
    private static final Logger                logger = LoggerFactory.getLogger(CollectivePvisBlock.class);
    /**
     * Maps a slot index (the element's position in the stored array) to its element; empty slots
     * (element id 0) are never put in, so keys can have gaps.
     */
    private Map<Integer, PvisElement>          _elements;
    /**
     * Loaded from the stored configuration, but processBlock works out the saved switch-on flag
     * from element delays and does not read this field.
     */
    private boolean                            _switchOnDelayActivated;
    private boolean                            _memoryActivated;
    /**
     * Cache for getElementIdsForDisplay. It is filled there and cleared in setDataFromBlock, so a
     * result lasts until the next load.
     */
    private String[]                           _allUsedElementIds;
    /**
     * Set to 2000 for a new block, otherwise copied from the stored block; validateDelayTime
     * accepts 0 to 3000 in steps of 10.
     */
    private int                                _switchOffDelayTime;

    public CollectivePvisBlock(final PageDataModelInterface pageModel)
    {
        super(pageModel);
    }

    /**
     * Returns "" for a module id outside 0..100 or when nothing matches; otherwise the text of the
     * safety diagnostic whose bit equals the given bit, and the last match wins if several match.
     */
    public String getErrorText(final int getGivenModuleId, final byte getGivenBitNumber)
    {
        if (getGivenModuleId < 0 || getGivenModuleId > 100)
        {
            return "";
        }

        String safetyDiagnosticText = "";

        int diagnosticNumber = 0;

        int bitNumber = -1;

        int itteration = 0;

        Diagnostic[] diagnostics = new Diagnostic[0];

        // A block covers consecutive diagnostic ids starting at its own diagnostic module id, so
        // the loop below finds the offset: a block at 10 with 3 ids covers 10, 11 and 12, and id
        // 12 gives index 2.
        final TableBlock2 blockModule = this.getLnkMiddle().getProject().getCurrentProgram().getBlockInterface().getBlockWithDiagnosticStatusNumber(getGivenModuleId);

        if (blockModule != null)
        {
            final int moduleDiagnosticCount = blockModule.getNumberOfDiagnosticIdsForThisBlock();

            while (itteration < moduleDiagnosticCount)
            {
                if (blockModule.getDiagnosticModuleID() + itteration == getGivenModuleId)
                {
                    diagnostics = blockModule.getDiagnostics()[itteration].getSafetyDiagnostics();
                    break;
                }
                itteration += 1;
            }
        }

        if (diagnostics != null)
        {
            final String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

            final String pilzDiagnosticLanguageTag = DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag();

            final LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

            for (Diagnostic diagnostic : diagnostics)
            {
                if (diagnostic != null)
                {
                    final short mask = diagnostic.getMask();

                    // A zero mask counts as bit 0; any other mask is turned into a bit number by
                    // log2Short.
                    if (mask == 0)
                    {
                        bitNumber = 0;
                    }
                    else
                    {
                        bitNumber = ByteStreamUtils.log2Short(mask);
                    }

                    if (bitNumber == getGivenBitNumber)
                    {
                        safetyDiagnosticText = diagnostic.getError().getErrorText(activeProjectLanguageTag);

                        // Empty text in the active project language falls back to the texts in the
                        // diagnostic language tag.
                        if (safetyDiagnosticText.equals(""))
                        {
                            safetyDiagnosticText = languageDataManager.getFallbackTextStringToPopulateTextField(pilzDiagnosticLanguageTag, diagnostic.getError().getErrorTexts());
                        }
                    }
                }
            }
        }
        return safetyDiagnosticText;
    }

    @Override
    protected IGUICellType createGUIBlock()
    {
        return new GUICollectivePvisBlock();
    }

    @Override
    public IPnozPropertyDialog getGUIEditor()
    {
        return new CollectivePvisBlockDialog(getApplicationShell(), this);
    }

    @Override
    public String getMainImage()
    {
        return "images/collectivePvis32x32.png";
    }

    @Override
    public String getPrintImage()
    {
        return "images/collectivePvis32x32.png";
    }

    @Override
    public void processBlock()
    {
        boolean switchOnDelayUsed = false;
        // Only keys 0 to 4 are read, in key order, and copied without gaps: keys 0 and 3 end up at
        // array positions 0 and 1.
        PvisElement[] elements = new PvisElement[this._elements.size()];
        int numberOfElements = 0;
        for (int i = 0; i < 5; i++)
        {
            if (this._elements.get(i) != null)
            {
                elements[numberOfElements] = this._elements.get(i);
                numberOfElements++;
                // The switch-on delay is saved as used as soon as any element has a delay above
                // zero.
                if (this._elements.get(i).getDelayTime() > 0)
                {
                    switchOnDelayUsed = true;
                }

            }
        }
        final PvisConfiguration content = new PvisConfiguration(elements, switchOnDelayUsed);
        final CollectivePVISBlock block = CollectivePVISBlock.newBuilder(SafetyBlockType.COLLECTIVE_PVIS, getBlockX(), getBlockY(), content).withSwitchOffDelayTime(
                this._switchOffDelayTime).withMemoryActive(this.isMemoryActivated()).build();
        this.saveBlock(block);
    }

    @Override
    protected void setDataFromBlock(final TableBlock2 block)
    {
        final CollectivePVISBlock collectiveBlock = (CollectivePVISBlock) block;
        final PvisConfiguration content = collectiveBlock.getCollectivePVISContent();
        this.setSwitchOnDelayActivated(content.isSwitchOnDelayUsed());
        // Each load starts a new map and clears the id cache, because the cached ids depend on the
        // elements and on whether the block already exists.
        this._elements = new HashMap<Integer, PvisElement>(5);
        this._allUsedElementIds = null;
        if (isExistingBlock())
        {
            this.setMemoryActivated(((CollectivePVISBlock) block).isMemoryActiveSelected());
            final int length = content.getCollectivePVISElements().length;
            for (int i = 0; i < length; i++)
            {
                final PvisElement nextElement = content.getCollectivePVISElements()[i];
                if (nextElement.getElementId() != 0)
                {
                    this._elements.put(i, nextElement);
                    boolean foundElementId = false;
                    // This call fills the cache while the map still holds only the elements read
                    // so far, which is why the cache is cleared again after the loop.
                    for (final String nextElementIdForDisplay : getElementIdsForDisplay())
                    {
                        if (Integer.toString(nextElement.getElementId()).equals(nextElementIdForDisplay))
                        {
                            // An element stays as it is only if its id is still offered for
                            // display and its bit number is among that id's active bits.
                            final String[] activeBits = getActiveBitsForElementId(nextElement.getElementId());
                            for (final String nextBitNumber : activeBits)
                            {
                                if (nextBitNumber.equals(Byte.toString(nextElement.getBitNumber())))
                                {
                                    foundElementId = true;
                                    break;
                                }
                            }

                        }
                    }
                    // element no longer selectable: mark it as placeholder
                    if (foundElementId == false)
                    {
                        // Changes the stored element in place into the placeholder (id -106, bit
                        // 40). getElementIdsForDisplay answers it by offering "?", and
                        // getElementDisplayList shows it as "?:?".
                        nextElement.setElementId(-106);
                        nextElement.setBitNumber((byte) 40);
                    }
                }
            }
            // Clears the cache so that the next call sees every placeholder set in the loop.
            this._allUsedElementIds = null;
            setSwitchOffDelayTime(collectiveBlock.getSwitchOffDelayTime());
        }
        else
        {
            // A new block never gets the "?" entry, and every listed id has at least one active
            // bit, so both first entries exist; Byte.parseByte needs them within -128..127. The
            // default element has delay 0.
            if (getElementIdsForDisplay().length > 0)
            {
                this._elements.put(0, new PvisElement(false, Byte.parseByte(getElementIdsForDisplay()[0]), Byte.parseByte(getActiveBitsForElementId(Byte.parseByte(getElementIdsForDisplay()[0]))[0]), 0));
            }
            this.setMemoryActivated(false);
            // The default switch-off delay of 2000 lies within the range validateDelayTime
            // accepts.
            setSwitchOffDelayTime(2000);
        }
    }

    /**
     * Existing blocks always pass; a new block needs at least one selectable id, since otherwise
     * setDataFromBlock gave it no element.
     */
    public boolean isValidToDisplayDialog()
    {
        // if block is new, there must be a selectable moduleId
        if (!isExistingBlock())
        {
            if (getElementIdsForDisplay().length <= 0)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the cached array if there is one. Otherwise it keeps the used diagnostic module ids
     * that have at least one active bit. For an existing block it puts "?" first when an element
     * is a placeholder or no id is left, and it drops the block's own id if that id is in 1..100.
     * Example: ids 3, 7 and 9, own id 7, no bits on 9 and one placeholder give ["?", "3"].
     */
    public String[] getElementIdsForDisplay()
    {
        if (this._allUsedElementIds != null)
        {
            return this._allUsedElementIds;
        }
        final List<Integer> allModuleIds = getBlockInterface().getUsedDiagnosticModuleIDs();
        final List<Integer> actualDisplayModuleIds = new ArrayList<Integer>();
        for (final Integer moduleId : allModuleIds)
        {
            final int moduleIdValue = moduleId.intValue();
            if (getActiveBitsForElementId(moduleIdValue).length > 0)
            {
                actualDisplayModuleIds.add(moduleIdValue);
            }
        }
        boolean insertQuestionMarks = false;
        if (isExistingBlock())
        {
            for (final PvisElement element : this._elements.values())
            {
                if (element.getElementId() == -106)
                {
                    insertQuestionMarks = true;
                    break;
                }
            }

            // Together with the placeholder check, this ensures that an existing block always
            // offers at least one entry, even if that entry is only "?".
            if (!insertQuestionMarks && actualDisplayModuleIds.size() == 0)
            {
                insertQuestionMarks = true;
            }
            // remove current module id if there is one
            if (getDiagnosticModuleID() > 0 && getDiagnosticModuleID() <= 100)
            {
                // Passing an Integer object calls remove(Object), so the matching value is
                // removed; remove(int) would remove by list index instead.
                actualDisplayModuleIds.remove(new Integer(getDiagnosticModuleID()));
            }
        }
        if (insertQuestionMarks)
        {
            this._allUsedElementIds = new String[actualDisplayModuleIds.size() + 1];
            this._allUsedElementIds[0] = "?";
            for (int i = 0; i < actualDisplayModuleIds.size(); i++)
            {
                this._allUsedElementIds[i + 1] = Integer.toString(actualDisplayModuleIds.get(i).intValue());
            }
        }
        else
        {
            this._allUsedElementIds = new String[actualDisplayModuleIds.size()];
            for (int i = 0; i < this._allUsedElementIds.length; i++)
            {
                this._allUsedElementIds[i] = Integer.toString(actualDisplayModuleIds.get(i).intValue());
            }
        }
        return this._allUsedElementIds;
    }

    /**
     * Returns the bit numbers, as strings in diagnostic order, that can be chosen for the given
     * module id. It finds the block that covers the id, as getErrorText does, skips null
     * diagnostics and keeps bits that pass isBitValidForSelection. With no block, or no match, the
     * result is an empty array.
     */
    public String[] getActiveBitsForElementId(final int selectedElementId)
    {
        final List<Integer> possibleBitNumbers = new ArrayList<Integer>();
        int diagnosticNumber = 0;
        int getCriticalBitNumber = -1;
        int moduleDiagnosticIndexStartingfromModuleDiagnosticIdFor1Module = 0;
        Diagnostic[] diagnostics = new Diagnostic[0];

        final TableBlock2 blockModule = this.getLnkMiddle().getProject().getCurrentProgram().getBlockInterface().getBlockWithDiagnosticStatusNumber((byte) selectedElementId);

        if (blockModule != null)
        {

            final int moduleDiagnosticCount = blockModule.getNumberOfDiagnosticIdsForThisBlock();

            while (moduleDiagnosticIndexStartingfromModuleDiagnosticIdFor1Module < moduleDiagnosticCount)
            {
                // The null check on the diagnostics entry leaves the array empty when the matching
                // slot has no diagnostics.
                if (blockModule.getDiagnosticModuleID() + moduleDiagnosticIndexStartingfromModuleDiagnosticIdFor1Module == selectedElementId
                        && blockModule.getDiagnostics()[moduleDiagnosticIndexStartingfromModuleDiagnosticIdFor1Module] != null)
                {
                    diagnostics = blockModule.getDiagnostics()[moduleDiagnosticIndexStartingfromModuleDiagnosticIdFor1Module].getSafetyDiagnostics();
                    break;
                }
                moduleDiagnosticIndexStartingfromModuleDiagnosticIdFor1Module += 1;
            }
        }

        if (diagnostics != null)
        {
            for (Diagnostic diagnostic : diagnostics)
            {
                if (diagnostic != null)
                {
                    final short mask = diagnostic.getMask();

                    // Same bit derivation as in getErrorText: a zero mask counts as bit 0.
                    if (mask == 0)
                    {
                        getCriticalBitNumber = 0;
                    }
                    else
                    {
                        getCriticalBitNumber = ByteStreamUtils.log2Short(mask);
                    }

                    if (isBitValidForSelection(diagnostic))
                    {
                        possibleBitNumbers.add(getCriticalBitNumber);
                    }
                }
            }
        }
        final String[] result = new String[possibleBitNumbers.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = Integer.toString(possibleBitNumbers.get(i).intValue());
        }
        return result;
    }

    private boolean isBitValidForSelection(final Diagnostic diagnostic)
    {
        // An enabled bit is always selectable; a disabled one only when the hardware belongs to
        // the _mBX base module family.
        return diagnostic.isBitNumberEnabled() ? true : getHWInterface().is_mBXBaseModuleFamily();
    }

    public Map<Integer, PvisElement> getElements()
    {
        return _elements;
    }

    /**
     * @param memoryActivated the memoryActivated to set
     */
    public void setMemoryActivated(boolean memoryActivated)
    {
        this._memoryActivated = memoryActivated;
    }

    /**
     * @return the memoryActivated
     */
    public boolean isMemoryActivated()
    {
        return _memoryActivated;
    }

    /**
     * @param switchOnDelayActivated the switchOnDelayActivated to set
     */
    public void setSwitchOnDelayActivated(boolean switchOnDelayActivated)
    {
        _switchOnDelayActivated = switchOnDelayActivated;
    }

    /**
     * @return the switchOnDelayActivated
     */
    public boolean isSwitchOnDelayActivated()
    {
        return _switchOnDelayActivated;
    }

    public int getSwitchOffDelayTime()
    {
        return _switchOffDelayTime;
    }

    public void setSwitchOffDelayTime(int delayTime)
    {
        this._switchOffDelayTime = delayTime;
    }

    @Override
    public boolean isInputAvailable(byte inputIndex)
    {
        return getBlock().isInputAvailable(inputIndex);
    }

    /**
     * @return the display strings of the elements
     */
    public List<String> getElementDisplayList()
    {
        List<String> displayList = new ArrayList<String>();
        // Order follows iteration over the map's values; a placeholder (bit 40 or id -106) shows
        // as "?:?", while id 12 with bit 3 shows as "12:3".
        for (PvisElement element : _elements.values())
        {
            String displayString = "?:?";
            if (element.getBitNumber() != 40 && (element.getElementId() != -106))
            {
                displayString = element.getElementId() + ":" + element.getBitNumber();
            }
            displayList.add(displayString);
        }
        return displayList;
    }

    /**
     * Accepts only text that parses as an int which is a multiple of 10 in 0..3000: "2000" passes,
     * "2005" and "-10" fail, and "abc" is logged and fails.
     */
    public boolean validateDelayTime(final String getGivenDelayTimeText)
    {
        if (null == getGivenDelayTimeText || getGivenDelayTimeText.equals(""))
        {
            return false;
        }
        try
        {
            int delayTime = Integer.parseInt(getGivenDelayTimeText);
            // Validation: 0 - 3000, in steps of 10
            if (delayTime % 10 != 0 || delayTime > 3000 || delayTime < 0)
            {
                return false;
            }
            return true;
        }
        catch (NumberFormatException e)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean isDoubleBlock()
    {
        return true;
    }
}
