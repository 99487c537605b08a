package com.pedaily.yc.ycdialoglib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for YCDialog's BottomDialogFragment (a small working replacement): inflates the layout
 * the caller gives, hands the view to its ViewListener and shows itself through the given
 * FragmentManager.
 */
public class BottomDialogFragment extends BaseDialogFragment {

    public interface ViewListener {
        void bindView(View v);
    }

    private FragmentManager fragmentManager;
    private ViewListener viewListener;
    private int layoutRes;
    private String tag;

    public BottomDialogFragment(Local local) {
        setStyle(STYLE_NO_TITLE, 0);
    }

    public BottomDialogFragment setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public BottomDialogFragment setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    public BottomDialogFragment setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialogFragment setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialogFragment setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BottomDialogFragment setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        viewListener.bindView(view);
        return view;
    }

    public void show() {
        show(fragmentManager, tag);
    }
}
