/*
 * Converts between GUI table blocks (TableBlock2) and EMF macro data (MacroData holding
 * FunctionBlock and ConnectionEnds objects), in both directions. addBlocksAndConnectionsToMacro
 * rebuilds a macro's blocks and connections from table blocks. It also derives the minimum macro
 * version and matching base module hardware, flags errors for closed macros and fills in missing
 * descriptions. Going the other way, getEmfToAMPNOZTableBlockMap clones a default table block for
 * each EMF block. getInternalConnections then uses that map to turn EMF connections into
 * BlockConnection objects. The only shared state is the static version-to-hardware table.
 */
package com.dravera.ie.mpnoz.middleware.macro;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.GuiNegation;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.M1pBaseV62Module;
import com.dravera.ie.mpnoz.hardware.module.M1pBaseV63Module;
import com.dravera.ie.mpnoz.hardware.module.ProfileV6_1;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model2.ConnectionEnds;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.OutputConnector2;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.util.BlockConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.emf.common.util.EList;

/**
 * Has no instance fields, so each method depends only on its arguments and the static hardware
 * table.
 */
public class MacroBuilder
{
    /**
     * Holds mappings between the Macro version and the corresponding base module hardware.
     */
    private static final Map<Integer, ExpandableModule> hardwareByVersion = new HashMap<Integer, ExpandableModule>();

    /**
     * Runs once at class load; any macro version not put here makes getHardwareForVersion return
     * null.
     */
    static
    {
        hardwareByVersion.put(MacroVersion.MACRO_VERSION_ONE.getMacroVersion(), ProfileV6_1.getInstance());
        hardwareByVersion.put(MacroVersion.MACRO_VERSION_TWO.getMacroVersion(), M1pBaseV62Module.getInstance());
        hardwareByVersion.put(MacroVersion.MACRO_VERSION_THREE.getMacroVersion(), M1pBaseV63Module.getInstance());
    }

    /**
     * Returns null for a version with no entry; the int is boxed to match the map key.
     */
    public static ExpandableModule getHardwareForVersion(final int macroVersion)
    {
        return MacroBuilder.hardwareByVersion.get(macroVersion);
    }

