/*
 * Names the shared-preferences file and the keys for logged-in, resume and first-launch state.
 */
package cn.raltevo.user.contants;

/** Preference file name and keys. */
public class SPConstants {
    public static final String SHARED_PREFERENCE_NAME = "raltevo_user";
    public static final String HAS_LOGGED = "has_logged";
    public static final String HAS_RESUME = "has_resume";
    public static final String IS_FIRST_LAUNCH = "is_first_launch";
}
