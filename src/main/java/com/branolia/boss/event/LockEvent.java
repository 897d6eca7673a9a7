/*
 * Empty event type; it carries no data, so only its type matters.
 */
package com.branolia.boss.event;

public class LockEvent {
}
