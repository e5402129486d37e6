/*
 * Picks the computer's shots against a PlayerField, whose boolean grid is indexed [row][column]
 * and treats true cells as unavailable. shot looks at the field's damaged ship: with none it fires
 * at a random free cell, with one damaged deck it probes that deck's four neighbours, and with two
 * or more it extends the line along the ship's direction. The chosen cell is then passed to
 * field.shot and returned. setField must be called before shot.
 */
package com.veldavia.seabattle;

import java.util.List;

public class Player {

    private PlayerField field;
    private OnShotListener onShotListener;


    /**
     * Draws cells in 0..9 until one is false in the grid. At least one free cell must exist,
     * otherwise the loop never ends.
     */
    private Move getRandomMove()
    {
        Move newMove = new Move();
        boolean[][] position = field.getPosition();

        int x, y;

        do {
            x = (int) (Math.random() * 10);
            y = (int) (Math.random() * 10);
        }
        while (position[y][x]);

        newMove.x = x;
        newMove.y = y;

        return newMove;
    }

    public PlayerField getField() {
        return field;
    }

    public void setField(PlayerField field) {
        this.field = field;
    }

    public Move shot()
    {
        boolean[][] position = field.getPosition();
        ShipDeck currentDeck;
        Ship damagedShip = field.getDamagedShip();

        Move shotMove = new Move();
        // The value -1 marks that no cell has been chosen yet; the fallback scans test for it to
        // tell when they found nothing.
        shotMove.x = -1;
        shotMove.y = -1;

        if (damagedShip != null) {

            List<ShipDeck> damagedDecks = damagedShip.getDamagedDecks();
            // The first damaged deck is used as the left or top end, and the last deck as the
            // right or bottom end.
            ShipDeck firstDeck = damagedDecks.get(0);

            if (damagedDecks.size() > 1) {

                // Direction 0 is handled as horizontal: every candidate keeps the deck's row and
                // varies x.
                if (damagedShip.direction == 0) {

                    ShipDeck lastDeck = damagedDecks.get(damagedDecks.size() - 1);

                    // First try shot on left side
                    if (firstDeck.x > 0 && !position[firstDeck.y][firstDeck.x - 1]) {

                        shotMove.x = firstDeck.x - 1;
                        shotMove.y = firstDeck.y;
                    } else if (lastDeck.x < 9 && !position[lastDeck.y][lastDeck.x + 1]) {

                        shotMove.x = lastDeck.x + 1;
                        shotMove.y = lastDeck.y;
                    } else {

                        // When both ends are blocked, the code scans right from the first deck for
                        // a free cell. Example: a first deck at x=3 checks x=4 through 9, and
                        // falls back to a random cell if none is free.
                        for (int x = firstDeck.x + 1; x <= 9; x++) {

                            if (!position[firstDeck.y][x]) {

                                shotMove.x = x;
                                shotMove.y = firstDeck.y;
                                break;
                            }
                        }

                        if (shotMove.x < 0) {

                            shotMove = getRandomMove();
                        }
                    }
                } else {

                    ShipDeck lastDeck = damagedDecks.get(damagedDecks.size() - 1);

                    if (firstDeck.y > 0 && !position[firstDeck.y - 1][firstDeck.x]) {

                        shotMove.x = firstDeck.x;
                        shotMove.y = firstDeck.y - 1;
                    } else if (lastDeck.y < 9 && !position[lastDeck.y + 1][lastDeck.x]) {

                        shotMove.x = lastDeck.x;
                        shotMove.y = lastDeck.y + 1;
                    } else {

                        // This is the vertical version of the scan: it walks down the first deck's
                        // column from the row below it.
                        for (int y = firstDeck.y + 1; y <= 9; y++) {

                            if (!position[y][firstDeck.x]) {

                                shotMove.x = firstDeck.x;
                                shotMove.y = y;
                                break;
                            }
                        }

                        if (shotMove.y < 0) {

                            shotMove = getRandomMove();
                        }
                    }
                }
            }
            else {

                // With a single hit, it tries left, then right, then up, then down. Example: a
                // deck at x=0 skips left and takes the cell to its right if that cell is free.
                currentDeck = firstDeck;

                shotMove.x = currentDeck.x;
                shotMove.y = currentDeck.y;

                if (currentDeck.x > 0 && !position[currentDeck.y][currentDeck.x-1]) {

                    shotMove.x--;
                }
                else if (currentDeck.x < 9 && !position[currentDeck.y][currentDeck.x+1]) {

                    shotMove.x++;
                }
                else if (currentDeck.y > 0 && !position[currentDeck.y-1][currentDeck.x]) {

                    shotMove.y--;
                }
                else if (currentDeck.y < 9 && !position[currentDeck.y+1][currentDeck.x]) {

                    shotMove.y++;
                }
                else {

                    shotMove = getRandomMove();
                }
            }
        }
        else {

            shotMove = getRandomMove();
        }

        // The shot is recorded on the field before the move is returned, so the next call sees
        // this cell as taken.
        field.shot(shotMove.x, shotMove.y);
        return shotMove;
    }

    public void setOnShotListener(OnShotListener listener) {
        this.onShotListener = listener;
    }
}
