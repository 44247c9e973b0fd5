package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * Format 48, the format of the version 48 table (ReconfigurableIOProject): it adds no features and keeps the exclusions of format 47. Its neighbours 47 and 49 have other table layouts, so both conversions rebuild the stream in the target table's layout.
 */
public class Version48Converter extends Version47Converter
{
    private static final long serialVersionUID = 1L;

    private static Version48Converter instance;

    public Version48Converter()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getInstance()
    {
        if (instance == null)
        {
            instance = new Version48Converter();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 48;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngrade(table, 47);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngrade(table, 49);
    }
}
