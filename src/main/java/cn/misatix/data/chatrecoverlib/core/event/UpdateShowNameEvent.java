package cn.misatix.data.chatrecoverlib.core.event;

/**
 * Posted on RxBus when a person's voices were given a new name, so the voice lists show it.
 */
public class UpdateShowNameEvent {
}
