/*
 * Empty event; posting it makes a registered ClipActivity rescan its clip directory.
 */
package com.branolia.boss.event;

public class NotifyEvent {
}
