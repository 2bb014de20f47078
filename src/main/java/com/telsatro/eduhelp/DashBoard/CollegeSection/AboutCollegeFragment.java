/*
 * Shows one college's detail screen and sends its buttons either to other screens or to remote
 * writes. In onCreateView the type argument is read first, because it picks the layout, the shared
 * static college slot and the container id that every navigateTo call adds into. populateViews
 * then fills the text, banner, video, facilities, courses and reviews from that college. Reviews
 * and favourite changes arrive later through repository callbacks. These refill the shared reviews
 * list or update FavouritesHelper, make the overflow icon clickable again and dismiss the loading
 * dialog. Screens opened from here are added over this one with a back-stack entry, so Back
 * returns here.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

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
import com.telsatro.eduhelp.DashBoard.CollegeSection.Directions.CollegeDirectionFragment;
import com.telsatro.eduhelp.DashBoard.Reviews.AddReviewFragment;
import com.telsatro.eduhelp.DashBoard.Reviews.ReviewDetailsFragment;
import com.telsatro.eduhelp.DashBoard.Reviews.ReviewsAdapter;
import com.telsatro.eduhelp.DashBoard.Reviews.ReviewsListingFragment;
import com.telsatro.eduhelp.DashBoard.SettingsSection.FavouritesHelper;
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

import java.io.File;
import java.util.ArrayList;

public class AboutCollegeFragment extends Fragment {

    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.tvActionbarTitle)
    TextView tvActionbarTitle;
    @BindView(R.id.llOverflow)
    LinearLayout llOverflow;
    @BindView(R.id.ivCollgeBanner)
    ImageView ivCollgeBanner;
    @BindView(R.id.tvCollegeName)
    TextView tvCollegeName;
    @BindView(R.id.tvCollegeDetails)
    TextView tvCollegeDetails;
    @BindView(R.id.btnRequestCall)
    Button btnRequestCall;
    @BindView(R.id.tvCollegeRatings)
    TextView tvCollegeRatings;
    @BindView(R.id.btnLookupCourses)
    Button btnLookupCourses;
    @BindView(R.id.tvCollegeHistory)
    TextView tvCollegeHistory;
    @BindView(R.id.rvFacilities)
    RecyclerView rvFacilities;
    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;
    @BindView(R.id.btnWriteReview)
    Button btnWriteReview;
    @BindView(R.id.btnMorePhotos)
    Button btnMorePhotos;
    @BindView(R.id.tvCollegeAddress)
    TextView tvCollegeAddress;
    @BindView(R.id.tvVideosHeader)
    TextView tvVideosHeader;
    @BindView(R.id.btnWatchVideo)
    Button btnWatchVideo;
    @BindView(R.id.tvFacilitiesHeader)
    TextView tvFacilitiesHeader;
    @BindView(R.id.tvReviewHeader)
    TextView tvReviewHeader;
    @BindView(R.id.tvDirections)
    TextView tvDirections;
    @BindView(R.id.ivOverflow)
    ImageView ivOverflow;
    @BindView(R.id.viewReviewsDivider)
    View viewReviewsDivider;
    @BindView(R.id.tvCoursesHeader)
    TextView tvCoursesHeader;

    /**
     * Found by hand in onCreateView instead of through the binder, so unbind in onDestroyView does
     * not clear it and it keeps pointing at the old view.
     */
    Button btnReviews;
    FacilityAdapter facilityAdapter;
    ReviewsAdapter reviewsAdapter;

    /**
     * Used only by the call-request button, which sends one SMS to the user and one to the admin
     * on each tap.
     */
    CollegeSmsSender callRequestManager;


    College college;

    DatabaseHelper collegeRepository;
    String tag = "AboutCollegeFragment";
    ProgressHelper loadingDialog;
    Unbinder binder;

    private LinearLayoutManager facilitiesLayoutManager;
    private LinearLayoutManager reviewsLayoutManager;

    /**
     * Rebuilt from the college's facility data on every setupFacilities call and handed to
     * FacilityAdapter.
     */
    ArrayList<FacilityData> facilities = new ArrayList<>();
    /**
     * The same list object is passed to ReviewsAdapter, and loadReviews refills it in place with
     * clear and addAll instead of assigning a new list.
     */
    ArrayList<CollegeReview> reviews = new ArrayList<>();

    /**
     * Expected to be 1, 2 or 3. It selects the layout, the college slot and the container id. Any
     * other value falls through to type 1's choice in all three methods.
     */
    int collegeType = 1;

    /**
     * Cached by updateFavouriteIcon from FavouritesHelper. The overflow tap reads it to decide
     * between removing and adding.
     */
    boolean isFavourite;

    /**
     * Kept in a field so addFavourite's callback can store the same payload in FavouritesHelper
     * once the remote write succeeds.
     */
    FirebaseUserData.FavouritesPayload favouritesPayload;

    /**
     * The type travels in the arguments Bundle, so it is read back through readBundle rather than
     * passed to a constructor.
     */
    public static AboutCollegeFragment newInstance(int collegeType) {
        Bundle args = new Bundle();
        args.putInt(AppConstants.COLLEGE_TYPE_KEY, collegeType);
        AboutCollegeFragment fragment = new AboutCollegeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, or with the key missing, collegeType stays 1 and the fragment behaves as
     * the listed-college screen.
     */
    private void readBundle(Bundle args) {
        if (args != null) {
            collegeType = args.getInt(AppConstants.COLLEGE_TYPE_KEY, 1);
            Log.d(tag, "readBundle: " + collegeType);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(tag, "onCreateView: ");

        // Must run before getLayoutId and getCollege, because both branch on collegeType.
        readBundle(getArguments());

        View v = inflater.inflate(getLayoutId(), container, false);
        binder = ButterKnife.bind(this, v);
        collegeRepository = AppState.getFirebaseHelper();

        loadingDialog = new ProgressHelper(getActivity());
        // Stays up until the first loadReviews callback, which is started at the end of
        // populateViews through setupReviews.
        loadingDialog.show();

        // populateViews dereferences this result right away, so the matching static slot must
        // already hold a college.
        college = getCollege();


        callRequestManager = new CollegeSmsSender(getActivity());


        // Every layout that getLayoutId can return must contain this id. Otherwise this lookup
        // gives null and the next line throws.
        btnReviews = v.findViewById(R.id.btnReviews);
        btnReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // college is read when the button is tapped, not when the listener is created.
                ReviewsListingFragment reviewsListingFragment = ReviewsListingFragment.newInstance(college.getCollegeID());
                navigateTo(reviewsListingFragment);
            }
        });


        populateViews();
        return v;
    }

    /**
     * For example, type 2 gives fragment_favourites_about_college. Types 1 and unknown values give
     * fragment_about_college.
     */
    public int getLayoutId() {
        int layout = R.layout.fragment_about_college;
        if (collegeType == 1) {
            layout = R.layout.fragment_about_college;
        } else if (collegeType == 2) {
            layout = R.layout.fragment_favourites_about_college;
        } else if (collegeType == 3) {
            layout = R.layout.fragment_admissions_about_college;
        }

        return layout;
    }

    /**
     * Reads a shared static slot, so the college has to be stored there before this fragment is
     * shown. Type 1 reads listedCollege, 2 reads favouriteCollege and 3 reads admissionCollege.
     */
    public College getCollege() {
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

    public void populateViews() {

        tvCollegeName.setText(college.getName());


        tvCollegeRatings.setText(college.getRating());


        // Plain concatenation. Year 1990, type "Private" and recognition "Approved" give "Est on
        // 1990, Private, Approved". A null part prints as "null".
        String details = "Est on " + college.getEstablishedYear() + ", " + college.getTypeOfUniversity() + ", " + college.getRecognition();
        tvCollegeDetails.setText(details);


        if (!TextUtils.isEmpty(college.getAbout())) {
            // Every double-quote character is removed. A null or empty text leaves whatever the
            // layout already shows.
            tvCollegeHistory.setText(college.getAbout().replace("\"", ""));
        }


        updateFavouriteIcon();


        // The banner comes only from the local image cache, in the collegeBannerId directory under
        // the main image name. If that file is not cached, the bundled placeholder drawable is
        // shown and nothing is downloaded here.
        if (ImageLocalCache.isImageCached(getActivity(), BackBlazeConstants.collegeBannerId, college.getMainImageName())) {
            Log.d(tag, "onBindViewHolder: image available" + college.getMainImageName());
            Bitmap bitmap = ImageLocalCache.loadBitmapFromFile(new File(ImageLocalCache.getOrCreateImageDir(getActivity(), BackBlazeConstants.collegeBannerId), college.getMainImageName()));
            ivCollgeBanner.setImageBitmap(bitmap);
        } else {
            ivCollgeBanner.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_college_banner));
        }


        // The header and the button are hidden together, so the video button is visible only when
        // getVideoLink is non-empty.
        if (TextUtils.isEmpty(college.getVideoLink())) {
            tvVideosHeader.setVisibility(View.GONE);
            btnWatchVideo.setVisibility(View.GONE);
        } else {
            tvVideosHeader.setVisibility(View.VISIBLE);
            btnWatchVideo.setVisibility(View.VISIBLE);
        }


        setupFacilities();
        setupReviews();

        updateCoursesVisibility();

        tvCollegeAddress.setText(college.getAddress());
    }

    public void updateCoursesVisibility() {
        // getCollegeCategory and its course list must be non-null here. An empty list hides the
        // header and the button and also makes the button unclickable.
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
        // Reads the local FavouritesHelper state, not the server. The add and remove callbacks
        // update that helper first and then call this method, so the icon follows confirmed
        // writes.
        isFavourite = FavouritesHelper.isFavourite(college.getCollegeID());
        if (isFavourite) {
            ivOverflow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fav_enable));
        } else {
            ivOverflow.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_fav_disable));
        }
    }

    public void setupFacilities() {

        // Derived from the college's own facility data through DatabaseHelper.getFacilities before
        // the adapter is built from it.
        facilities = DatabaseHelper.getFacilities(college.getFacilities());

        facilitiesLayoutManager = new LinearLayoutManager(getActivity());
        facilitiesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Attach the layout manager to the recycler view
        rvFacilities.setLayoutManager(facilitiesLayoutManager);
        rvFacilities.setNestedScrollingEnabled(false);
        facilityAdapter = new FacilityAdapter(getActivity(), facilities);
        rvFacilities.setAdapter(facilityAdapter);


        // An empty facility list hides the header. Any non-empty list shows it again if it was
        // hidden.
        if (facilities.size() == 0) {
            tvFacilitiesHeader.setVisibility(View.GONE);
        } else {
            if (tvFacilitiesHeader.getVisibility() == View.GONE) {
                tvFacilitiesHeader.setVisibility(View.VISIBLE);
            }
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
        // Attach the layout manager to the recycler view
        rvReviews.setLayoutManager(reviewsLayoutManager);
        rvReviews.setNestedScrollingEnabled(false);
        reviewsAdapter = new ReviewsAdapter(getActivity(), reviews, 1);
        rvReviews.setAdapter(reviewsAdapter);


        // The list starts empty and is filled asynchronously, so before the first load any tapped
        // position fails the isValidIndex check and nothing opens.
        rvReviews.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvReviews, new RecyclerTouchListener.OnRecyclerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isValidIndex(position, reviews)) {
                    openReviewDetails(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        // Asynchronous: the adapter starts with the current list, which is empty on first
        // creation, and loadReviews fills it when the repository answers.
        loadReviews();

    }


    public void openReviewDetails(int index) {
        // The chosen review is handed over through a shared static slot, because
        // ReviewDetailsFragment is created here with no arguments.
        EduHelpApplication.collegeReview = reviews.get(index);
        navigateTo(new ReviewDetailsFragment());
    }

    /**
     * Gives the container that navigateTo adds into. For example, type 3 gives
     * navigationAdmissionsAboutCollege, and unknown types give navigationAboutCollege.
     */
    public int getNavigationId() {
        int navId = R.id.navigationAboutCollege;
        if (collegeType == 1) {
            navId = R.id.navigationAboutCollege;
        } else if (collegeType == 2) {
            navId = R.id.navigationFavouritesAboutCollege;
        } else if (collegeType == 3) {
            navId = R.id.navigationAdmissionsAboutCollege;
        }

        return navId;
    }

    /**
     * Bounds check on a half-open range. With a list of size 2, index 1 passes, while 2 and -1
     * fail.
     */
    public boolean isValidIndex(int index, ArrayList<?> list) {

        if (index >= 0 && index < list.size())
            return true;

        return false;
    }


    /**
     * add, not replace, keeps this fragment in the container underneath. addToBackStack(null)
     * makes Back pop the new screen and show this one again.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(getNavigationId(), fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * With stored name A, number N, college C and city D, the message is "A - N is interested in
     * C, D". It is posted with contacted set to false and a null listener, so the result of the
     * write is not observed here.
     */
    public void sendCallRequest() {

        RequestData requestData = new RequestData();

        String message = EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY) + " - " +
                EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY) + " is interested in " +
                college.getName() + ", " +
                college.getCity();

        requestData.setMessage(message);
        requestData.setContacted(false);

        collegeRepository.postRequest(requestData, null);
    }

    @OnClick({R.id.btnRequestCall, R.id.btnLookupCourses, R.id.btnWriteReview, R.id.btnMorePhotos, R.id.btnWatchVideo, R.id.ivHome, R.id.tvDirections, R.id.ivOverflow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRequestCall:

                // The user SMS, the admin SMS and the request post run one after another on each
                // tap, and none of their results are checked.
                callRequestManager.sendUserSms(college.getName());
                callRequestManager.sendAdminSms(college.getName());

                sendCallRequest();
                break;
            case R.id.btnLookupCourses:
                navigateTo(CollegeCategoryFragment.newInstance(collegeType));
                break;
            case R.id.btnWriteReview:
                navigateTo(AddReviewFragment.newInstance(collegeType));
                break;
            case R.id.btnMorePhotos:

                // The college name is URI-encoded into an image-search query. For example, "St.
                // Mary" becomes q=St.%20Mary.
                WebPageRedirectionFragment webPageRedirectionFragment = WebPageRedirectionFragment.newInstance("Photos", "https://www.google.com/search?tbm=isch&q=" + Uri.encode(college.getName()));
                navigateTo(webPageRedirectionFragment);
                break;
            case R.id.btnWatchVideo:

                WebPageRedirectionFragment webPageRedirectionFragmentVideo = WebPageRedirectionFragment.newInstance("Video", college.getVideoLink());
                navigateTo(webPageRedirectionFragmentVideo);

                break;
            case R.id.ivHome:

                Log.d(tag, "onHomeViewClicked:");
                // getActivity returns null once the fragment is detached, so Back is triggered
                // only while it is attached.
                if (getActivity() != null) {
                    Log.d(tag, "onHomeViewClicked: activity is not null");
                    getActivity().onBackPressed();
                } else {
                    Log.d(tag, "onHomeViewClicked: activity is null");
                }
                break;
            case R.id.tvDirections:
                // Opens directions only when both coordinates are non-empty. Otherwise it only
                // logs, and the user sees no change. The location check only logs and never blocks
                // navigation.
                if (TextUtils.isEmpty(college.getLatitude()) || TextUtils.isEmpty(college.getLongitude())) {

                    if (AppState.getLocation() == null) {
                        Log.d(tag, "onViewClicked: loc null");
                    }
                    if (TextUtils.isEmpty(college.getLatitude())) {
                        Log.d(tag, "onViewClicked: lat is empty");
                    }
                    if (TextUtils.isEmpty(college.getLongitude())) {
                        Log.d(tag, "onViewClicked: long is empty");
                    }
                } else {
                    navigateTo(CollegeDirectionFragment.newInstance(collegeType));
                }
                break;

            case R.id.ivOverflow:
                // The dialog and the unclickable icon stay in place until the add or remove
                // callback runs, which prevents a second tap from sending another write meanwhile.
                loadingDialog.show();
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
        // Clears the bound view fields. Callbacks that arrive after this see null views, which is
        // why loadReviews() and the favourite callbacks check them.
        binder.unbind();
    }


    public void loadReviews() {
        // The callback may arrive after onDestroyView, so the views touched below are
        // null-checked.
        collegeRepository.fetchReviews(college.getCollegeID(), false, new DatabaseHelper.ReviewListener() {
            @Override
            public void onResult(com.google.firebase.database.DatabaseError databaseError, ArrayList<CollegeReview> collegeReviews) {
                // A null list is treated as failure, which is only logged. The dialog is still
                // dismissed on both paths.
                if (collegeReviews != null) {

                    reviews.clear();
                    reviews.addAll(collegeReviews);

                    Log.d(tag, "onComplete: " + reviews.size());
                    reviewsAdapter.notifyDataSetChanged();
                    if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });


                    // No reviews hides the reviews button, the header and the divider. The null
                    // checks cover a callback that arrives after unbind.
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

                    } else {
                        // Views are shown again only when the button is currently hidden, which
                        // restores everything that the empty case hid.
                        if (btnReviews.getVisibility() == View.GONE) {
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


                    }


                } else {
                    Log.d(tag, "onComplete: In error");
                }
                loadingDialog.dismiss();


            }
        });
    }


    /**
     * Builds a payload stamped with the current time and writes it remotely. The local helper and
     * the icon change only when error is null, while clickability and the dialog are restored
     * either way.
     */
    public void addFavourite() {

        favouritesPayload = new FirebaseUserData.FavouritesPayload();
        favouritesPayload.setCollegeId(college.getCollegeID());
        favouritesPayload.setCollegeName(college.getName());
        favouritesPayload.setCreatedAt(DatabaseHelper.getCurrentTimestamp());

        collegeRepository.addFavourite(favouritesPayload, new DatabaseHelper.CompletionListener() {
            @Override
            public void onComplete(com.google.firebase.database.DatabaseError error, com.google.firebase.database.DatabaseReference reference) {
                if (error == null) {
                    FavouritesHelper.addFavourite(favouritesPayload);
                    if (ivOverflow != null) {
                        updateFavouriteIcon();
                    }
                }
                if (ivOverflow != null) {
                    ivOverflow.setClickable(true);
                }
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * collegeId is captured by the callback and passed to FavouritesHelper only after the remote
     * removal reports no error.
     */
    public void removeFavourite(String collegeId) {

        collegeRepository.removeFavourite(collegeId, new DatabaseHelper.CompletionListener() {
            @Override
            public void onComplete(com.google.firebase.database.DatabaseError error, com.google.firebase.database.DatabaseReference reference) {

                // On error the local favourite is kept, so the icon, when refreshed, still shows
                // the college as a favourite.
                if (error == null) {
                    FavouritesHelper.removeFavourite(collegeId);
                    if (ivOverflow != null) {
                        updateFavouriteIcon();
                    }
                }
                if (ivOverflow != null) {
                    ivOverflow.setClickable(true);
                }
                loadingDialog.dismiss();
            }
        });
    }
}
