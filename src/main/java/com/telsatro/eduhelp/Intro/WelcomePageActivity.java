/*
 * Walks the user through an eight-page intro, using one activity instance per page, and then sends
 * them to the next setup screen. onCreate binds the views, takes the page index from the intent
 * extra and calls redirectToNextPage, which reads stored preferences to decide whether to show a
 * page or leave the intro. Each button click saves the next index and starts a fresh
 * WelcomePageActivity with that index. The last page instead marks the intro finished and opens
 * phone number input.
 */
package com.telsatro.eduhelp.Intro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.ImageUpload.ProfilePhotoUploadActivity;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.navigation.ActivityNavigator;
import com.telsatro.eduhelp.Utils.prefs.SharedPrefsHelper;

public class WelcomePageActivity extends AppCompatActivity {
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnCTA)
    Button btnCTA;
    SharedPrefsHelper preferences;
    String logTag = "WelcomePageActivity";
    /**
     * titles, buttonTexts and headerVisible are parallel arrays that showPage reads at the same
     * index, so each holds eight entries. Any entry added to one must also be added to the other
     * two, and titles.length alone decides which page counts as last.
     */
    String[] titles = {"Hello There!", "Let me quickly explain what we do!", "There are thousands of colleges, educational consultancies, and agents in India", "For a student, it is always very hard to choose the right city, college, and course", "eduHelp has partnerships with a lot of colleges in India. We carefully curate colleges, courses, and fee details and we simplify the process of taking an admission in a college",  "We make sure that student joined the college in a simple and secure way and received proper care, accommodation, and facilities", "You can block your seat or get college details with a tap. We are here to help you to choose your bright future!", "An inclusive platform for all colleges and students"};
    String[] buttonTexts = {"Hello :)", "Ok", "Hm, Interesting!", "Yeah, I know the pain", "Ok", "That's amazing", "Wow, show me the App now!", "Let's Get Started"};
    /**
     * Starts at the last index (7 of 8 entries), so the header shows and the button shows the
     * final text unless the intent passes another index, as onViewClicked does for the next page.
     */
    int currentPage = 7;
    /**
     * Only the final entry is true, so the header appears on the last page alone.
     */
    boolean[] headerVisible = {false, false, false, false, false, false, false, true};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        ButterKnife.bind(this);
        preferences = EduHelpApplication.getSharedPrefsHelper();
        // The intent extra takes priority over the field default. onViewClicked passes the next
        // index this way, and with no extra the default 7 is kept.
        currentPage = getIntent().getIntExtra(AppConstants.WELCOME_SCREEN_COUNT_KEY, currentPage);
        redirectToNextPage();
    }


    /**
     * Checks the branches from top to bottom, so the first match wins and hides every later one.
     * While the intro flag is false, the pages are always shown, whatever else is stored.
     */
    public void redirectToNextPage() {
        if (!preferences.getBoolean(AppConstants.IS_WELCOME_PAGE_FINISHED_KEY)) {
            showPage();
        } else if (preferences.getBoolean(AppConstants.IS_WELCOME_PAGE_FINISHED_KEY) && TextUtils.isEmpty(preferences.getString(AppConstants.USER_NUMBER_KEY))) {
            if (TextUtils.isEmpty(preferences.getString(AppConstants.USER_NUMBER_KEY))) {
                Log.d(logTag, "pageRedirection: number is empty");
            }
            currentPage = titles.length - 1;
            showPage();
        } else if (TextUtils.isEmpty(preferences.getString(AppConstants.USER_NUMBER_KEY))) {
            ActivityNavigator.startActivity(this, PhoneNumberInputActivity.class, true);
        } else if (TextUtils.isEmpty(preferences.getString(AppConstants.USER_NAME_KEY))) {
            ActivityNavigator.startActivity(this, NameInputActivity.class, true);
        } else if (TextUtils.isEmpty(preferences.getString(AppConstants.USER_PROFILE_URL_KEY)) && !preferences.getBoolean(AppConstants.IS_PROFILE_SKIPPED_KEY)) {
            ActivityNavigator.startActivity(this, ProfilePhotoUploadActivity.class, true);
        } else {
            ActivityNavigator.startActivity(this, DashBoardActivity.class, true);
        }

    }

    /**
     * Needs currentPage between 0 and 7. An intent extra outside that range makes the array reads
     * throw ArrayIndexOutOfBoundsException.
     */
    public void showPage() {
        tvTitle.setText(titles[currentPage]);
        if (!headerVisible[currentPage]) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setVisibility(View.VISIBLE);

        }
        btnCTA.setText(buttonTexts[currentPage]);
    }

    @OnClick(R.id.btnCTA)
    public void onViewClicked() {
        // For example, on page 3 this stores 4 and starts a new instance with extra 4. On page 7
        // it stores 8 and takes the else branch, because 7 is not below titles.length - 1.
        preferences.putInt(AppConstants.WELCOME_SCREEN_COUNT_KEY, currentPage + 1);
        if (currentPage < titles.length - 1) {
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants.WELCOME_SCREEN_COUNT_KEY, currentPage + 1);
            ActivityNavigator.startActivity(this, WelcomePageActivity.class, bundle, true);
        } else {
            Log.d(logTag, "onViewClicked: Activated");
            // Once this flag is set, a later redirectToNextPage no longer walks the pages from the
            // first one.
            EduHelpApplication.getSharedPrefsHelper().putBoolean(AppConstants.IS_WELCOME_PAGE_FINISHED_KEY, true);
            ActivityNavigator.startActivity(this, PhoneNumberInputActivity.class, true);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
