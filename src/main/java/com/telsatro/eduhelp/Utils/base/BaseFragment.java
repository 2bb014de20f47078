package com.telsatro.eduhelp.Utils.base;

import android.support.v4.app.Fragment;

/**
 * The fragment the dashboard's list screens extend.
 */
public class BaseFragment extends Fragment {
}
