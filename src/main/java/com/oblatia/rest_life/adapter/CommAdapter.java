/*
 * Lists CountRecord entries, each row showing a title, a date and a day count, with a delete
 * button that is visible on at most one row. A row tap stores that row as currentPosition and
 * reports type 1 to the listener; a delete tap resets it to -1 and reports type 0. Every tap ends
 * in a full rebind, which is what moves the delete button. The constructor keeps the caller's list
 * itself, so updateData and addData edit that same list.
 */
package com.oblatia.rest_life.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblatia.rest_life.R;
import com.oblatia.rest_life.entity.CountRecord;

import java.util.List;

public class CommAdapter extends RecyclerView.Adapter<CommAdapter.RecyclerViewHolder> {
    private List<CountRecord> mList;
    private Activity mActivity;
    private OnItemClickListener onItemClickListener;
    /**
     * Row index showing the delete button, or -1. Being an index, it stays put when updateData or
     * addData replace or extend the records.
     */
    private int currentPosition = -1;

    public CommAdapter(Activity activity, List<CountRecord> list) {
        // Reading size here means a null list fails at construction.
        Log.d("TAG--", list.size() + "");
        this.mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(CommAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_comm, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // Set once when the holder is made. Each click looks up the holder's position then, so
            // recycling does not send stale indexes.
            holder.delete.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    currentPosition = -1;
                    onItemClickListener.onItemClick(0, holder.getAdapterPosition());
                }
                notifyDataSetChanged();
            });
            holder.item_rela.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Only a set listener moves the mark; the rebind below happens even without
                    // one.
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
            holder.item_comm_title.setText(mList.get(position).getTitle());
            holder.item_date.setText(mList.get(position).getReqDate());
            holder.item_day.setText(mList.get(position).getDay());
            // The visibility is set in both branches because holders are reused; a row that once
            // showed the button would otherwise keep it.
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

    /**
     * The held list is cleared before copying, so passing that same list object would leave it
     * empty.
     */
    public void updateData(List<CountRecord> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<CountRecord> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView item_comm_title;
        private TextView item_date;
        private TextView item_day;
        private RelativeLayout item_rela;
        private Button delete;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            item_rela = itemView.findViewById(R.id.item_rela);
            item_comm_title = itemView.findViewById(R.id.item_comm_title);
            item_date = itemView.findViewById(R.id.item_date);
            item_day = itemView.findViewById(R.id.item_day);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int type, int position);
    }
}
