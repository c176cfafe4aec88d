// Stand-in for the Mob SMS SDK's event receiver: afterEvent(event, result, data) on the main thread.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
