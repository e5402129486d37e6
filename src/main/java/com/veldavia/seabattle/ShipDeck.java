/*
 * One grid cell of a ship and whether it has been hit.
 */
package com.veldavia.seabattle;

public class ShipDeck{
    public int x = 0;
    public int y = 0;
    public boolean damage = false;
}
