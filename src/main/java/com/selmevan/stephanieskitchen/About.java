/*
 * Shows a fixed about screen: the fragment only inflates its layout, and keeps no state, binds no
 * views and sets no listeners.
 */
package com.selmevan.stephanieskitchen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class About extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false for attachToRoot leaves adding the view to the fragment manager; container
        // only supplies the layout parameters.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
