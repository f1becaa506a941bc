/*
 * Custom permission name strings that the app declares, kept as constants in the nested permission
 * class.
 */
package cn.raltevo.user;

public final class Manifest {

    public final static class permission {
        public static final String JPUSH_MESSAGE = "cn.raltevo.user.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "cn.raltevo.user.permission.RECEIVE_MSG";
        public static final String INCOMING_CALL = "cn.raltevo.user.permission.INCOMING_CALL";
    }
}
