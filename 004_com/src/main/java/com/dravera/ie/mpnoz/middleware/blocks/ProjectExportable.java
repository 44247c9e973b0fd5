/*
 * Lets a block supply its properties, keyed by BlockProperty, for project export.
 */
package com.dravera.ie.mpnoz.middleware.blocks;

import java.util.Map;

public interface ProjectExportable {
  public Map<BlockProperty, Object> getBlockDataForProjectExport();
}
