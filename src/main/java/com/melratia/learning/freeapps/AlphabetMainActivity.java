/*
 * Builds the 26 capital letters by counting up from 'A' and shows them in a grid, each in a plain
 * one-line list cell supplied by an ArrayAdapter.
 */
package com.melratia.learning.freeapps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * Shows the letters A to Z, one cell each.
 */
public class AlphabetMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabet_main);
        String[] letters = new String[26];
        for (int i = 0; i < letters.length; i++) {
            // Adding i to 'A' walks the char codes, so i = 0 gives "A" and i = 25 gives "Z". The
            // cast is needed because 'A' + i is an int.
            letters[i] = String.valueOf((char) ('A' + i));
        }
        ((GridView) findViewById(R.id.grid_alphabets)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, letters));
    }
}
