/*
 * Shows the preset targets of one category in a four-column grid and, when the adapter reports a
 * pick, opens the add-target screen with the picked target's name and icon name. The list comes
 * from the arguments bundle in two steps: the string under "target_category" is itself the key
 * under which the serialized list is stored. The click callback is registered after the data is
 * set, and it reads the adapter's selectBean field at the moment it fires.
 */
package com.minetra.dailypunch.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.ui.activity.target.AddTargetActivity;
import com.minetra.dailypunch.ui.adapter.TargetSelectListAdapter;

import java.util.List;

/**
 * 一个分类下的预设打卡，网格展示；点选后打开新建打卡页。
 * 参数: "target_category" = 分类名，分类名为键存放 ArrayList&lt;TargetBean&gt;。
 */
public class TargetSelectListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_target_select_list, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = view.findViewById(R.id.rv_target_select);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        final TargetSelectListAdapter adapter = new TargetSelectListAdapter();
        rv.setAdapter(adapter);

        Bundle args = getArguments();
        if (args != null) {
            String category = args.getString("target_category");
            // The category string is the key of the list itself, so whoever builds the bundle must
            // store the list under that same string; the cast is unchecked, which the annotation
            // on the method silences.
            adapter.setNewData((List<TargetBean>) args.getSerializable(category));
        }

        adapter.setCallBack(new Runnable() {
            @Override
            public void run() {
                TargetBean bean = adapter.selectBean;
                // Returns early when nothing is selected, and also when the fragment is no longer
                // attached, since getActivity() is then null and the Intent could not be built.
                if (bean == null || getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AddTargetActivity.class);
                intent.putExtra("target_name", bean.getName());
                intent.putExtra("target_icon", bean.getIconName());
                startActivity(intent);
            }
        });
    }
}
