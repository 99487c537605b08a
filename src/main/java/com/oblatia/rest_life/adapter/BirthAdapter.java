/*
 * Lists BirthRecord entries in a RecyclerView, each row showing a title, a date, a day count and
 * an optional cover image loaded with Glide. A tap on a row marks it as the current position, and
 * a tap on its delete button clears the mark. Both taps report to the registered listener with a
 * type code (1 for the row, 0 for delete) and then rebind every row, so the delete button shows
 * only on the marked row. The list passed in is held, not copied, and updateData and addData
 * change it in place.
 */
package com.oblatia.rest_life.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.entity.BirthRecord;

import java.util.List;

public class BirthAdapter extends RecyclerView.Adapter<BirthAdapter.RecyclerViewHolder> {
    private List<BirthRecord> mList;
    private Activity mActivity;
    private String TAG = "BirthAdapter";
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the row whose delete button is visible, or -1 for none. It is tracked by index, so
     * after updateData or addData the button stays at the same index, whatever record now sits
     * there.
     */
    private int currentPosition = -1;

    public BirthAdapter(Activity activity, List<BirthRecord> list) {
        // list must not be null, as its size is read here.
        Log.d("TAG--", list.size() + "");
        this.mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(BirthAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_birth, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // Listeners are attached once per holder and read its position at click time, so a
            // recycled holder reports the row it currently shows.
            holder.delete.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The mark moves only when a listener is set, but notifyDataSetChanged runs
                    // either way.
                    currentPosition = -1;
                    onItemClickListener.onItemClick(0, holder.getAdapterPosition());
                }
                notifyDataSetChanged();
            });
            holder.main.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    currentPosition = holder.getPosition();
                    onItemClickListener.onItemClick(1, holder.getAdapterPosition());
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            BirthRecord item = mList.get(position);
            holder.birth_title.setText(item.getTitle());
            holder.birth_data.setText(item.getReqDate());
            holder.birth_day.setText(item.getDay());
            // Clearing the image when there is no cover stops a recycled row from keeping the
            // picture of the record it showed before.
            if (!StringUtils.isEmpty(mList.get(position).getCoveImage())) {
                Glide.with(mActivity).load(mList.get(position).getCoveImage()).into(holder.iv_birth_detail);
            } else {
                Glide.with(mActivity).clear(holder.iv_birth_detail);
            }
            if (currentPosition == position) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView birth_title;
        private TextView birth_data;
        private TextView birth_day;
        private Button delete;
        private RelativeLayout main;
        private ImageView iv_birth_detail;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            iv_birth_detail = itemView.findViewById(R.id.iv_birth_detail);
            birth_title = itemView.findViewById(R.id.birth_title);
            birth_data = itemView.findViewById(R.id.birth_data);
            birth_day = itemView.findViewById(R.id.birth_day);
            main = itemView.findViewById(R.id.main);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public void updateData(List<BirthRecord> list) {
        // The argument must be a different list object from the held one, since clear runs first
        // and would empty it.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list and leaves currentPosition unchanged.
     */
    public void addData(List<BirthRecord> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int type, int position);
    }
}
