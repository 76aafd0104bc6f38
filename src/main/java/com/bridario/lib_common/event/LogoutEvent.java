package com.bridario.lib_common.event;

/**
 * The user logged out: the tabs reset to the logged-out state.
 */
public class LogoutEvent {
}
