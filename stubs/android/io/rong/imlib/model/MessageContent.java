// Stand-in for RongCloud IMLib (io.rong.imlib), not the real SDK: only the members the app calls.
package io.rong.imlib.model;

/** Body of a chat message (text or location). */
public abstract class MessageContent {
}
