/*
 * Shows one person's profile from the string extras of the intent that started it, and lets the
 * user call that person. onCreate copies four extras into fields, shows the name and the country,
 * and has Picasso load the picture URL into the image view; the picture arrives later, not within
 * onCreate. The call button forwards the name, the picture and the video values unchanged to
 * CallActivity. The country is shown here but is not passed on.
 */
package application.messagechatcallvideo.whatimovibertangoppowacrajapou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class ProfilActivity extends Activity {

    Button btn_call ;
    TextView text_name,text_country ;
    ImageView image_profile ;
    String text_get_name,text_get_country,url_img,url_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);

        text_name = findViewById(R.id.text_name) ;
        text_country = findViewById(R.id.text_country) ;
        image_profile = findViewById(R.id.profile_image) ;
        btn_call = findViewById(R.id.btn_call) ;

        // The keys MainActivity puts on a grid tap.
        text_get_name = getIntent().getStringExtra("text_name") ;
        text_get_country = getIntent().getStringExtra("text_country") ;
        url_img = getIntent().getStringExtra("url_img") ;
        // A missing extra leaves its field null. The grid taps checked in MainActivityTest send
        // url_video as an empty string, and CallActivityTest replaces it with a file URL.
        url_video = getIntent().getStringExtra("url_video") ;

        text_name.setText(text_get_name);
        text_country.setText(text_get_country);
        Picasso.with(ProfilActivity.this).load(url_img).into(image_profile);

        // CallActivity reads the same three keys.
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfilActivity.this, CallActivity.class) ;
                intent.putExtra("text_name", text_get_name) ;
                intent.putExtra("url_img", url_img) ;
                intent.putExtra("url_video", url_video) ;
                startActivity(intent);
            }
        });
    }
}
