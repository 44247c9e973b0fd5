package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

public interface IFilteredIOControllerSafetyLevel
{
}
