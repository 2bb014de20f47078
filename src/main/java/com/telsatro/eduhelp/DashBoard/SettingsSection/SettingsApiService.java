/*
 * Backs the settings actions: sending the administrator an SMS that asks for a call back, and
 * logging the user out. sendAdminSms builds the payload from SmsSender's fixed api key, number and
 * sender together with the stored user name and number. It shows a progress dialog and passes this
 * object as the listener. For request code 1, the callbacks show a confirmation dialog on a
 * "success" status and close the progress dialog in each outcome. logoutAndRedirect asks first,
 * then clears shared preferences and opens the welcome page.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.app.Activity;
import android.util.Log;

import com.telsatro.eduhelp.Intro.WelcomePageActivity;
import com.telsatro.eduhelp.Model.SMSPayload;
import com.telsatro.eduhelp.Model.SMSResponse;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.navigation.ActivityNavigator;
import com.telsatro.eduhelp.Utils.sms.SmsSender;

import droidmentor.helper.Retrofit.APIListener;

import retrofit2.Response;

public class SettingsApiService implements APIListener {

    /**
     * Log tag used by every callback below.
     */
    String tag = "SettingsAPIService";

    Activity activity;
    SmsSender smsMessenger;
    ProgressHelper loadingDialog;
    DialogHelper dialogHelper;

    public SettingsApiService(Activity activity) {
        this.activity = activity;
        smsMessenger = new SmsSender();
        loadingDialog = new ProgressHelper(activity);
        dialogHelper = new DialogHelper(activity);
    }


    public void sendAdminSms() {

        SMSPayload smsPayload = new SMSPayload();
        smsPayload.setApikey(SmsSender.apiKey);
        smsPayload.setNumbers(SmsSender.adminNumber);
        smsPayload.setSender(SmsSender.senderId);

        // Name and number are read from shared preferences at send time, so the message reflects
        // whatever is currently stored.
        String name = EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY);
        String number = EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY);

        String message = SmsSender.buildCallRequestMessage(name, number);

        smsPayload.setMessage(message);
        // The progress dialog stays up until onSuccess, onFailure or onNetworkFailure dismisses
        // it.
        loadingDialog.show();
        // Request code 1 is the value onSuccess checks before reading the body as an SMSResponse.
        smsMessenger.sendSms(activity, smsPayload, 1, this);
    }


    //after confirmation, clears the stored data and returns to the welcome page
    public void logoutAndRedirect() {
        dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.REMOVE_ACCOUNT_FROM_PHONE), new DialogHelper.DialogListener() {
            @Override
            public void onPositiveClick(int which) {
                // Preferences are cleared before navigating, so the welcome page starts with no
                // stored user values.
                EduHelpApplication.getSharedPrefsHelper().clear();
                ActivityNavigator.startActivity(activity, WelcomePageActivity.class, true);

            }

            @Override
            public void onNegativeClick(int which) {

            }

            @Override
            public void onNeutralClick(int which) {

            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Response response, Object responseBody) {
        // Only request code 1 is handled. Its body is cast to SMSResponse, matching the call made
        // in sendAdminSms.
        if (requestCode == 1) {
            SMSResponse smsResponse = (SMSResponse) responseBody;

            // A "failure" status is only logged, and any other status does nothing. The dialog at
            // the end still closes in both cases.
            if (smsResponse != null) {
                if (smsResponse.getStatus().equals("success")) {
                    Log.d(tag, "onSuccess Admin: SMS sent");
                    dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.SETTINGS_REQUEST_CALL), new DialogHelper.DialogListener() {
                        @Override
                        public void onPositiveClick(int which) {

                        }

                        @Override
                        public void onNegativeClick(int which) {

                        }

                        @Override
                        public void onNeutralClick(int which) {

                        }
                    });
                } else if (smsResponse.getStatus().equals("failure")) {
                    Log.d(tag, "onSuccess Admin: SMS fails");
                }
            }
            // Runs whether the body was null or had either status, so the progress dialog shown in
            // sendAdminSms always closes for code 1.
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int requestCode, Throwable throwable) {
        Log.d(tag, "onFailure: ");
        // Closing here keeps the progress dialog from staying open after a failed request.
        loadingDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(int requestCode) {
        Log.d(tag, "onNetworkFailure: ");
        loadingDialog.dismiss();
    }
}
