/*
 * Runs a local code-check screen: notification_user makes a six-digit code, posts it as a
 * notification and returns it into mCode, and the user must type that same code before moving on
 * to ProfileActivity. onCreate binds the views and shows the phone number passed in the
 * "fullNumber" extra. It then registers the click and code-change listeners, creates the code and
 * finally loads the banner through AddNative. The code-change listener compares every edit with
 * mCode and records the result in isVerified, which the continue button reads.
 */
package com.galdefen.chatfmwhatsst.llok;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.galdefen.chatfmwhatsst.llok.Tools.FmStorage;

import java.io.File;
import java.util.Random;

public class ConfirmationCode extends AppCompatActivity {

    VerificationCodeEditText code_verified;
    TextView registNumber;
    Button continue_btn;
    /**
     * Written only by the code-change listener and read only by the continue button; it starts
     * false, so continuing is refused until a matching entry is typed.
     */
    Boolean isVerified = false;
    /**
     * Null until notification_user returns near the end of onCreate, so any edit event before then
     * compares against null and fails, because equals(null) is false.
     */
    String mCode;

    StorageReference mStorageReference;
    View Verified;

    ImageView fmNativ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_code);

        Verified = findViewById(R.id.Verified);
        code_verified = findViewById(R.id.code_verified);
        continue_btn = findViewById(R.id.continue_btn);
        registNumber = findViewById(R.id.registNumber);

        String phoneUser = getIntent().getStringExtra("fullNumber");

        registNumber.setText(phoneUser);
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A failed match never blocks the screen for good; the user can keep editing until
                // isVerified turns true.
                if(isVerified){
                    startActivity(new Intent(ConfirmationCode.this, ProfileActivity.class));
                }else {
                    Toast.makeText(ConfirmationCode.this, "Invalid code, Please try again", Toast.LENGTH_SHORT).show();
                }

            }
        });

        code_verified.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence newVerCode, int position, int beforeVerCodeLength, int afterVerCodeLength) {
                // The whole current text must equal the code, so a partial entry such as "13720"
                // against "137200" clears the flag and greys the indicator.
                if(newVerCode.toString().equals(mCode)){
                    isVerified = true;
                    Verified.setBackgroundColor(Color.parseColor("#1EB886"));
                }else {
                    Verified.setBackgroundColor(Color.parseColor("#A4A4A5"));
                    isVerified = false;
                }

            }

            @Override
            public void onInputCompleted(CharSequence verCode) {

            }
        });

        //get code notif
        mCode = notification_user();

        //add native
        AddNative();
    }

    private void AddNative() {



        fmNativ = findViewById(R.id.fmNativ);
        FmStorage fmStorage = new FmStorage(ConfirmationCode.this);
        // A fixed object path in the default storage bucket; every screen that calls its own
        // AddNative fetches the same image.
        mStorageReference = FirebaseStorage.getInstance().getReference().child("v2FolderFm/v2ImageFm.png");


        //on click banner
        fmNativ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market URI needs a store app to handle it; when starting it throws, the
                    // catch opens the same package page over https instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fmStorage.getString("packageName"))));
                }
                catch (Exception e) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fmStorage.getString("packageName"))));
                }


            }
        });


        //load banner
        try {

            // The download goes into a new file in the default temporary directory, so repeated
            // visits never overwrite one another's file.
            final File mFmm = File.createTempFile("dldmsp", "png");
            mStorageReference.getFile(mFmm).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Bitmap bmd = BitmapFactory.decodeFile(mFmm.getAbsolutePath());
                    // The bitmap is already in memory, so the file is deleted at once; a null
                    // decode leaves the layout's image in place, and no failure listener is
                    // attached.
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

    /**
     * The empty body skips super, so the back key does nothing here and the continue button is the
     * only way forward.
     */
    @Override
    public void onBackPressed() {

    }
    public String notification_user(){
        Random random = new Random();
        // nextInt(101) returns 0..100, so each half is 100..200 and always has three digits; for
        // example 137 and 200 give the code "137200", shown as "137 - 200".
        int number = 100 + random.nextInt(101);
        String part1 = "" + number;

        number = 100 + random.nextInt(101);
        String part2 = "" + number;
        String code = part1 + part2;
        //Send notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel_2");
        mBuilder.setSmallIcon(R.drawable.src_logo);
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setContentTitle("Verification code");
        mBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        mBuilder.setContentText("Verification number : " + part1 + " - " + part2);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText("Your Verification number is : " + part1 + " - " + part2));
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        // Channels exist only from API 26, and one is created only when this id is not yet
        // registered, so later visits reuse it; the builder above uses the same id.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String id = "notification_channel_2";
            if(notificationManager != null){
                if(notificationManager.getNotificationChannel(id) == null){
                    NotificationChannel notificationChannel = new NotificationChannel(id, "Channel 1", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setDescription("Allow confirme notif");
                    notificationChannel.enableVibration(true);
                    notificationChannel.enableLights(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
        Notification mNotification = mBuilder.build();
        if(notificationManager != null){
            // Because the id is fixed, a newer code replaces the earlier notification rather than
            // stacking beside it.
            notificationManager.notify(8, mNotification);
        }

        return code;

    }


}
