/*
 * Pairs a name with an Activity, both set once by the package-private constructor.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.Activity;

public class NamedActivity {

    private String name;
    Activity activity;
    NamedActivity(String name, Activity activity){
        this.name = name;
        this.activity = activity;
    }
}
