/** Small replacement of the BaseRecyclerViewAdapterHelper 2.x section adapter for this project: header rows and data rows. */
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int TYPE_HEADER = 1;
    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? TYPE_HEADER : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == TYPE_HEADER ? mSectionHeadResId : super.getLayoutId(viewType);
    }

    @Override
    protected void convertItem(K helper, int viewType, T item) {
        if (viewType == TYPE_HEADER) convertHead(helper, item);
        else convert(helper, item);
    }
}
