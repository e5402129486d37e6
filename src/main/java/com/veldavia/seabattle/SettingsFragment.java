/*
 * Shows the sound and level controls, loads their starting state from the game's Settings held by
 * MainActivity, and writes a new Settings object back to the game whenever either control changes.
 * The views are looked up in onStart, so setSettings works only after that has run.
 */
package com.veldavia.seabattle;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

public class SettingsFragment extends Fragment{
    private Spinner langSetting;
    private Spinner levelSetting;
    private CheckBox soundsSetting;

    private int currentDeckSkin;
    private int currentCardBackSkin;

    private boolean firstRun = true;

    private SettingsFragment currentFragment = this;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views are found through the activity because the inflated layout is attached to it by
        // the time onStart runs; the host must be MainActivity for the cast below.
        soundsSetting = getActivity().findViewById(R.id.sounds_setting);
        levelSetting = getActivity().findViewById(R.id.level_setting);

        Settings settings = ((MainActivity) getActivity()).game.getSettings();

        soundsSetting.setChecked(settings.sound);
        levelSetting.setSelection(settings.level);
        setLanguage();

        // Listeners are attached after the saved values are applied, so setChecked above does not
        // trigger a write back.
        soundsSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSettings();
            }
        });

        levelSetting.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setSettings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {            }
        });
    }

    /**
     * Builds a new Settings from both widgets on each change, so one edit also rewrites the other
     * value; level is the spinner's item position, so the order of its entries sets the stored
     * numbers.
     */
    public void setSettings(){
        Settings settings = new Settings();
        settings.sound = soundsSetting.isChecked();
        settings.level = levelSetting.getSelectedItemPosition();
        ((MainActivity) getActivity()).game.setSettings(settings);
    }

    private void setLanguage(){
    }
}
