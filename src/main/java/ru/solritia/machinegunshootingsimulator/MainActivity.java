/*
 * Launch step only: onCreate starts GamemodeActivity and then finishes itself, so it leaves the
 * back stack and Back from the mode screen does not return here.
 */
package ru.solritia.machinegunshootingsimulator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

// Стартовая активити: сразу открывает выбор режима
public class MainActivity extends AppCompatActivity {

    // Открыта ли граната (держится, пока живёт процесс)
    static boolean GrenadeUnlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, GamemodeActivity.class));
        finish();
    }
}
