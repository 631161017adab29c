/*
 * Shows the premium upgrade screen, whose button starts the purchase flow through a BillingManager
 * made in onCreate. The screen closes as soon as that manager reports the upgrade as owned. The
 * billing connection lasts as long as the activity and is ended in onDestroy; activity results go
 * to the manager, and its answer is ignored.
 */
package com.ixvofen.presentationtimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class PremiumActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    BillingManager billingManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        billingManager.handleActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context=this;
        this.activity=this;
        setContentView(R.layout.activity_premium);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the status bar is made translucent and transparent, so the
            // layout draws behind it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        billingManager = new BillingManager(activity, premium -> {
            // A false report keeps the screen open so the user can still buy.
            if(premium) finish();
        });

        Button button=findViewById(R.id.purchase);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless the helper's connection state is 0 or more.
                billingManager.launchPurchase();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(billingManager != null ) billingManager.endConnection();
    }



}
