/*
 * Opens FmActivity with MediaSitesServer running before each test. For each tab, it checks the
 * toasts for empty, malformed and wrong-host links, pastes links, and compares the DownloadManager
 * requests they queue. The lookups behind a Download tap finish asynchronously, so downloads polls
 * for them instead of reading at once.
 */
package com.galdefen.chatfmwhatsst.llok;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediastub.MediaSitesServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The three download tabs as FmActivity shows them, against the stand-in sites of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaDownloadTest {
    /**
     * These are set by openMainScreen and openTab; type, paste and withoutNetwork all act on the
     * current tab and field, so openTab must run first.
     */
    private FmActivity activity;
    private Fragment tab;
    private EditText field;

    @Before
    public void openMainScreen() {
        MediaSitesServer.start();
        activity = Robolectric.buildActivity(FmActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openTab(int button, Class<? extends Fragment> type, int fieldId) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is picked by type after the looper has idled, so a tab added by the click
        // is found.
        tab = activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
        field = tab.getView().findViewById(fieldId);
    }

    /** Types the text and taps Download; returns the toast it gave, if any. */
    private String type(String text) {
        // Clearing toasts first makes the result null when this tap shows none, instead of
        // returning an older toast.
        ShadowToast.reset();
        field.setText(text);
        tab.getView().findViewById(R.id.downloadBtn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The field must hold exactly the pasted link; Download is then tapped without waiting for its
     * outcome.
     */
    private void paste(String link) {
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", link));
        tab.getView().findViewById(R.id.pastLink).performClick();
        assertEquals(link, field.getText().toString());
        tab.getView().findViewById(R.id.downloadBtn).performClick();
    }

    /** Waits for that many queued downloads and gives each as "url -> destination". */
    private List<String> downloads(int count) throws InterruptedException {
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        // Polls up to 500 times, 20 ms apart, about ten seconds in all. On a shortfall it returns
        // what there is, so a missing download fails the comparison instead of hanging.
        for (int i = 0; i < 500 && shadowOf(manager).getRequestCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<String> queued = new ArrayList<>();
        // Ids are scanned upward from 0, skipping ids with no request, until as many requests as
        // the manager reports are found. Each destination is cut at /Download/, so a path ending
        // /Download/FmSaver/Twitter/tw001.jpg prints as that tail.
        for (long id = 0; queued.size() < shadowOf(manager).getRequestCount(); id++) {
            DownloadManager.Request request = shadowOf(manager).getRequest(id);
            if (request != null) {
                String destination = new File(shadowOf(request).getDestination().getPath()).getPath();
                queued.add(shadowOf(request).getUri() + " -> " + destination.substring(destination.indexOf("/Download/")));
            }
        }
        return queued;
    }

    private void withoutNetwork(String link, String toast) {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(toast, type(link));
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    @Test
    public void facebookVideoIsQueued() throws Exception {
        openTab(R.id.fb_btn, FbFragment.class, R.id.getFbLink);
        assertEquals("Enter video Url", type(""));
        // Plain text and a host other than Facebook both give Invalid Url. The paste with video id
        // 999 queues nothing, so only id 1234567890 is expected, saved as fbvideo1234567890.mp4
        // under FmSaver/Facebook, and the field is then cleared.
        assertEquals("Invalid Url", type("not a link"));
        assertEquals("Invalid Url", type("https://www.example.com/stubpage/videos/1234567890/"));

        paste("https://www.facebook.com/stubpage/videos/999/");
        paste("https://www.facebook.com/stubpage/videos/1234567890/");
        assertEquals(Arrays.asList("https://www.facebook.com/media/fbvideo1234567890 -> /Download/FmSaver/Facebook/fbvideo1234567890.mp4"), downloads(1));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void instagramImageVideoAndMultiItemPostsAreQueued() throws Exception {
        openTab(R.id.insta_btn, InstaFragment.class, R.id.getInstaLink);
        assertEquals("Empty field", type(""));
        assertEquals("Incorrect url", type("not a link"));
        // A host without www is refused as Invalid Link, and with no network the tab shows
        // Connexion Faild.
        assertEquals("Invalid Link", type("https://instagram.com/p/CstubImg001/"));
        withoutNetwork("https://www.instagram.com/p/CstubImg001/", "Connexion Faild");

        // The unknown post queues nothing; the image post queues one request and clears the field
        // despite its share query.
        paste("https://www.instagram.com/p/Cunknown/?utm_source=share");
        paste("https://www.instagram.com/p/CstubImg001/?utm_source=share");
        assertEquals(1, downloads(1).size());
        assertEquals("", field.getText().toString());
        paste("https://www.instagram.com/p/CstubVid001/");
        downloads(2);
        paste("https://www.instagram.com/p/CstubMix001/");
        String media = "https://www.instagram.com/media/";
        String folder = " -> /Download/FmSaver/Instagram/";
        // The multi-item post queues its children a, b and c in order, images and video alike,
        // each saved under FmSaver/Instagram by the URL's last segment.
        assertEquals(Arrays.asList(media + "img001_1080.jpg" + folder + "img001_1080.jpg",
                media + "vid001.mp4" + folder + "vid001.mp4",
                media + "mix001_a_1080.jpg" + folder + "mix001_a_1080.jpg",
                media + "mix001_b.mp4" + folder + "mix001_b.mp4",
                media + "mix001_c_1080.jpg" + folder + "mix001_c_1080.jpg"), downloads(5));

        Button photo = tab.getView().findViewById(R.id.photoBtn);
        Button video = tab.getView().findViewById(R.id.videoBtn);
        // Tapping Video gives it the selected background and white text, and returns Photo to the
        // green border and #28D281 text.
        video.performClick();
        assertEquals(R.drawable.types_selected, shadowOf(video.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, video.getCurrentTextColor());
        assertEquals(R.drawable.bordergrenn, shadowOf(photo.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#28D281"), photo.getCurrentTextColor());
    }

    @Test
    public void twitterImageAndBestVideoAreQueued() throws Exception {
        openTab(R.id.twttr_btn, TwtFragment.class, R.id.getTwtLink);
        // This tab's messages differ: Requied field for empty input, Invalid Url for plain text,
        // InvalidUrl for another host and Low Internet when offline.
        assertEquals("Requied field", type(""));
        assertEquals("Invalid Url", type("not a link"));
        assertEquals("InvalidUrl", type("https://www.example.com/someone/status/1400000000000000001"));
        withoutNetwork("https://twitter.com/someone/status/1400000000000000001", "Low Internet");

        // Status 123 queues nothing and status ...0001 queues one image request and clears the
        // field; ...0002 then adds one video file, tw002_1080.mp4.
        paste("https://twitter.com/someone/status/123?s=20");
        paste("https://twitter.com/someone/status/1400000000000000001?s=20");
        downloads(1);
        assertEquals("", field.getText().toString());
        paste("https://twitter.com/someone/status/1400000000000000002");
        String media = "https://twittervideodownloaderpro.com/media/";
        assertEquals(Arrays.asList(media + "tw001.jpg -> /Download/FmSaver/Twitter/tw001.jpg",
                media + "tw002_1080.mp4 -> /Download/FmSaver/Twitter/tw002_1080.mp4"), downloads(2));
    }
}
