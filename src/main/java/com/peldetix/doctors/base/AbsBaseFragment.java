/*
 * Inflates the subclass's layout, binds ButterKnife fields to it, then calls finishCreateView, so
 * subclasses can use their bound views there.
 */
package com.peldetix.doctors.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Desc : 所有Fragment的基类
 */
public abstract class AbsBaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding must come before finishCreateView, or the @BindView fields would still be null
        // there.
        ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
        return view;
    }

    protected abstract int getLayoutResId();

    protected abstract void lazyLoad();

    protected abstract void finishCreateView(Bundle state);
}
