/*
 * A callback that receives the tapped row's view and its position.
 */
package com.telsatro.eduhelp.Utils.recycler;

import android.view.View;

/**
 * What an adapter calls when one of its rows is tapped.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
