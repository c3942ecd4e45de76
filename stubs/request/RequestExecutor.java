package request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import callback.BaseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the app's small HTTP helper, on OkHttp. The system property yinpin.server
 * replaces the https://api.example prefix of every address.
 */
public class RequestExecutor {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final RequestParams params;

    public RequestExecutor(RequestParams params) {
        this.params = params;
    }

    public <T> void enqueue(BaseCallback<T> callback) {
        String url = params.url.replace("https://api.example", System.getProperty("yinpin.server", "https://api.example"));
        Request.Builder request = new Request.Builder().url(url);
        if (params.params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : params.params.entrySet()) {
                if (field.getValue() != null) form.add(field.getKey(), field.getValue());
            }
            request.post(form.build());
        }
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    T result = callback.parseNetworkResponse(response, 0);
                    main.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }

    public <T> void execute(BaseCallback<T> callback) {
        enqueue(callback);
    }
}
