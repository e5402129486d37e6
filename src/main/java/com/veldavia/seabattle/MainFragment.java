package com.veldavia.seabattle;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Game screen: holds the GameField and starts a new game in the editor once the field has its
 * size, which Game.createButtons needs.
 */
public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        GameField gameField = view.findViewById(R.id.game_field);
        gameField.setOnSizeChangedListener(new OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                ((MainActivity) getActivity()).game.newGame(true);
            }
        });
        return view;
    }
}
