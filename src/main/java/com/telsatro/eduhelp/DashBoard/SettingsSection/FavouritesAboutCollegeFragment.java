/*
 * Shows one college's detail page in one of three variants, chosen by an integer argument that
 * selects the layout, the shared college object to show and the container that child screens are
 * added into. onCreateView reads that argument, inflates and binds the layout, shows a loading
 * dialog and fills every section from the resolved college. The reviews section fills in
 * asynchronously, and its callback dismisses the dialog. Tapping the favourite icon writes to the
 * database first and updates the local favourites cache and icon only in the write callback.
 * Buttons open child screens stacked above this one with a back-stack entry.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege.CollegeCategoryFragment;
import com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeSmsSender;
import com.telsatro.eduhelp.DashBoard.CollegeSection.Directions.CollegeDirectionFragment;
import com.telsatro.eduhelp.DashBoard.CollegeSection.FacilityAdapter;
import com.telsatro.eduhelp.DashBoard.Reviews.AddReviewFragment;
import com.telsatro.eduhelp.DashBoard.Reviews.ReviewDetailsFragment;
import com.telsatro.eduhelp.DashBoard.Reviews.ReviewsAdapter;
import com.telsatro.eduhelp.DashBoard.Reviews.ReviewsListingFragment;
import com.telsatro.eduhelp.DashBoard.WebPageHelper.WebPageRedirectionFragment;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.CollegeReview;
import com.telsatro.eduhelp.Model.FacilityData;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.Model.RequestData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.telsatro.eduhelp.Utils.recycler.RecyclerTouchListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.io.File;
import java.util.ArrayList;

/**
 * Most views are bound by ButterKnife in onCreateView. After onDestroyView unbinds them,
 * asynchronous callbacks may still run, which is why the callbacks check views for null.
 */
