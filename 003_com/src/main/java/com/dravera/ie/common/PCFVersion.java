/*
 * Supplies the version constants from IPCFVersionTemplate to the abstract getters of APilzVersion,
 * so the inherited constructBuildString yields "v2.0.0 Build 28" with the current values. It also
 * builds versioned library file names: one overload uses the template constants and the other
 * takes each part from the caller. main prints the build string to standard output.
 */
package com.dravera.ie.common;

import com.dravera.ie.common.app.APilzVersion;

/**
 * Main class for checking pcf version.
 */
public final class PCFVersion extends APilzVersion implements
        IPCFVersionTemplate
{

    // The pcf version template class is used to provide a way
    // to populate the current version of the pcf relevant information.

    /*******************************************************************************************/
    // ... 5 Other Methods //
    /*******************************************************************************************/

    /**
     * Constructs the library name of the specified jar file following the
     * default library name pattern.
     * 
     *
     */
    public static String getLibraryName(String orgLibName, String extensionName)
    {
        StringBuffer newLibName = null;
        int extIndex = -1;
        String libName = null;

        newLibName = new StringBuffer();
        // The last occurrence of the extension marks where the base name ends, so "pcf.jar" with
        // ".jar" gives index 3 and base "pcf". If the extension is absent, the whole name is kept
        // and the extension is still appended, so "pcf" also becomes "pcf_v2.0.0_build_28.jar".
        extIndex = orgLibName.lastIndexOf(extensionName);
        if (extIndex == -1)
        {
            extIndex = orgLibName.length();
        }
        libName = orgLibName.substring(0, extIndex);
        newLibName.append(libName);
        newLibName.append("_");
        // The release state and major number are joined with no separator, matching the build
        // string pattern, such as "v2".
        newLibName.append(pcf_version_rel_state);
        newLibName.append(pcf_version_major);
        newLibName.append(".");
        newLibName.append(pcf_version_minor);
        newLibName.append(".");
        newLibName.append(pcf_version_tiny);
        newLibName.append("_build_");
        newLibName.append(pcf_version_build_no);
        // With the current empty patch suffix this appends nothing.
        newLibName.append(pcf_version_patch_suffix);
        newLibName.append(extensionName);

        return newLibName.toString();
    } //getLibraryName

    /*******************************************************************************************/
    // ... 6 Main method //
    /*******************************************************************************************/
    public static void main(String[] args)
    {
        // constructBuildString in APilzVersion calls the protected getters below, so this prints
        // the text followed by "v2.0.0 Build 28".
        PCFVersion version = new PCFVersion();
        System.out.println("The Pilz Common Framework (PCF) "
                + version.constructBuildString());
    }

    /*******************************************************************************************/
    // ... 7 Static Methods //
    /*******************************************************************************************/

    /**
     * Constructs the library name of the specified jar file following the
     * library name pattern.
     * 
     *
     */
    public static String getLibraryName(String orgLibName,
            String relState,
            int major,
            int minor,
            int tiny,
            int buildNo,
            String patch_suffix,
            String extensionName)
    {
        StringBuffer newLibName = null;
        int extIndex = -1;
        String libName = null;

        newLibName = new StringBuffer();
        // Same steps as the overload above, but with caller-supplied parts. For example,
        // "core.dll" with "b", 1, 2, 3, 4, "_p1" and ".dll" gives "core_b1.2.3_build_4_p1.dll".
        extIndex = orgLibName.lastIndexOf(extensionName);
        if (extIndex == -1)
        {
            extIndex = orgLibName.length();
        }
        libName = orgLibName.substring(0, extIndex);
        newLibName.append(libName);
        newLibName.append("_");
        newLibName.append(relState);
        newLibName.append(major);
        newLibName.append(".");
        newLibName.append(minor);
        newLibName.append(".");
        newLibName.append(tiny);
        newLibName.append("_build_");
        newLibName.append(buildNo);
        newLibName.append(patch_suffix);
        newLibName.append(extensionName);

        return newLibName.toString();
    } //getLibraryName

    /* (non-Javadoc)
     * @see com.dravera.ie.common.app.APilzVersion#getReleaseState()
     */
    protected String getReleaseState()
    {
        // Each getter returns a constant from IPCFVersionTemplate. These are compile-time
        // constants, so a change to the template only shows up here once this class is recompiled.
        return pcf_version_rel_state;
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.common.app.APilzVersion#getMajorVersion()
     */
    protected int getMajorVersion()
    {
        return pcf_version_major;
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.common.app.APilzVersion#getMinorVersion()
     */
    protected int getMinorVersion()
    {
        return pcf_version_minor;
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.common.app.APilzVersion#getTinyVersion()
     */
    protected int getTinyVersion()
    {
        return pcf_version_tiny;
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.common.app.APilzVersion#getBuildNumber()
     */
    protected int getBuildNumber()
    {
        return pcf_version_build_no;
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.common.app.APilzVersion#getPatchSuffix()
     */
    protected String getPatchSuffix()
    {
        return pcf_version_patch_suffix;
    }

}
