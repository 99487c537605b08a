/*
 * Lists DayRecord entries as rows of title, date and day count, with a delete button shown only on
 * the row last tapped. onCreateViewHolder wires each holder once: a row tap sets currentPosition
 * and calls the listener with type 1, and a delete tap resets it to -1 and calls with type 0. Both
 * then rebind every row, so onBindViewHolder can show or hide the button by comparing indexes. The
 * list given to the constructor is the one updateData and addData modify.
 */
package com.oblatia.rest_life.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblatia.rest_life.R;
import com.oblatia.rest_life.entity.DayRecord;

import java.util.List;

public class CountAdapter extends RecyclerView.Adapter<CountAdapter.RecyclerViewHolder> {
    private List<DayRecord> mList;
    private Activity mActivity;
    private String TAG = "CountAdapter";
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the row with the delete button showing, -1 when none; kept across updateData and
     * addData, so it points at whichever record ends up at that index.
     */
    private int currentPosition = -1;

    public CountAdapter(Activity activity, List<DayRecord> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(CountAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_count_list, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // Positions are read when the click happens rather than when the holder is built, so a
            // reused holder reports its current row.
            holder.delete.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    currentPosition = -1;
                    onItemClickListener.onItemClick(0, holder.getAdapterPosition());
                }
                notifyDataSetChanged();
            });
            holder.item_count_rela.setOnClickListener(v -> {
                // Without a listener the mark stays where it was, though the rows are still
                // rebound.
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
            DayRecord item = mList.get(position);
            holder.item_count_title.setText(item.getTitle());
            holder.item_count_date.setText(item.getReqDate());
            holder.item_count_day.setText(item.getDay());
            // Both branches are needed, since a reused holder may carry the button state of a
            // different row.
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
        private TextView item_count_title;
        private TextView item_count_date;
        private TextView item_count_day;
        private RelativeLayout item_count_rela;
        private Button delete;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            item_count_rela = itemView.findViewById(R.id.item_count_rela);
            item_count_title = itemView.findViewById(R.id.item_count_title);
            item_count_date = itemView.findViewById(R.id.item_count_date);
            item_count_day = itemView.findViewById(R.id.item_count_day);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Clearing first means the argument must not be the held list object itself, or nothing would
     * remain to add.
     */
    public void updateData(List<DayRecord> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end of the held list; the marked index does not change.
     */
    public void addData(List<DayRecord> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int type, int position);
    }
}
