/*
 * Walks the sign-up screens in the order the app chains them. The launcher screen, PhnActivity2,
 * hands the number to ConfirmationCode, which leads on to ProfileActivity, then SpiningActivity,
 * then FmActivity. Each test builds one screen alone and checks the next screen only through the
 * intent it starts, read by nextScreen, so later screens are never launched here. The last tests
 * check the settings stored at startup, the banner, and how Pub's ad gate handles the stored date.
 */
package com.galdefen.chatfmwhatsst.llok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdefen.chatfmwhatsst.llok.Tools.Constant;
import com.galdefen.chatfmwhatsst.llok.Tools.FmStorage;
import com.galdefen.chatfmwhatsst.llok.Tools.Pub;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs everything already queued on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the next intent the activity started, or null if it started none;
     * each call takes that intent off the shadow's queue, so a second call sees the following one.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherOpensThePhoneScreenWithItsThemeAndLayout() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must name PhnActivity2, whose manifest theme is AppTheme and whose
        // spinner has one row per countryCodes entry.
        assertEquals(PhnActivity2.class.getName(), launch.getComponent().getClassName());
        PhnActivity2 activity = Robolectric.buildActivity(PhnActivity2.class, launch).setup().get();
        assertEquals(R.style.AppTheme, app.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource());
        Spinner countries = activity.findViewById(R.id.countrySpin);
        assertEquals(app.getResources().getStringArray(R.array.countryCodes).length, countries.getCount());
        assertNotNull(activity.findViewById(R.id.phone_field));
        assertNotNull(activity.findViewById(R.id.fmNativ));
        assertEquals("Continue", ((Button) activity.findViewById(R.id.continue_btn)).getText().toString());
    }

    @Test
    public void phoneNumberIsCheckedStoredAndHandedOn() {
        PhnActivity2 activity = Robolectric.buildActivity(PhnActivity2.class).setup().get();
        EditText phone = activity.findViewById(R.id.phone_field);
        // Five digits with the spinner's starting selection give Incorrect number and no next
        // screen; with 33,France selected, six digits pass.
        phone.setText("61234");
        activity.findViewById(R.id.continue_btn).performClick();
        assertEquals("Incorrect number", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(activity));

        Spinner countries = activity.findViewById(R.id.countrySpin);
        countries.setSelection(Arrays.asList(app.getResources().getStringArray(R.array.countryCodes)).indexOf("33,France"));
        phone.setText("612345");
        activity.findViewById(R.id.continue_btn).performClick();
        // The number is stored as country code, dash, digits, so 33 and 612345 give 33-612345,
        // both in FmStorage and as the fullNumber extra.
        assertEquals("33-612345", new FmStorage(activity).getString("fullNumber"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmationCode.class.getName(), next.getComponent().getClassName());
        assertEquals("33-612345", next.getStringExtra("fullNumber"));
    }

    @Test
    public void notifiedCodeIsAcceptedAndAWrongOneRefused() {
        Intent intent = new Intent(app, ConfirmationCode.class).putExtra("fullNumber", "33-612345");
        ConfirmationCode activity = Robolectric.buildActivity(ConfirmationCode.class, intent).setup().get();
        assertEquals("33-612345", ((TextView) activity.findViewById(R.id.registNumber)).getText().toString());
        // ConfirmationCode shows the number from its fullNumber extra and posts notification id 8,
        // titled Verification code.
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(8);
        assertEquals("Verification code", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Stripping every non-digit from the text leaves the code, which must be six digits long;
        // text such as "Code: 123456" would yield 123456.
        String code = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().replaceAll("\\D", "");
        assertEquals(6, code.length());

        EditText field = activity.findViewById(R.id.code_verified);
        // A wrong code shows the retry toast and starts nothing.
        field.setText("000000");
        activity.findViewById(R.id.continue_btn).performClick();
        assertEquals("Invalid code, Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(activity));

        field.setText(code);
        // Entering the right code colours the Verified view #1EB886 even before Continue is
        // tapped.
        assertEquals(Color.parseColor("#1EB886"), ((ColorDrawable) activity.findViewById(R.id.Verified).getBackground()).getColor());
        activity.findViewById(R.id.continue_btn).performClick();
        assertEquals(ProfileActivity.class.getName(), nextScreen(activity));
        // Back is swallowed here, as on the profile and spinning screens: after onBackPressed the
        // screen is not finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void profileStoresThePictureAndNameThenOpensSpinning() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // An empty name is refused; a given name is stored as fullName before SpiningActivity
        // starts.
        activity.findViewById(R.id.continue_btn).performClick();
        assertEquals("Name field can't be empty", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(activity));
        ((EditText) activity.findViewById(R.id.nameProfil)).setText("Sam");
        activity.findViewById(R.id.continue_btn).performClick();
        assertEquals("Sam", new FmStorage(activity).getString("fullName"));
        assertEquals(SpiningActivity.class.getName(), nextScreen(activity));
        // The picture button starts, for result with request code 96, an outer intent that wraps
        // an ACTION_PICK intent in EXTRA_INTENT.
        activity.findViewById(R.id.addProfileImg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(96, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picture = Uri.fromFile(new File("stubs/firebase/storage/v2FolderFm/v2ImageFm.png"));
        // receiveResult delivers the result for the request matching pick.intent; the data uri is
        // then stored as fullPath and decoded into the image view.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture.toString(), new FmStorage(activity).getString("fullPath"));
        assertTrue(((ImageView) activity.findViewById(R.id.addProfileImg)).getDrawable() instanceof BitmapDrawable);

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void spinningHighlightsTheIconsOneByOneThenOpensTheMainScreen() {
        SpiningActivity activity = Robolectric.buildActivity(SpiningActivity.class).setup().get();
        idle();
        // Right after start only icon1 has the highlight background; within ten seconds of looper
        // time all five have it and FmActivity has been started.
        assertEquals(R.drawable.icon_bg2, shadowOf(activity.findViewById(R.id.icon1).getBackground()).getCreatedFromResId());
        assertNotEquals(R.drawable.icon_bg2, shadowOf(activity.findViewById(R.id.icon2).getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int id : new int[]{R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5}) {
            assertEquals(R.drawable.icon_bg2, shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId());
        }
        assertEquals(FmActivity.class.getName(), nextScreen(activity));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void remoteSettingsAreStored() {
        PhnActivity2 activity = Robolectric.buildActivity(PhnActivity2.class).setup().get();
        // Once idled, PhnActivity2's startup has written the admob, facebook and packageName
        // settings into FmStorage.
        idle();
        FmStorage storage = new FmStorage(activity);
        assertEquals("ca-app-pub-0000000000000000/0000000000", storage.getString("admob"));
        assertEquals("000000000000000_000000000000000", storage.getString("facebook"));
        assertEquals("com.example.promo", storage.getString("packageName"));
    }

    @Test
    public void bannerShowsTheStoredImageAndOpensTheStoreLink() {
        PhnActivity2 activity = Robolectric.buildActivity(PhnActivity2.class).setup().get();
        idle();
        ImageView banner = activity.findViewById(R.id.fmNativ);
        // The banner shows a decoded bitmap 320 pixels wide, and a tap opens the market details
        // page for the stored packageName value.
        assertEquals(320, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        banner.performClick();
        assertEquals("market://details?id=com.example.promo", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adGateOpensTheNextScreenAtOnceAndResetsAClockSetBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FmStorage storage = new FmStorage(activity);
        Pub pub = new Pub(activity);
        pub.LoadAds();
        // The period is over, so an ad would be due: with none filled, the next screen opens at once.
        storage.putString("MyDateTime", new Date(new Date().getTime() - 3600_000).toString());
        pub.startAd(new Intent(activity, ProfileActivity.class));
        assertEquals(ProfileActivity.class.getName(), nextScreen(activity));

        // MyDateTime holds a Date.toString value; here it is one hour ahead, as if the clock had
        // been set back. startAd must still open the screen at once, and afterwards
        // Constant.Date_diff of whatever MyDateTime then holds must be zero or more.
        storage.putString("MyDateTime", new Date(new Date().getTime() + 3600_000).toString());
        pub.startAd(new Intent(activity, ProfileActivity.class));
        assertEquals(ProfileActivity.class.getName(), nextScreen(activity));
        assertTrue(Constant.Date_diff(storage.getString("MyDateTime")) >= 0);
    }
}
