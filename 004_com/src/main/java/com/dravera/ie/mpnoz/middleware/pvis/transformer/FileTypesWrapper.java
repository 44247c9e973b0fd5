/*
 * Plain mutable holder that pairs a FileTypes value with a flag saying whether that file type
 * carries a version; both fields are set by the constructor and can be replaced later.
 */
package com.dravera.ie.mpnoz.middleware.pvis.transformer;

import com.dravera.ie.mpnoz.middleware.pvis.types.FileTypes;

public class FileTypesWrapper {

    private FileTypes _fileType;
    private boolean _hasVersion;

    public FileTypesWrapper(FileTypes fileType, boolean hasVersion) {
        this._fileType = fileType;
        this._hasVersion = hasVersion;
    }

    public FileTypes getFileTypes() {
        return _fileType;
    }

    public void setFileTypes(FileTypes fileType) {
        this._fileType = fileType;
    }

    public boolean hasVersion() {
        return _hasVersion;
    }

    public void setHasVersion(boolean hasVersion) {
        this._hasVersion = hasVersion;
    }
}
