package com.bridario.lib_common.event;

/**
 * A payment went through: the buy-VIP screen closes.
 */
public class CloseActivityEvent {
}
