package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;

public interface BasicMotionUIModel extends IUIModel, ObservableUIModel
{
}
