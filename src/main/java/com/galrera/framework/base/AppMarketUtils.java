/*
 * Builds, once at class load, a shared static list of app-market entries, each pairing a drawable
 * logo, a display label and the Android package name that identifies that market's client app.
 */
package com.galrera.framework.base;

import com.galrera.framework.R;
import com.galrera.framework.bean.AppMarketBaseBean;

import java.util.ArrayList;
import java.util.List;

public class AppMarketUtils {
    /**
     * Public and mutable, so any caller can change it; after class initialization it holds six
     * entries, in the order of the add calls below, which is the order callers see.
     */
    public static List<AppMarketBaseBean> marketList = new ArrayList<>();

    static {
        // Each entry is a fresh bean filled through setters and then appended to the list, so it
        // appears only once its add call runs.
        AppMarketBaseBean huawei = new AppMarketBaseBean();
        huawei.setImg(R.drawable.huawei_logo);
        huawei.setName("华为");
        huawei.setPkgName("com.huawei.appmarket");
        marketList.add(huawei);

        // Only some entries also set the second package name; the others leave it at whatever the
        // bean holds by default.
        AppMarketBaseBean heytap = new AppMarketBaseBean();
        heytap.setImg(R.drawable.heytap_logo);
        heytap.setName("软件商店");
        heytap.setPkgName("com.heytap.market");
        heytap.setPkgName2("");
        marketList.add(heytap);

        AppMarketBaseBean oppo = new AppMarketBaseBean();
        oppo.setImg(R.drawable.oppo_logo);
        oppo.setName("一加商店");
        oppo.setPkgName("com.oppo.market");
        oppo.setPkgName2("");
        marketList.add(oppo);

        AppMarketBaseBean vivo = new AppMarketBaseBean();
        vivo.setImg(R.drawable.bbk_logo);
        vivo.setName("VIVO");
        vivo.setPkgName("com.bbk.appstore");
        marketList.add(vivo);

        AppMarketBaseBean xiaomi = new AppMarketBaseBean();
        xiaomi.setImg(R.drawable.xiaomi_logo);
        xiaomi.setName("小米");
        xiaomi.setPkgName("com.xiaomi.market");
        marketList.add(xiaomi);

        AppMarketBaseBean tencent = new AppMarketBaseBean();
        tencent.setImg(R.drawable.tencent_logo);
        tencent.setName("应用宝");
        tencent.setPkgName("com.tencent.android.qqdownloader");
        marketList.add(tencent);

        // The following two markets are built but not added to marketList
        AppMarketBaseBean hiapk = new AppMarketBaseBean();
        hiapk.setImg(R.drawable.dialog_qq);
        hiapk.setName("安卓市场");
        hiapk.setPkgName("com.hiapk.marketpho");

        AppMarketBaseBean anzhi = new AppMarketBaseBean();
        anzhi.setImg(R.drawable.dialog_qq);
        anzhi.setName("安智市场");
        anzhi.setPkgName("cn.goapk.market");

    }
}
