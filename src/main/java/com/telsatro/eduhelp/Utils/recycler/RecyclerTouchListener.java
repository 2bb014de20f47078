/*
 * Registered on a RecyclerView, it sees each touch before the rows do and feeds it to a
 * GestureDetector that recognises only single taps. On a tap it reports the row under the finger.
 * It never intercepts, so scrolling and the rows' own click handling carry on unchanged.
 */
package com.telsatro.eduhelp.Utils.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps on a RecyclerView's rows into item clicks with the row's adapter position. Every
 * screen leaves onItemLongClick empty, so long presses are not reported.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Its onSingleTapUp returns true, so onTouchEvent answers true only for the up event that ends
     * a tap, not for downs, moves or flings.
     */
    GestureDetector gestureDetector;
    OnRecyclerClickListener clickListener;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, OnRecyclerClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // findChildViewUnder uses the touch coordinates within the RecyclerView, so a touch
        // between rows finds no child and is ignored.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION while the adapter is
            // changing, so listeners should check the position, for example with
            // ListUtils.isValidIndex.
            clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false leaves the gesture to the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnRecyclerClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
