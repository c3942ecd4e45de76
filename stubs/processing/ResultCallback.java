package processing;

/** Stand-in for the media engine: the statistics callback under the name the dispatchers use. */
public interface ResultCallback extends p0.p_2 {
    void onStepFailed(ProcessingJob result);

    @Override
    default void d(p0.o_2 statistics) {
        onStepFailed(statistics);
    }
}
