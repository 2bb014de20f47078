/*
 * Renders one course's details from application-wide statics and turns the two action buttons into
 * enquiries. onCreateView binds the views, reads the arguments, creates the repository and the SMS
 * sender, then calls refreshCourseDetails. That method fills the header text and then calls
 * setupFees, which runs buildFeeItems before setupFeesList only when fees exist, so the adapter is
 * created over an already filled list. The click handler uses courseData, collegeName and college
 * as captured in onCreateView, so those must be set before any button is pressed. Views are bound
 * in onCreateView and released in onDestroyView.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.telsatro.eduhelp.DashBoard.CoursesSection.CourseSmsSender;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.CourseData;
import com.telsatro.eduhelp.Model.FeesModel;
import com.telsatro.eduhelp.Model.RequestData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.recycler.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one course of the college held in EduHelpApplication.aboutCourseCollege: name, location line,
 * duration and fee table, plus buttons that send enquiry SMS and post a request record.
 */
public class CollegeAboutCourseFragment extends Fragment {

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which
     * nulls the bound view fields.
     */
    Unbinder unbinder;
    /**
     * Replaced with a new instance each time setupFeesList runs.
     */
    private LinearLayoutManager layoutManager;

    @BindView(R.id.navigationCollegeAboutCourse)
    FrameLayout navigationCollegeAboutCourse;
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
    @BindView(R.id.tvFeesTitle)
    TextView tvFeesTitle;
    @BindView(R.id.rvFees)
    RecyclerView rvFees;

    /**
     * Stays 0 when there are no arguments or ABOUT_COURSE_SOURCE_KEY is absent.
     */
    int courseMode=0;

    /**
     * Copied from EduHelpApplication.courseData in onCreateView. Every display and click path
     * dereferences courseData.getDetails(), so both must be non-null.
     */
    CourseData courseData;
    College college;
    /**
     * Starts empty and is replaced by the college's name in onCreateView. It is the college name
     * passed to every SMS and request message.
     */
    String collegeName="";

    /**
     * Created in onCreateView; sendRequest posts through it.
     */
    DatabaseHelper enquiryRepository;

    /**
     * Cached result of buildLocationText, refreshed by refreshCourseDetails.
     */
    String locationText;

    /**
     * Starts as an empty list and is replaced by the course's own fees list in setupFees when that
     * list is non-null. buildFeeItems indexes it to label each year or semester row.
     */
    List<String> feesList = new ArrayList<>();
    /**
     * Backing list of the fee adapter. buildFeeItems clears and refills this same instance, so the
     * adapter created in setupFeesList sees its current contents.
     */
    ArrayList<FeesModel> feeItems = new ArrayList<>();

    FeesAdapter feesAdapter;
    /**
     * Sends both the user and the admin SMS for each button.
     */
    CourseSmsSender courseEnquirySender;

    public CollegeAboutCourseFragment() {
        // Required empty public constructor
    }

    /**
     * The key is read only when arguments exist; otherwise courseMode keeps its default.
     */
    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            courseMode=arguments.getInt(AppConstants.ABOUT_COURSE_SOURCE_KEY, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_college_about_course, container, false);

        // courseData and aboutCourseCollege are application-wide statics, so both must be set before
        // this view is created. college.getName() below needs aboutCourseCollege to be non-null.
        courseData= EduHelpApplication.courseData;

        // Must run before refreshCourseDetails, which writes to the bound TextViews.
        unbinder= ButterKnife.bind(this,rootView);

        readArguments(getArguments());

        enquiryRepository=new DatabaseHelper();

        college= EduHelpApplication.aboutCourseCollege;
        collegeName = college.getName();

        // Created once per view; both button branches reuse it.
        courseEnquirySender=new CourseSmsSender(getActivity());

        // Runs last, after college, courseData and the bound views are all in place.
        refreshCourseDetails();

