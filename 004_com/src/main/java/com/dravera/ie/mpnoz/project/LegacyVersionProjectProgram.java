/*
 * Selects the version table, text converter and base module for a project table from the
 * base-module version number the table reports, and adjusts stored data before a downgrade.
 * Versions 131, 132 and 133 each map to their own singleton table and module, and any other number
 * falls back to the 130 table and M1pBaseV67Module.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.M1pBaseV67Module;
import com.dravera.ie.mpnoz.hardware.module.M3pBaseV67Definition;
import com.dravera.ie.mpnoz.hardware.module.ModuleV132;
import com.dravera.ie.mpnoz.hardware.module.ModuleV6_7;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable133;
import com.dravera.ie.mpnoz.fileformat2.TableVersion132;
import com.dravera.ie.mpnoz.fileformat2.Version130Manager;
import com.dravera.ie.mpnoz.fileformat2.VersionTable131;

public class LegacyVersionProjectProgram  extends ProjectFileTable2
{
	private static final long serialVersionUID = -1068465133420004420L;

	public LegacyVersionProjectProgram(byte[] totalPM, int cMemSize)
	{
		super(totalPM, cMemSize);
	}

	public LegacyVersionProjectProgram(int font) 
	{
		super(font);
	}

    @Override
    protected void setupVersionAndTextConverter() {
        // For example, 132 selects the TableVersion132 instance, while 129 or 134 both fall
        // through to the 130 table.
        switch (this.getBaseModuleVersionForThisTable()) {
        case 131:
            baseModuleVersionInformation = VersionTable131.getInstance();
            break;
        case 132:
            baseModuleVersionInformation = TableVersion132.getVersion132Instance();
            break;
        case 133:
            baseModuleVersionInformation = FeatureTable133.getInstance();
            break;
        default:
            baseModuleVersionInformation = Version130Manager
                    .getVersion130Instance();
        }
        // The converter is created only after the switch has assigned
        // baseModuleVersionInformation.
        textConverter = createTextConverter();
    }

    @Override
    public ExpandableModule getBaseModuleForThisTableVersion()
    {
        // These cases mirror the switch in setupVersionAndTextConverter, so 131 pairs ModuleV6_7
        // with VersionTable131, and any unlisted number pairs M1pBaseV67Module with the 130 table.
        switch (getBaseModuleVersionForThisTable())
        {
        case 131:
            return ModuleV6_7.getInstance();  
        case 132:
            return ModuleV132.getInstance();  
        case 133:
            return M3pBaseV67Definition.getInstance();
        default:
            return M1pBaseV67Module.getInstance();
        }
    }

	@Override
	protected void prepareForDowngrade()
	{
		/**
		 * Limits the bytestreams for the Last Saved Build and App Version Fields
		 * to the lengths used on generation.
		 */
		this.getFileFormatManager().limitVersionAndBuildLengthsOnDowngrade();
		// The user-defined block template is updated after the version and build lengths are
		// limited.
		this.getBlockManager().getUserDefinedBlockDataManager().updateUserDefinedBlockTemplateOnDowngrade();
		
	}
}
