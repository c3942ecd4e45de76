package processing;

/** Stand-in for the media engine: the completion callback under the name the dispatchers use. */
public interface TaskCallback extends p0.e {
    void onStepDone(TaskResult result);

    @Override
    default void a(p0.d_2 result) {
        onStepDone(result);
    }
}
