/*
 * Lists the user's favourite colleges. A tap stacks AboutCollegeFragment in this fragment's
 * container, and the list is reloaded when the user comes back to it. A back-stack listener,
 * registered in onCreateView and removed in onDestroyView, compares the topmost fragment with this
 * one. The wasHidden flag records that another fragment was shown above it, so the first
 * back-stack change does not trigger a reload. The selected college is handed to the detail screen
 * through EduHelpApplication.favouriteCollege.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollegeFragment;
import com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeAdapter;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.recycler.BottomSpaceDecoration;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the colleges returned by FavouritesHelper. If there are none, a dialog is shown
 * whose positive button goes back.
 */
public class FavouriteCollegesFragment extends Fragment implements OnItemClickListener {


    private LinearLayoutManager layoutManager;

    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.rvCollges)
    RecyclerView rvCollges;

    CollegeAdapter collegeAdapter;

    DialogHelper messageDialog;


    @BindView(R.id.navigationFavouritCollege)
    FrameLayout navigationFavouritCollege;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite_colleges, container, false);

        this.unbinder = ButterKnife.bind(this, view);

        messageDialog = new DialogHelper(getActivity());

        refreshColleges();
        // Runs even when the list is empty, so the RecyclerView always has an adapter.
        setupRecyclerView();

        if (getFragmentManager() != null) {

            // The listener is kept in backStackListener so onDestroyView can remove the same
            // instance.
            getFragmentManager().addOnBackStackChangedListener(backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {

                    // Checked again, though onDestroyView removes this listener before the fragment
                    // is detached, when getFragmentManager returns null.
                    if (getFragmentManager() != null) {
                        // The last element of getFragments is taken as the fragment currently on
                        // top.
                        List<Fragment> fragmentList = getFragmentManager().getFragments();

                        // Reload the list when this fragment is on top again after another one was shown
                        if (fragmentList.size() > 0 && fragmentList.get(fragmentList.size() - 1) instanceof FavouriteCollegesFragment
                                && wasHidden) {
                            Log.d(tag, "onBackStackChanged: visible");

                            refreshColleges();
                            setupRecyclerView();

                        } else {
                            Log.d(tag, "onBackStackChanged: in visible");
                            // Stays true once set. For example, opening a college pushes
                            // AboutCollegeFragment, which lands here and sets the flag; popping it
                            // leaves this fragment last, so the branch above reloads the list.
                            wasHidden = true;
                        }
                    }
                }
            });

        }

        return view;
    }

    public void refreshColleges() {

        // colleges now refers to a new list, so the adapter has to be rebuilt over it, which
        // setupRecyclerView does.
        colleges = FavouritesHelper.getFavouriteColleges();

        if (colleges.size() == 0) {

            messageDialog.show(DialogMessageType.getDialogContent(DialogMessageType.FAVOURITES_EMPTY_STATE), new DialogHelper.DialogListener() {
                @Override
                public void onPositiveClick(int requestCode) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }

                @Override
                public void onNegativeClick(int requestCode) {

                }

                @Override
                public void onNeutralClick(int requestCode) {

                }
            });

        } else {

            setupRecyclerView();

        }

    }

    /**
     * False until a back-stack change leaves another fragment on top; it gates the reload in the
     * listener.
     */
    boolean wasHidden;

    ArrayList<College> colleges = new ArrayList<>();

    String tag = "FavouriteCollegesFragment";

    Unbinder unbinder;

    FragmentManager.OnBackStackChangedListener backStackListener;

    public void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCollges.setLayoutManager(layoutManager);
        // Added once: this runs again on every reload.
        if (rvCollges.getItemDecorationCount() == 0)
            rvCollges.addItemDecoration(new BottomSpaceDecoration(30));

        // A new adapter is built over the current colleges list, with this fragment handling row
        // taps.
        collegeAdapter = new CollegeAdapter(getActivity(), colleges, this);
        rvCollges.setAdapter(collegeAdapter);

    }

    @Override
    public void onItemClick(View view, int position) {
        if (ListUtils.isValidIndex(position, colleges)) {

            Log.d(tag, "onItemClick: " + position);
            // The chosen college is passed to the detail screen through this application-wide
            // field rather than through arguments.
            EduHelpApplication.favouriteCollege = colleges.get(position);
            // Uses add, so this fragment stays underneath, and the resulting back-stack change
            // reaches the listener.
            getFragmentManager().beginTransaction()
                    .add(R.id.navigationFavouritCollege, AboutCollegeFragment.newInstance(2))
                    .addToBackStack(null)
                    .commit();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed before unbinding so the listener no longer runs against this fragment's
        // destroyed views.
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        unbinder.unbind();
    }

    @OnClick(R.id.ivHome)
    public void onViewClicked() {
        if(getActivity()!=null){
            getActivity().onBackPressed();
        }
    }
}
