/*
 * Lets the user paste or type a post link, checks it, and asks the shared ApiClass for that post's
 * JSON, with the query removed and "?__a=1" appended. The reply arrives in instaScObserver, which
 * maps it to ResponseModel and hands each video or photo URL to Constant.callDownload for saving
 * in Constant.instaDirectory. onCreateView must run first: it binds the views and creates the Pub
 * helper that onComplete uses. onViewCreated then wires the type buttons, the download button and
 * the paste icon. photoUrl and videoUrl are scratch fields, set just before each download and
 * cleared after it.
 */
package com.galdefen.chatfmwhatsst.llok;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galdefen.chatfmwhatsst.llok.Models.DisplayResource;
import com.galdefen.chatfmwhatsst.llok.Models.Edge;
import com.galdefen.chatfmwhatsst.llok.Models.EdgeSidecarToChildren;
import com.galdefen.chatfmwhatsst.llok.SocialApi.ApiClass;
import com.galdefen.chatfmwhatsst.llok.SocialApi.ResponseModel;
import com.galdefen.chatfmwhatsst.llok.Tools.Constant;
import com.galdefen.chatfmwhatsst.llok.Tools.Pub;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class InstaFragment extends Fragment {



    /**
     * The four type buttons in the order photo, video, profile, IGTV; selectType only restyles
     * them, and no other method reads which one is selected.
     */
    ArrayList<Button> types;
    Button downloadBtn;
    ApiClass apiClass;
    EditText getInstaLink;
    ImageView pastLink;
    private String photoUrl = "";
    private String videoUrl = "";
    Pub pub;
    /**
     * Receives the parsed reply of apiClass.callResult: onNext starts the downloads, onError only
     * logs, and onComplete shows an ad.
     */
    private DisposableObserver<JsonObject> instaScObserver = new DisposableObserver<JsonObject>() {
        @Override
        public void onNext(JsonObject jsonObject) {

            try {

                // The TypeToken gives Gson the ResponseModel type; the JsonObject is turned back
                // into text and parsed again so the loose tree becomes model objects.
                Type listType = new TypeToken<ResponseModel>() {
                }.getType();
                ResponseModel response = new Gson().fromJson(jsonObject.toString(), listType);

                // A carousel post carries edge_sidecar_to_children; null here means a single item,
                // handled in the else branch.
                EdgeSidecarToChildren edgesNode = response.getGraphql().getShortcode_media().getEdge_sidecar_to_children();
                if (edgesNode != null) {
                    List<Edge> edges = response.getGraphql().getShortcode_media().getEdge_sidecar_to_children().getEdges();
                    // Each child is downloaded on its own, so a post with 3 children starts 3
                    // downloads; the input field is cleared after each one.
                    for (int i = 0; i < edges.size(); i++) {

                        if (edges.get(i).getNode().isIs_video()) {
                            videoUrl = edges.get(i).getNode().getVideo_url();
                            Constant.callDownload(Constant.instaDirectory,getActivity(), getFilename(videoUrl), videoUrl);
                            getInstaLink.setText("");
                            videoUrl = "";
                        } else {
                            // The last entry of display_resources is used as the image source, so
                            // with 3 entries index 2 is taken; an empty list throws here and the
                            // catch below ends the loop.
                            photoUrl = edges.get(i).getNode().getDisplay_resources().get(edges.get(i).getNode().getDisplay_resources().size() - 1).getSrc();
                            Constant.callDownload(Constant.instaDirectory,getActivity(), getFilename(photoUrl), photoUrl);
                            photoUrl = "";
                            getInstaLink.setText("");

                        }
                    }

                } else {


                    if (response.getGraphql().getShortcode_media().isIs_video()) {
                        videoUrl = response.getGraphql().getShortcode_media().getVideo_url();
                        Constant.callDownload(Constant.instaDirectory,getActivity(), getFilename(videoUrl), videoUrl);
                        videoUrl = "";
                        getInstaLink.setText("");
                    } else {

                        photoUrl = response.getGraphql().getShortcode_media().getDisplay_resources().get(response.getGraphql().getShortcode_media().getDisplay_resources().size() - 1).getSrc();
                        Constant.callDownload(Constant.instaDirectory,getActivity(), getFilename(photoUrl), photoUrl);
                        photoUrl = "";
                        getInstaLink.setText("");
                    }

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
            // Shows the ad loaded in onCreateView; null is passed where PhnActivity2 and
            // ProfileActivity pass the next screen's intent.
            pub.startAd(null);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insta, container, false);
        types = new ArrayList<>();
        types.add(view.findViewById(R.id.photoBtn));
        types.add(view.findViewById(R.id.videoBtn));
        types.add(view.findViewById(R.id.profilBtn));
        types.add(view.findViewById(R.id.IgtvBtn));
        downloadBtn = view.findViewById(R.id.downloadBtn);
        getInstaLink = view.findViewById(R.id.getInstaLink);
        pastLink = view.findViewById(R.id.pastLink);

        // Created here, before onViewCreated, and it is this instance that
        // instaScObserver.onComplete uses.
        pub = new Pub(getActivity());
        pub.LoadAds();

        return view;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Constant.createFileFolder();
        apiClass = ApiClass.getInstance(getActivity());
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setOnClickListener((v) -> selectType(v));
        }

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoURL = getInstaLink.getText().toString();
                // Blank input and text that fails Patterns.WEB_URL are stopped with a toast before
                // any network work; callInstaData reads the field again itself.
                if (videoURL.equals("")) {
                    Toast.makeText(getActivity(), "Empty field", Toast.LENGTH_SHORT).show();
                } else if (!Patterns.WEB_URL.matcher(videoURL).matches()) {
                    Toast.makeText(getActivity(), "Incorrect url", Toast.LENGTH_SHORT).show();
                } else {
                    callInstaData();
                }
            }
        });

        pastLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // Nothing to paste when the clipboard is empty
                if (clip == null || clip.getItemCount() == 0) {
                    return;
                }
                // Only the first clip item is pasted, and only when it has text; a clip holding
                // just a URI or an intent leaves the field unchanged.
                ClipData.Item item = clip.getItemAt(0);
                CharSequence text = item.getText();
                if (text != null) {
                    getInstaLink.setText(text.toString());
                }
            }
        });
    }

    private void callInstaData() {
        try {
            Constant.createFileFolder();

            String videoURL = getInstaLink.getText().toString();
            if (new URL(videoURL).getHost().equals("www.instagram.com")) {
                Toast.makeText(getActivity(), "Please Wait", Toast.LENGTH_LONG).show();

                useDownload(videoURL);

            } else {
                Toast.makeText(getActivity(), "Invalid Link", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void useDownload(String url) {

        String path = getUrlWithoutParameters(url) + "?__a=1";


        try {
            // The request goes out only when Constant.networkChecker reports a connection and the
            // ApiClass singleton was obtained in onViewCreated.
            if (Constant.networkChecker(getActivity())) {
                if (apiClass != null)
                    apiClass.callResult(instaScObserver, path, "ds_user_id=; " + "sessionid=");
            } else {
                Toast.makeText(getActivity(), "Connexion Faild", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Uses the last segment of the URL path as the file name, so .../abc/photo.jpg?x=1 gives
     * photo.jpg; a malformed URL falls back to the current time in milliseconds plus .png.
     */
    private String getFilename(String url) {
        try {
            URL downloadURL = new URL(url);
            return new File(downloadURL.getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis() + ".png";
    }
    /**
     * Rebuilds the URI from its scheme, authority, path and fragment with the query set to null;
     * any parse error yields an empty string.
     */
    private String getUrlWithoutParameters(String url) {
        try {
            URI uri = new URI(url);
            // We want to delete the query parameters
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
    /**
     * Resets all four buttons to the green border and text, then marks only the tapped one, so
     * after each tap a single button looks selected.
     */
    private void selectType(View v) {
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setBackgroundResource(R.drawable.bordergrenn);
            types.get(i).setTextColor(Color.parseColor("#28D281"));
        }
        Button btn = (Button) v;
        btn.setBackgroundResource(R.drawable.types_selected);
        btn.setTextColor(Color.parseColor("#FFFFFF"));
    }

}
