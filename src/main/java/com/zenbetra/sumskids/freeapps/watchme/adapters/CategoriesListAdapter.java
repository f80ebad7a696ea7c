/*
 * Shows a list of category models as rows, each with the model's title in a font loaded from
 * assets and an image fetched by Picasso from the model's URL. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag, so child views are looked up only when a row is
 * first inflated. Tapping a row starts VideosListActivity with that category's id passed as the
 * "id" extra.
 */
package com.zenbetra.sumskids.freeapps.watchme.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetra.sumskids.freeapps.R;
import com.melratia.learning.freeapps.watchme.activities.VideosListActivity;
import com.melratia.learning.freeapps.watchme.model.CategoriesListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoriesListAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept as passed; getCount and getView both read it directly, so changes to it reach the list
     * only once the adapter is notified.
     */
    ArrayList<CategoriesListModel> categoriesListModelArrayList;
    private LayoutInflater inflater = null;
    private LayoutInflater layoutInflater = null;

    public CategoriesListAdapter(Context context, ArrayList<CategoriesListModel> categoriesListModelArrayList) {
        this.context = context;
        this.categoriesListModelArrayList = categoriesListModelArrayList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categoriesListModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the model is read only inside getView, straight from
        // the list.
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

            rowView = inflater.inflate(R.layout.category_list_single_row, null);

            holder = new ViewHolder();

            holder.tv_title = (TextView)rowView.findViewById(R.id.tv_title);
            holder.img = (ImageView) rowView.findViewById(R.id.img);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Final so the click listener below can read the model bound at this position.
        final CategoriesListModel categoriesListModel = categoriesListModelArrayList.get(position);

        String fontPath = "fonts/ARLRDBD.TTF";

       // Loaded from assets on every call, for new and recycled rows alike.
       Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        holder.tv_title.setTypeface(tf);

        holder.tv_title.setText(categoriesListModel.getTitle());

        String imgUrl = categoriesListModel.getUrl();
        Picasso.with(context)
                .load(imgUrl)
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .into(holder.img);

        // Set on every bind, replacing the listener from the row's earlier position, so a recycled
        // row opens the category it now shows.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = categoriesListModel.getId();
                Intent intent=new Intent(context,VideosListActivity.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });

        return rowView;
    }

    class ViewHolder {

        public TextView tv_title;
        public ImageView img;
    }
}
