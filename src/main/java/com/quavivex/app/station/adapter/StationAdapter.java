/*
 * Renders bus stops as a vertical timeline, with each row showing a stop name beside a circle
 * marker between an upper and a lower connector. The base QuaviVexAdapter supplies dataList,
 * mInflater and the holder pattern. This class inflates the row layout and creates an empty
 * holder. In bindData it injects the row's views into the holder and then styles the row by
 * position: the first row is highlighted and has no upper connector, and the last row has no lower
 * connector. Every element of dataList must be a Station.
 */
package com.quavivex.app.station.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.app.station.model.Station;
import com.quavivex.base.adapter.QuaviVexAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StationAdapter extends QuaviVexAdapter {
    
    /**
     * dataList is loosely typed, and bindData casts each element to Station, so an element of any
     * other type throws ClassCastException.
     */
    public StationAdapter(Context mContext, ArrayList<?> dataList) {
        super(mContext, dataList);
    }
    
    class StationCellHolder extends QuaviVexCellHolder {
        @ViewInject(R.id.view_left)
        private View view_left;
        @ViewInject(R.id.ivCircle)
        private ImageView ivCircle;
        @ViewInject(R.id.viewUp)
        private View viewUp;
        @ViewInject(R.id.viewDown)
        private View viewDown;
        @ViewInject(R.id.tvName)
        private TextView tvName;
        @ViewInject(R.id.Linear_right)
        private LinearLayout Linear_right;

    }
    
    @Override
    protected QuaviVexCellHolder createCellHolder(View cellView) {
        // Returns an empty holder whose views are bound later, in bindData.
        return new StationCellHolder();
    }
    
    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, QuaviVexCellHolder holder) {

        // Injection runs on every bind, so the holder fields are set from this cellView before
        // anything below reads them.
        x.view().inject(holder, cellView);
        
        // Example with three stations: position 0 gets the large marker and no upper connector,
        // position 1 shows both connectors, and position 2 loses its lower connector; in a
        // single-station list, row 0 is both first and last, so both connectors are hidden.
        if (holder != null) {
            Station station = (Station) dataList.get(position);
            ((StationCellHolder)holder).tvName.setText(station.getStopStation());

            // The first stop hides the upper connector, uses the large marker and gets a
            // highlighted background; the else branch resets each of these views, so a reused
            // cell shows a plain stop.
            if(position==0){  
                ((StationCellHolder)holder).viewUp.setVisibility(View.GONE);
                ((StationCellHolder)holder).ivCircle.setMaxHeight(80);
                ((StationCellHolder)holder).ivCircle.setMaxWidth(80);
                ((StationCellHolder)holder).ivCircle.setImageResource(R.drawable.bus_bigpoint);
                ((StationCellHolder)holder).view_left.setBackgroundColor(Color.parseColor("#fff6bf"));
                ((StationCellHolder)holder).Linear_right.setBackgroundColor(Color.parseColor("#fff6bf"));
            }else{
                ((StationCellHolder)holder).viewUp.setVisibility(View.VISIBLE);
                ((StationCellHolder)holder).ivCircle.setMaxHeight(25);
                ((StationCellHolder)holder).ivCircle.setMaxWidth(25);
                ((StationCellHolder)holder).ivCircle.setImageResource(R.drawable.linearlayout_border);
                ((StationCellHolder)holder).view_left.setBackgroundColor(Color.TRANSPARENT);
                ((StationCellHolder)holder).Linear_right.setBackgroundColor(Color.TRANSPARENT);
            }
            
            // The last stop hides the lower connector; other rows show it.
            if(dataList.size()==position + 1){
                ((StationCellHolder)holder).viewDown.setVisibility(View.GONE);
            }else{
                ((StationCellHolder)holder).viewDown.setVisibility(View.VISIBLE);
            }
            

        }
        return cellView;
    }

    @Override
    public View createCellView() {
        // Inflating with a null parent means the layout params on the root of
        // item_bus_station_list are not applied.
        return mInflater.inflate(R.layout.item_bus_station_list, null);
    }
}
