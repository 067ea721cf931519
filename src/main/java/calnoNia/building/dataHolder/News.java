package calnoNia.building.dataHolder;

/**
 * A sale advertised in the newspaper: a road-side shop slot of another player, bought the same
 * way as a slot seen in that player's shop.
 */
public class News extends SaleOrder {

}