    /**
     * Mutates startMacro and returns that same instance, replacing its blocks and connections with
     * ones built from blockList; startMacro must not be null because its macro type is read first.
     */
    public MacroData addBlocksAndConnectionsToMacro(MacroData startMacro, List<TableBlock2> blockList)
    {
        boolean closedMacro = startMacro.getMacroType() == SwitchState.CLOSED;
        boolean guiErrors = false;

        // A null list leaves the existing blocks and connections untouched, unlike an empty list,
        // which clears them below; a closed macro is then marked as containing errors.
        if (blockList == null)
        {
            if (closedMacro)
            {
                startMacro.setContainsErrors(true);
            }
            return startMacro;
        }
        // Cleared before rebuilding so that calling this again on the same macro does not
        // duplicate blocks or connections.
        startMacro.getBlocks().clear();
        startMacro.getConnections().clear();

        Map<TableBlock2, FunctionBlock> pnozBlocks = new HashMap<TableBlock2, FunctionBlock>();

        // An empty list is a GUI error only for a closed macro; an open macro with no blocks gets
        // no error flag.
        if (blockList.isEmpty())
        {
            if (closedMacro)
            {
                guiErrors = true;
            }
        }

        // Starting value for a running maximum: the loop raises it to the largest version any
        // block reports, and a closed macro starts from version three instead.
        int minimumMacroVersion = MacroVersion.NOT_SUPPORTED_IN_MACRO.getMacroVersion();

        if (closedMacro)
        {
            // A closed macro needs at least macro version three.
            minimumMacroVersion = MacroVersion.MACRO_VERSION_THREE.getMacroVersion();
        }

        for (TableBlock2 nextBlock : blockList)
        {
            // Update the minimum version supported if necessary.
            int maxVersionSuported = nextBlock.getMacroVersionSupported().getMacroVersion();
            // Keeps only larger values, so a closed macro whose blocks all report versions below
            // three still ends at three.
            if (maxVersionSuported > minimumMacroVersion)
            {
                minimumMacroVersion = maxVersionSuported;
            }

            // Negation choices held by the GUI block are written into its negation settings before
            // createMPNOZBlock is called for it; each Integer is truncated to a byte.
            if (nextBlock instanceof GuiNegation)
            {
                GuiNegation castedBlock = (GuiNegation) nextBlock;

                for (Integer inputVal : castedBlock.getGuiInputNegation())
                {
                    nextBlock.setInputNegated(inputVal.byteValue());
                }

                for (Integer outputVal : castedBlock.getGuiOutputNegation())
                {
                    nextBlock.setOutputNegated(outputVal.byteValue());
                }
            }

            // The argument is true for an open macro and false for a closed one; each created
            // block is recorded against its table block so populateInternalConnections can find
            // it.
            FunctionBlock pnozBlock = nextBlock.createMPNOZBlock(!closedMacro);
            if (pnozBlock != null)
            {
                startMacro.getBlocks().add(pnozBlock);
                pnozBlocks.put(nextBlock, pnozBlock);
            }
            else
            {
                // Blocks without an EMF counterpart are skipped.
                continue;
            }

            // Blocks skipped above have still raised the minimum version but are never checked
            // here; once one block with missing GUI connectors is found, later blocks are not
            // checked.
            if (!guiErrors)
            {
                int missingGuiSlots = nextBlock.getGUIMissingConnectorAmount();
                if (missingGuiSlots > 0)
                {
                    guiErrors = true;
                }
            }
        }

        // Runs only after every EMF block exists, because connection targets are looked up in
        // pnozBlocks.
        startMacro = this.populateInternalConnections(startMacro, blockList, pnozBlocks);

        // Set the minimum version supported for this macro by the framework.
        startMacro.setMinimumMacroVersionSupported(minimumMacroVersion);

        // Set the minimum version of base module hardware needed for this macro.
        HardwareConfiguration minimumHardwareConfiguration = PnozFactory.INSTANCE.createHardwareConfiguration();
        // When the version has no hardware entry, the new configuration is discarded and the
        // macro's existing minimum base module setting is left unchanged.
        ExpandableModule minimumVersionHardware = MacroBuilder.getHardwareForVersion(minimumMacroVersion);

        if (minimumVersionHardware != null)
        {
            // The module type's base value is narrowed to a byte.
            minimumHardwareConfiguration.setHardwareType((byte) minimumVersionHardware.getModuleType().getBaseValue());
            minimumHardwareConfiguration.setHardwareVersion(minimumVersionHardware.getVersionString());
            startMacro.setMinimumSupportedBaseModuleVersion(minimumHardwareConfiguration);
        }

        // An open macro keeps whatever containsErrors value it already had.
        if (closedMacro)
        {
            startMacro.setContainsErrors(guiErrors);
        }

        // Guarantees at least one description entry; a null value becomes a single space and a
        // null locale becomes the JVM default language.
        EList<LocalisedText> descriptionList = startMacro.getDescription();
        if (descriptionList.isEmpty())
        {
            LocalisedText newDesc = PnozFactory.INSTANCE.createLocalisedText();
            newDesc.setLocale(Locale.getDefault().getLanguage());
            newDesc.setValue(" ");
            startMacro.getDescription().add(newDesc);
        }
        else
        {
            for (LocalisedText nextDesc : descriptionList)
            {
                if (nextDesc.getValue() == null)
                {
                    nextDesc.setValue(" ");
                }
                if (nextDesc.getLocale() == null)
                {
                    nextDesc.setLocale(Locale.getDefault().getLanguage());
                }
            }
        }

        return startMacro;
    }

