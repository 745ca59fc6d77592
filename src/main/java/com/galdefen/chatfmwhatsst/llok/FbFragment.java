/*
 * Downloads a Facebook video from a pasted page link. onCreateView inflates the layout and starts
 * ad loading. onViewCreated then loads the banner and wires the paste and download buttons. A
 * download request is checked in three steps: not empty, a web URL, then a facebook.com host. A
 * background task fetches the page with Jsoup and reads its last og:video meta tag. onPostExecute
 * passes that video address and a file name from getFilename to Constant.callDownload, then clears
 * the input and starts an ad.
 */
package com.galdefen.chatfmwhatsst.llok;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.galdefen.chatfmwhatsst.llok.Tools.Constant;
import com.galdefen.chatfmwhatsst.llok.Tools.FmStorage;
import com.galdefen.chatfmwhatsst.llok.Tools.Pub;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FbFragment extends Fragment {
    EditText getFbLink;
    Button downloadBtn;
    ImageView pastLink;
    /**
     * Holds the video address between reading it in onPostExecute and handing it to the download;
     * it is reset to empty afterwards.
     */
    String vdLink = "";
    StorageReference mStorageReference;

    ImageView fmNativ;

    /**
     * Created in onCreateView, which runs before onViewCreated wires the download button, so it is
     * set before onPostExecute can use it.
     */
    Pub pub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fb, container, false);
        getFbLink = view.findViewById(R.id.getFbLink);
        pastLink = view.findViewById(R.id.pastLink);
        downloadBtn = view.findViewById(R.id.downloadBtn);
        pub =  new Pub(getActivity());
        pub.LoadAds();

        return view;

    }


    private void AddNative(View view) {

        fmNativ = view.findViewById(R.id.fmNativ);
        FmStorage fmStorage = new FmStorage(getActivity());
        mStorageReference = FirebaseStorage.getInstance().getReference().child("v2FolderFm/v2ImageFm.png");


        //on click banner
        fmNativ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fmStorage.getString("packageName"))));
                }
                catch (Exception e) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fmStorage.getString("packageName"))));
                }


            }
        });


        //load banner
        try {

            final File mFmm = File.createTempFile("dldmsp", "png");
            mStorageReference.getFile(mFmm).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Bitmap bmd = BitmapFactory.decodeFile(mFmm.getAbsolutePath());
                    mFmm.delete();
                    if(bmd != null){
                        fmNativ.setImageBitmap(bmd);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because AddNative looks up fmNativ in the inflated
        // view passed to it.
        AddNative(view);

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String get_url = getFbLink.getText().toString();
                // Empty input and text that fails Patterns.WEB_URL are rejected here; the
                // facebook.com host check happens later in useFacebookData.
                if(get_url.equals("")){
                    Toast.makeText(getActivity(), "Enter video Url", Toast.LENGTH_SHORT).show();
                }
                else if(!Patterns.WEB_URL.matcher(get_url).matches()){
                    Toast.makeText(getActivity(), "Invalid Url", Toast.LENGTH_SHORT).show();
                }
                else {
                    useFacebookData();
                }

            }
        });

        pastLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pastUrl();
            }
        });
    }
    private void useFacebookData(){
        try {
            // Runs before the host check, so it happens even for links that are then rejected.
            Constant.createFileFolder();
            String urls = getFbLink.getText().toString();
            // Patterns.WEB_URL also accepts links without a scheme, and new URL throws
            // MalformedURLException for them; the catch below only prints the trace, so no message
            // is shown.
            URL urlRaw = new URL(urls);
            String urlHost = urlRaw.getHost();
            if(urlHost.contains("facebook.com")){
                Toast.makeText(getActivity(), "Please Wait", Toast.LENGTH_LONG).show();
                new calluseFacebookData().execute(urls);
            }
            else {
                Toast.makeText(getActivity(), "Invalid Url", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void pastUrl() {
        ClipboardManager mClipboardManager = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        ClipData mClipData = mClipboardManager.getPrimaryClip();
        // Nothing to paste when the clipboard is empty or holds no text
        if (mClipData == null || mClipData.getItemCount() == 0) {
            return;
        }
        // Only the first clip item is used, and non-text clips were already turned away above.
        ClipData.Item item = mClipData.getItemAt(0);
        if (item.getText() == null) {
            return;
        }
        String paste_text = item.getText().toString();
        getFbLink.setText(paste_text);
    }

    /**
     * doInBackground runs off the main thread, and onPostExecute runs back on it, where views and
     * toasts may be touched.
     */
    class calluseFacebookData extends AsyncTask<String, Void, Document>{

        Document fbDoc;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Document doInBackground(String... param) {

            try {
                // On an IOException fbDoc stays null and null is returned, which onPostExecute
                // then handles through its NullPointerException catch.
                fbDoc = Jsoup.connect(param[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return fbDoc;
        }

        @Override
        protected void onPostExecute(Document document) {
            try {
                // Either a null document or a page with no og:video tag makes this line throw
                // NullPointerException; the catch below swallows it, and the user gets no message.
                vdLink = document.select("meta[property=\"og:video\"]").last().attr("content");
                if(!vdLink.equals("")){
                    try {
                        Constant.callDownload(Constant.fbDirectory, getActivity(), getFilename(vdLink),vdLink);

                        // Clearing the stored address and the input after handing off the download
                        // means the next tap starts from an empty field.
                        vdLink = "";
                        getFbLink.setText("");
                       // Called with null here, while FmActivity passes an Intent for the screen
                       // to open.
                       pub.startAd(null);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }


        }
    }

    public String getFilename(String filename){
        String res = "";
        try {
            URL url = new URL(filename);
            File f = new File(url.getPath());
            res = f.getName().endsWith(".mp4") ? f.getName() : f.getName() + ".mp4";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // If the address cannot be parsed, the current time in milliseconds becomes the name,
            // for example "1700000000000.mp4".
            res = System.currentTimeMillis() + ".mp4";
        }
        return res;
    }
}
