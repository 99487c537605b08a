/*
 * Fetches a list of successful orders and shows them in a ViewFlipper as a rolling ticker.
 * getSuccOrderList sends the request. On a successful response it parses the rows into
 * SuccOrderDataBean and hands any rows to updateData. updateData builds one flipper page per
 * order, and each page holds that order plus the next four, taken through addNextData with
 * wrap-around. Each line shows a masked user name from getNameString, the order time and the item
 * name. Request errors and thrown exceptions are swallowed, leaving the flipper as it was.
 */
package com.galrera.framework.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.R;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.SuccOrderBean;
import com.galrera.framework.bean.SuccOrderDataBean;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.galrera.framework.util.EmptyUtils;

import java.util.List;

import okhttp3.Call;

public class SuccOrderUtils {

    public static void getSuccOrderList(ReqOrderBean reqOrderBean, final Context mcontext, final ViewFlipper view_flipper) {
        try {
            RequestGetOrderInfo.getSuccListData(reqOrderBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseBaseUtils.isSuccess(response)) {
                        Gson gson = new Gson();
                        SuccOrderDataBean msgDataBean = gson.fromJson(response, SuccOrderDataBean.class);
                        // A response with no rows leaves the flipper untouched, including its
                        // visibility.
                        if (msgDataBean.getRows() != null && msgDataBean.getRows().size() > 0) {
                            updateData(msgDataBean.getRows(), mcontext, view_flipper);
                        }
                    }
                }
            });

        } catch (Exception e) {

        }
    }


    private static void updateData(List<SuccOrderBean> rows, Context mcontext, ViewFlipper view_flipper) {
        try {
            if (rows != null && rows.size() > 0) {
                view_flipper.setVisibility(View.VISIBLE);
                // Flipping starts before the pages are added and cycles through them as they are
                // appended. Pages are never removed here, so each successful response adds another
                // full set to whatever the flipper already holds.
                view_flipper.startFlipping();
                for (int i = 0; i < rows.size(); i++) {
                    SuccOrderBean orderBean = rows.get(i);
                    View item = View.inflate(mcontext, R.layout.item_flipper_base, null);
                    LinearLayout item_container = item.findViewById(R.id.item_container);
                    View child = View.inflate(mcontext, R.layout.item_flipper_child_base, null);
                    // Each line is the masked name, three spaces, the time, three spaces, then
                    // "购买" (bought) joined to the item name.
                    String content = getNameString(orderBean.getUserName()) + "   " + orderBean.getTimes() + "   " + "购买" + orderBean.getName();
                    ImageView iv = child.findViewById(R.id.item_avatar);
                    TextView tv = child.findViewById(R.id.item_content);
                    tv.setText(content);
                    if (!StringUtils.isEmpty(orderBean.getAvatar())) {
                        Glide.with(mcontext).load(orderBean.getAvatar()).into(iv);
                    }
                    item_container.addView(child);
                    // each flipper page shows this order followed by the next four
                    for (int j = 1; j < 5; j++) {
                        // Worked example with 3 rows and i = 2: j = 1 to 4 asks for positions 3,
                        // 4, 5 and 6, which addNextData maps to rows 0, 1, 2 and 0. So with fewer
                        // than five orders, a page repeats some of them.
                        addNextData(rows, i + j, item_container, mcontext);
                    }
                    view_flipper.addView(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private static void addNextData(List<SuccOrderBean> rows, int position, LinearLayout item_container, Context mcontext) {
        if (rows != null && rows.size() > 0) {
            SuccOrderBean orderBean = null;
            // This test is true when position is at or past the end. The modulo also handles
            // several wraps: with one row, positions 1 to 4 all map to row 0.
            if (position + 1 > rows.size()) {
                // wrap around to the start of the list
                int pos = position % rows.size();
                orderBean = rows.get(pos);
            } else {
                orderBean = rows.get(position);
            }
            if (orderBean != null) {
                View child = View.inflate(mcontext, R.layout.item_flipper_child_base, null);
                String content = getNameString(orderBean.getUserName()) + "   " + orderBean.getTimes() + "   " + "购买" + orderBean.getName();
                ImageView iv = child.findViewById(R.id.item_avatar);
                TextView tv = child.findViewById(R.id.item_content);
                tv.setText(content);
                if (!StringUtils.isEmpty(orderBean.getAvatar())) {
                    Glide.with(mcontext).load(orderBean.getAvatar()).into(iv);
                }
                item_container.addView(child);
            }
        }
    }

    // masks a user name, keeping its first character and, from four characters on, its last two
    private static String getNameString(String name) {
        if (EmptyUtils.isNotEmpty(name)) {
            // Examples: "abcdef" gives "a*****ef", and "abc" gives "a*****". A name that
            // EmptyUtils reports as empty is returned unchanged.
            if (name.length() >= 4) {
                return name.substring(0, 1) + "*****" + name.substring(name.length() - 2);
            } else {
                return name.substring(0, 1) + "*****";
            }
        }

        return name;
    }
}