    /**
     * For each table block that has an EMF block, walks that EMF block's outputs and asks
     * TableBlock2 which GUI blocks are wired to each output position. A connection is added only
     * when its target also has an EMF block and the target connector position is a valid index
     * into that block's input list; all other connections are dropped.
     */
    private MacroData populateInternalConnections(MacroData inputData, List<TableBlock2> baseBlocks, Map<TableBlock2, FunctionBlock> emfBlocksForTableBlocks)
    {
        @SuppressWarnings("unused")
        List<BlockConnection> foundConnectionSet1 = new ArrayList<BlockConnection>();
        @SuppressWarnings("unused")
        List<BlockConnection> foundConnectionSet2 = new ArrayList<BlockConnection>();

        // For each source block...
        for (TableBlock2 nextSourceBlock : baseBlocks)
        {
            // If there is an EMF block created for this table block...
            if (emfBlocksForTableBlocks.containsKey(nextSourceBlock))
            {
                // ...let's find the blocks that connect to it and add them to the collection.
                FunctionBlock emfSourceBlock = emfBlocksForTableBlocks.get(nextSourceBlock);

                List<OutputConnector2> outputs = emfSourceBlock.getOutputConnectorList();
                // For each output...
                for (OutputConnector2 nextOutput : outputs)
                {
                    int outputPos = nextOutput.getPositionOnBlock();

                    // ...look for the blocks connected to it...
                    List<BlockConnection> connectionList = TableBlock2.findGUIBlocksConnectedToOutput(nextSourceBlock, (byte) outputPos, baseBlocks);

                    // ...and construct a connection between the output and each found block.
                    if (connectionList != null)
                    {
                        for (BlockConnection nextConnection : connectionList)
                        {
                            TableBlock2 targetBlock = nextConnection.getTargetBlock();
                            byte targetBlockConnectorPos = nextConnection.getTargetBlockConnectorPos();

                            if (targetBlock != null)
                            {
                                if (emfBlocksForTableBlocks.containsKey(targetBlock))
                                {
                                    FunctionBlock targetPnozBlock = emfBlocksForTableBlocks.get(targetBlock);
                                    List<InputConnector2> inputList = targetPnozBlock.getInputConnectorList();

                                    // The position is used as a list index rather than matched
                                    // against getPositionOnBlock: with three inputs, position 2
                                    // selects the third input, while position 3 is dropped.
                                    if (targetBlockConnectorPos < inputList.size())
                                    {
                                        InputConnector2 targetInput = inputList.get(targetBlockConnectorPos);

                                        ConnectionEnds addedConnection = PnozFactory.INSTANCE.createConnection();
                                        addedConnection.setInput(targetInput);
                                        addedConnection.setOutput(nextOutput);

                                        inputData.getConnections().add(addedConnection);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return inputData;
    }

    /**
     * Builds one BlockConnection per EMF connection, mapping both ends back to table blocks
     * through emfToAmpnozBlockMap. A connection whose connector has no containing block is
     * skipped. A block missing from the map yields a null table block in the result.
     */
    public List<BlockConnection> getInternalConnections(EList<ConnectionEnds> tickConnections, Map<FunctionBlock, TableBlock2> emfToAmpnozBlockMap)
    {
        List<BlockConnection> resultConnectionList = new ArrayList<BlockConnection>();

        for (ConnectionEnds nextConnectionEnds : tickConnections)
        {
            OutputConnector2 outputConnector = nextConnectionEnds.getOutput();
            InputConnector2 inputConnector = nextConnectionEnds.getInput();

            // The containers are cast to FunctionBlock, so a connector held by any other kind of
            // object throws ClassCastException.
            FunctionBlock sourceBlock = (FunctionBlock) outputConnector.eContainer();
            FunctionBlock targetBlock = (FunctionBlock) inputConnector.eContainer();

            if (sourceBlock == null || targetBlock == null)
            {
                continue;
            }

            TableBlock2 ampnozSourceBlock = emfToAmpnozBlockMap.get(sourceBlock);
            byte sourceBlockOutputPos = (byte) outputConnector.getPositionOnBlock();
            TableBlock2 ampnozTargetBlock = emfToAmpnozBlockMap.get(targetBlock);
            byte targetBlockInputPos = (byte) inputConnector.getPositionOnBlock();

            // The inner connection carries the target block, its input position and the source
            // output position; the outer one pairs it with the source block.
            BlockConnection targetBlockConnection = new BlockConnection(ampnozTargetBlock, targetBlockInputPos, sourceBlockOutputPos);
            BlockConnection sourceBlockConnection = new BlockConnection(ampnozSourceBlock, targetBlockConnection);

            resultConnectionList.add(sourceBlockConnection);
        }

        return resultConnectionList;
    }

    /**
     * Looks up the default block for each EMF block's module id and block type, clones it into the
     * workspace and loads the EMF data into the clone. EMF blocks with no default block are left
     * out of the map.
     */
    public Map<FunctionBlock, TableBlock2> getEmfToAMPNOZTableBlockMap(final BlockWorkspace blockWorkspace, final EList<FunctionBlock> inputBlocksList, final boolean isClosedMacro)
    {
        Map<FunctionBlock, TableBlock2> resultMap = new HashMap<FunctionBlock, TableBlock2>();

        // Captured before the loop and reapplied to the project data after it, through the
        // workspace's table manager.
        String oldActiveProjectLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

        for (FunctionBlock nextEmfBlockData : inputBlocksList)
        {
            BlockStream defaultBlock = DefaultBlocks.getDefaultBlockFromBytes(nextEmfBlockData.getModuleId(), nextEmfBlockData.getBlockType(), false);

            if (defaultBlock != null)
            {
                TableBlock2 cloneOfBlock = defaultBlock.getCloneOfBlock(blockWorkspace);
                cloneOfBlock.setAMPNOZTableBlockWithEMFBlockData(nextEmfBlockData, isClosedMacro);

                if (cloneOfBlock instanceof DiagnosticPointBlockImpl)
                {
                    DiagnosticPointBlockImpl castedBlock = (DiagnosticPointBlockImpl) cloneOfBlock;
                    // Overwrites whatever operand id the EMF data loaded, setting it to zero.
                    castedBlock.setOperandId(0);
                }

                resultMap.put(nextEmfBlockData, cloneOfBlock);
            }
        }

        // The stored language tag is turned into a Locale and then into the display form that
        // updateProjectDataWithActiveLanguage is given.
        Locale switchLocale = new Locale(oldActiveProjectLanguage);
        String oldLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(switchLocale);

        blockWorkspace.getTableManager().updateProjectDataWithActiveLanguage(oldLanguage);

        return resultMap;
    }

}
