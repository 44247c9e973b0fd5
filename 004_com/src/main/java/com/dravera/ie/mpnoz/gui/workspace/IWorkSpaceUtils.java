package com.dravera.ie.mpnoz.gui.workspace;

/**
 * The drawing helpers a workspace offers its cells; the SWT workspaces have none.
 */
public interface IWorkSpaceUtils
{
}
