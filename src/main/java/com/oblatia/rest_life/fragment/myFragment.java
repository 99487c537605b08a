/*
 * Backs the account tab: it shows either a logged-out placeholder or the fetched user profile and
 * membership state, and routes taps to settings, recharge, help, feedback, login and external
 * contact links. On creation the views are bound, two contact config values are requested and the
 * listeners are attached. onResume repeats the login-dependent rendering, so the tab refreshes
 * whenever it comes back into view. A successful profile fetch stores user type and expiry in
 * ResponseUtils, then chains getCubeData, which writes the remaining cube count and function id
 * into SPUtils preferences. Login runs through LoginBaseActivity with request code 2457, and the
 * key it returns becomes the stored token that later requests send.
 */
package com.oblatia.rest_life.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.TipDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.activity.FeedBackActivity;
import com.oblatia.rest_life.activity.FrequentlyActivity;
import com.oblatia.rest_life.activity.RechargeActivity;
import com.oblatia.rest_life.activity.SetActivity;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.config.InitAdConfig;
import com.oblatia.rest_life.util.EmptyUtils;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.req.ReqUserFuction;
import com.galrera.framework.bean.resp.RespReqUserFuctionBean;
import com.galrera.framework.bean.resp.RespUserInfoBean;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.request.RequestUserFuction;
import com.galrera.framework.ui.LoginBaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Views are looked up once in initView and reused by every click handler and network callback; the
 * profile callback checks isAdded before it touches them.
 */
public class myFragment extends Fragment implements View.OnClickListener {

