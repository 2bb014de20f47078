/*
 * Sends two SMS notices when a user shows interest in a college: one to the user's own stored
 * number and one to the admin number naming the user. Each send builds an SMSPayload from
 * SmsSender's static key and sender id plus the user name and number read from shared preferences,
 * then passes it to SmsSender with a request code (1 for the user, 2 for the admin) and this
 * object as the callback. onSuccess branches on that code: only the user reply can open the
 * request-call dialog and closes the progress indicator that sendUserSms opened, while the admin
 * reply is only logged. Both failure callbacks dismiss the progress indicator.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import android.app.Activity;
import android.util.Log;

import com.telsatro.eduhelp.Model.SMSPayload;
import com.telsatro.eduhelp.Model.SMSResponse;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.sms.SmsSender;

import droidmentor.helper.Retrofit.APIListener;

import retrofit2.Response;

public class CollegeSmsSender implements APIListener {
    Activity activity;
    SmsSender smsSender;
    ProgressHelper progressHelper;
    /**
     * Shows the request-call dialog once the user's SMS reports success.
     */
    DialogHelper callRequestHelper;
    String tag = "AboutCollegeAPIService";

    public CollegeSmsSender(Activity activity) {
        this.activity = activity;
        smsSender = new SmsSender();
        progressHelper = new ProgressHelper(activity);
        callRequestHelper = new DialogHelper(activity);
    }


    /**
     * Shows progress before sending; it is dismissed by the case 1 branch of onSuccess or by
     * either failure callback.
     */
    public void sendUserSms(String collegeName) {
        SMSPayload payload = new SMSPayload();
        payload.setApikey(SmsSender.apiKey);
        payload.setNumbers(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY));
        payload.setSender(SmsSender.senderId);
        payload.setMessage(SmsSender.buildCollegeInterestMessage(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY), collegeName));
        progressHelper.show();
        // Request code 1 routes the reply to the user branch of onSuccess.
        smsSender.sendSms(activity, payload, 1, this);
    }

    /**
     * Shows no progress indicator; the message carries the user's name and number along with the
     * college, and request code 2 routes the reply to the admin branch.
     */
    public void sendAdminSms(String collegeName) {
        SMSPayload payload = new SMSPayload();
        payload.setApikey(SmsSender.apiKey);
        payload.setNumbers(SmsSender.adminNumber);
        payload.setSender(SmsSender.senderId);
        payload.setMessage(SmsSender.buildAdvisorInterestMessage(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY), EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY), collegeName));
        smsSender.sendSms(activity, payload, 2, this);
    }


    @Override
    public void onSuccess(int requestCode, Response response, Object data) {
        switch (requestCode) {
            case 1:
                // A null result skips the status checks but still reaches the dismiss below.
                SMSResponse smsResponse = (SMSResponse) data;
                if (smsResponse != null) {
                    // Only an exact "success" shows the dialog; any status other than "success" or
                    // "failure" is passed over without a log line.
                    if (smsResponse.getStatus().equals("success")) {
                        Log.d(tag, "onSuccess User: SMS sent");
                        // All three button callbacks are empty, so the dialog only informs the
                        // user.
                        callRequestHelper.show(DialogMessageType.getDialogContent(DialogMessageType.REQUEST_CALL), new DialogHelper.DialogListener() {
                            @Override
                            public void onPositiveClick(int id) {

                            }

                            @Override
                            public void onNegativeClick(int id) {

                            }

                            @Override
                            public void onNeutralClick(int id) {

                            }
                        });
                    } else if (smsResponse.getStatus().equals("failure")) {
                        Log.d(tag, "onSuccess User: SMS fails");
                    }
                }
                // Runs whatever the status was, after the dialog has been asked to show.
                progressHelper.dismiss();
                break;
            // There is nothing to dismiss here because sendAdminSms never showed progress.
            case 2:
                SMSResponse adminSmsResponse = (SMSResponse) data;
                if (adminSmsResponse != null) {
                    if (adminSmsResponse.getStatus().equals("success")) {
                        Log.d(tag, "onSuccess Admin: SMS sent");
                    } else if (adminSmsResponse.getStatus().equals("failure")) {
                        Log.d(tag, "onSuccess Admin: SMS fails");
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Throwable th) {
        // The throwable is not logged, and the dismiss runs for either request code.
        Log.d(tag, "onFailure: ");
        progressHelper.dismiss();

    }

    @Override
    public void onNetworkFailure(int requestCode) {
        // Handled the same way as onFailure: log, then dismiss progress.
        Log.d(tag, "onNetworkFailure: ");
        progressHelper.dismiss();

    }
}
