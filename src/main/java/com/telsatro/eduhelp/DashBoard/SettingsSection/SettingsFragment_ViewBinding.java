/*
 * Binds SettingsFragment's twenty clickable rows and its navigation container from the inflated
 * layout. For each row, the constructor finds the view, checks that it is a LinearLayout, stores
 * it on the fragment and keeps its own reference. It then attaches a debouncing click listener
 * that calls back into the fragment. unbind reverses this: it nulls the fragment's view fields,
 * detaches each listener and drops the kept references. It may run only once.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsatro.eduhelp.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private SettingsFragment target;

  /**
   * One reference per clickable row, held only so unbind can remove the listener attached here.
   * navigationSettings has none because it takes no clicks.
   */
  private View viewAccount;
  private View viewReviews;
  private View viewCertificates;
  private View viewAdmissions;
  private View viewFavouriteColleges;
  private View viewChooseCity;
  private View viewNotifications;
  private View viewFAQ;
  private View viewChat;
  private View viewCareerAdvice;
  private View viewShare;
  private View viewRateUs;
  private View viewAbout;
  private View viewContact;
  private View viewPayment;
  private View viewRemoveAccount;
  private View viewFeedback;
  private View viewStudentSurvey;
  private View viewSite;
  private View viewLearn;

  /**
   * Runs from ButterKnife.bind in SettingsFragment.onCreateView after inflation, so every id must
   * already be present in fragment_settings.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each row follows the same steps. findRequiredView throws if the id is missing from the
    // layout, and castView throws if the view is not a LinearLayout. The quoted text names the
    // field and handler for those error messages.
    view = Utils.findRequiredView(source, R.id.llAccount, "field 'llAccount' and method 'onViewClicked'");
    target.llAccount = Utils.castView(view, R.id.llAccount, "field 'llAccount'", LinearLayout.class);
    viewAccount = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the current click has been handled and clicks are re-enabled on a later main-thread pass. A
    // fast double tap therefore does not stack two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view lets SettingsFragment.onViewClicked(View) choose the action by
        // its id; for this row that is MyAccountFragment.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llReviews, "field 'llReviews' and method 'onViewClicked'");
    target.llReviews = Utils.castView(view, R.id.llReviews, "field 'llReviews'", LinearLayout.class);
    viewReviews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The certificates, admissions and favourite colleges rows (this block and the next two) each
    // open their own fragment through showFragment.
    view = Utils.findRequiredView(source, R.id.llCertificates, "field 'llCertificates' and method 'onViewClicked'");
    target.llCertificates = Utils.castView(view, R.id.llCertificates, "field 'llCertificates'", LinearLayout.class);
    viewCertificates = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAdmissions, "field 'llAdmissions' and method 'onViewClicked'");
    target.llAdmissions = Utils.castView(view, R.id.llAdmissions, "field 'llAdmissions'", LinearLayout.class);
    viewAdmissions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFavouriteColleges, "field 'llFavouriteColleges' and method 'onViewClicked'");
    target.llFavouriteColleges = Utils.castView(view, R.id.llFavouriteColleges, "field 'llFavouriteColleges'", LinearLayout.class);
    viewFavouriteColleges = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChooseCity, "field 'llChooseCity' and method 'onViewClicked'");
    target.llChooseCity = Utils.castView(view, R.id.llChooseCity, "field 'llChooseCity'", LinearLayout.class);
    viewChooseCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNotifications, "field 'llNotifications' and method 'onViewClicked'");
    target.llNotifications = Utils.castView(view, R.id.llNotifications, "field 'llNotifications'", LinearLayout.class);
    viewNotifications = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike every other row, the notifications row calls the no-argument overload, which
        // shows NotificationsFragment without going through the id switch.
        target.onViewClicked();
      }
    });
    // The FAQ and chat rows open the in-app web page fragment with their own titles and addresses.
    view = Utils.findRequiredView(source, R.id.llFAQ, "field 'llFAQ' and method 'onViewClicked'");
    target.llFAQ = Utils.castView(view, R.id.llFAQ, "field 'llFAQ'", LinearLayout.class);
    viewFAQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChat, "field 'llChat' and method 'onViewClicked'");
    target.llChat = Utils.castView(view, R.id.llChat, "field 'llChat'", LinearLayout.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This row triggers two side effects in the fragment, an admin SMS and a posted request,
    // instead of a fragment change.
    view = Utils.findRequiredView(source, R.id.llCareerAdvice, "field 'llCareerAdvice' and method 'onViewClicked'");
    target.llCareerAdvice = Utils.castView(view, R.id.llCareerAdvice, "field 'llCareerAdvice'", LinearLayout.class);
    viewCareerAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share and rate rows start platform intents, which the fragment skips when it has no
    // activity.
    view = Utils.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.llShare, "field 'llShare'", LinearLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRateUs, "field 'llRateUs' and method 'onViewClicked'");
    target.llRateUs = Utils.castView(view, R.id.llRateUs, "field 'llRateUs'", LinearLayout.class);
    viewRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like FAQ and chat, the about, contact and payment rows open the web page fragment.
    view = Utils.findRequiredView(source, R.id.llAbout, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.llAbout, "field 'llAbout'", LinearLayout.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llContact, "field 'llContact' and method 'onViewClicked'");
    target.llContact = Utils.castView(view, R.id.llContact, "field 'llContact'", LinearLayout.class);
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPayment, "field 'llPayment' and method 'onViewClicked'");
    target.llPayment = Utils.castView(view, R.id.llPayment, "field 'llPayment'", LinearLayout.class);
    viewPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remove-account row is handled by SettingsApiService.logoutAndRedirect.
    view = Utils.findRequiredView(source, R.id.llRemoveAccount, "field 'llRemoveAccount' and method 'onViewClicked'");
    target.llRemoveAccount = Utils.castView(view, R.id.llRemoveAccount, "field 'llRemoveAccount'", LinearLayout.class);
    viewRemoveAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The container gets no listener. It only serves as the place showFragment adds fragments
    // into, so unbind needs no kept reference for it.
    target.navigationSettings = Utils.findRequiredViewAsType(source, R.id.navigationSettings, "field 'navigationSettings'", FrameLayout.class);
    // The feedback row sends an email intent to the single feedback address.
    view = Utils.findRequiredView(source, R.id.llfeedback, "field 'llfeedback' and method 'onViewClicked'");
    target.llfeedback = Utils.castView(view, R.id.llfeedback, "field 'llfeedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The survey, site and learn rows (this block and the next two) open the web page fragment
    // with their own titles.
    view = Utils.findRequiredView(source, R.id.llStudentSurvey, "field 'llStudentSurvey' and method 'onViewClicked'");
    target.llStudentSurvey = Utils.castView(view, R.id.llStudentSurvey, "field 'llStudentSurvey'", LinearLayout.class);
    viewStudentSurvey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEduHelpSite, "field 'llEduHelpSite' and method 'onViewClicked'");
    target.llEduHelpSite = Utils.castView(view, R.id.llEduHelpSite, "field 'llEduHelpSite'", LinearLayout.class);
    viewSite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A new row needs its id in the fragment's @OnClick list and a case in its switch, plus a
    // matching block here and clean-up in unbind.
    view = Utils.findRequiredView(source, R.id.llLearn, "field 'llLearn' and method 'onViewClicked'");
    target.llLearn = Utils.castView(view, R.id.llLearn, "field 'llLearn'", LinearLayout.class);
    viewLearn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the method clear the field and still use the old
    // value to null the fragment's view fields.
    SettingsFragment target = this.target;
    // Each bind allows exactly one unbind; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-one bound fields, the twenty rows plus navigationSettings, are nulled so the
    // fragment does not hold the destroyed view hierarchy. They read as null after onDestroyView.
    target.llAccount = null;
    target.llReviews = null;
    target.llCertificates = null;
    target.llAdmissions = null;
    target.llFavouriteColleges = null;
    target.llChooseCity = null;
    target.llNotifications = null;
    target.llFAQ = null;
    target.llChat = null;
    target.llCareerAdvice = null;
    target.llShare = null;
    target.llRateUs = null;
    target.llAbout = null;
    target.llContact = null;
    target.llPayment = null;
    target.llRemoveAccount = null;
    target.navigationSettings = null;
    target.llfeedback = null;
    target.llStudentSurvey = null;
    target.llEduHelpSite = null;
    target.llLearn = null;

    // Listeners are removed through the kept references, which still point at the views even
    // though the fragment's fields are already null. Removing them drops each listener's hold on
    // the fragment.
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewReviews.setOnClickListener(null);
    viewReviews = null;
    viewCertificates.setOnClickListener(null);
    viewCertificates = null;
    viewAdmissions.setOnClickListener(null);
    viewAdmissions = null;
    viewFavouriteColleges.setOnClickListener(null);
    viewFavouriteColleges = null;
    viewChooseCity.setOnClickListener(null);
    viewChooseCity = null;
    viewNotifications.setOnClickListener(null);
    viewNotifications = null;
    viewFAQ.setOnClickListener(null);
    viewFAQ = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewCareerAdvice.setOnClickListener(null);
    viewCareerAdvice = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewRateUs.setOnClickListener(null);
    viewRateUs = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewPayment.setOnClickListener(null);
    viewPayment = null;
    viewRemoveAccount.setOnClickListener(null);
    viewRemoveAccount = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewStudentSurvey.setOnClickListener(null);
    viewStudentSurvey = null;
    viewSite.setOnClickListener(null);
    viewSite = null;
    viewLearn.setOnClickListener(null);
    viewLearn = null;
  }
}
