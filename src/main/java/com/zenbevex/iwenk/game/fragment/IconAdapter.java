/*
 * Feeds the home grid: every item is a drawable resource id, and each row of item_home shows that
 * id as its image.
 */
package com.zenbevex.iwenk.game.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenbevex.iwenk.game.R;

import java.util.List;

class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
  public IconAdapter(List<Integer> data) {
    super(R.layout.item_home, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Integer item) {
    // item is a resource id, not a bitmap, so it is set straight into the img view.
    helper.setImageResource(R.id.img, item);
  }
}
