/*
 * Carries only the inherited timestamp and debug frontend data.
 */
package server.action;

import tool.DebugTool;

public class DropItemAction extends Action
{
	public DebugTool.DebugUserData frontend_data;
}
