/*
 * Main screen with a four-page ViewPager of downloaders and a slide-in side menu. Page 0 is
 * WhatsApp, 1 Facebook, 2 Instagram and 3 Twitter. The top icons go through clickLst and the menu
 * entries go through menu_checker. Both paths call selectDownloader, which dims the chosen icon to
 * 0.6 alpha, and then switch to the matching page. initMenu must run right after setContentView,
 * because it loads the animations and views that the open listener and closeDrawer use. The
 * profile header is filled from the FmStorage keys "fullNumber", "fullName" and "fullPath".
 */
package com.galdefen.chatfmwhatsst.llok;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.galdefen.chatfmwhatsst.llok.Tools.Constant;
import com.galdefen.chatfmwhatsst.llok.Tools.FmStorage;
import com.galdefen.chatfmwhatsst.llok.Tools.MyDatabase;
import com.galdefen.chatfmwhatsst.llok.Tools.Pub;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;

public class FmActivity extends AppCompatActivity {

    ViewPager mViewPager;
    /**
     * The dimmed icon among fb_btn, twttr_btn, wts_btn and insta_btn marks the current page; the
     * others stay at full alpha.
     */
    ImageView wts_btn, insta_btn, fb_btn, twttr_btn, open_menu, closer1, downloadedStatus;
    LinearLayout  InvisibleMenu, menu, wts_btn1, insta_btn1, twit_btn1, fb_btn1, rate_app, home_page;
    Animation anim_in, anim_out;

    CircleImageView person_img;
    TextView phn_number, userName;

