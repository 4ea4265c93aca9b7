/*
 * Plays the video at the address given by the link extra as soon as the screen is created, and
 * offers a button that shares the app. The share button sends a plain-text ACTION_SEND whose text
 * is the app description, a newline, then the lien_app string.
 */
package application.messagechatcallvideo.whatimovibertangoppowacrajapou;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

public class ShareAPPActivity extends Activity {

    Button btn_share ;
    VideoView video_view ;
    String link ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);

        video_view = findViewById(R.id.video_view) ;
        btn_share = findViewById(R.id.btn_share) ;

        // CallActivity hands on the video link as "link".
        link = getIntent().getStringExtra("link") ;
        // Uri.parse throws on a null string, so this screen must be started with the link extra.
        video_view.setVideoURI(Uri.parse(link));
        video_view.start();

        // Shares the app as the main menu's share does.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share_app = new Intent(Intent.ACTION_SEND);
                share_app.setType("text/plain");
                share_app.putExtra(Intent.EXTRA_TEXT, getString(R.string.description_app) + "\n" + getString(R.string.lien_app));
                startActivity(share_app);
            }
        });
    }
}
