package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * Format 84, the format of the version 84 table (MbxBaseModuleTable): it adds no features and keeps the exclusions of format 83. Format 83 converts up to it on the same table layout, so the downgrade does the same; the upgrade rebuilds the stream in the layout of the version 85 table.
 */
public class FileFormatVersion84 extends FileFormatVersion83
{
    private static final long serialVersionUID = 1L;

    private static FileFormatVersion84 instance;

    public FileFormatVersion84()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getInstance()
    {
        if (instance == null)
        {
            instance = new FileFormatVersion84();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 84;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(83, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngrade(table, 85);
    }
}
