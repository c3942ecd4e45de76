package p0;

/** Stand-in for the media engine (an FFmpeg wrapper): a finished run. */
public class d_2 implements processing.TaskResult {
    private final int returnCode;
    private final String output;

    public d_2(int returnCode, String output) {
        this.returnCode = returnCode;
        this.output = output;
    }

    @Override public int getReturnCode() { return returnCode; }
    @Override public boolean isSuccess() { return returnCode == 0; }
    @Override public String getOutput() { return output; }
}
