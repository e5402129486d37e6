/*
 * Models a ship as a run of one-cell decks on a grid, each recording whether it was hit. The
 * constructor lays the decks out from the start cell along the direction, and shots are matched
 * against deck coordinates. Static helpers apply a shot to a fleet, test whether a fleet is sunk
 * and test whether a planned ship would touch a placed one.
 */
package com.veldavia.seabattle;

import java.util.ArrayList;
import java.util.List;

public class Ship{
    public int x;
    public int y;
    public  int direction; // 0 = right
                           // 1 = bottom
    public int size;

    private List<ShipDeck> decks = new ArrayList<>();

    public Ship(int x, int y, int direction, int size){
        this.x = x;
        this.y = y;
        this.direction = direction;
        this.size = size;

        fillDecks();
    }

    /**
     * Clears and rebuilds the decks from x, y, direction and size, so it can be called again after
     * those fields change. Example: (2,3), direction 1, size 3 gives (2,3), (2,4), (2,5); a
     * direction other than 0 or 1 stacks every deck on (x,y).
     */
    public void fillDecks(){
        int dx = 0, dy = 0;
        decks.clear();
        dx = direction == 0 ? 1 : 0;
        dy = direction == 1 ? 1 : 0;
        for(int i = 0; i < size; i++){
            ShipDeck sd = new ShipDeck();
            sd.x = x + i*dx;
            sd.y = y + i*dy;
            sd.damage = false;
            decks.add(sd);
        }
    }

    public void damage(int x, int y){
        for(int i = 0; i < decks.size(); i++){
            ShipDeck sd = decks.get(i);
            if(x == sd.x && y == sd.y){
                sd.damage = true;
            }
        }
    }

    /**
     * Returns the internal list itself, so edits by callers change this ship.
     */
    public List<ShipDeck> getDecks(){
        return decks;
    }

    public List<ShipDeck> getDamagedDecks(){
        List<ShipDeck> deck = new ArrayList<>();
        for(int i = 0; i < decks.size(); i++){
            ShipDeck sd = decks.get(i);
            if(sd.damage){
                deck.add(sd);
            }
        }

        return deck;
    }

    /**
     * True once every deck is damaged; an empty deck list also yields true.
     */
    public boolean isKilled(){
        boolean result = false;
        for(int i = 0; i < decks.size(); i++) {
            ShipDeck sd = decks.get(i);
            if (!sd.damage) {
               return  result;
            }
        }

        return !result;
    }

    public boolean isDamaged(){
        boolean result = false;
        for(int i = 0; i < decks.size(); i++) {
            ShipDeck sd = decks.get(i);
            if (sd.damage){
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean isHit(int x, int y){
        boolean result = false;
        for(int i = 0; i < decks.size(); i++) {
            ShipDeck sd = decks.get(i);
            if (sd.x == x && sd.y == y) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static boolean isCollision(Ship shipOne, Ship shipTwo){
        return false;
    }

    /**
     * Checks each cell of the planned ship against the placed ship's area widened by one cell on
     * every side, stopping at the first overlap; here any direction other than 0 steps downward.
     * Example: a horizontal ship at (2,3) of size 3 covers x 1..5, y 2..4, so a planned cell at
     * (5,4) touching it diagonally collides.
     */
    public static boolean isCollision(int x, int y, int direction, int size, Ship ship){

        int dx = 0, dy = 0;
        dx = direction == 0 ? 1 : 0;
        dy = direction == 0 ? 0 : 1;

        boolean result = false;

        for(int i = 0; i < size; i++) {
            if(ship.direction == 0){
                if(x >= (ship.x - 1) && x <= (ship.x + ship.size)
                    && y >= (ship.y - 1) && y <= (ship.y +1)){
                    result = true;
                }
                else{
                    result = false;
                }
            }
            else{
                if(x >= (ship.x - 1) && x <= (ship.x + 1)
                    && y >= (ship.y - 1) && y <= (ship.y + ship.size)){
                    result = true;
                }
                else{
                    result = false;
                }
            }
            if (result){
                break;
            }
            x+=dx;
            y+=dy;
        }

        return result;
    }

    /**
     * Damages only the first ship with a deck at (x, y) and reports a hit; a miss changes nothing.
     */
    public static boolean isDamaged(int x, int y, List<Ship> ships){
        boolean result = false;
        for(int i = 0; i < ships.size(); i++){
            Ship ship = ships.get(i);
            if (ship.isHit(x, y)){
                ship.damage(x, y);
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * True only when no ship has an undamaged deck, so an empty fleet also counts as sunk.
     */
    public static boolean isKilled(List<Ship> ships){
        boolean result = false;
        for(int i = 0; i < ships.size(); i++){
            Ship ship = ships.get(i);
            if (!ship.isKilled()){
                return  result;
            }
        }
        return !result;
    }
}
