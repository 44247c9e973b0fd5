package com.dravera.ie.swt.licensing;
