package p0;

/** Stand-in for the media engine (an FFmpeg wrapper): statistics of a run, the media time processed so far. */
public class o_2 implements processing.ProcessingJob {
    private final long time;

    public o_2(long time) {
        this.time = time;
    }

    @Override public long getTime() { return time; }
}
