package p0;

/** Stand-in for the media engine (an FFmpeg wrapper): completion callback of a run. */
public interface e {
    void a(d_2 result);
}
