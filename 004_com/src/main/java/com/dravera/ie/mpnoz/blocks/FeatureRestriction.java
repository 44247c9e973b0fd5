package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import java.io.Serializable;

/**
 * A feature restricted in a macro, together with whether it is allowed in an open macro.
 * 
 */
class FeatureRestriction implements Serializable {
  private static final long serialVersionUID = 9194748131382106838L;

  private FeatureId _feature;

  /**
   * False means the feature is disallowed in every macro. True means it is disallowed only in
   * closed macros, or in macros that have no data.
   */
  private boolean _supportsOpenMacro;

  final MacroBlockManager2 owner;

  /**
   * Constructor.
   * 
   * @param owner the owner of this object
   * @param feature the feature restricted
   * @param supportsOpenMacro true if it supports an open macro, false otherwise
   */
  FeatureRestriction(MacroBlockManager2 owner, FeatureId feature, boolean supportsOpenMacro) {
    // All fields are set only here, and no setters are shown.
    this.owner = owner;
    this._feature = feature;
    this._supportsOpenMacro = supportsOpenMacro;
  }

  /**
   * Return the feature.
   * 
   * @return referenced feature
   */
  public FeatureId getFeature() {
    return this._feature;
  }

  /**
   * Return true if supports open macro else false.
   * 
   */
  public boolean supportsOpenMacro() {
    return this._supportsOpenMacro;
  }
}
