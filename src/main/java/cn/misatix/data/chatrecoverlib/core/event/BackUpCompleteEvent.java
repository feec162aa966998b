package cn.misatix.data.chatrecoverlib.core.event;

/**
 * Posted on RxBus when a phone backup has finished, so the backup screen reads it.
 */
public class BackUpCompleteEvent {
}
