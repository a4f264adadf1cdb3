package com.zenbevex.iwenk.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.entity.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Media grid with selection: a tap selects or unselects an item; at most maxCount items can be
 * selected, and a tap beyond that calls the max-reached listener instead.
 */
public class MediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public interface OnMaxReachedListener {
        void onMaxReached();
    }

    /**
     * A maxCount of 0 or less means nothing can ever be selected; every tap on an unselected item
     * then reports max reached.
     */
    private final int maxCount;
    /**
     * contains and remove match by identity, since MediaModel keeps Object's equals. New objects
     * for the same file are therefore not treated as selected.
     */
    private final ArrayList<MediaModel> selected = new ArrayList<>();
    private OnMaxReachedListener onMaxReachedListener;

    public MediaAdapter(ArrayList<MediaModel> data, int maxCount) {
        super(R.layout.item_media, data);
        this.maxCount = maxCount;
        setOnItemClickListener((adapter, view, position) -> toggle(position));
    }

    public void setOnMaxReachedListener(OnMaxReachedListener listener) {
        this.onMaxReachedListener = listener;
    }

    /**
     * Replaces the items and clears the selection.
     */
    public void setData(List<MediaModel> data) {
        selected.clear();
        setList(data);
    }

    /**
     * The selected items in the order they were picked.
     */
    public ArrayList<MediaModel> getSelected() {
        // Returns the live list, not a copy: changing it changes the selection and the check
        // marks.
        return selected;
    }

    private void toggle(int position) {
        MediaModel item = getItem(position);
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= maxCount) {
            if (onMaxReachedListener != null) {
                onMaxReachedListener.onMaxReached();
            }
            // The selection is unchanged, so no row is redrawn.
            return;
        } else {
            selected.add(item);
        }
        // Only the tapped row is redrawn; the other rows keep their marks.
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_media_name, item.getName());
        helper.setText(R.id.tv_media_size, item.getSize());
        helper.setImageResource(R.id.iv_media_check, selected.contains(item) ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
    }
}
