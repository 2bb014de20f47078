/*
 * Shows one college's detail screen (name, rating, founding details, history, banner, facilities,
 * reviews and address) and turns its buttons into navigation, contact requests and favourite
 * toggling. The integer collegeType from the fragment arguments picks three things: the layout,
 * which shared EduHelpApplication field supplies the College, and which container child screens
 * are added to. For that reason it is read before anything else. onCreateView binds the views,
 * shows a progress dialog and fills every section through bindCollegeDetails; the dialog is
 * dismissed only when the asynchronous review fetch answers. Favourite state is written remotely
 * through DatabaseHelper and mirrored locally in FavouritesHelper, whose copy drives the favourite
 * icon.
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

public class AdmissionsAboutCollegeFragment extends Fragment {
    String tag;

    @BindView(R.id.tvCollegeName)
    TextView tvCollegeName;
    @BindView(R.id.tvActionbarTitle)
    TextView tvActionbarTitle;
    @BindView(R.id.tvCollegeRatings)
    TextView tvCollegeRatings;
    @BindView(R.id.tvCollegeDetails)
    TextView tvCollegeDetails;
    @BindView(R.id.tvCollegeHistory)
    TextView tvCollegeHistory;
    @BindView(R.id.tvCollegeAddress)
    TextView tvCollegeAddress;
    @BindView(R.id.tvDirections)
    TextView tvDirections;
    @BindView(R.id.tvCoursesHeader)
    TextView tvCoursesHeader;
    @BindView(R.id.btnWriteReview)
    Button btnWriteReview;
    @BindView(R.id.btnRequestCall)
    Button btnRequestCall;
    @BindView(R.id.btnLookupCourses)
    Button btnLookupCourses;
    @BindView(R.id.tvFacilitiesHeader)
    TextView tvFacilitiesHeader;
    @BindView(R.id.tvReviewHeader)
    TextView tvReviewHeader;
    @BindView(R.id.btnWatchVideo)
    Button btnWatchVideo;
    @BindView(R.id.btnMorePhotos)
    Button btnMorePhotos;
    @BindView(R.id.tvVideosHeader)
    TextView tvVideosHeader;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivCollgeBanner)
    ImageView ivCollgeBanner;
    @BindView(R.id.rvFacilities)
    RecyclerView rvFacilities;
    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;

    private LinearLayoutManager facilitiesLayoutManager;
    private LinearLayoutManager reviewsLayoutManager;
    ArrayList<FacilityData> facilities;
    /**
     * Created once and handed to ReviewsAdapter by reference; loadReviews clears and refills this
     * same list so the adapter sees new data after notifyDataSetChanged, so it must not be
     * reassigned.
     */
    ArrayList<CollegeReview> reviews = new ArrayList<>();

    FacilityAdapter facilityAdapter;
    ReviewsAdapter reviewsAdapter;

    Unbinder unbinder;

    /**
     * Resolved by getCollege in onCreateView and read by almost every method below; if it were
     * null, the first setText in bindCollegeDetails would throw.
     */
    College college;
    Button btnReviews;
    DatabaseHelper databaseHelper;
    CollegeSmsSender collegeSmsSender;
    ProgressHelper progressHelper;

    /**
     * Opens the full review listing for the college current at click time, stacked over this
     * screen by openFragment.
     */
    View.OnClickListener reviewsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReviewsListingFragment fragment = ReviewsListingFragment.newInstance(college.getCollegeID());
            openFragment(fragment);
        }
    };

    /**
     * Kept as a field so addFavourite's callback can hand the same payload object to
     * FavouritesHelper once the remote write succeeds.
     */
    FirebaseUserData.FavouritesPayload favouritesPayload;
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            // A missing key yields 1; a null bundle leaves collegeType at its default 0, which the
            // three selectors below treat like 1 because each starts from the all-colleges value.
            collegeType = bundle.getInt(AppConstants.COLLEGE_TYPE_KEY, 1);

            Log.d(tag, "readBundle: " + collegeType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(tag, "onCreateView: ");

        // Must run before inflate, because getLayoutId reads collegeType to choose which layout to
        // inflate.
        readBundle(getArguments());
        View view = inflater.inflate(getLayoutId(), container, false);

        // Binds every @BindView field and the @OnClick handler to this view; the Unbinder is kept
        // so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);

        databaseHelper = AppState.getFirebaseHelper();
        progressHelper = new ProgressHelper(getActivity());

        // Stays up until the first review fetch returns, since the only dismiss on this path is in
        // loadReviews' callback, reached through bindCollegeDetails and setupReviews.
        progressHelper.show();
        college = getCollege();
        collegeSmsSender = new CollegeSmsSender(getActivity());

        btnReviews = view.findViewById(R.id.btnReviews);
        btnReviews.setOnClickListener(reviewsClickListener);

        bindCollegeDetails();

        return view;
    }


    // Section this screen was opened from: 1 all colleges, 2 favourites, 3 admissions.
    public int getLayoutId() {
        // Starting from the all-colleges layout means collegeType 0 or any value above 3 also gets
        // fragment_about_college; for example 2 selects the favourites layout.
        int layoutId = R.layout.fragment_about_college;
        if (collegeType == 1) {
            layoutId = R.layout.fragment_about_college;
        } else if (collegeType == 2) {
            layoutId = R.layout.fragment_favourites_about_college;
        } else if (collegeType == 3) {
            layoutId = R.layout.fragment_admissions_about_college;
        }

        return layoutId;
    }

    public College getCollege() {
        // Each section keeps its selected college in its own static field on EduHelpApplication,
        // set before this screen opens; the fallback matches getLayoutId.
        College college = EduHelpApplication.listedCollege;
        if (collegeType == 1) {
            college = EduHelpApplication.listedCollege;
        } else if (collegeType == 2) {
            college = EduHelpApplication.favouriteCollege;
        } else if (collegeType == 3) {
            college = EduHelpApplication.admissionCollege;
        }

        return college;
    }

    public void bindCollegeDetails() {

        tvCollegeName.setText(college.getName());
        tvCollegeRatings.setText(college.getRating());

        // With year 1990, type Private and recognition UGC this reads "Est on 1990, Private, UGC";
        // a null getter would show the text null in that slot.
        String collegeDetails = "Est on " + college.getEstablishedYear() + ", "
                + college.getTypeOfUniversity() + ", " + college.getRecognition();
        tvCollegeDetails.setText(collegeDetails);
        if (!TextUtils.isEmpty(college.getAbout())) {
            // Removes every double-quote character from the stored text; when the text is null or
            // empty, the view keeps whatever the layout gave it.
            tvCollegeHistory.setText(college.getAbout().replace("\"", ""));
        }

        updateFavouriteIcon();

        // The banner comes only from the local cache, a file named after the main image inside the
        // directory for collegeBannerId; when no cached file exists, a bundled placeholder
        // drawable is shown.
        if (ImageLocalCache.isImageCached(getActivity(), BackBlazeConstants.collegeBannerId, college.getMainImageName())) {
            Log.d(tag, "onBindViewHolder: image available" + college.getMainImageName());
            Bitmap bitmap = ImageLocalCache.loadBitmapFromFile(
                    new File(ImageLocalCache.getOrCreateImageDir(getActivity(), BackBlazeConstants.collegeBannerId),
                            college.getMainImageName()));
            ivCollgeBanner.setImageBitmap(bitmap);
        } else {
            ivCollgeBanner.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_college_banner));
        }

        // The video section is shown only for a non-empty link, so btnWatchVideo cannot open the
        // web page screen with an empty URL.
        if (TextUtils.isEmpty(college.getVideoLink())) {
            tvVideosHeader.setVisibility(View.GONE);
            btnWatchVideo.setVisibility(View.GONE);
        } else {
            tvVideosHeader.setVisibility(View.VISIBLE);
            btnWatchVideo.setVisibility(View.VISIBLE);
        }

        // setupReviews starts an asynchronous fetch, so the review section is finished later,
        // after this method returns.
        setupFacilities();
        setupReviews();
        updateCoursesVisibility();

        tvCollegeAddress.setText(college.getAddress());
    }


    public void updateCoursesVisibility() {
        // Expects getCollegeCategory and its course list to be non-null; an empty list hides the
        // header and the button and makes the button unclickable.
        if(college.getCollegeCategory().getCourseList().size() > 0) {
            tvCoursesHeader.setVisibility(View.VISIBLE);
            btnLookupCourses.setVisibility(View.VISIBLE);
            btnLookupCourses.setClickable(true);
        } else {
            tvCoursesHeader.setVisibility(View.GONE);
            btnLookupCourses.setVisibility(View.GONE);
            btnLookupCourses.setClickable(false);
        }
    }

    @BindView(R.id.ivOverflow)
    ImageView ivOverflow;

    @BindView(R.id.llOverflow)
    LinearLayout llOverflow;

    boolean isFavourite;

    public void updateFavouriteIcon() {
        // Reads the local FavouritesHelper copy, not the database, and caches the answer in
        // isFavourite, which the favourite icon's click handler uses to choose add or remove.
        isFavourite = FavouritesHelper.isFavourite(college.getCollegeID());
        if (isFavourite) {
            ivOverflow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fav_enable));
        } else {
            ivOverflow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fav_disable));
        }
    }

    public void setupFacilities() {
        // Rebuilt on each call from the college's facility data; the header is hidden for an empty
        // list and re-shown only if it was hidden before.
        facilities = DatabaseHelper.getFacilities(college.getFacilities());
        facilitiesLayoutManager = new LinearLayoutManager(getActivity());
        facilitiesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFacilities.setLayoutManager(facilitiesLayoutManager);
        facilityAdapter = new FacilityAdapter(getActivity(), facilities);
        rvFacilities.setAdapter(facilityAdapter);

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
        // The adapter holds the same reviews list that loadReviews refills, so the two must stay
        // one instance.
        reviewsAdapter = new ReviewsAdapter(getActivity(), reviews, 1);
        rvReviews.setAdapter(reviewsAdapter);

        rvReviews.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvReviews, new RecyclerTouchListener.OnRecyclerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check stops a tap from reading an index that does not exist, for
                // example one outside the list after loadReviews has refilled it.
                if (isValidPosition(position, reviews)) {
                    openReviewDetails(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Called only after the adapter is attached, because the fetch callback calls
        // notifyDataSetChanged on reviewsAdapter.
        loadReviews();
    }

    public void openReviewDetails(int position) {
        // The selected review reaches ReviewDetailsFragment through a static field rather than
        // arguments, so it must be set before the fragment is opened.
        EduHelpApplication.collegeReview = reviews.get(position);
        openFragment(new ReviewDetailsFragment());
    }

    /**
     * Holds 1, 2 or 3 as the section comment above getLayoutId describes; only readBundle sets it.
     */
    int collegeType;

    public int getNavigationId() {
        // Same fallback pattern as getLayoutId; the chosen id is the container that openFragment
        // adds child screens into.
        int navigationId = R.id.navigationAboutCollege;
        if (collegeType == 1) {
            navigationId = R.id.navigationAboutCollege;
        } else if (collegeType == 2) {
            navigationId = R.id.navigationFavouritesAboutCollege;
        } else if (collegeType == 3) {
            navigationId = R.id.navigationAdmissionsAboutCollege;
        }

        return navigationId;
    }

    public boolean isValidPosition(int position, ArrayList<?> arrayList) {
        // With a list of size 3, positions 0 to 2 pass, while -1 and 3 are rejected.
        return position >= 0 && position < arrayList.size();
    }

    public void openFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Uses add rather than replace, so this screen stays in the container beneath the new one;
        // the back-stack entry lets Back pop only the added fragment.
        fragmentTransaction.add(getNavigationId(), fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void sendInterestRequest() {
        RequestData requestData = new RequestData();
        // Builds text of the form "<user name> - <user number> is interested in <college name>,
        // <city>" from the saved user name and number in shared preferences.
        String message =  EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY) + " - "
                + EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY) + " is interested in " + college.getName() + ", " + college.getCity();
        requestData.setMessage(message);
        requestData.setContacted(false);

        // A null listener means the outcome of the write is not observed, so the user gets no
        // success or failure signal from this call.
        databaseHelper.postRequest(requestData, null);
    }

    @OnClick({R.id.btnWriteReview, R.id.btnRequestCall, R.id.btnLookupCourses, R.id.btnWatchVideo, R.id.btnMorePhotos,
            R.id.ivHome, R.id.tvDirections, R.id.ivOverflow})
    public void onViewClicked(View view) {
        // The cases match the ids listed in @OnClick; an id added there needs a case here to do
        // anything.
        switch (view.getId()) {
            case R.id.btnWriteReview:
                AddReviewFragment addReviewFragment = AddReviewFragment.newInstance(collegeType);
                openFragment(addReviewFragment);
                break;
            case R.id.btnRequestCall:
                // Sends two SMS messages and then records the request in the database; none of the
                // three calls waits for another.
                collegeSmsSender.sendUserSms(college.getName());
                collegeSmsSender.sendAdminSms(college.getName());
                sendInterestRequest();
                break;
            case R.id.btnLookupCourses:
                CollegeCategoryFragment collegeCategoryFragment = CollegeCategoryFragment.newInstance(collegeType);
                openFragment(collegeCategoryFragment);
                break;
            case R.id.btnWatchVideo:
                WebPageRedirectionFragment webPageRedirectionFragment =
                        WebPageRedirectionFragment.newInstance("Video", college.getVideoLink());
                openFragment(webPageRedirectionFragment);
                break;
            case R.id.btnMorePhotos:
                WebPageRedirectionFragment photosPageFragment =
                        WebPageRedirectionFragment.newInstance("Photos",
                                "https://www.google.com/search?tbm=isch&q=" + Uri.encode(college.getName()));
                openFragment(photosPageFragment);
                break;
            case R.id.ivHome:
                Log.d(tag, "onHomeViewClicked:");
                if (getActivity() != null) {
                    Log.d(tag, "onHomeViewClicked: activity is not null");
                    // Home leaves through the activity's back handling, which pops the latest
                    // back-stack entry if there is one.
                    getActivity().onBackPressed();
                } else {
                    Log.d(tag, "onHomeViewClicked: activity is null");
                }
                break;
            case R.id.tvDirections:
                // Directions open only when both coordinates are non-empty; otherwise the tap only
                // logs which value is missing and shows the user nothing.
                if (!TextUtils.isEmpty(college.getLatitude()) && !TextUtils.isEmpty(college.getLongitude())) {
                    CollegeDirectionFragment directionFragment = CollegeDirectionFragment.newInstance(collegeType);

                    openFragment(directionFragment);
                } else {
                    if (AppState.getLocation() == null) {
                        Log.d(tag, "onViewClicked: loc null");
                    }
                    if (TextUtils.isEmpty(college.getLatitude())) {
                        Log.d(tag, "onViewClicked: lat is empty");
                    }
                    if (TextUtils.isEmpty(college.getLongitude())) {
                        Log.d(tag, "onViewClicked: long is empty");
                    }
                }
                break;
            case R.id.ivOverflow:
                // The icon stays unclickable until the add or remove callback re-enables it, so
                // repeated taps cannot start overlapping requests; that callback also dismisses
                // the progress dialog.
                progressHelper.show();
                ivOverflow.setClickable(false);
                if (isFavourite) {
                    removeFavourite(college.getCollegeID());
                } else {
                    addFavourite();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the @BindView fields are null; the asynchronous callbacks below null-check
        // views because they can arrive after the view has been destroyed.
        unbinder.unbind();
    }

    public void loadReviews() {
        databaseHelper.fetchReviews(college.getCollegeID(), false, new DatabaseHelper.ReviewListener() {
            @Override
            public void onResult(DatabaseError databaseError, ArrayList<CollegeReview> fetchedReviews) {
                // A null list counts as a failure: reviews keep their old contents and the error
                // is only logged, and the progress dialog is dismissed on both paths.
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
                    // An empty result hides the reviews button, header and divider; a non-empty
                    // one re-shows them only when the button is currently GONE, so views that are
                    // already visible are left alone.
                    if (reviews.size() == 0) {
                        if (btnReviews != null) {
                            btnReviews.setVisibility(View.GONE);
                        }
                        if (tvReviewHeader != null) {
                            tvReviewHeader.setVisibility(View.GONE);
                        }
                        if (viewReviewsDivider != null) {
                            viewReviewsDivider.setVisibility(View.GONE);
                        }
                    } else if (btnReviews.getVisibility() == View.GONE) {
                        if (btnReviews != null) {
                            btnReviews.setVisibility(View.VISIBLE);
                        }
                        if (tvReviewHeader != null) {
                            tvReviewHeader.setVisibility(View.VISIBLE);
                        }
                        if (viewReviewsDivider != null) {
                            viewReviewsDivider.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Log.d(tag, "onComplete: In error");
                }
                progressHelper.dismiss();
            }
        });
    }

    @BindView(R.id.viewReviewsDivider)
    View viewReviewsDivider;

    public void addFavourite() {
        // The payload records the college id, name and current timestamp for the remote favourites
        // entry.
        favouritesPayload = new FirebaseUserData.FavouritesPayload();
        favouritesPayload.setCollegeId(college.getCollegeID());
        favouritesPayload.setCollegeName(college.getName());
        favouritesPayload.setCreatedAt(DatabaseHelper.getCurrentTimestamp());

        databaseHelper.addFavourite(favouritesPayload, new DatabaseHelper.CompletionListener(){

            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    // The local copy changes only after the remote write succeeds, so the icon
                    // reflects confirmed state.
                    FavouritesHelper.addFavourite(favouritesPayload);
                    if (ivOverflow != null) {
                        updateFavouriteIcon();
                    }
                }
                // Clickability is restored on success and on failure alike; after a failure the
                // icon and isFavourite stay as they were.
                if (ivOverflow != null) {
                    ivOverflow.setClickable(true);
                }
                progressHelper.dismiss();
            }
        });
    }

    public void removeFavourite(final String collegeId) {
        // Mirrors addFavourite: the local FavouritesHelper entry is removed only when the remote
        // delete reports no error, then the icon is refreshed and re-enabled.
        databaseHelper.removeFavourite(collegeId, new DatabaseHelper.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    FavouritesHelper.removeFavourite(collegeId);
                    if (ivOverflow != null) {
                        updateFavouriteIcon();
                    }
                }
                if (ivOverflow != null) {
                    ivOverflow.setClickable(true);
                }
                progressHelper.dismiss();
            }
        });
    }
}
