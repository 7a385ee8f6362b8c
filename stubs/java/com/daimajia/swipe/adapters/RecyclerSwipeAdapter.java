/*
 * Stand-in for the swipe library (com.daimajia.swipe), which no registry here serves: a small
 * replacement written from this project's calls, with only the members that it uses.
 */
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

/** A RecyclerView adapter that keeps track of its rows' swipe layouts. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeLayout.SwipeListener {

    private Attributes.Mode mode = Attributes.Mode.Multiple;
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    /** Called from onBindViewHolder: the row's swipe layout starts closed. */
    public void bindSwipeLayout(SwipeLayout layout) {
        layout.close();
        layout.setSwipeListener(this);
        shownLayouts.add(layout);
    }

    public void closeAllItems() {
        for (SwipeLayout layout : shownLayouts) layout.close();
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        if (mode != Attributes.Mode.Single) return;
        for (SwipeLayout other : shownLayouts) {
            if (other != layout) other.close();
        }
    }
}
