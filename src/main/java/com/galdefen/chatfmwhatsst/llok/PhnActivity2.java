/*
 * Collects a phone number with a country prefix, saves it, and hands the ConfirmationCode intent
 * to Pub's ad call. It also shows a promo image fetched from Firebase Storage that opens a store
 * page when tapped. onCreate binds the spinner to the countryCodes array, wires the continue
 * button and starts MyDatabase's Firebase listener. It then builds Pub, loads ads, and lets
 * AddNative set up the promo image.
 */
package com.galdefen.chatfmwhatsst.llok;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.galdefen.chatfmwhatsst.llok.Tools.FmStorage;
import com.galdefen.chatfmwhatsst.llok.Tools.MyDatabase;
import com.galdefen.chatfmwhatsst.llok.Tools.Pub;

import java.io.File;

public class PhnActivity2 extends AppCompatActivity {

    ImageView fmNativ;
    Spinner countrySpin;
    EditText phone_field;
    Button continue_btn;
    StorageReference mStorageReference;
    Pub pub;
    /**
     * Entries of R.array.countryCodes; the text before the first comma of the chosen entry becomes
     * the dial prefix.
     */
    String[]countriesCd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phn2);
        countriesCd = getResources().getStringArray(R.array.countryCodes);
        continue_btn = findViewById(R.id.continue_btn);
        phone_field = findViewById(R.id.phone_field);
        countrySpin = findViewById(R.id.countrySpin);

        ArrayAdapter arrayAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,countriesCd);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpin.setAdapter(arrayAdapter);
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than 6 characters is refused; length is the only check, so any text of 6
                // or more characters passes.
                if (phone_field.getText().toString().length()<6){
                    Toast.makeText(PhnActivity2.this, "Incorrect number", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent intent = new Intent(PhnActivity2.this,ConfirmationCode.class);
                    // A limit of 2 splits at the first comma only: an entry such as "+44,United
                    // Kingdom" with input 7700123 gives +44-7700123. An entry without a comma is
                    // used whole.
                    String[] parts =  countrySpin.getSelectedItem().toString().split(",",2);
                    String fullNumber = parts[0]+"-"+phone_field.getText().toString();
                    FmStorage fmStorage = new FmStorage(PhnActivity2.this);
                    // The number is both stored under fullNumber in FmStorage and sent as an
                    // intent extra, so the next screen can read either one.
                    fmStorage.putString("fullNumber",fullNumber);
                    intent.putExtra("fullNumber",fullNumber);
                    // The intent goes to pub.startAd instead of startActivity; no other call here
                    // opens ConfirmationCode.
                    pub.startAd(intent);
                }
            }
        });
        MyDatabase myDatabase = new MyDatabase(this);
        myDatabase.fireBaseEventListener();

        // Assigned after the click listener is registered; clicks are delivered only after
        // onCreate returns, so the listener finds pub set.
        pub = new Pub(this);
        pub.LoadAds();

        AddNative();
    }

    private  void AddNative(){
        fmNativ=findViewById(R.id.fmNativ);
        final FmStorage fmStorage = new FmStorage(this);
        // The promo image in Firebase Storage; ProfileActivity reads the same path.
        mStorageReference = FirebaseStorage.getInstance().getReference().child("v2FolderFm/v2ImageFm.png");
        fmNativ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market: link is tried first; if no activity can handle it, startActivity
                    // throws and the https store page is opened instead. The package id comes from
                    // the FmStorage key packageName.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+fmStorage.getString("packageName"))));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+fmStorage.getString("packageName"))));
                }
            }
        });
        try {
            // Temporary file that receives the download; it is deleted once it has been decoded.
            final File mFmm = File.createTempFile("dldmsp","png");
            mStorageReference.getFile(mFmm).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Decoding happens before the delete. A null bitmap from a file that is not an
                    // image leaves the view as it is, and a failed download has no listener here.
                    Bitmap mBitmap = BitmapFactory.decodeFile(mFmm.getAbsolutePath());
                    mFmm.delete();
                    if (mBitmap!=null){
                        fmNativ.setImageBitmap(mBitmap);
                    }
                }
            });
        }catch (Exception e){
            Log.e("Exceptiooon",e.getMessage());
            e.printStackTrace();
        }
    }
}
