/*
 * Lets the user paste or type a tweet link and download its media. The download button checks that
 * the field is non-empty and shaped like a URL; callTwitterData then checks the host and extracts
 * the numeric tweet id, and setCallTwitterData checks the network and hands the id to ApiClass
 * with the shared observer. onNext picks an image or the last video entry and passes it to
 * Constant.callDownload into Constant.twitDirectory, and onComplete shows an ad through Pub.
 * Separately, AddNative fetches a promo image from Firebase Storage and opens a store listing when
 * it is tapped.
 */
package com.galdefen.chatfmwhatsst.llok;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.galdefen.chatfmwhatsst.llok.Models.TwitterResponse;
import com.galdefen.chatfmwhatsst.llok.SocialApi.ApiClass;
import com.galdefen.chatfmwhatsst.llok.Tools.Constant;
import com.galdefen.chatfmwhatsst.llok.Tools.FmStorage;
import com.galdefen.chatfmwhatsst.llok.Tools.Pub;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class TwtFragment extends Fragment {
    Pub pub;
    StorageReference mStorageReference;
    EditText getTwtLink;
    String mediaUrl;
    Button downloadBtn;
    ImageView pastLink, fmNativ;
    ApiClass apiClass;
    /**
     * Receives ApiClass's response; any exception in onNext, such as an empty video list, is
     * caught and printed here, so it never reaches onError.
     */
    private DisposableObserver<TwitterResponse> observer = new DisposableObserver<TwitterResponse>() {
        @Override
        public void onNext(TwitterResponse twitterResponse) {
            try {

                mediaUrl = twitterResponse.getVideos().get(0).getUrl();
                // The type of the first entry decides the case: "image" downloads entry 0 with a
                // .jpg fallback name, and any other type is treated as video.
                if (twitterResponse.getVideos().get(0).getType().equals("image")) {
                    Constant.callDownload(Constant.twitDirectory, getActivity(), getFilenameFromURL(mediaUrl, true), mediaUrl);
                    getTwtLink.setText("");
                } else {
                    // Videos come in several qualities; the last entry is taken
                    mediaUrl = twitterResponse.getVideos().get(twitterResponse.getVideos().size() - 1).getUrl();
                    // The .mp4 fallback name applies only if the chosen URL cannot be parsed; the
                    // field is cleared after the download is requested.
                    Constant.callDownload(Constant.twitDirectory, getActivity(), getFilenameFromURL(mediaUrl, false), mediaUrl);
                    getTwtLink.setText("");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

            // onComplete runs only when the stream ends without error, so a failed request shows
            // no ad.
            pub.startAd(null);

        }
    };

    public TwtFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twt, container, false);
        pastLink = view.findViewById(R.id.pastLink);
        getTwtLink = view.findViewById(R.id.getTwtLink);
        downloadBtn = view.findViewById(R.id.downloadBtn);
        // Pub is created here, before onViewCreated sets up the listeners, so the observer's
        // onComplete always finds it set.
        pub = new Pub(getActivity());
        pub.LoadAds();
        return view;
    }

    private void AddNative(View view) {
        fmNativ = view.findViewById(R.id.fmNativ);
        FmStorage mStorage = new FmStorage(getActivity());
        // A fixed object path in the app's default Firebase Storage bucket; its image is shown in
        // fmNativ.
        mStorageReference = FirebaseStorage.getInstance().getReference().child("v2FolderFm/v2ImageFm.png");
        fmNativ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme is tried first; if no activity handles it startActivity
                    // throws and the web listing is opened instead, both using the "packageName"
                    // value from FmStorage.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mStorage.getString("packageName"))));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mStorage.getString("packageName"))));
                }
            }
        });

        try {
            // The suffix has no dot, so the temp name ends in "png"; the file is decoded and then
            // deleted, and a null bitmap leaves fmNativ's current image. No failure listener is
            // attached, so a failed download changes nothing.
            final File tempfile = File.createTempFile("dldmsp", "png");
            mStorageReference.getFile(tempfile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Bitmap bitmap = BitmapFactory.decodeFile(tempfile.getAbsolutePath());
                    tempfile.delete();
                    if (bitmap != null) {
                        fmNativ.setImageBitmap(bitmap);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // AddNative runs before the button listeners are attached; apiClass is also set here, so
        // setCallTwitterData finds it non-null.
        AddNative(view);
        apiClass = ApiClass.getInstance(getActivity());
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getLink = getTwtLink.getText().toString();
                // Empty input shows "Requied field"; otherwise Patterns.WEB_URL must match the
                // whole text before any request is made.
                if (getLink.equals("")) {
                    Toast.makeText(getActivity(), "Requied field", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Patterns.WEB_URL.matcher(getLink).matches()) {
                        Toast.makeText(getActivity(), "Invalid Url", Toast.LENGTH_SHORT).show();
                    } else {
                        callTwitterData();
                    }
                }

            }
        });
        pastLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // Nothing changes when the clipboard is empty or its first item has no text form.
                if (clip == null || clip.getItemCount() == 0) {
                    return;
                }
                ClipData.Item item = clip.getItemAt(0);

                // Gets the clipboard as text.
                CharSequence text = item.getText();
                if (text == null) {
                    return;
                }
                String pasteData = text.toString();
                getTwtLink.setText(pasteData);
            }
        });
    }

    private void callTwitterData() {
        try {
            Constant.createFileFolder();
            String twtLink = getTwtLink.getText().toString();
            // Patterns.WEB_URL also accepts links without a scheme, such as
            // twitter.com/a/status/1, but new URL throws for them, and the exception is only
            // printed.
            URL url = new URL(twtLink);

            // A substring check, so subdomains such as mobile.twitter.com pass too.
            if (url.getHost().contains("twitter.com")) {
                Toast.makeText(getActivity(), "Please Wait", Toast.LENGTH_LONG).show();
                Long tweetId = getTweetId(twtLink);
                // A null id, when the link has no numeric sixth segment, ends the request silently
                // after the "Please Wait" toast.
                if (tweetId != null) {
                    setCallTwitterData(String.valueOf(tweetId));
                }
            } else {
                Toast.makeText(getActivity(), "InvalidUrl", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCallTwitterData(String tweetId) {
        try {
            if (Constant.networkChecker(getActivity())) {
                if (apiClass != null) {

                    // The request goes out only when networkChecker reports a connection; the
                    // observer receives the result.
                    apiClass.callTwitterApi(observer, "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php", tweetId);
                }
            } else {
                Toast.makeText(getActivity(), "Low Internet", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both branches return the last segment of the URL path; the flag picks only the fallback
     * extension. For example, .../media/abc.jpg?x=1 gives abc.jpg, because getPath drops the
     * query.
     */
    private String getFilenameFromURL(String url, Boolean isImage) {
        if (isImage) {
            try {
                return new File(new URL(url).getPath()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();

                return System.currentTimeMillis() + ".jpg";
            }
        } else {
            try {
                return new File(new URL(url).getPath()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return System.currentTimeMillis() + ".mp4";
            }
        }

    }

    // The tweet id is the sixth path segment, e.g. https://twitter.com/user/status/<id>?...
    private Long getTweetId(String tweet) {
        Long id = null;
        try {
            String[] input = tweet.split("\\/");
            id = Long.parseLong(input[5].split("\\?")[0]);
        } catch (Exception e) {
        }
        return id;
    }
}
