/*
 * Shows the files in the WhatsApp .Statuses folder in a grid through AdapterWts. getNewStatusData
 * clears the shared filesList, refills it from the folder and sets a fresh adapter. It runs once
 * when the view is created and again on each swipe refresh, which also starts an ad and keeps the
 * spinner visible for 1.5 seconds.
 */
package com.galdefen.chatfmwhatsst.llok;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.chatfmwhatsst.llok.AdapterWts.AdapterWts;
import com.galdefen.chatfmwhatsst.llok.Models.ModelStatus;
import com.galdefen.chatfmwhatsst.llok.Tools.Pub;

import java.io.File;
import java.util.ArrayList;

public class WtsFragment extends Fragment {
    GridView wtsGrid;
    SwipeRefreshLayout refreshGrid;
    AdapterWts adapterWts;
    File[] files;
    /**
     * Reused across refreshes; getNewStatusData clears it before statusList appends to it, so
     * entries are not duplicated.
     */
    ArrayList<Object> filesList = new ArrayList<>();
    Pub pub;

    public WtsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wts, container, false);
        wtsGrid = view.findViewById(R.id.wtsGrid);
        refreshGrid = view.findViewById(R.id.refreshGrid);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pub = new Pub(getActivity());
        pub.LoadAds();

        getNewStatusData();
        refreshGrid.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pub.startAd(null);
                refreshGrid.setRefreshing(true);
                getNewStatusData();
                // The spinner is switched off after a fixed 1500 ms rather than when loading ends;
                // loading itself runs synchronously in getNewStatusData.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshGrid.setRefreshing(false);
                    }
                }, 1500);

            }
        });
    }

    private ArrayList<Object> statusList() {
        String path = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses";
        File file = new File(path);
        files = file.listFiles();
        // listFiles returns null when the folder is missing or unreadable; the list then stays as
        // cleared, so the grid is empty.
        if (files == null) {
            return filesList;
        }
        for (int i = 0; i < files.length; i++) {
            file = files[i];
            ModelStatus modelStatus = new ModelStatus();
            modelStatus.setUri(Uri.fromFile(file));
            modelStatus.setPath(files[i].getAbsolutePath());
            modelStatus.setFilename(file.getName());
            // Only the .nomedia marker is skipped, by its Uri suffix; every other file in the
            // folder is added, in the order listFiles returns.
            if (!modelStatus.getUri().toString().endsWith(".nomedia")) {
                filesList.add(modelStatus);
            }

        }
        return filesList;
    }

    private void getNewStatusData() {
        filesList.clear();
        // A new adapter is built over the refilled list on each call and set on the grid, which
        // then redraws from it.
        adapterWts = new AdapterWts(getActivity(), statusList());
        wtsGrid.setAdapter(adapterWts);
        adapterWts.notifyDataSetChanged();
    }
}
