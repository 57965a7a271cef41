// Stand-in for Firebase Instance ID (not served here): the result of getInstanceId().
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
