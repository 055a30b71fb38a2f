/*
 * Thank-you screen with three buttons. Rate opens this package's store page, or shows a toast if
 * no app can handle market URIs. Exit finishes this activity and the ones below it in the task.
 * Cancel opens the start screen.
 */
package tool.manager.apps.shortfunnyvideo.SplashExit.Extra;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import tool.manager.apps.shortfunnyvideo.R;

public class ad_ThankyouActivity extends AppCompatActivity {
    ImageView exit_dialog_exit, exit_dialog_cancel, exit_rate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.ad_activity_thankyou);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        exit_dialog_exit = findViewById(R.id.exit_dialog_exit);
        exit_dialog_cancel = findViewById(R.id.exit_dialog_cancel);
        exit_rate = findViewById(R.id.exit_rate);
        exit_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarket();
            }
        });
        exit_dialog_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finishAffinity also closes the activities below this one in the task, so the
                // whole stack goes away and not just this screen.
                finishAffinity();
            }
        });
        exit_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so back from the start screen returns to it.
                Intent i = new Intent(getApplicationContext(), ad_StartingActivity.class);
                startActivity(i);
            }
        });
    }

    private void launchMarket() {
        // Built from getPackageName, so the link follows the installed package id.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
