package f2;

/** Stand-in for a runtime-permission library: permission names and groups. */
public final class d_2 {
    public static final class a_2 {
        /** The storage group. */
        public static final String[] a = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
