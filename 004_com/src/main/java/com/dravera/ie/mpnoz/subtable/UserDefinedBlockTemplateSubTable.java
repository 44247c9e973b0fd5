/*
 * Builds and reads the sub table of user defined block templates. Generation takes the template
 * list from this table's manager but serializes it with the block manager of the manager returned
 * by getCorrectTableManager, then wraps the result with the inherited header. Parsing strips the
 * header and stores the payload via setUserDefinedBlockTemplateBS.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.util.List;

public class UserDefinedBlockTemplateSubTable extends SubTable {

    private static final long serialVersionUID = 914457828558281579L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public UserDefinedBlockTemplateSubTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        ProgramTableManager tableManager = _tableMgr.getCorrectTableManager();
        // The raw List is passed on unchanged, and turning its elements into bytes is left to
        // generateUserDefinedBlockTemplateBS.
        List tmplateUserDefBlocks = _tableMgr
                .getUserDefinedBlockTemplateList();
        return generateOverallSubTableBS(tableManager.getBlockManager()
                .generateUserDefinedBlockTemplateBS(tmplateUserDefBlocks));
    }

    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte[] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super
                .parseBSWithoutHeader(oSBSWithHeader);
        _tableMgr.setUserDefinedBlockTemplateBS(bsWithoutHeader);
    }
}
