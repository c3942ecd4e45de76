package processing;

/** Stand-in for the media engine: statistics of a run (media time processed, in ms). */
public interface ProcessingJob {
    long getTime();
}
