/*
 * Declares an AppCompatImageView subclass that adds no behaviour and keeps only the two-argument
 * constructor that layout inflation uses.
 */
package com.telsatro.eduhelp.Utils.imageUtil;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The image view that shows a user's profile photo in the layouts.
 */
public class ProfileImageView extends AppCompatImageView {

    public ProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
