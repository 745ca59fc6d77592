/*
 * Wraps the private SharedPreferences file FmVersion2 with string and int access; one Editor is
 * made in the constructor and reused, and each put commits synchronously.
 */
package com.galdefen.chatfmwhatsst.llok.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.Random;

public class FmStorage {
    private SharedPreferences data;
    private SharedPreferences.Editor editor;


    public FmStorage(Context context) {
        data = context.getSharedPreferences("FmVersion2", Context.MODE_PRIVATE);
        editor = data.edit();
    }

    public String getString(String name) {
        return data.getString(name, "");
    }


    public void putInt(String name, int element) {
        editor.putInt(name, element);
        editor.commit();
    }

    public int getInt(String name) {
        Random r = new Random();
        // With no stored value the default is random in 10..19 (nextInt(10) gives 0..9, plus 10),
        // drawn again on each call until a value is saved.
        int defaultPeriod = r.nextInt(10) + 10;
        return data.getInt(name, defaultPeriod);
    }


    public void putString(String name, String element) {
        editor.putString(name, element);
        editor.commit();
    }


    public String getMyDate(String name) {
        String currentDateTime = new Date().toString();

        // The first call for a key stores the current Date.toString, so later calls return that
        // first timestamp rather than now.
        if (data.getString(name, "").isEmpty()) {
            putString(name, currentDateTime);
        }
        return data.getString(name, "");
    }


}
