package cn.misatix.data.chatrecoverlib.core.event;

/**
 * Posted on RxBus to have the app's log file uploaded.
 */
public class UploadLogFileEvent {
}
