/*
 * Subclass of FrequentlyActivity that only overwrites two text views after the parent has built
 * the screen.
 */
package com.oblatia.rest_life.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.oblatia.rest_life.R;

/**
 * 自动续订协议: 没有配置协议网址时显示的本地页面, 即常见问题页面的文字模式, 换成协议的标题和正文
 */
public class AutoActivity extends FrequentlyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must stay first: the two findViewById calls below need the parent's layout, and a
        // missing id returns null, which makes the setText call throw.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText("自动续订协议");
        ((TextView) findViewById(R.id.txtFrequently)).setText("1. 开通会员时选择自动续订的，会员到期前将按所选套餐的价格自动扣费，并顺延一个会员周期。\n\n"
                + "2. 扣费通过您开通时使用的支付方式完成，扣费成功后会员有效期随之延长。\n\n"
                + "3. 您可以随时在支付平台的自动扣款（免密支付）设置中取消自动续订；取消后不再扣费，已开通的会员在当前周期内继续有效。\n\n"
                + "4. 如对扣费有疑问，请通过“我的”页面中的“客服”与我们联系。");
    }
}
