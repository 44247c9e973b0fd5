package com.dravera.ie.mpnoz.blocks;

/**
 * Marks the press camshaft monitoring block; it declares no members.
 */
public interface CamshaftMonitoringBlock
{
}
