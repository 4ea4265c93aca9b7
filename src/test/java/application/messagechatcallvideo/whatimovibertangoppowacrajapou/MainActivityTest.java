/*
 * Checks the start screen and the screens it opens. Each test sets the consent status and the
 * location flag on ConsentInformation, then launches through Start.launch. banner also asserts
 * that the AdView is visible exactly when a request was loaded, so every banner read is a
 * visibility check too. nonPersonalized tells the two kinds of request apart by the npa value in
 * the AdMob extras. shows searches a view tree for a text and is also used by CallActivityTest.
 */
package application.messagechatcallvideo.whatimovibertangoppowacrajapou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity start(ConsentStatus status, boolean inEeaOrUnknown) throws Exception {
        // The instance is fetched before the launch, so the activity sees this status and
        // location; the instance belongs to the application and lasts through the test.
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        consent.setConsentStatus(status);
        consent.setRequestLocationInEeaOrUnknown(inEeaOrUnknown);
        return Start.launch();
    }

    private static AdRequest banner(Activity activity) {
        AdView adView = activity.findViewById(R.id.adView);
        // Visible with a request, gone without one; any other pairing fails here.
        assertEquals(adView.getAdRequest() != null ? View.VISIBLE : View.GONE, adView.getVisibility());
        return adView.getAdRequest();
    }

    private static boolean nonPersonalized(AdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        // Only the exact string "1" under npa counts; a request with no AdMob extras counts as
        // personalized.
        return extras != null && "1".equals(extras.getString("npa"));
    }

    static boolean shows(View view, String text) {
        // contentEquals compares the text by its characters, so a styled CharSequence still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof check in the loop condition means a view that is not a group checks only
        // itself and never enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsMenuButtonsAndThirteenPeople() throws Exception {
        Activity activity = start(ConsentStatus.PERSONALIZED, true);
        assertEquals("Share", Start.menu(activity).findItem(R.id.action_share).getTitle().toString());
        assertEquals("Rate", Start.menu(activity).findItem(R.id.action_rate).getTitle().toString());
        assertEquals("Chat", ((Button) activity.findViewById(R.id.btn_chat)).getText().toString());
        assertEquals("Report a problem", ((Button) activity.findViewById(R.id.btn_probleem)).getText().toString());
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(13, grid.getCount());
        for (int i = 0; i < 13; i++) {
            // A null view makes the adapter inflate a fresh cell for each position.
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(grid.getAdapter().getItem(i), ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
            ImageView picture = cell.findViewById(R.id.grid_image);
            // Cell i must show the drawable named a_(i+1), looked up by name; for i = 0 that is
            // a_1.
            int expected = activity.getResources().getIdentifier("a_" + (i + 1), "drawable", activity.getPackageName());
            assertEquals(expected, shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        assertEquals("Frances A. Meyer", grid.getAdapter().getItem(0));
        assertEquals("Bonnie T. Damon", grid.getAdapter().getItem(12));
    }

    @Test
    public void keptConsentLoadsTheMatchingBanner() throws Exception {
        AdRequest personalized = banner(start(ConsentStatus.PERSONALIZED, true));
        assertNotNull(personalized);
        assertFalse(nonPersonalized(personalized));
        assertTrue(nonPersonalized(banner(start(ConsentStatus.NON_PERSONALIZED, true))));
        AdRequest outsideEea = banner(start(ConsentStatus.UNKNOWN, false));
        assertNotNull(outsideEea);
        assertFalse(nonPersonalized(outsideEea));
        // None of these three cases shows the consent form: two have a kept choice, and the third
        // is outside the EEA.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentFormChoiceLoadsTheMatchingBanner() throws Exception {
        // 0 means closing the form without a choice. UNKNOWN is then kept, and the banner must be
        // non-personalized, like the negative button.
        int[] choices = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, 0};
        boolean[] expectNonPersonalized = {true, false, true};
        for (int i = 0; i < choices.length; i++) {
            Activity activity = start(ConsentStatus.UNKNOWN, true);
            // While the form is open, no banner request has been loaded.
            assertNull(banner(activity));
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(form.isShowing());
            if (choices[i] == 0) {
                form.cancel();
            } else {
                form.getButton(choices[i]).performClick();
            }
            // Runs any work the choice queued on the main looper before the banner is read.
            idle();
            assertEquals(expectNonPersonalized[i], nonPersonalized(banner(activity)));
        }
    }

    @Test
    public void consentFailureLoadsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the consent update fails, and then no banner loads, even though a
        // status is kept.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(banner(start(ConsentStatus.PERSONALIZED, true)));
    }

    @Test
    public void gridTapOpensThatPersonsProfile() throws Exception {
        Activity activity = start(ConsentStatus.PERSONALIZED, true);
        GridView grid = activity.findViewById(R.id.gridview);
        for (int position = 0; position < 13; position++) {
            // Passes the cell's view as the clicked view and the position as both position and id.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProfilActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(grid.getAdapter().getItem(position), intent.getStringExtra("text_name"));
            assertFalse(intent.getStringExtra("text_country").isEmpty());
            // Grid taps send https picture URLs and an empty video value; CallActivityTest
            // replaces both.
            assertTrue(intent.getStringExtra("url_img").startsWith("https://"));
            assertEquals("", intent.getStringExtra("url_video"));
        }
    }

    @Test
    public void chatShowsSentMessagesInOrder() throws Exception {
        Activity main = start(ConsentStatus.PERSONALIZED, true);
        main.findViewById(R.id.btn_chat).performClick();
        Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText field = (EditText) chat.findViewById(R.id.edit_message);
        // The empty middle message is skipped, so only two items end up in the list.
        for (String message : new String[] {"Hello", "", "How are you?"}) {
            field.setText(message);
            chat.findViewById(R.id.btn_send).performClick();
        }
        ListView list = (ListView) chat.findViewById(R.id.list_messages);
        assertEquals(2, list.getCount());
        assertEquals("Hello", list.getItemAtPosition(0));
        assertEquals("How are you?", list.getItemAtPosition(1));
        // The field is emptied after the last successful send.
        assertEquals("", field.getText().toString());
    }

    private static Dialog report(Activity activity, String name, String phone, String problem) {
        activity.findViewById(R.id.btn_probleem).performClick();
        // The latest dialog is taken to be the report form that the button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.edit_problem)).setText(problem);
        dialog.findViewById(R.id.btn_send).performClick();
        // Lets the error text or the mail intent appear before the caller checks.
        idle();
        return dialog;
    }

    @Test
    public void reportNeedsAllFieldsThenSendsTheMail() throws Exception {
        Activity activity = start(ConsentStatus.PERSONALIZED, true);
        // Each row leaves exactly one of name, phone and problem empty.
        String[][] missingOne = {{"", "1", "x"}, {"A", "", "x"}, {"A", "1", ""}};
        for (String[] fields : missingOne) {
            Dialog dialog = report(activity, fields[0], fields[1], fields[2]);
            assertTrue(shows(dialog.getWindow().getDecorView(), "Please enter all data"));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        Dialog dialog = report(activity, "A", "1", "x");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(activity.getString(R.string.email_getError), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The labelled fields are joined by newlines, and the problem text starts on its own line
        // after "Problem: ".
        assertEquals("Name: A\nPhone number: 1\nProblem: \nx", mail.getStringExtra(Intent.EXTRA_TEXT));
        // btn_back only closes the dialog and starts nothing.
        dialog.findViewById(R.id.btn_back).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuSharesAndRatesTheApp() throws Exception {
        Activity activity = start(ConsentStatus.PERSONALIZED, true);
        Start.menu(activity).performIdentifierAction(R.id.action_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.description_app) + "\n" + activity.getString(R.string.lien_app),
                share.getStringExtra(Intent.EXTRA_TEXT));
        Start.menu(activity).performIdentifierAction(R.id.action_rate, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(activity.getString(R.string.lien_app), rate.getDataString());
        // Neither menu action finishes the start screen.
        assertFalse(activity.isFinishing());
    }
}
