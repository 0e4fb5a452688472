/*
 * Gives an activity a shared navigation bar. onCreate loads the base layout, finds the add and
 * back buttons, and makes back close the screen. Pause and resume hand the activity to b_2.a and
 * b_2.b.
 */
package com.dortazo.autorepar.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.c.a.b_2;
import com.dortazo.autorepar.R;

public class BaseActivity extends Activity {
    protected Button backButton;
    protected Button addButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button lookups below need common_navi_add and common_navi_back in this layout, or
        // setting their listeners fails.
        setContentView(R.layout.activity_base);
        addButton = findViewById(R.id.common_navi_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backButton = findViewById(R.id.common_navi_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    @Override
    public void onPause() {
        super.onPause();
        b_2.a(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        b_2.b(this);
    }
}
