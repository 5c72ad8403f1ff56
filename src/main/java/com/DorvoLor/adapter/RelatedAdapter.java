/*
 * Shows a list of related videos, each row with its name and a thumbnail loaded by Picasso.
 * Tapping a row stores that video's id in Constant.LATEST_IDD and then starts ActivityVideoDetails
 * with a bare intent, so the details screen has to take its id from that static rather than from
 * the intent.
 */
package com.DorvoLor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.DorvoLor.amirshahzadvideonaats.ActivityVideoDetails;
import com.DorvoLor.amirshahzadvideonaats.R;
import com.DorvoLor.item.ItemMostView;
import com.DorvoLor.util.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Kept by reference, not copied, so a caller that changes the list must notify the adapter;
     * getItemCount reads its size directly.
     */
    private final ArrayList<ItemMostView> dataList;

    public RelatedAdapter(Context context, ArrayList<ItemMostView> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made here. It
        // holds no view references, so onBindViewHolder looks the views up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_related, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemMostView singleItem = dataList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.text)).setText(singleItem.getVideoName());
        Picasso.get().load(singleItem.getImageUrl()).placeholder(R.drawable.placeholder_big).into((ImageView) holder.itemView.findViewById(R.id.image));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.LATEST_IDD = singleItem.getId();
                mContext.startActivity(new Intent(mContext, ActivityVideoDetails.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
