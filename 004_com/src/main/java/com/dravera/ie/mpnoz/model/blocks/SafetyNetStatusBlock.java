/*
 * Controls a SafetyNet status block on a page: it takes the equipment id from an existing block,
 * works out which link modules still lack a status block, and on processing builds a new status
 * block at a stored grid position and saves it. setupXYCoords must run before processBlock, which
 * builds the block from _gridX and _gridY. _block is shared between setDataFromBlock,
 * setSelectedBMK and processBlock. setSelectedBMK does nothing until processBlock has filled
 * _safetyNetModuleBMKs.
 */
package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.BlockFactory;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUISafetyNetStatusBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.SafetyNetBlockStatusDialog;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the SafetyNet status block of a link module.
 */
public class SafetyNetStatusBlock extends AbstractBlockController
{
    /**
     * Holds a block between setDataFromBlock or setSelectedBMK and processBlock, where it is
     * passed to setBlock.
     */
    private TableBlock2 _block = null;

    /**
     * The link module names offered for a status block; refreshed on each processBlock call and
     * used by setSelectedBMK as the set of allowed names.
     */
    private List<String>             _safetyNetModuleBMKs;

    /**
     * data exchange hardware object of the current project
     */
    private final HardwareConfiguration _lnkHardware;

    /**
     * constructor
     * 
     * @param model
     *            the data model
     */
    public SafetyNetStatusBlock(PageDataModelInterface model)
    {
        super(model);
        // The final field keeps the hardware interface taken from the current project at
        // construction for the lifetime of this controller.
        _lnkHardware = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
    }

    /**
     * integer x position
     */
    private int _gridX;

    /**
     * Grid y position, set together with _gridX by setupXYCoords.
     */
    private int _gridY;

    /**
     * set up integer xy coords on grid from start coords
     */
    public void setupXYCoords()
    {
        // processBlock reads these copies, so a call made after processBlock does not move the
        // block already built; without any call both stay 0.
        _gridX = getBlockX();
        _gridY = getBlockY();
    }

    /**
     * The array always has exactly one entry: the selected BMK, or "" when getSelectedBMK finds
     * none.
     */
    public String[] getStatusBlocksBmkList()
    {
        Object bmk = null;
        final List<String> list = new ArrayList<String>();
        list.add(getSelectedBMK());
        return list.toArray(new String[list.size()]);

    }

    /**
     * updates the diagnostic types if this is a new block
     * 
     * @param language_id
     *            the language id
     */
    public void updatePVISTab(final String language_id)
    {
        // Existing blocks keep their diagnostic types; only new blocks get the defaults.
        if (isExistingBlock())
        {
            return;
        }
        this.updateDiagnosticTypes();
    }

    public void updateDiagnosticTypes()
    {
        // lookup diagnostic types for status block
        String key = SafetyBlockType.STATUS_BLOCK_SAFETYNET.getDiagnosticTypeKey().getDiagnosticTypes()
                .get(0);

        // Only the first key listed for the SafetyNet status type is used, so the block offers a
        // single diagnostic type.
        final BaseType3 bt3 = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(key);

        setAvailableDiagnosticTypes(new BaseType3[] { bt3 });

    }

    @Override
    protected IGUICellType createGUIBlock()
    {
        return new GUISafetyNetStatusBlock();
    }

    @Override
    public IPnozPropertyDialog getGUIEditor()
    {
        final IPilzResourceManager prm = MPNOZResourceManager.instance();
        return new SafetyNetBlockStatusDialog(this.getApplicationShell(),
            prm.getResourceString("GRP_SAFETYNET_TITLE"), this);
    }

    @Override
    protected void setDataFromBlock(final TableBlock2 block)
    {
        // The cast assumes a StatusBlockSafetyNet; any other TableBlock2 throws
        // ClassCastException.
        _block = block;
        StatusBlockSafetyNet statblock = (StatusBlockSafetyNet) block;
        setEquipmentId(statblock.getAssociatedHWModuleEquipmentId());
    }

    @Override
    public String getMainImage()
    {
        return "images/new_Palette_SafetyNetStatus_32.png";
    }

    @Override
    public void processBlock()
    {
        // The block is set first so that getSelectedBMK below reads its equipment id from it.
        setBlock(_block);

        String[] lnkModules = getSafetyNetModulesWithoutStatusBlock(getSelectedBMK());
        // A null or empty list sets the ALL_SAFETYNET_MODULES_CONFIGURED state to true; otherwise
        // this method leaves that state unchanged.
        if (lnkModules == null || lnkModules.length == 0)
        {
            PilzStateManager.getSoleInstance().getState("ALL_SAFETYNET_MODULES_CONFIGURED")
                .setState(true);
        }
        // get position of module in used link modules
        byte position = _lnkHardware.getPositionByHardwareModuleName(getSelectedBMK());

        // Built from the setupXYCoords values and the module position; for example, a module at
        // position 2 with grid 3,4 gives a block at 3,4 for position 2.
        TableBlock2 blk = StatusBlockSafetyNet
            .newBuilder(SafetyBlockType.STATUS_BLOCK_SAFETYNET, _gridX, _gridY, position).build();

        super.saveBlock(blk);

    }

    private String[] getSafetyNetModulesWithoutStatusBlock(final String selected_bmk)
    {
        _safetyNetModuleBMKs = this.getLinkModulesWithoutStatusBlock(selected_bmk);
        String[] result =
            _safetyNetModuleBMKs.toArray(new String[_safetyNetModuleBMKs.size()]);
        return result;
    }

    private List<String> getLinkModulesWithoutStatusBlock(final String selectedBMK)
    {
        // A null or empty selection is both passed to the hardware query as "".
        String bmk = "";
        if (selectedBMK != null && !selectedBMK.equals(""))
        {
            bmk = selectedBMK;
        }
        _safetyNetModuleBMKs = this._lnkHardware.getAvailableLinkModulesForStatus(bmk);
        return _safetyNetModuleBMKs;
    }

    /**
     * Prepares the status block if the provided BMK is a valid BMK for this block.
     * 
     * @param selectedBMK
     *            the selected BMK
     */
    public void setSelectedBMK(final String selectedBMK)
    {
        // everything will only be done if the selectedBMK is included in the possible Link Modules for the status
        // block for this hardware project
        if (_safetyNetModuleBMKs != null && _safetyNetModuleBMKs.contains(selectedBMK))
        {
            StatusBlockSafetyNet blk = null;
            // Reuses the current block if it is already a SafetyNet status block, otherwise
            // creates one; it is stored only in _block and reaches setBlock in processBlock.
            if (!(getBlock() instanceof StatusBlockSafetyNet))
            {
                blk = BlockFactory.createSafetyNetStatusBlock();
            }
            else
            {
                blk = (StatusBlockSafetyNet) getBlock();
            }
            // set block
            _block = blk;
        }
    }

    public String getSelectedBMK()
    {
        // Returns "" rather than null when there is no block, it has another type, or its
        // equipment id is null.
        if (getBlock() instanceof StatusBlockSafetyNet)
        {
            StatusBlockSafetyNet bl = (StatusBlockSafetyNet) getBlock();
            if (bl.getAssociatedHWModuleEquipmentId() != null)
            {
                return bl.getAssociatedHWModuleEquipmentId();
            }
        }

        return "";
    }
}
