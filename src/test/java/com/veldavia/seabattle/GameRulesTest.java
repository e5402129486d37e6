/*
 * Checks the game's rules on boards, computer players, settings and a button made directly in
 * code, with no touches; the activity launched by AppTestBase supplies the strings that the
 * messages are compared with. A cell is written as its x digit followed by its y digit, and the
 * shots field counts listener calls within a test. The tests show that direction 0 lays a ship
 * along x and direction 1 along y.
 */
package com.veldavia.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

public class GameRulesTest extends AppTestBase {

    private int shots;

    /**
     * Lists the shot cells row by row, each as x then y, separated by spaces; shots at 0,0 and 1,0
     * give "00 10".
     */
    private static String shotCells(PlayerField playerField) {
        StringBuilder cells = new StringBuilder();
        boolean[][] position = playerField.getPosition();
        for (int y = 0; y < 10; y++)
            for (int x = 0; x < 10; x++)
                if (position[y][x]) cells.append(x).append(y).append(' ');
        return cells.toString().trim();
    }

    /**
     * Builds a computer player that aims at the given board.
     */
    private static Player playerOn(PlayerField board) {
        Player player = new Player();
        player.setField(board);
        return player;
    }

    /**
     * Returns the player's next move as "xy".
     */
    private static String next(Player player) {
        Move move = player.shot();
        return "" + move.x + move.y;
    }

    /**
     * The three-decker covers 2,2 to 4,2. A cell at 5,3 touches its end diagonally and one at 5,2
     * touches it in line, so both fail; the same holds for the two-decker at 7,5 to 7,6 with 6,7
     * and 7,7. A ship one free column or row away, such as 6,2 down or 2,4 across, is allowed.
     */
    @Test
    public void shipsMayNotTouchOrRunPastTheEdge() {
        PlayerField board = new PlayerField();
        board.addShip(new Ship(2, 2, 0, 3));
        board.addShip(new Ship(7, 5, 1, 2));

        assertFalse(board.isCorrectPosition(5, 3, 0, 1));
        assertFalse(board.isCorrectPosition(5, 2, 0, 1));
        assertFalse(board.isCorrectPosition(6, 7, 1, 1));
        assertFalse(board.isCorrectPosition(7, 7, 1, 1));
        assertTrue(board.isCorrectPosition(6, 2, 1, 2));
        assertTrue(board.isCorrectPosition(2, 4, 0, 3));

        // A four-decker at x 0 fits in row 9, but one from x 7 would need columns 7 to 10 and one
        // from y 7 would need rows 7 to 10; any coordinate of -1 or 10 is off the board.
        assertTrue(board.isCorrectPosition(0, 9, 0, 4));
        assertFalse(board.isCorrectPosition(7, 9, 0, 4));
        assertFalse(board.isCorrectPosition(0, 7, 1, 4));
        assertFalse(board.isCorrectPosition(-1, 0, 0, 1));
        assertFalse(board.isCorrectPosition(0, 10, 0, 1));
    }

    @Test
    public void repeatedOrOutOfRangeShotsChangeNothing() throws Exception {
        PlayerField board = new PlayerField();
        board.addShip(new Ship(3, 3, 0, 2));
        board.setOnShotListener(new OnShotListener() {
            @Override
            public void onShot(Move move, boolean shotStatus) {
                shots++;
            }
        });
        board.shot(3, 3);
        assertEquals(1, shots);
        assertEquals(activity.getString(R.string.hit), message(board));

        // A default Move is named as column a, row 1; the repeated and off-board shots that follow
        // leave the count, the grid and that message unchanged.
        board.moveAsMessage(new Move());
        board.shot(3, 3);
        board.shot(-1, 0);
        board.shot(0, 10);
        board.shot(10, 0);
        assertEquals(1, shots);
        assertEquals("33", shotCells(board));
        assertEquals(activity.getString(R.string.column_a) + "1", message(board));
    }

    @Test
    public void aSunkShipIsRingedUpToTheEdges() {
        PlayerField board = new PlayerField();
        board.addShip(new Ship(0, 0, 0, 2));
        board.addShip(new Ship(9, 8, 1, 2));
        board.shot(0, 0);
        assertEquals("00", shotCells(board));

        board.shot(1, 0);
        assertEquals("00 10 20 01 11 21", shotCells(board));
        board.shot(9, 8);
        board.shot(9, 9);
        assertEquals("00 10 20 01 11 21 87 97 88 98 89 99", shotCells(board));
    }

    @Test
    public void computerShootsNextToOneHit() {
        PlayerField board = new PlayerField();
        board.addShip(new Ship(6, 2, 1, 3));
        Player player = playerOn(board);
        board.shot(6, 3);
        // Left, then right, then up.
        assertEquals("53", next(player));
        assertEquals("73", next(player));
        assertEquals("62", next(player));

        PlayerField edge = new PlayerField();
        edge.addShip(new Ship(0, 7, 0, 2));
        edge.shot(0, 7);
        assertEquals("17", next(playerOn(edge)));
    }

    @Test
    public void computerFollowsTwoHitsInARow() {
        PlayerField board = new PlayerField();
        board.addShip(new Ship(3, 5, 0, 4));
        board.addShip(new Ship(8, 1, 1, 4));
        Player player = playerOn(board);

        board.shot(4, 5);
        board.shot(5, 5);
        assertEquals("35", next(player));
        assertEquals("25", next(player));
        assertEquals("65", next(player));
        assertTrue(board.getShips().get(0).isKilled());

        board.shot(8, 2);
        board.shot(8, 3);
        assertEquals("81", next(player));
        assertEquals("80", next(player));
        assertEquals("84", next(player));
        assertTrue(board.getShips().get(1).isKilled());
    }

    @Test
    public void settingsAreSavedAndLoadedBack() {
        Settings settings = new Settings();
        settings.sound = false;
        settings.wallpaper = 2;
        settings.level = 1;
        settings.saveSettings();

        Settings loaded = new Settings();
        loaded.loadSettings();
        assertFalse(loaded.sound);
        assertEquals(2, loaded.wallpaper);
        assertEquals(1, loaded.level);
    }

    @Test
    public void onlyAVisibleButtonReactsInsideItsEdges() {
        Button button = new Button(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        button.setLeft(100);
        button.setTop(50);
        button.setOnActionListener(new OnActionListener() {
            @Override
            public void onAction() {
                shots++;
            }
        });
        button.click(120, 60);
        assertEquals(1, shots);
        button.click(121, 60);
        button.click(110, 49);
        assertEquals(1, shots);

        button.setVisibility(false);
        button.click(110, 55);
        assertEquals(1, shots);
    }
}
