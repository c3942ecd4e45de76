package processing;

/** Stand-in for the media engine: a finished run under the name the dispatchers use. */
public interface TaskResult {
    int getReturnCode();

    boolean isSuccess();

    String getOutput();
}
