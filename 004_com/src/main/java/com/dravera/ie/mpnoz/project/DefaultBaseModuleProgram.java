/*
 * Program table tied to one fixed feature set and base module. setupVersionAndTextConverter always
 * installs the FeatureSetVersion103 information and then builds the text converter.
 * getBaseModuleForThisTableVersion always returns the V22 base configuration. Both constructors
 * only forward to ProgramTable.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.hardware.module.Base0ConfigV22;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetVersion103;

public class DefaultBaseModuleProgram extends ProgramTable
{
    private static final long serialVersionUID = 6081436067256324047L;
    
    public DefaultBaseModuleProgram(byte[] totalPM, int cMemSize)
    {
        super(totalPM, cMemSize);
    }
    
    public DefaultBaseModuleProgram(int font) 
    {
        super(font);
    }

    @Override
    protected void setupVersionAndTextConverter()
    {
        baseModuleVersionInformation = FeatureSetVersion103.getInstance();
        textConverter = createTextConverter();
    }

    @Override
    public ExpandableModule getBaseModuleForThisTableVersion()
    {
        return Base0ConfigV22.getV22Instance();
    }
    
}
