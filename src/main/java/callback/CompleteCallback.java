/*
 * A single method receives the connected service and the task source to complete.
 */
package callback;

/**
 * A remote call: it runs with the connected client and completes the call's task.
 */
public interface CompleteCallback {
    void onComplete(Object service, Object taskSource);
}
