/*
 * Shows a simulated incoming-call screen. It plays a bundled ringtone, shows a name and a remotely
 * loaded picture taken from the launching intent, and loads a banner ad. A background thread waits
 * 30 seconds, then stops the tone, opens ShareAPPActivity with the url_video extra as "link", and
 * finishes this screen. The cancel button or a back press can close the screen earlier. Because
 * onDestroy interrupts that thread and releases the player, the player is shared between the UI
 * thread and the timer thread.
 */
package application.messagechatcallvideo.whatimovibertangoppowacrajapou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class CallActivity extends Activity{

    Button btn_cancel ;
    TextView text_name ;
    ImageView image_profile ;
    String text_get_name,url_img,url_video;
    MediaPlayer mediaPlayer ;
    Thread threadTone ;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_call);
        // Shows a long snackbar over the content view when there is no active network. The setup
        // below runs in both cases.
        isNetworkConnected() ;

        /******
         * Ads 1
         */
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




        // The tone starts as soon as the layout is set. The cancel button, the timer or closing
        // the screen stops it.
        mediaPlayer = MediaPlayer.create(CallActivity.this, R.raw.call_sound);
        mediaPlayer.start();

        text_name = findViewById(R.id.text_name) ;
        btn_cancel = findViewById(R.id.btn_cancel) ;
        image_profile = findViewById(R.id.profile_image) ;


        // These are the same keys MainActivity puts on its profile intents, except text_country,
        // which is not read here.
        text_get_name = getIntent().getStringExtra("text_name") ;
        url_img = getIntent().getStringExtra("url_img") ;
        url_video = getIntent().getStringExtra("url_video") ;


        text_name.setText(text_get_name);
        Picasso.with(CallActivity.this).load(url_img).into(image_profile);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallActivity.this.finish();
                mediaPlayer.stop();
            }
        });


        // The loop counts up in 100 ms sleeps until i reaches 30000, which is 300 sleeps. An
        // interrupt from onDestroy makes sleep throw InterruptedException. That skips the stop and
        // the ShareAPPActivity launch, so only the finally block runs.
        threadTone = new Thread() {
            @Override
            public void run() {
                try {
                    int duration = 30000;
                    int i = 0;
                    while (i < duration) {
                        sleep(100);
                        i += 100;
                    }
                    mediaPlayer.stop();
                    Intent intent = new Intent(CallActivity.this,ShareAPPActivity.class) ;
                    // The video URL from the launching intent is passed on under the key "link".
                    intent.putExtra("link", url_video);
                    startActivity(intent);
                        CallActivity.this.finish();

                } catch (InterruptedException e) {

                } finally {

                    // This runs on both paths, so the screen finishes whether the countdown
                    // completed or was interrupted.
                    CallActivity.this.finish();
                }
            }
        };

        threadTone.start();
    }

    @Override
    public void onBackPressed() {
        // The ad SDK handles the back press first, then the default behaviour closes the screen.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // However the screen closes, the timer ends without opening ShareAPPActivity and the
        // tone is let go.
        threadTone.interrupt();
        mediaPlayer.release();
        super.onDestroy();
    }



    //Connectivity validation//

    private boolean isNetworkConnected()
    {
        ConnectivityManager   connectivityManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo==null)
        {
            // Anchored to the activity's root content view. The action's handler is empty, so
            // tapping it only dismisses the snackbar.
            Snackbar.make(findViewById(android.R.id.content),"المرجو التحقق من تشغيل الأنترنيت", Snackbar.LENGTH_LONG)
                    .setAction("اغلاق", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setActionTextColor(getResources().getColor(android.R.color.holo_red_light ))
                    .show();
            return false;
        }
        return true;
    }

}
