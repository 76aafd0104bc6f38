package com.bridario.lib_common.event;

/**
 * The user protocol was accepted: the start-up chain goes on.
 */
public class EnterAppEvent {
}
