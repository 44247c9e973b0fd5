package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Static lookups from a format version or table index to header bytes, plus fixed layout values
 * for the header area.
 */
public class FileFormats {

   // File format size of the given table version, or -1 if no such table is registered
   public static int getFormatSize(final int tableVersion){
       // An unregistered version gives -1 rather than an exception, so check for it before using
       // the result as a length.
       final ProgramTableManager manager = TableRegistry.getTableForVersion(tableVersion, false);
       if(manager != null){
           // The size comes from a format manager newly built by the table's base module, not from
           // the manager's own getFileFormatManager used by the lookups below.
           return manager.getBaseModuleForThisTableVersion().createFileFormatManager(manager).getFileFormatSize();
       }
       else{
           return -1;
       }
   }

    /**
     * Provides the file format bytes for the given format version.
     *
     * @param   formatVersion Allows you to select a file format identifier. Versions above 3 are looked up in the table registry; if not found there, an empty len=0 byte[] is returned!
     *
     * @return The file format bytes
     */
    public static byte[] getCurrentFormatBytes(final int formatVersion) {
        // Versions 0 to 3 always return fixed constants and never consult the registry; every
        // other value, negatives included, goes to the registry.
        switch (formatVersion) {
            case 0:
               return BaseFileFormat.FILE_FORMAT_BYTES;
            case 1:
               return FileFormatV1_0_6.FILE_FORMAT_BYTES13;
            case 2:
               return FileFormatV1_0_8.FILE_FORMAT_BYTES14;
            case 3:
               return FileFormatV1_0_9.FILE_FORMAT_BYTES15;
               default:
                    final ProgramTableManager manager = TableRegistry.getTableForVersion(formatVersion, false);
                    if(manager != null){
                        return manager.getFileFormatManager().getCurrentFileFormat();
                    }
                    else{
                        return ByteStreamUtils.EMPTY_BYTES;
                    }

        }
    }

    // Temporary file format bytes for the given format version, empty if the version is unknown
    public static byte[] getTempFormatBytes(final int formatVersion) {
        // Keep these cases in step with getCurrentFormatBytes so a version's current and temporary
        // headers come from the same source.
        switch (formatVersion) {
            case 0:
               return BaseFileFormat.TILE_FORMAT_BYTES;
            case 1:
               return FileFormatV1_0_6.TILE_FORMAT_BYTES13;
            case 2:
               return FileFormatV1_0_8.TILE_FORMAT_BYTES14;
            case 3:
               return FileFormatV1_0_9.TILE_FORMAT_BYTES15;
            default:
                final ProgramTableManager manager = TableRegistry.getTableForVersion(formatVersion, false);
                if(manager != null){
                    return manager.getFileFormatManager().getTempCurrentFileFormat();
                }
                else{
                    return ByteStreamUtils.EMPTY_BYTES;
                }

        }
    }

    public static byte[] getCurrentFormatBytesForTable(final int tableIndex) {
        final ProgramTableManager manager = TableRegistry.getStaticTable(tableIndex);
        if(manager != null){
            return manager.getFileFormatManager().getCurrentFileFormat();
        }
        else{
            return ByteStreamUtils.EMPTY_BYTES;
        }
    }

    public static final int getStartOffset() {
        return 0;
    }


    /**
     * 256 equals the page and block size, so a maximum-length header starting at offset 0 fills
     * exactly one page.
     */
    public static final int getMaxLength() {
        return 256;
    }


    public static final byte getDefaultByte() {
        return 0;
    }

    public static final int getPageSize() {
        return 256;
    }

    public static final int getBlockSize() {
        return 256;
    }

    /**
     * Both comparisons always run; for an unknown version both candidates are empty arrays, never
     * null.
     */
    public static boolean matchesAnyFormat(final byte[] bytes, final int formatVersion) {
        final boolean matchesCurrentFormat = ByteStreamUtils.bytesEqualNullSafe(bytes, getCurrentFormatBytes(formatVersion));
        final boolean matchesTempFormat = ByteStreamUtils.bytesEqualNullSafe(bytes, getTempFormatBytes(formatVersion));

        return matchesCurrentFormat || matchesTempFormat;
    }

    public static boolean matchesCurrentTableFormat(final byte[] bytes, final int tableIndex){
        // Only the table's current header is checked, not its temporary one.
        return ByteStreamUtils.bytesEqualNullSafe(bytes, getCurrentFormatBytesForTable(tableIndex));
    }
}
