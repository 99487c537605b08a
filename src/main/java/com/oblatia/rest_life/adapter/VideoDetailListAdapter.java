/*
 * Lists VideoInfoBean titles using item_comm and colours the tapped title as selected. A tap
 * stores the row's position in currentPosition, tells the listener and rebinds all rows so the
 * colour moves to the new row. The list is held by reference and changed in place by updateData
 * and addData.
 */
package com.oblatia.rest_life.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblatia.rest_life.R;
import com.galrera.framework.bean.VideoInfoBean;

import java.util.List;

public class VideoDetailListAdapter extends RecyclerView.Adapter<VideoDetailListAdapter.RecyclerViewHolder> {
    private List<VideoInfoBean> mList;
    private Activity mActivity;
    /**
     * -1 matches no row, so every title uses the normal colour until the first tap. It is not
     * reset when the list changes.
     */
    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;



    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


   class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.class_item_title);
            itemContainer = itemView.findViewById(R.id.class_item_container);
        }

    }

    public VideoDetailListAdapter(Activity mActivity, List<VideoInfoBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @Override
    public VideoDetailListAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the root's layout_ attributes from item_comm are not applied.
        View itemView = View.inflate(mActivity, R.layout.item_comm, null);
        VideoDetailListAdapter.RecyclerViewHolder holder = new VideoDetailListAdapter.RecyclerViewHolder(itemView);
        try {
            holder.itemContainer.setOnClickListener(v -> {
                // Read at tap time because holders are reused for different rows; it is -1 if
                // updates are pending.
                currentPosition = holder.getAdapterPosition();
                if(onItemClickListener!=null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            // If item_comm has no class_item_container, the holder is returned without a click
            // listener.
            e.printStackTrace();
        }
        return holder;
    }

    @SuppressLint({"RecyclerView", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(VideoDetailListAdapter.RecyclerViewHolder holder, int position) {


        try {
                holder.titleView.setText(mList.get(position).getTitle());
            // Each branch sets the colour explicitly so a reused holder never keeps the selected
            // colour from an earlier row.
            if (currentPosition == position) {
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_video_select));
            } else {
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_page_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<VideoInfoBean> mList) {
        // Clears before copying, so passing the adapter's own list object leaves it empty.
        this.mList.clear();
        this.mList.addAll(mList);
        this.notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> mList) {
        // Appends to the held list and redraws every row.
        this.mList.addAll(mList);
        this.notifyDataSetChanged();
    }
}
