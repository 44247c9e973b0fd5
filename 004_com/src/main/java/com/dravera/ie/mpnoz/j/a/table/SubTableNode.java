package com.dravera.ie.mpnoz.j.a.table;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;

/**
 * Interface for generation of SubTables in the data file.
 *
 * It lets a SubTable be wrapped in a dynamic proxy that only
 * intercepts these methods.
 */
public interface SubTableNode {
    int getDefaultEmptyOffset();

    byte[] generateOverallSubTableBS();

    int getNumSubTables();

    void parseOverallSubTableBS( byte[] overallBytestream );

    byte getProgramFormat();

    byte getHWModuleLocation();

    void setHWModuleLocation( byte hwModuleLocation );

    ProgramTableManager getTableManager();

    List<SubTableNode> getSubTableList();

    void logBytestream( byte[] generatedBS );
}