        return rootView;
    }

    /**
     * Sets the name, location and duration, hiding the location or duration view when its text is
     * empty, then hands the fee section to setupFees. Nothing here sets those two views back to
     * VISIBLE, so one that was hidden stays GONE on a later call.
     */
    public void refreshCourseDetails(){
        locationText = buildLocationText();
        tvCourseName.setText(courseData.getDetails().getName());
        if(!TextUtils.isEmpty(locationText)) {
            tvCourseDetails.setText(locationText);
        }else{
            tvCourseDetails.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(courseData.getDetails().getDuration())) {
            String text=courseData.getDetails().getDuration();
            // Any duration other than exactly "1 Year" gets an "s" appended. For example, "3 Year"
            // gives "Course Duration - 3 Years". The comparison is case-sensitive.
            if(!text.equals("1 Year")){
                text = text+"s";
            }
            tvCourseDuration.setText("Course Duration - "+text);
        }else{
            tvCourseDuration.setVisibility(View.GONE);
        }

        setupFees();
    }

    /**
     * Appends the name directly after "In ", then each later non-empty part (town, city, state,
     * PIN code) after a ", ". For example, name "City College", an empty town and city "Pune" give
     * "In City College, Pune". The result is "" only when college is null; with a non-null college
     * it is at least "In ", so the location view stays visible.
     */
    public String buildLocationText(){
        String detailsText="";
        if(college!=null){
            detailsText="In ";
            if(!TextUtils.isEmpty(college.getName())){
                detailsText=detailsText+college.getName();
            }
            if(!TextUtils.isEmpty(college.getTown())){
                detailsText=detailsText+", "+college.getTown();
            }
            if(!TextUtils.isEmpty(college.getCity())){
                detailsText=detailsText+", "+college.getCity();
            }
            if(!TextUtils.isEmpty(college.getState())){
                detailsText=detailsText+", "+college.getState();
            }
            if(!TextUtils.isEmpty(college.getPinCode())){
                detailsText=detailsText+", "+college.getPinCode();
            }
        }
        return detailsText;
    }

    /**
     * Shows the fee title and list only when the course has a non-null, non-empty fees list.
     * Otherwise both are hidden, and the admission, hostel and other fees are not shown either,
     * because buildFeeItems is skipped.
     */
    public void setupFees(){
        if(courseData.getDetails().getFeesList()!=null) {
            feesList = courseData.getDetails().getFeesList();

            if (feesList.size() > 0) {
                tvFeesTitle.setVisibility(View.VISIBLE);
                rvFees.setVisibility(View.VISIBLE);
                // Items must be built before setupFeesList hands feeItems to a new adapter.
                buildFeeItems();
                setupFeesList();
            } else {
                tvFeesTitle.setVisibility(View.GONE);
                rvFees.setVisibility(View.GONE);
            }
        }else{
            tvFeesTitle.setVisibility(View.GONE);
            rvFees.setVisibility(View.GONE);
        }
    }

    /**
     * feeItems is refilled in display order: admission fee, one row per fees list entry, hostel
     * fee, other fee.
     */
    public void buildFeeItems(){
        String[] yearList = {"1st Year","2nd Year","3rd Year","4th Year","5th Year","6th Year"};
        String[] semesterList = {"1st Semester","2nd Semester","3rd Semester","4th Semester","5th Semester","6th Semester","7th Semester","8th Semester"};

        // Clearing first keeps a repeated call from duplicating rows.
        feeItems.clear();

        if(!TextUtils.isEmpty(courseData.getDetails().getAdmissionFee())){
            FeesModel fee=new FeesModel();
            fee.setTitle("Admission Fee");
            // Each row's detail wraps the raw fee string; for example, "5000" becomes "- 5000
            // INR".
            fee.setDetails("- "+courseData.getDetails().getAdmissionFee()+" INR");
            feeItems.add(fee);
        }

        // Entry i is labelled by its position, so index 0 becomes "1st Year" or "1st Semester".
        // The fee type is compared case-insensitively: "Yearly" uses year labels and any other
        // value uses semester labels. Entries past the named labels are numbered, e.g. "9th
        // Semester".
        for(int i=0;i<feesList.size();i++){
            FeesModel fee=new FeesModel();
            if(courseData.getDetails().getFeeType().toLowerCase().equals("yearly")){
                fee.setTitle(i<yearList.length ? yearList[i] : (i+1)+"th Year");
            }else{
                fee.setTitle(i<semesterList.length ? semesterList[i] : (i+1)+"th Semester");
            }

            fee.setDetails("- "+feesList.get(i)+" INR");
            feeItems.add(fee);
        }

        if(!TextUtils.isEmpty(courseData.getDetails().getHostelFee())){
            FeesModel fee=new FeesModel();
            fee.setTitle("Hostel Fee");
            // Only the hostel row carries the "(approx)" suffix.
            fee.setDetails("- "+courseData.getDetails().getHostelFee()+" INR (approx)");
            feeItems.add(fee);
        }

        if(!TextUtils.isEmpty(courseData.getDetails().getOtherFee())){
            FeesModel fee=new FeesModel();
            fee.setTitle("Other fee");
            fee.setDetails("- "+courseData.getDetails().getOtherFee()+" INR");
            feeItems.add(fee);
        }
    }

    /**
     * Each call creates a new vertical layout manager and a new adapter over feeItems. It also
     * adds an item touch listener whose click and long-click callbacks do nothing.
     */
    public void setupFeesList(){
        layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvFees.setLayoutManager(layoutManager);

        feesAdapter=new FeesAdapter(getActivity(),feeItems);
        rvFees.setAdapter(feesAdapter);

        rvFees.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvFees, new RecyclerTouchListener.OnRecyclerClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * One handler serves all three bound views and branches on the clicked view's id.
     */
    @OnClick({R.id.ivHome, R.id.btnLetsTalk, R.id.btnBlockSeat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                // getActivity() returns null once the fragment is detached, so back navigation is
                // requested only while attached.
                if(getActivity()!=null){
                    getActivity().onBackPressed();
                }
                break;
            // Sends the request-call SMS and its admin variant, then posts a type 1 request
            // record.
            case R.id.btnLetsTalk:
                courseEnquirySender.sendRequestCallSms(courseData.getDetails().getName(), collegeName);
                courseEnquirySender.sendAdminRequestCallSms(courseData.getDetails().getName(), collegeName);
                sendRequest(1);
                break;
            // Sends the block-seat SMS and its admin variant, then posts a request record of type
            // 2.
            case R.id.btnBlockSeat:
                courseEnquirySender.sendBlockSeatSms(courseData.getDetails().getName(), collegeName);
                courseEnquirySender.sendAdminBlockSeatSms(courseData.getDetails().getName(), collegeName);
                sendRequest(2);
                break;
        }
    }

    /**
     * Type 1 builds an interest message; any other value builds the BLOCKING message. The format
     * is "<user name> - <user number> is interested in <course> in <college>, <city>", with name
     * and number read from shared preferences. The record is posted with a null second argument.
     */
    public void sendRequest(int type){
        RequestData requestData=new RequestData();

        String msg="";

        if(type==1) {
            msg = EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY) + " - " + EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY) +
                    " is interested in " + courseData.getDetails().getName() + " in " + collegeName+", "+college.getCity();
        }else{
            msg = EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY) + " - " + EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY) +
                    " is interested in BLOCKING " + courseData.getDetails().getName() + " in " + collegeName+", "+college.getCity();
        }

        requestData.setMessage(msg);
        // Each new request starts as not contacted.
        requestData.setContacted(false);

        enquiryRepository.postRequest(requestData, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound view fields are null and the click listeners are removed, so
        // refreshCourseDetails must not run until the view is created again.
        unbinder.unbind();
    }

}
