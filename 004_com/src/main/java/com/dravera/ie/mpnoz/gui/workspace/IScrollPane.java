package com.dravera.ie.mpnoz.gui.workspace;

public interface IScrollPane
{
}
