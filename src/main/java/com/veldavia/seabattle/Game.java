/*
 * Runs one sea-battle match: it builds the user's and the computer's PlayerFields, wires them and
 * the edit-mode buttons into the GameField view, and alternates turns between the user and a
 * Player that shoots at the user's field. Each shot on either field comes back through
 * onShotHandler, which redraws, switches the shared moveTurn on a miss, and then either ends the
 * game or schedules the computer's next shot on the activity handler. newGame must run first,
 * since it looks up the view the other methods rely on.
 */
package com.veldavia.seabattle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

public class Game {
    /**
     * Delay in milliseconds before each computer shot, passed to postDelayed.
     */
    private static final int SHOT_DELAY = 1000;
    private PlayerField compField;
    private GameField gameField;
    private Button playButton;
    private Player player;
    private Button randomButton;
    private Button rotateButton;
    private PlayerField userField;
    private Settings settings = new Settings();
    
    /**
     * Needs gameField to be set, so it only runs from createFields inside newGame. The three
     * buttons sit in a row on the right half, a third of that half apart: for a 1200x600 view,
     * halfWidth is 600 and margin is floor(600/12)=50, so the lefts are 650, 850 and 1050, and all
     * share a top taken from the rotate bitmap's height.
     */
    private void createButtons() {
        Resources resources = MainActivity.currentActivity.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.rotate_button);
        int halfWidth = this.gameField.getWidth() / 2;
        int height = this.gameField.getHeight();
        int margin = (int)Math.floor(((halfWidth > height) ? height : halfWidth) / 12.0D);
        int buttonsLeft = halfWidth + margin;
        int buttonsTop = this.gameField.getHeight() - bitmap.getHeight() - margin;
        this.rotateButton = new Button(bitmap);
        this.rotateButton.setLeft(buttonsLeft);
        this.rotateButton.setTop(buttonsTop);
        this.rotateButton.setOnActionListener(new OnActionListener() {
            @Override
            public void onAction() {
                Game.this.userField.rotateActiveShip();
            }
        });
        this.gameField.addButton(this.rotateButton);
        bitmap = BitmapFactory.decodeResource(MainActivity.currentActivity.getResources(), R.drawable.shuffle);
        this.randomButton = new Button(bitmap);
        this.randomButton.setLeft(halfWidth / 3 + buttonsLeft);
        this.randomButton.setTop(buttonsTop);
        this.randomButton.setOnActionListener(new OnActionListener() {
            @Override
            public void onAction() {
                Game.this.userField.fillShips();
            }
        });
        this.gameField.addButton(this.randomButton);
        bitmap = BitmapFactory.decodeResource(MainActivity.currentActivity.getResources(), R.drawable.play_button_arrowhead);
        this.playButton = new Button(bitmap);
        this.playButton.setLeft(buttonsLeft + halfWidth * 2 / 3);
        this.playButton.setTop(buttonsTop);
        this.playButton.setOnActionListener(new OnActionListener() {
            @Override
            public void onAction() {
                // Play is ignored until the user's fleet is complete. Then the computer field
                // appears, the edit buttons hide and a coin flip picks who moves first.
                if (!Game.this.userField.isShipsFilled())
                    return;
                Game.this.userField.setMode(GameFieldMode.Game);
                Game.this.compField.setVisibility(true);
                Game.this.rotateButton.setVisibility(false);
                Game.this.randomButton.setVisibility(false);
                Game.this.playButton.setVisibility(false);
                Game.this.gameField.moveTurn = (int)(Math.random() * 2.0D) == 0 ? MoveTurn.User : MoveTurn.Comp;
                Game.this.updateField();
                // If the computer wins the toss, its first shot is posted after SHOT_DELAY.
                if (Game.this.gameField.moveTurn == MoveTurn.Comp) {
                    MainActivity.currentActivity.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Game.this.player.shot();
                        }
                    },Game.SHOT_DELAY);
                }
            }
        });
        this.gameField.addButton(this.playButton);
    }
    
    /**
     * In edit mode the user places ships with the buttons while the computer field stays hidden;
     * otherwise the user field is filled at once. The computer field is filled and set to Opponent
     * mode in both cases, and both fields report shots to onShotHandler.
     */
    private void createFields(boolean edit) {
        this.userField = new PlayerField();
        this.compField = new PlayerField();
        if (!edit) {
            this.userField.fillShips();
            this.userField.setMode(GameFieldMode.Game);
            this.compField.setVisibility(true);
        } else {
            this.userField.setMode(GameFieldMode.Edit);
            this.compField.setVisibility(false);
            createButtons();
        } 
        this.compField.fillShips();
        this.compField.setMode(GameFieldMode.Opponent);
        this.userField.setOnShotListener(new OnShotListener() {
            @Override
            public void onShot(Move move, boolean hit) {
                Game.this.onShotHandler(move, hit);
            }
        });
        this.compField.setOnShotListener(new OnShotListener() {
            @Override
            public void onShot(Move move, boolean hit) {
                Game.this.onShotHandler(move, hit);
            }
        });
    }
    
    private void createPlayer() {
        this.player = new Player();
        // The computer player targets the user's field.
        this.player.setField(this.userField);
    }
    
    /**
     * A hit keeps the turn and a miss passes it. After that, the fleet of the side now being shot
     * at is checked. For example, if the computer hits, the turn stays Comp; if every user ship is
     * then killed the computer wins, otherwise its next shot is posted after SHOT_DELAY.
     */
    private void onShotHandler(Move move, boolean hit) {
        updateField();
        if (this.gameField.moveTurn == MoveTurn.User) {
            this.userField.moveAsMessage(move);
        } else {
            this.compField.moveAsMessage(move);
        } 
        if (!hit) {
            this.gameField.moveTurn = this.gameField.moveTurn == MoveTurn.User ? MoveTurn.Comp : MoveTurn.User;
        } 
        if (this.gameField.moveTurn == MoveTurn.Comp) {
            if (Ship.isKilled(this.userField.getShips())) {
                gameOver(GameResult.CompWin);
            } else {
                MainActivity.currentActivity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Game.this.player.shot();
                    }
                }, SHOT_DELAY);
            } 
        } else if (Ship.isKilled(this.compField.getShips())) {
            gameOver(GameResult.UserWin);
        } 
    }
    
    public void applySettings() {}
    
    /**
     * Order matters: the view is looked up and its old buttons are cleared before createFields
     * adds new ones, and the player is created only after userField exists.
     */
    public void newGame(boolean edit) {
        this.settings.loadSettings();
        this.gameField = MainActivity.currentActivity.findViewById(R.id.game_field);
        this.gameField.clearButtons();
        createFields(edit);
        createPlayer();
        this.gameField.userField = this.userField;
        this.gameField.compField = this.compField;
        this.gameField.setMode(edit ? GameFieldMode.Edit : GameFieldMode.Game);
        this.gameField.invalidate();
        applySettings();
    }
    
    /**
     * Returns settings.clone() rather than the held instance. setSettings instead copies values in
     * with set() and then saves them.
     */
    public Settings getSettings() {
        return this.settings.clone();
    }
    
    public void setSettings(Settings settings) {
        this.settings.set(settings);
        this.settings.saveSettings();
        applySettings();
    }
    
    /**
     * gameField is null until newGame runs, so earlier calls do nothing.
     */
    public void updateField() {
        if (this.gameField != null) {
            this.gameField.invalidate();
        }
    }
    
    /**
     * Both fields switch to View mode, then a toast shows the localized result and the activity
     * shows an interstitial.
     */
    public void gameOver(GameResult result) {
        String message;
        this.userField.setMode(GameFieldMode.View);
        this.compField.setMode(GameFieldMode.View);
        if (result == GameResult.CompWin) {
            message = MainActivity.currentActivity.getResources().getString(R.string.you_lose);
        } else {
            message = MainActivity.currentActivity.getResources().getString(R.string.you_win);
        } 
        Toast.makeText(MainActivity.currentActivity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        MainActivity.currentActivity.showInterstitial();
    }
}
