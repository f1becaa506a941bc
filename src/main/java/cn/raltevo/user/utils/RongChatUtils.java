/*
 * Declares a public utility class that has no fields or methods.
 */
package cn.raltevo.user.utils;

public class RongChatUtils {
}
