package cn.misatix.data.http.core.event;

/**
 * Posted once an engineer order was placed, so order screens reload.
 */
public class EngineerOrderEvent {
}
