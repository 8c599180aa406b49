/*
 * Binds a list of WeekDayBean entries into a RecyclerView, one row per entry, showing the entry's
 * name and choosing the row background from its isChecked flag. A row click is reported by adapter
 * position to the listener set through setOnItemOnClick. The adapter keeps the caller's list, so
 * the caller changes checked state and asks for a refresh.
 */
package com.minetra.dailypunch.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.WeekDayBean;

import java.util.List;

/**
 * 选择重复日期
 */
public class WeedDayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<WeekDayBean> list;
    /**
     * The list is stored by reference, so getItemCount and binding always read the caller's
     * current list contents.
     */
    public WeedDayListAdapter(Context mContext, List<WeekDayBean> list) {
        this.list=list;
        this.mContext = mContext;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call inflates a fresh item_week_day row; RecyclerView then recycles these holders
        // through onBindViewHolder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_week_day, null, false);
        return new WeedDayListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeedDayListAdapter.MyViewHolder myHolder = (WeedDayListAdapter.MyViewHolder) holder;
        myHolder.tv_name.setText(list.get(position).getName() );
        // The background is set in both branches so a recycled row never keeps the checked
        // drawable from its previous entry.
        if(list.get(position).isChecked()){
            myHolder.rl_root.setBackgroundResource(R.drawable.rect_bg_repeat_checked);
        }else  myHolder.rl_root.setBackgroundResource(R.drawable.circle_bg_white);
        // The position at bind time goes into the row's tag, and the click handler reads it back
        // from there. Each rebind overwrites the tag, so a recycled row reports the position it
        // was last bound to.
        myHolder.rl_root.setTag(position);
        myHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    if(view.getTag()!=null){
                        // The listener is called without a null check, so setOnItemOnClick must be
                        // called before the first row can be tapped.
                        onItemOnClick.OnItemOnClick((Integer)view.getTag());
                    }
            }
        });
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public RelativeLayout rl_root;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            rl_root = view.findViewById(R.id.rl_root);
        }
    }

    /**
     * Single receiver for row clicks; setting a new one replaces the old.
     */
    private OnItemOnClick onItemOnClick;
    public void setOnItemOnClick(OnItemOnClick onItemOnClick){
        this.onItemOnClick= onItemOnClick;
    }

    public interface OnItemOnClick{
        void OnItemOnClick(int position);
    }
}
