/*
 * Keeps local settings in step with the Firebase node FmVersion2. Once fireBaseEventListener is
 * called, each snapshot of that node is mapped to FmApp, and its values are written to FmStorage
 * under the keys admob, facebook and packageName; Pub reads admob and facebook as ad unit IDs.
 */
package com.galdefen.chatfmwhatsst.llok.Tools;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MyDatabase {
     DatabaseReference fmDatabase;
     FmStorage fmStorage;
    public MyDatabase(Context context) {
        fmDatabase=FirebaseDatabase.getInstance().getReference().child("FmVersion2");

         fmStorage=new FmStorage(context);
    }
    public void fireBaseEventListener(){
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // An absent node makes getValue return null; the NullPointerException that follows
                // is caught below, leaving the stored values as they were.
                FmApp dataFireBase=dataSnapshot.getValue(FmApp.class);

                try {
                    fmStorage.putString("admob",dataFireBase.getAdmobFm());
                    fmStorage.putString("facebook",dataFireBase.getNameFm());
                    fmStorage.putString("packageName",dataFireBase.getFbFm());
                }catch (Exception e){

                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // A value listener fires for the current data and again on every change until it is
        // removed, so each call adds one more listener.
        fmDatabase.addValueEventListener(postListener);
    }



}
