/** Small replacement of the BaseRecyclerViewAdapterHelper 2.x section entity for this project. */
package com.chad.library.adapter.base.entity;

public class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
