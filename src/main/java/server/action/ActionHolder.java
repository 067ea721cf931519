/*
 * Pairs a type string with an Action payload of any subclass.
 */
package server.action;

public class ActionHolder 
{
	public String type;
	public Action parameters;
}
