/*
 * Binds a list of category models to rows that show a title and a remote image, and opens the
 * video list screen for a tapped row, passing that category's id under the extra key "id". Rows
 * are reused through a view holder kept in the row's tag, so child views are looked up only when a
 * new row is inflated.
 */
package com.melratia.learning.freeapps.watchme.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratia.learning.freeapps.R;
import com.melratia.learning.freeapps.watchme.activities.VideosListActivity;
import com.melratia.learning.freeapps.watchme.model.CategoriesListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoriesListAdapter extends BaseAdapter {
    Context context;
    ArrayList<CategoriesListModel> categoriesListModelArrayList;
    /**
     * Set in the constructor from the context's layout inflater service and used by getView to
     * create new rows.
     */
    private LayoutInflater inflater=null;
    private LayoutInflater layoutInflater=null;
    public CategoriesListAdapter(Context context, ArrayList<CategoriesListModel> categoriesListModelArrayList){
        this.context=context;
        this.categoriesListModelArrayList=categoriesListModelArrayList;
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The constructor stores the caller's list, not a copy, so the row count follows whatever
        // that list holds.
        return categoriesListModelArrayList.size();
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
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // attached; otherwise the holder cached on the recycled row is reused.
        if (convertView==null) {
            vi = inflater.inflate(R.layout.category_list_single_row, null);
            holder = new ViewHolder();
            holder.tv_title=(TextView) vi.findViewById(R.id.tv_title);
            holder.img=(ImageView) vi.findViewById(R.id.img);
            vi.setTag(holder);
        } else {
            holder=(ViewHolder) vi.getTag();
        }
        // Declared final so the click listener below can read it after getView returns.
        final CategoriesListModel categoriesListModel = categoriesListModelArrayList.get(position);
        String fontPath = "fonts/ARLRDBD.TTF";
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        holder.tv_title.setTypeface(tf);
        holder.tv_title.setText(categoriesListModel.getTitle());
        String imgUrl=categoriesListModel.getUrl();
        // Picasso shows place_holder while loading and keeps it there if the load fails.
        Picasso.with(context).load(imgUrl).error(R.drawable.place_holder).placeholder(R.drawable.place_holder).into(holder.img);

        // A new listener replaces the old one on every bind, so a recycled row opens the category
        // now at its position, not the one it first showed.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = categoriesListModel.getId();
                Intent intent = new Intent(context, VideosListActivity.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });
        return vi;
    }

    class ViewHolder
    {
        public TextView tv_title;
        public ImageView img;
    }
}
