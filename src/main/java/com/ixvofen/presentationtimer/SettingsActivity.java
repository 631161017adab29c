/*
 * Hosts the app's preference screen. It sets up a toolbar whose back arrow closes the activity
 * and, on first creation only, places a MyPreferenceFragment in the content container.
 */
package com.ixvofen.presentationtimer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

public class SettingsActivity extends AppCompatActivity {


    Context context;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        this.context=this;
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's navigation arrow comes from the home-as-up settings above; tapping it just
        // finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A recreated screen gets its fragment back from the saved state
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment reads the premium flag when it builds its list, so reopening this
            // screen reflects a changed purchase state.
            transaction.add(R.id.content, new MyPreferenceFragment());
            transaction.commit();
        }

    }


}
