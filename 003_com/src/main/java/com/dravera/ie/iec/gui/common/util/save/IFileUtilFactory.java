/*
 * A factory for file utilities, reached through a lazily created shared instance that is a
 * FileUtilFactory.
 */
package com.dravera.ie.iec.gui.common.util.save;

public interface IFileUtilFactory
{
    public IFileUtil getFileUtil();
    public IFileUtil getFileUtil(String fileName);
    public String generateUniqueFileName(String parentDirectory, String fileNamePrefix);

    public static class SingleTon
    {
        private static IFileUtilFactory _soleInstance = null;

        public static IFileUtilFactory instance()
        {
            // The first call creates the instance; later calls return the same one.
            if(_soleInstance == null)
            {
                _soleInstance = new FileUtilFactory();
            }
            return _soleInstance;
        }
    }
}
