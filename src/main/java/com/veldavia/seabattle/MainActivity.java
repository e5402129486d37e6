/*
 * Runs the game's single screen: it hosts a main fragment and an optional settings fragment in one
 * content frame, sends options-menu choices to a new game or to the settings screen, and shows
 * interstitial ads. onCreate builds the Game, adds the main fragment, creates the message handler,
 * initializes the ads SDK and starts a one-shot timer. When the timer fires on its own thread, it
 * posts a message to the handler, and the handler calls showInterstitial on the main thread. Back
 * presses pop one back-stack entry, with isPopBackStack deciding when to finish instead.
 */
package com.veldavia.seabattle;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    private static final String MAIN_FRAGMENT = "main";
    private static final String SETTINGS_FRAGMENT = "settings";

    /**
     * Countdown of showInterstitial calls before an ad may appear; it starts at 1, so the first
     * call can already show one.
     */
    private int currentAds = 1;
    private boolean isInterstitialClick = false;

    private static final int GAMES_COUNT = 1;

    /** Delay of the one interstitial that the timer shows, in milliseconds. */
    private static final int INTERSTITIAL_DELAY = 60000;


    private String currentFragment;

    private FragmentManager fragmentManager;

    /**
     * Set true by onBackPressed after a pop and cleared by addFragment; while true, the next back
     * press finishes the activity.
     */
    private boolean isPopBackStack;

    public Handler handler;
    private InterstitialAd mInterstitialAd;


    public Game game;

    // Add singleton for passing current activity
    public static MainActivity currentActivity;

    private static final int IDM_NEW_GAME = 101;
    private static final int IDM_SETTINGS = 104;

    public boolean availableInterstitial = false;

    private Timer appodealTimer;

    /**
     * Function for showing main screen
     */
    private void addMainFragment() {

        currentFragment = MAIN_FRAGMENT;

        // Skips the add when a fragment with this tag already exists, so a restored main fragment
        // is not stacked twice; it stays off the back stack, so back never removes it.
        if (fragmentManager.findFragmentByTag(MAIN_FRAGMENT) == null) {
            Fragment fragment = new MainFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentFrame, fragment, MAIN_FRAGMENT);
            fragmentTransaction.commit();
        }
    }

    /**
     * Function for adding new fragment
     * @param fragment Fragment
     * @param tag String
     */
    private void addFragment(Fragment fragment, String tag) {



        // The first request adds the passed fragment; later requests show the existing, possibly
        // hidden, instance and drop the new one. Both cases push a back-stack entry, so back
        // undoes the add or the show.
        if (fragmentManager.findFragmentByTag(tag) == null) {

            currentFragment = tag;

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentFrame, fragment, tag);
            fragmentTransaction.addToBackStack("stack");
            fragmentTransaction.commit();
        }
        else {

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Show fragment

            fragmentTransaction.show(fragmentManager.findFragmentByTag(tag));
            fragmentTransaction.addToBackStack("stack");
            fragmentTransaction.commit();
        }

        // Re-arms onBackPressed so the next press pops this new entry rather than finishing.
        isPopBackStack = false;

    }

    /**
     * Remove fragment with passed tag
     * @param tag String
     */
    private void removeFragment(String tag) {

        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Hide fragment with passed tag
     * @param tag String
     */
    private void hideFragment(String tag) {

        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }
    }

    private void startNewGame() {

        hideFragment(SETTINGS_FRAGMENT);

        game.newGame(true);
    }

    private void showSettingsFragment() {

        addFragment(new SettingsFragment(), SETTINGS_FRAGMENT);
    }

    private void showMainFragment() {

        // The main fragment is never hidden, so hiding the settings layer on top is enough to
        // reveal it.
        hideFragment(SETTINGS_FRAGMENT);
    }

    private void createHandler() {

        handler = new Handler() {
            @Override
            public void handleMessage (Message msg) {

                Bundle bundle = msg.getData();

                // Only messages whose bundle carries showInterstitial equal to 1 trigger an ad;
                // any other message is ignored.
                if (bundle.containsKey("showInterstitial") && bundle.getInt("showInterstitial") == 1) {

                    showInterstitial();
                }
            }
        };
    }


    /**
     * Show interstitial ads function
     */
    public void showInterstitial() {

        // Example: at 1 the call drops to 0 and shows the ad if one is loaded, resetting to
        // GAMES_COUNT (1). If none is loaded the counter stays at or below 0, so the next call
        // tries again.
        currentAds--;

        if (currentAds <= 0) {

            if (mInterstitialAd.isLoaded()) {

                currentAds = GAMES_COUNT;
                mInterstitialAd.show();
            }
        }
    }

    private void createAds() {

        // The ad object is created only in this completion callback, so mInterstitialAd stays
        // unset until SDK initialization finishes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                mInterstitialAd = new InterstitialAd(MainActivity.currentActivity);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClosed() {

                        // Loads a fresh ad after each close so a later showInterstitial has one
                        // ready.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                });


                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    private void runAppodealTimer(final int milliseconds) {

        appodealTimer = new Timer();

        // The task runs once after the delay on the Timer's background thread, so it posts a
        // message to the handler instead of showing the ad itself.
        appodealTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                availableInterstitial = true;

                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("showInterstitial", 1);
                msg.setData(bundle);
                handler.sendMessage(msg);

                // The timer's only task is done, so the timer is cancelled and dropped, which ends
                // its thread.
                appodealTimer.cancel();
                appodealTimer.purge();
                appodealTimer = null;

            }

        }, milliseconds);

    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be set before createAds, because the ads callback builds the InterstitialAd from
        // currentActivity.
        currentActivity = MainActivity.this;

        game = new Game();

        fragmentManager = getFragmentManager();

        addMainFragment();

        // The handler has to exist before the timer starts, because the timer task posts to it.
        createHandler();
        createAds();
        runAppodealTimer(INTERSTITIAL_DELAY);
    }

    public void onResume() {
        super.onResume();
    }

    public void onBackPressed()	{

        // Example: settings opened, hidden, then opened again leaves two entries. The first back
        // press pops one and sets the flag, and the second press finishes even though an entry
        // remains.
        if (fragmentManager.getBackStackEntryCount() > 0 && !isPopBackStack) {

            isPopBackStack = true;
            fragmentManager.popBackStack();
        }
        else {

            isPopBackStack = false;
            finish();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        // New game stays in the action bar as a sailboat icon, while settings sits in the overflow
        // menu.
        MenuItem menuNewGame = menu.add(0, IDM_NEW_GAME, 0, getResources().getString(R.string.new_game_menu_button));
        menuNewGame.setIcon(R.drawable.sailboat).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem menuSettings = menu.add(0, IDM_SETTINGS, 0, getResources().getString(R.string.settings_menu_button));
        menuSettings.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);


        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case IDM_NEW_GAME:
                startNewGame();
                return true;

            case IDM_SETTINGS:
                showSettingsFragment();
                return true;

            default:
                // Every other item id is reported as handled without being passed to super.
                return true;
        }
    }
}
