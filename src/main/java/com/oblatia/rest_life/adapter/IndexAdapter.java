/*
 * Shows LifeRecord rows from item_index in a RecyclerView with a single-selection state kept in
 * the adapter. Binding fills date, title, day, a label chip chosen by getLable and a Glide cover
 * image, then compares the row's position with currentPosition to choose the selected or normal
 * look. A tap on right_rela stores that row's position, tells the listener and rebinds all rows,
 * so the old selection reverts and the new one shows. The list is kept by reference, so updateData
 * and addData also change the caller's list.
 */
package com.oblatia.rest_life.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.entity.LifeRecord;

import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.RecyclerViewHolder> {
    /**
     * Must not be null: the constructor calls size() on it.
     */
    private List<LifeRecord> mlist;
    private Activity mActivity;
    /**
     * Position of the selected row; -1 matches no row, so nothing is selected until the first tap.
     * It is not adjusted when the list changes, so after updateData the same index stays selected
     * whatever record now sits there.
     */
    private int currentPosition = -1;
    private String TAG = "IndexAdapter";
    private OnItemClickListener onItemClickListener;

    public IndexAdapter(Activity mActivity, List<LifeRecord> mlist) {
        Log.d("TAG--", mlist.size() + "");
        this.mActivity = mActivity;
        this.mlist = mlist;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * Holds the child views of one item_index row, looked up once when the row is inflated.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView wish_day;
        private TextView button;
        private TextView title;
        private TextView home_wish;
        private TextView home_day;
        private ImageView wish, right, iv_detail;
        private LinearLayout lin;
        private RelativeLayout right_rela;


        public RecyclerViewHolder(View itemView) {
            super(itemView);
            right_rela = itemView.findViewById(R.id.right_rela);
            wish_day = itemView.findViewById(R.id.wish_day);
            button = itemView.findViewById(R.id.button);
            title = itemView.findViewById(R.id.title);
            home_wish = itemView.findViewById(R.id.home_wish);
            home_day = itemView.findViewById(R.id.home_day);
            wish = itemView.findViewById(R.id.wish);
            right = itemView.findViewById(R.id.right);
            lin = itemView.findViewById(R.id.lin);
            iv_detail = itemView.findViewById(R.id.iv_detail);

        }

    }

    @Override
    public IndexAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the root's layout_ attributes are not applied; RecyclerView supplies
        // default layout params.
        View itemView = View.inflate(mActivity, R.layout.item_index, null);

        IndexAdapter.RecyclerViewHolder holder = new IndexAdapter.RecyclerViewHolder(itemView);
        try {
            // Reads the position at tap time, since recycled holders move between rows. The
            // selected row hides right_rela, so it cannot be tapped again to clear the selection.
            holder.right_rela.setOnClickListener(v -> {
                currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // The full refresh is what moves the highlight: both the previously selected row
                // and the new one must rebind.
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            // If item_index has no right_rela, the holder is returned without a click listener.
            e.printStackTrace();
        }
        return holder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(IndexAdapter.RecyclerViewHolder holder, int position) {

        try {
            holder.wish_day.setText(mlist.get(position).getReqDate());
            holder.home_wish.setText(mlist.get(position).getReqDate());
            holder.title.setText(mlist.get(position).getTitle());
            // Labels 0 to 5 each set a background, text and ARGB colour; any other value leaves
            // the chip as its recycled holder last showed it.
            if (mlist.get(position).getLable() == 0) {
                holder.button.setBackgroundResource(R.drawable.button_pink);
                holder.button.setText("享受生活");
                holder.button.setTextColor(0xFFF73D3D);
            }
            if (mlist.get(position).getLable() == 1) {
                holder.button.setBackgroundResource(R.drawable.button_blue);
                holder.button.setText("好好工作");
                holder.button.setTextColor(0xFF00AEDF);
            }
            if (mlist.get(position).getLable() == 2) {
                holder.button.setBackgroundResource(R.drawable.button_yellow);
                holder.button.setText("社交好友");
                holder.button.setTextColor(0xFFF99822);
            }
            if (mlist.get(position).getLable() == 3) {
                holder.button.setBackgroundResource(R.drawable.button_purple);
                holder.button.setText("家庭关系");
                holder.button.setTextColor(0xFFB439FD);
            }
            if (mlist.get(position).getLable() == 4) {
                holder.button.setBackgroundResource(R.drawable.button_tan);
                holder.button.setText("财务投资");
                holder.button.setTextColor(0xFF816B00);
            }
            if (mlist.get(position).getLable() == 5) {
                holder.button.setBackgroundResource(R.drawable.button_dark_blue);
                holder.button.setText("技能提升");
                holder.button.setTextColor(0xFF4D7EFD);
            }
            holder.home_day.setText(mlist.get(position).getDay());
            // Clearing on an empty cover cancels a pending load and drops the image from the
            // holder's previous row.
            if (!StringUtils.isEmpty(mlist.get(position).getCoverImage())) {
                Glide.with(mActivity)
                        .load(mlist.get(position).getCoverImage())
                        .into(holder.iv_detail);
            } else {
                Glide.with(mActivity).clear(holder.iv_detail);
            }
            // Example: after a tap on row 2, currentPosition is 2, so row 2 shows the right and
            // wish icons and hides lin and right_rela, while every other row shows the reverse.
            if (currentPosition == position) {
                holder.right.setVisibility(View.VISIBLE);
                holder.wish.setVisibility(View.VISIBLE);
                holder.lin.setVisibility(View.GONE);
                holder.right_rela.setVisibility(View.GONE);
            } else {
                holder.right.setVisibility(View.GONE);
                holder.wish.setVisibility(View.GONE);
                holder.lin.setVisibility(View.VISIBLE);
                holder.right_rela.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // A failure stops binding part way and is only printed.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mlist.size();
    }

    // 刷新数据
    public void updateData(List<LifeRecord> mlist) {
        // Clears before copying, so passing the adapter's own list object leaves it empty.
        this.mlist.clear();
        this.mlist.addAll(mlist);
        this.notifyDataSetChanged();
    }

    // 追加数据
    public void addData(List<LifeRecord> mlist) {
        // Appends and redraws every row.
        this.mlist.addAll(mlist);
        this.notifyDataSetChanged();
    }

}
