package callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for the app's small HTTP helper: parseNetworkResponse runs on the worker thread,
 * onResponse and onError on the main thread.
 */
public abstract class BaseCallback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onResponse(T response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
