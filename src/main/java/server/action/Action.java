/*
 * Base for action payloads; every subclass inherits a timestamp starting at 0.
 */
package server.action;

public class Action 
{
	public long timestamp = 0;
}
