/*
 * Static helpers for saving media: fixed folder names under the public Downloads directory,
 * queuing downloads through the system DownloadManager, and small checks for strings, connectivity
 * and elapsed time. The relative paths such as "/FmSaver/Twitter/" are meant as the dir argument
 * of callDownload. The File fields point at the same folders under Downloads, so createFileFolder
 * prepares the places where downloads land.
 */
package com.galdefen.chatfmwhatsst.llok.Tools;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Constant {
    public static String instaDirectory = "/FmSaver/Instagram/";
    public static String fbDirectory = "/FmSaver/Facebook/";
    public static String twitDirectory = "/FmSaver/Twitter/";
    public static String WtsDirectory = "/FmSaver/Whatsapp/";

    /**
     * Built once when the class loads, from the external storage root plus Download; each one
     * matches Downloads plus one of the relative folder strings above, without the trailing slash.
     */
    public static File fbDirectoryShow = new File(Environment.getExternalStorageDirectory() + "/Download/FmSaver/Facebook");
    public static File instaDirectoryShow = new File(Environment.getExternalStorageDirectory() + "/Download/FmSaver/Instagram");
    public static File twitDirectoryShow = new File(Environment.getExternalStorageDirectory() + "/Download/FmSaver/Twitter");
    public static File WtsDirectoryShow = new File(Environment.getExternalStorageDirectory() + "/Download/FmSaver/Whatsapp");




    /**
     * Each folder is created, with any missing parents, only when it is absent, so repeated calls
     * leave existing folders alone.
     */
    public static void createFileFolder() {
        if (!fbDirectoryShow.exists()) {
            fbDirectoryShow.mkdirs();
        }
        if (!instaDirectoryShow.exists()) {
            instaDirectoryShow.mkdirs();
        }

        if (!twitDirectoryShow.exists()) {
            twitDirectoryShow.mkdirs();
        }

        if (!WtsDirectoryShow.exists()) {
            WtsDirectoryShow.mkdirs();
        }
    }


    /**
     * Queues a download to Downloads + dir + name, e.g. "/FmSaver/Twitter/" + "a.mp4". The name
     * must already carry its extension. The method returns once the request is queued, not when
     * the file is written.
     */
    public static void callDownload(String dir, Context context, String name, String link) {
        // Surrounding whitespace is trimmed so that a pasted link still parses.
        Uri uri = Uri.parse(link.trim());

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(name + "");
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dir + name);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        // The scan is requested right after enqueue, while the download runs on its own; any
        // exception from the scan or broadcast is printed and swallowed, so the queued download
        // stands.
        try {
            // API 19 and later use MediaScannerConnection; older versions broadcast
            // ACTION_MEDIA_MOUNTED for the same path instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(context, new String[]{new File(Environment.DIRECTORY_DOWNLOADS + "/" + dir + name).getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            } else
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(Environment.DIRECTORY_DOWNLOADS + "/" + dir + name))));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Treats null, the empty string, and the texts "null" and "0" in any letter case as empty;
     * nothing is trimmed, so " " counts as present.
     */
    public static boolean isNullOrEmpty(String data) {
        if (data == null || data.length() == 0 || data.equalsIgnoreCase("null") || data.equalsIgnoreCase("0")) {
            return true;
        }
        return false;
    }

    public static boolean networkChecker(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which yields false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }

    }


    // seconds elapsed since the given date string
    public static long Date_diff(String time) {
        // Date.parse reads the Date.toString format that FmStorage and Pub store, and throws
        // IllegalArgumentException on text it cannot parse; a time later than now gives a negative
        // result.
        long then = Date.parse(time);
        Calendar now = Calendar.getInstance();
        long elapsed = now.getTimeInMillis() - then;
        return TimeUnit.MILLISECONDS.toSeconds(elapsed);
    }




}
