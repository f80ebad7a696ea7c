/*
 * Fills playlist rows from parallel string lists that share one index: row n shows titles[n],
 * description[n] and the image at thumbnailsList[n]. Row views are recycled through a holder kept
 * in each row's tag. Rows get no click handling here.
 */
package com.melratia.learning.freeapps.watchme.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratia.learning.freeapps.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailPageAdapter extends BaseAdapter implements Serializable{
    Context context;
    ArrayList<String> titles;
    ArrayList<String> description;
    ArrayList<String> videoUrls;
    ArrayList<String> thumbnailsList;
    private LayoutInflater inflater=null;
    private LayoutInflater layoutInflater=null;
    public DetailPageAdapter(Context context, ArrayList<String> titles, ArrayList<String> description, ArrayList<String> videoUrls, ArrayList<String> thumbnailList){
        this.context=context;
        this.titles=titles;
        this.description=description;
        this.videoUrls=videoUrls;
        this.thumbnailsList=thumbnailList;
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // Only titles sets the count, so description and thumbnailsList must be at least as long,
        // or get throws IndexOutOfBoundsException for the extra positions. For example, with 3
        // titles and 2 descriptions, position 2 fails.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // With no recycled row, a new one is inflated and its three child views are cached in a
        // holder; a recycled row brings its holder back through getTag.
        if (convertView==null) {
            vi = inflater.inflate(R.layout.play_list_single_row, null);
            holder = new ViewHolder();
            holder.tv_title=(TextView) vi.findViewById(R.id.tv_title);
            holder.tv_detail=(TextView) vi.findViewById(R.id.tv_detail);
            holder.img=(ImageView) vi.findViewById(R.id.img);
            vi.setTag(holder);
        } else {
            holder=(ViewHolder) vi.getTag();
        }
        String fontPath = "fonts/ARLRDBD.TTF";
        // The same asset font is applied to both text views.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        holder.tv_title.setTypeface(tf);
        holder.tv_detail.setTypeface(tf);
        holder.tv_title.setText(titles.get(position));
        holder.tv_detail.setText(description.get(position));
        String imgUrl=thumbnailsList.get(position);
        // The thumbnail loads asynchronously; place_holder shows during the load and stays if it
        // fails.
        Picasso.with(context).load(imgUrl).error(R.drawable.place_holder).placeholder(R.drawable.place_holder).into(holder.img);
        return vi;
    }

    class ViewHolder
    {
        public TextView tv_title,tv_detail;
        public ImageView img;
    }
}
