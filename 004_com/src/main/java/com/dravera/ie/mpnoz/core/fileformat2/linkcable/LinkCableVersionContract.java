package com.dravera.ie.mpnoz.core.fileformat2.linkcable;

import com.dravera.ie.mpnoz.fileformat2.VersionManager;

/**
 * Adds nothing to VersionManager; it is the type the link cable factory returns.
 */
public interface LinkCableVersionContract extends VersionManager {

}