    private ImageView me_handimage;
    private ConstraintLayout me_shizhe;
    private ConstraintLayout cl_login;
    private TextView text_userName, mineQq, mineUs, tips;
    private ConstraintLayout toUContact_us;
    private ConstraintLayout rlVip;
    private ImageView vip_img;
    private LinearLayout customerService, problem, feedback;
    private PromptDialog promptDialog;
    /**
     * Log tag, used by the cube request's error log.
     */
    private String TAG = "MyFragment";
    @SuppressLint("UseCompatLoadingForDrawables")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // initView must run first, because initData's callbacks and initListen's listeners use the
        // view fields it assigns.
        initView(view);
        initData();
        initListen();
        return view;
    }

    private void initView(View v) {
        rlVip = v.findViewById(R.id.rl_vip);
        rlVip.setOnClickListener(this);

        text_userName = v.findViewById(R.id.text_userName);
        me_handimage = v.findViewById(R.id.me_handimage);
        me_shizhe = v.findViewById(R.id.me_shizhe);

        cl_login = v.findViewById(R.id.cl_login);
        cl_login.setOnClickListener(this);

        mineQq = v.findViewById(R.id.mine_qq);
        mineUs = v.findViewById(R.id.mine_us);
        toUContact_us = v.findViewById(R.id.toUContact_us);
        tips = v.findViewById(R.id.tips);
        vip_img = v.findViewById(R.id.vip_img);

        customerService = v.findViewById(R.id.customerService);
        problem = v.findViewById(R.id.problem);
        feedback = v.findViewById(R.id.feedback);
        // onOperation and setFrequently read the views found above, so they must stay after the
        // lookups.
        onOperation();
        setFrequently();
    }

    private void onOperation() {
        // With payment on, the VIP row and customer service entry are shown, problem takes weight
        // 4 and feedback aligns to the end; with it off, both are hidden, problem takes weight 1
        // and feedback is centred.
        if (InitAdConfig.isOpenPayFlag()) {
            rlVip.setVisibility(View.VISIBLE);
            customerService.setVisibility(View.VISIBLE);
            problem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4));
            feedback.setGravity(Gravity.END);
        } else {
            rlVip.setVisibility(View.GONE);
            customerService.setVisibility(View.GONE);
            problem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            feedback.setGravity(Gravity.CENTER);

        }

        // Logged-in users get an async profile fetch; otherwise the placeholder name, default
        // avatar and login hint are shown at once.
        if (ResponseUtils.isLogin()) {
            getUserInfo();
        } else {
            text_userName.setText("登录/注册");
            Glide.with(requireActivity()).load(R.mipmap.default_avatar).fitCenter()
                    .into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        try {

            // No request is sent without a login; the stored token from ResponseUtils
            // authenticates it.
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("rest_life");
                reqUser.setToken(ResponseUtils.getUserToken());

                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    // A network failure is ignored, so the views keep whatever they showed before.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            Gson gson = new Gson();
                            RespUserInfoBean respUserInfoBean = gson.fromJson(realResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo data = respUserInfoBean.getData();
                            // Type and expiry are stored before the isAdded check, so membership
                            // state updates even if the fragment detached while the request ran;
                            // isVipUser below reads them.
                            ResponseUtils.setUserType(data.getUserType());
                            ResponseUtils.setExpiresDate(data.getEndDate());
                            // Returns before any view or requireActivity call, since
                            // requireActivity throws when the fragment is no longer attached.
                            if (!isAdded()) return;
                            text_userName.setText(data.getUserName());
                            if (EmptyUtils.isEmpty(data.getAvatar())) {
                                Glide.with(requireActivity()).load(R.mipmap.default_avatar).fitCenter()
                                        .into(me_handimage);
                            } else {
                                Glide.with(getContext()).load(data.getAvatar()).fitCenter().into(me_handimage);
                            }
                            // VIP users see the stored expiry formatted as year-month-day; non-VIP
                            // users see an upgrade hint only when payment is on.
                            if (ResponseUtils.isVipUser()) {
                                tips.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                vip_img.setVisibility(View.VISIBLE);
                            } else {
                                if (InitAdConfig.isOpenPayFlag()) {
                                    tips.setVisibility(View.VISIBLE);
                                    tips.setText("成为会员享受更多特权");
                                    vip_img.setVisibility(View.GONE);
                                } else {
                                    tips.setVisibility(View.GONE);
                                    vip_img.setVisibility(View.GONE);
                                }
                            }
                            // Cube data is requested only after a successful profile response.
                            getCubeData();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Two independent requests; their responses may arrive in either order, and setValue
        // routes each one by its keyword.
        getValue("app.contact.qq.url");
        getValue("app.contact.url");
    }

    private void initListen() {
        //设置
        me_shizhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SetActivity.class);
                startActivity(intent);
            }
        });

        //联系我们
        toUContact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to a fixed key when the preference is missing; joinQQGroup also
                // substitutes that key for "0" or an empty value.
                String groupKey = SPUtils.getInstance().getString("app.qq.group.switch", "jIpJeOd8X160KXJZaLxDjBGn509gEuAK");
                joinQQGroup(groupKey);
            }
        });

        //客服
        customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // May be null or empty; setVipUri replaces such values with a default link.
                String url = SPUtils.getInstance().getString("app.wx.group.switch");
                setVipUri(url);
            }
        });

        //常见问题
        problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //问题页面URL
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("frequently"))) {
                    startActivity(new Intent(getActivity(), FrequentlyActivity.class)
                            .putExtra("frequentlyBoole", false)
                            .putExtra("title", "常见问题"));
                } else {
                    startActivity(new Intent(getContext(),
                            FrequentlyActivity.class).putExtra("frequentlyBoole", true)
                            .putExtra("url", SPUtils.getInstance().getString("frequently"))
                            .putExtra("title", "常见问题"));
                }

            }
        });

        //意见反馈
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds a config request from the app id, the channel (a fixed default when the preference is
     * unset), the app code and the keyword.
     */
    public void getValue(String keyword) {
        try {
            ReqConfig reqData = new ReqConfig();
            // 配置appId
            reqData.setAppId("rest_life");
//            需要传递渠道号
            reqData.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqData.setAppCode("1.0.1");
            reqData.setKeyword(keyword);

            RequestConfig.getData(reqData, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        ConfigBean configBean = gson.fromJson(realResponse, ConfigBean.class);
                        // Only the first entry is used; a null bean, null data or empty list
                        // leaves the text view unchanged.
                        if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                            String configValue = configBean.getData().get(0).getConfigValue();
                            setValue(keyword, configValue);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Any keyword other than the QQ key writes to mineUs, so "app.contact.url" lands there.
     */
    public void setValue(String keyword, String configValue) {
        //客服QQ
        if ("app.contact.qq.url".equals(keyword)) {
            mineQq.setText(configValue);
        } else {
            mineUs.setText(configValue);
        }
    }

    @Override
    public void onClick(View v) {
        // Only rl_vip and cl_login register this fragment as listener in initView; the other
        // entries have their own anonymous listeners.
        switch (v.getId()) {
            case R.id.rl_vip:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;

            case R.id.cl_login:
                // Tapping the header while logged in does nothing.
                if (!ResponseUtils.isLogin()) {
                    authLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 授权登录
     */
    public void authLogin() {
        // requestCode 2457 is passed as an extra and also used below, and onActivityResult checks
        // for that same value.
        Intent intent = new Intent(getActivity(), LoginBaseActivity.class);
        intent.putExtra("myAppId", "rest_life");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.0.1");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("platform", "android");
        // The fragment's own startActivityForResult is used so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from login, onActivityResult runs before onResume, so a token stored there is
        // already seen here and triggers the profile fetch.
        if (ResponseUtils.isLogin()) {
            getUserInfo();
            // Called right after the fetch is issued, not after its response arrives.
            ResponseUtils.clearUserDataUpdate();
        } else {
            // Unlike onOperation, this logged-out branch resets only visibility, not the problem
            // and feedback layout.
            if (InitAdConfig.isOpenPayFlag()) {
                rlVip.setVisibility(View.VISIBLE);
                customerService.setVisibility(View.VISIBLE);
            } else {
                rlVip.setVisibility(View.GONE);
                customerService.setVisibility(View.GONE);
            }
            text_userName.setText("登录/注册");
            Glide.with(requireActivity()).load(R.mipmap.default_avatar).fitCenter()
                    .into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent for code 2457 with a non-empty
        // resultKey sets the token.
        if (requestCode == 2457 && data != null) {
            try {
                // 获取传递的key
                String resultKey = data.getStringExtra("resultKey");
                // 获取登录结果
                if (!StringUtils.isEmpty(resultKey)) {
                    // An empty key keeps the existing token.
                    ResponseUtils.setUserToken(resultKey);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // A key of "0" or an empty key is replaced with the fallback; the key is appended
        // unencoded as the last query parameter of the already-encoded inner url.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + ((StringUtils.equals("0", key) || StringUtils.isEmpty(key) ? "jIpJeOd8X160KXJZaLxDjBGn509gEuAK" : key))));
        try {
            // When no installed app handles this scheme, startActivity throws; the catch turns
            // that into a false result.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private void setVipUri(String url) {
        try {
            // Non-VIP users with payment on are sent to recharge instead; VIP users, or any user
            // when payment is off, get the link opened.
            if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) {
                startActivity(new Intent(getContext(), RechargeActivity.class));
                return;
            }


            // An empty url, or one equal to the fallback group key, is replaced with the default
            // customer-service link.
            if (StringUtils.isEmpty(url) || StringUtils.equals(url, "jIpJeOd8X160KXJZaLxDjBGn509gEuAK")) {
                url = "https://work.weixin.qq.com/kfid/kfc1564e53364fbd076";
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // propagates.
            TipDialog.show(getContext(), "检查到您手机没有安装微信，请安装后使用该功能", 1, 1);
        }
    }

    /**
     * 常见问题设置
     */
    private void  setFrequently(){
        try {
            // The default "1" hides the problem entry when the preference is unset; only "0" shows
            // it.
            String frequentlySwitch = SPUtils.getInstance().getString("app.frequently.switch","1");
            Log.d("getConfig","app.frequently.switch     "+frequentlySwitch);
            if ("0".equals(frequentlySwitch)){
                problem.setVisibility(View.VISIBLE);
            }else {
                problem.setVisibility(View.GONE);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /*
     * 获取可用的cube
     * */
    private void getCubeData() {
        try {
            ReqUserFuction reqUserFuction = new ReqUserFuction();
            reqUserFuction.setAppId("rest_life");
            reqUserFuction.setToken(ResponseUtils.getUserToken());
            reqUserFuction.setProductCode("cube");
            RequestUserFuction.getUserFunction(reqUserFuction, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // On a network error only a log line is written; the stored cube and funcId
                    // values stay as they were.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // Both start at 0, so an unsuccessful response still writes 0 for cube and
                    // funcId, replacing earlier values.
                    long FunId = 0;
                    long used = 0;

                    String realResponse = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespReqUserFuctionBean respReqUserFuctionBean = gson.fromJson(realResponse, RespReqUserFuctionBean.class);
                        // Holds the remaining count despite its name: for example, maxNum 10 and
                        // useNum 3 give 7.
                        used = respReqUserFuctionBean.getData().getMaxNum() - respReqUserFuctionBean.getData().getUseNum();
                        FunId = respReqUserFuctionBean.getData().getId();
                    }
                    Log.d("eeeeeeeee", "  cube：" + used + " ");
                    // Both are stored as longs under "cube" and "funcId" for other screens to
                    // read.
                    SPUtils.getInstance().put("cube", used);
                    SPUtils.getInstance().put("funcId", FunId);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
