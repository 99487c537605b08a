/*
 * Shows a full-width bottom dialog that lists app markets in a four-column grid, so the user can
 * open this app's details page in one of them. The caller can pass the markets to offer, or the
 * dialog builds its own list from the known markets. Tapping a cell sends its position through the
 * adapter's listener back to showEvaluateDialog, which calls evaluate to launch that market. The
 * dialog is dismissed when the launch works, and a toast is shown when it fails. With exactly one
 * market, the dialog is skipped and that market is opened at once.
 */
package com.galrera.framework.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.galrera.framework.R;
import com.galrera.framework.base.AppMarketUtils;
import com.galrera.framework.base.BaseUtils;
import com.galrera.framework.bean.AppMarketBaseBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDialogUtil {

    /**
     * A null or empty list triggers the installed-market lookup. Otherwise the given markets are
     * copied into a new list, so the caller's list is never changed here.
     */
    public static void showEvaluateDialog(Context mcontext, List<AppMarketBaseBean> list) {
        final Dialog dialog = new Dialog(mcontext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mcontext).inflate(R.layout.dialog_layout_evaluate_base, null, false);
        List<AppMarketBaseBean> marketList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            // no markets given: offer every known market that is installed
            for (AppMarketBaseBean bean : AppMarketUtils.marketList) {
                if (BaseUtils.isPackageExist(mcontext, bean.getPkgName())) {
                    marketList.add(bean);
                }
            }
        } else {
            marketList.addAll(list);
        }
        TextView cancel = contentView.findViewById(R.id.evaluate_cancel_base);
        cancel.setOnClickListener(v -> dialog.dismiss());
        RecyclerView recyclerView = contentView.findViewById(R.id.evaluate_rec_view_base);
        LinearLayout nodata_item = contentView.findViewById(R.id.evaluate_nodata_item);
        LinearLayout data_item = contentView.findViewById(R.id.evaluate_data_item);
        // An empty market list swaps the grid for the no-data view. The dialog is still shown in
        // that case, because size 0 takes the final show branch.
        if (marketList.size() > 0) {
            nodata_item.setVisibility(View.GONE);
            data_item.setVisibility(View.VISIBLE);
        } else {
            nodata_item.setVisibility(View.VISIBLE);
            data_item.setVisibility(View.GONE);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(mcontext, 4);
        EvaluateAdapter adapter = new EvaluateAdapter(mcontext, marketList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        // The position comes from getAdapterPosition, which can be -1 when the cell is detached
        // from the adapter. The bounds check ignores such taps instead of letting get throw.
        adapter.setOnItemClickListener(position -> {
            try {
                if (position >= 0 && position < marketList.size()) {
                    AppMarketBaseBean bean = marketList.get(position);
                    try {
                        // Both a false result and a thrown exception end in the same toast, which
                        // says the market is not installed, and both leave the dialog open so the
                        // user can pick another market.
                        boolean isOK = evaluate(bean, mcontext);
                        if (isOK) {
                            dialog.dismiss();
                        } else {
                            Toast.makeText(mcontext, "手机未安装此应用市场", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mcontext, "手机未安装此应用市场", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.setContentView(contentView);
        // This must come after setContentView, which gives the inflated view its layout params.
        // The view was inflated without a parent, so reading the params earlier would give null.
        // Setting the width to the screen width makes the sheet span the whole display.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mcontext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // with a single market, open it directly and only show the dialog if that fails
        if (marketList.size() == 1) {
            AppMarketBaseBean bean = marketList.get(0);
            try {
                boolean isOK = evaluate(bean, mcontext);
                // When the direct launch works, the fully built dialog is never shown.
                if (!isOK) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialog.show();
            }
        } else {
            dialog.show();
        }
    }

    /**
     * Builds a market details URI for this app's own package and limits the intent to the chosen
     * market's package. startActivity throws if that package cannot handle the intent, and the
     * catch then retries once with pkgName2. It returns true as soon as a startActivity call
     * returns. It returns false when the second try also throws, or when pkgName2 is empty.
     */
    private static boolean evaluate(AppMarketBaseBean bean, Context mcontext) {
        try {
            Uri uri = Uri.parse("market://details?id=" + BaseUtils.getPackageName(mcontext));
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // This flag is needed because mcontext may not be an Activity, and starting an
            // activity from a non-Activity context requires a new task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            goToMarket.setPackage(bean.getPkgName());
            mcontext.startActivity(goToMarket);
            return true;
        } catch (Exception e) {
            // fall back to the market's alternative package name
            if (!StringUtils.isEmpty(bean.getPkgName2())) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + BaseUtils.getPackageName(mcontext));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    goToMarket.setPackage(bean.getPkgName2());
                    mcontext.startActivity(goToMarket);
                    return true;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Binds each market to a grid cell showing its name and icon, and reports taps by adapter
     * position. mList is the same marketList instance built in showEvaluateDialog, so getItemCount
     * and the click bounds check there use the same list.
     */
    static class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.RecyclerViewHolder> {

        private int currentPosition = 0;
        private Context mcontext;
        private List<AppMarketBaseBean> mList;
        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public EvaluateAdapter(Context ctx, List<AppMarketBaseBean> list) {
            mcontext = ctx;
            mList = list;
        }

        @Override
        public EvaluateAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.item_evaluate_base, null);
            final RecyclerViewHolder holder = new RecyclerViewHolder(view);
            try {
                // The listener is attached once per holder. The position is read only at click
                // time, so a recycled holder reports the item it currently shows. After the
                // callback runs, notifyDataSetChanged rebinds every cell.
                holder.evaluate_item_container_base.setOnClickListener(v -> {
                    currentPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(currentPosition);
                    }
                    notifyDataSetChanged();
                });
            } catch (Exception e) {

            }

            return holder;
        }


        @Override
        public void onBindViewHolder(final EvaluateAdapter.RecyclerViewHolder holder, final int position) {
            try {
                AppMarketBaseBean bean = mList.get(position);
                holder.evaluate_item_txt_base.setText(bean.getName());
                // getImg holds a drawable resource id as a string. If Integer.valueOf cannot parse
                // it, a NumberFormatException is caught below, and the cell keeps its name with no
                // icon.
                Glide.with(mcontext).load(Integer.valueOf(bean.getImg())).into(holder.evaluate_item_img_base);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }


        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        /**
         * Caches the cell's container, icon and label views, so binding does not repeat
         * findViewById.
         */
        class RecyclerViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout evaluate_item_container_base;
            private ImageView evaluate_item_img_base;
            private TextView evaluate_item_txt_base;


            public RecyclerViewHolder(View view) {
                super(view);
                evaluate_item_container_base = view.findViewById(R.id.evaluate_item_container_base);
                evaluate_item_img_base = view.findViewById(R.id.evaluate_item_img_base);
                evaluate_item_txt_base = view.findViewById(R.id.evaluate_item_txt_base);

            }

        }
    }
}
