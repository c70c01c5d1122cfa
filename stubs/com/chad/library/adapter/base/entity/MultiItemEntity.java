// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad, jitpack only).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
