/*
 * Lists RechageBean products from rechage_item with one of them marked selected. Each bind writes
 * the name, the struck-through original price and the sale price, then chooses the selected or
 * plain background by comparing the position with currentPosition. Tapping a row's container
 * records its position, informs the listener and rebinds every row so the highlight moves.
 */
package com.oblatia.rest_life.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblatia.rest_life.R;
import com.galrera.framework.bean.RechageBean;

import java.util.List;

public class RechageProductDataAdapter extends RecyclerView.Adapter<RechageProductDataAdapter.RecyclerViewHolder> {
    private List<RechageBean> mList;
    private Activity mActivity;
    /**
     * Starts at 0, so the first product appears selected before any tap; with an empty list no row
     * matches.
     */
    private int currentPosition = 0;
    private OnItemClickListener onItemClickListener;



    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rechage_item_title);
            priceView = itemView.findViewById(R.id.rechage_item_price);
            salePriceView = itemView.findViewById(R.id.rechage_item_sale_price);
            itemContainer = itemView.findViewById(R.id.rechage_item_container);
        }

    }

    /**
     * The list is held by reference; updateData clears and refills this same object.
     */
    public RechageProductDataAdapter(Activity mActivity, List<RechageBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mActivity, R.layout.rechage_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        // The position is read at tap time and is RecyclerView.NO_POSITION (-1) if updates are
        // pending, in which case no row matches as selected after the refresh.
        holder.itemContainer.setOnClickListener(v -> {
            currentPosition = holder.getAdapterPosition();
           if(onItemClickListener!=null) {
               onItemClickListener.onItemClick(currentPosition);
               }
            notifyDataSetChanged();
       });
        return holder;
    }

    @SuppressLint({"RecyclerView", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // Stops RecyclerView from putting this holder back into its recycled view pool, so rows
        // scrolled away are not reused for other positions.
        holder.setIsRecyclable(false);
        Log.d("TAG---", String.valueOf(position));
        try {
            if (currentPosition == position) {
                holder.titleView.setText(mList.get(position).getName());
                // Example: a price of 30 and sale price of 20 give the original-price label
                // followed by ¥30, and a sale line of ¥20; values are concatenated as returned,
                // with no number formatting.
                holder.priceView.setText("原价： "+"¥"+mList.get(position).getPrice());
                holder.salePriceView.setText("¥"+mList.get(position).getSalePrice());
                // setFlags replaces all paint flags with strike-through plus anti-aliasing, and is
                // repeated on every bind.
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                // The two branches differ only in this background drawable; text and colours match
                // in both.
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_page_text));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_price_def));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));
            } else {

                holder.titleView.setText(mList.get(position).getName());
                holder.priceView.setText("原价： "+"¥"+mList.get(position).getPrice());
                holder.salePriceView.setText("¥"+mList.get(position).getSalePrice());
                holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle));
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_page_text));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_price_def));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text));
            }
        } catch (Exception e) {
            // A failure is only printed, leaving the row partly bound.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    // 刷新数据
    public void updateData(List<RechageBean> mList){
        // Clears before copying, so passing the adapter's own list object ends with an empty list.
        this.mList.clear();
        this.mList.addAll(mList);
        this.notifyDataSetChanged();
    }

}
