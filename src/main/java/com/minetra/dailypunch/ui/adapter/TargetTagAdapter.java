/*
 * Shows tags in sections: TagTitle entries are headers, and TagContent entries wrap an ItemBean
 * holding a name, an icon and a selection flag. Tapping a tag toggles its flag, and at most two
 * tags may be selected across all sections at once. Selection lives only in each ItemBean's
 * isSelect, which convert reads to pick the background.
 */
package com.minetra.dailypunch.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.minetra.dailypunch.R;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;

public class TargetTagAdapter extends BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public TargetTagAdapter() {
        // Uses the item layout for tags and the title layout for headers, and starts with an empty
        // list.
        super(R.layout.item_target_tag, R.layout.item_target_tag_title, new ArrayList<>());
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        // Assumes every header is a TagTitle; any other header type would throw
        // ClassCastException.
        TagTitle sectionEntity = (TagTitle) item;
        helper.setText(R.id.tag_title_name, sectionEntity.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionEntity item) {
        // Likewise assumes every non-header entry is a TagContent.
        TagContent sectionEntity = (TagContent) item;
        ItemBean t = sectionEntity.t;
        helper.setText(R.id.tag_name, t.name);
        ImageView iconImage = helper.getView(R.id.tag_icon);
        Glide.with(iconImage).load(t.icon).apply(new RequestOptions().error(R.drawable.custom_icon)).into(iconImage);

        helper.addOnClickListener(R.id.tag_space);

        // A selected tag gets the grey background and an unselected one the white rounded
        // background.
        if (t.isSelect) {
            helper.setBackgroundRes(R.id.tag_space, R.drawable.rect_bg_gray);
        } else {
            helper.setBackgroundRes(R.id.tag_space, R.drawable.rect_bg_white_r15);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TagContent item = (TagContent) getItem(position);
        ItemBean t = item.t;

        // Deselecting is always allowed and needs no count.
        if (t.isSelect) {  //选中一次后
            t.isSelect = false;
            notifyItemChanged(position);
        } else {
            // Counts selected tags across the whole data set on every tap. For example, with two
            // already selected the count is 2, so a third is refused with a toast.
            int index = 0;
            for (SectionEntity section : getData()) {
                if (section instanceof TagContent) {
                    TagContent tagContent = (TagContent) section;
                    ItemBean itemBean = tagContent.t;
                    if (itemBean.isSelect) {
                        index++;
                    }
                }
            }
            if (index >= 2) {  //判断已选中个数
                XToast.info(view.getContext(), "最多选择两个").show();
            } else {
                // Only this row is rebound to show its new background.
                t.isSelect = true;
                notifyItemChanged(position);
            }
        }
    }


    public static class TagTitle extends SectionEntity {
        public TagTitle(String header) {
            // Passing true marks the entry as a header, which picks the title layout.
            super(true, header);
        }
    }

    public static class TagContent extends SectionEntity<ItemBean> {
        public TagContent(ItemBean targetBean) {
            super(targetBean);
        }
    }

    public static class ItemBean {

        private String name;
        private String icon;

        /**
         * Public and mutable; the click handler changes it directly and convert reads it on each
         * bind.
         */
        public boolean isSelect = false;

        public ItemBean(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSelect() {
            return isSelect;
        }
    }
}
