package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * Format 48, the format of the version 48 table (ReconfigurableIOProject): it adds no features and keeps the exclusions of format 47. Format 49 downgrades to it on the same table, and its table extends the version 40 to 47 one (ProjectFile4), so both conversions keep the table and change only the format frame; where the layouts differ, the conversion's round trip refuses the step.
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
        return genericUpgradeDowngradeToSameTableVersion(47, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(49, table);
    }
}
