package com.dravera.ie.mpnoz.gui.swtworkspace.common;
