/*
 * Production payload whose fields are all strings, including pre- and post-action data; it has no
 * debug data.
 */
package server.action;

public class ProduceAction extends Action 
{
	public String production_id, world_object_model_id, world_object_id, item_id, pre_action_data, post_action_data, user_id, sub_class, world_id;
}
