/*
 * Empty event type with no fields; instances carry no data beyond their class.
 */
package com.evtavik.skbapp.redpacket.event;

public class PhotoDeleteEvent {
}
