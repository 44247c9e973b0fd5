package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;