public class FavouritesAboutCollegeFragment extends Fragment {
    @BindView(R.id.rvFacilities)
    RecyclerView rvFacilities;
    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivOverflow)
    ImageView ivOverflow;
    @BindView(R.id.tvCollegeName)
    TextView tvCollegeName;
    @BindView(R.id.tvCollegeRatings)
    TextView tvCollegeRatings;
    @BindView(R.id.tvCollegeDetails)
    TextView tvCollegeDetails;
    @BindView(R.id.btnLookupCourses)
    Button btnLookupCourses;
    @BindView(R.id.btnWriteReview)
    Button btnWriteReview;
    @BindView(R.id.btnRequestCall)
    Button btnRequestCall;
    @BindView(R.id.btnMorePhotos)
    Button btnMorePhotos;
    @BindView(R.id.btnWatchVideo)
    Button btnWatchVideo;
    @BindView(R.id.tvCollegeAddress)
    TextView tvCollegeAddress;
    @BindView(R.id.tvCollegeHistory)
    TextView tvCollegeHistory;
    @BindView(R.id.tvDirections)
    TextView tvDirections;
    @BindView(R.id.ivCollgeBanner)
    ImageView ivCollgeBanner;
    @BindView(R.id.tvActionbarTitle)
    TextView tvActionbarTitle;
    @BindView(R.id.tvReviewHeader)
    TextView tvReviewHeader;
    @BindView(R.id.tvFacilitiesHeader)
    TextView tvFacilitiesHeader;
    @BindView(R.id.tvVideosHeader)
    TextView tvVideosHeader;
    @BindView(R.id.llOverflow)
    LinearLayout llOverflow;
    @BindView(R.id.tvCoursesHeader)
    TextView tvCoursesHeader;
    String tag;
    private LinearLayoutManager reviewsLayoutManager;
    Button btnReviews;
    @BindView(R.id.viewReviewsDivider)
    View viewReviewsDivider;
    Unbinder unbinder;
    ProgressHelper loadingDialog;

    /**
     * Taken from a shared application field in resolveCollege rather than from the arguments. It
     * must be set before populateViews runs, because every section reads it.
     */
    College college;
    ArrayList<FacilityData> facilities;
    ArrayList<CollegeReview> reviews = new ArrayList<>();
    FacilityAdapter facilityAdapter;
    ReviewsAdapter reviewsAdapter;
    DatabaseHelper firebaseRepo;
    CollegeSmsSender callHelper;
    /**
     * Cached result of the last updateFavouriteIcon call. The favourite click handler reads it to
     * decide between adding and removing.
     */
    boolean isFavourite;
    private LinearLayoutManager facilitiesLayoutManager;
    /**
     * Kept as a field so the addFavourite callback can put the same payload into the local cache
     * once the write succeeds.
     */
    FirebaseUserData.FavouritesPayload favouritesPayload;



    // 1 = about college, 2 = favourites, 3 = admissions
    int aboutType;

    /**
     * A missing key yields 1. A null bundle leaves aboutType at its default of 0, which matches no
     * branch, so getLayoutId, resolveCollege and getNavigationId all fall back to their
     * about-college choices.
     */
    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            aboutType = arguments.getInt(AppConstants.COLLEGE_TYPE_KEY, 1);
            Log.d(tag, "readBundle: "+aboutType);
        }
    }

    public FavouritesAboutCollegeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d(tag, "onCreateView: ");
        // The arguments must be read before inflating, because getLayoutId picks the layout from
        // aboutType.
        readArguments(getArguments());
        View view = inflater.inflate(getLayoutId(), container, false);

        // The returned Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        firebaseRepo = AppState.getFirebaseHelper();
        loadingDialog = new ProgressHelper(getActivity());
        // The dialog stays up until the review fetch started by populateViews calls back and
        // dismisses it.
        loadingDialog.show();
        college = resolveCollege();
        callHelper = new CollegeSmsSender(getActivity());

        // This button is looked up directly rather than through a binding. It is wired here,
        // before populateViews, because loadReviews changes its visibility.
        btnReviews = view.findViewById(R.id.btnReviews);
        btnReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads college when the button is clicked. By then it has been set a few lines
                // above.
                ReviewsListingFragment reviewsListingFragment = ReviewsListingFragment.newInstance(college.getCollegeID());
                showFragment(reviewsListingFragment);
            }
        });

        populateViews();

        return view;
    }

    /**
     * aboutType 2 gives the favourites layout. 0 or any other unlisted value falls through to the
     * about-college default.
     */
    public int getLayoutId() {
        int layout = R.layout.fragment_about_college;
        if (aboutType == 1)
            layout = R.layout.fragment_about_college;
        else if (aboutType == 2)
            layout = R.layout.fragment_favourites_about_college;
        else if (aboutType == 3)
            layout = R.layout.fragment_admissions_about_college;

            return layout;
    }

    /**
     * The same three-way choice as getLayoutId, returning whichever shared college the launching
     * screen stored. The value can be null if that field was never set.
     */
    public College resolveCollege() {
        College college = EduHelpApplication.listedCollege;
        if (aboutType == 1)
            college = EduHelpApplication.listedCollege;
        else if (aboutType == 2)
            college = EduHelpApplication.favouriteCollege;
        else if (aboutType == 3)
            college = EduHelpApplication.admissionCollege;
        return college;
    }

    public void populateViews() {
        tvCollegeName.setText(college.getName());
        tvCollegeRatings.setText(college.getRating());
        // With year 1995, type "Deemed" and recognition "AICTE", this reads "Est on 1995, Deemed,
        // AICTE". Getters that return null would show as the text "null".
        String collegeDetails = "Est on " + college.getEstablishedYear() + ", " + college.getTypeOfUniversity() + ", " + college.getRecognition();
        tvCollegeDetails.setText(collegeDetails);
        // Double quotes are stripped from the about text. When that text is empty or null, the
        // history view keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(college.getAbout()))
            tvCollegeHistory.setText(college.getAbout().replace("\"", ""));

        updateFavouriteIcon();

        // The banner file is looked up by the college's main image name inside the banner
        // directory. If it is not in the local cache, a bundled placeholder drawable is shown
        // instead.
        if (ImageLocalCache.isImageCached(getActivity(), BackBlazeConstants.collegeBannerId, college.getMainImageName())) {
            Log.d(tag, "onBindViewHolder: image available" + college.getMainImageName());
            Bitmap image = ImageLocalCache.loadBitmapFromFile(new File(ImageLocalCache
                    .getOrCreateImageDir(getActivity(), BackBlazeConstants.collegeBannerId), college.getMainImageName()));
            ivCollgeBanner.setImageBitmap(image);
        } else {
            ivCollgeBanner.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_college_banner));
        }

        // The video header and button appear only when a link exists, so the btnWatchVideo click
        // never receives an empty link.
        if (TextUtils.isEmpty(college.getVideoLink())) {
            tvVideosHeader.setVisibility(View.GONE);
            btnWatchVideo.setVisibility(View.GONE);

        } else {
            tvVideosHeader.setVisibility(View.VISIBLE);
            btnWatchVideo.setVisibility(View.VISIBLE);

        }
        // setupReviews also starts the asynchronous review fetch, so it has to run after the
        // college is resolved.
        setupFacilities();
        setupReviews();

        updateCoursesVisibility();
        tvCollegeAddress.setText(college.getAddress());

    }

    public void updateCoursesVisibility() {
        // Expects the category and its course list to be non-null. When the list is empty, both
        // the header and the button are hidden and the button stops taking clicks.
        if (college.getCollegeCategory().getCourseList().size() > 0) {
            tvCoursesHeader.setVisibility(View.VISIBLE);
            btnLookupCourses.setVisibility(View.VISIBLE);
            btnLookupCourses.setClickable(true);
        } else {
            tvCoursesHeader.setVisibility(View.GONE);
            btnLookupCourses.setVisibility(View.GONE);
            btnLookupCourses.setClickable(false);
        }
    }

    public void updateFavouriteIcon() {
        // The state comes from the local favourites cache, not the database. This is why the add
        // and remove callbacks update that cache before calling this method again.
        isFavourite = FavouritesHelper.isFavourite(college.getCollegeID());
        if (isFavourite) {
            ivOverflow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fav_enable));
        } else {
            ivOverflow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fav_disable));
        }
    }

    public void setupFacilities() {
        // Converts the college's stored facilities into display items for the adapter.
        facilities = DatabaseHelper.getFacilities(college.getFacilities());
        facilitiesLayoutManager = new LinearLayoutManager(getActivity());
        facilitiesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFacilities.setLayoutManager(facilitiesLayoutManager);
        facilityAdapter = new FacilityAdapter(getActivity(), facilities);
        rvFacilities.setAdapter(facilityAdapter);

        // The header is hidden when there are no facilities and shown again only if it was hidden.
        if (facilities.size() == 0) {
            tvFacilitiesHeader.setVisibility(View.GONE);
        } else if (tvFacilitiesHeader.getVisibility() == View.GONE) {
            tvFacilitiesHeader.setVisibility(View.VISIBLE);
        }

        rvFacilities.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvFacilities, new RecyclerTouchListener.OnRecyclerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    public void setupReviews() {
        reviewsLayoutManager = new LinearLayoutManager(getActivity());
        reviewsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReviews.setLayoutManager(reviewsLayoutManager);
        // The adapter holds the same reviews list that loadReviews clears and refills in place.
        // Because of that, notifyDataSetChanged alone is enough to refresh the list.
        reviewsAdapter = new ReviewsAdapter(getActivity(), reviews, 1);
        rvReviews.setAdapter(reviewsAdapter);

        rvReviews.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvReviews, new RecyclerTouchListener.OnRecyclerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A touch position can fall outside the list, for example -1 or a row that was
                // removed by a refresh, so the index is checked before get is called.
                if (isValidIndex(position, reviews)) {
                    openReview(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Called last so that reviewsAdapter already exists when the fetch callback notifies it.
        loadReviews();
    }

    public void openReview(int position) {
        // The chosen review is handed to the details screen through a shared application field
        // rather than through fragment arguments.
        EduHelpApplication.collegeReview = reviews.get(position);
        ReviewDetailsFragment reviewDetailsFragment = new ReviewDetailsFragment();
        showFragment(reviewDetailsFragment);

    }

    /**
     * The container that showFragment adds child screens into. It follows the same aboutType
     * mapping and default as getLayoutId.
     */
    public int getNavigationId() {
        int nav = R.id.navigationAboutCollege;
        if (aboutType == 1)
            nav = R.id.navigationAboutCollege;
        else if (aboutType == 2)
            nav = R.id.navigationFavouritesAboutCollege;
        else if (aboutType == 3)
            nav = R.id.navigationAdmissionsAboutCollege;

        return nav;

    }

    public boolean isValidIndex(int index, ArrayList<?> arrayList) {
        // For a list of size 3, indexes 0 to 2 pass, while 3 and -1 fail.
        return (index >= 0 && index < arrayList.size());
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // add keeps this fragment alive under the new one instead of replacing it. The back-stack
        // entry lets Back pop the child and reveal this page again.
        fragmentTransaction.add(getNavigationId(), fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void sendCallRequest() {
        RequestData requestData = new RequestData();
        // Built from the stored user name and number, giving "<name> - <number> is interested in
        // <college>, <city>".
        String message = EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY) + " - " + EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY) + " is interested in " + college.getName() + ", " + college.getCity();
        requestData.setMessage(message);
        requestData.setContacted(false);
        // A null listener is passed, so nothing here reacts to whether the post succeeded.
        firebaseRepo.postRequest(requestData, null);
    }

    @OnClick({R.id.ivHome, R.id.ivOverflow, R.id.tvDirections, R.id.btnRequestCall, R.id.btnWriteReview, R.id.btnMorePhotos, R.id.btnWatchVideo, R.id.btnLookupCourses})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                Log.d(tag, "onHomeViewClicked:");
                if (getActivity() != null) {
                    Log.d(tag, "onHomeViewClicked: activity is not null");
                    getActivity().onBackPressed();
                } else {
                    Log.d(tag, "onHomeViewClicked: activity is null");
                }

                break;
            case R.id.ivOverflow:
                // Clicks on the icon are disabled and the dialog is shown until the add or remove
                // callback runs. This stops a second tap from starting a conflicting write while
                // the first is pending.
                loadingDialog.show();
                ivOverflow.setClickable(false);
                if (isFavourite)
                    removeFromFavourites(college.getCollegeID());
                else
                    addToFavourites();

                break;
            case R.id.tvDirections:
                // The directions screen opens only when both coordinates are non-empty. Otherwise
                // the handler only logs which value is missing; the location check is log-only as
                // well.
                if (!TextUtils.isEmpty(college.getLatitude()) && !TextUtils.isEmpty(college.getLongitude())) {
                    showFragment(CollegeDirectionFragment.newInstance(aboutType));
                } else {
                    if (AppState.getLocation() == null)
                        Log.d(tag, "onViewClicked: loc null");
                    if (TextUtils.isEmpty(college.getLatitude()))
                        Log.d(tag, "onViewClicked: lat is empty");
                    if (TextUtils.isEmpty(college.getLongitude()))
                        Log.d(tag, "onViewClicked: long is empty");
                }

                break;
            case R.id.btnRequestCall:
                // A call request sends two SMS messages through CollegeSmsSender and also posts a
                // request record to the database.
                callHelper.sendUserSms(college.getName());
                callHelper.sendAdminSms(college.getName());
                sendCallRequest();
                break;
            case R.id.btnWriteReview:
                showFragment(AddReviewFragment.newInstance(aboutType));
                break;
            case R.id.btnMorePhotos:
                // The college name is URI-encoded for the image-search query, so "St Mary" becomes
                // "St%20Mary".
                String photosUrl = "https://www.google.com/search?tbm=isch&q=" + Uri.encode(college.getName());
                showFragment(WebPageRedirectionFragment.newInstance("Photos", photosUrl));
                break;
            case R.id.btnWatchVideo:
                showFragment(WebPageRedirectionFragment.newInstance("Video", college.getVideoLink()));
                break;
            case R.id.btnLookupCourses:
                // The button is reachable only when updateCoursesVisibility found at least one
                // course.
                showFragment(CollegeCategoryFragment.newInstance(aboutType));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null. Callbacks that arrive later depend on this
        // for their null checks.
        unbinder.unbind();
    }

    public void loadReviews() {
        firebaseRepo.fetchReviews(college.getCollegeID(), false, new DatabaseHelper.ReviewListener() {
            @Override
            public void onResult(DatabaseError databaseError, ArrayList<CollegeReview> fetchedReviews) {
                // A null result is treated as an error and leaves the current list unchanged. In
                // both cases the dialog shown in onCreateView is dismissed at the end.
                if (fetchedReviews != null) {
                    reviews.clear();
                    reviews.addAll(fetchedReviews);
                    Log.d(tag, "onComplete: " + reviews.size());
                    reviewsAdapter.notifyDataSetChanged();

                    if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    // With no reviews, the reviews button, header and divider are hidden. Once
                    // reviews exist, all three are shown again, but only if the button had been
                    // hidden.
                    if (reviews.size() == 0) {
                        if (btnReviews != null)
                            btnReviews.setVisibility(View.GONE);
                        if (tvReviewHeader != null)
                            tvReviewHeader.setVisibility(View.GONE);
                        if (viewReviewsDivider != null)
                            viewReviewsDivider.setVisibility(View.GONE);
                    } else if (btnReviews.getVisibility() == View.GONE) {
                        if (btnReviews != null)
                            btnReviews.setVisibility(View.VISIBLE);
                        if (tvReviewHeader != null)
                            tvReviewHeader.setVisibility(View.VISIBLE);
                        if (viewReviewsDivider != null)
                            viewReviewsDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.d(tag, "onComplete: In error");
                }
                loadingDialog.dismiss();

            }
        });
    }

    public void addToFavourites() {

        // A fresh payload is built on each add, carrying the id, name and a creation time taken
        // from DatabaseHelper.
        favouritesPayload = new FirebaseUserData.FavouritesPayload();
        favouritesPayload.setCollegeId(college.getCollegeID());
        favouritesPayload.setCollegeName(college.getName());
        favouritesPayload.setCreatedAt(DatabaseHelper.getCurrentTimestamp());
        firebaseRepo.addFavourite(favouritesPayload, new DatabaseHelper.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference reference) {
                // The local cache and icon change only when the write succeeds, so they keep
                // matching the database. Clicks are turned back on either way while the view exists.
                if (databaseError == null) {
                    FavouritesHelper.addFavourite(favouritesPayload);
                    if (ivOverflow != null)
                        updateFavouriteIcon();
                }
                if (ivOverflow != null)
                    ivOverflow.setClickable(true);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The id parameter is captured by the callback, so the same id that was removed from the
     * database is then dropped from the local cache.
     */
    public void removeFromFavourites(String collegeId) {
        firebaseRepo.removeFavourite(collegeId, new DatabaseHelper.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference reference) {
                // Same rule as adding: the cache and icon change only on success, and the button
                // is always turned back on while the view exists.
                if (databaseError == null) {
                    FavouritesHelper.removeFavourite(collegeId);
                    if (ivOverflow != null)
                        updateFavouriteIcon();
                }
                if (ivOverflow != null)
                    ivOverflow.setClickable(true);
                loadingDialog.dismiss();
            }
        });
    }
}
