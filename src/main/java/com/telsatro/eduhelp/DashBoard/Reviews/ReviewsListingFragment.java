/*
 * Lists the reviews of one college, whose id arrives in the fragment arguments. onCreateView reads
 * the id, binds views, shows a loading dialog, attaches a ReviewsAdapter in reviewer mode and asks
 * the repository for the reviews. The fetch callback refills the list the adapter shares and
 * dismisses the dialog. Tapping a row stores that review in a static application field and stacks
 * a details fragment over the listing. The home icon and an empty id both leave through the
 * activity's back press.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.recycler.RecyclerTouchListener;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

public class ReviewsListingFragment extends Fragment {
    DatabaseHelper repository;
    /**
     * Null when no arguments were set; empty when the key is absent.
     */
    String collegeId;
    DatabaseReference databaseReference;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    Unbinder unbinder;
    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;
    @BindView(R.id.navigationReviewListing)
    FrameLayout navigationReviewListing;

    ReviewsAdapter adapter;
    ProgressHelper loadingDialog;
    private LinearLayoutManager layoutManager;
    String TAG = "ReviewsListingFragment";
    /**
     * Shared by reference with the adapter, so it must be updated in place rather than reassigned.
     */
    ArrayList<CollegeReview> reviews = new ArrayList<>();

    public ReviewsListingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ReviewsListingFragment.
     */
    public static ReviewsListingFragment newInstance(String collegeId) {
        Bundle args = new Bundle();
        // The id goes in the arguments bundle so it is restored when the fragment is recreated.
        args.putString(AppConstants.REVIEW_COLLEGE_ID_KEY, collegeId);
        ReviewsListingFragment fragment = new ReviewsListingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readBundle(Bundle arguments) {
        if (arguments != null) {
            collegeId = arguments.getString(AppConstants.REVIEW_COLLEGE_ID_KEY, "");
            Log.d(TAG, "readBundle: "+collegeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reviews_listing, container, false);
        readBundle(getArguments());
        // Binding happens before the empty-id exit so onDestroyView has an unbinder to release
        // even on that path.
        unbinder = ButterKnife.bind(this, view);

        // Going back ends this method, so nothing is fetched for a missing or empty id.
        if (TextUtils.isEmpty(collegeId)) {
            if (getActivity() != null)
                getActivity().onBackPressed();
            return view;
        }

        repository = AppState.getFirebaseHelper();
        loadingDialog = new ProgressHelper(getActivity());
        databaseReference = repository.getCollegesRef();
        // The dialog is shown before the fetch and dismissed in its callback on both success and
        // error.
        loadingDialog.show();
        // The adapter must exist before loadReviews, because the fetch callback calls
        // adapter.notifyDataSetChanged.
        setupRecyclerView();
        loadReviews();

        return view;
    }

    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReviews.setLayoutManager(layoutManager);
        adapter = new ReviewsAdapter(getActivity(), reviews, 1);
        rvReviews.setAdapter(adapter);
        rvReviews.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvReviews, new RecyclerTouchListener.OnRecyclerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions are range-checked before indexing reviews, so a tap outside the
                // current list does nothing.
                if (isValidPosition(position, reviews))
                    openReviewDetails(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }


    public void openReviewDetails(int position) {
        // ReviewDetailsFragment is built without arguments, so the selected review is handed over
        // through this static field.
        EduHelpApplication.collegeReview = reviews.get(position);
        ReviewDetailsFragment reviewDetailsFragment = new ReviewDetailsFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Using add rather than replace keeps the listing under the details view; addToBackStack
        // lets a back press remove the details fragment and show the list again.
        transaction.add(R.id.navigationReviewListing, reviewDetailsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public boolean isValidPosition(int position, ArrayList<CollegeReview> list) {
        // Accepts 0 through size - 1; e.g. with 3 reviews, 2 passes and 3 fails.
        if (position >= 0 && position < list.size())
            return true;
        return false;
    }

    public void loadReviews() {
        repository.fetchReviews(collegeId, true, new DatabaseHelper.ReviewListener() {
            @Override
            public void onResult(com.google.firebase.database.DatabaseError databaseError,
                                 ArrayList<CollegeReview> collegeReviews) {
                // A null list is treated as failure and leaves the current reviews untouched; the
                // dialog is dismissed either way.
                if (collegeReviews != null) {
                    Log.d(TAG, "onComplete: " + collegeReviews.size());
                    // Clear and addAll keep the same list instance the adapter holds.
                    reviews.clear();
                    reviews.addAll(collegeReviews);
                    Log.d(TAG, "onComplete: " + reviews.size());
                    adapter.notifyDataSetChanged();
                } else Log.d(TAG, "onComplete: In error");
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields once the view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.ivHome)
    public void onViewClicked() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }
}
