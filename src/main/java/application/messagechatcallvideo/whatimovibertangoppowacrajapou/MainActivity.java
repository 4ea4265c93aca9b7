/*
 * Home screen that starts the ad consent check and the StartApp SDK, then wires two buttons and a
 * grid of profiles. One button opens ChatActivity. The other opens a report dialog that checks
 * three fields and hands them to an email intent. Tapping a grid cell sets the four profile fields
 * for that position and opens ProfilActivity with them as extras. The options menu shares or opens
 * the app link. The consent callbacks decide whether the banner loads with a personalized or a
 * non-personalized request, and the banner's loadAd is called only from those two paths.
 */
package application.messagechatcallvideo.whatimovibertangoppowacrajapou;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import application.messagechatcallvideo.whatimovibertangoppowacrajapou.Adaptter.customlistadapter_grid;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

    Button btn_chat,btn_probleem ;
    /**
     * text_name, text_country, url_img and url_video are overwritten on each grid tap, just before
     * they are put into the intent. No other method in this class reads them.
     */
    String text_name;
    String text_country;
    String url_img;
    private static final String TAG = "MainActivity";
    /**
     * Built in requestConsent and shown by showForm once the form reports it has loaded.
     */
    private ConsentForm form;
    /**
     * Assigned by both ad-showing methods each time they run, not in onCreate.
     */
    private AdView mAdView;
    GridView gridview;
    String url_video ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        // The consent update is asynchronous, so the banner loads after onCreate returns. If the
        // update fails, onFailedToUpdateConsentInfo takes no action and no banner request is made.
        checkForConsent();

        //start ad networok//
        StartAppSDK.init(this, getString(R.string.ads_startApp), true);
        StartAppAd.disableSplash();



        // The button IDs must exist in activity_main, or findViewById returns null and setting the
        // listeners below fails.
        btn_chat = findViewById(R.id.btn_chat);
        btn_probleem = findViewById(R.id.btn_probleem);

        // Opens ChatActivity with no extras.
        btn_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intChat = new Intent(MainActivity.this, ChatActivity.class) ;
                startActivity(intChat);
            }
        });

        btn_probleem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater layoutInflater = getLayoutInflater() ;
                // Inflated with a null parent because setView attaches it to the dialog. The field
                // lookups below use this view, not the activity.
                final View view = layoutInflater.inflate(R.layout.layout_report_dialog,null) ;

                Button btn_send = view.findViewById(R.id.btn_send) ;
                Button btn_back = view.findViewById(R.id.btn_back) ;
                final EditText edit_name = view.findViewById(R.id.edit_name) ;
                final EditText edit_phone = view.findViewById(R.id.edit_phone) ;
                final EditText edit_problem = view.findViewById(R.id.edit_problem) ;
                alert.setView(view) ;
                // The dialog is created before the button listeners so they can capture it as a
                // final local and dismiss it.
                final AlertDialog dialog = alert.create();



                btn_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                btn_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {



                        // Checks the fields in the order name, phone, problem. The first empty one
                        // shows the same snackbar and nothing is sent. Whitespace-only input
                        // counts as filled, since isEmpty does not trim. Passing a null listener
                        // to setAction leaves no action button on the snackbar.
                        if (edit_name.getText().toString().isEmpty()){
                            Snackbar.make(view, "Please enter all data", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }else if (edit_phone.getText().toString().isEmpty()){
                            Snackbar.make(view, "Please enter all data", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();

                        }else if (edit_problem.getText().toString().isEmpty()) {
                            Snackbar.make(view, "Please enter all data", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }else {
                            String textname = edit_name.getText().toString() ;
                            String textphone = edit_phone.getText().toString() ;
                            String textproblem = edit_problem.getText().toString() ;


                            // Example: name "A", phone "1" and problem "x" give "Name: A\nPhone
                            // number: 1\nProblem: \nx", with the problem text on its own line.
                            String myData = "Name: " + textname + "\n" + "Phone number: " + textphone + "\n" + "Problem: " + "\n" + textproblem  ;
                            // The recipient comes from the email_getError string resource, and the
                            // subject is the app name. The device chooses which app handles the
                            // send. If none matches, startActivity throws
                            // ActivityNotFoundException. The dialog stays open after sending.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setDataAndType(Uri.parse("mailto:"), "plain/text");
                            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_getError)});
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            sendIntent.putExtra(Intent.EXTRA_TEXT,myData);
                            startActivity(sendIntent);
                        }

                    }
                });

                // Touches outside the dialog do not close it. btn_back dismisses it, and the
                // system back key still cancels it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        });

        gridview = findViewById(R.id.gridview);
        // names and imageId are parallel arrays read by the adapter at the same index. Both hold 13
        // entries, so index i pairs with drawable a_(i+1). Adding a name without a drawable, or
        // the reverse, breaks the pairing.
        String[] names = {

                "Frances A. Meyer",
                "Barbara W. Aguiar",
                "Joyce R. Brown",
                "Janine A. Schiavone",
                "Elizabeth R. Clark",
                "Lori D. Murdock",
                "Mary J. Garza",
                "Beverly I. Hornick",
                "Carmela B. McNeal",
                "Laura H. Rivera",
                "Debby S. Hill",
                "Debra M. Barnes",
                "Bonnie T. Damon"


        };
        // The trailing comma after the last entry is legal in a Java array initializer and adds no
        // element, so the length stays 13.
        Integer[] imageId = {

                R.drawable.a_1,
                R.drawable.a_2,
                R.drawable.a_3,
                R.drawable.a_4,
                R.drawable.a_5,
                R.drawable.a_6,
                R.drawable.a_7,
                R.drawable.a_8,
                R.drawable.a_9,
                R.drawable.a_10,
                R.drawable.a_11,
                R.drawable.a_12,
                R.drawable.a_13,


        };

        // The adapter gets both arrays, and grid position i is used below as the index of the
        // tapped profile.
        customlistadapter_grid adapter = new customlistadapter_grid(MainActivity.this, names, imageId);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id)
            {
                // Positions 0 to 12 each set the fields, put the same four extras and open
                // ProfilActivity. Any other position does nothing. Each block's name must match
                // the entry at the same index in names, since the grid shows names while these
                // blocks decide what is sent. url_video is always empty here.
                if(position==0)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Frances A. Meyer";
                    text_country = "USA" ;
                    url_img = "https://goo.gl/HurVvY";
                    url_video = "" ;



                    // CallActivity reads url_img, url_video and text_name under these same keys,
                    // so renaming a key here means changing the reader too.
                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    // Request code 0 is shared by every profile. This class has no
                    // onActivityResult override, so any result goes to the default handler.
                    startActivityForResult(intent, 0) ;

                }
                if(position==1)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Barbara W. Aguiar";
                    text_country = "Denmark" ;
                    url_img = "https://goo.gl/KuEUa6";
                    url_video = "";


                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                if(position==2)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Joyce R. Brown";
                    text_country = "Denmark" ;
                    url_img = "https://goo.gl/uWhsfV";
                    url_video = "";



                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                if(position==3)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Janine A. Schiavone";
                    text_country = "Malta" ;
                    url_img = "https://goo.gl/za3C5u";
                    url_video = "";

                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                if(position==4)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Elizabeth R. Clark";
                    text_country = "Ukraine" ;
                    url_img = "https://goo.gl/3jSDjf";
                    url_video = "";


                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                if(position==5)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Lori D. Murdock";
                    text_country = "Moldova" ;
                    url_img = "https://goo.gl/bRi2db";
                    url_video = "";




                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                if(position==6)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Mary J. Garza";
                    text_country = "Poland" ;
                    url_img = "https://goo.gl/nSHcMh";
                    url_video = "" ;



                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                if(position==7)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Beverly I. Hornick";
                    text_country = "Russia" ;
                    url_img = "https://goo.gl/Zk671J";
                    url_video = "" ;



                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                if(position==8)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Carmela B. McNeal";
                    text_country = "Italy" ;
                    url_img = "https://goo.gl/q2NPCh";
                    url_video = "";




                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                if(position==9)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Laura H. Rivera";
                    text_country = "Kazakhstan" ;
                    url_img = "https://goo.gl/kvotZY";
                    url_video = "" ;



                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                if(position==10)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Debby S. Hill";
                    text_country = "Turkey" ;
                    url_img = "https://goo.gl/jZ6kUs";
                    url_video = "";




                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                if(position==11)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Debra M. Barnes";
                    text_country = "Germany" ;
                    url_img = "https://goo.gl/nLNda5";
                    url_video = "";


                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }
                // This is the last handled position. Positions beyond 12 fall through every if and
                // open nothing.
                if(position==12)
                {
                    Intent intent = new Intent(v.getContext(),ProfilActivity.class) ;
                    text_name = "Bonnie T. Damon";
                    text_country = "Estonia" ;
                    url_img = "https://goo.gl/FfCpLD";
                    url_video = "";



                    intent.putExtra("url_img",url_img) ;
                    intent.putExtra("url_video",url_video) ;
                    intent.putExtra("text_name",text_name) ;
                    intent.putExtra("text_country",text_country) ;

                    startActivityForResult(intent, 0) ;
                }

            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The two checks are independent ifs. A matched item still falls through to super, and its
        // return value is passed back.
        int id = item.getItemId();

        if (id == R.id.action_share) {
            String description_app = getString(R.string.description_app) ;
            String link_app = getString(R.string.lien_app) ;
            Intent share_app = new Intent(Intent.ACTION_SEND);
            share_app.setType("text/plain");
            // The text is the description and link resources joined by a newline, for example
            // "D\nL" for description D and link L.
            share_app.putExtra(Intent.EXTRA_TEXT, description_app + "\n" + link_app );
            startActivity(share_app);
        }

        if (id == R.id.action_rate) {
            // Opens the lien_app string as a URI with ACTION_VIEW, so whichever app handles that
            // URI shows it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.lien_app))));
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        // The ad SDK handles the back press first, then the default behaviour closes the activity.
        super.onBackPressed();
    }

    /**
     * Asks the consent SDK for the status tied to the single publisher ID from the id_admobe
     * resource. PERSONALIZED and NON_PERSONALIZED load the matching banner at once. UNKNOWN shows
     * the consent form only when the request location is in the EEA or unknown; otherwise it loads
     * personalized ads directly.
     */
    private void checkForConsent(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.id_admobe)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                switch (consentStatus){
                    case PERSONALIZED:
                        Log.d(TAG, "Showing Personalized ads");
                        showPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "Showing Non-Personalized ads");
                        showNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
                        // Reads the same singleton through the base context. Outside those regions
                        // no form is shown and a personalized request is made.
                        if(ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()){
                            requestConsent();
                        }else {
                            showPersonalizedAds();
                        }

                        break;
                }
            }

            // Nothing is logged or loaded on failure, so the ad view stays as the layout defines
            // it.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    /**
     * Builds a consent form offering personalized and non-personalized choices, then loads it.
     * showForm runs only from onConsentFormLoaded, after loading succeeds.
     */
    private void requestConsent(){
        URL privacyUrl = null;
        try {
            // If the resource is not a valid URL, the stack trace is printed and privacyUrl is
            // still null when passed to the builder.
            privacyUrl = new URL(getString(R.string.lien_privacyGDPR));
        } catch (MalformedURLException e){
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");
                        // The Boolean is unboxed here. When it is true, no ad request is made and
                        // the banner is left as it was.
                        if (userPrefersAdFree) {
                            Log.d(TAG, "Requesting Consent: User prefers AdFree");
                            // Stop the execution of our code, user prefers ad free
                        } else {
                            Log.d(TAG, "Requesting Consent: Requesting consent again");
                            // After a choice, UNKNOWN is handled like NON_PERSONALIZED, so a
                            // personalized request is made only for an explicit PERSONALIZED
                            // result.
                            switch (consentStatus){
                                case PERSONALIZED:
                                    showPersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds();
                                    break;
                                case UNKNOWN:
                                    showNonPersonalizedAds();
                                    break;
                            }                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Errors are only logged. No ad loads and the form is not retried.
                        Log.d(TAG, "Requesting Consent: onConsentFormError. Error - " + errorDescription);

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // Loading is asynchronous. onConsentFormLoaded or onConsentFormError reports the outcome
        // later on the listener above.
        form.load();
    }

    /**
     * Looks up the banner, sends a request without extras and makes the view visible. It runs
     * either from the consent update or from the form's close callback.
     */
    private void showPersonalizedAds(){
        mAdView = findViewById(R.id.adView);
        // The request registers a test device ID.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);
        // Visibility is set right after loadAd is called, so the view is shown before the ad
        // arrives.
        mAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as showPersonalizedAds, except the request carries the extras bundle for
     * AdMobAdapter, which marks the request non-personalized.
     */
    private void showNonPersonalizedAds(){
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a new Bundle on each call with "npa" set to "1", the AdMob network extra that
     * requests non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Logs and shows nothing when form is null; otherwise shows the form. Its only caller is
     * onConsentFormLoaded, which fires after form has been assigned in requestConsent.
     */
    private void showForm(){
        if (form == null) {
            Log.d(TAG, "Consent form is null");
        }
        if (form != null){
            Log.d(TAG, "Showing consent form");
            form.show();
        }else{
            Log.d(TAG, "Not Showing consent form");
        }
    }



}
