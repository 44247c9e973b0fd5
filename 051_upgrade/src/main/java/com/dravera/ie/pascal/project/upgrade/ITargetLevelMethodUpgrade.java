/*
 * Holds the one target-level-method key and declares getTargetLevelMethod, which maps one DOM
 * element to a TargetLevelMethodEnum value.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.project.TargetLevelMethodEnum;

import org.w3c.dom.Element;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.TargetLevelMethodType}
 * 
 *
 */
public interface ITargetLevelMethodUpgrade {

	String TARGET_LEVEL_METHOD = "srfTargetLevelMethod";

	TargetLevelMethodEnum getTargetLevelMethod(Element element);
}
