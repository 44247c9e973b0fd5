package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

public interface IGUIConnectionModuleStatusBlock
{
}
