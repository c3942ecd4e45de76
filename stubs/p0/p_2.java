package p0;

/** Stand-in for the media engine (an FFmpeg wrapper): statistics callback, called while a run goes on. */
public interface p_2 {
    void d(o_2 statistics);
}
