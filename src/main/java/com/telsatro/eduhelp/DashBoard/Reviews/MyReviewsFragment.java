/*
 * Lists the signed-in user's own college reviews and opens one in a detail screen when tapped.
 * onCreateView binds the views, takes the shared database helper, shows a progress dialog, sets up
 * the list over the reviews field and starts an asynchronous fetch. The callback refills that same
 * list in place, so the adapter, which holds the same list, sees the new rows. An empty result
 * shows a dialog whose positive button leaves the screen. A tap passes the chosen review to the
 * detail screen through a static field on the application class.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.CollegeReview;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.recycler.RecyclerTouchListener;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

public class MyReviewsFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;
    String tag = MyReviewsFragment.class.getSimpleName();
    /**
     * Shared with the adapter. The code only clears and refills this list and never assigns a new
     * one, so the adapter's reference stays valid.
     */
    ArrayList<CollegeReview> reviews = new ArrayList<>();
    @BindView(R.id.navigationMyReviewsListing)
    FrameLayout navigationMyReviewsListing;
    DatabaseHelper reviewRepository;
    ReviewsAdapter adapter;
    DatabaseReference reviewDatabase;
    DialogHelper dialogHelper;
    ProgressHelper loadingView;
    private LinearLayoutManager layoutManager;

    public MyReviewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_reviews, container, false);
        unbinder = ButterKnife.bind(this, view);
        reviewRepository = AppState.getFirebaseHelper();
        dialogHelper = new DialogHelper(getActivity());
        loadingView = new ProgressHelper(getActivity());
        reviewDatabase = reviewRepository.getCollegesRef();
        // The progress dialog is shown before the fetch starts. The fetch callback dismisses it on
        // both the data path and the null-response path.
        loadingView.show();
        // The adapter must exist before loadReviews runs, because the callback calls
        // notifyDataSetChanged on it.
        setupRecyclerView();
        loadReviews();
        return view;
    }

    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReviews.setLayoutManager(layoutManager);
        // The same value 2 is passed to ReviewDetailsFragment.newInstance below. There, any type
        // other than 1 selects the college-name layout with the verification badge.
        adapter = new ReviewsAdapter(getActivity(), reviews, 2);
        rvReviews.setAdapter(adapter);

        rvReviews.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvReviews, new RecyclerTouchListener.OnRecyclerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rejects positions outside the list before indexing it.
                if (isValidPosition(position, reviews)) {
                    openReviewDetails(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    public void openReviewDetails(int position) {
        // The detail screen reads this static field in its onCreateView instead of getting the
        // review as an argument. It must therefore be set before the transaction commits.
        EduHelpApplication.collegeReview = reviews.get(position);
        ReviewDetailsFragment fragment = ReviewDetailsFragment.newInstance(2);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Using add rather than replace keeps this list under the detail view. addToBackStack lets
        // Back remove the detail screen and return here.
        fragmentTransaction.add(R.id.navigationMyReviewsListing, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public boolean isValidPosition(int pos, ArrayList<CollegeReview> arrayList) {

        // For a list of 3 items, positions 0 to 2 pass, while 3 and -1 fail.
        if (pos >= 0 && pos < arrayList.size()) {
            return true;
        } else {
            return false;
        }
    }

    public void loadReviews() {

        // Filters by the current user's uid, read from static user data on the application class,
        // which must already be set.
        reviewRepository.fetchMyReviews(EduHelpApplication.firebaseUserData.getUid(), new DatabaseHelper.ReviewListener() {
            @Override
            public void onResult(com.google.firebase.database.DatabaseError databaseError, ArrayList<CollegeReview> response) {
                // A null response counts as a failure: the list is left as it was and only a log
                // line is written. databaseError is not read.
                if (response != null) {

                    Log.d(tag, "onComplete: " + response.size());
                    reviews.clear();
                    reviews.addAll(response);
                    Log.d(tag, "onComplete: " + reviews.size());

                    // An empty result shows the empty-state dialog instead of refreshing the list.
                    if (reviews.size() > 0) {

                        adapter.notifyDataSetChanged();

                    } else {
                        //showEmptyState
                        dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.REVIEWS_EMPTY_STATE),
                                new DialogHelper.DialogListener() {
                                    @Override
                                    public void onPositiveClick(int dialogType) {
                                        // The activity may be gone by the time the user answers
                                        // the dialog, hence the null check.
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        }

                                    }

                                    @Override
                                    public void onNegativeClick(int dialogType) {

                                    }

                                    @Override
                                    public void onNeutralClick(int dialogType) {

                                    }
                                });
                    }

                } else {
                    Log.d(tag, "onComplete: In error");
                }
                loadingView.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.ivHome)
    public void onViewClicked() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
