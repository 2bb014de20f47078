/*
 * Lists the dialogs the app can show and maps each one to its text. getDialogContent creates a new
 * DialogOptions on each call, fills in a title, a message and a positive button label for the
 * given constant, and returns it; the enum values themselves carry no data. Every constant
 * declared here has its own case. Only REMOVE_ACCOUNT_FROM_PHONE also sets a negative label.
 */
package com.telsatro.eduhelp.Utils.constants;

import com.telsatro.eduhelp.Utils.dialog.DialogOptions;

/**
 * The constants fall loosely into groups: verification, profile updates, reviews, advisor calls,
 * input validation and empty lists. Their declaration order matters only to ordinal() and
 * values(), which this file does not use.
 */
public enum DialogMessageType {

    VERIFICATION_FAILED ,PROFILE_PHOTO_UPLOAD_SUCCESS , PROFILE_PHOTO_UPLOAD_FAILURE ,
    REVIEW_DESC_DETAILS , REVIEW_SUCCESS , COURSE_WITHOUT_COLLEGES , ADVISOR_CALL ,
    REMOVE_ACCOUNT_FROM_PHONE , CERTIFICATE_UPLOAD_SUCCESS , REQUEST_CALL , BLOCK_SEAT ,
    SETTINGS_REQUEST_CALL ,  MAIL_UPDATE_SUCCESS , NAME_UPDATE_SUCCESS, INVALID_NAME_INPUT,
    INVALID_MAIL_INPUT , INVALID_MOBILE_NUMBER_INPUT , ADMISSIONS_EMPTY_STATE , NOTIFICATION_EMPTY_STATE ,
    FAVOURITES_EMPTY_STATE , REVIEWS_EMPTY_STATE;


    /**
     * The method is static, so callers pass the constant in. A null argument throws
     * NullPointerException at the switch, because Java switches on an enum by calling ordinal().
     */
    public static DialogOptions getDialogContent(DialogMessageType messageType){

        // A new object is built on every call, so a caller may change the returned options without
        // affecting later dialogs.
        DialogOptions dialogOptions = new DialogOptions();

        // Each case returns directly instead of breaking, so no case falls through into the next
        // case's text.
        switch (messageType){
            case VERIFICATION_FAILED:

                dialogOptions.setTitle("Oh snap!");
                // Java joins these two literals into one string, so the space at the start of the
                // second part is what separates the words.
                dialogOptions.setMessage("The SMS verification code used to create the phone auth credential is invalid. Please resend" +
                        " the verification code sms and be sure use the verification code provided by the user");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            // These three success cases share the title and the label and differ only in their
            // message; REVIEW_SUCCESS below uses a different title.
            case PROFILE_PHOTO_UPLOAD_SUCCESS:

                dialogOptions.setTitle("Success");
                dialogOptions.setMessage("Profile photo updated");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case NAME_UPDATE_SUCCESS:

                dialogOptions.setTitle("Success");
                dialogOptions.setMessage("Name updated");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case MAIL_UPDATE_SUCCESS:

                dialogOptions.setTitle("Success");
                dialogOptions.setMessage("Email updated");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case PROFILE_PHOTO_UPLOAD_FAILURE:

                dialogOptions.setTitle("Oh snap!");
                dialogOptions.setMessage("Please select a photo from your gallery");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            // The 50 and 500 character bounds exist here only as message text; this method checks
            // no review length.
            case REVIEW_DESC_DETAILS:

                dialogOptions.setTitle("Oh snap!");
                dialogOptions.setMessage("Please write a good review with more than 50 and less than 500 characters");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case REVIEW_SUCCESS:

                dialogOptions.setTitle("Success!");
                dialogOptions.setMessage("Thanks for writing a review. It will be displayed after review verification. Please check reviews section in Settings to know the status");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case COURSE_WITHOUT_COLLEGES:

                dialogOptions.setTitle("Hey!");
                dialogOptions.setMessage("No colleges are available for this course at this time. We are adding more colleges & courses everyday. Please check back later. If you have any doubts or questions you can chat or talk with us in Settings");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case ADVISOR_CALL:

                dialogOptions.setTitle("Hello from EduHelp Team");
                dialogOptions.setMessage("An eduHelp student advisor will call you in a moment");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            // REQUEST_CALL and SETTINGS_REQUEST_CALL show the same message and differ only in
            // title, so rewording it means changing both cases.
            case REQUEST_CALL:

                dialogOptions.setTitle("Hello");
                dialogOptions.setMessage("An eduHelp Student Advisor will call you in a minute to answer your questions.");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case SETTINGS_REQUEST_CALL:

                dialogOptions.setTitle("Hello from EduHelp Team");
                dialogOptions.setMessage("An eduHelp Student Advisor will call you in a minute to answer your questions.");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case BLOCK_SEAT:

                dialogOptions.setTitle("Hello");
                dialogOptions.setMessage("An eduHelp Student Advisor will call you in a minute to help you block the seat");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            // This is the one case that also sets a negative label, pairing Yes with No for a
            // confirmation.
            case REMOVE_ACCOUNT_FROM_PHONE:

                dialogOptions.setTitle("Oh no!");
                dialogOptions.setMessage("Are you sure you want to remove your account from this phone?");
                dialogOptions.setPositiveText("Yes");
                dialogOptions.setNegativeText("No");

                return dialogOptions;
            case CERTIFICATE_UPLOAD_SUCCESS:

                dialogOptions.setTitle("Certificate Uploaded!");
                dialogOptions.setMessage("Your certificate will get displayed after verification. If the certificate is improper or has bad quality it will not get displayed.");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            // The three invalid-input cases share the title and label and differ only in which
            // field the message names.
            case INVALID_NAME_INPUT:

                dialogOptions.setTitle("Oh snap!");
                dialogOptions.setMessage("Please enter a valid name");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case INVALID_MAIL_INPUT:

                dialogOptions.setTitle("Oh snap!");
                dialogOptions.setMessage("Please enter a valid mail address");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case INVALID_MOBILE_NUMBER_INPUT:

                dialogOptions.setTitle("Oh snap!");
                dialogOptions.setMessage("Please enter a valid mobile number");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            // These are the empty-state cases for the admissions, favourites, notifications and
            // reviews lists. Each case matches by constant, so the cases need not follow the
            // enum's declaration order.
            case ADMISSIONS_EMPTY_STATE:

                dialogOptions.setTitle("Oops!");
                dialogOptions.setMessage("You have not taken any admissions yet");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case FAVOURITES_EMPTY_STATE:

                dialogOptions.setTitle("Oops!");
                dialogOptions.setMessage("You don't have any favorite college yet");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case NOTIFICATION_EMPTY_STATE:

                dialogOptions.setTitle("Oops!");
                dialogOptions.setMessage("You don't have any admission releated notifications yet. You will get notifications once you block your seat.");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
            case REVIEWS_EMPTY_STATE:

                dialogOptions.setTitle("Oh no!");
                dialogOptions.setMessage("You haven't added any reviews yet. Find your favourite colleges and write some reviews now");
                dialogOptions.setPositiveText("Okay");

                return dialogOptions;
        }

        // This line is reached only when a constant has no case above, and none of the current
        // constants does. The result would then hold only whatever DialogOptions sets when it is
        // constructed.
        return dialogOptions;
    }
}
