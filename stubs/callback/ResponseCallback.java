package callback;

/** Stand-in for the app's small HTTP helper: BaseCallback under its other name. */
public abstract class ResponseCallback<T> extends BaseCallback<T> {
}
