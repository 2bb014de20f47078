/*
 * Settings menu screen: each tappable row in fragment_settings stacks another fragment over the
 * menu, opens an in-app web page, fires a platform intent, or triggers a request. onCreateView
 * binds the rows through ButterKnife and creates the SettingsApiService and DatabaseHelper that
 * the click handlers use, so clicks depend on it having run. A tap on the notifications row
 * reaches the no-argument onViewClicked. Every other row reaches onViewClicked(View), which picks
 * the action by view id. Every fragment change goes through showFragment, which layers the new
 * fragment over the navigationSettings container and records it on the back stack.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.DashBoard.Reviews.MyReviewsFragment;
import com.telsatro.eduhelp.DashBoard.SettingsSection.CitySelection.CitySelectionFragment;
import com.telsatro.eduhelp.DashBoard.WebPageHelper.WebPageRedirectionFragment;
import com.telsatro.eduhelp.Model.RequestData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.IntentHelper;
import com.telsatro.eduhelp.Utils.constants.AppConstants;

public class SettingsFragment extends Fragment {

  SettingsApiService settingsHelper;

  @BindView(R.id.llAccount)
  LinearLayout llAccount;
  @BindView(R.id.llReviews)
  LinearLayout llReviews;
  @BindView(R.id.llCertificates)
  LinearLayout llCertificates;
  @BindView(R.id.llAdmissions)
  LinearLayout llAdmissions;
  @BindView(R.id.llFavouriteColleges)
  LinearLayout llFavouriteColleges;
  @BindView(R.id.llChooseCity)
  LinearLayout llChooseCity;
  @BindView(R.id.llNotifications)
  LinearLayout llNotifications;
  @BindView(R.id.llFAQ)
  LinearLayout llFAQ;
  @BindView(R.id.llChat)
  LinearLayout llChat;
  @BindView(R.id.llCareerAdvice)
  LinearLayout llCareerAdvice;
  @BindView(R.id.llShare)
  LinearLayout llShare;
  @BindView(R.id.llRateUs)
  LinearLayout llRateUs;
  @BindView(R.id.llAbout)
  LinearLayout llAbout;
  @BindView(R.id.llContact)
  LinearLayout llContact;
  @BindView(R.id.llPayment)
  LinearLayout llPayment;
  @BindView(R.id.llRemoveAccount)
  LinearLayout llRemoveAccount;
  @BindView(R.id.navigationSettings)
  FrameLayout navigationSettings;
  @BindView(R.id.llfeedback)
  LinearLayout llfeedback;
  @BindView(R.id.llStudentSurvey)
  LinearLayout llStudentSurvey;
  @BindView(R.id.llEduHelpSite)
  LinearLayout llEduHelpSite;
  @BindView(R.id.llLearn)
  LinearLayout llLearn;

  String TAG = "SettingsFragment";
  Unbinder unbinder;
  /**
   * Destinations for the in-app web pages and the feedback email. Each web page opens by passing a
   * title and one of these addresses to WebPageRedirectionFragment.newInstance.
   */
  String chatUrl="https://tawk.to/chat/YOUR_TAWK_PROPERTY_ID/default/?$_tawk_popout=true";
  String faqUrl="https://support.campusly.example/faq/";
  String paymentUrl="https://www.instamojo.com/@campusly/";
  String aboutUrl="https://support.campusly.example/about-us/";
  String contactUrl="https://support.campusly.example/contact-us/";
  String surveyUrl="https://goo.gl/forms/YOUR_FORM_ID";
  String siteUrl="https://campusly.example/";
  String featuresUrl="https://campusly.example/features/";
  String feedbackEmail = "hello@campusly.example";
  String feedbackSubject = "Campusly Feedback";
  com.telsatro.eduhelp.Firebase.repository.DatabaseHelper requestRepository;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings, container, false);
    unbinder = ButterKnife.bind(this, view);
    settingsHelper=new SettingsApiService(getActivity());
    // A fresh DatabaseHelper is built here, while NotificationsFragment takes its helper from
    // AppState. requestCareerAdvice posts through this instance.
    requestRepository = new com.telsatro.eduhelp.Firebase.repository.DatabaseHelper();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.llNotifications)
  public void onViewClicked() {
    showFragment(new NotificationsFragment());
  }

  @OnClick({R.id.llAccount, R.id.llReviews, R.id.llCertificates, R.id.llAdmissions,
      R.id.llFavouriteColleges, R.id.llChooseCity, R.id.llFAQ, R.id.llChat, R.id.llCareerAdvice,
      R.id.llShare, R.id.llRateUs, R.id.llAbout, R.id.llContact, R.id.llPayment,
      R.id.llRemoveAccount,R.id.llfeedback,R.id.llStudentSurvey,R.id.llEduHelpSite,R.id.llLearn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.llAccount:
        showFragment(new MyAccountFragment());
        break;
      case R.id.llReviews:
        showFragment(new MyReviewsFragment());
        break;
      case R.id.llCertificates:
        showFragment(new CertificateFragment());
        break;
      case R.id.llAdmissions:
        showFragment(new AdmissionsCollegesFragment());
        break;
      case R.id.llFavouriteColleges:
        showFragment(new FavouriteCollegesFragment());
        break;
      case R.id.llChooseCity:
        showFragment(new CitySelectionFragment());
        break;
      case R.id.llFAQ:
        showFragment(WebPageRedirectionFragment.newInstance("FAQ",faqUrl));
        break;
      case R.id.llChat:
        showFragment(WebPageRedirectionFragment.newInstance("Chat with Us",chatUrl));
        break;
      case R.id.llCareerAdvice:
        // One tap does two things: settingsHelper sends its admin SMS, and then a career-advice
        // request record is posted.
        settingsHelper.sendAdminSms();
        requestCareerAdvice();
        break;
      case R.id.llShare:
        // Share, rate and feedback build intents from the activity, so each is skipped when the
        // fragment is no longer attached.
        if (getActivity() != null) {
          IntentHelper.shareApp(getActivity());
        }
        break;
      case R.id.llRateUs:
        if (getActivity() != null) {
          IntentHelper.openPlayStore(getActivity(),getActivity().getPackageName());
        }
        break;
      case R.id.llAbout:
        showFragment(WebPageRedirectionFragment.newInstance("About Us",aboutUrl));
        break;
      case R.id.llContact:
        showFragment(WebPageRedirectionFragment.newInstance("Contact Us",contactUrl));
        break;
      case R.id.llPayment:
        showFragment(WebPageRedirectionFragment.newInstance("Payments",paymentUrl));
        break;
      // Handled entirely by SettingsApiService; no fragment is shown from here.
      case R.id.llRemoveAccount:
        settingsHelper.logoutAndRedirect();
        break;
      case R.id.llfeedback:
        if (getActivity() != null) {
          // sendEmail takes an array of recipients, so the single feedback address is wrapped in a
          // one-element array.
          String[] toMail = { feedbackEmail };
          IntentHelper.sendEmail(getActivity(),toMail,feedbackSubject);
        }
        break;
        case R.id.llStudentSurvey:
          showFragment(WebPageRedirectionFragment.newInstance("Campusly Student Survey",surveyUrl));
        break;
        case R.id.llEduHelpSite:
          showFragment(WebPageRedirectionFragment.newInstance("Campusly",siteUrl));
        break;

      case R.id.llLearn:
        showFragment(WebPageRedirectionFragment.newInstance("App Features",featuresUrl));
        break;
    }
  }

  public void requestCareerAdvice() {
    RequestData requestData = new RequestData();
    // Joins the stored user name and number with a dash. A stored name N and number 5550100 give
    // "N - 5550100 is requested a call for career advice".
    requestData.setMessage(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY)+" - "+EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY)+" is requested a call for career advice");
    // New requests start with the contacted flag set to false.
    requestData.setContacted(false);
    // Null is passed as the second argument, and this method neither waits for nor inspects the
    // outcome of the post.
    requestRepository.postRequest(requestData, null);
  }

  /**
   * showing  fragment
   */
  public void showFragment(Fragment fragment) {
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    // Using add rather than replace keeps the settings menu under the new fragment inside
    // navigationSettings. addToBackStack records the transaction so it can be popped to show the
    // menu again.
    transaction.add(R.id.navigationSettings, fragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }
}
