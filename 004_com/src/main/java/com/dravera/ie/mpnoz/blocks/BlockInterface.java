/*
 * Serializable core block contract covering grid position, paste limits, workspace binding,
 * cloning into a given workspace, and diagnostic module id and equipment id setters that report
 * success as a boolean.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.GridPosition;

import java.io.Serializable;

public interface BlockInterface extends Serializable {

    GridPosition getPosition();

    boolean limitsAllowPaste();

    void setBlockManager(BlockWorkspace blockManager);

    int getDiagnosticModuleID();

    boolean setDiagnosticModuleID(int newID);

    TableBlock2 getCloneOfBlock(BlockWorkspace blockWorkspace);

    String getEquipmentId();

    boolean setEquipmentIdAndTranslationKey(String newId, String translationKey);




}
