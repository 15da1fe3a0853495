/*
 * Gives a subclass screen a four-column grid of picked pictures. addRecyclerView creates the
 * PicAdapter and registers, through ChooseHeadPicActivity.initPic, a result callback that appends
 * each picked LocalMedia, redraws the grid and hands the adapter's own list to the listener's
 * onConfirm. The adapter reads mMaxNum each time it counts cells, and deletes go through the
 * listener, which must report success before the picture is dropped.
 */
package com.selvirix.normal.module.choosepic.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.selvirix.normal.R;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.choosepic.GlideEngine;
import com.selvirix.normal.module.choosepic.listener.IChooseListPicListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen with a grid of chosen pictures: the last cell adds one (through the picker of
 * ChooseHeadPicActivity) until setRvOption's maximum is reached; with deleting on, each picture has a delete
 * mark, and a picture leaves the grid once the listener's onDelete reports success.
 */
public abstract class ChoosePicBaseActivity extends ChooseHeadPicActivity {

    protected PicAdapter mAdapter;
    /**
     * Defaults to 3 when setRvOption is never called; a new value shows on the next redraw, since
     * getItemCount reads it every time.
     */
    private int mMaxNum = 3;

    /** The most pictures the grid takes. */
    public void setRvOption(int maxNum) {
        mMaxNum = maxNum;
    }

    /** Must run in onCreate (initEvent), since it registers the picker's result. */
    public void addRecyclerView(RecyclerView rv, boolean canDelete, IChooseListPicListener listener) {
        mAdapter = new PicAdapter(canDelete, listener);
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setAdapter(mAdapter);
        // chooseType is not used; every picked item is appended. onConfirm gets the adapter's list
        // itself, not a copy, so later deletes change the list the listener already holds.
        initPic((media, chooseType) -> {
            mAdapter.list.add(media);
            mAdapter.notifyDataSetChanged();
            listener.onConfirm(mAdapter.list);
        });
    }

    public class PicAdapter extends RecyclerView.Adapter<PicAdapter.Holder> {

        private List<LocalMedia> list = new ArrayList<>();
        private final boolean canDelete;
        private final IChooseListPicListener listener;

        PicAdapter(boolean canDelete, IChooseListPicListener listener) {
            this.canDelete = canDelete;
            this.listener = listener;
        }

        public void setList(List<LocalMedia> list) {
            // Takes the caller's list by reference without redrawing; later adds and deletes edit
            // that same list, and the caller must notify the adapter itself.
            this.list = list;
        }

        @Override
        public int getItemCount() {
            // Example with mMaxNum 3: two pictures give three cells, the last being the add cell;
            // three pictures give three cells and no add cell.
            return list.size() < mMaxNum ? list.size() + 1 : list.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Only the extra cell has this position, and it exists only while fewer than mMaxNum
            // pictures are held.
            if (position == list.size()) {
                holder.iv.setImageResource(R.mipmap.ic_address_add_new);
                holder.ivDelete.setVisibility(View.GONE);
                // The picker is asked for one picture at a time.
                holder.iv.setOnClickListener(v -> choosePic(1));
                return;
            }
            LocalMedia media = list.get(position);
            GlideEngine.createGlideEngine().loadGridImage(ChoosePicBaseActivity.this,
                    media.getCompressPath() != null ? media.getCompressPath() : media.getPath(), holder.iv);
            // Holders are recycled, so a cell that was the add cell loses its picker click here.
            holder.iv.setOnClickListener(null);
            holder.ivDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
            holder.ivDelete.setOnClickListener(v -> {
                // The position is read at click time, not bind time, because earlier deletes shift
                // the items.
                int pos = holder.getAdapterPosition();
                LocalMedia item = list.get(pos);
                listener.onDelete(item, pos, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // Removes by object, not by index, so the item the user tapped leaves even
                        // if positions moved during the request.
                        list.remove(item);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            });
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView iv;
            ImageView ivDelete;

            Holder(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.iv);
                ivDelete = itemView.findViewById(R.id.iv_delete);
            }
        }
    }
}
