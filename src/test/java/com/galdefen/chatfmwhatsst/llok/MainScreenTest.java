/*
 * Checks FmActivity's main screen under Robolectric: the save folders and storage permission at
 * startup, the tab buttons and slide-in menu, and the rating link with and without a store app. It
 * also covers the DownloadedActivity list and the WhatsApp-status grid's save, refresh and
 * reused-cell behaviour. Every test opens a fresh activity through open, and files are made
 * through file.
 */
package com.galdefen.chatfmwhatsst.llok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galdefen.chatfmwhatsst.llok.Tools.Constant;
import com.galdefen.chatfmwhatsst.llok.Tools.FmStorage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /** FmActivity as it is when the market app is missing. */
    public static class NoMarketFmActivity extends FmActivity {
        /**
         * Throws ActivityNotFoundException for any market-scheme intent, as the platform does when
         * nothing handles an intent, so the rate button must take its other path; other intents
         * start as usual.
         */
        @Override
        public void startActivity(Intent intent) {
            if ("market".equals(intent.getScheme())) {
                throw new ActivityNotFoundException();
            }
            super.startActivity(intent);
        }
    }

    /**
     * setup runs create, start and resume and makes the activity visible; idling the main looper
     * afterwards lets work posted during startup run before the caller checks anything.
     */
    private static FmActivity open(Class<? extends FmActivity> type) {
        FmActivity activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Creates the folder if needed and writes three bytes, replacing any file of that name.
     */
    private static File file(File folder, String name) throws Exception {
        folder.mkdirs();
        return Files.write(new File(folder, name).toPath(), new byte[]{1, 2, 3}).toFile();
    }

    @Test
    public void mainScreenSetsUpFoldersTabsAndMenu() {
        // Profile values are stored before the activity opens so the menu header can read them;
        // fullPath is the file uri of a PNG in the project tree, which must decode to a bitmap.
        FmStorage storage = new FmStorage(RuntimeEnvironment.getApplication());
        storage.putString("fullNumber", "33-612345");
        storage.putString("fullName", "Sam");
        storage.putString("fullPath", Uri.fromFile(new File("stubs/firebase/storage/v2FolderFm/v2ImageFm.png")).toString());
        FmActivity activity = open(FmActivity.class);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        for (File folder : new File[]{Constant.fbDirectoryShow, Constant.instaDirectoryShow, Constant.twitDirectoryShow, Constant.WtsDirectoryShow}) {
            assertTrue(folder.isDirectory());
        }
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // The Instagram button moves the pager to page 2 of 4 and dims itself to 0.6 alpha, while
        // the WhatsApp button stays at 1.
        activity.findViewById(R.id.insta_btn).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0.6f, activity.findViewById(R.id.insta_btn).getAlpha(), 0);
        assertEquals(1.0f, activity.findViewById(R.id.wts_btn).getAlpha(), 0);

        View overlay = activity.findViewById(R.id.InvisibleMenu);
        // The overlay starts out not visible; open_menu shows it, filled with the stored number,
        // name and picture.
        assertTrue(overlay.getVisibility() != View.VISIBLE);
        activity.findViewById(R.id.open_menu).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("33-612345", ((TextView) activity.findViewById(R.id.phn_number)).getText().toString());
        assertEquals("Sam", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.person_img)).getDrawable() instanceof BitmapDrawable);
        // A menu entry switches to page 3 and closes the overlay, but the overlay is only gone
        // after 500 ms of looper time have run.
        activity.findViewById(R.id.twit_btn1).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(0.6f, activity.findViewById(R.id.twttr_btn).getAlpha(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, overlay.getVisibility());

        activity.findViewById(R.id.open_menu).performClick();
        activity.findViewById(R.id.closer1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void rateAppOpensTheStoreOrElseItsWebPage() {
        FmActivity activity = open(FmActivity.class);
        // First comes a market-scheme details intent for the app's own package; when that throws,
        // as in NoMarketFmActivity, the store's web page for the same id is started instead.
        activity.findViewById(R.id.rate_app).performClick();
        assertEquals("market://details?id=com.galdefen.chatfmwhatsst.llok", shadowOf(activity).getNextStartedActivity().getDataString());

        activity = open(NoMarketFmActivity.class);
        activity.findViewById(R.id.rate_app).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.galdefen.chatfmwhatsst.llok", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void savedStatusesAreListed() throws Exception {
        FmActivity activity = open(FmActivity.class);
        // The file is written after FmActivity opens; it only has to be there when
        // DownloadedActivity lists the folder.
        file(Constant.WtsDirectoryShow, "saved.jpg");
        activity.findViewById(R.id.downloadedStatus).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadedActivity.class.getName(), next.getComponent().getClassName());
        DownloadedActivity downloaded = Robolectric.buildActivity(DownloadedActivity.class, next).setup().get();
        RecyclerView list = downloaded.findViewById(R.id.downloadedList);
        // The grid has one item per folder entry, which includes saved.jpg.
        assertEquals(Constant.WtsDirectoryShow.list().length, list.getAdapter().getItemCount());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void whatsAppStatusesAreListedSavedAndRescanned() throws Exception {
        // Statuses come from WhatsApp/Media/.Statuses under external storage; with .nomedia and
        // a.jpg there, one cell is expected, so .nomedia is not listed.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        file(statuses, ".nomedia");
        file(statuses, "a.jpg");
        FmActivity activity = open(FmActivity.class);
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof WtsFragment).findFirst().get();
        GridView grid = tab.getView().findViewById(R.id.wtsGrid);
        assertEquals(1, grid.getAdapter().getCount());
        // Saving cell 0 must put a file named a.jpg into WtsDirectoryShow and show the Status
        // Saved toast.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.downloadWS).performClick();
        assertTrue(new File(Constant.WtsDirectoryShow, "a.jpg").isFile());
        assertEquals("Status Saved", ShadowToast.getTextOfLatestToast());

        file(statuses, "b.mp4");
        SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.refreshGrid);
        // A new status shows only after a refresh. The listener is read from SwipeRefreshLayout's
        // private mListener field by reflection and invoked directly, with no swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Both files are now cells, and the refresh leaves the source folder intact.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(Arrays.asList(statuses.list()).contains("b.mp4"));

        // A cell that the grid hands back for another position saves that position's file.
        FileUtils.cleanDirectory(Constant.WtsDirectoryShow);
        // getView(1, cell, grid) hands the cell made for position 0 back for position 1. Its save
        // must then write a different file than before, so the tap has to use the cell's current
        // position.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.downloadWS).performClick();
        String first = Constant.WtsDirectoryShow.list()[0];
        FileUtils.cleanDirectory(Constant.WtsDirectoryShow);
        grid.getAdapter().getView(1, cell, grid).findViewById(R.id.downloadWS).performClick();
        assertEquals(1, Constant.WtsDirectoryShow.list().length);
        assertTrue(!first.equals(Constant.WtsDirectoryShow.list()[0]));

        // A status gone before its Save tap is not reported as saved.
        FileUtils.cleanDirectory(statuses);
        // With the earlier toasts cleared, a count of zero shows that this tap gave no toast at
        // all.
        ShadowToast.reset();
        cell.findViewById(R.id.downloadWS).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
