/*
 * Binds a list of ModelStatus entries to a RecyclerView, one downloaded_item cell each, with the
 * entry's image loaded by Glide from its Uri. Elements are cast to ModelStatus when bound, so the
 * list must hold only that type.
 */
package com.galdefen.chatfmwhatsst.llok.AdapterWts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdefen.chatfmwhatsst.llok.Models.ModelStatus;
import com.galdefen.chatfmwhatsst.llok.R;

import java.util.ArrayList;

public class DidAdapter extends RecyclerView.Adapter<DidAdapter.WpPicViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<Object> files;

    public DidAdapter(Context context, ArrayList<Object> filesList) {
        this.files = filesList;
        this.context = context;
        // Built once from the context and reused for every cell created in onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public WpPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the cell gets the RecyclerView's layout
        // params while the RecyclerView attaches it itself.
        View itemView = inflater.inflate(R.layout.downloaded_item, parent, false);
        return new WpPicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull WpPicViewHolder holder, int position) {
        final ModelStatus status = (ModelStatus) this.files.get(position);
        Glide.with(context).load(status.getUri()).into(holder.imgPic);
        // A new listener is set on each bind, so a recycled holder never keeps the listener of its
        // previous position.
        holder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    /**
     * Caches the image view found once per cell, so binding does not call findViewById again.
     */
    public class WpPicViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPic;

        public WpPicViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPic = itemView.findViewById(R.id.img_picture);
        }
    }
}
