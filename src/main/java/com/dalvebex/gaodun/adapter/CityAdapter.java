/*
 * Feeds a list of CityBean rows to a sticky-header list view, showing each row's region name under
 * a header that shows its sort letters. Rows whose sort letters share a first character share one
 * header, because getHeaderId returns that character. The list should therefore already be sorted
 * by sort letters for the groups to stay together. getPositionForSection scans the same list to
 * find where a letter's group begins. setCities swaps the backing list and asks the view to
 * redraw.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.CityBean;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CityAdapter extends BaseAdapter implements SectionIndexer,
        StickyListHeadersAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Backing list, held by reference from the caller and read directly by getCount, getView and
     * every header method, so it must not be null.
     */
    private ArrayList<CityBean> cities;

    /**
     * One holder type serves two layouts: a row view fills only addressName and selectedMark, and
     * a header view fills only letterLabel.
     */
    class CityHolder {
        TextView letterLabel;
        TextView addressName;
        TextView selectedMark;
    }

    public CityAdapter(Activity activity, ArrayList<CityBean> cities) {
        this.activity = activity;
        this.cities = cities;
        inflater = LayoutInflater.from(activity);
    }

    public void setCities(ArrayList<CityBean> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder holder;
        // A recycled row view carries its holder in the tag, so the layout is inflated and the
        // TextViews are looked up only on first use.
        if (convertView == null) {
            holder = new CityHolder();
            convertView = inflater.inflate(R.layout.select_address_item_layout,
                    null);
            holder.addressName = (TextView) convertView
                    .findViewById(R.id.tv_address_name);
            holder.selectedMark = (TextView) convertView
                    .findViewById(R.id.tv_ifseleted_address);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }
        CityBean city = cities.get(position);
        getSectionForPosition(position);
        holder.addressName.setText(city.getRegion_name());

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        CityHolder holder;
        if (convertView == null) {
            holder = new CityHolder();
            convertView = inflater.inflate(R.layout.header_selectcity,
                    null);
            holder.letterLabel = (TextView) convertView
                    .findViewById(R.id.text_alphabet);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }
        // The header is built from the row at this position, so it shows that row's full sort
        // letters, not only their first character.
        CityBean city = cities.get(position);
        holder.letterLabel.setText(city.getSortLetters());

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The char widens to long, so sort letters starting with 'B' give header id 66, and
        // adjacent rows with the same first char merge under one header. An empty sort string
        // would throw here.
        return cities.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {

        for (int i = 0; i < getCount(); i++) {
            // The uppercased first char is compared as an int code with section, so section 65
            // matches the first row starting with 'A' or 'a'. With no match, row 0 is returned.
            String sortStr = cities.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;

            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first char code without uppercasing, unlike getPositionForSection.
        return cities.get(position).getSortLetters().charAt(0);
    }

}