    Pub pub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //runtime permission
        int permissionRequest = 1;
        // Each storage permission is requested on its own, and both requests use the same request
        // code 1.
        if(ContextCompat.checkSelfPermission(FmActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(FmActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequest);
        }
        if(ContextCompat.checkSelfPermission(FmActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(FmActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequest);
        }

        setContentView(R.layout.activity_fm);

        MyDatabase myDatabase = new MyDatabase(FmActivity.this);
        myDatabase.fireBaseEventListener();

        //slide menu
        initMenu();

        InvisibleMenu = findViewById(R.id.InvisibleMenu);
        InvisibleMenu.setVisibility(View.INVISIBLE);

        rate_app = findViewById(R.id.rate_app);// rateapp


        fb_btn = findViewById(R.id.fb_btn);
        twttr_btn = findViewById(R.id.twttr_btn);
        wts_btn = findViewById(R.id.wts_btn);
        insta_btn = findViewById(R.id.insta_btn);
        mViewPager = findViewById(R.id.mViewPager);
        downloadedStatus = findViewById(R.id.downloadedStatus);

        // Dims the WhatsApp icon at start, matching page 0, which the ViewPager shows first.
        wts_btn.setAlpha(0.6f);

        downloadedStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pub is assigned further down in onCreate, and a click can only arrive after
                // onCreate returns, so it is set by then.
                pub.startAd(new Intent(FmActivity.this, DownloadedActivity.class));

            }
        });

        fb_btn.setOnClickListener(this::clickLst);
        twttr_btn.setOnClickListener(this::clickLst);
        wts_btn.setOnClickListener(this::clickLst);
        insta_btn.setOnClickListener(this::clickLst);

        // The count of 4 must match the indices 0 to 3 used in clickLst and menu_checker.
        PagerAdapter mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), this, 4);
        mViewPager.setAdapter(mPagerAdapter);
        Constant.createFileFolder();

        pub = new Pub(this);
        pub.LoadAds();


        //rate app button
        rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galdefen.chatfmwhatsst.llok")));
                }
                catch (Exception e) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.galdefen.chatfmwhatsst.llok")));
                }

            }
        });

        // open_menu, menu, closer1 and anim_in come from initMenu, so that call must stay above
        // this line.
        open_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            menu.setVisibility(View.VISIBLE);
            closer1.setVisibility(View.VISIBLE);
            InvisibleMenu.setVisibility(View.VISIBLE);
            menu.clearAnimation();
            menu.setAnimation(anim_in);

            }
        });

        // At startup closeDrawer plays anim_out; hiding menu and closer1 right away keeps them
        // from showing during its 500 ms delay, and InvisibleMenu turns GONE when the delay ends.
        closeDrawer();
        menu.setVisibility(View.INVISIBLE);
        closer1.setVisibility(View.INVISIBLE);

    }

    /**
     * The View parameter gives this the click-handler signature; it is not used, and the method
     * only closes the drawer.
     */
    public void closeMenu(View view){
        closeDrawer();
    }

    private void closeDrawer(){
        menu.clearAnimation();
        menu.setAnimation(anim_out);
        // The hide is delayed 500 ms so the out animation can play first; the three views are
        // hidden only when the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menu.setVisibility(View.INVISIBLE);
                closer1.setVisibility(View.INVISIBLE);
                InvisibleMenu.setVisibility(View.GONE);
            }
        }, 500  );

    }
    private void initMenu(){

        //slide menu
        anim_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_in);
        anim_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_out);
        //Open menu
        open_menu = findViewById(R.id.open_menu);
        closer1 = findViewById(R.id.closer1);
        menu = findViewById(R.id.menu);
        home_page = findViewById(R.id.home_page);

        insta_btn1 = findViewById(R.id.insta_btn1);
        wts_btn1 = findViewById(R.id.wts_btn1);
        twit_btn1 = findViewById(R.id.twit_btn1);
        fb_btn1 = findViewById(R.id.fb_btn1);
        insta_btn1.setOnClickListener(this::menu_checker);
        wts_btn1.setOnClickListener(this::menu_checker);
        twit_btn1.setOnClickListener(this::menu_checker);
        fb_btn1.setOnClickListener(this::menu_checker);

        //main menu
        person_img = findViewById(R.id.person_img);
        phn_number = findViewById(R.id.phn_number);
        userName = findViewById(R.id.userName);
        FmStorage fmStorage = new FmStorage(this);
        phn_number.setText(fmStorage.getString("fullNumber"));
        userName.setText(fmStorage.getString("fullName"));
        getImage(fmStorage.getString("fullPath"));
    }
    /**
     * Closes the drawer first, then maps each menu entry to the same icon and page index that
     * clickLst uses for the top icons.
     */
    private void  menu_checker(View view){
        closeDrawer();
        switch (view.getId()){
            case R.id.insta_btn1 :
                    selectDownloader(insta_btn);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.wts_btn1 :
                selectDownloader(wts_btn);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.twit_btn1 :
                selectDownloader(twttr_btn);
                mViewPager.setCurrentItem(3);
                break;
            case R.id.fb_btn1 :
                selectDownloader(fb_btn);
                mViewPager.setCurrentItem(1);
                break;
        }

    }
    /**
     * Any failure, such as a null or unreadable stored path, is swallowed, and the layout's
     * default picture stays in place.
     */
    private void getImage(String uri){
       try {
           Uri u = Uri.parse(uri);
           if(u!=null){
               InputStream in = getContentResolver().openInputStream(u);
               Bitmap bit = BitmapFactory.decodeStream(in);
               in.close();
               person_img.setImageBitmap(bit);
           }
       }catch (Exception e){

       }
    }
    //change color
    private void clickLst(View view){
        // The icon is dimmed first, then its id picks the page: fb 1, twitter 3, insta 2, WhatsApp
        // 0.
        selectDownloader(view);
        switch (view.getId()) {
            case R.id.fb_btn:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.twttr_btn:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.insta_btn:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.wts_btn:
                mViewPager.setCurrentItem(0);
                break;
        }
    }
    /**
     * All four icons are reset to full alpha before the chosen one is dimmed, so only one icon is
     * dimmed at a time.
     */
    private void selectDownloader(View v){
        fb_btn.setAlpha(1.0f);
        twttr_btn.setAlpha(1.0f);
        wts_btn.setAlpha(1.0f);
        insta_btn.setAlpha(1.0f);
        v.setAlpha(0.6f);
    }
}
