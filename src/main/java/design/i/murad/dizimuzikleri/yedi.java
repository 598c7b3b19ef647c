/*
 * Plays one bundled track under a banner ad: onCreate builds a MediaPlayer that the play and pause
 * listeners share, and onPause closes the screen and frees that player.
 */
package design.i.murad.dizimuzikleri;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class yedi extends AppCompatActivity {


    ImageView play,pause;
    MediaPlayer muzik;

    @Override
    protected void onPause() {
        super.onPause();
        finish();
        // Runs after finish, so any later visit starts in onCreate with a new player.
        muzik.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yedi);

        AdView adView=findViewById(R.id.adView);
        // The listed device ids are sent test ads instead of live ones.
        AdRequest adRequest= new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("9E1753CBF421ED2281AD34CDE2F3767E").build();
        adView.loadAd(adRequest);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        play=findViewById(R.id.play);
        pause=findViewById(R.id.pause);

        muzik=MediaPlayer.create(this,R.raw.yedimuzik);


        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After a pause this resumes from the kept position; after the track has ended it
                // starts again from the beginning.
                muzik.start();

            }
        });

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                muzik.pause();

            }
        });
    }
}
