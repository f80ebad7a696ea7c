/*
 * Shows each PlayListModel as a row with title, description and a remote thumbnail, using the same
 * row layout as DetailPageAdapter. Row views are recycled through a holder kept in the row's tag.
 * Tapping a row does nothing here.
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
import com.melratia.learning.freeapps.watchme.model.PlayListModel;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayListAdapter extends BaseAdapter implements Serializable{
    Context context;
    ArrayList<PlayListModel> playListModelArrayList;

    private LayoutInflater inflater=null;
    private LayoutInflater layoutInflater=null;
    public PlayListAdapter(Context context, ArrayList<PlayListModel> playListModelArrayList){
        this.context=context;
        this.playListModelArrayList=playListModelArrayList;
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The count follows the list passed to the constructor, which is kept by reference.
        return playListModelArrayList.size();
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
        // Inflate and cache child views only for a new row; a recycled row reuses its tagged
        // holder.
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
        // The model at this position supplies all three displayed values.
        PlayListModel playListModel = playListModelArrayList.get(position);
        String fontPath = "fonts/ARLRDBD.TTF";
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        holder.tv_title.setTypeface(tf);
        holder.tv_detail.setTypeface(tf);
        holder.tv_title.setText(playListModel.getTitle());
        holder.tv_detail.setText(playListModel.getDescription());
        String imgUrl=playListModel.getUrl();
        // Loaded asynchronously into the reused image view; place_holder shows while loading and
        // on failure.
        Picasso.with(context).load(imgUrl).error(R.drawable.place_holder).placeholder(R.drawable.place_holder).into(holder.img);
        return vi;
    }

    /**
     * Holds the row's child views so they are found once per inflated row.
     */
    class ViewHolder
    {
        public TextView tv_title,tv_detail;
        public ImageView img;
    }
}
