/*
 * Asks for a display name and an optional profile picture, stores both in FmStorage, and hands the
 * SpiningActivity intent to Pub's ad call. The picture comes from the system picker:
 * onActivityResult with request code 96 shows the chosen image and saves its URI as fullPath.
 * AddNative loads the same Firebase promo image as PhnActivity2 and opens a store page when it is
 * tapped. The back key does nothing on this screen.
 */
package com.galdefen.chatfmwhatsst.llok;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.galdefen.chatfmwhatsst.llok.Tools.FmStorage;
import com.galdefen.chatfmwhatsst.llok.Tools.MyDatabase;
import com.galdefen.chatfmwhatsst.llok.Tools.Pub;

import java.io.File;

public class ProfileActivity extends AppCompatActivity {

    ImageView addProfileImg,fmNativ;
    EditText nameProfil ,about;
    Button continue_btn;
    StorageReference mStorageReference;
    Pub pub;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        MyDatabase myDatabase = new MyDatabase(this);
        myDatabase.fireBaseEventListener();

        addProfileImg = findViewById(R.id.addProfileImg);
        about = findViewById(R.id.about);
        nameProfil = findViewById(R.id.nameProfil);
        continue_btn = findViewById(R.id.continue_btn);
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = nameProfil.getText().toString();
                // Only an empty name is refused; the text is not trimmed, so a name made only of
                // spaces passes.
                if (s.isEmpty()){
                    Toast.makeText(ProfileActivity.this, "Name field can't be empty", Toast.LENGTH_SHORT).show();
                }
                else {
                    FmStorage fmStorage = new FmStorage(ProfileActivity.this);
                    // Stored under fullName before the intent is handed to pub.startAd.
                    fmStorage.putString("fullName",s);
                    Intent i = new Intent(ProfileActivity.this,SpiningActivity.class);
                    pub.startAd(i);
                }
            }
        });
        addProfileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection, wrapped in a chooser; request
                // code 96 has to match the check in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent,"Add profile Image"),96);
            }
        });
        // Assigned after the listeners are registered; clicks arrive only once onCreate finishes,
        // so continue_btn finds pub set.
        pub = new Pub(this);
        pub.LoadAds();
        AddNative();
    }
    private  void AddNative(){
        fmNativ=findViewById(R.id.fmNativ);
        final FmStorage fmStorage = new FmStorage(this);
        mStorageReference = FirebaseStorage.getInstance().getReference().child("v2FolderFm/v2ImageFm.png");
        fmNativ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Falls back to the https store page when no app handles the market: link;
                    // both use the packageName value from FmStorage.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+fmStorage.getString("packageName"))));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+fmStorage.getString("packageName"))));
                }
            }
        });
        try {
            // The downloaded image is written to a temporary file, decoded, and the file is then
            // removed.
            final File mFmm = File.createTempFile("dldmsp","png");
            mStorageReference.getFile(mFmm).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Bitmap mBitmap = BitmapFactory.decodeFile(mFmm.getAbsolutePath());
                    mFmm.delete();
                    // A file that does not decode to an image leaves the layout's own image in
                    // place.
                    if (mBitmap!=null){
                        fmNativ.setImageBitmap(mBitmap);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and 96 are checked, so a cancelled pick or a different request
        // leaves the image and fullPath untouched.
        if (resultCode == RESULT_OK && requestCode == 96){
            Uri fullPath = data.getData();
            addProfileImg.setImageURI(fullPath);
            FmStorage fmStorage = new FmStorage(ProfileActivity.this);
            // Only the content URI string is stored under fullPath; the image itself is not
            // copied.
            fmStorage.putString("fullPath",fullPath.toString());
        }

    }

    /**
     * Empty body: the back key is swallowed and the activity stays open.
     */
    @Override
    public void onBackPressed() {
    }
}
