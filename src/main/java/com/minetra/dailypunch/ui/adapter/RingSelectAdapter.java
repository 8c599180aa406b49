/*
 * Lists ring entries and shows a mark next to the row whose name equals the selected ring name.
 * getView recycles rows through a ViewHolder kept as each row's tag. Binding the matching row also
 * writes that ring's name and url into the shared RingSelectItem singleton, so the singleton
 * changes when rows are drawn, not when they are clicked. updateSelection only swaps the name, and
 * marks change on the next redraw.
 */
package com.minetra.dailypunch.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.RingBean;
import com.minetra.dailypunch.bean.RingSelectItem;

import java.util.List;

/**
 * @description : 铃声选择的适配器
 */

public class RingSelectAdapter extends BaseAdapter {
    private final Context mContext;
    private List<RingBean> list;
    private String mRingName;

    public RingSelectAdapter(Context context, List<RingBean> list, String ringName) {
        mContext = context;
        mRingName = ringName;
        this.list = list;
    }

    /**
     * Does not notify the adapter, so rows keep their old marks until the list is redrawn by the
     * caller.
     */
    public void updateSelection(String ringName) {
        mRingName = ringName;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public RingBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no recycled row is offered; otherwise the holder comes back from the
        // view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_ring_select, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ringName = convertView.findViewById(R.id.ring_list_display_name);
            viewHolder.markIcon = convertView.findViewById(R.id.ring_list_select_mark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RingBean ringBean = list.get(position);
        if (ringBean != null && !TextUtils.isEmpty(ringBean.getName())) {
            Log.e("单个铃声", ringBean.toString());
            viewHolder.ringName.setText(ringBean.getName());
            // Matching is exact name equality, and an empty selected name marks nothing. If
            // several entries share the name, each is marked and the singleton keeps the url of
            // whichever was bound last.
            if (!TextUtils.isEmpty(mRingName) && mRingName.equals(ringBean.getName())) {
                viewHolder.markIcon.setImageResource(R.mipmap.ic_ring_mark);
                RingSelectItem.getInstance().setName(mRingName);
                // A null url is stored as an empty string.
                RingSelectItem.getInstance().setUrl(ringBean.getUrl() == null ? "" : ringBean.getUrl());
            } else {
                // Clearing the image matters because a recycled row may still show a mark from its
                // previous position.
                viewHolder.markIcon.setImageResource(0);
            }
        } else {
            // Null entries and entries without a name are shown as blank rows with no mark.
            viewHolder.ringName.setText("");
            viewHolder.markIcon.setImageResource(0);
        }
        return convertView;
    }

    private final class ViewHolder {
        TextView ringName;
        ImageView markIcon;
    }
}
