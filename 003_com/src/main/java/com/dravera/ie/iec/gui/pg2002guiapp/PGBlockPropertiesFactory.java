/*
 * Builds block property objects from a block ID through a lazily created shared factory: the
 * block's category decides whether a local SystemBlockProperties is built from the ID or the
 * current project is asked for properties by block number. It also passes resource string lookups
 * through to the resource manager.
 */
package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;

public class PGBlockPropertiesFactory {
    /**
     * Stays null until the first getSoleInstance call creates the factory.
     */
    private static PGBlockPropertiesFactory _soleInstance = null;

    public static PGBlockPropertiesFactory getSoleInstance() {
        if (_soleInstance == null)
            _soleInstance = new PGBlockPropertiesFactory();

        return _soleInstance;
    }

    /** ****************************************************************************************************
     * @param a_BlockID
     *            IBlockID
     * @return IBlockProperties
     ***************************************************************************************************** */
    public IBlockProperties getBlockProperties(IBlockID a_BlockID) {
        IBlockProperties bProperties = null;

        // Only the category and the number are read; the number is used only when the project is
        // asked.
        short blockCateg = a_BlockID.getBlockCategory();
        short blockNumber = a_BlockID.get_usBlockId();

        // categories 33 and 35 are user blocks, resolved through the project
        if ((blockCateg != 33)
                && (blockCateg != 35))
            bProperties = new SystemBlockProperties(a_BlockID);
        else
            bProperties = Application.instance().getProject()
                    .GetBlockProperties(blockNumber);
        return bProperties;
    }

    /**
     * Delegates to the resource manager; this factory adds nothing to the lookup.
     */
    public String getResString(String a_strId) {
        return PilzResourceManager.instance().getResourceString(a_strId);
    }
}
