/*
 * Sends SMS messages about a course and a college, and reports the result to the user. The four
 * send methods each build an SMSPayload with the sender's API key and sender id. Codes 1 and 3
 * text the user's stored number and show a loading dialog. Codes 2 and 4 text the admin number,
 * include the user's name and number in the message, and show no dialog. The same instance
 * receives every callback, and the request code tells onSuccess which send it is answering: user
 * sends get a confirmation dialog on "success", while admin sends are only logged.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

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

public class CourseSmsSender implements APIListener {

    /**
     * Used as the log tag for every callback in this class.
     */
    String tag = "AboutCourseAPIService";
    SmsSender smsSender;
    Activity activity;
    ProgressHelper loadingDialog;
    DialogHelper dialogHelper;

    /**
     * The Activity is kept for the dialogs and for the Toast in onFailure. Each instance builds
     * its own SmsSender, progress dialog and message dialog.
     */
    public CourseSmsSender(Activity activity) {
        this.activity = activity;
        smsSender = new SmsSender();
        loadingDialog = new ProgressHelper(activity);
        dialogHelper = new DialogHelper(activity);
    }

    public void sendRequestCallSms(String courseName, String collegeName){
        SMSPayload smsPayload = new SMSPayload();
        smsPayload.setApikey(smsSender.apiKey);
        // The recipient is the user's number as saved in shared preferences under USER_NUMBER_KEY.
        smsPayload.setNumbers(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY));
        smsPayload.setSender(smsSender.senderId);
        smsPayload.setMessage(SmsSender.buildInterestMessage(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY), courseName, collegeName));
        //Sms user
        loadingDialog.show();
        // Request code 1 routes the response to case 1 in onSuccess, which dismisses the loading
        // dialog shown just above.
        smsSender.sendSms(activity, smsPayload, 1, this);
    }

    public void sendAdminRequestCallSms(String courseName, String collegeName){
        SMSPayload smsPayload = new SMSPayload();
        smsPayload.setApikey(smsSender.apiKey);
        // sms Admin
        smsPayload.setNumbers(smsSender.adminNumber);
        smsPayload.setSender(smsSender.senderId);
        // Unlike the user message, this one carries the user's stored name and number, so the
        // admin can reach the user.
        smsPayload.setMessage(SmsSender.buildAdvisorCourseInterestMessage(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY),
                EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY), courseName, collegeName));
        //Sms admin
        smsSender.sendSms(activity, smsPayload,2, this);
    }

    public void sendBlockSeatSms(String courseName, String collegeName){
        SMSPayload smsPayload = new SMSPayload();
        smsPayload.setApikey(smsSender.apiKey);
        smsPayload.setNumbers(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY));
        smsPayload.setSender(smsSender.senderId);
        smsPayload.setMessage(SmsSender.buildBlockSeatMessage(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY), courseName, collegeName));
        //Sms user
        loadingDialog.show();
        // Request code 3 routes the response to case 3, which shows the BLOCK_SEAT dialog on
        // success and then dismisses the loading dialog.
        smsSender.sendSms(activity, smsPayload, 3, this);
    }

    public void sendAdminBlockSeatSms(String courseName, String collegeName){
        SMSPayload smsPayload = new SMSPayload();
        smsPayload.setApikey(smsSender.apiKey);
        // sms Admin
        smsPayload.setNumbers(smsSender.adminNumber);
        smsPayload.setSender(smsSender.senderId);
        // Same payload shape as sendAdminRequestCallSms, but with the blocking message; request
        // code 4 only logs the result.
        smsPayload.setMessage(SmsSender.buildAdvisorBlockingMessage(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NAME_KEY),
                EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.USER_NUMBER_KEY), courseName, collegeName));
        //Sms admin
        smsSender.sendSms(activity, smsPayload, 4, this);
    }

    /**
     * Each case casts resultObj to SMSResponse. A null result skips the status checks, and a
     * status other than "success" or "failure" is ignored without a log line. A null status throws
     * when equals is called on it.
     */
    @Override
    public void onSuccess(int requestCode, Response response, Object resultObj) {
        switch (requestCode) {
            case 1:
                SMSResponse smsResponse = (SMSResponse) resultObj;
                if(smsResponse != null) {
                    if (smsResponse.getStatus().equals("success")) {
                        Log.d(tag, "onSuccess User: SMS sent");
                        // The listener's callbacks are all empty, so the dialog only informs the
                        // user and every button just closes it.
                        dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.REQUEST_CALL), new DialogHelper.DialogListener() {
                            @Override
                            public void onPositiveClick(int type) {

                            }

                            @Override
                            public void onNegativeClick(int type) {

                            }

                            @Override
                            public void onNeutralClick(int type) {

                            }
                        });
                    }
                    else if (smsResponse.getStatus().equals("failure")) {
                        Log.d(tag, "onSuccess User: SMS fails");
                    }
                }
                // Runs whatever the status is, even for a null response, so the dialog shown in
                // sendRequestCallSms is always closed on a successful round trip.
                loadingDialog.dismiss();
                break;
            // Admin sends never showed the loading dialog, so cases 2 and 4 do not dismiss it.
            case 2:
                SMSResponse smsResponseAdmin = (SMSResponse) resultObj;
                if(smsResponseAdmin != null) {
                    if (smsResponseAdmin.getStatus().equals("success")) {
                        Log.d(tag, "onSuccess Admin: SMS sent");
                    }
                    else if (smsResponseAdmin.getStatus().equals("failure")) {
                        Log.d(tag, "onSuccess Admin: SMS fails");
                    }
                }
                break;
            case 3:
                SMSResponse smsBlockSeatResponse = (SMSResponse) resultObj;
                if(smsBlockSeatResponse != null) {
                    if (smsBlockSeatResponse.getStatus().equals("success")) {
                        Log.d(tag, "onSuccess User: SMS sent");
                        dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.BLOCK_SEAT), new DialogHelper.DialogListener() {
                            @Override
                            public void onPositiveClick(int type) {

                            }

                            @Override
                            public void onNegativeClick(int type) {

                            }

                            @Override
                            public void onNeutralClick(int type) {

                            }
                        });

                    }
                    else if (smsBlockSeatResponse.getStatus().equals("failure")) {
                        Log.d(tag, "onSuccess User: SMS fails");
                    }
                }
                loadingDialog.dismiss();
                break;
            case 4:
                SMSResponse smsAdminBlockSeatResponse = (SMSResponse) resultObj;
                if(smsAdminBlockSeatResponse != null) {
                    if (smsAdminBlockSeatResponse.getStatus().equals("success")) {
                        Log.d(tag, "onSuccess Admin: SMS sent");
                    }
                    else if (smsAdminBlockSeatResponse.getStatus().equals("failure")) {
                        Log.d(tag, "onSuccess Admin: SMS fails");
                    }
                }
                break;
        }
    }

    /**
     * Dismisses for every request code, including admin sends that never showed the dialog, and
     * tells the user when their own text (codes 1 and 3) was not sent.
     */
    @Override
    public void onFailure(int requestCode, Throwable t) {
        Log.d(tag, "onFailure: ", t);
        loadingDialog.dismiss();
        if (requestCode == 1 || requestCode == 3) {
            Toast.makeText(activity, AppConstants.NETWORK_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the dialog for every request code but, unlike onFailure, shows no Toast.
     */
    @Override
    public void onNetworkFailure(int requestCode) {
        Log.d(tag, "onNetworkFailure: ");
        loadingDialog.dismiss();
    }
}
