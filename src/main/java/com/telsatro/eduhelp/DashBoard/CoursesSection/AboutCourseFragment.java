package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege.FeesAdapter;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.CourseData;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.Model.FeesModel;
import com.telsatro.eduhelp.Model.RequestData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.recycler.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * AboutCourseFragment class is used to display details about selected Course Of Selected College
 */
public class AboutCourseFragment extends Fragment {

    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.tvActionbarTitle)
    TextView tvActionbarTitle;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvCourseDetails)
    TextView tvCourseDetails;
    @BindView(R.id.tvCourseDuration)
    TextView tvCourseDuration;
    @BindView(R.id.btnLetsTalk)
    Button btnLetsTalk;
    @BindView(R.id.btnBlockSeat)
    Button btnBlockSeat;
    @BindView(R.id.navigationAboutCourse)
    FrameLayout navigationAboutCourse;
    @BindView(R.id.tvFeesTitle)
    TextView tvFeesTitle;
    @BindView(R.id.rvFees)
    RecyclerView rvFees;

    FBCourseModel courseModel;
    FBCourseModel.CourseItem courseItem;

    DatabaseHelper firebaseRepository;

    Unbinder unbinder;
    CourseData courseData;

    String locationText;
    String logTag = AboutCourseFragment.class.getSimpleName(), collegeName = "";

    College college;

    FeesAdapter feesAdapter;  //fees recycler-view adapter
    private LinearLayoutManager layoutManager;  //fees recycler-view layoutManager
    List<String> feesList = new ArrayList<>();  //selected course fees
    ArrayList<FeesModel> feesItems = new ArrayList<>();  //fees items list to be shown in recycler-view

    CourseSmsSender courseEnquirySender;

    public AboutCourseFragment() {
        // Required empty public constructor
    }

    /**
     * Relies on EduHelpApplication.selectedCollege, courseModel and selectedCourse being set before
     * this fragment is shown. A null college or course object throws here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about_course, container, false);

        unbinder = ButterKnife.bind(this, view);
        college = EduHelpApplication.selectedCollege;
        collegeName = college.getName();

        courseModel = EduHelpApplication.courseModel;

        firebaseRepository = new DatabaseHelper();

        //get the selected course
        courseItem = EduHelpApplication.selectedCourse;

        Log.d(logTag, "cat name: " + courseModel.getCategoryName());
        Log.d(logTag, "course name: " + courseItem.getDetails().getName());

        //get courseData with help of help of courseItem & courseModel
        courseData = CourseDataFinder.getCourseData(college, courseModel.getCategoryName(), courseItem.getDetails().getName());

        courseEnquirySender = new CourseSmsSender(getActivity());  //course sms sender

        // When no matching course data is found, the detail views keep their layout defaults; the
        // enquiry buttons name the selected course, so they still work.
        if (courseData != null)
            showCourseDetails();  //show details of selected course


        return view;
    }


    /**
     * showCourseDetails() method shows course details like CourseName,CourseDuration,CollegeName
     * based on selected course data
     */
    public void showCourseDetails() {

        // buildLocationText returns "" only when college is null, so the line is hidden only in
        // that case.
        locationText = buildLocationText();  //building address of college

        tvCourseName.setText(courseData.getDetails().getName());

        //checking if location text is empty or not
        if (!TextUtils.isEmpty(locationText))
            tvCourseDetails.setText(locationText);
        else
            tvCourseDetails.setVisibility(View.GONE);

        //checking if duration is available then show , else hide textView
        if (!TextUtils.isEmpty(courseData.getDetails().getDuration())) {

            String duration = courseData.getDetails().getDuration();

            //show in words
            String durationText = "";
            // Only the exact string "1 Year" stays singular. Any other value gets an "s", e.g. "3
            // Year" shows "Course Duration - 3 Years".
            if (!duration.equals("1 Year"))
                durationText = duration + "s";
            else
                durationText = duration;

            tvCourseDuration.setText("Course Duration - " + durationText);

        } else
            tvCourseDuration.setVisibility(View.GONE);

        showFees();  //show fees details
    }

    /**
     * buildLocationText() method builds location text from college location details
     *
     * @return final built location text
     */
    public String buildLocationText() {

        String locationText = "";

        if (college != null) {

            locationText = "In ";  //initialise location text variable with "In"

            //checking if address fields are available then append them in location text
            if (!TextUtils.isEmpty(college.getName()))
                locationText = "In " + college.getName();

            if (!TextUtils.isEmpty(college.getTown()))
                locationText += ", " + college.getTown();

            if (!TextUtils.isEmpty(college.getCity()))
                locationText += ", " + college.getCity();

            if (!TextUtils.isEmpty(college.getState()))
                locationText += ", " + college.getState();

            if (!TextUtils.isEmpty(college.getPinCode()))
                locationText += ", " + college.getPinCode();
        }

        return locationText;
    }


    /**
     * showFees() method used to showFees to user
     */
    public void showFees() {

        //get list of course fees
        if (courseData.getDetails().getFeesList() != null) {

            // feesList is replaced by the course's own list, which buildFeesItems reads next.
            feesList = courseData.getDetails().getFeesList();

            //checking if feesList size is greater than 0
            if (feesList.size() > 0) {

                tvFeesTitle.setVisibility(View.VISIBLE);
                rvFees.setVisibility(View.VISIBLE);

                buildFeesItems();  //build fees items with FeeModel object that holds yearName & Fee
                setupFeesList();  //setup list of fees

            } else //checking if feesList size is not greater than 0
            {
                // The title and the list are hidden together, so no heading appears over an empty
                // list.
                tvFeesTitle.setVisibility(View.GONE);
                rvFees.setVisibility(View.GONE);
            }

        } else {
            tvFeesTitle.setVisibility(View.GONE);
            rvFees.setVisibility(View.GONE);
        }
    }


    /**
     * buildFeesItems() method builds fees data into model class by inserting year and corresponding fees
     */
    public void buildFeesItems() {

        // Period titles are indexed by fee position; fees past the 6 yearly or 8 semester names
        // are numbered, e.g. "9th Semester".
        String yearNames[] = {"1st Year", "2nd Year", "3rd Year", "4th Year",
                "5th Year", "6th Year"};  //total base names of years in terms of years

        String semNames[] = {"1st Semester", "2nd Semester", "3rd Semester",  //total base names of sems for years in terms of sems
                "4th Semester", "5th Semester", "6th Semester", "7th Semester",
                "8th Semester"};

        feesItems.clear();  //a recreated view builds the rows afresh

        //checking if admission fee is not empty
        if (!TextUtils.isEmpty(courseData.getDetails().getAdmissionFee())) {

            // Rows are appended in a fixed order: admission fee, one row per period, hostel fee,
            // then other fee.
            FeesModel admissionFeeItem = new FeesModel();  //create new data model of fees for admission fee
            admissionFeeItem.setTitle("Admission Fee");
            admissionFeeItem.setDetails("- " + courseData.getDetails().getAdmissionFee() + " INR");

            feesItems.add(admissionFeeItem);  //add item of admission fees with title,details
        }

        //create year name in proper format for fees i.e. 1st Year , 2nd Year , 3rd Year ,..
        for (int i = 0; i < feesList.size(); i++) {

            FeesModel feesModel = new FeesModel();

            // Only a fee type equal to "yearly" (ignoring case) uses year titles. Every other type
            // uses semester titles.
            if (courseData.getDetails().getFeeType().toLowerCase().equals("yearly"))
                feesModel.setTitle(i < yearNames.length ? yearNames[i] : (i + 1) + "th Year");
            else
                feesModel.setTitle(i < semNames.length ? semNames[i] : (i + 1) + "th Semester");

            // Each period is shown as "- <amount> INR", e.g. "- 50000 INR".
            feesModel.setDetails("- " + feesList.get(i) + " INR");

            feesItems.add(feesModel);
        }


        //checking if hostel fee is not empty
        if (!TextUtils.isEmpty(courseData.getDetails().getHostelFee())) {

            FeesModel hostelFeeItem = new FeesModel();  //create new data model of fees for hostel fee
            hostelFeeItem.setTitle("Hostel Fee");
            // The hostel fee is the only row marked approximate.
            hostelFeeItem.setDetails("- " + courseData.getDetails().getHostelFee() + " INR (approx)");

            feesItems.add(hostelFeeItem);  //add item of hostel fees with title,details
        }

        //checking if other fee is not empty
        if (!TextUtils.isEmpty(courseData.getDetails().getOtherFee())) {

            FeesModel otherFeeItem = new FeesModel();  //create new data model of fees for other fee
            otherFeeItem.setTitle("Other fee");
            otherFeeItem.setDetails("- " + courseData.getDetails().getOtherFee() + " INR");

            feesItems.add(otherFeeItem);  //add item of other fees with title,details
        }
    }


    /**
     * setupFeesList() method sets up recycler-view adapter to show list of fees
     */
    public void setupFeesList() {

        layoutManager = new LinearLayoutManager(getActivity());  //initialise layoutManager
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFees.setLayoutManager(layoutManager);
        // With nested scrolling off, the parent scrolls the fee rows instead of the list scrolling
        // on its own.
        rvFees.setNestedScrollingEnabled(false);

        // The adapter is handed feesItems itself, so buildFeesItems must run first for the rows to
        // appear.
        feesAdapter = new FeesAdapter(getActivity(), feesItems);  //initialise adapter with data
        rvFees.setAdapter(feesAdapter);

        //checking if item is clicked
        rvFees.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvFees, new RecyclerTouchListener.OnRecyclerClickListener() {

            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * onViewClicked() method is used to handle click events for views
     *
     * @param view clicked view
     */
    @OnClick({R.id.ivHome, R.id.btnLetsTalk, R.id.btnBlockSeat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:

                if (getActivity() != null)
                    getActivity().onBackPressed();

                break;


            // Both SMS calls run before the enquiry is posted. Enquiry code 1 marks a call
            // request.
            case R.id.btnLetsTalk:

                //handling admin and student sms sending for request
                courseEnquirySender.sendRequestCallSms(courseItem.getDetails().getName(), collegeName);
                courseEnquirySender.sendAdminRequestCallSms(courseItem.getDetails().getName(), collegeName);
                sendEnquiry(1);

                break;


            // Code 2 marks a seat-block request. sendEnquiry treats any code other than 1 this
            // way.
            case R.id.btnBlockSeat:

                //handling admin and student sms sending for block seat
                courseEnquirySender.sendBlockSeatSms(courseItem.getDetails().getName(), collegeName);
                courseEnquirySender.sendAdminBlockSeatSms(courseItem.getDetails().getName(), collegeName);
                sendEnquiry(2);

                break;


            default:
                break;
        }
    }


    /**
     * sendEnquiry() method is used to send enquiry to admin via firebase
     *
     * @param enquiryCode integer value to specify what enquiry is sent
     */
    public void sendEnquiry(int enquiryCode) {

        // Both message forms end with "<course> in <college name>, <city>". Only the wording
        // before the course depends on the code.
        final RequestData requestData = new RequestData();  //data model for enquiry

        String message = "";

        //building message based on enquiry code and college info
        if (enquiryCode == 1)  //checking if enquiryCode is 1
            message = EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY) + " - " +
                    EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY)
                    + " is interested in " + courseItem.getDetails().getName() + " in " + collegeName + ", " + college.getCity();

        else  //otherwise it is a block seat request
            message = EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY) + " - " +
                    EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY)
                    + " is interested in BLOCKING " + courseItem.getDetails().getName()
                    + " in " + collegeName + ", " + college.getCity();


        requestData.setMessage(message);  //set built message
        // Every new request starts as not yet contacted.
        requestData.setContacted(false);  //add boolean flag to check if admin has contacted or not , initialise with false

        //send enquiry to firebase
        firebaseRepository.postRequest(requestData, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A second unbind throws IllegalStateException, so this must run only once per created
        // view.
        unbinder.unbind();
    }
}
