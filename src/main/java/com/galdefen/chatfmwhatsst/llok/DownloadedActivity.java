/*
 * Shows every entry of Constant.WtsDirectoryShow in a three-column grid: onCreate wraps each file
 * in a ModelStatus holding its file uri, absolute path and name, and hands the whole list to
 * DidAdapter.
 */
package com.galdefen.chatfmwhatsst.llok;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.chatfmwhatsst.llok.AdapterWts.DidAdapter;
import com.galdefen.chatfmwhatsst.llok.Models.ModelStatus;
import com.galdefen.chatfmwhatsst.llok.Tools.Constant;

import java.io.File;
import java.util.ArrayList;

/**
 * The statuses saved in Constant.WtsDirectoryShow.
 */
public class DownloadedActivity extends AppCompatActivity {
    RecyclerView downloadedList;
    ArrayList<Object> filesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);
        // listFiles returns null when the folder is missing or cannot be read; the null check then
        // leaves filesList empty and the grid shows no cells.
        File[] files = Constant.WtsDirectoryShow.listFiles();
        if (files != null) {
            // Entries keep the order listFiles gives, which File does not promise to sort.
            for (File file : files) {
                ModelStatus modelStatus = new ModelStatus();
                modelStatus.setUri(Uri.fromFile(file));
                modelStatus.setPath(file.getAbsolutePath());
                modelStatus.setFilename(file.getName());
                filesList.add(modelStatus);
            }
        }
        downloadedList = findViewById(R.id.downloadedList);
        downloadedList.setLayoutManager(new GridLayoutManager(this, 3));
        downloadedList.setAdapter(new DidAdapter(this, filesList));
    }
}
