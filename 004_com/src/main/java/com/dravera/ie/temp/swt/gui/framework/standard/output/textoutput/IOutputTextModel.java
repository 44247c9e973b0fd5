package com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput;

public interface IOutputTextModel
{
}
