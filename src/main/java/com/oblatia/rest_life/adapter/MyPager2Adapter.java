/*
 * Supplies the pages of a ViewPager2: the constructor builds one fragment of each kind under keys
 * 0, 1 and 2, and createFragment hands back the stored instance for a position.
 */
package com.oblatia.rest_life.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.oblatia.rest_life.fragment.ClassFragment;
import com.oblatia.rest_life.fragment.IndexFragment;
import com.oblatia.rest_life.fragment.myFragment;

public class MyPager2Adapter extends FragmentStateAdapter {


    private final SparseArray<Fragment> arr = new SparseArray<>();
    public static int ONE = 0, TWO = 1, THREE = 2;

    public MyPager2Adapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        arr.put(ONE, new IndexFragment());
        arr.put(TWO, new ClassFragment());
        arr.put(THREE, new myFragment());
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // SparseArray.get returns null for a key with no entry, so only positions 0 to 2 yield a
        // fragment.
        return arr.get(position);
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

}
