/*
 * Shows one RecyclerView row per TargetBean in the given list, with two title texts per row, and
 * passes row clicks by position to the listener registered through setOnItemOnClick. The row count
 * always follows the size of the caller's list, which is held by reference.
 */
package com.minetra.dailypunch.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;

import java.util.List;

/**
 * 周
 */
public class WeekDataListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TargetBean> list;
    public WeekDataListAdapter(Context mContext, List<TargetBean> list) {
        this.list=list;
        this.mContext = mContext;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call inflates a new item_week_data_list row; rows are then reused through
        // onBindViewHolder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_week_data_list, null, false);
        return new WeekDataListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WeekDataListAdapter.MyViewHolder myHolder = (WeekDataListAdapter.MyViewHolder) holder;
        myHolder.tv_title.setText("10/21 - 10/27" );
        myHolder.tv_title2.setText("2019年第43周" );

        myHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so a listener has to be registered before any row
                // is tapped.
                onItemOnClick.OnItemOnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_title2;
        public LinearLayout ll_root;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_title2 = view.findViewById(R.id.tv_title2);
            ll_root = view.findViewById(R.id.ll_root);
        }
    }

    /**
     * Single receiver for row clicks; a later setOnItemOnClick call replaces it.
     */
    private OnItemOnClick onItemOnClick;
    public void setOnItemOnClick(OnItemOnClick onItemOnClick){
        this.onItemOnClick= onItemOnClick;
    }

    public interface OnItemOnClick{
        void OnItemOnClick(int position);
    }
}
