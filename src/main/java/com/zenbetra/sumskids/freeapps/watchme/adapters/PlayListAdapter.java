/*
 * Fills play-list rows from a list of PlayListModel objects: each row shows the model's title and
 * description in a font loaded from assets and an image Picasso loads from the model's URL. Rows
 * are recycled through a ViewHolder kept in the row's tag, so child views are looked up only on
 * first inflation.
 */
package com.zenbetra.sumskids.freeapps.watchme.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetra.sumskids.freeapps.R;
import com.melratia.learning.freeapps.watchme.model.PlayListModel;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayListAdapter extends BaseAdapter implements Serializable {
    Context context;
    /**
     * Kept as passed; getCount returns its size and getView indexes it by position.
     */
    ArrayList<PlayListModel> playListModelArrayList;
    private LayoutInflater inflater = null;
    private LayoutInflater layoutInflater = null;

    public PlayListAdapter(Context context, ArrayList<PlayListModel> playListModelArrayList) {
        this.context = context;
        this.playListModelArrayList = playListModelArrayList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return playListModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads the model straight from the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        final ViewHolder holder;
        if (view == null) {

            // Same row layout as DetailPageAdapter; it must contain tv_title, tv_detail and img,
            // which are used below without null checks.
            rowView = inflater.inflate(R.layout.play_list_single_row, null);

            holder = new ViewHolder();

            holder.tv_title = (TextView)rowView.findViewById(R.id.tv_title);
            holder.tv_detail = (TextView)rowView.findViewById(R.id.tv_detail);
            holder.img = (ImageView) rowView.findViewById(R.id.img);
            rowView.setTag(holder);
        } else {
            // Recycled row: the holder set when it was first inflated is reused.
            holder = (ViewHolder) rowView.getTag();
        }
        PlayListModel playListModel = playListModelArrayList.get(position);

        String fontPath = "fonts/ARLRDBD.TTF";

       // Created from assets on each call, for new and recycled rows alike.
       Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        holder.tv_title.setTypeface(tf);
        holder.tv_detail.setTypeface(tf);
        holder.tv_title.setText(playListModel.getTitle());
        holder.tv_detail.setText(playListModel.getDescription());

        String imgUrl = playListModel.getUrl();
        // place_holder is shown during loading and kept if the load fails.
        Picasso.with(context)
                .load(imgUrl)
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .into(holder.img);

        return rowView;
    }

    class ViewHolder {

        public TextView tv_title;
        public TextView tv_detail;
        public ImageView img;
    }
}
