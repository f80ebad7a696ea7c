/*
 * Fills play-list rows from parallel string lists: row n shows titles[n] and description[n] in a
 * font loaded from assets, plus a thumbnail Picasso loads from thumbnailsList[n]. Rows are
 * recycled through a ViewHolder stored in each row's tag. The adapter attaches no click handling
 * to its rows.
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
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailPageAdapter  extends BaseAdapter implements Serializable {
    Context context;
    /**
     * Parallel lists indexed by row position. getCount uses titles alone, so description and
     * thumbnailsList need at least as many entries; with three titles and two descriptions,
     * binding row 2 throws IndexOutOfBoundsException.
     */
    ArrayList<String> titles;
    ArrayList<String> description;
    ArrayList<String> videoUrls;
    ArrayList<String> thumbnailsList;
    private LayoutInflater inflater = null;
    private LayoutInflater layoutInflater = null;

    public DetailPageAdapter(Context context, ArrayList<String> titles, ArrayList<String> description, ArrayList<String> videoUrls, ArrayList<String> thumbnailsList) {
        this.context = context;
        this.titles = titles;
        this.description = description;
        this.videoUrls = videoUrls;
        this.thumbnailsList = thumbnailsList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titles.size();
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
    public View getView(int position, View view, ViewGroup parent) {

        View rowView = view;
        final ViewHolder holder;
        // A new row is inflated only when no recycled one is offered; a recycled row already
        // carries its holder in the tag.
        if (view == null) {

            // Shares its row layout with PlayListAdapter, so both expect tv_title, tv_detail and
            // img in it.
            rowView = inflater.inflate(R.layout.play_list_single_row, null);

            holder = new ViewHolder();

            holder.tv_title = (TextView)rowView.findViewById(R.id.tv_title);
            holder.tv_detail = (TextView)rowView.findViewById(R.id.tv_detail);
            holder.img = (ImageView) rowView.findViewById(R.id.img);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        String fontPath = "fonts/ARLRDBD.TTF";

       // Loaded from assets on each call and applied to both text views.
       Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        holder.tv_title.setTypeface(tf);
        holder.tv_detail.setTypeface(tf);

        holder.tv_title.setText(titles.get(position));
        holder.tv_detail.setText(description.get(position));

        String imgUrl = thumbnailsList.get(position);
        // place_holder shows while the thumbnail loads and remains if loading fails.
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
