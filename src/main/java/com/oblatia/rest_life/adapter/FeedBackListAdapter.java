/*
 * Lists feedback entries, each row with a masked phone number, a creation time, the opinion text
 * and, when present, a reply. onBindViewHolder fills a row from a FeedBackBean and hides the reply
 * block for entries without a reply, using getPhoneString for the masking. The list passed to the
 * constructor is held and changed in place by updateData and addData.
 */
package com.oblatia.rest_life.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblatia.rest_life.R;
import com.oblatia.rest_life.component.JustifyTextView;
import com.oblatia.rest_life.util.EmptyUtils;
import com.galrera.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {
    private List<FeedBackBean> mList;
    private Activity mActivity;
    private OnItemClickListener onItemClickListener;

    public FeedBackListAdapter(Activity activity, List<FeedBackBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(FeedBackListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        return new FeedBackListAdapter.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            FeedBackBean bean = mList.get(position);
            holder.phone_txt.setText(getPhoneString(bean.getPhone()));
            holder.create_time_txt.setText(bean.getCreateTime());
            holder.opinion_txt.setText(bean.getOpinion());
            // The reply block is set in both branches because holders are recycled; without the
            // GONE branch a row could keep showing a reply from an earlier entry.
            if (EmptyUtils.isNotEmpty(bean.getReply())) {
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(bean.getReply());
            } else {
                holder.reply_container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure while binding is printed and leaves the row with whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout opinion_container;
        private LinearLayout reply_container;
        private TextView phone_txt;
        private TextView create_time_txt;
        private JustifyTextView opinion_txt;
        private JustifyTextView reply_txt;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            opinion_container = itemView.findViewById(R.id.opinion_container);
            reply_container = itemView.findViewById(R.id.reply_container);
            phone_txt = itemView.findViewById(R.id.phone_txt);
            create_time_txt = itemView.findViewById(R.id.create_time_txt);
            opinion_txt = itemView.findViewById(R.id.opinion_txt);
            reply_txt = itemView.findViewById(R.id.reply_txt);
        }
    }

    /**
     * Because the held list is cleared first, the argument must be a different list object.
     */
    public void updateData(List<FeedBackBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<FeedBackBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Keeps the first three and last two characters around six asterisks when the input has six or
     * more characters: 1234567 becomes 123******67, and a six-character value grows to eleven.
     * Shorter input, and input EmptyUtils reports as empty, is returned unchanged.
     */
    private String getPhoneString(String phoneNo) {
        if (EmptyUtils.isNotEmpty(phoneNo)) {
            if (phoneNo.length() >= 6) {
                return phoneNo.substring(0, 3) + "******" + phoneNo.substring(phoneNo.length() - 2);
            } else {
                return phoneNo;
            }
        } else {
            return phoneNo;
        }
    }
}
