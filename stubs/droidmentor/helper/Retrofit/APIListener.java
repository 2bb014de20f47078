// Stand-in for droidmentor's Retrofit helper APIListener: the three outcomes of an API call, tagged by request code.
package droidmentor.helper.Retrofit;

import retrofit2.Response;

public interface APIListener {
    void onSuccess(int requestCode, Response response, Object result);

    void onFailure(int requestCode, Throwable throwable);

    void onNetworkFailure(int requestCode);
}
