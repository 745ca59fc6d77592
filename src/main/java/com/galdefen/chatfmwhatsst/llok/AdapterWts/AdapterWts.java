/*
 * Shows one grid cell per status entry, with the entry's image loaded by Glide from its Uri and a
 * download button. Tapping the button copies the entry's file into Constant.WtsDirectoryShow, asks
 * the media scanner to index the copy and shows a toast. The list is held by reference and each
 * element is cast to ModelStatus, so callers must put only ModelStatus objects in it.
 */
package com.galdefen.chatfmwhatsst.llok.AdapterWts;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galdefen.chatfmwhatsst.llok.Models.ModelStatus;
import com.galdefen.chatfmwhatsst.llok.R;
import com.galdefen.chatfmwhatsst.llok.Tools.Constant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class AdapterWts extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller rather than copied; getCount and getView read it directly, so caller
     * changes show after notifyDataSetChanged.
     */
    private ArrayList<Object> statusList;

    public AdapterWts(Context context, ArrayList<Object> statusList) {
        this.context = context;
        this.statusList = statusList;
    }
    @Override
    public int getCount() {
        return statusList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = convertView;
        // A recycled cell is reused as it is and only a null convertView is inflated; the image
        // and click listener below are set again in both cases.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.wts_status, null);
        }
        ImageView statusView = view.findViewById(R.id.statusWs);
        ImageView downloadView = view.findViewById(R.id.downloadWS);
        final ModelStatus status = (ModelStatus) statusList.get(position);

        Glide.with(context).load(status.getUri()).into(statusView);
        // The listener is replaced on every bind, so a recycled cell saves the entry now at this
        // position, not the one it showed before.
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadStatus(position, status);
            }
        });

        return view;
    }
        private void DownloadStatus ( int position, ModelStatus status){
            // The source path is read again from the list by position at tap time, while the scan
            // path below comes from the captured status object.
            String path = ((ModelStatus) statusList.get(position)).getPath();
            File sourceLocation = new File(path);
            File targetLocation = Constant.WtsDirectoryShow;
            try {
                // copyFileToDirectory keeps the source name, so the copy lands at target/<source
                // name>; on an IOException the trace is printed and the method returns before
                // scanning or showing the toast.
                FileUtils.copyFileToDirectory(sourceLocation, targetLocation);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // Asks the scanner to index the copy under status.getName(); the client callbacks are
            // empty, so nothing waits for the scan, and the toast shows right after the request.
            MediaScannerConnection.scanFile(context, new String[]{new File(Constant.WtsDirectoryShow, status.getName()).getPath()}, new String[]{"*/*"}, new MediaScannerConnection.MediaScannerConnectionClient() {
                public void onMediaScannerConnected() {

                }

                public void onScanCompleted(String path, Uri uri) {

                }
            });
            Toast.makeText(context, "Status Saved", Toast.LENGTH_LONG).show();
        }





}
