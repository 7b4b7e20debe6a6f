package com.rendarel.cardstetris;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Opened by MainActivity.gameover() when all 36 cards are placed on their columns and the level
 * has gone up; its button starts a fresh game that reads the saved level.
 */
public class TadamActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tadam);

        findViewById(R.id.nextlevel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TadamActivity.this, MainActivity.class);
                // CLEAR_TOP finishes any MainActivity still in the back stack, so a new one starts
                // and reads the saved level.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Closes this screen so Back does not return to it.
                finish();
            }
        });
    }
}
