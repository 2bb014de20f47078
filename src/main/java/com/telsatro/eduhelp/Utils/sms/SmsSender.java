/*
 * Holds the gateway settings as static fields, static builders that compose the user and advisor
 * message texts, and sendSms, which checks the network, builds a Retrofit client for BASE_URL and
 * posts the payload as a form. The builders nest: the course and blocking forms pass a longer
 * college phrase into the plain ones, so every advisor text shares the shape "name - number is
 * interested in ...". Results reach an APIListener, tagged with the caller's request code.
 */
package com.telsatro.eduhelp.Utils.sms;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telsatro.eduhelp.Model.SMSPayload;
import com.telsatro.eduhelp.Model.SMSResponse;
import com.telsatro.eduhelp.Utils.NetworkUtils;

import droidmentor.helper.Retrofit.APIListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends text messages through the SMS gateway's HTTP API and builds the messages the screens
 * send. The gateway address and account are settings: static, not final.
 */
public class SmsSender {

    /**
     * Retrofit needs a base URL that ends in a slash to resolve the relative path send/ against
     * it.
     */
    public static String BASE_URL = "https://api.textlocal.in/";
    // Placeholder: the real key is never kept in the source.
    public static String apiKey = "placeholder-api-key";
    public static String senderId = "EDUHLP";
    public static String adminNumber = "910000000000";

    interface SmsApi {
        @FormUrlEncoded
        @POST("send/")
        Call<SMSResponse> send(@Field("apikey") String apikey, @Field("numbers") String numbers,
                               @Field("sender") String sender, @Field("message") String message);
    }

    public static String buildCollegeInterestMessage(String name, String college) {
        return "Hi " + name + ", thank you for your interest in " + college + ". Our advisor will call you shortly.";
    }

    public static String buildInterestMessage(String name, String course, String college) {
        // The course is folded into the college phrase, so "B.Tech (CSE)" and "Alpha Institute"
        // yield "...interest in B.Tech (CSE) in Alpha Institute. Our advisor...".
        return buildCollegeInterestMessage(name, course + " in " + college);
    }

    public static String buildBlockSeatMessage(String name, String course, String college) {
        return "Hi " + name + ", we have received your request to block a seat in " + course + " in " + college + ". Our advisor will call you shortly.";
    }

    public static String buildAdvisorInterestMessage(String name, String number, String college) {
        return name + " - " + number + " is interested in " + college;
    }

    public static String buildAdvisorCourseInterestMessage(String name, String number, String course, String college) {
        return buildAdvisorInterestMessage(name, number, course + " in " + college);
    }

    public static String buildAdvisorBlockingMessage(String name, String number, String course, String college) {
        // For example, Asha, 9876543210, B.Tech (CSE) and Alpha Institute give "Asha - 9876543210
        // is interested in BLOCKING B.Tech (CSE) in Alpha Institute".
        return buildAdvisorInterestMessage(name, number, "BLOCKING " + course + " in " + college);
    }

    public static String buildCallRequestMessage(String name, String number) {
        return name + " - " + number + " has requested a call for career advice";
    }

    /**
     * No network gives onNetworkFailure, a transport error onFailure, and any answer onSuccess with
     * the parsed SMSResponse (null when the body could not be read).
     */
    public void sendSms(Activity activity, SMSPayload payload, final int requestCode, final APIListener listener) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            listener.onNetworkFailure(requestCode);
            return;
        }
        // Retrofit calls back on the main thread by itself only on a device; it is asked to here.
        SmsApi api = new Retrofit.Builder().baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(SmsApi.class);
        // A new client is built for each call. The payload supplies all four form fields, so the
        // static apiKey and senderId are not read here, and enqueue returns at once, with the
        // result arriving later.
        api.send(payload.getApikey(), payload.getNumbers(), payload.getSender(), payload.getMessage()).enqueue(new Callback<SMSResponse>() {
            @Override
            public void onResponse(Call<SMSResponse> call, Response<SMSResponse> response) {
                // onResponse also fires for HTTP error statuses, so a listener must inspect the
                // Response and not only the body.
                listener.onSuccess(requestCode, response, response.body());
            }

            @Override
            public void onFailure(Call<SMSResponse> call, Throwable t) {
                listener.onFailure(requestCode, t);
            }
        });
    }
}
