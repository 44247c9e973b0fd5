/*
 * Produces a two-byte flags block for non-device programs: a format version byte, followed by 1 or
 * 0 depending on whether any fieldbus comms module passes the hardware bus filter.
 */
package com.dravera.ie.mpnoz.j.a.n.d.subtables;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.FormatVersion;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;

public class FlagsSubTable extends SubTable
{
    private static final long serialVersionUID = 3253406413025497942L;

    // CONSTRUCTOR
    public FlagsSubTable(final ProgramTableManager result)
    {
        super(result);
    }

    @Override
    public byte[] generateOverallSubTableBS()
    {
        if (_tableMgr.isDeviceProgram())
        {
            // device programs do not have flags subtables
            return ByteStreamUtils.EMPTY_BYTES;
        }

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // format version
        baos.write(FormatVersion.FORMAT_VERSION1.getFormatVersion());

        // 1 if any fieldbus comms module matches the filter
        final boolean hasHardwareBusModule = ModuleFilters.anyMatch3(_tableMgr.getFieldbusCommsModules(),
                ModuleFilters.isHardwareBusModule);
        // One byte per flag; a project without matching fieldbus comms modules writes 0.
        baos.write(hasHardwareBusModule ? 1 : 0);

        return baos.toByteArray();
    }

    /**
     * Incoming flag bytes are ignored, so parsing never changes the manager.
     */
    @Override
    public void parseOverallSubTableBS(final byte[] data)
    {
        // do nothing
    }
}
