package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * Format 100, the format of the version 100 table (ProjectFile6): it adds no features and keeps the exclusions of format 99. Both neighbours have other table layouts, so both conversions rebuild the stream in the target table's layout.
 */
public class FileFormatVersion100 extends Version99Converter
{
    private static final long serialVersionUID = 1L;

    private static FileFormatVersion100 instance;

    public FileFormatVersion100()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getInstance212()
    {
        if (instance == null)
        {
            instance = new FileFormatVersion100();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 100;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngrade(table, 99);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngrade(table, 101);
    }
}
