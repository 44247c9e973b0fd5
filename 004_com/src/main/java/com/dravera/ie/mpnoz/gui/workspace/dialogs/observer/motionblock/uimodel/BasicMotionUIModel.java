package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel;

public interface BasicMotionUIModel
{
}
