/*
 * Drives the whole app through the finger-like taps of AppTestBase and checks what each screen
 * action does to the two boards, the turn, the toasts and the saved settings. Most tests start
 * from the empty editor that opens once the field has its size; startPlay fills the user's fleet
 * at random and waits until the user may shoot. The helpers read the computer's board through its
 * ships and its shot grid, so a test can aim at a deck or at a free cell. The settings and
 * interstitial tests go through MainActivity's menu and handler rather than the field.
 */
package com.veldavia.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameJobsTest extends AppTestBase {

    /**
     * Taps Random, then Play, so the fleet is whole and the game starts; the wait gives up after
     * 100 simulated seconds, and the draw at the end sizes the boards for the taps that follow.
     */
    private void startPlay() {
        tapButton(1);
        tapButton(2);
        // A computer that moves first shoots, a shot a second, until it misses.
        for (int i = 0; i < 100 && field.moveTurn == MoveTurn.Comp; i++)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MoveTurn.User, field.moveTurn);
        draw();
    }

    /**
     * These are the cells that a win needs hit, in ship order and then deck order.
     */
    private List<ShipDeck> compDecks() {
        List<ShipDeck> decks = new ArrayList<>();
        for (Ship ship : field.compField.getShips())
            decks.addAll(ship.getDecks());
        return decks;
    }

    /**
     * Scans row by row, top down and left to right, and returns the first cell with no deck that
     * has not been shot, so a tap there is sure to miss. For example, if cell 0,0 is empty and
     * unshot, it returns {0, 0}; a board with no such cell fails the test.
     */
    private int[] freeCompCell() {
        for (int y = 0; y < 10; y++)
            for (int x = 0; x < 10; x++) {
                boolean ship = false;
                for (Ship candidate : field.compField.getShips())
                    ship |= candidate.isHit(x, y);
                if (!ship && !field.compField.getPosition()[y][x])
                    return new int[] {x, y};
            }
        throw new AssertionError("no free cell");
    }

    /**
     * Counts the true entries of the shot grid, one for each cell already shot.
     */
    private static int shotCount(PlayerField playerField) {
        int count = 0;
        for (boolean[] row : playerField.getPosition())
            for (boolean shot : row)
                if (shot) count++;
        return count;
    }

    /** Chooses an item of the action bar's menu, as MainActivity fills it, by its title. */
    private void chooseMenu(int title) {
        // A fresh menu is filled just as the action bar's would be; every item whose title matches
        // the string resource is chosen, and then one second of looper time lets the work it posts
        // run.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals(activity.getString(title)))
                activity.onOptionsItemSelected(menu.getItem(i));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Right after launch the editor is open with no ships, and the computer's board is hidden.
     */
    @Test
    public void startShowsAnEmptyBoardInTheEditor() {
        assertTrue(field.isShown());
        assertEquals(GameFieldMode.Edit, field.userField.getMode());
        assertTrue(field.userField.getShips().isEmpty());
        assertFalse(field.compField.isVisibility());
    }

    @Test
    public void editorPlacesSelectsDragsAndRotatesAShip() {
        // Kind 1 is the three-deck row, and a tap on cell 2,3 puts the new ship's x,y at that
        // cell.
        tapKind(1);
        tap(cellX(false, 2), cellY(3));
        List<Ship> ships = field.userField.getShips();
        assertEquals(1, ships.size());
        Ship ship = ships.get(0);
        assertEquals(3, ship.size);
        assertEquals(2, ship.x);
        assertEquals(3, ship.y);

        // Choosing a kind drops the selection; a tap on the ship selects it again.
        tapKind(3);
        // The drag starts on a deck of the ship and moves by 3 columns and 3 rows, so the ship
        // moves by the same amount, from 2,3 to 5,6, rather than jumping to the cell under the
        // finger.
        touch(MotionEvent.ACTION_DOWN, cellX(false, 3), cellY(3));
        touch(MotionEvent.ACTION_MOVE, cellX(false, 6), cellY(6));
        touch(MotionEvent.ACTION_UP, cellX(false, 6), cellY(6));
        assertEquals(1, ships.size());
        assertEquals(5, ship.x);
        assertEquals(6, ship.y);

        // Rotate turns the selected ship to direction 1 and keeps its x,y at 5,6.
        tapButton(0);
        assertEquals(1, ship.direction);
        assertEquals(5, ship.x);
        assertEquals(6, ship.y);
    }

    @Test
    public void randomPlacesTheWholeFleet() {
        // sizes is indexed by deck count, so the expected fleet is four one-deck, three two-deck,
        // two three-deck and one four-deck ship, and none with 0 decks.
        tapButton(1);
        PlayerField user = field.userField;
        List<Ship> ships = user.getShips();
        int[] sizes = new int[5];
        for (Ship ship : ships)
            sizes[ship.size]++;
        assertEquals("[0, 4, 3, 2, 1]", java.util.Arrays.toString(sizes));
        for (int i = 0; i < ships.size(); i++) {
            // Taking the ship out first keeps it from counting as its own neighbour; putting it
            // back at index i keeps the order, so the loop checks each ship once.
            Ship ship = ships.remove(i);
            assertTrue(user.isCorrectPosition(ship.x, ship.y, ship.direction, ship.size));
            ships.add(i, ship);
        }
        assertTrue(user.isShipsFilled());
    }

    @Test
    public void playStartsOnlyWithTheWholeFleetPlaced() {
        // A single one-deck ship is not the whole fleet, so Play leaves the editor open and the
        // computer's board hidden; after Random the same button starts the game.
        tapKind(3);
        tap(cellX(false, 0), cellY(0));
        tapButton(2);
        assertEquals(GameFieldMode.Edit, field.userField.getMode());
        assertFalse(field.compField.isVisibility());

        tapButton(1);
        tapButton(2);
        assertEquals(GameFieldMode.Game, field.userField.getMode());
        assertTrue(field.compField.isVisibility());
    }

    @Test
    public void userShotHitKeepsTheTurnAndMissPassesIt() throws Exception {
        // startPlay leaves the turn with the user, so the next taps count as the user's shots.
        startPlay();
        // The row numbers and the letters beside the board are no cells.
        tap(cellX(true, 0) - cell(), cellY(3));
        tap(cellX(true, 4), cellY(0) - cell());
        // Neither tap outside the grid counts as a shot.
        assertEquals(0, shotCount(field.compField));

        // The last two-deck ship found is the target. The hit on its first deck sets the computer
        // board's message to hit and the user board's to the cell's name, a column letter and a
        // 1-based row; for a deck at 0,4 that is column_a followed by "5". A hit keeps the turn.
        Ship target = null;
        for (Ship ship : field.compField.getShips())
            if (ship.size == 2) target = ship;

        ShipDeck first = target.getDecks().get(0);
        tap(cellX(true, first.x), cellY(first.y));
        assertEquals(activity.getString(R.string.hit), message(field.compField));
        assertEquals(activity.getString(columnName(first.x)) + (first.y + 1), message(field.userField));
        assertEquals(MoveTurn.User, field.moveTurn);

        // The second deck sinks the two-deck ship, and the turn still stays with the user.
        ShipDeck second = target.getDecks().get(1);
        tap(cellX(true, second.x), cellY(second.y));
        assertEquals(activity.getString(R.string.killed), message(field.compField));
        assertEquals(MoveTurn.User, field.moveTurn);

        // A miss on a free cell hands the turn to the computer.
        int[] free = freeCompCell();
        tap(cellX(true, free[0]), cellY(free[1]));
        assertEquals(activity.getString(R.string.missed), message(field.compField));
        assertEquals(MoveTurn.Comp, field.moveTurn);
    }

    /**
     * Maps a column index 0 to 9 to the string of letters a to j; any other index throws.
     */
    private static int columnName(int x) {
        int[] columns = {R.string.column_a, R.string.column_b, R.string.column_c, R.string.column_d, R.string.column_e,
                R.string.column_f, R.string.column_g, R.string.column_h, R.string.column_i, R.string.column_j};
        return columns[x];
    }

    @Test
    public void computerRepliesAfterAMiss() {
        // A miss leaves the user's board unshot at first; the computer's shot lands only after one
        // second of looper time.
        startPlay();
        int[] free = freeCompCell();
        int before = shotCount(field.userField);
        tap(cellX(true, free[0]), cellY(free[1]));
        assertEquals(before, shotCount(field.userField));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shotCount(field.userField) > before);
    }

    @Test
    public void sinkingTheWholeFleetWins() {
        // No toast may appear before the last deck is hit; sinking every deck shows the win toast
        // and puts both boards in View mode.
        startPlay();
        List<ShipDeck> decks = compDecks();
        for (ShipDeck deck : decks) {
            assertNull(ShadowToast.getLatestToast());
            tap(cellX(true, deck.x), cellY(deck.y));
        }
        assertEquals(activity.getString(R.string.you_win), ShadowToast.getTextOfLatestToast());
        assertEquals(GameFieldMode.View, field.userField.getMode());
        assertEquals(GameFieldMode.View, field.compField.getMode());
    }

    @Test
    public void settingsShowSaveAndCloseWithBack() {
        // Level 1 is stored before the new game, so the settings screen opened next shows it.
        activity.getSharedPreferences(Settings.APP_PREFERENCES, 0).edit().putInt("level", 1).commit();
        activity.game.newGame(true);

        chooseMenu(R.string.settings_menu_button);
        CheckBox sounds = activity.findViewById(R.id.sounds_setting);
        Spinner level = activity.findViewById(R.id.level_setting);
        assertTrue(sounds.isShown());
        assertTrue(sounds.isChecked());
        assertEquals(1, level.getSelectedItemPosition());

        // A change to a control is saved as soon as the looper runs, and the next newGame loads it
        // into the game's settings.
        sounds.setChecked(false);
        level.setSelection(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SharedPreferences saved = activity.getSharedPreferences(Settings.APP_PREFERENCES, 0);
        assertFalse(saved.getBoolean("sound", true));
        assertEquals(0, saved.getInt("level", -1));

        activity.game.newGame(true);
        assertFalse(activity.game.getSettings().sound);
        assertEquals(0, activity.game.getSettings().level);

        // The first Back only closes the settings screen; the activity finishes only on the
        // second.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        Fragment settings = activity.getFragmentManager().findFragmentByTag("settings");
        assertTrue(settings == null || !settings.isVisible());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newGameHidesSettingsAndStartsTheEditor() {
        // Random first gives the old board ships, so the new, empty board after New game shows
        // that the board was replaced; the settings fragment is kept under its tag but hidden.
        tapButton(1);
        PlayerField old = field.userField;
        chooseMenu(R.string.settings_menu_button);
        chooseMenu(R.string.new_game_menu_button);

        assertTrue(activity.getFragmentManager().findFragmentByTag("settings").isHidden());
        assertNotSame(old, field.userField);
        assertEquals(GameFieldMode.Edit, field.userField.getMode());
        assertTrue(field.userField.getShips().isEmpty());
    }

    @Test
    public void interstitialShowsFromTheTimerAndAtGameOver() {
        // Clearing the log first means only this test's entries are counted. A handler message
        // with showInterstitial set to 1 shows one interstitial, logged under its TAG, and
        // gameOver shows the lose toast along with a second one.
        ShadowLog.clear();
        Message msg = activity.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("showInterstitial", 1);
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());

        activity.game.gameOver(GameResult.CompWin);
        assertEquals(activity.getString(R.string.you_lose), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());
    }
}
